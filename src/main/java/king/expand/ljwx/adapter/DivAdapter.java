/*
 * Adds nothing to PagerAdapter; the category pages arrive later through setList.
 */
package king.expand.ljwx.adapter;

import android.support.v4.app.FragmentManager;

/**
 * 版块页的分页，每个分类一个 VpFragment（setList 见 PagerAdapter）
 */
public class DivAdapter extends PagerAdapter {
    public DivAdapter(FragmentManager fm) {
        super(fm);
    }
}
