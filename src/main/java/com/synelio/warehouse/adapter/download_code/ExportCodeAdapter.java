/*
 * Shows export code types as a checkable list, where each row has a name and, for some types, a
 * date range the user can set. A tap on the checkbox or on the row sends the position to the
 * onCheckedListener. The adapter never changes isChecked itself, so the caller updates the bean
 * and then refreshes. Tapping the time row or the arrow opens a date range picker; its result is
 * written back into the same bean and shown at once. refresh swaps in a new list and redraws.
 */
package com.synelio.warehouse.adapter.download_code;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.ImageViewCheckBox;
import com.synelio.common.custom_widget.time_pick.LimitDatePickerDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.download_code.ExportCodeBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ExportCodeAdapter extends BaseAdapter {

    private Context mContext;
    private onCheckedListener mOnCheckedListener;
    private List<ExportCodeBean> mList;
    /**
     * Applies to every row. A change through setCheckVisibile shows only on the next redraw,
     * because that setter does not notify the list.
     */
    private boolean isCheckVisibile = true;
    private boolean isSelect = false;
    OnItemClickListener onItemClickListener = null;

    public ExportCodeAdapter(Context mContext, List<ExportCodeBean> list, boolean isSelect) {
        this.mContext = mContext;
        this.mList = list;
        this.isSelect = isSelect;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView2, ViewGroup parent) {
        final ViewHolder viewHolder;
        View convertView = convertView2;
        // Declared final so every click listener bound below captures this row's bean.
        final ExportCodeBean itemOwner = mList.get(position);
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_export_code_list_item, null);
            viewHolder.mCheckBox = (ImageViewCheckBox) convertView.findViewById(R.id.choose_export_code_checkbox);
            viewHolder.llPrintItem = (RelativeLayout) convertView.findViewById(R.id.choose_export_code_item_lin);
            viewHolder.codeName = (TextView) convertView.findViewById(R.id.choose_export_code_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.choose_export_code_time);
            viewHolder.arrowDown = (ImageView) convertView.findViewById(R.id.choose_export_code_arrow_down);
            viewHolder.chooseExportCodeTimeRl = (RelativeLayout) convertView.findViewById(R.id.choose_export_code_time_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.codeName.setText(itemOwner.getIdentifyTypeName());
        // The range shows only when a start time exists, so a null or empty start gives blank text
        // even if an end is stored. A start S and end E are shown as S~E.
        if (itemOwner.getStartTime() != null && !"".equals(itemOwner.getStartTime())) {
            viewHolder.time.setText(itemOwner.getStartTime() + "~" + itemOwner.getEndTime());
        } else {
            viewHolder.time.setText("");
        }
        if (isCheckVisibile) {
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCheckBox.setVisibility(View.GONE);
        }
        // The checkbox and the whole row report the same position, so tapping either has the same
        // effect.
        viewHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCheckedListener != null) {
                    mOnCheckedListener.onChecked(position);
                }
            }
        });
        viewHolder.llPrintItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCheckedListener != null) {
                    mOnCheckedListener.onChecked(position);
                }

            }
        });
        // For types 2 and 7 the time row is visible when checked and INVISIBLE when not, so it
        // keeps its space. Other types keep it GONE, as inflated.
        viewHolder.chooseExportCodeTimeRl.setVisibility(View.GONE);
        // Checked state comes from the bean, so it survives row recycling.
        if (mList.get(position).isChecked()) {
            viewHolder.mCheckBox.setChecked(true);
            if (2 == itemOwner.getIdentifyType()) {
                viewHolder.chooseExportCodeTimeRl.setVisibility(View.VISIBLE);
            }
            if (7 == itemOwner.getIdentifyType()) {
                viewHolder.chooseExportCodeTimeRl.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.mCheckBox.setChecked(false);
            if (2 == itemOwner.getIdentifyType()) {
                viewHolder.chooseExportCodeTimeRl.setVisibility(View.INVISIBLE);
            }
            if (7 == itemOwner.getIdentifyType()) {
                viewHolder.chooseExportCodeTimeRl.setVisibility(View.INVISIBLE);
            }
        }
        // A final alias lets the dialog callbacks below update this row's time text.
        final ViewHolder holder = viewHolder;
        viewHolder.chooseExportCodeTimeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LimitDatePickerDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.res_limit_date)).setNoLimit(true)
                        .setOnDateSelectedListener(new LimitDatePickerDialog.OnDateTimeSelectedListener() {
                            @Override
                            public void onDateTimeSelected(String start, String end) {
                                // A null or empty end is replaced with tomorrow's date, taken from
                                // the current clock and formatted as yyyy-MM-dd. Picking only a
                                // start therefore shows start~tomorrow.
                                if (end == null || "".equals(end)) {
                                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                                    Calendar c = Calendar.getInstance();
                                    c.add(Calendar.DATE, 1);
                                    end = sf.format(c.getTime()) + "";
                                    holder.time.setText(start + "~" + end);
                                } else {
                                    holder.time.setText(start + "~" + end);
                                }

                                // Writing the range into the bean by position keeps it when the
                                // row is rebound. The position used is the one captured at the
                                // row's last bind.
                                mList.get(position).setStartTime(start);
                                mList.get(position).setEndTime(end);
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .create()
                        .show();
            }
        });
        // Opens the same picker with the same handling as the time row, so the arrow is a second
        // way to set the range.
        viewHolder.arrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LimitDatePickerDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.res_limit_date)).setNoLimit(true)
                        .setOnDateSelectedListener(new LimitDatePickerDialog.OnDateTimeSelectedListener() {
                            @Override
                            public void onDateTimeSelected(String start, String end) {
                                if (end == null || "".equals(end)) {
                                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                                    Calendar c = Calendar.getInstance();
                                    c.add(Calendar.DATE, 1);
                                    end = sf.format(c.getTime()) + "";
                                    holder.time.setText(start + "~" + end);
                                } else {
                                    holder.time.setText(start + "~" + end);
                                }

                                // Same write-back as the time row, so either entry point leaves
                                // the bean in the same state.
                                mList.get(position).setStartTime(start);
                                mList.get(position).setEndTime(end);
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .create()
                        .show();
            }
        });
        return convertView;
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnCheckedListener(onCheckedListener mOnCheckedListener) {
        this.mOnCheckedListener = mOnCheckedListener;
    }

    /**
     * The new value is read by getView only, so a redraw is needed for it to show.
     */
    public void setCheckVisibile(boolean checkVisibile) {
        isCheckVisibile = checkVisibile;
    }

    /**
     * Receives the position of the row whose checkbox or body was tapped.
     */
    public interface onCheckedListener {
        public void onChecked(int position);
    }

    class ViewHolder {
        private ImageViewCheckBox mCheckBox;
        private RelativeLayout llPrintItem;
        private TextView codeName;
        private TextView time;
        private ImageView arrowDown;
        private RelativeLayout chooseExportCodeTimeRl;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Replaces the backing list as a whole and redraws. Later checks and date edits go to beans in
     * the new list.
     */
    public void refresh(List<ExportCodeBean> beans) {
        mList = beans;
        notifyDataSetChanged();
    }
}
