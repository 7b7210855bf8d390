/*
 * Shown after a task completes. It offers a button that opens ScanningBoxCodeFragment with the
 * passed businessId to scan the next box, and a button that closes the hosting activity.
 */
package com.synelio.warehouse.fragment.unpacking;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.warehouse.R;

public class JobCompletionFragment extends BaseHorScreenFragment {
    private String businessId;
    private Button mNext;
    private Button mFinish;

    @Override
    public int getContentId() {
        return R.layout.warehouse_job_completion_fragment;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            businessId = bundle.getString("businessId");
        }
        mNext = findView(view, R.id.scan_next);
        mFinish = findView(view, R.id.scan_finish);
        HideBottomBar();
        // For card type "O" the next-box button is removed, leaving only finish.
        if (Common.getInstance().getCardType().equals("O")) {
            mNext.setVisibility(View.GONE);
        }
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanningBoxCodeFragment fg = new ScanningBoxCodeFragment();
                Bundle bundle = new Bundle();
                // Only a plain businessId is sent, so ScanningBoxCodeFragment falls through to its
                // string branch and starts without a taskUkid.
                bundle.putString("businessId", businessId);
                fg.setArguments(bundle);
                pushFragment(fg);
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishHorActivity();
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    /**
     * This screen sends no requests, so there are no replies to handle.
     */
    @Override
    public void onSuccess(CommonClass object, int what) {

    }
}
