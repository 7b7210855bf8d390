/*
 * Binds address items into ListView rows and serves two modes switched by setIsManager. In
 * choosing mode the checkbox image shows and marks the selected row. In managing mode a more
 * button and a default badge show instead. The selected row comes from selectPosition once it is
 * set, and otherwise from each item's selected flag or, in managing mode, its isDefault value.
 * getView reuses rows through a ViewHolder tag, fills address, phone and contact text, and gives
 * every row a seventh of the given height; mode or selection changes show only after the caller
 * refreshes the list.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.AddressListBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:地址列表的adapter
 * <p/>
 */
public class ChooseAddressAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list, which is held by reference, so the caller's later
     * changes to it show after a refresh.
     */
    private List<AddressListBean.ListBean> list = new ArrayList<>();
    private onMoreClickListener moreClickListener;
    private boolean isManager; // 是否是地址管理的时候
    /**
     * -1 means no explicit choice and lets the item data decide; any other value is a row index
     * that overrides the item flags.
     */
    private int selectPosition = -1;
    private Context mContext;
    /**
     * Height shared among rows; getView divides it by seven for each row.
     */
    private int mHeight;

    public ChooseAddressAdapter(List<AddressListBean.ListBean> list, Context mContext, int mHeight) {
        this.list = list;
        this.mContext = mContext;
        this.mHeight = mHeight;
    }

    /**
     * The more button's click calls this listener directly, so set it before rows in managing mode
     * can be tapped.
     */
    public void setOnMoreClickListner(onMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setIsManager(boolean isManager) {
        this.isManager = isManager;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.choose_address_item_layout, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_checkbox);
            holder.mMoreIv = (ImageView) convertView.findViewById(R.id.iv_more);
            holder.mAddressTv = (TextView) convertView.findViewById(R.id.address_tv);
            holder.mLinkManTv = (TextView) convertView.findViewById(R.id.link_man_tv);
            holder.mPhoneTv = (TextView) convertView.findViewById(R.id.phone_tv);
            holder.mDefaultIv = (ImageView) convertView.findViewById(R.id.iv_default);
            // Storing the holder as the row's tag lets a recycled convertView skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isManager) {
            holder.mMoreIv.setVisibility(View.VISIBLE);
            // The row view and position are captured at each bind, so a recycled row's button
            // reports the position it was last bound to.
            final View finalConvertView = convertView;
            holder.mMoreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreClickListener.onMore(finalConvertView, position);
                }
            });

            // Whatever is set here, the mode block further down sets the checkbox visibility
            // again, and that block decides what shows.
            if (!isManager && holder.imageView.isSelected()) {
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.mMoreIv.setVisibility(View.GONE);
        }

        if (selectPosition == -1) { // 没有选中位置时，根据数据来判断
            if (!isManager) {
                // 地址列表时
                if (list.get(position).isSelected()) {
                    holder.imageView.setSelected(true);
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView.setSelected(false);
                }
            } else {
                // 地址管理时
                if (list.get(position).getIsDefault().equals("1")) {
                    // In managing mode the row whose isDefault is "1" is marked selected;
                    // getIsDefault must not return null on this path.
                    holder.imageView.setSelected(true);
                    holder.imageView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With an explicit choice, only the row at selectPosition is selected, whatever the
            // item flags say.
            if (selectPosition == position) {
                holder.imageView.setSelected(true);
            } else {
                holder.imageView.setSelected(false);
            }
        }

        // Managing mode removes the checkbox and shows the badge only for isDefault "1"; choosing
        // mode shows the checkbox and removes the badge.
        if (isManager) {
            holder.imageView.setVisibility(View.GONE);
            if (list.get(position).getIsDefault().equals("1")) {
                holder.mDefaultIv.setVisibility(View.VISIBLE);
            } else {
                holder.mDefaultIv.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.mDefaultIv.setVisibility(View.GONE);
        }

        if (list.size() > 0) {
            // Each field is written only when StringUtils.isNoneNullString accepts it. Otherwise
            // the TextView is cleared.
            if (StringUtils.isNoneNullString(list.get(position).getAddress())) {
                holder.mAddressTv.setText(list.get(position).getAddress());
            } else {
                holder.mAddressTv.setText("");
            }

            if (StringUtils.isNoneNullString(list.get(position).getMobilePhone())) {
                holder.mPhoneTv.setText(list.get(position).getMobilePhone());
            } else {
                holder.mPhoneTv.setText("");
            }

            if (StringUtils.isNoneNullString(list.get(position).getReceiveName())) {
                // The contact name is inserted into the link_man_tip format string rather than
                // shown raw.
                holder.mLinkManTv.setText(StringUtils.getResourceStr(mContext, R.string.link_man_tip, list.get(position).getReceiveName()));
            } else {
                holder.mLinkManTv.setText("");
            }

        }

        // Example: mHeight 1400 gives rows of 200, so seven rows fill that height.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mHeight / 7);
        convertView.setLayoutParams(lp);

        return convertView;
    }

    /**
     * Receives the row view and its position when the more button is tapped in managing mode.
     */
    public interface onMoreClickListener {
        void onMore(View v, int position);
    }

    public class ViewHolder {
        private ImageView imageView;
        private ImageView mMoreIv;
        private TextView mAddressTv;
        private TextView mLinkManTv;
        private TextView mPhoneTv;
        private ImageView mDefaultIv;
    }

}
