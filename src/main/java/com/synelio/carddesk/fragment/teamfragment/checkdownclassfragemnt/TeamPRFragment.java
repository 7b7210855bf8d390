/*
 * Loads the cards whose permissions a team member has been granted, pages them, and lets the user
 * pick cards whose permissions to take back. The server response is parsed once into a bean,
 * copied into a working list sorted by validity date (newest first) and split into pages of 30.
 * Each page becomes a TeamPRListFragment shown in a view pager, with a dot indicator or a slide
 * bar for navigation. Sort, tag filter, search and search-cancel each rebuild the pages from that
 * working list. EventBus events count selections to show the recycle button, trigger a full
 * reload, or apply the drawer's tag filter. The confirm dialog then pushes TeamPRSuccessFragment
 * with the chosen card ids.
 */
package com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.adapter.teamadapter.TeamSelectPermissionPagerAdapter;
import com.synelio.carddesk.bean.teambean.TeamAuthorizedOutItensBean;
import com.synelio.carddesk.eventbus_event.TeamPREvent;
import com.synelio.carddesk.eventbus_event.TeamSelectPowerEvent;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.common.eventbus_event.DrawerMultipleCompleteEvent;
import com.synelio.common.fragment.DeskDrawerMultipleFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TeamPRFragment extends BaseFragment implements View.OnClickListener, TeamPRListFragment.OnButtonClickedListener {
    private View mView;
    private Button mBtRecycle;
    private String mBusinessUnitId;
    private ElasticScrollView mElasticScrollView;
    private CustomViewPagerInternal mCustomViewPagerInternal;
    private CirclePageIndicator mCirclePagerIndicator;
    private SlideBarView mSlideBarView;
    private String mPersonName;
    private StateLayout mStateLayout;
    /**
     * Parsed server response; the recycle button reads the selection flags from its full authority
     * list, and the tag filter rebuilds the working list from it, so both see every card
     * regardless of the current search or sort.
     */
    private TeamAuthorizedOutItensBean mAuthorizedOutItensBean;
    private List<Fragment> mFragmentList;
    private TeamSelectPermissionPagerAdapter mViewPagerAdapter;
    /**
     * Two sort labels for the popup, oldest-first then newest-first, built in requestDatas.
     */
    private ArrayList<String> mSortList;
    /**
     * Popup item currently marked as selected; 2 matches the newest-first order that the load
     * handler applies, and the sort popup sorts newest-first when position 2 is chosen.
     */
    private int mSelectedBubblePosition = 2;
    /**
     * Pages of at most 30 authorities each; its size decides how many list fragments exist and
     * which page indicator is shown.
     */
    private List<ArrayList<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean>> mFragmentDataList;
    private String mUserId;
    private List<FilterBean> mFilterList;
    /**
     * Working list that every rebuild pages from; it holds the current sort order and, after a tag
     * filter, only the matching cards.
     */
    private List<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> mAuthorLinkedList;
    private RelativeLayout mRlBt;
    private RelativeLayout mRlSelf;
    /**
     * Raw lists of the selected card ids and names, cleared and refilled on each recycle click.
     */
    private ArrayList mCardIdList;
    private ArrayList mCardNameList;
    private LinearLayout mEmptyLayout;
    private ImageView mEmptyImg;
    private TextView mEmptyTxt;
    //当前选中的数量
    private int selectNum;
    //请求结束时是否保留空页面或错误页面
    private boolean mStateViewShown;



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the view is kept in mView so initView can look up its
        // children afterwards.
        mView = View.inflate(mActivity, R.layout.fragment_pr_team, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before anything touches the layout fields such as mStateLayout or the
        // pager.
        initView();
        initEvent();
    }

    private void initView() {
        mBtRecycle = (Button) mView.findViewById(R.id.btn_sure);
        mStateLayout = (StateLayout) mView.findViewById(R.id.slt);
        mElasticScrollView = (ElasticScrollView) mView.findViewById(R.id.esv);
        mCustomViewPagerInternal = (CustomViewPagerInternal) mView.findViewById(R.id.cvpi);
        mCirclePagerIndicator = (CirclePageIndicator) mView.findViewById(R.id.cpi);
        mSlideBarView = (SlideBarView) mView.findViewById(R.id.sbv_slide);
        mRlBt = (RelativeLayout) mView.findViewById(R.id.rl_bt);
        mRlSelf = (RelativeLayout) mView.findViewById(R.id.rl_self);
        mEmptyLayout = (LinearLayout) findView(mView, R.id.ll_empty);
        mEmptyImg = (ImageView) findView(mView, R.id.iv_empty);
        mEmptyTxt = (TextView) findView(mView, R.id.tv_empty);
        mBtRecycle.setOnClickListener(this);
        mCardIdList = new ArrayList();
        mCardNameList = new ArrayList();
    }

    private void initEvent() {

    }

    @Override
    public void onButtonClicked() {

    }

    @Override
    public void onClick(View v) {
        // Collects the selected cards by scanning the full authority list of the parsed bean, not
        // the current page, so selections on other pages are included as well.
        if (v.getId() == R.id.btn_sure) {
            mCardNameList.clear();
            mCardIdList.clear();
            for (int i = 0; i < mAuthorizedOutItensBean.getUserCardAuthorities().size(); i++) {
                if (mAuthorizedOutItensBean.getUserCardAuthorities().get(i).isSelecter()) {
                    mCardIdList.add(mAuthorizedOutItensBean.getUserCardAuthorities().get(i).getCardId());
                    mCardNameList.add(mAuthorizedOutItensBean.getUserCardAuthorities().get(i).getCardName());
                }
            }

            final TeamSetAuthorityTimeDialogFragment dialogFragment = TeamSetAuthorityTimeDialogFragment.newInstance();
            String message;
            // With two or more cards the message names the first card plus the total count; with
            // one card the singular text names just that card.
            if (mCardIdList.size() > 1) {
                message = String.format(getResources().getString(R.string.teamdesk_sure_recycle_powers), mPersonName, mCardNameList.get(0), mCardNameList.size(), mPersonName);

            } else {
                message = String.format(getResources().getString(R.string.teamdesk_sure_recycle_power), mPersonName, mCardNameList.get(0), mPersonName);
            }
            dialogFragment.setTitle(getResources().getString(R.string.teamdesk_user_pr_sure))
                    .setMessage(message)
                    .setCancelText(getResources().getString(R.string.teamdesk_user_pr_consider))
                    .setConfirmText(getResources().getString(R.string.teamdesk_user_pr_sure_recycling))
                    .setOnCancelClickListener(new TeamSetAuthorityTimeDialogFragment.onCancelClickListener() {
                        @Override
                        public void onCancelClick(View view, DialogFragment dialog) {
                            dialogFragment.dismiss();



                        }
                    })
                    .setOnConfirmClickListener(new TeamSetAuthorityTimeDialogFragment.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            //回来初始化
                            mRlBt.setVisibility(View.INVISIBLE);

                            selectNum = 0;
                            dialogFragment.dismiss();
                            Bundle bundle = new Bundle();
                            // The success fragment receives the selected ids under "cardIds"
                            // together with the member and business ids taken from the arguments.
                            bundle.putIntegerArrayList("cardIds", mCardIdList);
                            bundle.putString("beUserId", mUserId);
                            bundle.putString("businessId", mBusinessUnitId);
                            TeamPRSuccessFragment teamPRSuccessFragment = new TeamPRSuccessFragment();
                            teamPRSuccessFragment.setArguments(bundle);
                            pushFragment(teamPRSuccessFragment);
                        }
                    }).show(getFragmentManager(), "");
        }
    }

    @Override
    public void setTitle() {
        mActivity.setTitle(R.string.teamdesk_recycle_power);
    }

    @Override
    public void requestDatas() {
        // Arguments supply the member's display name used in the dialog text, the business unit id
        // and the member's user id sent with the request.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mPersonName = bundle.getString("personName");
            mBusinessUnitId = bundle.getString("buId");
            mUserId = bundle.getString("userId");
        }

        // Registering the same subscriber twice with EventBus raises an error, so the check keeps
        // repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Fresh collections are created before the request so the response handler always appends
        // to empty lists.
        mFragmentList = new ArrayList<>();
        mFilterList = new ArrayList<>();
        mFragmentDataList = new ArrayList<>();
        mAuthorLinkedList = new ArrayList<>();
        // The progress view stays up until the response handler or onFinish replaces it.
        mStateLayout.showProgressView(true);
        cardDeskOption();
        getAuthorizedOutItems();
        mSortList = new ArrayList<>();
        mSortList.add(mActivity.getString(R.string.teamdesk_get_time_yuan_to_jin));
        mSortList.add(mActivity.getString(R.string.teamdesk_get_time_jin_to_yuan));
    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void getAuthorizedOutItems() {
        // Cleared before each request so onFinish shows content unless a failure or empty result
        // sets it again.
        mStateViewShown = false;
        Map<String, Object> map = new HashMap<>();
        // Server keys are used as they stand; the member id goes under "beUseId".
        map.put("beUseId", mUserId);
        map.put("businessId", mBusinessUnitId);
        // Request code 0 routes the response into case 0 of onSucceed.
        NoHttpUtils.httpPost("router/api?method=cardAuth.getAuthorizedOutItems&version=1.0.0", map, onResponseListener, 0);

    }

    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    try {
                        // Only a "0" code with non-null data is processed; any other reply leaves
                        // the lists empty and onFinish simply shows the content view.
                        if (TextUtils.equals("0", commonClass.getCode())) {
                            if (commonClass.getData() != null) {
                                mStateLayout.showContentView();
                                mAuthorizedOutItensBean = JSON.parseObject(commonClass.getData().toString(), TeamAuthorizedOutItensBean.class);
                                // Content is built only when the response has at least one tag;
                                // with no tags the else branch shows the server message as an
                                // empty view.
                                if(mAuthorizedOutItensBean.getTags()!=null&&mAuthorizedOutItensBean.getTags().size()>0){
                                    for(TeamAuthorizedOutItensBean.TagsBean tagPosition:mAuthorizedOutItensBean.getTags()){
                                        //把标签的数据add到从bean转换过来的list中
                                        mFilterList.add(new FilterBean(false,tagPosition.getTagName()));
                                    }
                                // The drawer is filled with the tag names in server order, so a
                                // position in the drawer's selection set indexes the same entry in
                                // mFilterList; the drawer is then disabled until filterClick
                                // reopens it.
                                final DeskDrawerMultipleFragment deskDrawerMultipleFragment = DeskDrawerMultipleFragment.newInstance("应用对象",  mFilterList, 2);
                                ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
                                ((BaseCardDeskActivity) mActivity).disableDrawerLayout();
                                //把从网络上获得的数据放到参数传递过去的列表中
                                mAuthorLinkedList.addAll(mAuthorizedOutItensBean.getUserCardAuthorities());
                                // Sorts newest validity date first by parsing each date with the
                                // pattern "yyyy-MM-dd HH:mm:ss"; equal dates compare as 0 and keep
                                // their relative order because Collections.sort is stable.
                                Collections.sort(mAuthorLinkedList, new Comparator<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean>() {
                                    @Override
                                    public int compare(TeamAuthorizedOutItensBean.UserCardAuthoritiesBean lhs, TeamAuthorizedOutItensBean.UserCardAuthoritiesBean rhs) {
                                        Date date1 = DateUtil.formatDateStr(lhs.getValidDate(), "yyyy-MM-dd HH:mm:ss");
                                        Date date2 = DateUtil.formatDateStr(rhs.getValidDate(), "yyyy-MM-dd HH:mm:ss");
                                        // 对日期字段进行降序，
                                        if (date1.after(date2)) {
                                            return -1;
                                        } else if (date1.before(date2)) {
                                            return 1;
                                        }
                                        return 0;
                                    }
                                });

                                // Splits the list into pages of 30: an item is added and the page
                                // is closed when it reaches 30 or the last index is hit; for
                                // example 65 items give pages of 30, 30 and 5, and an empty list
                                // gives no pages.
                                List<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> list = new ArrayList<>();
                                for (int i = 0; i < mAuthorLinkedList.size(); i++) {
                                    list.add(mAuthorLinkedList.get(i));
                                    if (list.size() == 30 || i == mAuthorLinkedList.size() - 1) {
                                        // The page is copied into an ArrayList because the list
                                        // fragment factory takes that type, and the chunk buffer
                                        // is replaced after each page so pages never share
                                        // storage.
                                        ArrayList<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> xingshilieba = new ArrayList<>();
                                        for (TeamAuthorizedOutItensBean.UserCardAuthoritiesBean jieshLiebiao : list) {
                                            xingshilieba.add(jieshLiebiao);
                                        }
                                        mFragmentDataList.add(xingshilieba);
                                        list = new ArrayList<>();
                                    }
                                }

                                // One list fragment per page, each reporting button clicks back to
                                // this fragment.
                                for (ArrayList<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> xingshilieba : mFragmentDataList) {
                                    TeamPRListFragment totalListFragment = TeamPRListFragment.newInstance(xingshilieba,mBusinessUnitId);
                                    totalListFragment.setOnButtonClickedListener(TeamPRFragment.this);
                                    mFragmentList.add(totalListFragment);
                                }
                                mViewPagerAdapter = new TeamSelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                                mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);


                                // Must run after the adapter is set, because the dot indicator is
                                // bound to the pager at this point.
                                updatePageIndicator();
                                }else {
                                    // Flag set so that onFinish does not replace this empty view
                                    // with the content view; tapping the empty view repeats the
                                    // request.
                                    mStateViewShown = true;
                                    mStateLayout.showEmptyView(commonClass.getMsg(),true);
                                    mStateLayout.setEmptyListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getAuthorizedOutItems();
                                        }
                                    });
                                }
                            }

                        }
                    } catch (Exception e) {
                        // Any exception while parsing or building pages is only logged, leaving
                        // whatever the state layout showed last.
                        LogUtils.showLog(e.toString());
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFailed(String e, int what) {
            // Keeps the error view in place past onFinish; tapping it repeats the request.
            mStateViewShown = true;
            mStateLayout.showSystemView(true);
            mStateLayout.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAuthorizedOutItems();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // Runs after success or failure and shows content only if neither an empty nor an
            // error view was chosen.
            if (!mStateViewShown) {
                mStateLayout.showContentView();
            }
        }
    };

    @Override
    public void sortClick(View sortView) {
        // Acts only while peekFragment() returns an instance of this class, so sort presses meant
        // for another screen on the stack are ignored.
        if (peekFragment() instanceof TeamPRFragment) {
            PopListXYUtils.showUpRightListPop(sortView, mActivity, mSortList, mSelectedBubblePosition, true, 0, 0, 0, 0
                    , new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // Position 1 sorts oldest-first, position 2 newest-first, and any
                            // other position keeps the current order but still rebuilds the pages.
                            mSelectedBubblePosition = position;
                            switch (position) {
                                case 1:
                                    Collections.sort(mAuthorLinkedList, new Comparator<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean>() {
                                        @Override
                                        public int compare(TeamAuthorizedOutItensBean.UserCardAuthoritiesBean lhs, TeamAuthorizedOutItensBean.UserCardAuthoritiesBean rhs) {
                                            Date date1 = DateUtil.formatDateStr(lhs.getValidDate(), "yyyy-MM-dd HH:mm:ss");
                                            Date date2 = DateUtil.formatDateStr(rhs.getValidDate(), "yyyy-MM-dd HH:mm:ss");
                                            // 对日期字段进行升序，
                                            if (date1.after(date2)) {
                                                return 1;
                                            } else if (date1.before(date2)) {
                                                return -1;
                                            }
                                            return 0;
                                        }
                                    });
                                    break;
                                case 2:
                                    Collections.sort(mAuthorLinkedList, new Comparator<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean>() {
                                        @Override
                                        public int compare(TeamAuthorizedOutItensBean.UserCardAuthoritiesBean lhs, TeamAuthorizedOutItensBean.UserCardAuthoritiesBean rhs) {
                                            Date date1 = DateUtil.formatDateStr(lhs.getValidDate(), "yyyy-MM-dd HH:mm:ss");
                                            Date date2 = DateUtil.formatDateStr(rhs.getValidDate(), "yyyy-MM-dd HH:mm:ss");
                                            // 对日期字段进行降序，
                                            if (date1.after(date2)) {
                                                return -1;
                                            } else if (date1.before(date2)) {
                                                return 1;
                                            }
                                            return 0;
                                        }
                                    });
                                    break;
                                default:
                                    break;
                            }
                            // Pages are rebuilt from the re-sorted working list with the same
                            // 30-item chunking used after loading.
                            mFragmentDataList.clear();
                            List<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> list = new ArrayList<>();
                            for (int i = 0; i < mAuthorLinkedList.size(); i++) {
                                list.add(mAuthorLinkedList.get(i));
                                if (list.size() == 30 || i == mAuthorLinkedList.size() - 1) {
                                    ArrayList<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> xingshilieba = new ArrayList<>();
                                    for (TeamAuthorizedOutItensBean.UserCardAuthoritiesBean jieshLiebiao : list) {
                                        xingshilieba.add(jieshLiebiao);
                                    }
                                    mFragmentDataList.add(xingshilieba);
                                    list = new ArrayList<>();
                                }
                            }


                            mFragmentList.clear();
                            for (ArrayList<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> xingshilieba : mFragmentDataList) {

                                TeamPRListFragment totalListFragment = TeamPRListFragment.newInstance(xingshilieba,mBusinessUnitId);
                                totalListFragment.setOnButtonClickedListener(TeamPRFragment.this);
                                mFragmentList.add(totalListFragment);
                            }
                            // Old pager views are removed and a new adapter created so the pager
                            // shows the new page fragments instead of reusing the old ones.
                            mCustomViewPagerInternal.removeAllViews();
                            mViewPagerAdapter = new TeamSelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                            mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
                            updatePageIndicator();
                            // After the rebuild the indicator is rebound and the pager starts
                            // again at page 0 for the dot indicator and slide bar.
                            mViewPagerAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    public void filterClick() {
        // Opens the tag drawer that the load handler installed and disabled.
        if (peekFragment() instanceof TeamPRFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void cancelClick() {
        // Undoes a search by paging the whole working list again, which still keeps any tag filter
        // and sort order, and swaps the empty layout back for the list area.
        if (peekFragment() instanceof TeamPRFragment) {
            mRlSelf.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            mFragmentDataList.clear();
            List<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> list = new ArrayList<>();
            for (int i = 0; i < mAuthorLinkedList.size(); i++) {
                list.add(mAuthorLinkedList.get(i));
                if (list.size() == 30 || i == mAuthorLinkedList.size() - 1) {
                    ArrayList<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> xingshilieba = new ArrayList<>();
                    for (TeamAuthorizedOutItensBean.UserCardAuthoritiesBean jieshLiebiao : list) {
                        xingshilieba.add(jieshLiebiao);
                    }
                    mFragmentDataList.add(xingshilieba);
                    list = new ArrayList<>();
                }
            }

            mFragmentList.clear();
            for (ArrayList<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> xingshilieba : mFragmentDataList) {
                TeamPRListFragment totalListFragment = TeamPRListFragment.newInstance(xingshilieba,mBusinessUnitId);
                totalListFragment.setOnButtonClickedListener(TeamPRFragment.this);
                mFragmentList.add(totalListFragment);
            }
            mCustomViewPagerInternal.removeAllViews();
            mViewPagerAdapter = new TeamSelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
            mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
            updatePageIndicator();
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

    private String searchText = "";

    @Override
    public void searchNoRealTimeClick(String searchCotent) {
        // Searches the working list, so results respect the current tag filter and keep the
        // current sort order.
        if (peekFragment() instanceof TeamPRFragment) {
            searchText = searchCotent;
            List<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> linkedList = new ArrayList<>();
            for (TeamAuthorizedOutItensBean.UserCardAuthoritiesBean itemsBean : mAuthorLinkedList) {
                // Match is a plain substring test on the card name, case-sensitive; cards without
                // a name never match, and an empty search text matches every named card.
                if (itemsBean.getCardName() != null && itemsBean.getCardName().contains(searchCotent)) {
                    linkedList.add(itemsBean);
                }
            }


            mFragmentDataList.clear();
            // With no matches only the empty layout is shown and the pager keeps its earlier
            // adapter, while the page list is already cleared.
            if(linkedList.size()==0){
                //为空
                mRlSelf.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyImg.setImageResource(R.drawable.search_empty);
                mEmptyTxt.setText(R.string.invite_search_no_result);

            }else {
                //不为空
                mRlSelf.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
                List<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> list = new ArrayList<>();
                for (int i = 0; i < linkedList.size(); i++) {
                    list.add(linkedList.get(i));
                    if (list.size() == 30 || i == linkedList.size() - 1) {
                        ArrayList<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> xingshilieba = new ArrayList<>();
                        for (TeamAuthorizedOutItensBean.UserCardAuthoritiesBean jieshLiebiao : list) {
                            xingshilieba.add(jieshLiebiao);
                        }
                        mFragmentDataList.add(xingshilieba);
                        list = new ArrayList<>();
                    }

                }
                mFragmentList.clear();
                for (ArrayList<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> xingshilieba : mFragmentDataList) {
                    TeamPRListFragment totalListFragment = TeamPRListFragment.newInstance(xingshilieba,mBusinessUnitId);
                    totalListFragment.setOnButtonClickedListener(TeamPRFragment.this);
                    mFragmentList.add(totalListFragment);
                }
                mCustomViewPagerInternal.removeAllViews();
                mViewPagerAdapter = new TeamSelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);

                updatePageIndicator();
                // A relayout is requested so the dot indicator redraws for the new page count.
                mCirclePagerIndicator.requestLayout();
                mViewPagerAdapter.notifyDataSetChanged();
            }



        }
    }

    private void updatePageIndicator() {
        // Up to 6 pages use the dot indicator bound to the pager at page 0; more use the slide
        // bar, so for example 181 items make 7 pages and switch to the slide bar.
        if (mFragmentDataList.size() <= 6) {
            mCirclePagerIndicator.setVisibility(View.VISIBLE);
            mSlideBarView.setVisibility(View.GONE);
            mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal, 0);
        } else {
            mCirclePagerIndicator.setVisibility(View.GONE);
            mSlideBarView.setVisibility(View.VISIBLE);
            mSlideBarView.setTotalPage(mFragmentDataList.size());
            mSlideBarView.setCurrPage(0);
            // Moving the slide bar jumps the pager straight to that page without animation.
            mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                @Override
                public void onSlideChange(int currPage) {
                    mCustomViewPagerInternal.setCurrentItem(currPage, false);
                }
            });
            mSlideBarView.setViewPagerInternal(mCustomViewPagerInternal);
        }
    }

    private void cardDeskOption() {
        // Pulling the scroll view down asks the activity to run its pull handling, show the filter
        // button and hide the sort button; pulling up does nothing.
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                ((BaseCardDeskActivity) mActivity).downPull_4();
                ((BaseCardDeskActivity) mActivity).showFilterBt();
                ((BaseCardDeskActivity) mActivity).hideSortBt();
            }

            @Override
            public void onUpPull() {
            }
        });
    }

    /**
     * Keeps a running count from the list fragments' select and deselect events; the count is
     * reset to 0 only after a confirmed recycle.
     */
    public void onEventMainThread(TeamSelectPowerEvent event) {
        //选中或取消权限时，按选中数量决定回收按钮是否显示
       if(event.isShow()){
            //选中
           selectNum++;
       }else{
           //取消
           selectNum--;
       }
        // The recycle bar stays laid out but invisible while nothing is selected, so the layout
        // does not shift when it appears.
        if (selectNum>=1) {
            mRlBt.setVisibility(View.VISIBLE);
        } else {
            mRlBt.setVisibility(View.INVISIBLE);
        }
    }

    public void onEventMainThread(TeamPREvent event) {
        String josnStr = event.getMsg();
        // Only the "pr_refresh" message reloads; it replaces every collection, including the tag
        // list so the drawer does not collect duplicate tags, then repeats the request.
        if ("pr_refresh".equals(josnStr)){
            mFragmentList = new ArrayList<>();
            mFilterList = new ArrayList<>();
            mFragmentDataList = new ArrayList<>();
            mAuthorLinkedList = new ArrayList<>();
            mStateLayout.showProgressView(true);
            cardDeskOption();
            getAuthorizedOutItems();
        }
    }
    public void onEventMainThread(DrawerMultipleCompleteEvent clickPosition) {
        if (peekFragment() instanceof TeamPRFragment) {
            // Ignored until the first response has been parsed, since filtering reads the parsed
            // bean's full list.
            if (mAuthorizedOutItensBean != null) {
                ((BaseCardDeskActivity) mActivity).hideDrawerLayout();

                Set<Integer> mSet = clickPosition.getSelectedPositionSet();
                List<String> stringList = new ArrayList<>();
                // An empty selection set means no tag was chosen, which is treated as all tags.
                if(mSet.isEmpty()){
                    for (FilterBean filterClick : mFilterList) {
                        stringList.add(filterClick.getText());
                    }

                }else{
                    for (Integer itInteger : mSet) {
                        // Selected positions index mFilterList, whose order matches the tag order
                        // the drawer was built with.
                        stringList.add(mFilterList.get(itInteger).getText());
                    }
                }
                mAuthorLinkedList.clear();
                // The working list is rebuilt from the full server list in server order, so any
                // earlier sort or search is dropped and later sorts and searches see only the
                // filtered cards.
                for (TeamAuthorizedOutItensBean.UserCardAuthoritiesBean itemBena : mAuthorizedOutItensBean.getUserCardAuthorities()) {
                    if (stringList.contains(itemBena.getTagName())) {
                        mAuthorLinkedList.add(itemBena);
                    }
                }

                // Filtered cards are paged again in groups of 30, fragments recreated and the
                // indicator rebound exactly as after loading.
                mFragmentDataList.clear();
                List<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> list = new ArrayList<>();
                for (int i = 0; i < mAuthorLinkedList.size(); i++) {
                    list.add(mAuthorLinkedList.get(i));
                    if (list.size() == 30 || i == mAuthorLinkedList.size() - 1) {
                        ArrayList<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> xingshilieba = new ArrayList<>();
                        for (TeamAuthorizedOutItensBean.UserCardAuthoritiesBean jieshLiebiao : list) {
                            xingshilieba.add(jieshLiebiao);
                        }
                        mFragmentDataList.add(xingshilieba);
                        list = new ArrayList<>();
                    }
                }


                mFragmentList.clear();
                for (ArrayList<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> xingshilieba : mFragmentDataList) {
                    TeamPRListFragment totalListFragment = TeamPRListFragment.newInstance(xingshilieba,mBusinessUnitId);
                    totalListFragment.setOnButtonClickedListener(TeamPRFragment.this);
                    mFragmentList.add(totalListFragment);
                }
                mCustomViewPagerInternal.removeAllViews();
                mViewPagerAdapter = new TeamSelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);

                updatePageIndicator();
                mCirclePagerIndicator.requestLayout();

                mViewPagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
