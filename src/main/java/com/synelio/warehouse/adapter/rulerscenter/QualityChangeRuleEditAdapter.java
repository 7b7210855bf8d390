/*
 * Binds each ParamListBean to an editable rule row that shows its ordinal, the chosen time option,
 * the entered day value, and a warning when that value exceeds the option's limit. The list of
 * time options is shared across rows, and a row's conditionNode is an index into it. Binding
 * copies the chosen option's limit into the bean, so displaying a row also changes its bean. Taps
 * on delete, time choice and day input go, with the row position and bean, to the one listener set
 * through setOnMulClickListener. The adapter itself edits nothing on click.
 */
package com.synelio.warehouse.adapter.rulerscenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.LogUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.rulescenter.GetGoodsTimeBean;
import com.synelio.warehouse.bean.rulescenter.GetSetedValueBean;

import java.util.ArrayList;
import java.util.List;

public class QualityChangeRuleEditAdapter extends BaseAdapter {
    /**
     * May be null, and getCount then reports an empty list. The adapter keeps the caller's list
     * object, so changes to it appear once the rows are bound again.
     */
    private ArrayList<GetSetedValueBean.ParamListBean> mList;
    /**
     * Time options looked up by each bean's conditionNode. When this is null, no option text is
     * shown and each bean keeps whatever limitNum it already holds.
     */
    private List<GetGoodsTimeBean> mTimelist;
    private Context mContext;
    /**
     * The single receiver for all three row actions. While it is null, taps are ignored.
     */
    private onMulClickListener mOnMulClickListener;

    public QualityChangeRuleEditAdapter(Context context, ArrayList<GetSetedValueBean.ParamListBean> list, List<GetGoodsTimeBean> timelist) {
        mContext = context;
        mList = list;
        mTimelist = timelist;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The bean is read before the view is reused, so every listener below captures this row's
        // bean and not whatever the recycled view last showed.
        final GetSetedValueBean.ParamListBean paramListBean = mList.get(position);
        // Views are inflated only when there is no recycled row to reuse. The holder is stored as
        // the tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_quality_change_rule_edit, null);
            holder.rlDel = (RelativeLayout) convertView.findViewById(R.id.rl_del);
            holder.tvPosition = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tvWrong = (TextView) convertView.findViewById(R.id.tv_wrong);
            holder.llChooseTime = (LinearLayout) convertView.findViewById(R.id.ll_choose_time);
            holder.tvChooseTime = (TextView) convertView.findViewById(R.id.tv_choose_time);
            holder.llDay = (LinearLayout) convertView.findViewById(R.id.ll_day);
            holder.tvDay = (TextView) convertView.findViewById(R.id.tv_day);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The ordinal is 1-based: position 0 shows the label followed by 1.
        holder.tvPosition.setText(mContext.getString(R.string.warehouse_ask) + (position + 1));
        // A non-numeric node or value, or an out-of-range index into mTimelist, throws here. The
        // exception is only logged, and the texts set inside this block stay empty unless set
        // before the throw.
        holder.tvChooseTime.setText("");
        holder.tvWrong.setText("");
        try {
            // conditionNode is parsed as an index into mTimelist. Only that index is looked up
            // there. The chosen entry's message is shown, and its limit is copied
            // into the bean so the check below compares against it.
            if (mTimelist != null && !TextUtils.isEmpty(paramListBean.getConditionNode()) && mTimelist.get(Integer.parseInt(paramListBean.getConditionNode())) != null) {
                holder.tvChooseTime.setText(mTimelist.get(Integer.parseInt(paramListBean.getConditionNode())).getMessage());
                paramListBean.setLimitNum(mTimelist.get(Integer.parseInt(paramListBean.getConditionNode())).getLimit());
            }
            // Both strings must parse as longs. The warning appears only when the value is
            // strictly greater: value 8 with limit 7 warns, while 7 with 7 does not. If the time
            // lookup above was skipped, the limitNum already in the bean is used.
            if (!TextUtils.isEmpty(paramListBean.getValue()) && !TextUtils.isEmpty(paramListBean.getLimitNum()) && Long.parseLong(paramListBean.getValue()) > Long.parseLong(paramListBean.getLimitNum())) {
                holder.tvWrong.setText(mContext.getString(R.string.warehouse_no_bigger_time));
            } else {
                holder.tvWrong.setText("");
            }
        } catch (Exception e) {
            LogUtils.showLog(e.toString());
        }
        // This is set outside the try, so the entered value still shows when parsing above failed.
        holder.tvDay.setText(paramListBean.getValue());

        // Listeners are replaced on every bind because a recycled view may have been bound to
        // another position before.
        holder.rlDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMulClickListener != null) {
                    mOnMulClickListener.onDelete(position, paramListBean);
                }
            }
        });
        holder.llChooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMulClickListener != null) {
                    mOnMulClickListener.onChooseTime(position, paramListBean);
                }
            }
        });
        holder.llDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMulClickListener != null) {
                    mOnMulClickListener.onInPutDay(position, paramListBean);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views. There is one instance per inflated row view, kept as its tag.
     */
    class Holder {
        private RelativeLayout rlDel;
        private TextView tvPosition;
        private TextView tvWrong;
        private LinearLayout llChooseTime;
        private TextView tvChooseTime;
        private LinearLayout llDay;
        private TextView tvDay;
    }

    public void setOnMulClickListener(onMulClickListener onMulClickListener) {
        mOnMulClickListener = onMulClickListener;
    }

    /**
     * Each callback receives the adapter position and the very bean held in the list, so changes
     * made to it appear on the next bind.
     */
    public interface onMulClickListener {
        void onDelete(int position, GetSetedValueBean.ParamListBean paramListBean);

        void onChooseTime(int position, GetSetedValueBean.ParamListBean paramListBean);

        void onInPutDay(int position, GetSetedValueBean.ParamListBean paramListBean);
    }
}
