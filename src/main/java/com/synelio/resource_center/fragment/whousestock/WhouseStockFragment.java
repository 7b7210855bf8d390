/*
 * Shows a paged inventory list for one inventory definition, with a drawer that filters it by
 * shipper and by warehouse. requestDatas resets all filter state and then sends two requests: the
 * list request, whose result reaches onLoadSuccess and is passed to setData, and the filter-info
 * request, whose result requestSuccess turns into FilterBean lists that back the two drawer
 * sections. onDeskItemClick keeps the two sections in step and records warehouse choices in
 * shipWareMap. A DrawerSeriesCompleteEvent either resets the drawer or turns those choices into
 * shipperList and mapUkidList and reloads from page 1. Search, cancel, refresh and sort resend the
 * same request using the shared fields.
 */
package com.synelio.resource_center.fragment.whousestock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.eventbus_event.DrawerSeriesCompleteEvent;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.fragment.DeskDrawerSeriesFragment;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.whousestock.WhouseStockBean;
import com.synelio.resource_center.bean.whousestock.WhouseStockFilterBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能描述:库存
 */

public class WhouseStockFragment extends CommonBasePagerFragment implements DeskDrawerSeriesFragment.OnDeskDrawerItemClickListener {

    /**
     * Page number passed by every requestHttp call in this class, so each search, sort, filter
     * confirm or refresh reloads the list from its start.
     */
    private static final int GET_WHOUSE_STOCK_START_PAGE = 1;

    /**
     * Page size when searchKey is empty; onLoadSuccess passes the same constant to setData, so the
     * request and the pager agree on page length.
     */
    private static final int GET_WHOUSE_STOCK_PAGESIZE = 6;

    /**
     * Page size when a search key is present; requestHttp and onLoadSuccess pick 6 or 7 by the
     * same emptiness test on searchKey.
     */
    private static final int GET_WHOUSE_STOCK_BIG_PAGESIZE = 7;

    /**
     * Key in shipWareMap for the warehouse ids chosen in "all shippers" mode, or gathered across
     * single-shipper choices; every other key is a shipper ukid.
     */
    private static final String ALL_SHIP_TAG = "all";

    /**
     * The "what" tag of the list request; onLoadSuccess handles only this value.
     */
    private static final int GET_WHOUSE_STOCK_REQUEST_CODE = 0x44;

    /**
     * The "what" tag of the filter-info request sent through requestOtherData; requestSuccess acts
     * only on this value.
     */
    private static final int GET_WHOUSE_STOCK_FILTER_REQUEST_CODE = 0x50;

    /**
     * 标识符
     */
    private String inventoryDefinitionUkid;

    /**
     * Current search text, trimmed. When it is null or empty there is no search, which picks the
     * 6-row page size and the plain empty view.
     */
    private String searchKey;

    /**
     * Sort clause sent as query.sort; sortClick switches it between descending and ascending
     * quantity.
     */
    private String mSort = "qty desc";

    private Map<String, Object> query;

    /**
     * Warehouse map ids sent as mapUkidList. A drawer confirm refills it, and requestHttp leaves
     * it out of the request when it is empty.
     */
    private ArrayList<String> mapUkidList;

    /**
     * Shipper ukids sent as shipperList. A drawer confirm rebuilds it, and it is left out of the
     * request when empty.
     */
    private ArrayList<String> shipperList;

    //筛选
    private DeskDrawerSeriesFragment deskDrawerSeriesFragment;

    /**
     * The drawer's sections, shipper first and warehouse second; the indices 0 and 1 passed to
     * notifyDataChanged follow this order.
     */
    private List<SeriesBean> mFilterList;

    //货主的筛选数据集合
    private List<FilterBean> shipperFilterList;

    //仓库的筛选数据集合
    private List<FilterBean> wareFilterList;

    //所有货主meta集合
    private List<FilterBean> metaShipperFilterList;

    //所有仓库meta集合
    private List<FilterBean> metaWareFilterList;

    //是否点击全部
    private boolean isAllClick = true;

    //货主和对应的仓库集合
    private Map<String, List<String>> shipWareMap;

    /**
     * Position ticked in the sort popup; 2 maps to "qty desc", which matches the starting mSort,
     * and 3 maps to "qty asc".
     */
    private int mSelectedPosition = 2;


