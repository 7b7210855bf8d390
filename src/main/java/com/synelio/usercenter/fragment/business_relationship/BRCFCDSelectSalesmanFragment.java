/*
 * Shows the relationship's own salesmen in a paged grid. The list comes either from the
 * "salesManIds" argument or from a businessRelation.getRelationSalesmans POST keyed by buId and
 * relationUkid. setData keeps the entries flagged "1" in myList, and addPages splits that list
 * into pages of SIZE, one BRCFCDSelectSalesmanListFragment each. A new
 * SelectPermissionPagerAdapter is then installed with the circle indicator bound to the pager.
 * Search filters myList by user name and rebuilds the pages, and cancel restores all of myList.
 * The host must be a BaseCardDeskActivity: its filter and sort buttons are hidden in requestDatas
 * and shown again in onDestroy.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.SelectPermissionPagerAdapter;
import com.synelio.usercenter.bean.business_relationship.GetRelationSalesmansBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BRCFCDSelectSalesmanFragment extends BaseFragment implements CustomViewPagerInternal.OnPageChangeListener {

    private static final int PAGE = 1;              //默认页码1
    /**
     * Items per pager page; the list fragment lays them out in three columns, so a full page is
     * three rows of three.
     */
    private static final int SIZE = 9;
    private CustomViewPagerInternal mCustomPager;
    private CirclePageIndicator mCirclePager;
    private Button mDistributeBtn;
    private List<Fragment> mFragmentList;
    private SelectPermissionPagerAdapter mViewPagerAdapter;

    private String mRelationUkid;
    private String mBusinessId;
    private StateLayout mStateLayout;
    /**
     * The subset of mData whose isMySalesman is "1"; search and cancel page over this list, not
     * mData. It starts empty, so a search before any data arrives finds nothing.
     */
    private List<GetRelationSalesmansBean> myList = new ArrayList<>();
    /**
     * The full salesman list, from the arguments or the server response; null at requestDatas time
     * means it must be fetched.
     */
    private ArrayList<GetRelationSalesmansBean> mData;
    private ArrayList<GetRelationSalesmansBean> mSelectList;
    private RelativeLayout mRlNoData;
    private ElasticScrollView mCustomScrollView;

    public BRCFCDSelectSalesmanFragment() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, all three fields stay null, so requestDatas fetches the list and
        // sends null ids.
        if (bundle != null) {
            mRelationUkid = bundle.getString("relationUkid");
            mBusinessId = bundle.getString("buId");
            // When the caller supplies the list here, requestDatas builds pages from it directly
            // and sends no request.
            mData = bundle.getParcelableArrayList("salesManIds");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_select_distribution_pager_permission, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStateLayout = (StateLayout) $(R.id.state_layout);
        mCustomPager = (CustomViewPagerInternal) $(R.id.custom_pager);
        mCirclePager = (CirclePageIndicator) $(R.id.pager_indicator);
        mDistributeBtn = (Button) $(R.id.btn_distribute);
        mCustomScrollView = (ElasticScrollView) $(R.id.esv_view);
        mRlNoData = (RelativeLayout) $(R.id.rl_no_data);
        // The scroll view stays invisible until setData installs an adapter; in the empty-result
        // branch only mRlNoData is made visible.
        mCustomScrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof BRCFCDSelectSalesmanFragment) {
            mActivity.setTitle(getString(R.string.user_br_salesman));
        }
    }

    @Override
    public void requestDatas() {
        mSelectList = new ArrayList<>();
        mDistributeBtn.setVisibility(View.GONE);
        // The progress view is shown before either path; setData or the request callbacks later
        // replace it with the content, empty or system view.
        mStateLayout.showProgressView(true);
        mFragmentList = new ArrayList<>();
        // For example, a caller that passed "salesManIds" goes straight to setData; otherwise
        // mData becomes an empty list until the parsed response replaces it.
        if (mData == null) {
            mData = new ArrayList<>();
            requestParams();
        } else {
            setData();
        }
        cardDeskOption();

        // Both retry listeners repeat the same request; a search that finds nothing later replaces
        // the empty listener with one that repeats that search.
        mStateLayout.setEmptyListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestParams();
            }
        });

        mStateLayout.setSystemListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestParams();
            }
        });
    }

    //获取列表数据
    public void requestParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("buId", mBusinessId);
        map.put("relationUkid", mRelationUkid);
        // The what value 0 is passed back to onSucceed and selects its only case.
        loadData("router/api?method=businessRelation.getRelationSalesmans&version=1.0.0", map, 0);
    }

    public void loadData(String url, Map map, final int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                switch (what) {
                    case 0:
                        // Code "0" with data parses the list; code "0" with null data shows the
                        // system view with the server message; any other code shows the empty
                        // view, whose click repeats the request.
                        if ("0".equals(commonClass.getCode())) {
                            if(commonClass.getData()!=null){
                                mRlNoData.setVisibility(View.GONE);
                                // The data object is turned back into JSON text and parsed as a
                                // list of beans, replacing mData.
                                mData = (ArrayList<GetRelationSalesmansBean>) JSON.parseArray(commonClass.getData().toString(), GetRelationSalesmansBean.class);
                                // An empty or unparsable list shows the no-data layout and content
                                // state, and no pages are built.
                                if(mData==null || mData.size()==0){
                                    mRlNoData.setVisibility(View.VISIBLE);
                                    mStateLayout.showContentView();
                                }else{
                                    setData();
                                }
                            }else{
                                mStateLayout.showSystemView(commonClass.getMsg(), false);
                            }
                        } else {
                            mStateLayout.showEmptyView(false);
                        }
                        break;
                }
            }

            @Override
            public void onFailed(String message, int what) {
                mStateLayout.showSystemView(message, false);
            }

            @Override
            public void onFinish(int what) {
                // The dialog is dismissed only for what 1 or 3; requestParams sends 0, so after
                // its request the state layout stays as onSucceed or onFailed left it.
                if (1 == what || 3 == what) {
                    dismissProgressDialog();
                }
            }
        }, what);
    }

    //隐藏过滤和排序按钮
    private void cardDeskOption() {
        ((BaseCardDeskActivity) mActivity).hideFilterBt();
        ((BaseCardDeskActivity) mActivity).hideSortBt();
        // The casts above require the host activity to be a BaseCardDeskActivity; a down pull is
        // forwarded to its downPull_4 and an up pull does nothing.
        mCustomScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                ((BaseCardDeskActivity) mActivity).downPull_4();
            }

            @Override
            public void onUpPull() {
            }
        });
    }

    @Override
    public void searchNoRealTimeClick(final String text) {
        super.searchNoRealTimeClick(text);
        // Matching is a case-sensitive substring test on getUserName over myList; with names "Wang
        // Li" and "Li Na", the text "Li" matches both and "li" matches neither.
        ArrayList<GetRelationSalesmansBean> mSearchData = new ArrayList<>();
        for (GetRelationSalesmansBean getRelationSalesmansBean : myList) {
            if (getRelationSalesmansBean.getUserName().contains(text)) {
                mSearchData.add(getRelationSalesmansBean);
            }
        }
        mFragmentList.clear();
        // contains("") is true for every name, so for empty text mSearchData equals myList and
        // the pages cover all of myList.
        addPages(mSearchData);
        if (mSearchData.size() == 0) {
            // With no match, the empty view shows the no-data text, and its click reruns this same
            // search, replacing the listener set in requestDatas.
            mStateLayout.showEmptyView(getString(R.string.user_br_no_data),true);
            mStateLayout.setEmptyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchNoRealTimeClick(text);
                }
            });
        } else {
            mStateLayout.showContentView();
        }
        // A new adapter is built on each search rather than updating the old one, so the pager
        // shows exactly the pages now in mFragmentList.
        mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
        mCustomPager.setAdapter(mViewPagerAdapter);
        mCirclePager.setViewPager(mCustomPager);
        mCirclePager.notifyDataSetChanged();
    }

    @Override
    public void cancelClick() {
        super.cancelClick();
        // Content view is shown first because a prior search may have left the empty view up.
        mStateLayout.showContentView();
        mFragmentList.clear();
        // Cancel returns to paging over myList, as in the initial view.
        addPages(myList);
        mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
        mCustomPager.setAdapter(mViewPagerAdapter);
        mCirclePager.setViewPager(mCustomPager);
        mCirclePager.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Restores the filter and sort buttons hidden in cardDeskOption.
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).showFilterBt();
        ((BaseCardDeskActivity) mActivity).showSortBt();
    }

    /**
     * Adds one BRCFCDSelectSalesmanListFragment page per SIZE items of source to mFragmentList.
     */
    private void addPages(List<GetRelationSalesmansBean> source) {
        // The buffer collects up to SIZE items; a page is emitted when it is full or at the last
        // index. With 20 items this gives pages of 9, 9 and 2, and an empty source adds no pages.
        List<GetRelationSalesmansBean> list = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            list.add(source.get(i));
            if (list.size() == SIZE || i == source.size() -1) {
                //生成分页数据
                ArrayList<GetRelationSalesmansBean> perPageList = new ArrayList<>();
                // Copied because list is cleared and reused for the next page, while the page
                // keeps this list in its arguments.
                perPageList.addAll(list);

                Fragment searchListFragment = new BRCFCDSelectSalesmanListFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("perPageList", perPageList);
                searchListFragment.setArguments(bundle);
                mFragmentList.add(searchListFragment);

                list.clear();
            }
        }
    }

    private void setData() {
        // Pages are always rebuilt from scratch, so repeated calls do not append duplicates.
        mFragmentList.clear();
        if (mData != null) {
            //根据请求回来的数据动态为viewPager设置数据
            myList = new ArrayList<>();
            for (GetRelationSalesmansBean getRelationSalesmansBean : mData) {
                // Only entries flagged "1" become pages; all other entries stay only in mData.
                if (getRelationSalesmansBean.getIsMySalesman().equals("1")) {
                    myList.add(getRelationSalesmansBean);
                }
            }
            addPages(myList);
            //创建adapter
            if(isAdded()){
                mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                mCustomPager.setAdapter(mViewPagerAdapter);
                mCirclePager.setViewPager(mCustomPager);
                mCustomPager.setOffscreenPageLimit(5);
                mStateLayout.showContentView();
                mCustomScrollView.setVisibility(View.VISIBLE);
            }
        }
    }

}
