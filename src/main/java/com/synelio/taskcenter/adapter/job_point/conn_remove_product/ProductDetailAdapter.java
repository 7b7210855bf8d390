/*
 * Lists selectable devices by identify code, marks those whose newFlag is "1" with a label, and
 * shows a checked or unchecked icon from each bean's selected flag. Tapping a row flips that flag
 * on the bean itself, swaps the icon right away, and then reports the bean and its position to the
 * host listener. Because the selection lives in the beans, it survives row recycling and can be
 * read back from the list the caller passed in.
 */
package com.synelio.taskcenter.adapter.job_point.conn_remove_product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.lable.NumberLableView;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.ProductDetailBean;

import java.util.ArrayList;

/**
 * 选择添加设备
 */

public class ProductDetailAdapter extends BaseAdapter {

    private ArrayList<ProductDetailBean.ListBean> mList;
    private Context mContext;

    public ProductDetailAdapter(Context context, ArrayList<ProductDetailBean.ListBean> list){
        this.mContext = context;
        // Kept by reference, so selection changes made by taps are visible in the caller's list.
        this.mList = list;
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
        // Ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final ProductDetailBean.ListBean listBean = mList.get(position);
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product_detail,null);
            viewHolder.llDevice = convertView.findViewById(R.id.ll_device);
            viewHolder.ivDeviceSelect = convertView.findViewById(R.id.iv_device_select);
            viewHolder.tvDeviceCode = convertView.findViewById(R.id.tv_device_code);
            viewHolder.nlvDeviceNew = convertView.findViewById(R.id.nlv_device_new);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.tvDeviceCode.setText(listBean.getIdentifyCode());
        // Any other value, null included, hides the label with INVISIBLE, which keeps its space so
        // the row layout does not shift.
        if ("1".equals(listBean.getNewFlag())){
            viewHolder.nlvDeviceNew.setVisibility(View.VISIBLE);
        }else{
            viewHolder.nlvDeviceNew.setVisibility(View.INVISIBLE);
        }
        // Binding from the bean restores the right icon on a recycled row that last showed another
        // item.
        if (listBean.isSelected()){
            viewHolder.ivDeviceSelect.setImageResource(R.drawable.category_select);
        }else{
            viewHolder.ivDeviceSelect.setImageResource(R.drawable.category_no_select);
        }

        // A final copy is needed for the click listener, since viewHolder is assigned in two
        // branches.
        final ViewHolder holder = viewHolder;
        viewHolder.llDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is changed directly rather than through notifyDataSetChanged, and the
                // listener runs after the flag has flipped, so it sees the new state.
                if (listBean.isSelected()){
                    holder.ivDeviceSelect.setImageResource(R.drawable.category_no_select);
                    listBean.setSelected(false);
                }else{
                    holder.ivDeviceSelect.setImageResource(R.drawable.category_select);
                    listBean.setSelected(true);
                }
                if (mListener!=null){
                    mListener.productDetail(listBean,position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder{
        private LinearLayout llDevice;
        private ImageView ivDeviceSelect;
        private TextView tvDeviceCode;
        private NumberLableView nlvDeviceNew;
    }

    /**
     * Optional; when null, taps still toggle the selection but nothing is reported.
     */
    ItemClickListener mListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void productDetail(ProductDetailBean.ListBean listBean,int position);
    }
}
