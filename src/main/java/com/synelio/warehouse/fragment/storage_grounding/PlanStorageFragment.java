/*
 * Shows the planned location for a full-pallet putaway and checks the location code the worker
 * enters or scans. Unlike the scattered-goods page it makes no fetch: initView fills the screen
 * and builds the spoken prompt from the PutawayModelBean and PutawayPositionBean passed in the
 * arguments. Keyboard confirm and scanner events store the code and send scanStorageCode with
 * request code 0. On success the page plays the success sound and opens PutAwayFragment with the
 * model and ids. The menu opens WarehouseBlueFragment or OptionalLocationFragment with flag 0.
 */
package com.synelio.warehouse.fragment.storage_grounding;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入或扫描正托货架码 正托的商品  输入库位码 请求网络
 * 校验通过后进入上架页面
 */
public class PlanStorageFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    //库位相关
    private TextView mStorageCode;
    private TextView mAreaName;
    private FontTextView mPositionLine;
    private FontTextView mPositionRow;
    private LinearLayout mLlContainsLayer;
    private FontTextView mPositionLattic;
    private FontTextView mPositionFloor;

    private FontTextView mFtlocationCode;
    //传过来的参数
    private String mOperationUkid;
    /**
     * Supplies only line and row for display, and is forwarded to OptionalLocationFragment.
     */
    private PutawayPositionBean mPositionBean;
    private String mBusinessId;
    private String mContainerCode;
    /**
     * Source of everything shown except line and row, and of the subTaskUkids list sent with the
     * check.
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
        setNormalText(getString(R.string.warehouse_ware_cede));
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        if (getArguments() != null) {
            // Keys must match what the caller put in, including the spelling positoinbean; a
            // missing key leaves the field null.
            mModelBean = (PutawayModelBean) getArguments().getSerializable("model");
            mOperationUkid = getArguments().getString("operationUkid");
            mPositionBean = (PutawayPositionBean) getArguments().getSerializable("positoinbean");
            mContainerCode = getArguments().getString("containercode");
            mBusinessId = getArguments().getString("businessId");
        }
        // Without a model the location views keep their layout contents and nothing is announced.
        if (mModelBean != null) {
            mStorageCode.setText(getString(R.string.warehouse_ware_code) + mModelBean.getStorageCode());
            // The area name is set only when non-empty, so an empty name leaves the view
            // unchanged.
            if (!TextUtils.isEmpty(mModelBean.getAreaName())) {
                mAreaName.setText(StringUtils.isNullString(mModelBean.getAreaName()) ? "" : mModelBean.getAreaName());
            }
            // When lattice and floor are both empty, the location shows as one code; otherwise the
            // layer row shows them separately.
            if (TextUtils.isEmpty(mModelBean.getPositionLattic()) && TextUtils.isEmpty(mModelBean.getPositionFloor())) {
                mLlContainsLayer.setVisibility(View.GONE);
                mFtlocationCode.setVisibility(View.VISIBLE);
                mFtlocationCode.setText(mModelBean.getStorageCode());
                // Only the last four characters are announced, then the shelves label. For
                // K1-03-0512 the text is the location-code label, 0512, then that label.
                String storageCode = mModelBean.getStorageCode();
                String tts = getString(R.string.warehouse_ware_location_code)
                        + storageCode.substring(storageCode.length() - 4, storageCode.length())
                        + getString(R.string.warehouse_zhengtuo_shelves);
                XunfeiSpeekUtils.getInstance().init(getActivity()).speak(tts);
            } else {
                mLlContainsLayer.setVisibility(View.VISIBLE);
                mFtlocationCode.setVisibility(View.GONE);
                mPositionLattic.setText(StringUtils.isNullString(mModelBean.getPositionLattic()) ? "" : mModelBean.getPositionLattic());
                mPositionFloor.setText(StringUtils.isNullString(mModelBean.getPositionFloor()) ? "" : mModelBean.getPositionFloor());
                // Announces floor, the floor label, lattice, then the drag_on label. With floor 2
                // and lattice 5 the text is 2, the floor label, 5, then that label.
                String tts = (StringUtils.isNullString(mModelBean.getPositionFloor()) ? "" : mModelBean.getPositionFloor())
                        + getString(R.string.warehouse_storage_grounding_floor)
                        + (StringUtils.isNullString(mModelBean.getPositionLattic()) ? "" : mModelBean.getPositionLattic())
                        + getString(R.string.warehouse_drag_on);
                XunfeiSpeekUtils.getInstance().init(getActivity()).speak(tts);
            }
        }
        // Line and row come from the position bean, not the model, and stay unset when no position
        // bean was passed.
        if (mPositionBean != null) {
            mPositionLine.setText(StringUtils.isNullString(mPositionBean.getPositionLine()) ? "" : mPositionBean.getPositionLine());
            mPositionRow.setText(StringUtils.isNullString(mPositionBean.getPositionRow()) ? "" : mPositionBean.getPositionRow());
        }

    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * Sends the code for checking with isOptional fixed at 0. The reply reaches onSuccess as
     * request code 0, the only code handled there.
     */
    private void requestCheckLocationCode(String code) {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("businessId", mBusinessId);
        postParams.put("isOptional", 0);
        postParams.put("operationUkid", mOperationUkid);
        postParams.put("storageCode", code);
        postParams.put("subTaskUkids", mModelBean.getSubTaskUkids());
        httpPost("router/api?method=putawayService.scanStorageCode&version=1.0.0", postParams, 0, true, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                // A response code of "0" accepts the location. PutAwayFragment receives the model,
                // operationUkid, containerCode and businessId, but not the position bean.
                if ("0".equals(commonClass.getCode())) {
                    playRightAudio();
                    PutAwayFragment putAwayFragment = new PutAwayFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", mModelBean);
                    bundle.putString("operationUkid", mOperationUkid);
                    bundle.putString("containerCode", mContainerCode);
                    bundle.putString("businessId", mBusinessId);
                    putAwayFragment.setArguments(bundle);
                    pushFragment(putAwayFragment);
                } else {
                    // A rejected code shows the server message together with the checked code kept
                    // in mLocationCode.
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
        // OptionalLocationFragment. The dialog is dismissed after any click.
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
                                // The flag is 0 here and 1 in PlanScatteredStorageFragment, the
                                // only difference between the two menus.
                                bundle.putInt("flag", 0);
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
