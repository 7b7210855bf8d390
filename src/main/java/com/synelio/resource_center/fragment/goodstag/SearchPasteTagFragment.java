/*
 * Searches goods for the tagging screen by name, within the brand, category, tag and category-tree
 * filters passed in its arguments, 15 rows per page. A search-bar query or pull-to-refresh asks
 * for page 1 under PASTE_TAG_REQUEST_CODE, whose response replaces the rows and builds a new
 * PasteTagAdapter. Reaching the list end asks for the current page under
 * PASTE_TAG_LOAD_MORE_REQUEST_CODE, whose response appends rows. getRequestMap reads the filter
 * fields, the search text and the shared page counter for every request. The cacheDataMap from the
 * arguments goes into each adapter, and leaving the screen posts a PasteTagRefreshEvent on
 * EventBus.
 */
package com.synelio.resource_center.fragment.goodstag;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.pastetag.PasteTagAdapter;
import com.synelio.resource_center.bean.pastetag.PasteTagGoodsBean;
import com.synelio.resource_center.eventbus_event.pastetag.PasteTagRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 贴标签模块搜索框功能
 */
public class SearchPasteTagFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener
        , CustomSwipeRefreshLayout.OnLoadListener {

    private static final int PASTE_TAG_START_PAGE = 1;

    private static final int PASTE_TAG_PAGE_SIZE = 15;

    /**
     * Request codes let onSuccess tell a first-page response from an appended one.
     */
    private static final int PASTE_TAG_REQUEST_CODE = 68;

    private static final int PASTE_TAG_LOAD_MORE_REQUEST_CODE = 69;

    private ListView idPasteLv;

    private CustomSwipeRefreshLayout idPasteRefresh;

    private BottomActionBar idPasteActionBar;

    private RelativeLayout idPasteNoContentRl;

    private RelativeLayout idPasteActionBarRl;

    private PasteTagAdapter adapter;

    private List<PasteTagGoodsBean.TagGoodsBean> resultDatas;

    private ArrayList<String> brandInfoList;

    private ArrayList<Long> categoryUkids;

    private ArrayList<Long> tagUkids;

    /**
     * Sent with every request: descending by update_time.
     */
    private String sort = "update_time desc";

    /**
     * Next page for load-more: 1 until a first page arrives, then one more after every non-empty
     * page.
     */
    private int page = PASTE_TAG_START_PAGE;

    private String ownerUkid;

    private String searchValue;

    /**
     * Read with Bundle.getLong and put into every request, whether or not the arguments supplied
     * it.
     */
    private long categoryTreeUkid;

    /**
     * Maps a Long id to a goods bean. The same map is handed to every adapter created here, and a
     * missing map is replaced with an empty one.
     */
    private LinkedHashMap<Long, PasteTagGoodsBean.TagGoodsBean> cacheDataMap;

    @Override
    public View getSearchContentView() {
        return View.inflate(mActivity, R.layout.res_center_paste_tag_fragment, null);
    }

    @Override
    public void initView() {
        setSearchHint(mActivity.getString(R.string.res_center_paste_tag_search_ts));
        setSearchBarHint(mActivity.getString(R.string.res_center_search_paste_tag_hint));
        setSaveHis(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ownerUkid = bundle.getString("ownerUkid");
            brandInfoList = (ArrayList<String>) bundle.getSerializable("brandInfoList");
            categoryUkids = (ArrayList<Long>) bundle.getSerializable("categoryUkids");
            tagUkids = (ArrayList<Long>) bundle.getSerializable("tagUkids");
            cacheDataMap = (LinkedHashMap<Long, PasteTagGoodsBean.TagGoodsBean>) bundle.getSerializable("cacheDataMap");
            categoryTreeUkid = bundle.getLong("categoryTreeUkid");
        }
        // Missing argument collections become empty ones, so later code receives collections
        // rather than null.
        if (cacheDataMap == null) {
            cacheDataMap = new LinkedHashMap<>();
        }
        if (brandInfoList == null) {
            brandInfoList = new ArrayList<>();
        }
        if (categoryUkids == null) {
            categoryUkids = new ArrayList<>();
        }
        if (tagUkids == null) {
            tagUkids = new ArrayList<>();
        }
        if (resultDatas == null) {
            resultDatas = new ArrayList<>();
        }
        idPasteLv = (ListView) $(R.id.idPasteLv);
        idPasteRefresh = (CustomSwipeRefreshLayout) $(R.id.idPasteRefresh);
        idPasteActionBar = (BottomActionBar) $(R.id.idPasteActionBar);
        idPasteNoContentRl = (RelativeLayout) $(R.id.idPasteNoContentRl);
        idPasteActionBarRl = (RelativeLayout) $(R.id.idPasteActionBarRl);
        idPasteRefresh.setOnPullRefreshListener(this);
        idPasteRefresh.setOnLoadListener(this);
    }

    @Override
    public void onSearchKeyDown(String value) {
        searchValue = value;
        // Resetting page keeps load-more in step with the new query: after its full first page of
        // 15 rows, the next load asks for page 2.
        page = PASTE_TAG_START_PAGE;
        httpPost("router/api?method=resource.quzzyQueryGoodsInfo&version=1.0.0", getRequestMap(PASTE_TAG_START_PAGE, PASTE_TAG_PAGE_SIZE), PASTE_TAG_REQUEST_CODE, false, null);
    }

    @Override
    protected void onCancelPress() {
        onBackPressed();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        // The spinner is stopped before any check, so even ignored responses end it.
        if (idPasteRefresh.isRefreshing()) {
            idPasteRefresh.onRefreshComplete();
        }
        // A response without data returns here, and any code other than "0" is ignored without a
        // message.
        if (commonClass == null || commonClass.getData() == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }
        if ("0".equals(commonClass.getCode())) {
            // Every successful response shows the result area and the bottom action bar before the
            // request code is checked.
            showSearchResult();
            showBottomActionBar(true);
            if (requestCode == PASTE_TAG_REQUEST_CODE) {
                PasteTagGoodsBean searchGoodsBean = JSON.parseObject(commonClass.getData().toString(), PasteTagGoodsBean.class);
                // With no rows, the list is hidden and the no-content view is shown, but the
                // action bar stays visible with its button disabled.
                if (searchGoodsBean.getList() == null || searchGoodsBean.getList().isEmpty()) {
                    setBottomBtEnable(false);
                    idPasteRefresh.setVisibility(View.GONE);
                    idPasteActionBar.setVisibility(View.VISIBLE);
                    idPasteNoContentRl.setVisibility(View.VISIBLE);
                } else {
                    setBottomBtEnable(true);
                    idPasteRefresh.setVisibility(View.VISIBLE);
                    idPasteActionBar.setVisibility(View.VISIBLE);
                    idPasteNoContentRl.setVisibility(View.GONE);
                    resultDatas.clear();
                    resultDatas.addAll(searchGoodsBean.getList());
                    // On each first page, a new adapter is bound to the shared resultDatas and
                    // cacheDataMap.
                    adapter = new PasteTagAdapter(mActivity, resultDatas, cacheDataMap);
                    idPasteLv.setAdapter(adapter);
                    // For example, 9 rows, below the page size of 15, marks the layout as having
                    // no more data.
                    if (searchGoodsBean.getList().size() < PASTE_TAG_PAGE_SIZE) {
                        idPasteRefresh.setNoMoreData();
                    }
                    page++;
                }
            } else if (requestCode == PASTE_TAG_LOAD_MORE_REQUEST_CODE) {
                PasteTagGoodsBean pasteTagGoodsBean = JSON.parseObject(commonClass.getData().toString(), PasteTagGoodsBean.class);
                // An empty further page only ends the loading indicator; page stays unchanged, so
                // the next load asks for the same page again.
                if (pasteTagGoodsBean.getList() == null || pasteTagGoodsBean.getList().isEmpty()) {
                    idPasteRefresh.onRefreshComplete();
                } else {
                    // Appending to the list the adapter already holds, then notifying it, keeps
                    // the earlier rows.
                    resultDatas.addAll(pasteTagGoodsBean.getList());
                    adapter.notifyDataSetChanged();
                    idPasteRefresh.onRefreshComplete();
                    if (pasteTagGoodsBean.getList().size() < PASTE_TAG_PAGE_SIZE) {
                        idPasteRefresh.setNoMoreData();
                    }
                    page++;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // The reset matters because refreshToRequest always sends page 1, and its response raises
        // page from this value.
        page = PASTE_TAG_START_PAGE;
        refreshToRequest();
    }

    private void refreshToRequest() {
        httpPost("router/api?method=resource.quzzyQueryGoodsInfo&version=1.0.0", getRequestMap(PASTE_TAG_START_PAGE, PASTE_TAG_PAGE_SIZE), PASTE_TAG_REQUEST_CODE);
    }

    @Override
    public void onLoad() {
        // Sends the page field, already moved past the last loaded page by the previous non-empty
        // response.
        httpPost("router/api?method=resource.quzzyQueryGoodsInfo&version=1.0.0", getRequestMap(page, PASTE_TAG_PAGE_SIZE), PASTE_TAG_LOAD_MORE_REQUEST_CODE);
    }

    /**
     * Each list filter is left out when empty, while ownerUkid, goodsName and categoryTreeUkid are
     * always put, and paging and sort are nested under query. The parameters shadow the page
     * field.
     */
    private Map<String, Object> getRequestMap(int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        if (brandInfoList != null && !brandInfoList.isEmpty()) {
            map.put("brandInfoList", brandInfoList);
        }
        if (categoryUkids != null && !categoryUkids.isEmpty()) {
            map.put("categoryUkids", categoryUkids);
        }
        if (tagUkids != null && !tagUkids.isEmpty()) {
            map.put("tagUkids", tagUkids);
        }
        map.put("ownerUkid", ownerUkid);
        map.put("goodsName", searchValue);
        map.put("categoryTreeUkid", categoryTreeUkid);
        Map<String, Object> query = new HashMap<>();
        query.put("page", page);
        query.put("size", pageSize);
        query.put("sort", sort);
        map.put("query", query);
        return map;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Cancel presses come here as well.
        popFragment();
        EventBus.getDefault().post(new PasteTagRefreshEvent("refresh"));
    }
}
