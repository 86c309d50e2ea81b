/*
 * Tab bar for a ViewPager: setViewPager fills a horizontal strip with one tab per adapter page,
 * then follows the pager's scroll events to move an underline and keep the current tab in view.
 * Tabs use a custom layout if setCustomTabView was called, otherwise a padded, centred TextView.
 * setCustomTabView and setDistributeEvenly take effect only if called before setViewPager, since
 * tabs are built there.
 */
package king.expand.ljwx.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 跟随ViewPager的标签栏：每页一个标签（文字取 adapter 的 getPageTitle），
 * 选中标签下画一条横线并随滑动移动，点标签切换页面。
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Color TabStrip paints the underline with.
     */
    private static final int INDICATOR_COLOR = 0xFFE84E40;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private boolean mDistributeEvenly;
    private ViewPager mViewPager;
    private final TabStrip mTabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the scroll view's width when the tabs are narrower, so evenly
        // distributed tabs fill the bar.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        // Clears the old tabs so a second call rebuilds the strip.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // positionOffset runs from 0 to 1 as the pager moves from position toward
                    // position + 1; the underline and the scroll follow it together.
                    mTabStrip.onPageScrolled(position, positionOffset);
                    scrollToTab(position, positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            });
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        // The pager needs its adapter before this call; the count and titles are read only here,
        // so pages added to the adapter later get no tabs.
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView tabTitleView;
            if (mTabViewLayoutId != 0) {
                // Inflated with the strip as parent but not attached, so its layout params are
                // LinearLayout ones that the even-distribution code can cast.
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            } else {
                tabTitleView = new TextView(getContext());
                tabTitleView.setGravity(Gravity.CENTER);
                // 12dp on each side, e.g. 24 px at density 2.0.
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                tabTitleView.setPadding(pad, pad, pad, pad);
                tabView = tabTitleView;
            }
            if (mDistributeEvenly) {
                // A plain TextView has no params yet, hence the null case; width 0 with weight 1
                // splits the strip equally, so three tabs each get a third.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                }
                lp.width = 0;
                lp.weight = 1;
                tabView.setLayoutParams(lp);
            }
            tabTitleView.setText(adapter.getPageTitle(i));
            // Copied to a final local so each click listener keeps its own index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tabView);
        }
        // No scroll event has arrived yet at build time, so the current page is selected and
        // underlined directly.
        selectTab(mViewPager.getCurrentItem());
        mTabStrip.onPageScrolled(mViewPager.getCurrentItem(), 0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // Only the tab at position is selected; every other tab is cleared.
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            // Keeps the moving point a third of the bar's width from the left edge. Example: tab
            // left 300, width 200, offset 0.5, bar 900 wide scrolls to 300 + 100 − 300 = 100;
            // HorizontalScrollView clamps results below 0.
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - getWidth() / 3, 0);
        }
    }

    /**
     * 放标签的横向容器，在选中标签下画指示线
     */
    private static class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint();
        private int mSelectedPosition;
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this the underline would never be
            // drawn.
            setWillNotDraw(false);
            mPaint.setColor(INDICATOR_COLOR);
        }

        void onPageScrolled(int position, float offset) {
            // Draw state is the page index and the fraction scrolled toward the next page.
            mSelectedPosition = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(mSelectedPosition);
            // With no tab at that index, for example before any tabs are added, nothing is drawn.
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(mSelectedPosition + 1);
            if (mOffset > 0 && next != null) {
                // Slides both edges toward the next tab. Example: tab 0 spans 0–200, tab 1 spans
                // 200–350, and offset 0.5 gives 100–275.
                left = left + mOffset * (next.getLeft() - left);
                right = right + mOffset * (next.getRight() - right);
            }
            // The line is 3dp thick, along the bottom edge of the strip.
            float h = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(left, getHeight() - h, right, getHeight(), mPaint);
        }
    }
}
