/*
 * Robolectric tests that drive the app's forum screens (home feed, sections tab, find tab, section
 * tabs, list screens, search and the grid screens) against the shared `server`, whose `store`
 * tables the tests seed and then inspect. The `thread` and `row` helpers add rows to the store
 * before a screen is built. A test then builds an activity, waits until its list shows a given
 * text, taps views found by their text through `text`, `tap` and `item`, and checks the intents
 * started and the store's contents. The store and the static `last` activity persist from one call
 * to the next, so tests use their own title prefixes, and some undo what they added.
 */
package king.expand.ljwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import king.expand.ljwx.activity.AdvertiseActivity;
import king.expand.ljwx.activity.BlockActivity;
import king.expand.ljwx.activity.DetailActivity;
import king.expand.ljwx.activity.DivActivity;
import king.expand.ljwx.activity.FastDetail;
import king.expand.ljwx.activity.ForumActivity;
import king.expand.ljwx.activity.ListActivity;
import king.expand.ljwx.activity.MainActivity;
import king.expand.ljwx.activity.PeopleActivity;
import king.expand.ljwx.activity.PublishActivity;
import king.expand.ljwx.activity.SearchActivity;
import king.expand.ljwx.activity.VoteActivity;
import king.expand.ljwx.activity.WebActivity;
import king.expand.ljwx.activity.WelcomeActivity;
import king.expand.ljwx.app.App;
import king.expand.ljwx.entity.NewsEntity;
import king.expand.ljwx.fragment.DivFragment;
import king.expand.ljwx.fragment.FindFragment;
import king.expand.ljwx.fragment.FragmentFour;
import king.expand.ljwx.fragment.FragmentOne;
import king.expand.ljwx.fragment.FragmentThree;
import king.expand.ljwx.fragment.FragmentTwo;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;
import ljwx.server.Server;
import ljwx.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Home feed, sections, the find tab, a section's tabs, the list screens, search, and the forum / section / web screens. */
public class ForumTest extends AppTest {

    /**
     * Adds one thread to the store and returns the stored object, so callers can chain more fields
     * onto it. The tid comes from the store's next id for `threads`, and pid copies it. The author
     * name is read from the user row for uid, so that user must exist, as it does after signIn.
     * Each value is kept as a string, and dateline decides where the post sorts among the others.
     */
    static JSONObject thread(String title, String fid, String uid, long dateline) {
        JSONObject t = new JSONObject();
        t.put("tid", server.store.nextId("threads", "tid"));
        t.put("pid", t.getString("tid"));
        // Flat key, value pairs read two at a time by the loop below, so the array must keep an
        // even length or `kv[i + 1]` goes out of bounds.
        String[] kv = {"fid", fid, "typeid", "0", "authorid", uid, "author", server.store.user(uid).getString("username"),
                "title", title, "message", title, "pics", "", "img", "", "dateline", "" + dateline, "views", "0", "replys", "0"};
        for (int i = 0; i < kv.length; i += 2) t.put(kv[i], kv[i + 1]);
        return server.store.add("threads", t);
    }

    /**
     * Store.now() as a number, so tests can offset datelines: `now() + 100 + i` makes later values
     * of i the newer posts.
     */
    static long now() {
        return Long.parseLong(Store.now());
    }

