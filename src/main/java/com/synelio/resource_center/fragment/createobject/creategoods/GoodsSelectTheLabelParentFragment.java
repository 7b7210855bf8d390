/*
 * Lets the user pick goods labels from paged lists and hands the chosen set back to the screen
 * below. requestDatas posts a label query with SELECT_LABER_BYNAME, and onSuccess turns the reply
 * into one child page per 24 labels in viewPager, driven by a dot indicator or a slide bar. A
 * search posts the same query with SEARCH_LABER_BYNAME and fills the separate mSearchPager;
 * cancelClick switches back. Child pages report selection changes as RulesEvent "notify", which
 * keeps mSelectList and the two buttons in step. Confirm posts mSelectList as GoodsEvent code 5
 * and pops this fragment.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.eventbus_event.RulesEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：选择货物标签父级 fragment
 */

public class GoodsSelectTheLabelParentFragment extends ResourceCenterParentFragment implements View.OnClickListener {

    /**
     * Enabled only while mSelectList holds at least one label; clicking it sends the selection
     * back and pops this fragment.
     */
    private Button mConfirm;
    /**
     * Index of the page last reached through the indicator listener or the slide bar; GoodsEvent
     * code 1 uses it to pick which adapter to redraw.
     */
    private int currentPos;
    private TextView mAddLabel;
    /**
     * Shows "已选" plus the number of selected labels and opens the already-chosen list.
     */
    private Button mSelected;
    ElasticScrollView elasticScrollView;
    CustomViewPagerInternal viewPager;
    public SlideBarView mSlideBarView;
    CirclePageIndicator pageIndicator;
    CustomViewPagerInternal mSearchPager;
    CirclePageIndicator mSearchIndicator;

    /**
     * Page size, used both as the query's size and as the number of labels a page holds when
     * deciding whether a new label needs a new page.
     */
    int mNum = 24;
    /**
     * Labels passed in under "LabelList"; loadDatas copies them into mSelectList so they start out
     * selected.
     */
    ArrayList<GoodsSelectLabelBean.ListBean> data;

    MyDestPagerAdapter adapter;
    MyDestPagerAdapter mSearchAdapter;

    /**
     * Pages of the normal pager, rebuilt from scratch on each SELECT_LABER_BYNAME reply.
     */
    ArrayList<Fragment> fragmentList;
    /**
     * Pages of the search pager, rebuilt on each search reply and emptied by cancelClick.
     */
    ArrayList<Fragment> mSearchFragmentList;
    public SlideBarView mSearchBarView;
    /**
     * Flips on every downward pull, so pulls alternate between showing the search title and hiding
     * it.
     */
    private boolean isShow = true;
    /**
     * Current selection; it is put into every page's arguments and into the already-chosen
     * fragment's arguments.
     */
    List<GoodsSelectLabelBean.ListBean> mSelectList = new ArrayList<>();
    /**
     * Request code passed to httpPost and read back in onSuccess, so the full list reply can be
     * told apart from a search reply.
     */
    public static final  int SELECT_LABER_BYNAME=1;
    public static final  int SEARCH_LABER_BYNAME=2;
    /**
     * Number of pages after the first in the normal pager; cancelClick reads it to restore the
     * indicator or slide bar.
     */
    private int count=0;
    /**
     * Set by SelectTheLabel and cleared by cancelClick; decides whether "notify-Have-Chosen"
     * reruns the search or reloads the normal pages.
     */
    private boolean isSearch=false;
    private String searchName;
    /**
     * Label from the last GoodsEvent code 1, already marked selected; code 3 adds it again only
     * when it is set.
     */
    private GoodsSelectLabelBean.ListBean msg;

