/*
 * Lets a user edit an existing inbound registration record and then either submit the changes or
 * cancel the record. initView binds the form, reads the record passed in the arguments under
 * "data", and calls setData to copy its fields, delivery notes and three image groups into the
 * views and fields. Text watchers, upload callbacks and posted events keep four validity flags and
 * three upload flags current, and re-decide whether the second bottom button (finish) is enabled.
 * The first button confirms and posts a cancel request; the second assembles the form,
 * deliveryList and media groups into an update request. onSuccess routes each server reply by its
 * request code, and onBackPressed compares the form with the original record before leaving.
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

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.KeyboardUtil;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.hor_layout.NullMenuEditText;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseregistration.DeliveryNoteBean;
import com.synelio.warehouse.bean.warehouseregistration.KeyBoardItemBean;
import com.synelio.warehouse.bean.warehouseregistration.StorageEnregisterBean;
import com.synelio.warehouse.bean.warehouseregistration.StorageEnregisterFinishBean;
import com.synelio.warehouse.bean.warehouseregistration.UploadPicBean;
import com.synelio.warehouse.customview.CarNumDialog;
import com.synelio.warehouse.eventbus_event.warehouseregistration.BillTypeEvent;
import com.synelio.warehouse.eventbus_event.warehouseregistration.CarrierEvent;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 入库登记修改页面
 */

public class ModifyWarehouseRegistrationFragment extends BaseTitleFragment implements View.OnClickListener {


    private RelativeLayout mRelWarehouseDeliveryNote;
    private RelativeLayout mRelWarehouseOwner;
    private NullMenuEditText mWarehouseInputGoodsCount;
    private ClearEditText mWarehouseInputDriverName;
    private ClearEditText mWarehouseInputDriverPhoneNumber;
    private RelativeLayout mRelWarehouseCarrier;
    private TextView mCarrier;
    private TextView mDeliveryNote;
    private TextView mOutOrderNo;
    private TextView mShipper;
    private TextView mTvCarNumber;
    private TextView mCarNumberInputTips;
    private EditText mEdtCarNumber;
    private BottomActionBar mConfirm;
    /**
     * Province entries parsed from the asset province.xml; setData and the delivery-note handler
     * search it by name to set selection, and the car-number dialog shows it.
     */
    private List<KeyBoardItemBean> keyBoardItems;
    /**
     * Index into keyBoardItems that the car-number dialog opens on; it stays at 2 when the
     * record's province shorthand is null or not found in the list.
     */
    private int selection = 2;
    /**
     * Sticky change marker read by onBackPressed through checkIsModify; image removals and
     * checkIsModify set it, and only initView resets it to false.
     */
    private boolean isModify = false;
    /**
     * "1" while the registration is tied to delivery notes and "0" after a no-delivery-note
     * choice; it is sent in the update payload and passed to the delivery-note chooser.
     */
    private String billType = "1";
    /**
     * Each map holds deliveryNo and deliveryUkid; it is sent as "deliveryList" in the update,
     * rebuilt by setData and DeliveryNoteEvent, and cleared by BillTypeEvent and by two update
     * error codes.
     */
    ArrayList<Map<String, Object>> deliveryList = new ArrayList<>();

