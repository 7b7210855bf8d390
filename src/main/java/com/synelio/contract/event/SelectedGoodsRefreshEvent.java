/*
 * Serializable event pairing a ReleaseCommercialSpecificationBean with an Android Bundle, both
 * kept by reference.
 */
package com.synelio.contract.event;

import android.os.Bundle;
import com.synelio.contract.bean.brandrelease.ReleaseCommercialSpecificationBean;
import java.io.Serializable;

/**
 * 某商品的 SKU 价格/数量保存后回传：msg 为新的规格信息，bundle 为该商品的参数。
 */
public class SelectedGoodsRefreshEvent implements Serializable {
    private ReleaseCommercialSpecificationBean msg;
    private Bundle bundle;

    /**
     * Both arguments are stored exactly as given, with no null checks, so receivers reading either
     * one should guard against null.
     */
    public SelectedGoodsRefreshEvent(ReleaseCommercialSpecificationBean msg, Bundle bundle) {
        this.msg = msg;
        this.bundle = bundle;
    }

    public ReleaseCommercialSpecificationBean getMsg() {
        return msg;
    }

    public void setMsg(ReleaseCommercialSpecificationBean msg) {
        this.msg = msg;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
