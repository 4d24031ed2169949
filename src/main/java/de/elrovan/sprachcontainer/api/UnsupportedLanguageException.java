/*
 * An unchecked exception whose message names the language string given to the constructor.
 */
package de.elrovan.sprachcontainer.api;

/**
 * Die angefragte Sprache wird nicht unterstützt.
 */
public class UnsupportedLanguageException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UnsupportedLanguageException(final String sprache) {
        super("language not supported: " + sprache);
    }
}
