/*
 * Lists labour service companies, one per row, in the same row layout that ChooseEmployOrgAdapter
 * uses.
 */
package com.synelio.usercenter.adapter.manager_worker_require;

import android.content.Context;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.manage_worker_require.ChooseServiceComBean;

import java.util.List;

/**
 * 选择劳务公司列表，每行显示业务单元名称
 */
public class ChooseServiceComAdapter extends CommonAdapter<ChooseServiceComBean.ListBean> {

    public ChooseServiceComAdapter(Context context, List<ChooseServiceComBean.ListBean> datas) {
        super(context, R.layout.item_choose_require_name, datas);
    }

    @Override
    public void convert(ViewHolder holder, ChooseServiceComBean.ListBean bean) {
        // The row shows the business unit name of each entry.
        holder.setText(R.id.tv_choose_name, bean.getBusinessUnitName());
    }
}
