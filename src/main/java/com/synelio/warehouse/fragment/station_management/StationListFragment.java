/*
 * Shows a paged list of warehouse work stations with pull-to-refresh, load-more, tap to open a
 * station's equipment, long-press to delete after confirmation, a bottom button to add a station
 * and a search entry. Every list and delete call goes through httpPost with a request code, and
 * onSuccess branches on that code to update the shared mStationDetailsList, the adapter and the
 * page counter mPage. A MergeAdapter puts a spacer view before the station rows, so list-view
 * positions are one higher than list indexes. The event handlers StationEvent and
 * HasWifiMatchEvent, a successful delete and the first load all fetch page 1 again.
 */
package com.synelio.warehouse.fragment.station_management;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.popupwindow.MenuPopupWindow;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.stationmanagement.StationListResponseBean;
import com.synelio.warehouse.eventbus_event.StationEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:工作站列表
 */
@Route(path = "/WarehouseCenter/StationListFragment")
public class StationListFragment extends BaseTitleFragment
        implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    /**
     * Request codes that onSuccess switches on to tell a first-page load, an appended page and a
     * delete apart; onFail receives them as well.
     */
    private static final int REQUEST_GET_STATION_LIST = 0;
    private static final int REQUEST_GET_STATION_LIST_LOAD_MORE = 1;
    private static final int REQUEST_DELETE_STATION = 2;

    /**
     * Fixed first page and page size; getStationList always asks for page 1 of 20, while onRefresh
     * and onLoad send the current mPage.
     */
    private static final int STATION_LIST_PAGE = 1;
    private static final int STATION_LIST_SIZE = 20;

    private LinearLayout mResultLayout;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ListView mListView;

    /**
     * 库房Id
     */
    private String mBusinessId;
    /**
     * 获取工作站列表返回信息
     */
    private StationListResponseBean mStationListResponseBean;
    /**
     * 工作站列表
     */
    private List<StationListResponseBean.StationDetailsBean> mStationDetailsList;
    /**
     * 工作站列表适配器
     */
    private StationListAdapter mAdapter;
    /**
     * 当前页
     */
    private int mPage = 1;
    /**
     * Kept in a field so onBackPressed can close an open long-press menu instead of leaving the
     * fragment.
     */
    private MenuPopupWindow mMenuPopupWindow;
    /**
     * 用于删除工作站的position
     */
    private int mDeletePosition;

    /**
     * Holds the 10dp spacer first and the station adapter after it, so list-view position 1 is
     * station index 0; the click handlers subtract 1 for this.
     */
    private MergeAdapter mMergeAdapter;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_station_management;
    }

    @Override
    public void initView(View view) {
        mResultLayout = (LinearLayout) findView(view, R.id.ll_result);
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.csfl_refresh);
        mListView = (ListView) findView(view, R.id.list_view);
        mMergeAdapter = new MergeAdapter();
        // Blank TextView used only as a 10dp grey gap above the first station row.
        TextView textView = new TextView(mActivity);
        textView.setHeight(ConvertUtils.dip2px(mActivity, 10));
        textView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mMergeAdapter.addView(textView);

        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // The single bottom button opens NewStationFragment and passes the warehouse id under
        // "businessId".
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                NewStationFragment newStationFragment = new NewStationFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessId",mBusinessId);
                newStationFragment.setArguments(bundle);
                pushFragment(newStationFragment, true);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View inflate) {

            }
        }, getResources().getString(R.string.warehouse_add_station));
        // Created before any request is sent, so onSuccess and the adapter always have a list to
        // fill.
        mStationDetailsList = new ArrayList<>();
        showSearch();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The warehouse id comes from the serialized task bean; if that bean is missing the
            // method returns here and none of the listeners below are attached.
            CardDeskFunctionResponseBean.TaskBean cardDeskProcessStatusResponseBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (cardDeskProcessStatusResponseBean == null) {
                return;
            }
            // Sent as "ownerId" in every list request built by getRequestMap.
            mBusinessId = cardDeskProcessStatusResponseBean.getBusinessId();
        }

        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Subtracting 1 skips the spacer row; the name is captured now so the confirmation
                // text shows the station that was pressed.
                final String stationName = mStationDetailsList.get(position - 1).getName();
                // The popup offers only delete; choosing it opens a confirm dialog, and only the
                // confirm button sends the delete request.
                mMenuPopupWindow = new MenuPopupWindow.Builder(mActivity)
                        .setIsDelete(true)
                        .setView(view)
                        .setPaddingVertical(ConvertUtils.dip2px(mActivity, 4))
                        .setOnDeleteClickListener(new MenuPopupWindow.DeleteClickListener() {
                            @Override
                            public void onDelete(View view) {
                                CustomDialog dialog = new CustomDialog.Builder(mActivity)
                                        .setConfirmBtnText(mActivity.getString(R.string.warehouse_station_delete_confirm))
                                        .setCancelBtnText(mActivity.getString(R.string.warehouse_station_delete_cancel))
                                        .setTitle(mActivity.getString(R.string.warehouse_station_delete_title))
                                        .setOnOutHide(true)
                                        .setContent(String.format(mActivity.getString(R.string.warehouse_station_delete_content), stationName))
                                        .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                            @Override
                                            public void onConfirmClick(CustomDialog dialog, View v) {
                                                dialog.dismiss();
                                                // position - 1 turns the list-view position into the
                                                // mStationDetailsList index that deleteStation and
                                                // the later removal expect.
                                                deleteStation(position - 1);
                                            }
                                        }).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                            @Override
                                            public void onCancelClick(CustomDialog dialog, View v) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                                dialog.show();
                            }
                        }).create();
                // Returning true consumes the long press, so the item click that opens the
                // equipment list does not fire as well.
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EquipmentListFragment fragment = new EquipmentListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessId", mBusinessId);
                // The station bean is passed whole, together with the warehouse id, to the
                // equipment list; index position - 1 again skips the spacer.
                bundle.putSerializable("station_details", (Serializable) mStationDetailsList.get(position - 1));
                fragment.setArguments(bundle);
                pushFragment(fragment, true);
            }
        });
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back first closes an open delete menu; only when none is showing does it leave the
        // fragment.
        if (mMenuPopupWindow != null && mMenuPopupWindow.isShowing()) {
            mMenuPopupWindow.dismiss();
        } else {
            popFragment();
        }
    }

    @Override
    public void onSuccess(CommonClass baseResponse, int requestCode) {
        // Stops the refresh or load-more indicator before any branch, whatever the request code.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (requestCode) {
            case REQUEST_GET_STATION_LIST:
                if (baseResponse.getData() != null) {
                    mStationListResponseBean = JSON.parseObject(
                            baseResponse.getData().toString(), StationListResponseBean.class);
                    if (mStationListResponseBean != null) {
                        int total = mStationListResponseBean.getTotal();
                        // A total of zero hides the list and shows the empty view, then returns
                        // before mPage is advanced.
                        if (total == 0) {
                            mResultLayout.setVisibility(View.GONE);
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                            return;
                        }
                        mResultLayout.setVisibility(View.VISIBLE);
                        // Replaces the contents rather than appending, since this code carries
                        // page 1 results from refresh, events and reloads.
                        mStationDetailsList.clear();
                        mStationDetailsList.addAll(mStationListResponseBean.getList());
                        // The station adapter is added to the merge adapter only once; later loads
                        // just notify it so the spacer stays at the top.
                        if (mAdapter == null) {
                            mAdapter = new StationListAdapter();
                            mMergeAdapter.addAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        mListView.setAdapter(mMergeAdapter);
                        // After a page-1 load mPage goes from 1 to 2, so the next onLoad asks for
                        // page 2.
                        mPage++;
                    }
                }
                break;
            // An empty or null page marks the end of the data; otherwise rows are appended and
            // mPage moves on, for example from 2 to 3 after page 2 arrives.
            case REQUEST_GET_STATION_LIST_LOAD_MORE:
                if (baseResponse.getData() != null) {
                    mStationListResponseBean = JSON.parseObject(
                            baseResponse.getData().toString(), StationListResponseBean.class);
                    if (mStationListResponseBean != null) {
                        if (mStationListResponseBean.getList() == null
                                || mStationListResponseBean.getList().isEmpty()) {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        } else {
                            mStationDetailsList.addAll(mStationListResponseBean.getList());
                            mAdapter.notifyDataSetChanged();
                            mPage++;
                        }
                    }
                }
                break;
            case REQUEST_DELETE_STATION:
                // Code "0" means the delete succeeded; one other specific code shows the server
                // message in a one-button dialog; every other code is only toasted.
                if ("0".equals(baseResponse.getCode())) {
                    // mDeletePosition was stored by deleteStation before the request was sent, so
                    // the row removed here is the one the user confirmed.
                    mStationDetailsList.remove(mDeletePosition);
                    if (mStationDetailsList.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Removing the last row switches to the empty view instead of an empty
                        // list.
                        mResultLayout.setVisibility(View.GONE);
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(false);
                    }
                    toast(mActivity.getString(R.string.warehouse_station_delete_success));
                    // Resets paging and re-enables load-more, which an earlier empty page may have
                    // turned off, then reloads page 1 so the list matches the server.
                    mPage = 1;
                    mCustomSwipeRefreshLayout.setHaveMoreData();
                    getStationList();
                } else if ("5080034".equals(baseResponse.getCode())) {
                    CustomDialog dialog = new CustomDialog.Builder(mActivity)
                            .setOnlyConfirmTitleText(mActivity.getString(R.string.warehouse_station_delete_fail))
                            .setOnlyTouchHide(true)
                            .setOnlyConfirmContentText(baseResponse.getMsg())
                            .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                @Override
                                public void onOnlyConfirmClick(CustomDialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            }).createOnlyConfirm();
                    dialog.show();
                } else {
                    toast(baseResponse.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onFail(String info, int requestCode) {
        // On failure only the indicator is stopped; the list and mPage stay as they were, so a
        // retried load-more asks for the same page again.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getResources().getString(R.string.warehouse_station_list);
    }

    @Override
    public void searchClick() {
        // Search runs in its own fragment, which receives the warehouse id under "businessId".
        StationSearchFragment stationSearchFragment = new StationSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessId", mBusinessId);
        stationSearchFragment.setArguments(bundle);
        pushFragment(stationSearchFragment, true);
    }

    @Override
    public void requestDatas() {
        // First data load: always page 1 with 20 rows.
        getStationList();
    }

    /**
     * A station change reported elsewhere resets paging and reloads page 1.
     */
    public void onEventMainThread(StationEvent event) {
        mPage = 1;
        mCustomSwipeRefreshLayout.setHaveMoreData();
        getStationList();
    }

    public void onEventMainThread(NoWifiMatchEvent event){
        // Shows the no-wifi overlay; the list is not reloaded until HasWifiMatchEvent arrives.
        mNoWifiMatchLayout.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(HasWifiMatchEvent event){
        // When a wifi match returns, the overlay is hidden and the list is loaded again from page
        // 1.
        mNoWifiMatchLayout.setVisibility(View.GONE);
        mPage = 1;
        mCustomSwipeRefreshLayout.setHaveMoreData();
        getStationList();
    }

    @Override
    public void onRefresh() {
        // mPage is set back to 1 before sending, so the success handler advances it to 2.
        mPage = 1;
        httpPost("router/api?method=workStation.getWorkStationList&version=1.0.0", getRequestMap(mPage, STATION_LIST_SIZE), REQUEST_GET_STATION_LIST);
    }

    @Override
    public void onLoad() {
        // Sends the current mPage, which the last successful load already advanced to the next
        // page.
        httpPost("router/api?method=workStation.getWorkStationList&version=1.0.0", getRequestMap(mPage, STATION_LIST_SIZE), REQUEST_GET_STATION_LIST_LOAD_MORE);
    }

    private void getStationList() {
        httpPost("router/api?method=workStation.getWorkStationList&version=1.0.0", getRequestMap(STATION_LIST_PAGE, STATION_LIST_SIZE), REQUEST_GET_STATION_LIST, false, null);
    }

    private Map getRequestMap(int page, int size) {
        // Builds a raw body such as {ownerId: <warehouse id>, query: {page: 2, size: 20, sort:
        // "name"}}, with stations sorted by name.
        Map map = new HashMap();
        map.put("ownerId", mBusinessId);
        Map queryMap = new HashMap();
        queryMap.put("page", page);
        queryMap.put("size", size);
        queryMap.put("sort", "name");
        map.put("query", queryMap);
        return map;
    }

    /**
     * 删除工作站
     *
     * @param position 工作站在列表中的位置
     */
    private void deleteStation(int position) {
        // The index is saved for the success handler, which removes that row from
        // mStationDetailsList; it is a list index, not a list-view position.
        mDeletePosition = position;
        Map map = new HashMap();
        // The station's workStationUkid is the only field sent to identify it to the delete call.
        map.put("workStationUkid", mStationDetailsList.get(position).getWorkStationUkid());
        httpPost("router/api?method=workStation.deleteWorkStation&version=1.0.0", map, REQUEST_DELETE_STATION, true, null);
    }

    /**
     * Reads straight from mStationDetailsList, so any change to that list must be followed by
     * notifyDataSetChanged; its positions start at 0, and the merge adapter puts the spacer before
     * them.
     */
    private class StationListAdapter extends BaseAdapter {

        /**
         * One holder field shared across getView calls; it is set again on every call before use,
         * so it never carries a row over.
         */
        private ViewHolder holder;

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
            // Uses the row position as the id, since the stations have no numeric id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is given; its three text views are
            // cached in the tag so reused rows skip findViewById.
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

            // Each row shows the station name, its identify code and the count from the bean.
            StationListResponseBean.StationDetailsBean stationDetailsBean = mStationDetailsList.get(position);
            holder.stationNameText.setText(stationDetailsBean.getName());
            holder.stationCodeText.setText(stationDetailsBean.getIdentifyCode());
            holder.deviceNumberText.setText(stationDetailsBean.getCount());

            return convertView;
        }

        private class ViewHolder {
            private TextView stationNameText;
            private TextView stationCodeText;
            private TextView deviceNumberText;
        }
    }
}
