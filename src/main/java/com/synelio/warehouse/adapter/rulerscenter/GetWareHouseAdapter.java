/*
 * Binds warehouse items through CommonAdapter's convert, showing each item's org name. A row tap
 * passes that item to the listener set through setOnListItemClick. The status checks for "0" and
 * "1" run no code, so status has no effect on the row.
 */
package com.synelio.warehouse.adapter.rulerscenter;

import android.content.Context;
import android.view.View;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.rulescenter.GetWareHouseBean;

import java.util.List;

/**
 * 客户作业规则中的仓库的选择
 */
public class GetWareHouseAdapter extends CommonAdapter<GetWareHouseBean.ObjectBeanList.GetWareHouseBeanList> {
    private Context mContext;

    public GetWareHouseAdapter(Context context, int layoutId, List<GetWareHouseBean
            .ObjectBeanList.GetWareHouseBeanList> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final GetWareHouseBean.ObjectBeanList.GetWareHouseBeanList
            warehouseBean) {
        //仓库名称
        holder.setText(R.id.tv_ware_name, warehouseBean.getOrgName());
        if ("0".equals(warehouseBean.getStatus())) {
            //已停用

        } else if ("1".equals(warehouseBean.getStatus())) {
            //已启用

        }

        View view = holder.getConvertView();
        // The listener is replaced on every bind, so a recycled row reports the item it now shows.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListItemClick != null) {
                        onListItemClick.onItemClick(warehouseBean);
                    }
                }
            });
        }
    }

    /**
     * Null until setOnListItemClick runs; taps made before then are ignored.
     */
    OnListItemClick onListItemClick;

    public interface OnListItemClick {
        void onItemClick(GetWareHouseBean.ObjectBeanList.GetWareHouseBeanList warehouseBean);
    }

    public void setOnListItemClick(OnListItemClick onListItemClick) {
        this.onListItemClick = onListItemClick;
    }
}
