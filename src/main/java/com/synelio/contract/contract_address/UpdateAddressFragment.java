/*
 * Edits or creates a delivery address made of a receiver name, a phone number, a region picked
 * from a dialog and a free-text detail line. requestDatas fills the fields from a serialized list
 * item in the arguments and reads the demand id, a fallback address id and an add-mode marker. The
 * text watchers and the region dialog keep four flags current, and each change runs checkCanClick
 * to enable or disable the confirm button. Pressing the button posts the fields to
 * cmAddress.editAddress with request code 1. When onSuccess sees code "0", it pops the fragment
 * and broadcasts the saved address and a cart refresh over EventBus.
 */
package com.synelio.contract.contract_address;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.address.AddressBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.address_dialog.DialogSelectAddressUpdate;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.AddressListBean;
import com.synelio.contract.bean.UpdateAddressBean;
import com.synelio.contract.contract.TheParentFragment;
import com.synelio.contract.event.AddAddressForConfirmEvent;
import com.synelio.contract.event.RefreshShoppCardEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址修改
 */

public class UpdateAddressFragment extends TheParentFragment implements View.OnClickListener{

    private Button mButton;
    private ClearEditText mConvEdt;
    private ClearEditText mPhoneEdt;
    private TextView mAddressTv;
    private ClearEditText mAddressDetailEdt;
    /**
     * Each flag is true while its input holds text. For isAddress, the region label must differ
     * from the province prompt string. checkCanClick enables the button only when all four flags
     * are true.
     */
    private boolean isConv;
    private boolean isPhone;
    private boolean isDetail;
    private boolean isAddress;
    /**
     * Sent as demandId. It stays null when the argument is absent.
     */
    private String mDemanId;
    /**
     * Address id used only when the edited list item has no addressCommonUkid of its own.
     */
    private String mAddressUkid;
    private DialogSelectAddressUpdate dialogSelectAddressUpdate;
    /**
     * A non-empty value marks add mode. It is sent as the request type and makes onSuccess set the
     * first-address preference. When it is empty, the type sent is "updateAll".
     */
    private String mType;
    /**
     * The region parts are joined without separators, and the detail text is appended to form the
     * full address sent and broadcast.
     */
    private String mProvince, mCity, mCounty;
    /**
     * List item being edited. It supplies the request's address id and country when those are
     * present.
     */
    private AddressListBean.ListBean addressBean;


    @Override
    protected int getContentId() {
        return R.layout.new_address_fragment;
    }

