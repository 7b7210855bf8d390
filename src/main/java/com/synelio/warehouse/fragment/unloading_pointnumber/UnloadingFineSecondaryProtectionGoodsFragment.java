/*
 * Lets the operator pick a goods quality before unloading continues. On view creation it speaks a
 * prompt, copies the incoming arguments and posts a request for the QUALITY list. The reply fills
 * up to three tiles, or for more than three entries it fills two tiles plus a fourth tile that
 * opens a side list. A tile click or list pick stores an index in nuber and opens a confirmation
 * dialog, whose confirm listener writes the chosen code and name into the argument bundle and
 * pushes UnloadingScavengingPalletFragment with it. The menu key offers the Bluetooth ring and
 * operation configuration screens.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.app.Dialog;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.CommodityQualityBean;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.ListEntitybean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseConfigurationItemFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnloadingFineSecondaryProtectionGoodsFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, View.OnClickListener {

    private static final int CHECK_STORAGE_POINT_CODE = 85;
    private LinearLayout commodityonew, commoditytwo, commoditythree, commodityfour;
    private TextView productone, productotwo, productothree;

    private boolean isScan;
    private boolean isCurFragment;

    private String curCode;

    /**
     * Passed on by shipinfo under "operationUkid" and stays an empty string unless something
     * assigns it.
     */
    private String operationUkid = "";

    private String storageUkid = "";
    private String ownerUkid;
    private String ownerId;
    private String billType = "";
    /**
     * Request code sent with the quality-list request, so onSuccess can tell that reply apart from
     * others.
     */
    private final int TVSHOW_INFODATE = 500;
    private boolean isviewbutton = true;
    /**
     * Starts empty so shipinfo and showSideDialog can read its size before any reply arrives.
     * onSuccess replaces the whole list rather than appending to it.
     */
    private List<CommodityQualityBean> datalist = new ArrayList<>();
    /**
     * Index into datalist of the chosen quality. Tile clicks set it to 0, 1 or 2, the side list
     * sets it to the clicked position, and shipinfo reads it.
     */
    private int nuber;
    /**
     * Built on the first opening of the side list and reused on later openings.
     */
    private HorDrawLayoutDialog.Builder builder;
    private ListEntitybean listEntitybean;
    private ScavengCommodityQualityAdapter mAdapter;
    private String qualityUkid;
    private String qualityName;
    private String mBusinessId;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fine_secondary_protection_goods_fragment;
    }

    @Override
    public void initView(View view) {
        setAllIsEnable(false);
        setMunePopIsEnable(true);
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_choose_quality));
        // If getArguments() returns null, the exception is swallowed and the fields keep their
        // defaults. Bundle.getString gives null for a missing key, so storageUkid and billType can
        // end up null even though they start as empty strings.
        try {
            storageUkid = getArguments().getString("storageUkid");
            ownerUkid = getArguments().getString("ownerUkid");
            ownerId = getArguments().getString("ownerId");
            billType = getArguments().getString("billType");
            mBusinessId = getArguments().getString("mBusinessId");
            listEntitybean = (ListEntitybean) getArguments().getSerializable("onedate");
        } catch (Exception e) {

        }

        productone = (TextView) findView(view, R.id.product_name_textview_one);
        productotwo = (TextView) findView(view, R.id.product_name_textview_two);
        productothree = (TextView) findView(view, R.id.product_name_textview_three);

        commodityonew = (LinearLayout) findView(view, R.id.commodity_linerlayout_one);
        commoditytwo = (LinearLayout) findView(view, R.id.commodity_linerlayout_two);
        commoditythree = (LinearLayout) findView(view, R.id.commodity_linerlayout_three);
        commodityfour = (LinearLayout) findView(view, R.id.commodity_linerlayout_four);

        commodityonew.setOnClickListener(this);
        commoditytwo.setOnClickListener(this);
        commoditythree.setOnClickListener(this);
        commodityfour.setOnClickListener(this);
        // Listeners are registered before the request goes out, so the reply and the menu key find
        // this fragment ready.
        isCurFragment = true;
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);
        httphotdate();
    }

    private void httphotdate() {
        HashMap<String, Object> pasen = new HashMap<>();
        pasen.put("definedCodeType", "QUALITY");
        httpPost("router/api?method=unLoadCountingService.getQualityList&version=1.0.0", pasen, TVSHOW_INFODATE, false, "");
    }

    /**
     * Maps the list size to tile visibility. INVISIBLE keeps an unused slot's space so the shown
     * tiles stay in place. For example, with size 5 tiles one and two show the first two names,
     * tile three is GONE and tile four is VISIBLE to open the full list in the side dialog.
     */
    private void viewinfo(int size) {
        if (size == 2) {
            productone.setText(datalist.get(0).getDefinedName());
            productotwo.setText(datalist.get(1).getDefinedName());
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            commoditythree.setVisibility(View.INVISIBLE);
            commodityfour.setVisibility(View.GONE);
        } else if (size == 3) {
            productone.setText(datalist.get(0).getDefinedName());
            productotwo.setText(datalist.get(1).getDefinedName());
            productothree.setText(datalist.get(2).getDefinedName());
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            commoditythree.setVisibility(View.VISIBLE);
            commodityfour.setVisibility(View.GONE);
        } else if (size == 1) {
            productone.setText(datalist.get(0).getDefinedName());
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.INVISIBLE);
            commoditythree.setVisibility(View.INVISIBLE);
            commodityfour.setVisibility(View.GONE);
        } else if (size == 0) {
            commodityonew.setVisibility(View.INVISIBLE);
            commoditytwo.setVisibility(View.INVISIBLE);
            commoditythree.setVisibility(View.INVISIBLE);
            commodityfour.setVisibility(View.GONE);
            toast("商品不存在的");
        } else {
            productone.setText(datalist.get(0).getDefinedName());
            productotwo.setText(datalist.get(1).getDefinedName());
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            commoditythree.setVisibility(View.GONE);
            commodityfour.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // A null result or an empty code is dropped before the switch. Any code other than "0" is
        // also ignored, so the tiles keep whatever they showed before.
        if (null != commonClass && !StringUtils.isNullString(commonClass.getCode())) {
            switch (what) {
                case TVSHOW_INFODATE:
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        // Parses the data payload into CommodityQualityBean objects and sizes the
                        // tiles from the new list.
                        datalist = JSON.parseArray(commonClass.getData().toString(), CommodityQualityBean.class);
                        viewinfo(datalist.size());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onBackPressed() {
        // Pops straight back unless isScan is set; in that case showBackDialog asks first.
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
                    // Position 0 is the ring entry and position 1 is the configuration entry,
                    // matching the order of the two beans below. The dialog is dismissed whatever
                    // the position.
                    if (position == 0) {
                        Fragment fragment = new WarehouseBlueFragment();
                        pushFragment(fragment);
                    } else if (position == 1) {
                        Fragment fragment = new WarehouseConfigurationItemFragment();
                        pushFragment(fragment);
                    }
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean<String>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                    new BottomDialogViewBean<String>(mHorScreenActivity.getString(R.string.warehouse_operation_configuration_success),
                            R.drawable.configuration_information_recheck_selector));
        }
    }

    public void onEvent(Object event) {
        if (event != null) {
            if (event instanceof UnloadEvent) {
                // Marks this screen as current again only when the event's message text equals
                // "WarehouseOrderFragment".
                if ("WarehouseOrderFragment".equals(((UnloadEvent) event).getMsg())) {
                    isCurFragment = true;
                }
            }
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
    }

    @Override
    public void onClick(View v) {
        // Only Resources.NotFoundException is caught, so other exceptions thrown from a click
        // still propagate.
        try {
            if (v.getId() == R.id.commodity_linerlayout_four) {
                showSideDialog();
            } else if (v.getId() == R.id.commodity_linerlayout_one) {
                nuber = 0;
                dialogbtn();
            } else if (v.getId() == R.id.commodity_linerlayout_two) {
                nuber = 1;
                dialogbtn();
            } else if (v.getId() == R.id.commodity_linerlayout_three) {
                nuber = 2;
                dialogbtn();
            }
        } catch (Resources.NotFoundException e) {
        }
    }

    private void shipinfo() {
        // With an empty list the previous qualityUkid and qualityName are kept, which are null
        // before any pick. For example, nuber 1 with three entries forwards the second entry's
        // code and name.
        if (datalist.size() > 0) {
            qualityUkid = datalist.get(nuber).getDefinedCode();
            qualityName = datalist.get(nuber).getDefinedName();
        }
        UnloadingScavengingPalletFragment unloading = new UnloadingScavengingPalletFragment();
        // Writes into this fragment's own bundle and hands that same bundle to the next fragment,
        // so both share one object. This needs getArguments() to be non-null, unlike initView,
        // which guards it with try/catch.
        getArguments().putString("storageUkid", storageUkid);
        getArguments().putString("ownerUkid", ownerUkid);
        getArguments().putString("billType", billType);
        getArguments().putString("ownerId", ownerId);
        getArguments().putString("operationUkid", operationUkid);
        getArguments().putString("mBusinessId", mBusinessId);
        getArguments().putSerializable("onedate", listEntitybean);
        getArguments().putString("qualityUkid", qualityUkid);
        getArguments().putString("qualityName", qualityName);
        // The next fragment receives every original key as well as the two quality keys added
        // above.
        unloading.setArguments(getArguments());
        pushFragment(unloading);
    }

    private void showSideDialog() {
        // Inflates a fresh view and adapter over the current datalist each time the side list is
        // opened.
        View view = LayoutInflater.from(mHorScreenActivity).inflate(R.layout.warehouse_list_scavengin_item_input_goods, null);
        ListView mList = (ListView) view.findViewById(R.id.list_view);
        mAdapter = new ScavengCommodityQualityAdapter(mHorScreenActivity, datalist);
        mList.setAdapter(mAdapter);
        if (null == builder) {
            builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            builder.setTitle(getString(R.string.warehouse_choose_quality)).setWidth(325)
                    .setStateLayout(false)
                    .setOnRefreshListener(new HorDrawLayoutDialog.Builder.OnReloadListener() {
                        @Override
                        public void onReload() {
                        }
                    })
                    .create().show();
            // The inflated view is added only on the first opening; later openings just show the
            // existing builder.
            builder.addView(view);
        } else {
            builder.show();
        }
        mAdapter.setOnItemClickListener(new ScavengCommodityQualityAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int position, View view, CommodityQualityBean data) {
                // The position matches the index in datalist because the adapter was built from
                // that list. Choosing an entry opens the same confirmation that a tile click
                // opens, then closes the side list.
                nuber = position;
                dialogbtn();
                builder.dismiss();
            }
        });
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    /**
     * Callers set nuber before calling this, since the confirm path reads it in shipinfo. The
     * cancel button only dismisses the dialog, leaving nuber set but not acted on.
     */
    private void dialogbtn() {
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
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        // Runs shipinfo before dismissing, so the next fragment is pushed while
                        // the dialog is still open.
                        shipinfo();
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
