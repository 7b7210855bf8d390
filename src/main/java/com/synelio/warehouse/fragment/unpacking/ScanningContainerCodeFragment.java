/*
 * Runs the unpacking step where the worker scans or types the container that goods will go into.
 * initView reads the task identifiers and a TYPE from the arguments, speaks a prompt, and sets the
 * description and goodsType. Keyboard confirms and Bluetooth scans both strip spaces, store the
 * code in mContainerCode and call scanBoxCode. scanBoxCode posts the code with request code CODE
 * and keeps the request body in the field map. onSuccess branches on that code: a "0" reply to
 * CODE pushes the next screen chosen by goodsType, passing the identifiers on, and a "0" reply to
 * PERFORM_TASK pushes the job-completion screen.
 */
package com.synelio.warehouse.fragment.unpacking;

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
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseunpacking.SerializableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描容器码界面
 */
public class ScanningContainerCodeFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener {

    /**
     * Request codes passed to httpPost as "what".
     */
    public static final int CODE = 1;
    /**
     * PERFORM_TASK and CODE are the "what" values that onSuccess branches on, so they must stay
     * different to keep the replies to the two posts apart.
     */
    public static final int PERFORM_TASK = 0;
    private String businessId;
    private String boxCode;
    private String taskUkid;
    private int mType;
    private TextView mDescribe;
    private String mContainerCode;
    /**
     * Stays 0 when no arguments arrive, and 0 matches none of the TYPE_ constants, so a successful
     * scan would then push no screen at all.
     */
    private int goodsType = 0;
    /**
     * Read from the arguments; when it is true, the menu offers only the Bluetooth entry and not
     * "complete".
     */
    private boolean isFirst;
    /**
     * Holds the body of the latest scanBoxCode request; the no-barcode branch of onSuccess hands
     * this same map to FillInNumberFragment.
     */
    private Map map;
    /**
     * 正品
     */
    public final static int TYPE_NORMAL = 1;
    /**
     * 次品
     */
    public final static int TYPE_DEFECTIVE = 2;
    /**
     * 无法识别
     */
    public final static int TYPE_NOT_IDENTIFY = 3;
    /**
     * 无条码
     */
    public final static int TYPE_NO_CODE = 4;

    @Override
    public int getContentId() {
        return R.layout.warehouse_unpacking_container_code_fragment;
    }

