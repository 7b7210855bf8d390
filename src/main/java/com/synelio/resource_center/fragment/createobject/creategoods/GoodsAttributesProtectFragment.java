/*
 * Shows a list of goods attributes as editable entries on swipeable pages, then hands the edited
 * list back to whoever opened this screen. The list can come from three places: the fragment
 * arguments in requestDatas, a by-category server query answered in onSuccess, or a GoodsEvent
 * with code 6. Each of the three rebuilds the pages with the same split: 7 entries on the first
 * page and 8 on each later page. Each page is a GoodsAttributeProtectListFragment that reports its
 * inputs through bindEditText and opens the selection screen through setOnClickListener. On
 * confirm, the typed values are written back into tagList by index and posted as a RulesEvent with
 * code 4.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.SlideBarView;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.customView.AutoClickButton;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.eventbus_event.RulesEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：商品属性保护
 */
public class GoodsAttributesProtectFragment extends ResourceCenterParentFragment implements GoodsAttributeProtectListFragment.CallBackListener {

    /**
     * Pager holding one child page per slice of tagList; each of the three loading paths gives it
     * a new adapter.
     */
    CustomViewPagerInternal viewPager;
    /**
     * Dot indicator, made visible only when there are two to six pages.
     */
    CirclePageIndicator pageIndicator;
    MyFragmentPagerAdapter adapter;
    ArrayList<Fragment> fragmentList;
    /**
     * Slide bar used instead of the dot indicator when there are more than six pages.
     */
    SlideBarView mSlideBarView;
    /**
     * Request code passed to httpPost so that onSuccess can recognise the by-category reply.
     */
    public static final int SELECT_ATTRIBUTE_BYCATEGORY = 1;

    /**
     * Replaced outright by each loading path; the confirm handler and setOnClickListener write
     * into whichever list is current at that moment.
     */
    ArrayList<GoodsAttributesBean.ListBean> tagList = new ArrayList<>();//商品属性列表
    /**
     * All three page-building paths read this field, so changing it changes the split everywhere.
     */
    int mNum = 7;//第一页显示的个数，其余页显示mNum + 1个
    /**
     * Inputs reported by child pages through bindEditText, in the order they bind; the text at
     * position i is written into tagList entry i, so the binding order must follow the list order.
     */
    ArrayList<EditText> editTexts = new ArrayList<>();
    /**
     * Confirm button; every EditText that a page binds is also registered with it.
     */
    AutoClickButton mConfirm;
    /**
     * Stays empty unless an argument sets it; requestDatas queries by category only when it is
     * non-empty and no attribute list was passed.
     */
    private String categoryUkid = "";
    /**
     * Sent together with categoryUkid in the by-category request.
     */
    private String businessId;

    @Override
    protected int getContentId() {
        return R.layout.fragment_goods_attributes_protect;
    }

    @Override
    public void setTitle() {
        // Sets the title only when peekFragment() yields an instance of this class.
        if (peekFragment() instanceof GoodsAttributesProtectFragment) {
            mActivity.setTitle(R.string.attribute_protect);
        }
    }

