/*
 * Lets a user type or scan a work code, asks the server what kind of work unit that code belongs
 * to, and opens the matching next screen. `requestDatas` runs an authority check when no card id
 * came in, and its reply chooses between the content view and an error view. A DONE key press or a
 * Bluetooth scan result calls `getScanDate`. One shared response listener then sorts each reply by
 * its request tag: 0 for the work-code lookup, 1 for the authority check. EventBus events keep the
 * Bluetooth panels and `deviceName` current. The weighing path asks for camera permission, opens
 * the capture screen, and pushes the weighing screen once a `ScanResultWorkCodeEvent` arrives.
 */
package com.synelio.taskcenter.fragment.warehouse_handover;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.CaptureActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.eventbus_event.DisConnectedOrderEvent;
import com.synelio.common.eventbus_event.ScanResultWorkCodeEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.EnterWareHandOver.EnterWorkCodeBean;
import com.synelio.taskcenter.fragment.bluetooth.BluetoothConnectFragment;
import com.synelio.taskcenter.fragment.handweighing.HandWeighingUnconnectedFragment;
import com.synelio.taskcenter.fragment.warehouse_reg.WhouseRegFirstFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this router path so it can be looked up by path. The fragment is its own
 * listener for clicks, editor actions, focus changes and permission results.
 */
