/*
 * Checks whether a feature is enabled by reading conf/features.xml as a properties XML file on
 * every call and looking up the enum constant's name. A missing file, a missing key, any value but
 * "true" ignoring case, or any error yields false.
 */
package de.elrovan.konfigurator.impl;

import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.ElrovanFeature;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public final class FeatureRepository {

	public boolean isFeatureActive(ElrovanFeature feature) {
		File f = new File("conf" + File.separator + "features.xml");
		if (!f.exists()) {
			return false;
		}
		try (FileInputStream inputStream = new FileInputStream(f)) {
			Properties p = new Properties();
			p.loadFromXML(inputStream);
			return Boolean.parseBoolean(p.getProperty(feature.name()));
		} catch (Exception e) {
			LoggingFactory.getLoggerForClass(getClass()).error(e);
			return false;
		}
	}

}
