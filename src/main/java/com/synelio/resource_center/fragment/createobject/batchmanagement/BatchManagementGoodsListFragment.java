/*
 * Lists a business's goods page by page so the user can pick several and then go on to set a batch
 * type for them. Every item request goes through httpPost to one item-info endpoint, and onSuccess
 * appends the returned page to tagBeanList, flags rows whose ItemUkid is already in selectList,
 * and advances mPage. Pull-to-refresh, a brand filter from the side drawer and a BackReFrashBean
 * event each restart from page 1. The first non-empty page also triggers a brand request, and its
 * reply fills the drawer's filter list. Selection changes arrive as event-bus events from rows and
 * from the search and selected-goods screens, and the handlers update selectList, the row flags
 * and the bottom bar's count and enabled state together.
 */
package com.synelio.resource_center.fragment.createobject.batchmanagement;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.eventbus_event.DrawerMultipleCompleteEvent;
import com.synelio.common.fragment.DeskDrawerMultipleFragment;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.batch.BatchAdapter;
import com.synelio.resource_center.bean.batch.AddBatchEvent;
import com.synelio.resource_center.bean.batch.BackReFrashBean;
import com.synelio.resource_center.bean.batch.BatchListBean;
import com.synelio.resource_center.bean.batch.CancelSelectEvent;
import com.synelio.resource_center.bean.batch.DelectSelectEvent;
import com.synelio.resource_center.bean.batch.SearchBatchEvent;
import com.synelio.resource_center.eventbus_event.RefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under an ARouter path so the fragment can be built by that path.
 */
@Route(path = "/ResourceCenter/BatchManagementGoodsListFragment")
public class BatchManagementGoodsListFragment extends BaseTitleFragment {


    /**
     * Next page number to request. It is reset to 1 on every restart and incremented only after a
     * page with at least one item arrives, so a load-more after a filled page 1 sends page 2.
     */
    private int mPage = 1;
    private BottomActionBar mConfirm;
    private TextView tvDescripe;
    private BatchAdapter releaseObjectAdapter;
    /**
     * All rows loaded so far, in page order. The adapter is built on this same list, so it is
     * mutated in place and never replaced.
     */
    private ArrayList<BatchListBean.ListBean> tagBeanList = new ArrayList<>();
    /**
     * Goods the user has picked, possibly from pages not currently loaded. They are matched to
     * rows by ItemUkid, not by object identity.
     */
    private ArrayList<BatchListBean.ListBean> selectList = new ArrayList<>();
    private ListView mListView;
    private Bundle bundle;
    private String businessId;
    private View llContent;
    private View emptyLayout;
    private MergeAdapter mergeAdapter;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    /**
     * True when the next reply should replace the list (first load, refresh, filter, reset) and
     * false for load-more. It also decides whether an empty reply shows the empty view or only
     * ends paging.
     */
    private boolean isRefresh = true;

    /**
     * 获得仓库品牌
     */
    private static final int GET_BRANDS = 1;
    /**
     * 获取商品列表
     */
    private static final int GET_ITEMINFO_BY_BRANDANDUKID = 0;


    /**
     * Brand texts ticked in the drawer, sent as brandInfoList on every paged request built by
     * getStringObjectMap.
     */
    private ArrayList<String> filterTagList;
    /**
     * Brand choices offered in the filter drawer. While it is empty, every successful non-empty
     * page asks for brands again.
     */
    private List<FilterBean> mFilterList;
    /**
     * Buffer of selected ItemUkids, rebuilt from selectList each time the confirm button is
     * pressed.
     */
    private ArrayList<String> allSelectedIdSet;

    @Override
    public int getContentId() {
        return R.layout.fragment_batch_goods_list;
    }

