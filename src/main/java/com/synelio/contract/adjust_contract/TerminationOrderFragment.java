/*
 * One page of the termination order list. It reads a page number and a business id list from its
 * arguments, posts them with a page size of 7, and fills the ListView from the reply. The state
 * layout starts on the progress view. onFinish switches to content unless a non-zero code or a
 * transport error has set the failure flag; in that case an error view with a tap-to-retry
 * listener stays shown. Tapping a row pushes a ConfirmTerminateOrderFragment with that row's
 * contract id and the same business ids.
 */
package com.synelio.contract.adjust_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.synelio.contract.adapter.TerminationOrderAdapter;
import com.synelio.contract.bean.TerminationOrderBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 终止订单界面
 */
public class TerminationOrderFragment extends BaseFragment {

    private ListView mListView;
    private StateLayout mStateLayout;
    private ArrayList<String> mBusinessIdList;
    /**
     * Bundle.getInt yields 0 when the page argument is absent, so the request then asks for page
     * 0.
     */
    private int mPage;
    /**
     * Set by either failure path before onFinish runs, and checked there to keep the error view on
     * screen. httpRequest clears it so that a retry can reach the content view.
     */
    private boolean mLoadFailed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_contract, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView = (ListView) $(R.id.list_view);
        mStateLayout = (StateLayout) $(R.id.state_layout);
        // Left, top and right margins of 11, 5 and 11 dp, converted to pixels for the screen
        // density.
        mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(getActivity(), 11), ConvertUtils.dip2px(getActivity(), 5), ConvertUtils.dip2px(getActivity(), 11), 0);
        mStateLayout.showProgressView(true);
        if (getArguments() != null) {
            mPage = getArguments().getInt("page");
            mBusinessIdList = getArguments().getStringArrayList("businessIds");
        }
        httpRequest();
    }

    public void httpRequest() {
        mLoadFailed = false;
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("page", mPage);
        // Size is sent as the string 7, the same page size the pager fragment passes to setData.
        bodyParams.put("size", "7");
        bodyParams.put("businessIds", mBusinessIdList);
        NoHttpUtils.httpPost("router/api?method=adjustContract.getTerminations&version=1.0.0", bodyParams, mOnResponseListener, 0);
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    if ("0".equals(commonClass.getCode())) {
                        // With code 0 but no data, nothing is bound, yet onFinish still shows the
                        // content view, which is then an empty list.
                        if (commonClass.getData() != null) {
                            final TerminationOrderBean bean = JSON.parseObject(commonClass.getData().toString(), TerminationOrderBean.class);
                            if (bean != null) {
                                mListView.setAdapter(new TerminationOrderAdapter(bean.getList(), getActivity(), mListView));
                                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        ConfirmTerminateOrderFragment terminateOrderFragment = new ConfirmTerminateOrderFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putStringArrayList("businessIds", mBusinessIdList);
                                        // position indexes bean.getList(), the same list given to
                                        // the adapter, so row n maps to the nth order's contract
                                        // id.
                                        bundle.putString("contractUkid", bean.getList().get(position).getContractUkid());
                                        terminateOrderFragment.setArguments(bundle);
                                        pushFragment(terminateOrderFragment);
                                    }
                                });

                            }
                        }
                    } else {
                        mLoadFailed = true;
                        mStateLayout.showSystemView(commonClass.getMsg(), true);
                        // Tapping the error view re-runs httpRequest, which clears the failure
                        // flag and posts the same page again.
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
        public void onFailed(String error, int what) {
            // Transport errors take the same path as a non-zero code, but show the error text
            // instead of the server message.
            mLoadFailed = true;
            mStateLayout.showSystemView(error, true);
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
    public void setTitle() {
        if (peekFragment() instanceof  TerminationOrderFragment){
            mActivity.setTitle(getString(R.string.termination_order_title));
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returns null, so this fragment supplies no Animation object of its own for its
        // transitions.
        return null;
    }
}
