package org.fenvitra.language;

import org.fenvitra.language.exercise.MethodDeclaration;

public interface LanguageHandlerFactory <T extends MethodDeclaration> {
    String getLanguageName();

    /**
     * Returns a handler whose method declarations have type T, given the exercise's root directory.
     */
    LanguageHandler<T> newLanguageHandler(final String root);
}
