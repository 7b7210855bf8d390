/*
 * Lists the access-control devices of one stock for channel maintenance. The stock id comes from
 * the arguments and is sent with a fixed category code when data is requested. Each returned
 * device shows its barcode, and tapping a device opens MaintainChannelFragment with that device's
 * network item id. A RefreshDoorDeviceListEvent carrying "refresh" repeats the request; the
 * channel result screen posts this event before it pops back here.
 */
package com.synelio.warehouse.fragment.door_control_maintain;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.door_device.DoorDeviceListBean;
import com.synelio.warehouse.eventbus_event.RefreshDoorDeviceListEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseDoorDeviceFragment extends BaseTitleFragment {


    /*** 数据的请求 */
    /*** 门禁设备列表 */
    private final static int DOOR_DEVICE_LIST = 1;

    /**
     * Set from the "stockUkid" argument. It stays null if there are no arguments and is then sent
     * as null.
     */
    private String stockUkid;
    private BaseQuickAdapter<DoorDeviceListBean, BaseViewHolder> adapter;
    private RecyclerView recyclerView;

    /**
     * Replaced on each successful response rather than appended to.
     */
    List<DoorDeviceListBean> deviceListBeanList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_door_device;
    }

    @Override
    public void initView(View view) {
        Bundle args = getArguments();
        if (args != null) {
            stockUkid = args.getString("stockUkid");
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置适配器
        adapter = new BaseQuickAdapter<DoorDeviceListBean, BaseViewHolder>(R.layout.item_warehouse_list) {
            @Override
            protected void convert(BaseViewHolder helper, DoorDeviceListBean item) {
                // An empty barcode gives a blank row instead of a label with no code after it.
                if (!TextUtils.isEmpty(item.getBarCode())) {
                    helper.setText(R.id.tv, getString(R.string.res_door_device_code) + ":" + item.getBarCode());
                } else {
                    helper.setText(R.id.tv, "");
                }
                // setGone takes a visibility flag, so false hides the divider on the last row.
                // With three devices, position 2 equals 3 − 1 and loses its divider, while
                // positions 0 and 1 keep theirs.
                if (helper.getLayoutPosition() == mData.size() - 1) {
                    helper.setGone(R.id.view, false);
                } else {
                    helper.setGone(R.id.view, true);
                }

            }
        };
        recyclerView.setAdapter(adapter);
        //点击条目的监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's bean comes from the adapter's current data, so the position
                // matches what was shown.
                DoorDeviceListBean dataBean = (DoorDeviceListBean) adapter.getData().get(position);
                MaintainChannelFragment maintainChannelFragment = new MaintainChannelFragment();
                Bundle bundle = new Bundle();
                // Appending "" turns the id into text before it goes into the bundle.
                bundle.putString("networkItemUkid", dataBean.getNetworkItemUkid() + "");
                maintainChannelFragment.setArguments(bundle);
                pushFragment(maintainChannelFragment, true);
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_choose_door_device);
    }


    @Override
    public void onSuccess(CommonClass model, int requestCode) {
        switch (requestCode) {
            case DOOR_DEVICE_LIST:
                // Only code "0" counts as success. Any other code shows the server message.
                if ("0".equalsIgnoreCase(model.getCode())) {
                    // With no data, the list on screen is left as it was.
                    if (model.getData() != null) {
                        deviceListBeanList = (ArrayList<DoorDeviceListBean>) JSON.parseArray(model.getData().toString(), DoorDeviceListBean.class);
                        // An empty or unparsable list shows the empty view and clears the adapter,
                        // so old devices are not left on screen.
                        if (deviceListBeanList != null && deviceListBeanList.size() > 0) {
                            adapter.setNewData(deviceListBeanList);
                        } else {
                            showEmptyView();
                            adapter.setNewData(null);
                        }
                    }
                } else {
                    toast(model.getMsg());
                }
                break;
        }
    }

    @Override
    public void requestDatas() {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("metaCategoryCode", "NT_ACS");
        paraMap.put("stockUkid", stockUkid);
        httpPost("router/api?method=imNetworkItem.listImNetworkItemByStockUkidAndMetaCategoryCode&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", paraMap, DOOR_DEVICE_LIST, false, "");
    }


    /**
     * eventbus接收刷新门禁设备列表的事件
     *
     * @param event
     */
    public void onEventMainThread(RefreshDoorDeviceListEvent event) {
        // Other event messages are ignored, and only "refresh" reloads the list.
        if ("refresh".equalsIgnoreCase(event.getMsg())) {
            requestDatas();
        }
    }
}
