/*
 * Loads an inviter ranking from the bi.getData endpoint and shows it as a pager of child
 * fragments, nine entries per page. requestDatas reads the fragment arguments, picks a day, week,
 * month or year mode from which filter keys are present, and builds the filter list and dataSet
 * that getSelectInviter sends. The response total sets the page count, and each page becomes a
 * SelectInviterFragmentChild whose bundle carries its 1-based page number plus the same filters
 * and order. Search, cancel and sort callbacks from the host activity rebuild the filters or order
 * and resend the query.
 */
package com.synelio.taskcenter.fragment.invite_business_information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.InviteRankFilterBean;
import com.synelio.taskcenter.bean.InviteRankOrderBean;
import com.synelio.taskcenter.bean.InviterCountBean;
import com.synelio.taskcenter.bean.InviterRankBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:邀请人页面
 */
@Route(path = "/taskCenter/SelectInviterFragment")
public class SelectInviterFragment extends BaseFragment {


    /**
     * Switches between progress, empty, error and content views. It is put into the progress state
     * in initView, and the response listener moves it out of that state.
     */
    private StateLayout mStateLayout;
    private View mView;
    private CustomViewPagerInternal mVpiContain;
    private CirclePageIndicator mPageIndicator;
    private ElasticScrollView mElasticScrollView;
    private RelativeLayout mRlSelf;
    private LinearLayout mEmptyLayout;
    private ImageView mEmptyImg;
    private TextView mEmptyTxt;
    private ImageView mSortBt;
    private InviterCountBean mSelectInviterBean;

    /**
     * Request body for getSelectInviter. dataSet is set per mode, and the remaining keys are
     * rewritten on every send, so the map holds the latest query.
     */
    private Map mInviteRankingMap;
    private ClearEditText mSearchEdt;
    private Button mSearchCancelbt;
    private View mSearchImgV;
    private String searchText;
    private InviteRankOrderBean mInviteRankOrderBean;
    /**
     * Name filter built from the search text. It is null when no search is active, and newFragment
     * passes it to the children only when it is non-null.
     */
    private InviteRankFilterBean mInviteRankFilterBean7;
    /**
     * One-element order list. getInviteRankOrderBean replaces it with a new list, and
     * getSelectInviter puts it into the map.
     */
    private List<InviteRankOrderBean> mOrderList;
    private List<String> mSelectsList;
    /**
     * The active filter list. The map holds this same list object, so clearing and refilling it
     * changes what the next request sends.
     */
    private List<InviteRankFilterBean> mInviteRankFilterList;
    private SlideBarView mSlideBarView;
    protected String mSort;

