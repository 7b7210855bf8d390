/*
 * Binds permission cards to rows showing the card name and a selection marker. Every row accepts
 * taps. A row shows as selected when its card id matches an entry in selectedList. Each tap flips
 * the row's entry in mClickMap, updates the marker and posts an
 * OEPDistributionSelectPermissionsEvent that carries only the tapped card, without the new state.
 * getView rebuilds mClickMap from selectedList on every bind. The setters only swap references, so
 * the caller must notify the adapter before the rows change.
 */
package com.synelio.usercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean.ListBean;
import com.synelio.usercenter.eventbus_event.OEPDistributionSelectPermissionsEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OEPDistributionPermissionsSelectAdapter extends BaseAdapter {
    private Activity mContext;
    private List<ListBean> businessList;//可选择权限卡列表
    private ArrayList<ListBean> selectedList;//已选择权限卡列表
    private Holder holder;
    /**
     * Selected state keyed by position. getView stores a value for its position before attaching
     * the listener, so the lookups in the click handler find an entry.
     */
    private Map<Integer,Boolean> mClickMap;

    public OEPDistributionPermissionsSelectAdapter(Activity context, List<ListBean> businessList, ArrayList<ListBean> selectedList) {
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
            converView = View.inflate(mContext, R.layout.item_oep_distribution_select_permissions, null);
            holder = new Holder(converView);
            converView.setTag(holder);
        } else {
            holder = (Holder) converView.getTag();
        }

        ListBean bean = businessList.get(position);
        holder.mBusinessName.setText(bean.getCardName());
        // The position is stored on the row so the listener reads it from the clicked view and not
        // from the shared holder field.
        holder.mItemView.setTag(position);

            // The disabled overlay is always hidden here, so every card row is tappable.
            holder.mUnableV.setVisibility(View.GONE);
            holder.mItemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RelativeLayout view= (RelativeLayout) v;
                    // Finds the marker by searching the clicked row's own views, since the holder
                    // field may belong to another row.
                    Holder holder1=new Holder(view);

                    // Flips the stored state, and the marker is set to match. For example, true
                    // becomes false and the default icon shows.
                    mClickMap.put((Integer) (view.getTag()),!(mClickMap.get(view.getTag())));
                    if (mClickMap.get(view.getTag())) {
                        holder1.mSelect.setImageResource(R.drawable.oep_selected);
                    }else{
                        holder1.mSelect.setImageResource(R.drawable.oep_default);
                    }
                    //EventBus传点击的权限卡
                    EventBus.getDefault().post(new OEPDistributionSelectPermissionsEvent("OEPDistributionPermissionsSelectFragment", businessList.get((Integer) view.getTag())));
                }
            });

        // Starts as unselected, then turns selected when any entry in selectedList has an equal
        // card id. For example, if selectedList holds card ids 3 and 5 and this row's card id is
        // 5, the marker shows selected and mClickMap stores true.
        holder.mSelect.setImageResource(R.drawable.oep_default);
        mClickMap.put(position,false);
        for (ListBean bean1:selectedList ) {
            if (bean1.getCardId().equals(bean.getCardId())){
                holder.mSelect.setImageResource(R.drawable.oep_selected);
                mClickMap.put(position,true);
            }
        }
        return converView;
    }

    /**
     * Only replaces the reference. Bound rows keep their old markers until the adapter is
     * notified.
     */
    public void setSelectedList(ArrayList<ListBean> selectedList) {
        this.selectedList = selectedList;
    }

    public void setBusinessList(List<ListBean> businessList) {
        this.businessList = businessList;
    }

    private class Holder {
        private TextView mBusinessName;
        private View mUnableV;
        private ImageView mSelect;
        private RelativeLayout mItemView;

        public Holder(View view) {
            mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
            mUnableV = view.findViewById(R.id.unable_v);
            mSelect = (ImageView) view.findViewById(R.id.iv_selecet_icon);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }
}
