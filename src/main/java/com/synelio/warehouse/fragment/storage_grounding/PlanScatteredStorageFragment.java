/*
 * Handles putaway of irregular goods: it fetches a recommended storage location from the server,
 * shows and announces it, then lets the worker confirm the real location code by keyboard or
 * scanner. requestDatas sends getStorageCode with request code 0, and onSuccess case 0 fills the
 * screen from the returned ScatteredStorageBean. Keyboard confirm and scanner events both store
 * the code in mLocationCode and send scanStorageCode with request code 1. A successful check opens
 * ConfirmNumFragment. The menu opens WarehouseBlueFragment or OptionalLocationFragment. Every
 * request reads the ids and beans that initView unpacks from the arguments.
 */
package com.synelio.warehouse.fragment.storage_grounding;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.storage_grounding.PutawayModelBean;
import com.synelio.warehouse.bean.storage_grounding.PutawayPositionBean;
import com.synelio.warehouse.bean.storage_grounding.ScatteredStorageBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 不规则商品的规划上架   分两种  混码摊铺，混码层商品
 */
public class PlanScatteredStorageFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    //库位相关
    private TextView mStorageCode;
    private TextView mAreaName;
    private FontTextView mPositionLine;
    private FontTextView mPositionRow;
    //是否包含层
    private LinearLayout mLlContainsLayer;
    /**
     * Lattice and floor are shown only inside mLlContainsLayer, which is hidden when the server
     * returns neither.
     */
    private FontTextView mPositionLattic;
    private FontTextView mPositionFloor;
    //不包含层
    private FontTextView mFtlocationCode;

    //网络接口的model
    private ScatteredStorageBean mStorageBean;

    //第一个单据项
    private LinearLayout mTheFirstRow;
    //传过来的参数
    private String mOperationUkid;
    /**
     * Forwarded unchanged to ConfirmNumFragment and OptionalLocationFragment. Line and row on this
     * screen come from the server bean, not from this bean.
     */
    private PutawayPositionBean mPositionBean;
    private String mBusinessId;
    private String mContainerCode;
    /**
     * Supplies subTaskUkids: the check request sends the whole list, while the fetch and
     * ConfirmNumFragment use only its first entry.
     */
    private PutawayModelBean mModelBean;
    //输入的库位码
    private String mLocationCode;


    @Override
    public int getContentId() {
        return R.layout.fragment_plan_storage;
    }


    @Override
    public void initView(View view) {
        mStorageCode = (TextView) $(R.id.tv_storage_code);
        mAreaName = (TextView) $(R.id.tv_area);
        mPositionLine = (FontTextView) $(R.id.ft_position_line);
        mPositionRow = (FontTextView) $(R.id.ft_position_row);
        mPositionLattic = (FontTextView) $(R.id.ft_position_lattic);
        mPositionFloor = (FontTextView) $(R.id.ft_position_floor);
        mLlContainsLayer = (LinearLayout) $(R.id.ll_contains_layer);
        mFtlocationCode = (FontTextView) $(R.id.ft_location_code);
        mTheFirstRow = (LinearLayout) $(R.id.the_first_row);
        setNormalText(getString(R.string.warehouse_ware_cede));
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        if (getArguments() != null) {
            // Keys must match what the caller put in, including the spelling positoinbean; a
            // missing key leaves the field null.
            mModelBean = (PutawayModelBean) getArguments().getSerializable("model");
            mOperationUkid = getArguments().getString("operationUkid");
            mPositionBean = (PutawayPositionBean) getArguments().getSerializable("positoinbean");
            mBusinessId = getArguments().getString("businessId");
            mContainerCode = getArguments().getString("containercode");
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }


    /**
     * Sends the entered or scanned code for checking against this operation, with isOptional fixed
     * at 0. The reply reaches onSuccess with request code 1.
     */
    private void requestCheckLocationCode(String code) {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("businessId", mBusinessId);
        postParams.put("isOptional", 0);
        postParams.put("operationUkid", mOperationUkid);
        postParams.put("storageCode", code);
        postParams.put("subTaskUkids", mModelBean.getSubTaskUkids());
        httpPost("router/api?method=putawayService.scanStorageCode&version=1.0.0", postParams, 1, true, "");
    }


    /**
     * Asks for the recommended location of the model's first sub-task; without a model only
     * operationUkid is sent. The reply arrives as request code 0.
     */
    private void requestHttpStorageCode() {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("operationUkid", mOperationUkid);
        if (mModelBean != null) {
            postParams.put("subTaskUkid", mModelBean.getSubTaskUkids().get(0));
        }
        httpPost("router/api?method=putawayService.getStorageCode&version=1.0.0", postParams, 0, false, "");
    }

    @Override
    public void requestDatas() {
        // The page's data load is routed to the recommended-location request.
        requestHttpStorageCode();
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The request code given to httpPost tells replies apart: 0 is the location fetch, 1 is
        // the location check.
        switch (what) {
            case 0:
                // A response code of "0" counts as success; any other code only shows the server
                // message as a toast.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        mStorageBean = JSONObject.parseObject(commonClass.getData().toString(), ScatteredStorageBean.class);
                        if (mStorageBean != null) {
                            // Chooses the layout. When lattice and floor are both empty, the
                            // location is shown as one code; otherwise the layer row shows each
                            // part separately.
                            if (TextUtils.isEmpty(mStorageBean.getPositionLattic()) && TextUtils.isEmpty(mStorageBean.getPositionFloor())) {
                                mLlContainsLayer.setVisibility(View.GONE);
                                mFtlocationCode.setVisibility(View.VISIBLE);
                                mFtlocationCode.setText(mStorageBean.getStorageCode());
                                // Only the last four characters of the storage code are announced,
                                // so K1-03-0512 gives the location-code label followed by 0512.
                                String storageCode = mStorageBean.getStorageCode();
                                String tts = getString(R.string.warehouse_ware_location_code)
                                        + storageCode.substring(storageCode.length() - 4, storageCode.length());
                                XunfeiSpeekUtils.getInstance().init(getActivity()).speak(tts);
                            } else {
                                mLlContainsLayer.setVisibility(View.VISIBLE);
                                mFtlocationCode.setVisibility(View.GONE);
                                mPositionLattic.setText(StringUtils.isNullString(mStorageBean.getPositionLattic()) ? "" : mStorageBean.getPositionLattic());
                                mPositionFloor.setText(StringUtils.isNullString(mStorageBean.getPositionFloor()) ? "" : mStorageBean.getPositionFloor());
                                // Announces floor then lattice, each followed by its label
                                // resource. With floor 2 and lattice 5 the text is 2, the floor
                                // label, 5, the grid label. A null part becomes empty, but its
                                // label is still spoken.
                                String tts = (StringUtils.isNullString(mStorageBean.getPositionFloor()) ? "" : mStorageBean.getPositionFloor())
                                        + getString(R.string.warehouse_storage_grounding_floor)
                                        + (StringUtils.isNullString(mStorageBean.getPositionLattic()) ? "" : mStorageBean.getPositionLattic())
                                        + getString(R.string.warehouse_storage_grounding_grid);
                                XunfeiSpeekUtils.getInstance().init(getActivity()).speak(tts);
                            }
                            //不区分 下面的控件都需要设置
                            mStorageCode.setText(getString(R.string.warehouse_ware_code) + mStorageBean.getStorageCode());
                            // Null values are shown as empty text.
                            mAreaName.setText(StringUtils.isNullString(mStorageBean.getAreaName()) ? "" : mStorageBean.getAreaName());
                            mPositionLine.setText(StringUtils.isNullString(mStorageBean.getPositionLine()) ? "" : mStorageBean.getPositionLine());
                            mPositionRow.setText(StringUtils.isNullString(mStorageBean.getPositionRow()) ? "" : mStorageBean.getPositionRow());
                        }
                    }
                } else {

                    toast(commonClass.getMsg());
                }
                break;
            case 1:
                // An accepted code plays the success sound and opens quantity confirmation with
                // the first sub-task ukid and the position bean.
                if ("0".equals(commonClass.getCode())) {
                    playRightAudio();
                    ConfirmNumFragment confirmNumFragment = new ConfirmNumFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("operationUkid", mOperationUkid);
                    bundle.putString("subTaskUkid", mModelBean.getSubTaskUkids().get(0));
                    bundle.putString("businessId", mBusinessId);
                    bundle.putSerializable("positoinbean", mPositionBean);
                    confirmNumFragment.setArguments(bundle);
                    pushFragment(confirmNumFragment);
                } else {
                    // A rejected code shows the server message together with the checked code,
                    // which is kept in mLocationCode for this purpose.
                    showErrorState(commonClass.getMsg(), mLocationCode);
                }
                break;
        }
    }


    @Override
    public void confirmClickLitener(String string) {
        // Empty keyboard input is ignored and sends no check request.
        if (!TextUtils.isEmpty(string)) {
            mLocationCode = string;
            requestCheckLocationCode(mLocationCode);
        }
    }

    @Override
    public void menuPopListener() {
        // Menu entries map by position: 0 opens WarehouseBlueFragment and 1 opens
        // OptionalLocationFragment. The dialog is dismissed after any click, including unknown
        // positions.
        BottomDialogTools.showHorMenuDialogView(mActivity, true,
                new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        switch (position) {
                            case 0:
                                WarehouseBlueFragment warehouseBlueFragment = new WarehouseBlueFragment();
                                pushFragment(warehouseBlueFragment);
                                break;
                            case 1:
                                //选择推荐库位
                                OptionalLocationFragment optionalLocationFragment = new OptionalLocationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", mModelBean);
                                bundle.putString("operationUkid", mOperationUkid);
                                bundle.putString("containerCode", mContainerCode);
                                bundle.putString("businessId", mBusinessId);
                                bundle.putSerializable("positoinbean", mPositionBean);
                                // The flag is 1 here and 0 in PlanStorageFragment, the only
                                // difference between the two menus.
                                bundle.putInt("flag", 1);
                                optionalLocationFragment.setArguments(bundle);
                                pushFragment(optionalLocationFragment);
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                },
                new BottomDialogViewBean<String>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<String>(getString(R.string.warehouse_optional_location), R.drawable.warehouse_select_optional_location));

    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        if (event != null) {
            mLocationCode = event.getMsg();
            requestCheckLocationCode(mLocationCode);
        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }
}
