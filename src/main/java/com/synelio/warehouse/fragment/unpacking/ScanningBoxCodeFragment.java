/*
 * Takes a box code, scanned or typed, for an unpacking-count task and sends it with the business
 * and task ids to the scanBoxCode API. On success it moves on to container scanning. initView
 * works out businessId, and sometimes taskUkid, from whichever argument form arrived, then gives a
 * voice prompt. Keyboard confirms and Bluetooth scans both strip spaces and call scanBoxCode.
 * onSuccess either fills the task id from the reply and pushes ScanningContainerCodeFragment, or
 * shows the error state with the rejected code.
 */
package com.synelio.warehouse.fragment.unpacking;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Description :扫描框号
 */

@Route(path = "/WarehouseCenter/ScanningBoxCodeFragment")
public class ScanningBoxCodeFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener
        , BaseHorScreenFragment.OnKeyBoardConfirmListener {

    /**
     * Last code sent, kept so the reply handler can forward it or show it in the error state.
     */
    private String mBoxCode;
    public static final int CODE = 1;
    private String businessId = "";
    /**
     * Null until set from the task bean or from the first successful scan reply. Once set, it goes
     * with every later scan and is not replaced.
     */
    private String taskUkid;


    @Override
    public int getContentId() {
        return R.layout.warehouse_unpacking_box_code_fragment;
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments are tried in order: the function-details bean gives businessId only, the
            // task-details bean gives businessId and its card id as taskUkid, and otherwise a
            // plain businessId string is used, as JobCompletionFragment sends.
            CardDeskFunctionResponseBean.TaskBean cardDeskFunctionResponseBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (cardDeskFunctionResponseBean != null) {
                businessId = cardDeskFunctionResponseBean.getBusinessId();
            } else {
                CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
                if (taskBean!=null){
                    businessId = taskBean.getBelongBusiness();
                    taskUkid=taskBean.getCardUkid();
                }else {
                    businessId = bundle.getString("businessId");
                }
            }
        }
        setNormalText(getString(R.string.warehouse_box_code));
        setErrorText(getString(R.string.warehouse_error_box_code));
        setCorrectText(getString(R.string.warehouse_correct_code));
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_please_sweep_the_box_code));
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(final CommonClass object, int what) {
        if (object == null) {
            toast("系统异常");
        } else {
            if (what == CODE) {
                if (TextUtils.equals("0", object.getCode())) {
                    setNormalText(getString(R.string.warehouse_box_code));
                    showNormalState();
                    try {
                        // A known task id is kept. Otherwise the reply data, turned to text by
                        // string concatenation, becomes the task id; for example, data 42 becomes
                        // "42".
                        if (TextUtils.isEmpty(taskUkid)) {
                            if (object.getData() != null && !TextUtils.isEmpty(object.getData() + "")) {
                                taskUkid = object.getData() + "";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    playRightAudio();
                    ScanningContainerCodeFragment containerCodeFragment = new ScanningContainerCodeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("boxCode", mBoxCode);
                    bundle.putString("businessId", businessId);
                    bundle.putString("taskUkid", taskUkid);
                    // isFirst is set only on this path; the container screen opened from
                    // FillInNumberFragment's menu gets no such flag.
                    bundle.putBoolean("isFirst", true);
                    containerCodeFragment.setArguments(bundle);
                    pushFragment(containerCodeFragment);
                } else {
                    // On failure the screen stays, showing the server message with the rejected
                    // code so the operator can scan again.
                    showErrorState(object.getMsg(), mBoxCode);
                }
            }
        }
    }

    @Override
    public void menuPopListener() {
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                // The menu has a single item, so any click opens the Bluetooth ring settings
                // route.
                mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));
    }


    @Override
    public void confirmClickLitener(String keyBoardNum) {
        if (!TextUtils.isEmpty(keyBoardNum)) {
            // Spaces are removed anywhere in the typed code, and empty input sends nothing.
            mBoxCode = keyBoardNum.replaceAll(" ", "");
            scanBoxCode(mBoxCode);
        }
    }


    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // The result is trimmed first so a blank scan is skipped, then inner spaces are removed;
        // for example, " AB 12 " becomes "AB12".
        String mresult = event.getMsg().trim();
        if (!TextUtils.isEmpty(mresult)) {
            mBoxCode = mresult.replaceAll(" ", "");
            scanBoxCode(mBoxCode);
        }
    }

    public void scanBoxCode(String mCode) {
        Map map = new HashMap();
        map.put("boxCode", mCode);
        map.put("businessId", businessId);
        // The task type is fixed to unpacking counting, and taskUkid may still be null on the
        // first scan of a task that arrived without one.
        map.put("taskType", "UNPACK_COUNTING");
        map.put("taskUkid", taskUkid);
        httpPost("router/api?method=points.scanBoxCode&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, CODE, true, "");
    }
}
