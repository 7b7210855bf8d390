/*
 * Shows the result of a task transfer, namely the task name and the receiver's name, and lets the
 * user contact the receiver or finish. Everything comes from the TaskTransferResponseBean in the
 * arguments, so requestDatas does nothing. While this screen is shown, the hosting
 * BaseCardDeskActivity's back button is hidden, and it is shown again in onDestroy. The contact
 * button opens a bottom popup whose buttons are wired in getChildView to the same onClick. Finish
 * posts a CardDeskEvent asking to clear the back stack.
 */
package com.synelio.usercenter.fragment.invite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.ApkTools;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.TaskTransferResponseBean;

import de.greenrobot.event.EventBus;

/**
 * TransferResultFragment
 * 转交结果
 */
public class TransferResultFragment extends BaseFragment implements View.OnClickListener,EasyPopupWindow.ChildClickListener{

    private TextView mTaskNameTxt;
    private TextView mTaskReceiverTxt;
    private Button mContactBtn;
    private Button mFinishBtn;


    private TaskTransferResponseBean mTaskTransferResponseBean;

    private View mRootView;

    private EasyPopupWindow mEasyPopupWindow;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ attributes on the layout's root are not
        // applied from a container.
        mRootView = inflater.inflate(R.layout.fragment_transfer_result, null);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters: initData writes text into the views that initView looks up, and
        // initEvent wires buttons that initView must have found first.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onDestroy() {
        // Undoes the hideBackBt call from initData so the next screen gets its back button again.
        // mActivity must be a BaseCardDeskActivity, or the cast throws.
        super.onDestroy();
        ((BaseCardDeskActivity)mActivity).showBackBt();
    }

    private void initView() {
        mTaskNameTxt= (TextView) findView(mRootView,R.id.tv_task_name);
        mTaskReceiverTxt= (TextView) findView(mRootView,R.id.tv_task_receiver);
        mContactBtn= (Button) findView(mRootView,R.id.btn_contact);
        mFinishBtn= (Button) findView(mRootView,R.id.btn_finish);
    }
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The same bean is used again later: the call button reads the receiver's mobile
            // number from it.
            mTaskTransferResponseBean = (TaskTransferResponseBean) bundle.getSerializable(TransferDetailsFragment.KEY_TASK_TRANSFER_RESPONSE);
            mTaskNameTxt.setText(mTaskTransferResponseBean.getOperationName());
            mTaskReceiverTxt.setText(mTaskTransferResponseBean.getOpUserName());
        }
        ((BaseCardDeskActivity)mActivity).hideBackBt();

    }

    private void initEvent() {
        mContactBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
    }

    /**
     * 获取弹出View
     */
    @Override
    public void getChildView(int layoutId, View popupView) {
        // This fragment passes itself as the ChildClickListener to PopUpUtils.showPopUpBottom and
        // receives the popup view here. All three popup buttons send their clicks to onClick
        // below.
        Button btnCallPhone = (Button) findView(popupView, R.id.btn_call_phone);
        Button btnWeChatContact = (Button) findView(popupView, R.id.btn_wechat_contact);
        Button btnCancel = (Button) findView(popupView, R.id.btn_cancel);
        btnCallPhone.setOnClickListener(this);
        btnWeChatContact.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_contact) {
            // The popup is kept in mEasyPopupWindow so the popup's own buttons can dismiss it.
            // Those buttons exist only after this branch has run, so the field is set before they
            // can be clicked.
            mEasyPopupWindow = PopUpUtils.showPopUpBottom(R.layout.invite_has_checked_popupwindow, mActivity,
                    mActivity.findViewById(android.R.id.content), true, this);
        } else if (id == R.id.btn_call_phone) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                    .parse("tel:" + mTaskTransferResponseBean.getOpUserMobile()));
            startActivity(intent);
            mEasyPopupWindow.dismiss();
        } else if (id == R.id.btn_wechat_contact) {

            // The popup is dismissed after this check whether or not WeChat is installed.
            if (!ApkTools.isWeixinInstall(mActivity)) {
                toast(R.string.wechat_not_installed);
            } else {
                ApkTools.launchWechat(mActivity);
            }

            mEasyPopupWindow.dismiss();

        } else if (id == R.id.btn_cancel) {
            mEasyPopupWindow.dismiss();
        } else if (id == R.id.btn_finish) {
            // This fragment does not pop itself. It posts a "clear_back_stack" event and leaves it
            // to subscribers to close the flow.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void setTitle() {
        // The title is changed only when peekFragment() returns a TransferResultFragment.
        if (peekFragment() instanceof TransferResultFragment) {
            mActivity.setTitle(R.string.user_task_transfer);
        }
    }
}
