/*
 * A Basisdialog that only passes the BUGREPORT id to its parent constructor and adds nothing else.
 */
package de.elrovan.bugreport.main;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

public final class VoransichtDialog extends Basisdialog {

	/**
	 * default Constructor
	 */
	public VoransichtDialog() {
		super(BasisdialogId.BUGREPORT);
		
	}

	
	
	
}
