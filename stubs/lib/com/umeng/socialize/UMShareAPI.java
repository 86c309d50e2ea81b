// Stands in for UMeng social's sign-in entry (com.umeng.socialize.UMShareAPI). No QQ or Weibo service can be
// reached, so sign-in reports, on the main thread, the identity set in system properties (umeng.qq.openid,
// umeng.qq.screen_name, umeng.sina.uid, umeng.sina.screen_name, umeng.sina.access_token) or fixed defaults.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        report(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        report(platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * Empty in this stub, unlike UMeng's UMShareAPI, which passes the platform's sign-in result
     * from this call on to the waiting listener; here report delivers the result without it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void report(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onComplete(platform, action, identity(platform));
                } catch (JSONException e) {
                    listener.onError(platform, action, e);
                }
            }
        });
    }

    private Map<String, String> identity(SHARE_MEDIA platform) throws JSONException {
        Map<String, String> data = new HashMap<>();
        if (platform == SHARE_MEDIA.QQ) {
            data.put("openid", System.getProperty("umeng.qq.openid", "qq-openid-0001"));
            data.put("screen_name", System.getProperty("umeng.qq.screen_name", "QQ用户"));
        } else if (platform == SHARE_MEDIA.SINA) {
            String uid = System.getProperty("umeng.sina.uid", "1000000001");
            JSONObject result = new JSONObject();
            result.put("id", uid);
            result.put("screen_name", System.getProperty("umeng.sina.screen_name", "微博用户"));
            data.put("uid", uid);
            data.put("access_token", System.getProperty("umeng.sina.access_token", "sina-token-0001"));
            data.put("result", result.toString());
        }
        return data;
    }
}
