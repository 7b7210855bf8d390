/*
 * Shows a driver's plate number and handover code as text and as a QR image, and lets the driver
 * return to edit the plate. The plate parts, code and business id arrive as arguments from the
 * apply page. requestDatas fills the views and asks the presenter whether editing is allowed; the
 * presenter answers through isEnableEditBtn and then showResult(100). A confirm click asks the
 * presenter to check again. showResult(200) posts a DeliveryApplyCodeEvent so the apply page can
 * reopen its fields, and then leaves this page.
 */
package com.synelio.warehouse.mvp.handover.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.QRCodeUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousehandover.DeliveryApplyCodeEvent;
import com.synelio.warehouse.mvp.handover.presenter.impl.DriverApplyCodePresenter;
import com.synelio.warehouse.mvp.handover.view.IDriverApplyCodeView;

import de.greenrobot.event.EventBus;

/**
 * 司机通用申码页面
 */

public class DriverApplyCodeFragment extends BaseTitleFragment implements View.OnClickListener, IDriverApplyCodeView {
    /**
     * 车牌号首位字符
     */
    private TextView mTvLetter;
    /**
     * 除首位字符外的车牌号
     */
    private TextView mTvPlateNumber;
    /**
     * 编辑按钮
     */
    private Button mConfirmBtn;
    /**
     * 二维码图片
     */
    private ImageView mIvHandover;
    /**
     * 二维码文字
     */
    private TextView mTvCode;

    /**
     * Plate prefix and remainder as passed in the arguments; mNumber keeps its given case and is
     * only uppercased inside carCode.
     */
    private String mLetter;
    private String mNumber;
    private String mHandoverCode;
    /**
     * Set by isEnableEditBtn before showResult(100) reads it to enable the confirm button.
     */
    private Boolean isEdit;
    private String mBuid;
    /**
     * Prefix plus uppercased remainder, e.g. letter "X" and number "ab123" give "XAB123"; read by
     * the presenter through getCarCode and null until the arguments are complete.
     */
    private String carCode;
    private DriverApplyCodePresenter mPresenter;

    @Override
    public int getContentId() {
        return R.layout.fragment_driver_apply_code;
    }

    @Override
    public void initView(View view) {
        mTvLetter = $(R.id.tv_province_letter);
        mTvPlateNumber = (TextView) $(R.id.tv_plate_number_code);
        mConfirmBtn = (Button) $(R.id.btn_confirm);
        mIvHandover = (ImageView) $(R.id.iv_handover_code);
        mTvCode = $(R.id.tv_code);
        // The overlay stays up until showResult(100) hides it, covering the content while the edit
        // check runs.
        mLoadingView.setVisibility(View.VISIBLE);

        mConfirmBtn.setOnClickListener(this);
        mPresenter = new DriverApplyCodePresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        Bundle bundle = getArguments();
        mLetter = bundle.getString("letter");
        mNumber = bundle.getString("number");
        mHandoverCode = bundle.getString("code");
        mBuid = bundle.getString("buid");
        // All three values are needed to render the page; if any is missing, the loading view
        // switches to its system state and the presenter is not called.
        if (mLetter != null && mNumber != null && mHandoverCode != null) {
            mTvLetter.setText(mLetter);
            mTvPlateNumber.setText(mNumber);
            mTvCode.setText(mHandoverCode);
            mIvHandover.setImageBitmap(QRCodeUtils.createPicByIv(mHandoverCode, mIvHandover));
            carCode = mLetter + mNumber.toUpperCase();
            // carCode is already set when the presenter is asked whether editing is allowed.
            mPresenter.isEdit();
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showSystemView(false);
        }
    }


    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_delivery_apply_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onClick(View v) {
        // A click only asks the presenter; the event and the navigation happen when it answers
        // with showResult(200).
        mPresenter.checkIsEdit();
    }

    @Override
    public void isEnableEditBtn(boolean isEnable) {
        isEdit = isEnable;
    }

    @Override
    public String getHandoverCode() {
        return mHandoverCode;
    }

    @Override
    public String getCarCode() {
        return carCode;
    }

    @Override
    public String getBuid() {
        return mBuid;
    }

    @Override
    public void showLoaddingView(String msg) {
        mLoadingView.showProgressView(msg, false);
    }

    @Override
    public void showLoaddingDialog(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void showErrorInfo(int what, String msg) {

    }

    @Override
    public void hideLoaddingView() {
        mLoadingView.showContentView();
    }

    @Override
    public void hideLoaddingDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showResult(int what) {
        switch (what) {
            case 100:
                // 100 is the answer to the edit check; the button follows the flag stored by
                // isEnableEditBtn, and the overlay is removed.
                mConfirmBtn.setEnabled(isEdit);
                mLoadingView.setVisibility(View.GONE);
                break;
            // 200 sends the plate back to the apply page before popping, so that page can refill
            // and unlock its fields.
            case 200:
                //通知司机二维码申请页面
                EventBus.getDefault().post(new DeliveryApplyCodeEvent("edit", mNumber, mLetter));
                popFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached here so the presenter stops calling back into a destroyed view.
        mPresenter.detachView();
    }
}
