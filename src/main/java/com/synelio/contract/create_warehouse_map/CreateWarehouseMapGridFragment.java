/*
 * Shows one page of warehouse maps in a grid. The page is a slice of the full list passed in the
 * arguments; tapping an item opens AlterWarehouseMapFragment with that map and the business id.
 * The slice and the adapter are built in onCreateAnimation when the fragment enters, not in
 * onViewCreated. The adapter is created in a posted runnable so that the grid's measured height is
 * available.
 */
package com.synelio.contract.create_warehouse_map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.contract.adapter.CreateWarehouseMapAdapter;
import com.synelio.contract.bean.ListCreateWarehouseMapBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

public class CreateWarehouseMapGridFragment extends BaseFragment {

    private GridView mGridView;
    /**
     * Holds only the current page's items, so a grid position indexes this list directly in
     * onItemClick.
     */
    private List<ListCreateWarehouseMapBean.ListBean> list = new ArrayList<>();
    private CreateWarehouseMapAdapter createWarehouseMapAdapter;
    private String mBusinessId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.create_warehouse_map_grid_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView = (GridView) view.findViewById(R.id.grid_view);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ListCreateWarehouseMapBean.ListBean listBean = list.get(i);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_alter_warehouse_map_bean", listBean);
                //将businessId 传递过去
                bundle.putString("key_contract_businessid", mBusinessId);
                AlterWarehouseMapFragment alterWarehouseMapFragment = new AlterWarehouseMapFragment();
                alterWarehouseMapFragment.setArguments(bundle);
                pushFragment(alterWarehouseMapFragment);
            }
        });
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Data is loaded only on the enter transition. The method always returns null, so no
        // custom animation is supplied.
        if (enter) {
            if (getArguments() != null && getArguments().getSerializable("key_bundle_view_pager_data") != null) {
                ListCreateWarehouseMapBean listCreateWarehouseMapBean = (ListCreateWarehouseMapBean) getArguments().getSerializable("key_bundle_view_pager_data");
                if (null != listCreateWarehouseMapBean) {
                    mBusinessId = listCreateWarehouseMapBean.getmBusinessId();
                }
                int position = getArguments().getInt("key_bundle_position");
                int pageNum = getArguments().getInt("key_bundle_pagenum");

                // 取出当前页的数据
                list.clear();
                // Takes pageNum items starting at position * pageNum. For position 2 and pageNum 9
                // that is indexes 18 to 26; the bounds check drops indexes past the list's end, so
                // the last page may be shorter.
                for (int i = position * pageNum; i < (position + 1) * pageNum; i++) {
                    if (i >= 0 && i < listCreateWarehouseMapBean.getList().size()) {
                        list.add(listCreateWarehouseMapBean.getList().get(i));
                    }
                }
                // Posting defers the adapter until after layout, when getHeight is real. The
                // adapter gets the grid height minus both paddings, one vertical spacing and 50.
                mGridView.post(new Runnable() {
                    @Override
                    public void run() {
                        createWarehouseMapAdapter = new CreateWarehouseMapAdapter(list, mActivity, mGridView.getHeight() - mGridView.getPaddingBottom() - mGridView.getPaddingTop() - mGridView.getVerticalSpacing() - 50);
                        mGridView.setAdapter(createWarehouseMapAdapter);
                    }
                });
            }
        }
        return null;
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }
}
