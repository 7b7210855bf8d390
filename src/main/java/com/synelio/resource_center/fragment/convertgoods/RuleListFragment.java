/*
 * Shows the paged list of goods-transform rules for the business taken from the card-desk task,
 * and lets the user sort, search, open or delete them. requestDatas, onRefresh and onLoad post the
 * same query with different pages, and onSuccess tells the replies apart by request code. A page-1
 * reply replaces the list, and a more reply appends to it. A detail reply goes through
 * convertToGoods and jumpToWhat, which open the group or split editor with its goods already
 * filled in. The fields page and sort are shared by every query, so the sort popup and the
 * RefreshRuleEvent handler both reload through onRefresh.
 */
package com.synelio.resource_center.fragment.convertgoods;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.convertgoods.RuleListAdapter;
import com.synelio.resource_center.bean.convertgoods.BrowseGoodsBean;
import com.synelio.resource_center.bean.convertgoods.RuleDetailBean;
import com.synelio.resource_center.bean.convertgoods.RuleListBean;
import com.synelio.resource_center.eventbus_event.convertgoods.RefreshRuleEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:规则列表
 */

@Route(path = "/ResourceCenter/RuleListFragment")
public class RuleListFragment extends BaseTitleFragment implements SwipeRefreshLayout.OnRefreshListener, CustomSwipeRefreshLayout.OnLoadListener, RuleListAdapter.OnRuleItemClickListener {
    /**
     * Each request code must differ from the others, because onSuccess picks its branch by
     * matching the code handed back with the reply.
     */
    private final static int QUERY_RULE_LIST_REQUEST_CODE = 68;
    private final static int QUERY_RULE_LIST_START_PAGE = 1;
    private final static int QUERY_RULE_LIST_PAGE_SIZE = 20;
    private final static int QUERY_RULE_LIST_MORE_REQUEST_CODE = 69;
    private final static int QUERY_RULE_DETAIL_REQUEST_CODE = 70;
    private final static int QUERY_RULE_DEL_ITEM_REQUEST_CODE = 71;

    private CustomSwipeRefreshLayout idRuleListRefresh;
    private ListView idRuleListLv;
    private RelativeLayout idRuleListNoContentRl;
    private ArrayList<RuleListBean.RuleBean> mDatas;
    private RuleListAdapter adapter;
    /**
     * Index of the chosen entry in the sort popup, passed back to the popup so the current choice
     * shows as selected.
     */
    private int sortPos;//选择排序的位置
    /**
     * Sent as the query's sort field on every request, and rewritten only in sortClick.
     */
    private String sort = "update_time desc";
    /**
     * Holds the next page onLoad will ask for, and rises by one after each non-empty reply. For
     * example, a refresh loads page 1 and sets this to 2, so the next onLoad asks for page 2,
     * which holds rules 21 to 40.
     */
    private int page = 1;//分页的当前页
    private String ownerUkid;
    private String cardType;
    /**
     * Stored in the shared Common singleton in initView, together with the card type and business
     * id.
     */
    private String operationType = "UPDATE_ITEM_TRANSFORM";//转规则为编辑

    @Override
    public int getContentId() {
        return R.layout.res_center_rule_list_layout;
    }

    @Override
    public void initView(View view) {
        idRuleListRefresh = (CustomSwipeRefreshLayout) view.findViewById(R.id.idRuleListRefresh);
        idRuleListLv = (ListView) view.findViewById(R.id.idRuleListLv);
        idRuleListNoContentRl = (RelativeLayout) view.findViewById(R.id.idRuleListNoContentRl);
        //刷新
        idRuleListRefresh.setOnRefreshListener(this);
        idRuleListRefresh.setOnLoadListener(this);

        //初始化
        mDatas = new ArrayList<>();
        // With no arguments, ownerUkid stays null and cardType falls back to "C" on the next line.
        Bundle bundle = getArguments();
        if (bundle != null){
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            ownerUkid = taskBean == null ? "" : taskBean.getBusinessId();
            cardType = taskBean == null ? "" : taskBean.getTaskType();
        }
        cardType = StringUtils.isNullString(cardType) ? "C" : cardType;
        // Common is a process-wide singleton, so these values stay in place for the screens opened
        // from here.
        Common.getInstance().setCardType(cardType);
        Common.getInstance().setBusinessId(ownerUkid);
        Common.getInstance().setOperationType(operationType);
        showSearch();
        showSort();
    }

