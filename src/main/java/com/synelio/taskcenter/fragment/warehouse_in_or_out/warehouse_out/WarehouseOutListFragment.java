/*
 * Shows the goods queued for warehouse-out, kept in the shared list held by TaskCenterCommon, as
 * paged child fragments, and submits them all in one outStorage request. loadDatas registers for
 * events and keeps the arguments bundle, which requestDatas, the submit click, onSuccess and the
 * event handler all read, so it has to run before them. A successful response is stored back in
 * that bundle as storageOutBean, and the bundle is handed to the success or failure page. A
 * DeleteGoodsEvent removes an item from the shared list and rebuilds the title and pages, and a
 * back event pops this page.
 */
package com.synelio.taskcenter.fragment.warehouse_in_or_out.warehouse_out;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.fragment.MyBaseViewPagerFragment;
import com.synelio.common.tools.ToastUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.record_warehouse_in_out.RequestDataBean;
import com.synelio.taskcenter.bean.record_warehouse_in_out.StorageOutBean;
import com.synelio.taskcenter.common.TaskCenterCommon;
import com.synelio.taskcenter.eventbus_event.BackEvent;
import com.synelio.taskcenter.eventbus_event.DeleteGoodsEvent;
import com.synelio.taskcenter.eventbus_event.RefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Des:出库记录的list
 */

public class WarehouseOutListFragment extends MyBaseViewPagerFragment {

    private String title = "";
    private Bundle bundle;
    /**
     * Set by the submit loop; true when any queued item's inventory quantity truncates to 0, which
     * stops the request from being sent.
     */
    private boolean hasZero = false;//判断list里面包不包含0库存的

    @Override
    protected void loadDatas() {
        // Registered here and unregistered in onDestroy; onEventMainThread receives delete and
        // back events only in between.
        EventBus.getDefault().register(this);
        bundle = getArguments();
    }

    @Override
    public void setTitle() {
        // Only the fragment on top of the stack sets the title, so a page pushed above this one
        // keeps its own title.
        if (peekFragment() instanceof WarehouseOutListFragment) {
            mActivity.setTitle(title);
        }
    }

