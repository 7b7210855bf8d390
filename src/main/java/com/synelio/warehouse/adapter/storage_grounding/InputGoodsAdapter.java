/*
 * Shows a list of storage areas, each with a check mark, and lets the user toggle an area by
 * tapping its row. The checked flag lives on each area record, so selection is read from and
 * written to the caller's list. After each toggle the adapter redraws and enables the confirm
 * button given at construction only while at least one area is checked.
 */
package com.synelio.warehouse.adapter.storage_grounding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.storage_grounding.InputGoodsBean;

import java.util.List;

public class InputGoodsAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<InputGoodsBean.AreaListBean> mData;
    private Context mContext;
    /**
     * Holder of the row being bound; it is reassigned on each getView call and only used within
     * that call.
     */
    private ViewHolder mHolder;
    /**
     * Confirm button belonging to the screen; this adapter changes only its enabled state.
     */
    private TextView mBtnConfirm;

    public InputGoodsAdapter(Context context, List<InputGoodsBean.AreaListBean> list, TextView textViewBtnConfirm) {
        this.mData = list;
        this.mContext = context;
        this.mBtnConfirm = textViewBtnConfirm;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.warehouse_item_select_area, viewGroup, false);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        mHolder.mAreaName.setText(mData.get(position).getAreaName());
        // The icon follows the stored flag every time the row is drawn, so notifyDataSetChanged is
        // what makes a toggle visible.
        if (mData.get(position).isChecked()) {
            mHolder.mCheckBox.setImageResource(R.drawable.common_icon_single_choose_pressed);
        } else {
            mHolder.mCheckBox.setImageResource(R.drawable.common_icon_check_choose_btn);
        }
        // Each bind replaces the listener so that it toggles the record at this position, even
        // when the view was recycled from another row.
        mHolder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.get(position).setChecked(!mData.get(position).isChecked());
                notifyDataSetChanged();
                // The button is disabled first and re-enabled at the first checked area found. For
                // example, unchecking the last checked area leaves it disabled.
                mBtnConfirm.setEnabled(false);
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isChecked()) {
                        mBtnConfirm.setEnabled(true);
                        break;
                    }
                }
            }
        });
        return view;
    }

    class ViewHolder {
        private TextView mAreaName;
        private ImageView mCheckBox;
        private LinearLayout mLlContent;

        public ViewHolder(View view) {
            mAreaName = (TextView) view.findViewById(R.id.tv_area_name);
            mCheckBox = (ImageView) view.findViewById(R.id.checkbox);
            mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        }
    }
}
