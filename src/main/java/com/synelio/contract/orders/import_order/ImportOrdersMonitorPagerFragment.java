/*
 * Requests the first nine shop items matching a name and turns the reply into a view pager with a
 * circle indicator, giving it one content fragment per nine items of the returned total.
 * requestDatas sends the first request with an empty name. searchOnRealTimeClick sends the same
 * request again with the typed text, which is kept in mSearchName so every page built from the
 * reply carries it. The StateLayout moves from progress to the empty, system or content view
 * depending on the reply. A pull-down toggles the activity's search bar, tracked by isShow, and
 * selecting a page hides the bar and clears isShow.
 */
package com.synelio.contract.orders.import_order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.contract.bean.ImporderMonitorBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc 选择店铺（显示轮播图）
 */
@Route(path = "/contract/ImportOrdersMonitorPagerFragment")
public class ImportOrdersMonitorPagerFragment extends BaseFragment implements
        ElasticScrollView.OnPullListener, CustomViewPagerInternal.OnPageChangeListener {

    /**
     * Switches between the progress, empty, system and content views; tapping its system view
     * sends an unfiltered request again.
     */
    private StateLayout mStateLayout = null;
    /**
     * Page fragments handed to the pager adapter; created in requestDatas and emptied at the start
     * of each setData.
     */
    private List<Fragment> mList;
    private CustomViewPagerInternal mCustomPager = null;
    private CirclePageIndicator mCirclePager = null;
    private ElasticScrollView mCustomView = null;
    /**
     * True while the search title is shown, so the next pull-down knows whether to show or hide
     * it.
     */
    private boolean isShow = false;
    private ClearEditText mSearchEdt = null;
    private TextView mTvSearchView = null;                              //搜索之后没有数据
    private LinearLayout mCardItem = null;
    /**
     * Set by every requestHttp before the request goes out, so the reply's pages receive the name
     * that produced them.
     */
    private String mSearchName = "";                                    //页面按它请求后面的页

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView;
        mView = inflater.inflate(R.layout.fragment_import_orders_monitor_pager, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mStateLayout = $(R.id.custom_state_layout);
        mCustomPager = $(R.id.vp_custom);
        mCirclePager = $(R.id.pager_indicator);
        mCustomView = $(R.id.esv_view);
        mTvSearchView = $(R.id.search_no_data);
        mCardItem = $(R.id.ll_content);
        // The no-results text starts hidden; setData shows it only when the returned list is
        // empty.
        mTvSearchView.setVisibility(View.GONE);
    }

    @Override
    public void setTitle() {
        // The title is set only while peekFragment() returns an instance of this class.
        if (peekFragment() instanceof ImportOrdersMonitorPagerFragment) {
            mActivity.setTitle(R.string.select_shop);
        }
    }

    @Override
    public void requestDatas() {
        ((BaseCardDeskActivity) mActivity).hideSortBt();
        ((BaseCardDeskActivity) mActivity).hideFilterBt();
        // Progress shows first; onFinish swaps it for the content unless an error or empty view
        // was shown.
        mStateLayout.showProgressView(true);
        mCustomView.setOnPullListener(this);
        // Must exist before any reply reaches setData, which clears it.
        mList = new ArrayList<>();
        // A retry always sends an empty name, so any earlier search text is dropped.
        mStateLayout.setSystemListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestHttp("");
            }
        });
        requestHttp("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).hideSearchTitle();
        ((BaseCardDeskActivity) mActivity).hideSearchInput();
        isShow = !isShow;

    }

    /**
     * Always asks for page 1 with size 9; the number of pager pages comes from the total in the
     * reply, not from this request.
     */
    public void requestHttp(String name) {
        mSearchName = name;
        Map<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("itemType", "H_SHOP");
        map.put("name", name);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("page", "1");
        map1.put("size", "9");
        // The paging parameters are nested under "query" instead of sitting beside name and type.
        map.put("query", map1);
        loadData("router/api?method=resource.paginationItemOrResource&version=1.0.0", map, 1);
    }


    public void loadData(String url, Map map, int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            // One flag per request listener, so an error from an earlier request cannot keep a
            // later reply from showing its content.
            private boolean mShowingError;

            @Override
            public void onSucceed(CommonClass responseBody, int requestWhat) {

                // Code "0" with null data changes no view here, so onFinish shows the content
                // view.
                if (responseBody.getCode().equals("0")) {
                    if (responseBody.getData() != null) {
                        ImporderMonitorBean gsb = JSON.parseObject(responseBody.getData().toString(), ImporderMonitorBean.class);

                        // An empty list shows the empty view only when mSearchEdt is null or
                        // hidden; otherwise setData runs and shows the no-results text instead.
                        if ((gsb.getList() == null || gsb.getList().size() == 0) && (mSearchEdt == null || mSearchEdt.getVisibility() == View.GONE)) {
                            mShowingError = true;
                            mStateLayout.showEmptyView("数据空空如也", true);
                        } else {
                            setData(gsb);
                        }
                    }
                } else {
                    mShowingError = true;
                    mStateLayout.showSystemView(responseBody.getMsg(), false);

                }
            }

            @Override
            public void onFailed(String errorMsg, int requestWhat) {
                mShowingError = true;
                mStateLayout.showSystemView(errorMsg, false);
            }

            @Override
            public void onFinish(int requestWhat) {
                // Runs after both success and failure. The system view of an error code or a
                // failed request, and the empty view, stay up.
                if (!mShowingError) {
                    mStateLayout.showContentView();
                }
            }

        }, what);

    }

    /**
     * Builds one page fragment per 9 items of total. Every page receives the same returned list
     * plus its 1-based page number and the searched name.
     */
    public void setData(ImporderMonitorBean data) {
        // Cleared so that a repeated search replaces the pages instead of adding to them.
        mList.clear();
        if (data != null) {
            ArrayList<ImporderMonitorBean.ListBean> dataList = data.getList();
            int total = data.getTotal();
            int page;
            // Rounds up to whole pages of nine: total 20 gives 20 % 9 = 2, so (int) 2.22 + 1 = 3
            // pages; total 18 gives 2; total 0 gives none.
            if (total % 9 == 0) {
                page = total / 9;
            } else {
                page = (int) (total / 9f) + 1;
            }

            for (int i = 0; i < page; i++) {
                ImportOrdersMonitorPagerContentFragment iopcf = new ImportOrdersMonitorPagerContentFragment();
                Bundle data1 = new Bundle();
                // Every page gets the same list instance; the page number is what tells them
                // apart.
                data1.putParcelableArrayList("data", dataList);
                data1.putInt("page", i + 1);
                data1.putString("name", mSearchName);
                iopcf.setArguments(data1);
                mList.add(iopcf);
            }

            // A reply that arrives after the fragment is detached still builds the list but
            // touches no views and no child fragment manager.
            if (isAdded()) {
                // Keeps up to five pages on each side of the current one alive.
                mCustomPager.setOffscreenPageLimit(5);
                // A new adapter for every reply replaces the whole previous page set.
                MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mList);
                mCustomPager.setAdapter(mAdapter);
                mCirclePager.setViewPager(mCustomPager);
                mCirclePager.setOnPageChangeListener(this);

                if (dataList.size() == 0) {
                    mTvSearchView.setVisibility(View.VISIBLE);
                    mCardItem.setVisibility(View.GONE);
                } else {
                    mTvSearchView.setVisibility(View.GONE);
                    mCardItem.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public void searchOnRealTimeClick(String msg) {
        super.searchOnRealTimeClick(msg);
        // A null search text becomes "", so a name string is always sent.
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        requestHttp(msg);
    }


    @Override
    public void onDownPull() {
        // The first pull shows the search title; the next hides the title and the input, and hides
        // the keyboard.
        if (!isShow) {
            ((BaseCardDeskActivity) mActivity).showSearchTitle();
        } else {
            ((BaseCardDeskActivity) mActivity).hideSearchTitle();
            ((BaseCardDeskActivity) mActivity).hideSearchInput();
            hideSoftKeyBoard(mSearchEdt);
        }


        isShow = !isShow;
    }

    @Override
    public void onUpPull() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Turning the page drops search focus and closes the bar; isShow becomes false, so the
        // next pull shows the bar again.
        if (mSearchEdt != null) {
            mSearchEdt.clearFocus();
        }
        hideSoftKeyBoard(mSearchEdt);
        ((BaseCardDeskActivity) mActivity).hideSearchTitle();
        ((BaseCardDeskActivity) mActivity).hideSearchInput();
        isShow = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
