/*
 * Reads the B-V element's text as a double into the object's BV value, with unknown status taken
 * from isBVUnbekannt.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class BolometrischVisuelleHelligkeitCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // Text that is not a number throws.
    objekt.setBV(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "B-V";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isBVUnbekannt();
  }
}
