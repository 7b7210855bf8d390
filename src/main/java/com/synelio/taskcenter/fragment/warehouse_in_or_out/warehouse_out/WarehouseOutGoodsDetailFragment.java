/*
 * Shows one stock item for an outbound record and lets the user pick how many units to add to a
 * pending list shared through the TaskCenterCommon singleton. loadDatas reads the item and the
 * owner, area and business ids from the argument bundle. setPageData then limits the quantity
 * stepper to stock on hand minus the units already pending for the same item ukid. A new barcode,
 * typed or delivered as a Bluetooth scan event, sends an item-detail request, and onSuccess
 * answers it by replacing this page with a fresh instance or a result page. The confirm button
 * merges the chosen count into the shared list, and EventBus events refresh the limits, Bluetooth
 * state and back handling between registration in initView and unregistration in onDestroy.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_out;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.InputType;
import android.text.TextUtils;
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
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.fragment.MyBaseFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ImageloaderUtils;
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
 * 类描述:   WarehouseOutGoodsDetailFragment
 * 功能详细描述:出库商品详情的详情页面
 */
public class WarehouseOutGoodsDetailFragment extends MyBaseFragment implements View.OnClickListener {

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
     * Item shown on this page, read from the "goodsDetailBean" argument. When the confirm button
     * adds a new entry to the shared list, that entry is this same object, with its qty and
     * disPlayActualQty set first.
     */
    private GoodsDetailBean goodsDetailBean;
    /**
     * Argument bundle, kept so that follow-up pages (the next detail page, the result page and the
     * pending list) get the same ids. Those pages receive this object after its "goodsDetailBean"
     * or "state" entry has been overwritten.
     */
    private Bundle bundle;
    private EasyPopupWindow mEasyPopupWindow;
    private AppCompatButton mBtnConnectBluetooth;
    /**
     * businessId, ownerUkid and areaUkid come from the arguments in loadDatas and go unchanged
     * into every item-detail request, as businessUkid, ownerUkid and areaUkid.
     */
    private String businessId;
    private String ownerUkid;
    private LinearLayout mLLContent;
    private ElasticScrollView mElasticScrollView;
    private String areaUkid;


    @Override
    protected int getContentId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy. Until then onEventMainThread gets posted
        // events even while other fragments are on top, which is why most of its branches check
        // peekFragment().
        EventBus.getDefault().register(this);

