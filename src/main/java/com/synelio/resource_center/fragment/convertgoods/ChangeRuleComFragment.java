/*
 * Completion screen after a combination or split rule is set. The "which" argument chooses the
 * message: "group" gives the combination text, and any other value, or no argument, gives the
 * split text. The back button is hidden, so the finish text view is the way out.
 */
package com.synelio.resource_center.fragment.convertgoods;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;

/**
 * description：规则制定后完成界面（动态显示是组合还是拆分完成界面）
 */

public class ChangeRuleComFragment extends BaseTitleFragment implements View.OnClickListener{

    private TextView idChangeRuleTv, idChangeRuleComTv;

    private String which;

    @Override
    public int getContentId() {
        return R.layout.res_center_change_rule_com_layout;
    }

    @Override
    public void initView(View view) {
        idChangeRuleTv = $(R.id.idChangeRuleTv);
        idChangeRuleComTv = $(R.id.idChangeRuleComTv);
        idChangeRuleComTv.setOnClickListener(this);
        hideBackBt();
        //动态显示是组合还是拆分完成界面
        Bundle bundle = getArguments();
        if(bundle != null){
            which = bundle.getString("which");
        }
        // Compared as constant.equals(which), so a null which safely falls to the split message.
        if("group".equals(which)){
            idChangeRuleTv.setText(R.string.res_center_group_change_suc);
        }else{
            idChangeRuleTv.setText(R.string.res_center_split_change_suc);
        }
    }

    @Override
    public CharSequence getTitle() {
      return mActivity.getString(R.string.res_center_change_convert_com_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.idChangeRuleComTv) {
            // Pops three fragments in a row, so the user leaves the rule screens in one tap.
            popFragment();
            popFragment();
            popFragment();
        }
    }
}
