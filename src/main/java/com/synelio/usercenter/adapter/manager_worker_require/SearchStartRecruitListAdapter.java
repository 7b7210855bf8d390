/*
 * Lists recruitment needs found by a search on the starting side, with the search layout for
 * started needs and the supplier's business name in the company field. The adapter keeps the list
 * reference it was constructed with, so getCount requires that list to be non-null. getView reuses
 * a recycled row through the ViewHolder kept in its tag, or inflates and caches a new one, then
 * refills every text field and picks the status text and colour. Tapping a row sends the contract
 * ukid and the status as text to the listener set with setOnStartItemClickListener, when one is
 * set.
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

public class SearchStartRecruitListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<RecruitListItemBean.ListBean> listBeans;
    private onStartItemClickListener onStartItemClickListener;

    public SearchStartRecruitListAdapter(Context context, ArrayList<RecruitListItemBean.ListBean> listBean) {
        this.mContext = context;
        this.listBeans = listBean;
    }

    @Override
    public int getCount() {
        // The size is read directly, so the list given to the constructor must not be null.
        return listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to getCount() minus one make the list's get throw.
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder  = null ;
        // Only a freshly inflated row runs the view lookups; a recycled one takes its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recruit_need_start_search,null);
            holder.mRlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.mNeedName = (TextView) convertView.findViewById(R.id.tv_need_name);
            holder.mLaborCompanyName = (TextView) convertView.findViewById(R.id.tv_labor_company_name);
            holder.mUseTime = (TextView) convertView.findViewById(R.id.tv_use_time);
            holder.mOrganizationName = (TextView) convertView.findViewById(R.id.tv_organization_name);
            holder.mTypeAndPeople = (TextView) convertView.findViewById(R.id.tv_people_number);
            holder.mCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.mStatus = (TextView) convertView.findViewById(R.id.tv_status);
            // Read before any colour is set, so this keeps the layout's default, which the
            // fallback status branch restores on a reused row.
            holder.mStatusColors = holder.mStatus.getTextColors();
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Each field is set on every bind so that a reused row shows nothing left over from the
        // item it held before.
        final RecruitListItemBean.ListBean listBean = listBeans.get(position);
        holder.mNeedName.setText(listBean.getContractName());
        // Unlike the receiving-side lists, this row shows the supplier's business name rather than
        // the hiring business name.
        holder.mLaborCompanyName.setText(listBean.getSupplierBusinessName());
        holder.mUseTime.setText(listBean.getEarlyEmployTime() + "~" + listBean.getLastEmployTime());
        holder.mOrganizationName.setText(listBean.getOrgName());
        // The format string takes typeNum first and totalNum second.
        holder.mTypeAndPeople.setText(mContext.getString(R.string.res_type_and_people_number,listBean.getTypeNum(),listBean.getTotalNum()));
        holder.mCreateTime.setText(listBean.getCreateTime());
        // Statuses 10, 20, 30 and 100 each choose text and colour. Other values show no status
        // text, in the layout's default colour.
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
            holder.mStatus.setText("");
            holder.mStatus.setTextColor(holder.mStatusColors);
        }

        // The listener is looked up when the tap happens, so one set after binding still works;
        // the status goes out as decimal text, so 100 arrives as "100".
        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStartItemClickListener != null) {
                    onStartItemClickListener.onStartItemClickListen(listBean.getContractUkid(),String.valueOf(listBean.getStatus()));
                }
            }
        });

        return convertView;
    }


    class ViewHolder{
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

    public onStartItemClickListener getOnStartItemClickListener() {
        return onStartItemClickListener;
    }

    public void setOnStartItemClickListener(onStartItemClickListener onStartItemClickListener) {
        this.onStartItemClickListener = onStartItemClickListener;
    }

    /**
     * Receives the tapped row's contract ukid and its status as a string.
     */
    public interface onStartItemClickListener {
        public void onStartItemClickListen(String contractUkId, String status);
    }
}
