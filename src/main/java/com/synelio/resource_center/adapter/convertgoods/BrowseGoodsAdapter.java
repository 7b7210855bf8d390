/*
 * Binds each goods entry of a browse list to a row showing its picture, name and identify-code
 * line, plus either a plus icon, a quantity counter or a confirm button. The chosen quantity lives
 * in each bean's selNum: rows read it on bind and the click handlers write it back, so the counter
 * survives view recycling. The caller's cacheDataMap is shared: its entry count caps how many
 * goods may be started, and entries are removed here when a count drops to 0. Each count change
 * and each confirm tap is reported through OnNumChangeListener.
 */
package com.synelio.resource_center.adapter.convertgoods;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.NumAddSubView;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.convertgoods.BrowseGoodsBean;

import java.util.LinkedHashMap;
import java.util.List;

public class BrowseGoodsAdapter extends BaseAdapter {
    /**
     * Holder of the row bound last; getView reassigns it on every call, so the click handlers read
     * their views from tags rather than from this field.
     */
    private BrowseGoodsHolder holder;
    private Activity mContext;
    private List<BrowseGoodsBean.ListBean> mDatas;
    /**
     * Cap on the number of keys in cacheDataMap; at or above it the plus icon refuses to start
     * another item.
     */
    private int maxSize = 10;
    private OnNumChangeListener onNumChangeListener;
    /**
     * A value of 1 puts every row into confirm mode; any other value keeps the plus and counter
     * controls.
     */
    private int ruleType = 0;
    /**
     * Map passed in by the caller and keyed by ukid; this adapter only reads its size and removes
     * from it, never adds.
     */
    private LinkedHashMap<String, BrowseGoodsBean.ListBean> cacheDataMap;

