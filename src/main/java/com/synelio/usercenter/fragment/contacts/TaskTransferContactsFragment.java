/*
 * Picks a contact to hand a card-desk task over to. setData reads the task from
 * "key_card_desk_task_details". Tapping a contact opens a confirmation dialog naming the task and
 * the person, and confirming calls transfer with that contact's friend id. transfer shows a
 * progress dialog and posts TsOperationService.taskHandover through NoHttpUtils with this
 * fragment's own listener instead of the base httpPost. The reply therefore arrives in
 * mOnResponseListener, which pushes TransferResultFragment on success and shows a toast otherwise,
 * while onFinish dismisses the progress dialog.
 */
package com.synelio.usercenter.fragment.contacts;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.BaseContactsFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.TaskTransferResponseBean;
import com.synelio.usercenter.fragment.invite.TransferResultFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/UserCenter/TaskTransferContactsFragment")
public class TaskTransferContactsFragment extends BaseContactsFragment {

    /**
     * Request code passed to NoHttpUtils and echoed back as requestCode, so the listener can
     * recognise the handover reply.
     */
    private static final int REQUEST_TASK_TRANSFER = 0x00;

    /**
     * Set in setData; both the dialog text and transfer dereference it, so it must be loaded
     * before a contact is tapped.
     */
    private CardDeskTaskResponseBean.TaskBean mTaskDetailsBean;

    @Override
    public void initView(View view) {
        super.initView(view);
        setType(2);
    }

    @Override
    public void setData(ArrayList<ContactsBean> mDataList) {
        super.setData(mDataList);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTaskDetailsBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
        }
    }

    @Override
    public void onRadioItemClickListener(int i, View v, final ContactsBean object) {
        super.onRadioItemClickListener(i, v, object);
        String content = getString(R.string.user_transfer_content);
        // The format string takes three values: the task's card name, then the person's name
        // twice.
        content = String.format(content, mTaskDetailsBean.getCardName(), object.getPersonName(), object.getPersonName());
        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.user_transfer_title),
                content, true, new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog myDialog, View v, String inputString) {
                        // Closes the confirmation dialog before the request, so that only the
                        // progress dialog is shown while the handover runs.
                        myDialog.dismiss();
                        // Concatenating with "" turns the friend id into a String, which is sent
                        // as "newOpUserId".
                        transfer(object.getFriendId() + "");
                    }

                }, getString(R.string.user_transfer_confirm), getString(R.string.user_transfer_cancel));
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.select_persion);
    }

    private void transfer(String friendId) {
        showProgressDialog(getString(R.string.user_is_transferring));
        Map<String, Object> maps = new HashMap<>();
        maps.put("cardUkid", mTaskDetailsBean.getCardUkid());
        maps.put("newOpUserId", friendId);
        NoHttpUtils.httpPost("router/api?method=TsOperationService.taskHandover&version=1.0.0",
                maps, mOnResponseListener, REQUEST_TASK_TRANSFER);
    }

    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass result, int requestCode) {
            switch (requestCode) {
                case REQUEST_TASK_TRANSFER:
                    if ("0".equals(result.getCode())) {
                        // The parsed reply is passed on whole under "key_task_transfer_response"
                        // for the result screen to display.
                        TaskTransferResponseBean responseBean = JSON.parseObject(result.getData().toString(), TaskTransferResponseBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_task_transfer_response", responseBean);
                        TransferResultFragment transferResultFragment = new TransferResultFragment();
                        transferResultFragment.setArguments(bundle);
                        pushFragment(transferResultFragment);
                    } else {
                        toast(result.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int requestCode) {
            // On a request failure, the failure text from NoHttpUtils is shown directly as a
            // toast.
            toast(result);
        }

        @Override
        public void onFinish(int requestCode) {
            // Dismisses the progress dialog that transfer opened.
            dismissProgressDialog();
        }
    };
}
