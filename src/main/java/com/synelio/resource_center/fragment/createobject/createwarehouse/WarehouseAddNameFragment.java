/*
 * Lets the user enter a warehouse name and pre-fills it from the "name" argument when one is
 * given. When the confirm button is clicked, it posts the entered text on the default EventBus as
 * a StringEvent tagged "create_warehouse_name". init finds and binds the views, and loadDatas then
 * attaches the click listener that reads mEtText.
 */
package com.synelio.resource_center.fragment.createobject.createwarehouse;

import android.os.Bundle;
import android.view.View;

import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.customView.AutoClickButton;
import com.synelio.resource_center.customView.FilterEdittext;
import com.synelio.resource_center.eventbus_event.StringEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

public class WarehouseAddNameFragment extends ResourceCenterParentFragment {
    private AutoClickButton mBtn;
    private FilterEdittext mEtText;

    @Override
    protected int getContentId() {
        return R.layout.fragment_tools_warehouse_name;
    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment() returns an instance of this class, so a call
        // while another fragment is on top leaves the title alone.
        if (peekFragment() instanceof WarehouseAddNameFragment) {
            mActivity.setTitle(getString(R.string.warehouse_add_name));
        }
    }

    @Override
    protected void init(View view) {
        mBtn = findView(view, R.id.confirm_btn);
        mEtText = findView(view, R.id.set_rule_name);
        mBtn.bindEditText(mEtText);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String name = bundle.getString("name");
            // A missing or empty "name" argument leaves the field as the layout defines it.
            if (name != null) {
                if (!name.isEmpty()) {
                    mEtText.setText(name);
                }
            }
        }
        ((BaseActivity) mActivity).hideSoftByEditViewIds(new int[]{R.id.set_rule_name});
    }

    @Override
    protected void loadDatas() {
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so any edits made after init are included.
                EventBus.getDefault().post(new StringEvent("create_warehouse_name", mEtText.getText().toString()));
            }
        });
    }

    @Override
    public void onSuccess(CommonClass response, int mothodCode) {

    }

    @Override
    public void onReLoad(int mothodCode) {

    }
}
