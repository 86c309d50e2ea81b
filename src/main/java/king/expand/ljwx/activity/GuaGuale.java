/*
 * Runs a scratch-card screen. A WebView shows an award explanation page, and a GuaGuaKa card shows
 * the award the server drew. getIntentValue takes the award list from the "guaguale" extra.
 * setupView registers this activity as the card's completion listener and loads the page. Every
 * onResume calls onRefresh, which asks the server for a random code and, when the code matches an
 * award id, stores that index in pos and writes the award name onto the card. When scratching
 * completes, complete() shows the award, and for awards whose isentity is not "2" it posts a
 * record request.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.Award;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;
import king.expand.ljwx.view.GuaGuaKa;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 刮刮乐页面
 */
public class GuaGuale extends BaseNewActivity implements GuaGuaKa.OnGuaGuaKaCompleteListner {

    /**
     * Built in setupView from BASE_URL, the stored uid (default "0") and typeid=1.
     */
    String url;
    /**
     * Stays -1 until a random_code matches an award id; complete() does nothing while it is -1.
     */
    int pos = -1;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.guaguaka)
    GuaGuaKa guaguaka;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.title)
    TextView title;

    /**
     * Replaced wholesale by the intent extra in getIntentValue, and pos indexes into it.
     */
    private List<Award> list = new ArrayList<>();


    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public void setupView() {
        guaguaka.setOnGuaGuaKaCompleteListner(this);
        initWebview();
        url = ConstantUtil.BASE_URL + "mall/award_explain?user_id=" + PreUtil.getString(this, "uid", "0") + "&typeid=1";
        webView.loadUrl(url);
    }

    /**
     * Requests a draw for type "1" with the stored uid and access token. The result is applied on
     * the card only inside onSuccess.
     */
    private void onRefresh() {
        RequestParams params = ConstantUtil.getRandomUrl("1", PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "access_token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A token_state other than "1" sends the user to LoginActivity, and the card
                    // is left untouched.
                    if (jsonObject.optString("token_state").equals("1")) {
                        if (!jsonObject.optString("random_code").equals("0")) {
                            // Takes the first award whose id equals random_code. For example, with
                            // award ids "5" and "9" and a random_code of "9", pos becomes 1 and
                            // the card shows the second award's name. If nothing matches, pos and
                            // the card stay as they were.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getAwardid().equals(jsonObject.optString("random_code"))) {
                                    pos = i;
                                    guaguaka.setMtext(list.get(i).getAwardname());
                                    return;
                                }
                            }

                        } else {
                            // A code of "0" matches no award, so the card gets setStart(false)
                            // instead of text.
                            guaguaka.setStart(false);
                        }
                    } else {
                        // This activity is not finished, so returning from login resumes it and
                        // onResume requests a draw again.
                        Intent intent = new Intent(GuaGuale.this, LoginActivity.class);
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    // A response that is not valid JSON is only printed, and pos stays unchanged.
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
                Log.e("上传", "完成");
            }
        });
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_gua_guale);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        title.setText("刮刮乐");

    }

    private void initWebview() {
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 先获取焦点再加载
        webView.requestFocusFromTouch();
        // A wide viewport with overview mode makes the page lay out at its own width and then zoom
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);//关键点
        webSettings.setLoadWithOverviewMode(true);
        // 设置默认字符编码
        webSettings.setDefaultTextEncodingName("GBK");
        webSettings.setBuiltInZoomControls(true);//设置显示缩放按钮
        webSettings.setSupportZoom(true);//支持缩放
        // Returning true after loadUrl keeps every followed link inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public boolean getIntentValue() {
        // This is an unchecked cast of the serialized extra. getExtras() is null when the intent
        // has no extras.
        list = (List<Award>) getIntent().getExtras().getSerializable("guaguale");
        return true;
    }

    @Override
    public void complete() {
        // Guards against completion before a draw matched an award, since pos would otherwise
        // index the list at -1.
        if (pos == -1) return;
        if (list.get(pos).getIsentity().equals("2")) {
            //虚拟奖品
            Toast.makeText(GuaGuale.this, list.get(pos).getAwardname(), Toast.LENGTH_LONG).show();


        } else {
            //实体商品，添加记录
            Toast.makeText(GuaGuale.this, "恭喜你，获得了" + list.get(pos).getAwardname(), Toast.LENGTH_SHORT).show();

            // Sends username, award id, uid and token. The server response is not read; a failed
            // request is shown.
            RequestParams params = ConstantUtil.setRecordUrl(PreUtil.getString(getApplicationContext(), "username", ""), list.get(pos).getAwardid(), PreUtil.getString(getApplicationContext(), "uid", "0"), PreUtil.getString(getApplicationContext(), "access_token", ""));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("错误", "" + ex.getMessage());
                    Toast.makeText(x.app(), "上传失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFinished() {
                    Log.e("上传", "完成");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A draw is requested on every resume, not only the first, so pos and the card text can
        // change after returning to this screen.
        onRefresh();
    }
}
