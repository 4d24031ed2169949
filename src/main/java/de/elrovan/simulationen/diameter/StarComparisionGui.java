package de.elrovan.simulationen.diameter;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.images.StarImageUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collection;
import java.util.Optional;

/**
 * Diese Klasse zeichnet Sterne in verschiedene Durchmesser.
 *
 */
public final class StarComparisionGui extends Basisdialog {

	private final int screenWidth;
	private final int screenHeigth;
	private final Collection<StarDto> data;
	private double firstDiameterInDSun;
	private double lastDiameterInDSun;
	private boolean endSimulation;

	public StarComparisionGui(final Collection<StarDto> data) {
		super(BasisdialogId.SIMULATION_STERN_VERGLEICH);
		this.data = data;

		// Einstellungen fuer den Hauptdialog
		setTitle(getSprachcontainer().getString("sim_gui132"));
		setAlwaysOnTop(true);
		setBackground(new Color(0, 0, 0));
		setForeground(new Color(255, 255, 255));
		resizeToDesktopSize();
		screenWidth = this.getWidth();
		screenHeigth = this.getHeight();
		addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(final KeyEvent e) {
				// do nothing
			}

			@Override
			public void keyPressed(final KeyEvent e) {
				if ((e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_KP_RIGHT)
						&& !endSimulation) {
					// The last drawn star becomes the new reference, so the next paint continues
					// from it.
					firstDiameterInDSun = lastDiameterInDSun;
					repaint();
				}
			}

			@Override
			public void keyReleased(final KeyEvent e) {
				// do nothing
			}
		});
	}

	@Override
	public void paint(final Graphics g) {
		try {
			g.setFont(new Font("Serif", Font.BOLD, 14));
			g.setColor(Color.BLACK);
			g.fillRect(0, 0, screenWidth, screenHeigth);
			g.setColor(Color.white);
			// Startwert X-Achse.
			int xPos = 20;
			// Startwert Y-Achse.
			int yPos = screenHeigth / 2;
			// Setzt die Y-Achse der Texte unterhalb der Sternenbilder.
			int ypos2 = yPos + 50;

			for (final StarDto star : data) {
				double diaMeterInDSun = star.getDiameterInDSun();
				// A zero reference is taken as unset, so the first star becomes the reference.
				if (firstDiameterInDSun == 0) {
					firstDiameterInDSun = diaMeterInDSun;
				}

				// Stars smaller than the current reference are skipped.
				if (diaMeterInDSun >= firstDiameterInDSun) {
					// The reference star keeps 16 px and others scale linearly; a star with three
					// times its diameter is drawn 48 px wide.
					int skalDia = (int) Math.round(16 * (diaMeterInDSun / firstDiameterInDSun));
					// When the next star and its 120 px text reserve do not fit, drawing stops
					// before endSimulation is set, so the right arrow stays active.
					if (xPos + skalDia + 120 > screenWidth) {
						g.drawString(getSprachcontainer().getString("sim_m157"), screenWidth / 3,
								getTopStartPixel() + 60);
						return;
					}
					final Optional<Image> image = StarImageUtil.getImageForSpType(star.getSptyp());
					if (image.isPresent()) {
						g.drawImage(image.get(), xPos, yPos - skalDia, skalDia, skalDia, rootPane);
					} else {
						// falls kein Image ermittelt werden konnte
						g.drawString("?", xPos, yPos);
					}

					// Linie, Name und Durchmesser.
					int linienPunkt = xPos + skalDia / 2;
					g.drawLine(linienPunkt, yPos - skalDia / 2, linienPunkt, ypos2 - 15);
					g.drawString(star.getName(), linienPunkt, ypos2);
					g.drawString(getSprachcontainer().toLocalisedDouble(Double.valueOf(diaMeterInDSun)) + " "
							+ getSprachcontainer().getString("db_m98"), linienPunkt, ypos2 + 15);

					// Sonnendurchmesser in Kilometer.
					long diamKm = Math.round(diaMeterInDSun * 1.392784E06);
					g.drawString(getSprachcontainer().toLocalisedNumber(Long.valueOf(diamKm)) + " km", linienPunkt,
							ypos2 + 30);
					g.drawString(getSprachcontainer().getString("sim_m155") + " " + star.getConstellation(), linienPunkt,
							ypos2 + 45);

					// Positioniert den x-Wert neu nach dem Sternenbild.
					xPos += (skalDia + 50);
					// Weist die neue Zeile fuer die Texte zu.
					ypos2 += 90;
					// Wenn die Zeile fuer die Texte groesser ist als der
					// Bildschirm, wird sie wieder auf den Startwert
					// gesetzt, aber die Y-Achse fuer die Bilder...
					if (ypos2 >= screenHeigth - 90) {
						ypos2 = yPos + 50;
					}
					lastDiameterInDSun = diaMeterInDSun;
				}
			}
			g.drawString(getSprachcontainer().getString("sim_m156"), screenWidth / 3, getTopStartPixel() + 60);
			endSimulation = true;
		} catch (Exception ex) {
			getLogger().error(ex);
		}
	}
}
