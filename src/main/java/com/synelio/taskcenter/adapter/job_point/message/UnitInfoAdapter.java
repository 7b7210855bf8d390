/*
 * Lists the job units of a job point, showing each unit's name and one line with its person and
 * tool counts.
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

public class UnitInfoAdapter extends CommonAdapter<JobPointDetailsResponseBean.JobUnitInfosBean> {

    public UnitInfoAdapter(Context context, int layoutId, List<JobPointDetailsResponseBean.JobUnitInfosBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, JobPointDetailsResponseBean.JobUnitInfosBean jobUnitInfoBean) {
        // A null person or tool count is shown as 0. For example, personNum null and toolNum 3
        // give "人: 0人    工具: 3个".
        holder.setText(R.id.tv_name, jobUnitInfoBean.getJbUnitName())
                .setText(R.id.tv_tool, "人: " + (jobUnitInfoBean.getPersonNum() == null ? "0" : jobUnitInfoBean.getPersonNum()) + "人    工具: " + (jobUnitInfoBean.getToolNum() == null ? "0" : jobUnitInfoBean.getToolNum()) + "个");
    }
}
