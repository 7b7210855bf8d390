/*
 * Supplies quality levels to a plain list view as single text rows showing getQualityName in the
 * warehouse_item_choose_tools layout. getView inflates only when no convertView is given and
 * caches the TextView in a holder tag for reuse. A "0" quality code gets no special handling here.
 */
package com.synelio.warehouse.adapter.abnormal_report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.abnormal_report.ScanContainerResponseBean;

import java.util.List;

/**
 * des:更多质量等级列表适配器
 */

public class QualityMoreAdapter extends BaseAdapter {

    /**
     * Held by reference and must be non-null, since getCount and getItem read it directly.
     */
    private List<ScanContainerResponseBean.QualityDetailsBean> mQualityDetailsList;
    private Context mContext;

    public QualityMoreAdapter(Context context, List<ScanContainerResponseBean.QualityDetailsBean> qualityDetailsList) {
        mContext = context;
        mQualityDetailsList = qualityDetailsList;
    }

    @Override
    public int getCount() {
        return mQualityDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mQualityDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_item_choose_tools, null);
            viewHolder.deviceNameTxt = (TextView) convertView.findViewById(R.id.tv_tool_msg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.deviceNameTxt.setText(mQualityDetailsList.get(position).getQualityName());
        return convertView;
    }

    private class ViewHolder {
        private TextView deviceNameTxt;
    }
}
