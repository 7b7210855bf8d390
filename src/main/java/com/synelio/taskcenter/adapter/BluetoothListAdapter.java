package com.synelio.taskcenter.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.bean.BluetoothBean;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.eventbus_event.ToConnectEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 功能：扫描蓝牙adapter
 */
public class BluetoothListAdapter extends RecyclerView.Adapter<BluetoothListAdapter.ViewHolder> {


    /**
     * 上下文
     */
    private Context mContext = null;

    /**
     * 蓝牙搜索列表数据
     */
    private List<BluetoothBean> mScanData;

    /**
     * This does not notify the adapter, so callers must call notifyDataSetChanged. Data must be
     * set before the list first lays out, because getItemCount and binding dereference mScanData.
     */
    public void setData(List<BluetoothBean> mScanData) {
        this.mScanData = mScanData;
    }

    public BluetoothListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mRelItem;
        public TextView mTextView;
        public ImageView mState;


        public ViewHolder(View v) {
            super(v);

            mTextView = (TextView) v.findViewById(R.id.tv_name);
            mState = (ImageView) v.findViewById(R.id.iv_state);
            mRelItem = (RelativeLayout) v.findViewById(R.id.rel_item);


        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ble_list_adapter, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element


        holder.mRelItem.setTag(position);
        // The entry is taken from the holder's adapter position at click time.
        holder.mRelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int clickPos = holder.getAdapterPosition();
                if (clickPos == RecyclerView.NO_POSITION) {
                    return;
                }
                final BluetoothBean bean = mScanData.get(clickPos);
                DialogTools.getInstance().showCustomDialogPrompt(mContext, "提示", mContext.getString(R.string.new_task_connectthis_ring) + "", false, new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View v, String s) {
                        dialog.dismiss();

                        // The connect event is posted before the states below change.
                        int current = mScanData.indexOf(bean);
                        if (current < 0) {
                            return;
                        }
                        EventBus.getDefault().post(new ToConnectEvent(bean, current));
                        // The tapped entry's current index is used, so the loop ends
                        // with only the tapped entry "Connecting" and every other entry
                        // "DisConnected".
                        for (int i = 0; i < mScanData.size(); i++) {
                            mScanData.get(i).setState("DisConnected");
                            if (i == current) {
                                mScanData.get(current).setState("Connecting");
                            }
                        }
                        notifyDataSetChanged();
                    }
                }, "连接", "取消");
            }
        });

        // Any state other than the three below shows the row as inflated: an empty icon and no
        // selection.
        if ("Connecting".equals(mScanData.get(position).getState())) {
            holder.mState.setVisibility(View.VISIBLE);
            holder.mTextView.setSelected(false);
            //连接中
            LogUtils.showLog("BluetoothListAdapter----->Connecting");
            holder.mState.setImageResource(R.drawable.loading);

        } else if ("DisConnected".equals(mScanData.get(position).getState())) {
            holder.mState.setVisibility(View.GONE);
            LogUtils.showLog("BluetoothListAdapter----->DisConnected");
            holder.mTextView.setSelected(false);
        } else if ("ConnectSuccess".equals(mScanData.get(position).getState())) {
            holder.mState.setVisibility(View.VISIBLE);
            holder.mState.setImageResource(R.drawable.connected);
            LogUtils.showLog("BluetoothListAdapter----->ConnectSuccess");
            holder.mTextView.setSelected(true);

        } else {
            holder.mState.setVisibility(View.VISIBLE);
            holder.mState.setImageDrawable(null);
            holder.mTextView.setSelected(false);
        }

        // A null or empty name falls back to the device address.
        if (!TextUtils.isEmpty(mScanData.get(position).getName())) {
            holder.mTextView.setText(mScanData.get(position).getName());
        } else {
            holder.mTextView.setText(mScanData.get(position).getAddress());

        }



    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mScanData.size();
    }


}
