/*
 * Supplies fixed sample data for Mars through IBeispiel. getDaten returns a newly built and filled
 * Lebensraum on each call, so callers never share an instance.
 */
package de.elrovan.leben.beispiele;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.datenmodel.ObjektKategorie;

/**
 * Beispieldaten zum Mars
 */
public class Mars implements IBeispiel
{

	@Override
	public Lebensraum getDaten()
	{
		// A new instance is created per call; its starting values are replaced by the setter calls
		// below.
		final Lebensraum lebensraum = new Lebensraum();
	
		lebensraum.setName("Mars");

        lebensraum.setKategorie(ObjektKategorie.PLANET);

        lebensraum.setDurchmesserInKm(6794);
        lebensraum.setMasseInKg(6.4185e23);

        // Perihel 1.381 and aphel 1.666 differ by 0.285.
        lebensraum.setPerihelInAE(1.381);
        lebensraum.setAphelInAE(1.666);

        lebensraum.setNaheDemGalaxienzentrum(false);
        lebensraum.setNaheEinesSternentstehungsgebiets(false);

        lebensraum.setSpektraltyp("G");
        lebensraum.setMasseDesSterns(1.991e30);
        lebensraum.setAbsoluteHelligkeitDesSterns(4.84);

        lebensraum.setMagnetfeldVorhanden(true);
        lebensraum.setAtmosphaereVorhanden(true);
        lebensraum.setOzeanVorhanden(false);
        lebensraum.setObjektNochInDerEntstehungsphase(false);
        lebensraum.setObjektHatEinenGasplanet(true);
        lebensraum.setObjektHatEinenMond(true);

        // The surface temperature spans 147, from -123 up to 24.
        lebensraum.setOberflaechentemperaturMax(24);
        lebensraum.setOberflaechentemperaturMin(-123);

        // Neither volcanism flag is set, unlike Erde, which sets regular volcanism.
        lebensraum.setVulkanismusVorhanden(false);
        lebensraum.setKryovulkanismusVorhanden(false);
        lebensraum.setVieleKratereinschlaegeVorhanden(false);

        // All twelve substance flags are true, matching Erde.
        lebensraum.setSchwefelVorhanden(true);
        lebensraum.setWasserdampfVorhanden(true);
        lebensraum.setSauerstoffVorhanden(true);
        lebensraum.setKohlenstoffdioxidVorhanden(true);
        lebensraum.setWasserstoffVorhanden(true);
        lebensraum.setStickstoffVorhanden(true);
        lebensraum.setMethanVorhanden(true);
        lebensraum.setMagnesiumVorhanden(true);
        lebensraum.setKaliumVorhanden(true);
        lebensraum.setNatriumVorhanden(true);
        lebensraum.setEisenVorhanden(true);
        lebensraum.setPhosphorVorhanden(true);
	
		return lebensraum;
	}
}
