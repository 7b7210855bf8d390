/*
 * Lets the user narrow an authorization period to a start and end time inside the window passed in
 * the arguments, then requests a process id for the checked authority entries and opens
 * ChooseAssignTypeFragment. loadDatas reads the arguments and sets up a two-button bar: reset and
 * confirm. Tapping either title opens a date-time picker whose listener validates the choice and
 * stores it in mStartDate or mEndDate, and each picker bounds itself by the other field. Confirm
 * calls distributeDirectly, which posts the chosen or fallback times, and the server reply arrives
 * in onSuccess under REQUEST_GET_AUTH_PROCESS_UKID.
 */
package com.synelio.usercenter.fragment.permission_distribute_recycle;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.TextTitle;
import com.synelio.common.custom_widget.time_pick.DateAndTimePickerDialog;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.AuthProcessUkidBean;
import com.synelio.usercenter.bean.authoritydistribute.DistributePermissionResponseBean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置授权时间
 */

public class SetAuthorizeDateFragment extends BaseTitleFragment {
    private TextTitle mStartTitle;
    private TextTitle mEndTitle;

    /**
     * Filled from the arguments in loadDatas. mDefaultEndDate is the upper bound for both pickers
     * and the fallback end time in distributeDirectly.
     */
    private String mBusinessId;
    private Date mDefaultStartDate;
    private Date mDefaultEndDate;

    /**
     * Null until the user accepts a pick in a dialog; distributeDirectly treats null as "use the
     * current time" for the start and "use the default end" for the end.
     */
    private Date mStartDate;
    private Date mEndDate;
    /**
     * The checked entries from the arguments; their ukids go into the request, and the list itself
     * is forwarded as "checkList".
     */
    private List<DistributePermissionResponseBean.AuthorityViewsBean> mCheckAuthorityPermissionList;

    /**
     * Passed to httpPost so onSuccess can tell which request answered.
     */
    private static final int REQUEST_GET_AUTH_PROCESS_UKID = 0;

    @Override
    public int getContentId() {
        return R.layout.fragment_set_authorize_date;
    }

