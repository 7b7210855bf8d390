/*
 * Shows the outcome of unbinding products from a job point. requestDatas reads the result bean,
 * the job point name and the product name from the arguments, then shows one of three sections by
 * status: "0" all unbound, "1" held by tasks, "2" partly unbound. Each count is shown as number +
 * unit name + product name. The two confirm buttons and back each pop the screen and post
 * RelieveConnResultBackEvent, while the failed-detail button pushes CheckFailedDetailFragment with
 * the same bean.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.DelieveAllBean;
import com.synelio.taskcenter.eventbus_event.conn_remove_product.RelieveConnResultBackEvent;

import de.greenrobot.event.EventBus;

public class RelieveConnResultFragment extends BaseTitleFragment implements View.OnClickListener {
    private LinearLayout mLlRelieveSuccess;
    // 全部成功
    private TextView mTvRelieveSuccess;
    private LinearLayout mLlPartSuccess;
    private TextView mTvPartSuccess;
    private TextView mTvPartUse;
    private TextView mTvPartFailed;
    private LinearLayout mLlRelieveFailed;
    private TextView mTvRelieveFailed;
    private LinearLayout mLlBt;
    // 接解商品前的数量详情
    private DelieveAllBean mDelieveAllBean;
    // 来自哪块
    private String mFrom;
    // 作业点的名称
    private String mJobChildPointName;
    // 是被解绑的产品的名字
    private String mProductName;
    /**
     * Kept as a field, unlike the other two buttons, because requestDatas hides it in the
     * partial-success case.
     */
    private Button mBtOkOnly;

    @Override
    public int getContentId() {
        return R.layout.fragment_relieve_conn_result;
    }

    @Override
    public void initView(View rootView) {
        mLlRelieveSuccess = (LinearLayout) findView(rootView, R.id.ll_relieve_success);
        mTvRelieveSuccess = (TextView) findView(rootView, R.id.tv_relieve_success);
        mLlPartSuccess = (LinearLayout) findView(rootView, R.id.ll_relieve_part_success);
        mTvPartSuccess = (TextView) findView(rootView, R.id.tv_relieve_part_success);
        mTvPartUse = (TextView) findView(rootView, R.id.tv_relieve_part_use);
        mTvPartFailed = (TextView) findView(rootView, R.id.tv_relieve_part_failed);
        mLlRelieveFailed = (LinearLayout) findView(rootView, R.id.ll_relieve_failed);
        mTvRelieveFailed = (TextView) findView(rootView, R.id.tv_relieve_failed);
        mLlBt = (LinearLayout) findView(rootView, R.id.ll_bt);
        Button btCheckFailedDetail = (Button) findView(rootView, R.id.bt_check_failed_detail);
        Button btOk = (Button) findView(rootView, R.id.bt_ok);
        mBtOkOnly = (Button) findView(rootView, R.id.bt_ok_only);
        btCheckFailedDetail.setOnClickListener(this);
        btOk.setOnClickListener(this);
        mBtOkOnly.setOnClickListener(this);

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_relieve_conn);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Callers must supply delieveAllBean, since the status check below reads it with no null
        // check.
        if (getArguments() != null) {
            if (null != getArguments().getSerializable("delieveAllBean")) {
                // 来自哪里
                mFrom = getArguments().getString("from");
                // 获得的参数
                mDelieveAllBean = (DelieveAllBean) getArguments().getSerializable("delieveAllBean");
                // 作业点名称
                mJobChildPointName = getArguments().getString("jobChildPointName");
                // 商品名称
                mProductName = getArguments().getString("productName");
            }
        }
        // 根据状态判断页面的显示样式
        if ("0".equals(mDelieveAllBean.getStatus())) {
            // 解绑商品的详情成功
            mLlRelieveSuccess.setVisibility(View.VISIBLE);
            // For example 3 successes, unit "pcs" and product "Pump" become "3pcsPump", the first
            // format argument, with the job point name as the second; a status other than "0", "1"
            // or "2" makes no section visible.
            mTvRelieveSuccess.setText(String.format(mActivity.getString(R.string.task_device_relieve_success_details), mDelieveAllBean.getSuccess() + mDelieveAllBean.getUnitName() + mProductName, mJobChildPointName));
        } else if ("1".equals(mDelieveAllBean.getStatus())) {
            // 解绑商品被任务占用了
            mLlRelieveFailed.setVisibility(View.VISIBLE);
            mTvRelieveFailed.setText(String.format(mActivity.getString(R.string.task_device_relieve_use_details), mDelieveAllBean.getUsing() + mDelieveAllBean.getUnitName() + mProductName));
        } else if ("2".equals(mDelieveAllBean.getStatus())) {
            // 结绑部分成功，部分失败
            mLlPartSuccess.setVisibility(View.VISIBLE);
            // The partial case fills three separate rows (unbound, in use, failed), each built the
            // same way as the single-line messages.
            mTvPartSuccess.setText(mDelieveAllBean.getSuccess() + mDelieveAllBean.getUnitName() + mProductName);
            mTvPartUse.setText(mDelieveAllBean.getUsing() + mDelieveAllBean.getUnitName() + mProductName);
            mTvPartFailed.setText(mDelieveAllBean.getFail() + mDelieveAllBean.getUnitName() + mProductName);
            // 部分成功显示的不一样
            mBtOkOnly.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_check_failed_detail) {
            Bundle bundle = new Bundle();
            // Passes the same bean on, so the detail screen can list the failures without another
            // request.
            bundle.putSerializable("delieveAllBean", mDelieveAllBean);
            CheckFailedDetailFragment checkFailedDetailFragment = new CheckFailedDetailFragment();
            checkFailedDetailFragment.setArguments(bundle);
            pushFragment(checkFailedDetailFragment);
        } else if (id == R.id.bt_ok) {
            // Both confirm buttons behave the same; only which one is visible differs by status.
            backIsReFlesh();
        } else if (id == R.id.bt_ok_only) {
            backIsReFlesh();
        }
    }

    private void backIsReFlesh() {
        // Pops and then posts an event with no payload, telling listeners the unbind flow has
        // ended.
        popFragment();
        // 接解绑商品操作结束
        EventBus.getDefault().post(new RelieveConnResultBackEvent());
    }

    /**
     * 监听返回按钮
     */
    @Override
    protected void onBackPressed() {
        // After the base handling it does what the confirm buttons do, so leaving by back also
        // posts the end event.
        super.onBackPressed();
        // 走和确定按钮一样的结果
        backIsReFlesh();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }
}
