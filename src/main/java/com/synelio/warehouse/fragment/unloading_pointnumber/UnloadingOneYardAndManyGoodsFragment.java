/*
 * Shows the goods that share one scanned code during unloading, lets the operator pick one of
 * them, and then opens the next entry screen. initView copies the argument Bundle into fields.
 * viewinfo then lays out either two or three goods rows, or two rows plus a row that opens a side
 * list of every item. Picking a row or a list item stores its index in nuber and opens a confirm
 * dialog, whose confirm button posts the choiceGoods request. onSuccess turns the returned batch
 * codes into a route for shipinfo, which forwards the arguments plus the chosen entity to the
 * batch number, production date or quantity fragment.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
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
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.BatchListBean;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.ListEntitybean;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.UnloadPointShopnuberBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Besides handling clicks, the class registers itself in initView as the base screen's menu,
 * dialog and keyboard listener; of those callbacks, only the menu one does any work here.
 */
public class UnloadingOneYardAndManyGoodsFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, View.OnClickListener {
    /**
     * Starts as an empty string, but initView overwrites it with the "deviceCode" argument, which
     * is null when the key is absent; shipinfo writes it back unchanged.
     */
    private String deviceCode = "";
    /**
     * Displayed in the barcode view through "" + goodsdate, so a null value shows as the text
     * "null".
     */
    private String goodsdate = "";
    private TextView productone, productotwo, productothree, specificationsone, specificationstwo, specificationsthree, attributeone, attributetwo, attributethree;
    private LinearLayout commodityonew, commoditytwo, commoditythree, commodityfour;
    private String inveview;
    private String itemukid, ownerId;
    private String storageUkid = "";
    /**
     * Read with Bundle.getLong, so a missing "operationUkid" key gives 0 rather than null.
     */
    private Long operationUkid;
    private String billType = "";
    private String ownerUkid;
    private String mBusinessId;
    private String qualityUkid, qualityName;
    private TextView qualitybtn;
    private RelativeLayout detailsone, detailstwo, detailsthree;
    /**
     * Last parsed choiceGoods response; onSuccess only reads its batch list to decide the next
     * screen.
     */
    private BatchListBean batchListBean;
    private List<UnloadPointShopnuberBean.ObjectInfoListEntity> batchListEntities = new ArrayList<>();
    private List<BatchListBean.BatchListEntity> batchBeans = new ArrayList<>();
    private List<UnloadPointShopnuberBean> unloadPointShopnuberBeans = new ArrayList<>();
    private TextView barcodeone, allbutton;
    /**
     * unloadBean comes from the "bean" argument, and its object list is indexed by nuber when a
     * request is sent or a fragment is pushed. allshopnuberBean comes from "shopnuberBean" and
     * supplies datalist for display.
     */
    private UnloadPointShopnuberBean unloadBean, allshopnuberBean;
    private ScavengAlldateAdapter mAdapter;
    private HorDrawLayoutDialog.Builder builder;
    private ListEntitybean listEntitybean;
    /**
     * Index of the chosen goods entry. The row clicks set it to 0, 1 or 2, and the side list sets
     * it to the tapped position. dialogbtn and shipinfo read it later, so it must still hold the
     * right value when the network reply arrives.
     */
    private int nuber;
    /**
     * Set to true in initView and again when an UnloadEvent carrying "WarehouseOrderFragment"
     * arrives; nothing in this class reads it.
     */
    private boolean isCurFragment;
    private boolean isScan;
    /**
     * Replaced in initView by allshopnuberBean's object list. The side-list adapter gets this same
     * list object, so the rows and the side list show the same entries.
     */
    private List<UnloadPointShopnuberBean.ObjectInfoListEntity> datalist = new ArrayList<>();


    /**
     * 校验库区
     */
    private static final int CHECK_STORAGE_POINT_CODE = 85;
    /**
     * Request code passed to httpPost in dialogbtn and matched in onSuccess to route the
     * choiceGoods reply.
     */
    private final int CHECK_VAKEDUO_CODE = 600;
    private String curCode;

