/*
 * Lets the user pick a printer and sends the handover orders chosen on the previous screen to it.
 * initView reads the business unit id and the map of selected orders from the arguments, and turns
 * the map's values into a list of handover ids. requestDatas and a HasWifiMatchEvent both post a
 * printer-list request tagged 0, and onSuccess binds the returned devices under a header row.
 * Tapping a device posts a print request tagged 1 and keeps that device's name and code, which tag
 * 1 then passes to PrintResultFragment with the server's answer.
 */
package com.synelio.warehouse.fragment.printhandorder;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.tools.MergeAdapterUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.printhandorder.PrintDeviceAdapter;
import com.synelio.warehouse.bean.printhandorder.PrintDeviceBean;
import com.synelio.warehouse.bean.printhandorder.PrintHandOrderListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:选择打印机
 */
public class ChoosePrintDeviceFragmnet extends BaseTitleFragment {

    private ListView printdeviceListView;

    /**
     * Holds a fixed header view, followed by the device adapter once one exists.
     */
    private MergeAdapter mergeAdapter = null;
    /**
     * Created on the first non-empty printer list and kept afterwards; later lists only refresh it
     * through mergeAdapter.
     */
    private PrintDeviceAdapter printDeviceAdapter = null;

    /**
     * The adapter is given this same instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<PrintDeviceBean> printDeviceDetailBeanList;//打印机集合
    private long mBusinessUnitId;//业务ID
    //选中的单据集合
    private List<PrintHandOrderListBean.HandOverBean> orderSelectList;
    private List<Long> swHandoverCodeUkids;//交接单ID（集合）
    /**
     * Only the values are used, to build swHandoverCodeUkids; the keys are not sent anywhere.
     */
    private Map<String, PrintHandOrderListBean.HandOverBean> mCheckedMap = new HashMap<>();
    private String mPrintName;//跳转到打印结果界面用于打印机名称显示
    private String mPrintNum;//跳转到打印结果界面用于打印机标识码

    @Override
    public int getContentId() {
        return R.layout.warehouse_choose_printdevice_fragment;
    }

