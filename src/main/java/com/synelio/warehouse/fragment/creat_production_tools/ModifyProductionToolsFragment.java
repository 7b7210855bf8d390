/*
 * Lists an owner's production tool concepts with their real-object quantities, and lets the user
 * open a concept for editing or delete one whose quantity is zero. Every list load goes through
 * httpDate, and its reply arrives in onSuccess under SELECT_OUT_BOUND. That branch builds a new
 * adapter, wires tap and long-press, then calls OwnerUkidhttp. The category reply, under
 * DELETE_INFORMATION, builds the filter drawer once. Drawer choices become categoryUkids for the
 * next load. The fields businessid, categoryUkids and mSort are shared by every reload path:
 * pull-to-refresh, sort, filter, delete, event and search.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.popupwindow.MenuPopupWindow;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 生产工具修改
 */
@Route(path = "/warehouse/ModifyProductionToolsFragment")
public class ModifyProductionToolsFragment extends BaseTitleFragment implements ChoiceOfToolsAdapter.OnItemClickListener, ChoiceOfToolsAdapter.OnLongItemClickListener {

    private ListView listView;
    private ChoiceOfToolsAdapter choiceOfToolsAdapter;
    /**
     * Rows from the last list reply, in adapter order, so long-press positions index straight into
     * it.
     */
    private List<ToolConceptNameAndQuantityOfRealObjectsBean> toolOfProductionlist;
    /**
     * Set by OwnerUkidhttp to the first owner id and passed to the edit pages as "ownerUkid".
     */
    private String mBusinessId;
    /**
     * Position of the row whose delete request was last sent.
     */
    private int potion;
    private List<ToolOfProductionBean> toollist;
    private ToolOfProductionBean toolOfProductionBean;
    private MenuPopupWindow mMenuPopupWindow;
    /**
     * Request codes that onSuccess switches on: list load, top-category load and delete.
     */
    private final int SELECT_OUT_BOUND = 1;
    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    private ArrayList<ToolOfProductionBean>mData = new ArrayList<>();
    /**
     * Default sort is newest first, which matches mPosition 0.
     */
    private String mSort = "create_time desc";
    /**
     * Index of the chosen sort option, passed back to the popup so it marks the current choice.
     */
    private int mPosition =0;
    /**
     * Owner id sent with each delete request.
     */
    private String ownerId;
    private final int DELETE_INFORMATION =600;
    /**
     * Owner ids sent as "ownerUkidList" on every load; OwnerUkidhttp reads its first entry, so it
     * must hold at least one id.
     */
    private List<String> businessid = new ArrayList<>();
    /**
     * Category ids picked in the filter drawer, with duplicates removed; each reload sends this
     * list.
     */
    private List<String> categoryUkids = new ArrayList<>();
    private String ownerUkidList;
    /**
     * Filter series for the drawer; once it is non-empty, later category replies do not rebuild
     * the drawer.
     */
    private List<SeriesBean>mFilterList;
    private final int DELETE_TOOL_FUNCTION =700;
    private List<CardDeskMessageStableCardBean.TasksBeanBuidNames> businessidname;
    /**
     * Passed to the search page under the key "show".
     */
    private String show ="modifyShow";

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_modify_production;
    }

    @Override
    public void initView(View view) {
        // Gets the list view and refresh layout, picks the owner from the arguments, then sends
        // the first load and sets up the title-bar actions.
        listView = (ListView) $(R.id.lt_of_production_tools);

        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.swipe_refresh_layout);
        /**
         * 工作台传来的businessid
         */
        if (getArguments() != null) {
            // A card-desk task in the arguments takes precedence; its business id becomes both
            // ownerId and the only entry of businessid.
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                ownerId = taskBean.getBusinessId();
                businessid.add(taskBean.getBusinessId() + "");
            } else {
                // Without a task, the arguments must hold a non-empty list under "ownerId"; its
                // first entry becomes ownerId.
                businessid = (List<String>) getArguments().getSerializable("ownerId");
                ownerId = businessid.get(0);
            }
        }
        // Pull-to-refresh reloads with whatever category filter and sort are current.
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                httpDate(businessid, categoryUkids, "", mSort);
            }
        });
        httpDate(businessid, categoryUkids, "", mSort);
        showSort();
        showFilter();
        showSearch();
        // The DELETE_INFORMATION branch reads mFilterList, so it must be non-null before that
        // reply is handled.
        mData.clear();
        mFilterList = new ArrayList<>();
    }

    /**
     * Asks for the top tool categories of the first owner; the reply is handled under
     * DELETE_INFORMATION.
     */
    private void OwnerUkidhttp() {
        Map<String, Object> map = new HashMap<>();
        mBusinessId = businessid.get(0);
        map.put("ownerUkid", businessid.get(0));
        httpPost("router/api?method=category.selectTopToolCategory&version=1.0.0", map, DELETE_INFORMATION, true, null);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_modify_production_tools);
    }

    /**
     * Ends the refresh spinner for every reply, then handles it by request code. Any exception,
     * such as a parse error, is logged and swallowed, which leaves the screen as it was.
     */
    @Override
    public void onSuccess(CommonClass object, int status) {
        try {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.onRefreshComplete();
            }
            switch (status) {
                case SELECT_OUT_BOUND:
                    // Only code "0" is handled; other codes only stop the spinner.
                    if (TextUtils.equals("0", object.getCode())) {
                        if (toolOfProductionlist != null) {
                            toolOfProductionlist.clear();
                        }

                        // Replaces the field so that the delete handler below indexes the same
                        // rows the new adapter shows.
                        toolOfProductionlist = JSON.parseArray(object.getData().toString(), ToolConceptNameAndQuantityOfRealObjectsBean.class);

                        choiceOfToolsAdapter = new ChoiceOfToolsAdapter(mActivity, toolOfProductionlist);
                        listView.setAdapter(choiceOfToolsAdapter);
                        choiceOfToolsAdapter.setOnItemClickListener(new ChoiceOfToolsAdapter.OnItemClickListener() {
                            @Override
                            public void ItemClickListener(int position, View view, ToolConceptNameAndQuantityOfRealObjectsBean data) {
                                // Both edit pages get the same bundle: the concept id as a string,
                                // the owner id and the concept name.
                                Bundle bundle = new Bundle();
                                bundle.putString("abstractObjectUkid", data.getAbstractObjectUkid() + "");
                                // mBusinessId is assigned by OwnerUkidhttp, which runs just below,
                                // before any tap can fire.
                                bundle.putString("ownerUkid", mBusinessId);
                                bundle.putString("abstractObjectName", data.getAbstractObjectName());
                                //如果是门禁
                                if ("NT_ACS".equals(data.getMetaCategoryCode())) {
                                    ModifyAccessControlFragment modifyAccessControlFragment = new ModifyAccessControlFragment();
                                    modifyAccessControlFragment.setArguments(bundle);
                                    pushFragment(modifyAccessControlFragment, true);
                                } else {
                                    ModifyProductionToolsToConfirmPageFragment modifyProductionToolsToConfirmPageFragment = new ModifyProductionToolsToConfirmPageFragment();

                                    modifyProductionToolsToConfirmPageFragment.setArguments(bundle);
                                    pushFragment(modifyProductionToolsToConfirmPageFragment, true);
                                }
                            }
                        });
                        // Runs on every list load, but the reply handler builds the drawer only
                        // while mFilterList is empty.
                        OwnerUkidhttp();
                        choiceOfToolsAdapter.setOnLongItemClickListener(new ChoiceOfToolsAdapter.OnLongItemClickListener() {
                            @Override
                            public void onLongItemClick(int position, View item) {
                                // Long-press opens a menu anchored at the row, with a delete
                                // action.
                                mMenuPopupWindow = new MenuPopupWindow.Builder(mActivity).setIsDelete(true).setView(item).setPaddingVertical(ConvertUtils.dip2px(mActivity, 5)).setOnDeleteClickListener(new MenuPopupWindow.DeleteClickListener() {
                                    @Override
                                    public void onDelete(View view) {
                                        //实物数量为0才可删除
                                        if (toolOfProductionlist.get(position).getProductionRealityQty() == 0) {
                                            // For example, a quantity of 0 sends the delete
                                            // request with the concept id and ownerId, while a
                                            // quantity of 3 only shows the "unable to delete"
                                            // dialog.
                                            potion = position;
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("abstractObjectUkid", toolOfProductionlist.get(position).getAbstractObjectUkid());
                                            map.put("ownerId", ownerId);
                                            // The reply is handled under DELETE_TOOL_FUNCTION.
                                            httpPost("router/api?method=item.deleteItemAndRelation&version=1.0.0", map, DELETE_TOOL_FUNCTION, true, null);
                                        } else {
                                            showConfirmDialog();
                                        }
                                    }
                                }).create();
                            }
                        });
                    }
                    break;
                case DELETE_INFORMATION:

                    if (TextUtils.equals("0", object.getCode())) {
                        if (mFilterList.size() == 0) {
                            // Keeps the category list, because the drawer's "Done" handler maps
                            // item i back to toollist entry i.
                            toollist = JSON.parseArray(object.getData().toString(), ToolOfProductionBean.class);
                            SeriesBean seriesBean = new SeriesBean();
                            seriesBean.setTitle(getString(R.string.warehouse_tools_name));
                            seriesBean.setCount(1);
                            seriesBean.setSingle(false);
                            // One unselected filter item per category, named after it and in the
                            // same order as toollist.
                            List<FilterBean> list = new ArrayList<>();
                            for (int i = 0; i < toollist.size(); i++) {
                                FilterBean filterBean = new FilterBean(false, toollist.get(i).getName());
                                list.add(filterBean);
                            }
                            seriesBean.setList(list);
                            mFilterList.add(seriesBean);

                            // Installs the drawer on the host activity, which must be a
                            // BaseCardDeskActivity; any other host makes the cast throw, and the
                            // catch below logs it.
                            CustomDeskDrawerSeriesFragment fragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                            ((BaseCardDeskActivity) mActivity).setDrawerLayout(fragment);
                            fragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {

                                @Override
                                public void resetClick() {

                                }

                                @Override
                                public void completeClick(List<SeriesBean> list) {
                                    // Rebuilds the selection from scratch on each "Done". It reads
                                    // only the first series and matches by index; for example, if
                                    // items 0 and 2 are checked, the category ids of toollist[0]
                                    // and toollist[2] are added.
                                    categoryUkids.clear();
                                    for (int i = 0; i < toollist.size(); i++) {
                                        if (list.get(0).getList().get(i).isSelect()) {
                                            categoryUkids.add(toollist.get(i).getCategoryUkid() + "");
                                        }
                                    }
                                    // Removes duplicates in place and keeps the first occurrence.
                                    // The inner loop walks down from the end, so a removal never
                                    // shifts an index still to be visited. For example,
                                    // ["5","7","5"] becomes ["5","7"].
                                    for (int i = 0; i < categoryUkids.size() - 1; i++) {

                                        for (int j = categoryUkids.size() - 1; j > i; j--) {

                                            if (categoryUkids.get(j).equals(categoryUkids.get(i))) {

                                                categoryUkids.remove(j);

                                            }

                                        }

                                    }

                                    // Reloads with the new category filter.
                                    httpDate(businessid, categoryUkids, "", mSort);
                                }
                            });
                        }
                    }

                    break;
                case DELETE_TOOL_FUNCTION:
                    if (TextUtils.equals("0", object.getCode())) {
                        // After a successful delete, the list is reloaded with the current filter
                        // and sort.
                        mData.clear();
                        httpDate(businessid, categoryUkids, "", mSort);
                    }
                    // The toast follows every delete reply, whatever its code.
                    toast(getString(R.string.warehouse_deleted_btn)+"");
                    break;
            }
        } catch (Exception e) {
            LogUtils.showLog(e.toString());
        }
    }

    /**
     * Shows a one-button dialog saying the concept cannot be deleted until its real objects are
     * gone; the button only dismisses it.
     */
    private void showConfirmDialog() {
        new CustomDialog.Builder(mActivity)
                .setOnlyConfirmTitleText(mActivity.getString(R.string.warehouse_unable_to_delete))
                .setOnlyTouchHide(true)
                .setOnlyConfirmContentText( getString(R.string.whouse_unable_to_delete_please_empty_the_device_first) + "")
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .createOnlyConfirm()
                .show();
    }

    /**
     * A failed request only stops the spinner; the current list stays on screen.
     */
    @Override
    protected void onFail(String object, int status) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void sortClick(View v) {
        super.sortClick(v);
        showSortPopWindow(v);
    }

    /**
     * A ModifyEvent triggers a reload with the current filter and sort.
     */
    public void onEventMainThread(ModifyEvent event) {
        httpDate(businessid, categoryUkids, "", mSort);
    }

    private void showSortPopWindow(View v) {
        // This local list of the two sort labels shadows the field mData.
        ArrayList<String> mData = new ArrayList<>();
        mData.add(getString(R.string.sort_by_from_near_to_far));
        mData.add(getString(R.string.sort_by_from_far_to_near));
        PopListXYUtils.showUpRightListPop(v, getActivity(), mData, mPosition, true, 130, 0, 0, 0,
                new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        mPosition = position;
                        // Position 0 means newest first and 1 means oldest first; any other value
                        // falls back to newest first. The list is then reloaded.
                        switch (position) {
                            case 0:
                                mSort = "create_time desc";
                                break;
                            case 1:
                                mSort = "create_time asc";
                                break;
                            default:
                                mSort = "create_time desc";

                        }
                        httpDate(businessid, categoryUkids, "", mSort);

                    }
                });
    }

    @Override
    public void searchClick() {
        // Hands the current owner ids, category filter, sort and show flag to the search page, so
        // it can query the same way.
        Bundle object = new Bundle();
        object.putSerializable("businessid", (Serializable) businessid);

        object.putSerializable("categoryUkids", (Serializable) categoryUkids);
        object.putSerializable("sort", mSort);
        object.putString("show", show);
        ProductionToolSearchFormationFragment fragment = new ProductionToolSearchFormationFragment();
        fragment.setArguments(object);
        pushFragment(fragment, true);

    }


    @Override
    public void filterClick() {
        // Opens the drawer that the DELETE_INFORMATION branch installed.
        super.filterClick();
        ((BaseCardDeskActivity) mActivity).showDrawerLayout();

    }

    /**
     * Left empty; taps are handled by the anonymous listener that onSuccess sets on the adapter.
     */
    @Override
    public void ItemClickListener(int position, View view, ToolConceptNameAndQuantityOfRealObjectsBean data) {

    }

    /**
     * 长按item
     */
    @Override
    public void onLongItemClick(int position, View item) {
    }

    /**
     * Posts {ownerUkidList: [...], query: {abstractObjectName, categoryUkids, sort}}. Every caller
     * in this file passes "" as the name. The reply is handled under SELECT_OUT_BOUND.
     */
    private void httpDate(List<String> ownerUkidList,List<String> categoryUkids,String imAbstractObjectName,String sort) {
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("ownerUkidList", ownerUkidList);
        Map<String,Object> map2 = new HashMap<String,Object>();
        map2.put("abstractObjectName",imAbstractObjectName);
        map2.put("categoryUkids",categoryUkids);
        map2.put("sort",sort);
        map1.put("query", map2);
        httpPost("router/api?method=imAbstractObject.selectAbstractObjectNameQty&version=1.0.0", map1, SELECT_OUT_BOUND, true, null);

    }

}
