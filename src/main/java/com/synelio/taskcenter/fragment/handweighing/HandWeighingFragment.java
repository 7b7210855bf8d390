/*
 * Runs a hand-weighing screen: an item code comes from a Bluetooth ring scan or from typing, and a
 * weight comes from a Bluetooth scale reading or from typing, and each code is sent to the
 * saveItemWeightInfo service with its weight. EventBus callbacks on the main thread bring ring and
 * scale connection changes, scan results and scale readings, and each one updates shared fields
 * such as isWeight, isConnect, itemWeight and esName. Scanning a scale code starts a device
 * lookup. Two Handler timers then pop this fragment and push HandWeighingUnconnectedFragment
 * unless a scale connection or reading cancels them first. onSuccess tells the two server replies
 * apart by request code and switches the screen between three layouts: prompt, code entry and
 * result.
 */
package com.synelio.taskcenter.fragment.handweighing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.CaptureActivity;
import com.synelio.common.bean.bluetooth.WeightResultBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BLEStateEvent;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.ConnectWeighEvent;
import com.synelio.common.eventbus_event.ConnectWeightSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.eventbus_event.DisConnectedWeightEvent;
import com.synelio.common.eventbus_event.ElectronicWeightResultEvent;
import com.synelio.common.eventbus_event.ScanResultWorkCodeEvent;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.DeviceinfoBean;
import com.synelio.taskcenter.fragment.bluetooth.BluetoothConnectFragment;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Typed entry is a two-step cycle. An item code is typed while isWeight is false, then a weight is
 * typed while isWeight is true. Ring scans and scale readings can skip either step. isFisrt makes
 * sure the switch from the connection prompt to the code entry layout happens only once.
 */
public class HandWeighingFragment extends MyBaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, KeyBoardDisableEditText.onMyFocusChangeListener {
    private LinearLayout mLlNotConnected;
    private LinearLayout mLlPicturesAndDescriptions;
    private RelativeLayout mRlElse;
    private ImageView mImgPictures;
    private TextView mTvDescriptions;
    private LinearLayout mLlCode;
    private KeyBoardDisableEditText mCetWorkCode;
    private TextInputLayout mTilWorkCode;
    private StateButton mBtRingConnected;
    private StateButton mBtElectronicScaleConnected;
    private TextView mTvConnectionSuccess;
    private TextView mTvCase;
    private TextView mTvCaseCode;
    private TextView mTvWeight;
    private TextView mTvWeightCode;
    // 已连接的蓝牙环名称
    private String blueRingName;
    /**
     * Owner id sent with the device lookup and passed on to HandWeighingUnconnectedFragment under
     * the key "ownerUkid".
     */
    private String mOwnerUkid;
    /**
     * Starts as the "mac" argument; the device lookup reply replaces it before it is sent in
     * ConnectWeighEvent.
     */
    private String mac;
    // 蓝牙app中的电子秤名称
    private String esName;
    // 是否在电子秤上扫码
    private boolean isHand;
    //专门判断是否需要在有电子秤情况下的第一次页面跳转
    private boolean isFisrt = true;
    //是否需要输入重量
    private boolean isWeight = false;
    /**
     * Runs the 8-second fallback. It is recreated on each scale-code scan, after removing any
     * MESSAGE_CONNECT still pending on the old one.
     */
    private Handler handler;
    //是否连接电子秤
    private boolean isConnect = false;
    /**
     * Holds only the most recent Bluetooth-off dialog, so a later "on" state can dismiss it.
     */
    private Dialog mDialog;
    /**
     * Request codes passed to httpPost and handed back as "what" in onSuccess to tell the device
     * lookup reply from the weight save reply.
     */
    private static final int CODE_GET_DEVICE_INFO = 0;
    private static final int CODE_SAVE_ITEM_WEIGHT_INFO = 1118481;
    /**
     * Message "what" values for the two timers. Each Handler callback acts only on its own value.
     */
    private static final int MESSAGE_CONNECT = 1;
    private static final int MESSAGE_DELAYED = 2;
    private static final int MESSAGE_REQUEST = 3;
    /**
     * Runs the 3-second fallback that is scheduled when the device lookup returns no device or a
     * non-"0" code.
     */
    private Handler mDelayedHandler;
    /**
     * Weight in grams as a decimal string, e.g. "1250"; getScanDate sends it as itemWeight.
     */
    private String itemWeight;

