/*
 * Switches the bottom of a screen between the soft keyboard and an emotion panel. Use is with,
 * then the set and bind calls, then build: build hides the keyboard through the edit text, and the
 * touch and click listeners read the panel view, so both must be set first. Each swap while one of
 * them is showing pins the content view at its current pixel height, swaps keyboard and panel, and
 * restores the saved height and weight 200 ms later.
 */
package king.expand.ljwx.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 表情面板与软键盘的切换：点表情按钮时在表情面板和键盘之间切换，点输入框时收起表情面板、弹出键盘。
 * 切换期间锁住内容区的高度，避免页面跳动。
 */
public class EmotionInputDetector {
    private Activity mActivity;
    private InputMethodManager mInputManager;
    private View mEmotionLayout;
    private EditText mEditText;
    private View mContentView;
    /**
     * Height and weight saved by lockContentHeight and put back by the delayed unlock.
     */
    private int mContentHeight;
    private float mContentWeight;

    private EmotionInputDetector() {
    }

    public static EmotionInputDetector with(Activity activity) {
        EmotionInputDetector detector = new EmotionInputDetector();
        detector.mActivity = activity;
        detector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return detector;
    }

    public EmotionInputDetector setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionInputDetector bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        // Returns false, so the edit text still handles the touch normally, for example placing
        // the cursor.
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on finger up with the panel showing: the panel closes and the keyboard
                // opens in its place.
                if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionInputDetector bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: panel showing swaps to the keyboard; keyboard showing swaps to the
                // panel; with neither showing, the panel just opens without pinning the content
                // height.
                if (mEmotionLayout.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                } else if (isSoftInputShown()) {
                    lockContentHeight();
                    showEmotionLayout();
                    unlockContentHeightDelayed();
                } else {
                    showEmotionLayout();
                }
            }
        });
        return this;
    }

    public EmotionInputDetector build() {
        // ADJUST_RESIZE shrinks the window's visible frame for the keyboard, which
        // getSoftInputHeight measures; ALWAYS_HIDDEN keeps the keyboard closed when the screen
        // opens.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    private void showEmotionLayout() {
        // Measured before hideSoftInput, while the keyboard is still up, so the panel takes the
        // keyboard's height; with no keyboard showing, the panel keeps its layout height.
        int softInputHeight = getSoftInputHeight();
        if (softInputHeight > 0) {
            mEmotionLayout.getLayoutParams().height = softInputHeight;
        }
        hideSoftInput();
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        // Does nothing if the panel isn't shown, so in that case the keyboard isn't opened either.
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    private void lockContentHeight() {
        if (mContentView == null) {
            return;
        }
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        // Saves the layout height and weight, then pins the height to the measured pixel height.
        // The weight is zeroed because a LinearLayout would otherwise still hand the child extra
        // space by weight.
        mContentHeight = params.height;
        if (params instanceof LinearLayout.LayoutParams) {
            mContentWeight = ((LinearLayout.LayoutParams) params).weight;
            ((LinearLayout.LayoutParams) params).weight = 0;
        }
        params.height = mContentView.getHeight();
        mContentView.requestLayout();
    }

    private void unlockContentHeightDelayed() {
        if (mContentView == null) {
            return;
        }
        // Runs on the edit text's handler 200 ms later, putting back the saved height and weight
        // so the content can resize again.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = mContentView.getLayoutParams();
                params.height = mContentHeight;
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).weight = mContentWeight;
                }
                mContentView.requestLayout();
            }
        }, 200);
    }

    private void showSoftInput() {
        // Focus comes first because showSoftInput opens the keyboard for the focused view.
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
    }

    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private boolean isSoftInputShown() {
        return getSoftInputHeight() > 0;
    }

    /**
     * 软键盘高度：窗口可见区域底部到屏幕底部的距离
     */
    private int getSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        // Example: root view 1920 px high with visible frame bottom 1100 gives 820, counted as
        // keyboard; a bottom of 1860 gives 60, returned as 0.
        int softInputHeight = screenHeight - r.bottom;
        // 小于100像素的差值是导航栏，不算键盘
        return softInputHeight > 100 ? softInputHeight : 0;
    }
}
