/*
 * Base for page fragments hosted in a card-desk or horizontal-screen activity. onAttach caches the
 * host and the preferences helper, and onActivityCreated sets the title and marks a first request.
 * onStart then posts startFirstRequest to the view's queue, so it runs after layout. Stack,
 * back-key and title-bar calls are forwarded to whichever of the two host types the activity is,
 * and do nothing on any other host. postRequest wraps NoHttpUtils.httpPost in three display modes
 * and routes each reply to the deliver hooks that subclasses override; a retry tap on the state
 * layout calls retryRequest.
 */
package com.synelio.common.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.synelio.common.R;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.SharedPreferencesHelper;
import com.synelio.common.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有页面Fragment的基类：宿主Activity（卡片桌面或横屏页面）的入栈/出栈、标题栏按钮回调、
 * 提示、加载框与软键盘等公共方法。
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity mActivity;
    protected SharedPreferencesHelper sp;
    /** 页面自己的加载框 */
    protected ProgressDialog progressDialogUtils;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires every host to be a FragmentActivity; any other context throws
        // ClassCastException here.
        mActivity = (FragmentActivity) context;
        // The application's shared helper is preferred; a new one is made only when the
        // application has not created it yet.
        sp = BaseApplication.sp;
        if (sp == null) {
            sp = new SharedPreferencesHelper(context.getApplicationContext());
        }
    }

    /**
     * The view exists here, so the title and the first request of every page start from one place.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle();
        // Set again each time onActivityCreated runs, such as after the view is recreated, so the
        // first request is repeated for the new view.
        mFirstRequestPending = true;
    }

    /**
     * True between onActivityCreated and the next onStart; clearing it in onStart keeps the first
     * request to one per view creation.
     */
    private boolean mFirstRequestPending;

    /**
     * The first request waits until the page's own onActivityCreated has bound its views, and
     * until the page has been laid out: some pages size their rows from their own height.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mFirstRequestPending) {
            // Cleared before posting, so a second onStart (returning from another screen) does not
            // request again.
            mFirstRequestPending = false;
            Runnable firstRequest = new Runnable() {
                @Override
                public void run() {
                    // The posted runnable can run after the page was removed; isAdded keeps a
                    // detached page from requesting.
                    if (isAdded()) {
                        startFirstRequest();
                    }
                }
            };
            // Without a view there is no layout to wait for, so the request runs immediately on
            // the current thread.
            if (getView() != null) {
                getView().post(firstRequest);
            } else {
                firstRequest.run();
            }
        }
    }

    /** 页面打开时的第一次请求，默认requestDatas() */
    protected void startFirstRequest() {
        requestDatas();
    }

    /** 设置标题，页面显示和回到栈顶时调用 */
    public abstract void setTitle();

    /** 请求页面数据 */
    public abstract void requestDatas();

    /**
     * Becomes true after the first enter animation, so later show transitions of the same instance
     * are not animated.
     */
    private boolean mEnterAnimated = false;

    /**
     * A page slides in from the right when first added. Removing, hiding and showing are not
     * animated, so a popped page leaves the screen at once. A page returns null for no animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // An animation resource given by the transaction takes precedence, and without a host
        // there is no context to load one.
        if (nextAnim != 0 || mActivity == null) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        if (enter && !mEnterAnimated) {
            mEnterAnimated = true;
            return AnimationUtils.loadAnimation(mActivity, R.anim.base_slide_in_right);
        }
        // Null means no animation for exits, hides and repeated shows.
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        // Unchecked cast: a wrong T only fails at the caller's assignment, with
        // ClassCastException.
        return (T) parent.findViewById(id);
    }

    /** 在页面的View中查找 */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        View root = getView();
        // Returns null before onCreateView has returned or after the view has been destroyed.
        return root == null ? null : (T) root.findViewById(id);
    }

    // ---------------------------------------------------------------- 栈操作（交给宿主Activity）

    public void pushFragment(Fragment fragment) {
        // Every stack method checks the host type this way; on any other host the call is silently
        // ignored.
        if (mActivity instanceof BaseCardDeskActivity) {
            ((BaseCardDeskActivity) mActivity).pushFragment(fragment);
        } else if (mActivity instanceof HorScreenActivity) {
            ((HorScreenActivity) mActivity).pushFragment(fragment);
        }
    }

    public void pushFragment(Fragment fragment, boolean hideNavigation) {
        if (mActivity instanceof BaseCardDeskActivity) {
            ((BaseCardDeskActivity) mActivity).pushFragment(fragment, hideNavigation);
        } else {
            // HorScreenActivity has no hideNavigation variant, so on that host the flag is
            // dropped.
            pushFragment(fragment);
        }
    }

    public void pushFragment(String route, Bundle bundle) {
        if (mActivity instanceof BaseCardDeskActivity) {
            ((BaseCardDeskActivity) mActivity).pushFragment(route, bundle);
        } else if (mActivity instanceof HorScreenActivity) {
            ((HorScreenActivity) mActivity).pushFragment(route, bundle);
        }
    }

    public void pushFragment(String route, Bundle bundle, boolean hideNavigation) {
        if (mActivity instanceof BaseCardDeskActivity) {
            ((BaseCardDeskActivity) mActivity).pushFragment(route, bundle, hideNavigation);
        } else {
            pushFragment(route, bundle);
        }
    }

    public void popFragment() {
        if (mActivity instanceof BaseCardDeskActivity) {
            ((BaseCardDeskActivity) mActivity).popFragment();
        } else if (mActivity instanceof HorScreenActivity) {
            ((HorScreenActivity) mActivity).popFragment();
        }
    }

    /** 连续出栈count层 */
    public void popFragment(int count) {
        // A count of zero or less pops nothing; each pop is a separate call to the host, so
        // popping past the bottom is left to the host.
        for (int i = 0; i < count; i++) {
            popFragment();
        }
    }

    /** 回到类名为tag的Fragment，isRemoveSelf为true时它也出栈 */
    public void popFragmentTo(String tag, boolean isRemoveSelf) {
        if (mActivity instanceof BaseCardDeskActivity) {
            ((BaseCardDeskActivity) mActivity).cleanBackStackTo(tag, isRemoveSelf);
        } else if (mActivity instanceof HorScreenActivity) {
            ((HorScreenActivity) mActivity).cleanBackStackTo(tag, isRemoveSelf);
        }
    }

    public void popFragmentTo(String tag) {
        popFragmentTo(tag, false);
    }

    public void cleanBackStack() {
        if (mActivity instanceof BaseCardDeskActivity) {
            ((BaseCardDeskActivity) mActivity).cleanBackStack();
        } else if (mActivity instanceof HorScreenActivity) {
            ((HorScreenActivity) mActivity).cleanBackStack();
        }
    }

    public Fragment peekFragment() {
        if (mActivity instanceof BaseCardDeskActivity) {
            return ((BaseCardDeskActivity) mActivity).peekFragment();
        } else if (mActivity instanceof HorScreenActivity) {
            return ((HorScreenActivity) mActivity).peekFragment();
        }
        // Null when the host is neither supported activity.
        return null;
    }

    // ---------------------------------------------------------------- 返回键

    /** 返回true时，返回键交给{@link #onBackPressed()}处理 */
    protected boolean isBackReturn() {
        return false;
    }

    /** The page's own back handling: pages call super first, then pop or ask themselves, so nothing here. */
    protected void onBackPressed() {
    }

    /** 宿主Activity收到返回键时调用：页面自己处理时返回true */
    public boolean dispatchBackPressed() {
        // Only pages that override isBackReturn to return true consume the key; the default false
        // returns false and leaves the key to the caller.
        if (isBackReturn()) {
            onBackPressed();
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- 标题栏按钮回调（卡片桌面调用栈顶页面）

    public void titleBt1Click() {
    }

    public void titleBt2Click() {
    }

    public void searchClick() {
    }

    public void filterClick() {
    }

    public void sortClick(View v) {
    }

    public void cancelClick() {
    }

    public void searchNoRealTimeClick(String text) {
    }

    public void searchOnRealTimeClick(String text) {
    }

    /** 标题栏的刷新按钮，默认重新requestDatas() */
    public void refreshClick() {
        // Default refresh just repeats the page's data request.
        requestDatas();
    }

    /** 工作台标题栏的业务单位按钮 */
    public void functionUnitClick(View anchor) {
    }

    /** 标题箭头向下/向上 */
    public void onDownPull() {
    }

    public void onUpPull() {
    }

    // ---------------------------------------------------------------- 提示与加载框

    public void toast(String msg) {
        ToastUtils.showToast(msg);
    }

    public void toast(int resId) {
        // Skipped when detached, because the string cannot be resolved without the activity.
        if (mActivity != null) {
            ToastUtils.showToast(mActivity.getString(resId));
        }
    }

    /** 显示在屏幕上方的提示 */
    public void toastAtTop(String msg) {
        ToastUtils.showToastAtTop(msg);
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String msg) {
        // A dialog cannot be shown without a host or on a finishing activity, so the call does
        // nothing then.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // One dialog per page is created lazily and reused; later calls only update its message.
        if (progressDialogUtils == null) {
            progressDialogUtils = new ProgressDialog(mActivity);
            progressDialogUtils.setCanceledOnTouchOutside(false);
        }
        // A null or empty message shows the default loading text.
        progressDialogUtils.setMessage(TextUtils.isEmpty(msg) ? mActivity.getString(R.string.base_loading) : msg);
        // Showing is skipped when already visible, so overlapping requests share one dialog.
        if (!progressDialogUtils.isShowing()) {
            progressDialogUtils.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialogUtils != null && progressDialogUtils.isShowing()) {
            progressDialogUtils.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes so a dialog left open by the page does not stay on screen
        // after it.
        dismissProgressDialog();
        super.onDestroyView();
    }

    // ---------------------------------------------------------------- 软键盘、屏幕与跳转

    public void hideSoftKeyBoard(View view) {
        if (view == null || mActivity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftKeyBoard(View view) {
        if (view == null || mActivity == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void setScreenBrightness(int brightness) {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).setScreenBrightness(brightness);
        }
    }

    public void hideBluetoothBall() {
        if (mActivity instanceof HorScreenActivity) {
            ((HorScreenActivity) mActivity).hideBluetoothBall();
        }
    }

    public void showBluetoothBall() {
        if (mActivity instanceof HorScreenActivity) {
            ((HorScreenActivity) mActivity).isShowBlueBall();
        }
    }

    /** 按ARouter路由打开Activity，isFinish为true时结束当前Activity */
    public void startActivity(String route, Bundle bundle, boolean isFinish) {
        // Only a BaseActivity host can start by route; on other hosts the call does nothing.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).startActivity(route, bundle, isFinish);
        }
    }

    public void startActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
        // mActivity is the Intent's context and Fragment.startActivity needs an attached page, so
        // this must be called while attached.
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // The current activity is finished only after the new one has been started.
        if (isFinish && mActivity != null) {
            mActivity.finish();
        }
    }

    // ---------------------------------------------------------------- 网络请求（各页面基类的httpPost共用）

    /** 只请求，回参一律交给deliverSuccess */
    protected static final int REQUEST_SILENT = 0;
    /** 请求时显示加载框，回参一律交给deliverSuccess */
    protected static final int REQUEST_DIALOG = 1;
    /** 请求时在状态布局上显示加载；code为"0"且有data才交给deliverSuccess，否则显示空/错误页并可点击重试 */
    protected static final int REQUEST_STATE_LAYOUT = 2;

    /**
     * 经{@link NoHttpUtils#httpPost}请求网关，回参在主线程回到deliverSuccess/deliverFailed。
     */
    protected void postRequest(String url, Map<?, ?> map, final int what, final int mode, String msg) {
        // The layout is read once, so the callbacks act on the same layout that showed the
        // progress.
        final StateLayout stateLayout = getRequestStateLayout();
        // REQUEST_DIALOG shows the dialog, with the default text when msg is empty;
        // REQUEST_STATE_LAYOUT shows progress on the layout only when the page provides one;
        // REQUEST_SILENT shows nothing.
        if (mode == REQUEST_DIALOG) {
            if (TextUtils.isEmpty(msg)) {
                showProgressDialog();
            } else {
                showProgressDialog(msg);
            }
        } else if (mode == REQUEST_STATE_LAYOUT && stateLayout != null) {
            stateLayout.setVisibility(View.VISIBLE);
            stateLayout.showProgressView(true);
        }
        // A null map is sent as an empty one; what is passed through so each reply can be matched
        // to its request.
        NoHttpUtils.httpPost(url, map == null ? new HashMap<String, Object>() : map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, final int what) {
                // Replies that arrive after the page is detached are dropped, and no hook runs for
                // them.
                if (!isAdded()) {
                    return;
                }
                // Dialog and silent modes still hide a loading screen that was shown when the page
                // opened.
                if (mode != REQUEST_STATE_LAYOUT) {
                    hideLoadingScreen(stateLayout);
                }
                if (mode == REQUEST_STATE_LAYOUT && stateLayout != null) {
                    // State-layout mode: code "0" with data hides the layout and reaches
                    // deliverSuccess; code "0" without data shows the empty view with retry; any
                    // other code shows the system view with the server message, or the default
                    // text when it is empty.
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() == null) {
                            stateLayout.showEmptyView(getEmptyText(), true);
                            stateLayout.setEmptyListener(retryListener(stateLayout, what));
                            deliverCodeZeroNoData(commonClass, what);
                            return;
                        }
                        stateLayout.showContentView();
                        stateLayout.setVisibility(View.GONE);
                    } else {
                        stateLayout.showSystemView(TextUtils.isEmpty(commonClass.getMsg()) ? getSystemText() : commonClass.getMsg(), true);
                        stateLayout.setSystemListener(retryListener(stateLayout, what));
                        deliverSpecial(commonClass, what);
                        return;
                    }
                }
                // Reached in dialog and silent modes whatever the code, and in state-layout mode
                // only for code "0" with data, or when the page has no layout.
                deliverSuccess(commonClass, what);
            }

            @Override
            public void onFailed(String errorMessage, int what) {
                if (!isAdded()) {
                    return;
                }
                // Also dismissed in onFinish; dismissProgressDialog ignores a dialog that is not
                // showing, so the double call is harmless.
                dismissProgressDialog();
                if (mode != REQUEST_STATE_LAYOUT) {
                    hideLoadingScreen(stateLayout);
                }
                // In state-layout mode a failure shows the network view with retry instead of a
                // toast.
                if (mode == REQUEST_STATE_LAYOUT && stateLayout != null) {
                    stateLayout.setVisibility(View.VISIBLE);
                    stateLayout.showNetworkView(true);
                    stateLayout.setNetworkListener(retryListener(stateLayout, what));
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    toast(errorMessage);
                }
                // deliverFailed runs in every mode, including after the network view is shown.
                deliverFailed(errorMessage, what);
            }

            @Override
            public void onFinish(int what) {
                // No isAdded check here, so the dialog is dismissed even for a page that has been
                // detached.
                dismissProgressDialog();
            }
        }, what);
    }

    /** 回参已到（加载框或静默请求）：页面打开时显示的加载页随之隐藏，空/错误页留着 */
    private static void hideLoadingScreen(StateLayout stateLayout) {
        // Only a visible layout still showing progress is hidden; empty, system and network views
        // stay on screen.
        if (stateLayout != null && stateLayout.getVisibility() == View.VISIBLE && stateLayout.isProgressShown()) {
            stateLayout.showContentView();
            stateLayout.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener retryListener(final StateLayout stateLayout, final int what) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is shown again before the page's retryRequest issues a new request.
                stateLayout.showProgressView(true);
                retryRequest(what);
            }
        };
    }

    /** 状态布局上点击重试：默认重新requestDatas() */
    protected void retryRequest(int what) {
        requestDatas();
    }

    /** postRequest使用的状态布局，没有时返回null */
    protected StateLayout getRequestStateLayout() {
        // Without a layout, state-layout mode acts like a silent request: no progress, every reply
        // goes to deliverSuccess and a failure is toasted.
        return null;
    }

    protected String getEmptyText() {
        // Empty string when detached, since the resource needs the activity.
        return mActivity == null ? "" : mActivity.getString(R.string.base_empty_data);
    }

    protected String getSystemText() {
        return mActivity == null ? "" : mActivity.getString(R.string.base_system_error);
    }

    protected void deliverSuccess(CommonClass commonClass, int what) {
    }

    protected void deliverFailed(String msg, int what) {
    }

    /** 状态布局模式下code为"0"但没有data（已显示空页面） */
    protected void deliverCodeZeroNoData(CommonClass commonClass, int what) {
    }

    /** 状态布局模式下code不为"0"（已显示错误页面） */
    protected void deliverSpecial(CommonClass commonClass, int what) {
    }
}
