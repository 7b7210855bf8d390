/*
 * Loads one page of goods lines for a contract from the getItemDetails endpoint and shows them
 * with BuyGoodDetialAdapter. The contract id and page number come from the fragment arguments, and
 * httpRequest builds a request for six items. The listener follows one flow: progress view first,
 * then an error view with retry on a failure or a non-"0" code, otherwise the content once
 * onFinish runs. mLoadFailed is cleared per request, set by failures and checked in onFinish.
 * BuyGoodDetailViewPagerFragment names this class by its full class-name string and passes
 * contractUkid in a bundle.
 */
package com.synelio.contract.order_information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.contract.adapter.BuyGoodDetialAdapter;
import com.synelio.contract.bean.ProductDetailsBean;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品明细
 */
public class BuyGoodDetailFragment extends BaseFragment {
    private ListView mListView;
    private String contractUkid;
    private StateLayout mStateLayout;
    /**
     * The page number sent to the server. It defaults to 0 when the arguments have no "page".
     */
    private int mPage;
    /**
     * Lets onFinish tell whether a failure path already showed the error view for the current
     * request.
     */
    private boolean mLoadFailed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_good_detail, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView = $(R.id.list_view);
        mStateLayout = $(R.id.state_layout);
        // The margins are 11 dp left and right and 5 dp at the top, converted to pixels, matching
        // the order list page.
        mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(getActivity(), 11.0f), ConvertUtils.dip2px(getActivity(), 5.0f), ConvertUtils.dip2px(getActivity(), 11.0f), 0);

        mStateLayout.showProgressView(true);

        //获取参数
        Bundle bundle = getArguments();
        // Without arguments, contractUkid stays null and mPage stays 0, and the request is still
        // sent with those values.
        if (bundle!=null)
        {
            mPage=bundle.getInt("page");
            contractUkid=bundle.getString("contractUkid");

        }
        //网络请求
        httpRequest();
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // Code "0" with data present replaces the adapter with this page's goods; any
                    // other code shows the server message and a retry button.
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            final ProductDetailsBean bean = JSON.parseObject(commonClass.getData().toString(), ProductDetailsBean.class);
                            if (bean != null) {
                                mListView.setAdapter(new BuyGoodDetialAdapter(bean.getList(), getActivity(), mListView));
                            }
                        }
                    } else {
                        // Marks the request as failed so onFinish leaves the error view in place.
                        mLoadFailed = true;
                        mStateLayout.showSystemView(commonClass.getMsg(), true);
                        mStateLayout.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry calls httpRequest, which clears the flag and sends the
                                // same contract and page again.
                                httpRequest();
                            }
                        });
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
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
            // Shows the content only if no failure callback flagged the current request.
            if (!mLoadFailed) {
                mStateLayout.showContentView();
            }
        }
    };

    public void httpRequest() {
        // Cleared on every call so a successful retry after an error is shown.
        mLoadFailed = false;
        Map<String, Object> params = new HashMap<>();
        params.put("contractUkid", contractUkid);
        params.put("page", mPage);
        // This page fetches 6 items per request, sent as a string.
        params.put("size", "6");
        NoHttpUtils.httpPost("router/api?method=adjustContract.getItemDetails&version=1.0.0",
                params, mOnResponseListener, 0);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack.
        if (peekFragment() instanceof BuyGoodDetailFragment) {
            mActivity.setTitle(getString(R.string.contract_order_check_ordergoods));
        }
    }
}
