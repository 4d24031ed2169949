package de.elrovan.simulationen.diashow;

import java.io.File;
import java.util.TimerTask;

/**
 * Diese Klasse ist ein Timer-Task, welcher alle, sich im Verzeichnis 'pics' befindenden Bilder
 * hintereinander ausgibt.
 *
 */
public final class Diashowthread extends TimerTask {

	private final DiashowGui diaFrame;
	private File[] bilder;

	public Diashowthread(final DiashowGui diaFrame) {
		this.diaFrame = diaFrame;
		// The folder is listed only once; files added later are not shown, and a missing folder
		// gives null.
		bilder = new File("pics" + File.separator).listFiles();
	}

	@Override
	public void run() {
		// Kein Verzeichnis oder keine Bilder vorhanden
		if (bilder == null || bilder.length == 0) {
			diaFrame.setBild(null);
			return;
		}
		int z = diaFrame.getZaehler();
		diaFrame.setBild(bilder[z]);
		// The counter wraps to 0 after the last file, so the show repeats endlessly.
		if (((z + 1) == bilder.length)) {
			diaFrame.setZaehler(0);
		} else {
			diaFrame.setZaehler(z + 1);
		}
	}
}
