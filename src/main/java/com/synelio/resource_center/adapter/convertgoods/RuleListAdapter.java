/*
 * Lists conversion rules as rows with a picture, a name and a group-or-split label, and adds a
 * delete flow started by a long press. delMap records, per bound position, the delete overlay of
 * the row drawn there. A long press shows the overlay whose view matches the pressed row and hides
 * all others, a tap on the overlay hides it, and the delete text opens a confirmation dialog.
 * Plain taps reach onItemClick only while the row's overlay is hidden, a confirmed delete reaches
 * onItemDelClick, and the adapter itself never changes mDatas.
 */
package com.synelio.resource_center.adapter.convertgoods;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.convertgoods.RuleListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuleListAdapter extends BaseAdapter {
    private List<RuleListBean.RuleBean> mDatas;
    private RuleListHolder holder;
    private Activity mContext;
    /**
     * Maps each position to its delete overlay view, filled on each bind; because rows are
     * recycled, several positions can map to the same overlay object.
     */
    private Map<Integer, Object> delMap;
    /**
     * Receives row taps and confirmed deletes; while it is null, taps do nothing and a delete only
     * hides the overlay.
     */
    private OnRuleItemClickListener onRuleItemClickListener;

    public interface OnRuleItemClickListener {
        void onItemClick(View v, int pos);

        void onItemDelClick(View v, int pos);
    }

    public void setOnRuleItemClickListener(OnRuleItemClickListener onRuleItemClickListener) {
        this.onRuleItemClickListener = onRuleItemClickListener;
    }

    public RuleListAdapter(List<RuleListBean.RuleBean> mDatas, Activity mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        delMap = new HashMap<>();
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_rule_list_layout, null);
            holder = new RuleListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RuleListHolder) convertView.getTag();
        }

        // Recorded first so the long-press handler can reach every overlay bound so far.
        delMap.put(position, holder.idRuleItemDelRl);

        if (position == 0) {
            holder.idRuleItemDivider.setVisibility(View.VISIBLE);
        } else {
            holder.idRuleItemDivider.setVisibility(View.GONE);
        }

        if (StringUtils.isNullString(mDatas.get(position).getPicUrl())) {
            holder.idRuleItemIv.setImageResource(R.drawable.picture_bg);
        } else {
            ImageloaderUtils.dislayImgByScale(mDatas.get(position).getPicUrl(), holder.idRuleItemIv, 1.0f, true);
        }

        holder.idRuleItemNameTv.setText(StringUtils.isNullString(mDatas.get(position).getTransformName()) ?
                "" : mDatas.get(position).getTransformName());

        // The check uses "0".equals, so a null type falls to the split label like any other value.
        if ("0".equals(mDatas.get(position).getRegulationType())) {
            holder.idRuleItemRuleTypeTv.setText(R.string.res_center_rule_item_group);
        } else {
            holder.idRuleItemRuleTypeTv.setText(R.string.res_center_rule_item_split);
        }

        // The position goes on the content view's tag so both handlers read it when the event
        // arrives.
        holder.idRuleItemContentRl.setTag(position);
        holder.idRuleItemContentRl.setOnLongClickListener(new View.OnLongClickListener() {//长按显示删除部分
            @Override
            public boolean onLongClick(View v) {
                int pos = (int) v.getTag();
                // Identity comparison: every key whose stored overlay is the pressed row's view,
                // including older positions that used the same recycled row, is shown, and all
                // others are hidden.
                for (Integer key : delMap.keySet()) {
                    if (delMap.get(key) == delMap.get(pos)) {
                        ((RelativeLayout) delMap.get(key)).setVisibility(View.VISIBLE);
                    } else {
                        ((RelativeLayout) delMap.get(key)).setVisibility(View.GONE);
                    }
                }
                // Returning false leaves the long press unconsumed, so Android may still deliver
                // the click on release; since the overlay is now visible, that click skips
                // onItemClick.
                return false;
            }
        });

        holder.idRuleItemContentRl.setOnClickListener(new View.OnClickListener() {//删除部分未显示时回调点击
            @Override
            public void onClick(View v) {
                if (onRuleItemClickListener != null) {
                    int pos = (int) v.getTag();
                    // A visible overlay means the row is in delete mode, so the tap is swallowed
                    // instead of opening the rule.
                    RelativeLayout delRl = (RelativeLayout) delMap.get(pos);
                    if (delRl.getVisibility() != View.VISIBLE) {
                        onRuleItemClickListener.onItemClick(v, pos);
                    }
                }
            }
        });

        holder.idRuleItemDelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击默认隐藏删除部分
                // Tapping the overlay leaves delete mode without deleting.
                v.setVisibility(View.GONE);
            }
        });

        holder.idSeledItemDelTv.setTag(position);
        holder.idSeledItemDelTv.setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                ((RelativeLayout) delMap.get(pos)).setVisibility(View.GONE);//默认删除框隐藏
                showDelDialog(v, pos);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views, including the content area and its delete overlay.
     */
    class RuleListHolder {
        private View idRuleItemDivider;
        private ImageView idRuleItemIv;
        private TextView idRuleItemNameTv;
        private TextView idRuleItemRuleTypeTv;
        private RelativeLayout idRuleItemContentRl;
        private RelativeLayout idRuleItemDelRl;
        private TextView idSeledItemDelTv;

        public RuleListHolder(View view) {
            idRuleItemDivider = view.findViewById(R.id.idRuleItemDivider);
            idRuleItemIv = (ImageView) view.findViewById(R.id.idRuleItemIv);
            idRuleItemNameTv = (TextView) view.findViewById(R.id.idRuleItemNameTv);
            idRuleItemRuleTypeTv = (TextView) view.findViewById(R.id.idRuleItemRuleTypeTv);
            idRuleItemContentRl = (RelativeLayout) view.findViewById(R.id.idRuleItemContentRl);
            idRuleItemDelRl = (RelativeLayout) view.findViewById(R.id.idRuleItemDelRl);
            idSeledItemDelTv = (TextView) view.findViewById(R.id.idSeledItemDelTv);
        }
    }

    /**
     * Confirm dismisses the dialog and then reports the delete with the delete text view and the
     * position; cancel only dismisses.
     */
    private void showDelDialog(final View itemView, final int pos) {
        DialogTools.getInstance().showTCDialog(mContext, mContext.getString(R.string.res_center_seled_goods_confirm_del),
                mContext.getString(R.string.res_center_seled_rule_del_yes_no), mContext.getString(R.string.res_center_seled_goods_del), mContext.getString(R.string.res_center_seled_goods_undel), new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View confirmView, String password) {
                        dialog.dismiss();
                        if (onRuleItemClickListener != null) {
                            onRuleItemClickListener.onItemDelClick(itemView, pos);
                        }
                    }
                }, new DialogTools.DismissListener() {
                    @Override
                    public void setDismissListener(Dialog dialog, View dismissView) {
                        dialog.dismiss();
                    }
                });
    }
}
