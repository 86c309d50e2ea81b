package king.expand.ljwx;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import ljwx.server.Server;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Base of the app's tests: the stand-in server runs in-process (once a run) and the tests wait on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (Server.current == null && System.getProperty("ljwx.base_url") == null) {
            new Server().start(0);
            System.setProperty("ljwx.base_url", Server.current.base());
        }
        server = Server.current;
    }

    /** Runs the main looper until done holds (the app's HTTP answers arrive on it), or fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}
