/*
 * Lists scanned goods candidates for selection, showing the first two attribute values of each as
 * specification and amount. The tapped record is passed to the listener set with
 * setmOnItemClickListener.
 */
package com.synelio.warehouse.adapter.tally;

import android.content.Context;
import android.view.View;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.tally.ScanGoodsCodeBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoddsAdapter extends CommonAdapter<ScanGoodsCodeBean> {
    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ChooseGoddsAdapter(Context context, int layoutId, List<ScanGoodsCodeBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final ScanGoodsCodeBean warehouseBossBean) {
        ArrayList<ScanGoodsCodeBean.CmAttributeRelationListBean> cmAttributeRelationList = warehouseBossBean.getCmAttributeRelationList();
        // A null or empty attribute list leaves both texts blank.
        holder.setText(R.id.specification, "");
        holder.setText(R.id.amount, "");
        if (cmAttributeRelationList != null && !cmAttributeRelationList.isEmpty()) {
            // Each index is read in its own try block. A list with one attribute throws on get(1)
            // after the specification has already been set, so only the amount stays blank.
            try {
                holder.setText(R.id.specification, cmAttributeRelationList.get(0).getAttributeValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                holder.setText(R.id.amount, cmAttributeRelationList.get(1).getAttributeValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Rebinding the listener each time keeps the callback tied to the record shown now; a null
        // listener makes the tap do nothing.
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
        void OnItemClick(ScanGoodsCodeBean warehouseBossBean);
    }
}
