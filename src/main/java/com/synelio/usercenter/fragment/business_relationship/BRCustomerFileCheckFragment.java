/*
 * Shows the customer or supplier records related to a card-desk task as a paged grid, split across
 * a ViewPager with a circle indicator. requestDatas reads the task from the "data" argument to
 * pick the relation type and business ids, registers with EventBus, then posts the list request.
 * The response callback rebuilds one list fragment per result page, and each one gets the current
 * query fields and the response bean. Drawer filter events, sort bubble choices, search and cancel
 * change the shared query fields and post the request again, but only while this fragment is at
 * the top of the fragment stack. The filter drawer is built once, from the first successful
 * response.
 */
package com.synelio.usercenter.fragment.business_relationship;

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
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.SelectPermissionPagerAdapter;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileCheckBean;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileListBean;
import com.synelio.usercenter.eventbus_event.DrawerMultipleResetTrebleEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 关联经营对象---客户档案信息tab
 */
@Route(path = "/UserCenter/BRCustomerFileCheckFragment")
public class BRCustomerFileCheckFragment extends BaseFragment implements View.OnClickListener, BRCustomerFileCheckListFragment.OnButtonClickedListener {

    /**
     * Root view from onCreateView; initView looks up the child views inside it.
     */
    private View mView;
    private StateLayout mStateLayout;
    private ElasticScrollView mElasticScrollView;
    private CustomViewPagerInternal mCustomViewPagerInternal;
    private CirclePageIndicator mCirclePagerIndicator;


    /**
     * The adapter and the fragment list are replaced on every successful response.
     */
    private SelectPermissionPagerAdapter mViewPagerAdapter;
    private List<Fragment> mFragmentList;
    private List<ArrayList<BRCustomerFileListBean.BusinessListBean>> mFragmentDataList;
    private List<BRCustomerFileListBean.BusinessListBean> mAuthorLinkedList;

