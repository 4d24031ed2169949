/*
 * Work that an Executor thread runs while the waiting screen is shown.
 */
package de.elrovan.guidesigner.statusfenster;

public interface AsyncLoadingScreenCallback {
    void run();
}
