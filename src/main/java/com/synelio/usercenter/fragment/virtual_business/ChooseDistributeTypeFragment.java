/*
 * Lets the user choose how to hand out a business authorization: a face-to-face QR screen, a
 * contact picker, an employee picker, an SMS or WeChat invitation, or assigning it to themselves
 * after a confirmation dialog. loadDatas reads the ids from the argument bundle, and reads
 * processUkid and qrCode from the JSON string under "data". Those values are then forwarded to the
 * child fragments or posted to the server. Both network requests report back through onSuccess,
 * which tells them apart by request code. For invites, sendInvite first records mInviteType so the
 * reply knows whether to share to WeChat or open the SMS composer.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.SendInviteResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 隐里业务分配选择分配方式
 */
public class ChooseDistributeTypeFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * One clickable row per distribution option; onClick tells them apart by view id, not by these
     * fields.
     */
    private LinearLayout mF2fLayout;
    private LinearLayout mContactLayout;
    private LinearLayout mSmsLayout;
    private LinearLayout mEmployeeLayout;
    private LinearLayout mWechatLayout;
    private TextView mOwnTxt;
    /**
     * Copied from the argument bundle in loadDatas; all stay null when the fragment has no
     * arguments.
     */
    private String mBusinessId;
    /**
     * Taken from the "processUkid" key of the JSON in the "data" argument. It is sent as
     * authProcessId for invites and as processId for self-assignment, and passed on to the
     * face-to-face and employee screens.
     */
    private String mProcessUkid;
    private String mBeBusinessUnitId;
    private String mData;
    /**
     * Comes from the same JSON; only the face-to-face screen receives it.
     */
    private String mQrCode;
    /**
     * Passed as the request code to httpPost and matched in onSuccess to route each reply.
     */
    private static final int REQUEST_SEND_INVITE = 0;
    private static final int REQUEST_PERMISSION_DISTRIBUTE = 1;
    /**
     * Written by sendInvite just before posting and read when the REQUEST_SEND_INVITE reply
     * arrives: 1 shares to WeChat, 2 opens SMS.
     */
    private int mInviteType;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_distribute_type;
    }

    @Override
    public void initView(View view) {
        mF2fLayout = findView(view, R.id.ll_f2f);
        mContactLayout = findView(view, R.id.ll_contact);
        mSmsLayout = findView(view, R.id.ll_sms);
        mEmployeeLayout = findView(view, R.id.ll_employee);
        mWechatLayout = findView(view, R.id.ll_wechat);
        mOwnTxt = findView(view, R.id.tv_own);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBeBusinessUnitId = bundle.getString("beBusinessUnitId");
            mBusinessId = bundle.getString("businessId");
            mData = bundle.getString("data");
            // JSON.parse returns Object, so the cast expects "data" to hold a JSON object; when
            // the result is null, processUkid and qrCode stay null.
            JSONObject jsonObject = (JSONObject) JSON.parse(mData);
            if (jsonObject != null) {
                mProcessUkid = jsonObject.getString("processUkid");
                mQrCode = jsonObject.getString("qrCode");
            }
        }
        // All six rows share this fragment as their listener; onClick dispatches on the clicked
        // view's id.
        mF2fLayout.setOnClickListener(this);
        mContactLayout.setOnClickListener(this);
        mSmsLayout.setOnClickListener(this);
        mEmployeeLayout.setOnClickListener(this);
        mWechatLayout.setOnClickListener(this);
        mOwnTxt.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_choose_distribute_type);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_SEND_INVITE:
                // A reply with no data, or data that parses to null, does nothing here: no share,
                // no SMS and no toast.
                if (commonClass.getData() != null) {
                    SendInviteResponseBean sendInviteResponseBean = JSON.parseObject(commonClass.getData().toString(), SendInviteResponseBean.class);
                    if (sendInviteResponseBean != null) {
                        if (mInviteType == 1) {
                            // The image and invite link come from the server reply; the title and
                            // text are local string resources.
                            Common.getInstance().shareWeixinFriend(mActivity, getString(R.string.invite_register),
                                    getString(R.string.invite_register_account), sendInviteResponseBean.getImageUrl(), sendInviteResponseBean.getInviteUrl());
                        } else if (mInviteType == 2) {
                            // "smsto:" has no number, so the composer opens without a recipient
                            // and with the server's smsContent prefilled as the body.
                            Uri uri = Uri.parse("smsto:");
                            // 创建Intent意图
                            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                            intent.putExtra("sms_body", sendInviteResponseBean.getSmsContent());// 短信的内容
                            startActivity(intent); // 启动手机的发信息的服务
                        } else {
                            // Any invite type other than 1 or 2 only shows the server message.
                            toast(commonClass.getMsg());
                        }
                    }
                }
                break;
            case REQUEST_PERMISSION_DISTRIBUTE:
                // "0" is the only code treated as success; any other code shows the server message
                // and stays on this screen.
                if ("0".equals(commonClass.getCode())) {
                    pushFragment(new DistributeResultFragment(), true);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_f2f) {
            DistributeF2FFragment distributeF2FFragment = new DistributeF2FFragment();
            Bundle bundleF = new Bundle();
            // The face-to-face screen gets a fresh bundle holding just these two values.
            bundleF.putString("processUkid", mProcessUkid);
            bundleF.putString("qrCode", mQrCode);
            distributeF2FFragment.setArguments(bundleF);
            pushFragment(distributeF2FFragment, true);
        } else if (id == R.id.ll_contact) {
            ChooseContactFragment chooseContactFragment = new ChooseContactFragment();
            // The contact picker receives this fragment's own argument bundle unchanged, including
            // "data".
            chooseContactFragment.setArguments(getArguments());
            pushFragment(chooseContactFragment, true);
        } else if (id == R.id.ll_sms) {
            sendInvite(2);
        } else if (id == R.id.ll_employee) {
            ChooseEmployeeFragment chooseEmployeeFragment = new ChooseEmployeeFragment();
            Bundle bundleE = new Bundle();
            bundleE.putString("beBusinessUnitId", mBeBusinessUnitId);
            bundleE.putString("businessId", mBusinessId);
            bundleE.putString("processUkid", mProcessUkid);
            // With "distribute", a tap on an employee in ChooseEmployeeFragment grants the
            // permission straight away instead of opening the revoke list.
            bundleE.putString("chooseType", "distribute");
            chooseEmployeeFragment.setArguments(bundleE);
            pushFragment(chooseEmployeeFragment, true);
        } else if (id == R.id.ll_wechat) {
            sendInvite(1);
        } else if (id == R.id.tv_own) {
            // Self-assignment needs confirmation: only the confirm button calls
            // distributePermission, and cancel just closes the dialog.
            new CustomDialog.Builder(mActivity).setConfirmBtnText(mActivity.getString(R.string.user_center_virtual_business_type_confirm))
                    .setCancelBtnText(mActivity.getString(R.string.user_center_virtual_business_type_cancel))
                    .setTitle(mActivity.getString(R.string.user_center_virtual_business_type_title))
                    .setOnOutHide(true).setContent(mActivity.getString(R.string.user_center_virtual_business_type_content))
                    .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                            distributePermission();
                        }
                    }).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                @Override
                public void onCancelClick(CustomDialog dialog, View view) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    /**
     * The type is sent as text, so sendInvite(2) posts inviteType "2" with authType fixed at "30".
     * The reply arrives under REQUEST_SEND_INVITE.
     */
    private void sendInvite(int inviteType) {
        mInviteType = inviteType;
        Map<String, String> map = new HashMap<>();
        map.put("authProcessId", mProcessUkid);
        map.put("authType", "30");
        map.put("inviteType", inviteType + "");
        httpPost("router/api?method=usercenter.user.sendInvite&version=1.0.0", map, REQUEST_SEND_INVITE, true, null);
    }

    /**
     * Builds an "AWARD" b2bAuth request whose beUserIds list holds one entry, the id stored under
     * "sp_user_id". Apart from that id, the body matches
     * ChooseEmployeeFragment.distributePermission.
     */
    private void distributePermission() {
        Map<String, Object> map = new HashMap<>();
        map.put("beBusinessId", mBeBusinessUnitId);
        List<String> beUserIds = new ArrayList<>();
        beUserIds.add(sp.getValue("sp_user_id"));
        map.put("beUserIds", beUserIds);
        map.put("businessId", mBusinessId);
        map.put("checkScan", true);
        map.put("operationType", "AWARD");
        map.put("processId", mProcessUkid);
        map.put("taskType", Common.getInstance().getOperationType());
        httpPost("router/api?method=unified.b2bAuth&version=1.0.0", map, REQUEST_PERMISSION_DISTRIBUTE, true, null);
    }
}
