/*
 * Shows one forum post in a WebView and lets the user comment, reply, vote, tip, share, collect,
 * edit or delete it. getIntentValue reads the post from the "news" extra and builds the page URL
 * from its tid; setupView then loads that URL and registers a script bridge through which the page
 * calls back into the activity. Network requests go through xUtils, and their results, together
 * with bridge calls, pass to the handler, which pushes new comments or tips back into the page as
 * javascript: URLs. Image attachments live in the static Bimp.tempSelectBitmap list, which is
 * shared with the image adapter. Voice comments are recorded while the talk button is held: a
 * counter thread and mRecordHandler drop clips of 2 seconds or less and stop at 60 before
 * doComment posts the clip.
 */
package king.expand.ljwx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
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
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import king.expand.ljwx.R;
import king.expand.ljwx.adapter.CommentImageAdapter;
import king.expand.ljwx.adapter.EmotionAdapter;
import king.expand.ljwx.emoji.EmotionInputDetector;
import king.expand.ljwx.emoji.GlobalOnItemClickManager;
import king.expand.ljwx.emoji.SlidingTabLayout;
import king.expand.ljwx.entity.NewsEntity;
import king.expand.ljwx.fragment.ExitDialogFragment;
import king.expand.ljwx.utils.ActivityUtil;
import king.expand.ljwx.utils.Bimp;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.DateUtil;
import king.expand.ljwx.utils.FaceUtil;
import king.expand.ljwx.utils.ImageTools;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.utils.RecordUtil;
import king.expand.ljwx.view.ScrollWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is its own listener for clicks, touches, focus, pull-to-refresh and WebView
 * scrolling. onClick therefore handles ids from the bound bottom bar as well as ids from the share
 * and tip popup layouts.
 */
