/*
 * Shows a web page under a title bar, keeping link navigation inside the app's WebView and mapping
 * the back key to page history. With no url in the intent, it builds one from App.url and the
 * title, for example App.url + "?title=A%20B" for the title "A B".
 */
package king.expand.ljwx.activity;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import king.expand.ljwx.R;
import king.expand.ljwx.app.App;

/**
 * 带标题的网页. 没有url时打开首页给的网站(web_url, 即App.url)里该标题的页面: 便民服务
 */
public class WebActivity extends BaseNewActivity {
    Button back;
    TextView title;
    ProgressBar progress;
    WebView webView;
    private String name;
    private String url;

    @Override
    public void setContent() {
        setContentView(R.layout.activity_web);
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        progress = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    public boolean getIntentValue() {
        name = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        if (url == null || url.equals("")) {
            // Uri.encode percent-escapes the title for the query string, so spaces and non-ASCII
            // characters survive.
            url = App.url + "?title=" + Uri.encode(name);
        }
        return true;
    }

    @Override
    public void setupView() {
        WebSettings webSettings = webView.getSettings();
        // Scripts and DOM storage are on for pages that need them. Wide viewport plus overview
        // mode scales the page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // 链接在当前页面中打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps followed links in this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar stays visible during loading and is hidden once progress reaches 100.
                progress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void setModel() {
        title.setText(name);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first and closes the activity only when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
