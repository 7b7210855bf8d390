/*
 * The entry screen, reachable through an ARouter path, lists the parent job points of the business
 * unit named in the TaskBean argument. requestDatas posts getParentJobPoint. A non-empty result
 * shows a header plus the list, then posts checkUserOperation. A status of "1" from that check
 * opens a dialog that can resume an operation in DeviceConnectScanFragment with its operationUkid.
 * Tapping a row pushes ChooseChildJobPointFragment with that row's job point ukid.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.conn_remove_product.ChooseJobPointAdapter;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.ChooseJobPointBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.UserNewTaskBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path="/taskCenter/ChooseJobPointFragment")
public class ChooseJobPointFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener {

    /**
     * Request codes returned as `what` in onSuccess to tell the two responses apart.
     */
    private static final int GET_USER_OPERATION = 1;
    private static final int GET_PARENT_JOB_POINT = 0;
    private ListView mLvChooseJobPoint;
    private Map<String, String> mMapGetJobPoint;
    private Map<String, String> mMapUserNewTask;
    private String mBusinessUnitUkid;
    private ArrayList<ChooseJobPointBean> mChooseJobPointList;


    @Override
    public int getContentId() {
        return R.layout.fragment_choose_job_point;
    }

    @Override
    public void initView(View view) {
        mLvChooseJobPoint = (ListView) findView(view, R.id.lv_choose_job_point);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_choose_job_point);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();

        // Without arguments, mBusinessUnitUkid stays null and is sent as a null businessUkid. Of
        // the TaskBean, only its business id is used.
        if (!(null == getArguments())) {
            CardDeskFunctionResponseBean.TaskBean bean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            mBusinessUnitUkid = bean.getBusinessId();
        }

        // Created before getJobPoint, which writes into mMapGetJobPoint.
        mMapGetJobPoint = new HashMap<>();
        mMapUserNewTask = new HashMap<>();

        getJobPoint();

    }

    private void getJobPoint() {
        mMapGetJobPoint.put("businessUkid", mBusinessUnitUkid);
        httpPost("router/api?method=jbJobPointProductionRelation.getParentJobPoint&version=1.0.0", mMapGetJobPoint, GET_PARENT_JOB_POINT, false, null);
    }

    @Override
    public void onSuccess(CommonClass bean, int what) {
        switch (what) {
            case GET_PARENT_JOB_POINT:
                try {
                    if ("0".equals(bean.getCode())) {
                        MergeAdapter mergeAdapter = new MergeAdapter();
                        // The response data is parsed as a JSON array. A parse failure or null
                        // data falls into the catch below, which shows the empty state.
                        mChooseJobPointList = (ArrayList<ChooseJobPointBean>) JSON.parseArray(bean.getData().toString(), ChooseJobPointBean.class);

                        if (mChooseJobPointList != null && mChooseJobPointList.size() > 0) {
                            ChooseJobPointAdapter chooseJobPointAdapter = new ChooseJobPointAdapter(mActivity, mChooseJobPointList);
                            View topChooseJobPoint = LayoutInflater.from(mActivity).inflate(R.layout.top_choose_job_point, null);

                            mergeAdapter.addView(topChooseJobPoint);
                            mergeAdapter.addAdapter(chooseJobPointAdapter);
                            mLvChooseJobPoint.setAdapter(mergeAdapter);
                            mLvChooseJobPoint.setOnItemClickListener(this);

                            // The pending-operation check is sent only when there is at least one
                            // job point to show.
                            mMapUserNewTask.put("businessUkid", mBusinessUnitUkid);
                            httpPost("router/api?method=jbJobPointProductionRelation.checkUserOperation&version=1.0.0", mMapUserNewTask, GET_USER_OPERATION);
                        } else {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        }
                    } else {
                        if(!TextUtils.isEmpty(bean.getMsg())) {
                            toast(bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                    // The exception path shows the same empty state as an empty list, so a bad
                    // response looks like having no job points.
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showEmptyView(false);
                }
                break;
            case GET_USER_OPERATION:
                try {
                    if ("0".equals(bean.getCode()) && bean.getData() != null) {
                        UserNewTaskBean userNewTaskBean = JSON.parseObject(bean.getData().toString(), UserNewTaskBean.class);
                        // Only status "1" opens the resume dialog. Any other status leaves the
                        // user on the list.
                        if ("1".equals(userNewTaskBean.getStatus())) {
                            showHaveNewTaskDialog(userNewTaskBean);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The header view takes position 0 in the MergeAdapter, so each row index is the position
        // minus one. For example, the row at position 3 maps to list index 2. If the position is
        // past the list, no ukid is put and the child screen gets none.
        if (mChooseJobPointList.size() > position - 1) {
            bundle.putString("jobPointUkid", mChooseJobPointList.get(position - 1).getJobPointUkid());
        }
        ChooseChildJobPointFragment chooseChildJobPointFragment = new ChooseChildJobPointFragment();
        chooseChildJobPointFragment.setArguments(bundle);
        pushFragment(chooseChildJobPointFragment, true);
    }

    private void showHaveNewTaskDialog(final UserNewTaskBean userNewTaskBean) {
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.task_not_finish_task_title))
                .setContent(mActivity.getString(R.string.task_not_finish_task_content))
                .setCancelBtnText(mActivity.getString(R.string.task_not_finish_task_nag))
                .setConfirmBtnText(mActivity.getString(R.string.task_not_finish_task_pos))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        // Cancel only closes the dialog and leaves the job point list in place.
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        // Only the pending operation's ukid is passed, with none of the job point
                        // keys that ChooseChildJobPointFragment.deviceConnect supplies.
                        bundle.putString("operationUkid", userNewTaskBean.getOperationUkid());
                        DeviceConnectScanFragment deviceConnectScanFragment = new DeviceConnectScanFragment();
                        deviceConnectScanFragment.setArguments(bundle);
                        pushFragment(deviceConnectScanFragment, true);
                    }
                }).create().show();
    }
}
