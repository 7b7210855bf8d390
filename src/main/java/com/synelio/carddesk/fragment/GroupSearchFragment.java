/*
 * Searches groups by person name and opens a tapped group in a screen chosen by its roles. A
 * search, loadDatas or a pull-to-refresh posts page 1 of the team-info request. onSuccess then
 * replaces the list and binds a new adapter, while a load-more posts the page held in mPage and
 * appends to the same list. mPage is reset to 1 whenever page 1 is asked for and goes up by one
 * after each page that brings rows. A tap stores the row in mGroupDetailsBean, and goGroup picks
 * the target fragment from that row's two role fields.
 */
package com.synelio.carddesk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.adapter.GroupSearchDetailsAdapter;
import com.synelio.carddesk.bean.CardDeskGroupGetGroupBean;
import com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt.CheckDownClassFragment;
import com.synelio.carddesk.fragment.teamfragment.checkupclassfragment.CheckUpClassFragment;
import com.synelio.carddesk.fragment.teamfragment.createrfragment.CreaterLookCreaterFragment;
import com.synelio.carddesk.fragment.teamfragment.createrfragment.CreaterLookManagerFragment;
import com.synelio.carddesk.fragment.teamfragment.createrfragment.CreaterLookWatcherFragment;
import com.synelio.carddesk.fragment.teamfragment.managerfragment.ManagerLookCreaterFragment;
import com.synelio.carddesk.fragment.teamfragment.managerfragment.ManagerLookManagerFragment;
import com.synelio.carddesk.fragment.teamfragment.managerfragment.ManagerLookWatcherFragment;
import com.synelio.carddesk.fragment.teamfragment.watcherfragment.WatcherLookCreaterFragment;
import com.synelio.carddesk.fragment.teamfragment.watcherfragment.WatcherLookManagerFragment;
import com.synelio.carddesk.fragment.teamfragment.watcherfragment.WatcherLookWatcherFragment;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.state_layout.StateLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function 群组
 */