    @Override
    public void setTitle() {
        // Events and title calls can reach this fragment while another one is on top, so the title
        // is set only when this fragment heads the stack.
        if (peekFragment() instanceof HandWeighingFragment) {

            mActivity.setTitle(R.string.task_hand_weighing);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_hand_weighing;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        mBtRingConnected = (StateButton) view.findViewById(R.id.bt_ring_connected);
        mBtElectronicScaleConnected = (StateButton) view.findViewById(R.id.bt_electronic_scale_connected);
        mLlNotConnected = (LinearLayout) view.findViewById(R.id.ll_not_connected);
        mImgPictures = (ImageView) view.findViewById(R.id.img_pictures);
        mTvDescriptions = (TextView) view.findViewById(R.id.tv_descriptions);
        mLlPicturesAndDescriptions = (LinearLayout) view.findViewById(R.id.ll_pictures_and_descriptions);
        mTvConnectionSuccess = (TextView) view.findViewById(R.id.tv_connection_success);
        mTvCase = (TextView) view.findViewById(R.id.tv_case);
        mTvCaseCode = (TextView) view.findViewById(R.id.tv_case_code);
        mTvWeight = (TextView) view.findViewById(R.id.tv_weight);
        mTvWeightCode = (TextView) view.findViewById(R.id.tv_weight_code);
        mLlCode = (LinearLayout) view.findViewById(R.id.ll_code);
        mCetWorkCode = (KeyBoardDisableEditText) view.findViewById(R.id.cet_work_code);
        mTilWorkCode = (TextInputLayout) view.findViewById(R.id.til_work_code);
        mRlElse = (RelativeLayout) view.findViewById(R.id.rl_else);
        // Starts in the prompt layout: connection prompt shown, result panel and code entry
        // hidden.
        showElectronicScale();
        mBtRingConnected.setOnClickListener(this);
        mBtElectronicScaleConnected.setOnClickListener(this);
        mCetWorkCode.setOnMyFocusChangeListener(this);
        mCetWorkCode.setOnEditorActionListener(this);
        // Soft input stays disabled by default. The keyboard callback below turns it on only long
        // enough to show the keyboard, then disables it again.
        mCetWorkCode.disableShowSoftInput();
        mCetWorkCode.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                mCetWorkCode.openShowSoftInput();
                showSoftKeyBoard(mCetWorkCode);
                mCetWorkCode.disableShowSoftInput();
            }
        });

        // Marks the ring button as active by default; loadDatas then sets the text and colour from
        // the "BlueRing" argument.
        mBtRingConnected.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
    }

    @Override
    protected void loadDatas() {
        // Without arguments none of the fields are filled and the text filter below is never
        // attached.
        Bundle bundle = getArguments();
        if (bundle != null) {
            blueRingName = bundle.getString("BlueRing");
            mac = bundle.getString("mac");
            esName = bundle.getString("EsName");
            isHand = bundle.getBoolean("isHand");
            mOwnerUkid = bundle.getString("ownerUkid");

            // An empty or missing ring name gives the grey "not connected" label; otherwise the
            // name itself is shown in blue.
            if (TextUtils.isEmpty(blueRingName)) {
                mBtRingConnected.setText(R.string.task_enter_work_code_ring_not_connect);
                mBtRingConnected.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            } else {
                mBtRingConnected.setText(blueRingName);
                mBtRingConnected.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            }

            // isHand marks a start without a scale, so the scale button shows grey "unconnected".
            // Otherwise it shows esName, or a generic connected label when esName is empty.
            if (isHand) {
                mTvConnectionSuccess.setText(R.string.sweep_the_parcel_courier_number_container_number);
                mBtElectronicScaleConnected.setText(getResources().getString(R.string.electronic_call_unconnected));
                mBtElectronicScaleConnected.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            } else {
                mBtElectronicScaleConnected.setText(TextUtils.isEmpty(esName) ? getResources().getString(R.string.task_connected_to_the_bluetooth) : esName);
                mBtElectronicScaleConnected.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            }
            mCetWorkCode.setHint(R.string.on_the_electronic_scale_and_sweep_the_code);
            mTilWorkCode.updateHint();
            // Filters the field on each edit. Because it calls setText itself, it runs again on
            // its own output and stops once the text no longer changes.
            mCetWorkCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String editable = mCetWorkCode.getText().toString();
                    String regEx;
                    // In weight mode only digits are kept; in code mode x and X are allowed as
                    // well.
                    if (isWeight) {
                        regEx = "[^0-9]";
                    } else {
                        regEx = "[^0-9xX]";
                    }
                    Pattern p = Pattern.compile(regEx);
                    // Each disallowed character becomes a space and the ends are trimmed, so "a12"
                    // becomes "12". A disallowed character in the middle stays as a space: "1a2"
                    // becomes "1 2".
                    String str = p.matcher(editable).replaceAll(" ").trim();
                    if (!editable.equals(str)) {
                        mCetWorkCode.setText(str);
                        // Moves the cursor to the end after the replacement.
                        mCetWorkCode.setSelection(str.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public void onReLoad(int code) {

    }


    /**
     * Sends one save request for the given item code. Its reply reaches onSuccess under
     * CODE_SAVE_ITEM_WEIGHT_INFO.
     */
    private void getScanDate(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", code);
        // itemWeight is added only when the weight label reads neither "g" nor "0g". Otherwise the
        // request carries the item id alone.
        if (!mTvWeightCode.getText().equals("g") && !mTvWeightCode.getText().equals("0g")) {

            map.put("itemWeight", itemWeight);
        }
        httpPost("router/api?method=tsPackageService.saveItemWeightInfo&version=1.0.0", map, CODE_SAVE_ITEM_WEIGHT_INFO, true, "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // rl_else is never given this listener in initView, so only the two buttons reach this
        // method from there.
        if (id == R.id.rl_else) {
            hideSoftKeyBoard(mCetWorkCode);
        } else if (id == R.id.bt_ring_connected) {
            pushFragment(new BluetoothConnectFragment(), true);
        } else if (id == R.id.bt_electronic_scale_connected) {
            // 重新连接电子秤或连接上电子秤
            Intent it = new Intent(mActivity, CaptureActivity.class);
            it.putExtra("where", "EnterWorkCodeFragment");
            // Opens the scanner with request code 11, tagged with the "where" value
            // "EnterWorkCodeFragment".
            startActivityForResult(it, 11);
        }
    }

    public void onEventMainThread(BLEStateEvent stateEvent) {
        // Only the "off" and "on" states are handled; any other state string is ignored.
        if (peekFragment() instanceof HandWeighingFragment && stateEvent != null) {

            String state = stateEvent.getState();
            // Bluetooth turned off counts as a ring disconnect: the name is cleared and a fresh
            // prompt dialog is shown.
            if (TextUtils.equals(state, "off")) {
                blueRingName = "";
                mBtRingConnected.setText(R.string.task_enter_work_code_ring_not_connect);
                mBtRingConnected.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                showDisconnectBluetoothDialog();
            } else if (TextUtils.equals(state, "on")) {
                if (mDialog!=null&&mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }

        }
    }

    /**
     * 监听iBeacon连接成功
     */
    public void onEventMainThread(ConnectSuccessEvent connectSuccessEvent) {
        // Stores the new ring name and shows it in blue. This runs even when another fragment is
        // on top.
        blueRingName = connectSuccessEvent.getDeviceName();
        mBtRingConnected.setText(blueRingName);
        mBtRingConnected.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
    }

    /**
     * 监听iBeacon断开连接成功
     */
    public void onEventMainThread(DisConnectedEvent disConnectedEvent) {
        if (peekFragment() instanceof HandWeighingFragment) {
            blueRingName = "";
            mBtRingConnected.setText(R.string.task_enter_work_code_ring_not_connect);
            mBtRingConnected.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            // Offers a shortcut back to BluetoothConnectFragment to reconnect the ring.
            showDialogRing();
        }
    }

    /**
     * 监听扫描包裹上的蓝牙发来的数据的消息
     */
    public void onEventMainThread(BluetoothScanResultEvent bluetoothScanResultEvent) {
        if (peekFragment() instanceof HandWeighingFragment) {
            // The ring scan text becomes the item code and goes straight to the server, so the
            // typed-code step is skipped.
            mTvCaseCode.setText(bluetoothScanResultEvent.getMsg());
            mTvCaseCode.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            mTvCase.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            // The first scan also switches from the connection prompt to the code entry layout.
            if (isFisrt) {
                showElectronic();
                isFisrt = false;
            }
            // The next typed value is treated as an item code again.
            isWeight = false;
            // 当不连接电子秤时默认为0g,再往后台传的数据;
            if (!isConnect) {
                // With no scale reading yet, the weight is sent as "0". Because the label then
                // reads "0g", getScanDate leaves the weight out of the request.
                mTvWeightCode.setText("0g");
                itemWeight = "0";
            }

            // Sends the code with whatever itemWeight the last scale reading or typed weight left
            // behind.
            getScanDate(mTvCaseCode.getText().toString().trim());
            // Clears the field and restores the scan hint for the next item.
            mCetWorkCode.setText("");
            mCetWorkCode.setHint(R.string.on_the_electronic_scale_and_sweep_the_code);
            mTilWorkCode.updateHint();

        }
    }

    /**
     * 连接上电子秤
     */
    public void onEventMainThread(ConnectWeightSuccessEvent weightSuccessEvent) {
        // A connection cancels the 8-second fallback and hides the loading view. Handler null
        // means no scale-code scan has started a timer yet.
        if (handler != null) {
            mLoadingView.setVisibility(View.GONE);
            handler.removeMessages(MESSAGE_CONNECT);
        }

        // Cancels the 3-second fallback if a device lookup has scheduled one.
        if (mDelayedHandler != null) {
            mLoadingView.setVisibility(View.GONE);
            mDelayedHandler.removeMessages(MESSAGE_DELAYED);
        }

        // Shows the device name from the event, or the generic connected label when it is empty.
        mBtElectronicScaleConnected.setText(TextUtils.isEmpty(weightSuccessEvent.getDeviceName()) ? getResources().getString(R.string.task_connected_to_the_bluetooth) : weightSuccessEvent.getDeviceName());
        mBtElectronicScaleConnected.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
    }

    /**
     * 电子秤断开连接
     */
    public void onEventMainThread(DisConnectedWeightEvent connectedWeightEvent) {
        // Later ring scans send 0 g again until a new scale reading sets isConnect to true.
        isConnect = false;
        // The hint asks for a typed weight, but isWeight stays as it was.
        mCetWorkCode.setHint(R.string.please_enter_the_weight_of_the_item);
        mTilWorkCode.updateHint();
        showDialogElectronicScale();
    }

    /**
     * 电子秤连接成功接收到的数据
     */
    public void onEventMainThread(ElectronicWeightResultEvent resultEvent) {
        if (peekFragment() instanceof HandWeighingFragment) {

            // Any reading means a scale is live, so ring scans send this itemWeight instead of 0.
            isConnect = true;
            if (resultEvent != null) {
                // Readings also cancel both fallback timers, the same way the connect event does.
                if (handler != null) {
                    mLoadingView.setVisibility(View.GONE);
                    handler.removeMessages(MESSAGE_CONNECT);
                }
                if (mDelayedHandler != null) {
                    mLoadingView.setVisibility(View.GONE);
                    mDelayedHandler.removeMessages(MESSAGE_DELAYED);
                }
                // The scale name comes from the reading itself and is kept in esName for the
                // button label.
                WeightResultBean nameBean = resultEvent.getWeightResultBean();
                if (nameBean != null) {
                    esName = nameBean.getName();
                }

                mBtElectronicScaleConnected.setText(TextUtils.isEmpty(esName) ? getResources().getString(R.string.task_connected_to_the_bluetooth) : esName);
                mBtElectronicScaleConnected.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                //      更换page页面
                if (isFisrt) {
                    showElectronic();
                    isFisrt = false;
                }
                // With no weight bean there is nothing to display; the button label and layout
                // switch above still apply.
                WeightResultBean weightResultBean = resultEvent.getWeightResultBean();
                if (weightResultBean == null) {
                    return;
                }
                String uint = weightResultBean.getUint();
                // Two unit strings are handled, "kg" and " g" with a leading space. Any other unit
                // leaves the weight unchanged.
                if (TextUtils.equals("kg", uint)) {
                    String peelingOrNetWeight = weightResultBean.getWeight();
                    double aDouble = Double.parseDouble(peelingOrNetWeight);
                    // Kilograms become whole grams, truncated toward zero: "1.25" becomes 1250.
                    int v = (int) (aDouble * 1000);
                    if (v > 0) {
                        mTvWeight.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                        mTvWeightCode.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                    }
                    // itemWeight is always stored in grams, whatever unit the scale reports.
                    itemWeight = Integer.toString(v);
                    BigDecimal bg = new BigDecimal(aDouble);
                    // Shows the double followed by the unit, e.g. 1.25 kg shows as "1.25kg".
                    mTvWeightCode.setText(bg.doubleValue() + uint);

                } else if (TextUtils.equals(" g", uint)) {

                    String mWeight = weightResultBean.getWeight();
                    // The gram reading must be a whole number; 1500 is stored as "1500".
                    int i = Integer.parseInt(mWeight);
                    itemWeight = Integer.toString(i);
                    // At 1000 g or more the label switches to kilograms: 1500 shows as "1.5kg".
                    // Below that it stays in grams, e.g. 350 shows as "350g".
                    if (i >= 1000) {
                        double v = i / 1000.0;
                        BigDecimal bg = new BigDecimal(v);
                        mTvWeightCode.setText(bg.doubleValue() + "kg");
                    } else if (i > 0) {
                        mTvWeight.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                        mTvWeightCode.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                        mTvWeightCode.setText(i + "g");
                    } else {
                        mTvWeightCode.setText(i + "g");
                    }


                }

            }
        }

    }

    /**
     * 调用扫描接口获取连接蓝牙等数据的接口
     */
    public void onEventMainThread(ScanResultWorkCodeEvent workCodeEvent) {
        if (peekFragment() instanceof HandWeighingFragment) {
            // Shows the loading view while the device lookup and scale connection are pending.
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showProgressView(true);
            // Drops any fallback left by an earlier scan, so at most one 8-second timer is pending
            // on the current handler.
            if (handler != null) {
                handler.removeMessages(MESSAGE_CONNECT);
            }
            // When the timer fires, this fragment is replaced by HandWeighingUnconnectedFragment,
            // which receives the ring name and owner id.
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == MESSAGE_CONNECT) {
                        popFragment();
                        HandWeighingUnconnectedFragment unconnectedFragment = new HandWeighingUnconnectedFragment();
                        Bundle b = new Bundle();
                        b.putString("BlueRing", blueRingName);
                        b.putString("ownerUkid", mOwnerUkid);
                        unconnectedFragment.setArguments(b);
                        pushFragment(unconnectedFragment);
                    }
                    return true;
                }
            });
            // 8秒内未连上电子秤则跳转到未连接页面
            handler.sendEmptyMessageDelayed(1, 8000);
            // The scanned text is looked up as the identifyCode of a PT_WEIGHING_MACHINE device
            // for this owner; the reply comes back under CODE_GET_DEVICE_INFO.
            Map map = new HashMap<>();
            map.put("devicetype", "PT_WEIGHING_MACHINE");
            map.put("identifyCode", workCodeEvent.getMsg());
            map.put("ownerUkid", mOwnerUkid);
            httpPost("router/api?method=deviceService.getDeviceInfo&version=1.0.0", map, CODE_GET_DEVICE_INFO);
        }
    }

    /**
     * 回退键的监听
     */
    public void onEventMainThread(BackListenerEvent listenerEvent) {
        if (peekFragment() instanceof HandWeighingFragment) {
            // Acts only on back events tagged "HandWeighingFragment". The finish button closes the
            // dialog and pops this fragment.
            if (listenerEvent.getMsg().equals("HandWeighingFragment")) {
                DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.web_view_tishi),
                        getString(R.string.task_finish_your_homework), getString(R.string.task_continue_to_work), getString(R.string.task_finish_the_homework),
                        null, new DialogTools.DismissListener() {
                            @Override
                            public void setDismissListener(Dialog dialog, View view) {
                                dialog.dismiss();
                                popFragment();
                            }
                        });
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE is handled; any other action falls through. True is returned in
        // every case.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                // Clearing focus first means the field is not focused while its text is reset
                // below.
                mCetWorkCode.clearFocus();
                // Empty input does nothing apart from hiding the keyboard.
                if (!TextUtils.isEmpty(mCetWorkCode.getText().toString())) {
                    if (isWeight) {
                        // Leading zeros are stripped: "00250" becomes "250", and "000" becomes
                        // empty, which goes to the abnormal branch.
                        itemWeight = mCetWorkCode.getText().toString().trim().replaceFirst("^0*", "");
                        try {
                            // A parse that fails, for example a value above Integer.MAX_VALUE or
                            // one with a space inside, empties itemWeight, which also sends it to
                            // the abnormal branch.
                            Integer.parseInt(itemWeight);
                        } catch (NumberFormatException e) {
                            itemWeight = "";
                        }
                        if (!TextUtils.isEmpty(itemWeight)) {
                            int i = Integer.parseInt(itemWeight);
                            itemWeight = Integer.toString(i);
                            // At 1000 g or more the label shows kilograms: 2500 shows as "2.5kg".
                            // Below 1000 g it shows grams, and the label colours are reset to
                            // grey.
                            if (i >= 1000) {
                                double dv = i / 1000.0;
                                BigDecimal bg = new BigDecimal(dv);
                                mTvWeightCode.setText(bg.doubleValue() + "kg");
                            } else {
                                mTvWeight.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                                mTvWeightCode.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                                mTvWeightCode.setText(i + "g");
                            }
                            // Resets all four label colours before the request is sent.
                            reOveryState();
                            // Sends the code typed in the earlier step, now shown in mTvCaseCode,
                            // together with this weight.
                            getScanDate(mTvCaseCode.getText().toString());
                            // Back to code mode, so the text filter allows x and X again.
                            isWeight = false;
                        } else {
                            // The weight was empty after stripping zeros, or too large to parse.
                            // It is shown as an abnormal 0g, and the field stays in weight mode
                            // for another try.
                            showScanPage();
                            reOveryState();
                            mCetWorkCode.setText("");
                            mCetWorkCode.setHint(R.string.please_enter_the_weight_of_the_item);
                            mTilWorkCode.updateHint();
                            isWeight = true;
                            mImgPictures.setImageResource(R.drawable.icon_failure);
                            mTvDescriptions.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                            mTvDescriptions.setText(R.string.abnormal_weight);
                            mTvWeight.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                            mTvWeightCode.setText("0g");
                            mTvWeightCode.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));

                        }

                    } else {
                        // First step of the cycle: the typed text becomes the pending item code
                        // and nothing is sent yet.
                        reOveryState();
                        mTvCase.setText(R.string.task_package);
                        String tempStr = mCetWorkCode.getText().toString().trim();
                        mTvCaseCode.setText(tempStr);
                        mTvDescriptions.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                        mImgPictures.setImageResource(R.drawable.whouse_reg_success);
                        mTvDescriptions.setText(R.string.please_enter_the_weight);
                        mTvWeight.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                        mTvWeightCode.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                        mTvWeightCode.setText("g");
                        mCetWorkCode.setText("");
                        mCetWorkCode.setHint(R.string.please_enter_the_weight_of_the_item);
                        mTilWorkCode.updateHint();
                        // Switches the field to weight mode; the next Done press is handled by the
                        // weight branch above.
                        isWeight = true;
                    }
                    // Both branches end on the result layout.
                    showScanPage();

                }

                // The keyboard is hidden after every Done, even when the field was empty.
                hideSoftKeyBoard(v);
                break;
        }
        return true;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Any other "what" value is ignored.
        switch (what) {
            case CODE_SAVE_ITEM_WEIGHT_INFO:
                if (commonClass != null) {
                    try {
                        String code = commonClass.getCode();

                        // Each handled code redraws the result panel. 60020, 1105 and 1221 leave
                        // the screen unchanged, and any other code only shows its message as a
                        // toast.
                        switch (code) {
                            // Save accepted: the item kind in data ("PACKAGE" or "BOX") picks the
                            // label, and the server message is shown with the success icon.
                            case "0":
                                showScanPage();
                                mCetWorkCode.setText("");
                                mCetWorkCode.setHint(R.string.on_the_electronic_scale_and_sweep_the_code);
                                mTilWorkCode.updateHint();
                                // The cast expects data to be a String. A different type throws,
                                // and the catch below only logs it.
                                String data = (String) commonClass.getData();
                                if (TextUtils.equals(data, "PACKAGE")) {
                                    mTvCase.setText(R.string.task_package);
                                } else if (TextUtils.equals(data, "BOX")) {
                                    mTvCase.setText(R.string.task_case);
                                }

                                reOveryState();
                                mImgPictures.setImageResource(R.drawable.whouse_reg_success);
                                mTvDescriptions.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                                mTvDescriptions.setText(commonClass.getMsg());
                                break;

                            // Failure that also marks the weight as 0g in the warning colour; the
                            // item kind label is still updated from data.
                            case "60018":
                                showScanPage();
                                reOveryState();
                                mCetWorkCode.setText("");
                                mCetWorkCode.setHint(R.string.on_the_electronic_scale_and_sweep_the_code);
                                mTilWorkCode.updateHint();
                                String datas = (String) commonClass.getData();
                                if (TextUtils.equals(datas, "PACKAGE")) {
                                    mTvCase.setText(R.string.task_package);
                                } else if (TextUtils.equals(datas, "BOX")) {
                                    mTvCase.setText(R.string.task_case);
                                }
                                mImgPictures.setImageResource(R.drawable.icon_failure);
                                mTvDescriptions.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                                mTvDescriptions.setText(commonClass.getMsg());
                                mTvWeight.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                                mTvWeightCode.setText("0g");
                                mTvWeightCode.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                                break;

                            // Failure where the code itself is flagged: the label changes to the
                            // error bar-code text and the code is drawn in the warning colour.
                            case "60022":
                                showScanPage();
                                reOveryState();
                                mCetWorkCode.setText("");
                                mCetWorkCode.setHint(R.string.on_the_electronic_scale_and_sweep_the_code);
                                mTilWorkCode.updateHint();
                                mImgPictures.setImageResource(R.drawable.icon_failure);
                                mTvDescriptions.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                                mTvDescriptions.setText(commonClass.getMsg());
                                mTvCase.setText(R.string.task_error_bar_code);
                                mTvCase.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                                mTvCaseCode.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                                break;

                            // Failure shown against the case label, with the code in the warning
                            // colour.
                            case "60019":
                                showScanPage();
                                reOveryState();
                                mCetWorkCode.setText("");
                                mCetWorkCode.setHint(R.string.on_the_electronic_scale_and_sweep_the_code);
                                mTilWorkCode.updateHint();
                                mImgPictures.setImageResource(R.drawable.icon_failure);
                                mTvCase.setText(R.string.task_case);
                                mTvCase.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                                mTvCaseCode.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                                mTvDescriptions.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                                mTvDescriptions.setText(commonClass.getMsg());
                                break;

                            // Same display as 60022, except that the label colours are not reset
                            // first and the input field keeps its text and hint.
                            case "1205":
                                showScanPage();
                                mImgPictures.setImageResource(R.drawable.icon_failure);
                                mTvDescriptions.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                                mTvDescriptions.setText(commonClass.getMsg());
                                mTvCase.setText(R.string.task_error_bar_code);
                                mTvCase.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                                mTvCaseCode.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                                break;
                            // These codes have no handling of their own and leave the screen
                            // unchanged.
                            case "60020":
                            case "1105":
                            case "1221":
                                break;
                            default:
                                toast(commonClass.getMsg());
                        }
                    } catch (Exception e) {
                        // Any exception in the reply handling is only logged; the screen stays as
                        // it was.
                        LogUtils.showLog(e.toString());
                    }
                }
                break;

            case CODE_GET_DEVICE_INFO:
                try {
                    // Keeps the loading view up while the scale connection or the fallback is
                    // still pending.
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showProgressView(true);
                    // A null commonClass throws here and is caught and logged, so neither timer is
                    // scheduled in that case.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        // data!=null  通知连接电子秤
                        if (commonClass.getData() != null) {
                            // Device data is parsed into DeviceinfoBean. Its MAC and name replace
                            // mac and esName before the connect request is posted.
                            DeviceinfoBean deviceinfoBean = JSON.parseObject(commonClass.getData().toString(), DeviceinfoBean.class);
                            mac = deviceinfoBean.getMac();
                            esName = deviceinfoBean.getDeviceName();
                            // Another component receives this event and does the connection.
                            // Success comes back as ConnectWeightSuccessEvent or as a reading.
                            EventBus.getDefault().post(new ConnectWeighEvent(mac));
                        } else {
                            // data=null  跳转 HandWeighingUnconnectedFragment
                            mDelayedHandler = new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    // Same replacement as the 8-second fallback, run on the
                                    // separate delayed handler.
                                    if (msg.what == MESSAGE_DELAYED) {
                                        popFragment();
                                        HandWeighingUnconnectedFragment unconnectedFragment = new HandWeighingUnconnectedFragment();
                                        Bundle b = new Bundle();
                                        b.putString("BlueRing", blueRingName);
                                        b.putString("ownerUkid", mOwnerUkid);
                                        unconnectedFragment.setArguments(b);
                                        pushFragment(unconnectedFragment);
                                    }
                                    return true;
                                }
                            });
                            // 3秒后跳转到未连接页面
                            mDelayedHandler.sendEmptyMessageDelayed(MESSAGE_DELAYED, 3000);
                        }

                    } else {
                        // Any non-"0" reply code also leads to the unconnected screen after 3
                        // seconds, unless a scale connection cancels it first.
                        mDelayedHandler = new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                if (msg.what == MESSAGE_DELAYED) {
                                    popFragment();
                                    HandWeighingUnconnectedFragment unconnectedFragment = new HandWeighingUnconnectedFragment();
                                    Bundle b = new Bundle();
                                    b.putString("BlueRing", blueRingName);
                                    b.putString("ownerUkid", mOwnerUkid);
                                    unconnectedFragment.setArguments(b);
                                    pushFragment(unconnectedFragment);
                                }
                                return true;
                            }
                        });
                        // 3秒后跳转到未连接页面
                        mDelayedHandler.sendEmptyMessageDelayed(MESSAGE_DELAYED, 3000);
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }

                break;
        }
    }

    /**
     * Resets the four case and weight labels to the neutral grey used between results.
     */
    private void reOveryState() {
        mTvCase.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        mTvCaseCode.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        mTvWeight.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        mTvWeightCode.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    /**
     * Initial layout: connection prompt visible, result panel and code entry hidden, and the scale
     * button shows the connected label until loadDatas replaces it.
     */
    public void showElectronicScale() {
        mLlNotConnected.setVisibility(View.VISIBLE);
        mTvConnectionSuccess.setVisibility(View.VISIBLE);
        mBtElectronicScaleConnected.setText(R.string.task_connected_to_the_bluetooth);
        mBtElectronicScaleConnected.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
        mLlPicturesAndDescriptions.setVisibility(View.GONE);
        mLlCode.setVisibility(View.GONE);
    }

    /**
     * Code entry layout, used after the first scan or reading: the code field is shown next to the
     * not-connected panel and the prompt text is hidden.
     */
    public void showElectronic() {
        mLlNotConnected.setVisibility(View.VISIBLE);
        mLlCode.setVisibility(View.VISIBLE);
        mTvConnectionSuccess.setVisibility(View.GONE);
        mLlPicturesAndDescriptions.setVisibility(View.GONE);
    }

    /**
     * Result layout: the not-connected panel is hidden and the picture and description sit above
     * the code field.
     */
    public void showScanPage() {
        mTvConnectionSuccess.setVisibility(View.GONE);
        mLlNotConnected.setVisibility(View.GONE);
        mLlPicturesAndDescriptions.setVisibility(View.VISIBLE);
        mLlCode.setVisibility(View.VISIBLE);
    }

    /**
     * 电子秤断开连接弹框
     */
    public void showDialogElectronicScale() {
        // Marks the scale button as unconnected before asking the user to reconnect.
        mBtElectronicScaleConnected.setText(R.string.electronic_call_unconnected);
        mBtElectronicScaleConnected.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.dialog_1_title), getString(R.string.electronic_scale_has_been_disconnected),
                true, new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String input) {
                        // The confirm button opens the same scanner as the scale button, with
                        // request code 11.
                        Intent it = new Intent(mActivity, CaptureActivity.class);
                        it.putExtra("where", "EnterWorkCodeFragment");
                        startActivityForResult(it, 11);
                        dialog.dismiss();
                    }
                }, getString(R.string.task_to_to_the_connection), getString(R.string.dialog_2_confirm));
    }

    /**
     * 蓝牙环断开的Dialog
     */
    public void showDialogRing() {

        // The confirm button opens BluetoothConnectFragment to reconnect the ring.
        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.dialog_1_title), getString(R.string.ring_has_been_disconnected),
                true, new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String input) {
                        pushFragment(new BluetoothConnectFragment(), true);
                        dialog.dismiss();
                    }
                }, getString(R.string.task_to_to_the_connection), getString(R.string.dialog_2_confirm));
    }

    /**
     * 提示手机关闭蓝牙的弹框
     */
    public void showDisconnectBluetoothDialog() {

        // Builds a one-button prompt from the common library's custom dialog layout.
        View view = View.inflate(mActivity, com.synelio.common.R.layout.view_custom_2_dialog, null);
        TextView contentText = (TextView) view.findViewById(com.synelio.common.R.id.tv_show_content);
        TextView titleText = (TextView) view.findViewById(com.synelio.common.R.id.tv_title);
        Button confirmButton = (Button) view.findViewById(com.synelio.common.R.id.btn_confirm);
        titleText.setText(getString(R.string.dialog_1_title));
        contentText.setText(getString(R.string.please_open_cell_phone_bluetooth));
        confirmButton.setText(getString(R.string.dialog_2_confirm));
        // Each call creates a new dialog and overwrites mDialog, so only the last one can be
        // dismissed by a later "on" event.
        mDialog = new AlertDialog.Builder(mActivity).setView(view).create();
        mDialog.setCanceledOnTouchOutside(false);
        // The dialog has just been created, so this check always passes.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        // 对话框宽度设为屏幕宽度的5/6，背景透明
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // The width is set after show(), when the window exists, e.g. 1080 px × 5 / 6 = 900 px.
        params.width = mActivity.getResources().getDisplayMetrics().widthPixels * 5 / 6;
        mDialog.getWindow().setAttributes(params);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The only way to close it is this button or a Bluetooth "on" event, because touches
        // outside are ignored.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery, so no handler touches the views of a destroyed fragment.
        EventBus.getDefault().unregister(this);
        // Removes pending fallbacks so neither timer pops or pushes fragments after destruction.
        if (handler != null) {
            handler.removeMessages(MESSAGE_CONNECT);
        }

        if (mDelayedHandler != null) {
            mDelayedHandler.removeMessages(MESSAGE_DELAYED);
        }
    }
}
