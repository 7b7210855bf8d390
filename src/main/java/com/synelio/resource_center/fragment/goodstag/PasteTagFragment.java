/*
 * Shows a paged list of goods that can get tags, lets the user pick goods and narrow the list by
 * brand, tag and category, then hands the picks to the tag-choosing screens. The picks live in
 * cacheDataMap, which the list adapter reads and which goes into the arguments of each child
 * fragment; its size drives the bottom bar badge and the paste button. requestDatas asks for the
 * first page and for the brand/tag lists, and onSuccess tells the replies apart by request code. A
 * first page replaces the list and adapter, a later page is appended, and the brand/tag reply
 * builds the filter drawer. The drawer's complete action and event-bus messages from child
 * fragments set filters, refresh the list or update the badge.
 */
package com.synelio.resource_center.fragment.goodstag;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.pastetag.PasteTagAdapter;
import com.synelio.resource_center.bean.pastetag.BrandAndTagBean;
import com.synelio.resource_center.bean.pastetag.PasteTagGoodsBean;
import com.synelio.resource_center.eventbus_event.CategoryEvent;
import com.synelio.resource_center.eventbus_event.pastetag.PasteTagRefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The router can build this fragment from this path.
 */
@Route(path = "/ResourceCenter/PasteTagFragment")
public class PasteTagFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnLoadListener,
        CustomSwipeRefreshLayout.OnPullRefreshListener,PasteTagAdapter.SelNumChangedListener,
        CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener{
    //发送粘贴标签请求码
    private static final int PASTE_TAG_REQUEST_CODE=68;
    //发送上拉加载更多请求码
    private static final int PASTE_TAG_LOAD_MORE_REQUEST_CODE=69;
    //获取品牌和标签信息请求码
    private static final int GET_BRAND_AND_TAG_REQUEST_CODE=70;
    //标签集合
    private ArrayList<Long> tagUkids;
    //品牌集合
    private ArrayList<String> brandInfoList;
    //分类ukid
    private ArrayList<Long> categoryUkids;
    //粘贴按钮
    private Button pasteButton;
    //当前页数
    private int page=1;
    //默认加载条数为15
    private static final int PASTE_TAG_PAGE_SIZE=15;
    //默认搜索从第一页开始
    private static final int PASTE_TAG_START_PAGE = 1;
    //默认排序方式
    private String sort="update_time desc";
    /**
     * Key under which this fragment is put into Common's jump map before ChooseTagFragment or
     * SeledTagFragment is pushed.
     */
    public static final String PASTE_TAG_KEY = "pasteTagKey";
    //结果集
    private List<PasteTagGoodsBean.TagGoodsBean> resultDatas;
    /**
     * Selected goods keyed by Long, in the order they were added; the adapter gets this same map,
     * and its size is the badge count and decides whether the paste button is enabled.
     */
    private LinkedHashMap<Long,PasteTagGoodsBean.TagGoodsBean> cacheDataMap;
    private ListView idPasteLv;
    private CustomSwipeRefreshLayout idPasteRefresh;
    private RelativeLayout idPasteNoContentRl;
    private PasteTagAdapter adapter;
    /**
     * Category picked through CateBrowseFagment, parsed from a CategoryEvent; completeClick adds
     * it to categoryUkids only when the drawer's category label no longer shows the prompt text.
     */
    private Long cateUkid;
    /**
     * Drawer rows built in setFilterBean: the category row first, then brands and tags when the
     * server returned any.
     */
    private List<SeriesBean> mFilterList;
    /** 一级筛选面板实体类集合 */
    private List<FilterBean> oneFilterList;
    /** 二级筛选面板实体类集合 */
    private List<FilterBean> secFilterList;
    /** 三级筛选面板实体类集合 */
    private List<FilterBean> thirdFilterList;
    /**
     * Recreated each time a brand/tag reply arrives, then installed as the activity's drawer.
     */
    private CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment;
    /**
     * Label of the drawer's category row that was tapped; the category event writes the chosen
     * name into it, and completeClick compares its text with the prompt string.
     */
    private TextView cateTv;
    /**
     * Sent with every goods query and search; it stays 0 until a category "finish" event sets it.
     */
    private long categoryTreeUkid;

    /**
     * Business id of the card-desk task, or "" when the arguments carry no task; every request
     * sends it.
     */
    private String ownerUkid;
    /**
     * Together with operationType, stored in the Common singleton by initView.
     */
    private String cardType="C";//业务类型
    private String operationType="PASTE_GOODS_TAG";//业务操作类型

    /**
     * true 是点击到三级分类那个item
     * false是点击到重置，完成
     */
    private boolean isClickToCateBrowse;

    /**
     * Restores the selection from the arguments before falling back to an empty map, so a fragment
     * rebuilt with arguments keeps its picks; then binds views and wires the bottom bar.
     */
    @Override
    public void initView(View rootView) {
        Bundle bundle= getArguments();
        if(bundle!=null){
            // Reads the task from the same arguments bundle that was null-checked above.
            CardDeskFunctionResponseBean.TaskBean functionResponseBean= (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            ownerUkid=functionResponseBean!=null?functionResponseBean.getBusinessId():"";
            // The map saved under "cacheDataMap" by this fragment or a child; it is cast unchecked
            // to the LinkedHashMap type.
            cacheDataMap= (LinkedHashMap<Long, PasteTagGoodsBean.TagGoodsBean>) bundle.getSerializable("cacheDataMap");
        }
        Common.getInstance().setOperationType(operationType);
        Common.getInstance().setCardType(cardType);
        Common.getInstance().setBusinessId(ownerUkid);
        if(cacheDataMap==null){
            cacheDataMap=new LinkedHashMap<>();
        }
        // Kept when it already exists, because the adapter is built over this list object.
        if (resultDatas==null){
            resultDatas=new ArrayList<>();
        }
        // Filters start empty, so the first query sends no brand, tag or category keys.
        brandInfoList =new ArrayList<>();
        categoryUkids=new ArrayList<>();
        tagUkids=new ArrayList<>();
        idPasteLv= (ListView) $(R.id.idPasteLv);
        idPasteRefresh= (CustomSwipeRefreshLayout) $(R.id.idPasteRefresh);
        idPasteNoContentRl = (RelativeLayout) $(R.id.idPasteNoContentRl);
        // Pull-down calls onRefresh and reaching the bottom calls onLoad.
        idPasteRefresh.setOnPullRefreshListener(this);
        idPasteRefresh.setOnLoadListener(this);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // Tapping the bar's action registers this fragment under PASTE_TAG_KEY, then opens
        // ChooseTagFragment with the owner, the selection map and the card type.
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                Common.getInstance().setFragmentToJumpMap(PasteTagFragment.PASTE_TAG_KEY,PasteTagFragment.this);
                Bundle bundle = new Bundle();
                bundle.putString("ownerUkid", ownerUkid);
                bundle.putSerializable("cacheDataMap",cacheDataMap);
                bundle.putString("cardType", cardType);
                Fragment fragment = new ChooseTagFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment, true);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getString(R.string.res_center_paste_goods_tag));
        mBaseBottomActionBar.setMaxCount(99);
        mBaseBottomActionBar.setImgStyle(1);
        // Same button as getBtn(0), which the event handler enables and disables.
        pasteButton = mBaseBottomActionBar.getBtn(0);

        // The left button opens the selected-goods screen only when the badge count is non-zero,
        // so with nothing picked a tap does nothing.
        mBaseBottomActionBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBaseBottomActionBar.getCount()!=0) {
                    Common.getInstance().setFragmentToJumpMap(PasteTagFragment.PASTE_TAG_KEY, PasteTagFragment.this);
                    Fragment fragment = new SeledTagFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cacheDataMap", cacheDataMap);
                    bundle.putString("ownerUkid", ownerUkid);
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                }
            }
        });

        showSearch();
        showFilter();

        // Nothing picked yet, so pasting starts disabled; onSelNumChanged and the refresh events
        // turn it back on.
        if(cacheDataMap!=null&&cacheDataMap.size()==0){
            pasteButton.setEnabled(false);
        }
    }

    /**
     * Builds the drawer's rows in a fixed order: the category row always, the brand row only for a
     * non-empty brand list, and the tag row only for a non-empty tag list. Each tag entry keeps
     * its raw map as data, so completeClick can read "tagUkid". The order decides the positions
     * completeClick reads: with no brands and three tags, the rows are [category, tags] and the
     * tags sit at index 1.
     */
    private void setFilterBean(BrandAndTagBean responseBean) {
        mFilterList = new ArrayList<>();
        oneFilterList = new ArrayList<>();
        secFilterList = new ArrayList<>();
        thirdFilterList=new ArrayList<>();
        FilterBean filterBean = new FilterBean<>();
        filterBean.setText(mActivity.getString(R.string.res_center_paste_tag_filter_top));
        oneFilterList.add(filterBean);
        mFilterList.add(new SeriesBean(getString(R.string.res_center_paste_tag_filter_title), oneFilterList, 1,true, 2));

        if(responseBean.getBrands()!=null&&responseBean.getBrands().size()>0	) {
            for(String brands: responseBean.getBrands() ) {
                FilterBean secFilterBean = new FilterBean<>();
                secFilterBean.setSelect(false);
                secFilterBean.setText(brands);
                secFilterList.add(secFilterBean);
            }

            mFilterList.add(new SeriesBean(mActivity.getString(R.string.res_center_paste_tag_filter_brand),secFilterList, 2,false, 1));
        }
        if(responseBean.getTags()!=null&&responseBean.getTags().size()>0) {
            for (Map<String, Object> tagBean : responseBean.getTags()){
                FilterBean thirdFilterBean=new FilterBean<>();
                thirdFilterBean.setSelect(false);
                thirdFilterBean.setText((String) tagBean.get("tagName"));
                thirdFilterBean.setData(tagBean);
                thirdFilterList.add(thirdFilterBean);
            }
            mFilterList.add(new SeriesBean(mActivity.getString(R.string.res_center_paste_tag_filter_tag),
                    thirdFilterList, 1, false, 1));
        }

        // A new drawer is made from the rows each time; tapping the category arrow records the
        // label, sets isClickToCateBrowse and opens CateBrowseFagment.
        deskDrawerSeriesFragment= CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
        deskDrawerSeriesFragment.setOnDeskDrawerArrowClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerArrowClickListener() {
            @Override
            public void onDeskArrowClick(TextView textView,int level) {
                isClickToCateBrowse=true;
                cateTv =textView;//我点击到三级分类的textview
                //点击商品分类监听,跳转到分类界面
                Bundle bundle=new Bundle();
                bundle.putString("ownerUkid", ownerUkid);
                CateBrowseFagment cateBrowseFagment=new CateBrowseFagment();
                cateBrowseFagment.setArguments(bundle);
                pushFragment(cateBrowseFagment, true);
            }
        });
        // Reset and complete in the drawer call resetClick and completeClick here.
        deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(this);
        ((BaseCardDeskActivity)mActivity).setDrawerLayout(deskDrawerSeriesFragment);
    }

    /**
     * 重置  -> 删除点击的分类
     */
    @Override
    public void resetClick() {
        // Clears only the category filter; brand and tag filters stay until the next complete
        // rebuilds them.
        categoryUkids.clear();
    }

    /**
     * 完成  -> 按选中的品牌、标签和分类重新请求
     */
    @Override
    public void completeClick(List<SeriesBean> mSeries) {
        // Set by the category arrow tap; the first complete after it clears the flag and returns
        // without building filters or querying.
        if(isClickToCateBrowse){
            isClickToCateBrowse=false;
            return;
        }

        // Series positions follow the order setFilterBean adds them: the category row at 0, then
        // brands when they exist, then tags. Each list is cleared and refilled only when its
        // position exists.
        int tagIndex=1;
        // A non-empty brand list means setFilterBean added a brand row at index 1, which pushes
        // the tag row to index 2; with no brands the tags stay at index 1.
        if(secFilterList!=null&&!secFilterList.isEmpty()&&mSeries.size()>1) {
            tagIndex=2;
            SeriesBean seriesBean=mSeries.get(1);
            brandInfoList.clear();
            for(FilterBean filterBean:seriesBean.getList()){
                if ( filterBean.isSelect()) {
                    brandInfoList.add(filterBean.getText());
                }
            }
        }
        if(mSeries.size()>tagIndex) {
            SeriesBean seriesBean=mSeries.get(tagIndex);
            tagUkids.clear();
            for(FilterBean filterBean:seriesBean.getList()){
                if ( filterBean.isSelect()) {
                   Map tagMap= (Map) filterBean.getData();
                    // The tag id comes from the map stored with setData in setFilterBean.
                    tagUkids.add((Long)tagMap.get("tagUkid"));
                }
            }
        }
        categoryUkids.clear();
        // Category is sent only when a label was recorded and its text is no longer the "choose"
        // prompt, meaning a category was picked.
        if(cateTv!=null&&!cateTv.getText().equals(mActivity.getString(R.string.res_center_paste_tag_choose_ts))) {
            categoryUkids.add(cateUkid);
        }
        // Queries again from the first page with the new filters.
        requestContent();
    }

    /**
     * 请求商品列表以及品牌和标签数据
     */
    @Override
    public void requestDatas(){
        //请求能贴标签的商品列表
        requestContent();
        //请求品牌和标签接口
        Map<String, Object> reqMap = new HashMap<>();
        // The brand/tag lookup needs only the owner id.
        reqMap.put("ownerUkid", ownerUkid);
        httpPost("router/api?method=attribute.selectBrandAndTagByOwnerUkid&version=1.0.0", reqMap, GET_BRAND_AND_TAG_REQUEST_CODE);
    }

    private void requestContent() {
        // Resets the counter; a successful first page moves it to 2, so the next onLoad asks for
        // page 2.
        page=PASTE_TAG_START_PAGE;
        httpPost("router/api?method=resource.quzzyQueryGoodsInfo&version=1.0.0",getRequestMap(PASTE_TAG_START_PAGE,PASTE_TAG_PAGE_SIZE), PASTE_TAG_REQUEST_CODE,false,null);
    }

    /**
     * Leaves out any filter list that is null or empty, always sends owner and categoryTreeUkid,
     * and nests paging in "query". Example: page 2, size 15 gives query {page:2, size:15,
     * sort:"update_time desc"}.
     */
    private Map<String, Object> getRequestMap(int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        if(brandInfoList!=null&&!brandInfoList.isEmpty())map.put("brandInfoList", brandInfoList);
        if(categoryUkids!=null&&!categoryUkids.isEmpty()) map.put("categoryUkids", categoryUkids);
        if(tagUkids!=null&&!tagUkids.isEmpty()) map.put("tagUkids", tagUkids);
        map.put("ownerUkid", ownerUkid);
        map.put("categoryTreeUkid", categoryTreeUkid);
        Map<String, Object> query = new HashMap<>();
        query.put("page", page);
        query.put("size", pageSize);
        query.put("sort", sort);
        map.put("query", query);
        return map;
    }
    /**
     * Stops the refresh spinner first, so it ends even when the reply is then ignored for a
     * missing body or a code other than "0".
     */
    @Override
    public void onSuccess(CommonClass response, int requestCode) {
        if(idPasteRefresh.isRefreshing()){
            idPasteRefresh.onRefreshComplete();
        }
        if(response==null||response.getData()==null|| StringUtils.isNullString(response.getCode())||!"0".equals(response.getCode())){
            return;
        }
        // First page: an empty list hides the list and shows the no-content panel; otherwise the
        // rows replace resultDatas and a new adapter is built over them and the selection map.
        if(requestCode==PASTE_TAG_REQUEST_CODE){
            PasteTagGoodsBean pasteTagGoodsBean = JSON.parseObject(response.getData().toString(),PasteTagGoodsBean.class);
            if(pasteTagGoodsBean.getList()==null||pasteTagGoodsBean.getList().isEmpty()){
                idPasteRefresh.setVisibility(View.GONE);
                mBaseBottomActionBar.setVisibility(View.VISIBLE);
                idPasteNoContentRl.setVisibility(View.VISIBLE);
                return;
            }else{
                idPasteRefresh.setVisibility(View.VISIBLE);
                mBaseBottomActionBar.setVisibility(View.VISIBLE);
                idPasteNoContentRl.setVisibility(View.GONE);
            }

            resultDatas.clear();
            resultDatas.addAll(pasteTagGoodsBean.getList());
            adapter = new PasteTagAdapter(mActivity, resultDatas,cacheDataMap);
            adapter.setSelNumChangedListener(this);
            idPasteLv.setAdapter(adapter);

            // A short page is the last one: 9 rows against a page size of 15 turns off loading
            // more; then page goes from 1 to 2.
            if(pasteTagGoodsBean.getList().size()<PASTE_TAG_PAGE_SIZE){
                idPasteRefresh.setNoMoreData();
            }
            page++;
        }else if(requestCode==PASTE_TAG_LOAD_MORE_REQUEST_CODE){
            PasteTagGoodsBean pasteTagGoodsBean = JSON.parseObject(response.getData().toString(),PasteTagGoodsBean.class);
            if(pasteTagGoodsBean.getList()==null||pasteTagGoodsBean.getList().isEmpty()){
                idPasteRefresh.setNoMoreData();
                idPasteRefresh.onRefreshComplete();
                return;
            }
            resultDatas.addAll(pasteTagGoodsBean.getList());
            adapter.notifyDataSetChanged();
            idPasteRefresh.onRefreshComplete();
            if(pasteTagGoodsBean.getList().size()<PASTE_TAG_PAGE_SIZE){
                idPasteRefresh.setNoMoreData();
            }
            page++;
        }else if(requestCode==GET_BRAND_AND_TAG_REQUEST_CODE){
            BrandAndTagBean brandAndTagBean = JSON.parseObject(response.getData().toString(),BrandAndTagBean.class);
            if(brandAndTagBean!=null){
                setFilterBean(brandAndTagBean);
            }
        }
    }

    /**
     * Turns loading more back on, because an earlier short page may have turned it off, then asks
     * for page 1 again.
     */
    @Override
    public void onRefresh() {
        page=PASTE_TAG_START_PAGE;
        idPasteRefresh.setHaveMoreData();
        refreshToRequest();
    }
    /**
     * Same query as requestContent but through the three-argument httpPost; callers reset page
     * first.
     */
    private void refreshToRequest() {
        httpPost("router/api?method=resource.quzzyQueryGoodsInfo&version=1.0.0",getRequestMap(PASTE_TAG_START_PAGE,PASTE_TAG_PAGE_SIZE), PASTE_TAG_REQUEST_CODE);
    }

    /**
     * Asks for the page that onSuccess advanced to after the previous page.
     */
    @Override
    public void onLoad() {
        httpPost("router/api?method=resource.quzzyQueryGoodsInfo&version=1.0.0",getRequestMap(page,PASTE_TAG_PAGE_SIZE), PASTE_TAG_LOAD_MORE_REQUEST_CODE);
    }
    /**
     * Handles events from child screens. A PasteTagRefreshEvent "refresh" syncs the badge and
     * paste button with the selection size and redraws rows 300 ms later; "outRefresh" reloads;
     * "sucRefresh" clears the selection first and then reloads. A CategoryEvent "finish" applies
     * the chosen category, and "refresh" reopens the drawer.
     */
    public void onEventMainThread(Object object){
        if(object!=null){
            if(object instanceof PasteTagRefreshEvent){
                if("refresh".equals(((PasteTagRefreshEvent)object).getMsg())){
                    int count = 0;
                    if(cacheDataMap.isEmpty()){
                        mBaseBottomActionBar.setCount(count);
                        mBaseBottomActionBar.getBtn(0).setEnabled(false);

                    }else{
                        mBaseBottomActionBar.setCount(cacheDataMap.size());
                        mBaseBottomActionBar.getBtn(0).setEnabled(true);
                    }
                    // The redraw is delayed 300 ms; the null check covers the case where no first
                    // page has built an adapter yet.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(adapter!=null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, 300);
                }else if("outRefresh".equals(((PasteTagRefreshEvent)object).getMsg())){
                    this.onRefresh();
                }else if("sucRefresh".equals(((PasteTagRefreshEvent)object).getMsg())){
                    // Emptying the selection before onRefresh means the new adapter shows no rows
                    // as picked.
                    cacheDataMap.clear();
                    mBaseBottomActionBar.setCount(0);
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                    this.onRefresh();
                }
            }else if(object instanceof CategoryEvent){
                // Pops as many fragments as the event's level says, e.g. level "3" pops three,
                // returning here before filterClick checks the top fragment. The name is built
                // from the map with key 2 first and others after a "/", e.g. {2:"A", 3:"B"} gives
                // "A/B".
                if("finish".equals(((CategoryEvent)object).getForm())){
                    for(int i=0;i<Integer.parseInt(((CategoryEvent)object).getMsg().getLevel());i++){
                        popFragment();
                    }
                    Map<Integer, String> map = (Map<Integer, String>) ((CategoryEvent)object).getData();
                    String categoryName = "";
                    for(Map.Entry<Integer, String> entry : map.entrySet()){
                        if(entry.getKey()==2){
                            categoryName+=entry.getValue();
                            continue;
                        }
                        categoryName+="/"+entry.getValue();
                    }
                    String goodsName=((CategoryEvent)object).getMsg().getName();
                    // Saves the chosen category name under "CategoryOfGoodsName" in sp.
                    sp.putValue("CategoryOfGoodsName",goodsName);
                    String categoryUkid_=((CategoryEvent)object).getMsg().getCategoryUkid();
                    // If the id does not parse, the stack trace is printed and cateUkid keeps its
                    // previous value.
                    try {
                        cateUkid = Long.parseLong(categoryUkid_);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Stored for getRequestMap and searchClick to send.
                    categoryTreeUkid=Long.parseLong(((CategoryEvent)object).getMsg().getCategoryTreeUkid());
                    ((CategoryEvent)object).getMsg().getMetaCategoryUkid();
                    // Shows the chosen name on the drawer's category row, or "" when the name is
                    // blank; completeClick later compares this text with the prompt.
                    if(cateTv!=null){
                        cateTv.setText((StringUtils.isNullString(goodsName)?"":goodsName));
                    }
                    // 点击商品分类，应该就默认自动点击filter
                    filterClick();
                }else if("refresh".equals(((CategoryEvent)object).getForm())){
                    //数据发生改变情况下
                    filterClick();
                }
            }
        }
    }

    /**
     * On failure only the spinner is stopped; the list already shown stays.
     */
    @Override
    protected void onFail(String response, int requestCode) {
        if(idPasteRefresh.isRefreshing()){
            idPasteRefresh.onRefreshComplete();
        }
    }

    /**
     * Passes the current filters, selection map, owner and category tree id to
     * SearchPasteTagFragment, so the search works under the same filters.
     */
    @Override
    public void searchClick() {
        Fragment fragment=new SearchPasteTagFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("brandInfoList", brandInfoList);
        bundle.putSerializable("categoryUkids", categoryUkids);
        bundle.putSerializable("tagUkids", tagUkids);
        bundle.putString("ownerUkid", ownerUkid);
        bundle.putSerializable("cacheDataMap", cacheDataMap);
        bundle.putLong("categoryTreeUkid", categoryTreeUkid);
        fragment.setArguments(bundle);
        pushFragment(fragment,true);
    }

    /**
     * Opens the drawer only when this fragment is on top, so a category event that arrives while a
     * child is still shown does not open it over that child.
     */
    @Override
    public void filterClick() {
        if(peekFragment() instanceof PasteTagFragment){
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Leaves at once with nothing picked; otherwise asks for confirmation first, since leaving
     * drops the picks.
     */
    @Override
    protected void onBackPressed() {
        if(cacheDataMap.isEmpty()) {
            popFragment();
        }else{
            backDialog();
        }
    }

    @Override
    public int getContentId() {
        return R.layout.res_center_paste_tag_fragment;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_paste_tag_title);
    }
    /**
     * ColorStateList uses the first state set that matches, so specific sets come first and the
     * empty set at the end is the fallback. Pressed and enabled give pressed, enabled and focused
     * give focused, enabled gives normal, focused gives focused, window focused gives unable, and
     * the empty set gives normal.
     */
    private ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[] { pressed, focused, normal, focused, unable, normal };
        int[][] states = new int[6][];
        states[0] = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled };
        states[1] = new int[] {	android.R.attr.state_enabled, android.R.attr.state_focused };
        states[2] = new int[] { android.R.attr.state_enabled };
        states[3] = new int[] { android.R.attr.state_focused };
        states[4] = new int[] { android.R.attr.state_window_focused };
        states[5] = new int[] {};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * Called by the adapter when picks change; a non-empty selection enables pasting and shows its
     * size, while an empty one shows 0 and disables it.
     */
    @Override
    public void onSelNumChanged() {
        if(cacheDataMap!=null&&!cacheDataMap.isEmpty()){
            pasteButton.setEnabled(true);
            mBaseBottomActionBar.setCount(cacheDataMap.size());
        }else{
            mBaseBottomActionBar.setCount(0);
            pasteButton.setEnabled(false);
        }
    }

    /**
     * Confirm closes the dialog and pops this fragment; the other button only closes the dialog
     * and keeps the picks.
     */
    private void backDialog() {
        DialogTools.ConfirmListener confirmListener1 = new DialogTools.ConfirmListener() {
            @Override
            public void setConfirmListener(Dialog dialog, View v, String s) {
                dialog.dismiss();
                popFragment();
            }
        };
        DialogTools.DismissListener dismissListener = new DialogTools.DismissListener() {
            @Override
            public void setDismissListener(Dialog dialog, View v) {
                dialog.dismiss();
            }
        };
        DialogTools.getInstance().
                showTCDialog(mActivity, mActivity.getString(R.string.res_center_paste_tag_con_back), mActivity.getString(R.string.res_center_paste_tag_con_back_ts), mActivity.getString(R.string.res_center_paste_tag_back),
                        mActivity.getString(R.string.res_center_paste_tag_unback),
                        confirmListener1, dismissListener);

    }
}