    @Override
    protected void init(View view) {
        // Registration is needed for onEventMainThread to receive GoodsEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        viewPager = (CustomViewPagerInternal) findView(view, R.id.task_pager);
        pageIndicator = (CirclePageIndicator) findView(view, R.id.pager_indicator);
        mSlideBarView = (SlideBarView) findView(view, R.id.sbv_slide);
        mConfirm = (AutoClickButton) findView(view, R.id.confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pairs inputs with list entries by index; a null slot in tagList is skipped
                // instead of written to.
                for (int i = 0; i < editTexts.size(); i++) {
                    if (tagList.get(i) != null) {
                        tagList.get(i).setAttributeValue(editTexts.get(i).getText().toString());
                    }
                }
                // Code 4 carries the edited list to RulesEvent subscribers, and this screen then
                // closes itself.
                EventBus.getDefault().post(new RulesEvent<ArrayList<GoodsAttributesBean.ListBean>>(4, tagList));
                popFragment();
            }
        });
    }

    @Override
    public void requestDatas() {
        try {
            // The arguments may hold a ready list, a category id and a business id; if there are
            // no arguments, the three fields keep their current values.
            Bundle data = getArguments();
            if (null != data) {
                categoryUkid = data.getString("categoryUkid");
                businessId = data.getString("businessId");
                tagList = data.getParcelableArrayList("AttributeList");
            }
            // A passed list that is not empty takes priority over a category lookup.
            if (tagList != null && tagList.size() > 0) {
                for (int i = 0; i < tagList.size(); i++) {
                    // Every passed attribute is marked selected before the pages are built.
                    tagList.get(i).setSelect(true);
                }
                fragmentList = new ArrayList<>();
                //计算最后一页的下标
                int pageCount = 0;
                // Computes the index of the last page, with 7 entries on the first page and 8 on
                // the others. For 20 entries, last = 13 and (13 - 8) % 8 = 5, so pageCount = 5 / 8
                // + 2 = 2, giving pages of 7, 8 and 5 entries. For 23 entries the remainder is 0,
                // so pageCount = 0 + 1 = 2, giving pages of 7, 8 and 8. Any count from 8 to 15
                // gives 1.
                if (tagList.size() <= mNum) {//属性不超过7个
                    pageCount = 0;
                } else {
                    int last = tagList.size() - mNum;
                    if (last > (mNum + 1)) {//属性超过15个
                        if ((last - mNum - 1) % (mNum + 1) == 0) {
                            pageCount = (last - mNum - 1) / (mNum + 1) + 1;
                        } else {
                            pageCount = (last - mNum - 1) / (mNum + 1) + 2;
                        }
                    } else {//属性8到15个
                        pageCount = 1;
                    }
                }
                // Pages run from 0 to pageCount inclusive, so there are pageCount + 1 of them;
                // each bundle carries its position under "pos", its slice under "data" and its
                // capacity under "num".
                for (int i = 0; i <= pageCount; i++) {
                    GoodsAttributeProtectListFragment categoryFragment = new GoodsAttributeProtectListFragment();
                    categoryFragment.setCallBackListener(this);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", i);
                    if (i == 0) {
                        ArrayList<GoodsAttributesBean.ListBean> page1tag = new ArrayList<>();
                        // The first page takes every entry when there are at most 7; otherwise it
                        // takes indices 0 to 6.
                        if (tagList.size() <= mNum) {
                            for (int j = 0; j < tagList.size(); j++) {
                                page1tag.add(tagList.get(j));
                            }
                        } else {
                            for (int j = 0; j < mNum; j++) {
                                page1tag.add(tagList.get(j));
                            }
                        }
                        bundle.putParcelableArrayList("data", page1tag);
                        bundle.putInt("num", mNum);
                    } else if (i == pageCount) {
                        ArrayList<GoodsAttributesBean.ListBean> nextPagetag = new ArrayList<>();
                        // The last page takes everything from its start index, 7 + 8 * (i - 1), to
                        // the end of the list; for 20 entries and i = 2 that is indices 15 to 19.
                        for (int j = mNum + (i - 1) * (mNum + 1); j < tagList.size(); j++) {
                            nextPagetag.add(tagList.get(j));
                        }
                        bundle.putParcelableArrayList("data", nextPagetag);
                        bundle.putInt("num", mNum + 1);
                    } else {
                        ArrayList<GoodsAttributesBean.ListBean> nextPagetag = new ArrayList<>();
                        // A middle page takes exactly 8 entries, from 7 + 8 * (i - 1) up to but
                        // not including 7 + 8 * i; for i = 1 that is indices 7 to 14.
                        for (int j = mNum + (i - 1) * (mNum + 1); j < mNum + (mNum + 1) * i; j++) {
                            nextPagetag.add(tagList.get(j));
                        }
                        bundle.putParcelableArrayList("data", nextPagetag);
                        bundle.putInt("num", mNum + 1);
                    }
                    categoryFragment.setArguments(bundle);
                    fragmentList.add(categoryFragment);
                }
                // Using the child fragment manager makes the pages belong to this fragment.
                adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
                viewPager.setAdapter(adapter);

                // Six pages or fewer (pageCount at most 5) use the dot indicator, or no indicator
                // when there is only one page; more pages switch to the slide bar.
                if (pageCount <= 5) {
                    if (pageCount > 0) {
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
                    // The slide bar expects a page count, not the last index, hence pageCount + 1.
                    mSlideBarView.setTotalPage(pageCount + 1);
                    mSlideBarView.setCurrPage(0);
                    mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                        @Override
                        public void onSlideChange(int pageIndex) {
                            // Jumps straight to the chosen page without a smooth scroll.
                            viewPager.setCurrentItem(pageIndex, false);
                        }
                    });
                    if (viewPager.getAdapter() != null) {
                        mSlideBarView.setViewPagerInternal(viewPager);
                    }
                }
            } else {
                // With no list passed, fetch by category when an id exists; otherwise show a
                // single empty page with room for mNum entries.
                if (!TextUtils.isEmpty(categoryUkid)) {
                    selectAttributeByCategory();
                } else {
                    fragmentList = new ArrayList<>();
                    GoodsAttributeProtectListFragment categoryFragment = new GoodsAttributeProtectListFragment();
                    categoryFragment.setCallBackListener(this);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", 0);
                    ArrayList<GoodsAttributesBean.ListBean> nextPagetag = new ArrayList<>();
                    bundle.putParcelableArrayList("data", nextPagetag);
                    bundle.putInt("num", mNum);
                    categoryFragment.setArguments(bundle);
                    fragmentList.add(categoryFragment);
                    adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
                    viewPager.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            // Any exception while building the pages is only printed, so the views stay as far as
            // they were set up.
            e.printStackTrace();
        }
    }

    /**
     * 根据分类查询属性
     */
    private void selectAttributeByCategory() {
        // The body holds categoryUkid, businessId and a query of page 1 with size -1; the reply
        // comes back to onSuccess tagged SELECT_ATTRIBUTE_BYCATEGORY.
        Map<String, Object> map = new HashMap<>();
        Map<String, Number> query = new HashMap<>();
        map.put("categoryUkid", categoryUkid);
        map.put("businessId", businessId);
        query.put("page", 1);
        query.put("size", -1);
        map.put("query", query);
        httpPost("router/api?method=attribute.selectAttributeByCategory&version=1.0.0", map, SELECT_ATTRIBUTE_BYCATEGORY, false, "");
    }

    @Override
    protected void loadDatas() {

    }


    //接收用户选择的属性，绘制显示
    public void onEventMainThread(GoodsEvent goodsEvent) {
        // EventBus calls this on the main thread because of the onEventMainThread name; only code
        // 6 is handled and every other code is ignored.
        switch (goodsEvent.getCode()) {
            case 6:
                // Old inputs are cleared from this list and from the confirm button first, because
                // the new pages bind fresh EditTexts and the indices must start again at 0.
                editTexts.clear();
                mConfirm.removeAllView();
                // The event's list replaces tagList outright; unlike the other two paths, this one
                // leaves the select flags as they were sent.
                tagList = (ArrayList<GoodsAttributesBean.ListBean>) goodsEvent.getData();
                fragmentList = new ArrayList<>();
                //计算最后一页的下标
                int pageCount = 0;
                if (tagList.size() <= mNum) {//属性不超过7个
                    pageCount = 0;
                } else {
                    int last = tagList.size() - mNum;
                    if (last > (mNum + 1)) {//属性超过15个
                        if ((last - mNum - 1) % (mNum + 1) == 0) {
                            pageCount = (last - mNum - 1) / (mNum + 1) + 1;
                        } else {
                            pageCount = (last - mNum - 1) / (mNum + 1) + 2;
                        }
                    } else {//属性8到15个
                        pageCount = 1;
                    }
                }
                for (int i = 0; i <= pageCount; i++) {
                    GoodsAttributeProtectListFragment categoryFragment = new GoodsAttributeProtectListFragment();
                    categoryFragment.setCallBackListener(this);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", i);
                    if (i == 0) {

                        ArrayList<GoodsAttributesBean.ListBean> page1tag = new ArrayList<>();
                        if (tagList.size() <= mNum) {
                            for (int j = 0; j < tagList.size(); j++) {
                                page1tag.add(tagList.get(j));
                            }
                        } else {
                            for (int j = 0; j < mNum; j++) {
                                page1tag.add(tagList.get(j));
                            }
                        }
                        bundle.putParcelableArrayList("data", page1tag);
                        bundle.putInt("num", mNum);
                    } else if (i == pageCount) {
                        ArrayList<GoodsAttributesBean.ListBean> nextPagetag = new ArrayList<>();
                        for (int j = mNum + (i - 1) * (mNum + 1); j < tagList.size(); j++) {
                            nextPagetag.add(tagList.get(j));
                        }
                        bundle.putParcelableArrayList("data", nextPagetag);
                        bundle.putInt("num", mNum + 1);
                    } else {
                        ArrayList<GoodsAttributesBean.ListBean> nextPagetag = new ArrayList<>();
                        for (int j = mNum + (i - 1) * (mNum + 1); j < mNum + (mNum + 1) * i; j++) {
                            nextPagetag.add(tagList.get(j));
                        }
                        bundle.putParcelableArrayList("data", nextPagetag);
                        bundle.putInt("num", mNum + 1);
                    }
                    categoryFragment.setArguments(bundle);
                    fragmentList.add(categoryFragment);
                }
                // Existing pager views are removed before the new adapter is set; the split above
                // matches requestDatas.
                viewPager.removeAllViews();
                adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
                viewPager.setAdapter(adapter);

                if (pageCount <= 5) {
                    if (pageCount > 0) {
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
                    mSlideBarView.setTotalPage(pageCount + 1);
                    mSlideBarView.setCurrPage(0);
                    mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                        @Override
                        public void onSlideChange(int pageIndex) {
                            viewPager.setCurrentItem(pageIndex, false);
                        }
                    });
                    if (viewPager.getAdapter() != null) {
                        mSlideBarView.setViewPagerInternal(viewPager);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int method) {
        switch (method) {
            case SELECT_ATTRIBUTE_BYCATEGORY:
                // Only replies with code "0" are used; any other code leaves the screen unchanged.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    GoodsAttributesBean goodsAttributesBean = JSON.parseObject(commonClass.getData().toString(), GoodsAttributesBean.class);
                    tagList = goodsAttributesBean.getList();
                    // Entries from a category lookup are marked both as selected and as coming
                    // from the category.
                    for (int i = 0; i < tagList.size(); i++) {
                        tagList.get(i).setSelect(true);
                        tagList.get(i).setFromCategory(true);
                    }
                    // Same paging and indicator choice as requestDatas, applied to the fetched
                    // list.
                    fragmentList = new ArrayList<>();
                    int pageCount = 0;
                    if (tagList.size() <= mNum) {//属性不超过7个
                        pageCount = 0;
                    } else {
                        int last = tagList.size() - mNum;
                        if (last > (mNum + 1)) {//属性超过15个
                            if ((last - mNum - 1) % (mNum + 1) == 0) {
                                pageCount = (last - mNum - 1) / (mNum + 1) + 1;
                            } else {
                                pageCount = (last - mNum - 1) / (mNum + 1) + 2;
                            }
                        } else {//属性8到15个
                            pageCount = 1;
                        }
                    }
                    for (int i = 0; i <= pageCount; i++) {
                        GoodsAttributeProtectListFragment categoryFragment = new GoodsAttributeProtectListFragment();
                        categoryFragment.setCallBackListener(this);
                        Bundle bundle = new Bundle();
                        bundle.putInt("pos", i);
                        if (i == 0) {
                            ArrayList<GoodsAttributesBean.ListBean> page1tag = new ArrayList<>();
                            if (tagList.size() <= mNum) {
                                for (int j = 0; j < tagList.size(); j++) {
                                    page1tag.add(tagList.get(j));
                                }
                            } else {
                                for (int j = 0; j < mNum; j++) {
                                    page1tag.add(tagList.get(j));
                                }
                            }
                            bundle.putParcelableArrayList("data", page1tag);
                            bundle.putInt("num", mNum);
                        } else if (i == pageCount) {
                            ArrayList<GoodsAttributesBean.ListBean> nextPagetag = new ArrayList<>();
                            for (int j = mNum + (i - 1) * (mNum + 1); j < tagList.size(); j++) {
                                nextPagetag.add(tagList.get(j));
                            }
                            bundle.putParcelableArrayList("data", nextPagetag);
                            bundle.putInt("num", mNum + 1);
                        } else {
                            ArrayList<GoodsAttributesBean.ListBean> nextPagetag = new ArrayList<>();
                            for (int j = mNum + (i - 1) * (mNum + 1); j < mNum + (mNum + 1) * i; j++) {
                                nextPagetag.add(tagList.get(j));
                            }
                            bundle.putParcelableArrayList("data", nextPagetag);
                            bundle.putInt("num", mNum + 1);
                        }
                        categoryFragment.setArguments(bundle);
                        fragmentList.add(categoryFragment);
                    }
                    adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
                    viewPager.setAdapter(adapter);

                    if (pageCount <= 5) {
                        if (pageCount > 0) {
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
                        mSlideBarView.setTotalPage(pageCount + 1);
                        mSlideBarView.setCurrPage(0);
                        mSlideBarView.setOnSlideChange(new SlideBarView.OnSlideChange() {
                            @Override
                            public void onSlideChange(int pageIndex) {
                                viewPager.setCurrentItem(pageIndex, false);
                            }
                        });
                        if (viewPager.getAdapter() != null) {
                            mSlideBarView.setViewPagerInternal(viewPager);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onReLoad(int method) {

    }

    @Override
    public void bindEditText(EditText et) {
        // Each child page calls this for its input; appending keeps the order in which the pages
        // report.
        editTexts.add(et);
        mConfirm.bindEditText(et);
    }

    @Override
    public void setOnClickListener() {
        // Saves the typed values into tagList before leaving, so they travel with the list to the
        // selection screen.
        for (int i = 0; i < editTexts.size(); i++) {
            tagList.get(i).setAttributeValue(editTexts.get(i).getText().toString());
        }
        GoodsAttributesSelectParentFragment fragment = new GoodsAttributesSelectParentFragment();
        Bundle bundle = new Bundle();
        if (tagList != null && tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                // Every attribute passed on is marked selected.
                tagList.get(i).setSelect(true);
            }
        }
        // Uses the same "AttributeList" key that requestDatas reads from its own arguments.
        bundle.putParcelableArrayList("AttributeList", tagList);
        fragment.setArguments(bundle);
        pushFragment(fragment);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in init.
        EventBus.getDefault().unregister(this);
    }
}