    private String mStartTime;
    private String mEndTime;
    private Bundle mSelectInviteBundle;
    private List<Fragment> mFragmentList;
    /**
     * Bundle for the child currently being built. newFragment fills it, and the loop in onSucceed
     * then attaches it to that child.
     */
    private Bundle mSelectInviterToChildBundle;
    private SelectInviterFragmentChild mSelectInviterFragmentChild;
    private Map mSelectInviterMap;
    /**
     * Mode flags, set in requestDatas from which argument keys are present. Only the first
     * matching branch there sets one. Search and cancel read these flags to decide which time
     * filters to rebuild.
     */
    private boolean isDay;
    private boolean isWeek;
    private boolean isMonth;
    private boolean isYear;
    /**
     * Time filter beans read from the arguments. Bean 1 is common to every mode; day also uses 2,
     * week uses 3 and 4, month uses 5, and year uses 6.
     */
    private InviteRankFilterBean mMInviteRankFilterBean1;
    private InviteRankFilterBean mMInviteRankFilterBean3;
    private InviteRankFilterBean mMInviteRankFilterBean4;
    private InviteRankFilterBean mMInviteRankFilterBean2;
    private InviteRankFilterBean mMInviteRankFilterBean5;
    private InviteRankFilterBean mMInviteRankFilterBean6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_select_inviter, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData registers a listener on the scroll view that
        // initView looks up. Both run before requestDatas can safely use the list and map created
        // in initData.
        initView();
        initData();
    }

    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mVpiContain = (CustomViewPagerInternal) findView(mView, R.id.vpi_invite);
        mPageIndicator = (CirclePageIndicator) findView(mView, R.id.cpi_indicator);
        mSlideBarView = (SlideBarView) findView(mView, R.id.sbv_slide);
        mElasticScrollView = (ElasticScrollView) findView(mView, R.id.esv_elastic);
        mRlSelf = (RelativeLayout) findView(mView, R.id.rl_self);
        mEmptyLayout = (LinearLayout) findView(mView, R.id.ll_empty);
        mEmptyImg = (ImageView) findView(mView, R.id.iv_empty);
        mEmptyTxt = (TextView) findView(mView, R.id.tv_empty);

        // Shows the loading state until the first response reaches the listener below.
        mStateLayout.showProgressView(false);
    }

    private void initData() {
        mInviteRankFilterList = new ArrayList<>();
        mInviteRankingMap = new HashMap();

        // The default ascending order matches mSelectedBubblePosition's starting value of 2, which
        // the sort popup maps to "asc".
        getInviteRankOrderBean("asc");

        //要查询的字段信息
        getSelectsList();
        mFragmentList = new ArrayList<>();

        //滚动
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {

            }

            // Pulling down asks the host to change its header controls. It casts mActivity, so the
            // host must be a BaseCardDeskActivity or this throws ClassCastException.
            @Override
            public void onDownPull() {
                ((BaseCardDeskActivity) mActivity).downPull_4();
                ((BaseCardDeskActivity) mActivity).hideFilterBt();
                ((BaseCardDeskActivity) mActivity).showSortBt();
                ((BaseCardDeskActivity) mActivity).showSearchImgV();
            }

        });
    }

    /**
     * Selected index in the sort popup. 2 means ascending and 3 means descending, and it is passed
     * back to the popup so the current choice is shown.
     */
    protected int mSelectedBubblePosition = 2;

    //设置排序点击事件
    @Override
    public void sortClick(View v) {
        // Acts only when peekFragment() returns an instance of this class, so another fragment on
        // top does not also handle the host's sort button.
        if (peekFragment() instanceof SelectInviterFragment) {
            sortListener(v);
        }
    }

    //设置搜索确定事件
    @Override
    public void searchNoRealTimeClick(String searchContent) {
        if (peekFragment() instanceof SelectInviterFragment) {
            // Empty input is ignored: no filter is built and no request is sent.
            if (!TextUtils.isEmpty(searchContent)) {
                searchText = searchContent;
                // Search for example "Li" builds a filter of column inviter_name, type "in" and
                // values ["Li"]. It is then added after the current mode's time filters.
                mInviteRankFilterBean7 = new InviteRankFilterBean();
                mInviteRankFilterBean7.setColumn("inviter_name");
                mInviteRankFilterBean7.setType("in");
                List<String> values = new ArrayList<>();
                values.clear();
                values.add(searchContent);
                mInviteRankFilterBean7.setValues(values);
                // Each branch rebuilds the list from scratch so that repeated searches don't pile
                // up name filters. If no mode flag is set, the list is left unchanged and the
                // search filter is not applied, but the query is still sent.
                if (isDay) {
                    mInviteRankFilterList.clear();
                    mInviteRankFilterList.add(mMInviteRankFilterBean1);
                    mInviteRankFilterList.add(mMInviteRankFilterBean2);
                    mInviteRankFilterList.add(mInviteRankFilterBean7);
                    mInviteRankingMap.put("dataSet", "inviter_day");
                } else if (isWeek) {
                    mInviteRankFilterList.clear();
                    mInviteRankFilterList.add(mMInviteRankFilterBean1);
                    mInviteRankFilterList.add(mMInviteRankFilterBean3);
                    mInviteRankFilterList.add(mMInviteRankFilterBean4);
                    mInviteRankFilterList.add(mInviteRankFilterBean7);
                    mInviteRankingMap.put("dataSet", "inviter_week");
                } else if (isMonth) {
                    mInviteRankFilterList.clear();
                    mInviteRankFilterList.add(mMInviteRankFilterBean1);
                    mInviteRankFilterList.add(mMInviteRankFilterBean5);
                    mInviteRankFilterList.add(mInviteRankFilterBean7);
                    mInviteRankingMap.put("dataSet", "inviter_month");
                } else if (isYear) {
                    mInviteRankFilterList.clear();
                    mInviteRankFilterList.add(mMInviteRankFilterBean1);
                    mInviteRankFilterList.add(mMInviteRankFilterBean6);
                    mInviteRankFilterList.add(mInviteRankFilterBean7);
                    mInviteRankingMap.put("dataSet", "inviter_year");
                }
                // Only page 1 and the total are fetched here. The children are rebuilt from the
                // new total in onSucceed.
                getSelectInviter();
            }
        }
    }

    //设置搜索取消事件
    @Override
    public void cancelClick() {
        if (peekFragment() instanceof SelectInviterFragment) {
            if (!TextUtils.isEmpty(searchText)) {
                // Clearing searchText makes a later zero-total response show the general empty
                // view instead of the "no search result" layout.
                searchText = "";

            }
            if (mInviteRankFilterBean7 != null) {
                mInviteRankFilterBean7 = null;
            }
            // The time beans are read again from the arguments before the list is rebuilt without
            // the name filter. This resets the fields that newFragment copies into the children.
            if (isDay) {
                mMInviteRankFilterBean1 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean2 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean2");
                mInviteRankFilterList.clear();
                mInviteRankFilterList.add(mMInviteRankFilterBean1);
                mInviteRankFilterList.add(mMInviteRankFilterBean2);
                mInviteRankingMap.put("dataSet", "inviter_day");
            } else if (isWeek) {
                mMInviteRankFilterBean1 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean3 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean3");
                mMInviteRankFilterBean4 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean4");
                mInviteRankFilterList.clear();
                mInviteRankFilterList.add(mMInviteRankFilterBean1);
                mInviteRankFilterList.add(mMInviteRankFilterBean3);
                mInviteRankFilterList.add(mMInviteRankFilterBean4);
                mInviteRankingMap.put("dataSet", "inviter_week");
            } else if (isMonth) {
                mMInviteRankFilterBean1 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean5 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean5");
                mInviteRankFilterList.clear();
                mInviteRankFilterList.add(mMInviteRankFilterBean1);
                mInviteRankFilterList.add(mMInviteRankFilterBean5);
                mInviteRankingMap.put("dataSet", "inviter_month");
            } else if (isYear) {
                mMInviteRankFilterBean1 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean6 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean6");
                mInviteRankFilterList.clear();
                mInviteRankFilterList.add(mMInviteRankFilterBean1);
                mInviteRankFilterList.add(mMInviteRankFilterBean6);
                mInviteRankingMap.put("dataSet", "inviter_year");
            }
            getSelectInviter();
        }
    }

    //排序的调用和返回
    private void sortListener(View view) {
        // The popup starts on the current position. The two string resources are its ascending and
        // descending labels.
        PopUpUtils.showBubbleInviteSort(mActivity, view, mSelectedBubblePosition, new PopUpUtils.OnChoiceListener() {
            @Override
            public void onChoice(int position) {
                mSelectedBubblePosition = position;
                // A position other than 2 or 3 keeps the previous mSort value.
                switch (mSelectedBubblePosition) {

                    case 2:
                        mSort = "asc";
                        break;

                    case 3:
                        mSort = "desc";
                        break;
                }
                // The order must be rebuilt before sending, because getSelectInviter reads
                // mOrderList as it stands.
                getInviteRankOrderBean(mSort);
                getSelectInviter();
            }
        }, "", mActivity.getResources().getString(R.string.front_to_back), mActivity.getResources().getString(R.string.back_to_front));
    }

    //设置头部名称
    @Override
    public void setTitle() {
        if (peekFragment() instanceof SelectInviterFragment) {
            mActivity.setTitle(R.string.select_inviter);

        }
    }

    //请求网络数据
    @Override
    public void requestDatas() {
       // Arguments carry the time range and the filter beans. Without them no mode is chosen and
       // the query goes out with an empty filter list.
       mSelectInviteBundle = getArguments();

        if (mSelectInviteBundle != null && mSelectInviteBundle.getString("startTime") != null && mSelectInviteBundle.getString("endTime") != null) {
            mStartTime = mSelectInviteBundle.getString("startTime");
            mEndTime = mSelectInviteBundle.getString("endTime");
        }

        // The branches are checked in the order day, week, month, year, and the first match wins.
        // For example, arguments holding beans 1, 2 and 5 select day, not month. newFragment
        // repeats these same checks so that the children get the same mode.
        if (mSelectInviteBundle != null && mSelectInviteBundle.getSerializable("mInviteRankFilterBean1") != null
                && mSelectInviteBundle.getSerializable("mInviteRankFilterBean2") != null) {
            isDay = true;
            //筛选时间条件开始条件
            mMInviteRankFilterBean1 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean1");
            //筛选时间条件结束条件
            mMInviteRankFilterBean2 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean2");
            mInviteRankFilterList.clear();
            mInviteRankFilterList.add(mMInviteRankFilterBean1);
            mInviteRankFilterList.add(mMInviteRankFilterBean2);
            //查询条件
            mInviteRankingMap.put("dataSet", "inviter_day");

        } else if (mSelectInviteBundle != null && mSelectInviteBundle.getSerializable("mInviteRankFilterBean1") != null
                && mSelectInviteBundle.getSerializable("mInviteRankFilterBean3") != null
                && mSelectInviteBundle.getSerializable("mInviteRankFilterBean4") != null) {
            isWeek = true;
            //筛选时间条件
            mMInviteRankFilterBean1 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean1");
            //筛选时间条件
            mMInviteRankFilterBean3 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean3");
            mMInviteRankFilterBean4 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean4");
            mInviteRankFilterList.clear();
            mInviteRankFilterList.add(mMInviteRankFilterBean1);
            mInviteRankFilterList.add(mMInviteRankFilterBean3);
            mInviteRankFilterList.add(mMInviteRankFilterBean4);
            //查询条件
            mInviteRankingMap.put("dataSet", "inviter_week");

        } else if (mSelectInviteBundle != null && mSelectInviteBundle.getSerializable("mInviteRankFilterBean1") != null
                && mSelectInviteBundle.getSerializable("mInviteRankFilterBean5") != null) {
            isMonth = true;
            //筛选时间条件
            mMInviteRankFilterBean1 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean1");
            //筛选时间条件
            mMInviteRankFilterBean5 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean5");
            mInviteRankFilterList.clear();
            mInviteRankFilterList.add(mMInviteRankFilterBean1);
            mInviteRankFilterList.add(mMInviteRankFilterBean5);
            //查询条件
            mInviteRankingMap.put("dataSet", "inviter_month");

        } else if (mSelectInviteBundle != null && mSelectInviteBundle.getSerializable("mInviteRankFilterBean1") != null
                && mSelectInviteBundle.getSerializable("mInviteRankFilterBean6") != null) {
            isYear = true;
            //筛选时间条件
            mMInviteRankFilterBean1 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean1");
            //筛选时间条件
            mMInviteRankFilterBean6 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean6");
            mInviteRankFilterList.clear();
            mInviteRankFilterList.add(mMInviteRankFilterBean1);
            mInviteRankFilterList.add(mMInviteRankFilterBean6);
            //查询条件
            mInviteRankingMap.put("dataSet", "inviter_year");

        }
        // Sent even when no branch matched. In that case dataSet is absent from the map unless an
        // earlier call set it.
        getSelectInviter();
    }

    //排序条件
    private void getInviteRankOrderBean(String sort) {
        // A new list is created on each call instead of editing the old one in place.
        mOrderList = new ArrayList<>();
        mInviteRankOrderBean = new InviteRankOrderBean();
        //排序条件字段
        mInviteRankOrderBean.setColumn("invite_ranking");
        //排序方式
        mInviteRankOrderBean.setType(sort);
        mOrderList.add(mInviteRankOrderBean);
    }

    //要查询的字段
    private void getSelectsList() {
        // Columns the query asks the endpoint to return.
        mSelectsList = new ArrayList<>();
        mSelectsList.add("inviter_id");
        mSelectsList.add("inviter_name");
        mSelectsList.add("register_qty");
        mSelectsList.add("inviter_url");
        mSelectsList.add("invite_ranking");

    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Marks that the current response already switched the state layout to an empty or error
        // view, so onFinish must not replace it with the content view.
        private boolean mLoadError;

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    try {
                        // Only code "0" with non-null data counts as success. Any other code shows
                        // the server message through the system view, with tap-to-retry.
                        if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                            InviterRankBean mSelectInviterBean = JSON.parseObject(commonClass.getData().toString(), InviterRankBean.class);
                            int total = mSelectInviterBean.getTotal();
                            // A zero total with active search text shows the in-page "no result"
                            // layout. mLoadError stays false there, so onFinish still shows the
                            // content view around it. Without search text, the state layout's
                            // empty view is shown with tap-to-retry.
                            if (total == 0) {
                                if (!TextUtils.isEmpty(searchText)) {
                                    mRlSelf.setVisibility(View.GONE);
                                    mEmptyLayout.setVisibility(View.VISIBLE);
                                    mEmptyImg.setImageResource(R.drawable.search_empty);
                                    mEmptyTxt.setText(R.string.invite_search_no_result);
                                } else {
                                    mRlSelf.setVisibility(View.VISIBLE);
                                    mEmptyLayout.setVisibility(View.GONE);
                                    mLoadError = true;
                                    mStateLayout.showEmptyView(false);
                                    mStateLayout.setEmptyListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            getSelectInviter();
                                        }
                                    });
                                }
                            } else {
                                mRlSelf.setVisibility(View.VISIBLE);
                                mEmptyLayout.setVisibility(View.GONE);
                                int pagecount;
                                // Page count is the ceiling of total divided by the page size of
                                // 9. For example, a total of 20 gives 20 % 9 = 2, so 20 / 9 + 1 =
                                // 3 pages, and 18 gives exactly 2. The divisor must match the
                                // "size" value in getSelectInviter.
                                if (total % 9 == 0) {
                                    pagecount = total / 9;
                                } else {
                                    pagecount = total / 9 + 1;
                                }

                                //请求数据后的刷新操作
                                mFragmentList.clear();
                                for (int i = 0; i < pagecount; i++) {
                                    mSelectInviterToChildBundle = new Bundle();
                                    // newFragment must run before setArguments, because it creates
                                    // the child into mSelectInviterFragmentChild and fills the
                                    // bundle made just above.
                                    newFragment(i);
                                    mSelectInviterFragmentChild.setArguments(mSelectInviterToChildBundle);
                                    mFragmentList.add(mSelectInviterFragmentChild);
                                }

                                mVpiContain.setAdapter(new ContractFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));

                                // Up to 6 pages use the dot indicator. From 7 pages up, for
                                // example a total of 55 gives 7 pages, the slide bar is used
                                // instead, and moving it sets the pager page directly without
                                // animation.
                                if (pagecount <= 6) {
                                    mPageIndicator.setVisibility(View.VISIBLE);
                                    mSlideBarView.setVisibility(View.GONE);
                                    mPageIndicator.setViewPager(mVpiContain, 0);
                                } else {
                                    mPageIndicator.setVisibility(View.GONE);
                                    mSlideBarView.setVisibility(View.VISIBLE);
                                    mSlideBarView.setTotalPage(pagecount);
                                    //默认是第一页
                                    mSlideBarView.setCurrPage(0);
                                    mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                                        @Override
                                        public void onSlideChange(int currPageNum) {
                                            mVpiContain.setCurrentItem(currPageNum, false);
                                        }
                                    });
                                    mSlideBarView.setViewPagerInternal(mVpiContain);
                                }
                            }
                        } else {
                            mLoadError = true;
                            mStateLayout.showSystemView(commonClass.getMsg(), false);
                            mStateLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getSelectInviter();
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A network failure shows the network view. Tapping it shows progress again and
            // resends the same query.
            mLoadError = true;
            mStateLayout.showNetworkView(false);
            mStateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showProgressView(false);
                    getSelectInviter();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // Runs after each request. The flag is reset here so that one failed request does not
            // hide the content of the next successful one.
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            mLoadError = false;
        }
    };

    //邀请人请求接口
    private void getSelectInviter() {
        // Rewrites every query key except dataSet, which requestDatas, search or cancel set
        // beforehand.
        mInviteRankingMap.put("filters", mInviteRankFilterList);
        mInviteRankingMap.put("ifCount", "true");
        mInviteRankingMap.put("ifDistinct", "true");
        // Always requests page 1 with size 9. This parent only needs the total, and each child
        // receives its own page number through its bundle.
        mInviteRankingMap.put("page", 1);
        mInviteRankingMap.put("size", 9);
        mInviteRankingMap.put("orders", mOrderList);
        mInviteRankingMap.put("selects", mSelectsList);
        // The trailing 0 is the request id. onSucceed only handles the what value of 0, so a
        // different id would be ignored.
        NoHttpUtils.httpPost("router/api?method=bi.getData&version=1.0.0", mInviteRankingMap, mOnResponseListener, 0);
    }

    private void newFragment(int i) {
        mSelectInviterFragmentChild = new SelectInviterFragmentChild();
        // Page numbers are 1-based, so loop index 0 becomes page 1.
        mSelectInviterToChildBundle.putInt("page", i + 1);
        mSelectInviterToChildBundle.putString("startTime", mStartTime);
        mSelectInviterToChildBundle.putString("endTime", mEndTime);
        // These are the same argument-key checks, in the same order, as requestDatas. The child
        // gets the field copies of the time beans, which cancelClick refreshes from the arguments,
        // plus the search filter when one is active and the current order bean.
        if (mSelectInviteBundle != null && mSelectInviteBundle.getSerializable("mInviteRankFilterBean1") != null
                && mSelectInviteBundle.getSerializable("mInviteRankFilterBean2") != null) {
            mSelectInviterToChildBundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
            mSelectInviterToChildBundle.putSerializable("mInviteRankFilterBean2", mMInviteRankFilterBean2);
            if (mInviteRankFilterBean7 != null) {
                mSelectInviterToChildBundle.putSerializable("mInviteRankFilterBean7", mInviteRankFilterBean7);
            }
            mSelectInviterToChildBundle.putSerializable("mInviteRankOrderBean", mInviteRankOrderBean);
        } else if (mSelectInviteBundle != null && mSelectInviteBundle.getSerializable("mInviteRankFilterBean1") != null
                && mSelectInviteBundle.getSerializable("mInviteRankFilterBean3") != null
                && mSelectInviteBundle.getSerializable("mInviteRankFilterBean4") != null) {
            mSelectInviterToChildBundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
            mSelectInviterToChildBundle.putSerializable("mInviteRankFilterBean3", mMInviteRankFilterBean3);
            mSelectInviterToChildBundle.putSerializable("mInviteRankFilterBean4", mMInviteRankFilterBean4);
            if (mInviteRankFilterBean7 != null) {
                mSelectInviterToChildBundle.putSerializable("mInviteRankFilterBean7", mInviteRankFilterBean7);
            }
            mSelectInviterToChildBundle.putSerializable("mInviteRankOrderBean", mInviteRankOrderBean);
        } else if (mSelectInviteBundle != null && mSelectInviteBundle.getSerializable("mInviteRankFilterBean1") != null
                && mSelectInviteBundle.getSerializable("mInviteRankFilterBean5") != null) {
            mSelectInviterToChildBundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
            mSelectInviterToChildBundle.putSerializable("mInviteRankFilterBean5", mMInviteRankFilterBean5);
            if (mInviteRankFilterBean7 != null) {
                mSelectInviterToChildBundle.putSerializable("mInviteRankFilterBean7", mInviteRankFilterBean7);
            }
            mSelectInviterToChildBundle.putSerializable("mInviteRankOrderBean", mInviteRankOrderBean);
        } else if (mSelectInviteBundle != null && mSelectInviteBundle.getSerializable("mInviteRankFilterBean1") != null
                && mSelectInviteBundle.getSerializable("mInviteRankFilterBean6") != null) {
            mSelectInviterToChildBundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
            mSelectInviterToChildBundle.putSerializable("mInviteRankFilterBean6", mMInviteRankFilterBean6);
            if (mInviteRankFilterBean7 != null) {
                mSelectInviterToChildBundle.putSerializable("mInviteRankFilterBean7", mInviteRankFilterBean7);
            }
            mSelectInviterToChildBundle.putSerializable("mInviteRankOrderBean", mInviteRankOrderBean);
        }
    }

}
