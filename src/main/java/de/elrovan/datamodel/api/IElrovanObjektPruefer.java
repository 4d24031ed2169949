package de.elrovan.datamodel.api;

/**
 * Markierungsinterface für Objektprüfer.
 */
public interface IElrovanObjektPruefer extends IElrovanObjekt {
}
