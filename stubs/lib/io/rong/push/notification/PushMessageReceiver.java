// Stands in for RongCloud's push receiver base (io.rong.push.notification.PushMessageReceiver): hands the
// MESSAGE_ARRIVED and MESSAGE_CLICKED broadcasts to the subclass.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("io.rong.push.intent.MESSAGE_ARRIVED".equals(intent.getAction())) {
            // The returned flag is ignored in this stub, unlike RongCloud, where false lets the
            // SDK show its own notification.
            onNotificationMessageArrived(context, new PushNotificationMessage(intent));
        } else if ("io.rong.push.intent.MESSAGE_CLICKED".equals(intent.getAction())) {
            onNotificationMessageClicked(context, new PushNotificationMessage(intent));
        }
    }
}
