/*
 * Shows the message-card tab of the card desk. One request returns the card total and the server's
 * tag list. The total is split into pages of limitNum cards, each page a MessageDetailsFragment
 * inside a view pager, with a dot indicator or a slide bar for paging. The title-bar handlers and
 * EventBus events act only when the "message" tab is current and nothing is pushed above this
 * fragment. Each of them updates searchText, currentOrderSort or tagList and then calls
 * getStableCard again. A reply that matches the last one cached in CardDeskCommon does not rebuild
 * the pager.
 */
package com.synelio.carddesk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tendcloud.tenddata.TCAgent;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.common.CardDeskCommon;
import com.synelio.carddesk.eventbus_event.CardDeskMessageEvent;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.DrawerMultipleCompleteEvent;
import com.synelio.common.eventbus_event.DrawerMultipleResetEvent;
import com.synelio.common.fragment.DeskDrawerMultipleFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeskMessageFragment extends BaseFragment {
    private View mRootView;

    /**
     * showCardPage shows either this layout or mEmptyLayout, depending on whether the reply's
     * total is zero.
     */
    private LinearLayout mResultLayout;
    private LinearLayout mEmptyLayout;
    private TextView mEmptyTxt;
    /**
     * Switches between the progress, content, system-error and network-error views. The error
     * views get a retry listener that repeats getStableCard.
     */
    private StateLayout mStateLayout;

    private ElasticScrollView mElasticScrollView;
    private CustomViewPagerInternal mCustomViewPagerInternal;
    private CirclePageIndicator mCirclePageIndicator;
    private SlideBarView mSlideBarView;

    /**
     * Page fragments backing the pager; while this list is empty, showCardPage rebuilds the pages
     * even when the reply equals the cached one.
     */
    private List<Fragment> mFragmentList;
    /**
     * Tags from the server. Its indexes line up with filterList, so a drawer position maps to a
     * tag id through this list.
     */
    private List<CardDeskMessageStableCardBean.TaskTagsBean> listTagBean;

    /**
     * Drawer entries, one per tag in listTagBean order, each created unselected; while it is
     * empty, initDrawerLayout installs no drawer.
     */
    private List<FilterBean> filterList;
    /**
     * Selected tag ids, sent as taskTags and handed to every page fragment; it is replaced with a
     * new list on each selection, reset or tab switch.
     */
    private LinkedList<String> tagList;

    /**
     * Null until a search is made and "" after cancel; TextUtils.isEmpty treats both as no search
     * when choosing the empty-state text.
     */
    private String searchText;

    /**
     * Argument keys that showCardPage puts into each page fragment's Bundle.
     */
    public final static String KEY_TAG_LIST = "taglist";
    public final static String KEY_LIMIT = "limit";
    public final static String KEY_PAGENUM = "pagenum";
    public final static String KEY_ORDERSORT = "ordersort";
    public final static String KEY_SEARCHTEXT = "searchtext";

    private CardDeskMessageStableCardBean stableCardBean;
    /**
     * The request code mOnResponseListener switches on; any other code is ignored there.
     */
    private static final int REQUEST_GET_STABLE_CARD = 10004;
    public final String ORDERSORT_DESC = "DESC";//信息卡由新到旧排序
    public final String ORDERSORT_ASC = "ASC";//信息卡由旧到新排序
    /**
     * Cards per page, used both for the page count and as each page fragment's limit.
     */
    private int limitNum = 14;
    private String currentOrderSort = ORDERSORT_DESC;//输入给接口的排序方式，升序降序
    private int pageNum = 1;

    /**
     * Index of the last chosen sort entry, passed back to the popup so it marks the current
     * choice.
     */
    private int currentBubblePosition = 0;//气泡选中的位置
    /**
     * Set when the tab is switched in, so the next successful reply rebuilds the tag list and
     * drawer entries even if tags are already loaded.
     */
    private boolean updateOrNot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_desk_message, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and lists must exist before getStableCard, which touches mStateLayout and later
        // reads tagList and mFragmentList.
        initView();

        getStableCard();//获取卡片
        initEvent();
        // Registration lets the onEventMainThread methods receive tab, back-stack and drawer
        // events until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Reports the page end or start to the analytics agent whenever this fragment is
            // hidden or shown.
            TCAgent.onPageEnd(mActivity, "信息卡页面");
        } else {
            TCAgent.onPageStart(mActivity, "信息卡页面");
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    private void initView() {

        mResultLayout = findView(mRootView, R.id.ll_result);
        mEmptyLayout = findView(mRootView, R.id.ll_empty);
        mEmptyTxt = findView(mRootView, R.id.tv_empty);
        mStateLayout = findView(mRootView, R.id.sl_layout);
        // Pushes the progress view up by 19dp converted to pixels, e.g. 38 px at a density of 2,
        // by changing its layout params in place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mStateLayout.getProgressviewLayoutparam();
        params.bottomMargin += ConvertUtils.dip2px(mActivity, 19.0F);
        mElasticScrollView = findView(mRootView, R.id.esv_elastic);
        mCustomViewPagerInternal = findView(mRootView, R.id.vpi_message);
        mCirclePageIndicator = findView(mRootView, R.id.cpi_indicator);
        mSlideBarView = findView(mRootView, R.id.sbv_slide);

        mFragmentList = new ArrayList<>();
        filterList = new ArrayList<>();
        listTagBean = new ArrayList<>();
        tagList = new LinkedList();
        // An empty bean, so stableCardBean is not null before the first reply arrives.
        stableCardBean = new CardDeskMessageStableCardBean();

    }

    private void initEvent() {

        // Pulling down hides the activity's navigation bar; pulling up shows it again only if it
        // is not already showing.
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                ((CardDeskActivity) mActivity).hideNavigationBar();
            }

            @Override
            public void onUpPull() {
                if (!((CardDeskActivity) mActivity).isNavigationShowing()) {
                    ((CardDeskActivity) mActivity).showNavigationBar();
                }
            }
        });

        // Changing page also hides the navigation bar.
        mCirclePageIndicator.setOnPageChangeListener(new CustomViewPagerInternal.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((CardDeskActivity) mActivity).hideNavigationBar();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //筛选点击事件
    @Override
    public void filterClick() {
        // Same guard as in the other title-bar handlers: peekFragment() returns null when no child
        // page, such as the search page, is on top, and getTabCurr() must be the "message" tab.
        if (peekFragment() == null && "message".equals(((CardDeskActivity) mActivity).getTabCurr())) {
            // Builds the drawer from the current filterList before opening it; with no tags,
            // initDrawerLayout returns early and installs nothing.
            initDrawerLayout();
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    //不显示结果列表的搜索
    @Override
    public void searchNoRealTimeClick(String callbackText) {
        if (peekFragment() == null && "message".equals(((CardDeskActivity) mActivity).getTabCurr())) {
            // The search text is kept in the field, so later sort, filter and retry requests still
            // apply it.
            searchText = callbackText;
            getStableCard();
        }
    }

    //点击了搜索，进入search页面
    @Override
    public void searchClick() {
        if (peekFragment() == null && "message".equals(((CardDeskActivity) mActivity).getTabCurr())) {
            // While this search page is pushed, peekFragment() is no longer null, so these
            // handlers ignore clicks.
            MessageSearchFragment mMessageSearchFragment = new MessageSearchFragment();
            pushFragment(mMessageSearchFragment, true);
        }
    }

    //点击了取消搜索
    @Override
    public void cancelClick() {
        if (peekFragment() == null && "message".equals(((CardDeskActivity) mActivity).getTabCurr())) {
            // Clearing to "" sends an empty searchText and restores the plain empty-state message.
            searchText = "";
            getStableCard();
        }
    }

    //点击了排序
    @Override
    public void sortClick(View parent) {
        if (peekFragment() == null && "message".equals(((CardDeskActivity) mActivity).getTabCurr())){
            List<String> sortList = new ArrayList<>();
            sortList.add(mActivity.getString(R.string.message_time_asc_sort));
            sortList.add(mActivity.getString(R.string.message_time_desc_sort));
            PopListXYUtils.showUpRightListPop(parent, mActivity, sortList, currentBubblePosition, true,
                    160, 0, 0,0,new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
                @Override
                public void onClick(int position) {
                    // The chosen index is remembered for the next popup. Position 0 sets DESC and
                    // 1 sets ASC; any other index keeps the previous order but still reloads.
                    currentBubblePosition = position;
                    switch (position) {
                        case 0:
                            currentOrderSort = ORDERSORT_DESC;//降序
                            break;
                        case 1:
                            currentOrderSort = ORDERSORT_ASC;//升序
                            break;
                        default:
                            break;
                    }
                    getStableCard();
                }
            });
        }
    }


    /**
     * 事件总线处理入口：切换到信息卡页时刷新标题栏和卡片，或清空回退栈
     *
     */
    public void onEventMainThread(CardDeskMessageEvent event) {
        // On a "message" event, shows this tab's title controls, forces the tags to refresh, drops
        // the tag selection and reloads without the progress overlay.
        if ("message".equals(event.getMsg())) {
            ((BaseCardDeskActivity) mActivity).showTitleNewLayout();
            ((BaseCardDeskActivity) mActivity).showSearchNewBt();
            ((BaseCardDeskActivity) mActivity).showFilterNewBt();
            ((BaseCardDeskActivity) mActivity).showSortNewBt();
            ((BaseCardDeskActivity) mActivity).hideFunctionUnitBt();
            ((BaseCardDeskActivity) mActivity).hideTitleArrowView();
            updateOrNot = true;
            tagList = new LinkedList();
            // Passing true skips showProgressView, so switching tabs keeps the current content on
            // screen while loading.
            getStableCard(true);//获取卡片
            // Attaches the pull and page listeners again.
            initEvent();
        } else if ("clear_back_stack".equals(event.getMsg())) {
            ((BaseCardDeskActivity) mActivity).cleanBackStack();
            getStableCard();
        }
    }

    /**
     * logic中发送的drawerlayout选择筛选的事件
     * @param object
     */
    public void onEventMainThread(Object object) {
        // Drawer "complete" events turn the selected positions into tag ids. For example, with
        // three tags and positions {0, 4}, only tag 0 is kept, because positions at or beyond
        // listTagBean.size() are skipped.
        if (object instanceof DrawerMultipleCompleteEvent) {
            if ("message".equals(((CardDeskActivity) mActivity).getTabCurr()) && peekFragment() == null) {
                tagList = new LinkedList<>();
                DrawerMultipleCompleteEvent mDrawerCompleteEvent = (DrawerMultipleCompleteEvent) object;
                if (mDrawerCompleteEvent != null) {
                    Set set = mDrawerCompleteEvent.getSelectedPositionSet();
                    Iterator mIterator = set.iterator();
                    while (mIterator.hasNext()) {
                        Integer intNum = (Integer) mIterator.next();
                        if (intNum < listTagBean.size()) {
                            tagList.add(listTagBean.get(intNum).getTagUkid());
                        }
                    }
                    getStableCard();
                }

            }
        }
        // A reset only clears the selection locally and does not reload. The next request sends
        // taskTags as null.
        if (object instanceof DrawerMultipleResetEvent) {
            if ("message".equals(((CardDeskActivity) mActivity).getTabCurr()) && peekFragment() == null) {
                tagList = new LinkedList<>();
            }
        }
    }

    @Override
    public void setTitle() {
        // Sets up the same title-bar controls as the "message" event, but only under the usual
        // guard.
        if (peekFragment() == null && "message".equals(((CardDeskActivity) mActivity).getTabCurr())) {
            ((BaseCardDeskActivity) mActivity).showTitleNewLayout();
            ((BaseCardDeskActivity) mActivity).showSearchNewBt();
            ((BaseCardDeskActivity) mActivity).showFilterNewBt();
            ((BaseCardDeskActivity) mActivity).showSortNewBt();
            ((BaseCardDeskActivity) mActivity).hideFunctionUnitBt();
            ((BaseCardDeskActivity) mActivity).hideTitleArrowView();
        }
    }

    @Override
    public void requestDatas() {
    }

    /**
     * 获取消息卡片，默认菜单筛选列表
     */
    private void getStableCard(boolean... isSwitcher){
        // With no argument, or with false, the progress view is shown; only getStableCard(true)
        // skips it.
        if (isSwitcher.length <= 0 || !isSwitcher[0]) {
            mStateLayout.showProgressView(false);
        }
        Map dataMap = new HashMap();
        dataMap.put("actionType", "I");
        dataMap.put("searchText", searchText);
        // An empty selection is sent as a null taskTags value instead of an empty list.
        if(tagList != null && tagList.size() != 0){
            dataMap.put("taskTags", tagList);
        }else {
            dataMap.put("taskTags", null);
        }
        dataMap.put("buId", null);
        // This one call asks for page 1 with up to 300 cards. showCardPage uses only the reply's
        // total and raw text, while each page fragment gets its own limit and page number.
        dataMap.put("limit", "300");
        dataMap.put("page", "1");
        dataMap.put("orderSort", currentOrderSort);//升序降序
        dataMap.put("orderType", "CREATE_TIME");

        // The reply arrives in mOnResponseListener with what set to REQUEST_GET_STABLE_CARD.
        NoHttpUtils.httpPost("router/api?method=taskDesktop.getFunctionCardDesktop&version=3.1.4", dataMap, mOnResponseListener, REQUEST_GET_STABLE_CARD);
    }

    /**
     * 结果监听器
     */
    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case REQUEST_GET_STABLE_CARD:
                    // A code of "0" means success. A success without data is shown like an error,
                    // with the server message and a retry.
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() == null) {
                            mStateLayout.showSystemView(commonClass.getMsg(), false);
                            mStateLayout.setSystemListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(false);
                                    getStableCard();
                                }
                            });
                        } else {
                            // Parsed before showCardPage, because showCardPage reads the total
                            // from stableCardBean.
                            stableCardBean = JSON.parseObject(commonClass.getData().toString(), CardDeskMessageStableCardBean.class);
                            mStateLayout.showContentView();

                            showCardPage(commonClass.getData().toString());
                            // Otherwise listTagBean is kept, so drawer positions chosen earlier
                            // still map to the same tag ids.
                            if (listTagBean == null || listTagBean.size() == 0 || updateOrNot) {
                                updateOrNot = false;
                                listTagBean = stableCardBean.getTaskTags();
                                filterList = new LinkedList<>();
                                for(CardDeskMessageStableCardBean.TaskTagsBean bean: listTagBean){
                                    FilterBean filterBean = new FilterBean(false, bean.getTagRemark());
                                    filterList.add(filterBean);
                                }
                            }
                            //生成侧滑菜单
                            initDrawerLayout();
                        }
                    } else {
                        // Any non-"0" code shows the server message with a retry that reloads the
                        // cards.
                        mStateLayout.showSystemView(commonClass.getMsg(), false);
                        mStateLayout.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mStateLayout.showProgressView(false);
                                getStableCard();
                            }
                        });
                    }
                    break;
                default:break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            switch (what) {
                case REQUEST_GET_STABLE_CARD:
                    // If an earlier reply is cached, the existing pages stay visible and only a
                    // toast reports the failure. Otherwise the network-error view offers a retry.
                    if (CardDeskCommon.getInstance().getMessageLastResult()!= null) {
                        mStateLayout.showContentView();
                        toast(R.string.network_error);
                    } else {
                        mStateLayout.showNetworkView(false);
                        mStateLayout.setNetworkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mStateLayout.showProgressView(false);
                                getStableCard();
                            }
                        });
                    }
                    break;
                default:break;
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs after both success and failure to drop the loading state in the title bar.
            ((CardDeskActivity) mActivity).hideTitleLoadingView();
        }
    };

    /**
     * 侧边筛选菜单
     */
    public void initDrawerLayout() {
        // With no tags there is nothing to filter, so no drawer fragment is created.
        if (filterList == null || filterList.size() == 0) {
            return;
        }
        DeskDrawerMultipleFragment deskDrawerMultipleFragment = DeskDrawerMultipleFragment.newInstance(mActivity.getString(R.string.card_message_category),
                filterList, 2);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
    }


    /**
     * 处理卡片显示
     * @param data 卡片内容
     */
    public void showCardPage(String data) {

        int total = stableCardBean.getTotal();
        // A zero total shows the empty layout, whose text tells apart "no cards" from "no search
        // result".
        if (total == 0) {
            mResultLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(searchText)) {
                mEmptyTxt.setText(R.string.function_message_empty);
            } else {
                mEmptyTxt.setText(R.string.invite_search_no_result);
            }
        } else {
            mResultLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            // The last response string is kept in CardDeskCommon, so an identical reply leaves the
            // existing pager and its page fragments untouched; only changed data, or a fragment
            // without pages yet, rebuilds them.
            if (mFragmentList.isEmpty() || !data.equals(CardDeskCommon.getInstance().getMessageLastResult())){
                // The reply is cached before the pages are built, so the next identical reply
                // skips this whole block.
                CardDeskCommon.getInstance().setMessageLastResult(data);
                // Page count is total divided by limitNum, rounded up. For example, a total of 30
                // gives 30 / 14 = 2 with remainder 2, so 3 pages; a total of 28 gives exactly 2.
                int page;
                if (total % limitNum == 0) {
                    page = total / limitNum;
                } else {
                    page = total / limitNum + 1;
                }
                // Old pages are dropped and a new adapter is set, so every page reloads with the
                // current sort, search and tags.
                mFragmentList.clear();
                for (int i = 0; i < page; i++) {
                    MessageDetailsFragment messageDetailsFragment = new MessageDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(KEY_LIMIT, limitNum);
                    bundle.putInt(KEY_PAGENUM, i + 1);
                    bundle.putString(KEY_ORDERSORT, currentOrderSort);
                    bundle.putString(KEY_SEARCHTEXT, searchText);
                    // Each page gets the current tagList; later selections replace the field with
                    // a new list rather than changing this one.
                    bundle.putSerializable(KEY_TAG_LIST, tagList);
                    messageDetailsFragment.setArguments(bundle);
                    mFragmentList.add(messageDetailsFragment);
                }
                mCustomViewPagerInternal.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
                // One page shows no paging control. Two to six pages use the dot indicator,
                // starting at page 0, and seven or more use the slide bar instead.
                if (page <= 6) {
                    if (page == 1) {
                        mCirclePageIndicator.setVisibility(View.GONE);
                        mSlideBarView.setVisibility(View.GONE);
                    } else {
                        mCirclePageIndicator.setVisibility(View.VISIBLE);
                        mSlideBarView.setVisibility(View.GONE);
                        mCirclePageIndicator.setViewPager(mCustomViewPagerInternal, 0);
                    }

                } else {
                    mCirclePageIndicator.setVisibility(View.GONE);
                    mSlideBarView.setVisibility(View.VISIBLE);
                    mSlideBarView.setTotalPage(page);
                    mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                        @Override
                        public void onSlideChange(int page) {
                            // A slide-bar change jumps straight to the chosen page without a
                            // scroll animation.
                            mCustomViewPagerInternal.setCurrentItem(page, false);
                        }
                    });
                    // Links the slide bar to the pager as well as to the slide-change listener.
                    mSlideBarView.setViewPagerInternal(mCustomViewPagerInternal);
                }
            }
        }
    }
}
