/*
 * Search screen over the permissions (cards) that can be granted to or revoked from a business
 * unit or user. A search key resets paging and posts page 1; pull-to-refresh does the same, and
 * load more appends the next page. Whether mBeUserId is set decides the endpoint: set uses
 * virtualBusi.listAuthorities with beUserId, unset uses busiAuthority.listUnAuthority with type 1.
 * The selection handed in as "checkList" is re-marked on every loaded page and kept in step by
 * item clicks. It is posted back through EventBus as a CheckedPermissionEvent when cancel is
 * pressed.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.DistributePermissionAdapter;
import com.synelio.usercenter.bean.virtual_business.DistributePermissionResponseBean;
import com.synelio.usercenter.eventbus_event.CheckedPermissionEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能授权的搜索界面
 */
public class PermissionSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {
    /**
     * PAGE is the first page number sent on a new search and LIMIT the page size, 20 cards per
     * request.
     */
    private final static int PAGE = 1;
    private final static int LIMIT = 20;

    /**
     * Request codes: the first-page response rebuilds the list and the load-more response appends
     * to it.
     */
    private static final int REQUEST_GET_DISTRIBUTE_LIST = 0;
    private static final int REQUEST_GET_DISTRIBUTE_LIST_LOAD_MORE = 1;

    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ListView mListView;

    private View mRootView;

    /**
     * Next page to request; a search or refresh resets it to 1, and each non-empty response moves
     * it on. Example: search sends page 1 and success makes it 2, then onLoad sends page 2 and
     * success makes it 3.
     */
    private int mPage = 1;
    /**
     * Starts empty and is sent as tagUkids on every request; nothing here fills it.
     */
    private List<String> mTagUkidList;
    /**
     * The last search key; it is reused by refresh and load more, and is null until the first
     * search.
     */
    private String mCardName;
    private String mBusinessId;
    private String mBeBusinessUnitId;
    private String mBeUserId;
    private DistributePermissionResponseBean mDistributePermissionResponseBean;
    /**
     * All cards loaded for the current search, across pages; the adapter is built on this list.
     */
    private List<DistributePermissionResponseBean.CardBean> mCardList;
    //选中权限
    private List<DistributePermissionResponseBean.CardBean> mCheckCardList;

