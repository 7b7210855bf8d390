/*
 * Shows one page of category items in a four-column grid that does not scroll. loadDatas copies
 * this page's slice of the "data" argument into tagBeanList. It then waits for the first global
 * layout to learn the RecyclerView's measured size, and passes that size to setHeight, which
 * builds an AddCategoryAdapter. loadDatas relies on mRvContent, which init looks up.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.rules.AddCategoryAdapter;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.util.ArrayList;
import java.util.List;

public class AddCategotyFragment extends ResourceCenterParentFragment {
    /**
     * 分类列表
     */
    private RecyclerView mRvContent;
    /**
     * Holds this page's slice. It is cleared and refilled on each loadDatas, and it is the list
     * handed to the adapter.
     */
    private List<CategoryBean.EmptyIdentifierBean> tagBeanList = new ArrayList<>();
    AddCategoryAdapter mAdapter;

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_select_application_objectst;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        LogUtils.showInfoLog("INSERT_CATEGORY:commonClass" + what);
    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    protected void init(View view) {
        mRvContent = (RecyclerView) findView(view, R.id.rv_content);
    }

    /**
     * Called from the layout listener with the measured size. It replaces any earlier adapter with
     * one built for that size.
     */
    public void setHeight(int height, int Width) {
        LogUtils.showInfoLog("height" + height + "Width" + Width);
        mAdapter = new AddCategoryAdapter(mActivity, tagBeanList, height, Width);
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    protected void loadDatas() {
        Bundle b = getArguments();
        List<CategoryBean.EmptyIdentifierBean> taskUnits = b.getParcelableArrayList("data");
        int pos = b.getInt("pos");
        int num = b.getInt("num");
        tagBeanList.clear();
        // For example, with pos 2 and num 20 the loop covers indices 40 to 59. With 45 items, only
        // 40 to 44 pass the bounds check.
        for (int i = pos * num; i < pos * num + num; i++) {
            if (i >= 0 && i < taskUnits.size()) {
                tagBeanList.add(taskUnits.get(i));
            }
        }
        // Both scroll checks return false, so the grid itself never scrolls in either direction.
        mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 4) {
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
                // The listener removes itself on its first call, so each loadDatas builds exactly
                // one adapter; without this, every relayout would create a new adapter.
                observer.removeGlobalOnLayoutListener(this);
                setHeight(mRvContent.getHeight(), mRvContent.getWidth());//在这里获取高度
            }
        });
        // Reattaches the adapter from an earlier setHeight right away, before the listener
        // replaces it with one built for the new size.
        if (mAdapter != null) {
            mRvContent.setAdapter(mAdapter);
        }
    }
}