    /**
     * Registers for EventBus only if not already registered, so repeated calls don't register
     * twice. Then it reads inventoryDefinitionUkid from the arguments and gives every filter
     * collection a fresh empty instance before either request goes out. setFilterBean and
     * clearFilter write into these collections, so they must exist before requestSuccess runs.
     */
    @Override
    public void requestDatas() {
        super.requestDatas();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hideConfirmButton();
        //获取标识符
        Bundle bundle = getArguments();
        if (bundle != null) {
            inventoryDefinitionUkid = bundle.getString("inventoryDefinitionUkid");
        }
        //保存仓库ID
        mapUkidList = new ArrayList<>();
        //保存货主ID
        shipperList = new ArrayList<>();
        //货主和仓库集合
        shipWareMap = new HashMap<>();
        //初始化货主的筛选数据集合
        shipperFilterList = new ArrayList<>();
        //初始化所有货主meta集合
        metaShipperFilterList = new ArrayList<>();
        //初始化仓库的筛选数据集合
        wareFilterList = new ArrayList<>();
        //初始化所有仓库meta集合
        metaWareFilterList = new ArrayList<>();
        mFilterList = new ArrayList<>();
        // The first load sends empty id lists, so neither shipperList nor mapUkidList goes into
        // the request; searchKey keeps whatever value it already had.
        requestHttp(inventoryDefinitionUkid, mapUkidList, searchKey, shipperList, GET_WHOUSE_STOCK_START_PAGE);
        requestHttpToGetFilter();
    }

    /**
     * Builds the request body: inventoryDefinitionUkid, mapUkidList and shipperList only when they
     * are non-empty, searchKey, and a nested query map. For example, with no search, page 1 and
     * the default sort, the query is {page:1, size:6, sort:"qty desc"}; with searchKey "abc" the
     * size becomes 7.
     */
    public void requestHttp(String inventoryDefinitionUkid, ArrayList<String> mapUkidList,
                            String searchKey, ArrayList<String> shipperList, int page) {
        // The 10 here and the 6 below are HashMap initial capacities only; they don't limit how
        // many entries the maps can hold.
        Map<String, Object> reqParamMap = new HashMap<>(10);
        reqParamMap.put("inventoryDefinitionUkid", inventoryDefinitionUkid);
        if (!mapUkidList.isEmpty()) {
            reqParamMap.put("mapUkidList", mapUkidList);
        }

        if (!shipperList.isEmpty()) {
            reqParamMap.put("shipperList", shipperList);
        }

        //查询条件
        Map<String, Object> query = new HashMap<>(6);
        query.put("page", page);

        if (StringUtils.isNullString(searchKey)) {//普通pagesize
            query.put("size", GET_WHOUSE_STOCK_PAGESIZE);
        } else {
            query.put("size", GET_WHOUSE_STOCK_BIG_PAGESIZE);
        }
        query.put("sort", mSort);
        reqParamMap.put("query", query);
        // searchKey is put into the request even when it is null or empty.
        reqParamMap.put("searchKey", searchKey);

        // Tagged with GET_WHOUSE_STOCK_REQUEST_CODE, the value onLoadSuccess matches before
        // parsing a WhouseStockBean.
        loadData("router/api?method=inventoryQuery.searchInventoryQueryList&version=1.0.0", reqParamMap, GET_WHOUSE_STOCK_REQUEST_CODE);
    }

    /**
     * Asks for the shipper and warehouse filter options of the current definition; requestSuccess
     * matches the reply by GET_WHOUSE_STOCK_FILTER_REQUEST_CODE.
     */
    private void requestHttpToGetFilter() {
        Map<String, Object> map = new HashMap<>();
        map.put("inventoryDefinitionUkid", inventoryDefinitionUkid);
        requestOtherData("router/api?method=inventoryQuery.getInventoryQueryFilterInfo&version=1.0.0", map, GET_WHOUSE_STOCK_FILTER_REQUEST_CODE);
    }


