/*
 * Lists stock organizers as rows with a name and a checkbox. The checkbox state comes from each
 * stock's checked flag and is copied into its use flag whenever the row is bound. Tapping either
 * the row or the checkbox reports the position to the checked listener and then the tapped view to
 * the item-click listener; toggling the flag is left to the caller. Rows get a long-press handler
 * only when the adapter is constructed with isSelect true.
 */
package com.synelio.warehouse.adapter.rulerscenter.print_rule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.ImageViewCheckBox;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.rulescenter.print_rule.PrintModelBean;

import java.util.List;

public class StockAdapter extends BaseAdapter {
    private List<PrintModelBean.StocksList> mList;
    private Context mContext;
    private onCheckedListener mOnCheckedListener;
    private boolean isCheckVisibile = true;
    /**
     * Set once in the constructor. No setter changes it later.
     */
    private boolean isSelect = false;
    OnItemClickListener onItemClickListener = null;
    OnLongItemClickListener onLongItemClickListener;

    public StockAdapter(Context context, List<PrintModelBean.StocksList> list, boolean isSelect) {
        mContext = context;
        mList = list;
        this.isSelect = isSelect;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read without a check.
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
        ViewHolder viewHolder;
        // Despite its name, this local holds the stock entry for this position.
        PrintModelBean.StocksList itemOwner = mList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choosestock_list_item, null);
            viewHolder.mCheckBox = (ImageViewCheckBox) convertView.findViewById(R.id.choosestock_checkbox);
            viewHolder.llPrintItem = (RelativeLayout) convertView.findViewById(R.id.choosestock_item_lin);
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.choosestock_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.companyName.setText(itemOwner.getStockOrganizerName());

        if (isCheckVisibile) {
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCheckBox.setVisibility(View.GONE);
        }

        // The row and the checkbox run identical handlers: the checked listener first, then the
        // item-click listener.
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
        viewHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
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
        if (isSelect) {
            // Consuming the long press by returning true keeps an ordinary click from firing after
            // it. The listener field is read at press time.
            viewHolder.llPrintItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onLongItemClickListener != null) {
                        onLongItemClickListener.onLongItemClick(position, v);
                    }
                    return true;
                }//长按监听
            });
        }

        // The use flag follows checked only for rows that actually get bound. PrintModelAdapter
        // builds its stock summary from that use flag.
        if (mList.get(position).isChecked()) {
            viewHolder.mCheckBox.setChecked(true);
            mList.get(position).setUse(true);
        } else {
            viewHolder.mCheckBox.setChecked(false);
            mList.get(position).setUse(false);
        }
        return convertView;
    }

    public interface onCheckedListener {
        void onChecked(int position);
    }

    public void setOnCheckedListener(StockAdapter.onCheckedListener mOnCheckedListener) {
        this.mOnCheckedListener = mOnCheckedListener;
    }

    class ViewHolder {
        private ImageViewCheckBox mCheckBox;
        private TextView companyName;
        private RelativeLayout llPrintItem;
    }

    /**
     * This takes effect at the next bind of each row. The setter itself does not refresh the list.
     */
    public void setCheckVisibile(boolean visibile) {
        isCheckVisibile = visibile;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(StockAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnLongItemClickListener {
        void onLongItemClick(int position, View view);
    }

    public void setOnLongItemClickListener(StockAdapter.OnLongItemClickListener listener) {
        this.onLongItemClickListener = listener;
    }

}
