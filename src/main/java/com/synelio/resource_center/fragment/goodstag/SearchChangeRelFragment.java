/*
 * Searches, by name, the goods linked to one tag and lets the user unlink them, page by page. A
 * search-bar query, a pull-to-refresh or a finished unlink requests page 1 under
 * CHANGE_REL_REQUEST_CODE, whose response replaces the rows and the adapter. Reaching the list end
 * requests the current page under CHANGE_REL_LOAD_MORE_REQUEST_CODE, whose response appends rows.
 * getRequestMap reads the page counter, the search text and the owner and tag ids from the
 * arguments for every request. Leaving pops the fragment and then posts a CreateTagRefreshEvent
 * tagged changeRelRefresh on EventBus.
 */
package com.synelio.resource_center.fragment.goodstag;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.pastetag.ChangeRelAdapter;
import com.synelio.resource_center.bean.pastetag.PasteTagGoodsBean;
import com.synelio.resource_center.eventbus_event.pastetag.CreateTagRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChangeRelFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener
        , CustomSwipeRefreshLayout.OnLoadListener, ChangeRelAdapter.OnDelRelListener {

    private String ownerUkid;

    /**
     * Read from the arguments; it is sent both as the only entry of tagUkids and as the tag in
     * unlink requests.
     */
    private Long tagUkid;

    private static final int CHANGE_REL_START_PAGE = 1;

    private static final int CHANGE_REL_PAGE_SIZE = 10;

    /**
     * The three request codes are how onSuccess tells first-page, appended-page and unlink
     * responses apart.
     */
    private static final int CHANGE_REL_REQUEST_CODE = 68;

    private static final int CHANGE_REL_LOAD_MORE_REQUEST_CODE = 69;

    private static final int DEL_REL_REQUEST_CODE = 70;

    /**
     * Next page for load-more: reset to 1 before any first-page request, then raised by one after
     * each non-empty page, so after a full first page of 10 rows it is 2.
     */
    private int page = CHANGE_REL_START_PAGE;

    private ListView idChangeRelLv;

    private CustomSwipeRefreshLayout idChangeRelRefresh;

    private RelativeLayout idChangeRelNoContentRl;

    private String sort = "defined_name asc";

    private ArrayList<Long> tagUkids;

    private List<PasteTagGoodsBean.TagGoodsBean> resultDatas;

    private ChangeRelAdapter adapter;

    private String searchValue;

    /**
     * Row chosen in onDelClick, kept until the unlink response arrives so that the same row can be
     * removed from resultDatas.
     */
    private int curPos;

    @Override
    public View getSearchContentView() {
        return View.inflate(mActivity, R.layout.res_center_search_change_rel_fragment, null);
    }

    @Override
    public void initView() {
        setSearchHint(mActivity.getString(R.string.res_center_paste_tag_search_ts));
        setSearchBarHint(mActivity.getString(R.string.res_center_search_paste_tag_hint));
        setSaveHis(true);
        Bundle bundle = getArguments();
        if (bundle!=null){
            ownerUkid = bundle.getString("ownerUkid");
            tagUkid = bundle.getLong("tagUkid");
        }
        // The list is built here with exactly this one id, so getRequestMap always sends it as
        // tagUkids.
        tagUkids =new ArrayList<>();
        tagUkids.add(tagUkid);
        if (resultDatas==null){
            resultDatas = new ArrayList<>();
        }
        idChangeRelLv = (ListView) $(R.id.idChangeRelLv);
        idChangeRelRefresh = (CustomSwipeRefreshLayout) $(R.id.idChangeRelRefresh);
        idChangeRelNoContentRl = (RelativeLayout) $(R.id.idChangeRelNoContentRl);
        idChangeRelRefresh.setOnPullRefreshListener(this);
        idChangeRelRefresh.setOnLoadListener(this);
        idChangeRelRefresh.setCanLoadCount(8);
    }

    @Override
    public void onSearchKeyDown(String value) {
        searchValue = value;
        // Resetting page keeps a later load-more in step with the new query, which starts again at
        // page 1.
        page = CHANGE_REL_START_PAGE;
        httpPost("router/api?method=resource.quzzyQueryGoodsInfo&version=1.0.0", getRequestMap(CHANGE_REL_START_PAGE, CHANGE_REL_PAGE_SIZE), CHANGE_REL_REQUEST_CODE, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        // Every response, including failures, ends the pull-to-refresh spinner first.
        if (idChangeRelRefresh.isRefreshing()){
            idChangeRelRefresh.onRefreshComplete();
        }
        if (commonClass==null || StringUtils.isNullString(commonClass.getCode())){
            return;
        }
        // "0" is the success code; every other code goes to the else branch below.
        if ("0".equals(commonClass.getCode())){
            if (requestCode==CHANGE_REL_REQUEST_CODE){
                if (commonClass.getData()!=null){
                    PasteTagGoodsBean searchGoodsBean = JSON.parseObject(commonClass.getData().toString(),PasteTagGoodsBean.class);
                    // An empty or missing first page hides the list and shows the no-content view
                    // without clearing the old rows.
                    if (searchGoodsBean.getList()==null||searchGoodsBean.getList().isEmpty()){
                        idChangeRelRefresh.setVisibility(View.GONE);
                        idChangeRelNoContentRl.setVisibility(View.VISIBLE);
                    } else {
                        idChangeRelRefresh.setVisibility(View.VISIBLE);
                        idChangeRelNoContentRl.setVisibility(View.GONE);
                        resultDatas.clear();
                        resultDatas.addAll(searchGoodsBean.getList());
                        // A new adapter is built on the shared resultDatas with this fragment as
                        // its delete listener, so delete taps reach onDelClick.
                        adapter = new ChangeRelAdapter(mActivity,resultDatas);
                        adapter.setOnDelRelListener(this);
                        idChangeRelLv.setAdapter(adapter);
                        // A short page ends paging: for example, 7 rows, below the page size of
                        // 10, marks the layout as having no more data.
                        if (searchGoodsBean.getList().size() < CHANGE_REL_PAGE_SIZE) {
                            idChangeRelRefresh.setNoMoreData();
                        }
                        page++;
                    }
                }
            } else if (requestCode==CHANGE_REL_LOAD_MORE_REQUEST_CODE){
                if (commonClass.getData()!=null){
                    PasteTagGoodsBean pasteTagGoodsBean = JSON.parseObject(commonClass.getData().toString(),PasteTagGoodsBean.class);
                    // An empty further page marks the end of data and leaves page unchanged.
                    if (pasteTagGoodsBean.getList()==null||pasteTagGoodsBean.getList().isEmpty()){
                        idChangeRelRefresh.setNoMoreData();
                        idChangeRelRefresh.onRefreshComplete();
                    } else {
                    resultDatas.addAll(pasteTagGoodsBean.getList());
                    adapter.notifyDataSetChanged();
                    idChangeRelRefresh.onRefreshComplete();
                    if (pasteTagGoodsBean.getList().size() < CHANGE_REL_PAGE_SIZE){
                        idChangeRelRefresh.setNoMoreData();
                    }
                    page++;
                    }
                }
            } else if (requestCode==DEL_REL_REQUEST_CODE){
                // The row is removed and page 1 is fetched again, as the server rows after it have
                // moved up one place.
                resultDatas.remove(curPos);
                adapter.notifyDataSetChanged();
                page = CHANGE_REL_START_PAGE;
                refreshToRequest();
            }
        } else {
            // A failed unlink still reloads page 1; other failed requests only toast the server's
            // message when it is not empty.
            if (requestCode==DEL_REL_REQUEST_CODE){
                refreshToRequest();
            } else {
                if (!StringUtils.isNullString(commonClass.getMsg())){
                    toast(commonClass.getMsg());
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // The reset matters because refreshToRequest always sends page 1, and its response raises
        // page from this value.
        page = CHANGE_REL_START_PAGE;
        refreshToRequest();
    }

    private void refreshToRequest() {
        httpPost("router/api?method=resource.quzzyQueryGoodsInfo&version=1.0.0", getRequestMap(CHANGE_REL_START_PAGE, CHANGE_REL_PAGE_SIZE), CHANGE_REL_REQUEST_CODE);
    }

    @Override
    public void onLoad() {
        // Sends the page field, which the previous non-empty response already moved past the last
        // loaded page.
        httpPost("router/api?method=resource.quzzyQueryGoodsInfo&version=1.0.0", getRequestMap(page, CHANGE_REL_PAGE_SIZE), CHANGE_REL_LOAD_MORE_REQUEST_CODE);
    }

    /**
     * The parameters shadow the page field. tagUkids is left out when empty, ownerUkid and
     * goodsName are always put, even as null, and paging and sort are nested under query.
     */
    private Map<String, Object> getRequestMap(int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        if (tagUkids!=null&&!tagUkids.isEmpty()){
            map.put("tagUkids",tagUkids);
        }
        map.put("ownerUkid", ownerUkid);
        map.put("goodsName", searchValue);
        Map<String, Object> query = new HashMap<>();
        query.put("page", page);
        query.put("size", pageSize);
        query.put("sort", sort);
        map.put("query", query);
        return map;
    }

    @Override
    public void cancelClick() {
        onBackPressed();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back, cancel click and cancel press all route here.
        popFragment();
        EventBus.getDefault().post(new CreateTagRefreshEvent("changeRelRefresh"));
    }

    @Override
    protected void onCancelPress() {
        onBackPressed();
    }

    @Override
    public void onDelClick(int pos) {
        // curPos must be set before the request, because onSuccess uses it to drop the unlinked
        // row.
        curPos = pos;
        Map<String,Object> reqMap = new HashMap<>();
        // Unlinks the row's goods, by its spu id, from this fragment's tag, with relation type 0.
        reqMap.put("relationType","0");
        reqMap.put("relationUkid", resultDatas.get(pos).getSpuUkid());
        reqMap.put("tagUkid",tagUkid);
        httpPost("router/api?method=label.cancelRelation&version=1.0.0",reqMap,DEL_REL_REQUEST_CODE);
    }
}
