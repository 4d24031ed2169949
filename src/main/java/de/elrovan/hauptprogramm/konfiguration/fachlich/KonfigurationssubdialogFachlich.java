/*
 * Swing panel for the general settings: constellation-name language, voting and Flickr switches,
 * rounding, coordinate format, time zone, country, town and observer coordinates. The constructor
 * builds and labels the controls and fills the choice lists. setzeDaten then copies a
 * FachlichAllgemeinDto into the controls, and holeDatenVonGui reads them back into a new DTO,
 * validating as it goes. A validation error shows a dialog and then throws
 * IllegalArgumentException. A mismatch between the chosen zone and the zone found at the typed
 * coordinates only shows a warning.
 */
package de.elrovan.hauptprogramm.konfiguration.fachlich;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datamodel.impl.Koordinate;
import de.elrovan.guidesigner.GuiDesignerFabrik;
import de.elrovan.guidesigner.components.JComboBoxExtended;
import de.elrovan.hauptprogramm.konfiguration.api.KonfigDialogFachlich;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.iakovlev.timeshape.TimeZoneEngine;

public final class KonfigurationssubdialogFachlich extends javax.swing.JPanel implements KonfigDialogFachlich
{

    /**
     * Source of translated label and message texts, fetched once per panel.
     */
    private final ISprachcontainer       i18n             = SprachcontainerFabrik.getSprachcontainer();

    /**
     * Pairs each language's display text with its enum value; unlike the other controls it is
     * created at field initialisation and placed in the grid separately by initSternbildComboBox.
     */
    private final JComboBoxExtended<SternbildSprache> sternbildSprache = new JComboBoxExtended<>(5);

    private javax.swing.JLabel rundenLabel;
    private javax.swing.JCheckBox runden;
    private javax.swing.JLabel koordinatenFormatLabel;
    /**
     * Holds exactly the two entries added in the constructor. Index 0 stands for STUNDEN_DEZIMAL
     * and index 1 for STUNDEN_MINUTEN_SEKUNDEN, an order that setzeDaten and holeDatenVonGui both
     * rely on.
     */
    private javax.swing.JComboBox koordinatenFormatAuswahl;
    /**
     * Holds zone id strings, not ZoneId objects; setzeDaten selects via getId and holeDatenVonGui
     * converts back with ZoneId.of.
     */
    private javax.swing.JComboBox zeitzone;
    private javax.swing.JLabel labelZeitzone;
    private javax.swing.JLabel labelLand;
    private javax.swing.JLabel labelOrt;
    private javax.swing.JLabel sternbildspracheLabel;
    private javax.swing.JLabel votingFunctionLabel;
    private javax.swing.JCheckBox votingFunctionCheck;
    private javax.swing.JLabel useFlickrLabel;
    private javax.swing.JCheckBox useFlickrCheckbox;
    /**
     * jLabel1 captions the longitude row and jLabel2 the latitude row.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    /**
     * The coordinate fields hold plain decimal numbers, read back with Double.parseDouble.
     */
    private javax.swing.JTextField jTextFieldLaengengrad;
    private javax.swing.JTextField jTextFieldBreitengrad;
    private javax.swing.JTextField jTextFieldOrt;
    private javax.swing.JTextField jTextFieldLand;

    /**
     * Ctor.
     */
    public KonfigurationssubdialogFachlich()
    {
        // initComponents must run first: it creates every control except the language combo and
        // sets the GridBagLayout that the later add calls with constraints and the setText calls
        // need.
        initComponents();
        initSternbildComboBox();
        beschrifteGUI();
        fuelleSternbildComboBox();
        fuelleZeitzonenComboBox();
        // Added in this order so that index 0 matches the decimal-hours format and index 1 the
        // hours-minutes-seconds format; reordering breaks the index mapping in setzeDaten and
        // holeDatenVonGui.
        koordinatenFormatAuswahl.addItem("5,5616189h");
        koordinatenFormatAuswahl.addItem("5h 33m 41.83s");

        // Registers each direct child with the designer factory. The cast assumes every child is a
        // JComponent, which holds for the Swing controls added above.
        for (Component component : getComponents())
        {
            GuiDesignerFabrik.getInstance().addComponent((JComponent) component, false);
        }
    }

