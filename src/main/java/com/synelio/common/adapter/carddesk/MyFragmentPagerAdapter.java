/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, with optional
 * page titles for a TabLayout. The lists are held by reference. The count is 0 for a null fragment
 * list, and any position without a title falls back to the base class title.
 */
package com.synelio.common.adapter.carddesk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager里放一组Fragment的适配器；给出标题列表时作为各页标题（TabLayout用）。
 */
public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final List<? extends Fragment> mFragmentList;
    private final List<String> mTitleList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        // Leaves titles null, so getPageTitle always falls back to the base class.
        this(fm, fragmentList, null);
    }

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, List<String> titleList) {
        super(fm);
        mFragmentList = fragmentList;
        mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With 3 fragments and 2 titles, position 2 falls through to super, which in PagerAdapter
        // returns null.
        if (mTitleList != null && position < mTitleList.size()) {
            return mTitleList.get(position);
        }
        return super.getPageTitle(position);
    }
}
