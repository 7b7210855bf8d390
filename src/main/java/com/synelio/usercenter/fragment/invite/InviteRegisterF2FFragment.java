/*
 * Shows a QR code for face-to-face registration invites and counts the pushes that arrive while
 * the screen is open. The first code comes from the SendInviteResponseBean in the arguments during
 * loadDatas. Each F2FInviteEvent carries a JSON push whose invite URL replaces the code, and it
 * also raises the count shown in the number badge.
 */
package com.synelio.usercenter.fragment.invite;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.F2FInviteEvent;
import com.synelio.common.tools.QRCodeUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.PushReceiverF2FBean;
import com.synelio.usercenter.bean.response.SendInviteResponseBean;

public class InviteRegisterF2FFragment extends BaseTitleFragment{
    private ImageView mQrCodeImg;
    private RelativeLayout mRlNum;
    private TextView mTvNum;
    /**
     * Number of F2FInviteEvents handled so far; it starts at 0.
     */
    private int mInviteCount = 0;

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.invite_register);
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public int getContentId() {
        return R.layout.fragment_invit_register_f2f;
    }

    @Override
    public void initView(View view) {
        mQrCodeImg = (ImageView) findView(view, R.id.iv_qr_code);
        mRlNum = (RelativeLayout) findView(view, R.id.rl_num);
        mTvNum = (TextView) findView(view, R.id.tv_num);
    }

    @Override
    protected void loadDatas() {
        // Without arguments no QR code is drawn. When arguments exist, they must hold the bean
        // under this key.
        if (getArguments() != null) {
            SendInviteResponseBean sendInviteBean = (SendInviteResponseBean) getArguments().getSerializable("key_register_send_invite");
            refreshQRCode(sendInviteBean.getInviteUrl(), sendInviteBean.getInviteCode());
        }

    }

    @Override
    public void onSuccess(CommonClass commonClass, int whatCode) {

    }

    /**
     * By EventBus naming convention, onEventMainThread runs on the main thread, so views are
     * updated directly. The event's msg is a JSON string parsed into PushReceiverF2FBean.
     */
    public void onEventMainThread(F2FInviteEvent event) {
        String msg = event.getMsg();
        PushReceiverF2FBean receiverF2FBean  = JSON.parseObject(msg, PushReceiverF2FBean.class);
        refreshQRCode(receiverF2FBean.getMsg().getInviteUrl(), receiverF2FBean.getMsg().getInviteCode());
        // The count is raised before the check, so the first event already shows 1, formatted
        // through person_num.
        mInviteCount ++;
        if (mInviteCount < 1){
            mRlNum.setVisibility(View.INVISIBLE);
        } else {
            mRlNum.setVisibility(View.VISIBLE);
            mTvNum.setText(String.format(mActivity.getString(R.string.person_num), mInviteCount));
        }
    }

    private void refreshQRCode(String inviteUrl, String inviteCode){
        // Only the invite URL is encoded, and the new bitmap replaces the previous one.
        Bitmap inviteQRCode = QRCodeUtils.createQRCode(inviteUrl);
        mQrCodeImg.setImageBitmap(inviteQRCode);
    }

}
