/*
 * Lists a business unit's permission cards, lets the user pick them, and posts the picked card ids
 * to grant or take back authority for another unit. loadDatas reads the arguments and wires the
 * bottom bar. requestDatas fetches the rows, and onRefreshCallback rebuilds the list, re-marking
 * rows whose card id is already in selectList. Selection changes through the choose-all toggle,
 * row events from onEventMainThread and the search page. selectList survives reloads and
 * filtering, while tagBeanList only holds the rows now shown. The confirm button calls
 * requestData, and onSuccess replaces this page with a result page when the server answers code
 * "0".
 */
package com.synelio.usercenter.fragment.configurebusinesspermissions;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseSwipeRefreshFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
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
import com.synelio.usercenter.bean.response.SearchReleaseObjectEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 配置业务权限
 */
public class PermissionOperateFragment extends BaseSwipeRefreshFragment {

    /**
     * Request code passed with the grant or withdraw post; onSuccess switches on it to tell that
     * response apart.
     */
    public static final int UNIFIED_B2B_AUTH = 5;
    /**
     * Arguments kept from loadDatas; searchClick adds the current selection to this same bundle
     * and hands it to the search page.
     */
    private Bundle bundle;
    /**
     * Text for the empty list, built in loadDatas from the mode and unit name; getEmptyMsg returns
     * it.
     */
    public String msg;
    private String businessId;
    private String beBusinessId;
    private String businessUnitName;
    private ReleaseObjectAdapter releaseObjectAdapter;
    /**
     * Card ids sent as relaContentIds; requestData rebuilds it from selectList on each submit, and
     * being a set it drops repeated ids.
     */
    private HashSet<String> allSelectedIdSet = new HashSet<>();
    /**
     * Read from the "isSearch" argument and only passed on to the result page.
     */
    private boolean isPop;

    /**
     * Tag ids picked in the filter drawer, sent as tagUkids.
     */
    private ArrayList<String> filterTagList = new ArrayList<>();
    /**
     * Drawer sections; filled once from the first response that carries a tag list.
     */
    private List<SeriesBean> mFilterList = new ArrayList<>();
    /**
     * 0-分配,其他-收回
     */
    private int type;

    /**
     * Rows currently shown and the backing list of releaseObjectAdapter; cleared and refilled on
     * every refresh.
     */
    private ArrayList<AlloAuthBean.AuCardAuthBean> tagBeanList = new ArrayList<>();
    /**
     * Cards the user has picked; never cleared on refresh, so it can hold cards that the current
     * filter hides, and the bar count uses its size.
     */
    private ArrayList<AlloAuthBean.AuCardAuthBean> selectList = new ArrayList<>();

    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * Returns null until loadDatas has built msg.
     */
    @Override
    public String getEmptyMsg() {
        return msg;
    }

