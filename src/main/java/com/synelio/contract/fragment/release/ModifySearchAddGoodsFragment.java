/*
 * Searches products by keyword and lets the user tick products to add to a contract. Result pages
 * come from the getProductList endpoint with request code 0, and the chosen product ids go to
 * submitNewSelectProduct with code 1; onSuccess branches on that code. Search, pull-refresh and
 * load-more each set isSearch and isRefresh before requesting, and onSuccess reads both flags to
 * decide whether to clear the list and how to move the page counter. Adapter clicks reach click(),
 * which keeps mCurrentSelectList and the bar's counter in step. After submission, ids returned by
 * the server are dropped from the selection, the rest is posted as ModifyAddGoodsEvent, and two
 * fragments are popped.
 */
package com.synelio.contract.fragment.release;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.contract.adapter.selectbrand.SelectGoodsSearchAdapter;
import com.synelio.contract.bean.brandrelease.SelectGoodsBean;
import com.synelio.contract.event.ModifyAddGoodsEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifySearchAddGoodsFragment extends BaseSearchFragment implements SelectGoodsSearchAdapter.ItemClickListener {
    private SelectGoodsSearchAdapter mAdapter;
    private ListView mListView;
    private View mRootView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private BottomActionBar mConfirm;
    /**
     * Products the user has ticked, kept in tick order. It is created only when the fragment has
     * arguments, and the confirm handler, getSelectNum and the submit dialog all read it.
     */
    private ArrayList<SelectGoodsBean.ListBean> mCurrentSelectList;
    private Bundle bundle;
    private String pbUkid;
    private String type;
    private String buId;
    /**
     * Search and refresh always request this page. RELEASEGOODS_GOODS_CURRRENT_PAGE is the next
     * page that load-more will ask for, and onSuccess sets it.
     */
    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    private int RELEASEGOODS_PAGE_SIZE = 20;
    /**
     * All rows loaded so far across pages. This list is the adapter's data: it is cleared on
     * refresh or new search and appended to on each page.
     */
    private ArrayList<SelectGoodsBean.ListBean> tagBeanList = new ArrayList<>();
    private boolean isRefresh;
    private String searchValue;
    private boolean isSearch;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_release_goods, null);
        return mRootView;
    }

    @Override
    public void initView() {
        setSaveHis(true);
        setSearchHint("输入你想要的信息来搜索");
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);
        mConfirm = (BottomActionBar) mRootView.findViewById(R.id.confirm_btn);

        // The arguments supply the contract id, business id and type, which every request map
        // repeats.
        bundle = getArguments();
        if (bundle != null) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
            type = bundle.getString("type");
            mCurrentSelectList = new ArrayList<>();
        }
        mConfirm.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {

                // Only product ids are sent, in the order they were ticked.
                List<String> mCurrentList = new ArrayList<>();
                for (int i = 0; i < mCurrentSelectList.size(); i++) {
                    mCurrentList.add(mCurrentSelectList.get(i).getProductUkid());
                }
                Map<String, Object> map = new HashMap<>();
                map.put("contractUkid", pbUkid);
                map.put("productUkidList", mCurrentList);
                map.put("type", type);
                // Code 1 sends the reply to the submission branch of onSuccess.
                httpPost("router/api?method=pbResource.submitNewSelectProduct&version=1.0.0", map, 1, true, "");


            }

            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }
        }, getString(R.string.confirm));
        mConfirm.setImgStyle(1);
        // The counter starts at zero and is then driven by setSelectNum.
        mConfirm.setCount(0);

        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks a reload so onSuccess replaces the rows instead of appending, and resets
                // the page counter to start+1.
                isRefresh = true;
                isSearch = false;
                httpPagingRequest(true, RELEASEGOODS_GOODS_START_PAGE);
            }
        });
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                isRefresh = false;
                isSearch = false;
                // More pages are requested only once at least one full page of 20 rows is held.
                // For example, with 13 rows the bar is told there is no more data and no request
                // is made.
                if (tagBeanList.size() >= 20) {
                    httpPagingRequest(true, RELEASEGOODS_GOODS_CURRRENT_PAGE);
                } else {
                    mRefreshSwipyLayout.setNoMoreData();
                }
            }
        });
    }

    /**
     * Both branches ask for the same page with request code 0 and the current keyword. They differ
     * only in which httpPost overload is used.
     */
    private void httpPagingRequest(boolean isSilent, int page) {
        if (isSilent) {
            httpPost("router/api?method=pbResource.getProductList&version=1.0.0", getStringObjectMap(page, searchValue), 0);
        } else {
            httpPost("router/api?method=pbResource.getProductList&version=1.0.0", getStringObjectMap(page, searchValue), 0, false, "");
        }

    }


    @Override // 错误接口
    protected void onFail(int what) {

        // The failure callback can arrive before initView has bound the layout.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    @NonNull
    private Map<String, Object> getStringObjectMap(int page, String searchValue) {
        Map<String, Object> map = new HashMap<>();
        map.put("buId", buId);
        map.put("pbUkid", pbUkid);
        map.put("page", page);
        // searchValue stays null until the first search, so a refresh before any search sends no
        // keyword.
        map.put("rsName", searchValue);// 搜索名字
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("type", type);
        return map;
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        this.searchValue = searchValue;
        // Old rows are cleared at once so the list does not show stale results while the new
        // search runs.
        tagBeanList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        isSearch = true;
        // A new keyword always starts from the first page; because isSearch is set, onSuccess
        // moves the counter to page 2.
        httpPost("router/api?method=pbResource.getProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE, searchValue), 0, false, "");
    }

    @Override  // 成功接口
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (what == 0) {
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                // The data payload is re-parsed as JSON into the page bean; any parse error falls
                // through to the catch.
                SelectGoodsBean releaseGoodsBean = JSON.parseObject(commonClass.getData().toString(), SelectGoodsBean.class);
                if (releaseGoodsBean != null) {
                    if (isRefresh) {
                        tagBeanList.clear();
                    }
                    // A search or refresh loaded the start page, so the next load asks for the one
                    // after it; every other successful load advances the counter by one.
                    if (isSearch || isRefresh) {
                        RELEASEGOODS_GOODS_CURRRENT_PAGE = RELEASEGOODS_GOODS_START_PAGE + 1;
                    } else {
                        RELEASEGOODS_GOODS_CURRRENT_PAGE++;
                    }
                    if (releaseGoodsBean.getList() != null) {
                        if (isRefresh) {
                            tagBeanList.clear();
                        }
                        // A page shorter than the page size marks the end of the results. For
                        // example, 7 rows on page 3 stop further loading.
                        if (releaseGoodsBean.getList().size() < 20) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        tagBeanList.addAll(releaseGoodsBean.getList());
                        // The empty-result view appears only when no rows are held at all, not
                        // when a later page comes back empty.
                        if (tagBeanList.size() == 0) {
                            showEmptyResult("", false);
                        } else {
                            // The adapter is created on the first non-empty page and wired back to
                            // this fragment for click callbacks. Later pages only hand it the
                            // grown list.
                            if (mAdapter == null) {
                                mAdapter = new SelectGoodsSearchAdapter(tagBeanList, mActivity);
                                mAdapter.setmInterface(this);
                                mListView.setAdapter(mAdapter);
                            } else {
                                mAdapter.updataAdapter(tagBeanList);
                            }

                        }

                    }
                }

            } else if (what == 1) {
                // A code of "0" means the submission was accepted, and the data is a JSON array of
                // product id strings.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    final List<String> list = JSON.parseArray(commonClass.getData().toString(), String.class);
                    if (list != null) {
                        new CustomDialog.Builder(mActivity)
                                .setOnlyConfirmBtnText("好的")
                                .setOnlyConfirmContentText("您提交的" + mCurrentSelectList.size() + "个商品中，已有" + list.size() + "个存在商品池，无需再次添加")
                                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                    @Override
                                    public void onOnlyConfirmClick(CustomDialog dialog, View v) {

                                        dialog.dismiss();
                                        // For each returned id, the first selected product with
                                        // that id is removed. The count in the message was
                                        // computed before these removals.
                                        for (int j = 0; j < list.size(); j++) {
                                            for (int i = 0; i < mCurrentSelectList.size(); i++) {
                                                if (mCurrentSelectList.get(i).getProductUkid().equals(list.get(j))) {
                                                    mCurrentSelectList.remove(i);
                                                    break;
                                                }
                                            }
                                        }
                                        // Subscribers receive the remaining selection, and then
                                        // two fragments are popped off the stack.
                                        EventBus.getDefault().post(new ModifyAddGoodsEvent(mCurrentSelectList));
                                        popFragment();
                                        popFragment();
                                    }
                                })
                                .createOnlyConfirm()
                                .show();
                    }

                } else {
                    toast(commonClass.getMsg());
                }

            }
        } catch (Exception e) {

        }

    }

    public void setSelectNum(int num) {
        mConfirm.setCount(num);
    }

    /**
     * If the bean is now marked selected, it is appended. Otherwise every entry with the same
     * product id is removed, and the i-- rechecks the element that shifted into slot i. Returns
     * the new selection size for the counter.
     */
    public int getSelectNum(SelectGoodsBean.ListBean mBean) {

        if (mBean.isSelect()) {
            mCurrentSelectList.add(mBean);
        } else {
            for (int i = 0; i < mCurrentSelectList.size(); i++) {
                SelectGoodsBean.ListBean bean = mCurrentSelectList.get(i);
                if (bean.getProductUkid().equals(mBean.getProductUkid())) {
                    mCurrentSelectList.remove(i);
                    i--;
                }
            }
        }
        return mCurrentSelectList.size();
    }

    @Override
    public void click(SelectGoodsBean.ListBean bean, int position) {
        // The adapter reports a toggled row, and the bar's counter is updated with the new
        // selection size.
        setSelectNum(getSelectNum(bean));
    }
}
