/*
 * Shows the invite-registration screen with three invite channels and a link to the list of people
 * already invited. Arguments read in loadDatas decide whether the invite is tied to an auth
 * process and which invited-list screen the link opens. Tapping a channel stores it in mInviteType
 * and posts a sendInvite request. onSuccess reads that same field to share to WeChat, open the SMS
 * composer with the returned text, or push the face-to-face screen with the parsed response.
 */
package com.synelio.usercenter.fragment.invite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.tools.ApkTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.SendInviteResponseBean;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/UserCenter/InviteRegisterFragment")
public class InviteRegisterFragment extends BaseTitleFragment implements View.OnClickListener {

    private LinearLayout mLlInviteWechat;
    private LinearLayout mLlInviteMsg;
    private LinearLayout mLlInviteF2f;
    private TextView mShowInvitedTxt;
    /**
     * Channel of the latest tap (1 WeChat, 2 SMS, 3 face-to-face). onSuccess reads it again when
     * the response arrives to choose how the response is used.
     */
    private int mInviteType;
    private String mAuthProcessId;

    /**
     * Request code passed to httpPost and matched in onSuccess; it is the only request this class
     * sends.
     */
    private static final int REQUEST_SEND_INVITE = 0;
    /**
     * Stays 0 unless the arguments carry an auth process id. A non-zero value makes onClick open
     * ShowInvitedFragment.
     */
    private int mInviteFrom = 0;
    private String mBusinessId;

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.invite_register);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        // An auth process id takes priority; the card-desk task is read only when that id is
        // missing or empty. Bundle.getInt returns 0 when "from" is absent, which keeps the default
        // list screen.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("key_auth_process_ukid"))) {
            mAuthProcessId = bundle.getString("key_auth_process_ukid");
            mInviteFrom = bundle.getInt("from");
        } else if (bundle != null && null != bundle.getSerializable("key_card_desk_function_details")) {
            // Only the task's business id is kept; it later becomes the userId argument of the
            // invited list.
            CardDeskFunctionResponseBean.TaskBean pTaskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            mBusinessId = pTaskBean.getBusinessId();
        }
    }

    @Override
    public void requestDatas() {
        mLlInviteWechat.setOnClickListener(this);
        mLlInviteMsg.setOnClickListener(this);
        mLlInviteF2f.setOnClickListener(this);
        mShowInvitedTxt.setOnClickListener(this);
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_invite_register;
    }

    @Override
    public void initView(View mainView) {
        mLlInviteWechat = (LinearLayout) findView(mainView, R.id.ll_invite_wechat);
        mLlInviteMsg = (LinearLayout) findView(mainView, R.id.ll_invite_msg);
        mLlInviteF2f = (LinearLayout) findView(mainView, R.id.ll_invite_f2f);
        mShowInvitedTxt = (TextView) findView(mainView, R.id.tv_show_invited);

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.ll_invite_wechat) {//邀请微信好友
            // WeChat is checked before any request is sent, so no invite is requested when it
            // cannot be shared.
            if (!ApkTools.isWeixinInstall(mActivity)) {
                toast(R.string.wechat_not_installed);
            } else {
                mInviteType = 1;
                sendInvite(mInviteType);
            }

        } else if (vId == R.id.ll_invite_msg) {//邀请短信
            mInviteType = 2;
            sendInvite(mInviteType);

        } else if (vId == R.id.ll_invite_f2f) {//当面邀请
            mInviteType = 3;
            sendInvite(mInviteType);

        } else if (vId == R.id.tv_show_invited) {//查看已邀请
            Bundle bundle = new Bundle();
            // Example: opened with from=2, this pushes ShowInvitedFragment carrying from=2. Opened
            // from the card desk, mInviteFrom is 0 and mBusinessId is passed as userId instead.
            if (mInviteFrom != 0) {
                bundle.putInt("from", mInviteFrom);
                ShowInvitedFragment showInvitedFragment = new ShowInvitedFragment();
                showInvitedFragment.setArguments(bundle);
                pushFragment(showInvitedFragment);
            } else {
                bundle.putString("userId", mBusinessId);
                ShowInviteRegisterFragmentNew showInviteFragment = new ShowInviteRegisterFragmentNew();
                showInviteFragment.setArguments(bundle);
                pushFragment(showInviteFragment, true);
            }



        }
    }

    private void sendInvite(int inviteType) {
        Map<String, String> map = new HashMap<>();

        // Example: auth process id "p1" with an SMS tap sends authProcessId=p1, authType=30,
        // inviteType=2. Without an id, only authType=10 and inviteType are sent.
        if (!TextUtils.isEmpty(mAuthProcessId)) {
            map.put("authProcessId", mAuthProcessId);
            map.put("authType", "30");
        } else {
            map.put("authType", "10");
        }
        map.put("inviteType", inviteType + "");
        httpPost("router/api?method=usercenter.user.sendInvite&version=1.0.0", map, REQUEST_SEND_INVITE, true, null);

    }


    @Override
    public void onSuccess(CommonClass data, int requestType) {
        switch (requestType) {
            case REQUEST_SEND_INVITE:
                try {
                    // Only code "0" counts as success. Any other code shows the server message, or
                    // nothing if the message is empty.
                    if (data != null && "0".equals(data.getCode())) {
                        if (data.getData() != null) {
                            // The payload is turned back into text and parsed into the response
                            // bean. A parse error falls into the catch below.
                            SendInviteResponseBean responseBean = JSON.parseObject(data.getData().toString(), SendInviteResponseBean.class);
                            if (responseBean != null) {
                                if (mInviteType == 1) {      //微信
                                    Common.getInstance().shareWeixinFriend(mActivity, getString(R.string.invite_register), getString(R.string.invite_register_account), responseBean.getImageUrl(), responseBean.getInviteUrl());
                                } else if (mInviteType == 2) {       //短信
                                    // An smsto: URI with no number opens the composer with only
                                    // the body filled, so the user picks the recipient. If no app
                                    // handles it, startActivity throws and the catch shows the
                                    // failure toast.
                                    Uri smsToUri = Uri.parse("smsto:");
                                    Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);     //发短信
                                    intent.putExtra("sms_body", responseBean.getSmsContent()); // 消息内容
                                    startActivity(intent);
                                } else if (mInviteType == 3) {       //当面
                                    InviteRegisterF2FFragment inviteF2Ffragment = new InviteRegisterF2FFragment();
                                    Bundle bd = new Bundle();
                                    // The face-to-face screen receives the whole response bean
                                    // under this key.
                                    bd.putSerializable("key_register_send_invite", responseBean);
                                    inviteF2Ffragment.setArguments(bd);
                                    pushFragment(inviteF2Ffragment, true);
                                }
                            }
                        }
                    } else {
                        if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                            toast(data.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Any parse or launch failure is logged and shown to the user.
                    LogUtils.showErrLog(e.toString());
                    toast(getString(R.string.res_send_order_failed));
                }
                break;
        }
    }
}
