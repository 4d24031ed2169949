/*
 * Sets the redshift from the numeric text of a rotverschiebung element; whether it is unknown is
 * asked of the object.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class RotverschiebungCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // Text such as "1e-3" parses to 0.001; non-numeric text throws.
    objekt.setRotverschiebung(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "rotverschiebung";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isRotverschiebungUnbekannt();
  }
}
