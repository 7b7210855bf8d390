/*
 * Lists the factors of a job unit. Each row shows the member name placed inside a formatted string
 * resource, plus the member count followed by its unit. The context is kept so that convert can
 * load that resource.
 */
package com.synelio.taskcenter.adapter.job_point.message;

import android.content.Context;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.message.UnitInfoResponseBean;

import java.util.List;

/**
 * 作业单元消息
 */

public class UnitDetailsAdapter extends CommonAdapter<UnitInfoResponseBean.JbUnitFactorsBean> {

    private Context mContext;

    public UnitDetailsAdapter(Context context, int layoutId, List<UnitInfoResponseBean.JbUnitFactorsBean> mDatas) {
        super(context, layoutId, mDatas);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, UnitInfoResponseBean.JbUnitFactorsBean unitDetailsBean) {
        // String.format fills the resource's placeholder with the member name. tv_number gets the
        // unit text appended right after the count, with no space between them.
        holder.setText(R.id.tv_name, String.format(mContext.getString(R.string.task_center_message_unit_details_number), unitDetailsBean.getMemberName()))
                .setText(R.id.tv_number, unitDetailsBean.getMemberNum() + unitDetailsBean.getMenberNumUnit());

    }
}
