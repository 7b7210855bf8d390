/*
 * Screen shown when the goods are gone: on entry it speaks a notice and offers two ways out. Both
 * clear the group ukid in the ParameterBean singleton. "Scan next" runs the back path: pop back to
 * SweepStartingCombinationFragment, then speak a prompt to scan a container or location. "Finish"
 * pushes PutawaySweepCombinationFragment.
 */
package com.synelio.warehouse.fragment.tally;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.warehouse.fragment.tally.putaway.PutawaySweepCombinationFragment;

/**
 * 已无此货界面
 */

public class SoldOutCompletionFragment extends BaseHorScreenFragment {
    private Button mNext;
    private Button mFinish;

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public int getContentId() {
        return R.layout.warehouse_sold_out_completion_fragment;
    }

    @Override
    public void initView(View view) {
        mNext = (Button) findView(view, R.id.scan_next);
        mFinish = (Button) findView(view, R.id.scan_finish);
        //去除底部
        HideBottomBar();
        //继续扫码
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same path as the back key, so both clear the group and return to the
                // starting scan screen.
                onBackPressed();
            }
        });
        //完成操作
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group ukid is cleared on both exits, so no later screen reads this group's
                // ukid from ParameterBean.
                ParameterBean.getsInstance().setGroupUkid(null);
                pushFragment(new PutawaySweepCombinationFragment());
            }
        });

        //语音播报
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_commodities_has_the_shelves));
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        ParameterBean.getsInstance().setGroupUkid(null);
        popBackTo("SweepStartingCombinationFragment", false);
        // The prompt is posted 500 ms after the pop on a Handler for the current thread, and it
        // uses the activity's resources, not the fragment's.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(mHorScreenActivity.getResources().getString(R.string.warehouse_sweep_the_container_or_location));
            }
        }, 500);
    }
}
