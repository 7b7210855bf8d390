/*
 * Shows the detail of one inbound storage order, identified by the storageUkid argument. initView
 * reads that argument and binds every view. requestDatas posts the id to storageInfo.getStorage
 * with request code 0. onSuccess parses the reply into a GodOwnDetailBean, fills the texts, and
 * uses the status and the delivery list to choose the state colour and which sections are visible.
 * The parsed bean and storageUkid stay in fields so onClick can hand them to the registration
 * detail, the full delivery list and the warehouse list screens.
 */
package com.synelio.warehouse.fragment.godownentryinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.godownentry.GodOwnDetailBean;
import com.synelio.warehouse.fragment.warehouseentry.WarehouseEntryDetailFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 【入库信息-单据详情】
 */
public class GodOwnEntryListDetailFragment extends BaseTitleFragment implements View.OnClickListener {

    //入库单的编号
    private TextView entryMenuNum;
    //老板名称
    private TextView entryBossName;
    //入库单状态
    private TextView entryState;
    //入库仓库
    private TextView entryWarehouse;
    //入库时间
    private TextView entryWarehouseTime;
    //交接时间
    private TextView entryHandoverTime;
    //交接人
    private TextView entryHandoverPeople;
    //关联的登记单号
    private TextView entryRelatedRegistrationNum;
    //总件数
    private TextView entryTotalNum;
    //关联登记单详情
    private TextView entryRelatedRegistrationNumDetailBtn;
    //关联出库单详情
    private TextView entryTotalRelatedBillOfDeliveryBtn;
    //入库单详情
    private TextView entryDetailBtn;
    //出库单号集合
    private TextView entryTotalRelatedBillOfDeliveryLs;
    //出库单号集合箭头
    private ImageView arrowAll;
    //总件数的总父布局，根据状态决定是否显示
    private RelativeLayout rlHndoverBottom;
    //上个界面传来的值
    private String storageUkid;
    //零担入库单列表详情的实体bean
    private GodOwnDetailBean godOwnDetailBean;

    @Override
    public int getContentId() {
        return R.layout.warehouse_godown_entrylist_detail;
    }

