/*
 * Binds a list of storage contract beans to fixed-height rows, each showing the contract name, a
 * create-time line, one counterparty and, for two of the list types, a status label. The type
 * string given to the constructor decides which party name a row shows and whether the status view
 * is visible. Taps on a row go to the listener set through setClickListener, with the bean and its
 * bound position; with no listener set, taps do nothing. The data list is held by reference, so
 * the caller changes it and then notifies the adapter.
 */
package com.synelio.contract.adapter.storage_contract_adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.StorageContractListBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * 修改仓储合同模版适配器
 */

public class ModifyStorageTemplateRecycleAdapter extends RecyclerView.Adapter<ModifyStorageTemplateRecycleAdapter.ViewHolder> {

    /**
     * Height passed in by the caller; each row's rl_item takes a sixth of it, minus one pixel.
     */
    private int mHeight;
    private Context mContext;
    private ArrayList<StorageContractListBean.ListBean> mDataList;
    private ClickListener mListener;
    /**
     * Chooses the counterparty line and the status visibility in onBindViewHolder. It must not be
     * null, because both the switch and the equals calls there dereference it.
     */
    private String mType;

    public ModifyStorageTemplateRecycleAdapter(ArrayList<StorageContractListBean.ListBean> dataList, int height, Context context, String type) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mHeight = height;
        this.mType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so only the rl_item child's layout params are resized during
        // binding.
        return new ViewHolder(View.inflate(mContext, R.layout.adapter_modify_storage_template_recycle, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RelativeLayout.LayoutParams mRlParams = (RelativeLayout.LayoutParams) holder.mRlItem.getLayoutParams();
        // Example: a height of 1200 gives 1200 / 6 - 1 = 199 pixels for the row. The params object
        // is changed in place.
        mRlParams.height = mHeight / 6 - 1;
        final StorageContractListBean.ListBean data = mDataList.get(position);
        String contractName = data.getContractName();
        String createTime = data.getCreateTime();
        contractName = contractName == null ? "" : contractName;
        holder.mTvModifyContractTemplateTitle.setText(contractName);

        createTime = createTime == null ? "" : createTime;
        // The create time is set only when it has at least ten characters. Otherwise this text is
        // cleared.
        if (createTime.length() >= 10) {
            holder.mTvModifyContractTemplateCreateTimes.setText(StringUtils.getResourceStr(mContext, R.string.create_time, createTime));
        } else {
            holder.mTvModifyContractTemplateCreateTimes.setText("");
        }

        String signName = data.getSupplierBusinessName();
        signName = signName == null ? "" : signName;
        String demandName = data.getDemanderBusinessName();
        demandName = demandName == null ? "" : demandName;
        // contract_a and confirm_contract show the supplier name under the contract_b label.
        // contract_b and modify_contract show the demander name under the contract_a label. Any
        // other type leaves the text as the recycled holder last had it.
        switch (mType) {
            case "contract_a":
                holder.mTvModifyContractTemplateParties.setText(StringUtils.getResourceStr(mContext, R.string.contract_b, signName));
                break;
            case "contract_b":
                holder.mTvModifyContractTemplateParties.setText(StringUtils.getResourceStr(mContext, R.string.contract_a, demandName));
                break;
            case "confirm_contract":
                holder.mTvModifyContractTemplateParties.setText(StringUtils.getResourceStr(mContext, R.string.contract_b, signName));
                break;
            case "modify_contract":
                holder.mTvModifyContractTemplateParties.setText(StringUtils.getResourceStr(mContext, R.string.contract_a, demandName));
                break;
        }

        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is the one captured when the row was bound, not one read again
                    // when the tap happens.
                    mListener.onClickListener(data, position);
                }
            }
        });
        // Status shows only for contract_a and contract_b. For the other types the text below is
        // still set, but the view stays gone.
        if (mType.equals("contract_a") || mType.equals("contract_b")) {
            holder.mTvContractStatus.setVisibility(View.VISIBLE);
        } else {
            holder.mTvContractStatus.setVisibility(View.GONE);
        }
        // Only codes 10, 20 and 40 have a label and colour. Any other code clears the text.
        switch (data.getContractStatus()) {
            case 10:
                holder.mTvContractStatus.setText(mContext.getString(R.string.contract_status_a));
                holder.mTvContractStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_c2_f7a82f));
                break;
            case 20:
                holder.mTvContractStatus.setText(mContext.getString(R.string.contract_status_b));
                holder.mTvContractStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_c1_405ec1));
                break;
            case 40:
                holder.mTvContractStatus.setText(mContext.getString(R.string.contract_status_c));
                holder.mTvContractStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_c7_96999e));
                break;
            default:
                holder.mTvContractStatus.setText("");
                break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlItem;
        private TextView mTvModifyContractTemplateTitle;
        private TextView mTvModifyContractTemplateParties;
        private TextView mTvModifyContractTemplateCreateTimes;
        private TextView mTvContractStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvModifyContractTemplateTitle = (TextView) itemView.findViewById(R.id.tv_modify_contract_template_title);
            mTvModifyContractTemplateParties = (TextView) itemView.findViewById(R.id.tv_modify_contract_template_parties);
            mTvModifyContractTemplateCreateTimes = (TextView) itemView.findViewById(R.id.tv_contract_template_create_time);
            mTvContractStatus = (TextView) itemView.findViewById(R.id.tv_contract_staus);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    /**
     * Can be called before or after binding, because each click reads mListener at the moment it
     * happens.
     */
    public void setClickListener(ClickListener listener) {
        this.mListener = listener;

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public interface ClickListener {
        void onClickListener(StorageContractListBean.ListBean data, int position);
    }
}
