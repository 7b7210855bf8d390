/*
 * Shows the goods inside one group as rows with a name, an identify code, two attribute values and
 * a progress count of done over total quantity. Rows are inflated once and then reused through a
 * holder stored in the view tag. Every text is rewritten on each bind from the list passed at
 * construction, so a reused row never shows stale values.
 */
package com.synelio.warehouse.adapter.tally;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.tally.GoodsInGroupBean;

import java.util.ArrayList;

/**
 * 功能：分组详情中商品展示的adapter
 */
public class TaskOverviewAdapter extends BaseAdapter {
    /**
     * Activity used as the context for inflating rows.
     */
    private Activity mContext;
    /**
     * Holder reassigned at the start of each getView call; it is only valid within that call.
     */
    private ReleaseObjectViewHolder mViewHolder;
    /**
     * The caller's list is read directly, so it must not be null when the list view asks for its
     * count.
     */
    private ArrayList<GoodsInGroupBean.ListBean> businessList;
    private boolean flag;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void itemClickListener(Object o);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    public TaskOverviewAdapter(Activity context, ArrayList<GoodsInGroupBean.ListBean> list, boolean boo) {
        mContext = context;
        businessList = list;
        flag = boo;
    }

    @Override
    public int getCount() {
        return businessList.size();
    }

    @Override
    public Object getItem(int i) {
        return businessList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The row is inflated without a parent, so the layout params of the row layout's root
            // are not applied.
            view = View.inflate(mContext, R.layout.adapter_task_overview, null);
            mViewHolder = new ReleaseObjectViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ReleaseObjectViewHolder) view.getTag();
        }

        mViewHolder.mGoodsName.setText(businessList.get(position).getName());
        mViewHolder.mCode.setText(businessList.get(position).getIdentifyCode());
        // Attribute index 1 fills the flavor field and index 0 fills the specification field. Each
        // lookup is wrapped separately so a short or missing list leaves only the field it cannot
        // fill empty.
        mViewHolder.mFlavor.setText("");
        mViewHolder.mSpecification.setText("");
        try {
            mViewHolder.mFlavor.setText(businessList.get(position).getCmAttributeRelationList().get(1).getAttributeValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mViewHolder.mSpecification.setText(businessList.get(position).getCmAttributeRelationList().get(0).getAttributeValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows done over total with the unit name appended directly. For example, didQty 3,
        // totalQty 10 and unit name "box" give "3/10box".
        mViewHolder.mNumber.setText(businessList.get(position).getDidQty() + "/" + businessList.get(position).getTotalQty() + businessList.get(position).getUnitName());
        return view;
    }

    private class ReleaseObjectViewHolder {
        private TextView mGoodsName;
        private TextView mCode;
        private TextView mFlavor;
        private TextView mSpecification;
        private TextView mNumber;

        /**
         * The layout id specification_two holds the flavor value and specification_one holds the
         * specification value.
         */
        public ReleaseObjectViewHolder(View view) {
            mGoodsName = (TextView) view.findViewById(R.id.title_one);
            mCode = (TextView) view.findViewById(R.id.code);
            mFlavor = (TextView) view.findViewById(R.id.specification_two);
            mSpecification = (TextView) view.findViewById(R.id.specification_one);
            mNumber = (TextView) view.findViewById(R.id.tv_number);
        }
    }
}
