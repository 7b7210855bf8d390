/*
 * Lists batch records for selection, showing each batch number or a placeholder string when it is
 * empty. The tapped record is handed to a listener set with setmOnItemClickListener.
 */
package com.synelio.warehouse.adapter.tally;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.tally.BatchNoBean;

import java.util.List;

public class ChooseBatchAdapter extends CommonAdapter<BatchNoBean.BatchBean> {
    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ChooseBatchAdapter(Context context, int layoutId, List<BatchNoBean.BatchBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final BatchNoBean.BatchBean warehouseBossBean) {
        // TextUtils.isEmpty treats both null and an empty string as missing, so either shows the
        // no-batch-number text. mContext is the field inherited from CommonAdapter.
        holder.setText(R.id.tv_batch, TextUtils.isEmpty(warehouseBossBean.getBatchNo())?mContext.getResources().getString(R.string.warehouse_no_batch_no):warehouseBossBean.getBatchNo());
        // The listener is replaced on every bind so a reused row reports the record it now shows;
        // with no listener set, the tap is ignored.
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
        void OnItemClick(BatchNoBean.BatchBean warehouseBossBean);
    }
}
