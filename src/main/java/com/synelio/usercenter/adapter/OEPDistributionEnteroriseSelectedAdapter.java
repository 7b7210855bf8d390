/*
 * Lists the business units already chosen, each with a logo and a name. A long press on a row
 * opens a PopupWindow the size of that row, drawn over it, which holds a delete area. Tapping the
 * delete area posts an OEPDistributionEnteroriseEvent carrying the isClicked flag and the row's
 * bean, then closes the popup. The popupWindow field is replaced on each long press, and the
 * delete handler closes whichever popup the field holds at that moment.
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
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean.ListBean;
import com.synelio.usercenter.eventbus_event.OEPDistributionEnteroriseEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OEPDistributionEnteroriseSelectedAdapter extends BaseAdapter {
    private Activity mContext;
    private List<ListBean> businessList;
    private Holder holder;
    private PopupWindow popupWindow;
    /**
     * Nothing in this class changes this flag. It is sent as the state value of the delete event.
     */
    private boolean isClicked=false;

    public OEPDistributionEnteroriseSelectedAdapter(Activity context, List<ListBean> businessList) {
        this.mContext = context;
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
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        if (converView == null) {
            converView = View.inflate(mContext, R.layout.item_oep_distribution_enterorise_selected, null);
            holder = new Holder(converView);
            converView.setTag(holder);
        } else {
            holder = (Holder) converView.getTag();
        }
        final ListBean bean = businessList.get(position);
        holder.mBusinessName.setText(bean.getBusinessUnitName());
        // The placeholder goes in first so a recycled row does not keep an earlier logo when this
        // bean has none.
        holder.mIcon.setImageResource(R.drawable.picture_bg);
        if (bean.getBusinessUnitLogo()!=null&&!TextUtils.equals(bean.getBusinessUnitLogo(),"")){
            ImageloaderUtils.displayImg(bean.getBusinessUnitLogo(), holder.mIcon);
        }
        // The position is read back from this tag by the long-press listener and passed on to the
        // popup.
        holder.mItemView.setTag(position);
        holder.mItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                shwoPopupWindow(v, (Integer) v.getTag());
                return false;
            }
        });

        return converView;
    }

    /**
     * Builds and shows the delete popup for the row at position, anchored to the window
     * coordinates of the pressed view.
     */
    private void shwoPopupWindow(View view, final int position) {
        final int pos[] = new int[2];
        // pos receives the view's x and y within its window. For a row at (0, 480) that is 1080 by
        // 150, the popup is 1080 by 150 and placed at (0, 480), so it covers the row exactly.
        view.getLocationInWindow(pos);

        View inflate = View.inflate(mContext, R.layout.item_popupwindow_layout, null);
        popupWindow = new PopupWindow(inflate, view.getWidth(), view.getHeight());

        // A background drawable is set along with outside touchability so that a touch outside the
        // popup closes it. A transparent one keeps the row visible through the popup's empty
        // areas.
        Drawable transparentBg = new ColorDrawable(Color.TRANSPARENT);

        LinearLayout mDeleteLayout = (LinearLayout) inflate.findViewById(R.id.delete_layout);
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //EventBus通知删除该公司
                EventBus.getDefault().post(new OEPDistributionEnteroriseEvent("OEPDistributionEnterpriseSelectedFragment", isClicked, businessList.get(position)));
                // Closes the popup stored in the field; a long press after this one would have
                // replaced it.
                popupWindow.dismiss();
            }
        });

        popupWindow.setBackgroundDrawable(transparentBg);
        popupWindow.setOutsideTouchable(true);
        // TOP and LEFT gravity make pos count from the window's top-left corner, which matches the
        // frame getLocationInWindow uses.
        popupWindow.showAtLocation(view, Gravity.TOP|Gravity.LEFT,pos[0],pos[1]);
    }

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
