/*
 * Collects a barcode tag for a tool. The field is prefilled from the "barcode" argument when it is
 * non-empty. Confirm posts the typed text in a ToolTagEvent on the default EventBus. Unlike the
 * name and description screens, the click handler is attached in init, so loadDatas has nothing to
 * do.
 */
package com.synelio.resource_center.fragment.createobject.createtools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.customView.AutoClickButton;
import com.synelio.resource_center.eventbus_event.ToolTagEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

public class ToolsTagFragment extends ResourceCenterParentFragment {

    private AutoClickButton mBtn;
    private EditText mBarCode;

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ToolsTagFragment) {
            mActivity.setTitle(getString(R.string.add_tag_bar_));
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_add_tools_tag;
    }

    @Override
    protected void init(View view) {
        mBtn = findView(view, R.id.confirm_btn);
        mBarCode = findView(view, R.id.goods_bar_code);

        mBtn.bindEditText(mBarCode);

        Bundle bundle = getArguments();
        // TextUtils.isEmpty covers both a missing key, which gives null, and an empty string.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("barcode"))) {
            mBarCode.setText(bundle.getString("barcode"));
        }
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The barcode is posted as typed, with no trimming or format checks.
                EventBus.getDefault().post(new ToolTagEvent(mBarCode.getText().toString()));
            }
        });
        ((BaseActivity) mActivity).hideSoftByEditViewIds(R.id.goods_bar_code);
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {

    }

    @Override
    public void onReLoad(int requestCode) {

    }
}