    private DistributePermissionAdapter mAdapter;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_distribute_revoke_permission_list, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mRootView, R.id.csfl_refresh);
        mListView = (ListView) findView(mRootView, R.id.lv_content);

        //获取参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBeBusinessUnitId = bundle.getString("beBusinessUnitId");
            mBusinessId = bundle.getString("businessId");
            mBeUserId = bundle.getString("beUserId");
            // The selection is kept by reference, so the click handler below edits the caller's
            // list rather than a copy.
            mCheckCardList = (List<DistributePermissionResponseBean.CardBean>) bundle.getSerializable("checkList");
        }

        mTagUkidList = new ArrayList<String>();
        mCardList = new ArrayList<DistributePermissionResponseBean.CardBean>();

        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
        setSearchHint(mActivity.getString(R.string.user_center_virtual_business_permission_search_hint));
        setSaveHis(true);
    }


    @Override
    public void onSearchKeyDown(String key) {
        mCardName = key;
        getPermissionList();
    }

    @Override
    protected void onCancelPress() {
        super.onCancelPress();
        // Sends the current selection back when the user leaves the search, including changes made
        // here.
        EventBus.getDefault().post(new
                CheckedPermissionEvent(mCheckCardList));
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCount) {
        // The refresh indicator is stopped for every response, before the request code is checked.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (requestCount) {
            case REQUEST_GET_DISTRIBUTE_LIST:
                if (commonClass.getData() != null) {
                    mDistributePermissionResponseBean = JSON.parseObject(commonClass.getData().toString(), DistributePermissionResponseBean.class);

                    if (mDistributePermissionResponseBean != null) {
                        int total = mDistributePermissionResponseBean.getTotal();
                        // A total of 0 shows the empty result and hides the bottom bar; otherwise
                        // the list is rebuilt from this first page.
                        if (total == 0) {
                            showEmptyResult(null, false);
                            showBottomActionBar(false);
                        } else {
                            showSearchResult();
                            showBottomActionBar(true);
                            setBottomBtEnable(true);
                            mCardList.clear();
                            mCardList.addAll(mDistributePermissionResponseBean.getList());
                            // Check marks are restored from the selection before the adapter is
                            // built, so earlier choices show as ticked.
                            if (mCheckCardList.size() > 0) {
                                showCheckItem();
                            }
                            // A new adapter is made for each first-page response, replacing any
                            // earlier one.
                            mAdapter = new DistributePermissionAdapter(mActivity, R.layout.item_distribute_permission, mCardList);
                            mListView.setAdapter(mAdapter);
                            mPage++;
                            mAdapter.setOnItemClickListener(new DistributePermissionAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(DistributePermissionResponseBean.CardBean bean) {
                                    // The click handler relies on isCheck already holding the
                                    // row's new state: ticked rows are added, unticked ones
                                    // removed. List.remove uses equals and drops only the first
                                    // match.
                                    if (bean.isCheck()) {
                                        mCheckCardList.add(bean);
                                    } else {
                                        mCheckCardList.remove(bean);
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            case REQUEST_GET_DISTRIBUTE_LIST_LOAD_MORE:
                if (commonClass.getData() != null) {
                    mDistributePermissionResponseBean = JSON.parseObject(commonClass.getData().toString(), DistributePermissionResponseBean.class);
                    if (mDistributePermissionResponseBean != null) {
                        // An empty page marks no more data and leaves mPage where it is, so a
                        // later load asks for the same page again.
                        if (mDistributePermissionResponseBean.getList() == null || mDistributePermissionResponseBean.getList().isEmpty()) {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        } else {
                            mCardList.addAll(mDistributePermissionResponseBean.getList());
                            // Re-marks every loaded card, old and new, against the selection
                            // before the list is redrawn.
                            if (mCheckCardList.size() > 0) {
                                showCheckItem();
                            }
                            mAdapter.notifyDataSetChanged();
                            mPage++;
                        }
                    }
                }
            default:
                break;
        }
    }

    @Override
    protected void onFail(int requestCount) {
        // A failed request only stops the refresh indicator; the list and mPage stay unchanged.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 with the current search key, using the same endpoint choice
        // as a search.
        mPage = 1;
        if (StringUtils.isNoneNullString(mBeUserId)) {
            httpPost("router/api?method=virtualBusi.listAuthorities&version=1.0.0", getRequestMap(mPage, LIMIT), REQUEST_GET_DISTRIBUTE_LIST);
        } else {
            httpPost("router/api?method=busiAuthority.listUnAuthority&version=1.0.0", getRequestMap(mPage, LIMIT), REQUEST_GET_DISTRIBUTE_LIST);
        }
    }

    @Override
    public void onLoad() {
        // Load more asks for mPage, which already points one past the last page that loaded.
        if (StringUtils.isNoneNullString(mBeUserId)) {
            httpPost("router/api?method=virtualBusi.listAuthorities&version=1.0.0", getRequestMap(mPage, LIMIT), REQUEST_GET_DISTRIBUTE_LIST_LOAD_MORE);
        } else {
            httpPost("router/api?method=busiAuthority.listUnAuthority&version=1.0.0", getRequestMap(mPage, LIMIT), REQUEST_GET_DISTRIBUTE_LIST_LOAD_MORE);
        }

    }

    /**
     * A new search always starts from the first page, unlike onLoad, which continues from mPage.
     */
    private void getPermissionList() {
        mPage = PAGE;
        if (StringUtils.isNoneNullString(mBeUserId)) {
            httpPost("router/api?method=virtualBusi.listAuthorities&version=1.0.0", getRequestMap(PAGE, LIMIT), REQUEST_GET_DISTRIBUTE_LIST, false, null);
        } else {
            httpPost("router/api?method=busiAuthority.listUnAuthority&version=1.0.0", getRequestMap(PAGE, LIMIT), REQUEST_GET_DISTRIBUTE_LIST, false, null);
        }
    }

    /**
     * Builds the shared request body; page and size are added as numbers, and cardName may be null
     * before the first search.
     */
    private Map getRequestMap(int page, int limit) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("beBusinessUnitId", mBeBusinessUnitId);
        // beUserId is sent only for a non-empty user id, the same test that picks the virtualBusi
        // endpoint.
        if (StringUtils.isNoneNullString(mBeUserId)) {
            map.put("beUserId", mBeUserId);
        }
        map.put("businessUnitId", mBusinessId);
        map.put("cardName", mCardName);
        map.put("page", page);
        map.put("size", limit);
        map.put("tagUkids", mTagUkidList);
        //type：传1分配权限,不传撤回权限
        if (!StringUtils.isNoneNullString(mBeUserId)) {
            map.put("type", 1);
        }

        return map;
    }

    private void showCheckItem() {
        // Sets each loaded card's flag from contains, which uses CardBean equality, so cards match
        // the selection by equals rather than by identity.
        for (DistributePermissionResponseBean.CardBean cardBean : mCardList) {
            if (mCheckCardList.contains(cardBean)) {
                cardBean.setCheck(true);
            } else {
                cardBean.setCheck(false);
            }
        }
    }
}
