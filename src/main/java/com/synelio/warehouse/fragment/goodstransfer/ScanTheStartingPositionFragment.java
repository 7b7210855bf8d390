/*
 * Starts a goods move by loading the card's move items and asking the worker to scan the origin
 * area of the first one. requestDatas posts getMoveObjecList, and its response sets
 * moveGoodListBean, announces the area name and shows the area code and name. A scanned code equal
 * to the item's origin area code is reported with addScanSign. A nonzero server result then moves
 * on to ScanCombinationObjectFragment with the ids, the item and whether it is the last one. Scans
 * made before the list arrives are ignored because moveGoodListBean is still null.
 */
package com.synelio.warehouse.fragment.goodstransfer;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseunpacking.ObjecListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能简述:扫描起始位置
 */
public class ScanTheStartingPositionFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnKeyBoardConfirmListener,
        BaseHorScreenFragment.OnMenuPopListener {

    private TextView mCode;
    private TextView mName;
    /**
     * Starts true and becomes false when the server returns more than one item. It tells the
     * combination screen whether this item ends the move.
     */
    private boolean isLastOne = true;
    /**
     * Area code last sent, kept so that a rejected response can show it in the error state.
     */
    private String scanCode;
    /**
     * Set from the "isBack" argument, which the combination screen passes as true when it returns
     * here after a not-found box.
     */
    private boolean isBack = false;

    @Override
    public int getContentId() {
        return R.layout.warehouse_scan_the_start_position;
    }

    @Override
    public void initView(View view) {
        // Arguments are optional; without them businessId and cardUkid stay null and isBack stays
        // false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBusinessId = bundle.getString("businessId");
            mCardUkid = bundle.getString("cardUkid");
            isBack = bundle.getBoolean("isBack", false);
        }
        mCode = (TextView) findView(view, R.id.tv_code);
        mName = (TextView) findView(view, R.id.tv_name);
        setNormalText("扫描/输入区域码");
        setErrorText("区域码错误");
        setOnKeyBoardConfirmListener(this);
        setOnMenuPopListener(this);
    }

    @Override
    public boolean isDataExchange() {
        // Reports isBack to the base class, so the result depends on how this screen was opened.
        return isBack;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        // Lists the move items for this card and business; the response arrives with
        // GET_MOVE_OBJEC_LIST.
        Map<String, Object> params = new HashMap<>();
        params.put("cardUkid", mCardUkid);
        params.put("businessId", mBusinessId);
        httpPost("router/api?method=move.getMoveObjecList&version=1.0.0", params, GET_MOVE_OBJEC_LIST, false, "");
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == GET_MOVE_OBJEC_LIST) {
            // Only a response code of "0" is parsed; any other code leaves the screen without an
            // item, so scans stay ignored.
            if (TextUtils.equals("0", commonClass.getCode())) {
                ObjecListBean bean = JSON.parseObject(commonClass.getData().toString(), ObjecListBean.class);
                if (bean == null) {
                    return;
                }
                try {
                    List<ObjecListBean.MoveGoodListBean> moveGoodListBeen = bean.getMoveGoodList();
                    if (moveGoodListBeen == null || moveGoodListBeen.isEmpty()) {
                        toast(getString(R.string.base_empty_data));
                        return;
                    }
                    // Only the count matters here: two or more items mean the one shown is not the
                    // last.
                    if (moveGoodListBeen.size() > 1) {
                        isLastOne = false;
                    }
                    // The list is not empty here, so the first item is taken.
                    moveGoodListBean = moveGoodListBeen.get(0);
                    if (moveGoodListBean != null) {
                        // Speaks and shows the origin area so the worker knows which area code to
                        // scan.
                        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("起始区域" + moveGoodListBean.getOriAreaName());
                        mCode.setText(getString(R.string.warehouse_area_code) + moveGoodListBean.getOriAreaCode());
                        mName.setText(moveGoodListBean.getOriAreaName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // CODE answers the addScanSign request for the origin area.
        if (what == CODE) {
            if (commonClass == null) {
                return;
            }
            if (TextUtils.equals("0", commonClass.getCode())) {
                String code;
                try {
                    // The data must convert to an int, and any failure ends handling silently. A
                    // value of 0 shows the server message; any other value moves on.
                    code = "" + (int) commonClass.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (TextUtils.equals(code, "0")) {
                    //判断比对是否有该区域码
                    toast(commonClass.getMsg());
                } else {
                    jumpToNext();
                }
            } else {
                try {
                    // A response code other than "0" shows the server message against the code
                    // that was sent.
                    showErrorState(commonClass.getMsg(), scanCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private ObjecListBean.MoveGoodListBean moveGoodListBean;

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        if (TextUtils.isEmpty(keyBoardNum)) {
            return;
        }
        if (moveGoodListBean == null) {
            return;
        }
        if (TextUtils.equals(moveGoodListBean.getOriAreaCode(), keyBoardNum)) {
            scanCode = keyBoardNum;
            showNormalState();
            addScanSign(keyBoardNum);
        } else {
            showErrorState("区域码错误", keyBoardNum);
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        String trim = event.getMsg().trim();
        if (!TextUtils.isEmpty(trim)) {
            if (moveGoodListBean == null) {
                return;
            }
            if (TextUtils.equals(moveGoodListBean.getOriAreaCode(), trim)) {
                scanCode = trim;
                showNormalState();
                addScanSign(trim);
            } else {
                showErrorState("区域码错误", trim);
            }
        }
    }

    private String mBusinessId;
    private String mCardUkid;
    /**
     * Request codes that tell apart the two responses in onSuccess; their values only matter
     * within this fragment.
     */
    private static final int CODE = 0;
    public static final int GET_MOVE_OBJEC_LIST = 1;

    private void addScanSign(String barcode) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", mBusinessId);
        params.put("cardUkid", mCardUkid);
        params.put("scanCode", barcode);
        params.put("moveSequence", moveGoodListBean.getMoveSequence());
        // scanType "0" marks the origin-area scan. moveSequence comes from the loaded item, which
        // both callers have already checked is non-null.
        params.put("scanType", "0");
        httpPost("router/api?method=move.addScanSign&version=1.0.0", params, CODE, true, "");
    }

    @Override
    public void menuPopListener() {
        // The single menu row pushes the WareHouseBlueFragment route, whatever position is
        // reported.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View rowView) {
                mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));
    }

    private void jumpToNext() {
        // isLastOne and the whole item go to the combination screen, which reads them back as
        // isLast and data.
        playRightAudio();
        ScanCombinationObjectFragment combinationObjectFragment = new ScanCombinationObjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessId", mBusinessId);
        bundle.putString("cardUkid", mCardUkid);
        bundle.putBoolean("isLast", isLastOne);
        bundle.putSerializable("data", moveGoodListBean);
        combinationObjectFragment.setArguments(bundle);
        pushFragment(combinationObjectFragment);
    }
}
