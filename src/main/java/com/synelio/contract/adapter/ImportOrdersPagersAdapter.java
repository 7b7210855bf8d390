/*
 * Binds shop entries into a RecyclerView, and each row shows the shop name and a status label
 * saying whether the shop is set up. The constructor's type decides whether that label shows, and
 * each item's status picks its text and colour. Rows get a third of the given height minus a 20dp
 * margin. A tap passes the position, view and item to the listener set through
 * setOnItemClickListener, when one is set.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.contract.bean.GetShopIdBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * Description:导入订单页面店铺设置的adapter
 */

public class ImportOrdersPagersAdapter extends RecyclerView.Adapter<ImportOrdersPagersAdapter.ImportOrdersPagersHolder> {
    private Context mContext = null;
    private ArrayList<GetShopIdBean.ListBean> mList = null;
    private int mHeight = 0;
    private OnItemClickListener mListener = null;
    /**
     * 1 hides the status label and 2 shows it; any other value leaves the label's visibility as
     * the view already had it.
     */
    private int mType = 0;

    public ImportOrdersPagersAdapter(Context context, ArrayList<GetShopIdBean.ListBean> list, int height,
                                     int type) {
        mContext = context;
        mList = list;
        mHeight = height;
        mType = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ImportOrdersPagersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImportOrdersPagersHolder(View.inflate(mContext, R.layout.adapter_import_orders_pager_recycle, null));
    }

    @Override
    public void onBindViewHolder(ImportOrdersPagersHolder holder, final int position) {
        /*设置item的高度*/
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mImportOrdersItem.getLayoutParams();
        // Example: mHeight 660 with 20dp worth 60 pixels gives (660 - 60) / 3 = 200 per row. The
        // item container's params must be RelativeLayout params for the cast.
        params.height = (mHeight - ConvertUtils.dip2px(mContext, 20)) / 3;
        final GetShopIdBean.ListBean listBean = mList.get(position);

        holder.mImportOrdersItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The bean captured at bind time is passed, not a fresh read of mList.
                    mListener.ItemClickListener(position, v, listBean);
                }
            }
        });

        holder.mImportOrdersName.setText(listBean.getShopName());

        if (mType == 1) {
            // INVISIBLE hides the label but keeps its space in the layout.
            holder.mImportOrdersIsSetting.setVisibility(View.INVISIBLE);
        } else if (mType == 2) {
            holder.mImportOrdersIsSetting.setVisibility(View.VISIBLE);
        }

        /*根据字段填充setting的数据*/
        if (listBean.getStatus() == 0) {
            // Status 0 means not set up and pairs the unsetting text with the c7 colour resource.
            holder.mImportOrdersIsSetting.setText(mContext.getString(R.string.import_pagers_info_unsetting));
            holder.mImportOrdersIsSetting.setTextColor(ContextCompat.getColor(mContext,
                    R.color.common_color_c7_96999e));
        } else {
            // Any nonzero status counts as set up and pairs the setting text with the c1 colour
            // resource.
            holder.mImportOrdersIsSetting.setText(mContext.getString(R.string.import_pagers_info_setting));
            holder.mImportOrdersIsSetting.setTextColor(ContextCompat.getColor(mContext,
                    R.color.common_color_c1_405ec1));
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ImportOrdersPagersHolder extends RecyclerView.ViewHolder {
        TextView mImportOrdersName;
        TextView mImportOrdersIsSetting;
        ImageView mImportOrdersLogo;
        RelativeLayout mImportOrdersItem;

        ImportOrdersPagersHolder(View itemView) {
            super(itemView);
            mImportOrdersName = (TextView) itemView.findViewById(R.id.tv_import_orders_name);
            mImportOrdersIsSetting = (TextView) itemView.findViewById(R.id.tv_is_setting);
            mImportOrdersLogo = (ImageView) itemView.findViewById(R.id.iv_import_orders_logo);
            mImportOrdersItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    public interface OnItemClickListener {
        void ItemClickListener(int position, View v, GetShopIdBean.ListBean item);
    }
}
