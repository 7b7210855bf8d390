/*
 * Checks a storage location code entered by keyboard or Bluetooth scan against the putaway
 * operation, then moves on to the next putaway screen. initView reads all state from the fragment
 * arguments, requestCheckLocationCode posts the code as request 0, and onSuccess picks
 * ConfirmNumFragment or PutAwayFragment from mFlag and mLocation. Request 1 is the submitGoods
 * reply, which routes by the returned operation status and page to the next location, container,
 * goods or optional-location screen, or else to the success screen. mLocationCode holds the last
 * entered code and is reused in the next screen's arguments and in error messages.
 */
package com.synelio.warehouse.fragment.storage_grounding;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.storage_grounding.NoGoodBean;
import com.synelio.warehouse.bean.storage_grounding.PutawayModelBean;
import com.synelio.warehouse.bean.storage_grounding.PutawayPositionBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可选库位
 */

public class OptionalLocationFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * Goods model from the arguments; its subTaskUkids list is sent with the scan unless the
     * single-subtask case applies.
     */
    private PutawayModelBean mModelBean;
    private String mOperationUkid;
    private String mLocationCode;
    private boolean mLocation;//是否从其他库位上架
    private String mBusinessId;
    private String mContainerCode;
    /**
     * Single subtask id, sent alone and passed on only when mFlag is 1 and mLocation is true.
     */
    private String subTaskUkid;
    /**
     * Sent as actualNum by requestHttpSubmitGoods; read as a long argument, so it is 0 when
     * absent.
     */
    private long actualNum;//单一商品数量
    /**
     * Read with getInt, so a missing flag is 0, which leads to the PutAwayFragment path.
     */
    private int mFlag;//区分在进入当前页面是否是从其他库位上架进入
    private PutawayPositionBean mPositionBean;

    @Override
    public int getContentId() {
        return R.layout.fragment_optional_location;
    }

    @Override
    public void initView(View view) {
        setNormalText(getString(R.string.warehouse_ware_cede));
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        // Missing keys fall back to Bundle defaults: null for strings and objects, false, 0 and
        // 0L.
        if (getArguments() != null) {
            mModelBean = (PutawayModelBean) getArguments().getSerializable("model");
            mOperationUkid = getArguments().getString("operationUkid");
            mLocation = getArguments().getBoolean("other_location");
            mBusinessId = getArguments().getString("businessId");
            subTaskUkid = getArguments().getString("subTaskUkid");
            mContainerCode = getArguments().getString("containerCode");
            actualNum = getArguments().getLong("actualNum");
            mFlag = getArguments().getInt("flag");
            mPositionBean = (PutawayPositionBean) getArguments().getSerializable("positoinbean");
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * Posts the code with isOptional set to 1; the reply is handled as request code 0.
     */
    private void requestCheckLocationCode(String storageCode) {
        Map map = new HashMap();
        map.put("businessId", mBusinessId);
        map.put("isOptional", 1);
        map.put("operationUkid", mOperationUkid);
        map.put("storageCode", storageCode);
        //假如是从其他库位进入， subtaskuketid 传那个单一商品
        if (mFlag == 1 && mLocation) {
            List<String> strings = new ArrayList<>();
            strings.add(subTaskUkid);
            map.put("subTaskUkids", strings);
        } else {
            // Otherwise the model's whole list is sent, so mModelBean must be present on this
            // path.
            map.put("subTaskUkids", mModelBean.getSubTaskUkids());
        }
        httpPost("router/api?method=putawayService.scanStorageCode&version=1.0.0",
                map, 0, true, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                // On success the route depends on mFlag: 1 goes to quantity confirmation with a
                // single subtask, and any other value goes to PutAwayFragment with the full model
                // and the container code.
                if ("0".equals(commonClass.getCode())) {
                    playRightAudio();
                    if (mFlag == 1) {
                        if (mLocation) {
                            ConfirmNumFragment confirmNumFragment = new ConfirmNumFragment();
                            Bundle arguments = new Bundle();
                            arguments.putString("operationUkid", mOperationUkid);
                            arguments.putString("subTaskUkid", subTaskUkid);
                            arguments.putString("locationcode", mLocationCode);
                            arguments.putString("businessId", mBusinessId);
                            arguments.putSerializable("positoinbean", mPositionBean);
                            confirmNumFragment.setArguments(arguments);
                            pushFragment(confirmNumFragment);
                        } else {
                            // Without mLocation the subtask is the first of the model's list,
                            // which must then hold at least one id.
                            ConfirmNumFragment confirmNumFragment = new ConfirmNumFragment();
                            Bundle arguments = new Bundle();
                            arguments.putString("operationUkid", mOperationUkid);
                            arguments.putString("subTaskUkid", mModelBean.getSubTaskUkids().get(0));
                            arguments.putString("locationcode", mLocationCode);
                            arguments.putString("businessId", mBusinessId);
                            arguments.putSerializable("positoinbean", mPositionBean);
                            confirmNumFragment.setArguments(arguments);
                            pushFragment(confirmNumFragment);
                        }

                    } else {
                        PutAwayFragment putAwayFragment = new PutAwayFragment();
                        Bundle arguments = new Bundle();
                        arguments.putSerializable("model", mModelBean);
                        arguments.putString("operationUkid", mOperationUkid);
                        arguments.putString("containerCode", mContainerCode);
                        arguments.putString("businessId", mBusinessId);
                        arguments.putString("locationcode", mLocationCode);
                        putAwayFragment.setArguments(arguments);
                        pushFragment(putAwayFragment);
                    }
                } else {
                    // On failure the server message is shown against the entered location code.
                    showErrorState(commonClass.getMsg(), mLocationCode);
                }

                break;
            case 1:
                if ("0".equals(commonClass.getCode())) {
                    // submitGoods reply: operationStatus 1 means work remains, and operationPage
                    // names the next screen, so a page value not listed pushes nothing; any other
                    // status goes to ShelveSuccessfulFragment.
                    if (commonClass.getData() != null) {
                        NoGoodBean noGoodBean = JSONObject.parseObject(commonClass.getData().toString(), NoGoodBean.class);
                        //如果任务还没结束，就跳到下一个任务，获取下一个任务需要的参数
                        if ("1".equals(noGoodBean.getOperationStatus())) {
                            if ("POSITION_PAGE".equals(noGoodBean.getOperationPage())) {
                                //进入下一个库位
                                PlanLocationFragment planLocationFragment = new PlanLocationFragment();
                                Bundle args = new Bundle();
                                args.putString("operationUkid", mOperationUkid);
                                args.putString("businessId", mBusinessId);
                                planLocationFragment.setArguments(args);
                                pushFragment(planLocationFragment);
                            } else if ("CONTAINER_PAGE".equals(noGoodBean.getOperationPage())) {
                                //去下一个新的容器上架
                                PlanContainerFragment planContainerFragment = new PlanContainerFragment();
                                Bundle arguments = new Bundle();
                                // Position bean and operation id are added only when present,
                                // unlike in the other branches.
                                if (mPositionBean != null) {
                                    arguments.putSerializable("positoinbean", mPositionBean);
                                }
                                if (!TextUtils.isEmpty(mOperationUkid)) {
                                    arguments.putString("operationUkid", mOperationUkid);
                                }
                                arguments.putString("businessId", mBusinessId);
                                planContainerFragment.setArguments(arguments);
                                pushFragment(planContainerFragment);
                            } else if ("GOODS_PAGE".equals(noGoodBean.getOperationPage())) {
                                //进入下一个商品批量录制上架
                                BulkShelvesFragment bulkShelvesFragment = new BulkShelvesFragment();
                                Bundle arguments = new Bundle();
                                arguments.putSerializable("model", noGoodBean.getGoodsData());
                                arguments.putString("operationUkid", mOperationUkid);
                                arguments.putSerializable("positoinbean", mPositionBean);
                                arguments.putString("businessId", mBusinessId);
                                bulkShelvesFragment.setArguments(arguments);
                                pushFragment(bulkShelvesFragment);
                            } else if ("OTHER_STORAGE_PAGE".equals(noGoodBean.getOperationPage())) {
                                //进入可选库位逐条录制上架
                                OptionalLocationFragment optionalLocationFragment = new OptionalLocationFragment();
                                // Re-enters this fragment for one subtask: flag 1 with
                                // other_location true makes the next location scan send that
                                // subtask alone.
                                Bundle arguments = new Bundle();
                                arguments.putSerializable("model", noGoodBean.getGoodsData());
                                arguments.putBoolean("other_location", true);
                                arguments.putString("operationUkid", mOperationUkid);
                                arguments.putString("businessId", mBusinessId);
                                arguments.putString("subTaskUkid", noGoodBean.getSubTaskUkid());
                                arguments.putSerializable("positoinbean", mPositionBean);
                                arguments.putInt("flag", 1);
                                // The expected number becomes actualNum, the quantity the next
                                // instance submits.
                                arguments.putLong("actualNum", noGoodBean.getExpectNum());
                                optionalLocationFragment.setArguments(arguments);
                                pushFragment(optionalLocationFragment);
                            }
                        } else {
                            //假如任务结束，就进入完成页面
                            pushFragment(new ShelveSuccessfulFragment());
                        }
                    }

                } else {
                    showErrorState(commonClass.getMsg(), mLocationCode);
                }
                break;
        }
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // Empty input is ignored; otherwise it becomes the location code and is checked.
        if (!TextUtils.isEmpty(keyBoardNum)) {
            mLocationCode = keyBoardNum;
            requestCheckLocationCode(mLocationCode);
        }
    }

    @Override
    public void menuPopListener() {
        // The menu has a single entry, so only position 0 acts, and the dialog closes after any
        // click.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                switch (position) {
                    case 0:
                        Fragment fragment = new WarehouseBlueFragment();
                        pushFragment(fragment);
                        break;
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));

    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Each scan replaces mLocationCode and is checked straight away, with no comparison
        // against a saved confirm value.
        if (event != null) {
            mLocationCode = event.getMsg();
            requestCheckLocationCode(mLocationCode);
        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    /**
     * Posts actualNum, the operation and the subtask, adding storageCode only when a location code
     * has been entered; the reply shares request code 1 with the routing in onSuccess.
     */
    private void requestHttpSubmitGoods() {
        Map map = new HashMap();
        map.put("actualNum", actualNum);
        map.put("operationUkid", mOperationUkid);
        if (!TextUtils.isEmpty(mLocationCode)) {
            map.put("storageCode", mLocationCode);
        }
        map.put("subTaskUkid", subTaskUkid);
        httpPost("router/api?method=putawayService.submitGoods&version=1.0.0",
                map, 1, true, "");
    }
}
