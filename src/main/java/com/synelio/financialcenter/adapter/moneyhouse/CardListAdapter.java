/*
 * Lists bound bank cards with the bank icon, bank name and card number behind a masked prefix.
 * Tapping a row posts a CardInfoEvent on the default EventBus, carrying that card and the type
 * given to the constructor. The adapter has no callback of its own, so selection reaches only
 * subscribers registered on that bus.
 */
package com.synelio.financialcenter.adapter.moneyhouse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bindingcard.BindCardBean;
import com.synelio.financialcenter.eventbus.CardInfoEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.ViewHolder> {

    /**
     * Passed unchanged into every CardInfoEvent; the adapter itself never branches on it.
     */
    private int type;
    private List<BindCardBean.DataBean.ListBean> list;
    private Context mContext;

    public CardListAdapter(Context context, List<BindCardBean.DataBean.ListBean> list, int type) {
        mContext = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.financial_center_item_card_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageloaderUtils.displayImg(list.get(position).getBankIconAn(), holder.mBankIcon);
        holder.mBankName.setText(list.get(position).getBankName());
        // The card number is appended after a fixed masked group, so cardNo "1234" displays as
        // "**** **** **** 1234".
        holder.mCardNumber.setText(String.format("**** **** **** %s", list.get(position).getCardNo()));
        holder.mListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, and the card is fetched from the list
                // when the row is tapped.
                CardInfoEvent eventBus = new CardInfoEvent(list.get(position),type);
                EventBus.getDefault().post(eventBus);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mBankIcon;
        private TextView mBankName;
        private TextView mCardNumber;
        private LinearLayout mListItem;

        public ViewHolder(View view) {
            super(view);
            mBankIcon = (ImageView) view.findViewById(R.id.iv_bank_icon);
            mBankName = (TextView) view.findViewById(R.id.tv_bank_name);
            mCardNumber = (TextView) view.findViewById(R.id.tv_card_number);
            mListItem = (LinearLayout) view.findViewById(R.id.ll_listitem);

        }
    }
}
