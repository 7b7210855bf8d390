/*
 * Renders warehouse operation rules as rows with an image, a description, a count or status line,
 * a per-period button, a background picked by position, and a header shown only above the first
 * row. The code passed to the constructor sets how all rows look. With "0", every rule shows its
 * main image and the period button is disabled. With "1", only keys 4 and 7 are enabled and show
 * an arrow. Any other code only sets the image and text. Taps on a row and on its button go to the
 * two callbacks of one listener, with the row's bean and position; refresh swaps in a new list and
 * redraws.
 */
package com.synelio.warehouse.adapter.rulerscenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.rulescenter.GetWareOperaRuleBean;

import java.util.ArrayList;

/**
 * 获取仓库的作业规则的Adapter
 */
public class GetWareOperaRuleAdapter extends BaseAdapter {
    private Context mContext;
    //规则列表
    private ArrayList<GetWareOperaRuleBean.ObjectBean> mList;

    private onItemOnClickListener mOnItemOnClickListener;

    //0-货主，1-代理商
    private String mCode;

    /**
     * The code is set only here, so the display mode holds for the adapter's whole life.
     */
    public GetWareOperaRuleAdapter(Context mContext, ArrayList<GetWareOperaRuleBean
            .ObjectBean> mList, String code) {
        this.mContext = mContext;
        this.mList = mList;
        this.mCode = code;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the two click listeners below keep this row's bean.
        final GetWareOperaRuleBean.ObjectBean bean = mList.get(position);
        // getDimension returns pixels; the same value is passed as width and height, so the rule
        // image is loaded square.
        float imgWidth = mContext.getResources().getDimension(R.dimen.common_dimen_dp65);

        final GetWareOperateRuleViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GetWareOperateRuleViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_get_ware_opera_rule,
                    null);
            viewHolder.rlTop = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            viewHolder.mllRule = (LinearLayout) convertView.findViewById(R.id.ll_item);
            //规则图片
            viewHolder.ivRule = (ImageView) convertView.findViewById(R.id.iv_rule);
            //规则描述
            viewHolder.tvRuleDis = (TextView) convertView.findViewById(R.id.tv_rule_dis);
            //被使用的公司的数量
            viewHolder.tvComNum = (TextView) convertView.findViewById(R.id.tv_com_num);
            //向右指定的箭头
            viewHolder.ivArrrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

