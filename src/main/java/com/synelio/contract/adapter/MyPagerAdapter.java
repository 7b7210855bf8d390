/*
 * Serves the given fragments as ViewPager pages in list order; the count is the list size, or 0
 * for a null list.
 */
package com.synelio.contract.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager里放一组Fragment的适配器。
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> mFragmentList;

    public MyPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position's fragment only when it holds none for it yet,
        // and keeps reusing that one afterwards.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
