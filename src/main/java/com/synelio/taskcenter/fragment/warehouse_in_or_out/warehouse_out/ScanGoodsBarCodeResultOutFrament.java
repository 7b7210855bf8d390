/*
 * Screen shown after a warehouse-out goods barcode scan: it shows whether the last scan matched,
 * takes the next barcode from typed input or from Bluetooth ring scan events, and asks the server
 * for that item's details. A successful lookup replaces this screen with the goods detail screen.
 * An unknown barcode stacks a new copy of this screen flagged as failed. The arguments bundle is
 * kept and passed on, with additions, to every screen opened from here. The pending list in
 * TaskCenterCommon decides whether the list icon is active and whether backing out needs
 * confirmation. EventBus registration in initView is undone in onDestroy.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_out;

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
 * Several copies of this class can sit on the back stack at once, so most event handling first
 * checks that this instance is the top fragment.
 */
public class ScanGoodsBarCodeResultOutFrament extends MyBaseFragment implements View.OnClickListener {
    private Bundle bundle;
    private AppCompatButton mBtnConnectBluetooth;
    private KeyBoardDisableEditText mKeyBoardEidtText;
    private ImageView mImageviewState;
    private ImageView mWarehouseInList;
    private EasyPopupWindow mEasyPopupWindow;
    private TextView mStateTips;
    private ElasticScrollView mElasticScrollView;
    private TextInputLayout mTilWarehouseIn;
    /**
     * Tracks the toggle state of the soft keyboard; it flips on every keyboard-icon click, whether
     * or not the keyboard actually appeared.
     */
    boolean isShowKeyBoard;
    /**
     * Decides whether the button opens the connected-device screen or the connect screen; it is
     * seeded from Common in initView and kept current by connect and disconnect events.
     */
    private boolean isBlueConnectState = false;
    /**
     * The three ids below come from the arguments and are sent unchanged with every getItemDetail
     * request; they stay null if there were no arguments.
     */
    private String businessId;
    private String ownerUkid;
    private String areaUkid;

    @Override
    protected int getContentId() {
        return R.layout.fragment_scan_barcode_result;
    }

