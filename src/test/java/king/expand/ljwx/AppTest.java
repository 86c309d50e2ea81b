package king.expand.ljwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import king.expand.ljwx.utils.Bimp;
import king.expand.ljwx.utils.MD5Util;
import king.expand.ljwx.utils.PreUtil;
import ljwx.server.AccountApi;
import ljwx.server.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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

    /** The pictures picked in the last test are not this one's; the user has let the app use the location. */
    @Before
    public void clearPickedPictures() {
        Bimp.tempSelectBitmap.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs what the last test left queued, e.g. ButterKnife re-enabling clicks, which all tests share. */
    @After
    public void drainMainLooper() {
        ShadowLooper.idleMainLooper();
    }

    /** A new user (password 123456) stored on the server and logged in on this device, as a login leaves it; returns the uid. */
    protected static String signIn(String username) {
        String uid = AccountApi.newUser(server.store, username, MD5Util.getMD5String("123456"), "").getString("uid");
        as(uid);
        return uid;
    }

    private static long fixes;

    /** The device's GPS reports this position (an hour after its last fix, so the app hears it). */
    protected static void moveTo(double longitude, double latitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(longitude);
        here.setLatitude(latitude);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(TimeUnit.HOURS.toNanos(++fixes));
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(manager).simulateLocation(here);
        ShadowLooper.idleMainLooper();
    }

    /** Logs uid in on the device, as a login leaves it. */
    protected static void as(String uid) {
        Context app = RuntimeEnvironment.getApplication();
        PreUtil.putString(app, "uid", uid);
        PreUtil.putString(app, "username", server.store.user(uid).getString("username"));
        PreUtil.putString(app, "access_token", server.store.login(uid));
    }

    /** Runs the main looper until done holds (the app's HTTP answers arrive on it), or fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets ms of real and looper time pass, in steps of 100 ms. */
    protected static void idle(int ms) {
        for (int i = 0; i < ms / 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(100);
        }
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** A tap, and the looper turn after it: ButterKnife's click listeners take the next tap only then. */
    protected static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the screen a started next, and returns its Intent (popped from the queue). */
    protected static Intent next(Activity a) {
        Intent[] next = new Intent[1];
        waitFor("a screen started from " + a.getClass().getSimpleName(), () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Like next(a), and checks the screen is of this type. */
    protected static Intent next(Activity a, Class<?> screen) {
        Intent next = next(a);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for this toast to be the latest. */
    protected static void toast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A field's value, for what a screen holds or draws but shows no view of. */
    protected static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An HTTP GET (of the stand-in server): the body's bytes. */
    protected static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** v measured and laid out on a 480 wide screen of this height. */
    protected static <V extends View> V layout(V v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, height);
        return v;
    }

    /** v laid out on a screen tall enough for a whole list. */
    protected static <V extends View> V layout(V v) {
        return layout(v, 8000);
    }

    /** Scrolls the list (laid out at this height) to its end, where XRecyclerView asks for the next page. */
    protected static void scrollToEnd(RecyclerView rv, int height) {
        layout(rv, height);
        rv.scrollBy(0, 100000);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Scrolls to the end and pulls to refresh while that next page is on its way (its answer already waits on the main looper); returns when both are done. */
    protected static void refreshWhileLoadingMore(RecyclerView rv) {
        scrollToEnd(rv, 200);
        sleep(1000);
        ((XRecyclerView) rv).setRefreshing(true);
        waitFor("the refresh and the load-more", () -> !(boolean) field(rv, "refreshing") && !(boolean) field(rv, "loadingMore"));
    }

    /** A failing server (an HTTP 500 reply), to swap in for a path with server.on and put back after. */
    protected static final Server.Api DOWN = r -> {
        throw new IllegalStateException("down");
    };

    /** The first view of this type at or under v, or null. */
    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The fragment of this type the activity shows, once its pending work has run. */
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A picture file in the device's DCIM folder, a copy of the server's file seed, as the picker finds it. */
    protected static File picture(String name, String seed) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), get(server.base() + "files/" + seed));
        return f;
    }

    /** Opens the picker stand-in the screen started, ticks the named files, taps done and hands its result back while the screen is paused, as Android does. */
    protected static void pick(ActivityController<? extends Activity> screen, String... names) {
        Intent started = next(screen.get());
        Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, started).setup().get();
        ListView files = find(picker.getWindow().getDecorView(), ListView.class);
        for (String name : names) {
            for (int i = 0; i < files.getAdapter().getCount(); i++) {
                if (((File) files.getAdapter().getItem(i)).getName().equals(name)) files.performItemClick(null, i, i);
            }
        }
        if (!picker.isFinishing()) click(find(((ViewGroup) files.getParent()).getChildAt(0), Button.class));
        screen.pause();
        shadowOf(screen.get()).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.resume();
    }
}
