/*
 * Parses the text of a ruwe element as a double into setGaiaRuwe, with unknown status read from
 * isGaiaRuweUnbekannt.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class GaiaRuweCommand implements ElementCommand {


  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // Non-numeric text throws NumberFormatException.
    objekt.setGaiaRuwe(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "ruwe";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isGaiaRuweUnbekannt();
  }
}
