/*
 * Binds goods entries into rows that show a price text, brand, product image and name, with a
 * divider only above the first row. The price text is built from each entry's minimum and maximum
 * price. Tapping a row writes its productUkid into the shared Bundle and pushes a
 * ReleaseGoodsDetailFragment through the host BaseCardDeskActivity; tapping does nothing when the
 * Bundle is null. This adapter has no long-press popup.
 */
package com.synelio.contract.adapter.release_commodities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.bean.ReviewReleaseGoodsBean;
import com.synelio.contract.contract.ReleaseGoodsInfomation.ReleaseGoodsDetailFragment;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * 待评审货品
 */
public class ReviewReleaseGoodsInfoAdapter extends BaseAdapter {
    private Activity mContext;
    private ReleaseGoodsViewHolder releaseObjectViewHolder;
    private ArrayList<ReviewReleaseGoodsBean.ListBean> listBean;
    /**
     * Modified in place by each tap, so the caller sees the productUkid of the last row tapped.
     */
    private Bundle bundle;

    public ReviewReleaseGoodsInfoAdapter(Activity mContext, ArrayList<ReviewReleaseGoodsBean.ListBean> listBean, Bundle bundle) {
        this.mContext = mContext;
        this.listBean = listBean;
        this.bundle = bundle;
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
        // The id equals the position, so it changes when earlier entries are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row stores its holder in the view tag; a recycled row reads the holder back from
        // that tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_release_goods, null);
            releaseObjectViewHolder = new ReleaseGoodsViewHolder(convertView);
            convertView.setTag(releaseObjectViewHolder);
        } else {
            releaseObjectViewHolder = (ReleaseGoodsViewHolder) convertView.getTag();
        }
        //隐藏和显示line
        releaseObjectViewHolder.mLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        //设置货品售价
        releaseObjectViewHolder.mLLPrice.setVisibility(View.VISIBLE);

        // Price text rules. Min 10 and max 10 show "10". Min 10 and max 20 show "10-20". Both null
        // show "0". If only one is null, the other one is shown, so min 10 with no max shows "10".
        if (listBean.get(position).getMinPrice() != null && listBean.get(position).getMaxPrice() != null) {
            // equals compares values, not identity, so two separate price objects with the same
            // content are shown as one price.
            if (listBean.get(position).getMinPrice().equals(listBean.get(position).getMaxPrice())) {
                releaseObjectViewHolder.mPrice.setText(listBean.get(position).getMinPrice());
            } else {
                releaseObjectViewHolder.mPrice.setText(
                        listBean.get(position).getMinPrice() + "-" +
                                listBean.get(position).getMaxPrice());
            }
        } else {
            if (listBean.get(position).getMinPrice() == null && listBean.get(position).getMaxPrice() == null) {
                releaseObjectViewHolder.mPrice.setText("0");
            } else {
                releaseObjectViewHolder.mPrice.setText(listBean.get(position).getMinPrice() != null ? listBean.get(position).getMinPrice() : listBean.get(position).getMaxPrice());
            }
        }
        //设置货品品牌
        releaseObjectViewHolder.mMarque.setText(mContext.getString(R.string.mraque) + listBean.get(position).getMarque());
        // The tag is set to the product id just before the check below, so the image loads only
        // when that id is non-null; otherwise the placeholder stays.
        releaseObjectViewHolder.mIcon.setTag(listBean.get(position).getProductUkid());
        //图片异步加载
        releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
        // The placeholder and grey background are reset on each bind so a recycled row does not
        // briefly show the previous product's image.
        releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
        if (releaseObjectViewHolder.mIcon.getTag() != null && releaseObjectViewHolder.mIcon.getTag().equals(listBean.get(position).getProductUkid())) {
            try {
                releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffffff"));
                ImageloaderUtils.displayImg(listBean.get(position).getImg(), releaseObjectViewHolder.mIcon, 115, 115, true);
            } catch (Exception e) {
                // If the image call throws, the grey placeholder is put back.
                releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
                releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
            }
        }

        //设置货品名称
        releaseObjectViewHolder.mBusinessName.setText(listBean.get(position).getName());
        // Casting to BaseCardDeskActivity throws ClassCastException if the Activity is of another
        // type. The listener is set again on every bind, so it uses the current position.
        releaseObjectViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bundle != null) {
                    bundle.putString("productUkid", listBean.get(position).getProductUkid());
                    ReleaseGoodsDetailFragment releaseSettingRuleFragment = new ReleaseGoodsDetailFragment();
                    releaseSettingRuleFragment.setArguments(bundle);
                    ((BaseCardDeskActivity) mContext).pushFragment(releaseSettingRuleFragment, true);
                }

            }
        });
        return convertView;
    }

    /**
     * Inflated from the same adapter_release_goods layout as the goods adapter, so the ids looked
     * up here refer to the same row widgets.
     */
    private class ReleaseGoodsViewHolder {
        private TextView mBusinessName;
        private TextView mMarque;
        private TextView mQty;
        private TextView mRMB;
        private TextView mPrice;
        private ImageView mIcon;
        private ImageView mLine;
        private LinearLayout mLLPrice;
        private RelativeLayout mItemView;

        public ReleaseGoodsViewHolder(View view) {
            mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
            mMarque = (TextView) view.findViewById(R.id.tv_marque);
            mQty = (TextView) view.findViewById(R.id.tv_qty);
            mRMB = (TextView) view.findViewById(R.id.tv_rmb);
            mPrice = (TextView) view.findViewById(R.id.tv_price);
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mLine = (ImageView) view.findViewById(R.id.iv_line);
            mLLPrice = (LinearLayout) view.findViewById(R.id.ll_price);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
        }

    }

}
