/*
 * Shows product specifications as rows with price, a stock label and either a plus button or a
 * quantity stepper, and records the chosen quantity per spec in a map keyed by resource id.
 * Binding restores each row's stepper from that map. The plus button and the stepper write to the
 * map and then pass the click on to the listener given to the constructor. gettotalMoney and
 * gettotalCount sum over the map; gettotalCount also rebuilds the list that getProductSpecslist
 * returns, so until it runs that getter returns null. setAllCount applies one quantity to every
 * row whose status is 0, using holders recorded per position at bind time.
 */
package com.synelio.contract.adapter.place;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.custom_widget.NumAddSubView;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.place.ChooseSpecificationsBean;
import com.synelio.contract.bean.place.ProductSpecs;

import contract.synelio.com.contract.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 采购--选择规格adapter
 */
public class ChooseSpecificationsAdapter extends RecyclerView.Adapter<ChooseSpecificationsAdapter.Holder> {
    private Context mContext = null;
    /**
     * When true, every row's plus button is disabled and its name and price are greyed, whatever
     * the stock or status.
     */
    private boolean isSoldOut = false;
    private List<ChooseSpecificationsBean.ProductSpecsBean> mList = null;
    private View.OnClickListener onClickListener;
    /**
     * Chosen quantity per resource id. Counts set to 0 stay in the map instead of being removed,
     * so the summing methods see zero entries.
     */
    private Map<String, Integer> mCountMap;
    /**
     * Indexed by adapter position; each entry maps the holder now showing that row to the row's
     * stock. An entry is empty if the row was never bound or its holder has since moved to another
     * row.
     */
    private List<Map<Holder, Integer>> mHolderMap;
    /**
     * Null until gettotalCount first runs; replaced by a new list on each of its calls.
     */
    private List<ProductSpecs> mProductSpecslist;

    public ChooseSpecificationsAdapter(Context context, List<ChooseSpecificationsBean.ProductSpecsBean> list, View.OnClickListener onClickListener) {
        mContext = context;
        mList = list;
        this.onClickListener = onClickListener;
        mCountMap = new HashMap<>();
        mHolderMap = new ArrayList<>();
    }

    /**
     * Same as the first constructor, but also takes the sold-out flag applied to every row.
     */
    public ChooseSpecificationsAdapter(Context context, boolean isSoldOut, List<ChooseSpecificationsBean.ProductSpecsBean> list, View.OnClickListener onClickListener) {
        mContext = context;
        this.isSoldOut = isSoldOut;
        mList = list;
        this.onClickListener = onClickListener;
        mCountMap = new HashMap<>();
        mHolderMap = new ArrayList<>();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(mContext, R.layout.item_choose_specifications, null));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final ChooseSpecificationsBean.ProductSpecsBean listBean = mList.get(position);

        // The row's stock is passed as the stepper's maximum value.
        holder.mIdBrowItemNumAddSub.setMaxValue(listBean.getInventoryQty());
        holder.mNameTv.setText(listBean.getAttr());
        holder.mPriceTv.setText("￥" + listBean.getPrice());
        String qty;
        // Stock above 99999 is capped in the label, e.g. 120000 shows as "99999+", while 99999
        // shows as is.
        if (listBean.getInventoryQty() > 99999) {
            qty = "99999+";
        } else {
            qty = listBean.getInventoryQty() + "";
        }
        holder.mCountTv.setText(String.format(mContext.getString(R.string.stock), qty));

        // A row with no stock or a non-zero status gets a disabled plus with another image; the
        // else branch restores the drawable saved in Holder, since a recycled holder may still
        // carry the disabled one.
        if (listBean.getInventoryQty() == 0 || listBean.getStatus() != 0) {
            holder.mIdBrowItemPlusIv.setEnabled(false);
            holder.mIdBrowItemPlusIv.setImageResource(R.drawable.add_enabled);
        } else {
            holder.mIdBrowItemPlusIv.setEnabled(true);
            holder.mIdBrowItemPlusIv.setImageDrawable(holder.mPlusDrawable);
        }

        // Checked after the stock test so the sold-out flag overrides it even for rows with stock.
        if (isSoldOut) {
            holder.mIdBrowItemPlusIv.setEnabled(false);
            holder.mIdBrowItemPlusIv.setImageResource(R.drawable.add_enabled);
            holder.mNameTv.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
            holder.mPriceTv.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
        }

