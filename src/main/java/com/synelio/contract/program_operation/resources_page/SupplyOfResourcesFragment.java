/*
 * Shows one page of the resource list as a grid and reports each check change to the pager through
 * EventBus. The page slice is read from the arguments when the enter animation is created, so the
 * grid is filled only on entry, using the GridView found in onViewCreated. Each change from
 * SupplyOfResourcesAdapter is posted as a ResourceEvent, which SupplyOfResourceViewPagerFragment
 * collects.
 */
package com.synelio.contract.program_operation.resources_page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.contract.adapter.SupplyOfResourcesAdapter;
import com.synelio.contract.bean.ChooseModuleBean;
import com.synelio.contract.event.ResourceEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 资源 grid  子页面
 */
public class SupplyOfResourcesFragment extends BaseFragment {
    private GridView mGridView;
    /**
     * Holds the items on this page only, cleared and refilled on each entry.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> beanLists = new ArrayList<>();
    private SupplyOfResourcesAdapter mSupplyOfResourcesAdapter;
    private boolean isFunction;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.supply_of_resources_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView = (GridView) view.findViewById(R.id.grid_view);

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Work is done only for entering transitions; exit calls just return null.
        if (enter) {
            if (getArguments() != null) {
                isFunction = getArguments().getBoolean("key_is_function");
            }
            if (getArguments() != null && getArguments().getSerializable("key_bundle_view_pager_data") != null) {
                ChooseModuleBean moduleBean = (ChooseModuleBean) getArguments().getSerializable("key_bundle_view_pager_data");
                int position = getArguments().getInt("key_bundle_position");
                int pageNum = getArguments().getInt("key_bundle_pagenum");
                beanLists.clear();
                // Indices run from position*pageNum up to but not including (position+1)*pageNum:
                // position 2 with pageNum 6 takes 12 to 17, and a 14-item list yields only 12 and
                // 13.
                for (int i = position * pageNum; i < ((position + 1) * pageNum); i++) { // 取当前页的数据
                    if (i >= 0 && i < moduleBean.getModuleList().getList().size()) {    // 如果是小于最后listsize的话直接赋值，这样的好处是，即使total 算错了，也不至于崩溃
                        beanLists.add(moduleBean.getModuleList().getList().get(i));
                    }
                }

                mSupplyOfResourcesAdapter = new SupplyOfResourcesAdapter(beanLists, mActivity, isFunction);
                mGridView.setAdapter(mSupplyOfResourcesAdapter);
                // Each check change goes out as a ResourceEvent carrying the adapter's bean.
                mSupplyOfResourcesAdapter.setOncheckListener(new SupplyOfResourcesAdapter.checkedListener() {
                    @Override
                    public void onCheckedListener(ChooseModuleBean.ModuleList.BeanList lists) {
                        EventBus.getDefault().post(new ResourceEvent(lists));
                    }
                });
            }
        }

        // Returning null means no custom animation is used.
        return null;
    }

    /**
     * Left empty because the pager fragment sets the title and makes the request.
     */
    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }


}