    @Override
    protected void initView(View view) {
        // Registering before the views are looked up means events can arrive as soon as the view
        // exists; onEventMainThread takes Object, so it receives every posted event type and
        // filters them itself.
        EventBus.getDefault().register(this);
        mImageviewState = (ImageView) view.findViewById(R.id.iv_state);
        mWarehouseInList = (ImageView) view.findViewById(R.id.iv_warehouse_in_list);
        mStateTips = (TextView) view.findViewById(R.id.tv_state_tips);
        mTilWarehouseIn = (TextInputLayout) view.findViewById(R.id.til_warehouse_in);
        mKeyBoardEidtText = (KeyBoardDisableEditText) view.findViewById(R.id.kbde_warehouse_in);
        mElasticScrollView = (ElasticScrollView) view.findViewById(R.id.elastic_scroll);
        mBtnConnectBluetooth = (AppCompatButton) view.findViewById(R.id.btn_connect_bluetooth);

        // The soft keyboard stays hidden by default and only appears through the keyboard-click
        // toggle below.
        mKeyBoardEidtText.disableShowSoftInput();
        mKeyBoardEidtText.setHint(R.string.scan_goods_barcode);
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

        // Button text reflects the connection state at creation time; later changes come only
        // through ConnectSuccessEvent and DisConnectedEvent.
        if (Common.getInstance().getBluetoothState()) {
            isBlueConnectState = true;
            mBtnConnectBluetooth.setText(R.string.task_center_change_ring);
        } else {
            isBlueConnectState = false;
            mBtnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
        }
        mBtnConnectBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped so the same Bluetooth screen is not pushed
                // twice.
                if (Common.getInstance().isNotFastClick()) {
                    if (isBlueConnectState) {
                        pushFragment(new BluetoothConnectedFragment());
                    } else {
                        pushFragment(new BluetoothConnectFragment(), true);
                    }
                }
            }
        });

        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
            }

            @Override
            public void onUpPull() {
                // Each upward pull flips the button between visible and gone, so a second pull
                // brings it back.
                mBtnConnectBluetooth.setVisibility(mBtnConnectBluetooth.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        mKeyBoardEidtText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                }
            }
        });

        mKeyBoardEidtText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Blank or whitespace-only input returns false, leaving the Done action
                    // unhandled; every other action, including non-Done ones, is reported as
                    // handled.
                    if (TextUtils.isEmpty(mKeyBoardEidtText.getText().toString().trim())) {
                        return false;
                    }
                    mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                    Map<String, String> map = new HashMap<>();
                    map.put("barCode", mKeyBoardEidtText.getText().toString().trim());
                    map.put("ownerUkid", ownerUkid);
                    map.put("areaUkid", areaUkid);
                    map.put("businessUkid", businessId);
                    // Request code 0 routes the response to the what == 0 branch of onSuccess; the
                    // Bluetooth scan path sends the same request with the same fields.
                    httpPost("router/api?method=swStorageRecordService.getItemDetail&version=1.0.0", map, 0, true, "");
                }
                return true;
            }
        });

        // The bundle is kept for reuse: onSuccess and onClick hand this same object to the next
        // screens after adding entries to it.
        bundle = getArguments();
        if (bundle != null) {
            // A missing "state" reads as false, so the screen shows the no-result icon and text
            // unless the caller set it true.
            boolean state = bundle.getBoolean("state");
            businessId = bundle.getString("businessId");
            ownerUkid = bundle.getString("ownerUkid");
            areaUkid = bundle.getString("areaUkid");
            if (state) {
                mImageviewState.setImageResource(R.drawable.scan_result_right);
                mStateTips.setText(getString(R.string.task_center_out_success));
            } else {
                mImageviewState.setImageResource(R.drawable.scan_result_error);
                mStateTips.setText(getString(R.string.task_center_no_result));
            }
        }
        // The list icon is active only while the shared pending list has entries; RefreshEvent
        // repeats this check so the icon follows later changes.
        if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()) {
            mWarehouseInList.setImageResource(R.drawable.waiting_warehouse_in_disable);
            mWarehouseInList.setOnClickListener(null);
        } else {
            mWarehouseInList.setImageResource(R.drawable.waiting_warehouse_in);
            mWarehouseInList.setOnClickListener(this);
        }
    }

    @Override
    public void setTitle() {
        // The title is set only when this screen is on top, so a copy further down the stack does
        // not overwrite a newer screen's title.
        if (peekFragment() instanceof ScanGoodsBarCodeResultOutFrament) {
            mActivity.setTitle(getString(R.string.task_center_record_warehouse_out));
        }
    }

    public void onEventMainThread(Object event) {
        if (event instanceof BluetoothScanResultEvent) {
            // Only the top instance handles a scan, so stacked copies of this screen do not each
            // send a lookup for the same barcode.
            if (peekFragment() == this) {
                mKeyBoardEidtText.setText(((BluetoothScanResultEvent) event).getMsg());
                mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                Map<String, String> map = new HashMap<>();
                map.put("barCode", ((BluetoothScanResultEvent) event).getMsg());
                map.put("ownerUkid", ownerUkid);
                map.put("areaUkid", areaUkid);
                map.put("businessUkid", businessId);
                httpPost("router/api?method=swStorageRecordService.getItemDetail&version=1.0.0", map, 0, true, "");
            }
        } else if (event instanceof ConnectSuccessEvent) {
            String deviceName = ((ConnectSuccessEvent) event).getDeviceName();
            // A connect event with an empty device name leaves the state and button unchanged.
            if (!TextUtils.isEmpty(deviceName)) {
                isBlueConnectState = true;
                mBtnConnectBluetooth.setText(R.string.task_center_change_ring);
            }
        } else if (event instanceof DisConnectedEvent) {
            // State and label change even when this screen is not on top, but the toast is shown
            // only when it is.
            isBlueConnectState = false;
            mBtnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
            if (peekFragment() instanceof ScanGoodsBarCodeResultOutFrament) {
                ToastUtils.showToast(Common.getInstance().getBluetoothName() + getString(R.string.task_center_bluetooth_disconnect));
            }
        } else if (event instanceof BackListenerEvent) {
            // The back event carries a target name, and only the top instance whose class name
            // matches reacts.
            if (peekFragment() == this && "ScanGoodsBarCodeResultOutFrament".equals(((BackListenerEvent) event).getMsg())) {
                if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()) {
                    TaskCenterCommon.getInstance().getWarehouseInList().clear();
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                } else {
                    // With pending items, leaving needs confirmation: only the back choice clears
                    // the list and the back stack, and the other button has no listener, so it
                    // just closes the dialog.
                    DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.task_center_dialog_title), getString(R.string.task_center_dialog_tips), getString(R.string.task_center_dont_back), getString(R.string.task_center_back), null, new DialogTools.DismissListener() {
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
            if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()) {
                mWarehouseInList.setImageResource(R.drawable.waiting_warehouse_in_disable);
                mWarehouseInList.setOnClickListener(null);
            } else {
                mWarehouseInList.setImageResource(R.drawable.waiting_warehouse_in);
                mWarehouseInList.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(CommonClass object, int what) {
        if (what == 0) {
            // Code "0" means the item was found: this screen is popped first, then the detail
            // screen is pushed with the same bundle plus the parsed goodsDetailBean.
            if (TextUtils.equals("0", object.getCode())) {
                popFragment();
                GoodsDetailBean goodsDetailBean = JSON.parseObject(object.getData().toString(), GoodsDetailBean.class);
                if (goodsDetailBean != null) {
                    bundle.putSerializable("goodsDetailBean", goodsDetailBean);
                    WarehouseOutGoodsDetailFragment goodsDetailFragment = new WarehouseOutGoodsDetailFragment();
                    goodsDetailFragment.setArguments(bundle);
                    pushFragment(goodsDetailFragment);
                    // Every pending entry with the same itemUkid takes the server's current
                    // inventory quantity, not just the first match.
                    for (int i = 0; i < TaskCenterCommon.getInstance().getWarehouseInList().size(); i++) {
                        if (TaskCenterCommon.getInstance().getWarehouseInList().get(i).getItemUkid().equals(goodsDetailBean.getItemUkid())) {
                            TaskCenterCommon.getInstance().getWarehouseInList().get(i).setInventoryQty(goodsDetailBean.getInventoryQty());
                        }
                    }
                }
            } else if (TextUtils.equals("5010759", object.getCode())) {
                // Code 5010759 stacks a fresh copy of this screen; since the same bundle object is
                // passed, "state" is now false for it and for this instance's bundle as well.
                ScanGoodsBarCodeResultOutFrament scanGoodsBarCodeResultFrament = new ScanGoodsBarCodeResultOutFrament();
                bundle.putBoolean("state", false);
                scanGoodsBarCodeResultFrament.setArguments(bundle);
                pushFragment(scanGoodsBarCodeResultFrament);
            } else {
                // Any other code only shows the server message and leaves the screen in place.
                toast(object.getMsg());
            }
        }
    }

    @Override
    public void onReLoad(int what) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the list icon uses this listener, and it is attached only while the pending list is
        // non-empty.
        if (id == R.id.iv_warehouse_in_list) {
            WarehouseOutListFragment warehouseOutListFragment = new WarehouseOutListFragment();
            warehouseOutListFragment.setArguments(bundle);
            pushFragment(warehouseOutListFragment);
        }
    }
}
