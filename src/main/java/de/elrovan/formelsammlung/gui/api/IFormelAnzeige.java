/*
 * Contract for one formula view: fill a builder and report its name.
 */
package de.elrovan.formelsammlung.gui.api;

import de.elrovan.formelsammlung.controls.api.IGUIBuilder;

public interface IFormelAnzeige {
	
	void show(IGUIBuilder builder);
	
	String getName();
	
}
