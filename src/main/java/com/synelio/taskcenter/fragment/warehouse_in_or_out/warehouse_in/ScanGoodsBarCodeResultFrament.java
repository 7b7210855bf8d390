/*
 * Result screen shown after a barcode lookup: it shows a success or no-result image chosen by the
 * boolean state argument and lets the user scan again from the same screen. A new barcode can come
 * from the Done action, a Bluetooth scan event, or the virtual keyboard popup callback. Each of
 * these builds the same getItemDetail request, using the owner, area and business ids taken from
 * the arguments. onSuccess pushes a goods-detail screen or another result screen with that same
 * bundle. The waiting-list icon reflects the shared warehouse-in list in TaskCenterCommon and is
 * refreshed by RefreshEvent; a back press discards that list, asking for confirmation first when
 * it holds entries.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_in;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.keyboard.VirtualKeyboardView;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.record_warehouse_in_out.GoodsDetailBean;
import com.synelio.taskcenter.common.TaskCenterCommon;
import com.synelio.taskcenter.eventbus_event.RefreshEvent;
import com.synelio.taskcenter.fragment.bluetooth.BluetoothConnectFragment;
import com.synelio.taskcenter.fragment.bluetooth.BluetoothConnectedFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:扫描条形码返回结果
 */

public class ScanGoodsBarCodeResultFrament extends MyBaseFragment implements View.OnClickListener, EasyPopupWindow.ChildClickListener {
    private ImageView mImageviewState;
    private TextView mStateTips;
    /**
     * Icon leading to the waiting warehouse-in list; showData switches its image and its click
     * handling.
     */
    private ImageView mWarehouseInList;
    private TextInputLayout mTilWarehouseIn;
    private AppCompatButton btnConnectBluetooth;
    private KeyBoardDisableEditText mKeyBoardEidtText;
    private ElasticScrollView mElasticScrollView;
    private String businessId;
    private String ownerUkid;
    private String areaUkid;
    /**
     * The arguments bundle, read in initView. The same Bundle object, with keys added, is passed
     * to setArguments of every screen this one pushes.
     */
    private Bundle bundle;
    /**
     * Flipped on each keyboard-icon click so that clicks alternate between showing and hiding the
     * soft keyboard; it does not track the keyboard's real visibility.
     */
    boolean isShowKeyBoard;
    /**
     * Popup that the virtual keyboard confirm callback in getChildView dismisses.
     */
    private EasyPopupWindow mEasyPopupWindow;
    /**
     * Decides whether the Bluetooth button opens the connected-device screen (true) or the connect
     * screen (false).
     */
    private boolean isBlueConnectState = false;

    @Override
    protected int getContentId() {
        return R.layout.fragment_scan_barcode_result;
    }

    /**
     * 显示当前Fragment的标题
     */
    @Override
    public void setTitle() {
        // Sets the title only when this type is on top of the fragment stack.
        if (peekFragment() instanceof ScanGoodsBarCodeResultFrament) {
            mActivity.setTitle(getString(R.string.task_center_record_warehouse_in));
        }
    }

