/*
 * A form that creates or edits a shipping address tied to a demand id and submits it with
 * httpPost. The name, phone and detail fields, plus the area label filled from a region picker
 * dialog, are re-checked after each change. The confirm button is enabled only when all four are
 * non-empty. Confirm builds the request map from the picked province, city and county and the
 * trimmed fields, and onSuccess handles the reply tagged EDIT_ADDRESS. A non-empty type argument
 * means adding; it also decides the title and whether an existing address id is sent.
 */
package com.synelio.common.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.address.AddressBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.constant.Constant;
import com.synelio.common.custom_widget.address_dialog.DialogSelectAddressUpdate;
import com.synelio.common.eventbus_event.RefreshAddressEnterEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增（key_address_selection_type 为 "add"）或修改（key_address_selection_ukid）需求单
 * （key_address_selection_demanid）的收货地址。姓名、电话、省市区和详细地址都填写后才能保存，
 * 保存成功后关闭页面并发送 RefreshAddressEnterEvent。
 */
public class EditAddressFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * Request code passed to httpPost and matched in onSuccess.
     */
    private static final int EDIT_ADDRESS = 1;

    private EditText mNameEdt;
    private EditText mPhoneEdt;
    private TextView mAreaTv;
    private EditText mDetailEdt;
    private Button mConfirmBtn;

    private String mDemandId;
    private String mAddressUkid;
    private String mType;
    /**
     * These start empty so the joined area and address never contain "null" before a region is
     * picked.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mCounty = "";

    @Override
    public int getContentId() {
        return R.layout.frags_fragment_edit_address;
    }

    @Override
    public void initView(View view) {
        mNameEdt = (EditText) findView(view, R.id.et_receive_name);
        mPhoneEdt = (EditText) findView(view, R.id.et_mobile_phone);
        mAreaTv = (TextView) findView(view, R.id.tv_address_area);
        mDetailEdt = (EditText) findView(view, R.id.et_address_detail);
        mConfirmBtn = (Button) findView(view, R.id.btn_confirm);
        mAreaTv.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        // One watcher serves all three edit fields. The area label is checked from the dialog
        // callback instead.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanClick();
            }
        };
        mNameEdt.addTextChangedListener(watcher);
        mPhoneEdt.addTextChangedListener(watcher);
        mDetailEdt.addTextChangedListener(watcher);
        // Read after the views are set up. A missing key leaves its field null, and a null type is
        // treated as editing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDemandId = bundle.getString(Constant.KEY_ADDRESS_SELECTION_DEMANID);
            mAddressUkid = bundle.getString(Constant.KEY_ADDRESS_SELECTION_UKID);
            mType = bundle.getString(Constant.KEY_ADDRESS_SELECTION_TYPE);
        }
    }

    @Override
    public CharSequence getTitle() {
        Bundle bundle = getArguments();
        // Any non-empty type, not only "add", selects the add title.
        boolean isAdd = bundle != null && !TextUtils.isEmpty(bundle.getString(Constant.KEY_ADDRESS_SELECTION_TYPE));
        return getString(isAdd ? R.string.frags_add_address : R.string.frags_edit_address);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == EDIT_ADDRESS) {
            // Code "0" is success. Any other code shows the server message and keeps the form
            // open.
            if ("0".equals(commonClass.getCode())) {
                // The first-address flag is stored in preferences only in add mode.
                if (!TextUtils.isEmpty(mType)) {
                    sp.putBooleanValue(Constant.COMMON_SP_FIRST_ADD_ADDRESS, true);
                }
                // The page is popped before the refresh event is posted.
                popFragment();
                EventBus.getDefault().post(new RefreshAddressEnterEvent());
            } else {
                toast(commonClass.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mAreaTv) {
            DialogSelectAddressUpdate dialog = new DialogSelectAddressUpdate(mActivity, true);
            dialog.show();
            dialog.setListener(new DialogSelectAddressUpdate.AddressListener() {
                @Override
                public void setAddress(AddressBean province, AddressBean city, AddressBean district, AddressBean street) {
                    // A newly picked province clears city and county so parts of an earlier pick
                    // do not remain. City and county are overwritten only when the dialog supplies
                    // a non-empty name, and the street level is not used.
                    if (province != null && !TextUtils.isEmpty(province.getAREA_NAME())) {
                        mProvince = province.getAREA_NAME();
                        mCity = "";
                        mCounty = "";
                    }
                    if (city != null && !TextUtils.isEmpty(city.getAREA_NAME())) {
                        mCity = city.getAREA_NAME();
                    }
                    if (district != null && !TextUtils.isEmpty(district.getAREA_NAME())) {
                        mCounty = district.getAREA_NAME();
                    }
                    // Shown as a plain join: province P, city C and county D give "PCD".
                    mAreaTv.setText(mProvince + mCity + mCounty);
                    checkCanClick();
                }
            });
        } else if (v == mConfirmBtn) {
            Map<String, Object> map = new HashMap<>();
            // The full address is the region followed by the detail with no separator, so "PCD"
            // and "No. 5" give "PCDNo. 5".
            map.put("address", mProvince + mCity + mCounty + mDetailEdt.getText().toString().trim());
            // The existing address id is sent only when editing, that is, when an id exists and no
            // type was given.
            if (!TextUtils.isEmpty(mAddressUkid) && TextUtils.isEmpty(mType)) {
                map.put("addressCommonUkid", mAddressUkid);
            }
            map.put("province", mProvince);
            map.put("city", mCity);
            map.put("county", mCounty);
            map.put("country", getString(R.string.frags_china));
            map.put("demandId", mDemandId);
            map.put("mobilePhone", mPhoneEdt.getText().toString().trim());
            map.put("receiveName", mNameEdt.getText().toString().trim());
            // Editing is sent as type "updateAll"; in add mode the given type is passed through.
            map.put("type", TextUtils.isEmpty(mType) ? "updateAll" : mType);
            httpPost(Constant.COMMON_ADDRESS_EDIT_METHOD, map, EDIT_ADDRESS, true, getString(R.string.frags_saving));
        }
    }

    private void checkCanClick() {
        // The area label is not trimmed, unlike the edit fields.
        mConfirmBtn.setEnabled(!TextUtils.isEmpty(mNameEdt.getText().toString().trim())
                && !TextUtils.isEmpty(mPhoneEdt.getText().toString().trim())
                && !TextUtils.isEmpty(mDetailEdt.getText().toString().trim())
                && !TextUtils.isEmpty(mAreaTv.getText().toString()));
    }
}
