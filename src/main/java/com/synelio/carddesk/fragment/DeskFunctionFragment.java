/*
 * Drives the function tab of the card desk. It posts one request for the user's recent and
 * most-used tasks, filtered by search text and business unit, and renders the reply into two
 * grids. A single response listener serves three request codes (load, favourite, use-count
 * increment) and branches on that code, so fields such as mType, mFavoriteUkid and the
 * last-touched task beans carry state between a user action and its reply. Search, cancel, unit
 * selection and EventBus events all lead back to getFunctionInfo, which rebuilds the request from
 * the stored sort, unit and search fields. Tapping a task picks its business unit, sometimes
 * through a picker, bumps its use count, routes to the task screen and records the card in the
 * Common singleton.
 */
package com.synelio.carddesk.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tendcloud.tenddata.TCAgent;
import com.synelio.carddesk.R;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.carddesk.adapter.FunctionMostDetailsAdapter;
import com.synelio.carddesk.adapter.FunctionRecentDetailsAdapter;
import com.synelio.carddesk.common.CardDeskCommon;
import com.synelio.carddesk.eventbus_event.CardDeskFunctionEvent;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.PopListXYUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Function:首页功能
 */
public class DeskFunctionFragment extends BaseFragment {
    /**
     * Request codes handed to NoHttpUtils and passed back as "what", so onSucceed, onFailed and
     * onFinish can tell which of the three posts replied.
     */
    private static final int REQUEST_GET_FUNCTION_INFO = 0;
    private static final int REQUEST_OPERATION_FAVORITE = 1;
    private static final int REQUEST_TASK_USE_TIMES_INCREASE = 2;

    /**
     * Page size sent with every load. The grid code below shows every task while total is 12 or
     * less, and switches to eleven tasks plus an "all functions" cell once total exceeds 12.
     */
    public final static int LIMIT = 13;
    /**
     * Only the first page is ever requested, because this value is a constant.
     */
    public final static int PAGE = 1;

    private View mRootView;
    private LinearLayout mResultLayout;
    private LinearLayout mEmptyLayout;
    private ImageView mEmptyImg;
    private TextView mEmptyTxt;
    private StateLayout mStateLayout;
    private ElasticScrollView mElasticScrollView;
    private GridView mRecentUseGridView;
    private GridView mMostUseGridView;
    private TextView mNoRecentUseTxt;

    private FunctionRecentDetailsAdapter mRecentDetailsAdapter;
    private FunctionMostDetailsAdapter mMostDetailsAdapter;

    /**
     * Task last tapped or long-pressed in the recent grid. The favourite callback and the picker
     * listener read it after the gesture has ended, so a later tap or press replaces it.
     */
    private CardDeskFunctionResponseBean.RecentlyTasksBean mRecentTaskDetailsBean;
    private List<CardDeskFunctionResponseBean.RecentlyTasksBean> mRecentTaskDetailsList;
    /**
     * Most-used counterpart of mRecentTaskDetailsBean, with the same overwrite rule; itemMostClick
     * and the favourite reply both read it.
     */
    private CardDeskFunctionResponseBean.TaskBean mMostTaskDetailsBean;
    private List<CardDeskFunctionResponseBean.TaskBean> mMostTaskDetailsList;
    /**
     * Business units from the latest response. Entry n of this list backs entry n+1 of
     * mFunctionUnitList, whose entry 0 is the "all units" label.
     */
    private List<CardDeskFunctionResponseBean.BusinessBean> mBusinessDetailsList;
    /**
     * Sent as taskTags on every load. Nothing in this class adds to it, so the set goes out empty.
     */
    private Set<String> mTaskTagSet;
    /**
     * Names shown in the unit popup, rebuilt on each successful load with the "all units" label
     * first.
     */
    private List<String> mFunctionUnitList;
    private String mSearchText;
    /**
     * Sort values copied from the last response. The next request sends back whatever the server
     * last returned, and both start as empty strings.
     */
    private String mOrderSort;
    private String mOrderType;
    /**
     * Favourite type of the most recent favourite request, "F" or "O". The
     * REQUEST_OPERATION_FAVORITE branch reads it.
     */
    private String mType;
    private String mFavoriteUkid;
    /**
     * Business unit filter. An empty value means all units and leaves buId out of the request map.
     */
    private String mBuId;
    /**
     * Index of the chosen row in mFunctionUnitList; 0 is the "all units" row, and it is also
     * passed to the popup as the current selection.
     */
    private int mSelectedBusinessPosition = 0;

