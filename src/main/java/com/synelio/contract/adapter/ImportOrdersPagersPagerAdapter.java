/*
 * Serves the given fragments as ViewPager pages in list order; the page count is the list size, or
 * 0 for a null list.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 店铺分页（每页9个店铺）的ViewPager适配器。
 */
public class ImportOrdersPagersPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is held as given, not copied, so after it changes notifyDataSetChanged makes the
     * pager read the new count.
     */
    private final List<? extends Fragment> mFragmentList;
    private final Context mContext;

    public ImportOrdersPagersPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, Context context) {
        super(fm);
        mFragmentList = fragmentList;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The state adapter may drop a page's fragment once it leaves the pager's range and ask
        // for it again later; this returns the same list instance each time.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
