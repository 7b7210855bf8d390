/*
 * Hosts the card desk: desk tab fragments sit in the container, and pages pushed on top of them
 * form a stack kept twice, once as fragments and once as their class names. The first push hides
 * the visible desk fragments and swaps the desk title bar for the page title bar; popping the last
 * page shows them again and swaps back. Title-bar clicks, search typing and the back key go to the
 * top BaseFragment, which is the top of the stack or, when the stack is empty, the visible desk
 * fragment. The right-hand drawer holds a filter fragment and is locked shut until
 * showDrawerLayout. Activity and permission results are forwarded to one listener and to
 * PermissionUtils.
 */
package com.synelio.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.eventbus_event.SignInCameraGrantedEvent;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PermissionUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 卡片桌面的宿主Activity：标题栏（桌面标题、页面标题与按钮、搜索栏）、放页面的容器、右侧抽屉，
 * 以及页面的入栈/出栈。标题栏按钮的点击交给栈顶的{@link BaseFragment}。
 */
public class BaseCardDeskActivity extends BaseActivity implements PermissionUtils.PermissionCallbacks {

    /** 页面栈，与mBackStackTag同进同出 */
    public Stack<Fragment> mBackStack = new Stack<>();
    /**
     * Holds getSimpleName() of each pushed fragment, in the same order as mBackStack. pushFragment
     * and popFragment always change both together, so Stack.search on this stack gives the depth
     * of the matching fragment in mBackStack; cleanBackStackTo depends on that.
     */
    protected Stack<String> mBackStackTag = new Stack<>();
    /** 放页面的容器 */
    protected ViewGroup mContainer;
    /** 第一个页面入栈时被隐藏的桌面Fragment，栈空时恢复显示 */
    private final List<Fragment> mHiddenRoots = new ArrayList<>();

    private DrawerLayout mDrawerLayout;
    private View mTitleNewLayout;
    private View mTitleLayout;
    private View mSearchLayout;
    private View mTitleArrowLayout;
    private View mBackBt;
    private TextView mTitleTxt;
    private Button mTitleBt1;
    private Button mTitleBt2;
    private View mSearchBt, mFilterBt, mSortBt, mRefreshBt, mScanFgBt;
    private View mSearchNewBt, mFilterNewBt, mSortNewBt, mSearchImgV;
    private View mFunctionUnitBt;
    private TextView mFunctionUnitText;
    private EditText mSearchInput;
    /**
     * Only one listener is held; a later setOnActivityResultListener call replaces the earlier
     * one, and null stops forwarding.
     */
    private OnActivityResultListener mOnActivityResultListener;

    /** 把onActivityResult转给页面（如支付回调） */
    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitle, because initTitle looks up every title view and
        // the drawer in it.
        setContentView(R.layout.base_activity_card_desk);
        initTitle();
        try {
            // Registering here means subclasses with onEvent methods receive events from creation
            // until onDestroy.
            EventBus.getDefault().register(this);// 子类（卡片桌面）的onEventMainThread(CardDeskEvent)等
        } catch (EventBusException noHandler) {
            // 没有onEvent方法的宿主不订阅
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches an activity that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 子类onCreate（放好桌面页面）之后：从横屏截屏点“反馈”进来时直接打开反馈页并带上截图 */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // savedInstanceState is null only on a first creation, so a re-created activity (for
        // example after rotation) does not push a second feedback page. The extras are passed on
        // whole as the page's arguments.
        if (savedInstanceState == null && extras != null && extras.getBoolean("jumpToFeedBack")) {
            pushFragment("/UserCenter/FeedBackFragment", extras, true);
        }
    }

