/*
 * Lists enterprises page by page, 20 at a time, from auth.listAllBusiness, and lets the user build
 * a selection to pass on to later pages. Request code 0 loads page 1 and replaces the list; code 1
 * appends the page held in mPage. Row selection changes arrive as OEPDistributionEnteroriseEvent
 * and update mSelectBeanList. That list drives the bottom bar count, the enabled state of its main
 * button and the confirmation on back. After the first successful load, the filter drawer fragment
 * is built from the response's tag list. Its OEPDEFilterEvent sets flag and industryTag and
 * reloads from page 1.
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
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.OEPDistributionEnteroriseAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;
import com.synelio.usercenter.eventbus_event.BaseEvent;
import com.synelio.usercenter.eventbus_event.OEPDEFilterEvent;
import com.synelio.usercenter.eventbus_event.OEPDistributionEnteroriseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe:选择企业
 */

public class OEPDistributionEnterpriseFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener
    , CustomSwipeRefreshLayout.OnLoadListener  {
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ListView mListView;
    /**
     * -1 means no state filter. getRequestMap sends only 0 or 1, so -1 and 2 both mean that no
     * flag is sent.
     */
    private int flag = -1;
    private ArrayList<OEPDistributionEnteroriseBean.ListBean> mTotalBeanList;
    private ArrayList<OEPDistributionEnteroriseBean.ListBean> mSelectBeanList;
    private ArrayList<String> industryTag;
    private CustomDialog dialog;
    private String mBusinessName;
    private String mBusinessId;
    //第一页
    private static final int PAGE = 1;
    /**
     * The next page for onLoad to request. It becomes 2 after a successful page-1 load and rises
     * by one for each non-empty appended page.
     */
    private int mPage = 1;
    //每页数据量
    private static final int SIZE = 20;
    private OEPDistributionEnteroriseBean mOEPDistributionEnteroriseBean;
    private OEPDistributionEnteroriseAdapter mAdapter;
    private OEPDistributionEnterpriseFilterFragment mDeskDrawerMultipleFragment;
    /**
     * True once the filter fragment exists. This is a field, separate from Fragment's isAdded()
     * method.
     */
    private boolean isAdded;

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
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout )view.findViewById(R.id.csfl_refresh);
        mListView = (ListView) view.findViewById(R.id.list_view);
        showSearch();
        showFilter();
        mTotalBeanList = new ArrayList<>();
        mSelectBeanList = new ArrayList<>();
        // Shown by onBackPressed when the selection is not empty. Confirm pops this page and
        // cancel keeps it.
        dialog = new CustomDialog.Builder(mActivity)
            .setConfirmBtnText(getString(R.string.user_center_sendcond_confirm_return))
            .setCancelBtnText(getString(R.string.user_center_sendcond_confirm_unreturn))
            .setTitle(getString(R.string.user_confirm_back_title))
            .setOnOutHide(true)
            .setContent(getString(R.string.user_dialog_will_you_continue_to_return))
            .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(CustomDialog mDialog, View view) {
                    popFragment();
                    mDialog.dismiss();
                }
            })
            .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                @Override
                public void onCancelClick(CustomDialog mDialog, View view) {
                    mDialog.dismiss();

                }
            })
            .create();
    }

    /**
     * mBusinessId must be in the arguments; without arguments, getArguments() returns null and the
     * lookup throws. It is passed on to every page pushed from here.
     */
    @Override
    protected void loadDatas() {
        mBusinessId = getArguments().getString("mBusinessId");
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.setImgStyle(1);
        // Position 0 opens the app selection page, passing only the businessUnitId of each
        // selected enterprise, in selection order.
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int viewPosition) {
                OEPDistributionAppSelectFragment appSelectFragment = new OEPDistributionAppSelectFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mBusinessId", mBusinessId);
                ArrayList<String> businessUnitIds = new ArrayList<>();
                for (OEPDistributionEnteroriseBean.ListBean listBeen : mSelectBeanList) {
                    businessUnitIds.add(listBeen.getBusinessUnitId());
                }
                bundle.putStringArrayList("businessUnitIds", businessUnitIds);
                appSelectFragment.setArguments(bundle);
                pushFragment(appSelectFragment,true);
            }

            @Override
            public void clickListener(int viewPosition, Dialog sending_dialog, View v) {

            }
        }, getString(R.string.user_sure));

        mBaseBottomActionBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, the left button does nothing rather than open an empty
                // list.
                if (mSelectBeanList.size() == 0) {
                    return;

                }
                OEPDistributionEnterpriseSelectedFragment selectedFragment = new OEPDistributionEnterpriseSelectedFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("selectBeanList", mSelectBeanList);
                bundle.putString("mBusinessId", mBusinessId);
                selectedFragment.setArguments(bundle);
                pushFragment(selectedFragment, true);
            }
        });
        // Starts disabled. The event handlers enable it whenever the selection becomes non-empty.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.distribution_enterprise);
    }
    /**
     * Code 0 (first page) replaces the list and creates a fresh adapter each time. A total of 0
     * clears the rows and shows the empty view. Code 1 (more) appends and reuses the existing
     * adapter, so it relies on a code-0 load having succeeded first. Only code 0 checks for the
     * "0" response code.
     */
    @Override
    public void onSuccess(CommonClass bean, int what) {
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (what) {
            case 0:
                if ("0".equals(bean.getCode())) {
                    if (bean.getData() != null) {
                        mOEPDistributionEnteroriseBean = JSON.parseObject(bean.getData().toString(), OEPDistributionEnteroriseBean.class);
                        if (mOEPDistributionEnteroriseBean != null) {
                            int total = mOEPDistributionEnteroriseBean.getTotal();
                            if (total == 0) {
                                mTotalBeanList.clear();
                                mLoadingView.setVisibility(View.VISIBLE);
                                mLoadingView.showEmptyView(false);
                            } else {
                                mTotalBeanList.clear();
                                mTotalBeanList.addAll(mOEPDistributionEnteroriseBean.getList());
                            }
                            mAdapter = new OEPDistributionEnteroriseAdapter(mActivity, mTotalBeanList,mSelectBeanList);
                            mListView.setAdapter(mAdapter);
                            // After page 1 succeeds, mPage becomes 2, so the next onLoad asks for
                            // page 2.
                            mPage++;
                            // Built only once, so the drawer keeps the tag list and flag from the
                            // first successful response, even after later reloads.
                            if (!isAdded) {
                                isAdded = true;
                                mDeskDrawerMultipleFragment = OEPDistributionEnterpriseFilterFragment.newInstance(
                                        getString(R.string.enterprise_state), flag,
                                        getString(R.string.industry), mOEPDistributionEnteroriseBean.getTagList(), 2);
                            }
                        }
                    }
                }
                break;
            case 1:
                if (bean.getData() != null) {
                    mOEPDistributionEnteroriseBean = JSON.parseObject(bean.getData().toString(), OEPDistributionEnteroriseBean.class);
                    if (mOEPDistributionEnteroriseBean != null) {
                        if (mOEPDistributionEnteroriseBean.getList() != null
                            && !mOEPDistributionEnteroriseBean.getList().isEmpty()) {
                            mTotalBeanList.addAll(mOEPDistributionEnteroriseBean.getList());
                            mAdapter.notifyDataSetChanged();
                            mPage++;
                        } else {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Only stops the refresh indicator. mPage is not advanced, so the next pull-up asks for the
     * same page again.
     */
    @Override
    protected void onFail(String errorMsg, int what) {
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    /**
     * 查询第一页企业列表
     */
    private void listAllBusiness() {
        // Always requests page 1 with the current filters, using the five-argument httpPost.
        String url = "router/api?method=auth.listAllBusiness&version=1.0.0";
        httpPost(url, getRequestMap(PAGE, SIZE), 0, false, null);
    }
    @Override
    public void onRefresh() {
        // Reset before the request, so a successful refresh leaves mPage at 2.
        mPage = 1;
        String url = "router/api?method=auth.listAllBusiness&version=1.0.0";
        httpPost(url, getRequestMap(1, SIZE), 0);
    }

    @Override
    public void onLoad() {
        String url = "router/api?method=auth.listAllBusiness&version=1.0.0";
        httpPost(url, getRequestMap(mPage, SIZE), 1);
    }

    /**
     * Optional keys are added only when set. For example, with flag 1, industryTag [a, b], no name
     * and page 3, the map is activeBusinessUnitId, flag=1, industryTag=[a, b], page=3,
     * queryType="AWARD" and size=20.
     */
    private Map getRequestMap(int page, int size) {
        Map<String,Object> map = new HashMap<>();
        map.put("activeBusinessUnitId", mBusinessId);
        if (flag == 0 || flag == 1) {
            map.put("flag", flag);
        }
        if (industryTag != null) {
            map.put("industryTag", industryTag);
        }
        // The name is added only when StringUtils.isNoneNullString accepts it.
        if (StringUtils.isNoneNullString(mBusinessName)) {
            map.put("businessUnitName", mBusinessName);
        }
        map.put("page", page);
        map.put("queryType", "AWARD");
        map.put("size", size);
        return map;
    }
    @Override
    public void requestDatas() {
        listAllBusiness();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Asks for confirmation only when the selection is not empty; otherwise it pops directly.
     */
    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        if (mSelectBeanList.size() > 0) {
            dialog.show();
        } else {
            popFragment();
        }
    }

    @Override
    public void searchClick() {
        super.searchClick();
        // Acts only when this page is on top of the stack. It hands the current selection, flag
        // and tags to the search page.
        if (peekFragment() instanceof OEPDistributionEnterpriseFragment) {
            OEPDistributionEnterpriseSearchFragment oepDistributionEnterpriseSearchFragment = new OEPDistributionEnterpriseSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("selectBeanList", mSelectBeanList);
            bundle.putString("mBusinessId", mBusinessId);
            bundle.putInt("flag", flag);
            bundle.putStringArrayList("industryTag", industryTag);
            oepDistributionEnterpriseSearchFragment.setArguments(bundle);
            pushFragment(oepDistributionEnterpriseSearchFragment, true);
        }
    }

    @Override
    public void filterClick() {

        if (peekFragment() instanceof OEPDistributionEnterpriseFragment) {
            // Does nothing until the first load has built the drawer fragment.
            if (isAdded) {
                ((BaseCardDeskActivity)(mActivity)).setDrawerLayout(mDeskDrawerMultipleFragment);
                ((BaseCardDeskActivity)(mActivity)).showDrawerLayout();

            }
        }
    }
    @Override
    public String setEmptyMsg() {
        return getString(R.string.distributed_enterprise_empty);
    }

    /**
     * Events are told apart by their message string. "OEPDistributionEnterpriseFragment" adds a
     * bean or removes one, and "OEPDistributionEnterpriseSelectedFragment" removes one. After
     * either change, the count, button state and adapter selection are refreshed.
     */
    public void onEventMainThread(OEPDistributionEnteroriseEvent event) {
        if (event.getMsg().equals("OEPDistributionEnterpriseFragment")) {
            if (event.isClicked()) {
                mSelectBeanList.add(event.getBean());
            } else {
                // Removes only the first bean with a matching businessUnitId. The break is
                // required, because continuing a for-each after remove would throw
                // ConcurrentModificationException.
                for (OEPDistributionEnteroriseBean.ListBean listBean : mSelectBeanList) {
                    if (listBean.getBusinessUnitId().equals(event.getBean().getBusinessUnitId())) {
                        mSelectBeanList.remove(listBean);
                        break;
                    }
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
        } else if (event.getMsg().equals("OEPDistributionEnterpriseSelectedFragment")) {
            // Removes every match. The i-- revisits the index that the next element shifted into.
            // For [X, Y, X] with X removed, index 0 is removed, i returns to 0 on Y, and index 1
            // (the second X) is then removed.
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
     * Acts only while this page is on top. industryTag holds the filter fragment's own list
     * object. The page and the more-data flag are reset before page 1 is reloaded.
     */
    public void onEventMainThread(OEPDEFilterEvent event) {
        if (peekFragment() instanceof OEPDistributionEnterpriseFragment) {
            flag = event.getFlag();
            industryTag = event.getSelectedPositionSet();
            mPage = 1;
            mCustomSwipeRefreshLayout.setHaveMoreData();
            listAllBusiness();
        }
    }

    /**
     * A finished distribution clears the whole selection, which always leaves the main button
     * disabled, and reloads from page 1.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event.getMsg().equals("OEPDistributionFinishFragment")) {
            mSelectBeanList.clear();
            mBaseBottomActionBar.setCount(mSelectBeanList.size());
            if (mSelectBeanList.size() == 0) {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            }
            mPage = 1;
            mCustomSwipeRefreshLayout.setHaveMoreData();
            listAllBusiness();
        }
    }
}
