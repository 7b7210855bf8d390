/*
 * Shows up to six customer items, each with a name, an image and a RangeBar holding the item's
 * percent, and keeps the percents from adding up past 100. Dragging a bar runs
 * calculatedProgressValue. It sums the other items' percents, caps the bar's slide range and the
 * new percent at what is left, and writes the result back to the bean. The beans in the caller's
 * list are changed in place, and notifyDataSetChanged then rebinds every row so the bars show the
 * stored values.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.custom_widget.slider.RangeBar;
import com.synelio.contract.bean.CustomerBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter extends BaseAdapter {
    private List<CustomerBean> list = new ArrayList<>();
    private int height;
    private Context context;

    public CustomerAdapter(List<CustomerBean> list, Context context, int height) {
        this.list = list;
        this.context = context;
        this.height = height;
    }

    @Override
    public int getCount() {
        // Caps the row count at six; items beyond six are never shown, though
        // calculatedProgressValue still counts their percents.
        return list.size() <= 6 ? list.size() : 6;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.customer_item_layout, null);
            holder = new ViewHolder();
            holder.customer_iv = (ImageView) convertView.findViewById(R.id.custom_item_iv);
            holder.customer_tv = (TextView) convertView.findViewById(R.id.custom_item_tv);
            holder.customerRangeBar = (RangeBar) convertView.findViewById(R.id.custom_rangebar);
            holder.customerRangeBar.setTag(position);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The null and size checks keep an empty or missing list from reaching list.get.
        if (list != null && list.size() > 0) {
            final CustomerBean customerBean = list.get(position);
            if (customerBean != null) {
                if (customerBean.getName() != null) {
                    holder.customer_tv.setText(customerBean.getName());
                }
                // The percent is cast to int for the bar, so any fractional part is dropped.
                holder.customerRangeBar.setProgress((int) customerBean.getPercent());
                // Image loading goes through the application-wide displayImg helper.
                BaseApplication.getApplicationInstance().displayImg(customerBean.getUrl(), holder.customer_iv);
                final ViewHolder holder1 = holder;
                // Each bind attaches a listener that captures this row's bean, position and
                // holder.
                holder.customerRangeBar.setOnUIRangeBarChangeListener(new RangeBar.OnUIRangeBarChangeListener() {
                    @Override
                    public void onProgressChanged(int progress) {
                        // getCount limits rows to six, so position is 0 to 5 and each case passes
                        // it on unchanged.
                        switch (position) {
                            case 0:
                                calculatedProgressValue(progress, 0, customerBean, holder1);
                                break;
                            case 1:
                                calculatedProgressValue(progress, 1, customerBean, holder1);
                                break;
                            case 2:
                                calculatedProgressValue(progress, 2, customerBean, holder1);
                                break;
                            case 3:
                                calculatedProgressValue(progress, 3, customerBean, holder1);
                                break;
                            case 4:
                                calculatedProgressValue(progress, 4, customerBean, holder1);
                                break;
                            case 5:
                                calculatedProgressValue(progress, 5, customerBean, holder1);
                                break;
                        }
                        //拖动RangeBar改变进度value值后刷新ListView
                        notifyDataSetChanged();
                    }
                });
            }

            // Rows take 16% of the given height, e.g. 1000 gives 160, and the int cast drops any
            // fraction.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (height * 0.16));
            convertView.setLayoutParams(lp);
        }
        return convertView;
    }

    //处理RangeBar拖动后引起的联动
    private void calculatedProgressValue(int progress, int position, CustomerBean customerBean, ViewHolder holder) {
        current2 = (int) customerBean.getPercent();
        // Only the int part of each other item's percent is added to this total.
        int total2 = 0;
        // Sums the percents of every item except this position.
        for (int j = 0; j < list.size(); j++) {
            if (j != position) {
                total2 += (int) list.get(j).getPercent();
            }
        }
        // Example: other items at 30 and 40 give total2 70, so this bar may slide to 30; a drag to
        // 45 is stored as 30, and a drag to 20 is stored as 20.
        holder.customerRangeBar.setMaxSlideRange(100 - total2);
        if (progress >= 100 - total2) {
            customerBean.setPercent(100 - total2);
            holder.customerRangeBar.setProgress(100 - total2);
        } else {
            customerBean.setPercent(progress);
            holder.customerRangeBar.setProgress(progress);
        }
    }

    private int current1, current2, current3, current4, current5, current6;

    class ViewHolder {
        RangeBar customerRangeBar;
        ImageView customer_iv;
        TextView customer_tv;
    }

}
