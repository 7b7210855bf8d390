/*
 * Loads the authorities of one business unit, shows them as pages of selectable cards, and starts
 * distributing the ones the user picks. requestDatas posts with what 0, and onResponseListener
 * fills mAuthorityAllDataList, the tag filter list and the pager. The activity's filter drawer,
 * search, sort and cancel callbacks, plus a DrawerMultipleCompleteEvent, narrow or reorder
 * mAuthorLinkedList and rebuild the pages. refreshButtonState collects the selected cards. The
 * distribute button then either posts straight away (what 1 or 2) or opens
 * AuthoritySetTimeFragment with a computed time window. All page rebuilds share mFragmentDataList,
 * mFragmentList and mSelectedDataList, which onCreate allocates before any of them run.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.SelectPermissionPagerAdapter;
import com.synelio.usercenter.bean.authoritydistribute.AuthProcessUkidBean;
import com.synelio.usercenter.bean.authoritydistribute.AuthorityDistributeItemBean;
import com.synelio.usercenter.bean.authoritydistribute.AuthorityWrapItemBean;
import com.synelio.usercenter.bean.authoritydistribute.DistributeResultBean;
import com.synelio.usercenter.bean.authoritydistribute.PowerDistributeBean;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Runs in two modes chosen in onCreate: team mode, where a single userId from the arguments is the
 * target, and card desk mode, where only the business unit id is known. Each activity callback
 * first checks that peekFragment() returns an AuthorityDistributePagerFragment before it touches
 * the list.
 */
@Route(path = "/UserCenter/AuthorityDistributePagerFragment")

public class AuthorityDistributePagerFragment extends BaseFragment implements AuthorityDistributeListFragment.OnButtonClickedListener {
    /**
     * Last choice from the sort bubble. It starts at 2 because the first load sorts latest valid
     * date first, the same order that sortByValidDate(-1) gives for position 2.
     */
    private int mSelectedBubblePosition = 2;

    private String mBusinessUnitId;

    /**
     * Page fragments given to the pager adapter, one per entry of mFragmentDataList and in the
     * same order.
     */
    private List<Fragment> mFragmentList;

    private SelectPermissionPagerAdapter mViewPagerAdapter;

    private CustomViewPagerInternal mCustomViewPagerInternal;
    private CirclePageIndicator mCirclePagerIndicator;
    private ElasticScrollView mElasticScrollView;
    private Button mBtnDistribute;
    private StateLayout mStateLayout;

    /**
     * Drawer filter entries, one per distinct tag in the order of mTagHashSet. The positions in a
     * DrawerMultipleCompleteEvent index into this list.
     */
    private List<FilterBean> mFilterList;

    /**
     * Pages of at most 27 wrapped items. refreshButtonState reads each wrapper's isSelected from
     * here, so only the pages currently built count towards the selection.
     */
    private List<ArrayList<AuthorityWrapItemBean>> mFragmentDataList;
    /**
     * Recomputed by refreshButtonState from the wrappers and reordered in place by the distribute
     * dialog's sorts before it is sent or passed on.
     */
    private ArrayList<AuthorityDistributeItemBean> mSelectedDataList;

    /**
     * A TreeSet, so duplicate tag names collapse and the filter entries come out in natural string
     * order.
     */
    private TreeSet<String> mTagHashSet;
    /**
     * Reused for each request: it is cleared and then given mUserId, so it holds exactly one id
     * whenever it is sent.
     */
    private ArrayList mUserIdList;

    /**
     * Full server result. It is null until the load with what 0 succeeds, and the tag filter
     * rebuilds from it.
     */
    private List<AuthorityDistributeItemBean> mAuthorityAllDataList;

    /**
     * Current working list after tag filtering and sorting. Search, cancel and sort all page from
     * this list; search does not change it, so cancelClick can restore the unsearched pages.
     */
    private List<AuthorityDistributeItemBean> mAuthorLinkedList = new ArrayList<>();

    private String mUserId;

    private String mPersonName;
    private boolean isFromTeam;

    /**
     * Item count right after the first load, used only for the title set there.
     */
    private int mListSize;

    /**
     * Stores only key_business_unit_id, so an instance made here never has CheckDownClassFragment
     * set and onCreate takes the card desk branch. There a missing TaskBean makes it fall back to
     * this id.
     */
    public static AuthorityDistributePagerFragment newInstance(String businessUnitId) {
        AuthorityDistributePagerFragment authorityDistributePagerFragment = new AuthorityDistributePagerFragment();
        Bundle args = new Bundle();
        args.putString("key_business_unit_id", businessUnitId);
        authorityDistributePagerFragment.setArguments(args);
        return authorityDistributePagerFragment;
    }

