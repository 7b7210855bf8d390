/*
 * Shows one page of tool categories in a four-column grid that does not scroll either way.
 * loadDatas copies this page's slice of the shared list out of the arguments. It then waits for
 * the first layout pass so the adapter can be built with the grid's measured height and width. The
 * adapter is given tagBeanList, so the list must be filled before setHeight runs.
 */
package com.synelio.resource_center.fragment.createobject.createtools;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.createobject.ToolCategoryAdapter;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.util.ArrayList;
import java.util.List;

public class ToolCategotyChildFragment extends ResourceCenterParentFragment {

    private RecyclerView mRvContent;
    ToolCategoryAdapter mAdapter;
    private List<CategoryBean.EmptyIdentifierBean> tagBeanList = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_select_application_objectst;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        LogUtils.showInfoLog("INSERT_CATEGORY:commonClass" + requestCode);

    }

    @Override
    public void onReLoad(int requestCode) {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null means no animation is supplied from here for this fragment's transitions.
        return null;
    }

    @Override
    protected void init(View view) {
        mRvContent = findView(view, R.id.rv_content);
    }

    /**
     * Builds the adapter from this page's items and the measured size, then attaches it to the
     * grid.
     */
    public void setHeight(int height, int Width) {
        LogUtils.showInfoLog("height" + height + "Width" + Width);
        mAdapter = new ToolCategoryAdapter(mActivity, tagBeanList, height, Width);
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    protected void loadDatas() {
        Bundle b = getArguments();
        List<CategoryBean.EmptyIdentifierBean> taskUnits = b.getParcelableArrayList("data");
        int pos = b.getInt("pos");
        int num = b.getInt("num");
        // Cleared first so a repeated loadDatas does not append a second copy of the page.
        tagBeanList.clear();
        // The window runs from pos*num to pos*num+num−1, skipping indices outside the list. With
        // num 20 and pos 2 on a 45-item list, this keeps items 40 to 44, so the last page can be
        // short.
        for (int i = pos * num; i < pos * num + num; i++) {
            if (i >= 0 && i < taskUnits.size()) {
                tagBeanList.add(taskUnits.get(i));
            }
        }
        /*不可滚动的四列网格*/
        mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        /*布局完成后按列表的实际宽高创建adapter*/
        final ViewTreeObserver observer = mRvContent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so this registration builds the
                // adapter once and later layouts do not rebuild it.
                observer.removeGlobalOnLayoutListener(this);
                setHeight(mRvContent.getHeight(), mRvContent.getWidth());
            }
        });
        // An adapter left from an earlier layout is set at once instead of waiting for the new
        // listener.
        if (mAdapter != null) {
            mRvContent.setAdapter(mAdapter);
        }
    }
}
