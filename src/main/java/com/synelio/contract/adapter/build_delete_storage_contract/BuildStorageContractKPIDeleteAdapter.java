/*
 * Presents KPI entries on the removal screen using the delete row layout, with the same checkbox
 * behaviour as the KPI selection adapter. A checkbox tap toggles the bean's select flag in the
 * list the caller owns, calls selectClick with no data and redraws all rows. A tap on the content
 * area hands the bean to detailClick. Row height splits lineHeight minus 80 dp into ten equal
 * integer parts. A caller that needs the chosen entries walks its own list for beans with the flag
 * set.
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
import com.synelio.contract.bean.build_storage_bean.BuildStorageKpiBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

public class BuildStorageContractKPIDeleteAdapter extends RecyclerView.Adapter<BuildStorageContractKPIDeleteAdapter.BuildStorageHolder> {
    private ArrayList<BuildStorageKpiBean> list;
    private Context mContext;
    /**
     * Optional. When it is null, taps only change flags and redraw.
     */
    ItemClickListener mListener;
    private int lineHeight;

    public interface ItemClickListener {
        void selectClick();

        void detailClick(BuildStorageKpiBean bean);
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

    public BuildStorageContractKPIDeleteAdapter(Context mContext, ArrayList<BuildStorageKpiBean> list, int lineHeight) {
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

        // Inflates the delete row layout, so the ids looked up in the holder must exist there;
        // findViewById returns null for any that are absent.
        View view = View.inflate(mContext, R.layout.adapter_build_storage_selectstorage_delete_adapter, null);
        return new BuildStorageHolder(view);
    }

    @Override
    public void onBindViewHolder(final BuildStorageHolder holder, int position) {
        final BuildStorageKpiBean bean = list.get(position);
        // The cast needs a RelativeLayout parent for mainLin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mainLin.getLayoutParams();
        if (layoutParams != null) {
            // For example, lineHeight 1100 and 80 dp as 210 px give (1100 - 210) / 10 = 89 px.
            layoutParams.height = (lineHeight - ConvertUtils.dip2px(mContext, 80)) / 10;
            holder.mainLin.setLayoutParams(layoutParams);
        }
        holder.textView.setText(bean.getName());
        // Set fresh on each bind so the closure's bean matches the current position after
        // recycling.
        holder.imgLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isSelect()) {
                    bean.setSelect(false);
                } else {
                    bean.setSelect(true);
                }
                if (mListener != null) {
                    // The flag is flipped before this call, so the listener sees the updated
                    // state.
                    mListener.selectClick();
                }

                // A full rebind rather than a single-item update; the image changes only through
                // the branch below.
                notifyDataSetChanged();
            }
        });
        if (bean.isSelect()) {
            holder.imageView.setImageResource(R.drawable.checkbox);
        } else {
            holder.imageView.setImageResource(R.drawable.contract_select_no);
        }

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
        // A null list yields no rows.
        return list == null ? 0 : list.size();
    }

}
