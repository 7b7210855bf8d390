/*
 * Renders numbered rule rows from one of two lists, delivery rules or duty rules, chosen by which
 * constructor was used. Binding and item count both use the delivery list when it is non-null and
 * the duty list otherwise. A delivery row formats its send and delivery time bounds; a duty row
 * joins a condition text picked by its default type with a reward text picked by its reward type.
 */
package com.synelio.contract.adapter.place;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.contract.bean.place.DeliveryBean;
import com.synelio.contract.bean.place.DutyBean;

import contract.synelio.com.contract.R;

import java.util.List;

/**
 * 采购--供应商详情 --发货规则/达标规则adapter
 */
public class DeliveryOrDutyAdapter extends RecyclerView.Adapter<DeliveryOrDutyAdapter.Holder> {
    private Context mContext = null;
    private List<DeliveryBean> mDeliveryBeanList = null;
    private List<DutyBean> mDutyBeanList = null;

    public DeliveryOrDutyAdapter(Context context, List<DutyBean> list) {
        mContext = context;
        mDutyBeanList = list;
    }

    /**
     * Argument order is what tells this constructor apart from the duty-rule one.
     */
    public DeliveryOrDutyAdapter(List<DeliveryBean> list, Context context) {
        mContext = context;
        this.mDeliveryBeanList = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(mContext, R.layout.item_delivery, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        /*发货规则*/
        if (mDeliveryBeanList != null) {
            DeliveryBean deliveryBean = mDeliveryBeanList.get(position);

            // Titles count from 1, so position 0 shows as rule 1.
            holder.mTitleTv.setText(String.format(getString(R.string.delivery_rule), position + 1));
            holder.mText1Tv.setText(String.format(getString(R.string.delivery_time_section), deliveryBean.getPbSendEarly(), deliveryBean.getPbSendLast(), deliveryBean.getPbDeliveryEarly(), deliveryBean.getPbDeliveryLast()));
        } else {
            /*达标规则*/
            DutyBean dutyBean = mDutyBeanList.get(position);

            holder.mTitleTv.setText(String.format(getString(R.string.activity), position + 1));
            String text = "";

            // Default type "0" selects the timeout text and "1" the ullage text, both filled with
            // the min and max values; any other value adds nothing.
            if (TextUtils.equals(dutyBean.getDefaultType(), "0")) {
                text += String.format(getString(R.string.arrival_timeout), dutyBean.getDefaultValueMin(), dutyBean.getDefaultValueMax());
            } else if (TextUtils.equals(dutyBean.getDefaultType(), "1")) {
                text += String.format(getString(R.string.arrival_ullage), dutyBean.getDefaultValueMin(), dutyBean.getDefaultValueMax());
            }

            // Reward type "0" appends the tolerate text and "1" the discount text with its value;
            // if neither type matches, the row's text stays empty.
            if (TextUtils.equals(dutyBean.getRewandType(), "0")) {
                text += getString(R.string.tolerate);
            } else if (TextUtils.equals(dutyBean.getRewandType(), "1")) {
                text += String.format(getString(R.string.total_cost_discount), dutyBean.getRewandValue());
            }

            holder.mText1Tv.setText(text);
        }
    }

    /**
     * Resolves string resources through the context given to the constructor.
     */
    private String getString(int id) {
        return mContext.getResources().getString(id);
    }


    @Override
    public int getItemCount() {
        return mDeliveryBeanList != null ? mDeliveryBeanList.size() : mDutyBeanList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private TextView mText1Tv;
        private TextView mText2Tv;

        Holder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
            mText1Tv = (TextView) itemView.findViewById(R.id.text1_tv);
            mText2Tv = (TextView) itemView.findViewById(R.id.text2_tv);
        }
    }
}
