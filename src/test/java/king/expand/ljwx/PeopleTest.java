/*
 * Robolectric tests that drive the app's people, message, chat and push screens against a test
 * server whose store each test seeds and inspects directly. The static helpers build on one
 * another: shown flattens the visible text of a view tree, list and row use it to find rows in a
 * screen's recycler, and open, titled, profile and askFriend start screens the way the app's own
 * intents would. Each test signs in its users first, and the last one signed in acts. Checks then
 * wait on loaded text, toasts, started intents and store records rather than on timing.
 */
package king.expand.ljwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.jpush.android.api.JPushInterface;
import king.expand.ljwx.activity.AddFriends;
import king.expand.ljwx.activity.AlbumActivity;
import king.expand.ljwx.activity.ChatActivity;
import king.expand.ljwx.activity.DetailActivity;
import king.expand.ljwx.activity.ListActivity;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.activity.MainActivity;
import king.expand.ljwx.activity.NewsListActivity;
import king.expand.ljwx.activity.PeopleActivity;
import king.expand.ljwx.activity.PublishActivity;
import king.expand.ljwx.activity.ReplyActivity;
import king.expand.ljwx.activity.SubConversationListActivtiy;
import king.expand.ljwx.activity.TaActivity;
import king.expand.ljwx.activity.TaDataActivity;
import king.expand.ljwx.activity.commit.CommitDetailActivity;
import king.expand.ljwx.adapter.NewsAdapter;
import king.expand.ljwx.app.App;
import king.expand.ljwx.entity.Friend;
import king.expand.ljwx.entity.NewsEntity;
import king.expand.ljwx.utils.PreUtil;
import ljwx.server.Server;
import ljwx.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** People, the message centre, chat and push (jobs E1–E6). */
public class PeopleTest extends AppTest {

    /** The texts a view shows, one a line. */
    static String shown(View v) {
        StringBuilder sb = new StringBuilder();
        // A hidden view returns before its children are visited, so a GONE or INVISIBLE subtree
        // adds no text at all.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Buttons and edit fields are TextViews too, so their labels and contents are included,
        // each followed by a newline.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        // Recursion is depth-first in child order, so the texts come out in the order the layout
        // holds them.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(shown(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static String list(Activity a) {
        // The list is laid out before it is read, because a RecyclerView creates its child rows
        // only during layout.
        return shown(layout(a.findViewById(R.id.xreclerview), 800));
    }

