/*
 * Lets the user pick cards whose business authorities are awarded (type 0) or withdrawn (any other
 * type) between the units businessId and beBusinessId. List requests go out through httpPost and
 * come back to onSuccess with what 0, which replaces or appends tagBeanList and builds the tag
 * filter drawer from the first response. Two lists hold the shared state: tagBeanList is the
 * displayed cards with their selected flags, and selectList is the chosen cards. The select-all
 * button and the event-bus handlers keep the two lists in step by cardId. Confirm posts the chosen
 * cardIds with what 2, and on success this screen is swapped for DistributionSuccessFragment.
 */
package com.synelio.usercenter.fragment.configurebusinesspermissions;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.eventbus_event.DrawerMultipleCompleteEvent;
import com.synelio.common.fragment.DeskDrawerMultipleFragment;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.ReleaseObjectAdapter;
import com.synelio.usercenter.bean.AddPublishObjEvent;
import com.synelio.usercenter.bean.AlloAuthBean;
import com.synelio.usercenter.bean.RefreshEvent;
import com.synelio.usercenter.bean.response.CancelSelectEvent;
import com.synelio.usercenter.bean.response.DelectSelectEvent;
import com.synelio.usercenter.bean.response.SearchReleaseObjectEvent;
import com.synelio.usercenter.eventbus_event.RefreshAuthEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 配置业务权限 -- 选择分配权限
 *
 */
public class SelectAllocationPermissionsFragment extends BaseTitleFragment {

    /**
     * Shown in place of llContent when a refresh returns no cards, and hidden again as soon as a
     * page has cards.
     */
    private View emptyLayout;
    private View llContent;
    //下一次请求的页码
    private int mPage = 1;
    private TextView tvDescripe;
    /**
     * The same list instance is handed to ReleaseObjectAdapter once and is only changed in place
     * afterwards, so notifyDataSetChanged is enough to redraw it.
     */
    private ArrayList<AlloAuthBean.AuCardAuthBean> tagBeanList = new ArrayList<>();//卡片列表
    /**
     * Filled from the response's tag list only while it is empty, so in practice the drawer is
     * built by the first response that yields named tags.
     */
    private List<FilterBean> mFilterList;
    /**
     * Tag ids picked in the drawer; sent as tagUkids, and an empty list is sent as null (no tag
     * filter).
     */
    private ArrayList<String> filterTagList;
    //传的业务单元Id
    private String businessId;
    private String beBusinessId;
    private String businessUnitName;
    // 上个页面传来的参数
    private Bundle bundle;
    /**
     * 0 picks the allocate title, endpoint, button text and operationType AWARD; any other value
     * picks the take-back ones and WITHDRAW.
     */
    private int type;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;
    private ReleaseObjectAdapter releaseObjectAdapter;
    private BottomActionBar mConfirm;
    private MergeAdapter mergeAdapter;
    /**
     * True when the next list response should replace the list (first load, pull refresh, filter,
     * after RefreshAuthEvent); false for load more, where an empty page means no more data rather
     * than an empty screen.
     */
    private boolean isRefresh = true;
    /**
     * Read from the "isSearch" argument and passed on unchanged to the success fragment.
     */
    private boolean isPop;


    /**
     * Chosen cards; kept across refreshes and reapplied to each new page by cardId, and its size
     * against tagBeanList drives the select-all state.
     */
    private ArrayList<AlloAuthBean.AuCardAuthBean> selectList = new ArrayList<>();


    /**
     * Rebuilt from selectList on every submit; as a set, repeated cardIds are sent once.
     */
    private HashSet<String> allSelectedIdSet;

    @Override
    public int getContentId() {
        return R.layout.fragment_select_allocation_permissions;
    }

