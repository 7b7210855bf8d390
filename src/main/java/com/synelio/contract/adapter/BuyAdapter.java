/*
 * Binds purchase orders to ListView rows showing the supplier logo and name, a payment-type tag,
 * the order status and price, the contract number, the order time and the orderer. Rows are
 * inflated once, and their child views are kept in a ViewHolder on the row's tag, together with
 * the tag's visibility and the status color as inflated. Each bind restores those defaults before
 * applying per-order values, since a row can be reused for a different order. Every getView call
 * also registers a one-time layout listener on the list that sizes the row to a quarter of the
 * list height.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.BuyBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

public class BuyAdapter extends BaseAdapter {

    private ArrayList<BuyBean.ListBean> mData;

    private Context mContext;

    private ListView mListView;

    // view holder
    private ViewHolder mHolder;

    public BuyAdapter(ArrayList<BuyBean.ListBean> list, Context context, ListView listView){
        mData = list;
        mContext = context;
        mListView = listView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // on the recycled row is reused.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.buy_item_listview, viewGroup, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }

        // 动态设置listview item的高度
        final View finalConvertView = convertView;
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = finalConvertView.getLayoutParams();
                // Four rows fill the list after 10 pixels are set aside. A list 810 px high gives
                // (810 - 10) / 4 = 200 px per row.
                params.height = (mListView.getHeight() - 10) / 4;
                finalConvertView.setLayoutParams(params);
                // The listener unregisters itself after one run, so each registration resizes its
                // row once.
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // logo 图片
        if (StringUtils.isNoneNullString(mData.get(position).getLogoUrl())) {
            // The image is loaded only for a non-empty URL. Without one, the image view is
            // cleared.
            ImageloaderUtils.displayImg(mData.get(position).getLogoUrl(),
                    mHolder.mBuyLogo);
        }else{
            // Clearing the image matters for a recycled row, which would otherwise keep the
            // previous order's logo.
            mHolder.mBuyLogo.setImageDrawable(null);
        }

        // 供货方名称
        mHolder.mBuyName.setText(StringUtils.isNullString(mData.get(position).getBusinessName())
                ? "" : mData.get(position).getBusinessName());

        // 付款方式 设置标识
        if ("100".equals(mData.get(position).getTransactionStatus())){
            // Only transaction status "100" shows the tag with the week-pay text. Any other value,
            // including null, restores the visibility the tag had when inflated and clears its
            // text.
            mHolder.mBuyPayType.setVisibility(View.VISIBLE);
            mHolder.mBuyPayType.setText(R.string.contract_buy_item_week_pay);

        }else{
            mHolder.mBuyPayType.setVisibility(mHolder.mPayTypeVisibility);
            mHolder.mBuyPayType.setText("");
        }

        // 订单状态, 待付款: 10 待发货 :440 待收货 :450  已完成 :500  已关闭 :900
        mHolder.mBuyState.setTextColor(mHolder.mStateColors);
        // Comparing the constant against the status keeps a null status from throwing. A null or
        // unlisted code leaves the label empty.
        if ("10".equals(mData.get(position).getOrderStatus())){
            mHolder.mBuyState.setText(R.string.contract_detial_waitpay);

        }else if ("440".equals(mData.get(position).getOrderStatus())){
            mHolder.mBuyState.setText(R.string.contract_detial_wait_sendgoods);

        }else if ("450".equals(mData.get(position).getOrderStatus())){
            mHolder.mBuyState.setText(R.string.contract_detial_wait_goods);

        }else if ("500".equals(mData.get(position).getOrderStatus())){
            mHolder.mBuyState.setText(R.string.contract_detial_finsh);
            // Only the finished and closed states set a text color. Every other state uses the
            // layout's default color.
            mHolder.mBuyState.setTextColor(mContext.getResources().getColor(R.color.common_color_c13_23c0b1));

        }else if ("900".equals(mData.get(position).getOrderStatus())){
            mHolder.mBuyState.setText(R.string.contract_detial_close);
            mHolder.mBuyState.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
        }else{
            mHolder.mBuyState.setText("");
        }

        // 采购信息 价格
        mHolder.mBuyPrice.setText(mContext.getString(R.string.contract_buy_item_money) +
                (StringUtils.isNullString(mData.get(position).getTotalAmount())? "" : mData.get(position).getTotalAmount()));

        // 采购信息 订单号
        mHolder.mBuyOrderNumber.setText(mContext.getString(R.string.contract_detial_ordernumber) +
                (StringUtils.isNullString(mData.get(position).getContractId()) ? "" : mData.get(position).getContractId()));


        // 采购信息 订单时间
        mHolder.mBuyOrderTime.setText(mContext.getString(R.string.contract_detial_ordertime) +
                (StringUtils.isNullString(mData.get(position).getContractTime()) ? "" : mData.get(position).getContractTime()));


        // 采购信息 订单人
        mHolder.mBuyOrderName.setText(mContext.getString(R.string.contract_detial_ordername) +
                (StringUtils.isNullString(mData.get(position).getCreateUserName())
                        ? "" : mData.get(position).getCreateUserName()));

        return convertView;
    }


    class ViewHolder{

        // logo 图片
        private ImageView mBuyLogo;
        // name
        private TextView mBuyName;
        // 付款方式
        private TextView mBuyPayType;

        // 状态
        private TextView mBuyState;
        // 价格
        private TextView mBuyPrice;
        // 订单号
        private TextView mBuyOrderNumber;
        // 订单时间
        private TextView mBuyOrderTime;
        // 订单人
        private TextView mBuyOrderName;
        // layout defaults
        private int mPayTypeVisibility;
        private ColorStateList mStateColors;

        public ViewHolder(View view){

            mBuyLogo = (ImageView) view.findViewById(R.id.img_buy_logo);
            mBuyName = (TextView) view.findViewById(R.id.tv_buy_name);
            mBuyPayType = (TextView) view.findViewById(R.id.tv_buy_paytype);
            mBuyState = (TextView) view.findViewById(R.id.tv_buy_state);
            mBuyPrice = (TextView) view.findViewById(R.id.tv_buy_price);
            mBuyOrderNumber = (TextView) view.findViewById(R.id.tv_buy_ordernumber);
            mBuyOrderTime = (TextView) view.findViewById(R.id.tv_buy_ordertime);
            mBuyOrderName = (TextView) view.findViewById(R.id.tv_buy_ordername);
            // Visibility and status colors are captured at inflate time, so each bind can return
            // the row to its layout defaults.
            mPayTypeVisibility = mBuyPayType.getVisibility();
            mStateColors = mBuyState.getTextColors();
        }
    }

}
