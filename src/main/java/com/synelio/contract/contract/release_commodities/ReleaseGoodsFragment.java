/*
 * Shows a product list for a pricing release in one of two modes, chosen by the "type" argument:
 * the four release types list candidate products and let the user publish, while "function_edit"
 * lists already selected products and allows deleting them or adding more. Every network reply
 * comes back through onSuccess, routed by its request code: 0 is a release list page, 1 is
 * publish, 2 is an edit list page, 3 is delete and 4 is the selection count. The pbUkid, buId and
 * type read once in initView go into every request map, and one page counter serves both modes.
 * EventBus events from other screens trigger count or list reloads, and each count reply after the
 * first load posts a CountEvent carrying the SKU count.
 */
package com.synelio.contract.contract.release_commodities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.release_commodities.ReleaseGoodsAdapter;
import com.synelio.contract.adapter.release_commodities.ReviewReleaseGoodsAdapter;
import com.synelio.contract.bean.GoodsCountBean;
import com.synelio.contract.bean.RefreshEvent;
import com.synelio.contract.bean.ReviewReleaseGoodsBean;
import com.synelio.contract.bean.release_supply.ReleaseGoodsBean;
import com.synelio.contract.contract.modifyv2.AddReleaseGoodsFragment;
import com.synelio.contract.event.CountEvent;
import com.synelio.contract.event.DeleteReleaseGoodsEvent;
import com.synelio.contract.event.SelectCountEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one list per mode, and only the list matching type is filled. Each adapter is created on
 * its first successful page and then stays bound to the same list.
 */
public class ReleaseGoodsFragment extends BaseTitleFragment {
    private LinearLayout mEmpty;
    private BottomActionBar mConfirm;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;
    private ReviewReleaseGoodsAdapter reviewReleaseGoodsAdapter;
    private ReleaseGoodsAdapter adapter;
    private Bundle bundle;
    private String pbUkid; // 发布定价ukid
    private String buId; // BuId
    /**
     * The four release values pick release mode and "function_edit" picks edit mode. Any other
     * value, or null when there are no arguments, sends no requests and leaves the bottom bar's
     * buttons uninitialized.
     */
    private String type; // tag判断类型
    /**
     * Page 1 is used by the first load, by pull-to-refresh and by every count request.
     */
    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    /**
     * Next page for load-more, set to the server's page plus one after each successful list reply.
     * For example, a reply for page 3 makes the next load ask for page 4.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    private final int RELEASEGOODS_PAGE_SIZE = 20;
    private String mSort = "create_time desc";
    private ArrayList<ReleaseGoodsBean.ListBean> tagBeanList = new ArrayList<>();
    private ArrayList<ReviewReleaseGoodsBean.ListBean> modifyBeanList = new ArrayList<>();
    /**
     * Set by the pull and load listeners. When true, the next list reply clears the list before
     * appending. It starts false, which is harmless for the first page because the list is still
     * empty.
     */
    private boolean isRefresh; // 是否是下拉刷新
    private String productTempUkid; // 商品Ukid
    /**
     * Latest count reply (code 4). It stays null until one arrives, and the publish reply uses it
     * to post a CountEvent.
     */
    private GoodsCountBean goodsCountBean;
    /**
     * While true, count replies do not post a CountEvent. It is cleared by event handling and
     * after a delete.
     */
    private boolean isFirstEnter;//第一次进入页面

    @Override
    public int getContentId() {
        return R.layout.fragment_release_goods;
    }

    @Override
    public void initView(View view) {
        // Set before any request so that the count reply from the first load stays silent.
        isFirstEnter = true;
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);
        mEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

