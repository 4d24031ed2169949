/*
 * Supplies fixed sample data for the exoplanet GJ 581 e through IBeispiel. getDaten returns a
 * newly built Lebensraum on each call, with star data and flags that differ sharply from the solar
 * system samples.
 */
package de.elrovan.leben.beispiele;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.datenmodel.ObjektKategorie;

/**
 * Beispieldaten zum Exoplanet Gliese 581e
 */
public class GJ581e implements IBeispiel
{

	@Override
	public Lebensraum getDaten()
	{
		final Lebensraum lebensraum = new Lebensraum();
		
		// The display name contains spaces, unlike the class name.
		lebensraum.setName("GJ 581 e");

        lebensraum.setKategorie(ObjektKategorie.PLANET);

        lebensraum.setDurchmesserInKm(25400.0);
        lebensraum.setMasseInKg(1.6e25);

        // Perihel and aphel are both 0.03, so the orbit is entered with no distance range.
        lebensraum.setPerihelInAE(0.03);
        lebensraum.setAphelInAE(0.03);

        lebensraum.setNaheDemGalaxienzentrum(false);
        lebensraum.setNaheEinesSternentstehungsgebiets(false);

        // Uses spectral type M, a star mass of 5.89e29 (about 0.3 of the 1.991e30 used by the
        // solar system samples) and an absolute magnitude of 11.57.
        lebensraum.setSpektraltyp("M");
        lebensraum.setMasseDesSterns(5.89e29);
        lebensraum.setAbsoluteHelligkeitDesSterns(11.57);

        // All six body flags in this block are false.
        lebensraum.setMagnetfeldVorhanden(false);
        lebensraum.setAtmosphaereVorhanden(false);
        lebensraum.setOzeanVorhanden(false);
        lebensraum.setObjektNochInDerEntstehungsphase(false);
        lebensraum.setObjektHatEinenGasplanet(false);
        lebensraum.setObjektHatEinenMond(false);

        lebensraum.setOberflaechentemperaturMax(58);
        lebensraum.setOberflaechentemperaturMin(-81);

        lebensraum.setVulkanismusVorhanden(false);
        lebensraum.setKryovulkanismusVorhanden(false);
        lebensraum.setVieleKratereinschlaegeVorhanden(false);

        lebensraum.setSchwefelVorhanden(false);
        lebensraum.setWasserdampfVorhanden(false);
        lebensraum.setSauerstoffVorhanden(false);
        lebensraum.setKohlenstoffdioxidVorhanden(false);
        lebensraum.setWasserstoffVorhanden(false);
        lebensraum.setStickstoffVorhanden(false);
        lebensraum.setMethanVorhanden(false);
        lebensraum.setMagnesiumVorhanden(false);
        lebensraum.setKaliumVorhanden(false);
        lebensraum.setNatriumVorhanden(false);
        // Iron is the only one of the twelve substance flags set to true.
        lebensraum.setEisenVorhanden(true);
        lebensraum.setPhosphorVorhanden(false);
	
		return lebensraum;
	}
}
