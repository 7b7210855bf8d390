/*
 * Fills one list row per rule bean and writes only the rule's name into tv_rule. The layout id and
 * the rule list come from the caller and go straight to CommonAdapter, which calls convert once
 * for each item.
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

public class RuleInfoAdapter extends CommonAdapter<JobPointDetailsResponseBean.RulesBean> {

    public RuleInfoAdapter(Context context, int layoutId, List<JobPointDetailsResponseBean.RulesBean> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, JobPointDetailsResponseBean.RulesBean rulesBean) {
        holder.setText(R.id.tv_rule, rulesBean.getRuleName());

    }
}
