/*
 * Backs a list of time ranges for a staffing requirement, showing each row as "start~end" or as a
 * prompt when either end is missing. Tapping a row opens a limited date-time picker that writes
 * the chosen range into that row's list item, and a long press builds a delete popup. After a
 * change, every row is checked against the current time, the DateUtils day comparison and the
 * other rows, and each row is colored by its timeItemOk flag. An IsStratWorkerTimeEvent is then
 * posted on the default EventBus. The caller's list is held by reference and edited in place, and
 * getCurrentTime must run before each picker is built because it fills the picker's lower bounds.
 */
package com.synelio.usercenter.adapter.manager_worker_require;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.popupwindow.MenuPopupWindow;
import com.synelio.common.custom_widget.time_pick.LimitDateAndTimePickerDialog;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.DateUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.manage_worker_require.StartWorkerRequireBean;
import com.synelio.usercenter.eventbus_event.manage_worker_require.IsStratWorkerTimeEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Description：   招聘需求时间Adapter类
 */

public class StartWorkerTimeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list, stored without copying, so every add, remove or flag change made here is
     * visible to whoever passed it in; a null list makes getCount throw.
     */
    private ArrayList<StartWorkerRequireBean.EmployDemandListBean.TimeListBean> mList;
    /**
     * Current year, month (1 to 12), day, hour and minute, refreshed by getCurrentTime on each tap
     * and used as the picker's minimum start and as the fallback end values.
     */
    private int mMonth;
    private int mDay;
    private int mYear;
    private int mHour;
    private int mMinute;
    /**
     * The moment one minute after the one in mYear..mMinute, used as the picker's minimum end.
     */
    private int mYearMin;
    private int mMonthMin;
    private int mDayMin;
    private int mHourMin;
    private int mMinuteMin;
    /**
     * Scratch fields for the start parsed from the picker's string before they are copied into the
     * row.
     */
    private int mYearStart;
    private int mMonthStart;
    private int mDayStart;
    private int mHourStart;
    private int mMinuteStart;
    /**
     * Scratch fields for the end parsed from the picker's string before they are copied into the
     * row.
     */
    private int mYearEnd;
    private int mMonthEnd;
    private int mDayEnd;
    private int mHourEnd;
    private int mMinuteEnd;
    /**
     * Only the most recently built popup and picker are kept; each tap or long press replaces the
     * previous reference.
     */
    private MenuPopupWindow mMenuPopupWindow;
    private LimitDateAndTimePickerDialog mLimitDateAndTimePickerDialog;

    public StartWorkerTimeAdapter(Context context, ArrayList<StartWorkerRequireBean.EmployDemandListBean.TimeListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever a row is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // View-holder pattern: a new row inflates item_add_time once and caches its two views in
        // the tag, and a recycled row reuses them.
        final StratWorkerTimeHolder holder;
        if (convertView == null) {
            holder = new StratWorkerTimeHolder();
            convertView = View.inflate(mContext, R.layout.item_add_time, null);
            holder.rltime = (RelativeLayout) convertView.findViewById(R.id.rl_time);
            holder.tvChooseTime = (TextView) convertView.findViewById(R.id.tv_choose_timer);
            convertView.setTag(holder);
        } else {
            holder = (StratWorkerTimeHolder) convertView.getTag();
        }
        // A row shows its range only when both start and end strings are non-empty; otherwise the
        // choose prompt appears.
        if (mList != null
                && mList.get(position) != null
                && !TextUtils.isEmpty(mList.get(position).getStartTime())
                && !TextUtils.isEmpty(mList.get(position).getEndTime())) {
            holder.tvChooseTime.setText(mList.get(position).getStartTime() + "~" + mList.get(position).getEndTime());
        } else {
            holder.tvChooseTime.setText(mContext.getString(R.string.res_goods_type_choose));
        }
        try {
            // Listeners are attached on every bind, not only on inflation, because they capture
            // the final position and a recycled view must act on its new row.
            holder.rltime.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mMenuPopupWindow = new MenuPopupWindow.Builder(mContext).setIsDelete(true)
                            .setView(holder.rltime).setPaddingVertical(ConvertUtils.dip2px(mContext, 6.0F))
                            .setDeleteText(mContext.getString(R.string.res_center_seled_goods_del))
                            .setOnDeleteClickListener(new MenuPopupWindow.DeleteClickListener() {
                                @Override
                                public void onDelete(View v) {
                                    // Deletion keeps at least one row: with several rows the
                                    // pressed one is removed, and with a single row its times are
                                    // cleared instead, so the list never empties this way.
                                    if (mList.size() > 1) {
                                        mList.remove(position);
                                    } else {
                                        mList.get(0).setStartTime("");
                                        mList.get(0).setEndTime("");
                                    }
                                    // Rows with both times set are re-flagged. A row is valid when
                                    // DateUtils.compareDateDay(start, end) is below 1 and
                                    // compareDate(start, now) is not -1. Rows with an empty time
                                    // keep their previous flag.
                                    for (int i = 0; i < mList.size(); i++) {
                                        if (!TextUtils.isEmpty(mList.get(i).getStartTime())
                                                && !TextUtils.isEmpty(mList.get(i).getEndTime())) {
                                            if (DateUtils.compareDateDay(mList.get(i).getStartTime(), mList.get(i).getEndTime(), null) < 1 && (-1) != DateUtils.compareDate(mList.get(i).getStartTime(), getCurrentTimeFormat())) {
                                                mList.get(i).setTimeItemOk(true);
                                            } else {
                                                mList.get(i).setTimeItemOk(false);
                                            }
                                        }
                                    }
                                    // Pairwise scan over every i<j. Two rows with identical start
                                    // and end strings are both marked invalid. For example, if
                                    // rows 0 and 2 match, both turn false, even if the pass above
                                    // had set them true.
                                    for (int i = 0; i < mList.size() - 1; i++) {
                                        for (int j = mList.size() - 1; j > i; j--) {
                                            if (!TextUtils.isEmpty(mList.get(i).getStartTime())
                                                    && !TextUtils.isEmpty(mList.get(i).getEndTime())
                                                    && !TextUtils.isEmpty(mList.get(j).getStartTime())
                                                    && !TextUtils.isEmpty(mList.get(j).getEndTime())
                                                    && mList.get(i).getStartTime().equals(mList.get(j).getStartTime())
                                                    && mList.get(i).getEndTime().equals(mList.get(j).getEndTime())) {
                                                mList.get(i).setTimeItemOk(false);
                                                mList.get(j).setTimeItemOk(false);
                                            }
                                        }
                                    }
                                    // Redraws the rows so the new colors and texts show, then the
                                    // event tells listeners the times changed.
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(new IsStratWorkerTimeEvent(true));
                                }
                            }).create();
                    // Returning true reports the long press as consumed.
                    return true;
                }
            });
        } catch (Exception e) {
            LogUtils.showLog(e.toString());
        }
        holder.rltime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The row is marked valid before the picker opens. The checks after a
                    // selection may set it back to false, and a cancel restores the flag it had.
                    final boolean wasTimeItemOk = mList.get(position).isTimeItemOk();
                    mList.get(position).setTimeItemOk(true);
                    // Must precede the builder below, which reads mYear..mMinuteMin as the minimum
                    // start (now) and minimum end (now plus one minute).
                    getCurrentTime();
                    // The picker is preselected from the row's own stored start and end fields, so
                    // reopening a row shows its last choice.
                    mLimitDateAndTimePickerDialog = new LimitDateAndTimePickerDialog.Builder(mContext)
                            .setMinYear(mYear).setMinMonth(mMonth)
                            .setMinDay(mDay).setMinHour(mHour).setMinMin(mMinute).setEndMinYear(mYearMin)
                            .setEndMinMonth(mMonthMin).setEndMinDay(mDayMin).setEndMinHour(mHourMin)
                            .setEndMinMin(mMinuteMin)
                            .setSelectYear(mList.get(position).getYear())
                            .setSelectMonth(mList.get(position).getMounth())
                            .setSelectDay(mList.get(position).getDay())
                            .setSelectHour(mList.get(position).getHour())
                            .setSelectMin(mList.get(position).getMinute())
                            .setEndSelectYear(mList.get(position).getYearEnd())
                            .setEndSelectMonth(mList.get(position).getMounthEnd())
                            .setEndSelectDay(mList.get(position).getDayEnd())
                            .setEndSelectHour(mList.get(position).getHourEnd())
                            .setEndSelectMin(mList.get(position).getMinuteEnd())
                            .setTitle(mContext.getString(R.string.res_add_time_period))
                            .setNoLimit(true)
                            .isDismiss(false)
                            .setOnDateSelectedListener(new LimitDateAndTimePickerDialog.OnDateTimeSelectedListener() {
                                @Override
                                public void onDateTimeSelected(String start, String end) {
                                    // A start for which compareDate against the current time
                                    // returns -1 is rejected with a toast. Nothing is stored, and
                                    // the row keeps the true flag set before opening.
                                    if (-1 == DateUtils.compareDate(start, getCurrentTimeFormat())) {
                                        ToastUtils.showToast(mContext.getString(R.string.res_start_later_than_now));
                                    } else {
                                        // An empty end resets the row's end fields to the current
                                        // time and toasts a request for an end. The row stays
                                        // flagged valid, and no event is posted on this path.
                                        if (TextUtils.isEmpty(end)) {
                                            mList.get(position).setYearEnd(mYear);
                                            mList.get(position).setMounthEnd(mMonth);
                                            mList.get(position).setDayEnd(mDay);
                                            mList.get(position).setHourEnd(mHour);
                                            mList.get(position).setMinuteEnd(mMinute);
                                            ToastUtils.showToast(mContext.getString(R.string.res_please_set_end_time));
                                            mList.get(position).setTimeItemOk(true);
                                        } else {
                                            if (!TextUtils.isEmpty(end)) {
                                                // Parsing assumes the yyyy-MM-dd HH:mm layout.
                                                // Characters 0 to 9 split on "-" give year, month
                                                // and day, and the part after index 11 split on ":"
                                                // gives hour and minute. A shorter string throws,
                                                // and the outer try logs the exception.
                                                String[] splitEnd = end.substring(0, 10).split("-");
                                                String[] splitEndTime = end.substring(11, end.length()).split(":");
                                                mYearEnd = Integer.parseInt(splitEnd[0]);
                                                mMonthEnd = Integer.parseInt(splitEnd[1]);
                                                mDayEnd = Integer.parseInt(splitEnd[2]);
                                                mHourEnd = Integer.parseInt(splitEndTime[0]);
                                                mMinuteEnd = Integer.parseInt(splitEndTime[1]);

                                                // The holder's text is set at once, so the tapped
                                                // row shows the new range before the later
                                                // notifyDataSetChanged.
                                                holder.tvChooseTime.setText(start + "~" + end);
                                                mList.get(position).setStartTime(start);
                                                mList.get(position).setEndTime(end);
                                                mList.get(position).setYearEnd(mYearEnd);
                                                mList.get(position).setMounthEnd(mMonthEnd);
                                                mList.get(position).setDayEnd(mDayEnd);
                                                mList.get(position).setHourEnd(mHourEnd);
                                                mList.get(position).setMinuteEnd(mMinuteEnd);
                                            }
                                            // The start is parsed the same way and stored into the
                                            // row's start fields, which later seed the picker's
                                            // selection.
                                            String[] splitStart = start.substring(0, 10).split("-");
                                            String[] splitStartTime = start.substring(11, start.length()).split(":");
                                            mYearStart = Integer.parseInt(splitStart[0]);
                                            mMonthStart = Integer.parseInt(splitStart[1]);
                                            mDayStart = Integer.parseInt(splitStart[2]);
                                            mHourStart = Integer.parseInt(splitStartTime[0]);
                                            mMinuteStart = Integer.parseInt(splitStartTime[1]);
                                            mList.get(position).setYear(mYearStart);
                                            mList.get(position).setMounth(mMonthStart);
                                            mList.get(position).setDay(mDayStart);
                                            mList.get(position).setHour(mHourStart);
                                            mList.get(position).setMinute(mMinuteStart);
                                            // The dialog is built with isDismiss(false), and this
                                            // is the only place it is closed. Rejected starts and
                                            // empty ends leave it open.
                                            mLimitDateAndTimePickerDialog.dismiss();
                                            // Same revalidation pass as after deletion, run after
                                            // the new range is stored so the edited row is judged
                                            // too.
                                            for (int i = 0; i < mList.size(); i++) {
                                                if (!TextUtils.isEmpty(mList.get(i).getStartTime())
                                                        && !TextUtils.isEmpty(mList.get(i).getEndTime())) {
                                                    if (DateUtils.compareDateDay(mList.get(i).getStartTime(), mList.get(i).getEndTime(), null) < 1 && (-1) != DateUtils.compareDate(mList.get(i).getStartTime(), getCurrentTimeFormat())) {
                                                        mList.get(i).setTimeItemOk(true);
                                                    } else {
                                                        mList.get(i).setTimeItemOk(false);
                                                    }
                                                }
                                            }
                                            // The duplicate search runs only when the new range
                                            // passes the day comparison. The first row with
                                            // identical start and end strings marks both rows
                                            // invalid, toasts, posts the event and returns, so the
                                            // event after this block is skipped.
                                            if (DateUtils.compareDateDay(start, end, null) < 1) {
                                                for (int i = 0; i < mList.size(); i++) {
                                                    if (i != position
                                                            && !TextUtils.isEmpty(mList.get(i).getStartTime())
                                                            && !TextUtils.isEmpty(mList.get(i).getEndTime())
                                                            && mList.get(i).getStartTime().equals(mList.get(position).getStartTime())
                                                            && mList.get(i).getEndTime().equals(mList.get(position).getEndTime())) {
                                                        mList.get(i).setTimeItemOk(false);
                                                        mList.get(position).setTimeItemOk(false);
                                                        ToastUtils.showToast(mContext.getString(R.string.res_time_has_exist));
                                                        EventBus.getDefault().post(new IsStratWorkerTimeEvent(true));
                                                        return;
                                                    }
                                                }
                                            } else {
                                                // A range that fails the day comparison is marked
                                                // invalid here, even if the revalidation pass just
                                                // set it true.
                                                ToastUtils.showToast(mContext.getString(R.string.res_not_up_one_day));
                                                mList.get(position).setTimeItemOk(false);
                                            }
                                            EventBus.getDefault().post(new IsStratWorkerTimeEvent(true));
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Cancel restores the flag captured before the picker forced
                                    // the row to true, so the row's color is unchanged.
                                    mList.get(position).setTimeItemOk(wasTimeItemOk);
                                }
                            }).create();
                    mLimitDateAndTimePickerDialog.show();
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
            }
        });
        // Valid rows use the c7 color and invalid rows the c11 color. This is the only place the
        // flag reaches the screen, so a change needs a rebind or notifyDataSetChanged to show.
        if (mList.get(position).isTimeItemOk()) {
            holder.tvChooseTime.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
        } else {
            holder.tvChooseTime.setTextColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
        }
        return convertView;
    }

    /**
     * 获取当前时间，以及一分钟后的时间
     */
    private void getCurrentTime() {
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12 as the picker and the parsed
        // strings use.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);//年
        mMonth = c.get(Calendar.MONTH) + 1;//月
        mDay = c.get(Calendar.DAY_OF_MONTH);//日
        mHour = c.get(Calendar.HOUR_OF_DAY);//小时
        mMinute = c.get(Calendar.MINUTE);//分
        // Adding one minute lets Calendar carry into hour, day, month and year. For example, 23:59
        // on a month's last day gives 00:00 on the next month's first day in the Min fields.
        c.add(Calendar.MINUTE, 1);
        mYearMin = c.get(Calendar.YEAR);//年
        mMonthMin = c.get(Calendar.MONTH) + 1;//月
        mDayMin = c.get(Calendar.DAY_OF_MONTH);//日
        mHourMin = c.get(Calendar.HOUR_OF_DAY);//小时
        mMinuteMin = c.get(Calendar.MINUTE);//分
    }

    /**
     * 获取当前时间，格式为yyyy-MM-dd HH:mm
     */
    private String getCurrentTimeFormat() {
        // A new formatter is created on every call. Its pattern matches the layout parsed in
        // onDateTimeSelected and the strings passed to DateUtils, so the comparisons line up.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(System.currentTimeMillis());
        String time = simpleDateFormat.format(date);
        return time;
    }

    /**
     * Per-row cache of the clickable container and the label, stored in the row view's tag.
     */
    class StratWorkerTimeHolder {
        private RelativeLayout rltime;
        private TextView tvChooseTime;
    }
}
