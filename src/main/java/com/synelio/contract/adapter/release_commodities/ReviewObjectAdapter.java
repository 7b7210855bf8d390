/*
 * Binds a list of business entries into rows that show the business name, a 42 by 42 icon and the
 * name of the first salesman from each entry's other-salesman list. A divider line is shown only
 * above the first row. A long press on a row opens a popup laid over that row. Tapping the popup's
 * delete area closes it and posts a DeleteReleaseObjectEvent carrying that entry on the default
 * EventBus, so removing the entry is left to the event's subscribers. The popupWindow field is
 * shared by shwoPopupWindow and dissPop; dissPop closes the popup if it is still showing.
 */
package com.synelio.contract.adapter.release_commodities;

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

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.bean.release_supply.ReleaseObjectBean;
import com.synelio.contract.event.DeleteReleaseObjectEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 评情审核对象
 */
public class ReviewObjectAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Held by reference and read directly by getCount, getItem and getView, so the list must not
     * be null.
     */
    private List<ReleaseObjectBean.BusinessListBean> businessList;
    /**
     * Overwritten on every getView call, so it only refers to the holder of the row most recently
     * bound and keeps no per-row state.
     */
    private ReviewObjectViewHolder releaseObjectViewHolder;

    public ReviewObjectAdapter(Activity mContext, List<ReleaseObjectBean.BusinessListBean> businessList) {
        this.mContext = mContext;
        this.businessList = businessList;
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
        // The id is just the position, so it shifts when entries before it are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated and its holder is stored in the view tag; a recycled row gets
        // its holder back from that tag, which avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_review_object, null);
            releaseObjectViewHolder = new ReviewObjectViewHolder(convertView);
            convertView.setTag(releaseObjectViewHolder);
        } else {
            releaseObjectViewHolder = (ReviewObjectViewHolder) convertView.getTag();
        }
        releaseObjectViewHolder.mLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        releaseObjectViewHolder.mBusinessName.setText(businessList.get(position).getBuName());
        //买方Icon
        ImageloaderUtils.displayImg(businessList.get(position).getBuIconUrl(), releaseObjectViewHolder.mIcon, 42, 42, true);
        // If the salesman list is null or empty, the call throws; for example, an empty list
        // throws IndexOutOfBoundsException. The catch then clears the name, so a recycled row does
        // not keep the previous row's salesman.
        try {
            releaseObjectViewHolder.mName.setText(businessList.get(position).getOtherSalesMans().get(0).getSalesManName());

        } catch (Exception e) {
            releaseObjectViewHolder.mName.setText("");

        }
        releaseObjectViewHolder.mItemView.setTag(businessList.get(position));
        // The listener is set again on every bind so that a recycled row acts on its current
        // position. Returning true consumes the long press.
        releaseObjectViewHolder.mItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                shwoPopupWindow(v, businessList.get(position));
                return true;
            }
        });
        return convertView;
    }

    private class ReviewObjectViewHolder {
        private TextView mBusinessName;
        private TextView mName;
        private ImageView mIcon;
        private ImageView mLine;
        private RelativeLayout mItemView;

        public ReviewObjectViewHolder(View view) {
            mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
            mName = (TextView) view.findViewById(R.id.tv_obj_name);
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mLine = (ImageView) view.findViewById(R.id.iv_line);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
        }

    }

    /**
     * Each long press replaces this reference with a new popup, so dissPop only reaches the most
     * recently created one.
     */
    private PopupWindow popupWindow;

    /**
     * getLocationInWindow gives the row's top-left corner in window coordinates. The popup is
     * created with the row's width and height and shown at that corner with TOP|LEFT gravity, so
     * it covers the row exactly.
     */
    private void shwoPopupWindow(View view, final ReleaseObjectBean.BusinessListBean businessListBean) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        View popupView = View.inflate(mContext, R.layout.delete_item_popupwindow_layout, null);
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        // A fully transparent background is set along with setOutsideTouchable so that a touch
        // outside the popup can dismiss it without drawing anything behind the popup's own
        // content.
        Drawable drawable = new ColorDrawable(0x00000000);
        LinearLayout mDeleteLayout = (LinearLayout) popupView.findViewById(R.id.delete_layout);
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the event is posted, so it is gone no matter what the
                // subscribers do with the list.
                popupWindow.dismiss();
                EventBus.getDefault().post(new DeleteReleaseObjectEvent(businessListBean));
            }
        });
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        int x = location[0];
        int y = location[1];
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
    }

    /**
     * This does nothing when no popup has been created yet or when the last one is already
     * dismissed.
     */
    public void dissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
