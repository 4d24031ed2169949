/*
 * A panel of eleven labelled rows for the technical settings, laid out in a GridBagLayout with the
 * label in column 0 and the widget in column 1. setzeDaten copies a TechnischDto into the widgets
 * and holeDaten builds a new TechnischDto from their current state, so the caller decides when
 * data goes in and when it comes out. The language, zoom and theme lists are filled once in the
 * constructor, and setzeDaten can only select entries that are already in them.
 */
package de.elrovan.hauptprogramm.konfiguration.technisch;

import de.elrovan.guidesigner.GuiDesignerFabrik;
import de.elrovan.guidesigner.icons.LanguageListCellRenderer;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Settings panel for the technical settings (language, font size, updates, statistics, intro, film window,
 * memory, log size, browser, picture zoom and theme); converts between its widgets and TechnischDto.
 */
public final class KonfigurationssubdialogTechnisch extends JPanel
{
    private final ISprachcontainer i18n = SprachcontainerFabrik.getSprachcontainer();

    /**
     * Holds the language codes from getUnterstuetzteSprachen as plain strings;
     * LanguageListCellRenderer decides how each entry is shown.
     */
    private final JComboBox<String> sprache = new JComboBox<>();
    /**
     * Starts at 12 and steps by 1 between 8 and 30; the arrows cannot leave that range.
     */
    private final JSpinner schriftgroesse = new JSpinner(new SpinnerNumberModel(12, 8, 30, 1));
    private final JCheckBox updatesSuchen = new JCheckBox();
    private final JCheckBox anonymeBenutzerstatistik = new JCheckBox();
    private final JCheckBox introZeigen = new JCheckBox();
    private final JCheckBox filmFensterZeigen = new JCheckBox();
    /**
     * Steps in units of 256 MB between 2560 and 65536 MB; the initial value 2560 is also the lower
     * bound.
     */
    private final JSpinner xmxInMb = new JSpinner(new SpinnerNumberModel(2560, 2560, 65536, 256));
    /**
     * Steps by 64 KB between 64 KB and 102400 KB, starting at 512 KB.
     */
    private final JSpinner logDateiInKb = new JSpinner(new SpinnerNumberModel(512, 64, 102400, 64));
    private final JTextField browserPfad = new JTextField();
    private final JComboBox<String> bildZoomAlgorithmus = new JComboBox<>();
    private final JComboBox<String> guiTheme = new JComboBox<>();

    /**
     * Ctor.
     */
    public KonfigurationssubdialogTechnisch()
    {
        setLayout(new GridBagLayout());
        // Entries are added in the order getUnterstuetzteSprachen returns them.
        for (String spracheName : i18n.getUnterstuetzteSprachen())
        {
            sprache.addItem(spracheName);
        }
        sprache.setRenderer(new LanguageListCellRenderer(sprache));
        // the zoom texts are those PictureViewer compares the stored setting with; anything else zooms by default
        bildZoomAlgorithmus.addItem(i18n.getString("h_einstellungen_g18"));
        bildZoomAlgorithmus.addItem(i18n.getString("db_bild_schnell"));
        bildZoomAlgorithmus.addItem(i18n.getString("db_bild_gut"));
        // Theme names come from the GUI designer, so this list only offers themes it reports as
        // available.
        for (String theme : GuiDesignerFabrik.getInstance().getAvailableThemeNames())
        {
            guiTheme.addItem(theme);
        }

        fuegeZeileHinzu(0, "h_einstellungen_g1", sprache);
        fuegeZeileHinzu(1, "h_einstellungen_g2", schriftgroesse);
        fuegeZeileHinzu(2, "h_einstellungen_g3", updatesSuchen);
        fuegeZeileHinzu(3, "h_einstellungen_g4", anonymeBenutzerstatistik);
        fuegeZeileHinzu(4, "h_einstellungen_g5", introZeigen);
        fuegeZeileHinzu(5, "h_einstellungen_g6", filmFensterZeigen);
        fuegeZeileHinzu(6, "h_einstellungen_g7", xmxInMb);
        fuegeZeileHinzu(7, "h_einstellungen_g8", logDateiInKb);
        fuegeZeileHinzu(8, "h_einstellungen_g12", browserPfad);
        fuegeZeileHinzu(9, "h_einstellungen_g16", bildZoomAlgorithmus);
        fuegeZeileHinzu(10, "h_einstellungen_g17", guiTheme);
        browserPfad.setToolTipText(i18n.getString("h_einstellungen_g19"));

        // Registers each direct child of the panel (every label and widget added by
        // fuegeZeileHinzu) with the GUI designer; the cast holds because only JComponents are
        // added.
        for (Component component : getComponents())
        {
            GuiDesignerFabrik.getInstance().addComponent((JComponent) component, false);
        }
    }

