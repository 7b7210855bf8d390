/*
 * Loads one page of the user's orders from the getMyOrder endpoint and lists them, opening an
 * order's details when a row is tapped. Filters come from the fragment arguments: page, business
 * ids, business name, order states, order type and sort. httpRequest builds the request, and
 * mOnResponseListener handles the reply. The progress view shows first. A failed reply or a
 * non-"0" code shows an error view whose retry button calls httpRequest again. Otherwise onFinish
 * switches to the content. mLoadFailed links these steps: httpRequest clears it, the failure paths
 * set it, and onFinish reads it so an error view is not replaced by empty content.
 */
package com.synelio.contract.order_information;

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
import com.synelio.contract.adapter.BuyAdapter;
import com.synelio.contract.bean.BuyBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 采购
 */
public class BuyFragment extends BaseFragment {
    private ListView mListView;
    private StateLayout mStateLayout;
    private ArrayList<String> mBusinessIds, mOrderStateList;
    /**
     * mOrderType is sent with the request, forwarded to the details page, and picks the title: 1
     * means purchase and 2 means sale. mPage is the page number sent to the server.
     */
    private int mOrderType, mPage;
    private String mBusinessName, mSort;
    /**
     * Set by either failure path and cleared at the start of each request, so after a failed first
     * try a successful retry shows the content again.
     */
    private boolean mLoadFailed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView = $(R.id.list_view);
        mStateLayout = $(R.id.state_layout);
        // The margins of 11, 5, 11 and 0 dp are converted to pixels for the current screen density
        // before being applied around the content.
        mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(getActivity(), 11.0f), ConvertUtils.dip2px(getActivity(), 5.0f), ConvertUtils.dip2px(getActivity(), 11.0f), 0);

        mStateLayout.showProgressView(true);

        //获取参数
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: page and order type 0, lists and
        // strings null.
        if (bundle != null) {
            mPage = bundle.getInt("page");
            mBusinessIds = bundle.getStringArrayList("businessIds");
            mBusinessName = bundle.getString("businessName");
            mOrderStateList = bundle.getStringArrayList("orderStatus");
            mOrderType = bundle.getInt("orderType");
            mSort = bundle.getString("sort");
        }
        //网络请求
        httpRequest();
    }

    /**
     * One listener serves every request from this fragment; the what value 0 identifies the
     * order-list call.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener =  new  NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what)
            {
                case 0:
                    // Only the code "0" counts as success; any other code shows the server's
                    // message with a retry button.
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            final BuyBean bean = JSON.parseObject(commonClass.getData().toString(), BuyBean.class);
                            if (bean != null) {
                                // Each successful reply sets a new adapter, replacing the previous
                                // rows rather than appending to them.
                                mListView.setAdapter(new BuyAdapter(bean.getList(), getActivity(), mListView));
                                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        BuyOrderDetailsFragment buyOrderDetailsFragment = new BuyOrderDetailsFragment();
                                        Bundle bundle = new Bundle();
                                        //订单类型(1-采购订单 2-销售订单)
                                        bundle.putInt("orderType", mOrderType);
                                        // The final bean captured here is the one that built the
                                        // adapter, so position indexes the same list the user
                                        // sees.
                                        bundle.putString("contractUkid", bean.getList().get(position).getContractUkid());
                                        bundle.putBoolean("onUpPull", true);
                                        buyOrderDetailsFragment.setArguments(bundle);
                                        pushFragment(buyOrderDetailsFragment);
                                    }
                                });
                            }
                        }
                    } else {
                        mLoadFailed = true;
                        // The error view replaces the progress view. Setting mLoadFailed just
                        // above keeps onFinish from switching to the content.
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
            // A transport failure is handled like an error code, except the text shown is the
            // failure result instead of a server message.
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
            // The content is shown only when no failure path of the current request has set
            // mLoadFailed.
            if (!mLoadFailed) {
                mStateLayout.showContentView();
            }
        }
    };

    @Override
    public void requestDatas() {

    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack. Order types other than
        // 1 or 2 leave the title unchanged.
        if (peekFragment() instanceof BuyFragment) {
            if (mOrderType==1) {
                mActivity.setTitle(getString(R.string.contract_my_buy));
            } else if(mOrderType==2) {
                mActivity.setTitle(getString(R.string.contract_my_sell));
            }
        }
    }


    public void httpRequest() {
        // The flag is cleared before sending, so a retry after an error starts from a clean state.
        mLoadFailed = false;
        Map<String, Object> params = new HashMap<>();
        params.put("businessIds", mBusinessIds);
        params.put("orderType", mOrderType);
        params.put("page", mPage);
        // The page size is fixed at 4 and sent as a string, while page and orderType are sent as
        // ints.
        params.put("size", "4");
        params.put("sort", mSort);

        // A null or empty business name leaves the key out, so the server gets no name filter.
        if (!TextUtils.isEmpty(mBusinessName))
            params.put("businessName", mBusinessName);

        // Order states are sent only when at least one was chosen; an empty list omits the key.
        if (mOrderStateList.size() > 0) {
            params.put("orderStatus", mOrderStateList);

        }

        // The what value 0 routes the reply to case 0 in onSucceed.
        NoHttpUtils.httpPost("router/api?method=adjustContract.getMyOrder&version=1.0.0",
                params, mOnResponseListener, 0);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

}
