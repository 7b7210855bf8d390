/*
 * Pages through the labels already chosen. The "mSelectList" argument is repacked and handed to
 * SetFragmentAndPage with 24 items per page and the child fragment's class name, so each page is a
 * GoodsLabelHaveChosenSelectChildFragment showing its own slice. The confirm button simply pops
 * back. onDestroy posts a RulesEvent tagged "notify-Have-Chosen", so listeners hear about the
 * close however the screen was left.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.view.View;

import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.eventbus_event.RulesEvent;
import com.synelio.resource_center.fragment.base.ResourceCenterPagerFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GoodsLabelHaveChosenSelectParentFragment extends ResourceCenterPagerFragment {
    List<GoodsSelectLabelBean.ListBean> mSelectList = new ArrayList<>();
    /**
     * Items per page, equal to the page size of 24 that GoodsLabelSelectLabelsFragment requests
     * from the server.
     */
    int mNum = 24;

    @Override
    protected void loadDatas() {
        mConfirmBtn.setVisibility(View.VISIBLE);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSelectList = bundle.getParcelableArrayList("mSelectList");
            Bundle b = new Bundle();
            // The list is repacked under the key "data", which is the key the child fragment
            // reads.
            b.putParcelableArrayList("data", (ArrayList) mSelectList);
            SetFragmentAndPage(mSelectList.size(), mNum, new GoodsLabelHaveChosenSelectChildFragment().getClass().getName(), b);
            mConfirmBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof GoodsLabelHaveChosenSelectParentFragment) {
            mActivity.setTitle(getString(R.string.have_selected_label));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new RulesEvent(1, "notify-Have-Chosen"));

    }
}
