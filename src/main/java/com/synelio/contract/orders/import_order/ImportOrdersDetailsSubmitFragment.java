/*
 * Confirmation page shown after an order import is submitted or edited. When its view is created,
 * it hides the activity's back button, binds two text views and wires the Complete button.
 * requestDatas fills the texts from the arguments: status picks the success line, and submitType
 * picks one of five content strings, three of which are filled with the start or end time.
 * Complete posts clear_back_stack and then pushes the import pager.
 */
package com.synelio.contract.orders.import_order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.rsa.StringUtils;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

/**
 * 订单导入提交
 *
 */

public class ImportOrdersDetailsSubmitFragment extends BaseFragment implements View.OnClickListener {

    private View mRootView;
    private TextView mTvSubmitContent, mTvSubmitInfo;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_import_orders_details_submit, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseCardDeskActivity) mActivity).hideBackBt();
        mTvSubmitContent = findView(mRootView, R.id.tv_submit_content);
        mTvSubmitInfo = $(R.id.tv_submit_info);
        Button mBtnComplete = findView(mRootView, R.id.btn_complete);
        mBtnComplete.setOnClickListener(this);
    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack.
        if (peekFragment() instanceof ImportOrdersDetailsSubmitFragment) {
            mActivity.setTitle(R.string.edit_success_submit);
        }
    }

    @Override
    public void requestDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String startTime = bundle.getString("startTime");
            String endTime = bundle.getString("endTime");
            // getInt returns 0 for a missing key, so a missing status shows the submit text.
            // Values other than 0 and 1 leave the text as it was laid out.
            int status = bundle.getInt("status");
            if (status == 0) {
                mTvSubmitInfo.setText(getString(R.string.submit_success_info));
            } else if (status == 1) {
                mTvSubmitInfo.setText(getString(R.string.edit_success_info));
            }

            // Example: type 3 fills both startTime and endTime into the formatted string, 4 uses
            // only startTime and 5 only endTime. A missing key gives 0, which sets no content.
            int submitType = bundle.getInt("submitType");
            if (submitType == 1) {
                mTvSubmitContent.setText(getString(R.string.import_submit_content_type_1));
            } else if (submitType == 2) {
                mTvSubmitContent.setText(getString(R.string.import_submit_content_type_2));
            } else if (submitType == 3) {
                mTvSubmitContent.setText(StringUtils.getSpannedHtml(mActivity, R.string.import_submit_content_type_3, startTime, endTime));
            } else if (submitType == 4) {
                mTvSubmitContent.setText(StringUtils.getSpannedHtml(mActivity, R.string.import_submit_content_type_4, startTime));
            } else if (submitType == 5) {
                mTvSubmitContent.setText(StringUtils.getSpannedHtml(mActivity, R.string.import_submit_content_type_5, endTime));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_complete == v.getId()) {
            // The event is posted before the push, in that order, so subscribers see the stack
            // reset before the import pager is added.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            pushFragment(new ImportOrdersPagersPagerFragment());
        }
    }
}
