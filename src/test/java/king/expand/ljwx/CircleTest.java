/*
 * Tests the circle screens against the in-process server. Each test seeds topics, moments, likes
 * and comments straight into server.store, builds CommitActivity or a screen it started, and waits
 * on the main looper until the app's HTTP answers have drawn the expected rows. The helpers topic,
 * moment and comment write rows whose ids come from nextId, and texts and row lay a view out
 * before walking it, because a RecyclerView has no children until it is laid out. To test
 * failures, a test swaps in a handler with server.on, keeps the handler it returns, and puts that
 * one back afterwards. List sizes are compared as adapter count minus two, the two rows the
 * wrapping adapter keeps beside the data.
 */
package king.expand.ljwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import king.expand.ljwx.activity.ImageDetail;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.activity.MyActivity;
import king.expand.ljwx.activity.TaActivity;
import king.expand.ljwx.activity.commit.CommitActivity;
import king.expand.ljwx.activity.commit.CommitDetailActivity;
import king.expand.ljwx.activity.commit.CommitPublishActivity;
import king.expand.ljwx.activity.commit.TopicActivity;
import king.expand.ljwx.activity.commit.TopicListActivity;
import king.expand.ljwx.adapter.CommitAdapter;
import king.expand.ljwx.adapter.CommitDetailAdapter;
import king.expand.ljwx.adapter.SquareAdapter;
import king.expand.ljwx.entity.Friend;
import king.expand.ljwx.entity.Square;
import king.expand.ljwx.fragment.HotFragment;
import king.expand.ljwx.fragment.SquareFragment;
import king.expand.ljwx.utils.Bimp;
import king.expand.ljwx.utils.PreUtil;
import ljwx.server.Server;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The circle: the hot grid and the plaza, likes, a moment's page, publishing, a topic's page. */
public class CircleTest extends AppTest {

    /**
     * Stores a topic under the next free topid and returns that id, which callers use as a
     * moment's topid or look up by name.
     */
    static String topic(String name) {
        JSONObject t = new JSONObject();
        t.put("topid", server.store.nextId("topics", "topid"));
        t.put("topname", name);
        return server.store.add("topics", t).getString("topid");
    }

    /** A moment with two pictures, as circle/publish stores it. */
    static String moment(String uid, String content, String topid) {
        // Both pictures are files the server serves, with fixed size strings, so every seeded
        // moment shows exactly two photos.
        JSONArray pics = new JSONArray();
        for (String f : new String[]{"adver1.png", "adver2.png"}) {
            JSONObject p = new JSONObject();
            p.put("pic", server.base() + "files/" + f);
            p.put("width", "300");
            p.put("height", "200");
            pics.add(p);
        }
        JSONObject m = new JSONObject();
        // The username is read from the stored user, so uid must belong to a user that signIn has
        // already created.
        m.put("mid", server.store.nextId("moments", "mid"));
        m.put("uid", uid);
        m.put("username", server.store.user(uid).getString("username"));
        m.put("content", content);
        m.put("topid", topid);
        // Every seeded moment has the same dateline, so the grid's order cannot come from the
        // time.
        m.put("dateline", "2016-05-01 10:00");
        m.put("pics", pics);
        return server.store.add("moments", m).getString("mid");
    }

