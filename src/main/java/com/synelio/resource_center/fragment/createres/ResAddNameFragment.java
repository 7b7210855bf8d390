/*
 * Lets the user type a resource name and hands it back by posting a StringEvent tagged
 * "create_res_name" on the default EventBus, so whoever listens for that tag gets the result. init
 * finds the views, binds the confirm button to the field and prefills the field from the "name"
 * argument. loadDatas then attaches the click handler. No requests are sent, so both server
 * callbacks are empty.
 */
package com.synelio.resource_center.fragment.createres;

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

public class ResAddNameFragment extends ResourceCenterParentFragment {

    private AutoClickButton mBtn;

    private FilterEdittext mEtText;

    @Override
    protected int getContentId() {
        return R.layout.fragment_tools_res_name;
    }

    @Override
    public void setTitle() {
        // peekFragment is checked so that only the fragment on top of the stack sets the activity
        // title; a covered instance leaves the title alone.
        if (peekFragment() instanceof ResAddNameFragment) {
            mActivity.setTitle(getString(R.string.res_add_name));
        }
    }

    @Override
    protected void init(View view) {
        mBtn = (AutoClickButton) findView(view, R.id.confirm_btn);
        mEtText = (FilterEdittext) findView(view, R.id.set_rule_name);
        mBtn.bindEditText(mEtText);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String name = bundle.getString("name");
            // Null and empty names are skipped, which leaves the layout's initial text in place.
            if (name != null && !name.isEmpty()) {
                mEtText.setText(name);
            }
        }
        ((BaseActivity) mActivity).hideSoftByEditViewIds(new int[]{R.id.set_rule_name});
    }

    @Override
    protected void loadDatas() {
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, not at init, so edits made after the prefill are
                // what get posted.
                EventBus.getDefault().post(new StringEvent("create_res_name", mEtText.getText().toString()));
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }
}
