/*
 * Backs a ListView of cards that already have permissions assigned, showing each card name and up
 * to five round avatars. getView reuses rows through a Holder in the view tag, clears all five
 * avatar slots, then fills slots from civ_1 onward with the image list read in reverse. Only list
 * indexes 0 to 4 are ever read, so any further URLs are not shown. setBusinessList replaces the
 * list without notifying the view, so the caller refreshes it.
 */
package com.synelio.usercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.AuthorizationCustomerPermissionsBean;

import java.util.List;

/**
 * 配置企业权限.  已分配权限的企业列表适配器.
 */
public class AuthorizationCustomerPermissionsAdapter extends BaseAdapter {

    private Activity mContext;
    private List<AuthorizationCustomerPermissionsBean.ListBean> businessList;
    /**
     * Shared across calls and reassigned by each getView, so it only refers to the row being
     * filled.
     */
    private Holder holder;

    public AuthorizationCustomerPermissionsAdapter(Activity context,
                                                   List<AuthorizationCustomerPermissionsBean.ListBean> businessList) {
        this.mContext = context;
        this.businessList = businessList;
    }

    @Override
    public int getCount() {
        // businessList must be non-null, as size() is called on it directly.
        return businessList.size();
    }

    @Override
    public Object getItem(int position) {
        return businessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_authorization_customer_permissions, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // getImgUrls() must not return null, and its entries must be Strings for the casts below.
        // Slots without a URL are cleared, so an empty list shows no avatar.
        AuthorizationCustomerPermissionsBean.ListBean bean = businessList.get(position);
        //设置企业名
        holder.mBusinessName.setText(bean.getCardName());
        //设置前五个企业头像
        holder.mCiv1.setImageDrawable(null);
        holder.mCiv2.setImageDrawable(null);
        holder.mCiv3.setImageDrawable(null);
        holder.mCiv4.setImageDrawable(null);
        holder.mCiv5.setImageDrawable(null);
        // The branches test from the largest size down, so exactly one runs. Each branch maps the
        // last used index to civ_1; e.g. three URLs put url[2] in civ_1, url[1] in civ_2 and
        // url[0] in civ_3, while civ_4 and civ_5 stay cleared.
        if (bean.getImgUrls().size() >= 5) {
            // With five or more URLs only indexes 4 down to 0 are read, so a list of eight shows
            // url[4] in civ_1 and never displays url[5] to url[7].
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(4),
                    holder.mCiv1);
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(3),
                    holder.mCiv2);
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(2),
                    holder.mCiv3);
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(1),
                    holder.mCiv4);
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(0),
                    holder.mCiv5);
        } else if (bean.getImgUrls().size() >= 4) {
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(3),
                    holder.mCiv1);
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(2),
                    holder.mCiv2);
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(1),
                    holder.mCiv3);
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(0),
                    holder.mCiv4);
        } else if (bean.getImgUrls().size() >= 3) {
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(2),
                    holder.mCiv1);
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(1),
                    holder.mCiv2);
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(0),
                    holder.mCiv3);
        } else if (bean.getImgUrls().size() >= 2) {
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(1),
                    holder.mCiv1);
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(0),
                    holder.mCiv2);
        } else if (bean.getImgUrls().size() >= 1) {
            BaseApplication.getApplicationInstance().displayImg(bean.getImgUrls().get(0),
                    holder.mCiv1);
        }

        // Attaches the bound bean to the row layout, so code holding that view can read which card
        // it shows.
        holder.mItemView.setTag(bean);
        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged; the ListView shows the new list only after the caller
     * notifies it.
     */
    public void setBusinessList(List<AuthorizationCustomerPermissionsBean.ListBean> businessList) {
        this.businessList = businessList;
    }

    /**
     * Caches the five avatar views in slot order civ_1 to civ_5, plus the name and the row layout,
     * so findViewById runs once per inflated row.
     */
    private class Holder {
        //头像1
        private CircleImageView mCiv1;
        //头像2
        private CircleImageView mCiv2;

        private CircleImageView mCiv3;

        private CircleImageView mCiv4;

        private CircleImageView mCiv5;
        //企业名
        private TextView mBusinessName;
        //Item
        private RelativeLayout mItemView;

        public Holder(View view) {
            mBusinessName = ((TextView) view.findViewById(R.id.tv_business_name));
            mCiv1 = ((CircleImageView) view.findViewById(R.id.civ_1));
            mCiv2 = ((CircleImageView) view.findViewById(R.id.civ_2));
            mCiv3 = ((CircleImageView) view.findViewById(R.id.civ_3));
            mCiv4 = ((CircleImageView) view.findViewById(R.id.civ_4));
            mCiv5 = ((CircleImageView) view.findViewById(R.id.civ_5));
            mItemView = ((RelativeLayout) view.findViewById(R.id.rl_item));
        }
    }
}
