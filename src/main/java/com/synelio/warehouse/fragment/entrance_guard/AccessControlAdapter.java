/*
 * Shows one row per GetAccessDetailsBean in a list, with two text fields taken from the bean's
 * network item name and its stock's name. The adapter inflates one of two row layouts depending on
 * the viewType given to the constructor. It reuses row views through a ViewHolder stored as the
 * view's tag. Taps and long presses on a row's content area are passed to listeners that callers
 * can register.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;

import java.util.List;

public class AccessControlAdapter extends BaseAdapter {

    private Activity mContext;
    private List<GetAccessDetailsBean> list;
    /**
     * Reassigned on every getView call, so it only points at the holder of the row currently being
     * bound.
     */
    private ViewHolder holder;
    private OnItemClickListener mListener = null;
    OnLongItemClickListener onLongItemClickListener;
    /**
     * A value of 1 selects the "two" row layout; any other value selects the access row layout.
     */
    private int viewType;

    public AccessControlAdapter(Activity ctx, List<GetAccessDetailsBean> list
            , int viewType) {
        this.mContext = ctx;
        this.list = list;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view = null;
        // A new row is inflated and tagged only when there is no recycled view; otherwise the
        // holder comes back from the tag, so both layouts must contain the three ids the
        // ViewHolder looks up.
        if (convertView == null) {
            if (viewType != 1) {
                view = View.inflate(mContext, R.layout.warehouse_adapter_item_access_commodity_area, null);
            } else {
                view = View.inflate(mContext, R.layout.warehouse_adapter_item_two_commodity_area, null);
            }
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.mAreaName.setText("" + list.get(position).getNetworkItemName());
        // getStock() must not be null here, or binding the row throws.
        holder.mAreaName1.setText("" + list.get(position).getStock().getName());

        // The listeners are set again on every bind because a recycled row would otherwise keep
        // the position and item of the row it showed before.
        holder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    mListener.ItemClickListener(position, v, list.get(position));
                }
            }
        });
        holder.mLlContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongItemClickListener != null) {
                    onLongItemClickListener.onLongItemClick(position, v);
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire when the finger lifts.
                return true;
            }
        });

        return view;
    }

    public class ViewHolder {
        private TextView mAreaName;
        private TextView mAreaName1;
        private LinearLayout mLlContent;

        public ViewHolder(View view) {
            mAreaName = (TextView) view.findViewById(R.id.device_name_textview);
            mAreaName1 = (TextView) view.findViewById(R.id.device_address_textview);
            mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        }
    }

    public interface OnItemClickListener {
        void ItemClickListener(int position, View view, GetAccessDetailsBean getAccessDetailsBean);
    }

    public void setOnItemClickListener(AccessControlAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOnLongItemClickListener(AccessControlAdapter.OnLongItemClickListener listener) {
        this.onLongItemClickListener = listener;
    }

    public interface OnLongItemClickListener {
        void onLongItemClick(int postion, View view);
    }

}