@Route(path = "/taskCenter/EnterWorkCodeFragment")
public class EnterWorkCodeFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, KeyBoardDisableEditText.onMyFocusChangeListener, PermissionUtils.PermissionCallbacks {
    private View mView;
    private StateLayout mStateLayout;
    private RelativeLayout mRlElse;
    private LinearLayout mLlWrong;
    private TextView mTvWrong;
    private ImageView mIvNormal;
    private RelativeLayout mRlNotConnected;
    private StateButton mBtNotConnected;
    private RelativeLayout mRlConnected;
    private StateButton mBtConnected;
    private TextInputLayout mTilWorkCode;
    private KeyBoardDisableEditText mCetWorkCode;
    /**
     * Read from `Common` in `initView`, replaced on `ConnectSuccessEvent` and set to "" on
     * `DisConnectedEvent`. It is handed on to the storage-handover and weighing screens.
     */
    private String deviceName;
    /**
     * task接收到的参数
     */
    private String mBelongBusiness;
    /**
     * Starts as "" so that `requestDatas` runs the authority check. Only a non-empty card id from
     * the task bundle skips it.
     */
    private String mCardUkid = "";
    /**
     * used for request permission
     * 请求无权限时传的参数
     */
    private Map<String, String> mMapPermission;
    /**
     * to next Fragment
     * 传递到下一页面的参数
     */
    private Bundle mBundleToNext;
    /**
     * bean class for parse json
     * 返回结果
     */
    private EnterWorkCodeBean mEnterWorkCodeBean;
    /**
     * target task Fragment to start
     * 确定目标Fragment
     */
    private ScanTemporaryAreaFragment mScanTemporaryAreaFragment;
    private WhouseRegFirstFragment mWhouseRegFirstFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container. `initView` must run after
        // this line because it looks up every widget inside `mView`.
        mView = inflater.inflate(R.layout.fragment_enter_work_code, container, false);
        initView();
        return mView;
    }

    @Override
    public void requestDatas() {
        // A new bundle is made on each call. The work-code reply writes into it, so `requestDatas`
        // has to run before any lookup reply arrives, or those put calls would hit a null bundle.
        mBundleToNext = new Bundle();
        // The permission check runs only when no card id is set. The check's reply replaces the
        // progress view that `initView` shows for function-desk entries.
        if (TextUtils.isEmpty(mCardUkid)) {//无权限的时候触发
            mMapPermission = new HashMap<>();
            getIsHasPermission();
        }
    }

    /**
     * 做判断，是否有权限
     */
    private void getIsHasPermission() {
        // These keys are overwritten on each retry, so the same map can be sent again safely.
        // Request tag 1 routes the reply to the authority branch of the listener.
        mMapPermission.put("cardType", "C");
        mMapPermission.put("operationType", "START_TO_WORK");
        mMapPermission.put("businessId", mBelongBusiness);
        NoHttpUtils.httpPost("router/api?method=auth.checkAuthority&version=1.0.0", mMapPermission, mOnResponseListener, 1);
    }

    /**
     * 获取Task信息
     */
    private void getScanDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", mBelongBusiness);
        // The raw field text is sent as the work code. An empty field is filtered out in
        // `onEditorAction`, but it is not filtered here for Bluetooth scans.
        map.put("jobPointUkid", mCetWorkCode.getText().toString());
        // The dialog is closed in the listener's `onFinish`, which runs for both requests.
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=cfDataRelationService.matchCardUnitWithAuth&version=1.0.0", map, mOnResponseListener, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the area outside the field only hides the soft keyboard.
        if (id == R.id.rl_else) {
            hideSoftKeyBoard(mCetWorkCode);
        } else if (id == R.id.bt_not_connected) {
            // Both Bluetooth buttons open the same connect screen and reset the error banner to
            // the normal icon.
            pushFragment(new BluetoothConnectFragment(), true);
            mLlWrong.setVisibility(View.GONE);
            mIvNormal.setVisibility(View.VISIBLE);
        } else if (id == R.id.bt_connected) {
            pushFragment(new BluetoothConnectFragment(), true);
            mLlWrong.setVisibility(View.GONE);
            mIvNormal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 蓝牙断开
     *
     * @param disConnectedEvent
     */
    public void onEventMainThread(DisConnectedEvent disConnectedEvent) {
        // `INVISIBLE` rather than `GONE` keeps the space of the hidden panel. Clearing
        // `deviceName` means later screens receive "" as the device name.
        mRlNotConnected.setVisibility(View.VISIBLE);
        mRlConnected.setVisibility(View.INVISIBLE);
        deviceName = "";
    }

    /**
     * 蓝牙连接成功
     *
     * @param connectSuccessEvent
     */
    public void onEventMainThread(ConnectSuccessEvent connectSuccessEvent) {
        mRlNotConnected.setVisibility(View.INVISIBLE);
        mRlConnected.setVisibility(View.VISIBLE);
        deviceName = connectSuccessEvent.getDeviceName();
        mBtConnected.setText(deviceName);
    }

    /**
     * 蓝牙扫描工作码结果
     *
     * @param mBluetoothScanResultEvent
     */
    public void onEventMainThread(BluetoothScanResultEvent mBluetoothScanResultEvent) {
        // Registration lasts from `onCreate` to `onDestroy`, so this event also arrives while
        // another fragment covers this one. Scans are acted on only when this fragment is on top.
        if (peekFragment() instanceof EnterWorkCodeFragment) {
            // The error state is cleared first, then the scanned code fills the field and is
            // looked up straight away, with no DONE press needed.
            mTilWorkCode.setStateNormal(mActivity.getResources().getString(R.string.task_enter_work_code_scan_work_code));
            mCetWorkCode.setText(mBluetoothScanResultEvent.getMsg());
            getScanDate();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE: {
                // With an empty field no request is sent, but the keyboard is still hidden. The
                // method returns true for every action, so all editor actions are consumed.
                mCetWorkCode.clearFocus();
                if(!TextUtils.isEmpty(mCetWorkCode.getText().toString())){
                    getScanDate();
                }
                hideSoftKeyBoard(v);
            }
            break;
            default:
                break;
        }
        return true;
    }

    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mRlElse = (RelativeLayout) findView(mView, R.id.rl_else);
        mLlWrong = (LinearLayout) findView(mView, R.id.ll_wrong);
        mTvWrong = (TextView) findView(mView, R.id.tv_wrong);
        mIvNormal = (ImageView) findView(mView, R.id.iv_normal);
        mRlNotConnected = (RelativeLayout) findView(mView, R.id.rl_not_connected);
        mBtNotConnected = (StateButton) findView(mView, R.id.bt_not_connected);
        mRlConnected = (RelativeLayout) findView(mView, R.id.rl_connected);
        mBtConnected = (StateButton) findView(mView, R.id.bt_connected);
        mTilWorkCode = (TextInputLayout) findView(mView, R.id.til_work_code);
        mCetWorkCode = (KeyBoardDisableEditText) findView(mView, R.id.cet_work_code);

        mRlElse.setOnClickListener(this);
        mBtNotConnected.setOnClickListener(this);
        mBtConnected.setOnClickListener(this);
        mCetWorkCode.setOnMyFocusChangeListener(this);
        mCetWorkCode.setOnEditorActionListener(this);

        // The soft keyboard stays off by default. The keyboard-icon click turns it on just long
        // enough to show it, then turns it off again, so a later focus does not pop it open.
        mCetWorkCode.disableShowSoftInput();
        mCetWorkCode.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                mCetWorkCode.openShowSoftInput();
                showSoftKeyBoard(mCetWorkCode);
                mCetWorkCode.disableShowSoftInput();
            }
        });

        // A stored Bluetooth name counts as an existing connection. A null or empty name leaves
        // the not-connected panel visible.
        deviceName = Common.getInstance().getBluetoothName();
        if (!TextUtils.isEmpty(deviceName)) {
            mRlNotConnected.setVisibility(View.INVISIBLE);
            mRlConnected.setVisibility(View.VISIBLE);
            mBtConnected.setText(deviceName);
        }

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Task details supply the business id and the card id. An empty card id leaves
            // `mCardUkid` at "", so the permission check still runs.
            if (bundle.getSerializable("key_card_desk_task_details") != null) {//UKID
                CardDeskTaskResponseBean.TaskBean bean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
                mBelongBusiness = bean.getBelongBusiness();
                if (!TextUtils.isEmpty(bean.getCardUkid()))
                    mCardUkid = bean.getCardUkid();
            }
            // This block is read second, so when both entries are present its business id wins.
            // The progress view stays up until the authority reply arrives.
            if (bundle.getSerializable("key_card_desk_function_details") != null) {//功能权限
                CardDeskFunctionResponseBean.TaskBean bean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
                mBelongBusiness = bean.getBusinessId();
                //此为无权限界面（这里这样操作是拿第一个字段用来判断是否有无权限的）
                mStateLayout.showProgressView(true);
            }
        }

    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is the top of the stack.
        if (peekFragment() instanceof EnterWorkCodeFragment) {
            mActivity.setTitle(R.string.task_enter_work_code);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in `onCreateView` keeps the `onEventMainThread` handlers
        // active across the whole fragment lifetime. That is why they check `peekFragment` first.
        EventBus.getDefault().register(this);
    }

    /**
     * Destroy事件，包含返回键，以及手机直接退出的事件
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A `DisConnectedOrderEvent` carrying "0102" is posted before unregistering, on every
        // destroy, both on back navigation and on exit.
        EventBus.getDefault().post(new DisConnectedOrderEvent("0102"));
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focusing the field clears any error shown from the last lookup. Losing focus changes
        // nothing.
        if (hasFocus) {
            mTilWorkCode.setStateNormal(mActivity.getResources().getString(R.string.task_enter_work_code_scan_work_code));
            mLlWrong.setVisibility(View.GONE);
            mIvNormal.setVisibility(View.VISIBLE);
        }
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // The request tag decides the branch: 0 is the work-code lookup from `getScanDate`,
            // and 1 is the authority check from `getIsHasPermission`.
            switch (what) {
                //工作码
                case 0:
                    try {
                        // Success needs code "0" and non-null data. For example, code "0" with
                        // null data falls into the error branch. The error text is shown only when
                        // the message is non-empty.
                        if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                            mLlWrong.setVisibility(View.GONE);
                            mIvNormal.setVisibility(View.VISIBLE);
                            // The data is turned into text and parsed with fastjson. A parse or
                            // cast failure is caught below and only logged, leaving the error
                            // banner hidden.
                            mEnterWorkCodeBean = JSON.parseObject(commonClass.getData().toString(), EnterWorkCodeBean.class);
                            if (mEnterWorkCodeBean.getCARD_UNIT() != null) {
                                EnterWorkCodeBean.CARDUNITBean bean = mEnterWorkCodeBean.getCARD_UNIT();
                                if (!TextUtils.isEmpty(bean.getActionUnitType())) {
                                    // The action unit type picks the next screen. A missing
                                    // `CARD_UNIT`, an empty type or any other type value does
                                    // nothing beyond hiding the error.
                                    if ("STORAGE_HANDOVER".equals(bean.getActionUnitType())) {//库位交接
                                        mScanTemporaryAreaFragment = new ScanTemporaryAreaFragment();
                                        mBundleToNext.putString("businessUkid", mBelongBusiness);
                                        // `mCardUkid` may still be "" here when the screen was
                                        // opened from the function desk.
                                        mBundleToNext.putString("operationUkid", mCardUkid);
                                        // deviceName holds the device name only while a connection
                                        // exists, and is empty otherwise.
                                        mBundleToNext.putString("bluetooth", TextUtils.isEmpty(deviceName) ? "" : deviceName);
                                        mScanTemporaryAreaFragment.setArguments(mBundleToNext);
                                        mCetWorkCode.setText("");
                                        //先将上个fragment出栈
                                        popFragment();
                                        pushFragment(mScanTemporaryAreaFragment);
                                    } else if ("STORAGE_REGIST".equals(bean.getActionUnitType())) {//入库登记
                                        mWhouseRegFirstFragment = new WhouseRegFirstFragment();
                                        mBundleToNext.putString("businessUkid", mBelongBusiness);
                                        // The work code must be read before the next line clears
                                        // the field. Swapping the two lines would pass "".
                                        mBundleToNext.putString("jobPointUkid", mCetWorkCode.getText().toString());
                                        mWhouseRegFirstFragment.setArguments(mBundleToNext);
                                        mCetWorkCode.setText("");
                                        pushFragment(mWhouseRegFirstFragment);
                                    } else if ("PACKAGE_WEIGHT".equals(bean.getActionUnitType())) {//散托独立称重
                                        // The weighing path asks for the camera first. The same
                                        // request code is checked in `onPermissionsGranted`, which
                                        // then opens the capture screen.
                                        PermissionUtils.requestPermissions(EnterWorkCodeFragment.this, new String[]{Manifest.permission.CAMERA}, 18346);
                                    }
                                }
                            }
                        } else {
                            mIvNormal.setVisibility(View.GONE);
                            mLlWrong.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(commonClass.getMsg())) {
                                mTilWorkCode.setStateWrong(commonClass.getMsg());
                                mTvWrong.setText(commonClass.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                //是否有权限
                case 1:
                    try {
                        // Codes "0" and "97" both show the content. Any other code shows the
                        // system error view with a retry.
                        if ("0".equals(commonClass.getCode()) || "97".equals(commonClass.getCode())) {
                            //展示页面内容
                            mStateLayout.showContentView();
                        } else {
                            //根据错误码判断（若是异常，则展示异常页面）
                            mStateLayout.showSystemView(true);
                            // A retry shows the progress view and sends the same authority request
                            // again with the same map.
                            mStateLayout.setSystemListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(true);
                                    getIsHasPermission();
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Every failure shows a toast. Only a failed authority check (tag 1) switches to the
            // network error view with a retry. A failed lookup leaves the screen unchanged.
            toast(result);
            if (what == 1) {
                mStateLayout.showNetworkView(true);
                mStateLayout.setNetworkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStateLayout.showProgressView(true);
                        getIsHasPermission();
                    }
                });
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs after success or failure of either request, so a progress dialog opened in
            // `getScanDate` is always closed.
            dismissProgressDialog();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // `PermissionUtils` sorts the result and calls back `onPermissionsGranted` or
        // `onPermissionsDenied` on this fragment.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The result must match the camera request and grant exactly one permission, since only
        // the camera was asked for. The capture screen gets a "where" extra naming this fragment.
        if (requestCode == 18346 && perms.size() == 1) {
            Intent it = new Intent(mActivity, CaptureActivity.class);
            it.putExtra("where", "EnterWorkCodeFragment");
            startActivityForResult(it, 11);
        }
    }

    /**
     * A denial has no handling, so the weighing path simply stops.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
    /**
     * 扫描工作码结果，进入称重页面
     *
     * @param workCodeEvent
     */
    public void onEventMainThread(ScanResultWorkCodeEvent workCodeEvent) {
        // Acts only while this fragment is on top. The weighing screen receives `deviceName`, the
        // scanned code and the business id as `ownerUkid`, and is pushed over this screen.
        if (peekFragment() instanceof EnterWorkCodeFragment) {
            HandWeighingUnconnectedFragment unconnectedFragment;
            unconnectedFragment = new HandWeighingUnconnectedFragment();
            Bundle b = new Bundle();
            b.putString("BlueRing", deviceName);
            b.putString("code", workCodeEvent.getMsg());
            b.putString("ownerUkid", mBelongBusiness); //货主的UKID
            unconnectedFragment.setArguments(b);
            pushFragment(unconnectedFragment);
        }
    }
}
