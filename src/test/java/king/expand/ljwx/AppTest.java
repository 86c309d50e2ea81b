package king.expand.ljwx;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import king.expand.ljwx.utils.MD5Util;
import king.expand.ljwx.utils.PreUtil;
import ljwx.server.AccountApi;
import ljwx.server.Server;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /** Runs what the last test left queued, e.g. ButterKnife re-enabling clicks, which all tests share. */
    @After
    public void drainMainLooper() {
        ShadowLooper.idleMainLooper();
    }

    /** A new user (password 123456) stored on the server and logged in on this device, as a login leaves it; returns the uid. */
    protected static String signIn(String username) {
        String uid = AccountApi.newUser(server.store, username, MD5Util.getMD5String("123456"), "").getString("uid");
        PreUtil.putString(RuntimeEnvironment.getApplication(), "uid", uid);
        PreUtil.putString(RuntimeEnvironment.getApplication(), "username", username);
        PreUtil.putString(RuntimeEnvironment.getApplication(), "access_token", server.store.login(uid));
        return uid;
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
