/*
 * Adapter that turns a list of AddressBean into selectable rows showing the area name, with
 * checked items styled bold in a darker colour and marked by an icon. Rows are recycled through a
 * view holder kept in each view's tag.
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
import com.synelio.common.bean.address.AddressBean;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is held as passed in, not copied, so changes to it show up once the adapter is told
     * to refresh.
     */
    private List<AddressBean> mList;
    private LayoutInflater mLayoutInflater;

    public AddressAdapter(Context context, List<AddressBean> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AddressBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressBean item = mList.get(position);
        AddressViewHolder viewHolder = null;
        // A fresh view gets a holder stored in its tag; a recycled view reuses that holder,
        // avoiding repeated findViewById calls.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_select_address, parent, false);
            viewHolder = new AddressViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        viewHolder.tvAddressName.setText(item.getAREA_NAME());
        // Both branches set typeface, colour, fake-bold and icon visibility, because a recycled
        // row keeps the previous item's style; an unchecked item shown in a formerly checked row
        // is reset to normal.
        if (item.isCheck()) {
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
     * Caches the name text view and check icon of one row.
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
