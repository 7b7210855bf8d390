/*
 * Shows a paged list of printed shipping lists for one stock owner, lets the user tick rows, and
 * keeps those ticks in the selection shared through WarehouseCommon. requestDatas posts the page,
 * sort order and recheck-status filter, and onSuccess either replaces or appends rows, advances
 * mPage, re-ticks rows found in the shared selection and binds the adapter. Pull-to-refresh,
 * sorting and filtering restart at page 1, while load-more reuses the page number left by the last
 * non-empty response. Broadcasts bring filter choices in and send printer details out. EventBus
 * events bring tick changes and sort requests in and send a count-update notice out. initView must
 * run before requestDatas because it creates the lists and reads the stock owner.
 */
package com.synelio.warehouse.fragment.print_shippinglist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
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

public class DetailListFragment extends BaseTitleFragment {
    CustomSwipeRefreshLayout mSwipeRefreshLayout = null;
    ListView mDetailListView = null;
    LayoutInflater mInflater = null;
    /**
     * Next page to request, starting at 1. It rises by one only after a response that carries
     * rows, so load-more asks for the page after the last non-empty one.
     */
    int mPage = 1;
    /**
     * Rows shown by the adapter. A fresh load replaces them and a load-more appends to them.
     */
    ArrayList<ShippingListBean.DataListBean.ListBean> listData = null;
    /**
     * Orders the user has ticked. Row clicks add entries to it and remove them by order number.
     */
    ArrayList<ShippingListBean.DataListBean.ListBean> listDataSelected = null;
    /**
     * Sent as the "sort" parameter and changed only through sortClick.
     */
    boolean mSortType = true;
    /**
     * Set by the pull and load listeners. requestDatas sends the same call whichever value it has.
     */
    boolean mIsNotShowLoadding = false;
    /**
     * Stays true after a load-more until a refresh, sort or filter resets it. onSuccess uses it to
     * decide whether to clear listData first and whether a server error replaces the list with the
     * error view.
     */
    boolean mIsLoadMore = false;
    DetailListAdapter mAdapter = null;
    /**
     * Task passed in the "data" argument. Its business id is sent as the stock owner in every
     * request.
     */
    CardDeskFunctionResponseBean.TaskBean mPassdata = null;
    String mPrinterId = null;
    PrinterBean mPrinterBean;

    @Override
    public int getContentId() {
        return R.layout.warehouse_detail_list_fragment;
    }

