package de.elrovan.core;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

/**
 * Helps to determine the local Java versions and compare it to the elrovan requirements
 */
@SuppressWarnings("squid:S1192")
public final class JavaVersionHelperUtil {

    /**
     * Exact-match and "newer" checks below compare against this major version.
     */
    private static final int MIN_JRE_MAJOR_VERSION = 21;
    private static final String JAVA_URL = "https://www.azul.com/downloads/?version=java-21-lts&package=jre-fx#zulu";
    private static final String JRE_CONFIG_FILE = "jre_updates" + File.separator + "last.cfg";

    private JavaVersionHelperUtil() {
    }

    /**
     * @return true if a local JRE installation is available and used
     */
    public static boolean isLocalJreAvailable() {
        // A bundled JRE folder for any OS is enough to count as a local JRE, even if it belongs to
        // another OS.
        boolean versionFileFound = new File("jre21_linux_x64").exists() || new File("jre21_windows").exists() || new File("jre21_mac").exists();
        return new File(JRE_CONFIG_FILE).exists() || versionFileFound;
    }

    public static String getWinJrePath() throws IOException {
        Optional<String> path = getJreUpdatePath();
        if (path.isPresent()) {
            return path.get();
        } else {
            return "jre21_windows\\bin\\";
        }
    }

    public static String getLinuxJrePath() throws IOException {
        Optional<String> path = getJreUpdatePath();
        if (path.isPresent()) {
            return path.get();
        } else {
            return "jre21_linux_x64/bin/";
        }
    }

    public static String getMacOsJrePath() throws IOException {
        Optional<String> path = getJreUpdatePath();
        if (path.isPresent()) {
            return path.get();
        } else {
            return "jre21_mac/bin/";
        }
    }

    private static Optional<String> getJreUpdatePath() throws IOException {
        File configFile = new File(JRE_CONFIG_FILE);
        if (configFile.exists()) {
            // Expects "version::path"; a file without "::" throws ArrayIndexOutOfBoundsException.
            return Optional.of(FileUtils.readFileToString(configFile, StandardCharsets.UTF_8).trim().split("::")[1]);
        } else {
            return Optional.empty();
        }
    }

    /**
     * write java version and corresponding path to the system config file, e.g. instead of java/jre/bin/java the system uses
     * /jreUpdates/java/bin/java
     *
     * @param version path will be read automatically
     * @param path    for bin folder, bin auto appended
     */
    public static void setNewDefaultJre(String version, String path) throws IOException {
        String actualVersion = version;
        // A JAVA_VERSION in the release file takes precedence over the version argument.
        Optional<String> versionByPath = readVersionFromJrePath(path);
        if (versionByPath.isPresent()) {
            actualVersion = versionByPath.get();
        }
        String newPath = path;
        // Ensures the stored path ends in "bin" plus the separator, e.g. "/opt/jre" becomes
        // "/opt/jre/bin/".
        if (!newPath.endsWith(File.separator + "bin" + File.separator)) {
            if (!newPath.endsWith(File.separator)) {
                newPath += File.separator;
            }
            newPath += "bin" + File.separator;
        }
        FileUtils.write(new File(JRE_CONFIG_FILE), actualVersion + "::" + newPath, StandardCharsets.UTF_8, false);
    }

    /**
     * @return current Java path
     * @throws IOException              if the JRE config file was not readable
     * @throws UnsupportedOperationException if the os.name property was not correct
     */
    public static String getCurrentJavaPath() throws IOException {
        String path;
        if (!isLocalJreAvailable()) {
            return "java";
        }
        Optional<String> installation = getJreUpdatePath();
        if (installation.isPresent()) {
            path = installation.get();
        } else {
            // Reached only when a bundled folder exists but no update config; OS name prefixes
            // choose the folder.
            String osName = System.getProperty("os.name")
                    .toLowerCase();
            if (osName.startsWith("windows")) {
                path = getWinJrePath();
            } else if (osName.startsWith("linux")) {
                path = getLinuxJrePath();
            } else if (osName.startsWith("mac")) {
                path = getMacOsJrePath();
            } else {
                throw new UnsupportedOperationException("unable to detect local java path for OS '" + osName + "'");
            }
        }
        // Appends a separator only when none is present, since stored or default paths may end in
        // "/" or "\".
        if (!path.endsWith("/") && !path.endsWith("\\") && !path.endsWith(File.separator)) {
            path += File.separator;
        }
        path += "java";
        return path;
    }

    /**
     * @return major version, in the case of v=1.6.0_5 returned is 6
     * @throws IllegalStateException if the current java version was not recognized
     * @throws IOException           if the local file was not readable
     */
    public static int getInstalledJavaMajorVersion() throws IOException {
        return getInstalledMajorMinorVersion()[0];
    }

    /**
     * @return version from the JRE update config file, else the version of the running runtime
     * @throws IOException if the config file was not readable
     */
    public static String getInstalledJavaVersion() throws IOException {
        File configFile = new File("jre_updates" + File.separator + "last.cfg");
        if (configFile.exists()) {
            // Unlike getJreUpdatePath, the content is not trimmed, so trailing whitespace after a
            // missing "::" remains part of the version.
            return FileUtils.readFileToString(configFile, StandardCharsets.UTF_8).split("::")[0];
        } else {
            return Runtime.version().toString();
        }
    }