public class DetailActivity extends BaseNewActivity implements ScrollWebView.OnScrollChangeListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener {
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.image_add)
    ImageButton imageAdd;
    @Bind(R.id.image_face)
    ImageButton imageFace;
    private String replys;//回复内容
    @Bind(R.id.input_sms)
    EditText inputSms;
    private EmotionInputDetector mDetector;
    @Bind(R.id.talk)
    Button talk;
    @Bind(R.id.voice)
    ImageButton voice;
    @Bind(R.id.send_sms)
    Button sendSms;
    @Bind(R.id.send_rel)
    RelativeLayout sendRel;
    private Chronometer time;
    @Bind(R.id.parent)
    LinearLayout parent;
    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @Bind(R.id.webView)
    ScrollWebView webView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.img_btn)
    ImageView imgBtn;
    /**
     * Detail page address built in getIntentValue and loaded by setupView; pull-to-refresh reloads
     * it.
     */
    String url;
    /**
     * The post being shown. Its tid, fid, pid, authorid, title, img and dateline feed every
     * request, the share content and the edit rights.
     */
    private NewsEntity entity;
    ProgressDialog pdialog;

    /**
     * Number of the next comment page requested when the WebView reaches its end. Reloads reset it
     * to 2, and it advances only when the page reports through showNextInfoJs that more comments
     * exist.
     */
    private int page=2;//翻页

    private Button weixin,wxcicle,edit,copy,cancle,delete,jubao,qq,qzone,sina,collect;

    EditText dashang,renyi;
    private Button comfirm;
    private Timer timer = new Timer();
    private TimerTask task;
    private int times=60;//默认录音长度60秒
    private PopupWindow popup_share=null,pop_dashang=null;

    RadioButton radio1,radio5,radio10;

    /**
     * Tip amount as a string. A radio button or the free-amount field sets it; confirm rejects it
     * when empty, and handler message 8 clears it after a successful tip.
     */
    String money="";//打赏金额

    /**
     * Path of the last recorded voice file. doComment attaches it whenever it is non-null; it is
     * cleared when a clip is too short and after a comment or tip is appended.
     */
    String voicepath=null;//音频文件路径

    private ImageView mRecordLight_1, mRecordLight_2, mRecordLight_3;
    private Animation mRecordLight_1_Animation, mRecordLight_2_Animation, mRecordLight_3_Animation;
    private TextView mRecordTime;
    private PopupWindow pop_voice;

    private static final int REQUEST_IMAGE = 6;

    CommentImageAdapter adapter;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.gridview_linear)
    LinearLayout gridviewLinear;

    /**
     * Recorder for the current press. It is volatile because the counter thread compares it with
     * the recorder it captured, to notice that a newer press replaced it.
     */
    private volatile RecordUtil mRecordUtil;

    //录音状态
    private static final int RECORD_NO = 0; //不在录音
    private static final int RECORD_ING = 1; //正在录音
    private static final int RECORD_ED = 2; //完成录音
    /**
     * Shared between the UI thread and the counter thread; the counter loops only while this is
     * RECORD_ING.
     */
    private volatile int mRecord_State = RECORD_NO; //录音的状态
    /**
     * Whole seconds recorded so far. The counter thread adds one per second, and the release
     * handler reads it to reject short clips.
     */
    private volatile float mRecord_Time; //录音的时间

    /**
     * The release check uses <=, so a clip of exactly 2 seconds is still rejected.
     */
    private static final int MIN_TIME = 2; //录音最小时间
    private static final int MAX_TIME = 60; //录音最长时间

    /**
     * Prefix for share and copy links, filled by GetShareUrl each time the share popup opens.
     * Until that request answers it stays empty, so a link built earlier has no prefix.
     */
    String share_url = "";
    /**
     * Single dispatcher for every clickable view: the bound bar, the share popup buttons, the tip
     * popup's radios and confirm button. The Intent is created up front, but only the edit and
     * report cases use it.
     */
    @Override
    @OnClick({R.id.back, R.id.image_add, R.id.voice, R.id.send_sms, R.id.img_btn})
    public void onClick(View view) {
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.back:
                // Result 3 reports a normal exit to the caller. DeleteCard uses 5 instead.
                this.setResult(3);
                this.finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case R.id.delete:
                // Delete asks for confirmation first; the request is sent and the share popup
                // closed only after the user confirms.
                final ExitDialogFragment deleteDialog = ExitDialogFragment.getInstance("确定删除该篇帖子？", "确定", "取消");
                deleteDialog.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                    @Override
                    public void confirm() {
                        DeleteCard();
                        popup_share.dismiss();
                    }
                });
                deleteDialog.show(getSupportFragmentManager(), "login");
                break;
            case R.id.cancle:
                popup_share.dismiss();
                break;
            case R.id.wechat:
                share(SHARE_MEDIA.WEIXIN);
                popup_share.dismiss();
                break;
            case R.id.wxcircle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                popup_share.dismiss();
                break;
            case R.id.qq:
                share(SHARE_MEDIA.QQ);
                popup_share.dismiss();
                break;
            case R.id.qzone:
                share(SHARE_MEDIA.QZONE);
                popup_share.dismiss();
                break;
            case R.id.sina:
                share(SHARE_MEDIA.SINA);
                popup_share.dismiss();
                break;
            case R.id.edit:
                Log.e("点击", "");
                intent.setClass(this, PublishActivity.class);
                intent.putExtra("tid", entity.getTid());
                intent.putExtra("type", "manage");
                intent.putExtra("pid", entity.getPid());
                intent.putExtra("fid",entity.getFid());
                startActivity(intent);
                popup_share.dismiss();
                break;
            case R.id.copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same link form that share() sends: prefix +
                // "forum/share_details?tid=" + tid.
                cmb.setText(share_url+"forum/share_details?tid="+entity.getTid());
                popup_share.dismiss();
                Toast.makeText(this, "链接已复制", Toast.LENGTH_LONG).show();
                break;
            case R.id.jubao:
                intent.setClass(this, JuBaoActivity.class);
                intent.putExtra("tid",entity.getTid());
                intent.putExtra("fid",entity.getFid());
                startActivity(intent);
                popup_share.dismiss();
                break;
            case R.id.collect:
                CollectCard();
                popup_share.dismiss();
                break;
            case R.id.radio1:
                money="1";
                break;
            case R.id.radio5:
                money="5";
                break;
            case R.id.radio10:
                money="10";
                break;
            case R.id.comfirm:
                // An empty money means neither a radio button nor the free-amount field set an
                // amount.
                if (money.equals("")){
                    Toast.makeText(this,"请输入打赏金额",Toast.LENGTH_SHORT).show();
                }else {
                    pdialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    pdialog.setMessage("正在打赏...");
                    pdialog.show();
                    // The text typed in the dashang field goes along with the amount. A guest
                    // sends uid "0" and an empty token, and the server then answers with a
                    // token_state other than "1", which leads to the login prompt.
                    RequestParams params = ConstantUtil.getDashangUrl(entity.getFid(), entity.getTid(), entity.getPid(), "" + dashang.getText().toString(), money, PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", ""), PreUtil.getString(this, "username", ""));
                    x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // token_state "1" means the session was accepted, and rate_code then
                            // picks the outcome. Only codes 1 and 2 close the tip popup, and only
                            // code 1 sends message 8 so the handler appends the tip to the page.
                            if (jsonObject.optString("token_state").equals("1")) {
                                String results = jsonObject.optString("rate_code");
                                switch (results) {
                                    case "1":
                                        //打赏成功
                                        Toast.makeText(DetailActivity.this, "打赏成功", Toast.LENGTH_SHORT).show();
                                        pop_dashang.dismiss();
                                        handler.sendMessage(handler.obtainMessage(8,jsonObject.optString("rate_msg")));
                                        break;
                                    case "2":
                                        //同一篇帖子无法重复打赏
                                        Toast.makeText(DetailActivity.this, "无法对同一篇帖子打赏", Toast.LENGTH_SHORT).show();
                                        pop_dashang.dismiss();
                                        break;
                                    case "-1":
                                        //余额不足
                                        Toast.makeText(DetailActivity.this, "您的金额不足，无法打赏", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "0":
                                        //打赏失败
                                        Toast.makeText(DetailActivity.this, "打赏失败", Toast.LENGTH_SHORT).show();
                                        break;
                                }

                            } else {
                                final ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧", "登录", "取消");
                                login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                login.show(getSupportFragmentManager(), "login");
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
                            // onFinished runs after the request ends in any way, so the progress
                            // dialog closes on errors too.
                            pdialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.voice:
                // Switches between typing and hold-to-talk. Whichever of inputSms and talk is
                // visible becomes hidden and the other shows, and the button's icon changes to the
                // mode it will switch to next.
                if (inputSms.getVisibility() == View.GONE) {
                    voice.setBackgroundResource(R.mipmap.voice01);
                    talk.setVisibility(View.GONE);
                    inputSms.setVisibility(View.VISIBLE);
                } else {
                    voice.setBackgroundResource(R.mipmap.keyboard);
                    talk.setVisibility(View.VISIBLE);
                    inputSms.setVisibility(View.GONE);
                }
                break;
            case R.id.image_add:
                // The picker is offered only enough slots to keep the total at 5; with 2 images
                // attached it allows 3 more. The picked images come back in onActivityResult.
                ImageSelectorActivity.start(this, 5 - Bimp.tempSelectBitmap.size(), ImageSelectorActivity.MODE_MULTIPLE, true, true, false);
                break;
            case R.id.send_sms:
                doComment();
                break;
            case R.id.img_btn:
                // getPopupShare only closes an existing popup here. The link prefix is refetched
                // on every open, and the popup is shown at the bottom of the screen.
                getPopupShare();
                GetShareUrl();
                popup_share.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Fetches the share-link prefix. On a network error a fixed fallback prefix is stored, so copy
     * and share still produce a full link.
     */
    private void GetShareUrl() {
        RequestParams params = new RequestParams(ConstantUtil.BASE_URL + "forum/sharePrefix");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                share_url = result.optString("share_url");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                share_url = "http://share.example:8024/api/";
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts a multipart comment. The typed text passes through FaceUtil's emoji conversions, each
     * attached image is added as a file part, and a recorded clip is added as video1. It is called
     * both from the send button and when a recording finishes; in the second case the text box was
     * cleared just before the call. On success, render_msg goes to handler message 1 and the
     * compressed temporary images are deleted.
     */
    private void doComment() {
        Toast.makeText(this, "正在发表评论，请稍后", Toast.LENGTH_SHORT).show();
        String mg =  FaceUtil.resolveToByteFromEmoji(""+inputSms.getText());
        mg = FaceUtil.sendface(FaceUtil.replaceMystr(mg));
        RequestParams params = ConstantUtil.getCommentUrl(entity.getFid(), entity.getTid(), entity.getAuthorid(),mg,
                PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", ""), PreUtil.getString(this, "username", ""), PreUtil.getString(this, "lontitude", "0"), PreUtil.getString(this, "latitude", "0"), PreUtil.getString(this, "addr", ""));
        params.setMultipart(true);
        params.setConnectTimeout(10000);
        params.setCacheSize(1024 * 1024);
        if (Bimp.tempSelectBitmap.size()>0){
            for (int i=0;i<Bimp.tempSelectBitmap.size();i++){
                Log.e("图片",Bimp.tempSelectBitmap.get(i));
                // Part names join the index and a trailing 1: index 0 gives "image01", index 1
                // gives "image11".
                params.addBodyParameter("image"+i+"1", new File(Bimp.tempSelectBitmap.get(i)),"image");
            }
        }
        if (voicepath != null) {
            Log.e("语音",voicepath);
            // The clip is sent with the audio/mpeg type, matching the .mp3 name given when
            // recording starts.
            params.addBodyParameter("video1", new File(voicepath),"audio/mpeg");
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("消息", "" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.optString("token_state").equals("1")) {
                        if (jsonObject.optString("render_code").equals("200")) {
                            //评论成功
                            Toast.makeText(context, "评论成功", Toast.LENGTH_LONG).show();
                            Log.e("返回的结果",jsonObject.optString("render_msg"));
                            // render_msg is read as a JSON object here. Handler message 1 reads
                            // its comment, quote and isReply keys.
                            handler.sendMessage(handler.obtainMessage(1,jsonObject.optJSONObject("render_msg")));
                            for (int i=0;i<Bimp.tempSelectBitmap.size();i++){
                                ImageTools.deleteTempFile(Bimp.tempSelectBitmap.get(i));
                            }
                            // The shared list is emptied only after its files are deleted, so the
                            // adapter and the next comment start with no attachments.
                            Bimp.tempSelectBitmap.clear();
                        } else {
                            Toast.makeText(context, "评论失败", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A rejected token sends the user to the login screen instead of showing
                        // an error.
                        Toast.makeText(context, "快去登录吧", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("错误", "" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Deletes the post. The server's remove_result text is shown whatever its value; only when it
     * contains the success word does the screen finish with result 5.
     */
    private void DeleteCard() {
        RequestParams url = ConstantUtil.getDeleteCardtUrl(entity.getTid(), PreUtil.getString(this,"uid","0"), PreUtil.getString(this,"access_token",""));
        x.http().post(url, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("消息", "" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.optString("token_state").equals("1")) {
                        if (jsonObject.optString("remove_result").contains("成功")){
                            setResult(5);
                            finish();
                        }
                            Toast.makeText(DetailActivity.this, jsonObject.optString("remove_result"), Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("错误", "" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * Collects the post, sending its title along with its tid. The server's enshrine_result text
     * is shown as is, and a rejected token opens login.
     */
    private void CollectCard() {
        RequestParams url = ConstantUtil.getCollecCardtUrl(entity.getTid(), PreUtil.getString(this,"uid","0"), PreUtil.getString(this,"access_token",""),entity.getTitle());
        x.http().post(url, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("消息", "" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.optString("token_state").equals("1")) {
                            Toast.makeText(DetailActivity.this, jsonObject.optString("enshrine_result"), Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("错误", "" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * Called by the share SDK. On success it reports the share to the server and shows the success
     * toast at once, without waiting for that report to answer.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);
            RequestParams url = ConstantUtil.getSharetUrl(entity.getTid(), PreUtil.getString(getApplicationContext(), "uid", "0"));
            x.http().post(url, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("消息", "" + result);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        if (jsonObject.optString("token_state").equals("1")) {
                            Toast.makeText(DetailActivity.this, jsonObject.optString("enshrine_result"), Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("错误", "" + ex.getMessage());
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFinished() {
                }
            });
            Toast.makeText(DetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Chooses the share thumbnail: the app icon when img is null or empty, otherwise the first
     * entry of a comma-separated list ("a.jpg,b.jpg" gives "a.jpg"). The post title is used as
     * both title and text.
     */
    private void share(SHARE_MEDIA platform) {
        UMImage image;
        if (entity.getImg()==null||entity.getImg().equals("")){
            image = new UMImage(this, R.mipmap.icon);//默认图标
        }else {
            if (entity.getImg().contains(",")){
                String[] images = entity.getImg().split(",");
                image = new UMImage(this, images[0]);//网络图片
            }else {
                image = new UMImage(this, entity.getImg());//网络图片
            }
        }
        new ShareAction(this).setPlatform(platform)
                .setCallback(umShareListener)
                .withText(entity.getTitle())
                .withTitle(entity.getTitle())
                .withTargetUrl(share_url+"forum/share_details?tid="+entity.getTid())
                .withMedia(image)
                .share();
    }

    /**
     * JavaScript must be enabled for the script bridge and for the javascript: calls that push
     * comments into the page. setUseWideViewPort is called with false and later with true, and the
     * later call is the one that holds. LOAD_NO_CACHE makes reloads fetch from the network rather
     * than the cache.
     */
    private void initWebView() {
        webView.setVerticalScrollbarOverlay(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true); //支持放大
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true); //允许访问文件
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码格式
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
    }

    @Override
    public void setContent() {
        // ButterKnife.bind looks views up in the content view, so the layout has to be set first.
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        title.setText("详情");
        imgBtn.setImageResource(R.mipmap.more);
    }

    /**
     * The "news" extra is required, because entity.getTid() is used immediately. A guest's uid
     * defaults to "0" in the URL. The method returns true in every case.
     */
    @Override
    public boolean getIntentValue() {
        entity = (NewsEntity) getIntent().getSerializableExtra("news");
        url = ConstantUtil.BASE_URL + "forum/details?tid=" + entity.getTid() + "&user_id=" + PreUtil.getString(this, "uid", "0");
        return true;
    }

    /**
     * Relies on getIntentValue having set url and entity. It builds the emoji input, the three
     * popups and the attachment grid, configures the WebView, registers the bridge, then loads the
     * page.
     */
    @Override
    public void setupView() {
        mDetector = EmotionInputDetector.with(this)
                .setEmotionView(findViewById(R.id.emotion_layout))
                .bindToContent(findViewById(R.id.framelayout))
                .bindToEditText((EditText) findViewById(R.id.input_sms))
                .bindToEmotionButton(findViewById(R.id.image_face))
                .build();

        swiperefresh.setOnRefreshListener(this);
        pop_voice=new PopupWindow(this);
        popup_share = new PopupWindow(this);
        pop_dashang=new PopupWindow(this);
        // The adapter receives handler, so the attachment grid can post messages that show or hide
        // the attachment strip.
        adapter=new CommentImageAdapter(this,handler);
        gridview.setAdapter(adapter);
        //初始化webView设置
        initWebView();
        initPop_voice();
        initPopup_Share();
        initDashan();

        // The page's script reaches JavaToJsInterface under the global name WebView.
        webView.addJavascriptInterface(new JavaToJsInterface(this), "WebView");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100% the progress bar hides and any pull-to-refresh spinner stops; below that
                // the bar just shows the percentage.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                    swiperefresh.setRefreshing(false);
                } else {
                    progress.setProgress(newProgress);
                }
            }
        });

        webView.loadUrl(url);

        swiperefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        webView.setOnScrollChangeListener(this);
        inputSms.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                // The send button is visible only while the box has
                                                // text; otherwise the voice toggle takes its place.
                                                if (s.length() > 0) {
                                                    voice.setVisibility(View.GONE);
                                                    sendSms.setVisibility(View.VISIBLE);
                                                } else {
                                                    voice.setVisibility(View.VISIBLE);
                                                    sendSms.setVisibility(View.GONE);
                                                }
                                            }
                                        }
        );

        inputSms.setOnFocusChangeListener(this);
        talk.setOnTouchListener(this);

        setUpEmotionViewPager();
    }

    /**
     * Three emoji tabs in a pager. The global item-click manager inserts a tapped emoji into
     * inputSms.
     */
    private void setUpEmotionViewPager() {
        final String[] titles = {"默认", "酷猴", "呆呆男"};
        EmotionAdapter mViewPagerAdapter = new EmotionAdapter(getSupportFragmentManager(), titles);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(0);

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        slidingTabLayout.setCustomTabView(R.layout.widget_tab_indicator, R.id.text);
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setViewPager(mViewPager);

        GlobalOnItemClickManager globalOnItemClickListener = GlobalOnItemClickManager.getInstance();
        globalOnItemClickListener.attachToEditText((EditText) findViewById(R.id.input_sms));
    }

    /**
     * Builds the full-screen tip popup. The radio buttons and the confirm button route to onClick.
     * Typing a free amount unchecks every radio and overrides money, but clearing that field
     * leaves the last value in money.
     */
    private void initDashan() {
        View view = getLayoutInflater().inflate(R.layout.dashang, null);
        pop_dashang=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);

        dashang= (EditText) view.findViewById(R.id.dashang);
        renyi= (EditText) view.findViewById(R.id.renyi);
        radio1= (RadioButton) view.findViewById(R.id.radio1);
        radio5= (RadioButton) view.findViewById(R.id.radio5);
        radio10= (RadioButton) view.findViewById(R.id.radio10);
        radio1.setOnClickListener(this);
        radio5.setOnClickListener(this);
        radio10.setOnClickListener(this);
        comfirm= (Button) view.findViewById(R.id.comfirm);
        renyi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0){
                    radio1.setChecked(false);
                    radio5.setChecked(false);
                    radio10.setChecked(false);
                    money=s.toString();
                }
            }
        });

        comfirm.setOnClickListener(this);
        // The background drawable is set together with setOutsideTouchable so that touches outside
        // the popup can dismiss it.
        pop_dashang.setBackgroundDrawable(new BitmapDrawable());
        pop_dashang.setOutsideTouchable(true);
        // A touch that reaches the popup's root view, rather than one of its controls, dismisses
        // the popup. Returning false lets the event continue.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (pop_dashang != null && pop_dashang.isShowing()) {
                    pop_dashang.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Closes the voice popup if it exists and builds it only when it is null; the caller shows it
     * afterwards.
     */
    private void getPopupVoice() {
        if (pop_voice != null) {
            pop_voice.dismiss();
        } else {
            initPop_voice();
        }
    }


    /**
     * Same pattern as getPopupVoice. An existing share popup is closed, not rebuilt, so its edit
     * and delete visibility stays as setupView set it.
     */
    private void getPopupShare() {
        if (popup_share != null) {
            popup_share.dismiss();
        } else {
            initPopup_Share();
        }
    }

    private void getPopupDashang() {
        if (pop_dashang != null) {
            pop_dashang.dismiss();
        } else {
            initDashan();
        }
    }

    /**
     * Builds the share and manage popup. Edit and delete are both visible for groupid 1, 2, 3, 36
     * or 39. Otherwise the author may edit only while isTwoHours holds and can never delete, and
     * other users see neither. Collect is always shown.
     */
    private void initPopup_Share() {
        View view = getLayoutInflater().inflate(R.layout.detail_pop, null);
        weixin = (Button) view.findViewById(R.id.wechat);
        wxcicle = (Button) view.findViewById(R.id.wxcircle);
        edit = (Button) view.findViewById(R.id.edit);
        copy = (Button) view.findViewById(R.id.copy);
        cancle = (Button) view.findViewById(R.id.cancle);
        jubao = (Button) view.findViewById(R.id.jubao);
        collect= (Button) view.findViewById(R.id.collect);
        delete= (Button) view.findViewById(R.id.delete);
        qq = (Button) view.findViewById(R.id.qq);
        qzone = (Button) view.findViewById(R.id.qzone);
        sina = (Button) view.findViewById(R.id.sina);
        sina.setOnClickListener(this);
        delete.setOnClickListener(this);
        collect.setOnClickListener(this);
        collect.setVisibility(View.VISIBLE);
        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);
        weixin.setOnClickListener(this);
        wxcicle.setOnClickListener(this);
        edit.setOnClickListener(this);
        copy.setOnClickListener(this);
        cancle.setOnClickListener(this);
        jubao.setOnClickListener(this);

        if (PreUtil.getString(this,"groupid","0").equals("1")||PreUtil.getString(this,"groupid","").equals("2")||PreUtil.getString(this,"groupid","0").equals("3")||PreUtil.getString(this,"groupid","").equals("36")||PreUtil.getString(this,"groupid","0").equals("39")){
            edit.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
        }else {
            if (entity.getAuthorid().equals(PreUtil.getString(this, "uid", "0"))) {
                if (isTwoHours(entity.getDateline())) {//如果是自己,判断时间是否在2小时之内，否则不能编辑
                    edit.setVisibility(View.VISIBLE);
                } else {
                    edit.setVisibility(View.GONE);
                }
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
            }

        }
        // Each call creates a new popup around the freshly inflated view, replacing whatever
        // popup_share held.
        popup_share = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup_share.setBackgroundDrawable(new BitmapDrawable());
        popup_share.setOutsideTouchable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popup_share != null &&popup_share.isShowing()) {
                    popup_share.dismiss();
                }
                return false;
            }
        });
    }
    /**
     * Pull-to-refresh handler. It reloads the page, resets the comment page counter and applies
     * the same input rules as onResume: a guest (uid "0") gets a non-focusable box with a login
     * hint, groupid "4" cannot post, and everyone else can.
     */
    @Override
    public void onRefresh() {
        progress.setVisibility(View.VISIBLE);
        progress.setProgress(0);
        page=2;
        webView.reload();
        if (PreUtil.getString(this, "uid", "0").equals("0")) {
            inputSms.setFocusable(false);
            inputSms.setOnClickListener(this);
            inputSms.setHint("你还没有登录哦！");
            imageFace.setEnabled(false);
            imageAdd.setEnabled(false);
            voice.setEnabled(false);
        } else {
            if (PreUtil.getString(this, "groupid", "").equals("4")) {
                inputSms.setFocusable(false);
                inputSms.setFocusableInTouchMode(false);
                inputSms.setHint("暂无权限发言");
                imageFace.setEnabled(false);
                imageAdd.setEnabled(false);
                voice.setEnabled(false);
            } else {
                inputSms.setHint("快来发表你的评论吧");
                imageFace.setEnabled(true);
                imageAdd.setEnabled(true);
                voice.setEnabled(true);
                inputSms.setFocusable(true);
                inputSms.setFocusableInTouchMode(true);
            }
        }
    }

    /**
     * Called when the WebView scrolls to its bottom. It asks the page to load comment page number
     * page; repeated calls request the same page until showNextInfoJs advances the counter.
     */
    @Override
    public void onPageEnd(int l, int t, int oldl, int oldt) {
        Log.e("上拉", "" + page);
        PullUpToJS(page,entity.getTid());
    }

    @Override
    public void onPageTop(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    /**
     * The three level images and the seconds label are kept in fields because the record handlers
     * animate and update them. The popup is 500 pixels wide.
     */
    private void initPop_voice() {
        View view = getLayoutInflater().inflate(R.layout.voice, null);
        mRecordLight_1 = (ImageView) view.findViewById(R.id.voice_recordinglight_1);
        mRecordLight_2 = (ImageView) view.findViewById(R.id.voice_recordinglight_2);
        mRecordLight_3 = (ImageView) view.findViewById(R.id.voice_recordinglight_3);
        mRecordTime = (TextView) view.findViewById(R.id.voice_record_time);
        pop_voice = new PopupWindow(view, 500, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
    //注入网页的js接口
    class JavaToJsInterface {
        private Context mContext;

        public JavaToJsInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void showInfoFromJs(final String method,final String author_id, final String pid) {//回复
            if (PreUtil.getString(mContext, "uid", "0").equals("0")) {
                final ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧", "登录", "取消");
                login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                login.show(getSupportFragmentManager(), "login");
            } else {
                        Intent intent=new Intent(mContext, ReplyActivity.class);
                    intent.putExtra("fid",entity.getFid());
                    intent.putExtra("tid", entity.getTid());
                    intent.putExtra("aid", author_id);//作者id
                    intent.putExtra("pid", pid);//pid
                    startActivityForResult(intent, 2);

            }
        }

        @JavascriptInterface
        public void showNextInfoJs(boolean state) {//获取新的评论
            if (state) {
                handler.sendEmptyMessage(5);
            }
        }

        @JavascriptInterface
        public void showUserInfoJs(String author_id) {//进入用户个人中心
            Intent intent = new Intent();
            intent.setClass(mContext, TaActivity.class);
            intent.putExtra("uid", author_id);
            startActivity(intent);
        }

        @JavascriptInterface
        public void showApplyInfoJs(final int state) {
            if (PreUtil.getString(mContext, "uid", "0").equals("0")) {
                final ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧", "登录", "取消");
                login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                login.show(getSupportFragmentManager(), "login");
            } else {
                Intent intent= new Intent(mContext, BaomingActivity.class);
                if (state==0){
                    intent.putExtra("title","我要报名");
                    intent.putExtra("tid",entity.getTid());
                }else {
                    intent.putExtra("title","取消报名");
                    intent.putExtra("tid",entity.getTid());
                }
                startActivityForResult(intent,3);
            }
        }
        @JavascriptInterface
        public void getThreadVoteOptionsJs(String options) { //投票
            RequestParams params = ConstantUtil.getCardVoteUrl(entity.getTid(), PreUtil.getString(mContext, "uid", "0"), PreUtil.getString(mContext, "username", ""), PreUtil.getString(mContext,"access_token",""), options);
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject.optString("token_state").equals("1")) {
                        if (jsonObject.optString("vote_result").contains("成功")){
                            progress.setVisibility(View.VISIBLE);
                            progress.setProgress(0);
                            page=2;
                            webView.reload();
                        }
                        Toast.makeText(mContext, jsonObject.optString("vote_result"), Toast.LENGTH_SHORT).show();
                    } else {
                        final ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧", "登录", "取消");
                        login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        login.show(((FragmentActivity) mContext).getSupportFragmentManager(), "login");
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
        }

        @JavascriptInterface
        public void getAttachInfoFromJs(String path,String pos) { //查看大图
            path=path.substring(1,path.length()-1);
            String[] p = path.split(",");
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < p.length; i++) {
                paths.add(p[i].trim());
            }
            Intent intent = new Intent(mContext, ImageDetail.class);
            intent.putExtra("type","net");
            intent.putExtra("path",paths);
            intent.putExtra("position",Integer.parseInt(pos)-1);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void renderRateFromJs(String fid, String tid, String pid) { //打赏
            Log.e("打赏",fid);
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * Appends a comment through the page's comment_thread function. message is the last argument,
     * and isreply is passed as the string "true" or "false".
     */
    public void sendInfoToJs( String head,String username, String dateline, String message,boolean isreply, String replymsg) {
        //参数按js字符串转义，避免引号破坏脚本
        webView.loadUrl("javascript:comment_thread(" + JSONObject.quote(head) + "," + JSONObject.quote(username) + "," + JSONObject.quote(dateline) + "," + JSONObject.quote(String.valueOf(isreply)) + "," + JSONObject.quote(replymsg) + "," + JSONObject.quote(message) + ")");
    }

    /**
     * Adds the tipper's name and amount to the page's list of tips.
     */
    public void sendDashangToJs(String username, String money) {
        webView.loadUrl("javascript:appendRateUser(" + JSONObject.quote(username) + "," + JSONObject.quote(money) + ")");
    }

    /**
     * With tid "100" and page 3 the call is find_comments_page('100','3'); both values go in as
     * quoted strings.
     */
    public void PullUpToJS(int page,String tid) {
        webView.loadUrl("javascript:find_comments_page('"+tid+"','"+page+"')");
    }
    /**
     * Appended to the attachments when request 1 returns RESULT_OK, then reset to an empty string.
     */
    private String path2=null;
    /**
     * Carries out UI work on behalf of callbacks, the script bridge and the image adapter, keyed
     * by what. 1 appends a posted comment and resets the input; 2 hides the attachment strip; 3
     * shows or hides it by attachment count; 5 advances the comment page; 6 shows the tip popup; 8
     * appends a tip.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                Log.e("评论成功","");
                JSONObject data= (JSONObject) msg.obj;
                String message=data.optString("comment");
                String quote=data.optString("quote");
                boolean isReply=data.optBoolean("isReply");
                // The avatar, name and timestamp come from local preferences and the clock; only
                // the text, quote and reply flag come from the server.
                sendInfoToJs(ActivityUtil.getUserImg( PreUtil.getString(getApplicationContext(), "uid", "0")), PreUtil.getString(getApplicationContext(), "username", ""), DateUtil.getStandardDate(""+System.currentTimeMillis()), message,isReply,quote);
                inputSms.setText("");
                Bimp.tempSelectBitmap.clear();
                voicepath=null;
                gridviewLinear.setVisibility(View.GONE);
            }else if (msg.what==2){
                gridviewLinear.setVisibility(View.GONE);
            }else if (msg.what==3){
                if (Bimp.tempSelectBitmap.size()>0){
                    gridviewLinear.setVisibility(View.VISIBLE);
                    adapter.update();
                }else {
                    gridviewLinear.setVisibility(View.GONE);
                }
            }else if (msg.what==5){
                page++;
            }else if (msg.what==6){
                getPopupDashang();
                pop_dashang.showAtLocation(getCurrentFocus(),Gravity.CENTER,0,0);
            }else if (msg.what==8){
                String message= (String) msg.obj;
                sendInfoToJs(ActivityUtil.getUserImg( PreUtil.getString(getApplicationContext(), "uid", "0")),
                        PreUtil.getString(getApplicationContext(), "username", ""), DateUtil.getStandardDate(""+System.currentTimeMillis()), message, false, "");
                // money still holds the tipped amount at this point and is cleared just after.
                sendDashangToJs(PreUtil.getString(getApplicationContext(), "username", ""),money);
                inputSms.setText("");
                money="";
                Bimp.tempSelectBitmap.clear();
                voicepath=null;
                gridviewLinear.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Hold-to-talk on the talk button. A press, when not already recording, shows the popup,
     * starts the lights, creates a new .mp3 path and recorder and starts a counter thread.
     * Releasing either drops a clip of 2 seconds or less or sends message 0 to finish and post it.
     * Returns true so the button receives the whole gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.talk:
                if (event.getAction() == MotionEvent.ACTION_UP) {//松开
                    mRecordTime.setText("0″");
                    // Released after 2 ticks: 2 <= 2, so the clip is dropped and voicepath
                    // cleared. After 3 ticks the clip goes on to be posted.
                    if (mRecord_Time <= MIN_TIME){
                        Toast.makeText(this,"录音时间过短",Toast.LENGTH_SHORT).show();
                        //录音时间过短
                        mRecord_State = RECORD_NO;
                        mRecord_Time = 0;
                        stopRecordLightAnimation();
                        try {
                            mRecordUtil.stop();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        voicepath = null;
                        pop_voice.dismiss();
                    }else {
                        // Message 0 finishes and posts the clip. The handler checks RECORD_ING, so
                        // a stop already sent by the counter thread at 60 seconds is not repeated.
                        mRecordHandler.sendEmptyMessage(0);
                    }

                    return true;
                }else if (event.getAction() == MotionEvent.ACTION_DOWN && mRecord_State != RECORD_ING){//按下
                    //按下时要做的操作
                    getPopupVoice();
                    pop_voice.showAtLocation(v, Gravity.CENTER, 0, 0);
                    startRecordLightAnimation();
                    mRecord_State = RECORD_ING;
                    // A random UUID file name gives each press its own file under VOICE_PATH.
                    voicepath=ConstantUtil.VOICE_PATH+UUID.randomUUID().toString()+".mp3";

                    mRecordUtil = new RecordUtil(voicepath);
                    try {
                        mRecordUtil.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Captured so the counter thread can tell whether a later press has replaced
                    // the recorder it was counting for.
                    final RecordUtil recorder = mRecordUtil;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mRecord_Time=0;
                            // The loop ends once the state leaves RECORD_ING. At MAX_TIME it keeps
                            // sending stop message 0 until the handler moves the state to
                            // RECORD_ED, and that handler ignores repeats.
                            while (mRecord_State == RECORD_ING) {
                                if (mRecord_Time >= MAX_TIME) {
                                    //发送停止录制的消息
                                    Log.e("停止录音",""+mRecord_Time);
                                    mRecordHandler.sendEmptyMessage(0);
                                }else {
                                    try {
                                        Thread.sleep(1000);
                                        //此后新按下的录音由它自己的线程计时，本线程退出
                                        if (recorder != mRecordUtil) {
                                            break;
                                        }
                                        mRecord_Time += 1;
                                        // Checked again after the sleep, so a release during that
                                        // second does not update the label.
                                        if (mRecord_State == RECORD_ING) {
                                            Log.e("继续录音",""+mRecord_Time);
                                            mRecordHandler.sendEmptyMessage(1);
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }).start();
                }
                break;
        }
        return true;
    }
    //录音时间
    Handler mRecordHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mRecord_State == RECORD_ING) {
                        //完成录音
                        stopRecordLightAnimation();
                        mRecord_State = RECORD_ED;
                        try {
                            mRecordUtil.stop();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        pop_voice.dismiss();
                        //发表评论
                        inputSms.setText("");
                        doComment();
                    }
                    break;
                case 1:
                    mRecordTime.setText((int)mRecord_Time + "″");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //录音图标
    Handler mRecordLightHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                    if (mRecord_State == RECORD_ING) {
                        mRecordLight_1.setVisibility(View.VISIBLE);
                        mRecordLight_1_Animation = AnimationUtils.loadAnimation(DetailActivity.this, R.anim.voice_anim);
                        mRecordLight_1.setAnimation(mRecordLight_1_Animation);
                        mRecordLight_1_Animation.startNow();
                    }
                    break;
                case 1:
                    if (mRecord_State == RECORD_ING) {
                        mRecordLight_2.setVisibility(View.VISIBLE);
                        mRecordLight_2_Animation = AnimationUtils.loadAnimation(DetailActivity.this, R.anim.voice_anim);
                        mRecordLight_2.setAnimation(mRecordLight_2_Animation);
                        mRecordLight_2_Animation.startNow();
                    }
                    break;
                case 2:
                    if (mRecord_State == RECORD_ING) {
                        mRecordLight_3.setVisibility(View.VISIBLE);
                        mRecordLight_3_Animation = AnimationUtils.loadAnimation(DetailActivity.this, R.anim.voice_anim);
                        mRecordLight_3.setAnimation(mRecordLight_3_Animation);
                        mRecordLight_3_Animation.startNow();
                    }
                    break;
                case 3:
                    if (mRecordLight_1_Animation != null) {
                        mRecordLight_1.clearAnimation();
                        mRecordLight_1_Animation.cancel();
                        mRecordLight_1.setVisibility(View.GONE);
                    }
                    if (mRecordLight_2_Animation != null) {
                        mRecordLight_2.clearAnimation();
                        mRecordLight_2_Animation.cancel();
                        mRecordLight_2.setVisibility(View.GONE);
                    }
                    if (mRecordLight_3_Animation != null) {
                        mRecordLight_3.clearAnimation();
                        mRecordLight_3_Animation.cancel();
                        mRecordLight_3.setVisibility(View.GONE);
                    }
                    break;
            }
            super.handleMessage(msg);
        };
    };

    //开始动画
    private void startRecordLightAnimation() {
        // The lights come on at 0, 1 and 2 seconds. When a release comes earlier, the messages
        // still queued are skipped by the RECORD_ING checks.
        mRecordLightHandler.sendEmptyMessageDelayed(0,0);
        mRecordLightHandler.sendEmptyMessageDelayed(1,1000);
        mRecordLightHandler.sendEmptyMessageDelayed(2,2000);
    }
    //停止动画
    private void stopRecordLightAnimation() {
        mRecordLightHandler.sendEmptyMessage(3);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A guest who focuses inputSms gets the login prompt.
        if (hasFocus && PreUtil.getString(this, "uid", "0").equals("0")) {//未登录
            final ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧", "登录", "取消");
            login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            login.show(getSupportFragmentManager(), "login");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // onActivityResult runs before onResume, so images just picked are already in the list
        // when message 3 refreshes the strip.
        handler.sendEmptyMessage(3);
        if (PreUtil.getString(this, "uid", "0").equals("0")) {
            inputSms.setFocusable(false);
            inputSms.setOnClickListener(this);
            inputSms.setHint("你还没有登录哦！");
            imageFace.setEnabled(false);
            imageAdd.setEnabled(false);
            voice.setEnabled(false);
        } else {
            if (PreUtil.getString(this, "groupid", "").equals("4")) {
                inputSms.setFocusable(false);
                inputSms.setFocusableInTouchMode(false);
                inputSms.setHint("暂无权限发言");
                imageFace.setEnabled(false);
                imageAdd.setEnabled(false);
                voice.setEnabled(false);
            } else {
                inputSms.setHint("快来发表你的评论吧");
                imageFace.setEnabled(true);
                imageAdd.setEnabled(true);
                voice.setEnabled(true);
                inputSms.setFocusable(true);
                inputSms.setFocusableInTouchMode(true);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE){
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra(ImageSelectorActivity.REQUEST_OUTPUT);
            String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/51lujiang/image/";
            File dir=new File(SD_PATH);
            if (!dir.exists()) {  //判断文件目录是否存在
                dir.mkdirs();
            }
            for (int i=0;i<images.size();i++) {
                String name = String.valueOf(System.currentTimeMillis());
                ImageTools.compressImage(images.get(i),
                        SD_PATH + name + ".png");
                // Each copy is named by the current time in milliseconds and inserted at index i,
                // so a new batch goes ahead of earlier attachments in picked order. A list [x]
                // plus picks a and b becomes [a, b, x].
                Bimp.tempSelectBitmap.add(i,SD_PATH + name + ".png");
            }

        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Accepted while the list has fewer than 10 entries; otherwise a limit toast is shown.
            if (Bimp.tempSelectBitmap.size() < 10) {
                Bimp.tempSelectBitmap.add(path2);
                path2 = "";
                handler.sendEmptyMessage(3);
            } else {
                Toast.makeText(this, "一次只能上传9张哦", Toast.LENGTH_LONG).show();
            }
        }else if(requestCode==2&&resultCode==1){
            JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data.getStringExtra("message"));
                    Log.e("回复接收到的数据",data.getStringExtra("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            // The reply screen's JSON is passed to handler message 1, which appends it the same
            // way as a posted comment.
            handler.sendMessage(handler.obtainMessage(1,jsonObject));
        }else if(requestCode==3&&resultCode==RESULT_OK){
            onRefresh();//报名或取消后刷新页面
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves with result 3, like the back button but without its slide animation. Every
        // key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(3);
            this.finish();
        }
        return false;
    }

    /**
     * dateline is in seconds; a non-numeric value makes parseLong throw. The elapsed time in
     * milliseconds goes through integer division by 3600, then division by 1000 and rounding up.
     * 1.5 hours gives 2, so the result is true; 2.5 hours gives 3, so it is false.
     */
    public static boolean isTwoHours(String timeStr) {
        StringBuffer sb = new StringBuffer();
        long t = Long.parseLong(timeStr);//dateline为秒
        long time = System.currentTimeMillis() - (t * 1000);
        long seconds = (long) Math.ceil(time / 1000);
        long minutes = (long) Math.ceil((time / 60) / 1000.0f);
        long hour = (long) Math.ceil(((time / 60) / 60) / 1000.0f);
        long day = (long) Math.ceil((((time / 24) / 60) / 60) / 1000.0f);
        return hour > 2 ? false : true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The attachment list is static, so it is cleared here so the next screen does not start
        // with this one's images. The WebView is destroyed before super.onDestroy.
        Bimp.tempSelectBitmap.clear();
        webView.destroy();
        super.onDestroy();

    }
}
