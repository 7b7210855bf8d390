/*
 * Fetches one page of goods attributes by name and shows them in a three-column grid, marking the
 * ones already chosen. loadDatas reads the page number, the search text and the current selection
 * from the arguments, then posts the query. onSuccess refills tagBeanList and copies the selected
 * and from-category flags onto matching entries. It then waits for the grid's first layout so that
 * setHeight can build the adapter from the grid's measured size.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.rules.GoodsSelectAttributeAdapter;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：商品属性选择
 */
public class GoodsAttributesSelectFragment extends ResourceCenterParentFragment {
    public RecyclerView mRvContent;
    public GoodsSelectAttributeAdapter mAdapter;
    /**
     * Filled in place by onSuccess, then given to the adapter in setHeight.
     */
    public List<GoodsAttributesBean.ListBean> tagBeanList = new ArrayList<>();//商品属性列表
    /**
     * Attributes already chosen, taken from the "selectedAttribute" argument; when it is null,
     * nothing is pre-marked.
     */
    private List<GoodsAttributesBean.ListBean> selectedList;
    private String searchName;

    /**
     * Request code that routes the by-name reply to onSuccess.
     */
    public static final int SELECT_ATTRIBUTE_BYNAME = 1;

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_select_application_objectst;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof GoodsAttributesSelectFragment) {
            mActivity.setTitle(R.string.attributes_select);
        }
    }


    @Override
    public void onSuccess(CommonClass commonClass, int method) {
        switch (method) {
            case SELECT_ATTRIBUTE_BYNAME:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    GoodsAttributesBean goodsAttributesBean = JSON.parseObject(commonClass.getData().toString(), GoodsAttributesBean.class);
                    ArrayList<GoodsAttributesBean.ListBean> list = goodsAttributesBean.getList();
                    // Results replace the previous contents instead of being appended.
                    tagBeanList.clear();
                    tagBeanList.addAll(list);
                    if (null != selectedList) {
                        for (int i = 0; i < tagBeanList.size(); i++) {
                            for (int j = 0; j < selectedList.size(); j++) {
                                // An attribute counts as chosen when its attributeUkid compares ==
                                // to one in selectedList; it then takes that entry's from-category
                                // flag.
                                if (tagBeanList.get(i).getAttributeUkid() == selectedList.get(j).getAttributeUkid()) {
                                    tagBeanList.get(i).setSelect(true);
                                    tagBeanList.get(i).setFromCategory(selectedList.get(j).isFromCategory());
                                }
                            }
                        }

                    }
                    // The grid's height and width are only known after layout, so the adapter is
                    // built from a layout listener that removes itself on its first call and so
                    // runs once.
                    ViewTreeObserver observer = mRvContent.getViewTreeObserver();
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            observer.removeGlobalOnLayoutListener(this);
                            setHeight(mRvContent.getHeight(), mRvContent.getWidth());
                        }

                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void onReLoad(int method) {

    }

    @Override
    protected void init(View view) {
        mRvContent = (RecyclerView) findView(view, R.id.rv_content);
        // Three-column grid with scrolling switched off in both directions.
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

    /**
     * Called once the grid has been measured; the adapter gets the list together with the grid's
     * height and width.
     */
    public void setHeight(int height, int Width) {
        LogUtils.showInfoLog("height" + height + "Width" + Width);
        mAdapter = new GoodsSelectAttributeAdapter(mActivity, tagBeanList, height, Width);
        mRvContent.setAdapter(mAdapter);
    }


    @Override
    protected void loadDatas() {
        Bundle b = getArguments();
        selectedList = b.getParcelableArrayList("selectedAttribute");
        searchName = b.getString("attributeName");
        // pos is sent as the requested page number.
        int pos = b.getInt("pos");
        b.getInt("num");
        GetData(pos, searchName);
    }

    public void GetData(int pos, String searchName) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> queryObj = new HashMap<>();
        // A null or empty search name is sent as an empty string.
        map.put("attributeName", TextUtils.isEmpty(searchName) ? "" : searchName);
        queryObj.put("page", pos);
        // Requests 24 attributes per page, ordered by create_time ascending.
        queryObj.put("size", 24);
        queryObj.put("sort", "create_time asc");
        map.put("query", queryObj);
        httpPost("router/api?method=attribute.selectAttributeByName&version=1.0.0", map, SELECT_ATTRIBUTE_BYNAME, false, "");

    }
}
