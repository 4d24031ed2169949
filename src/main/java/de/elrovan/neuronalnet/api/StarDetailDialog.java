/*
 * Callback contract for showing the details of a star identified by sternId.
 */
package de.elrovan.neuronalnet.api;

public interface StarDetailDialog {

    void showDetails(String sternId);
}
