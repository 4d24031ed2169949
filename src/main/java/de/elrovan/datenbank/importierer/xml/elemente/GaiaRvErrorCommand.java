/*
 * Parses the text of an rv_error element as a double into setGaiaRvError; unknown status comes
 * from isGaiaRvErrorUnbekannt.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class GaiaRvErrorCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // Empty or non-numeric text throws NumberFormatException.
    objekt.setGaiaRvError(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "rv_error";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isGaiaRvErrorUnbekannt();
  }
}
