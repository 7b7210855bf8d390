/*
 * Shows ReleaseGoodsBean.ListBean goods as rows of the adapter_release_goods layout, each with
 * brand, picture, name and quantity, and opens a ReleaseSettingRuleFragment for the clicked item.
 * getView inflates a row or reuses a recycled one, caching its child views in a holder kept as the
 * row tag, and shows the line view only on the first row. A click adds the item's productUkid to
 * the constructor bundle and passes that bundle on as the fragment arguments. Without a bundle,
 * clicks do nothing.
 */
package com.synelio.contract.adapter.release_commodities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.bean.release_supply.ReleaseGoodsBean;
import com.synelio.contract.contract.release_commodities.ReleaseSettingRuleFragment;

import contract.synelio.com.contract.R;

import java.util.List;

public class ReleaseGoodsAdapter extends BaseAdapter {

    /**
     * The caller's list, not copied. Its size is the row count.
     */
    private List<ReleaseGoodsBean.ListBean> listBean;

    private Activity mContext;

    /**
     * May be null. In that case type stays null and row clicks are ignored.
     */
    private Bundle bundle;

    /**
     * Adapter初始化
     * @param mContext
     * @param listBean
     * @param bundle
     */
    public ReleaseGoodsAdapter(Activity mContext, List<ReleaseGoodsBean.ListBean> listBean , Bundle bundle) {
        this.mContext = mContext;
        this.listBean = listBean;
        this.bundle = bundle;
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    /**
     * The "type" string taken from the bundle at construction. Later changes to the bundle do not
     * update it.
     */
    private String type;


    /**
     * The holder of the row bound most recently, reassigned at the start of every getView call.
     */
    private ReleaseGoodsViewHolder releaseObjectViewHolder;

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
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView leads to a fresh inflate with a new holder as its tag. Otherwise the
        // holder comes back from the recycled row's tag.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.adapter_release_goods,null);
            releaseObjectViewHolder = new ReleaseGoodsViewHolder(convertView);
            convertView.setTag(releaseObjectViewHolder);
        } else
            releaseObjectViewHolder = (ReleaseGoodsViewHolder) convertView.getTag();
        // Visibility is set for every row, so a recycled first row reused at a later position
        // hides the line again.
        releaseObjectViewHolder.mLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        //品牌
        releaseObjectViewHolder.mMarque.setText(mContext.getString(R.string.mraque)+listBean.get(position).getMarque());
        
        // The tag is the product ukid, while the loaded image comes from getImg(). Since the tag
        // was just set to the same value, the check passes whenever the product ukid is non-null.
        releaseObjectViewHolder.mIcon.setTag(listBean.get(position).getProductUkid());
        // 这句是重要是判断是否出现图片加载错乱的
        releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
        releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
        if (null != releaseObjectViewHolder.mIcon.getTag() && releaseObjectViewHolder.mIcon.getTag().equals(listBean.get(position).getProductUkid())) {
            try {
                releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffffff"));
                // Requests the image at 115 by 115. If the call throws, the catch puts back the
                // placeholder background and drawable.
                ImageloaderUtils.displayImg(listBean.get(position).getImg(), releaseObjectViewHolder.mIcon, 115, 115, true);
            } catch (Exception e) {
                releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
                releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
            }
        }
        //物品的名称
        releaseObjectViewHolder.mBusinessName.setText(listBean.get(position).getName());
        //物品的数量
        releaseObjectViewHolder.mQty.setText(mContext.getString(R.string.qty) + listBean.get(position).getQty());
        //物品的规格启动事件
        releaseObjectViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no bundle, the click is a no-op. Otherwise the entry is read at click time
                // through the captured position.
                if (bundle != null) {
                    // Writes into the constructor bundle itself. The productUkid of the last
                    // clicked row therefore stays on it, and that same object becomes the
                    // fragment's arguments.
                    bundle.putString("productUkid", listBean.get(position).getProductUkid());
                    ReleaseSettingRuleFragment releaseSettingRuleFragment = new ReleaseSettingRuleFragment();
                    releaseSettingRuleFragment.setArguments(bundle);
                    ((BaseCardDeskActivity) mContext).pushFragment(releaseSettingRuleFragment, true);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the six child views of one row. One instance lives in the tag of each inflated row,
     * so rebinding needs no lookups.
     */
    private class ReleaseGoodsViewHolder {
        private RelativeLayout mItemView;
        private TextView mBusinessName;
        private ImageView mLine;
        private TextView mMarque;
        private TextView mQty;
        private ImageView mIcon;
        public ReleaseGoodsViewHolder(View convertView) {
            mBusinessName = (TextView) convertView.findViewById(R.id.tv_business_name);
            mMarque = (TextView) convertView.findViewById(R.id.tv_marque);
            mQty = (TextView) convertView.findViewById(R.id.tv_qty);
            mIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            mLine = (ImageView) convertView.findViewById(R.id.iv_line);
            mItemView = (RelativeLayout)convertView.findViewById(R.id.rl_item);
        }
    }
}
