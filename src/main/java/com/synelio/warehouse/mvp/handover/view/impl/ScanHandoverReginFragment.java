/*
 * Runs the handover step where the operator scans a region's code. The next region comes either
 * from the arguments or from the presenter, and its code, name and image are then shown. Every
 * code from the Bluetooth scanner or the on-screen keyboard is stored and handed to the presenter,
 * which reads the code, task id, business id and type back through the getters. The presenter
 * answers through showResult, showErrorInfo, setNextRegin and the loading methods. A result of 2
 * opens the goods-scanning fragment with this region's counts, and an out-storage handover event
 * for the same task opens the success screen.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.OutStorageHandOverEvent;
import com.synelio.common.tools.CustomBottomDialog;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousehandover.OutStorageInfoBean;
import com.synelio.warehouse.bean.warehousehandover.ScanGoodsBean;
import com.synelio.warehouse.bean.warehousehandover.ScanNextReginBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.mvp.base.IBaseView;
import com.synelio.warehouse.mvp.handover.presenter.impl.ScanHandoverReginPresenter;
import com.synelio.warehouse.mvp.handover.view.IScanHandoverReginView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reachable by this ARouter path. It is its own listener for the base class's dialog, menu and
 * keyboard callbacks, and the view its presenter talks to.
 */
@Route(path = "/WarehouseCenter/ScanHandoverReginFragment")
public class ScanHandoverReginFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, IBaseView, IScanHandoverReginView {
    /*大区码*/
    private TextView mTvReginCode;
    /*大区名称*/
    private TextView mTvReginTextCode;
    /*分区二维码*/
    private ImageView mIvLocation;
    private ScanHandoverReginPresenter mPresenter;
    /**
     * Entries of the bottom menu. requestDatas puts in the ring and details entries. setNextRegin
     * rebuilds the list with a third finish entry when the region has grouped items.
     */
    private List<BottomDialogViewBean> mBeanList;
    /**
     * Created once in requestDatas and reused by menuPopListener; setNextRegin pushes changed
     * entries into it through updateAll.
     */
    private CustomBottomDialog.Builder builder;
    /**
     * Counts, handover batch number and location id all come from the latest regin bean. They feed
     * the details dialog and the bundle passed to the goods fragment.
     */
    private int totalGroupItem;
    private int totalItem;
    private String handoverCode;
    /*扫码结果*/
    private String mScanCode;
    /**
     * Task and business ids come from the arguments, or from the card desk task bean when no
     * taskUkid argument exists. The presenter reads them back through getTaskUkid and getBuid.
     */
    private String mTaskUkid;
    private String mBuid;
    /*locationUkid分区码*/
    private String locationId;

    @Override
    public int getContentId() {
        return R.layout.fragment_scan_handover_regin;
    }

