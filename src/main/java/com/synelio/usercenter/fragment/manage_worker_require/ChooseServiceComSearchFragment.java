/*
 * Searches the business units of one business id by keyword and lets the user pick a result.
 * Nothing is fetched until onSearchKeyDown stores the keyword and posts page 1. onRefresh and
 * onLoad reuse that keyword through getRequestMap, which writes into one shared map. onSuccess
 * replaces the list on first-page replies and appends on next-page replies, advancing page only
 * when rows arrive. Picking a row posts a ChooseServiceComEvent on the default EventBus and
 * returns to the fragment named StartWorkerRequireFragment.
 */
package com.synelio.usercenter.fragment.manage_worker_require;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.manager_worker_require.ChooseServiceComAdapter;
import com.synelio.usercenter.bean.manage_worker_require.ChooseServiceComBean;
import com.synelio.usercenter.eventbus_event.manage_worker_require.ChooseServiceComEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseServiceComSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    private CustomSwipeRefreshLayout mCsReflesh;
    private ListView mLvChooseCom;
    private Map<String, Object> mMap;
    private String mBusinessId;
    private int page = 1;
    private static final int GET_BUSINESS_UNIT_LIST = 0;
    private static final int GET_BUSINESS_UNIT_LIST_MORE = 1;
    private ArrayList<ChooseServiceComBean.ListBean> mResultDatas;
    private ChooseServiceComAdapter mChooseServiceComAdapter;
    /**
     * Last submitted keyword; it is null until the first search, so a refresh before any search
     * sends search as null.
     */
    private String mSearchValue;

    @Override
    public void requestDatas() {
        // Unlike the list screen, no request is sent here; the first one waits for
        // onSearchKeyDown.
        mResultDatas = new ArrayList<>();
        mMap = new HashMap<>();
        if (getArguments() != null) {
            mBusinessId = getArguments().getString("businessId");
        }
    }

    @Override
    public View getSearchContentView() {
        // Reuses the list screen's layout, so initView finds the same view ids.
        View view = View.inflate(mActivity, R.layout.fragment_choose_service_com, null);
        return view;
    }

    @Override
    public void initView() {
        mCsReflesh = (CustomSwipeRefreshLayout) $(R.id.cs_reflesh);
        mLvChooseCom = (ListView) $(R.id.lv_choose_com);

        setSaveHis(true);
        setSearchHint(mActivity.getString(R.string.res_input_choose_service_com));
        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);
    }

    @Override
    public void onSearchKeyDown(String key) {
        // Kept so that later refresh and load-more requests keep filtering by the same keyword.
        mSearchValue = key;
        // a new search starts again from the first page
        page = 1;
        // The reply arrives as GET_BUSINESS_UNIT_LIST, so its results replace the rows of any
        // earlier search.
        httpPost("router/api?method=labourService.getBusinessUnitList&version=1.0.0", getRequestMap(page, 20), GET_BUSINESS_UNIT_LIST, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Any reply stops the pull-to-refresh spinner.
        if (mCsReflesh.isRefreshing()) {
            mCsReflesh.setRefreshing(false);
        }
        switch (what) {
            case GET_BUSINESS_UNIT_LIST:
                try {
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        // A null data throws here and is only logged by the catch below.
                        ChooseServiceComBean chooseServiceComBean = JSON.parseObject(commonClass.getData().toString(),ChooseServiceComBean.class);
                        ArrayList<ChooseServiceComBean.ListBean> list = (ArrayList<ChooseServiceComBean.ListBean>) chooseServiceComBean.getList();

                        if (list != null && list.size() > 0) {
                            mResultDatas.clear();
                            mResultDatas.addAll(list);
                            // A new adapter is built for each first-page reply; for example,
                            // searching a second keyword drops the first keyword's rows.
                            mChooseServiceComAdapter = new ChooseServiceComAdapter(mActivity, mResultDatas);
                            mLvChooseCom.setAdapter(mChooseServiceComAdapter);
                            mLvChooseCom.setOnItemClickListener(this);
                            // After the first page, page is 2, so onLoad requests page 2 of the
                            // same keyword.
                            page++;
                        } else {
                            // An empty result shows a no-match message in place of the list.
                            showEmptyResult(mActivity.getString(R.string.res_no_choose_service_com), false);
                        }
                    } else {
                        if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            case GET_BUSINESS_UNIT_LIST_MORE:
                try {
                    // Ends the load-more indicator before parsing, so it stops even when parsing
                    // throws.
                    mCsReflesh.onRefreshComplete();
                    if (commonClass != null && "0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                        ChooseServiceComBean chooseServiceComBean = JSON.parseObject(commonClass.getData().toString(), ChooseServiceComBean.class);
                        // An empty page ends paging and leaves page unchanged; a failed reply only
                        // shows its message.
                        if (chooseServiceComBean.getList() != null && !chooseServiceComBean.getList().isEmpty()) {
                            mResultDatas.addAll(chooseServiceComBean.getList());
                            mChooseServiceComAdapter.notifyDataSetChanged();
                            page++;
                        } else {
                            mCsReflesh.setNoMoreData();
                        }
                    } else {
                        if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 of the current keyword, handled as a first-page reply that replaces
        // the list.
        page = 1;
        httpPost("router/api?method=labourService.getBusinessUnitList&version=1.0.0", getRequestMap(page, 20), GET_BUSINESS_UNIT_LIST);
    }

    @Override
    public void onLoad() {
        httpPost("router/api?method=labourService.getBusinessUnitList&version=1.0.0", getRequestMap(page, 20), GET_BUSINESS_UNIT_LIST_MORE);
    }

    /**
     * The page parameter shadows the field. The method returns the shared mMap itself, so
     * requestDatas must have created it first.
     */
    private Map<String, Object> getRequestMap(int page, int pageSize) {
        mMap.put("businessUnitId", mBusinessId);
        mMap.put("inviteType", "SUPPLIER");
        mMap.put("page", page);
        mMap.put("size", pageSize);
        // This is the one key that differs from the list screen, which always sends null here.
        mMap.put("search", mSearchValue);
        return mMap;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight into mResultDatas, the adapter's own list.
        EventBus.getDefault().post(new ChooseServiceComEvent(mResultDatas.get(position)));
        // Pops back to the fragment named StartWorkerRequireFragment, rather than one level as the
        // list screen does.
        popFragmentTo("StartWorkerRequireFragment");
    }
}
