/*
 * Shows the invitees returned by the getInviteInfos call as pages of nine in a view pager, lets
 * the user tick some of them, and then distributes an authorization to the ticked invitees.
 * requestDatas reads the batch bean from the arguments, registers for EventBus and loads the list
 * through requestParams and loadData, and setData turns the result into one content fragment per
 * page. Ticks arrive as CheckPermissionButton events that toggle entries in mSelectList, and
 * checkSelect shows the distribute button while at least one entry is selected. The button runs
 * answerOnline and then batchAuthority with the chosen ids, and the result status picks the screen
 * pushed next. Search and sort reload the list using the current sort and name filter.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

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
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.SelectPermissionPagerAdapter;
import com.synelio.usercenter.bean.authoritydistribute.BatchAuthBean;
import com.synelio.usercenter.bean.authoritydistribute.CheckPermissionButton;
import com.synelio.usercenter.bean.authoritydistribute.DistributeResultBean;
import com.synelio.usercenter.bean.response.InviteInfoResponseBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 选择对象(授权) - viewPager
 */
public class SelectDistributionPermissionPagerFragment extends BaseFragment implements View.OnClickListener, ElasticScrollView.OnPullListener, CustomViewPagerInternal.OnPageChangeListener {

    /**
     * Rebuilt by setData after every successful list load, with one content fragment per page.
     */
    private List<Fragment> mFragmentList;
    private StateLayout mStateLayout;
    private CustomViewPagerInternal mCustomPager;
    private CirclePageIndicator mCirclePager;
    private ElasticScrollView mCustomScrollView;
    private Button mDistributeBtn;
    /**
     * Last parsed invitee response; every page fragment receives this same object.
     */
    private InviteInfoResponseBean loadBean;

    //默认排序方式
    private int mPos = 2;
    //排序方式之一
    private String mSortUpDateTime = "update_time";
    //排序方式之二
    private String mSortUpDateTimeDesc = "update_time desc";
    //查询所选择排序方式
    private String mSelectChooseSort = mSortUpDateTimeDesc;
    //是否有筛选
    private String mSearchRuleName = "";
    /**
     * Invitees the user has ticked, in the order they were ticked. It is created in requestDatas,
     * toggled by onEventMainThread and cleared on search, and its ids become selectedUserIds in
     * the batchAuthority request.
     */
    private ArrayList<InviteInfoResponseBean.InviteDetailsBean> mSelectList;


    private RelativeLayout mRlNoData;

    /**
     * Only this page number is ever sent; setData derives the number of pager pages from the
     * response total.
     */
    private final static int PAGE = 1;
    /**
     * Request size and items per pager page; for example, a total of 20 gives 20 / 9 + 1 = 3
     * pages.
     */
    private final static int SIZE = 9;

