/*
 * Lists employing departments (organizations) by orgName, one per row.
 */
package com.synelio.usercenter.adapter.manager_worker_require;

import android.content.Context;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.manage_worker_require.ChooseEmployOrgBean;

import java.util.List;

/**
 * 选择用工部门（机构）列表，每行显示机构名称
 */
public class ChooseEmployOrgAdapter extends CommonAdapter<ChooseEmployOrgBean.ListBean> {

    public ChooseEmployOrgAdapter(Context context, List<ChooseEmployOrgBean.ListBean> datas) {
        // The row layout is fixed and shared with ChooseServiceComAdapter; callers only supply the
        // list.
        super(context, R.layout.item_choose_require_name, datas);
    }

    @Override
    public void convert(ViewHolder holder, ChooseEmployOrgBean.ListBean bean) {
        holder.setText(R.id.tv_choose_name, bean.getOrgName());
    }
}
