/*
 * Shows one grid page of candidate users, cutting the page out of the list in its arguments with
 * the same arithmetic as the scope list page. After the first layout it builds a three-column
 * adapter and passes it the selected-id list from the parent so it can show which users are
 * checked. The adapter reports each toggle to onBackListener, which posts a DistributionSVDEvent
 * tagged "DistributionSelectPeopleFragment" for the parent fragment to collect. This page does not
 * register on EventBus itself.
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
import com.synelio.usercenter.adapter.DistributionSelectPeopleAdapter;
import com.synelio.usercenter.bean.data_access_management.DistributionSelectPeopleBean;
import com.synelio.usercenter.eventbus_event.DistributionSVDEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DistributionSelectPeopleListFragment extends BaseFragment {
    private DistributionSelectPeopleBean bean;

    private int page;
    private int size = 9;
    private ArrayList<DistributionSelectPeopleBean.ListBean> mDataList;

    private List<DistributionSelectPeopleBean.ListBean> list;
    private DistributionSelectPeopleAdapter mRvAdapter;
    private RecyclerView mRecyclerView;
    private String businessUnitId;
    private int order;
    private String userName;
    /**
     * Selected ids passed in by the parent and handed to the adapter, which uses them to show the
     * checked state.
     */
    private ArrayList<String> userIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            page = bundle.getInt("page");
            mDataList = bundle.getParcelableArrayList("dataList");
            businessUnitId = bundle.getString("businessUnitId");
            order = bundle.getInt("order");
            userName = bundle.getString("userName");
            userIds = bundle.getStringArrayList("beauthorizedUserIds");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_distribution_scope_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) $(R.id.rv);
        int endCount;
        //进行数据集合分割。处理上一层round之后的结果，需要展现分页
        if (page * size > mDataList.size()) {
            endCount = mDataList.size();
        } else {
            endCount = page * size;
        }
        list = mDataList.subList((page - 1) * size, endCount);

        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRvAdapter = new DistributionSelectPeopleAdapter(mRecyclerView.getMeasuredHeight(), mActivity, list, userIds, onBackListener);
                // Adding the decoration inside the one-shot listener adds it once; if it were
                // added on every layout pass, the spacing would build up.
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(10, 10));//item间距
                // With three columns, a full page of 9 users fills three rows.
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                //设置适配器
                mRecyclerView.setAdapter(mRvAdapter);
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    DistributionSelectPeopleAdapter.OnBackListener onBackListener = new DistributionSelectPeopleAdapter.OnBackListener() {
        @Override
        public void onBack(boolean isSelected, String userId) {
            //选中状态变化，发送EventBus
            DistributionSVDEvent event = new DistributionSVDEvent("DistributionSelectPeopleFragment");
            // The parent adds the id when isSelected is true and removes it otherwise.
            event.setUserId(userId);
            event.setAdd(isSelected);
            EventBus.getDefault().post(event);
        }
    };

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // requestDatas is empty here, so returning null only keeps the default transition.
        requestDatas();
        return null;
    }

}
