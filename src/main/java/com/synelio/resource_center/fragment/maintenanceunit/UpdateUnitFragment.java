/*
 * Shows one page of maintenance units in a grid. From the full "infolist" argument it copies the
 * slice for the 1-based page "pos", 27 units per page, and hands that slice to the adapter.
 */
package com.synelio.resource_center.fragment.maintenanceunit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.maintenanceunit.UpdateUnitAdapter;
import com.synelio.resource_center.bean.maintenanceunit.UpdateUnitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * des:     维护单元展示页面
 */

public class UpdateUnitFragment extends BaseFragment {

    private GridView mGridView;
    //页码
    private int mPage;
    //数据源
    private List<UpdateUnitBean> mData;
    // 一页显示的数据
    private List<UpdateUnitBean> mItemData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update_unit, container, false);
    }
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom animation for this page.
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because it creates mItemData, which the loop below fills.
        initView();

        if (getArguments() != null){

            mData = (List<UpdateUnitBean>) getArguments().getSerializable("infolist");
            // Turns the 1-based "pos" into a page index. For example, pos 2 gives mPage 1 and
            // covers indices 27 to 53.
            mPage = getArguments().getInt("pos") - 1;

            if (mData != null){
                for (int i = mPage * 27; i < (mPage + 1) * 27; i++){
                    // The bounds test shortens the last page. With 30 units, page 2 holds indices
                    // 27 to 29. A missing "pos" reads as 0 and gives mPage -1, whose range is all
                    // negative, so the grid stays empty.
                    if (i >= 0 && i < mData.size()){
                        mItemData.add(mData.get(i));
                    }
                }
                // 初始化适配器
                mGridView.setAdapter(new UpdateUnitAdapter(mItemData, getActivity(), mGridView));
            }
        }

    }

    private void initView() {

        mGridView = (GridView) $(R.id.user_gridview);
        mData = new ArrayList<>();
        mItemData = new ArrayList<>();
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof UpdateUnitFragment) {
            mActivity.setTitle(getString(R.string.update_unit));
        }
    }
    @Override
    public void requestDatas() {

    }

}