    @Override
    public void initView(View view) {
        mDescribe = (TextView) findView(view, R.id.container_describe);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("TYPE");
            boxCode = bundle.getString("boxCode");
            businessId = bundle.getString("businessId");
            taskUkid = bundle.getString("taskUkid");
            isFirst = bundle.getBoolean("isFirst");
            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_please_sweep_the_container_yard));
            // Maps TYPE to goodsType one to one, giving the same values as the TYPE_ constants (1
            // to 4); any other value, e.g. 7, falls back to 1 with the normal-goods text.
            switch (mType) {
                case TYPE_NORMAL:
                    goodsType = 1;
                    mDescribe.setText("扫描要放置商品的容器");
                    break;
                case TYPE_DEFECTIVE:
                    goodsType = 2;
                    mDescribe.setText("扫描用于放置次品的容器");
                    break;
                case TYPE_NOT_IDENTIFY:
                    goodsType = 3;
                    mDescribe.setText("扫描用于放置无法识别商品的容器");
                    break;
                case TYPE_NO_CODE:
                    goodsType = 4;
                    mDescribe.setText("扫描用于放置无条码商品的容器");
                    break;
                default:
                    goodsType = 1;
                    mDescribe.setText("扫描要放置商品的容器");
                    break;
            }
        }

        // Runs even when there are no arguments, so the input hint and label are always set.
        setNormalText("扫描/输入容器码");
        setCorrectText("容器码");

        // Registers this fragment with the base class to receive the menu and keyboard-confirm
        // callbacks.
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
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
    public void onSuccess(CommonClass commeonClass, int what) {
        if (commeonClass != null) {
            if (what == CODE) {
                // A server code of "0" means success; any other code shows the error state with
                // the server message and the container code that was sent.
                if (TextUtils.equals("0", commeonClass.getCode())) {
                    setNormalText("扫描/输入容器码");
                    setCorrectText("容器码");
                    playRightAudio();
                    // The comparison against the TYPE_ constants works because initView gave
                    // goodsType exactly those values.
                    if (goodsType == TYPE_NORMAL) {//正品
                        ScanningGoodsCodeFragment fragment = new ScanningGoodsCodeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("boxCode", boxCode);
                        bundle.putString("businessId", businessId);
                        bundle.putString("containerCode", mContainerCode);
                        bundle.putString("taskUkid", taskUkid);
                        bundle.putInt("goodsType", goodsType);
                        fragment.setArguments(bundle);
                        pushFragment(fragment);
                    } else if (goodsType == TYPE_DEFECTIVE || goodsType == TYPE_NOT_IDENTIFY) {//次品和无法识别
                        ScanningDefectiveGoodsCodeFragment fragment = new ScanningDefectiveGoodsCodeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("boxCode", boxCode);
                        bundle.putString("businessId", businessId);
                        bundle.putString("containerCode", mContainerCode);
                        bundle.putString("taskUkid", taskUkid);
                        bundle.putInt("goodsType", goodsType);
                        fragment.setArguments(bundle);
                        pushFragment(fragment);
                    } else if (goodsType == TYPE_NO_CODE) {//无条码
                        // For goods with no barcode, the whole container request map is wrapped in
                        // SerializableMap and passed instead of separate strings, together with
                        // TYPE 0.
                        FillInNumberFragment fragment = new FillInNumberFragment();
                        Bundle bundle = new Bundle();
                        SerializableMap serializableMap = new SerializableMap();
                        serializableMap.setMap(map);
                        bundle.putSerializable("map", serializableMap);
                        bundle.putInt("TYPE", 0);
                        fragment.setArguments(bundle);
                        pushFragment(fragment);
                    }
                } else {
                    showErrorState(commeonClass.getMsg(), mContainerCode);
                }
            }

            // This is a separate if rather than else-if, but because CODE and PERFORM_TASK differ,
            // at most one of the two branches runs for a reply.
            if (what == PERFORM_TASK) {//完成作业
                if (TextUtils.equals("0", commeonClass.getCode())) {
                    JobCompletionFragment fragment = new JobCompletionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("businessId", businessId);
                    fragment.setArguments(bundle);
                    pushFragment(fragment);
                } else {
                    toast(commeonClass.getMsg());
                }
            }

        } else {
            toast("系统异常");
        }

    }

    /**
     * 第一次进入时无完成作业
     */
    @Override
    public void menuPopListener() {
        // The first-entry menu has a single item, so any click opens the Bluetooth page whatever
        // the position.
        if (isFirst) {
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));
        } else {
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    // Positions follow the order of the beans passed below: 0 is the Bluetooth
                    // entry and 1 is "complete".
                    if (position == 0) {
                        mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                    } else if (position == 1) {
                        performTask();
                    }
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                    new BottomDialogViewBean<>(getString(R.string.complete), R.drawable.warehouse_hand_finishs));
        }
    }

    /**
     * 键盘确认按钮
     */
    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // Empty input is ignored; all spaces are removed, so "C 001 2" is submitted as "C0012".
        if (!TextUtils.isEmpty(keyBoardNum)) {
            mContainerCode = keyBoardNum.replaceAll(" ", "");
            scanBoxCode(mContainerCode);
        }
    }

    /**
     * 完成作业
     */
    private void performTask() {
        // This local map shadows the field, so finishing the job leaves the last container request
        // in the field untouched.
        Map map = new HashMap();
        map.put("businessId", businessId);
        map.put("taskType", "UNPACK_COUNTING");
        map.put("taskUkid", taskUkid);
        httpPost("router/api?method=points.performTask&version=1.0.0", map, PERFORM_TASK, true, "");
    }

    /**
     * 蓝牙扫描数据
     */
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // The message is trimmed before the check, so a message made only of spaces is ignored.
        String result = event.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {
            mContainerCode = result.replaceAll(" ", "");
            scanBoxCode(mContainerCode);
        }
    }


    /**
     * 提交扫描的容器码
     */
    public void scanBoxCode(String mContainerCode) {
        // A fresh map replaces the field on each call. The parameter shadows the field
        // mContainerCode, but both callers pass the field itself, so the two values are the same.
        map = new HashMap();
        map.put("boxCode", boxCode);
        map.put("businessId", businessId);
        map.put("containerCode", mContainerCode);
        map.put("goodsType", goodsType);
        map.put("taskUkid", taskUkid);
        // The reply comes back through onSuccess with what equal to CODE.
        httpPost("router/api?method=points.scanContainerCode&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, CODE, true, "");
    }
}
