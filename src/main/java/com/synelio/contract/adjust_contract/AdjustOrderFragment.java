/*
 * Shows one page of adjust orders in a list. The arguments give the page number and the filter
 * values, and httpRequest posts them to the getAdjustOrders method. The response listener then
 * either fills the list or shows an error view with a retry. mLoadFailed links the callbacks:
 * onSucceed or onFailed set it, and onFinish reads it to decide whether to replace the progress
 * view with the content. Tapping a row pushes an order-details fragment for that row's contract.
 */
package com.synelio.contract.adjust_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.contract.adapter.AdjustOrderAdapter;
import com.synelio.contract.bean.AdjustOrderBean;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

public class AdjustOrderFragment extends BaseFragment {
    private StateLayout mStateLayout;
    private ListView mListView;
    /**
     * Page number read from the arguments and sent unchanged; it stays 0 if no arguments arrive.
     */
    private int mPage;
    /**
     * Cleared before each request and set by either failure path, so onFinish knows whether to
     * reveal the content.
     */
    private boolean mLoadFailed;
    private String businessId;
    /**
     * 平台id: 逗号分开
     */
    private String platformId;
    /**
     * 业务类型: 2 赠仓  1 需仓
     */
    private String businessType;
    /**
     * 排序: a.contract_time desc时间，c.total_amount desc 费用
     */
    private String sort;
    /**
     * 根据仓名称模糊搜索
     */
    private String rsName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adjust_order, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView = $(R.id.list_view);
        mStateLayout = $(R.id.state_layout);
        // Converts 11, 5, 11 and 0 dp to pixels for the current screen before applying them as
        // content margins.
        mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(getActivity(), 11), ConvertUtils.dip2px(getActivity(), 5), ConvertUtils.dip2px(getActivity(), 11), 0);
        // The progress view stays up until onFinish swaps in the content or a failure path shows
        // the error view.
        mStateLayout.showProgressView(true);
        if (getArguments() != null) {
            mPage = getArguments().getInt("page");
            businessId = getArguments().getString("businessId");
            platformId = getArguments().getString("platformId");
            businessType = getArguments().getString("businessType");
            sort = getArguments().getString("sort");
            rsName = getArguments().getString("rsName");
        }
        // Runs after the arguments are read, so the first request carries the page number and
        // filters.
        httpRequest();
    }

    @Override
    public void setTitle() {
        // Sets the title only when this fragment is on top, so a fragment stacked above keeps its
        // own title.
        if (peekFragment() instanceof AdjustOrderFragment) {
            mActivity.setTitle(getString(R.string.adjust_order_title));
        }
    }

    @Override
    public void requestDatas() {

    }

    /**
     * Size is fixed at 5 per page, the same page size the pager fragment passes to setData. The
     * optional filters are sent only when non-empty. businessId and sort are always put, even if
     * null.
     */
    public void httpRequest() {
        mLoadFailed = false;
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", businessId);
        map.put("page", mPage);
        map.put("size", "5");
        map.put("sort", sort);
        if (!TextUtils.isEmpty(businessType)) {
            map.put("businessType", businessType);
        }
        if (!TextUtils.isEmpty(platformId)) {
            map.put("platformId", platformId);
        }
        if (!TextUtils.isEmpty(rsName)) {
            map.put("rsName", rsName);
        }
        // The trailing 0 is the request id that comes back as what in the listener; only case 0 is
        // handled.
        NoHttpUtils.httpPost("router/api?method=adjustContract.getAdjustOrders&version=1.0.0", map, mOnResponseListener, 0);
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // A code of "0" with null data sets no adapter and leaves mLoadFailed false,
                    // so onFinish still shows the empty content view.
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            final AdjustOrderBean bean = JSON.parseObject(commonClass.getData().toString(), AdjustOrderBean.class);
                            if (bean != null) {
                                // Each successful response replaces both the adapter and the item
                                // click listener.
                                mListView.setAdapter(new AdjustOrderAdapter(bean.getList(), getActivity(), mListView));
                                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // bean is captured as final, so position indexes the same
                                        // list the adapter is showing.
                                        ConstractOrderDetailsFragment orderDetailsFragment = new ConstractOrderDetailsFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("businessId", businessId);
                                        bundle.putString("contractUkid", bean.getList().get(position).getContractUkid());
                                        orderDetailsFragment.setArguments(bundle);
                                        pushFragment(orderDetailsFragment);
                                    }
                                });
                            }
                        }
                    } else {
                        // Server-side error: the server's message goes into the error view, and a
                        // tap reruns the same request with the same fields.
                        mLoadFailed = true;
                        mStateLayout.showSystemView(commonClass.getMsg(), true);
                        mStateLayout.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                httpRequest();
                            }
                        });
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A transport failure takes the same path, using the failure text as the message.
            mLoadFailed = true;
            mStateLayout.showSystemView(result, true);
            mStateLayout.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    httpRequest();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            if (!mLoadFailed) {
                mStateLayout.showContentView();
            }
        }
    };

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }
}
