/*
 * Shows a paged, sortable list of sale goods for one owner, lets the user set quantities through
 * the adapter, and keeps the chosen goods in cacheDataMap keyed by ukid. All list requests use one
 * endpoint: a first or refreshed load asks for the start page and replaces resultDatas, load-more
 * asks for the current page and appends, and each non-empty reply advances page. ruleType 0 shows
 * a count bar with a view that opens the selected-goods screen; any other value shows only a
 * create button. Creating goods first asks the server for authority once and keeps the answer in
 * hasAuth and hasChecked.
 */
package com.synelio.resource_center.fragment.convertgoods;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.convertgoods.BrowseGoodsAdapter;
import com.synelio.resource_center.bean.convertgoods.BrowseGoodsBean;
import com.synelio.resource_center.eventbus_event.convertgoods.BrowseGoodsEvent;
import com.synelio.resource_center.eventbus_event.convertgoods.GroupRefreshEvent;
import com.synelio.resource_center.eventbus_event.convertgoods.SplitRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * description：浏览商品
 */

public class BrowseGoodsFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnLoadListener,
        SwipeRefreshLayout.OnRefreshListener, BrowseGoodsAdapter.OnNumChangeListener, AdapterView.OnItemClickListener {

    private ListView idBrowLv;
    private CustomSwipeRefreshLayout idBrowRefresh;
    private BottomActionBar idBrowActionBar;
    private RelativeLayout idBrowseNoContentRl;
    private RelativeLayout idBrowActionBarRl;

    /**
     * Next page number for load-more; it starts at 1, and each successful non-empty list reply
     * increments it, so after the first load it is 2.
     */
    private int page = 1;

    /**
     * The request codes let onSuccess tell the first-page, load-more and authority replies apart.
     */
    private static final int BROWSE_GOODS_START_PAGE = 1;
    private static final int BROWSE_GOODS_PAGE_SIZE = 20;
    private static final int BROWSE_GOODS_REQUEST_CODE = 68;
    private static final int BROWSE_GOODS_LOAD_MORE_REQUEST_CODE = 69;
    private static final int CHECK_AUTH_REQUEST_CODE = 70;

    /**
     * Goods ukids to leave out of the list; they are sent only when non-empty and are passed on to
     * search.
     */
    private ArrayList<String> debarUkids;
    /**
     * Owner sent with every list query; the authority check also sends it as businessUnitId.
     */
    private String ownerUkid;
    private BrowseGoodsAdapter adapter;
    /**
     * Rows shown by the adapter; the adapter gets this same list, so appending and then calling
     * notifyDataSetChanged shows load-more rows.
     */
    private List<BrowseGoodsBean.ListBean> resultDatas;

    //ruleType  0, 选择商品;1，组合/拆分规则创建商品
    private int ruleType = 0;
    //顺序类型标记
    private int sortPos;
    /**
     * Sort clause sent with every list query; only sortClick changes it, switching between
     * descending and ascending create_time.
     */
    private String sort = "create_time desc";

    /**
     * Selected goods keyed by ukid, in insertion order; it may come from the arguments, is handed
     * to the adapter and to the screens pushed from here, and is the source for the total count.
     */
    private LinkedHashMap<String, BrowseGoodsBean.ListBean> cacheDataMap;

    /**
     * Once hasChecked is true, hasAuth is reused and no new authority request is sent until
     * initView resets hasChecked.
     */
    private boolean hasAuth, hasChecked;

    @Override
    public void initView(View view) {
        //参数非必传，对空做兼容处理
        Bundle data = getArguments();
        // Reset so that the first create click on each new view queries authority again.
        hasChecked = false;
        if (data != null) {
            ownerUkid = data.getString("ownerUkid");
            debarUkids = (ArrayList<String>) data.getSerializable("debarUkids");
            cacheDataMap = (LinkedHashMap<String, BrowseGoodsBean.ListBean>) data.getSerializable("cacheDataMap");
            // getInt gives 0 when the key is absent, so a missing ruleType means selection mode.
            ruleType = data.getInt("ruleType");
        }
        // A missing map becomes an empty one, so the loops and containsKey calls below need no
        // null checks.
        if (cacheDataMap == null) {
            cacheDataMap = new LinkedHashMap<>();
        }
        if (resultDatas == null) {
            resultDatas = new ArrayList<>();
        }
        idBrowLv = $(R.id.idBrowLv);
        idBrowRefresh = $(R.id.idBrowRefresh);
        idBrowActionBar = $(R.id.idBrowActionBar);
        idBrowseNoContentRl = $(R.id.idBrowseNoContentRl);
        idBrowActionBarRl = $(R.id.idBrowActionBarRl);
        idBrowLv.setOnItemClickListener(this);
        idBrowRefresh.setOnRefreshListener(this);
        idBrowRefresh.setOnLoadListener(this);
        idBrowActionBarRl.setVisibility(View.VISIBLE);
        idBrowActionBar.setVisibility(View.VISIBLE);
        //0, 选择商品
        if(ruleType == 0){
            idBrowActionBarRl.setVisibility(View.VISIBLE);
            idBrowActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
                @Override
                public void clickListener(int buttonTag, Dialog dialog, View v) {

                }

                @Override
                public void onPositionClick(int clickTag) {
                    // Tag 1 closes this screen and asks the group and split screens to refresh
                    // their trees; any other tag goes to the authority check for creating goods.
                    if (clickTag == 1) {
                        popFragment();
                        //发送事件 -- 通知重新刷新树形列表
                        EventBus.getDefault().post(new GroupRefreshEvent("refresh"));
                        EventBus.getDefault().post(new SplitRefreshEvent("refresh"));
                    } else {
                        checkAuthToCreate();
                    }
                }
            }, getString(R.string.res_center_browse_create_goods), getString(R.string.res_center_browse_confirm));

            //初始化
            int tempNum = 0;
            // Seeds the bar with the sum of selNum over cached goods; for example, two cached
            // goods with 3 and 2 give 5.
            for (String ukidKey : cacheDataMap.keySet()) {
                BrowseGoodsBean.ListBean listBean = cacheDataMap.get(ukidKey);
                tempNum += listBean.getSelNum();
            }
            idBrowActionBar.setCount(tempNum, 999);

            idBrowActionBar.setLeftBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = idBrowActionBar.getCount();
                    // With nothing selected, the left view does nothing.
                    if (count == 0) {
                        return;
                    }
                    Fragment fragment = new SeledGoodsFragment();
                    Bundle data = new Bundle();
                    data.putSerializable("cacheDataMap", cacheDataMap);
                    fragment.setArguments(data);
                    pushFragment(fragment, true);
                }
            });
        }else {
            //组合/拆分规则制定创建
            idBrowActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
                @Override
                public void clickListener(int buttonTag, Dialog dialog, View v) {

                }

                @Override
                public void onPositionClick(int buttonTag) {
                    checkAuthToCreate();
                }
            }, getString(R.string.res_center_browse_create_goods));
            // Removes the left count view, so only the create button remains in rule mode.
            idBrowActionBar.setLeftView(null);
            Button btn = idBrowActionBar.getBtn(0);
            btn.setBackground(getResources().getDrawable(R.drawable.new_btn_white_bg_black_selector));
            // The arguments are the normal, pressed, focused and disabled colors, in that order,
            // for the create button's text.
            ColorStateList create_csl = createColorStateList(0xff45494e, 0xff121417, 0xff121417, 0xffd5d7dc);
            btn.setTextColor(create_csl);
        }
        showSearch();
        showSort();
    }

    //权限判断
    private void checkAuthToCreate() {
        //验证
        if (!hasChecked) {
            // The first call sends the authority request; onSuccess stores the answer, sets
            // hasChecked and calls back here, so the second pass shows the no-authority warning
            // only when hasAuth is false.
            Map<String, Object> paraMap = new HashMap<>();
            paraMap.put("businessUnitId", ownerUkid);
            paraMap.put("cardType", "CREATE_H_GOODS");
            httpPost("router/api?method=itemTransform.hasCradAuthority&version=1.0.0", paraMap, CHECK_AUTH_REQUEST_CODE);
        } else {
            if(!hasAuth) {
                DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.res_center_browse_ts), getString(R.string.res_center_browse_goods_no_auth), true, new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String info) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void requestDatas() {
        // Always asks for the start page. page is reset to 1 here, so load-more stays in step
        // after the reply increments it.
        page = 1;
        httpPost("router/api?method=resource.paginationItemOrResourceWithParameter&version=1.0.0", getRequestMap(BROWSE_GOODS_START_PAGE, BROWSE_GOODS_PAGE_SIZE, sort), BROWSE_GOODS_REQUEST_CODE, false, null);
    }

    /**
     * Builds the list query: fixed itemType H_SALE and type 0, the owner, the optional exclusions
     * and a nested query map; a load-more after the first page sends page 2, size 20 and the
     * current sort.
     */
    private Map<String, Object> getRequestMap(int page, int size, String sort) {
        Map<String, Object> paraMap = new HashMap<>();
        if (debarUkids != null && !debarUkids.isEmpty()) {
            paraMap.put("debarUkids", debarUkids);
        }
        paraMap.put("itemType", "H_SALE");
        paraMap.put("ownerUkid", ownerUkid);
        paraMap.put("type", "0");
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("page", page);
        queryMap.put("size", size);
        queryMap.put("sort", sort);
        paraMap.put("query", queryMap);
        return paraMap;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {

        // Every reply first stops the pull-to-refresh spinner.
        if (idBrowRefresh.isRefreshing()) {
            idBrowRefresh.onRefreshComplete();
        }

        // A null reply, null data or empty code counts as failure; only the authority request
        // reacts to it, by recording no authority and showing the warning.
        if (commonClass == null || commonClass.getData() == null || StringUtils.isNullString(commonClass.getCode())) {
            if(requestCode == CHECK_AUTH_REQUEST_CODE){
                //权限验证接口错误码;默认为false
                hasAuth = false;
                hasChecked = true;
                checkAuthToCreate();
            }
            return;
        }

        //接口调用成功
        if("0".equals(commonClass.getCode())){
            switch (requestCode){
                case BROWSE_GOODS_REQUEST_CODE:
                    BrowseGoodsBean browseGoodsBean = JSON.parseObject(commonClass.getData().toString(), BrowseGoodsBean.class);
                    // An empty first page hides the list and shows the no-content view, and page
                    // stays unchanged.
                    if (browseGoodsBean.getList() == null || browseGoodsBean.getList().isEmpty()) {
                        idBrowRefresh.setVisibility(View.GONE);
                        idBrowActionBar.setVisibility(View.VISIBLE);
                        idBrowseNoContentRl.setVisibility(View.VISIBLE);
                        return;
                    }
                    //初始化时有数据，就需要判断是否要根据已经选中的商品修改数量以及是否选中
                    idBrowRefresh.setVisibility(View.VISIBLE);
                    idBrowActionBar.setVisibility(View.VISIBLE);
                    idBrowseNoContentRl.setVisibility(View.GONE);
                    // Copies cached quantities onto the new rows before display, so goods selected
                    // earlier keep their counts.
                    upDate(browseGoodsBean.getList());
                    resultDatas.clear();
                    resultDatas.addAll(browseGoodsBean.getList());
                    // A new adapter is built on each first-page load; load-more later notifies
                    // this same adapter.
                    adapter = new BrowseGoodsAdapter(mActivity, resultDatas, cacheDataMap, ruleType);
                    adapter.setOnNumChangeListener(this);
                    idBrowLv.setAdapter(adapter);
                    page ++;
                    break;
                case BROWSE_GOODS_LOAD_MORE_REQUEST_CODE:
                    BrowseGoodsBean moreBean = JSON.parseObject(commonClass.getData().toString(), BrowseGoodsBean.class);
                    // With no more rows, this stops the loading indicator and leaves page
                    // unchanged, so the next load-more asks for the same page again.
                    if (moreBean.getList() == null || moreBean.getList().isEmpty()) {
                        idBrowRefresh.onRefreshComplete();
                        return;
                    }
                    upDate(moreBean.getList());
                    resultDatas.addAll(moreBean.getList());
                    adapter.notifyDataSetChanged();
                    idBrowRefresh.onRefreshComplete();
                    page++;
                    break;
                case CHECK_AUTH_REQUEST_CODE:
                    //返回数据不确定， string or boolean
                    if(StringUtils.isNullString(commonClass.getData().toString())){
                        hasAuth = false;
                    }else{
                        hasAuth = Boolean.parseBoolean(commonClass.getData().toString());
                    }
                    hasChecked = true;
                    checkAuthToCreate();
                    break;
            }
        }else{
            //接口调用失败
            if(requestCode == CHECK_AUTH_REQUEST_CODE){
                //权限验证接口错误码;默认为false
                hasAuth = false;
                // Any code other than "0" on the authority request is recorded as no authority,
                // and the warning is shown.
                hasChecked = true;
                checkAuthToCreate();
            }
        }
    }

    /**
     * Only sets rows that are in the cache to their cached quantity; other rows keep the selNum
     * the server sent.
     */
    private void upDate(List<BrowseGoodsBean.ListBean> list) {
        for (BrowseGoodsBean.ListBean listBean : list) {
            if (cacheDataMap.containsKey(listBean.getUkid())) {
                //设置商品数量
                listBean.setSelNum(cacheDataMap.get(listBean.getUkid()).getSelNum());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets page before asking for the start page; the reply replaces the rows and sets page
        // to 2.
        page = 1;
        refreshToRequest();
    }

    private void refreshToRequest() {
        httpPost("router/api?method=resource.paginationItemOrResourceWithParameter&version=1.0.0", getRequestMap(BROWSE_GOODS_START_PAGE, BROWSE_GOODS_PAGE_SIZE, sort), BROWSE_GOODS_REQUEST_CODE);
    }

    @Override
    public void onLoad() {
        // Sends the current page with the load-more code, so the reply is appended instead of
        // replacing the rows.
        httpPost("router/api?method=resource.paginationItemOrResourceWithParameter&version=1.0.0", getRequestMap(page, BROWSE_GOODS_PAGE_SIZE, sort), BROWSE_GOODS_LOAD_MORE_REQUEST_CODE);
    }

    //统计已选数量
    @Override
    public void onNumChanged() {
        //更新内容
        for (BrowseGoodsBean.ListBean listBean : resultDatas) {
            // Adds or replaces each row with a non-zero quantity; rows set back to zero are not
            // removed from the map here.
            if (listBean.getSelNum() != 0) {
                cacheDataMap.put(listBean.getUkid(), listBean);
            }
        }
        // The total covers every cached entry, including goods not on screen; for example, cached
        // quantities 3 and 0 give 3 and enable button 1, while all zeros disable it.
        int tempNum = 0;
        for (String ukidKey : cacheDataMap.keySet()) {
            BrowseGoodsBean.ListBean listBean = cacheDataMap.get(ukidKey);
            tempNum += listBean.getSelNum();
        }
        idBrowActionBar.setCount(tempNum);

        Button btn = idBrowActionBar.getBtn(1);
        //总数量为0 不可点击
        if (tempNum == 0) {
            btn.setEnabled(false);
        } else {
            btn.setEnabled(true);
        }
    }

    //确定数量并返回
    @Override
    public void onConfirmClick(BrowseGoodsBean.ListBean listBean) {
        // Closes the screen and sends the chosen row to both the group and split screens with the
        // confirmReturn message.
        popFragment();
        EventBus.getDefault().post(new GroupRefreshEvent("confirmReturn", listBean));
        EventBus.getDefault().post(new SplitRefreshEvent("confirmReturn", listBean));
    }

    /**
     * EventBus calls this on the main thread for posted events; only GroupRefreshEvent is handled.
     */
    public void onEventMainThread(Object event) {
        if (event == null) {
            return;
        }
        //刷新已选择的商品列表界面 (浏览、返回)
        if (event instanceof GroupRefreshEvent) {
            if ("refresh".equals(((GroupRefreshEvent) event).getMsg())) {
                // Resyncs every shown row with the cache: rows no longer cached drop to zero, and
                // the others take the cached quantity.
                for (BrowseGoodsBean.ListBean listBean : resultDatas) {
                    if (!cacheDataMap.containsKey(listBean.getUkid())) {
                        listBean.setSelNum(0);
                    }else{
                        listBean.setSelNum(cacheDataMap.get(listBean.getUkid()).getSelNum());
                    }
                }
                //已选数量和按钮
                int selCount = 0;
                if (cacheDataMap.isEmpty()) {
                    idBrowActionBar.setCount(selCount);
                    idBrowActionBar.getBtn(1).setEnabled(false);
                } else {
                    for (String ukidKey : cacheDataMap.keySet()) {
                        BrowseGoodsBean.ListBean listBean = cacheDataMap.get(ukidKey);
                        selCount += listBean.getSelNum();
                    }
                    idBrowActionBar.setCount(selCount);
                    idBrowActionBar.getBtn(1).setEnabled(true);
                }
                // Redraws the list 300 ms later through a Handler on the current thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新当前浏览页面
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, 300);
            } else if ("outRefresh".equals(((GroupRefreshEvent) event).getMsg())) {
                // outRefresh reloads the list from the start page.
                onRefresh();
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    protected void onFail(String s, int requestCode) {
        if (idBrowRefresh.isRefreshing()) {
            idBrowRefresh.onRefreshComplete();
        }
    }


    @Override
    public void sortClick(View view) {
        List<String> data = new ArrayList<>();
        data.add(mActivity.getString(R.string.res_center_browse_goods_time_desc));
        data.add(mActivity.getString(R.string.res_center_browse_goods_time_asc));
        // Offers newest-first and oldest-first sorting, passing sortPos as the current position.
        PopListXYUtils.showUpRightListPop(view, mActivity, data, sortPos, true,
                130, 0, 0, 0, new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        sortPos = position;
                        // Position 0 sorts newest first and any other position oldest first; the
                        // list then reloads from the start page.
                        if (position == 0) {
                            sort = "create_time desc";
                        } else {
                            sort = "create_time asc";
                        }
                        onRefresh();
                    }
                });
    }

    @Override
    public void searchClick() {
        Fragment fragment = new SearchGoodsFragment();
        Bundle data = new Bundle();
        // Passes on the sort, exclusions, selection map, owner and mode, so the search screen
        // queries the same way and shares the selections.
        data.putString("sort", sort);
        data.putSerializable("debarUkids", debarUkids);
        data.putSerializable("cacheDataMap", cacheDataMap);
        data.putString("ownerUkid", ownerUkid);
        data.putInt("ruleType",ruleType);
        fragment.setArguments(data);
        pushFragment(fragment, true);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }


    @Override
    protected void onBackPressed() {
        //返回列表界面，传出去 -- 货品浏览
        if(ruleType == 0){
            EventBus.getDefault().post(new BrowseGoodsEvent(cacheDataMap));
            popFragment();
        }else{
            popFragment();
        }
    }

    @Override
    public int getContentId() {
        return R.layout.res_center_browse_goods_fragment;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_browse_goods_title);
    }

    private ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        // The first matching state set wins, so order matters: pressed+enabled gives pressed,
        // enabled+focused gives focused, enabled alone gives normal, focused alone gives focused,
        // window-focused gives unable, and the empty set gives normal for the rest.
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }
}
