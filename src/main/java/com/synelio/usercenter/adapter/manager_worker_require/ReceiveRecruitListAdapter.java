/*
 * Shows received recruitment needs in a BaseAdapter that keeps the list reference given at
 * construction, so the caller changes that list and then notifies the adapter. getView inflates a
 * row layout once, caches its views in a ViewHolder stored as the view's tag, and on every call
 * refills the contract name, hiring business, employment period, organisation, type and head
 * counts, creation time and a status label. Tapping a row passes the contract ukid and the status
 * as text to the registered listener, if one is set.
 */
package com.synelio.usercenter.adapter.manager_worker_require;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.manage_worker_require.RecruitListItemBean;

import java.util.ArrayList;

public class ReceiveRecruitListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RecruitListItemBean.ListBean> listBeans;
    private onReceiveItemClickListener onReceiveItemClickListener;

    public ReceiveRecruitListAdapter(Context context, ArrayList<RecruitListItemBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter view shows no rows instead of failing.
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions must lie between 0 and getCount() minus one; the list's get throws for
        // anything outside that range.
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order and are not tied to a particular
        // contract.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once, then kept in the tag so that later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recruit_need_receive, null);
            holder.mRlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.mNeedName = (TextView) convertView.findViewById(R.id.tv_need_name);
            holder.mLaborCompanyName = (TextView) convertView.findViewById(R.id.tv_labor_company_name);
            holder.mUseTime = (TextView) convertView.findViewById(R.id.tv_use_time);
            holder.mOrganizationName = (TextView) convertView.findViewById(R.id.tv_organization_name);
            holder.mTypeAndPeople = (TextView) convertView.findViewById(R.id.tv_people_number);
            holder.mCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.mStatus = (TextView) convertView.findViewById(R.id.tv_status);
            // The colours are read right after inflation, before any setTextColor call, so they
            // hold the layout's default that the fallback status branch restores on a recycled
            // row.
            holder.mStatusColors = holder.mStatus.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field below is set on each call, because a recycled row still holds the values of
        // the item it showed before.
        final RecruitListItemBean.ListBean listBean = listBeans.get(position);
        holder.mNeedName.setText(listBean.getContractName());
        holder.mLaborCompanyName.setText(listBean.getDemanderBusinessName());
        holder.mUseTime.setText(listBean.getEarlyEmployTime() + "~" + listBean.getLastEmployTime());
        holder.mOrganizationName.setText(listBean.getOrgName());
        // The format string receives typeNum first and totalNum second.
        holder.mTypeAndPeople.setText(context.getString(R.string.res_type_and_people_number, listBean.getTypeNum(), listBean.getTotalNum()));
        holder.mCreateTime.setText(listBean.getCreateTime());
        // Statuses 10, 20, 30 and 100 each set their own text and colour, and 20 and 30 share a
        // colour. Any other value shows no text in the layout's default colour.
        if (10 == listBean.getStatus()) {
            holder.mStatus.setText(context.getString(R.string.res_to_be_confirm));
            holder.mStatus.setTextColor(context.getResources().getColor(R.color.common_color_c2_f7a82f));
        } else if (20 == listBean.getStatus()) {
            holder.mStatus.setText(context.getString(R.string.res_have_come_into_force));
            holder.mStatus.setTextColor(context.getResources().getColor(R.color.common_color_c1_405ec1));
        } else if (30 == listBean.getStatus()) {
            holder.mStatus.setText(context.getString(R.string.res_have_finish));
            holder.mStatus.setTextColor(context.getResources().getColor(R.color.common_color_c1_405ec1));
        } else if (100 == listBean.getStatus()) {
            holder.mStatus.setText(context.getString(R.string.res_have_been_abandoned));
            holder.mStatus.setTextColor(context.getResources().getColor(R.color.common_color_c7_96999e));
        } else {
            holder.mStatus.setText("");
            holder.mStatus.setTextColor(holder.mStatusColors);
        }

        // The listener field is read at tap time, so setting it later still reaches rows already
        // on screen; the status is sent as decimal text, so 20 arrives as "20".
        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReceiveItemClickListener != null) {
                    onReceiveItemClickListener.onReceiveItemClickListen(listBean.getContractUkid(), String.valueOf(listBean.getStatus()));
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private RelativeLayout mRlItem;
        private TextView mNeedName;
        private TextView mLaborCompanyName;
        private TextView mUseTime;
        private TextView mOrganizationName;
        private TextView mTypeAndPeople;
        private TextView mCreateTime;
        private TextView mStatus;
        // 状态的原始颜色
        private ColorStateList mStatusColors;

    }

    public onReceiveItemClickListener getOnReceiveItemClickListener() {
        return onReceiveItemClickListener;
    }

    public void setOnReceiveItemClickListener(onReceiveItemClickListener onReceiveItemClickListener) {
        this.onReceiveItemClickListener = onReceiveItemClickListener;
    }

    /**
     * Callback for row taps, receiving the contract's ukid and its status as a string.
     */
    public interface onReceiveItemClickListener {
        public void onReceiveItemClickListen(String contractUkId, String status);
    }
}
