/*
 * Shows the permissions picked for distribution, passed in through the fragment arguments, under a
 * bottom bar that shows how many are picked and a confirm button. Removals arrive as an event
 * tagged with this fragment's class name. The handler drops the matching entries, updates the
 * count and the button state, shows the empty view once nothing is left, and refreshes the
 * adapter. Confirming moves on to the finish screen and forwards the identifiers received in the
 * arguments.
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
import com.synelio.usercenter.adapter.OEPDistributionPermissionsSelectedAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean;
import com.synelio.usercenter.eventbus_event.OEPDistributionSelectPermissionsEvent;

import java.util.ArrayList;

public class OEPDistributionPermissionsSelectedFragment extends BaseTitleFragment {

    private ListView mListView;
    private ArrayList<ListAllAuthoritiesBean.ListBean> selectBeanList;
    private OEPDistributionPermissionsSelectedAdapter adapter;
    private String mBusinessId;

    @Override
    public int getContentId() {
        return R.layout.fragment_oep_distribution_enterprise_selected;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.list_view);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.distributed_selected_permissions);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Arguments are read here rather than in initView, so they must be set before the fragment
        // is shown and must carry "selectBeanList"; the count and the adapter below both rely on
        // that list.
        mBusinessId = getArguments().getString("mBusinessId");
        selectBeanList = getArguments().getParcelableArrayList("selectBeanList");
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // Only onPositionClick does anything; it handles the single confirm button created with
        // the label passed as the last argument.
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {
                OEPDistributionFinishFragment fragment = new OEPDistributionFinishFragment();
                Bundle bundle = new Bundle();
                bundle.putString("appId", getArguments().getString("appId"));
                bundle.putString("mBusinessId", mBusinessId);
                // Unit and card ids are forwarded exactly as received in the arguments,
                // independent of the entries in selectBeanList.
                bundle.putStringArrayList("businessUnitIds", getArguments().getStringArrayList("businessUnitIds"));
                bundle.putStringArrayList("cardIds", getArguments().getStringArrayList("cardIds"));
                fragment.setArguments(bundle);
                popFragment();
                pushFragment(fragment, true);
            }
        }, getString(R.string.sure_distributed));
        mBaseBottomActionBar.setImgStyle(2);
        // The format string is filled with the current count; for example, three picked
        // permissions fill it with 3.
        mBaseBottomActionBar.setLeftText(String.format(getString(R.string.distributed_enterprise_selected), selectBeanList.size()));
        // With nothing picked, confirm is disabled so the finish screen cannot be opened with an
        // empty selection.
        if (selectBeanList.size() == 0) {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
            mLoadingView.showEmptyView(false);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        }
        adapter = new OEPDistributionPermissionsSelectedAdapter(mActivity, selectBeanList);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public String setEmptyMsg() {
        return getString(R.string.user_br_no_data);
    }

    public void onEventMainThread(OEPDistributionSelectPermissionsEvent e) {
        // The message must equal this class's simple name, so events meant for other screens are
        // ignored.
        if (e.getMsg().equals("OEPDistributionPermissionsSelectedFragment")) {
            for (int i = 0; i < selectBeanList.size(); i++) {
                ListAllAuthoritiesBean.ListBean listBean = selectBeanList.get(i);
                if (listBean.getCardId().equals(e.getBean().getCardId())) {
                    // remove(Object) shifts later items left, so i is stepped back to re-check the
                    // item that moved into slot i; every entry with the same card id is removed,
                    // not just the first.
                    selectBeanList.remove(listBean);
                    i--;
                }
            }
            mBaseBottomActionBar.setLeftText(String.format(getString(R.string.distributed_enterprise_selected), selectBeanList.size()));
            if (selectBeanList.size() == 0) {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                // Unlike the initial empty case, the loading view is made visible again and given
                // the message from setEmptyMsg.
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(setEmptyMsg(),false);
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
