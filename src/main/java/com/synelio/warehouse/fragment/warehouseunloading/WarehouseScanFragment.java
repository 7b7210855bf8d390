/*
 * Drives the scanning step of an unloading job for one storage location: it loads the codes
 * already recorded there, sends each scanned or typed code to the server, and keeps a local count
 * in step with the replies. Scans reach scanToGo from either the Bluetooth scanner or the
 * on-screen keyboard, are checked locally, and are then posted with a request code. onSuccess
 * routes each reply first by the server result code and then by that request code, updating
 * boxList, errBoxList and the counter, or opening a dialog. isCurFragment gates scanning while the
 * exception-handling screen is open, and the UnloadEvent handler reopens it.
 */
package com.synelio.warehouse.fragment.warehouseunloading;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseunload.BoxBean;
import com.synelio.warehouse.bean.warehouseunload.CheckStorageBean;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卸货流程 - 扫描uodc条码
 */
@Route(path = "/WarehouseCenter/WareHouseOrderFragment")
public class WarehouseScanFragment extends BaseHorScreenFragment implements
        BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnDialogCilckListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener{


    /**
     * Set to the incoming text only after the empty and current-page checks pass, so it holds the
     * last code that reached validation.
     */
    private String curCode;
    /**
     * The boxCode from a duplicate-scan reply, stored in a field because the removal request is
     * only sent later, from the dialog's confirm callback.
     */
    private String curDelCode;

    /**
     * The request codes come back as `what` in onSuccess, where they pick the branch inside the
     * "0" success case.
     */
    private static final int BOX_LIST_REQUEST_CODE = 68;  // 码列表
    private static final int SCAN_NORMAL_REQUEST_CODE = 69;  // 扫码(普通码)
    private static final int DEL_BOX_REQUEST_CODE = 70;  // 删除码

    /**
     * Starts with the server's normalAmount, then shows boxList.size() after each local change.
     */
    private FontTextView idScanBoxNumTv;  // 条数
    /**
     * Normal codes recorded for this storage location; its size decides the bottom prompt text and
     * which menu is shown.
     */
    private List<String> boxList;  // 码列表
    /**
     * Passed to the exception-handling screen through the Bundle; duplicate-scan removals also
     * take codes out of it.
     */
    private ArrayList<String> errBoxList;  // 异常列表
    private ArrayList<String> errImgList;  // 异常图片列表
    private String ownerUkid;  // 系统ID
    /**
     * Never null after initView, because a missing argument is replaced with an empty
     * CheckStorageBean; later calls to its getters rely on this.
     */
    private CheckStorageBean data;  // 传递过来的实体bean
    /**
     * Scans are dropped while this is false; it is set to false when the exception-handling screen
     * opens and set back to true by an UnloadEvent.
     */
    private boolean isCurFragment;  // 是否在当前fragment页面


    @Override
    public int getContentId() {
        return R.layout.warehouse_unloading_scan_fragment;
    }

    @Override
    public void initView(View view) {
        // Speaks the scanning prompt aloud each time the view is built.
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_scan_speak));
        // Starts as true, so scanning is allowed as soon as the view exists.
        isCurFragment = true;
        boxList = new ArrayList<>();
        errBoxList = new ArrayList<>();
        errImgList = new ArrayList<>();
        idScanBoxNumTv = (FontTextView) $(R.id.idScanBoxNumTv);

        setOnDialogCilckListener(this);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);

        //扫码部位
        setNormalText(getString(R.string.warehouse_scan_0_ts));

        // Reads the storage bean and owner id passed in by the caller; without arguments,
        // ownerUkid stays null and data falls back to an empty bean.
        Bundle bundle = getArguments();
        if (bundle != null){
            data = (CheckStorageBean) bundle.getSerializable("data");
            ownerUkid = bundle.getString("ownerUkid");
        }

        if(data == null){
            data = new CheckStorageBean();
        }

    }

    /**
     * Asks the server for the codes already recorded under this storageUkid; the reply is handled
     * in the BOX_LIST_REQUEST_CODE branch of onSuccess.
     */
    @Override
    protected void loadDatas() {
        super.loadDatas();
        Map<String,String> map = new HashMap<>();
        map.put("storageUkid",data.getStorageUkid());
        httpPost("router/api?method=swStorageBoxService.getBoxList&version=1.0.0", map, BOX_LIST_REQUEST_CODE);
    }

    /**
     * Handles every reply in two levels: the outer switch on the result code string decides
     * success or a kind of error, and only the "0" case looks at `what`. A null bean or an empty
     * code returns before the prompt text is updated.
     */
    @Override
    public void onSuccess(CommonClass bean, int what) {
        if (bean == null || StringUtils.isNullString(bean.getCode())){return;}
        switch (bean.getCode()){
            // 成功
            case "0":{
                switch (what) {
                    case BOX_LIST_REQUEST_CODE: {  // 码列表返回
                        // Each early return in these branches also skips the prompt update at the
                        // end of the method.
                        if(bean.getData() == null || StringUtils.isNullString(bean.getData().toString())){return;}
                        BoxBean boxBean = JSON.parseObject(bean.getData().toString(),BoxBean.class);
                        if (boxBean == null){return;}
                        // 正常总条数
                        idScanBoxNumTv.setText(String.valueOf(boxBean.getNormalAmount()));
                        // 正常码
                        if (boxBean.getNormalCodeList() != null && boxBean.getNormalCodeList().size()>0){
                            // Entries are appended to what the lists already hold; they are not
                            // replaced.
                            boxList.addAll(boxBean.getNormalCodeList()) ;
                        }
                        // 异常吗
                        if (boxBean.getErrorCodeList() != null && boxBean.getErrorCodeList().size()>0){
                            errBoxList.addAll(boxBean.getErrorCodeList());
                        }
                        // 异常图片
                        if (boxBean.getErrorImgList()  != null && boxBean.getErrorImgList().size()>0){
                            errImgList.addAll(boxBean.getErrorImgList());
                        }
                    }
                    break;

                    case SCAN_NORMAL_REQUEST_CODE: {  // 普通码扫描返回
                        if(bean.getData() == null || StringUtils.isNullString(bean.getData().toString())){return;}
                        // The data is parsed as a flat map of strings; codeType must be present or
                        // the reply is dropped with no sound and no count change.
                        Map<String,String> map = JSON.parseObject(bean.getData().toString(),HashMap.class);
                        if(map == null || StringUtils.isNullString(map.get("codeType"))){return;}
                        // A codeType of "0" empties boxList, and any other value appends boxCode.
                        // For example, with 3 codes held, a reply with codeType "1" makes the
                        // counter 4, and one with "0" makes it 0.
                        if (map.get("codeType").equals("0")) {
                            boxList.clear();
                        } else {
                            boxList.add(map.get("boxCode"));
                        }
                        playRightAudio();
                        idScanBoxNumTv.setText(String.valueOf(boxList.size()));
                        showNormalState();

                    }
                    break;

                    // Reply to the delBoxCode request sent from the duplicate-scan dialog; the
                    // returned boxCode is removed from both lists where present, and the counter
                    // follows boxList only.
                    case DEL_BOX_REQUEST_CODE: { // 删除码返回
                        if (bean.getData() == null || StringUtils.isNullString(bean.getData().toString())){return;}
                        Map<String,String> map = JSON.parseObject(bean.getData().toString(),HashMap.class);
                        if (map == null || StringUtils.isNullString(map.get("boxCode"))){return;}
                        if (boxList.contains(map.get("boxCode"))){
                            boxList.remove(map.get("boxCode"));
                        }
                        if (errBoxList.contains(map.get("boxCode"))){
                            errBoxList.remove(map.get("boxCode"));
                        }
                        idScanBoxNumTv.setText(String.valueOf(boxList.size()));

                    }
                    break;
                }


            }
            break;

            // 异常扫码(非当前仓位)
            case "4010111":{
                // Shows the returned boxCode in the error state; a reply missing codeType or
                // boxCode shows nothing.
                if(bean.getData() == null || StringUtils.isNullString(bean.getData().toString())){return;}
                Map<String,String> map = JSON.parseObject(bean.getData().toString(),HashMap.class);
                if(map == null || StringUtils.isNullString(map.get("codeType")) || StringUtils.isNullString(map.get("boxCode"))){
                    return;
                }

                showErrorState(bean.getMsg(),map.get("boxCode"));

            }
            break;


            // 码已失效(废旧码)
            case "4010117":
            // 异常扫码(非本系统交接条码)
            case "4010113": {
                // Both codes share this branch and show areaCode, not boxCode, in the error state.
                if(bean.getData() == null || StringUtils.isNullString(bean.getData().toString())){return;}
                Map<String,String> map = JSON.parseObject(bean.getData().toString(),HashMap.class);
                if(map == null || StringUtils.isNullString(map.get("codeType")) || StringUtils.isNullString(map.get("areaCode"))){
                    return;
                }

                showErrorState(bean.getMsg(),map.get("areaCode"));

            }
            break;


            // 重复扫码
            case "4010112": {
                // The error sound plays before the data is checked, so a malformed duplicate reply
                // still sounds but opens no dialog.
                playWrongAudio();
                if(bean.getData() == null || StringUtils.isNullString(bean.getData().toString())){return;}
                Map<String,String> map = JSON.parseObject(bean.getData().toString(),HashMap.class);
                if(map == null || StringUtils.isNullString(map.get("codeType")) || StringUtils.isNullString(map.get("boxCode"))){
                    return;
                }
                // Kept so the confirm callback below can still send the code after this method has
                // returned.
                curDelCode = map.get("boxCode");

                // 移除弹窗
                new CustomDialog.Builder(mHorScreenActivity)
                        .setTitle(mHorScreenActivity.getString(R.string.whouse_scan_yichu_title))
                        .setContent(StringUtils.isNullString(bean.getMsg()) ? "" : bean.getMsg())
                        .setCancelBtnText(mHorScreenActivity.getString(R.string.whouse_scan_yichu_cancel))
                        .setConfirmBtnText(mHorScreenActivity.getString(R.string.whouse_scan_yichu_con))
                        .setOnlyTouchHide(false)
                        .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                            @Override
                            public void onCancelClick(CustomDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        // Confirming sends delBoxCode with the saved code; its reply comes back
                        // through the DEL_BOX_REQUEST_CODE branch, and cancelling changes nothing.
                        dialog.dismiss();

                        // 移除接口
                        Map<String,String> map = new HashMap<>();
                        map.put("scanCode",curDelCode);
                        map.put("storageUkid",data.getStorageUkid());
                        httpPost("router/api?method=swStorageBoxService.delBoxCode&version=1.0.0", map, DEL_BOX_REQUEST_CODE);
                    }
                }).create().show();

            }
            break;


            //操作失败
            case "4010119": {
                // Shows a one-button dialog with the server message; local lists and the counter
                // are left as they were.
                playWrongAudio();
                new CustomDialog.Builder(mHorScreenActivity)
                        .setOnlyConfirmTitleText(mHorScreenActivity.getString(R.string.warehouse_scan_code_caozuo_fail))
                        .setOnlyConfirmContentText(StringUtils.isNullString(bean.getMsg()) ? "" : bean.getMsg())
                        .setOnlyConfirmBtnText(getString(R.string.warehouse_del_code_faile_con))
                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                            @Override
                            public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }).createOnlyConfirm().show();
            }
            break;


            // 删除码失败
            case "4010114": {
                // Same one-button dialog as above, with its own title string.
                playWrongAudio();
                new CustomDialog.Builder(mHorScreenActivity)
                        .setOnlyConfirmTitleText(mHorScreenActivity.getString(R.string.whouse_del_code_faile_title))
                        .setOnlyConfirmContentText(StringUtils.isNullString(bean.getMsg()) ? "" : bean.getMsg())
                        .setOnlyConfirmBtnText(getString(R.string.warehouse_del_code_faile_con))
                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                            @Override
                            public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }).createOnlyConfirm().show();
            }
            break;

            // 其他情况
            default:{
                // An unknown code with an empty message still plays the sound but returns before
                // the prompt update.
                playWrongAudio();
                if (StringUtils.isNullString(bean.getMsg())){return;}
                toast(bean.getMsg());
            }
            break;
        }

        // Runs after any branch that did not return early. For example, after a "0" codeType reply
        // empties boxList, the prompt goes back to the zero-count text.
        if (boxList.size() > 0 ){
            setNormalText(getString(R.string.warehouse_scan_above0_ts));
        } else {
            setNormalText(getString(R.string.warehouse_scan_0_ts));
        }
    }

    /**
     * Only UnloadEvent is acted on; other event types and null are ignored.
     */
    public void onEvent(Object event) {
        if(event == null){
            return;
        }
        if(event instanceof UnloadEvent) {
            // Posted when scanning should resume here, for example on return from the
            // exception-handling screen.
            if ("WarehouseScanFragment".equals(((UnloadEvent) event).getMsg())){
                isCurFragment = true;
            }
            // 异常扫码 重新扫描时，检查并清除数据（后台数据已清除）
            else if ("errorFresh".equals(((UnloadEvent) event).getMsg())){
                // Removes a code from boxList and updates the counter only when the event carries
                // a non-empty code that boxList already holds.
                if(!StringUtils.isNullString(((UnloadEvent) event).getErrorBoxCode()) && boxList.contains(((UnloadEvent) event).getErrorBoxCode())){
                    boxList.remove(((UnloadEvent) event).getErrorBoxCode());
                    idScanBoxNumTv.setText(String.valueOf(boxList.size()));
                }

            }
        }
    }

    /**
     * Builds the bottom menu each time it is opened, so the choice between the two layouts follows
     * the current boxList size.
     */
    @Override
    public void menuPopListener() {
        // 当扫描条数为0时菜单中多出 结束作业
        if (boxList.size() == 0) {

            // Three items here, by position: Bluetooth settings, exception handling, and finish
            // job. Finish is offered only while no normal codes are held.
            BottomDialogTools.showHorMenuDialogView(mActivity, true,
                    new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                        @Override   // view:点击的item  dialog:点击的弹窗
                        public void clickListener(int position, Dialog dialog, View view) {
                            if (position == 0){  // 设置
                                Fragment fragment = new WarehouseBlueFragment();
                                pushFragment(fragment);
                            } else if (position == 1){  // 异常处理

                                // Stops scans from being sent while the exception-handling screen
                                // is shown; the "WarehouseScanFragment" UnloadEvent turns scanning
                                // back on.
                                isCurFragment = false;
                                Fragment fragment = new WarehouseComExecFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("errBoxList",errBoxList);
                                bundle.putSerializable("errImgList",errImgList);
                                bundle.putString("ownerUkid",ownerUkid);
                                bundle.putLong("stockUkid",data.getStockUkid());
                                bundle.putString("storageUkid",data.getStorageUkid());
                                fragment.setArguments(bundle);
                                mHorScreenActivity.pushFragment(fragment);
                            } else if (position == 2){  // 结束作业 返回首页
                                // Notifies the order screen before this screen is popped.
                                EventBus.getDefault().post(new UnloadEvent("WarehouseOrderFragment")) ;
                                mHorScreenActivity.popFragment();
                            }
                            dialog.dismiss();
                        }
                    },
                    new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                    new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_scan_exe_com), R.drawable.icon_unload_exce),
                    new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_finish), R.drawable.warehouse_hand_finishs));


        } else {

            // Same menu without the finish item, so position 2 cannot occur in this layout.
            BottomDialogTools.showHorMenuDialogView(mActivity, true,
                    new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                        @Override   // view:点击的item  dialog:点击的弹窗
                        public void clickListener(int position, Dialog dialog, View view) {
                            if (position == 0){  // 设置
                                Fragment fragment = new WarehouseBlueFragment();
                                pushFragment(fragment);
                            } else if (position == 1){  // 异常处理

                                isCurFragment = false;
                                Fragment fragment = new WarehouseComExecFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("errBoxList",errBoxList);
                                bundle.putSerializable("errImgList",errImgList);
                                bundle.putString("ownerUkid",ownerUkid);
                                bundle.putLong("stockUkid",data.getStockUkid());
                                bundle.putString("storageUkid",data.getStorageUkid());
                                fragment.setArguments(bundle);
                                mHorScreenActivity.pushFragment(fragment);
                            }
                            dialog.dismiss();
                        }
                    },
                    new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                    new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_scan_exe_com), R.drawable.icon_unload_exce));
        }

    }


    /**
     * Confirming the base dialog closes the whole activity.
     */
    @Override
    public void dialogConfirmClick() {
        mHorScreenActivity.finish();
    }

    @Override
    public void dialogCancelClick() {
        return;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }


    /**
     * Typed codes take the same path as Bluetooth scans.
     */
    @Override
    public void confirmClickLitener(String text) {
        scanToGo(text);
    }

    /**
     * Returns true unconditionally.
     */
    @Override
    public boolean isDataExchange() {
        return true;
    }


    // 扫码处理
    private void scanToGo(String text){
        // Empty input is ignored without any sound or message.
        if (StringUtils.isNullString(text)){
            return;
        }

        // Drops scans that arrive while another screen is in front.
        if (!isCurFragment){  // 是否当前页面
            return;
        }
        // Stored before validation, so a code that fails the checks below is still kept here.
        curCode = text;

        // 扫描条码合法性校验
        if(curCode.length() > 30) {
            // The length check runs first, so a 31-character code gets the length message before
            // the character-set check is reached.
            showErrorState(getString(R.string.warehouse_scan_length_long_ts),curCode);
            return;
        }
        // 校验是否只含有数字、大小写英文、/、-
        boolean checkOk = curCode.matches("[0-9a-zA-Z/-]{1,30}");
        // The pattern allows 1 to 30 digits, ASCII letters, slashes and hyphens. For example,
        // "AB-12/3" passes, while "AB 12" or "箱1" fails and uses the same message string as the
        // length error.
        if(!checkOk) {
            showErrorState(getString(R.string.warehouse_scan_length_long_ts),curCode);
            return;
        }

        // The request carries the owner, storage and stock ids with the code; the reply comes back
        // to onSuccess as SCAN_NORMAL_REQUEST_CODE, or under one of the error result codes.
        Map map = new HashMap<>();
        map.put("businessUkid", ownerUkid);
        map.put("storageUkid", data.getStorageUkid());
        map.put("stockUkid", data.getStockUkid());
        map.put("scanCode",curCode);
        httpPost("router/api?method=swStorageBoxService.scanNormalCode&version=1.0.0", map, SCAN_NORMAL_REQUEST_CODE);
    }

    /**
     * Bluetooth scan results are handled the same way as typed input.
     */
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent text) {
        scanToGo(text.getMsg());
    }

}
