/*
 * Login screen offering two tabbed login pages plus QQ and Sina sign-in through the UMeng share
 * SDK. A platform button calls login, which starts OAuth through mShareAPI; umAuthListener then
 * asks for the user's profile, and userAuthListener posts the platform identity together with the
 * stored address and coordinates to the app server. Each server reply is dispatched on
 * login_result.login_code: "1" saves the token, uid, username, groupid and Rong token in PreUtil,
 * connects to RongIM, refreshes its cached user, and finishes. The fields openid, screen_name and
 * access_token carry values between the two listener stages.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Map;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.LoginAdapter;
import king.expand.ljwx.app.App;
import king.expand.ljwx.emoji.SlidingTabLayout;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.CustomDialog;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 支持第三方登陆界面
 */
public class LoginActivity extends BaseNewActivity {

    @Bind(R.id.back)
    Button back;
    @Bind(R.id.sliding_tabs)
    SlidingTabLayout slidingTabs;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.wx_login)
    Button wxLogin;
    @Bind(R.id.qq_login)
    Button qqLogin;
    @Bind(R.id.sina_login)
    Button sinaLogin;
    @Bind(R.id.buttom)
    LinearLayout buttom;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.text_btn)
    TextView textBtn;
    LoginAdapter adapter;
    /**
     * Progress dialog shown only while the Sina server login is in flight; it is created in
     * setModel, which must run before login_sina.
     */
    CustomDialog dialog;
    /**
     * Set in setupView; login, the listeners and onActivityResult all depend on it being non-null.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * State shared across the two OAuth callback stages and the server request; empty strings mean
     * no value has been received yet.
     */
    private String openid="",screen_name="",access_token="";
    /**
     * First stage: fires when platform authorization finishes and immediately requests the user's
     * profile through userAuthListener.
     */
    private UMAuthListener umAuthListener=new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, userAuthListener);
            // Only Sina's access token is kept from authorization; QQ's identity comes later from
            // the profile map.
            switch (platform){
                case SINA:
                    access_token=data.get("access_token");
                    break;
                case QQ:

                    break;
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            // Cancelling authorization only shows a toast saying third-party login was cancelled;
            // errors are ignored silently.
            Toast.makeText(getApplicationContext(),"取消第三方登录",Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Second stage: receives the platform profile and starts the matching server login.
     */
    private UMAuthListener userAuthListener=new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e("用户信息",map.toString());
           switch (share_media){
               case SINA:
                   Log.e("新浪",map.toString());
                   Log.e("新浪",String.valueOf(map.get("result")));
                   try {
                       // Sina returns its profile as a JSON string under "result"; screen_name is
                       // read from it, and a parse failure leaves the previous screen_name in
                       // place.
                       JSONObject jsonObject=new JSONObject(map.get("result").toString());
                       Log.e("名字",jsonObject.optString("screen_name"));
                       screen_name=jsonObject.optString("screen_name");
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
                   // Called after the try block, so the server request is sent even when parsing
                   // failed.
                   login_sina(screen_name,access_token);
                   break;
               case QQ:
                   screen_name=map.get("screen_name");
                   openid=map.get("openid");
                   // QQ login sends openid plus the saved address and coordinates, which default
                   // to "" and "0" when never stored.
                   RequestParams params= ConstantUtil.getAuthLoginUrl(openid, PreUtil.getString(getApplicationContext(),"addr",""),PreUtil.getString(getApplicationContext(),"lontitude","0"),PreUtil.getString(getApplicationContext(),"latitude","0"));
                    x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // login_code "1" means success; the values are stored before the Rong
                            // connect and the cache refresh, because both read them back from
                            // PreUtil.
                            if (jsonObject.optJSONObject("login_result").optString("login_code").equals("1")) {
                                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                                JSONObject user = jsonObject.optJSONObject("login_result").optJSONObject("login_user");
                                PreUtil.putString(context, "access_token", jsonObject.optJSONObject("login_result").optString("access_token"));
                                PreUtil.putString(context, "uid", user.optString("uid"));
                                PreUtil.putString(context, "username", user.optString("username"));
                                PreUtil.putString(context, "groupid", user.optString("groupid"));
                                PreUtil.putString(context, "rong_token", jsonObject.optJSONObject("login_result").optString("rong_token"));
                                // Connects RongIM with the just-saved rong_token.
                                App.rongYun.connect(PreUtil.getString(context,"rong_token",""));
                                // Puts the user into RongIM's cache: uid defaults to "0", and the
                                // avatar URL comes from ActivityUtil.getUserImg(uid).
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(PreUtil.getString(context,"uid","0"), PreUtil.getString(context, "username", ""), Uri.parse(ActivityUtil.getUserImg(PreUtil.getString(context,"uid","0")))));
                                finish();
                                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                            } else if (jsonObject.optJSONObject("login_result").optString("login_code").equals("-1")) {
                                Toast.makeText(LoginActivity.this, "该用户不存在", Toast.LENGTH_LONG).show();
                            } else if(jsonObject.optJSONObject("login_result").optString("login_code").equals("0")){
                                Intent intent=new Intent(getApplicationContext(), OauthLogin.class);
                                intent.putExtra("openid",openid);
                                intent.putExtra("screen_name",screen_name);
                                startActivity(intent);
                            }else if(jsonObject.optJSONObject("login_result").optString("login_code").equals("-2")){
                                Toast.makeText(LoginActivity.this, "该用户被冻结", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {

                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }

                    });
                    break;
           }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };
    /**
     * Uses slidingTabs, so it must run after setContent has bound the views.
     */
    @Override
    public void setupView() {
        String[] titles = {"账号登录", "手机登录"};
        LoginAdapter mViewPagerAdapter = new LoginAdapter(getSupportFragmentManager(), titles);
        pager = (ViewPager) findViewById(R.id.pager);// 加载ViewPager

        pager.setAdapter(mViewPagerAdapter);// 绑定适配器
        pager.setCurrentItem(0);
        // Each tab uses widget_tab_indicator with its label in R.id.text, tabs share the width
        // equally, and the strip follows the pager's page changes.
        slidingTabs.setCustomTabView(R.layout.widget_tab_indicator, R.id.text);
        slidingTabs.setDistributeEvenly(true);
        slidingTabs.setViewPager(pager);
        // Obtained last, so OAuth only works once setup has finished.
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_login);//设置布局文件

        // Must follow setContentView so the @Bind fields can find their views.
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {

        // Relies on title and textBtn already being bound by setContent.
        title.setText("登录");
        textBtn.setText("注册");
        dialog=new CustomDialog(this,R.style.CustomDialog);
    }

    @Override
    public boolean getIntentValue() {
        return true;
    }


    /**
     * One handler for all four clickable views; ButterKnife wires it through the view binder.
     */
    @OnClick({R.id.back, R.id.qq_login, R.id.sina_login, R.id.text_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qq_login:
                login(SHARE_MEDIA.QQ);
                break;
            case R.id.sina_login:
                login(SHARE_MEDIA.SINA);
                break;
            case R.id.back:
                // Result code 10 tells the caller that the user left without logging in; the
                // system back key does the same.
                setResult(10);
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            // The text button opens RegisterActivity with type "register".
            case R.id.text_btn:
                Intent intent = new Intent();
                intent.setClass(this, RegisterActivity.class);
                intent.putExtra("type", "register");
                startActivity(intent);
                break;
        }
    }

    /**
     * Starts platform OAuth; the result arrives asynchronously in umAuthListener.
     */
    private void login(SHARE_MEDIA share_media) {
        mShareAPI.doOauthVerify(this,share_media,umAuthListener);
    }
    /**
     * Handles a Volley login reply with the same login_code scheme as the xUtils callbacks, except
     * that "-1" means wrong password and "0" means no such user.
     */
    Response.Listener<JSONObject> listener=new  Response.Listener<JSONObject>(){
        @Override
        public void onResponse(JSONObject jsonObject) {
            if (jsonObject.optJSONObject("login_result").optString("login_code").equals("1")) {
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                JSONObject user = jsonObject.optJSONObject("login_result").optJSONObject("login_user");
                PreUtil.putString(context, "access_token", jsonObject.optJSONObject("login_result").optString("access_token"));
                PreUtil.putString(context, "uid", user.optString("uid"));
                PreUtil.putString(context, "username", user.optString("username"));
                PreUtil.putString(context, "groupid", user.optString("groupid"));
                // Connects with whatever rong_token is already in PreUtil, because this path does
                // not save a new one.
                App.rongYun.connect(PreUtil.getString(context,"rong_token",""));
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(PreUtil.getString(context,"uid","0"), PreUtil.getString(context, "username", ""), Uri.parse(ActivityUtil.getUserImg(PreUtil.getString(context,"uid","0")))));
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            } else if (jsonObject.optJSONObject("login_result").optString("login_code").equals("-1")) {
                Toast.makeText(LoginActivity.this, "密码错误", Toast.LENGTH_LONG).show();
            } else if(jsonObject.optJSONObject("login_result").optString("login_code").equals("0")){
                Toast.makeText(LoginActivity.this, "该用户不存在", Toast.LENGTH_LONG).show();
            }
            else if(jsonObject.optJSONObject("login_result").optString("login_code").equals("-2")){
                Toast.makeText(LoginActivity.this, "该用户被冻结", Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Volley failures are only logged.
     */
    Response.ErrorListener errorListener =new  Response.ErrorListener(){
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Log.e("出错",volleyError.toString());
        }
    };

    /**
     * Sina server login: shows the dialog, posts screen name, token and saved location, and
     * handles login_code the same way as the Volley listener.
     */
    private void login_sina(String screen_name, String access_token) {
        dialog.show();
        RequestParams params=ConstantUtil.getSina_LoginUrl(screen_name,access_token,PreUtil.getString(this,"addr",""),PreUtil.getString(this,"lontitude","0"),PreUtil.getString(this,"latitude","0"));
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject.optJSONObject("login_result").optString("login_code").equals("1")) {
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                    JSONObject user = jsonObject.optJSONObject("login_result").optJSONObject("login_user");
                    PreUtil.putString(context, "access_token", jsonObject.optJSONObject("login_result").optString("access_token"));
                    PreUtil.putString(context, "uid", user.optString("uid"));
                    PreUtil.putString(context, "username", user.optString("username"));
                    PreUtil.putString(context, "groupid", user.optString("groupid"));
                    PreUtil.putString(context, "rong_token", jsonObject.optJSONObject("login_result").optString("rong_token"));
                    App.rongYun.connect(PreUtil.getString(context,"rong_token",""));
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(PreUtil.getString(context,"uid","0"), PreUtil.getString(context, "username", ""), Uri.parse(ActivityUtil.getUserImg(PreUtil.getString(context,"uid","0")))));
                    finish();
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                } else if (jsonObject.optJSONObject("login_result").optString("login_code").equals("-1")) {
                    Toast.makeText(LoginActivity.this, "密码错误", Toast.LENGTH_LONG).show();
                } else if(jsonObject.optJSONObject("login_result").optString("login_code").equals("0")){
                    Toast.makeText(LoginActivity.this, "该用户不存在", Toast.LENGTH_LONG).show();
                }
                else if(jsonObject.optJSONObject("login_result").optString("login_code").equals("-2")){
                    Toast.makeText(LoginActivity.this, "该用户被冻结", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            // onFinished runs after success, error or cancel, so the dialog is always dismissed.
            @Override
            public void onFinished() {
                dialog.dismiss();
            }

        });
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so the platform authorization can complete and
        // reach umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the back button: result 10, finish, slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(10);
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        }
        // Returns false for every key, so the event is reported as not consumed.
        return false;

    }

}
