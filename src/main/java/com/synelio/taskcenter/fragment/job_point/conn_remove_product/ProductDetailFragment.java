/*
 * Shows a paged, pull-to-refresh list of the products bound to one job sub-point and lets the user
 * tick rows, then move them to another station or unbind them. requestDatas reads the arguments
 * and asks for page one; onSuccess routes each reply by its tag, so a first page rebuilds the
 * adapter, a later page is appended, and an unbind reply opens a result page. mDeviceSelectList
 * holds the relation ukids of the ticked rows and ties the parts together: row clicks edit it,
 * every loaded page re-marks its rows from it, the bottom bar's count and buttons follow it, and
 * it is handed on to the change-station and search pages.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.conn_remove_product.ProductDetailAdapter;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.BaseQueryBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.DelieveAllBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.ProductDetailBean;
import com.synelio.taskcenter.eventbus_event.conn_remove_product.ProductDetailSearchBackEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * description:产品详情----设备管理中节点下设备----产品管理----产品详情页
 */

public class ProductDetailFragment extends BaseTitleFragment implements
        CustomSwipeRefreshLayout
                .OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {
    /**
     * Bottom bar whose left text shows how many rows are ticked; button 0 opens the change-station
     * page and button 1 asks to unbind.
     */
    private BottomActionBar mBac;
    private String mJobPointUkid;
    private String mTitle;
    private String mJobChildPointUkid;
    private String mJobChildPointName;
    private String mAbstractUkid;
    private ListView mLvProductDetail;
    /**
     * Rows behind the adapter: replaced on a first-page reply and appended to on a next-page
     * reply, so row order follows load order.
     */
    private ArrayList<ProductDetailBean.ListBean> mResultDatas;
    private ProductDetailAdapter mProductDetailAdapter;
    //页数
    private int page = 1;
    /**
     * Tags passed to httpPost and switched on in onSuccess to tell first-page, next-page and
     * unbind replies apart, so the three values must stay distinct.
     */
    private final int GET_POINT_BIND_PRODUCT_DETAIL = 0;
    private final int GET_POINT_BIND_PRODUCT_DETAIL_MORE = 1;
    private final int RELIEVE_PART_POINT_RELATION = 2;
    private CustomSwipeRefreshLayout mCsReflesh;
    /**
     * One map reused for every list request; getRequestMap overwrites its keys each time, so an
     * earlier request's values never linger under a key it sets.
     */
    private Map<String, Object> mMapProductDetail;
    /**
     * Relation ukids of the ticked rows; a ukid is added once per click that ticks its row, and
     * removeSelectBean drops every copy of it.
     */
    private ArrayList<String> mDeviceSelectList;
    private Map<String, Object> mMapProChangePart;
    private Map<String, Object> mMapProRelievePart;
    /**
     * Stays null unless the arguments carry an operationUkid, and is then sent as null in the list
     * request.
     */
    private String mOperationUkid = null;

    @Override
    public int getContentId() {
        return R.layout.fragment_product_detail;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void initView(View view) {
        showSearch();
        mLvProductDetail = (ListView) findView(view, R.id.lv_product_detail);
        mCsReflesh = (CustomSwipeRefreshLayout) findView(view, R.id.cs_reflesh);
        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);
        mBac = (BottomActionBar) findView(view, R.id.bac);
        // Buttons are indexed in the order their labels are passed below, so index 0 is change
        // station and index 1 is unbind.
        mBac.initializeActionBar(mActivity, 0, new BottomActionBar
                .OnClickListener() {
            @Override
            public void onPositionClick(int btnIndex) {
                if (0 == btnIndex) {
                    goToDeviceChangeJobPoint();
                } else if (1 == btnIndex) {
                    showRelievePartDialog();
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View clickedView) {

            }
        }, mActivity.getString(R.string.task_change_change), mActivity.getString(R
                .string
                .task_relieve_conn));
        mBac.clearHighlightBtn();
        mBac.setImgStyle(2);
        // Starts at a count of 0 with both buttons disabled, matching the empty selection;
        // changeBacState keeps this in step later.
        mBac.setLeftText(String.format(mActivity.getString(R.string
                .task_device_part_num), 0));
        mBac.getBtn(0).setEnabled(false);
        mBac.getBtn(1).setEnabled(false);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        mResultDatas = new ArrayList<>();
        mDeviceSelectList = new ArrayList<>();
        // All the ids and the title are read only when both abstractUkid and jobChildPointUkid are
        // non-empty; otherwise they stay null and the request below goes out with null ids.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString
                ("abstractUkid"))) {
            if (!TextUtils.isEmpty(getArguments().getString("jobChildPointUkid"))) {
                mJobPointUkid = getArguments().getString("jobPointUkid");
                mTitle = getArguments().getString("title");
                mAbstractUkid = getArguments().getString("abstractUkid");
                mJobChildPointUkid = getArguments().getString("jobChildPointUkid");
                mJobChildPointName = getArguments().getString("jobChildPointName");
                mOperationUkid = getArguments().getString("operationUkid");
            }
        }
        // The title comes from the arguments here, because getTitle returns null.
        mTitleText.setText(mTitle);
        mMapProductDetail = new HashMap<>();
        mMapProChangePart = new HashMap<>();
        mMapProRelievePart = new HashMap<>();
        getProductDetail();
    }

    /***
     * 获取设备产品详情
     */
    private void getProductDetail() {
        // Always asks for page 1 with 20 rows; the page counter is left alone here and only moves
        // to 2 when the reply arrives with rows.
        httpPost("router/api?method=jbJobPointProductionRelation.getJbPointBindingProductionDetail&version=1.0.0",
                getRequestMap(1, 20), GET_POINT_BIND_PRODUCT_DETAIL, false, null);
    }

    /***
     * 变更工位页面
     */
    private void goToDeviceChangeJobPoint() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "ProductDetailFragment");
        bundle.putString("jobPointUkid", mJobPointUkid);
        bundle.putString("jobChildPointName", mJobChildPointName);
        bundle.putString("jobChildPointUkid", mJobChildPointUkid);
        bundle.putString("abstractName", mTitle);
        // The current selection is handed on so the change-station page acts on exactly the ticked
        // relations.
        bundle.putStringArrayList("deviceSelectList", mDeviceSelectList);
        DeviceChangeJobPiontFragment deviceChangeJobPiontFragment = new
                DeviceChangeJobPiontFragment();
        deviceChangeJobPiontFragment.setArguments(bundle);
        pushFragment(deviceChangeJobPiontFragment, true);
    }

    /***
     * 解绑设备 提示
     */
    private void showRelievePartDialog() {
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.task_sure_delete))
                .setContent(mActivity.getString(R.string.task_sure_relieve_part_device))
                .setConfirmBtnText(mActivity.getString(R.string.task_delete))
                .setCancelBtnText(mActivity.getString(R.string.task_not_delete))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View
                            v) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog
                                                       dialog, View v) {
                        dialog.dismiss();
                        // The child point's ukid is sent as jobPointUkid, together with the full
                        // list of ticked relation ukids.
                        mMapProRelievePart.put("jobPointUkid", mJobChildPointUkid);
                        mMapProRelievePart.put("jobProductionRelationUKidList", mDeviceSelectList);
                        httpPost("router/api?method=jbJobPointProductionRelation.relieveJbPointRelation&version=1.0.0",
                                mMapProRelievePart, RELIEVE_PART_POINT_RELATION, true, null);
                    }
                })
                .create().show();

    }

    @Override
    public void onSuccess(CommonClass result, int tag) {
        // Ends a pull refresh whatever the reply, so the spinner never hangs on a failed or empty
        // response.
        if (mCsReflesh.isRefreshing()) {
            mCsReflesh.onRefreshComplete();
        }
        switch (tag) {
            case GET_POINT_BIND_PRODUCT_DETAIL:
                try {
                    // A code of "0" with data present is treated as success; any other reply only
                    // toasts its message, if there is one.
                    if ("0".equals(result.getCode()) && null != result.getData()) {
                        MergeAdapter mergeAdapter = new MergeAdapter();
                        ProductDetailBean productDetailBean = JSON.parseObject(result
                                        .getData().toString(),
                                ProductDetailBean.class);
                        ArrayList<ProductDetailBean.ListBean> listBeen = (ArrayList<ProductDetailBean.ListBean>) productDetailBean.getList();
                        if (null != listBeen && listBeen.size() > 0) {
                            // Ticks each new row whose relation ukid is already in the selection,
                            // so ticks survive a refresh; for example, with "a" selected and rows
                            // a, b, c, only a is ticked.
                            for (int i = 0; i < listBeen.size(); i++) {
                                for (int j = 0; j < mDeviceSelectList.size(); j++) {
                                    if (listBeen.get(i).getJobProductionRelationUkid().
                                            equals(mDeviceSelectList.get(j))) {
                                        listBeen.get(i).setSelected(true);
                                    }
                                }
                            }
                            // A first page replaces all rows and builds a new adapter, header view
                            // and MergeAdapter, dropping any rows that were appended earlier.
                            mResultDatas.clear();
                            mResultDatas.addAll(listBeen);
                            View headView = LayoutInflater.from(mActivity).inflate(R.layout
                                    .top_ten, null);
                            mProductDetailAdapter = new ProductDetailAdapter(mActivity,
                                    mResultDatas);
                            mergeAdapter.addView(headView);
                            mergeAdapter.addAdapter(mProductDetailAdapter);
                            mLvProductDetail.setAdapter(mergeAdapter);
                            mProductDetailAdapter.setItemClickListener(new ProductDetailAdapter
                                    .ItemClickListener() {
                                @Override
                                public void productDetail(ProductDetailBean.ListBean
                                                                  bean, int position) {
                                    // The adapter flips the row's flag before calling back, so
                                    // isSelected here is the new state: true adds the ukid, false
                                    // removes every copy of it.
                                    if (bean.isSelected()) {
                                        mDeviceSelectList.add(bean.getJobProductionRelationUkid());
                                        changeBacState();
                                    } else {
                                        removeSelectBean(bean);
                                    }
                                }
                            });
                            // Moves the counter to the next page to load; for example, a first
                            // page moves it from 1 to 2, so the next onLoad asks for page 2.
                            page++;
                        } else {
                            // An empty first page shows the empty view and leaves page and the
                            // existing rows as they are.
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        }
                    } else {
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            toast(result.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Parse or cast errors are only logged, so a bad reply leaves the list
                    // unchanged.
                    LogUtils.showLog(e.toString());
                }

                break;
            case GET_POINT_BIND_PRODUCT_DETAIL_MORE:
                try {
                    if (null == mProductDetailAdapter) {
                        // No first page was shown yet, so page is still 1 and this is a first page.
                        onSuccess(result, GET_POINT_BIND_PRODUCT_DETAIL);
                        // The nested call only ends a pull refresh, so the load-more indicator is
                        // closed here before leaving.
                        mCsReflesh.onRefreshComplete();
                        break;
                    }
                    if ("0".equals(result.getCode()) && null != result.getData()) {
                        ProductDetailBean productDetailBean = JSON.parseObject(result
                                        .getData().toString(),
                                ProductDetailBean.class);
                        // An empty next page marks the list as finished and leaves page unchanged;
                        // for example, after pages 1 and 2 have loaded, an empty page 3 keeps page
                        // at 3.
                        if (null != productDetailBean.getList() && !productDetailBean.getList().isEmpty()) {
                            for (int i = 0; i < productDetailBean.getList().size(); i++) {
                                for (int j = 0; j < mDeviceSelectList.size(); j++) {
                                    if (productDetailBean.getList().get(i).getJobProductionRelationUkid().
                                            equals(mDeviceSelectList.get(j))) {
                                        productDetailBean.getList().get(i).setSelected(true);
                                    }
                                }
                            }
                            // New rows are appended to the list the adapter already holds, so
                            // notifyDataSetChanged is enough and no new adapter is built.
                            mResultDatas.addAll(productDetailBean.getList());
                            mProductDetailAdapter.notifyDataSetChanged();
                            mCsReflesh.onRefreshComplete();
                            page++;
                        } else {
                            mCsReflesh.onRefreshComplete();
                            mCsReflesh.setNoMoreData();
                        }
                    } else {
                        mCsReflesh.onRefreshComplete();
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            toast(result.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }

                break;
            case RELIEVE_PART_POINT_RELATION:
                try {
                    // On success the parsed outcome, the sub-point name and the product title are
                    // passed to the result page.
                    if ("0".equals(result.getCode())) {
                        DelieveAllBean delieveAllBean = JSON.parseObject(result
                                        .getData().toString(),
                                DelieveAllBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "ProductDetailFragment");
                        bundle.putSerializable("delieveAllBean", delieveAllBean);
                        bundle.putString("jobChildPointName", mJobChildPointName);
                        bundle.putString("productName", mTitle);
                        RelieveConnResultFragment relieveConnResultFragment = new
                                RelieveConnResultFragment();
                        relieveConnResultFragment.setArguments(bundle);
                        // Pops the current fragment before pushing the result page.
                        popFragment();
                        pushFragment(relieveConnResultFragment, true);
                    } else {
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            toast(result.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes every entry equal to the row's relation ukid, then updates the bottom bar.
     */
    private void removeSelectBean(ProductDetailBean.ListBean listBean) {
        for (int i = 0; i < mDeviceSelectList.size(); i++) {
            if (mDeviceSelectList.get(i).equals(listBean.getJobProductionRelationUkid())) {
                mDeviceSelectList.remove(mDeviceSelectList.get(i));
                // Steps back one index after a removal, because the following entry has shifted
                // into the current slot and would otherwise be skipped.
                i--;
            }
        }
        changeBacState();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and reuses the first-page tag, so the reply rebuilds the list and the
        // counter ends up at 2 again.
        page = 1;
        httpPost("router/api?method=jbJobPointProductionRelation.getJbPointBindingProductionDetail&version=1.0.0",
                getRequestMap(1, 20), GET_POINT_BIND_PRODUCT_DETAIL);
    }

    @Override
    public void onLoad() {
        // Asks for the page held in the counter; the reply decides whether the counter moves on or
        // the list is marked as finished.
        httpPost("router/api?method=jbJobPointProductionRelation.getJbPointBindingProductionDetail&version=1.0.0",
                getRequestMap(page, 20), GET_POINT_BIND_PRODUCT_DETAIL_MORE);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    /**
     * Fills the shared map with the product, the paging values, the child point ukid and the
     * operation ukid, and returns that same map rather than a copy.
     */
    private Map<String, Object> getRequestMap(int page, int size) {
        mMapProductDetail.put("abstractUkid", mAbstractUkid);
        BaseQueryBean baseQueryBean = new BaseQueryBean();
        baseQueryBean.setPage(page);
        baseQueryBean.setSize(size);
        mMapProductDetail.put("baseQuery", baseQueryBean);
        mMapProductDetail.put("identifyCode", "");
        mMapProductDetail.put("jobPointUkid", mJobChildPointUkid);
        mMapProductDetail.put("operationUkid", mOperationUkid);
        return mMapProductDetail;
    }

    @Override
    public void searchClick() {
        // Passes the same arguments this page was opened with, plus the current selection, so the
        // search page starts from the same ticks.
        super.searchClick();
        Bundle bundle = new Bundle();
        bundle.putString("jobPointUkid", mJobPointUkid);
        bundle.putString("title", mTitle);
        bundle.putString("abstractUkid", mAbstractUkid);
        bundle.putString("jobChildPointUkid", mJobChildPointUkid);
        bundle.putString("jobChildPointName", mJobChildPointName);
        bundle.putString("operationUkid", mOperationUkid);
        bundle.putStringArrayList("deviceSelectList", mDeviceSelectList);
        ProductDetailSearchFragment productDetailSearchFragment = new
                ProductDetailSearchFragment();
        productDetailSearchFragment.setArguments(bundle);
        pushFragment(productDetailSearchFragment, true);
    }

    /**
     * Reads nothing from the event: it clears every loaded row's tick, re-ticks the rows whose
     * ukid is in mDeviceSelectList, then updates the bar and the adapter.
     */
    public void onEventMainThread(ProductDetailSearchBackEvent event) {
        for (int i = 0; i < mResultDatas.size(); i++) {
            mResultDatas.get(i).setSelected(false);
            for (int j = 0; j < mDeviceSelectList.size(); j++) {
                if (mResultDatas.get(i).getJobProductionRelationUkid().equals(mDeviceSelectList.get
                        (j))) {
                    mResultDatas.get(i).setSelected(true);
                }
            }
        }
        changeBacState();
        // The adapter only exists after a first page with rows has arrived, so it may still be
        // null here.
        if (null != mProductDetailAdapter) {
            mProductDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the number of ticked rows and enables both buttons only when at least one is ticked;
     * for example, 3 ticks shows 3 and enables both, while 0 disables both.
     */
    private void changeBacState() {
        mBac.setLeftText(String.format(mActivity.getString(R.string
                .task_device_part_num), mDeviceSelectList.size()));
        if (mDeviceSelectList.size() == 0) {
            mBac.getBtn(0).setEnabled(false);
            mBac.getBtn(1).setEnabled(false);
        } else {
            mBac.getBtn(0).setEnabled(true);
            mBac.getBtn(1).setEnabled(true);
        }
    }
}
