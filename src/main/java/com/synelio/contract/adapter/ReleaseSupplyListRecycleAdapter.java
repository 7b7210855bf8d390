/*
 * Binds a list of release-supply entries to RecyclerView rows. Each row shows a name, a creation
 * time and a start-valid time, and on the "info" screen it can also show an effective tag. The
 * constructor takes the data list, the pixel height that rows are sized from and the screen type,
 * and onBindViewHolder reads all three on each bind. Row taps go to the ItemClickListener set
 * through setOnItemClickListener, along with the bound position and entry.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.ReleaseSupplyGoodsListBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * 用来显示发布供应列表
 */
public class ReleaseSupplyListRecycleAdapter extends RecyclerView.Adapter<ReleaseSupplyListRecycleAdapter.SupplyHolder> {

    private Context mContext;

    /**
     * Total pixel height that seven rows share; see the row-height formula in onBindViewHolder.
     */
    private int mHeight = -1;

    private ArrayList<ReleaseSupplyGoodsListBean.ListBean> mDataList;

    private ItemClickListener mListener;

    /**
     * Screen type; only the value "info" lets the effective tag appear.
     */
    private String mType;

    /**
     * 构造方法
     *
     * @param mContext
     * @param dataList
     * @param height
     * @param type
     */
    public ReleaseSupplyListRecycleAdapter(Context mContext, ArrayList<ReleaseSupplyGoodsListBean.ListBean> dataList, int height, String type) {
        this.mContext = mContext;
        this.mDataList = dataList;
        this.mHeight = height;
        this.mType = type;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener=listener;
    }

    @Override
    public SupplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the root gets no layout params; onBindViewHolder sizes the
        // inner mLlItem instead.
        return new SupplyHolder(View.inflate(mContext, R.layout.adapter_release_supply_list_recycle, null));
    }

    @Override
    public void onBindViewHolder(SupplyHolder holder, final int position) {
        final ReleaseSupplyGoodsListBean.ListBean releaseSupplyListBean = mDataList.get(position);
        // mLlItem's params are cast to RelativeLayout's, so the item layout must hold it directly
        // inside a RelativeLayout; the null check skips sizing when no params were set.
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) holder.mLlItem.getLayoutParams();
        if (layoutparams != null) {
            // Subtracts dip2px of 14 * 6 + 7 = 91 from mHeight and splits the rest seven ways; if
            // dip2px returns 182 and mHeight is 1400, each row is (1400 - 182) / 7 = 174 px.
            layoutparams.height = (mHeight - ConvertUtils.dip2px(mContext, 14 * 6 + 7)) / 7;
            holder.mLlItem.setLayoutParams(layoutparams);
        }
        if(!TextUtils.isEmpty(releaseSupplyListBean.getDemandSignName())){
            holder.mTvSupplyName.setText(releaseSupplyListBean.getDemandSignName());
        }
        if(!TextUtils.isEmpty(releaseSupplyListBean.getCreateTime())){
            // Drops the last three characters of the time before formatting it into the string
            // resource, so a 19-character value keeps its first 16; the substring needs at least
            // three characters.
            holder.mTvReleaseTime.setText(StringUtils.getResourceStr(mContext, R.string.edit_release_start_time, releaseSupplyListBean.getCreateTime().substring(0,releaseSupplyListBean.getCreateTime().length()-3)));
        } else {
            holder.mTvReleaseTime.setText("");
        }
        if(!TextUtils.isEmpty(releaseSupplyListBean.getStartValidTime())){
            holder.mTvOperationTime.setText(StringUtils.getResourceStr(mContext, R.string.edit_release_end_time, releaseSupplyListBean.getStartValidTime().substring(0,releaseSupplyListBean.getStartValidTime().length()-3)));
        } else {
            holder.mTvOperationTime.setText("");
        }
        // The tag shows only when the contract status is 20 and the type is "info"; both branches
        // set visibility, so a recycled row never keeps the previous state.
        if(20==releaseSupplyListBean.getContractStatus()&&"info".equals(mType)){
            holder.mTvIsEffective.setVisibility(View.VISIBLE);
        }else {
            holder.mTvIsEffective.setVisibility(View.GONE);
        }

        // The listener field is read when the click happens, so a listener set after binding still
        // receives taps, while position and entry are fixed at bind time.
        holder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.clickListener(position, releaseSupplyListBean, view);
                }
            }
        });
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class SupplyHolder extends RecyclerView.ViewHolder {

        /**
         * 供应名称
         */
        TextView mTvSupplyName;
        /**
         * 发布时间
         */
        TextView mTvReleaseTime;
        /**
         * 生效时间
         */
        TextView mTvOperationTime;
        /**
         * item中的layout
         */
        private LinearLayout mLlItem;
        /**
         * 是否生效标识
         */
        private TextView mTvIsEffective;

        SupplyHolder(View itemView) {
            super(itemView);
            mTvSupplyName = (TextView) itemView.findViewById(R.id.tv_supply_name);
            mTvReleaseTime = (TextView) itemView.findViewById(R.id.tv_release_time);
            mTvOperationTime = (TextView) itemView.findViewById(R.id.tv_operation_time);
            mLlItem = (LinearLayout) itemView.findViewById(R.id.item_content);
            mTvIsEffective = (TextView) itemView.findViewById(R.id.tv_is_effective);
        }
    }

    public interface ItemClickListener {

        void clickListener(int positon, ReleaseSupplyGoodsListBean.ListBean bean, View view);
    }
}
