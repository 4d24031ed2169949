/*
 * Builds a fixed-layout Swing dialog that compares the local and internet versions of the program
 * and of the JRE. Clicking start hands runCheckForUpdates to a background executor. That method
 * fills in the local versions and asks a VersionCheckerService for the internet program version.
 * It then checks the JRE as well, but only when a local JRE exists. If a newer version is found
 * and the user agrees, openUpdaterAndCloseMainProgram hides the dialog, starts updater.jar in a
 * new JVM and closes the main program.
 */
package de.elrovan.hauptprogramm.update;

import de.elrovan.core.JavaVersionHelperUtil;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.icons.IconPoolDevelopment;
import de.elrovan.hauptprogramm.api.IHauptprogramm;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.apache.commons.lang3.tuple.Pair;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Diese Klasse beinhaltet den Dialog des Updaters.
 */
public final class UpdateDialog extends Basisdialog {

    private JLabel bildInternetPc;
    private JLabel bildInternetPc2;
    private JLabel bildLokalerPc;
    private JLabel bildLokalerPc2;
    private JTextField internetJreVersionTextFeld;
    private JTextField internetPsVersionTextFeld;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JTextField lokaleJreVersionTextfeld;
    private JTextField lokalePsVersionTextfeld;
    private JButton pruefeAufUpdates;
    private JTextField statusJre;
    private JTextField statusPs;

    /**
     * Used only to close the main program after the updater process has been started.
     */
    private final IHauptprogramm hauptprogramm;
    /**
     * Supplies the local version string, the update URL and the homepage hostname used by the
     * checks.
     */
    private final KonfigurationDTO configDto;

    /**
     * Konstruktor.
     *
     * @param hauptprogramm Hauptprogramm
     */
    public UpdateDialog(final IHauptprogramm hauptprogramm, final KonfigurationDTO configDto) {
        super(BasisdialogId.HAUPTPROGRAMM_UPDATE);

        this.hauptprogramm = hauptprogramm;
        this.configDto = configDto;
        // Must run before the lines below, because every label, field and button referenced there
        // is created in initComponents; moving it down would cause a NullPointerException.
        initComponents();

        // Anzeigen
        getLogger().info("Updaten gestartet");
        // Replaces the hard-coded texts from initComponents with i18n strings. The JRE section
        // copies its texts from the program section so both sections read the same.
        setTitle(i18n.getString("h_updaten_titel"));
        jLabel1.setText(i18n.getString("h_versionen"));
        jLabel4.setText(i18n.getString("h_jre_versionen"));
        jLabel2.setText(i18n.getString("h_version_lokal"));
        jLabel5.setText(jLabel2.getText());
        jLabel3.setText(i18n.getString("h_version_inet"));
        jLabel6.setText(jLabel3.getText());
        statusPs.setText(i18n.getString("h_start_klicken"));
        statusJre.setText(statusPs.getText());
        pruefeAufUpdates.setText(i18n.getString("h_start_button"));
        // Clears the "bild" placeholder text so each label shows only its 24x24 icon; each second
        // label reuses the icon and size of the first.
        bildLokalerPc.setText(null);
        bildLokalerPc.setIcon(IconPoolDevelopment.PC.getImageIcon());
        bildLokalerPc.setSize(24, 24);
        bildLokalerPc2.setText(null);
        bildLokalerPc2.setIcon(bildLokalerPc.getIcon());
        bildLokalerPc2.setSize(bildLokalerPc.getSize());
        bildInternetPc.setText(null);
        bildInternetPc.setIcon(IconPoolDevelopment.SERVER.getImageIcon());
        bildInternetPc.setSize(24, 24);
        bildInternetPc2.setText(null);
        bildInternetPc2.setIcon(bildInternetPc.getIcon());
        bildInternetPc2.setSize(bildInternetPc.getSize());

        // Registers each child of the content pane with the GUI designer; the cast relies on every
        // child added in initComponents being a JComponent.
        for (int i = 0; i < getContentPane().getComponentCount(); i++) {
            getGuiDesigner().addComponent((JComponent) getContentPane().getComponent(i), false);
        }
    }

