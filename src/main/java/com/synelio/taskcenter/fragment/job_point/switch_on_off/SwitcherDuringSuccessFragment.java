/*
 * Shows a job point switch that is still in progress, with a looping loading animation and the job
 * point name from the "jobPointName" argument. If a message center push with operation type
 * MODIFY_JOB_POINT arrives while this screen is on top, the animation stops and the title, image
 * and text change to the finished state. The finish button and the back key both pop the screen
 * and post JobPointSwitcherEvent. That event makes the job point list reload from page 1.
 */
package com.synelio.taskcenter.fragment.job_point.switch_on_off;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.MessageCenterPushBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.MessageCenterReceivedEvent;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.eventbus_event.switch_on_off.JobPointSwitcherEvent;

import de.greenrobot.event.EventBus;

/**
 * 岗位开关切换中，切换完成
 */
public class SwitcherDuringSuccessFragment extends BaseTitleFragment {


    private ImageView mDuringImg;
    private TextView mDescriptionTxt;
    private TextView mNameTxt;
    private TextView mNotificationTxt;
    private Button mFinishBtn;

    //动画播放
    private AnimationDrawable mAnimationDrawable;

    private String mJobPointName;


    @Override
    public int getContentId() {
        return R.layout.fragment_switcher_during_success;
    }

    @Override
    public void initView(View view) {

        mDuringImg = (ImageView) findView(view, R.id.iv_during);
        mDuringImg.setImageResource(R.drawable.common_step_loading);
        // The cast needs common_step_loading to be an animation drawable; the null check skips
        // starting it when the image has no drawable.
        mAnimationDrawable = (AnimationDrawable) mDuringImg.getDrawable();
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
        mDescriptionTxt = (TextView) findView(view, R.id.tv_description);
        mNotificationTxt = (TextView) findView(view, R.id.tv_notification);
        mNameTxt = (TextView) findView(view, R.id.tv_name);
        mFinishBtn = (Button) findView(view, R.id.btn_finish);

        hideBackBt();
    }

    @Override
    protected void loadDatas() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            mJobPointName = bundle.getString("jobPointName");

            mNameTxt.setText(mJobPointName);
        }


        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popFragment();
                // The event makes JobPointListSwitcherFragment reset to page 1 and reload, so the
                // list shows the new status.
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
        // Back does the same as the finish button, so the list is told to reload on either way
        // out.
        popFragment();
        EventBus.getDefault().post(new JobPointSwitcherEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the loop here as well, since no push may have arrived to stop it earlier.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_center_off_commit_success);
    }

    /**
     * This screen sends no requests of its own, so there is no reply to handle.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    public void onEventMainThread(MessageCenterReceivedEvent event) {

        // Pushes that arrive while another fragment is on top are ignored, and the in-progress
        // view stays as it is.
        if (peekFragment() instanceof SwitcherDuringSuccessFragment) {

            MessageCenterPushBean messageCenterPushBean =
                    JSON.parseObject(event.getMsg(), MessageCenterPushBean.class);

            // Each level of the parsed push is checked for null; a push with any other operation
            // type leaves the screen unchanged.
            if (messageCenterPushBean != null
                    && messageCenterPushBean.getMsg() != null
                    && messageCenterPushBean.getMsg().getFeature() != null
                    && "MODIFY_JOB_POINT".equals(messageCenterPushBean.getMsg().getFeature().getOperationType())) {

                if (mAnimationDrawable != null) {
                    mAnimationDrawable.stop();
                }

                // The finished state reuses the switch-off title and success strings, replaces the
                // animation with a still image and hides the notification text; the finish button
                // is left as it is.
                mTitleText.setText(mActivity.getString(R.string.task_center_off_title));
                mDuringImg.setImageResource(R.drawable.switcher_success);
                mDescriptionTxt.setText(mActivity.getString(R.string.task_center_off_success));
                mNotificationTxt.setVisibility(View.GONE);


            }
        }
    }
}
