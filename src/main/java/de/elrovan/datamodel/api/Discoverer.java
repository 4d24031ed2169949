package de.elrovan.datamodel.api;

/** 
 * Dies ist eine Kombination aus wichtigen Informationen, welche
 * entweder von Wissenschaftlern oder Projekten stammen.
 */
public interface Discoverer {

    /**
     * Implementations that stand for projects or telescopes return false here.
     */
    boolean isPerson();

    String getFirstname();

    String getLastname();

    String getProjectOrTelescopeName();

}
