/*
 * Turns the text of a gaia_non_single element into a GaiaNonSingleStar constant and sets it on the
 * object.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.GaiaNonSingleStar;
import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class GaiaNonSingleCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // valueOf needs the exact constant name, case included; any other text, even with surrounding
    // whitespace, throws IllegalArgumentException.
    objekt.setGaiaNonSingle(GaiaNonSingleStar.valueOf(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "gaia_non_single";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isGaiaNonSingleUnbekannt();
  }
}
