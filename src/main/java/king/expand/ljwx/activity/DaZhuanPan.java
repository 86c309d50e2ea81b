/*
 * Runs a prize wheel screen: the award list passed in the intent extras fills the wheel with
 * alternating sector colours, a web view shows the award explanation page, and a draw request to
 * the server decides which award the wheel lands on. setupView prefetches a result into pos, and
 * the switch click starts the wheel and either stops it at that stored index or requests one
 * first. The handler given to the wheel reads pos, shows a toast for the outcome, posts a record
 * request for a won award and resets pos to -1. A uid of "0" is treated as logged out throughout.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.Award;
import king.expand.ljwx.fragment.ExitDialogFragment;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.view.LuckyDial;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DaZhuanPan extends BaseNewActivity {
    /**
     * One colour per award, in list order, handed to the wheel in setupView.
     */
    private int[] colors;
    /**
     * Replaced by the extras list in getIntentValue; pos is an index into this list.
     */
    private List<Award> list = new ArrayList<>();
    private int HIGH = 0xFFFFC300;
    private int NORMAL = 0xFFF17E01;
    @Bind(R.id.LuckyPan)
    LuckyDial LuckyPan;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.iv_swtich)
    ImageView ivSwtich;
    @Bind(R.id.title)
    TextView title;
    String url;
    /**
     * Index in list of the award the server chose, or -1 when no result is held; set by the draw
     * callbacks and cleared by the handler.
     */
    int pos = -1;

    @Override
    public void setupView() {
        // uid falls back to "0" when none is stored, the same value onClick treats as not logged
        // in.
        url = ConstantUtil.BASE_URL + "mall/award_explain?user_id=" + PreUtil.getString(this, "uid", "0")+"&typeid=0";
        initWebview();
        webView.loadUrl(url);
        LuckyPan.setHandler(handler);
        LuckyPan.setList(list);
        LuckyPan.setmItemCount(list.size());
        // 扇区颜色交替，奇数个时最后一个用 HIGH
        colors = new int[list.size()];
        // For three awards the odd branch runs once with i = 0, giving HIGH, NORMAL, then the last
        // slot gets HIGH, so the first and last sectors share a colour; an empty list takes the
        // even branch and sets nothing.
        if (list.size() % 2 == 0) {
            for (int i = 0; i < list.size(); i += 2) {
                colors[i] = HIGH;
                colors[i + 1] = NORMAL;
            }
        } else {
            for (int i = 0; i < list.size() - 1; i += 2) {
                colors[i] = HIGH;
                colors[i + 1] = NORMAL;
            }
            colors[list.size() - 1] = HIGH;
        }
        LuckyPan.setmDialColors(colors);
        // Requests a result up front so the first click can stop the wheel at once without waiting
        // for the network.
        onRefresh();
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_da_zhuan_pan);
        // Binding must follow setContentView, because the bound fields are looked up in this
        // layout.
        ButterKnife.bind(this);
    }
    Response.ErrorListener errorListener = new Response.ErrorListener() {
       @Override
       public void onErrorResponse(VolleyError volleyError) {

       }
   };

    private void onRefresh() {
        // Same request as the click path: type "0" plus the stored uid and access token, posted
        // through xUtils.
        RequestParams params = ConstantUtil.getRandomUrl("0",PreUtil.getString(this, "uid", "0"),PreUtil.getString(this, "access_token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // Only a token_state of "1" lets the result through; anything else opens
                    // LoginActivity and leaves pos unchanged.
                    if(jsonObject.optString("token_state").equals("1")) {
                        // A random_code of "0" means the daily limit is reached; any other code is
                        // matched against award ids, and if none matches pos stays -1 so the click
                        // path will request again.
                        if(!jsonObject.optString("random_code").equals("0")) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getAwardid().equals(jsonObject.optString("random_code"))) {
                                    pos = i;
                                    break;
                                }
                            }
                        }else{
                            Toast.makeText(DaZhuanPan.this, "您今日的次数已达上限，请明日再来", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Intent intent=new Intent(DaZhuanPan.this,LoginActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, leaving pos as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("错误", "" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                Log.e("上传", "完成");
            }
        });
    }

    private void initWebview() {
        WebSettings webSettings = webView.getSettings();
        // The explanation page needs JavaScript to run inside the web view.
        webSettings.setJavaScriptEnabled(true);
        webView.requestFocusFromTouch();
        // A wide viewport with overview mode lays the page out at its own width, scaled down to
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("GBK");
        // 设置可以缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link in this same view and returning true keeps navigation inside
                // the activity instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void setModel() {
        title.setText("大转盘");
    }

    @Override
    public boolean getIntentValue() {
        // The extra is cast without a check, so getExtras() must be non-null and "dazhuanpan" must
        // hold a List of Award.
        list = (List<Award>) getIntent().getExtras().getSerializable("dazhuanpan");
        return true;
    }

    @OnClick({R.id.back, R.id.iv_swtich})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_swtich:
                // A stored uid of "0", or none at all, counts as logged out, so a dialog offers
                // the login screen instead of spinning.
                if (PreUtil.getString(this, "uid", "0").equals("0")) {
                    ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧", "登录", "取消");
                    login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                        @Override
                        public void confirm() {
                            Intent intent=new Intent(DaZhuanPan.this,LoginActivity.class);
                            startActivity(intent);
                        }

                    });
                    login.show(getSupportFragmentManager(), "login");
                } else {
                    // Clicks while the wheel turns are ignored, so a spin in progress never
                    // triggers a second draw request.
                    if (!LuckyPan.isRunning()) {
                        LuckyPan.start();
                        // With no prefetched result the wheel spins while the request runs and
                        // stops when the reply arrives; with one held, stop(pos) is called at
                        // once.
                        if(pos == -1){
                            RequestParams params = ConstantUtil.getRandomUrl("0",PreUtil.getString(this, "uid", "0"),PreUtil.getString(this, "access_token", ""));
                            x.http().post(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        JSONObject jsonObject=new JSONObject(result);
                                        if(jsonObject.optString("token_state").equals("1")) {
                                            if(!jsonObject.optString("random_code").equals("0")) {
                                                for (int i = 0; i < list.size(); i++) {
                                                    if (list.get(i).getAwardid().equals(jsonObject.optString("random_code"))) {
                                                        // pos is kept after stopping so the handler can name
                                                        // the award.
                                                        pos = i;
                                                        LuckyPan.stop(pos);
                                                        return;
                                                    }
                                                }
                                                // No award on the wheel matches, so it stops with no target.
                                                LuckyPan.stop();
                                            }else{
                                                Toast.makeText(DaZhuanPan.this, "您今日的次数已达上限，请明日再来", Toast.LENGTH_LONG).show();
                                                // The limit reply also stops the wheel, with no
                                                // target.
                                                LuckyPan.stop();
                                            }
                                        }else{
                                            Intent intent=new Intent(DaZhuanPan.this,LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A malformed reply stops the wheel with no target as
                                        // well.
                                        LuckyPan.stop();
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    Log.e("错误", "" + ex.getMessage());
                                    // The wheel is unbound once the page is left.
                                    if (LuckyPan == null) return;
                                    LuckyPan.stop();
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException cex) {
                                    Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onFinished() {
                                    Log.e("上传", "完成");
                                }
                            });

                        }else{
                            LuckyPan.stop(pos);
                        }
                        // Runs right after start(), whether or not the draw result has arrived.
                        ivSwtich.setImageResource(R.mipmap.start);
                    }
                }
                break;

        }
    }

    /**
     * Given to the wheel in setupView; a Handler built without a Looper uses the creating thread's
     * looper, here the one constructing the activity, so pos and list are read on that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // With pos at -1 there is no result to report and the message is ignored.
            if (pos != -1) {
                // An isentity of "2" gets an encouragement toast and no record request; any other
                // value names the award and records it.
                if (list.get(pos).getIsentity().equals("2")) {
                    Toast.makeText(DaZhuanPan.this, "不要灰心，加油！再接再厉", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(DaZhuanPan.this, "恭喜你，抽中了" + list.get(pos).getAwardname(), Toast.LENGTH_LONG).show();
                    // Records the won award for the stored username and uid. The reply is ignored; a
                    // failed request is shown.
                    RequestParams params = ConstantUtil.setRecordUrl(PreUtil.getString(getApplicationContext(), "username", ""),list.get(pos).getAwardid(),
                            PreUtil.getString(getApplicationContext(), "uid", "0"),PreUtil.getString(getApplicationContext(), "access_token", ""));
                    x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Toast.makeText(x.app(), "上传失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
                }
                // Clearing pos makes the next click fetch a fresh result instead of reusing this
                // one.
                pos = -1;
            }

            return true;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the wheel's thread flag each time the activity comes back to the foreground.
        LuckyPan.mIsThreadRunning = false;
    }
}
