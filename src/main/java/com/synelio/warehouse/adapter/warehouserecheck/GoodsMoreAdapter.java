/*
 * Adapter for the extra-attributes list shown after a goods code is scanned during recheck, with
 * one row per scanned object. Rows are inflated once and reused through a ViewHolder kept in the
 * view tag. Each binding shows up to two attribute values of the object at that position.
 */
package com.synelio.warehouse.adapter.warehouserecheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouserecheck.ScanGoodsInfoBean;

import java.util.List;

/**
 * 合仓复点，扫描货物二维后，货物详情更多属性适配器
 */

public class GoodsMoreAdapter extends BaseAdapter {
    private Context mContext;
    private List<ScanGoodsInfoBean.AbstractObjectInfosBean> mAbstractObjectInfoList;

    public GoodsMoreAdapter(Context context, List<ScanGoodsInfoBean.AbstractObjectInfosBean> abstractObjectInfoList) {
        mContext = context;
        mAbstractObjectInfoList = abstractObjectInfoList;
    }

    @Override
    public int getCount() {
        // Relies on the list being non-null; the reference is kept rather than copied, so later
        // edits appear after notifyDataSetChanged.
        return mAbstractObjectInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAbstractObjectInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, so the layout_ attributes on the item's root
            // view are not applied against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_more, null);
            holder.property1Txt = (TextView) convertView.findViewById(R.id.tv_property1);
            holder.property2Txt = (TextView) convertView.findViewById(R.id.tv_property2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScanGoodsInfoBean.AbstractObjectInfosBean abstractObjectInfosBean = mAbstractObjectInfoList.get(position);
        // Both views are cleared on every binding so that a reused row drops the values of the
        // item it showed before.
        holder.property1Txt.setText("");
        holder.property2Txt.setText("");
        if (mAbstractObjectInfoList.size() > 0) {
            // Only attribute lists of exactly one or two entries set text. Any other size leaves
            // both views empty.
            if (abstractObjectInfosBean.getCmAttributeRelationList().size() == 1) {
                holder.property1Txt.setText(abstractObjectInfosBean.getCmAttributeRelationList().get(0).getAttributeValue());
            } else if (abstractObjectInfosBean.getCmAttributeRelationList().size() == 2) {
                holder.property1Txt.setText(abstractObjectInfosBean.getCmAttributeRelationList().get(0).getAttributeValue());
                holder.property2Txt.setText(abstractObjectInfosBean.getCmAttributeRelationList().get(1).getAttributeValue());
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView property1Txt;
        private TextView property2Txt;

    }
}
