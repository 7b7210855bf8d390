/*
 * Backs a ListView of enterprises, showing each one's name, a formatted count of assigned
 * permissions and its logo. getView reuses rows through a Holder kept in the view tag, and
 * getItemId returns the position as the id. setBusinessList swaps the backing list without
 * notifying, so the caller must refresh the view afterwards.
 */
package com.synelio.usercenter.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;

import java.util.List;

/**
 * 配置企业权限.  可进行分销合作的企业列表适配器.
 */
public class AuthorizationCustomerAdapter extends BaseAdapter {

    private Activity mContext;
    private List<OEPDistributionEnteroriseBean.ListBean> businessList;
    /**
     * Shared across calls: getView reassigns it on every call, so it only ever refers to the row
     * currently being filled.
     */
    private Holder holder;

    public AuthorizationCustomerAdapter(Activity context, List<OEPDistributionEnteroriseBean.ListBean> businessList) {
        this.mContext = context;
        this.businessList = businessList;
    }

    @Override
    public int getCount() {
        // businessList must be non-null, since size() is called on it without a guard.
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
            // The Holder is built once per newly inflated row and is afterwards read back from the
            // tag.
            convertView = View.inflate(mContext, R.layout.item_authorization_customer, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        OEPDistributionEnteroriseBean.ListBean bean = businessList.get(position);
        //设置企业名
        holder.mBusinessName.setText(bean.getBusinessUnitName());
        //设置已分配权限数
        holder.mPermissionTv.setText(String.format(mContext.getString(R.string.distributed_permissions_count),
                bean.getAuthoritiesCount()));
        //设置企业logo
        holder.mIcon.setImageResource(R.drawable.picture_bg);
        // The placeholder set just above stays when the logo is null or empty; it also clears a
        // recycled row's old image before a new one loads.
        if (bean.getBusinessUnitLogo() != null && !TextUtils.equals(bean.getBusinessUnitLogo(), "")){
            ImageloaderUtils.displayImg(bean.getBusinessUnitLogo(), holder.mIcon);
        }

        // Attaches the bound bean to the row layout, so code holding that view can read which
        // enterprise it shows.
        holder.mItemView.setTag(bean);
        return convertView;
    }

    public void setBusinessList(List<OEPDistributionEnteroriseBean.ListBean> businessList) {
        this.businessList = businessList;
    }

    private class Holder {
        //logo
        private ImageView mIcon;
        //企业名
        private TextView mBusinessName;
        //已分配权限数
        private TextView mPermissionTv;
        //item
        private RelativeLayout mItemView;

        public Holder(View view) {
            mBusinessName = ((TextView) view.findViewById(R.id.tv_business_name));
            mIcon = ((ImageView) view.findViewById(R.id.iv_icon));
            mPermissionTv = ((TextView) view.findViewById(R.id.permission_tv));
            mItemView = ((RelativeLayout) view.findViewById(R.id.rl_item));
        }
    }
}
