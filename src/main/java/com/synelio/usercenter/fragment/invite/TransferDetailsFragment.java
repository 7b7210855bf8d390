/*
 * Lets the user pick an invitee from the inherited grid and hand the current card-desk task over
 * to that person. The task is read from the fragment arguments once the activity exists. A grid
 * click stores the chosen invitee and asks for confirmation, and confirming calls transfer(),
 * which posts the task's card id and the invitee's id. The response listener opens
 * TransferResultFragment with the parsed result when the code is "0", and otherwise shows the
 * server message.
 */
package com.synelio.usercenter.fragment.invite;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.InviteInfoResponseBean;
import com.synelio.usercenter.bean.response.TaskTransferResponseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TransferDetailsFragment
 * 转交的Fragment
 */
public class TransferDetailsFragment extends InviteDetailsFragment {


    /**
     * 转交的RequestCode
     */
    private static final int REQUEST_TASK_TRANSFER = 0;

    /**
     * 任务转交信息
     */
    public static final String KEY_TASK_TRANSFER_RESPONSE = "key_task_transfer_response";
    /**
     * 任务详情信息
     */
    private CardDeskTaskResponseBean.TaskBean mTaskDetailsBean;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after super.onActivityCreated so that mTaskDetailsBean is filled before
        // any grid click can read it. If the fragment has no arguments, the field stays null.
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTaskDetailsBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
        }
    }

    @Override
    public void adapterListener(final List<InviteInfoResponseBean.InviteDetailsBean> inviteDetailList) {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes straight into inviteDetailList, so the grid must show
                // this same list with no extra header rows. The invitee is kept in the inherited
                // mInviteDetailsBean because transfer() reads its id after the dialog is
                // confirmed.
                mInviteDetailsBean = inviteDetailList.get(position);
                String content = getString(R.string.user_transfer_content);
                // Three arguments are passed: the card name, then the invitee name twice.
                // R.string.user_transfer_content must have matching placeholders, or String.format
                // throws.
                content = String.format(content, mTaskDetailsBean.getCardName(), mInviteDetailsBean.getInviteeName(), mInviteDetailsBean.getInviteeName());
                DialogTools.getInstance().showCustomDialogPrompt(
                        mActivity, getString(R.string.user_transfer_title), content, true,
                        new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String mark) {
                                // The confirm dialog is closed before transfer() opens its
                                // progress dialog, so only the progress dialog stays on screen.
                                dialog.dismiss();
                                transfer();
                            }
                        }, getString(R.string.user_transfer_confirm), getString(R.string.user_transfer_cancel));
            }
        });

    }

    /**
     * 转交任务
     */
    private void transfer() {
        showProgressDialog(getString(R.string.user_is_transferring));
        Map map = new HashMap();
        // The request body holds two ids: the task's card id and the id of the invitee chosen in
        // the grid.
        map.put("cardUkid", mTaskDetailsBean.getCardUkid());
        map.put("newOpUserId", mInviteDetailsBean.getInviteeId());
        // REQUEST_TASK_TRANSFER is passed as the request code, and onSucceed switches on it to
        // handle this response.
        NoHttpUtils.httpPost("router/api?method=TsOperationService.taskHandover&version=1.0.0", map, mOnResponseListener, REQUEST_TASK_TRANSFER);
    }

    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case REQUEST_TASK_TRANSFER:
                    // Only a result code of "0" counts as success. Any other code shows the
                    // server's message and leaves the user on this screen to try again.
                    if ("0".equals(commonClass.getCode())) {
                        // The data object is turned into text and parsed by fastjson into the bean
                        // that the result screen shows.
                        TaskTransferResponseBean taskTransferResponseBean = JSON.parseObject(commonClass.getData().toString(), TaskTransferResponseBean.class);
                        Bundle bundle = new Bundle();
                        // The public key constant is how TransferResultFragment finds the bean in
                        // its arguments.
                        bundle.putSerializable(KEY_TASK_TRANSFER_RESPONSE, taskTransferResponseBean);
                        TransferResultFragment transferResultFragment = new TransferResultFragment();
                        transferResultFragment.setArguments(bundle);
                        pushFragment(transferResultFragment);
                    } else {
                        toast(commonClass.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A failed request shows the raw result text. The progress dialog is closed in
            // onFinish, not here.
            toast(result);
        }

        @Override
        public void onFinish(int what) {
            // Closes the progress dialog opened in transfer(). It is not closed in onSucceed or
            // onFailed.
            dismissProgressDialog();
        }
    };
}
