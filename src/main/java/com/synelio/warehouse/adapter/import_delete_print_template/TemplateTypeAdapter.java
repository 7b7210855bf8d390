/*
 * Lists template types by defined name, one per row, in the same row layout as HouseBossAdapter,
 * and reports the tapped type and its position to a caller-set listener. The child views are found
 * once per inflated row and cached in a ViewHolder kept as the view's tag.
 */
package com.synelio.warehouse.adapter.import_delete_print_template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.import_delete_print_template.TemplateTypeBean;

import java.util.List;

/**
 * Description:模板类型列表的适配器
 */

public class TemplateTypeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and read live by getCount, getItem and the click handler, so changes need
     * notifyDataSetChanged to show.
     */
    private List<TemplateTypeBean> mList;
    private TemplateTypeBean templateTypeBean;
    OnListItemClick onListItemClick;

    public TemplateTypeAdapter(Context context, List<TemplateTypeBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Overwritten on each bind with the type at this position.
        templateTypeBean = mList.get(position);
        ViewHolder viewHolder = null;
        // Only a missing convertView triggers inflation; a reused row brings its holder in the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_find_template_and_houseboss_item, null);
            viewHolder.itemRl = (RelativeLayout) convertView.findViewById(R.id.find_item_rl);
            viewHolder.resultName = (TextView) convertView.findViewById(R.id.find_item_name);
            viewHolder.resultImg = (ImageView) convertView.findViewById(R.id.find_item_iv_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null name clears the text.
        viewHolder.resultName.setText(templateTypeBean.getDefinedName());
        if (templateTypeBean.getDefinedCode() != null) {
            String guId = templateTypeBean.getDefinedName();
        }
        // A new handler is created on each bind. It captures this position and looks the type up
        // in mList when tapped, so a reused row reports the type it now shows.
        viewHolder.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListItemClick != null) {
                    onListItemClick.onItemClick(mList.get(position),position);
                }
            }
        });
        return convertView;
    }
     class ViewHolder {
        private RelativeLayout itemRl;
        private TextView resultName;
        private ImageView resultImg;
    }
    public interface OnListItemClick {
        void onItemClick(TemplateTypeBean templateTypeBean, int position);
    }
    /**
     * The listener can be set or replaced at any time, since it is read on each tap; null turns
     * taps off.
     */
    public void setOnListItemClick(OnListItemClick li) {
        this.onListItemClick = li;
    }
}
