/*
 * Asks the operator to scan or type the target area code for goods being moved, then submits the
 * move to the server. initView reads the business id, card id, last-item flag, combination codes
 * and the goods item from the arguments, then shows and speaks the expected target area. Keyboard
 * confirm and Bluetooth scan take the same path: a code equal to the expected area is sent at once
 * through moveObject, and any other code first needs confirming in a dialog. codeInput carries the
 * accepted code into both the request and any error shown later. onSuccess then shows an error,
 * opens the completion screen, or goes back to scanning a starting position.
 */
package com.synelio.warehouse.fragment.goodstransfer;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseunpacking.ObjecListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述:    扫描目标位置的界面
 */

public class ScanTheTargetPositionFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener {

    private String mBusinessId;
    private String mCardUkid;
    /**
     * Chooses where a successful move leads: true opens MoveGoodsCompletionFragment, false goes
     * back to ScanTheStartingPositionFragment.
     */
    private boolean isLast;
    /**
     * Expected target area from the goods item; while it is null or empty, both input handlers
     * ignore every code.
     */
    private String mTarAreaCode;
    /**
     * Sent unchanged as "combinationCode" in the move request.
     */
    private ArrayList<String> mCodes;
    private ObjecListBean.MoveGoodListBean moveGoodListBean;
    /**
     * Request code for the move call; onSuccess only acts on replies carrying it.
     */
    public static final int MOVE_OBJECT = 1;
    private TextView mTvTarAreaCode;
    private TextView mTvTarAreaName;
    /**
     * Last accepted code; it is set before moveObject runs so that the request and any error
     * display use the same value.
     */
    private String codeInput;

    @Override
    public int getContentId() {
        return R.layout.warehouse_scan_the_start_position;
    }

    @Override
    public void initView(View contentView) {
        mTvTarAreaCode = findView(contentView, R.id.tv_code);
        mTvTarAreaName = findView(contentView, R.id.tv_name);
        setNormalText("扫描/输入区域码");
        setErrorText("无效的区域码");
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        Bundle bundle = getArguments();
        // Without arguments no field is filled, so mTarAreaCode stays null and all scanned or
        // typed input is ignored.
        if (bundle != null) {
            mBusinessId = bundle.getString("businessId");
            mCardUkid = bundle.getString("cardUkid");
            isLast = bundle.getBoolean("isLast");
            mCodes = bundle.getStringArrayList("codes");
            moveGoodListBean = (ObjecListBean.MoveGoodListBean) bundle.getSerializable("data");
            // If no goods item was passed, the expected area is neither shown nor spoken.
            if (moveGoodListBean != null) {
                mTarAreaCode = moveGoodListBean.getTarAreaCode();
                mTvTarAreaCode.setText(getString(R.string.warehouse_area_code) + mTarAreaCode);
                mTvTarAreaName.setText(moveGoodListBean.getTarAreaName());
                XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("放置区域" + moveGoodListBean.getTarAreaName());
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    public void onSuccess(CommonClass result, int code) {
        if (code == MOVE_OBJECT) {
            // Result code "0" means the call went through; the data is then read as an Integer
            // flag.
            if (TextUtils.equals("0", result.getCode())) {
                String i;
                try {
                    // Data that is not an Integer, or is null, throws here and is caught, so the
                    // reply is dropped with no message shown.
                    i = "" + ((Integer) result.getData()).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // A flag of 0 means the move was rejected; the server message is shown if there is
                // one, otherwise the default "invalid area code" text, next to the entered code.
                if (TextUtils.equals(i, "0")) {
                    showErrorState(TextUtils.isEmpty(result.getMsg()) ? "无效的区域码" : result.getMsg(), codeInput);
                } else if (isLast) {
                    playRightAudio();
                    pushFragment(new MoveGoodsCompletionFragment());
                } else {
                    // For a flag other than 0, such as 1, when more items remain: only the
                    // business id, card id and isBack=true are passed on, not the codes or goods
                    // item.
                    ScanTheStartingPositionFragment fragment = new ScanTheStartingPositionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("businessId", mBusinessId);
                    bundle.putString("cardUkid", mCardUkid);
                    bundle.putBoolean("isBack", true);
                    fragment.setArguments(bundle);
                    pushFragment(fragment);
                }
            } else {
                // Any result code other than "0" shows the server message against the entered
                // code.
                try {
                    showErrorState(result.getMsg(), codeInput);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Confirmation for a code that differs from the expected area: confirming sends the move with
     * that code anyway, and cancelling only closes the dialog without a request.
     */
    private void showDialog() {
        new CustomDialog.Builder(mHorScreenActivity)
                .setTitle(getString(R.string.warehouse_confirm_repeatedly))
                .setContent(getString(R.string.warehouse_target_position_dialog))
                .setCancelBtnText(mHorScreenActivity.getString(com.synelio.common.R.string.release_cancel))
                .setConfirmBtnText(mHorScreenActivity.getString(com.synelio.common.R.string.lib_confirm))
                .setOnlyTouchHide(false).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick(CustomDialog customDialog, View view1) {
                customDialog.dismiss();
            }
        }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog customDialog, View view1) {
                moveObject();
                customDialog.dismiss();
            }
        }).create().show();
    }


    @Override
    public void menuPopListener() {
        // One-entry menu; any click, whatever its position, opens the Bluetooth settings fragment
        // by its route path and closes the menu.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));
    }

    @Override
    public void confirmClickLitener(String userInput) {
        // Matching is exact and untrimmed, so "A01 " or "a01" against "A01" goes to the dialog
        // instead of straight to the move.
        if (!TextUtils.isEmpty(userInput) && !TextUtils.isEmpty(mTarAreaCode)) {
            codeInput = userInput;
            // Clears any earlier error state before the new code is checked.
            showNormalState();
            if (TextUtils.equals(mTarAreaCode, userInput)) {
                moveObject();
            } else {
                showDialog();
            }
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Scanner text is trimmed, unlike keyboard input, so " A01 " matches "A01" directly.
        String result = event.getMsg().trim();
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(mTarAreaCode)) {
            showNormalState();
            codeInput = result;
            if (TextUtils.equals(mTarAreaCode, result)) {
                moveObject();
            } else {
                showDialog();
            }
        }
    }

    /**
     * 移动货品
     */
    private void moveObject() {
        // Bundles the card, business, codes list and the entered target code into one post tagged
        // MOVE_OBJECT, whose reply onSuccess handles.
        Map map = new HashMap();
        map.put("cardUkid", mCardUkid);
        map.put("businessId", mBusinessId);
        map.put("combinationCode", mCodes);
        map.put("targetCode", codeInput);
        httpPost("router/api?method=move.moveObject&version=1.0.0", map, MOVE_OBJECT, true, "");
    }
}
