/*
 * Shows one page of the industry list as a grid and toggles an item's select flag on click. Each
 * toggle posts an IndusEvent with the same bean for SelectIndustryViewPagerFragment to count. The
 * page slice is read from the arguments when the enter animation is created, and the click handler
 * relies on mGridView having been assigned in onActivityCreated. In function mode, items the
 * server marked selected cannot be toggled.
 */
package com.synelio.contract.program_operation.select_industry;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.contract.adapter.SelectIndustryAdapter;
import com.synelio.contract.bean.ChooseModuleBean;
import com.synelio.contract.bean.SelectIndustryBean;
import com.synelio.contract.event.IndusEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectIndustryFragment extends BaseFragment {
    private GridView mGridView;
    private List<SelectIndustryBean> mDataList;
    private SelectIndustryAdapter mSelectIndustryAdapter;
    /**
     * Holds the items on this page only, cleared and refilled on each entry; click positions index
     * into it.
     */
    List<ChooseModuleBean.ModuleList.BeanList> beanLists = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_industry, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataList = new ArrayList<>();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            if (getArguments() != null && getArguments().getSerializable("key_bundle_view_pager_data") != null) {
                ChooseModuleBean moduleBean = (ChooseModuleBean) getArguments().getSerializable("key_bundle_view_pager_data");
                int position = getArguments().getInt("key_bundle_position");
                int pageNum = getArguments().getInt("key_bundle_pagenum");
                beanLists.clear();
                // Uses the same slicing as the resource grid: position 1 with pageNum 16 takes
                // indices 16 to 31, and any index past the end of the list is skipped.
                for (int i = position * pageNum; i < ((position + 1) * pageNum); i++) { // 取当前页的数据
                    if (i >= 0 && i < moduleBean.getModuleList().getList().size()) {    // 如果是小于最后listsize的话直接赋值，这样的好处是，即使total 算错了，也不至于崩溃
                        beanLists.add(moduleBean.getModuleList().getList().get(i));
                    }
                }
                mSelectIndustryAdapter = new SelectIndustryAdapter(beanLists, getActivity());
                mGridView.setAdapter(mSelectIndustryAdapter);

                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position here is the grid item's index within this page, so it indexes
                        // the page slice rather than the full list.
                        ChooseModuleBean.ModuleList.BeanList mCanChoose = beanLists.get(position);
                        // In function mode an item the server returned with selected == 1 ignores
                        // clicks; in task mode every item toggles.
                        if (mCanChoose.getSelected() != 1 || !getArguments().getBoolean("key_is_function")) {
                            if (mCanChoose.isSelect()) {
                                mCanChoose.setSelect(false);
                            } else {
                                mCanChoose.setSelect(true);
                            }

                            // The grid is redrawn before the event goes out, and the event carries
                            // the same bean so the pager's contains checks match it.
                            mSelectIndustryAdapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new IndusEvent(mCanChoose));
                        }
                    }
                });
            }
        }
        // Returning null means no custom animation is used.
        return null;
    }



    /**
     * mGridView is assigned here, and the fill done in onCreateAnimation on entry needs it set
     * first.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGridView = $(R.id.gridview);
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }
}
