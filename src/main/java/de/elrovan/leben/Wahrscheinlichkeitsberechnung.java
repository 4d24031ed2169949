/*
 * Turns one Lebensraum into a written assessment. PunkteBerechner scores the body,
 * LebensformenBewerter rates possible life forms only when that score is positive, and
 * gibErgebnisInTextfeldAus writes the score, advice and life forms into the given JTextArea. All
 * visible wording comes from the ISprachcontainer passed to the constructor and is looked up by
 * key. Text is added by reading the area's current text and setting it again with more appended,
 * so the order of the writes is the order on screen. Any exception during the run is logged and
 * reported in an error dialog instead of being thrown to the caller.
 */
package de.elrovan.leben;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.leben.berechnungen.formeln.PunkteBerechner;
import de.elrovan.leben.berechnungen.lebensformen.LebensformenBewerter;
import de.elrovan.leben.berechnungen.lebensformen.api.Lebensformen;
import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * Diese Klasse nutzt alle Berechnungen, um ein Ergebnis zu liefern.
 */
public final class Wahrscheinlichkeitsberechnung
{
    /**
     * Logger bound to the runtime class, used only in the catch block of
     * berechneUndZeigeErgebnisAn.
     */
    private final ILogging logging = LoggingFactory.getLoggerForClass(getClass());
    
    /**
     * Supplies every displayed string, including the error dialog text. It is fixed at
     * construction and shared by all calls.
     */
    private final ISprachcontainer sprache;

    /**
     * Konstruktor der Klasse Wahrscheinlichkeitsberechnung
     * @param sprache Sprachcontainer
     */
    public Wahrscheinlichkeitsberechnung(final ISprachcontainer sprache)
    {
        this.sprache = sprache;
    }

