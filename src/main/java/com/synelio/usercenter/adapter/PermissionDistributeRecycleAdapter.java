/*
 * Lists permission cards in one of two modes, picked by which list the constructor receives. When
 * the distribute list is non-null it is used, and rows show a check icon, the name and a validity
 * range. Otherwise the recycle list is used, and rows show only the name. getCount, getItem and
 * getView all make the same null test and the list fields are never reassigned, so one adapter
 * always inflates a single layout and recycled views always carry a matching ViewHolder. A tap on
 * a row goes to the optional OnItemClickListener with its position; in distribute mode the tap
 * first flips the bean's check flag.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.DistributePermissionResponseBean;
import com.synelio.usercenter.bean.authoritydistribute.RecyclePermissionResponseBean;

import java.util.List;

/**
 * power authorisation distribute permission and recycle permission reusable adapter
 */
public class PermissionDistributeRecycleAdapter extends BaseAdapter {

    private Context mContext;
    private List<DistributePermissionResponseBean.AuthorityViewsBean> mAuthorityPermissionList;
    /**
     * The distribute list wins if both are set. If both are null, getCount reads the recycle list
     * and throws NullPointerException, so at least one must be supplied.
     */
    private List<RecyclePermissionResponseBean.AuthorityViewsBean> mAuthorizedPermissionList;
    private OnItemClickListener mOnItemClickListener;

    public PermissionDistributeRecycleAdapter(Context mContext, List<DistributePermissionResponseBean.AuthorityViewsBean> authorityPermissionList,
                                              List<RecyclePermissionResponseBean.AuthorityViewsBean> authorizedPermissionList) {
        this.mContext = mContext;
        this.mAuthorityPermissionList = authorityPermissionList;
        this.mAuthorizedPermissionList = authorizedPermissionList;
    }

    /**
     * Optional. Each click handler reads this field when tapped, so the listener can be set before
     * or after rows are shown.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mAuthorityPermissionList != null ? mAuthorityPermissionList.size() : mAuthorizedPermissionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAuthorityPermissionList != null ?
                mAuthorityPermissionList.get(position) : mAuthorizedPermissionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (null != mAuthorityPermissionList) {
            final DistributePermissionResponseBean.AuthorityViewsBean authorityDistributeItemBean =
                    mAuthorityPermissionList.get(position);
            final ViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent, so the layout's root uses layout params supplied by
                // the ListView instead of its own.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_permission_distribute, null);
                holder = new ViewHolder();
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_root);
                holder.checkImg = (ImageView) convertView.findViewById(R.id.iv_check);
                holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
                holder.dataTxt = (TextView) convertView.findViewById(R.id.tv_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The icon is set from the bean on every call, so a recycled view never keeps the
            // previous row's check state.
            if (authorityDistributeItemBean.isCheck()) {
                holder.checkImg.setImageResource(R.drawable.round_check);
            } else {
                holder.checkImg.setImageResource(R.drawable.checkbox_false);
            }
            holder.nameTxt.setText(authorityDistributeItemBean.getCardName());
            // alwaysOpen == 1: no date limit; otherwise show "valid date ~ invalid date"
            if (authorityDistributeItemBean.getAlwaysOpen()==1){
                holder.dataTxt.setText(R.string.user_no_date_limit);
            }else{
                String startTime =authorityDistributeItemBean.getValidDateStr();
                //截取时间，去掉:00
                startTime = startTime.substring(0,startTime.lastIndexOf(":"));
                String endTime = authorityDistributeItemBean.getInvalidDateStr();
                endTime = endTime.substring(0,endTime.lastIndexOf(":"));
                // An end time whose text begins with 2100 is replaced by a fixed no-limit label
                // instead of the trimmed time.
                if (endTime.startsWith("2100")){
                    endTime = "不限时间";
                }
                holder.dataTxt.setText(startTime+" ~ "+endTime);
            }
            // The handler is attached again on each call, so it captures the current position and
            // bean. The check state lives on the bean, so it survives view recycling.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is flipped before the icon is redrawn and before the listener runs,
                    // so onItemClick already sees the new check state.
                    authorityDistributeItemBean.setCheck(!authorityDistributeItemBean.isCheck());
                    if (authorityDistributeItemBean.isCheck()) {
                        holder.checkImg.setImageResource(R.drawable.round_check);
                    } else {
                        holder.checkImg.setImageResource(R.drawable.checkbox_false);
                    }
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        } else {
            // In recycle mode, checkImg and dataTxt of the holder stay null because this layout
            // only supplies the root and the name.
            final RecyclePermissionResponseBean.AuthorityViewsBean userCardAuthoritiesBean =
                    mAuthorizedPermissionList.get(position);
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_permission_recycle, null);
                holder = new ViewHolder();
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_root);
                holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameTxt.setText(userCardAuthoritiesBean.getCardName());
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ViewHolder {
        LinearLayout rootLayout;
        ImageView checkImg;
        TextView nameTxt;
        TextView dataTxt;
    }
}
