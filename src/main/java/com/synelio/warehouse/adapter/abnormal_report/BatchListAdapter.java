/*
 * Shows batch-number strings as fixed-height rows where "0" is a highlighted entry labelled with
 * the warehouse_quality_all string and "" is labelled with warehouse_no_batch_no. Each bind sets
 * the row height, chooses the label, applies either the highlight style or the text view's
 * first-seen style cached in a view tag, then attaches a click handler. Clicks on "0" go to
 * OnAllClickListener and every other value goes to OnItemClickListener.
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

import java.util.List;

/**
 * des:批次列表适配器
 */

public class BatchListAdapter extends CommonAdapter<String> {

    /**
     * mOnItemClickListener gets clicks on every batch except "0" and mOnAllClickListener only "0".
     * Either may stay null, which silently drops those clicks.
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
     * Pixel height forced onto every row's text view on each bind, so all rows match whatever
     * height the layout declares.
     */
    private int mItemHeight;

    public BatchListAdapter(Context context, int layoutId, List<String> datas, int itemHeight) {
        super(context, layoutId, datas);
        mItemHeight = itemHeight;
    }

    @Override
    public void convert(ViewHolder holder, final String batchNo) {
        final TextView batchTxt = holder.getView(R.id.tv_batch);
        Space spaceView = holder.getView(R.id.v_space);
        // The cast requires the text view's parent in the row layout to be a LinearLayout,
        // otherwise binding throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) batchTxt
                .getLayoutParams();
        layoutParams.height = mItemHeight;
        batchTxt.setLayoutParams(layoutParams);
        // An empty batchNo is a real entry with its own label and keeps the spacer, and a click on
        // it still reaches the item listener with "".
        if ("0".equals(batchNo)) {
            holder.setText(R.id.tv_batch, mContext.getString(R.string.warehouse_quality_all));
            spaceView.setVisibility(View.GONE);
        } else if ("".equals(batchNo)) {
            holder.setText(R.id.tv_batch, mContext.getString(R.string.warehouse_no_batch_no));
            spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.setText(R.id.tv_batch, batchNo);
            spaceView.setVisibility(View.VISIBLE);
        }
        // Keep the layout's own text colour and size so a reused view can be restored.
        Object[] defaultStyle = (Object[]) batchTxt.getTag(R.id.tv_batch);
        if (defaultStyle == null) {
            // The array is captured once per view, before any highlight is applied. getTextSize
            // returns pixels, which is why the restore below uses COMPLEX_UNIT_PX.
            defaultStyle = new Object[]{batchTxt.getTextColors(), batchTxt.getTextSize()};
            batchTxt.setTag(R.id.tv_batch, defaultStyle);
        }
        if ("0".equals(batchNo)) {
            batchTxt.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            batchTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            // Restoring here stops a view that earlier showed "0" from keeping the highlight
            // colour and 14dp size.
            batchTxt.setTextColor((ColorStateList) defaultStyle[0]);
            batchTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) defaultStyle[1]);
        }
        // A fresh listener is set on each bind so the captured batchNo always matches the row
        // currently shown.
        batchTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(batchNo)) {
                    if (mOnAllClickListener != null) {
                        mOnAllClickListener.onAllClick(batchNo);
                    }
                } else {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(batchNo);
                    }
                }
            }

        });
    }


    public interface OnItemClickListener {
        void onItemClick(String batchNo);
    }

    public interface OnAllClickListener {
        void onAllClick(String batchNo);
    }
}
