/*
 * Turns a TSV parallax in milliarcseconds into a rounded distance in light-years and stores it as
 * the object's Entfernung. This applies only to STERNE objects and BR_ZWERGE objects of Objekttyp
 * "Brauner Zwerg ohne Stern", and only when the import option permits.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.entfernungen;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

public class ParallaxeCommand implements ITsvCommand {

    private final ImportOption importOption;

    protected ParallaxeCommand(final ImportOption importOption) {
        this.importOption = importOption;
    }

    @Override
    public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException {
        if (ImportOptionHelper.useNewData(importOption, objekt.isEntfernungUnbekannt(), Check.isFilled(wert))
            && (ObjektKategorie.STERNE.getKategorienName().equals(objekt.getKategorie())
                || (ObjektKategorie.BR_ZWERGE.getKategorienName().equals(objekt.getKategorie())
                    && objekt.getObjekttyp().equals("Brauner Zwerg ohne Stern")))) {
            final double wertDouble = Double.parseDouble(wert);
            // Zero, negative or NaN parallaxes fail here and return false unstored; dividing by
            // 1000 first turns milliarcseconds into arcseconds, whose reciprocal is the distance
            // in parsecs.
            if (wertDouble > 0) {
                // Parallaxe in Millibogensekunden -> Parsec -> Lichtjahre
                final double entfernungRoh = 1. / (wertDouble / 1000) * Konstanten.PC_IN_LY;
                final double entfernungGerundet;
                // Example: 100 mas is 0.1 arcsec and 10 pc, about 32.616 ly, stored as 32.62; 5
                // mas is 200 pc, about 652.3 ly, stored as 652.
                if (entfernungRoh < 100) {
                    entfernungGerundet = Math.round(entfernungRoh * 100) / 100.;
                } else {
                    entfernungGerundet = Math.round(entfernungRoh);
                }

                return objekt.setEntfernung(entfernungGerundet);
            }
        }
        return false;
    }
}
