/*
 * Shows a brand list whose first row uses its own layout. A tap on a row stores that row's
 * attribute id, posts a SelectBrandEvent over EventBus and moves on according to mFlag. With flag
 * 1 it pushes a new SelectBrandFragment that is started with flag 2 and the tapped id as brandId.
 * With flag 2 it pops two fragments, and with flag 3 it pops one, so mContext must be a
 * BaseCardDeskActivity. The check mark is worked out from the stored id on every bind, so the
 * selection lives in the adapter and not in the beans.
 */
package com.synelio.resource_center.adapter.productiontools;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.productiontools.SelectBrandBean;
import com.synelio.resource_center.eventbus_event.SelectBrandEvent;
import com.synelio.resource_center.fragment.productiontools.newequipment.SelectBrandFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SelectBrandAdapter extends BaseAdapter {
    private ArrayList<SelectBrandBean.ListBean> mData;
    private Context mContext;
    /**
     * Reassigned on every getView call, so it only ever holds the holder of the row being bound.
     */
    private ViewHolder mHolder;
    /**
     * Attribute id of the last tapped row. It is null until the first tap, and then no row shows
     * the check mark.
     */
    private String mAttributeUkid;
    /**
     * Set by the caller: 1, 2 and 3 choose the navigation after a tap, and any other value only
     * posts the event.
     */
    private int mFlag;
    /**
     * Passed unchanged into the next fragment's arguments when mFlag is 1.
     */
    private String mBusinessId, mEtaCategoryCode;

    public SelectBrandAdapter(ArrayList<SelectBrandBean.ListBean> mData, Context mContext, int flag, String businessId, String etaCategoryCode) {
        this.mData = mData;
        this.mContext = mContext;
        mFlag = flag;
        mBusinessId = businessId;
        mEtaCategoryCode = etaCategoryCode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return null == mData ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. The layout picked must match
        // getItemViewType, so a recycled view always has the right shape.
        if (null == convertView) {
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.resource_item_position_one_choose_new_categroy, parent, false);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.resource_item_choose_new_categroy, parent, false);
            }
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.mBrandName.setText(mData.get(position).getAttributeValue());

        // The listener is replaced on every bind so that it captures the position this view now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAttributeUkid = mData.get(position).getAttributeUkid();
                EventBus.getDefault().post(new SelectBrandEvent(mData.get(position), mFlag));
                // Rebinding the visible rows moves the check mark to the tapped row through the
                // test below.
                notifyDataSetChanged();
                if (mFlag == 1) {
                    SelectBrandFragment selectBrandFragment = new SelectBrandFragment();
                    Bundle bundle = new Bundle();
                    // The pushed fragment gets flag 2, the same business and category ids, and the
                    // tapped id as brandId.
                    bundle.putInt("flag", 2);
                    bundle.putString("businessId", mBusinessId);
                    bundle.putString("metaCategoryCode", mEtaCategoryCode);
                    bundle.putString("brandId", mData.get(position).getAttributeUkid());
                    selectBrandFragment.setArguments(bundle);
                    ((BaseCardDeskActivity) mContext).pushFragment(selectBrandFragment, true);
                } else if (mFlag == 2) {
                    ((BaseCardDeskActivity) mContext).popFragment();
                    ((BaseCardDeskActivity) mContext).popFragment();
                } else if (mFlag == 3) {
                    ((BaseCardDeskActivity) mContext).popFragment();
                }
            }
        });

        // GONE in the other branch clears a check mark left on a recycled row.
        if (!TextUtils.isEmpty(mAttributeUkid) && mAttributeUkid.equals(mData.get(position).getAttributeUkid())) {
            mHolder.mImgCkecked.setVisibility(View.VISIBLE);
        } else {
            mHolder.mImgCkecked.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 has a type of its own, so its special layout is never reused for the other
        // rows.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Caches the name and check views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        TextView mBrandName;
        ImageView mImgCkecked;

        public ViewHolder(View convertView) {
            mBrandName = (TextView) convertView.findViewById(R.id.category_name);
            mImgCkecked = (ImageView) convertView.findViewById(R.id.category_checked);
        }
    }
}
