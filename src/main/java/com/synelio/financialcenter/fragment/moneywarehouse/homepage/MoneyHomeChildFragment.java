/*
 * Shows one money house's enterprise balance and four rows that open the bill, charging record,
 * bank card and balance screens. The arguments supply the card-view flag, the selected account and
 * the full account list, and init reads them and derives the business id. An ac.getAccount request
 * with that id is sent from loadDatas in card-view mode and from requestDatas otherwise, and
 * onReLoad follows the same split. onSuccess turns the reply into the balance text. Each row click
 * pushes a new fragment that gets this screen's own argument bundle.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.balance.BalanceSheetBean;
import com.synelio.financialcenter.bean.bindingcard.MoneyHouseInfomationBean;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;
import com.synelio.financialcenter.fragment.moneywarehouse.balance.BalanceOfEnterpriseFragment;
import com.synelio.financialcenter.fragment.moneywarehouse.billingrecords.ChargingRecordPagerFragment;
import com.synelio.financialcenter.fragment.moneywarehouse.bills.BillViewPagerFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyHomeChildFragment extends FinancialCenterParentFragment implements View.OnClickListener {
    /**
     * Request code passed to httpPost and matched in onSuccess to route the account reply.
     */
    private static final int URL_GETACCOUNT = 0;
    /**
     * Last parsed account reply; it stays null until a successful reply with data arrives, and the
     * balance row hands it on as it stands.
     */
    private BalanceSheetBean balanceSheetBean;
    /**
     * The arguments bundle, reused as the arguments of every pushed screen, so a key added to it
     * reaches later pushes too.
     */
    private Bundle bundle;

    /*账单*/
    private RelativeLayout mBill;
    /*充值记录*/
    private RelativeLayout mCharging;
    /*银行卡信息*/
    private RelativeLayout mBankCard;
    /*企业余额*/
    private RelativeLayout mbalance;
    /*企业余额内容*/
    private TextView mTvBalance;

    /**
     * True when this fragment is the single-account card view; it picks which load hook sends the
     * request and turns off the custom transition animation.
     */
    private boolean isCardView;
    private MoneyHouseInfomationBean.DataBean data;
    private Map mMap;
    /**
     * Business id as text for the request body; it stays null when no account came in the
     * arguments.
     */
    private String mBusinessId;
    private List<MoneyHouseInfomationBean.DataBean> moneyHomeDataList;

    private LinearLayout llCardView;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_money_home_child_fragment;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof MoneyHomeChildFragment) {
            mActivity.setTitle(getString(R.string.financial_center_money_home));
        }
    }

    @Override
    protected void init(View view) {
        bundle = getArguments();
        if (bundle != null) {
            isCardView = bundle.getBoolean("isCardView");
            data = (MoneyHouseInfomationBean.DataBean) bundle.getSerializable("moneyHomeData");
            if (data != null) {
                mBusinessId = data.getBusinessId() + "";
            }
            moneyHomeDataList = (List<MoneyHouseInfomationBean.DataBean>) bundle.getSerializable("moneyHomeDataList");
        }

        llCardView = (LinearLayout) findView(view, R.id.ll_card_view);

        // Only in card view the card container's bottom margin is set to zero; the cast assumes
        // the container sits in a LinearLayout.
        if (isCardView) {
            ((LinearLayout.LayoutParams) llCardView.getLayoutParams()).bottomMargin = 0;
        }


        mBill = (RelativeLayout) findView(view, R.id.ll_billin);
        mCharging = (RelativeLayout) findView(view, R.id.ll_charging);
        mBankCard = (RelativeLayout) findView(view, R.id.ll_bank_card);
        mbalance = (RelativeLayout) findView(view, R.id.ll_balance);
        mTvBalance = (TextView) findView(view, R.id.tv_balance);

        mBill.setOnClickListener(this);
        mCharging.setOnClickListener(this);
        mBankCard.setOnClickListener(this);
        mbalance.setOnClickListener(this);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Card view gets no custom enter or exit animation; otherwise the parent's animation is
        // used.
        return isCardView ? null : super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    protected void loadDatas() {
        // Card view fetches here, and the pager mode fetches in requestDatas, so only one of the
        // two hooks sends the request.
        if (isCardView) {
            mMap = new HashMap();
            mMap.put("businessId", mBusinessId);
            httpPost("router/api?method=ac.getAccount&version=1.0.0", mMap, URL_GETACCOUNT);
        }
    }

    @Override
    public void requestDatas() {
        if (!isCardView) {
            mMap = new HashMap();
            mMap.put("businessId", mBusinessId);
            httpPost("router/api?method=ac.getAccount&version=1.0.0", mMap, URL_GETACCOUNT);
        }
    }

    @Override
    public void onSuccess(CommonClass successDada, int what) {
        switch (what) {
            case URL_GETACCOUNT:
                // Code "0" marks success. Missing data or any other code shows a bare "￥", an
                // empty balance shows "￥0.00", and a balance of "12.50" shows "￥12.50". If parsing
                // yields null, the text is left as it was.
                if (TextUtils.equals("0", successDada.getCode())) {
                    if (successDada.getData() == null) {
                        mTvBalance.setText("￥");
                    } else {
                        balanceSheetBean = JSON.parseObject(successDada.getData().toString(), BalanceSheetBean.class);
                        if (balanceSheetBean != null) {
                            mTvBalance.setText(TextUtils.isEmpty(balanceSheetBean.getBalance()) ? "￥0.00" : "￥" + balanceSheetBean.getBalance());
                        }
                    }
                } else {
                    mTvBalance.setText("￥");
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onReLoad(int reLoadType) {
        // Retries through the same hook that loaded first, so in either mode the request goes out
        // once.
        if (isCardView) {
            loadDatas();
        } else {
            requestDatas();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        /*账单*/
        if (i == R.id.ll_billin) {
            BillViewPagerFragment billViewPagerFragment = new BillViewPagerFragment();
            billViewPagerFragment.setArguments(bundle);
            pushFragment(billViewPagerFragment);
        /*充值记录*/
        } else if (i == R.id.ll_charging) {
            ChargingRecordPagerFragment chargingRecordPagerFragment = new ChargingRecordPagerFragment();
            chargingRecordPagerFragment.setArguments(bundle);
            pushFragment(chargingRecordPagerFragment);
        /*银行卡信息*/
        } else if (i == R.id.ll_bank_card) {
            BankCardInfomationFragment bankCardInfomationFragment = new BankCardInfomationFragment();
            bankCardInfomationFragment.setArguments(bundle);
            pushFragment(bankCardInfomationFragment);
        /*企业余额*/
        } else if (i == R.id.ll_balance) {
            BalanceOfEnterpriseFragment balanceOfEnterpriseFragment = new BalanceOfEnterpriseFragment();
            // The balance screen reads the last account reply under "data", which is null if no
            // reply has arrived, and the key stays in the shared bundle afterwards.
            bundle.putParcelable("data",balanceSheetBean);
            balanceOfEnterpriseFragment.setArguments(bundle);
            pushFragment(balanceOfEnterpriseFragment);
        }
    }
}
