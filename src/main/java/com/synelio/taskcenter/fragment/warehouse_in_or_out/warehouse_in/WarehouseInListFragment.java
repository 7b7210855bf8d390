/*
 * Hosts the pending warehouse-in goods list, held by TaskCenterCommon, as pages of
 * WarehouseInListChildFragment, and submits the whole list to the server. The title shows the list
 * size and the submit button appears only while the list has items. A DeleteGoodsEvent removes an
 * item from the shared list and rebuilds the pages. A successful save clears the list and pushes
 * WarehouseInSuccessFragment with the parsed response. loadDatas registers with EventBus and keeps
 * the arguments bundle, which both the submit click and onSuccess read; onDestroy unregisters.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_in;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.MyBaseViewPagerFragment;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.record_warehouse_in_out.GoodsDetailBean;
import com.synelio.taskcenter.bean.record_warehouse_in_out.RequestDataBean;
import com.synelio.taskcenter.bean.record_warehouse_in_out.WarehouseInBean;
import com.synelio.taskcenter.common.TaskCenterCommon;
import com.synelio.taskcenter.eventbus_event.DeleteGoodsEvent;
import com.synelio.taskcenter.eventbus_event.RefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarehouseInListFragment extends MyBaseViewPagerFragment{
    /**
     * Cached so that setTitle can put it back when this fragment returns to the top of the stack.
     */
    private String title="";
    private Bundle bundle;

    @Override
    protected void loadDatas() {
        EventBus.getDefault().register(this);
        if (TaskCenterCommon.getInstance().getWarehouseInList().size()!=0){
            // With items the title carries the count, for example "(5)" for five pending goods.
            title=getString(R.string.waiting_warehouse_in_list)+"("+ TaskCenterCommon.getInstance().getWarehouseInList().size()+")";
            mActivity.setTitle(title);
            mConfirmBtn.setVisibility(View.VISIBLE);
        }else {
            title=getString(R.string.waiting_warehouse_in_list);
            mActivity.setTitle(title);
            mConfirmBtn.setVisibility(View.GONE);
        }
        bundle=getArguments();
    }

    @Override
    public void setTitle(){
        // Restores the title only while this fragment is on top, so it does not overwrite the
        // title of a fragment pushed above it.
        if (peekFragment() instanceof WarehouseInListFragment){
            mActivity.setTitle(title);
        }
    }

    @Override
    public void requestDatas() {
        if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()){
            mConfirmBtn.setVisibility(View.GONE);
            title=getString(R.string.waiting_warehouse_in_list);
            ShowEmptyCardView(getString(R.string.task_center_no_data));
        }else {
            Bundle b=new Bundle();
            // Passes the list size, 8 items per page, the child fragment's class name and an empty
            // bundle to the base class's page setup.
            SetFragmentAndPage(TaskCenterCommon.getInstance().getWarehouseInList().size(),8
                    ,new WarehouseInListChildFragment().getClass().getName(),b);


            mConfirmBtn.setVisibility(View.VISIBLE);
            mConfirmBtn.setText(R.string.submit);
            mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request body takes its area, owner and business ids from the arguments
                    // bundle; the "businessId" argument is sent under the key "businessUkid".
                    Map<String,Object> map=new HashMap<>();
                    map.put("areaUkid",bundle.getString("areaUkid"));
                    map.put("ownerUkid",bundle.getString("ownerUkid"));
                    map.put("businessUkid",bundle.getString("businessId"));
                    List<RequestDataBean> itemList=new ArrayList<>();
                    // Each goods item is copied into a RequestDataBean carrying only barcode, item
                    // name, item id, quantity, unit name and unit id.
                    for (int i=0;i< TaskCenterCommon.getInstance().getWarehouseInList().size();i++){
                        RequestDataBean requestDataBean=new RequestDataBean();
                        requestDataBean.setBarCode(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getBarCode());
                        requestDataBean.setItemName(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getItemName());
                        requestDataBean.setItemUkid(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getItemUkid());
                        requestDataBean.setQty(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty());
                        requestDataBean.setUnitName(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getUnitName());
                        requestDataBean.setUnitUkid(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getUnitUkid());
                     itemList.add(requestDataBean);
                    }
                    map.put("mapList",itemList);
                    // Request code 0 is the one onSuccess handles.
                    httpPost("router/api?method=swStorageRecordService.saveItemInStorage&version=1.0.0",map,0,true, "");
                }
            });
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what==0){
            // Only a code of "0" counts as success; any other code shows the server's message.
            if (TextUtils.equals("0",commonClass.getCode())){
                WarehouseInBean warehouseInBean= JSON.parseObject(commonClass.getData().toString(),WarehouseInBean.class);
                // If parsing yields null, nothing further happens and the list is kept.
                if (warehouseInBean!=null) {
                    // The shared list is emptied before leaving. The same arguments bundle, now
                    // also holding the response, becomes the success fragment's arguments, so
                    // businessId travels with it.
                    TaskCenterCommon.getInstance().getWarehouseInList().clear();
                    bundle.putSerializable("warehouseInBean", warehouseInBean);
                    WarehouseInSuccessFragment warehouseInSuccessFragment = new WarehouseInSuccessFragment();
                    warehouseInSuccessFragment.setArguments(bundle);
                    pushFragment(warehouseInSuccessFragment);
                }
            }else {
                toast(commonClass.getMsg());
            }
        }
    }

    /**
     * Called on the main thread for every posted event; only DeleteGoodsEvent is acted on.
     */
    public void onEventMainThread(Object event){
        if (event instanceof DeleteGoodsEvent){
            TaskCenterCommon.getInstance().getWarehouseInList().remove(((DeleteGoodsEvent) event).getGoodsDetailBean());
            // Posted after the removal, once the shared list is already shorter.
            EventBus.getDefault().post(new RefreshEvent(""));
            // When the last item is gone, the screen switches to the empty state. Otherwise the
            // count in the title is updated and the pages are rebuilt, so later items move up to
            // fill the gap.
            if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()){
                mConfirmBtn.setVisibility(View.GONE);
                title=getString(R.string.waiting_warehouse_in_list);
                mActivity.setTitle(title);
                ShowEmptyCardView(getString(R.string.task_center_no_data));
            }else {
                title=getString(R.string.waiting_warehouse_in_list)+"("+TaskCenterCommon.getInstance().getWarehouseInList().size()+")";
                mActivity.setTitle(title);
                Bundle b=new Bundle();
                SetFragmentAndPage(TaskCenterCommon.getInstance().getWarehouseInList().size(),8
                        ,new WarehouseInListChildFragment().getClass().getName(),b);
                mConfirmBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in loadDatas.
        EventBus.getDefault().unregister(this);
    }
}
