package com.synelio.resource_center.adapter.rules;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of a fixed list of fragments; every page fragment stays alive while the pager does.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> mFragmentList;

    public MyPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
