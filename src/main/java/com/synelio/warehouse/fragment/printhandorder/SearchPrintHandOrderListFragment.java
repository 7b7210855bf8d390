/*
 * Lets the user search hand-over orders by keyword, page through the server results and tick rows,
 * keeping the ticked rows in a map keyed by their SwHandoverCodeUkid. A search, a pull-to-refresh
 * or a load-more each posts the same list request built by getRequestMap. onSuccess then replaces
 * or appends rows depending on mIsPullRefesh and re-applies the ticks. The map starts from the
 * "data" argument and is kept in step by onChecked and by incoming SelectedOrderEvent posts. It is
 * posted back as a SelectedOrderEvent when the user leaves.
 */
package com.synelio.warehouse.fragment.printhandorder;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.printhandorder.PrintHandOrderListAdapter;
import com.synelio.warehouse.bean.printhandorder.PrintHandOrderListBean;
import com.synelio.warehouse.eventbus_event.printorder.SelectedOrderEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Class Note: 交接单搜索界面
 */

public class SearchPrintHandOrderListFragment extends BaseSearchFragment implements PrintHandOrderListAdapter.onCheckedListener {

    /**
     * Request code passed to httpPost and switched on in onSuccess; search, refresh and load-more
     * all send REQUEST_GET_HANDORDERLIST.
     */
    private static final int REQUEST_GET_HANDORDERLIST = 0;
    private static final int REQUEST_GET_HANDORDERLIST_LOAD_MORE = 1;

    private static final int ENTRY_LIST_PAGE = 1;//默认页面
    /**
     * Page size sent with each request; a load-more page shorter than this makes onSuccess call
     * setNoMoreData on the refresh layout.
     */
    private static final int ENTRY_LIST_SIZE = 20;//默认加载数据数量

    /**
     * Holds the last search text so refresh and load-more query with the same condition as the
     * search that filled the list.
     */
    private String mStorageNo;// 交接单搜索
    private String mBusinessId; // 业务类型ID
    private String mSort; // 排序规则

    private View view;
    private ListView printListView;

    /**
     * While false, an empty page shows the empty-result view; pull and load set it true and a new
     * search sets it back.
     */
    private boolean mIsSilence = false;
    /**
     * True when the next response should replace mData (search or pull-to-refresh), false when it
     * should be appended (load-more).
     */
    private boolean mIsPullRefesh = true;
    // 参数中的选中数据是否已载入
    private boolean mEchoLoaded = false;

    private MergeAdapter mergeAdapter;
    private PrintHandOrderListAdapter printHandOrderListAdapter;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private List<PrintHandOrderListBean.HandOverBean> mData;

    // 保存选中数据
    private Map<String, PrintHandOrderListBean.HandOverBean> mCheckedMap = new LinkedHashMap<String, PrintHandOrderListBean.HandOverBean>();

    private CustomSwipeRefreshLayout mRefreshLayout;
    /**
     * Next page to request: it starts at 1, search and refresh reset it to 1, and each successful
     * response raises it by one, so load-more asks for the page after the last one received.
     */
    private int mPage = 1;

    @Override
    public View getSearchContentView() {

        // Kept in the view field so initView can look up the list and the refresh layout inside
        // it.
        view = View.inflate(getActivity(), R.layout.warehouse_search_print_order, null);

        return view;
    }

    /**
     * On the first call replaces mCheckedMap with the "data" argument map; every call marks rows
     * whose SwHandoverCodeUkid is a key in mCheckedMap.
     */
    private void getEchoData() {
        // Without a "data" argument the method returns at once, and row flags stay as onChecked or
        // the event handler left them.
        if ((getArguments() == null || getArguments().getSerializable("data") == null)) {
            return;
        } else {
            // Only the first call copies the argument; copying it again on later fills would drop
            // ticks made since then through onChecked or events.
            if (!mEchoLoaded) {
                mCheckedMap.clear();
                mCheckedMap.putAll((Map<String, PrintHandOrderListBean.HandOverBean>) getArguments().getSerializable("data"));
                mEchoLoaded = true;
            }
            if (mCheckedMap.size() == 0) {
                printHandOrderListAdapter.notifyDataSetChanged();
            } else {
                // Marks every row against the map; e.g. with keys {A, C}, rows A, B, C become
                // checked, unchecked, checked.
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

    @Override
    public void initView() {
        //取出参数
        if ((getArguments() != null)) {
            mBusinessId = getArguments().getString("businessId");
            mSort = getArguments().getString("orderCondition");
        }

        this.setSaveHis(true);

        printListView = (ListView) findView(view, R.id.search_handorder_lv);
        mRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.search_handorder_refresh_layout);

        mRefreshLayout.setEnabled(false);

        setSearchHint(mActivity.getString(R.string.warehouse_search_print_handover));
        mData = new ArrayList<>();
        mergeAdapter = new MergeAdapter();
        // This fragment is the adapter's check listener, so row taps come back to onChecked with
        // the row position.
        printHandOrderListAdapter = new PrintHandOrderListAdapter(mActivity, mData, false);
        printHandOrderListAdapter.setOnCheckedListener(this);
        mergeAdapter.addAdapter(printHandOrderListAdapter);
        printListView.setAdapter(mergeAdapter);

        //添加下拉刷新view监听
        mRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mIsPullRefesh = true;
                mIsSilence = true;
                // Refresh restarts at page 1, and mIsPullRefesh makes the result replace the rows;
                // mIsSilence keeps an empty result from clearing the list.
                mPage = 1;
                httpPost("router/api?method=handover.listHandoverList&version=1.0.0", getRequestMap(mBusinessId, ENTRY_LIST_SIZE, mPage, mStorageNo), REQUEST_GET_HANDORDERLIST, false, "");
            }
        });

