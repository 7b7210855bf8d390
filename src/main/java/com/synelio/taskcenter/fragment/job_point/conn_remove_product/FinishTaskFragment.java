/*
 * Shows a completion screen with a title and a single finish button that pops the fragment. The
 * back button is hidden, so that button is the on-screen way out.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.taskcenter.R;

public class FinishTaskFragment extends BaseTitleFragment implements View.OnClickListener {

    @Override
    public int getContentId() {
        return R.layout.fragment_finish_task;
    }

    @Override
    public void initView(View view) {
        Button btFinish = findView(view, R.id.bt_finish);
        btFinish.setOnClickListener(this);
        // Hiding the back button leaves the finish button as the visible exit.
        hideBackBt();
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_success);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_finish) {
            popFragment();
        }
    }

}
