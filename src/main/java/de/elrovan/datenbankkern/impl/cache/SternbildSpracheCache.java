/*
 * Holds in memory the language used for constellation names. It starts as LATEINISCH until
 * setSternbildSprache replaces it, and the setter stores any value, null included, without
 * checking it.
 */
package de.elrovan.datenbankkern.impl.cache;

import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbankkern.api.cache.ISternbildSpracheCache;

public final class SternbildSpracheCache implements ISternbildSpracheCache {
	
	private SternbildSprache sternbildSprache = SternbildSprache.LATEINISCH;

	@Override
	public SternbildSprache getSternbildSprache() {
		return sternbildSprache;
	}

	@Override
	public void setSternbildSprache(SternbildSprache sternbildSprache) {
		this.sternbildSprache = sternbildSprache;
	}
}