    /**
     * Hauptmethode
     *
     * @param lebensraum  PlanetenDaten
     * @param textarea  Anzeigefeld
     */
    public void berechneUndZeigeErgebnisAn(final Lebensraum lebensraum, final JTextArea textarea)
    {
        // The header is written with setText, not appended, so output from an earlier call is
        // discarded before the new result is built. If a later step throws, the area keeps
        // whatever was written up to that point.
        try
        {
            //Kopfzeile in Anzeigefeld schreiben
            textarea.setText(sprache.getString("leb_gui9") + ":\n\n" + sprache.getString("leb_m50") + "\n\n");

              // A fresh calculator is created for each call, so no scoring state carries over
              // between bodies.
              final PunkteBerechner PunkteBerechner = new PunkteBerechner();
                int punkte = 0;

                punkte = PunkteBerechner.berechnePunkteFuerAlleKriterien(lebensraum);

                // Starts with a default instance so the output method receives an object even when
                // the score is zero or negative. In that case its flags are never read.
                Lebensformen lebensformen = new Lebensformen();

                // Nur wenn die Lebenswahrscheinlichkeit ueber 0 ist, wird die Berechnung fuer die
                // moeglichen Lebensformen durchgefuehrt.
                if (0 < punkte)
                {
                    final LebensformenBewerter lebensformenBewerter = new LebensformenBewerter();

                    // The evaluator's return value replaces the local reference, and that result
                    // is what gets displayed.
                    lebensformen = lebensformenBewerter.bewerteHimmelskoerper(lebensraum, lebensformen);
                }

                gibErgebnisInTextfeldAus(punkte, textarea, lebensraum, lebensformen);
        }
        catch (final Exception e)
        {
            // Catches every Exception from scoring, evaluating and writing. The dialog has no
            // parent component and shows the exception's toString below the text for key leb_f2.
            logging.error(e);
            JOptionPane.showMessageDialog(null, sprache.getString("leb_f2") + "\n" + e.toString(),
                sprache.getString("leb_f2_titel"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Hier wird das Ergebnis der Berechnung ins Anzeigefeld geschrieben.
     *
     * @param punkte Berechnete Punktzahl fuer Leben
     * @param textarea Anzeigefeld fuer Ergebnis
     * @param lebensraum Planetendaten
     * @param lebensformen Lebensformen
     */
    private void gibErgebnisInTextfeldAus(final int punkte, final JTextArea textarea,
        final Lebensraum lebensraum, final Lebensformen lebensformen)
    {
        //Wahrscheinlichkeit fuer Leben anzeigen
        if (0 < punkte)
        {
            // The score line appears only for a positive score, with the body's category and the
            // numeric score placed between localized fragments.
            textarea.setText(textarea.getText() + sprache.getString("leb_m51") + " "
                + lebensraum.getKategorie() + " " + sprache.getString("leb_m52") + " " + punkte + " "
                    + sprache.getString("leb_m53") + ".\n");
        }

        //Beratung anzeigen
        if (0 >= punkte)
        {
            // Exactly one advice text is chosen from four score bands: up to 0, 1 to 50, 51 to 80,
            // and above 80. For example, 50 lands in the second band and 51 in the third. Only the
            // third band's text leaves out the category.
            textarea.setText(textarea.getText() + sprache.getString("leb_m54") + " " + lebensraum.getKategorie() + " " + sprache.getString("leb_m55"));
        }
        else if (0 < punkte && 50 >= punkte)
        {
            textarea.setText(textarea.getText() + sprache.getString("leb_m56") + " " + lebensraum.getKategorie() + " " + sprache.getString("leb_m57"));
        }
        else if (50 < punkte && 80 >= punkte)
        {
            textarea.setText(textarea.getText() + sprache.getString("leb_m58"));
        }
        else if (80 < punkte)
        {
            textarea.setText(textarea.getText() + sprache.getString("leb_m59") + " " + lebensraum.getKategorie() + " " + sprache.getString("leb_m60"));
        }

        //Moegliche Lebensformen anzeigen
        if (0 < punkte)
        {
            // Life forms are listed only for a positive score, which is also the only case in
            // which the evaluator has run.
            String extremophile = verketteExtremophile(lebensformen);

            // Removes the separator left by the last appended label. For example, Thermophile and
            // Halophile give "Thermophile, Halophile, ", which is trimmed to "Thermophile,
            // Halophile". An empty list stays empty.
            if (extremophile.endsWith(", "))
            {
                extremophile = extremophile.substring(0, extremophile.length() - 2);
            }

            textarea.setText(textarea.getText() + sprache.getString("leb_m61") + " "
                + lebensraum.getKategorie() + " " + sprache.getString("leb_m62") + extremophile + "\n\n");

            // Adds twelve further texts, keys leb_m63 through leb_m74, separated by line breaks.
            // The last one gets no trailing newline.
            textarea.setText(textarea.getText() + sprache.getString("leb_m63") + "\n"
                + sprache.getString("leb_m64") + "\n" + sprache.getString("leb_m65") + "\n" + sprache.getString("leb_m66")
                + "\n" + sprache.getString("leb_m67") + "\n" + sprache.getString("leb_m68") + "\n"
                + sprache.getString("leb_m69") + "\n" + sprache.getString("leb_m70") + "\n" + sprache.getString("leb_m71")
                + "\n" + sprache.getString("leb_m72") + "\n" + sprache.getString("leb_m73") + "\n" + sprache.getString("leb_m74"));
        }

        // Runs for every score, including zero or negative, over the whole assembled text
        // including the header, and writes the result back.
        textarea.setText(LebenMainGui.clearHTML(textarea.getText()));

    }

    /**
     * Verkettet die Extremophilen zu einem String
     * @param lebensformen Extremophilen
     * @return  Verkettete Extremophile
     */
    private String verketteExtremophile(final Lebensformen lebensformen)
    {
    	// 11 is only the starting capacity; the builder grows as labels are appended.
    	final StringBuilder sb = new StringBuilder(11);

        // Flags are checked in a fixed order, which becomes the display order. Every label except
        // the last carries a trailing comma and space.
        if (lebensformen.isThermophile())
        {
        	sb.append("Thermophile, ");
        }
        if (lebensformen.isPsychrophile())
        {
        	sb.append("Psychrophile, ");
        }
        if (lebensformen.isHalophile())
        {
        	sb.append("Halophile, ");
        }
        if (lebensformen.isAlkaliphile())
        {
        	sb.append("Alkaliphile, ");
        }
        if (lebensformen.isAcidophile())
        {
        	sb.append("Acidophile, ");
        }
        if (lebensformen.isBarophile())
        {
        	sb.append("Barophile, ");
        }
        if (lebensformen.isEndolithe())
        {
        	sb.append("Endolithe, ");
        }
        if (lebensformen.isOligotrophe())
        {
        	sb.append("Oligotrophe, ");
        }
        if (lebensformen.isToxitolerante())
        {
        	sb.append("Toxitolerante, ");
        }
        if (lebensformen.isXerotolerante())
        {
        	sb.append("Xerotolerante, ");
        }
        if (lebensformen.isRadiophile())
        {
        	// Radiophile is appended without a separator, so when it is set the caller's trimming
        	// step finds nothing to remove.
        	sb.append("Radiophile");
        }
        
        return sb.toString();
    }
}