    /**
     * Tab key compared against the activity's current tab. Most handlers act only while this tab
     * is current and no child fragment has been pushed.
     */
    private String TAG_FUNCTION = "function";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        mRootView = inflater.inflate(R.layout.fragment_desk_function, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView must run first, because getFunctionInfo in initData uses mStateLayout and the
        // filter fields that initView sets. EventBus registration in initEvent comes last, so no
        // event reaches the fragment before its views are bound.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销eventbus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Analytics page tracking: an end is logged when the fragment is hidden, and a start when
        // it is shown again.
        if (hidden) {
            TCAgent.onPageEnd(mActivity, "功能卡界面");
        } else {
            TCAgent.onPageStart(mActivity, "功能卡界面");
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null gives fragment transitions no custom animation.
        return null;
    }

    private void initView() {
        mResultLayout = (LinearLayout) findView(mRootView, R.id.ll_result);
        mEmptyLayout = (LinearLayout) findView(mRootView, R.id.ll_empty);
        mEmptyImg = (ImageView) findView(mRootView, R.id.iv_empty);
        mEmptyTxt = (TextView) findView(mRootView, R.id.tv_empty);
        mStateLayout = (StateLayout) findView(mRootView, R.id.sl_layout);
        mElasticScrollView = (ElasticScrollView) findView(mRootView, R.id.esv_elastic);
        mRecentUseGridView = (GridView) findView(mRootView, R.id.gv_recent_use);
        mMostUseGridView = (GridView) findView(mRootView, R.id.gv_most_use);
        mNoRecentUseTxt = (TextView) findView(mRootView, R.id.tv_no_recent_use);

        // Filters start empty, so the first load covers all units with no search text and sends
        // empty sort values.
        mBuId = "";
        mOrderSort = "";
        mOrderType = "";
        mSearchText = "";
        mTaskTagSet = new HashSet<>();
        mFunctionUnitList = new ArrayList<>();
    }

    private void initData() {
        getFunctionInfo();
    }

    private void initEvent() {
        // Pulling the scroll view down hides the activity's navigation bar. Pulling up shows it
        // again, but only if it is not already showing.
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
        // Returning true for ACTION_MOVE consumes drag events before the GridView handles them, so
        // the grid does not scroll on its own. Other actions return false and fall through, so
        // taps and long presses still reach the grid.
        mRecentUseGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (MotionEvent.ACTION_MOVE == event.getAction());
            }
        });
        // Same move-consuming listener as the recent grid, for the most-used grid.
        mMostUseGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (MotionEvent.ACTION_MOVE == event.getAction());
            }
        });
