package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

/**
 * Maps the "geschwindigkeit" element's text to the speed; the text must parse as a double or
 * NumberFormatException propagates.
 */
public final class GeschwindigkeitCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    objekt.setGeschwindigkeit(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "geschwindigkeit";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isGeschwindigkeitUnbekannt();
  }
}
