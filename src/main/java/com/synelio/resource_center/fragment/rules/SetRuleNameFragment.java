/*
 * Edits a rule's name and checks it with the server before posting it. loadDatas fills the title
 * and field from the arguments and wires the button to the ruleNameIsExist request. onSuccess
 * reads a Boolean result: false posts RulesEvent code 1 tagged "RULE_NAME" with the trimmed name
 * and pops the fragment; true shows a warning dialog and keeps the screen open.
 */
package com.synelio.resource_center.fragment.rules;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.DialogTools;
import com.synelio.resource_center.R;
import com.synelio.resource_center.customView.AutoClickButton;
import com.synelio.resource_center.eventbus_event.RulesEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

//设置规则名称
public class SetRuleNameFragment extends ResourceCenterParentFragment {

    private String mRuleName;
    private EditText mEtText;
    private AutoClickButton mBtn;
    private String ruleTitle;
    private String businessId;
    private String ruleUkid;

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_set_rule_name;
    }

    @Override
    protected void init(View view) {
        mBtn = (AutoClickButton) findView(view, R.id.confirm_btn);
        // The button starts disabled, and bindEditText ties it to the name field.
        mBtn.setEnabled(false);
        mEtText = (EditText) findView(view, R.id.set_rule_name);
        mBtn.bindEditText(mEtText);
    }

    @Override
    protected void loadDatas() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mRuleName = mBundle.getString("mRuleName");
            ruleTitle = mBundle.getString("RuleTitle");
            businessId = mBundle.getString("businessId");
            ruleUkid = mBundle.getString("ruleUkid");
            // The title and the field text are set only when arguments exist; setTitle reuses
            // ruleTitle later.
            mActivity.setTitle(ruleTitle);
            mEtText.setText(mRuleName);
        }
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                // The name is trimmed here and again when posted, so the checked and posted values
                // match.
                map.put("ruleName", mEtText.getText().toString().trim());
                map.put("businessId", businessId);
                // A null or empty ruleUkid is sent as "0".
                map.put("ruleUkid", TextUtils.isEmpty(ruleUkid) ? "0" : ruleUkid);
                // Request code 1 routes the reply to the case in onSuccess.
                httpPost("router/api?method=taskAllocate.ruleNameIsExist&version=1.0.0", map, 1, true, "");
            }
        });
    }

    @Override
    public void setTitle() {
        // The title is restored only while this fragment is on top of the stack.
        if (peekFragment() instanceof SetRuleNameFragment) {
            mActivity.setTitle(ruleTitle);
        }
    }


    @Override
    public void onSuccess(CommonClass entity, int what) {
        String code = entity.getCode();
        switch (what) {
            case 1:
                if (TextUtils.equals("0", code)) {
                    // The data is cast to Boolean; true means the name is taken, and the dialog is
                    // shown instead of posting.
                    boolean isUser = (Boolean) entity.getData();
                    if (!isUser) {
                        EventBus.getDefault().post(new RulesEvent(1, mEtText.getText().toString().trim(), "RULE_NAME"));
                        popFragment();
                    } else {
                        DialogTools.getInstance().showCustomWarningNoTitle(mActivity, getString(R.string.resource_center_rule_name_already_exists), getString(R.string.resource_center_know), true, null);
                    }
                }
                break;

        }
    }

    @Override
    public void onReLoad(int what) {

    }
}
