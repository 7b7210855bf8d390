/*
 * Lets the user search and page through delivery notes for a job point and pick several that share
 * one supplier and owner, then hands the picked set back over EventBus. The search box,
 * pull-to-refresh and load-more all query a filtered delivery list (request code 0), whose pages
 * are appended to tagBeanList and shown by the adapter. Tapping an unpicked row first asks the
 * server to check that single note (code 1) and adds it to selectList only on success. Confirm or
 * cancel re-checks the whole selection (code 2); on success the fragment pops itself and posts the
 * selection in a DeliveryNoteEvent.
 */
package com.synelio.warehouse.fragment.warehouseregistration.v2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.warehouseregistration.DeliveryNoteAdapter;
import com.synelio.warehouse.bean.warehouseregistration.DeliveryNoteBean;
import com.synelio.warehouse.eventbus_event.warehouseregistration.DeliveryNoteEvent;
import com.synelio.warehouse.eventbus_event.warehouseregistration.RefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 功能描述：搜索送货单
 */
public class SearchDeliveryNoteFragment extends BaseSearchFragment {

    private View mRootView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;
    private LinearLayout mEmpty;
    private DeliveryNoteAdapter adapter;

    private BottomActionBar mConfirm;
    /**
     * Row index of the last tapped item; the code 1 response reads it later to know which row the
     * check was for.
     */
    private int position;

    /**
     * True only for a response that answers the search box, so onSuccess advances the page counter
     * unconditionally.
     */
    private boolean isSearch;
    private boolean isRefresh;

    private TextView mTips;

    /**
     * Paging state: CURRRENT_PAGE is the page the next load-more asks for, PAGE_SIZE rows are
     * requested per page, and a page shorter than 20 rows ends paging.
     */
    private int START_PAGE = 1;
    private int CURRRENT_PAGE = 1;
    private int PAGE_SIZE = 20;

    private Bundle arguments;
    private String jobPointUkid;
    private String storageRegistrationUkid;

    private String searchValue;
    /**
     * Rows shown in the list, accumulated across pages; the adapter holds this same list, so it is
     * cleared and refilled rather than replaced.
     */
    private ArrayList<DeliveryNoteBean.PaginationBean.ListBean> tagBeanList = new ArrayList<>();
    /**
     * Picked delivery notes, seeded from the arguments and grown by successful single-note checks;
     * rows are matched to it by deliveryUkid.
     */
    private ArrayList<DeliveryNoteBean.PaginationBean.ListBean> selectList = new ArrayList<>();

    /**
     * Set by the cancel press and cleared by confirm; decides how many fragments the what == 2
     * success pops.
     */
    boolean isCancelPress = false;
    @Override
    public View getSearchContentView() {
        // initView looks up every view in this root, so this must run before initView.
        mRootView = View.inflate(mActivity, R.layout.warehouse_search_delivery_note, null);
        return mRootView;
    }

    @Override
    public void initView() {
        setSearchHint(getString(R.string.warehouse_search_delivery_tips));
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);
        mEmpty = (LinearLayout) mRootView.findViewById(R.id.ll_empty);
        mConfirm = (BottomActionBar) mRootView.findViewById(R.id.confirm_btn);
        mTips = (TextView) mRootView.findViewById(R.id.tv_tips);
        RelativeLayout mBottomContent = (RelativeLayout) mRootView.findViewById(R.id.rel_bottom_content);

