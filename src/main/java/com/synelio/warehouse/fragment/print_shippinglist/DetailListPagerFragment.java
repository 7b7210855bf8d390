/*
 * Shows a shipping-list screen with two pages, not printed and printed, and a bottom bar for
 * changing the printer and printing the packages the user has selected. initView builds both pages
 * from the task passed in the arguments and registers a receiver that supplies the chosen printer.
 * requestDatas loads filter options; the first response builds a drawer with a default recheck
 * selection and broadcasts it. Selections live in the WarehouseCommon singleton and are merged
 * into listDataSelected on each showNumberUpdate event, which also enables the buttons. printList
 * sends those package ids with the printer id and opens a success or failure page depending on the
 * result code.
 */
package com.synelio.warehouse.fragment.print_shippinglist;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.LaunchFilterBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomTabLayout;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.print_shippinglist.PrinterBean;
import com.synelio.warehouse.bean.print_shippinglist.ShippingListBean;
import com.synelio.warehouse.common.WarehouseCommon;
import com.synelio.warehouse.eventbus_event.DetailListPageEvent;
import com.synelio.warehouse.eventbus_event.RefreshDetailListEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 打印列表
 */
@Route(path = "/WarehouseCenter/DetailListFragment")
public class DetailListPagerFragment extends BaseTitleFragment {

    /**
     * True means time descending (item 0 of mSortTextList), false means ascending. The sort popup
     * and ShowBtReceiver both read it to choose which RefreshDetailListEvent message to post.
     */
    boolean mSortType = true;// 排序类型
    List<String> mSortTextList = null;
    ViewPager mViewPager = null;
    CustomTabLayout mCustomTabLayout = null;
    ArrayList<String> mTabList = null;
    MyFragmentPagerAdapter mFragmentPagerAdapter = null;
    /**
     * Read from the arguments in initView and passed on to both pages and to the search, printer,
     * selected-list and failure pages. Its business id is sent with the filter and print requests.
     */
    CardDeskFunctionResponseBean.TaskBean mPassdata = null;// 传递数据
    ArrayList<LaunchFilterBean> mFilterBeanList = null;// 筛选数据
    /**
     * Index of the current sort choice. It is passed to the popup as the highlighted row and
     * updated after each pick.
     */
    int mSelectSortItem = 0;// 排序项

    /**
     * Set only by ShowBtReceiver from the broadcast PrinterBean. While it is null, the print
     * button opens printer selection instead of printing, and the change-device button is never
     * enabled.
     */
    private String mPrinterId = null;
    private PrinterBean mPrinterBean = null;
    private ShowBtReceiver receiver;
    /**
     * Merged selections from both pages, rebuilt from WarehouseCommon on every showNumberUpdate
     * event. Its package ids feed the print request, the printer page and the failure page.
     */
    ArrayList<ShippingListBean.DataListBean.ListBean> listDataSelected = null;// 已选中的数据

    @Override
    public int getContentId() {
        return R.layout.warehouse_detail_page_list;
    }

