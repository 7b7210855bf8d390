/*
 * Lists storage registration bills, filtered by business unit, owner and bill status, and by a
 * search value. On start it builds a three-series filter drawer from the task's business units. It
 * then requests the status codes and the owners of the first unit, and loads page 1 of bills.
 * Tapping a business-unit row in the drawer refetches that unit's owners. A
 * DrawerSeriesCompleteEvent gathers the selected codes into the three filter lists and reloads.
 * Those lists, together with searchText, are shared by every requestHttp call and are copied into
 * the bundle passed to the pager's item fragments.
 */
package com.synelio.taskcenter.fragment.warehouse_reg;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.eventbus_event.DrawerSeriesCompleteEvent;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.fragment.DeskDrawerSeriesFragment;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.BillBean;
import com.synelio.taskcenter.bean.OwnerByBuBean;
import com.synelio.taskcenter.bean.StorageBillBean;
import com.synelio.taskcenter.bean.StorageBillItemFilterBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers this fragment under an ARouter path so it can be opened by route.
 */
@Route(path = "/taskCenter/StorageBillFragment")
public class StorageBillFragment extends CommonBasePagerFragment implements DeskDrawerSeriesFragment.OnDeskDrawerItemClickListener {

    /**
     * Starts with every unit of the task. The filter event replaces it with the selected units and
     * refills it with the defaults when the selection is empty.
     */
    private ArrayList<String> businessIdList;//业务单元id
    /**
     * Stays null until a filter event sets it; null or empty lists are sent as null.
     */
    private ArrayList<String> ownerList;
    private ArrayList<String> statusList;//单据状态列表
    /**
     * Holds the task's units in the same order as the drawer's business-unit rows, so a row
     * position indexes it directly.
     */
    private ArrayList<String> defaultBusinessIdList;//设置一个默认的业务单元，查询所有的时候用

    /**
     * Null until the first search or cancel; it is sent as "searchValue" either way.
     */
    private String searchText;//搜索

    /**
     * Rows of drawer series 0 (business unit), 1 (owner) and 2 (status). The indices passed to
     * notifyDeskDrawerFragment depend on this order.
     */
    private List<FilterBean> filterBean1;
    private List<FilterBean> filterBean2;
    private List<FilterBean> filterBean3;

    private List<SeriesBean> mFilterList;
    private DeskDrawerSeriesFragment deskDrawerSeriesFragment;

    /**
     * Series are recognised in events by comparing these localised titles, so two series must not
     * share a title.
     */
    private String ITEM_BUSINESS_UNIT;//业务单元
    private String ITEM_BILL;//单据状态
    private String ITEM_OWNER;//货主是可选项

    //获取单据状态的请求码
    private static final int GET_STORAGEBILL_UNIT_REQUEST_CODE = 0X45;
    //获取默认请求码Code
    private static final int GET_STORAGEBILL_REQUEST_CODE = 0X44;
    /**
     * Request code for fetching the owners of one business unit.
     */
    private static final int GET_STORAGEBILL_GETOWN_BYBU_CODE = 0X46;

    //列表默认一页显示多少条
    private static final int GET_STORAGEBILL_PAGESIZE = 5;
    //列表的起始页
    private static final int GET_STORAGEBILL_START_PAGE = 1;

    //此bean传递过来的业务单元
    private CardDeskMessageStableCardBean.TasksBean taskBean;
    //参数map
    private Map<String, Object> reqParamMap;
    //获取货主的Map
    private Map<String, Object> getOwnByBuMap;

