/*
 * Fills a GridView with delayed-task cells that show the operation name, the delay count, its time
 * unit and the owner name. The constructor computes a single cell height so that three rows share
 * the screen below the status bar and two bands of 120dp and 35dp. getView applies that height and
 * builds the ViewHolder only when it inflates a new cell; recycled cells keep both. Text is
 * rebound on every call, and is written only when all four fields are present.
 */
package com.synelio.carddesk.adapter.teamadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.teambean.DelayTaskBean;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ScreenUtils;

import java.util.List;

public class DelayTaskAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference from the constructor; a null list gives zero cells.
     */
    private List<DelayTaskBean.ListBean> mList;
    private GridView mGridView;
    private int mItemHeight;


    /**
     * Raw List, so each element is cast to DelayTaskBean.ListBean only when getView reads it.
     */
    public DelayTaskAdapter(Context context, List list,GridView gridView) {
        mContext = context;
        mList = list;
        mGridView = gridView;
        caculateItemHeight();
    }

    private void caculateItemHeight() {
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int barHeight = ScreenUtils.getStatusHeight(mContext);
        // For example screen 1920, status bar 60, and at density 3 the two bands are 360 and 105
        // px, giving (1920 - 60 - 360 - 105) / 3 = 465 px per cell.
        mItemHeight = (screenHeight - barHeight - ConvertUtils.dip2px(mContext,120) - ConvertUtils.dip2px(mContext,35)) / 3;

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
    public View getView(int position, View convertView, ViewGroup parent) {
        DelayTaskBean.ListBean listBean = mList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.delay_task_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvCardType = (TextView) convertView.findViewById(R.id.tv_card_type);
            viewHolder.tvOverTime = (TextView) convertView.findViewById(R.id.tv_over_time);
            viewHolder.tvUnit = (TextView) convertView.findViewById(R.id.tv_time_unit);
            viewHolder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            // The view is inflated with a null parent, so it has no layout params of its own;
            // AbsListView params are set because the GridView is an AbsListView and expects that
            // type.
            AbsListView.LayoutParams linearParams =
                    new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Set only for newly inflated cells; a recycled cell already carries this height.
            linearParams.height = mItemHeight;
            convertView.setLayoutParams(linearParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The four texts are written only when the bean is non-null and all four fields are
        // non-empty. Otherwise all four are cleared.
        if (listBean != null
                && !TextUtils.isEmpty(listBean.getOperationName())
                && !TextUtils.isEmpty(listBean.getDelayTimeCount())
                && !TextUtils.isEmpty(listBean.getDelayTimeType())
                && !TextUtils.isEmpty(listBean.getOwnerName())){
            viewHolder.tvCardType.setText(listBean.getOperationName());
            viewHolder.tvOverTime.setText(listBean.getDelayTimeCount());
            viewHolder.tvUnit.setText(listBean.getDelayTimeType());
            viewHolder.tvShopName.setText(listBean.getOwnerName());
        } else {
            // Clearing matters because a recycled cell would otherwise still show the texts of the
            // item it held before.
            viewHolder.tvCardType.setText("");
            viewHolder.tvOverTime.setText("");
            viewHolder.tvUnit.setText("");
            viewHolder.tvShopName.setText("");
        }
        return convertView;
    }

    /**
     * Kept as the cell's tag so recycled cells skip the four findViewById lookups.
     */
    private class ViewHolder {
        private TextView tvCardType;
        private TextView tvOverTime;
        private TextView tvUnit;
        private TextView tvShopName;
    }
}