    private CustomUploadLayout mInvoice;
    private CustomUploadLayout mCarNumber;
    private CustomUploadLayout mCargo;
    /**
     * Media ukids of the pictures in each group, first taken from the record and then replaced by
     * the parsed reply of the matching saveImage request.
     */
    private List<UploadPicBean> mInvoiceList;
    private List<UploadPicBean> mCarNumberList;
    private List<UploadPicBean> mCargoList;
    /**
     * Upload flags per picture group: an item start sets one to false, and an upload result or a
     * removal that evens out the layout's lists sets it back; checkPicIsUpload needs all three
     * true.
     */
    private boolean mCarNumberUp = true;
    private boolean mCargoUp = true;
    private boolean mInvoiceUp = true;
    /**
     * Goods identifier field; it never shows the system keyboard and uses the custom numeric
     * keyboard instead.
     */
    private KeyBoardDisableEditText mWarehouseNumber;
    /**
     * The four views whose trimmed text must be non-empty and differ from the default select text
     * before changeStatus enables finish.
     */
    private List<TextView> texts;
    private TextInputLayout mTilWarehouseInputNumber;
    private TextInputLayout mTilWarehouseInputGoodsCount;
    private TextInputLayout mTilWarehouseInputDriverName;
    private TextInputLayout mTilWarehouseInputDriverPhoneNumber;
    /**
     * Original record from the arguments; the update and cancel requests take their ids from it,
     * and checkIsModify compares the form against it.
     */
    private StorageEnregisterBean.DataBean data;
    /**
     * The arguments Bundle itself, reused and extended with extra keys for the chooser and success
     * fragments, so every key already in it travels along to them.
     */
    private Bundle bundle;
    /**
     * Owner ukid sent as "ownerUkid"; it starts from the record and is replaced by ShipperEvent or
     * by the owner of a chosen delivery note.
     */
    private String businessUnitId;
    /**
     * Carrier ukid sent as "expressBrandUkid"; it starts from the record and is replaced by
     * CarrierEvent or by the transporter of a chosen delivery note.
     */
    private String brandUkid;
    private String jobPointUkid;
    private String outOrderNo;
    private String storageRegistrationUkid;
    private String businessId;
    /**
     * Name and full-path entries per picture group. A null list leaves that group out of the
     * update, a null entry makes checkUploadIsFail report failure, and removals trim the list by
     * position.
     */
    private List<FileUploadBean.DataBean> invoiceData;
    private List<FileUploadBean.DataBean> carNumberData;
    private List<FileUploadBean.DataBean> cargoData;
    private View keyBoardView;
    /**
     * Last custom keyboard dialog opened; the three keyboard openers share this field, so each
     * confirm dismisses the most recently opened dialog.
     */
    private Dialog dialog;
    /**
     * Passed to the delivery-note chooser; BillTypeEvent and DeliveryNoteEvent reset it to false.
     */
    boolean isFirstEnter = false;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_modify_registration;
    }

    @Override
    public void initView(View view) {
        // Views are bound before any listener or setData call, because those touch every one of
        // these fields.
        mDeliveryNote = (TextView) view.findViewById(R.id.tv_warehouse_number);
        mRelWarehouseDeliveryNote = (RelativeLayout) view.findViewById(R.id.rl_warehouse_delivery_note);
        mRelWarehouseOwner = (RelativeLayout) view.findViewById(R.id.rl_warehouse_owner);
        mRelWarehouseCarrier = (RelativeLayout) view.findViewById(R.id.rel_carrier);
        mWarehouseInputGoodsCount = (NullMenuEditText) view.findViewById(R.id.tv_warehouse_input_goods_count);
        mWarehouseInputDriverName = (ClearEditText) view.findViewById(R.id.warehouse_input_driver_name);
        mWarehouseInputDriverPhoneNumber = (ClearEditText) view.findViewById(R.id.warehouse_input_driver_phonenumber);
        mTilWarehouseInputGoodsCount = (TextInputLayout) view.findViewById(R.id.til_warehouse_input_goods_count);
        mTilWarehouseInputDriverName = (TextInputLayout) view.findViewById(R.id.til_warehouse_input_driver_name);
        mTilWarehouseInputDriverPhoneNumber = (TextInputLayout) view.findViewById(R.id.til_warehouse_input_driver_phonenumber);
        mCarrier = (TextView) view.findViewById(R.id.tv_carrier);
        mOutOrderNo = (TextView) view.findViewById(R.id.tv_outorderno);
        mShipper = (TextView) view.findViewById(R.id.tv_warehouse_owner);
        mTvCarNumber = (TextView) view.findViewById(R.id.tv_carnumber);
        mCarNumberInputTips = (TextView) view.findViewById(R.id.tv_input_tips);
        mEdtCarNumber = (EditText) view.findViewById(R.id.edt_carnumber);
        mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);
        mInvoice = (CustomUploadLayout) view.findViewById(R.id.custom_upload_layout_invoice);
        mCarNumber = (CustomUploadLayout) view.findViewById(R.id.custom_upload_layout_car_number);
        mCargo = (CustomUploadLayout) view.findViewById(R.id.custom_upload_layout_cargo);
        mWarehouseNumber = (KeyBoardDisableEditText) view.findViewById(R.id.kbde_warehouse_input_number);
        mTilWarehouseInputNumber = (TextInputLayout) view.findViewById(R.id.til_warehouse_input_number);

        // Cleared here so a repeated initView starts without a stale change mark from an earlier
        // pass.
        isModify = false;
        // Soft input stays disabled except for the moment the custom NUMBER keyboard dialog is
        // being opened from a click on the field.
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
        mWarehouseNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than five trimmed characters puts the field into the wrong state with the
                // tip text; "123456" gives wrong and "12345" gives normal. An empty value always
                // gives the normal label.
                if (s.toString().trim().length() > 5) {
                    mTilWarehouseInputNumber.setStateWrong(getString(R.string.warehouse_registration_tips));
                } else {
                    mTilWarehouseInputNumber.setStateNormal(getString(R.string.warehouse_registration_nimber));
                }
                if (TextUtils.isEmpty(s)) {
                    mTilWarehouseInputNumber.setStateNormal(getString(R.string.warehouse_registration_nimber));
                }
            }
        });
        // 新建BottomActionbar实例
        mConfirm.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Position 0 is the button labelled warehouse_invalid and position 1 the one
                // labelled warehouse_finish, matching the label order passed after this listener.
                if (position == 0) {
                    // The prompt is formatted with the record's outOrderNo; confirming posts the
                    // cancel request with request code 0, and onSuccess opens a state page for the
                    // reply.
                    DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.warehouse_confirm_cancel), String.format(getString(R.string.warehouse_cancel_tips), data.getOutOrderNo()), false,
                            new DialogTools.ConfirmListener() {
                                @Override
                                public void setConfirmListener(Dialog dialog, View v, String retun) {
                                    dialog.dismiss();
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("storageRegistrationUkid", data.getStorageRegistrationUkid());
                                    httpPost("router/api?method=swStorageEnregisterService.cancel&version=1.0.0", map, 0, true, "");
                                }
                            },
                            getString(R.string.warehouse_cancel),
                            getString(R.string.warehouse_dont_cancel));
                } else if (position == 1) {
                    // The update payload has three parts: swStorageEnregister with the form values
                    // and the record's ids, mediaGroupList, and deliveryList. The plate text
                    // excludes the province prefix, which goes separately as provinceShorthand.
                    Map<String, Object> map = new HashMap<>();
                    Map<String, String> swStorageEnregister = new HashMap<>();
                    List<Map<String, Object>> mediaGroupList = new ArrayList<>();
                    swStorageEnregister.put("businessUnitId", data.getBusinessUnitId());
                    swStorageEnregister.put("carNo", mEdtCarNumber.getText().toString().trim());
                    swStorageEnregister.put("driverName", mWarehouseInputDriverName.getText().toString().trim());
                    swStorageEnregister.put("driverPhone", mWarehouseInputDriverPhoneNumber.getText().toString().trim());
                    swStorageEnregister.put("expressBrandUkid", brandUkid);
                    swStorageEnregister.put("ownerUkid", businessUnitId);
                    swStorageEnregister.put("jobPointUkid", data.getJobPointUkid());
                    swStorageEnregister.put("outOrderNo", data.getOutOrderNo());
                    swStorageEnregister.put("storageRegistrationUkid", data.getStorageRegistrationUkid());
                    swStorageEnregister.put("unit", data.getUnit());
                    swStorageEnregister.put("provinceShorthand", mTvCarNumber.getText().toString().trim());
                    swStorageEnregister.put("qty", mWarehouseInputGoodsCount.getText().toString().trim());
                    swStorageEnregister.put("billType", billType);
                    swStorageEnregister.put("goodsIdentify", mWarehouseNumber.getText().toString().trim());

                    // 拼装上传票证的信息
                    if (invoiceData != null) {
                        Map<String, Object> invoiceMap = new HashMap<>();
                        List<Map<String, String>> invoiceImageMediaList = new ArrayList<>();
                        for (int i = 0; i < invoiceData.size(); i++) {
                            Map<String, String> bean = new HashMap<>();
                            bean.put("mediaName", invoiceData.get(i).getName());
                            bean.put("relatedUrl", invoiceData.get(i).getFullPath());
                            invoiceImageMediaList.add(bean);
                        }
                        invoiceMap.put("relationType", "ENREGISTER_BILL_IMAGE");
                        invoiceMap.put("mediaList", invoiceImageMediaList);
                        mediaGroupList.add(invoiceMap);
                    }

                    // 拼装车牌信息
                    if (carNumberData != null) {
                        Map<String, Object> carNumberMap = new HashMap<>();
                        List<Map<String, String>> carNumberImageMediaList = new ArrayList<>();
                        for (int i = 0; i < carNumberData.size(); i++) {
                            Map<String, String> bean = new HashMap<>();
                            bean.put("mediaName", carNumberData.get(i).getName());
                            bean.put("relatedUrl", carNumberData.get(i).getFullPath());
                            carNumberImageMediaList.add(bean);
                        }
                        carNumberMap.put("relationType", "ENREGISTER_CAR_IMAGE");
                        carNumberMap.put("mediaList", carNumberImageMediaList);
                        mediaGroupList.add(carNumberMap);
                    }

                    // 拼装货物信息
                    if (cargoData != null) {
                        Map<String, Object> cargoMap = new HashMap<>();
                        List<Map<String, String>> cargoImageMediaList = new ArrayList<>();
                        for (int i = 0; i < cargoData.size(); i++) {
                            Map<String, String> bean = new HashMap<>();
                            bean.put("mediaName", cargoData.get(i).getName());
                            bean.put("relatedUrl", cargoData.get(i).getFullPath());
                            cargoImageMediaList.add(bean);
                        }
                        cargoMap.put("relationType", "ENREGISTER_GOODS_IMAGE");
                        cargoMap.put("mediaList", cargoImageMediaList);
                        mediaGroupList.add(cargoMap);
                    }

                    // Request code 1 sends the reply to the success, failure or delivery-note
                    // reset branches in onSuccess.
                    map.put("mediaGroupList", mediaGroupList);
                    map.put("deliveryList", deliveryList);
                    map.put("swStorageEnregister", swStorageEnregister);
                    httpPost("router/api?method=swStorageEnregisterService.update&version=1.0.0", map, 1, true, "");
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getString(R.string.warehouse_invalid), getString(R.string.warehouse_finish));
        // Both buttons start enabled. The text watchers and upload callbacks disable finish later
        // when a check fails, and checkUploadIsFail is the only code that disables the first
        // button.
        mConfirm.getBtn(0).setEnabled(true);
        mConfirm.getBtn(1).setEnabled(true);
        // The province list must be parsed before setData, which searches it. A parse or asset
        // error is only printed and leaves keyBoardItems null.
        XmlParse<KeyBoardItemBean> xmlParse = new DomParse();
        InputStream is = null;
        try {
            is = mActivity.getAssets().open("province.xml");
            try {
                keyBoardItems = xmlParse.parse(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        texts = new ArrayList<>();
        // Only the delivery-note row starts clickable; setData and the events re-enable the owner,
        // province-prefix and carrier rows according to the bill type.
        mRelWarehouseDeliveryNote.setOnClickListener(this);
        mRelWarehouseOwner.setOnClickListener(null);
        mTvCarNumber.setOnClickListener(null);
        mRelWarehouseCarrier.setOnClickListener(null);
        // setData is called even when there are no arguments, so "data" must always be supplied by
        // the caller.
        bundle = getArguments();
        if (bundle != null) {
            data = (StorageEnregisterBean.DataBean) bundle.getSerializable("data");
            businessId = bundle.getString("businessId");
        }
        setData(data);
        // Runs after setData, so this tip text replaces the one setData sets.
        mCarNumberInputTips.setText(R.string.warehouse_input_carnumber_);
        mCarNumberInputTips.setTextColor(Color.parseColor("#337CFF"));

        // Registered after setData, so the prefilled text does not fire these watchers and the
        // four validity flags keep their initial true values.
        addTextWatcher();

        // The phone and goods-count fields use the custom numeric keyboard. The touch handlers
        // open it only on ACTION_UP and return false, so the field still handles the touch itself.
        hideSystemKeyboard(mWarehouseInputDriverPhoneNumber, mWarehouseInputGoodsCount);
        mWarehouseInputDriverPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
            // 电话号码输入
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
        mWarehouseInputGoodsCount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
        // Starting an upload in any group marks that group as pending and disables finish until
        // its result arrives.
        mInvoice.setOnItemStartListener(new CustomUploadLayout.OnItemStartListener() {
            @Override
            public void onItemStart(int position) {
                mInvoiceUp = false;
                mConfirm.getBtn(1).setEnabled(false);
            }
        });
        mCarNumber.setOnItemStartListener(new CustomUploadLayout.OnItemStartListener() {
            @Override
            public void onItemStart(int position) {
                mCarNumberUp = false;
                mConfirm.getBtn(1).setEnabled(false);
            }
        });
        mCargo.setOnItemStartListener(new CustomUploadLayout.OnItemStartListener() {
            @Override
            public void onItemStart(int position) {
                mCargoUp = false;
                mConfirm.getBtn(1).setEnabled(false);
            }
        });
        // On a result the group counts as uploaded, its pictures are saved to the record with that
        // group's relationType and request code, and the group's list is replaced by the result
        // data.
        mInvoice.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean fileUploadBean) {
                mInvoiceUp = true;
                upLoadPic("ENREGISTER_BILL_IMAGE", fileUploadBean, 999);
                invoiceData = fileUploadBean.getData();
            }
        });
        mCarNumber.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean fileUploadBean) {
                mCarNumberUp = true;
                upLoadPic("ENREGISTER_CAR_IMAGE", fileUploadBean, 888);
                carNumberData = fileUploadBean.getData();
            }
        });
        mCargo.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean fileUploadBean) {
                mCargoUp = true;
                upLoadPic("ENREGISTER_GOODS_IMAGE", fileUploadBean, 777);
                cargoData = fileUploadBean.getData();
            }
        });
        mInvoice.setOnItemRemoveListener(new CustomUploadLayout.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                // The layout's position is checked against this list before removing, so nothing
                // is removed out of range. isModify is set only when an entry was actually
                // removed. Removing a picture still uploading ends that upload's wait, and the
                // confirm state is rechecked against the images, the form fields and their flags.
                if (invoiceData != null && invoiceData.size() > position && invoiceData.size() > 0) {
                    isModify = true;
                    invoiceData.remove(position);
                }
                // The flag is true only when the layout's two list sizes match; for example, 2
                // against 3 keeps the group pending and finish off.
                mInvoiceUp = mInvoice.getTotalDataFileUploadList().size() == mInvoice.getSelectedUploadTypeList().size();
                updateConfirmState();
            }
        });
        mCarNumber.setOnItemRemoveListener(new CustomUploadLayout.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                // Same position guard and flag recheck as the invoice group, applied to the
                // car-number pictures.
                if (carNumberData != null && carNumberData.size() > position && carNumberData.size() > 0) {
                    isModify = true;
                    carNumberData.remove(position);
                }
                mCarNumberUp = mCarNumber.getTotalDataFileUploadList().size() == mCarNumber.getSelectedUploadTypeList().size();
                updateConfirmState();
            }
        });
        mCargo.setOnItemRemoveListener(new CustomUploadLayout.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                // Same position guard and flag recheck as the invoice group, applied to the cargo
                // pictures.
                if (cargoData != null && cargoData.size() > position && cargoData.size() > 0) {
                    isModify = true;
                    cargoData.remove(position);
                }
                mCargoUp = mCargo.getTotalDataFileUploadList().size() == mCargo.getSelectedUploadTypeList().size();
                updateConfirmState();
            }
        });
    }


    /**
     * 上传图片
     */
    private void upLoadPic(String relationType, FileUploadBean fileUploadBean, int code) {
        // Posts every entry of the upload result as a name and URL pair under the given
        // relationType. A null bean or null data still posts an empty mediaList, and onSuccess
        // matches the reply by the code.
        Map<String, Object> map = new HashMap<>();
        map.put("storageRegistrationUkid", data.getStorageRegistrationUkid());
        map.put("relationType", relationType);
        List<Map<String, String>> imageMediaList = new ArrayList<>();
        if (fileUploadBean != null && fileUploadBean.getData() != null) {
            for (int i = 0; i < fileUploadBean.getData().size(); i++) {
                Map<String, String> bean = new HashMap<>();
                bean.put("mediaName", fileUploadBean.getData().get(i).getName());
                bean.put("relatedUrl", fileUploadBean.getData().get(i).getFullPath());
                imageMediaList.add(bean);
            }
        }
        map.put("mediaList", imageMediaList);
        httpPost("router/api?method=swStorageEnregisterService.saveImage&version=1.0.0", map, code);
    }

    private void setData(StorageEnregisterBean.DataBean data) {
        // Finds the index of the record's province shorthand among the parsed entries; the first
        // match wins.
        if (data.getProvinceShorthand() != null) {
            for (int i = 0; i < keyBoardItems.size(); i++) {
                if (keyBoardItems.get(i).getName().equals(data.getProvinceShorthand())) {
                    selection = i;
                    break;
                }
            }
        }
        // The carrier row is clickable by default, and is locked only when the record already has
        // a carrier name and bill type "1".
        mRelWarehouseCarrier.setOnClickListener(this);
        mWarehouseInputGoodsCount.setText(data.getQty());
        if (!TextUtils.isEmpty(data.getExpressBrandName())) {
            mCarrier.setText(data.getExpressBrandName());
            if (data.getBillType().equals("1")) {
                mRelWarehouseCarrier.setOnClickListener(null);
            }
        }
        if (!TextUtils.isEmpty(data.getDriverName())) {
            mWarehouseInputDriverName.setText(data.getDriverName());
        }
        if (!TextUtils.isEmpty(data.getDriverPhone())) {
            mWarehouseInputDriverPhoneNumber.setText(data.getDriverPhone());
        }
        // A prefilled identifier is shown in the normal state, because the identifier watcher
        // registered earlier has already run on this setText.
        if (!TextUtils.isEmpty(data.getGoodsIdentify())) {
            mWarehouseNumber.setText(data.getGoodsIdentify());
            mTilWarehouseInputNumber.setStateNormal(getString(R.string.warehouse_registration_nimber));
        }
        mShipper.setText(data.getOwnerName());
        mEdtCarNumber.setText(data.getCarNo());
        mTvCarNumber.setText(data.getProvinceShorthand());
        mCarNumberInputTips.setText(R.string.warehouse_input_carnumber);
        mCarNumberInputTips.setTextColor(Color.parseColor("#337CFF"));
        mTilWarehouseInputGoodsCount.setStateNormal(getString(R.string.warehouse_input_goods_count));

        // Copied into separate fields so later choices change only these copies, while data keeps
        // the originals that checkIsModify compares against.
        businessUnitId = data.getOwnerUkid();
        brandUkid = data.getExpressBrandUkid();
        jobPointUkid = data.getJobPointUkid();
        outOrderNo = data.getOutOrderNo();
        storageRegistrationUkid = data.getStorageRegistrationUkid();
        mOutOrderNo.setText(getString(R.string.warehouse_delivery_notes) + outOrderNo);
        List<StorageEnregisterBean.DataBean.DeliveryListBean> deliveryList = data.getDeliveryList();
        // Bill type "0" opens the owner, province-prefix and carrier rows. Otherwise a non-empty
        // list sets "1" and rebuilds this.deliveryList, an empty list shows the please-select
        // text, and a null list leaves the label untouched.
        if (data.getBillType().equals("0")) {
            mDeliveryNote.setText(getString(R.string.warehouse_no_delivery_note));
            billType = "0";
            mRelWarehouseOwner.setOnClickListener(this);
            mTvCarNumber.setOnClickListener(this);
            mRelWarehouseCarrier.setOnClickListener(this);
        } else {
            if (deliveryList != null) {
                if (!deliveryList.isEmpty()) {
                    billType = "1";
                    mTvCarNumber.setOnClickListener(this);
                    mDeliveryNote.setText(String.format(getString(R.string.warehouse_delivery_tips), deliveryList.size()));
                    // The local deliveryList shadows the field, so the field is reached through
                    // this and cleared before it is refilled.
                    this.deliveryList.clear();
                    for (int i = 0; i < deliveryList.size(); i++) {
                        Map<String, Object> deliveryMap = new HashMap<>();
                        deliveryMap.put("deliveryNo", deliveryList.get(i).getDeliveryNo());
                        deliveryMap.put("deliveryUkid", deliveryList.get(i).getDeliveryUkid());
                        this.deliveryList.add(deliveryMap);
                    }
                } else {
                    mDeliveryNote.setText(R.string.warehouse_please_select);
                }
            }
        }
        // Each stored picture becomes a name and URL entry for the layout and the update, plus a
        // media ukid entry. A null or empty group leaves both of its lists null.
        if (data.getEnregisterBillImage() != null && !data.getEnregisterBillImage().isEmpty()) {

            FileUploadBean bean = new FileUploadBean();
            invoiceData = new ArrayList<>();
            mInvoiceList = new ArrayList<>();
            for (int i = 0; i < data.getEnregisterBillImage().size(); i++) {
                UploadPicBean uploadPicBean = new UploadPicBean();
                FileUploadBean.DataBean dataBean = new FileUploadBean.DataBean();
                dataBean.setFullPath(data.getEnregisterBillImage().get(i).getRelatedUrl());
                dataBean.setName(data.getEnregisterBillImage().get(i).getMediaName());
                uploadPicBean.setMediaUkid(data.getEnregisterBillImage().get(i).getMediaUkid());
                mInvoiceList.add(uploadPicBean);
                invoiceData.add(dataBean);
                bean.setData(invoiceData);
            }
            mInvoice.setFileUploadBean(bean);
        }

        if (data.getEnregisterCarImage() != null && !data.getEnregisterCarImage().isEmpty()) {
            FileUploadBean bean = new FileUploadBean();
            mCarNumberList = new ArrayList<>();
            carNumberData = new ArrayList<>();
            for (int i = 0; i < data.getEnregisterCarImage().size(); i++) {
                UploadPicBean uploadPicBean = new UploadPicBean();
                FileUploadBean.DataBean dataBean = new FileUploadBean.DataBean();
                dataBean.setFullPath(data.getEnregisterCarImage().get(i).getRelatedUrl());
                dataBean.setName(data.getEnregisterCarImage().get(i).getMediaName());
                uploadPicBean.setMediaUkid(data.getEnregisterCarImage().get(i).getMediaUkid());
                mCarNumberList.add(uploadPicBean);
                carNumberData.add(dataBean);
                bean.setData(carNumberData);
            }
            mCarNumber.setFileUploadBean(bean);
        }

        if (data.getEnregisterGoodsImage() != null && !data.getEnregisterGoodsImage().isEmpty()) {
            FileUploadBean bean = new FileUploadBean();
            mCargoList = new ArrayList<>();
            cargoData = new ArrayList<>();
            for (int i = 0; i < data.getEnregisterGoodsImage().size(); i++) {
                UploadPicBean uploadPicBean = new UploadPicBean();
                FileUploadBean.DataBean dataBean = new FileUploadBean.DataBean();
                dataBean.setName(data.getEnregisterGoodsImage().get(i).getMediaName());
                dataBean.setFullPath(data.getEnregisterGoodsImage().get(i).getRelatedUrl());
                uploadPicBean.setMediaUkid(data.getEnregisterGoodsImage().get(i).getMediaUkid());
                mCargoList.add(uploadPicBean);
                cargoData.add(dataBean);
                bean.setData(cargoData);
            }
            mCargo.setFileUploadBean(bean);
        }
        // Finish is enabled once the record is loaded, whatever the prefilled values contain.
        mConfirm.getBtn(1).setEnabled(true);
    }

    /**
     * Dispatches on the event's runtime type. Unknown types are ignored, and each branch updates
     * the text fields and the shared selection state.
     */
    public void onEventMainThread(Object eventbus) {
        if (eventbus instanceof ShipperEvent) {
            mShipper.setText(((ShipperEvent) eventbus).getShipperBean().getBusinessUnitName());
            businessUnitId = ((ShipperEvent) eventbus).getShipperBean().getBusinessUnitId();
        } else if (eventbus instanceof CarrierEvent) {
            mCarrier.setText(((CarrierEvent) eventbus).getShipperBean().getBrandName());
            brandUkid = ((CarrierEvent) eventbus).getShipperBean().getBrandUkid();
        } else if (eventbus instanceof HasWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.GONE);
        } else if (eventbus instanceof NoWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.VISIBLE);
        } else if (eventbus instanceof BillTypeEvent) {
            // Switches to no-delivery-note mode: the owner, prefix and carrier rows open, both
            // selection lists are cleared, and changeStatus re-evaluates finish.
            isFirstEnter = false;
            mRelWarehouseOwner.setOnClickListener(this);
            mTvCarNumber.setOnClickListener(this);
            mRelWarehouseCarrier.setOnClickListener(this);
            billType = "0";
            deliveryList.clear();
            selectListed.clear();
            mDeliveryNote.setText(getString(R.string.warehouse_no_delivery_note));
            changeStatus();
        } else if (eventbus instanceof DeliveryNoteEvent) {
            isFirstEnter = false;
            ArrayList<DeliveryNoteBean.PaginationBean.ListBean> selectList = ((DeliveryNoteEvent)eventbus).getSelectList();
            // An empty selection is ignored only when it comes back from a search. An empty
            // non-search selection still clears the lists and shows a count of 0.
            if (!selectList.isEmpty() || !((DeliveryNoteEvent)eventbus).isSearchRetrun()) {

                mTvCarNumber.setOnClickListener(this);
                if (selectList.size()>0){
                    // Only the first selected note fills the owner, carrier, plate and driver
                    // fields, and the owner row is locked when that note names an owner.
                    DeliveryNoteBean.PaginationBean.ListBean listBean = selectList.get(0);
                    if (!TextUtils.isEmpty(listBean.getOwnerUkid())){
                        mShipper.setText(listBean.getOwnerName());
                        businessUnitId = listBean.getOwnerUkid();

                        mRelWarehouseOwner.setOnClickListener(null);
                    }else {
                        mRelWarehouseOwner.setOnClickListener(this);
                    }

                    if (!TextUtils.isEmpty(listBean.getTransporterName())){
                        mCarrier.setText(listBean.getTransporterName());
                        brandUkid = listBean.getTransporterId();
                        mRelWarehouseCarrier.setOnClickListener(null);
                    }else {
                        // When the note has no transporter, the carrier row stays open only while
                        // it still shows the please-select text.
                        if (mCarrier.getText().toString().trim().equals(getString(R.string.warehouse_please_select))){
                            mRelWarehouseCarrier.setOnClickListener(this);
                        }else {
                            mRelWarehouseCarrier.setOnClickListener(null);
                        }
                    }
                    if (listBean.getCarNo() != null && !listBean.getCarNo().isEmpty()) {
                        // The first character of the note's plate is taken as the province prefix
                        // and the rest as the plate; for example, "A12345" gives "A" and "12345",
                        // and selection moves to the matching entry.
                        String substring = listBean.getCarNo().substring(0, 1);
                        for (int i = 0; i < keyBoardItems.size(); i++) {
                            if (keyBoardItems.get(i).getName().equals(substring)) {
                                selection = i;
                                break;
                            }
                        }
                        mTvCarNumber.setText(substring);
                        mEdtCarNumber.setText(listBean.getCarNo().substring(1, listBean.getCarNo().length()));
                    }
                    if (!TextUtils.isEmpty(listBean.getTransportPersonMobile())){
                        mWarehouseInputDriverPhoneNumber.setText(listBean.getTransportPersonMobile());
                    }

                    if (!TextUtils.isEmpty(listBean.getTransportPerson())){
                        mWarehouseInputDriverName.setText(listBean.getTransportPerson());
                    }
                }
                billType = "1";
                deliveryList.clear();
                selectListed.clear();
                // Both lists are rebuilt from the whole selection; selectListed is handed back to
                // the chooser on the next click of the delivery-note row.
                for (int i = 0; i < selectList.size(); i++) {
                    Map<String, Object> deliveryMap = new HashMap<>();
                    deliveryMap.put("deliveryNo", selectList.get(i).getDeliveryNo());
                    deliveryMap.put("deliveryUkid", selectList.get(i).getDeliveryUkid());
                    deliveryList.add(deliveryMap);
                    selectListed.add(selectList.get(i));
                }
                mDeliveryNote.setText(String.format(getString(R.string.warehouse_delivery_tips), deliveryList.size()));
            }
        }
    }

    /**
     * These four views feed changeStatus; the three form fields that are not listed are checked
     * only through their validity flags.
     */
    private void addTextWatcher() {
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
                // Finish is enabled only when pictures are uploaded, all four flags are true, and
                // shipper and carrier are non-empty and not the default select text; this
                // overrides what changeStatus set just before.
                changeStatus();
                if (checkPicIsUpload() && WAREHOUSEINPUTDRIVERPHONENUMBER && EDTCARNUMBER && WAREHOUSEINPUTDRIVERNAME && WAREHOUSEINPUTGOODSCOUNT) {
                    if (!mShipper.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {
                        if (!mCarrier.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {
                            mConfirm.getBtn(1).setEnabled(true);
                        } else {
                            mConfirm.getBtn(1).setEnabled(false);
                        }
                    } else {
                        mConfirm.getBtn(1).setEnabled(false);
                    }
                } else {
                    mConfirm.getBtn(1).setEnabled(false);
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
                // Same rule as the shipper watcher, with the carrier test written in negated form.
                changeStatus();
                if (checkPicIsUpload() && WAREHOUSEINPUTDRIVERPHONENUMBER && EDTCARNUMBER && WAREHOUSEINPUTDRIVERNAME && WAREHOUSEINPUTGOODSCOUNT) {
                    if (!mShipper.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {
                        if (mCarrier.getText().toString().trim().isEmpty() || getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {

                            mConfirm.getBtn(1).setEnabled(false);
                        } else {
                            mConfirm.getBtn(1).setEnabled(true);
                        }
                    } else {

                        mConfirm.getBtn(1).setEnabled(false);
                    }
                } else {

                    mConfirm.getBtn(1).setEnabled(false);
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
                // Runs before afterTextChanged, so the count's range check below gets the final
                // word on the button.
                changeStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty count shows the normal label but is invalid. 0 or anything above 99999
                // is wrong, e.g. 100000 is wrong and 250 is accepted. Non-numeric text or a value
                // outside int range throws and is caught below.
                try {
                    if (TextUtils.isEmpty(s)) {
                        mTilWarehouseInputGoodsCount.setStateNormal(getString(R.string.warehouse_input_goods_count));
                        WAREHOUSEINPUTGOODSCOUNT = false;
                    } else {
                        String string1 = s.toString().trim();
                        int i = Integer.parseInt(string1);
                        if (i > 99999 || i == 0) {
                            mTilWarehouseInputGoodsCount.setStateWrong(getString(R.string.warehouse_format_error));
                            WAREHOUSEINPUTGOODSCOUNT = false;
                            mConfirm.getBtn(1).setEnabled(false);
                        } else {
                            mTilWarehouseInputGoodsCount.setStateNormal(getString(R.string.warehouse_input_goods_count));
                            WAREHOUSEINPUTGOODSCOUNT = true;
                            if (checkPicIsUpload() && WAREHOUSEINPUTDRIVERPHONENUMBER && EDTCARNUMBER && WAREHOUSEINPUTDRIVERNAME) {
                                if (!mShipper.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {
                                    if (!mCarrier.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {

                                        mConfirm.getBtn(1).setEnabled(true);
                                    } else {

                                        mConfirm.getBtn(1).setEnabled(false);
                                    }
                                } else {

                                    mConfirm.getBtn(1).setEnabled(false);
                                }
                            } else {

                                mConfirm.getBtn(1).setEnabled(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    mTilWarehouseInputGoodsCount.setStateWrong(getString(R.string.warehouse_format_error));
                    WAREHOUSEINPUTGOODSCOUNT = false;
                    mConfirm.getBtn(1).setEnabled(false);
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
                // The phone number is optional, so empty counts as valid. A non-empty number needs
                // exactly 11 trimmed characters; 10 digits is marked wrong.
                if (TextUtils.isEmpty(s)) {
                    mTilWarehouseInputDriverPhoneNumber.setStateNormal(getString(R.string.warehouse_phonenumber_tips));
                    WAREHOUSEINPUTDRIVERPHONENUMBER = true;
                    if (checkPicIsUpload() && WAREHOUSEINPUTGOODSCOUNT && EDTCARNUMBER && WAREHOUSEINPUTDRIVERNAME) {
                        if (!mShipper.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {
                            if (!mCarrier.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {

                                mConfirm.getBtn(1).setEnabled(true);
                            } else {

                                mConfirm.getBtn(1).setEnabled(false);
                            }
                        } else {

                            mConfirm.getBtn(1).setEnabled(false);
                        }
                    } else {

                        mConfirm.getBtn(1).setEnabled(false);
                    }
                } else {
                    if (s.toString().trim().length() != 11) {
                        mTilWarehouseInputDriverPhoneNumber.setStateWrong(getString(R.string.warehouse_phonenumber_error));
                        WAREHOUSEINPUTDRIVERPHONENUMBER = false;
                        mConfirm.getBtn(1).setEnabled(false);
                    } else {
                        mTilWarehouseInputDriverPhoneNumber.setStateNormal(getString(R.string.warehouse_phonenumber_tips));
                        WAREHOUSEINPUTDRIVERPHONENUMBER = true;

                        if (checkPicIsUpload() && WAREHOUSEINPUTGOODSCOUNT && EDTCARNUMBER && WAREHOUSEINPUTDRIVERNAME) {
                            if (!mShipper.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {

                                if (!mCarrier.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {

                                    mConfirm.getBtn(1).setEnabled(true);
                                } else {

                                    mConfirm.getBtn(1).setEnabled(false);
                                }
                            } else {

                                mConfirm.getBtn(1).setEnabled(false);
                            }
                        } else {

                            mConfirm.getBtn(1).setEnabled(false);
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
                // When the plate is empty, only the flag changes here, because changeStatus in
                // onTextChanged has already disabled finish for the empty listed view.
                if (TextUtils.isEmpty(s)) {
                    EDTCARNUMBER = false;
                } else {
                    EDTCARNUMBER = true;
                    if (checkPicIsUpload() && WAREHOUSEINPUTGOODSCOUNT && WAREHOUSEINPUTDRIVERPHONENUMBER && WAREHOUSEINPUTDRIVERNAME) {
                        if (!mShipper.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {

                            if (!mCarrier.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {

                                mConfirm.getBtn(1).setEnabled(true);
                            } else {

                                mConfirm.getBtn(1).setEnabled(false);
                            }
                        } else {

                            mConfirm.getBtn(1).setEnabled(false);
                        }
                    } else {

                        mConfirm.getBtn(1).setEnabled(false);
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
                // An empty name and a name of 1 to 20 trimmed characters are valid, and 21 or more
                // is wrong; the empty case rechecks through updateConfirmState.
                if (s.toString().trim().length() > 0) {
                    mTilWarehouseInputDriverName.setStateNormal(getString(R.string.warehouse_driver_name));
                    WAREHOUSEINPUTDRIVERNAME = true;
                    if (s.toString().trim().length() > 20) {
                        WAREHOUSEINPUTDRIVERNAME = false;
                        mTilWarehouseInputDriverName.setStateWrong(getString(R.string.warehouse_name_tips));
                        mConfirm.getBtn(1).setEnabled(false);
                    }
                    if (checkPicIsUpload() && WAREHOUSEINPUTGOODSCOUNT && WAREHOUSEINPUTDRIVERPHONENUMBER && EDTCARNUMBER && WAREHOUSEINPUTDRIVERNAME) {
                        if (!mShipper.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {

                            if (!mCarrier.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {

                                mConfirm.getBtn(1).setEnabled(true);
                            } else {

                                mConfirm.getBtn(1).setEnabled(false);
                            }
                        } else {

                            mConfirm.getBtn(1).setEnabled(false);
                        }
                    } else {

                        mConfirm.getBtn(1).setEnabled(false);
                    }
                } else {
                    mTilWarehouseInputDriverName.setStateNormal(getString(R.string.warehouse_driver_name));
                    WAREHOUSEINPUTDRIVERNAME = true;
                    updateConfirmState();
                }
            }
        });
    }

    /**
     * Validity flags start true so the prefilled record counts as valid until a watcher rejects a
     * field; every finish check requires all four.
     */
    private boolean WAREHOUSEINPUTGOODSCOUNT = true;
    private boolean WAREHOUSEINPUTDRIVERPHONENUMBER = true;
    private boolean EDTCARNUMBER = true;
    private boolean WAREHOUSEINPUTDRIVERNAME = true;

    /**
     * Returns at the first listed view that is empty or shows the default select text; otherwise
     * finish follows checkPicIsUpload alone, without the validity flags.
     */
    private void changeStatus() {
        for (int i = 0; i < texts.size(); i++) {
            String ss = texts.get(i).getText().toString().trim();
            if (TextUtils.isEmpty(ss) || getString(R.string.default_title_select_text).equals(ss)) {
                mConfirm.getBtn(1).setEnabled(false);
                return;
            }
        }
        mConfirm.getBtn(1).setEnabled(checkPicIsUpload());
    }

    /**
     * Adds the four validity flags on top of changeStatus, so a rejected field keeps finish off
     * even when all texts and pictures are fine.
     */
    private void updateConfirmState() {
        changeStatus();
        if (!(WAREHOUSEINPUTGOODSCOUNT && WAREHOUSEINPUTDRIVERPHONENUMBER && EDTCARNUMBER && WAREHOUSEINPUTDRIVERNAME)) {
            mConfirm.getBtn(1).setEnabled(false);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_modify_registration_numbers);
    }

    /**
     * Codes 999, 888 and 777 are the picture saves, 1 is the update and 0 is the cancel. Any
     * exception, such as a parse failure, is swallowed and leaves the state as it was.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (what == 999) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The server's reply replaces the group's media list, then the full finish
                    // check runs again.
                    mInvoiceList = JSON.parseArray(commonClass.getData().toString(), UploadPicBean.class);
                    if (checkPicIsUpload() && WAREHOUSEINPUTDRIVERNAME && WAREHOUSEINPUTGOODSCOUNT && WAREHOUSEINPUTDRIVERPHONENUMBER && EDTCARNUMBER) {
                        if (!mShipper.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {

                            if (!mCarrier.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {

                                mConfirm.getBtn(1).setEnabled(true);
                            } else {

                                mConfirm.getBtn(1).setEnabled(false);
                            }
                        } else {

                            mConfirm.getBtn(1).setEnabled(false);
                        }
                    } else {

                        mConfirm.getBtn(1).setEnabled(false);
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 888) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    mCarNumberList = JSON.parseArray(commonClass.getData().toString(), UploadPicBean.class);
                    if (checkPicIsUpload() && WAREHOUSEINPUTDRIVERNAME && WAREHOUSEINPUTGOODSCOUNT && WAREHOUSEINPUTDRIVERPHONENUMBER && EDTCARNUMBER) {
                        if (!mShipper.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {

                            if (!mCarrier.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {

                                mConfirm.getBtn(1).setEnabled(true);
                            } else {

                                mConfirm.getBtn(1).setEnabled(false);
                            }
                        } else {

                            mConfirm.getBtn(1).setEnabled(false);
                        }
                    } else {

                        mConfirm.getBtn(1).setEnabled(false);
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 777) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    mCargoList = JSON.parseArray(commonClass.getData().toString(), UploadPicBean.class);
                    if (checkPicIsUpload() && WAREHOUSEINPUTDRIVERNAME && WAREHOUSEINPUTGOODSCOUNT && WAREHOUSEINPUTDRIVERPHONENUMBER && EDTCARNUMBER) {
                        if (!mShipper.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mShipper.getText().toString().trim())) {

                            if (!mCarrier.getText().toString().trim().isEmpty() && !getString(R.string.default_title_select_text).equals(mCarrier.getText().toString().trim())) {

                                mConfirm.getBtn(1).setEnabled(true);
                            } else {

                                mConfirm.getBtn(1).setEnabled(false);
                            }
                        } else {

                            mConfirm.getBtn(1).setEnabled(false);
                        }
                    } else {

                        mConfirm.getBtn(1).setEnabled(false);
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 1) {
                // On success the finish bean is added to the shared bundle and the success page is
                // pushed with it.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    StorageEnregisterFinishBean storageEnregisterFinishBean = JSON.parseObject(commonClass.getData().toString(), StorageEnregisterFinishBean.class);
                    bundle.putSerializable("storageEnregisterFinishBean", storageEnregisterFinishBean);
                    WarehouseModifyRegistrationSuccessFragment warehouseRegistrationSuccessFragment = new WarehouseModifyRegistrationSuccessFragment();
                    warehouseRegistrationSuccessFragment.setArguments(bundle);
                    pushFragment(warehouseRegistrationSuccessFragment, true);
                } else if (TextUtils.equals("4020017", commonClass.getCode())) {
                    // Error codes 4020017 and 4020008 both open the state page in the
                    // modifyFailure state with the server message.
                    WarehouseStatePageFragment warehouseStatePageFragment = new WarehouseStatePageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("storageNo", data.getOutOrderNo());
                    bundle.putString("state", "modifyFailure");
                    bundle.putString("msg", commonClass.getMsg());
                    warehouseStatePageFragment.setArguments(bundle);
                    pushFragment(warehouseStatePageFragment, true);
                } else if (TextUtils.equals("4020008", commonClass.getCode())) {
                    WarehouseStatePageFragment warehouseStatePageFragment = new WarehouseStatePageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("storageNo", data.getOutOrderNo());
                    bundle.putString("state", "modifyFailure");
                    bundle.putString("msg", commonClass.getMsg());
                    warehouseStatePageFragment.setArguments(bundle);
                    pushFragment(warehouseStatePageFragment, true);
                }else if (TextUtils.equals("4020021", commonClass.getCode())
                        ||TextUtils.equals("4020020",commonClass.getCode())) {
                    // For these two codes the delivery notes are dropped, the please-select text
                    // is shown and finish is disabled, so a new selection is needed before
                    // submitting again.
                    deliveryList.clear();
                    selectListed.clear();
                    mDeliveryNote.setText(R.string.warehouse_please_select);
                    billType = "1";
                    toast(commonClass.getMsg());
                    mConfirm.getBtn(1).setEnabled(false);
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 0) {
                // A state page is always pushed for a cancel reply: cancelSuccess on code "0",
                // otherwise cancelFailure with the server message.
                WarehouseStatePageFragment warehouseStatePageFragment = new WarehouseStatePageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("storageNo", data.getOutOrderNo());
                if (TextUtils.equals("0", commonClass.getCode())) {
                    bundle.putString("state", "cancelSuccess");
                } else if (TextUtils.equals("4020017", commonClass.getCode())) {
                    bundle.putString("storageNo", data.getOutOrderNo());
                    bundle.putString("state", "cancelFailure");
                    bundle.putString("msg", commonClass.getMsg());
                } else {
                    bundle.putString("state", "cancelFailure");
                    bundle.putString("msg", commonClass.getMsg());
                }
                warehouseStatePageFragment.setArguments(bundle);
                pushFragment(warehouseStatePageFragment, true);
            }
        } catch (Exception e) {

        }
    }

    /**
     * True only when no group holds a null entry and none of the three groups is waiting for an
     * upload.
     */
    public boolean checkPicIsUpload() {
        if (checkUploadIsFail() || !mInvoiceUp || !mCarNumberUp || !mCargoUp) {
            return false;
        }
        return true;
    }

    /**
     * Scans all three groups without stopping early. Any null entry makes the result true and also
     * disables the first bottom button.
     */
    private boolean checkUploadIsFail() {
        boolean isRetrun = false;
        if (invoiceData != null && !invoiceData.isEmpty()) {
            for (int i = 0; i < invoiceData.size(); i++) {
                if (invoiceData.get(i) == null) {
                    mConfirm.getBtn(0).setEnabled(false);
                    isRetrun = true;
                }
            }
        }
        if (carNumberData != null && !carNumberData.isEmpty()) {
            for (int i = 0; i < carNumberData.size(); i++) {
                if (carNumberData.get(i) == null) {
                    mConfirm.getBtn(0).setEnabled(false);
                    isRetrun = true;
                }
            }
        }
        if (cargoData != null && !cargoData.isEmpty()) {
            for (int i = 0; i < cargoData.size(); i++) {
                if (cargoData.get(i) == null) {
                    mConfirm.getBtn(0).setEnabled(false);
                    isRetrun = true;
                }
            }
        }
        return isRetrun;
    }

    /**
     * 特殊字符判断
     */
    public static boolean isSpecialChar(String str) {
        // Matches a space, underscore, ASCII or full-width punctuation, or a newline, carriage
        // return or tab; "abc" gives false and "a b" gives true. The pattern is compiled on every
        // call.
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Delivery-note beans chosen last, handed to the chooser so it can show the current selection.
     */
    ArrayList<DeliveryNoteBean.PaginationBean.ListBean> selectListed = new ArrayList<>();

    /**
     * For each field the window's soft input is set to always hidden, and keyboard display on
     * focus is switched off by reflection under two method names. Each lookup has its own try, so
     * a missing method only prints and the other name is still tried.
     */
    private void hideSystemKeyboard(EditText... mNumber) {
        for (EditText aMNumber : mNumber) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(aMNumber, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(aMNumber, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The chooser pages get the shared bundle with extra keys added. Their choices arrive here
        // through ShipperEvent, CarrierEvent, BillTypeEvent and DeliveryNoteEvent in
        // onEventMainThread.
        int i = v.getId();
        if (i == R.id.rl_warehouse_owner) {
            // 点击跳转选择货主页面
            ChooseShipperFragment chooseShipperFragment = new ChooseShipperFragment();
            bundle.putString("parentJobPointUkid", data.getJobPointUkid());
            bundle.putString("businessUnitId", businessUnitId);
            chooseShipperFragment.setArguments(bundle);
            pushFragment(chooseShipperFragment, true);
        } else if (i == R.id.tv_carnumber) {
            showCarNumDialog(v);
        } else if (i == R.id.rel_carrier) {
            // 点击跳转选择承运商页面
            ChooseCarrierFragment chooseCarrierFragment = new ChooseCarrierFragment();
            bundle.putString("brandUkid", brandUkid);
            chooseCarrierFragment.setArguments(bundle);
            pushFragment(chooseCarrierFragment, true);
        } else if (i == R.id.rl_warehouse_delivery_note) {
            // 点击跳转选择配送单页面
            ChooseDeliveryNoteFragment chooseDeliveryNoteFragment = new ChooseDeliveryNoteFragment();
            bundle.putString("jobPointUkid", jobPointUkid);
            bundle.putString("outOrderNo", outOrderNo);
            bundle.putString("billType", billType);
            bundle.putBoolean("isFirstEnter", isFirstEnter);
            bundle.putString("storageRegistrationUkid", storageRegistrationUkid);
            bundle.putSerializable("deliveryList", deliveryList);
            bundle.putSerializable("selectList", selectListed);
            chooseDeliveryNoteFragment.setArguments(bundle);
            pushFragment(chooseDeliveryNoteFragment, true);
        }
    }

    private void showCarNumDialog(View view) {
        // The system keyboard is hidden first so it does not cover the province dialog.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        try {
            // province.xml is parsed again on every opening, replacing keyBoardItems. Any
            // exception is only printed and no dialog is shown.
            keyBoardView = LayoutInflater.from(mActivity).inflate(R.layout.warehouse_carnum_keyboard, null);
            final XmlParse<KeyBoardItemBean> xmlParse = new DomParse();
            InputStream is = mActivity.getAssets().open("province.xml");
            try {
                keyBoardItems = xmlParse.parse(is);
            } finally {
                is.close();
            }
            CarNumDialog.Builder builder = new CarNumDialog.Builder(mActivity);
            builder.setContentView(keyBoardView)
                    .setData(keyBoardItems)
                    .setSelection(selection)
                    .setOnDataSelectedListener(new CarNumDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String str, int i) {
                            // A null or empty choice shows the default choose-name text; the
                            // chosen index becomes the new starting selection.
                            mTvCarNumber.setText(StringUtils.isNullString(str) ? getString(R.string.warehouse_default_choosename) : str);
                            selection = i;
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            CarNumDialog carNumDialog = builder.create();
            carNumDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Leaving asks for confirmation only when checkIsModify reports a change; otherwise the
        // page is popped at once.
        if (checkIsModify()) {
            DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.warehouse_string_confirm_cancel_text), getString(R.string.warehouse_back_tips), false,
                    new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View v, String retun) {
                            dialog.dismiss();
                            popFragment();
                        }
                    },
                    getString(R.string.warehouse_back),
                    getString(R.string.warehouse_dont_back));
        } else {
            popFragment();
        }
    }

    /**
     * Compares owner, count, carrier, province prefix, plate, driver name and phone with the
     * record. A null brandUkid skips the carrier check, and since isModify is never reset here,
     * one earlier change keeps the result true; a count of "12" against a stored "10" counts as a
     * change.
     */
    private boolean checkIsModify() {
        if (!businessUnitId.equals(data.getOwnerUkid())) {
            isModify = true;
        }
        if (!mWarehouseInputGoodsCount.getText().toString().trim().equals(data.getQty())) {
            isModify = true;
        }
        if (brandUkid != null) {
            if (!brandUkid.equals(data.getExpressBrandUkid())) {
                isModify = true;
            }
        }
        if (!mTvCarNumber.getText().toString().trim().equals(data.getProvinceShorthand())) {
            isModify = true;
        }
        if (!mEdtCarNumber.getText().toString().trim().equals(data.getCarNo())) {
            isModify = true;
        }
        if (!mWarehouseInputDriverName.getText().toString().trim().equals(data.getDriverName())) {
            isModify = true;
        }
        if (!mWarehouseInputDriverPhoneNumber.getText().toString().trim().equals(data.getDriverPhone())) {
            isModify = true;
        }
        return isModify;
    }
}
