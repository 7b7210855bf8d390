/*
 * Lets the user search business units and mark them as publish targets, keeping the chosen ones in
 * selectList, which is read from the fragment arguments. Search, refresh and load-more post the
 * same list query with request code 0, and onSuccess marks each returned row whose buId is already
 * in selectList. A VerifyEvent makes onEventMainThread store its row in currentBusinessListBean
 * and post a verify request with code 1. The response to that request adds the row to selectList,
 * either directly or after a dialog. A CancelSelectEvent removes a row again, and leaving by
 * cancel or back posts selectList in a SearchReleaseObjectEvent.
 */
package com.synelio.contract.contract.release_commodities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.DialogTools;
import com.synelio.contract.adapter.release_commodities.ReleaseObjectAdapter;
import com.synelio.contract.bean.AddPublishObjEvent;
import com.synelio.contract.bean.RefreshEvent;
import com.synelio.contract.bean.VerifyPublishBean;
import com.synelio.contract.bean.release_supply.ReleaseObjectBean;
import com.synelio.contract.event.CancelSelectEvent;
import com.synelio.contract.event.SearchReleaseObjectEvent;
import com.synelio.contract.event.VerifyEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索发布对象
 */

public class SearchReleaseObjectFragment extends BaseSearchFragment {
    private View mRootView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;//刷新
    private ListView mListView;//list
    //页码
    private int PUBLISHOBJECT_GOODS_START_PAGE = 1;//刷新时请求页码初始
    /**
     * Set from each list response; a load-more sends whatever value this holds at that moment.
     */
    private int PUBLISHOBJECT_GOODS_CURRRENT_PAGE = 1;//加载更多时请求页码
    private int PUBLISHOBJECT_PAGE_SIZE = 20;//每页数据量
    //发布对象列表数据
    private ArrayList<ReleaseObjectBean.BusinessListBean> tagBeanList = new ArrayList<>();
    // 搜索 当出现向上滑动时 不刷新最近搜索数据
    private boolean isSearch;
    //刷新
    private boolean isRefresh;//标识刷新还是加载更多
    private ReleaseObjectAdapter releaseObjectAdapter;
    /**
     * Read from the arguments in initView and posted back in SearchReleaseObjectEvent on cancel or
     * back; the verify response and CancelSelectEvent change it in place. It stays null when there
     * are no arguments.
     */
    private ArrayList<ReleaseObjectBean.BusinessListBean> selectList;//已选择的数据
    /**
     * Set by a VerifyEvent just before the verify request and read when that request's response
     * arrives; a second VerifyEvent before the response replaces it.
     */
    private ReleaseObjectBean.BusinessListBean currentBusinessListBean;//当前操作选择的业务对象
    /**
     * getStringObjectMap and the verify request both read buId from this Bundle.
     */
    private Bundle b;//传参
    private BottomActionBar mConfirm;//确认按钮


    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.release_publish_object, null);
        return mRootView;
    }

    @Override
    public void initView() {
        setSaveHis(true);//点击搜索保存搜索值
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);//刷新
        mListView = (ListView) mRootView.findViewById(R.id.list_view);//list
        mConfirm = (BottomActionBar) mRootView.findViewById(R.id.confirm_btn);//确认按钮
        RelativeLayout relContent = (RelativeLayout) mRootView.findViewById(R.id.rel_bottom_content);//不用到按钮
        relContent.setVisibility(View.GONE);
        // The listeners and the search hint are set up only when arguments exist; without them,
        // pulling neither refreshes nor loads the list.
        b = getArguments();
        if (b != null) {
            selectList = (ArrayList<ReleaseObjectBean.BusinessListBean>) b.getSerializable("selectList");
            //刷新
            mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefresh = true;
                    isSearch = false;
                    // isSilent is true here, so the three-argument httpPost form is used.
                    httpPagingRequest(true, searchValue, PUBLISHOBJECT_GOODS_START_PAGE);
                }
            });
            //加载更多
            mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    isRefresh = false;
                    isSearch = false;
                    // Asks for the page computed from the last response; isRefresh false makes
                    // onSuccess append rows rather than replace them.
                    httpPagingRequest(true, searchValue, PUBLISHOBJECT_GOODS_CURRRENT_PAGE);
                }
            });
            setSearchHint("输入你想要的信息来搜索");
        }

    }

    /**
     * 分页请求发布对象列表
     *
     * @param isSilent    是否静默请求
     * @param queryString 搜索内容
     * @param page        页码
     */
    private void httpPagingRequest(boolean isSilent, String queryString, int page) {
        // Both branches send the same endpoint and body; isSilent only picks the httpPost
        // overload, and the false branch passes false and an empty string as extra arguments.
        if (isSilent) {
            httpPost("router/api?method=businessRelation.getRelationBusinessUnitListByPublish&version=1.0.0",
                    getStringObjectMap(page, queryString, "unselected"),
                    0);
        } else {
            httpPost("router/api?method=businessRelation.getRelationBusinessUnitListByPublish&version=1.0.0",
                    getStringObjectMap(page, queryString, "unselected"),
                    0, false, "");
        }
    }

    /**
     * 点击取消时回调
     */
    @Override
    protected void onCancelPress() {
        // Posting before popping hands the current selection to subscribers even when nothing new
        // was chosen.
        EventBus.getDefault().post(new SearchReleaseObjectEvent(selectList));
        popFragment();
    }

    /**
     * 左上角是否要返回按钮，true显示返回按钮，false显示叉按钮
     *
     * @return
     */
    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * 点击返回按钮回调
     */
    @Override
    protected void onBackPressed() {
        // Same as onCancelPress, so both exit paths report selectList.
        EventBus.getDefault().post(new SearchReleaseObjectEvent(selectList));
        popFragment();
    }

    /**
     * 请求失败时回调
     *
     * @param requestCode 请求码
     */
    @Override
    protected void onFail(int requestCode) {
        if (mRefreshSwipyLayout != null) {
            // Stops the pull indicator so the user can try again.
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    /**
     * Null until the first search, so a refresh or load-more made before it sends searchText as
     * null.
     */
    private String searchValue;

    @Override
    public void onSearchKeyDown(String searchValue) {
        this.searchValue = searchValue;
        // Clearing and notifying first removes stale results while the new query runs.
        tagBeanList.clear();
        if (releaseObjectAdapter != null) {
            releaseObjectAdapter.notifyDataSetChanged();
        }
        //这里要保存一下，保存最新搜索
        isSearch = true;
        // Starts at page 1 with queryType "unselected"; isSearch true makes onSuccess set the next
        // load-more page to 2.
        httpPost("router/api?method=businessRelation.getRelationBusinessUnitListByPublish&version=1.0.0", getStringObjectMap(PUBLISHOBJECT_GOODS_START_PAGE, searchValue, "unselected"), 0, true, "");
    }

    /**
     * 接口请求参数
     *
     * @param pageNo      页码
     * @param queryString 搜索内容
     * @return
     */
    @NonNull
    private Map<String, Object> getStringObjectMap(int pageNo, String queryString, String queryType) {
        // Builds a nested body: pList holds buId and baseQuery; baseQuery holds ordering, size,
        // page and params; params holds queryType, relationType and searchText.
        Map<String, Object> pList = new HashMap<>();
        Map<String, Object> baseQuery = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        baseQuery.put("orderBy", "related_time");
        baseQuery.put("sort", "DESC");
        baseQuery.put("size", "20");
        baseQuery.put("page", pageNo);
        // map is filled after it is placed in baseQuery; this works because baseQuery holds a
        // reference to it, so the later puts are still sent.
        baseQuery.put("params", map);
        map.put("queryType", queryType);
        map.put("relationType", "CUSTOMER");
        map.put("searchText", queryString);
        // Reads the buId argument, so b must be non-null whenever a request body is built.
        pList.put("buId", b.getString("buId"));
        pList.put("baseQuery", baseQuery);
        return pList;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        if (mRefreshSwipyLayout != null) {
            // Stops the indicator for every response, including verify responses with code 1.
            mRefreshSwipyLayout.onRefreshComplete();
        }
        if (requestCode == 0) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                ReleaseObjectBean releaseObjectBean = JSON.parseObject(commonClass.getData().toString(), ReleaseObjectBean.class);
                if (releaseObjectBean.getBusinessList() != null) {
                    // A search needs no clearing here because onSearchKeyDown already cleared the
                    // list.
                    if (isRefresh) {
                        tagBeanList.clear();
                    }
                    if (releaseObjectBean.getBusinessList().size() == 0) {
                        // An empty page marks that there is no more data, but the counter below
                        // still advances.
                        mRefreshSwipyLayout.setNoMoreData();
                    }
                    if (isSearch) {
                        PUBLISHOBJECT_GOODS_CURRRENT_PAGE = PUBLISHOBJECT_GOODS_START_PAGE + 1;
                    } else {
                        // For example, a response for page 3 makes the next load-more ask for page
                        // 4.
                        PUBLISHOBJECT_GOODS_CURRRENT_PAGE = releaseObjectBean.getPage() + 1;
                    }
                    //列表和已经选择业务id对比，相同则标识已选择
                    if (selectList != null) {
                        // Compares every selected buId with every row of this page. For example, a
                        // selectList with buIds A and C and a page of A, B, C marks rows A and C
                        // as selected. Only this page is checked, because earlier rows were marked
                        // when they arrived.
                        for (int i = 0; i < selectList.size(); i++) {
                            for (int j = 0; j < releaseObjectBean.getBusinessList().size(); j++) {
                                if (selectList.get(i).getBuId().equals(releaseObjectBean.getBusinessList().get(j).getBuId())) {
                                    releaseObjectBean.getBusinessList().get(j).setSelect(true);
                                }
                            }
                        }
                    }


                    tagBeanList.addAll(releaseObjectBean.getBusinessList());
                    if (tagBeanList.isEmpty()) {
                        showEmptyResult("", false);
                        // With nothing to show, the bottom bar stays visible but its button is
                        // disabled.
                        showBottomActionBar(true);
                        setBottomBtEnable(false);
                    } else {
                        showBottomActionBar(true);
                        setBottomBtEnable(true);
                        if (releaseObjectAdapter == null) {
                            releaseObjectAdapter = new ReleaseObjectAdapter(mActivity, tagBeanList);
                            mListView.setAdapter(releaseObjectAdapter);
                        } else {
                            releaseObjectAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A missing list shows the empty view with the bottom button enabled and
                    // leaves tagBeanList and the page counter untouched.
                    showEmptyResult("", false);
                    showBottomActionBar(true);
                    setBottomBtEnable(true);
                }
            } else {
                toast(commonClass.getMsg());
            }
        } else if (requestCode == 1) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                VerifyPublishBean.DataBean dataBean = JSON.parseObject(commonClass.getData().toString(), VerifyPublishBean.DataBean.class);
                if (dataBean != null) {
                    String num = dataBean.getNum();
                    // A num of "0" adds the row at once; any other value first shows a dialog
                    // naming the unit by getBuName.
                    if ("0".equals(num)) {
                        // The contains check stops the same row from being added twice when it is
                        // verified again.
                        if (!selectList.contains(currentBusinessListBean)) {
                            selectList.add(currentBusinessListBean);
                        }
                        // Tells subscribers which buId was added, then marks the first list row
                        // with that buId and refreshes the adapter.
                        EventBus.getDefault().post(new AddPublishObjEvent(currentBusinessListBean.getBuId()));
                        for (int i = 0; i < tagBeanList.size(); i++) {
                            if (currentBusinessListBean.getBuId().equals(tagBeanList.get(i).getBuId())) {
                                tagBeanList.get(i).setSelect(true);
                                releaseObjectAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        // The row is added only from the confirm listener passed here, using the
                        // same steps as the "0" branch.
                        DialogTools.getInstance().showCustomDialogPrompt(
                                mActivity, null,
                                String.format(getString(R.string.contract_publish_obj_tips), currentBusinessListBean.getBuName()),
                                false, new DialogTools.ConfirmListener() {
                                    @Override
                                    public void setConfirmListener(Dialog dialog, View view, String input) {
                                        dialog.dismiss();
                                        if (!selectList.contains(currentBusinessListBean)) {
                                            selectList.add(currentBusinessListBean);
                                        }
                                        EventBus.getDefault().post(new AddPublishObjEvent(currentBusinessListBean.getBuId()));
                                        for (int i = 0; i < tagBeanList.size(); i++) {
                                            if (currentBusinessListBean.getBuId().equals(tagBeanList.get(i).getBuId())) {
                                                tagBeanList.get(i).setSelect(true);
                                                releaseObjectAdapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }
                                },
                                getString(R.string.release_object_add), getString(R.string.release_object_dont_add));
                    }
                }
            } else {
                toast(commonClass.getMsg());
            }
        }
    }

    /**
     * greenrobot EventBus delivers posted events to this method by its name on the main thread;
     * events of other types than the two handled here are ignored.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof VerifyEvent) {//校验是否已发布
            // A VerifyEvent is handled only while this fragment is on top of the fragment stack;
            // otherwise it is ignored here.
            if (peekFragment() instanceof SearchReleaseObjectFragment) {
                currentBusinessListBean = ((VerifyEvent) event).getBusinessListBean();
                Map<String, Object> map = new HashMap<>();
                map.put("buId", b.getString("buId"));
                map.put("oBuId", currentBusinessListBean.getBuId());
                map.put("pbObjectType", "1");
                // Request code 1 routes the response to the verify branch of onSuccess, which
                // reads the currentBusinessListBean set above.
                httpPost("router/api?method=pbResource.verifyIsPublish&version=1.0.0", map, 1, true, "");
            }
        } else if (event instanceof CancelSelectEvent) {
            // Removes the first selected entry with the event's buId, posts a RefreshEvent for it,
            // unmarks the matching row and refreshes the list. The return right after removal ends
            // the loop, so the indices shifted by remove are never read and at most one entry is
            // removed.
            for (int i = 0; i < selectList.size(); i++) {
                if (((CancelSelectEvent) event).getBusinessListBean().getBuId().equals(selectList.get(i).getBuId())) {
                    selectList.remove(i);
                    EventBus.getDefault().post(new RefreshEvent(((CancelSelectEvent) event).getBusinessListBean().getBuId()));
                    for (int j = 0; j < tagBeanList.size(); j++) {
                        if (((CancelSelectEvent) event).getBusinessListBean().getBuId().equals(tagBeanList.get(j).getBuId())) {
                            tagBeanList.get(j).setSelect(false);
                            break;
                        }
                    }
                    releaseObjectAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
