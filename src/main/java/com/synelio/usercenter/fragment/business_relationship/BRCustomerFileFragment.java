/*
 * Shows business-relationship profiles as a paged card view, for customers or suppliers depending
 * on the task type in the arguments, and keeps the list query state: sort order, search text, tag
 * filters and salesman filters. requestDatas registers for EventBus, sets up the pull gesture and
 * posts the list request. The response listener rebuilds one BRCustomerFileListFragment per result
 * page in the view pager, and on the first response only it installs the filter drawer from the
 * returned tags and salesmen. The host-activity callbacks for filter, sort, search and cancel, and
 * the drawer's selection event, update the query state and post the request again, but only while
 * this fragment is the top of the stack.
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
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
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
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileListBean;
import com.synelio.usercenter.eventbus_event.BREvent;
import com.synelio.usercenter.eventbus_event.DrawerMultipleResetDoubleEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des: 商务关系客户档案维护界面
 */
@Route(path = "/UserCenter/BRCustomerFileFragment")
public class BRCustomerFileFragment extends BaseFragment implements View.OnClickListener, BRCustomerFileListFragment.OnButtonClickedListener {

    /**
     * Index of the checked option in the sort bubble. 3 is the descending option in sortClick, so
     * the initial value matches the default orderSort.
     */
    private int mSelectedBubblePosition = 3;
    /*倒序及正序*/
    public static String SORT_DESC = "DESC";
    public static String SORT_ASC = "ASC";
    /**
     * Sent as orderSort in every list request and passed to each page fragment; it starts as
     * descending.
     */
    private String orderSort = SORT_DESC;
    /*搜索内容*/
    private String searchText;
    /*具体标签*/
    private ArrayList<String> tagIds;
    /*业务员信息*/
    private ArrayList<String> salesManIds;

