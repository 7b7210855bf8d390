/*
 * Loads the products bound to one job child point for the current operation, shows them in a list
 * split into a required section and an optional section, and lets the user open a product's
 * detail, replace it, unbind it, or complete the task. requestDatas reads the fragment arguments,
 * creates the three request maps and sends the list request. Each httpPost passes a request code
 * that comes back as the what argument of onSuccess, which picks the branch that handles that
 * reply. The adapter callbacks write the chosen product's ukid and name into shared fields, which
 * the detail, replace and unbind steps then read. A posted RelieveConnResultBackEvent reloads the
 * list.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.conn_remove_product.ConnDeviceMustAdapter;
import com.synelio.taskcenter.adapter.job_point.conn_remove_product.ConnDeviceUnMustAdapter;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.ConnectedDeviceTaskBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.DelieveAllBean;
import com.synelio.taskcenter.eventbus_event.conn_remove_product.RelieveConnResultBackEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 任务中心 任务执行 解绑或更换产品首页
 */
public class ManageConnectedDeviceTaskFragment extends BaseTitleFragment implements ConnDeviceMustAdapter.ItemClickListener, ConnDeviceUnMustAdapter.ItemClickListener {

    /**
     * 获取已绑定设备
     */
    private final int GET_POINT_BIND_PRODUCTION = 0;
    /**
     * 解绑全部
     */
    private final int RELIEVE_POINT_RELATION_ALL = 1;
    /**
     * 完成任务
     */
    private final int COMPLETE_TASK = 2;

    /**
     * Gets a fresh MergeAdapter after each successful list load; if the reply has no products at
     * all, the previous adapter stays in place.
     */
    private ListView mLvManageConnDevice;

    /**
     * Parameters for the bound-product summary request. Each call puts the same two keys again, so
     * values are overwritten rather than accumulated.
     */
    private Map<String, String> mMapConnectedDevice;

    /**
     * Parameters for the unbind-all request, filled when the confirm dialog is accepted.
     */
    private Map<String, String> mMapDeleteAll;

    /**
     * Parameters for the complete-task request. Like the other maps, it is created in
     * requestDatas, so no request can be sent before that method has run.
     */
    private Map<String, String> mMapFinishTask;

    /**
     * Popup most recently reported by either adapter, kept only so it can be dismissed when the
     * view or the fragment is destroyed.
     */
    private PopupWindow mPopupWindow;


    /**
     * Goes only into the bundles for the detail and replace screens. The server requests send
     * mJobChildPointUkid under the key "jobPointUkid" instead.
     */
    private String mJobPointUkid;

    private String mJobChildPointUkid;

    /**
     * Set by every item callback to the ukid of the product that was tapped. The detail, replace
     * and unbind steps all read it afterwards.
     */
    private String mAbstractUkid;

    /**
     * Set together with mAbstractUkid. It becomes the detail page title and the productName in the
     * unbind result.
     */
    private String mAbstractName;

    private String mJobChildPointName;

    private String mOperationUkid;


    @Override
    public int getContentId() {
        return R.layout.fragment_manage_conn_device_task;
    }

