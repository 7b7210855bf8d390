/*
 * Entry screen for enterprise permission setup, with two paths: assigning permissions or revoking
 * them. requestDatas takes the business id from the card-desk task passed in the arguments.
 * onClick hands that id to the fragment for whichever path was tapped and pushes it onto the back
 * stack.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.usercenter.R;

/**
 * @PackageName:com.synelio.usercenter.fragment.onfigure_enterprise_permissions
 * @ClassName:OnfigureEnterprisePermissionsFragment
 * @Description: 配置企业权限页面
 */
@Route(path = "/UserCenter/OnfigureEnterprisePermissionsFragment")
public class OnfigureEnterprisePermissionsFragment extends BaseTitleFragment implements View.OnClickListener {
    private TextView mUserDistribution;
    private TextView mUcenterRecycle;
    /**
     * Business id of the current task, forwarded unchanged to both child screens.
     */
    private String mBusinessId;

    @Override
    public int getContentId() {
        return R.layout.fragment_onfigure_enterprise_permissions;
    }

    @Override
    public void initView(View view) {
        mUserDistribution = (TextView) view.findViewById(R.id.user_distribution);
        mUcenterRecycle = (TextView) view.findViewById(R.id.ucenter_recycle);
        mUserDistribution.setOnClickListener(this);
        mUcenterRecycle.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.onfigure_enterprise_permissions);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        //接收数据
        Bundle bundle = getArguments();
        // Expects a TaskBean under "key_card_desk_function_details". If the bundle or that entry
        // is absent, a NullPointerException is thrown here.
        CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
        mBusinessId = taskBean.getBusinessId();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both branches pass the id under the same "mBusinessId" key. A click before requestDatas
        // has run passes null.
        if (id == R.id.user_distribution) {//用户权限分配
            OEPDistributionEnterpriseFragment enterpriseFragment = new OEPDistributionEnterpriseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mBusinessId",mBusinessId);
            enterpriseFragment.setArguments(bundle);
            pushFragment(enterpriseFragment,true);
        } else if (id == R.id.ucenter_recycle) { //权限回收
            OEPRevokeAppSelectFragment oepRevokeAppSelectFragment = new OEPRevokeAppSelectFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("mBusinessId",mBusinessId);
            oepRevokeAppSelectFragment.setArguments(mBundle);
            pushFragment(oepRevokeAppSelectFragment,true);
        }
    }
}
