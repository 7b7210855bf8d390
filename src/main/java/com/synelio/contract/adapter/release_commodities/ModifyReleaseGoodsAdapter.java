/*
 * Binds a list of ModifyReleaseGoodsBean.ListBean entries to rows of the
 * adapter_modify_release_goods layout and turns a row click into a pushed
 * ReleaseSupplyCardFragment. getView inflates a row or reuses a recycled one, keeps its child
 * views in a holder stored as the row's tag, then sets the status label, the two trimmed times,
 * and the buyer icon and name. The click listener copies four fields of the clicked entry into a
 * ReleaseSupplyGoodsListBean.ListBean and sends it with two values read from the constructor
 * bundle. The list is not copied, so getCount and getView always see the caller's current
 * contents.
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

public class ModifyReleaseGoodsAdapter extends BaseAdapter {

    /**
     * The caller's list, held without copying. Its size is the row count and its index is the row
     * position.
     */
    private List<ModifyReleaseGoodsBean.ListBean> list;

    private Activity mContext;

    /**
     * Supplies the "type" and "cardUnitUkid" strings forwarded on a click. It is only read here
     * and never written.
     */
    private Bundle bundle;
    /**
     * The holder of the row bound most recently. It is reassigned at the start of every getView
     * call, so it only refers to the right row within that call.
     */
    private ModifyReleaseGoodsViewHolder releaseObjectViewHolder;
    /**
     * When false, the status label is hidden on every row whatever the contract status is.
     */
    private boolean showStatus;

    /**
     *
     * @param mContext
     * @param list 显示物品的集合
     * @param bundle 接收从上一界面传过来的物品参数
     * @param showStatus 是否显示商品状态
     */
    public ModifyReleaseGoodsAdapter(Activity mContext, List<ModifyReleaseGoodsBean.ListBean> list, Bundle bundle,boolean showStatus) {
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
        // Ids are just positions, so they shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // A null convertView means no recycled row is available. The code inflates one and
            // attaches a new holder as its tag, so later reuse skips the findViewById lookups.
            if (null == convertView) {
                convertView = View.inflate(mContext, R.layout.adapter_modify_release_goods, null);
                releaseObjectViewHolder = new ModifyReleaseGoodsViewHolder(convertView);
                convertView.setTag(releaseObjectViewHolder);
            } else {
                releaseObjectViewHolder = (ModifyReleaseGoodsViewHolder) convertView.getTag();
            }
            // With showStatus on, the label shows only for entries whose contract status equals
            // 20. Each branch sets visibility explicitly, so a recycled row never keeps the
            // previous row's state.
            if (showStatus){
                releaseObjectViewHolder.mSx.setVisibility(list.get(position).getContractStatus()==20?View.VISIBLE:View.GONE);
            }else {
                releaseObjectViewHolder.mSx.setVisibility(View.GONE);
            }

            // Drops the last three characters, so a 19-char "yyyy-MM-dd HH:mm:ss" becomes the
            // 16-char "yyyy-MM-dd HH:mm". A null time clears the recycled row's earlier text.
            // A string shorter than three characters leaves nothing after the prefix, and the
            // rest of the row is still bound.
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

            // The tag is set to this row's icon value and then compared with that same value, so
            // the image loads whenever the icon value is non-null. A null value keeps the
            // placeholder set just before.
            releaseObjectViewHolder.mIcon.setTag(list.get(position).getDemanderBusinessIcon());
            // 这句是重要是判断是否出现图片加载错乱的
            releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
            // Resetting to the placeholder first means a recycled row starts from it rather than
            // from the previous entry's picture.
            releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
            if (null != releaseObjectViewHolder.mIcon.getTag() && releaseObjectViewHolder.mIcon.getTag().equals(list.get(position).getDemanderBusinessIcon())) {
                try {
                    releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffffff"));
                    // Requests the icon at 42 by 42. If the call throws, the catch restores the
                    // placeholder background and drawable.
                    ImageloaderUtils.displayImg(list.get(position).getDemanderBusinessIcon(), releaseObjectViewHolder.mIcon, 42, 42, true);
                } catch (Exception e) {
                    releaseObjectViewHolder.mIcon.setBackgroundColor(Color.parseColor("#ffebecee"));
                    releaseObjectViewHolder.mIcon.setImageResource(R.drawable.load_pic);
                }
            }

            //买家名称
            releaseObjectViewHolder.mName.setText(list.get(position).getDemanderBusinessName()
            );

            //跳转功能的实现
            releaseObjectViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads list.get(position) when clicked, not when bound, so it
                    // uses whatever entry sits at that position at click time.
                    ReleaseSupplyGoodsListBean.ListBean bean = new ReleaseSupplyGoodsListBean.ListBean();
                    bean.setContractUkid(list.get(position).getContractUkid());
                    bean.setDemandSignName(list.get(position).getDemanderBusinessName());
                    bean.setSupplierBusinessId(list.get(position).getSupplierBusinessId());
                    bean.setContractStatus(list.get(position).getContractStatus());
                    ReleaseSupplyCardFragment fragment = new ReleaseSupplyCardFragment();
                    // A fresh Bundle is built on each click, so the constructor bundle is only
                    // read. The bean goes under "data", alongside the "type" and "cardUnitUkid"
                    // strings copied from the constructor bundle.
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelable("data", bean);
                    bundle1.putInt("type", 2);
                    bundle1.putString("type",bundle.getString("type"));
                    bundle1.putString("cardUnitUkid",bundle.getString("cardUnitUkid"));
                    // The activity given to the constructor must be a BaseCardDeskActivity, or the
                    // cast in the next step throws when a row is clicked.
                    fragment.setArguments(bundle1);
                    ((BaseCardDeskActivity) mContext).pushFragment(fragment);
                }
            });
        } catch (Exception e) {

        }
        return convertView;
    }

    /**
     * Caches the six child views of one row, so binding a recycled row needs no lookups. One
     * instance lives in the tag of each inflated row.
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

            // The effect-time field is the tv_end_time view, which getView fills with the start
            // valid time.
            mEffectTime = (TextView) convertView.findViewById(R.id.tv_end_time);

            mName = (TextView) convertView.findViewById(R.id.tv_name);
            mIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            mItemView = (RelativeLayout) convertView.findViewById(R.id.rl_item);

            // The label whose visibility getView sets from showStatus and the contract status.
            mSx = (CustomLableView) convertView.findViewById(R.id.clv_hhh);

        }

    }
}
