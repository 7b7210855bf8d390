/*
 * Lists quality grades for selection, showing each grade's description and passing the tapped
 * grade to the listener set with setmOnItemClickListener.
 */
package com.synelio.warehouse.adapter.tally;

import android.content.Context;
import android.view.View;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.tally.QualityBean;

import java.util.ArrayList;

public class ChooseQualityAdapter extends CommonAdapter<QualityBean> {
    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Takes an ArrayList, not any List, so callers must pass that concrete type.
     */
    public ChooseQualityAdapter(Context context, int layoutId, ArrayList<QualityBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final QualityBean warehouseBossBean) {
        // The description is shown as given, with no placeholder for a null or empty value.
        holder.setText(R.id.tv_batch, warehouseBossBean.getDesc());
        // The listener is replaced on each bind so a recycled row reports the grade it currently
        // shows; taps are ignored until a listener is set.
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
        void OnItemClick(QualityBean warehouseBossBean);
    }
}