    @Override
    public void requestDatas() {
        // Always asks for page 1 and does not touch page, which already starts at 1.
        httpPost("router/api?method=itemTransform.quzzyQueryUndefaultTransform&version=1.0.0", getReqMap(QUERY_RULE_LIST_START_PAGE, QUERY_RULE_LIST_PAGE_SIZE, sort), QUERY_RULE_LIST_REQUEST_CODE, false, null);
    }

    /**
     * Builds the body {query:{page,size,sort}, ownerUkid, transformName:null}. The name filter is
     * sent explicitly as null, so every rule of the owner is listed.
     */
    private Map getReqMap(int page, int pageSize, String sort) {
        Map map = new HashMap<>();
        Map queryMap = new HashMap<>();
        queryMap.put("page", page);
        queryMap.put("size", pageSize);
        queryMap.put("sort", sort);
        map.put("query", queryMap);
        map.put("ownerUkid", ownerUkid);
        map.put("transformName", null);
        return map;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_center_rule_list_change_rule);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The spinner is stopped before any checks, so it also ends when the reply is null or
        // fails.
        if (idRuleListRefresh.isRefreshing()){
            idRuleListRefresh.onRefreshComplete();
        }
        if (commonClass == null || commonClass.getData() == null || StringUtils.isNullString(commonClass.getCode())) {
            // A delete reply can have no data, so a code of "0" alone is enough to reload the list
            // here. Any other reply without data or code is dropped.
            if (what == QUERY_RULE_DEL_ITEM_REQUEST_CODE && commonClass != null && "0".equals(commonClass.getCode())){//解除规则
                onRefresh();
            }
            return;
        }
        if ("0".equals(commonClass.getCode())) {
            if (what == QUERY_RULE_LIST_REQUEST_CODE){
                RuleListBean ruleListBean = JSON.parseObject(commonClass.getData().toString(), RuleListBean.class);
                // An empty first page swaps the list for the empty view and returns early. mDatas,
                // the adapter and page are left as they were.
                if (ruleListBean.getList() == null || ruleListBean.getList().isEmpty()){
                    idRuleListRefresh.setVisibility(View.GONE);
                    idRuleListNoContentRl.setVisibility(View.VISIBLE);
                    return;
                }
                idRuleListRefresh.setVisibility(View.VISIBLE);
                idRuleListNoContentRl.setVisibility(View.GONE);
                mDatas.clear();
                mDatas.addAll(ruleListBean.getList());
                // A new adapter is made on every first-page load. Load-more replies then use
                // notifyDataSetChanged on this same adapter and the same mDatas.
                adapter = new RuleListAdapter(mDatas, mActivity);
                idRuleListLv.setAdapter(adapter);
                adapter.setOnRuleItemClickListener(this);
                page++;
            }else if (what == QUERY_RULE_LIST_MORE_REQUEST_CODE){//加载更多
                RuleListBean ruleListBean = JSON.parseObject(commonClass.getData().toString(), RuleListBean.class);
                // An empty later page only stops the load spinner. page is not advanced, so the
                // next onLoad asks for the same page again.
                if (ruleListBean.getList() == null || ruleListBean.getList().isEmpty()){
                    idRuleListRefresh.onRefreshComplete();
                    return;
                }
                mDatas.addAll(ruleListBean.getList());
                adapter.notifyDataSetChanged();
                idRuleListRefresh.onRefreshComplete();
                page++;
            }else if (what == QUERY_RULE_DETAIL_REQUEST_CODE){//转规则详情
                RuleDetailBean detailBean = JSON.parseObject(commonClass.getData().toString(), RuleDetailBean.class);
                convertToGoods(detailBean);
            }else if (what == QUERY_RULE_DEL_ITEM_REQUEST_CODE){//解除规则
                onRefresh();
            }
        }
    }

    /**
     * A regulation type of "0" opens the combine editor with "from" goods preselected. Any other
     * value opens the split editor with "to" goods. An exception thrown while building or pushing
     * the editor is logged and swallowed, so the list stays on screen.
     */
    private void convertToGoods(RuleDetailBean detailBean) {
        try {
            if (detailBean == null || StringUtils.isNullString(detailBean.getRegulationType()) ||
                    StringUtils.isNullString(detailBean.getReversible()))
            {
                LogUtils.showErrLog("param error");
                return;
            }
            if ("0".equals(detailBean.getRegulationType())) {//组合
                jumpToWhat(detailBean, "from");
            } else {//拆分
                jumpToWhat(detailBean, "to");
            }
        }catch (Exception e){
            LogUtils.showErrLog("f_ck backend has null param");
            e.printStackTrace();
        }
    }

    /**
     * Each detail item whose transformMode equals what goes into cacheDataMap, keyed by goods ukid
     * along with its quantity. Every other item overwrites confirmBean, so when several items
     * don't match, the last one wins.
     */
    private void jumpToWhat(RuleDetailBean detailBean, String what) {

        Bundle bundle = new Bundle();
        if (detailBean.getItemTransformDetail() != null && !detailBean.getItemTransformDetail().isEmpty()){
            LinkedHashMap<String, BrowseGoodsBean.ListBean> cacheDataMap = new LinkedHashMap<>();
            BrowseGoodsBean.ListBean confirmBean = new BrowseGoodsBean.ListBean();
            for (RuleDetailBean.ItemTransformDetailBean itemBean: detailBean.getItemTransformDetail()) {
                if (what.equals(itemBean.getTransformMode())){//与当前方向一致的货品放入已选缓存
                    BrowseGoodsBean.ListBean listBean = new BrowseGoodsBean.ListBean();
                    listBean.setUnitUkid(itemBean.getUnitUkid());
                    listBean.setPicUrl(itemBean.getPicUrl());
                    listBean.setUnitName(itemBean.getUnitName());
                    listBean.setName(itemBean.getGoodsName());
                    listBean.setUkid(itemBean.getGoodsUkid());
                    listBean.setSelNum(itemBean.getQty());
                    // A repeated goods ukid replaces the earlier entry but keeps its original
                    // place in the LinkedHashMap.
                    cacheDataMap.put(itemBean.getGoodsUkid(), listBean);
                }else {//其余货品作为确认货品
                    confirmBean.setUnitUkid(itemBean.getUnitUkid());
                    confirmBean.setPicUrl(itemBean.getPicUrl());
                    confirmBean.setUnitName(itemBean.getUnitName());
                    confirmBean.setName(itemBean.getGoodsName());
                    confirmBean.setUkid(itemBean.getGoodsUkid());
                }
            }
            // These two extras are only set when the rule has detail items.
            bundle.putSerializable("cacheDataMap", cacheDataMap);
            bundle.putSerializable("confirmBean", confirmBean);
        }
        bundle.putString("ruleName", detailBean.getTransformName());
        // Tells the editor that it was opened from this list.
        bundle.putString("from", "ruleList");
        bundle.putString("itemTransformUkid", detailBean.getItemTransformUkid());
        bundle.putString("businessId", ownerUkid);
        if (!StringUtils.isNullString(detailBean.getReversible()))
            bundle.putString("reversible", detailBean.getReversible());
        if ("from".equals(what)) {//组合
            GroupGoodsFragment groupGoodsFragment = new GroupGoodsFragment();
            groupGoodsFragment.setArguments(bundle);
            pushFragment(groupGoodsFragment, true);
        } else {//拆分
            SplitGoodsFragment splitGoodsFragment = new SplitGoodsFragment();
            splitGoodsFragment.setArguments(bundle);
            pushFragment(splitGoodsFragment, true);
        }
    }

    /**
     * Reloads page 1 and sets page back to 1, so onSuccess moves it to 2 when the reply has rules.
     */
    @Override
    public void onRefresh() {
        page = 1;
        refreshToRequest();
    }

    private void refreshToRequest() {
        httpPost("router/api?method=itemTransform.quzzyQueryUndefaultTransform&version=1.0.0", getReqMap(QUERY_RULE_LIST_START_PAGE, QUERY_RULE_LIST_PAGE_SIZE, sort), QUERY_RULE_LIST_REQUEST_CODE);
    }

    @Override
    public void onLoad() {
        //加载更多
        httpPost("router/api?method=itemTransform.quzzyQueryUndefaultTransform&version=1.0.0", getReqMap(page, QUERY_RULE_LIST_PAGE_SIZE, sort), QUERY_RULE_LIST_MORE_REQUEST_CODE);
    }

    @Override
    public void searchClick() {
        Bundle bundle = new Bundle();
        bundle.putString("sort", sort);
        bundle.putString("ownerUkid", ownerUkid);
        SearchRuleFragment searchRuleFragment = new SearchRuleFragment();
        searchRuleFragment.setArguments(bundle);
        pushFragment(searchRuleFragment, true);
    }

    @Override
    public void onItemClick(View v, int pos) {
        //编辑
        RuleListBean.RuleBean bean = mDatas.get(pos);
        Map map = new HashMap<>();
        map.put("itemTransformUkid", bean.getItemTransformUkid());
        //先获取详情,再跳转
        httpPost("router/api?method=itemTransform.selectByUkid&version=1.0.0", map, QUERY_RULE_DETAIL_REQUEST_CODE);
    }

    @Override
    public void onItemDelClick(View v, int pos) {
        // A rule without an ukid cannot be deleted, so the click is ignored.
        if (mDatas == null || StringUtils.isNullString(mDatas.get(pos).getItemTransformUkid())) return;
        Map map = new HashMap<>();
        map.put("itemTransformUkid", mDatas.get(pos).getItemTransformUkid());
        httpPost("router/api?method=itemTransform.deleteItemTrans&version=1.0.0", map, QUERY_RULE_DEL_ITEM_REQUEST_CODE);
    }
    @Override
    public void sortClick(View anchor){
        List<String> sortList = new ArrayList<>();
        sortList.add(mActivity.getString(R.string.res_center_browse_goods_time_desc));
        sortList.add(mActivity.getString(R.string.res_center_browse_goods_time_asc));
        // Popup entry 0 maps to "update_time desc" and any other entry to "update_time asc". Each
        // choice reloads from page 1.
        PopListXYUtils.showUpRightListPop(anchor, mActivity, sortList, sortPos, true, 130, 0, 0, 0, new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
            @Override
            public void onClick(int position) {
                sortPos = position;
                if (position == 0){
                    sort = "update_time desc";
                }else {
                    sort = "update_time asc";
                }
                onRefresh();
            }
        });
    }

    /**
     * Ignores everything except a RefreshRuleEvent whose message is "refresh". It then reloads
     * after 300 ms on a Handler tied to the calling thread's looper.
     */
    public void onEventMainThread(Object object) {
        if (object != null && object instanceof RefreshRuleEvent &&
                !StringUtils.isNullString(((RefreshRuleEvent) object).getMsg()) &&
                "refresh".equals(((RefreshRuleEvent) object).getMsg())){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 300);
        }
    }
}
