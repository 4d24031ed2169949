/*
 * Contract for recording started and ended processes so a caller can check whether its process
 * already runs.
 */
package de.elrovan.mutex;

import java.io.IOException;

public interface IMutex {
	
	public boolean isBereit();
	public void prozessBeendet() throws IOException;
	public void prozessGestartet() throws IOException;
	public boolean istBereitsGestartet() throws IOException;
	public void alleProzesseBeenden() throws IOException;
}