    /** The first TextView under root showing text, or null. */
    static TextView text(View root, String text) {
        // Depth-first search in child order that matches the whole displayed string exactly, not a
        // substring, so "forum_home帖1" does not match "forum_home帖12".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing text, or the nearest ancestor that handles taps. */
    static void tap(View root, String text) {
        View v = text(root, text);
        // The assertion message is the text itself, so a failing tap names the label that was not
        // on screen.
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The list row (a child of list) that shows text. */
    static View item(View list, String text) {
        View v = text(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    @Test
    public void homeFeedLoadsMoreAndGreysAReadPostAndDropsADeletedOne() {
        String uid = signIn("forum_home");
        // Twelve posts in section 437 with ascending datelines, so 帖12 is the newest; the first
        // page ends before 帖2, and 帖1 only appears after a load-more.
        for (int i = 1; i <= 12; i++) thread("forum_home帖" + i, "437", uid, now() + 100 + i);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page is the first fragment the main activity's fragment manager holds after
        // setup.
        Fragment index = main.getSupportFragmentManager().getFragments().get(0);
        XRecyclerView rv = (XRecyclerView) index.getView().findViewById(R.id.xreclerview);
        // Calling layout inside the condition binds rows that arrived since the last check, so the
        // text search sees them.
        waitFor("the home feed", () -> { layout(rv); return text(rv, "forum_home帖12") != null; });
        assertEquals("庐江论坛", ((TextView) index.getView().findViewById(R.id.title)).getText().toString());
        assertNull(text(rv, "forum_home帖2"));
        ((XRecyclerView.LoadingListener) index).onLoadMore();
        waitFor("the next page", () -> { layout(rv); return text(rv, "forum_home帖1") != null; });

        tap(rv, "forum_home帖12");
        Intent open = next(main, DetailActivity.class);
        assertEquals("forum_home帖12", ((NewsEntity) open.getSerializableExtra("news")).getTitle());
        // Result code 3 with no data marks the opened post as read, and the test expects its title
        // to turn gray while 帖11 stays black.
        shadowOf(main).receiveResult(open, 3, null);
        layout(rv);
        assertEquals(main.getResources().getColor(R.color.gray), text(rv, "forum_home帖12").getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.black), text(rv, "forum_home帖11").getCurrentTextColor());

        tap(rv, "forum_home帖11");
        // Result code 5 makes the feed drop the opened row: 帖11 disappears and its neighbour 帖10
        // stays.
        shadowOf(main).receiveResult(next(main, DetailActivity.class), 5, null);
        layout(rv);
        assertNull(text(rv, "forum_home帖11"));
        assertNotNull(text(rv, "forum_home帖10"));
    }

    @Test
    public void homeHeaderOpensAdvertsGridSectionsVoteShopAndInvite() throws Exception {
        // an advert without a link, for this test only
        JSONObject plain = server.store.add("advers", JSONObject.parseObject("{\"adver_id\": 4, \"adver_title\": \"无链接广告\", \"adver_pic\": \"" + server.base() + "files/adver1.png\", \"adver_first\": \"0\"}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment index = main.getSupportFragmentManager().getFragments().get(0);
        XRecyclerView rv = (XRecyclerView) index.getView().findViewById(R.id.xreclerview);
        waitFor("the home header", () -> { layout(rv); return text(rv, "本地活动") != null; });

        tap(rv, "无链接广告");
        assertNull(shadowOf(main).getNextStartedActivity());
        // a refresh draws the header again with one banner page for each advert
        Object home = field(index, "adapter"), banner = field(home, "adapter"), adverts = field(home, "vplist");
        ((XRecyclerView.LoadingListener) index).onRefresh();
        // `adverts` holds the old list reference, so the wait ends once the refresh has replaced
        // the list, compared by identity.
        waitFor("the refresh", () -> field(home, "vplist") != adverts);
        layout(rv);
        // After the refresh, the advert list and the banner's page views both hold three entries,
        // one page per advert.
        assertEquals(3, ((List<?>) field(home, "vplist")).size());
        assertEquals(3, ((List<?>) field(banner, "views")).size());
        // Removed again because the store is shared, so later tests see the adverts they expect.
        server.store.table("advers").remove(plain);

        tap(rv, "本地活动");
        // The 本地活动 advert opens thread 16 in DetailActivity, while 商城上新 opens the mall product
        // page in WebActivity.
        NewsEntity advertised = (NewsEntity) next(main, DetailActivity.class).getSerializableExtra("news");
        assertEquals("16", advertised.getTid());
        assertEquals("周末冶父山徒步活动", advertised.getTitle());
        tap(rv, "商城上新");
        Intent web = next(main, WebActivity.class);
        assertEquals(ConstantUtil.BASE_URL + "mall/product?pid=1", web.getStringExtra("url"));

        // Header grid entries open DivActivity with the section's type and fid, for example type
        // "2" and fid "324" for 近期活动.
        tap(rv, "近期活动");
        Intent div = next(main, DivActivity.class);
        assertEquals("2", div.getStringExtra("type"));
        assertEquals("324", div.getStringExtra("fid"));
        tap(rv, "庐江杂谈");
        assertEquals("437", next(main, DivActivity.class).getStringExtra("fid"));

        rv.findViewById(R.id.vote_layout).performClick();
        Intent vote = next(main, VoteActivity.class);
        assertEquals("3", vote.getStringExtra("actid"));
        assertEquals("7", vote.getStringExtra("rid"));
        // The expected vote URL carries rid 7 and actid 3 and an empty nickname; no signIn call
        // precedes it in this test.
        assertEquals(ConstantUtil.BASE_URL + "wx/home?rid=7&actid=3&nickname=", vote.getStringExtra("url"));

        rv.findViewById(R.id.invite_rel).performClick();
        next(main, king.expand.ljwx.activity.InviteActivity.class);
        rv.findViewById(R.id.shop_rel).performClick();
        next(main, king.expand.ljwx.activity.ShopActivity.class);
    }

    /** A post with two pictures shows in the home feed and in its section's list. */
    @Test
    public void aPostWithTwoPicturesShowsInTheHomeFeedAndItsSection() {
        String uid = signIn("forum_two");
        // img holds two picture URLs joined by a comma, giving the post two pictures.
        thread("forum_two两张图", "437", uid, now() + 1000).put("img", server.base() + "files/post1.png," + server.base() + "files/post2.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.xreclerview);
        waitFor("the home feed", () -> { layout(home); return text(home, "forum_two两张图") != null; });
        // The same extras the app passes to a section screen: type "1", the title and fid 437.
        Intent intent = new Intent().putExtra("type", "1").putExtra("title", "庐江杂谈").putExtra("fid", "437");
        View all = page(Robolectric.buildActivity(DivActivity.class, intent).setup().get(), FragmentOne.class);
        waitFor("the section's posts", () -> { layout(all); return text(all, "forum_two两张图") != null; });
    }

    @Test
    public void dailySignInAsksALoggedOutUserToLogInAndCountsOnceADay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XRecyclerView rv = (XRecyclerView) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.xreclerview);
        // Waits until the header with the sign-in button has been bound into the list.
        waitFor("the home header", () -> { layout(rv); return rv.findViewById(R.id.sign_rel) != null; });
        rv.findViewById(R.id.sign_rel).performClick();
        // While logged out, the tap shows a fragment tagged "login" instead of signing in.
        waitFor("the login prompt", () -> main.getSupportFragmentManager().findFragmentByTag("login") != null);

        String uid = signIn("forum_sign");
        rv.findViewById(R.id.sign_rel).performClick();
        toast("签到成功");
        // The store records today's date as yyyy-MM-dd in the user's signdate.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), server.store.user(uid).getString("signdate"));
        rv.findViewById(R.id.sign_rel).performClick();
        // A second tap on the same day only shows the already-signed toast.
        toast("今天已经签到过了哦");
    }

    @Test
    public void sectionsTabFollowsAndUnfollowsASectionAndOpensIt() {
        String uid = signIn("forum_follow");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the sections tab, then opens the 庐江论坛 group to list its sections.
        click(main.findViewById(R.id.main_div));
        View div = fragment(main, DivFragment.class).getView();
        waitFor("the section groups", () -> text(div, "庐江论坛") != null);
        tap(div, "庐江论坛");
        waitFor("the group's sections", () -> { layout(div); return text(div, "庐江杂谈") != null; });
        // The follow button is found inside the row that holds the section name.
        View row = (View) text(div, "庐江杂谈").getParent();
        TextView follow = (TextView) row.findViewById(R.id.attention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        toast("关注成功");
        assertEquals("已关注", follow.getText().toString());
        // Following adds exactly one row for this uid to `forum_follows`.
        assertEquals(1, server.store.filter("forum_follows", f -> f.getString("uid").equals(uid)).size());

        Intent mine = new Intent(main, ListActivity.class).putExtra("title", "我的版块");
        // The "我的版块" list shows followed sections, and tapping one opens that section's fid.
        ListActivity list = Robolectric.buildActivity(ListActivity.class, mine).setup().get();
        waitFor("my sections", () -> { layout(list.findViewById(R.id.xreclerview)); return text(list.findViewById(R.id.xreclerview), "庐江杂谈") != null; });
        tap(list.findViewById(R.id.xreclerview), "庐江杂谈");
        assertEquals("437", next(list, DivActivity.class).getStringExtra("fid"));

        // The section rows are laid out again before the row is looked up a second time.
        layout(div);
        ((View) text(div, "庐江杂谈").getParent()).findViewById(R.id.attention).performClick();
        toast("取消关注成功");
        // Unfollowing removes the user's follow row, leaving none.
        assertTrue(server.store.filter("forum_follows", f -> f.getString("uid").equals(uid)).isEmpty());
        tap(div, "社会资讯");
        Intent open = next(main, DivActivity.class);
        assertEquals("217", open.getStringExtra("fid"));
        assertEquals("社会资讯", open.getStringExtra("title"));
    }

    @Test
    public void findTabOpensEachListWithItsTitleAndPublishAsksForALogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_search));
        View find = fragment(main, FindFragment.class).getView();
        // Each tile is a view id, the activity it must start and the title extra that activity
        // receives.
        Object[][] tiles = {{R.id.around, PeopleActivity.class, "周边用户"}, {R.id.tuijian, PeopleActivity.class, "推荐用户"},
                {R.id.activity, ListActivity.class, "活动"}, {R.id.special, ListActivity.class, "专题"},
                {R.id.around_card, ListActivity.class, "周边帖子"}, {R.id.news, ListActivity.class, "新帖推荐"}, {R.id.photo1, ListActivity.class, "摄影"}};
        for (Object[] tile : tiles) {
            click(find.findViewById((Integer) tile[0]));
            assertEquals(tile[2], next(main, (Class<?>) tile[1]).getStringExtra("title"));
        }
        click(find.findViewById(R.id.search));
        next(main, SearchActivity.class);
        // Before signIn, publish opens LoginActivity; after signIn it opens PublishActivity with
        // type "post" and fid "0".
        click(find.findViewById(R.id.publish));
        next(main, king.expand.ljwx.activity.LoginActivity.class);
        signIn("forum_find");
        click(find.findViewById(R.id.publish));
        Intent publish = next(main, PublishActivity.class);
        assertEquals("post", publish.getStringExtra("type"));
        assertEquals("0", publish.getStringExtra("fid"));
    }

    /** The device's geocoder: every position lies in 庐江县城. */
    @Implements(Geocoder.class)
    public static class Place {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "庐江县城");
            return Collections.singletonList(address);
        }
    }

