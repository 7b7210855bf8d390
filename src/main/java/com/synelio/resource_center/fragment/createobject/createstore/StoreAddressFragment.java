/*
 * Lets the user pick a store location on a map screen, add a free-text detail line, and publish
 * both as one NearAddressBean in an AddressEvent. The bean comes from the "address" argument or
 * from MapActivity's result. Either source hides the placeholder icon row, shows the formatted
 * address and fills the detail field. Tapping the map row, the icon or the address text opens
 * MapActivity. Confirm writes the detail text into the bean before posting it. The detail field
 * rejects typed input that contains listed punctuation, but the code can still fill it directly.
 */
package com.synelio.resource_center.fragment.createobject.createstore;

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
 * Description: 地图定位地址Fragment <br />
 */

public class StoreAddressFragment extends ResourceCenterParentFragment implements View.OnClickListener {
    private LinearLayout mLLMap;
    private LinearLayout mLLIcon;
    private TextView mAddress;
    private EditText mDetailAddress;
    /**
     * Request code for MapActivity; onActivityResult accepts a result only when it comes back with
     * this same code.
     */
    private static int MAPREQUEST_CODE = 0;
    private AutoClickButton mConfirm;
    /**
     * The address being edited. A map result replaces it, and confirm changes this instance and
     * posts it.
     */
    private NearAddressBean bean;// 定位地址信息

    @Override
    protected int getContentId() {
        return R.layout.fragment_create_address;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof StoreAddressFragment) {
            mActivity.setTitle(R.string.add_store_address);
        }
    }

    @Override
    protected void init(View view) {
        mLLMap = findView(view, R.id.ll_map);
        mLLIcon = findView(view, R.id.ll_icon);
        mAddress = findView(view, R.id.tv_address);
        mDetailAddress = findView(view, R.id.add_detail_address);
        mDetailAddress.setBackground(null);// 去掉输入框底部的下划线
        mConfirm = findView(view, R.id.confirm_btn);
        ((BaseActivity) mActivity).hideSoftByEditViewIds(R.id.add_detail_address);
        mLLMap.setOnClickListener(this);
        mLLIcon.setOnClickListener(this);
        mAddress.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mConfirm.bindEditText(mDetailAddress);
        mConfirm.bindEditText(mAddress);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bean = (NearAddressBean) bundle.getSerializable("address");
            assert bean != null;
            // A passed-in address does the same swap as a map result: the placeholder row is
            // hidden and the address text is shown.
            mLLIcon.setVisibility(View.GONE);
            mAddress.setVisibility(View.VISIBLE);
            mAddress.setText(bean.getFormatAddress());
            mDetailAddress.setText(bean.getAddress());
        }
        // Installed after the prefilled text is set, so that text is not filtered. The map result
        // likewise sets its text with the filter lifted for that call.
        setEditTextInhibitInputSpeChat(mDetailAddress);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {

    }

    @Override
    public void onReLoad(int requestCode) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All three targets open the same map screen, so tapping an address already shown lets the
        // user pick again.
        if (id == R.id.ll_map || id == R.id.ll_icon || id == R.id.tv_address) {
            startActivityForResult(new Intent(getContext(), MapActivity.class), MAPREQUEST_CODE);
        } else if (id == R.id.confirm_btn) {
            // The detail text the user typed overwrites the bean's address, so the event carries
            // the edited detail rather than the map's own text.
            bean.setAddress(mDetailAddress.getText().toString());
            EventBus.getDefault().post(new AddressEvent(bean));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == MAPREQUEST_CODE) {
            mLLIcon.setVisibility(View.GONE);
            mAddress.setVisibility(View.VISIBLE);
            bean = (NearAddressBean) data.getSerializableExtra("address_bean");
            mAddress.setText(bean.getFormatAddress());
            // The filters are saved, cleared and restored around setText. Without this, the
            // special-character filter would drop a map address containing a comma or period
            // entirely, leaving the field empty.
            InputFilter[] filters = mDetailAddress.getFilters();
            mDetailAddress.setFilters(new InputFilter[0]);
            mDetailAddress.setText(bean.getAddress());
            mDetailAddress.setFilters(filters);
        }
    }

    /**
     * 禁止输入特殊字符
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {

        // Returning "" discards the whole inserted chunk if any one of its characters is in the
        // class, and returning null keeps the input unchanged. For example, typing "a" is kept,
        // but pasting "Room 5, Block B" is dropped entirely because of the comma.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };

        // setFilters replaces the field's whole filter array, so any filter set earlier on this
        // EditText is removed.
        editText.setFilters(new InputFilter[]{filter});
    }
}
