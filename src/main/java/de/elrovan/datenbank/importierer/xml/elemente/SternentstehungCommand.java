/*
 * Import command for the "sternentstehung" element: parses the element text as an int into the
 * object and takes the unknown status from the object's own flag.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;

import org.jdom2.Element;

public final class SternentstehungCommand implements ElementCommand {

	@Override
	public void setzteDaten(IElrovanObjekt iObject, org.jdom2.Element dataElement) {
		// Integer.parseInt throws NumberFormatException on empty or non-integer text, and nothing
		// here catches it.
		iObject.setSternentstehung(Integer.parseInt(dataElement.getValue()));
	}

	@Override
	public String getElementName() {
		return "sternentstehung";
	}

	@Override
	public boolean istWertUnbekannt(IElrovanObjekt iObject) {
		return iObject.isSternentstehungUnbekannt();
	}

}
