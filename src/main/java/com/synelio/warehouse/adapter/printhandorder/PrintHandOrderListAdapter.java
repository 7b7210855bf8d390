/*
 * Lists hand-over batches for printing, grouping consecutive rows under a creation-time header and
 * showing a checkbox on each row. getView reuses rows through a ViewHolder and shows the time
 * header only when a row's time string differs from the row before. It then fills the batch
 * number, person and box and piece counts, and draws the checkbox from the bean's checked flag.
 * Taps go first to an onCheckedListener with the position and then to an OnItemClickListener with
 * the view. Long presses reach OnLongItemClickListener only when the adapter was built with
 * isSelect true.
 */
package com.synelio.warehouse.adapter.printhandorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.ImageViewCheckBox;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.printhandorder.PrintHandOrderListBean;

import java.util.List;

public class PrintHandOrderListAdapter extends BaseAdapter {
    private Context mContext;
    private List<PrintHandOrderListBean.HandOverBean> mList;
    //是否显示复选框   true为显示 false不显示  默认显示
    private boolean isCheckVisibile = true;
    /**
     * Fixed at construction; it decides whether rows get a long-click listener.
     */
    private boolean isSelect = false;


    public PrintHandOrderListAdapter(Context context, List<PrintHandOrderListBean.HandOverBean> list, boolean isSelect) {
        mContext = context;
        mList = list;
        this.isSelect = isSelect;
    }

    public void setOnCheckedListener(onCheckedListener onCheckedListener) {
        mOnCheckedListener = onCheckedListener;
    }

    private onCheckedListener mOnCheckedListener;

    /**
     * No refresh is triggered here; the new visibility applies as rows are next bound, for example
     * after notifyDataSetChanged.
     */
    public void setCheckVisibile(boolean checkVisibile) {
        isCheckVisibile = checkVisibile;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The bean for this row; the header logic below reads the same list directly by position.
        final PrintHandOrderListBean.HandOverBean data = mList.get(position);
        ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_print_handorder_list_item, null);
            viewHolder.mCheckBox = (ImageViewCheckBox) convertView.findViewById(R.id.checkbox);
            viewHolder.llPrintTime = (LinearLayout) convertView.findViewById(R.id.ll_print_time);
            viewHolder.llPrintItem = (LinearLayout) convertView.findViewById(R.id.ll_print_item);
            viewHolder.handoverNum = (TextView) convertView.findViewById(R.id.handover_num);
            viewHolder.handoverPerson = (TextView) convertView.findViewById(R.id.handover_person);
            viewHolder.handoverBox = (TextView) convertView.findViewById(R.id.handover_box);
            viewHolder.handoverPiece = (TextView) convertView.findViewById(R.id.handover_piece);
            viewHolder.handoverTime = (TextView) convertView.findViewById(R.id.handover_time);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Row 0 always shows the header. A later row shows it only if its createTimeStr differs
        // from the previous row's. So times A, A, B give headers on rows 0 and 2, and equal
        // consecutive times form one group. Every branch sets the visibility, because recycled
        // rows keep their last state.
        if (position-1 >=0 && mList.size() > position-1){
            if (mList.get(position).getCreateTimeStr().equals(mList.get(position-1).getCreateTimeStr())) {
                viewHolder.llPrintTime.setVisibility(View.GONE);
            } else {
                viewHolder.llPrintTime.setVisibility(View.VISIBLE);
                viewHolder.handoverTime.setText(mList.get(position).getCreateTimeStr());
            }
        }else{
            viewHolder.llPrintTime.setVisibility(View.VISIBLE);
            viewHolder.handoverTime.setText(mList.get(position).getCreateTimeStr());
        }
        viewHolder.handoverNum.setText(data.getHandoverBatchNumber());
        viewHolder.handoverPerson.setText(data.getHandoverManName());
        // Counts get a unit suffix. A null count clears the text.
        if (data.getTotalGroupItems() != null) {
            viewHolder.handoverBox.setText(data.getTotalGroupItems() + "箱");
        } else {
            viewHolder.handoverBox.setText("");
        }
        if (data.getTotalItems() != null) {
            viewHolder.handoverPiece.setText(data.getTotalItems() + "件");
        } else {
            viewHolder.handoverPiece.setText("");
        }
        if (isCheckVisibile) {
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCheckBox.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, replacing the one from the row's earlier use,
        // so the captured position matches the row shown. The checked callback runs before the
        // item-click callback.
        viewHolder.llPrintItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnCheckedListener != null) {
                    mOnCheckedListener.onChecked(position);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
            }
        });

        // isSelect never changes after construction, so this adapter either registers long-click
        // listeners for all rows or for none.
        if(isSelect) {
            viewHolder.llPrintItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onLongItemClickListener != null) {
                        onLongItemClickListener.onLongItemClick(position, v);
                    }
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire when the finger lifts.
                    return true;
                }
            });
        }
        // The checked flag and the icon are both set from the bean, so the drawn state follows the
        // data rather than whatever the recycled view last showed.
        if (mList.get(position).isChecked()) {
            viewHolder.mCheckBox.setChecked(true);
            viewHolder.mCheckBox.setImageResource(R.drawable.common_icon_single_choose_pressed);
        } else {
            viewHolder.mCheckBox.setChecked(false);
            viewHolder.mCheckBox.setImageResource(R.drawable.common_icon_check_choose_btn);
        }
        return convertView;
    }

    /**
     * Read at click time; with no listener set, only the checked callback runs on a tap.
     */
    OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    OnLongItemClickListener onLongItemClickListener;

    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }

    public interface OnLongItemClickListener {
        void onLongItemClick(int position, View view);
    }

    /**
     * Caches one row's child views; each inflated row keeps its own instance in its tag.
     */
    class ViewHolder {

        private LinearLayout llPrintTime;
        private LinearLayout llPrintItem;
        private ImageViewCheckBox mCheckBox;

        private TextView handoverNum;
        private TextView handoverTime;
        private TextView handoverPerson;
        private TextView handoverBox;
        private TextView handoverPiece;

    }

    /**
     * Receives only the tapped position. Toggling the bean's checked flag and refreshing the list
     * is left to the receiver, since getView only reads that flag.
     */
    public interface onCheckedListener {
        void onChecked(int position);
    }


}
