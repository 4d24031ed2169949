/*
 * Draws planets, moons and brown dwarfs to scale on a full-screen black dialog, one page at a
 * time. paint walks data in iteration order and sizes each object against a reference diameter
 * kept in firstDiameterInDJup. It stops with a message once the next object would not fit.
 * Pressing right arrow makes the last drawn diameter the new reference and repaints, so the next
 * page starts from that object. showPlanetDetails writes the text under each object, and
 * getImageForObject picks its picture.
 */
package de.elrovan.simulationen.diameter;

import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.images.DrawImage;
import de.elrovan.simulationen.images.DrawImageReaderUtil;
import de.elrovan.simulationen.images.PlanetImageUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collection;
import java.util.Optional;

/**
 * Diese Klasse zeichnet Planeten in verschiedene Durchmesser.
 *
 */
public final class PlanetComparisionGui extends Basisdialog {

	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

	private final int screenWidth;
	private final int screenHeigth;
	private final Collection<PlanetCompareDto> data;
	/**
	 * Reference diameter for scaling. A value of 0 means unset, and paint then takes the diameter
	 * of the first object in data. Only objects at least this large are drawn.
	 */
	private double firstDiameterInDJup;
	/**
	 * Diameter of the last object paint drew. The right-arrow handler copies it into
	 * firstDiameterInDJup.
	 */
	private double lastDiameterInDJup;
	/**
	 * Set once every qualifying object fit on the page. After that, right arrow no longer changes
	 * anything.
	 */
	private boolean endSimulation;

