/*
 * Sets the surface brightness from the numeric text of a flaechenhelligkeit element; unknown
 * status is delegated to the object.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class FlaechenhelligkeitCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // Empty or non-numeric text throws NumberFormatException before anything is set.
    objekt.setFlaechenhelligkeit(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "flaechenhelligkeit";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isFlaechenhelligkeitUnbekannt();
  }
}
