/*
 * Shows the details of one goods item while recording items into a warehouse, and lets the user
 * add a chosen count of it to a pending list shared through TaskCenterCommon. The first item comes
 * from the fragment arguments (loadDatas to setPageData). Later items come from barcode lookups
 * posted with request code 0, started either by the Done key on the barcode field or by a
 * Bluetooth scan event, and onSuccess replaces goodsDetailBean and redraws the page. Adding an
 * item merges it into the shared list by item id and then opens a result page, and that list also
 * drives the list icon and the displayed quantity. EventBus registration in initView is paired
 * with unregistration in onDestroy.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_in;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.AdderSubtractorView;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.LogUtils;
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
 * Description   描述：记录入库   物品详情页面
 */

public class GoodsDetailFragment extends MyBaseFragment implements View.OnClickListener {

    private ImageView mIvGoodsPic;
    private ImageView mIvWarehouseInList;
    private TextView mGoodsName;
    private TextView mGoodsBarCode;
    private TextView mGoodsQty;
    private AdderSubtractorView mASVNumber;
    private TextInputLayout mTilWarehouseIn;
    private KeyBoardDisableEditText mKeyBoardEidtText;
    private AppCompatButton mAddToList;
    /**
     * Arguments read in loadDatas, kept so the same extras can be handed on to the list page and
     * the result page; its "state" flag is overwritten before each result page is pushed.
     */
    private Bundle bundle;
    /**
     * These three values come from the arguments and are sent with every barcode lookup as
     * businessUkid, ownerUkid and areaUkid.
     */
    private String businessId;
    private String ownerUkid;
    private String areaUkid;
    /**
     * Item currently shown; each successful lookup replaces it, and on confirm this very object is
     * appended to the shared list when its item id is not there yet.
     */
    private GoodsDetailBean goodsDetailBean;
    private LinearLayout mLLContent;
    private ElasticScrollView mElasticScrollView;
    private AppCompatButton mBtnConnectBluetooth;
    /**
     * Decides which Bluetooth page the connect button opens; set from Common in initView and kept
     * current by connect and disconnect events.
     */
    private boolean isBlueConnectState = false;
    private TextView mIn;
    /**
     * Flipped on each tap of the barcode field, so successive taps alternate between showing and
     * hiding the soft keyboard; it starts false.
     */
    boolean isShowKeyBoard;

