/*
 * Drives the handover scanning screen. On start it reads the task, location, counts and batch
 * number from its arguments, speaks and shows a prompt, and builds a bottom menu. Each bar code,
 * whether from a Bluetooth scan event or from the keyboard, is stored in mScanCode and then handed
 * to the presenter, which is attached with this fragment as its view. Results come back through
 * setScanGoodsBean, the loading callbacks or showErrorInfo. A scan result either moves on to the
 * region screen for its next location or refreshes the counts and widens the menu, and a handover
 * event carrying this task id opens the success screen.
 */
package com.synelio.warehouse.mvp.handover.view.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.OutStorageHandOverEvent;
import com.synelio.common.tools.CustomBottomDialog;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousehandover.OutStorageInfoBean;
import com.synelio.warehouse.bean.warehousehandover.ScanGoodsBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.mvp.handover.presenter.impl.ScanHandoverGoodsPresenter;
import com.synelio.warehouse.mvp.handover.view.IScanHandoverGoodsView;

import java.util.ArrayList;
import java.util.List;

public class ScanHandoverGoodsFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, IScanHandoverGoodsView {

    /**
     * Created and attached in initView, then detached and cleared in onDestroy.
     */
    private ScanHandoverGoodsPresenter mPresenter;

    /**
     * Despite its name, this shows totalGroupItem: it is set in requestDatas and again after each
     * scan result that has no next location.
     */
    private TextView mTvHandoverCode;

    private ImageView mIvPic;

    /**
     * The order of the menu entries fixes the positions handled in menuPopListener: 0 opens
     * WarehouseBlueFragment, 1 the details dialog, 2 the rollback screen and 3 completion.
     * Positions 2 and 3 exist only once totalGroupItem is above 0.
     */
    private List<BottomDialogViewBean> mBeanList;

    private CustomBottomDialog.Builder builder;

    /**
     * Both counts and the batch number are seeded from the arguments and replaced by each scan
     * result without a next location. They feed the details dialog and the arguments of the
     * rollback screen.
     */
    private int totalItem;
    private int totalGroupItem;
    private String handoverNumber;
    private String mLocationId;
    private String mTaskId;
    /**
     * The last code entered. It is kept after the presenter call so that the error state and the
     * confirm check in setScanGoodsBean can still use it.
     */
    private String mScanCode;
    private String mBuid;

    @Override
    public int getContentId() {
        return R.layout.fragment_scan_handover_goods;
    }

    @Override
    public void initView(View view) {

        mTvHandoverCode = (TextView) $(R.id.ftv_code);
        mIvPic = (ImageView) $(R.id.iv_handover_code);
        mPresenter = new ScanHandoverGoodsPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();

        // Speaks the same prompt text that setNormalText shows just below.
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(getString(R.string.warehouse_handover_goods_normal_text));

        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);

        setNormalText(getString(R.string.warehouse_handover_goods_normal_text));

        mIvPic.setImageResource(R.drawable.good_heap);

        // 设置默认的差异集合数量
        Bundle bundle = getArguments();
        // These keys must match what the caller wrote. The rollback case in menuPopListener writes
        // the same six keys for ScanHandoverGoodsRollbackFragment. A missing int key reads as 0,
        // which leaves the menu with only two entries.
        totalGroupItem = bundle.getInt("totalGroupItem");
        totalItem = bundle.getInt("totalItem");
        handoverNumber = bundle.getString("handoverCode");
        mBuid = bundle.getString("buId");
        mLocationId = bundle.getString("locationId");
        mTaskId = bundle.getString("taskId");

        mTvHandoverCode.setText(String.valueOf(totalGroupItem));