//注册
        EventBus.getDefault().register(this);
    }


    @Override
    public void searchNoRealTimeClick(String searchText) {
        // Empty text is ignored, so clearing the box does not reload; cancelClick handles that
        // case.
        if (peekFragment() == null && TAG_FUNCTION.equals(((CardDeskActivity) mActivity).getTabCurr())) {
            if (!TextUtils.isEmpty(searchText)) {
                mSearchText = searchText;
                getFunctionInfo();
            }
        }
    }

    @Override
    public void searchClick() {
        if (peekFragment() == null && TAG_FUNCTION.equals(((CardDeskActivity) mActivity).getTabCurr())) {
            // The child search fragment opens only under the tab and stack guard, but the search
            // flag and the analytics event are recorded on every call.
            pushFragment(new FunctionSearchFragment(), true);
        }
        //         跟踪
        Common.getInstance().setClickSearch(true);
        TCAgent.onEvent(mActivity, "carddesk_search", "卡片桌面功能卡-搜索");
    }


    @Override
    public void cancelClick() {
        if (peekFragment() == null && TAG_FUNCTION.equals(((CardDeskActivity) mActivity).getTabCurr())) {
            // Clears the search text and reloads, which brings back the unfiltered grids under the
            // same guard as search.
            mSearchText = "";
            getFunctionInfo();
        }
    }

    @Override
    public void functionUnitClick(View anchor) {
        // Shows the unit names in a popup anchored at the given view and passes the current
        // selection index. The picked row index is handled in the callback below.
        PopListXYUtils.showUpMidListPop(anchor, mActivity, mFunctionUnitList,
                mSelectedBusinessPosition, true, 180, 288,
                0, 0, new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        mSelectedBusinessPosition = position;
                        // Row 0 means all units. Row n maps to mBusinessDetailsList.get(n - 1);
                        // for example, picking row 2 filters by the buId of the second business
                        // unit. The reload uses the new mBuId.
                        if (position == 0) {
                            mBuId = "";
                        } else {
                            mBuId = mBusinessDetailsList.get(position - 1).getBuId();
                        }
                        getFunctionInfo();
                    }
                });
    }

    /**
     * Restores this tab's title bar: search shown, and filter, sort and unit buttons hidden. It
     * then reloads with the flag set to true, so the state layout does not switch to its progress
     * view.
     */
    public void onEventMainThread(CardDeskFunctionEvent event) {
        ((BaseCardDeskActivity) mActivity).showTitleNewLayout();
        ((BaseCardDeskActivity) mActivity).showSearchNewBt();
        ((BaseCardDeskActivity) mActivity).hideFilterNewBt();
        ((BaseCardDeskActivity) mActivity).hideSortNewBt();
        ((BaseCardDeskActivity) mActivity).hideFunctionUnitBt();
        getFunctionInfo(true);
    }

    public void onEventMainThread(CardDeskRefreshEvent event) {
        // Sets the activity to sensor-driven portrait. It then reloads only if this tab is current
        // and no child fragment is on the stack.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        event.getMsg();
        if (peekFragment() == null && TAG_FUNCTION.equals(((CardDeskActivity) mActivity).getTabCurr())) {
            getFunctionInfo();
        }
    }

    @Override
    public void setTitle() {
        // Same title-bar setup as the CardDeskFunctionEvent handler, but applied only while this
        // tab is current and nothing is pushed on top.
        if (peekFragment() == null && TAG_FUNCTION.equals(((CardDeskActivity) mActivity).getTabCurr())) {
            ((BaseCardDeskActivity) mActivity).showTitleNewLayout();
            ((BaseCardDeskActivity) mActivity).showSearchNewBt();
            ((BaseCardDeskActivity) mActivity).hideFilterNewBt();
            ((BaseCardDeskActivity) mActivity).hideSortNewBt();
            ((BaseCardDeskActivity) mActivity).hideFunctionUnitBt();
        }
    }

    /**
     * 网络请求回调
     */
    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // In every branch, server code "0" means success.
            switch (what) {

                case REQUEST_GET_FUNCTION_INFO:
                    if ("0".equals(commonClass.getCode())) {
                        // A missing data field or an unparseable body both show the empty view
                        // with a retry that shows progress and reloads. Returning early leaves the
                        // fields, grids and listeners from the previous reply in place.
                        if (commonClass.getData() == null) {
                            mStateLayout.showEmptyView(false);
                            mStateLayout.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(false);
                                    getFunctionInfo();
                                }
                            });
                            return;
                        }
                        final CardDeskFunctionResponseBean cardDeskFunctionResponseBean =
                                JSON.parseObject(commonClass.getData().toString(), CardDeskFunctionResponseBean.class);
                        if (cardDeskFunctionResponseBean == null) {
                            mStateLayout.showEmptyView(false);
                            mStateLayout.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(false);
                                    getFunctionInfo();
                                }
                            });
                            return;
                        }
                        // Stored so that the next getFunctionInfo sends back the ordering values
                        // from this reply.
                        mOrderSort = cardDeskFunctionResponseBean.getOrderSort();
                        mOrderType = cardDeskFunctionResponseBean.getOrderType();

                        mBusinessDetailsList = cardDeskFunctionResponseBean.getBuIds();
                        mRecentTaskDetailsList = cardDeskFunctionResponseBean.getRecentlyTasks();
                        mMostTaskDetailsList = cardDeskFunctionResponseBean.getTasks();

                        // Rebuilt from scratch on each reply. The localized "all units" label
                        // comes first, then each non-null unit name in response order.
                        mFunctionUnitList.clear();
                        mFunctionUnitList.add(getString(R.string.all_business_unit));
                        if (mBusinessDetailsList != null && mBusinessDetailsList.size() > 0) {
                            for (CardDeskFunctionResponseBean.BusinessBean businessBean : mBusinessDetailsList) {
                                if (businessBean != null) {
                                    mFunctionUnitList.add(businessBean.getBuName());
                                }
                            }
                        }
                        // The title arrow that opens the unit popup appears only with two or more
                        // units, i.e. a size above 2. For example, two units give ["all", A, B]
                        // with size 3, so the arrow shows; one unit gives size 2, so it is hidden.
                        if (mFunctionUnitList == null || mFunctionUnitList.size() <= 2) {
                            ((BaseCardDeskActivity) mActivity).hideTitleArrowView();
                        } else {
                            // Even with several units, the arrow is hidden when another tab is
                            // current.
                            if ("function".equals(((CardDeskActivity) mActivity).getTabCurr())) {
                                //设置可以点击
                                ((BaseCardDeskActivity) mActivity).showTitleArrowView();
                                // The unit hint bubble appears only while this preference flag is
                                // unset. The flag is written right after the bubble is shown, so
                                // later loads skip it.
                                boolean isShowBusinessHint = sp.getBooleanValue("sp_show_business_hint");
                                if (!isShowBusinessHint) {
                                    showBusinessHintWindow();
                                    sp.putBooleanValue("sp_show_business_hint", true);
                                }
                            } else {
                                ((BaseCardDeskActivity) mActivity).hideTitleArrowView();
                            }
                        }

                        // total decides both the empty handling and the grid split below,
                        // independent of how many task objects the lists hold.
                        final int total = cardDeskFunctionResponseBean.getTotal();
                        if (total == 0) {
                            // With no search text, an empty result uses the state layout's empty
                            // view with a retry. With search text, the content stays visible and
                            // the in-page empty image and "no result" message replace the result
                            // area.
                            if (TextUtils.isEmpty(mSearchText)) {
                                mResultLayout.setVisibility(View.VISIBLE);
                                mEmptyLayout.setVisibility(View.GONE);
                                mStateLayout.showEmptyView(false);
                                mStateLayout.setEmptyListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mStateLayout.showProgressView(false);
                                        getFunctionInfo();
                                    }
                                });
                            } else {
                                mResultLayout.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.VISIBLE);
                                mEmptyImg.setImageResource(R.drawable.search_empty);
                                mEmptyTxt.setText(R.string.invite_search_no_result);
                                mStateLayout.showContentView();
                            }
                        } else {
                            mResultLayout.setVisibility(View.VISIBLE);
                            mEmptyLayout.setVisibility(View.GONE);
                            mStateLayout.showContentView();

                            // If this fragment has its grid and the raw data string equals the last
                            // stored result, the adapters and listeners are not rebuilt. The lists
                            // assigned above are already replaced by then, so the listeners from
                            // the earlier response read the new lists.
                            if (mMostDetailsAdapter != null && commonClass.getData().toString().equals(CardDeskCommon.getInstance().getFunctionLastResult())) {
                                return;
                            } else {
                                // Stored before the grids are rebuilt; onFailed later checks this
                                // value to choose between the network error view and a toast.
                                CardDeskCommon.getInstance().setFunctionLastResult(commonClass.getData().toString());
                            }

                            // The recent grid is filled only when recent tasks exist; otherwise a
                            // placeholder text replaces it.
                            if (cardDeskFunctionResponseBean.getRecentlyTasks() != null && !cardDeskFunctionResponseBean.getRecentlyTasks().isEmpty()) {
                                mRecentUseGridView.setVisibility(View.VISIBLE);
                                mNoRecentUseTxt.setVisibility(View.GONE);
                                // Posted so the adapter is built after the grid has been laid out,
                                // when getHeight returns its real height. That height is passed to
                                // the adapter as its item height.
                                mRecentUseGridView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int itemHeight = mRecentUseGridView.getHeight();
                                        mRecentDetailsAdapter = new FunctionRecentDetailsAdapter(mActivity, cardDeskFunctionResponseBean.getRecentlyTasks(), itemHeight);
                                        mRecentUseGridView.setAdapter(mRecentDetailsAdapter);
                                    }
                                });
                            } else {
                                mRecentUseGridView.setVisibility(View.GONE);
                                mNoRecentUseTxt.setVisibility(View.VISIBLE);
                            }

                            mMostUseGridView.post(new Runnable() {
                                @Override
                                public void run() {
                                    //每项高度为网格高度的四分之一
                                    int itemHeight = (mMostUseGridView.getMeasuredHeight() / 4);
                                    // With 12 or fewer tasks, all are shown. Above 12, the first
                                    // eleven are kept and an "all functions" entry is appended at
                                    // position 11, carrying the response's isUnclick flag. For
                                    // example, total 20 shows tasks 0 to 10 plus that entry, and
                                    // both grid listeners below recognise it by total > 12 &&
                                    // position == 11.
                                    if (total <= 12) {
                                        mMostDetailsAdapter = new FunctionMostDetailsAdapter(mActivity, cardDeskFunctionResponseBean.getTasks(), itemHeight);
                                        mMostUseGridView.setAdapter(mMostDetailsAdapter);
                                    } else {
                                        List<CardDeskFunctionResponseBean.TaskBean> functionList = cardDeskFunctionResponseBean.getTasks().subList(0, 11);
                                        CardDeskFunctionResponseBean.TaskBean functionBean = new CardDeskFunctionResponseBean.TaskBean();
                                        functionBean.setTaskName(mActivity.getString(R.string.functiondesk_all_function));
                                        functionBean.setIsUnclick(cardDeskFunctionResponseBean.getIsUnclick());
                                        functionList.add(functionBean);
                                        mMostDetailsAdapter = new FunctionMostDetailsAdapter(mActivity, functionList, itemHeight);
                                        mMostUseGridView.setAdapter(mMostDetailsAdapter);
                                    }
                                }
                            });

                            // Long-press on a recent task. A task already favourited ("1") only
                            // gets a toast. Otherwise a bottom dialog offers favourite or cancel,
                            // and row 0 sends a favourite of type "F" for the pressed task.
                            // Returning true consumes the long press.
                            mRecentUseGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                    mRecentTaskDetailsBean = mRecentTaskDetailsList.get(position);
                                    if ("1".equals(mRecentTaskDetailsBean.getIsCollect())) {
                                        toast(R.string.favorite_done);
                                    } else {
                                        BottomDialogTools.showBottomDialogText(mActivity, true,
                                                new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                                                    @Override
                                                    public void onClick(int position, final Dialog dialog) {
                                                        dialog.dismiss();
                                                        switch (position) {
                                                            case 0:
                                                                favoriteOperation("F", mRecentTaskDetailsBean.getTaskTypeUkid());
                                                                break;
                                                        }
                                                    }
                                                }, new BottomDialogBean<String>(mActivity.getString(R.string.favorite)),
                                                new BottomDialogBean<String>(mActivity.getString(R.string.edit_photo_cancel)));
                                    }
                                    return true;
                                }
                            });

                            mMostUseGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The "all functions" cell has no task behind it, so its long
                                    // press returns false and is left unhandled. Every other
                                    // position indexes mMostTaskDetailsList directly.
                                    if (total > 12 && position == 11) {
                                        return false;
                                    } else {
                                        mMostTaskDetailsBean = mMostTaskDetailsList.get(position);
                                        if ("1".equals(mMostTaskDetailsBean.getIsCollect())) {
                                            toast(R.string.favorite_done);
                                        } else {
                                            BottomDialogTools.showBottomDialogText(mActivity, true,
                                                    new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                                                        @Override
                                                        public void onClick(int position, final Dialog dialog) {
                                                            dialog.dismiss();
                                                            switch (position) {
                                                                case 0:
                                                                    favoriteOperation("F", mMostTaskDetailsBean.getTaskTypeUkid());
                                                                    break;
                                                            }
                                                        }
                                                    }, new BottomDialogBean<String>(mActivity.getString(R.string.favorite)),
                                                    new BottomDialogBean<String>(mActivity.getString(R.string.edit_photo_cancel)));
                                        }
                                        return true;
                                    }
                                }
                            });

                            mRecentUseGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Stores the tapped task for itemRecentClick and its picker
                                    // callback. It then logs analytics with the milliseconds
                                    // elapsed since Common recorded entry into the function
                                    // module.
                                    mRecentTaskDetailsBean = mRecentTaskDetailsList.get(position);
                                    itemRecentClick();
                                    //跟踪
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("进入功能模块后多久直接点击卡片的时间", String.valueOf(System.currentTimeMillis() - Common.getInstance().getInFunTime()));
                                    TCAgent.onEvent(mActivity, "enter_foundationCard_type_click", "卡片桌面tab-功能按钮", map);
                                }
                            });

                            mMostUseGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The "all functions" cell opens FunctionTotalFragment. The
                                    // chosen unit's name and id go in the bundle only when a
                                    // specific unit is selected and more than one unit exists;
                                    // otherwise the bundle is empty.
                                    if (total > 12 && position == 11) {
                                        FunctionTotalFragment functionTotalFragment = new FunctionTotalFragment();
                                        Bundle bundle = new Bundle();
                                        if (mFunctionUnitList != null && mFunctionUnitList.size() > 2 && mSelectedBusinessPosition != 0) {
                                            bundle.putString("businessName", mFunctionUnitList.get(mSelectedBusinessPosition));
                                            bundle.putString("businessId", mBusinessDetailsList.get(mSelectedBusinessPosition - 1).getBuId());
                                        }
                                        functionTotalFragment.setArguments(bundle);
                                        pushFragment(functionTotalFragment, true);
                                    } else {
                                        // Regular cells store the task for itemMostClick and log
                                        // the same elapsed-time analytics event as the recent
                                        // grid.
                                        mMostTaskDetailsBean = mMostTaskDetailsList.get(position);
                                        itemMostClick();
                                        //跟踪
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("进入功能模块后多久直接点击卡片的时间", String.valueOf(System.currentTimeMillis() - Common.getInstance().getInFunTime()));
                                        TCAgent.onEvent(mActivity, "enter_foundationCard_type_click", "卡片桌面tab-功能按钮", map);
                                    }
                                }
                            });
                        }
                    } else {
                        // A non-"0" load reply shows the system view with the server's message,
                        // and its retry shows progress and reloads.
                        mStateLayout.showSystemView(commonClass.getMsg(), false);
                        mStateLayout.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mStateLayout.showProgressView(false);
                                getFunctionInfo();
                            }
                        });
                    }
                    break;

                case REQUEST_OPERATION_FAVORITE://收藏操作
                    if ("0".equals(commonClass.getCode())) {
                        // The response listener receives only the request code. mType and
                        // mFavoriteUkid, set in favoriteOperation, tell which favourite call this
                        // was. Only a last-touched bean of the favourited task is marked.
                        if ("F".equals(mType)) {
                            if (mRecentTaskDetailsBean != null && TextUtils.equals(mFavoriteUkid, mRecentTaskDetailsBean.getTaskTypeUkid())) {
                                mRecentTaskDetailsBean.setIsCollect("1");
                            }
                            if (mMostTaskDetailsBean != null && TextUtils.equals(mFavoriteUkid, mMostTaskDetailsBean.getTaskTypeUkid())) {
                                mMostTaskDetailsBean.setIsCollect("1");
                            }
                            toast(R.string.favorite_success);
                        } else if ("O".equals(mType)) {
                        }
                    } else {
                        // A non-"0" favourite reply of either type toasts the server's message.
                        toast(commonClass.getMsg());
                    }
                    break;

                case REQUEST_TASK_USE_TIMES_INCREASE://使用次数增加
                    // The use-count bump has no success handling; its only visible effect is the
                    // cleanup in onFinish.
                    if ("0".equals(commonClass.getCode())) {
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String TAG, int what) {
            // If an earlier result has been stored, the content view stays and a toast reports the
            // error. If none has, the network error view appears with a retry that shows progress
            // and reloads.
            if (CardDeskCommon.getInstance().getFunctionLastResult() == null) {
                mStateLayout.showNetworkView(false);
                mStateLayout.setNetworkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStateLayout.showProgressView(false);
                        getFunctionInfo();
                    }
                });
            } else {
                mStateLayout.showContentView();
                toast(R.string.network_error);
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs for every request code, so the progress dialog opened by favoriteOperation and
            // the title loading view are cleared whichever call finishes.
            dismissProgressDialog();
            ((CardDeskActivity) mActivity).hideTitleLoadingView();
        }
    };


    /**
     * 请求功能卡详情
     */
    public void getFunctionInfo(boolean... flags) {
        // Called with no argument or with false, the full progress view is shown. Called with
        // true, the reload happens without it, as the CardDeskFunctionEvent handler does.
        if (flags.length <= 0 || !flags[0]) {
            mStateLayout.showProgressView(false);
        }
        Map<String, Object> map = new HashMap<>();
        // Builds the request from the current filter fields. buId is added only when a unit is
        // chosen, followed by page 1, limit 13, the echoed sort values, the search text and the
        // tag set.
        map.put("actionType", "C");
        if (!TextUtils.isEmpty(mBuId)) {
            map.put("buId", mBuId);
        }

        map.put("limit", LIMIT);
        map.put("page", PAGE);
        map.put("orderSort", mOrderSort);
        map.put("orderType", mOrderType);
        map.put("searchText", mSearchText);
        map.put("taskTags", mTaskTagSet);
        // Posted with REQUEST_GET_FUNCTION_INFO, so the reply takes the load branch of the shared
        // listener.
        NoHttpUtils.httpPost("router/api?method=taskDesktop.getFunctionCardDesktopByCommon&version=3.1.4",
                map, mOnResponseListener, REQUEST_GET_FUNCTION_INFO);
    }

    /**
     * 最近使用 - item 操作
     */
    private void itemRecentClick() {
        // Fast-click guard: a tap that comes too soon after the previous one is dropped before any
        // state changes.
        if (!Common.getInstance().isNotFastClick()) {
            return;
        }

        List<String> businessIdList = mRecentTaskDetailsBean.getBusinessIds();

        // A picker is needed only when the task requires a bound unit and lists more than one.
        // With a single id, or when binding is not required, the else branch uses the first id
        // directly. With a null or empty id list, nothing happens.
        if ("1".equals(mRecentTaskDetailsBean.getNeedBindBusinessId()) && businessIdList != null && businessIdList.size() > 1) {
            final List<String> functionUnitIdList = new ArrayList<>();
            List<String> functionUnitNameList = new ArrayList<>();

            // Keeps the ids that also appear among the response's units, in the response's unit
            // order. The id and name lists are filled in step, so one picker position indexes
            // both. For example, units [A, B, C] and task ids [C, A] give names [A, C].
            if (mBusinessDetailsList != null) {
                for (CardDeskFunctionResponseBean.BusinessBean businessBean : mBusinessDetailsList) {
                    for (String businessId : businessIdList) {
                        if (TextUtils.equals(businessId, businessBean.getBuId())) {
                            functionUnitIdList.add(businessBean.getBuId());
                            functionUnitNameList.add(businessBean.getBuName());
                        }
                    }
                }
            }

            new ChoosePickerDialog.Builder(mActivity).setData(functionUnitNameList).setTitle(getString(R.string.choose_business_unit)).
                    setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String item, int position) {
                            // An empty id list means no unit matched, and the selection is then
                            // ignored.
                            if (functionUnitIdList.size() != 0) {
                                mRecentTaskDetailsBean.setBusinessId(functionUnitIdList.get(position));

                                // Records the use, then routes by task type with the task
                                // converted to a TaskBean under the extras key. Afterwards it
                                // stores the card name, card type "C", operation type and unit id
                                // in Common.
                                taskUseTimesIncrease(mRecentTaskDetailsBean.getTaskTypeUkid(), mRecentTaskDetailsBean.getBusinessId());

                                String cardName = mRecentTaskDetailsBean.getTaskName();
                                String operationType = mRecentTaskDetailsBean.getTaskType();
                                String operationId = mRecentTaskDetailsBean.getBusinessId();

                                Bundle extras = new Bundle();
                                CardDeskFunctionResponseBean.TaskBean taskBean = generateTask(mRecentTaskDetailsBean);
                                extras.putSerializable("key_card_desk_function_details", taskBean);
                                TaskRouterUtils.goFunction((BaseCardDeskActivity) mActivity, operationType, extras);

                                Common.getInstance().setCardName(cardName);
                                Common.getInstance().setCardType("C");
                                Common.getInstance().setOperationType(operationType);
                                Common.getInstance().setBusinessId(operationId);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                    }).create().show();

            // The hideNavigation broadcast goes out as soon as the picker is shown, before any
            // selection is made.
            Intent intent = new Intent("hideNavigation");
            mActivity.sendBroadcast(intent);
        } else {
            if (businessIdList != null && businessIdList.size() != 0) {
                // The single-unit path uses the first listed id and then runs the same use-count,
                // routing and Common steps as a picker selection.
                mRecentTaskDetailsBean.setBusinessId(businessIdList.get(0));

                taskUseTimesIncrease(mRecentTaskDetailsBean.getTaskTypeUkid(), mRecentTaskDetailsBean.getBusinessId());

                String cardName = mRecentTaskDetailsBean.getTaskName();
                String operationType = mRecentTaskDetailsBean.getTaskType();
                String operationId = mRecentTaskDetailsBean.getBusinessId();

                Bundle extras = new Bundle();
                CardDeskFunctionResponseBean.TaskBean taskBean = generateTask(mRecentTaskDetailsBean);
                extras.putSerializable("key_card_desk_function_details", taskBean);
                TaskRouterUtils.goFunction((BaseCardDeskActivity) mActivity, operationType, extras);

                Common.getInstance().setCardName(cardName);
                Common.getInstance().setCardType("C");
                Common.getInstance().setOperationType(operationType);
                Common.getInstance().setBusinessId(operationId);
            }
        }
    }

    private void itemMostClick() {
        if (!Common.getInstance().isNotFastClick()) {
            return;
        }

        // A task flagged isClick "1" is cleared locally and the adapter is redrawn. A type "O"
        // favourite request is then sent before routing continues. That request overwrites mType,
        // and its success branch does nothing further.
        if ("1".equals(mMostTaskDetailsBean.getIsClick())) {
            mMostTaskDetailsBean.setIsClick("0");
            mMostDetailsAdapter.notifyDataSetChanged();
            favoriteOperation("O", mMostTaskDetailsBean.getTaskTypeUkid());
        }

        List<String> businessIdList = mMostTaskDetailsBean.getBusinessIds();

        // Same picker-or-direct unit choice as itemRecentClick: a picker for a required binding
        // with more than one id, the first id otherwise, and nothing for an empty list.
        if ("1".equals(mMostTaskDetailsBean.getNeedBindBusinessId()) && businessIdList != null && businessIdList.size() > 1) {
            final List<String> functionUnitIdList = new ArrayList<>();
            List<String> functionUnitNameList = new ArrayList<>();

            if (mBusinessDetailsList != null) {
                for (CardDeskFunctionResponseBean.BusinessBean businessBean : mBusinessDetailsList) {
                    for (String businessId : businessIdList) {
                        if (TextUtils.equals(businessId, businessBean.getBuId())) {
                            functionUnitIdList.add(businessBean.getBuId());
                            functionUnitNameList.add(businessBean.getBuName());
                        }
                    }
                }
            }

            new ChoosePickerDialog.Builder(mActivity).setData(functionUnitNameList).setTitle(getString(R.string.choose_business_unit)).
                    setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String item, int position) {
                            if (functionUnitIdList.size() != 0) {
                                mMostTaskDetailsBean.setBusinessId(functionUnitIdList.get(position));

                                taskUseTimesIncrease(mMostTaskDetailsBean.getTaskTypeUkid(), mMostTaskDetailsBean.getBusinessId());
                                String cardName = mMostTaskDetailsBean.getTaskName();
                                String operationType = mMostTaskDetailsBean.getTaskType();
                                String operationId = mMostTaskDetailsBean.getBusinessId();
                                Bundle extras = new Bundle();
                                // The most-used bean is already a TaskBean, so it goes into the
                                // extras as it is, unlike the recent path, which converts through
                                // generateTask.
                                extras.putSerializable("key_card_desk_function_details", mMostTaskDetailsBean);
                                TaskRouterUtils.goFunction((BaseCardDeskActivity) mActivity, operationType, extras);
                                Common.getInstance().setCardName(cardName);
                                Common.getInstance().setCardType("C");
                                Common.getInstance().setOperationType(operationType);
                                Common.getInstance().setBusinessId(operationId);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                    }).create().show();

            Intent intent = new Intent("hideNavigation");
            mActivity.sendBroadcast(intent);
        } else {
            if (businessIdList != null && businessIdList.size() != 0) {
                // The direct path takes the first listed unit, records the use, routes, and copies
                // the card details into Common.
                mMostTaskDetailsBean.setBusinessId(businessIdList.get(0));

                taskUseTimesIncrease(mMostTaskDetailsBean.getTaskTypeUkid(), mMostTaskDetailsBean.getBusinessId());
                String cardName = mMostTaskDetailsBean.getTaskName();
                String operationType = mMostTaskDetailsBean.getTaskType();
                Bundle extras = new Bundle();
                extras.putSerializable("key_card_desk_function_details", mMostTaskDetailsBean);
                TaskRouterUtils.goFunction((BaseCardDeskActivity) mActivity, operationType, extras);
                Common.getInstance().setCardName(cardName);
                Common.getInstance().setCardType("C");
                Common.getInstance().setOperationType(operationType);
                Common.getInstance().setBusinessId(mMostTaskDetailsBean.getBusinessId());
            }
        }
    }

    /**
     * 收藏操作
     *
     * @param type
     * @param operationUnitUkid
     */
    private void favoriteOperation(String type, String operationUnitUkid) {
        // The progress dialog opened here is closed by onFinish of the shared listener when the
        // reply or failure arrives.
        showProgressDialog();
        // mType and mFavoriteUkid must be set before the request goes out, because the callback
        // reads them. A second favourite call before the first returns overwrites them.
        mType = type;
        mFavoriteUkid = operationUnitUkid;
        Map<String, Object> map = new HashMap<>();
        // cardUnitUkid carries the task's type ukid. favType is "F" from the long-press dialogs
        // and "O" from itemMostClick.
        map.put("cardUnitUkid", operationUnitUkid);
        map.put("favType", type);
        NoHttpUtils.httpPost("router/api?method=TsOperationFavoriteService.addLovedCarUnit&version=1.0.0&t=now()",
                map, mOnResponseListener, REQUEST_OPERATION_FAVORITE);
    }

    /**
     * 操作单元使用次数增加
     *
     * @param operationUnitUkid
     * @param buId
     */
    private void taskUseTimesIncrease(String operationUnitUkid, String buId) {
        Map<String, Object> map = new HashMap<>();
        // The unit chosen for the task goes out as ownerId. The reply comes back under
        // REQUEST_TASK_USE_TIMES_INCREASE.
        map.put("operationUnitUkid", operationUnitUkid);
        map.put("ownerId", buId);

        NoHttpUtils.httpPost("router/api?method=TsOperationService.taskUseTimesIncr&version=1.0.0&t=now()",
                map, mOnResponseListener, REQUEST_TASK_USE_TIMES_INCREASE);
    }

    /**
     * 显示业务单元hint冒泡
     */
    private void showBusinessHintWindow() {
        // The bubble is built from its own layout and placed in screen coordinates below the title
        // arrow layout.
        View view = View.inflate(mActivity, R.layout.pop_business_hint, null);
        // A size of -2 is WRAP_CONTENT for both dimensions, and a touch outside hides the bubble.
        final EasyPopupWindow easyPopupWindow = new EasyPopupWindow.Builder(mActivity)
                .setView(view).setSize(-2, -2).setOutsideTouchHide(true).create();
        //设置动画
        easyPopupWindow.setAnimationStyle(R.style.pop_anim_up_mid);
        int[] location = new int[2];
        View contentView = ((BaseCardDeskActivity) mActivity).getTitleArrowLayout();
        contentView.getLocationOnScreen(location);
        // x moves 102dp left from the arrow's left edge plus half its width. For example, with the
        // arrow at x 300 px, 60 px wide, on a density-2 screen: x = 300 - 204 + 30 = 126. y is the
        // arrow's bottom edge.
        easyPopupWindow.showAtLocation(contentView, Gravity.TOP | Gravity.LEFT,
                location[0] - ConvertUtils.dip2px(mActivity, 102.0F) + contentView.getWidth() / 2,
                location[1] + contentView.getHeight());
        TextView iKnowTxt = (TextView) view.findViewById(R.id.tv_i_know);
        iKnowTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopupWindow.dismiss();
            }
        });
    }

    /**
     * 根据RecentlyTasksBean 生成 TaskBean
     *
     * @param recentlyTasksBean
     * @return
     */
    private CardDeskFunctionResponseBean.TaskBean generateTask(CardDeskFunctionResponseBean.RecentlyTasksBean recentlyTasksBean) {
        // Copies just these eight fields into a new TaskBean, so the routed screen receives the
        // recent task in the same bean type as the most-used path. Any other TaskBean field stays
        // at its default.
        CardDeskFunctionResponseBean.TaskBean taskBean = new CardDeskFunctionResponseBean.TaskBean();
        taskBean.setTaskImgUrl(recentlyTasksBean.getTaskImgUrl());
        taskBean.setTaskTypeUkid(recentlyTasksBean.getTaskTypeUkid());
        taskBean.setTaskType(recentlyTasksBean.getTaskType());
        taskBean.setTaskName(recentlyTasksBean.getTaskName());
        taskBean.setBusinessId(recentlyTasksBean.getBusinessId());
        taskBean.setBusinessIds(recentlyTasksBean.getBusinessIds());
        taskBean.setIsCollect(recentlyTasksBean.getIsCollect());
        taskBean.setNeedBindBusinessId(recentlyTasksBean.getNeedBindBusinessId());
        return taskBean;
    }
}
