/*
 * Shows one page of a tag's authority items in a RecyclerView and forwards each check or uncheck
 * as a DistributionSVDEvent tagged "DistributionScopeViewDetailFragment". onCreate reads the page
 * number, the full item list and the tag from the arguments, and onViewCreated cuts out that
 * page's slice of size entries. The adapter is created only after the first layout pass, so it can
 * be given the RecyclerView's measured height.
 */
package com.synelio.usercenter.fragment.data_access_management;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.DistributionScopeViewDetailAdapter;
import com.synelio.usercenter.bean.data_access_management.DistributionScopeViewDetailBean;
import com.synelio.usercenter.eventbus_event.DistributionSVDEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据权限明细list
 */
public class DistributionScopeViewDetailListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    /**
     * Page number counted from 1; page 1 starts at index 0 of mDataList.
     */
    private int page;
    private int size = 10;
    private ArrayList<DistributionScopeViewDetailBean.ListBean> mDataList;
    /**
     * Sub-list of mDataList covering only this page.
     */
    private List<DistributionScopeViewDetailBean.ListBean> list;
    private DistributionScopeViewDetailAdapter mRvAdapter;
    private String tagUkid;
    private String businessUnitId;
    private DistributionScopeViewDetailAdapter.OnBackListener onBackListener = new DistributionScopeViewDetailAdapter.OnBackListener() {
        @Override
        public void onBack(boolean isSelected, DistributionScopeViewDetailBean.ListBean bean) {
            DistributionSVDEvent mEvent = new DistributionSVDEvent("DistributionScopeViewDetailFragment");
            ArrayList<DistributionScopeViewDetailBean.ListBean> arrayList = new ArrayList<>();
            arrayList.add(bean);
            mEvent.setmDataList(arrayList);
            mEvent.setAdd(isSelected);
            EventBus.getDefault().post(mEvent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            page = bundle.getInt("page");
            mDataList = bundle.getParcelableArrayList("dataList");
            businessUnitId = bundle.getString("businessUnitId");
            tagUkid = bundle.getString("tagUkid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_distribution_scope_view, container, false);
        return view;
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) $(R.id.rv);
        int endCount;
        // Example with size 10 and 25 items: page 2 gives endCount 20 and indices 10 to 19; page 3
        // gives 30 > 25, so endCount is clipped to 25 and indices 20 to 24 are shown.
        if (page * size > mDataList.size()) {
            endCount = mDataList.size();
        } else {
            endCount = page * size;
        }
        list = mDataList.subList((page - 1) * size, endCount);
        //布局完成后再创建适配器，以便传入RecyclerView的实际高度
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRvAdapter = new DistributionScopeViewDetailAdapter(tagUkid, mRecyclerView.getMeasuredHeight(), list, onBackListener);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecyclerView.setAdapter(mRvAdapter);
                // Removing the listener stops the adapter from being rebuilt on every later layout
                // pass.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null leaves the transition to the fragment framework's default handling;
        // requestDatas does nothing in this class.
        requestDatas();
        return null;
    }
}
