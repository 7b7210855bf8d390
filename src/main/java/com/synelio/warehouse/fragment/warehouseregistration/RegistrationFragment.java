/*
 * Android fragment for a warehouse registration form that collects goods identify, delivery notes
 * or the no-delivery-note mode, shipper, carrier, plate prefix and number, driver name and phone,
 * and quantity, then posts a save request. initView binds views and reads the arguments; a
 * function-card bundle starts a new entry and a task-card bundle continues an existing record.
 * requestDatas posts a request, and onSuccess branches on the request id: 1 is save, 2 is page
 * defaults and 3 is the existing record. Picker fragments send results back through
 * onEventMainThread. Text watchers keep four validity flags and enable the confirm button only
 * when every flag holds and shipper and carrier are chosen. The argument bundle is reused and
 * added to as the arguments of every child fragment this page pushes.
 */
package com.synelio.warehouse.fragment.warehouseregistration;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.KeyboardUtil;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.hor_layout.NullMenuEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseregistration.DeliveryNoteBean;
import com.synelio.warehouse.bean.warehouseregistration.KeyBoardItemBean;
import com.synelio.warehouse.bean.warehouseregistration.PageLoadBean;
import com.synelio.warehouse.bean.warehouseregistration.RegistrationBean;
import com.synelio.warehouse.bean.warehouseregistration.RegisttrationTaskBean;
import com.synelio.warehouse.bean.warehouseregistration.SavaBean;
import com.synelio.warehouse.customview.CarNumDialog;
import com.synelio.warehouse.eventbus_event.warehouseregistration.BillTypeEvent;
import com.synelio.warehouse.eventbus_event.warehouseregistration.CarrierEvent;
import com.synelio.warehouse.eventbus_event.warehouseregistration.DeliveryErrorEvent;
import com.synelio.warehouse.eventbus_event.warehouseregistration.DeliveryNoteEvent;
import com.synelio.warehouse.eventbus_event.warehouseregistration.ShipperEvent;
import com.synelio.warehouse.fragment.warehouseregistration.v2.ChooseDeliveryNoteFragment;
import com.synelio.warehouse.utils.DomParse;
import com.synelio.warehouse.utils.XmlParse;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 仓库登记页
 */
