/*
 * Lists job points with their switch status. Each row gets the job point name, and a status label
 * whose text and color depend on the status code. The context is kept so convert can read string
 * and color resources.
 */
package com.synelio.taskcenter.adapter.job_point.switch_on_off;

import android.content.Context;
import android.widget.TextView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.switch_on_off.SwitcherInfoResponseBean;

import java.util.List;

public class SwitcherInfoAdapter extends CommonAdapter<SwitcherInfoResponseBean.SwitcherDetailsBean> {

    /**
     * Used in convert to look up the status strings and colors.
     */
    private Context mContext;


    public SwitcherInfoAdapter(Context context, int layoutId, List<SwitcherInfoResponseBean.SwitcherDetailsBean> mDatas) {
        super(context, layoutId, mDatas);
        this.mContext = context;
    }


    @Override
    public void convert(ViewHolder holder, SwitcherInfoResponseBean.SwitcherDetailsBean switcherInfoDetailsBean) {

        holder.setText(R.id.tv_name, switcherInfoDetailsBean.getJobPointName());
        // The status view is fetched directly because both its text and its color are set, not
        // just its text.
        TextView textView = (TextView) holder.getView(R.id.tv_status);
        // Status codes are compared as strings, and equals is called on the literal, so a null
        // status matches no branch. "10" shows the on label in c1, and "20" shows the in-progress
        // label in c2.
        if ("10".equals(switcherInfoDetailsBean.getStatus())) {
            textView.setText(mContext.getString(R.string.task_center_state_on));
            textView.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
        } else if ("20".equals(switcherInfoDetailsBean.getStatus())) {
            textView.setText(mContext.getString(R.string.task_center_state_during));
            textView.setTextColor(mContext.getResources().getColor(R.color.common_color_c2_f7a82f));
        } else {
            // "25" shows the off label in c8. For any other code, the status text and color are
            // not set here.
            if ("25".equals(switcherInfoDetailsBean.getStatus())) {
                textView.setText(mContext.getString(R.string.task_center_state_off));
                textView.setTextColor(mContext.getResources().getColor(R.color.common_color_c8_d5d7dc));
            }
        }

    }
}