    @Override
    protected void init(View view) {
        mConvEdt = (ClearEditText) view.findViewById(R.id.conversion_edt);
        mPhoneEdt = (ClearEditText) view.findViewById(R.id.phone_edt);
        mAddressTv = (TextView) view.findViewById(R.id.address_tv);
        mAddressTv.setOnClickListener(this);
        mAddressDetailEdt = (ClearEditText) view.findViewById(R.id.address_detail_edt);
        mButton = (Button) view.findViewById(R.id.btn_confirm);
        mButton.setOnClickListener(this);
        // The three watchers work the same way: after every edit they recompute their flag from
        // the whole current text and re-run checkCanClick, so clearing any field disables the
        // button at once.
        mConvEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNoneNullString(s.toString())){
                    isConv = true;
                }else {
                    isConv = false;
                }
                checkCanClick();
            }
        });

        mPhoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNoneNullString(s.toString())){
                    isPhone = true;
                }else {
                    isPhone = false;
                }
                checkCanClick();
            }
        });

        mAddressDetailEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNoneNullString(s.toString())){
                    isDetail = true;
                }else {
                    isDetail = false;
                }
                checkCanClick();
            }
        });
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {
        // Pre-fills every field from the edited item. The item's province, city and county also
        // seed the region parts used in the request.
        if (getArguments() != null && getArguments().getSerializable("key_edit_address_list_dao") != null) {
            addressBean = (AddressListBean.ListBean) getArguments().getSerializable("key_edit_address_list_dao");
            if (addressBean != null) {
                mProvince = addressBean.getProvince();
                mCity = addressBean.getCity();
                mCounty = addressBean.getCounty();
                // Splits the stored full address by removing the joined region from it. For
                // example, with province "P", city "C", county "D" and address "PCDRoom 5", the
                // label becomes "PCD" and the detail "Room 5". If the address does not contain the
                // joined region, the whole address ends up in the detail field.
                if (StringUtils.isNoneNullString(addressBean.getAddress())) {
                    //剥离掉省市区
                    String tmp = addressBean.getAddress();
                    String address = addressBean.getProvince()+addressBean.getCity()+addressBean.getCounty();
                    String address2 = tmp.replace(address, "");
                    mAddressTv.setText(address);
                    mAddressDetailEdt.setText(address2);
                }
                if (StringUtils.isNoneNullString(addressBean.getMobilePhone())) {
                    mPhoneEdt.setText(addressBean.getMobilePhone());
                }
                if (StringUtils.isNoneNullString(addressBean.getReceiveName())) {
                    mConvEdt.setText(addressBean.getReceiveName());
                }

            }
        }
        if (getArguments() != null && getArguments().getString("key_constract_place_order_demanid")!= null){
            mDemanId = getArguments().getString("key_constract_place_order_demanid");
        }
        if (getArguments() != null && getArguments().getString("key_address_addressukid") != null){
            mAddressUkid = getArguments().getString("key_address_addressukid");
        }
        // The presence of this key selects add mode, with the button disabled until checkCanClick
        // passes. Otherwise the edit title is shown and the button is enabled at once. Because
        // this runs after the setText calls above, it overrides whatever state their watchers
        // left.
        if (getArguments() != null && getArguments().getString("key_contract_add_address") != null){
            mType = getArguments().getString("key_contract_add_address");
            mActivity.setTitle(R.string.contract_string_new_address);
            mButton.setEnabled(false);
            mButton.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
        }else {
            mActivity.setTitle(R.string.contract_string_edit_address);
            mButton.setEnabled(true);
            mButton.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The value 1 matches the request code passed to httpPost in onClick.
        switch (what){
            case 1:
                if (commonClass.getCode().equals("0")){
                    // Stays null when there is no data or the parse fails, and the event below
                    // then carries a null id.
                    String mAddressId = null;
                    if (commonClass.getData() != null){
                        UpdateAddressBean updateAddressBean = JSON.parseObject(commonClass.getData().toString(), UpdateAddressBean.class);
                        if (updateAddressBean != null) {
                            try{
                                mAddressId = String.valueOf(updateAddressBean.getAddressCommonUkid());
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                                }
                    }
                        // Only a successful save in add mode records the first-address preference.
                        if (StringUtils.isNoneNullString(mType)){
                            sp.putBooleanValue("sp_first_add_address",true);
                        }
                        // The fragment is popped first, but the address parts below are still read
                        // from this fragment's fields and views.
                        popFragment();
                        // Rebuilt exactly as in the request, so listeners receive the same address
                        // string that was saved.
                        String address = mProvince+mCity+mCounty + mAddressDetailEdt.getText().toString().trim();
                        String mobilePhone = mPhoneEdt.getText().toString().trim();
                        String receiveName = mConvEdt.getText().toString().trim();
                        EventBus.getDefault().post(new AddAddressForConfirmEvent(mAddressId,address,mobilePhone,receiveName));
                        // Also asks listeners to refresh the shopping cart after any successful
                        // save.
                        EventBus.getDefault().post(new RefreshShoppCardEvent("refresh", 0.0, 0));
                }else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void onReLoad(int what) {

    }

    @Override
    public void onClick(View v) {
        if (v == mAddressTv) {
            // A new dialog is created on every tap, and its listener is attached after show().
            dialogSelectAddressUpdate = new DialogSelectAddressUpdate(mActivity, true);

            dialogSelectAddressUpdate.show();
            dialogSelectAddressUpdate.setListener(new DialogSelectAddressUpdate.AddressListener() {
                @Override
                public void setAddress(AddressBean province, AddressBean city, AddressBean district, AddressBean street) {
                    // A level is replaced only when the dialog returns a non-empty name; a new
                    // province first clears the earlier city and county. The street level is
                    // ignored.
                    if (province != null && StringUtils.isNoneNullString(province.getAREA_NAME())) {
                        mProvince = province.getAREA_NAME();
                        mCity = "";
                        mCounty = "";
                    }
                    if (city != null && StringUtils.isNoneNullString(city.getAREA_NAME())) {
                        mCity = city.getAREA_NAME();
                    }
                    if (district != null && StringUtils.isNoneNullString(district.getAREA_NAME())) {
                        mCounty = district.getAREA_NAME();
                    }
                    // The label shows the joined region. Once it no longer equals the prompt,
                    // checkCanClick counts the region as chosen.
                    mAddressTv.setText(mProvince + mCity + mCounty);
                    checkCanClick();
                }
            });
        }else if (v == mButton){
            // Request body for editAddress. Both add mode and edit mode use this one endpoint, and
            // only the type value differs.
            Map<String,Object> jsonRequset = new HashMap<>();
            jsonRequset.put("address",mProvince+mCity+mCounty + mAddressDetailEdt.getText().toString().trim());

            // The id comes from the edited item if it has one, otherwise from mAddressUkid. If
            // neither is set, the key is left out.
            if (addressBean != null && StringUtils.isNoneNullString(addressBean.getAddressCommonUkid())) {
                jsonRequset.put("addressCommonUkid", addressBean.getAddressCommonUkid());
            } else {
                if (StringUtils.isNoneNullString(mAddressUkid)) {
                    jsonRequset.put("addressCommonUkid", mAddressUkid);
                }
            }
            jsonRequset.put("city",mCity);
            // Falls back to the localized China string when the item has no country.
            if(addressBean != null && StringUtils.isNoneNullString(addressBean.getCountry())){
                jsonRequset.put("country",addressBean.getCountry());
            }else{
                jsonRequset.put("country",mActivity.getResources().getString(R.string.contract_string_china));
            }
            jsonRequset.put("county",mCounty);
            jsonRequset.put("demandId",mDemanId);
            jsonRequset.put("mobilePhone",mPhoneEdt.getText().toString().trim());
            jsonRequset.put("province",mProvince);
            jsonRequset.put("receiveName",mConvEdt.getText().toString().trim());
            if (StringUtils.isNoneNullString(mType)){
                jsonRequset.put("type",mType);
            }else {
                jsonRequset.put("type","updateAll");
            }

            // Request code 1 routes the response to the first case of onSuccess. The final string
            // is the message shown while saving.
            httpPost("router/api?method=cmAddress.editAddress&version=1.0.0", jsonRequset, 1,true,mActivity.getResources().getString(R.string.contract_string_is_to_save));

        }
    }





    /**
     * Derives isAddress from the region label, then enables the button and uses the normal
     * background only when the receiver name, phone, detail and region are all present. In every
     * other case it disables the button and shows the disabled background.
     */
    private void checkCanClick(){
                if (mAddressTv.getText().toString().equals(mActivity.getResources().getString(R.string.contract_string_choose_the_province))){
                    isAddress = false;
                }else {
                    isAddress = true;
                }
                if (isConv&&isPhone&&isDetail&&isAddress){
                    mButton.setEnabled(true);
                    mButton.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                }else {
                    mButton.setEnabled(false);
                    mButton.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                }
            }

}