public class GroupSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    /**
     * Page size sent as "size" in every request, for page 1 and for load-more alike.
     */
    private static final int LIMIT = 20;
    //向上
    private static final String UP = "up";
    //向下
    private static final String DOWN = "down";
    //创建人
    private static final String CREATOR = "creator";
    //管理人
    private static final String REGULATOR = "regulator";
    //监管人
    private static final String SUPERVISO = "supervisor";

    /**
     * Request codes passed to httpPost and echoed back as "what", so onSuccess can tell a first
     * page (replace) from a further page (append).
     */
    private static final int REQUEST_GET_GROUP_INFO = 0;
    private static final int REQUEST_GET_GROUP_INFO_LOAD_MORE = 1;

    /**
     * Inflated in getSearchContentView. initView finds every view inside it, so that inflation has
     * to happen first.
     */
    private View mRootView;
    private LinearLayout mResultLayout;
    private LinearLayout mEmptyLayout;
    private ImageView mEmptyImg;
    private TextView mEmptyTxt;
    private StateLayout mStateLayout;
    private ListView mListView;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;


    /**
     * Backing list shared with the adapter: page 1 clears and refills it, load-more appends to it,
     * and item taps index into it.
     */
    private List<CardDeskGroupGetGroupBean.ListBean> mGroupDetailsList;
    private CardDeskGroupGetGroupBean mCardDeskGroupResponseBean;
    private GroupSearchDetailsAdapter mAdapter;


    /**
     * The row last tapped, set by the item click listener and read by goGroup.
     */
    private CardDeskGroupGetGroupBean.ListBean mGroupDetailsBean;

    /**
     * Next page for a load-more to request. After page 1 succeeds it is 2; an empty load-more or a
     * failure leaves it as it is.
     */
    private int mPage = 1;

    /**
     * Last keyword submitted, sent as "personName". It is null until the first search.
     */
    private String mSearchText;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_card_desk_search, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mResultLayout = (LinearLayout) findView(mRootView, R.id.ll_result);
        mEmptyLayout = (LinearLayout) findView(mRootView, R.id.ll_empty);
        mEmptyImg = (ImageView) findView(mRootView, R.id.iv_empty);
        mEmptyTxt = (TextView) findView(mRootView, R.id.tv_empty);

        // The shared state layout is used only for the empty case with no keyword; the other cases
        // toggle mResultLayout and mEmptyLayout.
        mStateLayout = getStateLayout();

        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mRootView, R.id.csfl_refresh);
        mListView = (ListView) findView(mRootView, R.id.lv_content);

        // Created here, before any request, so the click listener and onSuccess never meet a null
        // list.
        mGroupDetailsList = new ArrayList<>();

        // This fragment answers both the pull-down refresh and the scroll-to-bottom load through
        // onRefresh and onLoad.
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Common.getInstance().isNotFastClick()) {
                    // A position equal to the row count plus one is skipped. Any other position
                    // reads the row at the same index, so position 0 opens the first row.
                    if (position != mGroupDetailsList.size() + 1) {
                        mGroupDetailsBean = mGroupDetailsList.get(position);
                        goGroup();
                    }
                }
            }
        });

        setSaveHis(true);
        setSearchHint(mActivity.getString(R.string.card_desk_search_hint));
    }

    /**
     * Loads page 1 with whatever keyword is stored, which is null before any search.
     */
    public void loadDatas() {

        getGroupInfo();
    }

    /**
     * @param searchValue 搜索值
     */
    @Override
    public void onSearchKeyDown(String searchValue) {
        // The keyword is stored before the request because getRequestMap reads it from the field.
        mSearchText = searchValue;
        getGroupInfo();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        // The refresh indicator is stopped for every response, whichever request code it carries.
        mCustomSwipeRefreshLayout.onRefreshComplete();

        switch (what) {

            case REQUEST_GET_GROUP_INFO:
                // A null data payload leaves the screen unchanged.
                if (commonClass.getData() != null) {
                    mCardDeskGroupResponseBean = JSON.parseObject(commonClass.getData().toString(), CardDeskGroupGetGroupBean.class);
                    if (mCardDeskGroupResponseBean != null) {

                        // A total of 0 counts as empty. Without a keyword, the state layout shows
                        // its empty view. With a keyword, the local empty layout shows the
                        // search-empty image and the no-result text instead.
                        if (mCardDeskGroupResponseBean.getTotal() == 0) {
                            //空数据
                            if (TextUtils.isEmpty(mSearchText)) {

                                mResultLayout.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.GONE);
                                mStateLayout.setVisibility(View.VISIBLE);

                                mStateLayout.showEmptyView(false);
                            } else {
                                mResultLayout.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mEmptyImg.setImageResource(R.drawable.search_empty);
                                mEmptyTxt.setText(R.string.search_no_result);
                            }
                        } else {
                            //数据不为空
                            mResultLayout.setVisibility(View.VISIBLE);
                            mEmptyLayout.setVisibility(View.GONE);

                            // Page 1 replaces rather than appends, so a new search never mixes
                            // with rows from the previous one; a fresh adapter is bound each time.
                            mGroupDetailsList.clear();
                            mGroupDetailsList.addAll(mCardDeskGroupResponseBean.getList());
                            mAdapter = new GroupSearchDetailsAdapter(mActivity, mGroupDetailsList);
                            mListView.setAdapter(mAdapter);

                            // After page 1, mPage becomes 2, so the first load-more asks for page
                            // 2.
                            mPage++;
                        }
                    }
                }
                break;
            case REQUEST_GET_GROUP_INFO_LOAD_MORE:
                if (commonClass.getData() != null) {
                    mCardDeskGroupResponseBean = JSON.parseObject(commonClass.getData().toString(), CardDeskGroupGetGroupBean.class);
                    if (mCardDeskGroupResponseBean != null) {
                        // A missing or empty list marks the end and leaves mPage unchanged.
                        // Example: with 20 rows per page, after pages 1 and 2 the list holds up to
                        // 40 rows and mPage is 3; an empty page 3 only calls setNoMoreData.
                        if (mCardDeskGroupResponseBean.getList() == null || mCardDeskGroupResponseBean.getList().isEmpty()) {
                            //已经没有更多数据的时候
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        } else {
                            mGroupDetailsList.addAll(mCardDeskGroupResponseBean.getList());
                            // mAdapter is created by the page-1 branch, so this step relies on a
                            // first page with rows having been shown.
                            mAdapter.notifyDataSetChanged();
                            mPage++;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts paging and requests page 1 under the same code as a search, keeping the
        // current keyword.
        mPage = 1;
        //开始请求初始群组数据
        httpPost("router/api?method=teamService.getTeamInfo&version=1.0.0", getRequestMap(1, LIMIT), REQUEST_GET_GROUP_INFO);

    }

    @Override
    public void onLoad() {
        // Requests the page in mPage; the reply is handled by the append branch of onSuccess.
        httpPost("router/api?method=teamService.getTeamInfo&version=1.0.0", getRequestMap(mPage, LIMIT), REQUEST_GET_GROUP_INFO_LOAD_MORE);
    }

    /**
     * Only the indicator stops. mPage is not touched, so the next load-more asks for the same page
     * again.
     */
    @Override
    protected void onFail(int what) {
        //停止下拉刷新
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    /**
     * 跳转到具体页面
     */
    private void goGroup() {
        // The whole tapped row goes into the arguments as a Parcelable under "bean". A
        // cardManagerType of "up" or "down" decides the screen whatever the viewer's role.
        // Otherwise buIdManagerType picks one of three role groups and cardManagerType picks the
        // screen inside it.
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("bean", mGroupDetailsBean);
        if (UP.equals(mGroupDetailsBean.getCardManagerType())) {
            CheckUpClassFragment mManagerLookCreaterFragment = new CheckUpClassFragment();
            mManagerLookCreaterFragment.setArguments(mBundle);
            pushFragment(mManagerLookCreaterFragment);
        } else if (DOWN.equals(mGroupDetailsBean.getCardManagerType())) {
            CheckDownClassFragment mCreaterLookCreaterFragment = new CheckDownClassFragment();
            mCreaterLookCreaterFragment.setArguments(mBundle);
            pushFragment(mCreaterLookCreaterFragment);
        } else {
            // A role pair that none of the branches matches, such as an unknown cardManagerType,
            // pushes nothing and leaves the list on screen.
            switch (mGroupDetailsBean.getBuIdManagerType()) {
                case CREATOR:
                    if (CREATOR.equals(mGroupDetailsBean.getCardManagerType())) {
                        //创建人查看创建人群组界面
                        CreaterLookCreaterFragment mCreaterLookCreaterFragment = new CreaterLookCreaterFragment();
                        mCreaterLookCreaterFragment.setArguments(mBundle);
                        pushFragment(mCreaterLookCreaterFragment);
                    } else if (REGULATOR.equals(mGroupDetailsBean.getCardManagerType())) {
                        //创建人查看管理人群组界面
                        CreaterLookManagerFragment mCreaterLookManagerFragment = new CreaterLookManagerFragment();
                        mCreaterLookManagerFragment.setArguments(mBundle);
                        pushFragment(mCreaterLookManagerFragment);
                    } else if (SUPERVISO.equals(mGroupDetailsBean.getCardManagerType())) {
                        //创建人查看监管人群组界面
                        CreaterLookWatcherFragment mWatcherLookWatcherFragment = new CreaterLookWatcherFragment();
                        mWatcherLookWatcherFragment.setArguments(mBundle);
                        pushFragment(mWatcherLookWatcherFragment);
                    }
                    break;
                case REGULATOR:
                    if (CREATOR.equals(mGroupDetailsBean.getCardManagerType())) {
                        //管理人查看创建人群组界面
                        ManagerLookCreaterFragment mManagerLookCreaterFragment = new ManagerLookCreaterFragment();
                        mManagerLookCreaterFragment.setArguments(mBundle);
                        pushFragment(mManagerLookCreaterFragment);
                    } else if (REGULATOR.equals(mGroupDetailsBean.getCardManagerType())) {
                        //管理人查看管理人群组界面
                        ManagerLookManagerFragment mManagerLookManagerFragment = new ManagerLookManagerFragment();
                        mManagerLookManagerFragment.setArguments(mBundle);
                        pushFragment(mManagerLookManagerFragment);
                    } else if (SUPERVISO.equals(mGroupDetailsBean.getCardManagerType())) {
                        //管理人查看监管人群组界面
                        ManagerLookWatcherFragment mManagerLookWatcherFragment = new ManagerLookWatcherFragment();
                        mManagerLookWatcherFragment.setArguments(mBundle);
                        pushFragment(mManagerLookWatcherFragment);
                    }
                    break;
                case SUPERVISO:
                    if (CREATOR.equals(mGroupDetailsBean.getCardManagerType())) {
                        //监管人查看创建人群组界面
                        WatcherLookCreaterFragment mWatcherLookCreaterFragment = new WatcherLookCreaterFragment();
                        mWatcherLookCreaterFragment.setArguments(mBundle);
                        pushFragment(mWatcherLookCreaterFragment);
                    } else if (REGULATOR.equals(mGroupDetailsBean.getCardManagerType())) {
                        //监管人查看管理人群组界面
                        WatcherLookManagerFragment mWatcherLookManagerFragment = new WatcherLookManagerFragment();
                        mWatcherLookManagerFragment.setArguments(mBundle);
                        pushFragment(mWatcherLookManagerFragment);
                    } else if (SUPERVISO.equals(mGroupDetailsBean.getCardManagerType())) {
                        //监管人查看监管人群组界面
                        WatcherLookWatcherFragment mWatcherLookWatcherFragment = new WatcherLookWatcherFragment();
                        mWatcherLookWatcherFragment.setArguments(mBundle);
                        pushFragment(mWatcherLookWatcherFragment);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 获取群组信息
     */
    public void getGroupInfo() {
        // Resets paging to 1 and posts page 1 under REQUEST_GET_GROUP_INFO, the same code a
        // refresh uses, so both are handled by the replace branch.
        mPage = 1;
        httpPost("router/api?method=teamService.getTeamInfo&version=1.0.0", getRequestMap(1, LIMIT), REQUEST_GET_GROUP_INFO, false, null);
    }

    /**
     * Builds the request body from the page index, the page size and the stored keyword as
     * personName. The keyword stays null until a search is made.
     */
    private Map getRequestMap(int pageIndex, int limit) {
        Map map = new HashMap<>();
        map.put("page", pageIndex);
        map.put("size", limit);
        map.put("personName", mSearchText);
        return map;
    }
}
