/*
 * Binds contract charge-rule items through CommonAdapter's convert. Each row shows the contract
 * name and a short summary of the rule's node values, or a stopped message when the state is "0".
 * Row taps and long presses pass the item to two optional listeners set through their setters. The
 * summary is built in the mRuleDis field, which every convert call shares and resets before use.
 */
package com.synelio.warehouse.adapter.rulerscenter;

import android.content.Context;
import android.view.View;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.rulescenter.GetComRulesBean;

import java.util.List;

/**
 * 商业规则中的合同关联的收费标准的adapter
 */

public class GetComRulersAdapter extends CommonAdapter<GetComRulesBean.RuleObjVosBean> {
    private Context mContext;

    public GetComRulersAdapter(Context context, int layoutId, List<GetComRulesBean.RuleObjVosBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final GetComRulesBean.RuleObjVosBean ruleObjVosBean) {
        if (ruleObjVosBean != null) {
            //合同名称
            holder.setText(R.id.tv_com_name, ruleObjVosBean.getContractBussinessName());
            //收费标准
            List<String> tempList = ruleObjVosBean.getCNodesValues();
            // Reset on every bind because mRuleDis is a field; without it, one row's text would be
            // appended to the previous row's.
            mRuleDis = "";
            // With a null or empty list, tv_rule_dis is set to the empty text, so a recycled row
            // keeps no summary of the rule it showed before.
            if (tempList != null && tempList.size() > 0) {
                // Up to three values are joined by newlines, with none after the last; for
                // example, [a, b] gives a and b on two lines.
                if (tempList.size() < 4) {
                    for (int i = 0; i < tempList.size(); i++) {
                        if (i == tempList.size() - 1) {
                            mRuleDis = mRuleDis + tempList.get(i);
                        } else {
                            mRuleDis = mRuleDis + tempList.get(i) + "\n";
                        }
                    }
                } else {
                    // Four or more values show only the first three, each on its own line, then
                    // "..."; for example, [a, b, c, d, e] gives a, b and c on three lines followed
                    // by a line with "...".
                    for (int i = 0; i < 4; i++) {
                        if (i == 3) {
                            mRuleDis = mRuleDis + "...";
                        } else {
                            mRuleDis = mRuleDis + tempList.get(i) + "\n";
                        }
                    }
                }
            }
            holder.setText(R.id.tv_rule_dis, mRuleDis);
            // Checked after the summary is set, so a stopped rule's text replaces the summary.
            if ("0".equals(ruleObjVosBean.getState())) {
                holder.setText(R.id.tv_rule_dis, mContext.getString(R.string.warehouse_have_stopped));
            }
        }
        View view = holder.getConvertView();
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListItemClick != null) {
                        onListItemClick.onItemClick(ruleObjVosBean);
                    }
                }
            });
        }
        // Returning true consumes the long press, so the row's click listener does not also fire
        // for it.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongItemClickListener != null) {
                    onLongItemClickListener.onLongItemClick(v, ruleObjVosBean);
                }
                return true;
            }
        });
    }

    /**
     * Scratch text for the row being bound; its value only matters inside one convert call.
     */
    private String mRuleDis = "";
    /**
     * Null until the setters run; each handler checks for null, so taps made before then are
     * ignored.
     */
    OnListItemClick onListItemClick;
    OnLongItemClickListener onLongItemClickListener;

    public interface OnListItemClick {
        void onItemClick(GetComRulesBean.RuleObjVosBean ruleObjVosBean);
    }

    public void setOnListItemClick(OnListItemClick onListItemClick) {
        this.onListItemClick = onListItemClick;
    }

    public interface OnLongItemClickListener {
        void onLongItemClick(View view, GetComRulesBean.RuleObjVosBean ruleObjVosBean);
    }

    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }
}
