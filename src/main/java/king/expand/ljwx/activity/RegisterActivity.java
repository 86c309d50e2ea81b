/*
 * Drives a sign-up screen with two modes, chosen by the intent extra type. In "register" mode it
 * creates a new account, using a phone verification code. In "oauth" mode it binds a new account
 * to the openid and screen name passed in by the caller. The base-class hooks inflate and bind the
 * layout, read the extras and hide the fields the mode does not use; setupView needs type already
 * set by getIntentValue, because switching on a null string throws. A single onClick handles back,
 * code requests with a one-second countdown on a shared Timer, and submission. Each submission
 * posts through xUtils and, on success, stores the login values in PreUtil, connects with the
 * returned token and closes the login screens.
 */
package king.expand.ljwx.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import king.expand.ljwx.R;
import king.expand.ljwx.app.App;
import king.expand.ljwx.app.AppManager;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterActivity extends BaseNewActivity {
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.re_name)
    EditText reName;
    @Bind(R.id.re_password)
    EditText rePassword;
    @Bind(R.id.re_password2)
    EditText rePassword2;
    @Bind(R.id.re_email)
    EditText reEmail;
    @Bind(R.id.re_phone)
    EditText rePhone;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.getCode)
    Button getCode;
    @Bind(R.id.code_rel)
    LinearLayout codeRel;
    @Bind(R.id.re_button)
    Button reButton;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    /**
     * Mode read from the "type" extra. Only "register" and "oauth" change behaviour; any other
     * value leaves every field visible and makes the submit button do nothing.
     */
    String type;
    /**
     * Shared by the code request and both submit requests. Each click rebuilds it before posting,
     * so it only reflects the latest request.
     */
    RequestParams params;
    /**
     * openid and screen_name come from the extras and are used only by the oauth bind request.
     * When the caller does not supply them, they are null.
     */
    String openid;
    String screen_name;
    /**
     * Created anew on every oauth submit. The callbacks dismiss whichever dialog the field holds
     * when they run.
     */
    private ProgressDialog pdialog;
    @Override
    public void setupView() {
        // Register mode shows the confirm-password field. Oauth mode hides it, along with the
        // phone and code rows, because the bind request sends neither phone nor code.
        switch (type) {
            case "register":
                rePassword2.setVisibility(View.VISIBLE);
                break;
            case "oauth":
                rePassword2.setVisibility(View.GONE);
                codeRel.setVisibility(View.GONE);
                rePhone.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    @Override
    public void setContent() {
        // setContentView must come before ButterKnife.bind, because the binder looks each view up
        // in the inflated layout and fails on any id it cannot find.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }



    @Override
    public void setModel() {
        // title is a bound field, so this depends on setContent having already run.
        title.setText("注册");
    }
    @Override
    public boolean getIntentValue() {
        // Each extra is read by key, and a key that is absent yields null. The method returns true
        // regardless of what was found.
        type = getIntent().getExtras().getString("type");
        openid = getIntent().getExtras().getString("openid");
        screen_name = getIntent().getExtras().getString("screen_name");
        return true;
    }
    /**
     * Reached through the binder's debouncing listeners for the three ids; it branches on the id
     * of the clicked view.
     */
    @OnClick({R.id.back, R.id.getCode, R.id.re_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getCode:
                // The countdown and the request both start only when the trimmed phone text passes
                // ActivityUtil.isMobileNO.
                if (ActivityUtil.isMobileNO(this, rePhone.getText().toString().trim())) {
                    // The task runs on the Timer's background thread every second. It does all its
                    // view work through runOnUiThread, because Android views may only be touched
                    // from the main thread.
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Worked example: time starts at 60, so the first tick shows
                                    // 60 and disables the button. Later ticks count down to 1. The
                                    // 61st tick, with time at 0, re-enables the button and cancels
                                    // the task, about 60 seconds after the click.
                                    if (time <= 0) {
                                        getCode.setEnabled(true);
                                        getCode.setTextColor(Color.parseColor("#3baee7"));
                                        getCode.setText("重新获取");
                                        // cancel stops only this task; the shared timer stays
                                        // usable for later countdowns. time is still decremented
                                        // after this and ends at -1.
                                        task.cancel();
                                    } else {
                                        getCode.setText(time + "秒后重试");
                                        getCode.setEnabled(false);
                                        getCode.setTextColor(Color.rgb(125, 125, 125));
                                    }
                                    time--;
                                }
                            });
                        }
                    };
                    // time must be reset before scheduling, because the task reads the field
                    // itself. With a delay of 0, the first tick runs at once.
                    time = 60;
                    timer.schedule(task, 0, 1000);
                    // The request is posted as soon as the countdown starts, so the button is
                    // disabled from the first tick while the server answers.
                    params = ConstantUtil.getRegisterCodeUrl(rePhone.getText().toString().trim());
                    x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            Log.e("登录", result.toString());
                            // getString throws JSONException when send_result is absent. The trace
                            // is then printed and the countdown keeps running.
                            try {
                                Log.e("短信验证码", result.getString("send_result"));
                                String send_result = result.getString("send_result");
                                Log.e("短信验证码111", result.toString());
                                // TEL_ERROR and TEL_EXIST stop the countdown and re-enable the
                                // button at once, so the user can correct the number.
                                // SEND_TOO_MUCH and SEND_SUCCESS only show a toast and leave the
                                // countdown running. Any other value is ignored.
                                switch (send_result) {
                                    case "TEL_ERROR":
                                        Toast.makeText(RegisterActivity.this, "手机号输入错误", Toast.LENGTH_SHORT).show();
                                        getCode.setEnabled(true);
                                        getCode.setTextColor(Color.parseColor("#3baee7"));
                                        getCode.setText("重新获取");
                                        task.cancel();
                                        break;
                                    case "TEL_EXIST":
                                        Toast.makeText(RegisterActivity.this, "手机号已存在", Toast.LENGTH_SHORT).show();
                                        getCode.setEnabled(true);
                                        getCode.setTextColor(Color.parseColor("#3baee7"));
                                        getCode.setText("重新获取");
                                        task.cancel();
                                        break;
                                    case "SEND_TOO_MUCH":
                                        Toast.makeText(RegisterActivity.this, "您发送的次数过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "SEND_SUCCESS":
                                        Toast.makeText(RegisterActivity.this, "验证码已发送至您的手机", Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A failed code request shows nothing, and the countdown simply runs out.
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                        }
                        @Override
                        public void onCancelled(CancelledException cex) {
                        }
                        @Override
                        public void onFinished() {
                        }
                    });
                }
                break;
            case R.id.re_button:
                switch (type) {
                    case "register":
                        String r_name = reName.getText().toString().trim();
                        String r_email = reEmail.getText().toString().trim();
                        String r_password = rePassword.getText().toString().trim();
                        String r_password2 = rePassword2.getText().toString().trim();
                        String r_phone = rePhone.getText().toString().trim();
                        String r_code = code.getText().toString().trim();
                        // All six fields must be non-empty after trimming. The checks then run in
                        // order: matching passwords, email format, phone number. Each of the first
                        // two failures shows its own toast and stops there.
                        if (r_name.equals("") || r_password.equals("") || r_password2.equals("") || r_email.equals("") || r_phone.equals("") || r_code.equals("")) {
                            Toast.makeText(this, "请填写完整的信息", Toast.LENGTH_SHORT).show();
                        } else {
                            // The comparison uses trimmed text, so passwords that differ only by
                            // surrounding spaces count as equal.
                            if (!r_password.equals(r_password2)) {
                                Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!ActivityUtil.isEmail(r_email)) {
                                    Toast.makeText(this, "请输入正确的邮箱格式", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (ActivityUtil.isMobileNO(this, r_phone)) {
                                        // Disabled to block a second submission while the request
                                        // is in flight. onFinished re-enables it after success,
                                        // error or cancellation alike.
                                        reButton.setEnabled(false);
                                        params = ConstantUtil.getRegisterUrl(r_name, r_password, r_email, r_phone, r_code);
                                        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                                            @Override
                                            public void onSuccess(JSONObject result) {
                                                // regist_result is compared as a string: 1 means
                                                // success, while -1, 0 and 2 each show a distinct
                                                // failure toast. A missing or unexpected value
                                                // matches no branch and shows nothing.
                                                if (result.optString("regist_result").equals("1")) {
                                                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                                                    // The user's uid, username and groupid come from
                                                    // login_result.login_user. access_token and
                                                    // rong_token sit directly under login_result.
                                                    JSONObject user = result.optJSONObject("login_result").optJSONObject("login_user");
                                                    // These values are stored before connect, because
                                                    // the connect call reads rong_token back from PreUtil rather
                                                    // than from the response.
                                                    PreUtil.putString(context, "access_token", result.optJSONObject("login_result").optString("access_token"));
                                                    PreUtil.putString(context, "uid", user.optString("uid"));
                                                    PreUtil.putString(context, "username", user.optString("username"));
                                                    PreUtil.putString(context, "groupid", user.optString("groupid"));
                                                    PreUtil.putString(context, "rong_token", result.optJSONObject("login_result").optString("rong_token"));
                                                    App.rongYun.connect(PreUtil.getString(context, "rong_token", ""));
                                                    // Closes any LoginActivity tracked by AppManager
                                                    // before finishing this screen, so a successful
                                                    // sign-up leaves neither open.
                                                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                                                    finish();
                                                } else if (result.optString("regist_result").equals("-1")) {
                                                    Toast.makeText(RegisterActivity.this, "该用户已存在", Toast.LENGTH_LONG).show();
                                                } else if (result.optString("regist_result").equals("0")) {
                                                    Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_LONG).show();
                                                } else if (result.optString("regist_result").equals("2")) {
                                                    Toast.makeText(RegisterActivity.this, "验证码错误", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                            @Override
                                            public void onError(Throwable ex, boolean isOnCallback) {
                                            }
                                            @Override
                                            public void onCancelled(CancelledException cex) {
                                            }
                                            @Override
                                            public void onFinished() {
                                                reButton.setEnabled(true);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        break;
                    case "oauth":
                        // The dialog is shown before validation, so each early exit below must
                        // dismiss it; both validation failures do.
                        pdialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        pdialog.setMessage("正在绑定账号...");
                        pdialog.show();
                        String o_name = reName.getText().toString().trim();
                        String o_email = reEmail.getText().toString().trim();
                        String o_password = rePassword.getText().toString().trim();
                        // Oauth mode checks only name, email and password. Phone and code are
                        // hidden, and the confirm field is not compared.
                        if (o_name.equals("") || o_email.equals("") || o_password.equals("")) {
                            pdialog.dismiss();
                            Toast.makeText(this, "请填写完整的信息", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!ActivityUtil.isEmail(o_email)) {
                                pdialog.dismiss();
                                Toast.makeText(this, "请输入正确的邮箱格式", Toast.LENGTH_SHORT).show();
                            } else {
                                // Besides the form values, the request sends the openid and
                                // screen_name from the intent and the literal "new". It also sends
                                // the stored addr, lontitude and latitude preferences, with 0 as
                                // the default for either coordinate.
                                params = ConstantUtil.getBindLoginUrl(o_name, o_password, openid, screen_name, o_email,
                                        "new", PreUtil.getString(this, "addr", ""), PreUtil.getString(this, "lontitude", "0"), PreUtil.getString(this, "latitude", "0"));
                                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        // onFinished dismisses the dialog again, so every outcome,
                                        // including errors, ends with it closed.
                                        pdialog.dismiss();
                                        // login_code selects the result. 1 stores the session the
                                        // same way as the register path and closes OauthLogin,
                                        // LoginActivity and this screen. -1, 0, -2, -3 and -4 each
                                        // show a distinct failure toast. Any other code shows
                                        // nothing.
                                        if (result.optJSONObject("login_result").optString("login_code").equals("1")) {
                                            Toast.makeText(RegisterActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                                            JSONObject user = result.optJSONObject("login_result").optJSONObject("login_user");
                                            PreUtil.putString(context, "access_token", result.optJSONObject("login_result").optString("access_token"));
                                            PreUtil.putString(context, "uid", user.optString("uid"));
                                            PreUtil.putString(context, "username", user.optString("username"));
                                            PreUtil.putString(context, "groupid", user.optString("groupid"));
                                            PreUtil.putString(context, "rong_token", result.optJSONObject("login_result").optString("rong_token"));
                                            App.rongYun.connect(PreUtil.getString(context, "rong_token", ""));
                                            AppManager.getAppManager().finishActivity(OauthLogin.class);
                                            AppManager.getAppManager().finishActivity(LoginActivity.class);
                                            finish();
                                            // Called right after finish, it sets the slide
                                            // animation used as this screen leaves.
                                            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        } else if (result.optJSONObject("login_result").optString("login_code").equals("-1")) {
                                            Toast.makeText(RegisterActivity.this, "绑定用户失败", Toast.LENGTH_LONG).show();
                                        } else if (result.optJSONObject("login_result").optString("login_code").equals("0")) {
                                            Toast.makeText(RegisterActivity.this, "该用户不存在", Toast.LENGTH_LONG).show();
                                        } else if (result.optJSONObject("login_result").optString("login_code").equals("-2")) {
                                            Toast.makeText(RegisterActivity.this, "该用户被冻结", Toast.LENGTH_LONG).show();
                                        } else if (result.optJSONObject("login_result").optString("login_code").equals("-3")) {
                                            Toast.makeText(RegisterActivity.this, "密码错误", Toast.LENGTH_LONG).show();
                                        } else if (result.optJSONObject("login_result").optString("login_code").equals("-4")) {
                                            Toast.makeText(RegisterActivity.this, "该用户已存在", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        // Unlike the register path, a failed bind request is
                                        // reported to the user with a toast.
                                        Toast.makeText(RegisterActivity.this, "绑定用户失败", Toast.LENGTH_LONG).show();
                                    }
                                    @Override
                                    public void onCancelled(CancelledException cex) {
                                    }
                                    @Override
                                    public void onFinished() {
                                        pdialog.dismiss();
                                    }
                                });
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Seconds remaining in the countdown. onClick resets it and the task reads and decrements it;
     * both happen on the main thread, because the task posts its work there.
     */
    private int time = 60;
    /**
     * One Timer per activity instance. Every accepted code request schedules a new task on it.
     */
    private Timer timer = new Timer();
    /**
     * Holds the most recent countdown task, so the send_result handler and the task itself can
     * cancel it.
     */
    TimerTask task;

    @Override
    protected void onDestroy() {
        // Cancelling the timer discards any scheduled countdown ticks when the screen is
        // destroyed. A cancelled Timer accepts no new tasks.
        timer.cancel();
        super.onDestroy();
    }
}
