/*
 * Shows each TagListBean as a button that can be toggled on and off. The bean's selected flag
 * alone decides both the button's selected state and its text color on every bind. Tapping flips
 * the bean's flag and calls notifyDataSetChanged, which redraws the rows from the beans. Because
 * the list is passed in, the caller sees the changed flags directly on its own beans.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean.TagListBean;

import java.util.List;

public class OEPDistributionEnterpriseFiterAdapter extends BaseAdapter {
    private Context mContext;
    private ViewHolder mHolder;
    private List<TagListBean> mList;

    public OEPDistributionEnterpriseFiterAdapter(Context context, List<TagListBean> list) {
        this.mContext = context;
        this.mList = list;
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

        // When the list is present, each row's state is rebuilt from its bean, so recycled buttons
        // never keep a previous tag's look.
        if (mList != null) {
            final TagListBean screeningTagsBean = mList.get(position);
            // A selected tag gets the c1 color and an unselected one the c5 color.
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
                    // The color chosen just below depends on the button's selected flag, which
                    // this handler leaves unchanged. The redraw from notifyDataSetChanged then
                    // sets both the flag and the color from the bean.
                    screeningTagsBean.setSelected(!screeningTagsBean.isSelected());
                    if (v.isSelected()){
                        ((Button) v).setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                    }else{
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