    @Override
    protected void initView(View v) {
        EventBus.getDefault().register(this);
        mImageviewState = (ImageView) v.findViewById(R.id.iv_state);
        mWarehouseInList = (ImageView) v.findViewById(R.id.iv_warehouse_in_list);
        mStateTips = (TextView) v.findViewById(R.id.tv_state_tips);
        mTilWarehouseIn = (TextInputLayout) v.findViewById(R.id.til_warehouse_in);
        mKeyBoardEidtText = (KeyBoardDisableEditText) v.findViewById(R.id.kbde_warehouse_in);
        mElasticScrollView = (ElasticScrollView) v.findViewById(R.id.elastic_scroll);
        btnConnectBluetooth = (AppCompatButton) v.findViewById(R.id.btn_connect_bluetooth);
        mKeyBoardEidtText.setHint(R.string.scan_goods_barcode);
        // Stops the field from raising the soft keyboard by itself; the keyboard click handler
        // opens it on demand.
        mKeyBoardEidtText.disableShowSoftInput();
        mKeyBoardEidtText.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                if (!isShowKeyBoard) {
                    showSoftKeyBoard(mKeyBoardEidtText);
                } else {
                    hideSoftKeyBoard(mKeyBoardEidtText);
                }
                isShowKeyBoard = !isShowKeyBoard;
            }
        });
        // Seeds the button from the current connection state, since events posted before
        // registration are not delivered.
        if (Common.getInstance().getBluetoothState()) {
            isBlueConnectState = true;
            btnConnectBluetooth.setText(R.string.task_center_change_ring);
        } else {
            isBlueConnectState = false;
            btnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
        }
        mKeyBoardEidtText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                }
            }
        });
        btnConnectBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that isNotFastClick rejects pushes no Bluetooth screen.
                if (Common.getInstance().isNotFastClick()) {
                    if (isBlueConnectState) {
                        pushFragment(new BluetoothConnectedFragment());
                    } else {
                        pushFragment(new BluetoothConnectFragment(), true);
                    }
                }
            }
        });
        mKeyBoardEidtText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isEnterPress = false;
                // Only Done with non-blank text sends a request. Blank text returns false so the
                // action is not consumed; every other path returns true.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(mKeyBoardEidtText.getText().toString().trim())) {
                        return isEnterPress;
                    }
                    mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                    // Request id 0 routes the reply to case 0 of onSuccess; the business id read
                    // under businessId is sent as businessUkid.
                    Map<String, String> map = new HashMap<>();
                    map.put("barCode", mKeyBoardEidtText.getText().toString().trim());
                    map.put("ownerUkid", ownerUkid);
                    map.put("areaUkid", areaUkid);
                    map.put("businessUkid", businessId);
                    httpPost("router/api?method=swStorageRecordService.getItemDetail&version=1.0.0", map, 0, true, "");
                }
                return true;
            }
        });
        // Arguments are read here in initView. getBoolean defaults to false, so a bundle without
        // state shows the error image and no-result text; with no bundle, neither image nor text
        // is set and the ids stay null.
        bundle = getArguments();
        if (bundle != null) {
            boolean state = bundle.getBoolean("state");
            businessId = bundle.getString("businessId");
            ownerUkid = bundle.getString("ownerUkid");
            areaUkid = bundle.getString("areaUkid");
            if (state) {
                mImageviewState.setImageResource(R.drawable.scan_result_right);
                mStateTips.setText(getString(R.string.task_center_add_success));
            } else {
                mImageviewState.setImageResource(R.drawable.scan_result_error);
                mStateTips.setText(getString(R.string.task_center_no_result));
            }
        }
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {
                // Each upward pull flips the Bluetooth button between visible and gone.
                btnConnectBluetooth.setVisibility(btnConnectBluetooth.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
            }

            @Override
            public void onDownPull() {

            }
        });
        // Sets the list icon once at creation; RefreshEvent calls showData again later.
        showData();
    }

    /**
     * With an empty shared list, the icon gets the disabled image and loses its click listener, so
     * it cannot open the list; otherwise this fragment's onClick handles taps on it.
     */
    private void showData() {
        if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()) {
            mWarehouseInList.setImageResource(R.drawable.waiting_warehouse_in_disable);
            mWarehouseInList.setOnClickListener(null);
        } else {
            mWarehouseInList.setImageResource(R.drawable.waiting_warehouse_in);
            mWarehouseInList.setOnClickListener(this);
        }
    }

    /**
     * Taking Object means every EventBus event arrives here on the main thread; branches select
     * their event type with instanceof.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof BluetoothScanResultEvent) {
            // Requires this exact instance on top, because result screens stack and are all of
            // this class; only the topmost one sends the request.
            if (peekFragment() == this) {
                Map<String, String> map = new HashMap<>();
                mKeyBoardEidtText.setText(((BluetoothScanResultEvent) event).getMsg());
                mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                map.put("barCode", ((BluetoothScanResultEvent) event).getMsg());
                map.put("ownerUkid", ownerUkid);
                map.put("areaUkid", areaUkid);
                map.put("businessUkid", businessId);
                httpPost("router/api?method=swStorageRecordService.getItemDetail&version=1.0.0", map, 0, true, "");
            }
        } else if (event instanceof ConnectSuccessEvent) {
            String deviceName = ((ConnectSuccessEvent) event).getDeviceName();
            // An empty device name leaves the flag and label as they are.
            if (!TextUtils.isEmpty(deviceName)) {
                isBlueConnectState = true;
                btnConnectBluetooth.setText(R.string.task_center_change_ring);
            }
        } else if (event instanceof DisConnectedEvent) {
            // The flag and label change on every disconnect; the toast is shown only while this
            // type is on top.
            isBlueConnectState = false;
            btnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
            if (peekFragment() instanceof ScanGoodsBarCodeResultFrament) {
                ToastUtils.showToast(Common.getInstance().getBluetoothName() + getString(R.string.task_center_bluetooth_disconnect));
            }
        } else if (event instanceof BackListenerEvent) {
            // Handled only by the topmost instance, and only for back events tagged with this
            // class name.
            if (peekFragment() == this && "ScanGoodsBarCodeResultFrament".equals(((BackListenerEvent) event).getMsg())) {
                // With nothing waiting, the back stack is cleared at once, without a dialog.
                if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()) {
                    TaskCenterCommon.getInstance().getWarehouseInList().clear();
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                } else {
                    // With entries waiting, a dialog asks before leaving. Null is passed for one
                    // button's listener; the listener passed last dismisses the dialog, discards
                    // the waiting list and clears the back stack.
                    DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.task_center_dialog_title), getString(R.string.task_center_dialog_tips),
                            getString(R.string.task_center_dont_back), getString(R.string.task_center_back), null, new DialogTools.DismissListener() {
                                @Override
                                public void setDismissListener(Dialog dialog, View view) {
                                    dialog.dismiss();
                                    TaskCenterCommon.getInstance().getWarehouseInList().clear();
                                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                                }
                            });
                }
            }
        } else if (event instanceof RefreshEvent) {
            // Re-evaluates the list icon after the shared warehouse-in list may have changed.
            showData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(CommonClass data, int requestId) {
        switch (requestId) {
            case 0:
                // Same reply handling as the entry screen, but nothing is popped first, so each
                // new detail or result screen stacks on top of this one.
                if (TextUtils.equals("0", data.getCode())) {
                    GoodsDetailBean goodsDetailBean = JSON.parseObject(data.getData().toString(), GoodsDetailBean.class);
                    if (goodsDetailBean != null) {
                        // Written into the shared arguments bundle, so the key stays there for
                        // later screens that receive the same bundle.
                        bundle.putSerializable("goodsDetailBean", goodsDetailBean);
                        GoodsDetailFragment goodsDetailFragment = new GoodsDetailFragment();
                        goodsDetailFragment.setArguments(bundle);
                        pushFragment(goodsDetailFragment);
                    }
                } else if (TextUtils.equals("5010759", data.getCode())) {
                    ScanGoodsBarCodeResultFrament scanGoodsBarCodeResultFrament = new ScanGoodsBarCodeResultFrament();
                    // Overwrites state in the shared bundle, so the pushed screen reads false and
                    // shows the no-result view.
                    bundle.putBoolean("state", false);
                    scanGoodsBarCodeResultFrament.setArguments(bundle);
                    pushFragment(scanGoodsBarCodeResultFrament);
                } else {
                    toast(data.getMsg());
                }
                break;
        }
    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onClick(View v) {
        // Only the list icon is given this listener, in showData; it opens the list screen with
        // the same arguments bundle.
        int id = v.getId();
        if (id == R.id.iv_warehouse_in_list) {
            WarehouseInListFragment warehouseInListFragment = new WarehouseInListFragment();
            warehouseInListFragment.setArguments(bundle);
            pushFragment(warehouseInListFragment);
        }
    }

    /**
     * EasyPopupWindow callback for its content view: it finds the virtual keyboard, turns on its
     * content bar and installs the confirm listener.
     */
    @Override
    public void getChildView(int layoutId, View view) {
        VirtualKeyboardView virtualKeyboardView = (VirtualKeyboardView) view.findViewById(R.id.number);
        virtualKeyboardView.isShowContentBar(true);
        virtualKeyboardView.setOnInputDataConfirmListener(new VirtualKeyboardView.OnInputDataConfirmListener() {
            @Override
            public void InputDataConfirm(String inputData) {
                // When StringUtils.isNullString reports the input as empty, the popup just closes.
                // Otherwise the text is placed in the field, the same getItemDetail request as for
                // a scan is sent, and then the popup closes.
                if (StringUtils.isNullString(inputData)) {
                    mEasyPopupWindow.dismiss();
                } else {
                    mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                    mKeyBoardEidtText.setText(inputData);
                    Map<String, String> map = new HashMap<>();
                    map.put("barCode", inputData);
                    map.put("ownerUkid", ownerUkid);
                    map.put("areaUkid", areaUkid);
                    map.put("businessUkid", businessId);
                    httpPost("router/api?method=swStorageRecordService.getItemDetail&version=1.0.0", map, 0, true, "");
                    mEasyPopupWindow.dismiss();
                }
            }
        });
    }
}
