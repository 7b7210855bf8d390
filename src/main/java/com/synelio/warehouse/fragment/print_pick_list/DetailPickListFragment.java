/*
 * Shows a paged list of pick-list orders for one business unit, lets the user tick orders, and
 * sends the ticked order ids to a printer. requestDatas first fetches the filter groups (request
 * code 2); once mFilterBeanList is set, it fetches order pages (code 0). onSuccess routes each
 * reply by that code, and print() posts the print job as code 1. Ticks live both as a flag on each
 * row bean and as entries in listDataSelected, which initView hands to WarehouseCommon so that a
 * reload can re-tick rows by contract id. Sorting, the filter drawer, pull-to-refresh and the
 * reset after a successful print all restart from page 1 through requestDatas.
 */
package com.synelio.warehouse.fragment.print_pick_list;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.LaunchFilterBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.http.NetUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.print_shippinglist.PrinterBean;
import com.synelio.warehouse.bean.print_shippinglist.ShippingListBean;
import com.synelio.warehouse.common.WarehouseCommon;
import com.synelio.warehouse.eventbus_event.RefreshDetailPickListEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description 打印拣货单明细页面
 * <p>
 * 1 下拉刷新，上拉加载
 * 2 添加排序
 * 3 筛选数据
 * 4 列表标记
 * 5 点击进入确认提交页面
 */

@Route(path = "/WarehouseCenter/DetailPickListFragment")
public class DetailPickListFragment extends BaseTitleFragment {
    /**
     * 自定义下拉刷新布局
     */
    CustomSwipeRefreshLayout mSwipeRefreshLayout = null;

    /**
     * 列表
     */
    ListView mDetailListView = null;

    /**
     * 加载布局
     */
    LayoutInflater mInflater = null;
    /**
     * 页数
     */
    int mPage = 1;

    /**
     * 列表数据
     */
    ArrayList<ShippingListBean.DataListBean.ListBean> listData = null;

    /**
     * 列表选中的item数据
     */
    ArrayList<ShippingListBean.DataListBean.ListBean> listDataSelected = null;

    /**
     * 排序方式
     */
    String mSortType = "desc";
    /**
     * 是否不显示加载动画
     */
    boolean mIsNotShowLoadding = false;

    /**
     * 当前打印机信息
     */
    PrinterBean mPrinterBean;

    /**
     * 是否为加载更多
     */
    boolean mIsLoadMore = false;
    /**
     * 适配器
     */
    DetailListAdapter mAdapter = null;

    /**
     * 排序列表数据
     */
    List<String> mSortTextList = null;
    /**
     * 工作台传过来的数据
     */
    CardDeskFunctionResponseBean.TaskBean mPassdata = null;

    /**
     * 当前选中的排序位置
     */
    int mSelectSortItem = 0;

    /**
     * 打印机编号
     */
    String mPrinterId = null;

    /**
     * 筛选条件列表
     */
    ArrayList<LaunchFilterBean> mFilterBeanList = null;
    /**
     * 打印状态
     */
    int mPrintState = 0;
    /**
     * 选中的货主列表
     */
    ArrayList<String> mSelectedOwnerList = null;

    /**
     * 筛选是否初始化
     */
    boolean mIsInited = false;
    /**
     * viewHolder
     */
    DetailListAdapter.ViewHolder holder = null;

    @Override
    public int getContentId() {
        return R.layout.warehouse_detail_list_fragment;
    }

