package de.elrovan.sternkarte.impl.gui.util;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.sternkarte.impl.Konfiguration;
import de.elrovan.sternkarte.impl.Sternkartenobjekt;

/**
 * berechnet die Durchmesser der Objekte auf der Sternkarte.
 * 
 */
public final class ObjektdimensionRechner
{
    /**
     * Berechnet den Durchmesser in Pixeln Fuer Sterne.
     * 
     * @param aktuelleMag
     *            die aktuelle Magnitudengrenze
     * @param objektGroese
     *            die Magnitude des Objekts
     * @return den Durchmesser im Bild in Pixeln
     */
    public int getDurchmesserFuerStern(double aktuelleMag, double objektGroese)
    {
        // Objekte jenseits der Magnitudengrenze
        if (objektGroese > aktuelleMag)
        {
            // One pixel is below the minimum of 2 used for visible stars, so stars beyond the
            // limit stay barely visible.
            return 1;
        }

        // kleinere Magnitude (hellerer Stern) -> groesserer Durchmesser
        int durchmesser = (int) Math.round(1.0 / (2.5 + objektGroese) * 14.0);

        // durchmesser minimum
        if (durchmesser < 2)
        {
            durchmesser = 2;
        }

        return durchmesser;

    }


    /**
     * Berechnet den Durchmesser in Pixeln.
     * 
     * @param o
     *            ein Sternkartenobjekt
     * @param konfiguration
     *            Bildeinstellungen
     * @param bildGroese
     *            Groesse des Bildes
     * @return den Durchmesser in Pixeln des objekts
     */
    public int getDurchmesser(Sternkartenobjekt o, Konfiguration konfiguration, double bildGroese)
    {
        // initial
        int durchmesser = 0;

        // berechne Groesse
        double objektGroese = o.getMag();
        if (o.getKategorie().equals(ObjektKategorie.STERNE.getKategorienName()))
        {
            durchmesser = getDurchmesserFuerStern(konfiguration.getAktuelleMagnitude(), objektGroese);
        }
        else
        {
            if (o.getKategorie().equals(ObjektKategorie.STERNHAUFEN.getKategorienName()))
            {
                // Diameter / 60 * image size * TeilerDECL. For example, 30 / 60 * 10 * 2 = 10
                // pixels.
                durchmesser =
                    (int) Math.round(o.getDurchmesser() / 60.0 * bildGroese * konfiguration.getTeilerDECL());

            }
            else
            {
                if (o.getKategorie().equals(ObjektKategorie.GALAXIE_NEBEL.getKategorienName())
                    || o.getKategorie().equals(ObjektKategorie.GALAXIENHAUFEN.getKategorienName()))
                {
                    durchmesser =
                        (int) Math.round(o.getDurchmesser() / 60.0 * bildGroese * konfiguration.getTeilerDECL());

                }
                else
                {
                    if (o.getKategorie().equals(ObjektKategorie.SONSTIGES.getKategorienName()))
                    {
                        durchmesser =
                            (int) Math.round(o.getDurchmesser() / 60.0 * bildGroese
                                * konfiguration.getTeilerDECL());
                    }
                    else
                    {
                        if (o.getKategorie().equals(ObjektKategorie.BR_ZWERGE.getKategorienName()))
                        {
                            // Brown dwarfs always get a fixed 8 pixels, whatever their magnitude
                            // or size.
                            durchmesser = 8;
                        }
                    }
                }
            }
        }

        // durchmesser minimum
        if (durchmesser < 2)
        {
            durchmesser = 2;
        }

        return durchmesser;
    }

}
