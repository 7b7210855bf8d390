/*
 * Loads the current user's authorized-out card permissions for one business unit and shows them as
 * swipeable pages. Each page holds at most 30 items and is shown by its own PRListFragment.
 * getAuthorizedOutItems posts the request, and onResponseListener parses the reply, builds the tag
 * filter list and installs the drawer on the host activity. It then sorts the items by valid date
 * and builds the pages. The drawer result, the search and the cancel callbacks each re-split a
 * list into 30-item pages and replace the pager adapter. All of them share mAuthorLinkedList as
 * the set currently shown.
 */
package com.synelio.usercenter.fragment.permission_recycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.common.eventbus_event.DrawerMultipleCompleteEvent;
import com.synelio.common.fragment.DeskDrawerMultipleFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.SelectPermissionPagerAdapter;
import com.synelio.usercenter.bean.permission_recycle.AuthorizedOutItensBean;
import com.synelio.usercenter.eventbus_event.PREvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Opened through its ARouter path; it also serves as the button listener of every page fragment it
 * creates.
 */
@Route(path = "/UserCenter/PRFragment")
public class PRFragment extends BaseFragment implements View.OnClickListener, PRListFragment.OnButtonClickedListener {
    private View mView;
    private CirclePageIndicator mCirclePagerIndicator;
    private CustomViewPagerInternal mCustomViewPagerInternal;
    private SelectPermissionPagerAdapter mViewPagerAdapter;
    /**
     * Last parsed response, kept as the unfiltered source for drawer filtering; it stays null
     * until a request succeeds, which the drawer handler checks.
     */
    private AuthorizedOutItensBean mAuthorizedOutItensBean;
    /**
     * One PRListFragment per page, in the same order as mFragmentDataList.
     */
    private List<Fragment> mFragmentList;
    /**
     * One entry per response tag, in response order; positions reported by the drawer index into
     * this list.
     */
    private List<FilterBean> mFilterList;
    /**
     * The current items split into pages of up to 30.
     */
    private List<ArrayList<AuthorizedOutItensBean.UserCardAuthoritiesBean>> mFragmentDataList;
    /**
     * Searching reads this list without changing it, so cancelClick can rebuild the pages from it.
     */
    private List<AuthorizedOutItensBean.UserCardAuthoritiesBean> mAuthorLinkedList;//当前页面显示集合

    private StateLayout mStateLayout;
    private ElasticScrollView mElasticScrollView;

    private String mUserId;
    private String mBusinessUnitId;

    private int mSelectedBubblePosition = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the child views are looked up afterwards in initView.
        mView = View.inflate(getActivity(), R.layout.fragment_pr, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        mStateLayout = (StateLayout) mView.findViewById(R.id.slt);
        mElasticScrollView = (ElasticScrollView) mView.findViewById(R.id.esv);
        mCustomViewPagerInternal = (CustomViewPagerInternal) mView.findViewById(R.id.cvpi);
        mCirclePagerIndicator = (CirclePageIndicator) mView.findViewById(R.id.cpi);
    }

    private void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onButtonClicked() {
    }

    @Override
    public void setTitle() {
        // Sets the title only when this fragment is on top of the fragment stack, so a pushed
        // child page keeps its own title.
        if (peekFragment() instanceof PRFragment) {
            mActivity.setTitle(getResources().getString(R.string.user_pr));
        }

    }