    @Override
    public void initView(View view) {
        // Both views must be bound here, because the click listeners and the reset branch call
        // setSubTitle on them later.
        mStartTitle = (TextTitle) findView(view, R.id.tt_start);
        mEndTitle = (TextTitle) findView(view, R.id.tt_end);

        // Each title starts with the "please select" subtitle; a click opens the matching picker
        // dialog.
        mStartTitle.setTextTitle(0, mActivity.getString(R.string.user_start_time),
                mActivity.getString(R.string.user_br_pls_select), 3, true,
                new TextTitle.OnTitleClickListener() {
                    @Override
                    public void onClick(boolean... booleen) {
                        showChooseStartTimeDialog();
                    }
                }, false, false);

        mEndTitle.setTextTitle(0, mActivity.getString(R.string.user_end_time),
                mActivity.getString(R.string.user_br_pls_select), 3, true,
                new TextTitle.OnTitleClickListener() {
                    @Override
                    public void onClick(boolean... booleen) {
                        showChooseEndTimeDialog();
                    }
                }, false, false);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        // Without arguments these fields stay null.
        if (bundle != null) {
            mBusinessId = bundle.getString("businessId");
            // The argument strings are parsed with a seconds pattern, while the pickers return
            // minute-precision text.
            mDefaultStartDate = DateUtil.formatDateStr(bundle.getString("startTime"), "yyyy-MM-dd HH:mm:ss");
            mDefaultEndDate = DateUtil.formatDateStr(bundle.getString("endTime"), "yyyy-MM-dd HH:mm:ss");
            mCheckAuthorityPermissionList = (List<DistributePermissionResponseBean.AuthorityViewsBean>)
                    bundle.getSerializable("checkPermission");
        }
        //初始化按钮
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // The labels are passed in button order, so position 0 is reset and position 1 is confirm.
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                switch (position) {
                    case 0:
                        // Reset copies the defaults rather than null, so a later confirm sends the
                        // default start instead of the current time. It also shows the placeholder
                        // subtitles again and disables reset until the next pick.
                        mStartDate = mDefaultStartDate;
                        mEndDate = mDefaultEndDate;
                        mStartTitle.setSubTitle(mActivity.getString(R.string.user_br_pls_select),
                                mActivity.getResources().getColor(R.color.common_color_c5_45494e));
                        mEndTitle.setSubTitle(mActivity.getString(R.string.user_br_pls_select),
                                mActivity.getResources().getColor(R.color.common_color_c5_45494e));
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        break;
                    case 1:
                        distributeDirectly();
                        break;
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.user_reset_to_default), mActivity.getString(R.string.user_confirm));
        // Reset starts disabled and only a valid pick enables it; confirm is always enabled, so it
        // can be pressed with no picks, and the fallbacks in distributeDirectly apply.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
        mBaseBottomActionBar.getBtn(1).setEnabled(true);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_set_authorize_date);
    }

    @Override
    public void onSuccess(CommonClass commomClass, int requestCode) {
        switch (requestCode) {
            case REQUEST_GET_AUTH_PROCESS_UKID:
                // A code of "0" means success; any other code shows the server message. The data
                // is parsed from its string form, and a null data or parse result leaves the
                // screen as it is.
                if ("0".equals(commomClass.getCode())) {
                    if (commomClass.getData() != null) {
                        AuthProcessUkidBean authProcessUkidBean =
                                JSON.parseObject(commomClass.getData().toString(), AuthProcessUkidBean.class);

                        if (authProcessUkidBean != null) {
                            // The next fragment receives the parsed bean and the same checked list
                            // that came in.
                            ChooseAssignTypeFragment chooseAssignTypeFragment = new ChooseAssignTypeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("authProcessBean", authProcessUkidBean);
                            bundle.putSerializable("checkList", (Serializable) mCheckAuthorityPermissionList);
                            chooseAssignTypeFragment.setArguments(bundle);
                            pushFragment(chooseAssignTypeFragment, true);
                        }
                    }
                } else {
                    toast(commomClass.getMsg());
                }
                break;
        }
    }

    /**
     * 显示开始时间选择对话框
     */
    private void showChooseStartTimeDialog() {
        //最小时间为当前时间
        Calendar calendar = Calendar.getInstance();
        // The picker's lower bound is only the current day; the listener below re-checks the exact
        // minute against currentDate.
        Date cTime = new Date();
        calendar.setTime(cTime);
        int minYear = calendar.get(Calendar.YEAR);
        int minMonth = calendar.get(Calendar.MONTH) + 1;
        int minDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Captured when the dialog opens, so the "not before now" check uses that moment. The end
        // dialog instead reads the clock at selection time.
        final Date currentDate = cTime;
        //最大时间为结束时间或者授权结束时间
        Date maxEnd;
        if (mEndDate != null) {
            // The upper bound is the earlier of the chosen end and the window end. For example, an
            // end of 10 June with a window ending 30 June caps the start picker at 10 June.
            maxEnd = mEndDate.before(mDefaultEndDate) ? mEndDate : mDefaultEndDate;
        } else {
            maxEnd = mDefaultEndDate;
        }
        calendar.setTime(maxEnd);
        int maxYear = calendar.get(Calendar.YEAR);
        int maxMonth = calendar.get(Calendar.MONTH) + 1;
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        DateAndTimePickerDialog.Builder builder = new DateAndTimePickerDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.user_choose_start_time))
                .setMinYear(minYear).setMinMonth(minMonth).setMinDay(minDay)
                .setMaxYear(maxYear).setMaxMonth(maxMonth).setMaxDay(maxDay)
                .setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(String text) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // Formatting and reparsing drops the seconds of "now". For example,
                        // 09:30:45 becomes 09:30:00, so selecting 09:30 is not "before" it and is
                        // accepted.
                        Date currentD = DateUtil.formatDateStr(sdf.format(currentDate), "yyyy-MM-dd HH:mm");
                        Date selectD = DateUtil.formatDateStr(text, "yyyy-MM-dd HH:mm");
                        // The checks run in order: not in the past, not past the window end, then
                        // strictly before a chosen end. A start equal to the end is rejected.
                        if (selectD.before(currentD)) {
                            toast(R.string.user_start_time_no_before_current_time);
                        } else if (selectD.after(mDefaultEndDate)) {
                            toast(R.string.user_start_time_no_after_authorize_time);
                        } else {
                            if (mEndDate != null) {
                                if (selectD.before(mEndDate)) {
                                    mStartDate = selectD;
                                    mStartTitle.setSubTitle(text,
                                            mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                                    // Any accepted pick enables reset, so the user can return to
                                    // the defaults.
                                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                                } else {
                                    toast(R.string.user_start_time_must_before_end_time);
                                }
                            } else {
                                mStartDate = selectD;
                                mStartTitle.setSubTitle(text,
                                        mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                                mBaseBottomActionBar.getBtn(0).setEnabled(true);
                            }

                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

        // Reopening the dialog preselects the previously accepted start, down to the minute.
        if (mStartDate != null) {
            calendar.setTime(mStartDate);
            builder.setSelectYear(calendar.get(Calendar.YEAR));
            builder.setSelectMonth(calendar.get(Calendar.MONTH) + 1);
            builder.setSelectDay(calendar.get(Calendar.DAY_OF_MONTH));
            builder.setSelectHour(calendar.get(Calendar.HOUR_OF_DAY));
            builder.setSelectMin(calendar.get(Calendar.MINUTE));
        }
        DateAndTimePickerDialog dateAndTimePickerDialog = builder.create();
        dateAndTimePickerDialog.show();
    }

    /**
     * 显示结束时间选择对话框
     */
    private void showChooseEndTimeDialog() {
        //最小时间为开始时间或者当前时间
        Calendar calendar = Calendar.getInstance();
        Date cTime = new Date();
        Date minTime;
        if (mStartDate != null) {
            // The lower bound is the later of the chosen start and now. For example, a start of 5
            // June picked on 1 June makes 5 June the earliest selectable end day.
            minTime = mStartDate.after(cTime) ? mStartDate : cTime;
        } else {
            minTime = cTime;
        }
        calendar.setTime(minTime);
        int minYear = calendar.get(Calendar.YEAR);
        int minMonth = calendar.get(Calendar.MONTH) + 1;
        int minDay = calendar.get(Calendar.DAY_OF_MONTH);
        //最大时间为授权结束时间
        calendar.setTime(mDefaultEndDate);
        int maxYear = calendar.get(Calendar.YEAR);
        int maxMonth = calendar.get(Calendar.MONTH) + 1;
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        DateAndTimePickerDialog.Builder builder = new DateAndTimePickerDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.user_choose_end_time))
                .setMinYear(minYear).setMinMonth(minMonth).setMinDay(minDay)
                .setMaxYear(maxYear).setMaxMonth(maxMonth).setMaxDay(maxDay)
                .setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(String text) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // "Now" is read when the user confirms a selection and truncated to the
                        // minute, as in the start dialog.
                        Date currentD = DateUtil.formatDateStr(sdf.format(new Date()), "yyyy-MM-dd HH:mm");
                        Date selectD = DateUtil.formatDateStr(text, "yyyy-MM-dd HH:mm");
                        if (selectD.before(currentD)) {
                            toast(R.string.user_end_time_no_before_current_time);
                        } else if (selectD.after(mDefaultEndDate)) {
                            toast(R.string.user_end_time_no_after_authorize_time);
                        } else {
                            if (mStartDate != null) {
                                // The end must be strictly after a chosen start; equal times are
                                // rejected.
                                if (selectD.after(mStartDate)) {
                                    mEndDate = selectD;
                                    mEndTitle.setSubTitle(text,
                                            mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                                } else {
                                    toast(R.string.user_end_time_must_after_start_time);
                                }
                            } else {
                                mEndDate = selectD;
                                mEndTitle.setSubTitle(text,
                                        mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                                mBaseBottomActionBar.getBtn(0).setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

        // Reopening the dialog preselects the previously accepted end.
        if (mEndDate != null) {
            calendar.setTime(mEndDate);
            builder.setSelectYear(calendar.get(Calendar.YEAR));
            builder.setSelectMonth(calendar.get(Calendar.MONTH) + 1);
            builder.setSelectDay(calendar.get(Calendar.DAY_OF_MONTH));
            builder.setSelectHour(calendar.get(Calendar.HOUR_OF_DAY));
            builder.setSelectMin(calendar.get(Calendar.MINUTE));
        }
        DateAndTimePickerDialog dateAndTimePickerDialog = builder.create();
        dateAndTimePickerDialog.show();
    }

    /**
     * 直接分配时获取authProcessUkid
     */
    private void distributeDirectly() {
        // This builds the request body with authStart, authEnd, businessId and cardAuthUkids, and
        // the times are formatted with seconds.
        Map<String, Object> authStartEndTimePairs = new HashMap<>();
        Date currentTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // With no pick, the start falls back to the moment confirm is pressed.
        if (mStartDate != null) {
            authStartEndTimePairs.put("authStart", sdf.format(mStartDate));
        } else {
            authStartEndTimePairs.put("authStart", sdf.format(currentTime));
        }
        // With no pick, the end falls back to the window end from the arguments.
        if (mEndDate != null) {
            authStartEndTimePairs.put("authEnd", sdf.format(mEndDate));
        } else {
            authStartEndTimePairs.put("authEnd", sdf.format(mDefaultEndDate));
        }
        authStartEndTimePairs.put("businessId", mBusinessId);

        List<String> ukidList = new ArrayList<>();
        // Collects the ukids in list order; duplicates are kept as they are.
        for (DistributePermissionResponseBean.AuthorityViewsBean item : mCheckAuthorityPermissionList) {
            ukidList.add(item.getUserCardAuthorityUkid());
        }
        authStartEndTimePairs.put("cardAuthUkids", ukidList);

        // The reply comes back through onSuccess with REQUEST_GET_AUTH_PROCESS_UKID.
        httpPost("router/api?method=cardAuth.getAuthProcessUkid&version=1.0.0", authStartEndTimePairs,
                REQUEST_GET_AUTH_PROCESS_UKID, true, null);
    }
}
