/*
 * Drives the app's start-up screens under Robolectric, using the AppTest helpers to run the main
 * looper and pop the Intent of each screen a screen starts. One test runs the welcome screen
 * twice: the first start leads to the guide, the second to the advert, whose Intent carries the
 * advert picture's URL, and the advert then leads to the main screen. The others swipe the guide's
 * pages, skip the advert or leave it with back, and on the main screen switch tabs, raise the
 * unread badge with push broadcasts and exit on a second back press.
 */
package king.expand.ljwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import java.util.concurrent.TimeUnit;

import king.expand.ljwx.activity.AdvertiseActivity;
import king.expand.ljwx.app.App;
import king.expand.ljwx.activity.GuideActivity;
import king.expand.ljwx.activity.MainActivity;
import king.expand.ljwx.activity.WelcomeActivity;
import king.expand.ljwx.fragment.FindFragment;
import king.expand.ljwx.fragment.MyFragment;
import king.expand.ljwx.utils.ConstantUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

/** The app from its launcher: the guide on a first run, then the advert and the main screen. */
public class StartTest extends AppTest {

    /** Prints the screen the start reached (the README's start command shows them). */
    static Intent reached(Intent screen) {
        // Returns the Intent it was given, so a call can wrap next(...) inline.
        System.out.println("reached: " + screen.getComponent().getShortClassName());
        return screen;
    }

    @Test
    public void firstRunShowsGuideLaterRunsShowAdvertThenMain() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen starts its next screen only after a delay, so a second of looper time
        // is let pass first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With nothing left on the device by an earlier start, the welcome screen sends the user
        // to the guide.
        reached(next(welcome, GuideActivity.class));

        // This second welcome sees what the first one left in this same test and goes to the
        // advert instead, so the two starts must stay in this order.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent advert = reached(next(welcome, AdvertiseActivity.class));
        // The advert picture is fetched from the server's files path under BASE_URL.
        assertEquals(ConstantUtil.BASE_URL + "files/adver1.png", advert.getStringExtra("url"));

        // The advert is built from the very Intent the welcome screen sent, so it gets the same
        // url extra.
        Activity ad = Robolectric.buildActivity(AdvertiseActivity.class, advert).setup().get();
        Intent main = reached(next(ad, MainActivity.class));
        // Building the main screen and running its queued work checks that it starts from the
        // advert's Intent without throwing.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void guideSwipesThroughItsPagesAndEntersTheApp() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager vp = (ViewPager) guide.findViewById(R.id.vp);
        View enter = guide.findViewById(R.id.out);
        assertEquals(3, vp.getAdapter().getCount());
        // The enter button is hidden on the middle page and shown on the first and the last, so
        // the pages go 1, 0, 1, 2 to check both directions of a page change.
        vp.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        vp.setCurrentItem(0);
        assertEquals(View.VISIBLE, enter.getVisibility());
        vp.setCurrentItem(1);
        vp.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility()); // the last page enters the app
        // Entering starts the main screen and finishes the guide, so back cannot return to it.
        enter.performClick();
        next(guide, MainActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void advertCanBeSkippedOrLeftWithBack() {
        Intent advert = new Intent().putExtra("url", ConstantUtil.BASE_URL + "files/adver1.png");
        AdvertiseActivity ad = Robolectric.buildActivity(AdvertiseActivity.class, advert).setup().get();
        // Tapping the countdown view skips the rest of the advert.
        ad.findViewById(R.id.tim).performClick();
        next(ad, MainActivity.class);
        assertTrue(ad.isFinishing());
        ShadowLooper.idleMainLooper();
        shadowOf(ad).clearNextStartedActivities(); // a slow first start under the test lets the countdown end as well

        ActivityController<AdvertiseActivity> left = Robolectric.buildActivity(AdvertiseActivity.class, advert).setup();
        left.get().onBackPressed();
        // The advert is taken through pause, stop and destroy, as Android does after back, before
        // any more time passes.
        left.pause().stop();
        ShadowLooper.idleMainLooper();
        left.destroy();
        // Four seconds of looper and real time give a countdown left running the chance to fire;
        // no started screen shows that back stopped it.
        idle(4000);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void mainSwitchesTabsShowsTheBadgeAndExitsOnASecondBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tabs = main.findViewById(R.id.main_tab_group);
        // click also turns the looper, which ButterKnife needs before it takes the next tap.
        click(tabs.findViewById(R.id.main_search));
        assertTrue(shown(main, FindFragment.class));
        click(tabs.findViewById(R.id.main_my));
        assertTrue(shown(main, MyFragment.class) && !shown(main, FindFragment.class));

        // newsCount is static and shared by all tests, so it is reset here for the badge to count
        // only these two pushes and read "2".
        App.newsCount = 0;
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "新消息");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        TextView count = (TextView) tabs.findViewById(R.id.count);
        waitFor("the badge", () -> count.getVisibility() == View.VISIBLE && count.getText().toString().equals("2"));

        // The first back only shows the toast and keeps the screen open; a second back right after
        // it finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * Gives the visibility of the first attached fragment of this type, and false when none is
     * attached.
     */
    static boolean shown(MainActivity main, Class<?> type) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.isVisible();
        }
        return false;
    }
}
