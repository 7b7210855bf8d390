/*
 * Binds product detail entries to ListView rows, each with an image, name, attribute, price and a
 * quantity-with-unit label. A row is inflated once, with its views kept in a ViewHolder tag and
 * refilled on each reuse. Each getView call also registers a one-time layout listener that sizes
 * the row to a sixth of the list height once the list has been laid out.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.bean.ProductDetailsBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * 商品详情Adapter
 */

public class BuyGoodDetialAdapter extends BaseAdapter {
    // 商品详情数据集
    private ArrayList<ProductDetailsBean.ListBean> mData;
    // context
    private Context mContext;
    // view holder
    private ViewHolder mHolder;
    // listview
    private ListView mListView;

    public BuyGoodDetialAdapter(ArrayList<ProductDetailsBean.ListBean>
                                        list, Context context, ListView listView) {
        mData = list;
        mContext = context;
        mListView = listView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Inflation and view lookup happen only for a new row; a recycled row supplies its holder
        // through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.buy_item_good_detial,
                    viewGroup, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // 动态设置listview item的高度
        final View finalConvertView = convertView;
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = finalConvertView.getLayoutParams();
                // Six rows fill the list after 15 pixels are set aside. A 615 px list gives (615 -
                // 15) / 6 = 100 px rows.
                params.height = (mListView.getHeight() - 15) / 6;
                finalConvertView.setLayoutParams(params);
                // The listener removes itself after its first call, so the height is set once per
                // registration.
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // 显示数据
        ImageloaderUtils.displayRoundImg(ImageloaderUtils.getImageLoader(),mData.get(position).getImg(), mHolder.mBuyDetialLogo);
        // 设置商品名称
        mHolder.mBuyDetialName.setText(mData.get(position).getRsName());
        mHolder.mBuyDetialAttr.setText(mData.get(position).getAttr());
        // The price is the money label followed directly by the original price as returned, with
        // no formatting.
        mHolder.mBuyDetialPrice.setText(mContext.getString(R.string.contract_buy_item_money) +
                (mData.get(position).getOriginPrice()));
        // The quantity label is "x" plus the quantity, then the unit when it is non-empty.
        // Quantity 3 with unit kg gives x3kg; with no unit it gives x3.
        String rsQtyStr = "x" + mData.get(position).getRsQty();
        String rsUnitStr = mData.get(position).getRsUnit();
        if (!TextUtils.isEmpty(rsUnitStr))
            rsQtyStr = rsQtyStr + rsUnitStr;
        mHolder.mBuyDetialCount.setText(rsQtyStr);

        return convertView;
    }

    class ViewHolder {
        // 商品logo
        private ImageView mBuyDetialLogo;
        // 商品名称
        private TextView mBuyDetialName;
        // 商品属性
        private TextView mBuyDetialAttr;
        // 商品价格
        private TextView mBuyDetialPrice;
        // 商品数量
        private TextView mBuyDetialCount;


        public ViewHolder(View view) {
            mBuyDetialLogo = (ImageView) view.findViewById(R.id.img_buydetial_logo);
            mBuyDetialName = (TextView) view.findViewById(R.id.tv_buydetial_name);
            mBuyDetialAttr = (TextView) view.findViewById(R.id.tv_buydetial_attr);
            mBuyDetialPrice = (TextView) view.findViewById(R.id.tv_buydetial_price);
            mBuyDetialCount = (TextView) view.findViewById(R.id.tv_buydetial_count);

        }
    }

}
