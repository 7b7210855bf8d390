/*
 * Base fragment that wraps a subclass layout inside a state layout and sends POST requests through
 * NoHttpUtils, with one shared listener that routes each response by the isShowProgress and
 * responseCode fields. A subclass supplies the layout id, init, onSuccess and onReLoad. Those two
 * fields are written by each request method and read when the response arrives, so overlapping
 * requests answer under the mode of the most recent call. Subclasses annotated with BindEventBus
 * are registered in onCreateView and unregistered in onDestroy, and ContractEvent objects they
 * receive are forwarded to receiveEvent.
 */
package com.synelio.contract.contract;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NetUtils;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.contract.core.BindEventBus;
import com.synelio.contract.core.EventManager;
import com.synelio.contract.event.ContractEvent;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述:Fragment的父类，封装加载状态和网络请求
 */

public abstract class TheParentFragment<K, V> extends BaseFragment {

    /**
     * State layout that covers the content for loading, error and network screens; it is null
     * until onCreateView runs.
     */
    protected StateLayout mLoadingView;
    //内容区域
    private FrameLayout mContentLayout;
    //默认请求码
    protected int responseCode = 0;
    //是否显示progress
    protected boolean isShowProgress = true;

    public abstract void onSuccess(CommonClass cls, int responseCode);

    public abstract void onReLoad(int responseCode);

    protected abstract void init(View view);

    protected abstract int getContentId();

    protected void loadDatas() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The annotation check here and in onDestroy must stay identical so every registration has
        // a matching unregistration.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventManager.register(this);
        }
        View mBaseView = inflater.inflate(R.layout.fragment_blank, container, false);
        mLoadingView = (StateLayout) mBaseView.findViewById(R.id.loading);
        mContentLayout = (FrameLayout) mBaseView.findViewById(R.id.content);
        // Hidden at first so the content shows until a quiet request makes the state layout
        // visible.
        mLoadingView.setVisibility(View.INVISIBLE);
        mContentLayout.addView(inflater.inflate(getContentId(), container, false));

        return mBaseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // init runs before loadDatas so subclasses can bind views before any request starts.
        init(view);
        loadDatas();
    }
    NoHttpUtils.OnResponseListener mOnLoadListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(final CommonClass cls, final int responseCode) {
            // In progress mode the result is handed to onSuccess whatever its code, so the
            // subclass must check cls.getCode() itself.
            if (isShowProgress) {
                mLoadingView.setVisibility(View.GONE);
                mLoadingView.showContentView();
                onSuccess(cls, responseCode);
            } else {
                //安静的请求数据不如果数据为空则需要显示界面
                if (TextUtils.equals("0", cls.getCode())) {
                    if (cls.getData() == null) {
                        mLoadingView.showSystemView(true);
                        mLoadingView.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingView.showProgressView(true);
                                onReLoad(responseCode);
                            }
                        });
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                        mLoadingView.showContentView();
                        onSuccess(cls, responseCode);
                    }
                } else {
                    mLoadingView.showSystemView(true);
                    mLoadingView.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showProgressView(true);
                            onReLoad(responseCode);
                        }
                    });
                }
            }

        }

        @Override
        public void onFailed(String exception, final int responseCode) {
            LogUtils.showInfoLog("onFailed:" + exception + ":" + responseCode);
            dismissProgressDialog();
            // Quiet mode shows the network error screen with a retry; progress mode hands the
            // failure to the silenceFailed hook, which does nothing by default.
            if (!isShowProgress) {
                mLoadingView.showNetworkView(true);
                mLoadingView.setNetworkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingView.showProgressView(true);
                        onReLoad(responseCode);
                    }
                });
            } else {
                silenceFailed(exception, responseCode);
            }
        }

        @Override
        public void onFinish(int responseCode) {
            // The dialog is dismissed here as well as in onFailed, so it closes on every finished
            // request.
            dismissProgressDialog();
        }
    };
    /**
     * With a progress dialog, an empty message uses the default resource text. In quiet mode, no
     * connection shows the network screen and returns without sending a request.
     */
    protected void httpPost(String url, Map<K, V> maps, final int responseCode, boolean isShowProgress, String progressMessage) {
        this.isShowProgress = isShowProgress;
        if (isShowProgress) {
            //未传入提示文字时使用默认文字
            if (TextUtils.isEmpty(progressMessage)) {
                showProgressDialog(mActivity.getResources().getString(R.string.contract_string_request_in_process));
            } else {
                showProgressDialog(progressMessage);
            }
        } else {
            // If the view is not created yet, quiet mode skips the connection check and the
            // progress screen and sends at once.
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.VISIBLE);
                if (!NetUtils.isHttpConnected(mActivity)) {
                    mLoadingView.showNetworkView(true);
                    mLoadingView.setNetworkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showProgressView(true);
                            onReLoad(responseCode);
                        }
                    });
                    return;
                }
                mLoadingView.showProgressView(true);
            }
        }

        this.responseCode = responseCode;
        // A null map is replaced with an empty one so NoHttpUtils always gets a parameter map.
        if (null == maps) {
            maps = new HashMap<>();
        }
        NoHttpUtils.httpPost(url, maps, mOnLoadListener, this.responseCode);
    }

    /**
     * Stops with a toast when offline; otherwise it sends in progress mode but opens no dialog
     * itself.
     */
    protected void httpPost(String url, Map<K, V> maps, final int responseCode) {
        if (!NetUtils.isHttpConnected(mActivity)) {
            toast(R.string.contract_string_check_the_network_connection);
            return;
        }
        isShowProgress = true;
        this.responseCode = responseCode;
        if (null==maps){
            maps = new HashMap<>();
        }
        NoHttpUtils.httpPost(url, maps, mOnLoadListener, this.responseCode);

    }

    //请求失败
    public void silenceFailed(String exception, int responseCode) {

    }

    /**
     * 判断是否有虚拟按键
     */
    public boolean isNavigationBarShow() {
        boolean result = false;
        // On API 17 and above the bar is inferred from height: e.g. real height 1920 and usable
        // height 1794 differ, so a bar is reported.
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);

            display.getRealSize(realSize);

            result = realSize.y != size.y;

        } else {
            // Below API 17 a bar is assumed only when the device has neither a permanent menu key
            // nor a back key.
            boolean menu = ViewConfiguration.get(getContext()).hasPermanentMenuKey();

            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

            if (menu || back) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取虚拟按键高度
     */
    public int getNavigationBarHeight() {
        int rs = 0;
        if (isNavigationBarShow()) {
            Resources resources = getResources();
            // Reads the platform's "navigation_bar_height" dimension by name; 0 is returned when
            // no bar is detected.
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            rs = resources.getDimensionPixelSize(resourceId);
        }
        return rs;
    }

    /**
     * Sets the mode and request code and posts directly, with no connection check, no dialog and
     * no state-layout change before sending.
     */
    protected void silentHttpPost(String url, Map<K, V> maps, final int responseCode, boolean isShowProgress) {
        this.isShowProgress = isShowProgress;
        this.responseCode = responseCode;
        if (null==maps){
            maps = new HashMap<>();
        }
        NoHttpUtils.httpPost(url, maps, mOnLoadListener, this.responseCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventManager.unregister(this);
        }
    }

    /**
     * Null events are dropped; others reach receiveEvent, which subclasses override to react.
     */
    public void onEventMainThread(ContractEvent contractEvent) {
        if(contractEvent!=null){
            receiveEvent(contractEvent);
        }
    }
    protected void receiveEvent(ContractEvent contractEvent) {

    }
}