    @Override
    public void initView(View rootView) {
        mLvManageConnDevice = (ListView) findView(rootView, R.id.lv_manage_conn_device);

        BottomActionBar bac = (BottomActionBar) findView(rootView, R.id.bac);
        // Tapping the single bottom button sends the complete-task request. The second callback is
        // left empty.
        bac.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                finishTask();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.task_ensure_back_positive));
        bac.getBtn(0).setEnabled(true);
    }

    /**
     * 完成任务
     */
    private void finishTask() {
        // The child point ukid is sent under the key "jobPointUkid", the same as in the list
        // request.
        mMapFinishTask.put("operationUkid", mOperationUkid);
        mMapFinishTask.put("jobPointUkid", mJobChildPointUkid);

        httpPost("router/api?method=jbJobPointProductionRelation.completeTask&version=1.0.0", mMapFinishTask, COMPLETE_TASK, true, null);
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

        // Fields are assigned only if all four arguments are present and non-empty. If any one is
        // missing, none are assigned, and the requests then carry null values.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("jobPointUkid")) &&
                !TextUtils.isEmpty(getArguments().getString("jobChildPointUkid")) &&
                !TextUtils.isEmpty(getArguments().getString("jobChildPointName")) &&
                !TextUtils.isEmpty(getArguments().getString("operationUkid"))) {
            mJobPointUkid = getArguments().getString("jobPointUkid");
            mJobChildPointUkid = getArguments().getString("jobChildPointUkid");
            mJobChildPointName = getArguments().getString("jobChildPointName");
            mOperationUkid = getArguments().getString("operationUkid");
        }

        // The maps are created on each call to requestDatas, so any parameters from an earlier
        // load are discarded.
        mMapConnectedDevice = new HashMap<>();

        mMapDeleteAll = new HashMap<>();

        mMapFinishTask = new HashMap<>();

        // Loading starts only after the fields and maps above are ready.
        getConnectedDevice();
    }

    /**
     * 已绑定设备
     */
    private void getConnectedDevice() {
        mMapConnectedDevice.put("jobPointUkid", mJobChildPointUkid);
        mMapConnectedDevice.put("operationUkid", mOperationUkid);

        httpPost("router/api?method=jobPoint.getJbPointBindingProductionSummaryByTask&version=1.0.0", mMapConnectedDevice, GET_POINT_BIND_PRODUCTION, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The what value is the request code passed to httpPost, so each branch handles the reply
        // to exactly one request.
        switch (what) {
            //返回已绑定设备
            case GET_POINT_BIND_PRODUCTION:
                try {
                    // A code of "0" means success. On any other code, the server's message is
                    // shown as a toast if it has one, and the list is left unchanged.
                    if ("0".equals(commonClass.getCode())) {
                        MergeAdapter mergeAdapter = new MergeAdapter();
                        //实体类接收
                        ConnectedDeviceTaskBean connectedDeviceTaskBean = JSON.parseObject(commonClass.getData().toString(), ConnectedDeviceTaskBean.class);

                        // The merged list is built in a fixed order: the top_ten view first, then
                        // the required header and its adapter, then the other-devices header and
                        // its adapter.
                        View topTen = LayoutInflater.from(mActivity).inflate(R.layout.top_ten, null);
                        mergeAdapter.addView(topTen);

                        View topMust = LayoutInflater.from(mActivity).inflate(R.layout.top_use_device, null);
                        TextView tvMust = (TextView) topMust.findViewById(R.id.tv_use);
                        tvMust.setText(mActivity.getString(R.string.task_must_connect_device));
                        View topElse = LayoutInflater.from(mActivity).inflate(R.layout.top_else_device, null);
                        TextView tvElse = (TextView) topElse.findViewById(R.id.tv_else);
                        tvElse.setText(mActivity.getString(R.string.task_else_connected_device));

                        //返回 必绑定设备 实体类对象
                        ArrayList<ConnectedDeviceTaskBean.MastRelationBean> mastRelationList = (ArrayList<ConnectedDeviceTaskBean.MastRelationBean>) connectedDeviceTaskBean.getMastRelation();
                        //返回 非必绑定设备 实体类对象
                        ArrayList<ConnectedDeviceTaskBean.UnMastRelationBean> unMastRelationList = (ArrayList<ConnectedDeviceTaskBean.UnMastRelationBean>) connectedDeviceTaskBean.getUnMastRelation();

                        // The empty view is shown only when both lists are null or empty. For
                        // example, 0 required and 0 optional products show the empty view and
                        // return before setAdapter. With 0 required and 2 optional, the code falls
                        // through and only the optional section is added.
                        if (mastRelationList == null || mastRelationList.size() == 0) {
                            if (unMastRelationList == null || unMastRelationList.size() == 0) {
                                mLoadingView.setVisibility(View.VISIBLE);
                                mLoadingView.showEmptyView(false);
                                return;
                            }
                        }

                        // A section's header and adapter are added only if its list has items, so
                        // no empty section header appears.
                        if (mastRelationList != null && mastRelationList.size() > 0) {
                            ConnDeviceMustAdapter connDeviceMustAdapter = new ConnDeviceMustAdapter(mActivity, mastRelationList);
                            mergeAdapter.addView(topMust);
                            mergeAdapter.addAdapter(connDeviceMustAdapter);
                            //item 滑动删除或更换 监听
                            connDeviceMustAdapter.setItemClickListener(ManageConnectedDeviceTaskFragment.this);
                        }

                        if (unMastRelationList != null && unMastRelationList.size() > 0) {
                            ConnDeviceUnMustAdapter connDeviceUnMustAdapter = new ConnDeviceUnMustAdapter(mActivity, unMastRelationList);
                            mergeAdapter.addView(topElse);
                            mergeAdapter.addAdapter(connDeviceUnMustAdapter);
                            //item 滑动删除或更换 监听
                            connDeviceUnMustAdapter.setItemClickListener(ManageConnectedDeviceTaskFragment.this);

                        }

                        // The adapter is replaced as a whole, which also drops the listeners set
                        // on the previous adapters.
                        mLvManageConnDevice.setAdapter(mergeAdapter);
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }

                } catch (Exception e) {
                    // Any failure, such as a parse error, a null data field or a failed list cast,
                    // is only logged. The screen then keeps its previous content.
                    LogUtils.showLog(e.toString());
                }
                break;
            //解绑所有产品与任务的关系 返回结果
            case RELIEVE_POINT_RELATION_ALL:
                try {
                    if ("0".equals(commonClass.getCode())) {
                        // The parsed unbind result is passed as a Serializable to the result
                        // screen, together with the names it needs for display.
                        DelieveAllBean delieveAllBean = JSON.parseObject(commonClass.getData().toString(), DelieveAllBean.class);

                        Bundle bundle = new Bundle();

                        bundle.putString("from", "ManageConnectedDeviceFragment");
                        bundle.putSerializable("delieveAllBean", delieveAllBean);
                        bundle.putString("jobChildPointName", mJobChildPointName);
                        // The product name comes from the last delete callback that opened the
                        // confirm dialog.
                        bundle.putString("productName", mAbstractName);

                        RelieveConnResultFragment relieveConnResultFragment = new RelieveConnResultFragment();

                        relieveConnResultFragment.setArguments(bundle);

                        pushFragment(relieveConnResultFragment, true);
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            //完成任务
            case COMPLETE_TASK:
                try {
                    if ("0".equals(commonClass.getCode())) {
                        //清除前面界面并跳转完成任务页
                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                        FinishTaskFragment finishTaskFragment = new FinishTaskFragment();
                        pushFragment(finishTaskFragment, true);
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

    /**
     * 解耦弹窗
     */
    private void showRelieveDialog() {
        // A confirm dialog. Its content string is formatted with an empty argument.
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.task_sure_delete))
                .setContent(String.format(mActivity.getString(R.string.task_sure_change), ""))
                .setConfirmBtnText(mActivity.getString(R.string.task_delete))
                .setCancelBtnText(mActivity.getString(R.string.task_not_delete))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View view) {
                dialog.dismiss();

                // Uses the product saved by the delete callback that opened this dialog.
                mMapDeleteAll.put("abstractUkid", mAbstractUkid);
                mMapDeleteAll.put("jobPointUkid", mJobChildPointUkid);

                // The reply is handled in the RELIEVE_POINT_RELATION_ALL branch of onSuccess.
                httpPost("router/api?method=jbJobPointProductionRelation.relieveJbPointRelationAll&version=1.0.0", mMapDeleteAll, RELIEVE_POINT_RELATION_ALL, true, null);

            }
        }).create().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the swipe popup when the view goes away, so it does not outlive the list it
        // belongs to.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void detailMustClick(ConnectedDeviceTaskBean.MastRelationBean bean) {
        // The selection is saved before navigating, because goToProductDetail reads these fields
        // rather than taking the bean as an argument.
        mAbstractName = bean.getAbstractName();
        mAbstractUkid = bean.getAbstractUkid();
        //跳转详情
        goToProductDetail();
    }

    @Override
    public void changeMustListener(ConnectedDeviceTaskBean.MastRelationBean bean) {
        // Same pattern as the detail callback, but it opens the replace screen.
        mAbstractName = bean.getAbstractName();
        mAbstractUkid = bean.getAbstractUkid();

        //跳转更换产品
        goToDeviceChangeJobPiont();
    }

    @Override
    public void deleteMustListener(ConnectedDeviceTaskBean.MastRelationBean bean) {
        // The selection is saved first, because the dialog's confirm step reads mAbstractUkid when
        // it builds the request.
        mAbstractName = bean.getAbstractName();
        mAbstractUkid = bean.getAbstractUkid();

        //弹窗监听
        showRelieveDialog();
    }

    /**
     * Item kill_pop 回调
     *
     * @param popupWindow
     */
    @Override
    public void popShowMustListener(PopupWindow popupWindow) {
        // Overwrites any earlier popup reference, so only the latest popup is dismissed on
        // destroy.
        mPopupWindow = popupWindow;
    }

    @Override
    public void detailUnMustClick(ConnectedDeviceTaskBean.UnMastRelationBean bean) {
        //保存abstractName
        mAbstractName = bean.getAbstractName();
        // The optional-device callbacks store the same two fields as the required-device ones, so
        // both sections share one selection.
        mAbstractUkid = bean.getAbstractUkid();
        //跳转详情
        goToProductDetail();
    }

    @Override
    public void changeUnMustListener(ConnectedDeviceTaskBean.UnMastRelationBean bean) {
        mAbstractName = bean.getAbstractName();
        mAbstractUkid = bean.getAbstractUkid();
        //跳转更换产品
        goToDeviceChangeJobPiont();
    }

    @Override
    public void deleteUnMustListener(ConnectedDeviceTaskBean.UnMastRelationBean bean) {
        mAbstractName = bean.getAbstractName();
        mAbstractUkid = bean.getAbstractUkid();

        //弹窗监听
        showRelieveDialog();
    }

    /**
     * Item kill_pop 回调
     *
     * @param popupWindow
     */
    @Override
    public void popShowUnMustListener(PopupWindow popupWindow) {
        // Same as popShowMustListener; both sections share the single mPopupWindow field.
        mPopupWindow = popupWindow;
    }

    /**
     * 跳转详情页
     */
    private void goToProductDetail() {
        // The product name is passed under the key "title". The replace screen receives it under
        // "abstractName" instead.
        Bundle bundle = new Bundle();

        bundle.putString("jobPointUkid", mJobPointUkid);
        bundle.putString("title", mAbstractName);
        bundle.putString("abstractUkid", mAbstractUkid);
        bundle.putString("jobChildPointUkid", mJobChildPointUkid);
        bundle.putString("jobChildPointName", mJobChildPointName);
        bundle.putString("operationUkid", mOperationUkid);

        ProductDetailFragment productDetailFragment = new ProductDetailFragment();

        productDetailFragment.setArguments(bundle);

        pushFragment(productDetailFragment, true);
    }

    /**
     * 跳转更换商品
     */
    private void goToDeviceChangeJobPiont() {
        Bundle bundle = new Bundle();

        // The "from" tag tells the replace screen which screen opened it. The same tag is passed
        // to the unbind result screen.
        bundle.putString("from", "ManageConnectedDeviceFragment");
        bundle.putString("jobPointUkid", mJobPointUkid);
        // The ukid and the name are stored with putSerializable, while the other values use
        // putString.
        bundle.putSerializable("abstractUkid", mAbstractUkid);
        bundle.putSerializable("abstractName", mAbstractName);
        bundle.putString("jobChildPointUkid", mJobChildPointUkid);
        bundle.putString("jobChildPointName", mJobChildPointName);

        DeviceChangeJobPiontFragment deviceChangeJobPiontFragment = new DeviceChangeJobPiontFragment();

        deviceChangeJobPiontFragment.setArguments(bundle);

        pushFragment(deviceChangeJobPiontFragment, true);
    }


    /**
     * An EventBus main-thread handler. It reloads the list with the current fields each time a
     * RelieveConnResultBackEvent arrives.
     */
    public void onEventMainThread(RelieveConnResultBackEvent relieveConnResultBackEvent) {
        getConnectedDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the popup again at fragment destruction, in case it was set after the view was
        // destroyed.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
