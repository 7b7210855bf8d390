package com.synelio.warehouse.fragment.warehousepackage.multi;

import android.os.Bundle;

/**
 * 多框提报：包装复核时把扫到的容器报为多出的容器。Screen and requests are those of
 * WarehouseScanOutContainerFragment (packagingReview.scanErrorContainerCode, errorType "1");
 * this is the name the packing screens open it by.
 */
public class WarehouseMultiContainerFragment extends WarehouseScanOutContainerFragment {

    public static WarehouseMultiContainerFragment newInstance(String jobPointUkid, String ownerUkid,
                                                              int jumpType, String operationUkid, boolean isTask) {
        Bundle args = new Bundle();
        args.putString("jobPointUkid", jobPointUkid);
        args.putString("ownerUkid", ownerUkid);
        args.putInt("jumpType", jumpType);
        args.putString("operationUkid", operationUkid);
        args.putBoolean("isTask", isTask);
        WarehouseMultiContainerFragment fragment = new WarehouseMultiContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
