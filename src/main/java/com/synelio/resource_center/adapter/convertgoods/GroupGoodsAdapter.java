/*
 * Shows the goods already chosen as tiles, each with its picture and an x count taken from selNum.
 * A trailing entry with no ukid is drawn as an empty slot labelled with the chosen count out of
 * maxSize instead of as goods. The adapter only reads the list it is given, so adding or dropping
 * that trailing entry happens outside it.
 */
package com.synelio.resource_center.adapter.convertgoods;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.convertgoods.BrowseGoodsBean;

import java.util.List;

public class GroupGoodsAdapter extends BaseAdapter {
    /**
     * Holder of the row bound last, reassigned on every getView call.
     */
    private GroupItemHolder holder;
    private Activity mContext;
    private List<BrowseGoodsBean.ListBean> mDatas;
    /**
     * Used only as the denominator of the empty-slot label; nothing here limits the list size.
     */
    private int maxSize = 10;

    public GroupGoodsAdapter(Activity mContext, List<BrowseGoodsBean.ListBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse their holder from the tag, so each branch below must reset the
        // visibility of both layouts.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_group_goods_layout, null);
            holder = new GroupItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupItemHolder) convertView.getTag();
        }

        // The placeholder (no ukid) appended below maxSize is drawn as the empty slot, not as
        // goods. For example, 4 entries give "3/10". With 10 goods, every row is drawn as goods.
        if (position == mDatas.size() - 1 && mDatas.get(position).getUkid() == null) {
            // Both conditions are needed: a null ukid at any earlier position is still drawn as
            // goods, and a real item in last place is never turned into a slot.
            holder.idGroupItemUnselll.setVisibility(View.VISIBLE);
            holder.idGroupItemSelRl.setVisibility(View.GONE);
            holder.idGroupItemUnselTv.setText((mDatas.size() - 1) + "/" + maxSize);
        } else {
            holder.idGroupItemUnselll.setVisibility(View.GONE);
            holder.idGroupItemSelRl.setVisibility(View.VISIBLE);
            // A selNum of 2 shows as x2.
            holder.idGroupItemSelTv.setText("x" + mDatas.get(position).getSelNum());
            // A missing or empty picture URL falls back to the placeholder drawable.
            if (StringUtils.isNullString(mDatas.get(position).getPicUrl())) {
                holder.idGroupItemSelIv.setImageResource(R.drawable.picture_bg);
            } else {
                ImageloaderUtils.dislayImgByScale(mDatas.get(position).getPicUrl(), holder.idGroupItemSelIv, 1.0f, true);
            }
        }
        return convertView;
    }

    /**
     * Caches both layouts of a tile: the chosen-goods layout and the empty-slot layout.
     */
    class GroupItemHolder {
        private RelativeLayout idGroupItemSelRl;
        private LinearLayout idGroupItemUnselll;
        private ImageView idGroupItemSelIv;
        private TextView idGroupItemSelTv;
        private TextView idGroupItemUnselTv;

        public GroupItemHolder(View view) {
            idGroupItemSelRl = (RelativeLayout) view.findViewById(R.id.idGroupItemSelRl);
            idGroupItemUnselll = (LinearLayout) view.findViewById(R.id.idGroupItemUnselll);
            idGroupItemSelIv = (ImageView) view.findViewById(R.id.idGroupItemSelIv);
            idGroupItemSelTv = (TextView) view.findViewById(R.id.idGroupItemSelTv);
            idGroupItemUnselTv = (TextView) view.findViewById(R.id.idGroupItemUnselTv);
        }
    }
}
