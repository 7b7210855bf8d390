/*
 * Binds a list of AuCardAuthBean items to list rows, each showing the card name and a checked or
 * unchecked round icon taken from the bean's selected flag. Rows are recycled through a holder
 * stored in the view's tag. Tapping a row does not change the flag here. Instead it posts a
 * CancelSelectEvent carrying that bean on the default EventBus, so any state change and refresh is
 * left to the event's subscribers.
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
import com.synelio.usercenter.bean.AlloAuthBean;
import com.synelio.usercenter.bean.response.CancelSelectEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @desc 已添加的发布对象的adapter
 */
public class ReleaseObjectAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, and getCount, getItem and getView all read it
     * directly.
     */
    private List<AlloAuthBean.AuCardAuthBean> businessList;
    /**
     * Holds only the holder of the row being bound in the current getView call.
     */
    private ReleaseObjectViewHolder releaseObjectViewHolder;
    private Activity mContext;

    public ReleaseObjectAdapter(Activity context, List<AlloAuthBean.AuCardAuthBean> list) {
        mContext = context;
        businessList = list;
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
        // A null convertView means there is no row to reuse, so the layout is inflated once and
        // its holder cached in the tag. Reused rows get the holder back from the tag instead of
        // looking their views up again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_select_allocation_permissions, null);
            releaseObjectViewHolder = new ReleaseObjectViewHolder(convertView);
            convertView.setTag(releaseObjectViewHolder);
        } else {
            releaseObjectViewHolder = (ReleaseObjectViewHolder) convertView.getTag();
        }
        releaseObjectViewHolder.mBusinessName.setText(businessList.get(position).getCardName());
        releaseObjectViewHolder.mItemView.setTag(businessList.get(position));
        // The icon is set in both branches because a reused row may still show the previous item's
        // icon.
        if (businessList.get(position).isSelected()) {
            releaseObjectViewHolder.mSelect.setImageResource(R.drawable.round_check);
        } else {
            releaseObjectViewHolder.mSelect.setImageResource(R.drawable.round_uncheck);
        }
        releaseObjectViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read from the list at tap time, at the position captured when this
                // row was bound.
                EventBus.getDefault().post(new CancelSelectEvent(businessList.get(position)));
            }
        });
        return convertView;
    }

    private class ReleaseObjectViewHolder {
        private TextView mBusinessName;
        private ImageView mSelect;
        private RelativeLayout mItemView;

        public ReleaseObjectViewHolder(View view) {
            mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
            mSelect = (ImageView) view.findViewById(R.id.iv_selecet_icon);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }
}
