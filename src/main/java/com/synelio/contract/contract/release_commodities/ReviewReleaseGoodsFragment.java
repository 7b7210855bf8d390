/*
 * Pages through the goods already chosen for a publish batch and lets the user delete them or
 * publish the batch. One list request serves pull-to-refresh, load-more and the first load, and
 * isRefresh decides whether a reply replaces or extends tagBeanList. Replies are routed by tag: 0
 * is a list page, 1 is publish, 2 is delete and 4 is the count refresh. A successful delete asks
 * for new counts and posts a RefreshEvent, which this fragment handles itself by clearing the list
 * and loading page 1 again.
 */
package com.synelio.contract.contract.release_commodities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.release_commodities.ReviewReleaseGoodsAdapter;
import com.synelio.contract.bean.GoodsCountBean;
import com.synelio.contract.bean.RefreshEvent;
import com.synelio.contract.bean.ReviewReleaseGoodsBean;
import com.synelio.contract.event.CountEvent;
import com.synelio.contract.event.DeleteReleaseGoodsEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:已选商品 <p/>
 */

public class ReviewReleaseGoodsFragment extends BaseTitleFragment {
    private ListView mListView;
    private ArrayList<ReviewReleaseGoodsBean.ListBean> tagBeanList = new ArrayList<ReviewReleaseGoodsBean.ListBean>();
    private ReviewReleaseGoodsAdapter adapter;
    private String buId;
    /**
     * True for pull-to-refresh, so the next page 0 reply clears the list before adding; false for
     * load-more, which appends.
     */
    private boolean isRefresh;
    private BottomActionBar mConfirm;
    private GoodsCountBean goodsCountBean;
    private String pbUkid;
    private String productTempUkid;
    private int RELEASEGOODS_GOODS_START_PAGE = 1;//起始页
    /**
     * The next page to load, set from the reply as its page plus one.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;//当前页
    private int RELEASEGOODS_PAGE_SIZE = 20;//每页条目数
    private String mSort = "create_time desc";//排序字段 升序升序（create_time asc） 或者降序（create_time desc）
    private Bundle bundle;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;

    @Override
    public int getContentId() {
        return R.layout.fragment_review_release_goods;
    }

    @Override
    public void initView(View view) {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);
        mConfirm.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }

            @Override
            public void onPositionClick(int position) {
                requestData();
            }
        }, getString(R.string.publish));
        mConfirm.setImgStyle(2);

        bundle = getArguments();
        if (bundle != null) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
        }

        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for the start page and marks the reply to replace the list.
                isRefresh = true;
                httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
            }
        });

        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the page after the last one received and appends to the list.
                isRefresh = false;
                httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_CURRRENT_PAGE), 0);
            }
        });
    }

    /**
     * Publishes the whole batch in mode "1"; the reply arrives under tag 1.
     */
    private void requestData() {
        Map<String,Object> map=new HashMap<>();
        map.put("pbUkid",pbUkid);
        map.put("type","1");
        httpPost("router/api?method=pbResource.publishResourceItem&version=1.0.0", map,1,true,"");
    }

    /**
     * Leaves isRefresh as it is, so the first load appends to the empty list; the RefreshEvent
     * path clears the list before calling this.
     */
    @Override
    public void requestDatas() {
        httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE),0,false,"");
    }

    @Override
    protected void onFail(String message, int requestNum) {
        // Any failed request ends a running refresh spinner.
        if (mRefreshSwipyLayout.isRefreshing()) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    @NonNull
    private Map<String, Object> getStringObjectMap(int currentPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("pbUkid", pbUkid);
        map.put("page", currentPage);
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("type","1");
        return map;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.review_release_goods);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (what == 0) {
                // The spinner is stopped before the code is checked, so error replies also end it.
                if (mRefreshSwipyLayout.isRefreshing()) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", commonClass.getCode())) {
                    ReviewReleaseGoodsBean releaseGoodsBean = JSON.parseObject(commonClass.getData().toString(), ReviewReleaseGoodsBean.class);
                    if (releaseGoodsBean.getList()!=null){
                        if (isRefresh){
                            tagBeanList.clear();
                        }
                        // An empty page tells the layout there is nothing more to load.
                        if (releaseGoodsBean.getList().size()==0){
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        // A reply for page 2 makes the next load-more ask for page 3.
                        RELEASEGOODS_GOODS_CURRRENT_PAGE = releaseGoodsBean.getPage() + 1;
                        tagBeanList.addAll(releaseGoodsBean.getList());
                        // The empty view shows only when nothing has been collected so far, not
                        // for a later empty page.
                        if (tagBeanList.size()==0){
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        }
                        mConfirm.setCount(tagBeanList.size());
                        // The adapter shares tagBeanList, so later pages only need a notify.
                        if (adapter == null) {
                            adapter = new ReviewReleaseGoodsAdapter(mActivity, tagBeanList,bundle);
                            mListView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(false);
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }else if (what==1){
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The reply data is a single int; it is posted as a CountEvent after both
                    // screens are popped.
                    int dataBean = JSON.parseObject(commonClass.getData().toString(), int.class);
                    popFragment();
                    popFragment();
                    CountEvent countEvent=new CountEvent(dataBean);
                    EventBus.getDefault().post(countEvent);
                } else {
                    toast(commonClass.getMsg());
                }
            }else if(what==2){
                if (TextUtils.equals("0", commonClass.getCode())) {
                    if (tagBeanList != null) {
                        // Reuses the paging map for the count request, and the RefreshEvent makes
                        // this fragment, and any other subscriber, reload.
                        httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE),4);
                        RefreshEvent refreshEvent=new RefreshEvent("");
                        EventBus.getDefault().post(refreshEvent);
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }else if (what==4){
                if (TextUtils.equals("0", commonClass.getCode())) {
                    goodsCountBean= JSON.parseObject(commonClass.getData().toString(), GoodsCountBean.class);
                    CountEvent countEvent=new CountEvent(goodsCountBean.getProductSkuNum());
                    EventBus.getDefault().post(countEvent);
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {

        }
    }

    public void onEventMainThread(Object event) {
        if (event instanceof DeleteReleaseGoodsEvent) {
            // Deleting sends the row's productTempUkid in mode "1"; the reply arrives under tag 2.
            productTempUkid=((DeleteReleaseGoodsEvent) event).getBusinessListBean().getProductTempUkid();
            Map<String,Object> map=new HashMap<>();
            map.put("productTempUkid",((DeleteReleaseGoodsEvent) event).getBusinessListBean().getProductTempUkid());
            map.put("type","1");
            httpPost("router/api?method=pbResource.deleteProduct&version=1.0.0", map, 2,true,"");
        }else if (event instanceof RefreshEvent) {
            // Clears and redraws the list before loading page 1 again, so the fresh reply is not
            // added to stale rows.
            tagBeanList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            requestDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after a successful first page, hence the check before calling
        // dissPop.
        if (adapter!=null) {
            adapter.dissPop();
        }
    }
}
