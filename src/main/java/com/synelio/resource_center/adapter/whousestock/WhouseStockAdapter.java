/*
 * Binds warehouse stock items into a RecyclerView. Each row shows an image or a placeholder, a
 * quantity with its trailing zeros stripped, and the item's identify codes joined into one line.
 * The content area's height is forced to the constructor's height on every bind. Clicks on that
 * area are passed, with the position and the item, to an optional OnItemClickListener set after
 * construction.
 */
package com.synelio.resource_center.adapter.whousestock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.whousestock.WhouseStockBean;

import java.util.ArrayList;

public class WhouseStockAdapter extends RecyclerView.Adapter<WhouseStockAdapter.ChooseStockHolder> {
   private Context mContext;
    private ArrayList<WhouseStockBean.StockItem> mList;
    private OnItemClickListener mListener;
    private int mHeight;

    public WhouseStockAdapter(ArrayList<WhouseStockBean.StockItem> mList, int height, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
        this.mHeight = height;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ChooseStockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChooseStockHolder adapterHolder = new ChooseStockHolder(View.inflate(mContext, R.layout.res_center_whouse_stock_item, null));
        return adapterHolder;
    }

    @Override
    public void onBindViewHolder(ChooseStockHolder holder, final int position) {
        final WhouseStockBean.StockItem dataBean = mList.get(position);
        if (dataBean != null) {
            // Set on every bind, so recycled rows always take the current mHeight.
            holder.idWareStockItemContentRl.getLayoutParams().height = mHeight;
            // Items without an image URL get the bundled placeholder instead of a load request.
            if(StringUtils.isNullString(dataBean.getImageUrl())){
                holder.idWareStockItemIv.setImageResource(R.drawable.picture_icon);
            }else{
                ImageloaderUtils.dislayImgByScale(dataBean.getImageUrl(), holder.idWareStockItemIv, 1, true);
            }
            String qtyStr=dataBean.getQty();
            // An empty quantity shows as an empty value in the formatted string; otherwise
            // subZeroAndDot trims it, so "12.500" shows as "12.5".
            holder.idWareStockItemStockTv.setText(StringUtils.getResourceStr(mContext, R.string.res_center_wstock_item_tv,StringUtils.isNullString(qtyStr)?"":subZeroAndDot(qtyStr)));
            if (dataBean.getIdentifyCodeList() != null && !dataBean.getIdentifyCodeList().isEmpty()) {
                StringBuilder sb = new StringBuilder();
                // Codes are joined with "、" and the trailing separator is cut, so ["A1", "B2"]
                // builds "A1、B2、" and shows "A1、B2". The length check treats a single empty code,
                // which leaves just "、", as no text.
                for (String itemUkid : dataBean.getIdentifyCodeList()) {
                    sb = sb.append(itemUkid).append("、");
                }
                if (sb.length() > 1) {
                    holder.idWareStockItemNumTv.setText(sb.substring(0, sb.length() - 1).toString());
                }else{
                    holder.idWareStockItemNumTv.setText("");
                }
            } else {
                holder.idWareStockItemNumTv.setText("");
            }
            holder.idWareStockItemContentRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is optional, and without one a click does nothing. The position
                    // passed is the one captured at bind time.
                    if (mListener != null) {
                        mListener.itemClickListener(position, view, dataBean);
                    }
                }
            });
        }
    }

    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros.
        // "3.000" first loses its zeros to become "3.", then loses the dot to become "3".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, unlike the null checks applied to single rows.
        return mList.size();
    }

    static class ChooseStockHolder extends RecyclerView.ViewHolder {
        private RelativeLayout idWareStockItemContentRl;
        private ImageView idWareStockItemIv;
        private TextView idWareStockItemStockTv;
        private TextView idWareStockItemNumTv;

        public ChooseStockHolder(View mContentView) {
            super(mContentView);
            idWareStockItemContentRl = (RelativeLayout) mContentView.findViewById(R.id.idWareStockItemContentRl);
            idWareStockItemIv = (ImageView) mContentView.findViewById(R.id.idWareStockItemIv);
            idWareStockItemStockTv = (TextView) mContentView.findViewById(R.id.idWareStockItemStockTv);
            idWareStockItemNumTv = (TextView) mContentView.findViewById(R.id.idWareStockItemNumTv);
        }
    }

    public interface OnItemClickListener {
        void itemClickListener(int pos, View view, WhouseStockBean.StockItem detial);
    }
}
