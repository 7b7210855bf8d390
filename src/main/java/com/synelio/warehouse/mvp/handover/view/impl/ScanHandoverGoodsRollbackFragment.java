/*
 * Drives the rollback scanning screen that is opened from the handover menu. It reads the same
 * argument keys, shows the group and item counts, and forwards each bar code from Bluetooth or the
 * keyboard to its presenter, reporting type "1" through getType. Each successful result replaces
 * both counts. The first successful result also adds a second menu entry, which opens the region
 * rollback screen with the current ids and counts. Errors are shown with the last scanned code,
 * and an empty result shows the empty view.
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
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.CustomBottomDialog;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousehandover.ScanGoodsBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.mvp.handover.presenter.impl.ScanHandoverRollbackGoodsPresenter;
import com.synelio.warehouse.mvp.handover.view.IScanHandoverRollbackGoodsView;

import java.util.ArrayList;
import java.util.List;

public class ScanHandoverGoodsRollbackFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, IScanHandoverRollbackGoodsView {

    /**
     * Show totalGroupItem and totalItem through the warehouse_scan_x and warehouse_scan_j
     * templates.
     */
    private FontTextView mFtvScanX;

    private FontTextView mFtvScanJ;

    private ImageView mIvPic;

    private ScanHandoverRollbackGoodsPresenter mPresenter;
    /**
     * Starts with one entry, and setScanGoodsBean grows it to two, so position 1 in
     * menuPopListener exists only after a successful scan.
     */
    private List<BottomDialogViewBean> dialogBeanList;
    private CustomBottomDialog.Builder builder;

    /**
     * Seeded from the arguments that ScanHandoverGoodsFragment writes, replaced by each scan
     * result, and forwarded to ScanHandoverReginRollbackFragment.
     */
    private int totalItem;
    private int totalGroupItem;
    private String mBuid;
    private String mLoactionId;
    private String mTaskId;
    /**
     * The last code entered, read back through getScanCode and also used in the error state.
     */
    private String mScanCode;
    private String handoverNumber;

    @Override
    public int getContentId() {
        return R.layout.fragment_scan_handover_goods_rollback;
    }

    @Override
    public void initView(View view) {
        mFtvScanX = (FontTextView) $(R.id.ftv_scan_number_x);
        mFtvScanJ = (FontTextView) $(R.id.ftv_scan_number_j);
        mIvPic = (ImageView) $(R.id.iv_handover_code);

        mPresenter = new ScanHandoverRollbackGoodsPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // The spoken prompt is the rollback text, while the normal text shown on screen is the
        // shared handover text.
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(getString(R.string.warehouse_handover_goods_normal_rollback_text));
        setNormalText(getString(R.string.warehouse_handover_goods_normal_text));
        setErrorText(getString(R.string.warehouse_handover_goods_error_text));
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);

        dialogBeanList = new ArrayList<>();
        dialogBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
        // setScanGoodsBean refreshes this builder through updateAll when dialogBeanList grows.
        builder = new CustomBottomDialog.Builder(mActivity).isTouchHide(true).setData(dialogBeanList);

        // A missing int key reads as 0.
        Bundle bundle = getArguments();
        totalItem = bundle.getInt("totalItem");
        totalGroupItem = bundle.getInt("totalGroupItem");
        mBuid = bundle.getString("buId");
        mLoactionId = bundle.getString("locationId");
        mTaskId = bundle.getString("taskId");
        handoverNumber = bundle.getString("handoverCode");

        mIvPic.setImageResource(R.drawable.good_heap);

        mFtvScanX.setText(StringUtils.getResourceStr(mActivity,R.string.warehouse_scan_x,totalGroupItem));
        mFtvScanJ.setText(StringUtils.getResourceStr(mActivity,R.string.warehouse_scan_j,totalItem));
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

        scanResult(event.getMsg());
    }

    /**
     * 键盘输入回调
     */
    @Override
    public void confirmClickLitener(String str) {
        // An empty entry only resets the screen to its normal state, and no request is made.
        if (TextUtils.isEmpty(str)) {
            showNormalState();
        } else {
            scanResult(str);
        }
    }

    public void scanResult(String barCodeStr) {

        // The code is stored before the presenter call because the view exposes it through
        // getScanCode.
        this.mScanCode = barCodeStr;

        mPresenter.scanHandoverCode();
    }

    @Override
    public void menuPopListener() {


        // The dialog is created and shown on each request, and the position it receives indexes
        // dialogBeanList.
        builder.setOnClickListener(new CustomBottomDialog.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                switch (position) {
                    case 0 :
                        Fragment fragment = new WarehouseBlueFragment();
                        pushFragment(fragment);
                        break;
                    case 1:
                        ScanHandoverReginRollbackFragment scanRollBackFragment = new ScanHandoverReginRollbackFragment();
                        // Forwards the ids and counts under the same keys this screen reads, using
                        // the counts from the latest scan result.
                        Bundle bundle = new Bundle();
                        bundle.putString("buId", mBuid);
                        bundle.putString("locationId", mLoactionId);
                        bundle.putString("taskId", mTaskId);

                        bundle.putString("handoverCode", handoverNumber);
                        bundle.putInt("totalItem", totalItem);
                        bundle.putInt("totalGroupItem", totalGroupItem);
                        scanRollBackFragment.setArguments(bundle);
                        pushFragment(scanRollBackFragment);

                        break;
                }
            }
        }).create().show();
    }

    @Override
    public void dialogConfirmClick() {

    }

    @Override
    public void dialogCancelClick() {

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

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public String getBuid() {
        return mBuid;
    }

    @Override
    public String getTaskId() {
        return mTaskId;
    }

    @Override
    public String getLocationId() {
        return mLoactionId;
    }

    @Override
    public String getScanCode() {
        return mScanCode;
    }

    @Override
    public String getType() {
        // Separates this screen from the handover screen, which answers "0".
        return "1";
    }

    @Override
    public void showEmpty() {
        // Here the empty view is shown, whereas the handover screen calls showSystemView for the
        // same callback.
        mLoadingView.showEmptyView(false);
    }

    @Override
    public void setScanGoodsBean(ScanGoodsBean bean) {

        // Size 1 means no scan has succeeded yet, so the rebuild to two entries happens only once,
        // and later scans find size 2 and skip it.
        if (dialogBeanList.size() == 1) {
            dialogBeanList.clear();
            dialogBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
            dialogBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_recode_pos), R.drawable.warehouse_set_recode_pos));
            builder.updateAll(dialogBeanList);
        }
        playRightAudio();
        showNormalState();
        // Both counts are replaced from the response rather than adjusted locally. For example,
        // with arguments of 3 groups, a response with totalGroupItems 2 shows 2.
        totalGroupItem = bean.getTotalGroupItems();
        totalItem = bean.getTotalItems();
        mFtvScanX.setText(StringUtils.getResourceStr(mActivity,R.string.warehouse_scan_x,totalGroupItem));
        mFtvScanJ.setText(StringUtils.getResourceStr(mActivity,R.string.warehouse_scan_j,totalItem));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching drops the presenter's link to this fragment before the reference is cleared.
        mPresenter.detachView();
        mPresenter = null;
    }
}
