/*
 * Shows one page of detail rows as a vertical list. newInstance packs the rows into the arguments
 * Bundle, onCreate reads them back into mDataList, and onViewCreated hands that list to
 * PRUncollectedDetailAdapter. The Fragment lifecycle runs onCreate before onViewCreated, so the
 * list is set before the adapter is built.
 */
package com.synelio.usercenter.fragment.permission_recycle;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.PRUncollectedDetailAdapter;
import com.synelio.usercenter.bean.permission_recycle.RetrieveAuthorityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 未回收详情的一页：人员与未回收原因，数据由 PRUncollectedDetailFragment 传入
 */
public class PRUncollectedDetailListFragment extends BaseFragment {
    private static final String KEY_PAGE = "key_page";
    private static final String KEY_DATA = "key_data";
    private List<RetrieveAuthorityBean.DetailsBean> mDataList;

    /**
     * @param page 从 "1" 开始的页码
     */
    public static PRUncollectedDetailListFragment newInstance(String page, List<RetrieveAuthorityBean.DetailsBean> dataList) {
        PRUncollectedDetailListFragment fragment = new PRUncollectedDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAGE, page);
        // putParcelableArrayList needs an ArrayList of Parcelable, so the rows are copied into
        // one. This only compiles because DetailsBean is Parcelable. A null dataList throws
        // NullPointerException in the ArrayList constructor.
        bundle.putParcelableArrayList(KEY_DATA, new ArrayList<Parcelable>(dataList));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The rows are read from the arguments rather than kept from newInstance, because the
            // system restores arguments when the fragment is recreated. If there are no arguments,
            // mDataList stays null and is passed to the adapter as it is.
            mDataList = getArguments().getParcelableArrayList(KEY_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_detail_distribute_authority, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = $(R.id.rv);
        // A RecyclerView lays out no rows until it has a layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new PRUncollectedDetailAdapter(mDataList));
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }
}
