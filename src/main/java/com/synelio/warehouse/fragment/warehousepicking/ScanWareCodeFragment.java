/*
 * Shows the picking step's storage location and waits for the operator to confirm it by scanning
 * or typing its identify code, then moves to whichever picking screen the server names next.
 * loadDatas reads the step bundle, speaks its voice prompt and fills in the location; requestDatas
 * builds the request maps and opens scanning after a delay. Bluetooth and keyboard input both go
 * through ScanWareCode, which posts a matching code to the server. onSuccess reads the step code
 * in the reply and pushes the next fragment with a bundle holding the card id and the parsed step.
 * The menu offers a Bluetooth screen or a "cannot find" request.
 */
package com.synelio.warehouse.fragment.warehousepicking;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousepick.StepInfoAllBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe.扫描货位命令页面
 */

@Route(path = "/warehouse/ScanWareCodeFragment")
public class ScanWareCodeFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * Created in requestDatas and reused for every scan; the same three keys are overwritten on
     * each matching scan, so no stale entries build up.
     */
    private Map<String, String> mScanWareMap;
    private String mCardUkid;   //清单编号
    private StepInfoAllBean mStepInfoAllBean;
    private StepInfoAllBean.StepInfoBean mStepInfo;
    private String mIdentifyCode;   //货位码
    private String mName = "";  //货位名称，库位名称
    /**
     * Last four characters (or all, if shorter) of the combination or storage area code; written
     * by setCombVoice or setCollectVoice and appended to the spoken prompt.
     */
    private String mSubCode = "";
    /**
     * The most recent submitted code, kept so a server error in onSuccess can be shown against
     * what was scanned.
     */
    private String mCode;
    private TextView mTvWareName;   //货位名称
    private TextView mTvWareCode;   //识别码
    private TextView mTvAreaName;   //分区名称
    /**
     * Layout showing line, row, grid and floor together, used only when both floor and line are
     * present.
     */
    private LinearLayout mLlSatand;
    private FontTextView mTvLineNum;    //巷道
    private TextView mTvLine;
    private FontTextView mTvRowNum; //排
    private TextView mTvRow;
    private FontTextView mTvGridNum;    //格
    private TextView mTvGrid;
    private FontTextView mTvFloorNum;   //层
    private TextView mTvFloor;
    /**
     * Two-slot layout used when floor or line is missing.
     */
    private LinearLayout mLlNoStand;
    private FontTextView mTvLineNumNot; //巷道
    private TextView mTvLineNot;
    private FontTextView mTvRowNumNot;  //排
    private TextView mTvRowNot;
    /**
     * Request body for the "cannot find" call; built once in requestDatas with only the card id.
     */
    private Map<String, String> mMapNotFind;
    /**
     * Stays false until the delayed runnable in requestDatas runs; Bluetooth results arriving
     * before then are dropped.
     */
    private boolean isCanScan = false;

    /**
     * Request ids passed to httpPost and handed back as "what" in onSuccess to pick the branch.
     */
    private static final int SCAN_WARE_CODE = 0;
    private static final int CAN_NOT_FIND = 1;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_sacn_ware_code;
    }

    @Override
    public void initView(View view) {
        mTvWareName = (TextView) findView(view, R.id.tv_ware_name);
        mTvWareCode = (TextView) findView(view, R.id.tv_ware_code);
        mTvAreaName = (TextView) findView(view, R.id.tv_area_name);
        mLlSatand = (LinearLayout) findView(view, R.id.ll_stand);
        mTvLineNum = (FontTextView) findView(view, R.id.ftv_line_num);
        mTvLine = (TextView) findView(view, R.id.tv_line);
        mTvRowNum = (FontTextView) findView(view, R.id.ftv_row_num);
        mTvRow = (TextView) findView(view, R.id.tv_row);
        mTvGridNum = (FontTextView) findView(view, R.id.ftv_grid_num);
        mTvGrid = (TextView) findView(view, R.id.tv_grid);
        mTvFloorNum = (FontTextView) findView(view, R.id.ftv_floor_num);
        mTvFloor = (TextView) findView(view, R.id.tv_floor);
        mLlNoStand = (LinearLayout) findView(view, R.id.ll_not_stand);
        mTvLineNumNot = (FontTextView) findView(view, R.id.ftv_line_num_not);
        mTvLineNot = (TextView) findView(view, R.id.tv_line_not);
        mTvRowNumNot = (FontTextView) findView(view, R.id.ftv_row_num_not);
        mTvRowNot = (TextView) findView(view, R.id.tv_row_not);

        // Registers this fragment so the base class forwards menu taps to menuPopListener and
        // keyboard confirms to confirmClickLitener.
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // Every step depends on the serialized step bean; with no arguments or no bean the screen
        // stays empty and mIdentifyCode stays null.
        if (getArguments() != null){
            if (getArguments().getSerializable("stepInfoAllBean") != null) {
                mStepInfoAllBean = (StepInfoAllBean) getArguments().getSerializable("stepInfoAllBean");
                if (null != mStepInfoAllBean) {
                    mCardUkid = getArguments().getString("cardUkid");
                    // Speaks the prompt carried in the step bean as soon as the screen opens.
                    XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(mStepInfoAllBean.getVoice());
                    mStepInfo = mStepInfoAllBean.getStepInfo();
                    if (mStepInfo != null) {
                        mName = mStepInfo.getName();
                        // With a location name the prompt reads "scan or input" plus that name,
                        // e.g. name "A-01" gives the scan-or-input string followed by "A-01";
                        // without one a generic prompt string is used.
                        if (!TextUtils.isEmpty(mName)) {
                            mTvWareName.setText(mName + "："); //货位名称
                            setNormalText(mHorScreenActivity.getString(R.string.warehouse_scan_or_input) + mName);
                        } else {
                            setNormalText(mHorScreenActivity.getString(R.string.warehouse_ware_cede));
                        }
                        // This is the code ScanWareCode compares scans against.
                        mIdentifyCode = mStepInfo.getIdentifyCode();    //货位码
                        mTvWareCode.setText(mStepInfo.getIdentifyCode());
                        mTvAreaName.setText(mStepInfo.getRegionName());

                        // An empty floor or an empty line switches to the compact layout; only
                        // when both are present is the four-part layout shown.
                        if (TextUtils.isEmpty(mStepInfo.getFloor()) || TextUtils.isEmpty(mStepInfo.getLine())) {
                            mLlSatand.setVisibility(View.GONE);
                            mLlNoStand.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(mStepInfo.getLine())) {
                                mTvLineNumNot.setText(mStepInfo.getLine());
                                mTvLineNot.setText(mStepInfo.getLineName());
                            }
                            if (!TextUtils.isEmpty(mStepInfo.getRow())) {
                                mTvRowNumNot.setText(mStepInfo.getRow());
                                mTvRowNot.setText(mStepInfo.getRowName());
                            }
                            if (!TextUtils.isEmpty(mStepInfo.getFloor())) {
                                mTvLineNumNot.setText(mStepInfo.getFloor());
                                mTvLineNot.setText(mStepInfo.getFloorName());
                            }
                            if (!TextUtils.isEmpty(mStepInfo.getLattic())) {
                                mTvRowNumNot.setText(mStepInfo.getLattic());
                                mTvRowNot.setText(mStepInfo.getLatticName());
                            }
                        } else {
                            // Both floor and line are known here, so each of the four slots is
                            // filled with its number and label.
                            mLlSatand.setVisibility(View.VISIBLE);
                            mLlNoStand.setVisibility(View.GONE);
                            mTvLineNum.setText(mStepInfo.getLine());
                            mTvLine.setText(mStepInfo.getLineName());
                            mTvRowNum.setText(mStepInfo.getRow());
                            mTvRow.setText(mStepInfo.getRowName());
                            mTvGridNum.setText(mStepInfo.getLattic());
                            mTvGrid.setText(mStepInfo.getLatticName());
                            mTvFloorNum.setText(mStepInfo.getFloor());
                            mTvFloor.setText(mStepInfo.getFloorName());
                        }
                    }
                }
            }
        }

    }

    @Override
    public boolean isDataExchange(){
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Both maps are built here rather than in loadDatas, so they carry the card id that
        // loadDatas read.
        mMapNotFind = new HashMap<>();
        mMapNotFind.put("cardUkid", mCardUkid);

        mScanWareMap = new HashMap<>();
        // 延2秒后才接受扫描输入
        Handler handler = new Handler();
        // The handler is created on the calling thread's looper, so the flag flips on that thread
        // after 2000 ms; this keeps a scan made while the screen is still opening from being
        // submitted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanScan = true;
            }
        }, 2000);
    }

    @Override
    public void onSuccess(CommonClass responseObject, int what) {
        try {
            switch (what) {
                case SCAN_WARE_CODE:
                    // Only a code of "0" counts as success; any other code falls to the message
                    // branch below.
                    if (responseObject != null && "0".equals(responseObject.getCode())) {
                        if (responseObject.getData() != null) {
                            // The reply data is re-serialized to a string and parsed into a new
                            // step bean, which replaces the one this screen was opened with.
                            mStepInfoAllBean = JSON.parseObject(responseObject.getData().toString(), StepInfoAllBean.class);
                            // Every next screen receives the same two keys this screen reads in
                            // loadDatas: the card id and the new step bean.
                            Bundle bun = new Bundle();
                            bun.putString("cardUkid", mCardUkid);
                            bun.putSerializable("stepInfoAllBean", mStepInfoAllBean);
                            if (null != mStepInfoAllBean) {
                                mStepInfo = mStepInfoAllBean.getStepInfo();
                                playRightAudio();
                                // Dispatch on the step code: COMBINATION opens the combination
                                // scan, COMBINATION_ALL_PICK the take-all screen, SHOP or
                                // CONVERT_SHOP the goods scan, GOODS_SHELVES the shelf scan and
                                // WORK_AREA the collect position screen; any other code pushes
                                // nothing.
                                if ("COMBINATION".equals(mStepInfoAllBean.getStepCode())) {
                                    ScanCombFragment scanCombFragment = new ScanCombFragment();
                                    scanCombFragment.setArguments(bun);
                                    pushFragment(scanCombFragment);

                                    // Posted after pushing so listeners of the card desk reload
                                    // it.
                                    EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                                } else if ("COMBINATION_ALL_PICK".equals(mStepInfoAllBean.getStepCode())) {
                                    AllTakeFragment allTakeFragment = new AllTakeFragment();
                                    allTakeFragment.setArguments(bun);
                                    pushFragment(allTakeFragment);
                                } else if ("SHOP".equals(mStepInfoAllBean.getStepCode()) || "CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {
                                    ScanGoodFragmentNew scanGoodFragment = new ScanGoodFragmentNew();
                                    scanGoodFragment.setArguments(bun);
                                    pushFragment(scanGoodFragment);
                                } else if ("GOODS_SHELVES".equals(mStepInfoAllBean.getStepCode())) {
                                    goToGoodShelfFg(bun);
                                } else if ("WORK_AREA".equals(mStepInfoAllBean.getStepCode())) {
                                    goToCollectFg(bun);
                                } else if (("SOW_SHOP".equals(mStepInfoAllBean.getStepCode()) || "SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode()))
                                        && mStepInfo != null) {

                                    // Neither side has a target serial number, so the storage area
                                    // decides: a missing area on either side or two different
                                    // areas sends the operator to scan a collect position.
                                    if (TextUtils.isEmpty(Common.getInstance().getTargetSerialNumber()) && TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                                        //    没扫描过集货位  或  不在同一个集货区
                                        if (TextUtils.isEmpty(Common.getInstance().getStorageAreaUkid()) || TextUtils.isEmpty(mStepInfo.getStorageAreaUkid())
                                                || !Common.getInstance().getStorageAreaUkid().equals(mStepInfo.getStorageAreaUkid())) {
                                            /**
                                             *     去扫描集货位命令
                                             * 当前选中的【集货位】和由播种发现跳转的命令包含的【集货位】不一致
                                             */
                                            setCollectVoice();
                                            // The voice is written into the bean before the bundle
                                            // is handed over, so the next screen speaks the
                                            // collect prompt.
                                            goToCollectFg(bun);
                                        } else {
                                            // 进合并页
                                            setCombVoice();
                                            // Same storage area on both sides, so the goods can go
                                            // straight to combination.
                                            goToCombFg(bun);
                                        }
                                    } else {
                                        // Reached when at least one side has a target serial
                                        // number; equal numbers mean the same target, so
                                        // combination follows, otherwise a collect position must
                                        // be scanned.
                                        if (Common.getInstance().getTargetSerialNumber().equals(mStepInfo.getTargetSerialNumber())) {
                                            //进合并页
                                            setCombVoice();
                                            goToCombFg(bun);
                                        } else {
                                            //去扫描集货位命令
                                            setCollectVoice();
                                            goToCollectFg(bun);
                                        }
                                    }
                                }
                            }
                        } else {
                            // A success reply with no data means no further step remains, so the
                            // finish screen opens without arguments.
                            playRightAudio();
                            PickFinishFragment pff = new PickFinishFragment();
                            pushFragment(pff);
                        }
                    } else {
                        if (!TextUtils.isEmpty(responseObject.getMsg())) {
                            // The server message is shown against the code that was submitted.
                            showErrorState(responseObject.getMsg(), mCode);
                            LogUtils.showLog("213");
                        }
                    }
                    break;
                // Reply to the "cannot find" request: with data, only WORK_AREA and GOODS_SHELVES
                // steps lead anywhere; with no data the picking is finished.
                case CAN_NOT_FIND:
                    if (responseObject != null && "0".equals(responseObject.getCode())) {
                        if (responseObject.getData() != null) {
                            toast(mHorScreenActivity.getString(R.string.warehouse_submit_error));
                            StepInfoAllBean stepInfoAllBean = JSON.parseObject(responseObject.getData().toString(), StepInfoAllBean.class);
                            Bundle bun = new Bundle();
                            bun.putString("cardUkid", mCardUkid);
                            bun.putSerializable("stepInfoAllBean", stepInfoAllBean);
                            if (null != stepInfoAllBean) {
                                playRightAudio();
                                if ("WORK_AREA".equals(stepInfoAllBean.getStepCode())) {
                                    goToCollectFg(bun);
                                } else if ("GOODS_SHELVES".equals(stepInfoAllBean.getStepCode())) {
                                    goToGoodShelfFg(bun);
                                }
                            }
                        } else {
                            playRightAudio();
                            PickFinishFragment pff = new PickFinishFragment();
                            pushFragment(pff);
                        }
                    } else {
                        // Unlike the scan branch, a failure here is shown as a toast rather than
                        // as an error state.
                        if (!TextUtils.isEmpty(responseObject.getMsg())) {
                            toast(responseObject.getMsg());
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtils.showErrLog(e.toString());
            toast(mHorScreenActivity.getString(R.string.warehouse_submit_error));
        }
    }

    /**
     * Builds the prompt spoken on the combination screen: the step name, or a fixed container
     * string when the name is empty, then a space and mSubCode. Example: combination code
     * "ABC123456" (length 9) gives substring(5) = "3456", so name "B2" produces the voice "B2
     * 3456".
     */
    private void setCombVoice() {
        /**
         *     【进合并页】
         */
        if (!TextUtils.isEmpty(mStepInfo.getCombinationCode())) {
            // Codes of four or more characters keep only their last four; shorter ones, e.g. "12",
            // are used whole.
            if (mStepInfo.getCombinationCode().length() >= 4) {
                mSubCode = mStepInfo.getCombinationCode().substring(mStepInfo.getCombinationCode().length() - 4);
            } else {
                mSubCode = mStepInfo.getCombinationCode();
            }
        }
        if (!TextUtils.isEmpty(mStepInfo.getName())) {
            mStepInfoAllBean.setVoice(mStepInfo.getName() + " " + mSubCode);
        } else {
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_storage_container_code_without) + " " + mSubCode);
        }
    }

    /**
     * Builds the prompt spoken on the collect position screen from the last four characters of the
     * storage area code. Example: "AREA0789" (length 8) gives substring(4) = "0789", producing the
     * collect position string, a space and "0789"; an empty code gives the "any collect position"
     * prompt instead.
     */
    private void setCollectVoice() {
        /**
         *     【去扫描集货位命令页面】
         */
        if (!TextUtils.isEmpty(mStepInfo.getStorageAreaCode())) {
            if (mStepInfo.getStorageAreaCode().length() >= 4) {
                mSubCode = mStepInfo.getStorageAreaCode().substring(mStepInfo.getStorageAreaCode().length() - 4);
            } else {
                mSubCode = mStepInfo.getStorageAreaCode();
            }
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_collect_position_code_without) + " " + mSubCode);
        } else {
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_any_collect_position));
        }
    }

    /**
     * The push-then-post order is shared by all three helpers below, and each receives the bundle
     * built in onSuccess.
     */
    private void goToCombFg(Bundle bun) {
        ScanCombFragment scanCombFragment = new ScanCombFragment();
        scanCombFragment.setArguments(bun);
        pushFragment(scanCombFragment);

        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    private void goToCollectFg(Bundle bun) {
        PutCollectPositionFragment pcpFg = new PutCollectPositionFragment();
        pcpFg.setArguments(bun);
        pushFragment(pcpFg);

        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    private void goToGoodShelfFg(Bundle bun) {
        ScanGoodShelfFragment scanGoodFragment = new ScanGoodShelfFragment();
        scanGoodFragment.setArguments(bun);
        pushFragment(scanGoodFragment);

        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    //    蓝牙扫描枪扫描结果
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Input is trimmed first, so a result made only of whitespace is ignored.
        String result = event.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {
            // Bluetooth input is dropped until the start-up delay has passed.
            if (isCanScan) {
                // Inner spaces are removed as well, so "A 01 02" is checked as "A0102".
                String noSpaceDeviceCode = result.replaceAll(" ", "");
                ScanWareCode(noSpaceDeviceCode);
                LogUtils.showLog("ScanWareCode + 270");
            }
        }
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        if (!TextUtils.isEmpty(keyBoardNum)) {
            String noSpaceDeviceCode = keyBoardNum.replaceAll(" ", "");
            ScanWareCode(noSpaceDeviceCode);
        }
    }

    /*扫描货位码校验*/

    private void ScanWareCode(String code) {
        // Clears any earlier error before the new code is checked.
        showNormalState();
        mCode = code;
        // The format check comes before the comparison; a code failing it gets the same error text
        // as a code that does not match.
        if (CheckUtils.checkCode(code)) {
            if (!TextUtils.isEmpty(mIdentifyCode)) {
                // An exact, case-sensitive match with the step's identify code is required before
                // anything is sent.
                if (code.equals(mIdentifyCode)) {   //扫描货位码是否匹配
                    mScanWareMap.put("cardUkid", mCardUkid);
                    mScanWareMap.put("combinationType", "storageBin");
                    mScanWareMap.put("identifyCode", code);
                    // The reply comes back in onSuccess under SCAN_WARE_CODE.
                    httpPost("router/api?method=pickUpGoods.getShopInfo&version=1.0.0", mScanWareMap, SCAN_WARE_CODE, true, null);


                } else {
                    // With a location name the error reads name plus the "wrong" string; otherwise
                    // a generic wrong-code string is used.
                    if (!TextUtils.isEmpty(mName)) {
                        showErrorState(mName + mHorScreenActivity.getString(R.string.warehouse_wrong), code);
                        LogUtils.showLog("290");
                    } else {
                        showErrorState(mHorScreenActivity.getString(R.string.warehouse_wrong_ware_code), code);
                        LogUtils.showLog("296");
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(mName)) {
                showErrorState(mName + mHorScreenActivity.getString(R.string.warehouse_wrong), code);
                LogUtils.showLog("303");
            } else {
                showErrorState(mHorScreenActivity.getString(R.string.warehouse_wrong_ware_code), code);
                LogUtils.showLog("306");
            }
        }

    }

    @Override
    public void menuPopListener() {
        // Shows a two-item menu; the order of the two beans below sets the positions tested in the
        // listener.
        BottomDialogTools.showHorMenuDialogView(mActivity, true,
                new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int pos, Dialog dialog, View v) {
                        // Position 0 is the Bluetooth management item and position 1 is the "not
                        // found" item.
                        if (pos == 0) {
                            pushBlueFragment();
                        } else if (pos == 1) {
                            // Sends only the card id; the reply is handled under CAN_NOT_FIND in
                            // onSuccess.
                            httpPost("router/api?method=pickUpGoods.cantFindCombination&version=1.0.0", mMapNotFind, CAN_NOT_FIND, true, null);
                        }
                        // The dialog is dismissed after any tap, including positions other than 0
                        // and 1.
                        dialog.dismiss();
                    }
                }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring),
                        R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_not_found),
                        R.drawable.warehouse_cannot_find_selecter));
    }

    /**
     * Opens the Bluetooth screen with no arguments.
     */
    private void pushBlueFragment() {
        WarehouseBlueFragment warehouseBlueFragment = new WarehouseBlueFragment();
        pushFragment(warehouseBlueFragment);
    }

}
