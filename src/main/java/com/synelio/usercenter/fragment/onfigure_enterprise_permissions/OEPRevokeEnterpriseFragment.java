/*
 * Lists the enterprises from which one card's permission can be withdrawn, lets the user tick
 * several of them, and sends one withdraw request for the ticked set. The arguments supply the
 * active business id, the app bean and the card whose id is sent as cardUkid on every list query.
 * Replies reach onSuccess keyed by request code: 0 replaces the list, 1 appends a page, and 2 is
 * the withdraw result. The selection list is shared with the adapter and changes only through
 * event-bus callbacks, which also keep the bottom bar count and withdraw button in step. The
 * filter and search screens open only while this fragment is on top of the stack.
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
import com.synelio.usercenter.adapter.OEPRevokeEnteroriseAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.ListAllAuthoritiesBean;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.SelectAppBean;
import com.synelio.usercenter.eventbus_event.OEPDEFilterEvent;
import com.synelio.usercenter.eventbus_event.OEPDistributionEnteroriseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 撤回企业权限：主Fragment
 */
public class OEPRevokeEnterpriseFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener,
        CustomSwipeRefreshLayout.OnLoadListener {
    /**
     * First page number; the first load, a pull-to-refresh and a filter change all restart from
     * here.
     */
    private static final int PAGE = 1;

    /**
     * Rows requested per page.
     */
    private static final int SIZE = 20;

    /**
     * Filter flag, -1 until a filter event sets it; it is handed to the filter drawer and the
     * search screen.
     */
    private int flag = -1;

    private OEPDistributionEnteroriseBean mOEPDistributionEnteroriseBean;

    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;

    private ListView mListView;

    private OEPRevokeEnteroriseAdapter mAdapter;

    /**
     * Holds only the card id from the auCardInfo argument; element 0 is sent as cardUkid.
     */
    private ArrayList<String> businessUnitIds;

    /**
     * Rows shown in the list; the adapter is built over this same list, so appended pages only
     * need notifyDataSetChanged.
     */
    private ArrayList<OEPDistributionEnteroriseBean.ListBean> mTotalBeanList;

    /**
     * Enterprises ticked for withdrawal, in tick order; it feeds the bottom bar count, the
     * selected screen and the withdraw request.
     */
    private ArrayList<OEPDistributionEnteroriseBean.ListBean> mSelectBeanList;

    private String mBusinessId;

    /**
     * Set once the filter drawer fragment exists; filterClick does nothing before the first
     * non-empty result.
     */
    private boolean isAdded;

    private SelectAppBean selectAppBean;

    /**
     * Industry tags from the filter event; while null, the query leaves out the industryTag key.
     */
    private ArrayList<String> industryTag;

    private String businessUnitName;

    private OEPRevokeEnterpriseFilterFragment deskDrawerMultipleFragment;

    private CustomDialog dialog;

    /**
     * Next page for onLoad: it becomes 2 after the first page lands, then 3 after the next, and so
     * on.
     */
    private int mPage = PAGE;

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

    }

    @Override
    protected void loadDatas() {
        // The arguments must carry auCardInfo, because its card id is read here before any list
        // request builds its parameters.
        mBusinessId = getArguments().getString("mBusinessId");
        selectAppBean = (SelectAppBean) getArguments().getSerializable("appVersionBean");
        ListAllAuthoritiesBean.ListBean auCardInfo = (ListAllAuthoritiesBean.ListBean) getArguments().getSerializable("auCardInfo");
        businessUnitIds = new ArrayList<>();
        businessUnitIds.add(auCardInfo.getCardId());

        // Confirmation shown on back when something is ticked; confirm leaves the screen and
        // cancel only closes the dialog.
        dialog = new CustomDialog.Builder(mActivity).setConfirmBtnText(getString(R.string.user_center_sendcond_confirm_return))
                .setCancelBtnText(getString(R.string.user_center_sendcond_confirm_unreturn))
                .setTitle(getString(R.string.user_confirm_back_title)).setOnOutHide(true)
                .setContent(getString(R.string.user_dialog_will_you_continue_to_return))
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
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

        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // Position 0 of the bar is the withdraw button; its click sends the request for the
        // current selection.
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                setBusiAuthorities();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getString(R.string.sure_revoke));
        mBaseBottomActionBar.setImgStyle(1);
        mBaseBottomActionBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected-items screen opens only when at least one enterprise is ticked.
                if (mSelectBeanList.size() != 0) {
                    OEPRevokeEnterpriseSelectedFragment fragment = new OEPRevokeEnterpriseSelectedFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("selectBeanList", mSelectBeanList);
                    bundle.putString("mBusinessId", mBusinessId);
                    bundle.putString("appId", selectAppBean.getCode());
                    ArrayList<String> cardIds = new ArrayList<>();
                    ListAllAuthoritiesBean.ListBean listBean = (ListAllAuthoritiesBean.ListBean)
                            getArguments().getSerializable("auCardInfo");
                    if (listBean != null) {
                        cardIds.add(listBean.getCardId());
                    }

                    bundle.putStringArrayList("cardIds", cardIds);
                    ArrayList<String> businessUnitIds = new ArrayList<>();
                    for (OEPDistributionEnteroriseBean.ListBean listBeen : mSelectBeanList) {
                        businessUnitIds.add(listBeen.getBusinessUnitId());
                    }
                    bundle.putStringArrayList("businessUnitIds", businessUnitIds);
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                }
            }
        });
        // Withdraw starts disabled; the selection events enable it once a row is ticked.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.revoke_enterprise);
    }

    @Override
    public void requestDatas() {
        // The first load asks for page 1 with request code 0, so its reply replaces the list.
        listAllBusiness();
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Every reply stops the refresh or load spinner first, whatever its code.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (what) {
            // 下拉刷新，切换筛选条件
            case 0:
                if (commonClass.getData() != null) {
                    mOEPDistributionEnteroriseBean = JSON.parseObject(commonClass.getData().toString(), OEPDistributionEnteroriseBean.class);

                    if (mOEPDistributionEnteroriseBean != null) {
                        int total = mOEPDistributionEnteroriseBean.getTotal();
                        // A zero total shows the empty view and returns early, so the filter
                        // drawer is not created and mPage is not advanced.
                        if (total == 0) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                            return;
                        } else {
                            mTotalBeanList.clear();
                            mTotalBeanList.addAll(mOEPDistributionEnteroriseBean.getList());
                            showSearch();
                            // A new adapter is made on each code-0 reply and is given the current
                            // selection, so ticked rows stay marked after a refresh or a filter
                            // change.
                            mAdapter = new OEPRevokeEnteroriseAdapter(mActivity, mTotalBeanList, mSelectBeanList);
                            mListView.setAdapter(mAdapter);
                            // Page 1 is now in hand, so the next onLoad asks for page 2.
                            mPage++;
                            // The drawer is built from the tag list of the first non-empty reply
                            // only; later replies do not rebuild it.
                            if (!isAdded) {
                                isAdded = true;
                                deskDrawerMultipleFragment = OEPRevokeEnterpriseFilterFragment.newInstance(getString(R.string.enterprise_state),
                                        flag, getString(R.string.industry), mOEPDistributionEnteroriseBean.getTagList(), 2);
                            }
                        }
                    }
                }
                break;

            // 下拉加载，不切换筛选条件
            case 1:
                if (commonClass.getData() != null) {
                    mOEPDistributionEnteroriseBean = JSON.parseObject(commonClass.getData().toString(), OEPDistributionEnteroriseBean.class);

                    if (mOEPDistributionEnteroriseBean != null) {
                        // A null or empty page marks the end, so the layout stops asking for more;
                        // mPage advances only when rows arrive.
                        if (mOEPDistributionEnteroriseBean.getList() != null && !mOEPDistributionEnteroriseBean.getList().isEmpty()) {
                            mTotalBeanList.addAll(mOEPDistributionEnteroriseBean.getList());
                            mAdapter.notifyDataSetChanged();
                            mPage++;
                        } else {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }
                    }
                }
                break;
            case 2:
                // Code "0" moves to the finish screen; any other code shows the server message and
                // leaves the selection as it is.
                if ("0".equals(commonClass.getCode())) {
                    pushFragment(new OEPRevokeFinishFragment(),true);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onFail(String strErrorCode, int what) {
        // Failures only stop the spinner; the rows, the page counter and the selection stay
        // unchanged.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    /**
     * 网络请求：获取企业列表
     */
    private void listAllBusiness() {
        // Always page 1 with code 0; callers that need later loads to continue from page 2 reset
        // mPage themselves.
        httpPost("router/api?method=auth.listAllBusiness&version=1.0.0", getRequestMap(PAGE, SIZE), 0, false, null);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 with code 0, so the reply replaces the rows instead of
        // appending to them.
        mPage = PAGE;
        httpPost("router/api?method=auth.listAllBusiness&version=1.0.0", getRequestMap(mPage, SIZE), 0);
    }

    @Override
    public void onLoad() {
        // Load asks for mPage with code 1, so the reply is appended; mPage itself advances only in
        // onSuccess.
        httpPost("router/api?method=auth.listAllBusiness&version=1.0.0", getRequestMap(mPage, SIZE), 1);
    }

    /**
     * 获取网络请求参数
     *
     * @param page 分页
     * @param size 条数
     * @return 请求参数
     */
    private Map getRequestMap(int page, int size) {
        // Every query carries the card id as cardUkid and queryType WITHDRAW; optional keys are
        // left out rather than sent empty.
        Map<String, Object> map = new HashMap<>();
        map.put("activeBusinessUnitId", mBusinessId);
        map.put("appId", selectAppBean.getCode());
        if (industryTag != null) {
            map.put("industryTag", industryTag);
        }
        // The name filter is added only when StringUtils.isNoneNullString accepts it.
        if (StringUtils.isNoneNullString(businessUnitName)) {
            map.put("businessUnitName", businessUnitName);
        }
        // Element 0 is the auCardInfo card id stored in loadDatas.
        map.put("cardUkid", businessUnitIds.get(0));
        map.put("page", page);
        map.put("queryType", "WITHDRAW");
        map.put("size", size);
        return map;
    }

    /**
     * 搜索点击事件
     */
    @Override
    public void searchClick() {
        super.searchClick();
        // Search opens only while this fragment is on top, so a click meant for a pushed screen is
        // ignored.
        if (peekFragment() instanceof OEPRevokeEnterpriseFragment) {
            OEPRevokeEnterpriseSearchFragment fragment = new OEPRevokeEnterpriseSearchFragment();

            Bundle bundle = new Bundle();
            // The search screen gets the current selection, filter flag and tags, so its query and
            // ticks match this list.
            bundle.putParcelableArrayList("selectBeanList", mSelectBeanList);
            bundle.putString("mBusinessId", mBusinessId);
            bundle.putInt("flag", flag);
            bundle.putStringArrayList("industryTag", industryTag);
            bundle.putString("appId", selectAppBean.getCode());
            bundle.putString("cardUkid", businessUnitIds.get(0));
            fragment.setArguments(bundle);

            pushFragment(fragment, true);
        }
    }

    /**
     * 筛选条件点击事件
     */
    @Override
    public void filterClick() {
        if (peekFragment() instanceof OEPRevokeEnterpriseFragment) {
            // The drawer exists only after a non-empty first result; until then, filter clicks do
            // nothing.
            if (isAdded) {
                ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
                ((BaseCardDeskActivity) mActivity).showDrawerLayout();
            }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        // With ticks pending, back asks for confirmation; with none, it leaves at once.
        if (mSelectBeanList.size() > 0) {
            dialog.show();
        } else {
            popFragment();
        }
    }

    @Override
    public String setEmptyMsg() {
        return getString(R.string.empty_take_back_permissions);
    }

    /**
     * 主控件 与 选中列表fragment 通信方法
     *
     * @param event event
     */
    public void onEventMainThread(OEPDistributionEnteroriseEvent event) {
        // Events tagged with this fragment's name come from row ticks here; events tagged with the
        // selected screen's name come from removals made there.
        if (event.getMsg().equals("OEPRevokeEnterpriseFragment")) {
            if (event.isClicked()) {
                // A tick appends the bean without checking for an existing entry with the same id.
                mSelectBeanList.add(event.getBean());
            } else {
                // Unticking removes the first entry with the same business unit id; the break
                // right after remove keeps the for-each loop from going on over a changed list,
                // which would throw ConcurrentModificationException.
                for (OEPDistributionEnteroriseBean.ListBean listBean : mSelectBeanList) {
                    if (listBean.getBusinessUnitId().equals(event.getBean().getBusinessUnitId())) {
                        mSelectBeanList.remove(listBean);
                        break;
                    }
                }
            }
            // The count and the withdraw button follow the new size: the button is disabled at 0
            // and enabled otherwise.
            mBaseBottomActionBar.setCount(mSelectBeanList.size());
            if (mSelectBeanList.size() == 0) {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            }
            mAdapter.setSelectedList(mSelectBeanList);
            mAdapter.notifyDataSetChanged();
        } else if (event.getMsg().equals("OEPRevokeEnterpriseSelectedFragment")) {
            // Removes every entry with the id, and i-- rechecks the slot the next entry shifted
            // into. For [A, B, B], removing B at i=1 sends i back to 0 and then 1, so the second B
            // is found too.
            for (int i = 0; i < mSelectBeanList.size(); i++) {
                OEPDistributionEnteroriseBean.ListBean listBean = mSelectBeanList.get(i);
                if (listBean.getBusinessUnitId().equals(event.getBean().getBusinessUnitId())) {
                    mSelectBeanList.remove(listBean);
                    i--;
                }
            }
            mBaseBottomActionBar.setCount(mSelectBeanList.size());
            if (mSelectBeanList.size() == 0) {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            }
            mAdapter.setSelectedList(mSelectBeanList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 撤销分派权限筛选条件事件
     *
     * @param event event
     */
    public void onEventMainThread(OEPDEFilterEvent event) {
        // Filter changes are taken only while this fragment is on top.
        if (peekFragment() instanceof OEPRevokeEnterpriseFragment) {
            flag = event.getFlag();
            industryTag = event.getSelectedPositionSet();
            // A filter change restarts paging: the page is reset, the no-more-data state is
            // cleared, and page 1 is requested with code 0 so the reply replaces the list.
            mPage = PAGE;
            mCustomSwipeRefreshLayout.setHaveMoreData();
            listAllBusiness();
        }
    }

    /**
     * 撤回分派权限
     */
    private void setBusiAuthorities() {
        Map<String, Object> hashMap = new HashMap<>();
        // Ids of every ticked enterprise, in tick order, sent as beBusinessIds.
        List<String> beBusinessIds = new ArrayList<>();
        for (OEPDistributionEnteroriseBean.ListBean listBean : mSelectBeanList) {
            beBusinessIds.add(listBean.getBusinessUnitId());
        }
        hashMap.put("beBusinessIds", beBusinessIds);
        hashMap.put("businessId", mBusinessId);
        hashMap.put("operationType", "WITHDRAW");
        List<String> relaContentIds = new ArrayList<>();
        // The card id goes into relaContentIds; if auCardInfo is absent, the list is sent empty.
        ListAllAuthoritiesBean.ListBean listBean = (ListAllAuthoritiesBean.ListBean)
                getArguments().getSerializable("auCardInfo");
        if (listBean != null) {
            relaContentIds.add(listBean.getCardId());
        }
        hashMap.put("relaContentIds", relaContentIds);
        hashMap.put("taskType", Common.getInstance().getOperationType());
        // Code 2 routes the reply to the finish-screen branch of onSuccess.
        httpPost("router/api?method=unified.b2bAuth&version=1.0.0", hashMap, 2, true, null);
    }

}
