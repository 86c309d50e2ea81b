/*
 * Lets a user who arrived with a third-party openid and screen name either link them to an
 * existing account by entering a username and password, or move to registration carrying those two
 * values. getIntentValue reads the extras, setContent inflates the layout and binds the fields,
 * and setModel sets the title. The login button opens a progress dialog and posts the credentials
 * together with the stored address and coordinates. In the response, login_result.login_code
 * decides the outcome: on success the returned token and user fields go into preferences and both
 * this screen and LoginActivity close; other codes only show a toast.
 */
package king.expand.ljwx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import king.expand.ljwx.R;
import king.expand.ljwx.app.AppManager;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OauthLogin extends BaseNewActivity {

    /**
     * These start empty and getIntentValue overwrites them. They are sent unchanged both in the
     * bind request and to RegisterActivity.
     */
    private String openid = "";
    private String screen_name = "";

    @Bind(R.id.back)
    Button back;
    @Bind(R.id.username)
    EditText username;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.bt_login)
    Button btLogin;
    @Bind(R.id.autho_register)
    Button authoRegister;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    /**
     * A new dialog is created on each login tap. The empty-input branch or the request's
     * onFinished dismisses it.
     */
    private ProgressDialog pdialog;


    @Override
    public void setupView() {

    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_oauth_login);
        ButterKnife.bind(this);
    }


    @Override
    public void setModel() {
        // This uses the bound title view, so setContent must already have done its binding.
        title.setText("用户绑定");
    }

    @Override
    public boolean getIntentValue() {

        // Bundle.getString returns null for an absent key, which replaces the empty default.
        openid = getIntent().getExtras().getString("openid");
        screen_name = getIntent().getExtras().getString("screen_name");


        // Always reports success, whatever the extras held.
        return true;
    }


    @OnClick({R.id.back, R.id.bt_login, R.id.autho_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                // The slide animations applied after finish make the screen leave toward the
                // right.
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

                break;
            case R.id.bt_login:
                // The dialog is shown before login() runs, because login dismisses it itself when
                // input is empty.
                pdialog = new ProgressDialog(this,
                        ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                pdialog.setMessage("正在绑定账号...");
                pdialog.show();
                login();
                break;

            case R.id.autho_register:
                // Forwards type "oauth" with the same openid and screen name, so the registration
                // screen receives the identity being linked.
                Intent intent = new Intent();
                intent.setClass(OauthLogin.this, RegisterActivity.class);
                intent.putExtra("type", "oauth");
                intent.putExtra("openid", openid);
                intent.putExtra("screen_name", screen_name);
                startActivity(intent);
                break;

        }
    }

    private void login() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty.
        String user = username.getText().toString().trim();
        String pswd = password.getText().toString().trim();

        if (user.equals("") || pswd.equals("")) {
            Toast.makeText(this, "用户名或密码不可为空", Toast.LENGTH_LONG).show();
            pdialog.dismiss();
        } else {
            // The empty string and "old" are fixed arguments. The stored address defaults to ""
            // and the coordinates to "0" when preferences never held them.
            RequestParams params = ConstantUtil.getBindLoginUrl(user, pswd, openid, screen_name, "", "old",
                    PreUtil.getString(this, "addr", ""),
                    PreUtil.getString(this, "lontitude", "0"),
                    PreUtil.getString(this, "latitude", "0"));
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {

                    // Only "1" means success. The codes -1, 0, -2, -3 and -4 each map to a toast,
                    // and any other value shows nothing and leaves the screen open.
                    if (result.optJSONObject("login_result").optString("login_code").equals("1")) {

                        Toast.makeText(OauthLogin.this, "绑定成功", Toast.LENGTH_LONG)
                                .show();
                        // When login_code is "1", login_user must be present, because loginUser is
                        // dereferenced below.
                        JSONObject loginUser = result.optJSONObject("login_result").optJSONObject(
                                "login_user");
                        // optString returns "" for a missing key, so an absent token or field is
                        // stored as an empty string rather than failing.
                        PreUtil.putString(OauthLogin.this.context, "access_token",
                                result.optJSONObject("login_result").optString(
                                        "access_token"));
                        PreUtil.putString(OauthLogin.this.context, "uid", loginUser.optString("uid"));
                        PreUtil.putString(OauthLogin.this.context, "username", loginUser.optString("username"));
                        PreUtil.putString(OauthLogin.this.context, "groupid", loginUser.optString("groupid"));
                        PreUtil.putString(OauthLogin.this.context, "rong_token", result.optJSONObject("login_result").optString("rong_token"));

                        // LoginActivity, tracked by AppManager, is closed as well, so going back
                        // after a bind does not return to the login screen.
                        AppManager.getAppManager().finishActivity(LoginActivity.class);
                        finish();
                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    } else if (result.optJSONObject("login_result").optString("login_code").equals("-1")) {
                        Toast.makeText(OauthLogin.this, "绑定用户失败", Toast.LENGTH_LONG).show();
                    } else if (result.optJSONObject("login_result").optString("login_code").equals("0")) {
                        Toast.makeText(OauthLogin.this, "该用户不存在", Toast.LENGTH_LONG).show();
                    } else if (result.optJSONObject("login_result").optString("login_code").equals("-2")) {
                        Toast.makeText(OauthLogin.this, "该用户被冻结", Toast.LENGTH_LONG).show();
                    } else if (result.optJSONObject("login_result").optString("login_code").equals("-3")) {
                        Toast.makeText(OauthLogin.this, "密码错误", Toast.LENGTH_LONG).show();
                    } else if (result.optJSONObject("login_result").optString("login_code").equals("-4")) {
                        Toast.makeText(OauthLogin.this, "该用户已被绑定", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A network or parsing failure shows the same message as login code -1.
                    Toast.makeText(OauthLogin.this, "绑定用户失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFinished() {
                    Log.e("上传", "完成");
                    // onFinished runs after success, error or cancellation alike, so the dialog
                    // closes whichever way the request ends.
                    pdialog.dismiss();
                }
            });


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
