/*
 * Collects a store name for the store-creation flow. The field is prefilled from the "name"
 * argument when one is given. Confirm publishes the typed text on the default EventBus as a
 * StringEvent keyed "create_store_name", so whichever subscriber handles that key receives it.
 * init sets up the views and the prefill, while loadDatas attaches the click handler, so the
 * button does nothing until loadDatas has run.
 */
package com.synelio.resource_center.fragment.createobject.createstore;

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

public class StoreAddNameFragment extends ResourceCenterParentFragment {

    private AutoClickButton mBtn;
    private FilterEdittext mEtText;

    @Override
    protected int getContentId() {
        return R.layout.fragment_store_add_name;
    }

    @Override
    public void setTitle() {
        // The title changes only when peekFragment() returns an instance of this class; otherwise
        // the activity title is left as it is.
        if (peekFragment() instanceof StoreAddNameFragment) {
            mActivity.setTitle(getString(R.string.store_add_name));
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
            // A missing or empty argument leaves the field blank instead of setting empty text.
            if (name != null && !name.isEmpty()) {
                mEtText.setText(name);
            }
        }

        ((BaseActivity) mActivity).hideSoftByEditViewIds(R.id.set_rule_name);
    }

    @Override
    protected void loadDatas() {

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is posted exactly as typed, with no trimming or checks.
                EventBus.getDefault().post(new StringEvent("create_store_name", mEtText.getText().toString()));
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {

    }

    @Override
    public void onReLoad(int requestCode) {

    }
}
