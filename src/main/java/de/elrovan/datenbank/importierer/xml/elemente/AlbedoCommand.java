/*
 * Sets the albedo from the numeric text of an albedo element; whether it is still unknown is asked
 * of the object itself.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class AlbedoCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element)   {
    // Non-numeric text throws NumberFormatException here.
    objekt.setAlbedo(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "albedo";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isAlbedoUnbekannt();
  }
}
