/*
 * Lists bank branch names, each row sized to one ninth of the height given to the constructor.
 * Tapping a row posts a BankInfoEvent with that row's bean on the default EventBus. The selection
 * reaches whichever subscribers are registered there, not a callback held by the adapter.
 */
package com.synelio.financialcenter.adapter.moneyhouse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bindingcard.BankInfoBean;
import com.synelio.financialcenter.eventbus.BankInfoEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 银行分行适配器
 */

public class BankBranchAdapter extends RecyclerView.Adapter<BankBranchAdapter.ViewHolder> {

    private List<BankInfoBean.DataBean> list;
    private Context mContext;
    /**
     * Height in pixels that the rows share; each row gets a ninth of it.
     */
    private int mHeight = 0;


    public BankBranchAdapter(Context context, List<BankInfoBean.DataBean> list, int height) {
        mContext = context;
        this.list = list;
        mHeight = height;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.financial_center_bank_branch_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener captures the bean bound at this moment rather than
        // looking it up again.
        final BankInfoBean.DataBean bean = list.get(position);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mListItem.getLayoutParams();
        // Integer division: with mHeight 1800, each row is 200 px tall; with 0, rows collapse to
        // zero height.
        layoutParams.height = mHeight / 9;

        holder.mBankBranch.setText(bean.getSubbankName());
        holder.mListItem.setLayoutParams(layoutParams);
        holder.mListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankInfoEvent eventBus = new BankInfoEvent(bean);
                EventBus.getDefault().post(eventBus);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mBankBranch;
        private RelativeLayout mListItem;

        public ViewHolder(View view) {
            super(view);
            mBankBranch = (TextView) view.findViewById(R.id.tv_bank_branch);
            mListItem = (RelativeLayout) view.findViewById(R.id.rel_item);

        }
    }
}
