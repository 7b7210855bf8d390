/*
 * Lists the workers signed in under one obligationLaUkid and signs a chosen one out after a
 * confirm dialog. loadDatas reads the ids from the arguments, requestDatas fetches the list, and
 * onSuccess builds the adapter and its sign-out listener. A successful sign-out removes the row
 * locally and posts a LaborSignOutEvent tagged with this class's name. Events carrying another tag
 * reload the list, and the search button hands the current list to LaborsSignOutSearchFragment.
 */
package com.synelio.usercenter.fragment.labors_sign_in;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.labors_sign_in.SignOutLaborAdapter;
import com.synelio.usercenter.bean.labors_sign_in.SignOutLaborResponseBean;
import com.synelio.usercenter.eventbus_event.LaborSignOutEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签出人员页面
 */

public class LaborsSignOutListFragment extends BaseTitleFragment {

    private ListView mListView;

    /**
     * Null until the first list response arrives; it is the list the adapter shows and the one
     * passed to the search screen.
     */
    private List<SignOutLaborResponseBean> mLaborDetailsList;

    private SignOutLaborAdapter mAdapter;

    /**
     * The row whose sign-out was confirmed; signOut reads it and onSuccess removes it. Each
     * confirm overwrites it.
     */
    private SignOutLaborResponseBean mLaborDetailsBean;

    private String mObligationLaUkid;

    private String mDemanderBusinessId;

    /**
     * 获取签入人员
     */
    private static final int REQUEST_GET_SIGN_OUT_LIST = 0;
    /**
     * 签出人员
     */
    private static final int REQUEST_SIGN_OUT = 1;

    @Override
    public int getContentId() {
        return R.layout.fragment_labors_sign_out_list;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) findView(view, R.id.lv_content);
    }

    @Override
    protected void loadDatas() {
        // These ids come from the capture fragment's sign-out button.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mObligationLaUkid = bundle.getString("obligationLaUkid");
            mDemanderBusinessId = bundle.getString("demanderBusinessId");
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_sign_in_labors);
    }

    @Override
    public void searchClick() {
        LaborsSignOutSearchFragment laborsSignOutSearchFragment = new LaborsSignOutSearchFragment();
        Bundle bundle = new Bundle();
        // The current list goes to the search screen as a Serializable, so search works on the
        // rows already fetched.
        bundle.putSerializable("laborDetailsList", (Serializable) mLaborDetailsList);
        bundle.putString("demanderBusinessId", mDemanderBusinessId);
        laborsSignOutSearchFragment.setArguments(bundle);
        pushFragment(laborsSignOutSearchFragment, true);
    }

    public void onEventMainThread(LaborSignOutEvent event) {
        // This fragment's own tag is skipped because it has already updated its list locally; tags
        // from elsewhere, such as the search screen, trigger a reload.
        if (!"LaborsSignOutListFragment".equals(event.getMsg())) {
            getSignOutList();
        }
    }

    @Override
    public void requestDatas() {
        getSignOutList();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        switch (requestCode) {
            // 获取签出列表
            case REQUEST_GET_SIGN_OUT_LIST:
                // The data is parsed without checking the response code. An empty list shows the
                // empty view, and a non-empty one shows search and replaces the adapter.
                mLaborDetailsList = JSON.parseArray(commonClass.getData().toString(), SignOutLaborResponseBean.class);
                if (mLaborDetailsList != null) {
                    if (mLaborDetailsList.size() == 0) {
                        showEmptyView();
                    } else {
                        showSearch();
                        mAdapter = new SignOutLaborAdapter(mActivity, R.layout.item_sign_out_labor_details, mLaborDetailsList);
                        mListView.setAdapter(mAdapter);
                        mAdapter.setOnItemSignOUtListener(new SignOutLaborAdapter.OnItemSignOutListener() {
                            @Override
                            public void onItemSignOut(final SignOutLaborResponseBean laborDetailsBean) {
                                new CustomDialog.Builder(mActivity).setConfirmBtnText(mActivity.getString(R.string.res_sign_out_confirm))
                                        .setCancelBtnText(mActivity.getString(R.string.res_sign_out_cancel))
                                        .setTitle(mActivity.getString(R.string.res_sign_out_title))
                                        .setOnOutHide(true)
                                        .setContent(String.format(mActivity.getString(R.string.res_sign_out_content), laborDetailsBean.getPersonName()))
                                        .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                            @Override
                                            public void onConfirmClick(CustomDialog dialog, View v) {
                                                dialog.dismiss();
                                                // Saved before the request so that onSuccess knows
                                                // which row to remove.
                                                mLaborDetailsBean = laborDetailsBean;
                                                signOut();
                                            }
                                        }).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                    @Override
                                    public void onCancelClick(CustomDialog dialog, View v) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                            }
                        });
                    }
                }
                break;
            // 签出
            case REQUEST_SIGN_OUT:
                if ("0".equals(commonClass.getCode())) {
                    toast(R.string.res_sign_out_success);
                    // The confirmed row is removed from the shown list; when the last one goes,
                    // the empty view replaces the list.
                    mLaborDetailsList.remove(mLaborDetailsBean);
                    if (mLaborDetailsList.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showEmptyView();
                    }
                    // The tag lets this fragment ignore its own event while the capture screen
                    // refreshes its count.
                    EventBus.getDefault().post(new LaborSignOutEvent("LaborsSignOutListFragment"));
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取签出列表
     */
    private void getSignOutList() {
        // The reply is handled under REQUEST_GET_SIGN_OUT_LIST and rebuilds the list.
        Map<String, Object> map = new HashMap<>();
        map.put("obligationLaUkid", mObligationLaUkid);
        httpPost("router/api?method=" +
                "cmLabourSignService.getSignedInList&version=1.0.0", map, REQUEST_GET_SIGN_OUT_LIST, false, null);
    }

    /**
     * 签出
     */
    private void signOut() {
        // Sends the confirmed row's labourSignUkid and the demander business id; the reply is
        // handled under REQUEST_SIGN_OUT.
        Map<String, Object> map = new HashMap<>();
        map.put("labourSignUkid", mLaborDetailsBean.getLabourSignUkid());
        map.put("demanderBusinessId", mDemanderBusinessId);
        httpPost("router/api?method=" +
                "cmLabourSignService.signOutStaff&version=1.0.0", map, REQUEST_SIGN_OUT, true, null);
    }
}
