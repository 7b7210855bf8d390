/*
 * Lists the detail of one generated device-code batch and lets the user start a PC download task
 * for it. The batch is identified by the owner and operation ids that DeviceNumResultFragment
 * passes in. The first load comes from requestDatas and later ones from pull to refresh; both go
 * through requestHttp with tag 0. onSuccess fills the list behind a merge adapter whose first item
 * is a header spacer, while tag 1 replies open PcImportUnifyFragment. Both onSuccess and onFail
 * end the refresh indicator.
 */
package com.synelio.resource_center.fragment.createdevicenum;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.common.tools.MergeAdapterUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.devicenums.DeviceNumInputProductToolAdapter;
import com.synelio.resource_center.bean.devicenum.DeviceNumProductToolBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceNumInputProductToolFragment extends BaseTitleFragment implements View.OnClickListener{

    private CustomSwipeRefreshLayout device_num_swipe_refresh_layout;
    private ListView device_num_list_view;
    /**
     * Holds the header view and, once data arrives, the list adapter; it is replaced with a fresh
     * one on each reload after the first.
     */
    private MergeAdapter mergeAdapter = null;
    private DeviceNumInputProductToolAdapter deviceNumInputProductToolAdapter = null;
    private Button gopc_load;
    private String ownerUkid;
    private String mOperationId;
    /**
     * False for the first load; pull to refresh sets it true and nothing resets it, so every later
     * request uses the shorter httpPost overload.
     */
    private boolean mIsSilence = false;


    @Override
    public int getContentId() {
        return R.layout.fragment_creat_device_num_input_product_tool;
    }

    @Override
    public void initView(View viewRoot) {
        device_num_swipe_refresh_layout = (CustomSwipeRefreshLayout) findView(viewRoot,R.id.device_num_swipe_refresh_layout);
        device_num_list_view = (ListView)findView(viewRoot,R.id.device_num_list_view);
        gopc_load = (Button)findView(viewRoot,R.id.gopc_load);
        gopc_load.setOnClickListener(this);
        mergeAdapter = newMergeAdapter();
        // Without arguments, both ids stay null and are put into the request map as null.
        if (getArguments() != null){
            ownerUkid = getArguments().getString("ownerUkid");
            mOperationId = getArguments().getString("operationUkid");
        }

        device_num_swipe_refresh_layout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before reloading so that requestHttp picks the other overload.
                mIsSilence = true;
                requestHttp();
            }
        });
    }

    /**
     * A merge adapter holding only the header view. The header is added before the list adapter,
     * so it stays first in the merged list.
     */
    private MergeAdapter newMergeAdapter() {
        MergeAdapter adapter = new MergeAdapter();
        LinearLayout listview_head = MergeAdapterUtils.addLinearLayout(getActivity(), 10, R.color.common_color_c10_f5f5f5);
        adapter.addView(listview_head);
        return adapter;
    }

    /**
     * 标题初始化
     */
    @Override
    public CharSequence getTitle() {
        return getString(R.string.create_device_num_input_product_tool);
    }

    @Override
    public void requestDatas() {
        requestHttp();
    }

    private void requestHttp() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ownerUkid", ownerUkid);
        map.put("operationUkid", mOperationId);
        // Both branches send the same method with tag 0; only the httpPost overload differs.
        if (mIsSilence) {
            httpPost("router/api?method=code.getDataCodeDetail&version=1.0.0", map, 0);
        } else {
            httpPost("router/api?method=code.getDataCodeDetail&version=1.0.0", map, 0, false, "");
        }
    }

    @Override
    public void onSuccess(CommonClass data, int taskType) {
        // The refresh indicator is stopped before the tag is checked, so any successful reply ends
        // it.
        if (device_num_swipe_refresh_layout != null) {
            device_num_swipe_refresh_layout.onRefreshComplete();
        }
        switch (taskType){
            case 0:// 获取设备码表的详细信息列表
                if ("0".equals(data.getCode())){
                    // The response data is parsed with fastjson as a JSON array of
                    // DeviceNumProductToolBean.
                    List<DeviceNumProductToolBean> deviceNumProductToolBeanList = JSON.parseArray(data.getData().toString(), DeviceNumProductToolBean.class);
                    // On refresh the merge adapter is rebuilt with the new list, so repeated
                    // refreshes do not append duplicate sections.
                    if (deviceNumInputProductToolAdapter != null) {
                        mergeAdapter = newMergeAdapter();
                    }
                    // The new adapter is added after the header, and the merge adapter is set on
                    // the list again so the list shows the rebuilt content.
                    deviceNumInputProductToolAdapter = new DeviceNumInputProductToolAdapter(mActivity, deviceNumProductToolBeanList);
                    mergeAdapter.addAdapter(deviceNumInputProductToolAdapter);
                    device_num_list_view.setAdapter(mergeAdapter);
                }else {
                    toast(data.getMsg());
                }
                break;
            case 1:// 导航到ＰＣＤＯｗｎＬＯＡＤＣＯＤＥ
                if ("0".equals(data.getCode())) {

                    // The returned operation id fills a DOWNLOAD_DATA_CODE task bean for the PC
                    // import screen, built the same way as in CreateDeviceNumFragment.
                    String operationId = data.getData().toString();
                    Bundle bundle = new Bundle();
                    CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                    taskBean.setBelongBusiness(ownerUkid);
                    taskBean.setTaskType("DOWNLOAD_DATA_CODE");
                    taskBean.setCardUkid(operationId);
                    taskBean.setCardName(mActivity.getString(R.string.create_device_num_load));
                    bundle.putSerializable("key_card_desk_task_details", taskBean);
                    PcImportUnifyFragment pcUploadUnifyFragment = new PcImportUnifyFragment();
                    pcUploadUnifyFragment.setArguments(bundle);
                    pushFragment(pcUploadUnifyFragment, true);
                }else {
                    toast(data.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onFail(String msg, int taskType) {
        // A failure only stops the refresh indicator; the list keeps its previous content.
        if (device_num_swipe_refresh_layout != null){
            device_num_swipe_refresh_layout.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gopc_load){
            gotoPcRequest();
        }
    }

    /**
     * PC下载数据码
     */
    private void gotoPcRequest(){
        //获取PC端创建导入单据任务   DOWNLOAD_DATA_CODE  产品工具下载数据码
        Map<String, Object> gopcMapTask = new HashMap<String, Object>();
        gopcMapTask.put("businessUnitUkid", ownerUkid);
        gopcMapTask.put("taskType", "DOWNLOAD_DATA_CODE");
        // Tagged 1, so the reply lands in the PC task branch of onSuccess.
        httpPost("router/api?method=CreateDeviceCode.createTask&version=1.0.0", gopcMapTask, 1);

    }
}
