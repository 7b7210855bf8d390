/*
 * Feeds a ListView with invitee rows, each showing a round avatar, a name and a date taken from
 * InviteSuccessBean.ListBean items. getView reuses rows through a ViewHolder kept in the row's
 * tag. It then registers a one-shot global layout listener on the list that resizes that row to
 * one eighth of the list's inner height once the list has been measured. Data is bound after that
 * registration, with the avatar going through the application's shared image display call.
 */
package com.synelio.taskcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.InviteSuccessBean;

import java.util.List;

public class InviteSuccessAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backing list, held by reference; getCount treats null as empty, so an adapter built with a
     * null list shows no rows.
     */
    private List<InviteSuccessBean.ListBean> inviteSuccessChildList;
    /**
     * Holder of the row currently being bound; each getView call reassigns it, so it only
     * describes the row of the latest call.
     */
    ViewHolder viewHolder;
    /**
     * The row height is derived from this list's measured height and padding, so it should be the
     * list the adapter is attached to.
     */
    private ListView mListView;

    public InviteSuccessAdapter(Context mContext, List<InviteSuccessBean.ListBean> inviteSuccessChildList, ListView mListView) {
        this.mContext = mContext;
        this.inviteSuccessChildList = inviteSuccessChildList;
        this.mListView = mListView;
    }

    @Override
    public int getCount() {
        return inviteSuccessChildList == null ? 0 : inviteSuccessChildList.size();
    }

    @Override
    public Object getItem(int position) {
        return inviteSuccessChildList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an item's ID shifts whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InviteSuccessBean.ListBean listBean = inviteSuccessChildList.get(position);
        // With no recycled row available, the layout is inflated and its child views are looked up
        // once and cached in the tag; recycled rows reuse that cached holder instead of searching
        // again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.invite_success_item, null);
            viewHolder = new ViewHolder();
            viewHolder.civGood = (CircleImageView) convertView.findViewById(R.id.civ_good);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvData = (TextView) convertView.findViewById(R.id.tv_data);
            viewHolder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final View finalConvertView = convertView;
        // The list's measured height is only known after layout, so sizing the row waits for the
        // next global layout pass rather than running here.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        ListView.LayoutParams.MATCH_PARENT,
                        ListView.LayoutParams.MATCH_PARENT);
                // The inner height is split into eight equal rows with integer division; e.g. a
                // measured 820 with 10 top and 10 bottom padding gives (820 - 20) / 8 = 100 pixels
                // per row.
                int childHeight = (mListView.getMeasuredHeight() -
                        mListView.getPaddingTop() -
                        mListView.getPaddingBottom()) / 8;
                layoutParams.height = childHeight;
                finalConvertView.setLayoutParams(layoutParams);
                //处理无需重复观察的情况（判断后确保只观察一次即可）
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Image, name and date are written only when all three are non-empty. If any one is
        // missing, all three are cleared.
        if (listBean != null && !TextUtils.isEmpty(listBean.getFaceUrl()) && !TextUtils.isEmpty(listBean.getInviteeName()) && !TextUtils.isEmpty(listBean.getAuditDate())) {
            BaseApplication.getApplicationInstance().displayImg(listBean.getFaceUrl(),viewHolder.civGood);
            //设置名字
            viewHolder.tvName.setText(listBean.getInviteeName());
            //设置日期
            viewHolder.tvData.setText(listBean.getAuditDate());
        } else {
            // A recycled row may still show a previous item's avatar and text, so every field is
            // reset here.
            viewHolder.civGood.setImageDrawable(null);
            viewHolder.tvName.setText("");
            viewHolder.tvData.setText("");
        }
        return convertView;

    }

    static class ViewHolder {
        private CircleImageView civGood;
        private TextView tvName;
        private TextView tvData;
        private RelativeLayout mRelativeLayout;
    }
}
