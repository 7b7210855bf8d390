/*
 * Lists the products already selected for a contract through getSelectProductList, with type fixed
 * to "4", 20 per page, with pull-refresh and load-more. The bottom bar shows the product count,
 * and its button just pops back. EventBus events either delete a product (request code 1) or
 * reload page 1. A successful delete reloads page 1 and also fetches counts (code 5), which are
 * reposted as a CountEvent and shown on the bar. isFristEnter chooses the empty-state text: one
 * message for the first load, another for reloads after a change.
 */
package com.synelio.contract.fragment.release;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.selectbrand.SelectedGoodsAdapter;
import com.synelio.contract.bean.GoodsCountBean;
import com.synelio.contract.bean.ReviewReleaseGoodsBean;
import com.synelio.contract.event.CountEvent;
import com.synelio.contract.event.DeleteReleaseGoodsEvent;
import com.synelio.contract.event.DeleteSelectGoodsRefreshEvent;
import com.synelio.contract.event.SelectedGoodsRefreshEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModifySelectedGoodsFragment extends BaseTitleFragment {
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private BottomActionBar mConfirm;
    private LinearLayout mEmpty;
    private TextView mEmptyTextView;
    /**
     * Next page for load-more. onSuccess sets it from the page number the server reports.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    private int RELEASEGOODS_PAGE_SIZE = 20;
    private String productTempUkid;
    private String pbUkid;
    private String type;
    private Bundle bundle;
    private String buId;
    /**
     * Rows shown by selectedGoodsAdapter. Refreshes clear it and pages append to it.
     */
    private ArrayList<ReviewReleaseGoodsBean.ListBean> selectedBeanList = new ArrayList<>();
    private ListView mListView;
    private SelectedGoodsAdapter selectedGoodsAdapter;
    private boolean isRefresh;
    /**
     * True only for the initial load; event-driven reloads and delete reloads set it false.
     */
    private boolean isFristEnter;

    @Override
    public int getContentId() {
        return R.layout.fragment_release_goods;
    }

    @Override
    public void initView(View view) {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);
        mEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mEmptyTextView = (TextView) view.findViewById(R.id.activity_state_empty_textview);

        bundle = getArguments();
        if (bundle != null) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
            // Type is forced to "4" and written back into the arguments bundle, which is later
            // handed to SelectedGoodsAdapter.
            type = "4";
            bundle.putString("type", "4");
        }
        mConfirm.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                popFragment();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }
        }, getString(R.string.sure));
        mConfirm.setImgStyle(2);
        mConfirm.getBtn(0).setEnabled(true); // 启动状态
        // The count reads zero until the first page arrives.
        mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), 0));


        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Flags the reload so onSuccess clears the rows before adding page 1.
                isRefresh = true;
                httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
            }
        });
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                isRefresh = false;
                // Load-more uses the page counter derived from the last response.
                httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_CURRRENT_PAGE), 0);
            }
        });
        mConfirm.setImgStyle(2);

    }

    @Override
    public void requestDatas() {
        initListViewData();
    }

    private void initListViewData() {
        // Marks this as the first load, so an empty result shows the initial hint text.
        isFristEnter = true;
        httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);

    }

    private Map<String, Object> getStringObjectMap(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("buId", buId);
        map.put("pbUkid", pbUkid);
        map.put("page", page);
        // The keyword is always empty, so the whole selected list is returned.
        map.put("rsName", "");// 搜索名字
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("type", type);
        return map;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.cotract_selected_goods);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {// 成功接口
        try {
            if (what == 0) {
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", commonClass.getCode())) {
                    ReviewReleaseGoodsBean releaseGoodsBean = JSON.parseObject(commonClass.getData().toString(), ReviewReleaseGoodsBean.class);
                    // The list counts as non-empty only when it is present and the server total is
                    // non-zero.
                    if (releaseGoodsBean.getList() != null && releaseGoodsBean.getTotal() != 0) {
                        mEmpty.setVisibility(View.GONE);
                        mRefreshSwipyLayout.setVisibility(View.VISIBLE);
                        if (isRefresh) {
                            selectedBeanList.clear();
                        }
                        // The next page follows the page the server reports, not a local counter.
                        // For example, a reply for page 3 makes load-more ask for page 4.
                        RELEASEGOODS_GOODS_CURRRENT_PAGE = releaseGoodsBean.getPage() + 1;
                        selectedBeanList.addAll(releaseGoodsBean.getList());
                        // Unlike the search screen, loading stops only when a returned page has no
                        // rows.
                        if (releaseGoodsBean.getList().size() == 0) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        mConfirm.getBtn(0).setEnabled(true);
                        // The bar shows the server's total, not the number of rows loaded.
                        mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), releaseGoodsBean.getTotal()));
                        if (selectedGoodsAdapter == null) {
                            selectedGoodsAdapter = new SelectedGoodsAdapter(mActivity, selectedBeanList, bundle);
                            mListView.setAdapter(selectedGoodsAdapter);
                        } else {
                            selectedGoodsAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // This branch runs when the list is missing or the total is zero. With a
                        // zero total, the empty view replaces the list.
                        mEmpty.setVisibility(releaseGoodsBean.getTotal() != 0 ? View.GONE : View.VISIBLE);
                        if (mEmpty.getVisibility() == View.VISIBLE) {
                            mRefreshSwipyLayout.setVisibility(View.GONE);
                            // The first load shows one hint; reloads after a delete or refresh
                            // event show the other.
                            if (isFristEnter) {
                                mEmptyTextView.setText(R.string.selected_tips);
                            } else {
                                mEmptyTextView.setText(R.string.clear_selected_tips);
                            }
                            mConfirm.getBtn(0).setEnabled(true);
                        } else {
                            mRefreshSwipyLayout.setVisibility(View.VISIBLE);
                            mConfirm.getBtn(0).setEnabled(true);
                        }
                        mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), 0));
                    }
                } else {
                    toast(commonClass.getMsg());
                }

            } else if (what == 1) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // After a delete, page 1 is reloaded with replace semantics, and the counts
                    // are requested separately with code 5.
                    isRefresh = true;
                    isFristEnter = false;
                    httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
                    Map<String, String> map = new HashMap<>();
                    map.put("pbUkid", pbUkid);
                    map.put("type", type);
                    httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0", map, 5);
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 5) {

                if (TextUtils.equals("0", commonClass.getCode())) {
                    GoodsCountBean goodsCountBean = JSON.parseObject(commonClass.getData().toString(), GoodsCountBean.class);
                    // The SKU count goes out to subscribers with operate-way 1, while the bar
                    // shows the product count from the same reply.
                    CountEvent event = new CountEvent(goodsCountBean.getProductSkuNum());
                    event.setItemOperateWay(1);
                    EventBus.getDefault().post(event);
                    mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), goodsCountBean.getProductNum()));
                } else {
                    toast(commonClass.getMsg());
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * Receives EventBus events of any type on the main thread and acts only on the three event
     * classes tested below.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof DeleteReleaseGoodsEvent) {
            // A delete takes the product's temp id from the event; the reply comes back as code 1.
            productTempUkid = ((DeleteReleaseGoodsEvent) event).getBusinessListBean().getProductTempUkid();
            Map<String, Object> map = new HashMap<>();
            map.put("productTempUkid", productTempUkid);
            map.put("type", type);
            httpPost("router/api?method=pbResource.deleteProduct&version=1.0.0", map, 1, true, "");
        } else if (event instanceof SelectedGoodsRefreshEvent) {
            // Both refresh events reload page 1 with replace semantics and switch the empty text
            // to the post-change message.
            isRefresh = true;
            isFristEnter = false;
            httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
        } else if (event instanceof DeleteSelectGoodsRefreshEvent) {
            isRefresh = true;
            isFristEnter = false;
            httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after a non-empty page has loaded, hence the null check.
        if (selectedGoodsAdapter != null) {
            selectedGoodsAdapter.dissPop();
        }
    }
}
