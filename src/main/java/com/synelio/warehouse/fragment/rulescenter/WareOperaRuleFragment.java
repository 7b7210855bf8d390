/*
 * Entry screen for warehouse operation rules: it reads the business id from a serialized task bean
 * in the arguments, posts stockRule.getRuleInfoList and shows the returned rules in a ListView
 * through GetWareOperaRuleAdapter, with the response code choosing an empty view or a banner text.
 * Item clicks are routed by rule key: "4" opens QualitySaveRuleEditFragment and "7" opens
 * OutPutStoreHouseFragment, but when the code is not "0" and the rule has no configured range,
 * EnSureApplyAreaFragment is opened first; other keys open ComUsedRuleFragment. isPeriodClick
 * records whether the scope screen was reached from the period action, which decides whether a
 * classname is passed. An EditEvent carrying "RefleshWareOperaRuleFragment" triggers a reload.
 */
package com.synelio.warehouse.fragment.rulescenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.rulerscenter.GetWareOperaRuleAdapter;
import com.synelio.warehouse.bean.rulescenter.GetWareOperaRuleBean;
import com.synelio.warehouse.eventbus_event.rulescenter.EditEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 仓库操作规则，入口fragment
 */

@Route(path = "/WarehouseCenter/WareOperaRuleFragment")
public class WareOperaRuleFragment extends BaseTitleFragment implements GetWareOperaRuleAdapter
        .onItemOnClickListener {

    private static final int GET_WARE_OPERATE_RULE = 0;
    private RelativeLayout mRlMsg;
    private TextView mTvMsg;
    private ListView mLvWareOpreaRule;

    /**
     * Created in requestDatas and reused; each reload overwrites the single id entry.
     */
    private Map<String, String> mGetWreaOperateRuleMap;
    private String mBusinessId;//规则id
    private GetWareOperaRuleAdapter mGetWareOperaRuleAdapter;
    /**
     * True only when the scope screen is opened from the period action; goToApplyPeriod reads it
     * to decide on the classname argument.
     */
    private boolean isPeriodClick;

    /**
     * Kept after loading because click handling and goToComUsedRule read its code.
     */
    private GetWareOperaRuleBean mGetWareOperaRuleBean;

    @Override
    public int getContentId() {
        return R.layout.fragment_ware_opera_rule;
    }

    @Override
    public void initView(View view) {
        mRlMsg = (RelativeLayout) findView(view, R.id.rl_msg);
        mTvMsg = (TextView) findView(view, R.id.tv_msg);
        mLvWareOpreaRule = (ListView) findView(view, R.id.lv_ware_opera_rule);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_ware_opera_rule);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {

        mGetWreaOperateRuleMap = new HashMap<>();

        if (getArguments() != null) {

            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean
                    .TaskBean) getArguments().getSerializable("key_card_desk_function_details");

            mBusinessId = taskBean.getBusinessId();
        }

        // Runs even without arguments, in which case the id sent is null.
        getWareOperaRule();

    }

    private void getWareOperaRule() {

        mGetWreaOperateRuleMap.put("bussinessId", mBusinessId);
        httpPost("router/api?method=stockRule.getRuleInfoList&version=1.0.0",
                mGetWreaOperateRuleMap, GET_WARE_OPERATE_RULE, false, null);

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        switch (what) {
            case GET_WARE_OPERATE_RULE:

                try {

                    mGetWareOperaRuleBean = JSON.parseObject(commonClass.getData().toString(),
                            GetWareOperaRuleBean.class);

                    if (mGetWareOperaRuleBean != null) {

                        if (mGetWareOperaRuleBean.getObject() != null) {

                            ArrayList<GetWareOperaRuleBean.ObjectBean> mDatas =
                                    (ArrayList<GetWareOperaRuleBean.ObjectBean>) mGetWareOperaRuleBean.getObject();

                            // Code "2" means there are no rules, so the empty view replaces the
                            // list.
                            if ("2".equals(mGetWareOperaRuleBean.getCode())) {

                                mLoadingView.setVisibility(View.VISIBLE);
                                mLoadingView.showEmptyView(mActivity.getString(R.string
                                        .warehouse_no_opera_rule), false);
                            } else {

                                // The adapter is built once, with the code of that first response;
                                // later reloads only hand it new data.
                                if (mGetWareOperaRuleAdapter != null) {
                                    mGetWareOperaRuleAdapter.refresh(mDatas);
                                } else {
                                    mGetWareOperaRuleAdapter = new GetWareOperaRuleAdapter(mActivity,
                                            mDatas, mGetWareOperaRuleBean.getCode());
                                    mGetWareOperaRuleAdapter.setOnItemOnClickListener
                                            (WareOperaRuleFragment.this);
                                    mLvWareOpreaRule.setAdapter(mGetWareOperaRuleAdapter);
                                }

                                // Codes "0", "1" and "3" each set a banner text, and "3" also
                                // recolors the banner; any other code leaves the banner as it was.
                                if ("0".equals(mGetWareOperaRuleBean.getCode())) {
                                    mTvMsg.setText(mActivity.getString(R.string
                                            .warehouse_no_ware_no_period));

                                } else if ("1".equals(mGetWareOperaRuleBean.getCode())) {

                                    mTvMsg.setText(mActivity.getString(R.string
                                            .warehouse_no_ware_no_rule));

                                } else if ("3".equals(mGetWareOperaRuleBean.getCode())) {
                                    mTvMsg.setText(mActivity.getString(R.string
                                            .warehouse_set_period_rule_useful));
                                    mTvMsg.setTextColor(mActivity.getResources().getColor(R.color
                                            .common_color_c1_405ec1));
                                    mRlMsg.setBackgroundResource(R.color.common_color_e1ebff);
                                }

                            }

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

    @Override
    public void onItemClick(GetWareOperaRuleBean.ObjectBean mData, int position) {

        // Example: key "4" with code "0" opens the edit screen at once; with code "1" and
        // isConfigRange "0" it opens the scope screen with a classname instead.
        if ("4".equals(mData.getKey())) {

            // A null bean or any code other than "0" falls through to the range check.
            if (mGetWareOperaRuleBean != null && "0".equals(mGetWareOperaRuleBean.getCode())) {

                Bundle bundle = new Bundle();
                bundle.putString("bussinessId", mBusinessId);
                bundle.putString("type", mData.getKey());

                QualitySaveRuleEditFragment qualitySaveRuleEditFragment = new
                        QualitySaveRuleEditFragment();
                qualitySaveRuleEditFragment.setArguments(bundle);
                pushFragment(qualitySaveRuleEditFragment, true);

            } else {
                //是否配置了机构
                if ("0".equals(mData.getIsConfigRange())) {
                    // Cleared so goToApplyPeriod adds the classname, since this call comes from an
                    // item click.
                    isPeriodClick = false;
                    goToApplyPeriod(mData.getKey());//需要先配置生效机构
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("bussinessId", mBusinessId);
                    bundle.putString("type", mData.getKey());
                    QualitySaveRuleEditFragment qualitySaveRuleEditFragment = new
                            QualitySaveRuleEditFragment();
                    qualitySaveRuleEditFragment.setArguments(bundle);
                    pushFragment(qualitySaveRuleEditFragment, true);

                }
            }


        } else if ("7".equals(mData.getKey())) {

            // Same routing as key "4", but the target is the outbound warehouse screen.
            if (mGetWareOperaRuleBean != null && "0".equals(mGetWareOperaRuleBean.getCode())) {

                Bundle bundle = new Bundle();
                bundle.putString("bussinessId", mBusinessId);
                bundle.putString("type", mData.getKey());

                OutPutStoreHouseFragment outPutStoreHouseFragment = new OutPutStoreHouseFragment();
                outPutStoreHouseFragment.setArguments(bundle);
                pushFragment(outPutStoreHouseFragment, true);
            } else {
                if ("0".equals(mData.getIsConfigRange())) {
                    isPeriodClick = false;
                    goToApplyPeriod(mData.getKey());//需要配置生效机构
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("bussinessId", mBusinessId);
                    bundle.putString("type", mData.getKey());

                    OutPutStoreHouseFragment outPutStoreHouseFragment = new
                            OutPutStoreHouseFragment();
                    outPutStoreHouseFragment.setArguments(bundle);
                    pushFragment(outPutStoreHouseFragment, true);
                }
            }


        } else {
            // Every other key opens the common rule screen, which gets the configured-range flag
            // and decides for itself.
            goToComUsedRule(mData.getKey(), mData.getIsConfigRange());
        }


    }

    @Override
    public void onPeriodClick(GetWareOperaRuleBean.ObjectBean mData, int position) {
        // Set before the call so goToApplyPeriod leaves out the classname for this path.
        isPeriodClick = true;
        goToApplyPeriod(mData.getKey());
    }

    private void goToComUsedRule(String type, String isConfigRange) {

        Bundle bundle = new Bundle();
        // These screens get the id under "businsessId", unlike the "bussinessId" key the edit
        // screens read.
        bundle.putString("businsessId", mBusinessId);
        bundle.putString("type", type);
        bundle.putString("isConfigRange", isConfigRange);
        // The code is passed only when the list has loaded and its code is not empty.
        if (mGetWareOperaRuleBean != null && !TextUtils.isEmpty(mGetWareOperaRuleBean.getCode())) {
            bundle.putString("code", mGetWareOperaRuleBean.getCode());
        }
        ComUsedRuleFragment comUsedRuleFragment = new ComUsedRuleFragment();
        comUsedRuleFragment.setArguments(bundle);
        pushFragment(comUsedRuleFragment, true);

    }

    private void goToApplyPeriod(String type) {

        Bundle bundle = new Bundle();
        bundle.putString("businsessId", mBusinessId);
        bundle.putString("type", type);
        // The classname goes only to scope screens opened from an item click on key "4" or "7".
        if (!isPeriodClick) {
            if ("4".equals(type) || "7".equals(type)) {
                bundle.putString("classname", "WareOperaRuleFragment");
            }
        }

        EnSureApplyAreaFragment enSureApplyAreaFragment = new EnSureApplyAreaFragment();
        enSureApplyAreaFragment.setArguments(bundle);
        pushFragment(enSureApplyAreaFragment, true);
    }

    public void onEventMainThread(Object object) {

        if (object instanceof EditEvent) {

            String msg = ((EditEvent) object).getMsg();
            // Only this message reloads the list; other EditEvents are ignored.
            if ("RefleshWareOperaRuleFragment".equals(msg)) {
                getWareOperaRule();
            }


        }

    }
}
