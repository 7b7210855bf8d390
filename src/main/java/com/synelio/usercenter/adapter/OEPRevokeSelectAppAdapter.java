/*
 * Binds each app to a row with its name and an icon loaded from its URL over a placeholder. A
 * Holder stored as the row's tag caches the two views, and the layout's unused selection parts are
 * hidden once per row.
 */
package com.synelio.usercenter.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.SelectAppBean;

import java.util.List;

/**
 * Lists the system apps whose permissions can be revoked. Row taps are handled by the list's
 * item click listener in OEPRevokeAppSelectFragment.
 */
public class OEPRevokeSelectAppAdapter extends BaseAdapter {
    private Activity mContext;
    private List<SelectAppBean> list;

    public OEPRevokeSelectAppAdapter(Activity mContext, List<SelectAppBean> mList) {
        this.mContext = mContext;
        this.list = mList;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // New rows get a Holder in their tag and recycled rows take it back, so findViewById runs
        // once per row.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_oep_distribution_enterorise, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SelectAppBean bean = list.get(position);
        holder.mName.setText(bean.getName());
        // Resets to the placeholder first, so a recycled row whose app has no image URL does not
        // show the previous app's icon.
        holder.mIcon.setImageResource(R.drawable.picture_bg);
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            ImageloaderUtils.displayImg(bean.getImageUrl(), holder.mIcon);
        }
        return convertView;
    }

    private class Holder {
        private TextView mName;
        private ImageView mIcon;

        Holder(View view) {
            mName = (TextView) view.findViewById(R.id.tv_business_name);
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
            // Hidden in the constructor, which runs only on inflation; nothing here shows these
            // views again.
            view.findViewById(R.id.iv_selecet_icon).setVisibility(View.GONE);
            view.findViewById(R.id.unable_v).setVisibility(View.GONE);
        }
    }
}
