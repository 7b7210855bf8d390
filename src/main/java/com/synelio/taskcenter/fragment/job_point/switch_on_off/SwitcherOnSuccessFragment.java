/*
 * Confirms a finished switch-on by showing the job point name passed as "jobPointName". The finish
 * button and the back key both pop this screen and post JobPointSwitcherEvent, which makes the job
 * point list reload from page 1 so it shows the new state.
 */
package com.synelio.taskcenter.fragment.job_point.switch_on_off;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.eventbus_event.switch_on_off.JobPointSwitcherEvent;

import de.greenrobot.event.EventBus;

/**
 * 岗位开关操作完成-开岗
 */
public class SwitcherOnSuccessFragment extends BaseTitleFragment {


    private TextView mNameTxt;
    private Button mFinishBtn;

    private String mJobPointName;


    @Override
    public int getContentId() {
        return R.layout.fragment_switcher_on_success;
    }

    @Override
    public void initView(View view) {

        mNameTxt = (TextView) findView(view, R.id.tv_name);
        mFinishBtn = (Button) findView(view, R.id.btn_finish);

        hideBackBt();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        // Without arguments no name is set on the view.
        if (bundle != null) {
            mJobPointName = bundle.getString("jobPointName");

            mNameTxt.setText(mJobPointName);
        }


        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popFragment();
                EventBus.getDefault().post(new JobPointSwitcherEvent());
            }
        });
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back behaves like the finish button, so the list is told to reload on either way out.
        popFragment();
        EventBus.getDefault().post(new JobPointSwitcherEvent());
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_center_on_title);
    }

    /**
     * No requests are sent from this screen, so there is nothing to handle here.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
