/*
 * Entry screen that fetches the bound money-house accounts and picks what to show. It shows the
 * loading view, posts acBinding.listAccount with an empty body and, on a "0" reply, parses the
 * account list. One account opens MoneyHomeChildFragment in card-view mode, and several open
 * ChooseMoneyHouseFragment with one page per account. Both carry the tasksBean taken from the
 * arguments.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bindingcard.MoneyHouseInfomationBean;
import com.synelio.financialcenter.fragment.base.FinancialCenterPagerFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@Route(path = "/FinancialCenter/MoneyHouseFragment")
public class MoneyHouseFragment extends FinancialCenterPagerFragment {
    private CardDeskMessageStableCardBean.TasksBean tasksBean;
    /**
     * Starts empty and is set to the chooser title in init; onSuccess switches it to the
     * money-home title when there is exactly one account.
     */
    private String title = "";

    @Override
    public void setTitle() {
        if (peekFragment() instanceof MoneyHouseFragment) {
            mActivity.setTitle(title);
        }
    }


    @Override
    protected int getContentId() {
        // Turns on the progress view before handing back the parent's layout id.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showProgressView(true);
        return super.getContentId();
    }

    @Override
    protected void init(View v) {
        super.init(v);
        title = getString(R.string.financial_center_enterprise_choose_money_house);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tasksBean = bundle.getParcelable("data");
        }
    }

    @Override
    public void requestDatas() {
        httpPost("router/api?method=acBinding.listAccount&version=1.0.0", new HashMap(), 0, false, "");
    }

    @Override
    public void onSuccess(CommonClass successDada, int what) {
        switch (what) {
            case 0:
                if (TextUtils.equals("0", successDada.getCode())) {

                    List<MoneyHouseInfomationBean.DataBean> dataBeen = JSON.parseArray(successDada.getData().toString(), MoneyHouseInfomationBean.DataBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("moneyHomeData", (Serializable) dataBeen);
                    bundle.putParcelable("tasksBean", tasksBean);
                    // Exactly one account replaces the bundle: the single entry goes under
                    // "moneyHomeData", the list under "moneyHomeDataList", and "isCardView" is
                    // true. More than one keeps the bundle above, with the whole list under
                    // "moneyHomeData", and three accounts give three pages. An empty or null list
                    // sets no page.
                    if (dataBeen != null && dataBeen.size() == 1) {
                        bundle = new Bundle();
                        bundle.putSerializable("moneyHomeData", dataBeen.get(0));
                        bundle.putSerializable("moneyHomeDataList", (Serializable) dataBeen);
                        bundle.putParcelable("tasksBean", tasksBean);
                        bundle.putBoolean("isCardView", true);

                        title = getString(R.string.financial_center_money_home);

                        SetFragmentAndPage(1, 1, new MoneyHomeChildFragment().getClass().getName(), bundle);

                    } else if (dataBeen != null && dataBeen.size() > 1) {
                        title = getString(R.string.financial_center_enterprise_choose_money_house);
                        SetFragmentAndPage(dataBeen.size(), 9, new ChooseMoneyHouseFragment().getClass().getName(), bundle);

                    }
                    // Applied directly here instead of through setTitle's top-fragment check.
                    mActivity.setTitle(title);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onReLoad(int code) {
        requestDatas();

    }
}