    @Override
    public void initView(View view) {
        // The arguments bundle is kept because searchClick later adds to it and hands it on.
        bundle = getArguments();

        // The business id comes from the card-desk task passed in the arguments. With no arguments
        // or no task it stays null and is sent as a null ownerUkid.
        CardDeskFunctionResponseBean.TaskBean mBean = null;
        if (bundle != null) {
            mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (mBean != null) {
                businessId = mBean.getBusinessId();
            }

        }
        mFilterList = new ArrayList<>();
        filterTagList = new ArrayList<>();
        allSelectedIdSet = new ArrayList<>();

        emptyLayout = findView(view, R.id.empty_layout);
        tvDescripe = (TextView) findView(emptyLayout, R.id.tv_empty);
        llContent = findView(view, R.id.ll_content);

        mRefreshSwipyLayout = view.findViewById(R.id.refesh_swipy_layout);
        mListView = view.findViewById(R.id.list_view);
        mConfirm = view.findViewById(R.id.confirm_btn);

        mConfirm.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int pos, Dialog dialog, View contentView) {

            }

            @Override
            public void onPositionClick(int pos) {
                // Cleared first so ids unselected since the last press are not carried over.
                allSelectedIdSet.clear();
                for (int i = 0; i < selectList.size(); i++) {
                    allSelectedIdSet.add(selectList.get(i).getItemUkid());
                }
                // Passes the selected ids and the owner to the batch-type screen, with isSearch
                // set to false.
                SetBatchTypeFragment fragment = new SetBatchTypeFragment();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("itemUkidList", allSelectedIdSet);
                bundle.putString("ownerUkid", businessId);
                bundle.putBoolean("isSearch", false);
                fragment.setArguments(bundle);
                pushFragment(fragment, true);
            }
        }, getString(R.string.res_center_browse_confirm));
        mConfirm.setImgStyle(1);

        // The left part of the bar opens the selected-goods screen and passes it the whole
        // selectList.
        mConfirm.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putParcelableArrayList("selectList", selectList);
                b.putString("businessId", businessId);
                BatchGoodsSelectedFragment f = new BatchGoodsSelectedFragment();
                f.setArguments(b);
                pushFragment(f, true);
            }
        });

        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts at page 1 and marks the reply as a replacement, keeping the
                // current brand filter.
                isRefresh = true;
                mPage = 1;
                httpPost("router/api?method=BatchManager.getItemInfoByBrandAndUkid&version=1.0.0", getStringObjectMap(mPage, null), GET_ITEMINFO_BY_BRANDANDUKID);
            }
        });
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more keeps mPage as it is, because it already points past the last page
                // that returned items.
                isRefresh = false;
                httpPost("router/api?method=BatchManager.getItemInfoByBrandAndUkid&version=1.0.0", getStringObjectMap(mPage, null), GET_ITEMINFO_BY_BRANDANDUKID);
            }
        });
    }

    @Override
    public void requestDatas() {
        // Initial load asks for page 1 with 20 items per page. Unlike getStringObjectMap it sends
        // brandInfoList as null, and it leaves mPage and isRefresh at their starting values of 1
        // and true.
        Map<String, Object> reqParamMap = new HashMap<>();
        Map<String, Object> baseQueryMap = new HashMap<>();
        baseQueryMap.put("page", 1);
        baseQueryMap.put("size", 20);
        reqParamMap.put("ownerUkid", businessId);
        reqParamMap.put("brandInfoList", null);
        reqParamMap.put("searchValue", null);
        reqParamMap.put("baseQuery", baseQueryMap);
        httpPost("router/api?method=BatchManager.getItemInfoByBrandAndUkid&version=1.0.0", reqParamMap, GET_ITEMINFO_BY_BRANDANDUKID, false, "");
    }

    @Override
    protected void onFail(String fail, int what) {
        // Failure only stops the spinner. mPage and the list are unchanged, so a later load-more
        // asks for the same page again.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    @Override
    protected boolean isBackReturn() {
        return false;
    }

    /**
     * Runs when the brand drawer finishes. A missing or empty list is ignored and the current
     * filter stays; otherwise the ticked brand texts replace filterTagList and the list reloads
     * from page 1.
     */
    public void onEventMainThread(DrawerMultipleCompleteEvent event) {

        if (event != null && event.getList() != null && !event.getList().isEmpty()) {
            List<FilterBean> lableSelect = event.getList();
            filterTagList.clear();
            isRefresh = true;
            mPage = 1;
            for (FilterBean bean : lableSelect) {
                if (bean.isSelect()) {
                    filterTagList.add(bean.getText());
                }
            }
            httpPost("router/api?method=BatchManager.getItemInfoByBrandAndUkid&version=1.0.0", getStringObjectMap(mPage, null), GET_ITEMINFO_BY_BRANDANDUKID, false, "");

        }
    }

    /**
     * Builds the paged request body from the page, a fixed size of 20, the owner and the current
     * brand filter. searchValue is always null and the searchText argument is not read.
     */
    private Map<String, Object> getStringObjectMap(int page, String searchText) {
        Map<String, Object> reqParamMap = new HashMap<>();
        Map<String, Object> baseQueryMap = new HashMap<>();
        baseQueryMap.put("page", page);
        baseQueryMap.put("size", 20);
        reqParamMap.put("ownerUkid", businessId);
        reqParamMap.put("brandInfoList", filterTagList);
        reqParamMap.put("searchValue", null);
        reqParamMap.put("baseQuery", baseQueryMap);
        return reqParamMap;
    }

    @Override
    public CharSequence getTitle() {

        return getString(R.string.bacth_management);
    }

    @Override
    public void onSuccess(CommonClass classfy, int what) {
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
        try {
            // The what code tells which request this reply answers: 0 for item pages, 1 for
            // brands.
            if (what == GET_ITEMINFO_BY_BRANDANDUKID) {
                // Code "0" means success. Any other code shows the server message and leaves the
                // list as it was.
                if (TextUtils.equals("0", classfy.getCode())) {
                    if (classfy.getData() != null) {
                        //解析数据
                        BatchListBean classifyBean = JSON.parseObject(classfy.getData().toString(), BatchListBean.class);
                        if (classifyBean != null) {
                            List<BatchListBean.ListBean> listBeen = classifyBean.getList();
                            // An empty page on a replacing load means there are no goods at all,
                            // so the empty view replaces the list. On load-more it only ends
                            // paging, and mPage is not advanced.
                            if (listBeen == null || listBeen.isEmpty()) {
                                if (isRefresh) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    llContent.setVisibility(View.GONE);
                                    tvDescripe.setText(getString(R.string.res_center_manager_tag_no_content));
                                } else {
                                    mRefreshSwipyLayout.setNoMoreData();
                                }
                            } else {
                                showSearch();
                                showFilter();
                                emptyLayout.setVisibility(View.GONE);
                                llContent.setVisibility(View.VISIBLE);
                                if (isRefresh) {
                                    tagBeanList.clear();
                                }
                                // Advanced only for non-empty pages. After page 1 returns items,
                                // mPage becomes 2, which the next load-more requests.
                                mPage++;

                                // Brands are fetched once a page has items. The request repeats on
                                // each such page until the brand list comes back non-empty.
                                if (mFilterList == null || mFilterList.isEmpty()) {
                                    getBrands(); //获取品牌
                                }

                                // Confirm and the selected-goods view are enabled only while
                                // something is selected.
                                mConfirm.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
                                mConfirm.setLeftViewEnable(selectList.size() == 0 ? false : true);

                                // Restores check marks across pages and reloads. Each new row
                                // whose ItemUkid matches a picked item is flagged before it is
                                // added, so an item picked on page 1 stays ticked after a refresh.
                                if (selectList.size() > 0) {
                                    for (int i = 0; i < selectList.size(); i++) {
                                        for (int j = 0; j < listBeen.size(); j++) {
                                            if (selectList.get(i).getItemUkid().equals(listBeen.get(j).getItemUkid())) {
                                                listBeen.get(j).setSelected(true);
                                            }
                                        }

                                    }


                                }
                                tagBeanList.addAll(listBeen);
                                // A header view and a MergeAdapter are made on every success, but
                                // the list is given an adapter only the first time. Later pages
                                // reach the screen through notifyDataSetChanged on the shared
                                // tagBeanList.
                                mergeAdapter = new MergeAdapter();
                                View headerView = View.inflate(mActivity, R.layout.batch_head_view, null);
                                TextView tv = (TextView) findView(headerView, R.id.head_text);
                                tv.setText(R.string.choose_goods_head_layout);
                                mergeAdapter.addView(headerView);
                                if (releaseObjectAdapter == null) {
                                    releaseObjectAdapter = new BatchAdapter(mActivity, tagBeanList);
                                    mergeAdapter.addAdapter(releaseObjectAdapter);
                                    mListView.setAdapter(mergeAdapter);
                                } else {
                                    releaseObjectAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // A null data body ends paging on load-more. On a replacing load nothing
                        // is shown or cleared.
                        if (!isRefresh) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }

                    }
                } else {
                    toast(classfy.getMsg());
                }

            } else if (what == GET_BRANDS) {
                if (TextUtils.equals("0", classfy.getCode())) {
                    // The brand reply is parsed as a JSON array of strings. Null entries are
                    // skipped, and each brand starts unticked.
                    JSONArray propertyList = JSON.parseArray(classfy.getData().toString());
                    if (propertyList == null) {
                        return;
                    }
                    mFilterList.clear();
                    for (int i = 0; i < propertyList.size(); i++) {
                        if (propertyList.get(i) != null) {
                            FilterBean filterBean = new FilterBean(false, (String) propertyList.get(i));
                            mFilterList.add(filterBean);
                        }
                    }
                }
                // The drawer is installed with the current brand list even when the brand code is
                // not "0", and is then disabled. filterClick calls showDrawerLayout to open it.
                DeskDrawerMultipleFragment deskDrawerMultipleFragment = DeskDrawerMultipleFragment.newInstance(getString(R.string.res_center_paste_tag_filter_brand)
                        , mFilterList, 1);
                ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
                ((BaseCardDeskActivity) mActivity).disableDrawerLayout();
            }
        } catch (Exception e) {

        }

    }


    /**
     * 获得仓库品牌
     */
    private void getBrands() {
        // Brands are requested for the same owner, and the reply comes back to onSuccess under
        // GET_BRANDS.
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("ownerUkid", businessId);
        httpPost("router/api?method=relation.getBrands&version=1.0.0", reqParamMap, GET_BRANDS);
    }


    @Override
    public void searchClick() {
        // Adds the selection and the owner to this fragment's own arguments bundle, then hands
        // that bundle to the search page.
        SearchGoodsFragment f = new SearchGoodsFragment();
        bundle.putParcelableArrayList("selectList", selectList);
        bundle.putString("ownerUkid", businessId);
        f.setArguments(bundle);
        pushFragment(f, true);
    }

    @Override
    public void filterClick() {
        // Opens the drawer only while this fragment is on top of the stack.
        if (peekFragment() instanceof BatchManagementGoodsListFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    /**
     * Single handler for the selection events, chosen by instanceof. The branches that edit the
     * selection recompute the bar from selectList.size().
     */
    public void onEventMainThread(Object event) {
        if (event instanceof CancelSelectEvent) {
            //点击选中
            if (peekFragment() instanceof BatchManagementGoodsListFragment) {
                // A tap on a row already flagged selected removes the entry with the same ItemUkid
                // from selectList and clears the flag on the loaded row. Otherwise the bean is
                // added, unless selectList already contains it, and the loaded row is flagged.
                if (((CancelSelectEvent) event).getBusinessListBean().isSelected()) {

                    for (int i = 0; i < selectList.size(); i++) {
                        if (((CancelSelectEvent) event).getBusinessListBean().getItemUkid().equals(selectList.get(i).getItemUkid())) {
                            // Returns right after the first removal, so the index shift caused by
                            // remove cannot skip an entry.
                            selectList.remove(i);
                            mConfirm.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
                            mConfirm.setCount(selectList.size());
                            mConfirm.setLeftViewEnable(selectList.size() == 0 ? false : true);
                            for (int j = 0; j < tagBeanList.size(); j++) {
                                if (((CancelSelectEvent) event).getBusinessListBean().getItemUkid().equals(tagBeanList.get(j).getItemUkid())) {
                                    tagBeanList.get(j).setSelected(false);
                                    break;
                                }
                            }
                            releaseObjectAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    if (!selectList.contains(((CancelSelectEvent) event).getBusinessListBean())) {
                        selectList.add(((CancelSelectEvent) event).getBusinessListBean());
                    }
                    mConfirm.setCount(selectList.size());
                    mConfirm.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
                    mConfirm.setLeftViewEnable(selectList.size() == 0 ? false : true);
                    for (int i = 0; i < tagBeanList.size(); i++) {
                        if (((CancelSelectEvent) event).getBusinessListBean().getItemUkid().equals(tagBeanList.get(i).getItemUkid())) {
                            tagBeanList.get(i).setSelected(true);
                            releaseObjectAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }

            }
        } else if (event instanceof DelectSelectEvent) {
            //删除选中
            for (int i = 0; i < selectList.size(); i++) {
                if (((DelectSelectEvent) event).getBusinessListBean().getItemUkid().equals(selectList.get(i).getItemUkid())) {
                    selectList.remove(i);
                    mConfirm.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
                    mConfirm.setCount(selectList.size());
                    mConfirm.setLeftViewEnable(selectList.size() == 0 ? false : true);
                    for (int j = 0; j < tagBeanList.size(); j++) {
                        if (((DelectSelectEvent) event).getBusinessListBean().getItemUkid().equals(tagBeanList.get(j).getItemUkid())) {
                            tagBeanList.get(j).setSelected(false);
                            break;
                        }
                    }
                    releaseObjectAdapter.notifyDataSetChanged();
                    return;
                }
            }

        } else if (event instanceof SearchBatchEvent) {
            // Only redraws the rows; selectList and the bar are left unchanged.
            if (releaseObjectAdapter != null) {
                releaseObjectAdapter.notifyDataSetChanged();
            }

        } else if (event instanceof RefreshEvent) {
            // The event message carries an ItemUkid, and the loaded row with that id is unflagged.
            // selectList is only read here, for the count.
            mConfirm.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
            mConfirm.setCount(selectList.size());
            for (int j = 0; j < tagBeanList.size(); j++) {
                if (((RefreshEvent) event).getMsg().equals(tagBeanList.get(j).getItemUkid())) {
                    tagBeanList.get(j).setSelected(false);
                    break;
                }
            }
            releaseObjectAdapter.notifyDataSetChanged();
        } else if (event instanceof AddBatchEvent) {
            //搜索页选择
            mConfirm.setCount(selectList.size());
            mConfirm.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
            mConfirm.setLeftViewEnable(selectList.size() == 0 ? false : true);
            // Flags the loaded row whose ItemUkid equals the message. selectList is only read
            // here, for the count.
            for (int i = 0; i < tagBeanList.size(); i++) {
                if (((AddBatchEvent) event).getMsg().equals(tagBeanList.get(i).getItemUkid())) {
                    tagBeanList.get(i).setSelected(true);
                    releaseObjectAdapter.notifyDataSetChanged();
                    return;
                }
            }
        } else if (event instanceof BackReFrashBean) {
            // Full reset: selection and rows are dropped, and page 1 is fetched again with the
            // current brand filter.
            tagBeanList.clear();
            selectList.clear();
            mConfirm.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
            mConfirm.setCount(selectList.size());
            mConfirm.setLeftViewEnable(selectList.size() == 0 ? false : true);
            isRefresh = true;
            mPage = 1;
            httpPost("router/api?method=BatchManager.getItemInfoByBrandAndUkid&version=1.0.0", getStringObjectMap(mPage, null), GET_ITEMINFO_BY_BRANDANDUKID, false, "");

        }
    }


    @Override
    protected void onBackPressed() {
        // Back pops this page only when nothing is selected; while something is selected, back
        // does nothing.
        if (selectList.size() == 0) {
            popFragment();
        }


    }
}
