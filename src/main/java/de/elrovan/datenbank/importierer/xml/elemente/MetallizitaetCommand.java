/*
 * Parses the text of a metallizitaet element as a double metallicity, with unknown status
 * delegated to the object.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class MetallizitaetCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element)  {
    // Negative text such as "-0.5" parses normally; non-numeric text throws.
    objekt.setMetallizitaet(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "metallizitaet";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isMetallizitaetUnbekannt();
  }
}
