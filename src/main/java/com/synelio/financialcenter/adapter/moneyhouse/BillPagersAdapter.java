/*
 * Binds bill records into rows sized so three fill the given height. Each row shows the
 * counterparty, the amount coloured by whether it is "in" or "out" with the digits after two
 * decimals in a smaller size, a status label, a period description, a yyyy-MM-dd due date and a
 * red background when overdue. Because holders are recycled, every bind first restores text,
 * colours and background before applying the record's values. Clicks go to an optional
 * OnItemClickListener.
 */
package com.synelio.financialcenter.adapter.moneyhouse;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bill.BillRecordResponseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class BillPagersAdapter extends RecyclerView.Adapter<BillPagersAdapter.ImportOrdersPagersHolder> {
	private  Context mContext=null;
	private List<BillRecordResponseBean.BillRecordDetailsBean> mList=null;
	private int mHeight=0;
	private OnItemClickListener mListener=null;
	public BillPagersAdapter(Context mContext, List<BillRecordResponseBean.BillRecordDetailsBean> mList,int height) {
		this.mContext = mContext;
		this.mList = mList;
		this.mHeight=height;
	}
	public  void  setOnItemClickListener(OnItemClickListener listener){
		mListener=listener;
	}
	@Override
	public ImportOrdersPagersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImportOrdersPagersHolder importOrdersPagersHolder=new ImportOrdersPagersHolder(View.inflate(mContext, R.layout.financial_center_bill_adapter,null));
		return importOrdersPagersHolder;
	}

	@Override
	public void onBindViewHolder(final ImportOrdersPagersHolder holder,final  int position) {
		final BillRecordResponseBean.BillRecordDetailsBean bean=mList.get(position);
		// Example: if mHeight is 1000 and ConvertUtils.dip2px returns 70 for 35f, each row is
		// (1000 - 70) / 3 = 310 px.
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)holder.itemLayout.getLayoutParams();
		// 每屏显示三项,按父控件高度计算item高度
		linearParams.height=(mHeight-ConvertUtils.dip2px(mContext,35f))/3;

		holder.name.setText(bean.getOtherSideName());

		// 金额小数点两位之后的部分用小字号显示
		holder.amount.setText("");
		// Records whose inOrOut is neither "in" nor "out" show an empty amount, because the text
		// was cleared just above. Their colour, however, is whatever the recycled view last had.
		if("in".equals(bean.getInOrOut())){
			String amount=bean.getBillAmount();
			SpannableString spannableString=new SpannableString(amount);
			AbsoluteSizeSpan absoluteSizeSpan=new AbsoluteSizeSpan(10,true);
			// The span starts two digits after the ".". For "1234.5678" the point is at 4, so the
			// span covers indices 7 to 9 ("78"). If there is no ".", the span starts at index 2. A
			// start past the end is clamped to the end.
			spannableString.setSpan(absoluteSizeSpan,Math.min(amount.indexOf(".")+3,amount.length()),amount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.amount.setText(spannableString);
			holder.amount.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
		}
		else if("out".equals(bean.getInOrOut())){
			// Same smaller tail as the "in" branch, differing only in colour.
			String amount=bean.getBillAmount();
			SpannableString spannableString=new SpannableString(amount);
			AbsoluteSizeSpan absoluteSizeSpan=new AbsoluteSizeSpan(10,true);
			spannableString.setSpan(absoluteSizeSpan,Math.min(amount.indexOf(".")+3,amount.length()),amount.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.amount.setText(spannableString);
			holder.amount.setTextColor(mContext.getResources().getColor(R.color.common_color_c2_f7a82f));
		}
		//设置订单状态
		holder.state.setTextColor(holder.stateColors);
		// Codes 1, 2 and 3 switch the label to the common_color_c1_405ec1 colour. Code 4 and
		// unknown codes keep the inflated colour restored just above.
		if("1".equals(bean.getPaySatus())){
			holder.state.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
		}
		else if("2".equals(bean.getPaySatus())){
			// Codes 2 and 4 overwrite the bean's own status description, so the change stays in
			// the list and is what the label shows on this and later binds. A direction other than
			// "in" or "out" keeps the server text.
			if("in".equals(bean.getInOrOut())){
				bean.setPaySatusDesc(mContext.getString(R.string.financial_center_no_gather));//未收款
			}
			else if("out".equals(bean.getInOrOut())){
				bean.setPaySatusDesc(mContext.getString(R.string.financial_center_no_pay));//未付款
			}
			holder.state.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
		}
		else if("4".equals(bean.getPaySatus())){
			if("in".equals(bean.getInOrOut())){
				bean.setPaySatusDesc(mContext.getString(R.string.financial_center_has_gather));//已收款
			}
			else if("out".equals(bean.getInOrOut())){
				bean.setPaySatusDesc(mContext.getString(R.string.financial_center_has_pay));//已付款
			}
		}
		else if("3".equals(bean.getPaySatus())){
			holder.state.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
		}
		//显示订单状态说明
		holder.state.setText(bean.getPaySatusDesc());
		holder.mode.setText(bean.getPeriodTimeDesc());
		//获取日期,格式化为yyyy-MM-dd
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
		// Parsing then formatting with the same pattern normalises the value: DateFormat.parse
		// ignores trailing text, so a value written as yyyy-MM-dd HH:mm:ss keeps only its day
		// part.
		String date="";
		try {
			// If parsing fails, the date is cleared.
			date=simpleDateFormat.format(simpleDateFormat.parse(bean.getPlanPayTime()));

		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.date.setText(date);
		// Only "1" marks a row overdue. Any other value shows the inflated colours.
		holder.mode.setTextColor(holder.modeColors);
		holder.date.setTextColor(holder.dateColors);
		// Clearing the background before the overdue check stops a recycled row from keeping an
		// earlier row's red.
		holder.redLayout.setBackgroundDrawable(null);
		if("1".equals(bean.getIsOverdue())){
			holder.mode.setTextColor(mContext.getResources().getColor(R.color.common_color_c3_ffffff));
			holder.date.setTextColor(mContext.getResources().getColor(R.color.common_color_c3_ffffff));
			holder.redLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
		}
		else if("0".equals(bean.getIsOverdue())){

		}
			// The position is captured at bind time and the id argument is always an empty string;
			// with no listener set, the tap does nothing.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mListener!=null){
							mListener.ItemClickListener(position,v,"");
						}
					}
			});
	}

	@Override
	public int getItemCount() {
			return mList.size();
	}
	/**
	 * Stores the text colours as inflated, so each bind can reset state, period and date colours
	 * before applying per-record overrides.
	 */
	class  ImportOrdersPagersHolder extends RecyclerView.ViewHolder{

		TextView name;
		TextView amount;
		StateButton state;
		TextView mode;//期数
		TextView date;
		LinearLayout redLayout;
		RelativeLayout itemLayout;
		ColorStateList stateColors, modeColors, dateColors;
		ImportOrdersPagersHolder(View itemView) {
			super(itemView);
			name=(TextView)itemView.findViewById(R.id.title);
			amount=(TextView)itemView.findViewById(R.id.rs_earning);
			state=(StateButton)itemView.findViewById(R.id.btn_state);
			mode=(TextView)itemView.findViewById(R.id.mode);
			date=(TextView)itemView.findViewById(R.id.date);
			redLayout=(LinearLayout)itemView.findViewById(R.id.red_ground);
			itemLayout=(RelativeLayout)itemView.findViewById(R.id.rl_item);
			stateColors=state.getTextColors();
			modeColors=mode.getTextColors();
			dateColors=date.getTextColors();
		}
	}
	/**
	 * Receives the bound position, the tapped row view and an id string, which this adapter always
	 * passes as "".
	 */
	public  interface  OnItemClickListener{
		void  ItemClickListener(int position,View v,String id);
	}
}
