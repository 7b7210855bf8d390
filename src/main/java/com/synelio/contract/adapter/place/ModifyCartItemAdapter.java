/*
 * Shows one row per product spec with its name, price, stock and a quantity control, and keeps
 * each row's chosen quantity in the bean list given to the constructor, which it edits in place.
 * Binding disables the plus icon for rows with status 2 or no stock. Other rows get a live plus
 * icon or stepper, and a tap on either writes the new quantity to the bean and then calls the
 * outer click listener so the caller can re-read totals. gettotalMoney, gettotalCount and
 * getProductSpecslist read those quantities back, setAllCount writes one count to every orderable
 * row, and isOk reports whether any row is still flagged for asking more than its stock.
 */
package com.synelio.contract.adapter.place;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.NumAddSubView;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.place.ModifyCartItemBean;
import com.synelio.contract.bean.place.ProductSpecs;

import contract.synelio.com.contract.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModifyCartItemAdapter extends RecyclerView.Adapter<ModifyCartItemAdapter.Holder> {
    private Context mContext = null;
    private List<ModifyCartItemBean.ProductSpecsBean> mList = null;
    /**
     * Replaced with a new list by both gettotalCount and getProductSpecslist on each call.
     */
    private List<ProductSpecs> mProductSpecslist;
    /**
     * Every holder ever bound. It is never cleared, but the contains check keeps it no larger than
     * the number of holders the RecyclerView creates.
     */
    private List<Holder> mHolderList;
    /**
     * Item publish ids of rows bound with a quantity above their stock. An id leaves the set once
     * the user sets that row's number or setAllCount reaches the row, and isOk is true only when
     * the set is empty.
     */
    private Set<String> errorCount;

    private View.OnClickListener onClickListener;

    public ModifyCartItemAdapter(Context context, List<ModifyCartItemBean.ProductSpecsBean> list, View.OnClickListener onClickListener) {
        mContext = context;
        mList = list;
        this.onClickListener = onClickListener;
        mHolderList = new ArrayList<>();
        errorCount = new HashSet<>();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(mContext, R.layout.item_choose_specifications, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ModifyCartItemBean.ProductSpecsBean listBean = mList.get(position);
        holder.mIdBrowItemNumAddSub.setMaxValue(listBean.getInventoryQty());
        holder.mNameTv.setText(listBean.getAttr());
        holder.mPriceTv.setText("￥" + listBean.getPrice());
        String qty;
        // Stock above 99999 is shown as "99999+", so 120000 appears as 99999+ while 500 appears as
        // 500.
        if (listBean.getInventoryQty() > 99999) {
            qty = "99999+";
        } else {
            qty = "" + listBean.getInventoryQty();
        }
        holder.mCountTv.setText(String.format(mContext.getString(R.string.stock), qty));

        // Status 2 or zero stock: any existing quantity stays on screen, but the plus icon is
        // greyed and disabled so nothing more can be added from this row.
        if (listBean.getStatus() == 2 || listBean.getInventoryQty() == 0) {
            if (listBean.getQty() > 0) {
                holder.mIdSubIv.setVisibility(View.VISIBLE);
                holder.mEtInputNumber.setVisibility(View.VISIBLE);
                holder.mIdBrowItemPlusIv.setVisibility(View.VISIBLE);
                //已下架商品
                holder.mIdBrowItemPlusIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_plus_unenable));
                holder.mIdBrowItemPlusIv.setEnabled(false);
                holder.mIdBrowItemNumAddSub.setOutSideNumber(listBean.getQty());
                holder.mEtInputNumber.setText("" + listBean.getQty());
            } else {
                holder.mIdBrowItemPlusIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_plus_unenable));
                holder.mIdBrowItemPlusIv.setEnabled(false);
            }
            // The number text is greyed for unavailable rows whether or not they hold a quantity.
            holder.mEtInputNumber.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));

        } else {
            // An orderable row whose saved quantity exceeds current stock, e.g. qty 8 with stock
            // 5, is recorded in errorCount and gets the tinted background until its number is
            // changed.
            if (listBean.getQty() > listBean.getInventoryQty()) {
                errorCount.add(listBean.getItemPublishUkid());
                holder.mRl.setBackgroundColor(mContext.getResources().getColor(R.color.common_color_c6_1a585d62));

            } else {
                holder.mRl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.mIdBrowItemNumAddSub.setMaxValue(listBean.getInventoryQty());
            }
            // Restores the plus image captured when the holder was created, because a reused
            // holder may still carry the disabled icon from an unavailable row.
            holder.mIdBrowItemPlusIv.setImageDrawable(holder.mPlusDrawable);
            holder.mIdBrowItemPlusIv.setEnabled(true);
            // A positive quantity shows the stepper in place of the plus icon; zero shows only the
            // plus icon.
            if (listBean.getQty() > 0) {
                holder.mIdBrowItemNumAddSub.setVisibility(View.VISIBLE);
                holder.mIdBrowItemPlusIv.setVisibility(View.GONE);
                holder.mIdBrowItemNumAddSub.setOutSideNumber(listBean.getQty());
            } else {
                holder.mIdBrowItemNumAddSub.setVisibility(View.GONE);
                holder.mIdBrowItemPlusIv.setVisibility(View.VISIBLE);
            }
            holder.mIdBrowItemNumAddSub.setMaxValue(listBean.getInventoryQty());
            // Called with a null view on every bind of an orderable row, so the outer listener
            // must accept null; it lets the caller refresh after a row, such as one just added to
            // errorCount, is bound.
            if (onClickListener != null) {
                onClickListener.onClick(null);
            }
            // A first tap on plus starts the row at 1 and hands over to the stepper.
            holder.mIdBrowItemPlusIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mIdBrowItemNumAddSub.setVisibility(View.VISIBLE);
                    holder.mIdBrowItemPlusIv.setVisibility(View.GONE);
                    holder.mIdBrowItemNumAddSub.setOutSideNumber(1);
                    listBean.setQty(1);
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }

                }
            });
            // The bean is stored as the stepper's tag, and the listener below reads it back from
            // the view it is handed.
            holder.mIdBrowItemNumAddSub.setTag(listBean);
            holder.mIdBrowItemNumAddSub.setOnNumSetListener(new NumAddSubView.OnNumSetListener() {
                @Override
                public void onIntNumSet(int num, View view) {
                    ModifyCartItemBean.ProductSpecsBean bean = (ModifyCartItemBean.ProductSpecsBean) view.getTag();
                    ((NumAddSubView) view).setMaxValue(bean.getInventoryQty());
                    ((NumAddSubView) view).setOutSideNumber(num);
                    // Reaching 0 swaps back to the plus icon, which is also disabled when stock is
                    // 0; in both branches the row turns white.
                    if (num == 0) {
                        holder.mIdBrowItemNumAddSub.setVisibility(View.GONE);
                        holder.mIdBrowItemPlusIv.setVisibility(View.VISIBLE);
                        if (listBean.getInventoryQty() == 0) {
                            holder.mIdBrowItemPlusIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_plus_unenable));
                            holder.mIdBrowItemPlusIv.setEnabled(false);
                        }
                        holder.mRl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        holder.mRl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    }
                    bean.setQty(num);
                    // Setting any number clears this row's over-stock flag, whatever the number
                    // is.
                    errorCount.remove(bean.getItemPublishUkid());
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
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
        // For every row, the stepper's max is raised to the saved quantity when that exceeds
        // stock, e.g. max 8 for qty 8 with stock 5, so the max is never below the number shown.
        if (listBean.getQty() > listBean.getInventoryQty()) {
            holder.mIdBrowItemNumAddSub.setMaxValue(listBean.getQty());
            holder.mIdBrowItemNumAddSub.setOutSideNumber(listBean.getQty());
        } else {
            holder.mIdBrowItemNumAddSub.setMaxValue(listBean.getInventoryQty());
            holder.mIdBrowItemNumAddSub.setOutSideNumber(listBean.getQty());
        }
        // Each holder is kept once, and setAllCount looks up the one now showing a row by its
        // adapter position.
        if (!mHolderList.contains(holder)) {
            mHolderList.add(holder);
        }
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Sums price times quantity over rows with status 0, or status 1 with stock above 0, and
     * leaves other rows out. Prices are parsed as doubles, so "12.5" with qty 2 adds 25.0, and the
     * sum is formatted with two decimals as 25.00.
     */
    public String gettotalMoney() {
        Double total = 0.00;
        for (ModifyCartItemBean.ProductSpecsBean list : mList) {
            if (list.getStatus() == 0 || (list.getStatus() == 1 && list.getInventoryQty() > 0)) {
                total += (Double.parseDouble(list.getPrice()) * list.getQty());
            }
        }
        DecimalFormat df = new DecimalFormat("0.00");
        String totalString = df.format(total);
        return totalString;
    }

    /**
     * Adds up quantities over the same rows gettotalMoney counts, e.g. qty 2 and qty 3 give 5.
     */
    public int gettotalCount() {
        mProductSpecslist = new ArrayList<>();
        int total = 0;
        for (ModifyCartItemBean.ProductSpecsBean list : mList) {
            if (list.getStatus() == 0 || (list.getStatus() == 1 && list.getInventoryQty() > 0)) {
                total += (list.getQty());
            }
        }
        return total;
    }

    /**
     * Builds a new ProductSpecs entry for every row with a nonzero quantity. Unlike the totals, it
     * does not check status or stock.
     */
    public List<ProductSpecs> getProductSpecslist() {
        mProductSpecslist = new ArrayList<>();
        for (ModifyCartItemBean.ProductSpecsBean list : mList) {
            if (list.getQty() != 0) {
                ProductSpecs productSpecs = new ProductSpecs();
                productSpecs.setResourceUkid(list.getResourceUkid());
                productSpecs.setQty(list.getQty());
                productSpecs.setUnitUkid(list.getUnitUkid());
                productSpecs.setUnit(list.getUnit());
                productSpecs.setItemPublishUkid(list.getItemPublishUkid());
                productSpecs.setPrice(list.getPrice());
                productSpecs.setStatus(list.getStatus());
                mProductSpecslist.add(productSpecs);
            }

        }
        return mProductSpecslist;

    }

    /**
     * Sets the same count on each row with status 0, or status 1 and stock above 0, and skips the
     * rest. A count of 0 empties the row. A count above stock is cut to the stock, e.g. count 10
     * with stock 6 stores 6; any other count is stored as given. The bean always changes, but the
     * view changes only when findHolder returns a holder.
     */
    public void setAllCount(int count) {
        for (int i = 0; i < mList.size(); i++) {
            ModifyCartItemBean.ProductSpecsBean list = mList.get(i);
            // The holder now showing row i, or null when that row is not bound to a view.
            Holder holder = findHolder(i);

            if (list.getStatus() == 0 || (list.getStatus() == 1 && list.getInventoryQty() > 0)) {
                // Whatever the count, the row ends up white and without an error.
                if (holder != null) {
                    holder.mRl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
                errorCount.remove(mList.get(i).getItemPublishUkid());
                if (count == 0) {
                    if (holder != null) {
                        holder.mIdBrowItemNumAddSub.setVisibility(View.GONE);
                        holder.mIdBrowItemPlusIv.setVisibility(View.VISIBLE);
                    }
                    mList.get(i).setQty(0);
                } else {
                    if (count > list.getInventoryQty()) {
                        // Reached by a status 0 row with no stock, which the outer check lets
                        // through; its quantity is cut to 0 without a toast.
                        if (list.getStatus() == 2 || list.getInventoryQty() == 0) {
                            //已下架商品
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.count_over_flow));
                        }
                        if (holder != null) {
                            holder.mIdBrowItemNumAddSub.setOutSideNumber(list.getInventoryQty());
                        }
                        mList.get(i).setQty(list.getInventoryQty());
                    } else {
                        if (holder != null) {
                            holder.mIdBrowItemNumAddSub.setOutSideNumber(count);
                            holder.mIdBrowItemNumAddSub.setVisibility(View.VISIBLE);
                            holder.mIdBrowItemPlusIv.setVisibility(View.GONE);
                        }
                        mList.get(i).setQty(count);
                    }
                }
            }

        }
    }

    /**
     * Matches on getAdapterPosition, so a holder now showing another row, or not bound to any row,
     * is not returned for this position.
     */
    private Holder findHolder(int position) {
        for (Holder h : mHolderList) {
            if (h.getAdapterPosition() == position) {
                return h;
            }
        }
        return null;
    }

    /**
     * True only when no row is flagged in errorCount.
     */
    public boolean isOk() {
        return errorCount.size() == 0 ? true : false;
    }

    class Holder extends RecyclerView.ViewHolder {
        private RelativeLayout mRl;
        private TextView mNameTv;
        private TextView mCountTv;
        private TextView mPriceTv;
        private ImageView mIdBrowItemPlusIv;
        private NumAddSubView mIdBrowItemNumAddSub;
        private TextView mEtInputNumber;
        private ImageView mIdSubIv;
        private Drawable mPlusDrawable;

        Holder(View itemView) {
            super(itemView);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.price_tv);
            mCountTv = (TextView) itemView.findViewById(R.id.count_tv);
            mIdBrowItemPlusIv = (ImageView) itemView.findViewById(R.id.idBrowItemPlusIv);
            mPlusDrawable = mIdBrowItemPlusIv.getDrawable();
            mIdBrowItemNumAddSub = (NumAddSubView) itemView.findViewById(R.id.idBrowItemNumAddSub);
            mEtInputNumber = (TextView) itemView.findViewById(R.id.et_input_number);
            mIdSubIv = (ImageView) itemView.findViewById(R.id.idSubIv);
        }
    }


}