    @Override
    public int getContentId() {
        return R.layout.warehouse_one_yard_and_many_goods_fragment;
    }


    @Override
    public void initView(View view) {
        // Announces the screen by speech as soon as the view is built, before any argument is
        // read.
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_one_yard_and_many_goods));
        setAllIsEnable(false);
        // Every argument is read here, before any view is filled; infoview and the click handlers
        // depend on these fields being set.
        unloadBean = (UnloadPointShopnuberBean) getArguments().getSerializable("bean");
        mBusinessId = getArguments().getString("mBusinessId");
        allshopnuberBean = (UnloadPointShopnuberBean) getArguments().getSerializable("shopnuberBean");
        listEntitybean = (ListEntitybean) getArguments().getSerializable("onedate");
        deviceCode = getArguments().getString("deviceCode");
        goodsdate = getArguments().getString("goodsdate");
        inveview = getArguments().getString("inveview");
        ownerId = getArguments().getString("ownerId");
        storageUkid = getArguments().getString("storageUkid");
        operationUkid = getArguments().getLong("operationUkid");
        ownerUkid = getArguments().getString("ownerUkid");
        billType = getArguments().getString("billType");
        qualityUkid = getArguments().getString("qualityUkid");
        qualityName = getArguments().getString("qualityName");
        qualitybtn = (TextView) view.findViewById(R.id.textview_imgviewbtn);
        // The button label is the quality name followed by a fixed suffix string.
        qualitybtn.setText(qualityName + getString(R.string.warehouse_number_dianshu));
        // Calls equals on qualityName, so the "qualityName" argument must be present or this
        // throws a NullPointerException. Only the exact literal switches the background colour;
        // any other value keeps the layout's default.
        if (qualityName.equals("良品")) {
            qualitybtn.setBackgroundColor(getResources().getColor(R.color.common_color_c1_405ec1));
        }

        // The layout is driven by this list, so its size decides which rows viewinfo shows.
        datalist = allshopnuberBean.getObjectInfoList();

        barcodeone = (TextView) findView(view, R.id.barcode_textview);

        productone = (TextView) findView(view, R.id.product_name_textview_one);
        productotwo = (TextView) findView(view, R.id.product_name_textview_two);
        productothree = (TextView) findView(view, R.id.product_name_textview_three);
        specificationsone = (TextView) findView(view, R.id.specifications_textview_one);
        specificationstwo = (TextView) findView(view, R.id.specifications_textview_two);
        specificationsthree = (TextView) findView(view, R.id.specifications_textview_three);
        attributeone = (TextView) findView(view, R.id.attribute_textview_one);
        attributetwo = (TextView) findView(view, R.id.attribute_textview_two);
        attributethree = (TextView) findView(view, R.id.attribute_textview_three);


        detailsone = (RelativeLayout) findView(view, R.id.details_imgview_one);
        detailstwo = (RelativeLayout) findView(view, R.id.details_imgview_two);
        detailsthree = (RelativeLayout) findView(view, R.id.details_imgview_three);


        commodityonew = (LinearLayout) findView(view, R.id.commodity_linerlayout_one);
        commoditytwo = (LinearLayout) findView(view, R.id.commodity_linerlayout_two);
        commoditythree = (LinearLayout) findView(view, R.id.commodity_linerlayout_three);
        commodityfour = (LinearLayout) findView(view, R.id.commodity_linerlayout_four);
        // All four rows and the three detail buttons route to onClick, which tells them apart by
        // view id.
        commodityonew.setOnClickListener(this);
        commoditytwo.setOnClickListener(this);
        commoditythree.setOnClickListener(this);
        commodityfour.setOnClickListener(this);

        detailsone.setOnClickListener(this);
        detailstwo.setOnClickListener(this);
        detailsthree.setOnClickListener(this);


        // Fills the views before the listeners are registered, so callbacks cannot run against
        // empty text views.
        infoview();
        isCurFragment = true;
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);
    }



    private void infoview() {

        // Concatenating with "" avoids passing a null CharSequence to setText.
        barcodeone.setText("" + goodsdate);
        viewinfo(datalist.size());
    }

    /**
     * Chooses the row layout from the entry count and fills name, specification and attribute text
     * for each visible row. Every filled entry needs at least two attributes: index 0 gives the
     * specification and index 1 the attribute. Only Resources.NotFoundException is caught, so an
     * IndexOutOfBoundsException from a short list still propagates.
     */
    private void viewinfo(int size) {

        // For two entries, row three is INVISIBLE rather than GONE, so it still takes up its space
        // and the two rows keep the same positions they have in the three-row layout.
        if (size == 2) {
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            commoditythree.setVisibility(View.INVISIBLE);
            commodityfour.setVisibility(View.GONE);
            try {
                productone.setText(datalist.get(0).getGoodsName());
                productotwo.setText(datalist.get(1).getGoodsName());
                specificationsone.setText((datalist.get(0).getAttributeList()).get(0).getAttributeValue());
                attributeone.setText((datalist.get(0).getAttributeList()).get(1).getAttributeValue());
                specificationstwo.setText((datalist.get(1).getAttributeList()).get(0).getAttributeValue());
                attributetwo.setText((datalist.get(1).getAttributeList()).get(1).getAttributeValue());
            } catch (Resources.NotFoundException e) {

            }
        } else if (size == 3) {

            // For exactly three entries all three rows are filled and the "more" row is removed.
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            commoditythree.setVisibility(View.VISIBLE);
            commodityfour.setVisibility(View.GONE);
            try {
                productone.setText(datalist.get(0).getGoodsName());
                productotwo.setText(datalist.get(1).getGoodsName());
                productothree.setText(datalist.get(2).getGoodsName());
                specificationsone.setText((datalist.get(0).getAttributeList()).get(0).getAttributeValue());
                attributeone.setText((datalist.get(0).getAttributeList()).get(1).getAttributeValue());
                specificationstwo.setText((datalist.get(1).getAttributeList()).get(0).getAttributeValue());
                attributetwo.setText((datalist.get(1).getAttributeList()).get(1).getAttributeValue());

                specificationsthree.setText((datalist.get(2).getAttributeList()).get(0).getAttributeValue());
                attributethree.setText((datalist.get(2).getAttributeList()).get(1).getAttributeValue());

            } catch (Resources.NotFoundException e) {

            }
        } else {
            // Any other count, for example 4 or 5, shows only the first two entries and makes row
            // four visible as the gateway to the side list. This branch still reads entries 0 and
            // 1, so the list must hold at least two.
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            commoditythree.setVisibility(View.GONE);
            commodityfour.setVisibility(View.VISIBLE);
            try {
                productone.setText(datalist.get(0).getGoodsName());
                productotwo.setText(datalist.get(1).getGoodsName());
                specificationsone.setText((datalist.get(0).getAttributeList()).get(0).getAttributeValue());
                attributeone.setText((datalist.get(0).getAttributeList()).get(1).getAttributeValue());
                specificationstwo.setText((datalist.get(1).getAttributeList()).get(0).getAttributeValue());
                attributetwo.setText((datalist.get(1).getAttributeList()).get(1).getAttributeValue());
            } catch (Resources.NotFoundException e) {

            }
        }


    }

    @Override
    public CharSequence getTitle() {
        // Returns no title text.
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // A null reply or an empty code ends handling silently, with no toast.
        if (commonClass == null || StringUtils.isNullString(commonClass.getCode())) {

            return;
        }
        switch (what) {
            case CHECK_VAKEDUO_CODE:

                // Code "0" means success; any other code falls to the else branch and shows the
                // server message.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // A success code with no data is treated as a message-only reply; the message
                    // is toasted and no screen is pushed.
                    if (commonClass.getData() == null) {
                        toast(commonClass.getMsg());
                        return;
                    }
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        // The data object is turned into a string and parsed again into
                        // BatchListBean, so its fields must match that bean's JSON names.
                        batchListBean = JSON.parseObject(commonClass.getData().toString(), BatchListBean.class);

                        // unloadBean's batch list is rebuilt in place so that its entries match
                        // the server reply one for one. Only the batch code is copied, so each new
                        // entry carries nothing but that code. This is the bean shipinfo forwards,
                        // so the next screen sees the fresh list.
                        unloadBean.getBatchList().clear();
                        for (int i = 0; i < batchListBean.getBatchList().size(); i++) {
                            UnloadPointShopnuberBean.BatchListEntity json = new UnloadPointShopnuberBean.BatchListEntity();
                            unloadBean.getBatchList().add(json);
                            unloadBean.getBatchList().get(i).setBatchCode(batchListBean.getBatchList().get(i).getBatchCode());
                        }
                        // Two batch codes route to the batch number screen (0). One code routes to
                        // the production date screen (1) for DATE_OF_MANUFACTURE, or to the batch
                        // number screen (0) for BATCH_NUMBER. Zero codes route straight to the
                        // quantity screen (2). Any other single code, or more than two codes,
                        // pushes nothing.
                        if (batchListBean.getBatchList().size() == 2) {
                            shipinfo(0, 0);
                        } else if (batchListBean.getBatchList().size() == 1) {
                            if (batchListBean.getBatchList().get(0).getBatchCode().equals("DATE_OF_MANUFACTURE")) {
                                //生产日期
                                shipinfo(1, 0);
                            } else if (batchListBean.getBatchList().get(0).getBatchCode().equals("BATCH_NUMBER")) {
                                //批次号
                                shipinfo(0, 0);
                            }

                        } else if (batchListBean.getBatchList().size() == 0) {
                            //无
                            shipinfo(2, 0);
                        }
                    }
                } else {
                    toast("" + commonClass.getMsg());
                }
                break;

            default:
                break;

        }

    }

    @Override
    protected void onBackPressed() {
        // isScan is never set in this class, so it stays false and back always pops this fragment;
        // showBackDialog runs only if something sets the flag.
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

    private boolean isviewbutton = true;

    @Override
    public void menuPopListener() {
        // isviewbutton starts as true and is never changed here, so the menu always opens. It has
        // one entry, the ring management item.
        if (isviewbutton) {
            BottomDialogTools.showHorMenuDialogView(mActivity, true,
                    new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {

                        @Override
                        public void clickListener(int position, Dialog dialog, View view) {
                            // Tapping the single menu entry pushes a new WarehouseBlueFragment and
                            // then closes the menu.
                            Fragment fragment = new WarehouseBlueFragment();
                            pushFragment(fragment);
                            dialog.dismiss();
                        }
                    }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent bluetoothScanResultEvent) {

    }

    public void onEvent(Object object) {
        // The instanceof test already rejects null, so the explicit null check adds nothing. Only
        // the exact message "WarehouseOrderFragment" sets the flag.
        if (object != null && object instanceof UnloadEvent) {
            if ("WarehouseOrderFragment".equals(((UnloadEvent) object).getMsg())) {
                isCurFragment = true;
            }
        }
    }

    @Override
    public boolean isDataExchange() {
        // Always returns true; the base class decides what this flag triggers.
        return true;
    }

    @Override
    public void onClick(View view) {
        try {
            // Each detail button opens a one-button dialog for the entry at the same index (0, 1
            // or 2), showing its name and the attribute values at indexes 0 and 1. Touching
            // outside the dialog or pressing its button closes it.
            if (view.getId() == R.id.details_imgview_one) {
                new CustomDialog.Builder(mHorScreenActivity)
                        .setOnlyTouchHide(true)
                        .setOnlyConfirmTitleText("" + datalist.get(0).getGoodsName())
                        .setOnlyConfirmContentText("" + datalist.get(0).getAttributeList().get(0).getAttributeValue())
                        .setOnlySpecificationsText("" + datalist.get(0).getAttributeList().get(1).getAttributeValue())
                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                            @Override
                            public void onOnlyConfirmClick(CustomDialog dialog, View v) {
                                dialog.dismiss();
                            }
                        })
                        .createOnlyConfirms()
                        .show();
            } else if (view.getId() == R.id.details_imgview_two) {

                new CustomDialog.Builder(mHorScreenActivity)
                        .setOnlyTouchHide(true)
                        .setOnlyConfirmTitleText("" + datalist.get(1).getGoodsName())
                        .setOnlyConfirmContentText("" + datalist.get(1).getAttributeList().get(0).getAttributeValue())
                        .setOnlySpecificationsText("" + datalist.get(1).getAttributeList().get(1).getAttributeValue())
                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                            @Override
                            public void onOnlyConfirmClick(CustomDialog dialog, View v) {
                                dialog.dismiss();
                            }
                        })
                        .createOnlyConfirms()
                        .show();
            } else if (view.getId() == R.id.details_imgview_three) {
                new CustomDialog.Builder(mHorScreenActivity)
                        .setOnlyTouchHide(true)
                        .setOnlyConfirmTitleText("" + datalist.get(2).getGoodsName())
                        .setOnlyConfirmContentText("" + datalist.get(2).getAttributeList().get(0).getAttributeValue())
                        .setOnlySpecificationsText("" + datalist.get(2).getAttributeList().get(1).getAttributeValue())
                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                            @Override
                            public void onOnlyConfirmClick(CustomDialog dialog, View v) {
                                dialog.dismiss();
                            }
                        })
                        .createOnlyConfirms()
                        .show();
            } else if (view.getId() == R.id.commodity_linerlayout_four) {


                // Row four appears only in viewinfo's fallback layout, so the side list is reached
                // only when the count is neither 2 nor 3.
                showSideDialog();

            } else if (view.getId() == R.id.commodity_linerlayout_one) {

                // Row one, two or three sets nuber to 0, 1 or 2 to match the row's position before
                // asking for confirmation.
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

    private void dialogbtn() {

        // Asks the operator to confirm the chosen goods. The cancel button only closes the dialog.
        // The confirm button posts choiceGoods for unloadBean's entry at nuber and closes the
        // dialog; the reply then reaches onSuccess under CHECK_VAKEDUO_CODE.
        new CustomDialog.Builder(mActivity)
                .setTitle(getString(R.string.warehouse_showdo_order))
                .setContent(getString(R.string.warehouse_showneace_order))
                .setCancelBtnText(getString(R.string.warehouse_showyes_order))
                .setConfirmBtnText(getString(R.string.warehouse_showno_order))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View v) {

                        dialog.dismiss();

                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View v) {
                        // The request carries the bill type, the item and unit ids of the chosen
                        // entry, and the storage id from the arguments.
                        HashMap<String, Object> pasen = new HashMap<>();
                        pasen.put("billType", billType);
                        // nuber indexes unloadBean's list here, although the rows and the side
                        // list display datalist, so the same position has to exist in both lists.
                        pasen.put("itemUkid", unloadBean.getObjectInfoList().get(nuber).getItemUkid());
                        pasen.put("storageUkid", storageUkid);
                        pasen.put("unitUkid", unloadBean.getObjectInfoList().get(nuber).getUnitUkid());
                        // The method name and version go in the query string of the router URL;
                        // the map holds the request body values.
                        httpPost("router/api?method=unLoadCountingService.choiceGoods&version=1.0.0",
                                pasen, CHECK_VAKEDUO_CODE, true, "");
                        dialog.dismiss();
                    }
                })
                .create().show();

    }



    /**
     * Rewrites this fragment's own argument Bundle and hands a copy of it to the next fragment.
     * The single chosen entity goes under "shopnuberBean" only in the copy, so this screen keeps
     * the whole bean it read in initView.
     */
    private void shipinfo(int i,int dd) {

        // All state is first written back into this fragment's own arguments, so returning to this
        // screen finds the same values. The mutable unloadBean with its rebuilt batch list is
        // stored as well.
        getArguments().putString("inveview", inveview);
        getArguments().putSerializable("bean", unloadBean);
        getArguments().putSerializable("onedate", listEntitybean);
        getArguments().putString("deviceCode", deviceCode);
        getArguments().putString("goodsdate", goodsdate);
        getArguments().putLong("operationUkid", operationUkid);
        getArguments().putString("ownerId", ownerId);
        getArguments().putString("storageUkid", storageUkid);
        getArguments().putString("billType", billType);
        getArguments().putString("ownerUkid", ownerUkid);
        getArguments().putString("mBusinessId", mBusinessId);
        getArguments().putString("qualityName", qualityName);
        getArguments().putString("qualityUkid", qualityUkid);

        // The Bundle copy constructor gives the next fragment its own mapping, so adding
        // "shopnuberBean" to args does not replace that key in this fragment's arguments.
        Bundle args = new Bundle(getArguments());
        // i picks the next screen: 0 for batch number entry, 1 for production date entry, 2 for
        // quantity entry. Any other value pushes nothing, although the arguments above are still
        // rewritten. The second parameter is never read.
        if (i == 0) {
            //输入批次号
            args.putSerializable("shopnuberBean", (Serializable) unloadBean.getObjectInfoList().get(nuber));
            UnloadingFillInTheBatchNumberFragment unloadingFillInTheBatchNumberFragment = new UnloadingFillInTheBatchNumberFragment();
            unloadingFillInTheBatchNumberFragment.setArguments(args);
            pushFragment(unloadingFillInTheBatchNumberFragment);

        } else if (i == 1) {
            //输入生产日期
            args.putSerializable("shopnuberBean", (Serializable) unloadBean.getObjectInfoList().get(nuber));
            UnloadingFillInTheDateOfProductionFragment unloadingFillInTheDateOfProductionFragment = new UnloadingFillInTheDateOfProductionFragment();
            unloadingFillInTheDateOfProductionFragment.setArguments(args);
            pushFragment(unloadingFillInTheDateOfProductionFragment);

        } else if (i == 2) {
            //不输入直接填写数量
            args.putSerializable("shopnuberBean", (Serializable) unloadBean.getObjectInfoList().get(nuber));
            UnloadingFillInQuantityFragment unloadingFillInQuantityFragment = new UnloadingFillInQuantityFragment();
            unloadingFillInQuantityFragment.setArguments(args);
            pushFragment(unloadingFillInQuantityFragment);
        }

    }

    private void showSideDialog() {

        // A fresh list view and adapter are built on every call, from the same datalist shown in
        // the rows.
        View view = LayoutInflater.from(mHorScreenActivity).inflate(R.layout.warehouse_list_scavengin_item_input_goods, null);
        ListView mList = (ListView) view.findViewById(R.id.list_view);
        // mAdapter is replaced on each call, and the item listener set below is attached to this
        // newest adapter.
        mAdapter = new ScavengAlldateAdapter(mHorScreenActivity, datalist);
        mList.setAdapter(mAdapter);


        // The drawer builder is created only once. On later calls it is shown again, still holding
        // the view added the first time.
        if (builder == null) {
            builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            builder.setTitle(getString(R.string.warehouse_esersone_order))
                    .setWidth(325)
                    .setStateLayout(false)
                    .setOnRefreshListener(new HorDrawLayoutDialog.Builder.OnReloadListener() {
                        @Override
                        public void onReload() {
                        }
                    }).create().show();
            // The inflated list is added only when the builder is first created; in the else
            // branch the new list view is not added to the drawer.
            builder.addView(view);
        } else {
            builder.show();
        }

        // A tap in the side list stores the position as nuber, opens the same confirmation as the
        // rows, and then closes the drawer.
        mAdapter.setOnItemClickListener(new ScavengAlldateAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int position, View view, UnloadPointShopnuberBean.ObjectInfoListEntity data) {
                // This position indexes datalist, while dialogbtn applies it to unloadBean's
                // object list.
                nuber = position;
                dialogbtn();
                builder.dismiss();
            }
        });
    }


}
