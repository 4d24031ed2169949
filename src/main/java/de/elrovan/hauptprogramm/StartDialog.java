/*
 * Builds and runs the program's main window: a fixed-size dialog with three menus, a panel of
 * astronomical event labels, a voting line and a row of four time labels. The constructor creates
 * every component in an absolute layout, places the voting and time rows from the window size,
 * sets localized texts and registers all content components with the GUI designer. Callers then
 * run init with the configuration and voting service, and after that starteNormal, which shows the
 * window and either plays an intro or goes straight to
 * starteGUIAktualisiererThreadUndUpdateThreadUndStarteDiashow. Focus and activation events stop
 * and restart the two periodic timers, whose fields are null while they are not running.
 */
package de.elrovan.hauptprogramm;

import de.elrovan.datamodel.api.IKoordinate;
import de.elrovan.guidesigner.GuiDesignerFabrik;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.icons.IconPoolCustom;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.guidesigner.icons.IconPoolDevelopment;
import de.elrovan.hauptprogramm.api.IHauptprogramm;
import de.elrovan.hauptprogramm.featurerequest.FeatureRequestController;
import de.elrovan.hauptprogramm.threads.Diashowthread;
import de.elrovan.hauptprogramm.threads.IntroThread;
import de.elrovan.hauptprogramm.threads.LastVotingTimerTask;
import de.elrovan.hauptprogramm.threads.Zeitupdater;
import de.elrovan.hauptprogramm.threads.api.IIntroDialog;
import de.elrovan.hauptprogramm.threads.api.IVotingLabel;
import de.elrovan.hauptprogramm.threads.api.IZeitaktualisierGUI;
import de.elrovan.hauptprogramm.update.UpdateDialog;
import de.elrovan.hauptprogramm.update.UpdateHintergrundsucher;
import de.elrovan.hauptprogramm.voting.LastVotingLabelClickHandler;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.web.connector.voting.VotingService;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Implements the time and voting label interfaces so that the Zeitupdater and LastVotingTimerTask
 * created here, both handed this dialog, can write their results into its labels.
 */
public final class StartDialog extends Basisdialog implements IZeitaktualisierGUI, IVotingLabel {

    /**
     * One voting refresh per minute (60000 ms); the first run comes 500 ms after the timer is
     * created.
     */
    private static final int VOTING_TIMER_PERIOD_IN_MS = 60000;
    /**
     * The time labels tick once per second; the first tick comes 100 ms after the timer is
     * created.
     */
    private static final int ASTRO_TIMER_PERIOD_IN_MS = 1000;

    /**
     * Passed to the update searcher and update dialog, and used to end the program when the window
     * is closed.
     */
    private final IHauptprogramm hauptprogramm;

    /**
     * Starts true but is overwritten from the configuration in starteNormal; it decides whether
     * the voting timer is started. Focus and activation events start the voting timer only while
     * this flag is set and votingService is set.
     */
    private boolean showVoting = true;
    private LastVotingLabelClickHandler lastVotingLabelClickHandler;
    /**
     * Set only when starteNormal plays the intro; otherwise it stays null.
     */
    private Thread intro;
    private JLabel utLabel;
    private JLabel jdLabel;
    private JLabel greenwichSternzeitLabel;
    private JLabel lokaleSternzeitLabel;
    private JLabel lastVotingLabel;
    private KonfigurationDTO globalConfig;
    private VotingService votingService;
    /**
     * Null means the time updater is not running; starteZeitaktualisierer creates a new Timer only
     * while this is null, and the focus-lost handlers cancel it and reset it to null.
     */
    private Timer astroTimer;
    /**
     * Same null-means-stopped rule as astroTimer, managed by starteLastVotingTimer and the
     * focus-lost handlers.
     */
    private Timer votingTimer;
    /**
     * Created lazily on the first bug-report click and reused afterwards.
     */
    private FeatureRequestController featureRequestController;
    private JMenuItem datenbank;
    private JMenuItem einstellung;
    private JMenuItem formeln;
    private JMenuItem hilfe;
    private JLabel hintergrundbild;
    private JMenuItem info;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenu jMenu3;
    private JMenuBar jMenuBar1;
    private JSeparator jSeparatorDown;
    private JSeparator jSeparatorTop;
    private JLabel komet;
    private JMenuItem leben;
    private JMenuItem menuItemReportBugImprovement;
    private JMenuItem menuStarMap;
    private JLabel meteorshower;
    private JLabel mondfinsternis;
    private JLabel mondphase;
    private JLabel naechsterNeumond;
    private JLabel naechsterVollmond;
    private JMenuItem quiz;
    private JMenuItem simulationen;
    private JLabel sonnenaufgang;
    private JLabel sonnenfinsternis;
    private JLabel sonnenuntergang;
    private JMenuItem umrechner;
    private JMenuItem update;
    private JMenuItem votingMenuItem;

