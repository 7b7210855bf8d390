/*
 * Binds a list of service-content entries into rows that each show the entry's defined name and a
 * checkbox image. Tapping the checkbox area flips the entry's select flag in place, tells the
 * registered ItemClickListener, redraws every row and posts a BuildStorageServiceContentEvent on
 * the default EventBus. Tapping the text area only reports a detail click. Row height comes from
 * lineHeight so that ten rows fit after an 80 dp allowance. The list is held by reference, so
 * flags changed here show up in the caller's list, and the caller's own changes need a notify call
 * to appear.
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
import com.synelio.contract.bean.build_storage_bean.BuildStorageServiceContentBean;
import com.synelio.contract.event.build_storage_templet.BuildStorageServiceContentEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class BuildStorageContractAdapter extends RecyclerView.Adapter<BuildStorageContractAdapter.BuildStorageHolder> {
    private ArrayList<BuildStorageServiceContentBean.ListBean> list;
    private Context mContext;
    /**
     * Optional. Every callback checks it for null, so with no listener a tap still toggles the
     * flag and posts the event.
     */
    ItemClickListener mListener;
    /**
     * Pixel height from which onBindViewHolder computes each row's height.
     */
    private int lineHeight;

    public interface ItemClickListener {
        void selectClick(BuildStorageServiceContentBean.ListBean bean);

        void detailClick(BuildStorageServiceContentBean.ListBean bean);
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

    public BuildStorageContractAdapter(Context mContext, ArrayList<BuildStorageServiceContentBean.ListBean> list, int lineHeight) {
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

        // Inflating with a null root means the XML root's layout attributes are not applied, so
        // the layout manager supplies default item params; mainLin's params come from its own
        // parent.
        View view = View.inflate(mContext, R.layout.adapter_build_storage_selectstorage_adapter, null);
        return new BuildStorageHolder(view);
    }

    @Override
    public void onBindViewHolder(final BuildStorageHolder holder, int position) {
        final BuildStorageServiceContentBean.ListBean bean = list.get(position);
        // The cast assumes mainLin sits directly in a RelativeLayout in the row layout; any other
        // parent type throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mainLin.getLayoutParams();
        if (layoutParams!=null){
            // Integer division drops the remainder: with lineHeight 1000 and 80 dp converting to
            // 240 px, each row is (1000 - 240) / 10 = 76 px.
            layoutParams.height = (lineHeight-ConvertUtils.dip2px(mContext,80))/10;
            holder.mainLin.setLayoutParams(layoutParams);
        }
        holder.textView.setText(bean.getDefinedName());
        holder.imgLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is the list element itself, so the flipped flag survives later rebinds.
                if (bean.isSelect()) {
                    bean.setSelect(false);
                } else {
                    bean.setSelect(true);
                }
                if (mListener != null) {
                    mListener.selectClick(bean);
                }

                // Rebinding all rows lets the branch below redraw this row's checkbox from the new
                // flag.
                notifyDataSetChanged();

                // Posted after the flag change, so subscribers receive the bean in its new state.
                EventBus.getDefault().post(new BuildStorageServiceContentEvent(bean));
            }
        });
        // Both branches set the image, so a recycled holder never keeps the previous row's
        // checkbox.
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
        // A null list reports zero rows, so onBindViewHolder never calls list.get on it.
        return list == null ? 0 : list.size();
    }

}
