// Stands in for RongCloud's push message (io.rong.push.notification.PushNotificationMessage), read from the
// broadcast's extras: senderId, senderName, pushContent, pushId, pushTitle, targetId, targetUserName, receivedTime (long).
package io.rong.push.notification;

import android.content.Intent;

/**
 * Only these eight fields are held in this stub, unlike RongCloud's class, which also carries the
 * conversation type, object name and push data.
 */
public class PushNotificationMessage {
    private String senderId;
    private String senderName;
    private String pushContent;
    private String pushId;
    private String pushTitle;
    private String targetId;
    private String targetUserName;
    private long receivedTime;

    public PushNotificationMessage(Intent intent) {
        senderId = intent.getStringExtra("senderId");
        senderName = intent.getStringExtra("senderName");
        pushContent = intent.getStringExtra("pushContent");
        pushId = intent.getStringExtra("pushId");
        pushTitle = intent.getStringExtra("pushTitle");
        targetId = intent.getStringExtra("targetId");
        targetUserName = intent.getStringExtra("targetUserName");
        receivedTime = intent.getLongExtra("receivedTime", 0);
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushId() {
        return pushId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    @Override
    public String toString() {
        return "PushNotificationMessage{" + pushId + ", " + senderId + ", " + targetId + ", " + pushTitle + ", " + pushContent + "}";
    }
}