    /**
     * Called by the greenrobot EventBus on the main thread once the drawer's multiple choice is
     * confirmed. The fragment is registered in onCreate and unregistered in onDestroy.
     */
    public void onEventMainThread(DrawerMultipleCompleteEvent event) {
        if (peekFragment() instanceof AuthorityDistributePagerFragment) {
            ((BaseCardDeskActivity) mActivity).hideDrawerLayout();
            Set<Integer> set = event.getSelectedPositionSet();
            List<String> filterBeanList = new ArrayList<>();
            // An empty selection means no filter, so every tag in mFilterList is kept. For
            // example, picking positions {0, 2} keeps only items whose tagName equals the text of
            // those two entries.
            if (set.isEmpty()) {
                for (FilterBean filterBean : mFilterList) {
                    filterBeanList.add(filterBean.getText());
                }
            } else {
                for (Integer i : set) {
                    filterBeanList.add(mFilterList.get(i).getText());
                }
            }
            // Rebuilt from mAuthorityAllDataList, then sorted again as the sort bubble last chose:
            // 1 earliest valid date first, 2 latest first.
            mAuthorLinkedList.clear();
            for (AuthorityDistributeItemBean itemBean : mAuthorityAllDataList) {
                if (filterBeanList.contains(itemBean.tagName))
                    mAuthorLinkedList.add(itemBean);
            }
            sortByValidDate(mSelectedBubblePosition == 1 ? 1 : -1);
            // Splits the list into pages of 27. With 60 items the page closes at i=26 (size 27),
            // at i=53 (size 27) and at the last index i=59 (size 6), giving 3 pages. An empty list
            // gives no pages at all.
            mFragmentDataList.clear();

            List<AuthorityDistributeItemBean> list = new ArrayList<>();
            for (int i = 0; i < mAuthorLinkedList.size(); i++) {
                list.add(mAuthorLinkedList.get(i));
                if (list.size() == 27 || i == mAuthorLinkedList.size() - 1) {
                    ArrayList<AuthorityWrapItemBean> perPageList = new ArrayList<>();
                    for (AuthorityDistributeItemBean itemBean : list) {
                        AuthorityWrapItemBean wrapItemBean = new AuthorityWrapItemBean(itemBean);
                        perPageList.add(wrapItemBean);
                    }
                    mFragmentDataList.add(perPageList);
                    list = new ArrayList<>();
                }
            }


            // Each page gets a new list fragment that reports clicks back here through
            // onButtonClicked, so the selection and title stay current.
            mFragmentList.clear();
            for (ArrayList<AuthorityWrapItemBean> dataList : mFragmentDataList) {
                AuthorityDistributeListFragment listFragment = AuthorityDistributeListFragment.newInstance(dataList);
                listFragment.setOnButtonClickedListener(this);
                mFragmentList.add(listFragment);
            }
            mCustomViewPagerInternal.removeAllViews();
            // A new adapter is built for the new fragments, and the indicator is bound to the
            // pager again so its dots follow the new page count.
            mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
            mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
            mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
            mCirclePagerIndicator.requestLayout();
            mViewPagerAdapter.notifyDataSetChanged();
            // The pages hold new wrapper objects, so the selection is read again from them and the
            // title and button follow it.
            refreshButtonState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceData) {
        super.onCreate(savedInstanceData);
        // The isRegistered check keeps a second register call from happening if onCreate runs
        // again for the same object.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Any non-empty CheckDownClassFragment argument selects team mode. That mode reads the
            // person, unit and user ids, and later sends them on to the result fragments.
            if (!TextUtils.isEmpty(bundle.getString("CheckDownClassFragment"))) {
                isFromTeam = true;
                mPersonName = bundle.getString("personName");
                mBusinessUnitId = bundle.getString("buId");
                mUserId = bundle.getString("userId");
                sp.putValue("key_business_unit_id", mBusinessUnitId);

            } else {
                // Card desk mode takes the id from the serialized TaskBean, or from
                // key_business_unit_id when created through newInstance.
                CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
                mBusinessUnitId = taskBean != null ? taskBean.getBusinessId() : bundle.getString("key_business_unit_id");
                sp.putValue("key_business_unit_id", mBusinessUnitId);
            }
        }
        // These lists are created here, not at declaration, so every later callback depends on
        // onCreate having run first.
        mFragmentList = new ArrayList<>();
        mFilterList = new ArrayList<>();
        mFragmentDataList = new ArrayList<>();
        mSelectedDataList = new ArrayList<>();
        mTagHashSet = new TreeSet<>();
        mUserIdList = new ArrayList();

    }

