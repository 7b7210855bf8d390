/*
 * Renders one page of a paged grid of selectable factors for needed resources. When the entering
 * animation is created, it reads the whole ChooseModuleBean, the page index and the page size from
 * the arguments. It copies that page's slice into beanLists and binds the slice to a
 * SupplyOfResourcesAdapter, passing along the isFunction flag. Every check change the adapter
 * reports is posted as a NeedResourceEvent, so whichever component collects needed-resource
 * selections can track them across pages.
 */
package com.synelio.contract.program_operation.resources_factor_page;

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
import com.synelio.contract.event.NeedResourceEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：需要的资源模块的展示界面
 */
public class NeedResourceFactorFragment extends BaseFragment {

    private GridView mGridView;
    private SupplyOfResourcesAdapter mSupplyOfResourcesAdapter;
    /**
     * Only this page's items, refilled each time the page enters.
     */
    List<ChooseModuleBean.ModuleList.BeanList> beanLists = new ArrayList<>();

    private boolean isFunction;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.supply_of_resources_fragment, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView = (GridView) view.findViewById(R.id.grid_view);
        // Read here so it can be handed to the adapter when the page is bound.
        isFunction = getArguments().getBoolean("key_is_function");
    }

    @Override
    public void setTitle() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The grid is rebuilt only on entry; an exit animation leaves the current adapter as it
        // is.
        if (enter) {
            if (null != getArguments() && null != (ChooseModuleBean) getArguments().getSerializable("key_bundle_view_pager_data")) {
                ChooseModuleBean chooseModuleBean = (ChooseModuleBean) getArguments().getSerializable("key_bundle_view_pager_data");
                int postion = getArguments().getInt("key_bundle_position");
                int pageNum = getArguments().getInt("key_bundle_pagenum");
                // Clearing first prevents the slice from being appended twice when the page enters
                // again.
                beanLists.clear();
                // Indices span position*pageNum up to but not including (position+1)*pageNum. For
                // example, position 1 with pageNum 6 covers 6 to 11; with 9 items only 6, 7 and 8
                // pass the bounds check.
                for (int i = postion * pageNum; i < (postion + 1) * pageNum; i++) {
                    if (i >= 0 && i < chooseModuleBean.getModuleList().getList().size()) {
                        beanLists.add(chooseModuleBean.getModuleList().getList().get(i));
                    }
                }
                mSupplyOfResourcesAdapter = new SupplyOfResourcesAdapter(beanLists, mActivity, isFunction);
                mGridView.setAdapter(mSupplyOfResourcesAdapter);
                mSupplyOfResourcesAdapter.setOncheckListener(new SupplyOfResourcesAdapter.checkedListener() {
                    @Override
                    public void onCheckedListener(ChooseModuleBean.ModuleList.BeanList beanListlists) {
                        // Each toggle is posted at once, so this page holds no selection state of
                        // its own.
                        EventBus.getDefault().post(new NeedResourceEvent(beanListlists));
                    }
                });
            }
        }
        // Null means no custom animation is used; the method serves only as an entry hook.
        return null;
    }

    @Override
    public void requestDatas() {

    }
}
