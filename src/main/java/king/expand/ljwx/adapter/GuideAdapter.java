/*
 * Hands the ready-made guide page views to ViewPagers, which adds and removes them as the pager
 * scrolls.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 引导页的分页（页面由 GuideActivity 做好传入）
 */
public class GuideAdapter extends ViewPagers {
    public GuideAdapter(List<View> list, Context context) {
        super(list);
    }
}
