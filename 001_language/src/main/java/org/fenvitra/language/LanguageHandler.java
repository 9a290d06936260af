package org.fenvitra.language;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXB;

import org.fenvitra.language.exercise.MethodDeclaration;
import org.fenvitra.xml.schema.framework.Framework;
import org.fenvitra.xml.schema.framework.Method;

/**
 * Reads the project's framework file once at construction and sorts every file under its source
 * entries into four lists by entry type.
 */
public abstract class LanguageHandler {

	public static final String DEFAULT_XML = "Framework.xml";

	protected final List<File> sources = new ArrayList<>();
	protected final List<File> testSources = new ArrayList<>();
	protected final List<File> resources = new ArrayList<>();
	protected final List<File> testResources = new ArrayList<>();
	protected final String root;
	private final Framework framework;

	public LanguageHandler(String root) {
		framework = getFrameworkFromRoot(root);
		// Each listed path must be an existing directory under root. Otherwise listFiles returns
		// null and construction fails with a NullPointerException.
		framework.getSource().forEach(s -> {
			switch (s.getType()) {
			case SOURCE: {
				// getLanguageDelimiter runs here, before subclass fields and this.root are set, so
				// implementations must not depend on instance state.
				assembleFiles(sources, new File(root + "/" + s.getPath()), getLanguageDelimiter());
				break;
			}
			case TEST: {
				assembleFiles(testSources, new File(root + "/" + s.getPath()), getLanguageDelimiter());
				break;
			}
			case RESOURCE: {
				// A null delimiter accepts every file, whatever its name.
				assembleFiles(resources, new File(root + "/" + s.getPath()), null);
				break;
			}
			case TEST_RESOURCE: {
				assembleFiles(testResources, new File(root + "/" + s.getPath()), null);
				break;
			}
			default:
				break;
			}
		});
		// This is assigned only after scanning, which uses the parameter instead.
		this.root = root;
	}

	/**
	 * Gets the language parameter from the framework XML which is assumed to be
	 * called "Framework.xml".
	 * 
	 * @param root The root of the project.
	 * @return The language parameter in the xml.
	 */
	public static String getLanguageFromRoot(String root) {
		return getFrameworkFromRoot(root).getLanguage();
	}

	/**
	 * Returns a Framework XML instance from the root of the project.
	 * 
	 * @param root The root of the project.
	 * @return The xml representation in the file.
	 */
	public static Framework getFrameworkFromRoot(String root) {
		// The path is root plus "/Framework.xml", so root "proj" reads "proj/Framework.xml". A
		// missing or malformed file makes JAXB throw DataBindingException.
		return JAXB.unmarshal(new File(root + "/" + DEFAULT_XML), Framework.class);
	}

	public Framework getFramework() {
		return framework;
	}

	/**
	 * Populates the given list of {@link File}s with files that conform to the
	 * given delimiter, starting in the directory given by current.
	 * 
	 * @param files     The list of files to be populated.
	 * @param current   The directory in which to find the files.
	 * @param delimiter The delimiter defining which file format is acceptable.
	 *                  Typically these are extensions.
	 */
	private void assembleFiles(List<File> files, File current, String delimiter) {
		// first, locate all *.delimiter files
		for (File f : current.listFiles()) {
			// This is a plain case-sensitive suffix match. A delimiter without a leading dot, such
			// as "java", would also match "Foojava".
			if (f.isFile() && (delimiter == null || f.getName().endsWith(delimiter)))
				files.add(f);
		}

		// second, look for subdirectories in order to recursively search them.
		for (File f : current.listFiles()) {
			// Files of a directory are added before those of its subdirectories. Order within one
			// directory follows listFiles, which is unspecified.
			if (f.isDirectory())
				assembleFiles(files, f, delimiter);
		}
	}

	/**
	 * Implemented by subclasses to give the file name ending of source files in
	 * the language.
	 * 
	 * @return The ending that source and test files must have.
	 */
	protected abstract String getLanguageDelimiter();

	/**
	 * Parses each of the source files in the project that conform to the
	 * implemented language standards and retrieves appropriate objects delivered
	 * from implementation instances.
	 * 
	 * @param modifiedCode Whether or not to retrieve the modified method content.
	 * @return A list of objects that contain all the information necessary to
	 *         compile the findings.
	 */
	public List<MethodDeclaration> getMethodDeclaration(boolean modifiedCode) {
		List<MethodDeclaration> methodDeclarations = new ArrayList<>();
		// One declaration per framework method, kept in the framework's order.
		this.framework.getImplementation().getMethod()
				.forEach(m -> methodDeclarations.add(getMethodDeclaration(m, modifiedCode)));

		return methodDeclarations;
	}

	/**
	 * Returns a {@link MethodDeclaration} with the appropriate header and method
	 * source code that conform to the {@link Method} information.
	 * 
	 * @param method       The method described in the framework.
	 * @param modifiedCode Whether or not to retrieve the modified method content.
	 * @return The declaration of the method.
	 */
	protected abstract MethodDeclaration getMethodDeclaration(Method method, boolean modifiedCode);

	public void saveMethodDeclaration(List<MethodDeclaration> methodDeclarations, boolean modifiedCode) {
		methodDeclarations.forEach(m -> saveMethodDeclaration(m, modifiedCode));
	}

	/**
	 * Saves the method delcaration for the source code.
	 * 
	 * @param methodDeclaration The declaration to save.
	 * @param modifiedCode      Whether or not to save the modified code blob.
	 */
	protected abstract void saveMethodDeclaration(MethodDeclaration methodDeclaration, boolean modifiedCode);

	/**
	 * Generates the code and then returns a compilation result.
	 * 
	 * @param modifiedCode Whether or not the modified code blob should be used.
	 * @return Compilation result.
	 */
	public abstract Result compile(boolean modifiedCode);

	/**
	 * Returns the results of every test.
	 * 
	 * @return List of test results.
	 */
	public abstract List<Result> runTests(boolean modifiedCode);

	/**
	 * Saves the current state of modified code and compiles the initial source. For
	 * example, if there is a buildlet that generates source files, you can invoke
	 * them here.
	 */
	public abstract void applyModifications();

	/**
	 * Populate the XML methods after implementation.
	 * 
	 * @return A framework which represents the current state of the implementation.
	 */
	protected abstract Framework generateMethodsFromFramework();
}
