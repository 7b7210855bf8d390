/*
 * ListView adapter for the batch item list, with a selection icon on each row. getView fills a row
 * from the item's name, image, first barcode and first two attribute values, and draws the icon
 * from the item's isSelected flag. A row click posts a CancelSelectEvent carrying that item to the
 * default EventBus. The adapter never changes isSelected itself, so the icon only reflects a new
 * state when rows are bound again.
 */
package com.synelio.resource_center.adapter.batch;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.batch.BatchListBean;
import com.synelio.resource_center.bean.batch.CancelSelectEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：批量处理backlist适配器
 */

public class BatchAdapter extends BaseAdapter {

    private Activity mContext;

    /**
     * Holder of the row bound most recently; getView reassigns it on every call.
     */
    private ReleaseObjectViewHolder mViewHolder;

    /**
     * The caller's list is kept by reference, so changes the caller makes to it show up on the
     * next bind.
     */
    private List<BatchListBean.ListBean> businessList;


    public BatchAdapter(Activity context, ArrayList<BatchListBean.ListBean> beans) {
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
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows are inflated once and tagged with their holder; recycled rows reuse the tagged
        // holder instead of calling findViewById again.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_batch_manege, null);
            mViewHolder = new ReleaseObjectViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ReleaseObjectViewHolder) convertView.getTag();
        }

        mViewHolder.mGoodsName.setText(businessList.get(position).getName());

        // An image URL that is null or empty shows the placeholder; otherwise the image loads at
        // the dp115 dimension for both width and height.
        if (!TextUtils.isEmpty(businessList.get(position).getMediaUrl())) {
            float mResource = mContext.getResources().getDimension(R.dimen.common_dimen_dp115);
            ImageloaderUtils.displayImg(businessList.get(position).getMediaUrl(), mViewHolder.mPicture, mResource, mResource, true);
        } else
            mViewHolder.mPicture.setImageResource(R.drawable.picture_no);

        // Each try covers a null or too-short list. If it throws, that field is cleared.
        try {
            mViewHolder.mCode.setText("条码：" + businessList.get(position).getIdentifyCodeList().get(0));
        } catch (Exception e) {
            e.printStackTrace();
            mViewHolder.mCode.setText("");
        }

        try {
            // Attribute 0 fills the flavour and attribute 1 the specification. A list with a
            // single entry shows the flavour and leaves the specification blank.
            mViewHolder.mFlavor.setText(businessList.get(position).getCmAttributeRelationList().get(0).getAttributeValue());
        } catch (Exception e) {
            e.printStackTrace();
            mViewHolder.mFlavor.setText("");
        }

        try {
            mViewHolder.mSpecification.setText(businessList.get(position).getCmAttributeRelationList().get(1).getAttributeValue());
        } catch (Exception e) {
            e.printStackTrace();
            mViewHolder.mSpecification.setText("");
        }

        // The row view carries its item as a tag.
        mViewHolder.mItemView.setTag(businessList.get(position));

        // Both branches set an image because a recycled row still shows the previous row's icon.
        if (businessList.get(position).isSelected()) {
            mViewHolder.mSelect.setImageResource(R.drawable.icon_defined_object_select);
        } else {
            mViewHolder.mSelect.setImageResource(R.drawable.icon_defined_object_selectno);
        }

        mViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, and the event carries the item
                // at that position in the list when clicked.
                EventBus.getDefault().post(new CancelSelectEvent(businessList.get(position)));
            }
        });
        return convertView;
    }


    /**
     * 功能描述:ViewHoloder
     */
    private class ReleaseObjectViewHolder {

        private ImageView mSelect;
        private ImageView mPicture;
        private TextView mGoodsName;
        private TextView mCode;
        private TextView mFlavor;
        private TextView mSpecification;
        private RelativeLayout mItemView;

        public ReleaseObjectViewHolder(View view) {

            mSelect = (ImageView) view.findViewById(R.id.iv_selecet_icon);
            mPicture = (ImageView) view.findViewById(R.id.iv_picture);
            mItemView = (RelativeLayout) view.findViewById(R.id.rl_item);
            mGoodsName = (TextView) view.findViewById(R.id.tv_name);
            mCode = (TextView) view.findViewById(R.id.tv_identify_code);
            mFlavor = (TextView) view.findViewById(R.id.tv_flavor);
            mSpecification = (TextView) view.findViewById(R.id.tv_specification);
        }
    }
}
