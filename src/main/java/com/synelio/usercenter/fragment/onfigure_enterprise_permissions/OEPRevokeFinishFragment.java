/*
 * Final page after a successful revocation, with two exits. The next button pops back to the
 * fragment tagged "OnfigureEnterprisePermissionsFragment" to start another round. The finish
 * button posts a CardDeskEvent "clear_back_stack". The title back button is hidden.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.usercenter.R;

import de.greenrobot.event.EventBus;

/**
 * 权限撤销结束调转页面
 */
public class OEPRevokeFinishFragment extends BaseTitleFragment implements View.OnClickListener {

    private Button mNextBtn, mFinishBtn;

    @Override
    public int getContentId() {
        return R.layout.fragment_oep_revoke_finish;
    }

    @Override
    public void initView(View view) {
        mNextBtn = (Button) view.findViewById(R.id.next_btn);
        mFinishBtn = (Button) view.findViewById(R.id.finish_btn);
        mNextBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        // With the back button hidden, the page is left through the two buttons or the
        // onBackPressed override.
        hideBackBt();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // System back does the same as the finish button.
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.distributed_finish);
    }

    /**
     * This page sends no requests, so there are no responses to handle.
     */
    @Override
    public void onSuccess(CommonClass mCommonClass, int action) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.next_btn) {
            // Returns to the permissions configuration page by its tag string.
            popFragmentTo("OnfigureEnterprisePermissionsFragment", false);
        } else if (id == R.id.finish_btn) {
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }

    @Override
    public void requestDatas() {

    }
}
