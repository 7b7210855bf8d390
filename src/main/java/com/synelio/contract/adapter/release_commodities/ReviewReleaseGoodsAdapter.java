/*
 * Binds goods entries into rows that show a product image, brand, name and quantity, with a
 * divider only above the first row. Tapping a row writes the row's productUkid into the Bundle
 * given to the constructor and pushes a ReleaseSettingRuleFragment with that Bundle as its
 * arguments through the host BaseCardDeskActivity. Tapping does nothing when the Bundle is null. A
 * long press opens a popup over the row; its delete area closes the popup and posts a
 * DeleteReleaseGoodsEvent for that entry on the default EventBus. dissPop closes the popup that
 * was created most recently.
 */
package com.synelio.contract.adapter.release_commodities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.bean.ReviewReleaseGoodsBean;
import com.synelio.contract.contract.release_commodities.ReleaseSettingRuleFragment;
import com.synelio.contract.event.DeleteReleaseGoodsEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 待评审货品
 */
public class ReviewReleaseGoodsAdapter extends BaseAdapter {
    private Activity mContext;
    private ReleaseGoodsViewHolder releaseObjectViewHolder;
    private ArrayList<ReviewReleaseGoodsBean.ListBean> listBean;
    /**
     * This Bundle is modified in place on each tap, so after several taps the caller's Bundle
     * holds the productUkid of the last row tapped.
     */
    private Bundle bundle;

    public ReviewReleaseGoodsAdapter(Activity mContext, ArrayList<ReviewReleaseGoodsBean.ListBean> listBean,Bundle bundle) {
        this.mContext = mContext;
        this.listBean = listBean;
        this.bundle = bundle;
    }

    @Override
    public int getCount() {
        return listBean.size();
    }

    @Override
    public Object getItem(int position) {
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable when entries are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_release_goods, null);
            releaseObjectViewHolder = new ReleaseGoodsViewHolder(convertView);
            convertView.setTag(releaseObjectViewHolder);
        } else {
            releaseObjectViewHolder = (ReleaseGoodsViewHolder) convertView.getTag();
        }
        // The image view is tagged with the product id just before the check below. That check
        // therefore passes only when the id is non-null; a null id leaves the grey placeholder in
        // place.
        releaseObjectViewHolder.mIcon.setTag(listBean.get(position).getProductUkid());
        //图片异步加载
        releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
        // The grey background and the load_pic placeholder are reset on every bind, so a recycled
        // row never shows the previous product's image while the new one loads.
        releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
        if (releaseObjectViewHolder.mIcon.getTag() != null && releaseObjectViewHolder.mIcon.getTag().equals(listBean.get(position).getProductUkid())) {
            try {
                releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffffff"));
                ImageloaderUtils.displayImg(listBean.get(position).getImg(), releaseObjectViewHolder.mIcon, 115, 115, true);
            } catch (Exception e) {
                // If the image call throws, the grey placeholder is restored instead of leaving
                // the white background with no image.
                releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
                releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
            }
        }
        //隐藏和显示line
        releaseObjectViewHolder.mLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        //设置货品品牌
        releaseObjectViewHolder.mMarque.setText(mContext.getString(R.string.mraque) + listBean.get(position).getMarque());
        //设置货品名称
        releaseObjectViewHolder.mBusinessName.setText(listBean.get(position).getName());
        //设置货品数量
        releaseObjectViewHolder.mQty.setText(mContext.getString(R.string.qty) + listBean.get(position).getQty());
        // The cast requires the Activity to be a BaseCardDeskActivity; any other Activity type
        // throws ClassCastException on tap.
        releaseObjectViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bundle != null) {
                    // For example, tapping row 2 and then row 5 leaves the shared Bundle holding
                    // row 5's productUkid.
                    bundle.putString("productUkid", listBean.get(position).getProductUkid());
                    ReleaseSettingRuleFragment releaseSettingRuleFragment = new ReleaseSettingRuleFragment();
                    releaseSettingRuleFragment.setArguments(bundle);
                    ((BaseCardDeskActivity) mContext).pushFragment(releaseSettingRuleFragment, true);
                }

            }
        });
        // Returning true consumes the long press. The listener captures the current position
        // because it is set again on every bind.
        releaseObjectViewHolder.mItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                shwoPopupWindow(v, listBean.get(position));
                return true;
            }
        });
        return convertView;
    }

    private class ReleaseGoodsViewHolder {
        private TextView mBusinessName;
        private TextView mMarque;
        private TextView mQty;
        private ImageView mIcon;
        private ImageView mLine;
        private RelativeLayout mItemView;

        public ReleaseGoodsViewHolder(View view) {
            mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
            mMarque = (TextView) view.findViewById(R.id.tv_marque);
            mQty = (TextView) view.findViewById(R.id.tv_qty);
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
            mLine = (ImageView) view.findViewById(R.id.iv_line);
        }

    }

    private PopupWindow popupWindow;

    /**
     * The popup takes the row's width and height and is shown at the row's window coordinates with
     * TOP|LEFT gravity, so it covers the row. Each call replaces the popupWindow field.
     */
    private void shwoPopupWindow(View view, final ReviewReleaseGoodsBean.ListBean businessListBean) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        View popupView = View.inflate(mContext, R.layout.delete_item_popupwindow_layout, null);
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        // A transparent background is set together with setOutsideTouchable so that an outside
        // touch can dismiss the popup.
        Drawable drawable = new ColorDrawable(0x00000000);
        LinearLayout mDeleteLayout = (LinearLayout) popupView.findViewById(R.id.delete_layout);
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the delete event is posted, so it is gone whatever
                // the subscribers do.
                popupWindow.dismiss();
                EventBus.getDefault().post(new DeleteReleaseGoodsEvent(businessListBean));
            }
        });
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        int x = location[0];
        int y = location[1];
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
    }

    /**
     * This does nothing when no popup exists or the last one is already hidden.
     */
    public void dissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
