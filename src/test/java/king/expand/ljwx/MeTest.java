/*
 * Robolectric tests for the me tab and the screens it opens: profile, avatar, albums of the user
 * and of others, settings, version check and update download, alternate accounts and log out. Each
 * test signs in, or acts as a seed user, and adds rows through server.store. It then builds
 * activities, clicks views and waits on view text, toasts or server rows. Finally it checks what
 * the server stored or which activity started next. Where an endpoint is pointed at DOWN, the old
 * handler is restored in finally.
 */
package king.expand.ljwx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import king.expand.ljwx.activity.AboutActivity;
import king.expand.ljwx.activity.AlbumActivity;
import king.expand.ljwx.activity.HeadSetupActivity;
import king.expand.ljwx.activity.ImageDetail;
import king.expand.ljwx.activity.MainActivity;
import king.expand.ljwx.activity.MyActivity;
import king.expand.ljwx.activity.MyData;
import king.expand.ljwx.activity.PhotoActivity;
import king.expand.ljwx.activity.SetupActivity;
import king.expand.ljwx.activity.UploadPicture;
import king.expand.ljwx.fragment.MyFragment;
import king.expand.ljwx.service.UpdateService;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.MD5Util;
import king.expand.ljwx.utils.PreUtil;
import ljwx.server.AccountApi;
import ljwx.server.Server;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

/** F1–F5 and B7: the me tab, profile, avatar, albums, settings, log out and alternate accounts. */
public class MeTest extends AppTest {
    static Context app() {
        // The application context is where preferences are read and written with PreUtil.
        return RuntimeEnvironment.getApplication();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at a layout position of a list, laid out tall enough to hold it. */
    static View row(RecyclerView rv, int position) {
        // Measuring with 0,0 and laying out 480 by 2400 gives the list room to bind rows far down
        // without scrolling. A position that still has no holder makes the lookup return null and
        // the call throw.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2400);
        return rv.findViewHolderForLayoutPosition(position).itemView;
    }

    static MyFragment meTab() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tap switches tabs through a fragment transaction.
        click(main.findViewById(R.id.main_my));
        // Running pending transactions attaches MyFragment before it is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        return fragment(main, MyFragment.class);
    }

