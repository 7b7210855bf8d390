/*
 * Displays the business units already picked for revocation and lets the user remove one through a
 * long-press popup. getView binds name and logo and tags the row container with its position. The
 * long-click listener passes that tag to shwoPopupWindow, which lays a popup the size of the row
 * over it. Tapping the popup's delete area posts an OEPDistributionEnteroriseEvent with a fragment
 * tag string, the isClicked field and the row's bean, then closes the popup. The list itself is
 * only read here.
 */
package com.synelio.usercenter.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;
import com.synelio.usercenter.eventbus_event.OEPDistributionEnteroriseEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OEPRevokeEnteroriseSelectedAdapter extends BaseAdapter {

    private Activity mContext;
    /**
     * The caller's list, held by reference; the delete click reads it again when tapped.
     */
    private List<OEPDistributionEnteroriseBean.ListBean> businessList;
    /**
     * Holder of the row bound last; reassigned on each getView call.
     */
    private Holder holder;
    /**
     * The popup shown last; replaced on each long press and dismissed through this field by its
     * delete click.
     */
    private PopupWindow popupWindow;
    /**
     * Never reassigned in this class, so the delete event carries false, the same state
     * OEPRevokeEnteroriseAdapter sends when a unit is unchecked.
     */
    private boolean isClicked = false;

    /**
     * 构造传参
     * @param mContext
     * @param mList
     */
    public OEPRevokeEnteroriseSelectedAdapter(Activity mContext, List<OEPDistributionEnteroriseBean.ListBean> mList) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only newly inflated rows look up their views; recycled rows reuse the Holder stored in
        // their tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_oep_distribution_enterorise_selected, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        final OEPDistributionEnteroriseBean.ListBean listBean = businessList.get(position);
        holder.mBusinessName.setText(listBean.getBusinessUnitName());
        // The placeholder is set first so a recycled row never shows the previous unit's logo when
        // this one has none.
        holder.mIcon.setImageResource(R.drawable.picture_bg);
        if (listBean.getBusinessUnitLogo() != null && !TextUtils.equals(listBean.getBusinessUnitLogo(), "")) {
            ImageloaderUtils.displayImg(listBean.getBusinessUnitLogo(), holder.mIcon);
        }
        // The long-click listener reads the position from this tag; since tag and listener are
        // both reset on each bind, a recycled row reports the position it currently shows.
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
        // Matching the row's width and height, together with its window coordinates below, makes
        // the popup cover the row exactly.
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        LinearLayout mDeleteLayout = (LinearLayout) popupView.findViewById(R.id.delete_layout);
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //EventBus 发送当前删除
                EventBus.getDefault().post(new OEPDistributionEnteroriseEvent("OEPRevokeEnterpriseSelectedFragment",  isClicked, businessList.get(position)));
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(drawable); // 设置透明背景
        popupWindow.setOutsideTouchable(true); // 设置点击popupwindow外屏幕其它地方消失
        int x = location[0];
        int y = location[1];
        // With TOP|LEFT gravity, x and y are offsets from the window's top-left corner, the frame
        // getLocationInWindow used; a row at (0, 480) gets its popup at (0, 480).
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
