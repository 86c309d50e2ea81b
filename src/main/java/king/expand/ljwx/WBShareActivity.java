package king.expand.ljwx;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博分享用的
 */

public class WBShareActivity  extends WBShareCallBackActivity {
}
