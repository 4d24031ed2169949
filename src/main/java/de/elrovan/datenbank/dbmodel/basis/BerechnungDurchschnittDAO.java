/*
 * Averages one numeric column over a set of data ids. It builds a comma-separated SQL IN list,
 * fetches the matching values through BeanFactory's getListeMitDouble, sums them and rounds the
 * mean to three decimals. Four public methods hand a column name and a value to exclude to
 * berechneDurchschnitt. The age average instead reads objektalter joined to daten and excludes no
 * value. For no ids, no rows or an SQLException, the column averages return -100 and the age
 * average returns 0.
 */
package de.elrovan.datenbank.dbmodel.basis;

import de.elrovan.datenbank.dbmodel.api.IBerechnungDurchschnittDAO;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public final class BerechnungDurchschnittDAO implements IBerechnungDurchschnittDAO {

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

    @Override
    public double berechneDurchschnittScheinbareHelligkeit(final Collection<Integer> pDatenids) {
        return berechneDurchschnitt(pDatenids, "sh", -100);
    }

    @Override
    public double berechneDurchschnittBV(final Collection<Integer> pDatenids) {
        return berechneDurchschnitt(pDatenids, "bv", -100);
    }

    @Override
    public double berechneDurchschnittMetal(final Collection<Integer> pDatenids) {
        return berechneDurchschnitt(pDatenids, "metallizitaet", -100);
    }

    @Override
    public double berechneDurchschnittRadialgeschwindigkeit(final Collection<Integer> pDatenids) {
        // Unlike the other columns, here rows whose value is 0 are left out, so a real velocity of
        // exactly 0 never enters the mean.
        return berechneDurchschnitt(pDatenids, "geschwindigkeit", 0);
    }

    @Override
    public double berechneDurchschnittsAlter(final Collection<Integer> pDatenids) {
        try {
            // This check has to come first: with no ids the builder stays empty, and substring(0,
            // -2) would throw StringIndexOutOfBoundsException.
            if (pDatenids.isEmpty()) {
                return 0;
            }
            final StringBuilder b = new StringBuilder(pDatenids.size() * 2);
            for (final Integer i : pDatenids) {
                b.append(i).append(", ");
            }
            // Drops the trailing ", " of the last id, e.g. ids {3, 7} build "3, 7, " and become
            // "3, 7".
            final String ids = b.substring(0, b.length() - 2);

            // The join keeps only age rows whose datenid is one of the given ids; a data row with
            // several age rows adds each of them to the mean.
            final String statement = "SELECT a.alter FROM objektalter AS a, daten AS d WHERE d.id IN (" + ids + ") AND d.id=a.datenid;";
            final List<Double> werte = BeanFactory.getInstance().getListeMitDouble(statement, "alter");
            if (werte.isEmpty()) {
                return 0;
            }
            // Summe der Werte berechnen
            double summe = 0;
            for (int i = 0; i < werte.size(); i++) {
                summe = summe + werte.get(i);
            }
            // Durchschnitt berechnen
            final double d = summe / (double) werte.size();
            // auf drei Nachkommastellen runden
            return (double) Math.round(d * 1000) / 1000;

        } catch (final SQLException e) {
            logger.error("berechneDurchschnittsAlter(" + pDatenids.size() + ")", e);
        }
        return 0;
    }

    /**
     * Rounds the mean to three places with Math.round(d * 1000) / 1000, e.g. 2.34567 becomes
     * 2345.67, rounds to 2346 and gives 2.346. Its -100 result cannot be told apart from a true
     * mean of -100.
     */
    private double berechneDurchschnitt(final Collection<Integer> pDatenids, final String pAttribut, final double pFehlerWert) {
        try {
            if (pDatenids.isEmpty()) {
                return -100;
            }
            final StringBuilder b = new StringBuilder(pDatenids.size() * 2);
            for (final Integer i : pDatenids) {
                b.append(i).append(", ");
            }
            final String ids = b.substring(0, b.length() - 2);

            // pFehlerWert is a double, so it is appended as e.g. "-100.0", giving "... AND
            // sh!=-100.0;". pAttribut is placed in the SQL text as a column name and is only ever
            // one of the fixed names above.
            final String statement = "SELECT " + pAttribut + " FROM daten WHERE id IN (" + ids + ") AND " + pAttribut + "!=" + pFehlerWert + ";";
            final List<Double> werte = BeanFactory.getInstance().getListeMitDouble(statement, pAttribut);
            if (werte.isEmpty()) {
                return -100;
            }
            // Summe der Werte berechnen
            double summe = 0;
            for (int i = 0; i < werte.size(); i++) {
                summe = summe + werte.get(i);
            }
            // Durchschnitt berechnen
            final double d = summe / (double) werte.size();
            // auf drei Nachkommastellen runden
            return (double) Math.round(d * 1000) / 1000;

        } catch (final SQLException e) {
            // The log records only the number of ids, not the ids themselves.
            logger.error("berechneDurchschnitt(" + pDatenids.size() + "," + pAttribut + "," + pFehlerWert + ")", e);
        }
        return -100;
    }

}