    /*页数*/
    private int page = 1;
    /*每页数据*/
    public static int SIZE = 9;
    /*当前种类*/
    private String relationType;
    /**
     * Holds one list-page fragment per result page; it is cleared and refilled on each successful
     * response.
     */
    private List<Fragment> mFragmentList;
    private View mView;
    private StateLayout mStateLayout;
    private ElasticScrollView mElasticScrollView;
    private CustomViewPagerInternal mCustomViewPagerInternal;
    private CirclePageIndicator mCirclePagerIndicator;
    private SelectPermissionPagerAdapter mViewPagerAdapter;
    private List<ArrayList<BRCustomerFileListBean.BusinessListBean>> mFragmentDataList;
    private List<BRCustomerFileListBean.BusinessListBean> mAuthorLinkedList;
    /**
     * Set to false after the first successful response, so the filter drawer is built once, from
     * that response's tags and salesmen; later responses do not refresh the drawer's options.
     */
    private boolean isFrist = true;
    private boolean isCustomer = true;
    private List<BRCustomerFileListBean.ScreeningTagsBean> filterList;
    private List<BRCustomerFileListBean.ScreeningSalesMansBean> filterList2;
    /**
     * The last parsed list response; its total and size drive the page count.
     */
    private BRCustomerFileListBean bean;
    /**
     * Taken from the task bean's business id and sent as buId, both here and in every page
     * fragment's own request.
     */
    private String mBusinessUnitId;
    private int mListSize;
    private boolean isShow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.fragment_pr, null);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views must be looked up here, after onCreateView has set mView, before any code
        // touches the state layout, scroll view or pager.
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
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is the top of the stack.
        if (peekFragment() instanceof BRCustomerFileFragment) {
            CardDeskFunctionResponseBean.TaskBean details = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            if (details != null) {
                // The task type chooses the title; any other type leaves the current title
                // unchanged.
                if (details.getTaskType().equals("MAINTAIN_CUSTOMER_PROFILE")) {
                    mActivity.setTitle(getResources().getString(R.string.br_customer_file_maintain));
                } else if (details.getTaskType().equals("MAINTAIN_SUPPLIER_PROFILE")) {
                    mActivity.setTitle(getResources().getString(R.string.br_supplier_file_maintain));
                }
            }

        }
    }

    @Override
    public void requestDatas() {
        if (getArguments() != null) {
            CardDeskFunctionResponseBean.TaskBean details = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            if (details != null) {
                mBusinessUnitId = details.getBusinessId();
                // The task type also fixes relationType. An unknown type leaves it null, and the
                // request then sends relationType as null.
                if (details.getTaskType().equals("MAINTAIN_CUSTOMER_PROFILE")) {
                    relationType = "CUSTOMER";
                } else if (details.getTaskType().equals("MAINTAIN_SUPPLIER_PROFILE")) {
                    relationType = "SUPPLIER";
                }
            }
        }
        // The isRegistered guard keeps a repeated requestDatas from registering twice; onDestroy
        // undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mFragmentList = new ArrayList<>();
        mFragmentDataList = new ArrayList<>();
        mAuthorLinkedList = new ArrayList<>();
        // The progress view covers the pager until the response listener switches to content or to
        // the empty view.
        mStateLayout.showProgressView(true);
        cardDeskOption();
        getRelationBusinessUnitList();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // A response counts as success only when its code is "0" and data is present.
                    // Otherwise it goes to onFailed, which shows the message in the empty view
                    // with a retry, and a toast shows the message as well.
                    if (TextUtils.equals("0", commonClass.getCode()) && commonClass.getData() != null) {
                        mStateLayout.showContentView();
                        bean = JSON.parseObject(commonClass.getData().toString(), BRCustomerFileListBean.class);
                        filterList = bean.getScreeningTags();
                        filterList2 = bean.getScreeningSalesMans();

                        // An empty business list switches to the empty view with a retry. The
                        // pager is still rebuilt below, with zero pages when total is 0.
                        if (bean.getBusinessList().size() == 0) {
                            mStateLayout.showEmptyView(getString(R.string.user_br_no_data), true);
                            mStateLayout.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getRelationBusinessUnitList();
                                }
                            });
                        }
                        // The drawer gets the tag and salesman lists, with their titles, from this
                        // first response only.
                        if (isFrist) {
                            isFrist = false;
                            DeskDrawerMultipleDoubleFragment deskDrawerMultipleFragment = DeskDrawerMultipleDoubleFragment.newInstance(getString(R.string.user_br_tags), filterList, getString(R.string.user_br_salesman), filterList2, 2);
                            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
                        }


                        mFragmentList.clear();
                        // The page count is total divided by size, rounded up. For example, total
                        // 20 and size 9 give 2 full pages plus 1 for the remainder of 2, so 3
                        // pages; a total of 0 leaves 0 pages.
                        int pages = 0;
                        if (bean.getTotal() > 0) {
                            pages = bean.getTotal() / bean.getSize();
                            if (bean.getTotal() % bean.getSize() != 0) {
                                pages++;
                            }
                        }
                        for (int i = 0; i < pages; i++) {
                            // Each page gets its 1-based number, the current query state and this
                            // response's business list. Only page 1 shows that list; the other
                            // pages fetch their own.
                            BRCustomerFileListFragment fragment = BRCustomerFileListFragment.newInstance(i + 1, mBusinessUnitId, orderSort, tagIds, salesManIds, searchText, bean.getBusinessList(), relationType);
                            fragment.setOnButtonClickedListener(BRCustomerFileFragment.this);
                            mFragmentList.add(fragment);
                        }
                        // The old pages are removed and a new adapter is set, then the indicator
                        // is rebound so its dots follow the new page count.
                        mCustomViewPagerInternal.removeAllViews();
                        mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                        mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
                        mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
                    } else {
                        onFailed(commonClass.getMsg(), what);
                        ToastUtils.showToast(commonClass.getMsg());
                    }

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String failString, int what) {
            // A failure shows its message in the empty view, and tapping it posts the list request
            // again with the current query state.
            mStateLayout.showEmptyView(failString, true);
            mStateLayout.setEmptyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRelationBusinessUnitList();
                }
            });
        }

        @Override
        public void onFinish(int what) {

            dismissProgressDialog();
        }
    };

    /**
     * Builds the request from the query state. salesManIds, searchText and tagIds are left out
     * when they are empty, while buId, orderSort, relationType, page and size are always sent.
     * page is never changed from 1 here, so this request always fetches the first page, and later
     * pages are fetched by the page fragments.
     */
    private void getRelationBusinessUnitList() {
        mStateLayout.showProgressView(true);
        Map<String, Object> map = new HashMap<>();
        map.put("buId", mBusinessUnitId);
        map.put("orderSort", orderSort);
        map.put("orderType", "related_time");
        map.put("page", page);
        map.put("relationType", relationType);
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
        NoHttpUtils.httpPost("router/api?method=businessRelation.getRelationBusinessUnitList&version=1.0.0", map, onResponseListener, 0);
    }

    private void cardDeskOption() {
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {
            }

            // A downward pull is handed to the host activity; upward pulls do nothing.
            @Override
            public void onDownPull() {
                ((BaseCardDeskActivity) mActivity).downPull_4();
            }
        });
    }

    /**
     * 筛选
     */
    @Override
    public void filterClick() {

        // The filter drawer opens only while this fragment is on top.
        if (peekFragment() instanceof BRCustomerFileFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    /**
     * 排序，正序或倒序
     */
    @Override
    public void sortClick(View view) {
        if (peekFragment() instanceof BRCustomerFileFragment) {
            // Offers ascending and descending by time; passing mSelectedBubblePosition marks the
            // current choice in the popup.
            PopUpUtils.showBubbleInviteSort(getContext(), view, mSelectedBubblePosition, new PopUpUtils.OnChoiceListener() {
                @Override
                public void onChoice(int position) {
                    // The position is stored before the switch, so the popup remembers any choice,
                    // but only positions 2 and 3 change orderSort and reload the list.
                    mSelectedBubblePosition = position;
                    switch (position) {
                        // “创建时间（正序）”
                        case 2:
                            orderSort = SORT_ASC;
                            getRelationBusinessUnitList();
                            break;
                        //“创建时间（倒序）”的位置
                        case 3:
                            orderSort = SORT_DESC;
                            getRelationBusinessUnitList();
                            break;
                        default:
                            break;
                    }
                }
            }, null, getString(R.string.user_br_time_asc), getString(R.string.user_br_time_desc));
        }
    }


    /**
     * 非实时搜索
     */
    @Override
    public void searchNoRealTimeClick(String result) {
        if (peekFragment() instanceof BRCustomerFileFragment) {
            // The new text replaces the previous search and the list reloads from the first page;
            // an empty result sends no searchText key.
            searchText = result;
            getRelationBusinessUnitList();
        }
    }


    /**
     * 取消
     */
    @Override
    public void cancelClick() {
        if (peekFragment() instanceof BRCustomerFileFragment) {
            // Clearing searchText drops that key from the next request, so the list reloads
            // unfiltered by text while tags, salesmen and sort stay as they were.
            searchText = null;
            getRelationBusinessUnitList();
        }
    }


    /**
     * Any BREvent reloads the list, whether or not this fragment is on top.
     */
    public void onEventMainThread(BREvent event) {
        getRelationBusinessUnitList();
    }

    /**
     * 从筛选抽屉选择的结果
     *
     * @param event
     */
    public void onEventMainThread(final DrawerMultipleResetDoubleEvent event) {

        // The drawer selections become the tag and salesman id filters. An empty selection removes
        // that filter from the request.
        if (peekFragment() instanceof BRCustomerFileFragment) {
            tagIds = event.getSelectedPositionSet();
            salesManIds = event.getSelectedPositionSet2();
            getRelationBusinessUnitList();
        }
    }
}
