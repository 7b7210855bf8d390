/*
 * Adapter for the selected batch items, reusing the batch row layout with the selection icon
 * hidden. Each row shows the name, image, barcode and first two attribute values. A long press
 * opens a popup of the same size placed over the row; tapping its delete button closes the popup
 * and posts a DeleteGoodsBatchEvent with that item to the default EventBus. dissPop lets the owner
 * close a popup that is still open.
 */
package com.synelio.resource_center.adapter.batch;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.batch.BatchListBean;
import com.synelio.resource_center.bean.batch.DeleteGoodsBatchEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BatchSelectedAdapter extends BaseAdapter {

    private Activity mContext;

    /**
     * Holder of the row bound most recently, reassigned on every getView.
     */
    private ReviewObjectViewHolder mViewHolder;

    private List<BatchListBean.ListBean> businessList;
    /**
     * Most recently created popup; every long press replaces it, so dissPop can only reach the
     * newest one.
     */
    private PopupWindow popupWindow;

    public BatchSelectedAdapter(Activity context, List<BatchListBean.ListBean> beans) {
        mContext = context;
        businessList = beans;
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
            convertView = View.inflate(mContext, R.layout.adapter_batch_manege, null);
            mViewHolder = new ReviewObjectViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ReviewObjectViewHolder) convertView.getTag();

        }
        // The icon is hidden on every bind, since this list shows no selection state.
        mViewHolder.mSelect.setVisibility(View.GONE);
        mViewHolder.mGoodsName.setText(businessList.get(position).getName());

        // Image loading and the barcode share this try, so a failure in either, such as a null or
        // empty barcode list, clears the barcode text.
        try {
            if (!TextUtils.isEmpty(businessList.get(position).getMediaUrl())) {
                float mResource = mContext.getResources().getDimension(R.dimen.common_dimen_dp115);
                ImageloaderUtils.displayImg(businessList.get(position).getMediaUrl(), mViewHolder.mPicture, mResource, mResource, true);
            } else
                mViewHolder.mPicture.setImageResource(R.drawable.picture_no);
            // The barcode label comes from a string resource followed by the first identify code.
            mViewHolder.mCode.setText(mContext.getString(R.string.the_colon_barcode) + businessList.get(position).getIdentifyCodeList().get(0));
        } catch (Exception e) {
            e.printStackTrace();
            mViewHolder.mCode.setText("");
        }

        try {
            // Index 0 fills the flavour; a null or empty attribute list clears it.
            mViewHolder.mFlavor.setText(businessList.get(position).getCmAttributeRelationList().get(0).getAttributeValue());
        } catch (Exception e) {
            e.printStackTrace();
            mViewHolder.mFlavor.setText("");
        }

        try {
            // Index 1 fills the specification; a list with fewer than two entries clears it.
            mViewHolder.mSpecification.setText(businessList.get(position).getCmAttributeRelationList().get(1).getAttributeValue());
        } catch (Exception e) {
            e.printStackTrace();
            mViewHolder.mSpecification.setText("");
        }

        mViewHolder.mItemView.setTag(businessList.get(position));

        // Returning true consumes the long press, so no ordinary click follows it.
        mViewHolder.mItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                shwoPopupWindow(view, businessList.get(position));
                return true;
            }
        });
        return convertView;
    }


    /**
     * 功能描述:ViewHoloder
     */
    private class ReviewObjectViewHolder {

        private ImageView mSelect;
        private ImageView mPicture;
        private TextView mGoodsName;
        private TextView mCode;
        private TextView mFlavor;
        private TextView mSpecification;
        private RelativeLayout mItemView;

        public ReviewObjectViewHolder(View view) {

            mSelect = (ImageView) view.findViewById(R.id.iv_selecet_icon);
            mPicture = (ImageView) view.findViewById(R.id.iv_picture);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
            mGoodsName = (TextView) view.findViewById(R.id.tv_name);
            mCode = (TextView) view.findViewById(R.id.tv_identify_code);
            mFlavor = (TextView) view.findViewById(R.id.tv_flavor);
            mSpecification = (TextView) view.findViewById(R.id.tv_specification);
        }
    }

    /**
     * The popup is sized to the row's current width and height and anchored at the row's position
     * in its window, so it covers the row exactly.
     */
    private void shwoPopupWindow(final View view, final BatchListBean.ListBean businessListBean) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        //加载popupwindow的布局文件
        View contentView = View.inflate(mContext, R.layout.view_batch_delete, null);
        //申明popoupwindow
        popupWindow = new PopupWindow(contentView, view.getWidth(), view.getHeight());
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0000);
        TextView mDeleteLayout = (TextView) contentView.findViewById(R.id.tv_btn_text);

        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is closed before posting the event, which carries the item captured at
                // long-press time.
                popupWindow.dismiss();
                EventBus.getDefault().post(new DeleteGoodsBatchEvent(businessListBean));
            }
        });


        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        //设置外部可点击
        popupWindow.setOutsideTouchable(true);
        //获得条目位置
        int xPos = location[0];
        // Window coordinates from getLocationInWindow, paired with LEFT|TOP gravity, put the
        // popup's top-left corner on the row's top-left corner.
        int yPos = location[1];

        //显示窗口，覆盖在条目上
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, xPos, yPos);
    }

    /**
     * Does nothing when no popup has been created yet or the last one is already closed.
     */
    public void dissPop() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }
}
