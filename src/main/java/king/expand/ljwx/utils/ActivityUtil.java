package king.expand.ljwx.utils;

import android.content.Context;
import android.widget.Toast;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: avatar URL, device IP, input checks, dp to px.
 */
public class ActivityUtil {

    /**
     * The avatar image of a user, served by the backend.
     */
    public static String getUserImg(String uid) {
        return ConstantUtil.BASE_URL + "uc/avatar?uid=" + uid;
    }

    /**
     * The device's first non-loopback IPv4 address, or "" when there is none.
     */
    public static String getHostIp() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Whether the text is a mainland mobile number; if not, tells the user so.
     */
    public static boolean isMobileNO(Context context, String mobiles) {
        if (Pattern.matches("^1[3-9]\\d{9}$", mobiles)) {
            return true;
        }
        Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        return false;
    }

    public static boolean isEmail(String email) {
        return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