    public BrowseGoodsAdapter(Activity mContext, List<BrowseGoodsBean.ListBean> mDatas, LinkedHashMap<String, BrowseGoodsBean.ListBean> cacheDataMap, int ruleType) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.cacheDataMap = cacheDataMap;
        this.ruleType = ruleType;
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_browse_goods, null);
            holder = new BrowseGoodsHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BrowseGoodsHolder) convertView.getTag();
        }
        // A positive selNum means the item is already chosen, so the counter replaces the plus
        // icon and shows that count; both branches set visibility because a recycled row carries
        // the previous row's state.
        if (mDatas.get(position).getSelNum() > 0) {//排列加减
            holder.idBrowItemPlusIv.setVisibility(View.GONE);
            holder.idBrowItemNumAddSub.setVisibility(View.VISIBLE);
            holder.idBrowItemNumAddSub.setOutSideNumber(mDatas.get(position).getSelNum());
        } else {//不排列加减
            holder.idBrowItemPlusIv.setVisibility(View.VISIBLE);
            holder.idBrowItemNumAddSub.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullString(mDatas.get(position).getPicUrl())) {
            ImageloaderUtils.dislayImgByScale(mDatas.get(position).getPicUrl(), holder.idBrowItemIv, 1.0f, true);
        } else {
            holder.idBrowItemIv.setImageResource(R.drawable.picture_bg);
        }
        holder.idBrowItemTitleTv.setText(StringUtils.isNullString(mDatas.get(position).getName()) ?
                "" : mDatas.get(position).getName());
        // A null or empty identify code is passed as an empty argument, so the formatted line
        // never shows the text null.
        holder.idBrowItemDesTv.setText(StringUtils.getResourceStr(mContext, R.string.res_center_group_goods_bot_num,
                (StringUtils.isNullString(mDatas.get(position).getIdentifyCode()) ? "" : mDatas.get(position).getIdentifyCode())));

        // Position and the paired counter are stored on the plus icon so the click handler reads
        // them from the clicked view itself.
        holder.idBrowItemPlusIv.setTag(R.id.clannad_browse_goods_item_pos, position);//传递position
        holder.idBrowItemPlusIv.setTag(R.id.clannad_browse_goods_item_addsubview, holder.idBrowItemNumAddSub);//传递view
        holder.idBrowItemPlusIv.setOnClickListener(new View.OnClickListener() {//加号点击事件
            @Override
            public void onClick(View v) {
                // With maxSize 10, a map holding 10 keys blocks the tap and nothing changes; with
                // 9 keys the item starts at count 1.
                if (cacheDataMap.keySet().size() >= maxSize) {//超过录入的上限则提示不运行继续添加
                    ToastUtils.showToast(mContext.getString(R.string.res_center_seled_goods_max));
                    return;
                }

                int pos = (int) v.getTag(R.id.clannad_browse_goods_item_pos);
                NumAddSubView curNumView = (NumAddSubView) v.getTag(R.id.clannad_browse_goods_item_addsubview);
                curNumView.setVisibility(View.VISIBLE);
                // selNum is written to the bean before the counter is set, so a later rebind of
                // this position shows the counter with 1.
                mDatas.get(pos).setSelNum(1);
                curNumView.setOutSideNumber(mDatas.get(pos).getSelNum());
                v.setVisibility(View.GONE);

                if (onNumChangeListener != null) {
                    onNumChangeListener.onNumChanged();
                }
            }
        });

        holder.idBrowItemNumAddSub.setTag(R.id.clannad_browse_goods_item_addsubnum_iv_pos, position);//传递position
        holder.idBrowItemNumAddSub.setTag(R.id.clannad_browse_goods_item_addsubnum_iv, holder.idBrowItemPlusIv);//传递view
        holder.idBrowItemNumAddSub.setOnNumSetListener(new NumAddSubView.OnNumSetListener() {
            @Override
            public void onIntNumSet(int num, View view) {
                // num is the counter's new value; storing it in the bean first keeps a later
                // rebind in step with what is on screen.
                int pos = (int) view.getTag(R.id.clannad_browse_goods_item_addsubnum_iv_pos);
                ImageView imageView = (ImageView) view.getTag(R.id.clannad_browse_goods_item_addsubnum_iv);
                //同时更新数据
                mDatas.get(pos).setSelNum(num);
                if (num == 0) {//输入0,删除
                    String ukid = mDatas.get(pos).getUkid();
                    // Removal only touches a ukid present with a non-null value; otherwise the map
                    // is left unchanged, and the row still falls back to the plus icon.
                    if (cacheDataMap.containsKey(ukid) && cacheDataMap.get(ukid) != null) {
                        cacheDataMap.remove(ukid);
                    }
                    view.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                } else{
                    view.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }

                if (onNumChangeListener != null) {
                    onNumChangeListener.onNumChanged();
                }
            }

            // Decimal counts are ignored; this list tracks whole counts only.
            @Override
            public void onDoubleNumSet(double num, View view) {

            }

            @Override
            public boolean dispatchIntNumZero(View view) {
                return false;
            }

            @Override
            public boolean dispatchDoubleNumZero(View view) {
                return false;
            }
        });

        // The confirm button hands the caller the whole bean for its position and changes no
        // count.
        holder.idBrowItemConBt.setTag(position);//传递position
        holder.idBrowItemConBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (onNumChangeListener != null) {
                    onNumChangeListener.onConfirmClick(mDatas.get(pos));
                }
            }
        });

        // Runs after the plus/counter choice above, so in rule type 1 both are hidden whatever
        // selNum holds.
        if (ruleType == 1) {
            holder.idBrowItemNumAddSub.setVisibility(View.GONE);
            holder.idBrowItemPlusIv.setVisibility(View.GONE);
            holder.idBrowItemConBt.setVisibility(View.VISIBLE);
        }

        // Only the first row shows the top divider; the else branch resets recycled rows.
        if (position == 0) {
            holder.idBrowItemTopDivider.setVisibility(View.VISIBLE);
        }else{
            holder.idBrowItemTopDivider.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Callback for the hosting screen: onNumChanged fires after a successful plus tap or any
     * counter change, and onConfirmClick receives the bean of the row whose confirm button was
     * tapped.
     */
    public interface OnNumChangeListener {
        void onNumChanged();

        void onConfirmClick(BrowseGoodsBean.ListBean bean);
    }

    /**
     * Caches the row's child views, looked up once per inflated row.
     */
    class BrowseGoodsHolder {
        private RelativeLayout idBrowItemRl;
        private ImageView idBrowItemIv;
        private TextView idBrowItemTitleTv;
        private TextView idBrowItemDesTv;
        private ImageView idBrowItemPlusIv;
        private NumAddSubView idBrowItemNumAddSub;
        private TextView idBrowItemConBt;
        private View idBrowItemTopDivider;

        public BrowseGoodsHolder(View view) {
            idBrowItemRl = (RelativeLayout) view.findViewById(R.id.idBrowItemRl);
            idBrowItemIv = (ImageView) view.findViewById(R.id.idBrowItemIv);
            idBrowItemTitleTv = (TextView) view.findViewById(R.id.idBrowItemTitleTv);
            idBrowItemDesTv = (TextView) view.findViewById(R.id.idBrowItemDesTv);
            idBrowItemPlusIv = (ImageView) view.findViewById(R.id.idBrowItemPlusIv);
            idBrowItemNumAddSub = (NumAddSubView) view.findViewById(R.id.idBrowItemNumAddSub);
            idBrowItemConBt = (TextView) view.findViewById(R.id.idBrowItemConBt);
            idBrowItemTopDivider = view.findViewById(R.id.idBrowItemTopDivider);
        }
    }
}
