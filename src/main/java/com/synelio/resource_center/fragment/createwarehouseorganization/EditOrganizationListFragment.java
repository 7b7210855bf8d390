/*
 * Lists the STORE organizations of one business unit, fetched 20 at a time in order of latest
 * update, and opens the edit detail screen for a tapped row. initView resolves the business id
 * from a card desk task bean or a "businessUnitId" argument and records card details on the Common
 * singleton. requestDatas and pull-to-refresh fetch page 1 as REQUEST_CODE, which rebuilds the
 * list with a header. Load-more fetches the current page as REQUEST_MORE_CODE and appends to the
 * same list. The page counter is shared by both paths and only advances on non-empty responses.
 */
package com.synelio.resource_center.fragment.createwarehouseorganization;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.newwareorgnization.EditOrgAdapter;
import com.synelio.resource_center.bean.createwarehouseorganization.EditOrgListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑仓库
 */
@Route(path = "/ResourceCenter/EditOrganizationFragment")
public class EditOrganizationListFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener, CustomSwipeRefreshLayout.OnLoadListener, CustomSwipeRefreshLayout.OnPullRefreshListener {
    private ListView mLvEditWare;
    private EditOrgAdapter mEditOrgAdapter;
    private MergeAdapter mMergeAdapter;
    private CustomSwipeRefreshLayout mCsReflesh;
    /**
     * Last first-page result; rows shown and appended to live in mResultDatas.
     */
    private ArrayList<EditOrgListBean.ListBean> mList;

    /**
     * Backing list of the adapter; created in requestDatas, emptied on each first-page response
     * and grown by load-more.
     */
    private ArrayList<EditOrgListBean.ListBean> mResultDatas;

    private View mTopTen;
    private String mBusinessId;
    private static final int REQUEST_CODE = 0;
    private static final int REQUEST_MORE_CODE = 1;
    /**
     * Next page for load-more; after a successful first page it is 2.
     */
    private int page = 1;

    @Override
    public int getContentId() {
        return R.layout.fragment_edit_organization;
    }

    @Override
    public void initView(View view) {
        mLvEditWare = (ListView) findView(view, R.id.lv_edit_org);
        mCsReflesh = (CustomSwipeRefreshLayout) findView(view, R.id.cs_reflesh);
        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);

        if (getArguments() != null) {
            // A task bean argument takes precedence; the "businessUnitId" string is read only when
            // no bean is present.
            if (getArguments().getSerializable("key_card_desk_function_details") != null) {
                CardDeskFunctionResponseBean.TaskBean bean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
                if (!TextUtils.isEmpty(bean.getBusinessId())) {
                    mBusinessId = bean.getBusinessId();
                }
            } else {
                if (!TextUtils.isEmpty(getArguments().getString("businessUnitId"))) {
                    mBusinessId = getArguments().getString("businessUnitId");
                }
            }
        }
        // Shared card state is set even when mBusinessId stayed null.
        Common.getInstance().setCardName(mActivity.getString(R.string.resource_edit_org));
        Common.getInstance().setCardType("C");
        Common.getInstance().setOperationType("UPDATE_H_STOCK");
        Common.getInstance().setBusinessId(mBusinessId);

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.resource_edit_org);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        //获取组织列表
        mResultDatas = new ArrayList<>();
        // The first page is always requested as 1 and page is not touched here; it advances only
        // in onSuccess.
        httpPost("router/api?method=createStock.queryOrgByBuId&version=1.0.0", getRequestMap(1, 20, "update_time desc"), REQUEST_CODE, false, null);
    }

    private Map<String, Object> getRequestMap(int page, int size, String sort) {
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", mBusinessId);
        map.put("orgType", "STORE");
        map.put("page", page);
        map.put("size", size);
        map.put("sort", sort);
        return map;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Any response stops the refresh spinner before the request code is checked.
        if (mCsReflesh.isRefreshing()) {
            mCsReflesh.onRefreshComplete();
        }
        switch (what) {
            case REQUEST_CODE:
                try {
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            //得到总数据
                            mMergeAdapter = new MergeAdapter();

                            EditOrgListBean bean = JSON.parseObject(commonClass.getData().toString(), EditOrgListBean.class);
                            if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                                mList = bean.getList();
                                // Clearing drops rows from earlier load-more pages so a refresh
                                // starts from page 1 content only.
                                mResultDatas.clear();
                                mResultDatas.addAll(mList);
                                mEditOrgAdapter = new EditOrgAdapter(mActivity, mResultDatas);
                                mTopTen = LayoutInflater.from(mActivity).inflate(R.layout.top_ten, null);
                                mMergeAdapter.addView(mTopTen);
                                mMergeAdapter.addAdapter(mEditOrgAdapter);
                                mLvEditWare.setAdapter(mMergeAdapter);
                                mLvEditWare.setOnItemClickListener(this);
                                // Example: refresh sets page to 1, success makes it 2, load-more
                                // asks for 2 and its success makes it 3.
                                page++;
                            } else {
                                // An empty first page shows the empty view and leaves page
                                // unchanged.
                                mLoadingView.setVisibility(View.VISIBLE);
                                mLoadingView.showEmptyView(false);
                            }

                        }
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }

                break;

            case REQUEST_MORE_CODE:
                try {
                    if ("0".equals(commonClass.getCode())
                            ) {
                        // getData is not null-checked here; any exception this raises is caught
                        // and logged below.
                        EditOrgListBean bean = JSON.parseObject(commonClass.getData().toString(), EditOrgListBean.class);
                        if (bean.getList() != null && !bean.getList().isEmpty()) {
                            mResultDatas.addAll(bean.getList());
                            mEditOrgAdapter.notifyDataSetChanged();
                            mCsReflesh.onRefreshComplete();
                            page++;
                        } else {
                            mCsReflesh.onRefreshComplete();
                            // An empty page marks the end of data and leaves page unchanged, so
                            // another load would ask for the same page.
                            mCsReflesh.setNoMoreData();
                        }

                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }

                break;

            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one for the header at position 0; the tapped organization name is also saved
        // under "NEW_CREATE_ORG_NAME".
        sp.putValue("NEW_CREATE_ORG_NAME", mResultDatas.get(position - 1).getOrgName());

        Bundle bundle = new Bundle();
        // Passed under "ListBean", the key EditOrganizationDetailFragment reads in requestDatas.
        bundle.putSerializable("ListBean", mResultDatas.get(position - 1));
        bundle.putString("businessUnitId", mBusinessId);
        EditOrganizationDetailFragment editOrganizationDetailFragment = new EditOrganizationDetailFragment();
        editOrganizationDetailFragment.setArguments(bundle);
        pushFragment(editOrganizationDetailFragment, true);
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        page = 1;
        // page is reset first so that the increment on success makes later load-more calls start
        // at page 2 again.
        httpPost("router/api?method=createStock.queryOrgByBuId&version=1.0.0", getRequestMap(1, 20, "update_time desc"), REQUEST_CODE);


    }

    @Override
    public void onLoad() {
        //上拉加载更多
        httpPost("router/api?method=createStock.queryOrgByBuId&version=1.0.0", getRequestMap(page, 20, "update_time desc"), REQUEST_MORE_CODE);

    }
}
