/*
 * Shows one page of the warehouse list. The full list, a 1-based page number and the ownerUkid are
 * read from the arguments, and only the items from (page-1)*10 up to min(page*10, size) are
 * rendered. Tapping an item opens BLCScanLocationCodeFragment with the bean and the ownerUkid,
 * which is the warehouse-bean argument shape that fragment handles.
 */
package com.synelio.resource_center.fragment.binding_location_code;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.binding_location_code.SelectBindWarehouseAdapter;
import com.synelio.resource_center.bean.binding_location_code.SelectBindWarehouseBean;

import java.util.List;

public class BLCSelectBindWarehouseListFragment extends BaseFragment {
    private List<SelectBindWarehouseBean.ListBean> mDataList;
    private int page;
    private RecyclerView mRecyclerView;
    private SelectBindWarehouseAdapter mRvAdapter;
    private String ownerUkid;

    // 当前页从1开始
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The page number is expected to start at 1, since the slice start is (page - 1) * 10.
            page = bundle.getInt("page");
            mDataList = bundle.getParcelableArrayList("dataList");
            ownerUkid = bundle.getString("ownerUkid");
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Building the list is triggered from the fragment's animation callback; returning null
        // keeps the default animation.
        requestDatas();
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_select_bind_warehouse, container, false);

    }

    @Override
    public void requestDatas() {
        mRecyclerView = (RecyclerView) $(R.id.rv);
        //数据分页，只绘制当页的item
        int toIndex = page * 10 > mDataList.size() ? mDataList.size() : page * 10;
        // subList returns a view backed by the shared full list, so no items are copied.
        List<SelectBindWarehouseBean.ListBean> dataList = mDataList.subList(
                (page - 1) * 10,
                toIndex);
        mRvAdapter = new SelectBindWarehouseAdapter(dataList, new SelectBindWarehouseAdapter.OnBackListener() {
            @Override
            public void onBack(SelectBindWarehouseBean.ListBean listBean) {
                BLCScanLocationCodeFragment blcScanLocationCodeFragment = new BLCScanLocationCodeFragment();
                Bundle bundle = new Bundle();
                // The bean and owner are the two arguments BLCScanLocationCodeFragment reads when
                // no stockId or task is passed.
                bundle.putParcelable("bean", listBean);
                bundle.putString("ownerUkid", ownerUkid);
                blcScanLocationCodeFragment.setArguments(bundle);
                pushFragment(blcScanLocationCodeFragment);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mRvAdapter);
    }

    @Override
    public void setTitle() {

    }
}
