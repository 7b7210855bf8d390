/*
 * Lets the operator scan a workstation code, either typed on the keyboard or sent by a Bluetooth
 * scanner event, and sends it to the server together with the job point id. If the server reports
 * failed devices, the fragment switches to an error panel with the camera and printer names, a
 * details drawer and a retry button. Otherwise it shows success and opens the next screen chosen
 * by the task type argument. While the error panel is shown, mShowErrorState blocks scanner input,
 * and the menu and keyboard stay disabled until a retry succeeds. The listeners attached in
 * loadDatas use the views found in initView, so initView must have run first.
 */
package com.synelio.warehouse.fragment.common;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.common.FailDeviceAdapter;
import com.synelio.warehouse.bean.common.ScanStationResponseBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本功能：扫描操作台
 */
public class ScanStationFragment extends BaseHorScreenFragment{

    /**
     * Request code that onSuccess uses to recognise the station-scan response, which is the only
     * request this fragment sends.
     */
    private static final int REQUEST_SCAN_STATION=0x110;
    //忙碌状态
    private boolean mShowErrorState=false;

    //成功界面
    private LinearLayout mSuccessLayout;

    //错误界面
    private LinearLayout mErrorLayout;
    private RelativeLayout mDeviceCameraLayout;
    private TextView mCameraNameTxt;
    private RelativeLayout mDevicePrinterLayout;
    private TextView mPrinterNameTxt;
    private StateButton mDetailsBtn;
    private StateButton mTryBtn;
    private ListView mListView;
    private FailDeviceAdapter mAdapter;
    /**
     * Created on the first details click and then reused, so later clicks reopen the same drawer.
     */
    private HorDrawLayoutDialog.Builder mSideDrawLayout;

    //接口参数
    private String mJobPointUkid;
    /**
     * Decides where goFunction navigates, and is also stored as the operation type.
     */
    private String mTaskType;
    /**
     * Last code submitted; the retry button resends it and the error display shows it.
     */
    private String mStationCode;

    /**
     * Holds the most recently parsed response; the details button reads its failed device list.
     */
    private ScanStationResponseBean mScanStationResponseBean;

    @Override
    public int getContentId() {
        return R.layout.fragment_scan_station;
    }

    @Override
    public void initView(View mView) {
        mSuccessLayout= (LinearLayout) findView(mView,R.id.ll_success);
        mErrorLayout= (LinearLayout) findView(mView,R.id.ll_error);
        mDeviceCameraLayout= (RelativeLayout) findView(mView,R.id.rl_device_camera);
        mDevicePrinterLayout= (RelativeLayout) findView(mView,R.id.rl_device_printer);
        mCameraNameTxt= (TextView) findView(mView,R.id.tv_camera_name);
        mPrinterNameTxt= (TextView) findView(mView,R.id.tv_printer_name);
        mDetailsBtn= (StateButton) findView(mView,R.id.btn_details);
        mTryBtn= (StateButton) findView(mView,R.id.btn_try);
        // Built in code rather than taken from the layout, so it can be added into the side drawer
        // dialog when that dialog is first created.
        mListView=new ListView(mActivity);
        mListView.setDivider(null);
    }

