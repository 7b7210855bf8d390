/*
 * Binds business units to rows that show a logo, a name and a selection marker, and reports taps
 * through EventBus. A row shows as selected when its business unit id matches an entry in
 * selectedList. Only rows whose bean has isFirstCreated equal to 1 react to taps: each tap flips
 * that row's state and posts an OEPDistributionEnteroriseEvent with the new state and the bean.
 * mClickMap holds the state for each position; getView rebuilds it from selectedList on every bind
 * and the listener flips it.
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
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean.ListBean;
import com.synelio.usercenter.eventbus_event.OEPDistributionEnteroriseEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OEPDistributionEnteroriseAdapter extends BaseAdapter {
    private Activity mContext;
    private List<ListBean> businessList;//可选择公司列表
    private List<ListBean> selectedList;//已选择公司列表
    private Holder holder;
    /**
     * Selected state keyed by list position. getView writes an entry for its position before the
     * row's listener can run, so the click handler finds a value for any bound row.
     */
    private Map<Integer,Boolean> mClickMap;

    public OEPDistributionEnteroriseAdapter(Activity context, List<ListBean> businessList, List<ListBean> selectedList) {
        this.mContext = context;
        this.businessList = businessList;
        this.selectedList = selectedList;
        mClickMap=new HashMap<>();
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
    public View getView(final int position, View converView, ViewGroup parent) {
        if (converView == null) {
            converView = View.inflate(mContext, R.layout.item_oep_distribution_enterorise, null);
            holder = new Holder(converView);
            converView.setTag(holder);
        } else {
            holder = (Holder) converView.getTag();
        }

        ListBean bean = businessList.get(position);
        holder.mBusinessName.setText(bean.getBusinessUnitName());
        // Resets the icon to the placeholder first, so a recycled row never keeps the previous
        // bean's logo when this bean has none.
        holder.mIcon.setImageResource(R.drawable.picture_bg);

        if (bean.getBusinessUnitLogo()!=null&&!TextUtils.equals(bean.getBusinessUnitLogo(),"")){
            ImageloaderUtils.displayImg(bean.getBusinessUnitLogo(), holder.mIcon);
        }
        // The row carries its own position, so the listener reads it from the clicked view. The
        // holder field may by then point at whatever row was bound last.
        holder.mItemView.setTag(position);

        if (bean.getIsFirstCreated()==1){//判断企业是否可选
            holder.mUnableV.setVisibility(View.GONE);
            holder.mItemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RelativeLayout view= (RelativeLayout) v;
                    Holder holder1=new Holder(view);

                    // Flips the stored state, for example from false to true, and the marker icon
                    // below is switched to match.
                    mClickMap.put((Integer) (view.getTag()),!(mClickMap.get(view.getTag())));
                    if (mClickMap.get(view.getTag())) {
                        holder1.mSelect.setImageResource(R.drawable.oep_selected);
                    }else{
                        holder1.mSelect.setImageResource(R.drawable.oep_default);
                    }
                    //EventBus传选中状态和公司
                    EventBus.getDefault().post(new OEPDistributionEnteroriseEvent("OEPDistributionEnterpriseFragment", mClickMap.get(view.getTag()), businessList.get((Integer) view.getTag())));
                }
            });
        }else{
            holder.mUnableV.setVisibility(View.VISIBLE);
            // Clearing the listener matters because a recycled row may still hold the one set
            // while it showed a selectable unit.
            holder.mItemView.setOnClickListener(null);
        }

        // Starts as unselected, then turns selected when any entry in selectedList has an equal
        // business unit id. For example, if selectedList holds ids 7 and 9 and this bean has id 9,
        // the marker shows selected and mClickMap stores true.
        holder.mSelect.setImageResource(R.drawable.oep_default);
        mClickMap.put(position,false);
        for (ListBean bean1:selectedList ) {
            if (bean1.getBusinessUnitId().equals(bean.getBusinessUnitId())){
                holder.mSelect.setImageResource(R.drawable.oep_selected);
                mClickMap.put(position,true);
            }
        }
        return converView;
    }

    /**
     * Only replaces the reference. Rows keep their old state until the adapter is notified of the
     * change.
     */
    public void setSelectedList(List<ListBean> selectedList) {
        this.selectedList = selectedList;
    }

    public void setBusinessList(List<ListBean> businessList) {
        this.businessList = businessList;
    }

    private class Holder {
        private TextView mBusinessName;
        private View mUnableV;
        private ImageView mSelect;
        private ImageView mIcon;
        private RelativeLayout mItemView;

        public Holder(View view) {
            mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
            mUnableV = view.findViewById(R.id.unable_v);
            mSelect = (ImageView) view.findViewById(R.id.iv_selecet_icon);
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }
}