    /** Publishes a post from the find tab into 本地新闻. */
    static void publish(MainActivity main, String title) {
        // Needs main to be on the find tab and a user signed in, because a logged-out tap opens
        // LoginActivity instead.
        click(fragment(main, FindFragment.class).getView().findViewById(R.id.publish));
        PublishActivity p = Robolectric.buildActivity(PublishActivity.class, next(main, PublishActivity.class)).setup().get();
        // The block button is clicked again on each check until the latest dialog is a showing
        // AlertDialog.
        waitFor("the sections", () -> {
            click(p.findViewById(R.id.block));
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((EditText) p.findViewById(R.id.edit_title)).setText(title);
        ((EditText) p.findViewById(R.id.edit_content)).setText(title);
        click(p.findViewById(R.id.text_btn));
        // The post counts as published once the editor is finishing.
        waitFor(title, p::isFinishing);
    }

    @Test
    @Config(shadows = Place.class)
    public void nearbyPostsAreWhatTheAppPublishedNearestFirst() {
        signIn("forum_near");
        moveTo(117.28, 31.25);
        // With IS_FIRST set to "1", the welcome screen goes on to the advert screen, as
        // `next(welcome, AdvertiseActivity.class)` expects.
        PreUtil.putString(RuntimeEnvironment.getApplication(), "IS_FIRST", "1");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs the main looper for one second of clock time, so the welcome screen's delayed step
        // starts the next activity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Each screen is built from the intent the previous one started, so the app goes through
        // its real start-up path into MainActivity.
        Activity ad = Robolectric.buildActivity(AdvertiseActivity.class, next(welcome, AdvertiseActivity.class)).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(ad, MainActivity.class)).setup().get();
        click(main.findViewById(R.id.main_search));
        publish(main, "周边帖甲");
        moveTo(117.40, 31.40);
        publish(main, "周边帖乙");
        JSONObject first = server.store.find("threads", "title", "周边帖甲");
        // The first post stored the position where it was published, and the address from the
        // shadow geocoder was saved under "addr".
        assertEquals("117.28 31.25 庐江县城", first.getString("longitude") + " " + first.getString("latitude") + " " + PreUtil.getString(main, "addr", ""));
        // back near the first post: it comes first, though it is the older
        moveTo(117.29, 31.26);
        click(fragment(main, FindFragment.class).getView().findViewById(R.id.around_card));
        View rv = Robolectric.buildActivity(ListActivity.class, next(main, ListActivity.class)).setup().get().findViewById(R.id.xreclerview);
        waitFor("the nearby posts", () -> { layout(rv); return text(rv, "周边帖乙") != null; });
        // Child indices of the rows showing each post, left at -1 if absent. `near < far` with
        // `near >= 0` also requires 乙 to be found.
        int near = -1, far = -1;
        for (int i = 0; i < ((ViewGroup) rv).getChildCount(); i++) {
            if (text(((ViewGroup) rv).getChildAt(i), "周边帖甲") != null) near = i;
            if (text(((ViewGroup) rv).getChildAt(i), "周边帖乙") != null) far = i;
        }
        assertTrue(near + " " + far, near >= 0 && near < far);
    }

    static View page(DivActivity a, Class<? extends Fragment> type) {
        return fragment(a, type).getView();
    }

    @Test
    public void sectionTabsListAllNewestDigestAndTopPostsLoadMoreAndOpenOne() {
        String uid = signIn("forum_div");
        // Eleven posts in section 212, with 帖11 created last.
        for (int i = 1; i <= 11; i++) thread("forum_div帖" + i, "212", uid, now() + i);
        // A reply to 帖1 dated after every post makes 帖1 the most recently replied thread, so the
        // all tab lists it first and 帖2, the oldest untouched post, falls off the first page.
        row("posts", "pid", server.store.nextId("posts", "pid"), "tid", server.store.find("threads", "title", "forum_div帖1").getString("tid"), "authorid", uid, "dateline", "" + (now() + 100));
        // Only 帖3 is digest and only 帖5 is pinned, so the digest tab must omit 帖4 and the top tab
        // must omit 帖3.
        server.store.find("threads", "title", "forum_div帖3").put("digest", "1");
        server.store.find("threads", "title", "forum_div帖5").put("displayorder", "1");
        Intent intent = new Intent().putExtra("type", "1").putExtra("title", "诗词歌赋").putExtra("fid", "212");
        DivActivity div = Robolectric.buildActivity(DivActivity.class, intent).setup().get();
        // For type "1" the third tab is labelled 精华.
        assertEquals("精华", ((TextView) div.findViewById(R.id.radio3)).getText().toString());
        View all = page(div, FragmentOne.class), newest = page(div, FragmentTwo.class);
        waitFor("all posts, latest reply first", () -> { layout(all); return text(all, "forum_div帖1") != null; });
        assertNull(text(all, "forum_div帖2"));
        ((XRecyclerView.LoadingListener) fragment(div, FragmentOne.class)).onLoadMore();
        waitFor("the next page", () -> { layout(all); return text(all, "forum_div帖2") != null; });
        // The newest tab sorts by creation, so 帖11 shows and 帖1 is not on its first page.
        waitFor("newest posts", () -> { layout(newest); return text(newest, "forum_div帖11") != null; });
        assertNull(text(newest, "forum_div帖1"));

        click(div.findViewById(R.id.radio3));
        View digest = page(div, FragmentThree.class);
        waitFor("digest posts", () -> { layout(digest); return text(digest, "forum_div帖3") != null; });
        assertNull(text(digest, "forum_div帖4"));
        click(div.findViewById(R.id.radio4));
        View top = page(div, FragmentFour.class);
        waitFor("top posts", () -> { layout(top); return text(top, "forum_div帖5") != null; });
        assertNull(text(top, "forum_div帖3"));

        tap(all, "forum_div帖4");
        Intent open = next(div, DetailActivity.class);
        assertEquals("forum_div帖4", ((NewsEntity) open.getSerializableExtra("news")).getTitle());
        // Result code 5 removes the opened post from the all tab, as it does in the home feed.
        shadowOf(div).receiveResult(open, 5, null);
        layout(all);
        assertNull(text(all, "forum_div帖4"));

        // Type "4" with fid 378 is the 信息汇集 section; its first tab shows only 转让 posts, so the
        // ride-share post must be absent.
        Intent info = new Intent().putExtra("type", "4").putExtra("title", "信息汇集").putExtra("fid", "378");
        DivActivity assembly = Robolectric.buildActivity(DivActivity.class, info).setup().get();
        View sale = page(assembly, FragmentOne.class);
        waitFor("转让 posts", () -> { layout(sale); return text(sale, "转让九成新电动车") != null; });
        assertNull(text(sale, "周五庐江到合肥顺风车"));
    }

    /** A pull that fails keeps the rows shown, and the next load-more goes on after them instead of adding the first page again. */
    @Test
    public void aFailedRefreshKeepsThePageThatLoadMoreAsksFor() {
        String uid = signIn("forum_down");
        // Every post is both digest and pinned, so each of the four tabs has eleven rows: ten on
        // the first page and one more after a load-more.
        for (int i = 1; i <= 11; i++) thread("forum_down帖" + i, "213", uid, now() + i).fluentPut("digest", "1").fluentPut("displayorder", "1");
        Intent intent = new Intent().putExtra("type", "1").putExtra("title", "散文随笔").putExtra("fid", "213");
        DivActivity div = Robolectric.buildActivity(DivActivity.class, intent).setup().get();
        int[] tabs = {R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4};
        List<Class<? extends Fragment>> pages = List.of(FragmentOne.class, FragmentTwo.class, FragmentThree.class, FragmentFour.class);
        for (int p = 0; p < tabs.length; p++) {
            click(div.findViewById(tabs[p]));
            XRecyclerView rv = (XRecyclerView) page(div, pages.get(p)).findViewById(R.id.xreclerview);
            // The item count minus 2 leaves out the two extra rows the wrapping adapter adds
            // beyond the posts.
            waitFor("the first page", () -> rv.getAdapter().getItemCount() - 2 == 10);
            // `server.on` returns the previous handler, which is kept so the real answer can be
            // restored once the DOWN refresh has failed.
            Server.Api own = server.on("forum/classify_info", DOWN);
            rv.setRefreshing(true);
            waitFor("the failed refresh", () -> !(Boolean) field(rv, "refreshing"));
            server.on("forum/classify_info", own);
            // The scroll to the end starts the load-more, which must add only the eleventh post; a
            // repeated first page would give more than 11.
            scrollToEnd(rv, 400);
            waitFor("the load-more", () -> !(Boolean) field(rv, "loadingMore"));
            assertEquals(11, rv.getAdapter().getItemCount() - 2);
        }
    }

    /**
     * Builds a ListActivity and stores it in `last`, so callers can reach its title and buttons;
     * each call replaces the previous one.
     */
    static View list(String title, String uid) {
        Intent intent = new Intent().putExtra("title", title).putExtra("uid", uid);
        last = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        return last.findViewById(R.id.xreclerview);
    }

    static ListActivity last;

    @Test
    public void listScreensShowTheirRows() {
        String uid = signIn("forum_list");
        thread("forum_list我的帖", "437", uid, now() + 1);
        JSONObject reply = new JSONObject();
        reply.put("pid", server.store.nextId("posts", "pid"));
        // The reply is on thread 12, so 我的回复 and TA的回复 must show that thread's title, 庐江老街的故事.
        for (String[] kv : new String[][]{{"tid", "12"}, {"authorid", uid}, {"message", "好"}, {"dateline", Store.now()}}) reply.put(kv[0], kv[1]);
        server.store.add("posts", reply);
        // Each pair is a list title and one row that list must show for this user.
        String[][] lists = {{"庐江文艺", "诗词歌赋"}, {"摄影", "风光摄影"}, {"摄影之窗", "人像摄影"}, {"专题", "庐江美食专题"},
                {"活动", "周末冶父山徒步活动"}, {"新帖推荐", "forum_list我的帖"},
                {"我的发表", "forum_list我的帖"}, {"我的回复", "庐江老街的故事"}, {"TA的发表", "forum_list我的帖"}, {"TA的回复", "庐江老街的故事"}};
        for (String[] l : lists) {
            View rv = list(l[0], uid);
            assertEquals(l[0], ((TextView) last.findViewById(R.id.title)).getText().toString());
            waitFor(l[0], () -> { layout(rv); return text(rv, l[1]) != null; });
        }
        // For these titles one answer returns the whole list, so a load-more shows its spinner and
        // then adds no rows.
        for (String title : new String[]{"庐江文艺", "摄影", "摄影之窗", "专题"}) { // one answer holds the whole list
            RecyclerView rv = (RecyclerView) list(title, uid);
            waitFor(title, () -> rv.getAdapter().getItemCount() > 2);
            int rows = rv.getAdapter().getItemCount();
            scrollToEnd(rv, 20);
            assertTrue(title, (boolean) field(rv, "loadingMore"));
            waitFor(title + "'s load-more", () -> !(boolean) field(rv, "loadingMore"));
            assertEquals(title, rows, rv.getAdapter().getItemCount());
        }
        View past = list("活动", uid);
        waitFor("活动", () -> { layout(past); return text(past, "周末冶父山徒步活动") != null; });
        // The 活动 list is expected to leave out 元宵灯会志愿者招募.
        assertNull(text(past, "元宵灯会志愿者招募"));
        tap(past, "周末冶父山徒步活动");
        assertEquals("16", ((NewsEntity) next(last, DetailActivity.class).getSerializableExtra("news")).getTid());
    }

    @Test
    public void shortcutsOpenTheTappedCategoryWhoseEntriesPageAndDial() {
        View rv = list("快速通道", null);
        waitFor("the categories", () -> { layout(rv); return text(rv, "医疗卫生") != null; });
        // The category row shows how many phone entries it holds, here 11.
        assertNotNull(text(rv, "电话信息量：11"));
        tap(rv, "医疗卫生");
        Intent open = next(last, FastDetail.class);
        assertEquals("医疗卫生", open.getStringExtra("title"));
        // Tapping a category passes its title and its hid, 2 for 医疗卫生.
        assertEquals("2", open.getStringExtra("hid"));

        FastDetail phones = Robolectric.buildActivity(FastDetail.class, new Intent().putExtra("title", "便民热线").putExtra("hid", "1")).setup().get();
        View entries = phones.findViewById(R.id.xreclerview);
        waitFor("the entries", () -> { layout(entries); return text(entries, "供电服务") != null; });
        // The first page for hid 1 ends before 开锁服务, which only the load-more brings.
        assertNull(text(entries, "开锁服务"));
        ((XRecyclerView.LoadingListener) phones).onLoadMore();
        waitFor("the next page", () -> { layout(entries); return text(entries, "开锁服务") != null; });
        item(entries, "供水服务").findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(phones).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone button in the 供水服务 row starts a dial intent for that entry's number, without
        // placing the call.
        assertEquals("tel:0551-00000002", dial.getDataString());
    }

    /**
     * Same key, value pairing as in thread, but no id is generated: callers supply every field,
     * ids included.
     */
    static JSONObject row(String table, String... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put(kv[i], kv[i + 1]);
        return server.store.add(table, o);
    }

    @Test
    public void favouritesAreDeletedBySelectionAndATappedDraftOpensInTheEditor() {
        String uid = signIn("forum_fav");
        for (int i = 1; i <= 3; i++) {
            JSONObject t = thread("forum_fav帖" + i, "437", uid, now());
            row("favorites", "favid", server.store.nextId("favorites", "favid"), "uid", uid, "tid", t.getString("tid"), "title", t.getString("title"), "dateline", "" + (now() + i));
            // Draft tids come from the threads id sequence, so a draft never shares a tid with a
            // stored thread.
            row("drafts", "tid", server.store.nextId("threads", "tid"), "pid", "0", "uid", uid, "fid", "437", "title", "forum_fav草稿" + i, "message", "", "dateline", "" + (now() + i));
        }
        View rv = list("我的收藏", null);
        waitFor("my favourites", () -> { layout(rv); return text(rv, "forum_fav帖1") != null; });
        TextView mode = (TextView) last.findViewById(R.id.text_btn);
        // The top-right button switches the list into selection mode, and its label becomes 取消.
        click(mode);
        assertEquals("取消", mode.getText().toString());
        layout(rv);
        click(item(rv, "forum_fav帖3").findViewById(R.id.check));
        click(item(rv, "forum_fav帖1").findViewById(R.id.check));
        TextView delete = (TextView) last.findViewById(R.id.delete1);
        // The delete label counts the selected rows: two checks give 删除(2).
        assertEquals("删除(2)", delete.getText().toString());
        click(delete);
        toast("删除成功");
        layout(rv);
        assertNull(text(rv, "forum_fav帖1"));
        assertNotNull(text(rv, "forum_fav帖2"));
        // Only the unselected favourite, 帖2, is left in the store.
        assertEquals(1, server.store.filter("favorites", f -> f.getString("uid").equals(uid)).size());

        View drafts = list("我的草稿", null);
        waitFor("my drafts", () -> { layout(drafts); return text(drafts, "forum_fav草稿1") != null; });
        tap(drafts, "forum_fav草稿2");
        Intent edit = next(last, PublishActivity.class);
        // A tapped draft opens the editor with type "draft" and that draft's tid.
        assertEquals("draft", edit.getStringExtra("type"));
        assertEquals(server.store.find("drafts", "title", "forum_fav草稿2").getString("tid"), edit.getStringExtra("tid"));
    }

    @Test
    public void selectAllAfterTheFavouritesFailedToLoad() {
        signIn("forum_fav_fail");
        AtomicBoolean asked = new AtomicBoolean();
        // The handler returns null, which the server answers with 404, and it records that the app
        // asked; the old handler is kept for restoring.
        Server.Api favourites = server.on("uc/favorite", r -> { asked.set(true); return null; }); // answered 404
        try {
            list("我的收藏", null);
            waitFor("the failed load", asked::get);
            XRecyclerView rv = (XRecyclerView) last.findViewById(R.id.xreclerview);
            rv.setRefreshing(true);
            waitFor("a failed pull to stop its spinner", () -> !(Boolean) field(rv, "refreshing"));
        } finally {
            server.on("uc/favorite", favourites);
        }
        click(last.findViewById(R.id.text_btn));
        click(last.findViewById(R.id.all));
        // Select all on a list with no rows leaves the label without a count and the button
        // disabled.
        assertEquals("删除", ((TextView) last.findViewById(R.id.delete1)).getText().toString());
        assertFalse(last.findViewById(R.id.delete1).isEnabled());
    }

    /** The first page shows, the list is pulled while the next page is on its way, and load-more goes on from page 2. */
    static void pullWhileLoadingMore(View rv, String first, String next) {
        // The page-one text must show before the pull is started.
        waitFor("the first page", () -> { layout(rv); return text(rv, first) != null; });
        refreshWhileLoadingMore((RecyclerView) rv);
        layout(rv);
        // After the pull, page one is on screen and the next page's row is not.
        assertNotNull(text(rv, first));
        assertNull(text(rv, next));
        scrollToEnd((RecyclerView) rv, 200);
        // The load-more after the pull must fetch page 2, which shows the next page's row.
        waitFor("the next page", () -> { layout(rv); return text(rv, next) != null; });
    }

    @Test
    public void aPullWhileMoreIsLoadingShowsPageOneAndLoadsOnFromIt() {
        FastDetail phones = Robolectric.buildActivity(FastDetail.class, new Intent().putExtra("title", "便民热线").putExtra("hid", "1")).setup().get();
        pullWhileLoadingMore(phones.findViewById(R.id.xreclerview), "供电服务", "开锁服务");

        String uid = signIn("forum_pull");
        for (int i = 1; i <= 12; i++) thread("forum_pull帖" + i, "437", uid, now() + i);
        // With 12 posts, 帖12 tops page one and 帖1 is only on page 2.
        pullWhileLoadingMore(list("我的发表", null), "forum_pull帖12", "forum_pull帖1");

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Runs pending main-looper tasks from setup before the search text is typed.
        ShadowLooper.idleMainLooper();
        ((EditText) search.findViewById(R.id.seacher_input)).setText("forum_pull帖");
        click(search.findViewById(R.id.seacher_seach));
        pullWhileLoadingMore(search.findViewById(R.id.xreclerview), "forum_pull帖12", "forum_pull帖1");
    }

    @Test
    public void searchFindsPostsPageByPageAndUsers() {
        String uid = signIn("forum_search");
        for (int i = 1; i <= 12; i++) thread("forum_search帖" + i, "437", uid, now() + i);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View rv = search.findViewById(R.id.xreclerview);
        click(search.findViewById(R.id.seacher_seach));
        // An empty query only shows the prompt toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.seacher_input)).setText("没有这样的帖子");
        click(search.findViewById(R.id.seacher_seach));
        toast("没有搜索到数据哦");

        ((EditText) search.findViewById(R.id.seacher_input)).setText("forum_search帖");
        click(search.findViewById(R.id.seacher_seach));
        waitFor("the first page", () -> { layout(rv); return text(rv, "forum_search帖12") != null; });
        assertNull(text(rv, "forum_search帖2"));
        ((XRecyclerView.LoadingListener) search).onLoadMore();
        waitFor("the next page", () -> { layout(rv); return text(rv, "forum_search帖1") != null; });
        // Twelve matching posts plus the two wrapper rows.
        assertEquals(12, ((android.support.v7.widget.RecyclerView) rv).getAdapter().getItemCount() - 2);
        tap(rv, "forum_search帖5");
        assertEquals("forum_search帖5", ((NewsEntity) next(search, DetailActivity.class).getSerializableExtra("news")).getTitle());

        ((android.widget.Spinner) search.findViewById(R.id.spinner)).setSelection(1);
        ShadowLooper.idleMainLooper();
        layout(rv);
        assertNull(text(rv, "forum_search帖12"));
        ((EditText) search.findViewById(R.id.seacher_input)).setText("forum_search");
        click(search.findViewById(R.id.seacher_seach));
        waitFor("the user", () -> { layout(rv); return text(rv, "forum_search") != null; });
        tap(rv, "forum_search");
        // Tapping a user result opens TaActivity with that user's uid.
        assertEquals(uid, next(search, king.expand.ljwx.activity.TaActivity.class).getStringExtra("uid"));
    }

    @Test
    public void forumAndConvenienceGridsOpenSectionsListsAndServicePagesAndBlocksListSubSections() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for App.url to be set after MainActivity starts, before the grid screens are
        // built.
        waitFor("the home's web address", () -> App.url != null);
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class, new Intent().putExtra("title", "庐江论坛")).setup().get();
        android.widget.GridView grid = (android.widget.GridView) forum.findViewById(R.id.fr_gridview);
        // performItemClick takes a position and an id; position 0 of the 庐江论坛 grid opens section
        // 437, and position 2 opens the 摄影之窗 list.
        grid.performItemClick(null, 0, 0);
        assertEquals("437", next(forum, DivActivity.class).getStringExtra("fid"));
        grid.performItemClick(null, 2, 2);
        assertEquals("摄影之窗", next(forum, ListActivity.class).getStringExtra("title"));

