/*
 * Shows exoplanets grouped by discovery year in a read-only table that can be filtered by
 * discoverer and by a confirmed-only checkbox. The constructor builds the filter panel with the
 * discoverer box disabled. showDialog fills and enables that box, loads the table once and opens
 * the window. After that, every filter change goes through refreshTableData, which reruns
 * loadExoplanetTable under a loading screen, then notifies the table and resizes its columns.
 * loadExoplanetTable reads both filters afresh on each run, through getSelectedDiscoverer and the
 * checkbox, so the two widgets are the only state the listeners share with the loader.
 */
package de.elrovan.datenbank.guis.menuextras;

import de.elrovan.core.Check;
import de.elrovan.datenbank.guis.TabellenBasisdialog;
import de.elrovan.datenbankkern.api.kategorien.ExoplanetOverviewDto;
import de.elrovan.datenbankkern.api.kategorien.IPlanetenRepository;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;

import java.awt.Dimension;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Optional;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

public class ExoplanetenEntdeckungsdatumControllerAndDialog extends TabellenBasisdialog {
    private final IPlanetenRepository planetenRepository;
    /**
     * Holds the discoverer entries as they are shown; getSelectedDiscoverer trims an entry before
     * it reaches the repository.
     */
    private final JComboBox entdecker;
    private final JCheckBox onlyConfirmedPlanets;
    private final AsyncLoadingScreenCallbackExecutor asyncLoadingScreenCallbackExecutor;

    public ExoplanetenEntdeckungsdatumControllerAndDialog(IPlanetenRepository planetenRepository) {
        super(BasisdialogId.DATENBANK_EXOPLANETEN_ENTDECKUNGSDATUM);
        this.planetenRepository = planetenRepository;
        asyncLoadingScreenCallbackExecutor = new AsyncLoadingScreenCallbackExecutor();

        JPanel panel = new JPanel();
        panel.setMaximumSize(new Dimension(900, 30));
        // The filter panel goes in at child index 1 of the dialog instead of at the end, so its
        // position depends on the children the base dialog has already added.
        add(panel, 1);

        entdecker = new JComboBox<>();
        entdecker.setSize(300, 24);
        entdecker.setMaximumSize(new Dimension(300, 25));
        entdecker.setVisible(true);
        // Stays disabled until showDialog has filled in the discoverers, so the user cannot pick
        // from a half-filled list.
        entdecker.setEnabled(false);
        // This empty first entry can be picked; getSelectedDiscoverer applies no filter for any
        // item that Check.isEmpty reports as empty.
        entdecker.addItem("");
        panel.add(entdecker);
        // Item listeners are told about deselection as well as selection, so one change can reach
        // this listener twice; only items that pass Check.isFilled start a reload.
        entdecker.addItemListener(inItem -> {
            if (Check.isFilled(inItem.getItem())) {
                refreshTableData();
            }
        });

        onlyConfirmedPlanets = new JCheckBox(i18n.getString("db_gui136"));
        onlyConfirmedPlanets.setMaximumSize(new Dimension(300, 25));
        onlyConfirmedPlanets.setVisible(true);
        onlyConfirmedPlanets.setEnabled(true);
        // Starts checked, so the first load lists confirmed planets only.
        onlyConfirmedPlanets.setSelected(true);
        panel.add(onlyConfirmedPlanets);
        onlyConfirmedPlanets.addActionListener(a -> refreshTableData());
    }

    private void refreshTableData() {
        // The table is notified and its columns are resized only after the loader has replaced the
        // rows, all inside the loading-screen executor owned by this dialog.
        asyncLoadingScreenCallbackExecutor.execute(this, () -> {
                    loadExoplanetTable();
                    fireTableDataChanged();
                    ausgabe.resizeColumnWidth();
                }
        );
    }

