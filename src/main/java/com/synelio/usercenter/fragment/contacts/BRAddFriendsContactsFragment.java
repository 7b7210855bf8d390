/*
 * Lets the user pick a contact and invite them into a business relation in two server calls.
 * Picking a contact stores it in mContactsBean and posts businessRelation.checkInvite with tag 0.
 * A 0 code with data shows a dialog carrying the server's message, and confirming it posts
 * pushInviteAndCreateTask with tag 1. Both requests take buId, taskTypeUkid and the relation type
 * from the fragment arguments, and both replies land in onResponseListener, which switches on the
 * tag. searchClick hands the same arguments to BRAddFriendsContactsSearchFragment.
 */
package com.synelio.usercenter.fragment.contacts;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.BaseContactsFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;

import java.util.HashMap;
import java.util.Map;

public class BRAddFriendsContactsFragment extends BaseContactsFragment {
    /**
     * Contact last picked. The check dialog's confirm button reads it when pressed, so the invite
     * goes to whichever contact was picked most recently.
     */
    ContactsBean mContactsBean;

    @Override
    public void initView(View view) {
        super.initView(view);
        setType(2);
    }

    @Override
    public void onRadioItemClickListener(int position, View view, ContactsBean data) {
        super.onRadioItemClickListener(position, view, data);
        mContactsBean = data;
        checkInvite(mContactsBean.getFriendId());
    }

    /**
     * 校验邀请关系，是否是好友，创建任务
     *
     * @param inviteeId 被邀请人id
     */
    private void checkInvite(String inviteeId) {
        Map<String, Object> params = new HashMap<>();
        // The relationType argument is sent under the inviteType key; the invite request below
        // uses the same four parameters.
        params.put("inviteType", getArguments().getString("relationType"));
        params.put("buId", getArguments().getString("buId"));
        params.put("invitedUserId", inviteeId);
        params.put("taskTypeUkid", getArguments().getString("taskTypeUkid"));
        NoHttpUtils.httpPost("router/api?method=businessRelation.checkInvite&version=1.0.0", params, onResponseListener, 0);
        // The progress dialog is shown after posting and closed in onFinish; for tag 0 it is also
        // closed at the start of that case.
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

    /**
     * 点击查找通讯录人员
     *
     * @param bundle 搜索页参数
     */
    @Override
    public void searchClick(Bundle bundle) {
        super.searchClick(bundle);
        // The base class handles the bundle first; this adds the relation type under inviteType,
        // plus buId and taskTypeUkid, before pushing the search screen.
        bundle.putString("inviteType", getArguments().getString("relationType"));
        bundle.putString("buId", getArguments().getString("buId"));
        bundle.putString("taskTypeUkid", getArguments().getString("taskTypeUkid"));
        BRAddFriendsContactsSearchFragment fragment = new BRAddFriendsContactsSearchFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.user_br_add_friends);
    }

    //网络请求监听回调
    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int tag) {
            switch (tag) {
                //校验邀请关系
                case 0:
                    dismissProgressDialog();
                    // Code 0 with data opens a two-button dialog showing the msg field of the
                    // data. Code 0 with null data shows nothing at all.
                    if (TextUtils.equals("0", commonClass.getCode())) { //状态为可操作
                        if (commonClass.getData() != null) {
                            JSONObject jsonObject = JSON.parseObject(commonClass.getData().toString());
                            DialogTools.getInstance().showTCDialog(getActivity(), getString(R.string.user_br_hint)
                                    , jsonObject.getString("msg"), getString(R.string.user_br_send_add), getString(R.string.quit), new DialogTools.ConfirmListener() {
                                        @Override
                                        public void setConfirmListener(Dialog dialog, View view, String content) {
                                            // Confirm sends the invite for the stored contact and
                                            // then closes the dialog; quit only closes it.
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
                        // Code 221003 gets a warning dialog with the server message and a single
                        // acknowledge button; any other non-zero code becomes a toast at the top.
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
                    // The send result is only reported: success shows a fixed string, and failure
                    // shows the server message.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        ToastUtils.showToastAtTop(getString(R.string.user_br_send_invite_success));
                    } else {
                        ToastUtils.showToastAtTop(commonClass.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int tag) {
            // Failures are logged and shown as a toast.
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
