/*
 * Connects the RongIM client with a given token, but only in the app's main process, the one whose
 * name equals the package name. On success it sets RongCloudEvent's connected listener. A rejected
 * token shows a toast asking the user to log in again, and other errors are only logged.
 */
package king.expand.ljwx.rongyun;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import king.expand.ljwx.app.App;

/**
 * desripton：融云
 */
public class RongYun {
    private Context context;

    public RongYun(Context context) {
        this.context = context;
    }


    public void connect(String token) {

        // Calls from any other process of the app fall through and do nothing.
        if (context.getApplicationInfo().packageName.equals(App.getCurProcessName(context.getApplicationContext()))) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Toast.makeText(context, "token已过期，请重新登录", Toast.LENGTH_SHORT).show();
                    Log.e("连接融云", "--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                    Log.e("连接融云", "--onSuccess" + userid);

                    // The connected listener is set only after the connection succeeds, never on
                    // failure.
                    RongCloudEvent.getInstance().setConnectedListener();


                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("连接融云", "--onError" + errorCode);
                }
            });
        }
    }


}
