/*
 * Fills a ListView with power detail rows, each showing a formatted tag and item name, the
 * business name, and the span from valid date to invalid date. Row height is one seventh of the
 * ListView's inner height, which is only known after layout. Every getView therefore registers a
 * global layout listener on the ListView that sets the row's height on the next layout pass and
 * then removes itself. Until that pass the row keeps the height its layout gives it.
 */
package com.synelio.carddesk.adapter.teamadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.teambean.AllPowerDetailBean;

import java.util.List;

public class AllPowerDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<AllPowerDetailBean.ListBean> mList;
    /**
     * Needed only to read its measured height and padding when sizing rows.
     */
    private ListView mListView;
    /**
     * The raw List is assigned to a typed field without a check, so an element of another type
     * fails with ClassCastException when getView reads it.
     */
    public AllPowerDetailAdapter(Context context, List list,ListView listView) {
        mContext = context;
        mList = list;
        mListView = listView;
    }
    @Override
    public int getCount() {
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
        AllPowerDetailBean.ListBean listBean = mList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.all_power_detail_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvPower = (TextView) convertView.findViewById(R.id.tv_power);
            viewHolder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final View finalConvertView = convertView;
        // getMeasuredHeight is not valid before the ListView is laid out, so the height is
        // computed in a layout callback; the listener removes itself after its first call, so each
        // registration sets the height once.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AbsListView.LayoutParams linearParams =
                        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // For example a measured height of 1440 with 20 px padding at top and bottom gives
                // (1440 - 40) / 7 = 200 px.
                int itemHeight = (mListView.getMeasuredHeight() - mListView.getPaddingTop() - mListView.getPaddingBottom()) / 7;
                linearParams.height = itemHeight;
                finalConvertView.setLayoutParams(linearParams);
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The format string receives the tag name first and the item name second.
        viewHolder.tvPower.setText(String.format(mContext.getResources().getString(R.string.teamdesk_allpower_name),listBean.getTagName(), listBean.getItemName()));
        viewHolder.tvCompanyName.setText(listBean.getBusinessName());
        // The range is built by joining the valid date, the separator string and the invalid date.
        viewHolder.tvTime.setText(listBean.getValidDate() + mContext.getResources().getString(R.string.teamdesk_time_time) + listBean.getInvalidDate());
        return convertView;
    }

    private class ViewHolder {
        private TextView tvPower;
        private TextView tvCompanyName;
        private TextView tvTime;
    }
}
