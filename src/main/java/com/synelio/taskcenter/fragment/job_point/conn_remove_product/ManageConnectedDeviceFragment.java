/*
 * Shows the devices bound to one child job point as a paged list, with pull-to-refresh, load-more,
 * and a dialog that removes all of one device's bindings. requestDatas reads the point identifiers
 * from the fragment arguments and asks for the first page. onSuccess uses the request id to
 * rebuild the list, append a page, or open the unbind result screen. The page counter, the two
 * reused request maps and mBean carry state from one call to the next. Item, change and search
 * actions open other fragments with the same point identifiers, and a RelieveConnResultBackEvent
 * reloads the list from page 1.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.conn_remove_product.ConnectedDeviceAdapter;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.BaseQueryBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.ConnectedDeviceBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.DelieveAllBean;
import com.synelio.taskcenter.eventbus_event.conn_remove_product.RelieveConnResultBackEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已关联设备界面
 */

public class ManageConnectedDeviceFragment extends BaseTitleFragment implements ConnectedDeviceAdapter.ItemClickListener, CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    private ListView mLvManageConnDevice;
    private ConnectedDeviceAdapter mConnectedDeviceAdapter;
    private CustomSwipeRefreshLayout mCsReflesh;
    /**
     * Request ids that httpPost sends back to onSuccess, which switches on them, so the three
     * values must stay distinct.
     */
    private final int GET_POINT_BIND_PRODUCTION = 0;
    private final int GET_POINT_BIND_PRODUCTION_MORE = 1;
    private final int RELIEVE_POINT_RELATION_ALL = 2;
    private PopupWindow mPopupWindow;
    /**
     * Next page for onLoad to request; onRefresh sets it to 1, and each non-empty successful page
     * adds one, so after the first page of 20 it is 2.
     */
    private int page = 1;
    /**
     * Backing list passed to ConnectedDeviceAdapter; the first-page branch clears and refills it,
     * and the load-more branch appends to it before notifyDataSetChanged.
     */
    private ArrayList<ConnectedDeviceBean.ListBean> mResultDatas;
    /**
     * Item whose unbind dialog was opened last; the unbind result branch reads its name, so it
     * must be set before that request is sent.
     */
    private ConnectedDeviceBean.ListBean mBean;
    private String mJobPointUkid;
    private String mJobChildPointUkid;
    private String mJobChildPointName;
    /**
     * Stays null when the arguments are missing or carry an empty jobChildPointUkid, and is then
     * sent as a null value in the list request.
     */
    private String mOperationUkid = null;
    /**
     * Reused for every list request; getRequestMap overwrites the same three keys each time and
     * returns this same map.
     */
    private Map<String, Object> mMapConnectedDevice;
    /**
     * Reused for every unbind request; each confirm overwrites both of its keys.
     */
    private Map<String, String> mMapDeleteAll;

    @Override
    public int getContentId() {
        return R.layout.fragment_manage_connected_device;
    }

    @Override
    public void initView(View findView) {
        showSearch();
        mLvManageConnDevice = findView(findView, R.id.lv_manage_conn_device);
        mCsReflesh = findView(findView, R.id.cs_reflesh);
        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_conn_device);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        mResultDatas = new ArrayList<>();
        // The identifiers are read only when jobChildPointUkid is non-empty; otherwise they all
        // stay null and the first request still goes out with a null jobPointUkid.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("jobChildPointUkid"))) {
            mJobPointUkid = getArguments().getString("jobPointUkid");
            mJobChildPointUkid = getArguments().getString("jobChildPointUkid");
            mJobChildPointName = getArguments().getString("jobChildPointName");
            mOperationUkid = getArguments().getString("operationUkid");
        }
        mMapConnectedDevice = new HashMap<>();
        mMapDeleteAll = new HashMap<>();
        getConnectedDevice();
    }

    /**
     * 获取已关联设备
     */
    private void getConnectedDevice() {
        // Always asks for page 1 with 20 items, the same body that onRefresh sends.
        httpPost("router/api?method=jbJobPointProductionRelation.getJbPointBindingProductionSummary&version=1.0.0", getRequestMap(1, 20), GET_POINT_BIND_PRODUCTION, false, null);
    }


    @Override
    public void onSuccess(CommonClass result, int id) {
        // Runs before the switch, so any response, including an unbind reply, ends a running
        // pull-to-refresh spinner.
        if (mCsReflesh.isRefreshing()) {
            mCsReflesh.onRefreshComplete();
        }
        switch (id) {
            case GET_POINT_BIND_PRODUCTION:
                try {
                    if ("0".equals(result.getCode())) {
                        // A new MergeAdapter holds the top_ten header view and then a new device
                        // adapter; it replaces the whole ListView adapter, so a refresh does not
                        // keep rows from before.
                        MergeAdapter adapter = new MergeAdapter();
                        ConnectedDeviceBean bean = JSON.parseObject(result.getData().toString(), ConnectedDeviceBean.class);
                        ArrayList<ConnectedDeviceBean.ListBean> list = (ArrayList<ConnectedDeviceBean.ListBean>) bean.getList();
                        if (list != null && list.size() > 0) {
                            mResultDatas.clear();
                            mResultDatas.addAll(list);
                            View topTen = LayoutInflater.from(mActivity).inflate(R.layout.top_ten, null);
                            mConnectedDeviceAdapter = new ConnectedDeviceAdapter(mActivity, mResultDatas);
                            adapter.addView(topTen);
                            adapter.addAdapter(mConnectedDeviceAdapter);
                            mLvManageConnDevice.setAdapter(adapter);
                            mConnectedDeviceAdapter.setItemClickListener(this);
                            // With page at 1 after onRefresh, a non-empty first page makes it 2,
                            // the next onLoad asks for page 2, and success there makes it 3.
                            page++;
                        } else {
                            // An empty first page shows the loading view's empty state; page is
                            // not advanced and the list data is left as it was.
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        }
                    } else {
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            toast(result.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // A failed parse or a null data field only gets logged, and the user sees no
                    // message.
                    LogUtils.showLog(e.toString());
                }
                break;
            case GET_POINT_BIND_PRODUCTION_MORE:
                try {
                    if (null == mConnectedDeviceAdapter) {
                        // No first page was shown yet, so page is still 1 and this is a first page.
                        onSuccess(result, GET_POINT_BIND_PRODUCTION);
                        // Ends the load-more indicator as well, since the recursive call only
                        // completes it when isRefreshing is true.
                        mCsReflesh.onRefreshComplete();
                        break;
                    }
                    if ("0".equals(result.getCode())) {
                        if (result.getData() != null) {
                            ConnectedDeviceBean bean = JSON.parseObject(result.getData().toString(), ConnectedDeviceBean.class);
                            // A non-empty page is appended to the shared list and advances page;
                            // an empty page turns load-more off until onRefresh calls
                            // setHaveMoreData.
                            if (bean.getList() != null && !bean.getList().isEmpty()) {
                                mResultDatas.addAll(bean.getList());
                                mConnectedDeviceAdapter.notifyDataSetChanged();
                                mCsReflesh.onRefreshComplete();
                                page++;
                            } else {
                                mCsReflesh.onRefreshComplete();
                                mCsReflesh.setNoMoreData();
                            }
                        } else {
                            mCsReflesh.onRefreshComplete();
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
            case RELIEVE_POINT_RELATION_ALL:
                try {
                    if ("0".equals(result.getCode())) {
                        // On success the parsed DelieveAllBean goes to RelieveConnResultFragment
                        // together with the child point name and the name from mBean.
                        DelieveAllBean delieveAllBean = JSON.parseObject(result.getData().toString(), DelieveAllBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "ManageConnectedDeviceFragment");
                        bundle.putSerializable("delieveAllBean", delieveAllBean);
                        bundle.putString("jobChildPointName", mJobChildPointName);
                        bundle.putString("productName", mBean.getAbstractName());
                        RelieveConnResultFragment relieveConnResultFragment = new RelieveConnResultFragment();
                        relieveConnResultFragment.setArguments(bundle);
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
        }
    }

    @Override
    public void detailClick(ConnectedDeviceBean.ListBean bean) {
        // Passes the point identifiers and operationUkid on to the detail screen, with the item's
        // name as its title.
        Bundle bundle = new Bundle();
        bundle.putString("jobPointUkid", mJobPointUkid);
        bundle.putString("title", bean.getAbstractName());
        bundle.putString("abstractUkid", bean.getAbstractUkid());
        bundle.putString("jobChildPointUkid", mJobChildPointUkid);
        bundle.putString("jobChildPointName", mJobChildPointName);
        bundle.putString("operationUkid", mOperationUkid);
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);
        pushFragment(productDetailFragment, true);
    }

    @Override
    public void changeListener(ConnectedDeviceBean.ListBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "ManageConnectedDeviceFragment");
        bundle.putString("jobPointUkid", mJobPointUkid);
        // These two values are Strings stored with putSerializable; because a Bundle keeps the
        // object as it is, the receiver can also read them with getString.
        bundle.putSerializable("abstractUkid", bean.getAbstractUkid());
        bundle.putSerializable("abstractName", bean.getAbstractName());
        bundle.putString("jobChildPointUkid", mJobChildPointUkid);
        bundle.putString("jobChildPointName", mJobChildPointName);
        DeviceChangeJobPiontFragment deviceChangeJobPiontFragment = new DeviceChangeJobPiontFragment();
        deviceChangeJobPiontFragment.setArguments(bundle);
        pushFragment(deviceChangeJobPiontFragment, true);
    }

    @Override
    public void deleteListener(ConnectedDeviceBean.ListBean bean) {
        showRelieveDialog(bean);
    }

    @Override
    public void popShowListener(PopupWindow popupWindow) {
        // Kept only so that onDestroyView can dismiss the popup that the adapter opened.
        mPopupWindow = popupWindow;
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 and calling setHaveMoreData turns load-more back on after an
        // earlier empty page.
        page = 1;
        mCsReflesh.setHaveMoreData();
        // Sent as GET_POINT_BIND_PRODUCTION, so the reply rebuilds the adapter rather than
        // appending.
        httpPost("router/api?method=jbJobPointProductionRelation.getJbPointBindingProductionSummary&version=1.0.0", getRequestMap(1, 20), GET_POINT_BIND_PRODUCTION);
    }

    @Override
    public void onLoad() {
        // Uses the current page, which the load-more branch advances only when that page has
        // items, so a failed or empty load is asked for again with the same number.
        httpPost("router/api?method=jbJobPointProductionRelation.getJbPointBindingProductionSummary&version=1.0.0", getRequestMap(page, 20), GET_POINT_BIND_PRODUCTION_MORE);
    }

    public void onEventMainThread(RelieveConnResultBackEvent event) {
        // Reloads from page 1 after the unbind result screen reports back, so removed devices
        // disappear from the list.
        onRefresh();
    }

    @Override
    public void searchClick() {
        super.searchClick();
        // The search screen gets the same point identifiers as the detail screen, but no title.
        Bundle bundle = new Bundle();
        bundle.putString("jobPointUkid", mJobPointUkid);
        bundle.putString("jobChildPointUkid", mJobChildPointUkid);
        bundle.putString("jobChildPointName", mJobChildPointName);
        bundle.putString("operationUkid", mOperationUkid);
        ManageConnectedDeviceSearchFragment manageConnectedDeviceSearchFragment = new ManageConnectedDeviceSearchFragment();
        manageConnectedDeviceSearchFragment.setArguments(bundle);
        pushFragment(manageConnectedDeviceSearchFragment, true);
    }

    /**
     * 解除关联对话框显示
     */
    private void showRelieveDialog(final ConnectedDeviceBean.ListBean listBean) {
        // Stored before the dialog opens so that the RELIEVE_POINT_RELATION_ALL reply can name the
        // product.
        mBean = listBean;
        CustomDialog customDialog = new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.task_sure_delete))
                .setContent(String.format(mActivity.getString(R.string.task_sure_change), listBean.getAbstractName()))
                .setConfirmBtnText(mActivity.getString(R.string.task_delete))
                .setCancelBtnText(mActivity.getString(R.string.task_not_delete))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View confirmButton) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View confirmButton) {
                        dialog.dismiss();
                        mMapDeleteAll.put("abstractUkid", listBean.getAbstractUkid());
                        // The key is jobPointUkid but the value is the child point ukid, matching
                        // what getRequestMap sends for the list.
                        mMapDeleteAll.put("jobPointUkid", mJobChildPointUkid);
                        // The reply arrives in onSuccess as RELIEVE_POINT_RELATION_ALL, and the
                        // list is reloaded only when the result screen sends its event.
                        httpPost("router/api?method=jbJobPointProductionRelation.relieveJbPointRelationAll&version=1.0.0", mMapDeleteAll, RELIEVE_POINT_RELATION_ALL, true, null);
                    }
                }).create();
        customDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any popup the adapter left open so it does not stay on screen after the view is
        // gone.
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    /**
     * 返回请求参数
     */
    private Map<String, Object> getRequestMap(int page, int size) {
        mMapConnectedDevice.put("jobPointUkid", mJobChildPointUkid);

        // A new BaseQueryBean is made for each call, so the page and size given here replace those
        // of the previous request in the shared map.
        BaseQueryBean baseQueryBean = new BaseQueryBean();
        baseQueryBean.setPage(page);
        baseQueryBean.setSize(size);
        mMapConnectedDevice.put("baseQuery", baseQueryBean);
        mMapConnectedDevice.put("operationUkid", mOperationUkid);
        return mMapConnectedDevice;
    }
}
