/*
 * Backs a grid of filter tag buttons whose selection state lives in each TagListBean rather than
 * in the views. getView sets each button's selected state, text color and label from its bean. A
 * click flips the bean's flag and calls notifyDataSetChanged, so the grid rebinds and the button's
 * look follows the new flag. The adapter writes into the caller's beans directly, so the caller
 * finds the chosen tags by reading its own list.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;

import java.util.List;

/**
 * 过滤多选列表网格适配器
 */
public class OEPRevokeEnterpriseFiterAdapter extends BaseAdapter {
    private ViewHolder mHolder;
    private Context mContext;
    /**
     * The caller's tag beans; their selected flags are changed in place by button clicks.
     */
    private List<OEPDistributionEnteroriseBean.TagListBean> mList;

    public OEPRevokeEnterpriseFiterAdapter(Context context,List<OEPDistributionEnteroriseBean.TagListBean> list){
        this.mContext=context;
        this.mList=list;
    }
    @Override
    public int getCount() {
        return mList.size();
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_drawer_filter_multiple_new, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        if (mList!=null){
            final OEPDistributionEnteroriseBean.TagListBean screeningTagsBean=mList.get(position);
            // Both selected state and text color are set in each branch so a recycled button never
            // keeps the previous tag's look.
            if (screeningTagsBean.isSelected()){
                mHolder.mBtn.setSelected(true);
                mHolder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            }else{
                mHolder.mBtn.setSelected(false);
                mHolder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
            }

            mHolder.mBtn.setText(screeningTagsBean.getName());
            mHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean's flag is what getView renders; the button's own selected state
                    // changes only when the grid rebinds.
                    screeningTagsBean.setSelected(!screeningTagsBean.isSelected());
                    // This reads the button's selected state, which the toggle above has not
                    // changed yet; the rebind below then sets the color from the bean's new flag.
                    if (v.isSelected()) {
                        ((Button) v).setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                    } else {
                        ((Button) v).setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
                    }
                    // Rebinding the grid applies the new flag to this button's selected state and
                    // color.
                    notifyDataSetChanged();
                }
            });
        }




        return convertView;
    }

    /**
     * Caches the single button per grid cell, found once when the cell is inflated.
     */
    class ViewHolder {
        Button mBtn;

        public ViewHolder(View view) {
            mBtn = (Button) view.findViewById(R.id.btn_item);
        }
    }
}
