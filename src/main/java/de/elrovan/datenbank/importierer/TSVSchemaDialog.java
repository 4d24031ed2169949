/*
 * Lets the user define how a delimited text file is split into columns for import: the column
 * separator, a prefix that marks lines to skip, an optional category and author for all objects,
 * and which kind of information each column holds. Schemas are kept as ".csvc" files in the "temp"
 * folder under the working directory. Choosing one copies it over temp/csv_schema.txt, and
 * ladeSchema then reads that copy back into the fields. Per-column choices first go into the
 * pending pair spaltenNr/spaltenWert, and are committed into spaltenInfos when the column changes
 * or before saving. Saving checks the assignments and writes a key "=:=" value text file.
 */
package de.elrovan.datenbank.importierer;

import com.google.common.io.Files;

import de.elrovan.datenbank.KatalogService;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.importierer.api.TSVSpaltenTyp;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.commons.io.FileUtils;

public final class TSVSchemaDialog extends Basisdialog
{

    /**
     * Source of every visible text; the constructor overwrites the German defaults from
     * initComponents with its strings.
     */
    private final ISprachcontainer sprache;
    private final ILogging logging;
    /**
     * One entry per column, index 0 for column 1. An unassigned entry holds the db_m267 text, an
     * assigned one a TSVSpaltenTyp text, and a catalog column that type's text followed directly
     * by the catalog name. Stays null until a schema is loaded or created.
     */
    private String[] spaltenInfos;
    /**
     * Zero-based column of the pending value in spaltenWert; -1 means nothing pending, which also
     * results when the placeholder entry of spalte is selected.
     */
    private int spaltenNr = -1;
    /**
     * Pending information for column spaltenNr; the commit steps skip it while it is empty.
     */
    private String spaltenWert = "";
    /**
     * True while spalteActionPerformed shows the stored information of the selected column.
     */
    private boolean spalteWirdGewechselt = false;
    /**
     * Catalog names offered when a column is set to KATALOG_NR; filled once in the constructor.
     */
    private String[] kataloge;
    private JTextField autor;
    private JTextField ignorierenzeichen;
    private JComboBox information;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JComboBox kategorie;
    private JButton loeschenButton;
    private JComboBox schemen;
    private JComboBox spalte;
    private JButton speichernButton;
    private JTextField trennzeichen;