    @Override
    public void initView(View view) {

        swHandoverCodeUkids = new ArrayList<>();//存储被选择的单据的交接单号
        //接收数据
        if (getArguments() != null && getArguments().getSerializable("data") != null) {
            // businessId is read only when "data" is present and must be a numeric string, or
            // Long.parseLong throws NumberFormatException.
            mBusinessUnitId = Long.parseLong(getArguments().getString("businessId"));
            mCheckedMap.clear();
            // Clearing first keeps entries from an earlier call out of the map.
            mCheckedMap.putAll((Map<? extends String, ? extends PrintHandOrderListBean.HandOverBean>) getArguments().
                    getSerializable("data"));
            if (mCheckedMap != null) {
                // Each pass rebuilds the value list and takes index i, so ids follow the map's key
                // iteration order; values with ukids "11" and "12" become 11 and 12 in that order.
                for (int i = 0; i < mCheckedMap.size(); i++) {
                    long a = Long.parseLong(convertMapToList(mCheckedMap).get(i).getSwHandoverCodeUkid());
                    swHandoverCodeUkids.add(a);
                }
            }
        }
        printdeviceListView = (ListView) findView(view, R.id.choose_printdevice_handorder_lv);
        printDeviceDetailBeanList = new ArrayList<>();
        mergeAdapter = new MergeAdapter();
        // Added before any device adapter, so the header always stays above the device rows.
        LinearLayout listview_head = MergeAdapterUtils.addLinearLayout(getActivity(), 10, R.color.common_color_c10_f5f5f5);
        mergeAdapter.addView(listview_head);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_choose_device);
    }

    @Override
    public void requestDatas() {
     requestHttp();
    }
    private void requestHttp() {

        Map<String, Object> map = new HashMap<>();
        map.put("mac", Common.getInstance().getWifiMac());
        map.put("businessUnitId", mBusinessUnitId);
        map.put("printType", "8");
        // The what value 0 routes the response to case 0 of onSuccess.
        httpPost("router/api?method=handover.getPrintList&version=1.0.0",
                map, 0, false, "");
    }

    /**
     * Fires on the main thread when a Wi-Fi match is reported; it hides the no-match layout and
     * reloads the printer list.
     */
    public void onEventMainThread(HasWifiMatchEvent hasWifiMatchEvent) {
        mNoWifiMatchLayout.setVisibility(View.GONE);
        requestHttp();
    }

    public void onEventMainThread(NoWifiMatchEvent noWifiMatchEvent) {
        mNoWifiMatchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Failures are ignored here, so the list keeps whatever it last showed.
     */
    @Override
    protected void onFail(String msg, int what) {
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                if ("0".equals(commonClass.getCode())) {

                    if (commonClass.getData() != null) {
                        if (printDeviceDetailBeanList != null) {

                            // Runs on every successful response, so a reload replaces the rows
                            // instead of adding to them.
                            printDeviceDetailBeanList.clear();
                        }
                        List<PrintDeviceBean> parsedList = JSON.parseArray(commonClass.getData().
                                toString(), PrintDeviceBean.class);
                        if (parsedList != null) {
                            printDeviceDetailBeanList.addAll(parsedList);
                        }

                        // An empty array empties the list. The empty view is shown only when data
                        // is null.
                        if (printDeviceDetailBeanList != null && printDeviceDetailBeanList.size() > 0) {
                            // A new adapter is built and appended only once; later non-empty lists
                            // just notify the merge adapter.
                            if (printDeviceAdapter == null) {
                                printDeviceAdapter = new PrintDeviceAdapter(mActivity, R.layout.warehouse_printdevice_list,
                                        printDeviceDetailBeanList);
                                mergeAdapter.addAdapter(printDeviceAdapter);
                            } else {
                                mergeAdapter.notifyDataSetChanged();
                            }
                            // The merge adapter is set again on every non-empty response.
                            printdeviceListView.setAdapter(mergeAdapter);
                        } else if (printDeviceAdapter != null) {
                            mergeAdapter.notifyDataSetChanged();
                        }
                    } else {

                        showEmptyView();
                    }
                    // Re-registered on each successful tag-0 response, so the newest listener
                    // replaces the one before it.
                    if (printDeviceAdapter != null) {
                        printDeviceAdapter.setOnListItemClick(new PrintDeviceAdapter.OnListItemClick() {
                            @Override
                            public void onItemClick(PrintDeviceBean printDeviceDetailBean) {

                                // isNotFastClick filters out repeated quick taps, which would
                                // otherwise post the print request more than once.
                                if (Common.getInstance().isNotFastClick() && printDeviceDetailBean != null ) {

                                    Map<String, Object> map = new HashMap<>();
                                    map.put("businessUnitId", mBusinessUnitId);
                                    map.put("printerUkid", printDeviceDetailBean.getPrintDeviceUkid());
                                    // The whole id list goes with every tap, whichever device is
                                    // chosen.
                                    map.put("swHandoverCodeUkids",swHandoverCodeUkids);
                                    map.put("wifiMac", Common.getInstance().getWifiMac());
                                    httpPost("router/api?method=handover.printHandOver&version=1.0.0",
                                            map, 1, true, null);
                                    // Stored right after the request is issued and before its
                                    // response, because case 1 reads these fields to label the
                                    // result screen.
                                    mPrintName = printDeviceDetailBean.getName();//存储打印机名称
                                    mPrintNum = printDeviceDetailBean.getIdentifyCode();
                                }
                            }
                        });
                    }
                } else {

                    toast(commonClass.getMsg());
                }
                break;
            case 1:
                if ("0".equals(commonClass.getCode())) {

                    // On success only the printer name and identify code are passed; the failure
                    // branch below passes only the server message under "warn".
                    PrintResultFragment printResultFragment = new PrintResultFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("printname", mPrintName);
                    bundle.putString("printIdentifyCode", mPrintNum);
                    printResultFragment.setArguments(bundle);
                    pushFragment(printResultFragment, true);
                } else {

                    String warn = commonClass.getMsg();
                    PrintResultFragment printResultFragment = new PrintResultFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("warn",warn);
                    printResultFragment.setArguments(bundle);
                    pushFragment(printResultFragment, true);

                }
                break;

        }
    }


    /**
     * 功能描述：将map转成list.
     *
     * @param map
     * @return ppBeen
     */
    private List<PrintHandOrderListBean.HandOverBean> convertMapToList(Map<String, PrintHandOrderListBean.HandOverBean> map) {
        // Values are collected in key iteration order, and null values are added as they are.
        List<PrintHandOrderListBean.HandOverBean> ppBeen = new ArrayList<>();
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next().toString();
            PrintHandOrderListBean.HandOverBean handOverBean = map.get(key);
            ppBeen.add(handOverBean);
        }
        return ppBeen;
    }

}