    @Override
    protected int getContentId() {
        // Shows the progress state as a side effect of supplying the layout, before any request
        // has been sent.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showProgressView(true);
        return R.layout.fragment_goods_select_the_label;
    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top, so a pushed child screen keeps its
        // own title.
        if (peekFragment() instanceof GoodsSelectTheLabelParentFragment) {
            mActivity.setTitle(getString(R.string.goods_select_the_label));
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void init(View view) {
        elasticScrollView= (ElasticScrollView) findView(view,R.id.elastic_scroll);
        viewPager=(CustomViewPagerInternal)findView(view,R.id.task_pager);
        mSearchPager=(CustomViewPagerInternal)findView(view,R.id.search_pager);
        pageIndicator= (CirclePageIndicator) findView(view,R.id.pager_indicator);
        mSearchIndicator= (CirclePageIndicator) findView(view,R.id.search_indicator);
        mSlideBarView=(SlideBarView)findView(view,R.id.sbv_slide);
        mSearchBarView=(SlideBarView)findView(view,R.id.sbv_search_slide);
        mConfirm=(Button)findView(view,R.id.confirm);
        mSelected=(Button)findView(view,R.id.selected);
        mAddLabel=(TextView)findView(view,R.id.add_new_label);
        // The underline span covers characters 0 to 4, the whole four-character text.
        SpannableString msp = new SpannableString("新增标签");
        msp.setSpan(new UnderlineSpan(), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAddLabel.setText(msp);
        elasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                // The first pull hides sort and filter and shows the search title; the next hides
                // the search title; onDestroy shows sort and filter again.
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
        // Leaves search mode only when this fragment is on top; it resets the search state,
        // reloads the normal pages and hides the search pager.
        if (peekFragment() instanceof GoodsSelectTheLabelParentFragment) {
            searchName = "";
            isSearch = false;
            // Reloads the visible normal pages, as labels may have been selected or deselected
            // while searching.
            refreshPage();
            mLoadingView.setVisibility(View.GONE);
            ((BaseCardDeskActivity) mActivity).showSearchTitle();
            ((BaseCardDeskActivity) mActivity).hideSearchInput();
            viewPager.setVisibility(View.VISIBLE);
            mAddLabel.setVisibility(View.VISIBLE);
            mSearchPager.setVisibility(View.GONE);
            if(mSearchFragmentList!=null) {
                mSearchFragmentList.clear();
            }
            mSearchIndicator.setVisibility(View.GONE);
            mSearchBarView.setVisibility(View.GONE);
            // Same visibility rule as onSuccess: a count of 2 to 6 shows the dots, 0 or 1 shows
            // neither, above 6 shows the slide bar.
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
        if (peekFragment() instanceof GoodsSelectTheLabelParentFragment) {
            // Stores the text so a later "notify-Have-Chosen" event or the empty-view retry can
            // repeat the same search.
            searchName = text;
            SelectTheLabel(searchName);
        }
    }

    /**
     * Builds the same request as requestDatas but with the typed label name and
     * SEARCH_LABER_BYNAME, always asking for page 1 with mNum items, newest updates first.
     */
    private void SelectTheLabel(String searchName) {
        isSearch = true;
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> query = new HashMap<>();
        map.put("labelName", searchName);
        map.put("businessId", sp.getValue("businessId"));
        query.put("page", 1);
        query.put("size", mNum);
        query.put("sort", "update_time desc");
        map.put("query", query);
        httpPost("router/api?method=label.selectLabelByName&version=1.0.0", map, SEARCH_LABER_BYNAME, false, "");

    }

    /**
     * Reloads the current page and its neighbours, skipping pages whose mAdapter is still null.
     * With 5 pages: current 0 reloads 0 and 1, current 2 reloads 1 to 3, current 4 reloads 3 and
     * 4; with a single page only page 0 is reloaded.
     */
    public void refreshPage() {
        if (fragmentList == null || viewPager == null) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {//滑动第一页刷新第一页和第二页
            if (fragmentList.size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    if (fragmentList.get(i) != null) {
                        GoodsLabelSelectLabelsFragment currentFragment = (GoodsLabelSelectLabelsFragment) fragmentList.get(i);
                        if (currentFragment.mAdapter != null) {
                            currentFragment.loadDatas();
                        }
                    }
                }
            } else {
                if (fragmentList.get(currentItem) != null) {
                    GoodsLabelSelectLabelsFragment currentFragment = (GoodsLabelSelectLabelsFragment) fragmentList.get(currentItem);
                    if (currentFragment.mAdapter != null) {
                        currentFragment.loadDatas();
                    }
                }

            }

        } else if (currentItem == fragmentList.size() - 1) {//滑动最后一页刷新倒数第二页和最后一页
            for (int i = currentItem - 1; i < currentItem + 1; i++) {
                if (fragmentList.get(i) != null) {
                    GoodsLabelSelectLabelsFragment currentFragment = (GoodsLabelSelectLabelsFragment) fragmentList.get(i);
                    if (currentFragment.mAdapter != null) {
                        currentFragment.loadDatas();
                    }
                }
            }
        } else {//刷新当前页 和左右2页
            for (int i = currentItem - 1; i < currentItem + 2; i++) {
                if (fragmentList.get(i) != null) {
                    GoodsLabelSelectLabelsFragment currentFragment = (GoodsLabelSelectLabelsFragment) fragmentList.get(i);
                    if (currentFragment.mAdapter != null) {
                        currentFragment.loadDatas();
                    }
                }
            }
        }
    }
    @Override
    public void requestDatas() {
        // Listeners are attached each time this runs, including the rerun from onReLoad.
        mAddLabel.setOnClickListener(this);
        mSelected.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        Map<String,Object> map=new HashMap<>();
        Map<String,Object> query=new HashMap<>();
        // An empty labelName asks for the unfiltered list; only the first mNum labels arrive in
        // this reply, along with the total.
        map.put("labelName","");
        map.put("businessId",sp.getValue("businessId"));
        query.put("page",1);
        query.put("size",mNum);
        query.put("sort","update_time desc");
        map.put("query",query);
        httpPost("router/api?method=label.selectLabelByName&version=1.0.0" ,map, SELECT_LABER_BYNAME,false,"");

    }
    /**
     * Attached only through pageIndicator, so it fires only when the dot indicator is in use;
     * selecting a page records its index and redraws that page's list.
     */
    CustomViewPagerInternal.OnPageChangeListener mlistener = new CustomViewPagerInternal.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {
            currentPos = pos;
            if (fragmentList == null || fragmentList.get(pos) == null) {
                return;
            }
            GoodsLabelSelectLabelsFragment currentFragment = (GoodsLabelSelectLabelsFragment) fragmentList.get(pos);
            if (currentFragment.mAdapter != null) {
                currentFragment.mAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    //处理标签选中状态变化
    public void onEventMainThread(RulesEvent event) {
        // Events come from the label pages and the already-chosen screen.
        switch (event.getMsg()) {

            // Selection changed on the already-chosen screen: repeats the current search, or
            // reloads the visible normal pages.
            case "notify-Have-Chosen":
                if (isSearch) {
                    SelectTheLabel(searchName);
                } else {
                    refreshPage();
                }
                break;

            // A page reports one label whose select flag changed; mSelectList is matched by
            // labelUkid, not by object identity.
            case "notify":
                GoodsSelectLabelBean.ListBean bean = (GoodsSelectLabelBean.ListBean) event.getData();
                if (bean != null) {
                    LogUtils.showInfoLog("notify:" + bean.toString());
                    // Keeps mSelectList in step with the bean's select flag. A selected bean is
                    // appended when no entry has its labelUkid, and a deselected one
                    // removes the first entry with the same labelUkid.
                    if (!mSelectList.contains(bean)) {
                        if (mSelectList.size() > 0) {
                            int found = -1;
                            for (int i = 0; i < mSelectList.size(); i++) {
                                if (mSelectList.get(i).getLabelUkid().equals(bean.getLabelUkid())) {
                                    found = i;
                                    break;
                                }
                            }
                            if (found >= 0 && !bean.isSelect()) {
                                mSelectList.remove(found);
                            } else if (found < 0 && bean.isSelect()) {
                                mSelectList.add(bean);
                            }
                        } else {
                            mSelectList.add(bean);
                        }
                    } else if (!bean.isSelect()) {
                        for (int i = 0; i < mSelectList.size(); i++) {
                            if (mSelectList.get(i).getLabelUkid().equals(bean.getLabelUkid()) && !bean.isSelect()) {
                                mSelectList.remove(i);
                                break;
                            }
                        }
                    }
                }
                LogUtils.showInfoLog("notify");
                // For example, three selected labels enable both buttons and show "已选3"; an empty
                // list disables both and drops the number.
                int selectTagCount = mSelectList.size();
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
        }
    }
    //新增标签后更新分页数据
    public void onEventMainThread(GoodsEvent event) {
        // Code 1 carries a newly added label; code 3 carries a label count for the last page.
        switch (event.getCode()) {
            case 1:
                msg = (GoodsSelectLabelBean.ListBean) event.getData();
                msg.setSelect(true);
                LogUtils.showInfoLog("GoodsEvent:" + msg.getLabelName());
                // When the last page already holds mNum labels, a new page is appended carrying
                // the new label as "data", and the pager moves to it.
                if (((GoodsLabelSelectLabelsFragment) fragmentList.get(fragmentList.size() - 1)).mAdapter != null && ((GoodsLabelSelectLabelsFragment) fragmentList.get(fragmentList.size() - 1)).mAdapter.getItemCount() == mNum) {
                    GoodsLabelSelectLabelsFragment categoryFragment = new GoodsLabelSelectLabelsFragment();
                    fragmentList.add(categoryFragment);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", fragmentList.size());
                    bundle.putInt("num", fragmentList.size());
                    bundle.putParcelable("data", msg);
                    categoryFragment.setArguments(bundle);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    viewPager.setCurrentItem(fragmentList.size() - 1);
                }

                // Otherwise, while the last page has room, the label is added straight into its
                // adapter; a page just appended above has no adapter yet, so this step is skipped
                // for it.
                if (((GoodsLabelSelectLabelsFragment) fragmentList.get(fragmentList.size() - 1)).mAdapter != null && ((GoodsLabelSelectLabelsFragment) fragmentList.get(fragmentList.size() - 1)).mAdapter.getItemCount() < mNum) {
                    ((GoodsLabelSelectLabelsFragment) fragmentList.get(fragmentList.size() - 1)).mAdapter.addSelectData(msg);
                    ((GoodsLabelSelectLabelsFragment) fragmentList.get(currentPos)).mAdapter.notifyDataSetChanged();

                }
                // The pager always ends on the last page, where the new label sits.
                viewPager.setCurrentItem(fragmentList.size() - 1);
                break;
            case 3:
                // Acts only after code 1 has stored msg. A count equal to mNum means the last page
                // is full, so a new page gets msg and the selection; any other count adds msg to
                // the last page's adapter.
                if (msg != null) {
                    int num = (int) event.getData();
                    if (num == mNum) {
                        GoodsLabelSelectLabelsFragment categoryFragment = new GoodsLabelSelectLabelsFragment();
                        fragmentList.add(categoryFragment);
                        Bundle bundle = new Bundle();
                        bundle.putInt("pos", fragmentList.size());
                        bundle.putInt("num", fragmentList.size());
                        bundle.putParcelableArrayList("selectedLabel", (ArrayList<? extends Parcelable>) mSelectList);
                        bundle.putParcelable("data", msg);
                        categoryFragment.setArguments(bundle);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        viewPager.setCurrentItem(fragmentList.size() - 1);
                    } else {
                        ((GoodsLabelSelectLabelsFragment) fragmentList.get(fragmentList.size() - 1)).mAdapter.addSelectData(msg);
                    }
                }
                break;
        }

    }

    @Override
    protected void loadDatas() {
        // Arguments may be absent, in which case the selection starts empty.
        Bundle arguments = getArguments();
        if (arguments != null) {
            data = arguments.getParcelableArrayList("LabelList");
        }
        if (data != null) {
            mSelectList.addAll(data);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case SELECT_LABER_BYNAME:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    GoodsSelectLabelBean goodsSelectLabelBean = JSON.parseObject(commonClass.getData().toString(), GoodsSelectLabelBean.class);
                    List<GoodsSelectLabelBean.ListBean> list = goodsSelectLabelBean.getList();
                    int total = goodsSelectLabelBean.getTotal();
                    /**
                     * 初始化页面
                     */
                    fragmentList = new ArrayList<>();
                    // Pages after the first, rounded up. With total 50: 50 - 24 = 26, remainder 2,
                    // so count = 1 + 1 = 2 and the loop builds pages 0 to 2. Total 48 gives count
                    // 1 (two pages); total 24 or less gives 0 (one page).
                    count = 0;
                    if (total > mNum) {
                        if ((total - mNum) % mNum == 0) {
                            count = (total - mNum) / mNum;
                        } else {
                            count = (total - mNum) / mNum + 1;
                        }
                    } else {
                        count = 0;
                    }
                    for (int i = 0; i <= count; i++) {
                        GoodsLabelSelectLabelsFragment categoryFragment = new GoodsLabelSelectLabelsFragment();
                        Bundle bundle = new Bundle();
                        // Every page gets the same first-page list and the selection; "pos" tells
                        // each page its index and "num" the count.
                        bundle.putParcelableArrayList("dataArry", (ArrayList) list);
                        bundle.putParcelableArrayList("selectedLabel", (ArrayList<? extends Parcelable>) mSelectList);
                        bundle.putInt("pos", i);
                        bundle.putInt("num", count);
                        categoryFragment.setArguments(bundle);
                        fragmentList.add(categoryFragment);
                    }
                    // getChildFragmentManager needs the fragment attached, so a reply that arrives
                    // after detach skips building the adapter.
                    if (isAdded()) {
                        adapter = new MyDestPagerAdapter(getChildFragmentManager(), fragmentList);//应该是getChildFragment

                        viewPager.setAdapter(adapter);
                    }
                    if (count <= 6) {
                        // Dots are used for count 2 to 6, that is 3 to 7 pages; one or two pages
                        // show no navigation.
                        if (count > 1) {

                            pageIndicator.setVisibility(View.VISIBLE);
                            mSlideBarView.setVisibility(View.GONE);
                            pageIndicator.setViewPager(viewPager, 0);
                            pageIndicator.setOnPageChangeListener(mlistener);
                        } else {
                            pageIndicator.setVisibility(View.GONE);
                            mSlideBarView.setVisibility(View.GONE);
                        }
                    } else {
                        pageIndicator.setVisibility(View.GONE);
                        mSlideBarView.setVisibility(View.VISIBLE);
                        mSlideBarView.setTotalPage(count);
                        mSlideBarView.setCurrPage(0);
                        // Jumping from the slide bar switches pages without animation and reloads
                        // the target page, since mlistener is not attached in this branch.
                        mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                            @Override
                            public void onSlideChange(int page) {

                                viewPager.setCurrentItem(page, false);
                                currentPos = page;
                                if (fragmentList == null || fragmentList.get(page) == null) {
                                    return;
                                }
                                GoodsLabelSelectLabelsFragment currentFragment = (GoodsLabelSelectLabelsFragment) fragmentList.get(page);
                                if (currentFragment.mAdapter != null) {
                                    currentFragment.loadDatas();
                                }
                            }
                        });
                        // The slide bar is linked to the pager only once an adapter is set, which
                        // the isAdded check above may have skipped.
                        if (viewPager.getAdapter() != null) {
                            mSlideBarView.setViewPagerInternal(viewPager);
                        }
                    }
                }

                break;
            case SEARCH_LABER_BYNAME:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    GoodsSelectLabelBean goodsSelectLabelBean = JSON.parseObject(commonClass.getData().toString(), GoodsSelectLabelBean.class);
                    List<GoodsSelectLabelBean.ListBean> list = goodsSelectLabelBean.getList();
                    int total = goodsSelectLabelBean.getTotal();
                    // Local count shadows the field, so the normal pager's count survives for
                    // cancelClick.
                    int count = 0;
                    viewPager.setVisibility(View.GONE);
                    pageIndicator.setVisibility(View.GONE);
                    // No matches: both pagers stay hidden and the empty view offers a retry that
                    // reruns the same search.
                    if (total <= 0) {
                        mSearchIndicator.setVisibility(View.GONE);
                        mSearchBarView.setVisibility(View.GONE);
                        mSlideBarView.setVisibility(View.GONE);
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(getResources().getString(R.string.invite_search_no_result), true);
                        mLoadingView.setEmptyListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingView.showProgressView(true);
                                SelectTheLabel(searchName);
                            }
                        });

                    } else {
                        // INVISIBLE keeps the add-label row's space so the layout does not shift
                        // while search results are shown.
                        mAddLabel.setVisibility(View.INVISIBLE);
                        mSearchIndicator.setVisibility(View.VISIBLE);
                        mSlideBarView.setVisibility(View.GONE);
                        pageIndicator.setVisibility(View.GONE);
                        mSearchPager.setVisibility(View.VISIBLE);

                        mSearchFragmentList = new ArrayList<>();

                        if (total > mNum) {
                            if ((total - mNum) % mNum == 0) {
                                count = (total - mNum) / mNum;
                            } else {
                                count = (total - mNum) / mNum + 1;
                            }
                        } else {
                            count = 0;
                        }
                        for (int i = 0; i <= count; i++) {
                            GoodsLabelSelectLabelsFragment categoryFragment = new GoodsLabelSelectLabelsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("dataArry", (ArrayList) list);
                            bundle.putParcelableArrayList("selectedLabel", (ArrayList<? extends Parcelable>) mSelectList);
                            // Search pages also receive the search text under "labelName".
                            bundle.putString("labelName", searchName);
                            bundle.putInt("pos", i);
                            bundle.putInt("num", count);
                            categoryFragment.setArguments(bundle);
                            mSearchFragmentList.add(categoryFragment);
                        }
                        if (isAdded()) {
                            mSearchAdapter = new MyDestPagerAdapter(getChildFragmentManager(), mSearchFragmentList);//应该是getChildFragment
                            mSearchPager.setAdapter(mSearchAdapter);
                        }
                        // Same page-count rule as the normal pager, but no page change listener is
                        // attached to the search dots.
                        if (count <= 6) {
                            if (count > 1) {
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
                            mSearchBarView.setTotalPage(count);
                            mSearchBarView.setCurrPage(0);
                            mSearchBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                                @Override
                                public void onSlideChange(int page) {
                                    mSearchPager.setCurrentItem(page, false);
                                    if (mSearchFragmentList == null || mSearchFragmentList.get(page) == null) {
                                        return;
                                    }
                                    GoodsLabelSelectLabelsFragment currentFragment = (GoodsLabelSelectLabelsFragment) mSearchFragmentList.get(page);
                                    if (currentFragment.mAdapter != null) {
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
    public void onReLoad(int code) {
        // Any reload code reruns the unfiltered first-page request.
        requestDatas();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Posts code 5 with the whole selection under the "GOODS_LABEL_SELECT" tag, then leaves
        // this screen.
        if (id == R.id.confirm) {
            //通知父界面更新数据
            EventBus.getDefault().post(new GoodsEvent<>(5, mSelectList, "GOODS_LABEL_SELECT"));
            popFragment();
        } else if (id == R.id.selected) {
            ((BaseCardDeskActivity) mActivity).hideSearchTitle();
            // Resets isShow so the next pull after returning shows the search title again.
            isShow = true;
            GoodsLabelHaveChosenSelectParentFragment selectParentFragment = new GoodsLabelHaveChosenSelectParentFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("mSelectList", (ArrayList<? extends Parcelable>) mSelectList);
            selectParentFragment.setArguments(bundle);
            pushFragment(selectParentFragment);
        } else if (id == R.id.add_new_label) {
            // Opens the screen for creating a new label.
            pushFragment(new GoodsLabelAddaFragment());
        }
    }

    @Override
    public void onDestroy() {
        // Brings back the sort and filter buttons that a pull may have hidden.
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).showSortBt();
        ((BaseCardDeskActivity) mActivity).showFilterBt();
    }
}
