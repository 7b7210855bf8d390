/*
 * Lists the settlement rules of a scoring standard. Each row shows a score range and, depending on
 * the rule type, a reward or punishment line with a service percentage. Both lines are filled from
 * string resources rendered as HTML. Each row's height is set to one ninth of the height passed to
 * the constructor.
 */
package com.synelio.contract.adapter.storage_contract_adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.storage_contract_bean.CheckKplBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * 评分标准，结算规则
 */
public class KplCheckMoneyAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CheckKplBean.RewardMoneysBean> mDataList;
    /**
     * Total height the rows are sized from; each row gets one ninth of it, e.g. 900 gives rows 100
     * high.
     */
    private int mHeight;

    public KplCheckMoneyAdapter(Context context, ArrayList<CheckKplBean.RewardMoneysBean> dataList, int height) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mHeight = height;
    }

    @Override
    public int getCount() {
        // The data list must not be null, since size() is called on it directly.
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_check_kpl_money, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CheckKplBean.RewardMoneysBean rewardMoneysBean = mDataList.get(position);

        // The cast only holds if rl_item sits inside a RelativeLayout; the returned params object
        // is changed in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                mHolder.mRlItem.getLayoutParams();

        // Integer division; for example, 905 / 9 gives 100, and the remainder is dropped.
        params.height = mHeight / 9;

        CheckKplBean.RewardMoneysBean.PropValueBean propValueBean = rewardMoneysBean.getPropValue();
        // Both texts are cleared first so a recycled row never shows an older rule.
        mHolder.mTvScAa.setText("");
        mHolder.mTvScAb.setText("");
        // When propValue is null, both texts are left empty.
        if (propValueBean != null) {
            // Fills the resource's format arguments with the min and max score, then renders its
            // markup with Html.fromHtml.
            mHolder.mTvScAa.setText(Html.fromHtml(String.format(mContext.getString(R.string.score_check_kpl), propValueBean.getMinScore()
                    , rewardMoneysBean.getPropValue().getMaxScore())));
            // Type 0 selects the reward text; every other value, not only 1, selects the
            // punishment text.
            if (rewardMoneysBean.getPropValue().getRewandType() == 0) {
                mHolder.mTvScAb.setText(Html.fromHtml(StringUtils.getResourceStr(mContext, R.string.score_check_kpl_reward
                        , propValueBean.getServicePercent())));
            } else {
                mHolder.mTvScAb.setText(Html.fromHtml(StringUtils.getResourceStr(mContext, R.string.score_check_kpl_punishment
                        , propValueBean.getServicePercent())));
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView mTvScAa;
        TextView mTvScAb;
        RelativeLayout mRlItem;

        public ViewHolder(View view) {
            mTvScAa = (TextView) view.findViewById(R.id.tv_score_1_a);
            mTvScAb = (TextView) view.findViewById(R.id.tv_score_1_b);
            mRlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }
}
