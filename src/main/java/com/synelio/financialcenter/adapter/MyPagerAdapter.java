package com.synelio.financialcenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter for the finance pages: one Fragment per page, as the common adapter does.
 */
public class MyPagerAdapter extends MyFragmentPagerAdapter {

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
