/*
 * Renders one inbound-order summary per row with storage code, owner name, registration time and a
 * status label coloured by status code, and forwards a tap on the row to a caller-set listener.
 * The label's layout colours are stashed on the label itself on first bind, so recycled rows can
 * get them back. The listener field is read when the tap happens, so setting it after the list is
 * shown still works.
 */
package com.synelio.warehouse.adapter.godownentry;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.godownentry.GodOwnEntryListBean;

import java.util.List;

/**
 * Description:入库列表适配器
 */

public class GodOwnEntryListAdapter extends CommonAdapter<GodOwnEntryListBean.GodOwnEntryListDetailBean> {
    private Context mContext;
    /**
     * Null until setOnListItemClick is called; while it is null, row taps do nothing.
     */
    OnListItemClick onListItemClick;
    public GodOwnEntryListAdapter(Context context, int layoutId, List<GodOwnEntryListBean.GodOwnEntryListDetailBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final GodOwnEntryListBean.GodOwnEntryListDetailBean godOwnEntryListDetailBean) {
        holder.setText(R.id.godown_entry_num,godOwnEntryListDetailBean.getStorageCode());
        holder.setText(R.id.godown_entry_boss_name,godOwnEntryListDetailBean.getGoodsOwnerName());
        holder.setText(R.id.godown_entry_time,godOwnEntryListDetailBean.getStorageRegisterTime());
        // Status codes "10", "20" and "30" each get their own text colour. Any other code,
        // including null, matches no branch and gets the label's original layout colour back. Putting the
        // literal first keeps a null status from throwing.
        TextView stateView = (TextView) holder.getView(R.id.godown_entry_state);
        // The tag is keyed by the label's own id and written only while empty, so it always holds
        // the layout-defined ColorStateList, never a status colour set by an earlier row.
        if (stateView.getTag(R.id.godown_entry_state) == null) {
            stateView.setTag(R.id.godown_entry_state, stateView.getTextColors());
        }
        if ("10".equals(godOwnEntryListDetailBean.getStatus())) {
            ((TextView) holder.getView(R.id.godown_entry_state)).setTextColor(Color.parseColor("#ff96999e"));
        }else if ("20".equals(godOwnEntryListDetailBean.getStatus())) {
            ((TextView) holder.getView(R.id.godown_entry_state)).setTextColor(Color.parseColor("#fff7a82f"));
        }else if ("30".equals(godOwnEntryListDetailBean.getStatus())) {
            ((TextView) holder.getView(R.id.godown_entry_state)).setTextColor(Color.parseColor("#ff337cff"));
        } else {
            stateView.setTextColor((ColorStateList) stateView.getTag(R.id.godown_entry_state));
        }
            holder.setText(R.id.godown_entry_state,godOwnEntryListDetailBean.getStatusName());
        // A new listener is attached on every bind so a recycled row reports the bean it now
        // shows, not the one it was first bound to.
        View  view = holder.getConvertView();
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListItemClick != null) {
                        onListItemClick.onItemClick(godOwnEntryListDetailBean);
                    }
                }
            });
        }
    }

    public interface OnListItemClick {
        void onItemClick(GodOwnEntryListBean.GodOwnEntryListDetailBean godOwnEntryListDetailBean);
    }
    /**
     * Passing null turns row taps off again.
     */
    public void setOnListItemClick(OnListItemClick li) {
        this.onListItemClick = li;
    }
}