    /**
     * Puts the language combo in column 1 of row 2, beside sternbildspracheLabel in column 0 of
     * the same row; unlike most other controls it gets no insets.
     */
    private void initSternbildComboBox()
    {
        GridBagConstraints cons1 = new GridBagConstraints();
        cons1.gridx = 1;
        cons1.gridy = 2;
        cons1.fill = GridBagConstraints.HORIZONTAL;

        add(sternbildSprache, cons1);
    }

    /**
     * Setzt die Daten für den Dialog.
     * 
     * @param pKonfig
     *            Das Dto
     * @throws IOException
     */
    public void setzeDaten(final FachlichAllgemeinDto pKonfig) throws IOException
    {
        // Selects by display text, not by enum, so the DTO's language must be non-null.
        // LATEINISCH_ABK is never added to the list, so that value matches no entry.
        sternbildSprache.setSelectedItem(pKonfig.getSternbildSprache().getSprache());

        runden.setSelected(pKonfig.isZahlenRunden());

        // Compares enum names; any format other than STUNDEN_DEZIMAL, for example
        // STUNDEN_MINUTEN_SEKUNDEN, selects index 1. The format must be non-null.
        if (KoordinatenFormat.STUNDEN_DEZIMAL.name().equals(pKonfig.getKoordinatenFormat().name()))
        {
            koordinatenFormatAuswahl.setSelectedIndex(0);
        }
        else
        {
            koordinatenFormatAuswahl.setSelectedIndex(1);
        }

        final ZoneId zoneId = pKonfig.getZoneId();
        // With no zone in the DTO, the combo keeps its current selection.
        if (zoneId != null)
        {
            zeitzone.setSelectedItem(pKonfig.getZoneId().getId());
        }

        jTextFieldLand.setText(pKonfig.getLand());
        jTextFieldOrt.setText(pKonfig.getOrt());

        // Coordinates are shown as decimal numbers. A null coordinate leaves the field unchanged,
        // for example empty on a freshly built panel.
        if (pKonfig.getLaengengrad() != null)
        {
            jTextFieldLaengengrad.setText("" + pKonfig.getLaengengrad().toDecimal());
        }

        if (pKonfig.getBreitengrad() != null)
        {
            jTextFieldBreitengrad.setText("" + pKonfig.getBreitengrad().toDecimal());
        }

        votingFunctionCheck.setSelected(pKonfig.isVotingActive());
        useFlickrCheckbox.setSelected(pKonfig.isUseFlickr());
    }

    /**
     * @return das DTO mit den in der GUI eingegebenen Parametern
     */
    public FachlichAllgemeinDto holeDatenVonGui()
    {
        // Checks run in the order zone, town, coordinates. The first failure shows its error
        // dialog and throws, so the voting and Flickr flags are only read once every check has
        // passed.
        FachlichAllgemeinDto konfig = new FachlichAllgemeinDto();
        konfig.setSternbildSprache(sternbildSprache.getSelectedInternalValue());
        konfig.setZahlenRunden(runden.isSelected());

        if (koordinatenFormatAuswahl.getSelectedIndex() == 0)
        {
            konfig.setKoordinatenFormat(KoordinatenFormat.STUNDEN_DEZIMAL);
        }
        else
        {
            konfig.setKoordinatenFormat(KoordinatenFormat.STUNDEN_MINUTEN_SEKUNDEN);
        }

        // Index -1 means no zone is selected; that case goes to the error branch at the end and
        // nothing else is read.
        if (zeitzone.getSelectedIndex() != -1)
        {
            konfig.setZoneId(ZoneId.of(zeitzone.getSelectedItem().toString()));
            // The country text is taken as typed, with no emptiness check, unlike the town.
            konfig.setLand(jTextFieldLand.getText());

            // Check.isEmpty decides what counts as an empty town; the message shown comes from key
            // h_einstellungen_fehler5.
            if (Check.isEmpty(jTextFieldOrt.getText()))
            {
                JOptionPane.showMessageDialog(this, i18n.getString("h_einstellungen_fehler5"),
                        i18n.getString("h_einstellungen_fehler5_titel"), JOptionPane.ERROR_MESSAGE);
                throw new IllegalArgumentException("keine Stadt eingegeben: " + jTextFieldOrt.getText());
            }
            konfig.setOrt(jTextFieldOrt.getText());

            // Both coordinates must be present; one empty field is enough to abort before any
            // parsing.
            if (Check.isEmpty(jTextFieldLaengengrad.getText()) || Check.isEmpty(jTextFieldBreitengrad.getText()))
            {
                JOptionPane.showMessageDialog(this, i18n.getString("h_einstellungen_fehler6"),
                        i18n.getString("h_einstellungen_fehler6_titel"), JOptionPane.ERROR_MESSAGE);
                throw new IllegalArgumentException("keine Längen/Breitengrade eingegeben!");
            }

            // Double.parseDouble expects a dot as decimal separator. For example "12.22" parses to
            // 12.22, while "12,22" throws NumberFormatException, which this method does not catch.
            konfig.setLaengengrad(new Koordinate(Double.parseDouble(jTextFieldLaengengrad.getText())));
            konfig.setBreitengrad(new Koordinate(Double.parseDouble(jTextFieldBreitengrad.getText())));
            // Runs only after both coordinates are stored in konfig, because it reads them from
            // there; it can warn but never aborts.
            this.checkObZoneIdUndKoordinatenZusammenpasst(konfig);

        }
        else
        {
            JOptionPane.showMessageDialog(this, i18n.getString("error_zoneid_nicht_konfiguriert"),
                    i18n.getString("h_einstellungen_fehler7_titel"), JOptionPane.ERROR_MESSAGE);
            throw new IllegalArgumentException("keine ZoneId ausgewählt!");
        }

        konfig.setVotingActive(votingFunctionCheck.isSelected());
        konfig.setUseFlickr(useFlickrCheckbox.isSelected());

        return konfig;
    }

