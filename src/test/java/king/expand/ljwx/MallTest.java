/*
 * Robolectric tests that drive the mall screens against the in-process test server. Each test
 * signs a user in, reshapes rows through server.store, and opens the mall from the home tab with
 * mall(). It then follows each started intent by building the next activity from what next(...)
 * returns. The row helpers scroll a RecyclerView one adapter position at a time and lay it out at
 * 800 so each row has a bound holder before it is read. Tests that point an endpoint at DOWN or at
 * a custom handler keep the old Server.Api and put it back in a finally block, so a failed
 * assertion still restores it.
 */
package king.expand.ljwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import king.expand.ljwx.activity.DaZhuanPan;
import king.expand.ljwx.activity.GuaGuale;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.activity.MainActivity;
import king.expand.ljwx.activity.ShopActivity;
import king.expand.ljwx.activity.ShopDetail;
import king.expand.ljwx.activity.ShopList;
import king.expand.ljwx.entity.Goods;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.view.LuckyDial;
import ljwx.server.Server;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The mall: its home, flash sale, product page and exchange, records, notices, the wheel and the scratch card. */
public class MallTest extends AppTest {

    /** The texts shown by the views with this id in the list's rows (scrolled through from the top). */
    static List<String> texts(RecyclerView rv, int id) {
        // Visits every adapter position in order, scrolling to it and laying out again so its
        // holder gets bound. A position is skipped when its holder is still missing or its view
        // with this id is absent or not a TextView. The result can therefore be shorter than
        // getItemCount, and the tests compare its size or contents rather than positions.
        List<String> out = new ArrayList<>();
        // Starting from the top undoes any earlier scroll, so the walk begins from a known state.
        rv.scrollToPosition(0);
        layout(rv, 800);
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            layout(rv, 800);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
            View v = h == null ? null : h.itemView.findViewById(id);
            // instanceof is false for null, which covers both a missing holder and a row without
            // this view.
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** A button of the mall's header, at the top of its list. */
    static View button(Activity shop, int id) {
        // After earlier scrolling the header may no longer be attached, so the list goes back to
        // the top and is laid out before the activity-wide lookup.
        list(shop).scrollToPosition(0);
        layout(list(shop), 800);
        return shop.findViewById(id);
    }

    static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.xreclerview);
    }

    /** The mall, opened from the home's 商城 entry. */
    static Activity mall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab is taken as the first fragment the support manager holds, and the mall
        // entry lives in its list.
        RecyclerView home = (RecyclerView) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.xreclerview);
        // The entry only exists once a layout pass has bound the header, so each poll lays the
        // list out again.
        waitFor("the home header", () -> layout(home, 800).findViewById(R.id.shop_rel) != null);
        home.findViewById(R.id.shop_rel).performClick();
        // The intent the click started is reused to build the mall, so the mall runs with the same
        // extras the app gave it.
        Activity shop = Robolectric.buildActivity(ShopActivity.class, next(main, ShopActivity.class)).setup().get();
        // The mall counts as loaded only once the first page of goods shows this product's name.
        waitFor("the goods", () -> texts(list(shop), R.id.shopname).contains("庐江特产礼盒"));
        return shop;
    }

    @Test
    public void mallHomeLoadsMoreGoodsAndAProductIsExchangedForGold() throws Exception {
        String uid = signIn("mall_g1");
        // Gold is set to 350 so the 300-coin exchange below can succeed and leave 350 − 300 = 50.
        server.store.user(uid).put("gold", 350);
        Activity shop = mall();
        // The first page shows six goods. Scrolling to the end triggers a load-more, and the
        // second page brings the count to eight.
        assertEquals(6, texts(list(shop), R.id.shopname).size());
        scrollToEnd(list(shop), 800);
        waitFor("the second page", () -> texts(list(shop), R.id.shopname).contains("鼠标垫"));
        assertEquals(8, texts(list(shop), R.id.shopname).size());

        rowOf(list(shop), R.id.shopname, "庐江特产礼盒").performClick();
        Intent open = next(shop);
        // The product row passes the whole Goods object as a serializable extra, and the check
        // reads its title back.
        assertEquals("庐江特产礼盒", ((Goods) open.getSerializableExtra("goods")).getTitle());
        Activity detail = Robolectric.buildActivity(ShopDetail.class, open).setup().get();
        String page = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        // The detail screen shows the product as a web page addressed by pid, here pid 1.
        assertEquals(ConstantUtil.BASE_URL + "mall/product?pid=1", page);
        // The page is fetched directly from the server to check the price it shows.
        assertTrue(new String(get(page), StandardCharsets.UTF_8).contains("300庐币"));

        detail.findViewById(R.id.change).performClick();
        PopupWindow form = popup();
        // Confirming an empty form must only raise the toast asking for complete details, and the
        // form stays open.
        form.getContentView().findViewById(R.id.comfir).performClick();
        assertEquals("请输入完整的信息", ShadowToast.getTextOfLatestToast());
        ((EditText) form.getContentView().findViewById(R.id.name)).setText("张三");
        ((EditText) form.getContentView().findViewById(R.id.phone)).setText("13800000000");
        form.getContentView().findViewById(R.id.comfir).performClick();
        toast("兑换成功，请等待工作人员与您联系");
        assertFalse(form.isShowing());
        // The server charged 300 of the 350 gold for the exchange.
        assertEquals(50, server.store.user(uid).getIntValue("gold"));
        // The order row is looked up by uid so its order number can be compared with the records
        // screen.
        JSONObject order = server.store.find("orders", "uid", uid);
        assertEquals("13800000000", order.getString("tel"));

        button(shop, R.id.record).performClick();
        Activity records = Robolectric.buildActivity(ShopList.class, next(shop)).setup().get();
        waitFor("my records", () -> texts(list(records), R.id.title).contains("庐江特产礼盒"));
        // The new order is the first record and has not yet been exchanged.
        assertEquals("未兑换", texts(list(records), R.id.status).get(0));
        assertEquals(order.getString("ordernum"), texts(list(records), R.id.ordernum).get(0));
    }

    /**
     * Uses the same scroll-and-bind walk as texts, but returns the whole row of the first position
     * whose text equals the given text exactly, so the caller clicks the row and not only the
     * label. If no position matches, it throws an AssertionError naming the text, which fails the
     * test.
     */
    static View rowOf(RecyclerView rv, int id, String text) {
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            layout(rv, 800);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
            View v = h == null ? null : h.itemView.findViewById(id);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return h.itemView;
        }
        throw new AssertionError("no row showing " + text);
    }

    @Test
    public void flashSaleOpensItsGoodsAndNoticesLoadMore() {
        signIn("mall_g2");
        // Seven winners are added so the notices need more than one page: mall_n7 appears on the
        // first page and mall_n1 only arrives with a later load.
        for (int i = 1; i <= 7; i++) {
            JSONObject w = new JSONObject();
            w.put("luckyuname", "mall_n" + i);
            w.put("awardname", "雨伞");
            w.put("awardtype", true);
            server.store.add("winners", w);
        }
        Activity shop = mall();
        button(shop, R.id.time_limit).performClick();
        Activity flash = Robolectric.buildActivity(ShopList.class, next(shop)).setup().get();
        // The flash sale lists exactly three goods.
        waitFor("the flash sale", () -> texts(list(flash), R.id.shopname).size() == 3);
        rowOf(list(flash), R.id.shopname, "限时抢购：台灯").performClick();
        // The row passes its Goods object, and its pid identifies which product the detail screen
        // would open.
        assertEquals("102", ((Goods) next(flash).getSerializableExtra("goods")).getPid());

        button(shop, R.id.notice).performClick();
        Activity notices = Robolectric.buildActivity(ShopList.class, next(shop)).setup().get();
        waitFor("the notices", () -> texts(list(notices), R.id.name).contains("mall_n7"));
        assertFalse(texts(list(notices), R.id.name).contains("mall_n1"));
        // The first notice's place label is checked against the scratch-card wording.
        assertEquals("刮刮乐中", texts(list(notices), R.id.place).get(0));
        // a load-more that fails ends its spinner, and the next one loads
        Server.Api own = server.on("mall/notice", DOWN);
        try {
            scrollToEnd(list(notices), 800);
            // The list's private loadingMore flag must go false again, or the list could never
            // load more after the failure.
            waitFor("the load-more to end", () -> !(Boolean) field(list(notices), "loadingMore"));
        } finally {
            server.on("mall/notice", own);
        }
        // With the endpoint back, a second scroll must load the remaining notices, proving the
        // failed attempt left nothing stuck.
        scrollToEnd(list(notices), 800);
        waitFor("the next notices", () -> texts(list(notices), R.id.name).contains("mall_n1"));
    }

    /** Whether the list's pull-to-refresh row still shows it is refreshing. */
    static boolean refreshing(Activity a) {
        // The refresh row's label reads 正在刷新 only while a refresh is in progress, so any other
        // text counts as finished.
        return "正在刷新".equals(((TextView) field(list(a), "refreshView")).getText().toString());
    }

    @Test
    public void mallListsStopRefreshingWhenTheServerFails() {
        signIn("mall_g5");
        Activity shop = mall();
        // paths and buttons are paired by index: each header button opens a ShopList that loads
        // from the path at the same index.
        String[] paths = {"mall/productDiscount", "mall/payRecord", "mall/notice"};
        int[] buttons = {R.id.time_limit, R.id.record, R.id.notice};
        for (int i = 0; i < paths.length; i++) {
            Server.Api own = server.on(paths[i], DOWN);
            try {
                button(shop, buttons[i]).performClick();
                Activity failed = Robolectric.buildActivity(ShopList.class, next(shop)).setup().get();
                // Each list must leave its refreshing state even though its only request failed.
                waitFor("the refresh to end after " + paths[i] + " failed", () -> !refreshing(failed));
            } finally {
                server.on(paths[i], own);
            }
        }
    }

    /** The prizes a user drew today, in order. */
    static List<JSONObject> draws(String uid, String typeid) {
        // Draws are matched on both uid and typeid. In these tests typeid "0" is the wheel and "1"
        // the scratch card.
        return server.store.filter("draws", d -> uid.equals(d.getString("uid")) && typeid.equals(d.getString("typeid")));
    }

    static JSONObject award(JSONObject draw) {
        // Prizes live in a table named after the draw's type, so typeid "0" with awardid "101" is
        // looked up in award0.
        return server.store.find("award" + draw.getString("typeid"), "awardid", draw.getString("awardid"));
    }

    @Test
    public void wheelSpinsToTheServersDrawRecordsWinsAndStopsAtTheDailyLimit() throws Exception {
        String uid = signIn("mall_g3");
        Activity shop = mall();
        button(shop, R.id.zhuan).performClick();
        Activity wheel = Robolectric.buildActivity(DaZhuanPan.class, next(shop)).setup().get();
        String rules = shadowOf((WebView) wheel.findViewById(R.id.webView)).getLastLoadedUrl();
        // The rules page is addressed by user and typeid 0.
        assertEquals(ConstantUtil.BASE_URL + "mall/award_explain?user_id=" + uid + "&typeid=0", rules);
        // Opening the wheel already records one draw before any tap, which is why the rules page
        // then reports one of three uses spent.
        waitFor("the first draw", () -> draws(uid, "0").size() == 1);
        // Lets the rules reply and the opening draw finish on the main looper before the page is
        // fetched.
        settle();
        assertTrue(new String(get(rules), StandardCharsets.UTF_8).contains("每人每天可玩3次，今天已用1次"));

        // Expected gold is summed from the prizes drawn. With prizes worth 10, nothing and 5, for
        // example, the user should end with 15.
        int gold = 0;
        for (int spin = 0; spin < 3; spin++) {
            // The toast count is taken before the tap so the wait ends on the toast this spin
            // produces.
            int toasts = ShadowToast.shownToastCount();
            wheel.findViewById(R.id.iv_swtich).performClick();
            waitFor("the wheel to stop", () -> {
                // Each poll advances the main looper by a second so the spin animation can run to
                // its end.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return ShadowToast.shownToastCount() > toasts;
            });
            // The toast of the spin with index spin must match the draw the server recorded at
            // that index.
            JSONObject won = award(draws(uid, "0").get(spin));
            // isentity "2" marks a no-win prize: it gets the encouragement toast and adds no gold.
            boolean none = "2".equals(won.getString("isentity"));
            assertEquals(none ? "不要灰心，加油！再接再厉" : "恭喜你，抽中了" + won.getString("awardname"), ShadowToast.getTextOfLatestToast());
            gold += none ? 0 : won.getIntValue("awarddollar");
        }
        // The sum is copied into an effectively final local so the lambda can read it.
        int wins = gold;
        waitFor("the wins recorded", () -> server.store.user(uid).getIntValue("gold") == wins);
        wheel.findViewById(R.id.iv_swtich).performClick();
        // A fourth tap is refused with the daily-limit toast and must not record another draw.
        toast("您今日的次数已达上限，请明日再来");
        assertEquals(3, draws(uid, "0").size());
    }

    /** Taps the wheel's button and waits until the wheel stands still again. */
    static void spin(Activity wheel) {
        // A tap must start the wheel at once, so the assertion fails if the wheel ignores the tap.
        // The looper is then advanced a second at a time until the dial reports it has stopped.
        LuckyDial dial = (LuckyDial) wheel.findViewById(R.id.LuckyPan);
        click(wheel.findViewById(R.id.iv_swtich));
        assertTrue(dial.isRunning());
        waitFor("the wheel to stop", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return !dial.isRunning();
        });
    }

    @Test
    public void wheelStopsWhenADrawFailsOrIsNotOnItAndSaysWhenAWinIsNotRecorded() throws Exception {
        String uid = signIn("mall_g6");
        Activity shop = mall();
        button(shop, R.id.zhuan).performClick();
        Intent open = next(shop);
        // The draw endpoint fails from before the wheel opens, so the opening draw fails too. The
        // original handler is kept for the later steps and for finally.
        Server.Api draw = server.on("mall/award_random", DOWN);
        JSONObject added = new JSONObject();
        JSONObject ten = server.store.find("award0", "awardid", "101");
        // The prize's original odds are saved so finally can restore them after the test forces
        // this prize to win.
        String odds = ten.getString("probability");
        Server.Api record = null;
        try {
            Activity wheel = Robolectric.buildActivity(DaZhuanPan.class, open).setup().get();
            settle();
            // an error reply, then a page that is not JSON
            spin(wheel);
            server.on("mall/award_random", r -> "<html><body>502 Bad Gateway</body></html>");
            spin(wheel);
            assertEquals(0, draws(uid, "0").size());

            // a prize the server added after the mall was opened is not on the wheel
            server.on("mall/award_random", draw);
            added.put("awardid", "199");
            added.put("awardname", "新奖品");
            // A probability of 1000000 makes the server pick this prize, which the wheel never
            // loaded because it was added after the wheel opened.
            added.put("probability", "1000000");
            added.put("isentity", "1");
            server.store.add("award0", added);
            spin(wheel);
            assertEquals("199", draws(uid, "0").get(0).getString("awardid"));
            // Removing it makes later draws fall back to the prizes the wheel knows.
            server.store.table("award0").remove(added);

            // a win whose record fails
            ten.put("probability", "1000000");
            record = server.on("mall/award_record", DOWN);
            spin(wheel);
            // This is the second draw of the test, after the 199 one.
            assertEquals("101", draws(uid, "0").get(1).getString("awardid"));
            toast("上传失败");

            // the page is left while the wheel waits for the draw
            server.on("mall/award_record", record);
            // The latch holds the server's draw reply until the wheel's activity has been
            // destroyed. This tests that a reply arriving after the page is gone does not break
            // the app.
            CountDownLatch drawn = new CountDownLatch(1);
            server.on("mall/award_random", r -> {
                drawn.await(10, TimeUnit.SECONDS);
                return draw.handle(r);
            });
            ActivityController<DaZhuanPan> left = Robolectric.buildActivity(DaZhuanPan.class, open).setup();
            settle();
            click(left.get().findViewById(R.id.iv_swtich));
            left.pause().stop().destroy();
            drawn.countDown();
            // Three draws in all: prize 199, prize 101 and this late one.
            waitFor("the draw", () -> draws(uid, "0").size() == 3);
            // Two rounds of settling give the late reply time to reach the main looper of the
            // destroyed activity.
            settle();
            settle();
        } finally {
            server.on("mall/award_random", draw);
            // remove is repeated here in case the test failed before the earlier removal.
            server.store.table("award0").remove(added);
            ten.put("probability", odds);
            if (record != null) server.on("mall/award_record", record);
        }
    }

    /** Lets the app take in the answers already sent (they arrive on the main looper). */
    static void settle() throws InterruptedException {
        // Ten rounds of idling the main looper with 50 ms sleeps, about half a second in all. This
        // lets replies sent from other threads be posted and then run.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Draws a finger over the whole card, row by row. */
    static void scratch(View card) {
        // All events share one timestamp. The finger goes down at the top-left, then moves in rows
        // 10 pixels apart, alternating between the right edge and x 0: y 0 goes to the width, y 10
        // to 0, y 20 to the width, and so on. It lifts at the bottom-left.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // If the card is not laid out its height is 0 and only the move at y 0 is sent, which is
        // why callers lay the root out first.
        for (int y = 0; y <= card.getHeight(); y += 10) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 10) % 2 == 0 ? card.getWidth() : 0, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
    }

    @Test
    public void scratchCardShowsTheServersDrawAndRecordsIt() throws Exception {
        String uid = signIn("mall_g4");
        Activity shop = mall();
        button(shop, R.id.guagua).performClick();
        Intent open = next(shop);
        // the card draws once each time it opens
        ActivityController<GuaGuale> card = Robolectric.buildActivity(GuaGuale.class, open).create();
        View guaguaka = card.get().findViewById(R.id.guaguaka);
        card.start().postCreate(null).resume().visible().topActivityResumed(true);
        waitFor("the card's draw", () -> draws(uid, "1").size() == 1);
        JSONObject won = award(draws(uid, "1").get(0));
        // The card's private mText must become the drawn prize's name before scratching means
        // anything.
        waitFor("the card's prize", () -> won.getString("awardname").equals(field(guaguaka, "mText")));
        settle();
        // Settling and checking the count again proves the opening made exactly one draw.
        assertEquals(1, draws(uid, "1").size());
        int toasts = ShadowToast.shownToastCount();
        layout(guaguaka.getRootView(), 800);
        scratch(guaguaka);
        boolean none = "2".equals(won.getString("isentity"));
        // Scratching the whole card must raise exactly one toast.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // A no-win prize shows its bare name; a win is prefixed with the congratulation.
        assertEquals(none ? won.getString("awardname") : "恭喜你，获得了" + won.getString("awardname"), ShadowToast.getTextOfLatestToast());
        if (!none) {
            waitFor("the win recorded", () -> !server.store.filter("winners", w -> uid.equals(w.getString("uid"))).isEmpty());
        }

        // a win whose record fails
        JSONObject five = server.store.find("award1", "awardid", "201");
        // Prize 201 is forced to win, as on the wheel, and its odds are restored in finally.
        String odds = five.getString("probability");
        five.put("probability", "1000000");
        Server.Api record = server.on("mall/award_record", DOWN);
        try {
            Activity again = Robolectric.buildActivity(GuaGuale.class, open).setup().get();
            View second = again.findViewById(R.id.guaguaka);
            // This new card drew prize 201, whose name is 5庐币.
            waitFor("the card's second prize", () -> "5庐币".equals(field(second, "mText")));
            layout(second.getRootView(), 800);
            scratch(second);
            assertEquals("恭喜你，获得了5庐币", ShadowToast.getTextOfLatestToast());
            toast("上传失败");
        } finally {
            five.put("probability", odds);
            server.on("mall/award_record", record);
        }

        // logged out: the draw is refused and the app asks for a login; scratching the blank card does nothing
        PreUtil.putString(RuntimeEnvironment.getApplication(), "uid", "0");
        Activity out = Robolectric.buildActivity(GuaGuale.class, open).setup().get();
        // Opening the card then starts LoginActivity instead of showing a prize.
        next(out, LoginActivity.class);
        toasts = ShadowToast.shownToastCount();
        View blank = out.findViewById(R.id.guaguaka);
        layout(blank.getRootView(), 800);
        scratch(blank);
        // Scratching the blank card raises no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
