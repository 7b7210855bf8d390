/*
 * Runs the goods-scanning step of supplier unloading counting: it gets its context, accepts a
 * scanned or typed goods code, and opens the matching follow-up screen. Context comes from one of
 * two places. A card-desk task in the arguments triggers a getUnLoadInfoByOperation request whose
 * reply fills the shared fields; otherwise each field is read straight from the arguments passed
 * by the previous screen. Each entered code goes to scanGoods, and the reply picks one of four
 * entry screens based on how many goods match and which batch attributes they carry. A code equal
 * to the stored completion code, or the menu's finish item, posts finishPointOperation instead,
 * and its success pushes the completion screen. Every server reply comes back through onSuccess
 * keyed by the request constant, and the shared fields set earlier are what later requests and
 * bundles carry forward.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.ListEntitybean;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.UnLoadInfoByOperationBean;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.UnloadPointShopnuberBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseConfigurationItemFragment;

import java.io.Serializable;
import java.util.HashMap;

/**
 * description:卸货验收-扫商品--------供应商商品点数
 */
@Route(path = "/WarehouseCenter/UnloadingSweepingGoodsFragment")
public class UnloadingSweepingGoodsFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    private static final int CHECK_STORAGE_POINT_CODE =0x55;
    private boolean isCurFragment;
    /**
     * When true, back shows a confirmation dialog instead of popping straight back.
     */
    private boolean isScan;
    /**
     * Request codes returned as `what` to onSuccess: 500 for scanGoods, 600 for the task info
     * lookup and 300 for finishing the count. They must stay distinct because onSuccess switches
     * on them.
     */
    private final int MOVER_RESPOSE_NUBER = 500;
    private final int MOVER_TASKNUBER_NUBER = 600;
    /**
     * Handed on under the key onedate to every follow-up screen this fragment opens.
     */
    private ListEntitybean listEntitybean;
    private String deviceCode = "";//容器码
    /**
     * Holds the last entered code with spaces removed; it is shown with error messages and
     * forwarded to the next screen.
     */
    private String goodsdate = "";
    private String storageUkid = "";
    private String ownerUkid;
    private String inveview;
    private String billType = "";
    private String qualityUkid;
    private String qualityName;
    private String contentId = "";
    private String mBusinessId = "";
    private final int MOVER_RESPOSE = 300;
    /**
     * menuPopListener shows no menu while this is false.
     */
    private boolean isviewbutton = true;
    /**
     * Null or 0 means no counting task is known; the menu then leaves out the finish item.
     */
    private Long operationUkid;
    /**
     * Read from preferences under sp_confirm; an entered code equal to this value finishes the
     * operation instead of being looked up as goods.
     */
    private String completioncode;
    private UnLoadInfoByOperationBean unLoadInfoByOperationBean;
    private String ownerId = "";
    private  String curCode;
    private TextView qualitybtn;

    @Override
    public int getContentId() {
        return R.layout.warehouse_sweeping_goods_fragment;
    }

    @Override
    public void initView(View view) {
        // Speaks the scanning prompt when the screen opens.
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_order_speak));
        isCurFragment = true;
        //设置扫码区提示语
        setNormalText(getString(R.string.warehouse_scan_imperfections_code_hint));
        setErrorText(getString(R.string.warehouse_order_error_ts));
        completioncode = sp.getValue("sp_confirm");
        //跳转来
        try {
            // With a task bean present, only the business id and card ukid are taken here; the
            // remaining fields arrive with the 600 reply. Without one, every field comes from the
            // arguments. Any exception on either path lands in the catch below.
            CardDeskTaskResponseBean.TaskBean unloadingbean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
            if (unloadingbean != null) {
                mBusinessId = unloadingbean.getBelongBusiness();
                // A value that Long.valueOf cannot parse throws here and ends in the catch block.
                operationUkid = Long.valueOf(unloadingbean.getCardUkid());
                HashMap<String, Object> pasen = new HashMap<>();
                pasen.put("operationUkid", operationUkid);
                // The button is looked up on both paths because the 600 reply also writes its text
                // and color.
                qualitybtn = (TextView) view.findViewById(R.id.textview_imgviewbtn);
                // The reply is handled in the MOVER_TASKNUBER_NUBER case of onSuccess.
                httpPost("router/api?method=unLoadCountingService.getUnLoadInfoByOperation&version=1.0.0", pasen, MOVER_TASKNUBER_NUBER, false,"");
            } else {
                qualitybtn = (TextView) view.findViewById(R.id.textview_imgviewbtn);
                contentId = getArguments().getString("contentId");//订单的ukid
                qualityName = getArguments().getString("qualityName");//商品的刚刚传递的
                qualityUkid = getArguments().getString("qualityUkid");//商品的刚刚传递的
                ownerId = getArguments().getString("ownerId");//货主
                billType = getArguments().getString("billType");//操作类型
                deviceCode = getArguments().getString("deviceCode");//容器码
                qualityUkid = getArguments().getString("qualityUkid");//商品的刚刚传递的
                // getLong yields 0 when the key is absent, which menuPopListener treats as having
                // no task.
                operationUkid = getArguments().getLong("operationUkid");//点数的ukid
                storageUkid = getArguments().getString("storageUkid");//仓库
                mBusinessId = getArguments().getString("mBusinessId");//业务
                ownerUkid = getArguments().getString("ownerUkid");//货主
                inveview = getArguments().getString("inveview");//获取的屏幕
                // An empty value becomes VISIBLE; the task path sets gone instead.
                if (inveview.equals("")) {
                    inveview = "VISIBLE";
                }
                qualitybtn.setText(qualityName + getString(R.string.warehouse_number_dianshu));
                // Only the good-quality name gets the primary background color; other qualities
                // keep the layout default.
                if (qualityName.equals("良品")) {
                    qualitybtn.setBackgroundColor(getResources().getColor(R.color.common_color_c1_405ec1));
                }
            }
        } catch (Exception e) {
            // goodsdate is still empty at this point, so the error carries no scanned code.
            showErrorState(getString(R.string.warehouse_order_error_ts), goodsdate);
        }


        setAllIsEnable(true);
        //点击对话框回调
        setOnDialogCilckListener(this);
        //监听菜单弹窗
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        // Keyboard entry follows the same path as Bluetooth scans in onBlueEventBack: trim, drop
        // spaces, then either finish or look up goods.
        setOnKeyBoardConfirmListener(new BaseHorScreenFragment.OnKeyBoardConfirmListener() {
            @Override
            public void confirmClickLitener(String keyBoardNum) {
                String result = keyBoardNum.trim();
                if (!TextUtils.isEmpty(result)) {
                    // Example: " 69 012 " trims to "69 012" and becomes "69012".
                    String noSpaceDeviceCode = result.replaceAll(" ", "");
                    goodsdate = noSpaceDeviceCode;
                    if (goodsdate.equals(completioncode)) {
                        CompletionCode();
                    } else {
                        ScanSweepingShelfCode(noSpaceDeviceCode);

                    }
                }
            }
        });
    }





    /**
     * 扫描商品码
     *
     * @param noSpaceDeviceCode
     */
    private void ScanSweepingShelfCode(String noSpaceDeviceCode) {
        // Owner, bill type and storage come from initView or the 600 reply. A scan made before
        // that reply arrives sends their initial values.
        HashMap<String, Object> pasen = new HashMap<>();
        pasen.put("goodsCode", noSpaceDeviceCode);
        pasen.put("goodsOwnerId", ownerId);
        pasen.put("billType", billType);
        pasen.put("storageUkid", storageUkid);
        httpPost("router/api?method=unLoadCountingService.scanGoods&version=1.0.0", pasen, MOVER_RESPOSE_NUBER, true,"");
    }


    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void dialogConfirmClick() {

    }

    @Override
    public void dialogCancelClick() {
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Replies that are null or lack a code are dropped without any message.
        if (commonClass == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }
        switch (what) {
            case MOVER_TASKNUBER_NUBER:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    unLoadInfoByOperationBean = JSON.parseObject(commonClass.getData().toString(), UnLoadInfoByOperationBean.class);
                    //entity字段（重要的）：
                    contentId = unLoadInfoByOperationBean.getRelationUkid();//订单ukid
                    operationUkid = unLoadInfoByOperationBean.getOperationUkid();//任务ukid
                    deviceCode = unLoadInfoByOperationBean.getContainerCode();//容器码
                    qualityName = unLoadInfoByOperationBean.getQualityName();//品质名称
                    ownerId = unLoadInfoByOperationBean.getGoodsOwnerId();//货主Ukid
                    billType = unLoadInfoByOperationBean.getBillType();//操作类型
                    qualityUkid = unLoadInfoByOperationBean.getQualityUkid();//品质ukid
                    storageUkid = unLoadInfoByOperationBean.getStorageUkid();//仓库ukid
                    // ownerUkid is taken from the argument jobPointUkid, not from the reply; it is
                    // forwarded under ownerUkid to later screens.
                    ownerUkid = getArguments().getString("jobPointUkid");//点数Ukid
                    // The task path always hides the extra view on later screens, unlike the
                    // argument path, which defaults to VISIBLE.
                    inveview = "gone";
                    qualitybtn.setText(qualityName + "点数");
                    if (qualityName.equals("良品")) {
                        qualitybtn.setBackgroundColor(getResources().getColor(R.color.common_color_c1_405ec1));
                    }
                } else {
                    showErrorState(commonClass.getMsg(), goodsdate);
                }
                break;
            // Finish reply: the fragment's own arguments Bundle is updated in place and given to
            // the completion screen, so this fragment's arguments change as well.
            case MOVER_RESPOSE:
                if (TextUtils.equals("0", commonClass.getCode())) {

                    Bundle bundle = getArguments();
                    bundle.putString("storageUkid", storageUkid);//仓库ukid
                    bundle.putString("ownerUkid", ownerUkid);//传递的jobPointUkid
                    bundle.putString("billType", billType);//操作类型
                    bundle.putString("ownerId", ownerId);//货主Ukid
                    bundle.putLong("operationUkid", operationUkid);//任务ukid
                    bundle.putString("mBusinessId", mBusinessId);//记录任务流转的数据
                    bundle.putSerializable("onedate", listEntitybean);
                    bundle.putString("qualityName", qualityName);
                    bundle.putString("inveview", inveview);
                    UnloadingCompleteNumberOfPointsFragment unloadingScavengingListFragment = new UnloadingCompleteNumberOfPointsFragment();
                    unloadingScavengingListFragment.setArguments(bundle);
                    pushFragment(unloadingScavengingListFragment);
                } else {
                    showErrorState( commonClass.getMsg(), goodsdate);
                }
                break;
            case MOVER_RESPOSE_NUBER:
                // Routing by reply shape. With exactly one goods object: 0 batch fields go to type
                // 1 (quantity), 2 go to type 2, and a single field goes to type 2 if it is
                // BATCH_NUMBER or type 3 if it is DATE_OF_MANUFACTURE. Any other single code, or
                // more than two fields, pushes nothing. Any other goods count, including 0, goes
                // to type 4.
                if (TextUtils.equals("0", commonClass.getCode()) && commonClass.getData() != null) {
                    UnloadPointShopnuberBean unloadBean = JSON.parseObject(commonClass.getData().toString(), UnloadPointShopnuberBean.class);
                    if (unloadBean.getObjectInfoList().size() == 1) {
                        if (unloadBean.getBatchList().size() == 0) {
                            shipinfo(unloadBean,1);
                        }else if(unloadBean.getBatchList().size()==2){
                            shipinfo(unloadBean,2);
                        }else if(unloadBean.getBatchList().size()==1){
                            if(unloadBean.getBatchList().get(0).getBatchCode().equals("BATCH_NUMBER")){//批号
                                shipinfo(unloadBean,2);
                            }else if(unloadBean.getBatchList().get(0).getBatchCode().equals("DATE_OF_MANUFACTURE")){//日期
                                shipinfo(unloadBean,3);
                            }
                        }

                    } else {
                        if(unloadBean.getObjectInfoList().size()!=1){
                            shipinfo(unloadBean,4);
                        }
                    }
                } else {
                    showErrorState(commonClass.getMsg(), goodsdate);
                }
                break;
        }
    }

    @Override
    protected void onBackPressed() {
        // isScan decides between leaving immediately and asking first.
        if (!isScan) {
            mHorScreenActivity.popFragment();
        } else {
            showBackDialog();
        }
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {

    }

    @Override
    public void menuPopListener() {
        if (isviewbutton) {
            // Menu positions follow the order of the beans passed in. Without a task there are two
            // items, Bluetooth ring settings and operation configuration. With a task, a third
            // item finishes the count through CompletionCode.
            if (operationUkid == null || operationUkid == 0) {
                BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        if (position == 0) {
                            Fragment warehouseBlueFragment = new WarehouseBlueFragment();
                            pushFragment(warehouseBlueFragment);
                        } else if (position == 1) {
                            Fragment warehouseBlueFragment = new WarehouseConfigurationItemFragment();
                            pushFragment(warehouseBlueFragment);

                        }
                        // The dialog is dismissed after every click, including positions with no
                        // action.
                        dialog.dismiss();
                    }
                }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                        new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_operation_configuration_success), R.drawable.configuration_information_recheck_selector)
                );
            } else {
                BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        if (position == 0) {
                            Fragment warehouseBlueFragment = new WarehouseBlueFragment();
                            pushFragment(warehouseBlueFragment);
                        } else if (position == 1) {
                            Fragment warehouseBlueFragment = new WarehouseConfigurationItemFragment();
                            pushFragment(warehouseBlueFragment);

                        } else if (position == 2) {
                            CompletionCode();
                        }
                        dialog.dismiss();
                    }
                }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                        new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_operation_configuration_success), R.drawable.configuration_information_recheck_selector),
                        new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_confirm_btn1), R.drawable.warehouse_over_blues)
                );
            }
        }
    }


    /**
     * Sets isCurFragment back to true only for an UnloadEvent whose message is
     * WarehouseOrderFragment; all other objects are ignored.
     */
    public void onEvent(Object o) {
        if (o != null && o instanceof UnloadEvent) {
            if ("WarehouseOrderFragment".equals(((UnloadEvent) o).getMsg())) {
                isCurFragment = true;
            }
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent bluetoothScanResultEvent) {
        // Bluetooth scans follow the same trim, space-removal and completion-code check as
        // keyboard entry.
        String result = bluetoothScanResultEvent.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {
            String noSpaceDeviceCode = result.replaceAll(" ", "");
            goodsdate = noSpaceDeviceCode;
            if (goodsdate.equals(completioncode)) {
                CompletionCode();
            } else {
                ScanSweepingShelfCode(noSpaceDeviceCode);

            }
        }
    }

    /**
     * 完成点击的接口功能
     */
    private void CompletionCode() {
        // Sends whatever operationUkid is held; the reply is handled in the MOVER_RESPOSE case of
        // onSuccess.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("operationUkid", operationUkid);
        httpPost("router/api?method=unLoadCountingService.finishPointOperation&version=1.0.0", hashMap, MOVER_RESPOSE, true,"");
    }

    /**
     * Builds one bundle with all shared context plus the full scan reply under bean, then pushes
     * the screen chosen by type.
     */
    private void shipinfo(UnloadPointShopnuberBean unloadBean,int type) {
        Bundle bundle = new Bundle();
        bundle.putString("inveview", inveview);
        bundle.putString("ownerId", ownerId);
        bundle.putSerializable("onedate", listEntitybean);
        bundle.putString("deviceCode", deviceCode);
        bundle.putString("goodsdate", goodsdate);
        bundle.putString("mBusinessId", mBusinessId);
        // putLong takes a primitive, so operationUkid must be non-null when this runs.
        bundle.putLong("operationUkid", operationUkid);
        bundle.putString("ownerUkid", ownerUkid);
        bundle.putString("storageUkid", storageUkid);
        bundle.putString("billType", billType);
        bundle.putString("contentId", contentId);
        bundle.putString("qualityUkid", qualityUkid);
        bundle.putString("qualityName", qualityName);
        bundle.putSerializable("bean", unloadBean);
        // Types 1 to 3 put the first goods object under shopnuberBean; type 4 puts the whole reply
        // under that same key, so receiving screens expect different types for it.
        if(type==1){//表示只有一种商品。不需要批次号，日期
            bundle.putSerializable("shopnuberBean", (Serializable) unloadBean.getObjectInfoList().get(0));
            UnloadingFillInQuantityFragment unloadingFillInQuantityFragment = new UnloadingFillInQuantityFragment();
            unloadingFillInQuantityFragment.setArguments(bundle);
            pushFragment(unloadingFillInQuantityFragment);
        }else  if(type==2){
            bundle.putSerializable("shopnuberBean", (Serializable) unloadBean.getObjectInfoList().get(0));
            UnloadingFillInTheBatchNumberFragment unloadingFillInTheBatchNumberFragment = new UnloadingFillInTheBatchNumberFragment();
            unloadingFillInTheBatchNumberFragment.setArguments(bundle);
            pushFragment(unloadingFillInTheBatchNumberFragment);
        }else  if(type==3){
            bundle.putSerializable("shopnuberBean", (Serializable) unloadBean.getObjectInfoList().get(0));
            UnloadingFillInTheDateOfProductionFragment unloadingFillInTheBatchNumberFragment = new UnloadingFillInTheDateOfProductionFragment();
            unloadingFillInTheBatchNumberFragment.setArguments(bundle);
            pushFragment(unloadingFillInTheBatchNumberFragment);
        } else{//表示有多个商品，生产日期、批号都可能有，都可能没有
            bundle.putSerializable("shopnuberBean", unloadBean);
            UnloadingOneYardAndManyGoodsFragment unloadingSweepingGoodsFragment = new UnloadingOneYardAndManyGoodsFragment();
            unloadingSweepingGoodsFragment.setArguments(bundle);
            pushFragment(unloadingSweepingGoodsFragment);
        }

    }

    @Override
    public boolean isDataExchange() {
        return true;
    }
}
