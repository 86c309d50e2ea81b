/*
 * Robolectric tests drive a thread's detail screen and the reply, report, sign-up, picture viewer
 * and publish screens against the in-process server's store, then check both the store's records
 * and the HTML the server renders for the page. open builds a DetailActivity from a stored thread
 * and keeps its controller in the static detail field, so pick can reach the running screen. js
 * stands in for the page's links by calling the WebView's JavaScript bridge by method name. page
 * fetches the rendered details HTML for the signed-in uid, and lastPost reads a thread's newest
 * comment. Each test signs in first because the details URL and the records it creates carry that
 * uid.
 */
package king.expand.ljwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import king.expand.ljwx.activity.BaomingActivity;
import king.expand.ljwx.activity.DetailActivity;
import king.expand.ljwx.activity.ImageDetail;
import king.expand.ljwx.activity.JuBaoActivity;
import king.expand.ljwx.activity.PublishActivity;
import king.expand.ljwx.activity.ReplyActivity;
import king.expand.ljwx.entity.NewsEntity;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** A post's page (the WebView of forum/details driven through its JS bridge), comments, and publishing. */
public class PostTest extends AppTest {

    /**
     * Controller of the screen most recently built by open; each call overwrites it, and
     * readAPostCommentWithEmojiAndPicturesAndReply hands it to pick, which takes a controller
     * rather than an activity.
     */
    static ActivityController<DetailActivity> detail;

    /**
     * Finds the thread record by tid and round-trips it through JSON into a NewsEntity, because
     * the screen reads its thread from the "news" extra; setup() then runs create, start and
     * resume before the activity is returned.
     */
    static DetailActivity open(String tid) {
        JSONObject t = server.store.find("threads", "tid", tid);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        i.putExtra("news", JSON.parseObject(t.toJSONString(), NewsEntity.class));
        detail = Robolectric.buildActivity(DetailActivity.class, i).setup();
        return detail.get();
    }

