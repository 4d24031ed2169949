/*
 * Parses the text of an exzentritaet element as a double eccentricity, with unknown status read
 * from the object.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class ExzentritaetCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // Text such as "0.2" gives 0.2; non-numeric text throws.
    objekt.setExzentritaet(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "exzentritaet";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isExzentritaetUnbekannt();
  }
}