    @Override
    public void initView(View view) {
        mTvReginCode = $(R.id.tv_regin_code);
        mTvReginTextCode = $(R.id.tv_little_regin_text_code);
        mIvLocation = $(R.id.iv_handover_code);
        // The loading view stays visible until setNextRegin shows the content and hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        // requestDatas and scanResult both call mPresenter, so it has to be created and attached
        // here before either of them runs.
        mPresenter = new ScanHandoverReginPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    /**
     * Parses the event's JSON message and opens the success screen only when the message's task id
     * equals this fragment's task. Events for other tasks are just logged.
     */
    public void onEventMainThread(OutStorageHandOverEvent event) {
        String msg = event.getMsg();
        if (msg != null) {
            OutStorageInfoBean infoBean = JSON.parseObject(msg, OutStorageInfoBean.class);
            // mTaskUkid is the argument of equals, so a null mTaskUkid never matches.
            if (infoBean.getMsg().getTaskUkid().equals(mTaskUkid)) {
                pushFragment(new ScanHandoverSuccessFragment());
            }
            LogUtils.showInfoLog(msg);

        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(getString(R.string.warehouse_handover_regin_normal_text));
        // The first menu has two entries, ring and handover details. The finish entry is added
        // later, in setNextRegin.
        mBeanList = new ArrayList<>();
        mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
        mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_scan_handover_details_text), R.drawable.warehouse_handover_details_selecter));
        builder = new CustomBottomDialog.Builder(mActivity).setData(mBeanList).isTouchHide(true);
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);
        setNormalText(getString(R.string.warehouse_handover_regin_normal_text));
        Bundle bundle = getArguments();
        mTaskUkid = bundle.getString("taskUkid");
        mBuid = bundle.getString("buid");

        // When the previous screen passed a next location, its fields are copied into a regin bean
        // and shown at once, without asking the presenter.
        ScanGoodsBean.NextLocationBean location = (ScanGoodsBean.NextLocationBean) bundle.getSerializable("nextlocation");
        if (location != null) {
            ScanNextReginBean mReginBean = new ScanNextReginBean();
            mReginBean.setLocationCode(location.getLocationCode());
            mReginBean.setLocationImgUrl(location.getLocationImgUrl());
            mReginBean.setLocationName(location.getLocationName());
            mReginBean.setLocationUkid(location.getLocationUkid());
            mReginBean.setHandoverBatchNumber(location.getHandoverBatchNumber());
            mReginBean.setTotalGroupItems(location.getTotalGroupItems());
            mReginBean.setTotalItems(location.getTotalItems());
            setNextRegin(mReginBean);
        } else {
            // With no location and no taskUkid argument, the ids come from the card desk task
            // bean. If that bean is also absent, the method returns and the loading view stays up.
            if (mTaskUkid == null) {
                CardDeskTaskResponseBean.TaskBean bean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
                if (bean == null) {
                    return;
                }
                mTaskUkid = bean.getCardUkid();
                mBuid = bean.getBelongBusiness();
            }
            // The ids set above are what the getters return while the presenter fetches the next
            // region.
            mPresenter.getNextRegin();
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
    public void dialogConfirmClick() {
        // Confirming the base class's dialog leaves this screen.
        popFragment();
    }

    @Override
    public void dialogCancelClick() {
    }

    /**
     * Sets the click handler on the shared builder and creates the dialog. Positions follow the
     * order of mBeanList: 0 is ring, 1 is details, 2 is finish. Position 2 exists only after
     * setNextRegin added it.
     */
    @Override
    public void menuPopListener() {
        builder.setOnClickListener(new CustomBottomDialog.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                switch (position) {
                    case 0:
                        //蓝牙
                        Fragment fragment = new WarehouseBlueFragment();
                        pushFragment(fragment);
                        dialog.dismiss();
                        break;
                    case 1:
                        //交接明细
                        dialog.dismiss();
                        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_handover_details, null);
                        TextView mTvHandoverContent = dialogView.findViewById(R.id.tv_handover_details_content);
                        TextView mTvHandoverCode = dialogView.findViewById(R.id.tv_handover_code);
                        // The HTML template takes the group count first, then the item count. For
                        // example, 3 groups and 12 items fill its two placeholders in that order.
                        mTvHandoverContent.setText(Html.fromHtml(String.format(getString(R.string.warehouse_scan_content), totalGroupItem, totalItem)));
                        mTvHandoverCode.setText(String.format(getString(R.string.warehouse_handover_code), handoverCode));
                        Dialog mDialog = new Dialog(mActivity);
                        mDialog.setContentView(dialogView);
                        mDialog.setCanceledOnTouchOutside(true);
                        mDialog.show();
                        break;
                    case 2:
                        ToastUtils.showToast(getString(R.string.warehouse_scan_regin_finish));
                        // Asks the presenter to complete the handover from the menu's finish
                        // entry.
                        mPresenter.complete();
                        break;
                }
            }
        }).create();
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        super.onBlueEventBack(event);
        // Scanner results take the same path as keyboard input.
        scanResult(event.getMsg());
    }

    public void scanResult(String code) {
        // The code is stored before the presenter call because the presenter reads it through
        // getScanCode.
        mScanCode = code;
        mPresenter.scanHandoverReginModel();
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
        // Kind 1 shows the message as a system view in the loading area. Kind 2 shows a scan error
        // together with the scanned code. Any other kind is ignored.
        switch (what) {
            case 1:
                mLoadingView.showSystemView(msg, false);
                break;
            case 2:
                showErrorState(msg, mScanCode);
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
        // The prompt text is reset before any result is handled. Code 200 only shows the finish
        // toast; code 2 plays the success sound and moves on to the goods scan.
        setNormalText(getString(R.string.warehouse_handover_regin_normal_text));
        switch (what) {
            case 200:
                //完成
                ToastUtils.showToast(getString(R.string.warehouse_scan_regin_finish));
                break;
            case 2:
                playRightAudio();
                //成功
                ScanHandoverGoodsFragment fragment = new ScanHandoverGoodsFragment();
                Bundle bundle = new Bundle();
                // These keys are the ones ScanHandoverReginRollbackFragment reads from its
                // arguments: buId, locationId, taskId, handoverCode, totalGroupItem and totalItem.
                bundle.putInt("totalGroupItem", totalGroupItem);
                bundle.putString("buId", mBuid);
                bundle.putString("locationId", locationId);
                bundle.putString("taskId", mTaskUkid);
                bundle.putInt("totalItem", totalItem);
                bundle.putString("handoverCode", handoverCode);
                fragment.setArguments(bundle);
                pushFragment(fragment);
                break;
        }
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
        return mTaskUkid;
    }

    @Override
    public String getBuid() {
        return mBuid;
    }

    @Override
    public String getType() {
        // This type goes to the presenter; the rollback screen returns "1" here instead.
        return "0";
    }

    @Override
    public void showEmpty() {
        mLoadingView.showEmptyView(false);
    }

    @Override
    public void setNextRegin(ScanNextReginBean bean) {
        setNormalText(getString(R.string.warehouse_handover_regin_normal_text));
        // The counts, the batch number and the location id are kept for the details dialog and the
        // goods fragment's bundle.
        totalGroupItem = bean.getTotalGroupItems();
        totalItem = bean.getTotalItems();
        handoverCode = bean.getHandoverBatchNumber();
        locationId = bean.getLocationUkid();
        // The finish entry is added only when the region has grouped items. Clearing the list
        // first keeps repeated calls from adding duplicate entries.
        if (totalGroupItem > 0) {
            mBeanList.clear();
            mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
            mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_scan_handover_details_text), R.drawable.warehouse_handover_details_selecter));
            mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_finish), R.drawable.warehouse_hand_finish));
            builder.updateAll(mBeanList);
            // If the last scanned code equals the value stored under sp_confirm, completion starts
            // at once without going through the menu.
            if (mScanCode != null && mScanCode.equals(sp.getValue("sp_confirm"))) {
                mPresenter.complete();
            }
        }
        // A null location code leaves the label empty instead of formatting it into the resource
        // string.
        mTvReginCode.setText(bean.getLocationCode() == null ? "" :
                StringUtils.getResourceStr(mActivity, R.string.warehouse_handover_regin_regin_number, bean.getLocationCode()));
        mTvReginTextCode.setText(bean.getLocationName());
        // A local image is set first, so something is shown while the remote image loads at 100 by
        // 100.
        mIvLocation.setImageResource(R.drawable.work_big_area);
        ImageloaderUtils.displayImg(bean.getLocationImgUrl(), mIvLocation, 100f, 100f, false);
        // The content view is shown, and the loading view is then hidden completely.
        mLoadingView.showContentView();
        mLoadingView.setVisibility(View.GONE);
    }
}
