/*
 * Base fragment that wraps a subclass layout in a state layout with progress, empty, network and
 * system-error views, and routes network responses into the abstract onSuccess and onReLoad hooks.
 * onCreate registers with EventBusUtil when isRegisterEventBus allows it, onCreateView nests the
 * layout from getContentId inside the content frame, and onViewCreated calls init and then
 * loadDatas. Both httpPost variants record the request code and set the shared isShowProgress
 * field. mOnLoadListener reads that field when the answer arrives to pick a mode: dialog mode,
 * where every success goes to onSuccess, or state-layout mode, where empty data and errors show
 * retry views that call onReLoad. onDestroy posts a title-restoring event and resets the host
 * activity's title, which requires the host to be a BaseCardDeskActivity.
 */
package com.synelio.financialcenter.fragment.base;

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
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.eventbus.Event;
import com.synelio.financialcenter.eventbus.EventHideTitle;
import com.synelio.financialcenter.utils.EventBusUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：模板 Fragment
 * 有全公共的loading，empty，error Layout并附有对应点击处理
 * 可以在{@code onSuccess()}作为子View异常区域事件点击的处理
 */
public abstract class FinancialCenterParentFragment<K, V> extends BaseFragment {

    /**
     * Holds the subclass layout. It is hidden while the state layout covers it with a progress or
     * error view.
     */
    private FrameLayout mContentLayout;

    protected StateLayout mLoadingView;


    /**
     * The what of the most recent request sent. It is also passed to NoHttpUtils as the request
     * code.
     */
    protected int responseCode = 0;
    /**
     * Shared by every request. True means dialog mode and false means state-layout mode, and the
     * most recent httpPost call decides how each later response is shown.
     */
    protected boolean isShowProgress = true;
    protected boolean isShow=true;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mBaseView = inflater.inflate(R.layout.financial_center_fragment_base_blank, container, false);

        mLoadingView = (StateLayout) mBaseView.findViewById(R.id.loading);
        mContentLayout = (FrameLayout) mBaseView.findViewById(R.id.content);
        // The initial visibility comes from the overridable isShowProgress() method, not from the
        // field of the same name, and that method defaults to false, so the state layout starts
        // hidden.
        mLoadingView.setVisibility(isShowProgress() ? View.VISIBLE : View.GONE);
        mLoadingView.showProgressView(true);
        // attachToRoot is false, so the inflated subclass layout has to be added to the content
        // frame explicitly.
        mContentLayout.addView(inflater.inflate(getContentId(), container, false));
        return mBaseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // init runs before loadDatas, so views are bound before any request can deliver a result.
        init(view);
        loadDatas();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    /**
     * Reached only when isRegisterEventBus returned true in onCreate.
     */
    public void onEventMainThread(Event typeEvent) {
        if (typeEvent != null) {
            Object object = typeEvent.getData();
            int code = typeEvent.getCode();

            if (object instanceof EventHideTitle) {
                // Code A with an EventHideTitle payload restores the host title bar and hides its
                // search views. mActivity must be a BaseCardDeskActivity, or the cast throws
                // ClassCastException.
                if (code == EventHideTitle.CODE.A) {
                    ((BaseCardDeskActivity)mActivity).recoveryTitleBtStatus_4();
                    ((BaseCardDeskActivity) mActivity).hideSearchInput();
                    ((BaseCardDeskActivity) mActivity).hideSearchTitle();
                    isShow=true;
                }
            }
            // Every non-null event, including the one handled above, is passed on to subclasses.
            receiveEvent(typeEvent);
        }
    }

    protected void receiveEvent(Event typeEvent) {
    }


    /**
     * 子类的layout布局的id
     */
    protected abstract int getContentId();

    /**
     * 初始化View
     */
    protected abstract void init(View view);

    protected void loadDatas() {
    }

    @Override
    public void setTitle() {

    }

    /**
     * 是否注册EventBus
     */
    protected boolean isRegisterEventBus() {
        // Subclasses return true to receive Event objects through onEventMainThread. onDestroy
        // repeats this check to unregister, so the result must stay the same for the whole
        // lifecycle.
        return false;
    }

    protected boolean isShowProgress() {
        return false;
    }

    @Override
    public void requestDatas() {

    }


