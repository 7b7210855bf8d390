/*
 * Wraps each subclass's content layout in a shared state frame. onCreateView inflates the frame,
 * puts the layout from getContentId() inside it and shows or hides the StateLayout; onViewCreated
 * then runs initView on that content view, followed by loadDatas. Requests go through httpPost
 * into the base postRequest in one of three modes. The base calls back through deliverSuccess to
 * onSuccess, and through retryRequest to onReLoad, which falls back to requestDatas. EventBus
 * registration follows onCreate and onDestroy when isRegisterEventBus() is true.
 */
package com.synelio.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synelio.common.R;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 卡片桌面中使用活动标题栏的页面基类：内容布局外包一层状态布局（加载/空/网络错误/系统错误，可点击重试），
 * 以及请求网关的httpPost。
 */
public abstract class MyBaseFragment extends BaseFragment {

    protected StateLayout mLoadingView;
    protected View mContentView;

    /** 内容布局id */
    protected abstract int getContentId();

    /** 初始化内容View */
    protected void initView(View view) {
    }

    /** initView之后调用 */
    protected void loadDatas() {
    }

    /** 为true时页面一打开就显示加载状态 */
    protected boolean isShowProgress() {
        return false;
    }

    @Override
    public void setTitle() {
    }

    /** 返回true时由基类注册/注销EventBus */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a second onCreate on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void requestDatas() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.base_fragment_state, container, false);
        mLoadingView = (StateLayout) root.findViewById(R.id.base_state_loading);
        FrameLayout content = (FrameLayout) root.findViewById(R.id.base_state_content);
        // Inflating against the content frame with attachToRoot false gives the view that frame's
        // layout params, and addView then attaches it once.
        mContentView = inflater.inflate(getContentId(), content, false);
        content.addView(mContentView);
        if (isShowProgress()) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showProgressView(true);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView receives the content view, not the root, so subclasses look up ids within their
        // own layout.
        initView(mContentView);
        loadDatas();
    }

    @Override
    protected StateLayout getRequestStateLayout() {
        // Gives the base class the StateLayout built in onCreateView, which it uses to show
        // loading, empty or error states for REQUEST_STATE_LAYOUT requests.
        return mLoadingView;
    }

    /**
     * 请求网关。isShowDialog为true时显示加载框，回参都交给onSuccess；为false时在状态布局上显示加载，
     * code为"0"且有data时才交给onSuccess，否则显示空/错误页，点击后onReLoad(what)。
     */
    public void httpPost(String url, Map map, int what, boolean isShowDialog, String msg) {
        // The flag only chooses between dialog and state-layout modes; the two-argument-shorter
        // overload below is the only way to get the silent mode.
        postRequest(url, map, what, isShowDialog ? REQUEST_DIALOG : REQUEST_STATE_LAYOUT, msg);
    }

    /** 请求网关，不显示加载，回参都交给onSuccess */
    public void httpPost(String url, Map map, int what) {
        postRequest(url, map, what, REQUEST_SILENT, null);
    }

    @Override
    protected void retryRequest(int what) {
        onReLoad(what);
    }

    @Override
    protected void deliverSuccess(CommonClass commonClass, int what) {
        onSuccess(commonClass, what);
    }

    public void onSuccess(CommonClass commonClass, int what) {
    }

    /** 状态布局上点击重试，默认重新requestDatas() */
    public void onReLoad(int what) {
        // requestDatas is empty in this class, so a retry does nothing unless a subclass overrides
        // onReLoad or requestDatas.
        requestDatas();
    }
}
