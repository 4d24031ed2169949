/*
 * Parses the text of an astro_ex_noise_sig element as a double and passes it to
 * setGaiaAstroExNoiseSig; unknown status comes from the object.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class GaiaAstroExNoiseSigCommand implements ElementCommand {

  @Override
  public void setzteDaten(final IElrovanObjekt objekt, final Element element) {
    // Non-numeric text throws before the setter runs.
    objekt.setGaiaAstroExNoiseSig(Double.parseDouble(element.getValue()));
  }

  @Override
  public String getElementName() {
    return "astro_ex_noise_sig";
  }

  @Override
  public boolean istWertUnbekannt(final IElrovanObjekt objekt) {
    return objekt.isGaiaAstroExNoiseSigUnbekannt();
  }
}
