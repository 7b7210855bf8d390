/*
 * Shows one type of approval record as a paged list with pull-to-refresh and load-more.
 * newApprovalFragment stores the record type, and requestDatas reads it, creates the list and
 * request map, and asks for page 1 with 20 rows. One listener handles both request tags:
 * GET_APPROVAL_RECORD replaces the list and builds a new adapter, and GET_APPROVAL_RECORD_MORE
 * appends to the same list. The page field holds the next page to load: it is 2 after a filled
 * first page, grows by one per filled load-more, and returns to 1 on refresh. Tapping a row opens
 * ApprovalDetailFragment in its read-only mode.
 */
package com.synelio.usercenter.fragment.review_and_approval;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.review_and_approval.ApprovalRecordAdapter;
import com.synelio.usercenter.bean.review_and_approval.ApprovalRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 审批记录填充界面
 */
public class ApprovalRecordConFragment extends BaseFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    //获取审批记录
    private static final int GET_APPROVAL_RECORD = 0;
    //获取审批记录更多
    private static final int GET_APPROVAL_RECORD_MORE = 1;


    /**
     * Holds a header row above the records that the adapter fills.
     */
    private ListView mLvAppRecord;
    private CustomSwipeRefreshLayout mCsReflesh;
    /**
     * Switches between the progress, content, empty and network-error views for this list.
     */
    private StateLayout mStateLayout;

    //审批记录实体类
    private ArrayList<ApprovalRecordBean.ListBean> mResultDatas;

    //审批记录适配器
    private ApprovalRecordAdapter mApprovalRecordAdapter;

    //网络请求参数
    private Map<String, Object> mMap;

    //记录类型
    private int mRecordType;

    /**
     * 分页
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied.
        return inflater.inflate(R.layout.fragment_approval_record_con, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mStateLayout = (StateLayout) findView(view, R.id.sl_layout);
        mCsReflesh = (CustomSwipeRefreshLayout) findView(view, R.id.cs_reflesh);
        mLvAppRecord = (ListView) view.findViewById(R.id.lv_approval_record);
        View viewTop = LayoutInflater.from(mActivity).inflate(R.layout.top_ten, null);
        // The header is added before any adapter is set, which older ListView versions require.
        mLvAppRecord.addHeaderView(viewTop);

        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);

    }


    /**
     * 创建审批记录fragment
     *
     * @param pos 记录类型
     * @return 审批记录fragment
     */
    public static ApprovalRecordConFragment newApprovalFragment(int pos) {
        // The record type travels in the arguments so it is restored with the fragment; 0 and 1
        // have empty-state texts below.
        ApprovalRecordConFragment approvalRecordConFragment = new ApprovalRecordConFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("recordType", pos);
        approvalRecordConFragment.setArguments(bundle);
        return approvalRecordConFragment;
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void requestDatas() {
        // The progress view covers the list until the first response or failure arrives.
        mStateLayout.showProgressView(false);
        if (getArguments() != null) {
            mRecordType = getArguments().getInt("recordType");
        }
        mResultDatas = new ArrayList<>();
        // getRequestMap writes into this map, so refresh and load-more work only after this method
        // has run.
        mMap = new HashMap<>();
        NoHttpUtils.httpPost("router/api?method=cmApprovalService.getApprovalRecord&version=1.0.0", getRequestMap(1, 20), mOnResponseListener, GET_APPROVAL_RECORD);

    }

    /**
     * 数据返回监听
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Ends the pull-to-refresh spinner when this response answers a refresh.
            if (mCsReflesh.isRefreshing()) {
                mCsReflesh.onRefreshComplete();
            }
            // The content view is shown first; the empty branch below may then replace it.
            mStateLayout.showContentView();

            switch (what) {
                case GET_APPROVAL_RECORD:
                    try {
                        if (commonClass != null && null != commonClass.getData()) {
                            if ("0".equals(commonClass.getCode())) {
                                ApprovalRecordBean approvalRecordBean = JSON.parseObject(commonClass.getData().toString(), ApprovalRecordBean.class);
                                final ArrayList<ApprovalRecordBean.ListBean> list = (ArrayList<ApprovalRecordBean.ListBean>) approvalRecordBean.getList();
                                if (null != list && list.size() > 0) {
                                    // Clearing before adding makes a refresh replace the old rows
                                    // instead of duplicating them.
                                    mResultDatas.clear();
                                    mResultDatas.addAll(list);
                                    mApprovalRecordAdapter = new ApprovalRecordAdapter(mActivity, mResultDatas);
                                    // A new adapter and click listener are set for each filled
                                    // first page; load-more keeps them.
                                    mLvAppRecord.setAdapter(mApprovalRecordAdapter);

                                    // 列表监听
                                    mApprovalRecordAdapter.setOnRlItemClickLitener(new ApprovalRecordAdapter.onRlItemClickLitener() {
                                        @Override
                                        public void rlItemClickLitener(int pos) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("from", "ApprovalRecordConFragment");
                                            // Reads the shared list, which load-more extends, so
                                            // rows added later resolve to their own records.
                                            bundle.putSerializable("operationUkid", mResultDatas.get(pos).getOperationUkid());
                                            ApprovalDetailFragment approvalDetailFragment = new ApprovalDetailFragment();
                                            approvalDetailFragment.setArguments(bundle);
                                            pushFragment(approvalDetailFragment, true);
                                        }
                                    });
                                    // After page 1 this makes page 2, so the next onLoad asks for
                                    // the second page.
                                    page = page + 1;
                                } else {
                                    mStateLayout.setVisibility(View.VISIBLE);
                                    // Only types 0 and 1 have an empty text; for any other type
                                    // the content view stays.
                                    if (mRecordType == 0) {
                                        mStateLayout.showEmptyView(mActivity.getString(R.string.user_no_start_approval), false);
                                    } else if (mRecordType == 1) {
                                        mStateLayout.showEmptyView(mActivity.getString(R.string.user_no_enter_approval), false);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(commonClass.getMsg())) {
                                toast(commonClass.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                case GET_APPROVAL_RECORD_MORE:
                    // Ends the loading state at once, whatever the response holds.
                    mCsReflesh.onRefreshComplete();
                    try {
                        if ("0".equals(commonClass.getCode())) {
                            if (null != commonClass.getData()) {
                                ApprovalRecordBean approvalRecordBean = JSON.parseObject(commonClass.getData().toString(), ApprovalRecordBean.class);
                                if (approvalRecordBean.getList() != null && !approvalRecordBean.getList().isEmpty()) {
                                    // Appending to the list the adapter already holds means
                                    // notifyDataSetChanged is enough to show the new rows.
                                    mResultDatas.addAll(approvalRecordBean.getList());
                                    mApprovalRecordAdapter.notifyDataSetChanged();
                                    mCsReflesh.onRefreshComplete();
                                    // For example, after loading page 2 this becomes 3, ready for
                                    // the following load-more.
                                    page = page + 1;
                                } else {
                                    mCsReflesh.onRefreshComplete();
                                    // An empty page tells the layout there is nothing more to
                                    // load.
                                    mCsReflesh.setNoMoreData();
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Any failed request shows the network view; its retry always asks for page 1 with the
            // first-page tag.
            mStateLayout.showNetworkView(false);
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoHttpUtils.httpPost("router/api?method=cmApprovalService.getApprovalRecord&version=1.0.0", getRequestMap(1, 20), mOnResponseListener, GET_APPROVAL_RECORD);
                }
            });

        }

        @Override
        public void onFinish(int what) {
            // A failed load-more must not cover the loaded list, so only its network view is
            // taken down again. A failed first page keeps its network view and retry.
            if (what == GET_APPROVAL_RECORD_MORE) {
                mStateLayout.showContentView();
            }
        }
    };


    //下拉刷新
    @Override
    public void onRefresh() {
        // Resetting before the request lets the next filled first page set it to 2 again.
        page = 1;
        NoHttpUtils.httpPost("router/api?method=cmApprovalService.getApprovalRecord&version=1.0.0", getRequestMap(1, 20), mOnResponseListener, GET_APPROVAL_RECORD);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoad() {
        // Uses the counter, so a load-more that fails or returns nothing repeats the same page on
        // the next pull.
        NoHttpUtils.httpPost("router/api?method=cmApprovalService.getApprovalRecord&version=1.0.0", getRequestMap(page, 20), mOnResponseListener, GET_APPROVAL_RECORD_MORE);
    }


    /**
     * 获取请求参数
     */
    private Map<String, Object> getRequestMap(int page, int pageSize) {
        // Overwrites the same three keys on each call, so the map sent always holds the latest
        // page and size.
        mMap.put("recordType", mRecordType);//记录类型
        mMap.put("page", page);
        mMap.put("size", pageSize);
        return mMap;
    }
}
