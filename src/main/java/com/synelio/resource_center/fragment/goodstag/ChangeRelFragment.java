/*
 * Lists the goods linked to one tag for an owner and lets the user cancel single links. It
 * supports pull-to-refresh, paged load-more and a jump to a search page. Every list request uses
 * the same fuzzy goods query built by getRequestMap, and onSuccess tells the replies apart by
 * request code: 69 replaces the list from page 1, 70 appends the next page and 71 confirms a
 * cancelled link. The page field is the shared paging cursor; it is reset to 1 before each reload
 * and advanced after each non-empty reply. Leaving by back posts refresh events so the pages
 * behind it can reload.
 */
package com.synelio.resource_center.fragment.goodstag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.pastetag.ChangeRelAdapter;
import com.synelio.resource_center.bean.pastetag.PasteTagGoodsBean;
import com.synelio.resource_center.eventbus_event.pastetag.CreateTagRefreshEvent;
import com.synelio.resource_center.eventbus_event.pastetag.PasteTagRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 变更关联页面
 *
 * @文件名 ChangeRelFragment.java
 */
public class ChangeRelFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener,
        CustomSwipeRefreshLayout.OnLoadListener, ChangeRelAdapter.OnDelRelListener {
    private ListView idChangeRelLv;
    private CustomSwipeRefreshLayout idChangeRelRefresh;
    private ChangeRelAdapter adapter;
    private String ownerUkid;
    private Long tagUkid;

    // 用来存放标签ID的集合
    private ArrayList<Long> tagUkids;
    /**
     * Backing list handed to ChangeRelAdapter; positions reported by onDelClick index into this
     * list.
     */
    private List<PasteTagGoodsBean.TagGoodsBean> resultDatas;

    /**
     * Next page number to request on load-more; it starts at 1 and is bumped after each non-empty
     * page.
     */
    private int page = 1;
    private RelativeLayout idChangeRelNoContentRl;
    private static final int CHANGE_REL_REQUEST_CODE = 69;
    private static final int CHANGE_REL_LOAD_MORE_REQUEST_CODE = 70;
    private static final int CHANGE_REL_PAGE_SIZE = 10;
    /**
     * Sort expression sent inside the nested query map, ascending by defined_name.
     */
    private String sort = "defined_name asc";
    private static final int CHANGE_REL_START_PAGE = 1;
    // 删除关联的请求码
    private static final int DEL_REL_REQUEST_CODE = 71;
    // 删除当前关联的位置
    private int curPos;

    @Override
    public void initView(View view) {

        // Bundle.getLong returns 0 when the key is absent, so a bundle without tagUkid yields 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ownerUkid = bundle.getString("ownerUkid");
            tagUkid = bundle.getLong("tagUkid");
        }
        tagUkids = new ArrayList<Long>();
        resultDatas = new ArrayList<>();

        // The current tag is the only filter id; getRequestMap sends it as the tagUkids list.
        tagUkids.add(tagUkid);

        idChangeRelLv = (ListView) $(R.id.idChangeRelLv);
        idChangeRelRefresh = (CustomSwipeRefreshLayout) $(R.id.idChangeRelRefresh);
        idChangeRelNoContentRl = (RelativeLayout) $(R.id.idChangeRelNoContentRl);

        idChangeRelRefresh.setOnPullRefreshListener(this);

        idChangeRelRefresh.setOnLoadListener(this);
        idChangeRelRefresh.setCanLoadCount(8);

        showSearch();

    }

    @Override
    public void requestDatas() {
        // The initial load always asks for page 1 with code 69, so its reply takes the
        // replace-list branch of onSuccess.
        httpPost("router/api?method=resource.quzzyQueryGoodsInfo&version=1.0.0",
                getRequestMap(CHANGE_REL_START_PAGE, CHANGE_REL_PAGE_SIZE), CHANGE_REL_REQUEST_CODE, false, null);
    }

    /**
     * Builds the body shared by every list query: owner, an optional tag filter and a nested query
     * map of page, size and sort. For example, getRequestMap(2, 10) asks for the second block of
     * 10 rows.
     */
    private Map<String, Object> getRequestMap(int pageNum, int pageSize) {

        Map<String, Object> map = new HashMap<String, Object>();

        // When there are no ids, the tag filter is left out entirely rather than sent as an empty
        // list.
        if (tagUkids != null && !tagUkids.isEmpty()) {
            map.put("tagUkids", tagUkids);
        }

        map.put("ownerUkid", ownerUkid);

        Map<String, Object> query = new HashMap<String, Object>();

        query.put("page", pageNum);
        query.put("size", pageSize);
        query.put("sort", sort);

        map.put("query", query);

        return map;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        // The spinner is stopped before any checks, so it also stops on a null reply or an error
        // code.
        if (idChangeRelRefresh.isRefreshing()) {
            idChangeRelRefresh.onRefreshComplete();
        }

        if (commonClass == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }

        // Code "0" is treated as success; every other code goes to the error branch below.
        if ("0".equals(commonClass.getCode())) {

            if (what == CHANGE_REL_REQUEST_CODE) {

                if (commonClass.getData() != null) {

                    PasteTagGoodsBean tagGoodsBean = JSON.parseObject(commonClass.getData().toString(),
                            PasteTagGoodsBean.class);
                    // 如果商品类目为空，显示没有内容页面
                    if (tagGoodsBean.getList() == null || tagGoodsBean.getList().isEmpty()) {
                        idChangeRelRefresh.setVisibility(View.GONE);
                        idChangeRelNoContentRl.setVisibility(View.VISIBLE);

                    } else {
                        idChangeRelRefresh.setVisibility(View.VISIBLE);
                        idChangeRelNoContentRl.setVisibility(View.GONE);

                        resultDatas.clear();
                        resultDatas.addAll(tagGoodsBean.getList());

                        // The adapter is created only here, on a non-empty first-page reply, and
                        // the load-more branch notifies that same instance.
                        adapter = new ChangeRelAdapter(mActivity, resultDatas);
                        adapter.setOnDelRelListener(this);
                        idChangeRelLv.setAdapter(adapter);

                        // A short page ends paging. With size 10, a reply of 7 rows marks no more
                        // data, while a reply of exactly 10 leaves load-more on and moves page
                        // from 1 to 2.
                        if (tagGoodsBean.getList().size() < CHANGE_REL_PAGE_SIZE) {
                            idChangeRelRefresh.setNoMoreData();
                        }
                        page++;
                    }
                }
            } else if (what == CHANGE_REL_LOAD_MORE_REQUEST_CODE) {

                if (commonClass.getData() != null) {

                    PasteTagGoodsBean tagGoodsBean = JSON.parseObject(commonClass.getData().toString(),
                            PasteTagGoodsBean.class);
                    // 没有更多数据
                    if (tagGoodsBean.getList() == null || tagGoodsBean.getList().isEmpty()) {

                        idChangeRelRefresh.setNoMoreData();
                        idChangeRelRefresh.onRefreshComplete();

                    } else {
                        // Rows are appended to the list instance the adapter already holds, so
                        // notifying it is enough to show them.
                        resultDatas.addAll(tagGoodsBean.getList());
                        adapter.notifyDataSetChanged();

                        idChangeRelRefresh.onRefreshComplete();

                        if (tagGoodsBean.getList().size() < CHANGE_REL_PAGE_SIZE) {
                            idChangeRelRefresh.setNoMoreData();
                        }
                        page++;
                    }
                }
            } else if (what == DEL_REL_REQUEST_CODE) {

                // 从数据源中删除关联标签
                resultDatas.remove(curPos);
                // Notifying after the local removal hides the cancelled row at once, before the
                // page-1 reload replaces the whole list.
                adapter.notifyDataSetChanged();
                // 服务端行已前移，重新从第一页加载以保持分页一致
                refreshToRequest();
            }
        } else {

            // A failed cancel reloads from page 1 without showing the server message.
            if (what == DEL_REL_REQUEST_CODE) {
                refreshToRequest();
            } else {

                // Other failures only show the server message, and only when isNullString does not
                // reject it.
                if (!StringUtils.isNullString(commonClass.getMsg())) {
                    toast(commonClass.getMsg());
                }
            }

        }

    }

    @Override
    public void searchClick() {

        Fragment nextFramgent = new SearchChangeRelFragment();

        Bundle bundle = new Bundle();
        // Passes the same keys this page reads in initView, so the search page works on the same
        // owner and tag.
        bundle.putString("ownerUkid", ownerUkid);
        bundle.putLong("tagUkid", tagUkid);

        nextFramgent.setArguments(bundle);

        pushFragment(nextFramgent, true);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {

        // Pops this page and then posts both refresh events so the paste-tag and create-tag pages
        // behind it can reload.
        popFragment();
        EventBus.getDefault().post(new PasteTagRefreshEvent("refresh"));
        EventBus.getDefault().post(new CreateTagRefreshEvent("refresh"));
    }

    @Override
    public int getContentId() {
        return R.layout.res_center_change_rel_fragment;
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_change_rel_title);
    }

    @Override
    public void onLoad() {
        httpPost("router/api?method=resource.quzzyQueryGoodsInfo&version=1.0.0",
                getRequestMap(page, CHANGE_REL_PAGE_SIZE), CHANGE_REL_LOAD_MORE_REQUEST_CODE);

    }

    @Override
    public void onRefresh() {
        page = 1;
        refreshToRequest();
    }

    /**
     * Shared reload path for the initial, pull, event and post-cancel cases. Its reply carries
     * code 69 and so replaces the list.
     */
    private void refreshToRequest() {
        // 重新从第一页加载，分页计数一并复位
        page = 1;
        httpPost("router/api?method=resource.quzzyQueryGoodsInfo&version=1.0.0",
                getRequestMap(CHANGE_REL_START_PAGE, CHANGE_REL_PAGE_SIZE), CHANGE_REL_REQUEST_CODE);
    }

    /**
     * Event bus callback on the main thread. Only a CreateTagRefreshEvent with message
     * "changeRelRefresh" triggers a reload; any other event, including the "refresh" events this
     * page posts on back, is ignored.
     */
    public void onEventMainThread(Object event) {

        if (event == null) {
            return;
        }

        if (event instanceof CreateTagRefreshEvent) {

            if ("changeRelRefresh".equals(((CreateTagRefreshEvent) event).getMsg())) {
                refreshToRequest();
            }
        }

    }

    /**
     * Remembers the tapped position for the success branch, then cancels the link of relation type
     * "0" between that row's spu id and the current tag.
     */
    @Override
    public void onDelClick(int pos) {
        curPos = pos;
        Map<String, Object> reqMap = new HashMap<String, Object>();

        reqMap.put("relationType", "0");
        reqMap.put("relationUkid", resultDatas.get(pos).getSpuUkid());
        reqMap.put("tagUkid", tagUkid);

        httpPost("router/api?method=label.cancelRelation&version=1.0.0", reqMap, DEL_REL_REQUEST_CODE);
    }
}
