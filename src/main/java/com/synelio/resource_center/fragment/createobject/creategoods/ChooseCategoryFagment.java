/*
 * Browses one level of the category tree. loadDatas asks for the categories of the business given
 * by ownerUkid; below the first level the request also names a parent category and tree. onSuccess
 * splits the result into pages of mNum (8) and shows them as CategoryFragment pages in a view
 * pager, with a page indicator or a slide bar depending on the page count. EventBus events drive
 * navigation: "next" pushes a new instance one level deeper, "add" pushes
 * GoodsCategoryAddFragment, "refresh" reloads, and "finishAdd" pops the add screen and reloads.
 * The parent's name, meta category and tree id reach the child through shared preferences, written
 * just before the push and read in the child's init.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.eventbus_event.CategoryEvent;
import com.synelio.resource_center.eventbus_event.RefreshEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCategoryFagment extends ResourceCenterParentFragment {
    ElasticScrollView elasticScrollView;
    CustomViewPagerInternal viewPager;
    MyFragmentPagerAdapter adapter;
    CirclePageIndicator pageIndicator;
    SlideBarView mSlideBarView;
    ArrayList<Fragment> fragmentList;
    /**
     * Page size handed to each CategoryFragment as "num".
     */
    int mNum = 8;//一页8条数据
    private String ownerUkid;
    private List<CategoryBean.EmptyIdentifierBean> categoryBeen;
    /**
     * Stays null on the first level; in that case the request leaves out the parent and tree keys.
     */
    private String parentMetaCategoryUkid = null;
    private String categoryTreeId;
    private CategoryBean.EmptyIdentifierBean emptyIdentifierBean;
    /**
     * Tree depth of this instance. Every stacked instance stays registered until it is destroyed,
     * so "next" and "add" events are handled only by the instance whose level equals the item's
     * level.
     */
    private int level;
    /**
     * The add screen this instance pushed. "finishAdd" pops only while that screen is still on
     * top.
     */
    private GoodsCategoryAddFragment addFragment;
    /**
     * Request code for the category query; it equals the literal 0 passed to the base httpPost
     * below.
     */
    public final static int SELECT_CATEGORY = 0;
    /**
     * Passed as the fourth argument of the request. It is true only for the request made by the
     * first loadDatas call and false for later reloads.
     */
    public boolean isFristenter = true;
    private String title;

    @Override
    public void setTitle() {//设置标题
        if (peekFragment() instanceof ChooseCategoryFagment) {
            mActivity.setTitle(title);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_category_parent;
    }

    @Override
    protected void init(View view) {
        elasticScrollView = (ElasticScrollView) findView(view, R.id.elastic_scroll);
        viewPager = (CustomViewPagerInternal) findView(view, R.id.task_pager);
        pageIndicator = (CirclePageIndicator) findView(view, R.id.pager_indicator);
        mSlideBarView = (SlideBarView) findView(view, R.id.sbv_slide);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        emptyIdentifierBean = bundle.getParcelable("bean");
        ownerUkid = bundle.getString("ownerUkid");
        level = bundle.getInt("level");
        // getInt returns 0 when "level" is absent, so a missing level becomes level 1.
        if (level == 0) {//未传层级时默认为第一级
            level = 1;
        }
        // Below the first level, the parent data is read from the preferences that the parent
        // instance wrote just before pushing this one.
        if (emptyIdentifierBean != null) {
            parentMetaCategoryUkid = sp.getValue("ParentMetaCategoryUkid");
            categoryTreeId = sp.getValue("categoryTreeId");
            title = sp.getValue("parentName");
        } else {
            title = getString(R.string.one_level);
            parentMetaCategoryUkid = null;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    protected void loadDatas() {
        httpPost(SELECT_CATEGORY);
        // Cleared after the first request, so reloads triggered by events pass false.
        isFristenter = false;
    }

    public void onEventMainThread(Object event) {
        // Integer.parseInt throws NumberFormatException if the item's level is not numeric. For
        // example, an instance at level 1 receiving an item of level "1" pushes a new instance
        // with level 2.
        if (event instanceof CategoryEvent && "next".equals(((CategoryEvent) event).getForm())) {
            if (level == Integer.parseInt(((CategoryEvent) event).getMsg().getLevel())) {
                ChooseCategoryFagment chooseCategoryFagment = new ChooseCategoryFagment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", (Parcelable) ((CategoryEvent) event).getMsg());
                bundle.putInt("level", Integer.parseInt(((CategoryEvent) event).getMsg().getLevel()) + 1);
                bundle.putString("ownerUkid", ownerUkid);
                // Written before pushFragment because the child reads these keys in its init.
                sp.putValue("parentName", ((CategoryEvent) event).getMsg().getName());
                sp.putValue("ParentMetaCategoryUkid", ((CategoryEvent) event).getMsg().getMetaCategoryUkid());
                sp.putValue("categoryTreeId", ((CategoryEvent) event).getMsg().getCategoryTreeUkid());
                chooseCategoryFagment.setArguments(bundle);
                pushFragment(chooseCategoryFagment);
            }
        } else if (event instanceof CategoryEvent && "add".equals(((CategoryEvent) event).getForm())) {
            // The same level check as for "next", so only the instance that shows the item opens
            // the add screen.
            if (level == Integer.parseInt(((CategoryEvent) event).getMsg().getLevel())) {
                GoodsCategoryAddFragment categoryAddFragment = new GoodsCategoryAddFragment();
                Bundle bundle = new Bundle();
                sp.putValue("parentName", ((CategoryEvent) event).getMsg().getName());
                bundle.putParcelable("bean", (Parcelable) ((CategoryEvent) event).getMsg());
                bundle.putString("ownerUkid", ownerUkid);
                categoryAddFragment.setArguments(bundle);
                // Remembered so that a later "finishAdd" can confirm it is popping this screen.
                addFragment = categoryAddFragment;
                pushFragment(categoryAddFragment);
            }
        } else if (event instanceof RefreshEvent) {
            // This event is also posted after a successful delete in CategoryFragment. It is not
            // filtered by level, so every registered instance reloads.
            if ("refresh".equals(((RefreshEvent) event).getMsg())) {
                httpPost(SELECT_CATEGORY);
            }
        }  else if (event instanceof CategoryEvent && "finishAdd".equals(((CategoryEvent) event).getForm())) {
            // Pops only when the remembered add screen is still on top of the stack, then reloads
            // this level.
            if (addFragment != null && peekFragment() == addFragment) {
                addFragment = null;
                popFragment();
                httpPost(SELECT_CATEGORY);
            }
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case SELECT_CATEGORY:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The response data is parsed as a JSON array of category items.
                    categoryBeen = JSON.parseArray(commonClass.getData().toString(), CategoryBean.EmptyIdentifierBean.class);
                    if (categoryBeen != null) {
                        // An empty level pops itself, so a "next" push onto a category with no
                        // children goes straight back.
                        if (categoryBeen.size() == 0) {
                            popFragment();
                        }else {
                            showViewpager(categoryBeen);
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            default:
                break;
        }
    }

    private void showViewpager(List<CategoryBean.EmptyIdentifierBean> caregotyBeen) {
        fragmentList = new ArrayList<>();
        int count = 0;
        // For example, 20 items give 12 % 8 = 4, so count = 1 + 1 = 2 and there are three pages.
        // 16 items give count 1, which is two pages.
        if (caregotyBeen.size() > mNum) {
            if ((caregotyBeen.size() - mNum) % mNum == 0) {
                count = (caregotyBeen.size() - mNum) / mNum;
            } else {
                count = (caregotyBeen.size() - mNum) / mNum + 1;
            }
        }
        for (int i = 0; i <= count; i++) {
            CategoryFragment categoryFragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            // Each page receives the full list and cuts its own slice using "pos" and "num".
            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) caregotyBeen);
            bundle.putInt("pos", i);//说明第几页
            bundle.putInt("num", mNum);//说明每页的跳数
            categoryFragment.setArguments(bundle);
            fragmentList.add(categoryFragment);
        }
        // getChildFragmentManager throws if the fragment is not attached. When that guard fails,
        // the adapter is left unset.
        if (isAdded()) {
            adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
            viewPager.setAdapter(adapter);
        }
        // A count of 1 to 5 means 2 to 6 pages and uses the dot indicator. A count of 0 is a
        // single page, so neither control is shown. A count of 6 or more switches to the slide
        // bar, which gets count+1 total pages.
        if (count <= 5) {
            if (count > 0) {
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
            mSlideBarView.setTotalPage(count + 1);
            mSlideBarView.setCurrPage(0);
            mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                @Override
                public void onSlideChange(int page) {
                    //设置当前后页
                    viewPager.setCurrentItem(page, false);
                }
            });
            // The slide bar is linked to the pager only when an adapter was set by the attached
            // check above.
            if (viewPager.getAdapter() != null) {
                mSlideBarView.setViewPagerInternal(viewPager);
            }
        }
    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void httpPost(int selectCategory) {
        switch (selectCategory) {
            case SELECT_CATEGORY:
                Map<String, Object> map = new HashMap<>();
                map.put("businessId", ownerUkid);
                // The tree type is always sent as "1".
                map.put("categoryTreeType", "1");
                // The parent key and tree id are sent together, and only below the first level.
                if (parentMetaCategoryUkid != null) {
                    map.put("parentMetaCategoryUkid", parentMetaCategoryUkid);
                    map.put("categoryTreeId", categoryTreeId);
                }
                httpPost("router/api?method=category.selectCategory&version=1.0.0", map, 0, isFristenter, "");
                break;

            default:
                break;
        }
    }

}
