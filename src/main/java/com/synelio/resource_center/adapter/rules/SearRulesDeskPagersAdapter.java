/*
 * Shows resource evaluation entries as clickable rows, each with a name, an earning figure, a
 * percent weight and a star rating. onBindViewHolder reads one ListBean from the list given to the
 * constructor and formats its raw fields into text and star images. Row height is derived from the
 * height passed in, so three rows fill it. A click hands the row's position, view and an
 * identifier to the listener set through setOnItemClickListener, if one is set.
 */
package com.synelio.resource_center.adapter.rules;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.ResourceEvaluationBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Binds the shared list by position; the list is held as passed in, so outside changes show on the
 * next bind.
 */
public class SearRulesDeskPagersAdapter extends
        RecyclerView.Adapter<SearRulesDeskPagersAdapter.ImportOrdersPagersHolder> {

    private Context mContext = null;
    private List<ResourceEvaluationBean.ListBean> mList = null;
    /**
     * Pixel height the three visible rows share.
     */
    private int mHeight = 0;
    private OnItemClickListener mListener = null;

    public SearRulesDeskPagersAdapter(Context cxt, List<ResourceEvaluationBean.ListBean> list
            , int height) {
        mContext = cxt;
        mList = list;
        mHeight = height;

    }

    @Override
    public ImportOrdersPagersHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with a null parent, so layout params come from the layout's own root.
        ImportOrdersPagersHolder holder = new ImportOrdersPagersHolder(View.inflate(mContext
                , R.layout.adapter_rule_desk_rule_pagers_adapter, null));

        return holder;

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;

    }

    @Override
    public void onBindViewHolder(final ImportOrdersPagersHolder holder, final int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rl_item.getLayoutParams();
        // Edits the existing params object in place; with mHeight 620px and 20dp at density 1
        // (20px), each row gets (620 - 20) / 3 = 200px.
        params.height = (mHeight - ConvertUtils.dip2px(mContext, 20)) / 3;
        // A category name fits on one line, while an item name, used when the category name is
        // null, may take two.
        holder.mName.setMaxLines(mList.get(position).getCategoryName() == null ? 2 : 1);
        holder.mName.setText(mList.get(position).getCategoryName() == null
                ? mList.get(position).getItemName() : mList.get(position).getCategoryName());
        // With a raw earning of 123456, this gives 12.3456, rounded below to 12.35.
        double earning = mList.get(position).getRsEarning() / 10000.00;//单位转换成万为单位
        BigDecimal b = new BigDecimal(earning);
        // Rounds half up to two places, so 12.345 gives 12.35.
        earning = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String strEarning = earning + "";
        // A double's string drops trailing zeros, so 12.5 prints as "12.5" and is padded to
        // "12.50", and 3.0 becomes "3.00".
        int dotPos = strEarning.indexOf(".");
        String leng = strEarning.substring(dotPos + 1);
        if (leng.length() == 1) {
            strEarning += "0";
        }
        holder.rsEarning.setText(strEarning);
        // With no decimal point, a weight starting with "0" is shown as is, an empty one clears
        // the label, and any other is scaled to percent, so "1" shows 100%.
        if (mList.get(position).getRsWeight().indexOf(".") == -1) {
            if (mList.get(position).getRsWeight().startsWith("0")) {
                holder.rsWeight.setText("资源权重" + mList.get(position).getRsWeight() + "%");
            } else if (mList.get(position).getRsWeight().isEmpty()) {
                holder.rsWeight.setText("");
            } else {
                holder.rsWeight.setText("资源权重" + mList.get(position).getRsWeight() + "00%");
            }
        } else {
            // Drops the first two characters and any leading zero, so "0.25" shows 25% and "0.05"
            // shows 5%. One digit is padded, so "0.5" shows 50%; further digits follow a point, so
            // "0.125" shows 12.5%.
            String weight = mList.get(position).getRsWeight().substring(2);
            if (weight.length() == 1) {
                weight += "0";
            } else if (weight.length() > 2) {
                weight = weight.substring(0, 2) + "." + weight.substring(2);
            }
            if (weight.startsWith("0")) {
                weight = weight.substring(1);
            }
            holder.rsWeight.setText("资源权重" + weight + "%");
        }
        int star = mList.get(position).getStar();

        // Fills the first star children with solid stars, so star must not exceed the child count
        // of llstart. The remaining children get the hollow star again.
        for (int i = 0; i < star; i++) {
            View child = holder.llstart.getChildAt(i);
            ((ImageView) child).setImageResource(R.drawable.solidstar);
        }
        // Rebinding a holder may leave solid stars from an earlier row with more stars, so every
        // star past the count is reset.
        for (int i = star; i < holder.llstart.getChildCount(); i++) {
            ((ImageView) holder.llstart.getChildAt(i)).setImageResource(R.drawable.rc_star_hollow);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    // Passes the category identifier when present, otherwise the item identifier,
                    // matching the name choice above.
                    mListener.ItemClickListener(position, v,
                            mList.get(position).getCategoryUkid()==null?mList.get(position).getItemUkid()
                                    :mList.get(position).getCategoryUkid());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Callback for row clicks; ukid is the category or item identifier chosen at click time.
     */
    public interface OnItemClickListener {
        void ItemClickListener(int pos, View view, String ukid);
    }

    /**
     * Looks up the row's views once at creation so binds don't search the layout again.
     */
    class ImportOrdersPagersHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView rsEarning;
        TextView rsWeight;
        LinearLayout llstart;
        RelativeLayout rl_item;

        ImportOrdersPagersHolder(View itemView) {
            super(itemView);

            mName = (TextView) itemView.findViewById(R.id.title);
            llstart = (LinearLayout) itemView.findViewById(R.id.start);
            rsEarning = (TextView) itemView.findViewById(R.id.rs_earning);
            rsWeight = (TextView) itemView.findViewById(R.id.rs_weight);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);

        }
    }

}
