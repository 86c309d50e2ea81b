/*
 * Lazily creates one shared listener. Once setConnectedListener is called, it registers with
 * RongIM and writes each change of connection status to the error log, taking no other action.
 */
package king.expand.ljwx.rongyun;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Chat events once connected: follows the connection state.
 */
public class RongCloudEvent implements RongIMClient.ConnectionStatusListener {
    private static RongCloudEvent mRongCloudInstance;

    public static RongCloudEvent getInstance() {
        if (mRongCloudInstance == null) {
            mRongCloudInstance = new RongCloudEvent();
        }
        return mRongCloudInstance;
    }

    public void setConnectedListener() {
        RongIM.setConnectionStatusListener(this);
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        Log.e("融云连接状态", "" + connectionStatus);
    }
}
