/*
 * Binds quality-level beans to fixed-height rows labelled with getQualityName, treating a
 * getQualityCode of "0" as a highlighted entry with the spacer hidden. The first bind of each text
 * view caches its layout colour list and pixel size as an Object[] tag, which non-"0" rows
 * restore. Clicks on the "0" row call OnAllClickListener with no argument, and other rows pass
 * their bean to OnItemClickListener. Both listeners are optional.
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
import com.synelio.warehouse.bean.abnormal_report.ScanContainerResponseBean;

import java.util.List;

/**
 * des:质量等级列表适配器
 */

public class QualityListAdapter extends CommonAdapter<ScanContainerResponseBean.QualityDetailsBean> {

    private OnItemClickListener mOnItemClickListener;
    private OnAllClickListener mOnAllClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        mOnAllClickListener = onAllClickListener;
    }

    /**
     * Pixel height forced on every row's text view.
     */
    private int mItemHeight;

    public QualityListAdapter(Context context, int layoutId, List<ScanContainerResponseBean.QualityDetailsBean> datas, int itemHeight) {
        super(context, layoutId, datas);
        mItemHeight = itemHeight;
    }

    @Override
    public void convert(ViewHolder holder, final ScanContainerResponseBean.QualityDetailsBean qualityDetailsBean) {
        final TextView qualityTxt = holder.getView(R.id.tv_quality);
        Space spaceView = holder.getView(R.id.v_space);
        // The text view's parent must be a LinearLayout or the cast throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) qualityTxt
                .getLayoutParams();
        layoutParams.height = mItemHeight;
        qualityTxt.setLayoutParams(layoutParams);
        holder.setText(R.id.tv_quality, qualityDetailsBean.getQualityName());
        // Captured before any highlight is applied, so the array holds the layout's own style:
        // element 0 is a ColorStateList and element 1 a Float size in pixels.
        if (qualityTxt.getTag(R.id.tv_quality) == null) {
            qualityTxt.setTag(R.id.tv_quality, new Object[]{qualityTxt.getTextColors(), qualityTxt.getTextSize()});
        }
        if ("0".equals(qualityDetailsBean.getQualityCode())) {
            qualityTxt.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            qualityTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            spaceView.setVisibility(View.GONE);
        }else{
            // Needed for reused views, which would otherwise keep the highlight colour and 14dp
            // size from an earlier "0" row.
            Object[] defaultStyle = (Object[]) qualityTxt.getTag(R.id.tv_quality);
            qualityTxt.setTextColor((ColorStateList) defaultStyle[0]);
            qualityTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) defaultStyle[1]);
            spaceView.setVisibility(View.VISIBLE);
        }
        // Set anew on each bind so the captured bean matches the current row.
        qualityTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(qualityDetailsBean.getQualityCode())) {
                    if (mOnAllClickListener != null) {
                        mOnAllClickListener.onAllClick();
                    }
                } else {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(qualityDetailsBean);
                    }
                }
            }

        });
    }


    public interface OnItemClickListener {
        void onItemClick(ScanContainerResponseBean.QualityDetailsBean qualityDetailsBean);
    }

    public interface OnAllClickListener {
        void onAllClick();
    }
}
