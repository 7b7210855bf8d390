/*
 * Binds permission cards to rows that show only the card name, reusing the selection-list row
 * layout with its selection parts hidden.
 */
package com.synelio.usercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean.ListBean;

import java.util.List;

/**
 * Lists the permission cards that can be revoked, by card name. Row taps are handled by the
 * list's item click listener in the fragment.
 */
public class OEPRevokePermissionsSelectAdapter extends BaseAdapter {
    private Activity mContext;
    private List<ListBean> businessList;

    public OEPRevokePermissionsSelectAdapter(Activity context, List<ListBean> businessList) {
        this.mContext = context;
        this.businessList = businessList;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return businessList == null ? 0 : businessList.size();
    }

    @Override
    public Object getItem(int position) {
        return businessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_oep_distribution_select_permissions, null);
            // These views are hidden only when a row is inflated; recycled rows stay hidden
            // because nothing here shows them again.
            convertView.findViewById(R.id.iv_selecet_icon).setVisibility(View.GONE);
            convertView.findViewById(R.id.unable_v).setVisibility(View.GONE);
        }
        // There is no holder, so the name view is looked up again on each bind.
        TextView name = (TextView) convertView.findViewById(R.id.tv_business_name);
        name.setText(businessList.get(position).getCardName());
        return convertView;
    }
}
