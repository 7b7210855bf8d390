package com.synelio.usercenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a list of page fragments. POSITION_NONE makes the pager rebuild its pages
 * on notifyDataSetChanged, since callers refill the page list.
 */
public class SelectPermissionPagerAdapter extends MyFragmentPagerAdapter {

    public SelectPermissionPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
