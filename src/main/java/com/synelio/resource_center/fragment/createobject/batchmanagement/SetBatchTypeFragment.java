/*
 * Lets the user pick batch attributes for a set of items, namely date of manufacture at year,
 * month or day granularity and batch number, then creates the batch and opens a success screen.
 * initView wires the confirm button, reads the item ids and owner from the arguments and prepares
 * the picker options. The confirm button stays disabled until at least one attribute is ticked,
 * which is tracked by the selected state of the two ImageViews. Confirming builds one request from
 * the ticked attributes, and onSuccess parses the returned CreateBatchBean and pushes
 * BatchSuccessFragment with it.
 */
package com.synelio.resource_center.fragment.createobject.batchmanagement;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.batch.CreateBatchBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置批次属性
 */
public class SetBatchTypeFragment extends BaseTitleFragment implements View.OnClickListener {
    /**
     * Request code passed with the create call. onSuccess does not check it, since this is the
     * only request sent.
     */
    private static int CREATE_BATCH = 0;
    private RelativeLayout mRlData;
    private RelativeLayout mRlBatch;
    private RelativeLayout mRlProducer;
    private ImageView mIvDateProducer;
    private ImageView mIvBatchNumber;
    private ImageView mIvProducer;
    private RelativeLayout mRlDataControls;
    /**
     * Raw list of maps, each holding batchCode and batchValue. It is rebuilt on every confirm tap.
     */
    private List batchList;
    private ChoosePickerDialog choosePickerDialog;
    private List<String> dataList;
    private TextView mTvDateUnit;
    /**
     * If the unit text matches none of the three cases, the value from an earlier confirm is sent,
     * or null on the first tap.
     */
    private String mDateValue;
    private ArrayList<String> itemUkidList;
    private String ownerUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_set_batch_type;
    }

    @Override
    public void initView(View view) {
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Clearing first stops repeated confirm taps from piling up duplicate entries.
                batchList.clear();
                if (mIvDateProducer.isSelected()) {
                    // The unit text comes from the picker's resource strings. The chosen unit maps
                    // to its keyword only when that text is exactly 年, 月 or 日. For example, 月
                    // gives {batchCode: DATE_OF_MANUFACTURE, batchValue: MONTH}.
                    switch (mTvDateUnit.getText().toString()) {
                        case "年":
                            mDateValue = "YEAR";
                            break;
                        case "月":
                            mDateValue = "MONTH";
                            break;
                        case "日":
                            mDateValue = "DAY";
                            break;
                    }
                    Map map = new HashMap();
                    map.put("batchCode", "DATE_OF_MANUFACTURE");
                    map.put("batchValue", mDateValue);
                    batchList.add(map);
                }
                // Batch number carries no value, only its code.
                if (mIvBatchNumber.isSelected()) {
                    Map map = new HashMap();
                    map.put("batchCode", "BATCH_NUMBER");
                    map.put("batchValue", "");
                    batchList.add(map);
                }
                // Example request: {itemUkidList: [...], batchList: [{DATE_OF_MANUFACTURE, MONTH},
                // {BATCH_NUMBER, ""}], ownerUkid, userId}. The user id is read from stored
                // preferences.
                Map map = new HashMap();
                map.put("itemUkidList", itemUkidList);
                map.put("batchList", batchList);
                map.put("ownerUkid", ownerUkid);
                map.put("userId", sp.getValue("sp_user_id"));
                httpPost("router/api?method=BatchManager.createBatch&version=1.0.0", map, CREATE_BATCH, true, "");

            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.res_center_browse_confirm));
        // Starts disabled because neither attribute is ticked yet.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
        mRlData = findView(view, R.id.rl_date_in_produced_goods);
        mRlBatch = findView(view, R.id.rl_batch_number);
        mRlProducer = findView(view, R.id.rl_producer);
        mRlDataControls = findView(view, R.id.data_controls);
        mTvDateUnit = findView(view, R.id.text_date_unit);
        mIvDateProducer = findView(view, R.id.iv_date_in_produced);
        // The selected state of these icons is what onClick toggles and what confirm reads to
        // decide which attributes to send.
        mIvDateProducer.setSelected(false);
        mIvBatchNumber = findView(view, R.id.iv_batch_number_icon);
        mIvBatchNumber.setSelected(false);
        mIvProducer = findView(view, R.id.iv_producer_icon);
        mRlData.setOnClickListener(this);
        mRlDataControls.setOnClickListener(this);
        mRlBatch.setOnClickListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            itemUkidList = arguments.getStringArrayList("itemUkidList");
            ownerUkid = arguments.getString("ownerUkid");
        }
        // batchList is created here. The confirm listener set earlier uses it only when tapped, by
        // which time it exists.
        dataList = new ArrayList<>();
        batchList = new ArrayList<>();
        // The options are added in the order year, month, day, and the picker opens preselected on
        // month.
        dataList.add(getString(R.string.timepicker_year));
        dataList.add(getString(R.string.timepicker_month));
        dataList.add(getString(R.string.timepicker_day));
    }


    @Override
    public CharSequence getTitle() {
        return getString(R.string.bacth_management);
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        if (result != null) {
            if (TextUtils.equals("0", result.getCode())) {
                // The response data is parsed only when the code is "0", and the parsed bean is
                // handed to the success screen under the key "data".
                CreateBatchBean createBatchBean = JSON.parseObject(result.getData().toString(), CreateBatchBean.class);
                BatchSuccessFragment successFragment = new BatchSuccessFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", createBatchBean);
                successFragment.setArguments(bundle);
                pushFragment(successFragment, true);
            } else {
                toast(result.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_date_in_produced_goods) {
            // Toggles the date attribute. The confirm button is disabled only when both attributes
            // end up unticked.
            mIvDateProducer.setSelected(!mIvDateProducer.isSelected());
            if (mIvDateProducer.isSelected()) {
                mIvDateProducer.setImageResource(R.drawable.icon_defined_object_select);
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            } else {
                mIvDateProducer.setImageResource(R.drawable.icon_defined_object_selectno);
                if (!mIvBatchNumber.isSelected()) {
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                }
            }
        } else if (id == R.id.data_controls) {
            // The dialog is built once on first tap and reused. Picking an item writes its text
            // into mTvDateUnit, which confirm later maps to YEAR, MONTH or DAY.
            if (choosePickerDialog == null) {
                choosePickerDialog = new ChoosePickerDialog.Builder(getActivity())
                        .setTitle(getString(R.string.date_of_granularity))
                        .setData(dataList)
                        .setSelection(getString(R.string.timepicker_month))
                        .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                            @Override
                            public void onSelected(String itemValue, int pos) {
                                mTvDateUnit.setText(itemValue);
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .create();
                choosePickerDialog.show();
            } else {
                choosePickerDialog.show();
            }
        } else if (id == R.id.rl_batch_number) {
            // Works like the date toggle, checking the date icon before disabling confirm.
            mIvBatchNumber.setSelected(!mIvBatchNumber.isSelected());
            if (mIvBatchNumber.isSelected()) {
                mIvBatchNumber.setImageResource(R.drawable.icon_defined_object_select);
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            } else {
                mIvBatchNumber.setImageResource(R.drawable.icon_defined_object_selectno);
                if (!mIvDateProducer.isSelected()) {
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                }
            }
        }
    }

}
