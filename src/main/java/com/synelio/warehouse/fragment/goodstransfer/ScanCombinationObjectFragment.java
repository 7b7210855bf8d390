/*
 * Drives the box-scanning step of a goods move. The worker scans, one at a time, the combination
 * codes of the single move item passed in the arguments. Each scan that matches the expected code
 * is reported with an addScanSign request. onSuccess then advances index to the next code in list
 * order and collects confirmed codes in mCodes. The menu lets the worker report the current box as
 * not found, which also advances but collects nothing. When the list runs out, control passes to
 * the target-position screen with the collected codes, or, if none were collected, to the
 * completion or starting-position screen.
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
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseunpacking.ObjecListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能简述:扫描组合物件
 */
public class ScanCombinationObjectFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnKeyBoardConfirmListener,
        BaseHorScreenFragment.OnMenuPopListener {

    private TextView mBoxCode;
    private FontTextView mCombinCode;
    /**
     * Code the worker must scan next. Scans are compared to it by exact string equality, and it is
     * the code that moveNotFound reports.
     */
    private String combinCode;

    @Override
    public int getContentId() {
        return R.layout.warehouse_scan_the_combination_object;
    }

    /**
     * Copied from the arguments and passed on unchanged. When the not-found path ends with no
     * collected codes, it chooses between the completion screen (true) and the starting-position
     * screen (false).
     */
    private boolean isLast;

    /**
     * Move item received under the "data" key and forwarded as it is to the target-position
     * screen.
     */
    private ObjecListBean.MoveGoodListBean moveGoodListBean;
    private List<ObjecListBean.MoveGoodListBean.CombinationCodesBean> mCombinationCodes;
    /**
     * Position in mCombinationCodes of the code being asked for. It starts at the first entry
     * whose scanStatus is "0" and goes up by one for each successful scan or not-found response.
     */
    private int index = 0;

    /**
     * Codes forwarded to the target-position screen. These are the entries before the first "0"
     * entry, counted as already scanned, plus each code the server confirms here. Not-found codes
     * are never added.
     */
    private ArrayList<String> mCodes = new ArrayList<>();

    @Override
    public void initView(View view) {
        setNormalText("扫描/输入托盘号");
        setOnKeyBoardConfirmListener(this);
        setOnMenuPopListener(this);
        mBoxCode = (TextView) findView(view, R.id.tv_box_code);
        mCombinCode = (FontTextView) findView(view, R.id.combin_code);
        // All arguments are read here, so the screen's state depends on the caller supplying
        // businessId, cardUkid, isLast and data.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBusinessId = bundle.getString("businessId");
            mCardUkid = bundle.getString("cardUkid");
            isLast = bundle.getBoolean("isLast");
            moveGoodListBean = (ObjecListBean.MoveGoodListBean) bundle.getSerializable("data");
            // Any exception in this block, such as a missing list or scanStatus, is printed and
            // leaves combinCode null. Every non-empty scan then shows the error state.
            try {
                mCombinationCodes = moveGoodListBean.getCombinationCodes();
                // Walks the list in order. Entries before the first with scanStatus "0" go into
                // mCodes as already scanned. The first "0" entry becomes the expected code and
                // ends the loop.
                for (int i = 0; i < mCombinationCodes.size(); i++) {
                    if (mCombinationCodes.get(i).getScanStatus().equals("0")) {
                        index = i;
                        combinCode = mCombinationCodes.get(i).getCombinCode();
                        mMoveSequence = mCombinationCodes.get(i).getMoveSequence();
                        // Only the last four characters are spoken when the code is longer:
                        // "AB123456" gives a prompt ending in "3456". A code of four or fewer
                        // characters is spoken whole.
                        if (combinCode.length() > 4) {
                            String substring = combinCode.substring(combinCode.length() - 4);
                            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("扫箱码" + substring);
                        } else {
                            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("扫箱码" + combinCode);
                        }
                        mCombinCode.setText(combinCode);
                        mBoxCode.setText("箱码: " + combinCode);
                        break;
                    }
                    mCodes.add(mCombinationCodes.get(i).getCombinCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // CODE answers the addScanSign request for the expected box.
        if (what == CODE) {
            if (commonClass == null) {
                return;
            }
            if (TextUtils.equals("0", commonClass.getCode())) {
                //扫码成功
                String code;
                try {
                    // The server result is read as an int. Any failure in that conversion ends
                    // handling with no change to the screen.
                    code = "" + (int) commonClass.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // A result of 0 means the server did not accept the box, so its message is shown
                // against the scanned input.
                if (TextUtils.equals(code, "0")) {
                    //判断比对是否有该箱码
                    try {
                        showErrorState(commonClass.getMsg(), mInputCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // mInputCode holds the code that was sent. It equals combinCode, because only
                    // matching scans are sent.
                    mCodes.add(mInputCode);
                    index++;
                    // More codes remain, so the next expected code and sequence are set,
                    // announced, and the input prompt is reset. With three codes and index moving
                    // from 1 to 2, the third code becomes the expected one.
                    if (index < mCombinationCodes.size()) {
                        combinCode = mCombinationCodes.get(index).getCombinCode();
                        mMoveSequence = mCombinationCodes.get(index).getMoveSequence();
                        if (combinCode.length() > 4) {
                            String substring = combinCode.substring(combinCode.length() - 4);
                            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("扫箱码" + substring);
                        } else {
                            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("扫箱码" + combinCode);
                        }
                        mCombinCode.setText(combinCode);
                        mBoxCode.setText("箱码: " + combinCode);
                        showNormalState();
                        setNormalText("扫描/输入托盘号");
                    } else {
                        // The last code is confirmed: the ids, isLast, the collected codes and the
                        // move item go to the target-position screen.
                        playRightAudio();
                        ScanTheTargetPositionFragment targetPositionFragment = new ScanTheTargetPositionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("businessId", mBusinessId);
                        bundle.putString("cardUkid", mCardUkid);
                        bundle.putBoolean("isLast", isLast);
                        bundle.putStringArrayList("codes", mCodes);
                        bundle.putSerializable("data", moveGoodListBean);
                        targetPositionFragment.setArguments(bundle);
                        pushFragment(targetPositionFragment);
                    }
                }
            } else {
                //扫码失败
                try {
                    showErrorState(commonClass.getMsg(), mInputCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // MOVE_NOT_FOUND answers the moveObject request sent after the worker confirms the box
        // cannot be found.
        if (what == MOVE_NOT_FOUND) {
            if (commonClass != null) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    String code;
                    try {
                        code = "" + (int) commonClass.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // A result of 0 only shows the server message, and index stays on the same
                    // code.
                    if (TextUtils.equals(code, "0")) {
                        toast(commonClass.getMsg());
                    } else {
                        // The missing box is passed over without being added to mCodes.
                        index++;
                        if (index < mCombinationCodes.size()) {
                            combinCode = mCombinationCodes.get(index).getCombinCode();
                            mMoveSequence = mCombinationCodes.get(index).getMoveSequence();
                            if (combinCode.length() > 4) {
                                String substring = combinCode.substring(combinCode.length() - 4);
                                XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("扫箱码" + substring);
                            } else {
                                XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak("扫箱码" + combinCode);
                            }
                            mCombinCode.setText(combinCode);
                            mBoxCode.setText("箱码: " + combinCode);
                            showNormalState();
                            setNormalText("扫描/输入托盘号");
                        } else {
                            // No box was collected for this item. With isLast the move finishes;
                            // otherwise the starting-position screen opens with isBack true, which
                            // that screen returns from isDataExchange.
                            if (mCodes == null || mCodes.size() <= 0) {
                                if (isLast) {
                                    MoveGoodsCompletionFragment completionFragment = new MoveGoodsCompletionFragment();
                                    pushFragment(completionFragment);
                                } else {
                                    ScanTheStartingPositionFragment startingPositionFragment = new ScanTheStartingPositionFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("businessId", mBusinessId);
                                    bundle.putString("cardUkid", mCardUkid);
                                    bundle.putBoolean("isBack", true);
                                    startingPositionFragment.setArguments(bundle);
                                    pushFragment(startingPositionFragment);
                                }
                            } else {
                                // Some codes were collected, so the target-position screen still
                                // receives them along with the move item.
                                ScanTheTargetPositionFragment targetPositionFragment = new ScanTheTargetPositionFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("businessId", mBusinessId);
                                bundle.putString("cardUkid", mCardUkid);
                                bundle.putBoolean("isLast", isLast);
                                bundle.putStringArrayList("codes", mCodes);
                                bundle.putSerializable("data", moveGoodListBean);
                                targetPositionFragment.setArguments(bundle);
                                pushFragment(targetPositionFragment);
                            }
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
        }
    }

    /**
     * Last code entered or scanned. onSuccess either adds it to mCodes or shows it in the error
     * state.
     */
    private String mInputCode;

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        if (TextUtils.isEmpty(keyBoardNum)) {
            return;
        }
        mInputCode = keyBoardNum;
        if (TextUtils.equals(keyBoardNum, combinCode)) {
            addScanSign(keyBoardNum);
        } else {
            showErrorState("扫码错误", keyBoardNum);
        }
    }

    private void addScanSign(String barcode) {
        // Clears any earlier error before the request goes out.
        showNormalState();
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", mBusinessId);
        params.put("cardUkid", mCardUkid);
        params.put("scanCode", barcode);
        params.put("moveSequence", mMoveSequence);
        // scanType "1" marks a box scan here, while the starting-position screen sends "0" for its
        // area scan.
        params.put("scanType", "1");
        // The response comes back to onSuccess with what equal to CODE.
        httpPost("router/api?method=move.addScanSign&version=1.0.0", params, CODE, true, "");
    }

    private void moveNotFound() {
        Map<String, Object> params = new HashMap<>();
        // Reports only the current expected code, wrapped in a one-element list, with an empty
        // target code.
        ArrayList<String> codes = new ArrayList<>();
        codes.add(combinCode);
        params.put("cardUkid", mCardUkid);
        params.put("businessId", mBusinessId);
        params.put("combinationCode", codes);
        params.put("targetCode", "");
        httpPost("router/api?method=move.moveObject&version=1.0.0", params, MOVE_NOT_FOUND, true, "");
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        String mImput = event.getMsg().trim();
        if (!TextUtils.isEmpty(mImput)) {
            mInputCode = mImput;
            if (TextUtils.equals(mInputCode, combinCode)) {
                addScanSign(mInputCode);
            } else {
                showErrorState("扫码错误", mInputCode);
            }
        }
    }

    private String mBusinessId;
    private String mCardUkid;
    private String mMoveSequence;
    /**
     * Request codes that tell onSuccess which request a response belongs to. They only need to
     * differ from each other within this fragment.
     */
    private static final int CODE = 1;
    public static final int MOVE_NOT_FOUND = 0;

    @Override
    public void menuPopListener() {
        // Row 0 pushes the WareHouseBlueFragment route, and row 1 asks the worker to confirm the
        // box is missing. The menu dialog is dismissed after either choice.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View rowView) {
                if (position == 0) {
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                } else if (position == 1) {
                    showDialog();
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<>(getString(R.string.warehouse_not_found), R.drawable.warehouse_query));
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    private void showDialog() {
        new CustomDialog.Builder(mHorScreenActivity)
                .setTitle(getString(R.string.warehouse_confirm_repeatedly))
                .setContent(getString(R.string.warehouse_can_not_find_the_box))
                .setCancelBtnText(mHorScreenActivity.getString(com.synelio.common.R.string.release_cancel))
                .setConfirmBtnText(mHorScreenActivity.getString(com.synelio.common.R.string.lib_confirm))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View v) {
                        // Only the confirm button sends moveNotFound; cancel just closes the
                        // dialog.
                        dialog.dismiss();
                        //移动未找到
                        moveNotFound();
                    }
                }).create().show();
    }
}