    private int mListSize;
    /**
     * Bubble position of the current sort; 3 is the descending choice in sortClick, which matches
     * the default orderSort.
     */
    private int mSelectedBubblePosition = 3;
    private String orderSort = SORT_DESC;
    /**
     * The shown code never changes this, so this fragment always asks for page 1; the list
     * fragments fetch later pages themselves.
     */
    private int page = 1;
    /**
     * Guards the one-time creation of the filter drawer in the response callback.
     */
    private boolean isFrist = true;
    private boolean isShow;
    public static String SORT_DESC = "DESC";
    public static String SORT_ASC = "ASC";
    /**
     * Page size, shared with BRCustomerFileCheckListFragment's own requests; 9 items fill its
     * 3-column grid as three rows.
     */
    public static int SIZE = 9;
    /**
     * Business ids sent as "buIds": taken from the task first, then replaced by the drawer
     * selection.
     */
    private ArrayList<String> mBusinessUnitId;
    private ArrayList<String> tagIds;
    private ArrayList<String> salesManIds;
    private String searchText;
    private BRCustomerFileCheckBean bean;
    private String relationType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the view is returned as the fragment's root.
        mView = View.inflate(getActivity(), R.layout.fragment_pr, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Caches the child views that requestDatas and the response callback use.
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
    public void onButtonClicked() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void setTitle() {

        // Acts only when this fragment is at the top of the stack, so it does not overwrite the
        // title of another screen in the same activity.
        if (peekFragment() instanceof BRCustomerFileCheckFragment) {
            CardDeskMessageStableCardBean.TasksBean taskBean = getArguments().getParcelable("data");
            //通过传递过来的对象 得到的taskType 来判断
            if (taskBean.getTaskType().equals("CUSTOMER_PROFILE")) {
                mActivity.setTitle(mActivity.getString(R.string.br_customer_file_info));
            } else if (taskBean.getTaskType().equals("SUPPLIER_PROFILE")) {
                mActivity.setTitle(mActivity.getString(R.string.br_supplier_file_info));
            }
        }

    }

    @Override
    public void requestDatas() {

        if (getArguments() != null) {
            CardDeskMessageStableCardBean.TasksBean taskBean = getArguments().getParcelable("data");
            if (taskBean != null) {
                // The cast needs getBusinessIds to return an ArrayList, or a ClassCastException is
                // thrown.
                mBusinessUnitId = (ArrayList<String>) taskBean.getBusinessIds();
                // CUSTOMER_PROFILE maps to "CUSTOMER" and SUPPLIER_PROFILE to "SUPPLIER"; any
                // other type leaves relationType unset.
                if (taskBean.getTaskType().equals("CUSTOMER_PROFILE")) {
                    relationType = "CUSTOMER";
                } else if (taskBean.getTaskType().equals("SUPPLIER_PROFILE")) {
                    relationType = "SUPPLIER";
                }
            }
        }
        // The check keeps a repeated requestDatas call from registering this fragment a second
        // time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Fresh lists are made on every requestDatas call.
        mFragmentList = new ArrayList<>();
        mFragmentDataList = new ArrayList<>();
        mAuthorLinkedList = new ArrayList<>();

        mStateLayout.showProgressView(true);
        cardDeskOption();
        getRelationBusinessUnitListByInfo();

    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 获取列表接口
     */
    private void getRelationBusinessUnitListByInfo() {
        // Posts the shared query fields; the response rebuilds every page.
        mStateLayout.showProgressView(true);
        Map<String, Object> map = new HashMap<>();
        map.put("buIds", mBusinessUnitId);
        map.put("orderSort", orderSort);
        // Both sort values are non-empty, so the related_time ordering is always sent with them.
        if (!TextUtils.isEmpty(orderSort)) {
            map.put("orderType", "related_time");
        }
        map.put("page", page);
        map.put("relationType", relationType);
        // Optional filters are sent only when they are set and non-empty; null or empty lists are
        // left out of the map.
        if (salesManIds != null && salesManIds.size() > 0) {
            map.put("salesManIds", salesManIds);
        }
        if (!TextUtils.isEmpty(searchText)) {
            map.put("searchText", searchText);
        }
        map.put("size", SIZE);
        if (tagIds != null && tagIds.size() > 0) {
            map.put("tagIds", tagIds);
        }
        // Request code 0 routes the reply to case 0 in onSucceed.
        NoHttpUtils.httpPost("router/api?method=businessRelation.getRelationBusinessUnitListByInfo&version=1.0.0", map, onResponseListener, 0);

    }


    /**
     * 网络请求回调
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass responseBean, int what) {
            switch (what) {
                case 0:
                    // Success needs code "0" and non-null data; anything else goes through
                    // onFailed, which shows the message in the empty view, and a toast.
                    if (TextUtils.equals("0", responseBean.getCode()) && responseBean.getData() != null) {
                        bean = JSON.parseObject(responseBean.getData().toString(), BRCustomerFileCheckBean.class);

                        // No records shows the empty view, and tapping it posts the same query
                        // again.
                        if (bean.getBusinessList().size() == 0) {

                            mStateLayout.showEmptyView(mActivity.getString(R.string.user_br_no_data), true);
                            mStateLayout.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getRelationBusinessUnitListByInfo();
                                }
                            });

                        } else {
                            mStateLayout.showContentView();
                        }
                        // The drawer is built from the first response's screen data; later
                        // responses leave it in place.
                        if (isFrist) {
                            isFrist = false;
                            DeskDrawerMultipleTrebleFragment deskDrawerMultipleFragment = DeskDrawerMultipleTrebleFragment.newInstance(mActivity.getString(R.string.user_br_screen), bean.getScreen(), 1, relationType);
                            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
                        }
                        // Ceiling division gives the page count, using the page size from the
                        // response: total 20 with size 9 gives 2 pages plus 1 for the remainder,
                        // so 3 pages; total 0 gives no pages.
                        mFragmentList.clear();
                        int pages = 0;
                        if (bean.getTotal() > 0) {
                            pages = bean.getTotal() / bean.getSize();
                            if ((bean.getTotal() % bean.getSize()) != 0) {
                                pages++;
                            }
                        }
                        // Page numbers passed on are 1-based, so page 1 reuses this response and
                        // the others request their own data.
                        for (int i = 0; i < pages; i++) {
                            BRCustomerFileCheckListFragment listFragment = BRCustomerFileCheckListFragment
                                    .newInstance(i + 1, mBusinessUnitId, orderSort, tagIds, salesManIds, searchText, bean, relationType);
                            listFragment.setOnButtonClickedListener(BRCustomerFileCheckFragment.this);
                            mFragmentList.add(listFragment);
                        }
                        // Old pages are removed and a new adapter is set so no stale fragment
                        // stays after a new query.
                        mCustomViewPagerInternal.removeAllViews();
                        mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                        mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
                        mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);

                    } else {
                        onFailed(responseBean.getMsg(), what);
                        ToastUtils.showToast(responseBean.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Shows the failure text in the empty view; tapping it posts the current query again.
            mStateLayout.showEmptyView(result, true);
            mStateLayout.setEmptyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRelationBusinessUnitListByInfo();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // Runs after success or failure, so the progress dialog is always closed.
            dismissProgressDialog();
        }
    };

    /**
     * 卡片事件分发对外接口, 在页面总layout中实现, 在fragment自己的view中滑动到最上下端时调用
     */
    private void cardDeskOption() {
        // Pulling down past the top of the scroll view is forwarded to the card desk activity;
        // pulling up does nothing.
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {

            }

            @Override
            public void onDownPull() {
                ((BaseCardDeskActivity) mActivity).downPull_4();
            }
        });
    }

