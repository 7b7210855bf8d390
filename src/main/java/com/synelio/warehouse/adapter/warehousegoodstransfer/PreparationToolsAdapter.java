/*
 * Binds each member entry to one text line in the stock-preparation tools list, showing the name
 * and number joined by a colon; for example, name A and number 3 give "A: 3".
 */
package com.synelio.warehouse.adapter.warehousegoodstransfer;

import android.content.Context;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseunpacking.JbUnitBean;

import java.util.List;

/**
 * 移库备货工具适配器
 */

public class PreparationToolsAdapter extends CommonAdapter<JbUnitBean.MemberBean> {

    public PreparationToolsAdapter(Context context, int layoutId, List<JbUnitBean.MemberBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final JbUnitBean.MemberBean warehouseBossBean) {

        holder.setText(R.id.tv_tools, warehouseBossBean.getMemberName() + ": " + warehouseBossBean.getMemberNum());

    }


}
