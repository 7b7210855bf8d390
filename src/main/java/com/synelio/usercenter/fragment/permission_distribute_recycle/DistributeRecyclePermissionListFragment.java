/*
 * Shows the permissions of one business unit, either to distribute or to recycle, depending on the
 * "type" argument. getTitle reads that type and the business id from the arguments, and every
 * later mode check and request body depends on those two fields. getPermissionList posts the
 * card-name and tag-ukid query, and onSuccess routes each response by its request code: it parses
 * the list, builds a new adapter and rebuilds the tag filter drawer. In distribute mode,
 * mCheckAuthorityPermissionList holds the selection across reloads, filter changes and
 * CheckedAuthorityEvent merges, and it drives the isCheck flags and the bottom action bar. The
 * next-step button leads either to a direct-distribution request or to a date-setting page. In
 * recycle mode there is no selection; tapping a row opens an owner-choosing page for that card.
 */
package com.synelio.usercenter.fragment.permission_distribute_recycle;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.PermissionDistributeRecycleAdapter;
import com.synelio.usercenter.bean.authoritydistribute.AuthProcessUkidBean;
import com.synelio.usercenter.bean.authoritydistribute.DistributePermissionResponseBean;
import com.synelio.usercenter.bean.authoritydistribute.RecyclePermissionResponseBean;
import com.synelio.usercenter.eventbus_event.CheckedAuthorityEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:分派回收权限列表
 */
@Route(path = "/UserCenter/DistributeRecyclePermissionListFragment")
public class DistributeRecyclePermissionListFragment extends BaseTitleFragment {

