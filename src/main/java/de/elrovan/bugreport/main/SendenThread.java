/*
 * Sends a bug report on a background thread while a status dialog shows progress. run calls
 * checkConnectionAndSend, which first opens and closes a socket to the configured host and port;
 * if that fails it hides the dialog, unlocks the main window's send button, shows an error message
 * and sends nothing. Otherwise send builds an AES key from a seeded SHA1PRNG, decrypts a value
 * taken from conf/log.conf, writes an encrypted copy of the report to temp/encrypted-bugreport.txt
 * and submits name and report through ErrorReportClientService. Any exception from send is logged,
 * the dialog is closed, the button unlocked, and the exception rethrown wrapped in a
 * RuntimeException.
 */
package de.elrovan.bugreport.main;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.web.connector.bugreport.ErrorReportClientService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.swing.JOptionPane;

/**
 * unterbricht das Verarbeiten aber nicht die GUI der Senden Aktion
 */
public final class SendenThread extends Thread {

    public static final String ERROR_REPORT_SUBJECT = "Elrovan Error Report";
    private static final String REPORT_MAIL_ADDRESS = "reports@mail.example";
    private final IStart mainWindow;
    private final ISprachcontainer languageContainer;
    private final ILogging logger;
    private final String reporterName;
    private final String reportText;
    /**
     * Created and made visible in the constructor, so the dialog appears as soon as the object is
     * built, before start is called.
     */
    private final SendenStatusDialog statusDialog;


    private final String keySeedPrefix;
    private final String cipherAlgorithm;
    private final int maxAttempts = 45;
    private final KonfigurationDTO globaleKonfig;

    public SendenThread(IStart pmainWindow, String pReporterName, String reportText,
                        ISprachcontainer pLanguageContainer, KonfigurationDTO globaleKonfig) {
        super();

        mainWindow = pmainWindow;
        this.reporterName = pReporterName;
        this.reportText = reportText;
        languageContainer = pLanguageContainer;
        this.globaleKonfig = globaleKonfig;

        logger = LoggingFactory.getLoggerForClass(getClass());
        statusDialog = new SendenStatusDialog();
        statusDialog.setAusgabe("");
        statusDialog.setFortschritt(0);
        statusDialog.setVisible(true);
        keySeedPrefix = "x118x114x101x122x104x53x";
        cipherAlgorithm = "AES";
    }

    @Override
    public void run() {
        checkConnectionAndSend();
    }

    /**
     * Probes the report web service (HOMEPAGE_HOSTNAME and PORT) first; if that fails, the user
     * gets a dialog, the send button is unlocked again and nothing is sent.
     */
    void checkConnectionAndSend() {

        // Records whether the connection probe succeeded; the second try block returns early when
        // it is false, after the failure path has already restored the UI.
        boolean versuche = true;
        Socket socket = null;
        try {
            statusDialog.setAusgabe(languageContainer.getString("bug_m8"));

            InetAddress addr;
            addr = InetAddress.getByName(globaleKonfig.getHomepageHostname());
            // The socket only proves reachability and is closed at once; an exception from lookup,
            // connect or close is treated the same as an unreachable host.
            socket = new Socket(addr, globaleKonfig.getPort()); // verbrate eine connection im versuche
            socket.close();
        } catch (Exception e) {
            logger.error(e);
            versuche = false;
            statusDialog.beendeAktualisierung();
            statusDialog.setVisible(false);
            mainWindow.entsperreSendenButton();
            JOptionPane.showMessageDialog(statusDialog, languageContainer.getString("bug_m9"), languageContainer.getString("bug_m9_titel"),
                    JOptionPane.CANCEL_OPTION);
        }
        String code = "110x98x118x110x52x105x51x43x98x118x99x104x";

        try {
            if (!versuche) {
                return;
            }
            send(code, REPORT_MAIL_ADDRESS, "smtp.gmail.com");
        } catch (Exception ex) {
            logger.error(ex);
            statusDialog.beendeAktualisierung();
            statusDialog.setVisible(false);
            mainWindow.entsperreSendenButton();
            // Ends this thread with an unchecked exception, but only after the dialog and send
            // button have been put back into a usable state.
            throw new RuntimeException(ex);
        }

    }

