/*
 * Drives the goods-scanning step of a designated stock count for one container group. A goods code
 * arrives from the on-screen keyboard or a Bluetooth scanner and is sent to scanGoods, and the
 * reply decides the next screen. A single matching item is looked up with getBatchByItemUkid.
 * Depending on how many batches and production dates come back, the flow then opens a batch or
 * date entry screen, or calls checkGoods and then opens the quantity screen; several matching
 * items open a chooser instead. Each step writes its results into this fragment's argument Bundle
 * and hands that Bundle to the next fragment, while the menu offers the Bluetooth screen,
 * finishing or emptying the group, and the task list.
 */
package com.synelio.warehouse.fragment.positioning_check;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.positioning_check.bean.InventoryOnbeachBean;
import com.synelio.warehouse.fragment.positioning_check.bean.InventoryPointShopnuberBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each request posted in this class passes its own listener field to NoHttpUtils.httpPost, and the
 * reply chain continues from that listener.
 */
public class UnloadingInventoryOfGoodsFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * Last goods code from the keyboard or scanner, trimmed and with all spaces removed; it is
     * shown in error states and forwarded to later screens under "goodsdate".
     */
    private String goodsdate;
    /**
     * Gates menuPopListener; nothing in this class sets it to false.
     */
    private boolean isviewbutton=true;
    private TextView dokfd;
    private String mBusinessId;
    private String groupUkid;
    /**
     * Optional: when present the menu's second entry calls submitCheck, and when null it calls
     * checkEmptyGroup instead.
     */
    private String operationUkid;
    private List<InventoryPointShopnuberBean> unloadBeanlist=new ArrayList<>();
    /**
     * Latest parsed scanGoods reply. ifovergoing, both shipinfo overloads, checkGoodsHttp and
     * infoNuberFragment all read its object info list, so it must be set before any of them runs.
     */
    private InventoryPointShopnuberBean unloadBean;
    private boolean isCurFragment;
    private boolean isScan;
    private String curCode;
    /**
     * Read from the arguments and written back unchanged for every next fragment.
     */
    private int overmap;
    /**
     * Set by oneDate from the single matched item; checkGoodsHttp may overwrite itemUkid with the
     * same first list entry.
     */
    private String itemUkid;
    /**
     * Null until checkGoodsHttp or shipinfo(1) fills them; checkGoodsHttp sets both back to null
     * when the item has no batch.
     */
    private String batchNo=null;
    private String ownerUkid;
    private String productionDate=null;
    private static final int CHECK_STORAGE_POINT_CODE = 85;
    /**
     * Reply from getBatchByItemUkid; its batch count and the first batch's date count choose the
     * next step.
     */
    private InventoryOnbeachBean inventoryOnbeachBean;
    /**
     * Takes two values: 0 after each new scan, and 1 once the operator has accepted the scanGoods
     * warning. Only onChecklIistener reads it.
     */
    private int inttogogo=0;

    @Override
    public int getContentId() {
        return R.layout.warehouse_inventory_of_goods_fragment;
    }

    @Override
    public void initView(View view) {
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_order_speak));
        isCurFragment = true;
        setNormalText(getString(R.string.warehouse_scan_imperfections_code_hint));
        setErrorText(getString(R.string.warehouse_order_error_ts));
        // These keys are expected in the arguments Bundle; a missing overmap reads as 0 and
        // missing strings as null.
        operationUkid=getArguments().getString("operationUkid");
        mBusinessId=getArguments().getString("mBusinessId");
        groupUkid=getArguments().getString("groupUkid");
        overmap=getArguments().getInt("overmap");
        setOnDialogCilckListener(this);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        // Keyboard entry follows the same path as a Bluetooth scan: the input is trimmed, blank
        // input is ignored, inner spaces are stripped, and the result is sent to scanGoods. For
        // example " AB 12 " becomes "AB12".
        setOnKeyBoardConfirmListener(new OnKeyBoardConfirmListener() {
            @Override
            public void confirmClickLitener(String keyBoardNum) {
                String deviceCode = keyBoardNum.trim();
                if (!TextUtils.isEmpty(deviceCode)) {
                    deviceCode = deviceCode.replaceAll(" ", "");
                    goodsdate=deviceCode;
                    ScanSweepingShelfCode(goodsdate);


                }
            }
        });
    }

    //扫描商品条码
    private void ScanSweepingShelfCode(String shelf_code) {
        // Clears any earlier acceptance so that the checkGoods warning is asked again for this new
        // code.
        inttogogo=0;
        HashMap<String, Object> pasen = new HashMap<String, Object>();
        pasen.put("goodsCode", shelf_code);
        pasen.put("groupUkid",groupUkid);
        // The reply is handled by onOperanuberListener below.
        NoHttpUtils.httpPost("router/api?method=designateStockCountService.scanGoods&version=1.0.0",pasen,onOperanuberListener,0);
    }
    private NoHttpUtils.OnResponseListener onOperanuberListener=new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // On code "0" unloadBean is replaced with the new reply. Any other code shows the
            // server message against the scanned code and leaves unloadBean as it was.
            if (TextUtils.equals("0",commonClass.getCode())){
                unloadBean=JSON.parseObject(commonClass.getData().toString(),InventoryPointShopnuberBean.class);
                // When the reply carries other code 4010604, the operator must confirm before the
                // flow continues. Cancelling only closes the dialog, and this scan goes no
                // further.
                if (TextUtils.equals("4010604",unloadBean.getOtherCode())){
                    new CustomDialog.Builder(mActivity).setTitle(getString(R.string.warehouse_confirm_equals_goods)).setContent("该商品没有记录在目标容器中。确认记录后，系统会把该商品记录在内，确定继续记录？").setCancelBtnText(getString(R.string.warehouse_record_no_desc)).setConfirmBtnText(getString(R.string.warehouse_record_yes_desc)).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View view) {
                            // This is set before the flow continues, so a later checkGoods reply
                            // of 4010604 skips its own confirmation. It is set back to 0 when the
                            // next goods code is scanned.
                            inttogogo=1;
                            ifovergoing();
                            dialog.dismiss();

                        }
                    }).create().show();
                }else{
                    ifovergoing();
                }
            }else {
                showErrorState(commonClass.getMsg(),goodsdate);
            }

        }

        @Override
        public void onFailed(String result, int what) {
            // A transport failure only shows a toast; no error state is set.
            toast(result);
        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * Code "0" plays the success sound. Codes 4010110, 4020015 and 4020016 play the error sound
     * and show the message with curCode. A null reply, an empty code or any other code is ignored.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (commonClass == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }

        switch (commonClass.getCode()) {
            case "0":
                playRightAudio();
                if (StringUtils.isNullString(commonClass.getData().toString())) {
                    return;
                }
                break;
            case "4010110":
                playWrongAudio();
                showErrorState(commonClass.getMsg(), curCode);
                break;
            case "4020015":
            case "4020016":
                playWrongAudio();
                showErrorState(commonClass.getMsg(), curCode);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onBackPressed() {
        // With isScan false the fragment is popped at once; otherwise showBackDialog is shown
        // first.
        if (!isScan) {
            mHorScreenActivity.popFragment();
        } else {
            showBackDialog();
        }
    }


    @Override
    public void dialogConfirmClick() {
        // Confirming the base-class dialog leaves this screen by popping the fragment.
        mHorScreenActivity.popFragment();
    }

    @Override
    public void dialogCancelClick() {

    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {

    }

    @Override
    public void menuPopListener() {
        // Both menu variants have three entries. Positions 0 and 2 behave the same in both, and
        // only position 1 depends on whether operationUkid is set.
        if (isviewbutton) {
            if (operationUkid!=null) {
                BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        if (position == 0) {
                            // Position 0 pushes WarehouseBlueFragment without arguments.
                            Fragment fragment = new WarehouseBlueFragment();
                            pushFragment(fragment);
                            dialog.dismiss();
                        } else if (position == 1) {
                            HashMap<String, Object> pasen = new HashMap<String, Object>();
                            pasen.put("businessUnitId", mBusinessId);
                            pasen.put("groupUkid", groupUkid);
                            pasen.put("operationUkid",operationUkid);
                            // Finishing the count sends the business unit, group and operation to
                            // submitCheck. The dialog is dismissed right after posting, before any
                            // reply arrives.
                            NoHttpUtils.httpPost("router/api?method=designateStockCountService.submitCheck&version=1.0.0", pasen, onCheckGoodListener, 0);
                        } else if (position == 2) {
                            // operationUkid is written back before this fragment's Bundle is
                            // handed to the task list screen.
                            getArguments().putString("operationUkid",operationUkid);
                            UnloadingInventoryScavengingListFragment unloadingInventoryScavengingListFragment = new UnloadingInventoryScavengingListFragment();
                            unloadingInventoryScavengingListFragment.setArguments(getArguments());
                            pushFragment(unloadingInventoryScavengingListFragment);
                        }
                        dialog.dismiss();
                    }
                }, new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                        new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_confirm_btn1), R.drawable.warehouse_over_blues)
                        , new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_task), R.drawable.warehouse_task_imgview));
            }else{
                BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        if (position == 0) {
                            Fragment fragment = new WarehouseBlueFragment();
                            pushFragment(fragment);
                            dialog.dismiss();
                        } else if (position == 1) {
                            HashMap<String, String> mHashMap = new HashMap<String, String>();
                            mHashMap.put("groupUkid", groupUkid);
                            // Without an operation, position 1 first asks checkEmptyGroup about
                            // the group, and onCheckListener decides whether to empty it.
                            NoHttpUtils.httpPost("router/api?method=designateStockCountService.checkEmptyGroup&version=1.0.0", mHashMap, onCheckListener, 0);
                        } else if (position == 2) {
                            getArguments().putString("operationUkid",operationUkid);
                            UnloadingInventoryScavengingListFragment unloadingInventoryScavengingListFragment = new UnloadingInventoryScavengingListFragment();
                            unloadingInventoryScavengingListFragment.setArguments(getArguments());
                            pushFragment(unloadingInventoryScavengingListFragment);
                        }
                        dialog.dismiss();
                    }
                }, new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                        new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_the_container_is_empty), R.drawable.warehouse_the_container_is_empty)
                        , new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_task), R.drawable.warehouse_task_imgview));
            }
        }
    }

    /**
     * Reply for emptyGroup: only code "0" moves on to the points screen, and other codes and
     * failures change nothing on screen.
     */
    private NoHttpUtils.OnResponseListener onOnNullListener=new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if (TextUtils.equals("0",commonClass.getCode())){
                poutfragment();
            }
        }

        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Reply for checkEmptyGroup: code "0" goes straight to the points screen, while 4010518 posts
     * emptyGroup for this group with its reply going to onOnNullListener. Other codes and failures
     * are ignored.
     */
    private NoHttpUtils.OnResponseListener onCheckListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                poutfragment();
            } else if (TextUtils.equals("4010518", commonClass.getCode())) {
                HashMap<String, Object> pasen = new HashMap<String, Object>();
                pasen.put("businessUnitId", mBusinessId);
                pasen.put("groupUkid", groupUkid);
                NoHttpUtils.httpPost("router/api?method=designateStockCountService.emptyGroup&version=1.0.0", pasen, onOnNullListener, 0);
            }
        }
        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Reply for submitCheck: "0" continues to the points screen, 4010518 asks the operator through
     * dialoggoodshow with the server message, and any other code shows an error state against
     * goodsdate.
     */
    private NoHttpUtils.OnResponseListener onCheckGoodListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                poutfragment();
            } else if (TextUtils.equals("4010518", commonClass.getCode())) {
                dialoggoodshow(commonClass.getMsg());
            } else {
                showErrorState(commonClass.getMsg(), goodsdate);
            }
        }

        @Override
        public void onFailed(String result, int what) {
            toast(result);
        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Only an UnloadEvent whose message equals "WarehouseOrderFragment" marks this fragment
     * current again; null and any other event are ignored.
     */
    public void onEvent(Object event) {
        if (event != null && event instanceof UnloadEvent) {
            if ("WarehouseOrderFragment".equals(((UnloadEvent) event).getMsg())) {
                isCurFragment = true;
            }
        }
    }
    /**
     * Bluetooth results take the same path as keyboard input, so a scanned " X 9 " is sent as
     * "X9".
     */
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent bluetoothScanResultEvent) {
        String deviceCode = bluetoothScanResultEvent.getMsg().trim();
        if (!TextUtils.isEmpty(deviceCode)) {
            deviceCode = deviceCode.replaceAll(" ", "");
            goodsdate=deviceCode;
            ScanSweepingShelfCode(deviceCode);
        }
    }

 /**
  * Always reports true to the base class.
  */
 @Override
 public boolean isDataExchange() {
    return true;
 }


    //一码多品时进入选择页面
    private void ifovergoing() {
       // Branches on how many items match the code. One item goes to the batch lookup, two or more
       // open the chooser with the whole reply, and an empty list stops with a toast.
       if (unloadBean.getObjectInfoList().size()==1){
            oneDate(unloadBean.getObjectInfoList().get(0).getItemUkid(),unloadBean.getObjectInfoList().get(0).getOwnerUkid());
       }else if (unloadBean.getObjectInfoList().size()>1){
            shipinfo(unloadBean,4);
       }else{
           toast("商品有误");
       }
    }


    //判断条码码是否存在批次
    private void oneDate(String itemUki, String OwnerUkid) {
     // Kept in fields because the batch reply arrives later, and infoNuberFragment and
     // shipinfo(int) forward both values.
     itemUkid=itemUki;
     ownerUkid=OwnerUkid;
        HashMap<String, Object> pasen = new HashMap<String, Object>();
        pasen.put("itemUkid", itemUkid);
        pasen.put("ownerUkid", OwnerUkid);
        NoHttpUtils.httpPost("router/api?method=designateStockCountService.getBatchByItemUkid&version=1.0.0", pasen, onOnDateListener, 0);
    }

    private NoHttpUtils.OnResponseListener onOnDateListener=new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // A null data field ends the chain with the server message, and this is checked before
            // the code. A non-"0" code that carries data does nothing.
            if (commonClass.getData()==null){
                toast(commonClass.getMsg());
                return;
            }
            if (TextUtils.equals("0",commonClass.getCode())){
                 inventoryOnbeachBean=JSON.parseObject(commonClass.getData().toString(),InventoryOnbeachBean.class);
                // Next step by batch list: none calls checkGoodsHttp directly, more than one opens
                // batch entry via shipinfo(0), and exactly one with one date goes through
                // shipinfo(2) to checkGoodsHttp. Exactly one with several dates, for example 1
                // batch with 3 dates, opens date entry via shipinfo(1). One batch with no dates
                // matches no branch and stops.
                if (inventoryOnbeachBean.getBatch().size()==0){
                    checkGoodsHttp();
                }else if (inventoryOnbeachBean.getBatch().size()>1){
                    shipinfo(0);
                } else if (inventoryOnbeachBean.getBatch().size()==1){
                    if (inventoryOnbeachBean.getBatch().get(0).getProductionDates().size()==1){
                        shipinfo(2);
                    }else if (inventoryOnbeachBean.getBatch().get(0).getProductionDates().size()>1){
                        shipinfo(1);
                    }
                }
            }
        }

        @Override
        public void onFailed(String result, int what) {
            toast(result);
        }

        @Override
        public void onFinish(int what) {

        }
    };
    //选择跳转
    private void shipinfo(InventoryPointShopnuberBean unloadBean, int i) {
        // Puts the scan context and the whole scanGoods reply, under "unloadBean", into this
        // fragment's Bundle and hands it to the chooser fragment.
        getArguments().putString("goodsdate",goodsdate);
        getArguments().putString("operationUkid",operationUkid);
        getArguments().putString("mBusinessId",mBusinessId);
        getArguments().putString("groupUkid",groupUkid);
        getArguments().putInt("overmap",overmap);
        getArguments().putSerializable("unloadBean",unloadBean);
        UnloadingInventoryOneYardAndManyGoodsFragment unloadingSweepingGoodsFragment=new UnloadingInventoryOneYardAndManyGoodsFragment();
        unloadingSweepingGoodsFragment.setArguments(getArguments());
        pushFragment(unloadingSweepingGoodsFragment);
    }
    /**
     * Confirmation for a submitCheck reply of 4010518, showing the server text; only confirming
     * moves on to the points screen.
     */
    private void dialoggoodshow(String getmsg) {
        new CustomDialog.Builder(mActivity).setTitle(getString(R.string.warehouse_confirm_equals_goods)).setContent(getmsg).setCancelBtnText(getString(R.string.warehouse_record_no_desc)).setConfirmBtnText(getString(R.string.warehouse_record_yes_desc)).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick(CustomDialog dialog, View view) {
                dialog.dismiss();
            }
        }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View view) {
                poutfragment();
                dialog.dismiss();
            }
        }).create().show();
    }
    /**
     * Forwards the group, business unit and overmap and opens the points screen. It is reached
     * from emptyGroup success, checkEmptyGroup success, submitCheck success and the submitCheck
     * confirmation.
     */
    private void poutfragment() {
        getArguments().putString("groupUkid",groupUkid);
        getArguments().putString("mBusinessId",mBusinessId);
        getArguments().putInt("overmap",overmap);
        UnloadingInventoryNumberOfPointsFragment unloadingInventoryNumberOfPointsFragment=new UnloadingInventoryNumberOfPointsFragment();
        unloadingInventoryNumberOfPointsFragment.setArguments(getArguments());
        pushFragment(unloadingInventoryNumberOfPointsFragment);

    }
    /**
     * Shared by the batch branches: it writes item, owner, scan context, the batch reply and the
     * first matched item (key "unloadBeanlist"), then i picks the target. 0 opens batch entry. 1
     * takes the only batch, records its batchNo, and passes that batch as
     * "inventoryOnbeachBeanone" to date entry. 2 pushes nothing and calls checkGoodsHttp.
     */
    private void shipinfo(int i) {
        getArguments().putString("itemUkid",itemUkid);
        getArguments().putString("goodsdate",goodsdate);
        getArguments().putString("operationUkid",operationUkid);
        getArguments().putString("mBusinessId",mBusinessId);
        getArguments().putString("ownerUkid",ownerUkid);
        getArguments().putInt("overmap",overmap);
        getArguments().putSerializable("inventoryOnbeachBean",inventoryOnbeachBean);
        getArguments().putSerializable("unloadBeanlist",(Serializable) unloadBean.getObjectInfoList().get(0));
        if (i==0) {
            UnloadingInventoryFillInTheBatchNumberFragment unloadingFillInTheBatchNumberFragment = new UnloadingInventoryFillInTheBatchNumberFragment();
            unloadingFillInTheBatchNumberFragment.setArguments(getArguments());
            pushFragment(unloadingFillInTheBatchNumberFragment);
        }else if (i==1){
            batchNo=inventoryOnbeachBean.getBatch().get(0).getBatchNo();
            getArguments().putSerializable("inventoryOnbeachBeanone", (Serializable) inventoryOnbeachBean.getBatch().get(0));
            getArguments().putString("batchNo",batchNo);
            UnloadingInventoryFillInTheDateOfProductionFragment unloadingFillInTheDateOfProductionFragment= new UnloadingInventoryFillInTheDateOfProductionFragment();
            unloadingFillInTheDateOfProductionFragment.setArguments(getArguments());
            pushFragment(unloadingFillInTheDateOfProductionFragment);
        }else if (i==2){
            checkGoodsHttp();
        }

    }

    /**
     * Only two paths lead here: no batches at all, or exactly one batch with exactly one date. So
     * index 0 is the only entry read. With no batches, batchNo and productionDate are sent as
     * null.
     */
    private void checkGoodsHttp() {
        HashMap<String, Object> pasen=new HashMap<>();
        // With an empty object info list, itemUkid, batchNo and productionDate keep their earlier
        // values and are sent as they are.
        if (unloadBean.getObjectInfoList().size()!=0){
            itemUkid=unloadBean.getObjectInfoList().get(0).getItemUkid();
            if (inventoryOnbeachBean.getBatch().size()!=0){
                batchNo=inventoryOnbeachBean.getBatch().get(0).getBatchNo();
                // Example: one batch with one date sends that batch's number and that date's
                // batchTime.
                productionDate=inventoryOnbeachBean.getBatch().get(0).getProductionDates().get(0).getBatchTime();
            }else{
                batchNo=null;
                productionDate=null;
            }
        }
        pasen.put("batchNo",batchNo);
        pasen.put("productionDate",productionDate);
        pasen.put("groupUkid",groupUkid);
        pasen.put("itemUkid",itemUkid);
        // The reply goes to onChecklIistener, which opens the quantity screen on success.
        NoHttpUtils.httpPost("router/api?method=designateStockCountService.checkGoods&version=1.0.0",pasen,onChecklIistener,0);
    }
    private NoHttpUtils.OnResponseListener onChecklIistener=new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Code "0" opens the quantity screen. 4010604 asks for confirmation unless the
            // operator already accepted the scanGoods warning for this code (inttogogo is 1).
            // Other codes do nothing, and failures only toast.
            if (TextUtils.equals("0",commonClass.getCode())){
                infoNuberFragment();
            }else if (TextUtils.equals("4010604",commonClass.getCode())){
                if (inttogogo!=1){
                    dialogbtn(commonClass.getMsg());
                }else{
                    infoNuberFragment();
                }
            }
        }

        @Override
        public void onFailed(String result, int what) {
            toast(result);
        }

        @Override
        public void onFinish(int what) {

        }
    };
    /**
     * Writes every collected choice, including null batchNo and productionDate for goods without a
     * batch, plus the first matched item and the batch reply, then opens the quantity screen.
     * groupUkid and mBusinessId are not written here and stay as this fragment received them.
     */
    private void infoNuberFragment() {
        getArguments().putString("ownerUkid", ownerUkid);
        getArguments().putString("itemUkid", itemUkid);
        getArguments().putString("goodsdate", goodsdate);
        getArguments().putString("operationUkid", operationUkid);
        getArguments().putString("batchNo", batchNo);
        getArguments().putString("productionDate", productionDate);
        getArguments().putInt("overmap",overmap);
        getArguments().putSerializable("inventoryOnbeachBean",inventoryOnbeachBean);
        getArguments().putSerializable("unloadBeanlist",(Serializable) unloadBean.getObjectInfoList().get(0));
        UnloadingInventoryFillInQuantityFragment unloadingFillInQuantityFragment=new UnloadingInventoryFillInQuantityFragment();
        unloadingFillInQuantityFragment.setArguments(getArguments());
        pushFragment(unloadingFillInQuantityFragment);
    }
    /**
     * Warning for a checkGoods reply of 4010604: confirming continues to the quantity screen, and
     * cancelling ends the flow for this code.
     */
    private void dialogbtn(String getmsg) {
        new CustomDialog.Builder(mActivity).setTitle(getString(R.string.warehouse_confirm_equals_goods)).setContent(getmsg).setCancelBtnText(getString(R.string.warehouse_record_no_desc)).setConfirmBtnText(getString(R.string.warehouse_record_yes_desc)).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick(CustomDialog dialog, View view) {
                dialog.dismiss();
            }
        }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View view) {
                infoNuberFragment();
                dialog.dismiss();
            }
        }).create().show();
    }
}
