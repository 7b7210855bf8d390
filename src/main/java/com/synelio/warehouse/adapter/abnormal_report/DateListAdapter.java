/*
 * Binds production-date beans to fixed-height rows labelled with getShowBatchTime, treating a
 * getBatchTime of "0" as a highlighted entry with the spacer hidden. The first bind of each text
 * view caches its layout colours and size in two view tags, which later binds restore for ordinary
 * rows. Clicks on the "0" row call OnAllClickListener with no argument, and other rows pass their
 * bean to OnItemClickListener.
 */
package com.synelio.warehouse.adapter.abnormal_report;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.widget.Space;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.abnormal_report.ScanGoodsResponseBean;

import java.util.List;

/**
 * des:生产日期列表适配器
 */

public class DateListAdapter extends CommonAdapter<ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean> {

    /**
     * Either listener may be null, in which case clicks of that kind do nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnAllClickListener mOnAllClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        mOnAllClickListener = onAllClickListener;
    }

    /**
     * Pixel height forced onto each row's text view on every bind.
     */
    private int mItemHeight;

    public DateListAdapter(Context context, int layoutId, List<ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean> datas, int itemHeight) {
        super(context, layoutId, datas);
        mItemHeight = itemHeight;
    }

    @Override
    public void convert(ViewHolder holder, final ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean productionDate) {
        final TextView batchTxt = holder.getView(R.id.tv_date);
        Space spaceView = holder.getView(R.id.v_space);
        // Requires the text view's parent to be a LinearLayout, or the cast throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) batchTxt
                .getLayoutParams();
        layoutParams.height = mItemHeight;
        batchTxt.setLayoutParams(layoutParams);
        holder.setText(R.id.tv_date, productionDate.getShowBatchTime());
        // Remember the layout's own text style the first time this view is bound.
        if (batchTxt.getTag(R.id.tv_date) == null) {
            // Both tags are written together here, so testing only the tv_date tag is enough.
            // getTextSize gives pixels, matching the COMPLEX_UNIT_PX restore below.
            batchTxt.setTag(R.id.tv_date, batchTxt.getTextColors());
            batchTxt.setTag(R.id.v_space, batchTxt.getTextSize());
        }
        // The test reads getBatchTime while the label comes from getShowBatchTime, so the "0" row
        // still shows its display text.
        if ("0".equals(productionDate.getBatchTime())) {
            batchTxt.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            batchTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            spaceView.setVisibility(View.GONE);
        } else {
            // Restores the cached style so a reused view that once held the "0" row loses the
            // highlight colour and 14dp size.
            batchTxt.setTextColor((ColorStateList) batchTxt.getTag(R.id.tv_date));
            batchTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) batchTxt.getTag(R.id.v_space));
            spaceView.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind so the captured bean is the one currently shown.
        batchTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(productionDate.getBatchTime())) {
                    if (mOnAllClickListener != null) {
                        mOnAllClickListener.onAllClick();
                    }
                } else {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(productionDate);
                    }
                }
            }

        });
    }


    public interface OnItemClickListener {
        void onItemClick(ScanGoodsResponseBean.AbstractObjectInfosBean.BatchDetailsBean.ProductionDatesBean productionDate);
    }

    public interface OnAllClickListener {
        void onAllClick();
    }
}
