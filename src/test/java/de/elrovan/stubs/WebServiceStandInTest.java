/*
 * Calls the program's web service clients and its update check against the local service that
 * StandInStarter starts. @BeforeAll keeps the returned port and a KonfigurationDTO that points at
 * localhost on that port. Most clients take this configuration, while RemoteVotingService is given
 * the host and port directly. The two voting tests use different categories and users, so their
 * stored votes do not overlap whatever order they run in. The last two tests need no server state:
 * one checks the trust manager with a freshly generated certificate, and the other only waits for
 * a connection on a socket of its own.
 */
package de.elrovan.stubs;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.elrovan.bugreport.main.IStart;
import de.elrovan.bugreport.main.SendenThread;
import de.elrovan.hauptprogramm.update.VersionCheckerService;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;
import de.elrovan.web.connector.bugreport.ErrorReportClientService;
import de.elrovan.web.connector.config.MarfirX509TrustManager;
import de.elrovan.web.connector.featurerequest.ElrovanModul;
import de.elrovan.web.connector.featurerequest.FeatureRequestClientService;
import de.elrovan.web.connector.featurerequest.FeatureRequestDtoV1;
import de.elrovan.web.connector.featurerequest.FeatureRequestType;
import de.elrovan.web.connector.install.InstallationCountClientService;
import de.elrovan.web.connector.install.InstallationCountDtoV1;
import de.elrovan.web.connector.statistic.UserStatisticClientService;
import de.elrovan.web.connector.statistic.UserStatisticDtoV1;
import de.elrovan.web.connector.voting.RemoteVotingService;
import de.elrovan.web.connector.voting.VotingCategory;
import de.elrovan.web.connector.voting.VotingDtoV1;
import de.elrovan.web.connector.windowaccess.WindowAccessDto;
import de.elrovan.web.connector.windowaccess.WindowAccessRestClient;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tests the program's own web service clients and the update check against the stand-in of stubs/. */
class WebServiceStandInTest {

    /**
     * Port of the local service, set once in starteStandIn.
     */
    private static int port;
    private static KonfigurationDTO konfiguration;

    @BeforeAll
    static void starteStandIn() throws Exception {
        port = StandInStarter.start();
        konfiguration = new KonfigurationDTO();
        konfiguration.setHomepageHostname("localhost");
        konfiguration.setPort(port);
    }

    @Test
    void stimmenErgebenTopZehnUndLetzteStimme() {
        // One vote per user in the category. TOI-700 d gets two votes and HD 209458 b one, so the
        // top list runs TOI-700 d first. getLast returns carla, the most recent voter.
        final RemoteVotingService voting = new RemoteVotingService("key".toCharArray(), "localhost", port);
        assertTrue(voting.isVotingAllowed(VotingCategory.EXOPLANET, "anna"));
        assertTrue(voting.addNewVoting("TOI-700 d", VotingCategory.EXOPLANET, "anna"));
        assertTrue(voting.addNewVoting("HD 209458 b", VotingCategory.EXOPLANET, "bert"));
        assertTrue(voting.addNewVoting("TOI-700 d", VotingCategory.EXOPLANET, "carla"));
        assertEquals(List.of("TOI-700 d", "HD 209458 b"),
                voting.getTop10(VotingCategory.EXOPLANET).stream().map(VotingDtoV1::getObjectName).toList());
        assertEquals("carla", voting.getLast().getUsername());
    }

    @Test
    void zweiteStimmeEinesBenutzersInDerKategorieWirdAbgelehnt() {
        final RemoteVotingService voting = new RemoteVotingService("key".toCharArray(), "localhost", port);
        // After dora's first picture vote, both the permission check and a second picture vote by
        // the same user return false.
        assertTrue(voting.addNewPictureVoting("m42.jpg", "M 42", "dora"));
        assertFalse(voting.isVotingAllowed(VotingCategory.PICTURE, "dora"));
        assertFalse(voting.addNewPictureVoting("orion.jpg", "Orion", "dora"));
    }

