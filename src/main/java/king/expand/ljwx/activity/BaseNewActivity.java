/*
 * Base for the app's screens. onCreate fixes the call order setContent, then getIntentValue, then
 * setupView and setModel, and registers each screen with AppManager so that exitApp can close them
 * together. A subclass whose getIntentValue returns false still shows its content but skips
 * setupView and setModel.
 */
package king.expand.ljwx.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.app.App;
import king.expand.ljwx.app.AppManager;
import king.expand.ljwx.inter.ActivityPageSetting;

public abstract class BaseNewActivity extends FragmentActivity implements ActivityPageSetting {
    public WindowManager mWindowManager;
    List<BaseNewActivity> listActivity = new ArrayList<>();
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every screen creation refreshes the push registration id in the shared App.client_id.
        App.client_id = JPushInterface.getRegistrationID(this);
        Log.e("注册ID", App.client_id);
        mWindowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // This must come before super.onCreate and setContent, because a window feature cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        context = this;
        setContent();
        if (getIntentValue()) {
            setupView();
            setModel();
        }
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * 退出app
     */
    public void exitApp() {
        AppManager.getAppManager().AppExit(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields through the subclass's binder before the activity is torn
        // down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