    /**
     * @param path JRE folder containing the release file
     * @return version if available
     * @throws IOException if the java release file was not readable
     */
    static Optional<String> readVersionFromJrePath(String path) throws IOException {
        String actualPath = path;
        if (!actualPath.endsWith(File.separator)) {
            actualPath += File.separator;
        }

        File f = new File(actualPath + "release");
        if (f.exists()) {
            List<String> readLines = FileUtils.readLines(f, StandardCharsets.UTF_8);
            for (String line : readLines) {
                if (line.startsWith("JAVA_VERSION")) {
                    String[] parts = line.split("=");
                    // split always returns at least one element, so a line without "=" throws at
                    // parts[1].
                    if (parts.length > 0) {
                        return Optional.of(parts[1].replaceAll("\"", "")
                                .trim());
                    }
                }
            }
        }
        return Optional.empty();
    }

    /**
     * is the used version equal to the required version
     */
    public static boolean isVersionCompatible(int requiredJavaVersion, String version) throws IOException {
        return isVersionCompatible(requiredJavaVersion, getInstalledMajorMinorVersion(version));
    }

    /**
     * is the used version equal to the required version
     */
    public static boolean isVersionCompatible(int requiredJavaVersion) throws IOException {
        return isVersionCompatible(requiredJavaVersion, getInstalledMajorMinorVersion());
    }

    public static boolean isVersionCompatible(int requiredJavaVersion, Integer[] majorMinorVersion) throws IOException {
        try {
            int major = majorMinorVersion[0];
            int minor = majorMinorVersion[1];
            // Old "1.x" style: the minor value holds the real version, e.g. {1, 8} meets a
            // requirement of 8.
            if (major == 1) {
                return minor >= requiredJavaVersion;
            }
            // A requirement of 8 also accepts 9; every other requirement needs an exact major
            // match.
            if (requiredJavaVersion == 8) {
                return major == 9 || major == 8;
            }
            return major == requiredJavaVersion;
        } catch (NumberFormatException e) {
            throw new IllegalStateException("Vergleich der Java Versionen fehlgeschlagen '" + requiredJavaVersion + "'", e);
        }
    }

    /**
     * is the required version newer than the installed version
     */
    public static boolean isVersionNewer(int requiredMajor, int requiredMinor) throws IOException {
        Integer[] majorMinorVersion = getInstalledMajorMinorVersion();
        int major = majorMinorVersion[0];
        int minor = majorMinorVersion[1];
        // Compares the majors first, and the minors only when the majors are equal.
        if (major != requiredMajor) {
            return major < requiredMajor;
        } else {
            return (minor < requiredMinor);
        }
    }

    /**
     * is the installed major version the required version
     */
    public static boolean isRequiredVersionAlreadyInstalled() throws IOException {
        Integer[] majorMinorVersion = getInstalledMajorMinorVersion();
        return majorMinorVersion[0] == MIN_JRE_MAJOR_VERSION;
    }

    /**
     * true if the installed major version is newer than the tested one
     */
    public static boolean isVersionNewerAndUntested() throws IOException {
        Integer[] majorMinorVersion = getInstalledMajorMinorVersion();
        return majorMinorVersion[0] > MIN_JRE_MAJOR_VERSION;
    }

    /**
     * true if the major version of the given version is newer than the tested one
     */
    public static boolean isVersionNewerAndUntested(String version) throws IOException {
        Integer[] majorMinorVersion = getInstalledMajorMinorVersion(version);

        return majorMinorVersion[0] > MIN_JRE_MAJOR_VERSION;
    }

    // parses "major.minor..." or "major+build" into major and minor
    static Integer[] getInstalledMajorMinorVersion(String version) throws IOException {
        try {
            // Two-character strings such as "21" are taken as the bare major, with minor 0.
            if (version.length() == 2) {
                return new Integer[]{Integer.parseInt(version), 0};
            }
            // "21.0.2" splits on dots to give {21, 2}; "21+35" splits on "+" and uses 35 as the
            // minor.
            String[] split = version.indexOf(".") > 0 ? version.split("\\.") : version.split("\\+");

            Integer[] v = new Integer[]{Integer.parseInt(split[0]), 0};

            // "1.8.0_5" gives {8, 0}.
            if (v[0] == 1) { // old major
                v[0] = Integer.parseInt(split[1]);
                v[1] = 0;
            } else if (split[1].contains("-")) {
                v[1] = Integer.parseInt(split[1].substring(0, split[1].indexOf("-")));
            } else if (split.length > 2 && split[2].contains("+")) {
                v[1] = Integer.parseInt(split[2].substring(0, split[2].indexOf("+")));
            } else if (split.length >= 3) {
                v[1] = Integer.parseInt(split[2]);
            } else {
                v[1] = Integer.parseInt(split[1]);
            }
            return v;
        } catch (NumberFormatException | IndexOutOfBoundsException | NullPointerException e) {
            throw new IllegalStateException("installierte Java Version nicht erkannt aus '" + version + "'", e);
        }
    }

    static Integer[] getInstalledMajorMinorVersion() throws IOException {
        return getInstalledMajorMinorVersion(getInstalledJavaVersion());
    }

    public static void showJavaUpdateRequiredMessage(JFrame frame, String msg, String header) throws IOException, URISyntaxException {
        JOptionPane.showMessageDialog(frame, msg, header, JOptionPane.ERROR_MESSAGE);
        // The error dialog is always shown; the download page opens only when the desktop API is
        // supported.
        if (Desktop.isDesktopSupported()) {
            String url = JAVA_URL;
            URI uri = new URL(url).toURI();
            Desktop.getDesktop()
                    .browse(uri);
        }
    }
}
