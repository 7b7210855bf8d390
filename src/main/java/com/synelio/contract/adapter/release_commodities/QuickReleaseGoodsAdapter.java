/*
 * Binds ModifyReleaseGoodsBean.ListBean entries to rows of the adapter_modify_release_goods
 * layout. getView inflates a row or reuses a recycled one, keeps its child views in a holder
 * stored as the row tag, then sets the status label, the trimmed publish and effect times, and the
 * buyer icon and name. A row click copies four fields of the entry into a
 * ReleaseSupplyGoodsListBean.ListBean and opens a ReleaseSupplyCardFragment. The click writes into
 * the bundle passed to the constructor and hands that same object to the fragment, so every click
 * changes state the caller shares.
 */
package com.synelio.contract.adapter.release_commodities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.custom_widget.lable.CustomLableView;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.bean.ModifyReleaseGoodsBean;
import com.synelio.contract.bean.ReleaseSupplyGoodsListBean;
import com.synelio.contract.contract.ReleaseSupplyCardFragment;

import contract.synelio.com.contract.R;

import java.util.List;

public class QuickReleaseGoodsAdapter extends BaseAdapter {

    /**
     * The caller's list, not copied. getCount and getView always see its current contents.
     */
    private List<ModifyReleaseGoodsBean.ListBean> list;
    private Activity mContext;
    /**
     * The caller's bundle. Every row click writes "data" and "quickReleaseBean" into it, so values
     * from one click remain on it for the next.
     */
    private Bundle bundle;
    /**
     * The holder of the row bound most recently. It is reassigned at the start of every getView
     * call.
     */
    private ModifyReleaseGoodsViewHolder releaseObjectViewHolder;
    /**
     * When false, the status label is hidden on every row.
     */
    private boolean showStatus;

    /**
     *
     * @param mContext
     * @param list 显示物品的集合
     * @param bundle 接收从上一界面传过来的物品参数
     * @param showStatus 是否显示商品状态
     */
    public QuickReleaseGoodsAdapter(Activity mContext, List<ModifyReleaseGoodsBean.ListBean> list, Bundle bundle,boolean showStatus) {
        this.mContext = mContext;
        this.list = list;
        this.bundle = bundle;
        this.showStatus = showStatus;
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
        // Ids are positions, so they change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // With no recycled row, the code inflates one and stores a new holder as its tag. A
            // recycled row gets its holder back from that tag.
            if (null == convertView) {
                convertView = View.inflate(mContext, R.layout.adapter_modify_release_goods, null);
                releaseObjectViewHolder = new ModifyReleaseGoodsViewHolder(convertView);
                convertView.setTag(releaseObjectViewHolder);
            } else {
                releaseObjectViewHolder = (ModifyReleaseGoodsViewHolder) convertView.getTag();
            }
            // Only entries whose contract status equals 20 show the label, and only when
            // showStatus is true. Each branch sets visibility explicitly, so recycled rows are
            // always reset.
            if (showStatus){
                releaseObjectViewHolder.mSx.setVisibility(list.get(position).getContractStatus()==20?View.VISIBLE:View.GONE);
            }else {
                releaseObjectViewHolder.mSx.setVisibility(View.GONE);
            }

            // Trims three trailing characters, so "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd
            // HH:mm". Null clears the text. A time of fewer than three characters leaves nothing
            // after the prefix, and the rest of the row is still bound.
            if (list.get(position).getCreateTime()!=null) {
                releaseObjectViewHolder.mPublishTime.setText("发布:" + list.get(position).getCreateTime().
                        substring(0, Math.max(0, list.get(position).getCreateTime().length() - 3)));
            } else {
                releaseObjectViewHolder.mPublishTime.setText("");
            }
            if (list.get(position).getStartValidTime()!=null){
                releaseObjectViewHolder.mEffectTime.setText("生效:" + list.get(position).getStartValidTime().
                        substring(0, Math.max(0, list.get(position).getStartValidTime().length() - 3)));

            } else {
                releaseObjectViewHolder.mEffectTime.setText("");
            }

            // The tag is compared with the value it was just set to, so the image loads whenever
            // the icon value is non-null. Otherwise the placeholder set below stays.
            releaseObjectViewHolder.mIcon.setTag(list.get(position).getDemanderBusinessIcon());
            // 这句是重要是判断是否出现图片加载错乱的
            releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
            // The placeholder replaces whatever the recycled row showed before the new image is
            // requested.
            releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
            if (null != releaseObjectViewHolder.mIcon.getTag() && releaseObjectViewHolder.mIcon.getTag().equals(list.get(position).getDemanderBusinessIcon())) {
                try {
                    releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffffff"));
                    // Loads the icon at 42 by 42. If the call throws, the catch puts back the
                    // placeholder background and drawable.
                    ImageloaderUtils.displayImg(list.get(position).getDemanderBusinessIcon(), releaseObjectViewHolder.mIcon, 42, 42, true);
                } catch (Exception e) {
                    releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
                    releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
                }
            }
            //买家名称
            releaseObjectViewHolder.mName.setText(list.get(position).getDemanderBusinessName());

            //跳转功能的实现
            releaseObjectViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read at click time through the captured position, not at bind
                    // time.
                    ReleaseSupplyGoodsListBean.ListBean bean = new ReleaseSupplyGoodsListBean.ListBean();
                    bean.setContractUkid(list.get(position).getContractUkid());
                    bean.setDemandSignName(list.get(position).getDemanderBusinessName());
                    bean.setSupplierBusinessId(list.get(position).getSupplierBusinessId());
                    bean.setContractStatus(list.get(position).getContractStatus());
                    ReleaseSupplyCardFragment fragment = new ReleaseSupplyCardFragment();
                    // Overwrites "data" in the constructor bundle itself, so the fragment receives
                    // that bundle with every other key the caller put in it.
                    bundle.putParcelable("data", bean);
                    // Stores null under "quickReleaseBean", replacing any value set there earlier.
                    bundle.putSerializable("quickReleaseBean",null);
                    // The constructor activity must be a BaseCardDeskActivity for the cast in the
                    // next step to succeed.
                    fragment.setArguments(bundle);
                    ((BaseCardDeskActivity) mContext).pushFragment(fragment);
                }
            });
        } catch (Exception e) {

        }
        return convertView;
    }

    /**
     * Holds the six child views of one row, so a recycled row is rebound without findViewById
     * calls.
     */
    private class ModifyReleaseGoodsViewHolder {

        private TextView mPublishTime;
        private TextView mEffectTime;
        private TextView mName;
        private ImageView mIcon;
        private RelativeLayout mItemView;
        private CustomLableView mSx;

        public ModifyReleaseGoodsViewHolder(View convertView) {
            mPublishTime = (TextView) convertView.findViewById(R.id.tv_publish_time);

            // The effect-time field is the tv_end_time view and shows the start valid time.
            mEffectTime = (TextView) convertView.findViewById(R.id.tv_end_time);

            mName = (TextView) convertView.findViewById(R.id.tv_name);

            mIcon = (ImageView) convertView.findViewById(R.id.iv_icon);

            mItemView = (RelativeLayout) convertView.findViewById(R.id.rl_item);

            mSx = (CustomLableView) convertView.findViewById(R.id.clv_hhh);
        }

    }
}
