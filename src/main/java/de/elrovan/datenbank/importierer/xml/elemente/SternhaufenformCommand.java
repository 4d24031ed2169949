/*
 * Import command for the "sternhaufenform" element: copies the element's "form" attribute into the
 * object and logs an SQLException from the setter instead of passing it on.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

import org.jdom2.Element;

public final class SternhaufenformCommand implements ElementCommand {

	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
	@Override
	public void setzteDaten(IElrovanObjekt iObject, Element dataElement) {
		try {
			// If "form" is missing, getAttribute returns null and getValue throws a
			// NullPointerException, which the catch below does not handle.
			iObject.setSternhaufenform(dataElement.getAttribute("form").getValue());
		} catch (SQLException e) {
			logger.error(e);
		}

	}

	@Override
	public String getElementName() {
		return "sternhaufenform";
	}

	@Override
	public boolean istWertUnbekannt(IElrovanObjekt iObject) {
		return iObject.isSternhaufenformUnbekannt();
	}

}
