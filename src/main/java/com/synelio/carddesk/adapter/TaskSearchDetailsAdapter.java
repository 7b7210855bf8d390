/*
 * Supplies the rows of a list of task search results from a list of task beans. Each row shows the
 * task's card name, shows the handler's name only when it is non-empty, and shows the owning
 * business name only when the bean's show flag is the text "Y". getView inflates
 * item_task_search_details only when no recycled view is passed in, keeps its three text views in
 * a ViewHolder stored as the view's tag, and rebinds them from the entry at that position.
 */
package com.synelio.carddesk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;

import java.util.List;

/**
 *
 * 任务搜索结果的Adapter
 *
 */
public class TaskSearchDetailsAdapter extends BaseAdapter{
    /**
     * Used by LayoutInflater to build each row view.
     */
    private Context mContext;
    /**
     * Held by reference, so a caller that changes this list must notify the adapter for the rows
     * to refresh.
     */
    private List<CardDeskTaskResponseBean.TaskBean> mCardDeskTaskList;

    public TaskSearchDetailsAdapter(Context context, List<CardDeskTaskResponseBean.TaskBean> cardDeskTaskList) {
        mContext = context;
        mCardDeskTaskList = cardDeskTaskList;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so getItem and getView, which index the list directly, are
        // not reached in that case.
        return mCardDeskTaskList == null ? 0 : mCardDeskTaskList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCardDeskTaskList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        //获取数据
        final CardDeskTaskResponseBean.TaskBean obj = mCardDeskTaskList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_search_details, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.labelTxt.setText(obj.getCardName());
        // Both branches set visibility, because a recycled row may still carry the state of an
        // earlier item; INVISIBLE keeps the name's space so the row layout does not shift.
        if (!TextUtils.isEmpty(obj.getTaskHandedMan())) {
            holder.nameTxt.setVisibility(View.VISIBLE);
            holder.nameTxt.setText(obj.getTaskHandedMan());
        } else {
            holder.nameTxt.setVisibility(View.INVISIBLE);
        }
        // Calling equals on the literal means a null flag takes the hidden branch instead of
        // throwing; any value other than "Y" hides the business name.
        if ("Y".equals(obj.getBusinessIsShow())) {
            holder.unitTxt.setVisibility(View.VISIBLE);
            holder.unitTxt.setText(obj.getBelongBusinessName());
        } else {
            holder.unitTxt.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView labelTxt;
        private TextView nameTxt;
        private TextView unitTxt;

        public ViewHolder(View convertView) {
            labelTxt = (TextView) convertView.findViewById(R.id.tv_label);
            nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
            unitTxt = (TextView) convertView.findViewById(R.id.tv_unit);
        }
    }
}