        mBottomContent.setVisibility(View.VISIBLE);
        mRefreshSwipyLayout.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);

        // Without arguments no job point is known, so the confirm button, refresh and load
        // listeners are all left unset.
        arguments = getArguments();

        if (null != arguments) {

            jobPointUkid = arguments.getString("jobPointUkid");
            storageRegistrationUkid = arguments.getString("storageRegistrationUkid");
            selectList.clear();
            // The caller must put a serializable list under selectList; it restores earlier picks
            // so matching rows show as selected.
            selectList.addAll((ArrayList<DeliveryNoteBean.PaginationBean.ListBean>) arguments.getSerializable("selectList"));

            // Confirm is button 0; clearing isCancelPress before the request makes the code 2
            // success pop twice.
            mConfirm.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    if (position == 0) {
                        isCancelPress = false;
                        requestData();
                    }
                }

                @Override
                public void clickListener(int position, Dialog dialog, View view) {

                }
            }, getString(R.string.confirm));
            mConfirm.setLeftView(new View(mActivity));
            // Starts disabled; it is only enabled once a loaded page exists and selectList is
            // non-empty.
            mConfirm.getBtn(0).setEnabled(false);

            mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefresh = true;
                    isSearch = false;
                    // Refresh restarts at START_PAGE; the old rows are cleared only in onSuccess.
                    httpPagingRequest(searchValue, START_PAGE);
                }
            });
            mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    isRefresh = false;
                    isSearch = false;
                    // Load-more asks for CURRRENT_PAGE, which onSuccess advanced after the
                    // previous full page.
                    httpPagingRequest(searchValue, CURRRENT_PAGE);
                }
            });
        }


    }

    /**
     * 更新EventBus
     *
     * @param event
     */
    public void onEventMainThread(Object event) {
        // Only RefreshEvent is handled; it unmarks the first shown row with the same deliveryUkid
        // but leaves selectList as it is.
        if (event instanceof RefreshEvent) {
            for (int i = 0; i < tagBeanList.size(); i++) {
                if (((RefreshEvent) event).getBusinessListBean().getDeliveryUkid().equals(tagBeanList.get(i).getDeliveryUkid())) {
                    tagBeanList.get(i).setSelect(false);
                    break;
                }
            }
            // The button follows selectList, not the row flags, so it stays enabled while any note
            // remains picked.
            mConfirm.getBtn(0).setEnabled(selectList.size() > 0);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求更新数据
     */
    private void requestData() {
        // Sends one {deliveryNo, deliveryUkid} entry per picked note; an empty selection sends an
        // empty list.
        ArrayList<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            Map<String, Object> deliveryList = new HashMap<String, Object>();
            deliveryList.put("deliveryNo", selectList.get(i).getDeliveryNo());
            deliveryList.put("deliveryUkid", selectList.get(i).getDeliveryUkid());
            data.add(deliveryList);
        }
        httpPost("router/api?method=swStorageEnregisterService.checkDeliveryStatus&version=1.0.0",
                data, 2, true, "");
    }

    /**
     * 获取送货单列表方法
     *
     * @param value
     * @param page
     */
    private void httpPagingRequest(String value, int page) {

        // Request body nests as {jobPointUkid, baseQuery: {page, size, params: {name}}}, the same
        // shape onSearchKeyDown builds.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> baseQuery = new HashMap<>();
        params.put("name", value);
        baseQuery.put("page", page);
        baseQuery.put("params", params);
        baseQuery.put("size", PAGE_SIZE);

        map.put("jobPointUkid", jobPointUkid);
        map.put("baseQuery", baseQuery);
        httpPost("router/api?method=swStorageEnregisterService.filterDeliveryList&version=1.0.0",
                map, 0);

    }

    @Override
    protected void onFail(int what) {
        // Any failed request code only stops the refresh spinner; paging state and the list are
        // left unchanged.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();

        }

    }

    @Override
    protected void onCancelPress() {
        // Cancel also checks the whole selection before leaving; with the flag set the success
        // pops one fragment instead of two.
        isCancelPress = true;

        requestData();
    }

    @Override
    public void onSearchKeyDown(String s) {

        this.searchValue = s;
        // A new query drops the shown rows at once, before its response arrives, unlike refresh,
        // which clears on success.
        tagBeanList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        isSearch = true;
        // Resets the counter to 1; the search branch in onSuccess then moves it to 2 so the first
        // load-more fetches page 2.
        CURRRENT_PAGE = START_PAGE;
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> baseQuery = new HashMap<>();
        params.put("name", s);
        baseQuery.put("page", START_PAGE);
        baseQuery.put("params", params);
        baseQuery.put("size", "20");

        map.put("jobPointUkid", jobPointUkid);
        map.put("baseQuery", baseQuery);
        httpPost("router/api?method=swStorageEnregisterService.filterDeliveryList&version=1.0.0",
                map, 0, false, "");


    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        try {
            // Request codes: 0 is a list page, 1 is the check of one tapped note, 2 is the check
            // of the whole selection.
            if (what == 0) {

                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", commonClass.getCode())) {

                    // A response code of "0" means success; the data payload is re-serialized to
                    // text and parsed into the page bean.
                    DeliveryNoteBean deliveryNoteBean = JSON.parseObject(commonClass.getData().toString(), DeliveryNoteBean.class);
                    if (null != deliveryNoteBean.getPagination()) {

                        // Clear only after a refresh succeeds, so a failed refresh keeps the rows
                        // already shown. A refresh restarts paging from the start page.
                        if (isRefresh) {

                            tagBeanList.clear();
                            CURRRENT_PAGE = START_PAGE;
                        }

                        if (isSearch) {

                            // A new search starts from page 1 and moves the counter on. The
                            // search reset the counter to 1, so the next load asks for page 2.
                            START_PAGE = 1;
                            CURRRENT_PAGE++;
                        } else {
                            // Only a full 20-row page advances the counter; e.g. page 2 with 20
                            // rows sets it to 3, while 12 rows leaves it at 2 and marks no more
                            // data below.
                            if (deliveryNoteBean.getPagination().getList().size() >= 20) {
                                CURRRENT_PAGE++;
                            }
                        }

                        if (deliveryNoteBean.getPagination().getList().size() < 20) {

                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        // Rows are appended, so load-more pages follow earlier ones; refresh and
                        // search emptied the list beforehand.
                        tagBeanList.addAll(deliveryNoteBean.getPagination().getList());

                        // Empty after appending means no rows at all for this query, so the empty
                        // view replaces the list and tips.
                        if (tagBeanList.isEmpty()) {

                            mRefreshSwipyLayout.setVisibility(View.GONE);
                            mTips.setVisibility(View.GONE);
                            mEmpty.setVisibility(View.VISIBLE);
                        } else {

                            mRefreshSwipyLayout.setVisibility(View.VISIBLE);
                            mTips.setVisibility(View.VISIBLE);
                            mEmpty.setVisibility(View.GONE);

                            mConfirm.getBtn(0).setEnabled(true);

                            // For each picked note, flags the first shown row with the same
                            // deliveryUkid, so picks survive new pages, refreshes and searches.
                            for (int i = 0; i < selectList.size(); i++) {

                                for (int j = 0; j < tagBeanList.size(); j++) {

                                    if (selectList.get(i).getDeliveryUkid().equals(tagBeanList.get(j).getDeliveryUkid())) {

                                        tagBeanList.get(j).setSelect(true);
                                        break;

                                    }
                                }

                            }

                            // Final state of the confirm button after a page load follows only
                            // whether anything is picked.
                            mConfirm.getBtn(0).setEnabled(selectList.size() > 0);

                            // The adapter is created once around tagBeanList; later pages only
                            // need a data-change notification.
                            if (adapter == null) {

                                adapter = new DeliveryNoteAdapter(mActivity, tagBeanList);
                                mListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            // A new listener replaces the previous one on every successful
                            // non-empty page; it reads the shared lists when tapped.
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    SearchDeliveryNoteFragment.this.position = position;
                                    if (tagBeanList.get(position).isSelect()) {//选中的再点一次代表取消

                                        // Unpicking is local: the note is removed from selectList
                                        // by deliveryUkid without a server call.
                                        for (int i = 0; i < selectList.size(); i++) {

                                            if (selectList.get(i).getDeliveryUkid().equals(tagBeanList.get(position).getDeliveryUkid())) {

                                                selectList.remove(i);
                                                break;
                                            }
                                        }

                                        tagBeanList.get(position).setSelect(false);
                                        mConfirm.getBtn(0).setEnabled(selectList.size() > 0);
                                        adapter.notifyDataSetChanged();

                                    } else {
                                        // Every picked note must match the first picked one on
                                        // supplier and owner; e.g. with supplier A and owner X
                                        // picked, a row for A with owner Y only shows a toast.
                                        if (selectList.size() > 0) {

                                            if (selectList.get(0).getSupplierName().equals(tagBeanList.get(position).getSupplierName()) && selectList.get(0).getOwnerName().equals(tagBeanList.get(position).getOwnerName())) {

                                                Map<String, Object> deliveryList = new HashMap<String, Object>();
                                                deliveryList.put("deliveryNo", tagBeanList.get(position).getDeliveryNo());
                                                deliveryList.put("deliveryUkid", tagBeanList.get(position).getDeliveryUkid());
                                                ArrayList<Map<String, Object>> data = new ArrayList<>();
                                                data.add(deliveryList);

                                                httpPost("router/api?method=swStorageEnregisterService.checkDeliveryStatus&version=1.0.0",
                                                        data, 1, true, "");

                                            } else {
                                                toast(getString(R.string.warehouse_choose_delivery_note_tips));
                                            }
                                        } else {
                                            // With nothing picked yet any row may start the
                                            // selection, but it is still checked by the server
                                            // before it is added.
                                            Map<String, Object> deliveryList = new HashMap<String, Object>();
                                            deliveryList.put("deliveryNo", tagBeanList.get(position).getDeliveryNo());
                                            deliveryList.put("deliveryUkid", tagBeanList.get(position).getDeliveryUkid());
                                            ArrayList<Map<String, Object>> data = new ArrayList<>();
                                            data.add(deliveryList);
                                            httpPost("router/api?method=swStorageEnregisterService.checkDeliveryStatus&version=1.0.0",
                                                    data, 1, true, "");

                                        }

                                    }


                                }
                            });
                        }


                    } else {

                        // No pagination object in a successful response is treated like an empty
                        // result and disables confirm.
                        mRefreshSwipyLayout.setVisibility(View.GONE);
                        mTips.setVisibility(View.GONE);
                        mEmpty.setVisibility(View.VISIBLE);
                        mConfirm.getBtn(0).setEnabled(false);
                    }

                } else {
                    // Any non-"0" code shows the server message and leaves rows and paging as they
                    // were.
                    toast(commonClass.getMsg());
                }
            } else if (what == 1) {

                if (TextUtils.equals("0", commonClass.getCode())) {

                    // The row at the stored position is added only now, after the server accepted
                    // it.
                    selectList.add(tagBeanList.get(position));

                    // The row was unpicked when tapped, so flipping the flag marks it picked.
                    tagBeanList.get(position).setSelect(!tagBeanList.get(position).isSelect());

                    // 删除重复值
                    selectList = removeDuplicate(selectList);

                    mConfirm.getBtn(0).setEnabled(selectList.size() > 0);

                    adapter.notifyDataSetChanged();

                } else {

                    toast(commonClass.getMsg());
                }
            } else if (what == 2) {
                if (TextUtils.equals("0", commonClass.getCode())) {

                    // After confirm two fragments are popped, after cancel one; the event is
                    // posted after the pops either way.
                    if(!isCancelPress){

                        popFragment();
                    }
                    popFragment();
                    // Receivers get the current selectList and true; the list itself is passed,
                    // not a copy made here.
                    EventBus.getDefault().post(new DeliveryNoteEvent(selectList, true));

                } else {

                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
        }


    }

    /**
     * Deduplicates in place through a HashSet, so duplicates are judged by the bean's equals and
     * hashCode, and the resulting order follows HashSet iteration rather than the order of
     * picking.
     */
    public ArrayList<DeliveryNoteBean.PaginationBean.ListBean> removeDuplicate(ArrayList<DeliveryNoteBean.PaginationBean.ListBean> list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }
}
