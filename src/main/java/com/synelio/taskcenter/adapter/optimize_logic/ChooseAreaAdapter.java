/*
 * Binds each area bean to a recycled row built from the shared check-item layout, leaving its
 * description hidden. mCheckVisible decides on every bind both whether the box shows and whether
 * the row takes clicks. A click reports only the row position, and the box reflects the bean only
 * on the next bind, so after toggling the flag the listener's owner must call
 * notifyDataSetChanged.
 */
package com.synelio.taskcenter.adapter.optimize_logic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.optimize_logic.ChooseAreaBean;

import java.util.List;

/**
 * Areas of a floor to choose from. One row per entry with a check box showing its checked
 * flag. A row tap goes to the onCheckedListener, which toggles the flag; the adapter changes no
 * data itself. setCheckVisibile(false) hides the boxes for the "selected" lists.
 */
public class ChooseAreaAdapter extends BaseAdapter {

    private List<ChooseAreaBean.ListBean> mData;
    private Context mContext;
    /**
     * Defaults to true, so boxes show and rows are clickable until setCheckVisibile(false).
     */
    private boolean mCheckVisible = true;
    private onCheckedListener mListener;

    public ChooseAreaAdapter(List<ChooseAreaBean.ListBean> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    /**
     * The name is spelled setCheckVisibile; callers must use it as written.
     */
    public void setCheckVisibile(boolean visible) {
        this.mCheckVisible = visible;
        // Rebinds visible rows so box visibility and click handling switch at once.
        notifyDataSetChanged();
    }

    public void setOnCheckedListener(onCheckedListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // No null guard; only called for positions below getCount.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_job_point_choose_check, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChooseAreaBean.ListBean bean = mData.get(position);
        holder.tvName.setText(bean.getName());
        // Hidden on every bind; the shared layout's description is unused here.
        holder.tvDesc.setVisibility(View.GONE);
        // Set each bind, since a recycled row may come from the other mode.
        holder.cbCheck.setVisibility(mCheckVisible ? View.VISIBLE : View.GONE);
        // Taken from the bean on each bind so a reused box never keeps another row's state.
        holder.cbCheck.setChecked(bean.isChecked());
        if (mCheckVisible) {
            // A new listener each bind, so the reported position is the row's current one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onChecked(position);
                    }
                }
            });
        } else {
            // Rows of a "selected" list are not clickable, so a long press reaches the list.
            convertView.setOnClickListener(null);
            // setOnClickListener(null) leaves a row clickable, so this is needed for rows recycled
            // from the clickable mode.
            convertView.setClickable(false);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvDesc;
        CheckBox cbCheck;
    }

    public interface onCheckedListener {
        void onChecked(int position);
    }
}
