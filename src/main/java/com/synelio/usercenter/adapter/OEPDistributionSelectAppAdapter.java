/*
 * Lists SelectAppBean apps with name and icon, and opens a permission-selection screen for the
 * tapped app. getView binds each row, and its click listener builds an
 * OEPDistributionPermissionsSelectFragment whose arguments carry the row's bean, the
 * businessUnitIds list from the constructor and the current mBusinessId. It then pushes the
 * fragment through the hosting activity, which must be a BaseCardDeskActivity for the cast to
 * succeed. mBusinessId is read at click time, so setBusinessId has to be called before a row is
 * tapped; if it never is, null goes into the arguments.
 */
package com.synelio.usercenter.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.SelectAppBean;
import com.synelio.usercenter.fragment.onfigure_enterprise_permissions.OEPDistributionPermissionsSelectFragment;

import java.util.ArrayList;
import java.util.List;

public class OEPDistributionSelectAppAdapter extends BaseAdapter {
    private Activity mContext;
    private List<SelectAppBean> list;
    private Holder holder;
    /**
     * Passed unchanged into each pushed fragment's arguments; the adapter neither reads nor alters
     * its contents.
     */
    private ArrayList<String> businessUnitIds;
    /**
     * Set through setBusinessId and read only inside the click listener, so the fragment receives
     * whatever value is current when the row is tapped.
     */
    private String mBusinessId;
    private boolean isClicked = false;

    /**
     * 构造传参
     * @param mContext
     * @param mList
     * @param businessUnitIds
     */
    public OEPDistributionSelectAppAdapter(Activity mContext, List<SelectAppBean> mList, ArrayList<String> businessUnitIds) {
        this.mContext = mContext;
        this.list = mList;
        this.businessUnitIds = businessUnitIds;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_oep_distribution_enterorise, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        final SelectAppBean listBean = list.get(position);
        holder.mBusinessName.setText(listBean.getName());
        // The placeholder is set first so a recycled row never keeps the previous app's image
        // while the new one loads or when no URL is given.
        holder.mIcon.setImageResource(R.drawable.picture_bg);
        // Null and empty URLs both skip loading, leaving the placeholder in place.
        if (listBean.getImageUrl() != null && !TextUtils.equals(listBean.getImageUrl(), "")) {
            ImageloaderUtils.displayImg(listBean.getImageUrl(), holder.mIcon);
        }
        holder.mItemView.setTag(listBean);
        //设置点击事件跳转
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment is built per tap, carrying the bean captured for this row at bind
                // time.
                OEPDistributionPermissionsSelectFragment fragment = new OEPDistributionPermissionsSelectFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", listBean);
                bundle.putStringArrayList("businessUnitIds", businessUnitIds);
                bundle.putString("mBusinessId", mBusinessId);
                fragment.setArguments(bundle);
                ((BaseCardDeskActivity) (mContext)).pushFragment(fragment, true);
            }
        });
        return convertView;
    }

    private class Holder {
        private TextView mBusinessName;
        private ImageView mIcon;
        private ImageView mSelect;
        private RelativeLayout mItemView;
        private ImageView mLine;

        public Holder(View view) {
            mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
            mSelect = (ImageView) view.findViewById(R.id.iv_selecet_icon);
            // This list offers no selection, so the marker is hidden once when the row's Holder is
            // created.
            mSelect.setVisibility(View.GONE);
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
            mLine = (ImageView) view.findViewById(R.id.iv_line);
            // Indents the divider line by 15dp, converted to pixels with ConvertUtils.dip2px for
            // the current screen.
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mLine.getLayoutParams();
            mParams.leftMargin = ConvertUtils.dip2px(mContext, 15f);
            mLine.setLayoutParams(mParams);
        }
    }

    public String getBusinessId() {
        return mBusinessId;
    }

    /**
     * Stores the id handed to fragments opened afterwards; rows do not need rebinding because the
     * listener reads the field at click time.
     */
    public void setBusinessId(String businessUnitId) {
        this.mBusinessId = businessUnitId;
    }
}
