/*
 * Callback interface with one post-initialisation hook, postInit.
 */
package de.elrovan.hauptprogramm.api;

public interface DbInitializedListener {
    void postInit();
}
