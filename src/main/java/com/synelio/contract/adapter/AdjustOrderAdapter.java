/*
 * Binds a list of order beans to ListView rows, one row per bean, each showing name, price, time,
 * contract number, a type icon and a status label. getView inflates a row once, keeps its child
 * views in a ViewHolder stored as the row's tag, and fills those views again each time the row is
 * reused. Each call also registers a one-time layout listener on the list that sizes the row to a
 * fraction of the list height, so the row is sized only after the list itself has been measured.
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

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.AdjustOrderBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

public class AdjustOrderAdapter extends BaseAdapter {

    private ArrayList<AdjustOrderBean.ListBean> mData;

    private Context mContext;

    private ListView mListView;

    /**
     * Holds the holder of the row most recently passed through getView. It is reassigned at the
     * start of every getView call, so it only means anything inside that call.
     */
    private ViewHolder mHolder;

    public AdjustOrderAdapter(ArrayList<AdjustOrderBean.ListBean> data, Context context,
                              ListView listView){
        this.mData = data;
        this.mContext = context;
        mListView = listView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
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

        // A null convertView means no row is available for reuse, so a new row is inflated and its
        // holder attached as the tag. Otherwise the holder saved on the reused row is read back,
        // so findViewById runs only once per row.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contract_item_choose_contract,
                    viewGroup, false);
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
                // Five rows fill the list after 15 pixels are set aside. For a list 1015 px high,
                // each row becomes (1015 - 15) / 5 = 200 px, using integer division.
                params.height = (mListView.getHeight() - 15) / 5;
                finalConvertView.setLayoutParams(params);
                 // The listener removes itself after its first run, so each registration resizes
                 // its row once.
                 mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Each text field falls back to an empty string when StringUtils.isNullString is true for
        // the value. A prefixed field then still shows its label, for example the order-time label
        // followed by nothing.
        mHolder.mOrderName.setText(StringUtils.isNullString(mData.get(position).getBusinessName())
                ? "" : mData.get(position).getBusinessName());

        mHolder.mOrderPrice.setText(mContext.getString(R.string.contract_buy_item_money) +
                (StringUtils.isNullString(mData.get(position).getTotalAmount())
                        ? "" : mData.get(position).getTotalAmount()));

        mHolder.mOrderTime.setText(mContext.getString(R.string.contract_detial_ordertime)
                + (StringUtils.isNullString(mData.get(position).getContractTime()) ? "" :
                mData.get(position).getContractTime()));

        mHolder.mOrderNumber.setText(mContext.getString(R.string.contract_detial_ordernumber)
                + (StringUtils.isNullString(mData.get(position).getContractId()) ? "" :
                mData.get(position).getContractId()));

        // 设置不同标识的图片, 供货: 2 需求 : 1
        if (mData.get(position).getBusinessType() == 1){
            // For a business type other than 1 or 2, no image is set here, so the row keeps the
            // image it last showed.
            mHolder.mOrderLogo.setImageResource(R.drawable.contract_need);

        }else if (mData.get(position).getBusinessType() == 2){
            mHolder.mOrderLogo.setImageResource(R.drawable.contract_supply);
        }

        // 订单状态, 待付款: 10 待发货 :440 待收货 :450  已完成 :500  已关闭 :900
        mHolder.mOrderState.setTextColor(mHolder.mDefaultStateColors);
        // Putting the constant first keeps a null status from throwing. A null or unlisted code
        // falls through to the empty label.
        if ("10".equals(mData.get(position).getOrderStatus())){
            mHolder.mOrderState.setText(R.string.contract_detial_waitpay);

        }else if ("440".equals(mData.get(position).getOrderStatus())){
            mHolder.mOrderState.setText(R.string.contract_detial_wait_sendgoods);

        }else if ("450".equals(mData.get(position).getOrderStatus())){
            mHolder.mOrderState.setText(R.string.contract_detial_wait_goods);

        }else if ("500".equals(mData.get(position).getOrderStatus())){
            mHolder.mOrderState.setText(R.string.contract_detial_finsh);
            // Only the finished and closed states set their own text color. Every other state
            // shows the color the view had when it was inflated.
            mHolder.mOrderState.setTextColor(mContext.getResources().getColor(R.color.common_color_c13_23c0b1));

        }else if ("900".equals(mData.get(position).getOrderStatus())){
            mHolder.mOrderState.setText(R.string.contract_detial_close);
            mHolder.mOrderState.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
        }else{
            mHolder.mOrderState.setText("");
        }


        return convertView;
    }

    class ViewHolder{

        // 标识
        ImageView mOrderLogo;

        // 状态
        TextView mOrderState;

        // name
        TextView mOrderName;
        // 价格
        TextView mOrderPrice;
        // 时间
        TextView mOrderTime;
        // 订单号
        TextView mOrderNumber;
        // 状态的原始颜色
        ColorStateList mDefaultStateColors;


        public ViewHolder(View view){

            mOrderLogo = (ImageView) view.findViewById(R.id.order_image);
            mOrderName = (TextView) view.findViewById(R.id.order_name);
            mOrderPrice = (TextView) view.findViewById(R.id.order_price);
            mOrderTime = (TextView) view.findViewById(R.id.order_time);
            mOrderState = (TextView) view.findViewById(R.id.tv_order_state);
            mOrderNumber = (TextView) view.findViewById(R.id.order_number);
            // The inflated state color is saved once, so each bind can restore it before the
            // finished or closed states apply their own colors.
            mDefaultStateColors = mOrderState.getTextColors();

        }
    }

}
