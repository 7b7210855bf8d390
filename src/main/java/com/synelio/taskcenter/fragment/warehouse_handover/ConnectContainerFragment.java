/*
 * Runs the container-linking step of a warehouse handover and drives it with three requests that
 * share one listener, told apart by request number. requestDatas posts a detail load (0) whose
 * result becomes mScanTempAreaBean. Each container code, confirmed with the Done key or delivered
 * as a Bluetooth scan event, is posted as a scan (1), and each success raises the count shown on
 * screen. The finish button asks for confirmation and then posts an update with step "D" (2); if
 * that succeeds, HandOverResultFragment is pushed. The listener's onFinish clears the progress UI,
 * and the EventBus subscription lasts from onCreate to onDestroy.
 */
package com.synelio.taskcenter.fragment.warehouse_handover;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.EnterWareHandOver.ScanTempAreaBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 连接载具
 */

public class ConnectContainerFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, KeyBoardDisableEditText.onMyFocusChangeListener {

    /**
     * Root view inflated in onCreateView; initView looks every widget up inside it, so initView
     * must run only after inflation.
     */
    private View mView;
    private RelativeLayout mRlElse;
    private StateLayout mStateLayout;
    private StateButton mBtConnected;
    private TextView mTvContainerNum;
    private StateButton mBtDetail;
    private TextView mTvContainerCode;
    private StateButton mBtFinish;
    private KeyBoardDisableEditText mCetContainerCode;
    private TextInputLayout mTilContainCode;
    /**
     * Both bundles are created in requestDatas, so the click handler and response branches that
     * fill them depend on requestDatas having run first.
     */
    private Bundle mBundleToFinish;
    private Bundle mBundleToDetail;
    private String mBusinessUkid;
    /**
     * Body of the detail load, kept as a field so the retry set up in onFailed resends the same
     * parameters.
     */
    private Map<String, Object> mMap;
    /**
     * Stays null until request 0 succeeds; the scan request checks for this, and the finish
     * confirmation reads its operation id.
     */
    private ScanTempAreaBean mScanTempAreaBean;
    /**
     * Defaults to an empty string, so operationUkid is sent only when a non-empty argument was
     * given; the same value is later passed to the result fragment.
     */
    private String mOperationUkid = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_connect_container, container, false);
        // initView ends by showing the progress view, which stays until the first request's
        // onFinish.
        initView();
        return mView;
    }

    @Override
    public void requestDatas() {
        // The bundles are made even without arguments, but without arguments no request is posted,
        // so the layout keeps its progress view.
        mBundleToFinish = new Bundle();
        mBundleToDetail = new Bundle();
        if (null != getArguments()) {
            // The device name replaces the button text only when the argument is non-empty;
            // otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(getArguments().getString("bluetooth"))) {
                mBtConnected.setText(getArguments().getString("bluetooth"));
            }
            mBusinessUkid = getArguments().getString("businessUkid");
            if (!TextUtils.isEmpty(getArguments().getString("operationUkid"))) {
                mOperationUkid = getArguments().getString("operationUkid");
            }
            mMap = new HashMap<>();
            mMap.put("businessUkid", mBusinessUkid);
            // The key is left out entirely rather than sent with an empty value.
            if (!TextUtils.isEmpty(mOperationUkid)) {
                mMap.put("operationUkid", mOperationUkid);
            }
            getConnConData();
        }
    }

    private void getConnConData() {
        // Request number 0 routes the reply to the basic-info branches of the listener; the error
        // view's retry calls this again.
        NoHttpUtils.httpPost("router/api?method=storageRelation.getStorageRegistDetail&version=1.0.0", mMap, mOnResponseListener, 0);
    }

    /**
     * Requires mScanTempAreaBean from request 0, because its storage id is sent with the code, so
     * nothing is sent until that load has succeeded.
     */
    private void getScanDate() {
        if (null == mScanTempAreaBean) {
            return;
        }
        Map<String, Object> mapContainer = new HashMap<>();
        mapContainer.put("businessUkid", mBusinessUkid);
        // The code is read from the input field when this runs, so callers put the text in the
        // field before calling.
        mapContainer.put("code", mCetContainerCode.getText().toString());
        mapContainer.put("storageUkid", mScanTempAreaBean.getStorageUkid());
        mapContainer.put("type", "CONTAINER");
        // Dismissed by the listener's onFinish, after either success or failure.
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=storageRelation.scanCode&version=1.0.0", mapContainer, mOnResponseListener, 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_else) {//收起键盘
            hideSoftKeyBoard(mCetContainerCode);
        } else if (id == R.id.bt_detail) {//详情
            // The storage id is added only when known, but because the bundle is reused across
            // clicks, an id put on an earlier click remains.
            if (null != mScanTempAreaBean && !TextUtils.isEmpty(mScanTempAreaBean.getStorageUkid())) {
                mBundleToDetail.putString("warehouse_regist_details_storaget_ukid", mScanTempAreaBean.getStorageUkid());
            }
            mBundleToDetail.putString("type", "carrier_code_details");
            WorkAreaDetailsPagerFragment workAreaDetailsPagerFragment = new WorkAreaDetailsPagerFragment();
            workAreaDetailsPagerFragment.setArguments(mBundleToDetail);
            pushFragment(workAreaDetailsPagerFragment);
        } else if (id == R.id.bt_finish) {
            // The container count currently shown is formatted into the confirmation message.
            DialogTools.getInstance().showCustomDialogPrompt(mActivity, mActivity.getResources().getString(R.string.dialog_1_title),
                    String.format(mActivity.getResources().getString(R.string.task_enter_work_code_connected), mTvContainerNum.getText().toString()), false,
                    new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog content, View v, String imputString) {
                            content.dismiss();
                            Map<String, Object> mapStep = new HashMap<>();
                            // The operation id comes from the loaded bean here; step "D" is sent
                            // with it as request 2.
                            mapStep.put("operationUkid", mScanTempAreaBean.getOperationUkid());
                            mapStep.put("step", "D");
                            showProgressDialog();
                            NoHttpUtils.httpPost("router/api?method=storageRelation.updateOrFinish&version=1.0.0",
                                    mapStep, mOnResponseListener, 2);
                        }
                    }, mActivity.getResources().getString(R.string.task_enter_work_code_sure_finish), mActivity.getResources().getString(R.string.task_enter_work_code_think_again));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Only Done is handled, yet returning true consumes every editor action. The typed
            // code is copied to the label even when empty, which clears the label without sending
            // a request.
            case EditorInfo.IME_ACTION_DONE://链接回车键
                mCetContainerCode.clearFocus();
                mTvContainerCode.setText(mCetContainerCode.getText().toString());
                if (!TextUtils.isEmpty(mCetContainerCode.getText().toString())) {
                    getScanDate();
                }
                // Runs whether or not a request was sent, so the keyboard always closes on Done.
                hideSoftKeyBoard(v);
                break;
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus resets the input layout from the wrong state set by a rejected scan back
        // to the normal hint; losing focus changes nothing.
        if (hasFocus) {
            mTilContainCode.setStateNormal(mActivity.getResources().getString(R.string.task_enter_work_code_scan_contain_code));
        }
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Set only when the first load fails; onFinish reads and clears it so the error view just
        // shown is not replaced by content.
        private boolean mLoadError;

        @Override
        public void onSucceed(CommonClass baseJavaBean, int what) {
            switch (what) {
                case 0: //获取基本信息
                    try {
                        // A code of "0" means success; any other code shows the server message.
                        if ("0".equals(baseJavaBean.getCode())) {
                            mScanTempAreaBean = JSON.parseObject(baseJavaBean.getData().toString(), ScanTempAreaBean.class);
                            // A count of zero leaves the number, its color and the finish button
                            // as laid out; for example, a count of 3 shows "3" in the highlight
                            // color and enables finish.
                            if (0 != mScanTempAreaBean.getContainerCount()) {
                                mTvContainerNum.setText("" + mScanTempAreaBean.getContainerCount());
                                mTvContainerNum.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
                                mBtFinish.setEnabled(true);
                            }
                        } else {
                            //请求失败
                            toast(baseJavaBean.getMsg());
                        }
                    } catch (Exception e) {
                        // Parsing errors or missing data are only logged, so the screen keeps
                        // whatever it showed before.
                        LogUtils.showLog(e.toString());
                    }
                    break;
                case 1: //获取扫描信息
                    try {
                        if ("0".equals(baseJavaBean.getCode())) {
                            // Clearing the field readies it for the next scan; the count is raised
                            // locally instead of reloaded, for example from 3 to 4.
                            mCetContainerCode.setText("");
                            mScanTempAreaBean.setContainerCount(mScanTempAreaBean.getContainerCount() + 1);
                            mTvContainerNum.setText("" + mScanTempAreaBean.getContainerCount());
                            mTvContainerNum.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
                            mBtFinish.setEnabled(true);
                        } else {
                            // A rejected code gets a warning dialog and the input layout marked
                            // wrong with the same message, while the code stays in the field.
                            DialogTools.getInstance().showCustomWarning(mActivity,
                                    mActivity.getResources().getString(R.string.dialog_1_title),
                                    baseJavaBean.getMsg(),
                                    mActivity.getResources().getString(R.string.warehouse_reg_confirm_text),
                                    false, new DialogTools.ConfirmListener() {
                                        @Override
                                        public void setConfirmListener(Dialog content, View v, String imputString) {
                                            content.dismiss();
                                        }
                                    });
                            mTilContainCode.setStateWrong(baseJavaBean.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                case 2:
                    try {
                        if ("0".equals(baseJavaBean.getCode())) {
                            // The result fragment gets the business id and the operation id taken
                            // from the arguments.
                            mBundleToFinish.putString("businessUkid", mBusinessUkid);
                            mBundleToFinish.putString("operationUkid", mOperationUkid);
                            HandOverResultFragment handOverResultFragment = new HandOverResultFragment();
                            handOverResultFragment.setArguments(mBundleToFinish);
                            pushFragment(handOverResultFragment);
                        } else {
                            toast(baseJavaBean.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String error, int what) {
            switch (what) {
                case 0: //获取基本信息
                    // Only a failed first load shows the error view; tapping it switches to the
                    // progress view and reloads, and that reload's onFinish shows content unless
                    // it fails again.
                    mLoadError = true;
                    mStateLayout.showSystemView(true);
                    mStateLayout.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mStateLayout.showProgressView(true);
                            getConnConData();
                        }
                    });
                    break;
                case 1://获取扫描信息
                    // Request 2 has no failure branch here; its only effect is the progress dialog
                    // being cleared in onFinish.
                    toast(error);
                    break;
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs after every request, success or failure, so any progress dialog is always
            // cleared here. The first-load progress view gives way to content unless an error view
            // was just shown.
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            mLoadError = false;
            dismissProgressDialog();
        }
    };

    private void initView() {
        mRlElse = (RelativeLayout) findView(mView, R.id.rl_else);
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mBtConnected = (StateButton) findView(mView, R.id.bt_connected);
        mTvContainerNum = (TextView) findView(mView, R.id.tv_container_num);
        mBtDetail = (StateButton) findView(mView, R.id.bt_detail);
        mTvContainerCode = (TextView) findView(mView, R.id.tv_container_code);
        mBtFinish = (StateButton) findView(mView, R.id.bt_finish);
        mTilContainCode = (TextInputLayout) findView(mView, R.id.til_contain_code);
        mCetContainerCode = (KeyBoardDisableEditText) findView(mView, R.id.cet_work_code);
        mRlElse.setOnClickListener(this);
        mBtConnected.setOnClickListener(this);
        mBtDetail.setOnClickListener(this);
        mBtFinish.setOnClickListener(this);
        mCetContainerCode.setOnMyFocusChangeListener(this);
        mCetContainerCode.setOnEditorActionListener(this);
        // With soft input disabled, focusing the field raises no keyboard; the keyboard click
        // enables it only long enough to show the keyboard, then disables it again, so later focus
        // still raises none.
        mCetContainerCode.disableShowSoftInput();
        mCetContainerCode.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                mCetContainerCode.openShowSoftInput();
                showSoftKeyBoard(mCetContainerCode);
                mCetContainerCode.disableShowSoftInput();
            }
        });
        mStateLayout.showProgressView(true);
    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top of the stack.
        if (peekFragment() instanceof ConnectContainerFragment) {
            mActivity.setTitle(R.string.task_enter_work_code_connect_container);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, so events still arrive while other
        // fragments are pushed on top; the peekFragment checks in the handlers ignore them then.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ConnectSuccessEvent event) {// 获取蓝牙连接信息
        // The connected device's name is shown only while this fragment is on top.
        if (peekFragment() instanceof ConnectContainerFragment) {
            mBtConnected.setText(event.getDeviceName());
        }
    }

    public void onEventMainThread(BluetoothScanResultEvent event) {// 蓝牙扫描返回信息
        if (peekFragment() instanceof ConnectContainerFragment) {
            // The scanned text replaces the field and is sent at once; unlike the Done path, it is
            // not copied to the code label.
            mTilContainCode.setStateNormal(mActivity.getResources().getString(R.string.task_enter_work_code_scan_contain_code));
            mCetContainerCode.setText(event.getMsg());
            getScanDate();
        }
    }
}
