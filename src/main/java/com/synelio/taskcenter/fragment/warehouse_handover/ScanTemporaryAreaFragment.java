/*
 * Lets the user scan temporary-area codes for one handover business record. requestDatas reads
 * businessUkid, an optional operationUkid and a Bluetooth device label from the arguments.
 * getTempAreaData then posts the detail request with code 0, and its reply fills mScanTempAreaBean
 * and the car, quantity and area-count views. A code typed with IME done, or received in a
 * BluetoothScanResultEvent, is sent by getScanDate with code 1. Each accepted code raises the
 * local area count and enables the next button. Both requests share one listener that switches on
 * the request code, and mLoadError links onFailed to onFinish. The buttons push the Bluetooth,
 * detail or ConnectContainerFragment screens.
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
import com.synelio.taskcenter.fragment.bluetooth.BluetoothFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ScanTemporaryAreaFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, KeyBoardDisableEditText.onMyFocusChangeListener {
    private View mView;
    private RelativeLayout mRlElse;
    private StateButton mBtConnected;
    private TextView mTvCarCode;
    private TextView mTvGoodNum;
    private StateButton mBtWerehouseDetail;
    private TextView mTvTempNum;
    private StateButton mBtDetail;
    private TextView mTvTempCode;
    private StateButton mBtNext;
    private KeyBoardDisableEditText mCetTempCode;
    private TextInputLayout mTilTempCode;
    private StateLayout mStateLayout;
    private Bundle mBundleToContain;
    private Bundle mBundleToWareRegi;
    private Bundle mBundleToDetail;
    private String mBusinessUkid;
    /**
     * Defaults to "" so the bundle passed on by bt_next holds an empty string, not null, when no
     * operationUkid argument came.
     */
    private String mOperationUkid = "";
    private Map<String, Object> mMap;
    private ScanTempAreaBean mScanTempAreaBean;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_scan_temp_area, container, false);
        initView();
        return mView;
    }

    @Override
    public void requestDatas() {
        // The three outgoing bundles are made here, before the arguments check, so onClick always
        // has them.
        mBundleToContain = new Bundle();
        mBundleToWareRegi = new Bundle();
        mBundleToDetail = new Bundle();
        if (getArguments() != null) {
            // A non-empty "bluetooth" argument replaces the button text. bt_next passes that text
            // on under the same key, which carries the device label from screen to screen.
            if (!TextUtils.isEmpty(getArguments().getString("bluetooth"))) {
                mBtConnected.setText(getArguments().getString("bluetooth"));
            }

            mBusinessUkid = getArguments().getString("businessUkid");
            if (!TextUtils.isEmpty(getArguments().getString("operationUkid"))) {
                mOperationUkid = getArguments().getString("operationUkid");
            }
            mMap = new HashMap<>();
            mMap.put("businessUkid", mBusinessUkid);
            if (!TextUtils.isEmpty(mOperationUkid)) {
                mMap.put("operationUkid", mOperationUkid);
            }
            getTempAreaData();
        }
    }

    /**
     * Shows no progress itself: initView shows the progress view for the first load, and the retry
     * listener shows it before each later call.
     */
    public void getTempAreaData() {
        NoHttpUtils.httpPost("router/api?method=storageRelation.getStorageRegistDetail&version=1.0.0", mMap, mOnResponseListener, 0);
    }

    /**
     * Reads storageUkid from mScanTempAreaBean, so it sends nothing before a successful load
     * (request code 0). storageUkid is sent only when non-empty, and "type" is always "MAP_AREA".
     */
    private void getScanDate() {
        if (mScanTempAreaBean == null) {
            return;
        }
        Map<String, Object> mapArea = new HashMap<>();
        mapArea.put("businessUkid", mBusinessUkid);
        // Sends the field text as it is at call time. The Bluetooth handler sets it just before
        // calling.
        mapArea.put("code", mCetTempCode.getText().toString());
        if (!TextUtils.isEmpty(mScanTempAreaBean.getStorageUkid())) {
            mapArea.put("storageUkid", mScanTempAreaBean.getStorageUkid());
        }
        mapArea.put("type", "MAP_AREA");
        // Dismissed in onFinish, which runs for this request code too.
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=storageRelation.scanCode&version=1.0.0", mapArea, mOnResponseListener, 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_else) {
            hideSoftKeyBoard(mCetTempCode);
        } else if (id == R.id.bt_connected) {
            pushFragment(new BluetoothFragment());
        } else if (id == R.id.bt_warehouse_detail) {
            // Passes whatever mScanTempAreaBean holds, which is null until the first load
            // succeeds.
            mBundleToWareRegi.putSerializable("warehouse_regist_form_details_KEY", mScanTempAreaBean);
            WarehouseRegistFormDetailsFragment warehouseRegistFormDetailsFragment = new WarehouseRegistFormDetailsFragment();
            warehouseRegistFormDetailsFragment.setArguments(mBundleToWareRegi);
            pushFragment(warehouseRegistFormDetailsFragment);
        } else if (id == R.id.bt_detail) {
            // The storage id is added only when it is known. "type" is set on every tap.
            if (mScanTempAreaBean != null && !TextUtils.isEmpty(mScanTempAreaBean.getStorageUkid())) {
                mBundleToDetail.putString("warehouse_regist_details_storaget_ukid", mScanTempAreaBean.getStorageUkid());
            }
            mBundleToDetail.putString("type", "region_code_details");
            WorkAreaDetailsPagerFragment workAreaDetailsPagerFragment = new WorkAreaDetailsPagerFragment();
            workAreaDetailsPagerFragment.setArguments(mBundleToDetail);
            pushFragment(workAreaDetailsPagerFragment);
        } else if (id == R.id.bt_next) {
            mBundleToContain.putString("businessUkid", mBusinessUkid);
            mBundleToContain.putString("operationUkid", mOperationUkid);
            // Passes the button's current text: the label received as an argument, or the device
            // name from the latest ConnectSuccessEvent.
            mBundleToContain.putString("bluetooth", mBtConnected.getText().toString());
            ConnectContainerFragment connectContainerFragment = new ConnectContainerFragment();
            connectContainerFragment.setArguments(mBundleToContain);
            pushFragment(connectContainerFragment);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE does anything, yet true is returned for every action, so all editor
        // actions are consumed here.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                mCetTempCode.clearFocus();
                // The code view shows the text even when it is empty, but the scan request is sent
                // only for non-empty text.
                mTvTempCode.setText(mCetTempCode.getText().toString());
                if (!TextUtils.isEmpty(mCetTempCode.getText().toString())) {
                    getScanDate();
                }
                hideSoftKeyBoard(v);
                break;
        }
        return true;
    }

    private void initView() {
        mRlElse = (RelativeLayout) findView(mView, R.id.rl_else);
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mBtConnected = (StateButton) findView(mView, R.id.bt_connected);
        mTvCarCode = (TextView) findView(mView, R.id.tv_car_code);
        mTvGoodNum = (TextView) findView(mView, R.id.tv_good_num);
        mBtWerehouseDetail = (StateButton) findView(mView, R.id.bt_warehouse_detail);
        mTvTempNum = (TextView) findView(mView, R.id.tv_temp_num);
        mBtDetail = (StateButton) findView(mView, R.id.bt_detail);
        mTvTempCode = (TextView) findView(mView, R.id.tv_temp_code);
        mBtNext = (StateButton) findView(mView, R.id.bt_next);
        mTilTempCode = (TextInputLayout) findView(mView, R.id.til_temp_code);
        mCetTempCode = (KeyBoardDisableEditText) findView(mView, R.id.cet_work_code);

        mRlElse.setOnClickListener(this);
        mBtConnected.setOnClickListener(this);
        mBtWerehouseDetail.setOnClickListener(this);
        mBtDetail.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mCetTempCode.setOnMyFocusChangeListener(this);
        mCetTempCode.setOnEditorActionListener(this);
        mCetTempCode.disableShowSoftInput();
        // Turns soft input on, shows the keyboard, then turns soft input off again, leaving the
        // field in the disabled state set above.
        mCetTempCode.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                mCetTempCode.openShowSoftInput();
                showSoftKeyBoard(mCetTempCode);
                mCetTempCode.disableShowSoftInput();
            }
        });
        // The layout stays on the progress view until onFinish of the first load switches it.
        mStateLayout.showProgressView(true);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ScanTemporaryAreaFragment) {
            mActivity.setTitle(R.string.task_enter_work_code_scan_temp);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, not just while it is visible. That is why
        // both event handlers check peekFragment before acting.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ConnectSuccessEvent msg) {
        // Only the top fragment takes the device name, so a covered instance keeps its label.
        if (peekFragment() instanceof ScanTemporaryAreaFragment) {
            mBtConnected.setText(msg.getDeviceName());
        }
    }

    public void onEventMainThread(BluetoothScanResultEvent msg) {
        if (peekFragment() instanceof ScanTemporaryAreaFragment) {
            // Clears any wrong state left by a failed scan, then fills the field. getScanDate
            // reads the field text, so it must be called after setText.
            mTilTempCode.setStateNormal(mActivity.getResources().getString(R.string.task_enter_work_code_scan_temp_code));
            mCetTempCode.setText(msg.getMsg());
            // Unlike the editor path, this does not check for empty text. getScanDate still
            // returns early while no bean has loaded.
            getScanDate();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus resets the wrong state set after a rejected scan.
        if (hasFocus) {
            mTilTempCode.setStateNormal(mActivity.getResources().getString(R.string.task_enter_work_code_scan_temp_code));
        }
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        private boolean mLoadError;

        @Override
        public void onSucceed(CommonClass response, int what) {
            switch (what) {
                case 0:
                    try {
                        if ("0".equals(response.getCode())) {
                            mScanTempAreaBean = JSON.parseObject(response.getData().toString(), ScanTempAreaBean.class);
                            mTvCarCode.setText(mScanTempAreaBean.getCarNo());
                            mTvGoodNum.setText(mScanTempAreaBean.getQty() + (mScanTempAreaBean.getUnitName() == null ? "" : mScanTempAreaBean.getUnitName()));
                            // An area count of 0 leaves the count text, its colour and the next
                            // button as the layout defines them. A count of 3 shows "3" in the
                            // highlight colour and enables next.
                            if (mScanTempAreaBean.getAreaCount() != 0) {
                                mTvTempNum.setText(mScanTempAreaBean.getAreaCount() + "");
                                mTvTempNum.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
                                mBtNext.setEnabled(true);
                            }
                        } else {
                            // For the initial load, a non-"0" code only shows the server message
                            // in a toast.
                            toast(response.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                case 1:
                    try {
                        if ("0".equals(response.getCode())) {
                            // Clears the field so the next scan starts empty.
                            mCetTempCode.setText("");
                            // The count is raised locally rather than reloaded. A load of 3
                            // followed by two accepted scans shows 5.
                            mScanTempAreaBean.setAreaCount(mScanTempAreaBean.getAreaCount() + 1);
                            mTvTempNum.setText(mScanTempAreaBean.getAreaCount() + "");
                            mTvTempNum.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
                            mBtNext.setEnabled(true);
                        } else {
                            // The dialog's confirm button only dismisses it. The field keeps the
                            // rejected code, and the input layout shows the server message as its
                            // error.
                            DialogTools.getInstance().showCustomWarning(mActivity, mActivity.getResources().getString(R.string.dialog_1_title), response.getMsg(), mActivity.getResources().getString(R.string.warehouse_reg_confirm_text), false, new DialogTools.ConfirmListener() {
                                @Override
                                public void setConfirmListener(Dialog dialog, View view, String option) {
                                    dialog.dismiss();
                                }
                            });
                            mTilTempCode.setStateWrong(response.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String error, int what) {
            // A failed load shows the retryable error view. A failed scan only toasts, and
            // mLoadError stays false, so onFinish keeps the content view.
            switch (what) {
                case 0:
                    mLoadError = true;
                    mStateLayout.showSystemView(true);
                    mStateLayout.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Needed because getTempAreaData does not show the progress view
                            // itself.
                            mStateLayout.showProgressView(true);
                            getTempAreaData();
                        }
                    });
                    break;
                case 1:
                    toast(error);
                    break;
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs for both request codes, so it dismisses the dialog whichever one was shown. It
            // restores the content view unless an error view was just shown.
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            mLoadError = false;
            dismissProgressDialog();
        }
    };
}
