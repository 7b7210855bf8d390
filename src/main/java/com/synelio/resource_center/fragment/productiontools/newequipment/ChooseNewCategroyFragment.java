/*
 * Loads the production tool categories for one business ID and opens an entry screen for the
 * category the user picks. requestDatas and the pull-to-refresh listener both call requestHttp,
 * which posts the same category query, and mIsSilence chooses between two httpPost overloads.
 * onSuccess parses the returned array into a fresh adapter, while onSuccess and onFail both end
 * the refresh animation. Picks arrive as a CategoryEvent through onEventMainThread rather than a
 * list click. The code "NT_ACS" opens the access-control entry screen, and any other code opens
 * the general tool entry screen.
 */
package com.synelio.resource_center.fragment.productiontools.newequipment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.productiontools.ChooseNewCategroyAdapter;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.eventbus_event.CategoryEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资管模块-录入新的生产工具-生产工具类别选择
 */

public class ChooseNewCategroyFragment extends BaseTitleFragment {
    /**
     * 下拉刷新
     */
    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 生产工具类别列表
     */
    private ListView mListView;
    /**
     * 业务ID
     */
    private String mBusinessId;
    /**
     * 是否静默刷新，false为有进度条，true为静默刷新(没有进度条)
     */
    private boolean mIsSilence = false;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_new_category;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.resource_choose_categroy);
    }

    @Override
    public void requestDatas() {
        requestHttp();
    }

    @Override
    public void initView(View view) {
        //下拉刷新
        mSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.swipe_refresh_layout);
        //生产工具类别列表
        mListView = (ListView) findView(view, R.id.list_view);

        if (getArguments() != null) {
            // The ID arrives under "ownerUkid", as put by the category screen, and is sent to the
            // server as "businessId".
            mBusinessId = getArguments().getString("ownerUkid");
        }

        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is never reset, so once a pull has happened every later request,
                // including one from requestDatas, uses the shorter overload.
                mIsSilence = true;
                requestHttp();
            }
        });

    }

    /**
     * 请求HTTP请求
     */
    private void requestHttp() {
        Map<String, Object> httpMap = new HashMap<>();
        httpMap.put("businessId", mBusinessId);
        // Both calls use request code 0, which is the one case onSuccess handles. The first-load
        // call adds false and an empty string as extra arguments.
        if (mIsSilence) {
            httpPost("router/api?method=category.selectToolCategory&version=1.0.0", httpMap, 0);
        } else {
            httpPost("router/api?method=category.selectToolCategory&version=1.0.0", httpMap, 0, false, "");
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The refresh indicator is ended on every result before the code is checked, so an
        // unexpected response still stops it.
        if (mSwipeRefreshLayout != null) {
            //下拉刷新结束
            mSwipeRefreshLayout.onRefreshComplete();
        }

        switch (what) {
            case 0: //所有生产工具类别
                // Only code "0" is handled, and this method shows nothing for other codes. A new
                // adapter is built on each success, so a refresh replaces the whole list.
                if ("0".equals(commonClass.getCode())) {
                    //所有生产工具类别列表
                    List<CategoryBean.EmptyIdentifierBean> identifierBeanList = JSON.parseArray(commonClass.getData().toString(), CategoryBean.EmptyIdentifierBean.class);
                    //生产工具类别列表适配器
                    ChooseNewCategroyAdapter chooseNewCategroyAdapter = new ChooseNewCategroyAdapter(identifierBeanList, getActivity());
                    mListView.setAdapter(chooseNewCategroyAdapter);
                }
                break;
        }
    }

    @Override
    protected void onFail(String msg, int what) {
        if (mSwipeRefreshLayout != null) {
            //下拉刷新结束
            mSwipeRefreshLayout.onRefreshComplete();
        }
    }

    /**
     * 接收EventBus,可作刷新数据操作
     *
     * @param object 事件
     */
    public void onEventMainThread(Object object) {
        // Acts only when peekFragment returns an instance of this class, and only for a
        // CategoryEvent that carries a non-null bean; any other event object is ignored.
        if (peekFragment() instanceof ChooseNewCategroyFragment) {
            if (object instanceof CategoryEvent) {
                CategoryBean.EmptyIdentifierBean msg = ((CategoryEvent) object).getMsg();
                if (msg != null){
                    String code = msg.getCode();
                    // A case-sensitive match on "NT_ACS" picks the access-control screen. A null
                    // code falls to the general screen, because equals is called on the literal.
                    if ("NT_ACS".equals(code)){ //跳转到盘点门禁工具
                        //生产工具类别名称
                        String categoryname = msg.getName();
                        //生产工具类别ukid
                        String categoryUkid = msg.getCategoryUkid();
                        //生产工具类别code
                        String mCode = msg.getCode();

                        //进入门禁盘点界面
                        NewInputAccessControlToolFragment inputAccessControlFragment = new NewInputAccessControlToolFragment();
                        // The bundle carries four keys: category name, category ukid, business ID
                        // and code.
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryname", categoryname);
                        bundle.putString("categoryUkid", categoryUkid);
                        bundle.putString("businessId", mBusinessId);
                        bundle.putString("code", mCode);
                        inputAccessControlFragment.setArguments(bundle);
                        pushFragment(inputAccessControlFragment, true);
                    }else { //跳转到盘点生产工具
                        //生产工具类别名称
                        String categoryname = msg.getName();
                        //生产工具类别ukid
                        String categoryUkid = msg.getCategoryUkid();
                        //生产工具类别code
                        String mCode = msg.getCode();

                        //进入盘点生产工具界面
                        NewInputGenerationToolFragment inputGenerationToolFragment = new NewInputGenerationToolFragment();
                        // Same bundle keys as the access-control branch; only the pushed fragment
                        // differs.
                        Bundle bundle = new Bundle();
                        bundle.putString("categoryname", categoryname);
                        bundle.putString("categoryUkid", categoryUkid);
                        bundle.putString("businessId", mBusinessId);
                        bundle.putString("code", mCode);
                        inputGenerationToolFragment.setArguments(bundle);
                        pushFragment(inputGenerationToolFragment, true);
                    }
                }

            }
        }
    }
}
