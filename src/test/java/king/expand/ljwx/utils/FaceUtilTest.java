package king.expand.ljwx.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The send path (resolveToByteFromEmoji, replaceMystr, sendface) and the display path
 * (Countreplace, repSmileys) as the comment, reply and list screens chain them.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceUtilTest {

    private static String send(String s) {
        return FaceUtil.sendface(FaceUtil.replaceMystr(FaceUtil.resolveToByteFromEmoji(s)));
    }

    @Test
    public void emojiSmileyAndPhoneNumberRoundTrip() {
        String line = "你好\uD83D\uDE00\uD83D\uDC4D face/default/default7.gif face/default/default9.gif 电话13800138000";
        String sent = send(line);
        assertEquals("你好&#128512;&#128077; :P ;P 电话13800138000", sent);
        String shown = FaceUtil.Countreplace(sent);
        assertEquals("你好\uD83D\uDE00\uD83D\uDC4D :P ;P 电话13800138000", shown);

        Context context = RuntimeEnvironment.getApplication();
        FaceUtil.getInstance().attachToTextView(new TextView(context));
        assertEquals("你好\uD83D\uDE00\uD83D\uDC4D {:face/default/default7.gif:} {:face/default/default9.gif:} 电话13800138000",
                FaceUtil.getInstance().repSmileys(context, shown));
    }

    /** Apostrophes and fullwidth signs went out as escaped UTF-16 text; plain numbers crashed Countreplace. */
    @Test
    public void plainTextAndNumbersPassUnchanged() {
        String line = "it's Ｚ～￥5 1114112 99999999999";
        assertEquals(line, send(line));
        assertEquals(line, FaceUtil.Countreplace(line));
    }
}
