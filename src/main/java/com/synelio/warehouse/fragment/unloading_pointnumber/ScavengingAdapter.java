/*
 * Binds list entities to RecyclerView rows that show storage number, owner name, creation time and
 * goods identifier. An empty identifier is shown as a fixed placeholder label. A row tap passes
 * the position, the view and the entity to the listener.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.UnloadPointNumberServiceBean;

import java.util.ArrayList;
import java.util.List;

public class ScavengingAdapter extends RecyclerView.Adapter<ScavengingAdapter.ViewHolder> {
    private OnItemClickListener mListener = null;
    /**
     * The constructor replaces this empty list with the one passed in, held by reference, and
     * getItemCount calls size() on it, so the list must not be null.
     */
    private List<UnloadPointNumberServiceBean.ListEntity> tagList = new ArrayList<>();
    public ScavengingAdapter(List<UnloadPointNumberServiceBean.ListEntity> list) {
        tagList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.warehouse_adapter_scavenging_label_adapter, parent,false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Concatenating with "" turns the storage number into a String whatever its type; a null
        // value shows as "null".
        holder.mManufacturer.setText("" + tagList.get(position).getStorageNo());
        holder.mProductCoding.setText( tagList.get(position).getOwnerName());
        holder.mStoragetime.setText(tagList.get(position).getCreateTime());
        // The handler keeps the position given at bind time and reads the entity from the list
        // only when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.ItemClickListener(position,v,tagList.get(position));
                }
            }
        });
        // getGoodsIdentify() must not return null, because equals is called on its result; only an
        // exact empty string shows the placeholder.
        if (tagList.get(position).getGoodsIdentify().equals("")){
            holder.goodnuber.setText("无");
        }else {
            holder.goodnuber.setText(tagList.get(position).getGoodsIdentify());
        }

    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mManufacturer;
        public TextView mProductCoding;
        public TextView mStoragetime;
        public LinearLayout recycleviewitem;
        public ImageView viewimgview;
        public TextView goodnuber;

        public ViewHolder(View view) {
            super(view);
             // The fields and view ids cross over: mManufacturer is the product_coding view and
             // shows the storage number, while mProductCoding is the manufacturer view and shows
             // the owner name.
             mManufacturer=(TextView)view.findViewById(R.id.product_coding_textview);
             mProductCoding=(TextView)view.findViewById(R.id.manufacturer_textview);
             mStoragetime=(TextView)view.findViewById(R.id.storage_time_textview);
             recycleviewitem=(LinearLayout)view.findViewById(R.id.recycleview_item_btn);
            goodnuber=(TextView)view.findViewById(R.id.good_nuber_imgview);
        }
    }

    public interface OnItemClickListener {
        void ItemClickListener(int position, View v,UnloadPointNumberServiceBean.ListEntity call);
    }


    public interface OnBottomListener {
        void onBottom();
    }

}
