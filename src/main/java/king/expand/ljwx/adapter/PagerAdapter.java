/*
 * Pager whose pages are a list of Fragments supplied by the caller; it starts with an empty list,
 * so the count is 0 until setList is called.
 */
package king.expand.ljwx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以一组Fragment为页面的ViewPager适配器
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> list = new ArrayList<>();

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(List<? extends Fragment> list) {
        // The caller's list is kept, not copied, so later changes to it change the pages once the
        // pager is notified.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