    /**
     * Only the filter-info reply is used. Code "0" with a body is parsed and passed to
     * setFilterBean. An empty code, a code other than "0", or a null body builds a drawer with
     * empty sections through clearFilter. Code "0" with any other what value does nothing.
     */
    @Override
    public void requestSuccess(String code, String result, String msg, int what) {
        if (StringUtils.isNullString(code)) {
            //清空操作
            clearFilter();
        } else {
            if ("0".equals(code)) {
                switch (what) {
                    case GET_WHOUSE_STOCK_FILTER_REQUEST_CODE:
                        if (result == null) {
                            clearFilter();
                        } else {
                            // A null parse result is still accepted, because setFilterBean handles
                            // null by adding sections built from the current lists.
                            WhouseStockFilterBean filterBean = JSON.parseObject(result, WhouseStockFilterBean.class);
                            setFilterBean(filterBean);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                //清空操作
                clearFilter();
            }
        }
    }

    /**
     * Only logs the error; on this path the drawer is not built.
     */
    @Override
    public void requestError(String errorInfo, int what) {
        System.out.println(StringUtils.isNullString(errorInfo) ? "" : errorInfo);
    }

    /**
     * An absent bean or an empty list shows the state layout's empty view when there is no search,
     * or a "no search result" view when there is one. Otherwise the list goes to setData with the
     * same page size the request used. The outer try catches exceptions, such as a failed parse,
     * and only prints them, leaving the current view as it is.
     */
    @Override
    public void onLoadSuccess(String data, int what) {
        try {
            switch (what) {
                case GET_WHOUSE_STOCK_REQUEST_CODE:
                    WhouseStockBean stockBean = JSON.parseObject(data, WhouseStockBean.class);
                    if (stockBean == null) {
                        if (StringUtils.isNullString(searchKey)) {
                            mStateLayout.showEmptyView(true);
                        } else {
                            showEmptyView(0, getString(R.string.res_center_no_search_result), false, true);
                        }
                    } else if (stockBean.getList() == null || stockBean.getList().isEmpty()) {
                        if (StringUtils.isNullString(searchKey)) {
                            mStateLayout.showEmptyView(true);
                        } else {
                            showEmptyView(0, getString(R.string.res_center_no_search_result), false, true);
                        }
                    } else {
                        // The Bundle carries the search text, definition id, warehouse and shipper
                        // ids, sort and totalQty ("" when missing) of this query. It goes to
                        // setData together with the WhouseStockItemFragment class name.
                        Bundle bundle = new Bundle();
                        try {
                            bundle.putString("searchKey", searchKey);
                            bundle.putString("inventoryDefinitionUkid", inventoryDefinitionUkid);
                            bundle.putStringArrayList("mapUkidList", mapUkidList);
                            bundle.putString("sort", mSort);
                            bundle.putString("totalQty", StringUtils.isNullString(stockBean.getTotalQty())? "":stockBean.getTotalQty());
                            bundle.putStringArrayList("shipperList", shipperList);

                            if (StringUtils.isNullString(searchKey)) {
                                setData(stockBean.getTotal(), GET_WHOUSE_STOCK_PAGESIZE, WhouseStockItemFragment.class.getName(), bundle, stockBean.getList());
                            } else {
                                setData(stockBean.getTotal(), GET_WHOUSE_STOCK_BIG_PAGESIZE, WhouseStockItemFragment.class.getName(), bundle, stockBean.getList());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the state layout's system view when the layout exists, then logs the error.
     */
    @Override
    public void onLoadError(String errorInfo) {
        if (mStateLayout != null) {
            mStateLayout.showSystemView(true);
        }
        System.out.println(StringUtils.isNullString(errorInfo) ? "" : errorInfo);
    }

    /**
     * title tells which section was clicked. A shipper click rebuilds both sections. A warehouse
     * click only rewrites shipWareMap, plus the shipper section when in all mode. isAllClick
     * records whether the shipper section is in "all" mode, meaning no single shipper is chosen.
     */
    @Override
    public void onDeskItemClick(int pos, View view, boolean isSelected, String title) {

        if(StringUtils.isNullString(title)) {
            return;
        }

        if (title.equals(getString(R.string.res_center_warestock_shipper))) {

            // pos indexes the shipper list as currently shown, which after a single-shipper choice
            // holds just one bean.
            FilterBean shipFilterBean = shipperFilterList.get(pos);

            // A shipper bean that reports itself selected switches to single-shipper mode; an
            // unselected one returns the drawer to all mode.
            isAllClick = !shipFilterBean.isSelect();

            // Both lists are emptied and refilled in place, so the objects handed to the drawer
            // sections stay the same.
            shipperFilterList.clear();
            wareFilterList.clear();


            // In all mode both full lists come back, and warehouses are ticked or unticked by
            // whether their id appears under ALL_SHIP_TAG. For example, with a record of [W1,W3],
            // only W1 and W3 end up ticked. Beans with an empty ukid keep their flag.
            if (isAllClick) {
                //点击了全部
                shipperFilterList.addAll(metaShipperFilterList);
                wareFilterList.addAll(metaWareFilterList);

                List<String> allShipWareIdList = shipWareMap.get(ALL_SHIP_TAG);

                // With no all-mode record, both sections refresh without any warehouse flags being
                // changed.
                if(allShipWareIdList == null || allShipWareIdList.isEmpty()) {
                    notifyDeskDrawerFragment(0);
                    notifyDeskDrawerFragment(1);
                    return;
                }



                for (FilterBean wareFilterBean:wareFilterList) {
                    String wareUkid = ((WhouseStockFilterBean.WarehouseListBean)wareFilterBean.getData()).getWarehouseUkid();

                    if(StringUtils.isNullString(wareUkid)) {
                        continue;
                    }

                    if(allShipWareIdList.contains(wareUkid)) {
                        wareFilterBean.setSelect(true);
                    } else {
                        wareFilterBean.setSelect(false);
                    }

                }




            } else {
                //只选中了单个
                shipFilterBean.setSelect(true);
                // In single mode the shipper section shrinks to just the clicked shipper, marked
                // selected.
                shipperFilterList.add(shipFilterBean);

                // getData holds the ShipperListBean that setFilterBean attached to this
                // FilterBean.
                List<String> shipWareIdList = ((WhouseStockFilterBean.ShipperListBean) shipFilterBean.getData()).getWarehouseUkidList();


                // Works on a copy, so the retainAll further down does not change the shipper
                // bean's own warehouse list.
                List<String> curShipWareIdList = new ArrayList<>();
                if (shipWareIdList != null) {
                    curShipWareIdList.addAll(shipWareIdList);
                }

                // A shipper with no warehouses leaves the warehouse section empty.
                if(curShipWareIdList == null || curShipWareIdList.isEmpty()) {
                    wareFilterList.clear();

                    notifyDeskDrawerFragment(0);
                    notifyDeskDrawerFragment(1);
                    return;
                }
                //获取已经全部选中了的集合
                List<String> allShipWareIdList = shipWareMap.get(ALL_SHIP_TAG);

                // The warehouse section becomes the meta warehouses whose id the shipper lists,
                // kept in meta order. For example, if the shipper lists [W2,W5] and meta is
                // [W1,W2,W3,W5], the section becomes [W2,W5].
                List<FilterBean> tempWareFilterBeanList = new ArrayList<>();
                for (FilterBean wareFilterBean:metaWareFilterList) {
                    String wareUkid = ((WhouseStockFilterBean.WarehouseListBean)wareFilterBean.getData()).getWarehouseUkid();

                    if(StringUtils.isNullString(wareUkid)) {
                        continue;
                    }

                    if(curShipWareIdList.contains(wareUkid)) {
                        tempWareFilterBeanList.add(wareFilterBean);
                    }
                }

                wareFilterList.clear();
                wareFilterList.addAll(tempWareFilterBeanList);


                // With no all-mode record, these beans keep whatever flags they already had.
                if(allShipWareIdList == null || allShipWareIdList.isEmpty()) {
                    notifyDeskDrawerFragment(0);
                    notifyDeskDrawerFragment(1);
                    return;
                }

                // Only warehouses that belong to this shipper and are also recorded under
                // ALL_SHIP_TAG get ticked. For example, shipper [W2,W5] with record [W1,W2] ticks
                // W2 and unticks W5.
                curShipWareIdList.retainAll(allShipWareIdList);


                for (FilterBean wareFilterBean:wareFilterList) {
                    String wareUkid = ((WhouseStockFilterBean.WarehouseListBean)wareFilterBean.getData()).getWarehouseUkid();

                    if(StringUtils.isNullString(wareUkid)) {
                        continue;
                    }

                    if(curShipWareIdList.contains(wareUkid)) {
                        wareFilterBean.setSelect(true);
                    } else {
                        wareFilterBean.setSelect(false);
                    }

                }

            }


            // Refreshes the shipper section (0) and the warehouse section (1).
            notifyDeskDrawerFragment(0);
            notifyDeskDrawerFragment(1);

        } else {
            //仓库
            if (isAllClick) {
                //仓库——》货主

                List<String> allWareIdList = shipWareMap.get(ALL_SHIP_TAG);

                // In all mode, a warehouse click narrows the shipper section to the shippers of
                // the ticked warehouses.
                Set<String> allWareShipSet = new HashSet<>();

                if (allWareIdList == null) {
                    allWareIdList = new ArrayList<>();
                }

                // The ALL_SHIP_TAG list is rebuilt from the current ticks on every click rather
                // than added to.
                allWareIdList.clear();


                for (FilterBean wareFilterBean : wareFilterList) {//设置全部仓库ID

                    if (wareFilterBean.isSelect()) {

                        String wareUkid = ((WhouseStockFilterBean.WarehouseListBean) wareFilterBean.getData()).getWarehouseUkid();

                        if (StringUtils.isNullString(wareUkid)) {
                            continue;
                        }

                        allWareIdList.add(wareUkid);
                    }
                }


                // Stored back because the list may have just been created above.
                shipWareMap.put(ALL_SHIP_TAG, allWareIdList);


                // Collects the union of shipperUkidList over the ticked warehouses. For example,
                // W1→[S1,S2] and W3→[S2,S4] give {S1,S2,S4}. When nothing is ticked the loop stops
                // at once and the set stays empty.
                for (FilterBean wareFilterBean : wareFilterList) {

                    if(allWareIdList.isEmpty()) {
                        break;
                    }

                    String wareUkid = ((WhouseStockFilterBean.WarehouseListBean) wareFilterBean.getData()).getWarehouseUkid();

                    if (StringUtils.isNullString(wareUkid)) {
                        continue;
                    }

                    List<String> shipIdList = ((WhouseStockFilterBean.WarehouseListBean) wareFilterBean.getData()).getShipperUkidList();

                    if(shipIdList == null || shipIdList.isEmpty()) {
                        continue;
                    }

                    if (allWareIdList.contains(wareUkid)) {
                        allWareShipSet.addAll(shipIdList);
                    }
                }


                List<FilterBean> finalShipList = new ArrayList<>();


                // Keeps the meta shippers that are in the union, in meta order, and clears their
                // flags so the section stays in all mode. An empty set leaves finalShipList empty.
                for (FilterBean shipFilterBean : metaShipperFilterList) {
                    //从数据集合里面匹配

                    if(allWareShipSet.isEmpty()) {
                        break;
                    }

                    String shipUkid = ((WhouseStockFilterBean.ShipperListBean) shipFilterBean.getData()).getShipperUkid();

                    if (StringUtils.isNullString(shipUkid)) {
                        continue;
                    }

                    if (allWareShipSet.contains(shipUkid)) {
                        shipFilterBean.setSelect(false);
                        finalShipList.add(shipFilterBean);
                    }
                }

                shipperFilterList.clear();

                // When no shipper matches, the full shipper list is restored instead of showing an
                // empty section.
                if (finalShipList == null || finalShipList.isEmpty()) {
                    shipperFilterList.addAll(metaShipperFilterList);
                } else {
                    shipperFilterList.addAll(finalShipList);
                }

                // Only the shipper section is refreshed; the warehouse section is the one just
                // clicked.
                notifyDeskDrawerFragment(0);

            } else {
                //仓库——》仓库

                //获取货主ID
                WhouseStockFilterBean.ShipperListBean shipBean = ((WhouseStockFilterBean.ShipperListBean) shipperFilterList.get(0).getData());
                //已选货主
                String selShipUkid = shipBean.getShipperUkid();
                //货主下的仓库数据集合
                List<String> allShipWareList = shipBean.getWarehouseUkidList();

                //保存临时的货主的仓库数据集合
                List<String> tempAllShipWareList = new ArrayList<>();

                //获取现有的货主下的仓库集合
                List<String> wareIdList = shipWareMap.get(selShipUkid);
                //初始化
                if (wareIdList == null) {
                    // In single mode, shipperFilterList holds only the chosen shipper, at index 0.
                    // That shipper's entry in shipWareMap is created the first time it is needed.
                    wareIdList = new ArrayList<>();
                }

                // The shipper's entry is rebuilt from the warehouses ticked now.
                wareIdList.clear();


                for (FilterBean wareFilterBean : wareFilterList) {

                    if (wareFilterBean.isSelect()) {
                        String wareUkid = ((WhouseStockFilterBean.WarehouseListBean) wareFilterBean.getData()).getWarehouseUkid();

                        if (StringUtils.isNullString(wareUkid)) {
                            continue;
                        }

                        wareIdList.add(wareUkid);
                    }
                }


                //获取已经全部选中的集合
                List<String> curAllShipWareList = shipWareMap.get(ALL_SHIP_TAG);

                if (curAllShipWareList == null) {
                    //初始化全部选中
                    curAllShipWareList = new ArrayList<>();
                }

                if (allShipWareList == null) {
                    allShipWareList = new ArrayList<>();
                }

                // tempAllShipWareList ends up as the shipper's warehouses that are not ticked.
                tempAllShipWareList.addAll(allShipWareList);

                tempAllShipWareList.removeAll(wareIdList);

                // If every ticked id is already in the all-mode record, the click is taken as an
                // untick and the shipper's unticked warehouses are removed from the record.
                // Otherwise the ticked ids are added, and repeats are possible. For example, with
                // record [W1] and shipper [W2,W5], ticking W2 gives [W1,W2]; ticking W5 as well
                // adds both again; unticking W5 then removes every copy of W5.
                if (curAllShipWareList.containsAll(wareIdList)) {

                    //当前全部选中仓库集合中包含本次选中的仓库集合，说明是再次被点击了
                    curAllShipWareList.removeAll(tempAllShipWareList);
                } else {
                    //当前全部选中仓库集合中不包含本次选中的仓库集合，说明不是再被点击了
                    curAllShipWareList.addAll(wareIdList);
                }


                // Both the combined record and this shipper's own selection are written back to
                // shipWareMap.
                shipWareMap.put(ALL_SHIP_TAG, curAllShipWareList);


                shipWareMap.put(selShipUkid, wareIdList);


            }
        }


    }

    /**
     * Reset restores both full lists, clears shipWareMap, returns to all mode, unticks every meta
     * bean and refreshes both sections, without sending a request. Confirm turns the selections
     * into shipperList and mapUkidList and reloads page 1.
     */
    public void onEventMainThread(DrawerSeriesCompleteEvent event) {
        if (event != null) {
            if (event.isReset()) {
                //刷新成重置
                shipperFilterList.clear();
                shipperFilterList.addAll(metaShipperFilterList);

                wareFilterList.clear();
                wareFilterList.addAll(metaWareFilterList);

                shipWareMap.clear();

                isAllClick = true;

                // The visible beans are the same objects as the meta beans, so unticking the meta
                // lists also clears what the drawer shows.
                for (FilterBean shipFilterBean : metaShipperFilterList) {
                    shipFilterBean.setSelect(false);
                }

                for (FilterBean wareFilterBean : metaWareFilterList) {
                    wareFilterBean.setSelect(false);
                }

                deskDrawerSeriesFragment.notifyDataChanged(0);
                deskDrawerSeriesFragment.notifyDataChanged(1);
            } else {
                //刷新成确认

                shipperList.clear();
                // All mode sends every meta shipper ukid whatever is ticked. Single mode sends
                // only the ticked shipper in the visible list.
                if (isAllClick) {

                    //点击了全部
                    for (FilterBean shipFilterBean : metaShipperFilterList) {
                        //从数据集合里面匹配

                        String shipUkid = ((WhouseStockFilterBean.ShipperListBean) shipFilterBean.getData()).getShipperUkid();

                        if (StringUtils.isNullString(shipUkid)) {
                            continue;
                        }

                        shipperList.add(shipUkid);

                    }
                } else {
                    //没有点击全部
                    for (FilterBean shipFilterBean : shipperFilterList) {
                        if (shipFilterBean.isSelect()) {
                            String shipUkid = ((WhouseStockFilterBean.ShipperListBean) shipFilterBean.getData()).getShipperUkid();

                            if (StringUtils.isNullString(shipUkid)) {
                                continue;
                            }

                            shipperList.add(shipUkid);
                        }
                    }

                }


                // mapUkidList becomes the union of the map ids of the ticked warehouses in the
                // visible section.
                mapUkidList.clear();

                for (FilterBean wareFilterBean : wareFilterList) {

                    if (wareFilterBean.isSelect()) {
                        List<String> tempMapUkidList = ((WhouseStockFilterBean.WarehouseListBean) wareFilterBean.getData()).getMapUkidList();

                        if (tempMapUkidList == null || tempMapUkidList.isEmpty()) {
                            continue;
                        }

                        mapUkidList.addAll(tempMapUkidList);
                    }

                }


                // If nothing ticked gives map ids, every visible warehouse's map ids are sent. So
                // in single mode with shipper [W2,W5] and nothing ticked, the query still covers
                // only W2 and W5.
                if (mapUkidList.isEmpty()) {

                    for (FilterBean wareFilterBean : wareFilterList) {
                        List<String> tempMapUkidList = ((WhouseStockFilterBean.WarehouseListBean) wareFilterBean.getData()).getMapUkidList();

                        if (tempMapUkidList == null || tempMapUkidList.isEmpty()) {
                            continue;
                        }

                        mapUkidList.addAll(tempMapUkidList);
                    }
                }

                // Reloads from page 1 with the new filters and the current search and sort.
                requestHttp(inventoryDefinitionUkid, mapUkidList, searchKey, shipperList, GET_WHOUSE_STOCK_START_PAGE);
            }
        }
    }

    /**
     * Builds the drawer with two empty sections and installs a new DeskDrawerSeriesFragment with
     * this fragment as its listener. The meta lists are left untouched. mActivity must be a
     * BaseCardDeskActivity for the cast to succeed.
     */
    private void clearFilter() {
        shipperFilterList.clear();

        wareFilterList.clear();

        mFilterList.clear();
        SeriesBean shipSeriesBean = new SeriesBean(getString(R.string.res_center_warestock_shipper), shipperFilterList, 1, false);
        mFilterList.add(shipSeriesBean);
        SeriesBean wareSeriesBean = new SeriesBean(getString(R.string.res_center_warestock_warehouse), wareFilterList, 1, false);
        mFilterList.add(wareSeriesBean);
        deskDrawerSeriesFragment = DeskDrawerSeriesFragment.newInstance(mFilterList);
        deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(this);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
    }

    /**
     * When the bean is null, the sections are added using the lists as they are. Otherwise each
     * shipper and warehouse is wrapped in an unticked FilterBean, labelled with its name and
     * carrying the raw bean as data, and a new drawer is installed. A missing or empty shipper or
     * warehouse list leaves that section empty.
     */
    private void setFilterBean(WhouseStockFilterBean stockFilterBean) {
        if (stockFilterBean == null) {
            SeriesBean shipSeriesBean = new SeriesBean(getString(R.string.res_center_warestock_shipper), shipperFilterList, 1, false);
            mFilterList.add(shipSeriesBean);
            SeriesBean wareSeriesBean = new SeriesBean(getString(R.string.res_center_warestock_warehouse), wareFilterList, 1, false);
            mFilterList.add(wareSeriesBean);
            deskDrawerSeriesFragment = DeskDrawerSeriesFragment.newInstance(mFilterList);
            deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(this);
            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
        } else {
            if (stockFilterBean.getShipperList() == null || stockFilterBean.getShipperList().isEmpty()) {

            } else {
                for (WhouseStockFilterBean.ShipperListBean shipperListBean : stockFilterBean.getShipperList()) {
                    FilterBean filterBean = new FilterBean(false, shipperListBean.getShipperName(), shipperListBean);
                    shipperFilterList.add(filterBean);
                }
                // The meta lists hold the same FilterBean objects as the visible lists, so
                // setSelect on a visible bean also shows up in meta.
                metaShipperFilterList.addAll(shipperFilterList);
            }

            SeriesBean shipSeriesBean = new SeriesBean(getString(R.string.res_center_warestock_shipper), shipperFilterList, 1, false);
            mFilterList.add(shipSeriesBean);

            if (stockFilterBean.getWarehouseList() == null || stockFilterBean.getWarehouseList().isEmpty()) {

            } else {
                for (WhouseStockFilterBean.WarehouseListBean warehouseListBean : stockFilterBean.getWarehouseList()) {
                    FilterBean filterBean = new FilterBean(false, warehouseListBean.getWarehouseName(), warehouseListBean);
                    wareFilterList.add(filterBean);
                }
                metaWareFilterList.addAll(wareFilterList);
            }

            SeriesBean wareSeriesBean = new SeriesBean(getString(R.string.res_center_warestock_warehouse), wareFilterList, 1, false);
            mFilterList.add(wareSeriesBean);
            deskDrawerSeriesFragment = DeskDrawerSeriesFragment.newInstance(mFilterList);
            deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(this);
            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
        }
    }

    /**
     * After a pull-down, the activity's sort and filter buttons are shown again.
     */
    @Override
    public void onDownPull() {
        super.onDownPull();
        ((BaseCardDeskActivity) mActivity).showSortBt();
        ((BaseCardDeskActivity) mActivity).showFilterBt();
    }

    /**
     * Opens the drawer only while peekFragment reports this fragment on top.
     */
    @Override
    public void filterClick() {
        super.filterClick();
        if (peekFragment() instanceof WhouseStockFragment) {
            //显示筛选条件
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void searchNoRealTimeClick(String text) {
        super.searchNoRealTimeClick(text);

        // Blank text is stored as "", so later loads run with no search, but no request is sent
        // right away.
        searchKey = text.trim();

        if (!StringUtils.isNullString(searchKey)) {
            requestHttp(inventoryDefinitionUkid, mapUkidList, searchKey, shipperList, GET_WHOUSE_STOCK_START_PAGE);
        }

    }

    /**
     * Clears the search and reloads page 1 with the current shipper, warehouse and sort filters.
     */
    @Override
    public void cancelClick() {
        super.cancelClick();
        searchKey = "";
        requestHttp(inventoryDefinitionUkid, mapUkidList, searchKey, shipperList, GET_WHOUSE_STOCK_START_PAGE);
    }

    /**
     * A refresh reloads page 1 with every current filter.
     */
    @Override
    public void onRefreshListener() {
        requestHttp(inventoryDefinitionUkid, mapUkidList, searchKey, shipperList, GET_WHOUSE_STOCK_START_PAGE);
    }

    /**
     * Sets the activity title from the "title" argument, or "" if it is missing, only while this
     * fragment is on top.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof WhouseStockFragment) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String title = bundle.getString("title");
                mActivity.setTitle(StringUtils.isNullString(title) ? "" : title);
            }
        }
    }

    /**
     * Popup position 2 selects "qty desc" and 3 selects "qty asc". Any other position is still
     * recorded and still triggers a reload, but leaves mSort unchanged.
     */
    @Override
    public void sortClick(View anchor) {
        if (peekFragment() instanceof WhouseStockFragment) {
            PopUpUtils.showBubbleInviteSort(mActivity, anchor, mSelectedPosition, new PopUpUtils.OnChoiceListener() {

                @Override
                public void onChoice(int position) {
                    mSelectedPosition = position;
                    switch (position) {
                        case 2:
                            mSort = "qty desc";
                            break;
                        case 3:
                            mSort = "qty asc";
                            break;
                        default:
                            break;
                    }
                    requestHttp(inventoryDefinitionUkid, mapUkidList, searchKey,
                            shipperList, GET_WHOUSE_STOCK_START_PAGE);
                }
            }, null, getString(R.string.res_center_warestock_sort_desc), getString(R.string.res_center_warestock_sort_asc));
        }
    }

    /**
     * The null guard covers clicks before the first filter reply, since that reply is what creates
     * deskDrawerSeriesFragment.
     */
    private void notifyDeskDrawerFragment(int pos) {
        if (deskDrawerSeriesFragment != null) {
            deskDrawerSeriesFragment.notifyDataChanged(pos);
        }
    }

    /**
     * Unregisters from EventBus so destroyed instances stop receiving DrawerSeriesCompleteEvent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
