/*
 * Shows one page of the recycle list in a RecyclerView. It takes the full item list and its page
 * number from the arguments and keeps a slice of ten items. The adapter is built on the first
 * layout pass, because it needs the list's measured height. Each tick the adapter reports through
 * onBackListener is posted as a DistributionSVDEvent, and the parent pager fragment uses it to
 * keep its selection up to date.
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
import com.synelio.usercenter.adapter.RecycleScopeViewDetailAdapter;
import com.synelio.usercenter.bean.data_access_management.RecycleScopeViewDetailBean;
import com.synelio.usercenter.eventbus_event.DistributionSVDEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecycleScopeViewDetailListFragment extends BaseFragment {
    private List<RecycleScopeViewDetailBean.ListBean> list;
    private RecyclerView mRecyclerView;
    private RecycleScopeViewDetailAdapter mRvAdapter;
    /**
     * page is 1-based: the slice starts at (page - 1) * size, so page must be at least 1.
     */
    private int page, size = 10;
    private ArrayList<RecycleScopeViewDetailBean.ListBean> mDataList;
    private String businessUnitId, tagUkid, userId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            page = bundle.getInt("page");
            // The full list for every page, not just this page's items.
            mDataList = bundle.getParcelableArrayList("dataList");
            businessUnitId = bundle.getString("businessUnitId");
            tagUkid = bundle.getString("tagUkid");
            userId = bundle.getString("userId");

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
        //传过来的datalist是一个ArrayList，由于该页面所要的分页是一个list,所以截取自己所需的部分
        int endCount = page * size > mDataList.size() ? mDataList.size() : page * size;
        list = mDataList.subList((page - 1) * size, endCount);
        final ViewTreeObserver viewTreeObserver = mRecyclerView.getViewTreeObserver();
        // The RecyclerView's height is only known after layout, so the adapter is created there.
        // The listener removes itself so the adapter is not rebuilt on every later layout.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRvAdapter = new RecycleScopeViewDetailAdapter(tagUkid, mRecyclerView.getMeasuredHeight(), list, onBackListener);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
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

    private RecycleScopeViewDetailAdapter.OnBackListener onBackListener = new RecycleScopeViewDetailAdapter.OnBackListener() {
        @Override
        public void onBack(boolean isSelected, RecycleScopeViewDetailBean.ListBean mListBean) {
            // The tapped item is wrapped in a one-element list and isSelected becomes the add
            // flag; the parent reads index 0 and adds or removes that item.
            DistributionSVDEvent distributionSVDEvent = new DistributionSVDEvent("RecycleScopeViewDetailFragment");
            ArrayList<RecycleScopeViewDetailBean.ListBean> recycleList = new ArrayList<>();
            recycleList.add(mListBean);
            distributionSVDEvent.setmDataListRecycle(recycleList);
            distributionSVDEvent.setAdd(isSelected);
            EventBus.getDefault().post(distributionSVDEvent);
        }
    };

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        requestDatas();
        return null;
    }

}
