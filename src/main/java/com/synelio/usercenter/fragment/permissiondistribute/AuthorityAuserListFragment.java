/*
 * Shows one page of user and failure-detail rows as a vertical list. newInstance stores the given
 * rows in the arguments Bundle, onCreate reads them into mDataList, and onViewCreated binds them
 * through AuserRvAdapter. The lifecycle order makes the list available before the adapter is
 * created.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.AuserRvAdapter;
import com.synelio.usercenter.bean.authoritydistribute.AuserRvBean;

import java.util.ArrayList;

/**
 * 权限分配失败详情的一页：用户行与失败明细行，数据由分页 Fragment 传入
 */
public class AuthorityAuserListFragment extends BaseFragment {
    private static final String KEY_DATA = "key_data";
    private ArrayList<AuserRvBean> mDataList;

    public static AuthorityAuserListFragment newInstance(ArrayList<AuserRvBean> dataList) {
        AuthorityAuserListFragment fragment = new AuthorityAuserListFragment();
        Bundle bundle = new Bundle();
        // The caller's ArrayList is passed to the Bundle as it is, with no copy made here.
        // AuserRvBean must be Parcelable for this call to compile.
        bundle.putParcelableArrayList(KEY_DATA, dataList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reading from the arguments lets the rows survive fragment recreation. Without
            // arguments, mDataList stays null and the adapter receives null.
            mDataList = getArguments().getParcelableArrayList(KEY_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This page inflates the same layout as the uncollected-detail page, so both depend on the
        // rv id inside it.
        return inflater.inflate(R.layout.fragment_list_detail_distribute_authority, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = $(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The layout manager is set before the adapter so that rows can be laid out.
        recyclerView.setAdapter(new AuserRvAdapter(mDataList));
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }
}
