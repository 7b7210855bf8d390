/*
 * Fills a list view with task tiles built from TaskBean items, giving every tile the height passed
 * at construction. getView inflates item_function_details only for new views and caches the
 * children in a ViewHolder tag. It then binds the icon, red dot, new badge, name and divider from
 * the bean on every call. An icon loads by URL through the application's image loader, or falls
 * back to a local drawable when no URL is set.
 */
package com.synelio.carddesk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;

import java.util.List;

public class FunctionMostDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<CardDeskFunctionResponseBean.TaskBean> mCardDeskFunctionList;
    /**
     * Height given to each tile's root layout when the tile is first inflated.
     */
    private int mItemHeight;

    public FunctionMostDetailsAdapter(Context context, List<CardDeskFunctionResponseBean.TaskBean> cardDeskFunctionList, int itemHeight) {
        this.mContext = context;
        this.mCardDeskFunctionList = cardDeskFunctionList;
        this.mItemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView assume a non-null list and a valid
        // position.
        return null == mCardDeskFunctionList ? 0 : mCardDeskFunctionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCardDeskFunctionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow order rather than identity when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FunctionMostDetailsAdapter.ViewHolder viewHolder;
        final CardDeskFunctionResponseBean.TaskBean functionBean = mCardDeskFunctionList.get(position);
        if (null == convertView) {
            // Inflated with a null parent, so the root's XML layout params are dropped and
            // replaced below with AbsListView params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_function_details, null);
            viewHolder = new FunctionMostDetailsAdapter.ViewHolder();
            viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.ll_root);
            viewHolder.iconImg = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.newImg = (ImageView) convertView.findViewById(R.id.iv_new);
            viewHolder.dotView = convertView.findViewById(R.id.v_dot);
            viewHolder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.lineView = convertView.findViewById(R.id.v_line);
            convertView.setTag(viewHolder);

            // Width fills the column and height is forced to mItemHeight. This is done only at
            // inflation because recycled views keep these params.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.height = mItemHeight;
            viewHolder.rootLayout.setLayoutParams(params);
        } else {
            viewHolder = (FunctionMostDetailsAdapter.ViewHolder) convertView.getTag();
        }
        String taskImgUrl = functionBean.getTaskImgUrl();
        // The dot depends on isUnclick only when there is no image URL; with a URL it is always
        // hidden. Both branches set the dot and icon, so a recycled tile never keeps an earlier
        // item's state.
        if (!TextUtils.isEmpty(taskImgUrl)) {
            viewHolder.dotView.setVisibility(View.GONE);
            BaseApplication.getApplicationInstance().displayImg(functionBean.getTaskImgUrl(), viewHolder.iconImg);
        } else {
            if (functionBean.getIsUnclick()) {
                viewHolder.dotView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dotView.setVisibility(View.GONE);
            }
            viewHolder.iconImg.setImageResource(R.drawable.function_all);
        }
        // isClick is a string flag, and only "1" shows the new badge.
        if ("1".equals(functionBean.getIsClick())) {
            viewHolder.newImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newImg.setVisibility(View.GONE);
        }
        viewHolder.nameTxt.setText(functionBean.getTaskName());
        // the last column of each row of three has no divider
        if (2 == position % 3) {
            // For example, position 5 gives 5 % 3 = 2, so its divider is hidden, while position 4
            // gives 1 and keeps it.
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the child views found at inflation, so later binds skip findViewById.
     */
    private class ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView iconImg;
        private ImageView newImg;
        private TextView nameTxt;
        private View dotView;
        private View lineView;
    }
}
