/*
 * Import command for the "timestamp" element: parses the element text as a JDBC timestamp into the
 * object's stamp and logs malformed text instead of failing.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.Timestamp;

import org.jdom2.Element;

public final class TimestampCommand implements ElementCommand {

	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
	@Override
	public void setzteDaten(IElrovanObjekt iObject, Element dataElement) {
		try{
			// Timestamp.valueOf accepts only yyyy-[m]m-[d]d hh:mm:ss[.f...]; other text raises an
			// IllegalArgumentException, which is caught below.
			iObject.setStamp(Timestamp.valueOf(dataElement.getValue()));
		}catch(IllegalArgumentException iae){
			logger.error(iae);
		}
	}

	@Override
	public String getElementName() {
		return "timestamp";
	}

	@Override
	public boolean istWertUnbekannt(IElrovanObjekt iObject) {
		// Unlike the other commands, this one reports the value as unknown for every object.
		return true;
	}

}
