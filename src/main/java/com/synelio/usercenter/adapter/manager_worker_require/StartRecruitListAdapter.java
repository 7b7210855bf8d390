/*
 * Shows recruit list entries as rows with contract name, supplier, employment period,
 * organisation, type and people counts, creation time and a status label. The label's text and
 * colour are chosen from four known status codes. Any other code clears the label and restores the
 * text colours the row had when it was first inflated. Tapping a row passes the entry's contract
 * ukid, and its status as a string, to the registered listener.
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

/**
 * 劳务公司入场列表的Adapter
 */
public class StartRecruitListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * May be null; row clicks are then ignored.
     */
    private StartRecruitListAdapter.onStartItemClickListener onStartItemClickListener;

    //定义存放列表条目数据的数组
    private ArrayList<RecruitListItemBean.ListBean> listBeans;


    public StartRecruitListAdapter(Context context, ArrayList<RecruitListItemBean.ListBean> listBean) {
        mContext = context;
        listBeans = listBean;
    }

    @Override
    public int getCount() {
        return listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StartRecruitListAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new StartRecruitListAdapter.ViewHolder();
            // Inflating with a null parent means the layout params on the item layout's root are
            // not applied; the ListView supplies its own.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recruit_need_start, null);
            holder.mRlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.mNeedName = (TextView) convertView.findViewById(R.id.tv_need_name);
            holder.mLaborCompanyName = (TextView) convertView.findViewById(R.id.tv_labor_company_name);
            holder.mUseTime = (TextView) convertView.findViewById(R.id.tv_use_time);
            holder.mOrganizationName = (TextView) convertView.findViewById(R.id.tv_organization_name);
            holder.mTypeAndPeople = (TextView) convertView.findViewById(R.id.tv_people_number);
            holder.mCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.mStatus = (TextView) convertView.findViewById(R.id.tv_status);
            // Captured only once, from the freshly inflated view, before any status colour is
            // applied, so it holds the layout's own colours. Later binds reuse it to reset rows
            // whose status is unknown.
            holder.mStatusColors = holder.mStatus.getTextColors();

            convertView.setTag(holder);
        } else {
            holder = (StartRecruitListAdapter.ViewHolder) convertView.getTag();
        }
        final RecruitListItemBean.ListBean listBean = listBeans.get(position);
        holder.mNeedName.setText(listBean.getContractName());
        holder.mLaborCompanyName.setText(listBean.getSupplierBusinessName());
        // Both times are shown as the getters return them, joined by "~" with no formatting.
        holder.mUseTime.setText(listBean.getEarlyEmployTime() + "~" + listBean.getLastEmployTime());
        holder.mOrganizationName.setText(listBean.getOrgName());
        // The format string receives the type count first and the total count second.
        holder.mTypeAndPeople.setText(mContext.getString(R.string.res_type_and_people_number, listBean.getTypeNum(), listBean.getTotalNum()));
        holder.mCreateTime.setText(listBean.getCreateTime());

        //状态  10待确认  20已生效  30已经完成  100已经放弃
        if (10 == listBean.getStatus()) {
            holder.mStatus.setText(mContext.getString(R.string.res_to_be_confirm));
            holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c2_f7a82f));
        } else if (20 == listBean.getStatus()) {
            holder.mStatus.setText(mContext.getString(R.string.res_have_come_into_force));
            holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
        } else if (30 == listBean.getStatus()) {
            holder.mStatus.setText(mContext.getString(R.string.res_have_finish));
            holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
        } else if (100 == listBean.getStatus()) {
            holder.mStatus.setText(mContext.getString(R.string.res_have_been_abandoned));
            holder.mStatus.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
        } else {
            // Any code not matched above, for example 0, leaves the label empty and in the
            // layout's original colours.
            holder.mStatus.setText("");
            holder.mStatus.setTextColor(holder.mStatusColors);
        }

        // Rebuilt on each bind so that the captured listBean belongs to this position; the status
        // is sent as text, so 20 becomes "20".
        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStartItemClickListener != null) {
                    onStartItemClickListener.onStartItemClickListen(listBean.getContractUkid(), String.valueOf(listBean.getStatus()));
                }
            }
        });

        return convertView;
    }

    public StartRecruitListAdapter.onStartItemClickListener getOnStartItemClickListener() {
        return onStartItemClickListener;
    }

    public void setOnStartItemClickListener(StartRecruitListAdapter.onStartItemClickListener onStartItemClickListener) {
        this.onStartItemClickListener = onStartItemClickListener;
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

    /**
     * Receives the contract ukid and the status code as a string for the tapped row.
     */
    public interface onStartItemClickListener {
        void onStartItemClickListen(String ukId, String status);
    }

}