            //按周期维护按钮
            viewHolder.btApplyPeriod = (Button) convertView.findViewById(R.id.bt_apply_period);
            // The holder is stored in the tag so a recycled row skips findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GetWareOperateRuleViewHolder) convertView.getTag();
        }

        //是否需要显示按周期维护按钮
        if ("5".equals(bean.getKey())) {     //费用收费标准
            // Both branches are needed because rows are recycled; key "5" hides the button, and
            // every other key shows it in every mode.
            viewHolder.btApplyPeriod.setVisibility(View.GONE);
        } else {
            viewHolder.btApplyPeriod.setVisibility(View.VISIBLE);
        }

        //key为4或7时显示启用状态，否则显示被使用的数量
        if ("4".equals(bean.getKey()) || "7".equals(bean.getKey())) {
            // For keys 4 and 7 the line shows stopped only when state is "0" and useNum is empty
            // or "0"; any other useNum shows started whatever the state. For example, useNum "3"
            // with state "0" shows started, and useNum "0" with state "0" shows stopped.
            if (!TextUtils.isEmpty(bean.getUseNum())) {
                //被代理商使用的数量
                if ("0".equals(bean.getUseNum())) {     //未被使用
                    if ("0".equals(bean.getState())) {     //已停用
                        viewHolder.tvComNum.setText(mContext.getString(R.string
                                .warehouse_have_stopped));
                    } else {
                        viewHolder.tvComNum.setText(R.string.warehouse_has_started);
                    }
                } else {    //被使用，状态为“已启用”
                    viewHolder.tvComNum.setText(R.string.warehouse_has_started);
                }

            } else {
                if ("0".equals(bean.getState())) {     //已停用
                    viewHolder.tvComNum.setText(mContext.getString(R.string
                            .warehouse_have_stopped));
                } else {
                    viewHolder.tvComNum.setText(R.string.warehouse_has_started);
                }
            }
        } else {
            // Other keys show the use count formatted into the resource string; the state is not
            // read here.
            viewHolder.tvComNum.setText(String.format(mContext.getString(R.string
                    .warehouse_used_company_num), bean.getUseNum()));
        }

        viewHolder.tvRuleDis.setText(bean.getValue());
        // In this mode only the image and the button's enabled state are set; the text color, the
        // row's enabled state and the arrow stay as the inflated or recycled view has them.
        if ("0".equals(mCode)) {        //货主
            ImageloaderUtils.displayImg(bean.getImageUrl(), viewHolder.ivRule, imgWidth, imgWidth,
                    false);
            // Disabling leaves the button visible for keys other than 5, but taps on it no longer
            // reach onPeriodClick.
            viewHolder.btApplyPeriod.setEnabled(false);
        } else if ("1".equals(mCode)) {     //代理商
            // Keys 4 and 7 get the same treatment: main image, normal text color, enabled row and
            // arrow.
            if ("4".equals(bean.getKey())) {        //可以点击
                ImageloaderUtils.displayImg(bean.getImageUrl(), viewHolder.ivRule, imgWidth,
                        imgWidth, false);
                viewHolder.tvRuleDis.setTextColor(mContext.getResources().getColor(R.color
                        .common_color_c5_45494e));
                viewHolder.mllRule.setEnabled(true);
                viewHolder.ivArrrow.setVisibility(View.VISIBLE);
            } else if ("7".equals(bean.getKey())) {
                ImageloaderUtils.displayImg(bean.getImageUrl(), viewHolder.ivRule, imgWidth,
                        imgWidth, false);
                viewHolder.tvRuleDis.setTextColor(mContext.getResources().getColor(R.color
                        .common_color_c5_45494e));
                viewHolder.mllRule.setEnabled(true);
                viewHolder.ivArrrow.setVisibility(View.VISIBLE);
            } else {
                // Every other key uses getInImageUrl, grey text and no arrow, and the row is
                // disabled, so tapping it does not reach onItemClick.
                ImageloaderUtils.displayImg(bean.getInImageUrl(), viewHolder.ivRule, imgWidth,
                        imgWidth, false);
                viewHolder.tvRuleDis.setTextColor(mContext.getResources().getColor(R.color
                        .common_color_c7_96999e));
                viewHolder.mllRule.setEnabled(false);
                viewHolder.ivArrrow.setVisibility(View.GONE);
            }
        } else {
            // Codes other than "0" and "1" set only the image and the description, and the
            // description was already set above.
            ImageloaderUtils.displayImg(bean.getImageUrl(), viewHolder.ivRule, imgWidth, imgWidth,
                    false);
            viewHolder.tvRuleDis.setText(bean.getValue());
        }
        // Backgrounds cycle bg1, bg2, bg3 over positions 0 to 6. For example, position 4 gets bg2.
        // From position 7 on the background is cleared, as the row is inflated.
        if (position == 0 || position == 3 || position == 6) {
            viewHolder.mllRule.setBackground(mContext.getResources().getDrawable(R.drawable
                    .rule_bg1));
        } else if (position == 1 || position == 4) {
            viewHolder.mllRule.setBackground(mContext.getResources().getDrawable(R.drawable
                    .rule_bg2));
        } else if (position == 2 || position == 5) {
            viewHolder.mllRule.setBackground(mContext.getResources().getDrawable(R.drawable
                    .rule_bg3));
        } else {
            viewHolder.mllRule.setBackground(null);
        }
        // The header shows only above position 0; the else branch hides it when a recycled first
        // row is reused lower down.
        if (position == 0) {
            viewHolder.rlTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rlTop.setVisibility(View.GONE);
        }
        // Both listeners are replaced on each bind and carry the position from this bind.
        viewHolder.mllRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOnClickListener != null) {
                    mOnItemOnClickListener.onItemClick(bean, position);
                }
            }
        });

        viewHolder.btApplyPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOnClickListener != null) {
                    mOnItemOnClickListener.onPeriodClick(bean, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws; a null list empties the view through
     * getCount.
     */
    public void refresh(ArrayList<GetWareOperaRuleBean.ObjectBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    class GetWareOperateRuleViewHolder {
        private RelativeLayout rlTop;
        private LinearLayout mllRule;
        private ImageView ivRule;
        private TextView tvRuleDis;
        private TextView tvComNum;
        private ImageView ivArrrow;
        private Button btApplyPeriod;
    }


    /**
     * onItemClick comes from the row area and onPeriodClick from the period button; both receive
     * the bean and its position.
     */
    public interface onItemOnClickListener {
        void onItemClick(GetWareOperaRuleBean.ObjectBean objectBean, int position);

        void onPeriodClick(GetWareOperaRuleBean.ObjectBean objectBean, int position);
    }

    public void setOnItemOnClickListener(onItemOnClickListener onItemOnClickListener) {
        mOnItemOnClickListener = onItemOnClickListener;
    }
}
