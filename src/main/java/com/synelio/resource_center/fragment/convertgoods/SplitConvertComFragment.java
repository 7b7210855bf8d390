/*
 * Completion screen shown after a split rule is saved. It offers two exits that unwind the
 * fragment stack to different depths and hides the title bar's back button.
 */
package com.synelio.resource_center.fragment.convertgoods;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;

/**
 *拆分创建成功
 */
public class SplitConvertComFragment extends BaseTitleFragment implements View.OnClickListener{
    private String ownerUkid;
    private TextView idSplitConComRepeatTv;
    private TextView idSplitConComTv;

    @Override
    public int getContentId() {
        return R.layout.res_center_split_convert_com_layout;
    }

    @Override
    public void initView(View target) {
        Bundle bundle = getArguments();
        if (bundle != null){
            // Kept from the arguments. The key matches what SplitGoodsFragment passes when it
            // pushes this screen.
            ownerUkid = bundle.getString("ownerUkid");
        }
        idSplitConComRepeatTv = (TextView) $(R.id.idSplitConComRepeatTv);
        idSplitConComTv = (TextView) $(R.id.idSplitConComTv);
        idSplitConComRepeatTv.setOnClickListener(this);
        idSplitConComTv.setOnClickListener(this);
        hideBackBt();
    }



    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Finish pops three fragments, one more than the repeat option, so the two choices land on
        // different screens below the split flow.
        if (i == R.id.idSplitConComTv) {
            popFragment();
            popFragment();
            popFragment();
        } else if (i == R.id.idSplitConComRepeatTv) {
            popFragment();
            popFragment();
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_group_convert_com_title);
    }
}
