/*
 * Lists the products bound to one job child point, searched by name, with pull-to-refresh and
 * load-more in pages of 20, and sends each row's actions to detail, change or removal screens. A
 * search or refresh posts the first-page query and rebuilds the list with a header view. Load-more
 * posts the current page and appends the results. Every response arrives in onSuccess, told apart
 * by the request code passed to httpPost. Removal asks for confirmation, remembers the row, and on
 * success opens the result screen; a delivered RelieveConnResultBackEvent re-runs the first-page
 * query, and leaving this screen posts that event itself.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ManageConnectedDeviceSearchFragment extends BaseSearchFragment implements ConnectedDeviceAdapter.ItemClickListener, CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {
    private ListView mLvManageConnDevice;
    private CustomSwipeRefreshLayout mCsReflesh;
    /**
     * Name typed into the search box; every query, including refresh and load-more, filters by it
     * as the abstractName field.
     */
    private String searchValue;
    /**
     * Request codes handed to httpPost and returned as the what argument of onSuccess, so each
     * response reaches its own branch.
     */
    private final int GET_POINT_BIND_PRODUCTION = 0;
    private final int GET_POINT_BIND_PRODUCTION_MORE = 1;
    private final int RELIEVE_POINT_RELATION_ALL = 2;
    /**
     * Rows shown by the adapter. The first-page branch replaces them, and the load-more branch
     * appends to them in place.
     */
    private ArrayList<ConnectedDeviceBean.ListBean> mResultDatas;
    /**
     * One map reused for every list query; getRequestMap overwrites all four of its keys before
     * each request.
     */
    private Map<String, Object> mMapConnectedDevice;
    /**
     * One map reused for removal requests; both of its keys are overwritten on each confirm.
     */
    private Map<String, String> mMapDeleteAll;
    private ConnectedDeviceAdapter mConnectedDeviceAdapter;
    private String mJobPointUkid;
    private String mJobChildPointUkid;
    private String mJobChildPointName;
    private PopupWindow mPopupWindow;
    /**
     * Row whose removal was last confirmed in the dialog, kept so the removal response can put its
     * name in the result screen's arguments.
     */
    private ConnectedDeviceBean.ListBean mBean;
    /**
     * Next page to request. It is 1 before the first load and is advanced only after a page has
     * actually returned rows.
     */
    private int page = 1;
    private String mOperationUkid = null;

    @Override
    public View getSearchContentView() {
        return View.inflate(mActivity, R.layout.fragment_manage_connected_device, null);
    }

    @Override
    public void initView() {
        mLvManageConnDevice = (ListView) $(R.id.lv_manage_conn_device);
        mCsReflesh = (CustomSwipeRefreshLayout) $(R.id.cs_reflesh);
        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);
        setSaveHis(true);
        mResultDatas = new ArrayList<>();
        // The ids are read only when a non-empty jobChildPointUkid was passed; otherwise all four
        // stay null and the queries send null ids.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("jobChildPointUkid"))) {
            mJobPointUkid = getArguments().getString("jobPointUkid");
            mJobChildPointUkid = getArguments().getString("jobChildPointUkid");
            mJobChildPointName = getArguments().getString("jobChildPointName");
            mOperationUkid = getArguments().getString("operationUkid");
        }
        mMapConnectedDevice = new HashMap<>();
        mMapDeleteAll = new HashMap<>();
    }

    public void loadDatas() {

    }

    @Override
    public void onSearchKeyDown(String value) {
        searchValue = value;
        getConnectedDevice();
    }

    private void getConnectedDevice() {
        // a new search starts paging from the first page again
        page = 1;
        // Always asks for page 1 with 20 rows; a successful, non-empty reply then moves page to 2.
        httpPost("router/api?method=jbJobPointProductionRelation.getJbPointBindingProductionSummary&version=1.0.0", getRequestMap(1, 20), GET_POINT_BIND_PRODUCTION, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Runs for every response, whatever its request code, so a pull-to-refresh spinner stops
        // even when the request fails.
        if (mCsReflesh.isRefreshing()) {
            mCsReflesh.onRefreshComplete();
        }
        switch (what) {
            case GET_POINT_BIND_PRODUCTION:
                try {
                    // A code other than "0" is a failure; the server message, if any, is shown and
                    // the current list is left as it is.
                    if (!"0".equals(commonClass.getCode())) {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                        return;
                    }
                    // A new MergeAdapter and ConnectedDeviceAdapter are built on every first-page
                    // success, with the top_ten header view placed above the rows.
                    MergeAdapter conAdapter = new MergeAdapter();
                    ConnectedDeviceBean mConnectedDeviceBean = JSON.parseObject(commonClass.getData().toString(), ConnectedDeviceBean.class);
                    ArrayList<ConnectedDeviceBean.ListBean> deviceList = (ArrayList<ConnectedDeviceBean.ListBean>) mConnectedDeviceBean.getList();
                    // An empty or missing list shows the empty-result view instead of rows.
                    if (deviceList != null && deviceList.size() > 0) {
                        mResultDatas.clear();
                        mResultDatas.addAll(deviceList);
                        View topTen = LayoutInflater.from(mActivity).inflate(R.layout.top_ten, null);
                        mConnectedDeviceAdapter = new ConnectedDeviceAdapter(mActivity, mResultDatas);
                        conAdapter.addView(topTen);
                        conAdapter.addAdapter(mConnectedDeviceAdapter);
                        mLvManageConnDevice.setAdapter(conAdapter);
                        mConnectedDeviceAdapter.setItemClickListener(this);
                        // After page 1 this makes page 2, so the next onLoad requests the second
                        // page.
                        page++;
                    } else {
                        showEmptyResult("", false);
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                    showEmptyResult("", false);
                }
                return;
            case GET_POINT_BIND_PRODUCTION_MORE:
                try {
                    // Failed or data-less "more" responses end the load with no change to page; a
                    // failure shows the server message.
                    if (!"0".equals(commonClass.getCode()) || commonClass.getData() == null) {
                        mCsReflesh.onRefreshComplete();
                        if (!"0".equals(commonClass.getCode()) && !TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                        return;
                    }
                    ConnectedDeviceBean mConnectedDeviceBean = JSON.parseObject(commonClass.getData().toString(), ConnectedDeviceBean.class);
                    // An empty page means the end has been reached, so further load-more is turned
                    // off until onRefresh turns it back on.
                    if (mConnectedDeviceBean.getList() == null || mConnectedDeviceBean.getList().isEmpty()) {
                        mCsReflesh.onRefreshComplete();
                        mCsReflesh.setNoMoreData();
                    } else {
                        // Example: with 20 rows shown and page at 2, a reply of 15 rows makes the
                        // list 35 rows long and page 3.
                        mResultDatas.addAll(mConnectedDeviceBean.getList());
                        mConnectedDeviceAdapter.notifyDataSetChanged();
                        mCsReflesh.onRefreshComplete();
                        page++;
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            case RELIEVE_POINT_RELATION_ALL:
                try {
                    // On success the parsed result and the names of the child point and the
                    // removed product go to RelieveConnResultFragment, which is pushed.
                    if ("0".equals(commonClass.getCode())) {
                        DelieveAllBean mDelieveAllBean = JSON.parseObject(commonClass.getData().toString(), DelieveAllBean.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("from", "ManageConnectedDeviceFragment");
                        mBundle.putSerializable("delieveAllBean", mDelieveAllBean);
                        mBundle.putString("jobChildPointName", mJobChildPointName);
                        // mBean was set by showRelieveDialog before the removal request was sent.
                        mBundle.putString("productName", mBean.getAbstractName());
                        RelieveConnResultFragment mRelieveConnResultFragment = new RelieveConnResultFragment();
                        mRelieveConnResultFragment.setArguments(mBundle);
                        pushFragment(mRelieveConnResultFragment, true);
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    @Override
    public void detailClick(ConnectedDeviceBean.ListBean mBean) {
        Bundle mBundle = new Bundle();
        mBundle.putString("jobPointUkid", mJobPointUkid);
        mBundle.putString("title", mBean.getAbstractName());
        mBundle.putString("abstractUkid", mBean.getAbstractUkid());
        mBundle.putString("jobChildPointUkid", mJobChildPointUkid);
        mBundle.putString("jobChildPointName", mJobChildPointName);
        mBundle.putString("operationUkid", mOperationUkid);
        ProductDetailFragment mProductDetailFragment = new ProductDetailFragment();
        mProductDetailFragment.setArguments(mBundle);
        pushFragment(mProductDetailFragment, true);
    }

    @Override
    public void changeListener(ConnectedDeviceBean.ListBean mBean) {
        Bundle mBundle = new Bundle();
        mBundle.putString("from", "ManageConnectedDeviceFragment");
        mBundle.putString("jobPointUkid", mJobPointUkid);
        mBundle.putSerializable("abstractUkid", mBean.getAbstractUkid());
        mBundle.putSerializable("abstractName", mBean.getAbstractName());
        mBundle.putString("jobChildPointUkid", mJobChildPointUkid);
        mBundle.putString("jobChildPointName", mJobChildPointName);
        DeviceChangeJobPiontFragment mDeviceChangeJobPiontFragment = new DeviceChangeJobPiontFragment();
        mDeviceChangeJobPiontFragment.setArguments(mBundle);
        pushFragment(mDeviceChangeJobPiontFragment, true);
    }

    @Override
    public void deleteListener(ConnectedDeviceBean.ListBean mBean) {
        showRelieveDialog(mBean);
    }

    @Override
    public void popShowListener(PopupWindow mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }

    @Override
    public void onRefresh() {
        // Starts over at page 1 and turns load-more back on, in case an earlier empty page turned
        // it off.
        page = 1;
        mCsReflesh.setHaveMoreData();
        httpPost("router/api?method=jbJobPointProductionRelation.getJbPointBindingProductionSummary&version=1.0.0", getRequestMap(1, 20), GET_POINT_BIND_PRODUCTION);
    }

    @Override
    public void onLoad() {
        // Requests the current page value; the field is advanced only in onSuccess, so a failed
        // load asks for the same page again.
        httpPost("router/api?method=jbJobPointProductionRelation.getJbPointBindingProductionSummary&version=1.0.0", getRequestMap(page, 20), GET_POINT_BIND_PRODUCTION_MORE);
    }

    /**
     * Receives the back event from EventBus on the main thread and reloads the first page, so rows
     * removed or changed elsewhere show up.
     */
    public void onEventMainThread(RelieveConnResultBackEvent mRelieveConnResultBackEvent) {
        onRefresh();
    }

    private void showRelieveDialog(final ConnectedDeviceBean.ListBean Bean) {
        // Remembered for the removal response branch, which reads the product name from this
        // field.
        mBean = Bean;
        CustomDialog dialog = new CustomDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.task_sure_delete)).setContent(String.format(mActivity.getString(R.string.task_sure_change), Bean.getAbstractName())).setConfirmBtnText(mActivity.getString(R.string.task_delete)).setCancelBtnText(mActivity.getString(R.string.task_not_delete)).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick(CustomDialog dialog, View view) {
                dialog.dismiss();
            }
        }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View view) {
                dialog.dismiss();
                mMapDeleteAll.put("abstractUkid", Bean.getAbstractUkid());
                // The service's jobPointUkid field is filled with the child point ukid, the same
                // as in the list query.
                mMapDeleteAll.put("jobPointUkid", mJobChildPointUkid);
                httpPost("router/api?method=jbJobPointProductionRelation.relieveJbPointRelationAll&version=1.0.0", mMapDeleteAll, RELIEVE_POINT_RELATION_ALL, true, null);
            }
        }).create();
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A row popup that is still open is dismissed when the view goes away, so it does not stay
        // showing above a destroyed list.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Fills and returns the shared mMapConnectedDevice rather than a new map. Example:
     * getRequestMap(2, 20) gives a baseQuery of page 2, size 20, together with the current search
     * text, the child point ukid and the operation ukid.
     */
    private Map<String, Object> getRequestMap(int page, int size) {
        mMapConnectedDevice.put("abstractName", searchValue);
        mMapConnectedDevice.put("jobPointUkid", mJobChildPointUkid);
        BaseQueryBean mBaseQueryBean = new BaseQueryBean();
        mBaseQueryBean.setPage(page);
        mBaseQueryBean.setSize(size);
        mMapConnectedDevice.put("baseQuery", mBaseQueryBean);
        mMapConnectedDevice.put("operationUkid", mOperationUkid);
        return mMapConnectedDevice;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The fragment is popped first, then the back event is posted so that listeners reload
        // their lists.
        popFragment();
        EventBus.getDefault().post(new RelieveConnResultBackEvent());
    }

    @Override
    protected void onCancelPress() {
        // Cancel behaves exactly like back, so it also posts the refresh event.
        onBackPressed();
    }
}
