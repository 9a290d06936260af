package org.fenvitra.language;

import java.util.HashMap;
import java.util.Map;

/**
 * This class manages Language Handler and Language Handler Factories.
 *
 */
public final class LanguageManager {

  /**
   * Created eagerly. The backing HashMap is unsynchronized, so concurrent registration and lookup
   * need outside locking.
   */
  private static final LanguageManager instance = new LanguageManager();

  private LanguageManager(){

  }

  private Map<String, LanguageHandlerFactory> languageHandlerMap = new HashMap<>();

  /**
   * Register a language.
   * @param factory The LanguageHandlerFactory of the language.
   * @return The LanguageHandlerFactory that was replaced
   *         or null if none was replaced.
   */
  public LanguageHandlerFactory registerLanguage(LanguageHandlerFactory factory) {
    // Keyed by language name, so a second factory with the same name replaces the first.
    return languageHandlerMap.put(factory.getLanguageName(), factory);
  }

  /**
   * Remove a language.
   * @param factory The LanguageHandlerFactory that should be removed.
   * @return The LanguageHandlerFactory that was removed or
   *         null if none was removed.
   */
  public LanguageHandlerFactory removeLanguage(LanguageHandlerFactory factory) {
    // factories are keyed by their language name
    if (factory == null) {
      return null;
    }
    // Removes whatever factory is registered under this name, even if it is a different instance.
    return languageHandlerMap.remove(factory.getLanguageName());
  }

  /**
   * Create a Language Handler based on the root directory of an exercise.
   * @param root The root directory of the exercise.
   * @return A Language Handler to handle an exercise.
   */
  @SuppressWarnings("rawtypes")
  public LanguageHandler getLanguageHandler(String root) {
    // An unregistered language yields a null factory here and a NullPointerException.
    // Framework.xml is also parsed once here and again by the handler.
    return languageHandlerMap.get(LanguageHandler.getLanguageFromRoot(root)).newLanguageHandler(root);
  }

  /**
   * Return the instance of the Language Manager.
   * @return The instance of the Language Manager.
   */
  public static LanguageManager getInstance() {
    return instance;
  }

}
