package com.synelio.carddesk.adapter.teamadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;

import java.util.List;

/**
 * 回收权限页的权限卡片分页适配器。调用方筛选后会重新填充页面列表，getItemPosition返回POSITION_NONE，
 * 让notifyDataSetChanged时重建各页。
 */
public class TeamSelectPermissionPagerAdapter extends MyFragmentPagerAdapter {

    public TeamSelectPermissionPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
