/*
 * Lets the user build an address without a map: tapping the area text opens a
 * province/city/district dialog whose callback fills the three area fields, and the edit text
 * supplies the detail line. The dialog callback and every text change both rerun checkCanClick.
 * The confirm button is therefore enabled only once a province is set and the trimmed detail is
 * non-empty. Confirm packs the pieces into a NearAddressBean returned under KEY_ADDRESS_BEAN with
 * RESULT_OK, and the back view returns RESULT_CANCELED.
 */
package com.synelio.common.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.address.AddressBean;
import com.synelio.common.bean.map.NearAddressBean;
import com.synelio.common.custom_widget.address_dialog.DialogSelectAddressUpdate;

/**
 * 选择地址（地图选点）。没有地图引擎，地址由省市区选择和详细地址输入得到，
 * 确定后以 RESULT_OK 返回 NearAddressBean（extra "address_bean"）。
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key under which the result bean is returned; the caller reads it from the result
     * intent.
     */
    public static final String KEY_ADDRESS_BEAN = "address_bean";

    private TextView mAreaTv;
    private EditText mAddressEdt;
    private Button mConfirmBtn;
    /**
     * Area parts start as "" rather than null, so the label and formatted address never print
     * "null", and checkCanClick reads "not chosen" as empty.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mCounty = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frags_activity_map);
        mAreaTv = (TextView) findViewById(R.id.tv_map_area);
        mAddressEdt = (EditText) findViewById(R.id.et_map_address);
        mConfirmBtn = (Button) findViewById(R.id.btn_map_confirm);
        findViewById(R.id.tv_map_back).setOnClickListener(this);
        mAreaTv.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mAddressEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit, so clearing the detail disables confirm again.
                checkCanClick();
            }
        });
    }

    private void checkCanClick() {
        // City and district are not required. For example, province "广东" with detail "  " stays
        // disabled because trim leaves it empty. Until the first edit or area pick, the button
        // keeps whatever enabled state the layout gives it.
        mConfirmBtn.setEnabled(!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(mAddressEdt.getText().toString().trim()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_map_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v == mAreaTv) {
            DialogSelectAddressUpdate dialog = new DialogSelectAddressUpdate(this, true);
            dialog.show();
            dialog.setListener(new DialogSelectAddressUpdate.AddressListener() {
                @Override
                public void setAddress(AddressBean province, AddressBean city, AddressBean district, AddressBean street) {
                    // A null bean or null name becomes "", so a dialog that stops at province
                    // level leaves city and county empty.
                    mProvince = province == null || province.getAREA_NAME() == null ? "" : province.getAREA_NAME();
                    mCity = city == null || city.getAREA_NAME() == null ? "" : city.getAREA_NAME();
                    mCounty = district == null || district.getAREA_NAME() == null ? "" : district.getAREA_NAME();
                    // Plain concatenation with no separators, e.g. "广东省" + "深圳市" + "南山区" shows
                    // "广东省深圳市南山区".
                    mAreaTv.setText(mProvince + mCity + mCounty);
                    checkCanClick();
                }
            });
        } else if (v == mConfirmBtn) {
            // Trimmed again so the saved detail matches what checkCanClick tested.
            String address = mAddressEdt.getText().toString().trim();
            NearAddressBean bean = new NearAddressBean();
            bean.setProvince(mProvince);
            bean.setCity(mCity);
            bean.setCounty(mCounty);
            bean.setAddress(address);
            // Uses the same concatenation as the label with the detail appended, e.g. "广东省深圳市南山区"
            // + "科技路1号".
            bean.setFormatAddress(mProvince + mCity + mCounty + address);
            Intent data = new Intent();
            data.putExtra(KEY_ADDRESS_BEAN, bean);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