    @Override
    protected int getContentId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    protected void initView(View relativeLayout) {
        // Registered here and unregistered in onDestroy, so events reach this page for its whole
        // lifetime, including while other pages are on top.
        EventBus.getDefault().register(this);
        mIvGoodsPic = (ImageView)relativeLayout.findViewById(R.id.iv_goods_pic);
        mIvWarehouseInList = (ImageView)relativeLayout.findViewById(R.id.iv_warehouse_in_list);
        mGoodsName = (TextView)relativeLayout.findViewById(R.id.tv_goods_name);
        mGoodsBarCode = (TextView)relativeLayout.findViewById(R.id.tv_goods_barcode);
        mGoodsQty = (TextView)relativeLayout.findViewById(R.id.tv_goods_qty);
        mASVNumber = (AdderSubtractorView)relativeLayout.findViewById(R.id.asv_number);
        mTilWarehouseIn = (TextInputLayout)relativeLayout.findViewById(R.id.til_warehouse_in);
        mKeyBoardEidtText = (KeyBoardDisableEditText)relativeLayout.findViewById(R.id.kbde_warehouse_in);
        mAddToList = (AppCompatButton)relativeLayout.findViewById(R.id.confirm_btn);
        mLLContent = (LinearLayout)relativeLayout.findViewById(R.id.ll_content);
        mElasticScrollView = (ElasticScrollView)relativeLayout.findViewById(R.id.elastic_scroll);
        mBtnConnectBluetooth = (AppCompatButton)relativeLayout.findViewById(R.id.btn_connect_bluetooth);
        mIn = (TextView)relativeLayout.findViewById(R.id.tv_in);
        mIn.setText(R.string.waiting_warehouse_in_count);

        // The soft keyboard does not open on focus; the click callback below toggles it instead.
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

        mAddToList.setText(R.string.add_waiting_warehouse_in_list);

        final ViewTreeObserver observer = mLLContent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call makes the resize run once, after the
                // content has a measured height.
                observer.removeOnGlobalLayoutListener(this);
                int mHeight = mLLContent.getHeight();
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams)mIvGoodsPic.getLayoutParams();
                // Division runs before multiplication in integers, so the image gets two fifths of
                // the content height with the remainder dropped first: 1000 gives 400, and 1003
                // also gives 400.
                mLayoutParams.height = mHeight / 5 * 2;
                mIvGoodsPic.setLayoutParams(mLayoutParams);
            }
        });

        // Button label and connection flag start from the global Bluetooth state and are then
        // updated by events in onEventMainThread.
        if (Common.getInstance().getBluetoothState()) {
            isBlueConnectState = true;
            mBtnConnectBluetooth.setText(R.string.task_center_change_ring);
        } else {
            isBlueConnectState = false;
            mBtnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
        }

        mKeyBoardEidtText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty trimmed barcode returns false, leaving Done unconsumed; otherwise the
                // field's error state is reset and the lookup is posted, with its reply handled
                // under code 0 in onSuccess.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(mKeyBoardEidtText.getText().toString().trim())) {
                        return false;
                    }
                    mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));

                    Map<String, String> mSubParams = new HashMap<>();
                    mSubParams.put("barCode", mKeyBoardEidtText.getText().toString().trim());
                    mSubParams.put("ownerUkid", ownerUkid);
                    mSubParams.put("areaUkid", areaUkid);
                    mSubParams.put("businessUkid", businessId);
                    httpPost("router/api?method=swStorageRecordService.getItemDetail&version=1.0.0", mSubParams, 0, true, "");
                }
                // Any action other than Done is also reported as consumed.
                return true;
            }
        });

        mKeyBoardEidtText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the field again resets the layout to its normal state with the
                    // barcode label.
                    mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                }
            }
        });

        mKeyBoardEidtText.setHint(R.string.scan_goods_barcode);

        mBtnConnectBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gated by Common's fast-click check, so rapid repeated taps do not push the page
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
            public void onUpPull() {
                // Each upward pull toggles the connect button between visible and gone.
                mBtnConnectBluetooth.setVisibility(mBtnConnectBluetooth.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onDownPull() {

            }
        });

        mASVNumber.setDataType(100);
        mASVNumber.setStyle(2);
        // The stepper's only upper bound is the int range.
        mASVNumber.setMaximumValue(Integer.MAX_VALUE);

        mASVNumber.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        mASVNumber.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Sets the list icon's initial enabled or disabled look before any item is added.
        showListData();

        mAddToList.setOnClickListener(this);

        mASVNumber.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // drop a leading zero
                if (s.toString().startsWith("0") && s.toString().length() >= 1) {
                    s.delete(0, 1);
                }
            }
        });

        mASVNumber.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty count, or one that parses to zero, is replaced with "1"; returning
                    // false lets the default Done handling go on.
                    if (TextUtils.isEmpty(mASVNumber.getEditText().getText().toString()) || !TextUtils.isEmpty(mASVNumber.getEditText().getText().toString()) && Float.parseFloat(mASVNumber.getEditText().getText().toString().trim()) == 0) {
                        mASVNumber.getEditText().setText("1");
                    }
                }
                return false;
            }
        });

        mASVNumber.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the count field while it is empty restores "1", so the stepper never
                // keeps a blank value after losing focus.
                if (!hasFocus) {
                    String trim = mASVNumber.getEditText().getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        mASVNumber.getEditText().setText("1");
                    }
                }
            }
        });

    }

    /**
     * Reflects whether the shared pending list is empty: the disabled icon gets no click listener,
     * so it cannot open the list page. It has to be called again whenever the list changes, as
     * onClick and RefreshEvent do.
     */
    private void showListData() {
        if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()) {
            mIvWarehouseInList.setImageResource(R.drawable.waiting_warehouse_in_disable);
            mIvWarehouseInList.setOnClickListener(null);
        } else {
            mIvWarehouseInList.setImageResource(R.drawable.waiting_warehouse_in);
            mIvWarehouseInList.setOnClickListener(this);
        }
    }

    @Override
    public void setTitle() {
        // Sets the title only while this page is on top, so a page pushed above keeps its own
        // title.
        if (peekFragment() instanceof GoodsDetailFragment) {
            mActivity.setTitle(getString(R.string.task_center_record_warehouse_in));
        }
    }

    @Override
    protected void loadDatas() {
        bundle = getArguments();
        // With no arguments, the page stays blank and none of the lookup ids are set.
        if (bundle != null) {
            goodsDetailBean = (GoodsDetailBean)bundle.getSerializable("goodsDetailBean");
            businessId = bundle.getString("businessId");
            ownerUkid = bundle.getString("ownerUkid");
            areaUkid = bundle.getString("areaUkid");
            setPageData(goodsDetailBean);
        }

    }

    /**
     * The displayed quantity is the inventory plus any pending count for the same item id. For
     * example, inventory "12.0" and pending "3" show 15 followed by the unit name. Each value is
     * parsed as a float and cast to int, so "2.7" counts as 2. Without inventory, only the pending
     * count is shown, or 0 when the item is not in the list.
     */
    private void setPageData(GoodsDetailBean goodsDetailBean) {
        try {
            ImageloaderUtils.displayImg(goodsDetailBean.getImageUrl(), mIvGoodsPic);
            mGoodsName.setText(goodsDetailBean.getItemName());
            mGoodsBarCode.setText(String.format(getString(R.string.task_center_goods_barcode), goodsDetailBean.getBarCode()));
            if (goodsDetailBean.getInventoryQty() != null) {
                boolean flag = false;
                // Only the first list entry whose item id matches is used.
                for (int i = 0; i < TaskCenterCommon.getInstance().getWarehouseInList().size(); i++) {
                    if (TaskCenterCommon.getInstance().getWarehouseInList().get(i).getItemUkid().equals(goodsDetailBean.getItemUkid())) {
                        mGoodsQty.setText(getString(R.string.task_center_goods_qty) + ((int)Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty()) + (int)Float.parseFloat(goodsDetailBean.getInventoryQty())) + goodsDetailBean.getUnitName());
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    mGoodsQty.setText(getString(R.string.task_center_goods_qty) + (int)Float.parseFloat(goodsDetailBean.getInventoryQty()) + goodsDetailBean.getUnitName());
                }
            } else {
                boolean flag = false;
                for (int i = 0; i < TaskCenterCommon.getInstance().getWarehouseInList().size(); i++) {
                    if (TaskCenterCommon.getInstance().getWarehouseInList().get(i).getItemUkid().equals(goodsDetailBean.getItemUkid())) {
                        mGoodsQty.setText(getString(R.string.task_center_goods_qty) + (int)Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty()) + goodsDetailBean.getUnitName());
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    mGoodsQty.setText(getString(R.string.task_center_goods_qty) + 0 + goodsDetailBean.getUnitName());
                }
            }
            // The stepper starts at 1 and cannot go below 1; trying to go lower shows the top
            // toast from setLeastListener.
            mASVNumber.setDefaultValue(1);
            mASVNumber.setLeastValue(1);
            mASVNumber.setIntNumberListener(new AdderSubtractorView.INumberListener() {
                @Override
                public void setMoreListener(int mNumber, View view) {

                }

                @Override
                public void setLeastListener(int mNumber, View view) {
                    ToastUtils.showToastAtTop(getString(R.string.warehouse_out_least_tips));
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * greenrobot EventBus delivers to this method on the main thread, and its Object parameter
     * makes it receive every posted event type, which are then sorted by instanceof.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof BluetoothScanResultEvent) {
            // Only the top page reacts to a scan, so pages below do not start their own lookups.
            if (peekFragment() instanceof GoodsDetailFragment) {
                mKeyBoardEidtText.setText(((BluetoothScanResultEvent) event).getMsg());
                mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));

                Map<String, String> mSubParams = new HashMap<>();
                // Same lookup as the Done key, but the scanned message is sent as is, without
                // trimming.
                mSubParams.put("barCode", ((BluetoothScanResultEvent) event).getMsg());
                mSubParams.put("ownerUkid", ownerUkid);
                mSubParams.put("areaUkid", areaUkid);
                mSubParams.put("businessUkid", businessId);
                httpPost("router/api?method=swStorageRecordService.getItemDetail&version=1.0.0", mSubParams, 0, true, "");
            }
        } else if (event instanceof ConnectSuccessEvent) {
            String deviceName = ((ConnectSuccessEvent) event).getDeviceName();
            // A connection counts only when the event carries a non-empty device name.
            if (!TextUtils.isEmpty(deviceName)) {
                isBlueConnectState = true;
                mBtnConnectBluetooth.setText(R.string.task_center_change_ring);
            }
        } else if (event instanceof DisConnectedEvent) {
            // The disconnected state is recorded even when another page is on top, but the toast
            // appears only while this page is showing.
            isBlueConnectState = false;
            mBtnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
            if (peekFragment() instanceof GoodsDetailFragment) {
                // 蓝牙断开提醒
                ToastUtils.showToast(Common.getInstance().getBluetoothName() + getString(R.string.task_center_bluetooth_disconnect));
            }
        } else if (event instanceof BackListenerEvent) {
            // Handles back only when this page is on top and the event names it. With an empty
            // list, the back stack is cleared at once; otherwise a dialog asks first, and its
            // dismiss callback empties the list before clearing the back stack.
            if (peekFragment() instanceof GoodsDetailFragment && "GoodsDetailFragment".equals(((BackListenerEvent)event).getMsg())) {
                if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()) {
                    TaskCenterCommon.getInstance().getWarehouseInList().clear();
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                } else {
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
        } else if (event instanceof RefreshEvent){
            // Not gated on the top page. It recomputes the quantity with the same inventory plus
            // pending rule as setPageData, treating missing inventory as 0, then resets the
            // stepper and refreshes the list icon.
            int inventoryQty = goodsDetailBean.getInventoryQty() == null ? 0 : (int) Float.parseFloat(goodsDetailBean.getInventoryQty());
            boolean flag = false;
            for (int i = 0; i < TaskCenterCommon.getInstance().getWarehouseInList().size(); i++) {
                if (TaskCenterCommon.getInstance().getWarehouseInList().get(i).getItemUkid().equals(goodsDetailBean.getItemUkid())) {
                    mGoodsQty.setText(getString(R.string.task_center_goods_qty) + ((int) Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty()) + inventoryQty) + goodsDetailBean.getUnitName());
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                mGoodsQty.setText(getString(R.string.task_center_goods_qty) + inventoryQty + goodsDetailBean.getUnitName());
            }
            mASVNumber.getEditText().setText("1");
            showListData();
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        // Only request code 0, the barcode lookup, is handled.
        switch (requestCode) {
            case 0:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // A "0" code means the item was found: the data is parsed into a new bean, the
                    // barcode field is cleared, the keyboard is hidden, and the page is redrawn.
                    goodsDetailBean = JSON.parseObject(commonClass.getData().toString(), GoodsDetailBean.class);
                    if (goodsDetailBean != null) {
                        mKeyBoardEidtText.getText().clear();
                        hideSoftKeyBoard(mKeyBoardEidtText);
                        setPageData(goodsDetailBean);
                    }
                } else if (TextUtils.equals("5010759", commonClass.getCode())) {
                    // For this specific code, the result page is opened with state false instead
                    // of showing a message; any other code just shows the server message.
                    ScanGoodsBarCodeResultFrament scanGoodsBarCodeResultFrament = new ScanGoodsBarCodeResultFrament();
                    // The same arguments bundle is modified and shared, so the flag also stays in
                    // the arguments passed to later pages.
                    bundle.putBoolean("state", false);
                    scanGoodsBarCodeResultFrament.setArguments(bundle);
                    pushFragment(scanGoodsBarCodeResultFrament);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void onReLoad(int requestCode) {

    }

    /**
     * The list icon opens the pending list with the same arguments and resets the stepper. Confirm
     * merges the stepper count into the shared list and opens the result page with state true.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_warehouse_in_list) {
            WarehouseInListFragment warehouseInListFragment = new WarehouseInListFragment();
            warehouseInListFragment.setArguments(bundle);
            pushFragment(warehouseInListFragment);
            mASVNumber.getEditText().setText("1");
        } else if (id == R.id.confirm_btn) {
            try {
                boolean flag = false;
                for (int i = 0; i < TaskCenterCommon.getInstance().getWarehouseInList().size(); i++) {
                    if (TaskCenterCommon.getInstance().getWarehouseInList().get(i).getItemUkid().equals(goodsDetailBean.getItemUkid())) {
                        // An existing entry has its stored quantity increased and saved as a
                        // string: pending "3" plus a stepper value of 2 gives "5".
                        TaskCenterCommon.getInstance().getWarehouseInList().get(i).setQty((int) Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty()) + mASVNumber.getIntNumber() + "");
                        LogUtils.showLog(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getInventoryQty());
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    // A new item stores the bean itself with its quantity set to the stepper
                    // count. Later lookups assign a freshly parsed bean to goodsDetailBean, so the
                    // stored entry is not changed by them.
                    goodsDetailBean.setQty(mASVNumber.getIntNumber() + "");
                    TaskCenterCommon.getInstance().getWarehouseInList().add(goodsDetailBean);
                }
            } catch (Exception e) {
            }

            // Called after the list may have gained its first entry, so the icon becomes
            // clickable.
            showListData();

            ScanGoodsBarCodeResultFrament scanGoodsBarCodeResultFrament = new ScanGoodsBarCodeResultFrament();
            bundle.putBoolean("state", true);
            scanGoodsBarCodeResultFrament.setArguments(bundle);
            pushFragment(scanGoodsBarCodeResultFrament);
            // The count goes back to 1 for the next item.
            mASVNumber.getEditText().setText("1");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends event delivery to this fragment, matching the registration in
        // initView.
        EventBus.getDefault().unregister(this);
    }
}
