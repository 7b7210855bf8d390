package com.synelio.carddesk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;

import java.util.List;

/**
 * 信息卡片搜索结果的Adapter：图标与名称。
 */
public class MessageSearchDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<CardDeskMessageStableCardBean.TasksBean> mMessageList;

    public MessageSearchDetailsAdapter(Context context, List<CardDeskMessageStableCardBean.TasksBean> messageList) {
        mContext = context;
        mMessageList = messageList;
    }

    @Override
    public int getCount() {
        return mMessageList == null ? 0 : mMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CardDeskMessageStableCardBean.TasksBean bean = mMessageList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_details, parent, false);
            holder = new ViewHolder();
            holder.iconImg = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaseApplication.getApplicationInstance().displayImg(bean.getTaskImgUrl(), holder.iconImg);
        holder.nameTxt.setText(bean.getTaskName());
        return convertView;
    }

    private class ViewHolder {
        private ImageView iconImg;
        private TextView nameTxt;
    }
}
