/*
 * Lists handover orders for one business in pages of 20, lets the user tick orders across pages,
 * and passes the ticked set on to the print-device, selected-orders and search screens. Requests
 * go out through httpPost with a request code. onSuccess either replaces mData (first page) or
 * appends to it (load-more), then re-ticks rows from mCheckedMap. That map is keyed by each
 * order's SwHandoverCodeUkid and survives paging, refresh and re-sorting. Selection changes from
 * other screens arrive as SelectedOrderEvent, and ClearMapEvent empties the selection. After each
 * change the bottom bar's count and print button are set from the map size.
 */
package com.synelio.warehouse.fragment.printhandorder;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.printhandorder.PrintHandOrderListAdapter;
import com.synelio.warehouse.bean.printhandorder.PrintHandOrderListBean;
import com.synelio.warehouse.bean.printhandorder.PrintHandOrderListBean.HandOverBean;
import com.synelio.warehouse.eventbus_event.printorder.ClearMapEvent;
import com.synelio.warehouse.eventbus_event.printorder.SelectedOrderEvent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path, so it can be opened by path rather than by class.
 */
@Route(path = "/WarehouseCenter/PrintHandOrderListFragment")
public class PrintHandOrderListFragment extends BaseTitleFragment
        implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener, PrintHandOrderListAdapter.onCheckedListener {

    /**
     * 访问打印交接网络请求标志
     **/
    private static final int REQUEST_GET_HANDORDERLIST = 0x00000000;
    /**
     * 打印交接上拉加载更多网络请求
     **/
    private static final int REQUEST_GET_HANDORDERLIST_LOAD_MORE = 0X00000001;
    /**
     * 默认加载第一页
     **/
    private static final int ENTRY_LIST_PAGE = 1;
    /**
     * 每页条数
     **/
    private static final int ENTRY_LIST_SIZE = 20;
    /**
     * 是否首次加载，首次加载时回显传入的选中数据
     **/
    private boolean mIsArgument = true;
    /**
     * The ListView is given this wrapper, which holds the single handover adapter.
     */
    private MergeAdapter mergeAdapter;
    private ListView printListView;
    private PrintHandOrderListAdapter printHandOrderListAdapter;
    /**
     * Rows currently shown. A first-page response replaces them and a load-more response appends
     * to them; each bean's checked flag drives its row's tick.
     */
    private List<HandOverBean> mData;
    private BottomActionBar mBottonActionBar;
    private String mBusinessId;
    /**
     * Sent as orderCondition: "create_time desc" or "create_time asc", chosen from the sort popup.
     */
    private String mSort;
    private CustomSwipeRefreshLayout mRefreshLayout;
    /**
     * Last parsed response, overwritten by every first-page and load-more success.
     */
    private PrintHandOrderListBean printHandOrderListBean;
    /**
     * 存储选中指定数据容器
     **/
    private Map<String, HandOverBean> mCheckedMap = new LinkedHashMap<>();
    /**
     * 当前页码
     **/
    private int mPage = ENTRY_LIST_PAGE;
    /**
     * Index of the chosen sort option, passed back to the popup so it marks the current choice.
     */
    private int mPosition = 0;
    /**
     * Selected-order count as last written to the bottom bar by the echo methods.
     */
    int mCurrentCount = 0;

    /**
     * Same button as getBtn(0) on the bottom bar; it is kept enabled only while at least one order
     * is selected.
     */
    private Button mPrintBtn;


    @Override
    public int getContentId() {
        return R.layout.warehouse_print_handorder_list_fragment;
    }

    @Override
    public void initView(View view) {
        // All setup happens only when arguments exist; without them the views, adapter and mData
        // stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The card-desk task supplies the business id sent with every list request and passed
            // to every pushed screen.
            CardDeskFunctionResponseBean.TaskBean translist = (CardDeskFunctionResponseBean.TaskBean) bundle.
                    getSerializable("key_card_desk_function_details");
            mBusinessId = translist.getBusinessId();
            showSearch();
            showSort();
            // Default matches sort option 0, newest first.
            mSort = "create_time desc";

            mergeAdapter = new MergeAdapter();
            mData = new ArrayList<>();
            printListView = (ListView) $(R.id.print_handorder_lv);
            mRefreshLayout = (CustomSwipeRefreshLayout) $(R.id.print_handorder_refresh_layout);
            mBottonActionBar = (BottomActionBar) $(R.id.print_handorder_bottom_action_bar);
            mRefreshLayout.setOnPullRefreshListener(this);
            mRefreshLayout.setOnLoadListener(this);
            mBottonActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
                @Override
                public void clickListener(int id, Dialog dialog, View v) {

                }

                @Override
                public void onPositionClick(int position) {
                    // Only index 0, the print button, is handled; it opens device selection with
                    // the current selection map and business id.
                    if (position == 0) {
                        ChoosePrintDeviceFragmnet choosePrintDeviceFragmnet = new ChoosePrintDeviceFragmnet();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) mCheckedMap);
                        bundle.putString("businessId", mBusinessId);
                        choosePrintDeviceFragmnet.setArguments(bundle);
                        pushFragment(choosePrintDeviceFragmnet, true);
                    }
                }
            }
                    , mActivity.getString(R.string.warehouse_print));
            mBottonActionBar.setImgStyle(1);
            // Nothing is selected yet, so printing starts disabled.
            mBottonActionBar.getBtn(0).setEnabled(false);
            mBottonActionBar.setLeftBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getCount is the number set on the bar from mCheckedMap.size(), so the
                    // selected-orders screen opens only when something is ticked.
                    if (mBottonActionBar.getCount() != 0) {
                        Bundle bundle = new Bundle();
                        // Re-orders the selection by creation date ascending and keeps that sorted
                        // map as the new selection, so later screens and pages see this order.
                        mCheckedMap = getOrder(mCheckedMap);
                        bundle.putSerializable("data", (Serializable) mCheckedMap);
                        bundle.putString("businessId", mBusinessId);
                        SelectedHandOrderFragment printSelectedHandOrderFragment = new SelectedHandOrderFragment();
                        printSelectedHandOrderFragment.setArguments(bundle);
                        pushFragment(printSelectedHandOrderFragment, true);
                    }
                }
            });
            mPrintBtn = mBottonActionBar.getBtn(0);
            mPrintBtn.setEnabled(false);
            printHandOrderListAdapter = new PrintHandOrderListAdapter(mActivity, mData, false);
            // Row taps come back through onChecked with the row position.
            printHandOrderListAdapter.setOnCheckedListener(this);
            mergeAdapter.addAdapter(printHandOrderListAdapter);
            printListView.setAdapter(mergeAdapter);
        }

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_info);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        // The initial load always asks for page 1 with the current sort; its result takes the
        // first-page path in onSuccess.
        httpPost("router/api?method=handover.listHandoverList&version=1.0.0", requestMap(mBusinessId, ENTRY_LIST_SIZE, ENTRY_LIST_PAGE), REQUEST_GET_HANDORDERLIST, false, "");
    }

    /**
     * Builds the body for handover.listHandoverList; pages are 1-based, with ENTRY_LIST_PAGE as
     * the first.
     */
    private Map requestMap(String businessId, int size, int page) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("businessId", businessId);
        map.put("orderCondition", mSort);
        map.put("page", page);
        map.put("pageSize", size);
        map.put("queryCondition", "");
        return map;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            //第一页
            case REQUEST_GET_HANDORDERLIST:
                // A code of "0" means success; any other code ends the refresh spinner and shows
                // the server message.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {

                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.onRefreshComplete();
                        }

                        // Old rows are dropped before the new first page is added, so a refresh or
                        // re-sort never mixes result sets.
                        if (mData != null) {
                            mData.clear();
                        }
                        // Re-enables load-more, which an earlier empty load-more may have switched
                        // off.
                        mRefreshLayout.setHaveMoreData();
                        printHandOrderListBean = JSON.parseObject(commonClass.getData().toString(), PrintHandOrderListBean.class);

                        mData.addAll(printHandOrderListBean.getList());
                        printHandOrderListAdapter.notifyDataSetChanged();

                        // An empty first page shows the empty view and leaves mPage and the ticks
                        // untouched.
                        if (mData == null || mData.size() <= 0) {
                            showEmptyView();
                        } else {
                            // mPage was 1 when this page was requested, so it becomes 2 and the
                            // next onLoad asks for page 2.
                            mPage++;
                            // Only the first non-empty first page restores the selection passed in
                            // arguments. Later first pages re-tick rows from the existing map, so
                            // choices survive refresh and re-sort.
                            if (mIsArgument) {
                                getEchoData();
                                mIsArgument = false;
                            } else {
                                getPageEchoData();
                            }

                        }
                    }

                } else {
                    mRefreshLayout.onRefreshComplete();
                    toast(commonClass.getMsg());
                }
                break;

            case REQUEST_GET_HANDORDERLIST_LOAD_MORE:
                // The spinner is stopped before parsing, whatever the result.
                mRefreshLayout.onRefreshComplete();
                if (commonClass.getData() != null) {
                    printHandOrderListBean = JSON.parseObject(commonClass.getData().toString(), PrintHandOrderListBean.class);
                    // A missing or empty page means the end was reached; mPage stays where it is
                    // and load-more is switched off.
                    if (printHandOrderListBean.getList() != null && !printHandOrderListBean.getList().isEmpty()) {
                        mData.addAll(printHandOrderListBean.getList());
                        // Ticks appended rows whose key is already in mCheckedMap, so an order
                        // picked before a refresh stays ticked when its page comes back.
                        getPageEchoData();
                        printHandOrderListAdapter.notifyDataSetChanged();
                        // For example, after page 2 arrives mPage becomes 3, ready for the next
                        // onLoad.
                        mPage++;
                    } else {
                        mRefreshLayout.setNoMoreData();
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * 选中交接单回调返回数据
     *
     * @param event
     */
    public void onEventMainThread(SelectedOrderEvent event) {
        // Handled only while this list, its search screen or the selected-orders screen is on top;
        // otherwise the event is ignored.
        if (peekFragment() instanceof PrintHandOrderListFragment || peekFragment() instanceof SearchPrintHandOrderListFragment
                || peekFragment() instanceof SelectedHandOrderFragment) {
            if (event != null) {
                if (event.getmChooseBean() != null) {
                    // Every row is unticked first and the event's map then replaces the selection
                    // wholesale, so orders dropped elsewhere lose their tick here too.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setChecked(false);
                    }
                    mCheckedMap.clear();
                    if (event.getmChooseBean() != null && event.getmChooseBean().size() > 0) {
                        mCheckedMap.putAll(event.getmChooseBean());
                    }
                    mBottonActionBar.setCount(mCheckedMap.size());
                    // With an empty selection only a redraw is needed, since all rows were just
                    // unticked.
                    if (mCheckedMap.size() == 0) {
                        printHandOrderListAdapter.notifyDataSetChanged();
                        mBottonActionBar.getBtn(0).setEnabled(false);
                    } else {
                        mBottonActionBar.getBtn(0).setEnabled(true);
                        // Rows are matched on SwHandoverCodeUkid, the key under which onChecked
                        // stores each selected order.
                        for (int i = 0; i < mData.size(); i++) {
                            if (mCheckedMap.containsKey(mData.get(i).getSwHandoverCodeUkid())) {
                                mData.get(i).setChecked(true);
                            } else {
                                mData.get(i).setChecked(false);
                            }
                        }

                        printHandOrderListAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    /**
     * 打印结果回调返回数据
     *
     * @param event
     */
    public void onEventMainThread(ClearMapEvent event) {
        // The print result screen posts "clearmap" after a successful print; any other message is
        // ignored.
        if (("clearmap").equals(event.getMsg())) {
            //清空集合跨页数据和界面上已显示数据
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setChecked(false);
            }
            mCheckedMap.clear();
            mBottonActionBar.setCount(mCheckedMap.size());
            if (mCheckedMap.size() == 0) {
                printHandOrderListAdapter.notifyDataSetChanged();
                mBottonActionBar.getBtn(0).setEnabled(false);
            } else {
                mBottonActionBar.getBtn(0).setEnabled(true);
                for (int i = 0; i < mData.size(); i++) {
                    if (mCheckedMap.containsKey(mData.get(i).getSwHandoverCodeUkid())) {
                        mData.get(i).setChecked(true);
                    } else {
                        mData.get(i).setChecked(false);
                    }
                }

                printHandOrderListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * wifi连接广播
     *
     * @param event
     */

    public void onEventMainThread(HasWifiMatchEvent event) {
        // Hides the no-Wi-Fi overlay and reloads from page 1 with the current sort; loaded rows
        // are then re-ticked from mCheckedMap.
        mNoWifiMatchLayout.setVisibility(View.GONE);
        mPage = ENTRY_LIST_PAGE;
        httpPost("router/api?method=handover.listHandoverList&version=1.0.0", requestMap(mBusinessId, ENTRY_LIST_SIZE, ENTRY_LIST_PAGE), REQUEST_GET_HANDORDERLIST, false, "");
    }

    /**
     * wifi断开广播
     * @param event
     */

    public void onEventMainThread(NoWifiMatchEvent event) {
        // Only shows the overlay; loaded rows and the selection are kept.
        mNoWifiMatchLayout.setVisibility(View.VISIBLE);

    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1; the response clears mData in onSuccess.
        mPage = ENTRY_LIST_PAGE;
        httpPost("router/api?method=handover.listHandoverList&version=1.0.0", requestMap(mBusinessId, ENTRY_LIST_SIZE, mPage), REQUEST_GET_HANDORDERLIST);
    }

    @Override
    public void onLoad() {
        // mPage already points at the next unread page, advanced by the previous successful
        // response.
        httpPost("router/api?method=handover.listHandoverList&version=1.0.0", requestMap(mBusinessId, ENTRY_LIST_SIZE, mPage), REQUEST_GET_HANDORDERLIST_LOAD_MORE);
    }

    @Override
    protected void onFail(String e, int whichRequest) {
        // A failed request only stops the refresh or load spinner; the rows, mPage and the
        // selection stay as they were.
        mRefreshLayout.onRefreshComplete();
    }

    /**
     * 排序界面
     *
     * @param rightBtn
     */
    @Override
    public void sortClick(View rightBtn) {
        super.sortClick(rightBtn);
        // The popup opens only while this list is the top fragment.
        if (peekFragment() instanceof PrintHandOrderListFragment) {
            showSortPopWindow(rightBtn);
        }

    }

    /**
     * 打开排序弹出框
     *
     * @param rightBtn
     */
    public void showSortPopWindow(View rightBtn) {
        ArrayList<String> sortDataList = new ArrayList<>();
        sortDataList.add(getString(R.string.sort_by_from_near_to_far));
        sortDataList.add(getString(R.string.sort_by_from_far_to_near));
        // mPosition is passed so the popup highlights the current sort.
        PopListXYUtils.showUpRightListPop(rightBtn, getActivity(), sortDataList, mPosition, true,
                130, 0, 4, -5, new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Option 0 is newest first and option 1 oldest first; any other index
                        // falls back to newest first. The list then reloads from page 1 and the
                        // selection is re-applied to the new order.
                        mPosition = position;
                        switch (position) {
                            case 0:
                                mSort = "create_time desc";
                                break;
                            case 1:
                                mSort = "create_time asc";
                                break;
                            default:
                                mSort = "create_time desc";
                                break;
                        }
                        mPage = ENTRY_LIST_PAGE;
                        httpPost("router/api?method=handover.listHandoverList&version=1.0.0", requestMap(mBusinessId, ENTRY_LIST_SIZE, mPage), REQUEST_GET_HANDORDERLIST, false, "");
                    }
                });
    }

    /**
     * 打开搜索界面
     */
    @Override
    public void searchClick() {
        // The search screen receives the current selection, business id and sort order.
        SearchPrintHandOrderListFragment searchPrintHandOrderListFragment = new SearchPrintHandOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) mCheckedMap);
        bundle.putString("businessId", mBusinessId);
        bundle.putString("orderCondition", mSort);
        searchPrintHandOrderListFragment.setArguments(bundle);
        pushFragment(searchPrintHandOrderListFragment, true);
    }

    @Override
    public void onChecked(int position) {
        // A tap toggles the row. A ticked row is unticked and its key removed; an unticked row is
        // ticked and stored under its SwHandoverCodeUkid.
        if (mData.get(position).isChecked()) {
            if (mCheckedMap.containsKey(mData.get(position).getSwHandoverCodeUkid())) {
                mCheckedMap.remove(mData.get(position).getSwHandoverCodeUkid());
            }
            mData.get(position).setChecked(false);
        } else {
            mData.get(position).setChecked(true);
            if (!mCheckedMap.containsKey(mData.get(position)))
                mCheckedMap.put(mData.get(position).getSwHandoverCodeUkid(), mData.get(position));

        }
        printHandOrderListAdapter.notifyDataSetChanged();
        // The count covers the selection across all pages, not just the loaded rows; print is
        // enabled for any count above zero.
        int count = mCheckedMap.size();
        mBottonActionBar.setCount(count);
        if (count == 0) {
            mBottonActionBar.getBtn(0).setEnabled(false);
        } else {
            mBottonActionBar.getBtn(0).setEnabled(true);
        }


    }


    /**
     * map 中的key为SwHandoverCodeUkid，value为HandOverBean
     * 按创建日期升序排序
     *
     * @param map
     * @return
     */
    public LinkedHashMap<String, HandOverBean> getOrder(
            final Map<String, HandOverBean> map) {

        // Sorts a list of the entries, leaving the order of the input map unchanged.
        List<Map.Entry<String, HandOverBean>> infoIds =
                new ArrayList<Map.Entry<String, HandOverBean>>(map.entrySet());
        Collections.sort(infoIds, new Comparator<Map.Entry<String, HandOverBean>>() {
            @Override
            public int compare(Map.Entry<String, HandOverBean> o1, Map.Entry<String, HandOverBean> o2) {
                HandOverBean p1 = o1.getValue();
                HandOverBean p2 = o2.getValue();
                // Compares milliseconds from dateToStamp. An unparsable date gives 0 and sorts
                // first, and since Collections.sort is stable, orders with equal stamps keep their
                // previous relative order.
                long time1 = Long.parseLong(dateToStamp(p1.getCreateTimeStr()));
                long time2 = Long.parseLong(dateToStamp(p2.getCreateTimeStr()));
                return Long.compare(time1, time2);
            }
        });
        // A LinkedHashMap keeps the sorted insertion order for whoever iterates the result.
        LinkedHashMap<String, HandOverBean> newMap = new LinkedHashMap<String, HandOverBean>();
        for (Map.Entry<String, HandOverBean> entity : infoIds) {
            newMap.put(entity.getKey(), entity.getValue());
        }
        return newMap;
    }


    //string --> long
    public String dateToStamp(String s) {
        // Returned when parsing fails, including for a null input, so Long.parseLong in the
        // comparator always gets a number.
        String res = "0";
        try {
            // Only the year-month-day part is read and trailing text such as a time is ignored, so
            // orders from the same day get the same stamp (local midnight in the default time
            // zone).
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = formatter.parse(s);
            long ts = date.getTime();
            res = String.valueOf(ts);
        } catch (Exception e) {
        }
        return res;
    }


    /**
     * 一级界面传递过来的存储数据
     */
    private void getEchoData() {
        // Replaces mCheckedMap with the "data" map from the arguments and ticks loaded rows whose
        // key is in it; it does nothing without arguments or without that entry.
        if (getArguments() != null) {
            if (getArguments().getSerializable("data") != null) {
                mCheckedMap.clear();
                mCheckedMap.putAll((Map<String, HandOverBean>) getArguments().getSerializable("data"));
                mCurrentCount = mCheckedMap.size();
                mBottonActionBar.setCount(mCurrentCount);
                if (mCheckedMap.size() == 0) {
                    printHandOrderListAdapter.notifyDataSetChanged();
                    mBottonActionBar.getBtn(0).setEnabled(false);
                } else {
                    mBottonActionBar.getBtn(0).setEnabled(true);
                    for (int i = 0; i < mData.size(); i++) {
                        if (mCheckedMap.containsKey(mData.get(i).getSwHandoverCodeUkid())) {
                            mData.get(i).setChecked(true);
                        } else {
                            mData.get(i).setChecked(false);
                        }
                    }
                    printHandOrderListAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * 在界面跳转的时候需要判断当前页面哪些是已经选中的，并且对其设置setChecked状态
     */
    private void getPageEchoData() {
        // Runs after each page arrives. It syncs the bar count with mCheckedMap, ticks loaded rows
        // whose key is selected and unticks the rest.
        mCurrentCount = mCheckedMap.size();
        mBottonActionBar.setCount(mCurrentCount);
        if (mCheckedMap.size() == 0) {
            printHandOrderListAdapter.notifyDataSetChanged();
            mBottonActionBar.getBtn(0).setEnabled(false);
        } else {
            mBottonActionBar.getBtn(0).setEnabled(true);
            for (int i = 0; i < mData.size(); i++) {
                if (mCheckedMap.containsKey(mData.get(i).getSwHandoverCodeUkid())) {
                    mData.get(i).setChecked(true);
                } else {
                    mData.get(i).setChecked(false);
                }
            }
            printHandOrderListAdapter.notifyDataSetChanged();
        }
    }
}
