/*
 * Lists units for choosing a minimum unit and marks as selected the row matching the first entry
 * of the shared ResourceCommon chosen-min-unit list. The adapter handles no taps itself; it only
 * redraws from that shared state. Whatever updates the list must therefore refresh the adapter to
 * move the mark. Row height is set so ten rows fill the ListView.
 */
package com.synelio.resource_center.adapter.newconversionrelationship;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.newconversionrelationship.ChooseConversionClickAfterUnitBean;
import com.synelio.resource_center.common.ResourceCommon;

import java.util.List;

/**
 * <p>
 * 类的详细说明：选择最小单位
 * </p>
 */

public class ChooseMinUnitAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChooseConversionClickAfterUnitBean.ListBean> mList;
    private ListView mListView;


    public ChooseMinUnitAdapter(Context mContext, List<ChooseConversionClickAfterUnitBean.ListBean> list, ListView listView) {
        this.mContext = mContext;
        this.mList = list;
        this.mListView = listView;
    }

    @Override
    public int getCount() {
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
        ChooseConversionClickAfterUnitBean.ListBean listBean = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_min_unit_item, null);
            holder = new ViewHolder();
            holder.tvUnitName = (TextView) convertView.findViewById(R.id.tv_unit_name);
            // The layout's own text colours are saved once per inflated view, so unselected rows
            // can return to them after being tinted.
            holder.defaultColors = holder.tvUnitName.getTextColors();
            holder.ivSelecte = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final View finalConvertView = convertView;
        // Runs once on the next layout pass and then removes itself. Each row gets a tenth of the
        // list height minus padding, so an 800px list with 10px top and bottom padding gives (800
        // - 20) / 10 = 78px rows.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                int mHeight = mListView.getMeasuredHeight() - mListView.getPaddingTop() - mListView.getPaddingBottom();
                int height = mHeight / 10;
                layoutParams.height = height;
                finalConvertView.setLayoutParams(layoutParams);
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Only the first chosen entry is compared. A null or empty shared list leaves every row
        // unselected.
        if (ResourceCommon.getInstance().getChoosedMinUnit()!=null &&ResourceCommon.getInstance().getChoosedMinUnit().size()>0
                && ResourceCommon.getInstance().getChoosedMinUnit().get(0).getUnitUkid() == listBean.getUnitUkid()) {
            holder.ivSelecte.setVisibility(View.INVISIBLE);
            holder.ivSelected.setVisibility(View.VISIBLE);
            holder.tvUnitName.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
        } else {
            // Unselected rows show the empty marker and restore the saved colours, undoing any
            // tint left from an earlier binding of this recycled view.
            holder.ivSelecte.setVisibility(View.VISIBLE);
            holder.ivSelected.setVisibility(View.INVISIBLE);
            holder.tvUnitName.setTextColor(holder.defaultColors);
        }


        // A null or empty name is written as an empty string, so a recycled row does not keep an
        // older name.
        if (!TextUtils.isEmpty(listBean.getUnitName())) {
            holder.tvUnitName.setText(listBean.getUnitName());
        } else {
            holder.tvUnitName.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tvUnitName;
        private ImageView ivSelecte;
        private ImageView ivSelected;
        /**
         * The colour state is captured from the layout at inflation and never changed afterwards.
         */
        private ColorStateList defaultColors;
    }
}
