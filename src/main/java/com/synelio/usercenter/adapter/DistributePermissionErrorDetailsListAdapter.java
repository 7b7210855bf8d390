/*
 * Fills a ListView with distribution error rows, each showing either a user's name or a permission
 * name with its error message. getView reuses convertView and keeps its ViewHolder in the view's
 * tag, so the child views are looked up once per inflated row.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.DistributePermissionArrayBean;

import java.util.ArrayList;

public class DistributePermissionErrorDetailsListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<DistributePermissionArrayBean> mDataList;
    private int mHeight;

    /**
     * height is the row height in pixels applied to rl_item on each getView call; the list is kept
     * by reference.
     */
    public DistributePermissionErrorDetailsListAdapter(Context mContext, int height, ArrayList<DistributePermissionArrayBean> mDataList) {
        this.mContext = mContext;
        mHeight = height;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_distribute_permission_error, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Edits rl_item's existing layout params in place, which requires rl_item to sit inside a
        // RelativeLayout or the cast fails.
        RelativeLayout.LayoutParams layoutRlItem = (RelativeLayout.LayoutParams) holder.mRlItem.getLayoutParams();
        layoutRlItem.height = mHeight;
        DistributePermissionArrayBean arrayBean = mDataList.get(position);
        // A null user name marks a permission error row: the name view goes INVISIBLE, keeping its
        // space, and the auth name and detail message are shown.
        if (arrayBean.getUserName() == null) {
            holder.mTvUserName.setVisibility(View.INVISIBLE);
            holder.mTvContent.setVisibility(View.VISIBLE);
            holder.mTvContentMsg.setVisibility(View.VISIBLE);
            holder.mTvContent.setText(arrayBean.getAuthName());
            holder.mTvContentMsg.setText(arrayBean.getDetailMsg());
        } else {
            holder.mTvUserName.setVisibility(View.VISIBLE);
            holder.mTvContent.setVisibility(View.INVISIBLE);
            holder.mTvContentMsg.setVisibility(View.INVISIBLE);
            holder.mTvUserName.setText(arrayBean.getUserName());
        }
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout mRlItem;
        TextView mTvUserName;
        TextView mTvContent;
        TextView mTvContentMsg;

        ViewHolder(View convertView) {
            mRlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
            mTvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            mTvContentMsg = (TextView) convertView.findViewById(R.id.tv_content_msg);
        }
    }
}
