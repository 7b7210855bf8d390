/*
 * Searches sellable goods by name, page by page, for selection in the group and split editors.
 * Goods the user has already given a quantity are kept in cacheDataMap, keyed by ukid and seeded
 * from the arguments. compareAndConvert copies those quantities onto each new page of results, and
 * onNumChanged writes changed quantities back, so counts survive new searches and paging.
 * Confirming pops two screens and posts the chosen bean to both editors. Going back pops only this
 * screen and posts a group refresh.
 */
package com.synelio.resource_center.fragment.convertgoods;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.convertgoods.BrowseGoodsAdapter;
import com.synelio.resource_center.bean.convertgoods.BrowseGoodsBean;
import com.synelio.resource_center.eventbus_event.convertgoods.GroupRefreshEvent;
import com.synelio.resource_center.eventbus_event.convertgoods.SplitRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchGoodsFragment extends BaseSearchFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, CustomSwipeRefreshLayout.OnLoadListener, BrowseGoodsAdapter.OnNumChangeListener {

    private final static int BROWSE_GOODS_REQUEST_CODE = 68;
    private final static int BROWSE_GOODS_START_PAGE = 1;
    private final static int BROWSE_GOODS_PAGE_SIZE = 10;
    private final static int BROWSE_GOODS_LOAD_MORE_REQUEST_CODE = 69;
    private final static int CHECK_AUTH_REQUEST_CODE = 70;
    private ListView idBrowLv;
    private RelativeLayout idBrowActionBarRl;
    private CustomSwipeRefreshLayout idBrowRefresh;
    private BottomActionBar idBrowActionBar;
    private List<BrowseGoodsBean.ListBean> resultDatas;
    private BrowseGoodsAdapter adapter;
    /**
     * Goods ukids to leave out of the results, sent only when the list is non-empty.
     */
    private ArrayList<String> debarUkids;
    /**
     * Null until the first search, and then sent as the name filter on every request, load-more
     * included.
     */
    private String searchValue;
    private LinkedHashMap<String, BrowseGoodsBean.ListBean> cacheDataMap;
    private RelativeLayout idBrowseNoContentRl;
    private int page = BROWSE_GOODS_START_PAGE;
    private String sort = "create_time desc";
    private int sortPos;//选择排序的位置
    private String ownerUkid;
    /**
     * Read from the "ruleType" argument, defaulting to 0 when absent, and passed unchanged to
     * BrowseGoodsAdapter.
     */
    private int ruleType = 0;//规则进入的界面
    private boolean hasChecked;//是否获取过权限
    private boolean hasAuth;//是否有权限

    @Override
    public View getSearchContentView() {
        return View.inflate(mActivity, R.layout.res_center_browse_goods_fragment, null);
    }

    @Override
    public void initView() {
        setSearchHint(mActivity.getString(R.string.res_center_search_goods_ts));
        setSaveHis(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ownerUkid = bundle.getString("ownerUkid");
            debarUkids = (ArrayList<String>) bundle.getSerializable("debarUkids");
            cacheDataMap = (LinkedHashMap<String, BrowseGoodsBean.ListBean>) bundle.getSerializable("cacheDataMap");
            ruleType = bundle.getInt("ruleType");
        }
        // Falls back to an empty map, so compareAndConvert and onNumChanged never see null.
        if (cacheDataMap == null) {
            cacheDataMap = new LinkedHashMap<>();
        }
        if (resultDatas == null) {
            resultDatas = new ArrayList<>();
        }
        idBrowLv = (ListView) $(R.id.idBrowLv);
        idBrowRefresh = (CustomSwipeRefreshLayout) $(R.id.idBrowRefresh);
        idBrowActionBar = (BottomActionBar) $(R.id.idBrowActionBar);
        idBrowseNoContentRl = (RelativeLayout) $(R.id.idBrowseNoContentRl);
        idBrowActionBarRl = (RelativeLayout) $(R.id.idBrowActionBarRl);
        idBrowLv.setOnItemClickListener(this);
        idBrowRefresh.setOnRefreshListener(this);
        idBrowRefresh.setOnLoadListener(this);
    }

    @Override
    public void onSearchKeyDown(String trim) {
        // Each search submit reloads from page 1 using the new keyword.
        searchValue = trim;
        onRefresh();
    }

    @Override
    public void onSuccess(CommonClass info, int what) {
        if (idBrowRefresh.isRefreshing()) {
            idBrowRefresh.onRefreshComplete();
        }
        // Replies without data or code are dropped, and so is any code other than "0". Only the
        // spinner is stopped.
        if (info == null || info.getData() == null || StringUtils.isNullString(info.getCode())) {
            return;
        }
        if ("0".equals(info.getCode())) {
            showSearchResult();

            if (what == BROWSE_GOODS_REQUEST_CODE) {
                BrowseGoodsBean browseGoodsBean = JSON.parseObject(info.getData().toString(), BrowseGoodsBean.class);
                // A non-empty first page replaces resultDatas and builds a fresh adapter over the
                // same cacheDataMap. An empty first page shows the empty view but keeps the action
                // bar visible.
                if (browseGoodsBean.getList() != null && !browseGoodsBean.getList().isEmpty()) {
                    idBrowRefresh.setVisibility(View.VISIBLE);
                    idBrowActionBar.setVisibility(View.VISIBLE);
                    idBrowseNoContentRl.setVisibility(View.GONE);
                    // Quantities are merged before the beans reach the adapter, so rows chosen
                    // earlier show their saved count.
                    compareAndConvert(browseGoodsBean.getList());
                    resultDatas.clear();
                    resultDatas.addAll(browseGoodsBean.getList());
                    adapter = new BrowseGoodsAdapter(mActivity, resultDatas, cacheDataMap, ruleType);
                    adapter.setOnNumChangeListener(this);
                    idBrowLv.setAdapter(adapter);
                    page++;
                } else {
                    idBrowRefresh.setVisibility(View.GONE);
                    idBrowActionBar.setVisibility(View.VISIBLE);
                    idBrowseNoContentRl.setVisibility(View.VISIBLE);
                }
            } else if (what == BROWSE_GOODS_LOAD_MORE_REQUEST_CODE) {
                BrowseGoodsBean browseGoodsBean = JSON.parseObject(info.getData().toString(), BrowseGoodsBean.class);
                // Later pages are merged in the same way and appended. page only advances when the
                // page has rows.
                if (browseGoodsBean.getList() != null && !browseGoodsBean.getList().isEmpty()) {
                    compareAndConvert(browseGoodsBean.getList());
                    resultDatas.addAll(browseGoodsBean.getList());
                    adapter.notifyDataSetChanged();
                    idBrowRefresh.onRefreshComplete();
                    page++;
                } else {
                    idBrowRefresh.onRefreshComplete();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        page = 1;
        refreshToRequest();
    }

    private void refreshToRequest() {
        // Always asks for page 1. For example, after a refresh page becomes 2, and onLoad then
        // asks for rows 11 to 20.
        httpPost("router/api?method=resource.paginationItemOrResourceWithParameter&version=1.0.0", getRequestMap(BROWSE_GOODS_START_PAGE, BROWSE_GOODS_PAGE_SIZE, sort), BROWSE_GOODS_REQUEST_CODE);
    }

    @Override
    public void onLoad() {
        //加载更多
        httpPost("router/api?method=resource.paginationItemOrResourceWithParameter&version=1.0.0", getRequestMap(page, BROWSE_GOODS_PAGE_SIZE, sort), BROWSE_GOODS_LOAD_MORE_REQUEST_CODE);

    }

    private Map<String, Object> getRequestMap(int startPage, int pageSize, String sort) {
        Map<String, Object> reqMap = new HashMap<>();
        if (debarUkids != null && !debarUkids.isEmpty()) {
            reqMap.put("debarUkids", debarUkids);
        }
        // The item type, type and owner are fixed for every request. Only page, sort and name
        // change.
        reqMap.put("itemType", "H_SALE");
        reqMap.put("ownerUkid", ownerUkid);
        reqMap.put("type", "0");
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("page", startPage);
        queryMap.put("size", pageSize);
        queryMap.put("sort", sort);

        reqMap.put("query", queryMap);
        reqMap.put("name", searchValue);
        return reqMap;
    }

    private void compareAndConvert(List<BrowseGoodsBean.ListBean> listBeans) {
        for (BrowseGoodsBean.ListBean listBean : listBeans) {
            // Matches by ukid. Only the count is copied, and the new bean from the server is
            // otherwise kept.
            if (cacheDataMap.containsKey(listBean.getUkid())) {//已经选过的商品
                listBean.setSelNum(cacheDataMap.get(listBean.getUkid()).getSelNum());
            }
        }
    }

    @Override
    public void onNumChanged() {
        //把已选数量的商品放入缓存集合
        for (BrowseGoodsBean.ListBean listBean : resultDatas) {
            // Only goods with a nonzero count are added or replaced. The map stores the result
            // bean itself, so later edits to that bean show up in the map too.
            if (listBean.getSelNum() != 0) {
                cacheDataMap.put(listBean.getUkid(), listBean);
            }
        }

    }

    @Override
    public void onConfirmClick(BrowseGoodsBean.ListBean listBean) {
        // Two pops close this screen and the one beneath it.
        popFragment();
        //这里关闭当前和上个界面
        popFragment();
        // Both events carry the same "confirmReturn" message and bean, so whichever editor is
        // listening receives the choice.
        EventBus.getDefault().post(new GroupRefreshEvent("confirmReturn", listBean));
        EventBus.getDefault().post(new SplitRefreshEvent("confirmReturn", listBean));
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Pops only this screen and posts a group refresh, without a chosen bean.
        popFragment();
        EventBus.getDefault().post(new GroupRefreshEvent("refresh"));
    }

    @Override
    protected void onCancelPress() {
        // Cancel behaves exactly like back.
        onBackPressed();
    }

}
