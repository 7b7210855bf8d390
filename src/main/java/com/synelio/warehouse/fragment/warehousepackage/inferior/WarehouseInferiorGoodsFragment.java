/*
 * Handles goods scanning after a container has been accepted for the defective-goods report. Each
 * scanned or typed code is checked against the value stored under "sp_confirm". A match sends the
 * finish request with id 1; any other code is posted as a goods code with id 0. A reply to request
 * 0 is parsed into PackageErrorGoodsBean, and its goods quantity is shown in mCountTv. A
 * successful reply to request 1 navigates by jump type. The count text also decides which menu
 * items appear, so the finish action is offered only once the count is not "0".
 */
package com.synelio.warehouse.fragment.warehousepackage.inferior;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousepackage.PackageErrorGoodsBean;
import com.synelio.warehouse.eventbus_event.PackageRefreshEvent;
import com.synelio.warehouse.fragment.common.ScanStationFragment;
import com.synelio.warehouse.fragment.warehousepackage.WarehouseContainerCountLeftFragment;
import com.synelio.warehouse.fragment.warehousepackage.WarehouseGoodsDetailFragment;
import com.synelio.warehouse.fragment.warehousepackage.WarehousePackageBaseFragment;
import com.synelio.warehouse.fragment.warehousepackage.WarehouseScanContainerFragment;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.utils.CustomBottomDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 次品的流程
 */
