/*
 * Binds each start-position move area to a list row, putting the area's name in tv_area and, in
 * tv_floor, the single floor name that was given to the constructor. That one floor is shown on
 * every row of the list.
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

public class StartAreaInfoAdapter extends CommonAdapter<JobPointDetailsResponseBean.StartPositionBean.MoveAreaBean> {

    /**
     * Shared by every row and assigned only in the constructor. A different floor needs a new
     * adapter instance.
     */
    private String mFloorName;

    public StartAreaInfoAdapter(Context context, int layoutId, List<JobPointDetailsResponseBean.StartPositionBean.MoveAreaBean> mDatas, String floorName) {
        super(context, layoutId, mDatas);
        mFloorName = floorName;
    }

    @Override
    public void convert(ViewHolder holder, JobPointDetailsResponseBean.StartPositionBean.MoveAreaBean moveAreaBeans) {
        holder.setText(R.id.tv_area, moveAreaBeans.getAreaName())
                .setText(R.id.tv_floor, mFloorName);
    }
}
