/*
 * Provides a base search page: a search bar, a locally stored search history list, a result area
 * filled by the subclass's view, an empty-result panel, a state layout and a bottom action bar.
 * onCreateView inflates this frame and wires the cancel, clear-history, keyboard and history-item
 * handlers. onViewCreated then calls the subclass's initView and, if history saving has been
 * switched on by then, loads the history. Every search, whether typed or tapped from history, goes
 * through search(), which stores the value, switches the panels to the result area and hands the
 * text to onSearchKeyDown. Requests go out through postRequest and come back via deliverSuccess
 * and deliverFailed to onSuccess and onFail(what).
 */
package com.synelio.common.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.bean.SearchHistoryBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.db.DbUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索页面基类：搜索栏（输入、取消）、搜索历史（存在本地数据库）、子类的结果View、空结果提示、
 * 状态布局、底部操作栏，以及请求网关的httpPost。键盘上点搜索时调用{@link #onSearchKeyDown(String)}。
 */
public abstract class BaseSearchFragment extends BaseFragment {

    private View mRootView;
    /** 搜索输入框 */
    protected ClearEditText idSearchEt;
    private View mHisLayout;
    private ListView mHisList;
    private FrameLayout mContentLayout;
    private View mEmptyLayout;
    private TextView mEmptyText;
    private StateLayout mStateLayout;
    private BottomActionBar mBaseBottomActionBar;
    /**
     * Read in onViewCreated and on every search, so it must be set before onViewCreated finishes
     * for the history to appear when the page opens.
     */
    private boolean mIsSaveHis = false;
    /**
     * Backing list of mHisAdapter, which reads this list directly, so each change here is followed
     * by notifyDataSetChanged.
     */
    private final List<String> mHisValues = new ArrayList<>();
    private ArrayAdapter<String> mHisAdapter;

    /** 搜索结果的View */
    public abstract View getSearchContentView();

    /** 初始化，getSearchContentView之后调用 */
    public abstract void initView();

    /** 键盘上点了搜索 */
    public abstract void onSearchKeyDown(String searchValue);

    @Override
    public void setTitle() {
    }

    @Override
    public void requestDatas() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses BaseTitleFragment's helper, which catches the EventBusException raised for a
        // subscriber without event methods; onDestroy undoes the registration.
        BaseTitleFragment.registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first because registration may have been skipped in onCreate.
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.base_fragment_search, container, false);
        idSearchEt = (ClearEditText) mRootView.findViewById(R.id.base_search_edit);
        mHisLayout = mRootView.findViewById(R.id.base_search_his_layout);
        mHisList = (ListView) mRootView.findViewById(R.id.base_search_his_list);
        mContentLayout = (FrameLayout) mRootView.findViewById(R.id.base_search_content);
        mEmptyLayout = mRootView.findViewById(R.id.base_search_empty_layout);
        mEmptyText = (TextView) mRootView.findViewById(R.id.base_search_empty_text);
        mStateLayout = (StateLayout) mRootView.findViewById(R.id.base_search_state);
        mBaseBottomActionBar = (BottomActionBar) mRootView.findViewById(R.id.base_search_bottom_action_bar);
        // Starts hidden; it is the view returned by getRequestStateLayout for requests that show
        // their loading on the page.
        mStateLayout.setVisibility(View.GONE);
        // Called before initView, so a subclass can create its result view here and look up its
        // children in initView; a null view leaves the result area empty.
        View content = getSearchContentView();
        if (content != null) {
            mContentLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mRootView.findViewById(R.id.base_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyBoard(idSearchEt);
                onCancelPress();
            }
        });
        mRootView.findViewById(R.id.base_search_his_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored history for the same user, app and page key used when saving,
                // then empties the in-memory list and falls back to the result area.
                DbUtils.delAllSearchHis(mActivity, historyKey());
                mHisValues.clear();
                mHisAdapter.notifyDataSetChanged();
                mHisLayout.setVisibility(View.GONE);
                mContentLayout.setVisibility(View.VISIBLE);
            }
        });
        idSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search or done action, or a hardware Enter; only Enter's
                // ACTION_DOWN counts, so its up event does not start a second search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // The text is trimmed; an empty string still reaches search, which then skips
                    // history but still calls onSearchKeyDown.
                    search(idSearchEt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // Created after the clear handler above, which only touches it on click; each row uses
        // base_item_search_his with its text in base_search_his_text.
        mHisAdapter = new ArrayAdapter<>(inflater.getContext(), R.layout.base_item_search_his, R.id.base_search_his_text, mHisValues);
        mHisList.setAdapter(mHisAdapter);
        mHisList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String value = mHisValues.get(position);
                idSearchEt.setText(value);
                // Puts the cursor at the end of the filled-in text before running the same search
                // path as the keyboard.
                idSearchEt.setSelection(value.length());
                search(value);
            }
        });
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Runs after initView, so a subclass that calls setSaveHis(true) inside initView gets its
        // history shown at once.
        if (mIsSaveHis) {
            showHis();
        }
    }

    private void search(String value) {
        hideSoftKeyBoard(idSearchEt);
        // Blank values are never stored; the timestamp is whole seconds since the epoch, cast to
        // int.
        if (mIsSaveHis && !TextUtils.isEmpty(value)) {
            SearchHistoryBean bean = historyKey();
            bean.setSearchValue(value);
            bean.setTimeStamp((int) (System.currentTimeMillis() / 1000));
            DbUtils.addSearchHis(bean, mActivity, 10);
        }
        // Whatever was showing, history or the empty panel, the result area becomes visible before
        // the subclass starts its query.
        mHisLayout.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        onSearchKeyDown(value);
    }

    /** 搜索历史按用户和页面分开保存 */
    private SearchHistoryBean historyKey() {
        // The key is the stored user id (empty when missing), the app package name and the runtime
        // simple class name, so histories are kept apart per user, app and concrete subclass;
        // adding, listing and clearing all build it the same way.
        SearchHistoryBean bean = new SearchHistoryBean();
        String user = sp == null ? null : sp.getValue("sp_user_id");
        bean.setUserName(user == null ? "" : user);
        bean.setAppName(mActivity == null ? "" : mActivity.getPackageName());
        bean.setBusName(getClass().getSimpleName());
        bean.setStatus("0");
        return bean;
    }

    /** 取消：默认退出搜索页 */
    protected void onCancelPress() {
        popFragment();
    }

    /** 点搜索时是否保存搜索历史 */
    public void setSaveHis(boolean saveHis) {
        mIsSaveHis = saveHis;
    }

    /** 显示搜索历史（没有历史时显示结果区） */
    public void showHis() {
        mHisValues.clear();
        // Reloads from the database each time and replaces the list, keeping the order
        // queryAllSearchHis returns.
        for (SearchHistoryBean bean : DbUtils.queryAllSearchHis(mActivity, historyKey())) {
            mHisValues.add(bean.getSearchValue());
        }
        mHisAdapter.notifyDataSetChanged();
        // With no history the result area is shown instead of an empty history panel.
        boolean hasHis = !mHisValues.isEmpty();
        mHisLayout.setVisibility(hasHis ? View.VISIBLE : View.GONE);
        mContentLayout.setVisibility(hasHis ? View.GONE : View.VISIBLE);
    }

    public void setSearchHint(String hint) {
        idSearchEt.setHint(hint);
    }

    /**
     * Same as setSearchHint.
     */
    public void setSearchBarHint(String hint) {
        setSearchHint(hint);
    }

    public String getSearchText() {
        // Trimmed the same way as the text passed to search.
        return idSearchEt.getText().toString().trim();
    }

    /** 显示搜索结果区 */
    public void showSearchResult() {
        mHisLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 没有搜索结果。msg为空时显示默认文字；isShowBottomBar为false时同时隐藏底部操作栏。
     */
    public void showEmptyResult(String msg, boolean isShowBottomBar) {
        mHisLayout.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        // A null or empty msg falls back to the base_search_no_result string.
        mEmptyText.setText(TextUtils.isEmpty(msg) ? getString(R.string.base_search_no_result) : msg);
        // Passing true leaves the bar as it is and does not show a hidden bar again;
        // showBottomActionBar does that.
        if (!isShowBottomBar) {
            mBaseBottomActionBar.setVisibility(View.GONE);
        }
    }

    public StateLayout getStateLayout() {
        return mStateLayout;
    }

    public BottomActionBar getmBaseBottomActionBar() {
        return mBaseBottomActionBar;
    }

    public void showBottomActionBar(boolean show) {
        mBaseBottomActionBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** 底部操作栏按钮是否可点 */
    public void setBottomBtEnable(boolean enable) {
        // Only the first button, index 0, is toggled; a bar without one is left alone.
        View bt = mBaseBottomActionBar.getBtn(0);
        if (bt != null) {
            bt.setEnabled(enable);
        }
    }

    // ---------------------------------------------------------------- 网络请求

    @Override
    protected StateLayout getRequestStateLayout() {
        return mStateLayout;
    }

    /** 请求网关。isShowDialog为true时显示加载框；为false时在状态布局上显示加载 */
    public void httpPost(String url, Map map, int what, boolean isShowDialog, String msg) {
        // false selects state-layout mode, whose loading appears on mStateLayout through
        // getRequestStateLayout.
        postRequest(url, map, what, isShowDialog ? REQUEST_DIALOG : REQUEST_STATE_LAYOUT, msg);
    }

    /** 请求体是一个列表时：各项按下标（"0"、"1"…）作为参数名发送，其余同上（与BaseTitleFragment一致） */
    public void httpPost(String url, Object list, int what, boolean isShowDialog, String msg) {
        // A LinkedHashMap keeps the items' order, so the list [a, b] becomes {"0": a, "1": b}; a
        // Map argument is copied, and null or any other type sends an empty map.
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        if (list instanceof List) {
            List<?> items = (List<?>) list;
            for (int i = 0; i < items.size(); i++) {
                map.put(String.valueOf(i), items.get(i));
            }
        } else if (list instanceof Map) {
            map.putAll((Map<String, Object>) list);
        }
        // Resolves to the Map overload, since map is declared as a Map here.
        httpPost(url, map, what, isShowDialog, msg);
    }

    /** 请求网关，不显示加载，回参都交给onSuccess */
    public void httpPost(String url, Map map, int what) {
        postRequest(url, map, what, REQUEST_SILENT, null);
    }

    @Override
    protected void deliverSuccess(CommonClass commonClass, int what) {
        // Every response reaches onSuccess with its request code; subclasses tell their requests
        // apart by what.
        onSuccess(commonClass, what);
    }

    @Override
    protected void deliverFailed(String msg, int what) {
        // The failure message is dropped; onFail here only receives the request code, unlike
        // BaseTitleFragment's onFail(msg, what).
        onFail(what);
    }

    public void onSuccess(CommonClass commonClass, int what) {
    }

    protected void onFail(int what) {
    }
}
