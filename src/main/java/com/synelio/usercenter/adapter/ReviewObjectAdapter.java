/*
 * Shows card names in the same row layout as a plain list, with the select icon hidden, and lets
 * the user delete an entry by long-pressing it. A long press opens a popup sized and placed over
 * the pressed row. Tapping the popup's delete area dismisses it and posts a
 * DeleteReleaseObjectEvent with that row's bean on the default EventBus. The adapter removes
 * nothing itself. The last popup it opened is kept in a field so that dissPop can close it from
 * outside.
 */
package com.synelio.usercenter.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.AlloAuthBean;
import com.synelio.usercenter.eventbus_event.DeleteReleaseObjectEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @desc 已添加的发布对象的adapter
 */
public class ReviewObjectAdapter extends BaseAdapter {
    private List<AlloAuthBean.AuCardAuthBean> businessList;
    private ReviewObjectViewHolder releaseObjectViewHolder;
    private Activity mContext;
    /**
     * Replaced on each long press, so it refers only to the most recently opened popup.
     */
    private PopupWindow popupWindow;

    public ReviewObjectAdapter(Activity context, List<AlloAuthBean.AuCardAuthBean> list) {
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_select_allocation_permissions, null);
            releaseObjectViewHolder = new ReviewObjectViewHolder(convertView);
            convertView.setTag(releaseObjectViewHolder);
        } else {
            releaseObjectViewHolder = (ReviewObjectViewHolder) convertView.getTag();
        }
        // Hidden on every bind because the shared layout includes a selection icon that this list
        // does not use.
        releaseObjectViewHolder.mSelect.setVisibility(View.GONE);
        releaseObjectViewHolder.mBusinessName.setText(businessList.get(position).getCardName());
        releaseObjectViewHolder.mItemView.setTag(businessList.get(position));

        releaseObjectViewHolder.mItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                shwoPopupWindow(view, businessList.get(position));
                // Returning true consumes the long press, so the row does not also treat it as a
                // normal click.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Reads the row's top-left corner in window coordinates and passes those coordinates to
     * showAtLocation with LEFT|TOP gravity. Because the popup is created with the row's own width
     * and height, it covers the row exactly.
     */
    private void shwoPopupWindow(View view, final AlloAuthBean.AuCardAuthBean businessListBean) {
        final int[] location = new int[2];
        view.getLocationInWindow(location);
        final View popupView = View.inflate(mContext, R.layout.delete_item_popupwindow_layout, null);
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        // A fully transparent background. Together with setOutsideTouchable(true), it lets a touch
        // outside the popup dismiss it.
        Drawable drawable = new ColorDrawable(0);
        LinearLayout mDeleteLayout = (LinearLayout) popupView.findViewById(R.id.delete_layout);
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                EventBus eventBus = EventBus.getDefault();

                eventBus.post(new DeleteReleaseObjectEvent(businessListBean));
            }
        });
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        int x = location[0];
        int y = location[1];
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y);
    }

    private class ReviewObjectViewHolder {
        private TextView mBusinessName;
        private ImageView mSelect;
        private RelativeLayout mItemView;

        public ReviewObjectViewHolder(View view) {
            mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
            mSelect = (ImageView) view.findViewById(R.id.iv_selecet_icon);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }

    /**
     * Does nothing when no popup has been opened yet or the last one is already hidden.
     */
    public   void dissPop(){
        if (popupWindow!=null){
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    }
}