    /**
     * The screen's WebView; tests read its shadow for the last loaded URL and the reload count.
     */
    static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.webView);
    }

    /** The page calls the app, as its links and buttons do through the "WebView" bridge. */
    static void js(DetailActivity a, String name, Object... args) throws Exception {
        // The bridge object the activity registered under the name "WebView".
        Object bridge = shadowOf(web(a)).getJavascriptInterface("WebView");
        // Every public method with a matching name is invoked with the same arguments, so a name
        // with no match does nothing and does not fail. Arguments must fit the parameter types or
        // invoke throws: showApplyInfoJs gets an int, the other calls get Strings.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                // Needed when the bridge's class is not public, since reflection refuses to call
                // even a public method through an inaccessible class.
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
    }

    /**
     * Builds the same URL the activity loads, as the first test checks, with the uid preference
     * and "0" when nobody is signed in; bytes are decoded as UTF-8 so the Chinese text in
     * assertions matches.
     */
    static String page(String tid) throws Exception {
        return new String(get(ConstantUtil.BASE_URL + "forum/details?tid=" + tid + "&user_id=" + PreUtil.getString(RuntimeEnvironment.getApplication(), "uid", "0")), StandardCharsets.UTF_8);
    }

    /** Puts n pictures on the device's storage and picks them in the picker the screen just started. */
    static void pick(ActivityController<? extends Activity> screen, int n) throws Exception {
        // Alternates the two source images by index parity: for n = 3, pick0 comes from post1.png,
        // pick1 from post2.png and pick2 from post1.png again.
        String[] names = new String[n];
        for (int i = 0; i < n; i++) names[i] = picture("pick" + i + ".png", "post" + (i % 2 + 1) + ".png").getName();
        pick(screen, names);
    }

    static JSONObject lastPost(String tid) {
        // Takes the last match as the newest post, relying on the store's order; returns null when
        // the thread has no posts, which is why the voice test checks for null first.
        List<JSONObject> posts = server.store.filter("posts", p -> p.getString("tid").equals(tid));
        return posts.isEmpty() ? null : posts.get(posts.size() - 1);
    }

    /**
     * Reads the latest toast's text so a test can compare it exactly with assertEquals right after
     * a click.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static View popup(int id) {
        return popup().getContentView().findViewById(id);
    }

    /**
     * Down time and event time are both now and the touch sits at (0, 0) with no meta state;
     * dispatching straight to the view reaches its touch listener without any layout or hit
     * testing.
     */
    static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    /**
     * One comment carries two pictures, an emoji and a face; a reply to it then quotes it.
     */
    @Test
    public void readAPostCommentWithEmojiAndPicturesAndReply() throws Exception {
        String uid = signIn("post_reader");
        DetailActivity a = open("1");
        // The loaded URL embeds the signed-in uid, so page() asks the server as the same user.
        assertEquals(ConstantUtil.BASE_URL + "forum/details?tid=1&user_id=" + uid, shadowOf(web(a)).getLastLoadedUrl());
        assertTrue(page("1").contains("周末去哪儿玩"));

        click(a.findViewById(R.id.image_add));
        pick(detail, 2);
        // Picking finishes asynchronously, so the test waits until the grid's adapter holds both
        // pictures.
        waitFor("the picked pictures", () -> ((AdapterView<?>) a.findViewById(R.id.gridview)).getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.gridview_linear).getVisibility());
        EditText input = (EditText) a.findViewById(R.id.input_sms);
        // The emoji is a surrogate pair for U+1F44D; it is stored as the decimal reference
        // &#128077;, as the assertion below shows.
        input.setText("好地方\uD83D\uDC4D");
        // With the caret at the end, the chosen face code follows the text in the stored message.
        input.setSelection(input.length());
        click(a.findViewById(R.id.image_face));
        assertEquals(View.VISIBLE, a.findViewById(R.id.emotion_layout).getVisibility());
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1); // the second set of faces
        // Lets the ViewPager create the fragment for page 1 before it is looked up by its tag.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ((AdapterView<?>) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView()).performItemClick(null, 0, 0);
        click(a.findViewById(R.id.send_sms));
        toast("评论成功");
        JSONObject p = lastPost("1");
        assertEquals("好地方&#128077;{:2_25:}", p.getString("message"));
        assertEquals(2, p.getString("pics").split(",").length);
        // The new comment reaches the open page through a javascript: URL instead of a reload.
        assertTrue(shadowOf(web(a)).getLastLoadedUrl().startsWith("javascript:comment_thread("));
        assertTrue(page("1").contains("好地方&#128077;<img class=s src=\"file:///android_asset/face/coolmonkey/coolmonkey1.gif\">"));

        js(a, "showInfoFromJs", "reply", uid, p.getString("pid"));
        // getNextStartedActivity removes the intent from the queue, so each started screen is read
        // exactly once.
        Intent toReply = shadowOf(a).getNextStartedActivity();
        ReplyActivity r = Robolectric.buildActivity(ReplyActivity.class, toReply).setup().get();
        click(r.findViewById(R.id.text_btn));
        // An empty reply gives a prompt and does not finish the screen.
        assertEquals("请输入内容", toast());
        ((EditText) r.findViewById(R.id.ed_content)).setText("同意楼上");
        click(r.findViewById(R.id.text_btn));
        waitFor("the reply", r::isFinishing);
        // Robolectric does not return results on its own; receiveResult feeds the reply screen's
        // code and data into the detail screen's result handling.
        shadowOf(a).receiveResult(toReply, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        // Runs the work posted by that handler so the page call below has happened.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web(a)).getLastLoadedUrl().contains("\"true\",\"post_reader："));
        assertTrue(page("1").contains("<blockquote>post_reader：好地方"));
        // The quote keeps the quoted message in its stored, encoded form, prefixed with the author
        // and a full-width colon.
        assertEquals("post_reader：好地方&#128077;{:2_25:}", lastPost("1").getString("quote"));
    }

    @Test
    public void rewardVoteFavouriteShareCopyAndReport() throws Exception {
        String uid = signIn("post_fan");
        // The fan holds 3 gold; user 200 is the one credited by the reward below.
        server.store.user(uid).put("gold", 3);
        int authorGold = server.store.user("200").getIntValue("gold");
        DetailActivity a = open("1");

        shadowOf(a).setCurrentFocus(web(a)); // the page was tapped: on a device it holds the focus
        js(a, "renderRateFromJs", "2", "1", "1");
        waitFor("the reward popup", () -> popup().isShowing());
        // This preset costs more than the 3 gold held, so the server refuses it.
        click(popup(R.id.radio5));
        click(popup(R.id.comfirm));
        toast("您的金额不足，无法打赏");
        ((EditText) popup(R.id.renyi)).setText("2");
        click(popup(R.id.comfirm));
        toast("打赏成功");
        assertEquals(1, server.store.user(uid).getIntValue("gold"));
        assertEquals(authorGold + 2, server.store.user("200").getIntValue("gold"));
        assertTrue(page("1").contains("post_fan 打赏了 2 庐币"));

        // An empty option is rejected before any request; only the accepted vote reloads the page,
        // hence a reload count of exactly 1.
        js(a, "getThreadVoteOptionsJs", "");
        toast("请选择投票选项");
        js(a, "getThreadVoteOptionsJs", "2");
        toast("投票成功");
        assertEquals(1, shadowOf(web(a)).getReloadInvocations());
        assertTrue(page("1").contains("汤池温泉</label> 1票"));

        click(a.findViewById(R.id.img_btn));
        click(popup(R.id.collect));
        toast("收藏成功");
        assertEquals("周末去哪儿玩？投个票吧", server.store.find("favorites", "uid", uid).getString("title"));

        // The count before sharing, so the check below sees exactly one more share.
        int shares = server.store.find("threads", "tid", "1").getIntValue("shares");
        click(a.findViewById(R.id.img_btn));
        // The menu's share needs the link the activity fetches into its share_url field, read here
        // by reflection.
        waitFor("the share link", () -> !"".equals(field(a, "share_url")));
        click(popup(R.id.wechat));
        waitFor("the share", () -> server.store.find("threads", "tid", "1").getIntValue("shares") == shares + 1);
        // The shared and copied links point to share_details, not the details page the WebView
        // shows.
        assertEquals(ConstantUtil.BASE_URL + "forum/share_details?tid=1", ShareAction.last.getTargetUrl());

        click(a.findViewById(R.id.img_btn));
        click(popup(R.id.copy));
        assertEquals(ConstantUtil.BASE_URL + "forum/share_details?tid=1",
                ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        click(a.findViewById(R.id.img_btn));
        click(popup(R.id.jubao));
        // The report screen is started from the menu; the tid and fid it sends come from the open
        // thread, since only the description is typed.
        JuBaoActivity j = Robolectric.buildActivity(JuBaoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) j.findViewById(R.id.descript)).setText("广告");
        click(j.findViewById(R.id.commit));
        waitFor("the report", j::isFinishing);
        JSONObject report = server.store.find("reports", "uid", uid);
        assertEquals("1", report.getString("tid"));
        assertEquals("2", report.getString("fid"));
        // The typed text ends the stored message, after a bracketed part the screen adds.
        assertTrue(report.getString("message").endsWith("]广告"));
    }

    /**
     * showApplyInfoJs with 0 opens the sign-up form and with 1 opens it in cancel mode; the page
     * switches between them after a sign-up.
     */
    @Test
    public void signUpForAnEventAndCancel() throws Exception {
        String uid = signIn("post_joiner");
        DetailActivity a = open("2");
        js(a, "showApplyInfoJs", 0);
        Intent toForm = shadowOf(a).getNextStartedActivity();
        BaomingActivity b = Robolectric.buildActivity(BaomingActivity.class, toForm).setup().get();
        click(b.findViewById(R.id.commit));
        // Without a name and phone the form refuses and stays open.
        toast("请填写真实姓名和手机号码");
        assertFalse(b.isFinishing());
        ((EditText) b.findViewById(R.id.realname)).setText("王芳");
        ((EditText) b.findViewById(R.id.phone)).setText("13800000001");
        // Picking this gender stores "2"; the ID type is never chosen, so the stored default is
        // checked.
        click(b.findViewById(R.id.inf_nv));
        click(b.findViewById(R.id.commit));
        waitFor("the sign-up", b::isFinishing);
        JSONObject apply = server.store.find("applies", "uid", uid);
        assertEquals("2", apply.getString("gender"));
        assertEquals("身份证", apply.getString("idcardtype"));
        // Passing the form's result code back makes the detail screen reload its page once.
        shadowOf(a).receiveResult(toForm, shadowOf(b).getResultCode(), null);
        assertEquals(1, shadowOf(web(a)).getReloadInvocations());
        assertTrue(page("2").contains("showApplyInfoJs(1)\">取消报名"));

        js(a, "showApplyInfoJs", 1);
        b = Robolectric.buildActivity(BaomingActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // In cancel mode the form's fields are hidden and submitting removes the sign-up record.
        assertEquals(View.GONE, b.findViewById(R.id.r_linear).getVisibility());
        click(b.findViewById(R.id.commit));
        toast("您已取消报名");
        assertNull(server.store.find("applies", "uid", uid));
    }

    @Test
    public void viewAndSavePicturesAndPreviewPickedOnes() throws Exception {
        signIn("post_viewer");
        DetailActivity a = open("1");
        String pics = server.store.find("threads", "tid", "1").getString("pics");
        // The store keeps pictures comma separated; the page hands them over in a bracketed,
        // comma-and-space list, with "2" as the second argument.
        js(a, "getAttachInfoFromJs", "[" + pics.replace(",", ", ") + "]", "2");
        ImageDetail v = Robolectric.buildActivity(ImageDetail.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("2/2", ((TextView) v.findViewById(R.id.count)).getText().toString());
        // listFiles returns null when the folder does not exist yet, counted as zero; saving must
        // add exactly one file.
        File[] before = new File(ConstantUtil.IMAGE_PATH).listFiles();
        click(v.findViewById(R.id.save));
        toast("保存成功");
        assertEquals((before == null ? 0 : before.length) + 1, new File(ConstantUtil.IMAGE_PATH).listFiles().length);

        // a reply's picked pictures open in the same viewer
        js(a, "showInfoFromJs", "reply", "200", "1");
        ActivityController<ReplyActivity> rc = Robolectric.buildActivity(ReplyActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        ReplyActivity r = rc.get();
        AdapterView<?> grid = (AdapterView<?>) r.findViewById(R.id.gridview);
        // Tapping the empty grid's first cell starts the picker; after two pictures are picked,
        // tapping cell 1 opens the viewer over both.
        grid.performItemClick(null, 0, 0);
        pick(rc, 2);
        grid.performItemClick(null, 1, 1);
        v = Robolectric.buildActivity(ImageDetail.class, shadowOf(r).getNextStartedActivity()).setup().get();
        assertEquals("2/2", ((TextView) v.findViewById(R.id.count)).getText().toString());
    }

    /**
     * A press released at once is dropped as too short; after switching back to text, a plain
     * comment is stored with an empty voice field.
     */
    @Test
    public void voiceCommentAndATooShortRecordingIsDropped() throws Exception {
        signIn("post_talker");
        DetailActivity a = open("2");
        click(a.findViewById(R.id.voice));
        View talk = a.findViewById(R.id.talk);
        assertEquals(View.VISIBLE, talk.getVisibility());
        touch(talk, MotionEvent.ACTION_DOWN);
        touch(talk, MotionEvent.ACTION_UP);
        assertEquals("录音时间过短", toast());
        click(a.findViewById(R.id.voice));
        ((EditText) a.findViewById(R.id.input_sms)).setText("文字评论");
        click(a.findViewById(R.id.send_sms));
        waitFor("the text comment", () -> lastPost("2") != null && lastPost("2").getString("message").equals("文字评论"));
        assertEquals("", lastPost("2").getString("voice"));

        click(a.findViewById(R.id.voice));
        touch(talk, MotionEvent.ACTION_DOWN);
        // The recorder writes nothing under Robolectric, so the test fills the file the screen is
        // recording into.
        Files.write(new File((String) field(a, "voicepath")).toPath(), new byte[]{1, 2, 3, 4}); // what the microphone recorded
        // Holding past 3 seconds makes the recording long enough to be kept and uploaded.
        Thread.sleep(3200);
        touch(talk, MotionEvent.ACTION_UP);
        waitFor("the voice comment", () -> !lastPost("2").getString("voice").isEmpty());
        // The uploaded voice file is fetched back and must hold the 4 bytes written above.
        assertEquals(4, get(lastPost("2").getString("voice")).length);
    }

    /** v is pressed again and held 2.5 s: the popup's counter shows no more seconds than went by. */
    static void pressAgainAndHold(View v) {
        // Timed from before the press so the elapsed whole seconds are an upper bound for the
        // counter.
        long start = System.nanoTime();
        touch(v, MotionEvent.ACTION_DOWN);
        sleep(2500);
        // Runs the timer ticks posted during the sleep so the counter text is current.
        ShadowLooper.idleMainLooper();
        // Whole seconds, rounded down: after 2.6 s the counter may show at most 2.
        long seconds = (System.nanoTime() - start) / 1000000000L;
        String shown = ((TextView) popup(R.id.voice_record_time)).getText().toString();
        // The counter's text ends with a ″ sign, stripped before parsing.
        assertTrue(shown + " after " + seconds + " s", Integer.parseInt(shown.replace("″", "")) <= seconds);
        touch(v, MotionEvent.ACTION_UP);
    }

    /**
     * The same check runs on the reply screen and then on the detail screen's talk button.
     */
    @Test
    public void aRecordingStartedRightAfterATooShortOneCountsOnlyItsOwnTime() throws Exception {
        signIn("post_counter");
        ReplyActivity r = Robolectric.buildActivity(ReplyActivity.class, new Intent().putExtra("tid", "2").putExtra("fid", "2")).setup().get();
        View voice = r.findViewById(R.id.voice);
        touch(voice, MotionEvent.ACTION_DOWN);
        // The recorder is read by reflection before release, so its state can be checked after the
        // short press.
        MediaRecorder tooShort = (MediaRecorder) field(field(r, "mRecordUtil"), "mMediaRecorder");
        touch(voice, MotionEvent.ACTION_UP);
        assertEquals("录音时间过短", toast());
        // A dropped recording leaves no voice path and a released recorder, then the next press
        // must count from zero.
        assertNull(field(r, "voicepath"));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(tooShort).getState());
        pressAgainAndHold(voice);

        DetailActivity a = open("2");
        click(a.findViewById(R.id.voice));
        View talk = a.findViewById(R.id.talk);
        touch(talk, MotionEvent.ACTION_DOWN);
        touch(talk, MotionEvent.ACTION_UP);
        assertEquals("录音时间过短", toast());
        pressAgainAndHold(talk);
    }

    @Test
    public void publishSaveADraftEditAndDelete() throws Exception {
        String uid = signIn("post_writer");
        // The "module" type with a fid opens the composer on a given section, so only a thread
        // type is asked for.
        Intent toPublish = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("type", "module").putExtra("fid", "5");
        ActivityController<PublishActivity> pc = Robolectric.buildActivity(PublishActivity.class, toPublish).setup();
        PublishActivity p = pc.get();
        click(p.findViewById(R.id.text_btn));
        assertEquals("请输入标题", toast());
        // Thread types load asynchronously, so each attempt clicks again until their dialog is
        // showing.
        waitFor("the thread types", () -> {
            click(p.findViewById(R.id.forum_type));
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((EditText) p.findViewById(R.id.edit_title)).setText("湖边日落");
        ((EditText) p.findViewById(R.id.edit_content)).setText("傍晚拍的\uD83C\uDF05");
        ((AdapterView<?>) p.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        pick(pc, 1);
        click(p.findViewById(R.id.text_btn));
        waitFor("the new post", p::isFinishing);
        JSONObject t = server.store.find("threads", "title", "湖边日落");
        assertEquals(uid, t.getString("authorid"));
        // Item 1 of the types dialog is stored as typeid "6"; the picked picture is stored in both
        // pics and img.
        assertEquals("6", t.getString("typeid"));
        assertEquals("傍晚拍的&#127749;", t.getString("message"));
        assertEquals(t.getString("pics"), t.getString("img"));

        // The "post" type with fid "0" has no section, so publishing first asks for one.
        Intent fromFind = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("type", "post").putExtra("fid", "0");
        PublishActivity d = Robolectric.buildActivity(PublishActivity.class, fromFind).setup().get();
        ((EditText) d.findViewById(R.id.edit_title)).setText("草稿一篇");
        ((EditText) d.findViewById(R.id.edit_content)).setText("还没写完");
        click(d.findViewById(R.id.text_btn));
        assertEquals("请选择版块", toast());
        PublishActivity chooser = d;
        waitFor("the sections", () -> {
            click(chooser.findViewById(R.id.block));
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("本地新闻", ((TextView) d.findViewById(R.id.block)).getText().toString());
        // Saving a draft stores it under the chosen section, here fid "2" for the first entry.
        click(d.findViewById(R.id.save_draft));
        waitFor("the draft", () -> server.store.find("drafts", "title", "草稿一篇") != null);
        JSONObject draft = server.store.find("drafts", "title", "草稿一篇");
        assertEquals("2", draft.getString("fid"));
        // Reopening by pid and tid loads the draft's text; publishing it removes the draft,
        // updates the thread and finishes with result code 1.
        Intent fromDrafts = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("type", "draft").putExtra("pid", draft.getString("pid")).putExtra("tid", draft.getString("tid"));
        d = Robolectric.buildActivity(PublishActivity.class, fromDrafts).setup().get();
        EditText content = (EditText) d.findViewById(R.id.edit_content);
        waitFor("the draft's text", () -> content.getText().toString().equals("还没写完"));
        content.setText("写完了");
        click(d.findViewById(R.id.text_btn));
        waitFor("the published draft", d::isFinishing);
        assertEquals(1, shadowOf(d).getResultCode());
        assertNull(server.store.find("drafts", "tid", draft.getString("tid")));
        assertEquals("写完了", server.store.find("threads", "tid", draft.getString("tid")).getString("message"));

        // the author may edit a new post, not delete it
        DetailActivity a = open(t.getString("tid"));
        click(a.findViewById(R.id.img_btn));
        assertEquals(View.GONE, popup(R.id.delete).getVisibility());
        assertEquals(View.VISIBLE, popup(R.id.edit).getVisibility());
        click(popup(R.id.edit));
        PublishActivity e = Robolectric.buildActivity(PublishActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        EditText title = (EditText) e.findViewById(R.id.edit_title);
        waitFor("the post's title", () -> title.getText().toString().equals("湖边日落"));
        title.setText("湖边的日落");
        click(e.findViewById(R.id.text_btn));
        waitFor("the edit", e::isFinishing);
        // t is the store's own record, so the edit shows up in it without another lookup.
        assertEquals("湖边的日落", t.getString("title"));

        // an administrator deletes it
        server.store.user(uid).put("groupid", "1");
        PreUtil.putString(RuntimeEnvironment.getApplication(), "groupid", "1");
        a = open(t.getString("tid"));
        click(a.findViewById(R.id.img_btn));
        click(popup(R.id.delete));
        // Lets the confirmation dialog show before its positive button is clicked.
        ShadowLooper.idleMainLooper();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        DetailActivity deleting = a;
        waitFor("the delete", deleting::isFinishing);
        // Deleting finishes the screen with result code 5 and removes the thread from the store.
        assertEquals(5, shadowOf(a).getResultCode());
        assertNull(server.store.find("threads", "tid", t.getString("tid")));
        // Clears the administrator preference so later screens see an ordinary member.
        PreUtil.putString(RuntimeEnvironment.getApplication(), "groupid", "");
    }
}