    //授权成功--接收参数用
    private BatchAuthBean mDataBean;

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
        mCustomScrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof SelectDistributionPermissionPagerFragment) {
            mActivity.setTitle(R.string.select_distribute_permission_title);
        }
    }

    @Override
    public void requestDatas() {
        // Created here, before any event or search can touch it; onEventMainThread and
        // searchOnRealTimeClick depend on it being non-null.
        mSelectList = new ArrayList<>();
        //授权成功--接收参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Stays null without arguments. The distribute button then sends nothing.
            mDataBean = arguments.getParcelable("key_batch_auth");
        }
        //授权按钮初始化隐藏
        mDistributeBtn.setVisibility(View.GONE);
        mDistributeBtn.setOnClickListener(this);
        mCustomScrollView.setOnPullListener(this);
        // Registered once here and unregistered in onDestroy; onEventMainThread receives the tick
        // toggles.
        EventBus.getDefault().register(this);
        // Stays up until the first response reaches showContentView or showSystemView.
        mStateLayout.showProgressView(true);
        mFragmentList = new ArrayList<>();

        // The first load uses newest-first order and no name filter, which matches the default
        // mPos of 2.
        requestParams(mSortUpDateTimeDesc, "");

        // Retrying from the empty or error view reloads with the default sort and no filter,
        // whatever search or sort was active.
        mStateLayout.setEmptyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestParams(mSortUpDateTimeDesc, "");
            }
        });
        mStateLayout.setSystemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestParams(mSortUpDateTimeDesc, "");
            }
        });
    }

    /**
     * Builds the invitee query from the given sort and name, the fixed page and size, an empty
     * mobile and an invitee list holding only "10"; the response is handled as request 1.
     */
    public void requestParams(String sort, String inviteName) {
        Map<String, Object> map = new HashMap<>();
        List<String> inviteList = new ArrayList<>();
        inviteList.add("10");
        map.put("sort", sort);
        map.put("page", PAGE);
        map.put("size", SIZE);
        map.put("inviteeName", inviteName);
        map.put("inviteeMobile", "");
        map.put("inviteeList", inviteList);
        loadData("router/api?method=usercenter.user.getInviteInfos&version=1.0.0", map, 1);
    }

    @Override
    public void onClick(View v) {
        // Starts the two-step distribute chain. answerOnline (request 2) runs first, and on
        // success it triggers batchAuthority (request 3). Without a batch bean there is no process
        // to distribute, so nothing is sent.
        if (v.getId() == R.id.btn_distribute && mDataBean != null) {
            showProgressDialog("正在加载");
            Map<String, Object> map = new HashMap<>();
            map.put("processId", mDataBean.authProcessUkidBean.processId);
            loadData("router/api?method=cardAuth.answerOnline&version=1.0.0", map, 2);
        }
    }

    /**
     * what selects the branch: 1 is the invitee list, 2 is answerOnline, 3 is batchAuthority.
     * Failures reach onFailed, which closes the loading dialog and shows the error as each
     * request shows a refusal.
     */
    public void loadData(String url, Map map, final int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                // This what is the value passed to httpPost below, and it shadows the outer
                // parameter.
                if (1 == what) {
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            // Hidden first so that a non-empty reload clears an earlier no-data
                            // view; it is shown again below when the list is empty.
                            mRlNoData.setVisibility(View.GONE);
                            loadBean = JSON.parseObject(commonClass.getData().toString(), InviteInfoResponseBean.class);
                            if (loadBean.getList() == null || loadBean.getList().size() == 0) {
                                //无数据状态
                                mRlNoData.setVisibility(View.VISIBLE);
                                mStateLayout.showContentView();
                            } else {
                                setData();
                            }

                        } else {
                            // A success code with no data still ends in the error view, which
                            // shows the server message.
                            mStateLayout.showSystemView(commonClass.getMsg(), false);
                        }
                    } else {
                        mStateLayout.showSystemView(commonClass.getMsg(), false);
                    }
                } else if (2 == what) {
                    if ("0".equals(commonClass.getCode())) {
                        if (mDataBean != null) {
                            Map<String, Object> map = new HashMap<>();
                            List<String> arrayList = new ArrayList<>();
                            // Every entry of mSelectList is sent, in the order it was added.
                            for (InviteInfoResponseBean.InviteDetailsBean mData : mSelectList) {
                                arrayList.add(mData.getInviteeId());
                            }
                            map.put("businessUnitId", mDataBean.businessUnitId);
                            map.put("processUkid", mDataBean.authProcessUkidBean.processId);
                            map.put("selectedUserIds", arrayList);
                            map.put("userId", "");
                            loadData("router/api?method=cardAuth.batchAuthority&version=1.0.0", map, 3);
                        }
                    } else {
                        dismissProgressDialog();
                        mStateLayout.showSystemView(commonClass.getMsg(), false);
                    }
                } else if (3 == what) {
                    // Statuses 0 to 3 each push a different result screen. Statuses 0 to 2 pass
                    // the parsed bean, status 3 passes only the type, and any other status pushes
                    // nothing.
                    if (commonClass.getCode().equals("0")) {
                        DistributeResultBean bean = JSON.parseObject(commonClass.getData().toString(), DistributeResultBean.class);
                        if (bean != null) {
                            int status = bean.getStatus();
                            if (status == 0) {
                                PermissionDistributeSuccessFragment fragment = new PermissionDistributeSuccessFragment();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("resultBean", bean);
                                bundle.putString("type", "distribution");
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            } else if (status == 1) {
                                PermissionDistributeAllErrorFragment fragment = new PermissionDistributeAllErrorFragment();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("resultBean", bean);
                                bundle.putString("type", "distribution");
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            } else if (status == 2) {
                                PermissionDistributeAnySuccessFragment fragment = new PermissionDistributeAnySuccessFragment();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("resultBean", bean);
                                bundle.putString("type", "distribution");
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            } else if (status == 3) {
                                PermissionAddressNotFoundFragment fragment = new PermissionAddressNotFoundFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "distribution");
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            }
                        }
                    } else {
                        // A refused batchAuthority only shows a toast, so the list and the ticks
                        // stay on screen.
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(String error, int what) {
                dismissProgressDialog();
                // Only a batchAuthority failure uses a toast; failures of the list request and of
                // answerOnline replace the content with the error view.
                if (3 == what) {
                    ToastUtils.showToast(error);
                } else {
                    mStateLayout.showSystemView(error, false);
                }
            }

            @Override
            public void onFinish(int what) {
                // Request 2 leaves the dialog from onClick open so it carries on into request 3;
                // a refused or failed request 2 has closed it already.
                if (1 == what || 3 == what) {
                    dismissProgressDialog();
                }
            }
        }, what);

    }


    public void setData() {
        // Cleared first so that a reload after search or sort replaces the pages instead of adding
        // to them.
        mFragmentList.clear();
        if (loadBean != null) {
            int total = loadBean.getTotal();
            int page;
            // Ceiling division: a total of 18 gives 2 pages, and a total of 19 gives 2 + 1 = 3.
            if (total % SIZE == 0) {
                page = total / SIZE;
            } else {
                page = total / SIZE + 1;
            }
            for (int i = 0; i < page; i++) {
                SelectDistributionPermissionPagerContentFragment fragment = new SelectDistributionPermissionPagerContentFragment();
                Bundle bundle = new Bundle();
                // Page numbers are 1-based, and every page gets the whole loadBean.
                bundle.putInt("page", i + 1);
                bundle.putSerializable("data", loadBean);
                fragment.setArguments(bundle);
                mFragmentList.add(fragment);
            }
            // getChildFragmentManager needs the fragment to be attached, so a response that
            // arrives after detach skips the adapter setup.
            if (isAdded()) {
                SelectPermissionPagerAdapter adapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                mCustomPager.setAdapter(adapter);
                mCirclePager.setViewPager(mCustomPager);
                // Keeps up to five pages on each side of the current one alive.
                mCustomPager.setOffscreenPageLimit(5);
                mStateLayout.showContentView();
            }
            // Revealed even when the adapter step was skipped; onViewCreated made it invisible
            // until the first data arrives.
            mCustomScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void searchOnRealTimeClick(String searchText) {
        // Ignored unless this fragment is on top of the stack, so a search typed on a pushed
        // result screen does not reload this list.
        if (peekFragment() instanceof SelectDistributionPermissionPagerFragment) {
            if (TextUtils.isEmpty(searchText)) {
                mSearchRuleName = "";
            } else {
                mSearchRuleName = searchText;
            }
            // A new search replaces the pages, so earlier ticks are dropped and checkSelect hides
            // the distribute button.
            if (mSelectList.size() > 0) {
                mSelectList.clear();
                checkSelect();
            }
            // Uses the sort last picked from the popup, so a search keeps that order.
            requestParams(mSelectChooseSort, mSearchRuleName);
        }
    }

    @Override
    public void sortClick(View view) {
        if (peekFragment() instanceof SelectDistributionPermissionPagerFragment) {
            // mPos tells the popup which option to show as checked.
            showPopupWindow(view, mPos);
        }
    }

    public void showPopupWindow(View view, int checkPos) {
        PopUpUtils.showBubbleInviteSort(mActivity, view, checkPos, new PopUpUtils.OnChoiceListener() {
            @Override
            public void onChoice(int which) {
                // Stored before the switch, so a choice other than 2 or 3 changes the checked
                // option without reloading.
                mPos = which;
                // 2 sorts newest update first and 3 sorts by update_time ascending; both keep the
                // current name filter, and onFinish of request 1 closes the sorting dialog.
                switch (which) {
                    case 2:
                        showProgressDialog("正在排序");
                        mSelectChooseSort = mSortUpDateTimeDesc;
                        if (TextUtils.isEmpty(mSearchRuleName)) {
                            requestParams(mSortUpDateTimeDesc, "");
                        } else {
                            requestParams(mSortUpDateTimeDesc, mSearchRuleName);
                        }
                        break;
                    case 3:
                        showProgressDialog("正在排序");
                        mSelectChooseSort = mSortUpDateTime;
                        if (TextUtils.isEmpty(mSearchRuleName)) {
                            requestParams(mSortUpDateTime, "");
                        } else {
                            requestParams(mSortUpDateTime, mSearchRuleName);
                        }
                        break;
                }
            }
        }, null, getString(R.string.sort_type_01), getString(R.string.sort_type_02));
    }

    /**
     * EventBus calls this on the main thread for each posted CheckPermissionButton; events of any
     * other type are ignored.
     */
    public void onEventMainThread(CheckPermissionButton event) {
        if (event.getType().equals("isSelect")) {
            if (peekFragment() instanceof SelectDistributionPermissionPagerFragment) {
                InviteInfoResponseBean.InviteDetailsBean mData = event.getData();
                // Toggles membership, so a second event for the same invitee removes it; contains
                // and remove compare with the bean's equals.
                if (mSelectList.contains(mData)) {
                    mSelectList.remove(mData);
                } else {
                    mSelectList.add(mData);
                }
                checkSelect();
            }
        }
    }

    /**
     * Pulling down hands control to the activity and hides its filter and sort buttons; onDestroy
     * shows them again.
     */
    @Override
    public void onDownPull() {
        ((BaseCardDeskActivity) mActivity).downPull_4();
        ((BaseCardDeskActivity) mActivity).hideFilterBt();
        ((BaseCardDeskActivity) mActivity).hideSortBt();
    }

    @Override
    public void onUpPull() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in requestDatas.
        EventBus.getDefault().unregister(this);
        ((BaseCardDeskActivity) mActivity).showFilterBt();
        ((BaseCardDeskActivity) mActivity).showSortBt();
    }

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
     * Counts only entries whose isSelect flag is true, so a listed entry with the flag cleared
     * does not show the button; an empty list hides it.
     */
    public void checkSelect() {
        int j = 0;
        for (InviteInfoResponseBean.InviteDetailsBean data : mSelectList) {
            if (data.isSelect()) {
                j += 1;
            }
        }
        if (j != 0) {
            mDistributeBtn.setVisibility(View.VISIBLE);
        } else {
            mDistributeBtn.setVisibility(View.GONE);
        }
    }
}
