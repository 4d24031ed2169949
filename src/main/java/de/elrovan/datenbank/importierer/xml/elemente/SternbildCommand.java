/*
 * Sets the constellation designation from the bezeichnung attribute of a sternbild element via
 * setSternbildLATBezeichnung.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class SternbildCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    objekt.setSternbildLATBezeichnung(element.getAttribute("bezeichnung").getValue());
  }

  @Override
  public String getElementName() {
    return "sternbild";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    // Unknown means the stored designation equals the literal "unbekannt"; calling equals on the
    // literal makes a null designation count as known.
    return "unbekannt".equals(objekt.getSternbildLATBezeichnung());
  }
}