        holder.mIdBrowItemPlusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.mIdBrowItemNumAddSub.setVisibility(View.VISIBLE);
                holder.mIdBrowItemPlusIv.setVisibility(View.GONE);

                // A first tap on plus always starts the quantity at 1 and shows the stepper in its
                // place.
                mCountMap.put(mList.get(position).getResourceUkid(), 1);

                holder.mIdBrowItemNumAddSub.setOutSideNumber(1);

                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });

        holder.mIdBrowItemNumAddSub.setOnNumSetListener(new NumAddSubView.OnNumSetListener() {
            @Override
            public void onIntNumSet(int num, View view) {
                // Dropping to zero swaps the stepper back for the plus button and stores 0 rather
                // than removing the key.
                if (num == 0) {
                    holder.mIdBrowItemNumAddSub.setVisibility(View.GONE);
                    holder.mIdBrowItemPlusIv.setVisibility(View.VISIBLE);

                    mCountMap.put(mList.get(position).getResourceUkid(), 0);
                } else {
                    mCountMap.put(mList.get(position).getResourceUkid(), num);
                }

                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }

            // Only whole-number counts are used; the decimal and zero-dispatch callbacks do
            // nothing or return false.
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

        // Recycled holders keep the previous row's stepper state, so each bind resets visibility
        // from the saved count: a count above 0 shows the stepper, otherwise the plus button.
        Integer savedCount = mCountMap.get(listBean.getResourceUkid());
        if (savedCount != null && savedCount > 0) {
            holder.mIdBrowItemNumAddSub.setOutSideNumber(savedCount);
            holder.mIdBrowItemNumAddSub.setVisibility(View.VISIBLE);
            holder.mIdBrowItemPlusIv.setVisibility(View.GONE);
        } else {
            holder.mIdBrowItemNumAddSub.setVisibility(View.GONE);
            holder.mIdBrowItemPlusIv.setVisibility(View.VISIBLE);
        }

        // Each bind stores one holder-to-stock entry at the row's position and drops the holder
        // from any earlier row. setAllCount reads entry i as row i's holder
        // and uses the stored stock as its cap.
        Map<Holder, Integer> map = new HashMap<>();
        map.put(holder, listBean.getInventoryQty());
        for (Map<Holder, Integer> entry : mHolderMap) {
            entry.remove(holder);
        }
        // Pads with empty maps so set(position) is valid when rows bind out of order, e.g. a first
        // bind at position 5 on an empty list adds six maps.
        while (mHolderMap.size() <= position) {
            mHolderMap.add(new HashMap<Holder, Integer>());
        }
        mHolderMap.set(position, map);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 获得总价格
     *
     * @return
     */
    public String gettotalMoney() {
        /*遍历商品，总价格*购买数量*/
        Set<String> set = mCountMap.keySet();
        Iterator<String> it = set.iterator();
        // For each saved key, every spec with that resource id adds price × count. The price
        // string is parsed with Double.parseDouble, so a non-numeric price throws
        // NumberFormatException.
        Double total = 0d;
        while (it.hasNext()) {
            String key = it.next();
            for (ChooseSpecificationsBean.ProductSpecsBean productSpecsBean : mList) {
                if (key.equals(productSpecsBean.getResourceUkid())) {
                    //商品单价
                    Double mPrice = Double.parseDouble(productSpecsBean.getPrice());
                    total = total + mPrice * mCountMap.get(key);
                }
            }
        }

        //保留两位小数
        DecimalFormat df = new DecimalFormat("0.00");
        String totalString = df.format(total);

        return totalString;
    }

    /**
     * 从商品列表里过滤出采购了商品的列表，并设置购买数量
     *
     * @return
     */
    public int gettotalCount() {
        mProductSpecslist = new ArrayList<>();
        /*遍历购买数量*/
        Set<String> set = mCountMap.keySet();
        Iterator<String> it = set.iterator();
        int total = 0;
        while (it.hasNext()) {
            String key = it.next();
            // Every saved count adds to the total, including zeros and keys with no matching spec
            // in mList.
            total += mCountMap.get(key);

            /*过滤出采购商品的数据成列表*/
            if (mCountMap.get(key) != 0) {
                ProductSpecs productSpecs = new ProductSpecs();
                productSpecs.setResourceUkid(key);
                productSpecs.setQty(mCountMap.get(key));

                for (ChooseSpecificationsBean.ProductSpecsBean productSpecsBean : mList) {
                    if (productSpecsBean.getResourceUkid().equals(key)) {
                        productSpecs.setItemPublishUkid(productSpecsBean.getItemPublishUkid());
                        productSpecs.setPrice(productSpecsBean.getPrice());
                        productSpecs.setUnitUkid(productSpecsBean.getUnitUkid());
                        productSpecs.setUnit(productSpecsBean.getUnit());
                        mProductSpecslist.add(productSpecs);
                        break;
                    }
                }
            }
        }
        return total;
    }

    /**
     * 获得规格参数
     *
     * @return
     */
    public List<ProductSpecs> getProductSpecslist() {
        return mProductSpecslist;
    }

    /**
     * 商品清单全选
     *
     * @param count:要为每个规格设置的购买数量
     */
    public void setAllCount(int count) {
        // Rows whose status is not 0 are skipped and keep their current count.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getStatus() == 0) {
                //设置对应holder的NumAddSubView的setOutSideNumber
                Map<Holder, Integer> map = i < mHolderMap.size() ? mHolderMap.get(i) : new HashMap<Holder, Integer>();
                if (map.isEmpty()) {
                    // A row with no bound holder only has its count recorded; binding shows it later.
                    int qty = mList.get(i).getInventoryQty();
                    // E.g. count 10 with stock 6 shows the overflow toast and stores 6; count 0
                    // stores 0.
                    if (count > qty) {
                        ToastUtils.showToast(mContext.getString(R.string.count_over_flow));
                    }
                    mCountMap.put(mList.get(i).getResourceUkid(), Math.min(count, qty));
                }
                Set<Holder> mHolderMapSet = map.keySet();
                Iterator<Holder> it = mHolderMapSet.iterator();
                while (it.hasNext()) {
                    Holder holder = it.next();
                    // A count of 0 resets the visible row to its plus button and stores 0 for that
                    // spec.
                    if (count == 0) {
                        holder.mIdBrowItemNumAddSub.setVisibility(View.GONE);
                        holder.mIdBrowItemPlusIv.setVisibility(View.VISIBLE);
                        mCountMap.put(mList.get(i).getResourceUkid(), 0);
                    } else {
                        /*要增加的数目大于该规格的库存数目时，提示“超过最大库存”*/
                        if (count > map.get(holder)) {
                            ToastUtils.showToast(mContext.getString(R.string.count_over_flow));
                            holder.mIdBrowItemNumAddSub.setOutSideNumber(map.get(holder));
                            // When the recorded stock is 0 the stepper is hidden and the plus
                            // button shown, matching how a bind shows a zero count.
                            holder.mIdBrowItemNumAddSub.setVisibility(map.get(holder) > 0 ? View.VISIBLE : View.GONE);
                            holder.mIdBrowItemPlusIv.setVisibility(map.get(holder) > 0 ? View.GONE : View.VISIBLE);
                            mCountMap.put(mList.get(i).getResourceUkid(), map.get(holder));
                        } else {
                            holder.mIdBrowItemNumAddSub.setOutSideNumber(count);
                            holder.mIdBrowItemNumAddSub.setVisibility(View.VISIBLE);
                            holder.mIdBrowItemPlusIv.setVisibility(View.GONE);
                            mCountMap.put(mList.get(i).getResourceUkid(), count);
                        }
                    }
                }
            }
        }
    }


    /**
     * Holds a row's views; the adapter sets their fields directly.
     */
    class Holder extends RecyclerView.ViewHolder {

        private TextView mNameTv;//规格名称
        private TextView mPriceTv;//价格
        private TextView mCountTv;//库存
        private ImageView mIdBrowItemPlusIv;//加号
        private NumAddSubView mIdBrowItemNumAddSub;//加减布局
        private Drawable mPlusDrawable;

        Holder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv);
            mPriceTv = (TextView) itemView.findViewById(R.id.price_tv);
            mCountTv = (TextView) itemView.findViewById(R.id.count_tv);
            mIdBrowItemPlusIv = (ImageView) itemView.findViewById(R.id.idBrowItemPlusIv);
            mIdBrowItemNumAddSub = (NumAddSubView) itemView.findViewById(R.id.idBrowItemNumAddSub);
            // Keeps the layout's default plus image so a bind can restore it after a disabled
            // image was set.
            mPlusDrawable = mIdBrowItemPlusIv.getDrawable();
        }
    }
}
