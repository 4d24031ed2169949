/*
 * Reads the text of an alter element as a double and stores it through setAlterInMrdJahre, with
 * the matching unknown flag from the object.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class ObjektalterCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // No unit conversion happens here; non-numeric text throws.
    objekt.setAlterInMrdJahre(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "alter";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isAlterInMrdJahreUnbekannt();
  }
}
