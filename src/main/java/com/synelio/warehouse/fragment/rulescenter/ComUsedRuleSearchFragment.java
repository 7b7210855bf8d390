/*
 * Lists rules matching a typed company name and opens the right next screen for a tapped rule.
 * initView reads the screen's arguments and binds the adapter to ruleObjVosBeanList.
 * onSearchKeyDown stores the text and posts rulecenter.listRules. onSuccess refills that same list
 * and sets the item-click handler. A tap goes either to the apply-area screen or to the edit
 * screen chosen by type. An EditEvent "refresh" sets isConfigRange to "1" and repeats the last
 * search, so later taps skip the apply-area step.
 */
package com.synelio.warehouse.fragment.rulescenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.rulerscenter.GetComRulersAdapter;
import com.synelio.warehouse.bean.rulescenter.GetComRulesBean;
import com.synelio.warehouse.eventbus_event.rulescenter.EditEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComUsedRuleSearchFragment extends BaseSearchFragment {

    private TextView mTvMsg;
    private ListView mLvQualityPeriod;
    private GetComRulersAdapter getComRulersAdapter = null;
    private GetComRulesBean getComRulesBean;
    /**
     * The adapter holds this list. Its contents are cleared and refilled in place rather than the
     * field being replaced, so the adapter always shows the current rules.
     */
    private List<GetComRulesBean.RuleObjVosBean> ruleObjVosBeanList;
    private String mBusinsessId;
    private String mType;
    private String mStockId;
    private String contractBussinessId;
    /**
     * The last search text, kept so that a refresh event can repeat the same query.
     */
    private String searchValue;
    /**
     * Read from arguments and changed to "1" by a refresh event. It steers taps in onSuccess
     * together with code and mType.
     */
    private String isConfigRange;
    private String code;

    @Override
    public View getSearchContentView() {
        View view = View.inflate(mActivity, R.layout.fragment_quality_period, null);
        return view;
    }

    @Override
    public void initView() {
        // The list must exist before the adapter is built from it below.
        ruleObjVosBeanList = new ArrayList<>();
        mTvMsg = $(R.id.tv_msg);
        mTvMsg.setVisibility(View.GONE);

        mLvQualityPeriod = $(R.id.lv_quality_period);
        // With no arguments, every one of these stays null, and the request map later carries null
        // for bussinessId and type.
        if (getArguments() != null) {
            mBusinsessId = getArguments().getString("businsessId");
            mType = getArguments().getString("type");
            mStockId = getArguments().getString("stockId");
            isConfigRange = getArguments().getString("isConfigRange");
            code = getArguments().getString("code");
        }

        setSearchHint(mActivity.getString(R.string.warehouse_input_company_name_search));
        setSaveHis(true);
        getComRulersAdapter = new GetComRulersAdapter(mActivity, R.layout.item_get_com_rulers, ruleObjVosBeanList);
        mLvQualityPeriod.setAdapter(getComRulersAdapter);
    }


    @Override
    public void onSearchKeyDown(String searchValue) {
        // Stored before the request so that onEventMainThread can resend the same company name.
        this.searchValue = searchValue;
        getCompanyUsedRulers();
    }

    private void getCompanyUsedRulers() {
        //获取常用规则
        HashMap<String, String> map = new HashMap<>();
        map.put("bussinessId", mBusinsessId);
        map.put("contractBussinessName", searchValue);
        // Only stockId is left out when empty. The other keys are always put, even when their
        // values are null.
        if (!TextUtils.isEmpty(mStockId)) {
            map.put("stockId", mStockId);
        }
        map.put("type", mType);
        // Request code 0 routes the response to case 0 in onSuccess.
        httpPost("router/api?method=rulecenter.listRules&version=1.0.0", map, 0, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                try {
                    // Only code "0" is handled. Other codes, and an unparsable body, leave the
                    // previous results on screen; the exception is only logged.
                    if ("0".equals(commonClass.getCode())) {
                        getComRulesBean = JSON.parseObject(commonClass.getData().toString(), GetComRulesBean.class);
                        if (getComRulesBean != null) {
                            if (ruleObjVosBeanList != null) {
                                // Clearing before adding keeps rows from an earlier search from
                                // piling up under the new ones.
                                ruleObjVosBeanList.clear();
                            }
                            // A missing rule list adds nothing and is shown as no result.
                            if (getComRulesBean.getRuleObjVos() != null) {
                                ruleObjVosBeanList.addAll(getComRulesBean.getRuleObjVos());
                            }
                            getComRulersAdapter.notifyDataSetChanged();
                            // An empty result still clears the list and notifies the adapter
                            // first, so the old rows disappear before the empty state is shown.
                            if (ruleObjVosBeanList == null || ruleObjVosBeanList.size() == 0) {
                                showEmptyResult(null, false);
                            }
                            // Set again on every successful response, replacing the earlier
                            // handler. The handler reads ruleObjVosBeanList when tapped, so it
                            // sees whatever the latest search loaded.
                            getComRulersAdapter.setOnListItemClick(new GetComRulersAdapter.OnListItemClick() {
                                @Override
                                public void onItemClick(GetComRulesBean.RuleObjVosBean ruleObjVosBeanItem) {
                                    if (Common.getInstance().isNotFastClick()) {
                                        if (ruleObjVosBeanList != null && ruleObjVosBeanList.size() > 0) {
                                            if (ruleObjVosBeanItem != null) {
                                                // Stored in a field because goToApplyPeriod reads it
                                                // from there rather than taking a parameter.
                                                contractBussinessId = ruleObjVosBeanItem.getContractBussinessId();
                                                // Example: isConfigRange "0", code "2" and type "8"
                                                // go to the apply-area screen. With type "5", or
                                                // with code "0", or once a refresh has set
                                                // isConfigRange to "1", the tap opens the edit
                                                // screen instead.
                                                if ("0".equals(isConfigRange) && !"0".equals(code)&&!"5".equals(mType)) {
                                                    goToApplyPeriod();
                                                } else {
                                                    // These keys match what CutOrderRuleEditFragment
                                                    // reads from its arguments: "bussinessId",
                                                    // "contractBussinessId", "stockId" and "type".
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("bussinessId", mBusinsessId);
                                                    bundle.putString("contractBussinessId", contractBussinessId);
                                                    bundle.putString("stockId", mStockId);
                                                    bundle.putString("type", mType);
                                                    // Types "1", "2", "3", "5", "6" and "8" each open
                                                    // their own edit screen. Any other type, for example
                                                    // "4", opens nothing on tap.
                                                    if ("1".equals(mType)) {
                                                        QualityPeriodRuleEditFragment qualityPeriodRuleEditFragment = new QualityPeriodRuleEditFragment();
                                                        qualityPeriodRuleEditFragment.setArguments(bundle);
                                                        pushFragment(qualityPeriodRuleEditFragment, true);
                                                    } else if ("2".equals(mType)) {
                                                        NumRuleEditFragment numRuleEditFragment = new NumRuleEditFragment();
                                                        numRuleEditFragment.setArguments(bundle);
                                                        pushFragment(numRuleEditFragment, true);
                                                    } else if ("3".equals(mType)) {
                                                        BatchSaveRuleEditFragment batchSaveRuleEditFragment = new BatchSaveRuleEditFragment();
                                                        batchSaveRuleEditFragment.setArguments(bundle);
                                                        pushFragment(batchSaveRuleEditFragment, true);
                                                    } else if ("5".equals(mType)) {
                                                        QualityChangeRuleEditFragment qualityChangeRuleEditFragment = new QualityChangeRuleEditFragment();
                                                        qualityChangeRuleEditFragment.setArguments(bundle);
                                                        pushFragment(qualityChangeRuleEditFragment, true);
                                                    } else if ("6".equals(mType)) {
                                                        ChooseGoodRuleEditFragment chooseGoodRuleEditFragment = new ChooseGoodRuleEditFragment();
                                                        chooseGoodRuleEditFragment.setArguments(bundle);
                                                        pushFragment(chooseGoodRuleEditFragment, true);
                                                    } else if ("8".equals(mType)) {
                                                        CutOrderRuleEditFragment cutOrderRuleEditFragment = new CutOrderRuleEditFragment();
                                                        cutOrderRuleEditFragment.setArguments(bundle);
                                                        pushFragment(cutOrderRuleEditFragment, true);
                                                    }

                                                }

                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // A parse failure or a missing data field is only logged. The list keeps
                    // whatever it held before.
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    /**
     * Uses the key "businsessId", not the "bussinessId" used for the edit screens. It also tags
     * the caller through "classname" and passes the contractBussinessId stored by the last tap.
     */
    private void goToApplyPeriod() {
        Bundle bundle = new Bundle();
        bundle.putString("businsessId", mBusinsessId);
        bundle.putString("type", mType);
        bundle.putString("classname", "ComUsedRuleFragment");
        bundle.putString("contractBussinessId", contractBussinessId);
        EnSureApplyAreaFragment enSureApplyAreaFragment = new EnSureApplyAreaFragment();
        enSureApplyAreaFragment.setArguments(bundle);
        pushFragment(enSureApplyAreaFragment, true);
    }


    /**
     * Only an EditEvent whose message is exactly "refresh" acts. Other objects and null or empty
     * messages are ignored.
     */
    public void onEventMainThread(Object object) {
        if (object != null && object instanceof EditEvent) {
            if (!StringUtils.isNullString(((EditEvent) object).getMsg())) {
                if ("refresh".equals(((EditEvent) object).getMsg())) {
                    // Setting "1" makes later taps bypass goToApplyPeriod, because the check in
                    // onSuccess needs "0".
                    isConfigRange = "1";
                    getCompanyUsedRulers();
                }
            }
        }
    }
}
