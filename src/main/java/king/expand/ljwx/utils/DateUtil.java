package king.expand.ljwx.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns the backend's time stamps into the text the lists show.
 */
public class DateUtil {

    /**
     * A unix time in seconds as "刚刚", "N分钟前", "N小时前", "N天前", or the date when older.
     */
    public static String getStandardDate(String timeStr) {
        long time = Long.parseLong(timeStr.trim());
        long diff = System.currentTimeMillis() / 1000 - time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小时前";
        } else if (diff < 30 * 24 * 60 * 60) {
            return diff / (24 * 60 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeStampTpDate(String timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(timeStamp)));
    }
}