    @Override
    public void requestDatas() {
        mConfirmBtn.setText(R.string.submit);
        Bundle b = new Bundle();
        // The child pages receive only the storageOutBean entry, not the area, owner or business
        // ids.
        b.putSerializable("storageOutBean", bundle.getSerializable("storageOutBean"));
        // An empty shared list hides the submit button and shows the empty card instead of pages;
        // otherwise the title carries the count, e.g. 3 queued items gives the base title followed
        // by "(3)".
        if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()) {
            title = getString(R.string.waiting_warehouse_out_list);
            mActivity.setTitle(title);
            mConfirmBtn.setVisibility(View.GONE);
            ShowEmptyCardView(getString(R.string.task_center_no_data));
        } else {
            title = getString(R.string.waiting_warehouse_out_list) + "(" + TaskCenterCommon.getInstance().getWarehouseInList().size() + ")";
            mActivity.setTitle(title);
            SetFragmentAndPage(TaskCenterCommon.getInstance().getWarehouseInList().size(),
                    6, new WarehouseOutListChildFragment().getClass().getName(), b);
            mConfirmBtn.setVisibility(View.VISIBLE);
        }
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If qty or inventoryQty is text Float.parseFloat cannot read, it throws. The
                // catch then ends the click with no request and shows a parse-error toast.
                try {
                    Map<String, Object> map = new HashMap<>();
                    //区仓ukid
                    map.put("areaUkid", bundle.getString("areaUkid"));
                    //租户ukid
                    map.put("ownerUkid", bundle.getString("ownerUkid"));
                    //业务id
                    map.put("businessUkid", bundle.getString("businessId"));
                    //list列表的信息--rdBeanList
                    List<RequestDataBean> itemList = new ArrayList<>();
                    // Builds one request row per queued item, in list order. The loop stops at the
                    // first item whose inventory truncates to zero, so hasZero ends true if any
                    // item has zero stock and false only when every item was checked.
                    for (int i = 0; i < TaskCenterCommon.getInstance().getWarehouseInList().size(); i++) {
                        RequestDataBean requestDataBean = new RequestDataBean();
                        requestDataBean.setBarCode(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getBarCode());
                        requestDataBean.setItemName(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getItemName());
                        requestDataBean.setItemUkid(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getItemUkid());
                        // Quantity is parsed as a float and truncated toward zero, so "2.7" is
                        // sent as "2".
                        requestDataBean.setQty((int) Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getQty()) + "");
                        requestDataBean.setUnitName(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getUnitName());
                        requestDataBean.setUnitUkid(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getUnitUkid());

                        itemList.add(requestDataBean);
                        // Inventory is truncated the same way, so "0.5" counts as zero stock and
                        // blocks submission.
                        if ((int) Float.parseFloat(TaskCenterCommon.getInstance().getWarehouseInList().get(i).getInventoryQty()) == 0) {
                            hasZero = true;
                            break;
                        } else {
                            hasZero = false;
                        }
                    }
                    map.put("mapList", itemList);
                    // The check follows the loop, so no request is sent while a zero-stock item is
                    // still queued; a tip is shown instead.
                    if (hasZero) {
                        ToastUtils.showToastAtTop(getString(R.string.task_center_delete_zero_tips));
                        return;
                    }
                    // Request code 0 routes the response to the case 0 branch of onSuccess.
                    httpPost("router/api?method=swStorageRecordService.outStorage&version=1.0.0", map, 0, true, "");
                } catch (Exception e) {
                    toast(getString(R.string.http_parse_error));
                }
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                // Server code "0" means the request was accepted; any other code shows the server
                // message and stays on this page.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    StorageOutBean.DataBean storageOutBean = JSON.parseObject(commonClass.getData().toString(), StorageOutBean.DataBean.class);
                    if (storageOutBean != null) {
                        // Storing the result in the arguments bundle gives the next page the area,
                        // owner and business ids together with the outStorage result.
                        bundle.putSerializable("storageOutBean", storageOutBean);
                        // A missing fail count or any value other than the string "0" goes to the
                        // failure page; for example "0" shows success, while "2" or null shows
                        // failure.
                        if (storageOutBean.getFailSkuCount() == null || !"0".equals(storageOutBean.getFailSkuCount())) {
                            //出库失败的页面
                            WarehouseOutFailFragment warehouseOutFailFragment = new WarehouseOutFailFragment();
                            warehouseOutFailFragment.setArguments(bundle);
                            pushFragment(warehouseOutFailFragment);
                        } else {
                            //出库成功
                            WarehouseOutSuccessFragment warehouseOutSuccessFragment = new WarehouseOutSuccessFragment();
                            warehouseOutSuccessFragment.setArguments(bundle);
                            pushFragment(warehouseOutSuccessFragment);
                        }
                    }

                } else {
                    toast(commonClass.getMsg());
                }
                break;

        }
    }

    public void onEventMainThread(Object event) {
        if (event instanceof DeleteGoodsEvent) {
            //移除出库管理集合中对应的货品信息
            TaskCenterCommon.getInstance().getWarehouseInList().remove(((DeleteGoodsEvent) event).getGoodsDetailBean());
            //通知刷新采购入库列表
            EventBus.getDefault().post(new RefreshEvent(""));
            // After a removal the page is rebuilt from the shared list: an empty list hides submit
            // and shows the empty card, otherwise the count title and the pages are recreated.
            if (TaskCenterCommon.getInstance().getWarehouseInList().isEmpty()) {
                title = getString(R.string.waiting_warehouse_out_list);
                mActivity.setTitle(title);
                mConfirmBtn.setVisibility(View.GONE);
                ShowEmptyCardView(getString(R.string.task_center_no_data));
            } else {

                Bundle b = new Bundle();
                b.putSerializable("storageOutBean", bundle.getSerializable("storageOutBean"));
                title = getString(R.string.waiting_warehouse_out_list) + "(" + TaskCenterCommon.getInstance().getWarehouseInList().size() + ")";
                mActivity.setTitle(title);
                SetFragmentAndPage(TaskCenterCommon.getInstance().getWarehouseInList().size(),
                        6, new WarehouseOutListChildFragment().getClass().getName(), bundle);
                mConfirmBtn.setVisibility(View.VISIBLE);
            }
        } else if (event instanceof BackListenerEvent) {
            // Acts only when this fragment is on top, so a back press meant for a page pushed
            // above it is ignored here; after popping, BackEvent is posted to other listeners.
            if (peekFragment() instanceof WarehouseOutListFragment) {
                WarehouseOutListFragment.this.popFragment();
                EventBus.getDefault().post(new BackEvent());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in loadDatas; showBackBt restores the back button that the success
        // page hides.
        EventBus.getDefault().unregister(this);
        ((BaseCardDeskActivity) mActivity).showBackBt();
    }
}
