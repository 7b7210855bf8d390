/*
 * Fills a ListView with business unit rows, each an icon and a name from OwnBusinessUnitBean
 * items. Rows are recycled through a ViewHolder stored in the view tag. For each bound row, a
 * one-shot global layout listener sizes it to one seventh of the list's inner height after the
 * list is measured. The icon goes through the application-wide image display call, and an item
 * lacking either field leaves the row blank.
 */
package com.synelio.taskcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseApplication;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.OwnBusinessUnitBean;

import java.util.List;

public class OwnBusiUnitAdapter extends BaseAdapter {
    /**
     * Backing list, kept by reference; a null list counts as zero rows in getCount.
     */
    private List<OwnBusinessUnitBean> mCurrentList;
    private Context mContext;
    private ListView mListView;

    public OwnBusiUnitAdapter(Context mContext, List<OwnBusinessUnitBean> mCurrentList, ListView mListView) {
        this.mContext = mContext;
        this.mCurrentList = mCurrentList;
        this.mListView = mListView;
    }

    @Override
    public int getCount() {
        return mCurrentList == null ? 0 : mCurrentList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCurrentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder of the row being bound, overwritten on every getView call.
     */
    ViewHolder viewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OwnBusinessUnitBean ownBusinessUnitBean = mCurrentList.get(position);
        // Inflation and the findViewById lookups happen only for a new row; recycled rows get
        // their holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.own_busi_unit_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivGood = (ImageView) convertView.findViewById(R.id.iv_good);

            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final View finalConvertView = convertView;
        // Row height needs the list's measured size, so it is set on the next layout pass, and the
        // listener removes itself after running once.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        ListView.LayoutParams.MATCH_PARENT,
                        ListView.LayoutParams.MATCH_PARENT);
                // Seven rows share the inner height, truncated by integer division; e.g. 710 high
                // with 5 + 5 padding gives 700 / 7 = 100 pixels per row.
                int childHeight = (mListView.getMeasuredHeight() -
                        mListView.getPaddingTop() -
                        mListView.getPaddingBottom()) / 7;
                layoutParams.height = childHeight;
                finalConvertView.setLayoutParams(layoutParams);
                //处理无需重复观察的情况（判断后确保只观察一次即可）
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Icon and name are written only when both are non-empty. If either is missing, both are
        // cleared.
        if (ownBusinessUnitBean != null && !TextUtils.isEmpty(ownBusinessUnitBean.getBuIcon()) && !TextUtils.isEmpty(ownBusinessUnitBean.getBuName())) {
            BaseApplication.getApplicationInstance().displayImg(ownBusinessUnitBean.getBuIcon(),viewHolder.ivGood);
            viewHolder.tvName.setText(ownBusinessUnitBean.getBuName());
        } else {
            // Clearing both views keeps a recycled row from showing the icon or name of the item
            // it held before.
            viewHolder.ivGood.setImageDrawable(null);
            viewHolder.tvName.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageView ivGood;
        private TextView tvName;
    }
}
