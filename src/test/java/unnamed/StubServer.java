package unnamed;

import static org.junit.Assert.fail;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Serves stubs/server on 127.0.0.1:8080 in place of the maker's server, and does the host's part
 * that Robolectric leaves out. The tests and the start example share it.
 */
public class StubServer {
    /**
     * An absolute, normalised root, so the startsWith check compares like with like; it is
     * resolved against the working directory.
     */
    public static final Path ROOT = Paths.get("stubs", "server").toAbsolutePath();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        // A second start is a no-op, so each test's setUp can call it while the server from an
        // earlier test is still running.
        if (server != null) {
            return;
        }
        // A backlog of 0 lets the system pick its default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/", exchange -> {
            // The request path without its leading slash is resolved under ROOT: "/sky.png"
            // becomes stubs/server/sky.png, and normalize removes any ".." steps.
            Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            // Only regular files under ROOT are served; a path that ends up outside it, or a
            // directory, gets 404.
            boolean found = file.startsWith(ROOT) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            // A length of -1 sends no body, so the 404 reply writes nothing.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            // Clearing the field lets a later start create a new server.
            server = null;
        }
    }

    /** Creates Picasso's provider, as Android does for a provider that the manifest declares. */
    public static void picasso() throws ReflectiveOperationException {
        // Each test gets a new Picasso: the one of an earlier test runs on that test's loopers.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // The authority is the app's package followed by the provider's suffix.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.unity3d.player.com.squareup.picasso");
    }

    /**
     * Creates the process lifecycle's provider, as Android does. ProcessLifecycleOwner is one per
     * process, and Robolectric keeps it from test to test: it starts with no activity started, as
     * in a new process.
     */
    public static void processLifecycle() throws ReflectiveOperationException {
        Object owner = ProcessLifecycleOwner.get();
        for (String name : new String[] {"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
            field.setAccessible(true);
            // Counters at 0 and both sent flags at true is the state after every activity has
            // stopped, so the next activity start sends ON_START.
            field.set(owner, name.endsWith("Counter") ? 0 : true);
        }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.unity3d.player.lifecycle-process");
    }

    /** Waits until the game's onSukses has run: the ads report that they are initialised then. */
    public static void awaitAppData() throws InterruptedException {
        await(() -> ShadowLog.getLogsForTag("AdManager").stream().anyMatch(l -> l.msg.equals("Ads initialised")));
    }

    /** Lets background threads and the main looper's clock run until cond holds, for up to 10 s. */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        // Each of the 200 rounds runs 200 ms of looper time and sleeps 50 ms: 10 s of real time
        // and 40 s of looper time in all. A condition that already holds returns after the first
        // idle.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not reached in 10 s");
    }
}