    /**
     * 请求网络并显示loading
     */
    protected void httpPost(String url, Map<K, V> map, final int what, boolean isShowProgress, String msg) {

        // Dialog mode shows a progress dialog and sends the request without checking connectivity.
        // State-layout mode shows the progress view over the content; with no network it shows a
        // retry view and returns without sending.
        this.isShowProgress = isShowProgress;

        if (isShowProgress) {

        // A null or empty msg uses the default dialog text.
        if (TextUtils.isEmpty(msg)){

            showProgressDialog("请求中……");

        }else {

            showProgressDialog(msg);

        }

        } else {

            // Before onCreateView has run, mLoadingView is null, so the request is sent with no
            // view changes.
            if (mLoadingView != null) {

                mLoadingView.setVisibility(View.VISIBLE);
                mContentLayout.setVisibility(View.GONE);
                if (!NetUtils.isHttpConnected(mActivity)) {
                    mLoadingView.showNetworkView(true);
                    // Retry shows the progress view again and hands the original what to onReLoad,
                    // which has to send the request again.
                    mLoadingView.setNetworkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mLoadingView.showProgressView(true);
                            onReLoad(what);
                        }
                    });
                    return;
                }
                mLoadingView.showProgressView(true);
            }
        }
        responseCode = what;
        // A null map is replaced by an empty HashMap, so NoHttpUtils always gets a map.
        NoHttpUtils.httpPost(url, map == null ? new HashMap<K, V>() : map, mOnLoadListener, responseCode);
    }

    /**
     * 请求网络
     */
    protected void httpPost(String url, Map<K, V> map, int what) {

            // When offline, only a toast appears and no callback ever fires for this what.
            if (!NetUtils.isHttpConnected(mActivity)) {

                toast("请检查网络连接");

            } else {

                // Switches later responses to dialog mode, although this variant shows no dialog
                // itself.
                isShowProgress = true;
                responseCode = what;
                NoHttpUtils.httpPost(url, map == null ? new HashMap<K, V>() : map, mOnLoadListener, responseCode);
            }

    }

    /**
     * 数据加载监听
     */
    NoHttpUtils.OnResponseListener mOnLoadListener = new NoHttpUtils.OnResponseListener() {
        // Dialog mode hands every success to onSuccess, whatever its code. State-layout mode has
        // three cases: code "0" with data is a success, code "0" with null data is empty, and any
        // other code is a system error. Only the success reaches onSuccess; the other two show a
        // view whose click calls onReLoad(what).
        @Override
        public void onSucceed(CommonClass response, final int what) {

            if (isShowProgress) {
                mLoadingView.setVisibility(View.GONE);
                mContentLayout.setVisibility(View.VISIBLE);
                onSuccess(response, what);

            } else {

                if (TextUtils.equals("0", response.getCode())) {
                    if (response.getData() == null) {
                        // The content frame stays hidden from httpPost, so only the empty view is
                        // visible.
                        mLoadingView.showEmptyView(true);
                        mLoadingView.setEmptyListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mLoadingView.showProgressView(true);
                                onReLoad(what);
                            }
                        });
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                        mContentLayout.setVisibility(View.VISIBLE);
                        onSuccess(response, what);
                    }

                } else {

                    mLoadingView.setVisibility(View.VISIBLE);
                    mContentLayout.setVisibility(View.GONE);
                    mLoadingView.showSystemView(true);
                    mLoadingView.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mLoadingView.showProgressView(true);
                            onReLoad(what);
                        }
                    });
                }
            }
        }

        @Override
        public void onFailed(String error, final int what) {
            // A failure never reaches onSuccess. In dialog mode, the only effect is that the
            // dialog is dismissed.
            LogUtils.showInfoLog("onFailed:" + error + ":" + what);
            dismissProgressDialog();
            if (!isShowProgress) {
                // An empty error text shows the system view and a non-empty one shows the network
                // view. Both retry through onReLoad.
                if (TextUtils.isEmpty(error)) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mContentLayout.setVisibility(View.GONE);
                    mLoadingView.showSystemView(true);
                    mLoadingView.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mLoadingView.showProgressView(true);
                            onReLoad(what);
                        }
                    });
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mContentLayout.setVisibility(View.GONE);
                    mLoadingView.showNetworkView(true);
                    mLoadingView.setNetworkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mLoadingView.showProgressView(true);
                            onReLoad(what);
                        }
                    });
                }
            }

        }


        @Override
        public void onFinish(int what) {
            // The dialog is dismissed here and in onFailed, but not in onSucceed.
            dismissProgressDialog();
        }
    };

    /**
     * Receives successful responses with the what given to httpPost, so one fragment can tell
     * several requests apart.
     */
    public abstract void onSuccess(CommonClass response, int what);

    /**
     * 重新加载数据
     */
    public abstract void onReLoad(int what);


    /**
     * 获取手机底部导航栏的显示状态
     */
    public boolean isNavigationBarShow() {

        // From API 17 on, a visible navigation bar is detected by comparing the real screen height
        // with the usable height. For example, a real height of 1920 and a usable height of 1794
        // give true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            //判断虚拟导航键是否显示
            boolean menu = ViewConfiguration.get(getContext()).hasPermanentMenuKey();
            // Older devices are assumed to have an on-screen bar only when they have neither a
            // permanent menu key nor a back key.
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(menu || back);
        }
    }

    //获取手机底部导航栏的高度
    public int getNavigationBarHeight() {
        // Returns 0 when isNavigationBarShow is false. Otherwise it reads the platform
        // navigation_bar_height dimension in pixels.
        int navigationBarHeight = 0;
        if (isNavigationBarShow()) {
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        isShow=true;
        // Posted before unregistering, so other registered fragments receive code A and restore
        // the title state.
        EventBusUtil.sendEvent(new Event<EventHideTitle>(EventHideTitle.CODE.A, new EventHideTitle()));
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        ((BaseCardDeskActivity)mActivity).recoveryTitleBtStatus_4();
        ((BaseCardDeskActivity) mActivity).hideSearchInput();
        ((BaseCardDeskActivity) mActivity).hideSearchTitle();
    }
}
