/*
 * Shows one page of at most nine business units in a grid, cut from the full list passed in the
 * arguments. Tapping a unit opens either the create/edit screen or BusinessUnitViewPagerFragment
 * for the whole list. Either way the tapped cell is turned into an index in the full list. The
 * title depends on flag while this fragment is on top.
 */
package com.synelio.usercenter.fragment.businessunit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.BusinessInfoAdapter;
import com.synelio.usercenter.bean.BusinessInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:业务单元详情的列表界面
 */
public class BusunessInfoFragment extends BaseFragment {

    private StateLayout mStateLayout;           //状态切换
    private GridView mGridView;               //该组的业务单元内容
    private List<BusinessInfo> mData;        //从侧边栏切换fragment所传过来的数据信息
    private String mTitle;                  //标题
    /**
     * Zero-based page index; page n covers full-list indices 9n to 9n+8.
     */
    private int mPage;                      //从触发fragment切换的事件处所传过来的page值
    private String type;                     //判断是主页还是工作台的我的业务单元
    private List<BusinessInfo> mItemData;     //填充listview的数据
    /**
     * Also switches the title to the company string when it is 2.
     */
    private int mFlag;                      //为2时点击进入新增/编辑页面，否则进入详情

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_busuness_info, container, false);

        return view;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Without arguments the grid never leaves the progress view.
        if (getArguments() != null) {
            mData = (List<BusinessInfo>) getArguments().getSerializable("infolist");
            mPage = getArguments().getInt("page");
            mTitle = getArguments().getString("title");
            type = getArguments().getString("type");
            mFlag = getArguments().getInt("flag");
            if (mData != null) {
                mStateLayout.showContentView();
                // The bounds check trims the last page. For example, with 20 units and page 2,
                // indices 18 to 26 are tried and only 18 and 19 are added.
                for (int i = mPage * 9; i < ((mPage + 1) * 9); i++) {
                    if (i >= 0 && i < mData.size()) {
                        mItemData.add(mData.get(i));
                    }
                }
                mGridView.setAdapter(new BusinessInfoAdapter(mItemData, getActivity()));
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Ignores taps that come too soon after the previous one.
                        if (Common.getInstance().isNotFastClick()) {
                            if (mFlag == 2) {
                                CreateBusinessUnitFragment createBusinessUnitFragment
                                        = new CreateBusinessUnitFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("flag", 2);
                                // Turns the grid cell into a full-list index. Cell 1 on page 2
                                // becomes 9*2+1 = 19.
                                int selectposition = mPage * 9 + position;
                                bundle.putString("businessId", mData.get(selectposition).getBuId() +
                                        "");
                                createBusinessUnitFragment.setArguments(bundle);
                                pushFragment(createBusinessUnitFragment, true);
                            } else {
                                BusinessUnitViewPagerFragment businessUnitViewPagerFragment =
                                        new BusinessUnitViewPagerFragment();
                                Bundle bundle = new Bundle();
                                // The whole list is passed rather than this page's slice, so the
                                // pager shows every unit and opens at the full-list index.
                                bundle.putSerializable("griddata", (Serializable) mData);
                                int selectposition = mPage * 9 + position;
                                bundle.putInt("position", selectposition);
                                bundle.putString("title", mTitle);
                                bundle.putString("type", type);
                                businessUnitViewPagerFragment.setArguments(bundle);
                                pushFragment(businessUnitViewPagerFragment);
                            }
                        }
                    }
                });
            } else {
                mStateLayout.showEmptyView(true);
            }
        }
    }

    private void initView() {
        mGridView = $(R.id.user_gridview);
        mStateLayout = $(R.id.gridview_state);
        mStateLayout.showProgressView(true);
        mData = new ArrayList<>();
        mItemData = new ArrayList<>();
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void setTitle() {
        // Applied only when this fragment is the top of the stack.
        if (peekFragment() instanceof BusunessInfoFragment) { // flag为2时显示我的企业标题
            if (mFlag == 2) {
                mActivity.setTitle(getString(R.string.user_center_mycompany));
            } else {
                mActivity.setTitle(mTitle);
            }
        }
    }
}