    @Override
    public void requestDatas() {
        //获取卡片详情传递的参数
        if (getArguments() != null) {
            // The task passed from the card desk supplies the business id sent with the request.
            CardDeskFunctionResponseBean.TaskBean task = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            if (task != null) {
                mBusinessUnitId = task.getBusinessId();
            }
            // The user id is read only when arguments exist; otherwise it keeps its previous
            // value, which is null on first use.
            mUserId = sp.getValue("sp_user_id");
        }
        // The guard prevents double registration when requestDatas runs again, since EventBus
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Fresh lists are needed before each load because onSucceed appends to them without
        // clearing.
        mFragmentList = new ArrayList<>();
        mFilterList = new ArrayList<>();
        mFragmentDataList = new ArrayList<>();
        mAuthorLinkedList = new ArrayList<>();
        // The progress view stays up until onSucceed switches to content or a failure shows the
        // retry view.
        mStateLayout.showProgressView(true);
        cardDeskOption();
        getAuthorizedOutItems();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    //获取管理授权对外权限列表所有数据
    private void getAuthorizedOutItems() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUserId);
        params.put("businessId", mBusinessUnitId);
        // Request code 0 routes the reply to case 0 of onResponseListener; retries reuse the same
        // code.
        NoHttpUtils.httpPost("router/api?method=cardAuth.getAuthorizedOutItems&version=1.0.0", params, onResponseListener, 0);
    }

    private void showRetryView(String msg) {
        // Shows the message in the empty view and makes a tap on it resend the same request.
        mStateLayout.showEmptyView(msg, true);
        mStateLayout.setEmptyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthorizedOutItems();
            }
        });
    }

    private void sortAuthorLinkedList() {
        //使用List集合工具类进行排序
        Collections.sort(mAuthorLinkedList, new Comparator<AuthorizedOutItensBean.UserCardAuthoritiesBean>() {
            @Override
            public int compare(AuthorizedOutItensBean.UserCardAuthoritiesBean lhs, AuthorizedOutItensBean.UserCardAuthoritiesBean rhs) {
                // Both validDate strings are parsed with one pattern. A later date sorts first,
                // equal dates compare as 0, and because Collections.sort is stable, equal items
                // keep their response order.
                Date date1 = DateUtil.formatDateStr(lhs.getValidDate(), "yyyy-MM-dd HH:mm:ss");
                Date date2 = DateUtil.formatDateStr(rhs.getValidDate(), "yyyy-MM-dd HH:mm:ss");
                // 按日期字段降序排列
                return date1.after(date2) ? -1 : date1.before(date2) ? 1 : 0;
            }
        });
    }

    @Override
    public void sortClick(View v) {
    }

    @Override
    public void searchNoRealTimeClick(String content) {
        // Acts only when this fragment is on top of the stack.
        if (peekFragment() instanceof PRFragment) {
            List<AuthorizedOutItensBean.UserCardAuthoritiesBean> searchList = new ArrayList<>();
            // Substring match on the card name; items with a null name never match. It searches
            // the currently shown set, so any active drawer filter still applies.
            for (AuthorizedOutItensBean.UserCardAuthoritiesBean itemBean : mAuthorLinkedList) {
                if (itemBean.getCardName() != null && itemBean.getCardName().contains(content)) {
                    searchList.add(itemBean);
                }
            }
            //清空FragmentDataList
            mFragmentDataList.clear();
            //过滤后的集合分页
            ArrayList<AuthorizedOutItensBean.UserCardAuthoritiesBean> filterData = null;
            List<AuthorizedOutItensBean.UserCardAuthoritiesBean> pageList = new ArrayList<>();
            // Each item goes into pageList, which is flushed as a copy when it reaches 30 or at
            // the last item. For example, 65 matches give pages of 30, 30 and 5, and no matches
            // give no pages and an empty pager.
            for (int i = 0; i < searchList.size(); i++) {
                pageList.add(searchList.get(i));
                if (pageList.size() == 30 || i == searchList.size() - 1) {
                    filterData = new ArrayList<>();
                    for (AuthorizedOutItensBean.UserCardAuthoritiesBean itemBean : pageList) {
                        filterData.add(itemBean);
                    }
                    mFragmentDataList.add(filterData);
                    pageList = new ArrayList<>();
                }
            }
            // The old page fragments are dropped, and each page gets a new fragment that reports
            // its button clicks back to this fragment.
            mFragmentList.clear();
            for (ArrayList<AuthorizedOutItensBean.UserCardAuthoritiesBean> dataList : mFragmentDataList) {
                PRListFragment fragment = PRListFragment.newInstance(dataList, mBusinessUnitId);
                fragment.setOnButtonClickedListener(this);
                mFragmentList.add(fragment);
            }
            // Views are cleared and a new adapter is set so the old pages are replaced, and the
            // indicator is rebound so its dots match the new page count.
            mCustomViewPagerInternal.removeAllViews();
            mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
            mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
            mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
            mCirclePagerIndicator.requestLayout();
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Casts the host to BaseCardDeskActivity, so this fragment works only inside that activity
     * type.
     */
    private void cardDeskOption() {
        //下拉
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {
            }

            // A downward pull asks the host to run downPull_4 and hide the filter button; an
            // upward pull does nothing.
            @Override
            public void onDownPull() {
                ((BaseCardDeskActivity) mActivity).downPull_4();
                ((BaseCardDeskActivity) mActivity).hideFilterBt();
            }
        });
    }

    @Override
    public void filterClick() {
        // Opens the drawer that onSucceed installed, but only while this fragment is on top.
        if (peekFragment() instanceof PRFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void cancelClick() {
        // Rebuilds the pages from mAuthorLinkedList, which searching left untouched. This drops
        // the search results but keeps any drawer filter.
        if (peekFragment() instanceof PRFragment) {
            //清空FragmentDataList
            mFragmentDataList.clear();
            //集合分页
            ArrayList<AuthorizedOutItensBean.UserCardAuthoritiesBean> filterData = null;
            List<AuthorizedOutItensBean.UserCardAuthoritiesBean> pageList = new ArrayList<>();
            for (int i = 0; i < mAuthorLinkedList.size(); i++) {
                pageList.add(mAuthorLinkedList.get(i));
                if (pageList.size() == 30 || i == mAuthorLinkedList.size() - 1) {
                    filterData = new ArrayList<>();
                    for (AuthorizedOutItensBean.UserCardAuthoritiesBean itemBean : pageList) {
                        filterData.add(itemBean);
                    }
                    mFragmentDataList.add(filterData);
                    pageList = new ArrayList<>();
                }
            }
            mFragmentList.clear();
            for (ArrayList<AuthorizedOutItensBean.UserCardAuthoritiesBean> dataList : mFragmentDataList) {
                PRListFragment fragment = PRListFragment.newInstance(dataList, mBusinessUnitId);
                fragment.setOnButtonClickedListener(this);
                mFragmentList.add(fragment);
            }
            mCustomViewPagerInternal.removeAllViews();
            mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
            mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
            mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
            mViewPagerAdapter.notifyDataSetChanged();
        }


    }


    /**
     * 返回数据处理
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {

        // Only request code 0 is handled; other codes fall through the switch with no effect.
        @Override
        public void onSucceed(CommonClass commonClass, int requestCode) {
            switch (requestCode) {
                //获取管理授权对外权限列表所有数据
                case 0:
                    // Success requires code "0" and non-null data; any other reply shows the retry
                    // view and toasts the server message.
                    if (TextUtils.equals("0", commonClass.getCode()) && commonClass.getData() != null) {
                        mStateLayout.showContentView();
                        // The data object is converted to a JSON string and parsed by fastjson
                        // into the response bean.
                        mAuthorizedOutItensBean = JSON.parseObject(commonClass.getData().toString(), AuthorizedOutItensBean.class);
                        for (AuthorizedOutItensBean.TagsBean tagsBean : mAuthorizedOutItensBean.getTags()) {
                            // Each tag becomes an unselected FilterBean, so drawer position n
                            // matches the nth tag.
                            mFilterList.add(new FilterBean(false, tagsBean.getTagName()));
                        }

                        // The drawer is installed on the host and then disabled; filterClick later
                        // opens it through showDrawerLayout.
                        DeskDrawerMultipleFragment mFragment = DeskDrawerMultipleFragment.newInstance(getResources().getString(R.string.user_pr_application_object), mFilterList, 2);
                        ((BaseCardDeskActivity) mActivity).setDrawerLayout(mFragment);
                        ((BaseCardDeskActivity) mActivity).disableDrawerLayout();
                        // Items are appended to the cleared list, sorted by date, and then split
                        // into pages of 30, the same way as in the other handlers.
                        mAuthorLinkedList.addAll(mAuthorizedOutItensBean.getUserCardAuthorities());
                        sortAuthorLinkedList();
                        //集合分页
                        ArrayList<AuthorizedOutItensBean.UserCardAuthoritiesBean> filterData = null;
                        List<AuthorizedOutItensBean.UserCardAuthoritiesBean> pageList = new ArrayList<>();
                        for (int i = 0; i < mAuthorLinkedList.size(); i++) {
                            pageList.add(mAuthorLinkedList.get(i));
                            if (pageList.size() == 30 || i == mAuthorLinkedList.size() - 1) {
                                filterData = new ArrayList<>();
                                for (AuthorizedOutItensBean.UserCardAuthoritiesBean itemBean : pageList) {
                                    filterData.add(itemBean);
                                }
                                mFragmentDataList.add(filterData);
                                pageList = new ArrayList<>();
                            }
                        }
                        // Each page fragment gets this fragment as its button listener through the
                        // outer-class reference.
                        for (ArrayList<AuthorizedOutItensBean.UserCardAuthoritiesBean> dataList : mFragmentDataList) {
                            PRListFragment fragment = PRListFragment.newInstance(dataList, mBusinessUnitId);
                            fragment.setOnButtonClickedListener(PRFragment.this);
                            mFragmentList.add(fragment);
                        }
                        // First build of the pager, so there are no old views to remove before
                        // setting the adapter.
                        mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                        mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
                        mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
                    } else {
                        showRetryView(commonClass.getMsg());
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String error, int requestCode) {
            // Only the list request shows the retry view, with the library's error text as its
            // message.
            if (requestCode == 0) {
                showRetryView(error);
            }
        }

        @Override
        public void onFinish(int actionKey) {
            // Closes the progress dialog when a request finishes, whatever its key.
            dismissProgressDialog();
        }
    };

    /**
     * EventBus calls this on the main thread. A pr_refresh message resets the lists and reloads as
     * requestDatas does, but without rereading the arguments; other messages are ignored.
     */
    public void onEventMainThread(PREvent event) {
        String msg = event.getMsg();
        if ("pr_refresh".equals(msg)) {
            mFragmentList = new ArrayList<>();
            mFilterList = new ArrayList<>();
            mFragmentDataList = new ArrayList<>();
            mAuthorLinkedList = new ArrayList<>();
            mStateLayout.showProgressView(true);
            cardDeskOption();
            getAuthorizedOutItems();
        }
    }

    public void onEventMainThread(DrawerMultipleCompleteEvent event) {
        // Needs a parsed response to filter from and this fragment on top of the stack.
        if (peekFragment() instanceof PRFragment && mAuthorizedOutItensBean != null) {
            //隐藏drawer及阴影
            ((BaseCardDeskActivity) mActivity).hideDrawerLayout();
            Set<Integer> defaultPositionSet = event.getSelectedPositionSet();
            List<String> filterType = new ArrayList<>();
            // An empty selection means every tag is accepted. A selection such as {0, 2} accepts
            // the texts of filter entries 0 and 2.
            if (defaultPositionSet.isEmpty()) {
                for (FilterBean filterBean : mFilterList) {
                    filterType.add(filterBean.getText());
                }
            } else {
                for (Integer integer : defaultPositionSet) {
                    filterType.add(mFilterList.get(integer).getText());
                }
            }
            // Filtering always starts from the full response list, so a new selection replaces the
            // previous filter instead of narrowing it.
            mAuthorLinkedList.clear();
            for (AuthorizedOutItensBean.UserCardAuthoritiesBean itemBean : mAuthorizedOutItensBean.getUserCardAuthorities()) {
                if (filterType.contains(itemBean.getTagName())) {
                    mAuthorLinkedList.add(itemBean);
                }
            }
            // Re-sorts because the response list comes in response order, not date order.
            sortAuthorLinkedList();
            //清空FragmentDataList
            mFragmentDataList.clear();
            //过滤后的集合分页
            ArrayList<AuthorizedOutItensBean.UserCardAuthoritiesBean> filterData = null;
            List<AuthorizedOutItensBean.UserCardAuthoritiesBean> pageList = new ArrayList<>();
            // The same 30-item paging as the search: for example, 31 kept items give pages of 30
            // and 1.
            for (int i = 0; i < mAuthorLinkedList.size(); i++) {
                pageList.add(mAuthorLinkedList.get(i));
                if (pageList.size() == 30 || i == mAuthorLinkedList.size() - 1) {
                    filterData = new ArrayList<>();
                    for (AuthorizedOutItensBean.UserCardAuthoritiesBean itemBean : pageList) {
                        filterData.add(itemBean);
                    }
                    mFragmentDataList.add(filterData);
                    pageList = new ArrayList<>();
                }
            }
            mFragmentList.clear();
            for (ArrayList<AuthorizedOutItensBean.UserCardAuthoritiesBean> dataList : mFragmentDataList) {
                PRListFragment fragment = PRListFragment.newInstance(dataList, mBusinessUnitId);
                fragment.setOnButtonClickedListener(this);
                mFragmentList.add(fragment);
            }
            // Replaces the old pages with a new adapter and rebinds the indicator to the new page
            // count.
            mCustomViewPagerInternal.removeAllViews();
            mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
            mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
            mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
            mCirclePagerIndicator.requestLayout();
            mViewPagerAdapter.notifyDataSetChanged();
        }

    }


}
