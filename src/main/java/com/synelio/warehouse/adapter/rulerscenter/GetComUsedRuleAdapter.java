/*
 * Lists items in rows that each hold a name text and a cut-time text, reusing rows through a
 * holder kept in the view tag. getView reads no field of the list items. The name is set to empty
 * text and the cut-time resource string is formatted with an empty value, so every row shows the
 * same text.
 */
package com.synelio.warehouse.adapter.rulerscenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.rulescenter.GetComUsedRuleBean;

import java.util.ArrayList;

/**
 * 被客户使用的规则
 */

public class GetComUsedRuleAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetComUsedRuleBean> mList;

    public GetComUsedRuleAdapter(Context mContext, ArrayList<GetComUsedRuleBean> mList) {
        this.mContext = mContext;
        this.mList = mList;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        GetComUsedRuleViewHolder getComUsedRuleViewHolder;
        if (convertView == null) {
            getComUsedRuleViewHolder = new GetComUsedRuleViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_get_com_used_rule,
                    null);
            getComUsedRuleViewHolder.tvComName = (TextView) convertView.findViewById(R.id.tv_com_name);
            getComUsedRuleViewHolder.tvCutTime = (TextView) convertView.findViewById(R.id.tv_cut_time);
            // Storing the holder in the tag lets a recycled row skip findViewById.
            convertView.setTag(getComUsedRuleViewHolder);
        } else {
            getComUsedRuleViewHolder = (GetComUsedRuleViewHolder) convertView.getTag();
        }
        getComUsedRuleViewHolder.tvComName.setText("");
        //截单时间
        String cutTime = "";
        // String.format fills the resource's placeholder with cutTime, here an empty string, so
        // only the fixed part of the text shows.
        getComUsedRuleViewHolder.tvCutTime.setText(String.format(mContext.getString(R.string
                .warehouse_ware_cut_order_time), cutTime));
        return convertView;
    }

    class GetComUsedRuleViewHolder {
        private TextView tvComName;
        private TextView tvCutTime;
    }
}
