/*
 * Takes a code from either a Bluetooth scanner event or the on-screen keyboard, strips its spaces
 * and opens SelectOutboundOrderFragment with that code. On setup it reads the job point id and
 * business id from its arguments, speaks a voice prompt and fills in the prompt and hint text. It
 * then registers itself with the base class for keyboard confirms, dialog clicks and menu presses.
 * Every scan pushes a new fragment and sends no request itself, so the order lookup is left to the
 * next screen. The menu opens a bottom dialog whose one entry leads to WarehouseBlueFragment.
 */
package com.synelio.warehouse.fragment.transfer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.CustomBottomDialog;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.transfer.SelectOrdersBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：中转仓扫码
 */
@Route(path = "/WarehouseCenter/ScanWaybillNumFragment")
public class ScanWaybillNumFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnKeyBoardConfirmListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnMenuPopListener {
    private ImageView mIvHandOver;
    private String jobPointUkid;
    private String codeinte;
    private ArrayList<SelectOrdersBean> beanList = new ArrayList<SelectOrdersBean>();
    private String mBuid;
    private List<BottomDialogViewBean> mBeanList;

    @Override
    public int getContentId() {
        return R.layout.fragment_scan_waybill;
    }

    @Override
    public void initView(View view) {
        mIvHandOver = (ImageView) $(R.id.iv_handover_code);
        // The arguments Bundle has to be set before this runs, because getArguments() is
        // dereferenced directly here and again below.
        jobPointUkid=getArguments().getString("jobPointUkid");
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_saomiao_over_the_goods));
        mIvHandOver.setImageResource(R.drawable.handover_code);
        setNormalText(getString(R.string.warehouse_scan_and_bill_num_normal));
        setHint(getString(R.string.warehouse_scan_and_sveasedate_bill_num_normal));
        // When a task bean is passed, its business id wins and any plain "businessId" string
        // argument is ignored; the string is read only when the bean is absent.
        CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean)getArguments().getSerializable("key_card_desk_function_details");
        if( taskBean == null){
            mBuid = getArguments().getString("businessId");

        }else{
            mBuid =taskBean.getBusinessId();
        }
        //设置值
        mBeanList = new ArrayList<BottomDialogViewBean>();
        mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
        // Without these registrations the base class would have nowhere to route menu, dialog and
        // keyboard-confirm events, and scans typed on the keyboard would be dropped.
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

    }

    /**
     * 蓝牙回调方法
     */
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // The code is trimmed, checked for emptiness and then has every inner space removed, so "
        // AB 12 " becomes "AB12", while an all-blank message causes no navigation.
        String deviceCode = event.getMsg().trim();
        if (!TextUtils.isEmpty(deviceCode)) {
            String storeCode = deviceCode.replaceAll(" ", "");
            scanResult(storeCode);
        }
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // Typed input goes through the same trim, empty check and space removal as a Bluetooth
        // scan, so both sources reach scanResult in the same form.
        String deviceCode = keyBoardNum.trim();
        if (!TextUtils.isEmpty(deviceCode)) {
            String storeCode = deviceCode.replaceAll(" ", "");
            scanResult(storeCode);
        }
    }

    /**
     * The code is kept in codeinte and passed on together with mBuid and jobPointUkid under fixed
     * keys, which SelectOutboundOrderFragment reads back in its initView; scanning again pushes
     * another fragment.
     */
    public void scanResult(String data) {
        codeinte = data;
        SelectOutboundOrderFragment fragment = new SelectOutboundOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessId",mBuid);
        bundle.putString("codeinte", codeinte);
        bundle.putString("jobPointUkid",jobPointUkid);
        fragment.setArguments(bundle);
        pushFragment(fragment);

    }
    private final int LOAD_DATA = 100;
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                SelectOutboundOrderFragment fragment = new SelectOutboundOrderFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessId", mBuid);
                bundle.putString("codeinte", codeinte);
                bundle.putString("jobPointUkid",jobPointUkid);
                if (commonClass.getData() != null) {
                    beanList = (ArrayList<SelectOrdersBean>) JSON.parseArray(commonClass.getData().toString(), SelectOrdersBean.class);
                }
                bundle.putSerializable("data", beanList);
                fragment.setArguments(bundle);
                pushFragment(fragment);
            } else {
                showErrorState(commonClass.getMsg(), codeinte);
            }
        }

        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    public void dialogConfirmClick() {

    }

    @Override
    public void dialogCancelClick() {

    }

    @Override
    public void menuPopListener() {
        new CustomBottomDialog.Builder(mActivity)
                .isTouchHide(true)
                .setData(mBeanList)
                .setOnClickListener(new CustomBottomDialog.OnViewClickListener() {
                    @Override
                    public void clickListener(int pos, Dialog dialog, View dialogView) {
                        // pos is the index into mBeanList; any position other than 0 does nothing
                        // and leaves the dialog open.
                        switch (pos) {
                            case 0:
                                Fragment fragment = new WarehouseBlueFragment();
                                pushFragment(fragment);
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create().show();
    }
}
