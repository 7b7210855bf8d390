/*
 * Shows delivery confirmation goods as a grouped list. Each row shows a code and, when it has no
 * nested goods list, a total with its unit. Rows that do carry a nested list are clickable and
 * pass that list to the registered ClickListener. A group header appears whenever a row's title
 * differs from the previous row's title. getItemViewType splits rows by whether the nested list
 * exists, but getView inflates the same layout for both kinds.
 */
package com.synelio.warehouse.adapter.deliveryhandover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousehandover.DeliveryConfirmBean;

import java.util.List;

public class DeliveryConfirmDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<DeliveryConfirmBean.GoodsDetailsBeanX> mDataList;
    /**
     * Stays null until setOnItemLitener is called, and clicks are ignored until then.
     */
    private ClickListener mListener;
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_COUNT = 2;

    public DeliveryConfirmDetailsAdapter(Context context, List<DeliveryConfirmBean.GoodsDetailsBeanX> list) {
        mContext = context;
        mDataList = list;
    }

    public void setOnItemLitener(ClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_delivery_confirm_details, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DeliveryConfirmBean.GoodsDetailsBeanX detailsBean = mDataList.get(position);
        final List<DeliveryConfirmBean.GoodsDetailsBeanX.GoodsDetailsBean> goodsDetails = detailsBean.getGoodsDetails();

        //分割线
        holder.mTopView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // For three rows, position 0 shows the top divider, position 2 shows the bottom divider
        // and position 1 shows neither.
        holder.mBottomView.setVisibility(position == mDataList.size() - 1 ? View.VISIBLE : View.GONE);

        //header
        holder.mTvHeader.setVisibility(View.GONE);
        String current = detailsBean.getTitleName();
        // Position 0 has no previous row, so its title is compared against an empty string. With
        // non-empty titles A, A, B, headers show at positions 0 and 2 only.
        String after = "";
        if ((position - 1) >= 0) {
            after = mDataList.get(position - 1).getTitleName();
        }
        holder.mTvHeader.setVisibility(current.equals(after) ? View.GONE : View.VISIBLE);

        // The heading wording depends on the row kind: rows without nested goods get one string
        // and rows with nested goods get another.
        holder.mTvHeader.setText(null == goodsDetails ?
                mContext.getString(R.string.warehouse_handover_goods_number_head) :
                mContext.getString(R.string.warehouse_handover_goods_mark_head));

        // A null code is shown as blank text.
        holder.mTvContent.setText(detailsBean.getCode() == null ? "" : detailsBean.getCode());
        holder.mTvUnit.setVisibility(null == goodsDetails ? View.VISIBLE : View.GONE);
        holder.mTvUnit.setText(StringUtils.getResourceStr(mContext, R.string.warehouse_handover_goods_unit,
                detailsBean.getTotal()));

        // The listener is rebound on every call, so a recycled view reports this row's position
        // and nested list, not the row it last showed.
        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != goodsDetails && null != mListener) {
                    mListener.Click(position, goodsDetails, v);
                }
            }
        });

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for rows with nested goods and 1 otherwise, which stays below
        // getViewTypeCount, so the list recycles views only between rows of the same kind.
        return mDataList.get(position).getGoodsDetails() != null ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    private class ViewHolder {
        View mTopView;
        View mBottomView;
        TextView mTvHeader;
        TextView mTvContent;
        TextView mTvUnit;
        RelativeLayout mRlItem;

        ViewHolder(View root) {
            mTopView = root.findViewById(R.id.view_top);
            mBottomView = root.findViewById(R.id.view_bottom);
            mTvHeader = (TextView) root.findViewById(R.id.tv_header);
            mTvContent = (TextView) root.findViewById(R.id.tv_content);
            mTvUnit = (TextView) root.findViewById(R.id.tv_unit);
            mRlItem = (RelativeLayout) root.findViewById(R.id.rl_bkg);
        }
    }

    /**
     * Receives the tapped position, that row's nested goods list and the tapped view.
     */
    public interface ClickListener {
        void Click(int position, List<DeliveryConfirmBean.GoodsDetailsBeanX.GoodsDetailsBean> markDataList, View view);
    }
}
