/*
 * Runs a permission check when the base screen requests data, then routes onward by how the screen
 * was opened. commonCheck posts the business id, card type and operation type held by the shared
 * Common instance to the authority-check endpoint. onSuccess acts only on code "0" and reads the
 * launching arguments. "horScreenWhere" 1 opens a tool screen chosen by the serialized task's
 * type, and 3 pushes ScanJobPointFragment with the same bundle.
 */
package com.synelio.warehouse.fragment.common;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.warehouse.R;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/WarehouseCenter/CommonCheckFragment")
public class CommonCheckFragment extends BaseHorScreenFragment {

    /**
     * Request code given to httpPost and handed back as `what`; onSuccess here does not check it,
     * so every reply to this screen is treated as the check result.
     */
    private static final int REQUEST_COMMON_CHECK = 0x110;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_common_check;
    }

    @Override
    public void initView(View view) {
        // Controls start disabled, and nothing in this class enables them again.
        setAllIsEnable(false);
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    public CharSequence getTitle() {
        return null;
    }


    @Override
    public void requestDatas() {
        // loadDatas is empty, so this request is the only work the screen starts on its own.
        commonCheck();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Any code other than "0" leaves the user on this screen, and this class shows nothing for
        // it.
        if ("0".equals(commonClass.getCode())) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                return;
            }
            // Bundle.getInt returns 0 when the key is absent, and 0 matches no branch below, so
            // nothing is pushed.
            int where = bundle.getInt("horScreenWhere");
            if (where == 1) {
                CardDeskTaskResponseBean.TaskBean taskBeans = (CardDeskTaskResponseBean.TaskBean)
                        bundle.getSerializable("key_card_desk_task_details");
                if (taskBeans != null) {
                    String taskType = taskBeans.getTaskType();
                    // Task types other than these two leave the user here after a passing check.
                    if ("TASK_PICKING".equals(taskType)) {
                        pushFragment("/WarehouseCenter/ChooseToolsFragment", bundle);
                    } else if ("LOCATION_MOVE".equals(taskType)) {
                        pushFragment("/WarehouseCenter/PreparationToolsFragment", bundle);
                    }
                }
            } else if (where == 2) {
                CardDeskFunctionResponseBean.TaskBean taskBeans = (CardDeskFunctionResponseBean.TaskBean)
                        bundle.getSerializable("key_card_desk_function_details");
                if (taskBeans != null) {
                    String taskType = taskBeans.getTaskType();
                    if (!"".equals(taskType)) {
                        if ("".equals(taskType)) {

                        }
                    }
                }
            } else if (where == 3) {
                ScanJobPointFragment scanJobPointFragment = new ScanJobPointFragment();
                // The same Bundle instance is handed on, so the job-point screen and the screens
                // after it add their keys to it.
                scanJobPointFragment.setArguments(bundle);
                pushFragment(scanJobPointFragment);
            }
        }
    }

    private void commonCheck() {
        Map<String,String> mParams=new HashMap();
        mParams.put("businessId", Common.getInstance().getBusinessId());
        mParams.put("cardType", Common.getInstance().getCardType());
        mParams.put("operationType",Common.getInstance().getOperationType());
        String url = "router/api?method=auth.checkAuthority&version=1.0.0";
        // The fourth argument is false here, while the job-point screen passes its isShowProgress
        // flag in the same slot.
        httpPost(url,mParams,REQUEST_COMMON_CHECK,false,null);
    }
}
