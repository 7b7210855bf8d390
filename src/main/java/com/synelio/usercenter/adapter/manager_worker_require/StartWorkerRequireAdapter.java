/*
 * Shows each employment demand as a row: a summary of the chosen worker types and headcount, a
 * nested list of time ranges, an add-time button and a delete button. On each bind the summary is
 * rebuilt by summing the positive rsQty entries of the bean's quantity list into two adapter
 * fields, which are reset at the start of getView. Adding a time appends a range that starts and
 * ends at the current minute to the bean's own list and refreshes only the nested adapter.
 * Deleting asks for confirmation, removes the bean, sets every qtyOk flag to true and posts an
 * IsStratWorkerTimeEvent. The same flags are also set to true before the choose-type listener
 * runs, so the warning colour disappears on the next bind.
 */
package com.synelio.usercenter.adapter.manager_worker_require;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.custom_widget.CustomListView;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.manage_worker_require.StartWorkerRequireBean;
import com.synelio.usercenter.eventbus_event.manage_worker_require.IsStratWorkerTimeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

public class StartWorkerRequireAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<StartWorkerRequireBean.EmployDemandListBean> mList;
    private onChooseWorkTypeClickListener mOnChooseWorkTypeClickListener;
    /**
     * These five fields are filled by getCurrentTime just before a new time range is built. All
     * rows share them, and they are read only right after being set.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * Running totals for the row being bound. As fields they would keep growing across rows, which
     * is why getView zeroes both first.
     */
    private long mWorkNum = 0;// 人数
    private long mWorkType = 0;// 类型

    public StartWorkerRequireAdapter(Context context, ArrayList<StartWorkerRequireBean.EmployDemandListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView still index into it directly.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final StartWorkerRequireBean.EmployDemandListBean employDemandListBean = mList.get(position);
        mWorkNum = 0;
        mWorkType = 0;
        final StartWorkerRequireHolder holder;
        if (convertView == null) {
            holder = new StartWorkerRequireHolder();
            convertView = View.inflate(mContext, R.layout.item_add_worker, null);
            holder.tvChooseWorker = (TextView) convertView.findViewById(R.id.tv_choose_worker);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete_worker);
            holder.lvTime = (CustomListView) convertView.findViewById(R.id.clv_time);
            holder.tvAddTime = (TextView) convertView.findViewById(R.id.tv_add_time);
            convertView.setTag(holder);
        } else {
            holder = (StartWorkerRequireHolder) convertView.getTag();
        }
        // The delete icon appears only when there are two or more demands, so the last remaining
        // demand cannot be removed through it.
        if (mList.size() >= 2) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        if (employDemandListBean != null) {
            if (employDemandListBean.getQtyList() != null) {
                for (int i = 0; i < employDemandListBean.getQtyList().size(); i++) {
                    // Only entries above zero are counted. Example: quantities 3, 0 and 2 give
                    // mWorkNum 5 and mWorkType 2, and the summary is formatted with 2 types and 5
                    // people.
                    if (employDemandListBean.getQtyList().get(i).getRsQty() > 0) {
                        mWorkNum = mWorkNum + employDemandListBean.getQtyList().get(i).getRsQty();
                        mWorkType++;
                    }
                }
                if (mWorkNum > 0) {
                    holder.tvChooseWorker.setText(String.format(mContext.getString(R.string.res_type_and_people), mWorkType, mWorkNum));
                } else {
                    holder.tvChooseWorker.setText(mContext.getString(R.string.res_please_set));
                }
            } else {
                holder.tvChooseWorker.setText(mContext.getString(R.string.res_please_set));
            }

            // Compares the shown text with the prompt string to tell whether a summary was
            // produced. The prompt is always grey; a summary is grey when qtyOk is true and shown
            // in the c11 warning colour when it is false.
            if (!(mContext.getString(R.string.res_please_set).equals(holder.tvChooseWorker.getText()))) {
                if (employDemandListBean.isQtyOk()) {
                    holder.tvChooseWorker.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
                } else {
                    holder.tvChooseWorker.setTextColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
                }
            } else {
                holder.tvChooseWorker.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
            }

            // A new nested adapter is built on each bind over the bean's own time list, so edits
            // made through it change the bean. The cast needs getTimeList to return an ArrayList.
            final StartWorkerTimeAdapter startWorkerTimeAdapter = new StartWorkerTimeAdapter(mContext, (ArrayList<StartWorkerRequireBean.EmployDemandListBean.TimeListBean>) employDemandListBean.getTimeList());
            holder.lvTime.setAdapter(startWorkerTimeAdapter);
            holder.tvAddTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new range starts and ends at the same current moment, read from the
                    // device's default calendar.
                    getCurrentTime();
                    StartWorkerRequireBean.EmployDemandListBean.TimeListBean timeListBean = new StartWorkerRequireBean.EmployDemandListBean.TimeListBean();
                    timeListBean.setYear(mYear);
                    timeListBean.setMounth(mMonth);
                    timeListBean.setDay(mDay);
                    timeListBean.setHour(mHour);
                    timeListBean.setMinute(mMinute);
                    timeListBean.setYearEnd(mYear);
                    timeListBean.setMounthEnd(mMonth);
                    timeListBean.setDayEnd(mDay);
                    timeListBean.setHourEnd(mHour);
                    timeListBean.setMinuteEnd(mMinute);
                    // Appends to the list shared with the nested adapter and notifies only that
                    // adapter; the outer list is not refreshed.
                    employDemandListBean.getTimeList().add(timeListBean);
                    startWorkerTimeAdapter.notifyDataSetChanged();
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CustomDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.res_del_channel_title))
                            .setContent(mContext.getString(R.string.res_del_item_worker_num_type_content))
                            .setCancelBtnText(mContext.getString(R.string.res_del_channel_cancel))
                            .setConfirmBtnText(mContext.getString(R.string.res_del_channel_confirm))
                            .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelClick(CustomDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View view) {
                            // Removes by the position captured at bind time, then notifies so that
                            // every row rebinds with its new position.
                            dialog.dismiss();
                            mList.remove(position);
                            for (int i = 0; i < mList.size(); i++) {
                                mList.get(i).setQtyOk(true);
                            }
                            notifyDataSetChanged();
                            // Posted on the default EventBus with true after the removal and the
                            // flag reset.
                            EventBus.getDefault().post(new IsStratWorkerTimeEvent(true));
                        }
                    }).create().show();

                }
            });
            holder.tvChooseWorker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChooseWorkTypeClickListener != null) {
                        // Clears every row's warning state before handing the position to the
                        // listener; with no listener set, nothing changes.
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setQtyOk(true);
                        }
                        mOnChooseWorkTypeClickListener.chooseWorkTypeClickListener(position);

                    }
                }
            });
        } else {
            // A null bean gets only the choose prompt; listeners and time list left by a recycled
            // row are cleared.
            holder.tvChooseWorker.setText(mContext.getString(R.string.res_goods_type_choose));
            holder.lvTime.setAdapter(null);
            holder.tvAddTime.setOnClickListener(null);
            holder.ivDelete.setOnClickListener(null);
            holder.tvChooseWorker.setOnClickListener(null);
        }
        return convertView;
    }

    public void setOnChooseWorkTypeClickListener(onChooseWorkTypeClickListener onChooseWorkTypeClickListener) {
        mOnChooseWorkTypeClickListener = onChooseWorkTypeClickListener;
    }

    /**
     * Calendar.getInstance uses the default time zone and locale, so the fields reflect the device
     * clock.
     */
    private void getCurrentTime() {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);//获取年
        mMonth = c.get(Calendar.MONTH) + 1;//获取月(0-11,所以要加1)
        mDay = c.get(Calendar.DATE);//获取日
        mHour = c.get(Calendar.HOUR_OF_DAY);//获取小时
        mMinute = c.get(Calendar.MINUTE);//分
    }

    class StartWorkerRequireHolder {
        private TextView tvChooseWorker;
        private ImageView ivDelete;
        private ListView lvTime;
        private TextView tvAddTime;
    }

    /**
     * Receives the row position whose worker types should be chosen.
     */
    public interface onChooseWorkTypeClickListener {
        void chooseWorkTypeClickListener(int position);
    }
}
