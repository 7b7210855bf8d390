/*
 * Lists the fictitious business units that can be added as offline suppliers and lets the user add
 * one. The business id comes from the task bean in the arguments; loadDatas reads it and then
 * getSupplierList sends it, so loadDatas must run first or a null businessUnitId is posted. A
 * successful response is shown in one ListView through mMergeAdapter, with a spacer header first
 * and the item adapter after it. Tapping a row asks for confirmation and then posts
 * addOfflinePartner for that row. An empty or null result shows the empty layout instead, whose
 * button opens CreateBusinessUnitFragment.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.FictitiousBusinessAdapter;
import com.synelio.usercenter.bean.virtual_business.FictitiousBusinessResponseBean;
import com.synelio.usercenter.fragment.businessunit.CreateBusinessUnitFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线下供应商
 */
public class OfflineSupplierListFragment extends BaseTitleFragment {
    /**
     * Request codes passed to httpPost; onSuccess switches on them to tell the list response from
     * the add response.
     */
    private static final int REQUEST_GET_FICTITIOUS_BUSINESS_UNIT = 0;

    private static final int REQUEST_ADD_OFFLINE_PARTNER = 1;
    private LinearLayout mResultLayout;
    private ListView mListView;
    private LinearLayout mEmptyLayout;

    /**
     * Created on the first non-empty response and added to mMergeAdapter only once; later
     * responses reuse it.
     */
    private FictitiousBusinessAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so later loads clear and refill it in place
     * rather than replacing it, which keeps the adapter's rows in step.
     */
    private List<FictitiousBusinessResponseBean> mFictitiousBusinessList;
    /**
     * Built in initView so loadDatas can add the spacer header before any list data arrives, which
     * keeps the header above every item.
     */
    private MergeAdapter mMergeAdapter;
    private String mBusinessId;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_offline_supplier_list;
    }

    @Override
    public void initView(View mainView) {
        mResultLayout = (LinearLayout) findView(mainView, R.id.ll_result);
        mEmptyLayout = (LinearLayout) findView(mainView, R.id.ll_empty);
        // The list is looked up inside mResultLayout, so it is hidden and shown together with that
        // layout.
        mListView = (ListView) findView(mResultLayout, R.id.lv_content);
        mMergeAdapter = new MergeAdapter();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the argument or the task bean is missing, mBusinessId stays null and later
            // requests carry null ids.
            CardDeskFunctionResponseBean.TaskBean mTaskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (mTaskBean != null) {
                mBusinessId = mTaskBean.getBusinessId();
            }
        }

        // A plain coloured TextView 10 dp high, converted to pixels by ConvertUtils, used only as
        // a gap above the first item.
        TextView headerView = new TextView(mActivity);
        headerView.setHeight(ConvertUtils.dip2px(mActivity, 10));
        headerView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mMergeAdapter.addView(headerView);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_add_supplier);
    }

    @Override
    public void requestDatas() {
        getSupplierList();
    }

    @Override
    public void onSuccess(CommonClass msg, int requestCount) {
        switch (requestCount) {
            case REQUEST_GET_FICTITIOUS_BUSINESS_UNIT:
                mLoadingView.setVisibility(View.GONE);
                // Null data is treated the same as an empty list: the empty layout with its create
                // button is shown.
                if (msg.getData() == null) {
                    showNoData();
                    return;
                }
                List<FictitiousBusinessResponseBean> list = JSON.parseArray(msg.getData().toString(), FictitiousBusinessResponseBean.class);

                // An empty array also falls back to the empty layout, so the result layout is only
                // shown when at least one unit came back.
                if (list == null || list.isEmpty()) {
                    showNoData();
                    return;
                }
                // First load keeps the parsed list itself; later loads copy into it so the adapter
                // built on it sees the new rows.
                if (mFictitiousBusinessList == null) {
                    mFictitiousBusinessList = list;
                } else {
                    mFictitiousBusinessList.clear();
                    mFictitiousBusinessList.addAll(list);
                }

                mResultLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
                // Adding the adapter again would list every row twice, so after the first load
                // only notifyDataSetChanged is called.
                if (mAdapter == null) {
                    mAdapter = new FictitiousBusinessAdapter(mActivity, R.layout.item_fictitious_business, mFictitiousBusinessList);
                    mMergeAdapter.addAdapter(mAdapter);
                } else {
                    mMergeAdapter.notifyDataSetChanged();
                }

                mListView.setAdapter(mMergeAdapter);

                // The listener is registered on each successful load; the final bean captured here
                // lets the dialog add exactly the tapped unit.
                mAdapter.setOnItemClickListener(new FictitiousBusinessAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final FictitiousBusinessResponseBean bean) {
                        new CustomDialog.Builder(mActivity)
                                .setConfirmBtnText(mActivity.getString(R.string.user_center_virtual_business_add_supplier_confirm))
                                .setCancelBtnText(mActivity.getString(R.string.user_center_virtual_business_add_supplier_cancel))
                                .setTitle(mActivity.getString(R.string.user_center_virtual_business_add_supplier_title))
                                .setOnOutHide(true)
                                .setContent(mActivity.getString(R.string.user_center_virtual_business_add_supplier_content))
                                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick(CustomDialog dialog, View confirmButton) {
                                        dialog.dismiss();
                                        // The chosen unit's businessUnitId becomes invitedBuId in
                                        // addSupplier, while our own mBusinessId is the inviter.
                                        addSupplier(bean.getBusinessUnitId());
                                    }
                                })
                                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                    @Override
                                    public void onCancelClick(CustomDialog dialog, View cancelButton) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    }
                });
                break;
            case REQUEST_ADD_OFFLINE_PARTNER:
                // Code "0" means the add worked and a fixed success text is shown; any other code
                // shows the server's own message.
                if ("0".equals(msg.getCode())) {
                    toast(R.string.user_center_virtual_business_add_offline_partner_success);
                } else {
                    toast(msg.getMsg());
                }
            default:
                break;
        }

    }

    @Override
    protected void onFail(String failMsg, int requestCount) {
        // Only the loading view is hidden on failure; the result and empty layouts keep whatever
        // state they had.
        mLoadingView.setVisibility(View.GONE);

    }

    private void getSupplierList() {
        Map<String, String> map = new HashMap<>();
        // Asks for units that can be invited as SUPPLIER for our business unit.
        map.put("businessUnitId", mBusinessId);
        map.put("inviteType", "SUPPLIER");
        httpPost("router/api?method=businessRelation.getFictitiousBusinessUnits&version=1.0.0", map, REQUEST_GET_FICTITIOUS_BUSINESS_UNIT);
    }

    private void addSupplier(String businessUnitId) {
        Map<String, String> map = new HashMap<>();
        map.put("inviteBuId", mBusinessId);
        map.put("inviteType", "SUPPLIER");
        map.put("invitedBuId", businessUnitId);
        // The response returns with REQUEST_ADD_OFFLINE_PARTNER, which only shows a toast and does
        // not reload the list.
        httpPost("router/api?method=businessRelation.addOfflinePartner&version=1.0.0", map, REQUEST_ADD_OFFLINE_PARTNER, true, null);
    }

    /**
     * Swaps to the empty layout and wires its create button; calling it again just replaces the
     * same click listener.
     */
    private void showNoData() {
        mResultLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);

        Button btnCreate = (Button) findView(mEmptyLayout, R.id.btn_create);
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateBusinessUnitFragment fragment = new CreateBusinessUnitFragment();
                Bundle bundle = new Bundle();
                // flag 1, ownerId and inviteType SUPPLIER tell CreateBusinessUnitFragment to
                // create the new unit for this business as a supplier.
                bundle.putInt("flag", 1);
                bundle.putString("ownerId", mBusinessId);
                bundle.putString("inviteType", "SUPPLIER");
                fragment.setArguments(bundle);
                pushFragment(fragment, true);
            }
        });
    }
}
