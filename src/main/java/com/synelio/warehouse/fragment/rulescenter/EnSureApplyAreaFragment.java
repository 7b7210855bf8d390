/*
 * Lets the user choose which warehouses a rule applies to. requestDatas reads the owner id, rule
 * type and caller name from the arguments and posts a request for usable stocks. onSuccess then
 * builds a list with a name row per warehouse group, each followed by that group's stock adapter.
 * Each tap flips a stock's isUseRule flag and recounts, updating the counter text and enabling the
 * bottom button only when at least one stock is chosen. The button posts the chosen stock ids; on
 * a "0" reply the fragment broadcasts refresh events, pops itself and, for some callers, opens the
 * edit screen for the rule type.
 */
package com.synelio.warehouse.fragment.rulescenter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.rulerscenter.GetApplyAreaAdapter;
import com.synelio.warehouse.bean.rulescenter.GetApplyAreaBean;
import com.synelio.warehouse.eventbus_event.rulescenter.EditEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择适用仓库
 */

public class EnSureApplyAreaFragment extends BaseTitleFragment implements GetApplyAreaAdapter.onItemSelectedClickListener {
    /**
     * Request codes passed to httpPost and switched on in onSuccess to tell the load reply from
     * the save reply.
     */
    private static final int GET_APPLY_ARER = 0;
    private static final int UPDATE_RANG = 1;
    private ListView mLvApplyArea;
    /**
     * Created in requestDatas and filled in getApplyArea.
     */
    private Map<String, String> mGetApplyAreaMap;
    private MergeAdapter mMergeAdapter;
    /**
     * Parsed warehouse groups; the isUseRule flags on their stocks are the selection state read by
     * the counter and by the submit button.
     */
    private ArrayList<GetApplyAreaBean> mList;
    private String mBusinsessId;
    private String mType;
    private String mClassname;
    private String contractBussinessId;
    //首次编辑时获取到的  选中的范围
    private ArrayList<Long> selectedBeforeList;
    //编辑后得到的  选中的范围
    private ArrayList<Long> selectedAfterList;
    /**
     * Stays true until the first tap, and decides which of the two lists getSelectedNum fills.
     */
    private boolean isFirstGetSelected =true;//每次是否是第一次获取列表选中的复选框
    /**
     * Result of the last getSelectedNum pass, shown in the bottom bar text.
     */
    private int mSelectedNum=0;


    @Override
    public int getContentId() {
        return R.layout.fragment_ensure_apply_area;
    }

