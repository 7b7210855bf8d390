/*
 * Binds a list of goods beans to list rows, showing each product's image, price range, model and
 * name, and marking it as newly added or previously published. A tap writes the product's ids and
 * row position into the Bundle given to the constructor, then pushes a specification fragment on
 * the hosting activity. A long press lays a delete popup over the row, and its button posts a
 * DeleteReleaseGoodsEvent carrying that bean on the default EventBus. Only the most recent popup
 * is kept in a field, so the host can close it through dissPop.
 */
package com.synelio.contract.adapter.selectbrand;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.synelio.contract.event.DeleteReleaseGoodsEvent;
import com.synelio.contract.fragment.release.ReleaseGoodsSpecificationFragment;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ModifySelectedGoodsAdapter extends BaseAdapter {
    /**
     * Holds the row bound most recently; getView reassigns it on every call, so it only refers to
     * the current row while that call runs.
     */
    private ReleaseGoodsViewHolder releaseObjectViewHolder;
    private ArrayList<ReviewReleaseGoodsBean.ListBean> listBean;
    private Activity mContext;
    /**
     * Latest popup shown; each long press replaces it, so dissPop can reach only this one.
     */
    private PopupWindow popupWindow;
    /**
     * Shared by every row's tap handler: each tap writes its keys into this same Bundle and hands
     * it to a new fragment, so values from an earlier tap stay until overwritten. When it is null,
     * taps do nothing.
     */
    private Bundle bundle;
    public ModifySelectedGoodsAdapter(Activity context, ArrayList<ReviewReleaseGoodsBean.ListBean> list, Bundle bundle2) {
        mContext = context;
        listBean = list;
        bundle = bundle2;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a layout is inflated only when no old view is offered, and the holder
        // is stored as the view's tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_release_goods_v5, null);
            releaseObjectViewHolder = new ReleaseGoodsViewHolder(convertView);
            convertView.setTag(releaseObjectViewHolder);
        } else {
            releaseObjectViewHolder = (ReleaseGoodsViewHolder) convertView.getTag();
        }

        //设置商品区域显示的图片和描述
        releaseObjectViewHolder.mIcon.setTag(listBean.get(position).getProductUkid());
        // The grey background and loading drawable are reset before any loading, so a recycled row
        // never keeps the previous product's picture.
        releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
        releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
        releaseObjectViewHolder.mLLPrice.setVisibility(View.VISIBLE);
        if (listBean.get(position).getImg() != null) {
            // The icon's tag was set just above to this product's id, so this check passes
            // whenever that id is non-null; a null id leaves the placeholder in place.
            if (releaseObjectViewHolder.mIcon.getTag() != null
                    && releaseObjectViewHolder.mIcon.getTag().equals(listBean.get(position).getProductUkid())) {
                // If the image loader throws, the grey placeholder is restored, so the row still
                // renders.
                try {
                    releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffffff"));
                    ImageloaderUtils.displayImg(listBean.get(position).getImg(), releaseObjectViewHolder.mIcon, 115f, 115f, true);
                } catch (Exception e) {
                    releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
                    releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
                }
            }
        } else {
            releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
            releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
        }
        //商品价格范围
        if (listBean.get(position).getMinPrice() != null && listBean.get(position).getMaxPrice() != null) {
            if (listBean.get(position).getMinPrice().equals(listBean.get(position).getMaxPrice())) {
                releaseObjectViewHolder.mPrice.setText(listBean.get(position).getMinPrice());
            } else {
                releaseObjectViewHolder.mPrice.setText(listBean.get(position).getMinPrice() + "-" + listBean.get(position).getMaxPrice());
            }
        } else {
            releaseObjectViewHolder.mPrice.setText("0");
        }
        // A price that ends up as exactly "0", from a missing bound or from both bounds being "0",
        // is shown as 未设置 instead.
        if ("0".equals(releaseObjectViewHolder.mPrice.getText().toString())) {
            releaseObjectViewHolder.mPrice.setText("未设置");
        }
        // The top line shows only on rows flagged as the first item.
        releaseObjectViewHolder.mLine.setVisibility(listBean.get(position).isFristItem() ? View.VISIBLE : View.GONE);
        // Newly added goods get the blue 最新增加 heading and hide the currency label; all others get
        // the grey 历史发布 heading with the label shown.
        if (listBean.get(position).isAdd()) {
            releaseObjectViewHolder.mTitle.setText("最新增加");
            releaseObjectViewHolder.mRMB.setVisibility(View.GONE);
            releaseObjectViewHolder.mTitle.setTextColor(Color.parseColor("#337CFF"));
        } else {
            releaseObjectViewHolder.mRMB.setVisibility(View.VISIBLE);
            releaseObjectViewHolder.mTitle.setText("历史发布");
            releaseObjectViewHolder.mTitle.setTextColor(Color.parseColor("#585D62"));
        }
        releaseObjectViewHolder.mMarque.setText(mContext.getString(R.string.mraque) + " " + listBean.get(position).getMarque());
        releaseObjectViewHolder.mBusinessName.setText(listBean.get(position).getName());
        releaseObjectViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pushed fragment receives productUkid, productTempUkid, position and form
                // through this Bundle. The host activity must be a BaseCardDeskActivity, or the
                // cast below throws.
                if (bundle != null) {
                    bundle.putString("productUkid", listBean.get(position).getProductUkid());
                    ReleaseGoodsSpecificationFragment releaseCommercialSpecificationFragment = new ReleaseGoodsSpecificationFragment();
                    bundle.putInt("position", position);
                    bundle.putString("form", "ModifySelectedGoodsV5Fragment");
                    bundle.putString("productUkid", listBean.get(position).getProductUkid());
                    bundle.putString("productTempUkid", listBean.get(position).getProductTempUkid());
                    releaseCommercialSpecificationFragment.setArguments(bundle);
                    ((BaseCardDeskActivity) mContext).pushFragment(releaseCommercialSpecificationFragment, true);
                }
            }
        });
        releaseObjectViewHolder.mItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position captured by this listener picks the bean. Returning true consumes
                // the long press, so the normal click does not also fire.
                shwoPopupWindow(v, listBean.get(position));
                return true;
            }
        });
        return convertView;
    }
    /**
     * 长按条目时在其位置上显示删除弹窗
     */
    private void shwoPopupWindow(View view, final ReviewReleaseGoodsBean.ListBean listBean) {
        // The popup is sized to the pressed row and shown at the row's window coordinates with
        // top-left gravity, so it covers the row exactly.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        View popupView = View.inflate(mContext, R.layout.delete_redbg_item_popupwindow_layout, null);
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        // A transparent background drawable, together with outside touch enabled, lets a touch
        // outside the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(0);
        LinearLayout mDeleteLayout = (LinearLayout) popupView.findViewById(R.id.delete_layout);
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, then the event carries the bean captured at long-press
                // time; this adapter does not remove the bean from its own list.
                popupWindow.dismiss();
                EventBus.getDefault().post(new DeleteReleaseGoodsEvent(listBean));
            }
        });
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        int x = location[0];
        int y = location[1];
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y);
    }

    /**
     * Does nothing when no popup has been created yet or the last one is already closed.
     */
    public void dissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Caches a row's child views once per inflated layout, so recycled rows skip the lookups.
     */
    private class ReleaseGoodsViewHolder {
        private TextView mBusinessName, mMarque, mQty, mRMB, mPrice, mTitle;
        private ImageView mIcon;
        private RelativeLayout mItemView, mLine;
        private LinearLayout mLLPrice;

        public ReleaseGoodsViewHolder(View view) {
            mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
            mMarque = (TextView) view.findViewById(R.id.tv_marque);
            mQty = (TextView) view.findViewById(R.id.tv_qty);
            mRMB = (TextView) view.findViewById(R.id.tv_rmb);
            mPrice = (TextView) view.findViewById(R.id.tv_price);
            mTitle = (TextView) view.findViewById(R.id.tv_title);
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
            mLine = (RelativeLayout) view.findViewById(R.id.rel_line);
            mLLPrice = (LinearLayout) view.findViewById(R.id.ll_price);
        }
    }
}
