/*
 * Handles taps in the add-friends invite grid through a two-step exchange with the server. A tap
 * stores the chosen invite in mInviteDetailsBean and sends checkInvite with request id 0; on
 * success the reply's message appears in a confirm dialog, and confirming sends
 * pushInviteAndCreateTask with id 1 for the invite stored at that moment. Both requests build the
 * same parameters from this fragment's arguments (relationType, buId, taskTypeUkid) plus the
 * invitee id. Both replies arrive in the single onResponseListener, which tells them apart by that
 * id.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.InviteInfoResponseBean;
import com.synelio.usercenter.fragment.invite.InviteDetailsFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BRAddFriendsListFragment extends InviteDetailsFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void adapterListener(final List<InviteInfoResponseBean.InviteDetailsBean> inviteDetailList) {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Kept in a field because the confirm dialog's callback, which runs later,
                    // reads the invitee from it.
                    mInviteDetailsBean = inviteDetailList.get(position);
                    checkInvite(mInviteDetailsBean.getInviteeId());
            }
        });
    }

    private void checkInvite(String inviteeId){
        // The relationType argument is sent under the key inviteType.
        Map<String ,Object> map = new HashMap<>();
        map.put("inviteType",getArguments().getString("relationType"));
        map.put("buId",getArguments().getString("buId"));
        map.put("invitedUserId",inviteeId);
        map.put("taskTypeUkid",getArguments().getString("taskTypeUkid"));
        final String url = "router/api?method=businessRelation.checkInvite&version=1.0.0";
        // Id 0 routes the reply to the checkInvite branch of onResponseListener, and the progress
        // dialog opened next is closed in onFinish.
        NoHttpUtils.httpPost(url, map, onResponseListener, 0);
        showProgressDialog();
    }

    private void pushInviteAndCreateTask(String inviteeId){
        Map<String ,Object> map = new HashMap<>();
        map.put("inviteType",getArguments().getString("relationType"));
        map.put("buId",getArguments().getString("buId"));
        map.put("invitedUserId",inviteeId);
        map.put("taskTypeUkid",getArguments().getString("taskTypeUkid"));
        final String url = "router/api?method=businessRelation.pushInviteAndCreateTask&version=1.0.0";
        // Id 1 routes the reply to the branch that only toasts the outcome.
        NoHttpUtils.httpPost(url, map, onResponseListener, 1);
        showProgressDialog();
    }

    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass response, int what) {
            switch (what) {
                // The progress dialog is dismissed here before any dialog opens, and onFinish
                // dismisses it again.
                case 0:
                    dismissProgressDialog();
                    if (TextUtils.equals("0", response.getCode())) {
                        // Code 0 with no data shows nothing. With data, its text is parsed as JSON
                        // and its msg field becomes the dialog body.
                        if (response.getData() != null) {
                            JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                            DialogTools.getInstance().showTCDialog(getActivity(),
                                    getString(R.string.user_br_hint),
                                    jsonObject.getString("msg"),
                                    getString(R.string.user_br_send_add),
                                    getString(R.string.quit),
                                    new DialogTools.ConfirmListener() {
                                        @Override
                                        public void setConfirmListener(Dialog dialog, View view, String result) {
                                            // Sends the second request for whichever invite was
                                            // tapped last, then closes the dialog.
                                            pushInviteAndCreateTask(mInviteDetailsBean.getInviteeId());
                                            dialog.dismiss();
                                        }
                                    }, new DialogTools.DismissListener() {
                                        @Override
                                        public void setDismissListener(Dialog dialog, View view) {
                                            dialog.dismiss();
                                        }
                                    }
                            );
                        }
                    } else if (TextUtils.equals("221003", response.getCode())) {
                        DialogTools.getInstance().showCustomWarning(getActivity(),
                                getString(R.string.user_br_hint),
                                response.getMsg(),
                                getString(R.string.user_br_i_know),
                                true,
                                new DialogTools.ConfirmListener() {
                                    @Override
                                    public void setConfirmListener(Dialog dialog, View view, String result) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        ToastUtils.showToastAtTop(response.getMsg());
                    }

                    break;
                case 1:
                    // Code 0 toasts a fixed success string, and the list is not reloaded here.
                    if (TextUtils.equals("0", response.getCode())) {
                        ToastUtils.showToastAtTop(getString(R.string.user_br_send_invite_success));
                    } else {
                        ToastUtils.showToastAtTop(response.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Failures are logged and shown to the user, and onFinish still dismisses the progress dialog.
            Log.d("ContentValues",result);
            ToastUtils.showToastAtTop(result);
        }

        @Override
        public void onFinish(int what) {
            // Closes the progress dialog opened by either request.
            dismissProgressDialog();
        }
    };

    @Override
    public void setTitle() {
        // Sets the add-friends title only while this fragment is on top.
        if (peekFragment() instanceof BRAddFriendsListFragment) {
            mActivity.setTitle(getString(R.string.user_br_add_friends));
        }
    }
}
