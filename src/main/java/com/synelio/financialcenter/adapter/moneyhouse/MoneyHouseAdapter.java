/*
 * Binds money-house entries into rows sized so three fill the given height. Each row shows the
 * business name and, when present, the display balance and unit. Visibility is set on every path
 * so recycled rows do not keep another entry's state. Taps go to an optional OnItemClickListener
 * along with the tapped entry.
 */
package com.synelio.financialcenter.adapter.moneyhouse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bindingcard.MoneyHouseInfomationBean;

import java.util.List;

public class MoneyHouseAdapter extends RecyclerView.Adapter<MoneyHouseAdapter.ViewHolder> {
	private Context mContext=null;
	private List<MoneyHouseInfomationBean.DataBean> mList;
	/**
	 * Height in pixels that three rows share after a margin is subtracted.
	 */
	private int mHeight;
	private OnItemClickListener mListener=null;
	public MoneyHouseAdapter(Context mContext, List<MoneyHouseInfomationBean.DataBean> mList,int height) {
		this.mContext = mContext;
		this.mList = mList;
		this.mHeight=height;
	}
	public  void  setOnItemClickListener(OnItemClickListener listener){
		mListener=listener;
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder viewHolder =new ViewHolder(View.inflate(mContext, R.layout.financial_center_money_house_item,null));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// Example: if mHeight is 960 and ConvertUtils.dip2px returns 60 for 30f, each row is (960
		// - 60) / 3 = 300 px.
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)holder.rl_item.getLayoutParams();
		// 按父控件高度计算item高度,每屏显示三项
		linearParams.height=(mHeight-ConvertUtils.dip2px(mContext,30f))/3;
		holder.mName.setText(mList.get(position).getBusinessName());
		// Three cases: no balance hides both views; a balance with a unit shows both; a balance
		// without a unit shows the balance alone.
		if(mList.get(position).getDisplayBalance()!=null){
			if(mList.get(position).getDisplayUnit()!=null){
				holder.mBalance.setVisibility(View.VISIBLE);
				holder.mUnit.setVisibility(View.VISIBLE);
				holder.mBalance.setText(mList.get(position).getDisplayBalance());
				holder.mUnit.setText(mList.get(position).getDisplayUnit());
			}
			else{
				holder.mBalance.setVisibility(View.VISIBLE);
				holder.mUnit.setVisibility(View.GONE);
				holder.mBalance.setText(mList.get(position).getDisplayBalance());
			}

		}
		else{
			holder.mBalance.setVisibility(View.GONE);
			holder.mUnit.setVisibility(View.GONE);
		}
		// The entry is read from the list at tap time using the position captured here; with no
		// listener set, the tap is ignored.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.ItemClickListener(position,v,mList.get(position));
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
	class  ViewHolder extends RecyclerView.ViewHolder{
		RelativeLayout rl_item;
		TextView mName;
		TextView mUnit;
		TextView mBalance;
		ViewHolder(View view) {
			super(view);
			rl_item=(RelativeLayout)view.findViewById(R.id.rl_item);
			mName=(TextView)view.findViewById(R.id.tv_name);
			mUnit=(TextView)view.findViewById(R.id.tv_unit);
			mBalance=(TextView)view.findViewById(R.id.tv_balance);
		}
	}
	/**
	 * Receives the bound position, the tapped row view and the entry at that position.
	 */
	public  interface  OnItemClickListener{
		void  ItemClickListener(int position,View v,MoneyHouseInfomationBean.DataBean bean);
	}
}
