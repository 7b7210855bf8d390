/*
 * Offers a choice between adding an existing rule and creating a new one. init finds the two
 * buttons, and loadDatas wires them so that each pushes a new SelectExistingRulesFragment or
 * SetRulesFragment with no arguments. No data is requested, and the server callbacks do nothing.
 */
package com.synelio.resource_center.fragment.rules;

import android.view.View;
import android.widget.Button;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;

public class ConfiguringTaskRulesFragmrnt extends ResourceCenterParentFragment {
    private Button mAddTo;
    private Button mNewlyAdded;

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_configuring_task;
    }

    @Override
    protected void init(View view) {
        mAddTo = (Button) findView(view, R.id.add_to_rules);
        mNewlyAdded = (Button) findView(view, R.id.newly_added_rules);
    }

    @Override
    public void requestDatas() {

    }

    @Override
    protected void loadDatas() {
        // Each click builds a fresh fragment, so repeated taps push separate instances.
        mAddTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectExistingRulesFragment selectExistingRulesFragment = new SelectExistingRulesFragment();
                pushFragment(selectExistingRulesFragment);
            }
        });

        mNewlyAdded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetRulesFragment setRulesFragment = new SetRulesFragment();
                pushFragment(setRulesFragment);
            }
        });

    }

    @Override
    public void setTitle() {
        // The title is applied only while this fragment is on top of the stack.
        if (peekFragment() instanceof ConfiguringTaskRulesFragmrnt) {
            mActivity.setTitle(getString(R.string.configuring_task_rules));
        }

    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int what) {

    }


}
