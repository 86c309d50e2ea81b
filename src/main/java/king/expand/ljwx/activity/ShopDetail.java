/*
 * Shows a goods detail page in a WebView and lets a logged-in user redeem that goods through a
 * popup form. getIntentValue reads the Goods extra and builds the page url, which setupView loads;
 * setupView also builds the popup. Tapping change asks for login when the stored uid is "0",
 * otherwise shows the popup. Confirming posts the form with the stored credentials and the goods'
 * id, title and price, then reports the server's result.
 */
package king.expand.ljwx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.Goods;
import king.expand.ljwx.fragment.ExitDialogFragment;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopDetail extends BaseNewActivity implements View.OnClickListener, View.OnTouchListener {
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.change)
    Button change;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    /**
     * Built from the goods id in getIntentValue and must be set before setupView loads it.
     */
    String url;
    ProgressDialog pdialog;
    private Button comfir;
    private EditText name;
    private EditText phone;
    private Button cancle;
    Goods goods;

    @Override
    public void setupView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webView.requestFocusFromTouch();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("GBK"); // 字符编码
        webSettings.setBuiltInZoomControls(true);// 设置缩放工具，可缩放
        webSettings.setSupportZoom(true);
        // 链接在当前页面中打开
        webView.setWebViewClient(new WebViewClient() {

            // Loads every link in this same WebView; returning true tells the WebView the load was
            // handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // Activity和Webview根据加载程度决定进度条的进度大小
                // 当加载到100%的时候 进度条自动消失
                progress.setProgress(newProgress);
                // Nothing here makes the bar visible again once it is hidden.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        back.setOnClickListener(this);
        // Both buttons go to onClick(View), as do the popup's comfir and cancle buttons set in
        // initPopup.
        change.setOnClickListener(this);
        initPopup();
    }

    private void initPopup() {
        View view = getLayoutInflater().inflate(R.layout.change, null);
        comfir = (Button) view.findViewById(R.id.comfir);
        phone = (EditText) view.findViewById(R.id.phone);
        name = (EditText) view.findViewById(R.id.name);
        cancle = (Button) view.findViewById(R.id.cancle);
        cancle.setOnClickListener(this);
        cancle.setOnTouchListener(this);
        comfir.setOnClickListener(this);
        comfir.setOnTouchListener(this);
        // Full-screen and focusable (the last argument), so the form's text fields can take input.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new BitmapDrawable());// 加上此句才能让点击框以外的地方会消失
        popup.setOutsideTouchable(true);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
        title.setText("商品详情");
    }

    @Override
    public boolean getIntentValue() {
        goods = (Goods) getIntent().getSerializableExtra("goods");
        // Example: pid 12 gives BASE_URL followed by mall/product?pid=12.
        url = ConstantUtil.BASE_URL + "mall/product?pid=" + goods.getPid();
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so the same buttons' click listeners still
        // fire.
        return false;
    }

    /**
     * Created by initPopup during setupView and shared by the change, comfir and cancle cases.
     */
    private PopupWindow popup = null;

    /**
     * Dismisses an existing popup or creates one if missing; the caller shows it right after, so
     * the popup is non-null when shown.
     */
    private void getPopupWindow() {
        if (null != popup) {
            popup.dismiss();
        } else {
            initPopup();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.change:
                // A stored uid of "0", the default when none is saved, counts as not logged in.
                if (PreUtil.getString(this, "uid", "0").equals("0")) {
                    final ExitDialogFragment login = ExitDialogFragment.getInstance("你还没有登录哦，赶快去登录吧", "登录", "取消");
                    login.setOnConfirmListener(new ExitDialogFragment.OnConfirmListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent(ShopDetail.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    login.show(getSupportFragmentManager(), "login");
                } else {
                    getPopupWindow();
                    popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                }

                break;
            case R.id.comfir:
                // Both name and phone must be non-empty; otherwise only a toast is shown and
                // nothing is sent.
                if (!name.getText().toString().equals("") && !phone.getText().toString().equals("")) {
                    pdialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    pdialog.setMessage("正在兑换。。。");
                    pdialog.show();
                    final RequestParams params = ConstantUtil.getChangeUrl(PreUtil.getString(this, "uid", "0"), PreUtil.getString(this, "username", ""), "" + name.getText().toString(), goods.getPid(), goods.getTitle(), String.valueOf(goods.getPrice()), phone.getText().toString(), PreUtil.getString(this, "access_token", ""));
                    x.http().post(params, new CommonCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // Any token_state other than "1" sends the user to log in instead of
                            // showing a result.
                            if (jsonObject.optString("token_state").equals("1")) {
                                Toast.makeText(context, jsonObject.optString("exchange_result"), Toast.LENGTH_LONG).show();
                                // The popup closes only when the result text contains the success
                                // word; other results leave the form open for another try.
                                if(jsonObject.optString("exchange_result").contains("成功")){
                                    popup.dismiss();
                                }
                            } else {
                                Intent intent = new Intent(ShopDetail.this, LoginActivity.class);
                                ShopDetail.this.startActivity(intent);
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
                            // Runs after success, error or cancellation, so the progress dialog
                            // closes in each case.
                            pdialog.dismiss();
                        }
                    });

                } else {
                    Toast.makeText(this, "请输入完整的信息", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.cancle:
                popup.dismiss();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views again once the base onCreate has returned.
        ButterKnife.bind(this);
    }
}
