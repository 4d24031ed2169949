/*
 * Lists exoplanets with their ESI value in a two-column read-only table. showDialog does all the
 * work in one pass: it reads name and value pairs from the repository, localises each value as a
 * decimal, then sets the headers, the size and a title with the row count before opening the
 * window.
 */
package de.elrovan.datenbank.guis.menuextras;

import de.elrovan.datenbank.dbmodel.basis.ExoplanetsEsiRepository;
import de.elrovan.datenbank.guis.TabellenBasisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.tuple.Pair;

public class ExoplanetsEsiDialog extends TabellenBasisdialog {
    private final ExoplanetsEsiRepository exoplanetsEsiRepository;

    public ExoplanetsEsiDialog(ExoplanetsEsiRepository exoplanetsEsiRepository) {
        super(BasisdialogId.DATENBANK_EXOPLANETEN_ESI);
        this.exoplanetsEsiRepository = exoplanetsEsiRepository;
    }

    @Override
    public void showDialog() {
        try {
            // Rows keep the order of this list; nothing is sorted here.
            List<Pair<String, Double>> planetenIds = exoplanetsEsiRepository.findPlNameAndEsiValueOrderedByEsiDesc();

            List<List<String>> tabellenDaten = new ArrayList<>();
            for (Pair<String, Double> value : planetenIds) {
                List<String> spalten = new ArrayList<>();
                spalten.add(value.getKey());
                // The number is formatted for the current language, so the decimal separator
                // follows the locale.
                spalten.add(getI18n().toLocalisedDouble(value.getValue()));
                tabellenDaten.add(spalten);
            }

            super.setTabellenDaten(tabellenDaten);
            List<String> headers = new ArrayList<>();
            headers.add(getI18n().getString("db_m151"));
            headers.add(getI18n().getString("db_m494"));
            super.setTabellenUeberschriften(headers);

            super.setSize(450, 600);
            super.setTitle(tabellenDaten.size() + " " + getI18n().getString("db_m3"));
            super.showDialog();
        } catch (Exception e) {
            // Any failure is logged and shown in an error dialog; if it happens before
            // super.showDialog, the window is not opened.
            getLogger().error(e);
            JOptionPane.showMessageDialog(null, getI18n().getString("db_f7") + "\n" + e.toString(),
                    getI18n().getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
        }
    }
}
