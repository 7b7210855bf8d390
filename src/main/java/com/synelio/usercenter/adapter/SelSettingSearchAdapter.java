/*
 * Shows search results of setting entries in a ListView with the same row content as
 * SelSettingAdapter: logo, name, authority count, and a mark on the entry whose business unit id
 * equals the selected value. Here the selection is held as a string and compared directly. Rows
 * are recycled through a holder kept in the view tag. Clicks go to a listener of the
 * SelSettingAdapter.OnItemClickListener type, so one handler can serve both the full list and the
 * search results.
 */
package com.synelio.usercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.SelSettingBean;

import java.util.List;

/**
 * 界面描述：搜索结果列表
 */
public class SelSettingSearchAdapter extends BaseAdapter {
    private List<SelSettingBean.SettingBean> businessList;
    /**
     * Refers only to the holder of the row bound in the current getView call.
     */
    private ReleaseObjectViewHolder holder;
    private Activity mContext;
    /**
     * Replaced by the constructor argument. To move the mark, set it again with setSelPos and then
     * refresh the list.
     */
    private String selPos = "";
    private SelSettingAdapter.OnItemClickListener mListener;

    public SelSettingSearchAdapter(Activity context, String pos, List<SelSettingBean.SettingBean> list) {
        mContext = context;
        businessList = list;
        this.selPos = pos;
    }

    @Override
    public int getCount() {
        return businessList.size();
    }

    @Override
    public Object getItem(int position) {
        return businessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates the layout and caches a new holder only when no row is offered for reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ucenter_search_selsetting_item_layout, null);
            holder = new ReleaseObjectViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReleaseObjectViewHolder) convertView.getTag();
        }
        final SelSettingBean.SettingBean dataBean = businessList.get(position);
        // Empty text stands in for a missing name or count so a reused row does not keep stale
        // text.
        String prefix = "";
        holder.idSelSetItemNameTv.setText(StringUtils.isNullString(dataBean.getBusinessUnitName()) ? prefix : dataBean.getBusinessUnitName());
        holder.idSelSetItemNumTv.setText(StringUtils.isNullString(dataBean.getAuthoritiesCount()) ? prefix : StringUtils.getResourceStr(mContext, R.string.ucenter_selsetting_authcount, dataBean.getAuthoritiesCount()));
        if (!StringUtils.isNullString(dataBean.getBusinessUnitLogo())) {
            ImageloaderUtils.displayImg(dataBean.getBusinessUnitLogo(), holder.idSelSetItemTitleIv);
        } else {
            holder.idSelSetItemTitleIv.setImageResource(R.drawable.user_img_default);
        }
        // Appending "" to a String leaves the text unchanged, so an id of "7" matches selPos "7"
        // exactly. A null selPos becomes "null", and the id itself must not be null.
        holder.idSelSetItemSelIv.setVisibility(dataBean.getBusinessUnitId().equals(selPos + "") ? View.VISIBLE : View.GONE);
        holder.idSelSetItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The bean is read from the list at tap time. parseInt throws
                    // NumberFormatException for an id that is not a whole number.
                    mListener.itemClickListener(Integer.parseInt(businessList.get(position).getBusinessUnitId()), v, businessList.get(position));
                }
            }
        });
        return convertView;
    }

    public void setSelPos(String pos) {
        this.selPos = pos;
    }

    /**
     * The listener may stay null, in which case taps do nothing.
     */
    public void setOnItemClickListener(SelSettingAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    private class ReleaseObjectViewHolder {
        private RelativeLayout idSelSetItemRl;
        private CircleImageView idSelSetItemTitleIv;
        private ImageView idSelSetItemSelIv;
        private TextView idSelSetItemNameTv;
        private TextView idSelSetItemNumTv;

        public ReleaseObjectViewHolder(View itemView) {
            idSelSetItemRl = (RelativeLayout) itemView.findViewById(R.id.idSelSetItemRl);
            idSelSetItemTitleIv = (CircleImageView) itemView.findViewById(R.id.idSelSetItemTitleIv);
            idSelSetItemSelIv = (ImageView) itemView.findViewById(R.id.idSelSetItemSelIv);
            idSelSetItemNameTv = (TextView) itemView.findViewById(R.id.idSelSetItemNameTv);
            idSelSetItemNumTv = (TextView) itemView.findViewById(R.id.idSelSetItemNumTv);
        }
    }

    public interface OnItemClickListener {
        void itemClickListener(int businessId, View view, SelSettingBean.SettingBean data);
    }
}
