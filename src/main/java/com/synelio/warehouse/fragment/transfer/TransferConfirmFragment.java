/*
 * Shows the SKU count and goods total of a storage handover passed in the arguments, then waits
 * for a completion code typed on the keyboard or scanned over Bluetooth. If the code matches the
 * value stored under "sp_confirm", intake posts a confirmHandover request. Choosing the finish
 * item in the bottom menu posts the same request with no code check. onResponseListener pushes
 * TransferSuccessFragment when the reply code is "0", and otherwise shows and speaks the server
 * message. The details button hands the same bean on to TransferDetailsFragment.
 */
package com.synelio.warehouse.fragment.transfer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.CustomBottomDialog;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransferConfirmFragment extends BaseHorScreenFragment implements View.OnClickListener, BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    private Button mBtnDetails;
    private List<BottomDialogViewBean> mBeanList;
    private FontTextView mFtvGoodsSum;
    private FontTextView mFtvGoodsNum;
    private StorageHandoverViewBean storageHandoverViewBean;
    private String CONFIRM;
    private final int LOAD_DATA = 1;
    private String businessId;
    private String jobPointUkid;
    /**
     * Starts as "" and is then replaced in initView by the stored completion code; every scanned
     * or typed code is compared against it.
     */
    private String confirmCode ="";
    private String curCode;
    private int positioninto;
    private String barCode;
    private String codeinte;

    @Override
    public int getContentId() {
        return R.layout.fragment_transfer_confirm;
    }

    @Override
    public void initView(View view) {
        mBtnDetails = (Button) $(R.id.btn_show_details);
        mFtvGoodsSum = (FontTextView) $(R.id.ftv_goods_sum);
        mFtvGoodsNum = (FontTextView) $(R.id.ftv_goods_num);
        // These argument keys must match the ones the caller puts in the bundle; "dataalllist" is
        // passed on unchanged to the details screen.
        businessId = getArguments().getString("businessId");
        barCode = getArguments().getString("barCode");
        positioninto= getArguments().getInt("positioninto");
        jobPointUkid = getArguments().getString("jobPointUkid");
        confirmCode = sp.getValue("sp_confirm");
        storageHandoverViewBean = (StorageHandoverViewBean) getArguments().getSerializable("dataalllist");
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(this.mActivity.getString(R.string.warehouse_outgoing_tabelovew_text));
        // Appending "" turns the value into a String, so setText shows the number itself rather
        // than treating an int as a string resource id.
        mFtvGoodsSum.setText(storageHandoverViewBean.getStockKeepingUnit() + "");
        mFtvGoodsNum.setText(storageHandoverViewBean.getGoodsTotal() + "");
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        setNormalText(getString(R.string.warehouse_scan_input_code));
        setHint("输入完成码");
        mBtnDetails.setOnClickListener(this);
        // Menu order matters: clickListener maps position 0 to the ring item
        // (WarehouseBlueFragment) and position 1 to the finish item (intake).
        mBeanList = new ArrayList<>();
        mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
        mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_finish), R.drawable.warehouse_hand_finish));
        // Registers this fragment for the base class's menu, dialog and keyboard-confirm
        // callbacks.
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (commonClass != null && !StringUtils.isNullString(commonClass.getCode())) {
            switch (commonClass.getCode()) {
                case "0":
                    playRightAudio();
                    if (StringUtils.isNullString(commonClass.getData().toString())) {
                    }
                    break;
                case "4010110":
                case "4020015":
                case "4020016":
                    playWrongAudio();
                    showErrorState(commonClass.getMsg(), curCode);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_show_details) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("dataalllist", storageHandoverViewBean);
            TransferDetailsFragment fragment = new TransferDetailsFragment();
            fragment.setArguments(bundle);
            pushFragment(fragment);
        }
    }

    @Override
    public void menuPopListener() {
        // Builds the bottom menu from mBeanList, so the positions below follow the order set in
        // requestDatas.
        new CustomBottomDialog.Builder(mActivity)
                .isTouchHide(true)
                .setData(mBeanList)
                .setOnClickListener(new CustomBottomDialog.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        switch (position) {
                            case 0:
                                Fragment fragment = new WarehouseBlueFragment();
                                pushFragment(fragment);
                                dialog.dismiss();
                                break;
                            // Finish sends the handover confirmation straight away, without the
                            // completion-code check used by scan and keyboard input.
                            case 1:
                                intake();
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * Receives only the confirmHandover reply posted by intake, apart from the generic onSuccess
     * path.
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // TextUtils.equals treats a null code as a mismatch, so a reply without a code falls
            // through to the error branch.
            if (TextUtils.equals("0", commonClass.getCode())) {
                Bundle bundle = new Bundle();
                // Passes the job point and business ids forward so the success screen can start
                // another waybill scan for the same job.
                bundle.putString("jobPointUkid", jobPointUkid);
                bundle.putString("businessId", businessId);
                TransferSuccessFragment fragment = new TransferSuccessFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
            } else {
                // Shows the server message next to the code that was expected, and speaks it aloud
                // for the operator.
                showErrorState(commonClass.getMsg(), confirmCode);
                XunfeiSpeekUtils.getInstance().init(mActivity).speak(commonClass.getMsg());
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Transport or server failure: plays the failure sound and shows the failure text next
            // to the expected code.
            playWrongAudio();
            showErrorState(result, confirmCode);
        }

        @Override
        public void onFinish(int what) {

        }

    };

    // Confirms the handover of the current storage to the server
    private void intake() {
        // The bar code sent is the bean's storage number, not the barCode argument read in
        // initView.
        HashMap<String, Object> params = new HashMap<>();
        params.put("barCode", storageHandoverViewBean.getStorageNo());
        params.put("businessId", businessId);
        params.put("jobPointUkid", jobPointUkid);
        // Tag 0 is passed as what; the reply goes to onResponseListener rather than onSuccess.
        NoHttpUtils.httpPost("router/api?method=storage.confirmHandover&version=1.0.0", params, onResponseListener, 0);
    }

    @Override
    public void dialogConfirmClick() {

    }

    @Override
    public void dialogCancelClick() {

    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // The base class handles the event first; the completion-code check runs after it.
        super.onBlueEventBack(event);
        // String.equals is exact and case-sensitive, so a scan with extra whitespace or different
        // letter case counts as a wrong code.
        if (confirmCode.equals(event.getMsg())) {
            intake();
        }else {
            showErrorState("完成码错误", event.getMsg());
        }
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // Keyboard entry follows the same exact-match rule as a Bluetooth scan.
        if (confirmCode.equals(keyBoardNum)) {
            intake();
        }else {
            showErrorState("完成码错误", keyBoardNum);
        }
    }
}