        // Kept and passed unchanged to the add, review and search screens.
        bundle = getArguments();
        if (bundle != null) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
            type = bundle.getString("type");
        }

        // Release mode builds a bar whose publish button calls requestData. Publish and the left
        // view start disabled and are enabled only by a nonzero count.
        if ("function_release".equals(type) ||
                "task_release".equals(type) ||
                "function_ding_release".equals(type) ||
                "task_ding_release".equals(type)) {
            showSearch();
            mConfirm.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    requestData();
                }

                @Override
                public void clickListener(int position, Dialog dialog, View view) {

                }
            }, getString(R.string.publish));

            mConfirm.getBtn(0).setEnabled(false); // 发布按钮状态
            mConfirm.setLeftViewEnable(false); // 查看按钮状态
            mConfirm.setImgStyle(1); // 设置icon右标
        }

        // Edit mode's bar button opens the add-goods screen with the same arguments.
        if ("function_edit".equals(type)) {
            mConfirm.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    AddReleaseGoodsFragment addReleaseGoodsFragment = new AddReleaseGoodsFragment();
                    addReleaseGoodsFragment.setArguments(bundle);
                    pushFragment(addReleaseGoodsFragment, true);
                }

                @Override
                public void clickListener(int position, Dialog dialog, View view) {

                }
            }, getString(R.string.contract_add_goods));
        }

        // Registered in every mode. In release mode it only responds once a nonzero count has
        // enabled the left view.
        mConfirm.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewReleaseGoodsFragment reviewReleaseGoodsFragment = new ReviewReleaseGoodsFragment();
                reviewReleaseGoodsFragment.setArguments(bundle);
                pushFragment(reviewReleaseGoodsFragment, true);
            }
        });

        // 下拉刷新
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            // Always asks for page 1 using the request code of the current mode. isRefresh makes
            // the reply replace the list instead of extending it.
            @Override
            public void onRefresh() {
                // 标识下拉刷新
                isRefresh = true;

                if ("function_release".equals(type) ||
                        "task_release".equals(type) ||
                        "function_ding_release".equals(type) ||
                        "task_ding_release".equals(type)) {
                    httpPost("router/api?method=pbResource.getProductList&version=1.0.0",
                            getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
                }
                if ("function_edit".equals(type)) {
                    httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0",
                            getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 2);
                }
            }
        });

        // 上拉加载
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            // Asks for the stored next page. With isRefresh false, the reply is appended.
            @Override
            public void onLoad() {
                // 标识上拉加载
                isRefresh = false;

                if ("function_release".equals(type) ||
                        "task_release".equals(type) ||
                        "function_ding_release".equals(type) ||
                        "task_ding_release".equals(type)) {
                    httpPost("router/api?method=pbResource.getProductList&version=1.0.0",
                            getStringObjectMap(RELEASEGOODS_GOODS_CURRRENT_PAGE), 0);
                }
                if ("function_edit".equals(type)) {
                    httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0",
                            getStringObjectMap(RELEASEGOODS_GOODS_CURRRENT_PAGE), 2);
                }
            }
        });

        // initView sets the title by mode, replacing the fixed text that getTitle returns.
        if ("function_release".equals(type) ||
                "task_release".equals(type) ||
                "function_ding_release".equals(type) ||
                "task_ding_release".equals(type)) {
            mTitleText.setText(getString(R.string.contract_choose_goods));
        }

        if ("function_edit".equals(type)) {
            mTitleText.setText(getString(R.string.release_modify_goods));
        }
    }

    @Override
    public void requestDatas() {
        // The first load requests page 1 of the mode's list and the selection count (code 4). The
        // count reply sets the release bar's state.
        if ("function_release".equals(type) ||
                "task_release".equals(type) ||
                "function_ding_release".equals(type) ||
                "task_ding_release".equals(type)) {
            httpPost("router/api?method=pbResource.getProductList&version=1.0.0",
                    getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0, false, "");
            httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0",
                    getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 4);
        }

        if ("function_edit".equals(type)) {
            httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0",
                    getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 2, false, "");
            httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0",
                    getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 4);
        }
    }

    /**
     * 功能：发布点击事件
     */
    private void requestData() {
        // Publishes the whole selection for pbUkid, with type "1" for release modes and "2" for
        // edit mode. The reply is handled as code 1.
        Map<String, Object> map = new HashMap<>();
        map.put("pbUkid", pbUkid);

        if ("function_release".equals(type) ||
                "task_release".equals(type) ||
                "function_ding_release".equals(type) ||
                "task_ding_release".equals(type)) {
            map.put("type", "1");
        }

        if ("function_edit".equals(type)) {
            map.put("type", "2");
        }

        httpPost("router/api?method=pbResource.publishResourceItem&version=1.0.0", map, 1, true, "");
    }

    @Override
    public void searchClick() {
        // The search screen gets the same arguments, so it works on the same release and business
        // unit.
        SearchReleaseGoodsFragment searchReleaseGoodsFragment = new SearchReleaseGoodsFragment();
        searchReleaseGoodsFragment.setArguments(bundle);
        pushFragment(searchReleaseGoodsFragment, true);
    }

    @Override
    protected void onFail(String error, int what) {
        // Failure only stops the refresh spinner. No message is shown, and the list and page
        // counter stay as they were.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    /**
     * 功能：封装参数
     * 参数：page：页码
     */
    @NonNull
    private Map<String, Object> getStringObjectMap(int page) {
        // Shared request body for list and count calls, with an empty rsName. For example, page 1
        // in release mode gives buId, pbUkid, page 1, rsName "", size 20 and type "1".
        Map<String, Object> map = new HashMap<>();
        map.put("buId", buId);
        map.put("pbUkid", pbUkid);
        map.put("page", page);
        map.put("rsName", "");
        map.put("size", RELEASEGOODS_PAGE_SIZE);

        if ("function_release".equals(type) ||
                "task_release".equals(type) ||
                "function_ding_release".equals(type) ||
                "task_ding_release".equals(type)) {
            map.put("type", "1");
        }

        if ("function_edit".equals(type)) {
            map.put("type", "2");
        }

        return map;
    }

    @Override
    public CharSequence getTitle() {
        // Returns the release-mode title whatever the mode.
        return getString(R.string.contract_choose_goods);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Any exception while parsing or updating views is swallowed, so a malformed reply leaves
        // the screen unchanged.
        try {
            // Release list page. The spinner is stopped whether or not the server reports success.
            if (what == 0) {
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                // Code "0" means success. Any other code shows the server's message as a toast.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    ReleaseGoodsBean releaseGoodsBean = JSON.parseObject(commonClass.getData().toString(), ReleaseGoodsBean.class);
                    if (releaseGoodsBean.getList() != null) {
                        if (isRefresh) {
                            tagBeanList.clear();
                        }

                        // An empty page stops further load-more, but the page counter below still
                        // advances.
                        if (releaseGoodsBean.getList().size() == 0) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }

                        RELEASEGOODS_GOODS_CURRRENT_PAGE = releaseGoodsBean.getPage() + 1;

                        tagBeanList.addAll(releaseGoodsBean.getList());

                        // Release mode shows the loading view's empty state, while edit mode uses
                        // mEmpty instead.
                        if (tagBeanList.size() == 0) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        }

                        // Later pages change the same list in place, so a notify is enough once
                        // the adapter exists.
                        if (adapter == null) {
                            adapter = new ReleaseGoodsAdapter(mActivity, tagBeanList, bundle);
                            mListView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 1) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    popFragment();
                    if (goodsCountBean != null) {
                        CountEvent countEvent = new CountEvent(goodsCountBean.getProductSkuNum());
                        EventBus.getDefault().post(countEvent);
                    }
                    // Without a count reply nothing is posted: the rule screen whose SelectCountEvent
                    // enabled publish has already posted the SKU count as a CountEvent.
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 2) {
                // Edit list page. Unlike release mode, an empty page does not mark the end of the
                // data.
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", commonClass.getCode())) {
                    ReviewReleaseGoodsBean releaseGoodsBean = JSON.parseObject(commonClass.getData().toString(), ReviewReleaseGoodsBean.class);
                    if (releaseGoodsBean.getList() != null) {
                        if (isRefresh) {
                            modifyBeanList.clear();
                        }

                        RELEASEGOODS_GOODS_CURRRENT_PAGE = releaseGoodsBean.getPage() + 1;

                        modifyBeanList.addAll(releaseGoodsBean.getList());

                        // The empty view shows exactly when the accumulated list holds no rows.
                        mEmpty.setVisibility(modifyBeanList.size() != 0 ? View.GONE : View.VISIBLE);

                        if (reviewReleaseGoodsAdapter == null) {
                            reviewReleaseGoodsAdapter = new ReviewReleaseGoodsAdapter(mActivity, modifyBeanList, bundle);
                            mListView.setAdapter(reviewReleaseGoodsAdapter);
                        } else {
                            reviewReleaseGoodsAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // With no list in the reply, only the empty view is updated from what is
                        // already held.
                        mEmpty.setVisibility(modifyBeanList.size() != 0 ? View.GONE : View.VISIBLE);
                    }

                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 3) {
                // After a successful delete, the list is cleared and notified so stale rows
                // disappear. requestDatas then reloads page 1 and the count, and because
                // isFirstEnter is now false, the count reply posts a CountEvent.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    if (modifyBeanList != null) {
                        modifyBeanList.clear();
                        if (reviewReleaseGoodsAdapter != null) {
                            reviewReleaseGoodsAdapter.notifyDataSetChanged();
                        }
                        isFirstEnter = false;
                        requestDatas();
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 4) {
                // Stores the count. In release mode, productNum sets the badge and enables publish
                // and the left view only when it is nonzero, so a count of 0 disables both.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    goodsCountBean = JSON.parseObject(commonClass.getData().toString(), GoodsCountBean.class);

                    if ("function_release".equals(type) ||
                            "task_release".equals(type) ||
                            "function_ding_release".equals(type) ||
                            "task_ding_release".equals(type)) {
                        mConfirm.setCount(goodsCountBean.getProductNum());
                        mConfirm.getBtn(0).setEnabled((goodsCountBean.getProductNum() != 0)); // 发布按钮状态
                        mConfirm.setLeftViewEnable(goodsCountBean.getProductNum() != 0); // 查看按钮状态
                    }

                    //第一次进入不发送数量
                    if (!isFirstEnter) {
                        // After the first load, every count reply posts the SKU count
                        // (productSkuNum, not productNum) as a CountEvent.
                        CountEvent countEvent = new CountEvent(goodsCountBean.getProductSkuNum());
                        EventBus.getDefault().post(countEvent);
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 功能：事件刷新
     */
    public void onEventMainThread(Object event) {
        // Every posted object reaches this handler on the main thread. Only RefreshEvent,
        // DeleteReleaseGoodsEvent and SelectCountEvent cause any action.
        if (event instanceof RefreshEvent) {
            // In release mode a refresh only reloads the count. The shown list is left as it is.
            if ("function_release".equals(type) ||
                    "task_release".equals(type) ||
                    "function_ding_release".equals(type) ||
                    "task_ding_release".equals(type)) {
                isFirstEnter = false;
                httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0",
                        getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 4);
            }

            if ("function_edit".equals(type)) {
                // The list is cleared before page 1 is requested, so the reply cannot duplicate
                // rows even though isRefresh is not set.
                modifyBeanList.clear();
                if (reviewReleaseGoodsAdapter != null) {
                    reviewReleaseGoodsAdapter.notifyDataSetChanged();
                }
                isFirstEnter = false;
                httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0",
                        getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 4);
                httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0",
                        getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 2);
            }

        } else if (event instanceof DeleteReleaseGoodsEvent) {
            // In release mode a delete event only reloads the count, and this screen sends no
            // delete request.
            if ("function_release".equals(type) ||
                    "task_release".equals(type) ||
                    "function_ding_release".equals(type) ||
                    "task_ding_release".equals(type)) {
                isFirstEnter = false;
                // 刷新数量
                httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0",
                        getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 4);
            }

            // 删除
            if ("function_edit".equals(type)) {
                // In edit mode the product is deleted on the server by its productTempUkid. The
                // code 3 reply then clears the list and reloads it.
                productTempUkid = ((DeleteReleaseGoodsEvent) event).getBusinessListBean().getProductTempUkid();
                Map<String, Object> map = new HashMap<>();
                map.put("productTempUkid", productTempUkid);
                map.put("type", "2");
                httpPost("router/api?method=pbResource.deleteProduct&version=1.0.0", map, 3, true, "");
            }

        } else if (event instanceof SelectCountEvent) {
            // The bar is updated at once from the event's count, and the count reply that follows
            // overwrites it with the server's productNum.
            if ("function_release".equals(type) ||
                    "task_release".equals(type) ||
                    "function_ding_release".equals(type) ||
                    "task_ding_release".equals(type)) {
                // 设置按钮状态
                mConfirm.setCount(((SelectCountEvent) event).getCount());
                mConfirm.getBtn(0).setEnabled(((SelectCountEvent) event).getCount() != 0);
                mConfirm.setLeftViewEnable(((SelectCountEvent) event).getCount() != 0 ? true : false);

                // 刷数量
                httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0",
                        getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 4);
            }

            if ("function_edit".equals(type)) {
                // Edit mode clears the held list and reloads page 1 of the selected products.
                modifyBeanList.clear();
                httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0",
                        getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 2);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the edit-mode adapter is told to dismiss its popup. It is null if the edit list
        // never loaded.
        if (reviewReleaseGoodsAdapter != null) {
            reviewReleaseGoodsAdapter.dissPop();
        }
    }
}
