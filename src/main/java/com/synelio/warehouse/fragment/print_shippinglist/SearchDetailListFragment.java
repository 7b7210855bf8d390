/*
 * Shows a paged, searchable list of shipping lists for one stock owner and lets the user tick
 * entries into selection lists shared through WarehouseCommon. initView reads the arguments and
 * wires pull-to-refresh and load-more to loadData, which posts the page number, search text and
 * fixed filters. onSuccess parses the reply into listData, either replacing or appending, then
 * re-ticks entries whose order number already sits in either shared list. The adapter draws each
 * row and, on tap, toggles the tick, updates one of the shared lists and posts EventBus events for
 * other screens. mPage, mIsLoadMore and mSearchData are shared between the triggers and the
 * response handler, so each trigger sets them before calling loadData.
 */
package com.synelio.warehouse.fragment.print_shippinglist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.ToastUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.print_shippinglist.ShippingListBean;
import com.synelio.warehouse.common.WarehouseCommon;
import com.synelio.warehouse.eventbus_event.DetailListPageEvent;
import com.synelio.warehouse.eventbus_event.RefreshDetailListEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * initView looks up views inside mView, which only getSearchContentView assigns, so
 * getSearchContentView must run before initView.
 */
public class SearchDetailListFragment extends BaseSearchFragment {
    View mView = null;
    //上下拉刷新控件
    CustomSwipeRefreshLayout mSwipeRefreshLayout = null;
    //列表控件
    ListView mDetailListView = null;
    //布局加载器
    LayoutInflater mInflater = null;
    //任务编号
    String mHeapCode = null;
    //页数(默认第一页)
    int mPage = 1;
    //数据集合
    ArrayList<ShippingListBean.DataListBean.ListBean> listData = null;
    //是否倒序（true:最新创建的在前面）
    boolean mSortType = true;//控制页面加载状态框是否显示
    /**
     * Passed to httpPost only on the non-load-more path; the refresh and load listeners set it to
     * true.
     */
    boolean mIsNotShowLoadding = false;//是否加载刷新
    /**
     * In onSuccess, false means listData is cleared before new items are added and true means they
     * are appended. It also picks which httpPost call loadData makes.
     */
    boolean mIsLoadMore = false;
    // 详情数据列表适配器
    SearchDetailListAdapter mAdapter = null;
    //前个页面传递过来的数据
    CardDeskFunctionResponseBean.TaskBean mPassdata = null;
    //搜索数据
    String mSearchData = "";
    /**
     * One holder shared by all rows; getView reassigns it on every call before using it, so it
     * only ever refers to the row being bound.
     */
    SearchDetailListAdapter.ViewHolder holder = null;
    //初始化页面时请求数据的状态
    private List<Integer> recheckStatusList;


    @Override
    public View getSearchContentView() {
        // The inflater is kept in a field because the adapter's getView also inflates rows with
        // it.
        mInflater = LayoutInflater.from(mActivity);
        mView = mInflater.inflate(R.layout.warehouse_detail_list_fragment, null);
        return mView;
    }

