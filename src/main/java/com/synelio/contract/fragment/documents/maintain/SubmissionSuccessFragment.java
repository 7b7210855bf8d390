/*
 * Result page shown after a submission, titled from submit_the_results, with finish and continue
 * buttons. Leaving through back or the finish button posts a RefreshListEvent on the default
 * EventBus so list screens can reload.
 */
package com.synelio.contract.fragment.documents.maintain;

import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.contract.event.documents.RefreshListEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

public class SubmissionSuccessFragment extends BaseTitleFragment implements View.OnClickListener {
    private Button mBtnFinsh;
    private Button mBtnContinue;
    private boolean isPop;

    @Override
    public CharSequence getTitle() {
        return getString(R.string.submit_the_results);
    }

    @Override
    public void onSuccess(CommonClass data, int what) {

    }

    @Override
    public int getContentId() {
        return R.layout.fragment_submit_success;
    }

    @Override
    public void initView(View rootView) {
        // The title bar's back button is hidden, so this page is left through the finish button or
        // the system back path.
        hideBackBt();
        mBtnFinsh = $(R.id.btn_finsh);
        mBtnContinue = $(R.id.btn_continue_configure);

        mBtnFinsh.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Listeners such as TransferringOrderListFragment receive this event. They pop back to
        // their list when its message is empty, then reload.
        EventBus.getDefault().post(new RefreshListEvent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_finsh) {//返回
            // The finish button reuses the back handler, so both exits post the same refresh
            // event.
            onBackPressed();
        }
    }
}
