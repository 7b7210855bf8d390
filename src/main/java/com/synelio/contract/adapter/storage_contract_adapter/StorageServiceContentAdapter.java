/*
 * Backs a ListView of storage service items that the user switches on and off; a selected row
 * shows its name in blue with a tick. The selection lives in each bean's selectFlag: getView reads
 * it to redraw the row, and a tap flips it. Each tap, and each bind of a selected row, posts a
 * StorageServiceContentEvent on the default EventBus carrying the selected state. Row height is
 * set after the ListView's next layout from the list's own measured height, which is why the
 * ListView is passed in.
 */
package com.synelio.contract.adapter.storage_contract_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.contract.bean.storage_contract_bean.ContractTemplateDetailBean;
import com.synelio.contract.event.StorageServiceContentEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class StorageServiceContentAdapter extends BaseAdapter {
    private Context mContext;
    private List<ContractTemplateDetailBean.PbWhRsdetailsBean> mList;
    /**
     * Used only to size rows from its measured height and padding.
     */
    private ListView mListView;

    public StorageServiceContentAdapter(Context context, List<ContractTemplateDetailBean.PbWhRsdetailsBean> list, ListView listView) {
        this.mContext = context;
        this.mList = list;
        this.mListView = listView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow a bean when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContractTemplateDetailBean.PbWhRsdetailsBean pbWhRsdetailsBean = mList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent; the row's layout params are replaced in the global-layout
            // callback below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.storage_service_content_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            viewHolder.tvStorageServiceName = (TextView) convertView.findViewById(R.id.tv_storage_service_name);
            viewHolder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final copy so the anonymous listener resizes this particular row view.
        final View finalConvertView = convertView;
        // 列表完成布局后，每项高度取列表可用高度的十分之一
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.MATCH_PARENT
                );
                // Example: a measured height of 1000 with top and bottom padding of 20 each gives
                // (1000 - 20 - 20) / 10 = 96 pixels per row.
                int itemHeight = (mListView.getMeasuredHeight() - mListView.getPaddingTop() - mListView.getPaddingBottom()) / 10;
                param.height = itemHeight;
                finalConvertView.setLayoutParams(param);
                // Removing itself makes each registered listener run only once, instead of
                // resizing again on every later layout.
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Final copy of the holder for the click listener, which changes the same views this bind
        // set up.
        final ViewHolder holder = viewHolder;
        viewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the bean itself, so the state survives view recycling and the
                // next getView for this position redraws from it.
                if (!pbWhRsdetailsBean.isSelectFlag()) {
                    //变蓝
                    holder.tvStorageServiceName.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
                    //显示打勾
                    holder.ivSelected.setVisibility(View.VISIBLE);
                    pbWhRsdetailsBean.setSelectFlag(true);
                    EventBus.getDefault().post(new StorageServiceContentEvent(true));
                } else {
                    //恢复原来的颜色
                    holder.tvStorageServiceName.setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
                    //隐藏勾
                    holder.ivSelected.setVisibility(View.INVISIBLE);
                    pbWhRsdetailsBean.setSelectFlag(false);
                    EventBus.getDefault().post(new StorageServiceContentEvent(false));
                }
            }
        });
        //设置初始状态
        if (pbWhRsdetailsBean.isSelectFlag()) {
            //变蓝
            viewHolder.tvStorageServiceName.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            //显示打勾
            viewHolder.ivSelected.setVisibility(View.VISIBLE);
            pbWhRsdetailsBean.setSelectFlag(true);
            // Binding a selected row posts a true event just as a tap does. An unselected row
            // posts nothing when it is bound.
            EventBus.getDefault().post(new StorageServiceContentEvent(true));
        } else {
            //恢复原来的颜色
            viewHolder.tvStorageServiceName.setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
            //隐藏勾
            viewHolder.ivSelected.setVisibility(View.INVISIBLE);
            pbWhRsdetailsBean.setSelectFlag(false);
        }
        //设置数据
        if (pbWhRsdetailsBean != null) {
            // An empty name clears whatever text the view already had.
            if (!TextUtils.isEmpty(pbWhRsdetailsBean.getRsName())) {
                viewHolder.tvStorageServiceName.setText(pbWhRsdetailsBean.getRsName());
            } else {
                viewHolder.tvStorageServiceName.setText("");
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tvStorageServiceName;
        private ImageView ivSelected;
        private RelativeLayout mRelativeLayout;
    }
}
