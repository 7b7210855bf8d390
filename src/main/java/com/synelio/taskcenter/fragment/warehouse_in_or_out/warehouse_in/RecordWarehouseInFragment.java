/*
 * Entry screen for recording goods into a warehouse. It takes a goods barcode either typed into
 * the field and confirmed with the Done action, or delivered as a Bluetooth scan event. It posts
 * that barcode to the getItemDetail endpoint under request id 0, together with the owner, area and
 * business ids that loadDatas reads from the fragment arguments. onSuccess then replaces this
 * screen with a goods-detail screen or, for the 5010759 code, a scan-result screen, and forwards
 * the same argument bundle. The button label and isBlueConnectState follow the ring connection:
 * they are seeded from Common in initView and updated by connect and disconnect events received
 * through EventBus, which is registered in initView and unregistered in onDestroy.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_in;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.synelio.common.tools.ToastUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.record_warehouse_in_out.GoodsDetailBean;
import com.synelio.taskcenter.fragment.bluetooth.BluetoothConnectFragment;
import com.synelio.taskcenter.fragment.bluetooth.BluetoothConnectedFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RecordWarehouseInFragment extends MyBaseFragment {
    private TextInputLayout mTilWarehouseIn;
    private KeyBoardDisableEditText mWarehouseIn;
    private AppCompatButton btnConnectBluetooth;
    private ElasticScrollView mElasticScrollView;
    /**
     * Flipped on every keyboard-icon click so that clicks alternate between showing and hiding the
     * soft keyboard; it follows only those clicks, not the keyboard's real visibility.
     */
    boolean isShowKeyBoard;
    private String ownerUkid;
    private String areaUkid;
    private String businessUkid;
    private Bundle bundle;
    private EasyPopupWindow mEasyPopupWindow;
    /**
     * Chooses which Bluetooth screen the button opens: the connected-device screen when true, the
     * connect screen when false.
     */
    private boolean isBlueConnectState = false;

    @Override
    protected int getContentId() {
        return R.layout.fragment_record_warehouse_in;
    }

    @Override
    protected void initView(View v) {
        EventBus.getDefault().register(this);
        mTilWarehouseIn = (TextInputLayout) v.findViewById(R.id.til_warehouse_in);
        mWarehouseIn = (KeyBoardDisableEditText) v.findViewById(R.id.kbde_warehouse_in);
        mElasticScrollView = (ElasticScrollView) v.findViewById(R.id.elastic_scroll);
        btnConnectBluetooth = (AppCompatButton) v.findViewById(R.id.btn_connect_bluetooth);
        // Keeps the field from raising the soft keyboard by itself; the keyboard click handler
        // below opens and closes it on demand.
        mWarehouseIn.disableShowSoftInput();
        mWarehouseIn.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                if (!isShowKeyBoard) {
                    showSoftKeyBoard(mWarehouseIn);
                } else {
                    hideSoftKeyBoard(mWarehouseIn);
                }
                isShowKeyBoard = !isShowKeyBoard;
            }
        });
        // Seeds the label and flag from the current connection state, because connect and
        // disconnect events posted before this fragment registered are not delivered to it.
        if (Common.getInstance().getBluetoothState()) {
            isBlueConnectState = true;
            btnConnectBluetooth.setText(R.string.task_center_change_ring);
        } else {
            isBlueConnectState = false;
            btnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
        }
        mWarehouseIn.setHint(R.string.scan_goods_barcode);
        mWarehouseIn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, the input layout goes back to its normal state labelled with the
                // goods-barcode string.
                if (hasFocus) {
                    mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                }
            }
        });
        btnConnectBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded by isNotFastClick, so a tap that it rejects as coming too soon after the
                // last one pushes no screen.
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
            public void onUpPull() {
                // Each upward pull of the scroll view flips the Bluetooth button between visible
                // and gone.
                btnConnectBluetooth.setVisibility(btnConnectBluetooth.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
            }

            @Override
            public void onDownPull() {

            }
        });
        mWarehouseIn.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isEnterPress = false;
                // Only the Done action sends a request. An empty or whitespace-only entry returns
                // false, so the action is not consumed; every other path, including non-Done
                // actions, returns true.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(mWarehouseIn.getText().toString().trim())) {
                        return isEnterPress;
                    }
                    mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                    // Request id 0 routes the reply to case 0 of onSuccess, and Bluetooth scans
                    // build the same four keys. For example, typing " 6901 " sends barCode=6901
                    // along with the three ids from the arguments.
                    Map<String, String> map = new HashMap<>();
                    map.put("barCode", mWarehouseIn.getText().toString().trim());
                    map.put("ownerUkid", ownerUkid);
                    map.put("areaUkid", areaUkid);
                    map.put("businessUkid", businessUkid);
                    httpPost("router/api?method=swStorageRecordService.getItemDetail&version=1.0.0", map, 0, true, "");
                }
                return true;
            }
        });
    }

    @Override
    protected void loadDatas() {
        // The business id arrives under the key businessId but is sent as businessUkid. Without
        // arguments, all three ids stay null and go into the request map as null values.
        bundle = getArguments();
        if (bundle != null) {
            ownerUkid = bundle.getString("ownerUkid");
            businessUkid = bundle.getString("businessId");
            areaUkid = bundle.getString("areaUkid");
        }
    }

    /**
     * 显示当前Fragment的标题
     */
    @Override
    public void setTitle() {
        // Only when this type is on top of the fragment stack does it set the activity title, so a
        // covered screen does not overwrite the title.
        if (peekFragment() instanceof RecordWarehouseInFragment) {
            mActivity.setTitle(getString(R.string.task_center_record_warehouse_in));
        }
    }

    /**
     * Because the parameter is Object, this receives every EventBus event on the main thread; each
     * branch picks its event type with instanceof.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof BluetoothScanResultEvent) {
            // Scans are ignored while another kind of screen is on top, so only the visible screen
            // turns a scan into a request.
            if (peekFragment() instanceof RecordWarehouseInFragment) {
                mWarehouseIn.setText(((BluetoothScanResultEvent) event).getMsg());
                mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                Map<String, String> map = new HashMap<>();
                map.put("barCode", ((BluetoothScanResultEvent) event).getMsg());
                map.put("ownerUkid", ownerUkid);
                map.put("areaUkid", areaUkid);
                map.put("businessUkid", businessUkid);
                httpPost("router/api?method=swStorageRecordService.getItemDetail&version=1.0.0", map, 0, true, "");
            }
        } else if (event instanceof ConnectSuccessEvent) {
            String deviceName = ((ConnectSuccessEvent) event).getDeviceName();
            // A connect event with an empty device name leaves the flag and the label unchanged.
            if (!TextUtils.isEmpty(deviceName)) {
                isBlueConnectState = true;
                btnConnectBluetooth.setText(R.string.task_center_change_ring);
            }
        } else if (event instanceof DisConnectedEvent) {
            // The state flips on every disconnect, but the toast naming the ring is shown only
            // while this screen is on top.
            isBlueConnectState = false;
            btnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
            if (peekFragment() instanceof RecordWarehouseInFragment) {
                ToastUtils.showToast(Common.getInstance().getBluetoothName() + getString(R.string.task_center_bluetooth_disconnect));
            }
        } else if (event instanceof BackListenerEvent) {
            // A back press reported for this screen asks the card desk to clear the whole back
            // stack instead of stepping back one level.
            if ("RecordWarehouseInFragment".equals(((BackListenerEvent) event).getMsg())) {
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        }
    }

    @Override
    public void onSuccess(CommonClass data, int requestId) {
        switch (requestId) {
            case 0:
                // Arguments may be absent, so a fresh bundle is created to make sure the next
                // screen still receives one.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                if (TextUtils.equals("0", data.getCode())) {
                    GoodsDetailBean goodsDetailBean = JSON.parseObject(data.getData().toString(), GoodsDetailBean.class);
                    if (goodsDetailBean != null) {
                        // This screen is popped before the detail screen is pushed, so the entry
                        // screen is replaced rather than left underneath.
                        popFragment();
                        bundle.putSerializable("goodsDetailBean", goodsDetailBean);
                        GoodsDetailFragment goodsDetailFragment = new GoodsDetailFragment();
                        goodsDetailFragment.setArguments(bundle);
                        pushFragment(goodsDetailFragment);
                    }
                } else if (TextUtils.equals("5010759", data.getCode())) {
                    popFragment();
                    ScanGoodsBarCodeResultFrament scanGoodsBarCodeResultFrament = new ScanGoodsBarCodeResultFrament();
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
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
