/*
 * Reads a diameter from the wert attribute of a durchmesser element; the einheit attribute decides
 * which setter receives it.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class DurchmesserCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // Only the exact, case-sensitive unit Ly goes to the galaxy diameter; einheit="ly" or
    // einheit="km" with wert="5" calls setDurchmesser(5.0) instead.
    if ("Ly".equals(element.getAttribute("einheit").getValue())) {
      objekt.setGalaxienDurchmesserInLy(Double.parseDouble(element.getAttribute("wert").getValue()));
    } else {
      objekt.setDurchmesser(Double.parseDouble(element.getAttribute("wert").getValue()));
    }
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isDurchmesserUnbekannt();
  }

  @Override
  public String getElementName() {
    return "durchmesser";
  }
}
