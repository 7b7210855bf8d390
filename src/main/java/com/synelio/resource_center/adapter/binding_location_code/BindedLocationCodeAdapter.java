/*
 * Shows bound location codes as plain strings in a RecyclerView, and each row can enter an unbind
 * mode. A long press on the row background or on the unbind view flips that holder's flag, shows
 * or hides the two unbind views, and reports the new flag value to the long-press listener. A tap
 * on the unbind view while the flag is set posts a DeleteEvent with the row's code on the default
 * EventBus, calls the click listener, then hides the views and clears the flag. A tap made outside
 * unbind mode does nothing. The adapter itself never changes its list.
 */
package com.synelio.resource_center.adapter.binding_location_code;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.resource_center.R;
import com.synelio.resource_center.eventbus_event.DeleteEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BindedLocationCodeAdapter extends RecyclerView.Adapter<BindedLocationCodeAdapter.SelectBindWarehouseHolder> {

    private Activity mActivity;

    /**
     * Codes shown one per row, held by reference; null gives zero rows.
     */
    private List<String> mDataList;

    /**
     * Gets the new flag value after each long-press toggle; may be null.
     */
    private OnLongClickListener onLongClickListener;

    public interface OnLongClickListener {
        void onLongClick(boolean isLongClicked);
    }

    /**
     * Called with the flag and the code after an unbind tap; may be null.
     */
    private OnClickListener onClickListener;
    private PopupWindow popupWindow;

    public interface OnClickListener {
        void onClick(boolean isClicked, String storageCode);
    }

    /**
     * Both listeners are optional, since every call to them is guarded by a null check.
     */
    public BindedLocationCodeAdapter(Activity activity, List<String> dataList, OnLongClickListener onLongClickListener, OnClickListener OnClickListener) {
        this.mActivity = activity;
        this.mDataList = dataList;
        this.onLongClickListener = onLongClickListener;
        this.onClickListener = OnClickListener;
    }

    @Override
    public BindedLocationCodeAdapter.SelectBindWarehouseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the RecyclerView can add the row
        // itself while the layout params still come from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_binded_location_code, parent, false);
        BindedLocationCodeAdapter.SelectBindWarehouseHolder holder = new BindedLocationCodeAdapter.SelectBindWarehouseHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SelectBindWarehouseHolder holder, int position) {
        // Captured for the listeners set below; they are replaced on every rebind, so they always
        // act on the code the row is showing now.
        final String storageCode = mDataList.get(position);
        holder.mTvName.setText(storageCode);
        // A recycled holder may still show the unbind views it had for another code, so each
        // bind starts with them hidden and the flag cleared.
        holder.isLongClicked = false;
        holder.mUnbindingTv.setVisibility(View.GONE);
        holder.mUnbindingV.setVisibility(View.GONE);
        // Returning false leaves the long press unconsumed, so the view can still treat the
        // release as a normal tap.
        holder.mBackgroundRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // For example, a first long press turns false into true, shows both views and
                // reports true; a second one turns it back to false and hides them.
                holder.isLongClicked = !holder.isLongClicked;
                if (holder.isLongClicked) {
                    holder.mUnbindingTv.setVisibility(View.VISIBLE);
                    holder.mUnbindingV.setVisibility(View.VISIBLE);
                } else {
                    holder.mUnbindingTv.setVisibility(View.GONE);
                    holder.mUnbindingV.setVisibility(View.GONE);
                }
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(holder.isLongClicked);
                }
                return false;
            }
        });

        // Long pressing the unbind view itself toggles the same row flag.
        holder.mUnbindingV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.isLongClicked = !holder.isLongClicked;
                if (holder.isLongClicked) {
                    holder.mUnbindingTv.setVisibility(View.VISIBLE);
                    holder.mUnbindingV.setVisibility(View.VISIBLE);
                } else {
                    holder.mUnbindingTv.setVisibility(View.GONE);
                    holder.mUnbindingV.setVisibility(View.GONE);
                }
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(holder.isLongClicked);
                }
                return false;
            }
        });

        holder.mUnbindingV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a long press has set the flag, so the unbind view acts
                // only while it is shown.
                if (holder.isLongClicked) {
                    // Order is event first, then callback, then reset; the flag passed to the
                    // callback is always true here because of the check above.
                    EventBus.getDefault().post(new DeleteEvent(storageCode));
                    if (onClickListener != null) {
                        onClickListener.onClick(holder.isLongClicked, storageCode);
                    }
                    holder.mUnbindingTv.setVisibility(View.GONE);
                    holder.mUnbindingV.setVisibility(View.GONE);
                    // The flag was true, so flipping it clears it, which matches the views just
                    // hidden.
                    holder.isLongClicked = !holder.isLongClicked;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; the flag lives here rather than in the
     * adapter so each row has its own.
     */
    static class SelectBindWarehouseHolder extends RecyclerView.ViewHolder {
        /**
         * One flag per row. A long press on the row flips it, and it follows what that row's
         * unbind views show.
         */
        private boolean isLongClicked = false;
        private RelativeLayout mBackgroundRl;
        private TextView mTvName;
        private TextView mUnbindingTv;
        private View mUnbindingV;

        public SelectBindWarehouseHolder(View itemView) {
            super(itemView);
            mBackgroundRl = (RelativeLayout) itemView.findViewById(R.id.background_rl);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mUnbindingTv = (TextView) itemView.findViewById(R.id.unbinding_tv);
            mUnbindingV = itemView.findViewById(R.id.unbinding_v);
        }
    }

}
