/*
 * Takes a container code for a document chosen on an earlier screen and moves on to scanning
 * goods. initView reads ids, the quality status and the document bean from the arguments Bundle
 * and labels the quality button. A code typed on the keyboard or delivered by a Bluetooth scan is
 * trimmed, stripped of spaces and posted to scanContainer through NoHttpUtils with
 * onResponseListener. A "0" reply writes the collected values back into the same Bundle and pushes
 * UnloadingSweepingGoodsFragment with it; any other code shows the error state with the sent code.
 * onSuccess, called by the base class, plays audio according to the reply code alone.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.ListEntitybean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseConfigurationItemFragment;

import java.util.HashMap;

//扫货架码

public class UnloadingScavengingPalletFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    private boolean isCurFragment;
    private String curCode;
    private boolean isScan;
    private final static int SCAN_GOOD_SHELF_CODE = 0x01;
    private final static int CHECK_STORAGE_POINT_CODE = 0x55;
    private TextView qualitybtn;
    private String ownerId = "";
    /**
     * Last code sent. It is set before the post, so the later reply shows or passes on exactly the
     * code that was sent.
     */
    private String deviceCode = "";
    private String operationUkid = null;//业务id
    private String qualityUkid;//质量状况id
    /**
     * Stays empty in this class and is passed on under the key "inveview".
     */
    private String initView = "";
    private String mBusinessId;//业务勾单来源
    private String qualityName;
    /**
     * Holds the unloading point's jobPointUkid, which the list screen stores under the key
     * ownerUkid.
     */
    private String ownerUkid = "";//卸货点ukid
    private boolean isviewbutton = true;//查看设备
    private String storageUkid = "";//单据id
    private String billType;//单据类型
    private ListEntitybean listEntitybean;


    @Override
    public int getContentId() {
        return R.layout.warehouse_scavenging_pallet_fragment;
    }


    @Override
    public void initView(View view) {
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_scavenging_pallet));
        isCurFragment = true;
        setNormalText(getString(R.string.warehouse_scan_container_hint));
        setErrorText(getString(R.string.warehouse_order_error_ts));
        qualitybtn = (TextView) view.findViewById(R.id.textview_imgviewbtn);
        operationUkid = getArguments().getString("operationUkid");//数据从单据一二传过来的
        qualityUkid = getArguments().getString("qualityUkid");//质量状况
        qualityName = getArguments().getString("qualityName");
        storageUkid = getArguments().getString("storageUkid");//单据id
        ownerUkid = getArguments().getString("ownerUkid");//卸货点
        ownerId = getArguments().getString("ownerId");//制单人
        billType = getArguments().getString("billType");//单据类型
        mBusinessId = getArguments().getString("mBusinessId");//业务来源
        listEntitybean = (ListEntitybean) getArguments().getSerializable("onedate");//单据数据

        // Requires the qualityName argument: equals is called on it directly. Only the exact value
        // "良品" gets the blue background; any other value keeps the layout's colour.
        qualitybtn.setText(qualityName + getString(R.string.warehouse_number_dianshu));
        if (qualityName.equals("良品")) {
            qualitybtn.setBackgroundColor(getResources().getColor(R.color.common_color_c1_405ec1));
        }
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        //输入商品条码进行保存
        setOnKeyBoardConfirmListener(new OnKeyBoardConfirmListener() {

            @Override
            public void confirmClickLitener(String keyBoardNum) {
                // Blank input is ignored. Otherwise spaces inside are removed too, so " A1 23 "
                // becomes "A123" before the scan post.
                String deviceCode = keyBoardNum.trim();
                if (!TextUtils.isEmpty(deviceCode)) {
                    deviceCode = deviceCode.replaceAll(" ", "");
                    ScanGoodShelfCode(deviceCode);
                }
            }
        });
    }


    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        if (result == null || StringUtils.isNullString(result.getCode())) {
            return;
        }
        // Dispatches on the server code rather than on what. "0" plays the success sound; the
        // three listed codes play the failure sound and show the message with curCode; any other
        // code does nothing.
        switch (result.getCode()) {
            case "0":
                playRightAudio();
                if (StringUtils.isNullString(result.getData().toString())) {
                }
                break;
            case "4010110":
            case "4020015":
            case "4020016":
                playWrongAudio();
                showErrorState(result.getMsg(), curCode);
                break;

        }
    }

    /**
     * show back dialog
     */
    @Override
    protected void onBackPressed() {
        // isScan is not set in this class, so back pops the fragment directly.
        if (!isScan) {
            mHorScreenActivity.popFragment();
        } else {
            showBackDialog();
        }
    }

    @Override
    public void dialogConfirmClick() {
    }

    @Override
    public void dialogCancelClick() {
    }


    @Override
    public void confirmClickLitener(String keyBoardNum) {

    }

    @Override
    public void menuPopListener() {
        if (isviewbutton) {
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    // Positions 0 and 1 follow the order of the two BottomDialogViewBean entries
                    // passed below; the dialog is closed whichever one is tapped.
                    if (position == 0) {
                        Fragment BlueFragment = new WarehouseBlueFragment();//查看设备
                        pushFragment(BlueFragment);
                    } else if (position == 1) {
                        Fragment itemFragment = new WarehouseConfigurationItemFragment();//配置项
                        pushFragment(itemFragment);
                    }
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues), new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_operation_configuration_success), R.drawable.configuration_information_recheck_selector));

        }
    }

    public void onEvent(Object object) {
        if (object != null && object instanceof UnloadEvent) {
            UnloadEvent unloadEvent = (UnloadEvent) object;
            if ("WarehouseOrderFragment".equals(unloadEvent.getMsg())) {
                isCurFragment = true;
            }
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Same normalisation as keyboard input, so both scan sources send the code in the same
        // form.
        String deviceCode = event.getMsg().trim();
        if (!TextUtils.isEmpty(deviceCode)) {
            deviceCode = deviceCode.replaceAll(" ", "");
            ScanGoodShelfCode(deviceCode);
        }
    }

    private void ScanGoodShelfCode(String deviceCode) {
        HashMap<String, Object> pasen = new HashMap<>();
        // Stored in the field before the post, so onResponseListener, which runs later, uses this
        // code.
        this.deviceCode = deviceCode;
        pasen.put("containerCode", this.deviceCode);
        pasen.put("jobPointUkid", ownerUkid);
        pasen.put("storageUkid", storageUkid);
        pasen.put("qualityUkid", qualityUkid);
        // The reply goes to onResponseListener with what 0; this request does not use the base
        // class's httpPost.
        NoHttpUtils.httpPost("router/api?method=unLoadCountingService.scanContainer&version=1.0.0", pasen, onResponseListener, 0);
    }

    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {

        @Override
        public void onSucceed(CommonClass result, int arg1) {
            // A "0" reply moves on to goods scanning; any other code keeps the operator here with
            // the error state and the sent code, ready to scan again.
            if (TextUtils.equals("0", result.getCode())) {
                pushGoodShelfFragment();
            } else {
                showErrorState(result.getMsg(), deviceCode);
            }
        }

        @Override
        public void onFailed(String result, int arg1) {
            // A transport failure only toasts and leaves the screen and its state unchanged.
            toast("输入商品有误");
        }

        @Override
        public void onFinish(int arg0) {

        }
    };

    private void pushGoodShelfFragment() {
        // Writes into this fragment's own arguments Bundle and hands the same Bundle on, so values
        // from earlier screens, such as the task beans and jobPointUkid, reach the next screen
        // together with these keys.
        getArguments().putString("ownerId", ownerId);//前卸货点再单据创建的时候数据
        getArguments().putSerializable("onedate", listEntitybean);//延续过去
        getArguments().putString("deviceCode", deviceCode);//容器码
        getArguments().putString("ownerUkid", ownerUkid);//有用-----------------
        getArguments().putString("billType", billType);//有用-----------------
        getArguments().putString("storageUkid", storageUkid);//有用-----------------
        getArguments().putString("operationUkid", operationUkid);//有用-----------------
        getArguments().putString("mBusinessId", mBusinessId);//有用-----------------
        getArguments().putString("qualityUkid", qualityUkid);//品相
        getArguments().putString("qualityName", qualityName);
        getArguments().putString("inveview", initView);
        UnloadingSweepingGoodsFragment unloadingSweepingGoodsFragment = new UnloadingSweepingGoodsFragment();
        unloadingSweepingGoodsFragment.setArguments(getArguments());
        pushFragment(unloadingSweepingGoodsFragment);
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

}
