/*
 * Feeds a ViewPager from a caller-supplied list of fragments, keeping a reference to that list
 * rather than a copy.
 */
package com.synelio.taskcenter.fragment.invite_business_information;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ContractFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mTabContents;

    public ContractFragmentPagerAdapter(FragmentManager fm, List<Fragment> TabContents) {
        super(fm);
        this.mTabContents = TabContents;
    }

    @Override
    public int getCount() {
        return mTabContents.size();
    }

    @Override
    public Fragment getItem(int arg0) {
        return mTabContents.get(arg0);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged, so changes
        // to the shared list show up.
        return POSITION_NONE;
    }
}
