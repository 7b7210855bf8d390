/*
 * Lists the child job points under the parent job point whose ukid arrives in the arguments, and
 * lets the user open device management or device connection for one of them. requestDatas posts
 * getJbJobPointsByParentId. onSuccess, dispatched on the request code, shows a header with a
 * set-device row above the child list. Once that response's data has been parsed, it posts
 * checkSetDeviceAttribute whether or not the list is empty. A status of "0" from that check opens
 * a one-button dialog leading to SetDecviceAttributeFragment. Every fragment pushed from here
 * receives the parent ukid held in mJobPointUkid.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.conn_remove_product.ChooseChildJobAdapter;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.ChooseChildJobPointBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.IsDeviceAttributeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseChildJobPointFragment extends BaseTitleFragment implements View.OnClickListener, ChooseChildJobAdapter.ItemClickListener {

    /**
     * Request codes passed to httpPost and returned as `what` in onSuccess so the two responses
     * can be told apart.
     */
    private static final int GET_JOB_POINT_BY_PARENT = 0;
    private static final int DEVICE_ATTRIBUTE = 1;
    private ListView mLvChooseChildJobPoint;
    private MergeAdapter mMergeAdapter;
    private String mJobPointUkid;
    /**
     * One parameter map per request. Both are created in requestDatas before any request is sent.
     */
    private Map<String, String> mMap;
    private Map<String, String> mMapDeviceAtt;
    private ArrayList<ChooseChildJobPointBean> mChooseChildJobPointList;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_child_job_point;
    }

    @Override
    public void initView(View view) {
        mLvChooseChildJobPoint = (ListView) findView(view, R.id.lv_choose_child_job_point);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_choose_child_job_point);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // If the argument is missing or empty, mJobPointUkid stays null, is sent as a null
        // parentJobPointUkid, and is forwarded as null to every pushed fragment.
        if (null != getArguments() && !TextUtils.isEmpty(getArguments().getString("jobPointUkid"))) {
            mJobPointUkid = getArguments().getString("jobPointUkid");
        }
        // The maps must exist before getChildJobPoint writes into mMap. Calling requestDatas again
        // replaces them with fresh maps.
        mMap = new HashMap<>();
        mMapDeviceAtt = new HashMap<>();
        getChildJobPoint();
    }

    private void getChildJobPoint() {
        mMap.put("parentJobPointUkid", mJobPointUkid);
        httpPost("router/api?method=jbJobPointProductionRelation.getJbJobPointsByParentId&version=1.0.0", mMap, GET_JOB_POINT_BY_PARENT, false, null);
    }

    @Override
    public void onSuccess(CommonClass bean, int what) {
        switch (what) {
            case GET_JOB_POINT_BY_PARENT:
                try {
                    if ("0".equals(bean.getCode())) {
                        mMergeAdapter = new MergeAdapter();
                        // The response data is parsed as a JSON array. Null data throws here, the
                        // catch only logs it, and the attribute check is then skipped.
                        mChooseChildJobPointList = (ArrayList<ChooseChildJobPointBean>) JSON.parseArray(bean.getData().toString(), ChooseChildJobPointBean.class);
                        if (mChooseChildJobPointList != null && mChooseChildJobPointList.size() > 0) {
                            ChooseChildJobAdapter chooseChildJobAdapter = new ChooseChildJobAdapter(mActivity, mChooseChildJobPointList);
                            View topChooseChildJobPoint = LayoutInflater.from(mActivity).inflate(R.layout.top_choose_child_job_point, null);
                            // The set-device row belongs to the header view, so its clicks reach
                            // onClick through this fragment.
                            RelativeLayout rlSetDevice = (RelativeLayout) topChooseChildJobPoint.findViewById(R.id.rl_set_device);
                            rlSetDevice.setOnClickListener(this);

                            mMergeAdapter.addView(topChooseChildJobPoint);
                            mMergeAdapter.addAdapter(chooseChildJobAdapter);

                            mLvChooseChildJobPoint.setAdapter(mMergeAdapter);

                            // The adapter reports row actions back through manageDevice and
                            // deviceConnect on this fragment.
                            chooseChildJobAdapter.setItemClickLitener(this);
                        } else {
                            // An empty child list shows the loading view's empty state instead of
                            // a list.
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        }
                        // Reached even when the list is empty, so the attribute prompt can still
                        // appear over the empty state.
                        mMapDeviceAtt.put("jobPointUkid", mJobPointUkid);
                        httpPost("router/api?method=jbJobPointProductionRelation.checkSetDeviceAttribute&version=1.0.0", mMapDeviceAtt, DEVICE_ATTRIBUTE);
                    } else {
                        if (!TextUtils.isEmpty(bean.getMsg())) {
                            toast(bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            case DEVICE_ATTRIBUTE:
                try {
                    // Only a code "0" response with data and status "0" opens the dialog. Any
                    // other status does nothing, and parse errors are only logged.
                    if ("0".equals(bean.getCode()) && bean.getData() != null) {
                        IsDeviceAttributeBean isDeviceAttributeBean = JSON.parseObject(bean.getData().toString(), IsDeviceAttributeBean.class);
                        if ("0".equals(isDeviceAttributeBean.getStatus())) {
                            showSetDeviceDialog();
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // rl_set_device is the only view registered with this listener.
        if (v.getId() == R.id.rl_set_device) {
            goToDeviceAttribute();
        }
    }

    private void showSetDeviceDialog() {
        new CustomDialog.Builder(mActivity)
                .setOnlyConfirmTitleText(mActivity.getString(R.string.task_set_device_title))
                .setOnlyConfirmContentText(mActivity.getString(R.string.task_set_device_content))
                .setOnlyConfirmBtnText(mActivity.getString(R.string.whouse_reg_iknow))
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                        // The dialog is dismissed before navigating so it does not stay over the
                        // pushed fragment.
                        dialog.dismiss();
                        goToDeviceAttribute();
                    }
                }).createOnlyConfirm().show();
    }

    /**
     * Both the header row and the dialog lead here. Only the parent ukid is passed.
     */
    private void goToDeviceAttribute() {
        Bundle bundle = new Bundle();
        bundle.putString("jobPointUkid", mJobPointUkid);
        SetDecviceAttributeFragment setDecviceAttributeFragment = new SetDecviceAttributeFragment();
        setDecviceAttributeFragment.setArguments(bundle);
        pushFragment(setDecviceAttributeFragment, true);
    }

    @Override
    public void manageDevice(ChooseChildJobPointBean chooseChildJobPointBean) {
        Bundle bundle = new Bundle();
        bundle.putString("jobPointUkid", mJobPointUkid);
        bundle.putString("jobChildPointUkid", chooseChildJobPointBean.getJobPointUkid());
        bundle.putString("jobChildPointName", chooseChildJobPointBean.getJobPointName());
        ManageConnectedDeviceFragment manageConnectedDeviceFragment = new ManageConnectedDeviceFragment();
        manageConnectedDeviceFragment.setArguments(bundle);
        pushFragment(manageConnectedDeviceFragment, true);
    }

    @Override
    public void deviceConnect(ChooseChildJobPointBean chooseChildJobPointBean) {
        Bundle bundle = new Bundle();
        bundle.putString("jobChildPointUkid", chooseChildJobPointBean.getJobPointUkid());
        bundle.putString("jobChildPointName", chooseChildJobPointBean.getJobPointName());
        bundle.putString("jobPointUkid", mJobPointUkid);
        DeviceConnectScanFragment deviceConnectScanFragment = new DeviceConnectScanFragment();
        deviceConnectScanFragment.setArguments(bundle);
        pushFragment(deviceConnectScanFragment, true);
    }
}
