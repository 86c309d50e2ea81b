/*
 * Drives the vote contest from the home screen's vote card through the contest page and the
 * sign-up form, checking both what the screens show and what the server's store holds. Each test
 * signs in its own new user, so the once-a-day vote and the no-self-vote rules meet a user no
 * other test has touched. The list helpers lay the contest list out on a tall screen so its rows
 * are bound, then find rows by the nickname text they show. The sign-up test copies pictures into
 * DCIM first, so the picker lists them when the form opens it.
 */
package king.expand.ljwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import king.expand.ljwx.activity.JoinActivity;
import king.expand.ljwx.activity.MainActivity;
import king.expand.ljwx.activity.VoteActivity;
import king.expand.ljwx.utils.ConstantUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The vote contest: contestants, voting, ranking, search, share, and signing up with photos. */
public class VoteTest extends AppTest {

    /**
     * Laying the list out on the 8000 high screen binds rows that a phone's height would leave
     * unbound, so children are read from the full list.
     */
    static RecyclerView list(Activity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.xrecyclerview);
        layout(rv);
        return rv;
    }

    /** The texts of the views with this id in the list's rows, top to bottom. */
    static List<String> texts(Activity a, int id) {
        // Only views that are TextViews are collected; rows without this id are skipped, so the
        // result can be shorter than the row count.
        RecyclerView rv = list(a);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /**
     * Matches the nickname text exactly and fails the test rather than returning null, so callers
     * can chain findViewById on the result.
     */
    static View row(Activity a, String name) {
        RecyclerView rv = list(a);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(R.id.nickname);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(name)) return rv.getChildAt(i);
        }
        throw new AssertionError("no contestant " + name);
    }

    /**
     * Reads the contestant straight from the server's store, so a check does not depend on what
     * the screen has refreshed.
     */
    static JSONObject player(String realname) {
        return server.store.find("vote_users", "realname", realname);
    }

    /** The contest page, opened from the home's vote card. */
    static ActivityController<VoteActivity> contest() {
        // The home is the main screen's first fragment, and the vote card sits in its list.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.xreclerview);
        // The card appears only once the home's data has arrived and been bound, so each try lays
        // the list out again before looking.
        waitFor("the home's vote card", () -> {
            layout(home);
            View card = home.findViewById(R.id.vote_layout);
            return card != null && card.getVisibility() == View.VISIBLE;
        });
        home.findViewById(R.id.vote_layout).performClick();
        ActivityController<VoteActivity> vote = Robolectric.buildActivity(VoteActivity.class, next(main)).setup();
        // A known contestant in the list shows the contest's first page has loaded.
        waitFor("the contestants", () -> texts(vote.get(), R.id.nickname).contains("王大明"));
        return vote;
    }

    @Test
    public void contestShowsContestantsCountsAVoteRanksSearchesAndShares() {
        signIn("vote_h1");
        VoteActivity a = contest().get();
        assertEquals("最美庐江人评选", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.vote_info)).getText().toString().startsWith("寻找身边最美的庐江人"));
        // The contest's picture grid holds two pictures.
        assertEquals(2, ((GridView) a.findViewById(R.id.picture_grid)).getAdapter().getCount());

        // The count before voting is read from the store; one vote adds 5 both on screen and in
        // the store, so 12 would become 17, and a second vote the same day is refused and leaves
        // 17.
        int before = player("王大明").getIntValue("photosnum");
        TextView count = (TextView) row(a, "王大明").findViewById(R.id.piao);
        assertEquals(String.valueOf(before), count.getText().toString());
        row(a, "王大明").findViewById(R.id.vote_btn).performClick();
        toast("恭喜你，投票成功");
        assertEquals(String.valueOf(before + 5), count.getText().toString());
        assertEquals(before + 5, player("王大明").getIntValue("photosnum"));
        row(a, "王大明").findViewById(R.id.vote_btn).performClick();
        toast("您今天已经给TA投过票了，明天再来吧");
        assertEquals(before + 5, player("王大明").getIntValue("photosnum"));

        // The ranking tab waits for its popularity views, then each photosum must be no less than
        // the one below it: 17, 12, 12 passes, 12, 17 fails.
        a.findViewById(R.id.paihang_tab).performClick();
        waitFor("the ranking", () -> texts(a, R.id.renqi).size() > 0);
        List<String> ranked = texts(a, R.id.photosum);
        for (int i = 1; i < ranked.size(); i++) assertTrue(ranked + "", Integer.parseInt(ranked.get(i - 1)) >= Integer.parseInt(ranked.get(i)));

        // An empty search is refused with a toast at once, so the check reads the latest toast
        // without waiting.
        a.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.search_edit)).setText("陈");
        // Searching "陈" must leave exactly one row, 陈静.
        a.findViewById(R.id.search_btn).performClick();
        waitFor("the search", () -> texts(a, R.id.nickname).equals(java.util.Collections.singletonList("陈静")));

        a.findViewById(R.id.share).performClick();
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second entry of the share dialog picks a target; ShareAction.last keeps the URL that
        // was shared, which carries the contest ids and the signed-in user's name as nickname.
        share.getListView().performItemClick(null, 1, 1);
        toast("分享成功");
        assertEquals(ConstantUtil.BASE_URL + "wx/home?rid=7&actid=3&nickname=vote_h1", ShareAction.last.getTargetUrl());
    }

    @Test
    public void signUpWithPhotosMakesANewContestant() throws Exception {
        // Three pictures are copied from two seeds, so the uploaded photos come in two different
        // widths.
        String uid = signIn("vote_h2");
        picture("h2_a.png", "vote.png");
        picture("h2_b.png", "player.png");
        picture("h2_c.png", "vote.png");
        ActivityController<VoteActivity> vote = contest();
        vote.get().findViewById(R.id.join).performClick();
        Intent form = next(vote.get());
        ActivityController<JoinActivity> jc = Robolectric.buildActivity(JoinActivity.class, form).setup();
        JoinActivity j = jc.get();
        ((EditText) j.findViewById(R.id.edit_name)).setText("赵六");
        ((EditText) j.findViewById(R.id.edit_age)).setText("25");
        // Name and age alone fail the required-field check; with mobile and job added the form
        // passes it and fails next for lack of photos.
        click(j.findViewById(R.id.commit));
        assertEquals("请将必填的信息填写完整", ShadowToast.getTextOfLatestToast());
        ((EditText) j.findViewById(R.id.edit_mobile)).setText("13900000000");
        ((EditText) j.findViewById(R.id.edit_job)).setText("教师");
        click(j.findViewById(R.id.commit));
        assertEquals("至少上传1张图片", ShadowToast.getTextOfLatestToast());

        click(j.findViewById(R.id.upload));
        // The first pick takes two of the three photos the form allows.
        pick(jc, "h2_a.png", "h2_b.png");
        assertEquals(2, ((GridView) j.findViewById(R.id.gridview)).getAdapter().getCount());
        // picking again takes only the one photo left of three
        click(j.findViewById(R.id.upload));
        // Only one slot is left, so ticking a second picture raises the limit toast and the grid
        // ends at three.
        pick(jc, "h2_c.png", "h2_b.png");
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((GridView) j.findViewById(R.id.gridview)).getAdapter().getCount());

        // A successful upload shows its toast and then finishes the form.
        click(j.findViewById(R.id.commit));
        toast("上传成功");
        waitFor("the form to close", j::isFinishing);
        JSONObject me = player("赵六");
        assertEquals(uid, me.getString("uid"));
        assertEquals("教师", me.getString("job"));
        JSONArray photos = me.getJSONArray("photos");
        assertEquals(3, photos.size());
        List<Integer> widths = new ArrayList<>();
        // Each uploaded photo is fetched back over HTTP and decoded to check its width survived
        // the upload.
        for (Object url : photos) widths.add(ImageIO.read(new URL((String) url)).getWidth());
        assertTrue(widths + "", widths.contains(90) && widths.contains(60));
        // The contestant's cover photo is the first of its photos.
        assertEquals(photos.getString(0), me.getString("photo"));

        // The form's result code is handed back to the contest with no data, as Android does on
        // return; the contest then reloads with the new contestant first.
        shadowOf(vote.get()).receiveResult(form, shadowOf(j).getResultCode(), null);
        waitFor("the new contestant", () -> texts(vote.get(), R.id.nickname).get(0).equals("赵六"));
        // The new contestant belongs to the signed-in user, so voting for them is refused at once.
        row(vote.get(), "赵六").findViewById(R.id.vote_btn).performClick();
        assertEquals("无法给自己投票哦", ShadowToast.getTextOfLatestToast());
    }
}
