/*
 * Binds unit rows through the shared CommonAdapter, which calls convert for each bean with a
 * holder for the given layout. The selection is kept in each bean's check flag, so callers change
 * the beans and then refresh the adapter to move the check mark.
 */
package com.synelio.resource_center.adapter.productiontools;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.common.bean.SelectEquipUnitBean;
import com.synelio.resource_center.R;

import java.util.List;

public class SelectEquipUnitAdapter extends CommonAdapter<SelectEquipUnitBean.UnitDetailsBean> {

    public SelectEquipUnitAdapter(Context context, int layoutId, List<SelectEquipUnitBean.UnitDetailsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder helper, SelectEquipUnitBean.UnitDetailsBean bean) {
        helper.setText(R.id.category_name, bean.getUnitName());
        ImageView checked = (ImageView) helper.getView(R.id.category_checked);
        // Both branches are set so that a recycled row does not keep another unit's check mark.
        if (bean.isCheck()) {
            checked.setVisibility(View.VISIBLE);
        } else {
            checked.setVisibility(View.GONE);
        }
    }
}