    /** The texts of the laid-out views with this id under root. */
    static List<String> texts(View root, int id) {
        // The view is laid out first so that list rows exist, and 4000 high leaves room for every
        // row these tests seed.
        layout(root, 4000);
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    static void collect(View v, int id, List<String> out) {
        // Only TextViews are collected. Passing View.NO_ID collects every TextView without an id,
        // which the topic list test uses to read topic names.
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** The laid-out row of the list whose view with this id shows text. */
    static View row(RecyclerView rv, int id, String text) {
        // Rows are scanned in child order and the first one whose subtree shows the text is
        // returned. A text that no laid-out row shows fails the test.
        layout(rv, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> t = new ArrayList<>();
            collect(rv.getChildAt(i), id, t);
            if (t.contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row showing " + text);
    }

    /**
     * Both fragments and the detail and topic screens use this same list id.
     */
    static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.xreclerview);
    }

    @Test
    public void hotGridShowsMomentsAndPlazaShowsTopicsWithTheirMoments() {
        String uid = signIn("circle_d1");
        String topid = topic("D1广场话题");
        moment(uid, "D1第一条", topid);
        moment(uid, "D1第二条", topid);
        FragmentActivity a = Robolectric.buildActivity(CommitActivity.class).setup().get();
        Fragment hot = fragment(a, HotFragment.class);
        Fragment square = fragment(a, SquareFragment.class);
        // The newer moment must be drawn above the older one. The wait only guarantees the newer
        // one is there before both positions are compared.
        waitFor("the hot grid", () -> texts(list(hot), R.id.title).contains("D1第二条"));
        List<String> cells = texts(list(hot), R.id.title);
        assertTrue(cells.indexOf("D1第二条") < cells.indexOf("D1第一条"));

        // The title tabs switch the pager: title_fresh shows the plaza and title_hot goes back to
        // page 0.
        click(a.findViewById(R.id.title_fresh));
        waitFor("the plaza", () -> texts(list(square), R.id.topic).contains("D1广场话题"));
        View row = row(list(square), R.id.topic, "D1广场话题");
        // The topic's row holds a grid with one cell per seeded moment of that topic, here 2.
        assertEquals(2, ((AdapterView<?>) row.findViewById(R.id.myGrid)).getAdapter().getCount());
        click(a.findViewById(R.id.title_hot));
        assertEquals(0, ((android.support.v4.view.ViewPager) a.findViewById(R.id.pageView)).getCurrentItem());
    }

    @Test
    public void likeAndUnlikeInTheGridShowAndCount() {
        String uid = signIn("circle_d2");
        String mid = moment(uid, "D2可赞", "0");
        FragmentActivity a = Robolectric.buildActivity(CommitActivity.class).setup().get();
        RecyclerView grid = list(fragment(a, HotFragment.class));
        waitFor("the hot grid", () -> texts(grid, R.id.title).contains("D2可赞"));
        TextView up = (TextView) row(grid, R.id.title, "D2可赞").findViewById(R.id.up);
        // The tap goes to the counter's container, not to the counter text itself.
        click((View) up.getParent());
        waitFor("the like", () -> "1".equals(up.getText().toString()));
        assertEquals(1, server.store.filter("moment_praises", p -> p.getString("mid").equals(mid)).size());
        // Rebinding makes the row read its like state from the adapter's data again, so the red
        // colour shows the stored like and not only the view the tap changed.
        grid.getAdapter().notifyDataSetChanged();
        TextView redrawn = (TextView) row(grid, R.id.title, "D2可赞").findViewById(R.id.up);
        assertEquals(a.getResources().getColor(R.color.red_zan), redrawn.getCurrentTextColor());

        click((View) redrawn.getParent());
        waitFor("the unlike", () -> "0".equals(redrawn.getText().toString()));
        assertEquals(a.getResources().getColor(R.color.white), redrawn.getCurrentTextColor());
        assertTrue(server.store.filter("moment_praises", p -> p.getString("mid").equals(mid)).isEmpty());

        // The server rejects this token, so the next like tap sends the user to LoginActivity
        // instead.
        PreUtil.putString(a, "access_token", "expired");
        click((View) redrawn.getParent());
        next(a, LoginActivity.class);
    }

    @Test
    public void momentPageShowsPicturesLikersCommentsAndTakesCommentReplyLikeShare() {
        String other = signIn("circle_d3b");
        String uid = signIn("circle_d3");
        String mid = moment(other, "D3详情", "0");
        // The other user's like is seeded first, so the page opens at one liker and the viewer's
        // like later makes it two.
        server.store.add("moment_praises", JSONObject.parseObject("{\"mid\":\"" + mid + "\",\"uid\":\"" + other + "\",\"dateline\":\"2016-05-01 10:01\"}"));
        comment(mid, other, "circle_d3b", "沙发");
        FragmentActivity home = Robolectric.buildActivity(CommitActivity.class).setup().get();
        RecyclerView grid = list(fragment(home, HotFragment.class));
        waitFor("the hot grid", () -> texts(grid, R.id.title).contains("D3详情"));
        click(row(grid, R.id.title, "D3详情"));
        Activity a = Robolectric.buildActivity(CommitDetailActivity.class, next(home)).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor("the moment", () -> texts(root, R.id.friend_message).contains("D3详情"));
        assertEquals("共1人点赞", ((TextView) a.findViewById(R.id.num)).getText().toString());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.upList)).getChildCount());
        AdapterView<?> photos = (AdapterView<?>) a.findViewById(R.id.photolist);
        assertEquals(2, photos.getAdapter().getCount());

