/*
 * Shows one bound card's details and, when the server allows it, a button leading to that card's
 * management page. init fills the text fields from the data argument. loadDatas sends a permission
 * request with businessId and cardUnitUkid, both passed in by BankCardInfomationFragment.
 * onSuccess reads clientShow from the reply and either wires the button to a pull-up toggle and a
 * click that opens UnbindCardInfoFragment, or hides it.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.homepage;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bindingcard.BindCardBean;
import com.synelio.financialcenter.bean.bindingcard.PermissionBean;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;
import com.synelio.financialcenter.fragment.moneywarehouse.bankcard.UnbindCardInfoFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardInfoFragment extends FinancialCenterParentFragment {
    private TextView mAccountName;
    private TextView mCardNumber;
    private TextView mBankName;
    private TextView mAccountCity;
    private TextView mBankBranch;
    private AppCompatButton mManagerBankCard;
    private BindCardBean.DataBean.ListBean data;
    private ElasticScrollView elasticScrollView;
    private String businessId;
    private String cardUnitUkid;
    private Bundle bundle;
    @Override
    protected int getContentId() {
        return R.layout.financial_center_fragment_card_infomation;
    }

    @Override
    public void setTitle() {
        mActivity.setTitle(getString(R.string.financial_center_card_infomation));
    }

    @Override
    protected void init(View view) {
        mAccountName = findView(view, R.id.tv_account_name);
        mCardNumber = findView(view, R.id.tv_card_number);
        mBankName = findView(view, R.id.tv_bank_name);
        mAccountCity = findView(view, R.id.tv_account_city);
        mBankBranch = findView(view, R.id.tv_bank_branch);
        elasticScrollView = (ElasticScrollView) view.findViewById(R.id.elastic_scroll);
        mManagerBankCard = findView(view, R.id.btn_manager_bank_card);
        bundle = getArguments();
        try {
            if (bundle != null) {
                // Any exception while filling the views, such as a missing data entry, is
                // swallowed. The steps after the failing one are skipped, so businessId and
                // cardUnitUkid then stay null.
                data = (BindCardBean.DataBean.ListBean) bundle.getSerializable("data");
                mAccountName.setText(data.getAccountName());
                // Only the stored card number appears after three masked groups; for example, a
                // cardNo of 1234 displays as **** **** **** 1234.
                mCardNumber.setText(String.format("**** **** **** %s", data.getCardNo()));
                mBankName.setText(data.getBankName());
                mBankBranch.setText(data.getSubbankName());
                // Province and city are joined with no separator between them.
                mAccountCity.setText(String.format("%s%s", data.getProvinceName(), data.getCityName()));
                businessId = bundle.getString("businessId");
                cardUnitUkid=bundle.getString("cardUnitUkid");
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void loadDatas() {
        Map<String, Object> getOrgParam = new HashMap<>();
        getOrgParam.put("businessUnitId", businessId);
        getOrgParam.put("cardUnitUkid", cardUnitUkid);
        // The reply arrives in onSuccess with code 0.
        httpPost("router/api?method=cfDataRelationService.getUnitsByCardUkid&version=1.0.0"
                , getOrgParam, 0,false,"");
    }
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        String clientShow;
        if(what==0) {
            // The manage button is enabled only by a server code of "0" whose first entry has
            // clientShow "1". Any other value, another server code, or any exception such as an
            // empty list at get(0) hides it.
            if (TextUtils.equals("0", commonClass.getCode())) {
                try {
                    List<PermissionBean.DataBean> dataBeen = JSON.parseArray(commonClass.getData().toString(), PermissionBean.DataBean.class);
                    clientShow = dataBeen.get(0).getClientShow();
                    if ("1".equals(clientShow)) {
                        elasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
                            @Override
                            public void onUpPull() {
                                // Each pull-up flips the manage button between shown and gone.
                                mManagerBankCard.setVisibility(mManagerBankCard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            }

                            @Override
                            public void onDownPull() {

                            }
                        });
                        mManagerBankCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UnbindCardInfoFragment unbindCardInfoFragment = new UnbindCardInfoFragment();
                                assert bundle != null;
                                // This writes into the same Bundle this fragment received as its
                                // arguments, so the flag also stays there. The next page gets the
                                // card data and both ids along with it.
                                bundle.putString("isCardInfomation", "true");
                                unbindCardInfoFragment.setArguments(bundle);
                                pushFragment(unbindCardInfoFragment);
                            }
                        });
                    } else {
                        mManagerBankCard.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    mManagerBankCard.setVisibility(View.GONE);
                }
            } else {
                mManagerBankCard.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReLoad(int code) {

    }

}
