/*
 * A ViewPager whose touch handling catches IllegalArgumentException from the base class, logs it,
 * and reports the event as not handled, so the error does not reach the app.
 */
package king.expand.ljwx.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 图片缩放页用的ViewPager：多指缩放时 ViewPager 会抛 pointerIndex out of range，这里吞掉
 */
public class ViewPagerFixed extends ViewPager {
    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e("ViewPagerFixed", "" + e.getMessage());
        }
        // False tells the parent this event was not consumed.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e("ViewPagerFixed", "" + e.getMessage());
        }
        // False means the pager does not take this gesture away from the page under the finger.
        return false;
    }
}
