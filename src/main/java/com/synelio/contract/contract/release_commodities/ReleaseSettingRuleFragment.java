/*
 * Lets the user pick which SKUs of one product go into a release, then saves that pick.
 * requestDatas loads the SKU list under tag 0, and onSuccess hands it to a new adapter and counts
 * the rows whose selectFlag is "1". While the user edits, SettingRulesCountEvent keeps the count
 * label and the confirm button in step. Confirm calls requestData, which reads the edited bean
 * back from the adapter and saves only the selected rows under tag 1. A successful save asks for
 * the totals under tag 4, and that reply closes the screen and posts CountEvent and
 * SelectCountEvent.
 */
package com.synelio.contract.contract.release_commodities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.DialogTools;
import com.synelio.contract.adapter.release_commodities.ReleaseSettingRuleAdapter;
import com.synelio.contract.bean.GoodsCountBean;
import com.synelio.contract.bean.release_supply.ReleaseSettingRuleBean;
import com.synelio.contract.event.CountEvent;
import com.synelio.contract.event.SelectCountEvent;
import com.synelio.contract.event.SettingRulesCountEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReleaseSettingRuleFragment extends BaseTitleFragment {
    private RecyclerView mRecyclerView;
    private BottomActionBar mConfirm;
    private String pbUkid;
    /**
     * Filled only in requestData from the adapter's bean; the parsed list in onSuccess is a local
     * of the same name that shadows this field.
     */
    private ReleaseSettingRuleBean releaseSettingRuleBean;
    private ReleaseSettingRuleAdapter releaseSettingRuleAdapter;
    private String buId;
    private String productUkid;
    /**
     * Launch mode from the arguments: the four release values send type "1", "function_edit" sends
     * "2", and any other value or null adds no type key to the request.
     */
    private String type;

    @Override
    public int getContentId() {
        return R.layout.fragment_release_setting_rules;
    }

    @Override
    public void initView(View view) {
        mRecyclerView=(RecyclerView)view.findViewById(R.id.rv_recyclerview);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mConfirm =(BottomActionBar)view.findViewById(R.id.confirm_btn);
        // A single button at index 0 labelled "sure"; only onPositionClick acts, and it starts the
        // save.
        mConfirm.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }

            @Override
            public void onPositionClick(int position) {
                requestData();
            }
        }, getString(R.string.sure));
        mConfirm.setImgStyle(2);
        // Stays disabled until a load or a count event reports at least one selected SKU.
        mConfirm.getBtn(0).setEnabled(false);
        Bundle bundle=getArguments();
        // Without arguments all four ids stay null and are put into the requests as null values.
        if(bundle!=null){
            pbUkid=bundle.getString("pbUkid");
            buId=bundle.getString("buId");
            productUkid=bundle.getString("productUkid");
            type=bundle.getString("type");
        }

        // The label starts at 0 and is replaced once the list loads.
        mConfirm.setLeftText(String.format(getString(R.string.contract_setting_count), 0));
    }

    /**
     * Does nothing while the adapter is null, that is before a successful load. The payload comes
     * from the adapter's bean, so the user's edits made in the list are what gets saved.
     */
    private void requestData() {
        if (releaseSettingRuleAdapter!=null){
            releaseSettingRuleBean=releaseSettingRuleAdapter.getReleaseSettingRuleBean();
            Map<String,Object> map=new HashMap<>();
            ArrayList<Map<String,Object>> pbRsItemInfos=new ArrayList<>();
            map.put("img",releaseSettingRuleBean.getImg());
            map.put("marque",releaseSettingRuleBean.getMarque());
            map.put("name",releaseSettingRuleBean.getName());
            map.put("pbUkid",pbUkid);
            map.put("productUkid",releaseSettingRuleBean.getProductUkid());
            // Same type mapping as requestDatas and the tag 1 reply, so the save, the load and the
            // count request agree on the mode.
            if ("function_release".equals(type)||"task_release".equals(type)||"function_ding_release".equals(type)||"task_ding_release".equals(type)){
                map.put("type","1");
            }else if("function_edit".equals(type)){
                map.put("type","2");
            }
            // Every row is mapped but only rows with selectFlag "1" are kept; for three rows
            // flagged "1", "0", "1" the list sent holds two maps.
            for (int i=0;i<releaseSettingRuleBean.getPbRsItemInfos().size();i++){
                Map<String,Object> skuList=new HashMap<>();
                skuList.put("barCode",releaseSettingRuleBean.getPbRsItemInfos().get(i).getBarCode());
                skuList.put("definedUkid",releaseSettingRuleBean.getPbRsItemInfos().get(i).getDefinedUkid());
                skuList.put("itemTempUkid",releaseSettingRuleBean.getPbRsItemInfos().get(i).getItemTempUkid());
                skuList.put("price",releaseSettingRuleBean.getPbRsItemInfos().get(i).getPrice());
                skuList.put("qty",releaseSettingRuleBean.getPbRsItemInfos().get(i).getQty());
                skuList.put("skuOrder",releaseSettingRuleBean.getPbRsItemInfos().get(i).getSkuOrder());
                skuList.put("unitName",releaseSettingRuleBean.getPbRsItemInfos().get(i).getUnitName());
                skuList.put("unitUkid",releaseSettingRuleBean.getPbRsItemInfos().get(i).getUnitUkid());
                skuList.put("skuAttributeList",releaseSettingRuleBean.getPbRsItemInfos().get(i).getSkuAttributeList());
                if ("1".equals(releaseSettingRuleBean.getPbRsItemInfos().get(i).getSelectFlag())){
                    pbRsItemInfos.add(skuList);
                }
            }
            map.put("pbRsItemInfos",pbRsItemInfos);
            // Tagged 1, so onSuccess follows a successful save with the count request.
            httpPost("router/api?method=pbResource.saveOrUpdateProductSku&version=1.0.0", map,1,true,"");
        }
    }

    /**
     * Loads the product's SKU rows under tag 0, filtered by batch, business unit, product and
     * mode.
     */
    @Override
    public void requestDatas() {
        Map<String,String> map=new HashMap<>();
        map.put("pbUkid",pbUkid);
        map.put("buId",buId);
        map.put("productUkid",productUkid);
        if ("function_release".equals(type)||"task_release".equals(type)||"function_ding_release".equals(type)||"task_ding_release".equals(type)){
            map.put("type","1");
        }else if("function_edit".equals(type)){
            map.put("type","2");
        }
        httpPost("router/api?method=pbResource.getProductSkuList&version=1.0.0", map,0,false,"");
    }

    /**
     * Count events from the list update the label and toggle the button: a count of 2 shows 2 and
     * enables it, a count of 0 disables it.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof SettingRulesCountEvent) {
            mConfirm.setLeftText(String.format(getString(R.string.contract_setting_count), ((SettingRulesCountEvent)event).getCount()));
            mConfirm.getBtn(0).setEnabled(((SettingRulesCountEvent)event).getCount() == 0 ? false : true);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.contract_setting_ruler);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try{
            if (what==0){
                if (TextUtils.equals("0",commonClass.getCode())){
                    ReleaseSettingRuleBean releaseSettingRuleBean= JSON.parseObject(commonClass.getData().toString(),ReleaseSettingRuleBean.class);
                    if (releaseSettingRuleBean!=null) {
                        int count = 0;
                        // Counts the rows already marked selected so the button state is right
                        // before the user touches anything.
                        for (int i = 0; i < releaseSettingRuleBean.getPbRsItemInfos().size(); i++) {
                            if ("1".equals(releaseSettingRuleBean.getPbRsItemInfos().get(i).getSelectFlag())) {
                                count++;
                            }
                        }
                        mConfirm.setLeftText(String.format(getString(R.string.contract_setting_count), count));
                        mConfirm.getBtn(0).setEnabled(count == 0 ? false : true);
                        // Every successful load builds the adapter on the newly parsed list.
                        releaseSettingRuleAdapter = new ReleaseSettingRuleAdapter(mActivity, releaseSettingRuleBean);
                        mRecyclerView.setAdapter(releaseSettingRuleAdapter);
                    }
                }else{
                    toast(commonClass.getMsg());
                }
            }else if (what==1){
                if (TextUtils.equals("0",commonClass.getCode())){
                    Map<String,String> map=new HashMap<>();
                    map.put("pbUkid",pbUkid);
                    if ("function_release".equals(type)||"task_release".equals(type)||"function_ding_release".equals(type)||"task_ding_release".equals(type)){
                        map.put("type","1");
                    }else if("function_edit".equals(type)){
                        map.put("type","2");
                    }
                    // Uses the shorter httpPost overload; its reply arrives under tag 4.
                    httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0", map,4);
                }else{
                    toast(commonClass.getMsg());
                }
            }else if (what==4){
                if (TextUtils.equals("0",commonClass.getCode())){
                    // The screen is popped before the events are posted, so listeners on the
                    // previous screen get the new SKU total and product total.
                    popFragment();
                    GoodsCountBean goodsCountBean=JSON.parseObject(commonClass.getData().toString(),GoodsCountBean.class);
                    CountEvent countEvent=new CountEvent(goodsCountBean.getProductSkuNum());
                    SelectCountEvent scountEvent=new SelectCountEvent(goodsCountBean.getProductNum());
                    EventBus.getDefault().post(countEvent);
                    EventBus.getDefault().post(scountEvent);
                }else{
                    toast(commonClass.getMsg());
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Unsaved edits in the adapter trigger a confirm dialog whose confirm action dismisses it
        // and leaves; with no adapter or no change the screen closes at once.
        if (releaseSettingRuleAdapter!=null&&releaseSettingRuleAdapter.isHasChange()){
            DialogTools.getInstance().showCustomDialogPrompt(mActivity,getString(R.string.contract_string_confirm_cancel_text),
                    getString(R.string.back_tips), false, new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View v, String str) {
                            dialog.dismiss();
                            popFragment();
                        }
                    },getString(R.string.contract_string_cancel_text),getString(R.string.release_object_dont_back));
        }else{
            popFragment();
        }
    }
}
