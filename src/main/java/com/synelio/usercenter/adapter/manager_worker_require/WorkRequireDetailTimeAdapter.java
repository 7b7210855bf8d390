/*
 * Shows each time slot of one demand in a work requirement detail as a single start-to-end line.
 */
package com.synelio.usercenter.adapter.manager_worker_require;

import android.content.Context;
import android.view.View;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.manage_worker_require.WorkerRequireDetailBean;

import java.util.List;

/**
 * 用工要求详情中一组需求的用工时间段：每行显示开始时间至结束时间
 */
public class WorkRequireDetailTimeAdapter extends CommonAdapter<WorkerRequireDetailBean.EmployDemandListBean.TimeListBean> {

    public WorkRequireDetailTimeAdapter(Context context, List<WorkerRequireDetailBean.EmployDemandListBean.TimeListBean> datas) {
        super(context, R.layout.item_work_require_detail_time, datas);
    }

    @Override
    public void convert(ViewHolder holder, WorkerRequireDetailBean.EmployDemandListBean.TimeListBean bean) {
        // Plain string concatenation: start "a" and end "b" give "a ~ b", and a null side prints
        // as "null".
        holder.setText(R.id.tv_time, bean.getStartTime() + " ~ " + bean.getEndTime());
        // Hidden on every bind, since this list shows only the time range.
        holder.getView(R.id.tv_use_time).setVisibility(View.GONE);
    }
}
