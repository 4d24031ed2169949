/*
 * Shows the pictures in the pics directory one at a time, scaled to the screen, as a slideshow.
 * The constructor asks for the interval in seconds, then starts a java.util.Timer that runs
 * Diashowthread. Diashowthread reads and advances zaehler and passes each file to setBild. Any key
 * stops the timer and hides the dialog.
 */
package de.elrovan.simulationen.diashow;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Timer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Diese Klasse instanziiert ein Bild in der Fenstergroesse.
 *
 */
public final class DiashowGui extends Basisdialog {

	private final ISprachcontainer sprache;
	/**
	 * Index of the next picture. Diashowthread reads it and wraps it to 0 after the last file.
	 */
	private int zaehler;
	private final Timer timer;
	private Dimension bildschirmgroesse;
	private JLabel jLabel;
	private JScrollPane jScrollPane1;

	public DiashowGui(final ISprachcontainer sprache) {
		super(BasisdialogId.SIMULATION_DIASHOW);
		initComponents();

		this.sprache = sprache;
		zaehler = 0;
		setTitle("Diashow");
		bildschirmgroesse = Toolkit.getDefaultToolkit().getScreenSize();
		resizeToDesktopSize();
		setResizable(false);
		final Object wartezeit = JOptionPane.showInputDialog(null, sprache.getString("sim_m87"),
				sprache.getString("sim_m87_titel"), JOptionPane.QUESTION_MESSAGE, null, null, "2.0");
		double sekunden = 2.0;
		try {
			if (wartezeit != null) {
				sekunden = Double.parseDouble(wartezeit.toString().trim());
				// Rejects values that round to zero or fewer milliseconds, such as 0.0004, -1 or
				// NaN. These, a cancelled dialog (null) and unparsable text such as 1,5 all fall
				// back to 2 seconds.
				if (!(Math.round(sekunden * 1000.0) > 0)) {
					sekunden = 2.0;
				}
			}
		} catch (Exception e) {
			sekunden = 2.0;
		}
		final long millisekunden = Math.round(sekunden * 1000.0);
		JOptionPane.showMessageDialog(null, sprache.getString("sim_m88"), sprache.getString("db_menu_25"),
				JOptionPane.INFORMATION_MESSAGE);
		timer = new Timer();
		// The first slide appears after 100 ms, then one every millisekunden. The task runs on the
		// timer's own thread, not the Swing event thread.
		timer.schedule(new Diashowthread(this), (long) 100, millisekunden);
	}

	/**
	 * Initialisiert die Komponenten des Dialogs.
	 */
	private void initComponents() {
		jScrollPane1 = new JScrollPane();
		jLabel = new JLabel();

		setAlwaysOnTop(true);
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent evt) {
				formKeyPressed(evt);
			}
		});

		jLabel.setText("keine Bilder gefunden");
		jScrollPane1.setViewportView(jLabel);

		getContentPane().add(jScrollPane1, BorderLayout.CENTER);

		setSize(new Dimension(400, 300));
		setLocationRelativeTo(null);
	}

	/**
	 * Any key ends the slideshow. Cancelling the timer stops all further Diashowthread runs.
	 */
	private void formKeyPressed(final KeyEvent evt) {
		// Beendet den Timer fuer Diashow
		timer.cancel();
		setVisible(false);
	}

	public int getZaehler() {
		return zaehler;
	}

	public void setZaehler(final int zaehler) {
		this.zaehler = zaehler;
	}

	public void setBild(final File datei) {
		try {
			if (datei == null) {
				jLabel.setText(sprache.getString("sim_m89"));
			} else {
				jLabel.setText("");
				jLabel.setToolTipText("");
				final Image img = new ImageIcon("pics" + File.separator + datei.getName()).getImage();
				// Scales by an integer percentage so the height fills the screen, and scales by
				// width instead if the width would then exceed the screen. On a 1920x1080 screen,
				// an 800x600 picture gives 180 % (1440x1080). A 3000x1000 picture gives 108 %,
				// which is too wide, so it uses 64 % (1920x640).
				int prozent = (int) Math.round((bildschirmgroesse.getHeight() / img.getHeight(null)) * 100);

				final Image des;
				if ((img.getWidth(null) * prozent) / 100 <= (bildschirmgroesse.getWidth())) {
					des = img.getScaledInstance((img.getWidth(null) * prozent) / 100,
							(img.getHeight(null) * prozent) / 100, Image.SCALE_SMOOTH);
				} else {
					prozent = (int) Math.round((bildschirmgroesse.getWidth() / img.getWidth(null)) * 100);
					des = img.getScaledInstance((img.getWidth(null) * prozent) / 100,
							(img.getHeight(null) * prozent) / 100, Image.SCALE_SMOOTH);
				}
				jLabel.setIcon(new ImageIcon(des));
			}
		} catch (Exception ex) {
			if (datei != null) {
				getLogger().error("Fehler in setBild(" + datei.getName() + ")", ex);
			} else {
				getLogger().error(ex);
			}
		}
	}
}
