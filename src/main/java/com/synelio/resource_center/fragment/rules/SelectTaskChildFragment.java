/*
 * One page of task units shown in a three-column grid. loadDatas reads page, size and the already
 * selected units from the arguments, requests distributable units in dialog mode, and sets a
 * non-scrolling grid layout manager. On success it flags each unit whose action unit type equals
 * that of any selected unit. After the next layout pass it attaches a new adapter sized from the
 * RecyclerView. SpaceItemDecoration pads items by a fixed amount on the left, top and bottom.
 */
package com.synelio.resource_center.fragment.rules;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.rules.SelectObjAdapter;
import com.synelio.resource_center.bean.rules.TaskUnitBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：规则相关Fragment
 */

public class SelectTaskChildFragment extends ResourceCenterParentFragment {
    /**
     * Request code that the parent passes back as what.
     */
    public static final int GET_DISTRIBUT_ABLE_UNITS = 1;
    SelectObjAdapter mAdapter;
    private RecyclerView mRvContent;
    private int pos;
    private int num;
    /**
     * Replaced by the parsed list on each success and handed to the adapter.
     */
    public ArrayList<TaskUnitBean.DataBean.ListBean> tagBeanList = new ArrayList<>();

    protected ArrayList<TaskUnitBean.DataBean.ListBean> mSelectTasksListBean;

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_select_application_objectst;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void onReLoad(int code) {
    }

    @Override
    protected void init(View layout) {
        mRvContent = (RecyclerView) findView(layout, R.id.rv_content);
    }

    @Override
    protected void loadDatas() {
        Bundle b = getArguments();
        // Arguments are required here, since getInt on a null bundle throws.
        pos = b.getInt("pos");
        num = b.getInt("num");
        mSelectTasksListBean = b.getParcelableArrayList("mSelectTasksListBean");
        Map<String, Object> map = new HashMap<>();
        map.put("page", pos);
        map.put("size", num);
        map.put("sort", "UPDATE_TIME DESC");
        // true with an empty msg shows the default dialog text and sends even when offline; page
        // and size sit at the top level of the map.
        httpPost("router/api?method=taskAllocate.getDistributableUnits&version=1.0.0", map, GET_DISTRIBUT_ABLE_UNITS, true, "");
        // Three columns with scrolling off, set while the request is still in flight.
        mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    public void onSuccess(CommonClass t, int what) {
        switch (what) {
            case GET_DISTRIBUT_ABLE_UNITS:
                if (TextUtils.equals("0", t.getCode()) && t.getData() != null) {
                    // In dialog mode the parent does not filter null data, so a "0" response
                    // without data is skipped here.
                    TaskUnitBean.DataBean dataBean = JSON.parseObject(t.getData().toString(), TaskUnitBean.DataBean.class);
                    // getList may return null; the check below only guards the marking loop, and
                    // the adapter still receives the result.
                    tagBeanList = dataBean.getList();
                    if (tagBeanList != null && tagBeanList.size() > 0 && mSelectTasksListBean != null && mSelectTasksListBean.size() > 0) {
                        for (int i = 0; i < tagBeanList.size(); i++) {
                            for (int j = 0; j < mSelectTasksListBean.size(); j++) {
                                // Units are matched by action unit type, so every unit sharing a
                                // type with any selected unit is flagged.
                                if (tagBeanList.get(i).getAcitonUnitType().equals(mSelectTasksListBean.get(j).getAcitonUnitType())) {
                                    tagBeanList.get(i).setSelect(true);
                                }
                            }
                        }
                    }
                    // A new adapter is built on every success, once the layout pass has given the
                    // RecyclerView its size.
                    final ViewTreeObserver observer = mRvContent.getViewTreeObserver();
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            observer.removeGlobalOnLayoutListener(this);
                            mAdapter = new SelectObjAdapter(mActivity, tagBeanList, mRvContent.getHeight(), mRvContent.getWidth());
                            mRvContent.setAdapter(mAdapter);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Inner class, so each instance holds a reference to the fragment.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int Space;  //适配时方便一点，最好用 PX为 单位

        public SpaceItemDecoration(int space) {
            this.Space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Each item gets Space on the left, top and bottom but none on the right. Example:
            // Space 8 gives an offset rect of left 8, top 8, right 0, bottom 8.
            outRect.left = Space;
            outRect.bottom = Space;
            outRect.top = Space;
        }
    }
}
