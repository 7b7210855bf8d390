/*
 * Lists the tags of one business in a pull-to-refresh list, fetched 20 at a time from the
 * tagManage.listTags endpoint. loadDatas takes the business id and tag type from the arguments.
 * requestDatas allocates the shared request map and result list and asks for page 1. onSuccess
 * either replaces the list (GET_MANAGE_LIST) or appends to it (GET_MANAGE_LIST_MORE); page is
 * reset to 1 on refresh or ReFreshManageEvent and advanced after each non-empty response. The
 * bottom bar opens CreatePowerSignFragment and a row tap opens ModifyPowerSignFragment, both with
 * the business id and tag type.
 */
package com.synelio.resource_center.fragment.powersign;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.powersign.ManageSignAdapter;
import com.synelio.resource_center.bean.defindeobjectstore.QueryBean;
import com.synelio.resource_center.bean.powersign.ManageSignBean;
import com.synelio.resource_center.eventbus_event.powersign.ReFreshManageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/ResourceCenter/ManagePowerSignFragment")
public class ManagePowerSignFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {

    private CustomSwipeRefreshLayout mCsReflesh;
    private ListView mLvManageSign;

    /**
     * Request codes are passed to httpPost and handed back as the what argument of onSuccess,
     * where they tell a full reload from a page append.
     */
    private static final int GET_MANAGE_LIST = 0;
    private static final int GET_MANAGE_LIST_MORE = 1;

    private String mBusinessId;
    private Map<String, Object> mMap;
    /**
     * Next page to request. It starts at 1 and becomes 2 after the first non-empty response, so
     * the first onLoad asks for page 2.
     */
    private int page = 1;
    private ManageSignAdapter mManageSignAdapter;
    private ArrayList<ManageSignBean.ListBean> mResultDatas;
    /**
     * This default is kept when the arguments carry a card-desk task bean or no business id; only
     * the businessId branch in loadDatas replaces it.
     */
    private String mTagType = "card";

    @Override
    public int getContentId() {
        return R.layout.fragment_manage_power_sign;
    }

