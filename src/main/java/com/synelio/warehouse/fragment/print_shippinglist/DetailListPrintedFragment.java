/*
 * Shows one stock owner's shipping-list orders as a paged, checkable list fetched by POST to the
 * router API, with pull-to-refresh, load-more, sorting and recheck-status filtering. The pull and
 * load listeners, sort events and filter broadcasts each set mPage and mIsLoadMore, then call
 * requestDatas. onSuccess either replaces or appends to listData, then re-marks rows found in the
 * shared print selection held by WarehouseCommon. Row taps and RefreshDetailListEvent messages
 * change check flags, and every such change posts a "showNumberUpdate" DetailListPageEvent.
 * initView registers the filter receiver and onDestroy unregisters it, so initView must run first.
 */
package com.synelio.warehouse.fragment.print_shippinglist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.http.NetUtils;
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
 * （1）网络请求获取数据及刷新功能
 * （2）排序功能
 * （3）多选功能：用listDataSelected存储所选数据，每次上拉加载更多时，拿到上次已存储的值，重新判断显示；
 * （4）数据的更新：分两种情况。①网络请求的数据回来后；②单个条目选中状态的改变
 */

public class DetailListPrintedFragment extends BaseTitleFragment {

    CustomSwipeRefreshLayout mSwipeRefreshLayout = null;

    ListView mDetailListView = null;


    //用来装载条目
    LayoutInflater mInflater = null;
    //页码
    int mPage = 1;
    //列表数据
    ArrayList<ShippingListBean.DataListBean.ListBean> listData = null;
    /**
     * The same list object WarehouseCommon returns, so row taps change the shared selection in
     * place before writing it back.
     */
    ArrayList<ShippingListBean.DataListBean.ListBean> listDataSelected = null;
    /**
     * Sent as the "sort" request parameter. It starts true and only sortClick changes it.
     */
    boolean mSortType = true;
    /**
     * Set true by the pull and load listeners and read in requestDatas.
     */
    boolean mIsNotShowLoadding = false;
    /**
     * Decides whether onSuccess clears listData before adding a page (false) or appends to it
     * (true).
     */
    boolean mIsLoadMore = false;
    DetailListAdapter mAdapter = null;
    private FilterReceiver filterReceiver;
    /**
     * 获取列表请求的时候需要父类综合车的信息
     */
    CardDeskFunctionResponseBean.TaskBean mPassdata = null;
    /**复检状态筛选条件*/
    private List<Integer> recheckStatusList;
    /**
     * Taken from the response's device info. The device broadcast is sent only when this id is
     * non-null.
     */
    String mPrinterId = null;
    /**
     * A single holder field that getView reassigns for each row it binds.
     */
    DetailListAdapter.ViewHolder holder = null;
    PrinterBean mPrinterBean;


    @Override
    public int getContentId() {
        return R.layout.warehouse_detail_list_fragment;
    }

    @Override
    public void initView(View view) {
        hideTheTitleBar();

        // With no arguments, mPassdata stays null. The fragment must receive a TaskBean under
        // "data" before requestDatas runs, because its business id is read directly.
        Bundle b = getArguments();
        if (b != null) {
            mPassdata = (CardDeskFunctionResponseBean.TaskBean) b.getSerializable("data");    //综合车最新数据
        }


        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.swipe_layout);

