/*
 * Callable that turns raw query rows of sky objects into SternkartenObjektVorverarbeitungDto
 * values, so the work can run on an executor. It first loads the names for all rows in one batch
 * call. For each row it then substitutes default brightness and diameter values, builds a display
 * name, and takes the constellation code either from the cached id map or from the coordinates.
 * Rows without names are dropped with a warning, so the result can be shorter than the input.
 */
package de.elrovan.sternkarte.dao;

import com.querydsl.core.Tuple;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.impl.SternbildFinder;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.NamenDto;
import de.elrovan.datenbankkern.querydsl5.QZt;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

public class DatenveredelungTask implements Callable<List<SternkartenObjektVorverarbeitungDto>> {

    private final ILogging logging = LoggingFactory.getLoggerForClass(getClass());

    /**
     * Each row must hold id, category, spectral class, right ascension, declination, apparent
     * brightness and diameter at positions 0 to 6, plus the zt.sternbildid column, which is read
     * by path.
     */
    private final List<Tuple> liste;
    private final IObjektnamenRepository objektnamenRepository;
    private final Map<Integer, String> sternbildIdUndCode;

    public DatenveredelungTask(final List<Tuple> liste, final IObjektnamenRepository objektnamenRepository,
                               final Map<Integer, String> sternbildIdUndCode) {
        this.liste = liste;
        this.objektnamenRepository = objektnamenRepository;
        this.sternbildIdUndCode = sternbildIdUndCode;
    }

    @Override
    public List<SternkartenObjektVorverarbeitungDto> call() throws Exception {
        final List<SternkartenObjektVorverarbeitungDto> ergebnis = new ArrayList<>();
        final SternbildFinder sternbildFinder = new SternbildFinder();
        // A single lookup for all ids avoids one query per row. Ids missing from the returned map
        // are treated like objects without names.
        final Map<Integer, List<NamenDto>> alleNamenFuerDatenIds =
                objektnamenRepository.findNamesByDatenids(liste.stream().map(t -> t.get(0, Integer.class)).collect(Collectors.toList()));

        for (Tuple zeile : liste) {
            final int id = zeile.get(0, Integer.class).intValue();
            final String kategorie = zeile.get(1, String.class);

            final List<NamenDto> namen = alleNamenFuerDatenIds.get(id);
            if (Check.isEmpty(namen)) {
                logging.warn("objekt mit id " + id + " in kategorie " + kategorie + " hat keine namen!");
                continue;
            }

            String spektralklasse = zeile.get(2, String.class);
            // The numeric columns are unboxed directly, so a null right ascension, declination,
            // brightness or diameter throws NullPointerException and aborts the whole task.
            double ra = zeile.get(3, Double.class).doubleValue();
            double decl = zeile.get(4, Double.class).doubleValue();
            double sh = zeile.get(5, Double.class).doubleValue();
            // A brightness of exactly -100 is replaced by 6, so such a row yields sh = 6.0 in the
            // DTO.
            if (sh == -100) {
                sh = 6d;
            }
            double durchmesser = zeile.get(6, Double.class).doubleValue();
            // A diameter of exactly 0 is stored as 1.0.
            if (durchmesser == 0) {
                durchmesser = 1.0d;
            }

            final String objektnamen;
            if (ObjektKategorie.STERNE.getKategorienName().equals(kategorie)) {
                if (namen.size() > 1) {
                    String bayerName = null;
                    String commonName = null;
                    String ersterName = null;
                    // A later common or catalogue name overwrites an earlier one, while ersterName
                    // keeps only the first name that is neither. Example: Sirius (common), Alpha
                    // CMa (catalogue) and HD 48915 give "Sirius (Alpha CMa)".
                    for (NamenDto namenDto : namen) {
                        if (namenDto.isIsCommonName()) {
                            commonName = namenDto.getIdentifier();
                        } else if (namenDto.isIsBayerFlamsteedGcvs2Name()) {
                            bayerName = namenDto.getIdentifier();
                        } else if (ersterName == null) {
                            ersterName = namenDto.getIdentifier();
                        }
                    }

                    if ((commonName != null) && (bayerName != null)) {
                        objektnamen = commonName + " (" + bayerName + ")";
                    } else if ((commonName != null) && (bayerName == null)) {
                        objektnamen = commonName + " (" + ersterName + ")";
                    } else if ((commonName == null) && (bayerName != null)) {
                        objektnamen = bayerName + " (" + ersterName + ")";
                    } else {
                        // When there is neither a common nor a catalogue name, the shortened list
                        // form is used, as for single-name stars and for every other category.
                        objektnamen = getObjektnamenGekuerzt(namen);
                    }
                } else {
                    objektnamen = getObjektnamenGekuerzt(namen);
                }
            } else {
                objektnamen = getObjektnamenGekuerzt(namen);
            }

            final Integer idVonSternbild = zeile.get(QZt.zt.sternbildid);
            final String sternbildcode;
            // If the id is set but absent from sternbildIdUndCode, the code stays null.
            if (idVonSternbild == null) {
                // id von sternbild ist nicht gesetzt, dann aus der Koordinate bestimmen
                sternbildcode = sternbildFinder.getSternbildCodeFuerKoordinate(ra, decl);
            } else {
                // id ist gesetzt, dann Cache befragen
                sternbildcode = sternbildIdUndCode.get(idVonSternbild);
            }

            SternkartenObjektVorverarbeitungDto dto = new SternkartenObjektVorverarbeitungDto();
            dto.setDatenId(id);
            dto.setDecl(decl);
            dto.setDurchmesser(durchmesser);
            dto.setKategorie(kategorie);
            dto.setObjektname(objektnamen);
            dto.setRa(ra);
            dto.setSh(sh);
            dto.setSptyp(spektralklasse);
            dto.setSternbild(sternbildcode);

            ergebnis.add(dto);
        }
        return ergebnis;
    }

    /**
     * Returns the first name followed by at most three further names in parentheses. Example with
     * A, B, C, D, E: i=1 adds "B, ", i=2 adds "C, ", i=3 adds "D" with no comma, and i=4 breaks,
     * giving "A (B, C, D)". With A and B the result is "A (B)". Both callers reach this only after
     * the Check.isEmpty test.
     */
    private String getObjektnamenGekuerzt(List<NamenDto> namen) {
        if (namen.size() == 1) {
            return namen.get(0).getIdentifier();
        }

        StringBuilder buf = new StringBuilder(namen.get(0).getIdentifier());
        buf.append(" (");
        for (int i = 1; i < namen.size(); i++) {
            if (i == 4) {
                break;
            }
            buf.append(namen.get(i).getIdentifier());
            if ((i < 3) && (i < (namen.size() - 1))) {
                buf.append(", ");
            }
        }
        buf.append(")");
        return buf.toString();
    }
}
