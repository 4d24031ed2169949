/*
 * Import command for the "temperatur" element: parses the element text as a double and stores it
 * on the object.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class TemperaturCommand implements ElementCommand {

	@Override
	public void setzteDaten(IElrovanObjekt iObject, org.jdom2.Element dataElement) {
		// Double.parseDouble ignores surrounding whitespace but throws NumberFormatException on
		// empty or non-numeric text.
		iObject.setTemperatur(Double.parseDouble(dataElement.getValue()));
	}

	@Override
	public String getElementName() {
		return "temperatur";
	}

	@Override
	public boolean istWertUnbekannt(IElrovanObjekt iObject) {
		return iObject.isTemperaturUnbekannt();
	}

}
