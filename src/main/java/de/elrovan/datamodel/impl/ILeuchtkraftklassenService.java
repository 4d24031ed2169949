/*
 * Contract for turning a spectral type and average brightness into a class label.
 */
package de.elrovan.datamodel.impl;

public interface ILeuchtkraftklassenService {

    String predictLk(String pSpektralTyp, double pDurchschnittsHelligkeit);

}
