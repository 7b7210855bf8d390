/*
 * Lists production-date records for selection, showing each formatted batch time or a placeholder
 * when it is missing. The tapped record is passed to the listener set through
 * setmOnItemClickListener. The flow mirrors the batch chooser but reads the date records nested
 * under a batch.
 */
package com.synelio.warehouse.adapter.tally;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.tally.BatchNoBean;

import java.util.ArrayList;

public class ChooseDateAdapter extends CommonAdapter<BatchNoBean.BatchBean.ProductionDatesBean> {
    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Takes an ArrayList rather than any List, so callers must pass that concrete type.
     */
    public ChooseDateAdapter(Context context, int layoutId, ArrayList<BatchNoBean.BatchBean.ProductionDatesBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final BatchNoBean.BatchBean.ProductionDatesBean warehouseBossBean) {
        // A null or empty show time falls back to the no-production-date string; the text goes to
        // the same tv_batch id as the batch chooser uses.
        holder.setText(R.id.tv_batch, TextUtils.isEmpty(warehouseBossBean.getShowBatchTime())? mContext.getString(R.string.warehouse_no_production_date):warehouseBossBean.getShowBatchTime());
        // The listener is rebound on each bind so the callback receives this row's record; nothing
        // is called while no listener is set.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(warehouseBossBean);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void OnItemClick(BatchNoBean.BatchBean.ProductionDatesBean warehouseBossBean);
    }
}
