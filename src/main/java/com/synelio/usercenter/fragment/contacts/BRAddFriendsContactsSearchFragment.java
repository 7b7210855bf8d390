/*
 * Runs the same two-step invite as the contact list, but over search results. Picking a result
 * stores it and posts checkInvite with tag 0. A 0 code with data opens a dialog with the server's
 * message, and confirming it posts pushInviteAndCreateTask with tag 1. Request parameters come
 * from this fragment's own arguments, and one onResponseListener handles both replies by tag.
 */
package com.synelio.usercenter.fragment.contacts;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.BaseContactsSearchFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;

import java.util.HashMap;
import java.util.Map;

public class BRAddFriendsContactsSearchFragment extends BaseContactsSearchFragment {
    /**
     * Result last picked. The dialog's confirm reads it when pressed, so the invite targets the
     * most recent pick.
     */
    ContactsBean mContactsBean;

    /**
     * 点击好友
     *
     * @param position  位置
     * @param view      item视图
     * @param mecontact 好友数据
     */
    @Override
    public void onRadioItemClick(int position, View view, ContactsBean mecontact) {
        super.onRadioItemClick(position, view, mecontact);
        mContactsBean = mecontact;
        checkInvite(mContactsBean.getFriendId());
    }


    /**
     * 校验邀请关系，是否是好友，创建任务
     *
     * @param inviteeId 被邀请人id
     */
    private void checkInvite(String inviteeId) {
        Map<String, Object> params = new HashMap<>();
        // Reads relationType from this fragment's arguments and sends it as inviteType, alongside
        // buId, the invitee and taskTypeUkid.
        params.put("inviteType", getArguments().getString("relationType"));
        params.put("buId", getArguments().getString("buId"));
        params.put("invitedUserId", inviteeId);
        params.put("taskTypeUkid", getArguments().getString("taskTypeUkid"));
        NoHttpUtils.httpPost("router/api?method=businessRelation.checkInvite&version=1.0.0", params, onResponseListener, 0);
        // Progress is shown after posting; onFinish closes it, and case 0 also closes it before
        // any dialog opens.
        showProgressDialog();
    }


    /**
     * 发送好友邀请，创建任务
     *
     * @param inviteeId 被邀请人id
     */
    private void pushInviteAndCreateTask(String inviteeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("inviteType", getArguments().getString("relationType"));
        params.put("buId", getArguments().getString("buId"));
        params.put("invitedUserId", inviteeId);
        params.put("taskTypeUkid", getArguments().getString("taskTypeUkid"));
        NoHttpUtils.httpPost("router/api?method=businessRelation.pushInviteAndCreateTask&version=1.0.0", params, onResponseListener, 1);
        showProgressDialog();
    }

    //  网络请求监听回调
    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int tag) {
            switch (tag) {
                //校验邀请关系
                case 0:
                    dismissProgressDialog();
                    // Code 0 with data opens a dialog with the msg field of the data; code 0 with
                    // null data shows nothing.
                    if (TextUtils.equals("0", commonClass.getCode())) { //状态为可操作
                        if (commonClass.getData() != null) {
                            JSONObject jsonObject = JSON.parseObject(commonClass.getData().toString());
                            DialogTools.getInstance().showTCDialog(getActivity(), getString(R.string.user_br_hint)
                                    , jsonObject.getString("msg"), getString(R.string.user_br_send_add), getString(R.string.quit), new DialogTools.ConfirmListener() {
                                        @Override
                                        public void setConfirmListener(Dialog dialog, View view, String content) {
                                            // Confirm posts the invite for the stored result, then
                                            // closes the dialog; quit only closes it.
                                            pushInviteAndCreateTask(mContactsBean.getFriendId());
                                            dialog.dismiss();
                                        }
                                    }, new DialogTools.DismissListener() {
                                        @Override
                                        public void setDismissListener(Dialog dialog, View view) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    } else {  //不允许操作，提示
                        // Code 221003 gets a warning dialog with the server message; any other
                        // non-zero code becomes a top toast.
                        if (TextUtils.equals("221003", commonClass.getCode())) {
                            DialogTools.getInstance().showCustomWarning(getActivity(), getString(R.string.user_br_hint), commonClass.getMsg(), getString(R.string.user_br_i_know), true, new DialogTools.ConfirmListener() {
                                @Override
                                public void setConfirmListener(Dialog dialog, View view, String content) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            ToastUtils.showToastAtTop(commonClass.getMsg());
                        }
                    }
                    break;
                //发送邀请创建任务
                case 1:
                    // Only reports the outcome: a fixed success string, or the server message on
                    // failure.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        ToastUtils.showToastAtTop(getString(R.string.user_br_send_invite_success));
                    } else {
                        ToastUtils.showToastAtTop(commonClass.getMsg());
                    }
                    break;
            }
        }

        // Failures are logged and shown as a toast.
        @Override
        public void onFailed(String result, int tag) {
            Log.d("ContentValues", result);
            ToastUtils.showToastAtTop(result);
        }

        @Override
        public void onFinish(int what) {
            // Closes the progress dialog for either tag; for tag 1 this is the only place it is
            // closed.
            dismissProgressDialog();
        }

    };

}
