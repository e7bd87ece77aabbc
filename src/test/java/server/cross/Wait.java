/*
 * Both helpers serve tests in other packages too. until polls a condition while idling the main
 * looper, so callbacks posted from background threads get to run, then asserts it. serve answers
 * every path under the root from a fixed map of bodies until the caller stops it.
 */
package server.cross;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test helpers: a bounded wait on background work, and a loopback server of fixed bodies. */
public class Wait {
    public static void until(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s, before the final assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static HttpServer serve(int port, Map<String, String> bodies) throws Exception {
        // Binds to loopback only, and port 0 picks a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            String body = bodies.get(ex.getRequestURI().getPath());
            byte[] b = (body == null ? "" : body).getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "text/html");
            // Paths not in the map get 404. A length of -1 tells HttpServer that no body follows,
            // which an empty body needs, because 0 would mean a chunked body.
            ex.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        return server;
    }
}
