/*
 * Feeds a list view with order line items, one row per element of the caller's list. Each row
 * shows the name, logo, quantity, price, a payment-schedule label and a status warning, and its
 * height is a quarter of the height passed to the constructor. getView inflates a row once, keeps
 * its child views in a ViewHolder stored as the row's tag, and reuses them for recycled rows,
 * refreshing the holder's position on every call. Taps on the more icon, the quantity text and the
 * name all go to the one listener given to setOnMoreClickListener. The click handlers call that
 * listener directly, so it must be set before any row can be tapped.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.OrderDetailListBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list reference, so rows reflect
     * whatever that list holds when the view is next rebuilt.
     */
    private List<OrderDetailListBean.OrderDetailBean> list = new ArrayList<OrderDetailListBean.OrderDetailBean>();
    private Context mContext;
    /**
     * Total height to share out: each row gets mHeight / 4 with integer division, e.g. 1000 gives
     * 250 and 1002 also gives 250.
     */
    private int mHeight;
    private onMoreClickListener moreClickListener;


    public OrderDetailAdapter(List<OrderDetailListBean.OrderDetailBean> list, Context mContext, int height) {
        this.list = list;
        this.mContext = mContext;
        this.mHeight = height;
    }

    public void setOnMoreClickListener(onMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            //加载布局
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.contract_f_item_order_details, null);
            //获取需要修改的控件
            holder.mNameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.mMoneyTv = (TextView) convertView.findViewById(R.id.money_tv);
            holder.mWeekPayTv = (TextView) convertView.findViewById(R.id.weekpay_tv);
            holder.mCountBtn = (TextView) convertView.findViewById(R.id.count_btn);
            holder.mMoreIv = (ImageView) convertView.findViewById(R.id.more_iv);
            holder.mLogoIv = (ImageView) convertView.findViewById(R.id.logo_iv);
            holder.mErrorTipTv = (TextView) convertView.findViewById(R.id.error_tip_tv);
            // These final copies let the anonymous listeners capture the view and holder. The
            // listeners are made once per inflated view and read finalHolder.mPosition at click
            // time, so a recycled row reports the position it is currently bound to.
            final View finalConvertView = convertView;
            final ViewHolder finalHolder = holder;
            holder.mMoreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole row view, while the other two callbacks pass the view that
                    // was clicked.
                    moreClickListener.onMore(finalConvertView, finalHolder.mPosition);

                }
            });
            holder.mCountBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreClickListener.onEditCount(v, finalHolder.mPosition);
                }
            });
            holder.mNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreClickListener.onNameClick(v, finalHolder.mPosition);
                }
            });
            //设置tag
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, whether the view is new or recycled, because the click handlers above
        // rely on it.
        holder.mPosition = position;
        //向控件里填充内容
        if (list.size() > 0) {
            //名字
            if (StringUtils.isNoneNullString(list.get(position).getItemName())) {
                // The name is set only when StringUtils.isNoneNullString accepts it; otherwise the
                // view keeps its old text, which on a recycled row is another item's name.
                holder.mNameTv.setText(list.get(position).getItemName());
            }
            //logo
            if (StringUtils.isNoneNullString(list.get(position).getItemUrl())) {
                ImageloaderUtils.displayRoundImg(list.get(position).getItemUrl(), holder.mLogoIv);
            } else {
                // Cleared so that a recycled row does not keep showing another item's logo.
                holder.mLogoIv.setImageDrawable(null);
            }
            //count
            if (StringUtils.isNoneNullString(list.get(position).getRsQty())) {
                // A quantity of "3", for example, is shown as "x3".
                holder.mCountBtn.setText("x" + list.get(position).getRsQty());
            }
            //money
            if (StringUtils.isNoneNullString(list.get(position).getPbPrice())) {
                holder.mMoneyTv.setText("¥" + list.get(position).getPbPrice());
            }
            // A status of "0" hides the tip and the three 704 codes each show their own message.
            // Any other status, or one the check rejects, leaves the tip's text and visibility as
            // they were.
            if(StringUtils.isNoneNullString(list.get(position).getStatus())){
                if(list.get(position).getStatus().equals("0")){
                    holder.mErrorTipTv.setVisibility(View.GONE);
                }else if(list.get(position).getStatus().equals("704001")){
                    holder.mErrorTipTv.setText(R.string.contract_string_the_current_commodity_is_not_in_stock);
                    holder.mErrorTipTv.setVisibility(View.VISIBLE);
                }else if(list.get(position).getStatus().equals("704002")){
                    holder.mErrorTipTv.setText(R.string.contract_string_the_goods_have_been_removed_from_the_shelves);
                    holder.mErrorTipTv.setVisibility(View.VISIBLE);
                }else if(list.get(position).getStatus().equals("704003")){
                    holder.mErrorTipTv.setText(R.string.contract_string_the_current_inventory_of_goods_can_be_sold_at_zero);
                    holder.mErrorTipTv.setVisibility(View.VISIBLE);
                }
            }
            //weekpay
            if (StringUtils.isNoneNullString(list.get(position).getPayType())){
                String methodPay = list.get(position).getPayType();
                // The label is shown whenever a pay type is present; a type other than the three
                // known ones leaves the previous text in place.
                holder.mWeekPayTv.setVisibility(View.VISIBLE);
                if(methodPay.equals("orderPay")){
                    holder.mWeekPayTv.setText(R.string.contract_string_place_an_order_to_pay);
                }else if(methodPay.equals("month")){
                    holder.mWeekPayTv.setText(R.string.contract_string_pay_monthly);
                }else if(methodPay.equals("week")){
                    holder.mWeekPayTv.setText(R.string.contract_string_pay_weekly);
                }
            }else {
                holder.mWeekPayTv.setVisibility(View.GONE);
            }
        }

        //动态设置item的高度
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mHeight / 4);
        // New layout params are applied on every bind, so a height change takes effect for
        // recycled rows as well.
        convertView.setLayoutParams(lp);
        return convertView;
    }

    /**
     * Callbacks for row taps: onEditCount comes from the quantity text, onMore from the more icon
     * with the row view, and onNameClick from the name text.
     */
    public interface onMoreClickListener {
        void onEditCount(View v, int poistion);

        void onMore(View v, int position);

        void onNameClick(View v, int position);
    }

    public class ViewHolder {
        private TextView mNameTv;//名字
        private TextView mMoneyTv;//钱
        private TextView mWeekPayTv;//支付方式
        private TextView mCountBtn;//数量
        private ImageView mMoreIv;//更多
        private ImageView mLogoIv;//logo
        private TextView mErrorTipTv;//错误提示
        /**
         * Position the row is currently bound to, written by getView and read by the click
         * handlers.
         */
        private int mPosition;
    }
}
