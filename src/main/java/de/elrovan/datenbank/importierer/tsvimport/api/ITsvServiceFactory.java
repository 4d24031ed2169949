/*
 * Maps a type string to a command, where null means the type is not handled.
 */
package de.elrovan.datenbank.importierer.tsvimport.api;

public interface ITsvServiceFactory {

    ITsvCommand getService(String typ);

}
