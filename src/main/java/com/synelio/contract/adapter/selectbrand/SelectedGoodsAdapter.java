/*
 * Builds the list rows for products that have already been selected: each row shows an image, a
 * price or price range, the marque and the name. Tapping a row writes the product ids and row
 * position into the Bundle given to the constructor and pushes a ReleaseGoodsSpecificationFragment
 * with it. Long-pressing a row shows a popup exactly over it, and its delete option posts a
 * DeleteReleaseGoodsEvent on the default EventBus instead of editing the list here. The
 * popupWindow field is shared between the long-press path and dissPop, so a host can close a popup
 * that is still open.
 */
package com.synelio.contract.adapter.selectbrand;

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
import com.synelio.contract.event.DeleteReleaseGoodsEvent;
import com.synelio.contract.fragment.release.ReleaseGoodsSpecificationFragment;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 已选商品适配器
 */
public class SelectedGoodsAdapter extends BaseAdapter {

    /**
     * Cast to BaseCardDeskActivity when a row is tapped, so a tap throws ClassCastException if a
     * different Activity is passed in.
     */
    private Activity mContext;
    /**
     * Held by reference and must not be null, since getCount calls size() on it; this adapter
     * never adds or removes items itself.
     */
    private ArrayList<ReviewReleaseGoodsBean.ListBean> listBean;
    /**
     * Holder of the row most recently bound; it is reassigned at the start of each getView and
     * read only within that call.
     */
    private ReleaseGoodsViewHolder releaseObjectViewHolder;
    /**
     * One Bundle shared by every tap: each tap overwrites the same keys, and any other keys the
     * caller put in are carried along. When it is null, taps do nothing.
     */
    private Bundle bundle;
    /**
     * Only the newest popup created by shwoPopupWindow; dissPop reads it.
     */
    private PopupWindow popupWindow;

    public SelectedGoodsAdapter(Activity context, ArrayList<ReviewReleaseGoodsBean.ListBean> listBeen, Bundle bundle) {

        this.mContext = context;
        this.listBean = listBeen;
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

        //图片
        releaseObjectViewHolder.mIcon.setTag(listBean.get(position).getProductUkid());
        // Reset to the placeholder on every bind so a recycled row never keeps the previous
        // product's image or background.
        releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
        releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);

        releaseObjectViewHolder.mLLPrice.setVisibility(View.VISIBLE);

        if (listBean.get(position).getImg() != null) {
            if (releaseObjectViewHolder.mIcon.getTag() != null && releaseObjectViewHolder.mIcon.getTag().equals(listBean.get(position).getProductUkid())) {
                try {

                    // A white background goes behind a loaded image; if displayImg throws, the
                    // catch block puts the placeholder back.
                    releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffffff"));
                    ImageloaderUtils.displayImg(listBean.get(position).getImg(), releaseObjectViewHolder.mIcon, 115, 115, true);

                } catch (Exception e) {

                    //显示默认图片
                    releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
                    releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);

                }

            }
        } else {

            releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
            releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);

        }
        //商品价格
        if (listBean.get(position).getMinPrice() != null && listBean.get(position).getMaxPrice() != null) {
            // Equal bounds show a single value; otherwise they are joined with a dash, e.g. 10 and
            // 20 show "10-20". If either bound is null the row shows "0".
            if (listBean.get(position).getMinPrice().equals(listBean.get(position).getMaxPrice())) {

                releaseObjectViewHolder.mPrice.setText(listBean.get(position).getMinPrice());

            } else {

                releaseObjectViewHolder.mPrice.setText(listBean.get(position).getMinPrice() + "-" + listBean.get(position).getMaxPrice());

            }
        } else {

            releaseObjectViewHolder.mPrice.setText("0");
        }
        // The top line shows only on the first row; both states are set because rows are recycled.
        releaseObjectViewHolder.mLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        releaseObjectViewHolder.mMarque.setText(mContext.getString(R.string.mraque) + " " + listBean.get(position).getMarque());
        releaseObjectViewHolder.mBusinessName.setText(listBean.get(position).getName());

        // Both listeners are attached again on each bind so that the position they capture is the
        // row's current one.
        releaseObjectViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bundle != null) {
                    // Adds productUkid, position and productTempUkid to the shared Bundle, then
                    // hands it to the new fragment as its arguments.
                    bundle.putString("productUkid", listBean.get(position).getProductUkid());
                    ReleaseGoodsSpecificationFragment releaseCommercialSpecificationFragment = new ReleaseGoodsSpecificationFragment();
                    bundle.putInt("position", position);
                    bundle.putString("productTempUkid", listBean.get(position).getProductTempUkid());
                    releaseCommercialSpecificationFragment.setArguments(bundle);
                    ((BaseCardDeskActivity) mContext).pushFragment(releaseCommercialSpecificationFragment, true);

                }
            }
        });

        //长按移除商品
        releaseObjectViewHolder.mItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                shwoPopupWindow(v, listBean.get(position));
                // Returning true consumes the long press, so the row's click listener does not
                // also fire on release.
                return true;
            }
        });
        return convertView;
    }

    //长按弹出选项
    private void shwoPopupWindow(View v, final ReviewReleaseGoodsBean.ListBean listBean) {
        //确定Y的位置
        int[] location = new int[2];
        // The row's position in window coordinates is used as the popup's origin.
        v.getLocationInWindow(location);

        View view = View.inflate(mContext, R.layout.delete_redbg_item_popupwindow_layout, null);
        // Each long press creates a new popup the same size as the row and stores it in
        // popupWindow.
        popupWindow = new PopupWindow(view, v.getWidth(), v.getHeight());
        //设置PopupWindow的背景为透明
        Drawable dw = new ColorDrawable(0);

        //数据选项
        LinearLayout mDeleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the event is posted; the event carries the bean
                // for this row, and listBean is not changed here.
                popupWindow.dismiss();
                EventBus.getDefault().post(new DeleteReleaseGoodsEvent(listBean));
            }
        });

        //如果我们没有设他的background就会出现
        //1 手机按键的返回功能没法使用
        //2 外部touch无效
        popupWindow.setBackgroundDrawable(dw);
        //外部touch有效,也就是能否点击外部的地方让PopupWindow消失
        popupWindow.setOutsideTouchable(true);

        int x = location[0];
        int y = location[1];
        // With LEFT and TOP gravity, x and y are measured from the window's top-left corner, which
        // matches getLocationInWindow, so the popup covers the pressed row.
        popupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, x, y);

    }

    /**
     * Views of one inflated row, looked up once and kept as the view's tag so recycled rows skip
     * findViewById.
     */
    private class ReleaseGoodsViewHolder {
        private TextView mBusinessName, mMarque, mQty, mRMB, mPrice;
        private ImageView mIcon;
        private RelativeLayout mItemView;
        private ImageView mLine;
        private LinearLayout mLLPrice;

        public ReleaseGoodsViewHolder(View view) {

            mBusinessName = (TextView) view.findViewById(R.id.tv_business_name);
            mMarque = (TextView) view.findViewById(R.id.tv_marque);
            mQty = (TextView) view.findViewById(R.id.tv_qty);
            mRMB = (TextView) view.findViewById(R.id.tv_rmb);
            mPrice = (TextView) view.findViewById(R.id.tv_price);
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
            mLine = (ImageView) view.findViewById(R.id.iv_line);
            mLLPrice = (LinearLayout) view.findViewById(R.id.ll_price);
        }
    }

    /**
     * 销毁popupWindow
     */
    public void dissPop() {

        // Does nothing if no popup has been created or if the latest one is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {

            //销毁popupWindow
            popupWindow.dismiss();
        }

    }
}
