/*
 * Lists the extra settlement rules of a scoring standard. Each row shows a line built from a
 * continuous month count and a score, and, depending on the rule type, a reward or punishment line
 * with a service percentage. All texts come from string resources rendered as HTML. Each row's
 * height is set to one sixth of the height passed to the constructor.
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
 * 评分标准，额外结算规则
 */
public class KplCheckMoneyAddedAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CheckKplBean.RewardExtrasBean> mDataList;
    /**
     * Total height the rows are sized from; each row gets one sixth of it, e.g. 600 gives rows 100
     * high.
     */
    private int mHeight;

    public KplCheckMoneyAddedAdapter(Context context, ArrayList<CheckKplBean.RewardExtrasBean> dataList, int height) {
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
            convertView = View.inflate(mContext, R.layout.adapter_check_kpl_money_added, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CheckKplBean.RewardExtrasBean rewardExtrasBean = mDataList.get(position);

        // The cast only holds if rl_item sits inside a RelativeLayout; the height is then written
        // into the existing params object.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                mHolder.mRlItem.getLayoutParams();

        // Integer division; for example, 605 / 6 gives 100, and the remainder is dropped.
        params.height = mHeight / 6;

        CheckKplBean.RewardExtrasBean.PropValueBeanXXX propValueBeanXXX = rewardExtrasBean.getPropValue();
        // Both texts are cleared first so a recycled row does not keep a previous rule's text.
        mHolder.mTvCheckAddedAa.setText("");
        mHolder.mTvCheckAddedAb.setText("");
        // When propValue is null, both texts are left empty.
        if (propValueBeanXXX != null) {
            // The format arguments are the continuous month count followed by the score, in that
            // order.
            mHolder.mTvCheckAddedAa.setText(Html.fromHtml(String.format(mContext.getString(R.string.score_kpl_check_added)
                    , propValueBeanXXX.getContinueMonth(), rewardExtrasBean.getPropValue().getScore())));
            // Type 0 is a reward and 1 a punishment. Any other value leaves mTvCheckAddedAb
            // empty.
            if (rewardExtrasBean.getPropValue().getRewandType() == 0) {
                mHolder.mTvCheckAddedAb.setText(Html.fromHtml(StringUtils.getResourceStr(mContext, R.string.score_check_kpl_reward
                        , propValueBeanXXX.getServicePercent())));
            } else if (1 == rewardExtrasBean.getPropValue().getRewandType()) {
                mHolder.mTvCheckAddedAb.setText(Html.fromHtml(StringUtils.getResourceStr(mContext, R.string.score_check_kpl_punishment
                        , propValueBeanXXX.getServicePercent())));
            }
        }
        return convertView;
    }

    /**
     * Views of one row, found once when it is inflated and kept as its tag.
     */
    class ViewHolder {
        TextView mTvCheckAddedAa;
        TextView mTvCheckAddedAb;
        RelativeLayout mRlItem;

        public ViewHolder(View view) {
            mTvCheckAddedAa = (TextView) view.findViewById(R.id.tv_kpl_check_1_a);
            mTvCheckAddedAb = (TextView) view.findViewById(R.id.tv_kpl_check_1_b);
            mRlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }
}
