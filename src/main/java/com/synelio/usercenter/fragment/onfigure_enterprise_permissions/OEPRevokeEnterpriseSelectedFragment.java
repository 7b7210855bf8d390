/*
 * Shows the enterprises chosen for revocation and sends the revoke request for them. loadDatas
 * reads the "selectBeanList" argument, binds it to the adapter and sets up a bottom action bar
 * with a count and one confirm button. onEventMainThread drops entries whose business unit id
 * matches an event addressed to this page, then refreshes the count, the button and the list. The
 * confirm button calls setBusiAuthorities, and onSuccess moves on to OEPRevokeFinishFragment when
 * action 0 returns code "0".
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.OEPRevokeEnteroriseSelectedAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;
import com.synelio.usercenter.eventbus_event.OEPDistributionEnteroriseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 撤销企业已选择列表页
 */
public class OEPRevokeEnterpriseSelectedFragment extends BaseTitleFragment {
    private ListView mListView;
    /**
     * The adapter gets this same list object, so removals made in onEventMainThread appear after
     * notifyDataSetChanged without building a new adapter.
     */
    private ArrayList<OEPDistributionEnteroriseBean.ListBean> selectBeanList;
    private OEPRevokeEnteroriseSelectedAdapter adapter;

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
        // The "selectBeanList" argument is required, because its size is read straight away below.
        selectBeanList = getArguments().getParcelableArrayList("selectBeanList");
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // The position is ignored, so a press on any bar button sends the revoke request; the bar
        // is given only the sure_revoke label.
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                setBusiAuthorities();
            }

            @Override
            public void clickListener(int which, Dialog dialog, View view) {

            }
        }, getString(R.string.sure_revoke));
        mBaseBottomActionBar.setImgStyle(2);
        // The selected count goes into the format string; for example, three entries give the
        // string with 3 filled in.
        mBaseBottomActionBar.setLeftText(String.format(getString(R.string.distributed_enterprise_selected), selectBeanList.size()));
        // An empty list disables the confirm button, so no request can go out with an empty
        // business id list.
        if (selectBeanList.size() == 0) {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
            mLoadingView.showEmptyView(false);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        }
        adapter = new OEPRevokeEnteroriseSelectedAdapter(mActivity, selectBeanList);
        mListView.setAdapter(adapter);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.revoked_enterprise);
    }

    @Override
    public void onSuccess(CommonClass mCommonClass, int action) {
        switch (action) {
            case 0:
                // Only code "0" counts as success; any other code shows the server message and the
                // page stays.
                if ("0".equals(mCommonClass.getCode())) {
                    pushFragment(new OEPRevokeFinishFragment(), true);
                } else {
                    toast(mCommonClass.getMsg());
                }
                break;
            default:
                break;
        }

    }

    @Override
    public String setEmptyMsg() {
        return getString(R.string.user_br_no_data);
    }

    /**
     * getMsg is compared with this class's simple name, so events meant for other pages are
     * ignored; equals is called on getMsg, so it must not be null.
     */
    public void onEventMainThread(OEPDistributionEnteroriseEvent event) {
        if (event.getMsg().equals("OEPRevokeEnterpriseSelectedFragment")) {
            // Every entry with a matching id is removed, not just the first.
            for (int i = 0; i < selectBeanList.size(); i++) {
                OEPDistributionEnteroriseBean.ListBean bean = selectBeanList.get(i);
                if (bean.getBusinessUnitId().equals(event.getBean().getBusinessUnitId())) {
                    selectBeanList.remove(bean);
                    // Stepping back rechecks the element that shifted into slot i; for [A, B, B]
                    // with B removed, the second B moves to index 1, and i-- then i++ lands on
                    // index 1 again.
                    i--;
                }
            }
            mBaseBottomActionBar.setLeftText(String.format(getString(R.string.distributed_enterprise_selected), selectBeanList.size()));
            if (selectBeanList.size() == 0) {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                // This path makes the loading view visible and passes the empty message
                // explicitly, unlike the empty case in loadDatas.
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(setEmptyMsg(), false);
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /*权限撤销*/
    private void setBusiAuthorities() {
        Map map = new HashMap();
        // The business ids sent come from selectBeanList, so entries removed on this page are not
        // sent; the card ids come from the "cardIds" argument.
        ArrayList<String> businessUnitIds = new ArrayList<>();
        for (OEPDistributionEnteroriseBean.ListBean bean : selectBeanList) {
            businessUnitIds.add(bean.getBusinessUnitId());
        }
        map.put("beBusinessIds", businessUnitIds);
        map.put("businessId", getArguments().getString("mBusinessId"));
        // "WITHDRAW" marks the request as a revocation of the listed relations.
        map.put("operationType", "WITHDRAW");
        map.put("relaContentIds", getArguments().getStringArrayList("cardIds"));
        map.put("taskType", Common.getInstance().getOperationType());
        // Action 0 routes the reply to the code check in onSuccess.
        httpPost("router/api?method=unified.b2bAuth&version=1.0.0", map, 0, true, null);
    }
}
