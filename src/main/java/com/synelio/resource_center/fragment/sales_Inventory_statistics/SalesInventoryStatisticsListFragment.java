/*
 * Shows a sales-versus-inventory statistics list for the business units carried in the card
 * arguments. On start it registers for events and fetches customer/supplier relations for the
 * deduplicated unit ids; only when that response parses does it build the statistics query. The
 * query combines a validity window at the chosen date (or now), supplier and demander id lists, an
 * optional keyword and one sort column, taking the id lists from the drawer selection when there
 * is one and otherwise from the full relation data. Results go to setData in pages of SIZE, and
 * the first successful list also installs the filter drawer. Sorting, search, clearing and
 * DDMDEvent from the drawer each change a field and re-run the query, but only while this fragment
 * is on top of the stack.
 */
package com.synelio.resource_center.fragment.sales_Inventory_statistics;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.sales_inventory_statistics.CustomerSupplierResponseBean;
import com.synelio.resource_center.bean.sales_inventory_statistics.SalesInventoryStatisticsResponseBean;
import com.synelio.resource_center.eventbus_event.DDMDEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * desc: 现存量列表
 */
@Route(path = "/ResourceCenter/SalesInventoryStatisticsListFragment")
public class SalesInventoryStatisticsListFragment extends CommonBasePagerFragment {
    /**
     * PAGE is the page number sent with the query; SIZE is the page size handed to setData for
     * splitting results, while the request itself asks for up to 9999 rows.
     */
    public static final int PAGE = 1;
    public static final int SIZE = 7;
    // 查询供应商
    private static final int REQUEST_GET_CUSTOMER_SUPPLIER = 0;
    //查询列表
    private static final int REQUEST_GET_INVENTORY_STATISTICS = 1;

    //供应商
    private CustomerSupplierResponseBean customerSupplierResponseBean;
    /**
     * Drawer selection received through DDMDEvent; while null, the full
     * customerSupplierResponseBean supplies the supplier and demander lists.
     */
    private CustomerSupplierResponseBean selectedResponseBean;
    /**
     * Set after the drawer fragment is installed, so later list responses do not install it again.
     */
    private boolean idAdd;
    private String itemSearch;
    /**
     * Instant for the validity-window filters, taken from DDMDEvent; when empty, the current time
     * is used.
     */
    private String date;
    /**
     * 1-based sort choice, kept so the popup reopens with it marked; 1 matches the default
     * orderColumn soldQty.
     */
    protected int mSelectedBubblePosition = 1;
    private String orderColumn = "soldQty";
    /**
     * Only this value is ever assigned, so every query sorts descending.
     */
    private String orderType = "desc";

    /**
     * Business unit ids from the card arguments, deduplicated before they are sent as supplier
     * ids.
     */
    private List<String> mBusinessUnitIds;


    @Override
    public void onRefreshListener() {
        // Pull-to-refresh re-runs only the statistics query and reuses the relation data already
        // loaded.
        getInventoryStatisticsInfo();
    }

