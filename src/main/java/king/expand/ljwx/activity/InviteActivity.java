/*
 * Runs the invite-friends screen, where the stored uid decides the layout: "0" means not logged
 * in. With a uid, the invite code, friend-code field and share buttons are live; without one, a
 * login prompt is shown instead. When logged in, getData posts the uid and fills in the user's own
 * code and the isInvite state, and the yanzheng button posts a typed code and applies the same
 * fields from the reply. chat, QQ, circle and the share buttons of the popup opened by more all go
 * through share(), which puts the current code in the share title, while face shows a full-screen
 * face layout. onResume repeats the login check, so returning from LoginActivity refreshes the
 * screen.
 */
package king.expand.ljwx.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements both listener interfaces so the popup buttons built in initPopup can use this
 * activity directly. onClick is shared with the bound buttons and tells them apart by view id.
 */
public class InviteActivity extends BaseNewActivity implements View.OnTouchListener, View.OnClickListener {

    @Bind(R.id.back)
    Button back;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.yaoqingma)
    TextView yaoqingma;
    @Bind(R.id.text2)
    TextView text2;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.no_login)
    RelativeLayout noLogin;
    @Bind(R.id.face)
    Button face;
    @Bind(R.id.chat)
    Button chat;
    @Bind(R.id.QQ)
    Button QQ;
    @Bind(R.id.circle)
    Button circle;
    @Bind(R.id.more)
    Button more;
    @Bind(R.id.input)
    EditText input;
    @Bind(R.id.yanzheng)
    Button yanzheng;
    @Bind(R.id.weibei)
    LinearLayout weibei;
    @Bind(R.id.yibei)
    TextView yibei;
    @Bind(R.id.title)
    TextView title;
    /**
     * This sentence is 26 characters long, and setupView colours indices 20 to 26, its last six
     * characters. If the text changes, that range must stay inside its length or setSpan throws.
     */
    SpannableString ss = new SpannableString("如下是您的邀请码，每成功邀请一位朋友，就奖励10金币");
    private Button sina;
    private Button qzone;
    private Button qq;
    private Button copy, cancle, edit, jubao, collect, delete, weixin, wxcicle;
    private PopupWindow popup = null;
    private PopupWindow facePop = null;

    @Override
    public void setupView() {
        // These two bare windows are replaced straight away by initPopup and initFacePopup, which
        // build windows with content.
        popup = new PopupWindow(this);
        facePop = new PopupWindow(this);
        ss.setSpan(new ForegroundColorSpan(Color.RED), 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text1.setText(ss);
        initPopup();
        initFacePopup();
        // This is the same login-dependent layout as in onResume. A uid of "0", also the value
        // when none is stored, hides the code and intro and shows the login panel. yanzheng
        // becomes a login button, and the five share-related buttons are disabled.
        if (PreUtil.getString(this, "uid", "0").equals("0")) {
            text1.setVisibility(View.GONE);
            yaoqingma.setVisibility(View.GONE);
            noLogin.setVisibility(View.VISIBLE);
            yanzheng.setText("登录");
            face.setEnabled(false);
            chat.setEnabled(false);
            QQ.setEnabled(false);
            circle.setEnabled(false);
            more.setEnabled(false);
        } else {
            text1.setVisibility(View.VISIBLE);
            yaoqingma.setVisibility(View.VISIBLE);
            noLogin.setVisibility(View.GONE);
            face.setEnabled(true);
            chat.setEnabled(true);
            QQ.setEnabled(true);
            circle.setEnabled(true);
            yanzheng.setText("验证");
            more.setEnabled(true);
            // Only a logged-in user triggers the request for their own invite code.
            getData();
        }

    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_invite);
        // Binds after setContentView so ButterKnife can find the ids in the inflated
        // activity_invite layout.
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        title.setText("邀请好友");
    }

    @Override
    public boolean getIntentValue() {
        return true;
    }


    @OnClick({R.id.back, R.id.login, R.id.face, R.id.chat, R.id.QQ, R.id.circle, R.id.more, R.id.yanzheng})
    @Override
    public void onClick(View view) {
        // The intent is final so the async callback under yanzheng can reuse it to open
        // LoginActivity.
        final Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                break;

            case R.id.face:
                // getFacePopupWindow hides facePop if it is already up, and then the window is
                // shown centred over the screen.
                getFacePopupWindow();
                facePop.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
            case R.id.chat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.QQ:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.more:
                // Likewise, the share popup is hidden first and then anchored to the screen
                // bottom. Its buttons come back to this method through the ids handled further
                // down.
                getPopupWindow();
                popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.yanzheng:
                // The label doubles as the login state: setupView and onResume set it to "验证" only
                // when a uid is stored. Otherwise it reads "登录" and the tap opens LoginActivity
                // instead.
                if (yanzheng.getText().equals("验证")) {
                    // Sends the uid, the access token and the trimmed text of input as the
                    // friend's code; an empty field is still posted.
                    RequestParams params = ConstantUtil.getCommitInviteUrl(PreUtil.getString(this, "uid", "0"),
                            PreUtil.getString(this, "access_token", ""), input.getText().toString().trim());
                    x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // Any token_state other than "1" opens LoginActivity, yet the code and
                            // invite status below are still applied from the same reply.
                            if (jsonObject.optString("token_state").equals("1")) {
                                Toast.makeText(context, jsonObject.optString("result_msg"), Toast.LENGTH_SHORT).show();
                                // Success is recognised only by "恭喜" appearing in the message
                                // text. onResume() then re-applies the login-dependent state and
                                // calls getData again.
                                if (jsonObject.optString("result_msg").contains("恭喜")) {
                                    onResume();
                                    yibei.setVisibility(View.VISIBLE);
                                    weibei.setVisibility(View.GONE);
                                }
                            } else {
                                intent.setClass(InviteActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                            // Mirrors getData: isInvite "1" shows yibei and hides weibei. Any
                            // other value shows weibei, including a missing key, because optString
                            // then gives an empty string.
                            yaoqingma.setText(jsonObject.optString("invite_code"));
                            if (jsonObject.optString("isInvite").equals("1")) {
                                weibei.setVisibility(View.GONE);
                                yibei.setVisibility(View.VISIBLE);
                            } else {
                                weibei.setVisibility(View.VISIBLE);
                                yibei.setVisibility(View.GONE);
                            }
                        }

                        // Request failures are dropped silently, and the screen keeps its previous
                        // values.
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    intent.setClass(InviteActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The ids from here on, apart from circle, belong to the popup built in initPopup;
            // each share from there dismisses the popup after starting the share.
            case R.id.cancle:
                popup.dismiss();
                break;
            case R.id.wechat://微信
                share(SHARE_MEDIA.WEIXIN);
                popup.dismiss();
                break;
            case R.id.wxcircle://朋友圈
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                popup.dismiss();
                break;
            // circle on the main screen shares to the same platform as the popup's wxcircle, but
            // has no popup to close.
            case R.id.circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qzone:
                share(SHARE_MEDIA.QZONE);
                popup.dismiss();
                break;
            case R.id.qq:
                share(SHARE_MEDIA.QQ);
                popup.dismiss();
                break;
            case R.id.sina:
                share(SHARE_MEDIA.SINA);
                popup.dismiss();
                break;
            // Copies a fixed download link, not the user's code, to the clipboard.
            case R.id.copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.lujiang51");
                popup.dismiss();
                Toast.makeText(this, "链接已复制", Toast.LENGTH_LONG).show();
                break;
        }

    }

    /**
     * facePop is non-null once setupView has run, so this normally just hides it; the window is
     * rebuilt only when the field is null.
     */
    private void getFacePopupWindow() {
        if (facePop != null) {
            facePop.dismiss();
        } else {
            initFacePopup();
        }
    }

    private void initFacePopup() {
        View view = getLayoutInflater().inflate(R.layout.face, null);
        // The window is full-screen and focusable (last argument true), so it takes key events and
        // touches until dismissed.
        facePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // An empty background drawable lets the window handle outside touches and the back key for
        // dismissal.
        facePop.setBackgroundDrawable(new BitmapDrawable());
        facePop.setOutsideTouchable(true);
        // Touches that no child of the face layout consumes reach this listener and close the
        // window; returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (facePop != null && facePop.isShowing()) {
                    facePop.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Looks up eleven buttons in detail_pop, and all but delete get this activity as click and
     * touch listener. Their taps land in the shared onClick, which has cases for wechat, wxcircle,
     * qq, qzone, sina, copy and cancle. collect and jubao are hidden.
     */
    private void initPopup() {
        View view = getLayoutInflater().inflate(R.layout.detail_pop, null);
        weixin = (Button) view.findViewById(R.id.wechat);
        wxcicle = (Button) view.findViewById(R.id.wxcircle);
        edit = (Button) view.findViewById(R.id.edit);
        copy = (Button) view.findViewById(R.id.copy);
        cancle = (Button) view.findViewById(R.id.cancle);
        jubao = (Button) view.findViewById(R.id.jubao);
        collect = (Button) view.findViewById(R.id.collect);
        delete = (Button) view.findViewById(R.id.delete);
        qq = (Button) view.findViewById(R.id.qq);
        qzone = (Button) view.findViewById(R.id.qzone);
        sina = (Button) view.findViewById(R.id.sina);
        sina.setOnClickListener(this);
        sina.setOnTouchListener(this);
        collect.setOnClickListener(this);
        collect.setVisibility(View.GONE);
        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);
        qq.setOnTouchListener(this);
        qzone.setOnTouchListener(this);
        collect.setOnTouchListener(this);
        weixin.setOnClickListener(this);
        wxcicle.setOnClickListener(this);
        weixin.setOnTouchListener(this);
        wxcicle.setOnTouchListener(this);
        edit.setOnClickListener(this);
        copy.setOnClickListener(this);
        cancle.setOnClickListener(this);
        edit.setOnTouchListener(this);
        copy.setOnTouchListener(this);
        cancle.setOnTouchListener(this);
        jubao.setOnClickListener(this);
        jubao.setOnTouchListener(this);
        jubao.setVisibility(View.GONE);
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        // Same tap-to-close behaviour as facePop: a touch on the backdrop rather than on a button
        // hides the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Mirrors getFacePopupWindow: hides a popup that is up, and rebuilds it only if the field is
     * null.
     */
    private void getPopupWindow() {
        if (popup != null) {
            popup.dismiss();
        } else {
            initPopup();
        }
    }

    /**
     * Posts the stored uid, and the reply's invite_code fills yaoqingma, or empty text when the
     * key is missing. isInvite "1" shows yibei in place of weibei.
     */
    private void getData() {
        RequestParams params = ConstantUtil.getInviteUrl(PreUtil.getString(this, "uid", "0"));
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                yaoqingma.setText(jsonObject.optString("invite_code"));
                if (jsonObject.optString("isInvite").equals("1")) {
                    weibei.setVisibility(View.GONE);
                    yibei.setVisibility(View.VISIBLE);
                } else {
                    weibei.setVisibility(View.VISIBLE);
                    yibei.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            // Cancellation shows a toast through the application context rather than this
            // activity.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * One listener is shared by every share() call; results are reported per platform, and a
     * cancel is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Logs with the share SDK's own Log class, not android.util.Log.
            Log.e("plat", "platform" + platform);
            Toast.makeText(InviteActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(InviteActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * The title embeds whatever yaoqingma shows right now, so sharing before getData returns
     * sends the previous or empty code.
     */
    private void share(SHARE_MEDIA platform) {
        // The app icon is the share image on every platform.
        UMImage image = new UMImage(this, R.mipmap.icon);//资源文件
        new ShareAction(this).setPlatform(platform)//传入平台
                .setCallback(umShareListener)//回调监听器
                .withText("点击查看详情")//分享内容
                .withTitle("快去下载51庐江网客户端输入我的邀请码" + yaoqingma.getText().toString())
                .withTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.lujiang51")
                .withMedia(image)
                .share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the share SDK, which uses them to finish the platform round
        // trip and report back to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on each return to the screen, including after LoginActivity, and is also called
     * directly after a successful code submission. In the logged-in case it fires getData again
     * each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PreUtil.getString(this, "uid", "0").equals("0")) {
            text1.setVisibility(View.GONE);
            yaoqingma.setVisibility(View.GONE);
            noLogin.setVisibility(View.VISIBLE);
            yanzheng.setText("登录");
            face.setEnabled(false);
            chat.setEnabled(false);
            QQ.setEnabled(false);
            circle.setEnabled(false);
            more.setEnabled(false);
        } else {
            text1.setVisibility(View.VISIBLE);
            yaoqingma.setVisibility(View.VISIBLE);
            noLogin.setVisibility(View.GONE);
            face.setEnabled(true);
            chat.setEnabled(true);
            yanzheng.setText("验证");
            QQ.setEnabled(true);
            circle.setEnabled(true);
            more.setEnabled(true);
            getData();
        }
    }

    /**
     * Returning false leaves every touch unconsumed, so the popup buttons still receive their
     * clicks.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
