/*
 * Shows the screen where storage codes are bound to one location code: it reads the location,
 * owner, stock and card ids plus a StorageCodeAndLocationUkidBean from its arguments, shows the
 * bound count, and posts each typed or Bluetooth-scanned storage code to the server. Input reaches
 * bindingStorageCode through the keyboard action listener or through a BluetoothScanResultEvent.
 * The shared onResponseListener then updates the count and buttons, or on a conflict offers
 * updateStorageCode to overwrite the binding. EventBus events for ring connect, disconnect and
 * count refresh keep the ring button and count current, and on first display a three-step guide
 * runs, driven by a timer, clicks on the static viewDialog and calculatePopWindowPos's dismiss
 * listener.
 */
package com.synelio.resource_center.fragment.binding_location_code;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.keyboard_edittext.KeyboardEditText;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ScreenUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.binding_location_code.StorageCodeAndLocationUkidBean;
import com.synelio.resource_center.eventbus_event.BLCRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于绑定货位码
 */

public class BLCBindingLocationCodeFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private TextView mBindingLocationNumberTv;
    private TextView mLocationCodeTv;
    private TextView mStorageLocationCodeTv;
    private Button mDetailsBtn;
    private TextView mRingTitleTv;
    private Button mRingBtn;
    private Button mSureBtn;
    private TextInputLayout mInputTil;
    private KeyboardEditText mInputKtv;
    /**
     * Number of storage codes bound to this location: it starts from the bean's
     * getStorageCodeCount, gains one per successful bind or update, and is replaced outright by a
     * BLCRefreshEvent; zero disables the confirm and details buttons.
     */
    private int mBindinglocationNumber;
    /**
     * Static so that the static calculatePopWindowPos can advance the guide through its dismiss
     * listener. It holds the most recently inflated guide layout until this fragment is destroyed.
     */
    public static View viewDialog;
    /**
     * Current guide step, 1 to 3; each click on viewDialog acts on the step and then advances it,
     * and step 3 closes the guide.
     */
    private int guideStep = 1;
    /**
     * Read from the argument key "ownerUkid" but passed to the next screens under
     * "businessUnitUkid".
     */
    private String ownerUkid;
    private StorageCodeAndLocationUkidBean storageCodeAndLocationUkidBean;
    private String locationCode;
    /**
     * May be null; onClick only puts it into the finish bundle when it is set.
     */
    private String cardUkid;
    private String stockId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_blc_binding_warehouse_code, container, false);
        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered in onCreate and unregistered in onDestroy, so every onEventMainThread method
        // below can fire for the whole life of the fragment, including while another fragment is
        // on top.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both the pending timer task and the popup dismiss listener check viewDialog for null, so
        // clearing it here stops them from clicking a guide left over from a destroyed fragment.
        viewDialog = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the bound-codes list with the bean, owner, stock id and location code; the button
        // is disabled while the count is zero.
        if (id == R.id.details_btn) {//查看
            BLCBindedLocationCodeFragment blcBindedLocationCodeFragment = new BLCBindedLocationCodeFragment();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("storageCodeAndLocationUkidBean", storageCodeAndLocationUkidBean);
            mBundle.putString("businessUnitUkid", ownerUkid);
            mBundle.putString("stockId", stockId);
            mBundle.putString("locationCode", locationCode);
            blcBindedLocationCodeFragment.setArguments(mBundle);
            pushFragment(blcBindedLocationCodeFragment);
        } else if (id == R.id.ring_btn) {//绑定蓝牙
            // isNotFastClick drops rapid repeat taps so the Bluetooth page is not pushed twice.
            if (Common.getInstance().isNotFastClick()) {
                String url = "";
                // A connected ring leads to the connected-device page, otherwise to the connect
                // page; either is pushed by route path with no arguments.
                if (Common.getInstance().getBluetoothState()) {
                    url = "/taskCenter/BluetoothConnectedFragment";

                } else {
                    url = "/taskCenter/BluetoothConnectFragment";

                }
                pushFragment(url, null);
            }
        } else if (id == R.id.sure_btn) {//确定
            // Confirm moves on to the finish screen; it is disabled while no storage code is
            // bound.
            BLCBindingFinishFragment blcBindingFinishFragment = new BLCBindingFinishFragment();
            Bundle mFinishBundle = new Bundle();
            mFinishBundle.putString("businessUnitUkid", ownerUkid);
            if (cardUkid != null) {
                mFinishBundle.putString("cardUkid", cardUkid);
            }
            mFinishBundle.putString("stockId", stockId);
            blcBindingFinishFragment.setArguments(mFinishBundle);
            pushFragment(blcBindingFinishFragment);
        }
    }


    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack, so a fragment pushed
        // above keeps its own title.
        if (peekFragment() instanceof BLCBindingLocationCodeFragment) {
            mActivity.setTitle(getString(R.string.resource_blc_binding_location_code));
        }

    }
    @Override
    public void requestDatas() {
        // initView must run first because initEvent and initData both use the views it looks up.
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        initBlueToothName();
        // The arguments must hold this bean, because its count is read a few lines below with no
        // null check.
        storageCodeAndLocationUkidBean = (StorageCodeAndLocationUkidBean) getArguments().getSerializable("storageCodeAndLocationUkidBean");
        locationCode = getArguments().getString("locationCode");
        ownerUkid = getArguments().getString("ownerUkid");
        stockId = getArguments().getString("stockId");
        cardUkid = getArguments().getString("cardUkid");
        mBindinglocationNumber = storageCodeAndLocationUkidBean.getStorageCodeCount();
        mBindingLocationNumberTv.setText(mBindinglocationNumber + "");
        // Zero bound codes greys out and disables confirm and details; any other count enables
        // both.
        if (mBindinglocationNumber == 0) {
            mSureBtn.setEnabled(false);
            mSureBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
            mDetailsBtn.setEnabled(false);
            mDetailsBtn.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        } else {
            mSureBtn.setEnabled(true);
            mSureBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_normal_shape));
            mDetailsBtn.setEnabled(true);
            mDetailsBtn.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
        }

        mLocationCodeTv.setText(locationCode);
        mInputKtv.setmActivity(mActivity);
        // The guide appears only while isBlcShowed reads false; finishing step 3 stores true, so
        // it is shown once.
        boolean isBlcShowed = sp.getBooleanValue("isBlcShowed", false);
        if (!isBlcShowed) {
            showDialog();
        }

    }

    private void initEvent() {
        mDetailsBtn.setOnClickListener(this);
        mRingBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);

        mInputKtv.setOnKeyBoardxBackListener(new KeyboardEditText.OnKeyBoardBackListener() {
            @Override
            public void onClickKeyBoardIv(boolean isShow) {
            }

            @Override
            public void onKeyBoardListener(int action) {
                // Send, next and done all hide the keyboard and then bind the typed code; any
                // other action is ignored.
                switch (action) {
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        // 隐藏键盘
                        InputMethodManager inputMethodManager = (InputMethodManager) mActivity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hiding is attempted only when the input method manager reports it is
                        // active.
                        if (inputMethodManager.isActive()) {
                            inputMethodManager.hideSoftInputFromWindow(mInputKtv.getApplicationWindowToken(), 0);
                        }
                        //绑定
                        bindingStorageCode();
                        break;
                }
            }
        });
    }

    private void initView() {
        mBindingLocationNumberTv = (TextView) mView.findViewById(R.id.binding_location_number_tv);
        mLocationCodeTv = (TextView) mView.findViewById(R.id.location_code_tv);
        mStorageLocationCodeTv = (TextView) mView.findViewById(R.id.storage_location_code_tv);
        mDetailsBtn = (Button) mView.findViewById(R.id.details_btn);
        mRingTitleTv = (TextView) mView.findViewById(R.id.ring_title_tv);
        mRingBtn = (Button) mView.findViewById(R.id.ring_btn);
        mSureBtn = (Button) mView.findViewById(R.id.sure_btn);
        mInputTil = (TextInputLayout) mView.findViewById(R.id.input_til);
        mInputKtv = (KeyboardEditText) mView.findViewById(R.id.input_ktv);
    }

    /**
     * 绑定
     */
    private void bindingStorageCode() {
        // Request id 0 routes the reply to case 0 of onResponseListener.
        Map params = new HashMap<>();
        params.put("locationCode", locationCode);
        params.put("locationUkid", storageCodeAndLocationUkidBean.getPositionUkid());
        params.put("ownerUkid", ownerUkid);
        params.put("stockId", stockId);
        // The raw field text is sent; an empty field is posted as an empty string with no local
        // check.
        params.put("storageCode", mInputKtv.getText().toString());
        params.put("userId", sp.getValue("sp_user_id"));
        NoHttpUtils.httpPost("router/api?method=BindStorageCode.bindingStorageCode&version=1.0.0&t=134333333&w_appid=YOUR_APP_ID",
                params, onResponseListener, 0);
    }


    /**
     * 用于更新货位码
     */
    private void updateStorageCode() {
        // The progress dialog opened here is closed by onFinish of the shared listener.
        showProgressDialog();
        Map params = new HashMap<>();
        params.put("locationCode", locationCode);
        params.put("locationUkid", storageCodeAndLocationUkidBean.getPositionUkid());
        params.put("ownerUkid", ownerUkid);
        params.put("stockId", stockId);
        params.put("storageCode", mInputKtv.getText().toString());
        params.put("userId", sp.getValue("sp_user_id"));
        // Request id 1 routes the reply to case 1 of onResponseListener; the parameters match
        // bindingStorageCode.
        NoHttpUtils.httpPost("router/api?method=BindStorageCode.updateStorageCode&version=1.0.0&t=134333333&w_appid=YOUR_APP_ID",
                params, onResponseListener, 1);
    }

    /**
     * One listener serves both requests and tells them apart by the what id: 0 for bind, 1 for
     * overwrite update.
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass response, int what) {
            switch (what) {
                case 0:
                    // On code "0" the count rises by one, for example 2 to 3, the trimmed code is
                    // shown as the last bound one, the buttons are re-enabled and the input is
                    // cleared and reset to its normal state.
                    if (TextUtils.equals("0", response.getCode())) {
                        mSureBtn.setEnabled(true);
                        mSureBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                        mBindinglocationNumber = mBindinglocationNumber + 1;
                        mBindingLocationNumberTv.setText(mBindinglocationNumber + "");
                        mStorageLocationCodeTv.setText(mInputKtv.getText().toString().trim());
                        if (mBindinglocationNumber == 0) {
                            mSureBtn.setEnabled(false);
                            mSureBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                            mDetailsBtn.setEnabled(false);
                            mDetailsBtn.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                        } else {
                            mSureBtn.setEnabled(true);
                            mSureBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                            mDetailsBtn.setEnabled(true);
                            mDetailsBtn.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                        }
                        mInputKtv.setText("");
                        mInputTil.setStateNormal();
                    } else if (TextUtils.equals("5020314", response.getCode())) {
                        // This code only shows the server message as a toast at the top of the
                        // screen.
                        ToastUtils.showToastAtTop(response.getMsg());
                    } else if (TextUtils.equals("5020315", response.getCode())) {
                        // The conflict dialog needs data with an oldLocationCode; when data is
                        // null or the text "null", nothing is shown.
                        if (response.getData() != null && !response.getData().equals("null")) {
                            JSONObject mJSONObject = JSON.parseObject(response.getData().toString());
                            // The message names the old location and this location; confirming
                            // dismisses the dialog and calls updateStorageCode, while the cancel
                            // button has no listener.
                            DialogTools.getInstance().showTCDialog(mActivity,
                                    getString(R.string.dialog_1_title),
                                    String.format(getString(R.string.resource_blc_binding_location_code_error_msg),
                                            mJSONObject.getString("oldLocationCode"), locationCode),
                                    getString(R.string.resource_bind_new_set),
                                    getString(R.string.resource_no),
                                    new DialogTools.ConfirmListener() {
                                        @Override
                                        public void setConfirmListener(Dialog dialog, View v, String value) {
                                            dialog.dismiss();
                                            //已绑定的情况下，点击覆盖更新货位码
                                            updateStorageCode();

                                        }
                                    }, null);
                        }
                    } else if (TextUtils.equals("5020316", response.getCode())) {
                        // This code shows the server message in a warning dialog with a single
                        // acknowledge button.
                        DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.dialog_1_title),
                                response.getMsg(), getString(R.string.i_know), true, null);
                    } else {
                        // Any other code puts the server message on the input layout as its error
                        // state.
                        mInputTil.setStateWrong(response.getMsg());
                    }
                    break;
                case 1:
                    // A successful overwrite counts as one more bound code: the count rises by
                    // one, details is enabled and the input is cleared.
                    if (TextUtils.equals("0", response.getCode())) {
                        mSureBtn.setEnabled(true);
                        mSureBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                        mBindinglocationNumber = mBindinglocationNumber + 1;
                        mBindingLocationNumberTv.setText(mBindinglocationNumber + "");
                        mStorageLocationCodeTv.setText(mInputKtv.getText().toString().trim());
                        mDetailsBtn.setEnabled(true);
                        mDetailsBtn.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                        mInputKtv.setText("");
                    } else {
                        // Any failed overwrite shows the server message in a warning dialog.
                        DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.dialog_1_title),
                                response.getMsg(), getString(R.string.i_know), true, null);
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onFailed(String error, int what) {

        }

        @Override
        public void onFinish(int what) {
            // Runs for both request ids and closes any progress dialog still open.
            dismissProgressDialog();
        }
    };

    /**
     * 蓝牙扫描结果
     */
    public void onEventMainThread(BluetoothScanResultEvent response) {
        // A scan is used only when this fragment is on top and the message is not empty; the text
        // goes into the input and is bound at once, the same path as the keyboard action.
        if (peekFragment() instanceof BLCBindingLocationCodeFragment && response != null && !StringUtils.isNullString(response.getMsg())) {
            mInputKtv.setText(response.getMsg());
            bindingStorageCode();
        }
    }

    public void onEventMainThread(ConnectSuccessEvent event) {
        // Shows the connected ring's name in the primary color and stores it under
        // "blueToothName".
        mRingBtn.setText(event.getDeviceName());
        mRingBtn.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
        mRingTitleTv.setText(getString(R.string.resource_blc_click_button_change_ring));
        String deviceName = event.getDeviceName();
        sp.putValue("blueToothName", deviceName);
    }

    public void onEventMainThread(DisConnectedEvent event) {
        // Removes the stored ring name and resets the ring button to its unbound text in grey.
        sp.deleteValue(mActivity, "blueToothName");
        mRingBtn.setText(getString(R.string.resource_blc_click_button_ring_unbinded));
        mRingBtn.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        mRingTitleTv.setText(getString(R.string.resource_blc_click_button_link_ring));
    }

    /**
     * 初始化蓝牙名称显示
     */
    private void initBlueToothName() {
        // The start state comes from Common's Bluetooth state and name, not from the stored
        // "blueToothName".
        if (Common.getInstance().getBluetoothState()) {
            mRingBtn.setText(Common.getInstance().getBluetoothName());
            mRingBtn.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            mRingTitleTv.setText(getString(R.string.resource_blc_click_button_change_ring));
        } else {
            mRingBtn.setText(getString(R.string.resource_blc_click_button_ring_unbinded));
            mRingBtn.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            mRingTitleTv.setText(getString(R.string.resource_blc_click_button_link_ring));
        }
    }

    /**
     * 刷新已绑定数量
     */
    public void onEventMainThread(BLCRefreshEvent response) {
        // The event count replaces the local count rather than adding to it, then the same zero or
        // non-zero button states are applied.
        mBindinglocationNumber = response.getCount();
        mBindingLocationNumberTv.setText(mBindinglocationNumber + "");
        if (mBindinglocationNumber == 0) {
            mSureBtn.setEnabled(false);
            mSureBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
            mDetailsBtn.setEnabled(false);
            mDetailsBtn.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        } else {
            mSureBtn.setEnabled(true);
            mSureBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_normal_shape));
            mDetailsBtn.setEnabled(true);
            mDetailsBtn.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
        }
    }

    /**
     * 展示引导弹窗
     */
    private void showDialog() {
        // A transparent dialog hosts the guide layout over the screen.
        final Dialog dialog = new Dialog(mActivity, R.style.resource_transparent);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.blc_dialog);
        dialog.show();

        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // Kept in the static field so calculatePopWindowPos, which has no fragment reference, can
        // click the guide forward.
        viewDialog = mInflater.inflate(R.layout.dialog_blc_boot, null);
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        // The layout is sized to the full display width and height so the guide covers the whole
        // screen.
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(viewDialog, layout);

        // Step 1 shows a bubble over the input anchor, step 2 a bubble over the confirm anchor,
        // and step 3 closes the guide and stores the shown flag.
        viewDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (guideStep) {
                    case 1:
                        guideStep++;
                        // The anchor is looked up inside the guide layout, not among the
                        // fragment's views, so dialog_blc_boot must contain views with these ids.
                        calculatePopWindowPos(mActivity, viewDialog.findViewById(R.id.input_ktv),
                                getString(R.string.resource_blc_storage_location_msg1), true);
                        break;
                    case 2:
                        guideStep++;
                        calculatePopWindowPos(mActivity, viewDialog.findViewById(R.id.sure_btn),
                                getString(R.string.resource_blc_storage_location_msg2), true);
                        break;
                    case 3:
                        // Closing here ends the guide; the flag written next keeps it from opening
                        // again.
                        dialog.dismiss();
                        sp.putBooleanValue("isBlcShowed", true);
                        break;
                    default:
                        break;
                }
            }
        });

        // 600 ms after the dialog shows, the first click is simulated to start step 1, once its
        // layout is in place.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task lets the timer thread end after its single run.
                timer.cancel();
                // The task runs on the timer thread, so the click is posted to the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (viewDialog != null) {
                            viewDialog.callOnClick();
                        }
                    }
                });
            }
        }, 600);
    }

    /**
     * 计算弹窗位置
     *
     * @param context
     * @param anchorView
     * @param content
     * @param isNeedShowUp 是否需要向上弹出
     */
    public static void calculatePopWindowPos(Context context, final View anchorView, String content, boolean isNeedShowUp) {
        final View contentView;
        // An upward bubble inflates the bottom-pointer layout; otherwise the top-pointer layout is
        // used. Both guide calls pass true.
        if (isNeedShowUp) {
            contentView = View.inflate(context, com.synelio.common.R.layout.view_bubble_pop_bottom, null);
        } else {
            contentView = View.inflate(context, com.synelio.common.R.layout.view_bubble_pop_top_blc, null);
        }
        TextView tvContent = (TextView) contentView.findViewById(com.synelio.common.R.id.tv_content);
        tvContent.setText(content);

        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        // The anchor height is only needed when the bubble is shown below the anchor.
        final int anchorHeight = anchorView.getHeight();

        // 获取屏幕的高宽
        ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        // 计算contentView的高宽
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();


        // 判断需要向上弹出还是向下弹出显示
        if (isNeedShowUp) {
            // With screen width 1080 and bubble size 400 by 150 over an anchor at y 900, this
            // gives x 680, y 750; shown below an anchor 120 high, y would be 1020.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        int xOff = 20;// 可以自己调整偏移
        // The bubble is then moved 20 px left of the right edge, so x 680 becomes 660.
        windowPos[0] -= xOff;


        // Wraps the bubble to its content and hides it on a touch outside, which fires the dismiss
        // listener.
        final EasyPopupWindow popWindow =
                new EasyPopupWindow.Builder(context)
                        .setView(contentView)
                        .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setOutsideTouchHide(true)
                        .create();

        // Each closing bubble clicks the guide again, which is what advances the guide from step 1
        // to 2 and from 2 to 3.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (viewDialog != null) {
                    viewDialog.callOnClick();
                }
            }
        });
        popWindow.setAnimationStyle(com.synelio.common.R.style.popwin_anim_by_businessunit);
        // With START and TOP gravity the computed pair is used as absolute screen coordinates from
        // the top-left corner.
        popWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
    }
}