    /**
     * Shows the activity's sort button again, which the down pull in cardDeskOption hides.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        ((BaseCardDeskActivity) mActivity).showSortBt();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceData) {
        View view = inflater.inflate(R.layout.fragment_pager_distribute_authority, container, false);
        return view;
    }

    /**
     * Binds the views, wires the distribute button and the pull listener. The data itself is
     * loaded only when requestDatas is called.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mCustomViewPagerInternal = (CustomViewPagerInternal) $(com.synelio.usercenter.R.id.cvpi);
        mCirclePagerIndicator = (CirclePageIndicator) $(R.id.cpi);
        mElasticScrollView = (ElasticScrollView) $(R.id.esv);
        mBtnDistribute = (Button) $(R.id.btn_distribute);
        mStateLayout = (StateLayout) $(R.id.slt);
        mBtnDistribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel distributes at once without a time window, while confirm first computes
                // one from the selected items and moves on to the time setting page.
                final SetAuthorityTimeDialogFragment dialogFragment = SetAuthorityTimeDialogFragment.newInstance();
                dialogFragment.setTitle("设置权限授权期")
                        .setMessage("设置了授权期的权限,在授权期外将自动收回该权限。")
                        .setOnCancelClickListener(new SetAuthorityTimeDialogFragment.onCancelClickListener() {
                            @Override
                            public void onCancelClick(View view, DialogFragment dialog) {
                                dialogFragment.dismiss();
                                // Team mode posts the selected authority ukids for the single user
                                // in mUserIdList. The reply comes back to onResponseListener as
                                // what 2.
                                if (isFromTeam) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    mUserIdList.clear();
                                    map.put("businessUnitId", mBusinessUnitId);
                                    mUserIdList.add(mUserId);
                                    map.put("selectedUserIds", mUserIdList);
                                    List<Long> cardAuthUkidLists = new ArrayList<>();
                                    for (AuthorityDistributeItemBean itemBean : mSelectedDataList) {
                                        cardAuthUkidLists.add(itemBean.userCardAuthorityUkid);
                                    }
                                    map.put("userCardAuthorityUkids", cardAuthUkidLists);
                                    showProgressDialog();
                                    NoHttpUtils.httpPost("router/api?method=cardAuth.teamBatchAddAuthority&version=1.0.0", map, onResponseListener, 2);

                                } else {
                                    Date date = new Date();
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                    // Card desk mode sends empty authStart and authEnd values with
                                    // the selected ukids. The reply comes back as what 1, where
                                    // success opens the QR code page.
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("authStart", "");
                                    // Orders the selection by invalid date, earliest first, before
                                    // the ukid list is built, so the ukids are sent in that order.
                                    Collections.sort(mSelectedDataList, new Comparator<AuthorityDistributeItemBean>() {
                                        @Override
                                        public int compare(AuthorityDistributeItemBean itemBean1, AuthorityDistributeItemBean itemBean2) {
                                            Date date1 = DateUtil.formatDateStr(itemBean1.invalidDateStr, "yyyy-MM-dd HH:mm:ss");
                                            Date date2 = DateUtil.formatDateStr(itemBean2.invalidDateStr, "yyyy-MM-dd HH:mm:ss");
                                            return date1.before(date2) ? -1 : (date1.after(date2) ? 1 : 0);
                                        }
                                    });
                                    String invalidDateStr = mSelectedDataList.get(0).invalidDateStr;

                                    map.put("authEnd", "");
                                    map.put("businessId", mBusinessUnitId);
                                    List<Long> cardAuthUkidList = new ArrayList<>();
                                    for (AuthorityDistributeItemBean itemBean : mSelectedDataList) {
                                        cardAuthUkidList.add(itemBean.userCardAuthorityUkid);
                                    }
                                    map.put("cardAuthUkids", cardAuthUkidList);
                                    showProgressDialog();
                                    NoHttpUtils.httpPost("router/api?method=cardAuth.getAuthProcessUkid&version=1.0.0", map, onResponseListener, 1);
                                }

                            }
                        })
                        .setOnConfirmClickListener(new SetAuthorityTimeDialogFragment.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {

                                //获取授权开始、结束时间

                                Collections.sort(mSelectedDataList, new Comparator<AuthorityDistributeItemBean>() {
                                    @Override
                                    public int compare(AuthorityDistributeItemBean itemBean1, AuthorityDistributeItemBean itemBean2) {
                                        Date date1 = DateUtil.formatDateStr(itemBean1.validDateStr, "yyyy-MM-dd HH:mm:ss");
                                        Date date2 = DateUtil.formatDateStr(itemBean2.validDateStr, "yyyy-MM-dd HH:mm:ss");
                                        return date1.after(date2) ? -1 : (date1.before(date2) ? 1 : 0);
                                    }
                                });
                                // Picks the window every selected item shares. For example, items
                                // valid from 01-01 to 06-30 and from 03-01 to 12-31 give start
                                // 03-01 and end 06-30.
                                String startTime = mSelectedDataList.get(0).validDateStr;
                                // Second sort: earliest invalidDateStr first, so element 0 holds
                                // the earliest end. The list keeps this order when it is handed
                                // on.
                                Collections.sort(mSelectedDataList, new Comparator<AuthorityDistributeItemBean>() {
                                    @Override
                                    public int compare(AuthorityDistributeItemBean itemBean1, AuthorityDistributeItemBean itemBean2) {
                                        Date date1 = DateUtil.formatDateStr(itemBean1.invalidDateStr, "yyyy-MM-dd HH:mm:ss");
                                        Date date2 = DateUtil.formatDateStr(itemBean2.invalidDateStr, "yyyy-MM-dd HH:mm:ss");
                                        return date1.before(date2) ? -1 : (date1.after(date2) ? 1 : 0);
                                    }
                                });
                                String endTime = mSelectedDataList.get(0).invalidDateStr;
                                dialogFragment.dismiss();
                                // Team mode also passes a one-element user id list, while card
                                // desk mode uses the overload without users.
                                if (isFromTeam) {
                                    mUserIdList.clear();
                                    mUserIdList.add(mUserId);
                                    pushFragment(AuthoritySetTimeFragment.newInstance(startTime, endTime, mBusinessUnitId, mSelectedDataList, mUserIdList));

                                } else {
                                    pushFragment(AuthoritySetTimeFragment.newInstance(startTime, endTime, mBusinessUnitId, mSelectedDataList));
                                }
                            }
                        });
                dialogFragment.show(getFragmentManager(), "");
            }
        });
        cardDeskOption();
    }

    /**
     * 卡片衣柜的下拉,上拉
     */
    private void cardDeskOption() {
        // Only a down pull has an effect: it calls the activity's downPull_4 and hides the sort
        // button, which onDestroy shows again.
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {
            }

            @Override
            public void onDownPull() {
                ((BaseCardDeskActivity) mActivity).downPull_4();
                ((BaseCardDeskActivity) mActivity).hideSortBt();
            }
        });
    }

    /**
     * Shared by all three requests, which are told apart by what: 0 for the authority list, 1 for
     * getAuthProcessUkid and 2 for teamBatchAddAuthority.
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onFailed(String error, int what) {
            // Only the list load switches the state layout out of its progress view. The other two
            // requests use the progress dialog, which onFinish closes for every request.
            if (what == 0)
                mStateLayout.showContentView();
            ToastUtils.showToast(error);
        }

        @Override
        public void onFinish(int what) {
            dismissProgressDialog();
        }

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Any exception during parsing or navigation is only logged, so the user stays on this
            // page without any message.
            try {
                switch (what) {
                    // A code "0" starts the first load: it parses the items, builds the tag filter
                    // drawer, sorts the items, pages them and binds the pager. Any other code only
                    // shows the server message.
                    case 0:
                        if (TextUtils.equals("0", commonClass.getCode())) {
                            mStateLayout.showContentView();
                            mAuthorityAllDataList = JSON.parseArray(commonClass.getData().toString(), AuthorityDistributeItemBean.class);
                            for (AuthorityDistributeItemBean bean : mAuthorityAllDataList){
                                if (bean.tagName != null) {
                                    mTagHashSet.add(bean.tagName);
                                }
                            }
                            // Filter entries start unselected, one per tag in TreeSet order. Items
                            // whose tagName is null add no entry.
                            for (String tag : mTagHashSet){
                                mFilterList.add(new FilterBean(false,tag));
                            }
                            // The drawer is installed and disabled straight away. filterClick
                            // later opens it through showDrawerLayout.
                            DeskDrawerMultipleFragment deskDrawerMultipleFragment = DeskDrawerMultipleFragment.newInstance("权限标签", mFilterList, 2);
                            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
                            ((BaseCardDeskActivity) mActivity).disableDrawerLayout();
                            mAuthorLinkedList.addAll(mAuthorityAllDataList);
                            // Latest validDateStr first, the same order as sortByValidDate(-1), to
                            // match the initial mSelectedBubblePosition of 2.
                            Collections.sort(mAuthorLinkedList, new Comparator<AuthorityDistributeItemBean>() {
                                @Override
                                public int compare(AuthorityDistributeItemBean itemBean1, AuthorityDistributeItemBean itemBean2) {
                                    Date date1 = DateUtil.formatDateStr(itemBean1.validDateStr, "yyyy-MM-dd HH:mm:ss");
                                    Date date2 = DateUtil.formatDateStr(itemBean2.validDateStr, "yyyy-MM-dd HH:mm:ss");
                                    return date1.after(date2) ? -1 : (date1.before(date2) ? 1 : 0);
                                }
                            });
                            // The title shows the total count here, but refreshButtonState, called
                            // at the end of this branch, sets it again from the selected count.
                            mListSize = mAuthorLinkedList.size();
                            mActivity.setTitle(String.format("权限分配(%d)", mListSize));

                            List<AuthorityDistributeItemBean> list = new ArrayList<>();
                            for (int i = 0; i < mAuthorLinkedList.size(); i++) {
                                list.add(mAuthorLinkedList.get(i));
                                if (list.size() == 27 || i == mAuthorLinkedList.size() - 1) {
                                    ArrayList<AuthorityWrapItemBean> perPageList = new ArrayList<>();
                                    for (AuthorityDistributeItemBean itemBean : list) {
                                        AuthorityWrapItemBean wrapItemBean = new AuthorityWrapItemBean(itemBean);
                                        perPageList.add(wrapItemBean);
                                    }
                                    mFragmentDataList.add(perPageList);
                                    list = new ArrayList<>();
                                }
                            }

                            for (ArrayList<AuthorityWrapItemBean> list1 : mFragmentDataList) {
                                AuthorityDistributeListFragment listFragment = AuthorityDistributeListFragment.newInstance(list1);
                                listFragment.setOnButtonClickedListener(AuthorityDistributePagerFragment.this);
                                mFragmentList.add(listFragment);
                            }
                            mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                            mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
                            mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
                            refreshButtonState();
                        } else
                            ToastUtils.showToast(commonClass.getMsg());
                        break;
                    // Code "0" opens the QR code page with the returned process ukid and the
                    // current selection. Codes "200201" and "210018" open
                    // PermissionNotFoundFragment with key_type 0 and 1. Any other code shows the
                    // message.
                    case 1:
                        if (TextUtils.equals("0", commonClass.getCode())) {
                            AuthProcessUkidBean authProcessUkidBean = JSON.parseObject(commonClass.getData().toString(), AuthProcessUkidBean.class);
                            pushFragment(AuthorityDistributeQRcodeFragment.newInstance(authProcessUkidBean, mBusinessUnitId, mSelectedDataList));

                        } else if (TextUtils.equals("200201", commonClass.getCode())) {
                            PermissionNotFoundFragment permissionNotFoundFragment = new PermissionNotFoundFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_type", 0);
                            permissionNotFoundFragment.setArguments(bundle);
                            pushFragment(permissionNotFoundFragment);
                        } else if (TextUtils.equals("210018", commonClass.getCode())) {
                            PermissionNotFoundFragment permissionNotFoundFragment = new PermissionNotFoundFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_type", 1);
                            permissionNotFoundFragment.setArguments(bundle);
                            pushFragment(permissionNotFoundFragment);
                        } else
                            ToastUtils.showToast(commonClass.getMsg());
                        break;
                    // Code "0" picks the result page from bean.getStatus(). Statuses 0 to 2 each
                    // copy the process id, the authority count, the selected user count, the
                    // description and the status into a DistributeResultBean. Any other status, or
                    // any other code, navigates nowhere and shows no message.
                    case 2:
                        if ("0".equals(commonClass.getCode())) {
                            PowerDistributeBean bean = JSON.parseObject(commonClass.getData().toString(), PowerDistributeBean.class);
                            switch (bean.getStatus()) {
                                // Status 0 opens PermissionDistributeSuccessFragment. Every page
                                // in this switch also receives the team mode person, user and unit
                                // ids.
                                case 0:
                                    PermissionDistributeSuccessFragment permissionDistributeSuccessFragment = new PermissionDistributeSuccessFragment();
                                    Bundle resultBundle = new Bundle();
                                    DistributeResultBean resultBean = new DistributeResultBean();
                                    resultBean.setProcessId(bean.getProcessId());
                                    DistributeResultBean.DetailBean detailBean = new DistributeResultBean.DetailBean();
                                    detailBean.setAuthorityCount(bean.getDetail().getAuthorityCount());
                                    detailBean.setSelectedUserCount(bean.getDetail().getSelectedUserCount());
                                    resultBean.setDetail(detailBean);
                                    resultBean.setDescription(bean.getDescription());
                                    resultBean.setStatus(bean.getStatus());
                                    resultBundle.putParcelable("resultBean", resultBean);
                                    resultBundle.putString("type", "CheckDownClassFragment");
                                    resultBundle.putString("personName",mPersonName);
                                    resultBundle.putString("userId",mUserId);
                                    resultBundle.putString("buId",mBusinessUnitId);
                                    permissionDistributeSuccessFragment.setArguments(resultBundle);
                                    pushFragment(permissionDistributeSuccessFragment);
                                    break;
                                // Status 1 opens PermissionDistributeAllErrorFragment with the
                                // same fields.
                                case 1:
                                    PermissionDistributeAllErrorFragment permissionDistributeAllErrorFragment = new PermissionDistributeAllErrorFragment();
                                    Bundle errorBundle = new Bundle();
                                    DistributeResultBean errorBean = new DistributeResultBean();
                                    errorBean.setProcessId(bean.getProcessId());
                                    DistributeResultBean.DetailBean errorDetailBean = new DistributeResultBean.DetailBean();
                                    errorDetailBean.setAuthorityCount(bean.getDetail().getAuthorityCount());
                                    errorDetailBean.setSelectedUserCount(bean.getDetail().getSelectedUserCount());
                                    errorBean.setDetail(errorDetailBean);
                                    errorBean.setDescription(bean.getDescription());
                                    errorBean.setStatus(bean.getStatus());
                                    errorBundle.putParcelable("resultBean", errorBean);
                                    errorBundle.putString("type", "CheckDownClassFragment");
                                    errorBundle.putString("personName",mPersonName);
                                    errorBundle.putString("userId",mUserId);
                                    errorBundle.putString("buId",mBusinessUnitId);
                                    permissionDistributeAllErrorFragment.setArguments(errorBundle);
                                    pushFragment(permissionDistributeAllErrorFragment);
                                    break;
                                // Status 2 opens PermissionDistributeAnySuccessFragment with the
                                // same fields.
                                case 2:
                                    PermissionDistributeAnySuccessFragment permissionDistributeAnySuccessFragment = new PermissionDistributeAnySuccessFragment();
                                    Bundle anyBundle = new Bundle();
                                    DistributeResultBean anyBean = new DistributeResultBean();
                                    anyBean.setProcessId(bean.getProcessId());
                                    DistributeResultBean.DetailBean anyDetailBean = new DistributeResultBean.DetailBean();
                                    anyDetailBean.setAuthorityCount(bean.getDetail().getAuthorityCount());
                                    anyDetailBean.setSelectedUserCount(bean.getDetail().getSelectedUserCount());
                                    anyBean.setDetail(anyDetailBean);
                                    anyBean.setDescription(bean.getDescription());
                                    anyBean.setStatus(bean.getStatus());
                                    anyBundle.putParcelable("resultBean", anyBean);
                                    anyBundle.putString("type", "CheckDownClassFragment");
                                    anyBundle.putString("personName",mPersonName);
                                    anyBundle.putString("userId",mUserId);
                                    anyBundle.putString("buId",mBusinessUnitId);
                                    permissionDistributeAnySuccessFragment.setArguments(anyBundle);
                                    pushFragment(permissionDistributeAnySuccessFragment);
                                    break;
                                // Status 3 builds the content text from the card names instead of
                                // a result bean.
                                case 3:
                                    PermissionAddressNotFoundFragment permissionAddressNotFoundFragment = new PermissionAddressNotFoundFragment();
                                    Bundle userBundle = new Bundle();
                                    // With no names the text is just the description string. With
                                    // one name the name is prepended. With names [A, B] it becomes
                                    // A, then the user_pr_etc string, then the description, so
                                    // only the first name is ever shown.
                                    if (bean.getCardNames().size() == 0) {
                                        userBundle.putString("content", mActivity.getResources().getString(R.string.permission_description_txt));
                                    } else if (bean.getCardNames().size() == 1) {
                                        userBundle.putString("content", bean.getCardNames().get(0) + mActivity.getResources().getString(R.string.permission_description_txt));
                                    } else if (bean.getCardNames().size() > 1) {
                                        userBundle.putString("content", bean.getCardNames().get(0) + mActivity.getResources().getString(R.string.user_pr_etc) + mActivity.getResources().getString(R.string.permission_description_txt));
                                    }
                                    userBundle.putString("type", "CheckDownClassFragment");
                                    userBundle.putString("personName",mPersonName);
                                    userBundle.putString("userId",mUserId);
                                    userBundle.putString("buId",mBusinessUnitId);
                                    permissionAddressNotFoundFragment.setArguments(userBundle);
                                    pushFragment(permissionAddressNotFoundFragment);
                                    break;
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                LogUtils.showLog(e.toString());
            }
        }
    };

    /**
     * Searches within mAuthorLinkedList, so the current tag filter and sort order carry over. The
     * match is a case-sensitive substring test on cardName. An empty text matches every item,
     * because String.contains("") is true.
     */
    @Override
    public void searchNoRealTimeClick(String newText) {
        if (peekFragment() instanceof AuthorityDistributePagerFragment) {
            List<AuthorityDistributeItemBean> tempList = new ArrayList<>();
            for (AuthorityDistributeItemBean itemBean : mAuthorLinkedList) {
                if (itemBean.cardName.contains(newText))
                    tempList.add(itemBean);
            }
            // The results are paged into 27-item pages the same way as the filter event, but
            // mAuthorLinkedList is left unchanged.
            mFragmentDataList.clear();
            List<AuthorityDistributeItemBean> list = new ArrayList<>();
            for (int i = 0; i < tempList.size(); i++) {
                list.add(tempList.get(i));
                if (list.size() == 27 || i == tempList.size() - 1) {
                    ArrayList<AuthorityWrapItemBean> perPageList = new ArrayList<>();
                    for (AuthorityDistributeItemBean itemBean : list) {
                        AuthorityWrapItemBean wrapItemBean = new AuthorityWrapItemBean(itemBean);
                        perPageList.add(wrapItemBean);
                    }
                    mFragmentDataList.add(perPageList);
                    list = new ArrayList<>();
                }
            }

            mFragmentList.clear();
            for (ArrayList<AuthorityWrapItemBean> dataList : mFragmentDataList) {
                AuthorityDistributeListFragment listFragment = AuthorityDistributeListFragment.newInstance(dataList);
                listFragment.setOnButtonClickedListener(this);
                mFragmentList.add(listFragment);
            }
            mCustomViewPagerInternal.removeAllViews();
            mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
            mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
            mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
            mCirclePagerIndicator.requestLayout();
            mViewPagerAdapter.notifyDataSetChanged();
            refreshButtonState();
        }
    }

    /**
     * Only opens the drawer. The chosen tags come back later as a DrawerMultipleCompleteEvent.
     */
    @Override
    public void filterClick() {
        if (peekFragment() instanceof AuthorityDistributePagerFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    /**
     * Pages mAuthorLinkedList again, which drops any search results but keeps the tag filter and
     * sort order.
     */
    @Override
    public void cancelClick() {
        if (peekFragment() instanceof AuthorityDistributePagerFragment) {
            mFragmentDataList.clear();
            List<AuthorityDistributeItemBean> list = new ArrayList<>();
            for (int i = 0; i < mAuthorLinkedList.size(); i++) {
                list.add(mAuthorLinkedList.get(i));
                if (list.size() == 27 || i == mAuthorLinkedList.size() - 1) {
                    ArrayList<AuthorityWrapItemBean> perPageList = new ArrayList<>();
                    for (AuthorityDistributeItemBean itemBean : list) {
                        AuthorityWrapItemBean wrapItemBean = new AuthorityWrapItemBean(itemBean);
                        perPageList.add(wrapItemBean);
                    }
                    mFragmentDataList.add(perPageList);
                    list = new ArrayList<>();
                }
            }

            mFragmentList.clear();
            for (ArrayList<AuthorityWrapItemBean> dataList : mFragmentDataList) {
                AuthorityDistributeListFragment listFragment = AuthorityDistributeListFragment.newInstance(dataList);
                listFragment.setOnButtonClickedListener(this);
                mFragmentList.add(listFragment);
            }
            mCustomViewPagerInternal.removeAllViews();
            mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
            mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
            mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
            mViewPagerAdapter.notifyDataSetChanged();
            refreshButtonState();
        }
    }

    /** Sorts mAuthorLinkedList by valid date: order 1 puts the earliest first, -1 the latest. */
    private void sortByValidDate(final int order) {
        Collections.sort(mAuthorLinkedList, new Comparator<AuthorityDistributeItemBean>() {
            @Override
            public int compare(AuthorityDistributeItemBean itemBean1, AuthorityDistributeItemBean itemBean2) {
                Date date1 = DateUtil.formatDateStr(itemBean1.validDateStr, "yyyy-MM-dd HH:mm:ss");
                Date date2 = DateUtil.formatDateStr(itemBean2.validDateStr, "yyyy-MM-dd HH:mm:ss");
                return date1.after(date2) ? order : (date1.before(date2) ? -order : 0);
            }
        });
    }

    /**
     * Shows the sort bubble with the current choice marked. Any choice is stored and rebuilds the
     * pages, but only positions 1 and 2 reorder the list.
     */
    @Override
    public void sortClick(View v) {
        if (peekFragment() instanceof AuthorityDistributePagerFragment) {
            PopUpUtils.showBubbleAuthoritySort(getContext(), v, mSelectedBubblePosition, new PopUpUtils.OnChoiceListener() {
                @Override
                public void onChoice(int position) {
                    // Stored before sorting so that a later filter event sorts the same way.
                    mSelectedBubblePosition = position;
                    switch (position) {
                        case 1:
                            sortByValidDate(1);
                            break;
                        case 2:
                            sortByValidDate(-1);
                            break;
                        default:
                            break;
                    }
                    // Same 27-per-page split and pager rebinding as in the filter event.
                    mFragmentDataList.clear();
                    List<AuthorityDistributeItemBean> list = new ArrayList<>();
                    for (int i = 0; i < mAuthorLinkedList.size(); i++) {
                        list.add(mAuthorLinkedList.get(i));
                        if (list.size() == 27 || i == mAuthorLinkedList.size() - 1) {
                            ArrayList<AuthorityWrapItemBean> perPageList = new ArrayList<>();
                            for (AuthorityDistributeItemBean itemBean : list) {
                                AuthorityWrapItemBean wrapItemBean = new AuthorityWrapItemBean(itemBean);
                                perPageList.add(wrapItemBean);
                            }
                            mFragmentDataList.add(perPageList);
                            list = new ArrayList<>();
                        }
                    }

                    mFragmentList.clear();
                    for (ArrayList<AuthorityWrapItemBean> dataList : mFragmentDataList) {
                        AuthorityDistributeListFragment listFragment = AuthorityDistributeListFragment.newInstance(dataList);
                        listFragment.setOnButtonClickedListener(AuthorityDistributePagerFragment.this);
                        mFragmentList.add(listFragment);
                    }
                    mCustomViewPagerInternal.removeAllViews();
                    mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                    mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
                    mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
                    mViewPagerAdapter.notifyDataSetChanged();
                    refreshButtonState();
                }
            });
        }
    }

    /**
     * Resets the title to the plain text, without a count, while this fragment is on top.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof AuthorityDistributePagerFragment) {
            mActivity.setTitle("权限分配");
        }
    }

    /**
     * Does nothing without a business unit id. Otherwise it shows the state layout's progress view
     * and asks for authorityType 3 for that unit. The reply comes back as what 0.
     */
    @Override
    public void requestDatas() {
        if (!TextUtils.isEmpty(mBusinessUnitId)) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("authorityType", 3);
            map.put("businessUnitId", mBusinessUnitId);
            mStateLayout.showProgressView(true);
            NoHttpUtils.httpPost("router/api?method=cardAuth.getAuthorityByBusiId&version=1.0.0", map, onResponseListener, 0);

        }
    }

    /**
     * Called by each page fragment after a click, so the selection count stays current across
     * every page.
     */
    @Override
    public void onButtonClicked() {
        refreshButtonState();
    }

    /**
     * Scans every page's wrappers for isSelected, so the selection spans all pages, not just the
     * visible one.
     */
    private void refreshButtonState() {
        mSelectedDataList.clear();
        for (ArrayList<AuthorityWrapItemBean> list : mFragmentDataList) {
            for (AuthorityWrapItemBean wrapItemBean : list) {
                if (wrapItemBean.isSelected)
                    mSelectedDataList.add(wrapItemBean.mItemBean);
            }
        }
        // For example, 3 selected cards give the title 权限分配(3), while none gives the plain title
        // and hides the distribute button.
        if (mSelectedDataList.size() > 0) {
            mActivity.setTitle(String.format("权限分配(%d)", mSelectedDataList.size()));
        } else {
            mActivity.setTitle("权限分配");
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout while nothing is
        // selected.
        mBtnDistribute.setVisibility(mSelectedDataList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
