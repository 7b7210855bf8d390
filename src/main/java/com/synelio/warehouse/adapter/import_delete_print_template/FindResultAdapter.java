/*
 * Shows template search results with name, id, business name and an in-use state per row, and
 * reports taps and long presses on a row, by position, to caller-set listeners. Each row view is
 * inflated once and its child views are cached in a ViewHolder kept as the view's tag, so later
 * binds only fetch the tag. The listener fields are read when the event fires.
 */
package com.synelio.warehouse.adapter.import_delete_print_template;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.import_delete_print_template.FindResultBean;

import java.util.List;

/**
 * Description:查找结果列表适配器
 */

public class FindResultAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, and getCount and getItem read it live, so after changing it the caller
     * must call notifyDataSetChanged for the list to redraw.
     */
    private List<FindResultBean.ResultBean> mList;
    /**
     * Replaced at the start of each getView with the bean for the position being bound.
     */
    private FindResultBean.ResultBean resultBean;
    OnItemClickListener onItemClickListener;
    OnLongItemClickListener onLongItemClickListener;

    public FindResultAdapter(Context context, List<FindResultBean.ResultBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        resultBean = mList.get(position);
        ViewHolder viewHolder = null;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its children are found once. Otherwise the holder cached in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_find_result_item, null);
            viewHolder.itemRl = (RelativeLayout) convertView.findViewById(R.id.findresult_item_rl);
            viewHolder.resultTemplateName = (TextView) convertView.findViewById(R.id.result_item_template_name);
            viewHolder.resultTemplateId = (TextView) convertView.findViewById(R.id.result_item_template_id);
            viewHolder.resultTemplateHouseBoss = (TextView) convertView.findViewById(R.id.result_item_template_house_boss);
            viewHolder.resultTemplateState = (TextView) convertView.findViewById(R.id.result_item_template_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null value clears the text.
        viewHolder.resultTemplateName.setText(resultBean.getTemplateName());
        viewHolder.resultTemplateId.setText(resultBean.getTemplateId());
        viewHolder.resultTemplateHouseBoss.setText(resultBean.getBussinessName());
        // Use state "0" shows the not-in-use string in grey and "1" shows the in-use string in
        // blue. Any other value, null included, blanks the text. The literal comes first so a null
        // state cannot throw.
        if ("0".equals(resultBean.getUseState())) {
            viewHolder.resultTemplateState.setTextColor(Color.parseColor("#96999e"));
            viewHolder.resultTemplateState.setText(mContext.getString(R.string.res_hasuse_no));
        } else if ("1".equals(resultBean.getUseState())) {
            viewHolder.resultTemplateState.setTextColor(Color.parseColor("#405EC1"));
            viewHolder.resultTemplateState.setText(mContext.getString(R.string.res_hasuse_yes));
        } else {
            viewHolder.resultTemplateState.setText("");
        }
        // Returning true even with no listener consumes the long press, so no plain click fires
        // after it.
        viewHolder.itemRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongItemClickListener != null) {
                    onLongItemClickListener.onLongItemClick(position, v);
                }
                return true;
            }
        });
        // Both handlers are rebuilt on each bind and capture the final position argument, so a
        // reused row reports the position it now shows.
        viewHolder.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position,v);
                }
            }
        });
        return convertView;
    }

     class ViewHolder {
         private RelativeLayout itemRl;
        private TextView resultTemplateName;
        private TextView resultTemplateId;
        private TextView resultTemplateHouseBoss;
        private TextView resultTemplateState;
    }
    /**
     * 设置item点击事件回调
     * @param itemClicklistener
     */
    public void setOnItemClickListener(
            OnItemClickListener itemClicklistener) {
        onItemClickListener = itemClicklistener;
    }
    /**
     * 设置item长按事件回调
     * @param longClicklistener
     */
    public void setOnLongItemClickListener(
            OnLongItemClickListener longClicklistener) {
        onLongItemClickListener = longClicklistener;
    }
    /**
     * The View passed to both callbacks is the row container that was touched, not the whole
     * convert view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
    public interface OnLongItemClickListener {
        void onLongItemClick(int position, View v);
    }

}