    @Override
    protected void loadDatas() {
        // With no arguments type keeps its default 0, so the page runs in allocation mode.
        bundle = getArguments();
        if (bundle != null) {
            businessId = bundle.getString("businessId");
            beBusinessId = bundle.getString("beBusinessId");
            businessUnitName = bundle.getString("businessUnitName");
            type = bundle.getInt("type");
            isPop = bundle.getBoolean("isSearch");
        }

        msg = type == 0 ? StringUtils.getResourceStr(mActivity, R.string.ucenter_alloauth_noauth_allo, businessUnitName)
                : StringUtils.getResourceStr(mActivity, R.string.ucenter_reciveauth_noauth_rec, businessUnitName);

        mTitleText.setText(type == 0 ? getString(R.string.ucenter_select_allocation_permissions_title) : getString(R.string.ucenter_take_back_receiveauth_title));

        // Only onPositionClick does anything: the confirm button sends the request; the label
        // follows the mode.
        mBaseBottomActionBar.initializeChooseActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int i, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int i) {
                requestData();
            }
        }, type == 0 ? getString(R.string.determine_allocation) : getString(R.string.determine_take_back));
        // Choose-all toggle: flips every shown row, then merges the shown rows into selectList so
        // cards hidden by a filter stay picked.
        mBaseBottomActionBar.setLeftChooseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    boolean tag = true;
                    int select = 0;
                    //计算选中的条数
                    for (int i = 0; i < tagBeanList.size(); i++) {
                        if (tagBeanList.get(i).isSelected()) {
                            select++;
                        }
                    }
                    // The toggle clears when every shown row is already selected, and selects all
                    // otherwise. With no rows, 0 equals 0, so it takes the clear branch.
                    if (tagBeanList.size() == select) {
                        tag = false;
                        for (int j = 0; j < tagBeanList.size(); j++) {
                            tagBeanList.get(j).setSelected(false);
                            releaseObjectAdapter.notifyDataSetChanged();
                        }
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        mBaseBottomActionBar.setCanChooseAll();
                    } else {
                        for (int i = 0; i < tagBeanList.size(); i++) {
                            tagBeanList.get(i).setSelected(true);
                            releaseObjectAdapter.notifyDataSetChanged();
                        }
                        mBaseBottomActionBar.getBtn(0).setEnabled(true);
                        mBaseBottomActionBar.setChooseAll(tagBeanList.size());
                    }
                    // For each row: unselected rows remove every selectList entry with the same
                    // card id (j-- keeps the index right after a removal), and selected rows are
                    // added if contains finds no equal bean. Example: empty selectList and 3 rows
                    // being selected, i=0 takes the addAll branch and adds all 3, then i=1 and i=2
                    // see a non-empty list and add nothing more.
                    for (int i = 0; i < tagBeanList.size(); i++) {
                        if (selectList.size() > 0) {
                            for (int j = 0; j < selectList.size(); j++) {
                                if (!tagBeanList.get(i).isSelected()) {
                                    if (tagBeanList.get(i).getCardId().equals(selectList.get(j).getCardId())) {
                                        selectList.remove(j);
                                        j--;
                                    }
                                } else {
                                    if (!selectList.contains(tagBeanList.get(i))) {
                                        selectList.add(tagBeanList.get(i));
                                    }
                                }
                            }
                        } else {
                            if (tag) {
                                selectList.addAll(tagBeanList);
                            } else {
                                selectList.clear();
                            }
                        }
                    }
                    // Confirm stays enabled only while at least one card is picked, hidden ones
                    // included.
                    mBaseBottomActionBar.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
                    //计算过后的选中条数
                    int select1 = 0;
                    try {
                        for (int i = 0; i < tagBeanList.size(); i++) {
                            if (tagBeanList.get(i).isSelected()) {
                                select1++;
                            }
                        }
                        if (selectList.size() > 0) {
                            if (tagBeanList.size() == select1) {
                                mBaseBottomActionBar.setChooseAll(selectList.size());
                            } else {
                                mBaseBottomActionBar.setChoosePart(selectList.size());
                            }
                        } else {
                            mBaseBottomActionBar.setCanChooseAll();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发起请求
     */
    private void requestData() {
        // Cleared first so ids from a previous submit, or cards picked and later dropped, are not
        // sent.
        allSelectedIdSet.clear();
        for (int i = 0; i < selectList.size(); i++) {
            allSelectedIdSet.add(selectList.get(i).getCardId());
        }
        Map<String, Object> map = new HashMap<>();
        ArrayList<String> idList = new ArrayList<>();
        // The target unit goes out as a one-element list.
        idList.add(beBusinessId);
        map.put("beBusinessIds", idList);
        map.put("businessId", businessId);
        // Mode 0 grants the cards; any other value withdraws them.
        map.put("operationType", type == 0 ? "AWARD" : "WITHDRAW");
        map.put("relaContentIds", allSelectedIdSet);
        map.put("taskType", Common.getInstance().getOperationType());
        // The answer comes back through onSuccess with UNIFIED_B2B_AUTH as the request code.
        httpPost("router/api?method=unified.b2bAuth&version=1.0.0", map, UNIFIED_B2B_AUTH, true, "");
    }


    @Override
    public void requestDatas() {
        // One page of up to 999 rows loads the list in a single request; tagUkids and cardName
        // start as null so the first load is unfiltered.
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("page", 1);
        reqParamMap.put("size", 999);
        reqParamMap.put("businessUnitId", businessId);
        reqParamMap.put("beBusinessUnitId", beBusinessId);
        reqParamMap.put("tagUkids", null);
        reqParamMap.put("cardName", null);
        // Mode 0 lists cards the unit is not yet authorized for, other modes list the authorities
        // it already holds.
        httpPost(type == 0 ? "router/api?method=busiAuthority.listUnAuthority&version=1.0.0" : "router/api?method=busiAuthority.listBusinessAuthorities&version=1.0.0", reqParamMap);
    }

    /**
     * 搜索
     */
    @Override
    public void searchClick() {
        // The search page gets the same arguments as this page plus the current selection under
        // "selectList".
        SearchAllocationPermissionsFragment searchReleaseObjectFragment = new SearchAllocationPermissionsFragment();
        bundle.putParcelableArrayList("selectList", selectList);
        searchReleaseObjectFragment.setArguments(bundle);
        pushFragment(searchReleaseObjectFragment, true);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Only UNIFIED_B2B_AUTH is handled here; other request codes fall through the switch.
        super.onSuccess(commonClass, what);

        switch (what) {
            case UNIFIED_B2B_AUTH:
                // Code "0" means success: the result page gets a new bundle with the unit id, mode
                // and search flag, and popFragment runs before pushFragment, so this page is
                // removed before the result page is shown.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("businessId", businessId);
                    bundle.putInt("type", type);
                    bundle.putBoolean("isSearch", isPop);
                    DistributionSuccessFragment distributionSuccessFragment = new DistributionSuccessFragment();
                    distributionSuccessFragment.setArguments(bundle);
                    popFragment();
                    pushFragment(distributionSuccessFragment, true);
                } else {
                    // Any other code shows the server message, and the selection stays as it was
                    // for another try.
                    toast(commonClass.getMsg());
                }
                break;

        }
    }

    @Override
    public void onRefreshCallback(CommonClass commonClass, boolean isRefresh) {
        showSearch();
        showFilter();
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // The whole data payload becomes an AlloAuthBean; its list is the rows for this load.
        AlloAuthBean alloAuthBean = JSON.parseObject(commonClass.getData().toString(), AlloAuthBean.class);
        ArrayList<AlloAuthBean.AuCardAuthBean> list = alloAuthBean.getList();
        // The drawer is only built while no sections exist, so filtered reloads keep the drawer
        // made from the first response.
        if (mFilterList == null || mFilterList.isEmpty()) {
            setFilter(alloAuthBean);
        }
        tagBeanList.clear();

        // Restores ticks by card id, because the fresh beans are new objects. Example: selectList
        // holds card A, and the new list has A and B, so A is shown selected and B is not.
        if (selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (selectList.get(i).getCardId().equals(list.get(j).getCardId())) {
                        list.get(j).setSelected(true);
                    }
                }
            }
        }
        tagBeanList.addAll(list);
        // A new MergeAdapter each refresh: a 10dp spacer row on top, then the card rows.
        mMergeAdapter = new MergeAdapter();
        final TextView text_ = new TextView(mActivity);
        text_.setHeight(ConvertUtils.dip2px(mActivity, 10));
        text_.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mMergeAdapter.addView(text_);
        releaseObjectAdapter = new ReleaseObjectAdapter(mActivity, tagBeanList);
        mMergeAdapter.addAdapter(releaseObjectAdapter);
        mListView.setAdapter(mMergeAdapter);

        try {
            // Same bar rule as the toggle: "all" only when every shown row is ticked and at least
            // one card is picked.
            int select1 = 0;
            for (int i = 0; i < tagBeanList.size(); i++) {
                if (tagBeanList.get(i).isSelected()) {
                    select1++;
                }
            }

            if (selectList.size() > 0) {
                if (tagBeanList.size() == select1) {
                    mBaseBottomActionBar.setChooseAll(selectList.size());
                } else {
                    mBaseBottomActionBar.setChoosePart(selectList.size());
                }
            } else {
                mBaseBottomActionBar.setCanChooseAll();
            }
            if (selectList.size() == 0) {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void filterClick() {
        // Opens the drawer only when this page is on top, so a page pushed above it does not open
        // it.
        if (peekFragment() instanceof PermissionOperateFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }


    /**
     * 筛选项
     *
     * @param alloAuthBean
     */
    private void setFilter(AlloAuthBean alloAuthBean) {
        // With no tag list mFilterList stays empty, and the next refresh tries to build the drawer
        // again.
        if (alloAuthBean.getTagList() != null) {
            mFilterList.clear();
            List<FilterBean> mData = new ArrayList<>();
            for (AlloAuthBean.TagBean tagBean : alloAuthBean.getTagList()) {
                // Tags without a name get no entry in the drawer.
                if (!TextUtils.isEmpty(tagBean.getTagName())) {
                    mData.add(new FilterBean(false, tagBean.getTagName(), tagBean));
                }
            }
            SeriesBean businessSeries = new SeriesBean(getString(R.string.ucenter_alloauth_authtag), mData, 2, false);
            mFilterList.add(businessSeries);
            final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
            deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                @Override
                public void resetClick() {
                    // Reset drops all chosen tags and reloads page 1 without a tag filter.
                    filterTagList.clear();
                    mMap.put("page", 1);
                    mMap.put("tagUkids", null);
                    httpPost(mUrl, mMap);
                }

                @Override
                public void completeClick(List<SeriesBean> seriesList) {
                    // Only the first section is read, the single one setFilter builds; the checked
                    // tags' ids are collected and an empty pick is sent as null, so no tag filter
                    // is applied.
                    if (seriesList != null && seriesList.size() > 0) {
                        filterTagList.clear();
                        List<FilterBean> mFilter = seriesList.get(0).getList();
                        for (int i = 0; i < mFilter.size(); i++) {
                            if (mFilter.get(i).isSelect()) {
                                AlloAuthBean.TagBean tagBean = (AlloAuthBean.TagBean) mFilter.get(i).getData();
                                filterTagList.add(tagBean.getTagUkid());
                            }
                        }
                        mMap.put("page", 1);
                        mMap.put("tagUkids", filterTagList.isEmpty() ? null : filterTagList);
                        httpPost(mUrl, mMap);
                    }
                }
            });
        }
    }

    /**
     * 选中与没有选中的
     */
    public void onEventMainThread(Object object) {
        // Row taps arrive as CancelSelectEvent and are handled only when this page is on top. The
        // bean's flag is its state before the tap: selected means remove it, otherwise add it.
        if (object instanceof CancelSelectEvent) {
            if (peekFragment() instanceof PermissionOperateFragment) {
                if (((CancelSelectEvent) object).getBusinessListBean().isSelected()) {
                    for (int i = 0; i < selectList.size(); i++) {
                        if (((CancelSelectEvent) object).getBusinessListBean().getCardId().equals(
                                selectList.get(i).getCardId())) {
                            // Only the first entry with the card id is removed, then the loop
                            // stops; the shown row with that id is unticked.
                            selectList.remove(i);
                            mBaseBottomActionBar.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
                            for (int j = 0; j < tagBeanList.size(); j++) {
                                if (((CancelSelectEvent) object).getBusinessListBean().getCardId().equals(
                                        tagBeanList.get(j).getCardId())) {
                                    tagBeanList.get(j).setSelected(false);
                                    break;
                                }
                            }
                            releaseObjectAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    // Adding checks bean equality, while the row is found by card id.
                    if (!selectList.contains(((CancelSelectEvent) object).getBusinessListBean())) {
                        selectList.add(((CancelSelectEvent) object).getBusinessListBean());
                    }
                    mBaseBottomActionBar.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
                    for (int j = 0; j < tagBeanList.size(); j++) {
                        if (((CancelSelectEvent) object).getBusinessListBean().getCardId().equals(
                                tagBeanList.get(j).getCardId())) {
                            tagBeanList.get(j).setSelected(true);
                            releaseObjectAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }

        } else if (object instanceof SearchReleaseObjectEvent) {
            if (releaseObjectAdapter != null) {
                releaseObjectAdapter.notifyDataSetChanged();
            }
        } else if (object instanceof RefreshEvent) {
            mBaseBottomActionBar.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
            for (int j = 0; j < tagBeanList.size(); j++) {
                if (((RefreshEvent) object).getMsg().equals(
                        tagBeanList.get(j).getCardId())) {
                    tagBeanList.get(j).setSelected(false);
                    break;
                }
            }
            releaseObjectAdapter.notifyDataSetChanged();
        } else if (object instanceof AddPublishObjEvent) {
            mBaseBottomActionBar.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
            for (int j = 0; j < tagBeanList.size(); j++) {
                if (((AddPublishObjEvent) object).getMsg().equals(
                        tagBeanList.get(j).getCardId())) {
                    tagBeanList.get(j).setSelected(true);
                    releaseObjectAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Runs after every event, including types not handled above, so the bar always matches the
        // current rows and selection.
        int select2 = 0;
        try {
            for (int i = 0; i < tagBeanList.size(); i++) {
                if (tagBeanList.get(i).isSelected()) {
                    select2++;
                }
            }
            if (selectList.size() > 0) {
                if (tagBeanList.size() == select2) {
                    mBaseBottomActionBar.setChooseAll(selectList.size());
                } else {
                    mBaseBottomActionBar.setChoosePart(selectList.size());
                }
            } else {
                mBaseBottomActionBar.setCanChooseAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected boolean isBackReturn() {
        return true;
    }


    @Override
    protected void onBackPressed() {
        // With nothing picked, back leaves at once; otherwise a dialog asks first, and only its
        // confirm button dismisses it and leaves, since no listener is passed for the other
        // button.
        if (selectList.size() == 0) {
            popFragment();
        } else {
            DialogTools.getInstance().showTCDialog(getContext(),
                    getString(R.string.user_confirm_back_title),
                    getString(R.string.user_dialog_will_you_continue_to_return),
                    getString(R.string.user_center_sendcond_confirm_return),
                    getString(R.string.user_center_sendcond_confirm_unreturn),
                    new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View v, String info) {
                            dialog.dismiss();
                            popFragment();
                        }
                    }, null);
        }
    }
}
