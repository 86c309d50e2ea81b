/*
 * Two-page login pager: position 0 gets a UserFragment and any other position a PhoneFragment. The
 * page count and tab titles come from the titles array, so its length sets how many pages appear.
 */
package king.expand.ljwx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import king.expand.ljwx.fragment.PhoneFragment;
import king.expand.ljwx.fragment.UserFragment;

/**
 * 登录页的两页：账号登录、手机登录
 */
public class LoginAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public LoginAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position except 0 maps to PhoneFragment, so a third title would show a second
        // phone page.
        return position == 0 ? new UserFragment() : new PhoneFragment();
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
