/*
 * Shows a searchable list of authority cards for one business unit and a target unit, lets the
 * user toggle cards in or out of a selection, and sends that selection back when the screen
 * closes. initView reads the incoming selection, both unit ids and the type from the arguments,
 * then wires pull-to-refresh and load-more. onSearchKeyDown, refresh and load-more all post with
 * request code 0, and type 0 and other types use different endpoints. onSuccess parses each page,
 * flags cards already in the selection, appends them to the shared row list and shows or hides the
 * bottom bar. Toggle events arriving through EventBus edit both the selection and the row flags,
 * and confirm, cancel and back all post the selection before popping the fragment.
 */
package com.synelio.usercenter.fragment.configurebusinesspermissions;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.ReleaseObjectAdapter;
import com.synelio.usercenter.bean.AddPublishObjEvent;
import com.synelio.usercenter.bean.AlloAuthBean;
import com.synelio.usercenter.bean.RefreshEvent;
import com.synelio.usercenter.bean.response.CancelSelectEvent;
import com.synelio.usercenter.bean.response.SearchReleaseObjectEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchAllocationPermissionsFragment extends BaseSearchFragment {
    private View mRootView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;
    /**
     * Selection taken from the "selectList" argument; toggle events add and remove entries here,
     * and it is what every exit path posts back in a SearchReleaseObjectEvent.
     */
    private ArrayList<AlloAuthBean.AuCardAuthBean> selectList;
    private String businessId;
    private String beBusinessId;
    private BottomActionBar mConfirm;
    private RelativeLayout mBottomContent;
    private Bundle arguments;
    private AlloAuthBean.AuCardAuthBean currentBusinessListBean;
    private ReleaseObjectAdapter releaseObjectAdapter;
    /**
     * The start page is always 1; the current page is the next page load-more will request, and
     * onSuccess rewrites it after each non-null list.
     */
    private int PUBLISHOBJECT_GOODS_START_PAGE = 1;
    private int PUBLISHOBJECT_GOODS_CURRRENT_PAGE = 1;
    /**
     * Rows shown in the list; the adapter is built over this same list, so clear and addAll only
     * appear on screen after notifyDataSetChanged.
     */
    private ArrayList<AlloAuthBean.AuCardAuthBean> tagBeanList = new ArrayList<>();
    private int type;
    private String searchValue;
    /**
     * Both flags are set before a request and read in onSuccess: isRefresh decides whether old
     * rows are cleared, and isSearch decides how the next page is computed.
     */
    private boolean isRefresh;
    private boolean isSearch;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_select_allocation_permissions, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);
        mConfirm = (BottomActionBar) mRootView.findViewById(R.id.confirm_btn);
        mBottomContent = (RelativeLayout) mRootView.findViewById(R.id.rel_bottom_content);
        // Hidden until a response yields at least one row.
        mBottomContent.setVisibility(View.GONE);
        mConfirm.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {
                // Posts the selection as it stands, including toggles made on this screen, before
                // leaving.
                EventBus.getDefault().post(new SearchReleaseObjectEvent(selectList));
                popFragment();
            }
        }, getString(R.string.user_sure));
        arguments = getArguments();
        // Without arguments no refresh or load listener is attached and the search hint keeps its
        // default.
        if (arguments != null) {
            selectList = arguments.getParcelableArrayList("selectList");
            businessId = arguments.getString("businessId");
            beBusinessId = arguments.getString("beBusinessId");
            type = arguments.getInt("type");
            mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefresh = true;
                    isSearch = false;
                    // Refresh asks for page 1 and sets isRefresh, so onSuccess clears the old rows
                    // before appending.
                    httpPagingRequest(true, searchValue, PUBLISHOBJECT_GOODS_START_PAGE);
                }
            });
            mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    isRefresh = false;
                    isSearch = false;
                    // Load-more leaves the rows in place and asks for the page computed from the
                    // last response.
                    httpPagingRequest(true, searchValue, PUBLISHOBJECT_GOODS_CURRRENT_PAGE);
                }
            });
            setSearchHint(type == 0 ? getString(R.string.allocation_permissions_search)
                    : getString(R.string.recall_permission_search));
        }
    }

    /**
     * Both branches post to the same endpoint with the same parameters and differ only in the
     * extra httpPost arguments; the callers shown all pass true.
     */
    private void httpPagingRequest(boolean isSilent, String searchValue, int page) {
        if (isSilent) {
            httpPost(type == 0 ? "router/api?method=busiAuthority.listUnAuthority&version=1.0.0"
                            : "router/api?method=busiAuthority.listBusinessAuthorities&version=1.0.0",
                    getStringObjectMap(page, searchValue, "unselected"), 0);
        } else {
            httpPost(type == 0 ? "router/api?method=busiAuthority.listUnAuthority&version=1.0.0"
                            : "router/api?method=busiAuthority.listBusinessAuthorities&version=1.0.0",
                    getStringObjectMap(page, searchValue, "unselected"), 0, false, "");
        }
    }

    @Override
    protected void onCancelPress() {
        EventBus.getDefault().post(new SearchReleaseObjectEvent(selectList));
        popFragment();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        EventBus.getDefault().post(new SearchReleaseObjectEvent(selectList));
        popFragment();
    }

    @Override
    protected void onFail(int what) {
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        this.searchValue = searchValue;
        // Old rows are dropped at once so the previous results are not shown while the search
        // runs; isSearch then makes onSuccess set the next page to 2.
        tagBeanList.clear();
        if (releaseObjectAdapter != null) {
            releaseObjectAdapter.notifyDataSetChanged();
        }
        isSearch = true;
        httpPost(type == 0 ? "router/api?method=busiAuthority.listUnAuthority&version=1.0.0"
                        : "router/api?method=busiAuthority.listBusinessAuthorities&version=1.0.0",
                getStringObjectMap(PUBLISHOBJECT_GOODS_START_PAGE, searchValue, "unselected"), 0, true, "");
    }

    @NonNull
    private Map<String, Object> getStringObjectMap(int page, String searchText, String queryType) {
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("page", page);
        reqParamMap.put("size", 999);
        reqParamMap.put("businessUnitId", businessId);
        reqParamMap.put("beBusinessUnitId", beBusinessId);
        reqParamMap.put("tagUkids", null);
        reqParamMap.put("cardName", searchText);
        return reqParamMap;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The refresh indicator is stopped for every response, whether or not the code is "0".
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
        if (what == 0) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                AlloAuthBean releaseObjectBean = JSON.parseObject(commonClass.getData().toString(), AlloAuthBean.class);
                // A null list means there is no more data; a non-null empty list still goes
                // through the append path below.
                if (releaseObjectBean.getList() != null) {
                    if (isRefresh) {
                        tagBeanList.clear();
                    }
                    //如果是搜索 page为起始页的下一页 不是搜索page为服务器返回page+1
                    if (isSearch) {
                        PUBLISHOBJECT_GOODS_CURRRENT_PAGE = PUBLISHOBJECT_GOODS_START_PAGE + 1;
                    } else {
                        // For example, a response reporting page 2 makes the next load-more ask
                        // for page 3. After a search, the next load-more asks for the page after
                        // the start page.
                        PUBLISHOBJECT_GOODS_CURRRENT_PAGE = releaseObjectBean.getPage() + 1;
                    }
                    // Marks each returned card whose cardId matches a selected card, so earlier
                    // choices stay ticked; with 3 selected cards and 20 returned rows this makes
                    // 60 comparisons.
                    if (selectList != null) {
                        for (int i = 0; i < selectList.size(); i++) {
                            for (int j = 0; j < releaseObjectBean.getList().size(); j++) {
                                if (selectList.get(i).getCardId().equals(releaseObjectBean.getList().get(j).getCardId())) {
                                    releaseObjectBean.getList().get(j).setSelected(true);
                                }
                            }
                        }
                    }
                    tagBeanList.addAll(releaseObjectBean.getList());
                    // The check covers all rows collected so far, so an empty load-more page after
                    // earlier rows keeps the list and the bar visible.
                    if (tagBeanList.isEmpty()) {
                        mBottomContent.setVisibility(View.GONE);
                        if (releaseObjectAdapter != null) {
                            releaseObjectAdapter.notifyDataSetChanged();
                        }
                        showEmptyResult("", false);
                    } else {
                        mBottomContent.setVisibility(View.VISIBLE);
                        // The adapter is created on the first non-empty result and reused
                        // afterwards.
                        if (releaseObjectAdapter == null) {
                            releaseObjectAdapter = new ReleaseObjectAdapter(mActivity, tagBeanList);
                            mListView.setAdapter(releaseObjectAdapter);
                        } else {
                            releaseObjectAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    //没有更多的数据
                    if (isRefresh) {
                        mBottomContent.setVisibility(View.GONE);
                        showEmptyResult("", false);
                    } else {
                        mRefreshSwipyLayout.setNoMoreData();
                    }

                }
            } else {
                toast(commonClass.getMsg());
            }
        }
    }

    /**
     * Any posted object reaches this method, but only CancelSelectEvent is handled; the bean's
     * current selected flag says which way it is being toggled.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof CancelSelectEvent) {
            // An already selected card is being unselected: it is removed from the selection, a
            // RefreshEvent with its cardId is posted and its row flag is cleared.
            if (((CancelSelectEvent) object).getBusinessListBean().isSelected()) {
                for (int i = 0; i < selectList.size(); i++) {
                    if (((CancelSelectEvent) object).getBusinessListBean().getCardId().equals(selectList.get(i).getCardId())) {
                        selectList.remove(i);
                        EventBus.getDefault().post(new RefreshEvent(((CancelSelectEvent) object).getBusinessListBean().getCardId()));
                        for (int j = 0; j < tagBeanList.size(); j++) {
                            if (((CancelSelectEvent) object).getBusinessListBean().getCardId().equals(tagBeanList.get(j).getCardId())) {
                                tagBeanList.get(j).setSelected(false);
                                break;
                            }
                        }
                        releaseObjectAdapter.notifyDataSetChanged();
                        // The break right after remove(i) stops the loop, so the shift in indexes
                        // caused by the removal is never read.
                        break;
                    }
                }
            } else {
                // contains relies on the bean's equals, while the other matching here uses cardId;
                // the add is skipped only when an equal bean is already present.
                if (!selectList.contains(((CancelSelectEvent) object).getBusinessListBean())) {
                    selectList.add(((CancelSelectEvent) object).getBusinessListBean());
                }
                // The AddPublishObjEvent is posted even when the bean was already in the
                // selection.
                EventBus.getDefault().post(new AddPublishObjEvent(((CancelSelectEvent) object).getBusinessListBean().getCardId()));
                for (int i = 0; i < tagBeanList.size(); i++) {
                    if (((CancelSelectEvent) object).getBusinessListBean().getCardId().equals(tagBeanList.get(i).getCardId())) {
                        tagBeanList.get(i).setSelected(true);
                        releaseObjectAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

}
