/*
 * Checks the base handler, without a modifiedCode flag, through a small subclass that only records
 * what it is asked. project() lays out a throwaway exercise with a Framework.xml. The tests expect
 * the constructor to read it and sort the files. They expect the list-wide declaration calls to
 * reach the per-method hooks in order, and cleanBuildFolder to delete only the build folder. They
 * also expect the constructor to refuse a source path that does not exist.
 */
package org.fenvitra.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.fenvitra.language.exercise.MethodDeclaration;
import org.fenvitra.xml.schema.framework.Framework;
import org.fenvitra.xml.schema.framework.Method;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LanguageHandlerTest
{
	/**
	 * JUnit makes a fresh folder before each test and deletes it afterwards, so each project()
	 * starts from an empty root.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	/** Records what it is asked; the plug-in's own work is left out. */
	static class RecordingHandler extends LanguageHandler
	{
		final List<String> saved = new ArrayList<>();
		
		RecordingHandler(String root)
		{
			super(root);
		}
		
		@Override
		protected String getLanguageDelimiter()
		{
			return ".x";
		}
		
		@Override
		protected MethodDeclaration getMethodDeclaration(Method m)
		{
			// The header is just the method name, so the test can read back which method each call
			// received.
			return new MethodDeclaration(m, null, m.getName(), null, null);
		}
		
		@Override
		protected void saveMethodDeclaration(MethodDeclaration methodDeclaration)
		{
			// Appends in call order for the ordering check below.
			saved.add(methodDeclaration.getMethodHeader());
		}
		
		@Override
		public Result compile()
		{
			return null;
		}
		
		@Override
		public List<Result> runTests()
		{
			return null;
		}
		
		@Override
		public void applyModifications()
		{
		}
		
		@Override
		protected Framework generateMethodsFromFramework()
		{
			return null;
		}
	}
	
	private String project() throws IOException
	{
		File root = tmp.getRoot();
		for (String f : new String[] { "src/b.x", "src/c.txt", "src/a/A.x", "test/T.x", "res/r.txt", "res/d/R.x",
				"tres/t.png" })
		{
			// createNewFile does not make parent folders, so they are created first.
			new File(root, f).getParentFile().mkdirs();
			new File(root, f).createNewFile();
		}
		Files.writeString(new File(root, "Framework.xml").toPath(), "<framework language=\"lang\">"
				+ "<source type=\"source\" path=\"src\"/><source type=\"test\" path=\"test\"/>"
				+ "<source type=\"resource\" path=\"res\"/><source type=\"test_resource\" path=\"tres\"/>"
				+ "<implementation><method name=\"first\"/><method name=\"second\"/></implementation></framework>");
		return root.getPath();
	}
	
	private List<File> files(String... names)
	{
		List<File> files = new ArrayList<>();
		for (String name : names)
		{
			files.add(new File(tmp.getRoot(), name));
		}
		return files;
	}
	
	@Test
	public void readsTheLanguageAndSortsTheFiles() throws IOException
	{
		String root = project();
		assertEquals("lang", LanguageHandler.getLanguageFromRoot(root));
		
		RecordingHandler handler = new RecordingHandler(root);
		// Only .x files are expected, so src/c.txt is left out, and the list comparison also
		// checks order.
		assertEquals(files("src/b.x", "src/a/A.x"), handler.sources);
		assertEquals(files("test/T.x"), handler.testSources);
		assertEquals(files("res/r.txt", "res/d/R.x"), handler.resources);
		assertEquals(files("tres/t.png"), handler.testResources);
	}
	
	@Test
	public void handsOutAndSavesDeclarationsInOrder() throws IOException
	{
		RecordingHandler handler = new RecordingHandler(project());
		List<MethodDeclaration> declarations = handler.getMethodDeclaration();
		assertEquals("first", declarations.get(0).getMethodHeader());
		assertEquals("second", declarations.get(1).getMethodHeader());
		assertEquals(2, declarations.size());
		
		// Reversing first shows that saving follows the list it is given, not the order in
		// Framework.xml.
		Collections.reverse(declarations);
		handler.saveMethodDeclaration(declarations);
		assertEquals(Arrays.asList("second", "first"), handler.saved);
	}
	
	@Test
	public void cleanBuildFolderRemovesOnlyTheBuildFolder() throws IOException
	{
		RecordingHandler handler = new RecordingHandler(project());
		// The path is built from the handler's root and its own constant, so the test checks the
		// same folder the handler is told to clean.
		File build = new File(handler.getRoot(), LanguageHandler.DEFAULT_BUILD_FOLDER);
		// A nested folder, with files at two depths, checks that removal goes below the first
		// level.
		new File(build, "a/b").mkdirs();
		new File(build, "x.class").createNewFile();
		new File(build, "a/b/y.class").createNewFile();
		
		handler.cleanBuildFolder();
		assertFalse(build.exists());
		// A source file outside the build folder must still be there afterwards.
		assertTrue(new File(handler.getRoot(), "src/a/A.x").exists());
	}
	
	@Test
	public void cleanBuildFolderReturnsWhenAnEntryIsLeft() throws IOException
	{
		RecordingHandler handler = new RecordingHandler(project());
		File build = new File(handler.getRoot(), LanguageHandler.DEFAULT_BUILD_FOLDER);
		build.mkdirs();
		new File(build, "x.class").createNewFile();
		// This link points at a file that does not exist, and File.exists follows links, so the
		// entry reports false although it is present. Files.createSymbolicLink throws where the
		// file system or account cannot make links, and the test then fails before the handler
		// runs.
		Files.createSymbolicLink(new File(build, "gone").toPath(), new File(build, "nowhere").toPath());
		
		handler.cleanBuildFolder();
		// Only the ordinary file is checked. The test asserts nothing about the link or the
		// folder, just that the call returns and x.class is gone.
		assertFalse(new File(build, "x.class").exists());
	}
	
	@Test
	public void aSourceFolderThatDoesNotExistIsRefused() throws IOException
	{
		String root = project();
		// Replaces the whole Framework.xml with one test source that points at a folder project()
		// never made.
		Files.writeString(new File(root, "Framework.xml").toPath(),
				"<framework language=\"lang\"><source type=\"test\" path=\"missing\"/><implementation/></framework>");
		try
		{
			new RecordingHandler(root);
			// Reached only if the constructor accepts the missing folder.
			fail();
		} catch (IllegalArgumentException e)
		{
			// Only the end of the message is checked. The message is also the failure text, so a
			// mismatch shows what was actually thrown.
			assertTrue(e.getMessage(), e.getMessage().endsWith("missing does not exist!"));
		}
	}
}