    /**
     * Order matters: initComponents creates the fields, setSize then overrides the 767x468 set
     * there, and the voting and time rows read getWidth and getHeight, so they must come after
     * setSize; beschrifteGUI sets tooltips on the time labels, so it must follow
     * erzeugeZeitangabenLabels.
     */
    public StartDialog(IHauptprogramm hauptprogramm) {
        super(BasisdialogId.HAUPTPROGRAMM_HAUPTFENSTER);
        this.hauptprogramm = hauptprogramm;
        initComponents();
        // Größe und Position
        setSize(770, 520);
        resizeToCenter(getWidth(), getHeight());
        erzeugeVotingLabel();
        erzeugeZeitangabenLabels();
        beschrifteGUI();
        // The wait cursor stays until starteGUIAktualisiererThreadUndUpdateThreadUndStarteDiashow
        // sets the default cursor again.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // jLabel1 is registered with true and every other content component with false; the cast
        // in the loop holds because only JLabels and JSeparators are added to the content pane in
        // this class.
        getGuiDesigner().addComponent(jLabel1, true);
        for (int i = 0; i < getContentPane().getComponentCount(); i++) {
            if (!getContentPane().getComponent(i).equals(jLabel1)) {
                getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false);
            }
        }
    }

    /**
     * Must be called once after construction, before starteNormal shows the window (the controller
     * calls it after filling in the values). globalConfig is dereferenced without a null check in
     * starteNormal, so a null configuration throws there.
     */
    public void init(final KonfigurationDTO globalConfig, final VotingService votingService) {
        // Until this runs, votingService is null, so activation events raised earlier cannot start
        // the voting timer.
        this.globalConfig = globalConfig;
        this.votingService = votingService;
        // the language may have been chosen after construction (first start)
        beschrifteGUI();
    }

    public void starteNormal() {
        // The background first fills the whole window; with the film window enabled it is later
        // shrunk to a 160x160 box.
        hintergrundbild.setBounds(0, 0, getWidth(), getHeight());
        // The relative path is resolved against the process working directory, since
        // ImageIcon(String) loads a file name.
        final String s = "hintergrund" + File.separator + "hauptprogramm.jpg";
        hintergrundbild.setIcon(new ImageIcon(s));
        // Read before setVisible, so focus and activation events raised by showing the window
        // already see this value.
        showVoting = globalConfig.isVotingActive();
        setVisible(true);
        GuiDesignerFabrik.init(globalConfig.getSchriftgroesseInPixel());

        // During the intro every component except the background is hidden; the rest of the
        // startup runs only when finishIntro is invoked. The activation handlers do not check for
        // the intro, so the time timer can already be running while it plays.
        if (globalConfig.isIntroZeigen()) {
            zeigeGUIKomponenten(false);
            // The width is copied into a local because getWidth inside the anonymous class would
            // resolve to the anonymous class's own method, not to the dialog's.
            final int dialogWidth = getWidth();
            final IIntroDialog iDia = new IIntroDialog() {
                @Override
                public int getWidth() {
                    return dialogWidth;
                }

                @Override
                public void finishIntro() {
                    StartDialog.this.zeigeGUIKomponenten(true);
                    StartDialog.this.starteGUIAktualisiererThreadUndUpdateThreadUndStarteDiashow();
                }
            };
            intro = new IntroThread(iDia, hintergrundbild);
            intro.start();
        } else {
            starteGUIAktualisiererThreadUndUpdateThreadUndStarteDiashow();
        }
    }

    /**
     * Only content pane children are toggled; the menu bar set by setJMenuBar is not in the
     * content pane and stays visible during the intro.
     */
    public void zeigeGUIKomponenten(final boolean visible) {
        for (final Component component : getContentPane().getComponents()) {
            if (!component.equals(hintergrundbild)) {
                component.setVisible(visible);
            }
        }
    }

    /**
     * Runs once, either directly from starteNormal or from the intro callback, and starts the
     * slideshow, the update search, the age check and both timers.
     */
    public void starteGUIAktualisiererThreadUndUpdateThreadUndStarteDiashow() {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        if (globalConfig.isFilmFensterZeigen()) {
            // With the 770 pixel width set in the constructor, x is 600, so the 160 pixel box sits
            // 10 pixels from the right edge.
            int x = getWidth() - 170;
            hintergrundbild.setBounds(x, 0, 160, 160);
            // This slideshow timer is not kept in a field, so the focus and activation handlers
            // never stop it; it changes the picture every 4000 ms after a 100 ms delay.
            new Timer().schedule(new Diashowthread(hintergrundbild), 100, 4000);
        } else {
            hintergrundbild.setVisible(false);
        }
        if (globalConfig.isNachUpdatesSuchen()) {
            starteUpdateSucher();
        }
        // Any exception from the date parsing in this check leaves this method before the time and
        // voting timers are started here.
        pruefeObVersionAelterAlsEinJahr();
        starteZeitaktualisierer();
        // starteLastVotingTimer checks showVoting again itself; this check only skips the call.
        if (showVoting) {
            starteLastVotingTimer();
        }
    }

    @Override
    public void setLastVotingText(final String text) {
        // Called through IVotingLabel by the voting timer task with the latest voting text.
        lastVotingLabel.setText(text);
    }

    @Override
    public void disableVotingOverview() {
        // After this the menu item is disabled and the click handler is gone, so
        // votingMenuItemActionPerformed has nothing left to forward to.
        votingMenuItem.setEnabled(false);
        lastVotingLabel.setEnabled(false);
        lastVotingLabel.removeMouseListener(lastVotingLabelClickHandler);
    }

    /**
     * Startet den Timer, welcher UT, JD und die Sternzeiten aktualisiert.
     */
    private void starteZeitaktualisierer() {
        try {
            // Focus, window focus and activation events all call this, so returning while a timer
            // exists keeps them from stacking several timers.
            if (astroTimer != null) {
                return;
            }
            // Without a zone or longitude all four time labels show the error text and astroTimer
            // stays null, so each later activation repeats this check.
            if (globalConfig == null || globalConfig.getZoneId() == null
                    || globalConfig.getBeobachtungsortLaengengrad() == null) {
                setTextUT(i18n.getString("error_laenge_und_breite_nicht_konfiguriert"));
                setTextGreenwichSternzeit(i18n.getString("error_laenge_und_breite_nicht_konfiguriert"));
                setTextJD(i18n.getString("error_laenge_und_breite_nicht_konfiguriert"));
                setTextLokaleSternzeit(i18n.getString("error_laenge_und_breite_nicht_konfiguriert"));
                return;
            }
            getLogger().info("Timer gestartet am: " + new Date().toString());
            final IKoordinate beobachtergeografischelaenge = globalConfig.getBeobachtungsortLaengengrad();
            // The updater receives this dialog and writes UT, JD and both sidereal times through
            // the synchronized setters below.
            final Zeitupdater updater = new Zeitupdater(i18n, beobachtergeografischelaenge, globalConfig.getZoneId(), this);
            astroTimer = new Timer("astroTimer");
            astroTimer.schedule(updater, 100, ASTRO_TIMER_PERIOD_IN_MS);
        } catch (final NumberFormatException ex) {
            getLogger().error(ex);
            JOptionPane.showMessageDialog(this, i18n.getString("start_jd_error"), i18n.getString("start_jd_error_titel"),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    private void starteUpdateSucher() {
        try {
            // A new background searcher thread is created on each call; it gets the current
            // version, update URL and memory setting from the configuration.
            final UpdateHintergrundsucher updater = new UpdateHintergrundsucher(globalConfig.getVersion(), i18n, hauptprogramm,
                globalConfig.getUpdateUrl(), globalConfig.getXmxInMB());
            updater.start();
        } catch (final IllegalThreadStateException ex) {
            getLogger().error("Fehler beim CheckUpdate starten", ex);
        }
    }

    /**
     * prueft ob die zuletzt aktualisierte Version älter als 1 Jahr ist.
     */
    private void pruefeObVersionAelterAlsEinJahr() {
        // The date must have the day at characters 0-1, the month at 3-4 and the year at 6-9, for
        // example "15.03.2020" giving tag 15, monat 3, jahr 2020. A shorter string throws
        // StringIndexOutOfBoundsException and non-digits throw NumberFormatException, neither
        // caught here.
        final int tag = Integer.parseInt(globalConfig.getZuletztAktualisiertDatum().substring(0, 2));
        final int monat = Integer.parseInt(globalConfig.getZuletztAktualisiertDatum().substring(3, 5));
        final int jahr = Integer.parseInt(globalConfig.getZuletztAktualisiertDatum().substring(6, 10));
        // The calendar starts at the current time and set changes only the date fields, so the
        // comparison keeps today's time of day; a day too large for the month rolls over into the
        // next month.
        final GregorianCalendar updatedatum = new GregorianCalendar();
        // Monate im Calendar beginnen bei 0
        updatedatum.set(jahr + 1, monat - 1, tag); // Datum + 1 Jahr
        // The warning appears once the current moment is past the one-year mark.
        if (updatedatum.before(new GregorianCalendar())) {
            JOptionPane.showMessageDialog(this, i18n.getString("h_m1"), i18n.getString("h_m1_titel"), JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Creates and places every component with fixed bounds; the menu and heading texts set here
     * are replaced by beschrifteGUI, while the value labels keep these placeholders as their only
     * text in this class.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        mondfinsternis = new JLabel();
        sonnenfinsternis = new JLabel();
        jLabel7 = new JLabel();
        hintergrundbild = new JLabel();
        jSeparatorTop = new JSeparator();
        jSeparatorDown = new JSeparator();
        meteorshower = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        sonnenaufgang = new JLabel();
        sonnenuntergang = new JLabel();
        jLabel8 = new JLabel();
        mondphase = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        naechsterVollmond = new JLabel();
        naechsterNeumond = new JLabel();
        jLabel11 = new JLabel();
        komet = new JLabel();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        leben = new JMenuItem();
        formeln = new JMenuItem();
        simulationen = new JMenuItem();
        datenbank = new JMenuItem();
        menuStarMap = new JMenuItem();
        umrechner = new JMenuItem();
        quiz = new JMenuItem();
        jMenu2 = new JMenu();
        einstellung = new JMenuItem();
        votingMenuItem = new JMenuItem();
        update = new JMenuItem();
        jMenu3 = new JMenu();
        hilfe = new JMenuItem();
        menuItemReportBugImprovement = new JMenuItem();
        info = new JMenuItem();

        // Closing is left entirely to formWindowClosing, which ends the program through
        // hauptprogramm.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setTitle("Elrovan");
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        this.setResizable(false);
        // Three listener sets route focus, window focus and activation changes to the same start
        // and stop handlers; duplicate calls do no harm because the start methods check for a
        // running timer.
        this.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(final FocusEvent evt) {
                formFocusGained(evt);
            }

            @Override
            public void focusLost(final FocusEvent evt) {
                formFocusLost(evt);
            }
        });
        this.addWindowFocusListener(new WindowFocusListener() {
            @Override
            public void windowGainedFocus(final WindowEvent evt) {
                formWindowGainedFocus(evt);
            }

            @Override
            public void windowLostFocus(final WindowEvent evt) {
                formWindowLostFocus(evt);
            }
        });
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowActivated(final WindowEvent evt) {
                formWindowActivated(evt);
            }

            @Override
            public void windowClosing(final WindowEvent evt) {
                formWindowClosing(evt);
            }

            @Override
            public void windowDeactivated(final WindowEvent evt) {
                formWindowDeactivated(evt);
            }
        });
        // With a null layout every component needs explicit bounds, including those added later in
        // erzeugeVotingLabel and erzeugeZeitangabenLabels.
        getContentPane().setLayout(null);
        // Style 1 is Font.BOLD; the later 0 values are Font.PLAIN.
        jLabel1.setFont(new Font("Tahoma", 1, 14));
        jLabel1.setText("aktuelle Ereignisse");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(20, 20, 370, 17);
        jLabel2.setFont(new Font("Tahoma", 0, 12));
        jLabel2.setText("am Standort sichtbar:");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(20, 50, 270, 15);
        jLabel3.setFont(new Font("Tahoma", 0, 12));
        jLabel3.setText("naechte totale Mondfinsternis:");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(20, 230, 230, 15);
        jLabel4.setFont(new Font("Tahoma", 0, 12));
        jLabel4.setText("naechte Sonnenfinsternis:");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(20, 260, 230, 15);
        mondfinsternis.setFont(new Font("Tahoma", 0, 12));
        mondfinsternis.setText("07.09.2006 um 19:51 (partiell)");
        getContentPane().add(mondfinsternis);
        mondfinsternis.setBounds(260, 230, 430, 14);
        sonnenfinsternis.setFont(new Font("Tahoma", 0, 12));
        sonnenfinsternis.setText("01.08.2008 um 11:21 Uhr (partiell)");
        getContentPane().add(sonnenfinsternis);
        sonnenfinsternis.setBounds(260, 260, 430, 15);
        jLabel7.setFont(new Font("Tahoma", 0, 12));
        jLabel7.setText("naechster meteorstrom:");
        getContentPane().add(jLabel7);
        jLabel7.setBounds(20, 290, 230, 17);
        hintergrundbild.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        hintergrundbild.setDoubleBuffered(true);
        hintergrundbild.setOpaque(true);
        getContentPane().add(hintergrundbild);
        // These bounds are replaced in starteNormal and again when the film window is set up.
        hintergrundbild.setBounds(470, 0, 150, 150);
        getContentPane().add(jSeparatorTop);
        // Both separator positions are replaced by erzeugeVotingLabel, which runs after the
        // constructor's setSize.
        jSeparatorTop.setBounds(0, 370, 670, 10);
        getContentPane().add(jSeparatorDown);
        jSeparatorDown.setBounds(0, 390, 670, 10);
        meteorshower.setText(".....");
        getContentPane().add(meteorshower);
        meteorshower.setBounds(260, 290, 460, 18);
        jLabel5.setFont(new Font("SansSerif", 0, 15));
        jLabel5.setText("sonnenaufgang:");
        getContentPane().add(jLabel5);
        jLabel5.setBounds(20, 80, 220, 18);
        jLabel6.setText("sonnenuntergang:");
        getContentPane().add(jLabel6);
        jLabel6.setBounds(20, 110, 220, 18);
        sonnenaufgang.setText("jLabel8");
        getContentPane().add(sonnenaufgang);
        sonnenaufgang.setBounds(260, 80, 420, 18);
        sonnenuntergang.setText("jLabel9");
        getContentPane().add(sonnenuntergang);
        sonnenuntergang.setBounds(260, 110, 400, 18);
        jLabel8.setText("aktuelle mondphase:");
        getContentPane().add(jLabel8);
        jLabel8.setBounds(20, 140, 210, 18);
        mondphase.setText("vollmond");
        getContentPane().add(mondphase);
        mondphase.setBounds(260, 140, 450, 18);
        jLabel9.setText("nächster Vollmond:");
        getContentPane().add(jLabel9);
        jLabel9.setBounds(20, 170, 220, 18);
        jLabel10.setText("nächster neumond:");
        getContentPane().add(jLabel10);
        jLabel10.setBounds(20, 200, 220, 18);
        naechsterVollmond.setText("...");
        getContentPane().add(naechsterVollmond);
        naechsterVollmond.setBounds(260, 170, 440, 18);
        naechsterNeumond.setText("...");
        getContentPane().add(naechsterNeumond);
        naechsterNeumond.setBounds(260, 200, 430, 18);
        jLabel11.setText("naechster komet:");
        getContentPane().add(jLabel11);
        jLabel11.setBounds(20, 320, 230, 18);
        komet.setText("...");
        getContentPane().add(komet);
        komet.setBounds(260, 320, 470, 18);
        jMenu1.setText("Module");
        leben.setText("Entstehung von Leben (F3)");
        leben.setToolTipText("Welche Voraussetzungen benoetigen Lebewesen?");
        jMenu1.add(leben);
        formeln.setText("Formelsammlung (F4)");
        formeln.setToolTipText("Formeln aus Physik und Astronomie");
        jMenu1.add(formeln);
        simulationen.setText("Simulationen (F5)");
        simulationen.setToolTipText("Diagramme, Sternenkarte, Planetenbahnen etc.");
        jMenu1.add(simulationen);
        datenbank.setText("Datenbank (F6)");
        datenbank.setToolTipText("Daten mit Erklaerung und Bild, Rekorde, etc.");
        jMenu1.add(datenbank);
        menuStarMap.setText("sternkarte");
        jMenu1.add(menuStarMap);
        umrechner.setText("Umrechner (F7)");
        umrechner.setToolTipText("Entfernungseinheiten umrechen mit Vergleich");
        jMenu1.add(umrechner);
        quiz.setText("Quiz (F8)");
        jMenu1.add(quiz);
        jMenuBar1.add(jMenu1);
        jMenu2.setText("Optionen");
        einstellung.setText("Einstellungen");
        einstellung.setToolTipText("Programmeinstellungen aendern");
        jMenu2.add(einstellung);
        votingMenuItem.setText("Voting Statistik");
        // Only the voting, update and bug-report items get listeners in this class; the other
        // items have none here and are handed out through the getters below.
        votingMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                votingMenuItemActionPerformed(evt);
            }
        });
        jMenu2.add(votingMenuItem);
        update.setText("Update");
        update.setToolTipText("das Programm ueber das Internet aktualisieren");
        update.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                updateActionPerformed(evt);
            }
        });
        jMenu2.add(update);
        jMenuBar1.add(jMenu2);
        jMenu3.setText("Hilfe");
        hilfe.setText("Programmhilfe (F1)");
        hilfe.setToolTipText("Readme mit FAQ, Versionshistory etc.");
        jMenu3.add(hilfe);
        menuItemReportBugImprovement.setText("bug melden");
        menuItemReportBugImprovement.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                menuItemReportBugImprovementActionPerformed(evt);
            }
        });
        jMenu3.add(menuItemReportBugImprovement);
        info.setText("Info (F2)");
        info.setToolTipText("ueber das Programm und den Autor");
        jMenu3.add(info);
        jMenuBar1.add(jMenu3);
        setJMenuBar(jMenuBar1);
        // The constructor calls setSize(770, 520) right after this, so this size is only
        // temporary.
        setSize(new Dimension(767, 468));
        this.setLocationRelativeTo(null);
    }

    /**
     * The four time setters are synchronized on this dialog, so updates from the timer task do not
     * interleave with one another.
     */
    @Override
    public synchronized void setTextUT(final String text) {
        utLabel.setText(text);
    }

    @Override
    public synchronized void setTextJD(final String text) {
        jdLabel.setText(text);
    }

    @Override
    public synchronized void setTextGreenwichSternzeit(final String text) {
        // The tooltip is set to the same text, which replaces the descriptive tooltip from
        // beschrifteGUI after the first update or error message.
        greenwichSternzeitLabel.setText(text);
        greenwichSternzeitLabel.setToolTipText(text);
    }

    @Override
    public synchronized void setTextLokaleSternzeit(final String text) {
        lokaleSternzeitLabel.setText(text);
        lokaleSternzeitLabel.setToolTipText(text);
    }

    /**
     * Lays the four labels side by side: with height 520, y is 420, and the x ranges 10-105,
     * 105-245, 245-520 and 520-755 touch without gaps.
     */
    private void erzeugeZeitangabenLabels() {
        final int y = getHeight() - 100;

        utLabel = new JLabel(); // UT Label
        utLabel.setHorizontalAlignment(SwingConstants.CENTER);
        utLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        getContentPane().add(utLabel);
        utLabel.setBounds(10, y, 95, 20);

        jdLabel = new JLabel(); // Julianisches Datum Label
        // The other three labels take the alignment and the same border object from utLabel.
        jdLabel.setHorizontalAlignment(utLabel.getHorizontalAlignment());
        jdLabel.setBorder(utLabel.getBorder());
        getContentPane().add(jdLabel);
        jdLabel.setBounds(105, y, 140, 20);

        greenwichSternzeitLabel = new JLabel(); // Greenwich Sternzeit Label
        greenwichSternzeitLabel.setHorizontalAlignment(utLabel.getHorizontalAlignment());
        greenwichSternzeitLabel.setBorder(utLabel.getBorder());
        getContentPane().add(greenwichSternzeitLabel);
        greenwichSternzeitLabel.setBounds(245, y, 275, 20);

        lokaleSternzeitLabel = new JLabel(); // Lokale Sternzeit Label
        lokaleSternzeitLabel.setHorizontalAlignment(utLabel.getHorizontalAlignment());
        lokaleSternzeitLabel.setBorder(utLabel.getBorder());
        getContentPane().add(lokaleSternzeitLabel);
        lokaleSternzeitLabel.setBounds(520, y, 235, 20);
    }

    /**
     * Setzt die Texte dem systemgebiet entsprechend.
     */
    private void beschrifteGUI() {
        // menü:
        jMenu1.setText(i18n.getString("h_module"));
        leben.setText(i18n.getString("h_leben"));
        leben.setToolTipText(i18n.getString("h_leben_tipp"));
        // Module icons are scaled to 39x29 with smooth scaling; the icons from IconPoolDefault and
        // IconPoolDevelopment are used at their own size.
        leben.setIcon(new ImageIcon(IconPoolCustom.MODUL_LEBEN.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));
        formeln.setText(i18n.getString("h_formeln"));
        formeln.setToolTipText(i18n.getString("h_formeln_tipp"));
        formeln.setIcon(new ImageIcon(IconPoolCustom.MODUL_FORMELSAMMLUNG.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));
        simulationen.setText(i18n.getString("h_simulationen"));
        simulationen.setToolTipText(i18n.getString("h_simulationen_tipp"));
        simulationen.setIcon(new ImageIcon(IconPoolCustom.MODUL_SIMULATIONEN.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));
        datenbank.setText(i18n.getString("h_datenbank"));
        datenbank.setToolTipText(i18n.getString("h_datenbank_tipp"));
        datenbank.setIcon(new ImageIcon(IconPoolCustom.MODUL_DATENBANK.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));
        menuStarMap.setText(i18n.getString("sim_gui67"));
        menuStarMap.setIcon(new ImageIcon(IconPoolCustom.STERNBILD_ORION.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));
        umrechner.setText(i18n.getString("h_umrechner"));
        umrechner.setToolTipText(i18n.getString("h_umrechner_tipp"));
        umrechner.setIcon(new ImageIcon(IconPoolCustom.MODUL_UMRECHNER.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));
        quiz.setText(i18n.getString("h_quiz"));
        quiz.setToolTipText(i18n.getString("h_quiz_tipp"));
        quiz.setIcon(new ImageIcon(IconPoolCustom.MODUL_QUIZ.getImageIcon().getImage().getScaledInstance(39, 29, Image.SCALE_SMOOTH)));
        jMenu2.setText(i18n.getString("h_optionen"));
        einstellung.setText(i18n.getString("h_einstellungen"));
        einstellung.setToolTipText(i18n.getString("h_einstellungen_tipp"));
        einstellung.setIcon(IconPoolDefault.PREFERENCES.getImageIcon());
        votingMenuItem.setText(i18n.getString("h_voting_overview"));
        votingMenuItem.setIcon(IconPoolDefault.HISTORY.getImageIcon());
        update.setText(i18n.getString("h_update"));
        update.setToolTipText(i18n.getString("h_update_tipp"));
        update.setIcon(IconPoolDefault.INTERNET_SEARCH.getImageIcon());
        jMenu3.setText(i18n.getString("h_hilfe"));
        hilfe.setText(i18n.getString("h_programmhilfe"));
        hilfe.setToolTipText(i18n.getString("h_programmhilfe_tipp"));
        hilfe.setIcon(IconPoolDefault.HELP.getImageIcon());
        info.setText(i18n.getString("h_info"));
        info.setToolTipText(i18n.getString("h_info_tipp"));
        info.setIcon(IconPoolDefault.INFO.getImageIcon());
        menuItemReportBugImprovement.setText(i18n.getString("h_bugmelden"));
        menuItemReportBugImprovement.setIcon(IconPoolDevelopment.INTERNET.getImageIcon());
        // aktuelle Ereignisse:
        jLabel1.setText(i18n.getString("ueberschrift1"));
        jLabel2.setText(i18n.getString("indsichtbar"));
        jLabel3.setText(i18n.getString("naechstemondf"));
        jLabel4.setText(i18n.getString("naechstesonnenf"));
        jLabel7.setText(i18n.getString("naechstesternschnuppen"));
        jLabel5.setText(i18n.getString("h_sonnenaufgang"));
        jLabel6.setText(i18n.getString("h_sonnenuntergang"));
        jLabel8.setText(i18n.getString("h_mondphase"));
        jLabel9.setText(i18n.getString("h_next_fullmoon"));
        jLabel10.setText(i18n.getString("h_next_newmoon"));
        jLabel11.setText(i18n.getString("naechster_komet"));
        // Label für UT
        utLabel.setToolTipText(i18n.getString("h_ut_tipp"));
        // Label für JD
        jdLabel.setToolTipText(i18n.getString("h_jd_tipp"));
        // für mittlere Greenwich Sternzeit
        greenwichSternzeitLabel.setToolTipText(i18n.getString("mdgreenwich"));
        // für mittlere lokale Sternzeit
        lokaleSternzeitLabel.setToolTipText(i18n.getString("mdsternzeit"));
    }

    private void updateActionPerformed(final ActionEvent evt) {
        // Each click opens a new UpdateDialog.
        new UpdateDialog(hauptprogramm, globalConfig).setVisible(true);
    }

    /**
     * This and the following menu getters hand out items that get no listener in this class.
     */
    public JMenuItem getHilfe() {
        return hilfe;
    }

    public JMenuItem getInfo() {
        return info;
    }

    public JMenuItem getEinstellung() {
        return einstellung;
    }

    public JMenuItem getUmrechner() {
        return umrechner;
    }

    public JMenuItem getSimulationen() {
        return simulationen;
    }

    public JMenuItem getFormeln() {
        return formeln;
    }

    public JMenuItem getLeben() {
        return leben;
    }

    public JMenuItem getDatenbank() {
        return datenbank;
    }

    public JMenuItem getQuiz() {
        return quiz;
    }

    public JMenuItem getMenuStarMap() {
        return menuStarMap;
    }

    /**
     * The only close path, since the default close operation does nothing.
     */
    private void formWindowClosing(final WindowEvent evt) {
        // Beim Schliessen des Kernhauptbildschirmes wird das Hauptprogramm beendet.
        hauptprogramm.programmSchliessen(this, -1);
    }

    private void menuItemReportBugImprovementActionPerformed(final ActionEvent evt) {
        if (featureRequestController == null) {
            featureRequestController = new FeatureRequestController(globalConfig);
        }
        // The same controller, built with the configuration current at the first click, serves
        // every later click.
        featureRequestController.showDialog();
    }

    private void votingMenuItemActionPerformed(final ActionEvent evt) {
        // The menu item replays a click on the voting label by calling each of its mouse listeners
        // with a null event, so those listeners must accept null.
        for (final MouseListener ml : lastVotingLabel.getMouseListeners()) {
            ml.mouseClicked(null);
        }
    }

    /**
     * Cancelling stops the timer thread, purge drops its cancelled tasks, and the reset to null
     * lets the next start create a new Timer, because a cancelled java.util.Timer rejects new
     * tasks. The time labels keep their last text while the timers are stopped.
     */
    private void formWindowLostFocus(final WindowEvent evt) {
        if (astroTimer != null) {
            astroTimer.cancel();
            astroTimer.purge();
            astroTimer = null;
        }
        if (votingTimer != null) {
            votingTimer.cancel();
            votingTimer.purge();
            votingTimer = null;
        }
    }

    /**
     * Both start calls do nothing if their timer is already running; the voting timer also needs
     * showVoting and a voting service.
     */
    private void formWindowGainedFocus(final WindowEvent evt) {
        starteZeitaktualisierer();
        starteLastVotingTimer();
    }

    /**
     * Same stop sequence as formWindowLostFocus, for window deactivation.
     */
    private void formWindowDeactivated(final WindowEvent evt) {
        if (astroTimer != null) {
            astroTimer.cancel();
            astroTimer.purge();
            astroTimer = null;
        }
        if (votingTimer != null) {
            votingTimer.cancel();
            votingTimer.purge();
            votingTimer = null;
        }
    }

    /**
     * Same start sequence as formWindowGainedFocus, for window activation.
     */
    private void formWindowActivated(final WindowEvent evt) {
        starteZeitaktualisierer();
        starteLastVotingTimer();
    }

    private void formFocusGained(final FocusEvent evt) {
        starteZeitaktualisierer();
        starteLastVotingTimer();
    }

    /**
     * Same stop sequence, for loss of component focus.
     */
    private void formFocusLost(final FocusEvent evt) {
        if (astroTimer != null) {
            astroTimer.cancel();
            astroTimer.purge();
            astroTimer = null;
        }
        if (votingTimer != null) {
            votingTimer.cancel();
            votingTimer.purge();
            votingTimer = null;
        }
    }

    /**
     * Frames the voting line between the two separators: with 770x520 the top separator is at y
     * 375, the label at 385 and the lower separator at 410, each 750 pixels wide from x 10, above
     * the time row at 420.
     */
    private void erzeugeVotingLabel() {
        jSeparatorTop.setBounds(10, getHeight() - 145, getWidth() - 20, 20);
        jSeparatorDown.setBounds(10, getHeight() - 110, getWidth() - 20, 20);
        final int y = getHeight() - 135;
        lastVotingLabel = new JLabel();
        lastVotingLabel.setHorizontalAlignment(SwingConstants.LEFT);
        lastVotingLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        getContentPane().add(lastVotingLabel);
        lastVotingLabel.setBounds(10, y, getWidth() - 20, 20);
        lastVotingLabel.setToolTipText(i18n.getString("h_voting_click"));
    }

    /**
     * votingMenuItemActionPerformed forwards to whatever mouse listeners are attached to this
     * label.
     */
    public JLabel getLastVotingLabel() {
        return lastVotingLabel;
    }

    private void starteLastVotingTimer() {
        // All three conditions are needed: voting enabled in the configuration, no timer already
        // running, and init already called with a voting service.
        if (showVoting && votingTimer == null && votingService != null) {
            final LastVotingTimerTask votingTimerTask = new LastVotingTimerTask(i18n, this, votingService);
            votingTimer = new Timer("votingTimer");
            votingTimer.schedule(votingTimerTask, 500, VOTING_TIMER_PERIOD_IN_MS);
        }
    }

    /**
     * These getters hand out the event value labels, whose only text in this class is the
     * placeholder set in initComponents.
     */
    public JLabel getMondfinsternis() {
        return mondfinsternis;
    }

    public JLabel getMeteorshower() {
        return meteorshower;
    }

    public JLabel getSonnenaufgang() {
        return sonnenaufgang;
    }

    public JLabel getSonnenfinsternis() {
        return sonnenfinsternis;
    }

    public JLabel getSonnenuntergang() {
        return sonnenuntergang;
    }

    public JLabel getMondphase() {
        return mondphase;
    }

    public JLabel getNaechsterNeumond() {
        return naechsterNeumond;
    }

    public JLabel getNaechsterVollmond() {
        return naechsterVollmond;
    }

    public JLabel getKomet() {
        return komet;
    }
}
