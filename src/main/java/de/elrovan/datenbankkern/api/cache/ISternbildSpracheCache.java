/*
 * Holds the current SternbildSprache, read via the getter and replaced via the setter.
 */
package de.elrovan.datenbankkern.api.cache;

import de.elrovan.datamodel.api.SternbildSprache;

/**
 * Cache für {@link SternbildSprache}
 */
public interface ISternbildSpracheCache {

	SternbildSprache getSternbildSprache();

	void setSternbildSprache(SternbildSprache spracheauswahl);
}
