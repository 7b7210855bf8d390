/*
 * Placeholder page shown when no bank card is bound, with a tip chosen by the clientShow argument.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

/**
 *         Description:  空引导页
 */

public class EmptyFragment extends FinancialCenterParentFragment {
    private TextView mTips;
    @Override
    protected int getContentId() {
        return R.layout.financial_center_fragment_existing_empty;
    }
    @Override
    protected void init(View view) {
        Bundle arg= getArguments();
        String clientShow=arg.getString("clientShow");
        mTips=findView(view,R.id.tv_tips);
        // A clientShow of "1" picks one tip string and any other value picks the alternate one.
        // When it is null, the layout's own text stays.
        if(clientShow!=null) {
            if ("1".equals(clientShow)) {
                mTips.setText(getString(R.string.financial_center_info_empty_tips));
            } else {
                mTips.setText(getString(R.string.financial_center_info_empty_tips_));
            }
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }
}
