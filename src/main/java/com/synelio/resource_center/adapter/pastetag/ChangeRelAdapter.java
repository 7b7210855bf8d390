/*
 * Lists the goods linked to a tag, one row each with an image, the name and the code text, for a
 * ListView. At most one row at a time shows a delete overlay, chosen by delPos: a long press sets
 * delPos to that row and rebinds, and tapping the overlay hides it again. Tapping the delete text
 * clears delPos, rebinds and passes the row's position to OnDelRelListener. This adapter never
 * changes mDatas; removing the item is left to the listener.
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

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.pastetag.PasteTagGoodsBean;

import java.util.List;

/**
 * 变更关联标签 的adapter
 */
public class ChangeRelAdapter extends BaseAdapter {
	private Activity mContext;
	private List<PasteTagGoodsBean.TagGoodsBean> mDatas;
	private int delPos=-1;		// 长按删除item的位置
	private OnDelRelListener onDelRelListener;
	private Dialog dialog;
	/**
	 * A single field reused on every getView call; it holds the holder of the row most recently
	 * bound.
	 */
	private ChangeRelTagHolder holder;
	
	public ChangeRelAdapter(Activity mContext, List<PasteTagGoodsBean.TagGoodsBean> mDatas) {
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
			convertView = View.inflate(mContext, R.layout.item_change_rel, null);
			holder = new ChangeRelTagHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ChangeRelTagHolder) convertView.getTag();
		}
		// The overlay shows only on the row whose position equals delPos; the value -1 matches no
		// row.
		if(delPos==position){
			holder.idChangeRelItemDelRl.setVisibility(View.VISIBLE);
		}else{
			holder.idChangeRelItemDelRl.setVisibility(View.GONE);
		}
		// Reused rows would keep their previous picture, so an empty URL sets the placeholder
		// explicitly.
		if(!StringUtils.isNullString(mDatas.get(position).getSpuPriUrl())){
			ImageloaderUtils.dislayImgByScale(mDatas.get(position).getSpuPriUrl(), holder.idChangeRelItemIv, 1, true);
		}else{
			holder.idChangeRelItemIv.setImageResource(R.drawable.picture_bg);
		}
		holder.idChangeRelItemTitleTv.setText(StringUtils.isNullString(mDatas.get(position).getSpuName())?"":mDatas.get(position).getSpuName());
		// The tag carries the position into the shared long-click listener.
		holder.idChangeRelItemRl.setTag(position);
		holder.idChangeRelItemRl.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				delPos = (int) v.getTag();
				notifyDataSetChanged();
				// Returning false leaves the long press unconsumed after the overlay has been
				// requested.
				return false;
			}
		});
		holder.idChangeRelItemDelRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This hides the overlay view and clears delPos, so the next rebind keeps it hidden.
				delPos = -1;
				v.setVisibility(View.GONE);
			}
		});
		// A missing identify code is shown as an empty value inside the formatted string, not as
		// "null".
		holder.idChangeRelItemDesTv.setText(StringUtils.getResourceStr(mContext, R.string.res_center_paste_tag_item_huohao, StringUtils.isNullString(mDatas.get(position).getIdentifyCode())?"":mDatas.get(position).getIdentifyCode()));
		holder.idChangeRelItemDelTv.setTag(position);
		holder.idChangeRelItemDelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = (int) v.getTag();
				// delPos is reset and the rows are rebound before the callback, so the overlay is
				// already gone when the listener changes the list.
				delPos = -1;
				notifyDataSetChanged();
				if (onDelRelListener != null) {
					onDelRelListener.onDelClick(pos);
				}
			}
		});
		// Only the first row shows the top divider; every other row hides it, because views are
		// reused.
		if(position==0){
			holder.idChangeRelItemTopDivider.setVisibility(View.VISIBLE);
		}else{
			holder.idChangeRelItemTopDivider.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 常规Holder
	 */
	class ChangeRelTagHolder {

		private RelativeLayout idChangeRelItemRl;
		private ImageView idChangeRelItemIv;
		private TextView idChangeRelItemTitleTv;
		private TextView idChangeRelItemDesTv;
		private RelativeLayout idChangeRelItemDelRl;
		private TextView idChangeRelItemDelTv;
		private View idChangeRelItemTopDivider;

		public ChangeRelTagHolder(View view) {
			idChangeRelItemRl = (RelativeLayout) view.findViewById(R.id.idChangeRelItemRl);
			idChangeRelItemIv = (ImageView) view.findViewById(R.id.idChangeRelItemIv);
			idChangeRelItemTitleTv = (TextView) view.findViewById(R.id.idChangeRelItemTitleTv);
			idChangeRelItemDesTv = (TextView) view.findViewById(R.id.idChangeRelItemDesTv);
			idChangeRelItemDelRl = (RelativeLayout) view.findViewById(R.id.idChangeRelItemDelRl);
			idChangeRelItemDelTv = (TextView) view.findViewById(R.id.idChangeRelItemDelTv);
			idChangeRelItemTopDivider = view.findViewById(R.id.idChangeRelItemTopDivider);
		}
	}
	
	/**
	 * Receives the list position of the row whose delete text was tapped.
	 */
	public interface OnDelRelListener {
	    void onDelClick(int position);
	}

	public void setOnDelRelListener(OnDelRelListener onDelRelListener) {
		this.onDelRelListener = onDelRelListener;
	}
	
}
