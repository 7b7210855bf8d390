package com.synelio.resource_center.adapter.rules;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;

import java.util.List;

/**
 * Pager of a list of fragments whose off-screen pages are destroyed (state kept only), for long
 * paged lists that grow as more data loads.
 */
public class MyDestPagerAdapter extends MyFragmentPagerAdapter {

    public MyDestPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
