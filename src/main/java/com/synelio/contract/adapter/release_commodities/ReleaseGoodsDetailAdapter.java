/*
 * Shows one goods item in a RecyclerView as a header row followed by one row per entry of
 * getPbRsItemInfos on the bean given to the constructor. getItemViewType makes position 0 the
 * header and every later position a content row, onCreateViewHolder inflates a different layout
 * for each of the two types, and onBindViewHolder fills the header from the bean's name, marque,
 * price range and image and each content row from its matching item info. The bean is the only
 * data source and is read again on every bind, so content row p always shows item info p - 1.
 */
package com.synelio.contract.adapter.release_commodities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.bean.release_supply.GoodsDetailBean;

import contract.synelio.com.contract.R;

import java.util.List;

public class ReleaseGoodsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate the row layouts and to read the marque label string for the header.
     */
    private final Context mContext;
    private final GoodsDetailBean releaseSettingRuleBean;
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; the two values
     * must differ or every row would be inflated with the header layout.
     */
    private int ITEM_HEADER = 1;
    private int ITEM_CONTENT = 2;

    public ReleaseGoodsDetailAdapter(Context context, GoodsDetailBean releaseSettingRuleBean) {
        this.mContext = context;
        this.releaseSettingRuleBean = releaseSettingRuleBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two above, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == ITEM_HEADER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_release_setting_rule_header, parent, false);
            holder = new ViewHolderHeader(view);
        } else if (viewType == ITEM_CONTENT) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_release_goods_detail_content, parent, false);
            holder = new ViewHolderContent(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderHeader) {
            // getItemCount already yields no rows when the bean is null, so this check only guards
            // the header binding itself.
            if (releaseSettingRuleBean != null) {
                ((ViewHolderHeader) holder).mBusinessName.setText(releaseSettingRuleBean.getName());
                ((ViewHolderHeader) holder).mMarque.setText(mContext.getString(R.string.mraque) + releaseSettingRuleBean.getMarque());
                ((ViewHolderHeader) holder).mQty.setVisibility(View.GONE);
                ((ViewHolderHeader) holder).mLLPrice.setVisibility(View.VISIBLE);
                // Equal minimum and maximum show a single figure; otherwise both are joined with a
                // hyphen, so a minimum of 10 and a maximum of 25 display "10-25".
                if (releaseSettingRuleBean.getMinPrice() == releaseSettingRuleBean.getMaxPrice()) {
                    ((ViewHolderHeader) holder).mPrice.setText(releaseSettingRuleBean.getMinPrice() + "");
                } else {
                    ((ViewHolderHeader) holder).mPrice.setText(releaseSettingRuleBean.getMinPrice() + "-" + releaseSettingRuleBean.getMaxPrice());
                }
                ((ViewHolderHeader) holder).mLine.setVisibility(View.GONE);
                // Loads the bean's image into the header icon at 115 by 115.
                ImageloaderUtils.displayImg(releaseSettingRuleBean.getImg(), ((ViewHolderHeader) holder).mIcon, 115, 115, true);
            }
        } else if (holder instanceof ViewHolderContent) {
            // Position 0 is the header, so content position p reads list index p - 1; position 3
            // binds the third item info, index 2. getItemCount adds exactly one to the list size,
            // so the index always stays inside the list.
            GoodsDetailBean.PbRsItemInfosBean pbRsItemInfosBean = releaseSettingRuleBean.getPbRsItemInfos().get(position - 1);
            List<GoodsDetailBean.PbRsItemInfosBean.SkuAttributeListBean> skuAttributeList = pbRsItemInfosBean.getSkuAttributeList();
            // Joins attribute values with "/" and no trailing separator, so values Red and XL give
            // "Red/XL"; an empty attribute list gives an empty name.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < skuAttributeList.size(); i++) {
                if (i == skuAttributeList.size() - 1) {
                    stringBuilder.append(skuAttributeList.get(i).getValue());
                } else {
                    stringBuilder.append(skuAttributeList.get(i).getValue()).append("/");
                }
            }
            ((ViewHolderContent) holder).mAttributeName.setText(stringBuilder.toString());
            // Type 1 uses the plain panel with the fixed quantity. Types 2 to 4 use the stock
            // panel: 2 shows "X" and the percent of stock, 3 shows "+" and the increment, and 4
            // shows "-" and the increment. Each branch sets both panels' visibility because a
            // recycled holder may still carry the previous row's state; any other type shows what
            // a fresh row shows: both panels and no values.
            if (pbRsItemInfosBean.getPbQtyType() == 1) {
                ((ViewHolderContent) holder).mNormal.setVisibility(View.VISIBLE);
                ((ViewHolderContent) holder).mPercent.setVisibility(View.GONE);
                ((ViewHolderContent) holder).mCount.setText(pbRsItemInfosBean.getQtyFix());
                ((ViewHolderContent) holder).mPrice.setText(pbRsItemInfosBean.getPrice());
                ((ViewHolderContent) holder).mUint.setText(pbRsItemInfosBean.getUnitName());
            } else if (pbRsItemInfosBean.getPbQtyType() == 2) {
                ((ViewHolderContent) holder).mNormal.setVisibility(View.GONE);
                ((ViewHolderContent) holder).mPercent.setVisibility(View.VISIBLE);
                ((ViewHolderContent) holder).mPercentCount.setText("实际库存(" + pbRsItemInfosBean.getQty() + ")");
                ((ViewHolderContent) holder).mPercentPrice.setText(pbRsItemInfosBean.getPrice());
                ((ViewHolderContent) holder).mSymbol.setText("X");
                ((ViewHolderContent) holder).mPercentUint.setText(pbRsItemInfosBean.getQtyPercent() + "%" + pbRsItemInfosBean.getUnitName());
            } else if (pbRsItemInfosBean.getPbQtyType() == 3) {
                ((ViewHolderContent) holder).mNormal.setVisibility(View.GONE);
                ((ViewHolderContent) holder).mPercent.setVisibility(View.VISIBLE);
                ((ViewHolderContent) holder).mPercentCount.setText("实际库存(" + pbRsItemInfosBean.getQty() + ")");
                ((ViewHolderContent) holder).mPercentPrice.setText(pbRsItemInfosBean.getPrice());
                ((ViewHolderContent) holder).mSymbol.setText("+");
                ((ViewHolderContent) holder).mPercentUint.setText(pbRsItemInfosBean.getQtyIncrement() + pbRsItemInfosBean.getUnitName());
            } else if (pbRsItemInfosBean.getPbQtyType() == 4) {
                ((ViewHolderContent) holder).mNormal.setVisibility(View.GONE);
                ((ViewHolderContent) holder).mPercent.setVisibility(View.VISIBLE);
                ((ViewHolderContent) holder).mPercentCount.setText("实际库存(" + pbRsItemInfosBean.getQty() + ")");
                ((ViewHolderContent) holder).mPercentPrice.setText(pbRsItemInfosBean.getPrice());
                ((ViewHolderContent) holder).mSymbol.setText("-");
                ((ViewHolderContent) holder).mPercentUint.setText(pbRsItemInfosBean.getQtyIncrement() + pbRsItemInfosBean.getUnitName());
            } else {
                ((ViewHolderContent) holder).mNormal.setVisibility(View.VISIBLE);
                ((ViewHolderContent) holder).mPercent.setVisibility(View.VISIBLE);
                ((ViewHolderContent) holder).mCount.setText("");
                ((ViewHolderContent) holder).mPrice.setText("");
                ((ViewHolderContent) holder).mUint.setText("");
                ((ViewHolderContent) holder).mPercentCount.setText("");
                ((ViewHolderContent) holder).mPercentPrice.setText("");
                ((ViewHolderContent) holder).mSymbol.setText("");
                ((ViewHolderContent) holder).mPercentUint.setText("");
            }
        }


    }

    @Override
    public int getItemCount() {
        // One header plus one row per item info; a null bean or a null list gives no rows at all,
        // so the header is not shown empty.
        return releaseSettingRuleBean != null && releaseSettingRuleBean.getPbRsItemInfos() != null ? releaseSettingRuleBean.getPbRsItemInfos().size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header; all later positions, whatever the list holds, are content
        // rows.
        return position == 0 ? ITEM_HEADER : ITEM_CONTENT;
    }

    /**
     * Holds the header layout's views, looked up once when the row is inflated so later binds do
     * not search the view tree again.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        private TextView mBusinessName;
        private TextView mMarque;
        private TextView mQty;
        private ImageView mIcon;
        private ImageView mLine;
        private LinearLayout mLLPrice;
        private TextView mPrice;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            mBusinessName = (TextView) itemView.findViewById(R.id.tv_business_name);
            mMarque = (TextView) itemView.findViewById(R.id.tv_marque);
            mQty = (TextView) itemView.findViewById(R.id.tv_qty);
            mPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mLine = (ImageView) itemView.findViewById(R.id.iv_line);
            mLLPrice = (LinearLayout) itemView.findViewById(R.id.ll_price);
        }
    }

    /**
     * Holds both quantity panels of a content row, mNormal with count, price and unit and mPercent
     * with stock count, price, symbol and percent unit, plus the attribute name shown above them;
     * onBindViewHolder decides which panel is visible.
     */
    public class ViewHolderContent extends RecyclerView.ViewHolder {
        private TextView mAttributeName;
        private TextView mPrice;
        private TextView mUint;
        private TextView mCount;
        private TextView mPercentUint;
        private TextView mPercentPrice;
        private TextView mPercentCount;
        private TextView mSymbol;
        private LinearLayout mNormal;
        private LinearLayout mPercent;

        public ViewHolderContent(View itemView) {
            super(itemView);
            mAttributeName = (TextView) itemView.findViewById(R.id.tv_attribute_name);
            mUint = (TextView) itemView.findViewById(R.id.tv_unit);
            mPercentUint = (TextView) itemView.findViewById(R.id.tv_percent_unit);
            mPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mPercentPrice = (TextView) itemView.findViewById(R.id.tv_percent_price);
            mCount = (TextView) itemView.findViewById(R.id.tv_count);
            mSymbol = (TextView) itemView.findViewById(R.id.tv_symbol);
            mPercentCount = (TextView) itemView.findViewById(R.id.tv_percent_count);
            mNormal = (LinearLayout) itemView.findViewById(R.id.ll_normal);
            mPercent = (LinearLayout) itemView.findViewById(R.id.ll_percent);
        }
    }
}
