/*
 * Shows a list of tool beans as rows in a ListView, each with the abstract object name and the
 * production reality quantity. getView reuses recycled rows through a ViewHolder kept as the view
 * tag. It sets the click and long-click handlers again on every bind, so each handler carries the
 * row's current position. Callers register the two optional listeners through the setters, and
 * events reach them only once they are set.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;

import java.util.List;

public class ChoiceOfToolsAdapter extends BaseAdapter {

    /**
     * The adapter reads this list by reference, so the row count and contents follow whatever the
     * caller's list holds when the ListView asks.
     */
    private List<ToolConceptNameAndQuantityOfRealObjectsBean> list;
    private Activity mContext;
    private OnItemClickListener mListener = null;
    /**
     * This is shared by all rows and is reassigned on every getView call, so it only points at the
     * row being bound at that moment.
     */
    private ViewHolder holder;
    OnLongItemClickListener onLongItemClickListener;

    public ChoiceOfToolsAdapter(Activity mContext, List<ToolConceptNameAndQuantityOfRealObjectsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id; no stable id comes from the bean.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A new row is inflated and tagged only when no recycled view is offered; a recycled row
        // gives back its stored holder, which avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_item_commodity_area, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appending "" turns each value into text, so a null name shows as "null" and a numeric
        // quantity is never read by setText as a resource id.
        holder.mAreaName.setText(list.get(position).getAbstractObjectName() + "");
        holder.mAreaName2.setText(list.get(position).getProductionRealityQty() + "");
        // The listeners are replaced on each bind so a recycled row reports the position it now
        // shows, not the one it was created for.
        holder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.ItemClickListener(position, v, list.get(position));
                }
            }
        });
        holder.mLlContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongItemClickListener != null) {
                    onLongItemClickListener.onLongItemClick(position, v);
                }
                // The long press is consumed even when no listener is set, so a plain click does
                // not also fire after it.
                return true;
            }
        });


        return convertView;
    }

    public class ViewHolder {

        private TextView mAreaName;
        private TextView mAreaName1;
        private TextView mAreaName2;
        private ImageView mAreaName3;
        private RelativeLayout mLlContent;

        public ViewHolder(View view) {
            mAreaName = (TextView) view.findViewById(R.id.tv_area_name);
            mAreaName1 = (TextView) view.findViewById(R.id.tv_area_name1);
            mAreaName2 = (TextView) view.findViewById(R.id.tv_area_name2);
            mAreaName3 = (ImageView) view.findViewById(R.id.tv_area_name3);
            mLlContent = (RelativeLayout) view.findViewById(R.id.ll_content);


        }
    }

    /**
     * The callback gets the position, the clicked row view and the bean at that position.
     */
    public interface OnItemClickListener {

        //点击每项的时候调用
        public void ItemClickListener(int position, View v, ToolConceptNameAndQuantityOfRealObjectsBean list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener listener) {
        this.onLongItemClickListener = listener;
    }

    public interface OnLongItemClickListener {
        void onLongItemClick(int position, View v);
    }
}
