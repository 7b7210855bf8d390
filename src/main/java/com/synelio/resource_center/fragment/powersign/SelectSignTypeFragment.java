/*
 * Lets the user choose between system tags and common tags for the business of a card-desk task,
 * then opens ManagePowerSignFragment for that type. loadDatas takes the business id from the task
 * bean argument, and onClick builds the arguments for the next screen.
 */
package com.synelio.resource_center.fragment.powersign;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;

@Route(path = "/ResourceCenter/SelectSignTypeFragment")
public class SelectSignTypeFragment extends BaseTitleFragment implements View.OnClickListener {

    private String mBusinessId;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_sign_type;
    }

    @Override
    public void initView(View view) {
        LinearLayout llSys = (LinearLayout) findView(view, R.id.ll_sys);
        LinearLayout llcom = (LinearLayout) findView(view, R.id.ll_com);

        llSys.setOnClickListener(this);
        llcom.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_choose_sign_type);
    }

    @Override
    protected void loadDatas() {
        if (getArguments() != null) {
            // The business id comes only from the "key_card_desk_function_details" task bean.
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            mBusinessId = taskBean.getBusinessId();
        }
    }

    @Override
    public void onSuccess(CommonClass result, int what) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        Bundle bundle = new Bundle();
        bundle.putString("businessId", mBusinessId);

        // ll_sys maps to tagType "systemCard" and ll_com maps to "card". The bundle holds no task
        // bean, so ManagePowerSignFragment takes its businessId branch and uses this type.
        if (i == R.id.ll_sys) {
            bundle.putString("tagType", "systemCard");
        } else if (i == R.id.ll_com) {
            bundle.putString("tagType", "card");
        }
        ManagePowerSignFragment managePowerSignFragment = new ManagePowerSignFragment();
        managePowerSignFragment.setArguments(bundle);
        pushFragment(managePowerSignFragment, true);
    }
}
