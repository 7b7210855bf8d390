/*
 * Lets an operator enter a goods quantity for the current unpacking task and submits it with the
 * goods code to the commitData API. initView reads the shared request map, the goods code, an
 * image URL and a mode flag from the arguments. Mode 1 shows the goods code and lets Bluetooth
 * scans replace it. Tapping the number field opens a virtual keyboard dialog whose confirm posts
 * the map, and onSuccess pops back one or two screens depending on the mode. The menu offers
 * mode-specific actions, including finishing the task through performTask, whose reply opens
 * JobCompletionFragment.
 */
package com.synelio.warehouse.fragment.unpacking;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.KeyboardUtil;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseunpacking.SerializableMap;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Only the menu callback does work; the keyboard-confirm callback is empty because quantities come
 * through the field's own keyboard dialog.
 */
public class FillInNumberFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    private EditText mNumber;
    private ImageView mImg;
    private TextView mCode;
    private LinearLayout mLlcode;
    private String mPicUrl;
    private String mGoodsCode;
    /**
     * Request tags given to httpPost and matched in onSuccess, 0 for a quantity commit and 1 for
     * task completion.
     */
    public static final int CODE = 0;
    public static final int PERFORM_TASK = 1;
    /**
     * Request parameters from the previous screen; this same map gets goodsCode and goodsNum
     * written into it and is resent on each commit, and it is read for businessId, boxCode and
     * taskUkid.
     */
    private Map map;
    /**
     * Becomes true when a commit reply carries a code other than "0"; the complete action outside
     * mode 1 then resubmits instead of leaving.
     */
    private boolean mTag;
    private Dialog dialog;
    /**
     * Last quantity accepted from the keyboard, cleared by a Bluetooth scan; whether it is empty
     * decides what complete sends.
     */
    private String mNum;
    /**
     * Read from the TYPE argument: 1 shows the goods-code row, accepts scans and uses the six-item
     * menu, while any other value uses the three-item menu.
     */
    private int mType = 0;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fill_in_number_fragment;
    }

    @Override
    public void initView(View view) {
        mImg = findView(view, R.id.img);
        mLlcode = findView(view, R.id.ll_code);
        mCode = findView(view, R.id.tv_code);

        Bundle bundle = getArguments();
        if (bundle != null) {
            SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("map");
            if (serializableMap != null) {
                map = serializableMap.getMap();
                mGoodsCode = (String) map.get("goodsCode");
            }
            mType = bundle.getInt("TYPE");
            mPicUrl = bundle.getString("URL");
            mLlcode.setVisibility(mType == 1 ? View.VISIBLE : View.INVISIBLE);
            mCode.setText(mGoodsCode);
            ImageLoader.getInstance().displayImage(mPicUrl, mImg);
        }
        setNormalText("扫描/输入商品条码");
        // Input comes through the custom keyboard dialog below, so the base screen's keyboard is
        // switched off.
        setKeyboardIsEnabled(false);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        mNumber = findView(view, R.id.edt_number);
        hideSystemKeyboard(mNumber);
        mNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event opens the dialog, so one tap gives one dialog rather
                // than one per touch event.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                dialog = KeyboardUtil.showKeyboardContent(mActivity, true, VirtualKeyBoardView.DEFAULT, true, new VirtualKeyBoardView.OnContentDataConfirmListener() {
                    @Override
                    public void onConfirm(String string) {
                        if (!TextUtils.isEmpty(string)) {
                            // The early return skips dismiss, so the dialog stays open; for
                            // example, 100000 shows the limit toast and keeps the keyboard up.
                            if (Long.parseLong(string) > 99999) {
                                toast("数量不能大于10万");
                                return;
                            }
                            mNum = string;
                            mNumber.setText(string);
                            mNumber.setSelection(string.length());
                            try {
                                // The goods code is written back on every commit because in mode 1
                                // a Bluetooth scan may have replaced it since the map arrived.
                                map.put("goodsCode", mGoodsCode);
                                map.put("goodsNum", mNum);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            httpPost("router/api?method=points.commitData&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, CODE, true, "");
                        }
                        // Also reached on empty input, so confirming nothing just closes the
                        // dialog without a request.
                        dialog.dismiss();
                    }
                });
                return false;
            }
        });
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
    public void onSuccess(final CommonClass object, int what) {
        if (object == null) {
            toast("系统异常");
        } else {
            if (what == CODE) {
                // Code "0" means success. Mode 1 goes back one screen, while other modes pop two
                // screens and show the completion toast 500 ms later.
                if (TextUtils.equals("0", object.getCode())) {
                    if (mType == 1) {
                        popFragment();
                    } else {
                        popFragment(2);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toast("已完成无条码商品提报");
                            }
                        }, 500);
                    }
                } else {
                    mTag = true;
                    toast(object.getMsg());
                }
            }
            if (what == PERFORM_TASK) {
                if (TextUtils.equals("0", object.getCode())) {
                    // Task completion succeeded, so the completion screen gets businessId from the
                    // shared map for scanning the next box.
                    JobCompletionFragment completionFragment = new JobCompletionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("businessId", (String) map.get("businessId"));
                    completionFragment.setArguments(bundle);
                    pushFragment(completionFragment);
                } else {
                   toast(object.getMsg());
                }
            }
        }
    }

    @Override
    public void menuPopListener() {
        // Mode 1 menu positions: 0 is Bluetooth ring settings, 1 to 4 open container scanning with
        // a TYPE, and 5 completes the task.
        if (mType == 1) {
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    if (position == 0) {
                        mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                    } else if (position == 1 || position == 2 || position == 3 || position == 4) {
                        // Positions map to TYPE as 1→2, 2→3, 3→4 and 4→1, so the third item
                        // (position 2) opens container scanning with TYPE 3.
                        int TYPE = 1;
                        switch (position) {
                            case 1:
                                TYPE = 2;
                                break;
                            case 2:
                                TYPE = 3;
                                break;
                            case 3:
                                TYPE = 4;
                                break;
                            case 4:
                                TYPE = 1;
                                break;
                        }
                        ScanningContainerCodeFragment containerCodeFragment = new ScanningContainerCodeFragment();
                        Bundle bundle = new Bundle();
                        try {
                            // Copies the box, business and task ids from the shared map so the
                            // container screen continues the same task.
                            bundle.putString("boxCode", (String) map.get("boxCode"));
                            bundle.putString("businessId", (String) map.get("businessId"));
                            bundle.putString("taskUkid", (String) map.get("taskUkid"));
                            bundle.putInt("TYPE", TYPE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        containerCodeFragment.setArguments(bundle);
                        pushFragment(containerCodeFragment);
                    } else if (position == 5) {
                        performTask();

                    }
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                    new BottomDialogViewBean<>(getString(R.string.warehouse_submission), R.drawable.warehouse_bad_good),
                    new BottomDialogViewBean<>(getString(R.string.warehouse_cannot_identify), R.drawable.warehouse_cannot_identify),
                    new BottomDialogViewBean<>(getString(R.string.warehouse_no_code), R.drawable.warehouse_no_code),
                    new BottomDialogViewBean<>(getString(R.string.warehouse_change_container), R.drawable.warehouse_change_device),
                    new BottomDialogViewBean<>(getString(R.string.complete), R.drawable.warehouse_hand_finish));
        } else {
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    // Menu positions outside mode 1: 0 is Bluetooth ring settings, 1 changes the
                    // container and 2 completes.
                    if (position == 0) {
                        mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                    } else if (position == 1) {
                        // Goes back one screen, then 500 ms later speaks the prompt to scan the
                        // container.
                        popFragment();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(mHorScreenActivity.getString(R.string.warehouse_please_sweep_the_container_yard));
                            }
                        }, 500);
                    } else if (position == 2) {
                        // If no quantity was entered, the map is committed with goodsNum 0.
                        if (TextUtils.isEmpty(mNum)) {
                            map.put("goodsNum", 0);
                            httpPost("router/api?method=points.commitData&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, CODE, true, "");
                        } else {
                            // If a quantity was entered and the last commit failed, the same map
                            // is resent; otherwise the quantity is already committed, so the
                            // screen pops twice and shows a toast.
                            if (mTag) {
                                httpPost("router/api?method=points.commitData&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, CODE, true, "");
                            } else {
                                popFragment(2);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast("已完成无条码商品提报，请继续作业");
                                    }
                                }, 500);
                            }
                        }
                    }
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                    new BottomDialogViewBean<>(getString(R.string.warehouse_change_container), R.drawable.warehouse_change_device),
                    new BottomDialogViewBean<>(getString(R.string.complete), R.drawable.warehouse_hand_finish));
        }
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {

    }


    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Scans are only used in mode 1 and ignored otherwise.
        if (mType == 1) {
            String mresult = event.getMsg().trim();
            if (!TextUtils.isEmpty(mresult)) {
                playRightAudio();
                // Inner spaces are stripped as well. The old quantity is cleared because it
                // belonged to the previous goods code.
                mGoodsCode = mresult.replaceAll(" ", "");
                mCode.setText(mGoodsCode);
                mNumber.setText("");
                mNum = "";
            }
        }
    }


    /*隐藏输入法*/
    @Override
    public void hideSystemKeyboard(EditText... mNumber) {
        // For each field, the window is set to keep the soft input hidden, then two EditText
        // setters are tried by reflection. Each setter has its own try, so if one lookup fails the
        // other is still attempted.
        for (int i = 0; i < mNumber.length; i++) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Method setSoftInputShownOnFocus;
            try {
                setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //作业完成
    private void performTask() {
        // Builds a fresh request instead of sending the shared map, holding only the business id,
        // task type and task id; the reply comes back to onSuccess as PERFORM_TASK.
        Map mapp = new HashMap();
        try {
            mapp.put("businessId", map.get("businessId"));
            mapp.put("taskType", "UNPACK_COUNTING");
            mapp.put("taskUkid", map.get("taskUkid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpPost("router/api?method=points.performTask&version=1.0.0", mapp, PERFORM_TASK, true, "");
    }
}
