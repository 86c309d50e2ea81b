/*
 * A WebView that sorts each scroll change into one of three listener calls: reached the bottom, at
 * the top, or scrolling in between. The bottom check comes first, so a page no taller than the
 * view reports onPageEnd even at scroll 0.
 */
package king.expand.ljwx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 会把滚动到顶、到底和普通滚动告诉监听者的WebView
 */
public class ScrollWebView extends WebView {
    private OnScrollChangeListener mOnScrollChangeListener;

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener == null) {
            return;
        }
        // 网页内容高度（按当前缩放）减去已显示到的位置
        float contentHeight = getContentHeight() * getScale();
        // Within 1 px of the bottom counts as the end, which allows for rounding in the float
        // product. For example, a content height of 2000 with a view height of 800 is at the end
        // once scrollY reaches 1200.
        if (contentHeight - (getHeight() + getScrollY()) <= 1) {
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
