/*
 * Lets the operator pick one of several goods that share a scanned barcode during a stock count,
 * then routes to the next entry screen based on the batches the server returns for that good.
 * initView reads the arguments, including a serialized InventoryPointShopnuberBean whose object
 * list fills two or three rows, or two rows plus a row that opens a side drawer listing every
 * good. Picking a good, by row tap or drawer item, sets nuber and shows a confirmation dialog. On
 * confirm, the good's owner and item ids are stored and its batches are requested.
 * onResponseListener then pushes the batch-number screen or the production-date screen, or calls
 * checkGoods, whose success pushes the quantity screen through popfragment. The chosen ids, batch
 * and date are all written into this fragment's own arguments bundle, which is then handed to
 * whichever fragment is pushed next.
 */
package com.synelio.warehouse.fragment.positioning_check;

import android.app.Dialog;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.positioning_check.adapter.ScavengInventoryAlldateAdapter;
import com.synelio.warehouse.fragment.positioning_check.bean.InventoryOnbeachBean;
import com.synelio.warehouse.fragment.positioning_check.bean.InventoryPointShopnuberBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 收货盘点1库位多货品
 */
public class UnloadingInventoryOneYardAndManyGoodsFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, View.OnClickListener {

    //============================================扫描相关参数==========================================
    private static final int CHECK_STORAGE_POINT_CODE = 0x55;


    private TextView qualitybtn;

    /**
     * menuPopListener shows the bottom menu only while this is true.
     */
    private boolean isviewbutton = true;
    /**
     * 货品依赖
     */
    private String goodsdate;
    /**
     * 上级界面传来
     */
    private String operationUkid;
    /**
     * mBusinessId and groupUkid come from the arguments and are sent with the submit, emptyGroup
     * and checkGoods requests, and forwarded to every pushed screen.
     */
    private String mBusinessId;
    private String groupUkid;
    /**
     * Read with getInt, so it is 0 when the key is absent; it is passed on unchanged to each
     * screen pushed from here.
     */
    private int overmap;

    /**
     * Passed to showErrorState together with the server message when onSuccess gets one of its
     * error codes.
     */
    private String curCode;
    /**
     * onBackPressed pops this screen directly while this is false and shows the back dialog
     * otherwise.
     */
    private boolean isScan;

    /**
     * Required argument under key unloadBean; its object list is the set of goods shown, and entry
     * nuber is the one forwarded to the next screen.
     */
    private InventoryPointShopnuberBean unloadBean;

    /**
     * 货品条形码
     */
    private TextView barcodeone;
    /**
     * 货品名字
     */
    private TextView productone;
    private TextView productotwo;
    private TextView productothree;
    /**
     * 规格
     */
    private TextView specificationsone;
    private TextView specificationstwo;
    private TextView specificationsthree;
    /**
     * 属性
     */
    private TextView attributeone;
    private TextView attributetwo;
    private TextView attributethree;

    private RelativeLayout detailsone;
    private RelativeLayout detailstwo;
    private RelativeLayout detailsthree;

    private LinearLayout commodityonew;
    private LinearLayout commoditytwo;
    private LinearLayout commoditythree;
    private LinearLayout commodityfour;

    /**
     * Index into datalist of the good being handled: rows one to three set 0, 1 or 2 and a drawer
     * tap sets the adapter position. popfragment and shipinfo read it later, after the network
     * replies, so it must be set before dialogbtn is called.
     */
    private int nuber;
    private boolean isCurFragment;
    /**
     * ownerUkid and itemUkid are filled only when the user confirms a good in dialogbtn; they are
     * the keys of the batch lookup and are forwarded to the next screen.
     */
    private String ownerUkid;
    private String itemUkid;
    /**
     * The empty list is replaced in initView by the bean's own object list, so the rows, the
     * detail dialogs and the drawer all read the same list as unloadBean.
     */
    private List<InventoryPointShopnuberBean.ObjectInfoListEntity> datalist = new ArrayList<>();

