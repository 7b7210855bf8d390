/*
 * Lists the publish contracts of one supplier business, reachable by its ARouter path, with
 * pull-to-refresh and load-more. initView takes a task bean from the arguments, stores its
 * business id as the single supplier filter and its task type ukid in the bundle, and only then
 * installs the paging listeners. Every list request is built by getStringObjectMap and uses
 * request code 0, and onSuccess appends each page to one list shared with the adapter. A
 * RefreshEvent from AddReleaseGoodsFragment, or one with message "refresh", reloads from the first
 * page.
 */
package com.synelio.contract.contract.modifyv2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.release_commodities.ModifyReleaseGoodsAdapter;
import com.synelio.contract.bean.ModifyReleaseGoodsBean;
import com.synelio.contract.bean.RefreshEvent;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描	述：修改变更历史
 */
@Route(path = "/contract/ModifyReleaseGoodsFragment")
public class ModifyReleaseGoodsFragment extends BaseTitleFragment {


    private Bundle cardBundle;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;
    private ArrayList<ModifyReleaseGoodsBean.ListBean> tagBeanList;

    private String mSort;
    private ModifyReleaseGoodsAdapter adapter;
    private boolean isRefresh;
    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    /**
     * Next page for load-more. It is counted locally rather than read from the reply: each
     * successful list reply adds one.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    private int RELEASEGOODS_PAGE_SIZE = 20;
    /**
     * Sent as supplierBusinessIds. It holds the card's business id, or stays empty when the
     * arguments carry no task bean; requestDatas still sends it in that case.
     */
    private ArrayList<String> mSortContentList;


    public ModifyReleaseGoodsFragment() {
        tagBeanList = new ArrayList<>();
        mSort = "update_time desc";
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_modify_release_goods;
    }

    @Override
    public void initView(View rootView) {
        showSearch();
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        mSortContentList = new ArrayList<>();
        cardBundle = getArguments();
        if (cardBundle != null) {

            CardDeskFunctionResponseBean.TaskBean cardBean = (CardDeskFunctionResponseBean.TaskBean) cardBundle.getSerializable("key_card_desk_function_details");

            if (cardBean != null) {
                // Stored in the same bundle that is later passed to the adapter and to the search
                // screen, so both can read "cardUnitUkid".
                cardBundle.putString("cardUnitUkid", cardBean.getTaskTypeUkid());
                String businessId = cardBean.getBusinessId();
                mSortContentList.add(businessId);
                // The listeners are attached only when a task bean is present; without one, swipe
                // gestures send nothing.
                mRefreshSwipyLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        isRefresh = true;
                        httpPagingRequest(true, RELEASEGOODS_GOODS_START_PAGE);

                    }
                });

                mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        isRefresh = false;
                        httpPagingRequest(true, RELEASEGOODS_GOODS_CURRRENT_PAGE);
                    }
                });

            }
        }
    }

    /**
     * With loadNoDialog true, the three-argument httpPost is used; with false, the five-argument
     * form with false and "" is used, as in requestDatas. Both ask for contractStatus "20" with an
     * empty name filter.
     */
    private void httpPagingRequest(boolean loadNoDialog, int page) {
        if (loadNoDialog) {
            httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(page, "", "20"), 0);
        } else {
            httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(page, "", "20"), 0, false, "");
        }
    }

    @Override
    protected void onFail(String errorMsg, int what) {
        // Any failed request stops the spinner.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    public void onEventMainThread(Object event) {
        if (event instanceof RefreshEvent) {
            // AddReleaseGoodsFragment posts "AddReleaseGoodsFragment" from its left button.
            // RefreshEvents with any other message are ignored.
            if ("AddReleaseGoodsFragment".equals(((RefreshEvent) event).getMsg()) || "refresh".equals(((RefreshEvent) event).getMsg())) {
                isRefresh = true;
                httpPagingRequest(true, RELEASEGOODS_GOODS_START_PAGE);

            }
        }
    }

    @Override
    public void searchClick() {
        ModifySearchGoodsFragment modifySearchGoodsFragment = new ModifySearchGoodsFragment();
        modifySearchGoodsFragment.setArguments(cardBundle);
        pushFragment(modifySearchGoodsFragment, true);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.release_modify_history);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // An exception in any branch, e.g. from a reply whose data is null, is caught and dropped,
        // leaving the list as it was.
        try {
            if (what == 0) {
                // The spinner is stopped before the code check, so it also ends on server errors.
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", commonClass.getCode())) {
                    ModifyReleaseGoodsBean modifyReleaseGoodsBean = JSON.parseObject(commonClass.getData().toString(), ModifyReleaseGoodsBean.class);
                    if (modifyReleaseGoodsBean != null) {
                        if (isRefresh) {
                            tagBeanList.clear();
                            // 刷新后从第一页重新计数
                            RELEASEGOODS_GOODS_CURRRENT_PAGE = RELEASEGOODS_GOODS_START_PAGE;
                        }
                        // Trace: a refresh reply resets the page to 1 and then adds one, giving 2.
                        // The first requestDatas reply also moves 1 to 2, and a load-more that
                        // asked for 2 moves it to 3.
                        RELEASEGOODS_GOODS_CURRRENT_PAGE += 1;
                        List<ModifyReleaseGoodsBean.ListBean> list = modifyReleaseGoodsBean.getList();
                        if (list != null) {
                            tagBeanList.addAll(list);
                            // The empty view appears only when the list is still empty after
                            // appending, i.e. after a refresh or first load that returned no
                            // items.
                            if (tagBeanList.size() == 0) {
                                mLoadingView.setVisibility(View.VISIBLE);
                                mLoadingView.showEmptyView(false);
                            }
                            if (adapter == null) {
                                adapter = new ModifyReleaseGoodsAdapter(mActivity, tagBeanList, cardBundle, false);
                                mListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }

            } else {
                // A reply under any request code other than 0 only shows the server message.
                toast(commonClass.getMsg());
            }
        } catch (Exception e) {

        }
    }

    /**
     * All callers pass contractStatus "20" and an empty searchContent, which is sent as
     * demanderBusinessName.
     */
    @NonNull
    private Map<String, Object> getStringObjectMap(int page, String searchContent, String contractStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("contractStatus", contractStatus);
        map.put("demanderBusinessName", searchContent);
        map.put("page", page);
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("sort", mSort);
        map.put("supplierBusinessIds", mSortContentList);
        return map;
    }

    /**
     * The initial load asks for page 1 without a dialog. isRefresh is still false, but the list is
     * empty at that point, so nothing needs clearing.
     */
    @Override
    public void requestDatas() {
        httpPost("router/api?method=pbResourceModify.getPublishContracts&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE, "", "20"), 0, false, "");
    }
}
