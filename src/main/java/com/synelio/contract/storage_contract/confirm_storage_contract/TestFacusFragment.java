/*
 * A test screen that inflates a layout with two ClearEditText fields and writes "yes" or "no" to
 * the error log each time the first field gains or loses focus; it loads no data.
 */
package com.synelio.contract.storage_contract.confirm_storage_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.tools.LogUtils;

import contract.synelio.com.contract.R;

public class TestFacusFragment extends BaseFragment {
    ClearEditText mCET1;
    ClearEditText mCET2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.atest_atest_atest, container, false);
        return view;
    }

    /**
     * Left empty so that the activity title is not changed.
     */
    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {
        // The $ lookups need the view returned by onCreateView; only the first field gets a focus
        // listener.
        mCET1 = (ClearEditText) $(R.id.cet_1);
        mCET2 = (ClearEditText) $(R.id.cet_2);
        mCET1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LogUtils.showErrLog("yes");
                } else {
                    LogUtils.showErrLog("no");
                }
            }
        });
    }
}
