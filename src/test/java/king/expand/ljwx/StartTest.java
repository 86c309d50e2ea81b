package king.expand.ljwx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import king.expand.ljwx.activity.AdvertiseActivity;
import king.expand.ljwx.activity.GuideActivity;
import king.expand.ljwx.activity.MainActivity;
import king.expand.ljwx.activity.WelcomeActivity;
import king.expand.ljwx.utils.ConstantUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The app from its launcher: the guide on a first run, then the advert and the main screen. */
public class StartTest extends AppTest {

    static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        waitFor("the next screen after " + from.getClass().getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        System.out.println("reached: " + next[0].getComponent().getShortClassName());
        return next[0];
    }

    @Test
    public void firstRunShowsGuideLaterRunsShowAdvertThenMain() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(GuideActivity.class.getName(), next(welcome).getComponent().getClassName());

        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent advert = next(welcome);
        assertEquals(AdvertiseActivity.class.getName(), advert.getComponent().getClassName());
        assertEquals(ConstantUtil.BASE_URL + "files/adver1.png", advert.getStringExtra("url"));

        Activity ad = Robolectric.buildActivity(AdvertiseActivity.class, advert).setup().get();
        Intent main = next(ad);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        ShadowLooper.idleMainLooper();
    }
}
