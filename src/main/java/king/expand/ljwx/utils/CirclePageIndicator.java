/*
 * Draws one dot per page of the attached ViewPager, taking the count from its adapter, and
 * highlights the dot of the selected page. With no pager or no adapter the count is 0, so no dots
 * appear until setViewPager is called. The view registers itself as the pager's listener and
 * redraws in onPageSelected. Its width comes from the page count, and that count is measured again
 * only on a new layout.
 */
package king.expand.ljwx.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot highlighted.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private static final int COLOR_FILL = 0xFFE84E40;
    private static final int COLOR_PAGE = 0xFFBBBBBB;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The dot radius, 4 dp in pixels. At density 2 it is 8 px.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager view) {
        // Removes this listener from a previously attached pager, so a pager that was swapped out
        // no longer moves the dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = view.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes a slot of four radii, so 5 pages at radius 8 px need 160 px plus padding.
        // Height is one diameter plus 1 px, plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * mRadius * 4);
        int height = (int) (getPaddingTop() + getPaddingBottom() + mRadius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float step = mRadius * 4;
        // Centres the row. With width 200, 5 dots and step 32, the first centre is (200-160)/2+16
        // = 36.
        float left = (getWidth() - count * step) / 2 + step / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrentPage ? COLOR_FILL : COLOR_PAGE);
            canvas.drawCircle(left + i * step, cy, mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