    @Override
    public void filterClick() {
        // Opens the activity's drawer, which holds the filter fragment set up on the first
        // response.
        if (peekFragment() instanceof BRCustomerFileCheckFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void sortClick(View anchor) {
        if (peekFragment() instanceof BRCustomerFileCheckFragment) {
            // Bubble position 2 is ascending and 3 is descending, matching the two label strings
            // passed last.
            PopUpUtils.showBubbleInviteSort(getContext(), anchor, mSelectedBubblePosition, new PopUpUtils.OnChoiceListener() {
                @Override
                public void onChoice(int position) {
                    // Stored before the switch so the bubble reopens with the last choice marked;
                    // positions other than 2 or 3 are stored but post no request.
                    mSelectedBubblePosition = position;
                    switch (position) {
                        case 2:
                            orderSort = SORT_ASC;
                            getRelationBusinessUnitListByInfo();
                            break;
                        case 3:
                            orderSort = SORT_DESC;
                            getRelationBusinessUnitListByInfo();
                            break;
                        default:
                            break;
                    }
                }
            }, null, mActivity.getString(R.string.user_br_time_asc), mActivity.getString(R.string.user_br_time_desc));
        }

    }

    @Override
    public void searchNoRealTimeClick(String keyWords) {
        if (peekFragment() instanceof BRCustomerFileCheckFragment) {
            // Keywords go into searchText and the list is fetched again from page 1.
            searchText = keyWords;
            getRelationBusinessUnitListByInfo();
        }
    }


    @Override
    public void cancelClick() {
        if (peekFragment() instanceof BRCustomerFileCheckFragment) {
            // Clearing the text drops searchText from the next request map.
            searchText = null;
            getRelationBusinessUnitListByInfo();
        }
    }

    /**
     * EventBus calls this on the main thread because of the method name. It replaces the business,
     * tag and salesman filters, then posts the request again.
     */
    public void onEventMainThread(DrawerMultipleResetTrebleEvent event) {
        if (peekFragment() instanceof BRCustomerFileCheckFragment) {
            mBusinessUnitId = event.getSelectedPositionSet();
            tagIds = event.getSelectedPositionSet2();
            salesManIds = event.getSelectedPositionSet3();
            // If no business unit is selected, the ids fall back to the task's own list, so buIds
            // is not sent empty.
            if (mBusinessUnitId.size() == 0) {
                mBusinessUnitId = (ArrayList<String>) ((CardDeskMessageStableCardBean.TasksBean) getArguments().getParcelable("data")).getBusinessIds();
            }
            getRelationBusinessUnitListByInfo();
        }

    }


}
