/*
 * Base fragment for the rule screens. It wraps each subclass layout in a shared shell that also
 * holds a StateLayout for progress, empty, network and system-error views, then calls init and
 * loadDatas once the view exists. httpPost sends every request through NoHttpUtils with one shared
 * listener, and the what code comes back to the subclass's onSuccess so it can tell requests
 * apart. The isShowProgress flag set by the latest httpPost call decides whether replies are shown
 * through a progress dialog or through the StateLayout, whose retry buttons call onReLoad. On
 * destroy it broadcasts a hide-title event, unregisters from EventBus if it registered, and resets
 * the host activity, which must be a BaseCardDeskActivity or the casts throw.
 */
package com.synelio.resource_center.fragment.rules;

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

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NetUtils;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.eventbus_event.Event;
import com.synelio.resource_center.eventbus_event.HideTitleBean;
import com.synelio.resource_center.utils.EventBusUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:规则相关父类（直接继承commonFragment）
 */
public abstract class ResourceCenterParentFragment<K, V> extends BaseFragment {

    /**
     * 基础matterLayout
     */
    protected StateLayout mLoadingView;
    /**
     * Container that holds the subclass layout named by getContentId.
     */
    private FrameLayout mContentLayout;
    /**
     * 当前请求的code
     */
    protected int responseCode = 0;

