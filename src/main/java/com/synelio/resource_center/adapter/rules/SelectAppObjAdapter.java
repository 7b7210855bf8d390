/*
 * Shows a grid of stocks that the user checks and unchecks, keeping each pick in the stock bean
 * itself. onBindViewHolder sizes each cell from the given height and page count and draws the
 * checked state from the bean. A tap flips the state in both view and bean and posts Event(7) with
 * that bean on the default EventBus. Binding the last position posts a bare Event(7), so
 * subscribers hear each time the end of the list is drawn.
 */
package com.synelio.resource_center.adapter.rules;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.rules.StocksBean;
import com.synelio.resource_center.eventbus_event.Event;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectAppObjAdapter extends RecyclerView.Adapter<SelectAppObjAdapter.ViewHolder> {
    private Context mContext = null;
    private int mHeight = 0;
    private int mWidth = 0;
    private OnItemClickListener mListener = null;
    private List<StocksBean.ListBean> tagList = new ArrayList<>();
    /**
     * numOfPage is the number of rows that share the height; it is a divisor and must not be zero.
     */
    private int numOfPage, pos;

    public SelectAppObjAdapter(Context context, List<StocksBean.ListBean> tagList, int height, int Width, int numOfPage, int pos) {
        this.mContext = context;
        this.mHeight = height;
        this.mWidth = Width;
        this.numOfPage = numOfPage;
        this.tagList = tagList;
        this.pos = pos;


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_obj_adapter, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Keeps this holder out of the recycled pool, so it isn't rebound to another position
        // while its click listener still refers to the old one.
        holder.setIsRecyclable(false);
        GridLayoutManager.LayoutParams params =
                (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // With mHeight 1050px, 50dp at density 1 and numOfPage 5, each cell is (1050 - 50) / 5 =
        // 200px; numOfPage 0 throws ArithmeticException.
        params.height = (mHeight - ConvertUtils.dip2px(mContext, 50)) / numOfPage;
        holder.itemView.setLayoutParams(params);

        holder.mCorporateName.setText(tagList.get(position).getStockName());
        // Tags the item view with its bean, so code holding only the view can reach the stock.
        holder.itemView.setTag(tagList.get(position));

        holder.mImgCheck.setSelected(tagList.get(position).isSelect());

        // Selected stocks get the highlight color and a visible check, and unselected ones hide
        // the check.
        if (tagList.get(position).isSelect()) {
            holder.mCorporateName.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            holder.mImgCheck.setVisibility(View.VISIBLE);

        } else {
            holder.mCorporateName.setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
            holder.mImgCheck.setVisibility(View.GONE);
        }
        // Also fires on every rebind of the last item, not just the first time it is drawn.
        if (position == getItemCount() - 1) {

            EventBus.getDefault().post(new Event(7));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the view state first and then copies it into the bean, so the bean follows
                // what the user sees.
                holder.mImgCheck.setSelected(!holder.mImgCheck.isSelected());

                if (holder.mImgCheck.isSelected()) {
                    tagList.get(position).setSelect(true);
                    holder.mCorporateName.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                    holder.mImgCheck.setVisibility(View.VISIBLE);

                } else {
                    tagList.get(position).setSelect(false);
                    holder.mCorporateName.setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
                    holder.mImgCheck.setVisibility(View.GONE);

                }
                // The event carries the changed bean, so subscribers get each toggle.
                EventBus.getDefault().post(new Event(7, tagList.get(position)));
            }
        });

    }

    public interface OnItemClickListener {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mCorporateName;
        public ImageView mImgCheck;


        public ViewHolder(View view) {
            super(view);
            mCorporateName = (TextView) view.findViewById(R.id.corporate_name);
            mImgCheck = (ImageView) view.findViewById(R.id.img_check);

        }


    }


    @Override
    public int getItemCount() {
        return tagList.size();
    }


}
