/*
 * Lists the enterprises chosen in an earlier step, lets them be removed, and on confirm passes
 * their business unit ids to OEPDistributionAppSelectFragment. selectBeanList is read from the
 * arguments in loadDatas and is shared by the adapter, the confirm handler and the event handler.
 * As a result, removals made on an event are reflected in what confirm sends. The bottom bar shows
 * the current count as its left text, and its button is enabled only while the list is non-empty.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.OEPDistributionEnteroriseSelectedAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;
import com.synelio.usercenter.eventbus_event.OEPDistributionEnteroriseEvent;

import java.util.ArrayList;

public class OEPDistributionEnterpriseSelectedFragment extends BaseTitleFragment {

    private ListView mListView;
    private OEPDistributionEnteroriseSelectedAdapter adapter;
    /**
     * Set in loadDatas; the confirm handler and onEventMainThread both rely on it being filled
     * first.
     */
    private ArrayList<OEPDistributionEnteroriseBean.ListBean> selectBeanList;

    @Override
    public int getContentId() {
        return R.layout.fragment_oep_distribution_enterprise_selected;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.list_view);
    }

    @Override
    protected void loadDatas() {
        selectBeanList = getArguments().getParcelableArrayList("selectBeanList");

        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // Bar with a single button, index 0, labelled with the confirm string.
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                OEPDistributionAppSelectFragment fragment = new OEPDistributionAppSelectFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mBusinessId", getArguments().getString("mBusinessId"));
                // Ids are gathered at click time, so entries already removed by events are not
                // sent.
                ArrayList<String> businessUnitIds = new ArrayList<>();
                for (OEPDistributionEnteroriseBean.ListBean listBeen : selectBeanList) {
                    businessUnitIds.add(listBeen.getBusinessUnitId());
                }
                bundle.putStringArrayList("businessUnitIds", businessUnitIds);
                fragment.setArguments(bundle);
                // This page is popped before the next is pushed, so it does not stay on the back
                // stack.
                popFragment();
                pushFragment(fragment, true);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }
        }, getString(R.string.user_sure));

        mBaseBottomActionBar.setImgStyle(2);
        // The format string receives the current count, e.g. 3 entries fill in 3.
        mBaseBottomActionBar.setLeftText(String.format(getString(R.string.distributed_enterprise_selected), selectBeanList.size()));

        // An empty list disables confirm and shows the empty view from the start.
        if (selectBeanList.size() == 0) {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
            mLoadingView.showEmptyView(false);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        }

        adapter = new OEPDistributionEnteroriseSelectedAdapter(mActivity, selectBeanList);
        mListView.setAdapter(adapter);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.distributed_enterprise);
    }

    @Override
    public void onSuccess(CommonClass response, int what) {

    }

    @Override
    public String setEmptyMsg() {
        return getString(R.string.user_br_no_data);
    }

    /**
     * Acts only when msg equals "OEPDistributionEnterpriseSelectedFragment"; removes every entry
     * whose business unit id equals the event bean's, then updates the count, button state and
     * list.
     */
    public void onEventMainThread(OEPDistributionEnteroriseEvent messageEvent) {
        String msg = messageEvent.getMsg();

        if (msg.equals("OEPDistributionEnterpriseSelectedFragment")) {

            for (int i = 0; i < selectBeanList.size(); i++) {
                OEPDistributionEnteroriseBean.ListBean listBean = selectBeanList.get(i);
                if (listBean.getBusinessUnitId().equals(messageEvent.getBean().getBusinessUnitId())) {
                    selectBeanList.remove(listBean);
                    // Step back so the element shifted into slot i is also checked; with matches
                    // at 1 and 2, removing 1 sets i to 0, and then i becomes 1, which now holds
                    // the old entry 2.
                    i--;
                }
            }

            mBaseBottomActionBar.setLeftText(String.format(getString(R.string.distributed_enterprise_selected), selectBeanList.size()));

            // When the last entry is removed, confirm is disabled and the loading view becomes the
            // empty view with setEmptyMsg's text.
            if (selectBeanList.size() == 0) {
                mLoadingView.setVisibility(View.VISIBLE);
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(setEmptyMsg(), false);
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            }

            adapter.notifyDataSetChanged();
        }

    }
}