    @Override
    public void initView(View view) {
        mCsReflesh = (CustomSwipeRefreshLayout) findView(view, R.id.cs_reflesh);
        mLvManageSign = (ListView) findView(view, R.id.lv_manage_sign);

        // The single bottom action pushes CreatePowerSignFragment with the current business id and
        // tag type; the clickListener callback is left empty.
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("businessId", mBusinessId);
                bundle.putString("tagType", mTagType);
                CreatePowerSignFragment createPowerSignFragment = new CreatePowerSignFragment();
                createPowerSignFragment.setArguments(bundle);
                pushFragment(createPowerSignFragment, true);
            }
        }, mActivity.getString(R.string.res_create_sign));

        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    protected void loadDatas() {
        if (getArguments() != null) {
            // A card-desk task bean takes priority: its business id is used and mTagType keeps its
            // default. Otherwise a non-empty "businessId" argument supplies both the id and the
            // tag type, as passed by SelectSignTypeFragment or CreateSignSuccessFragment.
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                mBusinessId = taskBean.getBusinessId();
            } else if (!TextUtils.isEmpty(getArguments().getString("businessId"))) {
                mBusinessId = getArguments().getString("businessId");
                mTagType = getArguments().getString("tagType");
            }
        }
    }

    @Override
    public void requestDatas() {
        // getRequestMap writes into mMap and onSuccess writes into mResultDatas, so both must
        // exist before any request is sent.
        mMap = new HashMap<>();
        mResultDatas = new ArrayList<>();

        httpPost("router/api?method=tagManage.listTags&version=1.0.0", getRequestMap(1, 20), GET_MANAGE_LIST, false, null);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_manage_sign);
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        // Every finished request ends the refresh spinner, whatever request code it carries.
        if (mCsReflesh.isRefreshing()) {
            mCsReflesh.onRefreshComplete();
        }
        switch (what) {
            case GET_MANAGE_LIST:
                try {
                    if (result != null && "0".equals(result.getCode())) {
                        ManageSignBean manageSignBean = JSON.parseObject(result.getData().toString(), ManageSignBean.class);
                        ArrayList<ManageSignBean.ListBean> list = manageSignBean.getList();
                        // A non-empty first page replaces the rows and installs a new adapter over
                        // mResultDatas, so later appends in the GET_MANAGE_LIST_MORE branch go
                        // through that adapter. page then moves from 1 to 2.
                        if (list != null && list.size() > 0) {
                            mResultDatas.clear();
                            mResultDatas.addAll(list);

                            mManageSignAdapter = new ManageSignAdapter(mActivity, mResultDatas);
                            mLvManageSign.setAdapter(mManageSignAdapter);
                            mLvManageSign.setOnItemClickListener(this);

                            page++;
                        } else {
                            // An empty first page shows the empty state in the loading view
                            // instead of rows.
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(mActivity.getString(R.string.state_empty), false);
                        }
                    } else {
                        if (null != result && !TextUtils.isEmpty(result.getMsg())) {
                            toast(result.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Parse and view errors are only logged, and the list stays as it was.
                    LogUtils.showLog(e.toString());
                }
                break;
            case GET_MANAGE_LIST_MORE:
                try {
                    if (result != null && "0".equals(result.getCode()) && result.getData() != null) {
                        ManageSignBean manageSignBean = JSON.parseObject(result.getData().toString(), ManageSignBean.class);
                        // A non-empty page is appended and page advances, so after page 2 is
                        // appended it becomes 3. An empty page marks the list as having no more
                        // data.
                        if (manageSignBean.getList() != null && !manageSignBean.getList().isEmpty()) {
                            mResultDatas.addAll(manageSignBean.getList());
                            mManageSignAdapter.notifyDataSetChanged();
                            mCsReflesh.onRefreshComplete();
                            page++;
                        } else {
                            mCsReflesh.onRefreshComplete();
                            mCsReflesh.setNoMoreData();
                        }
                    } else {
                        if (null != result && !TextUtils.isEmpty(result.getMsg())) {
                            toast(result.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    public void onEventMainThread(ReFreshManageEvent refreshManageEvent) {
        mLoadingView.setVisibility(View.VISIBLE);
        // Resets paging and reloads the first page with the progress view shown, so changes made
        // on other screens appear. CreateSignSuccessFragment and ModifyPowerSignFragment post this
        // event.
        page = 1;
        httpPost("router/api?method=tagManage.listTags&version=1.0.0", getRequestMap(1, 20), GET_MANAGE_LIST, false, null);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1, and onSuccess then moves page to 2.
        page = 1;
        httpPost("router/api?method=tagManage.listTags&version=1.0.0", getRequestMap(1, 20), GET_MANAGE_LIST);
    }

    @Override
    public void onLoad() {
        // Requests the page held in the field. page is advanced only in onSuccess, not here.
        httpPost("router/api?method=tagManage.listTags&version=1.0.0", getRequestMap(page, 20), GET_MANAGE_LIST_MORE);
    }

    /**
     * Fills the shared mMap instead of a new map, overwriting the same keys on each call. The
     * query page comes from the argument and its size is set to 20.
     */
    private Map<String, Object> getRequestMap(int page, int size) {
        mMap.put("businessId", mBusinessId);
        mMap.put("providerType", "USERCENTER");
        QueryBean query = new QueryBean();
        query.setPage(page);
        query.setSize(20L);
        mMap.put("query", query);
        mMap.put("tagType", mTagType);
        return mMap;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Bundle bundle = new Bundle();
        bundle.putString("businessId", mBusinessId);
        // The position indexes mResultDatas, the list behind the adapter, so the tapped row's bean
        // is passed to ModifyPowerSignFragment.
        bundle.putSerializable("manageSignBean", mResultDatas.get(position));
        bundle.putString("tagType", mTagType);
        ModifyPowerSignFragment modifyPowerSignFragment = new ModifyPowerSignFragment();
        modifyPowerSignFragment.setArguments(bundle);
        pushFragment(modifyPowerSignFragment, true);
    }
}
