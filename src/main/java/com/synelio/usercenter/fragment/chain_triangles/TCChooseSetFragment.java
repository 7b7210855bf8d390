/*
 * Lets the user choose how an administrator or supervisor is appointed for a business: through an
 * invite delivered by WeChat, SMS or the TCF2FFragment screen, by picking from contacts, or by
 * appointing themselves. requestDatas binds the views and listeners and then reads the arguments.
 * The invite clicks set inviteType and call sendInvite. The shared response listener then reads
 * that field together with authType to decide how the returned invite is delivered. The contacts
 * and self options navigate directly without a request.
 */
package com.synelio.usercenter.fragment.chain_triangles;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ApkTools;
import com.synelio.common.tools.DialogTools;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.chain_triangles.SendInviteBean;
import com.synelio.usercenter.constant.UserCenterConstant;
import com.synelio.usercenter.fragment.contacts.TCContactsFragment;

import java.util.HashMap;
import java.util.Map;

/*
* 类描述：选择成为治理人的方式
* */
public class TCChooseSetFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private LinearLayout mF2fLl;
    private LinearLayout mMsgLl;
    private LinearLayout mAddressBookLl;
    private LinearLayout mWechatLl;
    private TextView mChooseMeTv;
    /**
     * buId, authType, from, buName, creatorName and isShowMe are all copied from the fragment
     * arguments in initData.
     */
    private String buId;
    private int authType;
    private int from;
    private String buName;
    private String creatorName;
    /**
     * Written by each invite click before sendInvite and read back when the response arrives, so
     * it selects the delivery for the latest request.
     */
    int inviteType;
    /**
     * Bundle.getBoolean returns false for a missing key, so the self option is hidden unless it is
     * requested.
     */
    private Boolean isShowMe;

    /**
     * authType 20 maps to "regulator"; any other value, including 21, is treated as supervisor.
     */
    final int CODE_ADMINISTRATOR = 20;
    final int CODE_SUPERVISOR = 21;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.fragment_tc_choose_set, null);
        return mView;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof TCChooseSetFragment) {
            mActivity.setTitle(getString(R.string.choose_set));
        }
    }

    @Override
    public void requestDatas() {
        // initView must precede initData, which toggles mChooseMeTv, and initEvent needs the bound
        // views.
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        buId = getArguments().getString("buId");
        authType = getArguments().getInt("authType");
        from = getArguments().getInt("from");
        buName = getArguments().getString("buName");
        creatorName = getArguments().getString("creatorName");
        isShowMe = getArguments().getBoolean("isShowMe");
        if (isShowMe) {
            mChooseMeTv.setVisibility(View.VISIBLE);
        } else {
            mChooseMeTv.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mF2fLl = (LinearLayout) mView.findViewById(R.id.f2f_ll);
        mMsgLl = (LinearLayout) mView.findViewById(R.id.msg_ll);
        mAddressBookLl = (LinearLayout) mView.findViewById(R.id.address_book_ll);
        mWechatLl = (LinearLayout) mView.findViewById(R.id.wechat_ll);
        mChooseMeTv = (TextView) mView.findViewById(R.id.choose_me_tv);
    }

    private void initEvent() {
        mF2fLl.setOnClickListener(this);
        mMsgLl.setOnClickListener(this);
        mAddressBookLl.setOnClickListener(this);
        mWechatLl.setOnClickListener(this);
        mChooseMeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.f2f_ll) {
            // The fast-click guard keeps a double tap from sending two invite requests.
            if (Common.getInstance().isNotFastClick()) {
                // Type 3: a successful response opens TCF2FFragment with the returned invite code
                // and URL.
                inviteType = 3;
                sendInvite();
            }
        } else if (id == R.id.msg_ll) {
            if (Common.getInstance().isNotFastClick()) {
                // Type 2: a successful response opens the SMS composer with the returned text.
                inviteType = 2;
                sendInvite();
            }
        } else if (id == R.id.address_book_ll) {
            if (Common.getInstance().isNotFastClick()) {
                TCContactsFragment contactsFragment = new TCContactsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("buId", buId);
                // The contacts screen gets the role as a string rather than the numeric authType.
                bundle.putString("manageType", authType == CODE_ADMINISTRATOR ? "regulator" : "supervisor");
                bundle.putInt("from", from);
                contactsFragment.setArguments(bundle);
                pushFragment(contactsFragment, true);
            }
        } else if (id == R.id.wechat_ll) {
            // The invite is requested only when WeChat is installed; type 1 shares the result to a
            // WeChat friend.
            if (!ApkTools.isWeixinInstall(mActivity)) {
                toast(R.string.wechat_not_installed);
            } else {
                inviteType = 1;
                sendInvite();
            }
        } else if (id == R.id.choose_me_tv) {
            // Both branches differ only in the confirmation message. Confirming pushes
            // TCSuccessFragment marked TYPE_ONESELF, without any invite request.
            if (authType == CODE_ADMINISTRATOR) {
                DialogTools.getInstance().showTCDialog(getActivity(), getString(R.string.sure_set),
                        getString(R.string.choose_me_msg_regulator), getString(R.string.set), getString(R.string.un_set),
                        new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String s) {
                                TCSuccessFragment tcSuccessFragment = new TCSuccessFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", UserCenterConstant.TYPE_ONESELF);
                                // "from" is stored as a Serializable Integer, defaulting to 0,
                                // rather than with putInt.
                                bundle.putSerializable("from", getArguments().getInt("from", 0));
                                bundle.putString("manageType", authType == CODE_ADMINISTRATOR ? "regulator" : "supervisor");
                                bundle.putString("buId", getArguments().getString("buId"));
                                tcSuccessFragment.setArguments(bundle);
                                ((BaseCardDeskActivity) getActivity()).pushFragment(tcSuccessFragment);
                                dialog.dismiss();
                            }
                        }, new DialogTools.DismissListener() {
                            @Override
                            public void setDismissListener(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
            } else {
                DialogTools.getInstance().showTCDialog(getActivity(), getString(R.string.sure_set),
                        getString(R.string.choose_me_msg_supervisor), getString(R.string.set), getString(R.string.un_set),
                        new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String s) {
                                TCSuccessFragment tcSuccessFragment = new TCSuccessFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", UserCenterConstant.TYPE_ONESELF);
                                bundle.putSerializable("from", getArguments().getInt("from", 0));
                                bundle.putString("manageType", authType == CODE_ADMINISTRATOR ? "regulator" : "supervisor");
                                bundle.putString("buId", getArguments().getString("buId"));
                                tcSuccessFragment.setArguments(bundle);
                                ((BaseCardDeskActivity) getActivity()).pushFragment(tcSuccessFragment);
                                dialog.dismiss();
                            }
                        }, new DialogTools.DismissListener() {
                            @Override
                            public void setDismissListener(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * Request code 0 is the only code the response listener handles.
     */
    private void sendInvite() {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("authType", authType);
        bodyParams.put("buId", buId);
        bodyParams.put("inviteType", inviteType);
        NoHttpUtils.httpPost("router/api?method=usercenter.user.sendInvite&version=1.0.0", bodyParams,
                onResponseListener, 0);
        // The progress dialog is closed in onFinish, whether the request succeeds or fails.
        showProgressDialog();
    }


    private void sendSMS(String smsto, String smsBody) {
        // The recipient goes into the smsto URI; ACTION_SENDTO then opens a messaging app with the
        // body prefilled through the sms_body extra.
        Uri smsToUri = Uri.parse("smsto:" + smsto);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        startActivity(intent);
    }


    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass bean, int responseCode) {
            switch (responseCode) {
                case 0:
                    // Responses whose code is not "0" are ignored, apart from closing the progress
                    // dialog.
                    if (TextUtils.equals("0", (bean.getCode()))) {
                        // The data payload is re-serialised to a string and parsed with fastjson
                        // into SendInviteBean.
                        SendInviteBean sendInviteBean = JSONObject.parseObject(bean.getData().toString(), SendInviteBean.class);
                        if (inviteType == 1) {
                            String typeName;
                            if (authType == CODE_ADMINISTRATOR) {
                                typeName = getString(R.string.administrator);
                            } else {
                                typeName = getString(R.string.supervisor);
                            }
                            // The share title is the invitation text plus the role name, and the
                            // description joins buName, creatorName and the role. The bean's image
                            // and invite URLs are attached.
                            Common.getInstance().
                                    shareWeixinFriend(getActivity(),
                                            getString(R.string.invitation_appointed) + typeName,
                                            buName + getString(R.string.the)
                                                    + creatorName + getResources().getString(R.string.will) + typeName + getResources().getString(R.string.give_you),
                                            sendInviteBean.getImageUrl(),
                                            sendInviteBean.getInviteUrl());
                        } else if (inviteType == 2) {
                            sendSMS("", sendInviteBean.getSmsContent());
                        } else if (inviteType == 3) {
                            TCF2FFragment tcf2FFragment = new TCF2FFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("inviteCode", sendInviteBean.getInviteCode());
                            bundle.putString("inviteUrl", sendInviteBean.getInviteUrl());
                            // The face-to-face screen receives both the role string and the
                            // numeric authType, plus the original "from".
                            bundle.putString("manageType", authType == CODE_ADMINISTRATOR ? "regulator" : "supervisor");
                            bundle.putInt("authType", authType);
                            bundle.putInt("from", from);
                            tcf2FFragment.setArguments(bundle);
                            pushFragment(tcf2FFragment);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String result, int responseCode) {
            // A failed invite request is only logged; the user sees no message.
            Log.d("ContentValues", result);
        }

        @Override
        public void onFinish(int responseCode) {
            dismissProgressDialog();
        }
    };
}
