/*
 * Lets a user search one owner's work stations, page through the results, open a station's
 * equipment list and delete a station. Searches, pull-to-refresh, load-more and deletes each go
 * out through httpPost with a request code, and onSuccess switches on that code to update the
 * shared mStationDetailsList, the adapter and the page counter mPage. A first-page response
 * replaces the list and sets mPage to the next page to fetch. Load-more appends to the list and
 * advances mPage, and an empty page stops further loading. A successful delete removes the row,
 * refetches page one and posts a StationEvent, and StationEvents from other senders also trigger a
 * page-one refetch.
 */
package com.synelio.warehouse.fragment.station_management;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.popupwindow.MenuPopupWindow;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.stationmanagement.StationListResponseBean;
import com.synelio.warehouse.eventbus_event.StationEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：搜索作业站
 */
public class StationSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    /**
     * Page size sent in every list query, and the number of the first page; paging starts again
     * from STATION_LIST_PAGE after a search, refresh, delete or outside event.
     */
    private static final int STATION_LIST_SIZE = 20;
    private static final int STATION_LIST_PAGE = 1;

    private ListView mListView;
    private View mRootView;
    private LinearLayout mResultLayout;
    private StateLayout mStateLayout;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private StationListAdapter mAdapter;
    private MenuPopupWindow mMenuPopupWindow;

    /**
     * This single list instance is cleared and refilled rather than replaced, so the adapter, the
     * click handlers and deleteStation all index into the same rows.
     */
    private List<StationListResponseBean.StationDetailsBean> mStationDetailsList;
    private StationListResponseBean mStationListResponseBean;

    private String mBusinessId; //货主id
    private String mSearchValue; //搜索内容
    private int mPage = STATION_LIST_PAGE; //请求页码
    /**
     * Set by deleteStation and read only when the delete response succeeds, to remove the matching
     * row.
     */
    private int mDeletePosition; //要删除的item的position

    /**
     * Passed to httpPost as the request code and returned as `what` in onSuccess, which picks the
     * branch that handles the response.
     */
    private static final int REQUEST_GET_STATION_LIST = 0x00; //第一次请求作业下列表
    private static final int REQUEST_GET_STATION_LIST_LOAD_MORE = 0x01; //加载更多作业站列表
    private static final int REQUEST_DELETE_STATION = 0x02; //删除作业站

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_station_management, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mResultLayout = (LinearLayout) findView(mRootView, R.id.ll_result);
        mStateLayout = getStateLayout();
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mRootView, R.id.csfl_refresh);
        mListView = (ListView) findView(mRootView, R.id.list_view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mBusinessId = bundle.getString("businessId");//获取businessId
        }

        //设置监听
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

        mStationDetailsList = new ArrayList<>();

        //长点击弹出删除菜单
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The name is read now, at long-press time, so the confirm dialog can put it into
                // its message text.
                final String stationName = mStationDetailsList.get(position).getName();
                // Kept in a field so onBackPressed can dismiss the popup before leaving the
                // screen.
                mMenuPopupWindow = new MenuPopupWindow.Builder(mActivity)
                        .setIsDelete(true)
                        .setView(view)
                        .setPaddingVertical(ConvertUtils.dip2px(mActivity, 4f))
                        .setOnDeleteClickListener(new MenuPopupWindow.DeleteClickListener() {
                            @Override
                            public void onDelete(View view) {
                                new CustomDialog.Builder(mActivity)
                                        .setConfirmBtnText(mActivity.getString(R.string.warehouse_station_delete_confirm))
                                        .setCancelBtnText(mActivity.getString(R.string.warehouse_station_delete_cancel))
                                        .setTitle(mActivity.getString(R.string.warehouse_station_delete_title))
                                        .setOnOutHide(true)
                                        .setContent(String.format(mActivity.getString(R.string.warehouse_station_delete_content), stationName))
                                        .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                            @Override
                                            public void onConfirmClick(CustomDialog dialog, View view) {
                                                dialog.dismiss();
                                                // Uses the position captured at long-press, so the
                                                // row deleted is the one the user pressed.
                                                deleteStation(position);
                                            }
                                        })
                                        .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                            @Override
                                            public void onCancelClick(CustomDialog dialog, View view) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }
                        })
                        .create();
                // Returning true consumes the long press, so the item click that opens the
                // equipment list does not also fire.
                return true;
            }
        });

        //跳转设备列表界面
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EquipmentListFragment equipmentListFragment = new EquipmentListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessId", mBusinessId);
                // The tapped station bean travels as a Serializable argument, along with
                // businessId, to the equipment list screen.
                bundle.putSerializable("station_details", (Serializable) mStationDetailsList.get(position));
                equipmentListFragment.setArguments(bundle);
                pushFragment(equipmentListFragment, true);
            }
        });

        setSaveHis(true);
        setSearchHint(mActivity.getString(R.string.warehouse_station_search_hint));
    }

    public void loadDatas() {
        //请求作业站列表
        getStationList();
    }

    @Override
    public void onSearchKeyDown(String content) {
        mSearchValue = content;
        //新的搜索从第一页开始
        mPage = STATION_LIST_PAGE;
        // Re-enables load-more in case an earlier empty page had called setNoMoreData.
        mCustomSwipeRefreshLayout.setHaveMoreData();
        //搜索
        getStationList();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {//系统返回
        // A back press first closes an open delete popup; only a second press pops this fragment.
        if (mMenuPopupWindow != null && mMenuPopupWindow.isShowing()) {
            mMenuPopupWindow.dismiss();
        } else {
            popFragment();
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The refresh indicator is stopped for every request code, including deletes.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (what) {
            case REQUEST_GET_STATION_LIST: //请求作业站列表
                if (commonClass.getData() != null) {
                    // The response data is turned back into JSON text and parsed by fastjson into
                    // the list bean.
                    mStationListResponseBean = JSON.parseObject(commonClass.getData().toString(), StationListResponseBean.class);
                    if (null != mStationListResponseBean) {
                        int total = mStationListResponseBean.getTotal();
                        if (total == 0) {//没有记录
                            mResultLayout.setVisibility(View.GONE);
                            mStateLayout.setVisibility(View.VISIBLE);
                            mStateLayout.showEmptyView(mActivity.getString(R.string.clannad_search_result_no_content), false);
                        } else {
                            mResultLayout.setVisibility(View.VISIBLE);
                            // The old rows are dropped before the new page is added, so a new
                            // search never mixes with earlier results.
                            mStationDetailsList.clear();
                            mStationDetailsList.addAll(mStationListResponseBean.getList());
                            mAdapter = new StationListAdapter();
                            mListView.setAdapter(mAdapter);
                            // Callers that reset mPage to 1 first leave it at 2 here. For example,
                            // a search stores page 1, the response sets mPage to 2, and the next
                            // load-more asks for page 2.
                            mPage = mPage + 1;
                        }
                    }
                }
                break;

            case REQUEST_GET_STATION_LIST_LOAD_MORE: //加载更多
                if (commonClass.getData() != null) {
                    mStationListResponseBean = JSON.parseObject(commonClass.getData().toString(), StationListResponseBean.class);
                    if (null != mStationListResponseBean) {
                        // A null or empty page marks the end of the data; mPage is not advanced,
                        // so the last page fetched stays the last one.
                        if (mStationListResponseBean.getList() != null && !mStationListResponseBean.getList().isEmpty()) {
                            mStationDetailsList.addAll(mStationListResponseBean.getList());
                            mAdapter.notifyDataSetChanged();
                            // For example, after mPage 2 returns 20 rows, mPage becomes 3 and the
                            // next pull-up asks for page 3.
                            mPage++;
                        } else {//没有次数据加载
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }
                    }
                }
                break;

            case REQUEST_DELETE_STATION: //删除作业站
                // Code "0" is treated as success; code "5080034" gets a blocking dialog showing
                // the server message; any other code gets a toast.
                if ("0".equals(commonClass.getCode())) {
                    mStationDetailsList.remove(mDeletePosition);
                    if (mStationDetailsList.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mResultLayout.setVisibility(View.GONE);
                        mStateLayout.setVisibility(View.VISIBLE);
                        mStateLayout.showEmptyView(false);
                    }
                    toast(mActivity.getString(R.string.warehouse_station_delete_success));
                    // The list is reloaded from page one so page numbers match the server again
                    // after a row is gone.
                    mPage = STATION_LIST_PAGE;
                    mCustomSwipeRefreshLayout.setHaveMoreData();
                    getStationList();
                    // The sender tag lets this fragment's own event handler skip the event, since
                    // the reload has already been started.
                    EventBus.getDefault().post(new StationEvent("StationSearchFragment"));
                } else if ("5080034".equals(commonClass.getCode())) {
                    new CustomDialog.Builder(mActivity)
                            .setOnlyConfirmTitleText(mActivity.getString(R.string.warehouse_station_delete_fail))
                            .setOnlyTouchHide(true)
                            .setOnlyConfirmContentText(commonClass.getMsg())
                            .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                @Override
                                public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            })
                            .createOnlyConfirm().show();
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onFail(int requestCode) {
        // On failure only the refresh indicator is stopped; the list and mPage keep their values.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    //eventBus修改列表数据
    public void onEventMainThread(StationEvent event){
        // Events from other screens reset paging to page 1 and refetch; our own delete event is
        // skipped because the delete has already reloaded here.
        if(!"StationSearchFragment".equals(event.getMsg())){
            // EventBus calls onEventMainThread on the main thread for registered subscribers, so
            // the views can be updated here directly.
            mPage = STATION_LIST_PAGE;
            mCustomSwipeRefreshLayout.setHaveMoreData();
            getStationList();
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // It reuses the first-load request code, so a successful refresh replaces the list and
        // advances mPage in the same way a search does.
        mPage = STATION_LIST_PAGE;
        Map map = getRequestMap(mPage, STATION_LIST_SIZE);
        httpPost("router/api?method=workStation.searchWorkStation&version=1.0.0", map, REQUEST_GET_STATION_LIST);
    }

    //加载更多
    @Override
    public void onLoad() {
        // Asks for whatever page mPage holds, which the last successful response has already
        // advanced.
        Map map = getRequestMap(mPage, STATION_LIST_SIZE);
        httpPost("router/api?method=workStation.searchWorkStation&version=1.0.0", map, REQUEST_GET_STATION_LIST_LOAD_MORE);
    }

    //请求作业站列表
    private void getStationList() {
        // Always asks for page one, whatever mPage holds; the first-load branch in onSuccess then
        // moves mPage on.
        Map map = getRequestMap(STATION_LIST_PAGE, STATION_LIST_SIZE);
        httpPost("router/api?method=workStation.searchWorkStation&version=1.0.0", map, REQUEST_GET_STATION_LIST, false, null);
    }

    private class StationListAdapter extends BaseAdapter {

        /**
         * One holder field is reused across getView calls and points at the holder of the row
         * currently being bound.
         */
        ViewHolder holder;

        private class ViewHolder {
            private TextView stationNameText, stationCodeText, deviceNumberText;
        }

        @Override
        public int getCount() {
            return mStationDetailsList.size();
        }

        @Override
        public Object getItem(int position) {
            return mStationDetailsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row layout is inflated only when no recycled view is given, and its holder is
            // stored in the view's tag so a recycled view skips the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mActivity, R.layout.warehouse_station_list_item_layout, null);
                holder.stationNameText = (TextView) convertView.findViewById(R.id.station_name);
                holder.stationCodeText = (TextView) convertView.findViewById(R.id.station_code);
                holder.deviceNumberText = (TextView) convertView.findViewById(R.id.device_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            StationListResponseBean.StationDetailsBean stationDetailsBean = mStationDetailsList.get(position);
            holder.stationNameText.setText(stationDetailsBean.getName());
            holder.stationCodeText.setText(stationDetailsBean.getIdentifyCode());
            holder.deviceNumberText.setText(stationDetailsBean.getCount());

            return convertView;
        }
    }

    //删除作业站
    private void deleteStation(int position) {
        this.mDeletePosition = position;
        Map map = new HashMap();
        // The server deletes by the station's workStationUkid, not by its list position.
        String workStationUkid = mStationDetailsList.get(position).getWorkStationUkid();
        map.put("workStationUkid", workStationUkid);
        httpPost("router/api?method=workStation.deleteWorkStation&version=1.0.0", map, REQUEST_DELETE_STATION, true, null);
    }

    //封装作业站列表查询请求参数
    private Map getRequestMap(int page, int size) {
        // Builds a nested body of the form {key, ownerId, query: {page, size, sort}}. For example,
        // page 2 gives query {page: 2, size: 20, sort: "name"}, with key set to the last search
        // text, or null before any search.
        Map mapRequestParam = new HashMap<>();
        Map map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        map.put("sort", "name");
        mapRequestParam.put("key", mSearchValue);
        mapRequestParam.put("ownerId", mBusinessId);
        mapRequestParam.put("query", map);
        return mapRequestParam;
    }
}