        ForumActivity services = Robolectric.buildActivity(ForumActivity.class, new Intent().putExtra("title", "庐江便民")).setup().get();
        android.widget.GridView grid2 = (android.widget.GridView) services.findViewById(R.id.fr_gridview);
        // In the 庐江便民 grid, position 1 opens 信息汇集 (type "4", fid 378), and position 2 opens the
        // 快递查询 web page.
        grid2.performItemClick(null, 1, 1);
        Intent info = next(services, DivActivity.class);
        assertEquals("4", info.getStringExtra("type"));
        assertEquals("378", info.getStringExtra("fid"));
        grid2.performItemClick(null, 2, 2);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next(services, WebActivity.class)).setup().get();
        assertEquals("快递查询", ((TextView) web.findViewById(R.id.title)).getText().toString());
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ConstantUtil.BASE_URL));
        // The loaded page is fetched again from the test server and decoded as UTF-8, to check
        // that it carries the 快递查询 heading.
        String html = new String(get(url), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<h3>快递查询</h3>"));

        BlockActivity block = Robolectric.buildActivity(BlockActivity.class).setup().get();
        View blocks = block.findViewById(R.id.listview);
        // The block screen lists groups such as 本地新闻 and 庐江论坛 together with their sections, and
        // tapping 庐江杂谈 opens fid 437.
        waitFor("the sections", () -> { layout(blocks); return text(blocks, "本地新闻") != null; });
        assertNotNull(text(blocks, "庐江论坛"));
        tap(blocks, "庐江杂谈");
        assertEquals("437", next(block, DivActivity.class).getStringExtra("fid"));
    }
}