    @Override
    public void initView(View contentView) {
        // When no arguments bundle is supplied, storageUkid stays null and is put into the request
        // map as it is.
        Bundle bundle = getArguments();
        if (bundle != null) {
            storageUkid = bundle.getString("storageUkid");
        }
        entryMenuNum = $(R.id.entry_menu_num);
        entryBossName = $(R.id.entry_boss_name);
        entryState = $(R.id.entry_state);
        entryWarehouse = $(R.id.entry_warehouse);
        entryWarehouseTime = $(R.id.entry_warehouse_time);
        entryHandoverTime = $(R.id.entry_handover_time);
        entryHandoverPeople = $(R.id.entry_handover_people);
        entryRelatedRegistrationNum = $(R.id.entry_related_registration_num);
        entryTotalNum = $(R.id.entry_total_num);
        entryRelatedRegistrationNumDetailBtn = $(R.id.entry_related_registration_num_detail);
        entryTotalRelatedBillOfDeliveryBtn = $(R.id.entry_total_related_bill_of_delivery);
        entryDetailBtn = $(R.id.entry_detail);
        // All three action views share this fragment as their listener, and onClick tells them
        // apart by view id, so a new button needs both a listener here and a branch there.
        entryRelatedRegistrationNumDetailBtn.setOnClickListener(this);
        entryTotalRelatedBillOfDeliveryBtn.setOnClickListener(this);
        entryDetailBtn.setOnClickListener(this);
        entryTotalRelatedBillOfDeliveryLs = $(R.id.entry_total_related_bill_of_delivery_ls);
        arrowAll = $(R.id.arrow_all);
        rlHndoverBottom = $(R.id.rl_handover_bottom);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_entry_info);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        Map<String, String> map = new HashMap<>();
        map.put("storageUkid", storageUkid);
        // Request code 0 is the value onSuccess switches on, so the two must change together.
        httpPost("router/api?method=storageInfo.getStorage&version=1.0.0", map, 0, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        switch (requestCode) {
            case 0:
                // Only code "0" counts as success. Any other code only toasts the server message
                // and leaves every view and the stored bean as they were.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        // The data object is turned back into a string and parsed with fastjson.
                        // The result replaces the bean that onClick later reads the registration
                        // id from.
                        godOwnDetailBean = JSON.parseObject(commonClass.getData().toString(), GodOwnDetailBean.class);
                        if (godOwnDetailBean != null) {
                            entryMenuNum.setText(godOwnDetailBean.getStorageCode());
                            entryBossName.setText(godOwnDetailBean.getGoodsOwnerName());
                            entryState.setText(godOwnDetailBean.getStatusName());
                            //判断状态
                            if ("10".equals(godOwnDetailBean.getStatus())) {
                                entryState.setTextColor(Color.parseColor("#ff96999e"));
                            } else if ("20".equals(godOwnDetailBean.getStatus())) {
                                entryState.setTextColor(Color.parseColor("#fff7a82f"));
                            } else if ("30".equals(godOwnDetailBean.getStatus())) {
                                //入库件数总父布局显示
                                rlHndoverBottom.setVisibility(View.VISIBLE);
                                //总件数、总件数
                                if (godOwnDetailBean.getSkuNumber() == null && godOwnDetailBean.getGoodsNumber() == null) {
                                    entryTotalNum.setText(mActivity.getString(R.string.warehouse_00));
                                } else if (godOwnDetailBean.getSkuNumber() == null && godOwnDetailBean.getGoodsNumber() != null) {
                                    entryTotalNum.setText(mActivity.getString(R.string.warehouse_0) + godOwnDetailBean.getGoodsNumber() + mActivity.getString(R.string.warehouse_piece));
                                } else if (godOwnDetailBean.getSkuNumber() != null && godOwnDetailBean.getGoodsNumber() == null) {
                                    entryTotalNum.setText(mActivity.getString(R.string.warehouse_total) + godOwnDetailBean.getSkuNumber() + mActivity.getString(R.string.warehouse_10));
                                } else {
                                    entryTotalNum.setText(mActivity.getString(R.string.warehouse_total) + godOwnDetailBean.getSkuNumber() + mActivity.getString(R.string.warehouse_pieces) + godOwnDetailBean.getGoodsNumber() + mActivity.getString(R.string.warehouse_piece));
                                }
                                entryState.setTextColor(Color.parseColor("#ff337cff"));
                                //交接时间和交接人显示
                                entryHandoverTime.setVisibility(View.VISIBLE);
                                entryHandoverPeople.setVisibility(View.VISIBLE);
                                //交接时间、交接人
                                if (godOwnDetailBean.getHandoverTime() == null) {
                                    entryHandoverTime.setText(mActivity.getString(R.string.warehouse_hand_time));
                                } else {
                                    entryHandoverTime.setText(mActivity.getString(R.string.warehouse_hand_time) + godOwnDetailBean.getHandoverTime());
                                }
                                if (godOwnDetailBean.getHandoverUserName() == null) {
                                    entryHandoverPeople.setText(mActivity.getString(R.string.warehouse_hand_people));
                                } else {
                                    entryHandoverPeople.setText(mActivity.getString(R.string.warehouse_hand_people) + godOwnDetailBean.getHandoverUserName());
                                }
                            }
                            //【入库仓库】orgName
                            if (godOwnDetailBean.getOrgName() == null) {
                                entryWarehouse.setText(mActivity.getString(R.string.warehouse_entry_house));
                            } else {
                                entryWarehouse.setText(mActivity.getString(R.string.warehouse_entry_house) + godOwnDetailBean.getOrgName());
                            }
                            //【入库时间】storageRegisterTime
                            if (godOwnDetailBean.getStorageRegisterTime() == null) {
                                entryWarehouseTime.setText(mActivity.getString(R.string.warehouse_entry_time));
                            } else {
                                entryWarehouseTime.setText(mActivity.getString(R.string.warehouse_entry_time) + godOwnDetailBean.getStorageRegisterTime());
                            }
                            //【关联登记单号】storageEnregisterUkid
                            if (godOwnDetailBean.getStorageEnregisterUkid() == null) {
                                entryRelatedRegistrationNum.setText("");
                            } else {
                                entryRelatedRegistrationNum.setText("" + godOwnDetailBean.getStorageEnregisterUkid());
                            }
                            //【关联所有出库单】
                            if (godOwnDetailBean.getDeliverys() != null && godOwnDetailBean.getDeliverys().size() > 0) {
                                entryTotalRelatedBillOfDeliveryLs.setVisibility(View.VISIBLE);
                                // With five or fewer deliveries, every number fits, so the button
                                // and arrow that open the full list are hidden. For example, three
                                // deliveries A, B and C give the text "A\nB\nC". Each size from 1
                                // to 5 has its own branch, and exactly one of them matches.
                                if (godOwnDetailBean.getDeliverys().size() <= 5) {
                                    String relatedAccount = "";
                                    if (godOwnDetailBean.getDeliverys().size() == 1) {
                                        relatedAccount += godOwnDetailBean.getDeliverys().get(0).getDeliveryNo();
                                    }
                                    if (godOwnDetailBean.getDeliverys().size() == 2) {
                                        relatedAccount += godOwnDetailBean.getDeliverys().get(0).getDeliveryNo() + "\n" + godOwnDetailBean.getDeliverys().get(1).getDeliveryNo();
                                    }
                                    if (godOwnDetailBean.getDeliverys().size() == 3) {
                                        relatedAccount += godOwnDetailBean.getDeliverys().get(0).getDeliveryNo() + "\n" + godOwnDetailBean.getDeliverys().get(1).getDeliveryNo() + "\n" +
                                                godOwnDetailBean.getDeliverys().get(2).getDeliveryNo();
                                    }
                                    if (godOwnDetailBean.getDeliverys().size() == 4) {
                                        relatedAccount += godOwnDetailBean.getDeliverys().get(0).getDeliveryNo() + "\n" + godOwnDetailBean.getDeliverys().get(1).getDeliveryNo() + "\n" +
                                                godOwnDetailBean.getDeliverys().get(2).getDeliveryNo() + "\n" + godOwnDetailBean.getDeliverys().get(3).getDeliveryNo();
                                    }
                                    if (godOwnDetailBean.getDeliverys().size() == 5) {
                                        relatedAccount += godOwnDetailBean.getDeliverys().get(0).getDeliveryNo() + "\n" + godOwnDetailBean.getDeliverys().get(1).getDeliveryNo() + "\n" +
                                                godOwnDetailBean.getDeliverys().get(2).getDeliveryNo() + "\n" + godOwnDetailBean.getDeliverys().get(3).getDeliveryNo() + "\n"
                                                + godOwnDetailBean.getDeliverys().get(4).getDeliveryNo();
                                    }
                                    entryTotalRelatedBillOfDeliveryLs.setText(relatedAccount);
                                    entryTotalRelatedBillOfDeliveryBtn.setVisibility(View.GONE);
                                    arrowAll.setVisibility(View.GONE);
                                } else {
                                    // With more than five deliveries, only indices 0 to 4 are
                                    // joined, and the button and arrow are shown so the rest can
                                    // be opened. For example, seven deliveries show the first
                                    // five, and the last two are seen only in
                                    // RelatedAllBillOfDeliveryFragment.
                                    String relatedAccount = "";
                                    relatedAccount += godOwnDetailBean.getDeliverys().get(0).getDeliveryNo() + "\n" + godOwnDetailBean.getDeliverys().get(1).getDeliveryNo() + "\n" +
                                            godOwnDetailBean.getDeliverys().get(2).getDeliveryNo() + "\n" + godOwnDetailBean.getDeliverys().get(3).getDeliveryNo() + "\n"
                                            + godOwnDetailBean.getDeliverys().get(4).getDeliveryNo();
                                    entryTotalRelatedBillOfDeliveryLs.setText(relatedAccount);
                                    entryTotalRelatedBillOfDeliveryBtn.setVisibility(View.VISIBLE);
                                    arrowAll.setVisibility(View.VISIBLE);
                                }
                            } else {
                                entryTotalRelatedBillOfDeliveryLs.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        //关联登记单
        if (v.getId() == R.id.entry_related_registration_num_detail) {
            // The registration id comes from the bean stored by the last successful onSuccess. The
            // receiving screen reads it under the key "storageRegistrationUkid", not
            // "storageUkid".
            WarehouseEntryDetailFragment warehouseEntryDetailFragment = new WarehouseEntryDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("storageRegistrationUkid", godOwnDetailBean.getStorageEnregisterUkid());
            warehouseEntryDetailFragment.setArguments(bundle);
            pushFragment(warehouseEntryDetailFragment, true);

        } else if (v.getId() == R.id.entry_total_related_bill_of_delivery) {
            //关联所有出库单，跳转到出库列表界面
            RelatedAllBillOfDeliveryFragment relatedAllBillOfDeliveryFragment = new RelatedAllBillOfDeliveryFragment();
            // Only the storage id is passed. The full delivery list screen fetches the same
            // storage record again instead of receiving the deliveries already loaded here.
            Bundle bundle = new Bundle();
            bundle.putString("storageUkid", storageUkid);
            relatedAllBillOfDeliveryFragment.setArguments(bundle);
            pushFragment(relatedAllBillOfDeliveryFragment, true);
        } else if (v.getId() == R.id.entry_detail) {
            //入库单详情界面，跳转到入库列表界面
            WarehouseListFragment warehouseListFragment = new WarehouseListFragment();
            // The warehouse list screen gets the same storageUkid this screen was opened with,
            // under the same key.
            Bundle bundle = new Bundle();
            bundle.putString("storageUkid", storageUkid);
            warehouseListFragment.setArguments(bundle);
            pushFragment(warehouseListFragment, true);
        }
    }

}
