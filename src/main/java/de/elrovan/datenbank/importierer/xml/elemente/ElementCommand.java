package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

/**
 * Interface zum Umsetzen eines Xml-Tags in ein Objekt fuer die Darstellung im Programm.
 */
public interface ElementCommand {

  /**
   * Must be unique across all implementations, because the locator keys its map by this name.
   */
  String getElementName();

  /**
   * Reports whether the field this command fills is still unknown on the given object.
   */
  boolean istWertUnbekannt(IElrovanObjekt objekt);

  void setzteDaten(IElrovanObjekt objekt, Element element);
}