    /**
     * Fills the discoverer box from the repository, does the first load and opens the window;
     * later reloads go through refreshTableData instead.
     */
    @Override
    public void showDialog() {
        try {
            // Adding the empty entry to the empty box in the constructor selected it
            // automatically. Clearing the selection here, and again after filling, leaves index
            // -1, which getSelectedDiscoverer reads as no filter.
            entdecker.setSelectedIndex(-1);
            List<String> entdeckerList = planetenRepository.findExoplanetenEntdecker();
            for (String d : entdeckerList) {
                entdecker.addItem(d);
            }
            entdecker.setSelectedIndex(-1);
            entdecker.setEnabled(true);

            // The first load runs before the window is shown, so the table already has rows and
            // headers when super.showDialog lays it out.
            loadExoplanetTable();
            setSize(900, 600);
            super.showDialog();
            // These table settings are applied after super.showDialog, once the table is in place.
            ausgabe.disableDragColumns();
            ausgabe.disableEditMode();
            ausgabe.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            ausgabe.resizeColumnWidth();
        } catch (RuntimeException | SQLException e) {
            // Repository or runtime failures here are logged and shown in a message dialog;
            // loadExoplanetTable handles its own failures and does not end up here.
            getLogger().error(e);
            JOptionPane.showMessageDialog(null, getSprachcontainer().getString("db_f7") + "\n" + e.toString(),
                    getSprachcontainer().getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Laedt die Exoplaneten nach Entdeckungsjahr gruppiert in die Tabelle,
     * gefolgt von den Exoplaneten ohne bekanntes Entdeckungsjahr.
     */
    private void loadExoplanetTable() {
        // The year loop runs from this start year through the current calendar year, inclusive,
        // with one repository query per year.
        int jahrAnfang = 1989;
        try {
            Optional<String> selectedDiscoverer = getSelectedDiscoverer();
            List<List<String>> tabellenDaten = new ArrayList<>();
            // Counts the blank separator rows so the title reports planets only. Example: years
            // with 3 and 2 planets plus 1 undated planet give 3+1+2+1+1 = 8 rows and 2 separators,
            // so the title shows 6.
            int abgezogeneZeilen = 0;
            GregorianCalendar kalender = new GregorianCalendar();
            for (int jahr = jahrAnfang; jahr <= kalender.get(Calendar.YEAR); jahr++) {

                List<ExoplanetOverviewDto> currentPlanets = planetenRepository.getExoplanetenProJahr(jahr, onlyConfirmedPlanets.isSelected(), selectedDiscoverer);
                // A year without planets adds neither rows nor a separator.
                if (!currentPlanets.isEmpty()) {
                    for (ExoplanetOverviewDto overview : currentPlanets) {
                        List<String> spalten = new ArrayList<>();
                        spalten.add(overview.getPlanetName());
                        spalten.add(getSprachcontainer().toLocalisedDate(overview.getDiscoveryDate()));
                        if (overview.isConfirmed()) {
                            spalten.add("x");
                        } else {
                            spalten.add("");
                        }
                        spalten.add(overview.getDiscoverer());
                        tabellenDaten.add(spalten);
                    }
                    // A row of four empty cells closes each year group as a visual break.
                    List<String> spalten = new ArrayList<>();
                    spalten.add("");
                    spalten.add("");
                    spalten.add("");
                    spalten.add("");
                    tabellenDaten.add(spalten);
                    abgezogeneZeilen++;
                }
            }

            // Passing null as the year fetches planets with no discovery year. They come last,
            // with "?" in the date column and no separator after them.
            for (ExoplanetOverviewDto overview : planetenRepository.getExoplanetenProJahr(null, onlyConfirmedPlanets.isSelected(), selectedDiscoverer)) {
                List<String> spalten = new ArrayList<>();
                spalten.add(overview.getPlanetName());
                spalten.add("?");
                if (overview.isConfirmed()) {
                    spalten.add("x");
                } else {
                    spalten.add("");
                }
                spalten.add(overview.getDiscoverer());
                tabellenDaten.add(spalten);
            }

            super.setTabellenDaten(tabellenDaten);
            List<String> headers = new ArrayList<>();
            headers.add(getSprachcontainer().getString("db_m3"));
            headers.add(getSprachcontainer().getString("db_m127"));
            headers.add(getSprachcontainer().getString("db_m451"));
            headers.add(getSprachcontainer().getString("db_m128"));
            super.setTabellenUeberschriften(headers);
            // Subtracts the separator rows counted above, so only planet rows are counted.
            super.setTitle((tabellenDaten.size() - abgezogeneZeilen) + " " + getSprachcontainer().getString("db_m3"));
        } catch (RuntimeException | SQLException e) {
            // Failures are logged and shown in a message dialog; the exception does not reach the
            // caller.
            getLogger().error(e);
            JOptionPane.showMessageDialog(null, getSprachcontainer().getString("db_f7") + "\n" + e.toString(),
                    getSprachcontainer().getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
        }
    }

    private Optional<String> getSelectedDiscoverer() {
        // Returns a filter only when an item is selected and Check.isEmpty does not report it as
        // empty.
        if (entdecker.getSelectedIndex() != -1 && !Check.isEmpty(entdecker.getSelectedItem())) {
            String selectedItem = entdecker.getSelectedItem().toString();
            // Only the text before the first ", " is used, so "A, B" becomes "A"; entries without
            // that separator pass through unchanged.
            if (selectedItem.contains(", ")) {
                selectedItem = selectedItem.substring(0, selectedItem.indexOf(", "));
            }
            return Optional.of(selectedItem);
        }
        return Optional.empty();
    }
}
