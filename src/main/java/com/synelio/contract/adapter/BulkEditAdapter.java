/*
 * Shows one row per product spec with its name, price and stock, plus either an add button or a
 * counter widget for choosing a quantity. getView inflates a row once and caches its views and
 * default text colors in a ViewHolder tag. On each bind it rebuilds visibility, enabled state and
 * colors from the spec, because rows are recycled between positions. Quantity changes from the add
 * button or the counter go back to the caller through the listener set with
 * setItemAddClickListener, as (position, quantity).
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.custom_widget.NumAddSubView;
import com.synelio.contract.bean.place.NewChooseSpecBean;

import contract.synelio.com.contract.R;

import java.util.List;

/**
 * 批量编辑数量的适配器
 */
public class BulkEditAdapter extends BaseAdapter {
    private List<NewChooseSpecBean.ProductAttrs.ProductSpes> mData;
    private Context mContext;
    /**
     * Receives (position, quantity) when a row's quantity is set. While it is null, quantity
     * changes only update the row itself.
     */
    private onItemAddNumClickListener mItemAddClickListener;
    private onBulkAddNumClickListener mBulkAddClickListener;

    public BulkEditAdapter(List<NewChooseSpecBean.ProductAttrs.ProductSpes> data, Context context) {
        mData = data;
        mContext = context;
    }

    public void setItemAddClickListener(onItemAddNumClickListener listener) {
        mItemAddClickListener = listener;
    }

    public void setBulkAddClickListener(onBulkAddNumClickListener listener) {
        mBulkAddClickListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder finalHolder;
        if (convertView == null) {
            finalHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_item_choose_specifications,
                    parent, false);
            finalHolder.mNameTv = (TextView) convertView.findViewById(R.id.name_tv);
            finalHolder.mPriceTv = (TextView) convertView.findViewById(R.id.price_tv);
            finalHolder.mCountTv = (TextView) convertView.findViewById(R.id.count_tv);
            finalHolder.mAddIv = (ImageView) convertView.findViewById(R.id.add_iv);
            finalHolder.mNumAddView = (NumAddSubView) convertView.findViewById(R.id.num_add_sub_view);
            // Default colors are read at inflate time, so a recycled row that was greyed out can
            // be restored.
            finalHolder.mDefaultNameColor = finalHolder.mNameTv.getTextColors();
            finalHolder.mDefaultPriceColor = finalHolder.mPriceTv.getTextColors();
            convertView.setTag(finalHolder);
        } else {
            finalHolder = (ViewHolder) convertView.getTag();
        }

        final NewChooseSpecBean.ProductAttrs.ProductSpes productSpes = mData.get(position);

