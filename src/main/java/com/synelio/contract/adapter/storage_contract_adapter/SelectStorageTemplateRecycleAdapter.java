/*
 * Binds contract template beans to rows that show the template name, its update date and how many
 * times it has been used, each row a seventh of a caller-given height. A tap on a row passes its
 * bean and bind-time position to the listener registered through setClickListener, and does
 * nothing while none is registered.
 */
package com.synelio.contract.adapter.storage_contract_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.CreateContractTemplateBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * 选择仓储合同模版适配器
 */

public class SelectStorageTemplateRecycleAdapter extends RecyclerView.Adapter<SelectStorageTemplateRecycleAdapter.ViewHolder> {

    private int mHeight;
    private Context mContext;
    private ArrayList<CreateContractTemplateBean.ListBean> mDataList;
    private ClickListener mListener;

    public SelectStorageTemplateRecycleAdapter(ArrayList<CreateContractTemplateBean.ListBean> dataList, int height, Context context) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mHeight = height;
    }

    public interface ClickListener {
        void onClickListener(CreateContractTemplateBean.ListBean listBean, int position);
    }

    public void setClickListener(ClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(mContext, R.layout.adapter_select_storage_template_recycle, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RelativeLayout.LayoutParams mRlParams = (RelativeLayout.LayoutParams) holder.mRlItem.getLayoutParams();
        // Example: a height of 1400 gives rows of 200 pixels. Integer division drops any
        // remainder, so 1403 also gives 200.
        mRlParams.height = mHeight / 7;
        final CreateContractTemplateBean.ListBean listBean = mDataList.get(position);
        String name = listBean.getName();
        String updateTime = listBean.getUpdateTime();
        // The call count is shown as plain digits through String.valueOf, so 0 shows as "0".
        int callscalls = listBean.getCalls();

        // Null name and update time become empty strings, so the title and date line are cleared
        // instead of keeping a recycled row's text.
        name = name == null ? "" : name;
        updateTime = updateTime == null ? "" : updateTime;

        holder.mTvContractTemplateTitle.setText(name);
        // A non-empty update time must be at least ten characters long, because only its first ten
        // are shown. An empty value clears the text.
        if (!TextUtils.isEmpty(updateTime))
            holder.mTvContractTemplateUpdateTime.setText(StringUtils.getResourceStr(mContext, R.string.contract_update_time, updateTime.substring(0, 10)));
        else
            holder.mTvContractTemplateUpdateTime.setText("");
        holder.mTvContractTemplateUseTimes.setText(StringUtils.getResourceStr(mContext, R.string.contract_used_time, String.valueOf(callscalls)));

        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // mListener is read at tap time, so a listener set after binding still
                    // receives taps.
                    mListener.onClickListener(listBean, position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlItem;
        private TextView mTvContractTemplateTitle;
        private TextView mTvContractTemplateUpdateTime;
        private TextView mTvContractTemplateUseTimes;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvContractTemplateTitle = (TextView) itemView.findViewById(R.id.tv_contract_template_title);
            mTvContractTemplateUpdateTime = (TextView) itemView.findViewById(R.id.tv_contract_template_update_time);
            mTvContractTemplateUseTimes = (TextView) itemView.findViewById(R.id.tv_contract_template_use_times);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
