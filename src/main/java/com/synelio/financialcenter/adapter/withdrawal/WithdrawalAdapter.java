/*
 * Shows withdrawal records as rows in a RecyclerView, each row's height a fraction of a height
 * given at construction. onCreateViewHolder inflates the row layout and ViewHolder caches its
 * views. onBindViewHolder then fills status, bank label, time and amount from the record at that
 * position, and wires a click that opens a WithdrawalProgressFragment for that record. The list,
 * activity, height and tag are set once in the constructor and shared by every bind.
 */
package com.synelio.financialcenter.adapter.withdrawal;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.withdrawal.WithDrawalRecordBean;
import com.synelio.financialcenter.fragment.moneywarehouse.withdrawal.WithdrawalProgressFragment;

import java.io.Serializable;
import java.util.List;

public class WithdrawalAdapter extends RecyclerView.Adapter<WithdrawalAdapter.ViewHolder>{

    /**
     * Records shown, kept by reference; must be non-null because getItemCount reads its size on
     * every call.
     */
    private List<WithDrawalRecordBean.ListBean> mList;
    private Activity mActivity;
    /**
     * Reference height in pixels that the row heights are divided from.
     */
    private int mHeight;
    /**
     * Compared to the string WithdrawalEnterpriseFragment to pick the taller row height.
     */
    private String from;

    public WithdrawalAdapter(Activity activity,List<WithDrawalRecordBean.ListBean> mList, int height,String from){
        mActivity=activity;
        this.mList=mList;
        mHeight=height;
        this.from=from;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.financial_center_adapter_withdrawal,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The cast assumes the row root sits directly in a RecyclerView, whose LayoutParams extend
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) holder.mRelItem.getLayoutParams();
        // Integer division gives one sixth of mHeight for the enterprise tag and one ninth
        // otherwise: mHeight 900 gives 150 or 100 pixels, and 1000 gives 166 or 111.
        if("WithdrawalEnterpriseFragment".equals(from)){
            ((RecyclerView.LayoutParams)layoutParams).height=mHeight/6;
        }else {
            ((RecyclerView.LayoutParams)layoutParams).height=mHeight/9;
        }
        // Setting the params back is what applies the new height to the view.
        holder.mRelItem.setLayoutParams(layoutParams);
        // Only status "1" (blue) and "2" (grey) are handled. Any other value clears mState.
        if ("1".equals(mList.get(position).getWithdrawStatus())){  //处理中
            holder.mState.setTextColor(Color.parseColor("#337CFF"));
            holder.mState.setText(R.string.financial_center_being_processed);
        }else if("2".equals(mList.get(position).getWithdrawStatus())){ //到账
            holder.mState.setTextColor(Color.parseColor("#96999E"));
            holder.mState.setText(R.string.financial_center_to_the_account);
        }else{
            holder.mState.setText("");
        }
        // Builds a bank(account) label when at least one part is present; the else branch clears
        // text left over from the record this recycled holder showed before.
        if(mList.get(position).getBankName()!=null || mList.get(position).getAccountDisplayValue()!=null){
            holder.mBankName.setText(mList.get(position).getBankName()+"("+mList.get(position).getAccountDisplayValue()+")");
        }else{
            holder.mBankName.setText("");
        }
        holder.mTime.setText(mList.get(position).getCreateTime());
        holder.mAmount.setText(mList.get(position).getWithdrawAmount());
        // Each bind replaces the previous listener, and the new one captures this bind's position.
        holder.mRelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawalProgressFragment withdrawalProgressFragment=new WithdrawalProgressFragment();
                Bundle bundle=new Bundle();
                // The record goes under key data; the cast requires the record type to implement
                // Serializable.
                bundle.putSerializable("data",(Serializable) mList.get(position));
                // Arguments are set before the push, which needs the host activity to be a
                // BaseCardDeskActivity or the cast throws.
                withdrawalProgressFragment.setArguments(bundle);
                ((BaseCardDeskActivity)mActivity).pushFragment(withdrawalProgressFragment);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the row's views once at creation, so each bind only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mState;
        private TextView mAmount;
        private TextView mBankName;
        private TextView mTime;
        private RelativeLayout mRelItem;

        public ViewHolder(View itemView) {
            super(itemView);
            mState=itemView.findViewById(R.id.tv_state);
            mAmount=itemView.findViewById(R.id.tv_amount);
            mBankName=itemView.findViewById(R.id.tv_bank_name);
            mTime=itemView.findViewById(R.id.tv_time);
            mRelItem=itemView.findViewById(R.id.rel_item);
        }
    }
}
