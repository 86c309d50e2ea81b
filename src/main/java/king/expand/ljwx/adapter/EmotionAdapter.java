/*
 * Feeds the emotion panel's ViewPager with one page per title. Each page is built by
 * EmotionFragment.newInstance with its position as the type, so the order of titles must match the
 * type numbering EmotionFragment uses.
 */
package king.expand.ljwx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import king.expand.ljwx.emoji.EmotionFragment;

/**
 * 表情面板的分页，一个标题一组表情
 */
public class EmotionAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public EmotionAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Makes a new fragment per call; FragmentPagerAdapter calls this only when it has no
        // fragment stored for the position.
        return EmotionFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
