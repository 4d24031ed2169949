/*
 * Import command for the "umlaufszeit" element: reads the value as a double from the "wert"
 * attribute, not from the element text.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class UmlaufszeitCommand implements ElementCommand {

	@Override
	public void setzteDaten(IElrovanObjekt iObject, org.jdom2.Element dataElement) {
		// If "wert" is missing, getAttribute returns null and this line throws a
		// NullPointerException; non-numeric text throws a NumberFormatException.
		iObject.setUmlaufszeit(Double.parseDouble(dataElement.getAttribute("wert").getValue()));
		
	}

	@Override
	public String getElementName() {
		return "umlaufszeit";
	
	}

	@Override
	public boolean istWertUnbekannt(IElrovanObjekt iObject) {
		return iObject.isUmlaufszeitUnbekannt();
	}

}
