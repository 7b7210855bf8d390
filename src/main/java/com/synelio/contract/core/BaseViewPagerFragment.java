/*
 * Abstract base for paged screens. It inflates a shared layout holding a custom pager with a
 * circle indicator, a state layout, an elastic scroll view, a background layout, a confirm button
 * and a numeric keyboard, and exposes them to subclasses through protected fields. Subclasses post
 * requests through four helpers that differ in how they show progress and errors. Successes with
 * code "0" reach onResponse, and server-side error codes reach onResponseFail, both keyed by the
 * request code the caller passed. Retry taps on the error and empty views call requestDatas.
 * setData turns a result set into one pager fragment per page. Classes annotated with BindEventBus
 * are registered with EventManager in onCreateView, unregistered in onDestroy, and get
 * ContractEvents through receiveEvent.
 */
package com.synelio.contract.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomDisViewPager;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.keyboard.VirtualKeyboardView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.contract.event.ContractEvent;

import contract.synelio.com.contract.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseViewPagerFragment extends BaseFragment implements ElasticScrollView.OnPullListener {


    // 自定义内部ViewPager 用作前台ITEM GridView的滑动界面
    protected CustomDisViewPager mCustomPager = null;
    // ViewPager的页码
    protected CirclePageIndicator mPagerInternal = null;

    // 背景布局
    protected RelativeLayout mRlBkg = null;
    // 状态机布局
    protected StateLayout mStateLayout = null;
    // 数字键盘
    protected VirtualKeyboardView mKeyBoard;

    // 弹性控件
    protected ElasticScrollView mCustomScroll;
    //确认,完成按钮
    protected Button mConfirmBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The check runs on the runtime class, so a subclass opts in just by carrying
        // @BindEventBus. The annotation's RUNTIME retention is what lets isAnnotationPresent see
        // it.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventManager.register(this);
        }
        return inflater.inflate(R.layout.contract_fred_base_viewpager_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 绑定数字键盘
        mKeyBoard = (VirtualKeyboardView) view.findViewById(R.id.keyboard);
        // 绑定自定义viewpager
        mCustomPager = (CustomDisViewPager) view.findViewById(R.id.vp_content);
        // 绑定底部页码控件
        mPagerInternal = (CirclePageIndicator) view.findViewById(R.id.pager_indicator);
        // 绑定布局
        mRlBkg = (RelativeLayout) view.findViewById(R.id.rl_bkg);
        // 绑定状态
        mStateLayout = (StateLayout) view.findViewById(R.id.gaofeng_sl_state);
        // 绑定弹性控件
        mCustomScroll = (ElasticScrollView) view.findViewById(R.id.ecl_custom);
        // 绑定确认按钮
        mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        // 设置滑动监听
        mCustomScroll.setOnPullListener(this);
        // 设置背景布局不可见
        mRlBkg.setVisibility(View.INVISIBLE);
        // 设置确认按钮不可见
        mConfirmBtn.setVisibility(View.INVISIBLE);
        // 数字键盘确认监听事件
        mKeyBoard.setOnConfirmListener(new VirtualKeyboardView.OnConfirmListener() {
            @Override
            public void confirm() {
                // 数字键盘可见时将其隐藏
                if (mKeyBoard.getVisibility() == View.VISIBLE) {
                    mKeyBoard.setVisibility(View.GONE);
                }
            }
        });
        // The keyboard starts GONE, and the background and confirm button start INVISIBLE, so they
        // still take up layout space. mRlBkg is revealed by a request that returns code "0" or by
        // setData.
        mKeyBoard.setVisibility(View.GONE);
    }

    /**
     * 请求接口
     *
     * @param value
     */
    public void sendRequest(String url, Map value, final int what) {
        // Full-screen variant: progress is shown inside the state layout itself, and every outcome
        // replaces it with the content, empty or error view.
        mStateLayout.showProgressView(true);
        NoHttpUtils.httpPost(url, value, new NoHttpUtils.OnResponseListener() {

            @Override
            public void onSucceed(CommonClass response, int responseWhat) {
                // Only code "0" counts as success. equals is called on the literal, so a null code
                // falls into the error branch instead of throwing.
                if ("0".equals(response.getCode())) {
                    mRlBkg.setVisibility(View.VISIBLE);
                    // A code "0" response with null data shows the empty view and never calls
                    // onResponse, so subclasses never get an empty success from this variant;
                    // tapping the empty view re-runs requestDatas.
                    if (response.getData() != null) {
                        mStateLayout.showContentView();
                        // onResponse gets the final what captured from this method's parameter,
                        // not the responseWhat reported by the callback.
                        onResponse(response.getData().toString(), what);
                    } else {

                        mStateLayout.showEmptyView(true);
                        mStateLayout.setEmptyListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestDatas();
                            }
                        });
                    }
                } else {
                    // Server errors show their message in the system view, with a retry that
                    // re-runs requestDatas, and are also passed to onResponseFail.
                    mStateLayout.showSystemView(response.getMsg(), true);
                    mStateLayout.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestDatas();
                        }
                    });
                    onResponseFail(response.getMsg(), what);
                }
            }

            @Override
            public void onFailed(String errorMsg, int what) {
                // Transport failures show the same retry view but do not call onResponseFail, so
                // subclasses are not notified of them.
                mStateLayout.showSystemView(errorMsg, true);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDatas();
                    }
                });
            }

            @Override
            public void onFinish(int what) {

            }
        }, what);
    }

    /**
     * 请求接口
     *
     * @param value 请求参数
     * @param what  请求码
     */
    public void sendRequest(String url, Map value, final int what, final boolean errorToast) {
        // Dialog variant: progress is a dialog, and dismissProgressDialog runs in onSucceed,
        // onFailed and onFinish, so it may run more than once for a single request.
        showProgressDialog(mActivity.getResources().getString(R.string.contract_string_request_in_process));
        NoHttpUtils.httpPost(url, value, new NoHttpUtils.OnResponseListener() {

            @Override
            public void onSucceed(CommonClass response, int responseWhat) {
                dismissProgressDialog();
                if ("0".equals(response.getCode())) {
                    mRlBkg.setVisibility(View.VISIBLE);
                    // The content view is shown on any code "0", even when data is null.
                    mStateLayout.showContentView();
                    if (response.getData() != null) {
                        onResponse(response.getData().toString(), what);
                    } else if (errorToast) {
                        onResponse("", what);
                        mStateLayout.showContentView();
                    }
                } else {
                    mStateLayout.showSystemView(response.getMsg(), true);
                    mStateLayout.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestDatas();
                        }
                    });
                    onResponseFail(response.getMsg(), what);
                }
            }

            @Override
            public void onFailed(String errorMsg, int what) {
                dismissProgressDialog();
                mStateLayout.showSystemView(errorMsg, true);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDatas();
                    }
                });
            }

            @Override
            public void onFinish(int what) {
                dismissProgressDialog();
            }
        }, what);
    }

    /**
     * 请求接口
     *
     * @param value 请求参数
     * @param what  请求码
     */
    public void sendProgressRequest(String url, Map value, final int what) {
        // Like the dialog variant, but the state layout is left alone on success and on server
        // errors, which only reach onResponseFail. A code "0" response with null data is dropped
        // silently.
        showProgressDialog(mActivity.getResources().getString(R.string.contract_string_request_in_process));
        NoHttpUtils.httpPost(url, value, new NoHttpUtils.OnResponseListener() {

            @Override
            public void onSucceed(CommonClass response, int responseWhat) {
                dismissProgressDialog();
                if ("0".equals(response.getCode())) {
                    if (response.getData() != null) {
                        onResponse(response.getData().toString(), what);
                    }
                } else {
                    onResponseFail(response.getMsg(), what);
                }
            }

            @Override
            public void onFailed(String errorMsg, int what) {
                dismissProgressDialog();
                // A transport failure still swaps in the retry view, even though this variant
                // leaves the state layout alone otherwise.
                mStateLayout.showSystemView(errorMsg, true);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDatas();
                    }
                });
            }

            @Override
            public void onFinish(int what) {

            }
        }, what);
    }

    /**
     * 请求成功
     *
     * @param response 返回数据
     * @param requsetCode 请求码
     */
    public abstract void onResponse(String response, int requsetCode);

    /**
     * 请求失败
     *
     * @param response 失败信息
     * @param requsetCode 请求码
     */
    protected void onResponseFail(String response, int requsetCode) {
    }

    /**
     * 请求接口
     *
     * @param value 请求参数
     * @param what  请求码
     */
    public void sendSientRequest(String url, Map value, final int what) {
        // This variant shows no progress of its own, yet onSucceed still dismisses the progress
        // dialog. Server errors are toasted as well as passed to onResponseFail.
        NoHttpUtils.httpPost(url, value, new NoHttpUtils.OnResponseListener() {

            @Override
            public void onSucceed(CommonClass response, int responseWhat) {
                dismissProgressDialog();
                if ("0".equals(response.getCode())) {
                    if (response.getData() != null) {
                        onResponse(response.getData().toString(), what);
                    }
                } else {
                    toast(response.getMsg());
                    onResponseFail(response.getMsg(), what);
                }
            }

            @Override
            public void onFailed(String errorMsg, int what) {
                mStateLayout.showSystemView(errorMsg, true);
                mStateLayout.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDatas();
                    }
                });
            }

            @Override
            public void onFinish(int what) {

            }
        }, what);
    }

    /**
     * 方法的过载，用于多页详情数据初始化（这里面传回来的list要求是Serializable可序列化的对象）
     *
     * @param mData     传过来的数据
     * @param total     所有数据的总条数
     * @param pageNum   每页显示多少条
     * @param className 要初始化的fragment className
     *                  <p>
     *                  className传参数时这么传
     *                  InOutMoneyFragment.class.getCanonicalName()
     */
    protected void setData(Serializable mData, int total, int pageNum, String className) {
        // A null mData builds nothing and leaves the current pager adapter in place.
        if (mData != null) {
            // 定义Fragment 集合
            List<Fragment> list = new ArrayList<Fragment>();
            int mPager = 0;
            // Ceiling division. With total 25 and pageNum 10, 25 % 10 = 5, so 25 / 10 + 1 = 3
            // pages; total 20 gives exactly 2 pages; total 0 gives 0 pages and an empty adapter.
            // pageNum must be non-zero, or % throws ArithmeticException.
            if (total % pageNum == 0) {
                mPager = total / pageNum;
            } else {
                mPager = total / pageNum + 1;
            }
            for (int i = 0; i < mPager; i++) {
                // Fragment.instantiate creates className by reflection, so it must name a Fragment
                // subclass with a public no-argument constructor, or the call throws.
                Fragment fragment = Fragment.instantiate(mActivity, className);
                Bundle bundle = new Bundle();
                // Every page receives the same full mData plus its own index and the page size;
                // nothing here splits the data per page.
                bundle.putSerializable("key_bundle_view_pager_data", mData);
                bundle.putInt("key_bundle_position", i);
                bundle.putInt("key_bundle_pagenum", pageNum);
                fragment.setArguments(bundle);
                list.add(fragment);
            }
            // When the fragment is not attached, for example because a response arrived after it
            // was removed, the pages are built but never shown.
            if (isAdded()) {
                // The pages are children of this fragment, so the child fragment manager owns
                // them. The indicator is bound after setAdapter so that it sees the adapter.
                MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), list);
                mCustomPager.setAdapter(pagerAdapter);
                mPagerInternal.setViewPager(mCustomPager);
                mStateLayout.showContentView();
                mRlBkg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The same paging as the other overload, plus key_is_function passed unchanged to every page.
     */
    protected void setData(Serializable mData, int total, int pageNum, String className, boolean isFunction) {
        if (mData != null) {
            // 定义Fragment 集合
            List<Fragment> list = new ArrayList<Fragment>();
            int mPager = 0;
            if (total % pageNum == 0) {
                mPager = total / pageNum;
            } else {
                mPager = total / pageNum + 1;
            }
            for (int i = 0; i < mPager; i++) {
                Fragment fragment = Fragment.instantiate(mActivity, className);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bundle_view_pager_data", mData);
                bundle.putInt("key_bundle_position", i);
                bundle.putBoolean("key_is_function", isFunction);
                bundle.putInt("key_bundle_pagenum", pageNum);
                fragment.setArguments(bundle);
                list.add(fragment);
            }
            if (isAdded()) {
                MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), list);
                mCustomPager.setAdapter(pagerAdapter);
                mPagerInternal.setViewPager(mCustomPager);
                mStateLayout.showContentView();
                mRlBkg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pull callbacks from mCustomScroll, registered in onViewCreated; both are empty here so
     * subclasses can override them.
     */
    @Override
    public void onDownPull() {

    }

    @Override
    public void onUpPull() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This mirrors the check in onCreateView. It runs in onDestroy, so the subscription spans
        // the fragment's whole life rather than its view's.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventManager.unregister(this);
        }
    }

    /**
     *@param contractEvent
     *接收传过来的event
     */
    public void onEventMainThread(ContractEvent contractEvent) {
        // Null events are dropped before reaching receiveEvent, whose default implementation does
        // nothing.
        if (contractEvent != null) {
            receiveEvent(contractEvent);
        }
    }

    /**
     * 发送后用于接收事件
     *
     * @param contractEvent
     */
    protected void receiveEvent(ContractEvent contractEvent) {

    }
}
