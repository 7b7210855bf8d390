/*
 * Shows removal-template detail entries as rows of their names, using the same height rule as the
 * selection adapters: ten rows fill lineHeight less an 80 dp allowance. It keeps no selection
 * state. The only interaction is a tap on a row's content area, which passes that row's bean to
 * the optional ItemClickListener. The list is held by reference and never changed here, so any
 * change must come from the caller, followed by a notify call.
 */
package com.synelio.contract.adapter.build_delete_storage_contract;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.contract.bean.build_storage_bean.BuildStorageDeleteTempletMainBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

public class BuildStorageContractDeleteAdapter extends RecyclerView.Adapter<BuildStorageContractDeleteAdapter.BuildStorageHolder> {
    private ArrayList<BuildStorageDeleteTempletMainBean.PbWhRsdetailsBean> list;
    private Context mContext;
    /**
     * May stay null; the tap handler checks before calling it.
     */
    ItemClickListener mListener;
    private int lineHeight;

    public interface ItemClickListener {
        void detailClick(BuildStorageDeleteTempletMainBean.PbWhRsdetailsBean bean);
    }

    class BuildStorageHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLin, imgLin;
        private LinearLayout mainLin;
        private TextView textView;
        private ImageView imageView;

        BuildStorageHolder(View itemView) {
            super(itemView);
            contentLin = (LinearLayout) itemView.findViewById(R.id.contract_adapter_buildstorage_lin);
            mainLin = (LinearLayout) itemView.findViewById(R.id.item_content);
            textView = (TextView) itemView.findViewById(R.id.contract_adapter_buildstorage_text);
            imageView = (ImageView) itemView.findViewById(R.id.contract_adapter_buildstorage_img);
            imgLin = (LinearLayout) itemView.findViewById(R.id.contract_adapter_buildstorage_img_lin);
        }
    }

    public BuildStorageContractDeleteAdapter(Context mContext, ArrayList<BuildStorageDeleteTempletMainBean.PbWhRsdetailsBean> list, int lineHeight) {
        this.mContext = mContext;
        this.list = list;
        this.lineHeight = lineHeight;
    }

    //设置回调监听
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public BuildStorageHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // Same row layout as the KPI removal adapter, inflated without a parent so the layout
        // manager assigns the item params.
        View view = View.inflate(mContext, R.layout.adapter_build_storage_selectstorage_delete_adapter, null);
        return new BuildStorageHolder(view);
    }

    @Override
    public void onBindViewHolder(final BuildStorageHolder holder, int position) {
        final BuildStorageDeleteTempletMainBean.PbWhRsdetailsBean bean = list.get(position);
        // Requires mainLin's parent in the delete row layout to be a RelativeLayout, or the cast
        // throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mainLin.getLayoutParams();
        if (layoutParams != null) {
            // Example: lineHeight 1200 with 80 dp as 160 px gives (1200 - 160) / 10 = 104 px per
            // row; integer division drops any remainder.
            layoutParams.height = (lineHeight - ConvertUtils.dip2px(mContext, 80)) / 10;
            holder.mainLin.setLayoutParams(layoutParams);
        }
        holder.textView.setText(bean.getRsName());

        // The listener is set again on every bind, so a recycled holder reports the bean now at
        // its position, not the one it showed before.
        holder.contentLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.detailClick(bean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never reaches it.
        return list == null ? 0 : list.size();
    }

}
