/*
 * Lists the production dates of one batch and lets the operator pick one, which the server checks
 * before the count moves on to entering a quantity. initView reads the batch and the task context
 * from the fragment arguments and builds datelist. viewinfo then shows up to three date tiles, or
 * two tiles plus a fourth tile that opens a side list of every date. Each pick stores the date's
 * index in nuber, and dialogbtn posts checkGoods with that index as the request id. On success, or
 * after the operator confirms an unrecorded date, popFrgment writes the chosen batch time and the
 * carried values into the shared arguments bundle and pushes
 * UnloadingInventoryFillInQuantityFragment.
 */
package com.synelio.warehouse.fragment.positioning_check;

import android.app.Dialog;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.positioning_check.adapter.ScavengInventoryAdapter;
import com.synelio.warehouse.fragment.positioning_check.bean.InventoryOnbeachBean;
import com.synelio.warehouse.fragment.positioning_check.bean.InventoryPointShopnuberBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click listener for the four date tiles and as its own menu listener, which
 * initView registers through setOnMenuPopListener.
 */
public class UnloadingInventoryFillInTheDateOfProductionFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, View.OnClickListener {

    /**
     * Set to true in initView, and again when an UnloadEvent whose message is
     * WarehouseOrderFragment arrives.
     */
    private boolean isCurFragment;
    private TextView barcode, productone, producttwo, productthree;
    private TextView specifi, attribute;
    private ImageView showimgivew;
    private String mBusinessId;
    private String groupUkid;
    /**
     * Read only by onBackPressed, where it chooses between popping at once and asking through the
     * back dialog.
     */
    private boolean isScan;
    private String curCode;
    /**
     * The context values are copied from the arguments in initView and written back by popFrgment.
     * date keeps the last non-empty Bluetooth scan, and producitonDate keeps the raw batch time of
     * the chosen date.
     */
    private String batchNo, goodsdate, operationUkid, itemUkid, ownerUkid, date, producitonDate;
    /**
     * Holds the display text of every production date in the same order as getProductionDates(),
     * so a side list position can be used directly as nuber.
     */
    private List<String> datelist = new ArrayList<>();
    /**
     * Gates menuPopListener; nothing in this class sets it to anything other than true.
     */
    private boolean isviewbutton = true;
    private LinearLayout commodityonew, commoditytwo, commoditythree, commodityfour;
    private InventoryPointShopnuberBean.ObjectInfoListEntity shopnuberBean;
    /**
     * Index into getProductionDates() of the date being checked. It is set by tile clicks and side
     * list picks, and restored from the request id when a response arrives.
     */
    private int nuber;
    private ScavengInventoryAdapter mAdapter;
    /**
     * Built lazily on the first side list open and reused after that, so later opens only call
     * show().
     */
    private HorDrawLayoutDialog.Builder builder;
    private int overmap;
    private InventoryOnbeachBean inventoryOnbeachBean;
    /**
     * The batch whose production dates are shown. initView and viewinfo dereference it without a
     * null check, so the arguments must carry it.
     */
    private InventoryOnbeachBean.BatchEntity inventoryOnbeachBeanone;
    private NoHttpUtils.OnResponseListener onCheckListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                getArguments().putString("groupUkid", groupUkid);
                getArguments().putString("mBusinessId", mBusinessId);
                getArguments().putInt("overmap", overmap);
                UnloadingInventoryNumberOfPointsFragment unloadingInventoryNumberOfPointsFragment =
                        new UnloadingInventoryNumberOfPointsFragment();
                unloadingInventoryNumberOfPointsFragment.setArguments(getArguments());
                pushFragment(unloadingInventoryNumberOfPointsFragment);
            } else if (TextUtils.equals("4010518", commonClass.getCode())) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("businessUnitId", mBusinessId);
                hashMap.put("groupUkid", groupUkid);
                hashMap.put("wifiMac", Common.getInstance().getWifiMac());
                NoHttpUtils.httpPost("router/api?method=designateStockCountService.emptyGroup&version=1.0.0", hashMap,
                        onOnNullListener, 0);
            }
        }

        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };
    private NoHttpUtils.OnResponseListener onOnNullListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            toast(commonClass.getMsg());
        }

        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Handles the checkGoods result. The what value is the index that dialogbtn sent, so the date
     * that was checked is known even if nuber has changed since.
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                // Ties the result to the date that was checked: picking index 2 sends what 2, and
                // a reply of 0 proceeds with date 2.
                nuber = what;
                popFrgment();
            } else if (TextUtils.equals("4010604", commonClass.getCode())) { //提示是否确认生产日期
                nuber = what;
                // The server flags a date that is not yet recorded in the target container, so the
                // operator is asked to confirm before moving on; other codes leave the screen
                // unchanged.
                dialogbtns(commonClass.getMsg());
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A failed request only shows its result text, so the operator can tap a date again.
            toast(result);
        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    public int getContentId() {
        return R.layout.warehouse_inventory_fill_in_the_date_ofproducition_fragment;
    }

    @Override
    public void initView(View mContentView) {
        // Reads the fill-in-production-date prompt aloud when the screen opens.
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_fill_in_the_date_of_production));
        setMunePopIsEnable(false);
        setKeyboardIsEnabled(false);
        barcode = (TextView) findView(mContentView, R.id.barcode_textview);
        productone = (TextView) findView(mContentView, R.id.product_name_textview_one);
        producttwo = (TextView) findView(mContentView, R.id.product_name_textview_two);
        productthree = (TextView) findView(mContentView, R.id.product_name_textview_three);
        specifi = (TextView) findView(mContentView, R.id.specifications_textview_one);
        attribute = (TextView) findView(mContentView, R.id.attribute_textview_one);

        showimgivew = (ImageView) findView(mContentView, R.id.id_imgview_btn_view);
        // These argument keys are the same ones popFrgment writes back before it hands the bundle
        // to the next screen.
        goodsdate = getArguments().getString("goodsdate");
        operationUkid = getArguments().getString("operationUkid");
        mBusinessId = getArguments().getString("mBusinessId");
        groupUkid = getArguments().getString("groupUkid");
        batchNo = getArguments().getString("batchNo");
        itemUkid = getArguments().getString("itemUkid");
        ownerUkid = getArguments().getString("ownerUkid");
        overmap = getArguments().getInt("overmap");
        // The serialized objects are passed on unchanged by popFrgment.
        shopnuberBean = (InventoryPointShopnuberBean.ObjectInfoListEntity) getArguments().getSerializable("unloadBeanlist");
        inventoryOnbeachBean = (InventoryOnbeachBean) getArguments().getSerializable("inventoryOnbeachBean");
        inventoryOnbeachBeanone = (InventoryOnbeachBean.BatchEntity) getArguments().getSerializable("inventoryOnbeachBeanone");


        commodityonew = (LinearLayout) findView(mContentView, R.id.commodity_linerlayout_one);
        commoditytwo = (LinearLayout) findView(mContentView, R.id.commodity_linerlayout_two);
        commoditythree = (LinearLayout) findView(mContentView, R.id.commodity_linerlayout_three);
        commodityfour = (LinearLayout) findView(mContentView, R.id.commodity_linerlayout_four);

        // Keeps the server order, so for dates [A, B, C, D] datelist holds the four display
        // strings and list position 3 maps to D.
        for (int i = 0; i < inventoryOnbeachBeanone.getProductionDates().size(); i++) {
            datelist.add(inventoryOnbeachBeanone.getProductionDates().get(i).getShowBatchTime());
        }
        commodityonew.setOnClickListener(this);
        commoditytwo.setOnClickListener(this);
        commoditythree.setOnClickListener(this);
        commodityfour.setOnClickListener(this);

        infoview();
        isCurFragment = true;
        setErrorText(getString(R.string.warehouse_order_error_ts));
        setOnMenuPopListener(this);
    }

    private void infoview() {
        barcode.setText(goodsdate + "");
        viewinfo(inventoryOnbeachBeanone.getProductionDates().size());
    }

    /**
     * Chooses the tile layout from the number of dates. Two dates show tiles one and two; three
     * dates show tiles one to three. Any other size, such as 5, shows the first two dates plus the
     * fourth tile, which opens the full list.
     */
    private void viewinfo(int size) {
        if (size == 2) {
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, keeps the empty third tile's space, so the two visible tiles
            // stay where they sit in the three-tile layout.
            commoditythree.setVisibility(View.INVISIBLE);
            commodityfour.setVisibility(View.GONE);
            try {
                productone.setText(inventoryOnbeachBeanone.getProductionDates().get(0).getShowBatchTime());
                producttwo.setText(inventoryOnbeachBeanone.getProductionDates().get(1).getShowBatchTime());
            } catch (Resources.NotFoundException e) {
            }
        } else if (size == 3) {
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            commoditythree.setVisibility(View.VISIBLE);
            commodityfour.setVisibility(View.GONE);
            try {
                productone.setText(inventoryOnbeachBeanone.getProductionDates().get(0).getShowBatchTime());
                producttwo.setText(inventoryOnbeachBeanone.getProductionDates().get(1).getShowBatchTime());
                productthree.setText(inventoryOnbeachBeanone.getProductionDates().get(2).getShowBatchTime());
            } catch (Resources.NotFoundException e) {
            }
        } else {
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            commoditythree.setVisibility(View.GONE);
            commodityfour.setVisibility(View.VISIBLE);
            try {
                productone.setText(inventoryOnbeachBeanone.getProductionDates().get(0).getShowBatchTime());
                producttwo.setText(inventoryOnbeachBeanone.getProductionDates().get(1).getShowBatchTime());
            } catch (Resources.NotFoundException e) {
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * Gives audio feedback for results routed through the base screen. Code 0 plays the right
     * sound, and the listed error codes play the wrong sound and show the message against curCode;
     * any other code is ignored.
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
            case "4020016":
            case "4020015":
            case "4010110":
                playWrongAudio();
                showErrorState(commonClass.getMsg(), curCode);
                break;
        }
    }

    /**
     * Pops straight away unless isScan is set, in which case showBackDialog asks first.
     */
    @Override
    protected void onBackPressed() {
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
    public boolean isDataExchange() {
        return true;
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
    }

    /**
     * Builds the bottom menu. Without an operationUkid it offers two items, the Bluetooth ring
     * settings and confirm. With an operationUkid it adds a task item that opens the scanned list
     * for that operation.
     */
    @Override
    public void menuPopListener() {
        if (isviewbutton) {
            if (operationUkid == null) {
                BottomDialogTools
                        .showHorMenuDialogView(
                                mActivity,
                                true,
                                new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {

                                    @Override
                                    public void clickListener(int position, Dialog dialog, View view) {
                                        // Only the first item opens WarehouseBlueFragment; every
                                        // item closes the dialog.
                                        if (position == 0) {
                                            Fragment fragment = new WarehouseBlueFragment();
                                            pushFragment(fragment);
                                        }
                                        dialog.dismiss();
                                    }
                                },
                                new BottomDialogViewBean<String>(
                                        mHorScreenActivity
                                                .getString(R.string.warehouse_management_ring),
                                        R.drawable.warehouse_set_blues),
                                new BottomDialogViewBean<String>(mHorScreenActivity
                                        .getString(R.string.warehouse_confirm_btn1), R.drawable.warehouse_over_blues)
                        );
            } else {
                BottomDialogTools.showHorMenuDialogView(mActivity, true,
                        new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                            @Override
                            public void clickListener(int position, Dialog dialog,
                                                      View view) {
                                switch (position) {
                                    case 0:
                                        Fragment fragment = new WarehouseBlueFragment();
                                        pushFragment(fragment);
                                        break;
                                    case 1:
                                        // The confirm item does nothing here besides closing the
                                        // dialog below.
                                        break;
                                    case 2:
                                        if (operationUkid == null) {
                                            showErrorState("错误提示", "没有完成任务");
                                        } else {
                                            // Puts the key into this fragment's own bundle, which
                                            // is then handed on unchanged to the list fragment.
                                            getArguments().putString("operationUkid", operationUkid);
                                            UnloadingInventoryScavengingListFragment unloadingInventoryScavengingListFragment =
                                                    new UnloadingInventoryScavengingListFragment();
                                            unloadingInventoryScavengingListFragment.setArguments(getArguments());
                                            pushFragment(unloadingInventoryScavengingListFragment);
                                        }
                                        break;
                                }
                                dialog.dismiss();
                            }
                        },
                        new BottomDialogViewBean<String>(
                                mHorScreenActivity
                                        .getString(R.string.warehouse_management_ring),
                                R.drawable.warehouse_set_blues),
                        new BottomDialogViewBean<String>(mHorScreenActivity
                                .getString(R.string.warehouse_confirm_btn1), R.drawable.warehouse_over_blues),
                        new BottomDialogViewBean<String>(mHorScreenActivity
                                .getString(R.string.warehouse_task), R.drawable.warehouse_task_imgview)
                );
            }
        }
    }

    public void onEvent(Object object) {
        if (object != null && object instanceof UnloadEvent) {
            if ("WarehouseOrderFragment".equals(((UnloadEvent) object).getMsg())) {
                isCurFragment = true;
            }
        }
    }

    /**
     * Keeps the last non-empty trimmed scan in date; a blank scan leaves the previous value in
     * place.
     */
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        String messge = event.getMsg().trim();
        if (!TextUtils.isEmpty(messge)) {
            date = messge;
        }
    }

    /**
     * Tiles one to three map to indexes 0 to 2 and start the server check, while tile four opens
     * the side list instead.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.commodity_linerlayout_four) {
                showSideDialog();
            } else if (view.getId() == R.id.commodity_linerlayout_one) {
                nuber = 0;
                dialogbtn();
            } else if (view.getId() == R.id.commodity_linerlayout_two) {
                nuber = 1;
                dialogbtn();
            } else if (view.getId() == R.id.commodity_linerlayout_three) {
                nuber = 2;
                dialogbtn();
            }
        } catch (Resources.NotFoundException e) {
        }
    }

    /**
     * Writing into getArguments() changes this fragment's own bundle, which is then given to the
     * next fragment, so both share the same keys and values, including productionDate.
     */
    private void popFrgment() {
        // Sends the raw batch time rather than the display text: for dates [A, B, C] and nuber 1,
        // productionDate is B's batch time, while the tile showed B's display time.
        producitonDate = inventoryOnbeachBeanone.getProductionDates().get(nuber).getBatchTime();
        getArguments().putString("goodsdate", goodsdate);
        getArguments().putString("operationUkid", operationUkid);
        getArguments().putString("ownerUkid", ownerUkid);
        getArguments().putString("mBusinessId", mBusinessId);
        getArguments().putString("batchNo", batchNo);
        getArguments().putString("groupUkid", groupUkid);
        getArguments().putString("itemUkid", itemUkid);
        getArguments().putString("productionDate", producitonDate);
        getArguments().putInt("overmap", overmap);
        getArguments().putSerializable("unloadBeanlist", shopnuberBean);
        getArguments().putSerializable("inventoryOnbeachBean", inventoryOnbeachBean);
        UnloadingInventoryFillInQuantityFragment unloadingFillInQuantityFragment = new UnloadingInventoryFillInQuantityFragment();
        unloadingFillInQuantityFragment.setArguments(getArguments());
        pushFragment(unloadingFillInQuantityFragment);
    }

    /**
     * Captures nuber when the dialog opens, so confirming proceeds with the date that triggered
     * the prompt even if another tap or response has changed nuber in the meantime.
     */
    private void dialogbtns(String msg) {
        final int index = nuber;
        new CustomDialog.Builder(mActivity)
                .setTitle(getString(R.string.warehouse_confirm_equals_goods))
                .setContent("该生产日期没有记录在目标容器中。确认记录后，系统会把该生产日期记录在内，确定继续记录？")
                .setCancelBtnText(getString(R.string.warehouse_record_no_desc))
                .setConfirmBtnText(getString(R.string.warehouse_record_yes_desc))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        // Cancelling only closes the dialog, leaving the operator on this screen
                        // to pick another date.
                        dialog.dismiss();
                    }//取消
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View view) {
                // Restores the captured index before popFrgment reads nuber.
                nuber = index;
                popFrgment();
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Inflates a fresh list and adapter over datelist on each call. The drawer is created, shown
     * and given its content only on the first call; later calls reshow the existing drawer.
     */
    private void showSideDialog() {
        View view = LayoutInflater.from(mHorScreenActivity)
                .inflate(R.layout.warehouse_list_scavengin_item_input_goods, null);
        ListView mList = (ListView) view.findViewById(R.id.list_view);
        mAdapter = new ScavengInventoryAdapter(mHorScreenActivity, datelist);
        mList.setAdapter(mAdapter);
        if (builder == null) {
            builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            builder.setTitle(getString(R.string.warehouse_viewdate_order)).setWidth(325).setStateLayout(false)
                    .setOnRefreshListener(new HorDrawLayoutDialog.Builder.OnReloadListener() {
                        @Override
                        public void onReload() {

                        }
                    }).create().show();
            builder.addView(view);
        } else {
            builder.show();
        }

        // A pick uses the list position as the date index, runs the server check and closes the
        // drawer.
        mAdapter.setOnItemClickListener(new ScavengInventoryAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int position, View view, String data) {
                nuber = position;
                dialogbtn();
                builder.dismiss();
            }
        });
    }

    /**
     * Posts checkGoods with the raw batch time at nuber plus the batch, group and item ids.
     * Passing nuber as the request id lets onResponseListener restore it, for example tapping tile
     * two sends what 1.
     */
    private void dialogbtn() {    //请求服务器二次判断  生产日期
        HashMap<String, Object> pasen = new HashMap<>();
        pasen.put("productionDate", inventoryOnbeachBeanone.getProductionDates().get(nuber).getBatchTime());
        pasen.put("batchNo", batchNo);
        pasen.put("groupUkid", groupUkid);
        pasen.put("itemUkid", itemUkid);
        NoHttpUtils.httpPost("router/api?method=designateStockCountService.checkGoods&version=1.0.0", pasen,
                onResponseListener, nuber);
    }
}
