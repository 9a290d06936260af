package org.fenvitra.language.example;

import org.fenvitra.language.LanguageHandler;
import org.fenvitra.language.LanguageHandlerFactory;
import org.fenvitra.language.exercise.MethodDeclaration;

/**
 * Makes a {@link JavaLanguageHandler} for the exercises whose Framework.xml names "java".
 */
public class JavaLanguageHandlerFactory implements LanguageHandlerFactory<MethodDeclaration> {

  @Override
  public String getLanguageName() {
    return "java";
  }

  /**
   * LanguageManager hands in the exercise's root directory.
   */
  @Override
  public LanguageHandler<MethodDeclaration> newLanguageHandler(final String root) {
    return new JavaLanguageHandler(root);
  }
}
