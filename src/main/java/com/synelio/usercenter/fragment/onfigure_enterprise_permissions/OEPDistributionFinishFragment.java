/*
 * Final page of the permission distribution flow; it makes no network request and offers two
 * exits. One returns to the fragment tagged OnfigureEnterprisePermissionsFragment, and the other
 * posts a clear_back_stack CardDeskEvent. System back posts the same event as the finish button,
 * and the title bar's back button is hidden.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.usercenter.R;

import de.greenrobot.event.EventBus;

public class OEPDistributionFinishFragment extends BaseTitleFragment implements View.OnClickListener {
    private Button mNextBtn;
    private Button mFinishBtn;

    @Override
    public int getContentId() {
        return R.layout.fragment_oep_distribution_finish;
    }

    @Override
    public void initView(View view) {
        mNextBtn = (Button) view.findViewById(R.id.next_btn);
        mFinishBtn = (Button) view.findViewById(R.id.finish_btn);

        mNextBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        // With the title-bar back hidden, the only exits are the two buttons and system back.
        hideBackBt();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }//需要重写关于返回操作

    @Override
    protected void onBackPressed() {
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }//需要重写关于返回操作

    @Override
    public CharSequence getTitle() {
        return getString(R.string.distributed_finish);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.next_btn) {
            //退出当前页面以及选择企业的页面，回到配置权限页面
            popFragmentTo("OnfigureEnterprisePermissionsFragment", false);
        } else if (id == R.id.finish_btn) {
            // Same event as onBackPressed, so finishing and pressing system back lead to the same
            // result.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }

    @Override
    public void requestDatas() {
//do nothing
    }//进入当前页面不需要请求

    @Override
    public void onSuccess(CommonClass response, int what) {
//do nothing
    }
}
