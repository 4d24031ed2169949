package de.elrovan.hauptprogramm;

/**
 * Wird verwendet um festzustellen ob bzw. wann ein Objekt geschlossen wurde.
 */
public interface Observer {
	
	/**
	 * Called once the observed object has been closed.
	 */
	public void finished();
	
}
