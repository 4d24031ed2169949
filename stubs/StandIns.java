/*
 * Stand-ins (stubs/): start program of the local replacements for the outside servers.
 * Makes a self-signed certificate with the JDK's keytool (all stand-in host names as subject alternative
 * names) and a trust store holding it, then starts
 *  - the program's own web service (EigenerDienst) on the port given (setting PORT, HOMEPAGE_HOSTNAME=localhost),
 *  - the public astronomy services (AstroDienste) over HTTPS on 443 and HTTP on 80, chosen by the Host header;
 *    the program reaches them through -Djdk.net.hosts.file=stubs/hosts.
 * Usage: java -cp <stubs classes>:lib/* StandIns <work folder> [own port, default 9443] [https port, 443] [http port, 80]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIns {

    /** Host names in the certificate: localhost and the services' names mapped by stubs/hosts. */
    static final List<String> HOSTS = new ArrayList<>();

    public static final String PASSWORT = "changeit";

    private final List<HttpServer> server = new ArrayList<>();
    private final Path truststore;

    private StandIns(final Path truststore) {
        this.truststore = truststore;
    }

    public static void main(final String[] args) throws Exception {
        final Path arbeit = Path.of(args.length > 0 ? args[0] : "temp/stubs");
        final int eigenerPort = args.length > 1 ? Integer.parseInt(args[1]) : 9443;
        final int httpsPort = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        final int httpPort = args.length > 3 ? Integer.parseInt(args[3]) : 80;
        final StandIns s = start(arbeit, Path.of("stubs"), eigenerPort, httpsPort, httpPort);
        System.out.println("stand-ins running: own web service https://localhost:" + s.eigenerPort()
                + ", public services on " + httpsPort + "/" + httpPort);
        System.out.println("JVM options: -Djdk.net.hosts.file=" + arbeit.resolve("hosts").toAbsolutePath()
                + " -Djavax.net.ssl.trustStore=" + s.truststore.toAbsolutePath() + " -Djavax.net.ssl.trustStorePassword=" + PASSWORT);
        System.out.println("settings (conf/globalConfig.xml): HOMEPAGE_HOSTNAME=localhost PORT=" + s.eigenerPort()
                + " UPDATE_URL=https://localhost:" + s.eigenerPort() + "/ps/update.txt");
    }

    /**
     * Starts all stand-ins; a port of 0 takes a free one, a negative port leaves that server out.
     *
     * @param arbeit  folder for the key and trust store
     * @param stubs   the stubs/ folder (data files)
     */
    public static StandIns start(final Path arbeit, final Path stubs, final int eigenerPort, final int httpsPort,
            final int httpPort) throws Exception {
        leseHosts(stubs.resolve("hosts"));
        final Path truststore = erzeugeZertifikat(arbeit);
        final SSLContext ssl = SSLContext.getInstance("TLS");
        final KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(arbeit.resolve("keystore.p12").toFile())) {
            ks.load(in, PASSWORT.toCharArray());
        }
        final KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORT.toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);

        final StandIns s = new StandIns(truststore);
        final Path daten = stubs.resolve("daten");
        final EigenerDienst eigenerDienst = new EigenerDienst(daten.resolve("update"));
        if (eigenerPort >= 0) {
            final HttpsServer eigen = HttpsServer.create(new InetSocketAddress("localhost", eigenerPort), 0);
            eigen.setHttpsConfigurator(new HttpsConfigurator(ssl));
            eigen.createContext("/", eigenerDienst);
            s.starte(eigen);
        }
        final AstroDienste astro = new AstroDienste(daten);
        astro.setEigenerDienst(eigenerDienst);
        if (httpsPort >= 0) {
            final HttpsServer https = HttpsServer.create(new InetSocketAddress("localhost", httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", astro);
            s.starte(https);
        }
        if (httpPort >= 0) {
            final HttpServer http = HttpServer.create(new InetSocketAddress("localhost", httpPort), 0);
            http.createContext("/", astro);
            s.starte(http);
        }
        return s;
    }

    private void starte(final HttpServer srv) {
        srv.setExecutor(Executors.newFixedThreadPool(8, r -> {
            final Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        srv.start();
        server.add(srv);
    }

    public int eigenerPort() {
        return server.get(0).getAddress().getPort();
    }

    public Path truststore() {
        return truststore;
    }

    public void stop() {
        server.forEach(srv -> srv.stop(0));
    }

    private static void leseHosts(final Path hosts) throws IOException {
        HOSTS.clear();
        for (final String zeile : Files.readAllLines(hosts)) {
            final String[] teile = zeile.trim().split("\\s+");
            for (int i = 1; i < teile.length && !zeile.startsWith("#"); i++) {
                HOSTS.add(teile[i]);
            }
        }
    }

    /** keytool: key pair for all host names, and a trust store with its certificate. */
    private static Path erzeugeZertifikat(final Path arbeit) throws IOException, InterruptedException {
        Files.createDirectories(arbeit);
        final Path keystore = arbeit.resolve("keystore.p12");
        final Path cert = arbeit.resolve("standin.cer");
        final String truststoreName = System.getProperty("javax.net.ssl.trustStore");
        final Path truststore = truststoreName != null ? Path.of(truststoreName) : arbeit.resolve("truststore.p12");
        Files.deleteIfExists(keystore);
        Files.deleteIfExists(truststore);
        final String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        final String san = "SAN=dns:" + String.join(",dns:", HOSTS);
        keytool(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=localhost, O=Elrovan stand-in", "-ext", san, "-keystore", keystore.toString(),
                "-storetype", "PKCS12", "-storepass", PASSWORT, "-keypass", PASSWORT);
        keytool(keytool, "-exportcert", "-alias", "standin", "-keystore", keystore.toString(), "-storepass", PASSWORT,
                "-file", cert.toString());
        keytool(keytool, "-importcert", "-noprompt", "-alias", "standin", "-file", cert.toString(), "-keystore",
                truststore.toString(), "-storetype", "PKCS12", "-storepass", PASSWORT);
        return truststore;
    }

    private static void keytool(final String... befehl) throws IOException, InterruptedException {
        final Process p = new ProcessBuilder(befehl).redirectErrorStream(true).start();
        final String ausgabe = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + ausgabe);
        }
    }

    /** Answers a request with the given status and body. */
    static void antworte(final HttpExchange ex, final int status, final String typ, final byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", typ);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    static void antworte(final HttpExchange ex, final int status, final String typ, final String body) throws IOException {
        antworte(ex, status, typ, body.getBytes(StandardCharsets.UTF_8));
    }
}