    /** The row of a list that shows text. */
    static View row(Activity a, String text) {
        // Waits until the whole list shows the text, which lets rows that load from the server
        // arrive before the children are scanned.
        waitFor(text, () -> list(a).contains(text));
        ViewGroup list = a.findViewById(R.id.xreclerview);
        // The match is a substring test, so a short name such as a username picks the first row
        // that contains it anywhere in its texts.
        for (int i = 0; i < list.getChildCount(); i++) if (shown(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        // Fails the test with the sought text as its message when no single child row holds it.
        throw new AssertionError(text);
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() runs create, start, post-create, resume and visible, so the returned activity
        // has already made its first requests.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static Intent titled(Class<?> c, String title, String uid) {
        // A null uid is still put as an extra and reads back as null, which the screens treat as
        // the signed-in user's own list.
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("title", title).putExtra("uid", uid);
    }

    static TaActivity profile(String uid) {
        TaActivity ta = open(TaActivity.class, new Intent().putExtra("uid", uid));
        // Waits until the name view equals the store's username, which shows the profile's server
        // answer has been applied.
        waitFor("the profile", () -> ((TextView) ta.findViewById(R.id.name)).getText().toString().equals(server.store.user(uid).getString("username")));
        return ta;
    }

    /** Sends a friend request through the profile's add button and AddFriends. */
    static void askFriend(String uid, String message) {
        TaActivity ta = profile(uid);
        // While the two users are not friends, this view acts as the add button and starts
        // AddFriends; once they are friends it carries the delete label checked in other tests.
        click(ta.findViewById(R.id.delete));
        // Robolectric only records started intents, so the recorded one is taken off the queue and
        // replayed into a real AddFriends.
        AddFriends add = open(AddFriends.class, shadowOf(ta).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.message)).setText(message);
        click(add.findViewById(R.id.confirm));
        // The screen finishes once the server has answered, so the result toast is already set
        // when this returns.
        waitFor("the request", add::isFinishing);
    }

    static void confirmDialog() {
        // Running the main looper first lets a dialog shown by a posted message exist before the
        // latest dialog is taken.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String now() {
        // Moments and their comments are stored with this minute-precision text date, while other
        // records use Store.now().
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    @Test
    public void profileFollowsAsksFriendAndOpensTheirScreens() {
        String bob = signIn("pe4_bob");
        String amy = signIn("pe4_amy");
        // amy, signed in last, is the one viewing bob's profile, as the follows record checked
        // below confirms.
        TaActivity ta = profile(bob);
        // A new user with no activity shows the lowest grade label.
        assertEquals("新手上路", ((TextView) ta.findViewById(R.id.grade)).getText().toString());
        TextView follow = ta.findViewById(R.id.cansel);
        assertEquals("关注Ta", follow.getText().toString());
        click(follow);
        waitFor("followed", () -> follow.getText().toString().equals("取消关注"));
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        // Following writes a follows record whose followuid is bob and whose uid is the follower,
        // amy.
        assertEquals(amy, server.store.find("follows", "followuid", bob).getString("uid"));

        askFriend(bob, "我是amy");
        assertEquals("好友请求已发送，请等待对方验证", ShadowToast.getTextOfLatestToast());
        // A second request to the same user gets a different toast, so the server detects the
        // earlier pending request.
        askFriend(bob, "again");
        assertEquals("已发送过好友请求，请等待对方验证", ShadowToast.getTextOfLatestToast());

        // These three arrays are parallel: each item's view, the screen it starts and the title it
        // passes. The data screen gets no title extra, so null is expected for it.
        int[] items = {R.id.ta_data, R.id.ta_photo, R.id.ta_atten, R.id.ta_fans, R.id.ta_publish, R.id.ta_reply};
        // Follows and fans both open PeopleActivity, and posts and replies both open ListActivity;
        // the title alone tells each pair apart.
        Class<?>[] screens = {TaDataActivity.class, AlbumActivity.class, PeopleActivity.class, PeopleActivity.class, ListActivity.class, ListActivity.class};
        String[] titles = {null, "TA的相册", "TA的关注", "TA的粉丝", "TA的发表", "TA的回复"};
        for (int i = 0; i < items.length; i++) {
            click(ta.findViewById(items[i]));
            // Each click's intent is taken off the queue here, so the next pass of the loop reads
            // its own intent.
            Intent next = shadowOf(ta).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(bob, next.getStringExtra("uid"));
            assertEquals(titles[i], next.getStringExtra("title"));
        }
        // The store is changed after the profile has loaded, so the names read below can only come
        // from a fresh request by TaDataActivity.
        server.store.user(bob).fluentPut("realname", "鲍勃").put("taobao", "bob_ww");
        TaDataActivity data = open(TaDataActivity.class, new Intent().putExtra("uid", bob));
        waitFor("their data", () -> ((TextView) data.findViewById(R.id.ta_name)).getText().toString().equals("鲍勃"));
        assertEquals("bob_ww", ((TextView) data.findViewById(R.id.ta_wangwang)).getText().toString());
        click(data.findViewById(R.id.back));
        assertTrue(data.isFinishing());
    }

    @Test
    public void acceptedFriendRequestMakesFriendsOnBothSides() {
        String bob = signIn("pe2_bob");
        String amy = signIn("pe2_amy");
        // amy asks first; carl signs in and asks afterwards, which leaves bob with two pending
        // requests.
        askFriend(bob, "一起爬山");
        String carl = signIn("pe2_carl");
        askFriend(bob, "hello");

        as(bob);
        // No uid is given, so the notices are the viewer's own.
        NewsListActivity notices = open(NewsListActivity.class, titled(NewsListActivity.class, "好友通知", null));
        // The row text joins the requester's name with the message they attached in askFriend.
        View amys = row(notices, "pe2_amy 请求加您为好友，附言：一起爬山");
        click(amys.findViewById(R.id.apply));
        // Accepting rewrites the same row in place, so the held view is re-read instead of
        // searching the list again.
        waitFor("accepted", () -> shown(amys).contains("pe2_amy已是您的好友"));
        assertEquals("已同意，你们已是好友", ShadowToast.getTextOfLatestToast());
        click(row(notices, "pe2_carl").findViewById(R.id.refuse));
        // Refusing removes carl's row entirely, while amy's accepted row stays with its new text.
        waitFor("refused", () -> !list(notices).contains("pe2_carl"));
        assertTrue(list(notices).contains("pe2_amy已是您的好友"));

        PeopleActivity bobs = open(PeopleActivity.class, titled(PeopleActivity.class, "我的好友", null));
        row(bobs, "pe2_amy");
        // Only an accepted request creates a friendship, so the refused carl is absent from bob's
        // friends.
        assertFalse(list(bobs).contains("pe2_carl"));
        as(amy);
        row(open(PeopleActivity.class, titled(PeopleActivity.class, "我的好友", null)), "pe2_bob");
        row(open(NewsListActivity.class, titled(NewsListActivity.class, "好友通知", null)), "pe2_bob 同意了您的好友请求");
        // The friendship holds on both sides: amy's friends list, her notice and her view of bob's
        // profile all reflect it.
        assertEquals("删除好友", ((TextView) profile(bob).findViewById(R.id.delete)).getText().toString());
    }

    @Test
    public void peopleListsOpenProfilesAndOnlyTheFriendsListDropsADeletedFriend() {
        String dan = signIn("pe3_dan");
        String fay = signIn("pe3_fay");
        String eve = signIn("pe3_eve");
        Store st = server.store;
        // For dan and fay, friend records are written in both directions straight into the store,
        // and eve follows each of them through the profile screen.
        for (String f : new String[]{dan, fay}) {
            for (String[] p : new String[][]{{eve, f}, {f, eve}}) {
                st.add("friends", new JSONObject().fluentPut("uid", p[0]).fluentPut("fuid", p[1])
                        .fluentPut("fusername", st.user(p[1]).getString("username")).fluentPut("dateline", Store.now()));
            }
            click(profile(f).findViewById(R.id.cansel));
            toast("已关注");
            // Resetting the toasts keeps fay's follow from being checked against the toast left by
            // dan's.
            ShadowToast.reset();
        }
        // from the friends list: a friend deleted in the profile leaves the list
        PeopleActivity friends = open(PeopleActivity.class, titled(PeopleActivity.class, "我的好友", null));
        click(row(friends, "pe3_dan"));
        Intent toDan = shadowOf(friends).getNextStartedActivity();
        // A controller is kept so the profile's result code can be read after the deletion.
        ActivityController<TaActivity> ta = Robolectric.buildActivity(TaActivity.class, toDan).setup();
        // Waits until the profile knows they are friends, since only then does this view delete
        // instead of add.
        waitFor("friend", () -> ((TextView) ta.get().findViewById(R.id.delete)).getText().toString().equals("删除好友"));
        click(ta.get().findViewById(R.id.delete));
        confirmDialog();
        toast("删除好友成功");
        // The profile's result is handed back to the friends list as if the profile had returned,
        // and on that result the list drops the deleted friend.
        shadowOf(friends).receiveResult(toDan, shadowOf(ta.get()).getResultCode(), null);
        assertFalse(list(friends).contains("pe3_dan"));
        assertTrue(list(friends).contains("pe3_fay"));
        // from the follows list the same result keeps the row: she is still followed
        PeopleActivity follows = open(PeopleActivity.class, titled(PeopleActivity.class, "我的关注", null));
        click(row(follows, "pe3_fay"));
        Intent toFay = shadowOf(follows).getNextStartedActivity();
        assertEquals(fay, toFay.getStringExtra("uid"));
        // Delivering a result to the follows list leaves fay's row in place; dan is also still
        // listed, because deleting a friend did not remove the follow.
        shadowOf(follows).receiveResult(toFay, 2, null);
        assertTrue(list(follows).contains("pe3_fay"));
        row(follows, "pe3_dan");
        // their fans, nearby users by distance, recommended users; nobody follows eve
        row(open(PeopleActivity.class, titled(PeopleActivity.class, "TA的粉丝", dan)), "pe3_eve");
        open(PeopleActivity.class, titled(PeopleActivity.class, "我的粉丝", null));
        // eve has no followers, so her own fans list shows the no-data toast instead of rows.
        toast("暂无数据");
        // without the location permission the app asks for it; once granted it keeps the device's position and sends it
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        as(dan);
        moveTo(117.27, 31.86);
        MainActivity main = open(MainActivity.class, new Intent());
        PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        // Before permission is granted, the stored longitude keeps its default "0".
        assertEquals("0", PreUtil.getString(app, "lontitude", "0"));
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        // Robolectric does not deliver the permission answer by itself, so the test calls the
        // activity's callback with a granted result.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        open(PeopleActivity.class, titled(PeopleActivity.class, "周边用户", null));
        // Opening the nearby list sends the kept position, which shows up in the store as dan's
        // longitude.
        waitFor("dan's place", () -> "117.27".equals(st.user(dan).getString("longitude")));
        as(eve);
        moveTo(117.28, 31.87);
        // The two points differ by 0.01° in each axis: about 1.112 km north and 0.01 × 111.2 ×
        // cos(31.865°) ≈ 0.944 km east, giving √(1.236 + 0.892) ≈ 1.46 km, printed with two spaces
        // before the unit.
        assertTrue(shown(row(open(PeopleActivity.class, titled(PeopleActivity.class, "周边用户", null)), "pe3_dan")).contains("1.46  km"));
        PeopleActivity tuijian = open(PeopleActivity.class, titled(PeopleActivity.class, "推荐用户", null));
        click(row(tuijian, "pe3_fay"));
        assertEquals(fay, shadowOf(tuijian).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void aListThatFailsToLoadStopsItsSpinner() {
        // Three friends of lee are written directly, so the friends list has rows to show once
        // loading works.
        String[] fs = {signIn("pe8_amy"), signIn("pe8_bob"), signIn("pe8_cal")};
        String lee = signIn("pe8_lee");
        Store st = server.store;
        for (String f : fs) {
            st.add("friends", new JSONObject().fluentPut("uid", lee).fluentPut("fuid", f)
                    .fluentPut("fusername", st.user(f).getString("username")).fluentPut("dateline", Store.now()));
        }
        // on() returns the handler it replaces; that handler is kept so it can be restored in the
        // finally block and used to answer normal requests inside the test.
        Server.Api friends = server.on("uc/friends", DOWN);
        try {
            PeopleActivity a = open(PeopleActivity.class, titled(PeopleActivity.class, "我的好友", null));
            XRecyclerView rv = a.findViewById(R.id.xreclerview);
            // The recycler's private refreshing flag is read by reflection, and the test waits for
            // the failed first load to clear it.
            waitFor("the failed refresh to stop", () -> !(boolean) field(rv, "refreshing"));
            server.on("uc/friends", friends);
            // With the real handler back, refreshing again loads the rows.
            rv.setRefreshing(true);
            row(a, "pe8_cal");
            // This answer has no list in it, so a load-more that receives it must stop without
            // adding rows.
            server.on("uc/friends", r -> new JSONObject()); // an answer without its list
            scrollToEnd(rv, 150);
            // Scrolling to the end starts load-more at once, before any answer has arrived.
            assertTrue((boolean) field(rv, "loadingMore"));
            waitFor("the failed load-more to stop", () -> !(boolean) field(rv, "loadingMore"));
            // left before a slow answer came: the answer finds no views, and nothing fails
            server.on("uc/friends", r -> {
                // The delay keeps the answer from arriving until after the activity below has been
                // destroyed.
                Thread.sleep(500);
                return friends.handle(r);
            });
            ActivityController<PeopleActivity> left = Robolectric.buildActivity(PeopleActivity.class, titled(PeopleActivity.class, "我的好友", null)).setup();
            left.pause().stop().destroy();
            // Idling longer than the 500 ms delay lets the late answer be handled within the test,
            // so any failure in handling it would show up here.
            idle(1500);
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the broken handler in
            // place for later tests.
            server.on("uc/friends", friends);
        }
    }

    @Test
    public void messageTabCountsUnreadByCategoryAndOpensEach() {
        String ann = signIn("pe1_ann");
        String ben = signIn("pe1_ben");
        Store st = server.store;
        // The seeded data gives ann one item in each of five categories: a comment on her thread,
        // a mention of her, a follow, a comment on her moment and a friend request.
        String tid = st.nextId("threads", "tid");
        st.add("threads", new JSONObject().fluentPut("tid", tid).fluentPut("fid", "2").fluentPut("authorid", ann).fluentPut("author", "pe1_ann")
                .fluentPut("title", "家门口的桥").fluentPut("dateline", Store.now()).fluentPut("img", "").fluentPut("message", "桥修好了"));
        String pid = st.nextId("posts", "pid");
        st.add("posts", new JSONObject().fluentPut("pid", pid).fluentPut("tid", tid).fluentPut("authorid", ben)
                .fluentPut("author", "pe1_ben").fluentPut("message", "说得好 @pe1_ann").fluentPut("dateline", Store.now()));
        String mid = st.nextId("moments", "mid");
        st.add("moments", new JSONObject().fluentPut("mid", mid).fluentPut("uid", ann).fluentPut("username", "pe1_ann").fluentPut("content", "日落")
                .fluentPut("topid", "0").fluentPut("dateline", now()).fluentPut("pics", JSONArray.parseArray("[{\"pic\":\"\",\"width\":\"1\",\"height\":\"1\"}]")));
        st.add("moment_comments", new JSONObject().fluentPut("cid", st.nextId("moment_comments", "cid")).fluentPut("mid", mid).fluentPut("uid", ben)
                .fluentPut("username", "pe1_ben").fluentPut("message", "真美").fluentPut("to_cid", "0").fluentPut("to_name", "").fluentPut("dateline", now()));
        // ben, signed in last, follows ann and sends the request, producing the follow notice and
        // the friend notice.
        click(profile(ann).findViewById(R.id.cansel));
        toast("已关注");
        askFriend(ann, "你好");

        as(ann);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.main_message));
        View tab = main.get().findViewById(R.id.rel_fg);
        waitFor("the counts", () -> tab.findViewById(R.id.five).getVisibility() == View.VISIBLE);
        idle(1000); // the tab asks for its counts twice (view made, resumed): both answers are in
        // Each of the five category counters shows one unread item.
        for (int b : new int[]{R.id.first, R.id.second, R.id.third, R.id.four, R.id.five}) assertEquals("1", ((TextView) tab.findViewById(b)).getText().toString());

        PreUtil.putString(main.get(), "groupid", "4");
        click(tab.findViewById(R.id.publish));
        // A stored groupid of 4 refuses posting with a toast, while 10 opens PublishActivity with
        // the post type.
        assertEquals("暂无权限发帖", ShadowToast.getTextOfLatestToast());
        PreUtil.putString(main.get(), "groupid", "10");
        click(tab.findViewById(R.id.publish));
        Intent publish = next(main.get(), PublishActivity.class);
        assertEquals("post", publish.getStringExtra("type"));
        TextView badge = main.get().findViewById(R.id.count);
        // The tab badge totals the five counters: 1 + 1 + 1 + 1 + 1 = 5.
        waitFor("the tab badge", () -> badge.getText().toString().equals("5"));

        // open each category but the friend notices; each takes its count off the tab badge
        String[][] categories = {{"评论回复", "pe1_ben评论了您的帖子 《家门口的桥》,"}, {"提到我的", "说得好 @pe1_ann"}, {"系统通知", "pe1_ben 关注了您"},
                {"圈内通知", "真美"}, {"好友通知", "pe1_ben 请求加您为好友，附言：你好"}};
        // The items are in the same order as the categories above, and each click is checked
        // against the title and row text at the same index.
        int[] items = {R.id.comment, R.id.mention, R.id.system, R.id.circle, R.id.friend};
        for (int i = 0; i < items.length; i++) {
            if (i == 1) {
                // tapped again before the tab is refreshed, the opened category takes nothing more off the badge
                click(tab.findViewById(R.id.comment));
                shadowOf(main.get()).getNextStartedActivity();
                // The comment category, opened in the first pass, already took the badge from 5 to
                // 4; opening it again leaves it at 4.
                assertEquals("4", badge.getText().toString());
            }
            if (i == 4) {
                // back on the tab the read ones are gone; opening one again takes nothing more off the badge
                main.pause().stop().restart().start().resume();
                waitFor("read", () -> ((TextView) tab.findViewById(R.id.first)).getText().toString().equals("0") && tab.findViewById(R.id.five).getVisibility() == View.GONE);
                assertEquals(View.VISIBLE, tab.findViewById(R.id.four).getVisibility());
                click(tab.findViewById(R.id.comment));
                ShadowLooper.idleMainLooper();
                // Four categories have been read by now, so the badge shows 1, and reopening the
                // comments does not lower it.
                assertEquals("1", badge.getText().toString());
                assertEquals(View.VISIBLE, badge.getVisibility());
                shadowOf(main.get()).getNextStartedActivity();
            }
            click(tab.findViewById(items[i]));
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(categories[i][0], next.getStringExtra("title"));
            NewsListActivity list = open(NewsListActivity.class, next);
            View r = row(list, categories[i][1]);
            if (i <= 1) {
                click(r.findViewById(R.id.look));
                // Rows in the first two categories have a look button that opens DetailActivity
                // with the seeded thread.
                assertEquals(tid, ((NewsEntity) next(list, DetailActivity.class).getSerializableExtra("news")).getTid());
            }
            if (i == 1) {
                click(r.findViewById(R.id.reply));
                Intent reply = next(list, ReplyActivity.class);
                // The mention's reply button passes the thread, the mentioning post and its author
                // as the reply target.
                assertEquals(tid + " " + pid + " " + ben, reply.getStringExtra("tid") + " " + reply.getStringExtra("pid") + " " + reply.getStringExtra("aid"));
            } else if (i == 3) {
                click(r);
                Intent detail = next(list, CommitDetailActivity.class);
                // A circle notice row opens the moment's comment detail, carrying the moment whose
                // mid was seeded.
                assertEquals(mid, ((Friend) detail.getSerializableExtra("friends")).getMid());
            }
        }
        ShadowLooper.idleMainLooper();
        // With all five categories read, the badge is hidden rather than showing zero.
        assertEquals(View.GONE, badge.getVisibility());
        // the chat list is added once however often the tab starts
        assertEquals(1, ((ViewGroup) tab.findViewById(R.id.rong_content)).getChildCount());
    }

    /** A circle notice's row shows its moment's picture, or its text when it has none, also when the row is used again. */
    @Test
    public void circleNoticeRowShowsThePictureOrTheTextOfItsMoment() {
        String ann = signIn("pe7_ann");
        String ben = signIn("pe7_ben");
        Store st = server.store;
        // One moment has a picture served by the test server and the other an empty picture, and
        // ben comments on each.
        for (String[] m : new String[][]{{"有图的一条", server.base() + "files/adver1.png"}, {"无图的一条", ""}}) {
            String mid = st.nextId("moments", "mid");
            st.add("moments", new JSONObject().fluentPut("mid", mid).fluentPut("uid", ann).fluentPut("username", "pe7_ann").fluentPut("content", m[0])
                    .fluentPut("topid", "0").fluentPut("dateline", now()).fluentPut("pics", JSONArray.parseArray("[{\"pic\":\"" + m[1] + "\",\"width\":\"1\",\"height\":\"1\"}]")));
            st.add("moment_comments", new JSONObject().fluentPut("cid", st.nextId("moment_comments", "cid")).fluentPut("mid", mid).fluentPut("uid", ben)
                    .fluentPut("username", "pe7_ben").fluentPut("message", "评" + m[0]).fluentPut("to_cid", "0").fluentPut("to_name", "").fluentPut("dateline", now()));
        }
        as(ann);
        NewsListActivity list = open(NewsListActivity.class, titled(NewsListActivity.class, "圈内通知", null));
        row(list, "无图的一条");
        NewsAdapter notices = (NewsAdapter) field(list, "adapter");
        // A separate holder is created and then bound in turn to different items, as a recycled
        // row would be, to check that each binding resets what the previous one set.
        RecyclerView.ViewHolder reused = notices.createViewHolder((ViewGroup) list.findViewById(R.id.xreclerview), 4);
        TextView text = reused.itemView.findViewById(R.id.message);
        ImageView picture = reused.itemView.findViewById(R.id.img);
        for (String message : new String[]{"评无图的一条", "评有图的一条", "评无图的一条"}) {
            // Binds the held holder to whichever item has this notice message.
            for (int i = 0; i < notices.getItemCount(); i++) if (message.equals(notices.getUserList().get(i).getNmessage())) notices.bindViewHolder(reused, i);
            if (message.equals("评有图的一条")) {
                waitFor("the picture", () -> picture.getDrawable() != null);
                // When the moment has a picture, the row loads it and clears the text.
                assertEquals("", text.getText().toString());
            } else {
                assertEquals("无图的一条", text.getText().toString());
                // Without a picture the row shows the moment's text and no drawable, even right
                // after a binding that loaded one.
                assertNull(picture.getDrawable());
            }
        }
    }

    @Test
    public void chatFromAProfileNamesThePartnerAndIsListed() {
        String gus = signIn("pe5_gus");
        signIn("pe5_hal");
        TaActivity ta = profile(gus);
        click(ta.findViewById(R.id.send));
        Intent chat = shadowOf(ta).getNextStartedActivity();
        // The intent is resolved through the package manager, so this checks that the manifest
        // routes it to ChatActivity.
        assertEquals(ChatActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        ChatActivity c = open(ChatActivity.class, chat);
        // The chat title shows the partner's username.
        assertEquals("pe5_gus", ((TextView) c.findViewById(R.id.title)).getText().toString());
        // started without a conversation URI it has no partner and closes
        assertTrue(open(ChatActivity.class, new Intent()).isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_message));
        ShadowLooper.idleMainLooper();
        // the tab groups the private chats in one row, which opens the private conversations screen listing them
        ListView conversations = (ListView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.rong_content)).getChildAt(0)).getChildAt(0);
        // All private chats are grouped into a single row.
        assertEquals(1, conversations.getAdapter().getCount());
        conversations.performItemClick(null, 0, 0);
        Intent sub = shadowOf(main).getNextStartedActivity();
        assertEquals(SubConversationListActivtiy.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(sub, 0).activityInfo.name);
        SubConversationListActivtiy subList = open(SubConversationListActivtiy.class, sub);
        String subShown = shown(layout(subList.findViewById(android.R.id.content), 800));
        assertTrue(subShown, subShown.contains("我的私人会话") && subShown.contains("pe5_gus"));
        find(subList.findViewById(android.R.id.content), ListView.class).performItemClick(null, 0, 0);
        // Opening the listed conversation passes the partner's uid as the targetId query parameter
        // of the intent's data.
        assertEquals(gus, shadowOf(subList).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    @Test
    public void pushMessageBumpsTheBadgeAndAnOpenedNotificationOpensThePost() {
        signIn("pe6_ivy");
        // The counter is set to zero first, so two messages give a badge of exactly 2.
        App.newsCount = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView count = main.findViewById(R.id.count);
        Context app = RuntimeEnvironment.getApplication();
        for (int i = 1; i <= 2; i++) {
            app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "新回复" + i));
            // Running the looper after each broadcast lets the receiver handle it before the next
            // one is sent.
            ShadowLooper.idleMainLooper();
        }
        assertEquals("2", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"tid\":\"77\",\"fid\":\"2\",\"title\":\"停水通知\",\"authorid\":\"1\",\"author\":\"admin\",\"dateline\":\"1500000000\",\"img\":\"\",\"pid\":\"0\",\"favid\":\"0\"}"));
        ShadowLooper.idleMainLooper();
        Intent first = shadowOf(main.getApplication()).getNextStartedActivity();
        Intent second = shadowOf(main.getApplication()).getNextStartedActivity();
        // Opening the notification starts two activities, and the test does not depend on their
        // order; it takes whichever one is DetailActivity.
        Intent post = DetailActivity.class.getName().equals(first.getComponent().getClassName()) ? first : second;
        assertEquals("停水通知", ((NewsEntity) post.getSerializableExtra("news")).getTitle());
        // The post is built from the JSON extra, so its title and tid come from that JSON.
        assertEquals("77", ((NewsEntity) post.getSerializableExtra("news")).getTid());
        for (String extras : new String[]{null, "停水通知"}) {
            app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_TITLE, "停水通知").putExtra(JPushInterface.EXTRA_EXTRA, extras));
            ShadowLooper.idleMainLooper();
            // With no extra, or an extra that is not a JSON object, opening the notification
            // starts nothing.
            assertEquals(null, shadowOf(main.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void loggedOutOrExpiredUsersAreSentToLogin() {
        String joe = signIn("pe7_joe");
        String kim = signIn("pe7_kim");
        // kim, signed in last, is logged out on the server, so the requests below carry a token
        // the server rejects.
        server.store.logout(kim);
        TaActivity ta = profile(joe);
        click(ta.findViewById(R.id.cansel));
        toast("你还没有登录哦");
        next(ta, LoginActivity.class);
        // The rejected follow leaves no follows record for kim.
        assertEquals(null, server.store.find("follows", "uid", kim));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.main_message));
        toast("TOKEN已失效，请重新登录！");
        // An expired token clears the stored uid to "0" and sends the user to LoginActivity.
        assertEquals("0", PreUtil.getString(main.get(), "uid", ""));
        next(main.get(), LoginActivity.class);
        main.pause().resume();
        View tab = main.get().findViewById(R.id.rel_fg);
        // After the tab resumes, it shows the login view and hides the refreshable list.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.swiperefresh).getVisibility());
        // In this state the login and publish buttons both lead to LoginActivity.
        for (int b : new int[]{R.id.login, R.id.publish}) {
            click(tab.findViewById(b));
            next(main.get(), LoginActivity.class);
        }
    }
}
