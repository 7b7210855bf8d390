/*
 * Searches products page by page while keeping one running selection across searches and pages.
 * requestDatas reads the buId, pbUkid, search and select arguments and, when a search term was
 * passed, fills the search box and loads page 1; onSearchKeyDown restarts from page 1 for a new
 * term. onSuccess parses each page and either shows an empty state, marks no more data, or hands
 * it to setData, which replaces or appends rows and re-marks those found in mSelectList. Clicks
 * add or remove products in mSelectList and broadcast it, and a refreshSelectGoodsList event
 * replaces it. The left bar button opens ShowSelectGoodsFragment with the current selection.
 */
package com.synelio.contract.fragment.release;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.adapter.selectbrand.SelectGoodsSearchAdapter;
import com.synelio.contract.bean.brandrelease.BrandReleaseEvent;
import com.synelio.contract.bean.brandrelease.SelectGoodsBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGoodsSearchFragment extends BaseSearchFragment implements SelectGoodsSearchAdapter.ItemClickListener, CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {


    private ListView mLvContent;
    private CustomSwipeRefreshLayout mRefreshLayout;
    private BottomActionBar mBottomActionBar;
    private SelectGoodsSearchAdapter mAdapter;
    private List<SelectGoodsBean.ListBean> mDataList;
    /**
     * Chosen products across all pages and searches, matched by product ukid; its size is the
     * count shown on the bar.
     */
    private ArrayList<SelectGoodsBean.ListBean> mSelectList;
    private Handler mHandler;
    private final int LOAD_GOODS = 100;
    private String mBuid;
    /**
     * Last page received; onLoad asks for mPage + 1 and setData advances mPage only once that page
     * arrives.
     */
    private int mPage = 1;
    /**
     * isLoad and isRefresh are set by onLoad and onRefresh and consumed by setData to choose
     * between appending and replacing rows.
     */
    private boolean isLoad = false;
    private boolean isRefresh = false;
    private String mPbUkid;
    private String mSearch = "";
    private StateLayout mStateLayout;
    /**
     * True for a user-started load, so an empty result shows the empty state instead of marking no
     * more data.
     */
    private boolean isFirst = true;

    @Override
    public View getSearchContentView() {
        return View.inflate(mActivity, R.layout.fragment_release_batch_goods_search, null);
    }

    @Override
    public void initView() {
        setSaveHis(true);
        mLvContent = (ListView) $(R.id.lv_content);
        mRefreshLayout = (CustomSwipeRefreshLayout) $(R.id.csrl_layout);
        mBottomActionBar = (BottomActionBar) $(R.id.bottom_action);
        mStateLayout = (StateLayout) $(R.id.state_layout);

        mBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int action, Dialog dialog, View v) {

            }

            @Override
            public void onPositionClick(int position) {
                // Confirm only closes the screen, since each click has already broadcast the
                // selection.
                SelectGoodsSearchFragment.this.popFragment();
            }
        }, getString(R.string.confirm));
        mBottomActionBar.setImgStyle(1);
        mBottomActionBar.setCount(0);

        mBottomActionBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowSelectGoodsFragment fragment = new ShowSelectGoodsFragment();
                Bundle bundle = new Bundle();
                // The selection viewer gets the current list plus the ids it needs to query
                // products.
                bundle.putSerializable("data", mSelectList);
                bundle.putString("buId", mBuid);
                bundle.putString("pbUkid", mPbUkid);
                fragment.setArguments(bundle);
                pushFragment(fragment, true);
            }
        });
    }


    @Override
    public void requestDatas() {
        super.requestDatas();
        // The handler is created here, so onRefresh and onLoad depend on requestDatas having run.
        mHandler = new Handler();
        mRefreshLayout.setOnPullRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);

        // Shows zero before the arguments are read; the real count is set once mSelectList is
        // known.
        setSelectNum(0);

        Bundle bundle = getArguments();
        mBuid = bundle.getString("buId");
        mPbUkid = bundle.getString("pbUkid");
        mSearch = bundle.getString("search");
        setSearchHint(getString(R.string.release_batches_goods_select_select_goods_search_hint));

        // Arguments are required here; a missing "select" entry falls back to an empty list below.
        mSelectList = (ArrayList<SelectGoodsBean.ListBean>) bundle.getSerializable("select");

        if (mSelectList == null) {
            mSelectList = new ArrayList<>();
        }

        mDataList = new ArrayList<>();

        setSelectNum(mSelectList.size());

        // Without a passed search term nothing loads until the user searches.
        if (!TextUtils.isEmpty(mSearch)) {
            idSearchEt.setText(mSearch);
            // Clearing drops the term and posts a "search" event with a null term so listeners
            // also drop it; this listener is registered only when a term was passed in.
            idSearchEt.setOnClearListener(new ClearEditText.OnClearListener() {
                @Override
                public void onClear() {
                    showHis();
                    mSearch = null;
                    BrandReleaseEvent event = new BrandReleaseEvent();
                    event.setSearch(mSearch);
                    event.setMsg("search");
                    EventBus.getDefault().post(event);
                }
            });
            // mPage is still 1 here, so this is a first-page load.
            loadData(mPage, mSearch, false);
        }

    }

    /**
     * 根据筛选条件和翻页下拉刷新加载网络数据
     *
     * @param page
     * @param search
     * @param isSilent
     */
    public void loadData(int page, String search, boolean isSilent) {
        // Each request asks for 20 rows of type "3" for the given page, with the term sent as
        // rsName, which can be null after a clear.
        Map<String, Object> map = new HashMap<>();
        map.put("buId", mBuid);
        map.put("page", page);
        map.put("pbUkid", mPbUkid);
        map.put("rsName", search);
        map.put("size", 20);
        map.put("type", "3");

        // 查找商品列表
        if (isSilent) {
            // Silent loads, used by pull-to-refresh and load-more, use the shorter httpPost
            // overload; first loads pass false and null to the longer one.
            httpPost("router/api?method=pbResource.getProductList&version=1.0.0", map, LOAD_GOODS);
        } else {
            httpPost("router/api?method=pbResource.getProductList&version=1.0.0", map, LOAD_GOODS, false, null);
        }
    }

    public void onEventMainThread(BrandReleaseEvent event) {
        // Only refreshSelectGoodsList is handled; the event's list must be non-null because its
        // size is read at once.
        switch (event.getMsg()) {
            case "refreshSelectGoodsList":
                mSelectList = event.getSelectGoodsList();
                setSelectNum(mSelectList.size());

                // Rows are re-marked against the new selection before the adapter redraws them.
                setSelectData();
                if (mAdapter != null) {
                    mAdapter.updataAdapter(mDataList);
                }
                break;

        }
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        mSearch = searchValue;
        BrandReleaseEvent event = new BrandReleaseEvent();
        event.setSearch(mSearch);
        event.setMsg("search");
        EventBus.getDefault().post(event);
        // Resetting isFirst and the page makes an empty result show the empty view and makes
        // setData replace the rows.
        isFirst = true;
        mPage = 1;
        loadData(mPage, mSearch, false);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case LOAD_GOODS:
                // With no data the server message is shown as a toast and the rows stay unchanged.
                if (commonClass.getData() == null) {
                    ToastUtils.showToast(commonClass.getMsg());
                } else {
                    SelectGoodsBean dataList = JSON.parseObject(commonClass.getData().toString(), SelectGoodsBean.class);
                    // An empty first load shows the empty state and disables confirm; any later
                    // empty page, for example load-more for page 3 after page 2, clears both
                    // flags, leaves mPage at 2 and marks no more data.
                    if ((dataList.getList() == null || dataList.getList().size() == 0) && isFirst) {
                        mStateLayout.setVisibility(View.VISIBLE);
                        mStateLayout.showEmptyView(getString(com.synelio.common.R.string.clannad_search_result_no_content), false);
                        mBottomActionBar.getBtn(0).setEnabled(false);
                    } else if ((dataList.getList() == null || dataList.getList().size() == 0) && mPage >= 1) {
                        isLoad = false;
                        isRefresh = false;
                        mRefreshLayout.setNoMoreData();
                    } else {
                        mStateLayout.setVisibility(View.GONE);
                        mBottomActionBar.getBtn(0).setEnabled(true);
                        // setData only ever receives a non-empty list, since both empty cases are
                        // caught above.
                        setData(dataList);
                    }
                }
                break;
        }
    }

    /**
     * The inner loop sets a row to false until a ukid matches, then sets true and stops, so a row
     * ends selected exactly when its ukid is in mSelectList.
     */
    public void setSelectData() {
        if (mSelectList == null || mSelectList.size() == 0) {
            for (SelectGoodsBean.ListBean selectGoodsBean : mDataList) {
                selectGoodsBean.setSelect(false);
            }
        } else {
            for (SelectGoodsBean.ListBean selectGoodsBean : mDataList) {
                for (SelectGoodsBean.ListBean select : mSelectList) {
                    if (select.getProductUkid().equals(selectGoodsBean.getProductUkid())) {
                        selectGoodsBean.setSelect(true);
                        break;
                    } else {
                        selectGoodsBean.setSelect(false);
                    }
                }
            }
        }


    }

    /**
     * Reads the item's current isSelect: when true it appends the item; when false it removes
     * every entry with the same product ukid, and i-- keeps the index on the element shifted into
     * the removed slot. It returns the new selection size.
     */
    public int getSelectNum(SelectGoodsBean.ListBean selectGoodsBean) {
        if (selectGoodsBean.isSelect()) {
            mSelectList.add(selectGoodsBean);
        } else {
            for (int i = 0; i < mSelectList.size(); i++) {
                SelectGoodsBean.ListBean select = mSelectList.get(i);
                if (select.getProductUkid().equals(selectGoodsBean.getProductUkid())) {
                    mSelectList.remove(i);
                    i--;
                }
            }
        }
        return mSelectList.size();
    }

    public void setSelectNum(int num) {
        mBottomActionBar.setCount(num);
    }

    /**
     * ListView的Item选中
     *
     * @param info
     * @param pos
     */
    @Override
    public void click(SelectGoodsBean.ListBean info, int pos) {
        int selectNum = getSelectNum(info);
        setSelectNum(selectNum);

        // The whole selection is broadcast with the current term so other screens can stay in
        // step.
        BrandReleaseEvent event = new BrandReleaseEvent();
        event.setSelectGoodsList(mSelectList);
        event.setMsg("SelectGoodsSearchFragment");
        event.setSearch(mSearch);
        EventBus.getDefault().post(event);
    }


    public void setData(SelectGoodsBean dataList) {

        List<SelectGoodsBean.ListBean> list = dataList.getList();
        // Example: after page 2, a load-more reply advances mPage to 3 and appends; a refresh
        // reply sets mPage to 1 and replaces; a plain search reply replaces and leaves mPage as
        // onSearchKeyDown set it.
        if (isLoad) {
            mPage++;
            isLoad = false;
        } else if (isRefresh) {
            mPage = 1;
            isRefresh = false;
            mDataList.clear();
        } else {
            mDataList.clear();
        }
        mDataList.addAll(list);
        setSelectData();

        // The adapter is created once and then updated with the same list object.
        if (mAdapter == null) {
            mAdapter = new SelectGoodsSearchAdapter(mDataList, mActivity);
            mAdapter.setmInterface(this);
            mLvContent.setAdapter(mAdapter);
        } else {
            mAdapter.updataAdapter(mDataList);
        }
    }

    @Override
    public void onRefresh() {
        // The request goes out after 1500 ms, and the spinner is stopped right after sending, not
        // when the reply arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFirst = false;
                isRefresh = true;
                mPage = 1;
                loadData(mPage, mSearch, true);
                mRefreshLayout.onRefreshComplete();
            }
        }, 1500);
    }

    @Override
    public void onLoad() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFirst = false;
                isLoad = true;
                // Asks for the next page without changing mPage; setData advances it only on a
                // non-empty reply.
                loadData(mPage + 1, mSearch, true);
                mRefreshLayout.onRefreshComplete();
            }
        }, 1500);
    }

}