    void send(String loginCode, String ziel, String smtpHost) throws IllegalBlockSizeException, BadPaddingException, IOException,
            NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException {


        // creates a new secret key using own algorithm
        Properties properties = new Properties();
        String host = smtpHost;
        properties.put("mail.smtp.host", host);
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");

        String key = loginCode + "33";
        String keyUsername = "0b";

        KeyGenerator keyGen;
        Cipher cipher;
        SecretKey cryptionKey;
        keyGen = KeyGenerator.getInstance(cipherAlgorithm);
        SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
        // textToBytes turns the concatenated x-separated decimal string into seed bytes; seeding
        // SHA1PRNG before its first use makes it produce the same key for the same seed under the
        // default provider, which is what lets the stored value be decrypted.
        secureRandom.setSeed(textToBytes(keySeedPrefix + key));
        keyGen.init(128, secureRandom);
        cryptionKey = keyGen.generateKey();
        // Plain "AES" takes the provider's default mode and padding, so encryption here and the
        // stored value must both match that default.
        cipher = Cipher.getInstance(cipherAlgorithm);

        // setup an AES cipher in decrypt mode for the value from the log config:
        cipher.init(Cipher.DECRYPT_MODE, cryptionKey);
        // The config value uses the same x-separated format as bytesToText; a wrong key or damaged
        // value makes doFinal throw BadPaddingException or IllegalBlockSizeException, which
        // reaches the catch in checkConnectionAndSend.
        byte[] userC = textToBytes(readLogConfigValue());
        byte[] userByte = cipher.doFinal(userC);
        String initialusername = bytesToText(userByte, true);

        cipher.init(Cipher.ENCRYPT_MODE, cryptionKey);
        // Line breaks become "!#!" so the report fits on one line in the file, e.g. "a\nb" becomes
        // "a!#!b".
        String encryptedBugreport = reportText.replaceAll("\n" , "!#!");
        String bugreport;
        byte[] bytes = encryptedBugreport.getBytes("UTF8");
        byte[] byteReport = cipher.doFinal(bytes);
        bugreport = bytesToText(byteReport, false);
        // The temp folder under the working directory is not created here; if it is missing,
        // FileOutputStream throws and sending aborts. An existing file is overwritten.
        File dir = new File(new File("").getAbsolutePath() + "/temp" + File.separator);
        File reportFile = new File(dir, "encrypted-bugreport.txt");
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(reportFile, false), "UTF8");
             BufferedWriter out = new BufferedWriter(writer)) {
            out.write(bugreport);
            out.newLine();
        }

        char[] servicepassword = {'c', 'h', 'a', 'n', 'g', 'e', 'm', 'e'};
        statusDialog.setAusgabe(languageContainer.getString("bug_m10"));
        ErrorReportClientService client = new ErrorReportClientService(servicepassword, globaleKonfig);
        // The service receives the unencrypted report text, not the encrypted file content.
        boolean success = client.send(reporterName, reportText);

        // A false result is turned into an exception so the caller's cleanup path runs.
        if (!success) {
            throw new RuntimeException("something go wrong");
        }

        statusDialog.beendeAktualisierung();
        statusDialog.setAusgabe(languageContainer.getString("bug_m11"));
        statusDialog.setFortschritt(100);

        // Success path: unlock the tool, show the success message, close the bug report, then
        // dispose the dialog; interrupt only sets this thread's own flag, which run does not
        // check.
        mainWindow.sperreTool(false);
        mainWindow.zeigeSendenErfolgreich();
        mainWindow.beendeBugReport();
        statusDialog.dispose();
        interrupt();
    }

    private String unusedToken() {
        return "nskw";
    }

    /**
     * With readable true each byte is cast to a char; otherwise each byte becomes "x" plus its
     * signed decimal value, e.g. {-3, 65} gives "x-3x65".
     */
    protected String bytesToText(byte[] cipher, boolean readable) {
        StringBuffer hexString = new StringBuffer(cipher.length);
        for (int i = 0; i < cipher.length; i++) {
            if (readable) {
                hexString.append((char) cipher[i]);
            } else {
                hexString.append("x");
                hexString.append(Byte.toString(cipher[i]));
            }
        }
        return hexString.toString();
    }

    /**
     * Splitting on "x" leaves an empty first element for a leading "x", which the loop skips:
     * "x65x-3" yields {65, -3}. Values above 127 wrap, e.g. 200 becomes -56. Input made only of
     * x's splits to an empty array and falls back to the raw string bytes.
     */
    private byte[] textToBytes(String encrypted) {
        String[] zahlen;
        zahlen = encrypted.split("x");
        if (zahlen.length == 0) {
            return encrypted.getBytes();
        }
        byte[] output = new byte[zahlen.length - 1];
        for (int i = 1; i < zahlen.length; i++) {
            output[i - 1] = ((byte) Integer.parseInt(zahlen[i]));
        }
        return output;
    }


    private String constantPassphrase() {
        return "uA#JBD6";
    }


    /**
     * Returns the trimmed characters 89 to 148 of the first line longer than 300 characters in
     * conf/log.conf, or throws IOException if no line is that long.
     */
    private String readLogConfigValue() throws IOException {
        String filePath = new File("").getAbsolutePath() + "/conf" + File.separator + "log.conf";
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 300) {
                    return line.substring(89, 149).trim();
                }
            }
            throw new IOException("corrupted config file");
        }
    }
}
