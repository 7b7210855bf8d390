/*
 * Loads one page of inventory definitions for a business unit and lists them, opening a detail
 * screen when a row is tapped. onCreateView binds the views before initData runs. initData reads
 * the unit id and page number from the arguments, builds the request map and posts it.
 * mOnResponseListener then either fills the list or shows a retry view. The request map, the
 * detail bundle and both detail fragments are built once in initData and reused by every retry and
 * every row tap.
 */
package com.synelio.resource_center.fragment.defindeobjectstore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.defindeobjectstore.DefinedObjectStoreAdapter;
import com.synelio.resource_center.bean.defindeobjectstore.DefinedObjectStoreBean;
import com.synelio.resource_center.bean.defindeobjectstore.QueryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：任务代办卡片里的所有定义物管理
 */
@Route(path = "/ResourceObjec/DefinedObjectAllobjectFragment")
public class DefinedObjectAllobjectFragment extends BaseFragment {

    private StateLayout mStateLayout;
    private View v;
    private RecyclerView mDefinedObjectRecycleview;
    private long mBusinessUnitUkid;
    private int mPage;
    /**
     * Request body kept as a field so that a retry after a failure posts the same unit id and
     * page; the page size is fixed at 5.
     */
    private Map<String, Object> mGetInventMap;
    /**
     * Shared by both detail fragments; each tap overwrites its "listBean" and "businessUnitUkid"
     * entries before the bundle is attached.
     */
    private Bundle mToDetailBundle;
    //自定义物详情页
    private DefinedObjectDealFragment mDefinedObjectDealFragment;
    //自定义物详情需要从列表跳转非已订制跳转的页面
    private DefinedSelfDetailFinishedFragment mDefinedSelfDetailFinishedFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_defined_object_list, container, false);
        // initView must run first, because initData can call getInvent, which uses mStateLayout.
        initView(v);
        initData();
        return v;
    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top of the stack, so an instance that is
        // covered does not overwrite the title of the page above it.
        if (peekFragment() instanceof DefinedObjectAllobjectFragment) {
            mActivity.setTitle("" + getString(R.string.defined_object_store_title));
        }
    }

    @Override
    public void requestDatas() {

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without arguments no request is sent and the list stays empty, but the bundle and the
        // detail fragments are still created.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mBusinessUnitUkid = bundle.getLong("businessUnitUkid");
            // getInt returns 0 when "page" is absent, so the query then asks for page 0.
            mPage = bundle.getInt("page");
            mGetInventMap = new HashMap<>();
            mGetInventMap.put("businessUnitUkid", mBusinessUnitUkid);
            QueryBean queryBean = new QueryBean();
            queryBean.setPage(mPage);
            queryBean.setSize(5L);
            mGetInventMap.put("query", queryBean);
            getInvent();
        }

        mToDetailBundle = new Bundle();
        mDefinedObjectDealFragment = new DefinedObjectDealFragment();
        mDefinedSelfDetailFinishedFragment = new DefinedSelfDetailFinishedFragment();
    }

    /**
     * 获取自定义物列表
     */
    private void getInvent() {
        mStateLayout.showProgressView(true);
        NoHttpUtils.httpPost("router/api?method=inventoryDefinition.getsInventoryDefinitionList&version=1.0.0", mGetInventMap, mOnResponseListener, 0);
    }


    private void initView(View v) {
        mStateLayout = (StateLayout) v.findViewById(R.id.sl_layout);
        mDefinedObjectRecycleview = (RecyclerView) v.findViewById(R.id.defined_object_recycleview);

        mDefinedObjectRecycleview.setLayoutManager(new LinearLayoutManager(mActivity));

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int responseCode) {

            // Replaces the progress view that getInvent shows; a failure keeps its network view.
            mStateLayout.showContentView();
            try {
                // Only code "0" with data counts as success; any other code leaves the content
                // view empty with no message, and a null list likewise shows nothing.
                if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                    // Parsing errors, such as data that is not the expected JSON, are caught below
                    // and only logged.
                    final DefinedObjectStoreBean definedObjectStoreBean = JSON.parseObject(commonClass.getData().toString(), DefinedObjectStoreBean.class);
                    if (definedObjectStoreBean.getList() != null) {
                        final ArrayList<DefinedObjectStoreBean.ListBean> list = definedObjectStoreBean.getList();
                        //数据不为空在进行列表展示
                        DefinedObjectStoreAdapter definedObjectStoreAdapter = new DefinedObjectStoreAdapter(list, mActivity);
                        // A new adapter replaces the previous one on each successful load, so a
                        // retry rebuilds the whole list.
                        mDefinedObjectRecycleview.setAdapter(definedObjectStoreAdapter);
                        definedObjectStoreAdapter.setOnItemListener(new DefinedObjectStoreAdapter.OnItemListener() {
                            @Override
                            public void onItem(RelativeLayout inRel, final int position) {
                                // The position indexes the same list that was given to the
                                // adapter, so it maps one-to-one to the row shown.
                                DefinedObjectStoreBean.ListBean listBean = list.get(position);
                                mToDetailBundle.putParcelable("listBean", listBean);
                                mToDetailBundle.putLong("businessUnitUkid", mBusinessUnitUkid);
                                // A defaultInventory of "1" opens DefinedObjectDealFragment; any
                                // other value, including null or "0", opens
                                // DefinedSelfDetailFinishedFragment.
                                if ("1".equals(listBean.getDefaultInventory())) {
                                    // The same fragment instance is pushed on every such tap, with
                                    // the shared bundle set as its arguments.
                                    mDefinedObjectDealFragment.setArguments(mToDetailBundle);
                                    pushFragment(mDefinedObjectDealFragment);
                                } else {
                                    mDefinedSelfDetailFinishedFragment.setArguments(mToDetailBundle);
                                    pushFragment(mDefinedSelfDetailFinishedFragment);
                                }
                            }
                        });


                    }
                }
            } catch (Exception e) {
                LogUtils.showLog(e.toString());
            }
        }

        @Override
        public void onFailed(String result, int responseCode) {
            // Clicking anywhere on the state layout retries with the unchanged request map, and
            // getInvent shows the progress view again.
            mStateLayout.showNetworkView(true);
            mStateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getInvent();
                }
            });
        }

        @Override
        public void onFinish(int responseCode) {
        }
    };

}
