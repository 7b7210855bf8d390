/*
 * Shows the result of creating a batch: the number of goods in it and the batch names, both read
 * from the CreateBatchBean passed under "data". Finish and back both post a clear_back_stack
 * card-desk event. Continue posts BackReFrashBean, which makes the goods list reset and reload,
 * and then pops back to that list.
 */
package com.synelio.resource_center.fragment.createobject.batchmanagement;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.batch.BackReFrashBean;
import com.synelio.resource_center.bean.batch.CreateBatchBean;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BatchSuccessFragment extends BaseTitleFragment implements View.OnClickListener {


    private TextView mAuthorityCount;
    private TextView mBeBusinessUnitName;
    private String mBusinessId;
    private Button mBtnContinue;
    private Button mBtnFinsh;
    private boolean isPop;
    private TextView mType;
    private CreateBatchBean batchBean;
    private Handler mHandler = new Handler();

    @Override
    public CharSequence getTitle() {
        return getString(R.string.batch_success);
    }

    @Override
    public void onSuccess(CommonClass accredit, int what) {

    }

    @Override
    public int getContentId() {
        return R.layout.fragment_batch_success;
    }

    @Override
    public void initView(View view) {
        // The title bar's back button is hidden on this page.
        hideBackBt();
        mBtnFinsh = $(R.id.btn_finsh);
        mBtnContinue = $(R.id.btn_continue_configure);
        mBeBusinessUnitName = $(R.id.tv_be_business_unit_name);
        mAuthorityCount = $(R.id.tv_authority_count);
        mType = $(R.id.tv_type);
        mBtnFinsh.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBusinessId = bundle.getString("businessId");
            try {

                batchBean = (CreateBatchBean) bundle.getSerializable("data");
                mAuthorityCount.setText(batchBean.getItemCount() + getString(R.string.a_commodity));
                List<String> nameList = batchBean.getBatchNameList();
                // Names are joined with 、 and the trailing separator is dropped, so ["A","B"]
                // becomes "A、B、" and then "A、B". An empty list makes substring fail; the catch
                // then prints the trace and leaves the name text unset.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < nameList.size(); i++) {
                    stringBuffer.append(nameList.get(i) + "、");
                }
                mBeBusinessUnitName.setText(stringBuffer.substring(0, stringBuffer.length() - 1));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {

        // Back does not pop this page. It posts the same clear_back_stack event as the finish
        // button.
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_finsh) {
            //点击完成
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else if (id == R.id.btn_continue_configure) {
            //继续设置
            EventBus.getDefault().post(new BackReFrashBean());
            // The reset event is posted before the pop, so the goods list has already cleared its
            // selection and requested page 1 when it comes back on top.
            popFragmentTo("BatchManagementGoodsListFragment");
        }
    }
}
