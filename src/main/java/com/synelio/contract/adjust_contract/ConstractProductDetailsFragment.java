/*
 * Shows one page of the goods in a contract order: a header built from the order bean passed in
 * the arguments, and a list filled from a paged POST request. onActivityCreated binds the views,
 * fills the header, then requests the page number given in the arguments with a page size of 4.
 * The listener installs a ProductDetailsAdapter on success, or shows an error view whose tap
 * resends the request.
 */
package com.synelio.contract.adjust_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.adapter.ProductDetailsAdapter;
import com.synelio.contract.bean.ConstractOrderDetailsBean;
import com.synelio.contract.bean.ProductDetailsBean;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 * function:合同调整申请商品详情
 */
public class ConstractProductDetailsFragment extends BaseFragment {
    private ListView mListView;
    private CircleImageView mHeadLogo;
    private TextView mHeadNamme, mHeadTotal;
    private ConstractOrderDetailsBean mOrderDetailsBean;
    private String contractUkid;
    /**
     * Page number from the "page" argument; Bundle.getInt yields 0 when the key is absent.
     */
    private int mPage;
    private StateLayout mStateLayout;
    /**
     * Set by either failure path and cleared by httpRequest, so onFinish shows the content only
     * after a request that did not fail.
     */
    private boolean mRequestFailed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_constract_product_details, container, false);
    }

    @Override
    public void onActivityCreated(final @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView = $(R.id.list_view);
        mHeadLogo = $(R.id.head_logo);
        mHeadNamme = $(R.id.head_name);
        mHeadTotal = $(R.id.head_total);
        mStateLayout = $(R.id.state_layout);
        // Insets the content by 11dp left and right and 5dp on top, each converted to pixels for
        // the current display.
        mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(getActivity(), 11), ConvertUtils.dip2px(getActivity(), 5), ConvertUtils.dip2px(getActivity(), 11), 0);
        mStateLayout.showProgressView(true);
        // The order bean is dereferenced here, so it must be present whenever arguments are; the
        // header total is formatted through the weekly-pay resource string.
        if (getArguments() != null) {
            mPage = getArguments().getInt("page");
            mOrderDetailsBean = getArguments().getParcelable("orderbean");
            contractUkid = getArguments().getString("contractUkid");
            ImageloaderUtils.displayImg(ImageloaderUtils.getImageLoader(), mOrderDetailsBean.getLogoUrl(), mHeadLogo);
            mHeadNamme.setText(StringUtils.isNullString(mOrderDetailsBean.getBusinessName()) ? "" : mOrderDetailsBean.getBusinessName());
            mHeadTotal.setText(StringUtils.getResourceStr(getActivity(), R.string.contract_detial_weekpay, StringUtils.isNullString(mOrderDetailsBean
                    .getTotalPrice()) ? "" : mOrderDetailsBean.getTotalPrice()));

        }
        // Loading starts here instead of in requestDatas, which is left empty.
        httpRequest();
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack.
        if (peekFragment() instanceof ConstractProductDetailsFragment) {
            mActivity.setTitle(getString(R.string.constract_product_details_title));
        }
    }

    @Override
    public void requestDatas() {
    }

    /**
     * 网络请求
     */
    public void httpRequest() {
        mRequestFailed = false;
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        map.put("page", mPage);
        // A size of 4 matches the page size the pager passes to setData alongside these arguments.
        map.put("size", "4");
        NoHttpUtils.httpPost("router/api?method=adjustContract.getItemDetails&version=1.0.0", map, mOnResponseListener, 0);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom animation for this fragment's transitions.
        return null;
    }

    /**
     * 网络请求监听
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass response, int what) {
            switch (what) {
                case 0:
                    // Code "0" with data replaces the list adapter with one over this page's
                    // items.
                    if ("0".equals(response.getCode())) {
                        if (response.getData() != null) {
                            ProductDetailsBean bean = JSON.parseObject(response.getData().toString(), ProductDetailsBean.class);
                            if (bean != null) {
                                mListView.setAdapter(new ProductDetailsAdapter(bean.getList(), getActivity(), mListView));
                            }
                        }
                    } else {
                        // Server-side error: its message is shown, and a tap on the error view
                        // resends the same page request.
                        mRequestFailed = true;
                        mStateLayout.showSystemView(response.getMsg(), true);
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
            mRequestFailed = true;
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
            // Content replaces the progress view only when neither failure path ran.
            if (!mRequestFailed) {
                mStateLayout.showContentView();
            }
        }
    };
}
