/*
 * Lists recruitment needs found by a search on the receiving side, using the search row layout and
 * keeping the list reference passed in at construction. Each getView call reuses a recycled row
 * when one is given, reading its cached views from the tag, and otherwise inflates the layout and
 * caches its views. It then writes the contract name, hiring business, employment period,
 * organisation, type and head counts, creation time and a status label. A row tap hands the
 * contract ukid and the status as text to the listener set through setOnReceiveItemClickListener,
 * and does nothing when no listener is set.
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

public class SearchReceiveRecruitListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RecruitListItemBean.ListBean> listBeans;
    private onReceiveItemClickListener onReceiveItemClickListener;

    public SearchReceiveRecruitListAdapter(Context context, ArrayList<RecruitListItemBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public int getCount() {
        // With a null list the count is zero, so nothing is drawn and getView is not asked for
        // rows.
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid positions run from 0 to getCount() minus one; others make the list's get throw.
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the findViewById lookups happen only for a new row, and the holder saved
        // as the tag lets recycled rows skip them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recruit_need_receive_search, null);
            holder.mRlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.mNeedName = (TextView) convertView.findViewById(R.id.tv_need_name);
            holder.mLaborCompanyName = (TextView) convertView.findViewById(R.id.tv_labor_company_name);
            holder.mUseTime = (TextView) convertView.findViewById(R.id.tv_use_time);
            holder.mOrganizationName = (TextView) convertView.findViewById(R.id.tv_organization_name);
            holder.mTypeAndPeople = (TextView) convertView.findViewById(R.id.tv_people_number);
            holder.mCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.mStatus = (TextView) convertView.findViewById(R.id.tv_status);
            // Captured once, before this code changes any colour, so it keeps the layout's default
            // for the fallback status branch to restore.
            holder.mStatusColors = holder.mStatus.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All fields are rewritten on every bind, so a recycled row never shows parts of the item
        // it held before.
        final RecruitListItemBean.ListBean listBean = listBeans.get(position);
        holder.mNeedName.setText(listBean.getContractName());
        holder.mLaborCompanyName.setText(listBean.getDemanderBusinessName());
        holder.mUseTime.setText(listBean.getEarlyEmployTime() + "~" + listBean.getLastEmployTime());
        holder.mOrganizationName.setText(listBean.getOrgName());
        // typeNum and totalNum fill the format string's two arguments, in that order.
        holder.mTypeAndPeople.setText(context.getString(R.string.res_type_and_people_number, listBean.getTypeNum(), listBean.getTotalNum()));
        holder.mCreateTime.setText(listBean.getCreateTime());
        // Only 10, 20, 30 and 100 set text and colour. Any other status shows no text in the
        // layout's default colour.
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

        // Because onClick reads the listener field when the tap happens, a listener registered
        // after binding still receives taps; the status is passed as its decimal string, for
        // example 30 becomes "30".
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
     * Receives the tapped row's contract ukid and its status converted to a string.
     */
    public interface onReceiveItemClickListener {
        public void onReceiveItemClickListen(String contractUkId, String status);
    }
}
