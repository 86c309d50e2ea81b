/*
 * Splash screen that fades its layout in and then picks where to go. A first launch goes to the
 * guide screen. Later launches ask the server for an advert picture and open the advert screen
 * when one is returned, or the main screen otherwise. setContent must run before setupView,
 * because the animation starts on the view that setContent inflates. onStart also sets up the
 * shared RongYun client and connects it when a user id is stored.
 */
package king.expand.ljwx.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.app.App;
import king.expand.ljwx.app.AppManager;
import king.expand.ljwx.rongyun.RongYun;
import king.expand.ljwx.utils.PreUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WelcomeActivity extends BaseNewActivity {
    /**
     * Tracks whether the fade-in has ended: it is set false when the animation starts and true
     * once onAnimationEnd runs.
     */
    private boolean isfinish = false;
    View view;
    private ImageView imageView;
    /**
     * Fades from half opacity to full; setupView sets the duration to 800 ms.
     */
    AlphaAnimation fadeIn = new AlphaAnimation(0.5f, 1.0f);
    /**
     * Holds adver_pic from the latest advert response.
     */
    private String url;

    //广告位
    public void getAdverUrl() {
        // Each branch below ends with finish(), so pressing back from the next screen does not
        // return to the splash.
        RequestParams params = new RequestParams(ConstantUtil.BASE_URL + "forum/firstAdver");
        x.http().post(params, new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("广告", jsonObject.toString());
                // optString gives an empty string when adver_pic is absent, which sends the user
                // to MainActivity.
                url = jsonObject.optJSONObject("first_data").optString("adver_pic");
                if (!url.equals("") && url != null) {
                    Log.e("广告路径", url);
                    Intent intent = new Intent(WelcomeActivity.this, AdvertiseActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    finish();
                } else {
                    Log.e("广告路径", url);
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network or parse error skips the advert and opens the main screen directly.
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                // On cancel there is only a toast and no navigation, so the splash stays open.
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                Log.e("上传", "完成");
            }
        });
    }

    @Override
    public void setupView() {
        //判断mainactivit是否已经启动
        Activity aty = AppManager.getActivity(MainActivity.class);
        // When a live MainActivity already exists, the splash closes itself instead of running
        // over the open app.
        if (aty != null && !aty.isFinishing()) {
            this.finish();
        }
        imageView = (ImageView) findViewById(R.id.image);
        fadeIn.setDuration(800);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isfinish = false;
                Log.e("动画开始", "");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("动画开始111", "");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("动画结束", "");
                isfinish = true;
                // IS_FIRST defaults to "0" when it was never stored, so the first launch shows the
                // guide. The flag is written as "1" before the guide starts, so every later launch
                // takes the advert path.
                if (PreUtil.getString(WelcomeActivity.this, "IS_FIRST", "0").equals("0")) {
                    Intent localIntent = new Intent();
                    localIntent.setClass(getApplicationContext(), GuideActivity.class);
                    PreUtil.putString(getApplicationContext(), "IS_FIRST", "1");// 设置不是第一次登陆
                    startActivity(localIntent);
                    finish();
                } else {
                    //请求广告位
                    getAdverUrl();
                }
            }


        });
        // view is the root inflated in setContent, so it is non-null only if setContent ran first.
        view.startAnimation(fadeIn);

    }

    @Override
    public void setContent() {
        // The layout is inflated into a field, rather than set by resource id, so setupView can
        // animate the root.
        view = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(view);
    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

//连接融云
    @Override
    protected void onStart() {
        super.onStart();
        // A new RongYun is built on every onStart and replaces the one held in the static
        // App.rongYun.
        App.rongYun = new RongYun(this);
        // A uid of "0" is the default for no logged-in user, so the connection is made only with a
        // stored uid, using the saved rong_token.
        if (!PreUtil.getString(this, "uid", "0").equals("0")) {
            App.rongYun.connect(PreUtil.getString(this, "rong_token", ""));
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
