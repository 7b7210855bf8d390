/*
 * Lists the authorities of one app for a business, lets the user select some and submits their
 * card ids as a grant. The list request goes out in requestDatas, a filter event or a refresh;
 * onSuccess routes each response by request code: 0 replaces the rows, 1 appends a page and 2 is
 * the submit result. The selection lives in mSelectBeanList. The adapter, the bottom select-all
 * bar, event handlers and the search screen all read or change it. After every change,
 * refreshCheckAllState keeps the bar and the submit button in step with it. The filter drawer is
 * built once, from the first list response.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.OEPDistributionPermissionsSelectAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.SelectAppBean;
import com.synelio.usercenter.eventbus_event.OEPDPSFilterEvent;
import com.synelio.usercenter.eventbus_event.OEPDistributionSelectPermissionsEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the pull-refresh and load-more callbacks, but initView turns both gestures off with
 * setCanPullRefreshAndLoadMore(false).
 */
public class OEPDistributionPermissionsSelectFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ListAllAuthoritiesBean mListAllAuthoritiesBean;
    private String authorityName;
    private String mBusinessId;
    /**
     * Next page for load-more: reset to 1 on refresh or filter change, and incremented after each
     * what=0 response and each non-empty what=1 page.
     */
    private int mPage = 1;
    private static final int PAGE = 1;
    /**
     * Sent as the size field on every list request from this fragment.
     */
    private static final int SIZE = -1;
    private ListView mListView;
    private OEPDistributionPermissionsSelectAdapter mAdapter;
    private ArrayList<ListAllAuthoritiesBean.ListBean> mTotalBeanList;
    /**
     * Shared by reference with every adapter created here. It can hold entries missing from
     * mTotalBeanList, such as rows selected before a filter change replaced the list.
     */
    private ArrayList<ListAllAuthoritiesBean.ListBean> mSelectBeanList;
    private CustomDialog dialog;
    /**
     * Drawer content, null until the first parsed list response builds it; filterClick therefore
     * also checks isAdded.
     */
    private OEPDistributionPermissionsSelectFilterFragment deskDrawerMultipleFragment;
    /**
     * Set on the first parsed list response so the drawer's tag and version options are built
     * once, not on every filtered reload.
     */
    private boolean isAdded;
    private SelectAppBean selectAppBean;
    /**
     * Filter choices from OEPDPSFilterEvent; sent only when non-empty and passed on to the search
     * screen.
     */
    private ArrayList<String> tagId;
    private ArrayList<String> version;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_oep_distribution_enterprise;
    }

    @Override
    public void initView(View view) {
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.csfl_refresh);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mTotalBeanList = new ArrayList<>();
        mSelectBeanList = new ArrayList<>();
        mCustomSwipeRefreshLayout.setCanPullRefreshAndLoadMore(false);
    }

    @Override
    protected void loadDatas() {
        // Arguments must carry mBusinessId and a SelectAppBean under "bean"; getRequestMap calls
        // selectAppBean.getCode() with no null check.
        mBusinessId = getArguments().getString("mBusinessId");
        selectAppBean = (SelectAppBean) getArguments().getSerializable("bean");
        // Shown by onBackPressed when the selection is non-empty: confirm pops this fragment,
        // cancel only closes the dialog.
        dialog = new CustomDialog.Builder(mActivity).setConfirmBtnText(getString(R.string.user_center_sendcond_confirm_return)).setCancelBtnText(getString(R.string.user_center_sendcond_confirm_unreturn)).setTitle(getString(R.string.user_confirm_back_title)).setOnOutHide(true).setContent(getString(R.string.user_dialog_will_you_continue_to_return)).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View view) {
                popFragment();
                dialog.dismiss();
            }
        }).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick(CustomDialog dialog, View view) {
                dialog.dismiss();
            }
        }).create();
        mBaseBottomActionBar.initializeChooseActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                setBusiAuthorities();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getString(R.string.determine_allocation));

        // Submit starts disabled; it is enabled again whenever the selection becomes non-empty.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
        mBaseBottomActionBar.setLeftChooseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only the rows now listed: if all of them are selected it removes just
                // those, otherwise it adds the missing ones. Example: 4 rows listed, all selected,
                // plus 2 picked under another filter; a click leaves 2 selected and a partial
                // count of 2.
                List<ListAllAuthoritiesBean.ListBean> currentSelectedBeanList = getCurrentSelectedList();
                if (currentSelectedBeanList.size() == mTotalBeanList.size()) {//取消全选
                    mSelectBeanList.removeAll(currentSelectedBeanList);
                    mAdapter.notifyDataSetChanged();
                    //判断是不是部分选中
                    if (mSelectBeanList.size() == 0) {
                        mBaseBottomActionBar.setCanChooseAll();
                    } else {
                        mBaseBottomActionBar.setChoosePart(mSelectBeanList.size());
                    }
                } else {
                    // contains keeps duplicates out, so the counts passed to the bar stay right.
                    for (ListAllAuthoritiesBean.ListBean selectBean : mTotalBeanList) {
                        if (!mSelectBeanList.contains(selectBean)) {
                            mSelectBeanList.add(selectBean);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    mBaseBottomActionBar.setChooseAll(mSelectBeanList.size());
                }

                //判断最下面按钮是否可以点击，可以及点，不可以就不能点
                if (mSelectBeanList.size() == 0) {
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                } else {
                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                }
            }
        });
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
    }

    @Override
    public void requestDatas() {
        listAllAuthorities();
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.distributed_select_permissions);
    }

    @Override
    public void filterClick() {
        // Opens the drawer only when this fragment is on top and the drawer fragment has been
        // built.
        if (peekFragment() instanceof OEPDistributionPermissionsSelectFragment && isAdded) {
            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        // A non-empty selection needs confirmation before leaving; an empty one pops at once.
        if (mSelectBeanList.size() > 0) {
            dialog.show();
        } else {
            popFragment();
        }
    }

    @Override
    public void searchClick() {
        super.searchClick();
        if (peekFragment() instanceof OEPDistributionPermissionsSelectFragment) {
            // Passes the business id, selection, app bean and active filters so the search screen
            // queries the same scope and starts with the same selection.
            OEPDistributionPermissionsSelectSearchFragment fragment = new OEPDistributionPermissionsSelectSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("businessId", mBusinessId);
            bundle.putParcelableArrayList("selectBeanList", mSelectBeanList);
            bundle.putSerializable("appVersionBean", selectAppBean);
            bundle.putStringArrayList("tagId", tagId);
            bundle.putStringArrayList("version", version);
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // what is the request code given to httpPost: 0 replaces the list, 1 appends a page, 2 is
        // the submit result.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (what) {
            case 0:
                if (commonClass.getData() != null) {
                    mListAllAuthoritiesBean = JSON.parseObject(commonClass.getData().toString(), ListAllAuthoritiesBean.class);
                    if (mListAllAuthoritiesBean != null) {
                        int total = mListAllAuthoritiesBean.getTotal();
                        // A zero total shows the empty view and clears the loaded rows.
                        if (total == 0) {
                            mTotalBeanList.clear();
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        } else {
                            // With results, the rows are replaced as a whole and search, filter
                            // and the bottom bar are shown.
                            mTotalBeanList.clear();
                            mTotalBeanList.addAll(mListAllAuthoritiesBean.getList());
                            showSearch();
                            showFilter();
                            mBaseBottomActionBar.setVisibility(View.VISIBLE);
                        }
                        //适配
                        mAdapter = new OEPDistributionPermissionsSelectAdapter(mActivity, mTotalBeanList, mSelectBeanList);
                        // A fresh adapter is bound on every what=0 response, holding both lists by
                        // reference.
                        mListView.setAdapter(mAdapter);
                        // After the first page, load-more asks for page 2.
                        mPage++;
                        //只能加载一次
                        if (!isAdded) {
                            isAdded = true;
                            //删除标签中为空的数据
                            List<ListAllAuthoritiesBean.TagListBean> tagList = new ArrayList<>();
                            // Tags whose name fails isNoneNullString are dropped before the drawer
                            // is built; versions are passed as received.
                            for (ListAllAuthoritiesBean.TagListBean tagBean : mListAllAuthoritiesBean.getTagList()) {
                                if (StringUtils.isNoneNullString(tagBean.getName())) {
                                    tagList.add(tagBean);
                                }
                            }
                            deskDrawerMultipleFragment = OEPDistributionPermissionsSelectFilterFragment.newInstance(getString(R.string.permissions_tab), tagList, getString(R.string.permissions_new_version), mListAllAuthoritiesBean.getVersionList(), 2);
                        }
                        // The rows changed but the selection did not, so the select-all state is
                        // worked out again.
                        refreshCheckAllState();
                    }
                }
                break;
            case 1:
                if (commonClass.getData() != null) {
                    mListAllAuthoritiesBean = JSON.parseObject(commonClass.getData().toString(), ListAllAuthoritiesBean.class);
                    if (mListAllAuthoritiesBean != null) {
                        // A missing or empty page marks the end of the data and leaves mPage
                        // unchanged.
                        if (mListAllAuthoritiesBean.getList() != null && !mListAllAuthoritiesBean.getList().isEmpty()) {
                            mTotalBeanList.addAll(mListAllAuthoritiesBean.getList());
                            mAdapter.notifyDataSetChanged();
                            mPage++;
                        } else {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }
                    }
                }
                break;
            case 2:
                // Code "0" counts as success and opens the finish screen; any other code shows the
                // server message and keeps this screen.
                if ("0".equals(commonClass.getCode())) {
                    pushFragment(new OEPDistributionFinishFragment(), true);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }

    }

    @Override
    protected void onFail(String s, int code) {
        // Only ends the refresh indicator; rows and selection are left as they were.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    private void listAllAuthorities() {
        // Always asks for page 1 under request code 0, so the response replaces the list rather
        // than appending.
        httpPost("router/api?method=auth.listAllAuthorities&version=1.0.0", getRequestMap(1, SIZE), 0, false, null);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        httpPost("router/api?method=auth.listAllAuthorities&version=1.0.0", getRequestMap(mPage, SIZE), 0);
    }

    @Override
    public void onLoad() {
        // Uses mPage as advanced by the previous response, with code 1 so the result is appended.
        httpPost("router/api?method=auth.listAllAuthorities&version=1.0.0", getRequestMap(mPage, SIZE), 1);
    }

    /**
     * authorityName, tagId and version are added only when non-empty, so an unset filter sends no
     * key at all.
     */
    private Map getRequestMap(int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", selectAppBean.getCode());
        if (null != authorityName && authorityName.length() > 0) {
            map.put("authorityName", authorityName);
        }
        map.put("businessId", mBusinessId);
        if (tagId != null && tagId.size() > 0) {
            map.put("tagId", tagId);
        }
        if (version != null && version.size() > 0) {
            map.put("version", version);
        }
        map.put("page", page);
        map.put("queryType", "AWARD");
        map.put("size", size);
        return map;
    }

    @Override
    public String setEmptyMsg() {
        return getString(R.string.distributed_enterprise_empty);
    }

    public void onEventMainThread(OEPDistributionSelectPermissionsEvent event) {
        // The msg string routes the event: this fragment's name toggles one bean by equality, the
        // selected-list screen's name removes by card id.
        if (event.getMsg().equals("OEPDistributionPermissionsSelectFragment")) {
            if (mSelectBeanList.contains(event.getBean())) {
                mSelectBeanList.remove(event.getBean());
            } else {
                mSelectBeanList.add(event.getBean());
            }
            mAdapter.setSelectedList(mSelectBeanList);
            mAdapter.notifyDataSetChanged();
            refreshCheckAllState();
        } else if (event.getMsg().equals("OEPDistributionPermissionsSelectedFragment")) {
            for (int i = 0; i < mSelectBeanList.size(); i++) {
                ListAllAuthoritiesBean.ListBean listBean = mSelectBeanList.get(i);
                // Matches by card id and steps i back after each removal so the element shifted
                // into slot i is still checked.
                if (listBean.getCardId().equals(event.getBean().getCardId())) {
                    mSelectBeanList.remove(listBean);
                    i--;
                }
            }
            refreshCheckAllState();
            if (mSelectBeanList.size() == 0) {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            }
            mAdapter.setSelectedList(mSelectBeanList);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(OEPDPSFilterEvent event) {
        if (peekFragment() instanceof OEPDistributionPermissionsSelectFragment) {
            // A new filter replaces both filter lists, resets paging and re-allows load-more
            // before page 1 is fetched again; the selection is kept.
            version = event.getSelectedPositionSet2();
            tagId = event.getSelectedPositionSet();
            mPage = 1;
            mCustomSwipeRefreshLayout.setHaveMoreData();
            listAllAuthorities();
        }
    }

    private void setBusiAuthorities() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("appIdParam", selectAppBean.getCode());
        // beBusinessIds is read from the businessUnitIds argument at submit time.
        hashMap.put("beBusinessIds", getArguments().getStringArrayList("businessUnitIds"));
        hashMap.put("businessId", mBusinessId);
        hashMap.put("operationType", "AWARD");
        List<String> relaContentIds = new ArrayList<>();
        //需要是Card_id
        for (ListAllAuthoritiesBean.ListBean listBean : mSelectBeanList) {
            relaContentIds.add(listBean.getCardId());
        }
        hashMap.put("relaContentIds", relaContentIds);
        // taskType comes from the Common singleton, not from this screen.
        hashMap.put("taskType", Common.getInstance().getOperationType());
        // The result arrives in onSuccess as request code 2.
        httpPost("router/api?method=unified.b2bAuth&version=1.0.0", hashMap, 2, true, null);
    }

    /**
     * 获取当前页面中的已选择的items集合
     */
    private List<ListAllAuthoritiesBean.ListBean> getCurrentSelectedList() {
        List<ListAllAuthoritiesBean.ListBean> currentSelectBeanList = new ArrayList<ListAllAuthoritiesBean.ListBean>();
        // Follows the order of mTotalBeanList and matches with contains, that is, equals.
        for (ListAllAuthoritiesBean.ListBean selectBean : mTotalBeanList) {
            if (mSelectBeanList.contains(selectBean)) {
                currentSelectBeanList.add(selectBean);
            }
        }
        return currentSelectBeanList;
    }

    /**
     * Sets the bar from how many listed rows are selected, but always shows the full selection
     * size. Example: 10 listed, 3 of them selected and 2 more selected elsewhere gives partial
     * with 5. With 0 listed rows selected and 2 elsewhere it is also partial; with nothing
     * selected anywhere it is select-all.
     */
    private void refreshCheckAllState() {
        List<ListAllAuthoritiesBean.ListBean> currentSelectedBeanList = getCurrentSelectedList();
        if (currentSelectedBeanList.size() == 0) {
            if (mSelectBeanList.size() == 0) {
                mBaseBottomActionBar.setCanChooseAll();
            } else {
                mBaseBottomActionBar.setChoosePart(mSelectBeanList.size());
            }
        } else if (currentSelectedBeanList.size() < mTotalBeanList.size()) {
            mBaseBottomActionBar.setChoosePart(mSelectBeanList.size());
        } else if (currentSelectedBeanList.size() == mTotalBeanList.size()) {
            mBaseBottomActionBar.setChooseAll(mSelectBeanList.size());
        }
        //判断最下面按钮是否可以点击，可以及点，不可以就不能点
        if (mSelectBeanList.size() == 0) {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        }
    }
}
