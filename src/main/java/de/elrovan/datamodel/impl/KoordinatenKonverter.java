/*
 * Holds one right ascension and one declination, each stored as a Koordinate built from a decimal
 * value. Either can be rendered as a decimal with a unit, or as hours/degrees, minutes and seconds
 * text through the language container. setRa or setDecl must run before the matching string
 * method, which reads the stored field. Every text path converts back to a decimal with
 * berechneStundenMinutenSekunden and then splits it again.
 */
package de.elrovan.datamodel.impl;

import de.elrovan.datamodel.api.IKoordinate;
import de.elrovan.datamodel.api.IKoordinatenKonverter;
import de.elrovan.datamodel.api.ISimpleSprachcontainer;
import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.KoordinatenFormatI18n;

public final class KoordinatenKonverter implements IKoordinatenKonverter {

    private final ISimpleSprachcontainer i18n;

    /**
     * Both start null, and each setter call replaces them.
     */
    private IKoordinate koordinateRa;
    private IKoordinate koordinateDecl;

    public KoordinatenKonverter(final ISimpleSprachcontainer i18n) {
        this.i18n = i18n;
    }

    @Override
    public void setDecl(Double pDezimalStundenFormat) {
        // The Double is unboxed here, so it must not be null.
        koordinateDecl = new Koordinate(pDezimalStundenFormat);
    }

    @Override
    public void setRa(Double pDezimalStundenFormat) {
        koordinateRa = new Koordinate(pDezimalStundenFormat);
    }

    /**
     * A negative hour part negates the whole sum. Example: -1:30:0 gives -1.5. With a zero hour
     * part, minutes and seconds carry the sign: 0:-30:0 gives -0.5.
     */
    @Override
    public double berechneStundenMinutenSekunden(IKoordinate pKoordinate) {
        double ergebnis;
        if (pKoordinate.getStunden() >= 0) {
            ergebnis = pKoordinate.getStunden() + ((double) pKoordinate.getMinuten()) / 60 + (pKoordinate.getSekunden()) / (60 * 60);

        } else {
            ergebnis = (pKoordinate.getStunden() * (-1) + ((double) pKoordinate.getMinuten()) / 60 + pKoordinate.getSekunden() / (60 * 60)) * (-1);

        }

        return ergebnis;
    }

    @Override
    public String toRaString(final KoordinatenFormat pKoordinatenFormat, final KoordinatenFormatI18n pKoordinatenFormatI18n) {
        return toStringCoordinate(RaOrDecl.RA, pKoordinatenFormat, pKoordinatenFormatI18n);
    }

    @Override
    public String toDeclString(final KoordinatenFormat pKoordinatenFormat, final KoordinatenFormatI18n pKoordinatenFormatI18n) {
        return toStringCoordinate(RaOrDecl.DECL, pKoordinatenFormat, pKoordinatenFormatI18n);
    }

    @Override
    public String toString(final KoordinatenFormat pKoordinatenFormat, final boolean pIsRa) {
        if (pIsRa) {
            // Always uses the NORMAL variant, so the localized unit labels are appended.
            return toRaString(pKoordinatenFormat, KoordinatenFormatI18n.NORMAL);
        }
        return toDeclString(pKoordinatenFormat, KoordinatenFormatI18n.NORMAL);
    }

