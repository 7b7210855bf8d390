/*
 * Browses a category tree one level at a time, listing the child categories of one parent and
 * pushing a new instance of itself for each deeper level. Each instance loads its list in
 * requestDatas through httpPost. A "next" CategoryEvent makes the instance whose level matches
 * push the child level, "add" opens CategoryAddFragment, and "finishAdd" reloads whichever
 * instance is on top. The parent's ukid, tree id and name travel through the sp store: they are
 * written just before a push and read by the new instance in initView, while a level-to-name map
 * travels in the arguments. Delete results come back with tag 1 and trigger a reload.
 */
package com.synelio.resource_center.fragment.goodstag;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.pastetag.CateBrowseAdapter;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.bean.goods.SerializableMap;
import com.synelio.resource_center.customView.ObservableScrollView;
import com.synelio.resource_center.eventbus_event.CategoryEvent;
import com.synelio.resource_center.fragment.creategoodsinformation.CategoryAddFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CateBrowseFagment extends BaseTitleFragment {
    public final static int SELECT_CATEGORY = 0;       //获取分类集合
    int mNum = 8;

    private RecyclerView mRvContent;
    ObservableScrollView elasticScrollView;
    CateBrowseAdapter mAdapter;
    /**
     * Null marks the root level; httpPost then leaves out the parent and tree ids.
     */
    private String parentMetaCategoryUkid = null;
    /**
     * True only for the first list request of an instance; reloads from events and deletions pass
     * false to the base httpPost.
     */
    public boolean isFristenter = true;
    //标题
    private String title;
    //当前的分类种类
    private CategoryBean.EmptyIdentifierBean emptyIdentifierBean;
    private List<CategoryBean.EmptyIdentifierBean> tagBeanList;
    /**
     * The tree depth this instance shows, starting at 1; it is compared with each event bean's
     * level so that only one stacked instance reacts.
     */
    private int level;
    private String levelName;
    private String categoryTreeId;
    private String ownerUkid;
    /**
     * Maps level numbers to the names chosen so far, keeping insertion order; it is handed to the
     * adapter and to the next level.
     */
    private Map map;

    @Override
    public CharSequence getTitle() {
        return null;
    }

    public CateBrowseFagment() {
        tagBeanList = new ArrayList<>();
        map = new LinkedHashMap<>();
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_selection_category_parent;
    }

    @Override
    public void initView(View view) {
        mRvContent = (RecyclerView) findView(view, R.id.rv_content);
        elasticScrollView = (ObservableScrollView) findView(view, R.id.elastic_scroll);
        //获取标题传过来的分类的信息
        Bundle bundle = getArguments();
        // Requires arguments: the bundle is read without a null check.
        emptyIdentifierBean = bundle.getParcelable("bean");
        ownerUkid = bundle.getString("ownerUkid");
        SerializableMap newsEntityList = (SerializableMap) bundle.getSerializable("map");
        if (newsEntityList != null) {
            map = newsEntityList.getMap();
        }
        level = bundle.getInt("level");
        levelName = bundle.getString("levelName");

        // Written to sp each time an instance is set up, so it holds the name of the level opened
        // most recently.
        sp.putValue("levelName", levelName);

        // getInt yields 0 when "level" is missing, as it is for the root, which is then treated as
        // level 1.
        if (level == 0) {
            level = 1;
        }
        // A bean means a child level; its parent data comes from sp, written by the previous
        // instance just before the push.
        if (emptyIdentifierBean != null) {
            //获取父分类的ukid
            parentMetaCategoryUkid = sp.getValue("ParentMetaCategoryUkid");
            categoryTreeId = sp.getValue("categoryTreeId");
            title = sp.getValue("parentName");
        } else {
            title = getString(R.string.selection_commodity_categories);
            parentMetaCategoryUkid = null;
        }
        //标题的赋值
        mTitleText.setText(title);

        // Scrolling dismisses the popup so it does not stay over a row that has moved.
        elasticScrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int x, int y) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back closes any open popup first, then leaves this level and posts a "refresh"
        // CategoryEvent with no bean.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popFragment();
        EventBus.getDefault().post(new CategoryEvent(null, "refresh"));
    }

    @Override
    public void requestDatas() {
        httpPost(SELECT_CATEGORY);
        isFristenter = false;
    }

    public void onEventMainThread(Object event) {
        if (event instanceof CategoryEvent && "next".equals(((CategoryEvent) event).getForm())) {
            // Every stacked instance receives the event, but only the one whose level equals the
            // bean's level pushes. Example: a level-1 instance given a bean with level "1" pushes
            // a new instance with level 2, and the map gets 2 mapped to the bean's name. The level
            // must parse as an integer.
            if (level == Integer.parseInt(((CategoryEvent) event).getMsg().getLevel())) {
                CateBrowseFagment chooseCategoryFagment = new CateBrowseFagment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", ((CategoryEvent) event).getMsg());
                bundle.putInt("level", Integer.parseInt(((CategoryEvent) event).getMsg().getLevel()) + 1);
                bundle.putString("ownerUkid", ownerUkid);
                levelName = ((CategoryEvent) event).getMsg().getName();
                map.put((Integer.parseInt(((CategoryEvent) event).getMsg().getLevel()) + 1), levelName);
                bundle.putString("levelName", levelName);
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(map);
                bundle.putSerializable("map", serializableMap);
                //设置上一个界面返回的时候的title
                sp.putValue("parentName", ((CategoryEvent) event).getMsg().getName());
                sp.putValue("ParentMetaCategoryUkid", ((CategoryEvent) event).getMsg().getMetaCategoryUkid());
                sp.putValue("categoryTreeId", ((CategoryEvent) event).getMsg().getCategoryTreeUkid());
                chooseCategoryFagment.setArguments(bundle);
                pushFragment(chooseCategoryFagment, true);
            }
        } else if (event instanceof CategoryEvent && "add".equals(((CategoryEvent) event).getForm())) {
            // Same level check as above, so only one instance opens the add page.
            if (level == Integer.parseInt(((CategoryEvent) event).getMsg().getLevel())) {
                CategoryAddFragment categoryAddFragment = new CategoryAddFragment();
                Bundle bundle = new Bundle();
                //设置上一个界面返回的时候的title
                sp.putValue("parentName", ((CategoryEvent) event).getMsg().getName());
                bundle.putParcelable("bean", ((CategoryEvent) event).getMsg());
                bundle.putString("ownerUkid", ownerUkid);
                categoryAddFragment.setArguments(bundle);
                pushFragment(categoryAddFragment, true);
            }
        } else if (event instanceof CategoryEvent && "finishAdd".equals(((CategoryEvent) event).getForm()) && peekFragment().hashCode() == hashCode()) {
            httpPost(0);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == 0) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                // The list is replaced by the parsed data; a null result leaves the screen
                // unchanged.
                tagBeanList = JSON.parseArray(commonClass.getData().toString(), CategoryBean.EmptyIdentifierBean.class);
                if (tagBeanList != null) {
                    // A level with no children is closed at once, and a finishAdd event makes the
                    // instance now on top reload its list.
                    if (tagBeanList.size() == 0) {
                        popFragment();
                        EventBus.getDefault().post(new CategoryEvent(new CategoryBean.EmptyIdentifierBean(), "finishAdd"));
                    } else {
                        mRvContent.setLayoutManager(new LinearLayoutManager(mActivity));
                        mAdapter = new CateBrowseAdapter(mActivity, tagBeanList, map);
                        mRvContent.setAdapter(mAdapter);
                        mAdapter.setOnItemLongClickListener(new CateBrowseAdapter.OnItemLongclickListener() {
                            @Override
                            public void onLongClick(View view, int position) {
                            }
                        });
                    }
                }


            } else {
                toast(commonClass.getMsg());
            }
        } else if (what == 1) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                httpPost(0);
            } else {
                toast(commonClass.getMsg());
            }

        }
    }

    private PopupWindow popupWindow;

    private int position;

    /**
     * 显示消息弹出框
     *
     * @param view
     * @param position
     */
    private void shwoPopupWindow(View view, final int position) {
        this.position = position;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        View popupView = View.inflate(mActivity, R.layout.add_or_delete_category, null);
        // The popup takes the anchor row's size and is shown at the row's position in the window,
        // so it covers that row.
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        //设置背景
        Drawable drawable = new ColorDrawable(0);

        LinearLayout mAddCategory = (LinearLayout) popupView.findViewById(R.id.add_category);
        LinearLayout mDeleteCategory = (LinearLayout) popupView.findViewById(R.id.delete_category);

        mAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts "add" with this row's bean; the instance whose level matches the bean
                // opens CategoryAddFragment.
                EventBus.getDefault().post(new CategoryEvent(tagBeanList.get(position), "add"));
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        mDeleteCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                deleteCategory(position);
            }
        });

        // A transparent background with outside touch enabled lets a tap outside the popup close
        // it.
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);

        int x = location[0];
        int y = location[1];
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);

    }


    /**
     * 删除分类
     *
     * @param position 删除的哪个分类
     */
    private void deleteCategory(int position) {
        Map<String, Object> map = new HashMap<>();
        // Sent with tag 1 so that onSuccess reloads after a successful delete; the position must
        // still index the current tagBeanList.
        map.put("categoryUkid", tagBeanList.get(position).getCategoryUkid());
        httpPost("router/api?method=category.deleteCategoryByCategoryUkid&version=1.0.0", map, 1, true, "");
    }

    /**
     * 获取对应的分类
     */
    private void httpPost(int i) {
        // Only SELECT_CATEGORY builds a request; any other value does nothing.
        if (i == SELECT_CATEGORY) {
            Map<String, Object> map = new HashMap<>();
            map.put("businessId", ownerUkid);
            String categoryTreeType = "1";
            map.put("categoryTreeType", categoryTreeType);
            // At the root only businessId and categoryTreeType are sent; child levels add the
            // parent ukid and tree id read from sp.
            if (parentMetaCategoryUkid != null) {
                map.put("parentMetaCategoryUkid", parentMetaCategoryUkid);
                map.put("categoryTreeId", categoryTreeId);
            }
            // Tag 0 routes the reply to the list branch of onSuccess.
            httpPost("router/api?method=category.selectCategory&version=1.0.0", map, 0, isFristenter, "");
        }
    }

}
