/*
 * Shows one page of categories in a vertical list that does not scroll, using the same "data",
 * "pos" and "num" slicing as the other page fragments. Long-pressing an item opens a popup the
 * size of that item, placed over it, offering add or delete. Add posts a CategoryEvent with form
 * "add" over EventBus. Delete sends a deleteCategoryByCategoryUkid request; a success code then
 * posts RefreshEvent "refresh", which makes ChooseCategoryFagment reload the level.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.createobject.ChooseCategoryAdapter;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.eventbus_event.CategoryEvent;
import com.synelio.resource_center.eventbus_event.RefreshEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFragment extends ResourceCenterParentFragment {
    /**
     * 分类列表
     */
    private RecyclerView mRvContent;
    private PopupWindow popupWindow;
    private List<CategoryBean.EmptyIdentifierBean> tagBeanList = new ArrayList<>();
    ChooseCategoryAdapter mAdapter;
    /**
     * Index of the item last long-pressed, stored by shwoPopupWindow. The popup's click listeners
     * use their own captured parameter instead.
     */
    private int position;

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_select_application_objectst;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Request code 0 is the one deleteCategory passes to httpPost.
        switch (what) {
            case 0:
                // Code "0" means the delete succeeded. Any other code shows the server's message
                // as a toast.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    EventBus.getDefault().post(new RefreshEvent("refresh"));
                } else {
                    toast(commonClass.getMsg());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onReLoad(int code) {

    }

    /**
     * Returning null means no custom animation is created for this fragment's transitions.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    protected void init(View view) {
        mRvContent = (RecyclerView) findView(view, R.id.rv_content);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void loadDatas() {
        Bundle b = getArguments();
        List<CategoryBean.EmptyIdentifierBean> taskUnits = b.getParcelableArrayList("data");
        int pos = b.getInt("pos");
        int num = b.getInt("num");
        tagBeanList.clear();
        // For example, with pos 1 and num 8 the loop keeps indices 8 to 15, as far as the list
        // reaches.
        for (int i = pos * num; i < pos * num + num; i++) {
            if (i >= 0 && i < taskUnits.size()) {
                tagBeanList.add(taskUnits.get(i));
            }
        }
        // A linear layout manager whose scroll checks both return false, so the list never
        // scrolls.
        mRvContent.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                //重写纵向滑动返回false禁用即可
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //禁用横滑
                return false;
            }
        });
        final ViewTreeObserver observer = mRvContent.getViewTreeObserver(); //父RecycleView的观察者
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs only once per loadDatas.
                observer.removeGlobalOnLayoutListener(this);
                int mHeight = mRvContent.getHeight();
                // The adapter is built only once per fragment instance, using the height measured
                // at the first layout. Later loads reattach that same adapter.
                if (mAdapter == null) {
                    mAdapter = new ChooseCategoryAdapter(mActivity, tagBeanList, mHeight);
                    mAdapter.setOnItemLongClickListener(new ChooseCategoryAdapter.OnItemLongclickListener() {
                        @Override
                        public void onLongClick(View view, int position) {
                            // The long-press gives the item's view and its index in tagBeanList.
                            shwoPopupWindow(view, position);
                        }
                    });
                }
                mRvContent.setAdapter(mAdapter);
            }
        });

    }

    private void shwoPopupWindow(View view, final int position) {
        this.position = position;
        //1.获取view的在屏幕里的位置
        int[] location = new int[2];
        // Window coordinates match the TOP|LEFT gravity used by showAtLocation below.
        view.getLocationInWindow(location);
        //2.构建PopupWindow
        View popupView = View.inflate(mActivity, R.layout.add_or_delete_category, null);
        // The popup takes the pressed item's width and height, so it exactly covers the item.
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        LinearLayout mAddCategory = (LinearLayout) popupView.findViewById(R.id.add_category);
        LinearLayout mDeleteCategory = (LinearLayout) popupView.findViewById(R.id.delete_category);
        mAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the item at the captured index with form "add". The ChooseCategoryFagment
                // whose level equals the item's level responds by pushing the add screen.
                EventBus.getDefault().post(new CategoryEvent<CategoryBean.EmptyIdentifierBean>(tagBeanList.get(position), "add"));
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        mDeleteCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the delete request is sent.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                deleteCategory(position);
            }
        });
        // Lets the popup receive touches that fall outside its bounds.
        popupWindow.setOutsideTouchable(true);
        //3.调用popupWindow显示方法
         int x = location[0];
        int y = location[1];
        // TOP|LEFT gravity puts the popup's top-left corner at the item's top-left corner in the
        // window.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT,x,y);
    }

    private void deleteCategory(int position) {
        Map<String, Object> map = new HashMap<>();
        // The request body carries only the item's categoryUkid.
        map.put("categoryUkid", tagBeanList.get(position).getCategoryUkid());
        // Request code 0 routes the response to the first case in onSuccess.
        httpPost("router/api?method=category.deleteCategoryByCategoryUkid&version=1.0.0", map, 0, true, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open popup so it is not left showing after the fragment is destroyed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
