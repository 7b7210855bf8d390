/*
 * Binds each unit entry into a CommonAdapter row, showing its unit name and showing the check mark
 * only when the bean's check flag is set.
 */
package com.synelio.resource_center.adapter.createobject;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.SelectUnitResponseBean;

import java.util.List;

/**
 * 选择单位适配器
 */
public class SelectUnitAdapter extends CommonAdapter<SelectUnitResponseBean.UnitDetailsBean> {

    public SelectUnitAdapter(Context context, int layoutId, List<SelectUnitResponseBean.UnitDetailsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, SelectUnitResponseBean.UnitDetailsBean itemBean) {
        holder.setText(R.id.tv_unit, itemBean.getUnitName());

        ImageView checkImg = holder.getView(R.id.iv_check);
        // Both branches set visibility because row views are reused, so a mark left from an
        // earlier item has to be cleared.
        if (itemBean.isCheck()) {
            checkImg.setVisibility(View.VISIBLE);
        } else {
            checkImg.setVisibility(View.GONE);
        }
    }
}
