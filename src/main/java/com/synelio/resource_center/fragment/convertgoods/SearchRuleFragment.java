/*
 * Searches a merchant's goods-conversion rules by name and shows them in a paged list with
 * pull-to-refresh and load-more. Every list request is built by getReqMap from the shared page,
 * transformName and ownerUkid fields, and onSuccess routes each response by its request code.
 * Tapping a row fetches the rule detail. convertToGoods then checks it, and jumpToWhat packs it
 * into arguments for the merge or split editor. Deleting a row reloads the first page, and leaving
 * the screen posts a RefreshRuleEvent.
 */
package com.synelio.resource_center.fragment.convertgoods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.convertgoods.RuleListAdapter;
import com.synelio.resource_center.bean.convertgoods.BrowseGoodsBean;
import com.synelio.resource_center.bean.convertgoods.RuleDetailBean;
import com.synelio.resource_center.bean.convertgoods.RuleListBean;
import com.synelio.resource_center.eventbus_event.convertgoods.RefreshRuleEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SearchRuleFragment extends BaseSearchFragment implements SwipeRefreshLayout.OnRefreshListener, CustomSwipeRefreshLayout.OnLoadListener, AdapterView.OnItemClickListener, RuleListAdapter.OnRuleItemClickListener {

    private View rootView;
    /**
     * Pages are numbered from 1, and each list request asks for 0x14, that is 20, rules.
     */
    private static final int QUERY_RULE_LIST_START_PAGE = 0x01;
    private static final int QUERY_RULE_LIST_PAGE_SIZE = 0x14;
    /**
     * Each request code is passed to httpPost and comes back as the what argument of onSuccess,
     * which is how the four kinds of response are told apart; all four values are distinct.
     */
    private static final int QUERY_RULE_LIST_REQUEST_CODE = 0x44;
    private static final int QUERY_RULE_LIST_MORE_REQUEST_CODE = 0x45;
    private static final int QUERY_RULE_DEL_ITEM_REQUEST_CODE = 0x47;
    private static final int QUERY_RULE_DETAIL_REQUEST_CODE = 0x46;

    //当前加载规则列表页索引
    private int page = QUERY_RULE_LIST_START_PAGE;
    /**
     * Newest-updated rules come first; this value is sent unchanged as the sort of every list
     * query.
     */
    private String sort = "update_time desc";

    private CustomSwipeRefreshLayout idRuleListRefresh;
    private ListView idRuleListLv;
    private RelativeLayout idRuleListNoContentRl;
    //数据集合
    private ArrayList<RuleListBean.RuleBean> mDatas;
    /**
     * Set only by onSearchKeyDown, so it stays null until the first search and a refresh before
     * that sends a null name.
     */
    private String transformName;
    /**
     * Merchant id read from the ownerUkid argument; it is sent with every list query and passed to
     * the editor as businessId.
     */
    private String ownerUkid;
    /**
     * A new adapter is created on each non-empty first-page response; load-more only appends to
     * mDatas and notifies this adapter.
     */
    private RuleListAdapter adapter;



    @Override
    public View getSearchContentView() {
        // initView looks up its widgets in rootView, so it relies on this view having been
        // inflated first.
        rootView = View.inflate(mActivity, R.layout.res_center_rule_list_layout, null);
        return rootView;
    }

    @Override
    public void initView() {
        setSearchHint(mActivity.getString(R.string.res_center_search_rule_ts));

        setSaveHis(true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            ownerUkid = bundle.getString("ownerUkid");
        }
        idRuleListRefresh = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.idRuleListRefresh);
        idRuleListLv = (ListView) rootView.findViewById(R.id.idRuleListLv);
        idRuleListNoContentRl = (RelativeLayout) rootView.findViewById(R.id.idRuleListNoContentRl);
        idRuleListRefresh.setOnRefreshListener(this);
        idRuleListRefresh.setOnLoadListener(this);
        idRuleListLv.setOnItemClickListener(this);

        // The list starts empty; rows only arrive through onSuccess.
        mDatas = new ArrayList<>();
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        //将搜索框输入的规则名称进行查询
        transformName = searchValue;
        // A new search always starts over at page 1, and page moves to 2 only when that first page
        // comes back non-empty.
        page = QUERY_RULE_LIST_START_PAGE;
        httpPost("router/api?method=itemTransform.quzzyQueryUndefaultTransform&version=1.0.0", getReqMap(QUERY_RULE_LIST_START_PAGE, QUERY_RULE_LIST_PAGE_SIZE, sort), QUERY_RULE_LIST_REQUEST_CODE, false, null);
    }

    /**
     * Builds the list-query body: a nested query object holding page, size and sort, plus the
     * current ownerUkid and transformName. For example, page 2 gives
     * {query:{page:2,size:20,sort:"update_time desc"}, ownerUkid, transformName}. The page
     * parameter shadows the field, so each caller chooses which page to send.
     */
    private Map getReqMap(int page, int count, String sort){
        Map<String, Object> req = new HashMap<>();
        Map<String, Object> reqOne = new HashMap<>();
        reqOne.put("page", page);
        reqOne.put("size", count);
        reqOne.put("sort", sort);
        req.put("query", reqOne);
        req.put("ownerUkid", ownerUkid);
        req.put("transformName", transformName);
        return req;
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Stops the spinner for every response, whatever its code.
        if (idRuleListRefresh.isRefreshing()) {
            idRuleListRefresh.onRefreshComplete();
        }
        // Only a response with data and a non-empty code reaches the per-request branches; a code
        // other than "0" is then ignored without any message.
        if (commonClass != null && commonClass.getData() != null && !StringUtils.isNullString(commonClass.getCode())) {
            String code = commonClass.getCode();
            if ("0".equals(code)) {
                if (what == QUERY_RULE_LIST_REQUEST_CODE) {//搜索到的规则列表的数据请求
                    // A first-page result replaces the whole list and gets a fresh adapter. An
                    // empty result hides the list, shows the no-content view and leaves page
                    // unchanged.
                    RuleListBean ruleListBean = JSON.parseObject(commonClass.getData().toString(), RuleListBean.class);
                    if (ruleListBean.getList() != null && !ruleListBean.getList().isEmpty()) {
                        idRuleListRefresh.setVisibility(View.VISIBLE);
                        idRuleListNoContentRl.setVisibility(View.GONE);
                        mDatas.clear();
                        mDatas.addAll(ruleListBean.getList());
                        adapter = new RuleListAdapter(mDatas, mActivity);
                        adapter.setOnRuleItemClickListener(this);
                        idRuleListLv.setAdapter(adapter);
                        // After page 1 loads, page becomes 2, which is the page onLoad asks for
                        // next.
                        page += 1;
                    } else {
                        idRuleListRefresh.setVisibility(View.GONE);
                        idRuleListNoContentRl.setVisibility(View.VISIBLE);
                    }
                } else if (what == QUERY_RULE_LIST_MORE_REQUEST_CODE) {//上拉加载更多规则列表数据请求
                    RuleListBean ruleListBean = JSON.parseObject(commonClass.getData().toString(), RuleListBean.class);
                    if (ruleListBean.getList() != null && !ruleListBean.getList().isEmpty()) {
                        // Appends to the same mDatas the adapter holds and advances page; an empty
                        // page leaves page as it is, so the next pull asks for that page again.
                        mDatas.addAll(ruleListBean.getList());
                        adapter.notifyDataSetChanged();
                        idRuleListRefresh.onRefreshComplete();
                        page += 1;
                    } else {
                        idRuleListRefresh.onRefreshComplete();
                    }
                } else if (what == QUERY_RULE_DETAIL_REQUEST_CODE) {
                    RuleDetailBean detailBean = JSON.parseObject(commonClass.getData().toString(), RuleDetailBean.class);
                    // A detail response goes to convertToGoods, which picks the editor to open.
                    convertToGoods(detailBean);
                } else if (what == QUERY_RULE_DEL_ITEM_REQUEST_CODE) {
                    //删除规则后刷新规则列表
                    onRefresh();
                }
            }
        } else if (what == QUERY_RULE_DEL_ITEM_REQUEST_CODE) {
            // A delete reply may carry no data; if its code is still "0" it counts as success and
            // the list is reloaded from page 1.
            if (commonClass != null && "0".equals(commonClass.getCode())) {
                //删除规则后刷新规则列表
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets page to 1 before the request; the success handler then moves it to 2.
        page = 1;
        refreshToRequest();
    }

    private void refreshToRequest() {
        // Always asks for page 1 under the list request code, so the reply replaces the list
        // instead of being appended to it.
        httpPost("router/api?method=itemTransform.quzzyQueryUndefaultTransform&version=1.0.0", getReqMap(QUERY_RULE_LIST_START_PAGE, QUERY_RULE_LIST_PAGE_SIZE, sort), QUERY_RULE_LIST_REQUEST_CODE);
    }

    @Override
    public void onLoad() {
        // Uses the current page field, which the previous successful load already advanced,
        // together with the load-more code so that the reply is appended.
        httpPost("router/api?method=itemTransform.quzzyQueryUndefaultTransform&version=1.0.0", getReqMap(page, QUERY_RULE_LIST_PAGE_SIZE, sort), QUERY_RULE_LIST_MORE_REQUEST_CODE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //转配规则列表的列表项点击事件处理

        //请求网络，获取规则详情
        RuleListBean.RuleBean bean = mDatas.get(position);
        // Sends a selectByUkid request keyed by the row's itemTransformUkid; the detail comes back
        // in onSuccess.
        Map<String, Object> map = new HashMap<>();
        map.put("itemTransformUkid", bean.getItemTransformUkid());

        httpPost("router/api?method=itemTransform.selectByUkid&version=1.0.0", map, QUERY_RULE_DETAIL_REQUEST_CODE);

    }

    @Override
    public void onItemClick(View v, int pos) {
        //列表项点击事件处理，请求网络，获取规则详情
        RuleListBean.RuleBean bean = mDatas.get(pos);
        // This is the adapter's callback for the same row click, and it posts an identical detail
        // request.
        Map<String, Object> map = new HashMap<>();
        map.put("itemTransformUkid", bean.getItemTransformUkid());
        httpPost("router/api?method=itemTransform.selectByUkid&version=1.0.0", map, QUERY_RULE_DETAIL_REQUEST_CODE);
    }

    @Override
    public void onItemDelClick(View v, int pos) {
        //列表项删除按钮点击事件处理，请求网络，删除规则

        //校验参数
        if (mDatas != null) {
            // The delete is sent only when the row has a non-empty itemTransformUkid; otherwise
            // the tap does nothing.
            if (!com.synelio.common.tools.rsa.StringUtils.isNullString(mDatas.get(pos).getItemTransformUkid())) {

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("itemTransformUkid", mDatas.get(pos).getItemTransformUkid());
                // On success, onSuccess calls onRefresh, so the list is reloaded from page 1.
                httpPost("router/api?method=itemTransform.deleteItemTrans&version=1.0.0", map, QUERY_RULE_DEL_ITEM_REQUEST_CODE);
            }
        }

    }

    private void convertToGoods(RuleDetailBean detailBean) {
        //进入规则调整界面

        //校验参数的完整性和准确性
        try {
            // Both regulationType and reversible must be non-empty; otherwise the error is logged
            // and no screen opens.
            if (detailBean == null || StringUtils.isNullString(detailBean.getRegulationType()) || StringUtils.isNullString(detailBean.getReversible())) {
                LogUtils.showErrLog("param error");
                return;
            } else {
                // Type "0" opens the merge editor, with the "from" rows as the selected goods; any
                // other type opens the split editor, with the "to" rows.
                if ("0".equals(detailBean.getRegulationType())) {
                    //合并规则

                    //跳转到合并界面
                    jumpToWhat(detailBean, "from");
                } else {
                    //拆分规则
                    jumpToWhat(detailBean, "to");
                }

            }
        } catch (Exception e) {
            // Any exception while checking the detail or building the next screen is logged and
            // swallowed, so the tap then has no visible effect.
            LogUtils.showErrLog("f_ck backend has null param");
            e.printStackTrace();
        }
    }

    /**
     * Splits the detail rows by transformMode. Rows equal to what go into cacheDataMap, keyed by
     * goods ukid, with their quantity as selNum. Every other row is copied into the single
     * confirmBean, and the last such row wins. For a merge rule with goods A and B as "from" and C
     * as "to", cacheDataMap holds A then B, and confirmBean holds C.
     */
    private void jumpToWhat(RuleDetailBean detailBean, String what) {
        Bundle bundle = new Bundle();
        //遍历规则详情，收集信息，为下个界面准备数据
        if (detailBean.getItemTransformDetail() != null && !detailBean.getItemTransformDetail().isEmpty()) {
            LinkedHashMap<String, BrowseGoodsBean.ListBean> cacheDataMap = new LinkedHashMap<>();
            BrowseGoodsBean.ListBean confirmBean = new BrowseGoodsBean.ListBean();

            //遍历TransformDetail，准备数据
            BrowseGoodsBean.ListBean listBean;
            for (RuleDetailBean.ItemTransformDetailBean itemBean : detailBean.getItemTransformDetail()) {
                if (what.equals(itemBean.getTransformMode())) {
                    listBean = new BrowseGoodsBean.ListBean();
                    //更新list数据
                    listBean.setUnitUkid(itemBean.getUnitUkid());
                    listBean.setPicUrl(itemBean.getPicUrl());
                    listBean.setUnitName(itemBean.getUnitName());
                    listBean.setName(itemBean.getGoodsName());
                    listBean.setUkid(itemBean.getGoodsUkid());
                    listBean.setSelNum(itemBean.getQty());

                    // LinkedHashMap keeps the rows in detail order, and a repeated goods ukid
                    // replaces the earlier entry's value.
                    cacheDataMap.put(itemBean.getGoodsUkid(), listBean);
                } else {
                    // confirmBean gets no selNum; only the goods on the what side carry
                    // quantities.
                    confirmBean.setUnitUkid(itemBean.getUnitUkid());
                    confirmBean.setPicUrl(itemBean.getPicUrl());
                    confirmBean.setUnitName(itemBean.getUnitName());
                    confirmBean.setName(itemBean.getGoodsName());
                    confirmBean.setUkid(itemBean.getGoodsUkid());
                }
            }

            //保存规则数据list
            bundle.putSerializable("cacheDataMap", cacheDataMap);
            //保存组装条件商品bean
            bundle.putSerializable("confirmBean", confirmBean);
        }

        // These keys are set even when the detail list is empty, and in that case cacheDataMap and
        // confirmBean are absent from the bundle.
        bundle.putString("ruleName", detailBean.getTransformName());
        // "ruleList" is the value SelRuleTypeFragment compares its from argument with when it
        // chooses the screen to show after saving.
        bundle.putString("from", "ruleList");
        bundle.putString("itemTransformUkid", detailBean.getItemTransformUkid());
        //记录商家id
        bundle.putString("businessId", ownerUkid);
        // reversible is left out when empty, though convertToGoods has already rejected that case.
        if (!StringUtils.isNullString(detailBean.getReversible())) {
            //记录是否可逆
            bundle.putString("reversible", detailBean.getReversible());
        }

        // what is only ever "from" or "to" here, so this choice matches the branch taken in
        // convertToGoods.
        if ("from".equals(what)) {
            Fragment fragment = new GroupGoodsFragment();
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        } else {
            Fragment fragment = new SplitGoodsFragment();
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Pops this screen, then posts a RefreshRuleEvent for any subscriber that shows the rule
        // list.
        popFragment();
        EventBus.getDefault().post(new RefreshRuleEvent("refresh"));
    }

    @Override
    protected void onCancelPress() {
        // Cancel behaves exactly like back.
        onBackPressed();
    }


}
