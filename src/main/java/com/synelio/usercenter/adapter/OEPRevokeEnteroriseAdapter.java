/*
 * Shows business units as a checklist for revocation, marking those already in selectedList as
 * checked. getView binds name and logo, resets the row's mark and its mClickMap entry to
 * unchecked, then flips both to checked when a bean in selectedList has the same business unit id.
 * Clicking a row toggles the mClickMap entry for its position, updates the mark and posts an
 * OEPDistributionEnteroriseEvent with a fragment tag, the new checked state and the row's bean.
 * setSelectedList and setBusinessList swap the backing lists without calling notifyDataSetChanged.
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
import com.synelio.usercenter.eventbus_event.OEPDistributionEnteroriseEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OEPRevokeEnteroriseAdapter extends BaseAdapter {
    private Activity mContext;
    private List<OEPDistributionEnteroriseBean.ListBean> businessList;
    private Holder holder;
    /**
     * Beans counted as already chosen; matched against rows by business unit id, not by identity.
     */
    private List<OEPDistributionEnteroriseBean.ListBean> selectedList;
    /**
     * Checked state per row position; each getView rewrites its position's entry from
     * selectedList, so a click toggle lasts only until that row is bound again unless selectedList
     * is changed to match.
     */
    private Map<Integer, Boolean> mClickMap;

    /**
     * 构造方法传参
     *
     * @param mContext
     * @param mList
     */
    public OEPRevokeEnteroriseAdapter(Activity mContext, List<OEPDistributionEnteroriseBean.ListBean> mList,
                                      List<OEPDistributionEnteroriseBean.ListBean> selectList) {
        this.mContext = mContext;
        this.businessList = mList;
        this.selectedList = selectList;
        mClickMap = new HashMap<>();

    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 避免每次重新填充数据，设置一个Holder
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_oep_distribution_enterorise, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final OEPDistributionEnteroriseBean.ListBean listBean = businessList.get(position);
        holder.mBusinessName.setText(listBean.getBusinessUnitName());

        // The placeholder is set first so a recycled row never shows the previous unit's logo when
        // this one has none.
        holder.mIcon.setImageResource(R.drawable.picture_bg);
        if (listBean.getBusinessUnitLogo() != null && !TextUtils.equals(listBean.getBusinessUnitLogo(), "")) {
            ImageloaderUtils.displayImg(listBean.getBusinessUnitLogo(), holder.mIcon);
        }
        // This position tag is the key into both mClickMap and businessList when the row is
        // clicked.
        holder.mItemView.setTag(position);
        // The disabled overlay is hidden for every row in this list.
        holder.mUnableV.setVisibility(View.GONE);
        // 设置点击事件,点击事件返回EventBus
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout view = (RelativeLayout) v;
                // A fresh Holder is built from the clicked view so the mark updated is that row's,
                // not the shared holder field, which may point at another row by now.
                Holder holder = new Holder(view);
                // Flips the stored state between false and true; the entry exists because getView
                // puts one for its position before the row can be clicked.
                mClickMap.put((Integer) view.getTag(), !(mClickMap.get(view.getTag())));

                if (mClickMap.get(view.getTag())) {
                    holder.mSelect.setImageResource(R.drawable.oep_selected);
                } else {
                    holder.mSelect.setImageResource(R.drawable.oep_default);
                }
                // Subscribers receive the state after the toggle, so true means the unit was just
                // checked and false that it was just unchecked.
                EventBus.getDefault().post(new OEPDistributionEnteroriseEvent("OEPRevokeEnterpriseFragment", mClickMap.get(view.getTag()), businessList.get((int) view.getTag())));
            }
        });


        // Resetting before the match loop matters for recycled rows, which would otherwise keep
        // the previous row's mark.
        holder.mSelect.setImageResource(R.drawable.oep_default);
        mClickMap.put(position, false);
        //如果已经添加，直接变成选中
        for (OEPDistributionEnteroriseBean.ListBean mBean : selectedList) {
            // equals is called on the selected bean's id, so that id must be non-null.
            if (mBean.getBusinessUnitId().equals(listBean.getBusinessUnitId())) {
                holder.mSelect.setImageResource(R.drawable.oep_selected);
                mClickMap.put(position, true);
            }
        }

        return convertView;
    }

    /**
     * 列表项控件的持有者
     */
    private class Holder {
        private TextView mBusinessName;
        private ImageView mIcon;
        private RelativeLayout mItemView;
        private ImageView mSelect;
        private View mUnableV;

        public Holder(View view) {
            mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
            mUnableV = view.findViewById(R.id.unable_v);
            mSelect = (ImageView) view.findViewById(R.id.iv_selecet_icon);
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }

    /**
     * Replaces the list used for preselection; it takes effect the next time rows are bound.
     */
    public void setSelectedList(List<OEPDistributionEnteroriseBean.ListBean> list) {
        this.selectedList = list;
    }

    /**
     * Replaces the rows shown; getCount and getView read the new list from the next layout pass
     * on.
     */
    public void setBusinessList(List<OEPDistributionEnteroriseBean.ListBean> list) {
        this.businessList = list;
    }
}
