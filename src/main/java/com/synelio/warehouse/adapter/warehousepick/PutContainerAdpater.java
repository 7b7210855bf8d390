/*
 * Feeds the grid of container codes on the put-into-container page, one code per cell. When an
 * onMoreClickListener is set before the cells are bound, tapping any cell calls it. The caller
 * then opens the full code list. A null list shows no cells.
 */
package com.synelio.warehouse.adapter.warehousepick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;

import java.util.List;

/**
 * des:放入容器页的容器码宫格：每格显示一个可放入的容器码（或“任意空容器”）。
 * 点击格子时，若设置了onMoreClickListener则通知其打开全部容器码列表。
 */
public class PutContainerAdpater extends BaseAdapter {
    private List<String> mCodeList;
    private Context mContext;
    private onMoreClickListener mMoreClickListener;

    public PutContainerAdpater(Context context, List<String> codeList) {
        mContext = context;
        mCodeList = codeList;
    }

    public void setOnMoreClickListener(onMoreClickListener moreClickListener) {
        mMoreClickListener = moreClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so no getItem or getView call reaches the null list.
        return mCodeList == null ? 0 : mCodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with the parent and false keeps the cell's layout_ attributes from the XML
            // for the grid.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_item_put_container, parent, false);
            viewHolder.codeTxt = (TextView) convertView.findViewById(R.id.tv_container_code);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.codeTxt.setText(mCodeList.get(position));
        // The listener is checked at bind time, not at tap time. Cells bound before
        // setOnMoreClickListener is called get no click handler until they are bound again. The
        // callback takes no arguments, so every cell triggers the same action whichever code was
        // tapped.
        if (mMoreClickListener != null) {
            viewHolder.codeTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoreClickListener.moreClickListener();
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView codeTxt;
    }

    /**
     * The single callback means "show all codes" and carries no position or code.
     */
    public interface onMoreClickListener {
        void moreClickListener();
    }
}
