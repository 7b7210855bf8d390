/*
 * Backs a list whose rows each summarize one employment demand. For each row it adds up the
 * required quantities of the demand's quantity entries, shows that total with the entry count
 * through a formatted string resource, and fills the row's nested list with a
 * WorkRequireDetailTimeAdapter built from the demand's time entries. Row views are recycled
 * through a ViewHolder stored as the view's tag. Tapping a row hands that demand's quantity list
 * to whichever listener is set at the moment of the click.
 */
package com.synelio.usercenter.adapter.manager_worker_require;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.CustomListView;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.manage_worker_require.WorkerRequireDetailBean;

import java.util.List;

/**
 * 类说明：用工管理中查询用工要求页面--外部的适配器
 */

public class WorkRequireDetailAdapter extends BaseAdapter{

    private onTypeItemClickListener onTypeItemClickListener;

    private Context context;
    private List<WorkerRequireDetailBean.EmployDemandListBean> employDemandList;


    public WorkRequireDetailAdapter(Context context, List<WorkerRequireDetailBean.EmployDemandListBean> employDemandList) {
        this.context = context;
        this.employDemandList = employDemandList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks getItem or getView for a position.
        return employDemandList == null ? 0 : employDemandList.size();
    }

    @Override
    public Object getItem(int position) {
        return employDemandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_work_require_detail, null);

            holder.mRlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.mNeedTypeAndNumber = (TextView) convertView.findViewById(R.id.tv_need_type_and_number);
            holder.mListView = (CustomListView) convertView.findViewById(R.id.custom_list_view);

            // Storing the holder as the tag lets a recycled view skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WorkerRequireDetailBean.EmployDemandListBean demandListBean = employDemandList.get(position);
        // A null entry skips all binding, so a recycled view keeps the text, nested adapter and
        // click listener of the item it last showed.
        if (demandListBean != null) {
            final List<WorkerRequireDetailBean.EmployDemandListBean.QtyListBean> qtyList = demandListBean.getQtyList();
            int number = 0;
            // The quantity list must be non-null here. Example: entries with rsQty 2 and 3 give
            // number 5, and the text below is formatted from (2, 5).
            for (int i = 0; i < qtyList.size(); i++) {
                number += qtyList.get(i).getRsQty();
            }

            // The format arguments are the number of quantity entries first and the summed people
            // count second.
            holder.mNeedTypeAndNumber.setText(context.getString(R.string.res_type_and_people, qtyList.size(), number));

            List<WorkerRequireDetailBean.EmployDemandListBean.TimeListBean> timeList = demandListBean.getTimeList();

            // Each bind builds a fresh nested adapter, so a recycled row never keeps the previous
            // demand's time entries.
            WorkRequireDetailTimeAdapter adapter = new WorkRequireDetailTimeAdapter(context, timeList);
            holder.mListView.setAdapter(adapter);

            holder.mRlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the click happens, so a listener set after rows were
                    // bound still receives taps.
                    if (onTypeItemClickListener != null){
                        onTypeItemClickListener.onTypeItemClick(qtyList);
                    }
                }
            });

        }

        return convertView;
    }

    public onTypeItemClickListener getOnTypeItemClickListener() {
        return onTypeItemClickListener;
    }

    public void setOnTypeItemClickListener(onTypeItemClickListener onTypeItemClickListener) {
        this.onTypeItemClickListener = onTypeItemClickListener;
    }

    /**
     * Caches the three child views of one inflated row so rebinding does not search the view tree
     * again.
     */
    class ViewHolder{
        private RelativeLayout mRlItem;

        private CustomListView mListView;
        private TextView mNeedTypeAndNumber;
    }


    /**
     * item的点击事件回调接口
     */
    public interface onTypeItemClickListener{
        /**
         * Receives the quantity entries of the tapped demand, the same list used to compute the
         * row's counts.
         */
        void onTypeItemClick(List<WorkerRequireDetailBean.EmployDemandListBean.QtyListBean> qtyList);
    }
}
