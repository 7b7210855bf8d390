/*
 * Runs the rollback variant of the region scan. Task, business and location ids, item counts and
 * the handover code all come from the arguments. Every scanned or typed code goes to the rollback
 * presenter together with type "1". Any result from the presenter opens the goods-scanning
 * fragment with those argument values passed straight through. The bottom menu has only the ring
 * entry, and this screen never loads a region of its own.
 */
package com.synelio.warehouse.mvp.handover.view.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.CustomBottomDialog;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.mvp.handover.presenter.impl.ScanHandoverRollbackReginPresenter;
import com.synelio.warehouse.mvp.handover.view.IScanHandoverRollbackReginView;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the rollback presenter's view and listens to its own menu, dialog and keyboard
 * callbacks.
 */
public class ScanHandoverReginRollbackFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, IScanHandoverRollbackReginView {
    private ImageView mIvHandover;
    private ScanHandoverRollbackReginPresenter mPresenter;
    private String mScanCode;
    private int totalGroupItem;
    private int totalItem;
    private String handoverNumber;
    private String mTaskId;
    private String mLocationId;
    private String mBuid;
    /**
     * Holds only the ring entry, so the menu never offers details or finish here.
     */
    private List<BottomDialogViewBean> dialogBeanList;

    @Override
    public int getContentId() {
        return R.layout.fragment_scan_handover_regin_rollback;
    }

    @Override
    public void initView(View view) {
        mIvHandover = $(R.id.iv_handover_code);
        mPresenter = new ScanHandoverRollbackReginPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(getString(R.string.warehouse_handover_regin_normal_rollback_text_speak));
        setNormalText(getString(R.string.warehouse_handover_regin_normal_text));
        setErrorText(getString(R.string.warehouse_handover_regin_error_text));
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);
        dialogBeanList = new ArrayList<>();
        dialogBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
        Bundle bundle = getArguments();
        // The keys match the bundle ScanHandoverReginFragment builds for the goods fragment.
        // Missing int keys read as 0 through Bundle.getInt.
        mBuid = bundle.getString("buId");
        mTaskId = bundle.getString("taskId");
        mLocationId = bundle.getString("locationId");
        totalItem = bundle.getInt("totalItem");
        totalGroupItem = bundle.getInt("totalGroupItem");
        handoverNumber = bundle.getString("handoverCode");
        // A fixed local image is shown; no regin image is loaded on this screen.
        mIvHandover.setImageResource(R.drawable.work_big_area);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        super.onBlueEventBack(event);
        // Scanner results take the same path as keyboard input.
        scanResult(event.getMsg());
    }

    @Override
    public void confirmClickLitener(String message) {
        // Empty keyboard input resets the screen to its normal state instead of sending an empty
        // code.
        if (TextUtils.isEmpty(message)) {
            showNormalState();
        } else {
            scanResult(message);
        }
    }

    public void scanResult(String code) {
        // The code is stored before the presenter call because the presenter reads it through
        // getScanCode.
        mScanCode = code;
        mPresenter.scanHandoverReginModel();
    }

    @Override
    public void menuPopListener() {
        // A new dialog is built and shown on every menu request; only position 0 is handled.
        new CustomBottomDialog.Builder(mActivity).setData(dialogBeanList).setOnClickListener(new CustomBottomDialog.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                switch (position) {
                    case 0:
                        //蓝牙
                        Fragment fragment = new WarehouseBlueFragment();
                        pushFragment(fragment);
                        break;
                }
            }
        }).isTouchHide(true).create().show();
    }

    @Override
    public void dialogConfirmClick() {

    }

    @Override
    public void dialogCancelClick() {

    }

    @Override
    public void showLoaddingView(String msg) {
        mLoadingView.showContentView();
    }

    @Override
    public void showLoaddingDialog(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void showErrorInfo(int what, String msg) {
        // Every error kind is shown as a scan error together with the last scanned code.
        showErrorState(msg, mScanCode);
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
        //成功
        playRightAudio();
        ScanHandoverGoodsFragment fragment = new ScanHandoverGoodsFragment();
        Bundle bundle = new Bundle();
        // Uses the same keys ScanHandoverReginFragment passes to the goods fragment.
        bundle.putString("buId", mBuid);
        bundle.putString("locationId", mLocationId);
        bundle.putString("taskId", mTaskId);
        bundle.putString("handoverCode", handoverNumber);
        bundle.putInt("totalGroupItem", totalGroupItem);
        bundle.putInt("totalItem", totalItem);
        fragment.setArguments(bundle);
        pushFragment(fragment);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public String getScanCode() {
        return mScanCode;
    }

    @Override
    public String getTaskUkid() {
        return mTaskId;
    }

    @Override
    public String getBuid() {
        return mBuid;
    }

    @Override
    public String getType() {
        // The regin screen returns "0" here instead.
        return "1";
    }

    @Override
    public void showEmpty() {
        mLoadingView.showEmptyView(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // The presenter reference is dropped once the view is detached.
        mPresenter = null;
    }
}