	public PlanetComparisionGui(final Collection<PlanetCompareDto> data) {
		super(BasisdialogId.SIMULATION_PLANET_VERGLEICH);
		this.data = data;
		// Einstellungen fuer den Hauptdialog
		setTitle(getSprachcontainer().getString("sim_gui134"));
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
					// The last drawn object becomes the new reference. On repaint it reappears at
					// the left at 16 px, and every smaller object is skipped.
					firstDiameterInDJup = lastDiameterInDJup;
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
			int yPos = screenHeigth / 2 - 100;
			// Setzt die Y-Achse der Texte unterhalb der Planetenbilder.
			int ypos2 = yPos + 50;
			for (final PlanetCompareDto planet : data) {
				final double diameterInDJup = planet.getDiameterInDJup();
				if (firstDiameterInDJup == 0) {
					firstDiameterInDJup = diameterInDJup;
				}
				if (diameterInDJup >= firstDiameterInDJup) {
					// The scale is 16 px per reference diameter. With a reference of 0.1 and a
					// diameter of 0.5, the image is round(16 * 5) = 80 px square.
					int skalDia = (int) Math.round(16 * (diameterInDJup / firstDiameterInDJup));
					// Keeps 120 px on the right free for labels. If the object does not fit, the
					// page ends with the sim_m157 message, and endSimulation stays false so right
					// arrow can move on.
					if (xPos + skalDia + 120 > screenWidth) {
						final String errorMsg = getSprachcontainer().getString("sim_m157");
						logger.debug(errorMsg);
						g.drawString(errorMsg, screenWidth / 3, getTopStartPixel() + 60);
						return;
					}
					final Optional<Image> image = getImageForObject(planet);
					if (image.isPresent()) {
						g.drawImage(image.get(), xPos, yPos - skalDia, skalDia, skalDia, rootPane);
					} else {
						// falls kein Image ermittelt werden konnte
						g.drawString("?", xPos, yPos);
					}

					// Linie vom Planetenbild zum Namen.
					int linienPunkt = xPos + skalDia / 2;
					g.drawLine(linienPunkt, yPos - skalDia / 2, linienPunkt, ypos2 - 15);
					g.drawString(planet.getName(), linienPunkt, ypos2);
					showPlanetDetails(diameterInDJup, g, linienPunkt, ypos2, planet);
					// Mond
					if (planet.getObjectType() == ObjectType.MOON) {
						// Moons and brown dwarfs get an extra marker: a line from 50 px above the
						// image down to its centre, with the label 15 px higher.
						g.drawLine(linienPunkt, yPos - skalDia - 50, linienPunkt, yPos - skalDia / 2);
						g.drawString(getSprachcontainer().getString("sim_m159"), linienPunkt, yPos - skalDia - 65);
					}
					// Brauner Zwerg
					else if (planet.getObjectType() == ObjectType.BROWN_DWARF) {
						g.drawLine(linienPunkt, yPos - skalDia - 50, linienPunkt, yPos - skalDia / 2);
						g.drawString(getSprachcontainer().getString("sim_m160"), linienPunkt, yPos - skalDia - 65);
					}

					// Positioniert den x-Wert neu nach dem Planetenbild.
					xPos += (skalDia + 50);
					// Weist die neue Zeile fuer die Texte zu.
					ypos2 += 105;
					// Wenn die Zeile fuer die Texte groesser ist als der
					// Bildschirm, wird sie wieder auf den Startwert
					// gesetzt, aber die Y-Achse fuer die Bilder...
					if (ypos2 >= screenHeigth - 105) {
						// Label rows step by 105 px and wrap. With a height of 800, yPos is 300
						// and labels cycle through 350, 455, 560 and 665, then reset to 350
						// because 770 reaches 695.
						ypos2 = yPos + 50;
					}
					lastDiameterInDJup = diameterInDJup;
				}
			}
			// Reached only when no object overflowed, so the end message shows and later key
			// presses are ignored.
			g.drawString(getSprachcontainer().getString("sim_m156"), screenWidth / 3, getTopStartPixel() + 60);
			endSimulation = true;
		} catch (Exception ex) {
			getLogger().error(ex);
		}
	}

	/**
	 * Zeigt die Planetendetails an.
	 */
	private void showPlanetDetails(final double diameterInDJup, final Graphics g, final int linienPunkt,
			final int ypos2, final PlanetCompareDto planet) {
		// Below this threshold the diameter is shown multiplied by
		// JUPITER_DURCHMESSER_IN_ERDDURCHMESSER with unit key db_m459. Otherwise it is printed
		// unchanged with key db_m99.
		if (diameterInDJup < 0.44665116669934735) {
			g.drawString(
					getSprachcontainer().toLocalisedDouble(Double.valueOf(diameterInDJup * Konstanten.JUPITER_DURCHMESSER_IN_ERDDURCHMESSER)) + " "
							+ getSprachcontainer().getString("db_m459"),
					linienPunkt, ypos2 + 15);
		} else {
			g.drawString(getSprachcontainer().toLocalisedDouble(Double.valueOf(diameterInDJup)) + " "
					+ getSprachcontainer().getString("db_m99"), linienPunkt, ypos2 + 15);
		}
		// Jupiterdurchmesser in Kilometer.
		final long diamKm = Math.round(diameterInDJup * Konstanten.JUPITERDURCHMESSER_KM);
		// Text lines stack 15 px apart under the name: diameter at +15, kilometres at +30, mass at
		// +45.
		g.drawString(getSprachcontainer().toLocalisedNumber(Long.valueOf(diamKm)) + " km", linienPunkt, ypos2 + 30);
		if (planet.getMassInJup() != null) {
			// Weniger als 10 Erdmassen.
			if (planet.getMassInJup() < 0.03145866245392312) {
				g.drawString(
						getSprachcontainer().toLocalisedDouble(Double.valueOf(planet.getMassInJup() * Konstanten.JUPITER_MASSE_IN_ERDMASSEN))
								+ " " + getSprachcontainer().getString("db_m457"),
						linienPunkt, ypos2 + 45);
			} else {
				g.drawString(getSprachcontainer().toLocalisedDouble(planet.getMassInJup()) + " "
						+ getSprachcontainer().getString("db_m102"), linienPunkt, ypos2 + 45);
			}
		}
		if (planet.getTemperatureInKelvin() != null) {
			// Kelvin in Celsius umrechnen
			double tempCelsius = planet.getTemperatureInKelvin() - Konstanten.NULL_GRAD_IN_KELVIN;
			// The temperature moves up to +45 when no mass line was drawn, so no gap is left.
			g.drawString(
					getSprachcontainer().toLocalisedDouble(Double.valueOf(tempCelsius)) + " "
							+ getSprachcontainer().getString("sim_m158"),
					linienPunkt, ypos2 + (planet.getMassInJup() != null ? 60 : 45));
		}
	}

	private Optional<Image> getImageForObject(final PlanetCompareDto planet) {
		Optional<Image> image;
		// MOON and PLANET get their own pictures, the planet one chosen from diameter and mass.
		// Every other type falls back to the gas planet image. An empty result makes paint draw a
		// question mark.
		switch (planet.getObjectType()) {
		case MOON:
			image = DrawImageReaderUtil.read(DrawImage.MOON);
			break;
		case PLANET:
			image = PlanetImageUtil.getImageForDensity(planet.getDiameterInDJup(), planet.getMassInJup());
			break;
		default:
			// Brauner Zwerg oder Gasplanet
			image = DrawImageReaderUtil.read(DrawImage.GAS_PLANET);
			break;
		}
		return image;
	}
}