    @Override
    public void onLoadSuccess(String object, int tag) {
        switch (tag) {
            case REQUEST_GET_CUSTOMER_SUPPLIER:
                // The statistics query starts only when this parse yields a bean, because
                // getInventoryStatisticsInfo reads customerSupplierResponseBean without a null
                // check.
                customerSupplierResponseBean = JSON.parseObject(object, CustomerSupplierResponseBean.class);
                if (null != customerSupplierResponseBean) {
                    getInventoryStatisticsInfo();
                }
                break;
            case REQUEST_GET_INVENTORY_STATISTICS:
                //列表数据返回成功
                if (null != object && !object.equals("")) {
                    SalesInventoryStatisticsResponseBean salesInventoryStatisticsResponseBean = JSON.parseObject(object, SalesInventoryStatisticsResponseBean.class);
                    ArrayList<SalesInventoryStatisticsResponseBean.ListBean> salesInventoryStatisticsList = salesInventoryStatisticsResponseBean.getList();

                    try {
                        // The whole result arrives in one response, so its size is the total
                        // count; setData splits it into pages of SIZE, each shown by
                        // SalesInventoryStatisticsDetailsFragment.
                        setData(salesInventoryStatisticsList.size(), SIZE, SalesInventoryStatisticsDetailsFragment.class.getName(), null, salesInventoryStatisticsList);
                        if (!idAdd) {
                            idAdd = true;
                            // Built from the full supplier data; the drawer is installed and then
                            // disabled, and filterClick later shows it.
                            DeskDrawerMultipleDoubleFragment deskDrawerMultipleFragment = DeskDrawerMultipleDoubleFragment.newInstance(getString(R.string.defined_object_goods_bu), getString(R.string.release_object), customerSupplierResponseBean, customerSupplierResponseBean.getSupplierBus(), 2);
                            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
                            ((BaseCardDeskActivity) mActivity).disableDrawerLayout();
                        }
                    } catch (Exception e) {
                        // Any exception here, such as a null list from the server, is logged, and
                        // the drawer stays uninstalled until a later response succeeds.
                        e.printStackTrace();
                        LogUtils.showErrLog("error -----> " + e.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        toast(errorInfo);

    }

    @Override
    public void setTitle() {
        // This top-of-stack check recurs in every handler below, so actions only apply while this
        // list is the visible fragment.
        if (peekFragment() instanceof SalesInventoryStatisticsListFragment) {
            mActivity.setTitle(R.string.sales_inventory_statistics);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in requestDatas.
        EventBus.getDefault().unregister(SalesInventoryStatisticsListFragment.this);
    }

    //初始化界面
    @Override
    public void requestDatas() {
        super.requestDatas();
        hideConfirmButton();
        // Registration precedes the first request so drawer events can reach onEventMainThread.
        EventBus.getDefault().register(this);
        getCustomerSupplier();
    }

    /**
     * desc: 查询供应商、零售商
     */
    private void getCustomerSupplier() {
        Map<String, Object> map = new HashMap<>();
        map.put("relationType", "CUSTOMER");
        // The card argument may carry no task; the ids then fall back to an empty list.
        CardDeskMessageStableCardBean.TasksBean data = getArguments().getParcelable("data");
        if (data != null) {
            mBusinessUnitIds = data.getBusinessIds();
        }
        if (mBusinessUnitIds == null) {
            mBusinessUnitIds = new ArrayList<>();
        }

        // 去重
        Set<String> set = new HashSet<String>();
        // Deduplication goes through a HashSet, so order is not kept; for example, [A, B, A]
        // becomes A and B in set iteration order.
        for (String businessId : mBusinessUnitIds) {
            set.add(businessId);
        }
        Iterator<String> iterator = set.iterator();
        mBusinessUnitIds.clear();
        while (iterator.hasNext()) {
            mBusinessUnitIds.add(iterator.next());
        }

        // Sent with relationType CUSTOMER, so the response lists the customers and suppliers
        // related to these units.
        map.put("supplierBuIds", mBusinessUnitIds);
        loadData("router/api?method=CmBusinessRelationService.getCustomerBySupplier&version=1.0.0", map, REQUEST_GET_CUSTOMER_SUPPLIER);
    }


    /**
     * desc: 查询现存量统计列表
     */
    private void getInventoryStatisticsInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("dataSet", "inventorySales");
        String date_s = "";
        // The fallback instant uses the same "yyyy-MM-dd HH:mm:ss" text form the filters expect
        // from the event date.
        if (TextUtils.isEmpty(date)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date_s = sdf.format(System.currentTimeMillis());
        } else {
            date_s = date;
        }

        //需求方
        List<String> buList = new ArrayList<>();
        // Demander ids come from the drawer selection when present, otherwise from every customer
        // in the relation data.
        if (null == selectedResponseBean) {
            for (int i = 0; i < customerSupplierResponseBean.getCustomerBus().size(); i++) {
                buList.add(customerSupplierResponseBean.getCustomerBus().get(i).getCustomerBuId());
            }
        } else {
            for (int i = 0; i < selectedResponseBean.getCustomerBus().size(); i++) {
                buList.add(selectedResponseBean.getCustomerBus().get(i).getCustomerBuId());
            }
        }

        //供应商
        List<String> supplierList = new ArrayList<>();
        if (null == selectedResponseBean) {
            for (int i = 0; i < customerSupplierResponseBean.getSupplierBus().size(); i++) {
                supplierList.add(customerSupplierResponseBean.getSupplierBus().get(i).getSupplierBuId());
            }
        } else {
            for (int i = 0; i < selectedResponseBean.getSupplierBus().size(); i++) {
                supplierList.add(selectedResponseBean.getSupplierBus().get(i).getSupplierBuId());
            }

            // If the selection holds no suppliers, all suppliers are used, so the supplier filter
            // is not silently dropped; demanders have no such fallback.
            if (supplierList.size() == 0) {
                for (int i = 0; i < customerSupplierResponseBean.getSupplierBus().size(); i++) {
                    supplierList.add(customerSupplierResponseBean.getSupplierBus().get(i).getSupplierBuId());
                }
            }
        }

        List<Map> filters = new ArrayList<>();
        List<String> validStartTimeList = new ArrayList<>();
        validStartTimeList.add(date_s);
        Map<String, Object> validStartTime = new HashMap<>();
        //生效时间
        validStartTime.put("column", "validStartTime");
        // Together with the end-time filter below, this keeps only rows whose validity window
        // contains date_s: start at or before it and end at or after it.
        validStartTime.put("type", "<=");
        validStartTime.put("values", validStartTimeList);
        filters.add(validStartTime);

        List<String> validEndTimeList = new ArrayList<>();
        validEndTimeList.add(date_s);
        Map<String, Object> validEndTime = new HashMap<>();
        //失效时间
        validEndTime.put("column", "validEndTime");
        validEndTime.put("type", ">=");
        validEndTime.put("values", validEndTimeList);
        filters.add(validEndTime);

        // The supplier filter is added only when ids exist; an empty list means no supplier
        // restriction.
        if (supplierList.size() > 0) {
            Map<String, Object> supplier = new HashMap<>();
            //供应商/自营
            supplier.put("column", "supplierId");
            supplier.put("type", "in");
            supplier.put("values", supplierList);
            filters.add(supplier);
        }

        //搜索关键词
        if (!TextUtils.isEmpty(itemSearch)) {
            List<String> itemSearchList = new ArrayList<>();
            itemSearchList.add(itemSearch);
            Map<String, Object> itemSearchMap = new HashMap<>();
            itemSearchMap.put("column", "itemSearch");
            // A "like" match on the keyword; after cancelClick sets itemSearch to null, this
            // filter is left out.
            itemSearchMap.put("type", "like");
            itemSearchMap.put("values", itemSearchList);
            filters.add(itemSearchMap);
        }

        // As with suppliers, no demander filter means no demander restriction.
        if (buList.size() > 0) {
            Map<String, Object> demander = new HashMap<>();
            //需求方
            demander.put("column", "demanderId");
            demander.put("type", "in");
            demander.put("values", buList);
            filters.add(demander);
        }

        params.put("filters", filters);

        Map<String, Object> orderColumnMap = new HashMap<>();
        //1 销量 2 可用量 3 可用比
        orderColumnMap.put("column", orderColumn);
        orderColumnMap.put("type", orderType);

        List<Map> orders = new ArrayList<>();
        orders.add(orderColumnMap);
        params.put("orders", orders);
        //查询条件
        List<String> selects = new ArrayList<>();
        selects.add("itemCode");
        selects.add("itemUrl");
        selects.add("validQty");
        selects.add("soldQty");
        selects.add("validRatio");
        params.put("selects", selects);
        // Always page one with size 9999, so a single response holds every matching row; ifCount
        // asks for the total count as well.
        params.put("page", PAGE);
        params.put("size", 9999);
        params.put("ifCount", true);
        loadData("router/api?method=bi.getDataInventorySales&version=1.0.0", params, REQUEST_GET_INVENTORY_STATISTICS);

    }




    /**
     * desc: 排序
     *
     * @param v
     */
    @Override
    public void sortClick(View v) {
        super.sortClick(v);
        if (peekFragment() instanceof SalesInventoryStatisticsListFragment) {


            // The three labels map to positions 1 to 3; another position keeps the previous column
            // but still updates mSelectedBubblePosition and reloads.
            PopUpUtils.showBubbleInviteSort(mActivity, v, mSelectedBubblePosition,
                    new PopUpUtils.OnChoiceListener() {
                        @Override
                        public void onChoice(int position) {
                            mSelectedBubblePosition = position;
                            switch (position) {
                                case 1:
                                    orderColumn = "soldQty";
                                    break;
                                case 2:
                                    orderColumn = "validQty";
                                    break;
                                case 3:
                                    orderColumn = "validRatio";
                                    break;
                                default:
                                    break;
                            }
                            getInventoryStatisticsInfo();
                        }
                    }, getString(R.string.resource_quantity_sold_desc), getString(R.string.resource_number_available_desc)
                    , getString(R.string.resource_available_than_desc));
        }
    }


    /**
     * desc: 不支持实时搜索
     * @param content
     */
    @Override
    public void searchNoRealTimeClick(String content) {
        if (peekFragment() instanceof SalesInventoryStatisticsListFragment) {
            // The keyword is applied only on submit, not while typing, and the list is queried
            // again with the other filters unchanged.
            itemSearch = content;
            getInventoryStatisticsInfo();
        }
    }

    /**
    * desc: 点击x
    */
    @Override
    public void cancelClick() {
        super.cancelClick();
        if (peekFragment() instanceof SalesInventoryStatisticsListFragment) {
            // Clearing the keyword removes the itemSearch filter from the next query.
            itemSearch = null;
            getInventoryStatisticsInfo();
        }
    }

    @Override
    public void filterClick() {
        if (peekFragment() instanceof SalesInventoryStatisticsListFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    /**
     * desc: 接受数据
     *
     * @param event
     */
    public void onEventMainThread(DDMDEvent event) {
        if (peekFragment() instanceof SalesInventoryStatisticsListFragment) {
            // The event replaces both the date and the selection; a null selection reverts to the
            // full relation lists.
            date = event.getMsg();
            selectedResponseBean = event.getmFilterList();
            getInventoryStatisticsInfo();
        }
    }

}
