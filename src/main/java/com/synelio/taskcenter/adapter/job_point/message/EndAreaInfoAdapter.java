/*
 * Binds each end-position move area to a list row, putting the area's name in tv_area and, in
 * tv_floor, the one floor name that was handed to the constructor. Every row in this list
 * therefore shows the same floor.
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

public class EndAreaInfoAdapter extends CommonAdapter<JobPointDetailsResponseBean.EndPositionBean.MoveAreaBean> {

    /**
     * Shared by every row. It is set only in the constructor, so changing the floor means building
     * a new adapter.
     */
    private String mFloorName;

    public EndAreaInfoAdapter(Context context, int layoutId, List<JobPointDetailsResponseBean.EndPositionBean.MoveAreaBean> mDatas, String floorName) {
        super(context, layoutId, mDatas);
        mFloorName = floorName;
    }

    @Override
    public void convert(ViewHolder holder, JobPointDetailsResponseBean.EndPositionBean.MoveAreaBean moveAreaBean) {
        holder.setText(R.id.tv_area, moveAreaBean.getAreaName())
                .setText(R.id.tv_floor, mFloorName);
    }
}