    /**
     * 是否显示加载接口时dialog提示框
     */
    protected boolean isShowProgress = true;
    /**
     * fragment拉出包裹标题的时候使用
     */
    protected boolean isShow = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shell layout must contain R.id.loading as a StateLayout and R.id.content as a
        // FrameLayout, or the casts and calls below fail.
        View mBaseView = inflater.inflate(R.layout.fragment_blank, container, false);
        mLoadingView = (StateLayout) mBaseView.findViewById(R.id.loading);
        mContentLayout = (FrameLayout) mBaseView.findViewById(R.id.content);
        // The state layout starts invisible, so the content shows until a request in state-layout
        // mode makes it visible.
        mLoadingView.setVisibility(View.INVISIBLE);
        // The content is inflated with the container's layout params but attached to the
        // FrameLayout inside the shell.
        mContentLayout.addView(inflater.inflate(getContentId(), container, false));
        return mBaseView;
    }

    /**
     * 获取内容的布局id
     *
     * @return
     */
    protected abstract int getContentId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // init runs first so the views a subclass looks up exist when loadDatas starts a request.
        init(view);
        loadDatas();
    }

    /**
     * init
     *
     * @param layout
     */
    protected abstract void init(View layout);

    /**
     * 加载数据
     */
    protected void loadDatas() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, and both read
        // isRegisterEventBus, so an override must always return the same value.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Override
    public void setTitle() {

    }

    /**
     * 是否注册eventBus
     *
     * @return
     */
    protected boolean isRegisterEventBus() {
        // Off by default; a subclass returning true receives events through onEventMainThread.
        return false;
    }

    /**
     * Every non-null event reaches receiveEvent, and the hide-title event, matched by both code
     * and payload type, first sets isShow back to true.
     */
    public void onEventMainThread(Event event) {
        if (event != null) {
            // 1118481：隐藏标题栏事件
            if (event.getData() instanceof HideTitleBean && event.getCode() == 1118481) {
                isShow = true;
            }
            receiveEvent(event);
        }
    }

    /**
     * eventbus 接收方法
     *
     * @param event
     */
    protected void receiveEvent(Event event) {

    }

    @Override
    public void requestDatas() {

    }

    /**
     * When showProgresse is true a dialog shows msg, or a default text when msg is empty. When it
     * is false the StateLayout is used instead, and offline it shows the network view and returns
     * without sending. Example: httpPost(url, null, 1, false, "") while online makes the state
     * layout visible in its progress view, stores 1 in responseCode and sends an empty map.
     */
    protected void httpPost(String mUrl, Map<K, V> map, final int what, boolean showProgresse, String msg) {
        isShowProgress = showProgresse;
        if (isShowProgress) {
            if (TextUtils.isEmpty(msg)) {
                showProgressDialog("请求中……");
            } else {
                showProgressDialog(msg);
            }
        } else {
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.VISIBLE);
                // The connectivity check runs only in state-layout mode, so dialog mode sends the
                // request even when offline.
                if (!NetUtils.isHttpConnected(mActivity)) {
                    mLoadingView.showNetworkView(true);
                    mLoadingView.setNetworkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showProgressView(true);
                            onReLoad(what);
                        }
                    });
                    return;
                }
                mLoadingView.showProgressView(true);
            }
        }
        // responseCode changes only when a request is actually sent.
        responseCode = what;
        // A null map is replaced with an empty one before it is handed to NoHttpUtils.
        if (map == null) {
            map = new HashMap<>();
        }
        //添加whatCode
        NoHttpUtils.httpPost(mUrl, map, mOnLoadListener, responseCode);
    }

    /**
     * If offline, this form only shows a toast. Otherwise it sets dialog mode, so the reply skips
     * the StateLayout checks, but it opens no progress dialog itself.
     */
    protected void httpPost(String mUrl, Map<K, V> map, final int what) {
        if (!NetUtils.isHttpConnected(mActivity)) {
            toast("请检查网络连接");
        } else {
            isShowProgress = true;
            responseCode = what;
            if (map == null) {
                map = new HashMap<>();
            }
            //添加whatCode
            NoHttpUtils.httpPost(mUrl, map, mOnLoadListener, responseCode);
        }
    }

    /**
     * One listener serves every request. The what value it receives is the code passed to
     * httpPost, which subclasses switch on in onSuccess.
     */
    NoHttpUtils.OnResponseListener mOnLoadListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(final CommonClass t, final int what) {
            // In dialog mode every successful reply reaches onSuccess whatever its code or data,
            // so subclasses check those themselves. In state-layout mode, code "0" with data goes
            // to onSuccess, "0" with null data shows the empty view, and any other code shows the
            // system view. Each error view's retry button calls onReLoad with the same what.
            if (isShowProgress) {
                mLoadingView.setVisibility(View.GONE);
                mLoadingView.showContentView();
                onSuccess(t, what);
            } else {
                if (TextUtils.equals("0", t.getCode())) {
                    if (t.getData() == null) {
                        mLoadingView.showEmptyView(true);
                        mLoadingView.setEmptyListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingView.showProgressView(true);
                                onReLoad(what);
                            }
                        });
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                        mLoadingView.showContentView();
                        onSuccess(t, what);
                    }
                } else {
                    mLoadingView.showSystemView(true);
                    mLoadingView.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showProgressView(true);
                            onReLoad(what);
                        }
                    });
                }
            }
        }

        @Override
        public void onFailed(String msg, final int what) {
            LogUtils.showInfoLog("onFailed:" + msg + ":" + what);
            // The dialog is dismissed in both modes; only state-layout mode also shows an error
            // view.
            dismissProgressDialog();
            if (!isShowProgress) {
                // An empty failure message shows the system view; a non-empty one shows the
                // network view.
                if (TextUtils.isEmpty(msg)) {
                    mLoadingView.showSystemView(true);
                    mLoadingView.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showProgressView(true);
                            onReLoad(what);
                        }
                    });
                } else {
                    mLoadingView.showNetworkView(true);
                    mLoadingView.setNetworkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showProgressView(true);
                            onReLoad(what);
                        }
                    });
                }
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs after success or failure, so a dialog opened by httpPost is always closed.
            dismissProgressDialog();
        }
    };

    /**
     * reload的方法
     *
     * @param what
     */
    protected void onReLoad(int what) {
        // The default retry ignores what and reruns requestDatas.
        requestDatas();
    }

    /**
     * 接口调用成功的方法
     *
     * @param t
     * @param what
     */
    public abstract void onSuccess(CommonClass t, int what);

    /**
     * 判断是否显示虚拟按键
     *
     * @return boolean
     */
    public boolean isNavigationBarShow() {
        boolean show;
        // On API 17 and later, a real screen height larger than the usable height is taken to mean
        // a navigation bar. Only heights are compared, so a bar that takes width instead leaves
        // show false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            show = realSize.y != size.y;
        } else {
            // On older versions, having neither a permanent menu key nor a back key is taken to
            // mean on-screen buttons.
            boolean menu = ViewConfiguration.get(getContext()).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            show = !(menu || back);
        }
        return show;
    }

    /**
     * 获得虚拟按键的高度
     *
     * @return int
     */
    public int getNavigationBarHeight() {
        int result = 0;
        if (isNavigationBarShow()) {
            Resources resources = getResources();
            // The height is read from the platform dimension resource navigation_bar_height, and
            // the result stays 0 when no bar is detected.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShow = true;
        // The event uses the same code and payload type that onEventMainThread matches, so other
        // registered fragments reset isShow.
        EventBusUtil.sendEvent(new Event<>(1118481, new HideTitleBean()));
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        ((BaseCardDeskActivity) mActivity).recoveryTitleBtStatus_4();
        ((BaseCardDeskActivity) mActivity).hideSearchInput();
        ((BaseCardDeskActivity) mActivity).hideSearchTitle();
    }
}