    @Override
    public void initView(View contentView) {
        showSearch();
        showFilter();
        bundle = getArguments();

        // Without arguments the ids stay null and type stays 0, so the screen behaves as
        // allocation.
        if (bundle != null) {
            businessId = bundle.getString("businessId");
            beBusinessId = bundle.getString("beBusinessId");
            businessUnitName = bundle.getString("businessUnitName");
            type = bundle.getInt("type");
            isPop = bundle.getBoolean("isSearch");
        }
        mTitleText.setText(type == 0 ? getString(R.string.ucenter_select_allocation_permissions_title) : getString(R.string.ucenter_take_back_receiveauth_title));

        mFilterList = new ArrayList<>();
        filterTagList = new ArrayList<>();
        allSelectedIdSet = new HashSet<>();
        emptyLayout = findView(contentView, R.id.empty_layout);
        tvDescripe = (TextView) findView(emptyLayout, R.id.tv_empty);
        llContent = findView(contentView, R.id.ll_content);
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) contentView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) contentView.findViewById(R.id.list_view);
        mConfirm = (BottomActionBar) contentView.findViewById(R.id.confirm_btn);
        // The confirm button only submits; whether it is enabled is set wherever the selection
        // changes.
        mConfirm.initializeChooseActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // 确认
                requestData();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View p) {

            }
        }, type == 0 ? getString(R.string.determine_allocation) : getString(R.string.determine_take_back));
        // Acts as a toggle: if every displayed card is already chosen it clears all, otherwise it
        // chooses all. Example: 5 cards shown, 3 chosen, so the sizes differ, all 5 are chosen,
        // the bar shows 5 and confirm is enabled. With 0 shown and 0 chosen the sizes are equal,
        // so the clear branch runs.
        mConfirm.setLeftChooseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectList.size() == tagBeanList.size()) {
                    selectList.clear();
                    for (AlloAuthBean.AuCardAuthBean card : tagBeanList) {
                        card.setSelected(false);
                    }
                    releaseObjectAdapter.notifyDataSetChanged();
                    mConfirm.setCanChooseAll();
                    mConfirm.getBtn(0).setEnabled(false);
                } else {
                    selectList.clear();
                    // selectList then holds the very bean objects shown, so later cardId matches
                    // find them.
                    selectList.addAll(tagBeanList);
                    for (AlloAuthBean.AuCardAuthBean card : tagBeanList) {
                        card.setSelected(true);
                    }
                    releaseObjectAdapter.notifyDataSetChanged();
                    mConfirm.setChooseAll(selectList.size());
                    mConfirm.getBtn(0).setEnabled(true);
                }
            }
        });

        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull refresh restarts from page 1 and the response replaces the list.
                isRefresh = true;
                mPage = 1;
                httpPagingRequest(true, mPage);
            }
        });

        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load more asks for mPage, which onSuccess advanced after the last non-empty
                // page.
                isRefresh = false;
                httpPagingRequest(true, mPage);
            }
        });
        mRefreshSwipyLayout.setCanPullRefreshAndLoadMore(false);
    }

    /**
     * 提交分配或回收的权限
     */
    private void requestData() {
        // Gathers the chosen cardIds as relaContentIds. beBusinessIds is a one-element list, and
        // the response returns as what 2.
        allSelectedIdSet.clear();
        for (int i = 0; i < selectList.size(); i++) {
            allSelectedIdSet.add(selectList.get(i).getCardId());
        }
        Map<String, Object> reqParamMap = new HashMap<>();
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(beBusinessId);
        reqParamMap.put("beBusinessIds", arrayList);
        reqParamMap.put("businessId", businessId);//业务单元ID
        reqParamMap.put("operationType", type == 0 ? "AWARD" : "WITHDRAW");
        reqParamMap.put("relaContentIds", allSelectedIdSet);
        reqParamMap.put("taskType", Common.getInstance().getOperationType());
        //提交数据接口
        httpPost("router/api?method=unified.b2bAuth&version=1.0.0", reqParamMap, 2, true, "");
    }

    /**
     * Both branches post the same endpoint and filter as what 0. They differ only in which
     * httpPost overload is used, the longer one passing false and an empty string.
     */
    private void httpPagingRequest(boolean isSilent, int page) {
        if (isSilent) {
            httpPost(type == 0 ? "router/api?method=busiAuthority.listUnAuthority&version=1.0.0" : "router/api?method=busiAuthority.listBusinessAuthorities&version=1.0.0", getStringObjectMap(page, "", "unselected"), 0);
        } else {
            httpPost(type == 0 ? "router/api?method=busiAuthority.listUnAuthority&version=1.0.0" : "router/api?method=busiAuthority.listBusinessAuthorities&version=1.0.0", getStringObjectMap(page, "", "unselected"), 0, false, "");
        }
    }

    /**
     * 请求数据
     */
    @Override
    public void requestDatas() {
        // Full first load: page 1, size 999, with no tag filter and no card name. mPage is not
        // reset here; the response moves it to 2.
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("page", 1);
        reqParamMap.put("size", 999);
        reqParamMap.put("businessUnitId", businessId);
        reqParamMap.put("beBusinessUnitId", beBusinessId);
        reqParamMap.put("tagUkids", null);
        reqParamMap.put("cardName", null);
        httpPost(type == 0 ? "router/api?method=busiAuthority.listUnAuthority&version=1.0.0" : "router/api?method=busiAuthority.listBusinessAuthorities&version=1.0.0", reqParamMap, 0, false, "");
    }

    /**
     * 确认分配和回收后 刷新UI
     */
    public void onEventMainThread(RefreshAuthEvent event) {
        // Acts only on an event carrying a non-empty message.
        if (event != null && !StringUtils.isNullString(event.getMsg())) {
            if (null != allSelectedIdSet) {
                if (!allSelectedIdSet.isEmpty()) {
                    allSelectedIdSet.clear();
                }
            }
            // Drops the tag filter and reloads page 1 unfiltered. mFilterList stays filled, so the
            // drawer is not rebuilt.
            filterTagList.clear();
            isRefresh = true;
            mPage = 1;
            requestDatas();
        }
    }

    @Override
    protected void onFail(String msg, int type) {
        // A failed request only stops the refresh indicator; the list and selection are left as
        // they were.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    /**
     * 筛选回调
     */
    public void onEventMainThread(DrawerMultipleCompleteEvent event) {
        // A null or empty drawer result is ignored, keeping the current filter.
        if (event != null && event.getList() != null && !event.getList().isEmpty()) {
            List<FilterBean> filterBeanList = event.getList();
            filterTagList.clear();
            isRefresh = true;
            mPage = 1;
            for (FilterBean filterBean : filterBeanList) {
                if (filterBean.isSelect()) {
                    // Each FilterBean built in setFilter carries its TagBean as data, which this
                    // cast relies on.
                    filterTagList.add(((AlloAuthBean.TagBean) filterBean.getData()).getTagUkid());
                }
            }
            // Same request as a page-1 reload, now with the new tag ids in tagUkids.
            httpPost(type == 0 ? "router/api?method=busiAuthority.listUnAuthority&version=1.0.0" : "router/api?method=busiAuthority.listBusinessAuthorities&version=1.0.0", getStringObjectMap(1, "", "unselected"), 0);
        }
    }

    @NonNull
    private Map<String, Object> getStringObjectMap(int page, String yn, String cardName) {
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("page", page);
        reqParamMap.put("size", 999);
        reqParamMap.put("businessUnitId", businessId);
        reqParamMap.put("beBusinessUnitId", beBusinessId);
        if (null != filterTagList) {
            if (!filterTagList.isEmpty()) {
                reqParamMap.put("tagUkids", filterTagList);
            } else {
                reqParamMap.put("tagUkids", null);
            }
        } else {
            reqParamMap.put("tagUkids", null);
        }
        reqParamMap.put("cardName", null);
        return reqParamMap;
    }

    @Override
    public CharSequence getTitle() {
        // Always the allocation title, while initView sets the take-back title for a non-zero
        // type.
        return getString(R.string.ucenter_select_allocation_permissions_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
        try {
            // what 0 marks list responses and what 2 marks the submit response.
            if (what == 0) {
                //String Code码为0代表接口请求成功
                if (TextUtils.equals("0", commonClass.getCode())) {
                    //fastjson将json串转成javabean
                    AlloAuthBean bean = JSON.parseObject(commonClass.getData().toString(), AlloAuthBean.class);
                    if (null != bean) {
                        // If the tag list yields no named tags, mFilterList stays empty and the
                        // drawer setup is tried again on the next response.
                        if (mFilterList == null || mFilterList.isEmpty()) {
                            setFilter(bean);
                        }
                        if (null != bean.getList() && !bean.getList().isEmpty()) {
                            emptyLayout.setVisibility(View.GONE);
                            llContent.setVisibility(View.VISIBLE);
                        } else {
                            // An empty page returns before mPage++, so the next load more asks for
                            // the same page again.
                            if (isRefresh) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                llContent.setVisibility(View.GONE);
                                tvDescripe.setText(type == 0 ? StringUtils.getResourceStr(mActivity, R.string.ucenter_alloauth_noauth_allo, businessUnitName) : StringUtils.getResourceStr(mActivity, R.string.ucenter_reciveauth_noauth_rec, businessUnitName));
                            } else {
                                mRefreshSwipyLayout.setNoMoreData();//没有更多数据
                            }
                            return;
                        }

                        if (null != bean.getList()) {
                            if (isRefresh) {
                                // A refresh replaces the cards; load more keeps them and appends.
                                tagBeanList.clear();
                            }
                            //下一页的page数值
                            mPage++;
                            if (!isRefresh) {
                            }
                            // Confirm is enabled only while at least one card is chosen.
                            mConfirm.getBtn(0).setEnabled(selectList.size() != 0);
                            // Marks each new card whose cardId matches a chosen card. Example:
                            // chosen ids A and C, page A and B, so only A is marked.
                            if (selectList.size() > 0) {
                                for (int i = 0; i < selectList.size(); i++) {
                                    for (int j = 0; j < bean.getList().size(); j++) {
                                        if (selectList.get(i).getCardId().equals(bean.getList().get(j).getCardId())) {
                                            bean.getList().get(j).setSelected(true);
                                        }
                                    }
                                }
                            }
                            // Appended after marking, so the flags show on the displayed cards.
                            tagBeanList.addAll(bean.getList());
                            // A new MergeAdapter with a 10dp header is built each time, but it is
                            // attached to the list only when the card adapter is first created;
                            // later pages just notify.
                            mergeAdapter = new MergeAdapter();
                            TextView header = new TextView(mActivity);
                            header.setHeight(ConvertUtils.dip2px(mActivity, 10));
                            header.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
                            mergeAdapter.addView(header);//添加头部
                            if (releaseObjectAdapter == null) {
                                releaseObjectAdapter = new ReleaseObjectAdapter(mActivity, tagBeanList);
                                mergeAdapter.addAdapter(releaseObjectAdapter);//添加内容
                                mListView.setAdapter(mergeAdapter);
                            } else {
                                releaseObjectAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    //String Code码为非0,代表请求失败,直接toast错误信息
                    toast(commonClass.getMsg());
                }
            } else if (what == 2) {
                //String Code码为0代表接口请求成功
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // On success, passes businessId, type and isSearch on, then pops this fragment
                    // before pushing the success screen in its place.
                    Bundle bundles = new Bundle();
                    bundles.putString("businessId", businessId);
                    bundles.putInt("type", type);
                    bundles.putBoolean("isSearch", isPop);
                    DistributionSuccessFragment distributionSuccessFragment = new DistributionSuccessFragment();
                    distributionSuccessFragment.setArguments(bundles);
                    popFragment();
                    pushFragment(distributionSuccessFragment, true);
                } else {
                    //String Code码为非0,代表请求失败,直接toast错误信息
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void searchClick() {
        // Reuses the incoming argument bundle, adding the current selection, so the search screen
        // gets the same ids and chosen cards.
        SearchAllocationPermissionsFragment searchReleaseObjectFragment = new SearchAllocationPermissionsFragment();
        bundle.putParcelableArrayList("selectList", selectList);
        searchReleaseObjectFragment.setArguments(bundle);
        pushFragment(searchReleaseObjectFragment, true);
    }


    /**
     * Tags with empty names are skipped. The drawer is installed in the activity and then disabled
     * until filterClick shows it.
     */
    private void setFilter(AlloAuthBean bean) {
        if (null != bean.getTagList()) {
            mFilterList.clear();
            for (AlloAuthBean.TagBean tagBean : bean.getTagList()) {
                if (!TextUtils.isEmpty(tagBean.getTagName())) {
                    mFilterList.add(new FilterBean(false, tagBean.getTagName(), tagBean));
                }
            }
            DeskDrawerMultipleFragment deskDrawerMultipleFragment = DeskDrawerMultipleFragment.newInstance(getString(R.string.ucenter_alloauth_authtag), mFilterList, 3);
            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
            ((BaseCardDeskActivity) mActivity).disableDrawerLayout();
        }
    }

    @Override
    public void filterClick() {
        // The drawer opens only while this fragment is on top.
        if (peekFragment() instanceof SelectAllocationPermissionsFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    /**
     * Keeps selectList and the cards' selected flags in step with selection events, then updates
     * the bottom bar's choose-all label.
     */
    public void onEventMainThread(Object event) {
        // Handled only when this fragment is on top. A bean that reports itself selected is
        // removed by cardId and unmarked; otherwise it is added and marked.
        if (event instanceof CancelSelectEvent) {
            if (peekFragment() instanceof SelectAllocationPermissionsFragment) {
                if (((CancelSelectEvent) event).getBusinessListBean().isSelected()) {
                    for (int i = 0; i < selectList.size(); i++) {
                        if (((CancelSelectEvent) event).getBusinessListBean().getCardId().equals(selectList.get(i).getCardId())) {
                            // Removing at i is followed by break, so only the first entry with
                            // that cardId goes and the loop index is never reused.
                            selectList.remove(i);
                            mConfirm.getBtn(0).setEnabled(selectList.size() != 0);
                            for (int j = 0; j < tagBeanList.size(); j++) {
                                if (((CancelSelectEvent) event).getBusinessListBean().getCardId().equals(tagBeanList.get(j).getCardId())) {
                                    tagBeanList.get(j).setSelected(false);
                                    break;
                                }
                            }
                            releaseObjectAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    // Added only if the list does not already contain the bean.
                    if (!selectList.contains(((CancelSelectEvent) event).getBusinessListBean())) {
                        selectList.add(((CancelSelectEvent) event).getBusinessListBean());
                    }
                    mConfirm.getBtn(0).setEnabled(selectList.size() != 0);
                    for (int i = 0; i < tagBeanList.size(); i++) {
                        if (((CancelSelectEvent) event).getBusinessListBean().getCardId().equals(tagBeanList.get(i).getCardId())) {
                            tagBeanList.get(i).setSelected(true);
                            releaseObjectAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else if (event instanceof DelectSelectEvent) {
            // Removal by cardId happens whether or not this fragment is on top, so selection
            // changes made on another screen still apply here.
            for (int i = 0; i < selectList.size(); i++) {
                if (((DelectSelectEvent) event).getBusinessListBean().getCardId().equals(selectList.get(i).getCardId())) {
                    selectList.remove(i);
                    mConfirm.getBtn(0).setEnabled(selectList.size() != 0);
                    for (int j = 0; j < tagBeanList.size(); j++) {
                        if (((DelectSelectEvent) event).getBusinessListBean().getCardId().equals(tagBeanList.get(j).getCardId())) {
                            tagBeanList.get(j).setSelected(false);
                            break;
                        }
                    }
                    releaseObjectAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (event instanceof SearchReleaseObjectEvent) {
            // Only redraws; neither list is changed.
            if (null != releaseObjectAdapter) {
                releaseObjectAdapter.notifyDataSetChanged();
            }
        } else if (event instanceof RefreshEvent) {
            // The message is taken as a cardId to unmark; selectList is not changed here.
            mConfirm.getBtn(0).setEnabled(selectList.size() != 0);
            for (int j = 0; j < tagBeanList.size(); j++) {
                if (((RefreshEvent) event).getMsg().equals(tagBeanList.get(j).getCardId())) {
                    tagBeanList.get(j).setSelected(false);
                    break;
                }
            }
            releaseObjectAdapter.notifyDataSetChanged();
        } else if (event instanceof AddPublishObjEvent) {
            // The message is taken as a cardId to mark; selectList is not changed here.
            mConfirm.getBtn(0).setEnabled(selectList.size() != 0);
            for (int i = 0; i < tagBeanList.size(); i++) {
                if (((AddPublishObjEvent) event).getMsg().equals(tagBeanList.get(i).getCardId())) {
                    tagBeanList.get(i).setSelected(true);
                    releaseObjectAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Label from counts: none chosen shows choose all, fewer than shown shows the count, equal
        // shows all. Example: 2 of 5 gives part 2 and 5 of 5 gives all 5; more chosen than shown
        // matches no branch.
        try {
            if (0 == selectList.size()) {
                mBaseBottomActionBar.setCanChooseAll();
            } else if (selectList.size() < tagBeanList.size()) {
                mBaseBottomActionBar.setChoosePart(selectList.size());
            } else if (selectList.size() == tagBeanList.size()) {
                mBaseBottomActionBar.setChooseAll(tagBeanList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBackPressed() {
        // Back with nothing chosen leaves at once; otherwise a dialog asks first, and only its
        // confirm button pops.
        if (selectList.size() == 0) {
            popFragment();
        } else {
            DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.user_confirm_back_title),
                    getString(R.string.user_dialog_will_you_continue_to_return),
                    getString(R.string.user_center_sendcond_confirm_return),
                    getString(R.string.user_center_sendcond_confirm_unreturn),
                    new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View v, String richScan) {
                            dialog.dismiss();
                            popFragment();
                        }
                    }, null);
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }
}
