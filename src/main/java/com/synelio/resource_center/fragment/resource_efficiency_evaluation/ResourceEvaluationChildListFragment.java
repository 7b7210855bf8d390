/*
 * Shows one page of resource-efficiency evaluation entries in a three-column grid and opens a web
 * detail page for a tapped entry. loadDatas reads the request map, page position, list type and a
 * WebDataBean from the arguments, posts the bi.getData request and sets up the grid. onSuccess
 * turns a successful response into the adapter. ItemClickListener puts the tapped id into that
 * WebDataBean, as a category id or an item id depending on the type, and pushes
 * ResourceEfficiencyWebViewFragment with the bean as JSON.
 */
package com.synelio.resource_center.fragment.resource_efficiency_evaluation;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.rules.SearRulesDeskPagersAdapter;
import com.synelio.resource_center.bean.goods.ResourceEvaluationBean;
import com.synelio.resource_center.bean.goods.SerializableMap;
import com.synelio.resource_center.bean.goods.WebDataBean;
import com.synelio.resource_center.eventbus_event.Event;
import com.synelio.resource_center.eventbus_event.HideTitleBean;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;
import com.synelio.resource_center.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResourceEvaluationChildListFragment extends ResourceCenterParentFragment implements SearRulesDeskPagersAdapter.OnItemClickListener {
    /**
     * Request code passed to httpPost and matched in onSuccess to pick out the bi.getData
     * response.
     */
    public static final int RESOURCE_EFFICIENCY_EVALUATION = 1;
    private SearRulesDeskPagersAdapter mAdapter;
    /**
     * Height of the RecyclerView taken at its first global layout; it stays 0 until then and is
     * passed to the adapter as it is when the response arrives.
     */
    private int mHeight;
    private RecyclerView mRvContent = null;
    private String mBaseUrl = "";
    /**
     * Bean read from the "buId" argument; each item click changes its id lists before it is
     * serialized for the detail page.
     */
    private WebDataBean dataBean;

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_desk_recycler_pagers;
    }

    @Override
    protected void init(View view) {

        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
    }

    /**
     * 设置本activity标题
     */
    @Override
    public void setTitle() {
        // Only the fragment on top of the stack sets the activity title, so an instance hidden
        // under another page leaves that page's title alone.
        if (peekFragment() instanceof ResourceEvaluationChildListFragment) {
            mActivity.setTitle(getString(R.string.resource_efficiency_evaluation));
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /**
     * Argument "type": "spu" sends a tapped id into categoryUkid, and any other value sends it
     * into itemUkid.
     */
    private String type;

    @Override
    protected void loadDatas() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            SerializableMap myMap = (SerializableMap) bundle.getSerializable("map");
            dataBean = bundle.getParcelable("buId");
            Map<String, Object> map = myMap.getMap();
            int pos = bundle.getInt("pos");
            type = bundle.getString("type");
            // The page position replaces any "page" entry already in the map, e.g. pos 2 sends
            // page 2.
            map.put("page", pos);

            httpPost("router/api?method=bi.getData&version=1.0.0",
                    map, RESOURCE_EFFICIENCY_EVALUATION, true, "");
        }


        //添加RecyclerView Item 左右间的间隙
        mRvContent.addItemDecoration(new SpaceItemDecoration(
                10, 10));
        mRvContent.setLayoutManager(new GridLayoutManager(mActivity, 3));

        ViewTreeObserver observer = mRvContent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the height is recorded once at the first
                // layout and not again on later relayouts.
                observer.removeGlobalOnLayoutListener(this);
                mHeight = mRvContent.getHeight();
            }
        });

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case RESOURCE_EFFICIENCY_EVALUATION:

                // Only code "0" builds the grid; any other code leaves the RecyclerView without an
                // adapter.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    ResourceEvaluationBean evaluationBean = JSON.parseObject(commonClass.getData().toString(), ResourceEvaluationBean.class);
                    List<ResourceEvaluationBean.ListBean> listBeen = evaluationBean.getList();
                    mAdapter = new SearRulesDeskPagersAdapter(mActivity, listBeen, mHeight);
                    mRvContent.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(ResourceEvaluationChildListFragment.this);
                }

                break;
        }
    }

    @Override
    public void onReLoad(int code) {

    }

    //点击事件
    @Override
    public void ItemClickListener(int position, View view, String data) {

        //发送隐藏标题按钮事件
        EventBusUtil.sendEvent(new Event(1118481, new HideTitleBean()));
        ((BaseCardDeskActivity) mActivity).recoveryTitleBtStatus_4();
        ((BaseCardDeskActivity) mActivity).hideSearchInput();
        ((BaseCardDeskActivity) mActivity).hideSearchTitle();

        // Example: type "spu" with data "A1" gives categoryUkid ["A1"] and an empty itemUkid;
        // other types give the reverse, so exactly one list holds the id.
        if ("spu".equals(type)) {
            List<String> categoryUkid = new ArrayList<>();
            categoryUkid.add(data);
            dataBean.setCategoryUkid(categoryUkid);
            dataBean.setItemUkid(new ArrayList<String>());
        } else {
            dataBean.setCategoryUkid(new ArrayList<String>());
            List<String> ItemUkid = new ArrayList<>();
            ItemUkid.add(data);
            dataBean.setItemUkid(ItemUkid);
        }


        String newUrl = Common.getInstance().getWebUrl("ResourceEfficiency/");
        Bundle bundle = new Bundle();
        bundle.putString("url", newUrl);
        bundle.putString("title", getString(R.string.res_evaluation));
        // The bean goes out as a JSON string, so the next fragment gets its state as it was at
        // this click.
        bundle.putString("data", JSON.toJSONString(dataBean));

        ResourceEfficiencyWebViewFragment commonBridgeWebViewFragment = new ResourceEfficiencyWebViewFragment();
        commonBridgeWebViewFragment.setArguments(bundle);
        pushFragment(commonBridgeWebViewFragment);

    }


}
