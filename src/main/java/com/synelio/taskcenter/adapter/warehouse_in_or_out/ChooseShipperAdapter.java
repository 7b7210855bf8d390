/*
 * Shows one row per shipper in a RecyclerView and turns a tap into navigation to a record screen.
 * Each bound row is sized from the height passed in and shows the business unit name. A tap writes
 * the chosen business unit id into the constructor's bundle under "ownerUkid". That same bundle
 * then becomes the arguments of either the warehouse-in or the warehouse-out record fragment,
 * which is pushed onto the hosting card desk activity.
 */
package com.synelio.taskcenter.adapter.warehouse_in_or_out;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.record_warehouse_in_out.ShipperBean;
import com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_in.RecordWarehouseInFragment;
import com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_out.RecordWarehouseOutFragment;

import java.util.List;

public class ChooseShipperAdapter extends RecyclerView.Adapter<ChooseShipperAdapter.ViewHolder> {


    private Activity mActivity;
    private List<ShipperBean.ListBean> mList;
    private int mHeight;
    private Bundle bundle;

    /**
     * The bundle is kept by reference, so an id written on tap lands in the caller's bundle, and a
     * later tap overwrites the earlier id.
     */
    public ChooseShipperAdapter(Activity activity, List<ShipperBean.ListBean> mList, int height, Bundle bundle) {
        this.mActivity = activity;
        this.mList = mList;
        this.mHeight = height;
        this.bundle = bundle;

    }


    @Override
    public ChooseShipperAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_center_adapter_choose_shipper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        /***按屏幕高度设置条目高度**/
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.mRelItem.getLayoutParams();
        // Rows take an eleventh of the given height; for example, 1100 px gives 110 px rows, and
        // integer division drops any remainder.
        params.height = mHeight / 11;
        holder.mRelItem.setLayoutParams(params);
        /**数据绑定**/
        if (mList != null) {
            if (mList.get(position).getBusinessUnitName() != null) {
                holder.mShipperName.setText(mList.get(position).getBusinessUnitName());
            } else {
                // Clearing the text matters because holders are reused and would otherwise keep a
                // previous shipper's name.
                holder.mShipperName.setText("");
            }
        }

        /**点击事件**/
        holder.mRelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList != null) {
                    // The id is stored only when the name is non-null, so a nameless shipper opens
                    // the next screen without a fresh "ownerUkid".
                    if (mList.get(position).getBusinessUnitName() != null) {
                        if (bundle != null) {
                            bundle.putString("ownerUkid", mList.get(position).getBusinessUnitId());
                        }
                    }
                }
                // Only this exact "from" value leads to the warehouse-in screen; a null bundle or
                // any other value falls through to the warehouse-out screen.
                if (bundle != null && "AreaRecordWarehouseInFragment".equals(bundle.getString("from"))) {
                    // Both branches cast the host to BaseCardDeskActivity, so the adapter must be
                    // created with such an activity.
                    RecordWarehouseInFragment recordWarehouseInFragment = new RecordWarehouseInFragment();
                    recordWarehouseInFragment.setArguments(bundle);
                    ((BaseCardDeskActivity) mActivity).pushFragment(recordWarehouseInFragment);

                } else {
                    RecordWarehouseOutFragment recordWarehouseOutFragment = new RecordWarehouseOutFragment();
                    recordWarehouseOutFragment.setArguments(bundle);
                    ((BaseCardDeskActivity) mActivity).pushFragment(recordWarehouseOutFragment);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRelItem;
        private TextView mShipperName;

        public ViewHolder(View itemView) {
            super(itemView);
            mShipperName = (TextView) itemView.findViewById(R.id.tv_shipper_name);
            mRelItem = (RelativeLayout) itemView.findViewById(R.id.rel_item);
        }
    }

}