    /**
     * initComponents has to run first, because the component fields it creates are labelled here
     * and the listeners it registers call methods that use sprache. ladeSchema runs last, so a
     * stored working schema replaces the default texts.
     */
    public TSVSchemaDialog (ParameterDto parameter)
    {
        super(BasisdialogId.DATENBANK_TSV_SCHEMA);

        initComponents();


        sprache = parameter.getSprache();
        logging = LoggingFactory.getLoggerForClass(getClass());

        setTitle(sprache.getString("db_fenster7"));
        jLabel6.setText(sprache.getString("db_gui47"));
        jLabel9.setText(sprache.getString("db_gui110"));
        // Both buttons show only an icon, so the tooltip carries their text.
        loeschenButton.setText(null);
        loeschenButton.setIcon(IconPoolDefault.DELETE.getImageIcon());
        loeschenButton.setSize(24, 24);
        loeschenButton.setToolTipText(sprache.getString("db_gui111"));
        speichernButton.setText(null);
        speichernButton.setIcon(IconPoolDefault.SAVE.getImageIcon());
        speichernButton.setSize(24, 24);
        speichernButton.setToolTipText(sprache.getString("db_gui115"));
        jButton2.setText(sprache.getString("db_gui48"));
        jLabel1.setText(sprache.getString("db_gui49"));
        jLabel2.setText(sprache.getString("db_gui50"));
        jLabel7.setText(sprache.getString("db_gui51"));
        jLabel8.setText(sprache.getString("db_gui52"));
        jLabel3.setText(sprache.getString("db_gui53"));
        jLabel4.setText(sprache.getString("db_gui54"));
        jLabel5.setText(sprache.getString("db_gui55"));
        autor.setText(sprache.getString("db_gui56"));

        try
        {
            // Its result is ignored here; a missing temp folder simply leaves only the placeholder
            // entry.
            aktualisiereSchemaNamen();
            information.setToolTipText(sprache.getString("db_m266"));

            // Copied into an array because JOptionPane.showInputDialog takes its choices as an
            // Object array.
            List <String> katalognamen = getKatalognamen();
            kataloge = new String[katalognamen.size()];
            for (int i = 0; i < katalognamen.size(); i++)
            {
                kataloge[i] = katalognamen.get(i);
            }

            kategorie.removeAllItems();
            // The first category entry uses the same text as the initial autor field.
            kategorie.addItem(sprache.getString("db_gui56"));

            for (String s : sprache.getElrovanObjektKategorien())
            {
                kategorie.addItem(s);
            }

            information.removeAllItems();
            // The placeholder db_m267 is the same text that marks unassigned columns in
            // spaltenInfos, so selecting it clears a column's assignment. spalte is still empty at
            // this point, so the listener fired by these additions does nothing.
            information.addItem(sprache.getString("db_m267"));

            for (TSVSpaltenTyp tsvSpaltenTyp : TSVSpaltenTyp.values())
            {
                information.addItem(tsvSpaltenTyp.toString());
            }
            information.setSelectedIndex(0);

            // alle Komponenten beim GUI-Designer anmelden
            for (int pp = 0; pp < getContentPane().getComponentCount(); pp++)
            {
                // Every direct child of the content pane is cast to JComponent; all children added
                // in initComponents are Swing components.
                getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(pp), false);
            }

            ladeSchema();
        }
        catch (Exception e)
        {
            // Any failure above leaves the dialog open with whatever was filled in before it.
            logging.error(e);
            JOptionPane.showMessageDialog(null, sprache.getString("db_f100") + "\n" + e.toString(), sprache.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Takes each line of the catalog file up to its first comma, so "A,B,C" gives "A"; a line
     * without a comma is kept whole.
     */
    private List <String> getKatalognamen () throws IOException
    {
        List <String> katalognamen = new ArrayList <>();

        for (String katalog : new KatalogService().ladeKatalogDatei())
        {
            katalognamen.add(katalog.split(",")[0]);
        }

        return katalognamen;
    }

    /**
     * Reads the working copy temp/csv_schema.txt as UTF-8 and does nothing when it does not exist.
     * Each known prefix sets one field; any other line is taken as "<column>=:=<information>". The
     * "anzahl" line must come before the column lines because it allocates spaltenInfos;
     * speicherEinstellungen writes it second, after "version". A non-numeric column number or
     * count ends the load with an error dialog, leaving the fields read so far changed.
     */
    private void ladeSchema ()
    {
        try
        {
            File fileSource = new File(new File("").getAbsolutePath() + "/temp" + File.separator + "csv_schema.txt");

            if (fileSource.exists())
            {
                List <String> inhalt = Files.readLines(fileSource, Charset.forName("UTF-8"));

                for (String aInhalt : inhalt)
                {
                    if (aInhalt.startsWith("anzahl=:="))
                    {
                        // The substring start equals the prefix length: "anzahl=:=" has 9
                        // characters, so "anzahl=:=5" gives a five-column array.
                        spaltenInfos = new String[Integer.parseInt(aInhalt.substring(9, aInhalt.length()))];
                        // Clears the pending value so an assignment from the previous schema is
                        // not committed into the new array.
                        spaltenNr = -1;
                        spaltenWert = "";

                        continue;
                    }

                    if (aInhalt.startsWith("trenner=:="))
                    {
                        trennzeichen.setText(aInhalt.substring(10, aInhalt.length()));

                        continue;
                    }

                    if (aInhalt.startsWith("ignorieren=:="))
                    {
                        ignorierenzeichen.setText(aInhalt.substring(13, aInhalt.length()));

                        continue;
                    }

                    if (aInhalt.startsWith("kategorie=:="))
                    {
                        // Only matches an existing entry; for this non-editable box an unknown
                        // category leaves the selection unchanged.
                        kategorie.setSelectedItem(aInhalt.substring(12, aInhalt.length()));

                        continue;
                    }

                    if (aInhalt.startsWith("autor=:="))
                    {
                        autor.setText(aInhalt.substring(8, aInhalt.length()));

                        continue;
                    }

                    if (aInhalt.startsWith("version=:="))
                    {
                        // The version line is read but not used.
                        continue;
                    }

                    String[] inhalt2 = aInhalt.split("=:=");
                    // Column numbers in the file are one-based: "3=:=X" stores "X" at index 2.
                    spaltenInfos[Integer.parseInt(inhalt2[0]) - 1] = inhalt2[1];

                }

                // The box is rebuilt with the placeholder plus one entry per column, so entry i
                // stands for spaltenInfos[i - 1].
                spalte.removeAllItems();
                spalte.addItem(sprache.getString("db_m267"));

                for (int i = 1; i <= spaltenInfos.length; i++)
                {
                    spalte.addItem(Integer.toString(i));
                }

                spalte.setSelectedIndex(0);
            }
        }
        catch (Exception e)
        {
            logging.error(e);
            JOptionPane.showMessageDialog(TSVSchemaDialog.this, sprache.getString("db_f100") + "\n" + e.toString(), sprache.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Lists every ".csvc" file in the relative "temp" folder after a placeholder, so index 0 means
     * no schema and schemenActionPerformed ignores it. If "temp" is not a directory, listFiles
     * returns null, the loop throws, and the method logs and returns false. Clearing and refilling
     * the box fires schemenActionPerformed only with index 0 or an empty box.
     */
    private boolean aktualisiereSchemaNamen ()
    {
        try
        {
            schemen.removeAllItems();
            schemen.addItem(sprache.getString("db_m267"));

            File temp = new File("temp");
            File[] files = temp.listFiles();
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].getName().endsWith(".csvc"))
                {
                    schemen.addItem(files[i].getName());
                }
            }

            return true;
        }
        catch (Exception e)
        {
            logging.error(e);

            return false;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents ()
    {
        spalte = new javax.swing.JComboBox <>();
        information = new javax.swing.JComboBox <>();
        speichernButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        trennzeichen = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        ignorierenzeichen = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jButton2 = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        kategorie = new javax.swing.JComboBox <>();
        jLabel8 = new javax.swing.JLabel();
        autor = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        schemen = new javax.swing.JComboBox <>();
        loeschenButton = new javax.swing.JButton();

        setTitle("beliebige CSV-Datei importieren");
        setAlwaysOnTop(true);
        setResizable(false);
        // Absolute positioning: every component below gets fixed pixel bounds, so moving one means
        // editing its setBounds.
        getContentPane().setLayout(null);

        // Each listener only forwards to the matching handler method further down.
        spalte.addActionListener(new ActionListener()
        {
            public void actionPerformed (java.awt.event.ActionEvent evt)
            {
                spalteActionPerformed(evt);
            }
        });
        getContentPane().add(spalte);
        spalte.setBounds(10, 390, 200, 24);

        information.addActionListener(new ActionListener()
        {
            public void actionPerformed (java.awt.event.ActionEvent evt)
            {
                informationActionPerformed(evt);
            }
        });
        getContentPane().add(information);
        information.setBounds(250, 390, 220, 24);

        speichernButton.setText("Schema speichern");
        speichernButton.addActionListener(new ActionListener()
        {
            public void actionPerformed (java.awt.event.ActionEvent evt)
            {
                speichernButtonActionPerformed(evt);
            }
        });
        getContentPane().add(speichernButton);
        speichernButton.setBounds(250, 430, 160, 24);

        jLabel1.setText("Trennzeichen(-kette) fuer Spalten:");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(10, 110, 230, 24);

        trennzeichen.setText(";");
        getContentPane().add(trennzeichen);
        trennzeichen.setBounds(250, 110, 50, 24);

        jLabel2.setText("Zeilen die mit diesem Zeichen/Zeichenkette beginnen ignorieren:");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(10, 140, 400, 24);

        ignorierenzeichen.setText("//");
        getContentPane().add(ignorierenzeichen);
        ignorierenzeichen.setBounds(250, 170, 50, 24);

        jLabel3.setText("Legen Sie jetzt fest, in welcher Spalte welche Information gespeichert ist:");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(10, 340, 450, 24);

        jLabel4.setText("Spalte");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(10, 360, 100, 24);

        jLabel5.setText("Information");
        getContentPane().add(jLabel5);
        jLabel5.setBounds(250, 360, 190, 24);

        jButton2.setText("neues Schema");
        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed (java.awt.event.ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2);
        jButton2.setBounds(10, 30, 140, 24);

        jLabel6.setText("Pro Zeile darf nur ein Objekt stehen!");
        getContentPane().add(jLabel6);
        jLabel6.setBounds(10, 10, 230, 24);

        jLabel7.setText("Soll fuer alle Objekte die selbe Kategorie gelten?");
        getContentPane().add(jLabel7);
        jLabel7.setBounds(10, 210, 460, 24);

        getContentPane().add(kategorie);
        kategorie.setBounds(250, 240, 220, 24);

        jLabel8.setText("Soll fuer alle Objekte der selbe Autor gelten?");
        getContentPane().add(jLabel8);
        jLabel8.setBounds(10, 270, 460, 24);

        autor.setText("nein");
        getContentPane().add(autor);
        autor.setBounds(250, 300, 220, 24);

        jLabel9.setText("aktuell gewaehltes CSV-Schema:");
        getContentPane().add(jLabel9);
        jLabel9.setBounds(250, 10, 200, 24);

        schemen.addActionListener(new ActionListener()
        {
            public void actionPerformed (java.awt.event.ActionEvent evt)
            {
                schemenActionPerformed(evt);
            }
        });
        getContentPane().add(schemen);
        schemen.setBounds(250, 30, 220, 24);

        loeschenButton.setText("Schema loeschen");
        loeschenButton.addActionListener(new ActionListener()
        {
            public void actionPerformed (java.awt.event.ActionEvent evt)
            {
                loeschenButtonActionPerformed(evt);
            }
        });
        getContentPane().add(loeschenButton);
        loeschenButton.setBounds(250, 60, 160, 24);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the fixed 493 by 491 window: on a 1920 pixel wide screen x is (1920 - 493) / 2 =
        // 713.
        setBounds((screenSize.width - 493) / 2, (screenSize.height - 491) / 2, 493, 491);
    }

    /**
     * Starts a new schema from a column count typed by the user; cancelling does nothing and a
     * non-numeric entry ends in an error dialog. Rebuilding spalte may fire spalteActionPerformed,
     * which commits any pending value into the old array before it is replaced. A count of 0 gives
     * an empty schema that saving then rejects with db_f103.
     */
    private void jButton2ActionPerformed (ActionEvent e)
    {
        try
        {
            String ergebnis = JOptionPane.showInputDialog(this, sprache.getString("db_m268"), sprache.getString("db_m268_titel"), JOptionPane.QUESTION_MESSAGE);

            if (ergebnis != null)
            {
                int anzahl = Integer.parseInt(ergebnis);

                spalte.removeAllItems();
                spalte.addItem(sprache.getString("db_m267"));
                for (int i = 1; i <= anzahl; i++)
                {
                    spalte.addItem(Integer.toString(i));
                }
                spalte.setSelectedIndex(0);

                spaltenInfos = new String[anzahl];
                spaltenNr = -1;
                spaltenWert = "";

                for (int i = 0; i < anzahl; i++)
                {
                    // Every column starts as unassigned, so saving lists all columns until each
                    // one gets a value.
                    spaltenInfos[i] = sprache.getString("db_m267");
                }
            }
        }
        catch (Exception f)
        {
            logging.error(f);

            JOptionPane.showMessageDialog(this, f.toString(), sprache.getString("db_f70_titel"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Commits the pending value first, because the last choice is otherwise only stored when the
     * column changes. Then it rejects "|" as separator, reports unassigned columns, and rejects a
     * schema whose columns are all ignored, before asking for a file name. Without a loaded or new
     * schema spaltenInfos is null, and the resulting exception is shown with db_f104.
     */
    private void speichernButtonActionPerformed (ActionEvent e)
    {
        try
        {
            if ((spaltenNr > -1) && (!spaltenWert.isEmpty()))
            {
                spaltenInfos[spaltenNr] = spaltenWert;
            }

            if ("|".equals(trennzeichen.getText()))
            {
                JOptionPane.showMessageDialog(this, sprache.getString("db_f101"), sprache.getString("db_f101_titel"), JOptionPane.WARNING_MESSAGE);
            }
            else
            {
                // pruefen ob jeder Spalte eine Information zugewiesen ist
                boolean alleInformationGespeichert = true;
                String spalten = "";
                for (int i = 0; i < spaltenInfos.length; i++)
                {
                    if (spaltenInfos[i].equals(sprache.getString("db_m267")))
                    {
                        alleInformationGespeichert = false;
                        // Collects one-based column numbers: unassigned columns 2 and 4 give "2,
                        // 4, ", which the step below cuts to "2, 4".
                        spalten = spalten + (i + 1) + ", ";
                    }
                }

                // letztes ", " entfernen
                if (spalten.length() > 2)
                {
                    spalten = spalten.substring(0, spalten.length() - 2);
                }

                if (alleInformationGespeichert == true)
                {
                    // pruefe ob alle Eintraege "Spalte ignorieren" sind
                    int keineEindeutigeZuordnungMoeglich = 0;
                    for (int i = 0; i < spaltenInfos.length; i++)
                    {
                        // Compared against this fixed text, not against the displayed type texts;
                        // all columns equal to it means no column could be mapped.
                        if ("Spalte ignorieren".equals(spaltenInfos[i]))
                        {
                            keineEindeutigeZuordnungMoeglich++;
                        }
                    }
                    if (keineEindeutigeZuordnungMoeglich == spaltenInfos.length)
                    {
                        JOptionPane.showMessageDialog(this, sprache.getString("db_f103"), sprache.getString("db_f101_titel"), JOptionPane.WARNING_MESSAGE);
                    }
                    else
                    {
                        // speichere alle Einstellungen in eine Datei
                        zeigeSpeichernEingabeDialog();
                    }
                }
                else
                {
                    JOptionPane.showMessageDialog(this, sprache.getString("db_f102") + "\n" + spalten, sprache.getString("db_f101_titel"), JOptionPane.WARNING_MESSAGE);
                }
            }
        }
        catch (Exception f)
        {
            JOptionPane.showMessageDialog(this, sprache.getString("db_f104") + "\n" + f.toString(), sprache.getString("db_f92_titel"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Asks for a file name; cancel or a blank name does nothing. The name is trimmed and gets
     * ".csvc" unless it already ends with it, so "sterne" becomes temp/sterne.csvc. An existing
     * file is only overwritten after a yes.
     */
    private void zeigeSpeichernEingabeDialog () throws IOException
    {
        String dateiname = JOptionPane.showInputDialog(this, sprache.getString("db_m419"), "");

        if (dateiname != null && !dateiname.trim()
                                           .isEmpty())
        {

            dateiname = dateiname.trim();
            if (!dateiname.endsWith(".csvc"))
            {
                dateiname += ".csvc";
            }

            File fileEnd = new File("temp" + File.separator + dateiname);

            // ueberschreiben?

            int antwort = 0; // 0 = ok
            if (fileEnd.exists())
            {
                // ueberschreiben fragen
                antwort = JOptionPane.showConfirmDialog(this, sprache.getString("db_m254"), sprache.getString("db_m254_titel"), JOptionPane.YES_NO_OPTION);
            }

            if (antwort == 0)
            {
                speicherEinstellungen(fileEnd);

                if (aktualisiereSchemaNamen())
                {
                    // Selecting the new entry fires schemenActionPerformed, which copies this file
                    // to csv_schema.txt and reloads it, resetting the pending value.
                    schemen.setSelectedItem(fileEnd.getName());
                }

                JOptionPane.showMessageDialog(this, sprache.getString("db_m269"), sprache.getString("db_m214_titel"), JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Writes the schema in the format ladeSchema reads, replacing any earlier content (append is
     * false), in UTF-8. Column lines are one-based, so index 0 is written as "1=:=...". The
     * try-with-resources block closes the writer even when a write fails, and the IOException goes
     * to the caller.
     */
    private void speicherEinstellungen (File fileEnd) throws IOException
    {
        /*
         * Aufbau der Datei: version, anzahl, trenner, ignorieren, kategorie, autor,
         * danach je Spalte eine Zeile <nr>=:=<information>
         */

        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileEnd, false), Charset.forName("UTF-8"))))
        {
            writer.write("version=:=2");
            writer.newLine();
            writer.write("anzahl=:=" + spaltenInfos.length);
            writer.newLine();
            writer.write("trenner=:=" + trennzeichen.getText());
            writer.newLine();
            writer.write("ignorieren=:=" + ignorierenzeichen.getText());
            writer.newLine();
            writer.write("kategorie=:=" + kategorie.getSelectedItem()
                                                   .toString());
            writer.newLine();
            writer.write("autor=:=" + autor.getText());
            writer.newLine();
            for (int i = 0; i < spaltenInfos.length; i++)
            {
                writer.write((i + 1) + "=:=" + spaltenInfos[i]);
                writer.newLine();
            }
        }
    }

    /**
     * Turns the information choice into a pending value for the selected column without writing
     * into spaltenInfos yet. For KATALOG_NR it first asks for a catalog and appends the chosen
     * name to the type text; cancelling keeps the previous pending value. With no catalogs,
     * kataloge[0] throws and the choice is only logged.
     */
    private void informationActionPerformed (ActionEvent e)
    {
        // Adding or removing items in these combo boxes also fires this listener. So does
        // setSelectedIndex(-1) in spalteActionPerformed. The guard skips those calls while a box
        // is empty, nothing is selected or a column switch sets the selection.
        if ((information.getItemCount() > 0) && (spalte.getItemCount() > 0) && (information.getSelectedIndex() > -1) && !spalteWirdGewechselt)
        {
            try
            {
                if (TSVSpaltenTyp.KATALOG_NR.toString()
                                            .equals(information.getSelectedItem()
                                                               .toString()))
                {
                    Object katalogName = JOptionPane.showInputDialog(this, sprache.getString("db_m270"), sprache.getString("db_m270_titel"), JOptionPane.QUESTION_MESSAGE, null, kataloge, kataloge[0]);

                    if (katalogName != null)
                    {
                        // Entry 0 of spalte is the placeholder, so column entry 1 maps to index 0
                        // and the placeholder gives -1, which is never committed.
                        spaltenNr = spalte.getSelectedIndex() - 1;
                        spaltenWert = information.getSelectedItem()
                                                 .toString() + katalogName.toString();
                    }
                }
                else
                {
                    spaltenNr = spalte.getSelectedIndex() - 1;
                    spaltenWert = information.getSelectedItem()
                                             .toString();
                }
            }
            catch (Exception f)
            {
                logging.error(f);
            }
        }
    }

    /**
     * Commits the pending value of the previously chosen column, then shows the stored information
     * of the newly chosen one. The flag keeps informationActionPerformed from treating these
     * programmatic selections as user choices, so merely switching columns creates no pending
     * value. Entry 0 shows nothing new.
     */
    private void spalteActionPerformed (ActionEvent e)
    {
        if ((information.getItemCount() > 0) && (spalte.getItemCount() > 0))
        {
            try
            {
                // erstmal den vorherigen Wert speichern
                if ((spaltenNr > -1) && (!spaltenWert.isEmpty()))
                {
                    spaltenInfos[spaltenNr] = spaltenWert;
                }

                if (spalte.getSelectedIndex() > 0)
                {
                    spalteWirdGewechselt = true;
                    // Clearing first means a stored value missing from the list leaves the index
                    // at -1, which the check below turns into the placeholder.
                    information.setSelectedIndex(-1); // keine Auswahl

                    // neuen Wert setzen
                    if (spaltenInfos[spalte.getSelectedIndex() - 1].startsWith(TSVSpaltenTyp.KATALOG_NR.name()))
                    {
                        information.setSelectedItem(TSVSpaltenTyp.KATALOG_NR.name());
                    }
                    else
                    {
                        information.setSelectedItem(spaltenInfos[spalte.getSelectedIndex() - 1]);
                    }

                    if (information.getSelectedIndex() == -1)
                    {
                        information.setSelectedItem(sprache.getString("db_m267"));
                    }
                    spalteWirdGewechselt = false;
                }
            }
            catch (Exception f)
            {
                // Resetting the flag here keeps later user choices from being ignored after an
                // error, for example a null entry in spaltenInfos.
                spalteWirdGewechselt = false;
                logging.error(f);
            }
        }
    }

    /**
     * Makes the chosen ".csvc" file the working schema by copying it over temp/csv_schema.txt and
     * reading it back; the placeholder entry is ignored. A failed copy is only logged, and the
     * previous fields remain.
     */
    private void schemenActionPerformed (ActionEvent e)
    {
        if (schemen.getSelectedIndex() > 0)
        {
            try
            {
                // ausgewaehltes Schema als csv_schema.txt speichern
                FileUtils.copyFile(new File(new File("").getAbsolutePath() + "/temp" + File.separator + schemen.getSelectedItem()
                                                                                                               .toString()), new File(new File("").getAbsolutePath() + "/temp" + File.separator + "csv_schema.txt"));

                // Schema jetzt nochmal einladen
                // spaltenInfos werden damit gefuellt
                ladeSchema();
            }
            catch (IOException f)
            {
                logging.error(f);
            }
        }
    }

    /**
     * Deletes the selected schema file after a yes. A successful delete rebuilds the list with the
     * placeholder selected, while temp/csv_schema.txt and the loaded fields stay as they were. A
     * failed delete is logged as a warning only.
     */
    private void loeschenButtonActionPerformed (ActionEvent e)
    {
        try
        {
            if (schemen.getSelectedIndex() > 0)
            {
                if (JOptionPane.showConfirmDialog(this, sprache.getString("db_m420") + " '" + schemen.getSelectedItem()
                                                                                                     .toString() + "' ?", sprache.getString("db_m200"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
                {
                    File file = new File("temp" + File.separator + schemen.getSelectedItem()
                                                                          .toString());
                    if (file.delete())
                    {
                        aktualisiereSchemaNamen();
                    }
                    else
                    {
                        logging.warn("Fehler beim Loeschen der Datei '" + file.getName() + "'");
                    }
                }
            }
        }
        catch (Exception f)
        {
            logging.error(f);
        }
    }
}