    /**
     * Finds every title view, wires all title clicks to onTitleClick, and hooks the search field
     * so the top page gets both live and submitted search text.
     */
    private void initTitle() {
        mContainer = (ViewGroup) findViewById(R.id.container);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.base_drawer_layout);
        // Starting locked closed means a swipe cannot open the empty drawer; showDrawerLayout
        // unlocks it, disableDrawerLayout locks it again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 抽屉里的筛选页面（DeskDrawerMultipleFragment等）按"drawerOpened"/"drawerClosed"广播刷新或提交
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The broadcasts go out when the drawer is fully open or fully closed, not at the
                // start of the gesture.
                sendBroadcast(new Intent("drawerOpened"));
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                sendBroadcast(new Intent("drawerClosed"));
            }
        });
        mTitleNewLayout = findViewById(R.id.base_title_new_layout);
        mTitleLayout = findViewById(R.id.base_title_layout);
        mSearchLayout = findViewById(R.id.base_search_layout);
        mTitleArrowLayout = findViewById(R.id.base_title_arrow_layout);
        mBackBt = findViewById(R.id.base_back_bt);
        mTitleTxt = (TextView) findViewById(R.id.base_title_text);
        mTitleBt1 = (Button) findViewById(R.id.base_title_bt1);
        mTitleBt2 = (Button) findViewById(R.id.base_title_bt2);
        mSearchBt = findViewById(R.id.base_search_bt);
        mFilterBt = findViewById(R.id.base_filter_bt);
        mSortBt = findViewById(R.id.base_sort_bt);
        mRefreshBt = findViewById(R.id.base_refresh_bt);
        mScanFgBt = findViewById(R.id.base_scan_bt);
        mSearchNewBt = findViewById(R.id.base_search_new_bt);
        mFilterNewBt = findViewById(R.id.base_filter_new_bt);
        mSortNewBt = findViewById(R.id.base_sort_new_bt);
        mSearchImgV = findViewById(R.id.base_search_img);
        mFunctionUnitBt = findViewById(R.id.base_function_unit_bt);
        mFunctionUnitText = (TextView) findViewById(R.id.base_function_unit_text);
        mSearchInput = (EditText) findViewById(R.id.base_search_input);

        // One shared listener serves all title views, so the routing lives in onTitleClick alone.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClick(v);
            }
        };
        // The cancel view is looked up inline because no field keeps it.
        for (View v : new View[]{mBackBt, mTitleBt1, mTitleBt2, mSearchBt, mFilterBt, mSortBt, mRefreshBt,
                mSearchNewBt, mFilterNewBt, mSortNewBt, mSearchImgV, mTitleArrowLayout, mFunctionUnitBt,
                findViewById(R.id.base_search_cancel)}) {
            v.setOnClickListener(listener);
        }
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search or done action, and also a hardware Enter key.
                // event is null for plain IME actions, so it is checked before use.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    BaseFragment top = topBaseFragment();
                    if (top != null) {
                        // Submitted search text is trimmed; the live search in afterTextChanged
                        // gets the text untrimmed.
                        top.searchNoRealTimeClick(mSearchInput.getText().toString().trim());
                    }
                    hideSoftKeyBoard(mSearchInput);
                    // Returning true consumes the action, so the IME does not also apply its
                    // default handling.
                    return true;
                }
                // Other actions return false and the IME handles them as usual.
                return false;
            }
        });
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                BaseFragment top = topBaseFragment();
                // Live search runs only while the search bar is visible. So text changed while the
                // bar is hidden, as in recoveryTitleBtStatus_4, which hides before clearing,
                // reaches no page.
                if (top != null && mSearchLayout.getVisibility() == View.VISIBLE) {
                    top.searchOnRealTimeClick(s.toString());
                }
            }
        });
    }

    /** 标题栏的点击交给栈顶页面 */
    private void onTitleClick(View v) {
        int id = v.getId();
        // Back is handled before any page lookup, so it works even when no BaseFragment is on top.
        if (id == R.id.base_back_bt) {
            onBackPressed();
            return;
        }
        BaseFragment top = topBaseFragment();
        // Cancel closes the search bar even with no page on top. Because clearSearchInput runs
        // while the bar is still visible, the top page first gets searchOnRealTimeClick with an
        // empty string, then cancelClick.
        if (id == R.id.base_search_cancel) {
            clearSearchInput();
            hideSearchInput();
            hideSoftKeyBoard(mSearchInput);
            if (top != null) {
                top.cancelClick();
            }
            return;
        }
        // Every other title button does nothing when there is no BaseFragment to receive it.
        if (top == null) {
            return;
        }
        if (id == R.id.base_title_bt1) {
            top.titleBt1Click();
        } else if (id == R.id.base_title_bt2) {
            top.titleBt2Click();
        } else if (id == R.id.base_search_bt || id == R.id.base_search_new_bt || id == R.id.base_search_img) {
            top.searchClick();
        } else if (id == R.id.base_filter_bt || id == R.id.base_filter_new_bt) {
            top.filterClick();
        } else if (id == R.id.base_sort_bt || id == R.id.base_sort_new_bt) {
            top.sortClick(v);
        } else if (id == R.id.base_refresh_bt) {
            top.refreshClick();
        } else if (id == R.id.base_function_unit_bt || id == R.id.base_title_arrow_layout) {
            // The title arrow shows only on the function tab, whose business unit hint points at
            // it: it opens the business unit menu there.
            top.functionUnitClick(v);
        }
    }

    /** 栈顶页面；栈为空时是当前显示的桌面页面 */
    private BaseFragment topBaseFragment() {
        // The stack top wins; the fragment manager is scanned only when no page has been pushed.
        Fragment top = peekFragment();
        if (top == null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                // Only fragments in the main container count, so the filter fragment in the drawer
                // is never picked. If several match, the last one in getFragments() wins, because
                // the loop keeps overwriting top.
                if (f != null && f.isAdded() && !f.isHidden() && f.getId() == R.id.container) {
                    top = f;
                }
            }
        }
        // A top fragment that is not a BaseFragment yields null, so its title clicks are dropped.
        return top instanceof BaseFragment ? (BaseFragment) top : null;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitleTxt != null) {
            mTitleTxt.setText(title);
        }
    }

    // ---------------------------------------------------------------- 页面栈

    public void pushFragment(Fragment fragment) {
        // The short form always hides the bottom navigation.
        pushFragment(fragment, true);
    }

    /**
     * 页面入栈。hideNavigation为true时同时收起底部导航栏。
     */
    public void pushFragment(Fragment fragment, boolean hideNavigation) {
        // A null fragment is ignored, so a failed route lookup pushes nothing.
        if (fragment == null) {
            return;
        }
        if (hideNavigation) {
            // The broadcast goes out before the transaction, so the navigation can start hiding
            // while the page is added.
            sendBroadcast(new Intent("hideNavigation"));
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // First push: the desk fragments themselves must be hidden, and there is no previous page
        // to hide.
        if (mBackStack.isEmpty()) {
            try {
                // Runs pending transactions first, so a tab that was just added or shown is in
                // getFragments() with its current hidden state and gets hidden too.
                fm.executePendingTransactions();
            } catch (IllegalStateException e) {
                // called while the manager is executing: the pending tab is left as it is
            }
            // The list is cleared here, so it only ever holds the desk fragments hidden by the
            // latest first push.
            mHiddenRoots.clear();
            for (Fragment f : fm.getFragments()) {
                if (f != null && f.isAdded() && !f.isHidden() && f.getId() == R.id.container) {
                    mHiddenRoots.add(f);
                    // Fragments are hidden, not removed, so the desk tabs keep their state and
                    // popFragment can show the same instances again.
                    trans.hide(f);
                }
            }
            showTitleLayout();
        } else {
            // Deeper push: only the previous page is hidden; it stays added and keeps its state
            // below the new one.
            trans.hide(mBackStack.peek());
        }
        trans.add(R.id.container, fragment);
        // The commit is asynchronous and allows state loss, so a push just after
        // onSaveInstanceState does not throw. Both stacks are updated at once, so peekFragment
        // returns the new page before the transaction has run.
        trans.commitAllowingStateLoss();
        mBackStack.push(fragment);
        // The tag is the bare class name, so two pages of one class share a tag; Stack.search then
        // finds the one nearest the top.
        mBackStackTag.push(fragment.getClass().getSimpleName());
        // Runs after the push so the title area matches the new top page.
        updateTitleArea(fragment);
    }

    /** 自带标题栏的页面（BaseTitleFragment、BaseSearchFragment）在栈顶时收起Activity的页面标题栏 */
    private void updateTitleArea(Fragment top) {
        // Pages that draw their own title bar get the activity's page bar hidden, and the search
        // bar too. For any other page only the page bar is shown again; the search bar is left as
        // it was.
        boolean ownTitle = top instanceof BaseTitleFragment || top instanceof BaseSearchFragment;
        mTitleLayout.setVisibility(ownTitle ? View.GONE : View.VISIBLE);
        if (ownTitle) {
            mSearchLayout.setVisibility(View.GONE);
        }
    }

    public void pushFragment(String route, Bundle bundle) {
        pushFragment(route, bundle, true);
    }

    /** 按ARouter路由入栈 */
    public void pushFragment(String route, Bundle bundle, boolean hideNavigation) {
        // A null or empty route is dropped; the debug toast is the only sign of it.
        if (route == null || "".equals(route)) {
            if (LogUtils.isDebug()) {
                toast(getString(R.string.arouter_mistake));
            }
            return;
        }
        // navigation() without a context resolves the route and returns its target, with the
        // bundle as arguments. Only a Fragment result is pushed; any other non-null result is
        // ignored, and null only toasts in debug builds.
        Object target = ARouter.getInstance().build(route).with(bundle).navigation();
        if (target instanceof Fragment) {
            pushFragment((Fragment) target, hideNavigation);
        } else if (target == null && LogUtils.isDebug()) {
            toast(getString(R.string.arouter_notfound));
        }
    }

    /** 栈顶页面出栈，露出下一层（栈空时回到桌面） */
    public void popFragment() {
        // Popping an empty stack does nothing, so cleanBackStackTo and cleanBackStack can
        // over-count safely.
        if (mBackStack.isEmpty()) {
            return;
        }
        // Both stacks are popped together to keep them the same depth.
        Fragment fg = mBackStack.pop();
        mBackStackTag.pop();
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // The popped page is removed, not hidden, so its instance is finished with; only the pages
        // below keep their state.
        trans.remove(fg);
        List<Fragment> shown = new ArrayList<>();
        if (!mBackStack.isEmpty()) {
            // The page below becomes visible again; it was hidden, not removed, when this page was
            // pushed.
            shown.add(mBackStack.peek());
            trans.show(mBackStack.peek());
            updateTitleArea(mBackStack.peek());
        } else {
            // The last pop restores the desk fragments hidden by the first push. Any that were
            // removed meanwhile are skipped, because showing a fragment that is no longer added
            // would fail.
            for (Fragment f : mHiddenRoots) {
                if (f.isAdded()) {
                    shown.add(f);
                    trans.show(f);
                }
            }
            mHiddenRoots.clear();
            // The desk title bar replaces the page title bar once no page is left.
            showTitleNewLayout();
        }
        // Committed allowing state loss, like pushes, so popping after onSaveInstanceState does
        // not throw.
        trans.commitAllowingStateLoss();
        // Any keyboard opened by the removed page is closed.
        hideSoftKeyBoard(mContainer);
        // setTitle runs right after the commit, which is asynchronous, so each revealed page can
        // put its own title and buttons back; pages no longer added are skipped.
        for (Fragment f : shown) {
            if (f instanceof BaseFragment && f.isAdded()) {
                ((BaseFragment) f).setTitle();
            }
        }
    }

    public Fragment peekFragment() {
        return mBackStack.isEmpty() ? null : mBackStack.peek();
    }

    /**
     * 回到类名为fragMentTag的页面，isRemoveSelf为true时它也出栈；栈中没有时不动。
     */
    public void cleanBackStackTo(String fragMentTag, boolean isRemoveSelf) {
        // Stack.search counts from the top starting at 1, and returns -1 when the tag is absent.
        // With tags A, B, C (C on top), searching A gives 3: isRemoveSelf false pops 2 (C, B) and
        // leaves A on top; true pops all 3. An absent tag gives a level of -1 or -2, so the loop
        // never runs.
        int index = mBackStackTag.search(fragMentTag);
        int level = isRemoveSelf ? index : index - 1;
        for (int i = 0; i < level; i++) {
            popFragment();
        }
    }

    public boolean isFragmentInStack(String fragMentTag) {
        // Any position from the top counts; search returns -1 for an absent tag.
        return mBackStackTag.search(fragMentTag) > 0;
    }

    /** 清空页面栈，回到桌面 */
    public void cleanBackStack() {
        // Each pop goes through popFragment, so the final one also restores the desk fragments and
        // title bar.
        while (!mBackStack.isEmpty()) {
            popFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back key first and is only closed.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            hideDrawerLayout();
            return;
        }
        Fragment top = peekFragment();
        if (top == null) {
            // With no pushed page, the default handling applies and the back key reaches the
            // activity itself.
            super.onBackPressed();
            return;
        }
        // A BaseFragment may consume back through dispatchBackPressed; if it returns false, or the
        // top is another Fragment type, the page is popped.
        if (!(top instanceof BaseFragment) || !((BaseFragment) top).dispatchBackPressed()) {
            popFragment();
        }
    }

    public void setOnActivityResultListener(OnActivityResultListener listener) {
        mOnActivityResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener gets every result after the activity's own handling, whatever the request
        // code.
        super.onActivityResult(requestCode, resultCode, data);
        if (mOnActivityResultListener != null) {
            mOnActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** 页面以本Activity申请的权限（PermissionUtils.requestPermissions(mActivity, ...)）的结果 */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils gets this activity as its callbacks, so results for permissions that
        // pages request through this activity end up in onPermissionsGranted or
        // onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /** 18347：劳务签到的相机权限（ChooseContractTimeListFragment），授予后打开签到扫码 */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissionList) {
        if (requestCode == 18347) {
            // Only request code 18347 is acted on; grants for other codes are ignored here.
            EventBus.getDefault().post(new SignInCameraGrantedEvent());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissionList) {
    }

    // ---------------------------------------------------------------- 抽屉

    /** 把筛选页面放进右侧抽屉 */
    public void setDrawerLayout(Fragment fragment) {
        // replace swaps out any earlier drawer fragment, so the drawer holds one filter page at a
        // time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.base_drawer_container, fragment).commitAllowingStateLoss();
    }

    public void showDrawerLayout() {
        // Unlocking before opening means that after this call the drawer can also be swiped open
        // or shut, until disableDrawerLayout locks it again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    public void hideDrawerLayout() {
        // Closing leaves the lock mode as it is.
        mDrawerLayout.closeDrawer(GravityCompat.END);
    }

    /** 禁止手势拉出抽屉（仍可用showDrawerLayout打开） */
    public void disableDrawerLayout() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    // ---------------------------------------------------------------- 标题栏

    /** 桌面标题（任务/信息/工作台…） */
    public void showTitleNewLayout() {
        // Only the two title bars are switched; the search bar and the buttons keep their
        // visibility.
        mTitleNewLayout.setVisibility(View.VISIBLE);
        mTitleLayout.setVisibility(View.GONE);
    }

    public void hideTitleNewLayout() {
        mTitleNewLayout.setVisibility(View.GONE);
    }

    /** 页面标题栏（返回、标题、按钮） */
    private void showTitleLayout() {
        // Also shows the back button, since every pushed page can go back.
        mTitleNewLayout.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.VISIBLE);
        mBackBt.setVisibility(View.VISIBLE);
    }

    public void showBackBt() {
        mBackBt.setVisibility(View.VISIBLE);
    }

    public void hideBackBt() {
        mBackBt.setVisibility(View.GONE);
    }

    public void showTitleBt1() {
        mTitleBt1.setVisibility(View.VISIBLE);
    }

    public void showTitleBt2() {
        mTitleBt2.setVisibility(View.VISIBLE);
    }

    /** 隐藏标题栏右边的两个按钮 */
    public void hideTitleBt() {
        mTitleBt1.setVisibility(View.GONE);
        mTitleBt2.setVisibility(View.GONE);
    }

    /** Names title button 1 and shows it: pages set its word without showing it (hideTitleBt hides it). */
    public void setTitleBt1Text(String text) {
        mTitleBt1.setText(text);
        showTitleBt1();
    }

    public void setTitleBt1Text(int resId) {
        setTitleBt1Text(getString(resId));
    }

    public void setTitleBt2Text(String text) {
        // Unlike setTitleBt1Text, this only sets the text; the caller must call showTitleBt2 for
        // the button to appear.
        mTitleBt2.setText(text);
    }

    public void setTitleBt2Text(int resId) {
        // Passes the resource id straight to the button, with the same result as resolving it
        // first; again the button is not shown.
        mTitleBt2.setText(resId);
    }

    public void setTitleBt1Enable(boolean enable) {
        mTitleBt1.setEnabled(enable);
    }

    public void setTitleBt2Enable(boolean enable) {
        mTitleBt2.setEnabled(enable);
    }

    public void showSearchTitle() {
        mSearchBt.setVisibility(View.VISIBLE);
    }

    public void hideSearchTitle() {
        mSearchBt.setVisibility(View.GONE);
    }

    public void showFilterBt() {
        mFilterBt.setVisibility(View.VISIBLE);
    }

    public void hideFilterBt() {
        mFilterBt.setVisibility(View.GONE);
    }

    public void showSortBt() {
        mSortBt.setVisibility(View.VISIBLE);
    }

    public void hideSortBt() {
        mSortBt.setVisibility(View.GONE);
    }

    public void showRefreshBt() {
        mRefreshBt.setVisibility(View.VISIBLE);
    }

    public void hideRefreshBt() {
        mRefreshBt.setVisibility(View.GONE);
    }

    public void showScanFgBt() {
        mScanFgBt.setVisibility(View.VISIBLE);
    }

    public void hideScanFgBt() {
        mScanFgBt.setVisibility(View.GONE);
    }

    public void showSearchNewBt() {
        mSearchNewBt.setVisibility(View.VISIBLE);
    }

    public void showFilterNewBt() {
        mFilterNewBt.setVisibility(View.VISIBLE);
    }

    public void hideFilterNewBt() {
        mFilterNewBt.setVisibility(View.GONE);
    }

    public void showSortNewBt() {
        mSortNewBt.setVisibility(View.VISIBLE);
    }

    public void hideSortNewBt() {
        mSortNewBt.setVisibility(View.GONE);
    }

    public void showSearchImgV() {
        mSearchImgV.setVisibility(View.VISIBLE);
    }

    public void hideSearchImgV() {
        mSearchImgV.setVisibility(View.GONE);
    }

    public void showTitleArrowView() {
        mTitleArrowLayout.setVisibility(View.VISIBLE);
    }

    public void hideTitleArrowView() {
        mTitleArrowLayout.setVisibility(View.GONE);
    }

    public View getTitleArrowLayout() {
        return mTitleArrowLayout;
    }

    public void hideFunctionUnitBt() {
        mFunctionUnitBt.setVisibility(View.GONE);
    }

    public void hideFunctionUnitText() {
        mFunctionUnitText.setVisibility(View.GONE);
    }

    /** 显示搜索输入栏 */
    public void showSearchInput() {
        // Focus moves to the field, but this call does not open the keyboard; showSoftKeyBoard
        // does that.
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchInput.requestFocus();
    }

    public void hideSearchInput() {
        mSearchLayout.setVisibility(View.GONE);
    }

    public void clearSearchInput() {
        // Clearing fires afterTextChanged, so while the search bar is visible the top page gets a
        // live search with an empty string.
        mSearchInput.setText("");
    }

    /** downPull前各按钮的显示状态，recoveryTitleBtStatus_4时恢复 */
    private int[] mSavedTitleBtStatus;

    private void saveTitleBtStatus() {
        // A snapshot is taken only when none is pending, so repeated downPull calls before
        // recovery keep the state from before the first one.
        if (mSavedTitleBtStatus == null) {
            // The order here (button 1, button 2, sort, filter, search) must match the views array
            // in recoveryTitleBtStatus_4, which restores by index.
            mSavedTitleBtStatus = new int[]{mTitleBt1.getVisibility(), mTitleBt2.getVisibility(),
                    mSortBt.getVisibility(), mFilterBt.getVisibility(), mSearchBt.getVisibility()};
        }
    }

    /**
     * 下拉后：标题栏收起排序和筛选按钮，显示搜索输入栏。The title buttons stay as the page sets them:
     * pages show title button 1 or 2 right before or after this call.
     */
    public void downPull_3() {
        // The snapshot comes before any hiding, so it records the buttons as the page left them.
        saveTitleBtStatus();
        hideSortBt();
        hideFilterBt();
        showSearchInput();
    }

    /** 下拉后：在downPull_3之外也收起搜索按钮 */
    public void downPull_4() {
        // downPull_3 takes the snapshot before the search button is hidden, so recovery brings the
        // search button back.
        downPull_3();
        hideSearchTitle();
    }

    /** 恢复下拉之前的标题栏按钮，收起搜索输入栏 */
    public void recoveryTitleBtStatus_4() {
        // The bar is hidden before the text is cleared, so the clear fires no live search.
        hideSearchInput();
        clearSearchInput();
        // Without a snapshot (no downPull since the last recovery) only the search bar is closed;
        // the buttons stay as they are.
        if (mSavedTitleBtStatus != null) {
            View[] views = {mTitleBt1, mTitleBt2, mSortBt, mFilterBt, mSearchBt};
            for (int i = 0; i < views.length; i++) {
                views[i].setVisibility(mSavedTitleBtStatus[i]);
            }
            // Dropping the snapshot lets the next downPull record a fresh state.
            mSavedTitleBtStatus = null;
        }
    }
}
