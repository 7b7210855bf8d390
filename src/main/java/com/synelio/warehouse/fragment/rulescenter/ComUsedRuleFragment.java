/*
 * Lists the company's rules of one type, optionally for one stock, and sends the user to the page
 * that edits or scopes a chosen rule. requestDatas sends the list query. A successful reply shows
 * the bottom bar, picks the explanation text from mType, refills ruleObjVosBeanList in place for
 * the adapter built in initView, and installs the item-click handler. A tap opens either
 * EnSureApplyAreaFragment or the editor matching mType, chosen from isConfigRange, code and mType,
 * all read from the arguments. A "refresh" EditEvent from an editor marks the range as configured
 * and reloads the list.
 */
package com.synelio.warehouse.fragment.rulescenter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.rulerscenter.GetComRulersAdapter;
import com.synelio.warehouse.bean.rulescenter.GetComRulesBean;
import com.synelio.warehouse.eventbus_event.rulescenter.EditEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComUsedRuleFragment extends BaseTitleFragment {
    private TextView mTvMsg;//说明
    private ListView mLvQualityPeriod;//规则选择列表

    /**
     * The only request code; onSuccess ignores every other what.
     */
    private static final int GET_COMPANY_USED_RULES = 0;//获取公司使用中的规则

    /**
     * Built once in initView over ruleObjVosBeanList; later replies change that list in place and
     * call notifyDataSetChanged instead of replacing the adapter.
     */
    private GetComRulersAdapter getComRulersAdapter = null;//公司规则适配器

    private GetComRulesBean getComRulesBean;//公司规则数据

    /**
     * Written by each item tap and read by goToApplyPeriod, so a bottom-bar tap made before any
     * item tap passes null.
     */
    private String contractBussinessId;//当前点击规则的contractBussinessId

    /**
     * The value "0" disables the bottom button and stops item taps from leading to the apply-area
     * page; it is passed on unchanged to the search page.
     */
    private String code;

    private String mType;//规则类型，用于区分不同规则界面

    private String mStockId;//仓id

    /**
     * Only "0" lets an item tap go to the apply-area page; onEventMainThread sets it to "1" after
     * an edit.
     */
    private String isConfigRange;//是否配置执行范围

    /**
     * Decides whether goToApplyPeriod adds the "classname" extra: item taps set it true, the
     * bottom-bar button sets it false.
     */
    private boolean isHaseClassname = false;//判断是否执行单独存的规则

    private String mBusinsessId;

    private List<GetComRulesBean.RuleObjVosBean> ruleObjVosBeanList;//规则数据列表

    @Override
    public int getContentId() {
        return R.layout.fragment_quality_period;
    }

    @Override
    public void initView(View view) {
        showSearch();
        ruleObjVosBeanList = new ArrayList<GetComRulesBean.RuleObjVosBean>();
        mTvMsg = findView(view, R.id.tv_msg);//提醒语
        mLvQualityPeriod = findView(view, R.id.lv_quality_period);
        if (getArguments() != null) {
            // The key read here is "businsessId"; the editor pages are later given the same value
            // under "bussinessId".
            mBusinsessId = getArguments().getString("businsessId");
            mType = getArguments().getString("type");
            mStockId = getArguments().getString("stockId");
            isConfigRange = getArguments().getString("isConfigRange");
            code = getArguments().getString("code");
        }

        getComRulersAdapter = new GetComRulersAdapter(mActivity, R.layout.item_get_com_rulers, ruleObjVosBeanList);
        mLvQualityPeriod.setAdapter(getComRulersAdapter);
    }

    @Override
    public CharSequence getTitle() {
        CharSequence title = mActivity.getString(R.string.warehouse_company_used_rules);
        return title;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        getCompanyUsedRulers();
    }

    /**
     * 获取公司所有在配置中的规则
     */
    private void getCompanyUsedRulers() {
        HashMap<String, String> mGetCompanyUsedRulersMap = new HashMap<String, String>();
        mGetCompanyUsedRulersMap.put("bussinessId", mBusinsessId);
        // stockId is sent only when non-empty, so a page opened without a stock queries without
        // it.
        if (!TextUtils.isEmpty(mStockId)) {
            mGetCompanyUsedRulersMap.put("stockId", mStockId);

        }
        mGetCompanyUsedRulersMap.put("type", mType);
        httpPost("router/api?method=rulecenter.listRules&version=1.0.0", mGetCompanyUsedRulersMap, GET_COMPANY_USED_RULES, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case GET_COMPANY_USED_RULES:
                try {
                    // Any code other than "0" leaves the page as it was, with the bottom bar, text
                    // and list untouched.
                    if ("0".equals(commonClass.getCode())) {
                        //底部执行全场按钮
                        mBaseBottomActionBar.setVisibility(View.VISIBLE);
                        // Only onPositionClick acts: it opens the apply-area page without the
                        // "classname" extra, using whatever contractBussinessId the last item tap
                        // stored.
                        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
                            @Override
                            public void clickListener(int position, Dialog dialog, View view) {

                            }

                            @Override
                            public void onPositionClick(int position) {
                                isHaseClassname = false;
                                goToApplyPeriod();
                            }
                        }, mActivity.getString(R.string.warehouse_used_area));
                        // This default left text is replaced by the reply's contract state further
                        // down once the data parses.
                        mBaseBottomActionBar.setLeftText(mActivity.getString(R.string.warehouse_zero_company));
                        mBaseBottomActionBar.setImgStyle(2);
                        // With code "0" the bottom button stays visible but cannot be pressed.
                        if ("0".equals(code)) {
                            mBaseBottomActionBar.getBtn(0).setEnabled(false);

                        } else {
                            mBaseBottomActionBar.getBtn(0).setEnabled(true);
                        }
                        //用于区别不同时的的规则界面
                        if ("1".equals(mType)) {
                            mTvMsg.setText(mActivity.getString(R.string.warehouse_quality_period_check_ask));
                        } else if ("2".equals(mType)) {
                            mTvMsg.setText(mActivity.getString(R.string.warehouse_num_check_ask));
                        } else if ("3".equals(mType)) {
                            mTvMsg.setText(mActivity.getString(R.string.warehouse_batch_check_ask));
                        } else if ("5".equals(mType)) {
                            mTvMsg.setText(mActivity.getString(R.string.warehouse_change_check_ask));
                            mBaseBottomActionBar.getBtn(0).setVisibility(View.GONE);

                        } else if ("6".equals(mType)) {
                            mTvMsg.setText(mActivity.getString(R.string.warehouse_choose_good_ask));

                        } else if ("8".equals(mType)) {
                            mTvMsg.setText(mActivity.getString(R.string.warehouse_cutorder));
                            mBaseBottomActionBar.getBtn(0).setVisibility(View.GONE);
                        }

                        // If getData() is null or cannot be mapped, the exception is caught below
                        // after the bar and text were already set, and the list keeps its old
                        // rows.
                        getComRulesBean = JSON.parseObject(commonClass.getData().toString(), GetComRulesBean.class);
                        if (getComRulesBean != null) {
                            mBaseBottomActionBar.setLeftText(getComRulesBean.getContractState());
                            if (ruleObjVosBeanList != null) {
                                // The list is cleared before refilling, so a reload after
                                // "refresh" replaces rows instead of appending duplicates.
                                ruleObjVosBeanList.clear();
                            }

                            // A null rule list adds nothing and is treated as an empty result.
                            if (getComRulesBean.getRuleObjVos() != null) {
                                ruleObjVosBeanList.addAll(getComRulesBean.getRuleObjVos());
                            }
                            getComRulersAdapter.notifyDataSetChanged();
                            if (ruleObjVosBeanList == null || ruleObjVosBeanList.size() == 0) {
                                showEmptyView();
                            }

                            // The handler is installed again on every successful reply; it reads
                            // the fields at tap time, so a later change to isConfigRange applies
                            // to the next tap.
                            getComRulersAdapter.setOnListItemClick(new GetComRulersAdapter.OnListItemClick() {
                                @Override
                                public void onItemClick(GetComRulesBean.RuleObjVosBean ruleObjVosBean) {
                                    if (Common.getInstance().isNotFastClick()) {
                                        if (ruleObjVosBeanList != null && ruleObjVosBeanList.size() > 0 && ruleObjVosBean != null) {
                                            contractBussinessId = ruleObjVosBean.getContractBussinessId();
                                            // Example: isConfigRange "0", code "1", type "3" goes
                                            // to the apply-area page with "classname"; the same
                                            // tap with isConfigRange "1", code "0" or type "5"
                                            // opens that type's editor instead.
                                            if ("0".equals(isConfigRange) &&//没有配置执行范围的走执行
                                                    !"0".equals(code) && !"5".equals(mType)) {//配置执行范围全场运作为0和调整都直接进入后台维护页面，不执行
                                                isHaseClassname = true;
                                                goToApplyPeriod();
                                            } else {
                                                // Every editor gets the same four arguments; a type
                                                // with no matching branch below opens nothing.
                                                Bundle bundle = new Bundle();
                                                bundle.putString("bussinessId", mBusinsessId);
                                                bundle.putString("contractBussinessId", contractBussinessId);
                                                bundle.putString("stockId", mStockId);
                                                bundle.putString("type", mType);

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
                            });
                        }

                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }

                break;

            default:
                break;

        }
    }

    /**
     * Passes the business id under the key "businsessId", unlike the editors; "classname" is added
     * only when isHaseClassname is true.
     */
    private void goToApplyPeriod() {
        Bundle bundle = new Bundle();
        bundle.putString("businsessId", mBusinsessId);
        bundle.putString("type", mType);
        bundle.putString("contractBussinessId", contractBussinessId);
        if (isHaseClassname) {
            bundle.putString("classname", "ComUsedRuleFragment");
        }
        EnSureApplyAreaFragment enSureApplyAreaFragment = new EnSureApplyAreaFragment();
        enSureApplyAreaFragment.setArguments(bundle);
        pushFragment(enSureApplyAreaFragment, true);
    }

    @Override
    public void searchClick() {
        ComUsedRuleSearchFragment comUsedRuleSearchFragment = new ComUsedRuleSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businsessId", mBusinsessId);
        bundle.putString("stockId", mStockId);
        bundle.putString("type", mType);
        bundle.putString("isConfigRange", isConfigRange);
        bundle.putString("code", code);
        comUsedRuleSearchFragment.setArguments(bundle);
        pushFragment(comUsedRuleSearchFragment, true);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The event posted here is "RefleshWareOperaRuleFragment" rather than "refresh", so this
        // page's own onEventMainThread does not react to it.
        popFragment();
        EventBus.getDefault().post(new EditEvent("RefleshWareOperaRuleFragment"));//上页刷新
    }

    /**
     * Takes any EventBus event but acts only on an EditEvent whose message is non-empty and equal
     * to "refresh", as posted by the editors on back.
     */
    public void onEventMainThread(Object event) {
        if (event != null && event instanceof EditEvent && !StringUtils.isNullString(((EditEvent) event).getMsg())) {
            if ("refresh".equals(((EditEvent) event).getMsg())) {//有值证明需要刷新
                // After an edit the range counts as configured, so later taps open the editor
                // instead of the apply-area page; the list is then queried again.
                isConfigRange = "1";//为1因为查询的时候只有0 1
                getCompanyUsedRulers();
            }
        }
    }
}
