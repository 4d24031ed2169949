package de.elrovan.datenbank.importierer.threads;

public interface ImportListener {

    /**
     * Wird aufgerufen, wenn der Import abgeschlossen ist.
     */
    void afterImport();

    /**
     * Receives an exception reported during the import.
     */
    void exceptionOccured(Exception exception);
}