    @Override
    public void initView(View view) {
        hideTheTitleBar();
        Bundle b = getArguments();
        if (b != null) {
            mPassdata = (CardDeskFunctionResponseBean.TaskBean) b.getSerializable("data");
        }
        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.swipe_layout);
        mDetailListView = (ListView) findView(view, R.id.detail_list);
        mInflater = LayoutInflater.from(mActivity);
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts paging and clears the load-more flag, so onSuccess replaces the rows
                // instead of appending to them.
                mPage = 1;
                mIsLoadMore = false;
                mIsNotShowLoadding = true;
                requestDatas();
            }
        });
        mSwipeRefreshLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Keeps mPage as the last response left it, which is already the next page to
                // fetch.
                mIsLoadMore = true;
                mIsNotShowLoadding = true;
                requestDatas();
            }
        });

        //复核状态
        recheckStatusList = new ArrayList<Integer>();
        // The shared selection itself, so picks made on the search and selected pages stay in it.
        listDataSelected = WarehouseCommon.getInstance().getListSelectedData();
        listData = new ArrayList<ShippingListBean.DataListBean.ListBean>();
        //筛选的广播
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach FilterReceiver.
        filter.addAction("filterClickChoose");
        filterReceiver = new FilterReceiver();
        // Registered on the activity, so onDestroy must unregister the same receiver from the same
        // activity.
        getActivity().registerReceiver(filterReceiver, filter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        getActivity().unregisterReceiver(filterReceiver);

    }

    @Override
    public CharSequence getTitle() {

        return "";
    }

    /**
     * 排序刷新
     */
    private void sortClick(boolean sortType) {
        // Resets to page 1 with appending off, so the newly sorted first page replaces the rows
        // instead of joining them.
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
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /**
     * 请求列表页面数据
     */
    @Override
    public void requestDatas() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", mPage);
        // Pages hold 20 rows, and onSuccess compares each response against this number.
        params.put("size", 20);
        params.put("sort", mSortType);
        params.put("search", null);
        params.put("printed", 1);//0:未打印，1：已打印
        // The key is sent exactly as written. The list starts empty and each filter broadcast
        // replaces it.
        params.put("recheckSatusList", recheckStatusList);
        params.put("stockOwnerUkid", mPassdata.getBusinessId());
        // Both branches send the same request with tag 0, the only tag onSuccess acts on.
        if (mIsNotShowLoadding) {
            httpPost("router/api?method=swPrint.getShippingListByStockOwnerUkid&version=1.0.0", params, 0);
        } else {
            httpPost("router/api?method=swPrint.getShippingListByStockOwnerUkid&version=1.0.0", params, 0);

        }
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == 0) {
            try {
                // Stops the refresh or load indicator before any outcome is handled, including
                // parse errors caught below.
                mSwipeRefreshLayout.onRefreshComplete();
                if (commonClass.getCode().equals("0")) {
                    //查询成功
                    mLoadingView.setVisibility(View.GONE);
                    JSONObject obj = (JSONObject) commonClass.getData();
                    ShippingListBean shippingListBean = JSON.parseObject(obj.toString(),
                            ShippingListBean.class);
                    // A fresh load drops the old rows before anything is added, and a load-more
                    // keeps them.
                    if (!mIsLoadMore) {
                        listData.clear();
                    }
                    if (shippingListBean == null || shippingListBean.getDataList() == null
                            || shippingListBean.getDataList().getList() == null) {
                        // A response with no list adds nothing but still redraws. It shows the
                        // empty view only if no rows remain and ends paging only during a
                        // load-more.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (listData.size() <= 0) {
                            showEmptyView();
                        }
                        if (mIsLoadMore) {
                            mSwipeRefreshLayout.setNoMoreData();
                        }
                    } else {
                        // Example: page 1 returns 20 rows, so mPage becomes 2 and more data is
                        // allowed. Page 2 then returns 7 rows, so mPage becomes 3, loading stops
                        // and listData holds 27 rows.
                        if (shippingListBean.getDataList().getList().size() > 0) {
                            mPage++;
                        }
                        // This threshold must match the "size" sent in requestDatas. A short page
                        // stops further loading; a full page allows it again.
                        if (shippingListBean.getDataList().getList().size() < 20 ) {
                            mSwipeRefreshLayout.setNoMoreData();
                        } else {
                            mSwipeRefreshLayout.setHaveMoreData();
                        }

                        listData.addAll(shippingListBean.getDataList().getList());
                        // The printer is stored and announced only when its id is non-null and,
                        // once trimmed, neither empty nor the text "null".
                        if (shippingListBean.getDeviceInfo() != null && shippingListBean.getDeviceInfo().getPrintDeviceUkid() != null
                                && !shippingListBean.getDeviceInfo().getPrintDeviceUkid().trim().equals("")
                                && !shippingListBean.getDeviceInfo().getPrintDeviceUkid().trim().equals("null")) {
                            mPrinterId = shippingListBean.getDeviceInfo().getPrintDeviceUkid();
                            mPrinterBean = shippingListBean.getDeviceInfo();
                            if (mPrinterId != null) {
                                //打印机信息发出广播
                                Intent intent = new Intent();
                                intent.setAction("showChangeDeviceBt");
                                intent.putExtra("tag", "test");
                                intent.putExtra("PrinterBean", mPrinterBean);
                                // The printer details travel in the "PrinterBean" extra of a
                                // "showChangeDeviceBt" broadcast, sent on each successful page
                                // that has a usable id.
                                getActivity().sendBroadcast(intent);
                            }
                        }
                        // Re-ticks rows from the shared selection: for each selected entry, the
                        // first loaded row with the same order number is marked checked. The scan
                        // covers every loaded row, not only the new page. The count update is
                        // posted whether or not anything is selected.
                        if(WarehouseCommon.getInstance().getListSelectedData()!=null && WarehouseCommon.getInstance().getListSelectedData().size() > 0)
                        {
                            for (int i = 0;i<WarehouseCommon.getInstance().getListSelectedData().size();i++)
                            {
                                for (int j = 0;j<listData.size();j++)
                                {
                                    if(listData.get(j).getOrderNo().equals(WarehouseCommon.getInstance().getListSelectedData().get(i).getOrderNo()))
                                    {
                                        listData.get(j).setCheck(true);
                                        break;
                                    }
                                }
                            }
                            EventBus.getDefault().post(new DetailListPageEvent("showNumberUpdate"));
                        }
                        else {
                            EventBus.getDefault().post(new DetailListPageEvent("showNumberUpdate"));
                        }

                        // The adapter is created on the first page that carries a list and is only
                        // notified after that.
                        if (mAdapter == null) {
                            mAdapter = new DetailListAdapter();
                            mDetailListView.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }

                        if (listData.size() <= 0) {
                            showEmptyView();
                        }
                    }

                } else if (commonClass.getCode().equals("4010110")) {
                    //托盘码无效
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showSystemView(getResources().getString(R.string.warehouse_invilide_heap_code), false);
                } else {
                    // A server error during load-more leaves the loaded rows in place. Otherwise
                    // the message replaces the list, and tapping it retries with the current
                    // paging state.
                    if (!mIsLoadMore) {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showSystemView(commonClass.getMsg(), false);
                        mLoadingView.setSystemListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                requestDatas();// 重新加载
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any exception in the handler, such as a cast or parse failure, is shown as a
                // toast instead of propagating.
                ToastUtils.showToast(e.toString());
            }
        }
    }


    @Override
    protected void onFail(String msg, int code) {
        super.onFail(msg, code);
        mSwipeRefreshLayout.onRefreshComplete();
        // Without a connection, the network message is shown in the loading view. With a
        // connection, only code 1 gives a toast, and other codes get no handling here beyond the
        // superclass.
        if (!NetUtils.isHttpConnected(mActivity)) {
            mLoadingView.showSystemView(getResources().getString(R.string.net_connect_exception), false);
        } else if (code == 1) {
            if (!NetUtils.isHttpConnected(mActivity)) {
                ToastUtils.showToast(getResources().getString(R.string.net_connect_exception));
            } else {
                ToastUtils.showToast(getResources().getString(R.string.state_system));
            }
        }
    }


    /**
     * getView reassigns this holder on every call, so it is only meaningful for the row currently
     * being bound.
     */
    DetailListAdapter.ViewHolder holder = null;

    /**
     * 发货单列表适配器
     */
    class DetailListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads listData directly, so any change to it shows up after notifyDataSetChanged.
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.warehouse_detail_list_item, null);
                holder.checkView = convertView.findViewById(R.id.check_view);
                holder.recheckStatus = (TextView) convertView.findViewById(R.id.recheck_status);
                // Records the label's colors as inflated, so the fallback branch can restore them
                // on a recycled row that an earlier status restyled.
                holder.defaultStatusColors = holder.recheckStatus.getTextColors();
                holder.guestName = (TextView) convertView.findViewById(R.id.name);
                holder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
                holder.createTime = (TextView) convertView.findViewById(R.id.create_time);
                holder.listItem = (LinearLayout) convertView.findViewById(R.id.list_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every bind sets the box from the row's own flag, because a recycled view keeps the
            // previous row's background.
            if (listData.get(position).isCheck()) {
                holder.checkView.setBackgroundResource(R.drawable.checkbox);
            } else {
                holder.checkView.setBackgroundResource(R.drawable.checkbox_false);
            }
            String recheckStatus = listData.get(position).getRecheckStatus();
            // Only the statuses "0", "10", "40" and "5" set a style. Any other value restores the
            // inflated label.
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
                holder.recheckStatus.setTextColor(holder.defaultStatusColors);
            }
            holder.guestName.setText(listData.get(position).getCustomerName());
            holder.orderNum.setText(listData.get(position).getOrderNo());
            holder.createTime.setText(listData.get(position).getCreateDate());
            // A new listener is set on each bind, so the captured position matches the row now
            // shown.
            holder.listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unticking clears the flag and removes only the first selected entry with the
                    // same order number. Ticking sets the flag and appends this row's own object.
                    if (listData.get(position).isCheck()) {
                        listData.get(position).setCheck(false);
                        if (listDataSelected != null && listDataSelected.size() > 0) {
                            for (int i = 0; i < listDataSelected.size(); i++) {
                                if (listData.get(position).getOrderNo()
                                        .equals(listDataSelected.get(i).getOrderNo())) {
                                    listDataSelected.remove(i);
                                    break;
                                }
                            }
                        }

                    } else {
                        listData.get(position).setCheck(true);
                        listDataSelected.add(listData.get(position));
                    }
                    // Writes the list back to the shared holder, then redraws and posts the count
                    // update so the number shown elsewhere can follow.
                    WarehouseCommon.getInstance().setListSelectedData(listDataSelected);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new DetailListPageEvent("showNumberUpdate"));
                }
            });
            return convertView;
        }

        /**
         * Caches one row's views so recycled rows skip findViewById. defaultStatusColors holds the
         * status label's colors as first inflated.
         */
        class ViewHolder {
            View checkView = null;
            TextView guestName = null;
            TextView recheckStatus = null;
            ColorStateList defaultStatusColors = null;
            TextView orderNum = null;
            TextView createTime = null;
            LinearLayout listItem = null;
        }
    }

    //筛选的广播
    private FilterReceiver filterReceiver;
    /**
     * Recheck statuses sent as the request filter. initView creates it empty, and FilterReceiver
     * replaces it whole.
     */
    private List<Integer> recheckStatusList;

    /**
     * 接收筛选选择的条件并请求列表数据
     */
    class FilterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A filter change restarts at page 1 with appending off, so the filtered first page
            // replaces the rows.
            recheckStatusList = intent.getIntegerArrayListExtra("filterChoose");
            mPage = 1;
            mIsLoadMore = false;
            requestDatas();
        }
    }

    /**
     * Handles RefreshDetailListEvent messages by their text. A message with a comma is read as
     * operation and order number: "add,A001" checks the first row whose order number is A001, and
     * "delete,A001" unchecks it. Any parts after a second comma are ignored. Only the row flag
     * changes here, not listDataSelected.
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
            // The list is redrawn and the count update posted for every message with a comma, even
            // one whose operation or order number matched nothing.
            mAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new DetailListPageEvent("showNumberUpdate"));
        } else {
            // A message without a comma sorts only when it starts with "sort_refresh_data" and
            // ends with "true" or "false". For example, "sort_refresh_data_false" calls
            // sortClick(false), and anything else is ignored.
            if (msg.startsWith("sort_refresh_data") && msg.endsWith("true")) {
                sortClick(true);
            } else if (msg.startsWith("sort_refresh_data") && msg.endsWith("false")) {
                sortClick(false);
            }

        }

    }
}
