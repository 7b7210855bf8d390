/*
 * Records an unloading that finished with exceptions: it keeps a list of box codes scanned into
 * the abnormal unloading area and a list of photo URLs, both seeded from the fragment arguments.
 * Codes from the on-screen keyboard or a Bluetooth scanner go through scanToGo, which checks them
 * locally and posts them to the server. onSuccess then branches on the response code, and for code
 * "0" on the request code, to update the box list, offer to remove a box, or show an error dialog.
 * Photo changes in the upload grid are saved by posting the whole current image list together with
 * storageUkid. The menu offers the finish action only while both lists are empty.
 */
package com.synelio.warehouse.fragment.warehouseunloading;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 正常卸货异常完成fragment
 */

public class WarehouseComExecFragment extends BaseHorScreenFragment
        implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    private FontTextView idComExecTopTv;
    private CustomUploadLayout idComExecGv;
    private RelativeLayout idComExecRl;
    /**
     * Box codes recorded in the abnormal area; their count is shown in the top text view, and the
     * list is never null once initView has run.
     */
    private ArrayList<String> errBoxList;
    /**
     * Full paths of the uploaded photos, kept in the same order as the items in the upload grid.
     */
    private ArrayList<String> errImgList;
    /**
     * Set to an empty string when the argument is missing or empty, so every request body carries
     * a non-null value.
     */
    private String storageUkid;
    private String ownerUkid;
    private long stockUkid;
    //图片上传请求码
    private static final int SAVE_IMG_REQUEST_CODE = 0x44;
    //异常卸货区扫箱号
    private static final int SCAN_NORMALAB_REQUEST_CODE = 0x45;
    //删除异常卸货区即非本次卸货扫描的箱号
    private static final int DEL_BOX_REQUEST_CODE = 0x46;

    /**
     * The last code passed to the scan request, stored before validation.
     */
    private String curCode;
    /**
     * Box code the server asked to remove; the confirm listener reads this field when clicked, not
     * when the dialog is built.
     */
    private String curDelCode;
    @Override
    public int getContentId() {
        return R.layout.warehouse_unloading_com_exec_fragment;
    }

    @Override
    public void initView(View view) {
        idComExecTopTv = (FontTextView) $(R.id.idComExecTopTv);
        idComExecGv = (CustomUploadLayout) $(R.id.idComExecGv);
        idComExecRl = (RelativeLayout) $(R.id.idComExecRl);
        // This fragment handles its own dialog, menu and keyboard callbacks, so the base class
        // calls back into the overrides below.
        setOnDialogCilckListener(this);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        setNormalText(getString(R.string.warehouse_com_exec_scan_ts));
        Bundle bundle = getArguments();
        if (bundle != null) {
            errBoxList = (ArrayList<String>) bundle.getSerializable("errBoxList");
            errImgList = (ArrayList<String>) bundle.getSerializable("errImgList");
            stockUkid = bundle.getLong("stockUkid");
            storageUkid = StringUtils.isNullString(bundle.getString("storageUkid")) ? "" : bundle.getString("storageUkid");
            ownerUkid = bundle.getString("ownerUkid");
        }
        // Missing arguments leave the lists null, so they are created here; the size, add and
        // clear calls below and in onSuccess rely on this.
        if (errBoxList == null) {
            errBoxList = new ArrayList<>();
        }
        idComExecTopTv.setText(StringUtils.getResourceStr(mHorScreenActivity, R.string.warehouse_com_exec_toptv, String.valueOf(errBoxList.size())));
        if (errImgList == null) {
            errImgList = new ArrayList<>();
        }
        // The prompt depends on whether any box is already recorded; onSuccess repeats the same
        // check after each handled response.
        if (errBoxList.size() > 0) {
            setNormalText(getString(R.string.warehouse_scan_above0_ts));
        } else {
            setNormalText(getString(R.string.warehouse_scan_exec_0_ts));
        }
        // Each saved URL is wrapped in a DataBean with only its full path set, so the grid shows
        // photos uploaded earlier.
        if(errImgList.size()>0){
            FileUploadBean fileUploadBean=new FileUploadBean();
            List<FileUploadBean.DataBean> datas=new ArrayList<>();
            for(String imgUrl:errImgList){
                FileUploadBean.DataBean dataBean=new FileUploadBean.DataBean();
                dataBean.setFullPath(imgUrl);
                datas.add(dataBean);
            }
            fileUploadBean.setData(datas);
            idComExecGv.setFileUploadBean(fileUploadBean);
        }
        // The image list is rebuilt from the grid's current beans, skipping empty paths, and the
        // whole list is posted each time rather than only the new image.
        idComExecGv.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean fileUploadBean) {
                errImgList.clear();
                for (FileUploadBean.DataBean dataBean : fileUploadBean.getData()) {
                    if (!StringUtils.isNullString(dataBean.getFullPath())) {
                        errImgList.add(dataBean.getFullPath());
                    }
                }
                Map<String, Object> map = new HashMap<>();
                map.put("imgList", errImgList);
                map.put("storageUkid", storageUkid);
                httpPost("router/api?method=swStorageBoxService.saveImg&version=1.0.0", map, SAVE_IMG_REQUEST_CODE);
            }
        });
        // Assumes grid positions match the order of errImgList; for example, with 3 images,
        // removing position 1 leaves 2, and those 2 are posted. A position at or beyond the list
        // size changes nothing and sends no request.
        idComExecGv.setOnItemRemoveListener(new CustomUploadLayout.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                if (errImgList.size() > position) {
                    errImgList.remove(position);
                    Map<String, Object> map = new HashMap<>();
                    map.put("imgList", errImgList);
                    map.put("storageUkid", storageUkid);
                    httpPost("router/api?method=swStorageBoxService.saveImg&version=1.0.0", map, SAVE_IMG_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // A response without a code is ignored; like every early return below, this also skips the
        // prompt refresh at the end.
        if (commonClass == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }
        switch (commonClass.getCode()) {
            case "0":
                switch (what) {
                    // The data is parsed as a JSON object. codeType "0" clears both lists and the
                    // grid. Any other codeType appends boxCode, with no check for a code already
                    // in the list.
                    case SCAN_NORMALAB_REQUEST_CODE:
                        if (commonClass.getData() == null || StringUtils.isNullString(commonClass.getData().toString())) {
                            return;
                        }
                        Map<String, String> map = JSON.parseObject(commonClass.getData().toString(), HashMap.class);
                        if (map == null || StringUtils.isNullString(map.get("codeType"))) {
                            return;
                        }
                        if (map.get("codeType").equals("0")) {
                            errBoxList.clear();
                            errImgList.clear();
                            idComExecGv.clearAllData();
                        } else {
                            errBoxList.add(map.get("boxCode"));
                        }
                        playRightAudio();
                        idComExecTopTv.setText(StringUtils.getResourceStr(mHorScreenActivity, R.string.warehouse_com_exec_toptv, String.valueOf(errBoxList.size())));
                        showNormalState();
                        break;
                    // A successful image save needs no further UI change.
                    case SAVE_IMG_REQUEST_CODE:
                        break;
                    // A removed box that is in the local list is dropped by its first match.
                    // Otherwise an "errorFresh" UnloadEvent carrying the code is posted so a
                    // subscriber elsewhere can update its own data. The count is refreshed in both
                    // cases.
                    case DEL_BOX_REQUEST_CODE:
                        if(commonClass.getData()==null|| StringUtils.isNullString(commonClass.getData().toString())){
                            return;
                        }
                        Map<String, String> delMap = JSON.parseObject(commonClass.getData().toString(), HashMap.class);
                        if (delMap == null || StringUtils.isNullString(delMap.get("boxCode"))) {
                            return;
                        }
                        if(errBoxList.contains(delMap.get("boxCode"))){
                            errBoxList.remove(delMap.get("boxCode"));
                        }else{
                            UnloadEvent unloadEvent=new UnloadEvent("errorFresh");
                            unloadEvent.setErrorBoxCode(delMap.get("boxCode"));
                            EventBus.getDefault().post(unloadEvent);
                        }
                        idComExecTopTv.setText(StringUtils.getResourceStr(mHorScreenActivity, R.string.warehouse_com_exec_toptv, String.valueOf(errBoxList.size())));
                        break;
                    default:
                        break;
                }
                break;
            // The error is shown with the box code only when both codeType and boxCode are
            // present; otherwise the response is dropped silently.
            case "4010111":
                if(commonClass.getData()==null|| StringUtils.isNullString(commonClass.getData().toString())){
                    return;
                }
                Map<String, String> errMap1= JSON.parseObject(commonClass.getData().toString(), HashMap.class);
                if (errMap1 == null || StringUtils.isNullString(errMap1.get("codeType")) || StringUtils.isNullString(errMap1.get("boxCode"))) {
                    return;
                }
                showErrorState(commonClass.getMsg(),errMap1.get("boxCode"));
                break;
            // Both codes report an area rather than a box, so the area code goes into the error
            // state.
            case "4010113":
            case "4010117":
                if(commonClass.getData()==null|| StringUtils.isNullString(commonClass.getData().toString())){
                    return;
                }
                Map<String, String> errMap3= JSON.parseObject(commonClass.getData().toString(), HashMap.class);
                if (errMap3 == null || StringUtils.isNullString(errMap3.get("codeType")) || StringUtils.isNullString(errMap3.get("areaCode"))) {
                    return;
                }
                showErrorState(commonClass.getMsg(),errMap3.get("areaCode"));
                break;
            // The error sound plays before the data is checked, so it is heard even when the
            // payload is missing. The box code is kept in curDelCode for the removal dialog.
            case "4010112":
                playWrongAudio();
                if(commonClass.getData()==null|| StringUtils.isNullString(commonClass.getData().toString())){
                    return;
                }
                Map<String, String> errMap2= JSON.parseObject(commonClass.getData().toString(), HashMap.class);
                if (errMap2 == null || StringUtils.isNullString(errMap2.get("codeType")) || StringUtils.isNullString(errMap2.get("boxCode"))) {
                    return;
                }
                curDelCode=errMap2.get("boxCode");
                new CustomDialog.Builder(mHorScreenActivity)
                        .setTitle(mHorScreenActivity.getString(R.string.whouse_scan_yichu_title))
                        .setContent(StringUtils.isNullString(commonClass.getMsg()) ? "" : commonClass.getMsg())
                        .setCancelBtnText(mHorScreenActivity.getString(R.string.whouse_scan_yichu_cancel))
                        .setConfirmBtnText(mHorScreenActivity.getString(R.string.whouse_scan_yichu_con))
                        .setOnlyTouchHide(false)
                        .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                            @Override
                            public void onCancelClick(CustomDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(CustomDialog dialog, View view) {
                                // Confirming sends delBoxCode with DEL_BOX_REQUEST_CODE, so its
                                // success is handled by the DEL_BOX case above.
                                dialog.dismiss();
                                Map<String, String> map = new HashMap<>();
                                map.put("scanCode", curDelCode);
                                map.put("storageUkid", storageUkid);
                                httpPost("router/api?method=swStorageBoxService.delBoxCode&version=1.0.0", map, DEL_BOX_REQUEST_CODE);
                            }
                        })
                        .create()
                        .show();
                break;
            // This case and the next two show single-button dialogs that differ only in their
            // title; the server message is the body text, or empty when there is none.
            case "4010114":
                playWrongAudio();
                new CustomDialog.Builder(mHorScreenActivity)
                        .setOnlyConfirmTitleText(mHorScreenActivity.getString(R.string.whouse_del_code_faile_title))
                        .setOnlyConfirmContentText(StringUtils.isNullString(commonClass.getMsg())?"":commonClass.getMsg())
                        .setOnlyConfirmBtnText(getString(R.string.warehouse_del_code_faile_con))
                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                            @Override
                            public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .createOnlyConfirm()
                        .show();
                break;
            case "4010116":
                playWrongAudio();
                new CustomDialog.Builder(mHorScreenActivity)
                        .setOnlyConfirmTitleText(mHorScreenActivity.getString(R.string.whouse_scan_code_faile_title))
                        .setOnlyConfirmContentText(StringUtils.isNullString(commonClass.getMsg())?"":commonClass.getMsg())
                        .setOnlyConfirmBtnText(getString(R.string.warehouse_del_code_faile_con))
                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                            @Override
                            public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .createOnlyConfirm()
                        .show();
                break;
            case "4010119":
                playWrongAudio();
                new CustomDialog.Builder(mHorScreenActivity)
                        .setOnlyConfirmTitleText(mHorScreenActivity.getString(R.string.warehouse_scan_code_caozuo_fail))
                        .setOnlyConfirmContentText(StringUtils.isNullString(commonClass.getMsg())?"":commonClass.getMsg())
                        .setOnlyConfirmBtnText(getString(R.string.warehouse_del_code_faile_con))
                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                            @Override
                            public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .createOnlyConfirm()
                        .show();
                break;
            // Any other code plays the error sound and toasts the server message; with no message,
            // the method returns before the prompt refresh.
            default:
                playWrongAudio();
                if (StringUtils.isNullString(commonClass.getMsg())) {
                    return;
                }
                toast(commonClass.getMsg());
                break;
        }
        // Runs after every response that did not return early, so the prompt follows the current
        // number of recorded boxes.
        if (errBoxList.size() > 0) {
            setNormalText(getString(R.string.warehouse_scan_above0_ts));
        } else {
            setNormalText(getString(R.string.warehouse_scan_exec_0_ts));
        }
    }


    public void onEvent(Object event) {

    }

    /**
     * When both lists are empty, the menu has two items: position 0 opens the Bluetooth screen,
     * and position 1 posts a "WarehouseScanFragment" UnloadEvent and pops this fragment. Otherwise
     * only the Bluetooth item is shown, and its listener ignores the position.
     */
    @Override
    public void menuPopListener() {
        if (errBoxList.size() == 0 && errImgList.size() == 0) {
            BottomDialogTools.showHorMenuDialogView(mActivity,  true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    if (position == 0) {
                        Fragment fragment = new WarehouseBlueFragment();
                        pushFragment(fragment);
                    } else if (position == 1) {
                        EventBus.getDefault().post(new UnloadEvent("WarehouseScanFragment"));
                        mHorScreenActivity.popFragment();
                    }
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean<String>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                    new BottomDialogViewBean<String>(mHorScreenActivity.getString(R.string.warehouse_finish), R.drawable.warehouse_hand_finishs));
        } else {
            BottomDialogTools.showHorMenuDialogView(mActivity,  true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    Fragment fragment = new WarehouseBlueFragment();
                    pushFragment(fragment);
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean<String>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * Confirming the base class dialog closes the whole host activity, not just this fragment.
     */
    @Override
    public void dialogConfirmClick() {
        mHorScreenActivity.finish();
    }

    @Override
    public void dialogCancelClick() {

    }

    /**
     * Typed codes take the same path as Bluetooth scans.
     */
    @Override
    public void confirmClickLitener(String keyBoardNum) {
        scanToGo(keyBoardNum);
    }

    /**
     * Empty codes are ignored. A code longer than 30 characters, or one with any character outside
     * digits, letters, '/' and '-', gets the same error message. For example, "AB-12/3" is sent,
     * while "AB 12" is rejected because of the space.
     */
    private void scanToGo(String scanCode){
        if(StringUtils.isNullString(scanCode)){
            return;
        }
        curCode=scanCode;
        if(curCode.length()>30){
            showErrorState(getString(R.string.warehouse_scan_length_long_ts),curCode);
        } else if(!curCode.matches("[0-9a-zA-Z/-]{1,30}")){
            showErrorState(getString(R.string.warehouse_scan_length_long_ts),curCode);
        }else {
            // ownerUkid is sent as businessUkid; the reply comes back to onSuccess under
            // SCAN_NORMALAB_REQUEST_CODE.
            Map map = new HashMap<>();
            map.put("businessUkid", ownerUkid);
            map.put("storageUkid", storageUkid);
            map.put("stockUkid", stockUkid);
            map.put("scanCode", curCode);
            httpPost("router/api?method=swStorageBoxService.scanAbnormalCode&version=1.0.0", map, SCAN_NORMALAB_REQUEST_CODE);
        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    /**
     * Bluetooth scan results are passed straight to scanToGo, so they are checked exactly like
     * keyboard input.
     */
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        scanToGo(event.getMsg());
    }

}