        // A null entry leaves the row's views as they were from their previous binding and
        // installs no listeners.
        if (productSpes != null) {
            finalHolder.mNameTv.setText(productSpes.getAttr());
            finalHolder.mPriceTv.setText("¥" + productSpes.getPrice());
            // 批量编辑时隐藏数量控件
            if (productSpes.isBulkEnable()) {
                finalHolder.mNumAddView.setVisibility(View.GONE);
            }
            // 如果重置,隐藏numaddsubview,显示数量增加
            if (productSpes.isReset()) {
                // 重置
                finalHolder.mNumAddView.setVisibility(View.GONE);
                finalHolder.mAddIv.setVisibility(View.VISIBLE);
                finalHolder.mAddIv.setImageResource(R.drawable.icon_plus_enable);
            }
            // 设置库存,当大于99999时显示99999+
            if (productSpes.getInventoryQty() > 99999) {
                finalHolder.mCountTv.setText("库存：" + "99999+");
            } else {
                finalHolder.mCountTv.setText("库存：" + productSpes.getInventoryQty());
            }
            // The add button is disabled when there is no stock or when the status is anything
            // other than "0". getStatus must be non-null here, since equals is called on its
            // result.
            if (productSpes.getInventoryQty() == 0 || !productSpes.getStatus().equals("0")) {
                finalHolder.mAddIv.setEnabled(false);
                finalHolder.mAddIv.setImageResource(R.drawable.add_enabled);
            } else {
                finalHolder.mAddIv.setEnabled(true);
                finalHolder.mAddIv.setImageResource(R.drawable.icon_plus_enable);
            }
            finalHolder.mNumAddView.setMaxLength(7);
            // The counter's upper bound is the larger of the preset quantity and the stock, so a
            // preset count is not cut down. With quantity 12 and stock 10 the bound is 12; with
            // quantity 3 and stock 10 it is 10.
            if (productSpes.getQty() > productSpes.getInventoryQty()) {
                // 如果返回的初始值超过最大值，就以初始值作为最大值
                finalHolder.mNumAddView.setMaxValue(productSpes.getQty());
            } else {
                finalHolder.mNumAddView.setMaxValue((int) productSpes.getInventoryQty());
            }

            // The quantity decides which control is visible: a non-zero quantity shows the counter
            // primed with that value, and zero shows the add button instead.
            if (productSpes.getQty() != 0) {
                finalHolder.mAddIv.setVisibility(View.GONE);
                finalHolder.mNumAddView.setVisibility(View.VISIBLE);
                finalHolder.mNumAddView.setOutSideNumber(productSpes.getQty());
            } else {
                finalHolder.mAddIv.setVisibility(View.VISIBLE);
                finalHolder.mNumAddView.setVisibility(View.GONE);
            }
            // 若是状态下架  则置灰 且无法点击添加
            if (productSpes.getStatus().equals("704002")) {
                // 置灰
                finalHolder.mAddIv.setEnabled(false);
                finalHolder.mAddIv.setImageResource(R.drawable.add_enabled);
                finalHolder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
                finalHolder.mPriceTv.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
            } else {
                // Restoring the saved colors is needed because a recycled row may have been greyed
                // out for a delisted spec at another position.
                finalHolder.mNameTv.setTextColor(finalHolder.mDefaultNameColor);
                finalHolder.mPriceTv.setTextColor(finalHolder.mDefaultPriceColor);
            }

            // Listeners are installed again on every bind, so the captured position, holder and
            // spec belong to the current row rather than to the one the view showed before.
            finalHolder.mAddIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalHolder.mNumAddView.setVisibility(View.VISIBLE);
                    finalHolder.mAddIv.setVisibility(View.GONE);
                    // Tapping add starts the counter at 1 and reports quantity 1 for this
                    // position.
                    finalHolder.mNumAddView.setOutSideNumber(1);
                    if (mItemAddClickListener != null) {
                        mItemAddClickListener.itemAddNumClickListener(position, 1);
                    }
                }
            });

            finalHolder.mNumAddView.setOnNumSetListener(new NumAddSubView.OnNumSetListener() {
                @Override
                public void onIntNumSet(int num, View view) {
                    // 单个规格添加
                    if (num == 0) {
                        // Setting the count to zero swaps the counter back to the add button.
                        finalHolder.mNumAddView.setVisibility(View.GONE);
                        finalHolder.mAddIv.setVisibility(View.VISIBLE);
                    }
                    if (num > productSpes.getInventoryQty()) {
                        // A count above stock is pulled back to the stock. With stock 10 and an
                        // entered 15, both the bound and the shown number become 10.
                        finalHolder.mNumAddView.setMaxValue((int) productSpes.getInventoryQty());
                        finalHolder.mNumAddView.setOutSideNumber((int) productSpes.getInventoryQty());
                    }
                    if (mItemAddClickListener != null) {
                        mItemAddClickListener.itemAddNumClickListener(position, num);
                    }
                }

                @Override
                public void onDoubleNumSet(double num, View view) {

                }

                @Override
                public boolean dispatchIntNumZero(View view) {
                    return false;
                }

                @Override
                public boolean dispatchDoubleNumZero(View view) {
                    return false;
                }
            });
        }

        return convertView;
    }

    public class ViewHolder {
        private TextView mNameTv;
        private TextView mPriceTv;
        private TextView mCountTv;
        private ImageView mAddIv;
        private NumAddSubView mNumAddView;
        private ColorStateList mDefaultNameColor;
        private ColorStateList mDefaultPriceColor;
    }

    public interface onBulkAddNumClickListener {
        void bulkAddNumClickListener(int productId);
    }

    public interface onItemAddNumClickListener {
        void itemAddNumClickListener(int position, int num);
    }

}
