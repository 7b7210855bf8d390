/*
 * Renders one of two filter lists as toggle buttons, the version list or the tag list, depending
 * on which constructor was used. Each row's Button mirrors the selected flag of its bean. A click
 * flips that flag on the bean itself and calls notifyDataSetChanged, so getView redraws every row
 * from the beans. Selection therefore lives in the caller's list objects, which the caller can
 * read back afterwards.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean;

import java.util.List;

public class OEPRevokePermissionsSelectFiterAdapter extends BaseAdapter {

    /**
     * Holder of the row most recently bound; getView reassigns it on every call and only uses it
     * within that call.
     */
    private ViewHolder mHolder;
    private Context mContext;
    private List<ListAllAuthoritiesBean.VersionListBean> mList;
    private List<ListAllAuthoritiesBean.TagListBean> mList2;

    /**
     * Version-list mode: mList2 stays null, so the null check on mList in getCount, getItem and
     * getView picks this list.
     */
    public OEPRevokePermissionsSelectFiterAdapter(List<ListAllAuthoritiesBean.VersionListBean> list, Context context) {
        mContext = context;
        mList = list;
    }
    /**
     * Tag-list mode: mList stays null, so every method falls through to mList2. The parameters are
     * in reverse order because both lists erase to List, and two constructors with the same erased
     * signature would not compile.
     */
    public OEPRevokePermissionsSelectFiterAdapter(Context context, List<ListAllAuthoritiesBean.TagListBean> list) {
        mContext = context;
        mList2 = list;
    }

    @Override
    public int getCount() {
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
        // Only a fresh row is inflated and given a holder; a recycled convertView already carries
        // its holder as its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_drawer_filter_multiple_new, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Version items set only the selected state, not a text color.
        if (mList != null){
            final ListAllAuthoritiesBean.VersionListBean screeningTagsBean = mList.get(position);
            if (screeningTagsBean.isSelected()) {
                mHolder.mBtn.setSelected(true);
            } else {
                mHolder.mBtn.setSelected(false);
            }
            mHolder.mBtn.setText(screeningTagsBean.getName());
            mHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flip the flag on the bean, then redraw so every row rebinds from its bean.
                    screeningTagsBean.setSelected(!screeningTagsBean.isSelected());
                    notifyDataSetChanged();
                }
            });
        }else{
            final ListAllAuthoritiesBean.TagListBean screeningTagsBean = mList2.get(position);
            if (screeningTagsBean.isSelected()) {
                mHolder.mBtn.setSelected(true);
                // Tag items also color the text, with one color when selected and another when
                // not.
                mHolder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            } else {
                mHolder.mBtn.setSelected(false);
                mHolder.mBtn.setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
            }
            mHolder.mBtn.setText(screeningTagsBean.getName());
            mHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screeningTagsBean.setSelected(!screeningTagsBean.isSelected());
                    if (v.isSelected()) {
                        ((Button) v).setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                    } else {
                        ((Button) v).setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
                    }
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
