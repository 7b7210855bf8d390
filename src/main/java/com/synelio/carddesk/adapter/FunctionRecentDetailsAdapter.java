/*
 * Binds tiles like the other adapter but for RecentlyTasksBean items. Each tile shows only the
 * task image and name, with no dot handling, and the new badge is hidden on every bind. Child
 * views are cached per recycled item in a ViewHolder, and each new tile root gets the fixed height
 * passed in.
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

public class FunctionRecentDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<CardDeskFunctionResponseBean.RecentlyTasksBean> mCardDeskFunctionList;
    private int mItemHeight;

    public FunctionRecentDetailsAdapter(Context context, List<CardDeskFunctionResponseBean.RecentlyTasksBean> cardDeskFunctionList, int itemHeight) {
        this.mContext = context;
        this.mCardDeskFunctionList = cardDeskFunctionList;
        this.mItemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index into the list directly and
        // need it non-null.
        return null == mCardDeskFunctionList ? 0 : mCardDeskFunctionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCardDeskFunctionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FunctionRecentDetailsAdapter.ViewHolder viewHolder;
        final CardDeskFunctionResponseBean.RecentlyTasksBean functionBean = mCardDeskFunctionList.get(position);
        if (null == convertView) {
            // Inflated with no parent, so the root params set below replace the XML ones.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_function_details, null);
            viewHolder = new FunctionRecentDetailsAdapter.ViewHolder();
            viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.ll_root);
            viewHolder.iconImg = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.newImg = (ImageView) convertView.findViewById(R.id.iv_new);
            viewHolder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.lineView = convertView.findViewById(R.id.v_line);
            convertView.setTag(viewHolder);

            // Height is applied only to freshly inflated views; recycled views keep the params
            // they were given here.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.height = mItemHeight;
            viewHolder.rootLayout.setLayoutParams(params);
        } else {
            viewHolder = (FunctionRecentDetailsAdapter.ViewHolder) convertView.getTag();
        }
        String taskImgUrl = functionBean.getTaskImgUrl();
        // The icon is loaded only when a URL is present; otherwise it is cleared.
        if (!TextUtils.isEmpty(taskImgUrl)) {
            BaseApplication.getApplicationInstance().displayImg(functionBean.getTaskImgUrl(), viewHolder.iconImg);
        } else {
            // Clearing the drawable keeps a recycled tile from showing the previous item's image.
            viewHolder.iconImg.setImageDrawable(null);
        }
        // Hidden on every bind because recent tasks never show the badge, even though the shared
        // layout contains one.
        viewHolder.newImg.setVisibility(View.GONE);
        viewHolder.nameTxt.setText(functionBean.getTaskName());
        // the last column of each row of three has no divider
        if (2 == position % 3) {
            // For example, position 8 gives 8 % 3 = 2, so the divider is hidden, while position 6
            // gives 0 and shows it.
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Unlike the other adapter's holder, it keeps no dot view, so the layout's dot keeps whatever
     * visibility the XML gives it.
     */
    private class ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView iconImg;
        private ImageView newImg;
        private TextView nameTxt;
        private View lineView;
    }

}
