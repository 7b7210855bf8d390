/*
 * Shows one row per service entry of the job point details, with the business unit name in
 * tv_service as the row's only text. The layout and data list are passed unchanged to
 * CommonAdapter, which calls convert for each item.
 */
package com.synelio.taskcenter.adapter.job_point.message;

import android.content.Context;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.message.JobPointDetailsResponseBean;

import java.util.List;

/**
 * 作业点消息
 */

public class ServiceInfoAdapter extends CommonAdapter<JobPointDetailsResponseBean.ServiceIdsBean> {

    public ServiceInfoAdapter(Context context, int layoutId, List<JobPointDetailsResponseBean.ServiceIdsBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, JobPointDetailsResponseBean.ServiceIdsBean serviceIdsBean) {
        holder.setText(R.id.tv_service, serviceIdsBean.getBusinessUnitName());
    }
}
