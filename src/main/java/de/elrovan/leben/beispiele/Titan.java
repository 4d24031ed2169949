/*
 * Supplies fixed sample data for Titan through IBeispiel. getDaten creates a new Lebensraum on
 * each call and fills it with constants, so returned objects can be changed independently.
 */
package de.elrovan.leben.beispiele;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.datenmodel.ObjektKategorie;

/**
 * Beispieldaten zum Saturnmond Titan
 */
public class Titan implements IBeispiel
{

	@Override
	public Lebensraum getDaten()
	{
		// A separate instance is created per call, so no state is shared between callers.
		final Lebensraum lebensraum = new Lebensraum();
	
		lebensraum.setName("Titan");

        lebensraum.setKategorie(ObjektKategorie.MOND);

        lebensraum.setDurchmesserInKm(5150.0);
        lebensraum.setMasseInKg(1.35e23);

        lebensraum.setPerihelInAE(9.021);
        lebensraum.setAphelInAE(10.054);

        lebensraum.setNaheDemGalaxienzentrum(false);
        lebensraum.setNaheEinesSternentstehungsgebiets(false);

        lebensraum.setSpektraltyp("G");
        lebensraum.setMasseDesSterns(1.991e30);
        lebensraum.setAbsoluteHelligkeitDesSterns(4.84);

        // No magnetic field is set, while both the atmosphere and ocean flags are true.
        lebensraum.setMagnetfeldVorhanden(false);
        lebensraum.setAtmosphaereVorhanden(true);
        lebensraum.setOzeanVorhanden(true);
        lebensraum.setObjektNochInDerEntstehungsphase(false);
        lebensraum.setObjektHatEinenGasplanet(true);
        lebensraum.setObjektHatEinenMond(true);

        // The surface temperature runs from -189 to -169, a span of 20.
        lebensraum.setOberflaechentemperaturMax(-169);
        lebensraum.setOberflaechentemperaturMin(-189);

        // Only cryovolcanism is set, the reverse of Europa's volcanism flags.
        lebensraum.setVulkanismusVorhanden(false);
        lebensraum.setKryovulkanismusVorhanden(true);
        lebensraum.setVieleKratereinschlaegeVorhanden(false);

        // Eight of the twelve substance flags are true. Sulphur, water vapour, oxygen and
        // phosphorus are false.
        lebensraum.setSchwefelVorhanden(false);
        lebensraum.setWasserdampfVorhanden(false);
        lebensraum.setSauerstoffVorhanden(false);
        lebensraum.setKohlenstoffdioxidVorhanden(true);
        lebensraum.setWasserstoffVorhanden(true);
        lebensraum.setStickstoffVorhanden(true);
        lebensraum.setMethanVorhanden(true);
        lebensraum.setMagnesiumVorhanden(true);
        lebensraum.setKaliumVorhanden(true);
        lebensraum.setNatriumVorhanden(true);
        lebensraum.setEisenVorhanden(true);
        lebensraum.setPhosphorVorhanden(false);
	
		return lebensraum;
	}
}
