/*
 * Shows a searchable, paged list of pick orders from swPrint.getChooseOrderList and lets the user
 * tick orders into the selection list shared through WarehouseCommon. initView reads the task bean
 * from the arguments and wires pull-to-refresh and load-more; loadData needs that bean, so it must
 * run after initView. Pull-to-refresh, load-more and search each set the paging flags and call
 * loadData, which posts request 0. onSuccess then replaces or appends rows, advances the page,
 * re-ticks rows already in the shared selection and refreshes the adapter. Taps change the shared
 * list and post RefreshDetailPickListEvent strings of the form "add,<ukid>" or "delete,<ukid>".
 */
package com.synelio.warehouse.fragment.print_pick_list;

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
import com.synelio.warehouse.eventbus_event.RefreshDetailPickListEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchDetailPickListFragment extends BaseSearchFragment {
    View mView = null;
    CustomSwipeRefreshLayout mSwipeRefreshLayout = null;
    ListView mDetailListView = null;
    LayoutInflater mInflater = null;
    /**
     * One-based page number sent with the next request; refresh and a new search reset it to 1,
     * and onSuccess raises it after each non-empty page.
     */
    int mPage = 1;
    ArrayList<ShippingListBean.DataListBean.ListBean> listData = null;
    boolean mIsNotShowLoadding = false;//是否不显示加载框
    /**
     * Also decides in onSuccess whether the response replaces listData or is appended to it.
     */
    boolean mIsLoadMore = false;//是否加载更多
    SearchDetailListAdapter mAdapter = null;
    CardDeskFunctionResponseBean.TaskBean mPassdata = null;
    /**
     * Sent as the search parameter; it stays empty until onSearchKeyDown stores the user's text.
     */
    String mSearchData = "";
    /**
     * Shared holder that getView reassigns on every bind; click listeners read listData by
     * position, not this field.
     */
    SearchDetailListAdapter.ViewHolder holder = null;

    @Override
    public View getSearchContentView() {
        mInflater = LayoutInflater.from(mActivity);
        mView = mInflater.inflate(R.layout.warehouse_detail_list_fragment, null);
        return mView;
    }

    @Override
    public void initView() {
        Bundle b = getArguments();
        if (b != null) {
            // Stays null when no arguments were passed, and loadData dereferences it.
            mPassdata = (CardDeskFunctionResponseBean.TaskBean) b.getSerializable("etity");
        }
        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mView, R.id.swipe_layout);
        mDetailListView = (ListView) findView(mView, R.id.detail_list);
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and replaces the list; the true flag is passed to
                // the httpPost overload that takes it.
                mPage = 1;
                mIsLoadMore = false;
                mIsNotShowLoadding = true;
                loadData();
            }
        });
        mSwipeRefreshLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // mPage is left as is, since onSuccess already moved it to the next page, and the
                // rows are appended.
                mIsLoadMore = true;
                mIsNotShowLoadding = true;
                loadData();
            }
        });
        listData = new ArrayList<ShippingListBean.DataListBean.ListBean>();
        setSearchHint(getResources().getString(R.string.warehouse_input_order_number));
    }

    public void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // mPage already points to the next page after each successful load
        params.put("page", mPage);
        params.put("ownerUkid", mPassdata.getBusinessId());//企业ukid
        params.put("search", mSearchData);//搜索内容
        // The page size of 20 must match the threshold in onSuccess that decides whether more
        // pages exist.
        params.put("size", 20);//每页显示条数
        params.put("sort", "desc");
        // Load-more uses the shorter httpPost overload; refresh and search pass mIsNotShowLoadding
        // explicitly.
        if (mIsLoadMore) {
            httpPost("router/api?method=swPrint.getChooseOrderList&version=1.0.0", params, 0);
        }else {
            httpPost("router/api?method=swPrint.getChooseOrderList&version=1.0.0", params, 0,mIsNotShowLoadding,"");
        }
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        mSearchData = searchValue;
        // A new search restarts paging, so its results replace the current rows.
        mIsLoadMore = false;
        mPage = 1;
        loadData();
    }

    @Override
    protected void onCancelPress() {
        super.onCancelPress();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == 0) {
            try {
                JSONObject obj = (JSONObject) commonClass.getData();
                ShippingListBean shippingListBean = JSON.parseObject(obj.toString(), ShippingListBean.class);
                // Clearing happens only for refresh and search; load-more keeps the earlier pages.
                if (!mIsLoadMore) {
                    listData.clear();
                }
                if (shippingListBean != null && shippingListBean.getDataList() != null && shippingListBean.getDataList().getList() != null) {
                    // Example: page 1 returns 20 rows, so mPage becomes 2 and more data is
                    // allowed; page 2 returns 7 rows, so mPage becomes 3 and loading stops. An
                    // empty page leaves mPage unchanged.
                    if (shippingListBean.getDataList().getList().size() > 0) {
                        mPage++;
                    }
                    if (shippingListBean.getDataList().getList().size() < 20) {
                        mSwipeRefreshLayout.setNoMoreData();
                    } else {
                        mSwipeRefreshLayout.setHaveMoreData();
                    }
                }

                listData.addAll(shippingListBean.getDataList().getList());

                // Rows whose contract ukid is already in the shared selection are ticked, so ticks
                // survive refresh, search and paging. Nothing is unticked here.
                for (int i = 0; i < WarehouseCommon.getInstance().getShippingListSelectedList().size(); i++) {
                    for (int j = 0; j < listData.size(); j++) {
                        if (listData.get(j).getContractUkid().equals(WarehouseCommon.getInstance().getShippingListSelectedList().get(i).getContractUkid())) {
                            listData.get(j).setCheck(true);
                        }
                    }
                }

                // The adapter is created on the first successful response; after that it is only
                // notified, because it reads listData directly.
                if (mAdapter == null) {
                    mAdapter = new SearchDetailListAdapter();
                    mDetailListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                if (listData.size() <= 0) {
                    showEmptyResult(null, false);
                }
                if (listData.size() > 0) {
                    showBottomActionBar(true);
                    setBottomBtEnable(true);
                }
            } catch (Exception e) {
                // Any parse or data error becomes a toast showing the exception text.
                ToastUtils.showToast(e.toString());
            }
            // Runs on both the success and the error path, so the refresh indicator always stops.
            mSwipeRefreshLayout.onRefreshComplete();
        }
    }

    /**
     * Reads the outer listData on every call, so changes show after notifyDataSetChanged.
     */
    class SearchDetailListAdapter extends BaseAdapter {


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
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                // View-holder pattern: child views are looked up once per new row view and kept in
                // its tag.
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
            if (listData.get(position).isCheck()) {
                holder.checkView.setBackgroundResource(R.drawable.checkbox);
            } else {
                holder.checkView.setBackgroundResource(R.drawable.checkbox_false);
            }
            // A printing value of 0 shows the un_select_text label; any other value hides it.
            if (listData.get(position).getPrinting() == 0) {
                holder.selectStateText.setVisibility(View.VISIBLE);
            } else {
                holder.selectStateText.setVisibility(View.GONE);
            }
            holder.guestName.setText(listData.get(position).getDemanderBusinessName());
            holder.orderNum.setText(listData.get(position).getContractUkid());
            holder.createTime.setText(listData.get(position).getContractTime());

            // A new listener is bound on each getView call, capturing this row's position.
            holder.listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unticking removes the first shared entry with the same contract ukid and
                    // posts a delete event; the break stops after one removal.
                    if (listData.get(position).isCheck()) {
                        listData.get(position).setCheck(false);

                        if (WarehouseCommon.getInstance().getShippingListSelectedList() != null && WarehouseCommon.getInstance().getShippingListSelectedList().size() > 0) {
                            for (int i = 0; i < WarehouseCommon.getInstance().getShippingListSelectedList().size(); i++) {
                                if (listData.get(position).getContractUkid().equals(WarehouseCommon.getInstance().getShippingListSelectedList().get(i).getContractUkid())) {
                                    WarehouseCommon.getInstance().getShippingListSelectedList().remove(i);
                                    EventBus.getDefault().post(new RefreshDetailPickListEvent("delete," + listData.get(position).getContractUkid()));
                                    break;
                                }
                            }
                        }
                    } else {
                        // Ticking appends this row object to the shared selection and posts an add
                        // event with its ukid.
                        listData.get(position).setCheck(true);
                        WarehouseCommon.getInstance().getShippingListSelectedList().add(listData.get(position));
                        EventBus.getDefault().post(new RefreshDetailPickListEvent("add," + listData.get(position).getContractUkid()));
                    }
                    // Redraws the rows so the checkbox background matches the new state.
                    notifyDataSetChanged();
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
