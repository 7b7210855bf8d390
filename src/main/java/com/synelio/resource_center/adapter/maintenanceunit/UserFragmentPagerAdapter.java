package com.synelio.resource_center.adapter.maintenanceunit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class UserFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mTabContents;

    public UserFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mTabContents = fragments;
    }

    @Override
    public Fragment getItem(int arg0) {
        return mTabContents.get(arg0);
    }

    @Override
    public int getCount() {
        return mTabContents.size();
    }

    /**
     * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so changes to the
     * list show.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Defers to the base class, which removes the page and clears its cached fragment so a
     * rebuild picks up list changes.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
