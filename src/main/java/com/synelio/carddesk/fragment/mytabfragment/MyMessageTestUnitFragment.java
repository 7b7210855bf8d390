/*
 * Test tools menu with a single entry. initView finds the abnormal report row and loadDatas
 * attaches the click listener. After that, a tap pushes MyMessageTestAbnormalReportFragment. No
 * request is sent, so onSuccess does nothing.
 */
package com.synelio.carddesk.fragment.mytabfragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.synelio.carddesk.R;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;

/**
 * 测试办法汇总
 * <p>
 * 异常上报（页面跳转）
 */

public class MyMessageTestUnitFragment extends BaseTitleFragment implements View.OnClickListener {
    private RelativeLayout mAbnormalReportLayout;

    @Override
    public int getContentId() {
        return R.layout.fragment_desk_my_message_test_unit;
    }

    @Override
    public void initView(View view) {
        mAbnormalReportLayout = findView(view, R.id.rl_abnormal_report);
    }

    @Override
    protected void loadDatas() {
        mAbnormalReportLayout.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.taskdesk_my_test_tools);
    }

    @Override
    public void onSuccess(CommonClass json, int flag) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_abnormal_report) {
            // Each tap pushes a new report form, so picker choices from an earlier form are not
            // carried over.
            pushFragment(new MyMessageTestAbnormalReportFragment(), true);
        }
    }
}