    private String toStringCoordinate(final RaOrDecl pRaOrDecl, final KoordinatenFormat pKoordinatenFormat, final KoordinatenFormatI18n pKoordinatenFormatI18n) {

        if (KoordinatenFormat.STUNDEN_DEZIMAL.equals(pKoordinatenFormat)) {
            if (RaOrDecl.RA.equals(pRaOrDecl)) {
                if (KoordinatenFormatI18n.NORMAL.equals(pKoordinatenFormatI18n)) {
                    // NORMAL appends a space and the localized unit text; any other variant
                    // appends a bare "h" (or "°" for declination).
                    return i18n.toLocalisedDouble(berechneStundenMinutenSekunden(koordinateRa)) + " " + i18n.getString("db_m77");
                } else return i18n.toLocalisedDouble(berechneStundenMinutenSekunden(koordinateRa)) + "h";
            }
            if (KoordinatenFormatI18n.NORMAL.equals(pKoordinatenFormatI18n)) {
                return i18n.toLocalisedDouble(berechneStundenMinutenSekunden(koordinateDecl)) + " " + i18n.getString("db_m79");
            } else return i18n.toLocalisedDouble(berechneStundenMinutenSekunden(koordinateDecl)) + "°";
        } else {
            double dec;
            if (RaOrDecl.RA.equals(pRaOrDecl)) dec = berechneStundenMinutenSekunden(koordinateRa);
            else dec = berechneStundenMinutenSekunden(koordinateDecl);

            // Same truncation as in the Koordinate constructor; minutes and seconds are made
            // positive so that only the integer part carries the sign.
            double vorkomma = (int) dec;
            double nachkomma = (dec - vorkomma) * 60;
            double nkomma = (nachkomma - (int) nachkomma) * 60;
            if (nachkomma < 0) {
                nachkomma = nachkomma * (-1);
            }
            if (nkomma < 0) {
                nkomma = nkomma * (-1);
            }

            if (RaOrDecl.RA.equals(pRaOrDecl)) return getRa((int) vorkomma, (int) nachkomma, nkomma, pKoordinatenFormatI18n);
            else return (dec < 0 && vorkomma == 0 ? "-" : "") + getDecl((int) vorkomma, (int) nachkomma, nkomma, pKoordinatenFormatI18n);
        }
    }

    private String getRa(final int pStunden, final int pMinuten, final double pSekunden, final KoordinatenFormatI18n pKoordinatenFormatI18n) {
        final boolean isShort = KoordinatenFormatI18n.SHORT.equals(pKoordinatenFormatI18n);
        final boolean isNormal = KoordinatenFormatI18n.NORMAL.equals(pKoordinatenFormatI18n);


        final StringBuilder builder = new StringBuilder(10);
        builder.append(pStunden);
        builder.append("h ");
        // SHORT hides minutes and seconds when minutes are 0 and seconds are at most 0.04, and
        // hides only the seconds when they are at most 0.04. A variant that is neither NORMAL nor
        // SHORT prints only the hour part. Example: SHORT for 2.0 gives "2h ".
        if (isNormal || (isShort && (pMinuten > 0 || pSekunden > 0.04))) {
            builder.append(pMinuten);
            builder.append("m ");

            if (isNormal || (isShort && (pSekunden > 0.04))) {
                builder.append(i18n.toLocalisedDouble(Double.valueOf(pSekunden)));
                builder.append("s");
            }
        }

        return builder.toString();
    }

    private String getDecl(final int pStunden, final int pMinuten, final double pSekunden, final KoordinatenFormatI18n pKoordinatenFormatI18n) {
        final boolean isShort = KoordinatenFormatI18n.SHORT.equals(pKoordinatenFormatI18n);
        final boolean isNormal = KoordinatenFormatI18n.NORMAL.equals(pKoordinatenFormatI18n);

        final StringBuilder builder = new StringBuilder(10);
        builder.append(pStunden);
        // Same rules as getRa, using degree, minute (') and second ('') marks.
        builder.append('°');
        builder.append(" ");
        if (isNormal || (isShort && (pMinuten > 0 || pSekunden > 0.04))) {
            builder.append(pMinuten);
            builder.append("' ");

            if (isNormal || (isShort && pSekunden > 0.04)) {
                builder.append(i18n.toLocalisedDouble(Double.valueOf(pSekunden)));
                builder.append("''");
            }
        }

        return builder.toString();
    }

    private enum RaOrDecl {
        RA, DECL;
    }

}
