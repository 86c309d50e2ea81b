/*
 * Horizontal strip of forum titles, each one screen width divided by mVisibleCount wide, with a
 * highlight-coloured underline. setTabItemTitles builds one clickable TextView per title, and a
 * click selects that page. setViewPager adds a page listener: scrolling moves the underline and
 * may scroll the strip, and selecting a page recolours the titles. Call setVisibleCount before
 * setTabItemTitles, and setTabItemTitles before setViewPager, because the tab width and the
 * highlighted child come from those earlier calls.
 */
package king.expand.ljwx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import king.expand.ljwx.entity.Forum;

/**
 * 版块标题栏：一屏显示 mVisibleCount 个标题，下划线跟随ViewPager滑动，点标题切换页面
 */
public class ViewPageIndicator extends LinearLayout {
    private static final int COLOR_NORMAL = Color.BLACK;
    private static final int COLOR_HIGHLIGHT = 0xFFE84E40;
    /**
     * Only used when titles are built and when scrolling; changing it afterwards leaves the
     * existing tab widths unchanged.
     */
    private int mVisibleCount = 4;
    private int mTabWidth;
    private float mTranslationX;
    private Paint mPaint;
    private ViewPager mViewPager;

    public ViewPageIndicator(Context context) {
        this(context, null);
    }

    public ViewPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(COLOR_HIGHLIGHT);
    }

    public void setVisibleCount(int count) {
        mVisibleCount = count;
    }

    public void setTabItemTitles(List<Forum> titles) {
        removeAllViews();
        // Width comes from the screen, not from this view, so the strip assumes it spans the full
        // screen width. For example, 1080 px with 4 visible gives 270 px tabs.
        mTabWidth = getResources().getDisplayMetrics().widthPixels / mVisibleCount;
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LayoutParams(mTabWidth, LayoutParams.MATCH_PARENT));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(COLOR_NORMAL);
            tv.setText(titles.get(i).getName());
            // The click handler needs a final copy of the loop index.
            final int j = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(j);
                    }
                }
            });
            addView(tv);
        }
        // With no titles there are no children, and this does nothing.
        highLightTextView(0);
    }

    public void setViewPager(ViewPager viewPager, int pos) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                highLightTextView(position);
            }
        });
        // Selects the starting page, then highlights and positions the underline directly. This
        // also covers the case where the page was already current and the listener does not fire.
        mViewPager.setCurrentItem(pos);
        highLightTextView(pos);
        scroll(pos, 0);
    }

    private void scroll(int position, float offset) {
        // Underline x in the strip's content coordinates: tab width × (page + swipe fraction). It
        // lies inside the scrolled content, so it moves with the strip.
        mTranslationX = mTabWidth * (position + offset);
        // 选中项到了倒数第二个可见位置后，整条标题跟着左移
        if (getChildCount() > mVisibleCount && position >= mVisibleCount - 2
                && position < getChildCount() - 2) {
            // Only when there are more tabs than fit: from page mVisibleCount − 2 up to the
            // third-last page, the strip scrolls so the current tab stays second from the right.
            // For example, with 4 visible, 8 tabs and 270 px tabs, page 3 scrolls to 270. A swipe
            // from page 5 to 6 nears 1080, which shows tabs 4–7. Later pages leave the scroll
            // where it was.
            scrollTo((int) ((position - (mVisibleCount - 2) + offset) * mTabWidth), 0);
        } else if (position < mVisibleCount - 2) {
            // Early pages bring the strip back to its start.
            scrollTo(0, 0);
        }
        invalidate();
    }

    /**
     * Assumes every child is a TextView, which holds while setTabItemTitles is the only code
     * adding children.
     */
    private void highLightTextView(int pos) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == pos ? COLOR_HIGHLIGHT : COLOR_NORMAL);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() > 0) {
            float h = 3 * getResources().getDisplayMetrics().density;
            // Drawn after the children, so it sits over their bottom 3 dp, one tab wide.
            canvas.drawRect(mTranslationX, getHeight() - h, mTranslationX + mTabWidth, getHeight(), mPaint);
        }
    }
}
