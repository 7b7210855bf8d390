/*
 * Lists one page of bound storage codes: onCreate reads the page number and the one-element bean
 * list from the arguments, and onViewCreated slices ten codes for that page into a RecyclerView.
 * The adapter's long-click and click listeners do nothing here.
 */
package com.synelio.resource_center.fragment.binding_location_code;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.binding_location_code.BindedLocationCodeAdapter;
import com.synelio.resource_center.bean.binding_location_code.StorageCodeAndLocationUkidBean;

import java.util.ArrayList;
import java.util.List;

public class BLCBindedLocationCodeListFragment extends BaseFragment {
    private BindedLocationCodeAdapter mRvAdapter;
    private int page;
    private RecyclerView mRecyclerView;
    private StorageCodeAndLocationUkidBean mDataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            page = bundle.getInt("page");
            // The single bean the parent fragment wraps is read at index 0.
            ArrayList<StorageCodeAndLocationUkidBean> arrayList = bundle.getParcelableArrayList("dataList");
            mDataList = arrayList.get(0);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_select_bind_warehouse, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) $(R.id.rv);
        int endCount;
        // The end index is capped at the list size. Example: page 3 with 25 codes gives start 20
        // and end min(30, 25) = 25, so five codes.
        if (page * 10 > mDataList.getStorageCode().size()) {
            endCount = mDataList.getStorageCode().size();
        } else {
            endCount = page * 10;
        }
        // subList is a view backed by the bean's list, not a copy.
        List<String> data = mDataList.getStorageCode().subList((page - 1) * 10, endCount);
        mRvAdapter = new BindedLocationCodeAdapter(getActivity(), data, new BindedLocationCodeAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(boolean isShowedContent) {
            }
        }, new BindedLocationCodeAdapter.OnClickListener() {
            @Override
            public void onClick(boolean isShowedDelete, String storageCode) {
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mRvAdapter);
    }


    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // requestDatas does nothing here; returning null leaves the default transition.
        requestDatas();
        return null;
    }


}
