/*
 * Adapter that shows one text cell per KeyBoardItemBean name. The cell at initSelection gets the
 * blue background and white text, and every other cell gets the plain background and black text.
 * Views are reused through a ViewHolder kept in the view's tag, so findViewById runs only when a
 * cell is first inflated.
 */
package com.synelio.taskcenter.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.KeyBoardItemBean;

import java.util.List;

public class CarNumAdapter extends BaseAdapter {
    private List<KeyBoardItemBean> mList;
    private Context mContext;
    /**
     * Index of the highlighted cell; a value outside 0..count-1, for example -1, highlights
     * nothing.
     */
    private int initSelection;

    public CarNumAdapter(Context context, @NonNull List<KeyBoardItemBean> list, int initSelection) {
        this.mList = list;
        this.mContext = context;
        this.initSelection = initSelection;
    }
    /**
     * Only stores the index; the grid shows the new highlight only after getView runs again, for
     * example after notifyDataSetChanged.
     */
    public void setInitSelection(int pos){
        initSelection = pos;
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
        // The item id is the position itself, so ids follow positions rather than the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if (convertView == null) {
            convertView = View.inflate(mContext,R.layout.task_center_carnum_keyboard_item,null);
            viewHolder = new ViewHolder();
            viewHolder.idKeyBoardItemTv = (TextView) convertView.findViewById(R.id.idKeyBoardItemTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set background and text colour, because a reused view may still carry the
        // highlighted style from another position.
        if(position == initSelection){
            viewHolder.idKeyBoardItemTv.setBackground(mContext.getResources().getDrawable(R.drawable.task_center_keyboard_itemback_blue));
            viewHolder.idKeyBoardItemTv.setTextColor(Color.parseColor("#ffffff"));
        }else {
            viewHolder.idKeyBoardItemTv.setBackground(mContext.getResources().getDrawable(R.drawable.task_center_keyboard_itemback));
            viewHolder.idKeyBoardItemTv.setTextColor(Color.parseColor("#000000"));
        }
        viewHolder.idKeyBoardItemTv.setText(mList.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView idKeyBoardItemTv;
    }
}
