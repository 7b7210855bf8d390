/*
 * Shows one level of an owner's commodity category tree and drills down by pushing a new instance
 * of itself for the next level. requestDatas posts category.selectCategory, adding the parent
 * category's ukid and tree id when this level has a parent. onSuccess fills a RecyclerView, or
 * pops this level when it has no categories. Navigation runs through CategoryEvent: "next" opens a
 * child level, "add" opens CategoryAddFragment, and "finishAdd" makes the top instance query
 * again. Parent values pass between levels through sp keys and through a level-to-name map carried
 * in the arguments.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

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
import com.synelio.resource_center.adapter.createobject.SelectionCategoryAdapter;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.bean.goods.SerializableMap;
import com.synelio.resource_center.customView.ObservableScrollView;
import com.synelio.resource_center.eventbus_event.CategoryEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectionCommodityCategoriesFagment extends BaseTitleFragment {


    private RecyclerView mRvContent;
    SelectionCategoryAdapter mAdapter;
    int mNum = 8;
    private PopupWindow popupWindow;
    private int position;

    /**
     * Stays null on the top level, in which case the query leaves out the parent and tree id
     * fields.
     */
    private String parentMetaCategoryUkid=null;//查询需要传的值
    public boolean isFristenter = true;//判断是否第一次进入或是添加类目后的刷新
    private CategoryBean.EmptyIdentifierBean emptyIdentifierBean;


    /**
     * Categories from the last successful query. The popup actions index into it by adapter
     * position.
     */
    private List<CategoryBean.EmptyIdentifierBean> tagBeanList = new ArrayList<>();
    ObservableScrollView elasticScrollView;
    /**
     * Maps a level number to the name of the category chosen to reach that level. It arrives from
     * the parent level and is passed on to the adapter and to each child level.
     */
    private Map map = new LinkedHashMap();
    /**
     * The level this instance shows. Events carry a level, and only the instance whose level
     * matches reacts.
     */
    private int level;
    private String levelName;
    private String title;
    private String ownerUkid;
    private String categoryTreeId;

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_selection_category_parent;
    }

    @Override
    public void initView(View view) {

        mRvContent = (RecyclerView) findView(view, R.id.rv_content);
        elasticScrollView = (ObservableScrollView) findView(view, R.id.elastic_scroll);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so this fragment needs arguments. The top
        // level simply has no "bean" in them.
        emptyIdentifierBean = (CategoryBean.EmptyIdentifierBean) bundle.getParcelable("bean");
        ownerUkid = bundle.getString("ownerUkid");
        SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("map");
        if (serializableMap!=null){
            map = serializableMap.getMap();
        }
        level = bundle.getInt("level");
        levelName = bundle.getString("levelName");
        sp.putValue("levelName",levelName);
        // getInt returns 0 when "level" is absent, so the first screen counts as level 1.
        if (level==0){
            level=1;
        }
        // A child level reads back the parent values that onEventMainThread stored under these sp
        // keys just before pushing it.
        if (emptyIdentifierBean != null) {
            parentMetaCategoryUkid = sp.getValue("ParentMetaCategoryUkid");
            categoryTreeId = sp.getValue("categoryTreeId");
            title = sp.getValue("parentName");
        } else {
            title = getString(R.string.selection_commodity_categories);
            parentMetaCategoryUkid = null;
        }
        mTitleText.setText(title);

        // The popup sits at fixed window coordinates, so any scroll dismisses it rather than leave
        // it over the wrong row.
        elasticScrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t) {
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
        // The popup is dismissed before popping so it does not outlive this screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popFragment();
    }

    @Override
    public void requestDatas() {
        this.httpPost(SELECT_CATEGORY);
        // The flag is cleared only after the call, so the first query passes true and later ones
        // pass false.
        isFristenter = false;//只要走到requestDatas，就把它置为false
    }

    public static final int SELECT_CATEGORY = 0;

    public void onEventMainThread(Object obj) {
        if (obj instanceof CategoryEvent && ("next").equals(((CategoryEvent) obj).getForm())) {

            // Only the instance whose level equals the chosen category's level acts. For example,
            // choosing a level-1 category pushes a level-2 instance and records the name under key
            // 2 in map.
            if (level == Integer.parseInt(((CategoryEvent) obj).getMsg().getLevel())) {
                SelectionCommodityCategoriesFagment chooseCategoryFagment = new SelectionCommodityCategoriesFagment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", ((CategoryEvent) obj).getMsg());
                bundle.putInt("level", Integer.parseInt(((CategoryEvent) obj).getMsg().getLevel()) + 1);
                bundle.putString("ownerUkid", ownerUkid);
                levelName = ((CategoryEvent) obj).getMsg().getName();
                map.put(Integer.parseInt(((CategoryEvent) obj).getMsg().getLevel()) + 1,levelName);
                bundle.putString("levelName",levelName);
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(map);
                bundle.putSerializable("map",serializableMap);
                // These keys are written before the child is pushed, and the child reads them back
                // in its initView.
                sp.putValue("parentName", ((CategoryEvent) obj).getMsg().getName());
                sp.putValue("ParentMetaCategoryUkid", ((CategoryEvent) obj).getMsg().getMetaCategoryUkid());
                sp.putValue("categoryTreeId", ((CategoryEvent) obj).getMsg().getCategoryTreeUkid());//保存categorytreeId值
                chooseCategoryFagment.setArguments(bundle);
                pushFragment(chooseCategoryFagment, true);
            }
        } else if (obj instanceof CategoryEvent && ("add").equals(((CategoryEvent) obj).getForm())) {
            // Uses the same level filter as "next". CategoryAddFragment gets the category as
            // "bean", and its name is stored under parentName.
            if (level == Integer.parseInt(((CategoryEvent) obj).getMsg().getLevel())) {
                CategoryAddFragment categoryAddFragment = new CategoryAddFragment();
                Bundle bundle = new Bundle();
                sp.putValue("parentName", ((CategoryEvent) obj).getMsg().getName());
                bundle.putParcelable("bean", ((CategoryEvent) obj).getMsg());
                bundle.putString("ownerUkid", ownerUkid);
                categoryAddFragment.setArguments(bundle);
                pushFragment(categoryAddFragment, true);
            }
        }else if (obj instanceof CategoryEvent && ("finishAdd").equals(((CategoryEvent) obj).getForm())){
            // Only the fragment at the top of the stack, matched by hashCode, queries again.
            if (peekFragment().hashCode() == this.hashCode()) {
                httpPost(SELECT_CATEGORY);
            }
        }
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        if (requestCode == SELECT_CATEGORY) {
            // A code of "0" is success; any other code shows the server's message.
            if (TextUtils.equals("0", result.getCode())) {
                tagBeanList = JSON.parseArray(result.getData().toString(), CategoryBean.EmptyIdentifierBean.class);
                if (tagBeanList != null) {
                    // A level with no categories pops itself and posts finishAdd, which only the
                    // instance that peekFragment reports as top acts on.
                    if (tagBeanList.size() == 0) {

                        popFragment();
                        EventBus.getDefault().post(new CategoryEvent<>(new CategoryBean.EmptyIdentifierBean(), "finishAdd"));

                    } else {
                        // A new layout manager and adapter are built on every successful query,
                        // sharing the level map.
                        mRvContent.setLayoutManager(new LinearLayoutManager(mActivity));
                        mAdapter = new SelectionCategoryAdapter(mActivity, tagBeanList, map);
                        mRvContent.setAdapter(mAdapter);
                        mAdapter.setOnItemLongClickListener(new SelectionCategoryAdapter.OnItemLongclickListener() {
                            @Override
                            public void onLongClick(View view, final int position) {
                                shwoPopupWindow(view, position);
                            }
                        });
                    }
                }
            } else {
                toast(result.getMsg());
            }
        } else if (requestCode == 1) {
            if (TextUtils.equals("0", result.getCode())) {
                this.httpPost(SELECT_CATEGORY);

            } else {
                toast(result.getMsg());
            }
        }
    }

    /**
     * 展示PopupWindow
     *
     * @param view     被点击的view
     * @param position 值这个列表中的某一项
     */
    private void shwoPopupWindow(View view, int position) {

        this.position = position;
        int[] positions = new int[2];//定义一个数组来接受view在窗口中的位置；

        view.getLocationInWindow(positions);

        View popupview = View.inflate(mActivity, R.layout.add_or_delete_category, null);
        // The popup is given the pressed row's width and height.
        popupWindow = new PopupWindow(popupview, view.getWidth(), view.getHeight());

        // A background drawable, fully transparent here, is set so that setOutsideTouchable can
        // dismiss the popup on older platform versions.
        Drawable drawable = new ColorDrawable(0);//加一个背景:0为透明值；
        LinearLayout mAddCategory = (LinearLayout) popupview.findViewById(R.id.add_category);
        LinearLayout mDeleteCategory = (LinearLayout) popupview.findViewById(R.id.delete_category);
        mAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting "add" instead of pushing directly sends the click through
                // onEventMainThread, which checks the item's level against this instance.
                EventBus.getDefault().post(new CategoryEvent<>(tagBeanList.get(position), "add"));
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        mDeleteCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The popup closes first, then the delete request goes out. The list refreshes
                // only after the server reports success.
                deleteCategory(position);
            }
        });
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        int x = positions[0];//获取x,y的值 ，使PopupWindow恰好在子view的上方；
        int y = positions[1];
        // Placed at the row's own window coordinates and given the row's size, the popup covers
        // the pressed row exactly.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);//在指定位置显示

    }

    /**
     * 删除类目
     *
     * @param position 被删除的某一项
     */

    private void deleteCategory(int position) {
        Map<String, Object> map = new HashMap<>();
        // Only the category ukid at that position is sent. Request code 1 routes the reply to the
        // re-query branch in onSuccess.
        map.put("categoryUkid", tagBeanList.get(position).getCategoryUkid());
        httpPost("router/api?method=category.deleteCategoryByCategoryUkid&version=1.0.0", map, 1, true, "");
    }


    private void httpPost(int requestCode) {
        // Only SELECT_CATEGORY builds a request; any other code does nothing.
        if (requestCode == SELECT_CATEGORY) {
            Map<String, Object> map = new HashMap<>();
            map.put("businessId", ownerUkid);
            String categoryTreeType = "1";
            map.put("categoryTreeType", categoryTreeType);
            // The top level sends only businessId and categoryTreeType. Child levels also send
            // parentMetaCategoryUkid and categoryTreeId.
            if (parentMetaCategoryUkid != null) {
                map.put("parentMetaCategoryUkid", parentMetaCategoryUkid);
                map.put("categoryTreeId", categoryTreeId);
            }
            httpPost("router/api?method=category.selectCategory&version=1.0.0", map, SELECT_CATEGORY, isFristenter, "");
        }
    }
}