    @Override
    protected void loadDatas() {
        // Without arguments both values stay null, and goFunction then pushes no screen.
        if (getArguments()!=null){
            mJobPointUkid=getArguments().getString("jobPointUkid");
            mTaskType=getArguments().getString("taskType");
        }
        //点击菜单
        setOnMenuPopListener(new OnMenuPopListener() {
            @Override
            public void menuPopListener() {
                BottomDialogTools.showHorMenuDialogView(mActivity, true,
                        new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                            @Override
                            public void clickListener(int position, Dialog mDialog, View v) {
                                // 0表示蓝牙
                                if (position == 0) {
                                    WarehouseBlueFragment fragment = new WarehouseBlueFragment();
                                    pushFragment(fragment);
                                }
                                // Dismissed for every menu position, not only the Bluetooth one.
                                mDialog.dismiss();
                            }
                        }, new BottomDialogViewBean<>(mActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
            }
        });
        //键盘确认
        setOnKeyBoardConfirmListener(new OnKeyBoardConfirmListener() {
            @Override
            public void confirmClickLitener(String keyboardCode) {
                // Blank or whitespace-only entries are ignored, but the untrimmed text is what
                // gets submitted.
                if (!TextUtils.isEmpty(keyboardCode.trim())) {
                    // Keyboard scans show a loading dialog; retries do not.
                    scanStation(keyboardCode,true);
                }
            }
        });

        setNormalText(mActivity.getString(R.string.warehouse_scan_station_hint));
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_scan_station_start));
        mDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is rebuilt on every click so the list reflects the latest response,
                // including in the reused drawer.
                mAdapter=new FailDeviceAdapter(mActivity,mScanStationResponseBean.getFailDevices());
                mListView.setAdapter(mAdapter);
                // The first click creates and shows the drawer and then adds the list; later
                // clicks only show it again.
                if(mSideDrawLayout==null){
                    mSideDrawLayout=new HorDrawLayoutDialog.Builder(mActivity);
                    mSideDrawLayout.setTitle(mActivity.getString(R.string.warehouse_check_device_title)).setStateLayout(false).create().show();
                    mSideDrawLayout.addView(mListView);
                }else{
                    mSideDrawLayout.show();
                }
            }
        });
        mTryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends the stored code without validating new input and without a loading
                // dialog.
                scanStation(mStationCode,false);
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass mCommonClass, int mRequestCode) {
        switch (mRequestCode){
            case REQUEST_SCAN_STATION:
                // Code "0" is the only success value; any other code goes to showErrorState with
                // the server message and the stored code.
                if("0".equals(mCommonClass.getCode())){
                    if(mCommonClass.getData()!=null){
                        mScanStationResponseBean= JSON.parseObject(mCommonClass.getData().toString(), ScanStationResponseBean.class);
                        if(mScanStationResponseBean!=null){
                            // The error panel appears only when fail types exist and the failed
                            // device list is non-empty. For example, fail types with an empty
                            // device list take the success branch.
                            if(mScanStationResponseBean.getFailTypes()!=null
                                    &&mScanStationResponseBean.getFailDevices()!=null
                                    &&mScanStationResponseBean.getFailDevices().size()>0){
                                playWrongAudio();
                                mShowErrorState=true;
                                mSuccessLayout.setVisibility(View.GONE);
                                mErrorLayout.setVisibility(View.VISIBLE);
                                // Menu and keyboard are disabled so the operator can act only
                                // through details or retry; mShowErrorState also makes
                                // onBlueEventBack drop scanner input.
                                setMunePopIsEnable(false);
                                setKeyboardIsEnabled(false);
                                clearTipMessage();
                                startTimerLight();

                                // If both names are present, both rows are shown; if only one is
                                // present, only that row is shown. If neither is present, the rows
                                // keep their earlier visibility and text.
                                if(mScanStationResponseBean.getFailTypes().getNT_CAMERA()!=null
                                        &&mScanStationResponseBean.getFailTypes().getNT_PRINTER()!=null){
                                    mDeviceCameraLayout.setVisibility(View.VISIBLE);
                                    mDevicePrinterLayout.setVisibility(View.VISIBLE);
                                    mCameraNameTxt.setText(mScanStationResponseBean.getFailTypes().getNT_CAMERA());
                                    mPrinterNameTxt.setText(mScanStationResponseBean.getFailTypes().getNT_PRINTER());
                                }else{
                                    if(mScanStationResponseBean.getFailTypes().getNT_CAMERA()!=null){
                                        mDeviceCameraLayout.setVisibility(View.VISIBLE);
                                        mDevicePrinterLayout.setVisibility(View.GONE);
                                        mCameraNameTxt.setText(mScanStationResponseBean.getFailTypes().getNT_CAMERA());
                                    }else if(mScanStationResponseBean.getFailTypes().getNT_PRINTER()!=null) {
                                        mDeviceCameraLayout.setVisibility(View.GONE);
                                        mDevicePrinterLayout.setVisibility(View.VISIBLE);
                                        mPrinterNameTxt.setText(mScanStationResponseBean.getFailTypes().getNT_PRINTER());
                                    }
                                }
                            }else{
                                // Clearing the flag and re-enabling input reverses everything the
                                // error branch disabled.
                                mShowErrorState=false;
                                mErrorLayout.setVisibility(View.GONE);
                                mSuccessLayout.setVisibility(View.VISIBLE);
                                setMunePopIsEnable(true);
                                setKeyboardIsEnabled(true);
                                playRightAudio();
                              //跳到相关的接口
                                goFunction();
                            }
                        }
                    }
                }else{
                    showErrorState(mCommonClass.getMsg(),mStationCode);
                }
                break;
        }

    }
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent mEvent) {
        // Scanner events arrive even when another fragment is on top, so they are ignored unless
        // this fragment is the visible one.
        if(!(peekFragment() instanceof ScanStationFragment)){
            return;
        }
        // While the error panel is shown, scanner input is dropped; only the retry button
        // resubmits.
        if(mShowErrorState){
            return;
        }

        String mCode=mEvent.getMsg();
        scanStation(mCode, true);
    }

    /**
     * 扫描操作台
     * @param mStationCode 操作台编码
     * @param showDialog 是否显示加载框
     */
    private void scanStation(String mStationCode,boolean showDialog){
        // The code is stored before validation, so retry and the error display use it even when it
        // fails the check.
        this.mStationCode=mStationCode;
        // A code that fails the format check produces a local error and no request is sent.
        if(CheckUtils.checkCode(mStationCode)){
            Map map=new HashMap();
            map.put("businessId", Common.getInstance().getBusinessId());
            map.put("code", mStationCode);
            map.put("jobPointUkid",mJobPointUkid);
            // The result comes back through onSuccess, tagged with REQUEST_SCAN_STATION.
            httpPost("router/api?method=StartToWork.scanWorkStationCode&version=1.0.0",map,REQUEST_SCAN_STATION,showDialog,null);
        }else{
            showErrorState(mActivity.getString(R.string.warehouse_check_station_code_fail),mStationCode);
        }
    }
    /**
     * 跳到相关功能
     */
    private void goFunction(){

        // UNPACK_COUNTING opens the box-code screen and PACKAGE opens the container screen, each
        // with this fragment's arguments passed on. Any other task type opens nothing.
        if("UNPACK_COUNTING".equals(mTaskType)){
            pushFragment("/WarehouseCenter/ScanningBoxCodeFragment",getArguments());
        }else if("PACKAGE".equals(mTaskType)){
            pushFragment("/WarehouseCenter/WarehouseScanContainerFragment",getArguments());
        }
        // The task type is recorded as the operation type even when no screen was pushed,
        // including when it is null.
        Common.getInstance().setOperationType(mTaskType);
    }
}