        mBeanList = new ArrayList<>();
        mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
        mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_scan_handover_details_text), R.drawable.warehouse_handover_details_selecter));

        // Rollback and finish are offered only once at least one group has been scanned, so with
        // totalGroupItem at 0 only positions 0 and 1 exist.
        if (totalGroupItem > 0) {
            mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_rollback), R.drawable.warehouse_rollback));
            mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_finish), R.drawable.warehouse_hand_finish));

        }

        // setScanGoodsBean later refreshes this builder through updateAll when mBeanList grows.
        builder = new CustomBottomDialog.Builder(mActivity).setData(mBeanList).isTouchHide(true);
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

        // The click handler is attached each time the menu is requested, and the position it
        // receives is the index into mBeanList.
        builder.setOnClickListener(new CustomBottomDialog.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {

                switch (position) {
                    // 管理员设置
                    case 0:

                        Fragment fragment = new WarehouseBlueFragment();
                        pushFragment(fragment);

                        dialog.dismiss();
                        break;

                    // 交接详情
                    case 1:

                        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_handover_details, null);

                        TextView mTvHandoverContent = (TextView) dialogView.findViewById(R.id.tv_handover_details_content);
                        TextView mTvHandoverCode = (TextView) dialogView.findViewById(R.id.tv_handover_code);

                        // Format arguments go in the order group count, then item count, and both
                        // reflect the latest scan result or the arguments.
                        mTvHandoverContent.setText(Html.fromHtml(String.format(getString(R.string.warehouse_scan_content), totalGroupItem, totalItem)));
                        mTvHandoverCode.setText(String.format(getString(R.string.warehouse_handover_code), handoverNumber));

                        Dialog mDialog = new Dialog(mActivity);
                        mDialog.setContentView(dialogView);
                        mDialog.setCanceledOnTouchOutside(true);
                        mDialog.show();
                        break;

                    // 交接回退
                    case 2:
                        ScanHandoverGoodsRollbackFragment goodsRollbackFragment = new ScanHandoverGoodsRollbackFragment();

                        // Passes the current counts and ids under the same keys that requestDatas
                        // reads, which is also what the rollback screen reads.
                        Bundle bundle = new Bundle();
                        bundle.putInt("totalItem", totalItem);
                        bundle.putInt("totalGroupItem", totalGroupItem);
                        bundle.putString("buId", mBuid);
                        bundle.putString("locationId", mLocationId);
                        bundle.putString("taskId", mTaskId);
                        bundle.putString("handoverCode", handoverNumber);

                        goodsRollbackFragment.setArguments(bundle);
                        pushFragment(goodsRollbackFragment);
                        break;

                    // 完成交接
                    case 3:
                        // Position 3 is present only when totalGroupItem is above 0, so completion
                        // cannot be picked from the two-entry menu.
                        mPresenter.complete();
                        break;
                }
            }
        }).create();
    }

    @Override
    public void dialogConfirmClick() {
        // Confirming the base-class dialog leaves this screen.
        popFragment();
    }

    @Override
    public void dialogCancelClick() {

    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        super.onBlueEventBack(event);

        // Bluetooth scans take the same path as keyboard input, but skip the empty check.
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
        // getScanCode rather than passing it as an argument.
        this.mScanCode = barCodeStr;

        mPresenter.scanHandoverCode();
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
        return mLocationId;
    }

    @Override
    public String getScanCode() {
        return mScanCode;
    }

    @Override
    public String getType() {
        // This screen answers "0", while ScanHandoverGoodsRollbackFragment answers "1" from the
        // same method.
        return "0";
    }

    @Override
    public void showEmpty() {
        mLoadingView.showSystemView(false);
    }

    @Override
    public void setScanGoodsBean(ScanGoodsBean bean) {
        playRightAudio();
        showNormalState();
        // With a next location, the batch number and both totals are copied into that object, so
        // the region screen receives them in one serializable value, along with the task id and
        // buid under lowercase keys.
        if (bean.getNextLocation() != null) {
            ScanHandoverReginFragment fragment = new ScanHandoverReginFragment();
            Bundle bundle = new Bundle();
            ScanGoodsBean.NextLocationBean nextLocation = bean.getNextLocation();
            nextLocation.setHandoverBatchNumber(bean.getHandoverBatchNumber());
            nextLocation.setTotalItems(bean.getTotalItems());
            nextLocation.setTotalGroupItems(bean.getTotalGroupItems());
            bundle.putSerializable("nextlocation", nextLocation);
            bundle.putString("taskUkid", mTaskId);
            bundle.putString("buid", mBuid);
            fragment.setArguments(bundle);
            pushFragment(fragment);
        } else {
            // Without a next location this screen stays: the counts and batch number are replaced
            // from the response, and the group count is redrawn.
            totalItem = bean.getTotalItems();
            totalGroupItem = bean.getTotalGroupItems();
            handoverNumber = bean.getHandoverBatchNumber();

            mTvHandoverCode.setText(String.valueOf(totalGroupItem));

            // Grows the menu from 2 to 4 entries once the group count turns positive, and the size
            // check limits this to the first such scan. For example, starting from 0 groups, a
            // result of 3 rebuilds the list, while a later result of 4 finds size 4 and skips the
            // rebuild.
            if (totalGroupItem > 0&&mBeanList.size()==2) {
                mBeanList.clear();
                mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
                mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_scan_handover_details_text), R.drawable.warehouse_handover_details_selecter));
                mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_rollback), R.drawable.warehouse_rollback));
                mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_finish), R.drawable.warehouse_hand_finish));

                builder.updateAll(mBeanList);

                // Only on that first growth does a scanned code equal to the stored sp_confirm
                // value also complete the handover at once.
                if (mScanCode != null) {
                    if (mScanCode.equals(sp.getValue("sp_confirm"))) {
                        mPresenter.complete();
                    }
                }
            }
        }
    }

    // 交换成功
    public void onEventMainThread(OutStorageHandOverEvent event) {

        String eventStr = event.getMsg();

        // Events with no message are ignored, and the others are logged whether or not their task
        // id matches.
        if (eventStr != null) {

            OutStorageInfoBean outStorageInfoBean = JSON.parseObject(eventStr, OutStorageInfoBean.class);

            // Only an event whose taskUkid equals this screen's task id opens the success screen.
            if (outStorageInfoBean.getMsg().getTaskUkid().equals(mTaskId)) {
                // 进入交接成功页面
                pushFragment(new ScanHandoverSuccessFragment());
            }
            LogUtils.showInfoLog(eventStr);
        }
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
        // The error state is shown together with the last scanned code.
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
        ToastUtils.showToast(getString(R.string.warehouse_scan_regin_finish));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching drops the presenter's link to this fragment before the reference is cleared.
        mPresenter.detachView();
        mPresenter = null;
    }
}
