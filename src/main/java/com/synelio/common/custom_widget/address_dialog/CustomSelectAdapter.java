/*
 * Adapter that lists CustomSelectBean items by name, marking checked entries with bold dark text
 * and a visible icon. It reuses the address item layout and a view holder kept in each row's tag.
 */
package com.synelio.common.custom_widget.address_dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.R;

import java.util.List;

public class CustomSelectAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is held as passed in, not copied, so updates to it appear after a refresh.
     */
    private List<CustomSelectBean> mList;
    private LayoutInflater mLayoutInflater;

    public CustomSelectAdapter(Context context, List<CustomSelectBean> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CustomSelectBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomSelectBean item = mList.get(position);
        AddressViewHolder viewHolder = null;
        if (convertView == null) {
            // The same R.layout.item_select_address row as the address adapter, so both lists look
            // the same.
            convertView = mLayoutInflater.inflate(R.layout.item_select_address, parent, false);
            viewHolder = new AddressViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        viewHolder.tvAddressName.setText(item.getName());
        // Every style property is set in both branches, so a recycled row never keeps the previous
        // item's bold text or visible icon.
        if (item.isChecked()) {
            viewHolder.tvAddressName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.tvAddressName.setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
            TextPaint trentPaint = viewHolder.tvAddressName.getPaint();
            trentPaint.setFakeBoldText(true);

            viewHolder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvAddressName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHolder.tvAddressName.setTextColor(mContext.getResources().getColor(R.color.common_color_c6_585d62));
            TextPaint trentPaint = viewHolder.tvAddressName.getPaint();
            trentPaint.setFakeBoldText(false);

            viewHolder.ivIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the name view and check icon found once per inflated row.
     */
    static class AddressViewHolder {
        TextView tvAddressName;
        ImageView ivIcon;

        public AddressViewHolder(View convertView) {
            tvAddressName = (TextView) convertView.findViewById(R.id.tv_address_name);
            ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
        }
    }
}