    private void fuegeZeileHinzu(final int zeile, final String labelKey, final JComponent feld)
    {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = zeile;
        // Labels keep their preferred width on the left, while the widget column below takes all
        // extra width through weightx 1.0 and horizontal fill.
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(new JLabel(i18n.getString(labelKey)), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = zeile;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        add(feld, gridBagConstraints);
    }

    /**
     * Setzt die Daten für den Dialog.
     *
     * @param dto das Dto
     * @throws IOException
     */
    public void setzeDaten(final TechnischDto dto) throws IOException
    {
        // On a non-editable JComboBox, a value that is not in the list leaves the current
        // selection unchanged.
        sprache.setSelectedItem(dto.getSprache());
        // The spinner receives the DTO value as it is; holeDaten later casts its value back to
        // Integer.
        schriftgroesse.setValue(dto.getSchriftgroesseInPixel());
        updatesSuchen.setSelected(dto.isUpdatesSuchen());
        anonymeBenutzerstatistik.setSelected(dto.isAnonymeBenutzerstatistik());
        introZeigen.setSelected(dto.isIntroZeigen());
        filmFensterZeigen.setSelected(dto.isFilmFensterZeigen());
        xmxInMb.setValue(dto.getXmxInMb());
        logDateiInKb.setValue(dto.getLogDateiInKb());
        // the configuration stores "no browser" (= standard browser) as the text "null"
        browserPfad.setText(dto.getBrowserPfad() == null || "null".equals(dto.getBrowserPfad()) ? "" : dto.getBrowserPfad());
        // a setting that is none of the listed texts (e.g. the default "standard") selects the first entry
        bildZoomAlgorithmus.setSelectedIndex(0);
        bildZoomAlgorithmus.setSelectedItem(dto.getBildZoomAlgorithmus());
        // As with sprache, an unknown theme name keeps the current selection. On the first call
        // that is the first theme that was added.
        guiTheme.setSelectedItem(dto.getGuiTheme());
    }

    /**
     * @return das DTO mit den in der GUI eingegebenen Parametern
     * @throws IOException
     */
    public TechnischDto holeDaten() throws IOException
    {
        final TechnischDto dto = new TechnischDto();
        // Returns the selected language code, or null if the list is empty.
        dto.setSprache((String) sprache.getSelectedItem());
        dto.setSchriftgroesseInPixel((Integer) schriftgroesse.getValue());
        dto.setUpdatesSuchen(updatesSuchen.isSelected());
        dto.setAnonymeBenutzerstatistik(anonymeBenutzerstatistik.isSelected());
        dto.setIntroZeigen(introZeigen.isSelected());
        dto.setFilmFensterZeigen(filmFensterZeigen.isSelected());
        dto.setXmxInMb((Integer) xmxInMb.getValue());
        dto.setLogDateiInKb((Integer) logDateiInKb.getValue());
        // An empty field yields an empty string here, not the text "null" that setzeDaten turns
        // into an empty field.
        dto.setBrowserPfad(browserPfad.getText().trim());
        // This is the displayed text of the chosen entry. On a later setzeDaten it is matched
        // against the same localized texts.
        dto.setBildZoomAlgorithmus((String) bildZoomAlgorithmus.getSelectedItem());
        dto.setGuiTheme((String) guiTheme.getSelectedItem());
        return dto;
    }
}
