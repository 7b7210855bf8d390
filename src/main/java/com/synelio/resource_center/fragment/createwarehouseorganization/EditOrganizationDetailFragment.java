/*
 * Shows one organization's stock list between a header (organization name and principal) and a
 * footer, and lets the user change the principal, open a stock for editing, add a stock, or save.
 * requestDatas reads the "ListBean" and "businessUnitId" arguments into mOrgId, mOrgPrincipal and
 * mBusinessUnitId, then getWareList posts the stock query as request 0. The case 0 response builds
 * the merged list and wires the header and footer clicks. The principal picked in the dialog or
 * through the contact event stays local until the finish button posts it as request 1. A
 * successful save then leaves this screen for a success screen.
 */
package com.synelio.resource_center.fragment.createwarehouseorganization;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.newwareorgnization.CreateWareAdapter;
import com.synelio.resource_center.bean.createwarehouseorganization.CreateWareListBean;
import com.synelio.resource_center.bean.createwarehouseorganization.EditOrgListBean;
import com.synelio.resource_center.eventbus_event.createorgnization.CreateWareBackEvent;
import com.synelio.resource_center.eventbus_event.createorgnization.SelectWareRulerContractsEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditOrganizationDetailFragment extends BaseTitleFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView mLvEditOrgDetail;
    /**
     * Request parameters reused by every getWareList call; it is created only in requestDatas, so
     * getWareList must not run before requestDatas has.
     */
    private Map<String, Object> mMap;
    private CreateWareAdapter mCreateWareAdapter;
    private ArrayList<CreateWareListBean> mCreateWareList;
    private MergeAdapter mMergeAdapter;
    private String mOrgId;
    private TextView mTvOrgName;
    private ContactsBean mContactsBean;
    private TextView mTvOrgRuler;
    private BottomActionBar mBac;
    private String mBusinessUnitId;
    private View mVBottom;
    /**
     * Kept after requestDatas because the case 0 response reads the organization name and
     * principal name from it for the header.
     */
    private EditOrgListBean.ListBean mListBean;
    private RelativeLayout mRlOrgRuler;
    private View mVHead;
    /**
     * Principal id to be saved; it starts from the list bean, is replaced by the "choose self"
     * entry or a contact event, and is only sent when finish is tapped.
     */
    private String mOrgPrincipal;

    @Override
    public int getContentId() {
        return R.layout.fragment_edit_organization_detail;
    }

    @Override
    public void initView(View view) {
        mLvEditOrgDetail = (ListView) findView(view, R.id.lv_edit_org_detail);
        mLvEditOrgDetail.setOnItemClickListener(this);
        mBac = (BottomActionBar) findView(view, R.id.bac);
        // Only onPositionClick acts; the finish button posts the current organization and
        // principal ids as request 1, which onSuccess handles.
        mBac.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {

                Map<String, String> map = new HashMap<>();
                map.put("orgId", mOrgId);
                map.put("orgPrincipal", mOrgPrincipal);
                httpPost("router/api?method=cmBusinessOrg.updateOrgPrincipal&version=1.0.0", map, 1, true, null);

            }
        }, mActivity.getString(R.string.resource_finish));
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.resource_edit_org);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // If the arguments or the bean are missing, or the ids are blank, mOrgId and mOrgPrincipal
        // stay null and are sent as such.
        if (getArguments() != null) {
            if (getArguments().getSerializable("ListBean") != null) {
                mListBean = (EditOrgListBean.ListBean) getArguments().getSerializable("ListBean");
                if (!TextUtils.isEmpty(mListBean.getOrgId())) {
                    mOrgId = mListBean.getOrgId();
                }
                if (!TextUtils.isEmpty(mListBean.getOrgPrincipal())) {
                    mOrgPrincipal = mListBean.getOrgPrincipal();
                }
                mBusinessUnitId = getArguments().getString("businessUnitId");
            }
        }
        mMap = new HashMap<>();
        getWareList();
    }

    private void getWareList() {
        // put overwrites the same two keys, so a refresh sends the current ids rather than piling
        // up entries.
        mMap.put("buId", mBusinessUnitId);
        mMap.put("orgId", mOrgId);
        httpPost("router/api?method=imAbstractObject.queryStockList&version=1.0.0", mMap, 0, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                try {
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            mCreateWareList = (ArrayList<CreateWareListBean>) JSON.parseArray(commonClass.getData().toString(), CreateWareListBean.class);
                            // An empty or null list shows the empty view and builds no header or
                            // footer, so the principal row and add footer are not shown.
                            if (mCreateWareList != null && mCreateWareList.size() > 0) {
                                mCreateWareAdapter = new CreateWareAdapter(mActivity, mCreateWareList);
                                // Header and footer are inflated again on every response, so a
                                // refresh replaces the whole merged adapter instead of updating
                                // it.
                                mVHead = LayoutInflater.from(mActivity).inflate(R.layout.edit_org_head, null);
                                mVBottom = LayoutInflater.from(mActivity).inflate(R.layout.ware_list_bottom, null);
                                mTvOrgName = (TextView) mVHead.findViewById(R.id.tv_org_name);
                                mTvOrgRuler = (TextView) mVHead.findViewById(R.id.tv_org_ruler);
                                mRlOrgRuler = (RelativeLayout) mVHead.findViewById(R.id.rl_org_ruler);
                                if (!TextUtils.isEmpty(mListBean.getOrgName())) {
                                    mTvOrgName.setText(String.format(mActivity.getString(R.string.resource_edit_ware_names), mListBean.getOrgName()));
                                }
                                if (!TextUtils.isEmpty(mListBean.getOrgPrincipalName())) {
                                    mTvOrgRuler.setText(mListBean.getOrgPrincipalName());
                                }
                                // Order matters: header at list position 0, stock rows next,
                                // footer last; onItemClick relies on this by subtracting one.
                                mMergeAdapter = new MergeAdapter();
                                mMergeAdapter.addView(mVHead);
                                mMergeAdapter.addAdapter(mCreateWareAdapter);
                                mMergeAdapter.addView(mVBottom);
                                mLvEditOrgDetail.setAdapter(mMergeAdapter);
                                // Header and footer take their own click listeners and are told
                                // apart by identity in onClick.
                                mVBottom.setOnClickListener(this);
                                mRlOrgRuler.setOnClickListener(this);
                            } else {
                                mLoadingView.setVisibility(View.VISIBLE);
                                mLoadingView.showEmptyView(false);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;

            //编辑组织结果返回
            case 1:
                try {
                    if ("0".equals(commonClass.getCode())) {
                        // Two pops remove this screen and the one beneath it before the success
                        // screen is pushed, so back from there skips both.
                        popFragment();
                        popFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("businessUnitId", mBusinessUnitId);
                        // Sent as a string; for example 3 loaded stocks gives "3", and a null list
                        // gives "0".
                        bundle.putString("listsize", "" + (mCreateWareList == null ? 0 : mCreateWareList.size()));
                        EditOrgSuccessFragment editOrgSuccessFragment = new EditOrgSuccessFragment();
                        editOrgSuccessFragment.setArguments(bundle);
                        pushFragment(editOrgSuccessFragment, true);

                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Footer tapped: open stock creation for this organization; note the key here is
        // "businessUnitUkid", not "businessUnitId".
        if (v == mVBottom) {
            Bundle bundle = new Bundle();
            bundle.putString("businessUnitUkid", mBusinessUnitId);
            bundle.putString("orgId", mOrgId);
            bundle.putString("from", "EditOrganizationDetailFragment");
            NewCreateWarehouseFragment newCreateWarehouseFragment = new NewCreateWarehouseFragment();
            newCreateWarehouseFragment.setArguments(bundle);
            pushFragment(newCreateWarehouseFragment, true);
        } else if (v == mRlOrgRuler) {
            // Dialog entries are passed in order, so position 0 is "choose self", 1 is "pick
            // contact" and 2 is dismiss.
            BottomDialogTools.showBottomDialogText(mActivity, true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    switch (position) {
                        case 0:
                            dialog.dismiss();
                            // Uses the stored name and user id of the signed-in person; only the
                            // label and mOrgPrincipal change until finish is tapped.
                            String personName = sp.getValue("sp_person_name");
                            mOrgPrincipal = sp.getValue("sp_user_id");
                            mTvOrgRuler.setText(personName);
                            break;

                        case 1:
                            dialog.dismiss();
                            // The picked contact comes back through the
                            // SelectWareRulerContractsEvent handler below, not as a return value.
                            pushFragment(new SelectWareRulerContactsFragment(), true);
                            break;

                        case 2:
                            dialog.dismiss();
                            break;
                    }

                }
            }, new BottomDialogBean(mActivity.getString(R.string.resource_choose_self)), new BottomDialogBean(mActivity.getString(R.string.resource_pass_tel))
                    , new BottomDialogBean(mActivity.getString(R.string.resource_dismiss)));
        }
    }

    /**
     * 选择负责人联系人
     *
     * @param selectWareRulerContractsEvent
     */
    public void onEventMainThread(SelectWareRulerContractsEvent selectWareRulerContractsEvent) {
        // Assumes the header was built (mTvOrgRuler set), which only happens after a non-empty
        // stock list was shown.
        mContactsBean = selectWareRulerContractsEvent.getContactsBean();
        mTvOrgRuler.setText(mContactsBean.getPersonName());
        mOrgPrincipal = mContactsBean.getFriendId();
    }


    /**
     * 创建仓库返回刷新
     *
     * @param createWareBackEvent
     */
    public void onEventMainThread(CreateWareBackEvent createWareBackEvent) {
        // Refreshes only when this fragment is on top of the stack, so the reload runs only while
        // this screen is the one showing.
        if (peekFragment() instanceof EditOrganizationDetailFragment) {
            getWareList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Bundle bundle = new Bundle();
        // Subtracts one for the header view at position 0; for example tapping position 2 opens
        // mCreateWareList.get(1).
        bundle.putString("ukid", mCreateWareList.get(position - 1).getAbstractObjectUkid());
        bundle.putString("from", "EditOrganizationDetailFragment");
        bundle.putString("businessUnitUkid", mBusinessUnitId);
        bundle.putString("orgId", mOrgId);
        bundle.putString("orgPrincipal", mOrgPrincipal);

        EditWareDetailFragment editWareDetailFragment = new EditWareDetailFragment();
        editWareDetailFragment.setArguments(bundle);
        pushFragment(editWareDetailFragment, true);

    }
}
