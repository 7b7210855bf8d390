/*
 * Displays inventory count entries in a RecyclerView, inflating one row per entry from the list
 * given to the constructor. onBindViewHolder colors the three quantity views by comparing real and
 * checked quantity. It also fills in name, code, quantities and up to two attribute values, and
 * wires a row tap to an optional OnItemClickListener with the position and the entry. The adapter
 * keeps the list reference as given and reads it on each bind.
 */
package com.synelio.warehouse.fragment.positioning_check.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.positioning_check.bean.TaskOverViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:盘点标签
 */

public class ScavengingInventoryAdapter extends RecyclerView.Adapter<ScavengingInventoryAdapter.ViewHolder> {

    /**
     * The constructor argument replaces this initial empty list; if that argument is null,
     * getItemCount reports zero.
     */
    private List<TaskOverViewBean.ListEntity> tagList = new ArrayList<>();
    private OnItemClickListener mListener = null;

    /**
     * 监听点击
     */
    public interface OnItemClickListener {
        public abstract void ItemClickListener(int position, View view, TaskOverViewBean.ListEntity mdata);
    }

    /**
     * 暴露接口
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The listener is read when a tap happens, so setting it after binding still takes effect.
        this.mListener = listener;
    }

    public ScavengingInventoryAdapter(List<TaskOverViewBean.ListEntity> tagLists) {
        tagList = tagLists;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.warehouse_inventory_label_adapter, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        /*实盘数量对应颜色*/
        if (tagList.get(position).getRealQty() == tagList.get(position).getCheckedQty()) {
            holder.allnuber.setTextColor(Color.parseColor("#337CFF"));
            holder.actualQuantity.setTextColor(Color.parseColor("#337CFF"));
            holder.zhongjindehenggagn.setTextColor(Color.parseColor("#337CFF"));
        } else if (tagList.get(position).getRealQty() > tagList.get(position).getCheckedQty()) {
            holder.allnuber.setTextColor(Color.parseColor("#45494E"));
            holder.actualQuantity.setTextColor(Color.parseColor("#45494E"));
            holder.zhongjindehenggagn.setTextColor(Color.parseColor("#45494E"));
        } else {
            holder.allnuber.setTextColor(Color.parseColor("#FE502E"));
            holder.actualQuantity.setTextColor(Color.parseColor("#FE502E"));
            holder.zhongjindehenggagn.setTextColor(Color.parseColor("#FE502E"));
        }

        holder.mProductCoding.setText(tagList.get(position).getGoodsName() + "");
        holder.actualQuantity.setText(tagList.get(position).getCheckedQty() + "");
        // The real quantity and the unit name are joined with no separator, e.g. 10 and box give
        // 10box.
        holder.allnuber.setText(tagList.get(position).getRealQty() + tagList.get(position).getUnitName());

        // The attribute list must be non-null. With one value it fills the manufacturer view and
        // blanks storage time; with two, the first value is the manufacturer and the second the
        // storage time; with none or more than two, both views are blanked.
        if (tagList.get(position).getAttributeList().size() == 1) {
            holder.mStoragetimeone.setText("");
            holder.mManufacturerone.setText(tagList.get(position).getAttributeList().get(0).getAttributeValue());

        } else if (tagList.get(position).getAttributeList().size() == 2) {
            holder.mStoragetimeone.setText(tagList.get(position).getAttributeList().get(1).getAttributeValue());
            holder.mManufacturerone.setText(tagList.get(position).getAttributeList().get(0).getAttributeValue());

        } else {
            holder.mStoragetimeone.setText("");
            holder.mManufacturerone.setText("");
        }

        holder.mProductCodingone.setText(tagList.get(position).getGoodsCode() + "");
        // A new listener is created on each bind; it captures this bind's position and reads the
        // entry again when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.ItemClickListener(position, v, tagList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return tagList == null ? 0 : tagList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView zhongjindehenggagn;
        public TextView mProductCoding;
        public TextView actualQuantity;
        public TextView allnuber;
        public TextView mStoragetimeone;
        public TextView mProductCodingone;
        public TextView mManufacturerone;


        /**
         * Views are looked up once per created holder, and onBindViewHolder expects every id to
         * exist in warehouse_inventory_label_adapter.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            zhongjindehenggagn = (TextView) itemView.findViewById(R.id.zhongjindehenggagn);
            mProductCoding = (TextView) itemView.findViewById(R.id.manufacturer_textview);
            actualQuantity = (TextView) itemView.findViewById(R.id.actual_quantity_textview);
            allnuber = (TextView) itemView.findViewById(R.id.all_nuber_textview);
            mStoragetimeone = (TextView) itemView.findViewById(R.id.storage_time_textview1);
            mProductCodingone = (TextView) itemView.findViewById(R.id.product_coding_textview1);
            mManufacturerone = (TextView) itemView.findViewById(R.id.manufacturer_textview1);
        }
    }
}
