/*
 * Tests the account screens end to end through Robolectric, against the test server whose store
 * the tests read and change directly. Each test builds activities itself, types into their fields,
 * clicks, and waits for the expected toast. It then checks the stored preferences, the server
 * records and which screens finished. Screen-to-screen steps are replayed by building the next
 * activity from the intent the previous one started. QQ and Sina sign-in are driven by system
 * properties set before the click.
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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;


import king.expand.ljwx.activity.InviteActivity;
import king.expand.ljwx.activity.LoginActivity;
import king.expand.ljwx.activity.MainActivity;
import king.expand.ljwx.activity.ModifyPassword;
import king.expand.ljwx.activity.OauthLogin;
import king.expand.ljwx.activity.RegisterActivity;
import king.expand.ljwx.activity.SetupActivity;
import king.expand.ljwx.fragment.MessageFragment;
import king.expand.ljwx.fragment.MyFragment;
import king.expand.ljwx.fragment.PhoneFragment;
import king.expand.ljwx.fragment.UserFragment;
import king.expand.ljwx.utils.MD5Util;
import king.expand.ljwx.utils.PreUtil;
import ljwx.server.AccountApi;
import ljwx.server.Server;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sign-in by name, phone, QQ and Sina; binding QQ; registering with an SMS code; the password; invites. */
public class AccountTest extends AppTest {

    /**
     * Adds a user to the server store with the MD5 of "123456" as the password and returns the
     * stored record. An empty mobile means the user has no phone.
     */
    static JSONObject user(String name, String mobile) {
        return AccountApi.newUser(server.store, name, MD5Util.getMD5String("123456"), mobile);
    }

    /**
     * Returns "" when the key was never saved, so assertions compare against a missing value
     * cleanly.
     */
    static String pref(String key) {
        return PreUtil.getString(RuntimeEnvironment.getApplication(), key, "");
    }

