/*
 * Lucky wheel: the wheel is drawn as mItemCount pie sectors, coloured from mDialColors and
 * labelled with the names from mList. Spinning is a Runnable that reposts itself through the
 * view's message queue, moving mStartAngle forward on each frame. start() spins at a fixed speed.
 * stop(index) picks an end angle that puts that sector's middle under the pointer at the top. The
 * loop then slows down, snaps to the end angle, and sends the index as Message.what to the
 * handler.
 */
package king.expand.ljwx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.entity.Award;

/**
 * 大转盘：按奖品数画出彩色扇区和奖品名，指针在正上方。
 * start() 开始匀速转动，stop(index) 减速停在该奖品上后给 handler 发一条消息（what 为奖品下标）。
 */
public class LuckyDial extends View implements Runnable {
    /**
     * Delay between animation frames, in milliseconds.
     */
    private static final int FRAME = 16;
    /**
     * Degrees turned per frame while spinning freely.
     */
    private static final float MAX_SPEED = 20;
    /**
     * 转动循环是否在跑，转动时为 true
     */
    public boolean mIsThreadRunning = false;
    private List<Award> mList = new ArrayList<>();
    private int mItemCount;
    private int[] mDialColors;
    private Handler mHandler;
    /**
     * Angle where sector 0 starts, in drawArc's clockwise-from-3-o'clock degrees. It wraps into
     * 0..360 while spinning freely and grows up to mEndAngle while slowing down.
     */
    private float mStartAngle = 0;
    private float mSpeed;
    private boolean mShouldEnd;
    private float mEndAngle;
    /**
     * -1 means no prize was asked for, so nothing is sent when the wheel stops.
     */
    private int mTarget = -1;
    private Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRange = new RectF();
    private Path mPointer = new Path();

    public LuckyDial(Context context) {
        this(context, null);
    }

    public LuckyDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setList(List<Award> list) {
        mList = list;
        invalidate();
    }

    public void setmItemCount(int count) {
        mItemCount = count;
        invalidate();
    }

    public void setmDialColors(int[] colors) {
        mDialColors = colors;
        invalidate();
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public boolean isRunning() {
        return mIsThreadRunning;
    }

    public void start() {
        mSpeed = MAX_SPEED;
        mShouldEnd = false;
        mTarget = -1;
        // A spin already running just goes back to full speed and drops any pending stop. Posting
        // again would start a second loop that turns the wheel twice per frame.
        if (!mIsThreadRunning) {
            mIsThreadRunning = true;
            removeCallbacks(this);
            post(this);
        }
    }

    /**
     * 减速后停在第 index 个奖品的中间，停下后通知 handler
     */
    public void stop(int index) {
        // With no sectors there is nothing to aim at, so the wheel just slows to a stop.
        if (mItemCount == 0) {
            stop();
            return;
        }
        float sweep = 360f / mItemCount;
        // 扇区 i 从 mStartAngle + i*sweep 开始画，指针在 270 度
        float target = 270 - (index + 0.5f) * sweep;
        // The end angle is at least two full turns ahead and lands on the target modulo 360. The
        // double modulo keeps the difference between 0 and 360 even when it is negative. For
        // example, with 6 items, sweep is 60 and index 0 gives a target of 240. From 100 the end
        // is 100 + 720 + 140 = 960. From 300 it is 300 + 720 + 300 = 1320. Both are 240 modulo
        // 360.
        mEndAngle = mStartAngle + 720 + (((target - mStartAngle) % 360) + 360) % 360;
        mTarget = index;
        mShouldEnd = true;
    }

    /**
     * 不停在指定奖品上，直接减速停下
     */
    public void stop() {
        // One more full turn of slowing down, with no particular sector under the pointer.
        mEndAngle = mStartAngle + 360;
        mTarget = -1;
        mShouldEnd = true;
    }

    @Override
    public void run() {
        if (!mIsThreadRunning) {
            return;
        }
        if (mShouldEnd) {
            float remain = mEndAngle - mStartAngle;
            // Each step is 6% of the distance left, capped at the spin speed and at least 0.5°.
            // With 860° left, the step is 20. With 100° left, it is 6. With 5° left, it is 0.5.
            // This gives a smooth ease-out that still reaches the end.
            float step = Math.max(0.5f, Math.min(mSpeed, remain * 0.06f));
            if (remain <= step) {
                // The last step snaps exactly onto the end angle, wrapped back into 0..360, so the
                // pointer sits on the sector's centre.
                mStartAngle = mEndAngle % 360;
                mIsThreadRunning = false;
                mShouldEnd = false;
                invalidate();
                if (mTarget != -1 && mHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = mTarget;
                    mHandler.sendMessage(msg);
                }
                return;
            }
            mStartAngle += step;
        } else {
            // Free spin wraps here, so mStartAngle stays below 360 while no stop is pending.
            mStartAngle = (mStartAngle + mSpeed) % 360;
        }
        invalidate();
        postDelayed(this, FRAME);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes any pending frame so the loop stops posting itself once the view leaves the
        // window.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The wheel uses the smaller side inside the padding. It is centred on the whole view, not
        // on the padded area.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0 || mItemCount == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;
        mRange.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / mItemCount;
        for (int i = 0; i < mItemCount; i++) {
            float angle = mStartAngle + i * sweep;
            // Sectors beyond the colour array, or with no array set, are drawn grey.
            mArcPaint.setColor(mDialColors != null && i < mDialColors.length ? mDialColors[i] : Color.GRAY);
            canvas.drawArc(mRange, angle, sweep, true, mArcPaint);
            if (mList != null && i < mList.size()) {
                canvas.save();
                // Rotating by the sector's middle angle plus 90° turns the canvas's up direction
                // along that sector's centre line. The name is then drawn at 65% of the radius and
                // lies across the sector.
                canvas.rotate(angle + sweep / 2 + 90, cx, cy);
                canvas.drawText("" + mList.get(i).getAwardname(), cx, cy - radius * 0.65f, mTextPaint);
                canvas.restore();
            }
        }
        // 正上方的指针
        float p = radius * 0.12f;
        mPointer.reset();
        mPointer.moveTo(cx - p / 2, cy - radius);
        mPointer.lineTo(cx + p / 2, cy - radius);
        mPointer.lineTo(cx, cy - radius + p);
        mPointer.close();
        mArcPaint.setColor(Color.RED);
        canvas.drawPath(mPointer, mArcPaint);
    }
}