    @Override
    public void initView() {
        // Key "data" gives the heap code and "etity" the task bean whose business id becomes the
        // stockOwnerUkid filter; without a bundle both stay null.
        Bundle b = getArguments();
        if (b != null) {
            mHeapCode = b.getString("data");
            mPassdata= (CardDeskFunctionResponseBean.TaskBean) b.getSerializable("etity");
        }

        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mView, R.id.swipe_layout);
        mDetailListView = (ListView) findView(mView, R.id.detail_list);
        //创建 SwipeRefreshLayout
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            //下拉刷新请求新数据
            @Override
            public void onRefresh() {
                // Back to page 1 in replace mode, so onSuccess clears listData before adding the
                // first page again.
                mPage = 1;
                mIsLoadMore = false;
                mIsNotShowLoadding = true;
                loadData();
            }
        });


        //请求更多加载的数据
        mSwipeRefreshLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // mPage is left as the last non-empty response advanced it, so the next page is
                // requested and appended.
                mIsLoadMore = true;
                mIsNotShowLoadding = true;
                loadData();
            }

        });

        // Recheck status codes sent as a request filter; they match three of the badge codes drawn
        // in getView.
        recheckStatusList = new ArrayList<>();
        recheckStatusList.add(0);
        recheckStatusList.add(10);
        recheckStatusList.add(40);
        // Backing list of the adapter; it is created once and only cleared or appended to
        // afterwards, so the adapter keeps reading the same list.
        listData = new ArrayList<>();
        setSearchHint(getResources().getString(R.string.res_search_hint));
    }
    //加载网络数据
    public void loadData() {
        // Page size is fixed at 20 and printed at 0. Example: after two full pages of 20, mPage is
        // 3 and the next load-more asks for page 3.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", mPage);
        params.put("search", mSearchData);
        params.put("size", 20);
        params.put("sort", mSortType);
        params.put("printed", 0);
        params.put("recheckSatusList", recheckStatusList);
        // Requires mPassdata, which only initView sets from the "etity" argument.
        params.put("stockOwnerUkid", mPassdata.getBusinessId());

        //加载带页面加载状态的请求网络资源
        if (mIsLoadMore) {
            // Both branches send request code 0, the only code onSuccess handles; the other branch
            // also passes mIsNotShowLoadding and an empty string.
            httpPost("router/api?method=swPrint.getShippingListByStockOwnerUkid&version=1.0.0", params, 0);
        } else {
            httpPost("router/api?method=swPrint.getShippingListByStockOwnerUkid&version=1.0.0", params, 0, mIsNotShowLoadding, "");

        }
    }


    //搜索键盘点击事件
    @Override
    public void onSearchKeyDown(String searchValue) {
        // A new search restarts at page 1 in replace mode, so results from the previous search are
        // dropped when the reply arrives.
        mSearchData = searchValue;
        mPage = 1;
        mIsLoadMore = false;
        loadData();
    }

    //搜索页面取消点击监听
    @Override
    protected void onCancelPress() {
        super.onCancelPress();
    }

    //收到网络资源返回
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            // Runs for every response, before any check, so the refresh or load indicator stops
            // even when the result is rejected below.
            mSwipeRefreshLayout.onRefreshComplete();
            // Only request code 0 with result code "0" is handled; any other reply leaves listData
            // and the list untouched.
            if (what == 0 && commonClass.getCode().equals("0")) {

                // The reply data is cast to a fastjson JSONObject and re-parsed into
                // ShippingListBean; a parse or cast failure lands in the catch below as a toast.
                JSONObject obj = (JSONObject) commonClass.getData();
                ShippingListBean shippingListBean = JSON.parseObject(obj.toString(), ShippingListBean.class);

                //不是上拉加载添加数据则清空
                if (!mIsLoadMore) {
                    // Clearing happens before the null checks, so a refresh whose reply has no
                    // list still empties the shown list.
                    listData.clear();
                }
                if (shippingListBean != null && shippingListBean.getDataList() != null && shippingListBean.getDataList().getList() != null) {
                    if (shippingListBean.getDataList().getList().size() > 0) {
                        // The page only advances when items come back. Example: page 1 returns 20
                        // items, so mPage becomes 2; a load-more returning 0 items leaves mPage
                        // unchanged.
                        mPage++;
                    }
                    // A short page means the server has nothing more, so load-more stops; a full
                    // page allows it again. The 20 must match the "size" sent in loadData.
                    if (shippingListBean.getDataList().getList().size() < 20) {
                        mSwipeRefreshLayout.setNoMoreData();
                    } else {
                        mSwipeRefreshLayout.setHaveMoreData();
                    }
                    // Each selected order number is compared with every row, so ticks made earlier
                    // survive a refresh or a new search. Matches are only set to checked here,
                    // never cleared.
                    listData.addAll(shippingListBean.getDataList().getList());
                    for (int i = 0; i < WarehouseCommon.getInstance().getListSelectedData().size(); i++) {
                        for (int j = 0; j < listData.size(); j++) {
                            if (listData.get(j).getOrderNo().equals(WarehouseCommon.getInstance().getListSelectedData().get(i).getOrderNo())) {
                                listData.get(j).setCheck(true);
                            }
                        }

                    }

                    // Same matching against the list of selected entries that have already been
                    // printed.
                    for (int i = 0; i < WarehouseCommon.getInstance().getListPrintSelectedData().size(); i++) {
                        for (int j = 0; j < listData.size(); j++) {
                            if (listData.get(j).getOrderNo().equals(WarehouseCommon.getInstance().getListPrintSelectedData().get(i).getOrderNo())) {
                                listData.get(j).setCheck(true);
                            }
                        }

                    }

                    //刷列表数据
                    if ((mAdapter == null)) {
                        mAdapter = new SearchDetailListAdapter();
                        mDetailListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    //空数据判断
                    if (listData.size() <= 0) {
                        showEmptyResult(null, false);
                    }

                    // Shows the bottom action bar and enables its button whenever at least one row
                    // is present.
                    if(listData.size() > 0){
                        showBottomActionBar(true);
                        setBottomBtEnable(true);
                    }
                } else {
                    // No list in the reply: the adapter is still notified so a list cleared above
                    // is redrawn empty.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    //空数据判断
                    if (listData.size() <= 0) {
                        showEmptyResult(null, false);
                    }
                    //list 为空 取消上啦加载更多显示的默认内容
                    if (mIsLoadMore) {
                        mSwipeRefreshLayout.setNoMoreData();
                    }
                }
            }
        } catch (Exception e) {
            //异常信息作为吐司提示
            ToastUtils.showToast(e.toString());
        }
    }


    /**
     * 详情数据列表适配器类
     */
    class SearchDetailListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads listData live, so changes made in onSuccess appear after notifyDataSetChanged.
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the position; rows have no stable id.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // New rows are inflated and their child views cached in a ViewHolder tag; recycled
            // rows reuse it, so every field below must be set on each bind.
            if (view == null) {
                //使用自定义的list_items作为Layout
                holder=new ViewHolder();
                view = mInflater.inflate(R.layout.warehouse_detail_list_item, null);
                holder.checkView =  view.findViewById(R.id.check_view);
                holder.recheckStatus =  (TextView) view.findViewById(R.id.recheck_status);
                holder.guestName =  (TextView) view.findViewById(R.id.name);
                holder.orderNum =  (TextView) view.findViewById(R.id.order_num);
                holder.createTime =  (TextView) view.findViewById(R.id.create_time);
                holder.listItem = (LinearLayout) view.findViewById(R.id.list_item);
                view.setTag(holder);
            } else {
                //取出holder
                holder = (ViewHolder) view.getTag();
            }

            // The checkbox image comes from the bean's check flag and not from the view, so a
            // recycled row never shows a stale tick.
            if(listData.get(position).isCheck()){
                holder.checkView.setBackgroundResource(R.drawable.checkbox);
            }else{
                holder.checkView.setBackgroundResource(R.drawable.checkbox_false);
            }

            // Only these four codes set the badge. Any other value clears it.
            String recheckStatus = listData.get(position).getRecheckStatus();
            // Comparing as "0".equals(...) means a null status falls through to the last branch
            // instead of throwing.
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
                // A recycled row may still carry a previous badge, so background and text are
                // reset here.
                holder.recheckStatus.setBackground(null);
                holder.recheckStatus.setText("");
            }

            holder.guestName.setText(listData.get(position).getCustomerName());
            holder.orderNum.setText(listData.get(position).getOrderNo());
            holder.createTime.setText(listData.get(position).getCreateDate());

            // A new listener is set on each bind and captures this position, so a tap acts on the
            // entry the row currently shows.
            holder.listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unticking removes the first entry with the same order number from each
                    // shared list and posts "delete,<orderNo>" for each removal; break stops at
                    // that first match.
                    if(listData.get(position).isCheck()){
                        listData.get(position).setCheck(false);
                        int i;

                        if(WarehouseCommon.getInstance().getListSelectedData() != null && WarehouseCommon.getInstance().getListSelectedData().size() > 0){
                            for (i = 0; i < WarehouseCommon.getInstance().getListSelectedData().size(); i++) {
                                if(listData.get(position).getOrderNo().equals(WarehouseCommon.getInstance().getListSelectedData().get(i).getOrderNo())){
                                    WarehouseCommon.getInstance().getListSelectedData().remove(i);
                                    EventBus.getDefault().post(new RefreshDetailListEvent("delete," +listData.get(position).getOrderNo()));
                                    break;
                                }
                            }
                        }
                        if(WarehouseCommon.getInstance().getListPrintSelectedData() != null && WarehouseCommon.getInstance().getListPrintSelectedData().size() > 0){
                            for (i = 0; i < WarehouseCommon.getInstance().getListPrintSelectedData().size(); i++) {
                                if(listData.get(position).getOrderNo().equals(WarehouseCommon.getInstance().getListPrintSelectedData().get(i).getOrderNo())){
                                    WarehouseCommon.getInstance().getListPrintSelectedData().remove(i);
                                    EventBus.getDefault().post(new RefreshDetailListEvent("delete,"+ listData.get(position).getOrderNo()));
                                    break;
                                }
                            }
                        }
                    }else{
                        // Ticking puts the entry in the printed list when printedNumber is above
                        // 0, otherwise in the plain selected list. Example: printedNumber 2 goes
                        // to the printed list, 0 to the other. One "add,<orderNo>" event is posted
                        // either way.
                        listData.get(position).setCheck(true);

                        if(listData.get(position).getPrintedNumber() > 0){
                            WarehouseCommon.getInstance().getListPrintSelectedData().add(listData.get(position));
                        }else{
                            WarehouseCommon.getInstance().getListSelectedData().add(listData.get(position));
                        }
                        EventBus.getDefault().post(new RefreshDetailListEvent("add," +listData.get(position).getOrderNo()));
                    }
                    // Posted after both untick and tick so the listener can refresh the selected
                    // count, then the list redraws the changed checkbox.
                    EventBus.getDefault().post(new DetailListPageEvent("showNumberUpdate"));
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        /**
         * Holds the child views found once per inflated row so later binds skip findViewById.
         */
        class ViewHolder {
            View checkView;
            TextView guestName;
            TextView recheckStatus;
            TextView orderNum;
            TextView createTime;
            LinearLayout listItem;

            ViewHolder(){
                checkView = null;
                guestName = null;
                recheckStatus = null;
                orderNum = null;
                createTime = null;
                listItem = null;
            }
        }
    }
}
