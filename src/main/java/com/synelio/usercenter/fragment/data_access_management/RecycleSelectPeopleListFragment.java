/*
 * Shows one page of the user grid. It slices the full user list handed over by
 * RecycleSelectPeopleFragment according to its page number, and builds a three-column grid once
 * the RecyclerView has been measured. Each tap on a user adds or removes that id in userIdSet,
 * then pushes RecycleScopeViewFragment for the tapped user alone.
 */
package com.synelio.usercenter.fragment.data_access_management;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.RecycleSelectPeopleAdapter;
import com.synelio.usercenter.bean.data_access_management.RecycleSelectPeopleBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecycleSelectPeopleListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private RecycleSelectPeopleAdapter mRvAdapter;
    private ArrayList<RecycleSelectPeopleBean.ListBean> mDataList;
    private int page;
    /**
     * Must equal the page size of 9 used by the parent's setData call so the slices match the
     * pages.
     */
    private int size = 9;
    private String businessUnitId;
    private int order;
    private String userName;
    private List<RecycleSelectPeopleBean.ListBean> list;
    private RecycleSelectPeopleBean bean;
    private Set<String> userIdSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The page number is 1-based, because the slice starts at (page - 1) * size.
            page = bundle.getInt("page");
            //监听到滑动后拿到的当页数据，根据集合的长度，适配归纳
            mDataList = bundle.getParcelableArrayList("dataList");
            businessUnitId = bundle.getString("businessUnitId");
            order = bundle.getInt("order");
            userName = bundle.getString("userName");
        }
        // Each page instance keeps its own set, so selections are not shared between pages.
        userIdSet = new HashSet<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_distribution_scope_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView = $(R.id.rv);
        int endCount;
        // The end index is capped at the list length. With 12 users, page 2 gives start 9 and end
        // min(18, 12) = 12, so three users.
        if (page * size > mDataList.size()) {
            endCount = mDataList.size();
        } else {
            endCount = page * size;
        }
        list = mDataList.subList((page - 1) * size, endCount);
        // The adapter needs the measured height, so it waits for layout. The listener then removes
        // itself, so the adapter and the item decoration are added once.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRvAdapter = new RecycleSelectPeopleAdapter(mRecyclerView.getMeasuredHeight(), mActivity, list, onBackListener);
                //间距
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(10,10));
                // Three columns, so a full page of 9 fills three rows.
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
                mRecyclerView.setAdapter(mRvAdapter);
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        requestDatas();
        return null;
    }

    RecycleSelectPeopleAdapter.OnBackListener onBackListener = new RecycleSelectPeopleAdapter.OnBackListener() {
        @Override
        public void onBack(boolean isSelected, String userId) {
            // 用户选中或取消选中
            if (isSelected) {
                // Tracks the selection state reported by the adapter.
                userIdSet.add(userId);
            } else {
                userIdSet.remove(userId);
            }
            // 点击的用户Id传到下一页面
            RecycleScopeViewFragment fragment = new RecycleScopeViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("businessUnitId", businessUnitId);
            // Only the tapped user's id is passed, under the "userIds" key that
            // RecycleScopeViewFragment reads, not the whole userIdSet.
            bundle.putString("userIds", userId);
            fragment.setArguments(bundle);
            pushFragment(fragment);
        }
    };

}
