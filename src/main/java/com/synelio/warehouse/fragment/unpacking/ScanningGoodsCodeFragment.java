/*
 * Runs the goods-barcode step of an unpacking task on a horizontal screen. It reads box, business,
 * container and task ids from its arguments, takes a code from the on-screen keyboard or a
 * Bluetooth scanner, and posts it together with those ids. When the reply code is "0", it opens
 * FillInNumberFragment with the same request map and the returned data passed as "URL". A bottom
 * menu leads to Bluetooth setup, to ScanningContainerCodeFragment with a TYPE of 2 to 4, back to
 * the previous page, or to task completion; completion opens JobCompletionFragment on success. The
 * `map` field ties scanGoodsCode to onSuccess.
 */
package com.synelio.warehouse.fragment.unpacking;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseunpacking.SerializableMap;

import java.util.HashMap;
import java.util.Map;

public class ScanningGoodsCodeFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * Request codes passed as the `what` argument of httpPost and matched in onSuccess to tell the
     * two replies apart.
     */
    public static final int PERFORM_TASK = 0;
    public static final int CODE = 1;
    /**
     * The four ids are copied from the arguments in initView and stay null when no arguments
     * bundle was set; mPicUrl is filled from the scan reply.
     */
    private String mTaskUkid, mBusinessId, mBoxCode, mContainerCode, mPicUrl;
    /**
     * Last code sent to the server, kept so an error reply can show it next to the server message.
     */
    private String mGoodsCode;

    @Override
    public int getContentId() {
        return R.layout.warehouse_unpacking_goods_code_fragment;
    }

    @Override
    public void initView(View view) {
        // Without arguments the ids stay null and no voice prompt plays, but the prompt text and
        // both listeners below are still set up.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBoxCode = bundle.getString("boxCode");
            mBusinessId = bundle.getString("businessId");
            mContainerCode = bundle.getString("containerCode");
            mTaskUkid = bundle.getString("taskUkid");
            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(
                    getString(R.string.warehouse_please_sweep_the_commodity_code));
        }

        setNormalText("扫描/输入商品条码");
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // A null reply only shows a generic toast; neither request branch runs.
        if (commonClass == null) {
            toast("系统异常");
        } else {
            if (what == CODE) {
                // "0" is the success code; any other code keeps the user on this page and shows
                // the server message with the rejected code.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    showNormalState();
                    setNormalText("扫描/输入商品条码");
                    playRightAudio();
                    // String concatenation turns null data into the text "null" rather than a null
                    // reference.
                    mPicUrl = commonClass.getData() + "";
                    FillInNumberFragment fillInNumberFragment = new FillInNumberFragment();
                    Bundle bundle = new Bundle();
                    SerializableMap sMap = new SerializableMap();
                    // Forwards the map built by the most recent scanGoodsCode call, so the next
                    // page receives the box, container, goods code and task ids that were just
                    // accepted.
                    sMap.setMap(map);//将map数据添加到封装的sMap中
                    bundle.putSerializable("map", sMap);
                    bundle.putString("URL", mPicUrl);
                    // TYPE 1 is used for the plain scan path, while the menu path below passes 2,
                    // 3 or 4 to ScanningContainerCodeFragment.
                    bundle.putInt("TYPE", 1);
                    fillInNumberFragment.setArguments(bundle);
                    pushFragment(fillInNumberFragment);

                } else {
                    showErrorState(commonClass.getMsg(), mGoodsCode);
                }
            }

            // A separate if rather than else-if; the two request codes differ, so at most one
            // branch runs for a reply.
            if (what == PERFORM_TASK) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    JobCompletionFragment jobCompletionFragment = new JobCompletionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("businessId", mBusinessId);
                    jobCompletionFragment.setArguments(bundle);
                    pushFragment(jobCompletionFragment);
                } else {
                    toast(commonClass.getMsg());
                }
            }

        }

    }

    @Override
    public void menuPopListener() {
        // The six BottomDialogViewBean items passed below define positions 0 to 5 in this click
        // handler, so reordering them changes which action each entry triggers.
        BottomDialogTools.showHorMenuDialogView(mActivity, true,
                new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        if (position == 0) {
                            mHorScreenActivity
                                    .pushFragment(
                                            "/WarehouseCenter/WareHouseBlueFragment", null);//蓝牙连接
                        } else if (position == 1 || position == 2 || position == 3) {
                            // The starting value 1 never reaches the bundle, because positions 1,
                            // 2 and 3 each overwrite it with 2, 3 and 4.
                            int heapType = 1;
                            switch (position) {
                                case 1:
                                    heapType = 2;
                                    break;
                                case 2:
                                    heapType = 3;
                                    break;
                                case 3:
                                    heapType = 4;
                                    break;
                            }
                            // Resets the scan prompt before leaving, so this page shows its normal
                            // state if the user comes back to it.
                            showNormalState();
                            setNormalText("扫描/输入商品条码");
                            ScanningContainerCodeFragment scanningAreaAndNumberFragment = new
                                    ScanningContainerCodeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("boxCode", mBoxCode);
                            bundle.putString("businessId", mBusinessId);
                            bundle.putString("taskUkid", mTaskUkid);
                            bundle.putInt("TYPE", heapType);
                            scanningAreaAndNumberFragment.setArguments(bundle);
                            pushFragment(scanningAreaAndNumberFragment);
                        } else if (position == 4) {
                            // Goes back first, then speaks the container prompt after 500 ms using
                            // the activity's resources, which remain available after this fragment
                            // has been popped.
                            popFragment();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //进入当前页面播放语音
                                    XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(
                                            mHorScreenActivity.getResources().getString(
                                                    R.string.warehouse_please_sweep_the_container_yard
                                                )
                                        );
                                }
                            }, 500);
                        } else if (position == 5) {
                            performTask();
                        }
                        // Runs for every position, so the dialog closes even when no branch
                        // matched.
                        dialog.dismiss();
                    }
                }, new
                        BottomDialogViewBean<>(getString(R.string
                        .warehouse_management_ring), R.drawable
                        .warehouse_set_blue),
                new BottomDialogViewBean<>(getString(R.string
                        .warehouse_submission), R.drawable
                        .warehouse_bad_good), new BottomDialogViewBean<>(getString(R.string
                        .warehouse_cannot_identify), R.drawable.warehouse_cannot_identify),
                new BottomDialogViewBean<>(getString(R.string.warehouse_no_code), R.drawable
                        .warehouse_no_code), new BottomDialogViewBean<>(getString(R.string
                        .warehouse_change_container), R.drawable.warehouse_change_device),
                new BottomDialogViewBean<>(getString(R.string.complete), R.drawable
                        .warehouse_hand_finish));
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // Empty keyboard input is ignored and sends no request.
        if (!TextUtils.isEmpty(keyBoardNum)) {
            mGoodsCode = keyBoardNum;
            scanGoodsCode(mGoodsCode);
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Trims the ends and then removes every inner space, so " AB 12 " becomes "AB12" before it
        // is sent.
        String result = event.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {
            mGoodsCode = result.replaceAll(" ", "");
            scanGoodsCode(mGoodsCode);
        }
    }

    /**
     * Marks the task complete by posting the business and task ids with a fixed task type; the
     * reply comes back as PERFORM_TASK.
     */
    private void performTask() {
        Map map = new HashMap<>();
        map.put("businessId", mBusinessId);
        map.put("taskType", "UNPACK_COUNTING");
        map.put("taskUkid", mTaskUkid);
        httpPost("router/api?method=points.performTask&version=1.0.0", map, PERFORM_TASK,
                true,
                "");
    }

    /**
     * Written by scanGoodsCode and read in onSuccess; each scan replaces it, so a reply is always
     * paired with the latest map sent.
     */
    private Map map;

    /**
     * 将条码传给后台
     */
    public void scanGoodsCode(String mCode) {
        // A new map is built on each call instead of refilling the old instance; goodsType is
        // always 1.
        map = new HashMap<>();
        map.put("boxCode", mBoxCode);
        map.put("businessId", mBusinessId);
        map.put("containerCode", mContainerCode);
        map.put("goodsCode", mCode);
        map.put("goodsType", 1);
        map.put("taskUkid", mTaskUkid);
        // The reply reaches onSuccess with what set to CODE.
        httpPost
                ("router/api?method=points.scanGoodsCode&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, CODE, true,
                        "");
    }

}
