/*
 * Runs the single-goods putaway step: it shows and speaks the goods the operator must pick, then
 * checks the scanned goods code. Everything it shows comes from the put-away model bean passed in
 * its arguments; this screen makes no load request. A matching scan pushes
 * PlanScatteredStorageFragment with the same model, operation id and position bean. The menu's
 * no-goods entry submits the first sub-task as empty under request code 0. The reply's
 * operationStatus then sends the operator back to PlanLocationFragment or on to
 * ShelveSuccessfulFragment.
 */
package com.synelio.warehouse.fragment.storage_grounding;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.storage_grounding.PutawayModelBean;
import com.synelio.warehouse.bean.storage_grounding.PutawayPositionBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 计划上架－单货上架界面
 */
public class PlanGoodsFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    private TextView mCode;
    private TextView mDescription;
    private TextView mName;
    private FontTextView mCount;
    private TextView mSize;
    /**
     * Read from the "model" argument; the display, the spoken prompt, the scan check and the
     * no-goods request all depend on it.
     */
    private PutawayModelBean mModelBean;
    /**
     * Kept only so it can be forwarded to PlanScatteredStorageFragment; this screen does not read
     * it.
     */
    private PutawayPositionBean mPositionBean;
    private String mOperationUkid;
    private ImageView mImgFindGood;

    public PlanGoodsFragment() {
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_plan_goods;
    }

    @Override
    public void initView(View contentView) {
        mCode = (TextView) $(R.id.tv_good_code);
        mDescription = (TextView) $(R.id.tv_good_description);
        mName = (TextView) $(R.id.tv_good_name);
        mCount = (FontTextView) $(R.id.ft_good_count);
        mSize = (TextView) $(R.id.tv_good_size);
        mImgFindGood = (ImageView) $(R.id.iv_find_good);

        setNormalText(getString(R.string.warehouse_good_cede));
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);

        // No model in the arguments leaves every label at its layout default and makes scanToGo
        // ignore input.
        if (getArguments() != null) {
            mModelBean = (PutawayModelBean) getArguments().getSerializable("model");
            mOperationUkid = getArguments().getString("operationUkid");
            mPositionBean = (PutawayPositionBean) getArguments().getSerializable("positoinbean");
        }
        if (mModelBean != null) {
            String code = mModelBean.getGoodsCode();
            mCode.setText(getString(R.string.warehouse_good_code) + code);

            // The spoken prompt is skipped entirely when the goods code is empty.
            if (!TextUtils.isEmpty(code)) {
                // Speaks the last four characters of the goods code (all of them if fewer) one by
                // one, then the expected count. For example, code "GC0012345" with count "3" gives
                // "2 3 4 5 3件".
                String codeStr = code.substring(Math.max(0, code.length() - 4), code.length());
                char[] c = codeStr.toCharArray();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < c.length; i++) {
                    sb.append(c[i]).append(" ");
                }
                sb.append(mModelBean.getExpectNum() + "件");
                XunfeiSpeekUtils.getInstance().init(getActivity()).speak(sb.toString());
            }

            mDescription.setText(StringUtils.isNullString(mModelBean.getGoodsName()) ? "" : mModelBean.getGoodsName());
            // The first attribute value fills the name line and the second fills the size line.
            // With a single attribute the size line keeps its layout text, and attributes beyond
            // the second are not shown.
            if (mModelBean.getAttributeList() != null && mModelBean.getAttributeList().size() > 0) {
                mName.setText(StringUtils.isNullString(mModelBean.getAttributeList().get(0).getAttributeValue()) ? "" : mModelBean.getAttributeList().get(0).getAttributeValue());
                if (mModelBean.getAttributeList().size() > 1) {
                    mSize.setText(StringUtils.isNullString(mModelBean.getAttributeList().get(1).getAttributeValue()) ? "" : mModelBean.getAttributeList().get(1).getAttributeValue());
                }
            }
            mCount.setText(StringUtils.isNullString(mModelBean.getExpectNum()) ? "" : mModelBean.getExpectNum());

            if (!TextUtils.isEmpty(mModelBean.getGoodsUrl())) {
                // The image is requested cropped to a 263 dp square converted to pixels; on a
                // screen with density 2 that is 526 by 526 px.
                String url = Common.getInstance().resizeCropImgUrl(mModelBean.getGoodsUrl(), ConvertUtils.dip2px(mHorScreenActivity, 263), ConvertUtils.dip2px(mHorScreenActivity, 263));
                BaseApplication.getApplicationInstance().displayImg(url, mImgFindGood);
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

    /**
     * Reports that the goods are missing for the first sub-task id of the model only; other
     * sub-task ids in the list are not sent.
     */
    private void requestHttpSubmitNoGoods() {
        Map<String, String> map = new HashMap<>();
        map.put("operationUkid", mOperationUkid);
        map.put("subTaskUkid", mModelBean.getSubTaskUkids().get(0));
        httpPost("router/api?method=putawayService.submitNoGoods&version=1.0.0", map, 0, true, "");
    }

    @Override
    public void onSuccess(CommonClass info, int what) {
        switch (what) {
            case 0:
                // Only a "0" code with non-null data navigates; a "0" code with null data does
                // nothing, and any other code just shows the message.
                if ("0".equals(info.getCode())) {
                    if (info.getData() != null) {
                        toast(info.getMsg());
                        JSONObject jsonObject = JSONObject.parseObject(info.getData().toString());
                        String operationStatus = jsonObject.getString("operationStatus");
                        // An operationStatus of "1" returns to PlanLocationFragment for the next
                        // position, carrying only the operation id, which that screen uses to
                        // fetch the position. Any other value, including a missing one, shows
                        // ShelveSuccessfulFragment.
                        if ("1".equals(operationStatus)) {
                            PlanLocationFragment fragment = new PlanLocationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("operationUkid", mOperationUkid);
                            fragment.setArguments(bundle);
                            pushFragment(fragment);
                        } else {
                            ShelveSuccessfulFragment fragment = new ShelveSuccessfulFragment();
                            pushFragment(fragment);
                        }
                    }
                } else {
                    toast(info.getMsg());
                }
                break;
        }
    }

    @Override
    public void confirmClickLitener(String comment) {
        scanToGo(comment);
    }

    @Override
    public void menuPopListener() {
        BottomDialogTools.<BottomDialogViewBean>showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                // Position 0 opens the Bluetooth binding screen and position 1 submits no-goods;
                // this matches the order of the two items passed below.
                switch (position) {
                    //蓝牙
                    case 0:
                        Fragment bindingFragment = new WarehouseBlueFragment();
                        pushFragment(bindingFragment);
                        break;
                    //无货
                    case 1:
                        requestHttpSubmitNoGoods();
                        break;
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<String>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<String>(getString(R.string.warehouse_no_good_title), R.drawable.warehouse_no_good));
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Unlike PlanContainerFragment, there is no start-up delay here, so a Bluetooth scan is
        // processed as soon as it arrives.
        if (event != null) {
            scanToGo(event.getMsg());
        }
    }


    /**
     * Shared by the keyboard confirm and Bluetooth scans. Empty input, or a missing model, is
     * ignored. The scanned text must equal the model's goods code exactly, and a mismatch shows an
     * error with the scanned text. The business id is not forwarded from this screen.
     */
    private void scanToGo(String context) {
        if (!StringUtils.isNullString(context) && mModelBean != null) {
            if (mModelBean.getGoodsCode().equals(context)) {
                playRightAudio();
                PlanScatteredStorageFragment fragment = new PlanScatteredStorageFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", mModelBean);
                bundle.putString("operationUkid", mOperationUkid);
                bundle.putSerializable("positoinbean", mPositionBean);
                fragment.setArguments(bundle);
                pushFragment(fragment);
            } else {
                showErrorState(getString(R.string.warehouse_wrong_good_code), context);
            }
        }
    }
}
