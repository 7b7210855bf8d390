/*
 * Fills a ListView of goods, one row per bean, with name, supplier, item number, a price or price
 * range and a thumbnail, and reports row taps to the listener set with setItemListener. Each row
 * view is inflated once and reused through a ViewHolder kept in the view's tag. updataAdapter
 * swaps in a new list and redraws.
 */
package com.synelio.contract.adapter.place;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.place.PlaceOrdersListBean;

import contract.synelio.com.contract.R;

import java.util.List;

public class PlaceOrdersListAdapter extends BaseAdapter {
    private List<PlaceOrdersListBean.ListBean> mList;
    private Context mContext;

    private OnItemClickListener mListener;


    public PlaceOrdersListAdapter(Context context, List<PlaceOrdersListBean.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }


    public void setItemListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Replaces the list reference rather than copying into the old list, then redraws every row.
     */
    public void updataAdapter(List<PlaceOrdersListBean.ListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Two or more arguments fill the range format with the first two, and one argument fills the
     * single-price format. Both results are parsed as HTML, so markup in the format strings takes
     * effect.
     */
    public Spanned setPrice(String... item) {
        return item.length > 1 ? Html.fromHtml(String.format(mContext.getString(R.string.list_place_goods_details_price), item[0], item[1])) :
                Html.fromHtml(String.format(mContext.getString(R.string.list_place_goods_details_price_once), item[0]));
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Child views are looked up only for a newly inflated row; a reused view brings its
        // ViewHolder back from its tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.adapter_place_order_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final PlaceOrdersListBean.ListBean listBean = mList.get(position);
        if (listBean != null) {
            // Only the first row shows the title header.
            holder.mTvTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            String mTvGoodsName = listBean.getItemName() == null ? "" : listBean.getItemName();      //商品名称
            holder.mTvGoodsName.setText(mTvGoodsName);
            String supplierName = listBean.getSupplierName() == null ? "" : listBean.getSupplierName();     //供应商名称
            holder.mTvGoodsSupplier.setText(supplierName);
            // A null item number leaves the text empty; otherwise the number is placed in the
            // goods_num string.
            String marque = listBean.getMarque() == null ? "" : StringUtils.getResourceStr(mContext, R.string.goods_num, listBean.getMarque());  //商品编号
            holder.mTvGoodsNum.setText(marque);
            String minPrice = listBean.getMinPrice();    //最小价格
            String maxPrice = listBean.getMaxPrice();    //最大价格
            CharSequence pricestr = "";
            // Equal bounds or a single known bound show one price, e.g. min "10" and max "10" give
            // one price while "10" and "20" give a range. When both are null the price text is
            // empty.
            if (minPrice != null) {
                if (maxPrice != null) {
                    if (minPrice.equals(maxPrice)) {
                        pricestr = setPrice(minPrice);
                    } else {
                        pricestr = setPrice(minPrice, maxPrice);
                    }
                } else {
                    pricestr = setPrice(minPrice);
                }
            } else {
                if (maxPrice != null) {
                    pricestr = setPrice(maxPrice);
                }
            }

            holder.mTvGoodsPrice.setText(pricestr);
            // An empty or null image URL shows the placeholder drawable, so a reused view does not
            // keep an earlier row's picture.
            if (TextUtils.isEmpty(listBean.getItemUrl())) {
                holder.mIvGoodsImg.setImageResource(com.synelio.common.R.drawable.picture_bg);
            } else {
                ImageloaderUtils.displayImg(listBean.getItemUrl(), holder.mIvGoodsImg, 50.0F, 50.0F, true);
            }

            // The listener field is read at click time, so a listener set after rows are drawn
            // still receives taps. Position and bean are captured for this binding.
            holder.mItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.itemClick(position, listBean);
                    }
                }
            });
        }

        return view;
    }

    class ViewHolder {
        ImageView mIvGoodsImg;         //商品图片
        TextView mTvGoodsName;         //商品名称
        TextView mTvGoodsSupplier;     //供应商名称
        TextView mTvGoodsNum;          //商品编号
        TextView mTvGoodsPrice;        //价格
        LinearLayout mItem;
        TextView mTvTitle;

        public ViewHolder(View view) {
            mIvGoodsImg = (ImageView) view.findViewById(R.id.iv_goods_img);
            mTvGoodsName = (TextView) view.findViewById(R.id.tv_place_title);
            mTvGoodsSupplier = (TextView) view.findViewById(R.id.tv_goods_supplier);
            mTvGoodsNum = (TextView) view.findViewById(R.id.tv_goods_num);
            mTvGoodsPrice = (TextView) view.findViewById(R.id.tv_price);
            mItem = (LinearLayout) view.findViewById(R.id.ll_item);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }


    /**
     * Receives the tapped row's position and its bean.
     */
    public interface OnItemClickListener {
        void itemClick(int position, PlaceOrdersListBean.ListBean listBean);
    }
}