    @Override
    public void initView(View view) {
        Bundle b = getArguments();
        if (b != null) {
            mPassdata = (CardDeskFunctionResponseBean.TaskBean) b.getSerializable(
                    "key_card_desk_function_details");
        }
        mCustomTabLayout = (CustomTabLayout) view.findViewById(R.id.tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // Tab内容初始化
        mTabList = new ArrayList<>();
        mTabList.add(getResources().getString(R.string.warehouse_not_print));
        mTabList.add(getResources().getString(R.string.warehouse_printed));

        // Both child pages receive the same Bundle instance, holding the task under the key data.
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mPassdata);
        //未打印界面
        DetailListFragment unPrintFragment = new DetailListFragment();
        unPrintFragment.setArguments(bundle);
        //已打印界面
        DetailListPrintedFragment printedFragment = new DetailListPrintedFragment();
        printedFragment.setArguments(bundle);

        fragmentArrayList.add(unPrintFragment);
        fragmentArrayList.add(printedFragment);

        // The child fragment manager is used because these pages live inside this fragment rather
        // than the activity.
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),
                fragmentArrayList, mTabList);

        mViewPager.setAdapter(mFragmentPagerAdapter);
        mCustomTabLayout.setViewPager(mViewPager, mTabList, false);

        mSortTextList = new ArrayList<>();
        mSortTextList.add(getResources().getString(R.string.warehouse_time_desc));
        mSortTextList.add(getResources().getString(R.string.warehouse_time_asc));

        showSort();
        showSearch();
        showFilter();

        // The button positions follow the label order given below: 0 is change device, 1 is print.
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                switch (position) {
                    case 0:
                        //更改设备
                        jumpToSelectPrinterFragment("choose");
                        break;
                    case 1:
                        //打印功能
                        printList();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void clickListener(int whichClick, Dialog dialog, View view) {
            }
        }, getResources().getString(R.string.warehouse_change_device2),
                getResources().getString(R.string.warehouse_print));
        mBaseBottomActionBar.setImgStyle(1);
        // The left button opens the selected-items page, which only happens when at least one
        // package is selected.
        mBaseBottomActionBar.setLeftBtnOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSelectedDetailListFragment();
            }
        });
        mBaseBottomActionBar.getBtn(0).setVisibility(View.VISIBLE);
        mBaseBottomActionBar.getBtn(1).setVisibility(View.VISIBLE);

        // Both buttons start disabled until a showNumberUpdate event reports at least one
        // selection.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
        mBaseBottomActionBar.getBtn(1).setEnabled(false);

        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // Called before any showNumberUpdate event rebuilds listDataSelected from the same
        // singleton.
        WarehouseCommon.getInstance().initSelectData();// 初始化选择数据
        listDataSelected = new ArrayList<>();

        //注册广播
        receiver = new ShowBtReceiver();
        IntentFilter filter = new IntentFilter();
        // The receiver is registered on the activity, so it must be unregistered in onDestroy.
        filter.addAction("showChangeDeviceBt");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration in initView. Without it, the activity would
        // keep the receiver and this fragment alive after destruction.
        super.onDestroy();
        //销毁广播
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_shipping_list);
    }

    /**
     * 请求筛选数据
     */
    @Override
    public void requestDatas() {
        HashMap<String, Object> params = new HashMap<>();

        // 动态字段
        List<String> dynamicList = new ArrayList<>();
        dynamicList.add("OWNERLIST_BY_STOCKER");

        params.put("dyncDefineds", null);
        // 静态字段
        List<String> staticList = new ArrayList<>();
        staticList.add("RECHECK_STATUS");

        params.put("staticDefineds", staticList);
        // Assumes mPassdata was supplied in the arguments. The response comes back to onSuccess
        // with what 0.
        params.put("buId", mPassdata.getBusinessId());
        httpPost("router/api?method=pageFilterConditionService.getPageFilterCondition&version=1.0.0", params, 0);
    }

    @Override
    public void onSuccess(CommonClass data, int what) {
        // what 0 is the filter-condition response from requestDatas, and what 1 is the print
        // response from printList.
        if (what == 0) {
            // 设置抽屉筛选数据
            try {
                if ("0".equals(data.getCode())) {
                    mFilterBeanList = (ArrayList<LaunchFilterBean>) JSONArray.
                            parseArray(data.getData().toString(), LaunchFilterBean.class);

                    // The drawer is only built when the first group has at least one option. Any
                    // exception in this block is caught and ignored, so the drawer just stays
                    // unset.
                    if (mFilterBeanList != null && mFilterBeanList.size() > 0 &&
                            mFilterBeanList.get(0).getList() != null && mFilterBeanList.get(0)
                                            .getList().size() > 0) {
                        initRecheckStatus();
                    }
                }
            } catch (Exception e) {

            }
        } else if (what == 1) {
            if ("0".equals(data.getCode())) {
                //清空所有已选的数据
                WarehouseCommon.getInstance().clearListSelectData();
                SubmitSuccessFragment successFragment = new SubmitSuccessFragment();
                Bundle b = new Bundle();
                b.putSerializable("data", mPrinterBean);
                successFragment.setArguments(b);
                pushFragment(successFragment, true);
            } else if ("10".equals(data.getCode())) {
                ToastUtils.showToast(data.getMsg());
            } else if ("96".equals(data.getCode())) {
                ToastUtils.showToast(data.getMsg());
            } else {
                //跳转到打印失败页面
                SubmitFailedFragment submitFailedFragment = new SubmitFailedFragment();
                Bundle b = new Bundle();
                b.putSerializable("passData", mPassdata);
                b.putString("printukid", mPrinterId);
                ArrayList<String> list = new ArrayList<>();
                // Package ids keep the order of listDataSelected: unprinted-page selections first,
                // then printed-page ones.
                for (int i = 0; i < listDataSelected.size(); i++) {
                    list.add(listDataSelected.get(i).getPackageUkid());
                }
                b.putStringArrayList("orderList", list);
                submitFailedFragment.setArguments(b);
                pushFragment(submitFailedFragment, true);
            }
        }
    }

    @Override
    public void sortClick(View view) {
        PopListXYUtils.showUpRightListPop(view, mActivity, mSortTextList, mSelectSortItem, true, 0, 0, 0, 0, new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
            @Override
            public void onClick(int position) {
                //排序点击后的逻辑
                if (position == 0) {
                    mSortType = true;
                } else if (position == 1) {
                    mSortType = false;
                }
                if (mSortType) {
                    EventBus.getDefault().post(new RefreshDetailListEvent("sort_refresh_data_true"));
                } else {
                    EventBus.getDefault().post(new RefreshDetailListEvent("sort_refresh_data_false"));
                }
                mSelectSortItem = position;
            }
        });
    }

    @Override
    public void searchClick() {
        super.searchClick();
        //打开搜索页面
        SearchDetailListFragment searchDetailListFragment = new SearchDetailListFragment();
        Bundle b = new Bundle();
        // The key is etity, spelled as the search page reads it.
        b.putSerializable("etity", mPassdata);
        searchDetailListFragment.setArguments(b);
        pushFragment(searchDetailListFragment, true);
    }

    @Override
    public void filterClick() {
        // mFilterBeanList is null until the filter response arrives. The resulting exception is
        // caught, so an early click does nothing.
        try {
            //验证是否有筛选
            if (mFilterBeanList.get(0).getList() != null && mFilterBeanList.get(0)
                    .getList().size() > 0) {
                ((BaseCardDeskActivity) mActivity).showDrawerLayout();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 跳转到已选择的列表页面
     */
    private void goToSelectedDetailListFragment() {
        if (listDataSelected.size() > 0) {
            SelectedDetailListFragment selectedDetailListFragment =
                    new SelectedDetailListFragment();
            Bundle b = new Bundle();
            b.putString("printId", mPrinterId);
            b.putSerializable("passdata", mPassdata);
            b.putSerializable("data", mPrinterBean);
            selectedDetailListFragment.setArguments(b);
            pushFragment(selectedDetailListFragment, true);
        }
    }

    /**
     * 监听已选择的数据
     */
    public void onEventMainThread(DetailListPageEvent event) {
        // Messages other than showNumberUpdate are ignored.
        String msg = event.getMsg();
        try {
            if (msg.equals("showNumberUpdate")) {
                // The list is rebuilt from scratch each time, so an item deselected on either page
                // drops out of the count.
                listDataSelected.clear();
                if (WarehouseCommon.getInstance().getListSelectedData().size() > 0) {
                    listDataSelected.addAll(WarehouseCommon.getInstance().getListSelectedData());
                }
                if (WarehouseCommon.getInstance().getListPrintSelectedData().size() > 0) {
                    listDataSelected.addAll(WarehouseCommon.getInstance().getListPrintSelectedData());
                }
                mBaseBottomActionBar.setCount(listDataSelected.size());
                // Example: three items selected and no printer yet. Print is enabled, change
                // device stays disabled. With zero items, both buttons are disabled again.
                if (listDataSelected.size() > 0) {
                    mBaseBottomActionBar.getBtn(1).setEnabled(true);
                    if (mPrinterId != null) {
                        mBaseBottomActionBar.getBtn(0).setEnabled(true);
                    }
                } else {
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                    mBaseBottomActionBar.getBtn(1).setEnabled(false);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 调用打印接口打印
     */
    private void printList() {
        try {
            // Both a null reference and the literal text null count as no printer.
            if (mPrinterId == null || mPrinterId.equals("null")) {
                //未连接打印机
                jumpToSelectPrinterFragment("print");
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("businessUnitId", mPassdata.getBusinessId());
                map.put("mac", Common.getInstance().getWifiMac());
                map.put("printerUkid", mPrinterId);
                ArrayList<String> orderIds = new ArrayList<>();
                // Sends the package id of every merged selection, from both pages.
                for (int i = 0; i < listDataSelected.size(); i++) {
                    orderIds.add(listDataSelected.get(i).getPackageUkid());
                }
                map.put("packageUkids", orderIds);
                map.put("userId", sp.getValue("sp_user_id"));
                // The result returns to onSuccess with what 1. The printing string is shown while
                // the request runs.
                httpPost("router/api?method=swPrint.printDeliveryOrder&version=1.0.0", map, 1, true, getResources().getString(R.string.warehouse_printing));
            }
        } catch (Exception e) {
            // Any exception while building the request is shown to the user as a toast instead of
            // being thrown.
            ToastUtils.showToast(e.toString());
        }
    }

    /**
     * 跳转到选择打印机页面
     *
     * @param where 从哪里跳转过去的
     */
    private void jumpToSelectPrinterFragment(String where) {
        SelectPrinterFragment selectPrinterFragment =
                new SelectPrinterFragment();
        Bundle b = new Bundle();
        b.putSerializable("data", mPassdata);
        b.putString("printukid", mPrinterId);
        // The where value is choose from the change-device button or print from printList, so the
        // printer page can tell which action opened it.
        b.putString("where", where);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < listDataSelected.size(); i++) {
            list.add(listDataSelected.get(i).getPackageUkid());
        }
        b.putStringArrayList("orderList", list);
        selectPrinterFragment.setArguments(b);
        pushFragment(selectPrinterFragment, true);
    }

    /**
     * Handles broadcasts with the action showChangeDeviceBt. A tag of refresh reposts the
     * selection count and reloads the list in the current sort order. Every broadcast, whatever
     * its tag, replaces the stored printer.
     */
    class ShowBtReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String string = intent.getStringExtra("tag");
            if (string != null && string.equals("refresh")) {
                // 通知界面刷新已选择的数据
                EventBus.getDefault().post(new DetailListPageEvent("showNumberUpdate"));

                // 按当前排序刷新列表
                if (mSortType) {
                    EventBus.getDefault().post(new RefreshDetailListEvent("sort_refresh_data_true"));
                } else {
                    EventBus.getDefault().post(new RefreshDetailListEvent("sort_refresh_data_false"));
                }
            }
            // The PrinterBean is kept for the success page and the selected-list page, and its
            // device id becomes mPrinterId.
            mPrinterBean = (PrinterBean) intent.getSerializableExtra("PrinterBean");
            mPrinterId = mPrinterBean.getPrintDeviceUkid();
            mBaseBottomActionBar.getBtn(0).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否初始化筛选条件
     */
    boolean mIsInited = false;

    /**
     * 设置默认筛选条件
     */
    private void initRecheckStatus() {
        if (!mIsInited) {

            mIsInited = true;

            try {
                List<SeriesBean> seriesList = new ArrayList<>();

                List<FilterBean> filterList = new ArrayList<>();

                // Builds one FilterBean per option, preselecting only the option whose name equals
                // the res_recheck_pass string. Example: options named A, the pass text, B give
                // flags false, true, false.
                for (int i = 0; i < mFilterBeanList.get(0).getList().size(); i++) {
                    boolean isSelect = false;
                    if (getResources().getString(R.string.res_recheck_pass).equals(mFilterBeanList.get(0).getList().get(i).getDefinedName())) {
                        isSelect = true;
                    }
                    FilterBean filterBean = new FilterBean<>(isSelect, mFilterBeanList.get(0).getList().get(i).getDefinedName());
                    filterList.add(filterBean);
                }

                SeriesBean seriesBean = new SeriesBean(mFilterBeanList.get(0).getTitle(), filterList, 2, false);

                seriesList.add(seriesBean);

                // 发出广播
                ArrayList<Integer> arrayList = new ArrayList<>();

                List<FilterBean> filterBeanList = seriesList.get(0).getList();

                // Index i in the drawer list is matched to index i in mFilterBeanList to read the
                // defined code. Example: if only index 1 is selected and its code is "2", the list
                // becomes [2].
                for (int i = 0; i < filterBeanList.size(); i++) {
                    if (filterBeanList.get(i).isSelect()) {
                        // A non-numeric code throws here. The catch below shows it as a toast and
                        // the drawer is not installed.
                        arrayList.add(Integer.parseInt(mFilterBeanList.get(0).getList().get(i).
                                getDefinedCode()));
                    }
                }

                // The default selection is broadcast right away, so the lists are filtered before
                // the user opens the drawer.
                Intent intent = new Intent();
                intent.setAction("filterClickChoose");
                intent.putIntegerArrayListExtra("filterChoose", arrayList);
                getActivity().sendBroadcast(intent);

                CustomDeskDrawerSeriesFragment drawerSeriesFragment = CustomDeskDrawerSeriesFragment
                        .newInstance(seriesList);
                ((BaseCardDeskActivity) mActivity).setDrawerLayout(drawerSeriesFragment);
                // Reset only writes a log line. Complete rebuilds the code list from the user's
                // choices.
                drawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment
                        .OnDeskDrawerActionClickListener() {

                    @Override
                    public void resetClick() {
                        LogUtils.showLog("重置");
                    }

                    @Override
                    public void completeClick(List<SeriesBean> list) {
                        ArrayList<Integer> arrayList = new ArrayList<>();

                        // Relies on the drawer keeping the same option order as mFilterBeanList,
                        // because codes are looked up by position.
                        List<FilterBean> filterBeanList = list.get(0).getList();

                        for (int i = 0; i < filterBeanList.size(); i++) {
                            if (filterBeanList.get(i).isSelect()) {
                                arrayList.add(Integer.parseInt(mFilterBeanList.get(0).getList()
                                        .get(i).getDefinedCode()));
                            }
                        }

                        Intent intent = new Intent();
                        intent.setAction("filterClickChoose");
                        intent.putIntegerArrayListExtra("filterChoose", arrayList);
                        getActivity().sendBroadcast(intent);
                    }
                });
            } catch (Exception e) {
                ToastUtils.showToast(e.toString());
            }
        }
    }

    /**
     * 监听无WiFi匹配通知
     */
    public void onEventMainThread(NoWifiMatchEvent event) {
        // Shows the no-WiFi layout whenever a NoWifiMatchEvent arrives.
        mNoWifiMatchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 监听WiFi匹配通知
     */
    public void onEventMainThread(HasWifiMatchEvent event) {
        // Hides the no-WiFi layout and requests the filters again. mIsInited stops the drawer from
        // being rebuilt when that response arrives.
        mNoWifiMatchLayout.setVisibility(View.GONE);
        // 重新请求筛选数据
        requestDatas();
    }
}