        mDetailListView = (ListView) findView(view, R.id.detail_list);
        mInflater = LayoutInflater.from(mActivity);
        // Pull-to-refresh restarts at page 1, so onSuccess replaces the list instead of appending.
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                mIsLoadMore = false;
                mIsNotShowLoadding = true;
                requestDatas();
            }
        });
        // Load-more keeps mPage as it is. onSuccess has already moved it past the last non-empty
        // page. For example, after a first page of 20 rows mPage is 2, so this asks for page 2.
        mSwipeRefreshLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                mIsLoadMore = true;
                mIsNotShowLoadding = true;
                requestDatas();
            }
        });

        // Starts empty, so requests send an empty filter until FilterReceiver replaces this list.
        recheckStatusList = new ArrayList<>();
        // The shared selection itself, so picks made on the search and selected pages stay in it.
        listDataSelected = WarehouseCommon.getInstance().getListPrintSelectedData();
        listData = new ArrayList<>();
        // Listens for the "filterClickChoose" broadcast. The receiver is tied to the activity and
        // removed in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("filterClickChoose");
        filterReceiver = new FilterReceiver();
        getActivity().registerReceiver(filterReceiver, filter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(filterReceiver);
    }


    @Override
    public CharSequence getTitle() {
        return "";
    }

    /**
     * Stores the direction and restarts from page 1, so the sorted result replaces the current
     * rows.
     */
    private void sortClick(boolean sortType) {
        if (sortType) {
            mSortType = true;
        } else {
            mSortType = false;
        }
        mPage = 1;
        mIsLoadMore = false;
        requestDatas();
    }

    @Override
    public void requestDatas() {
        // The page size of 20 must match the "< 20" test in onSuccess, which uses it to detect the
        // last page. A request code of 0 routes the reply to the only branch onSuccess handles.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", mPage);
        params.put("size", 20);
        params.put("sort", mSortType);
        params.put("search", null);
        params.put("printed", 2);
        params.put("recheckSatusList", recheckStatusList);
        params.put("stockOwnerUkid", mPassdata.getBusinessId());
        if (mIsNotShowLoadding) {
            httpPost("router/api?method=swPrint.getShippingListByStockOwnerUkid&version=1.0.0", params, 0);
        } else {
            httpPost("router/api?method=swPrint.getShippingListByStockOwnerUkid&version=1.0.0", params, 0);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Replies with any other request code are ignored.
        if (what == 0) {
            try {
                // The spinner stops before the result code is checked, so it ends on every reply,
                // including error codes.
                mSwipeRefreshLayout.onRefreshComplete();
                if (commonClass.getCode().equals("0")) {
                    mLoadingView.setVisibility(View.GONE);
                    JSONObject obj = (JSONObject) commonClass.getData();
                    ShippingListBean shippingListBean = JSON.parseObject(obj.toString(), ShippingListBean.class);
                    // Refresh, sort and filter requests clear the old rows here. Load-more keeps
                    // them and appends.
                    if (!mIsLoadMore) {
                        listData.clear();
                    }
                    if (shippingListBean != null && shippingListBean.getDataList() != null && shippingListBean.getDataList().getList() != null) {
                        // The page number advances only when rows come back, so an empty page
                        // leaves mPage unchanged for the next load.
                        if (shippingListBean.getDataList().getList().size() > 0) {
                            mPage++;
                        }
                        // A short page ends paging. For example, 13 rows calls setNoMoreData.
                        // Exactly 20 rows allows another load, even if that next page turns out
                        // empty.
                        if (shippingListBean.getDataList().getList().size() < 20) {
                            mSwipeRefreshLayout.setNoMoreData();
                        } else {
                            mSwipeRefreshLayout.setHaveMoreData();
                        }
                        listData.addAll(shippingListBean.getDataList().getList());
                        // When the reply names a print device, the activity is told through a
                        // "showChangeDeviceBt" broadcast carrying the PrinterBean.
                        if (shippingListBean.getDeviceInfo() != null) {
                            mPrinterId = shippingListBean.getDeviceInfo().getPrintDeviceUkid();
                            mPrinterBean = shippingListBean.getDeviceInfo();
                            if (mPrinterId != null) {
                                Intent intent = new Intent();
                                intent.setAction("showChangeDeviceBt");
                                intent.putExtra("tag", "test");
                                intent.putExtra("PrinterBean", mPrinterBean);
                                getActivity().sendBroadcast(intent);
                            }
                        }

                        // Restores check marks by matching orderNo against the shared selection,
                        // stopping at the first matching row for each selected order. Rows with no
                        // match keep whatever check flag they already had. Both branches post the
                        // count update.
                        if (WarehouseCommon.getInstance().getListPrintSelectedData() != null && WarehouseCommon.getInstance().getListPrintSelectedData().size() > 0) {
                            for (int i = 0; i < WarehouseCommon.getInstance().getListPrintSelectedData().size(); i++) {
                                for (int j = 0; j < listData.size(); j++) {
                                    if (listData.get(j).getOrderNo().equals(WarehouseCommon.getInstance().getListPrintSelectedData().get(i).getOrderNo())) {
                                        listData.get(j).setCheck(true);
                                        break;
                                    }
                                }
                            }
                            EventBus.getDefault().post(new DetailListPageEvent("showNumberUpdate"));
                        } else {
                            EventBus.getDefault().post(new DetailListPageEvent("showNumberUpdate"));
                        }


                        // The adapter is created on the first successful reply. Later replies only
                        // notify it.
                        if (mAdapter == null) {
                            mAdapter = new DetailListAdapter();
                            mDetailListView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (listData.size() <= 0) {
                            showEmptyView();
                        }
                    } else {
                        // The reply had no list, so existing rows stay and are redrawn. An empty
                        // view appears only if nothing is loaded.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (listData.size() <= 0) {
                            showEmptyView();
                        }

                        // A load-more that returns no list also stops further loads.
                        if (mIsLoadMore) {
                            mSwipeRefreshLayout.setNoMoreData();
                        }
                    }
                } else if (commonClass.getCode().equals("4010110")) {
                    // This result code shows a fixed resource message instead of the server's
                    // text.
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showSystemView(getResources().getString(R.string.warehouse_invilide_heap_code), false);
                } else {
                    // Other error codes cover the list with the server message and a tap-to-retry
                    // only on a fresh load. A failed load-more leaves the loaded rows visible.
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
            } catch (Exception e) {
                // Any exception while parsing or binding the reply is shown as a toast instead of
                // propagating.
                ToastUtils.showToast(e.toString());
            }
        }
    }

    @Override
    protected void onFail(String s, int code) {
        super.onFail(s, code);
        // The spinner stops first, so a failed refresh or load does not leave it running.
        mSwipeRefreshLayout.onRefreshComplete();
        // Without a connection, the loading view shows the network message. With a connection,
        // only a code of 1 produces a toast, and other codes end here silently.
        if (!NetUtils.isHttpConnected(mActivity)) {
            mLoadingView.showSystemView(getResources().getString(R.string.net_connect_exception), false);
        } else {
            if (code == 1) {
                if (!NetUtils.isHttpConnected(mActivity)) {
                    ToastUtils.showToast(getResources().getString(R.string.net_connect_exception));    //请检查网络配置
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.state_system));
                }
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null means the fragment uses no custom transition animation.
        return null;
    }


    /**
     * Messages are either "add,<orderNo>" / "delete,<orderNo>", which set or clear the first row
     * with that order number, or a "sort_refresh_data" message ending in "true" or "false", which
     * re-sorts. The add/delete branch changes only row flags, not the shared selection.
     */
    public void onEventMainThread(RefreshDetailListEvent event) {
        String msg = event.getMsg();
        if (msg.contains(",")) {
            String orp = msg.split(",")[0];
            String orderId = msg.split(",")[1];
            if ("add".equals(orp)) {
                for (int i = 0; i < listData.size(); i++) {
                    if (orderId.equals(listData.get(i).getOrderNo())) {
                        listData.get(i).setCheck(true);
                        break;
                    }
                }
            } else if ("delete".equals(orp)) {
                for (int i = 0; i < listData.size(); i++) {
                    if (orderId.equals(listData.get(i).getOrderNo())) {
                        listData.get(i).setCheck(false);
                        break;
                    }
                }
            }
            // Assumes an earlier successful load has already created mAdapter.
            mAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new DetailListPageEvent("showNumberUpdate"));
        } else if (msg.startsWith("sort_refresh_data") && msg.endsWith("true")) {
            sortClick(true);
        } else if (msg.startsWith("sort_refresh_data") && msg.endsWith("false")) {
            sortClick(false);
        }
    }


    /**
     * 列表适配器
     */
    class DetailListAdapter extends BaseAdapter {
        /**
         * Reads listData directly, so any edit to that list needs notifyDataSetChanged to show.
         */
        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {

            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {

            // The id is the row position, not a server key.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Inflates and caches views only for new rows. Recycled rows reuse the holder stored
            // in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.warehouse_detail_list_item, null);
                holder.checkView = convertView.findViewById(R.id.check_view);
                holder.recheckStatus = (TextView) convertView.findViewById(R.id.recheck_status);
                holder.guestName = (TextView) convertView.findViewById(R.id.name);
                holder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
                holder.createTime = (TextView) convertView.findViewById(R.id.create_time);
                holder.listItem = (LinearLayout) convertView.findViewById(R.id.list_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The checkbox drawable follows the row's own check flag. The shared selection affects
            // it only through the flags set in onSuccess and on taps.
            if (listData.get(position).isCheck()) {
                holder.checkView.setBackgroundResource(R.drawable.checkbox);
            } else {
                holder.checkView.setBackgroundResource(R.drawable.checkbox_false);
            }
            String recheckStatus = listData.get(position).getRecheckStatus();
            // Only status codes "0", "10", "40" and "5" set the badge. Any other value clears the
            // badge.
            if ("0".equals(recheckStatus)) {
                holder.recheckStatus.setBackground(getResources().getDrawable(R.drawable.shape_radius_grey));
                holder.recheckStatus.setText(getResources().getString(R.string.res_no_recheck));
                holder.recheckStatus.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            } else if ("10".equals(recheckStatus)) {
                holder.recheckStatus.setBackground(getResources().getDrawable(R.drawable.shape_radius_blue));
                holder.recheckStatus.setText(getResources().getString(R.string.res_recheck_pass));
                holder.recheckStatus.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            } else if ("40".equals(recheckStatus)) {
                holder.recheckStatus.setBackground(getResources().getDrawable(R.drawable.shape_radius_light_red));
                holder.recheckStatus.setText(getResources().getString(R.string.res_recheck_no_pass));
                holder.recheckStatus.setTextColor(getResources().getColor(R.color.common_color_c11_fe502e));
            } else if ("5".equals(recheckStatus)) {
                holder.recheckStatus.setBackground(getResources().getDrawable(R.drawable.shape_radius_yellow));
                holder.recheckStatus.setText(getResources().getString(R.string.res_rechecking));
                holder.recheckStatus.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
            } else {
                holder.recheckStatus.setBackground(null);
                holder.recheckStatus.setText("");
            }

            holder.guestName.setText(listData.get(position).getCustomerName());
            holder.orderNum.setText(listData.get(position).getOrderNo());
            holder.createTime.setText(listData.get(position).getCreateDate());

            // The listener is set again on every bind so it captures the current position, not the
            // one from when the view was first created.
            holder.listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking removes the first selected entry with the same orderNo. Checking
                    // appends this row object to the selection.
                    if (listData.get(position).isCheck()) {
                        listData.get(position).setCheck(false);
                        if (listDataSelected != null && listDataSelected.size() > 0) {
                            for (int i = 0; i < listDataSelected.size(); i++) {
                                if (listData.get(position).getOrderNo().equals(listDataSelected.get(i).getOrderNo())) {
                                    listDataSelected.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        listData.get(position).setCheck(true);
                        listDataSelected.add(listData.get(position));
                    }
                    // Writes the selection back, then redraws and posts the count update so other
                    // pages show the new total.
                    WarehouseCommon.getInstance().setListPrintSelectedData(listDataSelected);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new DetailListPageEvent("showNumberUpdate"));
                }
            });

            return convertView;
        }

        /**
         * Caches the row's child views so recycled rows skip repeated findViewById calls.
         */
        class ViewHolder {
            View checkView = null;
            TextView guestName = null;
            TextView recheckStatus = null;
            TextView orderNum = null;
            TextView createTime = null;
            LinearLayout listItem = null;
        }
    }

    /**
     * Replaces the recheck filter with the "filterChoose" integer list and reloads from page 1. If
     * that extra is missing, the filter becomes null and is sent that way.
     */
    class FilterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            recheckStatusList = intent.getIntegerArrayListExtra("filterChoose");
            mPage = 1;
            mIsLoadMore = false;
            requestDatas();
        }
    }
}
