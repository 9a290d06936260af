package org.fenvitra.language;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXB;

import org.fenvitra.language.exercise.MethodDeclaration;
import org.fenvitra.xml.schema.framework.Framework;
import org.fenvitra.xml.schema.framework.Method;

/**
 * A Language Handler is capable of retrieving exercises
 * of a given language and also compile and test the results.
 *
 */
public abstract class LanguageHandler<T extends MethodDeclaration> {
  public static final String DEFAULT_XML = "Framework.xml";

  protected final List<File> sources = new ArrayList<>();
  protected final List<File> testSources = new ArrayList<>();
  protected final List<File> resources = new ArrayList<>();
  protected final List<File> testResources = new ArrayList<>();
  protected final String root;

  private final Framework framework;

  /**
   * Create a new LanguageHandler based on the root directory.
   * @param root The root directory of the exercise.<br>
   *             The root directory requires a file called
   *             Framework.xml that describes the locations
   *             where source, resources, test and test resources
   *             are located.
   */
  public LanguageHandler(String root) {
    // Subclass constructors have not run yet, so getLanguageDelimiter() below must not depend on
    // subclass fields. The lambda uses the root parameter because this.root stays null until the
    // end.
    framework = getFrameworkFromRoot(root);

    // A source entry whose type is not one of the four cases below adds no files. An entry with a
    // null type makes the switch throw NullPointerException.
    framework.getSource().forEach(s -> {
      switch (s.getType()) {
      case SOURCE:
        // Paths in Framework.xml are resolved relative to root. For example, root "ex1" with path
        // "src" scans "ex1" + separator + "src".
        assembleFiles(sources, new File(root + File.separator + s.getPath()), getLanguageDelimiter());
        break;
      case TEST:
        assembleFiles(testSources, new File(root + File.separator + s.getPath()), getLanguageDelimiter());
        break;
      case RESOURCE:
        // Resource lists take every file, whatever its extension.
        assembleFiles(resources, new File(root + File.separator + s.getPath()), null);
        break;
      case TEST_RESOURCE:
        assembleFiles(testResources, new File(root + File.separator + s.getPath()), null);
      }
    });
    // Assigned only after all file lists are built.
    this.root = root;
  }

  /**
   * Get the language based on the root directory.
   * @param root The root directory of the exercise.<br>
   *             The root directory requires a file called
   *             Framework.xml that describes the locations
   *             where source, resources, test and test resources
   *             are located.
   * @return The language for the given root directory.
   */
  public static String getLanguageFromRoot(String root) {
    return getFrameworkFromRoot(root).getLanguage();
  }

  /**
   * Get the framework based on the root directory.
   * @param root The root directory of the exercise.<br>
   *             The root directory requires a file called
   *             Framework.xml that describes the locations
   *             where source, resources, test and test resources
   *             are located.
   * @return The framework object.
   */
  public static Framework getFrameworkFromRoot(String root) {
    // Reads and parses the file again on every call. There is no caching.
    return JAXB.unmarshal(new File(root + File.separator + DEFAULT_XML), Framework.class);
  }

  /**
   * Get the Framework information.
   * @return The Framework information.
   */
  public Framework getFramework() {
    return framework;
  }

  /**
   * Recursively assemble File structure.
   * @param files A list files, where found files will be added.
   * @param current The current file path where lookup should start.
   * @param filter A filter that describes the extension of a file.<br>
   *               Pass null for no specific file extension.
   */
  private void assembleFiles(List<File> files, File current, String filter) {
    // Every configured path must be an existing directory. Otherwise listFiles returns null and
    // this loop throws NullPointerException.
    for (File f : current.listFiles()) {
      if (f.isFile()) {
        // This is a plain suffix match. A delimiter without a leading dot also matches names that
        // merely end in the same letters.
        if (filter == null || f.getName().endsWith(filter)) {
          files.add(f);
        }
      }
    }
    // The second pass puts a directory's own files ahead of anything found in its subdirectories.
    // The order within one directory follows listFiles, which is unspecified.
    for (File f : current.listFiles()) {
      if (f.isDirectory()) {
        assembleFiles(files, f, filter);
      }
    }
  }

  /**
   * Suffix used to pick source and test files. It is called from the constructor, so it should
   * return a constant.
   */
  protected abstract String getLanguageDelimiter();

  /**
   * Get a list of method declaration.
   * @param modifiedCode True if source files should be parsed,
   *                     False if library source files should be parsed.
   * @return A list of method declarations.
   */
  public List<T> getMethodDeclaration(boolean modifiedCode) {
    List<T> methodDeclarations = new ArrayList<>();
    // Produces one declaration per method listed under the implementation, in the order
    // Framework.xml lists them.
    framework.getImplementation().getMethod().forEach(m -> methodDeclarations.add(getMethodDeclaration(m, modifiedCode)));
    return methodDeclarations;
  }

  /**
   * Get a method declaration.
   * @param method The method to look for.
   * @param modifiedCode True if source files should be parsed,
   *                     False if library source files should be parsed.
   * @return A method declaration.
   */
  protected abstract T getMethodDeclaration(Method method, boolean modifiedCode);

  /**
   * Save method declarations to source.
   * @param methodDeclarations A list of method declarations to save to source.
   * @param modifiedCode True if source files should be saved,
   *                     False if library source files should be saved.
   */
  public void saveMethodDeclaration(List<T> methodDeclarations, boolean modifiedCode) {
    // Saves in list order. An exception from one save skips all the declarations after it.
    methodDeclarations.forEach(m -> saveMethodDeclaration(m, modifiedCode));
  }

  /**
   * Save a method declaration to source.
   * @param methodDeclaration The method declaration to save.
   * @param modifiedCode True if source files should be saved,
   *                     False if library source files should be saved.
   */
  protected abstract void saveMethodDeclaration(T methodDeclaration, boolean modifiedCode);

  /**
   * Compile the source files.
   * @param modifiedCode True if modifications in source files should
   *                     be applied, False if not.
   * @return The result of the compilation.
   */
  public abstract Result compile(boolean modifiedCode);

  /**
   * Run all tests on the source.
   * @param modifiedCode True if tests should be executed on modified files,
   *                     False if tests should be executed on library source files.
   * @return A list of Results, one per test.
   */
  public abstract List<Result> runTests(boolean modifiedCode);

  /**
   * Apply modified source files to library source files.
   */
  public abstract void applyModifications();

  /**
   * Automatically generate all implementations declared in the Framework.xml file.
   * @return An updated Framework.
   */
  protected abstract Framework generateMethodsFromFramework();

}
