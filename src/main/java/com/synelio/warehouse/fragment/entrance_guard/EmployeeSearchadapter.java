/*
 * List adapter that draws one row per person, showing the name, mobile number, a face image or
 * default head, and a selected or unselected icon taken from the item's flag. Rows are recycled
 * through a ViewHolder stored in the view tag. Each redraw rebinds the click and long-click
 * handlers on the row's content layout, and these forward the row position to listeners set from
 * outside; with no listener set, a click does nothing.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.warehouse.R;

import java.util.List;

public class EmployeeSearchadapter extends BaseAdapter {


    /**
     * Caches the row's child views once per inflated view, so recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder {
        private CircleImageView contacts;
        private TextView name;
        private TextView nuber;
        private ImageView selectbtn;
        private LinearLayout mLlContent;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_contacts_name);
            nuber = (TextView) view.findViewById(R.id.tv_contacts_num);
            selectbtn = (ImageView) view.findViewById(R.id.iv_img_select);
            contacts = (CircleImageView) view.findViewById(R.id.civ_contacts);
            mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        }

    }

    /**
     * Holds only the holder of the most recently bound row; getView reassigns it on every call.
     */
    private ViewHolder holder;
    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    private List<ContactsVonBean> list;
    private Activity mContext;
    private EmployeeSearchadapter.OnItemClickListener mListener = null;
    OnLongItemClickListener onLongItemClickListener;

    public EmployeeSearchadapter(Activity context, List<ContactsVonBean> pList) {
        mContext = context;
        list = pList;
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
        // The position itself serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.warehouse_employee_commodity_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(list.get(position).getPersonName() + "");
        holder.nuber.setText(list.get(position).getMobile() + "");
        // The default head is set first so that a recycled row does not keep the previous person's
        // picture; a non-empty face URL then loads over it.
        holder.contacts.setImageResource(com.synelio.common.R.drawable.img_head);
        if (TextUtils.isEmpty(list.get(position).getFaceUrl())) {
            holder.contacts.setImageResource(com.synelio.common.R.drawable.img_head);
        } else {
            ImageloaderUtils.displayImg(list.get(position).getFaceUrl(), holder.contacts);
        }

        if (list.get(position).isSelect()) {
            holder.selectbtn.setImageResource(R.drawable.selected);
        } else {
            holder.selectbtn.setImageResource(R.drawable.unselected);
        }

        //条目点击
        holder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.ItemClickListener(position, v, list.get(position));
                }
            }
        });

        //条目长按点击
        holder.mLlContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongItemClickListener != null) {
                    onLongItemClickListener.onLongItemClick(position, v);
                }
                // Returning true consumes the long press even when no listener is set, so a normal
                // click is not fired as well.
                return true;
            }
        });
        return convertView;
    }

    /**
     * 接口回调
     *
     * @param mListener
     */
    public void setOnItemClickListener(EmployeeSearchadapter.OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 条目点击的接口
     */
    public interface OnItemClickListener {
        void ItemClickListener(int position, View view, ContactsVonBean data);
    }

    /**
     * 设置长条目点击的监听器
     *
     * @param onLongItemClickListener
     */
    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }

    public interface OnLongItemClickListener {
        void onLongItemClick(int position, View view);
    }

}
