package org.fenvitra.language.example;

import org.fenvitra.language.LanguageHandler;
import org.fenvitra.language.LanguageManager;
import org.fenvitra.language.Result;

/**
 * Opens an exercise through LanguageManager, prints its method declarations and then compiles it.
 */
public final class Example {

  private Example() {
  }

  /**
   * @param args The exercise's root directory.
   */
  public static void main(String[] args) {
    LanguageManager.getInstance().registerLanguage(new JavaLanguageHandlerFactory());
    LanguageHandler<?> handler = LanguageManager.getInstance().getLanguageHandler(args[0]);
    handler.getMethodDeclaration(false).forEach(System.out::println);
    Result result = handler.compile(false);
    System.out.println("compile " + (result.isPassed() ? "passed" : "failed"));
    System.out.print(result.getOutput());
  }
}