@Route(path = "/WarehouseCenter/RegistrationFragment")
public class RegistrationFragment extends BaseTitleFragment implements View.OnClickListener {
    /**
     * Holds the most recently shown virtual number keyboard; each touch or keyboard click replaces
     * it, and each confirm callback dismisses whatever this field refers to at that moment.
     */
    private Dialog dialog;
    /**
     * The three clickable rows are locked and unlocked by setting their click listener to this
     * fragment or to null, not by disabling the view.
     */
    private RelativeLayout mRelWarehouseDeliveryNote;
    private RelativeLayout mRelWarehouseOwner;
    private RelativeLayout mRelWarehouseCarrier;
    /**
     * Quantity field; its watcher parses the text as an int and accepts only values from 1 to
     * 99999.
     */
    private NullMenuEditText mWarehouseInputGoodsCount;
    private ClearEditText mWarehouseInputDriverName;
    private ClearEditText mWarehouseInputDriverPhoneNumber;
    private TextInputLayout mTilWarehouseInputGoodsCount;
    private TextInputLayout mTilWarehouseInputNumber;
    private TextInputLayout mTilWarehouseInputDriverName;
    private TextInputLayout mTilWarehouseInputDriverPhoneNumber;
    /**
     * Views that must hold non-empty text other than the select placeholder before changeStatus
     * enables confirm; addTextWatcher fills it with quantity, car number, shipper and carrier.
     */
    private List<TextView> texts;
    private TextView mCarrier;
    private TextView mShipper;
    private TextView mDeliveryNote;
    private TextView mTvCarNumber;
    private TextView mUnit;
    private EditText mEdtCarNumber;
    /**
     * Goods identify field; the system soft keyboard is kept off and the custom number keyboard is
     * shown on its keyboard click instead.
     */
    private KeyBoardDisableEditText mWarehouseNumber;
    private BottomActionBar mConfirm;
    /**
     * Sent as operationUkid on save; set from the task card, from a passed RegistrationBean, or
     * from the save response.
     */
    private String operationUkid;
    //储存选中发货单数据
    private ArrayList<DeliveryNoteBean.PaginationBean.ListBean> selectListed = new ArrayList<>();
    /**
     * Index into keyBoardItems of the current plate prefix; handed to CarNumDialog as its initial
     * selection and updated when a prefix is picked or matched from loaded data.
     */
    private int selection = 2;
    /**
     * Storage registration ukid; sent on save, passed to the delivery note picker, and replaced by
     * the value in the save response.
     */
    private String storageUkid;
    private String outOrderNo;
    /**
     * "1" is the delivery-note mode and "0" is the mode where the delivery row shows the
     * no-delivery-note text and owner and carrier stay selectable; an empty value makes save fall
     * back to the RegistrationBean bill type.
     */
    private String billType = "1";
    /**
     * Sent on save under the key businessUnitId and used for the page-load and authority requests.
     */
    private String businessId;
    /**
     * Id of the chosen shipper; sent on save under the key ownerUkid, not businessUnitId.
     */
    private String businessUnitId;
    /**
     * Id of the chosen carrier; sent on save as expressBrandUkid and passed to the carrier picker.
     */
    private String brandUkid;
    /**
     * Plate prefix choices parsed from the province.xml asset; stays null if parsing threw, and
     * every prefix-matching loop iterates it directly.
     */
    private List<KeyBoardItemBean> keyBoardItems;
    private View keyBoardView;
    private TextView mCarNumberInputTips;
    /**
     * Registration data passed in under the key "data" on a new entry; resetPage copies it into
     * the form, and save reads its bill type when billType is empty.
     */
    private RegistrationBean registrationBean;
    /**
     * The fragment's own argument bundle; the same object is filled with keys and set as the
     * arguments of each pushed child, so keys put for one child are still present for the next.
     */
    private Bundle bundle;
    /**
     * Non-null only for a new entry; its presence chooses the new-entry path in initView.
     */
    private CardDeskFunctionResponseBean.TaskBean mBean;
    /**
     * Non-null only when continuing an existing task; it switches requestDatas, the Wi-Fi reload
     * and onBackPressed to their record-based branches.
     */
    private CardDeskTaskResponseBean.TaskBean continueBean;
    private boolean bluetoothState; // 是否设置蓝牙键盘状态
    /**
     * Job point ukid from page defaults or the loaded record; sent on save and passed to the
     * shipper and delivery note pickers.
     */
    private String jbJobPointUkid;
    /**
     * Page defaults from arguments or request 2; its stockUkid takes precedence over the stockUkid
     * field on save.
     */
    private PageLoadBean page;
    /**
     * Sticky changed flag: the checks and BillTypeEvent only ever set it to true, so once a back
     * press finds a change, later back presses always prompt.
     */
    private boolean isModify;
    /**
     * Stock ukid from the loaded record, used on save only when page is null.
     */
    private String stockUkid;
    /**
     * Record loaded by request 3; it fills the form and is the baseline that checkIsModify
     * compares against.
     */
    private RegisttrationTaskBean registtrationTaskBean;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_registration;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_registration);
    }

    @Override
    public void initView(View rootView) {
        mWarehouseNumber = (KeyBoardDisableEditText) rootView.findViewById(R.id.kbde_warehouse_input_number);
        mRelWarehouseDeliveryNote = (RelativeLayout) rootView.findViewById(R.id.rl_warehouse_delivery_note);
        mRelWarehouseOwner = (RelativeLayout) rootView.findViewById(R.id.rl_warehouse_owner);
        mRelWarehouseCarrier = (RelativeLayout) rootView.findViewById(R.id.rel_carrier);
        mWarehouseInputGoodsCount = (NullMenuEditText) rootView.findViewById(R.id.tv_warehouse_input_goods_count);
        mWarehouseInputDriverName = (ClearEditText) rootView.findViewById(R.id.warehouse_input_driver_name);
        mWarehouseInputDriverPhoneNumber = (ClearEditText) rootView.findViewById(R.id.warehouse_input_driver_phonenumber);
        mTilWarehouseInputGoodsCount = (TextInputLayout) rootView.findViewById(R.id.til_warehouse_input_goods_count);
        mTilWarehouseInputNumber = (TextInputLayout) rootView.findViewById(R.id.til_warehouse_input_number);
        mTilWarehouseInputDriverName = (TextInputLayout) rootView.findViewById(R.id.til_warehouse_input_driver_name);
        mTilWarehouseInputDriverPhoneNumber = (TextInputLayout) rootView.findViewById(R.id.til_warehouse_input_driver_phonenumber);
        mCarrier = (TextView) rootView.findViewById(R.id.tv_carrier);
        mShipper = (TextView) rootView.findViewById(R.id.tv_warehouse_owner);
        mDeliveryNote = (TextView) rootView.findViewById(R.id.tv_warehouse_delivery_note);
        mTvCarNumber = (TextView) rootView.findViewById(R.id.tv_carnumber);
        mCarNumberInputTips = (TextView) rootView.findViewById(R.id.tv_input_tips);
        mUnit = (TextView) rootView.findViewById(R.id.tv_unit);
        mEdtCarNumber = (EditText) rootView.findViewById(R.id.edt_carnumber);
        mConfirm = (BottomActionBar) rootView.findViewById(R.id.confirm_btn);
        // Reads the plate prefix list before any argument handling, because resetPage searches
        // keyBoardItems for the saved prefix.
        XmlParse<KeyBoardItemBean> xmlParse = new DomParse();
        try {
            InputStream is = this.mActivity.getAssets().open("province.xml");
            keyBoardItems = xmlParse.parse(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets up the bottom bar with a single next button, which is button 0; its position click
        // builds and posts the save request.
        mConfirm.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int clickIndex, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int clickIndex) {
                // The top level carries operationUkid and the delivery maps; every form field goes
                // into the nested swStorageEnregister map.
                Map<String, Object> datas = new HashMap<>();
                Map<String, Object> swEnregisters = new HashMap<>();
                datas.put("operationUkid", operationUkid);
                datas.put("deliveryList", deliveryList);
                // TextUtils.isEmpty also covers null, which billType can become when request 3
                // copies a missing bill type from the record.
                if (TextUtils.isEmpty(billType)) {
                    swEnregisters.put("billType", registrationBean.getSwStorageEnregister().getBillType());
                } else {
                    swEnregisters.put("billType", billType);
                }
                // Two ids swap key names here: businessId goes out as businessUnitId, and the
                // shipper id held in businessUnitId goes out as ownerUkid.
                swEnregisters.put("businessUnitId", businessId);
                swEnregisters.put("carNo", mEdtCarNumber.getText().toString().trim());
                swEnregisters.put("driverName", mWarehouseInputDriverName.getText().toString().trim());
                swEnregisters.put("driverPhone", mWarehouseInputDriverPhoneNumber.getText().toString().trim());
                swEnregisters.put("expressBrandUkid", brandUkid);
                swEnregisters.put("jobPointUkid", jbJobPointUkid);
                swEnregisters.put("ownerUkid", businessUnitId);
                // The plate is sent in two parts: the prefix text from mTvCarNumber and the
                // remaining characters from mEdtCarNumber, matching the split made when a delivery
                // note supplies a plate.
                swEnregisters.put("provinceShorthand", mTvCarNumber.getText().toString().trim());
                swEnregisters.put("qty", mWarehouseInputGoodsCount.getText().toString().trim());
                swEnregisters.put("outOrderNo", outOrderNo);
                swEnregisters.put("goodsIdentify", mWarehouseNumber.getText().toString().trim());
                swEnregisters.put("storageRegistrationUkid", storageUkid);
                // Page defaults take priority, so a continued record only supplies stockUkid when
                // no page load has arrived.
                if (page != null) {
                    swEnregisters.put("stockUkid", page.getStockUkid());
                } else {
                    swEnregisters.put("stockUkid", stockUkid);
                }
                swEnregisters.put("unit", mUnit.getText().toString().trim());
                datas.put("swStorageEnregister", swEnregisters);
                // Request id 1; on success onSuccess stores the returned ukids and pushes
                // UploadCertificateFragment.
                httpPost("router/api?method=swStorageEnregisterService.save&version=1.0.0", datas, 1, true, "");
            }
        }, getString(R.string.warehouse_next));
        // The button starts disabled; only changeStatus and the text watchers enable it later.
        mConfirm.getBtn(0).setEnabled(false);
        texts = new ArrayList<>();
        // The goods identify field never raises the system keyboard; on each keyboard click it
        // lifts the block, shows the custom number keyboard, then blocks again.
        mWarehouseNumber.disableShowSoftInput();
        mWarehouseNumber.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {

            @Override
            public void onKeyboardClick() {
                mWarehouseNumber.openShowSoftInput();
                dialog = KeyboardUtil.showKeyboard(mActivity, VirtualKeyBoardView.NUMBER, true, new VirtualKeyBoardView.OnConfirmListener() {
                    @Override
                    public void confirm() {
                        dialog.dismiss();
                    }
                });
                mWarehouseNumber.disableShowSoftInput();
            }
        });
        // Until a delivery choice or a loaded record unlocks the form, only the delivery note row
        // responds; the other rows have no listener and the inputs are disabled.
        mRelWarehouseDeliveryNote.setOnClickListener(this);
        mRelWarehouseOwner.setOnClickListener(null);
        mTvCarNumber.setOnClickListener(null);
        mRelWarehouseCarrier.setOnClickListener(null);
        mWarehouseInputDriverName.setEnabled(false);
        mWarehouseInputDriverPhoneNumber.setEnabled(false);
        mWarehouseInputGoodsCount.setEnabled(false);
        mEdtCarNumber.setEnabled(false);
        mWarehouseNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than 5 characters shows the tips error; an empty value first takes the
                // normal branch (length 0) and is then overridden by the empty check below. For
                // example "123456" is wrong and "" is wrong. This field has no effect on the
                // confirm button.
                if (s.toString().trim().length() > 5) {
                    mTilWarehouseInputNumber.setStateWrong(getString(R.string.warehouse_registration_tips));
                } else {
                    mTilWarehouseInputNumber.setStateNormal(getString(R.string.warehouse_registration_nimber));
                }
                if (TextUtils.isEmpty(s)) {
                    mTilWarehouseInputNumber.setStateWrong(getString(R.string.warehouse_registration_nimber));
                }

            }
        });
        bluetoothState = false;
        // Must run after texts is created above, because addTextWatcher adds the required views to
        // that list.
        addTextWatcher();
        // Phone and quantity use the custom number keyboard that showKey attaches, so the system
        // keyboard is blocked for both.
        hideSystemKeyboard(mWarehouseInputDriverPhoneNumber, mWarehouseInputGoodsCount);
        mCarNumberInputTips.setText(R.string.warehouse_input_carnumber_);
        mCarNumberInputTips.setTextColor(Color.parseColor("#337CFF"));
        // Arguments choose the mode: a function-card bean starts a new entry from passed defaults,
        // a task-card bean continues a record that requestDatas then loads.
        bundle = getArguments();
        if (bundle != null) {
            mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (mBean != null) {
                // This new-entry flag is handed to the delivery note picker and cleared once a
                // bill type or delivery note is chosen.
                isFirstEnter = true;
                businessId = bundle.getString("businessId");
                outOrderNo = bundle.getString("outOrderNo");
                registrationBean = (RegistrationBean) bundle.getSerializable("data");
                page = (PageLoadBean) bundle.getSerializable("pageLoadBean");
                // Passed page defaults prefill job point, plate prefix and unit before any network
                // reply.
                if (page != null) {
                    jbJobPointUkid = page.getJobPointUkid();
                    mTvCarNumber.setText(page.getProvinceShorthand());
                    mUnit.setText(page.getUnit());
                }
                // resetPage runs only when the passed registration already carries an out order
                // number; otherwise the form stays locked apart from the delivery note row.
                if (registrationBean != null && registrationBean.getSwStorageEnregister().getOutOrderNo() != null) {
                    resetPage(registrationBean);
                }
            } else {
                // Continuing a task unlocks owner, plate prefix and carrier clicks at once, but
                // the text inputs stay disabled until request 3 succeeds.
                continueBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
                if (continueBean != null) {
                    isFirstEnter = false;
                    operationUkid = continueBean.getCardUkid();
                    businessId = continueBean.getBelongBusiness();
                    mRelWarehouseOwner.setOnClickListener(this);
                    mTvCarNumber.setOnClickListener(this);
                    mRelWarehouseCarrier.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Sent to ChooseDeliveryNoteFragment; true for a new entry until a BillTypeEvent or
     * DeliveryNoteEvent arrives, and false from the start for a continued task.
     */
    boolean isFirstEnter = true;

    /**
     * 显示虚拟键盘
     */
    private void showKey() {
        // Each tap's up event replaces the dialog field with a new keyboard dialog. Returning
        // false lets the EditText still handle the touch for focus and cursor.
        mWarehouseInputDriverPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                dialog = KeyboardUtil.showKeyboard(mActivity, VirtualKeyBoardView.NUMBER, true, new VirtualKeyBoardView.OnConfirmListener() {
                    @Override
                    public void confirm() {
                        dialog.dismiss();
                    }
                });
                return false;
            }
        });
        // Same handling for the quantity field; calling showKey again replaces both touch
        // listeners instead of stacking them.
        mWarehouseInputGoodsCount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                dialog = KeyboardUtil.showKeyboard(mActivity, VirtualKeyBoardView.NUMBER, true, new VirtualKeyBoardView.OnConfirmListener() {
                    @Override
                    public void confirm() {
                        dialog.dismiss();
                    }
                });
                return false;
            }
        });
    }

    /***
     * 重置页面从而刷新
     * @param registrationBean
     */
    private void resetPage(RegistrationBean registrationBean) {
        // Clears the driver fields and the carrier label, unlocks every input and row, then copies
        // the bean into the form; only non-empty bean values overwrite the ukid fields, so
        // existing ids survive gaps in the bean.
        mWarehouseInputDriverName.setText("");
        mWarehouseInputDriverName.setHint(getString(R.string.warehouse_driver_name));
        mWarehouseInputDriverPhoneNumber.setText("");
        mWarehouseInputDriverPhoneNumber.setHint(getString(R.string.warehouse_phonenumber));
        mCarrier.setText(getString(R.string.default_title_select_text));
        mRelWarehouseCarrier.setOnClickListener(this);
        mWarehouseInputDriverName.setEnabled(true);
        mEdtCarNumber.setEnabled(true);
        mWarehouseInputDriverPhoneNumber.setEnabled(true);
        mWarehouseInputGoodsCount.setEnabled(true);
        mTvCarNumber.setOnClickListener(this);
        showKey();
        // Cleared so that a carrier id from earlier state is not sent unless the bean supplies one
        // further down.
        brandUkid = null;
        // These locals shadow the fields of the same names; the fields change only through the
        // explicit this. assignments below.
        String operationUkid = registrationBean.getOperationUkid();
        String storageUkid = registrationBean.getSwStorageEnregister().getStorageRegistrationUkid();
        String businessId = registrationBean.getSwStorageEnregister().getBusinessUnitId();
        List<RegistrationBean.DeliveryListBean> deliveryList = registrationBean.getSwStorageEnregister().getDeliveryList();
        // Bill type "0" shows the no-delivery-note text and leaves owner and carrier selectable;
        // any other value is treated as "1".
        if (registrationBean.getSwStorageEnregister().getBillType().equals("0")) {
            billType = 0 + "";
            mDeliveryNote.setText(getString(R.string.warehouse_no_delivery_note));
            mRelWarehouseOwner.setOnClickListener(this);
            mRelWarehouseCarrier.setOnClickListener(this);
        } else {
            billType = "1";
            // Rebuilds deliveryList as maps with deliveryNo and deliveryUkid, the shape sent on
            // save. For example two notes set the label with count 2 and add two maps. A null list
            // leaves label and list as they were.
            if (deliveryList != null) {
                if (!deliveryList.isEmpty()) {
                    mDeliveryNote.setText(String.format(getString(R.string.warehouse_delivery_tips), deliveryList.size()));
                    this.deliveryList.clear();
                    for (int i = 0; i < deliveryList.size(); i++) {
                        Map<String, Object> deliverys = new HashMap<>();
                        deliverys.put("deliveryNo", deliveryList.get(i).getDeliveryNo());
                        deliverys.put("deliveryUkid", deliveryList.get(i).getDeliveryUkid());
                        this.deliveryList.add(deliverys);

                    }
                } else {
                    mDeliveryNote.setText(R.string.warehouse_please_select);
                }
            }
        }
        // The null test is redundant with TextUtils.isEmpty; together they mean a null or "" value
        // keeps the current field.
        if (operationUkid != null && TextUtils.isEmpty(operationUkid) == false) {
            this.operationUkid = operationUkid;
        }
        if (storageUkid != null && TextUtils.isEmpty(storageUkid) == false) {
            this.storageUkid = storageUkid;
        }
        if (businessId != null && TextUtils.isEmpty(businessId) == false) {
            this.businessId = businessId;
        }
        // A saved carrier name fills the label, and in bill type "1" the carrier row is then
        // locked against changes.
        if (!TextUtils.isEmpty(registrationBean.getSwStorageEnregister().getExpressBrandName())) {
            mCarrier.setText(registrationBean.getSwStorageEnregister().getExpressBrandName());
            if (registrationBean.getSwStorageEnregister().getBillType().equals("1")) {
                billType = "1";
                mRelWarehouseCarrier.setOnClickListener(null);
            }
        }
        if (!TextUtils.isEmpty(registrationBean.getSwStorageEnregister().getDriverName())) {
            mWarehouseInputDriverName.setText(registrationBean.getSwStorageEnregister().getDriverName());
        }
        if (!TextUtils.isEmpty(registrationBean.getSwStorageEnregister().getDriverPhone())) {
            mWarehouseInputDriverPhoneNumber.setText(registrationBean.getSwStorageEnregister().getDriverPhone());
        }
        if (!TextUtils.isEmpty(registrationBean.getSwStorageEnregister().getQty())) {
            mWarehouseInputGoodsCount.setText(registrationBean.getSwStorageEnregister().getQty());
        }
        if (!TextUtils.isEmpty(registrationBean.getSwStorageEnregister().getGoodsIdentify())) {
            mWarehouseNumber.setText(registrationBean.getSwStorageEnregister().getGoodsIdentify());
            mTilWarehouseInputNumber.setStateNormal(getString(R.string.warehouse_registration_nimber));
        }

        // Finds the saved prefix in the keyboard list so the prefix dialog opens on it; with no
        // match, selection keeps its previous index.
        if (registrationBean.getSwStorageEnregister().getProvinceShorthand() != null) {
            for (int i = 0; i < keyBoardItems.size(); i++) {
                if (keyBoardItems.get(i).getName().equals(registrationBean.getSwStorageEnregister().getProvinceShorthand())) {
                    selection = i;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(registrationBean.getSwStorageEnregister().getOwnerName())) {
            mShipper.setText(registrationBean.getSwStorageEnregister().getOwnerName());
        }
        if (!TextUtils.isEmpty(registrationBean.getSwStorageEnregister().getCarNo())) {
            mEdtCarNumber.setText(registrationBean.getSwStorageEnregister().getCarNo());
        }
        if (!TextUtils.isEmpty(registrationBean.getSwStorageEnregister().getUnit())) {
            mUnit.setText(registrationBean.getSwStorageEnregister().getUnit());
        }
        if (!TextUtils.isEmpty(registrationBean.getSwStorageEnregister().getProvinceShorthand())) {
            mTvCarNumber.setText(registrationBean.getSwStorageEnregister().getProvinceShorthand());
        }
        // Shipper and carrier ids are applied last, again only when non-empty, so that brandUkid
        // set to null above is restored when the bean has one.
        String businessUnitId = registrationBean.getSwStorageEnregister().getOwnerUkid();
        String brandUkid = registrationBean.getSwStorageEnregister().getExpressBrandUkid();
        if (businessUnitId != null && TextUtils.isEmpty(businessUnitId) == false) {
            this.businessUnitId = businessUnitId;
        }
        if (brandUkid != null && TextUtils.isEmpty(brandUkid) == false) {
            this.brandUkid = brandUkid;
        }
    }

    @Override
    public void requestDatas() {
        // Continuing a task sets the shared Common card context, then loads the record as request
        // 3; a new entry posts an authority check with id 10, for which onSuccess below has no
        // branch.
        if (continueBean != null) {
            Common.getInstance().setCardName(getString(R.string.warehouse_registration));
            Common.getInstance().setBusinessId(businessId);
            Common.getInstance().setOperationType("STORAGE_REGIST");
            Common.getInstance().setCardType("O");
            Map<String, Object> datas = new HashMap<>();
            datas.put("operationUkid", continueBean.getCardUkid());
            httpPost("router/api?method=swStorageEnregisterService.getByOperationUkid&version=1.0.0", datas, 3);
        } else {
            Map<String, Object> datas = new HashMap<>();
            datas.put("businessId", businessId);
            datas.put("cardType", "C");
            datas.put("operationType", "STORAGE_REGIST");
            httpPost("router/api?method=auth.checkAuthority&version=1.0.0", datas, 10);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Common.getInstance().setWifiMac();
    }

    /**
     * Branches on the request id passed to httpPost. The whole body sits in a try with an empty
     * catch, so any exception, such as a parse failure, stops the remaining updates with no
     * message.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int BUSINESSID) {
        try {
            // Save reply: on code "0" the returned ukids replace the local ones and the shared
            // bundle carries them, with bill type and deliveries, to UploadCertificateFragment.
            if (BUSINESSID == 1) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    SavaBean savaBean = JSON.parseObject(commonClass.getData().toString(), SavaBean.class);
                    operationUkid = savaBean.getOperationUkid();
                    storageUkid = savaBean.getStorageRegistrationUkid();
                    bundle.putSerializable("savaBean", savaBean);
                    bundle.putString("businessId", businessId);
                    // The same bill type fallback as in the save request, so the next page sees
                    // the value that was sent.
                    if (TextUtils.isEmpty(billType)) {
                        bundle.putString("billType", registrationBean.getSwStorageEnregister().getBillType());
                    } else {
                        bundle.putString("billType", billType);
                    }
                    bundle.putSerializable("deliveryList", deliveryList);
                    bundle.putSerializable("registtrationTaskBean", registtrationTaskBean);
                    UploadCertificateFragment uploadCertificateFragment = new UploadCertificateFragment();
                    uploadCertificateFragment.setArguments(bundle);
                    pushFragment(uploadCertificateFragment, true);
                } else if (TextUtils.equals("4020021", commonClass.getCode()) || TextUtils.equals("4020020", commonClass.getCode())) {
                    deliveryList.clear();
                    selectListed.clear();
                    mDeliveryNote.setText(R.string.warehouse_please_select);
                    billType = "1";
                    toast(commonClass.getMsg());
                    mConfirm.getBtn(0).setEnabled(false);
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (BUSINESSID == 2) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // Page-load reply (id 2): refreshes job point, unit and plate prefix,
                    // overwriting whatever prefix is shown.
                    page = JSON.parseObject(commonClass.getData().toString(), PageLoadBean.class);
                    if (page != null) {
                        jbJobPointUkid = page.getJobPointUkid();
                        mUnit.setText(page.getUnit());
                        mTvCarNumber.setText(page.getProvinceShorthand());
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (BUSINESSID == 3) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // Record reply (id 3): fills the form, unlocks the inputs and plate prefix,
                    // and copies the record ids into the fields that save sends.
                    registtrationTaskBean = JSON.parseObject(commonClass.getData().toString(), RegisttrationTaskBean.class);
                    showKey();
                    mWarehouseInputGoodsCount.setText(registtrationTaskBean.getQty()); // 件数
                    mShipper.setText(registtrationTaskBean.getOwnerName()); // 货主
                    mEdtCarNumber.setText(registtrationTaskBean.getCarNo()); // 车牌号码
                    mUnit.setText(registtrationTaskBean.getUnit()); // 计量单位
                    mTvCarNumber.setOnClickListener(this);
                    mWarehouseInputDriverName.setEnabled(true);
                    mWarehouseInputDriverPhoneNumber.setEnabled(true);
                    mEdtCarNumber.setEnabled(true);
                    mWarehouseInputGoodsCount.setEnabled(true);
                    mTvCarNumber.setText(registtrationTaskBean.getProvinceShorthand());
                    if (!TextUtils.isEmpty(registtrationTaskBean.getExpressBrandName())) {
                        mCarrier.setText(registtrationTaskBean.getExpressBrandName());
                    }
                    if (!TextUtils.isEmpty(registtrationTaskBean.getDriverName())) {
                        mWarehouseInputDriverName.setText(registtrationTaskBean.getDriverName());
                    }
                    if (!TextUtils.isEmpty(registtrationTaskBean.getDriverPhone())) {
                        mWarehouseInputDriverPhoneNumber.setText(registtrationTaskBean.getDriverPhone());
                    }
                    if (!TextUtils.isEmpty(registtrationTaskBean.getGoodsIdentify())) {
                        mWarehouseNumber.setText(registtrationTaskBean.getGoodsIdentify());
                        mTilWarehouseInputNumber.setStateNormal(getString(R.string.warehouse_registration_nimber));
                    }

                    // Matches the record's prefix to a keyboard index so the prefix dialog opens
                    // on it.
                    if (registtrationTaskBean.getProvinceShorthand() != null) {
                        for (int i = 0; i < keyBoardItems.size(); i++) {
                            if (keyBoardItems.get(i).getName().equals(registtrationTaskBean.getProvinceShorthand())) {
                                selection = i;
                                break;
                            }
                        }
                    }
                    jbJobPointUkid = registtrationTaskBean.getJobPointUkid();
                    brandUkid = registtrationTaskBean.getExpressBrandUkid();
                    businessUnitId = registtrationTaskBean.getOwnerUkid();
                    storageUkid = registtrationTaskBean.getStorageRegistrationUkid();
                    outOrderNo = registtrationTaskBean.getOutOrderNo();
                    billType = registtrationTaskBean.getBillType();
                    stockUkid = registtrationTaskBean.getStockUkid();
                    List<RegistrationBean.DeliveryListBean> deliveryLists = registtrationTaskBean.getDeliveryList();
                    // Bill type "0" leaves owner and carrier selectable. Otherwise, with
                    // deliveries, owner and carrier are locked when the record already has them;
                    // with none, owner and plate prefix are locked and only carrier stays
                    // clickable.
                    if ("0".equals(billType)) {
                        mDeliveryNote.setText(getString(R.string.warehouse_no_delivery_note));
                        mRelWarehouseOwner.setOnClickListener(this);
                        mRelWarehouseCarrier.setOnClickListener(this);
                    } else {
                        if (!deliveryLists.isEmpty()) {
                            if (!TextUtils.isEmpty(registtrationTaskBean.getExpressBrandUkid())) {
                                mRelWarehouseCarrier.setOnClickListener(null);
                            }
                            if (!TextUtils.isEmpty(registtrationTaskBean.getOwnerUkid())) {
                                mRelWarehouseOwner.setOnClickListener(null);
                            }
                            mDeliveryNote.setText(String.format(getString(R.string.warehouse_delivery_tips), deliveryLists.size()));
                            // Same map shape as resetPage builds: one map with deliveryNo and
                            // deliveryUkid per delivery.
                            deliveryList.clear();
                            for (int i = 0; i < deliveryLists.size(); i++) {
                                Map<String, Object> deliverys = new HashMap<>();
                                deliverys.put("deliveryNo", deliveryLists.get(i).getDeliveryNo());
                                deliverys.put("deliveryUkid", deliveryLists.get(i).getDeliveryUkid());
                                deliveryList.add(deliverys);
                            }
                        } else {
                            mDeliveryNote.setText(R.string.warehouse_please_select);
                            mRelWarehouseOwner.setOnClickListener(null);
                            mTvCarNumber.setOnClickListener(null);
                            mRelWarehouseCarrier.setOnClickListener(this);

                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected boolean isBackReturn() {
        // Returning true means back handling goes through onBackPressed below.
        return true;
    }

    @Override
    protected void onBackPressed() {
        // A continued task prompts only if fields differ from the loaded record; a new entry
        // prompts if anything was filled in. Both checks feed the sticky isModify flag.
        if (continueBean != null) {
            if (checkIsModify()) {
                showBackTips();
            } else {
                popFragment();
            }
        } else {
            if (checkIsFill()) {
                showBackTips();
            } else {
                popFragment();
            }
        }
    }

    /**
     * The confirm button of the prompt dismisses it and pops this fragment; the other button only
     * carries text here and adds no action.
     */
    private void showBackTips() {
        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.warehouse_string_confirm_cancel_text), getString(R.string.warehouse_back_tips),
                false, new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View confirmBtn, String etContent) {
                        dialog.dismiss();
                        popFragment();
                    }
                }, getString(R.string.warehouse_back), getString(R.string.warehouse_dont_back));
    }

    /**
     * Treats the form as filled when shipper or carrier holds something other than the
     * placeholder, or when quantity, plate number, driver name or phone is non-empty; goods
     * identify and delivery notes are not checked.
     */
    private boolean checkIsFill() {
        if (!TextUtils.isEmpty(mShipper.getText().toString().trim()) && !getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {
            isModify = true;
        }
        if (!TextUtils.isEmpty(mWarehouseInputGoodsCount.getText().toString().trim())) {
            isModify = true;
        }
        if (!TextUtils.isEmpty(mCarrier.getText().toString().trim()) && !getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {
            isModify = true;
        }
        if (!TextUtils.isEmpty(mEdtCarNumber.getText().toString().trim())) {
            isModify = true;
        }
        if (!TextUtils.isEmpty(mWarehouseInputDriverName.getText().toString().trim())) {
            isModify = true;
        }
        if (!TextUtils.isEmpty(mWarehouseInputDriverPhoneNumber.getText().toString().trim())) {
            isModify = true;
        }
        return isModify;
    }

    /**
     * Compares current values with the loaded record; shipper and carrier ids are compared only
     * when non-null. With no record loaded it just returns the current isModify. For example a
     * record qty "10" with the field showing "12" marks the form modified.
     */
    private boolean checkIsModify() {
        if (registtrationTaskBean != null) {
            if (businessUnitId != null && !businessUnitId.equals(registtrationTaskBean.getOwnerUkid())) {
                isModify = true;
            }
            if (!mWarehouseInputGoodsCount.getText().toString().trim().equals(registtrationTaskBean.getQty())) {
                isModify = true;
            }
            if (brandUkid != null && !brandUkid.equals(registtrationTaskBean.getExpressBrandUkid())) {
                isModify = true;
            }
            if (!mTvCarNumber.getText().toString().trim().equals(registtrationTaskBean.getProvinceShorthand())) {
                isModify = true;
            }
            if (!mEdtCarNumber.getText().toString().trim().equals(registtrationTaskBean.getCarNo())) {
                isModify = true;
            }
            if (!mWarehouseInputDriverName.getText().toString().trim().equals(registtrationTaskBean.getDriverName())) {
                isModify = true;
            }
            if (!mWarehouseInputDriverPhoneNumber.getText().toString().trim().equals(registtrationTaskBean.getDriverPhone())) {
                isModify = true;
            }
        }
        return isModify;
    }

    /**
     * Delivery maps with deliveryNo and deliveryUkid; sent on save and passed as Serializable to
     * the delivery note picker and the upload page.
     */
    private ArrayList<Map<String, Object>> deliveryList = new ArrayList<>();
    /**
     * Validity flags used to gate the confirm button: an empty phone or empty driver name counts
     * as valid, so those flags start true, while quantity and car number must be entered, so they
     * start false.
     */
    private boolean WAREHOUSEINPUTDRIVERPHONENUMBER = true;
    private boolean WAREHOUSEINPUTGOODSCOUNT;
    private boolean EDTCARNUMBER;
    private boolean WAREHOUSEINPUTDRIVERNAME = true;

    /**
     * Each picker gets the shared bundle with extra keys for its own context; results come back as
     * events handled in onEventMainThread.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_warehouse_owner) {
            ChooseShipperFragment mChooseFragment = new ChooseShipperFragment();
            bundle.putString("parentJobPointUkid", jbJobPointUkid);
            bundle.putString("businessUnitId", businessUnitId);
            mChooseFragment.setArguments(bundle);
            pushFragment(mChooseFragment, true);
        } else if (id == R.id.rl_warehouse_delivery_note) {
            ChooseDeliveryNoteFragment mFragment = new ChooseDeliveryNoteFragment();
            bundle.putString("jobPointUkid", jbJobPointUkid);
            bundle.putString("outOrderNo", outOrderNo);
            bundle.putString("billType", billType);
            bundle.putBoolean("isFirstEnter", isFirstEnter);
            bundle.putString("storageRegistrationUkid", storageUkid);
            bundle.putSerializable("deliveryList", deliveryList);
            bundle.putSerializable("selectList", selectListed);
            mFragment.setArguments(bundle);
            pushFragment(mFragment, true);
        } else if (id == R.id.tv_carnumber) {
            showCarNumDialog(v);
        } else if (id == R.id.rel_carrier) {
            ChooseCarrierFragment mCarrierFragment = new ChooseCarrierFragment();
            bundle.putString("brandUkid", brandUkid);
            mCarrierFragment.setArguments(bundle);
            pushFragment(mCarrierFragment, true);
        }
    }

    /**
     * Receives bus events and dispatches on their runtime type; handlers update labels and ids and
     * re-lock or unlock rows.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof ShipperEvent) {
            // The shipper name only fills the label; its id goes into businessUnitId, which save
            // sends as ownerUkid.
            mShipper.setText(((ShipperEvent) event).getShipperBean().getBusinessUnitName());
            businessUnitId = ((ShipperEvent) event).getShipperBean().getBusinessUnitId();
        } else if (event instanceof CarrierEvent) {
            mCarrier.setText(((CarrierEvent) event).getShipperBean().getBrandName());
            // In delivery-note mode, picking a carrier locks the carrier row.
            if ("1".equals(billType)) {
                mRelWarehouseCarrier.setOnClickListener(null);
            }
            brandUkid = ((CarrierEvent) event).getShipperBean().getBrandUkid();
        } else if (event instanceof DeliveryErrorEvent) {
            deliveryList.clear();
            selectListed.clear();
            mDeliveryNote.setText(R.string.warehouse_please_select);
            billType = "1";
            mConfirm.getBtn(0).setEnabled(false);
        } else if (event instanceof HasWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.GONE);
            if (peekFragment() instanceof RegistrationFragment) {
                if (continueBean != null) {
                    if (registtrationTaskBean == null) {
                        Map<String, Object> datas = new HashMap<>();
                        datas.put("operationUkid", continueBean.getCardUkid());
                        httpPost("router/api?method=swStorageEnregisterService.getByOperationUkid&version=1.0.0", datas, 3);
                    }
                } else {
                    if (page == null || mTvCarNumber.getText().toString().equals(page.getProvinceShorthand())) {
                        Map<String, Object> datas = new HashMap<>();
                        datas.put("businessUnitId", businessId);
                        httpPost("router/api?method=swStorageEnregisterService.getPageLoad&version=1.0.0", datas, 2);
                    }
                }
            }
        } else if (event instanceof NoWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.VISIBLE);
        } else if (event instanceof BillTypeEvent) {
            isFirstEnter = false;
            showKey();
            isModify = true;
            mWarehouseInputDriverName.setEnabled(true);
            mEdtCarNumber.setEnabled(true);
            mWarehouseInputDriverPhoneNumber.setEnabled(true);
            mWarehouseInputGoodsCount.setEnabled(true);
            mRelWarehouseOwner.setOnClickListener(this);
            mTvCarNumber.setOnClickListener(this);
            mRelWarehouseCarrier.setOnClickListener(this);
            deliveryList.clear();
            selectListed.clear();
            billType = "0";
            mDeliveryNote.setText(getString(R.string.warehouse_no_delivery_note));
            changeStatus();

        } else if (event instanceof DeliveryNoteEvent) {
            // These unlock steps run before the list check, so even an ignored search return
            // leaves the inputs enabled.
            isFirstEnter = false;
            showKey();
            mTvCarNumber.setOnClickListener(this);
            mWarehouseInputDriverName.setEnabled(true);
            mEdtCarNumber.setEnabled(true);
            mWarehouseInputDriverPhoneNumber.setEnabled(true);
            mWarehouseInputGoodsCount.setEnabled(true);
            ArrayList<DeliveryNoteBean.PaginationBean.ListBean> selectList = ((DeliveryNoteEvent) event).getSelectList();
            // An empty list is ignored when it comes from a search return; an empty list from a
            // normal return resets the label, and a non-empty list applies the first note.
            if (!selectList.isEmpty() || !((DeliveryNoteEvent) event).isSearchRetrun()) {
                if (selectList.size() > 0) {
                    // Owner, carrier, plate and driver come from the first selected note only;
                    // owner and carrier rows are locked when the note supplies them.
                    DeliveryNoteBean.PaginationBean.ListBean listBean = selectList.get(0);
                    if (!TextUtils.isEmpty(listBean.getOwnerUkid())) {
                        mShipper.setText(listBean.getOwnerName());
                        businessUnitId = listBean.getOwnerUkid();
                        mRelWarehouseOwner.setOnClickListener(null);
                    } else {
                        mRelWarehouseOwner.setOnClickListener(this);
                    }
                    if (!TextUtils.isEmpty(listBean.getTransporterName())) {
                        mCarrier.setText(listBean.getTransporterName());
                        brandUkid = listBean.getTransporterId();
                        mRelWarehouseCarrier.setOnClickListener(null);
                    } else {
                        // With no carrier on the note, the carrier row stays clickable only while
                        // its label equals the please-select text.
                        if (mCarrier.getText().toString().trim().equals(getString(R.string.warehouse_please_select))) {
                            mRelWarehouseCarrier.setOnClickListener(this);
                        } else {
                            mRelWarehouseCarrier.setOnClickListener(null);
                        }
                    }
                    if (listBean.getCarNo() != null && !listBean.getCarNo().isEmpty()) {
                        // Splits the plate into its first character, used as the prefix, and the
                        // rest; for example "X1234" becomes prefix "X" and number "1234". The
                        // prefix index is also looked up for the dialog.
                        String resultCarNo = listBean.getCarNo().substring(0, 1);
                        for (int i = 0; i < keyBoardItems.size(); i++) {
                            if (keyBoardItems.get(i).getName().equals(resultCarNo)) {
                                selection = i;
                                break;
                            }
                        }
                        mTvCarNumber.setText(resultCarNo);
                        mEdtCarNumber.setText(listBean.getCarNo().substring(1, listBean.getCarNo().length()));
                    }
                    if (!TextUtils.isEmpty(listBean.getTransportPersonMobile())) {
                        mWarehouseInputDriverPhoneNumber.setText(listBean.getTransportPersonMobile());
                    }
                    if (!TextUtils.isEmpty(listBean.getTransportPerson())) {
                        mWarehouseInputDriverName.setText(listBean.getTransportPerson());
                    }
                    // This loop can only disable confirm; enabling is left to the text watchers
                    // that fire on the fields set above.
                    for (int i = 0; i < texts.size(); i++) {
                        String text = texts.get(i).getText().toString().trim();
                        if (TextUtils.isEmpty(text) || getString(R.string.default_title_select_text).equals(text)) {
                            mConfirm.getBtn(0).setEnabled(false);
                        }
                    }
                    // Replaces both lists with the new selection and sets bill type "1"; the label
                    // shows the count, for example 3 notes give the delivery tips text formatted
                    // with 3.
                    deliveryList.clear();
                    selectListed.clear();
                    billType = "1";
                    for (int i = 0; i < selectList.size(); i++) {
                        Map<String, Object> deliveryLists = new HashMap<>();
                        deliveryLists.put("deliveryNo", selectList.get(i).getDeliveryNo());
                        deliveryLists.put("deliveryUkid", selectList.get(i).getDeliveryUkid());
                        deliveryList.add(deliveryLists);
                        selectListed.add(selectList.get(i));
                    }
                    mDeliveryNote.setText(String.format(getString(R.string.warehouse_delivery_tips), deliveryList.size()));
                } else {
                    if (billType.equals("1")) {
                        mDeliveryNote.setText(R.string.warehouse_please_select);
                    }
                }
            }
        }
    }

    private void showCarNumDialog(View view) {
        // Hides any system keyboard first so the prefix dialog is not covered.
        InputMethodManager mInputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        //创建底部弹窗
        try {
            keyBoardView = LayoutInflater.from(mActivity).inflate(R.layout.warehouse_carnum_keyboard, null);
            // Opens the prefix picker on the current selection; a pick sets the prefix text, using
            // the default choose name when the picked string is empty, and stores the new index.
            // Any exception while building the dialog is printed and no dialog is shown.
            CarNumDialog dialog = new CarNumDialog.Builder(mActivity).setContentView(keyBoardView)
                    .setData(keyBoardItems).setSelection(selection).setOnDataSelectedListener(
                            new CarNumDialog.OnSelectedListener() {
                                @Override
                                public void onSelected(String selectedString, int selection) {
                                    mTvCarNumber.setText(StringUtils.isNullString(selectedString) ? getString(R.string.warehouse_default_choosename) : selectedString);
                                    RegistrationFragment.this.selection = selection;
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTextWatcher() {
        // Order here sets the order changeStatus scans; all four must be non-empty and not the
        // select placeholder.
        texts.add(mWarehouseInputGoodsCount);
        texts.add(mEdtCarNumber);
        texts.add(mShipper);
        texts.add(mCarrier);
        mShipper.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // changeStatus runs first, then the flag check overrides it, so filled texts alone
                // do not enable confirm. For example with every text filled but a 10-digit phone,
                // the phone flag is false and the button stays disabled.
                changeStatus();
                if (WAREHOUSEINPUTDRIVERPHONENUMBER && EDTCARNUMBER && WAREHOUSEINPUTDRIVERNAME && WAREHOUSEINPUTGOODSCOUNT) {
                    if (TextUtils.isEmpty(mShipper.getText().toString().trim()) || getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {
                        mConfirm.getBtn(0).setEnabled(false);
                    } else {
                        if (TextUtils.isEmpty(mCarrier.getText().toString().trim()) || getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {
                            mConfirm.getBtn(0).setEnabled(false);
                        } else {
                            mConfirm.getBtn(0).setEnabled(true);
                        }
                    }
                } else {
                    mConfirm.getBtn(0).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCarrier.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same two-step check as the shipper watcher, triggered by carrier label changes.
                changeStatus();
                if (WAREHOUSEINPUTDRIVERPHONENUMBER && EDTCARNUMBER && WAREHOUSEINPUTDRIVERNAME && WAREHOUSEINPUTGOODSCOUNT) {
                    if (TextUtils.isEmpty(mShipper.getText().toString().trim()) || getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {
                        mConfirm.getBtn(0).setEnabled(false);
                    } else {
                        if (TextUtils.isEmpty(mCarrier.getText().toString().trim()) || getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {
                            mConfirm.getBtn(0).setEnabled(false);
                        } else {
                            mConfirm.getBtn(0).setEnabled(true);
                        }
                    }
                } else {
                    mConfirm.getBtn(0).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mWarehouseInputGoodsCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before afterTextChanged, so a value rejected there can override a button
                // that changeStatus enabled.
                changeStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (TextUtils.isEmpty(s)) {
                        mTilWarehouseInputGoodsCount.setStateNormal(getString(R.string.warehouse_input_goods_count));
                        WAREHOUSEINPUTGOODSCOUNT = false;
                    } else {
                        String text = s.toString().trim();
                        // Accepts 1 to 99999. For example "100000" and "0" show the format error;
                        // text that is not an int, or that overflows, throws and is caught below
                        // with the same error.
                        int i = Integer.parseInt(text);
                        if (i > 99999 || i == 0) {
                            mTilWarehouseInputGoodsCount.setStateWrong(getString(R.string.warehouse_format_error));
                            WAREHOUSEINPUTGOODSCOUNT = false;
                            mConfirm.getBtn(0).setEnabled(false);
                        } else {
                            mTilWarehouseInputGoodsCount.setStateNormal(getString(R.string.warehouse_input_goods_count));
                            WAREHOUSEINPUTGOODSCOUNT = true;
                            if (WAREHOUSEINPUTDRIVERPHONENUMBER && EDTCARNUMBER && WAREHOUSEINPUTDRIVERNAME) {
                                if (mShipper.getText().toString().trim().isEmpty() || getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {
                                    mConfirm.getBtn(0).setEnabled(false);
                                } else {
                                    if (mCarrier.getText().toString().trim().isEmpty() || getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {
                                        mConfirm.getBtn(0).setEnabled(false);
                                    } else {
                                        mConfirm.getBtn(0).setEnabled(true);
                                    }
                                }
                            } else {
                                mConfirm.getBtn(0).setEnabled(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Here the flag is cleared but the button is not touched, so its state is
                    // whatever changeStatus left.
                    mTilWarehouseInputGoodsCount.setStateWrong(getString(R.string.warehouse_format_error));
                    WAREHOUSEINPUTGOODSCOUNT = false;
                }
            }
        });
        mWarehouseInputDriverPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty phone is valid; a non-empty one must be exactly 11 characters. For
                // example "1380000000" (10 characters) shows the phone error and disables confirm.
                if (TextUtils.isEmpty(s)) {
                    mTilWarehouseInputDriverPhoneNumber.setStateNormal(getString(R.string.warehouse_phonenumber_tips));
                    WAREHOUSEINPUTDRIVERPHONENUMBER = true;
                    if (WAREHOUSEINPUTGOODSCOUNT && EDTCARNUMBER && WAREHOUSEINPUTDRIVERNAME) {
                        if (mShipper.getText().toString().trim().isEmpty() || getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {
                            mConfirm.getBtn(0).setEnabled(false);
                        } else {
                            if (mCarrier.getText().toString().trim().isEmpty() || getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {
                                mConfirm.getBtn(0).setEnabled(false);
                            } else {
                                mConfirm.getBtn(0).setEnabled(true);
                            }
                        }
                    } else {
                        mConfirm.getBtn(0).setEnabled(false);
                    }
                } else {
                    if (s.toString().trim().length() != 11) {
                        mTilWarehouseInputDriverPhoneNumber.setStateWrong(getString(R.string.warehouse_phonenumber_error));
                        WAREHOUSEINPUTDRIVERPHONENUMBER = false;
                        mConfirm.getBtn(0).setEnabled(false);
                    } else {
                        mTilWarehouseInputDriverPhoneNumber.setStateNormal(getString(R.string.warehouse_phonenumber_tips));
                        WAREHOUSEINPUTDRIVERPHONENUMBER = true;
                        if (WAREHOUSEINPUTGOODSCOUNT && EDTCARNUMBER && WAREHOUSEINPUTDRIVERNAME) {
                            if (mShipper.getText().toString().trim().isEmpty() || getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {
                                mConfirm.getBtn(0).setEnabled(false);
                            } else {
                                if (mCarrier.getText().toString().trim().isEmpty() || getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {
                                    mConfirm.getBtn(0).setEnabled(false);
                                } else {
                                    mConfirm.getBtn(0).setEnabled(true);
                                }
                            }
                        } else {
                            mConfirm.getBtn(0).setEnabled(false);
                        }
                    }
                }
            }
        });
        mEdtCarNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty car number only clears the flag; the changeStatus call in onTextChanged
                // has already disabled confirm, because this view is in texts.
                if (TextUtils.isEmpty(s)) {
                    EDTCARNUMBER = false;
                } else {
                    EDTCARNUMBER = true;
                    if (WAREHOUSEINPUTGOODSCOUNT && WAREHOUSEINPUTDRIVERPHONENUMBER && WAREHOUSEINPUTDRIVERNAME) {
                        if (mShipper.getText().toString().trim().isEmpty() || getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {
                            mConfirm.getBtn(0).setEnabled(false);
                        } else {
                            if (mCarrier.getText().toString().trim().isEmpty() || getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {
                                mConfirm.getBtn(0).setEnabled(false);
                            } else {
                                mConfirm.getBtn(0).setEnabled(true);
                            }
                        }
                    } else {
                        mConfirm.getBtn(0).setEnabled(false);
                    }
                }
            }
        });
        mWarehouseInputDriverName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A name of 1 to 20 trimmed characters is valid and over 20 shows the name error;
                // an empty name counts as valid but does not recompute the button.
                if (s.toString().trim().length() > 0) {
                    mTilWarehouseInputDriverName.setStateNormal(getString(R.string.warehouse_driver_name));
                    WAREHOUSEINPUTDRIVERNAME = true;
                    if (s.toString().trim().length() > 20) {
                        WAREHOUSEINPUTDRIVERNAME = false;
                        mTilWarehouseInputDriverName.setStateWrong(getString(R.string.warehouse_name_tips));
                        mConfirm.getBtn(0).setEnabled(false);
                    }
                    if (WAREHOUSEINPUTGOODSCOUNT && WAREHOUSEINPUTDRIVERPHONENUMBER && EDTCARNUMBER && WAREHOUSEINPUTDRIVERNAME) {
                        if (mShipper.getText().toString().trim().isEmpty() || getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {
                            mConfirm.getBtn(0).setEnabled(false);
                        } else {
                            if (mCarrier.getText().toString().trim().isEmpty() || getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {
                                mConfirm.getBtn(0).setEnabled(false);
                            } else {
                                mConfirm.getBtn(0).setEnabled(true);
                            }
                        }
                    } else {
                        mConfirm.getBtn(0).setEnabled(false);
                    }
                } else {
                    mTilWarehouseInputDriverName.setStateNormal(getString(R.string.warehouse_driver_name));
                    WAREHOUSEINPUTDRIVERNAME = true;
                }
            }
        });
    }

    private void hideSystemKeyboard(EditText... basicsEditTexts) {
        // For each field, the window is set to keep the soft keyboard hidden, then two setter
        // names are tried by reflection; each attempt has its own try, so a method missing on the
        // running platform is only printed and the other attempt still runs.
        for (EditText basicsEditText : basicsEditTexts) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setSoftInputShownOnFocus;
            try {
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(basicsEditText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(basicsEditText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 改变按钮状态
     */
    private void changeStatus() {
        // Looks only at the required texts, not the validity flags: the first empty or placeholder
        // text disables confirm and returns, otherwise confirm is enabled. For example a filled
        // quantity with an empty car number disables it.
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i).getText().toString().trim();
            if (TextUtils.isEmpty(text) || getString(R.string.default_title_select_text).equals(text)) {
                mConfirm.getBtn(0).setEnabled(false);
                return;
            }
        }
        mConfirm.getBtn(0).setEnabled(true);
    }
}
