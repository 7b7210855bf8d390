/*
 * Shows a paged list of contract records for one business, fetched through the router API into a
 * ListView with pull-to-refresh and load-more. initView takes the business id from the arguments
 * and wires both listeners, and requestDatas loads the first page. Every reply goes to onSuccess,
 * which adds the page to tagBeanList, advances the page counter and updates the single adapter.
 * isRefresh, set by the listener that started the request, decides whether the list is cleared
 * first.
 */
package com.synelio.contract.fragment.quick_release;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.release_commodities.QuickReleaseGoodsAdapter;
import com.synelio.contract.bean.ModifyReleaseGoodsBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/contract/QuickReleaseHistoryFragment")
public class QuickReleaseHistoryFragment extends BaseTitleFragment {

    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;
    private String mSort = "update_time desc";
    /**
     * Despite its name, this holds the business ids sent as supplierBusinessIds, and initView adds
     * exactly one entry.
     */
    private ArrayList<String> mSortContentList;
    private int RELEASEGOODS_GOODS_START_PAGE=1;
    /**
     * Holds the next page for load-more to request. onSuccess advances it after each reply.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE=1;
    private int RELEASEGOODS_PAGE_SIZE=20;
    private Bundle cardBundle;
    private ArrayList<ModifyReleaseGoodsBean.ListBean> tagBeanList= new ArrayList<>();
    private boolean isRefresh;
    private CardDeskFunctionResponseBean.TaskBean bean;
    private QuickReleaseGoodsAdapter adapter;
    private String buid;

    @Override
    public int getContentId() {
        return R.layout.fragment_modify_release_goods;
    }

    @Override
    public void initView(View view) {
        showSearch();
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout)view.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView)view.findViewById(R.id.list_view);
        mSortContentList=new ArrayList<>();
        cardBundle = getArguments();
        // Without arguments no listeners are registered and the id list stays empty.
        if (cardBundle != null) {
            bean = (CardDeskFunctionResponseBean.TaskBean) cardBundle.getSerializable("key_card_desk_function_details");
            // The task bean's business id is preferred. The plain "buid" argument is used only
            // when no bean was passed.
            if(bean==null){
                buid = getArguments().getString("buid");
            }else{
                buid = bean.getBusinessId();
            }
            // The same bundle is handed to the adapter and to the search fragment, so this type
            // flag reaches both.
            cardBundle.putString("type", "function_quick_release");
            mSortContentList.add(buid);
            mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefresh = true;
                    // A refresh requests page 1 and marks the reply to replace the list rather
                    // than extend it.
                    httpPagingRequest(true, RELEASEGOODS_GOODS_START_PAGE);
                }
            });
            mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    isRefresh = false;
                    // After the first reply the counter is 2, so the first load-more asks for page
                    // 2.
                    httpPagingRequest(true, RELEASEGOODS_GOODS_CURRRENT_PAGE);
                }
            });
        }
    }

    /**
     * Both branches post the same method and parameters with request code 0; the flag only picks
     * the httpPost overload. Both listeners pass true.
     */
    private void httpPagingRequest(boolean isSlient, int start) {
        if (isSlient) {
            httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(start,"","0"), 0);

        } else {
            httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(start,"","0"), 0, false, "");
        }
    }


    @Override
    protected void onFail(String path, int what) {
        // Stopping the spinner here lets the user pull again after a failed request.
        if(mRefreshSwipyLayout!=null){
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    @Override
    public void searchClick() {
        QuickSearchGoodsInfomationFragment modifySearchGoodsFragment =new QuickSearchGoodsInfomationFragment();
        modifySearchGoodsFragment.setArguments(cardBundle);
        pushFragment(modifySearchGoodsFragment, true);
    }

    @Override
    public void loadDatas() {

    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.release_modify_history);
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        try {
            // Code 0 is the only request code this fragment sends.
            if (what == 0) {
                if(mRefreshSwipyLayout!=null){
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                // A parse or null failure lands in the empty catch. The spinner was already
                // stopped, but the list is left unchanged.
                ModifyReleaseGoodsBean bean = JSON.parseObject(result.getData().toString(), ModifyReleaseGoodsBean.class);
                if (bean.getList() != null) {
                    if (isRefresh) {
                        tagBeanList.clear();
                        // a refresh reloads the first page, so paging starts over
                        RELEASEGOODS_GOODS_CURRRENT_PAGE = RELEASEGOODS_GOODS_START_PAGE;
                    }
                    // Example: the refresh reply resets the counter to 1 and this makes it 2. The
                    // next load-more then requests 2, and its reply makes it 3.
                    RELEASEGOODS_GOODS_CURRRENT_PAGE++;
                    // An empty page means the server has nothing further, so load-more is switched
                    // off.
                    if (bean.getList().size() == 0) {
                        mRefreshSwipyLayout.setNoMoreData();
                    }
                    tagBeanList.addAll(bean.getList());
                    // The empty view is shown only when no page so far has returned any item.
                    if (tagBeanList.size() == 0) {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(false);
                    }
                    // The adapter is built once over tagBeanList itself, so later replies only
                    // need a change notification.
                    if(adapter==null){
                        adapter = new QuickReleaseGoodsAdapter(mActivity,tagBeanList,cardBundle,true);
                        mListView.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }catch (Exception e){

        }
    }

    @NonNull
    private Map<String, Object> getStringObjectMap(int start,String searchSrt,String state) {
        Map<String, Object> map = new HashMap<>();
        map.put("demanderBusinessName", searchSrt);
        map.put("page", start);
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("sort", mSort);
        map.put("supplierBusinessIds", mSortContentList);
        return map;
    }

    @Override
    public void requestDatas() {
        // The first load uses the non-silent overload. isRefresh starts false, so this page is
        // appended and the counter moves from 1 to 2.
        httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE,"","0"), 0, false, "");
    }
}
