/*
 * Screen for entering a goods tag barcode and a sequence code. Both fields may be prefilled from
 * the "barcode" and "sequencecode" arguments. Pressing the confirm button posts both current texts
 * together as a BarCodeEvent on the default EventBus.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.customView.AutoClickButton;
import com.synelio.resource_center.eventbus_event.BarCodeEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

/**
 * 描述：添加商品标签码Fragment
 */

public class GoodsAddTheTagBarcodeFragment extends ResourceCenterParentFragment {
    //标签码输入框
    private EditText mBarCode;
    //按钮
    private AutoClickButton mBtn;
    //序列码输入框
    private EditText mSequenceCode;

    @Override
    protected int getContentId() {
        return R.layout.fragment_add_tag_barcode;
    }

    @Override
    public void setTitle() {
        // Unlike the name screen, the title is set without checking which fragment is on top of
        // the stack.
        mActivity.setTitle(getString(R.string.add_goods_tagbar));
    }

    @Override
    protected void init(View view) {
        //编辑框
        mBtn = (AutoClickButton) findView(view,R.id.confirm_btn);
        mBarCode = (EditText) findView(view,R.id.goods_bar_code);
        mSequenceCode = (EditText) findView(view,R.id.goods_sequence_code);
        // Only the barcode field is bound to the button; the sequence code field is not passed to
        // it.
        mBtn.bindEditText(mBarCode);
        //接收数据
        Bundle bundle = getArguments();
        if (bundle!=null){
            // TextUtils.isEmpty treats null and empty alike, so a missing or blank value leaves
            // the field as laid out.
            if (!TextUtils.isEmpty(bundle.getString("barcode"))){
                mBarCode.setText(bundle.getString("barcode"));
            }
            if (!TextUtils.isEmpty(bundle.getString("sequencecode"))){
                mSequenceCode.setText(bundle.getString("sequencecode"));
            }
        }

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sequence code is sent even when the field is empty, as an empty string.
                EventBus.getDefault().post(new BarCodeEvent(mBarCode.getText().toString(), mSequenceCode.getText().toString()));
            }
        });
        ((BaseActivity)mActivity).hideSoftByEditViewIds(new int[]{R.id.goods_bar_code, R.id.goods_sequence_code});

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    protected void loadDatas() {

    }

    @Override
    public void onReLoad(int code) {

    }
}
