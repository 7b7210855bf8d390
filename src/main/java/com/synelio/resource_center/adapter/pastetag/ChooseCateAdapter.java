/*
 * Shows a list of category or goods choices for a ListView, one row each with a top divider, an
 * icon, a name and an arrow. It only displays mDatas and sets no listeners. Each visual element is
 * set on every bind, so reused row views show only the current item's values.
 */
package com.synelio.resource_center.adapter.pastetag;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.pastetag.ChooseCateBean;

import java.util.List;

/**
 * 选择类别 的adapter
 */
public class ChooseCateAdapter extends BaseAdapter {
	private Activity mContext;
	private List<ChooseCateBean.CateBean> mDatas;
	private Dialog dialog;
	private ChooseCateHolder holder;
	
	public ChooseCateAdapter(Activity mContext, List<ChooseCateBean.CateBean> mDatas) {
		this.mContext = mContext;
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.item_choose_cate, null);
			holder = new ChooseCateHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ChooseCateHolder) convertView.getTag();
		}
		if(position==0){
			holder.idChooseCateItemTopDivider.setVisibility(View.VISIBLE);
		}else{
			holder.idChooseCateItemTopDivider.setVisibility(View.GONE);
		}
		// A barCode of "0" selects pt_src and any other value selects wc_src; a null barCode
		// throws NullPointerException here.
		if(mDatas.get(position).getBarCode().equals("0")){
			holder.idChooseCateItemIv.setImageResource(R.drawable.pt_src);
		}else{
			holder.idChooseCateItemIv.setImageResource(R.drawable.wc_src);
		}
		// A goodsUkid of 0 hides the arrow; any other value shows it.
		if(mDatas.get(position).getGoodsUkid()==0){
			holder.idChooseCateItemArrowIv.setVisibility(View.GONE);
		}else{
			holder.idChooseCateItemArrowIv.setVisibility(View.VISIBLE);
		}
		// A null or empty name is shown as an empty string, so a reused row does not keep the
		// previous item's title.
		holder.idChooseCateItemTitleTv.setText(StringUtils.isNullString(mDatas.get(position).getGoodsName())?"":mDatas.get(position).getGoodsName());
		return convertView;
	}

	/**
	 * 常规Holder
	 */
	class ChooseCateHolder {

		private View idChooseCateItemTopDivider;
		private RelativeLayout idChooseCateItemRl;
		private ImageView idChooseCateItemIv;
		private TextView idChooseCateItemTitleTv;
		private ImageView idChooseCateItemArrowIv;

		public ChooseCateHolder(View view) {
			idChooseCateItemTopDivider = view.findViewById(R.id.idChooseCateItemTopDivider);
			idChooseCateItemRl = (RelativeLayout) view.findViewById(R.id.idChooseCateItemRl);
			idChooseCateItemIv = (ImageView) view.findViewById(R.id.idChooseCateItemIv);
			idChooseCateItemTitleTv = (TextView) view.findViewById(R.id.idChooseCateItemTitleTv);
			idChooseCateItemArrowIv = (ImageView) view.findViewById(R.id.idChooseCateItemArrowIv);
		}
	}
}
