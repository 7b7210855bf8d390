/*
 * Lets the user pick salesmen for a business relation. The list comes from the "salesManIds"
 * argument or, when that is absent, from a businessRelation.getRelationSalesmans request. It is
 * cut into pages of nine beans, each shown by a BRCFDSelectSalesmanListFragment in a pager with a
 * circle indicator. Those pages call back onButtonClicked, which recounts beans whose isMySalesman
 * is "1" and updates the title count and the confirm button. Search and cancel rebuild the pages
 * from a filtered or the full list, and confirming posts the whole list as a SALES_MANS BREvent
 * and pops the fragment.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.synelio.usercenter.eventbus_event.BREvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc:选择业务员
 */
public class BRCFDSelectSalesmanFragment extends BaseFragment implements CustomViewPagerInternal.OnPageChangeListener, BRCFDSelectSalesmanListFragment.OnButtonClickedListener {

    private static final int PAGE = 1;
    /**
     * Number of salesmen on each pager page.
     */
    private static final int SIZE = 9;
    private StateLayout mStateLayout;
    private CustomViewPagerInternal mCustomPager;
    private CirclePageIndicator mCirclePager;
    private Button mDistributeBtn;
    private ElasticScrollView mCustomScrollView;
    private SelectPermissionPagerAdapter mViewPagerAdapter;
    private String mRelationUkid;
    private String mBusinessId;
    /**
     * Full salesman list; it is the single source for paging, search, the selection count and the
     * confirm event.
     */
    private ArrayList<GetRelationSalesmansBean> mData;
    /**
     * Rebuilt on each refreshButtonState call and used only for its size.
     */
    private ArrayList<GetRelationSalesmansBean> mSelectList;
    private RelativeLayout mRlNoData;
    /**
     * Reused page list, cleared and refilled before each new pager adapter is created.
     */
    private List<Fragment> mFragmentList;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mRelationUkid = bundle.getString("relationUkid");
            mBusinessId = bundle.getString("buId");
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
        mStateLayout = $(R.id.state_layout);
        mCustomPager = $(R.id.custom_pager);
        mCirclePager = $(R.id.pager_indicator);
        mDistributeBtn = $(R.id.btn_distribute);
        mCustomScrollView = $(R.id.esv_view);
        mRlNoData = $(R.id.rl_no_data);
        // The pager area stays invisible until setData has built the pages.
        mCustomScrollView.setVisibility(View.INVISIBLE);
        mDistributeBtn.setText(getString(R.string.user_sure));
        mDistributeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 发送业务员数据 */
                BREvent brEvent = new BREvent(BREvent.SALES_MANS);
                // Sends every bean in mData, not only those counted as selected.
                brEvent.setSalesMansBeanList(mData);
                EventBus.getDefault().post(brEvent);
                popFragment();
            }
        });

    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof BRCFDSelectSalesmanFragment) {
            mActivity.setTitle(getString(R.string.user_br_select_salesman));
        }
    }

    @Override
    public void requestDatas() {
        mSelectList = new ArrayList<>();
        // Stays hidden until refreshButtonState finds at least one selected bean.
        mDistributeBtn.setVisibility(View.GONE);
        mStateLayout.showProgressView(true);
        mFragmentList = new ArrayList<>();
        // Without a list in the arguments, mData becomes an empty list before the request, so
        // search, cancel and the count can iterate it while the response is pending.
        if (null == mData) {
            mData = new ArrayList<>();
            requestParams();
        } else {
            setData();
        }

        cardDeskOption();

        // Taps on the empty view or the error view repeat the same request.
        mStateLayout.setEmptyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestParams();
            }
        });
        mStateLayout.setSystemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestParams();
            }
        });

    }

    /**
     * Sends the buId and relationUkid read from the arguments, with request code 0.
     */
    public void requestParams() {
        Map map = new HashMap();
        map.put("buId", mBusinessId);
        map.put("relationUkid", mRelationUkid);
        loadData("router/api?method=businessRelation.getRelationSalesmans&version=1.0.0", map, 0);
    }

    /**
     * Result handling is keyed on what, and only 0 has a branch, which is the code requestParams
     * uses.
     */
    public void loadData(String url, Map map, int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                switch (what) {
                    case 0:
                        // Outcomes: a code other than "0" shows the empty view, and null data
                        // shows the system view with the server message. An empty array shows the
                        // no-data layout over the content view, and a non-empty array builds the
                        // pages.
                        if ("0".equals(commonClass.getCode())) {
                            if (commonClass.getData() != null) {
                                mRlNoData.setVisibility(View.GONE);
                                mData = (ArrayList<GetRelationSalesmansBean>) JSON.parseArray(commonClass.getData().toString(), GetRelationSalesmansBean.class);
                                if (null != mData && mData.size() != 0) {
                                    setData();
                                } else {
                                    mRlNoData.setVisibility(View.VISIBLE);
                                    mStateLayout.showContentView();
                                }
                            } else {
                                mStateLayout.showSystemView(commonClass.getMsg(), false);
                            }
                        } else {
                            mStateLayout.showEmptyView(false);
                        }
                        break;
                }
            }

            @Override
            public void onFailed(String url, int what) {
                mStateLayout.showSystemView(url, false);
            }

            @Override
            public void onFinish(int what) {
                // Only the what values 1 and 3 dismiss the progress dialog, and requestParams
                // passes 0.
                if (1 == what || 3 == what) {
                    dismissProgressDialog();
                }
            }
        }, what);
    }

    /**
     * Groups mData into pages in order; a page closes when it reaches SIZE or at the last bean.
     * For example, 20 beans give pages of 9, 9 and 2, and an empty list gives no pages.
     */
    private void setData() {
        mFragmentList.clear();
        if (null != mData) {
            List<GetRelationSalesmansBean> preList = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                preList.add(mData.get(i));
                if (preList.size() == SIZE || i == mData.size() - 1) {
                    // Copies the buffer into a new list because preList is cleared and reused for
                    // the next page.
                    ArrayList<GetRelationSalesmansBean> perPageList = new ArrayList<>();
                    perPageList.addAll(preList);
                    BRCFDSelectSalesmanListFragment mainPage = new BRCFDSelectSalesmanListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("perPageList", perPageList);
                    mainPage.setArguments(bundle);
                    mainPage.setOnButtonClickedListener(this);
                    mFragmentList.add(mainPage);
                    preList.clear();
                }
            }
            // getChildFragmentManager and getString throw when the fragment is not attached, which
            // can happen when the response arrives late.
            if (isAdded()) {
                // The title and button follow the current selection.
                refreshButtonState();
                mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(),
                        mFragmentList);
                mCustomPager.setAdapter(mViewPagerAdapter);
                mCirclePager.setViewPager(mCustomPager);
                mCustomPager.setOffscreenPageLimit(5);
                mStateLayout.showContentView();
                mCustomScrollView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Casts mActivity to BaseCardDeskActivity, so a host of any other type throws
     * ClassCastException here. A downward pull is passed on to the activity's downPull_4.
     */
    private void cardDeskOption() {
        ((BaseCardDeskActivity) mActivity).hideFilterBt();
        ((BaseCardDeskActivity) mActivity).hideSortBt();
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

    /**
     * Shows the filter and sort buttons again that cardDeskOption hid.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).showFilterBt();
        ((BaseCardDeskActivity) mActivity).showSortBt();
    }

    @Override
    public void searchNoRealTimeClick(final String text) {
        super.searchNoRealTimeClick(text);
        // Case-sensitive substring match on userName; an empty text matches every bean.
        ArrayList<GetRelationSalesmansBean> mSearchData = new ArrayList<>();
        for (GetRelationSalesmansBean mDatum : mData) {
            if (mDatum.getUserName().contains(text)) {
                mSearchData.add(mDatum);
            }
        }

        List<GetRelationSalesmansBean> preList = new ArrayList<>();
        mFragmentList.clear();
        // Empty text pages the full list; otherwise only the matches are paged, with the same SIZE
        // grouping as setData.
        if (TextUtils.isEmpty(text)) {
            for (int i = 0; i < mData.size(); i++) {
                preList.add(mData.get(i));
                if (preList.size() == SIZE || i == mData.size() - 1) {
                    ArrayList<GetRelationSalesmansBean> perPageList = new ArrayList<>();
                    perPageList.addAll(preList);
                    BRCFDSelectSalesmanListFragment mainPage = new BRCFDSelectSalesmanListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("perPageList", perPageList);
                    mainPage.setArguments(bundle);
                    mainPage.setOnButtonClickedListener(this);
                    mFragmentList.add(mainPage);
                    preList.clear();
                }
            }

        } else {
            for (int i = 0; i < mSearchData.size(); i++) {
                preList.add(mSearchData.get(i));
                if (preList.size() == SIZE || i == mSearchData.size() - 1) {
                    ArrayList<GetRelationSalesmansBean> perPageList = new ArrayList<>();
                    perPageList.addAll(preList);
                    BRCFDSelectSalesmanListFragment mainPage = new BRCFDSelectSalesmanListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("perPageList", perPageList);
                    mainPage.setArguments(bundle);
                    mainPage.setOnButtonClickedListener(this);
                    mFragmentList.add(mainPage);
                    preList.clear();
                }
            }
        }

        // An empty result, including empty text when mData is empty, shows the no-data empty view,
        // while the pager still gets an adapter with no pages.
        if (mSearchData.size() == 0) {
            mStateLayout.showEmptyView(getString(R.string.user_br_no_data), true);
            // Replaces the empty-view listener set in requestDatas, so later taps on any empty
            // view repeat this search instead of the network request.
            mStateLayout.setEmptyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchNoRealTimeClick(text);
                }
            });
        } else {
            mStateLayout.showContentView();
        }
        // A new adapter is created each time rather than updating the old one, and the indicator
        // is rebound to it.
        mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(),
                mFragmentList);
        mCustomPager.setAdapter(mViewPagerAdapter);
        mCirclePager.setViewPager(mCustomPager);
        mCirclePager.notifyDataSetChanged();
    }

    @Override
    public void cancelClick() {
        super.cancelClick();
        // Drops any search result and re-pages the full mData without touching the isMySalesman
        // flags.
        mStateLayout.showContentView();

        List<GetRelationSalesmansBean> preList = new ArrayList<>();
        mFragmentList.clear();
        for (int i = 0; i < mData.size(); i++) {
            preList.add(mData.get(i));
            if (preList.size() == SIZE || i == mData.size() - 1) {
                ArrayList<GetRelationSalesmansBean> perPageList = new ArrayList<>();
                perPageList.addAll(preList);
                BRCFDSelectSalesmanListFragment mainPage = new BRCFDSelectSalesmanListFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("perPageList", perPageList);
                mainPage.setArguments(bundle);
                mainPage.setOnButtonClickedListener(this);
                mFragmentList.add(mainPage);
                preList.clear();
            }
        }
        mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(),
                mFragmentList);
        mCustomPager.setAdapter(mViewPagerAdapter);
        mCirclePager.setViewPager(mCustomPager);
        mCirclePager.notifyDataSetChanged();
    }

    /**
     * The pager callbacks are empty; page changes need no handling here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called by the list pages through OnButtonClickedListener, which each paging loop sets on
     * every page.
     */
    @Override
    public void onButtonClicked() {
        refreshButtonState();
    }

    private void refreshButtonState() {
        mSelectList.clear();
        for (GetRelationSalesmansBean bean : mData) {
            if ("1".equals(bean.getIsMySalesman())) {
                mSelectList.add(bean);
            }
        }
        if (mSelectList.size() > 0) {
            // With 3 selected beans, the title reads the select-salesman string followed by "(3)".
            mActivity.setTitle(String.format(getString(R.string.user_br_select_salesman) + "(%d)", mSelectList.size()));
        } else {
            mActivity.setTitle(getString(R.string.user_br_select_salesman));
        }
        // With no selection the button becomes INVISIBLE and keeps its space, whereas requestDatas
        // starts it as GONE.
        mDistributeBtn.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
