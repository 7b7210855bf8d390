/*
 * Lets the user pick goods attributes from pages of 24 served by the
 * attribute.selectAttributeByName API, keeping the picks in mSelectList. The initial selection
 * comes from the "AttributeList" argument. The main query reports a total, which becomes one
 * GoodsAttributesSelectFragment per page in a pager; a search runs the same query with a name and
 * fills a second pager. Child pages report taps through RulesEvent "notify", which updates
 * mSelectList and the two buttons. Confirm posts the list in a GoodsEvent and pops this fragment;
 * Selected pushes a screen of the chosen items, whose "notify-Have-Chosen" event makes the visible
 * pages reload.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.rules.MyDestPagerAdapter;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.eventbus_event.RulesEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsAttributesSelectParentFragment extends ResourceCenterParentFragment implements View.OnClickListener {
    /**
     * Request codes passed to httpPost and matched in onSuccess to tell the full listing from a
     * search by name.
     */
    public static final int SELECT_ATTRIBUTE_BYNAME = 0x01;
    public static final int SEARCH_ATTRIBUTE_BYNAME = 0x02;
    //是否需要显示
    private boolean isShow = true;
    ElasticScrollView elasticScrollView;
    CirclePageIndicator pageIndicator;
    CustomViewPagerInternal viewPager;
    MyDestPagerAdapter adapter;
    /**
     * Enabled only while mSelectList is not empty; posts the selection and leaves the screen.
     */
    private Button mConfirm;
    /**
     * Shows the selected count as its label and opens the already-chosen screen.
     */
    private Button mSelected;
    //拿到当前选中的属性列表
    ArrayList<GoodsAttributesBean.ListBean> listBeen;
    /**
     * Current selection shared with every child page through its "selectedAttribute" argument and
     * sent out on confirm; loadDatas replaces it with a copy of the incoming list.
     */
    List<GoodsAttributesBean.ListBean> mSelectList = new ArrayList<>();
    ArrayList<Fragment> fragmentList;
    SlideBarView mSlideBarView;
    //每页24条
    int mNum = 24;
    /**
     * Page count of the last full listing, kept so cancelClick can restore the main indicator or
     * slide bar without a new request.
     */
    private int count = 0;
    /**
     * True while search results are shown, so a "notify-Have-Chosen" event reruns the search
     * instead of reloading the main pages.
     */
    private boolean isSearch = false;
    /**
     * Last searched text, reused by the retry on the empty view and by the refresh after returning
     * from the chosen screen.
     */
    private String searchName;
    /**
     * Page last picked on either slide bar.
     */
    private int currentPos;
    /**
     * Second pager, indicator and slide bar, used only for search results and hidden again by
     * cancelClick.
     */
    CustomViewPagerInternal mSearchPager;
    MyDestPagerAdapter mSearchAdapter;
    ArrayList<Fragment> mSearchFragmentList;
    CirclePageIndicator mSearchIndicator;
    SlideBarView mSearchBarView;

    @Override
    protected int getContentId() {
        // Shows the progress view before the layout is returned, so a spinner is up until the
        // first response hides or replaces it.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showProgressView(true);
        return R.layout.fragment_goods_select_the_attributes;
    }

    @Override
    public void setTitle() {
        // Only sets the title while this fragment is on top of the stack, so a pushed child keeps
        // its own title.
        if (peekFragment() instanceof GoodsAttributesSelectParentFragment) {
            mActivity.setTitle(R.string.attributes_select);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void init(View view) {
        // Main pager widgets and search pager widgets live side by side in one layout; visibility
        // decides which set is shown.
        elasticScrollView = (ElasticScrollView) findView(view, R.id.elastic_scroll);
        viewPager = (CustomViewPagerInternal) findView(view, R.id.task_pager);
        pageIndicator = (CirclePageIndicator) findView(view, R.id.pager_indicator);
        mConfirm = (Button) findView(view, R.id.confirm);
        mSelected = (Button) findView(view, R.id.selected);
        mSearchPager = (CustomViewPagerInternal) findView(view, R.id.search_pager);
        mSearchIndicator = (CirclePageIndicator) findView(view, R.id.search_indicator);
        mSlideBarView = (SlideBarView) findView(view, R.id.sbv_slide);
        mSearchBarView = (SlideBarView) findView(view,R.id.sbv_search_slide);
        //下拉时切换搜索栏的显示
        elasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                // Each downward pull flips isShow: the first shows the search title and hides the
                // sort and filter buttons, the next hides the search title again; onClick resets
                // it to true.
                if (isShow) {
                    ((BaseCardDeskActivity) mActivity).hideSortBt();
                    ((BaseCardDeskActivity) mActivity).hideFilterBt();
                    ((BaseCardDeskActivity) mActivity).showSearchTitle();
                } else {
                    ((BaseCardDeskActivity) mActivity).hideSearchTitle();
                }
                isShow = !isShow;
            }

            @Override
            public void onUpPull() {
            }
        });
        ((BaseCardDeskActivity) mActivity).clearSearchInput();
    }

    @Override
    public void cancelClick() {
        // Ignored unless this fragment is on top, since the activity's cancel button is shared by
        // every fragment on the stack.
        if (peekFragment() instanceof GoodsAttributesSelectParentFragment) {
            searchName = "";
            isSearch = false;
            ((BaseCardDeskActivity) mActivity).showSearchTitle();
            ((BaseCardDeskActivity) mActivity).hideSearchInput();
            // Reloads the main pages so they pick up any change made to the selection while the
            // search results were shown.
            refreshPage();
            mLoadingView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            mSearchPager.setVisibility(View.GONE);
            if (mSearchFragmentList != null) {
                mSearchFragmentList.clear();
            }
            mSearchIndicator.setVisibility(View.GONE);
            mSearchBarView.setVisibility(View.GONE);
            // Same rule as after the full listing: 2 to 6 pages use the dot indicator, 7 or more
            // use the slide bar, and a single page uses neither.
            if (count <= 6) {
                if (count > 1) {
                    pageIndicator.setVisibility(View.VISIBLE);
                    mSlideBarView.setVisibility(View.GONE);
                } else {
                    pageIndicator.setVisibility(View.GONE);
                    mSlideBarView.setVisibility(View.GONE);
                }
            } else {
                pageIndicator.setVisibility(View.GONE);
                mSlideBarView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void searchNoRealTimeClick(String text) {
        // Only handles the search when this fragment is on top; the text is stored before the
        // request so the retry and the refresh can repeat it.
        if (peekFragment() instanceof GoodsAttributesSelectParentFragment) {
            searchName = text;
            searchAttribute(searchName);
        }

    }

    private void searchAttribute(String name) {
        // Set before the request, so search mode applies even if the response fails or has a
        // non-zero code.
        isSearch = true;
        Map<String, Object> data = new HashMap<String, Object>();
        Map<String, Number> query = new HashMap<String, Number>();
        data.put("attributeName", name);
        query.put("page", 1);
        // Fetches only the first page of 24, since the response is used here just for its total;
        // each search page gets the name and loads its own items.
        query.put("size", 24);
        data.put("query", query);
        httpPost("router/api?method=attribute.selectAttributeByName&version=1.0.0", data, SEARCH_ATTRIBUTE_BYNAME, false, "");
    }

    @Override
    public void requestDatas() {
        // Click listeners are set here, with the first full listing request.
        mSelected.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        selectAttributeByName();
    }

    public void onEventMainThread(RulesEvent event) {
        switch (event.getMsg()) {
            //设置可以点击的文字状态
            case "notify":
                // The event carries the tapped bean, whose isSelect flag holds its new state.
                GoodsAttributesBean.ListBean attributesBeen = (GoodsAttributesBean.ListBean) event
                        .getData();
                if (attributesBeen != null) {
                    LogUtils.showInfoLog("notify:" + attributesBeen.toString());
                    //如果选择的list中不包含这个,需要判断编码
                    if (!mSelectList.contains(attributesBeen)) {
                        // The loop stops at the first entry that either has the same attributeUkid
                        // while the bean is now deselected (that entry is removed) or has a
                        // different attributeUkid while the bean is selected (the bean is
                        // appended).
                        if (mSelectList.size() > 0) {
                            for (int i = 0; i < mSelectList.size(); i++) {
                                //如果已经包含了
                                if (mSelectList.get(i).getAttributeUkid() == (attributesBeen
                                        .getAttributeUkid()) && !attributesBeen.isSelect()) {
                                    mSelectList.remove(i);
                                    break;
                                } else if (mSelectList.get(i).getAttributeUkid() != (attributesBeen
                                        .getAttributeUkid()) && attributesBeen.isSelect()) {
                                    mSelectList.add(attributesBeen);
                                    break;
                                }
                            }
                        } else {
                            mSelectList.add(attributesBeen);
                        }
                    } else {
                        // A bean already in the list is removed by attributeUkid when it is
                        // deselected; a bean that is still selected leaves the list unchanged.
                        if (!attributesBeen.isSelect()) {
                            for (int i = 0; i < mSelectList.size(); i++) {
                                if (mSelectList.get(i).getAttributeUkid() == (attributesBeen
                                        .getAttributeUkid()) && !attributesBeen.isSelect()) {
                                    mSelectList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                //设置可以点击的Button
                LogUtils.showInfoLog("selectTagCount:" + mSelectList.toString());
                // Button states always follow the list size after the update, e.g. three entries
                // give the label "已选3" and both buttons enabled.
                int selectTagCount = mSelectList.size();
                LogUtils.showInfoLog("selectTagCount:" + selectTagCount);
                if (selectTagCount > 0) {
                    mConfirm.setEnabled(true);
                    mSelected.setEnabled(true);
                    mSelected.setText("已选" + selectTagCount);
                } else {
                    mConfirm.setEnabled(false);
                    mSelected.setEnabled(false);
                    mSelected.setText("已选");
                }
                break;
            case "notify-Have-Chosen":
                //子fragment重新刷新数据
                if (isSearch){
                    searchAttribute(searchName);
                }else {
                    refreshPage();
                }
                break;
            default:
                break;
        }
    }

    public void refreshPage() {
        // Reloads the current page and its direct neighbours, skipping any page whose adapter is
        // still null: at index 0 pages 0 and 1 (or just 0 when there is one page), at the last
        // index the last two pages, otherwise current minus one to current plus one.
        if (fragmentList != null && viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem == 0) {
                if (fragmentList.size() >= 2) {
                    for (int i = 0; i < 2; i++) {
                        if (fragmentList.get(i) != null) {
                            GoodsAttributesSelectFragment currentFragment = (GoodsAttributesSelectFragment) fragmentList
                                    .get(i);
                            if (currentFragment.mAdapter != null) {
                                currentFragment.loadDatas();
                            }
                        }
                    }
                } else if (fragmentList.get(currentItem) != null) {
                    GoodsAttributesSelectFragment currentFragment = (GoodsAttributesSelectFragment) fragmentList
                            .get(currentItem);
                    if (currentFragment.mAdapter != null) {
                        currentFragment.loadDatas();
                    }
                }
            } else if (currentItem == (fragmentList.size() - 1)) {
                // For 5 pages with the current index 4 this loads indexes 3 and 4.
                for (int i = (currentItem - 1); i < (currentItem + 1); i++) {
                    if (fragmentList.get(i) != null) {
                        GoodsAttributesSelectFragment currentFragment = (GoodsAttributesSelectFragment) fragmentList
                                .get(i);
                        if (currentFragment.mAdapter != null) {
                            currentFragment.loadDatas();
                        }
                    }
                }
            } else {
                // For the current index 2 this loads indexes 1, 2 and 3.
                for (int i = (currentItem - 1); i < (currentItem + 2); i++) {
                    if (fragmentList.get(i) != null) {
                        GoodsAttributesSelectFragment currentFragment = (GoodsAttributesSelectFragment) fragmentList
                                .get(i);
                        if (currentFragment.mAdapter != null) {
                            currentFragment.loadDatas();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void loadDatas() {
        try {
            // Reads the initial selection from the "AttributeList" argument; any exception is
            // printed and mSelectList keeps its previous value.
            Bundle bundle = getArguments();
            if (bundle != null) {
                listBeen = bundle.getParcelableArrayList("AttributeList");
            }
            if (listBeen != null) {
                // Copies rather than aliases the incoming list, so changes here do not alter the
                // list held in the arguments.
                mSelectList = new ArrayList<>(listBeen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectAttributeByName() {
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> query = new HashMap<>();
        // An empty name requests every attribute, oldest first by create_time.
        data.put("attributeName", "");
        query.put("page", 1);
        query.put("size", 24);
        query.put("sort", "create_time asc");
        data.put("query", query);
        httpPost("router/api?method=attribute.selectAttributeByName&version=1.0.0", data, SELECT_ATTRIBUTE_BYNAME, false, "");
    }

    @Override
    public void onSuccess(CommonClass result, int urlMode) {
        switch (urlMode) {
            case SELECT_ATTRIBUTE_BYNAME:
                // Only code "0" is handled; any other code leaves the pager and indicators
                // unchanged.
                if (TextUtils.equals("0", result.getCode())) {
                    GoodsAttributesBean goodsAttributesBean = JSON.parseObject(result.getData()
                            .toString(), GoodsAttributesBean.class);
                    int total = goodsAttributesBean.getTotal();
                    fragmentList = new ArrayList<>();
                    // Pages of mNum (24) rounded up: total 50 gives (50-24)/24+2 = 3, total 48
                    // gives (48-24)/24+1 = 2, and any total of 24 or less, 0 included, gives one
                    // page.
                    if (total > mNum) {
                        if ((total - mNum) % mNum == 0) {
                            count = ((total - mNum) / mNum) + 1;
                        } else {
                            count = ((total - mNum) / mNum) + 2;
                        }
                    } else {
                        count = 1;
                    }
                    // Page positions passed to children are 1-based, together with the page total,
                    // so each child can request its own slice.
                    for (int i = 1; i <= count; i++) {
                        //定义fragment
                        GoodsAttributesSelectFragment categoryFragment = new
                                GoodsAttributesSelectFragment();
                        Bundle bundle = new Bundle();
                        // Every page gets the selection as it stands when the response arrives.
                        bundle.putParcelableArrayList("selectedAttribute", (ArrayList) mSelectList);
                        bundle.putInt("pos", i);
                        bundle.putInt("num", count);
                        categoryFragment.setArguments(bundle);
                        fragmentList.add(categoryFragment);
                    }
                    // getChildFragmentManager is only used while the fragment is attached; a
                    // response after detach builds the list but sets no adapter.
                    if (isAdded()) {
                        adapter = new MyDestPagerAdapter(getChildFragmentManager(), fragmentList);
                        viewPager.setAdapter(adapter);
                    }
                    //页数多于6页时使用滑动条,否则使用指示器
                    if (count <= 6) {
                        if (count > 1) {
                            pageIndicator.setVisibility(View.VISIBLE);
                            mSlideBarView.setVisibility(View.GONE);
                            pageIndicator.setViewPager(viewPager, 0);
                        } else {
                            pageIndicator.setVisibility(View.GONE);
                            mSlideBarView.setVisibility(View.GONE);
                        }
                    } else {
                        pageIndicator.setVisibility(View.GONE);
                        mSlideBarView.setVisibility(View.VISIBLE);
                        // Slide bar pages are 0-based: it starts at page 0 and jumps the pager
                        // straight to the picked index.
                        mSlideBarView.setTotalPage(count);
                        mSlideBarView.setCurrPage(0);
                        mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                            @Override
                            public void onSlideChange(int page) {
                                viewPager.setCurrentItem(page, false);
                                currentPos = page;
                                // Reloads the page landed on so it shows the current selection,
                                // but only once its adapter exists.
                                if (fragmentList != null && fragmentList.get(page) != null) {
                                    GoodsAttributesSelectFragment currentFragment =
                                            (GoodsAttributesSelectFragment) fragmentList.get(page);
                                    if (currentFragment.mAdapter != null) {
                                        currentFragment.loadDatas();
                                    }
                                }
                            }
                        });
                        // The slide bar is linked to the pager only when an adapter was set, which
                        // the isAdded check above may have skipped.
                        if (viewPager.getAdapter() != null) {
                            mSlideBarView.setViewPagerInternal(viewPager);
                        }
                    }


                }
                break;
            case SEARCH_ATTRIBUTE_BYNAME:
                if (TextUtils.equals("0", result.getCode())) {
                    GoodsAttributesBean goodsAttributesBean = JSON.parseObject(result.getData()
                            .toString(), GoodsAttributesBean.class);
                    int total = goodsAttributesBean.getTotal();
                    // Hides the main pager and its indicator whatever the result, so only search
                    // output or the empty view is visible.
                    viewPager.setVisibility(View.GONE);
                    pageIndicator.setVisibility(View.GONE);
                    if(total<=0){
                        mSearchIndicator.setVisibility(View.GONE);
                        mSearchBarView.setVisibility(View.GONE);
                        mSlideBarView.setVisibility(View.GONE);
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(getResources().getString(R.string
                                .invite_search_no_result), true);
                        // Tapping the empty view shows progress and repeats the search with the
                        // stored name.
                        mLoadingView.setEmptyListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingView.showProgressView(true);
                                searchAttribute(searchName);
                            }
                        });
                    }else {
                        mSearchIndicator.setVisibility(View.VISIBLE);
                        mSlideBarView.setVisibility(View.GONE);
                        pageIndicator.setVisibility(View.GONE);
                        mSearchPager.setVisibility(View.VISIBLE);
                        mSearchFragmentList = new ArrayList<>();
                        // Same rounding as the full listing, e.g. a total of 30 gives 2 search
                        // pages.
                        int num = 1;
                        if (total > mNum) {
                            if ((total - mNum) % mNum == 0) {
                                num = ((total - mNum) / mNum) + 1;
                            } else {
                                num = ((total - mNum) / mNum) + 2;
                            }
                        } else {
                            num = 1;
                        }
                        for (int i = 1; i <= num; i++) {
                            //定义fragment
                            GoodsAttributesSelectFragment categoryFragment = new GoodsAttributesSelectFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("selectedAttribute", (ArrayList) mSelectList);
                            // Search pages also receive the name under "attributeName" so they
                            // load matching items only.
                            bundle.putString("attributeName",searchName);
                            bundle.putInt("pos", i);
                            bundle.putInt("num", num);
                            categoryFragment.setArguments(bundle);
                            mSearchFragmentList.add(categoryFragment);
                        }
                        if (isAdded()) {
                            mSearchAdapter = new MyDestPagerAdapter(getChildFragmentManager(), mSearchFragmentList);
                            mSearchPager.setAdapter(mSearchAdapter);
                        }
                        //页数多于6页时使用滑动条,否则使用指示器
                        if (num <= 6) {
                            if (num > 1) {
                                mSearchIndicator.setVisibility(View.VISIBLE);
                                mSearchBarView.setVisibility(View.GONE);
                                mSearchIndicator.setViewPager(mSearchPager, 0);
                            } else {
                                mSearchIndicator.setVisibility(View.GONE);
                                mSearchBarView.setVisibility(View.GONE);
                            }
                        } else {
                            mSearchIndicator.setVisibility(View.GONE);
                            mSearchBarView.setVisibility(View.VISIBLE);
                            mSearchBarView.setTotalPage(num);
                            mSearchBarView.setCurrPage(0);
                            mSearchBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                                @Override
                                public void onSlideChange(int page) {
                                    mSearchPager.setCurrentItem(page, false);
                                    currentPos = page;
                                    // Unlike the main slide bar, this reloads the picked page
                                    // without checking whether its adapter exists.
                                    if (mSearchFragmentList != null && mSearchFragmentList.get(page) != null) {
                                        GoodsAttributesSelectFragment currentFragment =
                                                (GoodsAttributesSelectFragment) mSearchFragmentList.get(page);
                                            currentFragment.loadDatas();
                                    }
                                }
                            });
                            if (mSearchPager.getAdapter() != null) {
                                mSearchBarView.setViewPagerInternal(mSearchPager);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onReLoad(int requestCode) {
        // Any reload request, whatever its code, repeats only the full listing and not a search.
        selectAttributeByName();
    }

    @Override
    public void onClick(View v) {
        // Any button click resets the pull toggle and hides both search bars before leaving or
        // covering this screen.
        isShow = true;
        ((BaseCardDeskActivity) mActivity).hideSearchInput();
        ((BaseCardDeskActivity) mActivity).hideSearchTitle();
        int id = v.getId();
        if (id == R.id.confirm) {
            // Sends the selection with code 6 so the receiving screen can tell this GoodsEvent
            // apart, then leaves this screen.
            EventBus.getDefault().post(new GoodsEvent(6, mSelectList));
            popFragment();
        } else if (id == R.id.selected) {
            GoodsAttributesHaveChosenSelectParentFragment selectParentFragment = new
                    GoodsAttributesHaveChosenSelectParentFragment();
            Bundle bundlee = new Bundle();
            // The chosen screen gets the selection under "mSelectList".
            bundlee.putParcelableArrayList("mSelectList", (ArrayList) mSelectList);
            selectParentFragment.setArguments(bundlee);
            pushFragment(selectParentFragment);
        }
    }
}
