/*
 * Handles JPush broadcasts. Each intent's registration id, title, message and extras are read from
 * its bundle and logged, and the action then decides the work. A custom message increments the
 * shared App.newsCount and broadcasts the action "liwx_news_count" so listeners can refresh a
 * badge. An opened notification parses the extras JSON into a NewsEntity and starts MainActivity
 * with DetailActivity on top. Registration and plain notification receipt are only logged.
 */
package king.expand.ljwx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import king.expand.ljwx.activity.DetailActivity;
import king.expand.ljwx.activity.MainActivity;
import king.expand.ljwx.app.App;
import king.expand.ljwx.entity.NewsEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desripton： 极光推送
 */
public class PushDemoReceiver extends BroadcastReceiver {

    /**
     * These are overwritten on each onReceive from the current intent's bundle.
     */
    String ID;
    String title;
    String message;
    String extras;
    public static StringBuilder payloadData = new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        ID = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        title = bundle.getString(JPushInterface.EXTRA_TITLE);
        message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.e("极光推送。消息内容是", ID + "-->" + title + "--->" + message + "-->" + extras);

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.e("极光推送注册成功", "");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // The static count is raised before the broadcast is sent, so a receiver that reads
            // App.newsCount on that broadcast sees the new value.
            App.newsCount++;
            Intent intent2 = new Intent();
            // Implicit broadcast carrying only an action string; every receiver registered for
            // "liwx_news_count" gets it.
            intent2.setAction("liwx_news_count");
            context.sendBroadcast(intent2);
            Log.e("收到了自定义消息。消息内容是", ID + "-->" + title + "--->" + message);
            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.e("收到了通知", "");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.e("用户点击打开了通知", "");
            // Passes the extras JSON read at the top of onReceive.
            openNotification(context,extras);
        } else {
            Log.e("极光", "Unhandled intent - " + intent.getAction());
        }
    }

    // 打开通知
    private void openNotification(Context context,String extras) {
        JSONObject object = null;
        try {
            // A null extras or malformed JSON lands in the catch, and the method returns without
            // starting any activity.
            object = new JSONObject(extras);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return;
        }
        NewsEntity entity=new NewsEntity();
        // optString yields an empty string for a missing key, so a partial payload still builds an
        // entity instead of failing.
        entity.setTitle(object.optString("title"));
        entity.setDateline(object.optString("dateline"));
        entity.setImg(object.optString("img"));
        entity.setAuthorid(object.optString("authorid"));
        entity.setAuthor(object.optString("author"));
        entity.setTid(object.optString("tid"));
        entity.setFid(object.optString("fid"));
        entity.setPid(object.optString("pid"));
        entity.setFavid(object.optString("favid"));
        // startActivities builds the back stack in array order: DetailActivity shows first and
        // Back returns to MainActivity. NEW_TASK is needed because a receiver's context is not an
        // activity.
        Intent[] intents = new Intent[2];
        intents[0] = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents[1] = new Intent(context, DetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents[1].putExtra("news",entity);
        context.startActivities(intents);
    }
}
