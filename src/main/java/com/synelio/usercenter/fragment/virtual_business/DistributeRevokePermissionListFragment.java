/*
 * Lists permission cards so the user can tick some and submit them, either to revoke them from one
 * user (when the "beUserId" argument is non-empty) or to distribute them to a business unit.
 * getTitle reads the arguments, requestDatas starts getPermissionList, and each httpPost result
 * comes back to onSuccess, which branches on the request code. The cards on screen live in
 * mCardList, while mCheckCardList keeps the selection across reloads, searches and tag filters.
 * showCheckItem copies that selection onto the cards' check flags, and refreshCheckAllState keeps
 * the bottom bar and confirm button in step with it.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.DistributePermissionAdapter;
import com.synelio.usercenter.bean.virtual_business.DistributePermissionResponseBean;
import com.synelio.usercenter.eventbus_event.CheckedPermissionEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributeRevokePermissionListFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    private ListView mListView;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;

    private MergeAdapter mMergeAdapter;
    private DistributePermissionAdapter mAdapter;

    private String mBeBusinessUnitId;
    private String mBeUserId;
    private String mBusinessId;

    /**
     * Sent as the "size" field of every list request, both first-page and load-more.
     */
    private static final int LIMIT = -1;
    /**
     * First page number; getPermissionList always asks for this page and resets mPage to it.
     */
    private static final int PAGE = 1;
    /**
     * Goes up after every successful first-page or load-more response. onRefresh and
     * getPermissionList put it back to 1.
     */
    private int mPage = 1;

    /**
     * Cards currently listed. The adapter is built on this same list instance, so it is cleared or
     * extended in place and then the adapter is notified, rather than being replaced.
     */
    private List<DistributePermissionResponseBean.CardBean> mCardList;

    /**
     * Selected cards, which outlive reloads of mCardList. Membership goes through contains and
     * remove, so it depends on CardBean.equals to match a reloaded card with an earlier selected
     * one.
     */
    private List<DistributePermissionResponseBean.CardBean> mCheckCardList;

    /**
     * Most recent parsed list response; initDrawerLayout reads its tag list, so it must be set
     * before the drawer is built.
     */
    private DistributePermissionResponseBean mDistributePermissionResponseBean;

    /**
     * Filter state sent with every list request; mCardName stays empty here and mTagUkidList is
     * filled by the drawer's complete action.
     */
    private String mCardName;
    private List<String> mTagUkidList;
    /**
     * Set when a CheckedPermissionEvent with no list resets the screen, so the next non-empty
     * first-page response rebuilds the tag drawer once.
     */
    private boolean mClearDrawerLayout = false;

    /**
     * Request codes that onSuccess switches on to tell the four calls apart.
     */
    private static final int REQUEST_GET_DISTRIBUTE_LIST = 0;
    private static final int REQUEST_GET_DISTRIBUTE_LIST_LOAD_MORE = 1;
    private static final int REQUEST_DISTRIBUTE_CONFIRM = 2;
    private static final int REQUEST_REVOKE_CONFIRM = 3;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_distribute_revoke_permission_list;
    }

    @Override
    public void initView(View view) {
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.csfl_refresh);
        mListView = (ListView) findView(view, R.id.lv_content);

        mMergeAdapter = new MergeAdapter();

        // Select-all toggles only the cards now listed. For example, with 5 cards listed, all 5
        // ticked and 2 more picked through search, pressing it removes the 5 and the bar shows a
        // partial count of 2.
        mBaseBottomActionBar.setLeftChooseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<DistributePermissionResponseBean.CardBean> currentSelectedList = getCurrentSelectedList();
                // getCurrentSelectedList counts ticked cards among the listed ones, so equality
                // with mCardList.size() means every listed card is ticked.
                if (currentSelectedList.size() == mCardList.size()) {
                    // 全选-》全不选
                    mCheckCardList.removeAll(currentSelectedList);
                    // The check flags must be rewritten from mCheckCardList before notifying the
                    // adapter, or the rows keep their old ticks.
                    showCheckItem();
                    mAdapter.notifyDataSetChanged();

                    if (mCheckCardList.size() == 0) {
                        mBaseBottomActionBar.setCanChooseAll();
                    } else {
                        mBaseBottomActionBar.setChoosePart(mCheckCardList.size());
                    }
                } else {
                    // 未选-》全选
                    for (DistributePermissionResponseBean.CardBean cardBean : mCardList) {
                        if (!mCheckCardList.contains(cardBean)) {
                            mCheckCardList.add(cardBean);
                        }
                    }
                    showCheckItem();
                    mAdapter.notifyDataSetChanged();
                    mBaseBottomActionBar.setChooseAll(mCheckCardList.size());
                }

                // The confirm button is enabled only while at least one card is selected anywhere,
                // not just among the listed cards.
                if (mCheckCardList.size() == 0) {
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                } else {
                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                }
            }
        });
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

        mCheckCardList = new ArrayList<>();

        mCardName = "";
        mTagUkidList = new ArrayList<>();

        mCardList = new ArrayList<>();

        // Pull-to-refresh and load-more start disabled on the refresh layout.
        mCustomSwipeRefreshLayout.setCanPullRefreshAndLoadMore(false);
    }

    @Override
    protected void loadDatas() {

        // A non-empty beUserId makes the confirm button revoke; otherwise it distributes.
        if (StringUtils.isNoneNullString(mBeUserId)) {
            mBaseBottomActionBar.initializeChooseActionBar(mActivity, new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    revokeConfirm();
                }

                @Override
                public void clickListener(int position, Dialog dialog, View view) {

                }
            }, mActivity.getString(R.string.user_center_virtual_business_revoke_confirm));
        } else {
            mBaseBottomActionBar.initializeChooseActionBar(mActivity, new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    distributeConfirm();
                }

                @Override
                public void clickListener(int position, Dialog dialog, View view) {

                }
            }, mActivity.getString(R.string.user_center_virtual_business_distribute_confirm));
        }

        // Stays disabled until refreshCheckAllState or the select-all handler sees a selection.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);

        // header
        TextView header = new TextView(mActivity);
        header.setHeight(ConvertUtils.dip2px(mActivity, 10f));
        header.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
    }

    @Override
    public void requestDatas() {
        getPermissionList();
    }

    @Override
    public CharSequence getTitle() {
        // The mode fields are filled only here from the arguments, so the mode checks in the other
        // methods see null until this has run.
        Bundle bd = getArguments();
        if (bd != null) {
            mBeBusinessUnitId = bd.getString("beBusinessUnitId");
            mBusinessId = bd.getString("businessId");
            mBeUserId = bd.getString("beUserId");
        }

        return StringUtils.isNoneNullString(mBeUserId) ? mActivity.getString(R.string.user_center_virtual_business_revoke_permission) : mActivity.getString(R.string.user_center_virtual_business_distribute_permission);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {

        // With unsent selections a dialog asks before leaving; confirming pops the fragment and
        // cancelling keeps it open.
        if (mCheckCardList.size() > 0) {
            new CustomDialog.Builder(mActivity)
                    .setConfirmBtnText(mActivity.getString(R.string.user_center_virtual_business_permission_back_confirm))
                    .setCancelBtnText(mActivity.getString(R.string.user_center_virtual_business_permission_back_cancel))
                    .setTitle(mActivity.getString(R.string.user_center_virtual_business_permission_back_title))
                    .setOnOutHide(true)
                    .setContent(mActivity.getString(R.string.user_center_virtual_business_permission_back_content))
                    .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                            popFragment();
                        }
                    })
                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            popFragment();
        }
    }

    @Override
    public void searchClick() {
        PermissionSearchFragment frag = new PermissionSearchFragment();
        Bundle bd = new Bundle();
        bd.putString("beBusinessUnitId", mBeBusinessUnitId);
        bd.putString("businessId", mBusinessId);
        bd.putString("beUserId", mBeUserId);
        // The ArrayList held in mCheckCardList is serializable, so the current selection goes to
        // the search screen, which can send picks back through CheckedPermissionEvent.
        bd.putSerializable("checkList", (Serializable) mCheckCardList);
        frag.setArguments(bd);

        pushFragment(frag, true);
    }

    @Override
    public void filterClick() {
        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
    }

    /**
     * A non-null list merges the picks from search into the selection and refreshes the ticks and
     * bar. A null list resets the selection and filters and reloads the first page, and also marks
     * the drawer for rebuilding.
     */
    public void onEventMainThread(CheckedPermissionEvent event) {
        if (event.getCheckList() != null) {
            for (DistributePermissionResponseBean.CardBean cardBean : event.getCheckList()) {
                if (!mCheckCardList.contains(cardBean)) {
                    mCheckCardList.add(cardBean);
                }
            }
            showCheckItem();
            mAdapter.notifyDataSetChanged();
            refreshCheckAllState();
        } else {
            mCheckCardList.clear();
            mClearDrawerLayout = true;
            mCustomSwipeRefreshLayout.setHaveMoreData();
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
            mCardName = "";
            mTagUkidList.clear();
            getPermissionList();
        }
    }

    @Override
    public void onSuccess(CommonClass data, int requestCode) {
        // Stops the refresh indicator whatever the request code, before the result is handled.
        mCustomSwipeRefreshLayout.onRefreshComplete();

        switch (requestCode) {
            case REQUEST_GET_DISTRIBUTE_LIST:
                if (data.getData() != null) {
                    mDistributePermissionResponseBean = JSON.parseObject(data.getData().toString(), DistributePermissionResponseBean.class);

                    if (mDistributePermissionResponseBean != null) {
                        // total decides between the empty view and a full reload of mCardList.
                        int total = mDistributePermissionResponseBean.getTotal();
                        // With total 0 only the empty view is shown. mCardList is emptied so no
                        // earlier cards remain listed.
                        if (total == 0) {
                            mCardList.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        } else {
                            // A first-page response replaces the whole list, so cards from earlier
                            // pages or other filters drop out.
                            mCardList.clear();
                            mCardList.addAll(mDistributePermissionResponseBean.getList());

                            showSearch();
                            showFilter();
                            mBaseBottomActionBar.setVisibility(View.VISIBLE);
                            // Ticks the new cards that were selected before the reload.
                            if (mCheckCardList.size() > 0) {
                                showCheckItem();
                            }

                            // On the first non-empty response the adapter and drawer are created.
                            // Later responses rebuild the drawer only after a reset event.
                            if (mAdapter == null) {
                                mAdapter = new DistributePermissionAdapter(mActivity, R.layout.item_distribute_permission, mCardList);
                                mMergeAdapter.addAdapter(mAdapter);
                                initDrawerLayout();
                            } else {
                                if (mClearDrawerLayout) {
                                    initDrawerLayout();
                                    mClearDrawerLayout = false;
                                }

                                mMergeAdapter.notifyDataSetChanged();
                            }
                            mListView.setAdapter(mMergeAdapter);
                            // After page 1 succeeds mPage becomes 2, so the next onLoad asks for
                            // page 2.
                            mPage++;

                            // The listener is set again on every first-page response. It reads the
                            // flag the card carries at callback time, adding a ticked card to the
                            // selection or removing an unticked one.
                            mAdapter.setOnItemClickListener(new DistributePermissionAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(DistributePermissionResponseBean.CardBean cardBean) {
                                    if (cardBean.isCheck()) {
                                        mCheckCardList.add(cardBean);
                                    } else {
                                        mCheckCardList.remove(cardBean);
                                    }
                                    refreshCheckAllState();
                                }
                            });
                            refreshCheckAllState();
                        }
                    }
                }
                break;
            case REQUEST_GET_DISTRIBUTE_LIST_LOAD_MORE:
                if (data.getData() != null) {
                    mDistributePermissionResponseBean = JSON.parseObject(data.getData().toString(), DistributePermissionResponseBean.class);

                    if (mDistributePermissionResponseBean != null) {
                        // A missing or empty page marks the end of the list, and mPage is not
                        // advanced.
                        if (mDistributePermissionResponseBean.getList() != null && !mDistributePermissionResponseBean.getList().isEmpty()) {
                            mCardList.addAll(mDistributePermissionResponseBean.getList());
                            if (mCheckCardList.size() > 0) {
                                showCheckItem();
                            }
                            mAdapter.notifyDataSetChanged();
                            mPage++;
                        } else {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }
                    }
                }
                break;
            case REQUEST_DISTRIBUTE_CONFIRM:
                // The code "0" is treated as success; any other code shows the server message.
                if ("0".equals(data.getCode())) {
                    if (data.getData() != null) {
                        ChooseDistributeTypeFragment frag = new ChooseDistributeTypeFragment();
                        Bundle bd = new Bundle();
                        bd.putString("beBusinessUnitId", mBeBusinessUnitId);
                        bd.putString("businessId", mBusinessId);
                        // The raw response data is passed on as a string for the next screen to
                        // parse.
                        bd.putString("data", data.getData().toString());
                        frag.setArguments(bd);
                        pushFragment(frag, true);
                    }
                } else {
                    toast(data.getMsg());
                }
                break;
            case REQUEST_REVOKE_CONFIRM:
                if ("0".equals(data.getCode())) {
                    // A successful revoke opens the result screen; the selection here is left as
                    // it is.
                    pushFragment(new RevokeResultFragment(), true);
                } else {
                    toast(data.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onFail(String exception, int requestCode) {
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        // A pull refresh starts again from page 1 with the current filters, and it does not
        // rebuild the drawer.
        mPage = 1;

        if (StringUtils.isNoneNullString(mBeUserId)) {
            // 撤权
            httpPost("router/api?method=virtualBusi.listAuthorities&version=1.0.0", getRequestMap(mPage, LIMIT), REQUEST_GET_DISTRIBUTE_LIST);
        } else {
            // 授权
            httpPost("router/api?method=busiAuthority.listUnAuthority&version=1.0.0", getRequestMap(mPage, LIMIT), REQUEST_GET_DISTRIBUTE_LIST);
        }
    }

    @Override
    public void onLoad() {
        // Load-more asks for page mPage, which the last successful list response has already
        // advanced.
        if (StringUtils.isNoneNullString(mBeUserId)) {
            // 撤权
            httpPost("router/api?method=virtualBusi.listAuthorities&version=1.0.0", getRequestMap(mPage, LIMIT), REQUEST_GET_DISTRIBUTE_LIST_LOAD_MORE);
        } else {
            // 授权
            httpPost("router/api?method=busiAuthority.listUnAuthority&version=1.0.0", getRequestMap(mPage, LIMIT), REQUEST_GET_DISTRIBUTE_LIST_LOAD_MORE);
        }
    }

    private void getPermissionList() {
        // Resetting mPage keeps a later onLoad from asking for a page beyond the fresh first page.
        mPage = PAGE;
        if (StringUtils.isNoneNullString(mBeUserId)) {
            // 撤权
            httpPost("router/api?method=virtualBusi.listAuthorities&version=1.0.0", getRequestMap(PAGE, LIMIT), REQUEST_GET_DISTRIBUTE_LIST, false, null);
        } else {
            // 授权
            httpPost("router/api?method=busiAuthority.listUnAuthority&version=1.0.0", getRequestMap(PAGE, LIMIT), REQUEST_GET_DISTRIBUTE_LIST, false, null);
        }
    }

    /**
     * Builds the shared list request body. Revoke mode adds beUserId, distribute mode adds type 1,
     * and both send the card name, tag ids, page and size.
     */
    private Map getRequestMap(int page, int limit) {

        Map<String, Object> map = new HashMap<>();
        map.put("beBusinessUnitId", mBeBusinessUnitId);
        if (StringUtils.isNoneNullString(mBeUserId)) {
            // 撤权
            map.put("beUserId", mBeUserId);
        }
        map.put("businessUnitId", mBusinessId);
        map.put("cardName", mCardName);
        map.put("page", page);
        map.put("size", limit);
        map.put("tagUkids", mTagUkidList);
        if (!StringUtils.isNoneNullString(mBeUserId)) {
            // 授权
            map.put("type", 1);
        }

        return map;
    }

    /**
     * Builds one filter series from the response's tags, skipping tags whose name fails
     * StringUtils.isNoneNullString. Each FilterBean keeps its TagBean, so completeClick can read
     * the tag id back.
     */
    private void initDrawerLayout() {
        List<SeriesBean> seriesBeanList = new ArrayList<>();
        List<FilterBean> filterBeanList = new ArrayList<>();
        // Reads the tag list of mDistributePermissionResponseBean, which the current first-page
        // response has just set.
        for (DistributePermissionResponseBean.TagBean tagBean : mDistributePermissionResponseBean.getTagList()) {
            if (StringUtils.isNoneNullString(tagBean.getTagName())) {
                FilterBean filterBean = new FilterBean<>(false, tagBean.getTagName(), tagBean);
                filterBeanList.add(filterBean);
            }
        }

        SeriesBean seriesBean = new SeriesBean(mActivity.getString(R.string.user_center_virtual_business_permission_tag), filterBeanList, 2, false);
        seriesBeanList.add(seriesBean);

        CustomDeskDrawerSeriesFragment customDeskDrawerFragment = CustomDeskDrawerSeriesFragment.newInstance(seriesBeanList);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(customDeskDrawerFragment);
        customDeskDrawerFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
            @Override
            public void resetClick() {
                // Reset only empties the chosen tags; the list reloads when the user completes the
                // filter.
                mTagUkidList.clear();
            }

            @Override
            public void completeClick(List<SeriesBean> list) {
                mTagUkidList.clear();
                // Only one series is built above, so index 0 is the tag series.
                List<FilterBean> filterBeanList = list.get(0).getList();

                for (FilterBean filterBean : filterBeanList) {
                    if (filterBean.isSelect()) {
                        mTagUkidList.add(((DistributePermissionResponseBean.TagBean) filterBean.getData()).getTagUkid());
                    }
                }
                // Load-more is re-allowed before the filtered first page loads, since an earlier
                // page may have ended the list.
                mCustomSwipeRefreshLayout.setHaveMoreData();
                getPermissionList();
            }
        });
    }

    // 在刷新后的列表中显示选中的卡片
    private void showCheckItem() {
        // Sets every listed card's flag from mCheckCardList, so cards that are no longer selected
        // get unticked as well.
        for (DistributePermissionResponseBean.CardBean cardBean : mCardList) {
            if (mCheckCardList.contains(cardBean)) {
                cardBean.setCheck(true);
            } else {
                cardBean.setCheck(false);
            }
        }
    }

    // 分配方式确认
    private void distributeConfirm() {

        // Sends the ids of all selected cards, including cards picked through search that are not
        // listed now.
        Map<String, Object> map = new HashMap<>();
        map.put("beBusinessUnitId", mBeBusinessUnitId);
        map.put("businessUnitId", mBusinessId);
        List<String> cardIdList = new ArrayList<>();
        for (DistributePermissionResponseBean.CardBean cardBean : mCheckCardList) {
            cardIdList.add(cardBean.getCardId());
        }
        map.put("cardIds", cardIdList);

        httpPost("router/api?method=virtualBusi.createAuthorityProcess&version=1.0.0", map, REQUEST_DISTRIBUTE_CONFIRM, true, null);
    }

    // 撤权确认
    private void revokeConfirm() {

        // Revoke sends one user, wrapped in a list, with operation type WITHDRAW and the task type
        // taken from Common.
        Map<String, Object> map = new HashMap<>();
        map.put("beBusinessId", mBeBusinessUnitId);
        List<String> list = new ArrayList<>();
        list.add(mBeUserId);
        map.put("beUserIds", list);
        map.put("businessId", mBusinessId);
        map.put("operationType", "WITHDRAW");
        List<String> cardIdList = new ArrayList<>();
        for (DistributePermissionResponseBean.CardBean cardBean : mCheckCardList) {
            cardIdList.add(cardBean.getCardId());
        }
        map.put("relaContentIds", cardIdList);
        map.put("taskType", Common.getInstance().getOperationType());

        httpPost("router/api?method=unified.c2cAuth&version=1.0.0", map, REQUEST_REVOKE_CONFIRM, true, null);

    }

    /**
     * Returns the listed cards whose check flag is set; selected cards outside mCardList are not
     * counted.
     */
    private List<DistributePermissionResponseBean.CardBean> getCurrentSelectedList() {
        List<DistributePermissionResponseBean.CardBean> checkList = new ArrayList<>();
        for (DistributePermissionResponseBean.CardBean cardBean : mCardList) {
            if (cardBean.isCheck()) {
                checkList.add(cardBean);
            }
        }

        return checkList;
    }

    /**
     * Picks the bar state from the listed ticks and shows the overall selection count. For
     * example, with 10 cards listed, 3 of them ticked and 5 selected in all, it calls
     * setChoosePart(5).
     */
    private void refreshCheckAllState() {
        List<DistributePermissionResponseBean.CardBean> currentSelectedList = getCurrentSelectedList();
        // No listed card is ticked, but selections made through search still count as partial.
        if (currentSelectedList.size() == 0) {
            if (mCheckCardList.size() == 0) {
                mBaseBottomActionBar.setCanChooseAll();
            } else {
                mBaseBottomActionBar.setChoosePart(mCheckCardList.size());
            }
        } else if (currentSelectedList.size() < mCardList.size()) {
            mBaseBottomActionBar.setChoosePart(mCheckCardList.size());
        } else if (currentSelectedList.size() == mCardList.size()) {
            mBaseBottomActionBar.setChooseAll(mCheckCardList.size());
        }

        if (mCheckCardList.size() == 0) {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        }
    }
}