    @Test
    void meldungenWerdenAngenommen() {
        // Each client sends one record and must return true. getRecent must then return the
        // version "6.0.0" that was just saved.
        assertTrue(new ErrorReportClientService("bug".toCharArray(), konfiguration).send("a@example.org", "Absturz beim Start"));
        final InstallationCountDtoV1 installation = new InstallationCountDtoV1();
        installation.setElrovanVersion("6.0.0");
        assertTrue(new InstallationCountClientService(konfiguration).save(installation));
        final UserStatisticDtoV1 statistik = new UserStatisticDtoV1();
        statistik.setVersion("6.0.0");
        assertTrue(new UserStatisticClientService("stat".toCharArray(), konfiguration).save(statistik));
        assertEquals("6.0.0", new UserStatisticClientService("stat".toCharArray(), konfiguration).getRecent().getVersion());
        final FeatureRequestDtoV1 wunsch = new FeatureRequestDtoV1();
        wunsch.setElrovanVersion("6.0.0");
        wunsch.setType(FeatureRequestType.FEATURE);
        wunsch.setModule(ElrovanModul.STAR_MAP);
        // These save calls return nothing that is checked here; the test only requires that they
        // throw no exception.
        assertDoesNotThrow(() -> new FeatureRequestClientService(konfiguration).save(wunsch));
        assertDoesNotThrow(() -> new WindowAccessRestClient(konfiguration).save(new WindowAccessDto(7)));
    }

    @Test
    void updatePruefungSiehtNeuereUndGleicheVersion() throws Exception {
        // Goes over https to the local port, so the local certificate must pass the client's trust
        // check.
        final String url = "https://localhost:" + port + "/ps/update.txt";
        final VersionCheckerService service = new VersionCheckerService(url);
        // The served version must be higher than the integer for "6.0.0". With ?stand=6.0.0 the
        // served value must be exactly 600.
        assertTrue(service.getInternetVersionInt() > service.getLocaleVersion("6.0.0"));
        assertEquals(600, new VersionCheckerService(url + "?stand=6.0.0").getInternetVersionInt());
        // the Java check reads https://www.localhost/jre/update.txt (port 443, through stubs/hosts)
        assertEquals(Runtime.version().feature(), service.getJreMajorMinorInternetVersion("localhost").getLeft());
    }

    @Test
    void zertifikatAusserhalbDesTruststoresWirdAbgelehnt(@TempDir final Path ordner) throws Exception {
        // valid in time and self-signed for localhost, but not the stand-in's certificate from the trust store
        final Path speicher = ordner.resolve("fremd.p12");
        // Runs keytool from the running Java home to create a self-signed RSA key pair for
        // CN=localhost. It is valid for two days and written to a PKCS12 file in the test folder.
        // waitFor blocks until keytool ends, and exit code 0 is required.
        assertEquals(0, new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-alias", "fremd", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2", "-keystore", speicher.toString(),
                "-storepass", "changeit").inheritIO().start().waitFor());
        // KeyStore.getInstance with a file detects the store type itself, and the one-element
        // chain holds only the certificate under the alias "fremd".
        final X509Certificate[] kette = {(X509Certificate) KeyStore.getInstance(speicher.toFile(), "changeit".toCharArray())
                .getCertificate("fremd")};
        // The trust manager must reject this certificate, because it is not in the trust store.
        assertThrows(CertificateException.class, () -> new MarfirX509TrustManager().checkServerTrusted(kette, "RSA"));
    }

    @Test
    void fehlerberichtPrueftDieVerbindungZumEingestelltenDienst() throws Exception {
        // the probe before sending goes to HOMEPAGE_HOSTNAME:PORT, which the report is sent to, not to a mail server
        try (ServerSocket dienst = new ServerSocket(0)) {
            // ServerSocket(0) took a free port, and the configuration points the report sender at
            // it.
            final KonfigurationDTO ziel = new KonfigurationDTO();
            ziel.setHomepageHostname("localhost");
            ziel.setPort(dienst.getLocalPort());
            // Every callback is empty, so the test watches only the network side of sending.
            final SendenThread senden = new SendenThread(new IStart() {
                public void entsperreSendenButton() { }
                public void sperreTool(final boolean sperren) { }
                public void zeigeSendenErfolgreich() { }
                public void beendeBugReport() { }
            }, "anna", "Absturz beim Start", SprachcontainerFabrik.getSprachcontainer(), ziel);
            // A daemon thread cannot keep the JVM alive if the sender blocks after the probe.
            senden.setDaemon(true);
            senden.start();
            // accept waits at most 20000 ms and throws SocketTimeoutException if no probe arrives,
            // which fails the test. One accepted connection is enough to pass.
            dienst.setSoTimeout(20000);
            dienst.accept().close();
        }
    }
}
