/*
 * Shows filter options as toggle buttons, taken either from a list of VersionListBean or from a
 * list of TagListBean. Which constructor was used decides which list is set, because the argument
 * order differs between them. Every method checks mList first and uses mList2 when mList is null.
 * In both modes a tap flips the bean's selected flag and calls notifyDataSetChanged, so the rows
 * are redrawn from the beans.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean.TagListBean;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean.VersionListBean;

import java.util.List;

public class OEPDistributionPermissionsSelectFiterAdapter extends BaseAdapter {
    private Context mContext;
    private ViewHolder mHolder;
    /**
     * Version options; set only by the constructor that takes the list first.
     */
    private List<VersionListBean> mList;
    /**
     * Tag options; set only by the constructor that takes the context first.
     */
    private List<TagListBean> mList2;


    /**
     * Version mode: mList is set and mList2 stays null.
     */
    public OEPDistributionPermissionsSelectFiterAdapter(List<VersionListBean> filterList, Context context) {
        mContext = context;
        this.mList = filterList;

    }

    /**
     * Tag mode: mList2 is set and mList stays null.
     */
    public OEPDistributionPermissionsSelectFiterAdapter(Context context,List<ListAllAuthoritiesBean.TagListBean> filterList) {
        mContext = context;
        this.mList2 = filterList;

    }

    @Override
    public int getCount() {
        // Counts from the version list when it is set, and otherwise from the tag list.
        return mList!=null?mList.size():mList2.size();
    }

    @Override
    public Object getItem(int position) {
        return mList!=null?mList.get(position):mList2.get(position);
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

        // Chooses the mode the same way getCount does, so each position maps to the same list in
        // both.
        if (mList != null) {
            final VersionListBean screeningTagsBean = mList.get(position);
            // The bean's flag sets both the button's selected state and its color: c1 when
            // selected, c5 when not.
            if (screeningTagsBean.isSelected()) {
                mHolder.mBtn.setSelected(true);
                mHolder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            } else {
                mHolder.mBtn.setSelected(false);
                mHolder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
            }
            mHolder.mBtn.setText(screeningTagsBean.getName());
            mHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The color chosen just below reads the button's selected flag, which this
                    // handler does not change. The redraw that follows sets both the flag and the
                    // color from the bean.
                    screeningTagsBean.setSelected(!screeningTagsBean.isSelected());
                    if (v.isSelected()){
                        ((Button) v).setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                    }else{
                        ((Button) v).setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
                    }
                    notifyDataSetChanged();
                }
            });
        }else{
            final TagListBean screeningTagsBean = mList2.get(position);
            if (screeningTagsBean.isSelected()) {
                mHolder.mBtn.setSelected(true);
                mHolder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            } else {
                mHolder.mBtn.setSelected(false);
                mHolder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
            }
            mHolder.mBtn.setText(screeningTagsBean.getName());
            mHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In tag mode, the color and selected state come only from the redraw after
                    // the bean's flag is flipped.
                    screeningTagsBean.setSelected(!screeningTagsBean.isSelected());
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        Button mBtn;

        public ViewHolder(View view) {
            mBtn = (Button) view.findViewById(R.id.btn_item);
        }
    }

}
