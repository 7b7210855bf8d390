/*
 * Shows warehouses in a RecyclerView, one row per warehouse with its name, and reports a tapped
 * row's position through OnItemClickListener. Row height comes from a height passed to the
 * constructor, so ten rows span that height.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.facility.CheckoutWarehouseBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * 选择切换仓库adapter
 */
public class CheckoutWarehouseAdapter extends RecyclerView.Adapter<CheckoutWarehouseAdapter.OrderDetailViewHolder> {

    private ArrayList<CheckoutWarehouseBean.WarehouseListBean> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Reference height for the rows; each row is given a tenth of it.
     */
    private int mHeight;

    public CheckoutWarehouseAdapter(ArrayList<CheckoutWarehouseBean.WarehouseListBean> mList,
                                    Context context, int height) {
        this.mList = mList;
        this.mContext = context;
        this.mHeight = height;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public OrderDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderDetailViewHolder holder = new OrderDetailViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contract_checkout_warehouse_item,
                null, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderDetailViewHolder holder, final int position) {
        // 设置每个item的高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mContentLayout.getLayoutParams();
        // The existing layout params are changed in place: a height of 1200 gives rows of 120.
        layoutParams.height = mHeight / 10;
        // With a null or empty list, the row gets no text and no click handling.
        if (mList == null || mList.isEmpty())
            return;
        holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called with no null check, so setOnItemClickListener must be
                // called before any row can be tapped.
                mOnItemClickListener.OnItemClick(position);
            }
        });
        // 赋值
        if (StringUtils.isNoneNullString(mList.get(position).getName()))
            holder.mNameTv.setText(mList.get(position).getName());
        else
            holder.mNameTv.setText("");

    }

    @Override
    public int getItemCount() {
        // mList must be non-null here; the constructor stores whatever list it is given, replacing
        // the empty list from the field initializer.
        return mList.size();
    }


    /***********************  viewHolder  ****************************/

    public class OrderDetailViewHolder extends RecyclerView.ViewHolder {

        private TextView mNameTv;
        private LinearLayout mContentLayout;

        public OrderDetailViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv);
            mContentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
        }
    }

    /***********************  接口  ****************************/

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