        EditText input = (EditText) a.findViewById(R.id.input_sms);
        // A handler returning null makes the server answer 404. The saved handler is put back once
        // the failure toast has shown.
        Server.Api comment = server.on("circle/comment", r -> null); // answered 404
        input.setText("发不出去");
        click(a.findViewById(R.id.send_sms));
        toast("评论失败！");
        server.on("circle/comment", comment);

        // Opening the face panel and tapping its first cell puts an emoji before the typed text,
        // which is why the stored message is longer than those two characters.
        click(a.findViewById(R.id.image_face));
        ((AdapterView<?>) a.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        input.append("好看");
        click(a.findViewById(R.id.send_sms));
        toast("评论成功！");
        JSONObject c = server.store.find("moment_comments", "uid", uid);
        assertTrue(c.getString("message").contains("好看") && c.getString("message").length() > 2);

        // Tapping a comment row switches the input to reply mode, and the hint names the comment's
        // author.
        click(row((RecyclerView) a.findViewById(R.id.xreclerview), R.id.name, "circle_d3b"));
        assertEquals("回复circle_d3b:", input.getHint().toString());
        input.setText("谢谢");
        click(a.findViewById(R.id.send_sms));
        toast("回复成功！");
        assertTrue(texts(root, R.id.reply_name).contains("回复circle_d3b:"));
        assertEquals("circle_d3b", server.store.find("moment_comments", "message", "谢谢").getString("to_name"));
        // a row that showed the reply, bound again to a comment, shows no reply label
        CommitDetailAdapter comments = (CommitDetailAdapter) field(a, "adapter");
        // A holder of view type 1 is bound first to the reply and then to the plain comment. This
        // checks that a reused row clears the reply label instead of keeping it from its last
        // binding.
        RecyclerView.ViewHolder reused = comments.createViewHolder((RecyclerView) a.findViewById(R.id.xreclerview), 1);
        TextView label = (TextView) reused.itemView.findViewById(R.id.reply_name);
        for (String message : new String[]{"谢谢", "沙发"}) {
            for (int i = 0; i < comments.getItemCount(); i++) if (message.equals(comments.getList().get(i).getMessage())) comments.bindViewHolder(reused, i);
            assertEquals(message, ((TextView) reused.itemView.findViewById(R.id.content)).getText().toString());
            assertEquals(message.equals("谢谢") ? "回复circle_d3b:" : "", label.getText().toString());
        }
        Server.Api replies = server.on("circle/reply", r -> null);
        input.setText("回不过去");
        click(a.findViewById(R.id.send_sms));
        toast("回复失败！");
        server.on("circle/reply", replies);

        // Tapping nozan likes the moment: zan becomes visible with its undo text, the count goes
        // from 1 to 2, and the liker list grows once the page is laid out again.
        click(a.findViewById(R.id.nozan));
        waitFor("the like", () -> a.findViewById(R.id.zan).getVisibility() == View.VISIBLE);
        assertEquals("共2人点赞", ((TextView) a.findViewById(R.id.num)).getText().toString());
        assertEquals("取消赞", ((TextView) a.findViewById(R.id.zan)).getText().toString());
        layout(root, 4000);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.upList)).getChildCount());

        // Tapping the second photo opens ImageDetail with both picture paths and position 1.
        photos.performItemClick(null, 1, 1);
        Intent pictures = next(a, ImageDetail.class);
        assertEquals(2, pictures.getStringArrayListExtra("path").size());
        assertEquals(1, pictures.getIntExtra("position", 0));

        // The popup's content view is captured once and reused for the second opening. A copy puts
        // the share link, built from the mid, on the clipboard.
        click(a.findViewById(R.id.img_btn));
        View pop = popup().getContentView();
        click(pop.findViewById(R.id.copy));
        assertEquals("http://share.example:8024/api/circle/share_details?mid=" + mid,
                ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        click(a.findViewById(R.id.img_btn));
        click(pop.findViewById(R.id.wechat));
        toast("WEIXIN 分享成功啦");
    }

    @Test
    public void publishAMomentWithPicturesAndANewTopic() throws Exception {
        String uid = signIn("circle_d4");
        PreUtil.putString(RuntimeEnvironment.getApplication(), "groupid", "1");
        // Three blank 64×48 PNGs are written to external storage so the picker can list them by
        // name.
        for (String name : new String[]{"d4_a.png", "d4_b.png", "d4_c.png"}) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(Environment.getExternalStorageDirectory(), name));
        }
        FragmentActivity home = Robolectric.buildActivity(CommitActivity.class).setup().get();
        click(home.findViewById(R.id.friend_publish));
        ActivityController<CommitPublishActivity> pc = Robolectric.buildActivity(CommitPublishActivity.class, next(home)).setup();
        CommitPublishActivity a = pc.get();
        // With no picture chosen, publishing is refused at once with a toast, so no wait is
        // needed.
        click(a.findViewById(R.id.text_btn));
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        // After two picks the grid shows both pictures and an add cell at position 2, and tapping
        // that cell starts the picker again. After the third pick it holds 3 pictures plus the add
        // cell, which gives 4.
        pick(pc, "d4_a.png", "d4_b.png");
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gridview);
        grid.performItemClick(null, 2, 2);
        pick(pc, "d4_c.png");
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Activity preview = Robolectric.buildActivity(ImageDetail.class, next(a)).setup().get();
        // Previewing position 1 of the three pictures shows 2/3.
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.count)).getText().toString());
        layout(grid, 4000);
        // The delete button on the first cell removes that picture from the shared selection,
        // leaving 2.
        click(grid.getChildAt(0).findViewById(R.id.delete));
        assertEquals(2, Bimp.tempSelectBitmap.size());

        click(a.findViewById(R.id.topic_rel));
        Intent topics = next(a);
        Activity t = Robolectric.buildActivity(TopicActivity.class, topics).setup().get();
        ((EditText) t.findViewById(R.id.seacher_input)).setText("D4新话题");
        click(t.findViewById(R.id.cover));
        waitFor("the new topic", t::isFinishing);
        shadowOf(a).receiveResult(topics, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        assertEquals("D4新话题", ((TextView) a.findViewById(R.id.topic)).getText().toString());

        // The text is published but the photo upload is reported as failed. The screen stays open
        // and keeps both selected pictures.
        Server.Api publish = server.on("circle/publish", r -> new JSONObject().fluentPut("token_state", "1").fluentPut("publish_result", "发表成功").fluentPut("photo_upload_result", "图片上传失败"));
        ((EditText) a.findViewById(R.id.editText)).setText("D4图没上传");
        click(a.findViewById(R.id.text_btn));
        toast("上传失败");
        server.on("circle/publish", publish);
        assertFalse(a.isFinishing());
        assertEquals(2, Bimp.tempSelectBitmap.size());

        ((EditText) a.findViewById(R.id.editText)).setText("D4发一条");
        click(a.findViewById(R.id.text_btn));
        toast("上传成功");
        JSONObject m = server.store.find("moments", "content", "D4发一条");
        assertEquals(uid, m.getString("uid"));
        assertEquals(server.store.find("topics", "topname", "D4新话题").getString("topid"), m.getString("topid"));
        assertEquals(2, m.getJSONArray("pics").size());
        assertTrue(a.isFinishing());
    }

    @Test
    public void topicPageShowsItsMomentsAndExpertsAndOpensProfiles() {
        // The viewer is the user signed in last, so uid is the one logged in on the device.
        String other = signIn("circle_d5b");
        String uid = signIn("circle_d5");
        String topid = topic("D5话题");
        moment(other, "D5甲", topid);
        String liked = moment(uid, "D5乙", topid);
        // The viewer's own like on the second moment, which should show red and can be taken back.
        server.store.add("moment_praises", JSONObject.parseObject("{\"mid\":\"" + liked + "\",\"uid\":\"" + uid + "\",\"dateline\":\"2016-05-01 10:01\"}"));
        moment(uid, "D5丙", topid);
        FragmentActivity home = Robolectric.buildActivity(CommitActivity.class).setup().get();
        Fragment square = fragment(home, SquareFragment.class);
        waitFor("the plaza", () -> texts(list(square), R.id.topic).contains("D5话题"));
        click(row(list(square), R.id.topic, "D5话题"));
        Activity a = Robolectric.buildActivity(TopicListActivity.class, next(home)).setup().get();
        RecyclerView moments = (RecyclerView) a.findViewById(R.id.xreclerview);
        waitFor("the topic's moments", () -> texts(moments, R.id.title).size() == 3);
        assertEquals("D5话题", ((TextView) a.findViewById(R.id.title)).getText().toString());
        RecyclerView experts = (RecyclerView) a.findViewById(R.id.recycler);
        layout(moments, 4000);
        // The two moment authors are the topic's two experts. The one at position 0 opens
        // MyActivity and the one at position 1 opens TaActivity carrying the other user's uid.
        assertEquals(2, experts.getAdapter().getItemCount());
        click(experts.getChildAt(0));
        next(a, MyActivity.class);
        click(experts.getChildAt(1));
        Intent ta = next(a, TaActivity.class);
        assertEquals(other, ta.getStringExtra("uid"));

        // Tapping a moment row passes the moment as a serialized Friend to the next screen.
        click(row(moments, R.id.title, "D5甲"));
        assertEquals("D5甲", ((king.expand.ljwx.entity.Friend) next(a).getSerializableExtra("friends")).getContent());
        // the viewer's own like shows red, and a tap takes it back
        TextView heart = (TextView) row(moments, R.id.title, "D5乙").findViewById(R.id.up);
        assertEquals(a.getResources().getColor(R.color.red_zan), heart.getCurrentTextColor());
        click((View) heart.getParent());
        waitFor("the unlike", () -> heart.getCurrentTextColor() == a.getResources().getColor(R.color.white));
        assertTrue(server.store.filter("moment_praises", p -> p.getString("mid").equals(liked)).isEmpty());
    }

    /**
     * Stores a plain comment, not a reply: to_cid is "0" and to_name is empty.
     */
    static void comment(String mid, String uid, String username, String message) {
        JSONObject c = new JSONObject();
        c.put("cid", server.store.nextId("moment_comments", "cid"));
        c.put("mid", mid);
        c.put("uid", uid);
        c.put("username", username);
        c.put("message", message);
        c.put("to_cid", "0");
        c.put("to_name", "");
        c.put("dateline", "2016-05-01 10:00");
        server.store.add("moment_comments", c);
    }

    /** A pull that fails keeps the rows shown, and the next load-more adds the next page, not the first one again. */
    @Test
    public void aFailedRefreshThenLoadMoreShowsEachMomentAndTopicOnce() {
        // Eleven moments and eleven topics mean the first page of ten leaves one item for the
        // load-more.
        String uid = signIn("circle_down");
        for (int i = 0; i < 11; i++) {
            moment(uid, "断网" + i, "0");
            topic("断网话题" + i);
        }
        FragmentActivity a = Robolectric.buildActivity(CommitActivity.class).setup().get();
        Fragment hot = fragment(a, HotFragment.class);
        Fragment square = fragment(a, SquareFragment.class);
        // The same failed-refresh-then-load-more steps run on the hot grid and then on the plaza,
        // each against its own path.
        String[] paths = {"circle/home", "circle/plaza"};
        for (int i = 0; i < paths.length; i++) {
            XRecyclerView rv = (XRecyclerView) list(i == 0 ? hot : square);
            waitFor("the first page", () -> rv.getAdapter().getItemCount() - 2 == 10);
            // While DOWN answers, the pull fails and only its refreshing flag clears. The real
            // handler is restored before the scroll asks for the next page.
            Server.Api own = server.on(paths[i], DOWN);
            rv.setRefreshing(true);
            waitFor("the failed refresh", () -> !(Boolean) field(rv, "refreshing"));
            server.on(paths[i], own);
            scrollToEnd(rv, 400);
            waitFor("the load-more", () -> !(Boolean) field(rv, "loadingMore"));
        }
        List<String> ids = new ArrayList<>();
        for (Friend m : ((CommitAdapter) field(hot, "adapter")).getUserList()) ids.add(m.getMid());
        assertTrue(ids.size() > 10);
        // A duplicate id would mean the load-more fetched the first page again after the failed
        // pull.
        assertEquals(ids.size(), new HashSet<>(ids).size());
        ids.clear();
        for (Square t : ((SquareAdapter) field(square, "adapter")).getList()) ids.add(t.getTopic().getTopid());
        assertTrue(ids.size() > 10);
        assertEquals(ids.size(), new HashSet<>(ids).size());
    }

    /** Load-more pages: comments and topics come once each, and each page adds only new rows. */
    @Test
    public void loadMoreAddsEachCommentAndTopicOnce() {
        String uid = signIn("circle_pages");
        String mid = moment(uid, "多评论", "0");
        // Twelve comments give a first page of 10, and the load-more brings the last 2.
        for (int i = 1; i <= 12; i++) comment(mid, uid, "circle_pages", "评论" + i);
        king.expand.ljwx.entity.Friend f = new king.expand.ljwx.entity.Friend();
        f.setMid(mid);
        // The detail screen is opened from a Friend that carries only the mid, so everything else
        // must come from the server.
        Activity a = Robolectric.buildActivity(CommitDetailActivity.class, new Intent().putExtra("friends", f)).setup().get();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.xreclerview);
        waitFor("the first comments", () -> texts(rv, R.id.content).size() == 10);
        scrollToEnd(rv, 4000);
        waitFor("more comments", () -> texts(rv, R.id.content).size() == 12);

        for (int i = 0; i < 25; i++) topic("分页话题" + i);
        // The server is shared for the whole run, so topics seeded by earlier tests are in the
        // store too, and the total is read from it. For example, with 37 topics the loop expects
        // 20 and scrolls once, and then all 37 must arrive.
        int all = server.store.table("topics").size();
        RecyclerView topics = (RecyclerView) Robolectric.buildActivity(TopicActivity.class).setup().get().findViewById(R.id.xreclerview);
        for (int p = 1; p <= all / 20; p++) {
            int shown = Math.min(all, p * 20);
            waitFor(shown + " topics", () -> topics.getAdapter().getItemCount() - 2 == shown);
            scrollToEnd(topics, 4000);
        }
        waitFor("all topics", () -> topics.getAdapter().getItemCount() - 2 == all);
        // Topic names are the id-less TextViews whose text starts with "#". Counting distinct
        // names shows that no page was added twice.
        List<String> names = texts(topics, View.NO_ID);
        names.removeIf(n -> !n.startsWith("#"));
        assertEquals(all, new java.util.HashSet<>(names).size());

        // On a new screen, a pull to refresh made while a load-more is in flight leaves exactly
        // the first 20. The next scroll must then bring min(all, 40), the second page, and not the
        // first page again.
        RecyclerView again = (RecyclerView) Robolectric.buildActivity(TopicActivity.class).setup().get().findViewById(R.id.xreclerview);
        waitFor("20 topics", () -> again.getAdapter().getItemCount() - 2 == 20);
        refreshWhileLoadingMore(again);
        assertEquals(20, again.getAdapter().getItemCount() - 2);
        scrollToEnd(again, 200);
        waitFor("the next topics", () -> again.getAdapter().getItemCount() - 2 == Math.min(all, 40));
    }
}
