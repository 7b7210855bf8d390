/*
 * Binds message task beans to fixed-height rows that show a task icon, loaded through
 * BaseApplication, and the task name. The row height comes from the constructor or from
 * setmItemHeight and is applied only when a row is inflated. Each bound name also gets top
 * padding, which is added after getView returns.
 */
package com.synelio.carddesk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;

import java.util.List;

/**
 * 描述：该类用于卡片工作台消息界面的回显
 **/
public class MessageDetailsAdapter extends BaseAdapter {
    private int mItemHeight;
    private Context mContext;
    private List<CardDeskMessageStableCardBean.TasksBean> mCardDeskFunctionList;

    public MessageDetailsAdapter(Context context, List<CardDeskMessageStableCardBean.TasksBean> cardDeskFunctionList, int itemHeight) {
        mContext = context;
        mCardDeskFunctionList = cardDeskFunctionList;
        // Height in pixels applied to each newly inflated row.
        mItemHeight = itemHeight;
    }

    /**
     * Affects only rows inflated after the call; rows already created keep the height set on their
     * layout params.
     */
    public void setmItemHeight(int itemHeight){
        this.mItemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        return mCardDeskFunctionList == null ? 0 : mCardDeskFunctionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCardDeskFunctionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final CardDeskMessageStableCardBean.TasksBean infoCardsBean = mCardDeskFunctionList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_details, null);
            viewHolder = new ViewHolder();
            viewHolder.iconImg = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
            // MATCH_PARENT width with the stored pixel height, set only at inflation.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            params.height = mItemHeight;
            convertView.setLayoutParams(params);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BaseApplication.getApplicationInstance().displayImg(infoCardsBean.getTaskImgUrl(), viewHolder.iconImg);
        viewHolder.nameTxt.setText(infoCardsBean.getTaskName());
        // A final copy lets the posted Runnable reach this row's views.
        final ViewHolder holder = viewHolder;
        // Posted to the view's message queue, so the padding is applied after getView returns; the
        // float line spacing is cut to whole pixels, so 4.5px becomes 4px.
        holder.nameTxt.post(new Runnable() {
            @Override
            public void run() {
                // 按行间距给文字加上顶部边距
                holder.nameTxt.setPadding(0,(int)holder.nameTxt.getLineSpacingExtra(),0,0);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView iconImg;
        private TextView nameTxt;
    }
}
