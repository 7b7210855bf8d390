/*
 * Starts a putaway tally by taking a group code, typed on the keypad or read by a Bluetooth
 * scanner, with all spaces removed, and posting it to scanGroupCode with opType "to". When the
 * reply comes back with code "0", it reads groupRelationUkid from the reply data, stores it in the
 * shared ParameterBean singleton and opens PutawaySweepGoodsFragment with that id under
 * "taskUkid". Any other reply code shows the server message in the error state next to the scanned
 * code.
 */
package com.synelio.warehouse.fragment.tally.putaway;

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
import com.synelio.warehouse.bean.tally.ParameterBean;

import java.util.HashMap;
import java.util.Map;

/**
 * description:整理入库任务-扫描组合码
 */

public class PutawaySweepCombinationFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * Request id handed to httpPost and matched again in onSuccess, so the reply is tied to the
     * group-code scan.
     */
    public static final int CODE = 1;
    /**
     * Last code entered; shown in the error state when a scan fails.
     */
    private String mBoxCode;

    /**
     * Taken from the reply and passed on as "taskUkid"; if the reply data is empty it keeps its
     * previous value, which is null on first use.
     */
    private String mGroupRelationUkid;

    @Override
    public int getContentId() {
        return R.layout.warehouse_sweep_starting_combination_fragment;
    }

    @Override
    public void initView(View contentView) {
        getArguments();

        // Speaks the scan prompt aloud when the screen opens.
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_sweep_the_container_or_location));

        TextView describe_two= (TextView) findView(contentView, R.id.describe_two);
        describe_two.setText(R.string.warehouse_began_to_tally);

        setNormalText(getString(R.string.warehouse_scan_input_location_code));
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);

    }
    @Override
    protected boolean isBackReturn() {
        // Back behaviour follows a flag kept in the shared ParameterBean.
        return ParameterBean.getsInstance().isBack();
    }
    @Override
    protected void onBackPressed() {
        showBackDialog();
    }
    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (null == commonClass) {
            toast("系统异常");
            return;
        }
        if (what == CODE) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                setNormalText(getString(R.string.warehouse_scan_input_location_code));
                showNormalState();
                try {
                    // Appending "" turns null data into the text "null", so null is not caught by
                    // the emptiness check; the toString call below then throws, and the inner
                    // catch shows the error state instead.
                    String data = commonClass.getData() + "";
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            // On a parse failure the error state is shown and nothing is stored
                            // or passed on.
                            mGroupRelationUkid = JSON.parseObject(commonClass.getData().toString()).getString("groupRelationUkid");
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorState("系统异常", mBoxCode);
                            return;
                        }
                        // Stored in the shared singleton so later screens in the flow can read the
                        // group id.
                        ParameterBean.getsInstance().setGroupUkid(mGroupRelationUkid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playRightAudio();
                Bundle bundle=new Bundle();
                PutawaySweepGoodsFragment codeFragment=new PutawaySweepGoodsFragment();
                // The key must match the one PutawaySweepGoodsFragment reads in initView, or the
                // next screen sends a null groupUkid.
                bundle.putString("taskUkid",mGroupRelationUkid);
                codeFragment.setArguments(bundle);
                pushFragment(codeFragment);
            } else {
                showErrorState(commonClass.getMsg(), mBoxCode);
            }
        }
    }

    @Override
    public void menuPopListener() {
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                // Positions follow the order of the BottomDialogViewBean arguments: 0 is ring
                // management, 1 is the task overview.
                if (position == 0) {
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                } else if (position == 1) {
                    pushFragment(new TaskOverviewFragment());
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue), new BottomDialogViewBean<>(getString(R.string.warehouse_task_overview), R.drawable.warehouse_task_all));
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        if (!TextUtils.isEmpty(keyBoardNum)) {
            // Every space is stripped, not only the ends, e.g. "A 01 23" becomes "A0123".
            mBoxCode = keyBoardNum.replaceAll(" ", "");
            scanBoxCode(mBoxCode);
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Trimmed first so a reading made only of whitespace counts as empty and is ignored.
        String blueMsg = event.getMsg().trim();//得到扫码枪结果
        if (!TextUtils.isEmpty(blueMsg)) {
            mBoxCode = blueMsg.replaceAll(" ", "");
            scanBoxCode(mBoxCode);
        }
    }

    /**
     * 扫描组框码
     *
     * @param mCode
     */
    public void scanBoxCode(String mCode) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("groupCode", mCode);
        // opType "to" marks the scan as the target side of the putaway.
        paramMap.put("opType", "to");
        httpPost("router/api?method=goodsNeaten.scanGroupCode&version=1.0.0", paramMap, CODE, true,"");
    }
}
