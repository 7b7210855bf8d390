/*
 * Shows one page of selectable labels in a non-scrolling three-column grid. loadDatas reads the
 * page index, the "num" value and the search name from its arguments. If a single label arrives
 * under "data", only that label is shown. Otherwise GetData posts label.selectLabelByName for the
 * page, and onSuccess fills the list, marks entries whose labelUkid matches one in
 * "selectedLabel", and builds the adapter after the next layout so the grid's measured size is
 * known. init registers with the default EventBus and onDestroy unregisters.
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
import com.synelio.resource_center.adapter.rules.GoodsSelectLabelAdapter;
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsLabelSelectLabelsFragment extends ResourceCenterParentFragment {
    /**
     * Request code for the label search, matched in onSuccess.
     */
    public static final int SELECT_LABER_BYNAME = 2;//选择标签
    public GoodsSelectLabelAdapter mAdapter;
    public RecyclerView mRvContent;
    /**
     * Zero-based page index from the arguments; GetData sends it to the server as pos + 1.
     */
    private int pos;
    /**
     * When pos equals this value, setHeight reports the loaded item count with a GoodsEvent of
     * code 3.
     */
    private int num;
    private String searchName = "";
    public List<GoodsSelectLabelBean.ListBean> tagBeanList = new ArrayList<>();
    private GoodsSelectLabelBean.ListBean msg;
    /**
     * Labels already chosen, used to preselect matching results; when null, preselection is
     * skipped.
     */
    private ArrayList<GoodsSelectLabelBean.ListBean> selectedLabel;

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_select_application_objectst;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof GoodsLabelSelectLabelsFragment) {
            mActivity.setTitle(getString(R.string.goods_select_the_label));
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int i) {
        switch (i) {

            case SELECT_LABER_BYNAME:
                // Any code other than "0" falls through without a message, leaving the grid as it
                // was.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    GoodsSelectLabelBean skuListBean = JSON
                            .parseObject(commonClass.getData().toString(),
                                    GoodsSelectLabelBean.class);
                    tagBeanList = skuListBean.getList();
                    //默认已选的
                    if (selectedLabel != null) {
                        // Matching is by labelUkid in a nested loop, so the cost is the product of
                        // the two sizes; for example, 24 results against 10 chosen labels take 240
                        // comparisons.
                        for (int j = 0; j < tagBeanList.size(); j++) {
                            for (int k = 0; k < selectedLabel.size(); k++) {
                                if (tagBeanList.get(j).getLabelUkid().equals(selectedLabel.get(k).getLabelUkid())) {
                                    tagBeanList.get(j).setSelect(true);
                                }
                            }
                        }
                    }
                    // The adapter waits for a global layout because its sizing needs the grid's
                    // measured height and width, and the listener removes itself so this runs once
                    // per reply.
                    final ViewTreeObserver observer = mRvContent.getViewTreeObserver();
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            observer.removeGlobalOnLayoutListener(this);
                            setHeight(mRvContent.getHeight(), mRvContent.getWidth());
                        }
                    });
                }
                break;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void onReLoad(int code) {
        // A retry repeats the request for the same page and search name that loadDatas stored.
        GetData(pos, searchName);
    }

    @Override
    protected void init(View view) {
        // Registration lets onEventMainThread receive GoodsEvent posts and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        mRvContent = (RecyclerView) findView(view, R.id.rv_content);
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

    public void setHeight(int height, int Width) {
        LogUtils.showInfoLog("setHeight height:" + height + "Width" + Width);
        mAdapter = new GoodsSelectLabelAdapter(mActivity, tagBeanList, height, Width);
        mRvContent.setAdapter(mAdapter);
        // Only the page whose pos equals the "num" argument posts GoodsEvent code 3 with the list
        // size, so the count is reported by that page alone and not by every page.
        if (pos == num) {
            LogUtils.showInfoLog("pos:" + pos + "num:" + num);
            EventBus.getDefault().post(new GoodsEvent(3, tagBeanList.size()));
        }
    }

    @Override
    protected void loadDatas() {
        Bundle b = getArguments();
        pos = b.getInt("pos");
        num = b.getInt("num");
        // A missing labelName yields null, which GetData turns into an empty string.
        searchName = b.getString("labelName");
        GoodsSelectLabelBean.ListBean msg = b.getParcelable("data");
        selectedLabel = b.getParcelableArrayList("selectedLabel");
        // A label passed in the arguments replaces the search: the page shows only that label and
        // no request is sent.
        if (msg != null) {
            tagBeanList.add(msg);
            LogUtils.showInfoLog("tagBeanList.add(msg):" + msg.getLabelName());
            final ViewTreeObserver observer = mRvContent.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    observer.removeGlobalOnLayoutListener(this);
                    // The adapter is created only when absent, so an existing one is kept, and
                    // notifyDataSetChanged then redraws it with the current list.
                    if (mAdapter == null) {
                        mAdapter = new GoodsSelectLabelAdapter(mActivity, tagBeanList, mRvContent.getHeight(), mRvContent.getWidth());
                        mRvContent.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        } else {
            LogUtils.showInfoLog("GetDatapos:" + pos + "num:" + num);

            GetData(pos, searchName);
        }

    }

    /**
     * Called on the main thread for each GoodsEvent; for code 2 the message must parse as an
     * integer, because Integer.parseInt throws NumberFormatException otherwise.
     */
    public void onEventMainThread(GoodsEvent event) {
        switch (event.getCode()) {
            case 2:
                if (pos == Integer.parseInt(event.getMsg())) {
                }
                break;

        }
    }


    public void GetData(int pos, String searchName) {

        Map<String, Object> body = new HashMap<>();
        Map<String, Object> query = new HashMap<>();
        // Null and empty search names both become "", so every request from here carries a
        // labelName key.
        body.put("labelName", TextUtils.isEmpty(searchName) ? "" : searchName);
        body.put("businessId", sp.getValue("businessId"));
        // The server's page numbers start at 1 while pos starts at 0, so pos 0 asks for page 1
        // with 24 items.
        query.put("page", pos + 1);
        query.put("size", 24);
        body.put("query", query);
        // The sort is added after query is put into body, yet still goes out, because body holds a
        // reference to the same map and httpPost runs afterwards.
        query.put("sort", "update_time desc");
        this.httpPost("router/api?method=label.selectLabelByName&version=1.0.0", body, SELECT_LABER_BYNAME, false, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, and keeping a reference to, a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
