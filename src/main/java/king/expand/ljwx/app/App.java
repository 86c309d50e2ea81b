package king.expand.ljwx.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import org.xutils.x;

import king.expand.ljwx.rongyun.RongYun;

/**
 * The application: starts xUtils and holds the state the screens share.
 */
public class App extends Application {
    /** Push registration id, sent with every request. */
    public static String client_id;
    /** This build's version code, sent with every request. */
    public static int version;
    /** Unread messages shown on the messages tab. */
    public static int newsCount;
    public static RongYun rongYun;
    /** The shop page and the share prefix, both from forum/home. */
    public static String url;
    public static String shareurl;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        rongYun = new RongYun(this);
    }

    /**
     * The version name shown to the user, e.g. "1.0".
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }
}
