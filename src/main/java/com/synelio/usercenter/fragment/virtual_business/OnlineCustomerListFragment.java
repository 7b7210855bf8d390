/*
 * Contact picker for inviting an online user as a CUSTOMER of the current business unit. Picking a
 * contact in the base BaseContactsFragment list stores it and posts checkInvite. When the server
 * answers with code "0" and data, its message is shown in a confirm dialog, and confirming posts
 * pushInviteAndCreateTask for the same contact. Both requests share mContactsBean, mBusinessId and
 * mTaskTypeUkid, which are read from the task bean in the arguments during initView.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.BaseContactsFragment;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.usercenter.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 线上客户
 */
public class OnlineCustomerListFragment extends BaseContactsFragment {
    /**
     * Request codes that onSuccess uses to tell the check response from the invite response.
     */
    private static final int REQUEST_CHECK_INVITE = 0;
    private static final int REQUEST_INVITE_AND_CREATE_TASK = 1;

    private String mBusinessId;
    private String mTaskTypeUkid;
    /**
     * Set on each pick and read again after the dialog is confirmed, so picking another contact
     * before confirming changes who is invited.
     */
    private ContactsBean mContactsBean;

    @Override
    public void initView(View mainView) {
        super.initView(mainView);
        setType(2);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing argument or task bean leaves the business id and task type null, and both
            // requests then send null for them.
            CardDeskFunctionResponseBean.TaskBean mTaskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (mTaskBean != null) {
                mBusinessId = mTaskBean.getBusinessId();
                mTaskTypeUkid = mTaskBean.getTaskTypeUkid();
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_add_customer);
    }

    @Override
    public void onRadioItemClickListener(int headerPosition, View view, ContactsBean personBean) {
        mContactsBean = personBean;
        checkInvite();
    }

    @Override
    public void onSuccess(CommonClass msg, int requestCount) {
        // The base class handles the response first; the switch below only reacts to this
        // fragment's two request codes.
        super.onSuccess(msg, requestCount);
        switch (requestCount) {
            case REQUEST_CHECK_INVITE:
                if ("0".equals(msg.getCode())) {
                    // Code "0" with null data shows neither a dialog nor a toast, so the user sees
                    // nothing.
                    if (msg.getData() != null) {
                        JSONObject object = JSON.parseObject(msg.getData().toString());
                        // The dialog body is the server's "msg" field from the data object rather
                        // than a local string.
                        String content = object.getString("msg");
                        new CustomDialog.Builder(mActivity)
                                .setConfirmBtnText(mActivity.getString(R.string.user_center_virtual_business_add_supplier_confirm))
                                .setCancelBtnText(mActivity.getString(R.string.user_center_virtual_business_add_supplier_cancel))
                                .setTitle(mActivity.getString(R.string.user_center_virtual_business_add_supplier_title))
                                .setOnOutHide(true)
                                .setContent(content)
                                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick(CustomDialog dialog, View confirmButton) {
                                        dialog.dismiss();
                                        addCustomer();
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
                } else {
                    // Any non-"0" code from the check shows the server's message, and the invite
                    // is not sent.
                    toast(msg.getMsg());
                }
                break;
            case REQUEST_INVITE_AND_CREATE_TASK:
                if ("0".equals(msg.getCode())) {
                    toast(R.string.user_center_virtual_business_invite_success);
                } else {
                    toast(msg.getMsg());
                }
                break;
            default:
                break;
        }
    }

    private void checkInvite() {
        Map<String, String> map = new HashMap<>();
        map.put("buId", mBusinessId);
        map.put("inviteType", "CUSTOMER");
        // The contact's friend id is the invited user; mContactsBean must already be set by a
        // pick, since this line reads it directly.
        map.put("invitedUserId", mContactsBean.getFriendId());
        map.put("taskTypeUkid", mTaskTypeUkid);
        httpPost("router/api?method=businessRelation.checkInvite&version=1.0.0", map, REQUEST_CHECK_INVITE, true, null);
    }

    /**
     * Sends the same four parameters as checkInvite, only to pushInviteAndCreateTask, so what the
     * user confirmed is exactly what gets sent.
     */
    private void addCustomer() {
        Map<String, String> map = new HashMap<>();
        map.put("buId", mBusinessId);
        map.put("inviteType", "CUSTOMER");
        map.put("invitedUserId", mContactsBean.getFriendId());
        map.put("taskTypeUkid", mTaskTypeUkid);
        httpPost("router/api?method=businessRelation.pushInviteAndCreateTask&version=1.0.0", map, REQUEST_INVITE_AND_CREATE_TASK, true, null);
    }
}