    /**
     * productionDate and batchNo are set by shipinfo for the one-batch cases, cleared when no
     * batch exists, and sent by checkGoodsHttp and forwarded by popfragment.
     */
    private String productionDate;
    /**
     * Parsed batch reply for the chosen good; shipinfo reads its first batch and forwards the
     * whole object to the next screen.
     */
    private InventoryOnbeachBean inventoryOnbeachBean;
    private String batchNo;
    /**
     * Rebuilt over datalist each time the drawer is opened.
     */
    private ScavengInventoryAlldateAdapter mAdapter;
    /**
     * Created on the first drawer open and reused afterwards, so the drawer's content view is
     * added only once.
     */
    private HorDrawLayoutDialog.Builder builder;

    @Override
    public int getContentId() {
        return R.layout.warehouse_inventory_one_yard_and_many_goods_fragment;
    }


    @Override
    public void initView(View view) {
        // Announces the one-location, many-goods prompt by voice as the screen opens.
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_one_yard_and_many_goods));
        setKeyboardIsEnabled(false);
        // All arguments are read before the views are filled, because infoview and viewinfo depend
        // on datalist. A missing unloadBean makes the getObjectInfoList call throw.
        goodsdate = getArguments().getString("goodsdate");
        operationUkid = getArguments().getString("operationUkid");
        mBusinessId = getArguments().getString("mBusinessId");
        groupUkid = getArguments().getString("groupUkid");
        overmap = getArguments().getInt("overmap");
        unloadBean = (InventoryPointShopnuberBean) getArguments().getSerializable("unloadBean");
        datalist = unloadBean.getObjectInfoList();


        qualitybtn = (TextView) view.findViewById(R.id.textview_imgviewbtn);
        barcodeone = (TextView) findView(view, R.id.barcode_textview);
        /**
         * 货品名字
         */
        productone = (TextView) findView(view, R.id.product_name_textview_one);
        productotwo = (TextView) findView(view, R.id.product_name_textview_two);
        productothree = (TextView) findView(view, R.id.product_name_textview_three);
        /*
         * 规格
         */
        specificationsone = (TextView) findView(view, R.id.specifications_textview_one);
        specificationstwo = (TextView) findView(view, R.id.specifications_textview_two);
        specificationsthree = (TextView) findView(view, R.id.specifications_textview_three);
        /*
         * 属性
         */
        attributeone = (TextView) findView(view, R.id.attribute_textview_one);
        attributetwo = (TextView) findView(view, R.id.attribute_textview_two);
        attributethree = (TextView) findView(view, R.id.attribute_textview_three);

        /**
         *   详情
         */
        detailsone = (RelativeLayout) findView(view, R.id.details_imgview_one);
        detailstwo = (RelativeLayout) findView(view, R.id.details_imgview_two);
        detailsthree = (RelativeLayout) findView(view, R.id.details_imgview_three);

        //商品
        commodityonew = (LinearLayout) findView(view, R.id.commodity_linerlayout_one);
        commoditytwo = (LinearLayout) findView(view, R.id.commodity_linerlayout_two);
        commoditythree = (LinearLayout) findView(view, R.id.commodity_linerlayout_three);
        commodityfour = (LinearLayout) findView(view, R.id.commodity_linerlayout_four);
        //事件
        commodityonew.setOnClickListener(this);
        commoditytwo.setOnClickListener(this);
        commoditythree.setOnClickListener(this);
        commodityfour.setOnClickListener(this);

        detailsone.setOnClickListener(this);
        detailstwo.setOnClickListener(this);
        detailsthree.setOnClickListener(this);
        // Runs only after every view above has been found, since it writes into those views.
        infoview();
        isCurFragment = true;
        // Registers this fragment so the bottom menu key reaches menuPopListener.
        setOnMenuPopListener(this);
    }

    private void infoview() {
        // Concatenating with an empty string shows the text null instead of passing a null
        // reference when goodsdate is absent.
        barcodeone.setText(goodsdate + "");
        viewinfo(datalist.size());
    }

    /**
     * Chooses the row layout from the number of goods. With 2, rows one and two show, and row
     * three is INVISIBLE so it keeps its space. With 3, all three rows show. With any other count,
     * rows one and two show with row four as the opener for the full list. For example, 5 goods
     * show the first two plus the row that lists all five in the drawer. In each case, attribute 0
     * fills the specification text and attribute 1 fills the attribute text, so every shown good
     * needs at least two attributes.
     */
    private void viewinfo(int size) {
        if (size == 2) {
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the two visible rows at the same positions as in
            // the three-good layout.
            commoditythree.setVisibility(View.INVISIBLE);
            commodityfour.setVisibility(View.GONE);
            try {
                productone.setText(datalist.get(0).getGoodsName());
                productotwo.setText(datalist.get(1).getGoodsName());
                specificationsone.setText(datalist.get(0).getAttributeList().get(0).getAttributeValue());
                attributeone.setText(datalist.get(0).getAttributeList().get(1).getAttributeValue());
                specificationstwo.setText(datalist.get(1).getAttributeList().get(0).getAttributeValue());
                attributetwo.setText(datalist.get(1).getAttributeList().get(1).getAttributeValue());
            } catch (Resources.NotFoundException e) {

            }
        } else if (size == 3) {
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            commoditythree.setVisibility(View.VISIBLE);
            commodityfour.setVisibility(View.GONE);
            try {
                productone.setText(datalist.get(0).getGoodsName());
                productotwo.setText(datalist.get(1).getGoodsName());
                productothree.setText(datalist.get(2).getGoodsName());
                specificationsone.setText(datalist.get(0).getAttributeList().get(0).getAttributeValue());
                attributeone.setText(datalist.get(0).getAttributeList().get(1).getAttributeValue());
                specificationstwo.setText(datalist.get(1).getAttributeList().get(0).getAttributeValue());
                attributetwo.setText(datalist.get(1).getAttributeList().get(1).getAttributeValue());
                specificationsthree.setText(datalist.get(2).getAttributeList().get(0).getAttributeValue());
                attributethree.setText(datalist.get(2).getAttributeList().get(1).getAttributeValue());
            } catch (Resources.NotFoundException e) {

            }
        } else {
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            commoditythree.setVisibility(View.GONE);
            commodityfour.setVisibility(View.VISIBLE);
            try {
                productone.setText(datalist.get(0).getGoodsName());
                productotwo.setText(datalist.get(1).getGoodsName());
                specificationsone.setText(datalist.get(0).getAttributeList().get(0).getAttributeValue());
                attributeone.setText(datalist.get(0).getAttributeList().get(1).getAttributeValue());
                specificationstwo.setText(datalist.get(1).getAttributeList().get(0).getAttributeValue());
                attributetwo.setText(datalist.get(1).getAttributeList().get(1).getAttributeValue());
            } catch (Resources.NotFoundException e) {

            }
        }

    }


    @Override
    public boolean isDataExchange() {
        return true;
    }


    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (commonClass == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }

        switch (commonClass.getCode()) {
            case "4010110":
            case "4020015":
            case "4020016":
                playWrongAudio();
                showErrorState(commonClass.getMsg(), curCode);
                break;

            case "0":
                playRightAudio();
                if (StringUtils.isNullString(commonClass.getData().toString())) {
                    return;
                }
                break;
        }
    }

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
        // Confirming the back dialog leaves the screen; cancelling it keeps the operator here.
        mHorScreenActivity.popFragment();
    }


    @Override
    public void dialogCancelClick() {
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {

    }

    //=============================================底部菜单键=======================================
    @Override
    public void menuPopListener() {
        if (isviewbutton) {
            // operationUkid decides the menu. With it set, the menu has three items and submitting
            // the count sits at position 1. Without it, there is no submit item and the task list
            // moves from position 2 to position 1, so the two click handlers differ in their
            // position numbers.
            if (operationUkid != null) {
                BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        if (position == 0) {
                            Fragment fragment = new WarehouseBlueFragment();
                            UnloadingInventoryOneYardAndManyGoodsFragment.this.pushFragment(fragment);
                            dialog.dismiss();
                        } else if (position == 1) {
                            // The submit sends the business unit, group and operation ids;
                            // onCheckGoodListener decides what follows.
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("businessUnitId", mBusinessId);
                            hashMap.put("groupUkid", groupUkid);
                            hashMap.put("operationUkid", operationUkid);
                            NoHttpUtils.httpPost("router/api?method=designateStockCountService.submitCheck&version=1.0.0", hashMap, onCheckGoodListener, 0);
                        } else if (position == 2) {
                            // The task list screen gets this fragment's own arguments bundle,
                            // including everything written into it so far.
                            getArguments().putString("operationUkid", operationUkid);
                            UnloadingInventoryScavengingListFragment unloadingInventoryScavengingListFragment = new UnloadingInventoryScavengingListFragment();
                            unloadingInventoryScavengingListFragment.setArguments(getArguments());
                            pushFragment(unloadingInventoryScavengingListFragment);
                        }
                        dialog.dismiss();
                    }
                }, new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                        new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_confirm_btn1), R.drawable.warehouse_over_blues),
                        new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_task), R.drawable.warehouse_task_imgview)
                );

            } else {
                BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        if (position == 0) {
                            Fragment fragment = new WarehouseBlueFragment();
                            UnloadingInventoryOneYardAndManyGoodsFragment.this.pushFragment(fragment);
                            dialog.dismiss();
                        } else if (position == 1) {
                            getArguments().putString("operationUkid", operationUkid);
                            UnloadingInventoryScavengingListFragment unloadingInventoryScavengingListFragment = new UnloadingInventoryScavengingListFragment();
                            unloadingInventoryScavengingListFragment.setArguments(getArguments());
                            pushFragment(unloadingInventoryScavengingListFragment);
                        }
                        dialog.dismiss();
                    }
                }, new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                        new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_task), R.drawable.warehouse_task_imgview)
                );
            }


        }
    }

    public void onEvent(Object event) {
        // Only an UnloadEvent whose message equals WarehouseOrderFragment marks this fragment
        // current again; every other event is ignored.
        if (event != null && event instanceof UnloadEvent && "WarehouseOrderFragment".equals(((UnloadEvent) event).getMsg())) {
            isCurFragment = true;
        }
    }


    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {

    }

    //=============================================点击事件=========================================
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.details_imgview_one) {
                new CustomDialog.Builder(mHorScreenActivity)
                        .setOnlyTouchHide(true)
                        .setOnlyConfirmTitleText(datalist.get(0).getGoodsName() + "")
                        .setOnlyConfirmContentText(datalist.get(0).getAttributeList().get(0).getAttributeValue() + "")
                        .setOnlySpecificationsText(datalist.get(0).getAttributeList().get(1).getAttributeValue() + "")
                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                            @Override
                            public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                dialog.dismiss();

                            }
                        })
                        .createOnlyConfirms().show();

            } else if (v.getId() == R.id.details_imgview_two) {
                new CustomDialog.Builder(mHorScreenActivity)
                        .setOnlyTouchHide(true)
                        .setOnlyConfirmTitleText(datalist.get(1).getGoodsName() + "")
                        .setOnlyConfirmContentText(datalist.get(1).getAttributeList().get(0).getAttributeValue() + "")
                        .setOnlySpecificationsText(datalist.get(1).getAttributeList().get(1).getAttributeValue() + "")
                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                            @Override
                            public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                dialog.dismiss();

                            }
                        })
                        .createOnlyConfirms().show();

            } else if (v.getId() == R.id.details_imgview_three) {
                new CustomDialog.Builder(mHorScreenActivity)
                        .setOnlyTouchHide(true)
                        .setOnlyConfirmTitleText(datalist.get(2).getGoodsName() + "")
                        .setOnlyConfirmContentText(datalist.get(2).getAttributeList().get(0).getAttributeValue() + "")
                        .setOnlySpecificationsText(datalist.get(2).getAttributeList().get(1).getAttributeValue() + "")
                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                            @Override
                            public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .createOnlyConfirms().show();


            } else if (v.getId() == R.id.commodity_linerlayout_four) {
                showSideDialog();


            } else if (v.getId() == R.id.commodity_linerlayout_one) {
                // The field is set before dialogbtn so that popfragment and shipinfo, which run
                // after later network replies, forward the same entry whose ids are sent.
                nuber = 0;
                dialogbtn(nuber);
            } else if (v.getId() == R.id.commodity_linerlayout_two) {
                nuber = 1;
                dialogbtn(nuber);
            } else if (v.getId() == R.id.commodity_linerlayout_three) {
                nuber = 2;
                dialogbtn(nuber);
            }

        } catch (Resources.NotFoundException e) {

        }


    }

    /**
     * Asks the user to confirm the chosen good, and only the confirm button goes on. The parameter
     * shadows the field of the same name, and its value picks the owner and item ids. Both callers
     * set the field to the same value first.
     */
    private void dialogbtn(int nuber) {
        new CustomDialog.Builder(mActivity)
                .setTitle(getString(R.string.warehouse_showdo_order))
                .setContent(getString(R.string.warehouse_showneace_order))
                .setCancelBtnText(getString(R.string.warehouse_showyes_order))
                .setConfirmBtnText(getString(R.string.warehouse_showno_order))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        ownerUkid = unloadBean.getObjectInfoList().get(nuber).getOwnerUkid();
                        itemUkid = unloadBean.getObjectInfoList().get(nuber).getItemUkid();
                        // Starts the batch lookup; everything after this happens in
                        // onResponseListener.
                        httpUKID();
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Writes the current selection, batch, date and batch reply into this fragment's arguments,
     * then pushes the quantity screen with that bundle. It is reached when checkGoods returns 0,
     * or when the user confirms the dialog shown for code 4010604.
     */
    private void popfragment() {
        getArguments().putInt("overmap", overmap);
        getArguments().putString("batchNo", batchNo);
        getArguments().putString("productionDate", productionDate);
        getArguments().putString("goodsdate", goodsdate);
        getArguments().putString("operationUkid", operationUkid);
        getArguments().putString("ownerUkid", ownerUkid);
        getArguments().putString("mBusinessId", mBusinessId);
        getArguments().putString("groupUkid", groupUkid);
        getArguments().putString("itemUkid", itemUkid);
        getArguments().putSerializable("inventoryOnbeachBean", inventoryOnbeachBean);
        // The entry must implement Serializable, otherwise this cast throws before the screen is
        // pushed.
        getArguments().putSerializable("unloadBeanlist", (Serializable) unloadBean.getObjectInfoList().get(nuber));
        UnloadingInventoryFillInQuantityFragment unloadingFillInQuantityFragment = new UnloadingInventoryFillInQuantityFragment();
        unloadingFillInQuantityFragment.setArguments(getArguments());
        pushFragment(unloadingFillInQuantityFragment);
    }

    /**
     * Shows the server's message and asks whether to continue. Confirm still goes on to the
     * quantity screen through popfragment, and cancel only closes the dialog.
     */
    private void dialogbtns(String msg) {
        new CustomDialog.Builder(mActivity)
                .setTitle(getString(R.string.warehouse_confirm_equals_goods))
                .setContent(msg)
                .setCancelBtnText(getString(R.string.warehouse_record_no_desc))
                .setConfirmBtnText(getString(R.string.warehouse_record_yes_desc))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        popfragment();
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Asks for the batches of the confirmed good, keyed by item and owner ids set in dialogbtn.
     */
    private void httpUKID() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("itemUkid", itemUkid);
        hashMap.put("ownerUkid", ownerUkid);
        NoHttpUtils.httpPost("router/api?method=designateStockCountService.getBatchByItemUkid&version=1.0.0", hashMap, onResponseListener, 0);
    }

    /**
     * Runs after a batch reply with type 0, 1 or 2, chosen by onResponseListener. The common keys
     * are written first so that each target screen gets the same base bundle.
     */
    private void shipinfo(int type) {
        getArguments().putString("goodsdate", goodsdate);
        getArguments().putString("operationUkid", operationUkid);
        getArguments().putString("ownerUkid", ownerUkid);
        getArguments().putString("mBusinessId", mBusinessId);
        getArguments().putString("groupUkid", groupUkid);
        getArguments().putString("itemUkid", itemUkid);
        getArguments().putInt("overmap", overmap);
        getArguments().putSerializable("inventoryOnbeachBean", inventoryOnbeachBean);
        getArguments().putSerializable("unloadBeanlist", (Serializable) unloadBean.getObjectInfoList().get(nuber));
        // With several batches, the batch-number screen receives the whole batch reply to choose
        // from.
        if (type == 0) {
            UnloadingInventoryFillInTheBatchNumberFragment unloadingFillInTheBatchNumberFragment = new UnloadingInventoryFillInTheBatchNumberFragment();
            unloadingFillInTheBatchNumberFragment.setArguments(getArguments());
            pushFragment(unloadingFillInTheBatchNumberFragment);
        } else if (type == 1) {
            // Only one batch exists here, so its number is fixed and that batch is passed as
            // inventoryOnbeachBeanone for the date screen to list its dates.
            batchNo = inventoryOnbeachBean.getBatch().get(0).getBatchNo();
            getArguments().putSerializable("inventoryOnbeachBeanone", (Serializable) inventoryOnbeachBean.getBatch().get(0));
            getArguments().putString("batchNo", batchNo);
            UnloadingInventoryFillInTheDateOfProductionFragment unloadingFillInTheDateOfProductionFragment = new UnloadingInventoryFillInTheDateOfProductionFragment();
            unloadingFillInTheDateOfProductionFragment.setArguments(getArguments());
            pushFragment(unloadingFillInTheDateOfProductionFragment);
        } else if (type == 2) {
            // One batch with one date needs no further input, so both values are taken from index
            // 0 and the check is sent straight away.
            batchNo = inventoryOnbeachBean.getBatch().get(0).getBatchNo();
            productionDate = inventoryOnbeachBean.getBatch().get(0).getProductionDates().get(0).getBatchTime();
            checkGoodsHttp();
        }

    }


    /**
     * The check sends the batchNo and productionDate currently held, which are null when no batch
     * was found. The reply goes to onChecklIistener.
     */
    private void checkGoodsHttp() {
        HashMap<Object, String> pasen = new HashMap<>();
        pasen.put("batchNo", batchNo);
        pasen.put("productionDate", productionDate);
        pasen.put("groupUkid", groupUkid);
        pasen.put("itemUkid", itemUkid);
        NoHttpUtils.httpPost("router/api?method=designateStockCountService.checkGoods&version=1.0.0", pasen, onChecklIistener, 0);
    }


    /**
     * 规定弹出侧边栏
     */
    private void showSideDialog() {
        // A new list view and adapter are made on every open. The list view is added to the drawer
        // only when the builder is first created; later opens just show the existing builder
        // again.
        View view = LayoutInflater.from(mHorScreenActivity).inflate(R.layout.warehouse_list_scavengin_item_input_goods, null);
        ListView mList = (ListView) view.findViewById(R.id.list_view);
        mAdapter = new ScavengInventoryAlldateAdapter(mHorScreenActivity, datalist);
        mList.setAdapter(mAdapter);
        if (builder == null) {
            builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            builder.setTitle(getString(R.string.warehouse_esersone_order))
                    .setWidth(325)
                    .setStateLayout(false)
                    .setOnRefreshListener(new HorDrawLayoutDialog.Builder.OnReloadListener() {
                        @Override
                        public void onReload() {
                        }
                    })
                    .create()
                    .show();
            builder.addView(view);
        } else {
            builder.show();
        }

        mAdapter.setOnItemClickListener(new ScavengInventoryAlldateAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int position, View view, InventoryPointShopnuberBean.ObjectInfoListEntity data) {
                // The drawer position indexes datalist directly, because the adapter was built
                // over that same list; the drawer closes while the confirmation dialog opens.
                nuber = position;
                dialogbtn(position);
                builder.dismiss();
            }
        });
    }

    /**
     * 提交盘点
     */
    private NoHttpUtils.OnResponseListener onCheckGoodListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Code 0 pushes the number-of-points screen with the group, business unit and overmap
            // values. Code 4010518 instead posts emptyGroup for the same business unit and group.
            // Any other code does nothing.
            if (TextUtils.equals("0", commonClass.getCode())) {
                getArguments().putString("groupUkid", groupUkid);
                getArguments().putString("mBusinessId", mBusinessId);
                getArguments().putInt("overmap", overmap);
                UnloadingInventoryNumberOfPointsFragment unloadingInventoryNumberOfPointsFragment = new UnloadingInventoryNumberOfPointsFragment();
                unloadingInventoryNumberOfPointsFragment.setArguments(getArguments());
                pushFragment(unloadingInventoryNumberOfPointsFragment);
            } else if (TextUtils.equals("4010518", commonClass.getCode())) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("businessUnitId", mBusinessId);
                hashMap.put("groupUkid", groupUkid);
                NoHttpUtils.httpPost("router/api?method=designateStockCountService.emptyGroup&version=1.0.0", hashMap, onOnNullListener, 0);
            }

        }

        @Override
        public void onFailed(String result, int what) {
            // A transport failure only shows its text; nothing is pushed.
            toast(result);
        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * 如果没有位置点提交提示
     */
    private NoHttpUtils.OnResponseListener onOnNullListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Only the server's message is shown; a failed request shows nothing.
            toast(commonClass.getMsg());
        }

        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    //=============================================根据货品ukid获取货品批次================================================
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        // Chooses the next screen from the batches returned for the chosen good. With 0 batches
        // batchNo and productionDate are cleared and the check runs at once.
        // With more than one batch the user types the batch number. With exactly one batch, one
        // production date goes straight to the check and several dates open the date screen. With
        // one batch and no production dates, neither inner branch runs and the flow stops here.
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Any code other than 0 ends the flow silently: no screen is pushed and no message is
            // shown.
            if (TextUtils.equals("0", commonClass.getCode())) {
                // The data object is turned back into JSON text and parsed with fastjson into the
                // batch bean.
                inventoryOnbeachBean = JSON.parseObject(commonClass.getData().toString(), InventoryOnbeachBean.class);
                if (inventoryOnbeachBean.getBatch().size() == 0) {
                    // Clearing is needed because these fields may still hold the batch and date of
                    // a good chosen earlier on this screen, and checkGoodsHttp would otherwise
                    // send those.
                    batchNo = null;
                    productionDate = null;
                    checkGoodsHttp();
                } else if (inventoryOnbeachBean.getBatch().size() > 1) {

                    //输入批次
                    shipinfo(0);
                } else if (inventoryOnbeachBean.getBatch().size() == 1) {
                    //只有一个批次
                    if (inventoryOnbeachBean.getBatch().get(0).getProductionDates().size() == 1) {
                        shipinfo(2);
                    } else if (inventoryOnbeachBean.getBatch().get(0).getProductionDates().size() > 1) {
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

    //=====================================================================================================
    private NoHttpUtils.OnResponseListener onChecklIistener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Code 0 goes straight to the quantity screen. Code 4010604 asks the user first and
            // shows the server's message. Any other code leaves the user on this screen.
            if (TextUtils.equals("0", commonClass.getCode())) {
                popfragment();
            } else if (TextUtils.equals("4010604", commonClass.getCode())) {
                dialogbtns(commonClass.getMsg());

            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A transport failure shows its text and keeps the current selection, so the user can
            // choose a good again.
            toast(result);
        }

        @Override
        public void onFinish(int what) {

        }
    };
}
