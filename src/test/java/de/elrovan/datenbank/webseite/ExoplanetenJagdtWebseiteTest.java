package de.elrovan.datenbank.webseite;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.elrovan.datenbankkern.Datenbanksteuerer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExoplanetenJagdtWebseiteTest {

    @Test
    void schreibtMeilensteinseite(@TempDir final Path ordner) throws Exception {
        Datenbanksteuerer.oeffnen(true, ordner.resolve("testdb").toString());
        try {
            final Path seite = Path.of("temp", "exoplanetenjagd.html");
            Files.deleteIfExists(seite);

            new ExoplanetenJagdtWebseitengenerator().generiereExoplanetenJagdtWebseite();

            final String html = Files.readString(seite, StandardCharsets.UTF_8);
            assertTrue(html.contains("<td>1995</td><td><a href=\"http://exoplanet.eu/\">"
                    + SprachcontainerFabrik.getSprachcontainer().getString("webseite_m7") + "</a>"));
            // neueste Meilensteine zuerst
            assertTrue(html.indexOf("<td>2022</td>") < html.indexOf("<td>1995</td>"));
        } finally {
            Datenbanksteuerer.schliessen();
        }
    }
}
