/*
 * Completion screen after a combination conversion, with the back button hidden. Its two text
 * views leave the screen by popping fragments: finishing pops four, while repeating the same rule
 * pops three, which keeps one more screen in place for the next rule entry.
 */
package com.synelio.resource_center.fragment.convertgoods;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;

/**
 * description：组合转换完成界面
 */

public class GroupConvertComFragment extends BaseTitleFragment implements View.OnClickListener{

    private TextView idGroupConComRepeatTv, idGroupConComTv;
    //组合规则id
    private String definiensUkid;

    @Override
    public int getContentId() {
        return R.layout.res_center_group_convert_com_layout;
    }

    @Override
    public void initView(View view) {
        // Arguments are optional; without them, definiensUkid stays null.
        Bundle args = getArguments();
        if(args != null){
            definiensUkid = args.getString("definiensUkid");
        }
        idGroupConComRepeatTv = $(R.id.idGroupConComRepeatTv);
        idGroupConComTv = $(R.id.idGroupConComTv);
        idGroupConComRepeatTv.setOnClickListener(this);
        idGroupConComTv.setOnClickListener(this);
        hideBackBt();
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_group_convert_com_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The pop counts are fixed, so they depend on exactly how many screens were pushed on the
        // way here.
        if (id == R.id.idGroupConComTv) {
            //转换完成，退回四层界面
            popFragment();
            popFragment();
            popFragment();
            popFragment();
        } else if (id == R.id.idGroupConComRepeatTv) {
            //重复制定同规则，退回三层界面
            popFragment();
            popFragment();
            popFragment();
        }
    }

}
