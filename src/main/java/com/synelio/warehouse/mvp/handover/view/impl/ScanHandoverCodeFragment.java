/*
 * Waits for a handover code scan and, on success, opens the handover region page. A spoken and
 * on-screen prompt is shown. Codes arrive either from a Bluetooth scan event or from the on-screen
 * keyboard, and both go through scanResult, which stores the code and asks the presenter to check
 * it. The presenter reads the business id, job point id and code through the getters, stores a
 * task id via setTaskUkid, and answers with showResult or showErrorInfo. A menu offers a single
 * option that leads to the Bluetooth connection page.
 */
package com.synelio.warehouse.mvp.handover.view.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.CustomBottomDialog;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.mvp.handover.presenter.impl.ScanHandoverCodePresenter;
import com.synelio.warehouse.mvp.handover.view.IScanHandoverCodeView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/WarehouseCenter/ScanHandoverCodeFragment")
public class ScanHandoverCodeFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, IScanHandoverCodeView {

    /**
     * 交接码的图片
     */
    private ImageView mIvHandOver;
    /**
     * 业务Ukid
     */
    private String mBuId;
    /**
     * 作业点Ukid
     */
    private String mJobPointUkid;
    /**
     * 获取扫码内容
     */
    private String mScanCode;
    /**
     * 底部弹窗选项
     */
    private List<BottomDialogViewBean> mBeanList;
    /**
     * 简单MVP模式
     */
    private ScanHandoverCodePresenter mPresenter;
    /**
     * 任务ukid
     */
    private String taskUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_scan_handover_code;
    }

    @Override
    public void initView(View view) {
        mIvHandOver = $(R.id.iv_handover_code);
        mPresenter = new ScanHandoverCodePresenter();
        mPresenter.attachView(this);
        // Hides the retry button of the loading view's system state.
        mLoadingView.setSystemTryButtonVisible(View.GONE);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Speaks the scan prompt as soon as data is requested, before the arguments are read.
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_scan_handover_code_info_text));
        //获取传参内容
        Bundle bundle = getArguments();
        mIvHandOver.setImageResource(R.drawable.handover_code);
        CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean)
                bundle.getSerializable("key_card_desk_function_details");
        // Menu items, listeners and the prompt text are set only when a task was passed; without
        // one, these menu, dialog and keyboard callbacks are not registered here.
        if (taskBean != null) {
            //绑定按钮资源
            mBeanList = new ArrayList<>();
            mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));

            // The job point id comes straight from the arguments, separate from the task bean.
            mJobPointUkid = bundle.getString("jobPointUkid");
            mBuId = taskBean.getBusinessId();
            //添加监听
            setOnMenuPopListener(this);
            setOnDialogCilckListener(this);
            setOnKeyBoardConfirmListener(this);
            setNormalText(getString(R.string.warehouse_scan_handover_code_info_text));
        }
    }


    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void menuPopListener() {
        new CustomBottomDialog.Builder(mActivity)
                .isTouchHide(true)
                .setData(mBeanList)
                .setOnClickListener(new CustomBottomDialog.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View v) {
                        // Position 0 is the only item in mBeanList and opens
                        // WarehouseBlueFragment; other positions do nothing.
                        switch (position) {
                            case 0:
                                //调转蓝牙连接页面
                                Fragment fragment = new WarehouseBlueFragment();
                                pushFragment(fragment);
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    public void dialogConfirmClick() {
        // Confirming the base class dialog leaves this page; cancelling does nothing.
        popFragment();
    }

    @Override
    public void dialogCancelClick() {
        //点击取消
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        super.onBlueEventBack(event);
        // A Bluetooth scan takes the same path as keyboard input.
        scanResult(event.getMsg());
    }

    /**
     * 键盘确认刷新点击事件
     */
    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // An empty entry returns the page to its normal prompt without calling the presenter.
        if (TextUtils.isEmpty(keyBoardNum)) {
            //为空加载页面
            showNormalState();
        } else {
            scanResult(keyBoardNum);
        }
    }

    /**
     * 扫码结果
     */
    public void scanResult(String code) {
        // Stored before the presenter call because the presenter reads it back through
        // getScanCode, and showErrorInfo shows it on failure.
        mScanCode = code;
        mPresenter.scanHandoverCode();
    }

    @Override
    public String getBuid() {
        return mBuId;
    }

    @Override
    public String getJobPointUkid() {
        return mJobPointUkid;
    }

    @Override
    public String getScanCode() {
        return mScanCode;
    }

    @Override
    public void showEmpty() {
        mLoadingView.showEmptyView(false);
    }

    @Override
    public void setTaskUkid(String taskUkid) {
        // Forwarded to the next page in showResult; it stays null if never set.
        this.taskUkid = taskUkid;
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
        // Only code 100 is shown, as an error state together with the scanned code; other codes
        // are ignored.
        switch (what) {
            case 100:
                showErrorState(msg, mScanCode);
                break;
            default:
                break;
        }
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
        //扫码成功，进入下一页面
        playRightAudio();
        Bundle bundle = new Bundle();
        bundle.putString("taskUkid", taskUkid);
        bundle.putString("buid", mBuId);
        ScanHandoverReginFragment fragment = new ScanHandoverReginFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches and drops the presenter so it no longer refers to this view.
        mPresenter.detachView();
        mPresenter = null;
    }
}
