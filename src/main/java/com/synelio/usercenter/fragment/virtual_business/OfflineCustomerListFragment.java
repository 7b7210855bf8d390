/*
 * Shows the units that can be added as customers of the business id from the launch arguments, and
 * adds one as an offline partner after the user confirms. requestDatas posts the list query with
 * inviteType fixed to CUSTOMER. onSuccess switches between the result layout and the empty layout,
 * and a row tap opens a confirm dialog that posts addOfflinePartner. The empty layout's button
 * opens the unit creator in create mode with this id as owner. Both requests share onSuccess and
 * are told apart by their request codes.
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
 * 创建虚拟组织（添加客户），也就是客户列表Fragment
 */

public class OfflineCustomerListFragment extends BaseTitleFragment {

    /*获取客户列表*/
    private static final int REQUEST_GET_FICTITIOUS_BUSINESS_UNIT = 0;
    /*添加线下合作伙伴（在列表点击某一项，进行添加）*/
    private static final int REQUEST_ADD_OFFLINE_PARTNER = 1;
    /**
     * Read in loadDatas; it stays null when no task bean was passed and is then sent as-is.
     */
    private String mBusinessId;
    private ListView mListView;
    /**
     * Null until the first non-empty result; that result then becomes the adapter's backing list
     * and is refilled in place afterwards.
     */
    private List<FictitiousBusinessResponseBean> mFictitiousBusinessList;
    private FictitiousBusinessAdapter mAdapter;
    /**
     * Holds the spacer header followed by mAdapter once it is created.
     */
    private MergeAdapter mMergeAdapter;
    /**
     * After each list response, exactly one of this layout and mEmptyLayout is visible.
     */
    private LinearLayout mResultLayout;
    private LinearLayout mEmptyLayout;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_offline_customer_list;
    }

    @Override
    public void initView(View view) {
        mResultLayout = (LinearLayout) findView(view, R.id.ll_result);
        mEmptyLayout = (LinearLayout) findView(view, R.id.ll_empty);
        // The list is looked up inside the result layout, so hiding that layout also hides the
        // list.
        mListView = (ListView) findView(mResultLayout, R.id.lv_content);
        mMergeAdapter = new MergeAdapter();
    }

    @Override
    protected void loadDatas() {
        /*获取ru_11实体对象id*/
        Bundle bundle = getArguments();
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                mBusinessId = taskBean.getBusinessId();
            }
        }
        //添加间隔空行
        TextView headerView = new TextView(mActivity);
        // A 10dp light-grey TextView is added as a spacer row above the customer rows.
        headerView.setHeight(ConvertUtils.dip2px(mActivity, 10));
        headerView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mMergeAdapter.addView(headerView);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_add_customer);
    }

    @Override
    public void requestDatas() {
        getCustomerList();
    }

    /**
     * 返回数据处理
     *
     * @param commonClass
     * @param what
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_FICTITIOUS_BUSINESS_UNIT:
                // The loading view is hidden for every outcome of the list request.
                mLoadingView.setVisibility(View.GONE);
                // A null data field and an empty parsed array both lead to the empty layout.
                if (commonClass.getData() == null) {
                    showNoData();
                } else {
                    List<FictitiousBusinessResponseBean> list = JSON.parseArray(commonClass.getData().toString(), FictitiousBusinessResponseBean.class);

                    if (list == null || list.isEmpty()) {
                        showNoData();
                    } else {
                        // The first result list becomes the backing list, and later results are
                        // copied into it, so the adapter keeps seeing the same reference.
                        if (mFictitiousBusinessList == null) {
                            mFictitiousBusinessList = list;
                        } else {
                            mFictitiousBusinessList.clear();
                            mFictitiousBusinessList.addAll(list);
                        }
                        //显示搜索界面，隐藏没有任何数据界面
                        mResultLayout.setVisibility(View.VISIBLE);
                        mEmptyLayout.setVisibility(View.GONE);
                        // The adapter is created and merged once; on later results the merge
                        // adapter is notified instead.
                        if (mAdapter == null) {
                            mAdapter = new FictitiousBusinessAdapter(mActivity, R.layout.item_fictitious_business, mFictitiousBusinessList);
                            mMergeAdapter.addAdapter(mAdapter);
                        } else {
                            mMergeAdapter.notifyDataSetChanged();
                        }
                        mListView.setAdapter(mMergeAdapter);

                        // Each row tap asks for confirmation first; touching outside the dialog
                        // also closes it.
                        mAdapter.setOnItemClickListener(new FictitiousBusinessAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(final FictitiousBusinessResponseBean fictitiousBusinessResponseBean) {
                                new CustomDialog.Builder(mActivity)
                                        .setConfirmBtnText(mActivity.getString(R.string.user_center_virtual_business_add_supplier_confirm))
                                        .setCancelBtnText(mActivity.getString(R.string.user_center_virtual_business_add_supplier_cancel))
                                        .setTitle(mActivity.getString(R.string.user_center_virtual_business_add_supplier_title))
                                        .setOnOutHide(true)
                                        .setContent(mActivity.getString(R.string.user_center_virtual_business_add_supplier_content))
                                        .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                            @Override
                                            public void onConfirmClick(CustomDialog dialog, View view) {
                                                dialog.dismiss();
                                                // Only the tapped unit's id goes to addCustomer,
                                                // which uses this fragment's id as the inviter.
                                                addCustomer(fictitiousBusinessResponseBean.getBusinessUnitId());
                                            }
                                        })
                                        .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                            @Override
                                            public void onCancelClick(CustomDialog dialog, View view) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create().show();
                            }
                        });
                    }
                }
                break;
            case REQUEST_ADD_OFFLINE_PARTNER:
                // A code of "0" counts as success and shows a fixed message; any other code shows
                // the server's message. The list is not reloaded afterwards.
                if ("0".equals(commonClass.getCode())) {
                    toast(R.string.user_center_virtual_business_add_offline_partner_success);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFail(String error, int what) {
        // A failed request only hides the loading view; both layouts keep their previous state.
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * 获取客户列表（新建虚拟组织）
     */
    private void getCustomerList() {
        Map<String, String> params = new HashMap<>();
        params.put("businessUnitId", mBusinessId);
        // inviteType is always CUSTOMER here, unlike the maintain screen, where it follows the
        // drawer filter.
        params.put("inviteType", "CUSTOMER");
        httpPost("router/api?method=businessRelation.getFictitiousBusinessUnits&version=1.0.0", params, REQUEST_GET_FICTITIOUS_BUSINESS_UNIT);
    }

    /**
     * 添加客户（在列表中点击某一项后）
     *
     * @param invitedBusinessId
     */
    private void addCustomer(String invitedBusinessId) {
        // Sends this fragment's id as the inviter and the tapped unit as the invited one, as a
        // customer relation; the reply arrives in onSuccess under REQUEST_ADD_OFFLINE_PARTNER.
        Map<String, String> params = new HashMap<>();
        //邀请业务单元id_ru_11
        params.put("inviteBuId", mBusinessId);
        params.put("inviteType", "CUSTOMER");
        //被邀请业务单元id_ru_11
        params.put("invitedBuId", invitedBusinessId);
        httpPost("router/api?method=businessRelation.addOfflinePartner&version=1.0.0", params, REQUEST_ADD_OFFLINE_PARTNER, true, null);
    }

    /**
     * 没有数据的情况
     */
    private void showNoData() {
        mResultLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        // The click listener is set again each time the empty state is shown, replacing the
        // previous one.
        Button createBtn = (Button) findView(mEmptyLayout, R.id.btn_create);
        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateBusinessUnitFragment createBusinessUnitFragment = new CreateBusinessUnitFragment();
                Bundle bundle = new Bundle();
                // Flag 1 with this id as ownerId and no businessId opens the creator for a new
                // unit, while the maintain screen uses flag 2 with a unit id to edit one.
                bundle.putInt("flag", 1);
                bundle.putString("ownerId", mBusinessId);
                bundle.putString("inviteType", "CUSTOMER");
                createBusinessUnitFragment.setArguments(bundle);
                pushFragment(createBusinessUnitFragment,true);
            }
        });
    }

}
