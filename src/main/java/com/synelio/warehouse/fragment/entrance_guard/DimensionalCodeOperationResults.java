/*
 * Result page with a fixed title that shows one of two messages in a single text view: missing
 * access rights or missing access devices.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.R;

/**
 * 详细描述：操作结果页面
 */

public class DimensionalCodeOperationResults extends BaseTitleFragment {

    private TextView textview;
    /**
     * Chooses the message in initView: 1 shows the no-access-rights text, and any other value
     * shows the no-access-devices text.
     */
    private int show = 1;

    @Override
    public int getContentId() {
        return R.layout.warehouse_dimensional_code_fragment;
    }

    @Override
    public void initView(View shellView) {
        textview = $(R.id.warehouse_textview_showview);
        if (show == 1) {
            textview.setText(getText(R.string.res_warehouse_no_access_rights));
        } else {

            textview.setText(getText(R.string.res_warehouse_no_access_devices));
        }

    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_operation_result);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
