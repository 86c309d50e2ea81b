/*
 * Receives Rong Cloud push callbacks for a notification's arrival and for a tap on it. Each
 * callback only logs the message's sender, push content, id, title and target fields.
 */
package king.expand.ljwx.receiver;

import android.content.Context;
import android.util.Log;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云推送消息监听
 */
public class DemoNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        Log.e("接收融云消息", message.getSenderId()+","+message.getSenderName());
        Log.e("Push", message.getPushContent()+","+message.getPushId()+","+message.getPushTitle());
        Log.e("tayget", message.getPushTitle()+","+message.getTargetId()+","+message.getTargetUserName()+","+message.getReceivedTime());
        // Returns false after logging and takes no other action when a message arrives.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        Log.e("接收融云点击消息", message.toString());
        Log.e("Push", message.getPushContent()+","+message.getPushId()+","+message.getPushTitle());
        Log.e("tayget", message.getPushTitle()+","+message.getTargetId()+","+message.getTargetUserName());
        // Logging is the only work done for a tap, and false is returned as on arrival.
        return false;
    }
}