        //添加加载更多view监听
        mRefreshLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                mIsPullRefesh = false;
                mIsSilence = true;
                // Load-more asks for the current mPage, already advanced past the last page
                // received, and leaves it unchanged here; with mIsPullRefesh false, onSuccess
                // appends.
                httpPost("router/api?method=handover.listHandoverList&version=1.0.0", getRequestMap(mBusinessId, ENTRY_LIST_SIZE, mPage, mStorageNo), REQUEST_GET_HANDORDERLIST);
            }
        });
    }

    /***
     * 搜索
     */
    @Override
    public void onSearchKeyDown(String s) {
        // A new search restarts at page 1 and replaces the rows, and with mIsSilence false it
        // shows the empty view if nothing matches.
        mPage = 1;
        mIsPullRefesh = true;
        mIsSilence = false;
        mStorageNo = s;
        httpPost("router/api?method=handover.listHandoverList&version=1.0.0", getRequestMap(mBusinessId, ENTRY_LIST_SIZE, mPage, s), REQUEST_GET_HANDORDERLIST, false, "");
    }

    /**
     * Builds the request body: businessId, size, page and no come from the caller, while the sort
     * order is always the mSort field read from the arguments.
     */
    private Map getRequestMap(String businessId, int size, int page, String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", businessId);
        map.put("orderCondition", mSort);// 排序规则
        map.put("page", page);// 页码
        map.put("pageSize", size);// 页面大小
        map.put("queryCondition", no);// 查询条件
        return map;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onCancelPress() {
        onBackPressed();
    }

    @Override
    protected void onBackPressed() {
        // Pops this screen first and then posts the current ticks, so the screen shown next can
        // re-sync its selection from the event.
        popFragment();
        EventBus.getDefault().post(new SelectedOrderEvent(mCheckedMap));
    }

    @Override
    public void onSuccess(CommonClass response, int whichRequest) {
        switch (whichRequest) {
            case REQUEST_GET_HANDORDERLIST:
                // Only code "0" counts as success; any other code stops the refresh spinner and
                // toasts the server message.
                if ("0".equals(response.getCode())) {

                    if (mRefreshLayout != null) {
                        mRefreshLayout.onRefreshComplete();
                    }
                    // The page counter below moves on for any successful response, including one
                    // with no rows.
                    showBottomActionBar(true);
                    // page自增
                    mPage++;
                    //更新数据
                    if (response.getData() != null) {
                        setBottomBtEnable(true);
                        PrintHandOrderListBean printHandOrderListBean = JSON.parseObject(response.getData().toString(), PrintHandOrderListBean.class);
                        if (printHandOrderListBean != null) {
                            List<PrintHandOrderListBean.HandOverBean> listBeen = printHandOrderListBean.getList();
                            if (listBeen != null && listBeen.size() > 0) {
                                // Load-more appends; a page shorter than ENTRY_LIST_SIZE, e.g. 7
                                // rows against 20, calls setNoMoreData on the layout.
                                if (!mIsPullRefesh) {
                                    // 没过满一页
                                    if (listBeen.size() < ENTRY_LIST_SIZE) {
                                        mRefreshLayout.setNoMoreData();
                                    }
                                } else {
                                    // A new search sets mIsPullRefesh true, so it replaces rather
                                    // than appends.
                                    mData.clear();
                                }
                                mData.addAll(printHandOrderListBean.getList());
                                printHandOrderListAdapter.notifyDataSetChanged();
                                // Re-applies the ticks from mCheckedMap to the freshly added rows,
                                // so orders already selected show as checked.
                                getEchoData();
                            } else {
                                // An empty page from refresh or load-more leaves mData as it was,
                                // so the earlier rows stay on screen.
                                if (!mIsSilence) {
                                    mData.clear();
                                    printHandOrderListAdapter.notifyDataSetChanged();
                                    showEmptyResult(null, false);
                                }
                            }
                        }
                    }
                } else {
                    mRefreshLayout.onRefreshComplete();
                    toast(response.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onFail(int whichRequest) {
        // A failure only stops the spinner; mData and mPage stay as they were.
        if (mRefreshLayout != null)
            mRefreshLayout.onRefreshComplete();
    }

    //将这个方法变为public后，程序便可接收到消息
    public void onEventMainThread(SelectedOrderEvent event) {
        // Acts only while this fragment is on top of the stack.
        if (peekFragment() instanceof SearchPrintHandOrderListFragment) {
            if (event == null || event.getmChooseBean() == null) {
                return;
            } else {
                // Clears every row, then replaces the map with the event's selection; e.g. an
                // order removed on the selected-orders screen comes back unticked here.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setChecked(false);
                }
                mCheckedMap.clear();
                mCheckedMap.putAll(event.getmChooseBean());
                if (mCheckedMap.size() == 0) {
                    printHandOrderListAdapter.notifyDataSetChanged();
                } else {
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

    @Override
    public void onChecked(int position) {
        // Toggles the row at position and keeps mCheckedMap in step: unticking removes the row's
        // key and ticking stores the row under its SwHandoverCodeUkid, and the LinkedHashMap keeps
        // the ticks in the order they were made.
        if (mData.get(position).isChecked()) {
            if (mCheckedMap.containsKey(mData.get(position).getSwHandoverCodeUkid())) {
                mCheckedMap.remove(mData.get(position).getSwHandoverCodeUkid());
            }
            mData.get(position).setChecked(false);
        } else {
            mData.get(position).setChecked(true);
            if (!mCheckedMap.containsKey(mData.get(position))) {
                mCheckedMap.put(mData.get(position).getSwHandoverCodeUkid(), mData.get(position));
            }
        }

        printHandOrderListAdapter.notifyDataSetChanged();
    }
}