    @Override
    public void initView(View view) {
        // The card-desk task arrives as a Serializable argument. requestDatas, print and every
        // pushed screen read its business id or pass it on, so it must be present before the first
        // request runs.
        Bundle b = getArguments();
        if (b != null) {
            mPassdata = (CardDeskFunctionResponseBean.TaskBean) b.getSerializable("key_card_desk_function_details");
        }
        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.swipe_layout);
        mDetailListView = (ListView) findView(view, R.id.detail_list);
        mInflater = LayoutInflater.from(mActivity);
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1. Setting mIsLoadMore to false makes onSuccess
                // clear listData, so the reply replaces the rows instead of adding to them.
                mPage = 1;
                mIsLoadMore = false;
                mIsNotShowLoadding = true;
                requestDatas();
            }
        });
        mSwipeRefreshLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more leaves mPage as it is; a successful load has already moved it to the next page.
                mIsLoadMore = true;
                mIsNotShowLoadding = true;
                requestDatas();
            }
        });
        // The order of these entries matters. sortClick maps popup position 0 to "desc" and
        // position 1 to "asc", so the time-descending text must stay first.
        mSortTextList = new ArrayList<String>();
        mSortTextList.add(getResources().getString(R.string.warehouse_time_desc));
        mSortTextList.add(getResources().getString(R.string.warehouse_time_asc));
        showSort();
        showSearch();
        showFilter();
        listData = new ArrayList<ShippingListBean.DataListBean.ListBean>();
        listDataSelected = new ArrayList<ShippingListBean.DataListBean.ListBean>();
        mSelectedOwnerList = new ArrayList<String>();
        // Registers listDataSelected with WarehouseCommon. onSuccess reads the selection back from
        // WarehouseCommon to re-tick rows after a reload, and a successful print clears it there.
        WarehouseCommon.getInstance().setShippingListSelectedList(listDataSelected);
        // Bottom-bar position 0 opens the printer picker with the where tag "choose", and position
        // 1 starts printing through printList. The two labels passed after the listener are in
        // that same order.
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                switch (position) {
                    case 0:
                        jumpToSelectPrinterFragment("choose");
                        break;
                    case 1:
                        printList();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getResources().getString(R.string.warehouse_change_device2), getResources().getString(R.string.warehouse_print));

        mBaseBottomActionBar.setImgStyle(1);
        // The left button opens the review screen of ticked orders only when at least one order is
        // ticked. It passes the current printer id and printer bean, which stay null until a list
        // reply carries device info.
        mBaseBottomActionBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listDataSelected.size() > 0) {
                    SelectedDetailPickListFragment selectedDetailListFragment = new SelectedDetailPickListFragment();
                    Bundle b = new Bundle();
                    b.putString("printId", mPrinterId);
                    b.putSerializable("passdata", mPassdata);
                    b.putSerializable("data", mPrinterBean);
                    selectedDetailListFragment.setArguments(b);
                    pushFragment(selectedDetailListFragment, true);
                }
            }
        });
        // Button 0 (change printer) stays hidden until a list reply reports a non-null printer
        // device id.
        mBaseBottomActionBar.getBtn(0).setVisibility(View.GONE);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    /**
     * 打印拣货单
     */
    private void printList() {
        // Counts ticked orders whose printing flag is 1. The adapter treats 0 as not yet printed,
        // so this is the number already printed, shown at the start of the confirm prompt. For
        // example, three ticked orders with flags 1, 0, 1 give printedCount 2.
        int printedCount = 0;
        try {
            for (int i = 0; i < listDataSelected.size(); i++) {
                if (listDataSelected.get(i).getPrinting() == 1) {
                    printedCount = printedCount + 1;
                }
            }
            // Without a printer id (null or the literal text "null") the user is sent to pick a
            // printer with where "print". The confirm prompt comes first only if a ticked order
            // was printed before. This path does no network check and does not require a
            // selection.
            if (mPrinterId == null || mPrinterId.equals("null")) {
                if (printedCount != 0) {
                    DialogTools.getInstance().showCustomDialogPrompt(mActivity, getResources().getString(R.string.warehouse_confirm_print),
                            printedCount + getResources().getString(R.string.warehouse_print_confirm), true, new DialogTools.ConfirmListener() {

                                @Override
                                public void setConfirmListener(Dialog dialog, View v, String fillContent) {
                                    dialog.dismiss();
                                    jumpToSelectPrinterFragment("print");

                                }
                            }, getResources().getString(R.string.warehouse_print), getResources().getString(R.string.warehouse_dont_print));

                } else {
                    jumpToSelectPrinterFragment("print");

                }

            } else {
                // With a known printer, nothing is sent while offline or with an empty selection.
                // Otherwise print() runs directly, or from the prompt's confirm button when some
                // ticked orders were printed before.
                if (!NetUtils.isHttpConnected(mActivity)) {
                    ToastUtils.showToast(getResources().getString(R.string.warehouse_check_network));
                } else {
                    if (listDataSelected.size() > 0) {
                        if (printedCount != 0) {
                            DialogTools.getInstance().showCustomDialogPrompt(mActivity, getResources().getString(R.string.warehouse_confirm_print),
                                    printedCount + getResources().getString(R.string.warehouse_print_confirm), true, new DialogTools.ConfirmListener() {

                                        @Override
                                        public void setConfirmListener(Dialog dialog, View v, String fillContent) {
                                            dialog.dismiss();
                                            print();
                                        }
                                    }, getResources().getString(R.string.warehouse_print), getResources().getString(R.string.warehouse_dont_print));

                        } else {
                            print();
                        }
                    }
                }
            }
        } catch (
                Exception e
                )

        {

        }

    }

    /**
     * 提交并打印
     */
    private void print() {
        // Builds the print request from the business unit, this device's Wi-Fi MAC, the printer
        // id, the ticked order ids in selection order, and the stored user id. Request code 1
        // routes the reply to the print branches of onSuccess and onFail, and the last argument is
        // the progress text.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("businessUnitId", mPassdata.getBusinessId());
        map.put("mac", Common.getInstance().getWifiMac());
        map.put("printerUkid", mPrinterId);
        ArrayList<String> orderIds = new ArrayList<String>();
        for (int i = 0; i < listDataSelected.size(); i++) {
            orderIds.add(listDataSelected.get(i).getContractUkid());
        }
        map.put("swOrderUkids", orderIds);
        map.put("userId", sp.getValue("sp_user_id"));
        httpPost("router/api?method=swPrint.printChooseOrder&version=1.0.0", map, 1, true, getResources().getString(R.string.warehouse_printing));
    }

    /**
     * 跳转到选择打印机界面
     */
    private void jumpToSelectPrinterFragment(String where) {
        // The where tag ("choose" from the bar, "print" from printList) goes to the picker along
        // with the current printer id and the ticked order ids. With nothing ticked, the order
        // list is empty.
        SelectPickPrinterFragment selectPrinterFragment = new SelectPickPrinterFragment();
        Bundle b = new Bundle();
        b.putSerializable("data", mPassdata);
        b.putString("printukid", mPrinterId);
        b.putString("where", where);

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < listDataSelected.size(); i++) {
            list.add(listDataSelected.get(i).getContractUkid());
        }

        b.putStringArrayList("orderList", list);
        selectPrinterFragment.setArguments(b);
        pushFragment(selectPrinterFragment, true);
    }

    @Override
    public CharSequence getTitle() {
        return getResources().getString(R.string.warehouse_detail_list);
    }

    @Override
    public void sortClick(View anchor) {
        super.sortClick(anchor);
        // The popup highlights mSelectSortItem, which is updated after the request is issued so
        // the next opening marks the chosen entry. Picking a position restarts at page 1 and
        // replaces the rows on reply. A position other than 0 or 1 keeps the previous mSortType.
        PopListXYUtils.showUpRightListPop(anchor, mActivity, mSortTextList, mSelectSortItem, true, 0, 0, 0, 0, new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
            @Override
            public void onClick(int position) {
                if (position == 0) {
                    mSortType = "desc";
                } else if (position == 1) {
                    mSortType = "asc";
                }
                mPage = 1;
                mIsLoadMore = false;
                requestDatas();
                mSelectSortItem = position;
            }
        });
    }

    @Override
    public void searchClick() {
        super.searchClick();
        // Search opens in its own fragment with the task under the key "etity". The current sort,
        // print state and owner picks are not passed to it.
        SearchDetailPickListFragment searchDetailListFragment = new SearchDetailPickListFragment();
        Bundle b = new Bundle();
        b.putSerializable("etity", mPassdata);
        searchDetailListFragment.setArguments(b);
        pushFragment(searchDetailListFragment, true);
    }

    @Override
    public void filterClick() {
        super.filterClick();
        // The drawer opens only when the print-state group (index 0) or the owner group (index 1)
        // has entries. Before the filter reply arrives, mFilterBeanList is null; the exception
        // this raises is caught, so the tap does nothing.
        try {
            if ((mFilterBeanList.get(0).getList() != null && mFilterBeanList.get(0).getList().size() > 0)
                    || (mFilterBeanList.get(1).getList() != null && mFilterBeanList.get(1).getList().size() > 0)) {
                ((BaseCardDeskActivity) mActivity).showDrawerLayout();
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        // what is the request code given to httpPost: 0 for an order page, 1 for the print job, 2
        // for the filter groups.
        if (what == 0) {
            try {
                // Only code "0" updates the list. A request that is not a load-more clears
                // listData first, so a refresh, re-sort or filter change replaces the rows, while
                // load-more appends.
                if (commonClass.getCode().equals("0")) {
                    mLoadingView.setVisibility(View.GONE);
                    JSONObject obj = (JSONObject) commonClass.getData();
                    ShippingListBean shippingListBean = JSON.parseObject(obj.toString(), ShippingListBean.class);
                    if (!mIsLoadMore) {
                        listData.clear();
                    }
                    // mPage advances only when the page had rows, and a page with fewer than 20
                    // rows (the requested size) ends load-more. Example: page 1 returns 20 rows,
                    // so mPage becomes 2 and more data is allowed; page 2 returns 7, so mPage
                    // becomes 3 and setNoMoreData is called.
                    if (shippingListBean != null && shippingListBean.getDataList() != null && shippingListBean.getDataList().getList() != null) {
                        if (shippingListBean.getDataList().getList().size() > 0) {
                            mPage = mPage + 1;
                        }
                        if (shippingListBean.getDataList().getList().size() < 20) {
                            mSwipeRefreshLayout.setNoMoreData();
                        } else {
                            mSwipeRefreshLayout.setHaveMoreData();
                        }
                    }
                    listData.addAll(shippingListBean.getDataList().getList());

                    // Device info from the server replaces the printer id and bean on every
                    // successful load. A non-null id reveals the change-printer button.
                    if (shippingListBean.getDeviceInfo() != null) {
                        mPrinterId = shippingListBean.getDeviceInfo().getPrintDeviceUkid();
                        mPrinterBean = shippingListBean.getDeviceInfo();
                        if (mPrinterId != null) {
                            mBaseBottomActionBar.getBtn(0).setVisibility(View.VISIBLE);
                        }
                    }
                    // Each reply brings new row beans, so ticks are restored by matching contract
                    // ids against the selection held in WarehouseCommon. Each selected order ticks
                    // only the first row with the same id. For example, a selection of A and C
                    // with a new page of A, B, C gives ticked rows A and C. Both bar buttons are
                    // enabled exactly when that selection is non-empty.
                    if (WarehouseCommon.getInstance().getShippingListSelectedList() != null && WarehouseCommon.getInstance().getShippingListSelectedList().size() > 0) {
                        for (int i = 0; i < WarehouseCommon.getInstance().getShippingListSelectedList().size(); i++) {
                            for (int j = 0; j < listData.size(); j++) {
                                if (listData.get(j).getContractUkid().equals(WarehouseCommon.getInstance().getShippingListSelectedList().get(i).getContractUkid())) {
                                    listData.get(j).setCheck(true);
                                    break;
                                }
                            }
                        }
                        mBaseBottomActionBar.getBtn(0).setEnabled(true);
                        mBaseBottomActionBar.getBtn(1).setEnabled(true);
                    } else {
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        mBaseBottomActionBar.getBtn(1).setEnabled(false);
                    }
                    // The adapter is created on the first successful list load and is only
                    // notified after that. It reads listData directly, so the same list object
                    // must be kept and mutated, not replaced.
                    if (mAdapter == null) {
                        mAdapter = new DetailListAdapter();
                        mDetailListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                    // An empty result hides the bottom bar and shows the empty view. Any later
                    // non-empty result shows the bar again.
                    if (listData.size() <= 0) {
                        mBaseBottomActionBar.setVisibility(View.GONE);
                        showEmptyView();
                    } else {
                        mBaseBottomActionBar.setVisibility(View.VISIBLE);
                    }

                    if (shippingListBean.getDeviceInfo() != null
                            && shippingListBean.getDeviceInfo().getPrintDeviceUkid() != null
                            && shippingListBean.getDeviceInfo().getPrintDeviceUkid().trim().equals("")
                            && shippingListBean.getDeviceInfo().getPrintDeviceUkid().trim().equals("null")) {
                        mBaseBottomActionBar.getBtn(0).setVisibility(View.VISIBLE);
                    }
                } else {
                    // A failure code on a first load or refresh shows the server message with
                    // tap-to-retry. A failed load-more leaves the current rows as they are.
                    if (!mIsLoadMore) {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showSystemView(commonClass.getMsg(), false);
                        mLoadingView.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestDatas();
                            }
                        });
                    }
                }
                // The bar's count follows listDataSelected whether or not the reply succeeded. The
                // filter drawer is built here, after a list reply, when either filter group has
                // entries; initGoodsOwnerList itself builds it only once.
                mBaseBottomActionBar.setCount(listDataSelected.size());
                //初始化货主筛选列表
                if ((mFilterBeanList.get(0).getList() != null && mFilterBeanList.get(0).getList().size() > 0)
                        || (mFilterBeanList.get(1).getList() != null && mFilterBeanList.get(1).getList().size() > 0)) {
                    initGoodsOwnerList();
                }
            } catch (Exception e) {

            }
            // The refresh or load-more indicator is stopped for every code-0 reply, including
            // failure codes and caught exceptions.
            mSwipeRefreshLayout.onRefreshComplete();
        } else if (what == 1) {
            // On print success, paging is reset, the shared selection is cleared and page 1 is
            // reloaded. The success screen is then pushed with the printer bean.
            if ("0".equals(commonClass.getCode())) { //成功
                mPage = 1;
                mIsLoadMore = false;
                mIsNotShowLoadding = true;
                WarehouseCommon.getInstance().clearSelectShippingList();
                requestDatas();
                SubmitSuccessPickFragment successFragment = new SubmitSuccessPickFragment();
                Bundle b = new Bundle();
                b.putSerializable("data",mPrinterBean);
                successFragment.setArguments(b);
                pushFragment(successFragment,true);
            } else if ("10".equals(commonClass.getCode())) {
                ToastUtils.showToast(commonClass.getMsg());
            } else if ("96".equals(commonClass.getCode())) {
                ToastUtils.showToast(commonClass.getMsg());
            } else {
                SubmitFailedPickFragment submitFailedFragment = new SubmitFailedPickFragment();
                Bundle b = new Bundle();
                b.putSerializable("passData", mPassdata);
                b.putString("printukid", mPrinterId);
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < listDataSelected.size(); i++) {
                    list.add(listDataSelected.get(i).getContractUkid());
                }
                b.putStringArrayList("orderList", list);
                submitFailedFragment.setArguments(b);
                pushFragment(submitFailedFragment,true);
            }
        } else if(what == 2){
            // The code reads index 0 of the filter groups as print state and index 1 as owners.
            // Once mFilterBeanList is non-null, later requestDatas calls skip the filter request
            // and fetch orders directly.
            mFilterBeanList = (ArrayList<LaunchFilterBean>) JSONArray.parseArray(commonClass.getData().toString(), LaunchFilterBean.class);
            if(mFilterBeanList != null && mFilterBeanList.size()>0 &&
                    ((mFilterBeanList.get(0).getList() != null && mFilterBeanList.get(0).getList().size() > 0)
                            ||(mFilterBeanList.get(1).getList() != null && mFilterBeanList.get(1).getList().size() > 0))) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                // During load-more this request asks for page mPage + 1; otherwise it asks for
                // mPage. Owners are the user's drawer picks or, with none picked, every owner code
                // in group 1. supplierBusinessIds is left out when that list ends up empty,
                // whereas requestDatas always sends it.
                if (mIsLoadMore) {
                    params.put("page", mPage + 1);
                } else {
                    params.put("page", mPage);
                }
                params.put("ownerUkid", mPassdata.getBusinessId());
                params.put("size", 20);
                params.put("sort", mSortType);
                ArrayList<String> list = new ArrayList<String>();
                if (mSelectedOwnerList.size() != 0) {
                    list.addAll(mSelectedOwnerList);
                } else {
                    try {
                        ArrayList<String> ownerList = new ArrayList<String>();
                        for (int i = 0; i < mFilterBeanList.get(1).getList().size(); i++) {
                            ownerList.add(mFilterBeanList.get(1).getList().get(i).getDefinedCode());
                        }
                        list.addAll(ownerList);
                    } catch (Exception e) {
                    }
                }
                if (list.size() > 0) {
                    params.put("supplierBusinessIds", list);
                }
                params.put("printState", mPrintState);
                if (mIsNotShowLoadding) {
                    //隐藏等待动画的请求
                    httpPost("router/api?method=swPrint.getChooseOrderList&version=1.0.0", params, 0);
                } else {
                    httpPost("router/api?method=swPrint.getChooseOrderList&version=1.0.0", params, 0);
                }
            } else {
                // With no filter entries, the screen shows the no-owner message. Tapping it calls
                // requestDatas, which repeats the filter request only while mFilterBeanList is
                // null and otherwise requests orders.
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showSystemView(getResources().getString(R.string.warehouse_has_no_goods_owner), false);
                mLoadingView.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDatas();
                    }
                });
            }
        }
    }

    /**
     * 初始化货主列表
     */
    private void initGoodsOwnerList() {
        // The drawer is built once per fragment instance. mIsInited is set before the build, so an
        // exception inside the try is not retried on later replies.
        if (!mIsInited) {
            mIsInited = true;
            try {
                List<SeriesBean> seriesList = new ArrayList<>();
                List<FilterBean> filterList = new ArrayList<>();
                for (int i = 0; i < mFilterBeanList.get(0).getList().size(); i++) {
                    boolean isSelect = false;

                    // The print-state entry whose name equals the warehouse_not_print text starts
                    // selected in the drawer, while mPrintState itself starts at 0. Owner entries
                    // all start unselected.
                    if (getResources().getString(R.string.warehouse_not_print).equals(mFilterBeanList.get(0).getList().get(i).getDefinedName())) {
                        isSelect = true;
                    }
                    FilterBean filterBean = new FilterBean(isSelect, mFilterBeanList.get(0).getList().get(i).getDefinedName());
                    filterList.add(filterBean);
                }
                SeriesBean seriesBean = new SeriesBean(mFilterBeanList.get(0).getTitle(), filterList, 2, true);
                seriesList.add(seriesBean);

                List<FilterBean> ownList = new ArrayList<>();
                for (int i = 0; i < mFilterBeanList.get(1).getList().size(); i++) {
                    FilterBean filterBean = new FilterBean(false, mFilterBeanList.get(1).getList().get(i).getDefinedName());
                    ownList.add(filterBean);
                }
                SeriesBean ownSeriesBean = new SeriesBean(mFilterBeanList.get(1).getTitle(), ownList, 1, false);
                seriesList.add(ownSeriesBean);
                // The drawer gets both series in this order: print state first, owners second.
                // completeClick relies on that order when it reads seriesList.get(0) and get(1).
                CustomDeskDrawerSeriesFragment customDeskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(seriesList);
                ((BaseCardDeskActivity) mActivity).setDrawerLayout(customDeskDrawerSeriesFragment);
                customDeskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                    @Override
                    public void resetClick() {
                        // Reset returns to print state 0 and an empty owner selection, which makes
                        // the requests send every owner code. It then reloads from page 1.
                        mPrintState = 0;
                        mSelectedOwnerList.clear();
                        mPage = 1;
                        mIsLoadMore = false;
                        requestDatas();
                    }

                    @Override
                    public void completeClick(List<SeriesBean> seriesList) {
                        try {
                            // Drawer entries map back to the filter beans by index, so the two
                            // lists must keep the same order. The first selected print-state
                            // entry's defined code is parsed as an integer into mPrintState. For
                            // example, if the second entry is selected, the code of bean 1 in
                            // group 0 is used. A code that cannot be parsed throws, is caught and
                            // leaves mPrintState unchanged.
                            ArrayList<FilterBean> printStateList = (ArrayList<FilterBean>) seriesList.get(0).getList();
                            for (int i = 0; i < printStateList.size(); i++) {
                                if (printStateList.get(i).isSelect()) {
                                    mPrintState = Integer.parseInt(mFilterBeanList.get(0).getList().get(i).getDefinedCode());
                                    break;
                                }
                            }
                        } catch (Exception e) {

                        }
                        try {
                            ArrayList<FilterBean> goodsOwnerList = (ArrayList<FilterBean>) seriesList.get(1).getList();
                            // The owner selection is rebuilt from scratch, and each selected index
                            // adds that owner's defined code. Selecting none leaves the list
                            // empty, which the requests treat as all owners.
                            mSelectedOwnerList.clear();
                            for (int i = 0; i < goodsOwnerList.size(); i++) {
                                if (goodsOwnerList.get(i).isSelect()) {
                                    mSelectedOwnerList.add(mFilterBeanList.get(1).getList().get(i).getDefinedCode());
                                }
                            }
                        } catch (Exception e) {

                        }
                        mPage = 1;
                        mIsLoadMore = false;
                        requestDatas();
                    }
                });
            } catch (Exception e) {

            }
        }
    }


    @Override
    protected void onFail(String msg, int code) {
        super.onFail(msg, code);
        // code here is the request code. For a failed print (1), the toast tells a missing
        // connection apart from a server-side failure. Other request codes never reach this
        // branch.
        if (code != 0 && code != 2) {
            if (code == 1) {
                //提交并打印无返回数据，需要检测网络
                if (!NetUtils.isHttpConnected(mActivity)) {
                    ToastUtils.showToast(this.getResources().getString(R.string.net_connect_exception));
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.state_system));
                }
            }
        } else {
            // For a failed list (0) or filter (2) request, the spinner stops and the bar hides
            // only if there are no rows. The loading view shows the network message only when
            // there is no connection.
            mSwipeRefreshLayout.onRefreshComplete();
            if (listData == null || listData.size() <= 0) {
                mBaseBottomActionBar.setVisibility(View.GONE);
            }
            //httpPosts请求有网络回应的不做处理
            if (!NetUtils.isHttpConnected(mActivity)) {
                mLoadingView.showSystemView(this.getResources().getString(R.string.net_connect_exception), false);
            }
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Loading takes two steps. Until the filter groups are known, this asks for them by
        // constant name (code 2), and onSuccess then issues the first list request. After that it
        // posts the list request (code 0) directly with page mPage, 20 rows, mSortType,
        // mPrintState and the owner codes.
        if (mFilterBeanList == null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("buId", mPassdata.getBusinessId());
            ArrayList<String> goodsOwner = new ArrayList<>();
            goodsOwner.add("OWNERLIST_BY_STOCKER");
            ArrayList<String> printStatus = new ArrayList<>();
            printStatus.add("PRINT_STATE");
            map.put("dyncDefineds", goodsOwner);
            map.put("staticDefineds", printStatus);
            httpPost("router/api?method=pageFilterConditionService.getPageFilterCondition&version=1.0.0", map, 2);
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("ownerUkid", mPassdata.getBusinessId());
            params.put("page", mPage);
            params.put("printState", mPrintState);
            params.put("size", 20);
            params.put("sort", mSortType);
            ArrayList<String> list = new ArrayList<String>();
            // With no owner picked, every owner code from group 1 is sent. If that group is
            // missing, the exception is caught and an empty owner list is sent.
            if (mSelectedOwnerList.size() != 0) {
                list.addAll(mSelectedOwnerList);
            } else {
                try {
                    ArrayList<String> ownerList = new ArrayList<String>();
                    for (int i = 0; i < mFilterBeanList.get(1).getList().size(); i++) {
                        ownerList.add(mFilterBeanList.get(1).getList().get(i).getDefinedCode());
                    }
                    list.addAll(ownerList);
                } catch (Exception e) {
                }
            }
            params.put("supplierBusinessIds", list);
            if (mIsNotShowLoadding) {
                //隐藏等待动画的请求
                httpPost("router/api?method=swPrint.getChooseOrderList&version=1.0.0", params, 0);
            } else {
                httpPost("router/api?method=swPrint.getChooseOrderList&version=1.0.0", params, 0);
            }
        }

    }

    /*eventBus
   接受从子界面返回的选中状态变化事件
    */
    public void onEventMainThread(RefreshDetailPickListEvent event) {
        // Messages take the form "operation,contract id". "add,X" ticks the first row with
        // contract id X, "delete,X" unticks it, and a message without a comma is ignored. Only the
        // row flags change here; the count and button states are then read from listDataSelected.
        String msg = event.getMsg();
        if (msg.contains(",")) {
            String orp = msg.split(",")[0];
            String orderId = msg.split(",")[1];
            if ("add".equals(orp)) {
                for (int i = 0; i < listData.size(); i++) {
                    if (orderId.equals(listData.get(i).getContractUkid())) {
                        listData.get(i).setCheck(true);
                        break;
                    }
                }
            } else if ("delete".equals(orp)) {
                for (int i = 0; i < listData.size(); i++) {
                    if (orderId.equals(listData.get(i).getContractUkid())) {
                        listData.get(i).setCheck(false);
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            mBaseBottomActionBar.setCount(listDataSelected.size());
            if (listDataSelected.size() > 0) {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
                mBaseBottomActionBar.getBtn(1).setEnabled(true);
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                mBaseBottomActionBar.getBtn(1).setEnabled(false);
            }
        }
    }

    /*eventBus
    接受从子界面返回的无线网络广播变化事件
     */
    public void onEventMainThread(NoWifiMatchEvent event) {
        // Reacts to a Wi-Fi mismatch by showing mNoWifiMatchLayout over the screen.
        mNoWifiMatchLayout.setVisibility(View.VISIBLE);
    }

    /*eventBus
    接受从子界面返回的无线网络广播变化事件
     */
    public void onEventMainThread(HasWifiMatchEvent event) {
        // Hides mNoWifiMatchLayout again once a matching Wi-Fi event arrives.
        mNoWifiMatchLayout.setVisibility(View.GONE);
    }

    /**
     * 自定义适配器
     */
    class DetailListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Rows map one-to-one onto listData, and item ids are simply positions.
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        /**
         * Each recycled row view keeps its own ViewHolder as its tag. The fragment-level holder
         * field only points at the holder of the row being bound at the moment.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.warehouse_pick_detail_list_item, null);
                holder.checkView = convertView.findViewById(R.id.check_view);
                holder.guestName = (TextView) convertView.findViewById(R.id.name);
                holder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
                holder.createTime = (TextView) convertView.findViewById(R.id.create_time);
                holder.listItem = (LinearLayout) convertView.findViewById(R.id.list_item);
                holder.selectStateText = (TextView) convertView.findViewById(R.id.un_select_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field is set on each bind because views are reused: the tick image comes from
            // the bean flag, and the not-printed label shows only when printing is 0.
            if (listData.get(position).isCheck()) {
                holder.checkView.setBackgroundResource(R.drawable.checkbox);
            } else {
                holder.checkView.setBackgroundResource(R.drawable.checkbox_false);
            }
            holder.guestName.setText(listData.get(position).getDemanderBusinessName());
            holder.orderNum.setText(listData.get(position).getContractUkid());
            holder.createTime.setText(listData.get(position).getContractTime());
            //印刷，0未印刷
            if (listData.get(position).getPrinting() == 0) {
                holder.selectStateText.setVisibility(View.VISIBLE);
            } else {
                holder.selectStateText.setVisibility(View.GONE);
            }
            // The listener captures this position, so it acts on whichever bean is at that index
            // in listData when tapped. Unticking removes the first selected entry with the same
            // contract id; ticking appends the bean itself to listDataSelected.
            holder.listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listData.get(position).isCheck()) {
                        listData.get(position).setCheck(false);
                        if (listDataSelected != null && listDataSelected.size() > 0) {
                            for (int i = 0; i < listDataSelected.size(); i++) {
                                if (listData.get(position).getContractUkid().equals(listDataSelected.get(i).getContractUkid())) {
                                    listDataSelected.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        listData.get(position).setCheck(true);
                        listDataSelected.add(listData.get(position));
                    }

                    // Redraws the rows, then updates the count and enables both bar buttons only
                    // while at least one order is ticked.
                    notifyDataSetChanged();

                    mBaseBottomActionBar.setCount(listDataSelected.size());
                    if (listDataSelected.size() > 0) {
                        mBaseBottomActionBar.getBtn(0).setEnabled(true);
                        mBaseBottomActionBar.getBtn(1).setEnabled(true);
                    } else {
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        mBaseBottomActionBar.getBtn(1).setEnabled(false);
                    }

                }
            });
            return convertView;
        }

        class ViewHolder {
            View checkView = null;
            TextView guestName = null;
            TextView orderNum = null;
            TextView createTime = null;
            LinearLayout listItem = null;
            TextView selectStateText = null;
        }
    }


}
