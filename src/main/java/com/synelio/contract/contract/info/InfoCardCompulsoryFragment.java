/*
 * Fetches the obligation orders of a contract (type 4) and shows the first entry's default type,
 * hour range and reward text in three text views. requestDatas reads the contract id from the
 * arguments and either posts the request or shows the system view with a retry. onSuccess parses
 * the data array and fills the views bound in init, using only element 0. deleteZero trims
 * trailing zeros from the reward value before it is shown.
 */
package com.synelio.contract.contract.info;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.InfoCardCompulsoryBean;
import com.synelio.contract.contract.TheParentFragment;

import contract.synelio.com.contract.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoCardCompulsoryFragment extends TheParentFragment {

    private TextView mTimeTv;
    private TextView mJudgeTv;
    private TextView mTitleTv;
    /**
     * Passed as the request code. onSuccess does not check it.
     */
    private int REQUEST_COMPULSORY_INFO_CODE = 1;

    @Override
    protected int getContentId() {
        return R.layout.info_card_compulsory_item_fragment;
    }

    @Override
    public void setTitle() {

        // The title is set only when this fragment is on top of the stack.
        if (peekFragment() instanceof InfoCardCompulsoryFragment) {
            mActivity.setTitle(R.string.contract_modify_info_card_obligation_item_title);
        }
    }

    @Override
    protected void init(View view) {
        mTimeTv = (TextView) view.findViewById(R.id.time_tv);
        mJudgeTv = (TextView) view.findViewById(R.id.judge_tv);
        mTitleTv = (TextView) view.findViewById(R.id.title_tv);

    }

    @Override
    public void requestDatas() {
        //发请求

        if (null != getArguments() && !StringUtils.isNullString(getArguments().getString("key_modify_payment_item_contract_ukid"))) {
            // Same argument key as the sibling info-card fragments use for the contract id.
            String mContractUkid = getArguments().getString("key_modify_payment_item_contract_ukid");
            Map<String, String> mParamsMap = new HashMap<>();
            mParamsMap.put("contractUkid", mContractUkid);
            mParamsMap.put("type", "4");
            httpPost("router/api?method=pbResource.getObligationOrders&version=1.0.0", mParamsMap, REQUEST_COMPULSORY_INFO_CODE,false,"");
        } else {
            // Without a contract id no request is sent. Clicking the system view calls
            // requestDatas again, which re-reads the same arguments.
            mLoadingView.showSystemView(true);
            mLoadingView.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestDatas();
                }
            });

        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        // If the response, its data or its code is null, nothing happens and the views keep their
        // previous text.
        if (commonClass != null && commonClass.getData() != null && commonClass.getCode() != null) {
            List<InfoCardCompulsoryBean.DataBean> compulsoryBean = JSON.parseArray(commonClass.getData().toString(),
                    InfoCardCompulsoryBean.DataBean.class);
            // A null or empty array shows the empty view, and clicking it repeats the request.
            if (compulsoryBean == null || compulsoryBean.size() == 0) {
                mLoadingView.showEmptyView(true);
                mLoadingView.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestDatas();
                    }
                });
            } else {
                // defaultType 0 selects the timeout title and 1 the ullage title. Any other value
                // leaves the title unchanged.
                if (compulsoryBean.get(0).getDefaultType() == 0) {
                    mTitleTv.setText(R.string.string_contract_info_card_timeout_arrival);
                } else if (compulsoryBean.get(0).getDefaultType() == 1) {
                    mTitleTv.setText(R.string.string_contract_info_card_ullage_arrival);
                }
                // Both bounds must be present. For example, min "2" and max "5" become "2", the
                // hour_dot string, "5", then the hour string.
                if (StringUtils.isNoneNullString(compulsoryBean.get(0).getDefaultValueMin()) && StringUtils.isNoneNullString(compulsoryBean.get(0).getDefaultValueMax())) {
                    mTimeTv.setText(compulsoryBean.get(0).getDefaultValueMin() + mActivity.getResources().getString(R.string.contract_string_hour_dot) +
                            compulsoryBean.get(0).getDefaultValueMax() + mActivity.getResources().getString(R.string.contract_string_hour));
                }

                // rewandType 0 shows the tolerate text. Type 1 with a value shows the discount
                // text. Other types leave the view unchanged.
                if (compulsoryBean.get(0).getRewandType() == 0) {

                    mJudgeTv.setText(R.string.string_contract_info_card_tolerate);
                } else if (compulsoryBean.get(0).getRewandType() == 1 && !StringUtils.isNullString(compulsoryBean.get(0).getRewandValue())) {
                    try {
                        // deleteZero throws NumberFormatException for a non-numeric value. The
                        // catch then shows "--" in place of the number.
                        mJudgeTv.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_total_cost_discount, deleteZero(compulsoryBean.get(0).getRewandValue())));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        mJudgeTv.setText(StringUtils.getResourceStr(mActivity, R.string.contract_string_total_cost_discount, "--"));
                    }
                }
            }
        }
    }

    /**
     * Parses the text as a double and formats it without grouping, with up to 11 fraction digits
     * and no forced decimals, so "8.50" becomes "8.5" and "10.00" becomes "10". DecimalFormat
     * rounds half-even past 11 digits. Non-numeric input throws NumberFormatException and null
     * throws NullPointerException.
     */
    public String deleteZero(String string) {
        double readyDouble = Double.parseDouble(string);
        DecimalFormat df = new DecimalFormat("###################.###########");
        String result = df.format(readyDouble);
        return result;

    }

    @Override
    public void onReLoad(int i) {

    }
}