public class WarehouseInferiorGoodsFragment extends WarehousePackageBaseFragment implements BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * Holds the last scanned code so that the correct and error states can show it; it starts
     * empty rather than null.
     */
    private String mCurrentGoodsCode = "";
    /**
     * Shows the quantity from the latest goods reply; menuPopListener reads its text back to
     * choose the menu items.
     */
    private FontTextView mCountTv;
    private String mJobPointUkid;
    private String mOwnerUkid;
    private int mJumpType;
    private boolean isTaskCard;
    private String mOperationUkid;

    /**
     * The keys written here, including "jobPointUkid", must match those read in initView.
     */
    public static WarehouseInferiorGoodsFragment newInstance(String jobPointUkid, String ownerUkid, int jumpType, String operationUkid, boolean isTaskCard) {
        Bundle args = new Bundle();
        args.putString("jobPointUkid", jobPointUkid);
        args.putString("ownerUkid", ownerUkid);
        args.putString("operationUkid", operationUkid);
        args.putInt("jumpType", jumpType);
        args.putBoolean("isTask", isTaskCard);
        WarehouseInferiorGoodsFragment fragment = new WarehouseInferiorGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_inferior_goods_layout;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mCountTv = (FontTextView) view.findViewById(R.id.count_tv);
        setOnDialogCilckListener(this);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        setNormalText(getString(R.string.warehouse_good_cede));

        // Missing arguments leave fields at null, false or 0; strings that
        // StringUtils.isNoneNullString rejects also stay null.
        if (getArguments() != null) {
            if (StringUtils.isNoneNullString(getArguments().getString("jobPointUkid"))) {
                mJobPointUkid = getArguments().getString("jobPointUkid");
            }
            if (StringUtils.isNoneNullString(getArguments().getString("ownerUkid"))) {
                mOwnerUkid = getArguments().getString("ownerUkid");
            }
            isTaskCard = getArguments().getBoolean("isTask");
            if (StringUtils.isNoneNullString(getArguments().getString("operationUkid"))) {
                mOperationUkid = getArguments().getString("operationUkid");
            }
            mJumpType = getArguments().getInt("jumpType");
        }
    }

    @Override
    protected void onEventScan(BluetoothScanResultEvent event) {
        if (peekFragment() instanceof WarehouseInferiorGoodsFragment) {
            scanToGo(event.getMsg());
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass clazz, int what) {
        // The null check runs before the switch, so it covers replies to both the goods request
        // and the finish request.
        if (clazz == null || clazz.getCode() == null) {
            toast(R.string.warehouse_system_error_toast);
            return;
        }
        switch (what) {
            case 0:
                // A reply needs code "0", non-null data and a non-empty data string to count as
                // success. A "0" reply without data therefore also goes to the error state.
                if (clazz.getCode().equals("0") && clazz.getData() != null && StringUtils.isNoneNullString(clazz.getData().toString())) {
                    PackageErrorGoodsBean bean = JSON.parseObject(clazz.getData().toString(), PackageErrorGoodsBean.class);
                    // If parsing yields null, neither the count nor the state changes.
                    if (bean != null) {
                        // Appending "" turns the number into text; for example, goodsQty 3 is
                        // shown as "3".
                        mCountTv.setText(bean.getGoodsQty() + "");
                        showCorrectState(getString(R.string.warehouse_scan_goods_code), mCurrentGoodsCode);
                    }

                } else {
                    showErrorState(clazz.getMsg(), mCurrentGoodsCode);
                }
                break;
            case 1:
                if (clazz.getCode().equals("0")) {
                    toast(R.string.warehouse_finish_inferior_commit);
                    playRightAudio();
                    // Jump types 0 and 1 both push a new container-scan fragment. Types 2 and 3
                    // pop back to an earlier screen and then post a PackageRefreshEvent for its
                    // subscribers. Any other value leaves the user on this screen after the toast.
                    if (mJumpType == 0) {
                        pushFragment(WarehouseScanContainerFragment.newInstance(false, mJobPointUkid, mOwnerUkid, mOperationUkid, isTaskCard));
                    } else if (mJumpType == 1) {
                        pushFragment(WarehouseScanContainerFragment.newInstance(false, mJobPointUkid, mOwnerUkid, mOperationUkid, isTaskCard));
                    }else if (mJumpType == 2) {
                        popBackTo(WarehouseContainerCountLeftFragment.class.getSimpleName(), false);
                        EventBus.getDefault().post(new PackageRefreshEvent("refresh"));
                    }else if (mJumpType == 3) {
                        popBackTo(WarehouseGoodsDetailFragment.class.getSimpleName(), false);
                        EventBus.getDefault().post(new PackageRefreshEvent("refresh"));
                    }
                } else {
                    // On failure only the server message is shown, and the user stays here to
                    // retry.
                    toast(clazz.getMsg());

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dialogConfirmClick() {
        popBackTo(ScanStationFragment.class.getSimpleName(), false);
    }

    @Override
    public void dialogCancelClick() {

    }

    @Override
    public void menuPopListener() {
        // Only text exactly equal to "0" limits the menu to settings. Any other text, including
        // what the layout shows before the first goods reply, gives the three-item menu.
        if (mCountTv.getText().toString().equals("0")) {
            mBuilder.setData(new BottomDialogViewBean<String>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue))
                    .setOnItemClickListener(new CustomBottomDialog.onItemClickListener() {
                        @Override
                        public void onItemClick(int position, Dialog dialog, View view) {
                            if (position == 0) {
                                Fragment fragment = new WarehouseBlueFragment();
                                pushFragment(fragment);
                            }
                        }
                    }).create().show();

        }else {
            mBuilder.setData(new BottomDialogViewBean<String>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue), new BottomDialogViewBean<String>("换容器", R.drawable.warehouse_change_device), new BottomDialogViewBean<String>("完成", R.drawable.warehouse_hand_finish))
                    .setOnItemClickListener(new CustomBottomDialog.onItemClickListener() {
                        @Override
                        public void onItemClick(int position, Dialog dialog, View view) {
                            if (position == 0) {
                                Fragment fragment = new WarehouseBlueFragment();
                                pushFragment(fragment);
                            } else if (position == 1) {
                                // Popping this fragment returns to the container-scan fragment
                                // that pushed it, so another container can be scanned.
                                mHorScreenActivity.popFragment();
                            } else if (position == 2) {
                                sendConfirmRequest();

                            }
                        }
                    }).create().show();
        }
    }

    /**
     * The finish request carries no goods or container code, only the job point, owner and
     * errorType "2"; id 1 routes its reply to case 1.
     */
    private void sendConfirmRequest() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("errorType", "2");
        paramsMap.put("jobPointUkid", mJobPointUkid);
        paramsMap.put("ownerUkid", mOwnerUkid);
        httpPost("router/api?method=packagingReview.scanErrorFinishCode&version=1.0.0", paramsMap, 1, true, "");
    }

    /**
     * Goods lookups use request id 0, whose reply updates the count shown on screen.
     */
    private void sendGoodsRequest(String msg) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("goodsCode", msg);
        paramsMap.put("jobPointUkid", mJobPointUkid);
        paramsMap.put("ownerUkid", mOwnerUkid);
        paramsMap.put("errorType", "2");
        httpPost("router/api?method=packagingReview.scanErrorGoodsCode&version=1.0.0", paramsMap, 0, true, "");

    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // Empty keyboard input is ignored; anything else takes the same path as a Bluetooth scan.
        if (StringUtils.isNullString(keyBoardNum)) {
            return;
        } else {
            scanToGo(keyBoardNum);
        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    private void scanToGo(String msg) {
        if (StringUtils.isNullString(msg)) {
            return;
        } else {
            mCurrentGoodsCode = msg;
            // A code equal to the value found under "sp_confirm" acts like the menu's finish item
            // instead of being sent as a goods code.
            if (msg.equals(sp.getValue("sp_confirm"))) {
                sendConfirmRequest();
            } else {
                sendGoodsRequest(msg);
            }

        }
    }
}
