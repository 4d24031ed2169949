/*
 * Orders candidate stars by closeness to a target temperature and absolute magnitude, so an
 * ascending sort puts the closest match first.
 */
package de.elrovan.datenbank.berechnungen;

import de.elrovan.datenbank.SternradiusMasseErgebnisDto;

import java.util.Comparator;

public class SterneComparator implements Comparator<SternradiusMasseErgebnisDto> {

	private final double temperaturKelvin;
	private final double absMag;

	public SterneComparator(final double temperaturKelvin, final double absMag) {
		this.temperaturKelvin = temperaturKelvin;
		this.absMag = absMag;
	}

	@Override
	public int compare(final SternradiusMasseErgebnisDto ersterValue, final SternradiusMasseErgebnisDto zweiterValue) {
		final double temp1= ersterValue.getAh();
		final double temp2= ersterValue.getTemperatur();
		final double temp3= zweiterValue.getAh();
		final double temp4= zweiterValue.getTemperatur();

		// All four distances are absolute: tempX and tempY are kelvin gaps, while ahVal and ahY
		// are magnitude gaps from berechnePunkteAh.
		final double tempX= (temperaturKelvin > temp2 ? temperaturKelvin - temp2 : temp2 - temperaturKelvin);
		final double ahVal= berechnePunkteAh(absMag, temp1);
		final double tempY= (temperaturKelvin > temp4 ? temperaturKelvin - temp4 : temp4 - temperaturKelvin);
		final double ahY= berechnePunkteAh(absMag, temp3);

		if (tempX <= tempY && ahVal < ahY) {
			return -1;
		} else if (tempX >= tempY && ahVal > ahY) {
			return 1;
		} else if (tempX == tempY && ahVal == ahY) {
			return 0;
		} else {
			// This branch is reached when one star is closer in one measure but not the other; a
			// magnitude gap weighs ten times a kelvin gap. With a target of 5800 K and 4.8, gaps
			// (100, 0.5) score 105 and gaps (50, 1.2) score 62, so the second star sorts first.
			return (Double.compare(tempX + ahVal * 10, tempY + ahY * 10));
		}
	}

	private static double berechnePunkteAh(final double ah1, final double ah2) {
		if (ah1 > ah2) {
			return ah1 - ah2;
		}
		return -1 * (ah1 - ah2);
	}
}
