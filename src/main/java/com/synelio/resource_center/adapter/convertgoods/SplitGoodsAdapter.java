/*
 * Shows a list of goods cells, each with its picture and its quantity. The last entry may be a
 * placeholder with no ukid, which is drawn instead as an add cell with a count against maxSize.
 * The list is kept by reference, and this adapter never adds or removes the placeholder itself.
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

public class SplitGoodsAdapter extends BaseAdapter {

    private Activity mContext;
    private List<BrowseGoodsBean.ListBean> mDatas;
    private SplitItemHolder holder;
    /**
     * Upper bound shown in the add cell's counter. It is only displayed here and is not checked
     * against the list size.
     */
    private int maxSize = 10;

    public SplitGoodsAdapter(Activity mContext, List<BrowseGoodsBean.ListBean> mDatas) {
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
        // Views are recycled through the holder tag. Both branches below set the visibility of
        // both parts, so a recycled cell never keeps the other kind's layout.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_split_goods_layout, null);
            holder = new SplitItemHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (SplitItemHolder) convertView.getTag();
        }

        // The counter leaves out the placeholder. For example, 4 entries (3 goods plus the
        // placeholder) shows "3/10". The placeholder has no ukid; with 10 goods there is none,
        // so the last entry is drawn as a normal goods cell.
        if(position == mDatas.size()-1 && mDatas.get(position).getUkid() == null){
            //显示添加按钮
            holder.idSplitItemUnselll.setVisibility(View.VISIBLE);
            holder.idSplitItemSelRl.setVisibility(View.GONE);
            holder.idSplitItemUnselTv.setText((mDatas.size()-1)+"/"+maxSize);
        }else{
            holder.idSplitItemUnselll.setVisibility(View.GONE);
            // A goods cell shows its quantity as x followed by selNum, for example x3, and shows
            // its picture or a default when the URL is empty.
            holder.idSplitItemSelRl.setVisibility(View.VISIBLE);
            //设置其他
            holder.idSplitItemSelTv.setText("x"+mDatas.get(position).getSelNum());
            //图片
            if (StringUtils.isNullString(mDatas.get(position).getPicUrl())) {
                // An empty picture URL falls back to the default picture, which also replaces any
                // image left from a recycled cell.
                holder.idSplitItemSelIv.setImageResource(R.drawable.picture_bg);
            } else {
                //设置图片
                ImageloaderUtils.dislayImgByScale(mDatas.get(position).getPicUrl(), holder.idSplitItemSelIv, 1.0f, true);
            }
        }

        return convertView;
    }

    class SplitItemHolder {

        private RelativeLayout idSplitItemSelRl;
        private LinearLayout idSplitItemUnselll;
        private ImageView idSplitItemSelIv;
        private TextView idSplitItemSelTv;
        private TextView idSplitItemUnselTv;

        public SplitItemHolder(View convertView) {
            idSplitItemSelRl = (RelativeLayout) convertView.findViewById(R.id.idSplitItemSelRl);
            idSplitItemUnselll = (LinearLayout) convertView.findViewById(R.id.idSplitItemUnselll);
            idSplitItemSelIv = (ImageView) convertView.findViewById(R.id.idSplitItemSelIv);
            idSplitItemSelTv = (TextView) convertView.findViewById(R.id.idSplitItemSelTv);
            idSplitItemUnselTv = (TextView) convertView.findViewById(R.id.idSplitItemUnselTv);
        }
    }

}
