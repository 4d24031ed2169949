/*
 * Copies the text of an autor element unchanged into the object's author field.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class AutorCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    objekt.setAutor(element.getValue());
  }

  @Override
  public String getElementName() {
    return "autor";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    // Answers true for every object, without asking it.
    return true;
  }
}
