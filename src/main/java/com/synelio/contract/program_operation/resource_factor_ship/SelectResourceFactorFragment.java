/*
 * Shows one page of selectable items in a grid. When the fragment enters, it copies one page-sized
 * slice of the Customers list from its arguments, using the page index and page size, and binds it
 * to the grid. Tapping a cell flips that item's selected flag, redraws the grid and posts a
 * SelectResourceFactorShipEvent carrying the item. The grid must be found in onViewCreated before
 * onCreateAnimation uses it.
 */
package com.synelio.contract.program_operation.resource_factor_ship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.contract.adapter.SelectResourceFactorShipResourcesAdapter;
import com.synelio.contract.bean.CustomerAndResListBean;
import com.synelio.contract.event.SelectResourceFactorShipEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectResourceFactorFragment extends BaseFragment {
    /**
     * This page's slice; grid positions index it directly, and it holds the same object references
     * as the list it was taken from.
     */
    private List<CustomerAndResListBean.Customers> beanLists = new ArrayList<>();
    private GridView mGridView;
    private SelectResourceFactorShipResourcesAdapter mSupplyOfResourcesAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.supply_of_resources_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here and first used in onCreateAnimation.
        mGridView = (GridView) view.findViewById(R.id.grid_view);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof SelectResourceFactorFragment) {
            mActivity.setTitle(R.string.choose_resources_title);
        }
    }

    @Override
    public void requestDatas() {


    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            if (getArguments() != null && getArguments().getSerializable("key_bundle_view_pager_data") != null) {
                // Unchecked cast; the argument must be a List of Customers, or a
                // ClassCastException surfaces on first element use.
                List<CustomerAndResListBean.Customers> mCustomers = (List<CustomerAndResListBean.Customers>) getArguments().getSerializable("key_bundle_view_pager_data");
                int mPosition = getArguments().getInt("key_bundle_position");
                int pagenum = getArguments().getInt("key_bundle_pagenum");
                beanLists.clear();
                // Example: pagenum 5 on page 1 covers indices 5 to 9; on a 7-item list, only 5 and
                // 6 are kept.
                for (int i = mPosition * pagenum; i < (mPosition + 1) * pagenum; i++) {
                    if (i >= 0 && i < mCustomers.size()) {
                        beanLists.add(mCustomers.get(i));
                    }
                }
                mSupplyOfResourcesAdapter = new SelectResourceFactorShipResourcesAdapter(beanLists, mActivity);
                mGridView.setAdapter(mSupplyOfResourcesAdapter);
                // The listener is set again on each entry, replacing the previous one.
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Because beanLists stores references, the toggle changes the same object
                        // held in the argument list.
                        CustomerAndResListBean.Customers mCustomers = beanLists.get(position);
                        if (mCustomers.isSelected()) {
                            mCustomers.setSelected(false);
                        } else {
                            mCustomers.setSelected(true);
                        }
                        mSupplyOfResourcesAdapter.notifyDataSetChanged();
                        // The event carries the item after the toggle, so listeners see its new
                        // state.
                        EventBus.getDefault().post(new SelectResourceFactorShipEvent(mCustomers));
                    }
                });
            }
        }

        // Returning null supplies no custom animation; the method serves only as the entry hook.
        return null;
    }
}
