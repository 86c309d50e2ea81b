/*
 * A GridView that always measures tall enough to show every row, and that passes touches landing
 * outside any cell to a listener. Each touch event's point is checked with pointToPosition. On
 * empty space, GridView still receives the event, and the view claims the gesture. The listener is
 * asked only on ACTION_UP, and its answer becomes the return value.
 */
package king.expand.ljwx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 展开全部行的GridView；点在格子以外的空白处时交给 OnTouchInvalidPositionListener
 */
public class CustomGridView extends GridView {
    private OnTouchInvalidPositionListener mTouchInvalidPosListener;

    public interface OnTouchInvalidPositionListener {
        /**
         * @param motionEvent 手势动作，如 MotionEvent.ACTION_UP
         * @return 是否消费该事件
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is a very large size that still fits the measure spec's size
        // bits. With AT_MOST, the grid reports the full height of all its rows instead of
        // scrolling inside a scrolling parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchInvalidPosListener != null && isEnabled()
                && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            // GridView still gets the event, so its own pressed and scroll state stay in step with
            // the gesture.
            super.onTouchEvent(event);
            // 只在抬手时回调一次，按下和移动时先接住事件
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
            }
            // Returning true on DOWN and MOVE keeps the rest of the gesture coming here, so the UP
            // that fires the listener arrives.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
