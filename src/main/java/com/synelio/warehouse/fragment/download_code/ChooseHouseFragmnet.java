/*
 * Lists each organization's stocks under a header row, lets the user pick one stock, then creates
 * a PC download task for the chosen identify codes. The arguments from ChooseExportCodeFragment
 * give the owner id and the selected codes. Request 0 loads the organizations into a MergeAdapter
 * made of one header view plus one HouseAdapter per organization. A tap on a stock rebuilds
 * listString from the check flags, and the button then posts createTask with request code 1. Its
 * reply (case 1) opens PcImportUnifyFragment with a task card built from the returned operation
 * id.
 */
package com.synelio.warehouse.fragment.download_code;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.download_code.HouseAdapter;
import com.synelio.warehouse.bean.download_code.ExportCodeBean;
import com.synelio.warehouse.bean.download_code.HousesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseHouseFragmnet extends BaseTitleFragment implements View.OnClickListener, HouseAdapter.onItemSelectedClickListener {
    private ListView mHouseLvChoose;
    private Button mLoadBtnPc;
    private MergeAdapter mMergeAdapter;
    private ArrayList<HousesBean> mList;
    private ArrayList<HousesBean.StockBean> stocksList;
    /**
     * The codes chosen on the previous screen; putAll into a HashMap means later iteration follows
     * hash order of the identifyType keys, not the order they were ticked.
     */
    private Map<Integer, ExportCodeBean> mCheckedMap = new HashMap<>();
    private String mBusinsessId;
    private String pc_operationid;
    /**
     * Stock ids whose check flag is set, rebuilt on every tap; pcLoad reads its first entry.
     */
    private ArrayList<String> listString;

    @Override
    public int getContentId() {
        return R.layout.loadcode_choose_house;
    }


    @Override
    public void initView(View view) {
        listString = new ArrayList<>();
        // The owner id is read only when the selected-codes map is present as well.
        if (getArguments() != null && getArguments().getSerializable("data") != null) {

            mBusinsessId = getArguments().getString("ownerUkid");
            mCheckedMap.clear();
            mCheckedMap.putAll((Map<Integer, ExportCodeBean>) (getArguments().getSerializable("data")));
        }
        mHouseLvChoose = (ListView) view.findViewById(R.id.choose_house_lv);
        mLoadBtnPc = (Button) view.findViewById(R.id.pc_load_btn);
        mLoadBtnPc.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_load_code_choose_house);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        getApplyArea();
    }

    private void getApplyArea() {
        Map<String, String> houseMap = new HashMap<>();
        houseMap.put("ownerUkid", mBusinsessId);
        // Request code 0 sends the organization list to case 0 of onSuccess.
        httpPost("router/api?method=imAbstractObject.getOrganizeList&version=1.0.0", houseMap, 0, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                // A fresh MergeAdapter is built on each load, so repeated loads replace the
                // sections instead of adding to them.
                mMergeAdapter = new MergeAdapter();
                mList = (ArrayList<HousesBean>) JSON.parseArray(commonClass.getData().toString(), HousesBean.class);
                if (mList != null && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i) != null) {
                            // One header view per organization, placed before that organization's
                            // stock adapter so the list reads as sections.
                            View view = LayoutInflater.from(mActivity).inflate(R.layout.ware_area, null);
                            TextView tvWareAreaName = (TextView) view.findViewById(R.id.tv_ware_area_name);
                            tvWareAreaName.setText(mList.get(i).getOrgName());
                            mMergeAdapter.addView(view);
                            // The field is overwritten for each organization; after the loop it
                            // holds only the last organization's stocks.
                            stocksList = (ArrayList<HousesBean.StockBean>) mList.get(i).getStockList();
                            HouseAdapter houseAdapter = new HouseAdapter(mActivity, stocksList);
                            houseAdapter.setOnItemSelectedClickListener(this);
                            mMergeAdapter.addAdapter(houseAdapter);
                        }

                    }
                    mHouseLvChoose.setAdapter(mMergeAdapter);
                }
                break;
            //pc导入的请求
            case 1:
                if ("0".equals(commonClass.getCode())) {
                    // On success, the data is the new operation id, used as the card id of the
                    // task opened next.
                    pc_operationid = commonClass.getData().toString();
                    Bundle bundle = new Bundle();
                    CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                    taskBean.setBelongBusiness(mBusinsessId);
                    // The task type matches the operationType sent in pcLoad, so the import screen
                    // treats the card as this download.
                    taskBean.setTaskType("DOWNLOAD_IDENTIFY_CODE");
                    taskBean.setCardUkid(pc_operationid);
                    taskBean.setCardName(mActivity.getString(R.string.warehouse_pc_load));
                    bundle.putSerializable("key_card_desk_task_details", taskBean);
                    PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
                    pcImportUnifyFragment.setArguments(bundle);
                    pushFragment(pcImportUnifyFragment, true);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pc_load_btn) {
            pcLoad();
        }
    }

    @Override
    public void onItemSelectedClick(HousesBean.StockBean stocksBean, int position) {
        // All check flags in every organization are cleared first, so only one stock is ever
        // checked; tapping the checked stock leaves it checked.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null) {
                    stocksList = (ArrayList<HousesBean.StockBean>) mList.get(i).getStockList();
                    for (int j = 0; j < stocksList.size(); j++) {
                        stocksList.get(j).setCheck(false);
                    }
                }
            }
        }
        if (!stocksBean.isCheck()) {
            stocksBean.setCheck(true);
        }
        if (listString != null) {
            listString.clear();
        }
        // Collects the checked stock ids from every section; after the single-selection step above
        // this gives one id.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null) {
                    stocksList = (ArrayList<HousesBean.StockBean>) mList.get(i).getStockList();
                    for (int j = 0; j < stocksList.size(); j++) {
                        if (stocksList.get(j) != null && stocksList.get(j).isCheck()) {
                            listString.add(stocksList.get(j).getStockUkid());
                        }
                    }
                }
            }
        }
        // The button is enabled only when a stock is checked.
        if (listString.size() >= 1) {
            mLoadBtnPc.setEnabled(true);
        } else {
            mLoadBtnPc.setEnabled(false);
        }

        // A single notify on the merge adapter redraws every section, including those whose flags
        // were just cleared.
        mMergeAdapter.notifyDataSetChanged();
    }

    private void pcLoad() {
        Map<String, Object> gopcMapTask = new HashMap<>();
        // The selected codes become a JSON array, for example two codes give a two-element array
        // of their bean fields.
        String listStr = JSON.toJSONString(convertMapToList(mCheckedMap));
        // The payload joins the first selected stock id with the array of codes under
        // "operationData".
        String operationParamJsonString = "{\"stockUkid\":" + listString.get(0).toString() + ",\"operationData\":" + listStr + "}";
        gopcMapTask.put("operationParamJsonString", operationParamJsonString);
        gopcMapTask.put("operationType", "DOWNLOAD_IDENTIFY_CODE");
        gopcMapTask.put("ownerUkid", mBusinsessId);
        // Request code 1 sends the reply to case 1, which opens the import screen.
        httpPost("router/api?method=importCommon.createTask&version=1.0.0", gopcMapTask, 1, true, "");
    }

    /**
     * Copies the map values in the map's iteration order; an empty map gives an empty list, which
     * serializes to "[]".
     */
    private List<ExportCodeBean> convertMapToList(Map<Integer, ExportCodeBean> map) {
        List<ExportCodeBean> list = new ArrayList<>();

        for (Map.Entry<Integer, ExportCodeBean> entry : map.entrySet()) {
            list.add(entry.getValue());
        }

        return list;
    }
}
