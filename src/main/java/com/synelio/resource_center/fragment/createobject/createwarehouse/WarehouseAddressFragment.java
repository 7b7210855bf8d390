/*
 * Collects a warehouse address. Tapping the map row, the icon row or the address text opens
 * MapActivity, and its result fills both the formatted address and the editable detail line. An
 * existing address can also come in through the "address" argument. Confirming copies the detail
 * text into the NearAddressBean and posts it as an AddressEvent. The bean field is shared by init,
 * onActivityResult and onClick, and each map pick replaces the previous bean.
 */
package com.synelio.resource_center.fragment.createobject.createwarehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.map.MapActivity;
import com.synelio.common.bean.map.NearAddressBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.customView.AutoClickButton;
import com.synelio.resource_center.eventbus_event.AddressEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加仓库的地址
 */

public class WarehouseAddressFragment extends ResourceCenterParentFragment implements View.OnClickListener {


    private LinearLayout mLLMap;

    private LinearLayout mLLIcon;

    private TextView mAddress;

    private EditText mDetailAddress;

    private AutoClickButton mConfirm;

    private NearAddressBean bean;
    /**
     * Request code passed to startActivityForResult and checked again in onActivityResult; nothing
     * here reassigns it.
     */
    private static int MAPREQUEST_CODE = 0;


    @Override
    protected int getContentId() {
        return R.layout.fragment_create_address;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof WarehouseAddressFragment) {
            mActivity.setTitle(R.string.add_warehouse_address);
        }
    }

    @Override
    protected void init(View view) {
        mLLMap = (LinearLayout)view. findViewById(R.id.ll_map);
        mLLIcon = (LinearLayout)view.findViewById(R.id.ll_icon);
        mAddress = (TextView)view.findViewById(R.id.tv_address);
        mDetailAddress = (EditText)view.findViewById(R.id.add_detail_address);
        mDetailAddress.setBackground(null);
        mConfirm =(AutoClickButton) view.findViewById(R.id.confirm_btn);
        ((BaseActivity) mActivity).hideSoftByEditViewIds(new int[]{R.id.add_detail_address});
        mLLMap.setOnClickListener(this);
        mLLIcon.setOnClickListener(this);
        mAddress.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mConfirm.bindEditText(mDetailAddress);
        mConfirm.bindEditText(mAddress);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments are present, the address text is shown and the icon row hidden, the
            // same way the view looks after a map pick.
            bean = (NearAddressBean) bundle.getSerializable("address");
            assert bean != null;
            mLLIcon.setVisibility(View.GONE);
            mAddress.setVisibility(View.VISIBLE);
            mAddress.setText(bean.getFormatAddress());
            mDetailAddress.setText(bean.getAddress());
        }
        // The filter is installed after the initial setText, so a detail address from the
        // arguments is not filtered. The call replaces every filter the field had from its layout.
        setEditTextInhibitInputSpeChat(mDetailAddress);
    }

/*******************************抽接口未使用***************************************/
     @Override
     public void onSuccess(CommonClass response, int mothodCode) {

     }

     @Override
        public void onReLoad(int mothodCode) {

     }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_map || id == R.id.ll_icon || id == R.id.tv_address) {
                    // All three views open the same map screen with the same request code.
                    startActivityForResult(new Intent(getContext(),MapActivity.class), MAPREQUEST_CODE);
        } else if (id == R.id.confirm_btn) {
                // The detail text the user edited overwrites the bean's address before posting, so
                // the event carries the map's formatted address together with the typed detail.
                bean.setAddress(mDetailAddress.getText().toString());
                EventBus.getDefault().post(new AddressEvent(bean));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed map results are ignored, keeping the previous bean and texts.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MAPREQUEST_CODE) {
                mLLIcon.setVisibility(View.GONE);
                mAddress.setVisibility(View.VISIBLE);
                bean =(NearAddressBean) data.getSerializableExtra("address_bean");
                mAddress.setText(bean.getFormatAddress());
                // setText also runs input filters, so the special-character filter is removed
                // while the picked address is written and then restored. Without this, an address
                // containing a comma would be written as empty text.
                InputFilter[] filters = mDetailAddress.getFilters();
                mDetailAddress.setFilters(new InputFilter[0]);
                mDetailAddress.setText(bean.getAddress());
                mDetailAddress.setFilters(filters);
            }
        }
    }

    /**
     * 禁止输入特殊字符
     *
     *
     * @param editText
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText){
        // Each insertion is checked as a whole chunk. If any character in it matches the set, the
        // entire chunk is dropped by returning ""; otherwise returning null keeps it unchanged.
        // Pasting "Room 5#" therefore inserts nothing, not "Room 5".
        InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat="[`~!@#$%^&*+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                // The pattern is compiled anew on every insertion the field receives.
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if(matcher.find())return "";
                else return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

}