    /**
     * Places the seventeen components with AbsoluteLayout at x, y, width, height; a width or
     * height of -1 leaves that size to the component's preferred size.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        lokalePsVersionTextfeld = new JTextField();
        internetPsVersionTextFeld = new JTextField();
        pruefeAufUpdates = new JButton();
        statusPs = new JTextField();
        bildLokalerPc = new JLabel();
        bildInternetPc = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        lokaleJreVersionTextfeld = new JTextField();
        internetJreVersionTextFeld = new JTextField();
        statusJre = new JTextField();
        bildLokalerPc2 = new JLabel();
        bildInternetPc2 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Updatefunktion");
        // The dialog is not resizable, because absolutely positioned components would not follow a
        // new size.
        setAlwaysOnTop(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        // Style 1 is Font.BOLD.
        jLabel1.setFont(new Font("Liberation Sans", 1, 15));
        jLabel1.setText("Ps Versionen:");
        getContentPane().add(jLabel1, new AbsoluteConstraints(48, 21, 233, 24));

        jLabel2.setText("auf Ihrem PC:");
        getContentPane().add(jLabel2, new AbsoluteConstraints(48, 51, 178, 28));

        jLabel3.setText("im Internet:");
        getContentPane().add(jLabel3, new AbsoluteConstraints(248, 51, 179, 28));

        lokalePsVersionTextfeld.setEditable(false);
        getContentPane().add(lokalePsVersionTextfeld, new AbsoluteConstraints(48, 85, 178, 28));

        internetPsVersionTextFeld.setEditable(false);
        getContentPane().add(internetPsVersionTextFeld, new AbsoluteConstraints(248, 85, 179, 28));

        pruefeAufUpdates.setText("start");
        pruefeAufUpdates.addActionListener(
            new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent event) {
                    pruefeAufUpdatesActionPerformed(event);
                }
            }
        );
        // The button at 330,320 sits below both status fields, inside the 492x398 window set at
        // the end of this method.
        getContentPane().add(pruefeAufUpdates, new AbsoluteConstraints(330, 320, 97, 25));

        statusPs.setEditable(false);
        statusPs.setText("Bitte klicken Sie auf start");
        statusPs.setPreferredSize(new Dimension(185, 24));
        getContentPane().add(statusPs, new AbsoluteConstraints(48, 119, 379, 28));

        bildLokalerPc.setText("bild");
        getContentPane().add(bildLokalerPc, new AbsoluteConstraints(15, 87, -1, -1));

        bildInternetPc.setText("bild");
        getContentPane().add(bildInternetPc, new AbsoluteConstraints(438, 87, -1, -1));

        jLabel4.setFont(new Font("Liberation Sans", 1, 15));
        jLabel4.setText("JRE versions:");
        getContentPane().add(jLabel4, new AbsoluteConstraints(50, 170, 370, -1));

        jLabel5.setText("auf Ihrem PC:");
        getContentPane().add(jLabel5, new AbsoluteConstraints(50, 200, 178, 28));

        jLabel6.setText("im Internet:");
        getContentPane().add(jLabel6, new AbsoluteConstraints(250, 200, 179, 28));

        lokaleJreVersionTextfeld.setEditable(false);
        getContentPane().add(lokaleJreVersionTextfeld, new AbsoluteConstraints(50, 230, 178, 28));

        internetJreVersionTextFeld.setEditable(false);
        getContentPane().add(internetJreVersionTextFeld, new AbsoluteConstraints(250, 230, 179, 28));

        statusJre.setEditable(false);
        statusJre.setText("Bitte klicken Sie auf start");
        statusJre.setPreferredSize(new Dimension(185, 24));
        getContentPane().add(statusJre, new AbsoluteConstraints(50, 270, 379, 28));

        bildLokalerPc2.setText("bild");
        getContentPane().add(bildLokalerPc2, new AbsoluteConstraints(10, 230, -1, -1));

        bildInternetPc2.setText("bild");
        getContentPane().add(bildInternetPc2, new AbsoluteConstraints(440, 230, -1, -1));

        setSize(new Dimension(492, 398));
        // A null argument centers the dialog on the screen.
        setLocationRelativeTo(null);
    }

    private void pruefeAufUpdatesActionPerformed(final ActionEvent event) {
        // Runs the network check off the Swing event thread so the dialog stays responsive. Each
        // click creates a new single-thread executor. Because the returned Future is never read,
        // runCheckForUpdates reports its own failures.
        Executors.newSingleThreadExecutor().submit(() -> runCheckForUpdates());
    }

    /**
     * The program version is checked before the JRE. An exception in the program check skips the
     * JRE check entirely, and accepting the program update closes the application before the JRE
     * is checked at all.
     */
    private void runCheckForUpdates() throws HeadlessException {
        try {
            // Java-Version erkennen
            statusPs.setText(i18n.getString("bitte_warten") + "...");
            statusJre.setText(i18n.getString("bitte_warten") + "...");

            lokalePsVersionTextfeld.setText(configDto.getVersion());
            lokaleJreVersionTextfeld.setText(JavaVersionHelperUtil.getInstalledJavaVersion());

            final var service = new VersionCheckerService(configDto.getUpdateUrl());
            // May already start the updater and close the program if the user accepts.
            checkElrovanVersion(service);

            // Without a local JRE, the internet JRE version is never queried and its field is
            // disabled.
            if (JavaVersionHelperUtil.isLocalJreAvailable()) {
                checkJreVersion(service);
            } else {
                internetJreVersionTextFeld.setEnabled(false);
                statusJre.setText(i18n.getString("h_no_lokal_jre"));
            }
        } catch (final UnknownHostException ex) {
            // An unknown host means the update server could not be resolved. Only statusPs is
            // updated here and nothing is logged; statusJre keeps the waiting text.
            statusPs.setText(i18n.getString("update_abgebrochen"));
            JOptionPane.showMessageDialog(this, i18n.getString("bug_m9"), i18n.getString("update_abgebrochen"), JOptionPane.ERROR_MESSAGE);
        } catch (final Exception ex) {
            // Any other failure is logged and shown together with the exception text.
            statusPs.setText(i18n.getString("update_abgebrochen"));
            getLogger().error(ex);
            JOptionPane.showMessageDialog(this, i18n.getString("update_fehler") + "\n" + ex.toString(), i18n.getString("fehler_titel"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Queries the newest compatible JRE major/minor pair for this operating system from the
     * homepage host. The pair is displayed as major.0.minor, so 17 and 8 become "17.0.8". A result
     * of 0,0 shows as "0.0.0".
     */
    private void checkJreVersion(final VersionCheckerService service) throws HeadlessException, IOException {
        final Pair<Integer, Integer> jreMajorMinorInternetVersion = service.getJreMajorMinorInternetVersion(configDto.getHomepageHostname());
        final Integer internetMajor = jreMajorMinorInternetVersion.getLeft();
        final Integer internetMinor = jreMajorMinorInternetVersion.getRight();
        internetJreVersionTextFeld.setText("" + internetMajor + ".0." + internetMinor);
        // Compares the internet pair with the installed Java version.
        if (JavaVersionHelperUtil.isVersionNewer(internetMajor, internetMinor)) {
            // Neue Java-Version gefunden.
            statusJre.setText(i18n.getString("neue_version1") + " " + internetJreVersionTextFeld.getText() + " " + i18n.getString("neue_version2"));
            final int option = JOptionPane.showConfirmDialog(this, i18n.getString("neue_version1") + " " + internetJreVersionTextFeld.getText() + " " + i18n.getString("neue_version2")
                + "\n" + i18n.getString("neue_version3"), i18n.getString("neue_version_titel"), JOptionPane.YES_NO_OPTION);
            // 0 is JOptionPane.YES_OPTION; answering No or closing the dialog (-1) keeps the
            // program running.
            if (option == 0) {
                openUpdaterAndCloseMainProgram();
            }
        } else {
            statusJre.setText(i18n.getString("neue_version_ok"));
        }
    }

    /**
     * Both versions are compared as integers. getLocaleVersion turns "1.2" into 102, "1.23" into
     * 123 and "1.2.3" into 123. The internet number is the part before the first ';' on the last
     * non-empty line of the update file. For example, an internet value of 105 against a local
     * 1.04 (104) offers an update.
     */
    private void checkElrovanVersion(final VersionCheckerService service) throws IOException, HeadlessException {
        final var localeVersion = service.getLocaleVersion(configDto.getVersion());
        final var internetVersion = service.getInternetVersionInt();
        // Reuses the line stored by getInternetVersionInt, so there is no second download; "205"
        // is shown as "2.05".
        internetPsVersionTextFeld.setText(service.getInternetVersionString());
        // The comparison is strict, so equal versions report the program as up to date.
        if (internetVersion > localeVersion) {
            // Neue Version gefunden.
            statusPs.setText(i18n.getString("neue_version1") + " " + internetPsVersionTextFeld.getText() + " " + i18n.getString("neue_version2"));
            final int option = JOptionPane.showConfirmDialog(this, i18n.getString("neue_version1") + " " + internetPsVersionTextFeld.getText() + " " + i18n.getString("neue_version2")
                + "\n" + i18n.getString("neue_version3"), i18n.getString("neue_version_titel"), JOptionPane.YES_NO_OPTION);
            if (option == 0) {
                openUpdaterAndCloseMainProgram();
            }
        } else {
            statusPs.setText(i18n.getString("neue_version_ok"));
        }
    }

    /**
     * Starts updater.jar, resolved against the working directory, with the running Java
     * executable, a 2560 MB heap and string deduplication, passing the local version. exec does
     * not wait for the updater. If exec throws, programmSchliessen is not reached, so the hidden
     * dialog is left and the error is reported by runCheckForUpdates.
     */
    private void openUpdaterAndCloseMainProgram() throws IOException {
        setVisible(false);
        Runtime.getRuntime().exec(new String[] {JavaVersionHelperUtil.getCurrentJavaPath(), "-Xmx2560m",
            "-XX:+UseStringDeduplication", "-jar", "updater.jar", String.valueOf(configDto.getVersion())});
        hauptprogramm.programmSchliessen(this, 0);
    }
}
