/*
 * Loads a project's framework descriptor from a root directory and sorts the files under each
 * declared source path into four lists by source type. Subclasses supply the delimiter used when
 * gathering source and test files. They also turn each implementation method of the framework into
 * a MethodDeclaration and back, and the public list methods apply this to every such method.
 */
package org.fenvitra.language;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXB;

import org.fenvitra.xml.schema.framework.Framework;
import org.fenvitra.xml.schema.framework.Method;
import org.fenvitra.xml.schema.framework.Source;

public abstract class LanguageHandler {  
  public static final String DEFAULT_XML = "Framework.xml";
  protected final List<File> sources = new ArrayList<>();
  protected final List<File> testSources = new ArrayList<>();
  protected final List<File> resources = new ArrayList<>();
  protected final List<File> testResources = new ArrayList<>();
  protected final String root;
  private final Framework framework;
  
  public LanguageHandler (String root) {
    // This runs before root is assigned, and getLanguageDelimiter is called from this superclass
    // constructor, so an override must not rely on subclass fields, which are not yet initialised.
    this.framework = getFrameworkFromRoot(root);
    for (Source s : this.framework.getSource()) {
      // Resources are gathered with a null delimiter, unlike sources and tests; a source whose
      // type matches no case here is skipped.
      switch (s.getType()) {
        case SOURCE:
          FileUtil.assembleFiles(sources, new File(root + "/" + s.getPath()), this.getLanguageDelimiter());
          break;
        case TEST:
          FileUtil.assembleFiles(testSources, new File(root + "/" + s.getPath()), this.getLanguageDelimiter());
          break;
        case RESOURCE:
          FileUtil.assembleFiles(resources, new File(root + "/" + s.getPath()), null);
          break;
        case TEST_RESOURCE:
          FileUtil.assembleFiles(testResources, new File(root + "/" + s.getPath()), null);
          break;        
      }               
    }   
    this.root = root;
  }
  
  public static String getLanguageFromRoot(String root) {
    return getFrameworkFromRoot(root).getLanguage();
  }
  
  /**
   * Parses the file afresh on every call, at root plus "/Framework.xml".
   */
  public static Framework getFrameworkFromRoot(String root) {
    return JAXB.unmarshal (
        new File (root + "/" + DEFAULT_XML), Framework.class);
  }  
  
  public Framework getFramework () {
    return this.framework;
  }
  
  protected abstract String getLanguageDelimiter();
  
  public List<MethodDeclaration> getMethodDeclaration (boolean modifiedCode) {
    List<MethodDeclaration> methodDeclarations = new ArrayList<>();
    // Produces one declaration per implementation method, in the framework's order.
    this.framework.getImplementation().getMethod()
        .forEach (m -> methodDeclarations.add (getMethodDeclaration (m, modifiedCode)));
    return methodDeclarations;   
  }  
  
  protected abstract MethodDeclaration getMethodDeclaration (Method m, boolean modifiedCode);
  
  public void saveMethodDeclaration (List<MethodDeclaration> methodDeclarations, boolean modifiedCode) {
    methodDeclarations.forEach (m -> saveMethodDeclaration (m, modifiedCode));
  }
  
  protected abstract void saveMethodDeclaration (MethodDeclaration methodDeclaration, boolean modifiedCode);
  
  public abstract Result compile (boolean modifiedCode);
  
  public abstract List<Result> runTests (boolean modifiedCode);
  
  public abstract void applyModifications ();
  
  protected abstract Framework generateMethodsFromFramework();
}