    @Override
    public void initView(View view) {
        mLvApplyArea = (ListView) findView(view, R.id.lv_apply_area);
        // Index 0 is the single button labelled warehouse_used; only onPositionClick does work.
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Builds the save request: every non-null stock with isUseRule true, across all
                // groups, adds its stockUkid. For example, groups [A on, B off] and [C on] send
                // [A, C]; null groups, stock lists and stocks are skipped.
                Map<String,Object> map=new HashMap<>();
                map.put("bussinessId",mBusinsessId);
                ArrayList<Long> list=new ArrayList<>();
                if(mList!=null&&mList!=null&&mList.size()>0){
                    for (int i = 0; i < mList.size(); i++) {
                        if(mList.get(i)!=null&&mList.get(i).getStocks()!=null){
                            for (int j = 0; j < mList.get(i).getStocks().size(); j++) {
                                if(mList.get(i).getStocks().get(j)!=null&&mList.get(i).getStocks().get(j).isUseRule()){
                                    list.add(mList.get(i).getStocks().get(j).getStockUkid());
                                }
                            }
                        }
                    }
                }
                map.put("stockIdArray",list);
                map.put("type",mType);
                // The reply is handled in the UPDATE_RANG branch of onSuccess.
                httpPost("router/api?method=ruleOperate.updateRange&version=1.0.0",map,UPDATE_RANG,true,null);

            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.warehouse_used));
        mBaseBottomActionBar.setImgStyle(2);
        // Shows a count of "0" with the button disabled until the first load reply runs
        // getSelectedNum.
        mBaseBottomActionBar.setLeftText(String.format(mActivity.getString(R.string.warehouse_selected_ware_num),"0"));
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_choose_apply_area);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        // A fresh map on each call; with no arguments the id, type and caller fields keep their
        // previous values, which are null on the first call.
        mGetApplyAreaMap = new HashMap<>();
        if(getArguments()!=null){
            mBusinsessId=getArguments().getString("businsessId");
            mType=getArguments().getString("type");
            mClassname=getArguments().getString("classname");
            contractBussinessId=getArguments().getString("contractBussinessId");
        }
        getApplyArea();
    }

    private void getApplyArea() {
        // The rule type and the owner id are the only parameters of the load request.
        mGetApplyAreaMap.put("ruleType", mType);
        mGetApplyAreaMap.put("ownerUkid", mBusinsessId);
        httpPost("router/api?method=stockRule.getUseStock&version=1.0.0", mGetApplyAreaMap, GET_APPLY_ARER, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Any exception in either branch, such as a parse failure or null data, is only logged,
        // leaving the screen as it was.
        try {
            switch (what) {
                case GET_APPLY_ARER:
                    // The bottom bar is shown once the load reply arrives, whether or not the list
                    // is empty.
                    mBaseBottomActionBar.setVisibility(View.VISIBLE);
                    // A new MergeAdapter per load; its rows run in order: group name, that group's
                    // stocks, next group name, and so on.
                    mMergeAdapter = new MergeAdapter();
                    mList = (ArrayList<GetApplyAreaBean>) JSON.parseArray(commonClass.getData().toString(), GetApplyAreaBean.class);
                    // On a null or empty result no adapter is set. getSelectedNum then leaves the
                    // bar text and button unchanged.
                    if(mList!=null&&mList.size()>0){
                        for (int i = 0; i < mList.size(); i++) {
                            if(mList.get(i)!=null){
                                // Inflated with no parent and added as a plain row ahead of the
                                // group's stock rows.
                                View inflate = LayoutInflater.from(mActivity).inflate(R.layout.ware_area, null);
                                TextView tvWareAreaName= (TextView) inflate.findViewById(R.id.tv_ware_area_name);
                                tvWareAreaName.setText(mList.get(i).getStockOrganizerName());
                                mMergeAdapter.addView(inflate);
                                // The cast throws if getStocks does not return an ArrayList; the
                                // catch below then logs it and the rest of the list is not built.
                                ArrayList<GetApplyAreaBean.StocksBean> stocksList=(ArrayList<GetApplyAreaBean.StocksBean>) mList.get(i).getStocks();
                                GetApplyAreaAdapter getApplyAreaAdapter=new GetApplyAreaAdapter(mActivity,stocksList);
                                // Taps on any stock row come back to onItemSelectedClick of this
                                // fragment.
                                getApplyAreaAdapter.setOnItemSelectedClickListener(this);
                                mMergeAdapter.addAdapter(getApplyAreaAdapter);
                            }

                        }
                        mLvApplyArea.setAdapter(mMergeAdapter);
                    }
                    // Both lists are recreated on each load. While isFirstGetSelected is true, the
                    // following count stores the server's preselected ids in selectedBeforeList as
                    // the baseline for onBackPressed.
                    selectedBeforeList=new ArrayList<>();
                    selectedAfterList=new ArrayList<>();
                    getSelectedNum();
                    break;
                case UPDATE_RANG:
                    // Only code "0" counts as success; any other code leaves the screen open with
                    // nothing shown here.
                    if ("0".equals(commonClass.getCode())) {
                        toast(mActivity.getString(R.string.warehouse_has_sued_success));
                        // Two events with different strings let separate listeners refresh.
                        EventBus.getDefault().post(new EditEvent("refresh"));
                        EventBus.getDefault().post(new EditEvent("RefleshWareOperaRuleFragment"));
                        // This screen is popped first, then an edit screen may be pushed in its
                        // place.
                        popFragment();
                        Bundle bundle=new Bundle();
                        bundle.putString("bussinessId",mBusinsessId);
                        if(!TextUtils.isEmpty(contractBussinessId)){
                            bundle.putString("contractBussinessId",contractBussinessId);
                        }
                        bundle.putString("type",mType);
                        if(!TextUtils.isEmpty(mClassname)){
                            // Only these two caller names lead to an edit screen; any other
                            // non-empty caller gets only the pop.
                            if("WareOperaRuleFragment".equals(mClassname)||"ComUsedRuleFragment".equals(mClassname)){
                                // Types "1", "2", "3", "4", "6" and "7" each map to one edit
                                // fragment below; any other value, such as "5", pushes nothing.
                                if("1".equals(mType)){
                                    QualityPeriodRuleEditFragment qualityPeriodRuleEditFragment = new QualityPeriodRuleEditFragment();
                                    qualityPeriodRuleEditFragment.setArguments(bundle);
                                    pushFragment(qualityPeriodRuleEditFragment, true);
                                }else if("2".equals(mType)){
                                    NumRuleEditFragment numRuleEditFragment = new NumRuleEditFragment();
                                    numRuleEditFragment.setArguments(bundle);
                                    pushFragment(numRuleEditFragment, true);

                                }else if("3".equals(mType)){
                                    BatchSaveRuleEditFragment batchSaveRuleEditFragment = new BatchSaveRuleEditFragment();
                                    batchSaveRuleEditFragment.setArguments(bundle);
                                    pushFragment(batchSaveRuleEditFragment, true);
                                }else if("4".equals(mType)){
                                    QualitySaveRuleEditFragment qualitySaveRuleEditFragment = new QualitySaveRuleEditFragment();
                                    qualitySaveRuleEditFragment.setArguments(bundle);
                                    pushFragment(qualitySaveRuleEditFragment, true);
                                } else if ("6".equals(mType)) {
                                    ChooseGoodRuleEditFragment chooseGoodRuleEditFragment= new ChooseGoodRuleEditFragment();
                                    chooseGoodRuleEditFragment.setArguments(bundle);
                                    pushFragment(chooseGoodRuleEditFragment,true);
                                }else if ("7".equals(mType)) {
                                    OutPutStoreHouseFragment outPutStoreHouseFragment = new OutPutStoreHouseFragment();
                                    outPutStoreHouseFragment.setArguments(bundle);
                                    pushFragment(outPutStoreHouseFragment,true);
                                }

                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtils.showLog(e.toString());
        }

    }

    /**
     * 切换仓库的选中状态并刷新选中数量
     */
    @Override
    public void onItemSelectedClick(GetApplyAreaBean.StocksBean stocksBean) {
        // Flips the flag on the bean itself, so the next count and the submit button see the
        // change.
        if(stocksBean.isUseRule()){
            stocksBean.setUseRule(false);
        }else{
            stocksBean.setUseRule(true);
        }
        // Redraws all rows so each checkbox matches its flag.
        mMergeAdapter.notifyDataSetChanged();
        // From the first tap on, recounts fill selectedAfterList, leaving selectedBeforeList as
        // the load-time baseline. For example, load with A and B chosen gives before [A, B];
        // tapping C gives after [A, B, C].
        isFirstGetSelected=false;
        getSelectedNum();


    }

    //获取选择了多少仓库
    private void getSelectedNum() {
        // Recounts from zero on every call and clears the list being filled first, so it holds
        // only the ids found in this pass.
        mSelectedNum=0;
        // Both lists exist only after the first load reply, so before then nothing is cleared.
        if(selectedBeforeList!=null&&selectedAfterList!=null){
            if(isFirstGetSelected){
                selectedBeforeList.clear();
            }else{
                selectedAfterList.clear();
            }
        }
        // The bar text and button are updated only for a non-empty list.
        if(mList!=null&&mList!=null&&mList.size()>0){
            for (int i = 0; i < mList.size(); i++) {
                if(mList.get(i)!=null&&mList.get(i).getStocks()!=null){
                    for (int j = 0; j < mList.get(i).getStocks().size(); j++) {
                        if(mList.get(i).getStocks().get(j)!=null){
                            if(mList.get(i).getStocks().get(j).isUseRule()){
                                mSelectedNum++;
                                if(isFirstGetSelected){
                                    selectedBeforeList.add(mList.get(i).getStocks().get(j).getStockUkid());
                                }else{
                                    selectedAfterList.add(mList.get(i).getStocks().get(j).getStockUkid());

                                }
                            }
                        }
                    }
                }
            }
            mBaseBottomActionBar.setLeftText(String.format(mActivity.getString(R.string.warehouse_selected_ware_num),mSelectedNum+""));
            // The button is enabled exactly when the count is above zero; deselecting the last
            // stock disables it again.
            if(mSelectedNum==0){
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
            }else{
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Asks for confirmation when the two lists differ in size or any id in selectedAfterList is
     * missing from selectedBeforeList. Until an item has been toggled, the fragment is popped
     * directly.
     */
    @Override
    protected void onBackPressed() {

        //有任何改动就提示 确认是否返回
        if(selectedBeforeList!=null&&selectedAfterList!=null&&!isFirstGetSelected){
            // Example: before [A, B] and after [A] differ in size, so the dialog shows.
            if (selectedBeforeList.size()!=selectedAfterList.size()) {
                showConfirmDialog();
                return;
            }
            // With equal sizes, any id missing from the baseline means a change. For before [A, B]
            // and after [A, C], C is missing, so the dialog shows.
            for (int i = 0; i < selectedAfterList.size(); i++) {
                if(!selectedBeforeList.contains(selectedAfterList.get(i))){
                    showConfirmDialog();
                    return;
                }
            }
            // Same selection as loaded, e.g. B turned off then on again, so the fragment leaves
            // without asking.
            popFragment();
        }else{
            popFragment();
        }

    }

    private void showConfirmDialog() {
        // Cancel keeps the user on this screen; confirm discards the changes by popping without
        // saving.
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warehouse_string_confirm_cancel_text))
                .setContent(mActivity.getString(R.string.release_batches_back_tips))
                .setCancelBtnText(mActivity.getString(R.string.release_object_dont_back))
                .setConfirmBtnText(mActivity.getString(R.string.contract_string_cancel_text))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        // Only closes the dialog; the selection stays as edited.
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        // The dialog is closed before the pop so it does not outlive the fragment.
                        dialog.dismiss();
                        popFragment();
                    }
                }).create().show();
    }
}