    /**
     * Asks the timeshape engine for the zone at latitude then longitude, that is Breitengrad first
     * and Laengengrad second; a point with no zone falls back to UTC. If the id found differs from
     * the chosen one, a warning naming both ids is shown and holeDatenVonGui carries on. Ids are
     * compared as strings, so two different ids count as a mismatch even if they describe the same
     * rules.
     */
    private void checkObZoneIdUndKoordinatenZusammenpasst(final FachlichAllgemeinDto pKonfig)
    {
        final ZoneId zoneFuerKoordinaten = TimeZoneEngine.initialize()
                .query(pKonfig.getBreitengrad().toDecimal(), pKonfig.getLaengengrad().toDecimal())
                .orElse(ZoneId.of("UTC"));

        if (!zoneFuerKoordinaten.getId().equals(pKonfig.getZoneId().getId()))
        {
            JOptionPane.showMessageDialog(this,
                    i18n.getString("h_einstellungen_fehler7", pKonfig.getZoneId().getId(), zoneFuerKoordinaten.getId()),
                    i18n.getString("h_einstellungen_fehler7_titel"), JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Replaces the placeholder texts set in initComponents with translated ones, so it must run
     * after initComponents has created these labels.
     */
    private void beschrifteGUI()
    {
        sternbildspracheLabel.setText(i18n.getString("db_gui75"));
        koordinatenFormatLabel.setText(i18n.getString("db_gui112"));
        labelZeitzone.setText(i18n.getString("h_einstellungen_g9"));
        labelLand.setText(i18n.getString("h_einstellungen_g10"));
        labelOrt.setText(i18n.getString("h_einstellungen_g11"));
        rundenLabel.setText(i18n.getString("h_einstellungen_g13"));
        runden.setText(i18n.getString("h_einstellungen_g14"));
        votingFunctionLabel.setText(i18n.getString("h_einstellungen_g24"));
        useFlickrLabel.setText(i18n.getString("h_einstellungen_g26"));
        jLabel1.setText(i18n.getString("h_einstellungen_g27"));
        jLabel2.setText(i18n.getString("h_einstellungen_g28"));
    }

    private void fuelleSternbildComboBox()
    {
        // Clears first so that a repeated fill adds no duplicates; LATEINISCH_ABK is left out of
        // the choices.
        sternbildSprache.removeAllItems();
        for (SternbildSprache sternbildSpr : SternbildSprache.values())
        {
            if (!SternbildSprache.LATEINISCH_ABK.equals(sternbildSpr))
            {
                sternbildSprache.addItem(sternbildSpr.getSprache(), sternbildSpr);
            }
        }
    }

    /**
     * Copies the platform's zone ids into a list and sorts them alphabetically, because the set
     * from getAvailableZoneIds has no defined order.
     */
    private void fuelleZeitzonenComboBox()
    {
        zeitzone.removeAllItems();
        List<String> zoneIds = new ArrayList<>(ZoneId.getAvailableZoneIds());

        Collections.sort(zoneIds);

        for (String id : zoneIds)
        {
            zeitzone.addItem(id);
        }
    }

    /**
     * Creates every control except the language combo and lays them out in two GridBagLayout
     * columns: column 0 holds captions and column 1 the inputs. Rows 1 to 4, 14 and 16 to 20 are
     * used. Row numbers with no component take no height, so the gaps do not show.
     */
    private void initComponents()
    {

        rundenLabel = new javax.swing.JLabel();
        runden = new javax.swing.JCheckBox();
        koordinatenFormatLabel = new javax.swing.JLabel();
        koordinatenFormatAuswahl = new javax.swing.JComboBox();
        zeitzone = new javax.swing.JComboBox();
        labelZeitzone = new javax.swing.JLabel();
        labelLand = new javax.swing.JLabel();
        labelOrt = new javax.swing.JLabel();
        sternbildspracheLabel = new javax.swing.JLabel();
        votingFunctionLabel = new javax.swing.JLabel();
        votingFunctionCheck = new javax.swing.JCheckBox();
        useFlickrLabel = new javax.swing.JLabel();
        useFlickrCheckbox = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jTextFieldLaengengrad = new javax.swing.JTextField();
        jTextFieldBreitengrad = new javax.swing.JTextField();
        jTextFieldOrt = new javax.swing.JTextField();
        jTextFieldLand = new javax.swing.JTextField();

        setLayout(new java.awt.GridBagLayout());

        // These setText values are placeholders that beschrifteGUI overwrites.
        rundenLabel.setText("zahlen runden?");
        rundenLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(rundenLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(runden, gridBagConstraints);

        koordinatenFormatLabel.setText("koordinatenFormat");
        koordinatenFormatLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(koordinatenFormatLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(koordinatenFormatAuswahl, gridBagConstraints);

        // The zone combo sits in column 1 of row 16, beside labelZeitzone, which is added next.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(zeitzone, gridBagConstraints);

        labelZeitzone.setText("labelZeitzone");
        labelZeitzone.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(labelZeitzone, gridBagConstraints);

        labelLand.setText("labelLand");
        labelLand.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 17;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(labelLand, gridBagConstraints);

        // Row 17 holds labelLand in column 0 and labelOrt in column 1, so the captions sit above
        // the country and town fields placed in row 18.
        labelOrt.setText("labelOrt");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 17;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(labelOrt, gridBagConstraints);

        sternbildspracheLabel.setText("sternbildsprache:");
        sternbildspracheLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(sternbildspracheLabel, gridBagConstraints);

        votingFunctionLabel.setText("voting funktion an");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(votingFunctionLabel, gridBagConstraints);

        // Starts checked; setzeDaten overrides this with the stored value.
        votingFunctionCheck.setSelected(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(votingFunctionCheck, gridBagConstraints);

        useFlickrLabel.setText("flickr");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(useFlickrLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        add(useFlickrCheckbox, gridBagConstraints);

        jLabel1.setText("laengengrad:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jLabel1, gridBagConstraints);

        jLabel2.setText("breitengrad:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 20;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jLabel2, gridBagConstraints);

        // The tooltips show sample decimal values in the dot format that holeDatenVonGui parses.
        jTextFieldLaengengrad.setToolTipText("12.22");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(jTextFieldLaengengrad, gridBagConstraints);

        jTextFieldBreitengrad.setToolTipText("51.33");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 20;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(jTextFieldBreitengrad, gridBagConstraints);

        // The town field starts with three spaces; whether holeDatenVonGui treats that as empty
        // depends on Check.isEmpty.
        jTextFieldOrt.setText("   ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        add(jTextFieldOrt, gridBagConstraints);

        // The country field goes in column 0 of row 18, under labelLand and left of the town
        // field.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        add(jTextFieldLand, gridBagConstraints);
    }

}
