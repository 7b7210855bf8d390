/*
 * Binds shopping-cart entries, one per supplier, to recycled list rows that show a supplier name,
 * an item-count line, a total price and a confirm button. The host passes the list and a height to
 * the constructor, then registers a PlaceOrderListener. Tapping a row's button hands that row's
 * position back through the listener, so the caller looks the entry up in its own list. Each row
 * is sized to one sixth of the given height.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.ShoppingCartListBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list by reference, so edits the
     * caller makes to it appear after the next redraw.
     */
    private List<ShoppingCartListBean.ListBean> list = new ArrayList<>();
    private Context mContext;
    /**
     * Total height that row heights are divided from; see the layout step at the end of getView.
     */
    private int mHeight ;
    private PlaceOrderListener placeOrderListener;

    public ShoppingCartAdapter(List<ShoppingCartListBean.ListBean> list, Context context, int height) {
        this.list = list;
        mContext = context;
        mHeight = height ;
    }


    /**
     * Must be called before any confirm button is tapped, because the click handler calls the
     * listener without checking for null.
     */
    public void setPlaceOrderListener(PlaceOrderListener placeOrderListener) {
        this.placeOrderListener = placeOrderListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.contract_shopping_cart_item_layout, null);
            viewHolder.mNameTv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.mMoneyTv = (TextView) convertView.findViewById(R.id.money);
            viewHolder.mTipTv = (TextView) convertView.findViewById(R.id.tip_tv);
            viewHolder.mConfirmBtn = (Button) convertView.findViewById(R.id.confirm_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (list.size() > 0) {
            // A fresh listener is set on every bind, so a recycled row always reports the position
            // it currently shows rather than the one it was created for.
            viewHolder.mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    placeOrderListener.toPlaceOrder(position);

                }
            });
            // Each field is written from its value when non-empty and cleared otherwise, so a
            // recycled row does not keep the text from the position it last showed.
            if (StringUtils.isNoneNullString(list.get(position).getSupplierName())) {
                viewHolder.mNameTv.setText(list.get(position).getSupplierName());
            } else {
                viewHolder.mNameTv.setText("");
            }

            if (StringUtils.isNoneNullString(list.get(position).getItemCount())) {
                // The count is parsed as a long, so a non-numeric string makes Long.valueOf throw.
                // Counts above 9999 get a trailing plus, for example "12000" becomes "12000+",
                // while "9999" is shown as is.
                if (Long.valueOf(list.get(position).getItemCount()) > 9999 ){
                    viewHolder.mTipTv.setText(StringUtils.getResourceStr(mContext, R.string.goods_total_count, list.get(position).getItemCount() + "+"));

                }else {

                    viewHolder.mTipTv.setText(StringUtils.getResourceStr(mContext, R.string.goods_total_count, list.get(position).getItemCount()));
                }

            } else {
                viewHolder.mTipTv.setText("");
            }
            if (StringUtils.isNoneNullString(list.get(position).getTotalPrice())) {
                // The price string goes into the resource template unchanged, with no number
                // formatting applied here.
                viewHolder.mMoneyTv.setText(StringUtils.getResourceStr(mContext, R.string.shopping_card_total_money, list.get(position).getTotalPrice()));

            } else {
                viewHolder.mMoneyTv.setText("");
            }

            // Rows are one sixth of mHeight, so with mHeight 1200 each row is 200 px and six rows
            // fill that height. Integer division drops any remainder.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, mHeight/6);
            convertView.setLayoutParams(lp);

        }
        return convertView;
    }

    /**
     * Stored in the row's tag, so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {

        private TextView mTipTv;

        private TextView mNameTv;

        private TextView mMoneyTv;

        private Button mConfirmBtn;

    }


    public interface PlaceOrderListener {

        void toPlaceOrder(int position);
    }
}
