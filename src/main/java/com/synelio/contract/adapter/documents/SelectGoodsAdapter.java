/*
 * Fills a list with goods rows built from SpuInfoBean.ListBean items. Each row shows a picture, a
 * marque line, a business name that depends on the type code, and the item name. getView inflates
 * adapter_release_goods only when no recycled row is passed in; otherwise it takes the holder back
 * from the row's tag. The list is held by reference, so changes made to it appear once the adapter
 * is refreshed.
 */
package com.synelio.contract.adapter.documents;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.bean.documents.SpuInfoBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

public class SelectGoodsAdapter extends BaseAdapter {
    /**
     * Holder of the row being bound. It is reassigned on every getView call and only means
     * something during that call.
     */
    private ReleaseGoodsViewHolder releaseObjectViewHolder;
    private ArrayList<SpuInfoBean.ListBean> listBean;
    private Activity mContext;
    private String type;

    public SelectGoodsAdapter(Activity mContext, ArrayList<SpuInfoBean.ListBean> mItems, String type) {
        this.mContext = mContext;
        this.listBean = mItems;
        this.type = type;
    }

    @Override
    public int getCount() {
        return listBean.size();
    }

    @Override
    public Object getItem(int position) {
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its holder stored as the tag only once; later calls reuse both
        // the view and the holder.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_release_goods, null);
            // 创建ReleaseObjectViewHolder 对象，并初始化布局
            releaseObjectViewHolder = new ReleaseGoodsViewHolder(convertView);
            convertView.setTag(releaseObjectViewHolder);
        } else {
            releaseObjectViewHolder = (ReleaseGoodsViewHolder) convertView.getTag();
        }
        // In effect the remote image is loaded only when the URL is non-null and non-empty. Null
        // or "" falls back to the placeholder drawable, which also replaces any picture left over
        // from a recycled row.
        if (listBean.get(position).getItemUrl() != null && (listBean.get(position).getItemUrl() == null || !listBean.get(position).getItemUrl().isEmpty())) {
            // The same 115dp dimension, converted to pixels, is passed as both width and height,
            // so the image is requested square.
            float width = mContext.getResources().getDimension(R.dimen.common_dimen_dp115);
            ImageloaderUtils.displayImg(listBean.get(position).getItemUrl(), releaseObjectViewHolder.mIcon, width, width, true);
        } else {
            releaseObjectViewHolder.mIcon.setImageResource(R.drawable.picture_bg);
        }
        releaseObjectViewHolder.mQty.setText(mContext.getString(R.string.mraque)+" " + listBean.get(position).getMarque());
        // Only type "40" shows the demander business name. Other types set empty text so that a
        // recycled row does not keep a name from an earlier item.
        if ("40".equals(type)) {
            releaseObjectViewHolder.mMarque.setText(listBean.get(position).getDemanderBusinessName());
        } else {
            releaseObjectViewHolder.mMarque.setText("");
        }
        //商品名
        releaseObjectViewHolder.mBusinessName.setText(listBean.get(position).getItemName());
        return convertView;
    }

    private class ReleaseGoodsViewHolder {
        private TextView mBusinessName;
        private TextView mQty;
        private ImageView mIcon;
        private TextView mMarque;

        public ReleaseGoodsViewHolder(View item) {
            mBusinessName = (TextView) item.findViewById(R.id.tv_business_name);
            mQty = (TextView) item.findViewById(R.id.tv_qty);
            mMarque = (TextView) item.findViewById(R.id.tv_marque);
            mIcon = (ImageView) item.findViewById(R.id.iv_icon);
        }
    }


}
