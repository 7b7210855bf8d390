package com.synelio.carddesk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;

import java.util.List;

/**
 * 功能卡片列表（全部功能、功能搜索结果）的Adapter：图标、名称与"新"标记。
 * isSearch为true（搜索结果）时不显示未点击的小红点。
 */
public class FunctionSearchDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<CardDeskFunctionResponseBean.TaskBean> mFunctionList;
    private boolean mIsSearch;

    public FunctionSearchDetailsAdapter(Context context, List<CardDeskFunctionResponseBean.TaskBean> functionList, boolean isSearch) {
        mContext = context;
        mFunctionList = functionList;
        mIsSearch = isSearch;
    }

    @Override
    public int getCount() {
        return mFunctionList == null ? 0 : mFunctionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFunctionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CardDeskFunctionResponseBean.TaskBean bean = mFunctionList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_function_details, parent, false);
            holder = new ViewHolder();
            holder.iconImg = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.newImg = (ImageView) convertView.findViewById(R.id.iv_new);
            holder.dotView = convertView.findViewById(R.id.v_dot);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.findViewById(R.id.v_line).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(bean.getTaskImgUrl())) {
            BaseApplication.getApplicationInstance().displayImg(bean.getTaskImgUrl(), holder.iconImg);
        } else {
            holder.iconImg.setImageResource(R.drawable.function_all);
        }
        holder.dotView.setVisibility(!mIsSearch && bean.getIsUnclick() ? View.VISIBLE : View.GONE);
        holder.newImg.setVisibility("1".equals(bean.getIsClick()) ? View.VISIBLE : View.GONE);
        holder.nameTxt.setText(bean.getTaskName());
        return convertView;
    }

    private class ViewHolder {
        private ImageView iconImg;
        private ImageView newImg;
        private View dotView;
        private TextView nameTxt;
    }
}
