/*
 * Shows one job point's switch in one of three states, "on", "during" or "off", and lets the user
 * switch it off from "on" or on from "off". loadDatas reads the point and its starting state from
 * the arguments and calls the matching show method, which reveals one layout and wires its click
 * listeners. The on and off buttons call enableJobPoint. Its reply reaches onSuccess under
 * REQUEST_ENABLE_JOB_POINT: code "0" replaces this page with a result page, four listed codes open
 * a dialog that redraws the page in the state the server returned, and any other code is toasted.
 * Leaving by back posts a JobPointSwitcherEvent only if a request was sent while the page was
 * open.
 */
package com.synelio.taskcenter.fragment.job_point.switch_on_off;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.switch_on_off.EnableJobPointResponseBean;
import com.synelio.taskcenter.bean.job_point.switch_on_off.SwitcherInfoResponseBean;
import com.synelio.taskcenter.eventbus_event.switch_on_off.JobPointSwitcherEvent;
import com.synelio.taskcenter.fragment.job_point.message.JobPointDetailsFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SwitcherStatusFragment extends BaseTitleFragment {

    /**
     * Request code given to httpPost and matched in onSuccess; enableJobPoint is the only place
     * that sends a request from this page.
     */
    private static final int REQUEST_ENABLE_JOB_POINT = 0;

    private RelativeLayout mStatusOnLayout;
    private RelativeLayout mStatusDuringLayout;
    private RelativeLayout mStatusOffLayout;
    private RelativeLayout mNameOnLayout;
    private RelativeLayout mNameDuringLayout;
    private RelativeLayout mNameOffLayout;
    private TextView mNameOnTxt;
    private TextView mNameDuringTxt;
    private TextView mNameOffTxt;
    private Button mOnBtn;
    private Button mOffBtn;

    /**
     * Taken from the arguments bean; sent as jobPointUkid in the switch request and handed to the
     * details page from every state's name row.
     */
    private String mJobPointUkid;
    private String mJobPointName;
    /**
     * The state the page currently shows: "on", "during" or "off". It is set from the arguments
     * and again by the failure dialog, and onSuccess reads it to tell which way the last request
     * went.
     */
    private String mSwitcherStatus;
    /**
     * 开关是否被调节
     */
    private boolean mIsActionExecuted = false;
    /**
     * Copied from the bean. "1" makes switching off ask for confirmation first, and sends a
     * successful switch-off to the during result page instead of the off one.
     */
    private String mIsPoint;

    @Override
    public int getContentId() {
        return R.layout.fragment_switcher_status;
    }

    @Override
    public void initView(View parentView) {
        mStatusOnLayout = findView(parentView, R.id.rl_status_on);
        mStatusDuringLayout = findView(parentView, R.id.rl_status_during);
        mStatusOffLayout = findView(parentView, R.id.rl_status_off);
        mNameOnLayout = findView(parentView, R.id.rl_name_on);
        mNameDuringLayout = findView(parentView, R.id.rl_name_during);
        mNameOffLayout = findView(parentView, R.id.rl_name_off);
        mNameOnTxt = findView(parentView, R.id.tv_name_on);
        mNameDuringTxt = findView(parentView, R.id.tv_name_during);
        mNameOffTxt = findView(parentView, R.id.tv_name_off);
        mOnBtn = findView(parentView, R.id.btn_on);
        mOffBtn = findView(parentView, R.id.btn_off);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Nothing is shown unless the bean is present, and a status other than the three known
            // strings calls no show method at all.
            SwitcherInfoResponseBean.SwitcherDetailsBean switcherDetailsBean = (SwitcherInfoResponseBean.SwitcherDetailsBean) bundle.getSerializable("switcherDetailsBean");
            mSwitcherStatus = bundle.getString("switcherStatus");
            if (switcherDetailsBean != null) {
                mJobPointUkid = switcherDetailsBean.getJobPointUkid();
                mJobPointName = switcherDetailsBean.getJobPointName();
                mIsPoint = switcherDetailsBean.getIsPoint();
                if (mSwitcherStatus != null) {
                    if ("on".equals(mSwitcherStatus)) {
                        showStatusOn();
                    } else if ("during".equals(mSwitcherStatus)) {
                        showStatusDuring();
                    } else if ("off".equals(mSwitcherStatus)) {
                        showStatusOff();
                    }
                }
            }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The page is popped before the event is posted. The event goes out only when
        // enableJobPoint ran on this instance, so subscribers hear of it only when a switch may
        // have changed.
        popFragment();
        if (mIsActionExecuted) {
            EventBus.getDefault().post(new JobPointSwitcherEvent());
        }
        // Cleared so that a later back press on the same instance does not post the event again.
        mIsActionExecuted = false;
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_center_state_title);
    }

    /**
     * mSwitcherStatus holds the state this page currently shows. So "on" means the request
     * was to switch off, and "off" means it was to switch on.
     */
    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        switch (requestCode) {
            case REQUEST_ENABLE_JOB_POINT:
                // Each success branch pops this page before pushing the result page, so the result
                // page takes its place; only the point's name is passed on.
                if ("0".equals(result.getCode())) {
                    if ("on".equals(mSwitcherStatus)) {
                        if ("1".equals(mIsPoint)) {
                            popFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("jobPointName", mJobPointName);
                            SwitcherDuringSuccessFragment switcherDuringSuccessFragment = new SwitcherDuringSuccessFragment();
                            switcherDuringSuccessFragment.setArguments(bundle);
                            pushFragment(switcherDuringSuccessFragment, true);
                        } else {
                            popFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("jobPointName", mJobPointName);
                            SwitcherOffSuccessFragment switcherOffSuccessFragment = new SwitcherOffSuccessFragment();
                            switcherOffSuccessFragment.setArguments(bundle);
                            pushFragment(switcherOffSuccessFragment, true);
                        }
                    } else if ("off".equals(mSwitcherStatus)) {
                        popFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("jobPointName", mJobPointName);
                        SwitcherOnSuccessFragment switcherOnSuccessFragment = new SwitcherOnSuccessFragment();
                        switcherOnSuccessFragment.setArguments(bundle);
                        pushFragment(switcherOnSuccessFragment, true);
                    }
                } else if ("2010016".equals(result.getCode()) || "2010027".equals(result.getCode())
                        || "2010015".equals(result.getCode()) || "2010023".equals(result.getCode())) {
                    if (result.getData() != null) {
                        final EnableJobPointResponseBean enableJobPointResponseBean = JSON.parseObject(result.getData().toString(), EnableJobPointResponseBean.class);
                        // Stays empty when the page shows "during", so the dialog then has no
                        // title text.
                        String title = "";
                        if ("on".equals(mSwitcherStatus)) {
                            title = mActivity.getString(R.string.task_center_off_fail);
                        } else if ("off".equals(mSwitcherStatus)) {
                            title = mActivity.getString(R.string.task_center_on_fail);
                        }
                        new CustomDialog.Builder(mActivity)
                                .setOnlyConfirmTitleText(title)
                                .setOnlyTouchHide(true)
                                .setOnlyConfirmContentText(result.getMsg())
                                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                    @Override
                                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                        // Status "10" maps to on, "20" to during and "25" to off;
                                        // any other value leaves the page unchanged.
                                        // mSwitcherStatus is updated together with the view, so a
                                        // later reply is read against the new state.
                                        if ("10".equals(enableJobPointResponseBean.getStatus())) {
                                            mSwitcherStatus = "on";
                                            showStatusOn();
                                        } else if ("20".equals(enableJobPointResponseBean.getStatus())) {
                                            mSwitcherStatus = "during";
                                            showStatusDuring();
                                        } else if ("25".equals(enableJobPointResponseBean.getStatus())) {
                                            mSwitcherStatus = "off";
                                            showStatusOff();
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .createOnlyConfirm()
                                .show();
                    }
                } else {
                    // Other codes only show the server message; the shown state and
                    // mIsActionExecuted stay as they were.
                    toast(result.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /***
     * 开启/关闭作业点
     * @param change
     */
    private void enableJobPoint(int change) {
        // change is sent as a decimal string: 0 from the on state's off button, 1 from the off
        // state's on button.
        Map<String, String> params = new HashMap<>();
        params.put("jobPointUkid", mJobPointUkid);
        params.put("change", change + "");
        httpPost("router/api?method=createJobPointNew.enableJobPoint&version=1.0.0", params, REQUEST_ENABLE_JOB_POINT, true, null);
        // Set right after the call, whatever the reply turns out to be. A failed switch therefore
        // still makes a later back press post the event.
        mIsActionExecuted = true;
    }

    /**
     * 开启状态
     */
    private void showStatusOn() {
        mStatusOnLayout.setVisibility(View.VISIBLE);
        mStatusDuringLayout.setVisibility(View.GONE);
        mStatusOffLayout.setVisibility(View.GONE);
        mNameOnTxt.setText(mJobPointName);
        // setOnClickListener replaces any earlier listener, so running this method again from the
        // failure dialog does not stack handlers.
        mNameOnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // 作业点详情
                bundle.putString("jobPointUkid", mJobPointUkid);
                JobPointDetailsFragment jobPointDetailsFragment = new JobPointDetailsFragment();
                jobPointDetailsFragment.setArguments(bundle);
                pushFragment(jobPointDetailsFragment, true);
            }
        });
        mOffBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When mIsPoint is "1", the request waits for the dialog's confirm button; cancel
                // only closes the dialog. Any other value sends change 0 at once.
                if ("1".equals(mIsPoint)) {
                    new CustomDialog.Builder(mActivity)
                            .setConfirmBtnText(mActivity.getString(R.string.task_center_job_point_off_ok))
                            .setCancelBtnText(mActivity.getString(R.string.task_center_job_point_off_cancel))
                            .setTitle(mActivity.getString(R.string.task_center_job_point_off_title))
                            .setOnOutHide(true)
                            .setContent(mActivity.getString(R.string.task_center_job_point_off_content))
                            .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirmClick(CustomDialog dialog, View view) {
                                    dialog.dismiss();
                                    enableJobPoint(0);
                                }
                            })
                            .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelClick(CustomDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    enableJobPoint(0);
                }
            }
        });
    }

    /**
     * 冷却状态
     */
    private void showStatusDuring() {
        // Unlike the other two states, no switch button is wired here. Only the name row is
        // clickable, and it opens the details page.
        mStatusOnLayout.setVisibility(View.GONE);
        mStatusDuringLayout.setVisibility(View.VISIBLE);
        mStatusOffLayout.setVisibility(View.GONE);
        mNameDuringTxt.setText(mJobPointName);
        mNameDuringLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // 作业点详情
                bundle.putString("jobPointUkid", mJobPointUkid);
                JobPointDetailsFragment jobPointDetailsFragment = new JobPointDetailsFragment();
                jobPointDetailsFragment.setArguments(bundle);
                pushFragment(jobPointDetailsFragment, true);
            }
        });
    }

    /**
     * 关闭状态
     */
    private void showStatusOff() {
        mStatusOnLayout.setVisibility(View.GONE);
        mStatusDuringLayout.setVisibility(View.GONE);
        mStatusOffLayout.setVisibility(View.VISIBLE);
        mNameOffTxt.setText(mJobPointName);
        mNameOffLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // 作业点详情
                bundle.putString("jobPointUkid", mJobPointUkid);
                JobPointDetailsFragment jobPointDetailsFragment = new JobPointDetailsFragment();
                jobPointDetailsFragment.setArguments(bundle);
                pushFragment(jobPointDetailsFragment, true);
            }
        });
        // Sends change 1 straight away, with no confirmation, whatever mIsPoint holds.
        mOnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableJobPoint(1);
            }
        });
    }
}
