/*
 * Shows warehouse entries in a list, one row per item, with the warehouse name and a checked or
 * unchecked icon taken from isUseRule. Rows are recycled through a holder kept in each view's tag,
 * and every bind rewrites the icon, name, click listener and last-row visibility so a reused row
 * carries nothing over. A tap on a row's ll_apply area passes that row's bean to the listener set
 * through setOnItemSelectedClickListener. The adapter never changes isUseRule itself, so the icon
 * only changes when the caller updates the bean and the list is redrawn.
 */
package com.synelio.warehouse.adapter.rulerscenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.rulescenter.GetApplyAreaBean;

import java.util.ArrayList;

/**
 * 经销商跨仓申请规则中的仓库列表的Adapter
 */
public class GetApplyAreaAdapter extends BaseAdapter {
    private Context mContext;
    //仓库列表
    private ArrayList<GetApplyAreaBean.StocksBean> mList;

    private onItemSelectedClickListener mOnItemSelectedClickListener;

    public GetApplyAreaAdapter(Context mContext, ArrayList<GetApplyAreaBean.StocksBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener below keeps this row's bean; each bind replaces the
        // listener, so a recycled row reports the item it now shows.
        final GetApplyAreaBean.StocksBean bean = mList.get(position);
        final GetApplyAreaViewHolser viewHolder;
        if (convertView == null) {
            viewHolder = new GetApplyAreaViewHolser();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_get_apply_area, null);
            viewHolder.mView = convertView.findViewById(R.id.view);
            viewHolder.llApply = (LinearLayout) convertView.findViewById(R.id.ll_apply);
            viewHolder.ivSelecter = (ImageView) convertView.findViewById(R.id.iv_selected);
            viewHolder.tvWareName = (TextView) convertView.findViewById(R.id.tv_ware_name);
            // The holder rides in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GetApplyAreaViewHolser) convertView.getTag();
        }

        //是否启用规则
        if (bean.isUseRule()) {
            viewHolder.ivSelecter.setImageResource(R.drawable.common_icon_single_choose_pressed);
        } else {
            viewHolder.ivSelecter.setImageResource(R.drawable.common_icon_check_choose_btn);
        }

        viewHolder.tvWareName.setText(bean.getName());
        viewHolder.llApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemSelectedClickListener != null) {
                    mOnItemSelectedClickListener.onItemSelectedClick(bean);
                }
            }
        });
        // The view found by R.id.view is hidden only on the last row, and INVISIBLE keeps its
        // space. With three items, position 2 hides it while positions 0 and 1 show it. The else
        // branch is needed because a recycled last row may later show a middle item.
        if (position == mList.size() - 1) {
            viewHolder.mView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class GetApplyAreaViewHolser {
        private View mView;
        private LinearLayout llApply;
        private ImageView ivSelecter;
        private TextView tvWareName;
    }


    public interface onItemSelectedClickListener {
        void onItemSelectedClick(GetApplyAreaBean.StocksBean bean);
    }

    public void setOnItemSelectedClickListener(
            onItemSelectedClickListener onItemSelectedClickListener) {
        mOnItemSelectedClickListener = onItemSelectedClickListener;
    }
}
