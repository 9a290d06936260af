package org.fenvitra.language;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXB;

import org.fenvitra.language.exercise.MethodDeclaration;
import org.fenvitra.xml.schema.framework.Framework;
import org.fenvitra.xml.schema.framework.Method;
import org.fenvitra.xml.schema.framework.Source;

/**
 * The abstact base class for anything that concerns a specific language.
 */
public abstract class LanguageHandler
{
	/**
	 * Path to the xml whose data the instance should be gathered from.
	 */
	public static final String DEFAULT_XML = "Framework.xml";
	/** The folder where everything is built. */
	public static final String DEFAULT_BUILD_FOLDER = "build";
	
	/** The list of all the main source files that should be built. */
	protected final List<File> sources = new ArrayList<>();
	/** The list of all the sources for testing. */
	protected final List<File> testSources = new ArrayList<>();
	/** The list of required resources for the project to function. */
	protected final List<File> resources = new ArrayList<>();
	/** The list of resources required for tests. */
	protected final List<File> testResources = new ArrayList<>();
	
	/** The root directory that this language handler expects its modules to be in. */
	private final String root;
	
	/**
	 * The parsed xml, read once in the constructor; getFramework returns this same object.
	 */
	private final Framework framework;
	
	/**
	 * Creates a new LanguageHandler for the given root directory. It reads the framework specified in
	 * <code>root/Framework.xml</code> and collects its sources and resources.
	 * 
	 * @param root the root directory of the language that the class shall be instantiated for
	 */
	public LanguageHandler(String root)
	{
		framework = getFrameworkFromRoot(root);
		
		//extract sources and resources
		for (Source s : framework.getSource())
		{
			// Source types other than these four cases add nothing to any list.
			switch (s.getType())
			{
				case SOURCE:
					// Paths in the xml are relative to root, e.g. root "java" and path "src" give
					// "java/src". getLanguageDelimiter runs inside this constructor, before any
					// subclass constructor, so implementations must not depend on subclass fields.
					FileUtil.assembleFiles(sources, new File(root + "/" + s.getPath()), getLanguageDelimiter());
					break;
				
				case TEST:
					FileUtil.assembleFiles(testSources, new File(root + "/" + s.getPath()), getLanguageDelimiter());
					break;
				
				case RESOURCE:
					// Resources pass a null delimiter, so every file is collected whatever its
					// ending.
					FileUtil.assembleFiles(resources, new File(root + "/" + s.getPath()), null);
					break;
				
				case TEST_RESOURCE:
					FileUtil.assembleFiles(testResources, new File(root + "/" + s.getPath()), null);
					break;
			}
		}
		
		// Root is assigned only after collection, so getRoot returns null while the constructor is
		// still running.
		this.root = root;
	}
	
	public String getRoot()
	{
		return root;
	}
	
	/**
	 * Returns the language specified inside <code>Framework.xml</code>.
	 * 
	 * @param root the root directory of the language that the class shall be instantiated for
	 * @return     the language specified in the xml of the given directory
	 * 
	 * @see #getFrameworkFromRoot(String)
	 */
	public static String getLanguageFromRoot(String root)
	{
		return getFrameworkFromRoot(root).getLanguage();
	}
	
	/**
	 * Reads the {@link Framework} from <code>root/Framework.xml</code>.
	 * 
	 * @param root the root directory of the language that the class shall be instantiated for
	 * @return     the {@link Framework}
	 */
	public static Framework getFrameworkFromRoot(String root)
	{
		// Each call reads and parses the file again, e.g. root "java" reads "java/Framework.xml".
		return JAXB.unmarshal(new File(root + "/" + DEFAULT_XML), Framework.class);
	}
	
	public Framework getFramework()
	{
		return framework;
	}
	
	/**
	 * Gets the file ending for the language that the LanguageHandler instance is written for.
	 * 
	 * @return the file ending for the language
	 */
	protected abstract String getLanguageDelimiter();
	
	/**
	 * Iterates over the methods in <code>Framework.xml</code> and calls {@link #getMethodDeclaration(Method)}.
	 * 
	 * @return a List of the MethodDeclarations for every method in <code>Framework.xml</code>
	 */
	public List<MethodDeclaration> getMethodDeclaration()
	{
		List<MethodDeclaration> methodDeclarations = new ArrayList<>();
		// Declarations come back in the order the methods appear in the xml.
		framework.getImplementation().getMethod().forEach(m -> methodDeclarations.add(getMethodDeclaration(m)));
		return methodDeclarations;
	}
	
	/**
	 * Extracts the method declaration of the given Method.
	 * 
	 * @param m the description of the method corresponding to the implementation that's available in the language
	 *          implemented by the subclass.
	 * @return  the MethodDeclaration of the invoking LanguageHandler.
	 */
	protected abstract MethodDeclaration getMethodDeclaration(Method m);
	
	/**
	 * Iterates over a list of MethodDeclarations and saves each one of them inside the instance.
	 * 
	 * @param methodDeclarations the {@link List} of MethodDeclarations to save.
	 * 
	 * @see #saveMethodDeclaration(MethodDeclaration)
	 */
	public void saveMethodDeclaration(List<MethodDeclaration> methodDeclarations)
	{
		// Each entry goes to the abstract single-item overload, in list order.
		methodDeclarations.forEach(m -> saveMethodDeclaration(m));
	}
	
	/**
	 * Saves the MethodDeclaration as a {@link Method} inside the calling instance.
	 * 
	 * @param methodDeclaration the MethodDeclaration to save
	 */
	protected abstract void saveMethodDeclaration(MethodDeclaration methodDeclaration);
	
	/**
	 * Compiles all the given {@link #sources} files.
	 * 
	 * @return the {@link Result} of all the given source files
	 */
	public abstract Result compile();
	
	/**
	 * Runs all the Tests of the attached Sources.
	 * 
	 * @return the {@link Result}s of all the executed tests
	 */
	public abstract List<Result> runTests();
	
	/**
	 * Applies the recorded modifications to the methods that the LanguageHandler instance holds.
	 */
	public abstract void applyModifications();
	
	/**
	 * Generates a {@link Framework} holding the methods of this language.
	 * 
	 * @return the generated {@link Framework}
	 */
	protected abstract Framework generateMethodsFromFramework();
	
	/**
	 * Deletes the folder <code>root/build</code> with all its contents.
	 */
	public void cleanBuildFolder()
	{
		// Root "java" removes "java/build"; a missing folder is left as is.
		FileUtil.deleteFolder(root + "/" + DEFAULT_BUILD_FOLDER);
	}
}
