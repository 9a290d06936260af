/*
 * Checks that the shared LanguageManager picks a factory by the language in a project's
 * Framework.xml. It also checks that registering a second factory under the same name replaces the
 * first and returns it, and that removal returns what was removed.
 */
package org.fenvitra.language;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import org.fenvitra.language.LanguageHandlerTest.RecordingHandler;
import org.fenvitra.language.exercise.MethodDeclaration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LanguageManagerTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Makes recording handlers for one language and keeps the last one it made. */
  static class Factory implements LanguageHandlerFactory<MethodDeclaration> {
    final String language;
    /**
     * Stays null until newLanguageHandler runs, so null shows the factory was never asked.
     */
    LanguageHandler<MethodDeclaration> made;

    Factory(String language) {
      this.language = language;
    }

    @Override
    public String getLanguageName() {
      return language;
    }

    @Override
    public LanguageHandler<MethodDeclaration> newLanguageHandler(String root) {
      made = new RecordingHandler(root);
      return made;
    }
  }

  @Test
  public void picksTheHandlerByTheLanguageOfTheProject() throws IOException {
    LanguageManager manager = LanguageManager.getInstance();
    Factory replaced = new Factory("one");
    Factory one = new Factory("one");
    Factory two = new Factory("two");
    manager.registerLanguage(replaced);
    assertSame(replaced, manager.registerLanguage(one));
    manager.registerLanguage(two);
    try {
      LanguageHandler<?> handler = manager.getLanguageHandler(LanguageHandlerTest.project(tmp.newFolder(), "two"));
      assertSame(two.made, handler);
      handler = manager.getLanguageHandler(LanguageHandlerTest.project(tmp.newFolder(), "one"));
      assertSame(one.made, handler);
      // The displaced factory is never asked, even though its name matched.
      assertNull(replaced.made);
    } finally {
      assertSame(one, manager.removeLanguage(one));
      assertSame(two, manager.removeLanguage(two));
    }
    assertNull(manager.removeLanguage(null));
  }
}