    static View view(Activity a, int id) {
        return a.findViewById(id);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /** Clicks and waits for the toast the app answers with. */
    static void click(View v, String text) {
        // Clearing the toasts first stops one from an earlier step from satisfying this wait.
        ShadowToast.reset();
        v.performClick();
        toast(text);
    }

    static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void loginByUsernameShowsTheUserOnTheMeTab() {
        String uid = user("acct_li", "").getString("uid");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_group).findViewById(R.id.main_my).performClick();
        View me = fragment(main.get(), MyFragment.class).getView();
        me.findViewById(R.id.no_login_rel).performClick();
        // The main screen is paused and stopped, as it would be when the login screen covers it,
        // and it is restarted after login.
        main.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(main.get(), LoginActivity.class)).setup().get();
        View form = fragment(login, UserFragment.class).getView();
        type(form, R.id.username, "acct_li");
        type(form, R.id.password, "654321");
        // A wrong password is tried first to check it is refused before the right one signs in.
        click(form.findViewById(R.id.bt_login), "密码错误");
        type(form, R.id.password, "123456");
        click(form.findViewById(R.id.bt_login), "登录成功");
        assertTrue(login.isFinishing());
        assertEquals(uid, pref("uid"));
        // The saved password is the MD5 hash, not the typed text.
        assertEquals(MD5Util.getMD5String("123456"), pref("password"));
        main.restart().resume();
        TextView name = (TextView) me.findViewById(R.id.name);
        // The Me tab refreshes after restart without blocking, so the test waits for the name to
        // appear.
        waitFor("my card", () -> name.getText().toString().equals("acct_li"));
        assertEquals(View.GONE, me.findViewById(R.id.no_login_rel).getVisibility());
    }

    @Test
    public void loginByPhoneAfterTheTokenRanOutOnTheMessagesTab() {
        String uid = signIn("acct_wang");
        server.store.user(uid).put("mobile", "13800000001");
        // The user has a phone number but no valid session, so opening the messages tab must ask
        // for a new login.
        server.store.logout(uid);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_group).findViewById(R.id.third).performClick();
        toast("TOKEN已失效，请重新登录！");
        // Messages asks for login with startActivityForResult; the same intent is used to build
        // the login screen and later to return the result.
        ShadowActivity.IntentForResult asked = shadowOf(main.get()).getNextStartedActivityForResult();
        main.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        ((ViewPager) view(login, R.id.pager)).setCurrentItem(1);
        View form = fragment(login, PhoneFragment.class).getView();
        // A 10-digit number is refused by the form before any request.
        type(form, R.id.phone, "1380000000");
        type(form, R.id.password, "123456");
        click(form.findViewById(R.id.bt_login), "请输入正确的手机号");
        type(form, R.id.phone, "13800000001");
        click(form.findViewById(R.id.bt_login), "登录成功");
        assertEquals(uid, pref("uid"));
        assertEquals(MD5Util.getMD5String("123456"), pref("password"));
        // Feeds the login's result code back to the main screen, as the system would, before it
        // resumes.
        shadowOf(main.get()).receiveResult(asked.intent, shadowOf(login).getResultCode(), null);
        main.restart().resume();
        View messages = fragment(main.get(), MessageFragment.class).getView();
        assertEquals(View.VISIBLE, messages.findViewById(R.id.swiperefresh).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.login).getVisibility());
    }

    @Test
    public void qqLoginSendsANewUserToBindingAndLogsInAKnownOneSinaLogsIn() {
        // These properties decide which QQ openid and Sina screen name the sign-in click produces.
        System.setProperty("umeng.qq.openid", "acct-qq-1");
        System.setProperty("umeng.sina.screen_name", "acct_weibo");
        LoginActivity login = login();
        view(login, R.id.qq_login).performClick();
        // No user has this openid yet, so the app opens the binding screen with the openid in its
        // intent.
        assertEquals("acct-qq-1", next(login, OauthLogin.class).getStringExtra("openid"));
        // After the same openid is bound to an existing user, the next QQ click signs straight in.
        String uid = user("acct_zhao", "").fluentPut("qq_openid", "acct-qq-1").getString("uid");
        click(view(login, R.id.qq_login), "登录成功");
        assertEquals(uid, pref("uid"));
        // For this server, the rong_token saved at login equals the uid.
        assertEquals(uid, pref("rong_token"));
        assertTrue(login.isFinishing());

        login = login();
        click(view(login, R.id.sina_login), "登录成功");
        // Sina sign-in with an unknown screen name ends with a user of that name in the store.
        String weibo = server.store.find("users", "username", "acct_weibo").getString("uid");
        assertEquals(weibo, pref("uid"));
        assertEquals(weibo, pref("rong_token"));
        System.clearProperty("umeng.qq.openid");
        System.clearProperty("umeng.sina.screen_name");
    }

    @Test
    public void bindQqToAnOldAccountOrRegisterANewBoundOne() {
        String sun = user("acct_sun", "").getString("uid");
        System.setProperty("umeng.qq.openid", "acct-qq-2");
        LoginActivity login = login();
        view(login, R.id.qq_login).performClick();
        OauthLogin bind = Robolectric.buildActivity(OauthLogin.class, next(login, OauthLogin.class)).setup().get();
        // Empty fields are refused before any request, and no progress dialog is left showing.
        click(view(bind, R.id.bt_login), "用户名或密码不可为空");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(bind, R.id.username, "acct_sun");
        type(bind, R.id.password, "000000");
        click(view(bind, R.id.bt_login), "密码错误");
        type(bind, R.id.password, "123456");
        click(view(bind, R.id.bt_login), "绑定成功");
        // Binding an existing account writes the openid onto that user.
        assertEquals("acct-qq-2", server.store.user(sun).getString("qq_openid"));
        assertEquals(sun, pref("uid"));
        assertTrue(login.isFinishing());

        // A new openid sends the flow to the binding screen's register button.
        System.setProperty("umeng.qq.openid", "acct-qq-3");
        login = login();
        view(login, R.id.qq_login).performClick();
        bind = Robolectric.buildActivity(OauthLogin.class, next(login, OauthLogin.class)).setup().get();
        view(bind, R.id.autho_register).performClick();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next(bind, RegisterActivity.class)).setup().get();
        // The register screen opened from binding hides the phone field, so no SMS code is needed.
        assertEquals(View.GONE, view(reg, R.id.re_phone).getVisibility());
        type(reg, R.id.re_name, "acct_zhou");
        type(reg, R.id.re_email, "zhou@example.com");
        type(reg, R.id.re_password, "123456");
        click(view(reg, R.id.re_button), "绑定成功");
        JSONObject zhou = server.store.find("users", "username", "acct_zhou");
        assertEquals("acct-qq-3", zhou.getString("qq_openid"));
        assertEquals(zhou.getString("uid"), pref("uid"));
        // Both the binding and the login screens close once the new bound account is signed in.
        assertTrue(bind.isFinishing() && login.isFinishing());
        System.clearProperty("umeng.qq.openid");
    }

    @Test
    public void aBindThatFailsSaysSo() {
        user("acct_yang", "");
        Intent qq = new Intent().putExtra("openid", "acct-qq-6").putExtra("screen_name", "QQ");
        // The bind endpoint is replaced with DOWN. The handler that was there is kept and put back
        // in finally, so later tests get the normal endpoint even if an assertion fails.
        Server.Api bind = server.on("uc/qq_bind_user", DOWN);
        try {
            OauthLogin old = Robolectric.buildActivity(OauthLogin.class, qq).setup().get();
            type(old, R.id.username, "acct_yang");
            type(old, R.id.password, "123456");
            // A failed bind from the existing-account form shows the failure and closes the
            // progress dialog.
            click(view(old, R.id.bt_login), "绑定用户失败");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Built directly with type "oauth", the same way the binding screen opens
            // registration.
            RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent(qq).putExtra("type", "oauth")).setup().get();
            type(reg, R.id.re_name, "acct_xu");
            type(reg, R.id.re_email, "xu@example.com");
            type(reg, R.id.re_password, "123456");
            click(view(reg, R.id.re_button), "绑定用户失败");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.on("uc/qq_bind_user", bind);
        }
        // Neither failed path left a user bound to the openid.
        assertEquals(null, server.store.find("users", "qq_openid", "acct-qq-6"));
    }

    @Test
    public void registerWithTheSmsCodeAndBeLoggedIn() {
        LoginActivity login = login();
        view(login, R.id.text_btn).performClick();
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class, next(login, RegisterActivity.class)).setup();
        RegisterActivity reg = c.get();
        type(reg, R.id.re_phone, "13900000002");
        click(view(reg, R.id.getCode), "验证码已发送至您的手机");
        // The code sent is read from the server's sms_codes record for the phone.
        String code = server.store.find("sms_codes", "mobile", "13900000002").getString("code");
        type(reg, R.id.re_name, "acct_qian");
        type(reg, R.id.re_password, "123456");
        type(reg, R.id.re_password2, "123456");
        type(reg, R.id.re_email, "qian@example.com");
        // Picks a code that surely differs from the real one, so the wrong-code case is always
        // tested.
        type(reg, R.id.code, code.equals("000000") ? "111111" : "000000");
        click(view(reg, R.id.re_button), "验证码错误");
        type(reg, R.id.code, code);
        click(view(reg, R.id.re_button), "注册成功");
        JSONObject qian = server.store.find("users", "username", "acct_qian");
        assertEquals("13900000002", qian.getString("mobile"));
        assertEquals(qian.getString("uid"), pref("uid"));
        assertEquals(qian.getString("uid"), pref("rong_token"));
        assertTrue(reg.isFinishing() && login.isFinishing());
        // Tearing the screen down and waiting 1.5 s afterwards: any countdown still ticking would
        // touch a destroyed screen within that time.
        c.pause().stop();
        ShadowLooper.idleMainLooper();
        c.destroy();
        idle(1500); // the code button's countdown must not outlive the screen
    }

    @Test
    public void smsCodeIsRefusedForAKnownPhoneAndWhenAskedAgainTooSoon() {
        user("acct_feng", "13900000003");
        Intent register = new Intent().putExtra("type", "register");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        type(reg, R.id.re_phone, "13900000003");
        // A phone already owned by a user gets no code.
        click(view(reg, R.id.getCode), "手机号已存在");
        type(reg, R.id.re_phone, "13900000004");
        click(view(reg, R.id.getCode), "验证码已发送至您的手机");
        // A new screen has no countdown running, so the refusal of the second request does not
        // come from the first screen's button.
        reg = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        type(reg, R.id.re_phone, "13900000004");
        click(view(reg, R.id.getCode), "您发送的次数过于频繁，请稍后再试");
    }

    @Test
    public void changePasswordFromTheSettings() {
        String uid = signIn("acct_chen");
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        view(setup, R.id.set_changepass).performClick();
        ModifyPassword modify = Robolectric.buildActivity(ModifyPassword.class, next(setup, ModifyPassword.class)).setup().get();
        type(modify, R.id.change_old_pass, "111111");
        type(modify, R.id.change_new_pass, "abc123");
        type(modify, R.id.change_new_pass2, "abc124");
        // A mismatch of the two new passwords is reported before the old password is checked.
        click(view(modify, R.id.change_button), "两次密码输入不一致");
        type(modify, R.id.change_new_pass2, "abc123");
        click(view(modify, R.id.change_button), "原密码错误");
        type(modify, R.id.change_old_pass, "123456");
        click(view(modify, R.id.change_button), "密码修改成功");
        assertTrue(modify.isFinishing());
        // The server stores the MD5 hash of the new password.
        assertEquals(MD5Util.getMD5String("abc123"), server.store.user(uid).getString("password"));
    }

    @Test
    public void inviteCodesSharingCopyingAndFaceToFace() {
        // A first user's invite code is read before switching to a second user.
        String friend = signIn("acct_he");
        InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
        TextView code = (TextView) view(a, R.id.yaoqingma);
        // The code loads without blocking, so the test waits until the field is filled.
        waitFor("friend's code", () -> code.length() > 0);
        String friendCode = code.getText().toString();
        signIn("acct_lv");
        a = Robolectric.buildActivity(InviteActivity.class).setup().get();
        TextView mine = (TextView) view(a, R.id.yaoqingma);
        waitFor("own code", () -> mine.length() > 0);
        String myCode = mine.getText().toString();
        type(a, R.id.input, myCode);
        // A user's own code is refused; the other user's code is then accepted.
        click(view(a, R.id.yanzheng), "不能填写自己的邀请码");
        type(a, R.id.input, friendCode);
        click(view(a, R.id.yanzheng), "恭喜您，验证成功");
        assertEquals(View.VISIBLE, view(a, R.id.yibei).getVisibility());
        assertEquals(View.GONE, view(a, R.id.weibei).getVisibility());
        // Verifying the code credits the code's owner with 10 gold.
        assertEquals(10, server.store.user(friend).getIntValue("gold"));

        click(view(a, R.id.chat), "分享成功");
        // ShareAction.last is the last share built, and its title carries the user's own code.
        assertTrue(ShareAction.last.getTitle().endsWith(myCode));
        view(a, R.id.more).performClick();
        PopupWindow share = popup();
        click(share.getContentView().findViewById(R.id.copy), "链接已复制");
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the shared link on the clipboard and closes the share popup.
        assertEquals(ShareAction.last.getTargetUrl(), clip.getText().toString());
        assertFalse(share.isShowing());
        click(view(a, R.id.face));
        assertTrue(popup().isShowing());
    }

    @Test
    public void theServerRefusesUnknownUsersTakenNamesAndBoundAccounts() {
        View form = fragment(login(), UserFragment.class).getView();
        type(form, R.id.username, "acct_nobody");
        type(form, R.id.password, "123456");
        // An unknown username gets its own error instead of a password error.
        click(form.findViewById(R.id.bt_login), "该用户不存在");

        // This user is already bound to a different openid, so both paths below must be refused.
        user("acct_wu", "").put("qq_openid", "acct-qq-4");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("type", "oauth")
                .putExtra("openid", "acct-qq-5").putExtra("screen_name", "QQ")).setup().get();
        type(reg, R.id.re_name, "acct_wu");
        type(reg, R.id.re_email, "wu@example.com");
        type(reg, R.id.re_password, "123456");
        // Registering a taken username through the binding flow is refused.
        click(view(reg, R.id.re_button), "该用户已存在");
        OauthLogin bind = Robolectric.buildActivity(OauthLogin.class, new Intent().putExtra("openid", "acct-qq-5")
                .putExtra("screen_name", "QQ")).setup().get();
        type(bind, R.id.username, "acct_wu");
        type(bind, R.id.password, "123456");
        click(view(bind, R.id.bt_login), "该用户已被绑定");
        // The refused bind left the new openid unattached to any user.
        assertEquals(null, server.store.find("users", "qq_openid", "acct-qq-5"));
    }
}
