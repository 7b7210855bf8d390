/*
 * Fills a plain list view with goods beans, showing only their first two attribute values in
 * item_goods_more rows. getView inflates a row only when no convertView is supplied, keeps the two
 * TextViews in a holder stored as the view's tag, and reuses them on later calls. Unlike
 * GoodsListAdapter there is no name, no "0" row and no click handling.
 */
package com.synelio.warehouse.adapter.abnormal_report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.abnormal_report.ScanGoodsResponseBean;

import java.util.List;

/**
 * des:更多未齐盘商品列表适配器
 */

public class GoodsMoreAdapter extends BaseAdapter {

    /**
     * Kept by reference and must be non-null, as getCount, getItem and getView read it directly.
     */
    private List<ScanGoodsResponseBean.AbstractObjectInfosBean> mAbstractObjectInfoList;
    private Context mContext;

    public GoodsMoreAdapter(Context context, List<ScanGoodsResponseBean.AbstractObjectInfosBean> abstractObjectInfoList) {
        mContext = context;
        mAbstractObjectInfoList = abstractObjectInfoList;
    }

    @Override
    public int getCount() {
        return mAbstractObjectInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAbstractObjectInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_more, null);
            viewHolder.property1Txt = (TextView) convertView.findViewById(R.id.tv_property1);
            viewHolder.property2Txt = (TextView) convertView.findViewById(R.id.tv_property2);
            convertView.setTag(viewHolder);
        } else {
            // Only views inflated by this method carry this holder as their tag, which the cast
            // relies on.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean is read once and used for every check below. A reused row still shows the
        // previous bean's values until both texts are cleared.
        ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean = mAbstractObjectInfoList.get(position);
        // The attribute rule matches GoodsListAdapter. Null or empty leaves the texts empty, one
        // or two values fill property1 and property2, and more set nothing.
        viewHolder.property1Txt.setText("");
        viewHolder.property2Txt.setText("");
        if (abstractObjectInfosBean.getCmAttributeRelationList() != null && abstractObjectInfosBean.getCmAttributeRelationList().size() > 0) {
            if (abstractObjectInfosBean.getCmAttributeRelationList().size() == 1) {
                viewHolder.property1Txt.setText(abstractObjectInfosBean.getCmAttributeRelationList().get(0).getAttributeValue());
            } else if (abstractObjectInfosBean.getCmAttributeRelationList().size() == 2) {
                viewHolder.property1Txt.setText(abstractObjectInfosBean.getCmAttributeRelationList().get(0).getAttributeValue());
                viewHolder.property2Txt.setText(abstractObjectInfosBean.getCmAttributeRelationList().get(1).getAttributeValue());
            }
        }
        return convertView;
    }

    /**
     * Holds one row's two text views so findViewById runs only when that row is first inflated.
     */
    private class ViewHolder {
        private TextView property1Txt;
        private TextView property2Txt;
    }
}
