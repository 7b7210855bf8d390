/*
 * Shows the result of moving devices between job points, choosing a result panel from the status
 * of the DelieveAllBean in the fragment arguments. initView looks up the views and wires the
 * buttons, and requestDatas reads the arguments and fills one panel. onClick either pushes
 * CheckFailedDetailFragment with the same bean or leaves the screen. Both OK buttons and the back
 * key go through backIsReFlesh, which pops this fragment and posts RelieveConnResultBackEvent on
 * the default EventBus for any subscriber.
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

public class ChangeConnResultFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * Result panels. requestDatas makes one of them visible for status "0", "1" or "2", and none
     * for any other status or when the arguments lack the bean.
     */
    private LinearLayout mLlChangeSuccess, mLlPartSuccess, mLlChangeFailed, mLlBt;
    private TextView mTvChangeSuccess, mTvPartSuccess, mTvPartUse, mTvPartFailed, mTvChangeFailed;
    private Button mBtOkOnly;
    /**
     * Kept after requestDatas so the failed-detail button can forward the same bean to
     * CheckFailedDetailFragment.
     */
    private DelieveAllBean mChangeAllBean;
    private String mFrom;

    @Override
    public int getContentId() {
        return R.layout.fragment_change_conn_result;
    }

    @Override
    public void initView(View view) {
        mLlChangeSuccess = (LinearLayout) findView(view, R.id.ll_change_success);
        mTvChangeSuccess = (TextView) findView(view, R.id.tv_change_success);

        mLlPartSuccess = (LinearLayout) findView(view, R.id.ll_change_part_success);
        mTvPartSuccess = (TextView) findView(view, R.id.tv_change_part_success);
        mTvPartUse = (TextView) findView(view, R.id.tv_change_part_use);
        mTvPartFailed = (TextView) findView(view, R.id.tv_change_part_failed);

        mLlChangeFailed = (LinearLayout) findView(view, R.id.ll_change_failed);
        mTvChangeFailed = (TextView) findView(view, R.id.tv_change_failed);

        mLlBt = (LinearLayout) findView(view, R.id.ll_bt);
        // These two buttons are locals because only their listeners are needed. mBtOkOnly is a
        // field because requestDatas hides it in the partial case.
        Button btCheckFailedDetail = (Button) findView(view, R.id.bt_check_failed_detail);
        Button btOk = (Button) findView(view, R.id.bt_ok);
        mBtOkOnly = (Button) findView(view, R.id.bt_ok_only);

        btCheckFailedDetail.setOnClickListener(this);
        btOk.setOnClickListener(this);
        mBtOkOnly.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_change_job_point);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // With no bean, no panel is touched and mChangeAllBean stays null. Pressing
        // check-failed-detail then pushes a detail fragment whose bean argument is null, and that
        // fragment returns early and shows an empty list.
        if (null == getArguments() || null == getArguments().getSerializable("changeAllBean")) {
            return;
        }
        mFrom=getArguments().getString("from");
        mChangeAllBean = (DelieveAllBean) getArguments().getSerializable("changeAllBean");
        String abstractName = getArguments().getString("abstractName");
        String jobChildPointName = getArguments().getString("jobChildPointName");
        String nowPointName = getArguments().getString("nowPointName");
        // Each count, the unit name and abstractName are joined with no separator. For example, a
        // count of 3, unit "pcs" and abstractName "Pump" give "3pcsPump". In the full-success case
        // that text, the child point name and the current point name fill a string resource.
        if ("0".equals(mChangeAllBean.getStatus())) {
            mLlChangeSuccess.setVisibility(View.VISIBLE);
            mTvChangeSuccess.setText(String.format(mActivity.getString(R.string.task_device_change_success_details),
                    mChangeAllBean.getSuccess() + mChangeAllBean.getUnitName() + abstractName, jobChildPointName, nowPointName));
        } else if ("1".equals(mChangeAllBean.getStatus())) {
            mLlChangeFailed.setVisibility(View.VISIBLE);
            mTvChangeFailed.setText(String.format(mActivity.getString(R.string.task_device_change_use_details), mChangeAllBean.getUsing() + mChangeAllBean.getUnitName() + abstractName));
        } else if ("2".equals(mChangeAllBean.getStatus())) {
            // Partial result: the success, in-use and failed counts each go into their own text
            // view, built the same way as above.
            mLlPartSuccess.setVisibility(View.VISIBLE);
            mTvPartSuccess.setText(mChangeAllBean.getSuccess() + mChangeAllBean.getUnitName() + abstractName);
            mTvPartUse.setText(mChangeAllBean.getUsing() + mChangeAllBean.getUnitName() + abstractName);
            mTvPartFailed.setText(mChangeAllBean.getFail() + mChangeAllBean.getUnitName() + abstractName);

            // Only in the partial case is the standalone OK button hidden. This code does not
            // change the visibility of the check-detail and OK buttons.
            mBtOkOnly.setVisibility(View.GONE);
        }
    }

    /**
     * This screen issues no HTTP requests, so the response callback has nothing to handle.
     */
    @Override
    public void onSuccess(CommonClass bean, int what) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_check_failed_detail) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("delieveAllBean", mChangeAllBean);
            CheckFailedDetailFragment freeFailedDetailFragment = new CheckFailedDetailFragment();
            freeFailedDetailFragment.setArguments(bundle);
            pushFragment(freeFailedDetailFragment, true);
        } else if (id == R.id.bt_ok) {
            // Both OK buttons end the screen the same way.
            backIsReFlesh();
        } else if (id == R.id.bt_ok_only) {
            backIsReFlesh();
        }
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        // Runs after the base class handling, so a back press also posts the refresh event.
        backIsReFlesh();
    }

    private void backIsReFlesh() {
        popFragment();
        // Posted after popFragment. The event carries no data, so subscribers must reload whatever
        // they need themselves.
        EventBus.getDefault().post(new RelieveConnResultBackEvent());
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }
}
