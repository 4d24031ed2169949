/*
 * Compiles every .java file in stubs/ into a temporary folder with the system Java compiler, which
 * needs a JDK at run time. It then loads StandIns from that folder and invokes its static start
 * method. The static eigenerPort stays -1 until a start succeeds. Because start is synchronized,
 * parallel callers compile and start only once.
 */
package de.elrovan.stubs;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

/**
 * Test helper: compiles the stand-ins of stubs/ and starts them once in this JVM (own web service on a free
 * port, public services on 443 and 80); the JVM must run with -Djdk.net.hosts.file=stubs/hosts.
 */
final class StandInStarter {

    private static int eigenerPort = -1;

    private StandInStarter() {
    }

    /** @return port of the own web service stand-in */
    static synchronized int start() throws Exception {
        if (eigenerPort < 0) {
            final Path klassen = Files.createTempDirectory("stubs-classes");
            // The class path is the one Surefire sets or, outside Surefire, the JVM's own, plus
            // the Jackson jars that the compiled classes use.
            final List<String> argumente = new ArrayList<>(List.of("-d", klassen.toString(), "-nowarn", "-encoding", "UTF-8",
                    "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))
                            + File.pathSeparator + ort(ObjectMapper.class) + File.pathSeparator + ort(JsonFactory.class)
                            + File.pathSeparator + ort(JsonProperty.class)));
            try (Stream<Path> quellen = Files.list(Path.of("stubs"))) {
                quellen.filter(p -> p.toString().endsWith(".java")).forEach(p -> argumente.add(p.toString()));
            }
            // A non-zero result means a compile error, and because the streams are null the
            // messages go to the standard streams.
            if (ToolProvider.getSystemJavaCompiler().run(null, null, null, argumente.toArray(String[]::new)) != 0) {
                throw new IllegalStateException("stand-ins in stubs/ do not compile");
            }
            final Path arbeit = Files.createTempDirectory("stubs-arbeit");
            // The trust store is set only when none is configured, pointing to a file in the
            // working folder handed to the services.
            if (System.getProperty("javax.net.ssl.trustStore") == null) {
                System.setProperty("javax.net.ssl.trustStore", arbeit.resolve("truststore.p12").toString());
            }
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            // This child of this class's loader lets the compiled classes see Jackson and the test
            // classes.
            final Class<?> standIns = new URLClassLoader(new URL[] {klassen.toUri().toURL()}, StandInStarter.class.getClassLoader())
                    .loadClass("StandIns");
            final Object laufend = standIns.getMethod("start", Path.class, Path.class, int.class, int.class, int.class)
                    .invoke(null, arbeit, Path.of("stubs"), 0, 443, 80);
            eigenerPort = (int) standIns.getMethod("eigenerPort").invoke(laufend);
        }
        return eigenerPort;
    }

    /** Jar of a class the stand-ins use (Jackson), for the compiler's class path. */
    private static String ort(final Class<?> klasse) throws Exception {
        // Turns the class's code source URL into the file system path of its jar or class folder.
        return Path.of(klasse.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
    }
}
