/*
 * Second warehouse-out step: a scanned or typed goods barcode is sent with the owner, area and
 * business ukids from the arguments to fetch item details. A successful reply replaces this screen
 * with WarehouseOutGoodsDetailFragment. Reply code 5010759 replaces it with
 * ScanGoodsBarCodeResultOutFrament and state false, and any other code shows a toast. The
 * arguments bundle is reused: onSuccess adds keys to it and hands the same object to the next
 * screen, so that screen also sees ownerUkid, businessId and areaUkid. EventBus events also update
 * the Bluetooth button and turn a back event for this screen into a clear_back_stack request.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_out;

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

public class RecordWarehouseOutFragment extends MyBaseFragment {
    private TextInputLayout mTilWarehouseIn;
    private KeyBoardDisableEditText mWarehouseIn;
    private ElasticScrollView mElasticScrollView;
    private AppCompatButton mBtnConnectBluetooth;
    private String ownerUkid;
    /**
     * Read from the "businessId" argument but sent as "businessUkid" in the item request.
     */
    private String businessUkid;
    /**
     * Holds the arguments object itself; onSuccess adds goodsDetailBean or state to it and passes
     * it on.
     */
    private Bundle bundle;
    private boolean isBlueConnectState = false;
    boolean isShowKeyBoard;
    private String areaUkid;
    private EasyPopupWindow mEasyPopupWindow;

    @Override
    protected int getContentId() {
        return R.layout.fragment_record_warehouse_out;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        mTilWarehouseIn = (TextInputLayout) view.findViewById(R.id.til_warehouse_in);
        mWarehouseIn = (KeyBoardDisableEditText) view.findViewById(R.id.kbde_warehouse_in);
        mWarehouseIn.setHint(R.string.scan_goods_barcode);
        mElasticScrollView = (ElasticScrollView) view.findViewById(R.id.elastic_scroll);
        mBtnConnectBluetooth = (AppCompatButton) view.findViewById(R.id.btn_connect_bluetooth);
        // The field keeps focus for scanner input without the soft keyboard popping up; the toggle
        // below shows or hides it on demand.
        mWarehouseIn.disableShowSoftInput();
        mWarehouseIn.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                if (!isShowKeyBoard) {
                    showSoftKeyBoard(mWarehouseIn);
                } else {
                    hideSoftKeyBoard(mWarehouseIn);
                }
                // Flipped on every keyboard-button click, so it reflects only changes made through
                // that button.
                isShowKeyBoard = !isShowKeyBoard;
            }
        });
        // Matches the button to the connection state when the view is built; later changes arrive
        // as events.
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
                if (Common.getInstance().isNotFastClick()) {
                    if (isBlueConnectState) {
                        pushFragment(new BluetoothConnectedFragment());
                    } else {
                        // Connected opens the connected-device screen; otherwise the connect
                        // screen is pushed with the extra flag set to true.
                        pushFragment(new BluetoothConnectFragment(),true);
                    }
                }
            }
        });
        //上拉隐藏按钮View
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {
                // Each upward pull toggles between VISIBLE and GONE, so a second pull restores the
                // button.
                mBtnConnectBluetooth.setVisibility(mBtnConnectBluetooth.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onDownPull() {
            }
        });
        mWarehouseIn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action sends a request; blank input returns false so the event is
                // not consumed, while other action ids return true.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(mWarehouseIn.getText().toString().trim())) {
                        return false;
                    }
                    mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                    //http获取货品详情
                    Map<String, String> map = new HashMap<>();
                    // Trimmed barcode plus the three ukids taken from the arguments; the reply
                    // comes back under code 0.
                    map.put("barCode", mWarehouseIn.getText().toString().trim());
                    map.put("ownerUkid", ownerUkid);
                    map.put("areaUkid", areaUkid);
                    map.put("businessUkid", businessUkid);
                    httpPost("router/api?method=swStorageRecordService.getItemDetail&version=1.0.0", map, 0, true,"");
                }
                return true;
            }
        });
        mWarehouseIn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Each time the field gains focus, the input layout goes back to its normal
                    // state with the goods-barcode label.
                    mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                }
            }
        });
    }

    @Override
    protected void loadDatas() {
        bundle = getArguments();
        if (bundle != null) {
            // All three stay null when the fragment was created without arguments.
            ownerUkid = bundle.getString("ownerUkid");
            businessUkid = bundle.getString("businessId");
            areaUkid = bundle.getString("areaUkid");
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof RecordWarehouseOutFragment) {
            mActivity.setTitle(getString(R.string.task_center_record_warehouse_out));
        }
    }

    //获取蓝牙扫码结果
    public void onEventMainThread(Object event) {
        // Takes any posted object and picks the event type by instanceof; scan results are acted
        // on only while this fragment is on top of the stack.
        if (event instanceof BluetoothScanResultEvent) {
            //判断请求来源Fragment
            if (peekFragment() instanceof RecordWarehouseOutFragment) {
                // The scanned text is used untrimmed and unchecked for blank, then sent through
                // the same code-0 item request as typed input.
                mWarehouseIn.setText(((BluetoothScanResultEvent) event).getMsg());
                mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                //http获取货品详情
                Map<String, String> map = new HashMap<>();
                map.put("barCode", ((BluetoothScanResultEvent) event).getMsg());
                map.put("ownerUkid", ownerUkid);
                map.put("areaUkid", areaUkid);
                map.put("businessUkid", businessUkid);
                httpPost("router/api?method=swStorageRecordService.getItemDetail&version=1.0.0", map, 0, true,"");
            }
        } else if (event instanceof ConnectSuccessEvent) {
            String deviceName = ((ConnectSuccessEvent) event).getDeviceName();
            // Only a non-empty device name marks the state as connected.
            if (!TextUtils.isEmpty(deviceName)) {
                isBlueConnectState = true;
                mBtnConnectBluetooth.setText(R.string.task_center_change_ring);
            }
        } else if (event instanceof DisConnectedEvent) {
            // State and button text reset on any disconnect; the toast appears only when this
            // fragment is on top.
            isBlueConnectState = false;
            mBtnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
            if (peekFragment() instanceof RecordWarehouseOutFragment) {
                ToastUtils.showToast(Common.getInstance().getBluetoothName() + getString(R.string.task_center_bluetooth_disconnect));
            }
        }else if (event instanceof BackListenerEvent){
            // Matches on the literal class-name string and, unlike scan results, does not check
            // the top of the stack before posting the clear_back_stack event.
            if("RecordWarehouseOutFragment".equals(((BackListenerEvent)event).getMsg())){
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        }
    }

    @Override
    public void onReLoad(int code) {
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == 0) {
            // TextUtils.equals also handles a null code, which then falls through to the toast
            // branch.
            if (TextUtils.equals("0", commonClass.getCode())) {
                GoodsDetailBean goodsDetailBean = com.alibaba.fastjson.JSON.parseObject(commonClass.getData().toString(), GoodsDetailBean.class);
                if (goodsDetailBean != null) {
                    // In both outcomes popFragment runs before the next screen is pushed, so the
                    // barcode screen is taken off the stack rather than left beneath it.
                    popFragment();
                    // The next screen gets the same arguments bundle with the parsed details
                    // added.
                    bundle.putSerializable("goodsDetailBean", goodsDetailBean);
                    WarehouseOutGoodsDetailFragment goodsDetailFragment = new WarehouseOutGoodsDetailFragment();
                    goodsDetailFragment.setArguments(bundle);
                    pushFragment(goodsDetailFragment);
                }
            } else if(TextUtils.equals("5010759", commonClass.getCode())) {
                popFragment();
                ScanGoodsBarCodeResultOutFrament scanGoodsBarCodeResultFrament = new ScanGoodsBarCodeResultOutFrament();
                // Adds state false to the shared arguments bundle before handing it to the result
                // screen.
                bundle.putBoolean("state", false);
                scanGoodsBarCodeResultFrament.setArguments(bundle);
                pushFragment(scanGoodsBarCodeResultFrament);
            }else {
                // Any other code only shows the server message and leaves this screen in place for
                // another scan.
                toast(commonClass.getMsg());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event subscription started in initView.
        EventBus.getDefault().unregister(this);
    }

}