    @Override
    public void requestDatas() {
        super.requestDatas();
        //注册状态跟监听事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registration is required for onEventMainThread to receive the drawer's completion
            // event.
            EventBus.getDefault().register(this);
        }
        // The titles must be loaded before setFilterBean, which uses them to build the series.
        ITEM_BUSINESS_UNIT = getString(R.string.whouse_storage_bill_business_title);
        ITEM_OWNER = getString(R.string.warehouse_reg_owner);
        ITEM_BILL = getString(R.string.whouse_regist_form);
        //隐藏确定按钮
        hideConfirmButton();
        Bundle bundle = getArguments();
        if (bundle != null) {
            taskBean = bundle.getParcelable("data");
        }
        // Without business units nothing is requested and only an error toast is shown. In that
        // case the filter lists and the drawer are never created.
        if (taskBean != null && taskBean.getTasksBeanBuidNames() != null && !taskBean.getTasksBeanBuidNames().isEmpty()) {
            mFilterList = new ArrayList<>();
            businessIdList = new ArrayList<>();
            defaultBusinessIdList = new ArrayList<>();
            filterBean1 = new ArrayList<>();
            // Each unit is added to both id lists and becomes a drawer row whose data object is
            // later read for its code.
            for (CardDeskMessageStableCardBean.TasksBeanBuidNames buids : taskBean.getTasksBeanBuidNames()) {
                businessIdList.add(buids.getId());
                defaultBusinessIdList.add(buids.getId());
                filterBean1.add(new FilterBean(false, buids.getName(), new StorageBillItemFilterBean(buids.getName(), buids.getId())));
            }
            //初始化筛选列表
            setFilterBean();
            //请求单据状态的下拉列表
            Map<String, Object> getUnitMap = new HashMap<>();
            // Asks for the defined code list of the "STORAGE_STATUS" type, which fills the status
            // series.
            getUnitMap.put("codeType", "STORAGE_STATUS");
            loadData("router/api?method=usercenter.getDefinedCode&version=1.0.0", getUnitMap, GET_STORAGEBILL_UNIT_REQUEST_CODE);
            //请求对应业务单元的货主
            if (businessIdList == null || businessIdList.isEmpty()) {
                getOwnByBuCode("");
            } else {
                // Owners of the first unit are requested so that the owner series starts out
                // populated.
                getOwnByBuCode(businessIdList.get(0));
            }


            // On the first load ownerList and statusList are still null, so the bills are filtered
            // only by the task's units.
            requestHttp(GET_STORAGEBILL_START_PAGE, GET_STORAGEBILL_PAGESIZE, businessIdList, ownerList, statusList);
        } else {
            toast(getString(R.string.whouse_reg_passparam_error));
        }

    }

    /**
     * 获取某一业务单元对应的货主ID列表
     *
     * @param buId 需要获取货主的业务单元Id
     */
    public void getOwnByBuCode(String buId) {
        // The map is created once and reused. Each call overwrites all three keys, so no earlier
        // value is left behind.
        if (getOwnByBuMap == null) {
            getOwnByBuMap = new HashMap<>(6);
        }
        getOwnByBuMap.put("pageNo", 1);
        getOwnByBuMap.put("buId", buId);
        // Asks for up to 999 owners in a single page.
        getOwnByBuMap.put("pageSize", 999);
        loadData("router/api?method=ddTrade.getOwnerIdByWaSupplierBuId&version=1.0.0", getOwnByBuMap, GET_STORAGEBILL_GETOWN_BYBU_CODE);
    }

    /**
     * Null or empty lists are sent as null rather than as empty arrays. For example, an empty
     * status selection puts "statusList": null. The parameter map is reused, so every key is
     * rewritten on each call.
     */
    public void requestHttp(int currentPage, int pageSize, List<String> list1, List<String> list2, List<String> list3) {
        if (reqParamMap == null) {
            reqParamMap = new HashMap<>();
        }
        reqParamMap.put("pageNo", currentPage);
        reqParamMap.put("pageSize", pageSize);
        reqParamMap.put("searchValue", searchText);
        reqParamMap.put("businessIdList", (list1 == null || list1.isEmpty()) ? null : list1);
        reqParamMap.put("ownerList", (list2 == null || list2.isEmpty()) ? null : list2);
        reqParamMap.put("statusList", (list3 == null || list3.isEmpty()) ? null : list3);
        loadData("router/api?method=swStorageRegistService.filterSwStorageRegistList&version=1.0.0", reqParamMap, GET_STORAGEBILL_REQUEST_CODE);
    }

    @Override
    public void onLoadSuccess(String data, int requestCode) {
        // Bill list response: a null bean shows the default empty view, an empty list shows the
        // no-data page, and otherwise the pager is filled.
        if (requestCode == GET_STORAGEBILL_REQUEST_CODE) {
            StorageBillBean storageBillBean = JSON.parseObject(data, StorageBillBean.class);
            if (storageBillBean == null) {
                //数据为空显示空白页面
                mStateLayout.showEmptyView(true);
            } else {
                if (storageBillBean.getList() == null || storageBillBean.getList().isEmpty()) {
                    //数据为空显示空白页面
                    showEmptyView(R.drawable.contract_no_datalist, R.string.warehouse_reg_storage_bill_no_datalist, false, true);
                } else {
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putString("searchText", searchText);
                        // The current filters and search text go into the bundle so the pager's
                        // item fragments can repeat the same query.
                        bundle.putSerializable("businessIdList", businessIdList);
                        bundle.putSerializable("ownerList", ownerList);
                        bundle.putSerializable("statusList", statusList);
                        // Five bills per page, matching the pageSize sent in requestHttp.
                        setData(storageBillBean.getTotal(), GET_STORAGEBILL_PAGESIZE, StorageBillItemFragment.class.getName(), bundle, storageBillBean.getList());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(getString(R.string.whouse_reg_request_data_null));
                    }
                }
            }
        } else if (requestCode == GET_STORAGEBILL_UNIT_REQUEST_CODE) {
            // Status codes arrive as a JSON array. Each one is appended as a row to series 2 and
            // the drawer is refreshed.
            List<BillBean> billBeanList = JSONObject.parseArray(data, BillBean.class);
            if (billBeanList != null && !billBeanList.isEmpty()) {
                for (BillBean billBean : billBeanList) {
                    filterBean3.add(new FilterBean(false, billBean.getName(), billBean));
                }
                notifyDeskDrawerFragment(2);
            }
        } else if (requestCode == GET_STORAGEBILL_GETOWN_BYBU_CODE) {
            OwnerByBuBean ownerByBuBean = JSONObject.parseObject(data, OwnerByBuBean.class);
            // Old owner rows are cleared first, so switching units replaces the list. Both
            // branches refresh series 1, so the drawer also drops stale rows when no owners come
            // back.
            filterBean2.clear();
            if (ownerByBuBean != null && ownerByBuBean.getList() != null && !ownerByBuBean.getList().isEmpty()) {
                for (OwnerByBuBean.BusinessItem businessItem : ownerByBuBean.getList()) {
                    filterBean2.add(new FilterBean(false, businessItem.getBusinessUnitName(), businessItem));
                }
                notifyDeskDrawerFragment(1);
            } else {
                notifyDeskDrawerFragment(1);
            }
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        if (mStateLayout != null) {
            //请求失败显示系统页面
            mStateLayout.showSystemView(true);
        }
        // Prints an empty line instead of "null" when the error text is null or blank.
        System.out.println(StringUtils.isNullString(errorInfo) ? "" : errorInfo);
    }

    /**
     * 单项点击监听事件，用于联动业务单元跟货主
     *
     * @param position   单项的位置
     * @param view       item的view，此功能可能用不上
     * @param isSelected 是否选中，用不上
     * @param pTitle     父类的Title
     */
    @Override
    public void onDeskItemClick(int position, View view, boolean isSelected, String pTitle) {
        // position is used as an index into defaultBusinessIdList, which holds every unit in the
        // drawer's row order.
        if (ITEM_BUSINESS_UNIT.equals(pTitle) && defaultBusinessIdList != null && !defaultBusinessIdList.isEmpty() && defaultBusinessIdList.size() > position) {
            // For example, tapping the third business-unit row (position 2) fetches the owners of
            // defaultBusinessIdList.get(2). Taps in other series and out-of-range positions are
            // ignored.
            getOwnByBuCode(defaultBusinessIdList.get(position));
        }
    }

    /**
     * 接收筛选完成的条件并重新请求列表
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DrawerSeriesCompleteEvent event) {
        // Events without series are ignored and leave the current filters and list unchanged.
        if (event != null && event.getList() != null && !event.getList().isEmpty()) {
            List<SeriesBean> seriesBeanList = event.getList();
            for (SeriesBean seriesBean : seriesBeanList) {
                // Series with a blank title are skipped; the others are matched against the three
                // titles.
                if (!StringUtils.isNullString(seriesBean.getTitle())) {
                    ArrayList<String> list = new ArrayList<>();
                    for (FilterBean filterBean : seriesBean.getList()) {
                        // The cast depends on the series. Unit rows give a
                        // StorageBillItemFilterBean code, owner rows give a business unit id and
                        // status rows give a BillBean code.
                        if (filterBean.isSelect()) {
                            if (ITEM_BUSINESS_UNIT.equals(seriesBean.getTitle())) {
                                list.add(((StorageBillItemFilterBean) filterBean.getData()).getCode());
                            } else if (ITEM_OWNER.equals(seriesBean.getTitle())) {
                                list.add(((OwnerByBuBean.BusinessItem) filterBean.getData()).getBusinessUnitId());
                            } else if (ITEM_BILL.equals(seriesBean.getTitle())) {
                                list.add(((BillBean) filterBean.getData()).getCode());
                            }
                        }
                    }

                    // The field is replaced by the new list, so an empty selection leaves an empty
                    // list rather than keeping the previous ids.
                    if (ITEM_BUSINESS_UNIT.equals(seriesBean.getTitle())) {
                        if (businessIdList != null && !businessIdList.isEmpty()) {
                            businessIdList.clear();
                        }
                        businessIdList = list;
                    } else if (ITEM_OWNER.equals(seriesBean.getTitle())) {
                        if (ownerList != null && !ownerList.isEmpty()) {
                            ownerList.clear();
                        }
                        ownerList = list;
                    } else if (ITEM_BILL.equals(seriesBean.getTitle())) {
                        if (statusList != null && !statusList.isEmpty()) {
                            statusList.clear();
                        }
                        statusList = list;
                    }
                }
            }

            //如果业务单元为空，就加上默认的请求条件
            if (businessIdList != null && businessIdList.isEmpty()) {
                businessIdList.addAll(defaultBusinessIdList);
            }

            requestHttp(GET_STORAGEBILL_START_PAGE, GET_STORAGEBILL_PAGESIZE, businessIdList, ownerList, statusList);
        }
    }

    /**
     * 初始化筛选列表
     */
    private void setFilterBean() {
        // Series order fixes the positions 0, 1 and 2 used by notifyDeskDrawerFragment. Owner and
        // status start empty and are filled by the responses.
        mFilterList.add(new SeriesBean(ITEM_BUSINESS_UNIT, filterBean1, 1, true));
        filterBean2 = new ArrayList<>();
        mFilterList.add(new SeriesBean(ITEM_OWNER, filterBean2, 1, false));
        filterBean3 = new ArrayList<>();
        mFilterList.add(new SeriesBean(ITEM_BILL, filterBean3, 3, false));
        deskDrawerSeriesFragment = DeskDrawerSeriesFragment.newInstance(mFilterList);
        deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(this);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
    }


    /**
     * 下拉
     */
    @Override
    public void onDownPull() {
        // Sort is hidden and filter shown, because this list offers only the drawer filter.
        super.onDownPull();
        //隐藏无效的按钮
        ((BaseCardDeskActivity) mActivity).hideSortBt();
        ((BaseCardDeskActivity) mActivity).showFilterBt();
    }

    /**
     * 点击筛选
     */
    @Override
    public void filterClick() {
        super.filterClick();
        // The drawer opens only while this fragment is on top, so a covering fragment's filter
        // click does not open it.
        if (peekFragment() instanceof StorageBillFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    /**
     * 搜索
     */
    @Override
    public void searchNoRealTimeClick(String searchValue) {
        super.searchNoRealTimeClick(searchValue);
        // The list restarts at page 1 with the new search value and keeps the current drawer
        // filters.
        searchText = searchValue;
        requestHttp(GET_STORAGEBILL_START_PAGE, GET_STORAGEBILL_PAGESIZE, businessIdList, ownerList, statusList);
    }

    /**
     * 取消搜索
     */
    @Override
    public void cancelClick() {
        super.cancelClick();
        // Clearing the search keeps the drawer filters and reloads page 1.
        searchText = "";
        requestHttp(GET_STORAGEBILL_START_PAGE, GET_STORAGEBILL_PAGESIZE, businessIdList, ownerList, statusList);
    }

    @Override
    public void onRefreshListener() {
        // Refresh reloads page 1 with the current search text and filters.
        requestHttp(GET_STORAGEBILL_START_PAGE, GET_STORAGEBILL_PAGESIZE, businessIdList, ownerList, statusList);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof StorageBillFragment) {
            mActivity.setTitle(getString(R.string.whouse_regist_form));
        }
    }

    private void notifyDeskDrawerFragment(int titlePosition) {
        // The drawer is null when the task had no business units, so refresh requests are skipped
        // in that case.
        if (deskDrawerSeriesFragment != null) {
            deskDrawerSeriesFragment.notifyDataChanged(titlePosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the registration done in requestDatas.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