        mIvGoodsPic = (ImageView) view.findViewById(R.id.iv_goods_pic);
        mIvWarehouseInList = (ImageView) view.findViewById(R.id.iv_warehouse_in_list);
        mGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
        mGoodsBarCode = (TextView) view.findViewById(R.id.tv_goods_barcode);
        mGoodsQty = (TextView) view.findViewById(R.id.tv_goods_qty);
        mASVNumber = (AdderSubtractorView) view.findViewById(R.id.asv_number);
        mTilWarehouseIn = (TextInputLayout) view.findViewById(R.id.til_warehouse_in);
        mKeyBoardEidtText = (KeyBoardDisableEditText) view.findViewById(R.id.kbde_warehouse_in);
        mAddToList = (AppCompatButton) view.findViewById(R.id.confirm_btn);
        mElasticScrollView = (ElasticScrollView) view.findViewById(R.id.elastic_scroll);
        mBtnConnectBluetooth = (AppCompatButton) view.findViewById(R.id.btn_connect_bluetooth);
        mKeyBoardEidtText.setHint(R.string.scan_goods_barcode);
        // The barcode field does not raise the system keyboard on focus; the keyboard is shown or
        // hidden only through the field's own keyboard click callback below.
        mKeyBoardEidtText.disableShowSoftInput();
        mKeyBoardEidtText.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                // isShowKeyBoard records the state this callback last asked for, and is flipped
                // after each show or hide call.
                if (!isShowKeyBoard) {
                    showSoftKeyBoard(mKeyBoardEidtText);
                } else {
                    hideSoftKeyBoard(mKeyBoardEidtText);
                }
                isShowKeyBoard = !isShowKeyBoard;
            }
        });
        mLLContent = (LinearLayout) view.findViewById(R.id.ll_content);
        ViewTreeObserver observer = mLLContent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first layout pass so the picture is sized once. The height
                // is two fifths of the content height using integer division: a 1003 px content
                // gives 1003 / 5 = 200, times 2 = 400 px.
                observer.removeOnGlobalLayoutListener(this);
                int mHeight = mLLContent.getHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvGoodsPic.getLayoutParams();
                layoutParams.height = 2 * (mHeight / 5);
                mIvGoodsPic.setLayoutParams(layoutParams);
            }
        });
        // 设置数据
        mASVNumber.setDataType(100);
        mASVNumber.setStyle(2);
        // The stepper's text field takes numbers only and shows a Done action, which the editor
        // listener further down uses to reset an empty or zero entry.
        mASVNumber.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mASVNumber.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        mKeyBoardEidtText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the barcode field puts its input layout back to the normal state with
                // the barcode label.
                if (hasFocus) {
                    mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                }
            }
        });
        // The first button label follows the Bluetooth state held by Common. After that,
        // ConnectSuccessEvent and DisConnectedEvent keep isBlueConnectState and the label in step.
        if (Common.getInstance().getBluetoothState()) {
            isBlueConnectState = true;
            mBtnConnectBluetooth.setText(R.string.task_center_change_ring);
        } else {
            isBlueConnectState = false;
            mBtnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
        }
        // 输入条码后查询商品详情
        mKeyBoardEidtText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action sends a request. Blank text returns false and leaves the
                // action to default handling; any other action id returns true, and so does a sent
                // request.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(mKeyBoardEidtText.getText().toString().trim())) {
                        return false;
                    }
                    mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                    // Same request as the Bluetooth scan branch of onEventMainThread. Request code
                    // 0 sends the reply to the what == 0 branch of onSuccess, which replaces this
                    // page.
                    Map<String, String> map = new HashMap<>();
                    map.put("barCode", mKeyBoardEidtText.getText().toString().trim());// 商品编码
                    map.put("ownerUkid", ownerUkid);// 货主ukid
                    map.put("areaUkid", areaUkid);// 库区ukid
                    map.put("businessUkid", businessId);// 业务编号
                    httpPost("router/api?method=swStorageRecordService.getItemDetail&version=1.0.0", map, 0, true, "");
                }
                return true;
            }
        });
        // 蓝牙连接点击事件
        mBtnConnectBluetooth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Navigation happens only when Common.isNotFastClick() returns true.
                if (Common.getInstance().isNotFastClick()) {
                    // When connected, the connected-device page is pushed; otherwise the connect
                    // page is pushed with the extra true argument.
                    if (isBlueConnectState) {
                        BluetoothConnectedFragment mBluetoothConnectFragment = new BluetoothConnectedFragment();
                        pushFragment(mBluetoothConnectFragment);
                    } else {
                        BluetoothConnectFragment mBluetoothConnectFragment = new BluetoothConnectFragment();
                        pushFragment(mBluetoothConnectFragment, true);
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
                // Each upward pull toggles the Bluetooth button between visible and gone; a
                // downward pull does nothing.
                mBtnConnectBluetooth.setVisibility(mBtnConnectBluetooth.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // Enables or disables the pending-list icon based on the shared list. It runs again after
        // every change this page makes to the list.
        showListData();
        mAddToList.setOnClickListener(this);

        mASVNumber.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done, an empty or zero count is replaced. The new text is "1" when the item
                // has non-zero stock and disPlayActualQty is not zero, otherwise "0". For example,
                // stock "5" with disPlayActualQty "3" gives "1", and stock "5" with
                // disPlayActualQty "0" gives "0". Returning false lets default Done handling go
                // on.
                if (actionId == EditorInfo.IME_ACTION_DONE && (TextUtils.isEmpty(mASVNumber.getEditText().getText().toString())||
                        (!TextUtils.isEmpty(mASVNumber.getEditText().getText().toString()) && Float.parseFloat(mASVNumber.getEditText().getText().toString().trim()) == 0f))) {
                    //库存为空时显示为0,不为空时显示1
                    if (goodsDetailBean.getInventoryQty() != null && Float.parseFloat(goodsDetailBean.getInventoryQty()) != 0f) {
                        if (goodsDetailBean.getDisPlayActualQty() != null && Float.parseFloat(goodsDetailBean.getDisPlayActualQty()) == 0f) {
                            mASVNumber.getEditText().setText("0");
                        } else {
                            mASVNumber.getEditText().setText("1");
                        }
                    } else {
                        mASVNumber.getEditText().setText("0");
                    }
                }
                return false;
            }
        });

        //输入为空或为0时失去焦点后重置输入框
        mASVNumber.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Uses the same rule as the Done handler above: non-zero stock gives "1" unless
                // disPlayActualQty is zero, and missing or zero stock gives "0".
                if (!hasFocus && (TextUtils.isEmpty(mASVNumber.getEditText().getText().toString())||
                        (!TextUtils.isEmpty(mASVNumber.getEditText().getText().toString()) && Float.parseFloat(mASVNumber.getEditText().getText().toString().trim()) == 0f))){
                    //库存为空时显示为0,不为空时显示1
                    if (goodsDetailBean.getInventoryQty() != null && Float.parseFloat(goodsDetailBean.getInventoryQty()) != 0f){
                        if (goodsDetailBean.getDisPlayActualQty() != null && Float.parseFloat(goodsDetailBean.getDisPlayActualQty()) == 0f){
                            mASVNumber.getEditText().setText("0");
                        }else {
                            mASVNumber.getEditText().setText("1");
                        }
                    }else {
                        mASVNumber.getEditText().setText("0");
                    }
                }
            }
        });
    }

    @Override
    public void setTitle() {

        // Only the top fragment sets the activity title, so an instance lower in the stack does
        // not overwrite the title of the page above it.
        if (peekFragment() instanceof WarehouseOutGoodsDetailFragment) {
            mActivity.setTitle(getString(R.string.task_center_record_warehouse_out));
        }
    }

    @Override
    protected void loadDatas() {
        // Without arguments nothing is read, and goodsDetailBean and the three ids stay null.
        bundle = getArguments();
        if (bundle != null) {
            goodsDetailBean = (GoodsDetailBean) bundle.getSerializable("goodsDetailBean");
            businessId = bundle.getString("businessId");
            ownerUkid = bundle.getString("ownerUkid");
            areaUkid = bundle.getString("areaUkid");
            setPageData(goodsDetailBean);
        }
    }

    /**
     * Fills the page and sets the stepper's least, default and maximum values and its limit
     * listener. The available quantity is stock cut to an int, minus the int of the qty already
     * pending for the same item ukid. With stock "10.5" and a pending qty of "3", 10 - 3 = 7:
     * least 1, default 1, maximum 7, text "1", a label showing 7 and disPlayActualQty "7". A
     * pending qty of "10" gives 0 and pins the stepper at 0. Any exception ends the method and
     * leaves the remaining widgets as they were.
     */
    private void setPageData(final GoodsDetailBean goodsDetailBean) {
        try {
            // 加载商品图片
            ImageloaderUtils.displayImg(goodsDetailBean.getImageUrl(), mIvGoodsPic);
            // 商品名
            mGoodsName.setText(goodsDetailBean.getItemName());
            // 商品条码
            mGoodsBarCode.setText(String.format(getString(R.string.task_center_goods_barcode), goodsDetailBean.getBarCode()));
            // 库存(在库货物量,非本次待出库量)
            if (goodsDetailBean.getInventoryQty() != null) {
                // Stock whose int part is zero, such as "0.6", takes the zero-stock branch further
                // down.
                if (0 != (int) Float.parseFloat(goodsDetailBean.getInventoryQty())) {
                    boolean flag=false;
                    // Looks for the item in the shared pending list by item ukid. Only the first
                    // match counts, and flag records whether one was found.
                    for (int i = 0; i < TaskCenterCommon.getInstance().getWarehouseInList().size(); i++) {
                        if (TaskCenterCommon.getInstance().getWarehouseInList().get(i).getItemUkid().equals(goodsDetailBean.getItemUkid())){
                            // Nothing is left to add once the pending qty reaches the stock.
                            if (((int) Float.parseFloat(goodsDetailBean.getInventoryQty()) - (int) Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty())) <= 0){
                                mASVNumber.setLeastValue(0); // 最小值 0
                                mASVNumber.setDefaultValue(0);  // 默认值 0
                                mASVNumber.setMaximumValue(0); // 最大值 0
                                mASVNumber.getEditText().setText("0");
                                mGoodsQty.setText(getString(R.string.task_center_goods_qty) + 0 + goodsDetailBean.getUnitName());
                                goodsDetailBean.setDisPlayActualQty("0");
                                // Both limit callbacks show the same zero-stock message, since the
                                // stepper cannot move.
                                mASVNumber.setIntNumberListener(new AdderSubtractorView.INumberListener() {
                                    @Override
                                    public void setMoreListener(int number, View view) {
                                        ToastUtils.showToastAtTop(getString(R.string.task_center_out_count_zero_tips));
                                    }

                                    @Override
                                    public void setLeastListener(int number, View view) {
                                        ToastUtils.showToastAtTop(getString(R.string.task_center_out_count_zero_tips));
                                    }
                                });
                            }else {
                                mASVNumber.setLeastValue(1); // 最小值 1
                                mASVNumber.setDefaultValue(1);  // 默认值 1
                                mASVNumber.setMaximumValue((int) Float.parseFloat(goodsDetailBean.getInventoryQty()) - (int) Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty()));
                                mASVNumber.getEditText().setText("1");
                                mGoodsQty.setText(getString(R.string.task_center_goods_qty) + ((int) Float.parseFloat(goodsDetailBean.getInventoryQty()) - (int) Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty())) + goodsDetailBean.getUnitName());
                                goodsDetailBean.setDisPlayActualQty(""+((int) Float.parseFloat(goodsDetailBean.getInventoryQty()) - (int) Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty())));
                                mASVNumber.setIntNumberListener(new AdderSubtractorView.INumberListener() {
                                    @Override
                                    public void setMoreListener(int number, View view) {
                                        ToastUtils.showToastAtTop(getString(R.string.task_center_out_count_tips));
                                    }

                                    @Override
                                    public void setLeastListener(int number, View view) {
                                        // The lower-limit message is skipped when disPlayActualQty
                                        // parses to zero.
                                        if (goodsDetailBean.getDisPlayActualQty() == null || Float.parseFloat(goodsDetailBean.getDisPlayActualQty()) != 0f){
                                            ToastUtils.showToastAtTop(getString(R.string.warehouse_out_zero_tips));
                                        }

                                    }
                                });
                            }
                            flag = true;
                            break;
                        }
                    }
                    // Item not yet pending: the whole int stock becomes the maximum, with least
                    // and default 1. disPlayActualQty and the text field are not written here, so
                    // they keep whatever the bean and the layout already held.
                    if (!flag){
                        mASVNumber.setIntNumberListener(new AdderSubtractorView.INumberListener() {
                            @Override
                            public void setMoreListener(int number, View view) {
                                ToastUtils.showToastAtTop(getString(R.string.task_center_out_count_tips));

                            }

                            @Override
                            public void setLeastListener(int number, View view) {
                                if (goodsDetailBean.getDisPlayActualQty() == null || Float.parseFloat(goodsDetailBean.getDisPlayActualQty()) != 0f){
                                    ToastUtils.showToastAtTop(getString(R.string.warehouse_out_zero_tips));
                                }

                            }
                        });
                        mGoodsQty.setText(getString(R.string.task_center_goods_qty) + ((int) Float.parseFloat(goodsDetailBean.getInventoryQty())) + goodsDetailBean.getUnitName());
                        mASVNumber.setMaximumValue((int) Float.parseFloat(goodsDetailBean.getInventoryQty())); // 最大值
                        mASVNumber.setLeastValue(1); // 最小值
                        mASVNumber.setDefaultValue(1);  // 默认值
                    }
                } else {
                    // Zero stock: the stepper is pinned at 0, the text shows "0", and both limit
                    // callbacks show the zero-stock message.
                    mASVNumber.setIntNumberListener(new AdderSubtractorView.INumberListener() {
                        @Override
                        public void setMoreListener(int number, View view) {
                            ToastUtils.showToastAtTop(getString(R.string.task_center_out_count_zero_tips));
                        }

                        @Override
                        public void setLeastListener(int number, View view) {
                            ToastUtils.showToastAtTop(getString(R.string.task_center_out_count_zero_tips));
                        }
                    });
                    mASVNumber.setDefaultValue(0);  // 默认值 0
                    mASVNumber.setLeastValue(0); // 最小值 0
                    mASVNumber.setMaximumValue(0); // 最大值 0
                    mASVNumber.getEditText().setText("0");
                    mGoodsQty.setText(getString(R.string.task_center_goods_qty) + 0 + goodsDetailBean.getUnitName());
                }
            } else {
                // Stock missing from the bean gets the same pinned-at-0 setup, except that the
                // text field is not written.
                mASVNumber.setIntNumberListener(new AdderSubtractorView.INumberListener() {
                    @Override
                    public void setMoreListener(int number, View view) {
                        ToastUtils.showToastAtTop(getString(R.string.task_center_out_count_zero_tips));
                    }

                    @Override
                    public void setLeastListener(int number, View view) {
                        ToastUtils.showToastAtTop(getString(R.string.task_center_out_count_zero_tips));
                    }
                });
                mASVNumber.setDefaultValue(0);  // 默认值
                mASVNumber.setLeastValue(0); // 最小值
                mASVNumber.setMaximumValue(0); // 最大值
                mGoodsQty.setText(getString(R.string.task_center_goods_qty) + 0 + goodsDetailBean.getUnitName());
            }
        } catch (Exception e) {

        }

    }


    /**
     * Because the parameter is Object, greenrobot EventBus delivers every event posted on the
     * default bus here on the main thread. The instanceof chain picks the handled types and
     * ignores the rest.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof BluetoothScanResultEvent) {
            // A scan is used only when this page is on top. It fills the barcode field and sends
            // the same item-detail request as the Done action.
            if (peekFragment() instanceof WarehouseOutGoodsDetailFragment) {
                mKeyBoardEidtText.setText(((BluetoothScanResultEvent) event).getMsg());
                mTilWarehouseIn.setStateNormal(getString(R.string.goods_barcode));
                Map<String, String> map = new HashMap<>();
                map.put("barCode", ((BluetoothScanResultEvent) event).getMsg());// 商品编码
                map.put("ownerUkid", ownerUkid);// 货主ukid
                map.put("areaUkid", areaUkid);// 库区ukid
                map.put("businessUkid", businessId);// 业务编号
                httpPost("router/api?method=swStorageRecordService.getItemDetail&version=1.0.0", map, 0, true, "");
            }
        } else if (event instanceof ConnectSuccessEvent) {
            String deviceName = ((ConnectSuccessEvent) event).getDeviceName();
            // An empty device name leaves the state and label unchanged.
            if (!TextUtils.isEmpty(deviceName)) {
                isBlueConnectState = true;
                mBtnConnectBluetooth.setText(R.string.task_center_change_ring);
            }

        } else if (event instanceof DisConnectedEvent) {
            // State and label update whether or not this page is visible; the toast naming the
            // device appears only when it is on top.
            isBlueConnectState = false;
            mBtnConnectBluetooth.setText(R.string.task_center_ring_disconnect);
            if (peekFragment() instanceof WarehouseOutGoodsDetailFragment) {
                ToastUtils.showToast(Common.getInstance().getBluetoothName() + getString(R.string.task_center_bluetooth_disconnect));
            }
        } else if (event instanceof BackListenerEvent) {
            // Back is handled only when this page is on top and the event's message names this
            // fragment. With nothing pending, the back stack is cleared at once.
            if (peekFragment() instanceof WarehouseOutGoodsDetailFragment &&
                    "WarehouseOutGoodsDetailFragment".equals(((BackListenerEvent) event).getMsg())) {
                if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()) {
                    TaskCenterCommon.getInstance().getWarehouseInList().clear();
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                } else {
                    // The listener given to the dialog dismisses it, empties the shared list and
                    // posts the same clear request; the other listener argument is null.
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
            // Recomputes the stepper limits after the shared list changes, as setPageData does,
            // but leaves the default value alone. There is no top-of-stack check, so every
            // registered instance recalculates. For example, stock "8" with "5" pending gives
            // least 1, maximum 3 and disPlayActualQty "3".
            boolean flag=false;
            for (int i = 0; i < TaskCenterCommon.getInstance().getWarehouseInList().size(); i++) {
                if (TaskCenterCommon.getInstance().getWarehouseInList().get(i).getItemUkid().equals(goodsDetailBean.getItemUkid())){
                    if (((int) Float.parseFloat(goodsDetailBean.getInventoryQty()) - (int) Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty())) <= 0){
                        mASVNumber.setIntNumberListener(new AdderSubtractorView.INumberListener() {
                            @Override
                            public void setMoreListener(int number, View view) {
                                ToastUtils.showToastAtTop(getString(R.string.task_center_out_count_zero_tips));
                            }

                            @Override
                            public void setLeastListener(int number, View view) {
                                ToastUtils.showToastAtTop(getString(R.string.task_center_out_count_zero_tips));
                            }
                        });
                        mASVNumber.setLeastValue(0); // 最小值 0
                        mASVNumber.setMaximumValue(0); // 最大值 0
                        mGoodsQty.setText(getString(R.string.task_center_goods_qty) + 0 + goodsDetailBean.getUnitName());
                        goodsDetailBean.setDisPlayActualQty("0");
                    }else {
                        mASVNumber.setIntNumberListener(new AdderSubtractorView.INumberListener() {
                            @Override
                            public void setMoreListener(int number, View view) {
                                ToastUtils.showToastAtTop(getString(R.string.task_center_out_count_tips));

                            }

                            @Override
                            public void setLeastListener(int number, View view) {
                                if (goodsDetailBean.getDisPlayActualQty() == null || Float.parseFloat(goodsDetailBean.getDisPlayActualQty()) != 0f){
                                    ToastUtils.showToastAtTop(getString(R.string.warehouse_out_zero_tips));
                                }

                            }
                        });
                        mASVNumber.setLeastValue(1); // 最小值 1
                        mASVNumber.setMaximumValue((int) Float.parseFloat(goodsDetailBean.getInventoryQty()) - (int) Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty()));
                        mGoodsQty.setText(getString(R.string.task_center_goods_qty) + ((int) Float.parseFloat(goodsDetailBean.getInventoryQty()) - (int) Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty())) + goodsDetailBean.getUnitName());
                        goodsDetailBean.setDisPlayActualQty(""+((int) Float.parseFloat(goodsDetailBean.getInventoryQty()) - (int) Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty())));
                    }
                    flag = true;
                    break;
                }
            }
            // Item no longer pending and stock known: the maximum goes back to the whole int
            // stock, while the least value keeps whatever was set before.
            if (!flag && goodsDetailBean.getInventoryQty() != null){
                mASVNumber.setIntNumberListener(new AdderSubtractorView.INumberListener() {
                    @Override
                    public void setMoreListener(int number, View view) {
                        ToastUtils.showToastAtTop(getString(R.string.task_center_out_count_tips));

                    }

                    @Override
                    public void setLeastListener(int number, View view) {
                        if (goodsDetailBean.getDisPlayActualQty() == null || Float.parseFloat(goodsDetailBean.getDisPlayActualQty()) != 0f){
                            ToastUtils.showToastAtTop(getString(R.string.warehouse_out_zero_tips));
                        }

                    }
                });
                mGoodsQty.setText(getString(R.string.task_center_goods_qty) + ((int) Float.parseFloat(goodsDetailBean.getInventoryQty())) + goodsDetailBean.getUnitName());
                mASVNumber.setMaximumValue((int) Float.parseFloat(goodsDetailBean.getInventoryQty())); // 最大值
            }
            RefreshEvent refreshEvent = (RefreshEvent) event;
            // The text field is reset only when the event's message equals this item's ukid.
            // Unlike the other resets, a disPlayActualQty at or below zero gives "0" here.
            if (refreshEvent.getMsg().equals(goodsDetailBean.getItemUkid())){
                //库存为空时显示为0,不为空时显示1
                if (goodsDetailBean.getInventoryQty() != null && Float.parseFloat(goodsDetailBean.getInventoryQty()) != 0f){
                    if (goodsDetailBean.getDisPlayActualQty() != null && Float.parseFloat(goodsDetailBean.getDisPlayActualQty()) <=0){
                        mASVNumber.getEditText().setText("0");
                    }else {
                        mASVNumber.getEditText().setText("1");
                    }
                }else {
                    mASVNumber.setDefaultValue(0);  // 默认值
                    mASVNumber.setLeastValue(0); // 最小值
                    mASVNumber.setMaximumValue(0); // 最大值
                    mASVNumber.getEditText().setText("0");
                }
            }
            // The list icon is checked again after every refresh, since the change may have
            // emptied or filled the list.
            showListData();

        }
    }

    @Override
    public void onSuccess(CommonClass data, int what) {
        // Code 0 replies come from the item-detail requests this page sends.
        if (what == 0) {
            if (TextUtils.equals("0", data.getCode())) {
                // This local bean shadows the field, so the page in view keeps its own bean while
                // the reply is passed on.
                GoodsDetailBean goodsDetailBean = JSON.parseObject(data.getData().toString(), GoodsDetailBean.class);
                // This page is popped and a new instance pushed with the same bundle. The ids
                // carry over and only the bean is replaced.
                popFragment();
                if (goodsDetailBean != null) {
                    bundle.putSerializable("goodsDetailBean", goodsDetailBean);
                    WarehouseOutGoodsDetailFragment mWarehouseInGoodsDetailFragment = new WarehouseOutGoodsDetailFragment();
                    mWarehouseInGoodsDetailFragment.setArguments(bundle);
                    pushFragment(mWarehouseInGoodsDetailFragment);
                    // Stock from the reply is copied onto the matching pending entry, so the list
                    // compares pending counts against current stock.
                    for (int i = 0; i < TaskCenterCommon.getInstance().getWarehouseInList().size(); i++) {
                        if (TaskCenterCommon.getInstance().getWarehouseInList().get(i).getItemUkid().equals(goodsDetailBean.getItemUkid())) {
                            TaskCenterCommon.getInstance().getWarehouseInList().get(i).setInventoryQty(goodsDetailBean.getInventoryQty());
                        }
                    }
                }
            } else if (TextUtils.equals("5010759", data.getCode())) {
                // For this reply code, the page is swapped for the result page with state false.
                popFragment();
                ScanGoodsBarCodeResultOutFrament scanGoodsBarCodeResultFrament = new ScanGoodsBarCodeResultOutFrament();
                bundle.putBoolean("state", false);
                scanGoodsBarCodeResultFrament.setArguments(bundle);
                pushFragment(scanGoodsBarCodeResultFrament);
            } else {
                // Any other code only shows the server's message and keeps this page.
                toast(data.getMsg());
            }
        }
    }

    @Override
    public void onReLoad(int what) {

    }

    /**
     * isBlueConnectState decides which Bluetooth page the button opens; isShowKeyBoard is flipped
     * by the barcode field's keyboard click.
     */
    private boolean isBlueConnectState = false;
    boolean isShowKeyBoard;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The list icon reaches this handler only while showListData has set this fragment as its
        // listener, that is, while the shared list is not empty.
        if (id == R.id.iv_warehouse_in_list) {
            //待出库商品列表
            for (int i = 0; i < TaskCenterCommon.getInstance().getWarehouseInList().size(); i++) {
                // Before the list opens, the matching entry gets the current stock. It is marked
                // isSuccess "0" when its pending qty exceeds that stock, otherwise "1"; for
                // example, "12" pending against stock "10" gives "0".
                if (TaskCenterCommon.getInstance().getWarehouseInList().get(i).getItemUkid().equals(goodsDetailBean.getItemUkid())) {
                    TaskCenterCommon.getInstance().getWarehouseInList().get(i).setInventoryQty(goodsDetailBean.getInventoryQty());
                    if (TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty() != null && Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty()) > Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getInventoryQty())) {
                        //待出库数量大于库存
                        TaskCenterCommon.getInstance().getWarehouseInList().get(i).setIsSuccess("0");
                    } else {
                        TaskCenterCommon.getInstance().getWarehouseInList().get(i).setIsSuccess("1");
                    }
                    break;
                }
            }
            // The list page is pushed on top of this page, which is not popped, and receives the
            // same bundle.
            WarehouseOutListFragment mWarehouseInListFragment = new WarehouseOutListFragment();
            mWarehouseInListFragment.setArguments(bundle);
            pushFragment(mWarehouseInListFragment);
            //库存为空时显示为0,不为空时显示1
            if (goodsDetailBean.getInventoryQty() != null && Float.parseFloat(goodsDetailBean.getInventoryQty()) != 0f){
                if (goodsDetailBean.getDisPlayActualQty() != null && Float.parseFloat(goodsDetailBean.getDisPlayActualQty()) == 0f){
                    mASVNumber.getEditText().setText("0");
                }else {
                    mASVNumber.getEditText().setText("1");
                }
            }else {
                mASVNumber.getEditText().setText("0");
            }
        } else if (id == R.id.confirm_btn) {
            //添加列表
            if (goodsDetailBean.getInventoryQty() != null && Float.parseFloat(goodsDetailBean.getInventoryQty()) != 0f){
                // The add is refused before the list is touched when nothing is left to add, that
                // is, when disPlayActualQty parses to zero.
                if (goodsDetailBean.getDisPlayActualQty() != null && Float.parseFloat(goodsDetailBean.getDisPlayActualQty()) == 0f){
                    ToastUtils.showToastAtTop(getString(R.string.task_center_out_count_zero_tips));
                    return;
                } else {
                    try {
                        // A zero count is refused. A count that fails to parse is swallowed by the
                        // catch, and the add goes on.
                        if (!TextUtils.isEmpty(mASVNumber.getEditText().getText().toString()) && Float.parseFloat(mASVNumber.getEditText().getText().toString().trim()) == 0f){
                            ToastUtils.showToastAtTop(getString(R.string.warehouse_out_zero_tips));
                            return;
                        }
                    }catch (Exception e){

                    }
                }
            }else {
                // Missing or zero stock refuses the add.
                ToastUtils.showToastAtTop(getString(R.string.task_center_out_count_zero_tips));
                return;
            }
            boolean flag=false;
            // An item already pending is merged: its qty grows and its disPlayActualQty shrinks by
            // the stepper count. Pending qty "3", disPlayActualQty "7" and a count of 2 give qty
            // "5" and disPlayActualQty "5".
            for (int i = 0; i < TaskCenterCommon.getInstance().getWarehouseInList().size(); i++) {
                if (TaskCenterCommon.getInstance().getWarehouseInList().get(i).getItemUkid().equals(goodsDetailBean.getItemUkid())){
                    TaskCenterCommon.getInstance().getWarehouseInList().get(i).setDisPlayActualQty(""+(int)(Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getDisPlayActualQty())-mASVNumber.getIntNumber()));
                    TaskCenterCommon.getInstance().getWarehouseInList().get(i).setQty(""+((int) Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty()) + mASVNumber.getIntNumber()));
                    flag = true;
                    break;
                }
            }
            if (!flag){
                // A new entry is this page's bean, with qty set to the count and disPlayActualQty
                // set to int stock minus count, never below 0. Stock "10.0" and a count of 4 give
                // qty "4" and disPlayActualQty "6".
                goodsDetailBean.setQty(mASVNumber.getIntNumber() + "");
                if ((int) Float.parseFloat(goodsDetailBean.getInventoryQty()) - mASVNumber.getIntNumber() <= 0){
                    goodsDetailBean.setDisPlayActualQty("0");
                }else {
                    goodsDetailBean.setDisPlayActualQty("" + ((int) Float.parseFloat(goodsDetailBean.getInventoryQty()) - mASVNumber.getIntNumber()));
                }
                TaskCenterCommon.getInstance().getWarehouseInList().add(goodsDetailBean);
            }
            // The icon is updated before this page is replaced by the result page with state true,
            // which gets the same bundle.
            showListData();
            popFragment();
            ScanGoodsBarCodeResultOutFrament scanGoodsBarCodeResultFrament = new ScanGoodsBarCodeResultOutFrament();
            bundle.putBoolean("state", true);
            scanGoodsBarCodeResultFrament.setArguments(bundle);
            pushFragment(scanGoodsBarCodeResultFrament);
            //库存为空时显示为0,不为空时显示1
            if (goodsDetailBean.getInventoryQty() != null && Float.parseFloat(goodsDetailBean.getInventoryQty()) != 0f){
                if (goodsDetailBean.getDisPlayActualQty() != null && Float.parseFloat(goodsDetailBean.getDisPlayActualQty()) == 0f){
                    mASVNumber.getEditText().setText("0");
                }else {
                    mASVNumber.getEditText().setText("1");
                }
            }else {
                mASVNumber.getEditText().setText("0");
            }
        }
    }

    /**
     * Shows the grey icon with no click listener while the shared list is empty. Otherwise it
     * shows the active icon with this fragment as listener, which sends clicks to onClick.
     */
    private void showListData() {
        //显示列表
        if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()) {
            mIvWarehouseInList.setImageResource(R.drawable.waiting_warehouse_in_disable);
            mIvWarehouseInList.setOnClickListener(null);
        } else {
            mIvWarehouseInList.setImageResource(R.drawable.waiting_warehouse_in);
            mIvWarehouseInList.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so a destroyed page no longer gets events.
        EventBus.getDefault().unregister(this);
    }
}
