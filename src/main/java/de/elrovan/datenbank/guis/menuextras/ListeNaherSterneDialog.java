/*
 * Lists the stars returned by getStarsWithin34ly in a three-column table of name, translated
 * object type and localised distance. showDialog builds the rows, headers and size and a title
 * with the star count, then opens the window; any exception is logged and reported in a message
 * dialog instead.
 */
package de.elrovan.datenbank.guis.menuextras;

import de.elrovan.datenbank.dbmodel.api.NearbyStarDto;
import de.elrovan.datenbank.dbmodel.basis.NearbyStarsRepository;
import de.elrovan.datenbank.guis.TabellenBasisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public final class ListeNaherSterneDialog extends TabellenBasisdialog {
     private final NearbyStarsRepository repo;

    public ListeNaherSterneDialog(NearbyStarsRepository repo) {
        super(BasisdialogId.DATENBANK_LISTE_NAHE_STERNE);
        this.repo = repo;
    }

    @Override
    public void showDialog() {
        try {
            List<List<String>> tabellenDaten = new ArrayList<>();
            // The rows follow the repository's order, one row per star.
            for (NearbyStarDto aStar : repo.getStarsWithin34ly()) {
                List<String> spalten = new ArrayList<>();
                spalten.add(aStar.starName());
                // The stored object type is passed through the translation for the current
                // language rather than shown raw.
                spalten.add(getI18n().getUebersetzungFuerAktuelleSprache(aStar.objectType()));
                spalten.add(getI18n().toLocalisedDouble(aStar.distanceInLy()));
                tabellenDaten.add(spalten);
            }
            super.setTabellenDaten(tabellenDaten);
            List<String> headers = new ArrayList<>();
            headers.add(getSprachcontainer().getString("db_m151"));
            headers.add(getSprachcontainer().getString("db_m71"));
            headers.add(getSprachcontainer().getString("db_m216"));
            super.setTabellenUeberschriften(headers);

            super.setSize(650, 600);
            // The count in the title is the number of rows, which is one per star.
            super.setTitle(tabellenDaten.size() + " " + getSprachcontainer().getString("ps_sterne"));
            super.showDialog();

        } catch (Exception e) {
            // A failure in any step before super.showDialog leaves the window unopened.
            getLogger().error(e);
            JOptionPane.showMessageDialog(null, getSprachcontainer().getString("db_f7") + "\n" + e.toString(),
                    getSprachcontainer().getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
        }
    }

}