    @Test
    public void meTabShowsOwnCardOpensEachEntryAndDownloadsUpdate() throws Exception {
        String uid = signIn("me_card");
        // The gold and credits set here are the numbers the card must show: 庐币 12 and 积分 30.
        server.store.user(uid).fluentPut("gold", 12).fluentPut("credits", 30);
        MyFragment me = meTab();
        View root = me.getView();
        waitFor("own card", () -> text(root, R.id.name).equals("me_card"));
        assertEquals("新手上路 庐币：12 积分：30", text(root, R.id.grade) + " " + text(root, R.id.money) + " " + text(root, R.id.point));
        // Each entry is clicked in turn, and the activity it started is read back before the next
        // click. That keeps the started intents in step with the list.
        int[] entries = {R.id.my_data, R.id.my_photo, R.id.my_friends, R.id.my_atten, R.id.my_fans, R.id.my_publish,
                R.id.my_reply, R.id.my_collect, R.id.my_draft, R.id.my_block, R.id.my_setup, R.id.head_img};
        StringBuilder opened = new StringBuilder();
        for (int id : entries) {
            click(root.findViewById(id));
            Intent in = shadowOf(me.getActivity()).getNextStartedActivity();
            // A short class name such as .activity.MyData becomes MyData. The title extra, when
            // present, follows after a colon.
            opened.append(in.getComponent().getShortClassName().replace(".activity.", "")).append(in.hasExtra("title") ? ":" + in.getStringExtra("title") : "").append(" ");
        }
        assertEquals("MyData AlbumActivity:我的相册 PeopleActivity:我的好友 PeopleActivity:我的关注 PeopleActivity:我的粉丝 "
                + "ListActivity:我的发表 ListActivity:我的回复 ListActivity:我的收藏 ListActivity:我的草稿 ListActivity:我的版块 "
                + "SetupActivity HeadSetupActivity ", opened.toString());

        // Storage reports as mounted so the update service can write the apk to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(root.findViewById(R.id.my_version));
        // The one-element array lets the lambda hand back the service intent it found.
        Intent[] update = new Intent[1];
        waitFor("the update download", () -> (update[0] = shadowOf(me.getActivity()).getNextStartedService()) != null);
        // The service is run directly with start id 1, since Robolectric does not start services
        // by itself.
        Robolectric.buildService(UpdateService.class, update[0]).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("download finished", () -> "下载完成，点击安装".equals(shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TEXT)));
        // The saved apk must match the bytes the server serves byte for byte.
        assertArrayEquals(get(server.base() + "files/ljwx.apk"), Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "51庐江网.apk").toPath()));
        Intent install = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        // The notification's intent carries the package-archive type used to install the download.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // With storage unmounted, a second run with start id 2 must turn the same notification
        // into the failure text.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Robolectric.buildService(UpdateService.class, update[0]).create().startCommand(0, 2);
        waitFor("download failed", () -> "下载失败".equals(shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TEXT)));

        click(root.findViewById(R.id.my_exit));
        // The exit entry finishes the main activity.
        assertTrue(me.getActivity().isFinishing());
    }

    @Test
    public void switchToAlternateAccountThenLogOut() throws Exception {
        // the seed user 庐江摄影 has the alternates 庐江活动 and 庐江小编
        as("100");
        // uid 300 is the alternate the test switches to, the second one in the list.
        String alt = "300";
        MyFragment me = meTab();
        View root = me.getView();
        waitFor("own card", () -> text(root, R.id.name).equals("庐江摄影"));
        click(root.findViewById(R.id.majia));
        waitFor("alternate accounts", () -> popup() != null && popup().isShowing());
        ListView list = popup().getContentView().findViewById(R.id.listview);
        // Both alternates are listed, and position 1 picks 庐江小编.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        waitFor("switched", () -> text(root, R.id.name).equals("庐江小编"));
        // After the switch both the stored uid and rong_token equal the alternate's uid.
        assertEquals(alt + " " + alt, PreUtil.getString(app(), "uid", "") + " " + PreUtil.getString(app(), "rong_token", ""));
        // The alternate's token is kept so the server can be asked afterwards whether it was
        // revoked.
        String altToken = PreUtil.getString(app(), "access_token", "");

        click(root.findViewById(R.id.majia));
        waitFor("alternate accounts", () -> popup().isShowing());
        click(popup().getContentView().findViewById(R.id.logout));
        waitFor("confirm", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Logging out starts another activity, which next consumes.
        next(me.getActivity());
        assertEquals("0", PreUtil.getString(app(), "uid", ""));
        // The server's home endpoint reports token_state "0" for the revoked token.
        assertTrue(new String(get(server.base() + "uc/home?user_id=" + alt + "&access_token=" + altToken)).contains("\"token_state\":\"0\""));
    }

    @Test
    public void profileEditKeepsGenderAndComesBack() {
        String uid = signIn("me_data");
        // gender "2" is what makes the inf_nv button checked once the profile has loaded.
        server.store.user(uid).put("gender", "2");
        Activity data = Robolectric.buildActivity(MyData.class).setup().get();
        waitFor("profile", () -> ((RadioButton) data.findViewById(R.id.inf_nv)).isChecked());
        ((TextView) data.findViewById(R.id.inf_name)).setText("王小明");
        ((TextView) data.findViewById(R.id.inf_wangwang)).setText("xiaoming_ww");
        ((TextView) data.findViewById(R.id.inf_qq)).setText("123456789");
        click(data.findViewById(R.id.inf_data));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the field shows 1990-3-7.
        picker.updateDate(1990, 2, 7);
        click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertEquals("1990-3-7", text(data.getWindow().getDecorView(), R.id.inf_data));
        click(data.findViewById(R.id.text_btn));
        waitFor("saved", data::isFinishing);
        assertEquals("修改个人资料成功", ShadowToast.getTextOfLatestToast());
        JSONObject u = server.store.user(uid);
        // The gender loaded from the server is saved back unchanged, and the chosen date is stored
        // as three separate fields.
        assertEquals("2 1990 3 7 123456789", u.getString("gender") + " " + u.getString("birthyear") + " " + u.getString("birthmonth") + " " + u.getString("birthday") + " " + u.getString("qq"));

        // A second screen reloads what was saved, so the fields show the earlier edits.
        Activity again = Robolectric.buildActivity(MyData.class).setup().get();
        waitFor("profile again", () -> text(again.getWindow().getDecorView(), R.id.inf_wangwang).equals("xiaoming_ww"));
        assertEquals("王小明 1990-3-7", text(again.getWindow().getDecorView(), R.id.inf_name) + " " + text(again.getWindow().getDecorView(), R.id.inf_data));
        click(again.findViewById(R.id.inf_nan));
        // The last choice wins: inf_secrecy is clicked after inf_nan, and the stored gender
        // becomes "0".
        click(again.findViewById(R.id.inf_secrecy));
        click(again.findViewById(R.id.text_btn));
        waitFor("saved again", again::isFinishing);
        assertEquals("0", server.store.user(uid).getString("gender"));
    }

    @Test
    public void aProfileThatFailsToLoadClosesInsteadOfSavingBlanks() {
        String uid = signIn("me_down");
        server.store.user(uid).put("realname", "李雷");
        // With the profile endpoint down the screen must close without sending its empty fields.
        // The check on realname afterwards proves nothing was overwritten.
        Server.Api profile = server.on("uc/profile", DOWN);
        try {
            Activity data = Robolectric.buildActivity(MyData.class).setup().get();
            toast("服务器异常，请稍后再试");
            assertTrue(data.isFinishing());
        } finally {
            server.on("uc/profile", profile);
        }
        assertEquals("李雷", server.store.user(uid).getString("realname"));
    }

    @Test
    public void pickSaveAndSeeNewAvatar() throws Exception {
        String uid = signIn("me_face");
        // The avatar served before the upload is kept to prove the stored image changed.
        byte[] placeholder = get(ActivityUtil.getUserImg(uid));
        picture("me_face.png", "album2.png");
        ActivityController<HeadSetupActivity> hc = Robolectric.buildActivity(HeadSetupActivity.class).setup();
        Activity head = hc.get();
        waitFor("avatar settings", () -> text(head.getWindow().getDecorView(), R.id.username).equals("me_face"));
        // With no gender set, inf_secrecy is checked by default.
        assertTrue(((RadioButton) head.findViewById(R.id.inf_secrecy)).isChecked());
        click(head.findViewById(R.id.gallary));
        pick(hc, "me_face.png");
        click(head.findViewById(R.id.inf_nan));
        click(head.findViewById(R.id.save));
        waitFor("saved", head::isFinishing);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        // inf_nan was chosen before saving, so the stored gender is "1".
        assertEquals("1", server.store.user(uid).getString("gender"));
        String stored = server.store.user(uid).getString("avatar");
        // The URL the app uses for the user's image now serves the stored avatar.
        assertArrayEquals(get(stored), get(ActivityUtil.getUserImg(uid)));
        assertFalse(Arrays.equals(placeholder, get(stored)));
    }

    @Test
    public void anotherUsersAlbumsWithPasswordAndPhotos() {
        signIn("me_viewer");
        Intent in = new Intent(app(), AlbumActivity.class).putExtra("title", "TA的相册").putExtra("uid", "100");
        Activity album = Robolectric.buildActivity(AlbumActivity.class, in).setup().get();
        RecyclerView rv = album.findViewById(R.id.xreclerview);
        // User 100's album list has six rows.
        waitFor("albums", () -> rv.getAdapter().getItemCount() == 6);
        // The add button is hidden when viewing someone else's albums.
        assertEquals(View.GONE, album.findViewById(R.id.text_btn).getVisibility());
        click(row(rv, 3));
        PopupWindow pop = popup();
        TextView password = pop.getContentView().findViewById(R.id.password);
        // Row 3 is a password album: a wrong password keeps the prompt, and the right one opens
        // album 2, 家人.
        password.setText("0000");
        click(pop.getContentView().findViewById(R.id.comfirm));
        toast("密码不正确，请重新输入");
        password.setText("1234");
        click(pop.getContentView().findViewById(R.id.comfirm));
        Intent photos = next(album);
        assertEquals("2 家人 100", photos.getStringExtra("album_id") + " " + photos.getStringExtra("title") + " " + photos.getStringExtra("uid"));
        click(row(rv, 4));
        // Row 4 is an album only its owner may see, so it is refused with a toast.
        toast("该相册仅该用户可见");

        click(row(rv, 2));
        Activity photo = Robolectric.buildActivity(PhotoActivity.class, next(album)).setup().get();
        RecyclerView grid = photo.findViewById(R.id.xreclerview);
        waitFor("photos", () -> grid.getAdapter().getItemCount() == 4);
        // Grid row 2 opens image position 1, and the viewer counts 2/2, so each path is indexed
        // from 0 and shown from 1.
        click(row(grid, 2));
        Intent full = shadowOf(photo).getNextStartedActivity();
        assertEquals("net 1 " + server.base() + "files/album1.png", full.getStringExtra("type") + " " + full.getIntExtra("position", -1) + " " + full.getStringArrayListExtra("path").get(1));
        Activity viewer = Robolectric.buildActivity(ImageDetail.class, full).setup().get();
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.count));
    }

    @Test
    public void uploadPhotosIntoOwnAlbum() throws Exception {
        String uid = signIn("me_album");
        // The album id comes from nextId so it does not clash with seed albums.
        String albumid = server.store.nextId("albums", "albumid");
        server.store.add("albums", new JSONObject().fluentPut("albumid", albumid).fluentPut("uid", uid).fluentPut("albumname", "旅行").fluentPut("friend", "0").fluentPut("dateline", "1451606400"));
        picture("me_trip1.png", "album1.png");
        picture("me_trip2.png", "album2.png");
        Activity album = Robolectric.buildActivity(AlbumActivity.class, new Intent().putExtra("title", "我的相册")).setup().get();
        click(album.findViewById(R.id.text_btn));
        Intent toUpload = shadowOf(album).getNextStartedActivity();
        ActivityController<UploadPicture> uc = Robolectric.buildActivity(UploadPicture.class, toUpload).setup();
        Activity upload = uc.get();
        click(upload.findViewById(R.id.cma_choose));
        RecyclerView names = popup().getContentView().findViewById(R.id.listview);
        // The picker lists the user's albums, and row 1 is the one added here.
        waitFor("own albums", () -> names.getAdapter().getItemCount() == 2);
        click(row(names, 1));
        assertEquals("旅行", text(upload.getWindow().getDecorView(), R.id.cma_choose));
        click(upload.findViewById(R.id.text_btn));
        // Submitting before any photo is picked is refused with a toast.
        assertEquals("请选择相片", ShadowToast.getTextOfLatestToast());
        GridView grid = upload.findViewById(R.id.gridview);
        // Grid item 0 opens the picker. After two files are picked, item 1 previews them, and the
        // counter reads 2/2.
        grid.performItemClick(null, 0, 0);
        pick(uc, "me_trip1.png", "me_trip2.png");
        grid.performItemClick(null, 1, 1);
        Activity preview = Robolectric.buildActivity(ImageDetail.class, shadowOf(upload).getNextStartedActivity()).setup().get();
        assertEquals("2/2", text(preview.getWindow().getDecorView(), R.id.count));
        ((TextView) upload.findViewById(R.id.pic_titles)).setText("春游");
        click(upload.findViewById(R.id.text_btn));
        waitFor("uploaded", upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> stored = server.store.filter("photos", p -> p.getString("albumid").equals(albumid) && p.getString("title").equals("春游"));
        assertEquals(2, stored.size());
        // The two stored photos must be different files, not one image saved twice.
        assertFalse(Arrays.equals(get(stored.get(0).getString("filepath")), get(stored.get(1).getString("filepath"))));
        // The upload screen's result is handed back to the album list so it reloads and shows the
        // new count of 2张.
        shadowOf(album).receiveResult(toUpload, shadowOf(upload).getResultCode(), null);
        RecyclerView rv = album.findViewById(R.id.xreclerview);
        waitFor("the album's new count", () -> text(row(rv, 2), R.id.photo_num).equals("2张"));

        Activity again = Robolectric.buildActivity(UploadPicture.class).setup().get();
        // An upload screen opened without extras still closes with back.
        click(again.findViewById(R.id.back));
        assertTrue(again.isFinishing());
    }

    @Test
    public void settingsClearCacheAndOpenScreens() throws Exception {
        // the cache of the application xUtils holds (the first one of the run)
        File cached = new File(x.app().getCacheDir(), "me_cache.bin");
        // 300 KiB is written so the cache size shown is not 0M before clearing.
        Files.write(cached.toPath(), new byte[300 * 1024]);
        Activity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        assertNotEquals("0M", text(setup.getWindow().getDecorView(), R.id.cache));
        click(setup.findViewById(R.id.set_clearing));
        assertEquals("缓存已清理 0M", ShadowToast.getTextOfLatestToast() + " " + text(setup.getWindow().getDecorView(), R.id.cache));
        assertFalse(cached.exists());
        // Clearing an already empty cache gives a different toast from the first clear.
        click(setup.findViewById(R.id.set_clearing));
        assertEquals("您的缓存已清理", ShadowToast.getTextOfLatestToast());
        click(setup.findViewById(R.id.set_changepass));
        assertEquals(".activity.ModifyPassword", shadowOf(setup).getNextStartedActivity().getComponent().getShortClassName());
        click(setup.findViewById(R.id.set_about));
        Activity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(setup).getNextStartedActivity()).setup().get();
        // The about screen shows the version text with two spaces after V.
        assertEquals("V  1.0", text(about.getWindow().getDecorView(), R.id.about_version));
        click(about.findViewById(R.id.about_http));
        assertEquals("http://www.portal.example", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void upToDateFailedSwitchesAndExpiredToken() {
        String uid = signIn("me_rules");
        AccountApi.newUser(server.store, "me_other", MD5Util.getMD5String("123456"), "");
        server.store.add("repeats", new JSONObject().fluentPut("uid", uid).fluentPut("username", "me_gone"));
        JSONObject other = server.store.add("repeats", new JSONObject().fluentPut("uid", uid).fluentPut("username", "me_other"));
        MyFragment me = meTab();
        View root = me.getView();
        waitFor("own card", () -> text(root, R.id.name).equals("me_rules"));
        // version_code "1" makes the check report the app as current. The value is set to "2"
        // afterwards for the later steps.
        server.store.table("versions").get(0).put("version_code", "1");
        click(root.findViewById(R.id.my_version));
        toast("当前已是最新版本！");
        server.store.table("versions").get(0).put("version_code", "2");

        click(root.findViewById(R.id.majia));
        waitFor("alternate accounts", () -> popup() != null && popup().isShowing());
        ListView list = popup().getContentView().findViewById(R.id.listview);
        // Removing me_other's repeats row after the list opened makes switching to it fail.
        server.store.table("repeats").remove(other);
        list.performItemClick(null, 1, 1);
        toast("切换马甲失败");
        // me_gone has no user row, so the switch is refused as a frozen or missing user.
        list.performItemClick(null, 0, 0);
        toast("用户被冻结或不存在");
        // Neither failed switch changes the stored uid.
        assertEquals(uid, PreUtil.getString(app(), "uid", ""));

        // The server revokes the token while the app still holds it. Opening MyActivity then shows
        // the expired-token toast, starts login and resets uid to "0".
        server.store.logout(uid);
        PreUtil.putString(app(), "password", "123456");
        Activity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        toast("TOKEN已失效，请重新登录！");
        assertEquals(".activity.LoginActivity", shadowOf(my).getNextStartedActivity().getComponent().getShortClassName());
        assertEquals("0", PreUtil.getString(app(), "uid", ""));
    }

    @Test
    public void friendsOnlyAndChosenFriendsAlbums() {
        String owner = AccountApi.newUser(server.store, "me_owner", MD5Util.getMD5String("123456"), "").getString("uid");
        String guest = signIn("me_guest");
        // friend "1" marks a friends-only album; friend "2" limits the album to the uids listed in
        // target, which is empty at first.
        server.store.add("albums", new JSONObject().fluentPut("albumid", server.store.nextId("albums", "albumid")).fluentPut("uid", owner).fluentPut("albumname", "好友").fluentPut("friend", "1").fluentPut("dateline", "1451606400"));
        JSONObject chosen = server.store.add("albums", new JSONObject().fluentPut("albumid", server.store.nextId("albums", "albumid")).fluentPut("uid", owner).fluentPut("albumname", "指定").fluentPut("friend", "2").fluentPut("target", "").fluentPut("dateline", "1451606400"));
        Intent in = new Intent(app(), AlbumActivity.class).putExtra("title", "TA的相册").putExtra("uid", owner);
        Activity album = Robolectric.buildActivity(AlbumActivity.class, in).setup().get();
        RecyclerView rv = album.findViewById(R.id.xreclerview);
        // The owner's album list has five rows, with the two albums added here at rows 2 and 3.
        waitFor("albums", () -> rv.getAdapter().getItemCount() == 5);
        click(row(rv, 2));
        toast("您不是该用户的好友，无法浏览器相册");
        click(row(rv, 3));
        toast("您没有权限浏览该相册哦");
        // Making the guest a friend and adding the guest to target opens both albums. Each
        // next(album) consumes the intent the click started.
        server.store.add("friends", new JSONObject().fluentPut("uid", owner).fluentPut("fuid", guest));
        chosen.put("target", "1," + guest);
        click(row(rv, 2));
        next(album);
        click(row(rv, 3));
        next(album);
    }
}
