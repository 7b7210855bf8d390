/*
 * Shows permission entries (ListAllAuthoritiesBean.ListBean) by card name and lets the user remove
 * one through a long-press popup. getView binds each row, hides its icon and tags the row
 * container with its position. The long-click listener reads that tag back and hands it to
 * shwoPopupWindow, which lays a popup over the pressed row. Tapping the popup's delete area posts
 * an OEPDistributionSelectPermissionsEvent with a fragment tag string and the chosen bean on the
 * default EventBus, then dismisses the popup. The adapter itself never changes the list; the event
 * is how a removal request leaves it.
 */
package com.synelio.usercenter.adapter;

import android.app.Activity;
import android.graphics.Color;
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
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean;
import com.synelio.usercenter.eventbus_event.OEPDistributionSelectPermissionsEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OEPDistributionPermissionsSelectedAdapter extends BaseAdapter {

    private Activity mContext;
    /**
     * The caller's list, held by reference; getCount, getItem and the delete click all read it, so
     * outside changes show up after notifyDataSetChanged.
     */
    private List<ListAllAuthoritiesBean.ListBean> businessList;
    /**
     * Holder of the row bound last; reassigned on each getView call, so it refers to the current
     * row only while that row is being bound.
     */
    private Holder holder;
    /**
     * The popup shown last; each long press replaces it, and the delete click dismisses it through
     * this field.
     */
    private PopupWindow popupWindow;
    private boolean isClicked = false;

    /**
     * 构造传参
     * @param mContext
     * @param mList
     */
    public OEPDistributionPermissionsSelectedAdapter(Activity mContext, List<ListAllAuthoritiesBean.ListBean> mList) {
        this.mContext = mContext;
        this.businessList = mList;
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
        // The position serves as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its Holder in the tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_oep_distribution_permission_selected, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        final ListAllAuthoritiesBean.ListBean listBean = businessList.get(position);
        holder.mIcon.setVisibility(View.GONE);
        holder.mBusinessName.setText(listBean.getCardName());
        // The listener reads the position from this tag; both the tag and the listener are reset
        // on each bind, so a recycled row reports the position it currently shows.
        holder.mItemView.setTag(position);
        holder.mItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                shwoPopupWindow(v, (Integer) v.getTag());
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });

        return convertView;
    }

    /**
     * 弹出框
     *
     * @param view
     * @param position
     */
    private void shwoPopupWindow(View view, final int position) {
        int[] location = new int[2]; // 声明一个数组，用来存储提示框显示的位置座标
        view.getLocationInWindow(location); // 获取当前View在窗口中显示的位置 并将座标传入数组location
        View popupView = View.inflate(mContext, R.layout.item_popupwindow_layout, null);
        // Matching the row's width and height, and later its window coordinates, makes the popup
        // cover the row exactly.
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        LinearLayout mDeleteLayout = (LinearLayout) popupView.findViewById(R.id.delete_layout);
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //EventBus 发送当前删除
                EventBus.getDefault().post(new OEPDistributionSelectPermissionsEvent("OEPDistributionPermissionsSelectedFragment", businessList.get(position)));
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(drawable); // 设置透明背景
        popupWindow.setOutsideTouchable(true); // 设置点击popupwindow外屏幕其它地方消失
        int x = location[0];
        int y = location[1];
        // With TOP|LEFT gravity, x and y are offsets from the window's top-left corner, the same
        // frame getLocationInWindow used; a row at (0, 480) gets its popup at (0, 480).
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
    }

    /**
     * Caches the row views looked up once per inflated row.
     */
    private class Holder {
        private TextView mBusinessName;
        private ImageView mIcon;
        private RelativeLayout mItemView;

        public Holder(View view) {
            mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }
}
