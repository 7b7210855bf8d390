/*
 * A ListView adapter that shows each CreateWareListBean as a row in adapter_rc_text_row. The row
 * shows the name as the title and the introduction as a detail line that is hidden when the
 * introduction is empty. Rows are recycled through a ViewHolder kept in each view's tag. The
 * adapter keeps the caller's list object.
 */
package com.synelio.resource_center.adapter.newwareorgnization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.createwarehouseorganization.CreateWareListBean;

import java.util.List;

/**
 * Warehouses of an organisation: name and description.
 */
public class CreateWareAdapter extends BaseAdapter {
    private Context mContext;
    private List<CreateWareListBean> mData;

    public CreateWareAdapter(Context context, List<CreateWareListBean> data) {
        mContext = context;
        mData = data;

    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws if mData is null or position is out of range. getCount keeps the list from asking
        // in those cases.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. Otherwise the saved holder
        // is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_rc_text_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CreateWareListBean bean = mData.get(position);
        holder.mName.setText(bean.getName());
        // Visibility is set on every bind, so a recycled row that hid the detail shows it again
        // for the next warehouse that has an introduction. TextUtils.isEmpty treats null and ""
        // alike.
        holder.mDetail.setVisibility(android.text.TextUtils.isEmpty(bean.getIntroduction()) ? View.GONE : View.VISIBLE);
        holder.mDetail.setText(bean.getIntroduction());
        return convertView;
    }

    static class ViewHolder {
        LinearLayout mRow;
        TextView mName;
        TextView mDetail;
        ImageView mCheck;

        /**
         * Finds the four row views once so that getView skips findViewById for recycled rows.
         */
        ViewHolder(View v) {
            mRow = (LinearLayout) v.findViewById(R.id.ll_row);
            mName = (TextView) v.findViewById(R.id.tv_row_name);
            mDetail = (TextView) v.findViewById(R.id.tv_row_detail);
            mCheck = (ImageView) v.findViewById(R.id.iv_row_check);
        }
    }
}
