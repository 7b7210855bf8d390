/*
 * Shows a screen with the bottom bar hidden and two buttons. Leave pops back to
 * "ScanStationFragment". Restart pushes WarehouseScanContainerFragment in the unprinted state with
 * the ids and task flag passed in. onSuccess does nothing with responses.
 */
package com.synelio.warehouse.fragment.warehousepackage;

import android.os.Bundle;
import android.view.View;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;

/**
 * 无订单界面
 */

public class WarehouseNoOrderFragment extends BaseHorScreenFragment {
    private String mJobPointUkid;
    private String mOwnerUkid;
    private String mOperationUkid;
    private boolean isTask;

    /**
     * Keys must match those read in initView; the flag is stored under "isTaskCard".
     */
    public static WarehouseNoOrderFragment newInstance(String jobPointUkid, String ownerUkid, String operationUkid, boolean isTaskCard) {
        Bundle args = new Bundle();
        args.putString("jobPointUkid", jobPointUkid);
        args.putString("ownerUkid", ownerUkid);
        args.putString("operationUkid", operationUkid);
        args.putBoolean("isTaskCard", isTaskCard);
        WarehouseNoOrderFragment fragment = new WarehouseNoOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentId() {
        return R.layout.warehouse_no_order_layout;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void initView(View view) {
        HideBottomBar();
        if (getArguments() != null) {

            // Empty id arguments leave the fields null.
            if (StringUtils.isNoneNullString(getArguments().getString("jobPointUkid"))) {
                mJobPointUkid = getArguments().getString("jobPointUkid");
            }
            if (StringUtils.isNoneNullString(getArguments().getString("ownerUkid"))) {
                mOwnerUkid = getArguments().getString("ownerUkid");
            }
            if (StringUtils.isNoneNullString(getArguments().getString("operationUkid"))) {
                mOperationUkid = getArguments().getString("operationUkid");
            }
            this.isTask = getArguments().getBoolean("isTaskCard");
        }

        view.findViewById(R.id.leave_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackTo("ScanStationFragment", false);
            }
        });
        view.findViewById(R.id.restart_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false as the print flag, so container scanning restarts without a printed
                // mark.
                pushFragment(WarehouseScanContainerFragment.newInstance(false,mJobPointUkid,mOwnerUkid,mOperationUkid,isTask));
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
