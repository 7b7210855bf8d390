/*
 * Builds the frame of a titled page: a title bar with back, search, filter and sort buttons, a
 * content area inflated from getContentId(), a state layout for loading, empty and error views, a
 * bottom action bar and a no-WiFi-match view. onCreateView inflates and wires all of these;
 * onViewCreated then runs setTitle, initView on the content view and loadDatas, in that order.
 * startFirstRequest can put an auth.checkAuthority call in front of requestDatas, and request
 * results come back through deliverSuccess and deliverFailed to onSuccess and onFail. The object
 * stays registered on EventBus from onCreate to onDestroy, so the top page can receive Bluetooth
 * scanner codes.
 */
package com.synelio.common.activity.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * 带自己标题栏的页面基类：标题栏（返回、标题、搜索/筛选/排序）、内容区、加载/空/错误状态布局、底部操作栏，
 * 以及请求网关的httpPost。子类给出内容布局{@link #getContentId()}与标题{@link #getTitle()}。
 */
public abstract class BaseTitleFragment extends BaseFragment {

    protected View mRootView;
    protected View mTitleBar;
    protected TextView mTitleText;
    protected View mBackBt;
    protected View mSearchBt;
    protected View mFilterBt;
    protected View mSortBt;
    /** 加载、空数据、网络错误、系统错误的状态布局 */
    protected StateLayout mLoadingView;
    /** 底部操作栏，默认隐藏 */
    protected BottomActionBar mBaseBottomActionBar;
    /** 没有匹配的WIFI时显示的提示，默认隐藏 */
    protected View mNoWifiMatchLayout;
    /** 放内容布局的容器 */
    protected FrameLayout mContentLayout;
    /**
     * The inflated content layout; initView receives it rather than the whole root.
     */
    private View mContentView;

    /** 内容布局id */
    public abstract int getContentId();

    /** 标题 */
    public abstract CharSequence getTitle();

    /** 初始化内容View */
    public void initView(View view) {
    }

    /** initView之后、第一次requestDatas之前调用 */
    protected void loadDatas() {
    }

    @Override
    public void requestDatas() {
    }

    /** 为true时页面一打开就显示加载状态，直到第一个请求回来 */
    protected boolean isShowProgress() {
        return false;
    }

    /** 子类的onEventMainThread(...)由基类注册到EventBus */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every instance has onEventMainThread(BluetoothScanResultEvent) below, so it has a
        // subscriber method to register.
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because registerEventBus may have caught an exception and left the object
        // unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** 注册到EventBus；没有事件方法的页面不注册 */
    static void registerEventBus(Object subscriber) {
        // Skipping a subscriber that is already registered avoids EventBus's exception for double
        // registration.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (EventBusException e) {
                // no onEvent* method
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.base_fragment_title, container, false);
        mTitleBar = mRootView.findViewById(R.id.base_fragment_title_bar);
        mTitleText = (TextView) mRootView.findViewById(R.id.base_fragment_title);
        mBackBt = mRootView.findViewById(R.id.base_fragment_back);
        mSearchBt = mRootView.findViewById(R.id.base_fragment_search);
        mFilterBt = mRootView.findViewById(R.id.base_fragment_filter);
        mSortBt = mRootView.findViewById(R.id.base_fragment_sort);
        mLoadingView = (StateLayout) mRootView.findViewById(R.id.base_fragment_loading);
        mBaseBottomActionBar = (BottomActionBar) mRootView.findViewById(R.id.base_fragment_bottom_action_bar);
        mNoWifiMatchLayout = mRootView.findViewById(R.id.base_fragment_no_wifi_match);
        mContentLayout = (FrameLayout) mRootView.findViewById(R.id.base_fragment_content);
        // Inflated with mContentLayout to get its layout params, but not attached, then added by
        // hand, so mContentView is the content root itself.
        mContentView = inflater.inflate(getContentId(), mContentLayout, false);
        mContentLayout.addView(mContentView);
        // One listener serves all four title buttons and dispatches on the view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.base_fragment_back) {
                    if (!dispatchBackPressed()) {
                        popFragment();
                    }
                } else if (id == R.id.base_fragment_search) {
                    searchClick();
                } else if (id == R.id.base_fragment_filter) {
                    filterClick();
                } else if (id == R.id.base_fragment_sort) {
                    sortClick(v);
                }
            }
        };
        mBackBt.setOnClickListener(listener);
        mSearchBt.setOnClickListener(listener);
        mFilterBt.setOnClickListener(listener);
        mSortBt.setOnClickListener(listener);
        // With isShowProgress() true, the state layout covers the page with progress from the
        // start; otherwise it stays hidden until a request, showEmptyView or showSystemErrorView
        // shows it.
        if (isShowProgress()) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showProgressView(true);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // subclasses read their arguments in getTitle() (e.g. a list's mode) before initView/loadDatas use them
        setTitle();
        initView(mContentView != null ? mContentView : view);
        loadDatas();
    }

    @Override
    public void setTitle() {
        if (mTitleText != null) {
            CharSequence title = getTitle();
            // A null title shows as empty text.
            mTitleText.setText(title == null ? "" : title);
        }
    }

    // ---------------------------------------------------------------- 标题栏

    private static void setVisible(View view, boolean visible) {
        // A null view is ignored.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void hideBackBt() {
        setVisible(mBackBt, false);
    }

    public void showBackBt() {
        setVisible(mBackBt, true);
    }

    public void showSearch() {
        setVisible(mSearchBt, true);
    }

    public void showFilter() {
        setVisible(mFilterBt, true);
    }

    public void showSort() {
        setVisible(mSortBt, true);
    }

    public void hideTheTitleBar() {
        setVisible(mTitleBar, false);
    }

    /** 透明标题栏 */
    public void showTheTransTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.VISIBLE);
            // Only the bar's visibility and background colour change; the buttons keep their own
            // visibility.
            mTitleBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void showTransFilter() {
        // Same as showFilter; the transparent bar is set separately by showTheTransTitleBar.
        showFilter();
    }

    public void showTransSearch() {
        showSearch();
    }

    // ---------------------------------------------------------------- 状态布局

    /** 空数据时的提示，子类可改 */
    public String setEmptyMsg() {
        return getString(R.string.base_empty_data);
    }

    /** 系统错误时的提示，子类可改 */
    public String setSystemMsg() {
        return getString(R.string.base_system_error);
    }

    public void showEmptyView() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showEmptyView(setEmptyMsg(), true);
    }

    public void showSystemErrorView() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showSystemView(setSystemMsg(), true);
        // Retrying from the system error view shows progress again and calls requestDatas(); it
        // does not re-run the authority check.
        mLoadingView.setSystemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.showProgressView(true);
                requestDatas();
            }
        });
    }

    /** 状态布局上点击重试，默认重新requestDatas() */
    protected void onReLoad(int what) {
        requestDatas();
    }

    @Override
    protected void retryRequest(int what) {
        // A failed authority check is retried through startFirstRequest, so the check runs again
        // before any data request; any other code goes to onReLoad.
        if (what == REQUEST_CHECK_AUTHORITY) {
            startFirstRequest();
            return;
        }
        onReLoad(what);
    }

    // ---------------------------------------------------------------- 权限与扫码

    /** 页面需要先校验权限时返回auth.checkAuthority的参数（businessId、cardType、operationType），默认不校验 */
    public Map getPermissionParams() {
        return null;
    }

    /**
     * Distinct from the list codes 900001 to 900003 used by the swipe-refresh bases, so
     * deliverSuccess can pick this response out.
     */
    private static final int REQUEST_CHECK_AUTHORITY = 900100;

    /** 有权限参数时先请求auth.checkAuthority，通过后再requestDatas() */
    @Override
    protected void startFirstRequest() {
        Map params = getPermissionParams();
        // No parameters means no check, so data is requested straight away.
        if (params == null) {
            requestDatas();
        } else {
            // The check shows its loading on the state layout; its success is caught in
            // deliverSuccess and does not reach onSuccess.
            postRequest("router/api?method=auth.checkAuthority&version=1.0.0", params, REQUEST_CHECK_AUTHORITY, REQUEST_STATE_LAYOUT, null);
        }
    }

    /** 蓝牙扫码枪扫到的码（只交给栈顶页面） */
    protected void scanEditTextResult(String msg) {
    }

    public void onEventMainThread(BluetoothScanResultEvent event) {
        // Only a fragment that is added, not hidden and on top of the fragment stack handles the
        // code, so pages lower in the stack ignore a scan.
        if (event != null && isAdded() && !isHidden() && peekFragment() == this) {
            scanEditTextResult(event.getMsg());
        }
    }

    @Override
    protected String getEmptyText() {
        // Routes the base class's empty and error texts to the overridable setEmptyMsg() and
        // setSystemMsg().
        return setEmptyMsg();
    }

    @Override
    protected String getSystemText() {
        return setSystemMsg();
    }

    @Override
    protected StateLayout getRequestStateLayout() {
        // State-layout requests show loading, empty and error views on mLoadingView.
        return mLoadingView;
    }

    // ---------------------------------------------------------------- 网络请求

    /**
     * 请求网关。isShowDialog为true时显示加载框（msg为提示文字），回参都交给onSuccess；
     * 为false时在状态布局上显示加载，code为"0"且有data时才交给onSuccess，否则显示空/错误页。
     */
    public void httpPost(String url, Map map, int what, boolean isShowDialog, String msg) {
        postRequest(url, map, what, isShowDialog ? REQUEST_DIALOG : REQUEST_STATE_LAYOUT, msg);
    }

    /**
     * 请求体是一个列表时：各项按下标（"0"、"1"…）作为参数名发送，其余同上。参数类型为Object，
     * 以免httpPost(url, null, ...)在两个重载间含糊。
     */
    public void httpPost(String url, Object list, int what, boolean isShowDialog, String msg) {
        // Example: the list [x, y] becomes {"0": x, "1": y}, kept in insertion order; a Map is
        // copied, and null or any other type sends an empty map.
        Map<String, Object> map = new LinkedHashMap<>();
        if (list instanceof List) {
            List<?> items = (List<?>) list;
            for (int i = 0; i < items.size(); i++) {
                map.put(String.valueOf(i), items.get(i));
            }
        } else if (list instanceof Map) {
            // Unchecked cast: the entries are copied as they are, with no check that the keys are
            // strings.
            map.putAll((Map<String, Object>) list);
        }
        httpPost(url, map, what, isShowDialog, msg);
    }

    /** 请求网关，不显示加载，回参都交给onSuccess */
    public void httpPost(String url, Map map, int what) {
        postRequest(url, map, what, REQUEST_SILENT, null);
    }

    @Override
    protected void deliverSuccess(CommonClass commonClass, int what) {
        // A successful authority check goes straight on to requestDatas(); subclasses never see
        // that response in onSuccess.
        if (what == REQUEST_CHECK_AUTHORITY) {
            requestDatas();
            return;
        }
        onSuccess(commonClass, what);
    }

    @Override
    protected void deliverFailed(String msg, int what) {
        // Both the message and the request code are passed on, unlike BaseSearchFragment's
        // onFail(what).
        onFail(msg, what);
    }

    /** 请求成功（网关有回参） */
    public void onSuccess(CommonClass commonClass, int what) {
    }

    /** 请求失败（网络或解析错误） */
    protected void onFail(String msg, int what) {
    }
}
