/*
 * Shows the result screen after a rule is created, updated or deleted. Its title, message and
 * buttons depend on the "success" argument. loadDatas reads the arguments and stores a title,
 * which setTitle applies again whenever this fragment is on top of the stack. onClick pops this
 * screen in every case, and only the create outcome ("success") then pushes a new SetRulesFragment
 * carrying the same businessId. The activity's back button is hidden in init and shown again in
 * onDestroy, so the two calls pair over the fragment's life.
 */
package com.synelio.resource_center.fragment.rules;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;

public class ConfigurationSuccessFragment extends ResourceCenterParentFragment implements View.OnClickListener {
    private TextView mTvDescribe;
    private Button mBtnComplete;
    private Button mBtnNext;
    private Space space;
    private String success;
    /**
     * Starts empty so setTitle always has a value before loadDatas picks one, and stays empty when
     * the argument matches none of the three outcomes.
     */
    private String title="";
    private String businessId;

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_success;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
    @Override
    public void setTitle() {
        // Only the fragment on top of the stack sets the activity title, so a screen underneath
        // does not overwrite the visible one.
        if (peekFragment() instanceof ConfigurationSuccessFragment){
            mActivity.setTitle(title);
        }
    }
    @Override
    public void onReLoad(int what) {

    }

    @Override
    protected void init(View view) {
        mBtnComplete = (Button) findView(view, R.id.btn_complete);
        mBtnNext = (Button) findView(view, R.id.btn_new_next);
        mTvDescribe = (TextView) findView(view, R.id.tv_describe);
        space= (Space) findView(view,R.id.space);
        // Default texts for when no recognised outcome is passed; loadDatas replaces them for
        // "success", "UPDATE" and "DELETE".
        mBtnNext.setText(R.string.config_new);
        mTvDescribe.setText(R.string.config_success);
        mBtnComplete.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        ((BaseCardDeskActivity)mActivity).hideBackBt();
    }


    @Override
    protected void loadDatas() {
        Bundle bundle=getArguments();
        if (bundle!=null){
            success=bundle.getString("success");
            businessId=bundle.getString("businessId");
            if (TextUtils.equals("success",success)){
                title=getString(R.string.set_rules_name);
                mActivity.setTitle(title);
                mTvDescribe.setText(R.string.new_rule);
                mBtnNext.setText(R.string.new_next_again);
            }else if (TextUtils.equals("UPDATE",success)){
                space.setVisibility(View.GONE);
                mBtnComplete.setVisibility(View.GONE);
                mBtnNext.setText(getString(R.string.complete));
                title=getString(R.string.edit_task_rule_suc);
                mActivity.setTitle(title);
                mTvDescribe.setText(R.string.update_success);
            }else if (TextUtils.equals("DELETE",success)){
                space.setVisibility(View.GONE);
                mBtnComplete.setVisibility(View.GONE);
                mBtnNext.setText(getString(R.string.complete));
                title=getString(R.string.edit_task_rule_suc);
                mActivity.setTitle(title);
                mTvDescribe.setText(R.string.delete_rule_success);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_complete) {
            // Every branch here pops the screen, so the outcome makes no difference for this
            // button.
            if (TextUtils.isEmpty(success)){
                popFragment();
            }else if (TextUtils.equals("success",success)){
                popFragment();
            }else {
                popFragment();
            }
        } else if (id == R.id.btn_new_next) {
            if (TextUtils.isEmpty(success)){
                popFragment();
            }else if (TextUtils.equals("success",success)){
                // Pops this screen first, then pushes a fresh rule form with the same businessId
                // so another rule can be set for that business; businessId stays null if no
                // arguments were given.
                popFragment();
                //二级跳转到的设置规则界面
                SetRulesFragment setRulesFragment=new SetRulesFragment();
                Bundle bundle=new Bundle();
                bundle.putString("businessId",businessId);
                setRulesFragment.setArguments(bundle);
                pushFragment(setRulesFragment);
            }else {
                popFragment();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseCardDeskActivity)mActivity).showBackBt();
    }
}
