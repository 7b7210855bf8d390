/*
 * Lists terminated contract orders, filling each row with a stop name, a stop time and a contract
 * id, each after a label from string resources. Row heights are not fixed here. On every bind, a
 * one-shot global-layout listener is registered on the ListView passed to the constructor, and
 * once the list has been laid out it sets the row's height to a seventh of the list's height.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.contract.bean.TerminationOrderBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

public class TerminationOrderAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<TerminationOrderBean.ListBean> mData;
    /**
     * Holds the row most recently bound. It is reassigned on every getView call, so it is only
     * meaningful during that call.
     */
    private ViewHolder mHolder;
    private ListView mListView;

    public TerminationOrderAdapter(ArrayList<TerminationOrderBean.ListBean> data, Context context, ListView listView) {
        mData = data;
        mContext = context;
        mListView = listView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contract_item_terminate_order, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final View finalConvertView = convertView;
        // The ListView's height is only known after layout, so the row height is set from this
        // listener rather than directly. Each listener removes itself after its first run, and
        // each bind adds a new one.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = finalConvertView.getLayoutParams();
                // The list height minus 15 px is split into seven equal rows. For example, a 1415
                // px list gives (1415 - 15) / 7 = 200 px per row.
                params.height = (mListView.getHeight() - 15) / 7;
                finalConvertView.setLayoutParams(params);
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Each text is a resource label followed directly by the value, with no separator added
        // here.
        mHolder.mOrderName.setText(mContext.getString(R.string.contract_termaination_name) + mData.get(position).getStopName());
        mHolder.mOrderTime.setText(mContext.getString(R.string.contract_termaination_time) + mData.get(position).getStopTime());
        mHolder.mOrderNumber.setText(mContext.getString(R.string.contract_detial_ordernumber) + mData.get(position).getContractId());
        return convertView;
    }


    /**
     * Finds the three text views once per inflated row; the adapter caches the holder in the row's
     * tag.
     */
    class ViewHolder {
        TextView mOrderNumber;
        TextView mOrderTime;
        TextView mOrderName;

        public ViewHolder(View view) {
            mOrderName = (TextView) view.findViewById(R.id.termination_name);
            mOrderTime = (TextView) view.findViewById(R.id.termination_time);
            mOrderNumber = (TextView) view.findViewById(R.id.termination_ordernumber);
        }
    }
}