    /**
     * 请求权限分派列表
     */
    private final static int REQUEST_AUTHORITY_PERMISSION_INFO = 0;
    /**
     * 请求权限回收列表
     */
    private final static int REQUEST_AUTHORIZED_PERMISSION_INFO = 1;
    /**
     * 权限分派：直接分派请求
     */
    private final static int REQUEST_GET_AUTH_PROCESS_UKID = 2;
    /**
     * listView
     */
    private ListView mListView;
    /**
     * 该页面可分派权限列表服务端返回的原始数据
     */
    private DistributePermissionResponseBean mDistributePermissionResponseBean;
    /**
     * 该页面可回收权限列表服务端返回的原始数据
     */
    private RecyclePermissionResponseBean mRecyclePermissionResponseBean;
    /**
     * 页面传过来的类型：distribute 分派，否则为回收
     */
    private String mPermissionType;
    /**
     * 当前需要展示的权限列表：分派权限
     */
    private List<DistributePermissionResponseBean.AuthorityViewsBean> mAuthorityPermissionList;
    /**
     * 当前需要展示的权限列表：回收权限
     */
    private List<RecyclePermissionResponseBean.AuthorityViewsBean> mAuthorizedPermissionList;
    /**
     * 当前选中的需要分派的权限列表
     */
    private List<DistributePermissionResponseBean.AuthorityViewsBean> mCheckAuthorityPermissionList;
    /**
     * 分派/回收列表适配器
     */
    private PermissionDistributeRecycleAdapter mAdapter;
    /**
     * 商业单位Ukid
     */
    private String mBusinessId;
    /**
     * 当前查询条件：权限标签UKID,可以传多个，也可以一个都不传
     */
    private List<String> mTagUkidList;
    /**
     * 当前查询条件：权限卡片名称，可以传入部分名称,可以不传
     */
    private String mCardName;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_distribute_recycle_permission_list;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) findView(view, R.id.lv_content);
        // The selection and the filter start out empty rather than null, so the first request
        // sends an empty card name and an empty tag list, and the list operations below never meet
        // null.
        mCheckAuthorityPermissionList = new ArrayList<>();
        mCardName = "";
        mTagUkidList = new ArrayList<>();
    }

    @Override
    protected void loadDatas() {
        // Only distribute mode gets the choose-all bar and the next-step button; recycle mode sets
        // up nothing here because it acts on one row at a time.
        if ("distribute".equals(mPermissionType)) {
            // The single "next step" button opens a three-item bottom dialog; the dialog positions
            // 0, 1 and 2 are distribute directly, set authorize date and quit, in the order the
            // BottomDialogBeans are passed below.
            mBaseBottomActionBar.initializeChooseActionBar(mActivity, new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    BottomDialogTools.showBottomDialogText(mActivity, true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                        @Override
                        public void onClick(int position, Dialog dialog) {
                            // The dialog is dismissed before the switch, so the quit entry
                            // (position 2) needs no code of its own.
                            dialog.dismiss();
                            switch (position) {
                                case 0:
                                    //分派权限：直接分派
                                    distributeDirectly();
                                    break;
                                case 1:
                                    //分派权限：设置授权日期
                                    Collections.sort(mCheckAuthorityPermissionList, new Comparator<DistributePermissionResponseBean.AuthorityViewsBean>() {
                                        @Override
                                        public int compare(DistributePermissionResponseBean.AuthorityViewsBean lhs, DistributePermissionResponseBean.AuthorityViewsBean rhs) {
                                            Date left = DateUtil.formatDateStr(lhs.getValidDateStr(), "yyyy-MM-dd HH:mm:ss");
                                            Date right = DateUtil.formatDateStr(rhs.getValidDateStr(), "yyyy-MM-dd HH:mm:ss");
                                            return right.compareTo(left);
                                        }
                                    });
                                    // The next step reads index 0 of the sorted list; it runs only
                                    // from the next-step button, which the code here and in
                                    // refreshCheckAllState enables only while the selection is
                                    // non-empty.
                                    String startTime = mCheckAuthorityPermissionList.get(0).getValidDateStr();
                                    // A second sort, by invalid date with the earliest first, puts
                                    // the earliest end at index 0. Combined with startTime, this
                                    // gives the window that lies inside every selected
                                    // permission's validity: latest start to earliest end.
                                    Collections.sort(mCheckAuthorityPermissionList, new Comparator<DistributePermissionResponseBean.AuthorityViewsBean>() {
                                        @Override
                                        public int compare(DistributePermissionResponseBean.AuthorityViewsBean lhs, DistributePermissionResponseBean.AuthorityViewsBean rhs) {
                                            Date left = DateUtil.formatDateStr(lhs.getInvalidDateStr(), "yyyy-MM-dd HH:mm:ss");
                                            Date right = DateUtil.formatDateStr(rhs.getInvalidDateStr(), "yyyy-MM-dd HH:mm:ss");
                                            return left.compareTo(right);
                                        }
                                    });
                                    // Both sorts reorder mCheckAuthorityPermissionList in place,
                                    // so the list handed on below, and later reads of the
                                    // selection, see it in end-date order.
                                    String endTime = mCheckAuthorityPermissionList.get(0).getInvalidDateStr();
                                    SetAuthorizeDateFragment setAuthorizeDateFragment = new SetAuthorizeDateFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("businessId", mBusinessId);
                                    bundle.putString("startTime", startTime);
                                    bundle.putString("endTime", endTime);
                                    // The cast works because the field holds the ArrayList created
                                    // in initView, and ArrayList is Serializable.
                                    bundle.putSerializable("checkPermission", (Serializable) mCheckAuthorityPermissionList);
                                    setAuthorizeDateFragment.setArguments(bundle);
                                    pushFragment(setAuthorizeDateFragment, true);
                                    break;
                                case 2:
                                    break;
                            }
                        }
                    }, new BottomDialogBean<String>(mActivity.getString(R.string.user_distribute_directly)), new BottomDialogBean<String>(mActivity.getString(R.string.user_set_authorize_date)), new BottomDialogBean<String>(mActivity.getString(R.string.quit)));

                }

                @Override
                public void clickListener(int position, Dialog dialog, View view) {

                }
            }, mActivity.getString(R.string.user_next_step));
            // Next step stays disabled until at least one item is selected.
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
            // The left toggle acts only on the rows of the current list. If every shown row is
            // checked, it removes those rows from the selection. Otherwise it adds every shown row
            // that is not yet selected. Items selected elsewhere, for example merged from a
            // CheckedAuthorityEvent, stay selected either way.
            mBaseBottomActionBar.setLeftChooseOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<DistributePermissionResponseBean.AuthorityViewsBean> currentSelectedList = getCurrentSelectedList();
                    if (currentSelectedList.size() == mAuthorityPermissionList.size()) {
                        //当前页数据全部被选中——反选
                        mCheckAuthorityPermissionList.removeAll(currentSelectedList);
                        // showCheckItem brings every row's isCheck flag in line with the changed
                        // selection before the adapter redraws.
                        showCheckItem();
                        mAdapter.notifyDataSetChanged();
                        if (mCheckAuthorityPermissionList.size() == 0) {
                            mBaseBottomActionBar.setCanChooseAll();
                        } else {
                            mBaseBottomActionBar.setChoosePart(mCheckAuthorityPermissionList.size());
                        }
                    } else {
                        //当前页数据部分被选中或全部没被选中——全选
                        for (DistributePermissionResponseBean.AuthorityViewsBean authorityDistributeItemBean : mAuthorityPermissionList) {
                            // The contains check keeps an item that is already selected from being
                            // added a second time.
                            if (!mCheckAuthorityPermissionList.contains(authorityDistributeItemBean)) {
                                mCheckAuthorityPermissionList.add(authorityDistributeItemBean);
                            }
                        }
                        showCheckItem();
                        mAdapter.notifyDataSetChanged();
                        mBaseBottomActionBar.setChooseAll(mCheckAuthorityPermissionList.size());
                    }
                    // Enabling depends on the whole selection, not on this page only, so items
                    // kept from earlier filters still allow the next step.
                    if (mCheckAuthorityPermissionList.size() == 0) {
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);
                    } else {
                        mBaseBottomActionBar.getBtn(0).setEnabled(true);
                    }
                }
            });
        }
    }

    @Override
    public CharSequence getTitle() {
        // Besides building the title, this stores mPermissionType and mBusinessId. With no
        // arguments, both fields stay null, the title is null, and every later "distribute" check
        // falls through to recycle behaviour.
        String title = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPermissionType = bundle.getString("type");
            // When the task bean is missing, mBusinessId stays null and is sent as-is in the
            // request bodies.
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                mBusinessId = taskBean.getBusinessId();
            }
            if ("distribute".equals(mPermissionType)) {
                title = mActivity.getString(R.string.user_choose_distribute_permission);
            } else {
                title = mActivity.getString(R.string.user_choose_recycle_permission);
            }
        }
        return title;
    }

    @Override
    public void searchClick() {
        // Both modes pass the business id; distribute mode also passes the current selection as
        // "checkList".
        DistributeRecyclePermissionSearchFragment distributePermissionSearchFragment = new DistributeRecyclePermissionSearchFragment();
        if ("distribute".equals(mPermissionType)) {
            Bundle bundle = new Bundle();
            bundle.putString("businessId", mBusinessId);
            bundle.putSerializable("checkList", (Serializable) mCheckAuthorityPermissionList);
            distributePermissionSearchFragment.setArguments(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("businessId", mBusinessId);
            distributePermissionSearchFragment.setArguments(bundle);
        }
        pushFragment(distributePermissionSearchFragment, true);
    }

    @Override
    public void filterClick() {
        // The drawer opens only while this fragment is on top of the stack, so filter clicks meant
        // for a pushed page do not open it.
        if (peekFragment() instanceof DistributeRecyclePermissionListFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void requestDatas() {
        getPermissionList();
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        // The request codes are the constants passed to httpPost in getPermissionList and
        // distributeDirectly.
        switch (requestCode) {
            case REQUEST_AUTHORITY_PERMISSION_INFO:
                // Each response replaces the whole list field, and a new adapter is built for it,
                // so rows are never merged between loads.
                mDistributePermissionResponseBean = JSON.parseObject(result.getData().toString(), DistributePermissionResponseBean.class);
                if (mDistributePermissionResponseBean != null) {
                    mAuthorityPermissionList = mDistributePermissionResponseBean.getAuthorityViews();
                    if (mAuthorityPermissionList != null) {
                        // An empty list shows the empty view and skips search, filter, the action
                        // bar and the drawer.
                        if (mAuthorityPermissionList.size() == 0) {
                            //该业务单位没有权限列表
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        } else {
                            //该业务单位有权限列表
                            showSearch();
                            showFilter();
                            mBaseBottomActionBar.setVisibility(View.VISIBLE);
                            // The newly parsed rows are marked from the selection before the
                            // adapter is created, so items chosen before a reload or a filter
                            // change appear checked again.
                            if (mCheckAuthorityPermissionList.size() > 0) {
                                showCheckItem();
                            }
                            mAdapter = new PermissionDistributeRecycleAdapter(mActivity, mAuthorityPermissionList, null);
                            mListView.setAdapter(mAdapter);
                            // The callback reads the row's isCheck flag as its state after the
                            // tap: checked adds the row to the selection, unchecked removes it.
                            // The bar and next button are then recomputed.
                            mAdapter.setOnItemClickListener(new PermissionDistributeRecycleAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (mAuthorityPermissionList.get(position).isCheck()) {
                                        mCheckAuthorityPermissionList.add(mAuthorityPermissionList.get(position));
                                    } else {
                                        mCheckAuthorityPermissionList.remove(mAuthorityPermissionList.get(position));
                                    }
                                    refreshCheckAllState();
                                }
                            });
                            // The drawer is rebuilt from this response's tags after every
                            // non-empty load, which keeps its tag choices in step with the latest
                            // query.
                            initDrawerLayout();
                        }
                    }
                }
                break;
            case REQUEST_AUTHORIZED_PERMISSION_INFO:
                // Recycle mode follows the same parse, empty-view and adapter steps, but the
                // adapter gets the recycle list in its third argument and the bottom bar is not
                // shown.
                mRecyclePermissionResponseBean = JSON.parseObject(result.getData().toString(), RecyclePermissionResponseBean.class);
                if (mRecyclePermissionResponseBean != null) {
                    mAuthorizedPermissionList = mRecyclePermissionResponseBean.getAuthorityViews();
                    if (mAuthorizedPermissionList != null) {
                        if (mAuthorizedPermissionList.size() == 0) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        } else {
                            showSearch();
                            showFilter();
                            if (mCheckAuthorityPermissionList.size() > 0) {
                                showCheckItem();
                            }
                            mAdapter = new PermissionDistributeRecycleAdapter(mActivity, null, mAuthorizedPermissionList);
                            mListView.setAdapter(mAdapter);
                            mAdapter.setOnItemClickListener(new PermissionDistributeRecycleAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // A row tap opens ChooseOwnerFragment with that row's card id,
                                    // turned into a string by the concatenation, along with the
                                    // business id and the card name.
                                    ChooseOwnerFragment chooseOwnerFragment = new ChooseOwnerFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("cardId", "" + mAuthorizedPermissionList.get(position).getCardId());
                                    bundle.putString("businessId", mBusinessId);
                                    bundle.putString("cardName", mAuthorizedPermissionList.get(position).getCardName());
                                    chooseOwnerFragment.setArguments(bundle);
                                    pushFragment(chooseOwnerFragment, true);
                                }
                            });
                            initDrawerLayout();
                        }
                    }
                }
                break;
            case REQUEST_GET_AUTH_PROCESS_UKID:
                // Only the code "0" leads to the next page; any other code shows the server's
                // message as a toast. A "0" code with null data does nothing.
                if ("0".equals(result.getCode())) {
                    if (result.getData() != null) {
                        AuthProcessUkidBean authProcessUkidBean = JSON.parseObject(
                                result.getData().toString(), AuthProcessUkidBean.class);
                        if (authProcessUkidBean != null) {
                            ChooseAssignTypeFragment chooseAssignTypeFragment = new ChooseAssignTypeFragment();
                            Bundle bundle = new Bundle();
                            // The parsed process-ukid bean is passed as a Parcelable, together
                            // with the current selection, to the page that chooses the assign
                            // type.
                            bundle.putParcelable("authProcessBean", authProcessUkidBean);
                            bundle.putSerializable("checkList", (Serializable) mCheckAuthorityPermissionList);
                            chooseAssignTypeFragment.setArguments(bundle);
                            pushFragment(chooseAssignTypeFragment, true);
                        }
                    }
                } else {
                    toast(result.getMsg());
                }
                break;
        }
    }

    public void onEventMainThread(CheckedAuthorityEvent checkedAuthorityEvent) {
        // A non-null check list is merged into the selection without duplicates, and the flags and
        // bar are refreshed without a new request. A null list clears the selection, resets the
        // bar in distribute mode and reloads the list.
        if (checkedAuthorityEvent.getCheckList() != null) {
            for (DistributePermissionResponseBean.AuthorityViewsBean authorityDistributeItemBean : checkedAuthorityEvent.getCheckList()) {
                if (!mCheckAuthorityPermissionList.contains(authorityDistributeItemBean)) {
                    mCheckAuthorityPermissionList.add(authorityDistributeItemBean);
                }
            }
            showCheckItem();
            // This step uses the adapter built by the last successful non-empty load.
            mAdapter.notifyDataSetChanged();
            refreshCheckAllState();
        } else {
            // Clearing comes before the reload, so onSuccess finds an empty selection and marks no
            // rows.
            mCheckAuthorityPermissionList.clear();
            if ("distribute".equals(mPermissionType)) {
                mBaseBottomActionBar.setCanChooseAll();
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
            }
            getPermissionList();
        }
    }

    /**
     * 操作：发网请求，获取权限列表
     * 结果：如果权限列表可显示内容为0，加载空视图，否则在ListView展示
     */
    private void getPermissionList() {
        // Both modes send the same body (business unit id, card name, tag ukids) and differ only
        // in the API method and in the request code that onSuccess switches on.
        if ("distribute".equals(mPermissionType)) {//分派权限
            Map<String, Object> map = new HashMap<>();
            map.put("businessUnitId", mBusinessId);
            map.put("cardName", mCardName);
            map.put("tagUkids", mTagUkidList);
            httpPost("router/api?method=cardAuth.listUserOwnerAuth&version=1.0.0", map, REQUEST_AUTHORITY_PERMISSION_INFO, false, null);
        } else {//回收权限
            Map<String, Object> map = new HashMap<>();
            map.put("businessUnitId", mBusinessId);
            map.put("cardName", mCardName);
            map.put("tagUkids", mTagUkidList);
            httpPost("router/api?method=cardAuth.listAuthOutItems&version=1.0.0", map, REQUEST_AUTHORIZED_PERMISSION_INFO, false, null);
        }
    }

    /**
     * 操作：将当前页面已选中权限在请求的数据中标记为已选
     */
    private void showCheckItem() {
        // Each row's isCheck flag is set from membership in the selection, both true and false, so
        // rows that were removed from the selection are also unmarked.
        for (DistributePermissionResponseBean.AuthorityViewsBean authorityPermissionBean : mAuthorityPermissionList) {
            if (mCheckAuthorityPermissionList.contains(authorityPermissionBean)) {
                authorityPermissionBean.setCheck(true);
            } else {
                authorityPermissionBean.setCheck(false);
            }
        }
    }

    /**
     * 操作：初始化并展示右侧抽屉页
     */
    private void initDrawerLayout() {
        // Builds one filter series with a FilterBean per tag from the last response; each bean
        // carries its tag object so completeClick can read the tag ukid back.
        List<SeriesBean> seriesList = new ArrayList<>();
        List<FilterBean> filterList = new ArrayList<>();
        if ("distribute".equals(mPermissionType)) {
            for (DistributePermissionResponseBean.TagsBean tagBean : mDistributePermissionResponseBean.getTags()) {
                filterList.add(new FilterBean(false, tagBean.getTagName(), tagBean));
            }
            // Tags already in the active filter are re-marked as selected. For example, if
            // mTagUkidList is ["a"] and the tags are a and b, only a starts out selected.
            if (mTagUkidList.size() > 0) {
                for (String tagUkid : mTagUkidList) {
                    for (FilterBean filterBean : filterList) {
                        DistributePermissionResponseBean.TagsBean tagBean = (DistributePermissionResponseBean.TagsBean) filterBean.getData();
                        if (tagUkid.equals(tagBean.getTagUkid())) {
                            filterBean.setSelect(true);
                        }
                    }
                }
            }
        } else {
            for (RecyclePermissionResponseBean.TagsBean tagBean : mRecyclePermissionResponseBean.getTags()) {
                filterList.add(new FilterBean(false, tagBean.getTagName(), tagBean));
            }
            if (mTagUkidList.size() > 0) {
                for (String tagUkid : mTagUkidList) {
                    for (FilterBean filterBean : filterList) {
                        RecyclePermissionResponseBean.TagsBean tagBean = (RecyclePermissionResponseBean.TagsBean) filterBean.getData();
                        if (tagUkid.equals(tagBean.getTagUkid())) {
                            filterBean.setSelect(true);
                        }
                    }
                }
            }
        }
        SeriesBean seriesBean = new SeriesBean(mActivity.getString(R.string.ucenter_alloauth_authtag), filterList, 2, false);
        seriesList.add(seriesBean);
        CustomDeskDrawerSeriesFragment customDeskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(seriesList);
        // 设置内容侧栏
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(customDeskDrawerSeriesFragment);
        // 点击事件：在回调事件中实现需要筛选的功能
        customDeskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {

            // Reset changes nothing in this fragment; the filter only changes when complete is
            // pressed.
            @Override
            public void resetClick() {
                //do nothing
            }

            @Override
            public void completeClick(List<SeriesBean> list) {
                // The tag filter is rebuilt from scratch out of every selected FilterBean in every
                // series, then the list is reloaded. mCardName and the selection are left as they
                // are, so selected items survive the filter change.
                mTagUkidList.clear();
                for (SeriesBean seriesBean : list) {
                    List<FilterBean> filterList = seriesBean.getList();
                    for (FilterBean filterBean : filterList) {
                        if (filterBean.isSelect()) {
                            if ("distribute".equals(mPermissionType)) {
                                DistributePermissionResponseBean.TagsBean tagBean = (DistributePermissionResponseBean.TagsBean) filterBean.getData();
                                mTagUkidList.add(tagBean.getTagUkid());
                            } else {
                                RecyclePermissionResponseBean.TagsBean tagBean = (RecyclePermissionResponseBean.TagsBean) filterBean.getData();
                                mTagUkidList.add(tagBean.getTagUkid());
                            }
                        }
                    }
                }
                getPermissionList();
            }
        });
    }

    /**
     * 操作：分派权限-直接分派
     */
    private void distributeDirectly() {
        Map<String, Object> map = new HashMap<>();
        // Both date fields are sent empty, while the date path passes a start and end window to
        // SetAuthorizeDateFragment instead.
        map.put("authStart", "");
        map.put("authEnd", "");
        map.put("businessId", mBusinessId);
        List<String> cardAuthUkidList = new ArrayList<>();
        // The request carries the user card authority ukid of each selected item, in the
        // selection's current order, and its answer is handled under
        // REQUEST_GET_AUTH_PROCESS_UKID.
        for (DistributePermissionResponseBean.AuthorityViewsBean authorityDistributeItemBean : mCheckAuthorityPermissionList) {
            cardAuthUkidList.add(authorityDistributeItemBean.getUserCardAuthorityUkid());
        }
        map.put("cardAuthUkids", cardAuthUkidList);
        httpPost("router/api?method=cardAuth.getAuthProcessUkid&version=1.0.0", map, REQUEST_GET_AUTH_PROCESS_UKID, true, null);
    }

    /**
     * 操作：得到当前页已选择的项
     *
     * @return 当前页已选择的项列表
     */
    private List<DistributePermissionResponseBean.AuthorityViewsBean> getCurrentSelectedList() {
        // Only rows of the list shown now are counted. Selected items that are not in this list
        // are left out, which is why the callers compare the result against
        // mAuthorityPermissionList.
        List<DistributePermissionResponseBean.AuthorityViewsBean> currentSelectedList = new ArrayList<>();
        for (DistributePermissionResponseBean.AuthorityViewsBean authorityDistributeItemBean : mAuthorityPermissionList) {
            if (authorityDistributeItemBean.isCheck()) {
                currentSelectedList.add(authorityDistributeItemBean);
            }
        }
        return currentSelectedList;
    }

    /**
     * 操作：刷新BottomActionBar左侧按钮的状态
     */
    private void refreshCheckAllState() {
        // Chooses the bar state from the current page, but shows the count of the whole selection.
        // For example: 0 of 4 rows checked with 2 selected elsewhere gives a partial choice of 2;
        // 2 of 4 rows checked gives a partial choice; 4 of 4 rows checked gives choose-all with
        // the full count.
        List<DistributePermissionResponseBean.AuthorityViewsBean> currentSelectedList = getCurrentSelectedList();
        if (currentSelectedList.size() == 0) {
            //当前页数据没有被全选或部分选中
            if (mCheckAuthorityPermissionList.size() == 0) {
                //一条都没选：当前该显示全选
                mBaseBottomActionBar.setCanChooseAll();
            } else {
                //还有选中项：当前该显示选中部分项
                mBaseBottomActionBar.setChoosePart(mCheckAuthorityPermissionList.size());
            }
        } else if (currentSelectedList.size() < mAuthorityPermissionList.size()) {
            //当前页数据部分被选中:当前该显示选中部分项
            mBaseBottomActionBar.setChoosePart(mCheckAuthorityPermissionList.size());
        } else if (currentSelectedList.size() == mAuthorityPermissionList.size()) {
            //当前页数据全部被全选：当前该显示反选全部
            mBaseBottomActionBar.setChooseAll(mCheckAuthorityPermissionList.size());
        }
        // As in the toggle handler, next step is enabled whenever the whole selection is
        // non-empty, even if no row on this page is checked.
        if (mCheckAuthorityPermissionList.size() == 0) {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        }
    }
}
