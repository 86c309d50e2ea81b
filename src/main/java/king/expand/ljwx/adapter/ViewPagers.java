/*
 * Pager over a fixed list of ready-made views: each view is added to the pager when its page is
 * created and removed when the page is destroyed, and the view itself serves as the page key.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以一组现成View为页面的ViewPager适配器
 */
public class ViewPagers extends android.support.v4.view.PagerAdapter {
    private List<View> list;

    public ViewPagers(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so comparing by identity finds the page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must remove it before the same page is
        // created again.
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list.get(position));
    }
}
