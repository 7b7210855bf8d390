/*
 * Shows an order-placing cart as one RecyclerView list built from a flat list of mixed bean
 * objects: supplier headers, product rows, attribute rows, a totals row with the order button, and
 * sold-out supplier and item rows. getItemViewType maps each object's class to a type constant,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * object back and fills that holder. The adapter never changes a bean itself; taps, long presses
 * and checkbox toggles go to the listeners installed through the setters, together with the
 * adapter position. A checkbox therefore only changes on screen once the listener has updated the
 * beans and the list is rebound. Product rows and sold-out supplier rows look at the row just
 * above them, so the order of objects in data shapes how rows are drawn.
 */
package com.synelio.contract.adapter.place;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.ImageViewCheckBox;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.place.InvalidBean;
import com.synelio.contract.bean.place.ShoppingAttrBean;
import com.synelio.contract.bean.place.ShoppingProductBean;
import com.synelio.contract.bean.place.ShoppingSupplierBean;
import com.synelio.contract.bean.place.SoldOutSupplierBean;
import com.synelio.contract.bean.place.TotalMoneyBean;

import contract.synelio.com.contract.R;

import java.util.List;

public class PlaceOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Flat list of display rows in screen order; the class of each element decides its row type,
     * and binding reads the element at position - 1 for product and sold-out supplier rows, so
     * reordering changes the layout.
     */
    private List<Object> data;
    private List<String> mLastData;

    /**
     * type值
     */
    private int ITEM_HEADER = 1;
    private int ITEM_CONTENT = 2;
    private int ITEM_FOOTER = 3;
    private int ITEM_TOTAL_MONEY = 4;
    /**
     * ITEM_SOLD_OUT rows bind InvalidBean objects and ITEM_SOLD_OUT_SUPPLIER rows bind
     * SoldOutSupplierBean objects; the values only need to be distinct, since getItemViewType and
     * onCreateViewHolder compare them with ==.
     */
    private int ITEM_SOLD_OUT = 5;
    private int ITEM_SOLD_OUT_SUPPLIER = 6;

    /**
     * Keeps the given list by reference rather than copying it, so changes the caller makes to it
     * appear once the adapter is notified; a null data list yields zero items.
     */
    public PlaceOrderAdapter(Context context, List<Object> data, List<String> lastData) {
        this.context = context;
        this.data = data;
        this.mLastData = lastData;
    }

    /**
     * Only read by getItemCount and getHeaderView; when non-null it adds one to the item count.
     */
    private View headerView;

    /**
     * Inflates the layout for the type chosen by getItemViewType, with attachToRoot false so the
     * RecyclerView attaches the view itself. getItemViewType only returns the six constants, so
     * one branch matches every type it produces and the initial null is replaced.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_HEADER) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_head_layout, parent, false);
            holder = new MyViewHolderHeader(view);
        } else if (viewType == ITEM_CONTENT) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_middle_layout, parent, false);
            holder = new MyViewHolderContent(view);
        } else if (viewType == ITEM_FOOTER) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_small_layout, parent, false);
            holder = new MyViewHolderFooter(view);
        } else if (viewType == ITEM_TOTAL_MONEY) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_total_money_layout, parent, false);
            holder = new MyViewHolderTotalMoney(view);
        } else if (viewType == ITEM_SOLD_OUT) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sold_out_order_layout, parent, false);
            holder = new MyViewHolderSoldOut(view);
        } else if (viewType == ITEM_SOLD_OUT_SUPPLIER) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sold_out_supplier_layout, parent, false);
            holder = new MyViewHolderSoldOutSupplier(view);
        }
        return holder;
    }

    /**
     * Dispatches on the holder class, which follows from the bean class picked in getItemViewType,
     * then casts data.get(position) to that bean. Listeners are reinstalled on every bind and
     * capture the bound position, so a recycled holder reports its current row; toggle handlers
     * re-read the bean at click time instead of using the bound copy.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolderHeader) {
            ShoppingSupplierBean headBean = (ShoppingSupplierBean) data.get(position);
            if (headBean != null) {
                if (StringUtils.isNoneNullString(headBean.getSupplierName())) {
                    ((MyViewHolderHeader) holder).mSupplierNameTv.setText(headBean.getSupplierName());
                }
                // Set in both directions because holders are recycled and may still show the
                // previous row's state.
                if (headBean.isChecked()) {
                    ((MyViewHolderHeader) holder).mCheckBox.setChecked(true);
                } else {
                    ((MyViewHolderHeader) holder).mCheckBox.setChecked(false);
                }
                ((MyViewHolderHeader) holder).mCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mOnSupplierCheckedListener != null) {

                            // Reports the requested state, the inverse of the bean's current flag,
                            // without changing the bean; e.g. an unchecked supplier at position 3
                            // calls onCheckedChange(true, 3).
                            boolean check = !((ShoppingSupplierBean) data.get(position)).isChecked();

                            mOnSupplierCheckedListener.onCheckedChange(check, position);
                        }
                    }
                });

            }
        } else if (holder instanceof MyViewHolderContent) {

            ShoppingProductBean goodsBean = (ShoppingProductBean) data.get(position);

            if (goodsBean != null) {

                ((MyViewHolderContent) holder).mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        if (mOnProductLongClickListener != null) {
                            mOnProductLongClickListener.onProductLongClick(v, position);
                        }

                        // Returning true consumes the long press, so no click is delivered after
                        // it.
                        return true;
                    }
                });

                ((MyViewHolderContent) holder).mEditBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnEditClickListener != null) {
                            mOnEditClickListener.onEditClick(v, position);
                        }
                    }
                });

                ((MyViewHolderContent) holder).mDetailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDetailClickListener != null) {
                            mOnDetailClickListener.OnDetailClick(v, position);
                        }
                    }
                });
                ((MyViewHolderContent) holder).mIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The product image reports through the same detail listener as the detail
                        // layout, so both lead to one action.
                        if (mOnDetailClickListener != null) {
                            mOnDetailClickListener.OnDetailClick(v, position);
                        }
                    }
                });

                ((MyViewHolderContent) holder).mDetailLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnProductLongClickListener != null) {
                            // Passes mContentLayout rather than the pressed view, so the listener
                            // gets the same anchor as a long press on the content layout itself.
                            mOnProductLongClickListener.onProductLongClick(((MyViewHolderContent) holder).mContentLayout, position);
                        }
                        return true;
                    }
                });

                if (goodsBean.isChecked()) {
                    ((MyViewHolderContent) holder).mContentCheckBox.setChecked(true);
                } else {
                    ((MyViewHolderContent) holder).mContentCheckBox.setChecked(false);
                }

                // Precondition: a product row is never first in data, because the element at
                // position - 1 is read. If the row above is an attribute row (ITEM_FOOTER), the
                // top line gets a 7dp top margin; otherwise, e.g. directly under a supplier
                // header, the margin saved when the holder was built is restored, which a recycled
                // holder needs after having been shown with 7dp.
                if (data.get(position - 1) != null && data.get(position - 1) instanceof ShoppingAttrBean) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((MyViewHolderContent) holder).mTopLineView.getLayoutParams();
                    //控制view层的外边距
                    layoutParams.setMargins(0, ConvertUtils.dip2px(context, 7), 0, 0);
                    ((MyViewHolderContent) holder).mTopLineView.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((MyViewHolderContent) holder).mTopLineView.getLayoutParams();
                    layoutParams.topMargin = ((MyViewHolderContent) holder).mTopLineTopMargin;
                    ((MyViewHolderContent) holder).mTopLineView.setLayoutParams(layoutParams);
                }
                // Cleared when missing so a recycled row does not keep another product's name; the
                // marque text below is handled the same way.
                if (StringUtils.isNoneNullString(goodsBean.getItemName())) {
                    ((MyViewHolderContent) holder).mGoodsItemNameTv.setText(goodsBean.getItemName());
                } else {
                    ((MyViewHolderContent) holder).mGoodsItemNameTv.setText("");
                }

                if (StringUtils.isNoneNullString(goodsBean.getItemUrl())) {
                    ImageloaderUtils.dislayImgByScale(goodsBean.getItemUrl(), ((MyViewHolderContent) holder).mGoodsIv, 1, true);
                }

                if (StringUtils.isNoneNullString(goodsBean.getMarque())) {
                    ((MyViewHolderContent) holder).mMarqueTv.setText(StringUtils.getResourceStr(context, R.string.contract_string_marque, goodsBean.getMarque()));
                } else {
                    ((MyViewHolderContent) holder).mMarqueTv.setText("");
                }
                if (StringUtils.isNoneNullString(goodsBean.getQtyCount())) {
                    ((MyViewHolderContent) holder).mTotalCountTv.setText(StringUtils.getResourceStr(context, R.string.contract_string_goods_total_count, goodsBean.getQtyCount()));
                }
                // Equal bounds print one value (min and max "12.5" give "¥12.5"), different bounds
                // a range (min "10", max "20" give "¥10-20"), a single bound prints alone, and no
                // bounds clear the text. The bounds are compared as strings, so "10" and "10.0"
                // count as different and print as a range.
                if (StringUtils.isNoneNullString(goodsBean.getMinPrice()) && StringUtils.isNoneNullString(goodsBean.getMaxPrice())) {
                    if (goodsBean.getMinPrice().equals(goodsBean.getMaxPrice())) {
                        ((MyViewHolderContent) holder).mPriceTv.setText("¥" + goodsBean.getMinPrice());
                    } else {
                        ((MyViewHolderContent) holder).mPriceTv.setText("¥" + goodsBean.getMinPrice() + "-" + goodsBean.getMaxPrice());

                    }
                } else if (StringUtils.isNullString(goodsBean.getMinPrice()) && StringUtils.isNoneNullString(goodsBean.getMaxPrice())) {
                    ((MyViewHolderContent) holder).mPriceTv.setText("¥" + goodsBean.getMaxPrice());

                } else if (StringUtils.isNullString(goodsBean.getMaxPrice()) && StringUtils.isNoneNullString(goodsBean.getMinPrice())) {
                    ((MyViewHolderContent) holder).mPriceTv.setText("¥" + goodsBean.getMinPrice());
                } else {
                    ((MyViewHolderContent) holder).mPriceTv.setText("");
                }

                ((MyViewHolderContent) holder).mContentCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mOnProductCheckedListener != null) {

                            // Same toggle pattern as the supplier checkbox: the inverse of the
                            // bean's flag is reported together with the position, and the bean
                            // stays untouched.
                            boolean check = !((ShoppingProductBean) data.get(position)).isChecked();

                            mOnProductCheckedListener.onProductCheckedChange(check, position);


                        }
                    }
                });
            }

        } else if (holder instanceof MyViewHolderFooter) {

            // Attribute rows: name, price and count are filled only when present, then the status
            // decides the listeners and the checkbox styling.
            final ShoppingAttrBean attrBean = (ShoppingAttrBean) data.get(position);
            if (attrBean != null) {
                if (StringUtils.isNoneNullString(attrBean.getAttr())) {
                    ((MyViewHolderFooter) holder).mAttrNameTv.setText(attrBean.getAttr());
                }
                if (StringUtils.isNoneNullString(attrBean.getPrice())) {
                    ((MyViewHolderFooter) holder).mAttrPriceTv.setText(StringUtils.getResourceStr(context, R.string.contract_string_shopping_cart_attr_money, attrBean.getPrice()));
                }
                if (StringUtils.isNoneNullString(attrBean.getQty())) {
                    ((MyViewHolderFooter) holder).mAttrCountTv.setText(StringUtils.getResourceStr(context, R.string.contract_string_shopping_cart_count, attrBean.getQty()));
                }


                // Rows with an empty status get no listeners and the styling of a fresh row.
                if (!StringUtils.isNullString(attrBean.getStatus())) {
                    ((MyViewHolderFooter) holder).mAttrContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mOnAttrLongClickListener != null) {
                                mOnAttrLongClickListener.OnAttrLongClick(v, position);
                            }

                            return true;
                        }
                    });

                    ((MyViewHolderFooter) holder).mAttrCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (mOnAttrCheckedListener != null) {
                                // Re-reads the bean at click time, so the requested state reflects
                                // any change the listener made since this row was bound.
                                boolean check = !((ShoppingAttrBean) data.get(position)).isChecked();

                                mOnAttrCheckedListener.onAttrCheckedChange(check, position);
                            }
                        }
                    });


                    // Status "1" disables the checkbox with the disabled-check background and
                    // shows the under-stock label; status "2" also disables it but hides the
                    // label; status "0" restores the normal checkbox style and enables it.
                    if (attrBean.getStatus().equals("1")) {

                        ((MyViewHolderFooter) holder).mAttrCheckBox.setBackgroundResource(R.drawable.common_icon_enable_check);
                        ((MyViewHolderFooter) holder).mAttrCheckBox.setEnabled(false);

                        ((MyViewHolderFooter) holder).mUnderStockTv.setVisibility(View.VISIBLE);

                        ((MyViewHolderFooter) holder).mAttrNameTv.setTextColor(context.getResources().getColor(R.color.common_color_c7_90_96999e));
                        ((MyViewHolderFooter) holder).mAttrCountTv.setTextColor(context.getResources().getColor(R.color.common_color_c11_fe502e));

                    } else if (attrBean.getStatus().equals("2")) {

                        ((MyViewHolderFooter) holder).mAttrCheckBox.setBackgroundResource(R.drawable.common_icon_enable_check);
                        ((MyViewHolderFooter) holder).mAttrCheckBox.setEnabled(false);

                        ((MyViewHolderFooter) holder).mUnderStockTv.setVisibility(View.GONE);

                        ((MyViewHolderFooter) holder).mAttrNameTv.setTextColor(context.getResources().getColor(R.color.common_color_c7_90_96999e));
                        ((MyViewHolderFooter) holder).mAttrCountTv.setTextColor(context.getResources().getColor(R.color.common_color_c7_96999e));
                    } else if (attrBean.getStatus().equals("0")) {
                        // 正常状态

                        ((MyViewHolderFooter) holder).mAttrCheckBox.setBackgroundResource(R.drawable.common_checkbox_style);

                        ((MyViewHolderFooter) holder).mAttrNameTv.setTextColor(context.getResources().getColor(R.color.common_color_c5_45494e));

                        ((MyViewHolderFooter) holder).mAttrCheckBox.setEnabled(true);

                        ((MyViewHolderFooter) holder).mUnderStockTv.setVisibility(View.GONE);
                        ((MyViewHolderFooter) holder).mAttrCountTv.setTextColor(context.getResources().getColor(R.color.common_color_c7_96999e));


                        // Only status "0" copies the bean's checked flag onto the checkbox.
                        if (attrBean.isChecked()) {
                            ((MyViewHolderFooter) holder).mAttrCheckBox.setChecked(true);
                        } else {
                            ((MyViewHolderFooter) holder).mAttrCheckBox.setChecked(false);
                        }
                    }

                } else {
                    ((MyViewHolderFooter) holder).mAttrContentLayout.setOnLongClickListener(null);
                    ((MyViewHolderFooter) holder).mAttrCheckBox.setOnClickListener(null);
                    ((MyViewHolderFooter) holder).mAttrCheckBox.setBackground(((MyViewHolderFooter) holder).mDefaultCheckBg);
                    ((MyViewHolderFooter) holder).mAttrCheckBox.setEnabled(true);
                    ((MyViewHolderFooter) holder).mAttrCheckBox.setChecked(false);
                    ((MyViewHolderFooter) holder).mUnderStockTv.setVisibility(((MyViewHolderFooter) holder).mDefaultUnderStockVisibility);
                    ((MyViewHolderFooter) holder).mAttrNameTv.setTextColor(((MyViewHolderFooter) holder).mDefaultNameColors);
                    ((MyViewHolderFooter) holder).mAttrCountTv.setTextColor(((MyViewHolderFooter) holder).mDefaultCountColors);
                }
            }

        } else if (holder instanceof MyViewHolderTotalMoney) {

            if (data.get(position) != null) {
                TotalMoneyBean totalMoneyBean = (TotalMoneyBean) data.get(position);
                if (totalMoneyBean != null) {
                    // The order button's enabled state comes from isCanClilck, and the click
                    // listener is set either way. Below, the count uses the same count string
                    // resource as attribute rows, and the money is getTotalMoney() followed by 元
                    // with no formatting, e.g. "128.00" becomes "128.00元".
                    if (totalMoneyBean.isCanClilck()) {
                        ((MyViewHolderTotalMoney) holder).mPlaceBtn.setEnabled(true);
                    } else {
                        ((MyViewHolderTotalMoney) holder).mPlaceBtn.setEnabled(false);
                    }

                    ((MyViewHolderTotalMoney) holder).mPlaceBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (mOnPlaceOrderClickListener != null) {
                                mOnPlaceOrderClickListener.OnPlaceOrder(v, position);
                            }
                        }
                    });
                    ((MyViewHolderTotalMoney) holder).mCountTv.setText(StringUtils.getResourceStr(context, R.string.contract_string_shopping_cart_count, totalMoneyBean.getCount()));
                    ((MyViewHolderTotalMoney) holder).mMoneyTv.setText(totalMoneyBean.getTotalMoney() + "元");
                }

            }


        } else if (holder instanceof MyViewHolderSoldOut) {
            InvalidBean invalidBean = (InvalidBean) data.get(position);
            if (invalidBean != null) {


                // Only the last element of data shows the bold bottom line; with 12 elements, only
                // position 11 shows it.
                if (position == data.size() - 1) {
                    ((MyViewHolderSoldOut) holder).mBoldBottomView.setVisibility(View.VISIBLE);
                } else {
                    ((MyViewHolderSoldOut) holder).mBoldBottomView.setVisibility(View.GONE);
                }

                if (StringUtils.isNoneNullString(invalidBean.getItemUrl())) {
                    ImageloaderUtils.dislayImgByScale(invalidBean.getItemUrl(), ((MyViewHolderSoldOut) holder).mImgIv, 1, true);
                }
                if (StringUtils.isNoneNullString(invalidBean.getItemName())) {
                    ((MyViewHolderSoldOut) holder).mNameTv.setText(invalidBean.getItemName());
                }
                // Unlike product rows, equal bounds still print as a range, e.g. min and max "5"
                // give "¥5-5".
                if (StringUtils.isNoneNullString(invalidBean.getMinPrice()) && StringUtils.isNoneNullString(invalidBean.getMaxPrice())) {
                    ((MyViewHolderSoldOut) holder).mPriceTv.setText("¥" + invalidBean.getMinPrice() + "-" + invalidBean.getMaxPrice());
                } else if (StringUtils.isNullString(invalidBean.getMinPrice()) && StringUtils.isNoneNullString(invalidBean.getMaxPrice())) {
                    ((MyViewHolderSoldOut) holder).mPriceTv.setText("¥" + invalidBean.getMaxPrice());

                } else if (StringUtils.isNullString(invalidBean.getMaxPrice()) && StringUtils.isNoneNullString(invalidBean.getMinPrice())) {
                    ((MyViewHolderSoldOut) holder).mPriceTv.setText("¥" + invalidBean.getMinPrice());
                }
                ((MyViewHolderSoldOut) holder).mContentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnSoldOutClickListener != null) {
                            mOnSoldOutClickListener.onSoldOutClick(v, position);
                        }
                    }
                });

                ((MyViewHolderSoldOut) holder).mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnSoldOutLongClickListener != null) {
                            mOnSoldOutLongClickListener.onSoldOutLongClick(v, position);
                        }
                        // Consumes the long press so the click listener on the same layout does
                        // not also fire.
                        return true;
                    }
                });
            }

        } else if (holder instanceof MyViewHolderSoldOutSupplier) {

            // The top layout is shown when this sold-out supplier row is first in the list or
            // directly follows the totals row, so it opens the sold-out section; later sold-out
            // supplier rows hide it. Position 0 is checked first so that position - 1 is only read
            // when it is in range.
            if (position == 0) {
                ((MyViewHolderSoldOutSupplier) holder).mTopLayout.setVisibility(View.VISIBLE);
            } else if (data.get(position - 1) instanceof TotalMoneyBean) {
                ((MyViewHolderSoldOutSupplier) holder).mTopLayout.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolderSoldOutSupplier) holder).mTopLayout.setVisibility(View.GONE);
            }

            SoldOutSupplierBean soldOutSupplierBean = (SoldOutSupplierBean) data.get(position);
            if (soldOutSupplierBean != null) {
                if (StringUtils.isNoneNullString(soldOutSupplierBean.getSupplierName())) {
                    ((MyViewHolderSoldOutSupplier) holder).mSupplierNameTv.setText(soldOutSupplierBean.getSupplierName());
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        int type;
        // Checks the element's class on each call; any other class, including a null element
        // (instanceof is false for null), falls back to ITEM_CONTENT.
        if (data.get(position) instanceof ShoppingSupplierBean) {
            type = ITEM_HEADER;

        } else if (data.get(position) instanceof ShoppingProductBean) {
            type = ITEM_CONTENT;

        } else if (data.get(position) instanceof ShoppingAttrBean) {
            type = ITEM_FOOTER;

        } else if (data.get(position) instanceof InvalidBean) {
            type = ITEM_SOLD_OUT;

        } else if (data.get(position) instanceof TotalMoneyBean) {
            type = ITEM_TOTAL_MONEY;

        } else if (data.get(position) instanceof SoldOutSupplierBean) {
            type = ITEM_SOLD_OUT_SUPPLIER;

        } else {
            type = ITEM_CONTENT;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        int itemCount = data == null ? 0 : data.size();
        return headerView != null ? itemCount + 1 : itemCount;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Views of a supplier header row, bound from ShoppingSupplierBean.
     */
    private class MyViewHolderHeader extends RecyclerView.ViewHolder {

        private TextView mSupplierNameTv;

        private ImageViewCheckBox mCheckBox;

        private LinearLayout mClickLayout;

        private MyViewHolderHeader(View itemView) {
            super(itemView);
            mClickLayout = (LinearLayout) itemView.findViewById(R.id.click_layout);
            mSupplierNameTv = (TextView) itemView.findViewById(R.id.supplier_name_tv);
            mCheckBox = (ImageViewCheckBox) itemView.findViewById(R.id.checkbox);
        }


    }

    private class MyViewHolderContent extends RecyclerView.ViewHolder {
        private LinearLayout mDetailLayout;

        /**
         * Looked up with the same id as mGoodsIv, so both fields refer to one image view: this one
         * takes detail clicks while mGoodsIv receives the loaded image.
         */
        private ImageView mIv;
        private LinearLayout mContentLayout;

        private View mTopLineView;

        /**
         * The top margin from the inflated layout, read in the constructor before any bind changes
         * it, so binds can restore it after applying the 7dp margin.
         */
        private int mTopLineTopMargin;

        private ImageViewCheckBox mContentCheckBox;

        private ImageView mGoodsIv;

        private TextView mGoodsItemNameTv;

        private TextView mMarqueTv;

        private TextView mTotalCountTv;

        private TextView mPriceTv;

        private Button mEditBtn;


        private MyViewHolderContent(View itemView) {
            super(itemView);
            mDetailLayout = (LinearLayout) itemView.findViewById(R.id.detail_layout);
            mIv = (ImageView) itemView.findViewById(R.id.goods_iv);
            mContentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            mTopLineView = itemView.findViewById(R.id.top_line_view);
            mTopLineTopMargin = ((LinearLayout.LayoutParams) mTopLineView.getLayoutParams()).topMargin;
            mContentCheckBox = (ImageViewCheckBox) itemView.findViewById(R.id.checkbox);
            mGoodsIv = (ImageView) itemView.findViewById(R.id.goods_iv);
            mGoodsItemNameTv = (TextView) itemView.findViewById(R.id.goods_item_name);
            mMarqueTv = (TextView) itemView.findViewById(R.id.marque_tv);
            mTotalCountTv = (TextView) itemView.findViewById(R.id.total_count_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.price_tv);
            mEditBtn = (Button) itemView.findViewById(R.id.edit_btn);
        }
    }

    /**
     * Views of an attribute row, bound from ShoppingAttrBean, plus the defaults needed to undo
     * status styling.
     */
    private class MyViewHolderFooter extends RecyclerView.ViewHolder {

        private TextView mAttrNameTv;

        private TextView mAttrCountTv;

        private ImageViewCheckBox mAttrCheckBox;

        private TextView mAttrPriceTv;

        private TextView mUnderStockTv;

        private LinearLayout mAttrContentLayout;

        /**
         * Background, label visibility and text colours captured from the freshly inflated layout
         * before any bind styles the row, so rows with an empty status can return to exactly that
         * look.
         */
        private Drawable mDefaultCheckBg;

        private int mDefaultUnderStockVisibility;

        private ColorStateList mDefaultNameColors;

        private ColorStateList mDefaultCountColors;

        private MyViewHolderFooter(View itemView) {
            super(itemView);
            mAttrNameTv = (TextView) itemView.findViewById(R.id.attr_name_tv);
            mAttrCountTv = (TextView) itemView.findViewById(R.id.shopping_count_tv);
            mAttrCheckBox = (ImageViewCheckBox) itemView.findViewById(R.id.attr_check_box);
            mAttrPriceTv = (TextView) itemView.findViewById(R.id.shopping_cart_attr_money_tv);
            mUnderStockTv = (TextView) itemView.findViewById(R.id.under_stock_tv);
            mAttrContentLayout = (LinearLayout) itemView.findViewById(R.id.attr_content_layout);
            mDefaultCheckBg = mAttrCheckBox.getBackground();
            mDefaultUnderStockVisibility = mUnderStockTv.getVisibility();
            mDefaultNameColors = mAttrNameTv.getTextColors();
            mDefaultCountColors = mAttrCountTv.getTextColors();
        }
    }

    /**
     * Views of the totals row, bound from TotalMoneyBean.
     */
    private class MyViewHolderTotalMoney extends RecyclerView.ViewHolder {

        private Button mPlaceBtn;

        private TextView mMoneyTv;

        private TextView mCountTv;

        private MyViewHolderTotalMoney(View itemView) {
            super(itemView);

            mPlaceBtn = (Button) itemView.findViewById(R.id.place_btn);
            mMoneyTv = (TextView) itemView.findViewById(R.id.money_tv);
            mCountTv = (TextView) itemView.findViewById(R.id.count_tv);
        }
    }

    /**
     * Views of a sold-out item row, bound from InvalidBean.
     */
    private class MyViewHolderSoldOut extends RecyclerView.ViewHolder {

        private LinearLayout mTopLayout;

        private LinearLayout mContentLayout;

        private View mBottomLineView;

        private ImageView mImgIv;

        private TextView mNameTv;

        private TextView mPriceTv;

        private View mBoldBottomView;

        private MyViewHolderSoldOut(View itemView) {
            super(itemView);
            mBoldBottomView = itemView.findViewById(R.id.bottom_bold_line);
            mContentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            mTopLayout = (LinearLayout) itemView.findViewById(R.id.top_layout);
            mBottomLineView = itemView.findViewById(R.id.bottom_view_line);
            mImgIv = (ImageView) itemView.findViewById(R.id.img);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.price_tv);
        }
    }


    /**
     * Views of a sold-out supplier row, bound from SoldOutSupplierBean; mTopLayout is toggled
     * according to the row above.
     */
    private class MyViewHolderSoldOutSupplier extends RecyclerView.ViewHolder {

        private TextView mSupplierNameTv;

        private LinearLayout mTopLayout;

        private MyViewHolderSoldOutSupplier(View itemView) {
            super(itemView);
            mSupplierNameTv = (TextView) itemView.findViewById(R.id.sold_out_supplier_tv);
            mTopLayout = (LinearLayout) itemView.findViewById(R.id.top_layout);
        }
    }

    /**
     * Each setter replaces one listener field; passing null makes the adapter skip that callback,
     * since every call site in onBindViewHolder checks for null first.
     */
    public void setOnSoldOutClickListener(OnSoldOutClickListener listener) {
        this.mOnSoldOutClickListener = listener;
    }

    public void setOnSupplierCheckedListener(OnSupplierCheckedListener listener) {
        this.mOnSupplierCheckedListener = listener;
    }

    public void setOnSoldOutLongClickListener(OnSoldOutLongClickListener listener) {
        this.mOnSoldOutLongClickListener = listener;
    }

    public void setOnDetailClickListener(OnDetailClickListener listener) {
        this.mOnDetailClickListener = listener;
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.mOnEditClickListener = listener;
    }

    public void setOnPlaceOrderClickListener(OnPlaceOrderClickListener listener) {
        this.mOnPlaceOrderClickListener = listener;
    }

    public void setOnAttrLongClickListener(OnAttrLongClickListener listener) {
        this.mOnAttrLongClickListener = listener;
    }

    public void setOnProductLongClickListener(OnProductLongClickListener listener) {
        this.mOnProductLongClickListener = listener;
    }

    public void setOnProductCheckedListener(OnProductCheckedListener listener) {
        this.mOnProductCheckedListener = listener;
    }

    public void setOnAttrCheckedListener(OnAttrCheckedListener listener) {
        this.mOnAttrCheckedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private OnSoldOutClickListener mOnSoldOutClickListener;

    /**
     * Receives taps on a sold-out item's content layout together with the row's adapter position.
     */
    public interface OnSoldOutClickListener {

        void onSoldOutClick(View view, int position);

    }

    private OnSupplierCheckedListener mOnSupplierCheckedListener;

    /**
     * Receives the state a supplier header checkbox is asked to take, the inverse of the bean's
     * flag, and the header's position; the adapter does not update the bean.
     */
    public interface OnSupplierCheckedListener {

        void onCheckedChange(boolean isChecked, int position);

    }

    private OnSoldOutLongClickListener mOnSoldOutLongClickListener;

    private OnDetailClickListener mOnDetailClickListener;
    private OnEditClickListener mOnEditClickListener;

    private OnPlaceOrderClickListener mOnPlaceOrderClickListener;

    private OnAttrLongClickListener mOnAttrLongClickListener;

    private OnProductLongClickListener mOnProductLongClickListener;

    private OnProductCheckedListener mOnProductCheckedListener;

    private OnAttrCheckedListener mOnAttrCheckedListener;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Receives long presses on a sold-out item's content layout; the press is consumed.
     */
    public interface OnSoldOutLongClickListener {

        void onSoldOutLongClick(View view, int position);

    }

    /**
     * Called for taps on a product's detail layout or its image.
     */
    public interface OnDetailClickListener {

        void OnDetailClick(View view, int position);

    }

    /**
     * Called for taps on a product row's edit button.
     */
    public interface OnEditClickListener {

        void onEditClick(View view, int position);

    }

    /**
     * Called from the totals row's order button; the position is that row's index in data.
     */
    public interface OnPlaceOrderClickListener {

        void OnPlaceOrder(View view, int position);

    }

    /**
     * Long press on an attribute row; only rows with a non-empty status have this listener
     * installed.
     */
    public interface OnAttrLongClickListener {
        void OnAttrLongClick(View view, int position);

    }

    /**
     * Long press on a product's content or detail layout; the view passed is the content layout in
     * both cases.
     */
    public interface OnProductLongClickListener {
        void onProductLongClick(View view, int position);

    }

    /**
     * Receives the requested checked state of a product row, the inverse of the bean's flag, and
     * its position.
     */
    public interface OnProductCheckedListener {

        void onProductCheckedChange(boolean isChecked, int position);

    }

    /**
     * Receives the requested checked state of an attribute row and its position; only rows with a
     * non-empty status can trigger it.
     */
    public interface OnAttrCheckedListener {

        void onAttrCheckedChange(boolean isChecked, int position);

    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
