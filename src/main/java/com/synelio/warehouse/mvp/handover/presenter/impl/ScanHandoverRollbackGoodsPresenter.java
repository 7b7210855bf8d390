/*
 * Sends a scanned goods barcode for a rollback handover to the server and hands the parsed reply
 * to the rollback goods fragment. scanHandoverCode calls checkIsAttach, reads every request value
 * from the view, shows a loading dialog and then calls the model with an ILoadListener. The
 * listener's success, error and finish callbacks all report back to the view that was captured
 * before the request started.
 */
package com.synelio.warehouse.mvp.handover.presenter.impl;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.bean.warehousehandover.ScanGoodsBean;
import com.synelio.warehouse.mvp.base.BasePresenter;
import com.synelio.warehouse.mvp.base.ILoadListener;
import com.synelio.warehouse.mvp.handover.model.IScanHandoverGoodsModel;
import com.synelio.warehouse.mvp.handover.model.impl.ScanHandoverGoodsModel;
import com.synelio.warehouse.mvp.handover.presenter.IScanHandoverRollbackGoodsPresenter;
import com.synelio.warehouse.mvp.handover.view.impl.ScanHandoverGoodsRollbackFragment;

import java.util.HashMap;
import java.util.Map;

public class ScanHandoverRollbackGoodsPresenter extends BasePresenter<ScanHandoverGoodsRollbackFragment> implements IScanHandoverRollbackGoodsPresenter {

    private IScanHandoverGoodsModel model = new ScanHandoverGoodsModel();

    @Override
    public void scanHandoverCode() {
        checkIsAttach();
        // The view is held in a final local so that the anonymous listener below can reach it when
        // the reply arrives.
        final ScanHandoverGoodsRollbackFragment view = getView();
        Map<String, Object> map = new HashMap<>();
        map.put("barCode", view.getScanCode());
        map.put("businessId", view.getBuid());
        map.put("locationUkid", view.getLocationId());
        map.put("operationType", view.getType());
        map.put("taskUkid", view.getTaskId());
        view.showLoaddingDialog(null);
        // The last argument, 100, is the request tag. The tag that each callback receives is
        // forwarded unchanged to showErrorInfo.
        model.scanHandoverGoods("router/api?method=handover.scanGoods&version=1.0.0", new ILoadListener() {
            @Override
            public void success(CommonClass clazz, int tag) {
                // A null response shows the empty state instead of an error.
                if(clazz == null) {
                    view.showEmpty();
                }else {
                    // Only the code "0" counts as success. Any other code, including a null code,
                    // shows the server's message.
                    if(!"0".equals(clazz.getCode())) {
                        view.showErrorInfo(tag,clazz.getMsg());
                    }else {
                        // The data is turned into its string form and reparsed by fastjson, so the
                        // view always receives a ScanGoodsBean, whatever object type the data
                        // held.
                        ScanGoodsBean goodsBean = JSON.parseObject(clazz.getData().toString(), ScanGoodsBean.class);
                        view.setScanGoodsBean(goodsBean);
                    }
                }
            }

            @Override
            public void error(String msg, int tag) {
                view.showErrorInfo(tag,msg);
            }

            @Override
            public void finish(int tag) {
                // Closes the dialog that was opened before the request.
                view.hideLoaddingDialog();
            }
        },map,100);
    }
}
