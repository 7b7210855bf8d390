/*
 * Lists businesses through a BaseAdapter, each row showing the business name, icon, a divider on
 * the first row only, the first other salesman's name and a selected or unselected mark. Rows are
 * recycled through convertView with a holder kept in its tag, and each getView call first resets
 * views that a recycled row may still carry from another business. Tapping a row does not change
 * selection here: it posts a CancelSelectEvent for a selected business or a VerifyEvent otherwise
 * on the default EventBus, and the mark follows isSelect the next time the row is bound.
 */
package com.synelio.contract.adapter.release_commodities;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.bean.release_supply.ReleaseObjectBean;
import com.synelio.contract.event.CancelSelectEvent;
import com.synelio.contract.event.VerifyEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ReleaseObjectAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call to the holder of the row being bound, so it carries no
     * state from one call to the next.
     */
    private ReleaseObjectViewHolder releaseObjectViewHolder;
    private Activity mContext;
    private List<ReleaseObjectBean.BusinessListBean> businessList;

    public ReleaseObjectAdapter(Activity activity, List<ReleaseObjectBean.BusinessListBean> businessList) {
        this.mContext = activity;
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
        // Uses the position as the id, so an id names a slot in the list rather than a particular
        // business.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_release_object, null);
            releaseObjectViewHolder = new ReleaseObjectViewHolder(convertView);
            convertView.setTag(releaseObjectViewHolder);
        } else {
            releaseObjectViewHolder = (ReleaseObjectViewHolder) convertView.getTag();
        }
        // Tags the icon with this row's icon URL; the check below compares the tag with the same
        // URL before loading.
        releaseObjectViewHolder.mIcon.setTag(businessList.get(position).getBuIconUrl());

        releaseObjectViewHolder.mLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        releaseObjectViewHolder.mBusinessName.setText(businessList.get(position).getBuName());
        // Resets the icon to the placeholder first, since a recycled row would otherwise show the
        // previous business's image.
        releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
        releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
        //图片处理
        if (businessList.get(position).getBuIconUrl() != null) {
            if (releaseObjectViewHolder.mIcon.getTag() != null && releaseObjectViewHolder.mIcon.getTag()
                    .equals(businessList.get(position).getBuIconUrl())) {
                // If the loader throws, the row falls back to the placeholder background and
                // drawable.
                try {
                    releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffffff"));
                    ImageloaderUtils.displayImg(businessList.get(position).getBuIconUrl(), releaseObjectViewHolder.mIcon, 42, 42, true);
                } catch (Exception e) {
                    releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
                    releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
                }
            }
        } else {
            releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
            releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
        }


        try {
            // Position 0 always shows no salesman name; other rows show the first entry of
            // getOtherSalesMans, and a null or empty list throws inside the try and also leaves
            // the name empty.
            if (position != 0){
                releaseObjectViewHolder.mName.setText(businessList.get(position).getOtherSalesMans().get(0).getSalesManName() );
            }else {
                releaseObjectViewHolder.mName.setText("" );
            }

        } catch (Exception e) {
            releaseObjectViewHolder.mName.setText("");
        }

        // Stores the bound business on the row view; the listener below reads from businessList by
        // position instead.
        releaseObjectViewHolder.mItemView.setTag(businessList.get(position));

        if (businessList.get(position).isSelect()) {
            releaseObjectViewHolder.mSelect.setImageResource(R.drawable.release_object_selected);
        } else {
            releaseObjectViewHolder.mSelect.setImageResource(R.drawable.release_object_default);
        }

        // A new listener replaces the old one on each bind, so a recycled row reports its current
        // position; isSelect is read when the click happens, not when the row is bound.
        releaseObjectViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (businessList.get(position).isSelect()) {
                    //执行取消选择EventBus
                    EventBus.getDefault().post(new CancelSelectEvent(businessList.get(position)));
                } else {
                    //否则执行选择EventBus
                    EventBus.getDefault().post(new VerifyEvent(businessList.get(position)));
                }
            }
        });


        return convertView;
    }

    /**
     * Caches the row's views so a recycled convertView is bound without looking them up again.
     */
    private class ReleaseObjectViewHolder {
        private TextView mBusinessName;
        private TextView mName;
        private ImageView mSelect;
        private ImageView mIcon;
        private ImageView mLine;
        private RelativeLayout mItemView;


        public ReleaseObjectViewHolder(View itemView) {
            mBusinessName = (TextView) itemView.findViewById(R.id.tv_business_name);
            mName = (TextView) itemView.findViewById(R.id.tv_obj_name);
            mSelect = (ImageView) itemView.findViewById(R.id.iv_selecet_icon);
            mIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mLine = (ImageView) itemView.findViewById(R.id.iv_line);
            mItemView = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }
}
