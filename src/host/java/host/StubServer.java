package host;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;

/**
 * The host's part: starts the stub server (stubs/server) at the address of the "app.server"
 * setting unless one already answers there; it stops with this JVM.
 */
public final class StubServer {

    public static synchronized void ensureRunning() throws Exception {
        URI server = URI.create(System.getProperty("app.server", "http://127.0.0.1:8090"));
        if (answers(server)) {
            return;
        }
        Process process = new ProcessBuilder("node", "stubs/server/server.js", String.valueOf(server.getPort()))
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !answers(server); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean answers(URI server) {
        try (Socket socket = new Socket(server.getHost(), server.getPort())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
